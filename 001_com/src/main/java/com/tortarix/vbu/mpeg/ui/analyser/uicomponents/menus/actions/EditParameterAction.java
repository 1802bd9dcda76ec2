/*
 * Swing action that opens the parameter editing dialog for one test.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree.EditParameterDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class EditParameterAction extends AbstractAction {
    private final MpegSession session;
    private final Test test;

    public EditParameterAction(MpegSession session, Test test) {
        super( UiString.getString("EditParameters") );
        this.session = session;
        this.test = test;
        putValue(SHORT_DESCRIPTION, UiString.getString("tt_EditParameter"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Falls back to the session's main frame as parent when the event source is not a
        // Component, such as a key binding. A new dialog is built on every run, and the session
        // and test are passed to it.
        EditParameterDialog dlg = new EditParameterDialog(session, e.getSource() instanceof Component ? (Component)e.getSource() : session.getMainFrame(), test);
        dlg.setVisible(true);
    }

}
