package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.floating.actions.CloseAllAction;
import com.tortarix.vbu.mpeg.client.ui.floating.actions.TearOffsDialogAction;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * A menu that keeps track of all the tear-offs available for use.
 */
class TearOffsMenu implements TearOffSupport.TearOffListener {

    /** The tear-off manager */
    private final TearOffSupport tearOffManager;

    /** Close all tear-offs action */
    private final Action closeAllAction;

    /** Action for displaying the TearOffsDialog */
    private final Action tearOffsDialogAction;

    /** List of the activate tear-off actions for each individual tear-off */
    private final List<ActivateTearOffAction> activateTearOffActions = new ArrayList<ActivateTearOffAction>(11);

    /** The parent Tear-Offs menu */
    private final JMenu menu = new JMenu(UiString.getString("TearOffs"));

    /** The number of menu items before the dynamic list starts */
    private static final int PRE_DYNAMIC_COUNT = 2;

    /**
     * CTOR
     * 
     * @param tearOffManager the tear-off manager Cannot be {@code null}
     * @param frame the primary frame holding this menu
     */
    public TearOffsMenu(TearOffSupport tearOffManager, Frame frame) {
        // The menu stays disabled until the first tear-off arrives. tearOffClosed disables it
        // again when the last entry goes.
        menu.setMnemonic(KeyEvent.VK_T);
        menu.setEnabled(false);

        this.tearOffManager = tearOffManager;

        // Close All
        closeAllAction = new CloseAllAction(tearOffManager);
        // Close All is item 0 and the dialog action is item 1, which is why PRE_DYNAMIC_COUNT is
        // 2. The separator follows at item 2, so dynamic entries start at item 3.
        menu.add(closeAllAction);

        // TearOffs Dialog
        tearOffsDialogAction = new TearOffsDialogAction(tearOffManager, frame);
        // The dialog action is enabled only while at least one tear-off is listed.
        tearOffsDialogAction.setEnabled(false);
        menu.add(tearOffsDialogAction);

        // Add this object to the list of listeners so we can get updates
        tearOffManager.addTearOffListener(this);

        // Get all the existing tearoffs
        List<TearOffFrame> tearOffs = tearOffManager.getTearOffs();
        int size = tearOffs.size();
        for (int i = 0; i < size; ++i) {
            // This replays tear-offs that existed before this menu registered. The second argument
            // is used as the tear-off's position, not as a count.
            tearOffAdded(tearOffs.get(i), i);
        }
    }

    /**
     * @return the menu item
     */
    public JMenuItem getMenuItem() {
        return menu;
    }

    /**
     * @see com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport.TearOffListener#tearOffAdded(com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame,
     *      int)
     */
    @Override
    public void tearOffAdded(TearOffFrame frame, int numTearOffs) {
        // Only the first entry adds the separator. It is the last menu item whenever the dynamic
        // list is empty, and tearOffClosed relies on that to remove it.
        if (activateTearOffActions.isEmpty()) {
            // The first tear-off has been added
            tearOffsDialogAction.setEnabled(true);

            // Enable the menu and put in a separator
            menu.setEnabled(true);
            menu.addSeparator();
        }

        // Only positions 0 to 9 get an entry. A tear-off added further down is not listed.
        if (numTearOffs < ActivateTearOffAction.MAX_TEAROFFS_IN_MENU) {
            // Remove any excess tear-off entries
            while (activateTearOffActions.size() >= ActivateTearOffAction.MAX_TEAROFFS_IN_MENU) {
                activateTearOffActions.remove(activateTearOffActions.size() - 1).dispose();
                // The dynamic entries are always the tail of the menu, so the last item is the
                // last entry.
                menu.remove(menu.getItemCount() - 1);
            }

            // Add the new tearoff to the menu
            ActivateTearOffAction action = new ActivateTearOffAction(frame, numTearOffs);
            // The menu position is the tear-off position plus the two fixed items and the
            // separator. Position 0 becomes menu item 3.
            menu.insert(action, numTearOffs + PRE_DYNAMIC_COUNT + 1);
            activateTearOffActions.add(numTearOffs, action);

            // Update all the index numbers
            int sz = activateTearOffActions.size();
            // Entries after the insert have shifted by one, so their shortcut digits are rebuilt.
            int ii = numTearOffs + 1;
            while (ii < sz) {
                activateTearOffActions.get(ii).setIndex(ii);
                ii++;
            }
        }
    }

