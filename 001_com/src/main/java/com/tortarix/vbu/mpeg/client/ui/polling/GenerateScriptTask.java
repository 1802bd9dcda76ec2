/*
 * Builds a Swing panel with two text fields for a polling dwell time and acquire timeout in
 * seconds, and checks them on every edit. The constructor lays out the panel and registers this
 * task as a document listener on both fields. Each edit runs validateEditors, which records the
 * first failing field and its message; enableOK and updateInfoPanel read that state, and the
 * container is told to refresh its buttons when it changes. validateContents checks once more and,
 * only on success, stores the parsed values that the getters return.
 */
package com.tortarix.vbu.mpeg.client.ui.polling;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.ui.task.Task;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A task in a sequence of tasks leading to generating a polling script.
 */
@SuppressWarnings("serial")
public class GenerateScriptTask implements Task, DocumentListener {

    /**
     * Inclusive bounds in seconds, checked in validateEditors: dwell 10 to 1800 (30 minutes),
     * acquire 1 to 15.
     */
    private static final int MIN_DWELL_TIME = 10;
    private static final int MAX_DWELL_TIME = 30 * 60;
    private static final int MIN_ACQUIRE_TIME = 1;
    private static final int MAX_ACQUIRE_TIME = 15;

    /** Dwell time in seconds. */
    private int dwellTime;

    /** Acquire timeout in seconds. */
    private int acquireTime;

    private JComponent mainPanel;
    /**
     * Held weakly, so this task does not keep the container reachable; validateEditors skips
     * updateButtons once the reference is cleared.
     */
    private WeakReference<TaskContainer> parentRef;

    private static final String desc = UiString.getString("PollingGenerateScriptDescription");

    private JTextField dwellTimeEditor;
    private JTextField acquireTimeEditor;
    /**
     * The editor that failed the last check, or null when both values pass; failMessage holds its
     * text. Only validateEditors changes either.
     */
    private Component failing;
    private String failMessage;

    /**
     * Instantiate a new task node, prompting for 60 seconds dwell time and
     * 15 second acquire timeout.
     */
    public GenerateScriptTask() {
        // These defaults pass every check (60 is in range, 15 is in range and 15 <= 60), so the
        // initial null failing state matches the fields.
        this(60, 15);
    }

    /**
     * Instantiate a new task node.
     * @param dwell default dwell time in seconds.
     * @param acquire default acquire timeout in seconds.
     */
    public GenerateScriptTask(int dwell, int acquire) {
        dwellTime = dwell;
        acquireTime = acquire;

        // Present edit time dialog
        mainPanel = new Box(BoxLayout.Y_AXIS);
        Dimension sep = new Dimension(5, 5);

        // Each section has a titled border, a description line in the south and a row of label,
        // field and "seconds" in the centre.
        JPanel sub = new JPanel(new BorderLayout(5, 5));
        sub.setBorder(BorderFactory.createTitledBorder(UiString.getString("PollingDwellTimeLabel")));
        JLabel l = new JLabel(UiString.getString("PollingDwellTimeDescription"));
        l.setForeground(UIConstants.getColor(UIConstants.Colours.VeryDarkBlue));
        sub.add(l, BorderLayout.SOUTH);

        JComponent box = new Box(BoxLayout.X_AXIS);
        JLabel label = new JLabel(UiString.getString("PollingDwellTimeLabel"));
        box.add(label);
        box.add(Box.createRigidArea(sep));
        dwellTimeEditor = new JTextField(Integer.toString(dwellTime), 5);
        // updateInfoPanel shows this name in bold when this field is the one failing.
        dwellTimeEditor.setName(UiString.getString("PollingDwellTimeLabel"));
        // Every text change calls validateEditors; dispose removes this listener.
        dwellTimeEditor.getDocument().addDocumentListener(this);
        // Caps the width at the preferred size so the horizontal Box does not stretch the field.
        dwellTimeEditor.setMaximumSize(dwellTimeEditor.getPreferredSize());
        label.setLabelFor(dwellTimeEditor);
        box.add(dwellTimeEditor);
        box.add(Box.createRigidArea(sep));
        box.add(new JLabel(UiString.getString("seconds")));
        box.add(Box.createHorizontalGlue());
        sub.add(box, BorderLayout.CENTER);
        mainPanel.add(sub);

        sub = new JPanel(new BorderLayout(5, 5));
        sub.setBorder(BorderFactory.createTitledBorder(UiString.getString("PollingAcquireTimeLabel")));
        l = new JLabel(UiString.getString("PollingAcquireTimeDescription"));
        l.setForeground(UIConstants.getColor(UIConstants.Colours.VeryDarkBlue));
        sub.add(l, BorderLayout.SOUTH);
        box = new Box(BoxLayout.X_AXIS);
        JLabel acquireLabel = new JLabel(UiString.getString("PollingAcquireTimeLabel"));
        // Give the dwell time label the same width as the acquire time label
        label.setPreferredSize(acquireLabel.getPreferredSize());
        label = acquireLabel;
        box.add(label);
        box.add(Box.createRigidArea(sep));
        acquireTimeEditor = new JTextField(Integer.toString(acquireTime), 5);
        acquireTimeEditor.setName(UiString.getString("PollingAcquireTimeLabel"));
        acquireTimeEditor.getDocument().addDocumentListener(this);
        acquireTimeEditor.setMaximumSize(acquireTimeEditor.getPreferredSize());
        label.setLabelFor(acquireTimeEditor);
        box.add(acquireTimeEditor);
        box.add(Box.createRigidArea(sep));
        box.add(new JLabel(UiString.getString("seconds")));
        box.add(Box.createHorizontalGlue());
        sub.add(box, BorderLayout.CENTER);
        mainPanel.add(sub);
    }

