package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;

/**
 * Visitor that sets the states of program nodes
 *
 */
public class UpdateProgramStatesVisitor extends ProgramTreeVisitorAdapter 
{
    /**
     * Constructor
     * 
     * @param updater
     *            Navigation tree updater
     */
    public UpdateProgramStatesVisitor(NavigationTreeUpdater updater)
    {
        this.updater = updater;
    }
    
    /**
     * Overridden superclass method
     */
    public int visit(ProgramNode node, int context)
    {   
        // Each node computes its own status; the visitor only supplies the updater used to publish
        // it. The context is always returned unchanged.
        node.updateState(updater);
        return context;
    }

    /**
     * Overridden superclass method
     */
    public int visit(ProgramPIDNode node, int context)
    {
        node.updateState(updater);
        return context;
    }

    /**
     * Overridden superclass method
     */
    public int visit(TransportStreamNode node, int context)
    {
        node.updateState(updater);
        return context;
    }
    
	/** Dispatches navigation tree events */
    private NavigationTreeUpdater updater;
    
}
