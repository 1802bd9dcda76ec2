/*
 * A navigation command that also carries a graph's persistence string, so a navigation target can
 * name the graph to show. clone copies the tree, the node, the fragment and that string.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.client.ui.framework.DefaultNavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;

/**
 * Navigation command that carries a graph persistence string
 */
public class TekGraphNavigationCommand extends DefaultNavigationCommand
{

    private String graphPersistenceId;

    public TekGraphNavigationCommand(NavigationTree navigationTree, NavigationTreeNode navigationTreeNode, String fragment,
        String graphPersistenceString)
    {
        super(navigationTree, navigationTreeNode, fragment);
        graphPersistenceId = graphPersistenceString;
    }

    public NavigationCommand clone()
    {
        return new TekGraphNavigationCommand(getNavigationTree(), getNavigationTreeNode(), getFragment(),
            getGraphPersistenceString());
    }

    public String getGraphPersistenceString()
    {
        return graphPersistenceId;
    }

    public boolean resolveFragment(String fragment)
    {
        // The whole fragment is stored as the graph's persistence string, and the call always
        // reports success.
        graphPersistenceId = fragment;
        return true;
    }
}
