/*
 * Navigation command that reopens an SI table or section from its stored identifier list.
 * getNavigationTreeNode asks the PacketTree to add the SI node for those ids and returns it. clone
 * builds a new command sharing the same tree and id list.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.TreeNavigationCommand;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;

/**
 * Command to add an SI table/section when user navigates to a section/table from another part
 * of the tree.
 */
public class SiPacketNavigationCommand extends TreeNavigationCommand {
  private final IdentifierList    ids;
  
  public SiPacketNavigationCommand (final PacketTree tree, final IdentifierList ids) {
    super (tree);
    
    this.ids = ids;
  }

  public NavigationCommand   clone () {
    return new SiPacketNavigationCommand (((PacketTree)getNavigationTree ()), ids);
  }
  
  public NavigationTreeNode getNavigationTreeNode () {
    final PacketTree    tree = (PacketTree)getNavigationTree ();
    
    // Returns null when the command no longer has a tree.
    return tree != null ? tree.addSi (ids) : null;
  }
}
