package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;

/**
 * Visitor that updates program nodes' names
 */
public class UpdateProgramNamesVisitor extends ProgramTreeVisitorAdapter 
{
    /**
     * Constructor
     * 
     * @param updater
     *            Navigation tree updater
     */
    public UpdateProgramNamesVisitor(NavigationTreeUpdater updater)
    {
        this.updater = updater;
    }

    /**
     * Overridden to notify the tree that the program node's name may have
     * changed.
     */
    public int visit(ProgramNode node, int context) 
    {
        // Names are derived when rendered, so notifying a change is enough to refresh them. Other
        // node types keep the adapter's default behaviour.
        updater.nodeChanged(node);
        return context;
    }
    
    /** Dispatches navigation tree events */
    private NavigationTreeUpdater updater;
}
