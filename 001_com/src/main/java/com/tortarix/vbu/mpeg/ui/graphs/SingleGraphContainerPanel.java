/*
 * Base panel that holds at most one graph, which fills its child container through a 1x1 grid
 * layout. addGraph creates a graph only while none is held, and records it only when it is an AWT
 * Component. Point selection events go straight to the event's graph, and the start and stop of
 * updating are forwarded to graphs that are Updateable. Most graph-list methods assert that they
 * run on the event dispatch thread, and the list is changed under the panel's monitor.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.graphlib.events.GraphSelectionRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.events.PointSelectionEvent;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A graph container that only holds a single graph.
 */
public abstract class SingleGraphContainerPanel extends GraphContainerPanel {
   
	protected final MpegSession mpegSession;
    /**
     * Holds zero or one graph; canAddMoreGraphs and addGraph both depend on whether it is empty.
     */
    private final List<BaseGraph> graphs = new ArrayList<BaseGraph>();

    public SingleGraphContainerPanel( String name, String tabTitle, MpegSession mpegSession ) {
        super( name, tabTitle, mpegSession.getNavigationManager(), mpegSession.getThemeManager() );
        
        this.mpegSession = mpegSession;
        
        getChildContainer().setLayout( new GridLayout( 1, 1 ) );
        
        getUiComponent().setOpaque( false );    
    }

    public BaseGraph createGraph(Graph graph, Analysis analysis) {
        return GraphFactory.createGraphLibGraph(mpegSession, this, graph, false, false, false, null);
    }

    public boolean isGraphAvailable( Graph graph ) {
        return false;
    }

    public boolean isGraphPlotted( Graph graph ) {
        return false;
    }

    public boolean canAddMoreGraphs() {
        return graphs.size() == 0;
    }

    /**
     * Selects the event's X value in the event's data set and redraws that graph; returns false
     * and does nothing when the event names no graph.
     */
    public boolean notify( PointSelectionEvent pointSelectionEvent ) {
        if ( pointSelectionEvent.getGraph() != null ) {
            pointSelectionEvent.getGraph().selectPoint( pointSelectionEvent.getDataSet(), pointSelectionEvent.getXValue() );
            pointSelectionEvent.getGraph().updateComponents();
            return true;
        } else {
        	return false;
        }        
    }

    public boolean notify( GraphSelectionRequestEvent graphSelectionRequestEvent ) {
    	// Graph selection requests are never handled here.
    	return false;        
    }

    /**
     * With only one graph there is nothing to select.
     */
    public void selectGraph(BaseGraph graph) {};

    public void removeGraphs(BaseGraph graph) {
        assert(EventQueue.isDispatchThread());

        if ( graph != null ) {
            return;
        }

        synchronized (this) {
            // Each Disposable graph is disposed before the list and the child container are
            // emptied.
            for (BaseGraph o : graphs) {
                if (o instanceof Disposable) {
                    ((Disposable) o).dispose();
                }
            }

            graphs.clear();

            getChildContainer().removeAll();
        }
    }

    protected BaseGraph addGraph( Graph graphType ) {
        assert( EventQueue.isDispatchThread() );
        
        BaseGraph graph = null;
        
        synchronized( this ) {
            // A second call while a graph is held returns null without creating anything.
            if ( graphs.isEmpty() ) {
            
                graph = createGraph( graphType, mpegSession.getAnalysis() );			
                
                // A created graph that is not a Component is returned but neither stored nor
                // shown, so the panel stays empty.
                if ( graph instanceof Component ) {
                    Component graphComponent = ( Component ) graph;
                    graphs.add(graph);
                    getChildContainer().add( graphComponent );
                    
                }
            }
        }
        
        return graph;
    }


    protected void startUpdatingImpl() {
        assert( EventQueue.isDispatchThread() );
        
        synchronized( this ) {
            // Child graphs start before the superclass; stopUpdatingImpl stops the superclass
            // first and the graphs after it.
            for ( BaseGraph o : graphs ) {
                if ( o instanceof Updateable ) {
                    ( ( Updateable ) o ).startUpdating();
                }
            }
        }
            
        super.startUpdatingImpl();
    }

    protected void stopUpdatingImpl() {
        assert( EventQueue.isDispatchThread() );
    
        super.stopUpdatingImpl();
        
        synchronized( this ) {
            for ( BaseGraph o : graphs ) {
                if ( o instanceof Updateable ) {
                    ( ( Updateable ) o ).stopUpdating();
                }
            }
        }
    }
    
    public List<Graph> getAvailableGraphs(boolean enableMRRCheckRequired) {
        return Collections.emptyList();
    }

    public int getNumPlottedGraphs() {
        assert(EventQueue.isDispatchThread());
        return graphs.size();
    }

    public List<BaseGraph> getPlottedGraphs() {
        // A read-only view of the live list, so it reflects later adds and clears.
        return Collections.unmodifiableList(graphs);
    }

    public BaseGraph getSelectedGraph() {
        return null;
    }

    public boolean canRemoveMoreGraphs() {
        assert EventQueue.isDispatchThread();
        return graphs.size() > 0;
    }
}
