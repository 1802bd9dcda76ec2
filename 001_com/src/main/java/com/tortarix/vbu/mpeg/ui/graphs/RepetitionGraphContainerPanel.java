/*
 * Panel that shows the repetition graphs for the one subtable version supplied by its navigation
 * context. initialiseImpl records that subtable, and startUpdatingImpl subscribes to its SI timing
 * availability and runs the availability handler at once. That handler rebuilds the graphs on the
 * Swing event thread and subscribes to interval changes, with one extra subscription per available
 * cycle group. stopUpdatingImpl removes these subscriptions and releaseImpl clears the subtable.
 * Interval changes become GraphUpdateThread tasks on the event thread, keyed by the subtable's
 * plot id, and the graphs shown come from the saved preference list, filtered by what the SI
 * timings report as available.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.si.AvailableSITimings;
import com.tortarix.vbu.mpeg.api.analysis.si.IntervalsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SITimingListener;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.CursorPosition;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.RepetitionGraphParamDisplay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Holder for repetition graphs.
 */

public class RepetitionGraphContainerPanel extends LineGraphContainerPanel implements SITimingListener, IntervalsChangedListener {

    /**
     * Guarded by this panel's monitor; null before initialisation, after release, or when the
     * context object isn't an MPEGSubtableVersion.
     */
    private MPEGSubtableVersion subtableVersion = null;

    public RepetitionGraphContainerPanel( String name, String tabTitle, MpegSession mpegSession, boolean showViewToolbar, boolean showCursorDisplay, int decorationsToShow ) {
        super( name, tabTitle, mpegSession, showViewToolbar, showCursorDisplay, decorationsToShow );
    }

    public RepetitionGraphContainerPanel newInstance() {
        // Passes true for the toolbar and the cursor display exactly when this panel has them, so
        // the copy shows the same parts.
        return new RepetitionGraphContainerPanel( getName(), getTabTitle(), mpegSession, viewToolbar != null, cursorParameterDisplay != null, decorationsToShow );
    }

    /**
     * Lists graph types in a fixed order: inter-section gap, section repetition, subtable
     * repetition, then cycle-group types in the order MpegAxisProperties returns them. Only the
     * timings snapshot is taken under the panel lock, and the availability checks run after it is
     * released; with no subtable the list is empty.
     */
    public List<Graph> getAvailableGraphs( boolean includeMRR ) {
    	List<Graph> availableGraphsList = new ArrayList<Graph>();
    	AvailableSITimings siTiming = null;
        synchronized ( this ) {
        	if ( subtableVersion == null ) {
        		return availableGraphsList;
        	}
        	siTiming = subtableVersion.getAvailableSITimings();        	
        }
        if( siTiming.isInterSectionGapGraphAvailable() ) {
        	availableGraphsList.add( AxesGraphType.SUBTABLE_INTER_SECT_GAP );
        }
        if( siTiming.isSectionRepetitionIntervalGraphAvailable() ) {
        	availableGraphsList.add( AxesGraphType.SECTION_REP_INTERVAL );
        }
        if( siTiming.isSubtableRepetitionIntervalGraphAvailable() ) {
        	availableGraphsList.add( AxesGraphType.SUBTABLE_REP_INTERVAL );
        }
        Iterator it = MpegAxisProperties.getCycleGroupPlotTypes().iterator();
        while ( it.hasNext() ) {
        	AxesGraphType graphType = ( AxesGraphType ) it.next();
        	int cycleGroupId = MpegAxisProperties.getCycleGroupEventId( graphType );
        	if ( cycleGroupId != -1 ) {
        		if ( siTiming.isCycleGroupRepetitionIntervalGraphAvailable( cycleGroupId ) ) {
        			availableGraphsList.add( graphType );
        		}
        	}
        }
        
        return availableGraphsList;

    }

    
    protected void initialiseImpl( NavigationCommand navigationCommand ) {
    	synchronized( this ) {
            subtableVersion = getSubtableVersionFromContext( navigationCommand.getUiContext() );
            // The offset is reset whenever a new subtable is taken from the context.
            resetOffset();
        }
     
        // Superclass initialisation runs after the subtable is set, outside the panel lock.
        super.initialiseImpl( navigationCommand );
    }

