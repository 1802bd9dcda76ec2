package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.es.PidThumbnail;
import com.tortarix.vbu.mpeg.api.analysis.es.Thumbnails;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElementsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramMapsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramNamesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The ProgramSummaryDataSource class provides a data source for a program
 * summary which derives from the primary elements of the MPEG programs.
 */
public class ProgramSummaryDataSource implements PidAndProgramDataSource, ProgramsChangedListener, ProgramMapsChangedListener,
                ProgramNamesChangedListener, ProgramElementsChangedListener, Disposable 
{
	/**
	 * The Analysis for the program data.
	 */
    private final Analysis analysis;
    
    /**
     * The ProgramPidDetails for each program in the stream. This is synchronized.
     */
    private ProgramPidDetails[] programDetails;
    
    /**
     * Indicates if we're updating or not.
     */
    private boolean updating = false;
    
    /**
     * The listeners.
     */
    private SimpleListenerSupport<PidDataSource.Listener> listeners = 
        new SimpleListenerSupport<PidDataSource.Listener>();
    
    /**
     * The programs we're listening to.
     */
    private List<MPEGProgram> listeningTo = new ArrayList<MPEGProgram>();
    
    /**
     * The disposed flag.
     */
    private boolean isDisposed = false;
    
    /**
     * Constructs a new ProgramSummaryDataSource.
     * 
     * @param analysis The Analysis.
     */
    public ProgramSummaryDataSource(final Analysis analysis)
    {
    	super();
        this.analysis = analysis;
        // The update is queued on the Swing thread, so until it runs programDetails is null:
        // size() returns 0 and the index getters return null. No element listeners are added yet
        // because updating is still false.
        programsChanged();
    }

    /**
     * Returns the ProgramElement at the supplied index.
     *
     * @param index The index to query.
     * @return The ProgramElement. 
     */
    public synchronized ProgramElement getProgramElement(final int index) {
    	assert !isDisposed;
        // Unlike get(), the index is not range-checked here. It must be below size(), otherwise
        // the array access throws.
        return programDetails != null ? programDetails[index].programElement() : null;
    }
    
    /**
     * Returns the MPEGProgram at the supplied index.
     *
     * @param index The index to query.
     * @return The MPEGProgram. 
     */
    public synchronized MPEGProgram getProgram(final int index) {
    	assert !isDisposed;
        return programDetails != null ? programDetails[index].program() : null;
    }

    /**
     * Returns the number of programs.
     *
     * @return The number of programs. 
     */
    public synchronized int size() {
    	assert !isDisposed;
        return programDetails != null ? programDetails.length : 0;
    }

    /**
     * Returns the PID at the supplied index.
     *
     * @param index The index to query.
     * @return The PID. 
     */
    public synchronized PID get(int index) {
    	assert !isDisposed;
        // Returns null both for an index past the end and for a program with no primary element,
        // whose details hold a null PID.
        return programDetails != null ? (programDetails.length > index ? programDetails[index].pid() : null) : null;
    }

    /**
     * Returns the PidTypeInfo at the supplied index.
     *
     * @param index The index to query.
     * @return The PidTypeInfo. 
     */
    public synchronized PidTypeInfo getTypeInfo(int index) {
    	assert !isDisposed;
        return programDetails != null ? programDetails[index].type() : null;
    }

    /**
     * Returns the PidDetails at the supplied index.
     *
     * @param index The index to query.
     * @return The PidDetails. 
     */
    public synchronized PidDetails getPidDetails(int index) {
    	assert !isDisposed;
        return programDetails != null ? programDetails[index] : null;
    }

    /**
     * Returns the index of the supplied PID.
     * 
     * @param pid The PID to look for.
     * @return The index, or -1 if none found.
     */
    public synchronized int indexOf(final PID pid) {
        if (programDetails != null) {
            for (int i = 0; i < programDetails.length; ++i) {
                // Programs without a primary element have no PID.
                PID current = get(i);
                if (current != null && current.equals(pid)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * {@inheritDoc}
     */
    public synchronized void addPidsChangedListener(final PidDataSource.Listener listener) {
        // This is read before adding, so only the first listener that is actually added starts
        // updating. A duplicate add that returns false does nothing.
        boolean hadPrevListeners = listeners.hasListeners();
        if (listeners.addListener(listener)) {
        	if (!hadPrevListeners) {
        		// it was the first listener - start listening...
        		startUpdating();
        	}
        }
    }

    /**
     * {@inheritDoc}
     */
    public synchronized void removePidsChangedListener(final PidDataSource.Listener listener) {
        // Returning early keeps stopUpdating from running when there were no listeners to begin
        // with.
        if (!listeners.hasListeners()) return;
        listeners.removeListener(listener);
        if (!listeners.hasListeners()) {
            stopUpdating();
        }
    }

    /**
     * Fires that the pids have changed. 
     */
    protected void firePidsChanged() {
    	// Iterating over a snapshot lets a listener add or remove listeners from inside
    	// pidsChanged.
    	Object[] snapshot = listeners.getListeners();
        for (int i = 0; i < snapshot.length; ++i) {
            ((PidDataSource.Listener)snapshot[i]).pidsChanged(this);
        }
    }

    /**
     * Starts updating the ProgramPidDetails object.
     */
    private void startUpdating() {
    	if (!updating) {
	        synchronized(this) {
	        	assert !isDisposed;
	            updating = true;
	            
	            if (analysis != null) {
	                MPEGSI si = analysis.getMPEGSI();
	                if (si != null) {
	                    ProgramList progList = si.getProgramList();
	                    progList.addProgramsChangedListener(this);
	                    progList.addProgramMapsChangedListener(this);
	                    progList.addProgramNamesChangedListener(this);
	                    
	                    // For the primary element.
	                    for (MPEGProgram program : listeningTo) {
	                        program.addProgramElementsChangedListener(this);
	                    }
	                }
	            }
	        }
	        // A full refresh gives the first listener current data at once. On this path the
	        // caller, addPidsChangedListener, still holds this object's monitor while listeners
	        // are notified.
	        updatePrograms();
    	}
    }
    
    /**
     * Stops updating.
     */
    private void stopUpdating() {
    	if (updating) {
    	    synchronized(this) {
    	    	assert !isDisposed;
    	        updating = false;
    	        
    	        if (analysis != null) {
    	            MPEGSI si = analysis.getMPEGSI();
    	            if (si != null) {
    	                ProgramList progList = si.getProgramList();
    	                // The list is null-checked here because listeners may have been registered
    	                // on it in startUpdating.
    	                if (progList != null) {
    	                    progList.removeProgramsChangedListener(this);
    	                    progList.removeProgramMapsChangedListener(this);
    	                    progList.removeProgramNamesChangedListener(this);
    	                    
    	                    for (MPEGProgram program : listeningTo) {
    	                        program.removeProgramElementsChangedListener(this);
    	                    }
    	                }
    	            }
    	        }
    	    }
    	}
    }
    
    /**
     * {@inheritDoc}
     */
    public void programsChanged() {
    	assert !isDisposed;
        // defer to UI thread
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updatePrograms();
            }
        });
    }

    /**
     * Updates the list of ProgramPidDetails.
     */
    private void updatePrograms() {
	    synchronized(this) {
	    	if (isDisposed) return;
	        // remove us from all listened programs
	        if (updating) {
	            for (MPEGProgram program : listeningTo) {
	                program.removeProgramElementsChangedListener(this);
	            }
	        }
	        listeningTo.clear();
	        if (analysis != null) {
	            MPEGSI si = analysis.getMPEGSI();
	            if (si != null) {
	                ProgramList progList = si.getProgramList();
	                if (progList != null) {
	                    listeningTo = progList.getPrograms();
	                }
	            }
	        }
	        
	        // The array is sized before gone-away programs are removed from listeningTo. Such
	        // programs still get an entry, so programDetails can be longer than listeningTo and
	        // the two are not index-aligned.
	        programDetails = new ProgramPidDetails[listeningTo.size()];
	        
	        int idx = 0;
	        // When there is no analysis, an empty Available reports the thumbnails as unavailable,
	        // so no thumbnail lookup happens.
	        Available<Thumbnails> thumb = (analysis != null ? analysis.getThumbnails() : new Available<Thumbnails>());
	        // ts may be null here. constructPidDetails only dereferences it for programs that have
	        // a primary element.
	        TransportStream ts = (analysis != null ? analysis.getTransportStream() : null);
	        Iterator<MPEGProgram> it = listeningTo.iterator();
	        while (it.hasNext()) {
	            MPEGProgram program = it.next();
	            programDetails[idx++] = constructPidDetails(program, ts, thumb);
	            
	            // Remove from list, as may remove from tree...
	            if (program.hasGoneAway()) {
	                it.remove();
	            }
	            else {
	            	// Make sure we're listening to components if we need to.
	            	if (updating) {
	            		program.addProgramElementsChangedListener(this);
	            	}
	            }
	        }
	    }
	    
        // Now notify clients - the lock has been released.
        firePidsChanged();
    }
    
    /**
     * Constructs a ProgramPidDetails object for the supplied MPEGProgram.
     * 
     * @param program The Program to get details of.
     * @param ts The TransportStream to use.
     * @param thumbnails The Available Thumbnails object to use.
     * @return The ProgramPidDetails.
     */
    protected ProgramPidDetails constructPidDetails(final MPEGProgram program, final TransportStream ts, 
        final Available<Thumbnails> thumbnails)
    {
    	assert !isDisposed;
        PidThumbnail thumb = null;
        ProgramElement primaryElement = program.getPrimaryElement();
        // With no primary element there is no PID or thumbnail; get() returns null for this entry
        // and indexOf skips it.
        if (primaryElement == null) {
        	return new ProgramPidDetails(null, program, null);
        }
        
        if (thumbnails.isAvailable()) {
            thumb = thumbnails.getApi().getThumbnail(primaryElement.getElementaryPid());
        }
        // The thumbnail stays null when the thumbnails API is unavailable.
        return new ProgramPidDetails(ts.getPID(primaryElement.getElementaryPid()), program, thumb);
    }

    /**
     * {@inheritDoc}
     */
    public void programMapsChanged() {
        // A program map has changed - essentually cause the same effect
        // as a "programs changed" event.
        programsChanged();
    }

    /**
     * {@inheritDoc}
     */
    public void programNamesChanged() {
        // A name change triggers the same full rebuild as a program map change.
        programMapsChanged();
    }

    /**
     * {@inheritDoc}
     */
    public void programElementsChanged(final MPEGProgram program) {
        // defer to UI thread
        SwingUtilities.invokeLater(new UpdateProgram(program));
    }
    
    /**
     * The UpdateProgram class is run to update the details of a single program.
     */
    private class UpdateProgram implements Runnable
    {
        /**
         * The program to update.
         */
        private MPEGProgram program;
        
        
        /**
         * Constructs a new UpdateProgram.
         * 
         * @param program The program to update.
         */
        public UpdateProgram(final MPEGProgram program) {
        	assert !isDisposed;
            this.program = program;
        }
        
        /**
         * Run the update.
         */
        public void run() {
        	boolean done = false;
    	    synchronized (ProgramSummaryDataSource.this) {
    	    	if (isDisposed) return;
    	        // This also covers an element event that arrives before the first queued
    	        // updatePrograms has run.
    	        if (programDetails == null) {
    	        	// Need the ProgramDetails to be set up before we can
    	        	// update pid details.
    	        	return;
    	        }
    	        
    	        // TODO: Efficiency - can figure program index from index from
    	        // program number...
    	        
    	        Available<Thumbnails> thumb = (analysis != null ? analysis.getThumbnails() : new Available<Thumbnails>());
    	        TransportStream ts = (analysis != null ? analysis.getTransportStream() : null);
    	        
    	        for (int i = 0; i < programDetails.length; ++i) {
    	            // Entries are matched by object identity, and every matching entry is rebuilt.
    	            // If a program is not in the summary, nothing is fired.
    	            if (programDetails[i].program() == program) {
    	                done = true;
    	                programDetails[i] = constructPidDetails(program, ts, thumb);
    	            }
    	        }
    	    }
            
    	    // Listeners are notified only after the monitor is released, and only when an entry
    	    // actually changed.
    	    if (done) {
    	        firePidsChanged();
    	    }
        }
    };
    
    /**
     * {@inheritDoc}
     */
    public synchronized void dispose() {
    	assert !isDisposed;
    	stopUpdating();
    	// Once this is set, any queued updatePrograms or UpdateProgram task returns without doing
    	// anything.
    	isDisposed = true;
    	listeningTo.clear();
    	listeners.dispose();
    	programDetails = null;
    }

}
