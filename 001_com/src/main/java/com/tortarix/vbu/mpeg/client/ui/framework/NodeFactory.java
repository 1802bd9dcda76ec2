/*
 * Builds a navigation tree node to hold a given user object.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

public interface NodeFactory
{
    public NavigationTreeNode createNode(Object userObject);
}