    protected void releaseImpl() {
    	// Superclass release runs before the subtable is cleared.
    	super.releaseImpl();
    	synchronized ( this ) {
    		subtableVersion = null;
        }
    }
    
    protected MPEGSubtableVersion getSubtableVersionFromContext( UiContext uiContext ) {
    	Object contextObject = uiContext.getApiContextObject();
        if ( contextObject instanceof MPEGSubtableVersion ) {
            return ( MPEGSubtableVersion ) contextObject;
        }
        return null;
    }
    
    public synchronized void intervalsChanged( MPEGSubtableVersion subtable ) {
        // The update is queued, not run, so it happens on the event thread after this call
        // returns, and the lock is held only while queuing.
        SwingUtilities.invokeLater( new GraphUpdateThread( this, RepetitionDataSet.getPlotUIDString( subtable ) ) );
    }
    
    protected synchronized DataSet addDataSetToGraph( GraphLibAxesGraph graph ) {
    	// Uses the current subtable, which is null after releaseImpl.
    	return ( ( RepetitionGraph ) graph ).addData( subtableVersion );
    }
    
    /**
     * Without a parent argument the last graph is used as the parent. With a parent, the new graph
     * takes the parent's selected X (or the panel's if the parent has none), syncs with the
     * parent's data set for the same subtable and is marked for a Y rescale before all graphs are
     * unzoomed, after which a refresh is scheduled. Returns false only when addGraph yields no
     * graph.
     */
    protected boolean addSingleGraph( Graph graphType, AbstractLineGraph parent ) {
        boolean addedOK = false;
        boolean pendingYRescale = false;
        
        synchronized ( getGraphsSynchronizationObject() ) {
            
            if ( parent == null ) {
                parent = ( AbstractLineGraph ) getLastGraph();
            }
            
            GraphLibAxesGraph newGraph = addGraph( graphType, parent );
            
            if ( newGraph != null ) {
                DataSet dataSet = addDataSetToGraph( newGraph );
                
                // update cursor setting with parent.
                if ( parent != null ) {
                    CursorPosition position = parent.getSelectedPoint();
                    
                    if ( position != null ) {
                        newGraph.selectPoint( dataSet, position.getX() );
                    }
                    else {
                        newGraph.selectPoint( dataSet, getSelectedXPoint() );
                    }
                    
                    if ( dataSet != null ) {
                        // Looks up the parent's series by the same plot id so that both graphs
                        // track the same subtable.
                        dataSet.synchronise( parent.getPlottedDataSet( RepetitionDataSet.getPlotUIDString( subtableVersion ) ) );
                    }
                    newGraph.setPendingYRescale( true );
                    
                    unzoomAllGraphs( 0 );
                        
                    pendingYRescale = true;
                }
                else {
                    // As without a parent cursor above: selected at the panel's point, as
                    // updateAvailableGraphs selects it, so the statistics show the data set.
                    newGraph.selectPoint( dataSet, getSelectedXPoint() );
                }
                
                updateAllGraphComponents();                
                // Saving the plotted list lets updateAvailableGraphs restore the same graphs
                // later.
                updatePlottedGraphsPreferences();
                addedOK = true;
            }
            
        }
        
        if ( pendingYRescale ) {
            // Done outside the graphs synchronized block.
            synchronized( RepetitionGraphContainerPanel.this ) {
                // intervalsChanged only queues a GraphUpdateThread, so the new graph's pending Y
                // rescale is applied on a later event-thread pass, after the graphs lock has been
                // released.
                intervalsChanged( subtableVersion );
           }
        }                
        
        return addedOK;
    }
    
