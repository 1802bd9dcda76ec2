package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class ShowInterfaceAction extends MpegAction {

    public ShowInterfaceAction( MpegSession application) {
        super( application, UiString.getString("Interface") + UiString.getString("MenuEllipses"), Images.ImagesEnum.HardwareConfig.getIcon()); //$NON-NLS-1$ //$NON-NLS-2$
        putValue(Action.MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_I));
        putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_HardwareConfig")); //$NON-NLS-1$
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                        KeyEvent.VK_I, InputEvent.ALT_MASK));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Every click passes the fixed key "ConfigureInterface" and false to the session.
        mpegSession.showInterfaceDialog("ConfigureInterface", false);
    }
}
