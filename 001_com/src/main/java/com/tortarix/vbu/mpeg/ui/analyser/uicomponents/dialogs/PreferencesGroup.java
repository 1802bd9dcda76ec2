package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.task.Task;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Abstract class to serve as a base for preferences groups.
 */
public abstract class PreferencesGroup implements Task {

    /**
     * The session.
     */
    protected final MpegSession session;

    /**
     * The preferences panel.
     */
    protected PreferencesPanel component;

    /**
     * The group name.
     */
    protected String name;

    /**
     * Constructor.
     *
     * @param session The session.
     * @param name The group name.
     */
    public PreferencesGroup(MpegSession session, String name) {
        this.session = session;
        this.name = name;
        // constructPanel runs inside this constructor, before any subclass field initializers or
        // subclass constructor body. An override may use session and name, which are set just
        // above, but not fields of its own class.
        this.component = constructPanel();
    }

    /**
     * Requests focus for the preferences panel.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#requestFocus
     */
    @Override
    public void requestFocus() {
        component.getPanel().requestFocusInWindow();
    }

    /**
     * Constructs the preferences panel.
     */
    protected abstract PreferencesPanel constructPanel();

    /**
     * Disposes of the group.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#dispose
     */
    @Override
    public void dispose() {
        // After dispose the component is null, so a later requestFocus, setPreferredSize,
        // getTaskComponent or second dispose throws NullPointerException.
        component.dispose();
        component = null;
    }

    /**
     * Returns the group name.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#getName
     */
    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Returns <i>null</i>.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#getDescriptionText
     */
    @Override
    public String getDescriptionText() {
        return null;
    }

    /**
     * Does nothing.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#setOwnerDialog
     */
    @Override
    public void setOwnerDialog(Task.TaskContainer ownerDialog) {
    }

    /**
     * Method to set preferred size of the preferences panel.
     *
     * @param prefSize The preferred size.
     */
    public void setPreferredSize(Dimension prefSize) {
        // Sizes the same JPanel that getTaskComponent returns.
        component.getPanel().setPreferredSize(prefSize);
    }

    /**
     * Returns <i>null</i>.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#getSelectedIcon
     */
    @Override
    public Icon getSelectedIcon() {
        return null;
    }

    /**
     * Returns the preferences panel.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#getTaskComponent
     */
    @Override
    public JComponent getTaskComponent() {
        return this.component.getPanel();
    }

    /**
     * Does nothing.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#cancelTask
     */
    @Override
    public void cancelTask() {
    }

    /**
     * Returns <i>null</i>.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#getUnselectedIcon()
     */
    @Override
    public Icon getUnselectedIcon() {
        return null;
    }

    /**
     * Returns <i>TRUE</i>.
     */
    public boolean apply() {
        return true;
    }

    /**
     * Returns <i>TRUE</i>.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#enableOK
     */
    @Override
    public boolean enableOK() {
        return true;
    }

    /**
     * Returns <i>TRUE</i>.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#shouldShowButton
     */
    @Override
    public boolean shouldShowButton(int buttonIndex) {
        return true;
    }

    /**
     * Returns <i>TRUE</i>.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#validateContents
     */
    @Override
    public boolean validateContents() {
        return true;
    }
}