    /** Called when the availability of the SI timing data for the subtable changes.
     */
    public synchronized void siTimingAvailabilityChanged( MPEGSubtableVersion subtable ) {
        // Events for any other subtable are ignored.
        if ( subtable.equals( subtableVersion ) ) {
            // The rebuild runs directly when already on the event thread, and is queued otherwise.
            if ( SwingUtilities.isEventDispatchThread() ) {
                updateAvailableGraphs( subtableVersion );
            }
            else {
                SwingUtilities.invokeLater( new UpdateAvailableGraphs( subtableVersion ) );
            }
            // Registered on each call for the current subtable, together with one listener per
            // cycle group in the current timings.
            subtableVersion.addIntervalsChangedListener( this );
            
            //Add listeners for cycle groups too!
            Iterator it = subtableVersion.getAvailableSITimings().availableCycleGroups().iterator();
            int cycleGroupId;
            while ( it.hasNext() ) {
            	cycleGroupId = ( ( Integer ) it.next () ).intValue();
            	subtableVersion.addCycleGroupIntervalsChangedListener( this, cycleGroupId );
            }
        }
    }
    
    private final class UpdateAvailableGraphs implements Runnable {
        
        MPEGSubtableVersion subtable = null;
        
        UpdateAvailableGraphs( MPEGSubtableVersion subtable ) {
            this.subtable = subtable;
        }
        
        public void run() {
            // Skipped when the panel is no longer initialised by the time the queued task runs.
            if ( isInitialised() ) {
                updateAvailableGraphs( subtable );
            }
        }
    }    
    
    /**
     * Reached only on the event thread, either directly or through UpdateAvailableGraphs. If the
     * given subtable is no longer the current one, all graphs are removed. Otherwise each saved
     * graph type that the timings report as available is added with data for the subtable and the
     * selected X, and the first one becomes the base whose axis limits later graphs copy. The
     * first graph is selected only if there were none before, and selection is cleared when none
     * were added.
     */
    private void updateAvailableGraphs( MPEGSubtableVersion subtable ) {
    	if ( !subtable.equals( subtableVersion ) ) {
    		removeGraphs();
            return;
    	}
        
        // Read once, before the graphs lock is taken, so every added graph and the cursor display
        // use the same X.
        double x = getSelectedXPoint();
        
        synchronized ( getGraphsSynchronizationObject() ) {
            RepetitionGraph baseGraph = null;
            boolean hadGraphs = getNumPlottedGraphs() > 0;
            AvailableSITimings siTiming = subtableVersion.getAvailableSITimings();
            
            List plot = getGraphsFromPersistenceList( mpegSession.getGlobalPreferences().getGeneralPreferences().getPlottedRepetitionGraphs() );
            Iterator pit = plot.iterator();
            while ( pit.hasNext() ) {
                Graph axesGraphType =  ( Graph ) pit.next();
                
                if ( !isGraphAvailable( siTiming, axesGraphType ) ) {
                	continue;
                }
                
                RepetitionGraph graph = ( RepetitionGraph ) addGraph( axesGraphType, null );
                if( graph != null ) {
                	DataSet dataSet = graph.addData( subtable );
                    graph.selectPoint( dataSet, x );

                    if ( baseGraph != null ) {
                        graph.cloneAxesLimits( baseGraph, 0, 1 );
                    }
                    else {
                        baseGraph = graph;
                    }
                    
                    // Each graph is refreshed with the subtable's plot id once its data, point and
                    // limits are set.
                    graph.updateGraph( RepetitionDataSet.getPlotUIDString( subtable ) );
                    
                    unwantedGridSpacingDialogWorkaround( graph );
                }
            }

        	if ( getNumPlottedGraphs() > 0 ) {
        		if ( !hadGraphs ) {
        			selectGraph( getFirstGraph() );
        		}
        	} else {
        		selectGraph( null );
        	}

	    }
	    
	    updateAllGraphComponents();

	    // The cursor display receives the subtable, the offline state and the X plot type, then
	    // refreshes at the selected X and the first UTC value.
	    if ( cursorParameterDisplay != null ) {
	    	( ( RepetitionGraphParamDisplay ) cursorParameterDisplay ).setSubtable( subtable );
	        cursorParameterDisplay.setOffline( getOffline()  );
	        ( ( RepetitionGraphParamDisplay ) cursorParameterDisplay ).setXPlotType( 21 );
	        cursorParameterDisplay.update( x, getFirstUTCValue() );
	    }
	
	}
    
