/*
 * Supplies the PIDs referenced by one MPEG program as an indexed list of ProgramPidDetails.
 * updatePids rebuilds the details array when the program is set. While pids-changed listeners are
 * registered, it also rebuilds when the program reports an element, value or PCR PID change, and
 * those callbacks post the rebuild to the Swing event thread. Adding the first listener attaches
 * this object to the program, and removing the last one detaches it. The index accessors return
 * null for out-of-range indexes.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.es.PidThumbnail;
import com.tortarix.vbu.mpeg.api.analysis.es.Thumbnails;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.PCRPIDChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElementsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramValuesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDetails;

import java.util.Collections;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Implementation of a PidsSource for programs. Also pays attention to PCR
 * PIDChanged and values changed.
 */
public class ProgramPidDataSource implements PidAndProgramDataSource,
        ProgramElementsChangedListener, ProgramValuesChangedListener,
        PCRPIDChangedListener {

    private final Analysis analysis;
    protected MPEGProgram program;
    private SimpleListenerSupport<PidDataSource.Listener> listeners = new SimpleListenerSupport<PidDataSource.Listener>();
    /**
     * Indexed by row and replaced as a whole by each updatePids call.
     */
    private ProgramPidDetails[] pidDetails;
    /**
     * True while this object is registered as a listener on the program; only startUpdating and
     * stopUpdating change it.
     */
    private boolean updating;

    public ProgramPidDataSource(Analysis analysis) {
        this.analysis = analysis;
        this.updating = false;
    }

    public synchronized void setProgram(MPEGProgram program) {
        // The old state is captured because stopUpdating clears the flag. Listeners must come off
        // the old program before the field changes, and then go onto the new one.
        boolean updating = this.updating;

        if (this.updating) {
            stopUpdating();
        }

        this.program = program;

        if (updating) {
            startUpdating();
        } else {
            // Without listeners the list is still rebuilt once, so size and get reflect the new
            // program straight away.
            updatePids();
        }
    }

    private synchronized void startUpdating() {
        if (!this.updating) {
            this.updating = true;

            // A null program still sets the flag, so a later setProgram attaches to the new
            // program.
            if (this.program != null) {
                program.addPCRPIDChangedListener(this);
                program.addProgramValuesChangedListener(this);
                program.addProgramElementsChangedListener(this);
            }

            updatePids();
        }
    }

    private synchronized void stopUpdating() {
        if (this.updating) {
            this.updating = false;

            if (this.program != null) {
                program.removePCRPIDChangedListener(this);
                program.removeProgramValuesChangedListener(this);
                program.removeProgramElementsChangedListener(this);
            }
        }
    }

    // inherit doc'n
    public synchronized int size() {
        return pidDetails != null ? pidDetails.length : 0;
    }

    // inherit doc'n
    public synchronized PID get(int index) {
        if (pidDetails == null) {
            return null;
        }
        // An index of -1, as returned by indexOf for an unknown PID, yields null here.
        return (index >= 0 && index < pidDetails.length) ? pidDetails[index]
                .pid() : null;
    }

    // inherit doc'n
    public synchronized PidDetails getPidDetails(int index) {
        if (pidDetails == null) {
            return null;
        }
        return (index >= 0 && index < pidDetails.length) ? pidDetails[index]
                : null;
    }

    public synchronized ProgramElement getProgramElement(int index) {
        if (pidDetails == null) {
            return null;
        }
        return (index >= 0 && index < pidDetails.length) ? pidDetails[index]
                .programElement() : null;
    }

    public synchronized MPEGProgram getProgram(int index) {
        if (pidDetails == null) {
            return null;
        }
        return (index >= 0 && index < pidDetails.length) ? pidDetails[index]
                .program() : null;
    }

    // inherit doc'n
    public synchronized PidTypeInfo getTypeInfo(int index) {
        if (pidDetails == null) {
            return null;
        }
        return (index >= 0 && index < pidDetails.length) ? pidDetails[index]
                .type() : null;
    }

    // inherit doc'n
    public synchronized int indexOf(PID pid) {
        if (pidDetails != null) {
            for (int i = 0; i < pidDetails.length; i++) {
                PID detailsPid = pidDetails[i].pid();
                if (detailsPid != null && detailsPid.equals(pid)) {
                    return i;
                }
            }
        }
        // Returns -1 when no entry matches or before any rebuild.
        return -1;
    }

    protected synchronized void updatePids() {

        TransportStream transportStream = analysis != null ? analysis
                .getTransportStream() : null;
        Available<Thumbnails> availableThumbnails = analysis != null ? analysis.getThumbnails()
                : new Available<Thumbnails>();
        // With no program the set is empty, so the array has length 0 and size reports 0. Rows
        // follow the iteration order of the key set of the referenced-PID map.
        Set<Integer> pids = program != null ? program.getReferencedPids(true)
                .keySet() : Collections.emptySet();
        pidDetails = new ProgramPidDetails[pids.size()];
        int n = 0;

        for (Integer index : pids) {
            // A missing transport stream gives a null PID, which ProgramPidDetails accepts by
            // giving it a null type.
            pidDetails[n++] = constructPidDetails(
                    transportStream != null ? transportStream.getPID(index) : null,
                    program, availableThumbnails);
        }

        // Listeners are notified while this object's lock is still held.
        notifyPidsChangedListeners();
    }

    protected ProgramPidDetails constructPidDetails(PID pid,
            MPEGProgram program, Available<Thumbnails> availableThumbnails) {
        PidThumbnail pidThumbnail = null;

        // look for a thumbnail that this pid has
        if (pid != null && availableThumbnails.isAvailable()) {
            Thumbnails thumbnails = availableThumbnails.getApi();
            pidThumbnail = thumbnails.getThumbnail(pid.getId());
        }

        return new ProgramPidDetails(pid, program, pidThumbnail);
    }

    protected void notifyPidsChangedListeners() {
        Object[] listeners = this.listeners.getListeners();

        for (int n = 0; n < listeners.length; ++n) {
            ((Listener) listeners[n]).pidsChanged(this);
        }
    }

    // inherit doc'n
    public synchronized void addPidsChangedListener(Listener listener) {
        boolean hadListeners = listeners.hasListeners();

        // Updating starts only when addListener returns true and there were no listeners before;
        // adding a second listener just registers it.
        if (listeners.addListener(listener) && !hadListeners) {
            startUpdating();
        }
    }

    // inherit doc'n
    public synchronized void removePidsChangedListener(Listener listener) {
        // Removing from an empty listener set is ignored, so stopUpdating is not run in that case.
        if (!listeners.hasListeners()) {
            return;
        }

        listeners.removeListener(listener);
        if (!listeners.hasListeners()) {
            stopUpdating();
        }
    }

    // inherit doc'n
    public void programElementsChanged(MPEGProgram program) {
        // An event from a program other than the current one, such as one left over after
        // setProgram, unsubscribes only this elements listener from that program.
        if (program != this.program) {
            program.removeProgramElementsChangedListener(this);
        } else {
            // The rebuild is deferred to the Swing event thread instead of running on the thread
            // that fired the event.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updatePids();
                }
            });
        }
    }

    // inherit doc'n
    public void programValuesChanged(MPEGProgram program) {
        if (program != this.program) {
            program.removeProgramValuesChangedListener(this);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updatePids();
                }
            });
        }
    }

    // inherit doc'n
    public void pcrPIDChanged(int oldPid, int newPid) {
        // PCR PID events carry no program, so every such event triggers a rebuild whichever
        // program sent it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updatePids();
            }
        });
    }
}
