/*
 * Swing action that expands every row of the given tree, with a localised tooltip, a fixed icon
 * and the caller's name.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTree;

public class ExpandAllNodesAction extends AbstractAction {
   private final JTree tree;

   public ExpandAllNodesAction(JTree tree, String actionName) {
      this.tree = tree;
      putValue(SHORT_DESCRIPTION, UiString.getString("tt_ExpandAllNodes"));
      putValue(SMALL_ICON, Images.ImagesEnum.ExpandAllNodes.getIcon());
      putValue(NAME, actionName);
   }

   /**
    * Visiting rows top-down means each parent is expanded before its children are reached.
    */
   @Override
   public void actionPerformed(ActionEvent e) {
      // Row count grows as rows expand, so newly shown children are expanded too
      for (int i = 0; i < tree.getRowCount(); i++)
         tree.expandRow(i);
   }
}