    /**
     * Returns false for a type that is neither one of the three fixed types nor mapped to a cycle
     * group.
     */
    protected boolean isGraphAvailable( AvailableSITimings si, Graph axesGraphType ) {
    	
        if ( axesGraphType == AxesGraphType.SECTION_REP_INTERVAL ) { 
        	return si.isSectionRepetitionIntervalGraphAvailable();
        } else if ( axesGraphType == AxesGraphType.SUBTABLE_INTER_SECT_GAP ) {
        	return si.isInterSectionGapGraphAvailable();
        } else if ( axesGraphType == AxesGraphType.SUBTABLE_REP_INTERVAL ) {
        	return si.isSubtableRepetitionIntervalGraphAvailable();
        } else {
        	int cycleGroupId = MpegAxisProperties.getCycleGroupEventId( axesGraphType );
        	if ( cycleGroupId != -1 ) {
        		return si.isCycleGroupRepetitionIntervalGraphAvailable( cycleGroupId );
        	}
        }
        return false;
    }
    
    /**
     * True when there is no analysis or no mode, or the mode has the "File" flag; a mode without
     * that flag gives false.
     */
    private boolean getOffline() {
        Analysis analysis = mpegSession.getAnalysis();

        AnalysisMode analysisMode = analysis != null ? analysis.getAnalysisMode() : null;

        return analysisMode == null || analysisMode.checkFlag("File");
    }

    /**
     * The listener is added before the handler is called directly, so current availability is
     * applied at once and later changes arrive through the listener.
     */
    protected void startUpdatingImpl() {
    	synchronized( this ) {
            if ( subtableVersion != null ) {
                subtableVersion.addAvailableSITimingListener( this );
                siTimingAvailabilityChanged( subtableVersion );
            }
        }
        
        super.startUpdatingImpl();
    	
    }
    
    /**
     * Reverse of startUpdatingImpl: the superclass stops first, then the interval, timing and
     * cycle-group listeners are removed. Cycle groups are taken from the current timings, so
     * removal covers the groups available at this moment.
     */
    protected void stopUpdatingImpl() {
        super.stopUpdatingImpl();
        
        synchronized( this ) {
            if ( subtableVersion != null ) {
                subtableVersion.removeIntervalsChangedListener( this );
                subtableVersion.removeAvailableSITimingListener( this );
                
                //Remove listeners for cycle groups too!
                Iterator it = subtableVersion.getAvailableSITimings().availableCycleGroups().iterator();
                int cycleGroupId;
                while ( it.hasNext() ) {
                	cycleGroupId = ( ( Integer ) it.next () ).intValue();
                	subtableVersion.removeCycleGroupIntervalsChangedListener( this, cycleGroupId );
                }
                
            }
        }        
    }    
    
    protected GenericGraphParamDisplay createGraphParameterDisplay() {
        return new RepetitionGraphParamDisplay( this );
    }
    
    protected void updatePlottedGraphsPreferences() {
    	// Stores the current graph list in the session's general preferences, which
    	// updateAvailableGraphs reads back.
    	mpegSession.getGlobalPreferences().getGeneralPreferences().setPlottedRepetitionGraphs( getPersistenceList() );        
    }
}
