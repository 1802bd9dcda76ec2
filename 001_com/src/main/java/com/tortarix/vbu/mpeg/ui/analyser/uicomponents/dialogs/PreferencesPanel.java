package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.Disposable;

import javax.swing.JPanel;

/**
 * Interface for group panels in a preferences dialog.
 */
public interface PreferencesPanel extends Disposable {

    /**
     * Returns the JPanel for the group.
     */
    public JPanel getPanel();

    /**
     * Apply the contents of the panel.
     */
    public boolean apply();

    /**
     * Called to validate the contents of the panel.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#validateContents
     */
    public boolean validateContents();

    /**
     * Frees up resources used by the panel.
     */
    @Override
    public void dispose();
}
