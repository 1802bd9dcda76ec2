/*
 * Swing action that adds one PID, fixed when the action is built, to the session transport
 * stream's user PID list.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class AddThisPidAction extends AbstractAction {
    private final MpegSession session;
    /**
     * The numeric PID id passed straight to addUserPid when the action runs.
     */
    private final int pid;

    public AddThisPidAction(MpegSession session, int pid) {
        super( UiString.getString("AddToUserPid") );
        this.session = session;
        this.pid = pid;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        session.getTransportStream().addUserPid(pid);
    }

}
