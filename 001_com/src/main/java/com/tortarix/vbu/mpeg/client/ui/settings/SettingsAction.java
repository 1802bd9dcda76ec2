/*
 * A Swing action that asks the session to open the configuration dialog. It is set up with a
 * localized label, icon, tooltip, mnemonic and accelerator.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.action.MpegAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * 
 * This simple action invokes a method in the MpegSession to open the settings dialog.
 * 
 */
public class SettingsAction extends MpegAction
{
    public SettingsAction(MpegSession session)
    {
        super(session, UiString.getString("Configuration") + "...", Images.ImagesEnum.Parameters.getIcon()); //$NON-NLS-1$

        // The mnemonic and the Alt-modified accelerator both use KeyEvent.VK_C, so Alt+C triggers
        // the action.
        this.putValue(Action.MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_C));
        this.putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_Configuration"));
        this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK));
    }

    public void actionPerformed(ActionEvent event)
    {
        mpegSession.openConfigurationDialog();
    }
}
