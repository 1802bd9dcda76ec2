/*
 * Wraps a settings node for a search result, delegating dirty state, panel, apply support, close
 * check and node name to it. When the node matched the query, its label is rendered in bold
 * through Swing's HTML support.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import javax.swing.JPanel;

class SearchNode extends AbstractSettingsNode
{
    @Override
    public boolean isDirty()
    {
        return node.isDirty();
    }

    private SettingsNode node;
    private boolean matchesQuery;

    SearchNode(SettingsNode node, boolean matchesQuery)
    {
        this.node = node;
        this.matchesQuery = matchesQuery;
    }

    @Override
    public JPanel getPanel()
    {
        return node.getPanel();
    }

    @Override
    public String toString()
    {
        if (matchesQuery)
        {
            // A label that begins with <html> is rendered as HTML by Swing components, so the
            // missing closing tag does not matter.
            return "<html><b>" + node.toString() + "</b>";
        }
        else
        {
            return node.toString();
        }
    }

    /**
     * Does nothing, so no component traversal reaches the wrapped node from here.
     */
    @Override
    protected void traverseToUpdateComponents()
    {

    }

    @Override
    public boolean supportsApply()
    {
        return node.supportsApply();
    }

    @Override
    public boolean canClose()
    {
        return node.canClose();
    }

    @Override
    public String getNodeName()
    {
        return node.getNodeName();
    }

}
