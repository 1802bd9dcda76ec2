/*
 * Tree node whose user object is a CustomPacketSearch. Its text and id are that search's name, and
 * its popup menu puts Edit ahead of the inherited entries. Edit opens a CustomSearchEditTask on
 * the current search and, when confirmed, replaces it in the manager and navigates to the new node
 * or the parent. Remove navigates to the parent and then removes the search from the manager.
 * disposeImpl clears session, tree and csm, which both actions rely on.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomPacketSearch;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationAction;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.PacketSearchNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.PacketTree;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;

/**
 * Node representing a custom search
 */
public class CustomSearchNode extends PacketSearchNode {

  private final EditCustomSearchAction editAction;
  private MpegSession session;
  private PacketTree tree;
  private CustomSearchManager csm;

  public CustomSearchNode(MpegSession session, CustomSearchManager csm,
      PacketTree tree, NavigationTreeUpdater updater) {
    super(updater);
    this.session = session;
    this.tree = tree;
    this.csm = csm;
    // The inner action constructors read session.getNavigationManager(), so session must be
    // assigned before they are created.
    this.editAction = new EditCustomSearchAction();
    this.setRemoveAction(new RemoveCustomSearchAction());
  }

  @Override
  protected void disposeImpl() {
    super.disposeImpl();
    this.session = null;
    this.tree = null;
    this.csm = null;
  }

  @Override
  public PacketSearch getPacketSearch() {
    return getCustomPacketSearch();
  }

  @Override
  public PacketSearch getAllPacketsSearch() {
    // The whole-stream search comes from the session's transport stream; null when there is no
    // stream.
    TransportStream ts = this.session.getTransportStream();
    return ts != null ? ts.getPacketSearch() : null;
  }

  @Override
  public String getText() {
    CustomPacketSearch search = getCustomPacketSearch();
    return search != null ? search.getName() : null;
  }

  @Override
  public String getId() {
    // The id is the search's name, so a renamed search gives a different id.
    return getText();
  }

  @Override
  public void buildMenu(JPopupMenu menu) {
    menu.add(editAction);
    menu.addSeparator();
    super.buildMenu(menu);
  }

  @Override
  public void setUserObject(Object userObject) {
    // Only a CustomPacketSearch or null is accepted; anything else trips the assert and is
    // otherwise ignored. Both actions are enabled only while a search is attached.
    if ((userObject == null) || (userObject instanceof CustomPacketSearch)) {
      super.setUserObject(userObject);
      editAction.setEnabled(userObject != null);
      getRemoveAction().setEnabled(userObject != null);
    }
    else {
      assert false;
    }
  }

  // helpers
  protected CustomPacketSearch getCustomPacketSearch() {
    Object o = getUserObject();
    return o instanceof CustomPacketSearch ? (CustomPacketSearch) o : null;
  }

  //action
  private class EditCustomSearchAction extends NavigationAction {

    public EditCustomSearchAction() {
      super(UiString.getString("Edit") + "...", session.getNavigationManager());
      putValue(MNEMONIC_KEY, KeyEvent.VK_E);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      CustomPacketSearch search = getCustomPacketSearch();
      if (search == null) {
        return;
      }

      CustomSearchEditTask task = new CustomSearchEditTask(session, search, csm);
      // get a default owner
      Component owner;
      if (e.getSource() instanceof java.awt.Component) {
        owner = (Component) e.getSource();
      }
      else {
        owner = session.getMainFrame();
      }

      int result = SingleTaskDialog.showDialog(owner, task, false);
      if (result == 0) {
        // The parent is read before the manager changes, to serve as the fallback navigation
        // target.
        NavigationTreeNode parent = (NavigationTreeNode) CustomSearchNode.this.getParent();
        CustomPacketSearch newSearch = task.makeCustomSearch();
        // Removing first lets a search that keeps its name be re-added; addCustomSearch rejects a
        // name already present.
        csm.removeCustomSearch(search);
        csm.addCustomSearch(newSearch);
        NavigationTreeNode newNode = tree.findNode(newSearch);
        if (newNode == null) {
          // not found in the tree, go to the parent instead
          newNode = parent;
        }
        this.navigateTo(tree.makeNavigationCommand(newNode));
      }
      // Disposed on every path, confirmed or not, so the task's theme listener is removed.
      task.dispose();
    }
  }

  private class RemoveCustomSearchAction extends NavigationAction {

    public RemoveCustomSearchAction() {
      super(UiString.getString("Remove"), session.getNavigationManager());
      putValue(MNEMONIC_KEY, KeyEvent.VK_R);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      CustomPacketSearch search = getCustomPacketSearch();
      if (search == null) {
        return;
      }

      // The parent is read while this node is still in the tree, before the manager notifies its
      // listeners of the removal.
      NavigationTreeNode parent = (NavigationTreeNode) CustomSearchNode.this.getParent();
      // navigate to the parent before removing
      this.navigateTo(tree.makeNavigationCommand(parent));
      csm.removeCustomSearch(search);
    }
  }
}
