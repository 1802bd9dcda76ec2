/*
 * Builds the context menu for a node in the parsed-part tree. When a part is given, XML and raw
 * binary export actions for that part come first. A checkbox bound to the shared model's
 * hidden-fields toggle follows, then expand-all and collapse actions for the tree.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.CollapseAllNodesAction;
import com.tortarix.vbu.mpeg.client.ui.framework.ExpandAllNodesAction;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

public class NodePopup implements MenuContent {

  private ParsedPart selected;
  private LinkedDataModel targetModel;
  private MpegSession mpegSession;
  private JTree tree;
  
  public NodePopup(MpegSession mpegSession, ParsedPart part, LinkedDataModel targetModel, JTree tree) {
    this.mpegSession = mpegSession;
    this.selected = part;
    this.targetModel = targetModel;
    this.tree = tree;
  }
  
  /**
   * @see com.tortarix.vbu.mpeg.client.ui.framework.MenuContent#buildMenu(javax.swing.JPopupMenu)
   */
  public void buildMenu(JPopupMenu menu) {
    // With a null part, only the view items are added.
    if(selected != null) {
      Action export = new ExportToXMLAction(mpegSession, selected);
      menu.add(export);
      // Binary export also needs the model, which holds the bytes that the part's bit offsets
      // refer to.
      export = new ExportToBinaryAction(mpegSession, selected, targetModel);
      menu.add(export);
      menu.addSeparator();
    }
    final SelectableAction showHidden = new ShowHiddenFieldsAction(targetModel, mpegSession);
    JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem();
    // The action configures a checkbox item here instead of being passed to menu.add(Action),
    // which would create a plain menu item with no check state.
    showHidden.configureButton(menuItem);
    menu.add(menuItem);
    menu.addSeparator();
    menu.add(new ExpandAllNodesAction(tree, UiString.getString("ExpandAllNodes")));
    menu.add(new CollapseAllNodesAction(tree, 1, UiString.getString("CollapseAllNodes")));
  }

  
  /**
   * @see com.tortarix.vbu.mpeg.client.ui.framework.MenuContent#getNavigationLinks()
   */
  public Action[] getNavigationLinks() {
    // Returns null rather than an empty array when there are no navigation links.
    return null;
  }
  
}
