package com.tortarix.vbu.mpeg.graphlib.events;

import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;

/**
 * The events that are fired back and forth between {@link com.tortarix.vbu.mpeg.graphlib} classes are 
 * subclasses of this class.
 */
public abstract class GraphEvent
{
    /**
     * The event to instruct that an axis should be resized/panned to the new values.
     */
    final public static int AXIS_CHANGE_REQUEST_EVT           = 1;

    /**
     * The event to indicate that a new point has been selected on one of the graphs.
     */
    final public static int POINT_SELECTION_EVT               = 2;

    /**
     * The event to instruct that an axis should be zoomed in to a new scale.
     */
    final public static int ZOOM_REQUEST_EVT                  = 3;

    /**
     * The event to instruct that the axes should be restored to their default size.
     */
    final public static int UNZOOM_REQUEST_EVT                = 4;

    /**
     * The event to instruct that a linked graph should be added to a set of graphs.
     */
    final public static int ADD_GRAPH_REQUEST_EVT             = 5;

    /**
     * The event to instruct that a linked graph should be removed from a set of graphs.
     */
    final public static int REMOVE_GRAPH_REQUEST_EVT          = 6;

    /**
     * An event that is fired while the user is dragging a box to zoom in on.  This allows 
     * linked graphs to update 'zoom box' drawing as the user drags the mouse.
     */
    final public static int ZOOM_BOX_DRAG_EVT                 = 7;
    
    /**
     * The event that orders the <code>BaseGraph</code> to become activated.
     */
    final public static int GRAPH_SELECTION_EVT               = 8;
    
    
    
    /**
     * The graph that originated or is concerned with this event
     */
    private BaseGraph graph;

    /**
     * An id that uniquely identifies this event
     */
    private int id;


    /**
     * Constructor - no public constructor allowed.
     *
     * @param graph the Graph/Chart that relates to this event
     * @param id the id of the event
     */
    GraphEvent(BaseGraph graph, int id)
    {
        // graph may be null. AddGraphRequestEvent and RemoveGraphRequestEvent both pass null here.
        this.graph = graph;
        // Each subclass passes one of the constants above. The id therefore names the kind of
        // event rather than one particular event.
        this.id = id;
    }


    /**
     * Get the graph related to this event
     *
     * @return a reference to the <code>Graph</code> related to this event
     */
    public BaseGraph getGraph()
    {
        // Returns null for events built without a graph. RemoveGraphRequestEvent overrides this to
        // return its own field instead.
        return graph;
    }


    /**
     * Get the id that uniquely identifies this event
     *
     * @return an id that identifies this event amongst others.
     */
    public int getId()
    {
        return id;
    }
}
