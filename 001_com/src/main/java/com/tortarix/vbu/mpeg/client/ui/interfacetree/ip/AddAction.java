package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

/**
 * Action for adding a multicast subscription.
 */
@SuppressWarnings("serial")
class AddAction extends AbstractAction {

    /**
     * The database of multicast subscriptions for the multicast group.
     */
    private final MulticastDatabase database;

    /**
     * Flag that signifies that the user is an administrator user.
     */
    private final boolean administrator;

    /**
     * Construct a new add multicast action.
     *
     * @param database The multicast database representing the protocol and list of multicast subscriptions to operate on.
     * @param administrator Flag set to {@code true} if the user is an administrator user.
     */
    AddAction(MulticastDatabase database, boolean administrator) {
        // The action name is reused below as the start of the task dialog title.
        super(UiString.getString("MulticastAdd"));
        this.database = database;
        this.administrator = administrator;

        putValue(SMALL_ICON, Images.ImagesEnum.Plus.getIcon());
        putValue(MNEMONIC_KEY, KeyEvent.VK_A);
        putValue(SHORT_DESCRIPTION, UiString.getString("tt_MulticastAdd"));

        // Disable the add action if not running as an administrator or the database has no subscription slot left
        setEnabled(administrator && database != null && !database.isDatabaseFull());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Fire up the add multicast task to create a new subscription
        AddMulticastTask task = new AddMulticastTask(database, UiString.getString("MulticastAdd") + UiString.getString("MenuEllipses"), null, null, administrator);
        // A return of 0 means the dialog was accepted. Any other result skips straight to dispose,
        // and nothing is added.
        if (SingleTaskDialog.showDialog((Component) e.getSource(), task, false) == 0) {
            // The dialog was accepted - get the multicast and whether it should be initially joined
            MulticastSubscription<?> newSubscription = task.getSelectedMulticast();
            // This is false whenever the check box is disabled for passive mode, even if it had
            // been ticked. It is true when the check box is not shown.
            boolean initialState = task.getInitiallyJoined();

            // The selected multicast is null unless validateContents built a subscription from the
            // fields.
            if (newSubscription != null && database != null) {
                // Subscribe to the multicast
                // Use the initial state if one was set up (but note that it may not have been if passive mode was active)
                switch (newSubscription.getAddressFamily()) {
                // The family of the new subscription decides which list receives it. IGMP takes
                // IPv4 and MLD takes IPv6.
                case IPv4:
                    database.getIgmpSubscriptions().addSubscription((MulticastSubscription<IpAddress.V4>) newSubscription, initialState);
                    break;

                case IPv6:
                    database.getMldSubscriptions().addSubscription((MulticastSubscription<IpAddress.V6>) newSubscription, initialState);
                    break;

                default:
                    break;
                }
            }
        }

        // This runs on every path, including cancel. It unregisters the task from both
        // subscription lists.
        task.dispose();
    }
}
