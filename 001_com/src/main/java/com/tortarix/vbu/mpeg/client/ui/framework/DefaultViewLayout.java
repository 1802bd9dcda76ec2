/*
 * Shows the tabs for one navigation tree node and keeps the selected tab in step with navigation
 * history. initialise takes the node and context object from a command and lets subclasses build
 * the tabs. It then either selects the tab named by the command's fragment or writes the current
 * tab's title back into the command. TabChangeHandler turns later tab changes into new navigation
 * commands, and it is detached while initialise selects tabs. release allows another initialise;
 * dispose also drops the handler and disposes the tab components.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Deprecated
public abstract class DefaultViewLayout extends JTabbedPane implements ViewLayout, Updateable, Disposable {
   private TabChangeHandler tabChangeHandler;

   protected NavigationTreeNode treeNode;
   protected Object userObject;

   public DefaultViewLayout(NavigationManager navManager) {
      setBorder(BorderFactory.createEmptyBorder());
      tabChangeHandler = new TabChangeHandler(navManager);
   }

   @Override
   public Component getViewComponent() {
      return this;
   }

   /**
    * Returning true makes revalidate requests from tab contents stop at this pane instead of
    * climbing to its ancestors.
    */
   @Override
   public boolean isValidateRoot() {
      return true;
   }

   @Override
   public final void initialise(TreeNavigationCommand command) {
      userObject = command.getApiContextObject();
      treeNode = command.getNavigationTreeNode();

      // Detached first so that the tab building in doInitialise and the selection below raise no
      // navigation commands; it is attached again at the end.
      if (tabChangeHandler != null)
         removeChangeListener(tabChangeHandler);

      doInitialise(command);

      // Falls back to the first tab when none is selected.
      int idx = getSelectedIndex();

      if (idx < 0)
         idx = 0;

      String subLevelUri = command.getFragment();

      if (subLevelUri != null) {
         if (subLevelUri.startsWith("/"))
            subLevelUri = subLevelUri.substring(1);

         // Example: fragment "/Details/Graph" becomes "Details/Graph". That selects the tab titled
         // Details, ignoring case, and leaves "Graph" as the sub-level URI. "Details" alone leaves
         // null. If no title matches, the earlier index is kept.
         int splitterIdx = subLevelUri.indexOf('/');
         String targetTab = splitterIdx > -1 ? subLevelUri.substring(0, splitterIdx) : subLevelUri;
         subLevelUri = splitterIdx > -1 ? subLevelUri.substring(splitterIdx + 1) : null;

         int len = getTabCount();

         for (int i = 0; i < len; i++) {
            if (targetTab.equalsIgnoreCase(getTitleAt(i))) {
               setSelectedIndex(i);
               idx = i;
               break;
            }
         }
      } else
         command.resolveFragment(getTitleAt(idx));

      selectTabLocalContext(idx, idx > -1 ? getTitleAt(idx) : null, subLevelUri);

      if (tabChangeHandler != null)
         addChangeListener(tabChangeHandler);
   }

   @Override
   public BasePanel floatTarget(TreeNavigationCommand cmd) {
      return null;
   }

   protected void selectTabLocalContext(int index, String title, String subLevelUri) {
   }

   protected void doInitialise(TreeNavigationCommand command) {
      initialise();
   }

   protected void initialise() {
   }

   /**
    * Leaves the handler in place, so a later initialise attaches it again.
    */
   @Override
   public void release() {
      if (tabChangeHandler != null)
         removeChangeListener(tabChangeHandler);

      stopUpdating();

      treeNode = null;
      userObject = null;
   }

   /**
    * Unlike release, this drops the handler, so a later initialise attaches no listener.
    * Disposable tab components are disposed before all tabs are removed.
    */
   @Override
   public void dispose() {
      release();
      tabChangeHandler = null;

      for (int i = 0; i < getTabCount(); i++) {
         Component comp = getComponentAt(i);

         if (comp instanceof Disposable)
            ((Disposable) comp).dispose();
      }

      removeAll();
   }

   private class TabChangeHandler implements ChangeListener {
      private final NavigationManager navManager;

      public TabChangeHandler(NavigationManager navMgr) {
         navManager = navMgr;
      }

      @Override
      public void stateChanged(ChangeEvent event) {
         int sel = getSelectedIndex();

         if (sel < 0)
            return;

         stopUpdating();
         // Works on a clone of the manager's current command and records it only when the new tab
         // title is accepted as its fragment; updating is paused meanwhile.
         NavigationCommand basicNavCmd = navManager.getCurrentNavigationCommand().clone();

         if (basicNavCmd.resolveFragment(getTitleAt(sel)))
            navManager.addCommand(basicNavCmd);

         startUpdating();
      }
   }
}
