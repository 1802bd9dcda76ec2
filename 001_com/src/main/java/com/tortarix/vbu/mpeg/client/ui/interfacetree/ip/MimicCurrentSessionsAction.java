/*
 * Copies the multicast traffic currently seen on the selected physical interface into the
 * multicast database, then warns if the result would not fit. actionPerformed walks from the
 * session to the physical, its current interface, the IP interface and the traffic table, and
 * falls back to an empty list when any link is missing. It then filters out entries whose source
 * and group type disagree and drops entries already in the IGMP or MLD sets. Only after that does
 * it ask the database to mimic current sessions, and the count of remaining entries feeds the size
 * check that follows.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.ip.AdvancedIpInterface;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptions;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastTrafficTable;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * <code>MimicCurrentSessionsAction</code> manages database updates for importing
 * current traffic.
 */
public class MimicCurrentSessionsAction extends AbstractAction {
    private final MulticastDatabase database;
    private final MpegSession session;
    
    /**
     * Creates a new action to import the current traffic items into the multicast
     * database.
     * 
     * @param session the session governing the import
     * @param database the database to import into
     * @param administrator <code>true</code> if the user has permission to change the
     *      database
     */
    public MimicCurrentSessionsAction(MpegSession session, MulticastDatabase database,
            boolean administrator) {
        super(UiString.getString("MulticastMimicCurrentSessions"));
        this.session = session;
        putValue(SHORT_DESCRIPTION, UiString.getString("tt_MulticastMimicCurrentSessions"));
        putValue(MNEMONIC_KEY, KeyEvent.VK_M);
        this.database = database;
        // Enabled only for administrators with a database that is not already full. This is
        // checked once, at construction.
        setEnabled(administrator && database != null && !database.isDatabaseFull());
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        Physical physical = session.getPhysical();
        Validated<PhysicalInterface> selectedInterface = physical != null ?
            physical.getCurrentInterface() : Validated.INVALID;
        AdvancedIpInterface aii = selectedInterface.isValid() ?
            selectedInterface.getValue().getIpInterface() : null;
        MulticastTrafficTable trafficTable = aii != null ? aii.getMulticastTraffic() :
            null;
        // The raw List cast lets the traffic list be used as a list of subscriptions. The removals
        // below act directly on this list.
        List<MulticastSubscription<? extends IpAddress>> presentMulticasts =
            trafficTable != null ?
                (List) trafficTable.getPresentMulticasts() : Collections.emptyList();
        for (Iterator<MulticastSubscription<? extends IpAddress>> iterator =
                presentMulticasts.iterator(); iterator.hasNext(); ) {
            MulticastSubscription<? extends IpAddress> subscription = iterator.next();
            // Keeps an entry only when having a source address matches the group being an SSM
            // address. For example, a source-specific entry on a non-SSM group is removed, and so
            // is an entry without a source on an SSM group.
            if ((subscription.getSourceAddress() != null) != subscription
                    .getMulticastAddress().isSsmMulticastAddress()) {
                iterator.remove();
            }
        }
        
        MulticastSubscriptions igmpSubscriptions = database.getIgmpSubscriptions();
        // Entries already in the IGMP set are removed under its lock. After the MLD pass below,
        // presentMulticasts holds only traffic that is new to the database.
        synchronized (igmpSubscriptions.getLock()) {
            for (Iterator<MulticastSubscription<? extends IpAddress>> i =
                    presentMulticasts.iterator(); i.hasNext(); ) {
                if (igmpSubscriptions.containsSubscription(i.next())) {
                    i.remove();
                }
            }
        }
        
        MulticastSubscriptions mldSubscriptions = database.getMldSubscriptions();
        synchronized (mldSubscriptions.getLock()) {
            for (Iterator<MulticastSubscription<? extends IpAddress>> i =
                    presentMulticasts.iterator(); i.hasNext(); ) {
                if (mldSubscriptions.containsSubscription(i.next())) {
                    i.remove();
                }
            }
        }
        
        database.mimicCurrentSessions();
        
        Integer databaseSizeLimit = database.getDatabaseSizeLimit();
        // A null limit turns the check off. Otherwise, for example, limit 100, database size 95
        // and 8 new entries give 103 > 100, which shows the warning.
        if (databaseSizeLimit != null && database.getDatabaseSize() +
                presentMulticasts.size() > databaseSizeLimit.intValue()) {
            // The event source is cast to Component to parent the dialog, so the action must be
            // fired from a Swing component.
            JOptionPane.showMessageDialog((Component) ev.getSource(),
                MessageFormat.format(UiString.getString("MulticastMimic_DatabaseFull"),
                    database.getDatabaseSizeLimit()),
                getValue(NAME).toString(), JOptionPane.WARNING_MESSAGE);
        }
    }

}
