/*
 * Shows a dialog that runs a FirmwareUpdateTask. Start validates the task, disables both buttons
 * and starts the update. firmwareUpdateFinished later re-enables only Close and fires
 * FIRMWARE_UPDATE_FINISHED to property listeners.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;
import com.tortarix.vbu.mpeg.ui.task.Task;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

class FirmwareUpdateDialog extends SingleTaskDialog
{
    public final static String FIRMWARE_UPDATE_FINISHED = "FirmwareUpdateFinished";


    FirmwareUpdateDialog(Component parent, Task task )
    {
        super( parent, task, UiString.getString( "Start" ), UiString.getString( "Close" ) );
        // Window closing is handled by the listener below, which hides the dialog only while Close
        // is enabled, so the dialog cannot be dismissed while the update runs.
        setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
        addWindowListener( new WindowAdapter()
        {
            @Override
            public void windowClosing( final WindowEvent event )
            {
                if( FirmwareUpdateDialog.this.cancelButton.isEnabled() ) {
                    setVisible( false );
                }
            }

        } );
    }


    @Override
    public void actionPerformed( final ActionEvent e )
    {
        if( (e.getSource() == this.okButton) && this.task.validateContents() ) {
            this.selectedButton = JOptionPane.OK_OPTION;
            this.okButton.setEnabled(false);
            // The task must be a FirmwareUpdateTask, or the cast below throws.
            this.cancelButton.setEnabled(false);
            ((FirmwareUpdateTask)this.task).startUpdate();
        }
        else if (e.getSource() == this.cancelButton) {
            this.selectedButton = JOptionPane.CANCEL_OPTION;
            setVisible( false );
        }
    }

    void firmwareUpdateFinished()
    {
        this.okButton.setEnabled(false);
        this.cancelButton.setEnabled(true);
        // Listeners see the property go from false to true.
        firePropertyChange(FIRMWARE_UPDATE_FINISHED, false, true);
    }
}
