package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * <code>JoinLeaveSubscriptionAction</code> allows joining/leaving the given IP multicast
 * group when the action is invoked.
 */
class JoinLeaveSubscriptionAction extends AbstractAction {

    private MulticastSubscription<? extends IpAddress> subscription;
    private MulticastDatabase database;
    private final boolean join;
    
    /**
     * This class does no enablement or passive-mode checks of its own; it only delegates to the
     * database.
     */
    public JoinLeaveSubscriptionAction(MulticastDatabase database, boolean join) {
        super(UiString.getString(join ? "MulticastJoin" : "MulticastLeave"));
        this.database = database;
        this.join = join;
        
        putValue(SHORT_DESCRIPTION, UiString.getString(join ?
            "tt_MulticastJoin" : "tt_MulticastLeave"));
    }

    /* (non-Javadoc)
     * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent ev) {
        // setSubscription must be called before invocation; until then this is a no-op.
        if (database == null || subscription == null) {
            return;
        }
        database.setJoin(subscription, join);
    }
    
    /**
     * Sets the multicast subscription that will be acted on by this action.
     * 
     * @param subscription the subscription to act on
     */
    public void setSubscription(MulticastSubscription<? extends IpAddress> subscription) {
        this.subscription = subscription;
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
