package com.tortarix.vbu.mpeg.uicomponents;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;

class SelectableActionTest {

    /** Toggles itself when performed, as the show-hidden-fields action does. */
    static class ToggleAction extends SelectableAction {
        ToggleAction() {
            super("Toggle", null, false);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            setSelected(!isSelected());
        }
    }

    @Test
    void buttonSelectionFollowsTheActionBothWays() {
        SelectableAction action = new ToggleAction();
        JToggleButton button = new JToggleButton();
        action.configureButton(button);

        action.setSelected(true);
        assertTrue(button.isSelected());
        // The dialogs set the state by its value name.
        action.putValue("Selected", Boolean.FALSE);
        assertFalse(button.isSelected());

        button.setSelected(true);
        assertTrue(action.isSelected());
    }

    @Test
    void aClickLeavesTheNewStateToTheAction() {
        SelectableAction action = new ToggleAction();
        JCheckBoxMenuItem item = new JCheckBoxMenuItem();
        action.configureButton(item);

        item.doClick(0);
        assertTrue(action.isSelected());
        assertTrue(item.isSelected());
        item.doClick(0);
        assertFalse(action.isSelected());
        assertFalse(item.isSelected());
    }
}
