package com.tortarix.vbu.mpeg.client.ui.export;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.client.ui.framework.ToolbarContent;

import java.awt.Component;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Implementation of the ToolbarContent interface which permits exporting the current tree node to XML
 */

public class ExportToolbarContent implements ToolbarContent
{
    private final NavigationTree tree;
    private final ExportAction action;
    private List<? extends Component> componentList;

    /**
     * Construct the toolbar content object
     *
     * @param session
     *            The MPEG session object
     * @param tree
     *            the tree on which to act
     */

    public ExportToolbarContent(final MpegSession session, final NavigationTree tree)
    {
        // The action starts targeted at whatever node is selected when the toolbar is built.
        action = new ExportAction(session, tree.getSelectedNode());
        this.tree = tree;
    }

    @Override
    public Action[] getNavigationLinks()
    {
        return null;
    }

    @Override
    public List<? extends Component> getToolbarComponents()
    {
        if (componentList == null)
        {
            // Created once, so every call returns the same button bound to the single action.
            componentList = Collections.singletonList(new JButton(action));
        }
        return componentList;
    }

    @Override
    public void update()
    {
        // Retargets the shared action so its enablement tracks the tree's current selection.
        action.setTargetNode(tree.getSelectedNode());
    }
}