    /**
     * Get the dwell time entered by the user.
     * @return the dwell time.
     */
    public int getDwellTime() {
        return dwellTime;
    }

    /**
     * Get the acquire timeout entered by the user.
     * @return the acquire timeout.
     */
    public int getAcquireTime() {
        return acquireTime;
    }

    @Override
    public void setOwnerDialog(TaskContainer dlg) {
        parentRef = new WeakReference<TaskContainer>(dlg);
    }

    @Override
    public String getDescriptionText() {
        return desc;
    }

    @Override
    public String getName() {
        return UiString.getString("PollingConfigure");
    }

    @Override
    public Icon getSelectedIcon() {
        return null;
    }

    @Override
    public Icon getUnselectedIcon() {
        return null;
    }

    @Override
    public boolean shouldShowButton(int button) {
        return true;
    }

    @Override
    public boolean validateContents() {
        // Refreshes failing first, so OK is refused and focus moves to the bad field even if no
        // edit has run a check yet.
        validateEditors();
        if (failing != null) {
            failing.requestFocusInWindow();
            return false;
        }
        // Parsed again because validateEditors keeps its values in locals. Integer.decode also
        // accepts hex and octal forms, so "010" is stored as 8.
        try {
            dwellTime = Integer.decode(dwellTimeEditor.getText());
            acquireTime = Integer.decode(acquireTimeEditor.getText());
        } catch (NumberFormatException nfE) {
            return false;
        }
        return true;
    }

    protected void validateEditors() {
        // The dwell editor is blamed until its value passes; after that the acquire editor is
        // blamed until it passes too, so only the first failure is reported.
        Component nextFailing = dwellTimeEditor;
        String nextMessage = null;
        try {
            // These locals shadow the fields, so checking never changes the stored values.
            int dwellTime = Integer.decode(dwellTimeEditor.getText());
            int acquireTime;
            if (dwellTime < MIN_DWELL_TIME || dwellTime > MAX_DWELL_TIME) {
                nextMessage = MessageFormat.format(UiString.getString("InvalidOutOfRange"),
                        MIN_DWELL_TIME, MAX_DWELL_TIME);
            } else {
                nextFailing = acquireTimeEditor;
                // A parse failure here is reported against the acquire editor, because nextFailing
                // has already moved to it.
                acquireTime = Integer.decode(acquireTimeEditor.getText());
                if (acquireTime < MIN_ACQUIRE_TIME || acquireTime > MAX_ACQUIRE_TIME) {
                    nextMessage = MessageFormat.format(UiString.getString("InvalidOutOfRange"),
                            MIN_ACQUIRE_TIME, MAX_ACQUIRE_TIME);
                } else if (acquireTime > dwellTime) {
                    nextMessage = UiString.getString("PollingAcquireLessThanDwell");
                } else {
                    nextFailing = null;
                }
            }
        } catch (NumberFormatException nfE) {
            nextMessage = UiString.getString("InvalidNumber");
        }
        // The container is notified only when the failing field or its message changes; the
        // message comparison treats two nulls as equal.
        if (nextFailing != failing
                || (nextMessage == null ? failMessage != null : !nextMessage.equals(failMessage))) {
            failing = nextFailing;
            failMessage = nextMessage;
            // setOwnerDialog must have been called before the first edit that changes the
            // validation state.
            TaskContainer parent = parentRef.get();
            if (parent != null) {
                parent.updateButtons();
            }
        }
    }

    @Override
    public void dispose() {
        dwellTimeEditor.getDocument().removeDocumentListener(this);
        acquireTimeEditor.getDocument().removeDocumentListener(this);
    }

    @Override
    public void cancelTask() {
        // Nothing to do
    }

    @Override
    public boolean enableOK() {
        // Reflects the last validateEditors result, not a fresh check.
        return failing == null;
    }

    @Override
    public void updateInfoPanel(InfoPanel panel) {
        if (failing == null) {
            panel.updateBar(InfoPanel.Severity.NONE, "");
        } else {
            // HTML markup bolds the field name, e.g. "<html><b>name</b>: message".
            StringBuilder sb = new StringBuilder("<html><b>");
            sb.append(failing.getName())
                    .append("</b>: ")
                    .append(failMessage);
            panel.updateBar(InfoPanel.Severity.ERROR, sb.toString());
        }
    }

    @Override
    public JComponent getTaskComponent() {
        return mainPanel;
    }

    @Override
    public void requestFocus() {
        getTaskComponent().requestFocusInWindow();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        validateEditors();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        validateEditors();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        validateEditors();
    }
}
