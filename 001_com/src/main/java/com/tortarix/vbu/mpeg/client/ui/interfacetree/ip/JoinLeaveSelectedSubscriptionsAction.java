/*
 * Joins or leaves only the subscriptions selected in a MulticastSubscriptionTable, handing each
 * one to the IGMP or MLD subscription set that contains it. The constructor reads the selection
 * once to decide whether the action is enabled. actionPerformed reads the selection again when
 * invoked and skips any set in passive mode. setDatabase can swap the database after construction,
 * but the enabled state is not recomputed when it does.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptions;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * <code>JoinLeaveSelectedSubscriptionsAction</code> allows joining/leaving IP multicast
 * groups based on the current selections in a given subscription table.
 */
class JoinLeaveSelectedSubscriptionsAction extends AbstractAction {

    private MulticastDatabase database;
    private final MulticastSubscriptionTable subscriptionTable;
    private final boolean join;
    
    public JoinLeaveSelectedSubscriptionsAction(MulticastDatabase database,
            MulticastSubscriptionTable subscriptionTable, boolean join,
            boolean administrator) {
        super(UiString.getString(join ?
            "MulticastJoinSelected" : "MulticastLeaveSelected"));
        this.database = database;
        this.subscriptionTable = subscriptionTable;
        this.join = join;
        
        putValue(SHORT_DESCRIPTION, UiString.getString(join ?
            "tt_MulticastJoinSelected" : "tt_MulticastLeaveSelected"));
        
        // Enable only when any of the selected subscriptions are available in updatable
        // databases.
        boolean hasIgmp = false;
        boolean hasMld = false;
        List<MulticastSubscription<?>> subscriptions
            = subscriptionTable.getSelectedSubscriptions();
        // Scans the selection only until both an IPv4 and an IPv6 entry are found. A family other
        // than these two sets neither flag.
        for (MulticastSubscription<?> sub : subscriptions) {
            switch (sub.getAddressFamily()) {
            case IPv4: hasIgmp = true; break;
            case IPv6: hasMld = true; break;
            }
            if (hasIgmp && hasMld) {
                break;
            }
        }
        // Enabled when some selected family has a non-passive set. For example, a selection of
        // only IPv6 entries with MLD passive stays disabled even if IGMP can be changed.
        setEnabled(administrator && (
            (hasIgmp && !database.getIgmpSubscriptions().isPassiveMode()) ||
            (hasMld && !database.getMldSubscriptions().isPassiveMode())) );
    }

    /* (non-Javadoc)
     * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent ev) {
        // Returns without effect when there is no database or table, such as after
        // setDatabase(null).
        if (database == null || subscriptionTable == null) {
            return;
        }
        
        List<MulticastSubscription<?>> selectedSubscriptions =
            subscriptionTable.getSelectedSubscriptions();
        
        MulticastSubscriptions igmpSubscriptions = database.getIgmpSubscriptions();
        // The passive check and the setJoined calls run in one block synchronized on the set's
        // lock. Entries this set does not contain are skipped here and left to the MLD pass below.
        synchronized (igmpSubscriptions.getLock()) {
            if (!igmpSubscriptions.isPassiveMode()) {
                for (MulticastSubscription<?> sub : selectedSubscriptions) {
                    if (igmpSubscriptions.containsSubscription(sub)) {
                        igmpSubscriptions.setJoined(sub, join);
                    }
                }
            }
        }
        
        MulticastSubscriptions mldSubscriptions = database.getMldSubscriptions();
        synchronized (mldSubscriptions.getLock()) {
            if (!mldSubscriptions.isPassiveMode()) {
                for (MulticastSubscription<?> sub : selectedSubscriptions) {
                    if (mldSubscriptions.containsSubscription(sub)) {
                        mldSubscriptions.setJoined(sub, join);
                    }
                }
            }
        }
    }
    
    /**
     * Sets the subscriptions database to work with.
     * 
     * @param database the new database to work with
     */
    public void setDatabase(MulticastDatabase database) {
        this.database = database;
    }
}
