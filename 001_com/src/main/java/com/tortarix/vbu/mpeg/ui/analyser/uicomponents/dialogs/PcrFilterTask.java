/*
 * Wraps a PcrFilterPanel as a Task for SingleTaskDialog. Almost every Task method passes straight
 * to the panel. showDialog builds the task, shows it, and calls apply only when the dialog returns
 * 0.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.settings.PcrFilterPanel;
import com.tortarix.vbu.mpeg.ui.task.Task;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.Component;
import java.awt.Dialog;

import javax.swing.Icon;
import javax.swing.JComponent;

public class PcrFilterTask implements Task
{
    /** UI: main panel **/
    private PcrFilterPanel  mainPanel;


    /**
     * Any result other than 0 leaves the panel's settings unapplied.
     */
    public static void showDialog(final MpegSession session, final Component parent, final StreamParameters testParameters)
    {
    		final PcrFilterTask task = new PcrFilterTask(session, testParameters);
        if (SingleTaskDialog.showDialog(parent, task, true) == 0)
        {
            task.apply();
        }
    }

    public PcrFilterTask(final MpegSession session, final StreamParameters testParameters)
    {
        mainPanel = new PcrFilterPanel(session, testParameters, null, null);
    }

    public String getName()
    {
        return mainPanel.getName();
    }
    public String getDescriptionText()
    {
        return mainPanel.getDescriptionText();
    }
    public Icon getSelectedIcon()
    {
        return null;
    }
    public Icon getUnselectedIcon()
    {
        return null;
    }
    /**
     * Only a container that is a Dialog is made non-resizable; any other container is left as it
     * is.
     */
    public void setOwnerDialog(final TaskContainer container)
    {
        if (container instanceof Dialog)
        {
            ((Dialog)container).setResizable(false);
        }
    }
    public boolean enableOK()
    {
        return mainPanel.enableOK();
    }
    /**
     * Every button id is shown.
     */
    public boolean shouldShowButton(final int buttonId)
    {
        return true;
    }
    public void requestFocus()
    {
        // Focus goes to the panel itself, which getTaskComponent returns.
        getTaskComponent().requestFocusInWindow();
    }

    public void dispose()
    {
        mainPanel.dispose();
    }

    public JComponent getTaskComponent()
    {
        return mainPanel;
    }

    public boolean validateContents()
    {
        return mainPanel.validateContents();
    }
    
    public void apply()
    {
        mainPanel.apply();
    }
    
    public void cancelTask()
    {
    }

    public void updateInfoPanel(final InfoPanel infoPanel)
    {
    }
}
