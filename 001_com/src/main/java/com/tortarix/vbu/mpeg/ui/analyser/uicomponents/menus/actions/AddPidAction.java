/*
 * Swing menu action that asks the user to pick one or more PIDs in the shared selection dialog and
 * adds each chosen PID to the session transport stream's user PID list.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SelectPidTask;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class AddPidAction extends AbstractAction {
    private final MpegSession session;

    public AddPidAction(MpegSession session) {
        super( UiString.getString("AddPid") );
        this.session = session;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String title = UiString.getString("AddPid");
        // The dialog title reuses the menu label without any "..." marker, because the dialog
        // itself is already open.
        title = title.replace("...", "");
        // If the event source is not a Component (for example a key binding), the session's main
        // frame becomes the dialog parent.
        Collection<PID> selectedPids = SelectPidTask.showSelectPidDialog(session, e.getSource() instanceof Component ? (Component)e.getSource() : session.getMainFrame(), title, true, true);
        for (PID pid : selectedPids) {
            // Only the numeric id is passed on, once per selected PID.
            session.getTransportStream().addUserPid(pid.getId());
        }
    }

}
