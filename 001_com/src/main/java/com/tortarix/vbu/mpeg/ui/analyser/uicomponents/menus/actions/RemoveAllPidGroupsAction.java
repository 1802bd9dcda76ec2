/*
 * Action that asks for a yes/no confirmation, then removes every user PID group from the set and
 * waits for the result behind a progress dialog. All its dialogs share one parent, chosen from the
 * event source, and use the action name as title. A false result and any exception during the wait
 * both end in the same error message.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class RemoveAllPidGroupsAction extends AbstractAction {

    private final UserPidGroupSet pidGroups;
    private final MpegSession session;

    public RemoveAllPidGroupsAction(final MpegSession session, final UserPidGroupSet groups) {
        super(UiString.getString("UserPidGroupRemoveAll"), Images.ImagesEnum.CloseFile.getIcon());
        this.session = session;
        this.pidGroups = groups;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        final Object source = e.getSource();
        // Dialogs are parented to the component that fired the event when the source is a
        // Component, such as a menu item. Otherwise they use the session's main frame.
        Component c = (source instanceof Component) ? (Component) source : session.getMainFrame();
        if (JOptionPane.showConfirmDialog(c,
                                          UiString.getString("UserPidGroupRemoveAllConfirm"),
                                          getValue(AbstractAction.NAME).toString(),
                                          JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            try {
                // The wait handed to waitWithDialog is limited to 60 seconds.
                final int timeoutSeconds = 60;
                // The result of removeAllGroups is passed to waitWithDialog. A false answer is
                // turned into an exception, so it reaches the same error dialog as a thrown
                // failure.
                if (!ModalProgressDialog.waitWithDialog(this.pidGroups.removeAllGroups(),
                                                        timeoutSeconds,
                                                        TimeUnit.SECONDS,
                                                        UiString.getString("UserPidGroupRemovingAll"),
                                                        null,
                                                        getValue(AbstractAction.NAME).toString(),
                                                        c).booleanValue()) {
                    throw new IllegalStateException("Failed to remove groups");
                }
            } catch (final Exception ex) {
                // The user sees only the localized failure message; the exception itself is not
                // shown.
                JOptionPane.showMessageDialog(c,
                                              UiString.getString("UserPidGroupRemoveAllFailed"),
                                              getValue(AbstractAction.NAME).toString(),
                                              JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
