/*
 * Builds a settings panel with a directory field and browse button, checks the typed path by
 * having the session's XSI extension load string data from it, and hands the path to that
 * extension on apply. The constructor captures the extension and its current path. createContents
 * builds the field pre-filled with that path and attaches a TextChangeHandler. Each edit marks the
 * node dirty and restarts a 500 ms one-shot timer. When the timer fires, Enter is pressed or focus
 * is lost, validateContents runs and sets or clears the warning and error states; applyChanges
 * acts only while dirty.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.StandardSpecificExtension;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.XsiExtensions;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BrowseAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A settings node for XSI-related items
 * 
 */
public class XsiSettingsNode extends SettingsNode {
    private JTextField dataDirField;

    private final File originalPath;
    /**
     * Null when the session's standard-specific extension is not an XsiExtensions;
     * validateContents then skips the load step.
     */
    private final XsiExtensions xsi;
    /**
     * Set by any document edit and cleared only after setDataPath succeeds.
     */
    private boolean dirty;

    public XsiSettingsNode(SettingsState stateHandler, MpegSession session) {
        super("xsi", UiString.getString("XsiSettingsNodeTitle"), UiString.getString("XsiSettingsNodeDescription"),
              stateHandler, session);
        StandardSpecificExtension spExtensions = session.getMpegSi().getStandardSpecificExtension();
        xsi = spExtensions instanceof XsiExtensions ? (XsiExtensions) spExtensions : null;
        // Null when there is no XSI extension, which leaves the field empty in createContents.
        originalPath = xsi != null ? xsi.getDataPath() : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void applyChanges() {
        // An exception leaves dirty true, because setDirty(false) follows setDataPath; a later
        // apply therefore tries again.
        if (isDirty()) {
            try {
                // A blank field gives null here, so clearing the text passes null to the
                // extension.
                xsi.setDataPath(getEditedDataPath());
                setDirty(false);
            } catch (Exception e) {
                Logger.getLogger("global").log(Level.SEVERE, "Error setting XSI data path to " + getEditedDataPath(), e);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected JComponent createContents() {
        JComponent contents = new JPanel(new GridBagLayout());

        JComponent dataPanel = new JPanel(new BorderLayout());
        dataPanel.setBorder(BorderFactory.createTitledBorder(UiString.getString("XsiDataPathTitle")));

        // Shows the absolute form of the starting path, or an empty string when there is none.
        dataDirField = new JTextField(originalPath != null ? originalPath.getAbsolutePath() : "");
        new TextChangeHandler().attach(dataDirField);
        // Pins the maximum height to the preferred height so layouts cannot stretch the field
        // vertically.
        dataDirField.setMaximumSize(new Dimension(Integer.MAX_VALUE, dataDirField.getPreferredSize().height));
        dataPanel.add(dataDirField, BorderLayout.CENTER);
        JLabel pathLabel = new JLabel(UiString.getString("XsiDataPath"));
        pathLabel.setLabelFor(dataDirField);
        pathLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        dataPanel.add(pathLabel, BorderLayout.LINE_START);
        BrowseAction browseAction = new BrowseAction(dataDirField);
        browseAction.setDialogTitle(pathLabel.getText());
        browseAction.setDirectoriesOnlyMode(true);
        JButton browseButton = new JButton(browseAction);
        browseButton.setMargin(new Insets(1, 1, 1, 1));
        browseButton.setMaximumSize(browseButton.getPreferredSize());
        browseButton.setMinimumSize(browseButton.getPreferredSize());
        dataPanel.add(browseButton, BorderLayout.LINE_END);
        JLabel descriptionLabel = new JLabel(UiString.getString("XsiDataPathDescription"));
        descriptionLabel.setLabelFor(dataDirField);
        descriptionLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        dataPanel.add(descriptionLabel, BorderLayout.PAGE_START);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.FIRST_LINE_START;
        constraints.weightx = 1.0;
        contents.add(dataPanel, constraints);

        // The same constraints object is reused; the glue gets weighty 1.0 and absorbs the spare
        // vertical space, so the data panel keeps its preferred height.
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 1.0;
        contents.add(Box.createGlue(), constraints);


        // Deferred so the first check runs after the panel is built and returned; with no starting
        // path it immediately shows the not-set warning.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                validateContents();
            }
        });
        
        return contents;
    }

    private File getEditedDataPath() {
        // Whitespace is trimmed, so input such as "   " counts as empty and gives null.
        String path = dataDirField.getText().trim();

        return path.isEmpty() ? null : new File(path);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isDirty() {
        return dirty;
    }

    private void setDirty(boolean newDirty) {
        // Fires only on a real change, passing the inverse of the new value as the old value.
        if (newDirty != dirty) {
            dirty = newDirty;
            firePropertyChange("setting.dirtyFlag", !newDirty, newDirty);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<String> searchWords() {
        // Extra terms that let a settings search match this node.
        return Arrays.asList("compressed text", "string", "data path", "genre", "SKTCT SKDLT SKGDT");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean supportsApply() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean validateContents() {
        File path = getEditedDataPath();

        // An empty path is allowed: only a warning is shown, any earlier error is cleared and
        // validation passes.
        if (path == null) {
            stateHandler.setStateValue(SettingsState.StateType.ValidationWarning,
                                       UiString.getString("XsiDataPathNotSetWarning"));
            stateHandler.setStateValue(SettingsState.StateType.ValidationError, null);
            return true;
        }

        // Clears the not-set warning first, so a later load failure shows only an error.
        stateHandler.setStateValue(SettingsState.StateType.ValidationWarning, null);

        try {
            if (xsi != null) {
                // Validation loads the string data from the directory; parse and I/O failures
                // become the error state and make the method return false.
                xsi.getXsiStringHandling().loadStringData(path);
            }
            stateHandler.setStateValue(SettingsState.StateType.ValidationError, null);
            return true;
        } catch (ParseException e) {
            // The message combines the parser's text with the name of the data source that failed.
            stateHandler.setStateValue(SettingsState.StateType.ValidationError,
                                       MessageFormat
                                           .format(UiString.getString("XsiDataParseError"), e.getMessage(),
                                                   e.getErroredDataSourceName()));
            return false;
        } catch (IOException e) {
            stateHandler.setStateValue(SettingsState.StateType.ValidationError,
                                       MessageFormat.format(UiString.getString("XsiDataIoError"), e.getMessage()));
            return false;
        }
    }

    /**
     * Listens to the field's document, focus and action events, and also acts as the timer's
     * listener, so a timer expiry reaches actionPerformed. detach removes the listeners in the
     * reverse order of attach.
     */
    private class TextChangeHandler implements DocumentListener, FocusListener, ActionListener {
        private Timer delayUpdate;

        public TextChangeHandler() {
            // A single 500 ms delay rather than a repeating tick; setRepeats(false) is required
            // for that.
            delayUpdate = new Timer(500, this);
            delayUpdate.setRepeats(false);
        }

        public void attach(JTextField field) {
            field.getDocument().addDocumentListener(this);
            field.addFocusListener(this);
            field.addActionListener(this);
        }

        public void detach(JTextField field) {
            field.removeActionListener(this);
            field.removeFocusListener(this);
            field.getDocument().removeDocumentListener(this);
        }

        public void insertUpdate(DocumentEvent e) {
            changed();
        }

        public void removeUpdate(DocumentEvent e) {
            changed();
        }

        public void changedUpdate(DocumentEvent e) {
            changed();
        }

        private void changed() {
            // restart pushes validation back on every keystroke; typing steadily for two seconds
            // gives one check 500 ms after the last key.
            delayUpdate.restart();
            setDirty(true);
        }

        public void focusGained(FocusEvent e) {
            // ignore
        }

        public void focusLost(FocusEvent e) {
            // Focus loss validates at once, even if the timer is still pending.
            validateContents();
        }

        public void actionPerformed(ActionEvent e) {
            validateContents();
        }
    }
}
