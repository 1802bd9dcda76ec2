package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

/**
 * UI utility class for IGMP and MLD protocol changes for an IPv4 or IPv6
 * interface.
 */
class ProtocolsAction
        extends AbstractAction {

    /**
     * Property key fired after the protocol versions are changed; listeners see false to true.
     */
    public static final String PROTOCOL_VERSION_CHANGE = "ProtocolVersionChange";
    private final MulticastDatabase database;

    /**
     * Constructor
     *
     * @param database  The multicast database whose protocol versions are
     *                  changed
     * @param enable    <code>true</code> if such an action should currently be
     *                  enabled
     */
    ProtocolsAction(
            final MulticastDatabase database,
            final boolean enable
    ) {
        super(UiString.getString("MulticastProtocols") + UiString.getString("MenuEllipses"));
        this.database = database;

        putValue(
                SMALL_ICON,
                Images.ImagesEnum.MulticastProtocol.getIcon()
        );
        putValue(
                MNEMONIC_KEY,
                KeyEvent.VK_P
        );
        putValue(
                SHORT_DESCRIPTION,
                UiString.getString("tt_MulticastProtocols")
        );
        // Stays false. firePropertyChange does not store a value, so every accepted dialog fires
        // the change again.
        putValue(
                PROTOCOL_VERSION_CHANGE,
                false
        );

        setEnabled(enable);
    }

    /**
     * Invoked when an action occurs.
     */
    @Override
    public void actionPerformed(final ActionEvent ae) {
        // Disposed in the finally block, so it is released on cancel and on an exception alike.
        final MulticastProtocolsTask task = new MulticastProtocolsTask(database);
        try {
            // The event source must be a Component, or the cast throws.
            final int answer = SingleTaskDialog.showDialog(
                    (Component) ae.getSource(),
                    task,
                    false
            );
            // 0 means the dialog was accepted
            if (answer == 0) {
                // Both versions are written from the task on every accept, even if only one was
                // changed.
                database.getIgmpSubscriptions().setProtocolVersion(task.getSelectedIgmpProtocol());
                database.getMldSubscriptions().setProtocolVersion(task.getSelectedMldProtocol());
                firePropertyChange(
                        PROTOCOL_VERSION_CHANGE,
                        false,
                        true
                );
            }
        } finally {
            task.dispose();
        }
    }

}
