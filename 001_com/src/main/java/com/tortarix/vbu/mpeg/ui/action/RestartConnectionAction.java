/*
 * Menu action that asks the session to restart its connection. It has an ellipsis label, a
 * tooltip, mnemonic N and an Alt+N accelerator. It keeps no state besides the session and never
 * calls setEnabled, so it stays at AbstractAction's default of enabled.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class RestartConnectionAction extends AbstractAction {

    private final MpegSession mpegSession;

    public RestartConnectionAction( MpegSession mpegSession) {
        super(UiString.getString("Connect") + UiString.getString("MenuEllipses"), Images.ImagesEnum.Reconnect.getIcon()); //$NON-NLS-1$
        this.mpegSession = mpegSession;
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_N));
        putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_RestartConnection")); //$NON-NLS-1$
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.ALT_MASK));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // All reconnection work is delegated to the session; the action adds no checks of its own.
        mpegSession.restartConnection();
    }
}
