/*
 * Fills the context menu of a multicast subscription table with join/leave, add/remove,
 * import/export, mimic and protocol actions, split into groups by separators. buildMenu creates
 * fresh action instances on every call. Their enabled states are set in their constructors, so
 * they reflect the selection and database at the moment the menu is built.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * <code>MulticastSubscriptionPopup</code> builds the context menu for a table of
 * multicast subscriptions.
 */
class MulticastSubscriptionPopup implements MenuContent {

    private final MulticastSubscriptionTable subscriptionTable;
    private final MulticastDatabase database;
    private final MpegSession session;
    private boolean administrator;
    
    public MulticastSubscriptionPopup(MpegSession session, MulticastDatabase database,
            MulticastSubscriptionTable subscriptionTable) {
        this.session = session;
        this.database = database;
        this.subscriptionTable = subscriptionTable;
        // The administrator flag is fixed from the session user at construction and passed to
        // every action here that takes one; ExportAction receives none.
        this.administrator = session.getUser() == UserType.Administrator;
    }

    @Override
    public void buildMenu(JPopupMenu menu) {
        menu.add(new JoinLeaveSelectedSubscriptionsAction(database, subscriptionTable,
            true, administrator));
        menu.add(new JoinLeaveSelectedSubscriptionsAction(database, subscriptionTable,
            false, administrator));
        menu.addSeparator();
        menu.add(new JoinLeaveAllSubscriptionsAction(database, true, administrator));
        menu.add(new JoinLeaveAllSubscriptionsAction(database, false, administrator));
        menu.addSeparator();
        menu.add(new AddAction(database, administrator));
        menu.add(new RemoveAction(database, subscriptionTable, administrator));
        menu.addSeparator();
        menu.add(new ImportAction(database, subscriptionTable, administrator));
        menu.add(new ExportAction(database));
        menu.add(new MimicCurrentSessionsAction(session, database, administrator));
        menu.addSeparator();
        menu.add(new ProtocolsAction(database, administrator));
    }

    @Override
    public Action[] getNavigationLinks() {
        // Returns null, so this menu offers no navigation links.
        return null;
    }

}