    /**
     * @see com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport.TearOffListener#tearOffClosed(com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame,
     *      int)
     */
    @Override
    public void tearOffClosed(TearOffFrame frame, int index) {
        // A tear-off closed at position 10 or beyond had no entry, but the empty check below still
        // runs.
        if (index < ActivateTearOffAction.MAX_TEAROFFS_IN_MENU) {
            // Remove the closed tearoff
            activateTearOffActions.remove(index).dispose();
            // This uses the same offset as the insert in tearOffAdded.
            menu.remove(index + PRE_DYNAMIC_COUNT + 1);

            // Update all the index numbers
            int sz = activateTearOffActions.size();
            for (int ii = index; ii < sz; ++ii) {
                activateTearOffActions.get(ii).setIndex(ii);
            }

            // Add in any missing ActivateTearOffs if any
            int maxSz = Math.min(ActivateTearOffAction.MAX_TEAROFFS_IN_MENU, tearOffManager.getTearOffs().size());
            // This refill expects the manager's list to no longer hold the closed tear-off. Item
            // sz is then the first tear-off not yet shown, and it is appended after the existing
            // entries.
            while (sz < maxSz) {
                ActivateTearOffAction action = new ActivateTearOffAction(tearOffManager.getTearOffs()
                        .get(sz), sz);
                menu.add(action);
                activateTearOffActions.add(action);

                sz = activateTearOffActions.size();
            }
        }

        if (activateTearOffActions.isEmpty()) {
            // There aren't any more tear-offs so disable some things
            tearOffsDialogAction.setEnabled(false);
            // This removes the separator, which is the last item once no entries remain.
            menu.remove(menu.getItemCount() - 1);
            menu.setEnabled(false);
        }

    }

    /**
     * Dynamic menu item entries for each tear-off.
     */
    private class ActivateTearOffAction extends AbstractAction implements Disposable, PropertyChangeListener {
        /**
         * Each entry listens to its frame's "title" property so its label follows title changes.
         * dispose must run to detach that listener.
         */
        private TearOffFrame tearOff;
        /**
         * The index stays -1 until setIndex finds a hosted panel.
         */
        private int index = -1;

        /** The maximum number of tear-offs to dynamically list in the menu */
        public static final int MAX_TEAROFFS_IN_MENU = 10;

        /**
         * CTOR - This action will activate the input tear-off
         * 
         * @param tearOff the tear-off
         * @param index the index of the tear-off (between 0-9) or instead the
         *        short-cut for the menu will be the same as the tear-off index
         */
        public ActivateTearOffAction(TearOffFrame tearOff, int index) {
            this.tearOff = tearOff;
            tearOff.addPropertyChangeListener("title", this);
            setIndex(index);
        }

        /**
         * @see com.tortarix.vbu.mpeg.Disposable#dispose()
         */
        @Override
        public void dispose() {
            // Detaching here keeps a closed frame from holding this entry alive through its
            // listener list.
            tearOff.removePropertyChangeListener("title", this);
            tearOff = null;
        }

        /**
         * Updates the short cut number and mnemonic of the menu entry
         * 
         * @param index the new index Between 0-9
         */
        public void setIndex(int index) {
            // With no hosted panel, the name, mnemonic and stored index are all left unchanged.
            BasePanel panel = tearOff.getHostedPanel();
            if (panel == null) {
                // The frame is closed or in the process of closing or opening
                return;
            }
            this.index = index;
            assert (index < MAX_TEAROFFS_IN_MENU);

            // Short-cut numbers run 1-9, then 0 for the tenth entry
            int mnemonic = (index + 1) % 10;

            // For index 2 the label becomes "3. <title>", and for index 9 it becomes "0. <title>".
            StringBuilder sb = new StringBuilder(panel.getWindowTitle()); // Gets
                                                                          // the
                                                                          // localized
                                                                          // name
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_0 + mnemonic);
            // Both inserts go to the front, so ". " goes in before the digit to produce "<digit>.
            // <title>".
            sb.insert(0, ". ");
            sb.insert(0, Integer.toString(mnemonic));
            putValue(Action.NAME, sb.toString());
        }

        /**
         * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Title has changed, forward on the message
            setIndex(index);
        }

        /**
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // tearOff is null after dispose, and a click then does nothing.
            if (tearOff != null) {
                // Bring this tear-off to front
                tearOffManager.bringToFront(tearOff);
            }
        }
    }
}
