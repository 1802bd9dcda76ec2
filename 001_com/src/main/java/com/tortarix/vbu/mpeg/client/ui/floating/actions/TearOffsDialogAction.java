package com.tortarix.vbu.mpeg.client.ui.floating.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.floating.ManageTearOffsDialog;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Action for the manage tear-offs dialog.
 */
public class TearOffsDialogAction extends AbstractAction {

    /** The tear-off manager */
    private final TearOffSupport tearOffManager;

    /** The owner frame of the dialog */
    private final Frame owner;

    /**
     * CTOR
     *
     * @param tearOffManager The tear-off manager
     * @param owner The owner frame of the dialog
     */
    public TearOffsDialogAction(TearOffSupport tearOffManager, Frame owner) {
        // This action does not track tear-offs. TearOffsMenu enables and disables it.
        super(UiString.getString("TearOffs_Dialog"));
        this.tearOffManager = tearOffManager;
        this.owner = owner;
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_W);
        // The accelerator is Ctrl+W, and the menu mnemonic is W.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_DOWN_MASK));
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The dialog is reached through ManageTearOffsDialog.activate with the manager and owner
        // frame.
        ManageTearOffsDialog.activate(tearOffManager, owner);
    }
}
