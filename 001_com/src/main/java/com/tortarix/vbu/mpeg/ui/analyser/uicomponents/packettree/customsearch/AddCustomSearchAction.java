/*
 * Opens an edit dialog for a new custom search and, once it is confirmed, registers the search
 * with the manager and moves the tree's navigation to it. The task starts with an empty query and
 * a generated name, and is disposed after the dialog closes whatever the outcome.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomPacketSearch;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationAction;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.PacketTree;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * Action which pops up a dialog to add a new custom search
 */
public class AddCustomSearchAction extends NavigationAction {

  private final PacketTree tree;
  private final CustomSearchManager csm;
  private final MpegSession session;

  public AddCustomSearchAction(MpegSession session, PacketTree tree, CustomSearchManager csm) {
    super(UiString.getString("AddCustomSearch"), session.getNavigationManager());
    putValue(MNEMONIC_KEY, KeyEvent.VK_A);
    this.session = session;
    this.csm = csm;
    this.tree = tree;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The two-argument constructor gives the task no query and a name from
    // csm.generateValidName().
    CustomSearchEditTask task = new CustomSearchEditTask(session, csm);
    // get a default owner
    Component owner;
    // The dialog is owned by the component that fired the event; the main frame is used when the
    // source is not a component.
    if (e.getSource() instanceof java.awt.Component) {
      owner = (Component) e.getSource();
    }
    else {
      owner = session.getMainFrame();
    }

    int result = SingleTaskDialog.showDialog(owner, task, false);
    // Only a result of 0 builds and adds the search; any other result just drops the edit.
    if (result == 0) {
      CustomPacketSearch newSearch = task.makeCustomSearch();
      csm.addCustomSearch(newSearch);
      // If the tree has no node for the new search, navigation is skipped.
      NavigationTreeNode newNode = tree.findNode(newSearch);
      if (newNode != null) {
        this.navigateTo(tree.makeNavigationCommand(newNode));
      }
    }
    // Disposal runs on every path so the theme listener registered by the task is removed.
    task.dispose();
  }
}
