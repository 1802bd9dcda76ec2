package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.export.ExportAction;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * Creates the SI-specific actions for the context menu.
 */
public class SiNodePopup implements MenuContent {

  /**
   * Action capable of exporting an SI tree item.
   */
  private final Action export;

  /**
   * Create a Menu Controller for a node.
   *
   * @param session the MPEG session.
   * @param node the SI tree node the menu is for.
   */
  public SiNodePopup(MpegSession session, SITreeNode node) {
    // One export action per popup, bound to the node when the popup is built.
    export = new ExportAction(session, node);
  }

  /**
   * The export action is the only item added.
   */
  public void buildMenu(JPopupMenu menu) {
    menu.add(export);
  }

  /**
   * @return null.
   */
  public Action[] getNavigationLinks() {
    // This popup supplies no navigation links.
    return null;
  }
}
