/*
 * Navigation command bound to a PacketTree and an EthernetFilter; resolving it makes the tree add
 * a data-flow node for that filter and hands that node back.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.api.analysis.transport.EthernetFilter;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.TreeNavigationCommand;

public class DataFlowNavigationCommand extends TreeNavigationCommand
{
  private final EthernetFilter filter;

  public DataFlowNavigationCommand(PacketTree tree, EthernetFilter filter)
  {
    super(tree);
    this.filter = filter;
  }
  
  public NavigationCommand clone()
  {
    // The copy passes on the same filter reference and tree.
    return new DataFlowNavigationCommand(((PacketTree)getNavigationTree()), filter);
  }
  

  public NavigationTreeNode getNavigationTreeNode()
  {
    PacketTree tree = (PacketTree)getNavigationTree();
    // With no tree attached nothing is added and the result is null.
    return (tree != null) ? tree.addDataFlow(filter) : null;
  }
}
