/*
 * Defines a selectable action that drives the session's play dialog. The constructor sets the
 * label, icon, tooltip, Ctrl+Shift+V accelerator and an "imagesEnum" entry. Each activation
 * forwards the action's selection state, inverted, to the session.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.ActionList;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.images.Images.ImagesEnum;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class PlaySettingsAction extends SelectableAction {

    /**
     * Session that receives the play-dialog call; set once in the constructor and never replaced.
     */
    private final MpegSession app;
    public PlaySettingsAction( MpegSession app, ActionList list) {
        super( UiString.getString("CaptureVuTMStatus") + "...", Images.ImagesEnum.CaptureVuSetting.getIcon());
        this.app = app;
        putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_BreakSettings")); //$NON-NLS-1$
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                KeyEvent.VK_V, InputEvent.SHIFT_MASK|InputEvent.CTRL_MASK));
        // Keeps the enum constant itself, not only its icon, in the action's key/value table under
        // a plain string key.
        putValue( "imagesEnum", ImagesEnum.CaptureVuSetting);
    }

    @Override
    public void actionPerformed( ActionEvent e) {
        // Passes the negation of isSelected(): a selected action sends false, an unselected one
        // sends true.
        app.showPlayDialog( !isSelected());
    }
}
