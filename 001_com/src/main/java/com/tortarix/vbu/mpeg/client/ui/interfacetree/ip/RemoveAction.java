package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Action that removes the selected multicast subscriptions.
 */
class RemoveAction
        extends AbstractAction
        implements ListSelectionListener {

    private final JTable table;
    private final MulticastDatabase database;
    private final boolean administrator;

    /**
     * Create a new instance
     *
     * @param database      The multicast database holding the subscriptions
     * @param table         The table whose selected subscriptions are removed
     * @param administrator <code>true</code> if the user may remove
     *                      subscriptions
     */
    RemoveAction(final MulticastDatabase database,
                 final JTable            table,
                 final boolean           administrator) {
        super(
                UiString.getString("MulticastRemove"),
                Images.ImagesEnum.Subtract.getIcon()
        );

        this.database = database;
        this.table = table;
        this.administrator = administrator;
        putValue(
                SMALL_ICON,
                Images.ImagesEnum.Subtract.getIcon()
        );
        putValue(
                MNEMONIC_KEY,
                KeyEvent.VK_R
        );
        putValue(
                SHORT_DESCRIPTION,
                UiString.getString("tt_MulticastRemove")
        );

        // Keeps the enabled state in step with the table selection.
        table.getSelectionModel().addListSelectionListener(this);

        // Sets the initial enabled state; the event is not read, so null is accepted.
        valueChanged(null);
    }

    /**
     * Invoked when an action occurs.
     */
    @Override
    public void actionPerformed(final ActionEvent ae) {
        // Get all selected subscriptions
        final List<MulticastSubscription> subs = new ArrayList<MulticastSubscription>(table.getSelectedRowCount());
        // Subscriptions are gathered before any removal, so removing one cannot change what the
        // remaining selected rows refer to.
        for (final int row : table.getSelectedRows()) {
            // Column -1 asks the model for the row's subscription itself
            Object selectedObj = table.getModel().getValueAt(
                    table.convertRowIndexToModel(row),
                    -1
            );
            // Rows whose value is not a subscription are skipped.
            if (selectedObj instanceof MulticastSubscription) {
                subs.add((MulticastSubscription) selectedObj);
            }
        }

        for (final MulticastSubscription sub : subs) {
            // IPv4 subscriptions belong to IGMP and IPv6 to MLD; any other family is ignored.
            switch (sub.getAddressFamily()) {
                case IPv4:
                    database.getIgmpSubscriptions().removeSubscription(sub);
                    break;
                case IPv6:
                    database.getMldSubscriptions().removeSubscription(sub);
                    break;
                default:
                    break;
            }
        }
    }

    ////////////////////////////// ListSelectionListener ///////////////////////

    /**
     * Called whenever the value of the selection changes.
     *
     * @param evt the event that characterizes the change.
     */
    @Override
    public void valueChanged(final ListSelectionEvent evt) {
        // Enabled only for administrators and only while at least one row is selected.
        setEnabled((table.getSelectedRowCount() > 0) && administrator);
    }
}
