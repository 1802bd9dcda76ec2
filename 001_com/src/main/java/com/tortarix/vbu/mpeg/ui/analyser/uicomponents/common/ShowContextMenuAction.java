/*
 * Opens the selected navigation node's popup menu just below that node's row in the tree. It acts
 * only when the action is fired from a `JButton` and a node is selected, so the menu can be raised
 * from a toolbar button instead of a right-click.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Encapsulate the "show context menu" behaviour.
 */
public class ShowContextMenuAction extends AbstractAction
{
	/**
	 * The tree whose selected node supplies both the popup and the on-screen position.
	 */
	private final NavigationTree tree;

    public ShowContextMenuAction(String name, Icon icon, NavigationTree tree)
    {
        super(name, icon);
        this.tree = tree;
    }

    public void actionPerformed(ActionEvent ev)
    {
        NavigationTreeNode selectedNode = tree.getSelectedNode();

        if (selectedNode != null)
        {
            // Assumes the tree component is a `JTree` backed by a `DefaultTreeModel`;
            // `getPathToRoot` yields the root-to-node chain needed to build a `TreePath`.
            DefaultTreeModel model = (DefaultTreeModel)((JTree)tree.getTreeComponent()).getModel();
            TreePath tp = new TreePath(model.getPathToRoot(selectedNode));
            Rectangle r = ((JTree) tree.getTreeComponent()).getPathBounds(tp);
            // Only button sources open the popup; a key binding or menu item firing this action
            // does nothing.
            if (ev.getSource() instanceof JButton)
            {
                // Centres the popup horizontally under the row: bounds x=10, width=80, y=40,
                // height=20 give the point (50, 60).
                selectedNode.invokePopup(tree, r.x+r.width/2, r.y+r.height);
            }
        }
    }
}
