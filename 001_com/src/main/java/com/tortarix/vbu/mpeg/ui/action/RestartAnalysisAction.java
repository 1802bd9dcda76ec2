/*
 * Action that restarts the analysis through the session and shows a wait cursor on the main frame
 * while the restart call runs. It is created disabled, so other code has to enable it before it
 * can fire.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.images.Images.ImagesEnum;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class RestartAnalysisAction extends AbstractAction {

    private final MpegSession app;

    public RestartAnalysisAction( MpegSession app) {
        super(UiString.getString("RestartAnalysis"), Images.ImagesEnum.Restart.getIcon()); //$NON-NLS-1$
        this.app = app;
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_T));
        putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_RestartAnalysis")); //$NON-NLS-1$
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
        putValue( "imagesEnum", ImagesEnum.Restart);
        // Starts disabled; nothing in this class ever enables it.
        setEnabled( false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The cursor changes bracket the restart call, which runs synchronously on the thread that
        // fired the action.
        app.getMainFrame().setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
        app.restart( false);
        app.getMainFrame().setCursor( Cursor.getDefaultCursor());
    }
}
