/*
 * Builds a menu action that joins or leaves every multicast subscription at once, with `join`
 * choosing the direction. The constructor sets the label, tooltip and enabled state from the
 * database's IGMP (IPv4) and MLD (IPv6) subscription sets. actionPerformed then calls setAllJoined
 * on each set that is not in passive mode, so a passive set is never changed. All of this state is
 * worked out only in the constructor, so a new instance is needed to reflect later changes in the
 * database.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;

public class JoinLeaveAllSubscriptionsAction extends AbstractAction {

    private final MulticastDatabase database;
    private final boolean join;
    
    public JoinLeaveAllSubscriptionsAction(MulticastDatabase database, boolean join,
            boolean administrator) {
        this.database = database;
        this.join = join;
        
        String name = UiString.getString(join ?
            "MulticastJoinAll" : "MulticastLeaveAll");
        String tooltip = UiString.getString(join ?
            "tt_MulticastJoinAll" : "tt_MulticastLeaveAll");
        
        // Enable only if a database that is not in passive mode has subscriptions.
        MulticastSubscriptions igmpSubscriptions = database.getIgmpSubscriptions();
        boolean igmpEnabled = !igmpSubscriptions.getSubscriptions().isEmpty();
        // Each *CorrectState flag is true when its set is in passive mode, so the outer test
        // passes when at least one set can be changed.
        boolean igmpCorrectState = igmpSubscriptions.isPassiveMode();
        
        MulticastSubscriptions mldSubscriptions = database.getMldSubscriptions();
        boolean mldEnabled = !mldSubscriptions.getSubscriptions().isEmpty();
        boolean mldCorrectState = mldSubscriptions.isPassiveMode();
        
        boolean enabled = false;
        if (!igmpCorrectState || !mldCorrectState) {
            // Only MLD can be changed here. For example, IGMP passive and MLD holding two
            // subscriptions gives an enabled action named for IPv6 only. The tooltip gets the
            // family acted on as {0} and the passive family as {1}.
            if (igmpCorrectState && !mldCorrectState) {
                enabled = mldEnabled;
                name = MessageFormat.format(UiString.getString(join ?
                    "MulticastJoinAllIPvXOnly" : "MulticastLeaveAllIPvXOnly"),
                    IpAddress.Family.IPv6.name());
                tooltip = MessageFormat.format(UiString.getString(join ?
                    "tt_MulticastJoinAllIPvX" : "tt_MulticastLeaveAllIPvX"),
                    IpAddress.Family.IPv6.name(), IpAddress.Family.IPv4.name());
            } else if (!igmpCorrectState && mldCorrectState) {
                enabled = igmpEnabled;
                name = MessageFormat.format(UiString.getString(join ?
                    "MulticastJoinAllIPvXOnly" : "MulticastLeaveAllIPvXOnly"),
                    IpAddress.Family.IPv4.name());
                tooltip = MessageFormat.format(UiString.getString(join ?
                    "tt_MulticastJoinAllIPvX" : "tt_MulticastLeaveAllIPvX"),
                    IpAddress.Family.IPv4.name(), IpAddress.Family.IPv6.name());
            } else {
                // Both sets can be changed, so one non-empty set is enough. When both are passive,
                // enabled stays false and the generic name and tooltip remain.
                enabled = igmpEnabled || mldEnabled;
            }
        }
        
        // For non-administrators the action is always disabled, whatever the subscriptions.
        setEnabled(administrator && enabled);
        
        putValue(SHORT_DESCRIPTION, tooltip);
        putValue(NAME, name);
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        MulticastSubscriptions igmpSubscriptions = database.getIgmpSubscriptions();
        if (!igmpSubscriptions.isPassiveMode()) {
            igmpSubscriptions.setAllJoined(join);
        }
        
        MulticastSubscriptions mldSubscriptions = database.getMldSubscriptions();
        if (!mldSubscriptions.isPassiveMode()) {
            mldSubscriptions.setAllJoined(join);
        }
    }
}
