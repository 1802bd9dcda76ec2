/*
 * Navigation action that deletes a user PID from the session's transport stream. If the current
 * view is showing that PID, it then navigates to the parent.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationAction;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;

import java.awt.event.ActionEvent;

public class RemovePidAction extends NavigationAction {

    private MpegSession session;
    private PID pid;

    public RemovePidAction(MpegSession session, PID pid, NavigationManager navigationManager) {
        super(UiString.getString("RemovePid"), navigationManager);
        this.session = session;
        this.pid = pid;
    }

    public void actionPerformed(ActionEvent e) {
        final int pidNum = this.pid.getId();
        // The stream is updated before the view is checked. The check compares the current
        // command's context object to the PID object using equals, not the PID number.
        this.session.getTransportStream().deleteUserPid(pidNum);
        // If we are currently viewing the PID, then navigate up one level
        NavigationCommand currentCommand = getCurrentCommand();
        if (currentCommand.getApiContextObject().equals(this.pid)) {
            // Moves up one level so the view no longer shows the removed PID; other views are left
            // as they are.
            navigateTo(currentCommand.makeParentCommand());
        }
    }
}
