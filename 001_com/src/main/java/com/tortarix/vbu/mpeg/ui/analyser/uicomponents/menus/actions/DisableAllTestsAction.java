/*
 * Swing action that disables every test in a given collection. Its enabled state and tooltip come
 * from an availability reason that can be updated later through setAvailableState.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.avail.Available;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class DisableAllTestsAction extends AbstractAction {
    private final Collection<Test> tests;

    public DisableAllTestsAction(String action, String description, Collection<Test> tests, Available.Reason enableReason) {
        super( action );
        this.tests = tests;
        setAvailableState(enableReason, description);
    }

    /**
     * When available, the tooltip is the supplied description. When not, the tooltip is the
     * reason's localized text. If that text key is empty, whatever tooltip was set before is kept.
     */
    public void setAvailableState(Available.Reason enableReason, String description) {
        setEnabled(enableReason.isAvailable());
        if (isEnabled()) {
            putValue(SHORT_DESCRIPTION, description);
        }
        else {
            // An empty key is never looked up; it produces an empty tip, which is then ignored.
            String tip = enableReason.tooltipText.isEmpty() ? "" : UiString.getString(enableReason.tooltipText);
            if (!tip.isEmpty()) {
                putValue(SHORT_DESCRIPTION, tip);
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
       // Each test in the collection is disabled in turn, whatever its current state.
       for (Test test : tests) {
           test.enable(false);
       }
    }

}
