/*
 * Action that tells the session to go to its next node. It uses the GotoNextError label and is
 * bound to F3.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class GotoNextNodeAction extends AbstractAction {

    private final MpegSession mpegSession;

    public GotoNextNodeAction(MpegSession mpegSession) {
        super(UiString.getString("GotoNextError"), Images.ImagesEnum.GoToNextTest.getIcon());
        this.mpegSession = mpegSession;
        // F3 is set both as the mnemonic key and, with no modifiers, as the accelerator, so F3
        // alone triggers the action wherever the accelerator is installed.
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_F3));
        putValue(SHORT_DESCRIPTION, UiString.getString("tt_GotoNextError"));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // All navigation logic is in the session; this action only forwards the event.
        mpegSession.gotoNextNode();
    }

}
