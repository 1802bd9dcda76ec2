/*
 * Draws navigation tree nodes, taking each row's text, tooltip and icon from the node and showing
 * expired nodes as disabled.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.uicomponents.TekTreeCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;

@SuppressWarnings("serial")
public class NavigationTreeNodeRenderer extends TekTreeCellRenderer
{
    public NavigationTreeNodeRenderer()
    {
        //Make background transparent.
        setBackgroundNonSelectionColor(new Color(0, 0, 0, 0));
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // CHECKSTYLE:OFF
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        // The assert is only checked when assertions are enabled; otherwise a value that is not a
        // node fails at the cast below with a ClassCastException.
        assert (value instanceof NavigationTreeNode);
        NavigationTreeNode node = (NavigationTreeNode)value;

        setText(node.getText());
        setEnabled(!node.isExpired());
        setToolTipText(node.getToolTipText());

        // One renderer instance paints every row, so a node's own icon is set directly, while a
        // node without one resets the leaf, open and closed icons to the defaults.
        Icon icon = node.getIcon();
        if (icon != null) {
            setIcon(icon);
        } else {
            setLeafIcon(getDefaultLeafIcon());
            setOpenIcon(getDefaultOpenIcon());
            setClosedIcon(getDefaultClosedIcon());
        }
        return this;
        // CHECKSTYLE:ON
    }
}
