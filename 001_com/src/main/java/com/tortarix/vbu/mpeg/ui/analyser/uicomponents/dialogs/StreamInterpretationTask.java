/*
 * Builds and drives a Swing panel that picks a stream-interpretation standard and region and, when
 * the session allows custom scripting, edits an ordered list of analysis scripts for that pair.
 * All edits go into a mutable copy of the script settings taken at construction. The shared
 * StreamInterpretation only receives them through applyScriptSettings, and cancelScriptSettings
 * discards them by taking a fresh copy and resetting the controls. The standard combo feeds the
 * region combo through RegionsFromStandardModel, and each region change rebuilds the script list
 * and the enabled state of every script action. Script checking briefly applies the edited
 * settings on a worker thread behind a modal progress dialog, then restores the previous ones.
 * StreamInterpretationSummary wraps one task in a compact panel whose edit button opens it in a
 * dialog.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.standard.ScriptInfo;
import com.tortarix.vbu.mpeg.api.analysis.standard.ScriptSettings;
import com.tortarix.vbu.mpeg.api.analysis.standard.ScriptSettingsMutable;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.AbstractProgressModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BrowseAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FileExtensionFilter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.MultipleLineMessageDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.task.Task;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

public class StreamInterpretationTask implements Task, StreamInterpretationController {
    /**
     * Shared by every instance and offered as a choosable filter in AddScriptAction's file
     * chooser, for files ending in .scp.
     */
    private static FileFilter SCP_FILTER = new FileExtensionFilter(UiString.getString("ScriptFiles"), ".scp");

    private final MpegSession mpegSession;
    private JComponent mainPanel;
    /**
     * The live interpretation. It is written only by the apply methods and by script checking, and
     * dispose sets it to null.
     */
    private StreamInterpretation streamInterpretation;
    /**
     * Working copy edited by every script action and handler. haveScriptsChanged compares it with
     * the live settings, and cancelScriptSettings replaces it.
     */
    private ScriptSettingsMutable mySettings;
    private JComboBox standardCombo;
    private JComboBox regionCombo;
    private JCheckBox customScriptsCheck;
    private JCheckBox validateCheck;
    private JTextField scriptsDirField;
    private JList scriptsList;
    private Action browseAction;
    private Action restoreDefaultsAction;
    private Action addScriptAction;
    private Action removeScriptAction;
    private Action moveUpAction;
    private Action moveDownAction;
    private Action editScriptAction;
    private Action checkScriptsAction;
    private JLabel scriptsDirLabel;
    /**
     * When false, shouldShowButton offers only the Cancel button.
     */
    private boolean showOK;
    /**
     * Description text returned by getDescriptionText; setShowRestartWarning appends to it.
     */
    private String desc = null;
    /**
     * Fixed at construction. When false, createUI never builds the scripts panel, so the script
     * controls and actions stay null; this is why several methods test scriptsList for null.
     */
    private boolean enableCustomScripting;

    /**
     * Square size given to each script action button; the browse button takes only its width and
     * keeps its own height.
     */
    private static final Dimension ICON_BUTTON_SIZE = new Dimension(28, 28);

    /**
     * This creates a non-OK-enabled StreamInterpretationTask.
     *
     * @param mpegSession          provides session specific information
     * @param streamInterpretation the StreamInterpretation
     * @param currentStandard      the current standard
     * @param currentRegion        the current region
     */
    public StreamInterpretationTask(MpegSession mpegSession, StreamInterpretation streamInterpretation, int currentStandard,
                                    int currentRegion) {
        // Passes OK as false, so the task shows only a Cancel button.
        this(mpegSession, streamInterpretation, currentStandard, currentRegion, false);
    }

    /**
     * This creates a StreamInterpretationTask.
     *
     * @param mpegSession          provides session specific information
     * @param streamInterpretation the StreamInterpretation
     * @param currentStandard      the current standard
     * @param currentRegion        the current region
     * @param OK                   whether an OK button should be displayed
     */
    public StreamInterpretationTask(MpegSession mpegSession, StreamInterpretation streamInterpretation, int currentStandard,
                                    int currentRegion, boolean OK) {
        this.mpegSession = mpegSession;
        this.streamInterpretation = streamInterpretation;
        this.showOK = OK;
        // Custom scripting availability is read once here; the panel layout does not follow later
        // changes to it.
        enableCustomScripting = mpegSession.getApi().getAvailability().allowFeature(ApiFeature.CustomScripting);
        desc = UiString.getString("StandardAndRegion");

        // The copy must exist before createUI, because createScriptsComponent reads
        // mySettings.isLocalScripts to enable the custom scripts check box.
        this.mySettings = this.streamInterpretation.getScriptSettingsMutableCopy();

        // The components must exist before initFrom, which writes the combo selections and the
        // script controls.
        mainPanel = createUI();

        // Registered after the UI is built, so availabilityEnable always finds both combos present
        // when the listener fires.
        initFrom(currentStandard, currentRegion, mySettings);
        // set up listeners to control displayed values.
        mpegSession.addAvailabilityChangeListener(UiFeature.StandardChange, availListener);
    }

    /**
     * Both combos are created disabled; this is the only place that turns them on, and it follows
     * the session's StandardChange permission each time it is called.
     */
    private void availabilityEnable() {
        boolean allow = mpegSession.allowFeature(UiFeature.StandardChange);
        standardCombo.setEnabled(allow);
        regionCombo.setEnabled(allow);
    }

    /**
     * A restart warning if this is shown within the configuration screens
     *
     * @param optional whether the restart warning is appended to the description
     */
    public void setShowRestartWarning(boolean optional) {
        // Each call appends a "<br>" and then the warning when optional is true, or only the
        // "<br>" when it is false, so calling it twice adds two breaks. For example, "Std" becomes
        // "Std<br>" followed by the warning text.
        desc = desc + "<br>" + (
                optional ? UiString.getString("StreamInterpretationRestartWarning") : "");
    }

    // Implementation of Task.

    /**
     * Allow the task to request focus
     * if necessary.
     */
    @Override
    public void requestFocus() {
        standardCombo.requestFocusInWindow();
    }

    public StreamInterpretation getStreamInterpretation() {
        return streamInterpretation;
    }

    @Override
    public void applyScriptSettings(StreamInterpretation scriptApplyTo) throws IOException {
        // Pushes the working copy onto the interpretation passed in, which need not be the one
        // this task was built with.
        scriptApplyTo.applyScriptSettings(getCurrentSettings());
    }

    public String getName() {
        return UiString.getString("StreamInterpretation");
    }

    public String getDescriptionText() {
        return desc;
    }

    public void setOwnerDialog(TaskContainer ownerDialog) {

    }

    public Icon getSelectedIcon() {
        return Images.ImagesEnum.StreamInterpretationSelected.getIcon();
    }

    public JComponent getTaskComponent() {
        return mainPanel;
    }

    public Icon getUnselectedIcon() {
        return Images.ImagesEnum.StreamInterpretationUnselected.getIcon();
    }

    public boolean enableOK() {
        // Each getter returns -1 when its combo holds no numeric selection, so OK stays disabled
        // until a standard and a region are both chosen.
        return getSelectedStandardId() != -1 && getSelectedRegionId() != -1;
    }

    public boolean shouldShowButton(int buttonType) {
        // Cancel is always offered; any other button only when the task was built with OK set to
        // true.
        return showOK || buttonType == JOptionPane.CANCEL_OPTION;
    }

    /**
     * Checks run in order: a valid standard and region first, then, only with custom scripting,
     * the local scripts directory, then an empty custom script list. The first failing check
     * returns false.
     */
    public boolean validateContents() {
        int standardId = getSelectedStandardId();
        int regionId = getSelectedRegionId();
        if (standardId == -1 || regionId == -1) return false;

        if (!enableCustomScripting) return true;

        // For local scripts the directory must exist and be a directory. Otherwise an error naming
        // its absolute path is shown and validation fails.
        if (mySettings.isLocalScripts()) {
            File dir = mySettings.getScriptsDirectory();
            if (!dir.exists() || !dir.isDirectory()) {
                JOptionPane.showMessageDialog(getTaskComponent(), MessageFormat.format(UiString.getString("ScriptsDirectoryInvalid"), dir.getAbsolutePath()), getName(), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        // No need to check if they don't want to use custom scripts
        ScriptInfo[] info = mySettings.getScripts(standardId, regionId, true);
        // With custom scripts on and nothing configured, the user chooses between the defaults and
        // no scripts. Option 0 copies the defaults and returns false so the copied list can be
        // reviewed. Option 1, or closing the dialog (result -1), accepts the empty list.
        if (info.length == 0 && mySettings.useCustomScripts()) {
            String[] options = {UiString.getString("NoScriptDlgEditDefault"), UiString.getString("NoScriptDlgUsenone")};

            int result = JOptionPane.showOptionDialog(getTaskComponent(), UiString.getString("NoScriptsWarning"),
                    UiString.getString("CustomScriptsWarning"), JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, UiString.getString("UseDefault"));
            if (result == 0) {
                // The action does not read its event argument, so null is passed.
                restoreDefaultsAction.actionPerformed(null);
                return false;
            }
        }
        return true;
    }

    public void cancelTask() {
    }

    public void updateInfoPanel(InfoPanel infoPanel) {
        // Maps each known reason to a warning message; any other unavailable reason is shown as an
        // error, and an available feature clears the bar.
        Available.Reason avail = mpegSession.isFeatureAvailable(UiFeature.StandardChange);
        if (!avail.isAvailable()) {
            switch (avail) {
                case USER_NOT_PERMITTED:
                    infoPanel.updateBar(InfoPanel.Severity.WARNING, UiString.getString("UserCannotChangeSettings"));
                    break;

                case EXCLUDED_BY_POLLING:
                    infoPanel.updateBar(InfoPanel.Severity.WARNING, UiString.getString("Unavailable_Polling"));
                    break;

                case EXCLUDED_BY_SCHEDULER:
                    infoPanel.updateBar(InfoPanel.Severity.WARNING, UiString.getString("Unavailable_Scheduling"));
                    break;

                default:
                    infoPanel.updateBar(InfoPanel.Severity.ERROR, UiString.getString("Unavailable_UnknownReason"));
            }
        } else infoPanel.updateBar(InfoPanel.Severity.NONE, null);
    }

    public void dispose() {
        // Unregisters the listener so the session no longer calls into this task, then drops the
        // settings, interpretation and panel; the task must not be used afterwards.
        mpegSession.removeAvailabilityChangeListener(availListener);
        mySettings = null;
        streamInterpretation = null;
        mainPanel = null;
    }

    public void applyScriptSettings() throws IOException {
        // Writes the working copy into this task's own interpretation; StreamInterpretationSummary
        // calls it after the dialog is confirmed.
        streamInterpretation.applyScriptSettings(mySettings);
    }

    public void cancelScriptSettings(int standardId, int regionId) {
        // Discards all edits by taking a fresh copy of the live settings.
        mySettings = streamInterpretation.getScriptSettingsMutableCopy();

        // Clearing the standard first makes initFrom's selection count as a change even when it
        // selects the same standard again, so the item listeners fire.
        standardCombo.setSelectedIndex(-1);
        initFrom(standardId, regionId, mySettings);
    }

    // Listeners.

    private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener() {
        // Availability changes may arrive on any thread; invokeLater moves the combo updates onto
        // the event dispatch thread.
        public void availabilityChanged(Availability avail, Set<? extends AvailableFeature> features) {
            EventQueue.invokeLater(new Runnable() {
                public void run() { // force onto the event queue.
                    availabilityEnable();
                }
            });
        }
    };

    private class CheckScriptsAction extends AbstractAction {
        public static final String COMMAND = "CheckScripts";

        public CheckScriptsAction() {
            super("", Images.ImagesEnum.Tick.getIcon());
            putValue(Action.ACTION_COMMAND_KEY, COMMAND);
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_CheckScript"));
        }

        /**
         * The live settings are recorded before the check so they can be reapplied afterwards, as
         * well as the restore done inside the worker thread.
         */
        public void actionPerformed(ActionEvent e) {
            ScriptSettings oldSettings = streamInterpretation.getScriptSettings();

            try {
                // Blocks in a modal progress dialog while the edited settings are checked for the
                // selected standard and region.
                List<String> check = CheckScriptsThread.checkScripts(getTaskComponent(),
                        streamInterpretation, mySettings, getSelectedStandardId(), getSelectedRegionId());
                streamInterpretation.applyScriptSettings(oldSettings);

                // An empty list means the check found no errors.
                String status = check.isEmpty() ? UiString.getString("NoErrors") : UiString.getString("ContainsErrors");
                String title = MessageFormat.format(UiString.getString("CheckScriptsResults"), status);
                if (check.isEmpty()) {
                    JOptionPane.showMessageDialog(getTaskComponent(),
                            UiString.getString("NoErrors"), title, JOptionPane.INFORMATION_MESSAGE);
                } else {
                    // Each message goes on its own line, ending with a carriage return and line
                    // feed, and is shown in a scrolling multi-line dialog.
                    StringBuilder sb = new StringBuilder();
                    for (String warning : check) {
                        sb.append(warning);
                        sb.append("\r\n");
                    }

                    MultipleLineMessageDialog dialog = new MultipleLineMessageDialog(getTaskComponent(), title, sb.toString(), 15);
                    dialog.setVisible(true);
                    dialog.dispose();
                }
            } catch (IOException ioEx) {
                // An IOException from applying, checking or restoring the settings is reported
                // here instead of a results list.
                String status = MessageFormat.format(UiString.getString("CheckScriptsResults"), UiString.getString("Error"));
                JOptionPane.showMessageDialog(getTaskComponent(), MessageFormat.format(UiString.getString("ScriptErrorApplyingSettings"), ioEx.toString()),
                        status, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Progress model and worker in one. The worker writes errors or thrownEx, and the caller reads
     * them only after the modal dialog has returned.
     */
    public static class CheckScriptsThread extends AbstractProgressModel implements Runnable {
        private List<String> errors;
        private IOException thrownEx = null;
        private StreamInterpretation streamInterpretation;
        private ScriptSettings newSettings;
        private int standard;
        private int region;

        /**
         * The thread starts inside the constructor, so the check is already running when
         * checkScripts builds the dialog around this model.
         */
        private CheckScriptsThread(StreamInterpretation streamInterpretation, ScriptSettings newSettings, int standard, int region) {
            super(UiString.getString("CheckingScripts"), UiString.getString("Initialising"));
            this.streamInterpretation = streamInterpretation;
            this.newSettings = newSettings;
            this.standard = standard;
            this.region = region;

            Thread gTh = new Thread(this, "CheckScriptsThread");
            gTh.start();
        }

        /**
         * setVisible on the modal dialog returns only when the dialog closes. An IOException
         * captured by the worker is then rethrown on the caller's thread; otherwise the collected
         * error list is returned.
         */
        public static List<String> checkScripts(Component parent, StreamInterpretation streamInterpretation, ScriptSettings newSettings, int standard, int region) throws IOException {
            CheckScriptsThread th = new CheckScriptsThread(streamInterpretation, newSettings, standard, region);
            ModalProgressDialog dialog = new ModalProgressDialog(parent, th, UiString.getString("CheckingScripts"));

            dialog.setVisible(true);
            dialog.dispose();
            if (th.thrownEx != null) throw th.thrownEx;
            return th.errors;
        }

        public void run() {
            try {
                ScriptSettings oldSettings = streamInterpretation.getScriptSettings();
                // The new settings are applied only for the check. The previous ones are put back
                // once the check ends, whether or not it succeeds.
                try {
                    streamInterpretation.applyScriptSettings(newSettings);
                    setNoteText(UiString.getString("ScriptCheckingScripts"));
                    errors = streamInterpretation.checkScripts(standard, region);
                } finally {
                    streamInterpretation.applyScriptSettings(oldSettings);
                }
            } catch (IOException ioEx) {
                thrownEx = ioEx;
            } finally {
                // Marked complete in a finally block, so the progress model finishes even when
                // applying or checking throws.
                setComplete();
            }
        }
    }

    /**
     * Read-only list model over the given array. It never fires change events, so
     * updateScriptsList installs a new model for every change.
     */
    private static class ArrayListModel extends javax.swing.AbstractListModel {
        private Object[] data;

        public ArrayListModel(Object[] data) {
            this.data = data;
        }

        public int getSize() {
            return data.length;
        }

        public Object getElementAt(int index) {
            return data[index];
        }
    }

    private class MoveUpAction extends AbstractAction {
        public static final String COMMAND = "MoveUp";

        public MoveUpAction() {
            super("", Images.ImagesEnum.MoveUp.getIcon());
            putValue(Action.ACTION_COMMAND_KEY, COMMAND);
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_MoveScriptUp"));
        }

        /**
         * Swaps each selected entry with the one above it, in ascending order, so a contiguous
         * block moves as one. For example, with [A,B,C,D] and selection [2,3], it gives [A,C,B,D]
         * then [A,C,D,B], and the new selection is [1,2].
         */
        public void actionPerformed(ActionEvent e) {
            int[] indices = scriptsList.getSelectedIndices();
            if (indices.length < 1 || !mySettings.useCustomScripts()) return;

            ScriptInfo[] scripts = mySettings.getScripts(getSelectedStandardId(), getSelectedRegionId(), true);
            // Nothing moves when the first selected entry is already at the top.
            if (indices[0] <= 0) return;

            for (int i = 0; i < indices.length; i++) {
                ScriptInfo alt = scripts[indices[i]];
                scripts[indices[i]] = scripts[indices[i] - 1];
                scripts[indices[i] - 1] = alt;

                indices[i]--;
            }

            // Writes the reordered array back, rebuilds the list, then reselects the moved entries
            // at their new positions.
            mySettings.setCustomScripts(getSelectedStandardId(), getSelectedRegionId(), scripts);
            updateScriptsList();
            if (scriptsList != null) scriptsList.setSelectedIndices(indices);
        }
    }

    private class MoveDownAction extends AbstractAction {
        public static final String COMMAND = "MoveDown";

        public MoveDownAction() {
            super("", Images.ImagesEnum.MoveDown.getIcon());
            putValue(Action.ACTION_COMMAND_KEY, COMMAND);
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_MoveScriptDown"));
        }

        /**
         * Mirror of MoveUpAction, iterating in descending order so a block moves as one. For
         * example, with [A,B,C,D] and selection [1,2], it gives [A,B,D,C] then [A,D,B,C], and the
         * new selection is [2,3].
         */
        public void actionPerformed(ActionEvent e) {
            int[] indices = scriptsList.getSelectedIndices();
            if (indices.length < 1 || !mySettings.useCustomScripts()) return;

            ScriptInfo[] scripts = mySettings.getScripts(getSelectedStandardId(), getSelectedRegionId(), true);
            // Nothing moves when the last selected entry is already at the bottom.
            if (indices[indices.length - 1] >= scripts.length - 1) return;

            for (int i = indices.length - 1; i >= 0; i--) {
                ScriptInfo alt = scripts[indices[i]];
                scripts[indices[i]] = scripts[indices[i] + 1];
                scripts[indices[i] + 1] = alt;

                indices[i]++;
            }

            mySettings.setCustomScripts(getSelectedStandardId(), getSelectedRegionId(), scripts);
            updateScriptsList();
            scriptsList.setSelectedIndices(indices);
        }
    }

    /**
     * Copies the default scripts for the selected standard/region into the custom scripts.
     */
    private class RestoreDefaultsAction extends AbstractAction {
        public static final String COMMAND = "RestoreDefaults";

        public RestoreDefaultsAction() {
            super("", Images.ImagesEnum.CopyScripts.getIcon());
            putValue(Action.ACTION_COMMAND_KEY, COMMAND);
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_CopyDefaults"));
        }

        @SuppressWarnings({"ConstantConditions"})
        public void actionPerformed(ActionEvent e) {
            // Does nothing unless custom scripts are in use.
            if (!mySettings.useCustomScripts()) return;
            // Ask user to confirm overwriting existing custom scripts.
            int answer = JOptionPane.YES_OPTION;
            // The answer starts as YES, so an empty list is filled with the defaults without
            // asking; the user is asked only before replacing existing entries.
            if (mySettings.getScripts(getSelectedStandardId(), getSelectedRegionId()).length > 0) {
                answer = JOptionPane.showConfirmDialog(getTaskComponent(), UiString.getString("OverwriteScriptsQuestion"),
                        UiString.getString("CopyScriptsWarning"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            }


            if (answer == JOptionPane.YES_OPTION) {
                mySettings.restoreDefaultScripts(getSelectedStandardId(), getSelectedRegionId());
                updateScriptsList();
            }
        }
    }

    private class AddScriptAction extends AbstractAction {
        public static final String COMMAND = "AddScript";

        public AddScriptAction() {
            super("", Images.ImagesEnum.Plus.getIcon());
            putValue(Action.ACTION_COMMAND_KEY, COMMAND);
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_AddScript"));
        }

        /**
         * Adds the chosen files as entries, skips files already listed, and reports those skipped
         * by name.
         */
        public void actionPerformed(ActionEvent e) {
            if (!mySettings.useCustomScripts()) return;
            JFileChooser chooser = new JFileChooser();

            chooser.addChoosableFileFilter(SCP_FILTER);

            chooser.setDialogTitle(UiString.getString("SelectScriptToAdd"));
            // The chooser opens in the current scripts directory and accepts several files at
            // once.
            chooser.setCurrentDirectory(mySettings.getScriptsDirectory());
            chooser.setMultiSelectionEnabled(true);
            if (chooser.showDialog(getTaskComponent(), UiString.getString("OK")) == JFileChooser.APPROVE_OPTION) {
                // TreeSets keep the files ordered and drop duplicates. Files matching an existing
                // entry are moved from removeSansConflicts into conflicting.
                Set<File> conflicting = new TreeSet<File>();
                File[] selected = chooser.getSelectedFiles();
                Set<File> removeSansConflicts = new TreeSet<File>(Arrays.asList(selected));
                ScriptInfo[] infos = mySettings.getScripts(getSelectedStandardId(), getSelectedRegionId());
                for (ScriptInfo info : infos) {
                    // Relative entries are resolved against the scripts directory so they can be
                    // compared with the absolute files the chooser returns.
                    File check = new File(info.getScriptPath());
                    if (!check.isAbsolute()) check = new File(mySettings.getScriptsDirectory(), info.getScriptPath());
                    if (removeSansConflicts.remove(check)) {
                        conflicting.add(check);
                    }
                }

                List<ScriptInfo> addItems = new ArrayList<ScriptInfo>(removeSansConflicts.size());
                // A file under the scripts directory is stored relative to it, any other absolute
                // file by its canonical path, and a relative selection as given. For example, with
                // the directory /s and the pick /s/sub/a.scp, the text after /s is /sub/a.scp,
                // which becomes sub/a.scp once the separator is stripped.
                for (File select : removeSansConflicts) {
                    if (select.isAbsolute()) {
                        try {
                            if (select.getParentFile().getCanonicalPath().startsWith(mySettings.getScriptsDirectory().getCanonicalPath())) {
                                String path = select.getCanonicalPath().substring(mySettings.getScriptsDirectory().getCanonicalPath().length());
                                // Remove the initial separator.
                                if (path.startsWith(File.separator)) path = path.substring(1);
                                addItems.add(new ScriptInfo(path, false, false));
                            } else addItems.add(new ScriptInfo(select.getCanonicalPath(), false, false));
                        } catch (IOException ioEx) {
                            // If a canonical path cannot be resolved, the absolute path is stored
                            // instead.
                            addItems.add(new ScriptInfo(select.getAbsolutePath(), false, false));
                        }
                    } else addItems.add(new ScriptInfo(select.getPath(), false, false));
                }

                // Insert the new scripts at the selection anchor.
                if (addItems.size() > 0) {
                    ScriptInfo[] newItems = new ScriptInfo[infos.length + addItems.size()];
                    // This is -1 if nothing is selected; then append at the end.
                    int insertAfter = scriptsList.getAnchorSelectionIndex();
                    // The new entries take the anchor's position and push it down; with no anchor,
                    // or one past the end, they are appended. For example, adding X and Y to
                    // [A,B,C] at anchor 1 gives [A,X,Y,B,C] with 1..2 selected.
                    if (insertAfter == -1 || insertAfter > infos.length) insertAfter = infos.length;

                    System.arraycopy(infos, 0, newItems, 0, insertAfter);
                    System.arraycopy(addItems.toArray(), 0, newItems, insertAfter, addItems.size());
                    System.arraycopy(infos, insertAfter, newItems, insertAfter + addItems.size(), infos.length - insertAfter);
                    mySettings.setCustomScripts(getSelectedStandardId(), getSelectedRegionId(), newItems);
                    updateScriptsList();
                    // Set the new items to be selected
                    scriptsList.setSelectionInterval(insertAfter, insertAfter + addItems.size() - 1);
                }

                // Names of the skipped files are joined with commas into a singular or plural
                // message.
                if (!conflicting.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    boolean first = true;
                    for (File select : conflicting) {
                        if (!first) sb.append(", ");
                        else first = false;
                        sb.append(select.getName());
                    }
                    MessageFormat fmt = new MessageFormat(conflicting.size() > 1 ?
                            UiString.getString("ScriptsAlreadyExist") :
                            UiString.getString("ScriptAlreadyExists"));
                    JOptionPane.showMessageDialog(getTaskComponent(), fmt.format(new Object[]{sb.toString()}));
                }
            }
        }
    }

    private class RemoveScriptAction extends AbstractAction {
        public static final String COMMAND = "RemoveScript";

        public RemoveScriptAction() {
            super("", Images.ImagesEnum.Subtract.getIcon());
            putValue(Action.ACTION_COMMAND_KEY, COMMAND);
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_RemoveScript"));
        }

        /**
         * Removes every selected entry except the required ones; if all selected entries are
         * required, nothing changes.
         */
        public void actionPerformed(ActionEvent e) {
            int[] indices = scriptsList.getSelectedIndices();
            if (indices.length < 1 || !mySettings.useCustomScripts()) return;

            ScriptInfo[] scripts = mySettings.getScripts(getSelectedStandardId(), getSelectedRegionId(), true);
            List<Integer> selectedIndices = new ArrayList<Integer>(indices.length);
            for (int i = 0; i < indices.length; i++) {
                if (!scripts[indices[i]].isRequired()) selectedIndices.add(indices[i]);
            }

            if (selectedIndices.isEmpty()) return;

            // getSelectedIndices returns ascending indices, so one pass skips each removed
            // position as the iterator reaches it. For example, removing 1 and 2 from [A,B,C,D]
            // copies A, skips B and C, copies D, and gives [A,D].
            ScriptInfo[] newArr = new ScriptInfo[scripts.length - selectedIndices.size()];
            Iterator<Integer> itt = selectedIndices.iterator();
            int next = itt.hasNext() ? itt.next() : -1;
            for (int i = 0, j = 0; i < scripts.length; i++) {
                if (next == i) next = itt.hasNext() ? itt.next() : -1;
                else newArr[j++] = scripts[i];
            }

            mySettings.setCustomScripts(getSelectedStandardId(), getSelectedRegionId(), newArr);
            updateScriptsList();
            // The last selected index should be the remaining item above after all the removals.
            int setIns = selectedIndices.get(selectedIndices.size() - 1) - selectedIndices.size();
            // Move down one for the next item in the list, but not if we're at the bottom of the list.
            if (setIns < newArr.length - 1) setIns++;

            // Set this to be selected.
            if (setIns >= 0) scriptsList.setSelectedIndex(setIns);
        }
    }

    private class EditScriptAction extends AbstractAction {
        public static final String COMMAND = "EditScript";

        public EditScriptAction() {
            super("", Images.ImagesEnum.Pencil.getIcon());
            putValue(Action.ACTION_COMMAND_KEY, COMMAND);
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_EditScript"));
        }

        /**
         * Each selected entry is resolved against the scripts directory when it is relative. Each
         * existing file is handed to rundll32's file protocol handler to open; files that do not
         * exist are skipped, and launch failures are only logged.
         */
        public void actionPerformed(ActionEvent e) {
            Object[] selects = scriptsList.getSelectedValues();
            // Open each existing selected file with the application the system associates with it.
            for (int i = 0, n = selects.length; i < n; i++) {
                ScriptInfo info = (ScriptInfo)selects[i];
                File toEdit = new File(info.getScriptPath());
                if (!toEdit.isAbsolute()) toEdit = new File(mySettings.getScriptsDirectory(), info.getScriptPath());

                if (toEdit.exists()) {
                    try {
                        Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", toEdit.getCanonicalPath()});
                    } catch (IOException ioEx) {
                        Logger.getLogger("global").log(Level.WARNING, ioEx.toString());
                    }
                }
            }
        }
    }

    /**
     * Any selection change refreshes which script actions are enabled.
     */
    private class ScriptSelectionHandler implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            updateEnabledStates();
        }
    }

    private class RegionChangeHandler implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // The selection is cleared first; otherwise updateScriptsList would reselect entries
            // that are equal to ones selected in the previous region's list.
            if (!enableCustomScripting) return;
            if (scriptsList != null) scriptsList.setSelectedIndex(-1);
            updateScriptsList();

            updateEnabledStates();
        }
    }

    private class ValidateHandler implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // Copies the check box state straight into the working settings.
            mySettings.useValidation(validateCheck.isSelected());
        }
    }

    private class CustomScriptsHandler implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // Turning custom scripts on or off changes the entries shown and which actions are
            // enabled, so both are refreshed.
            if (!enableCustomScripting) return;
            mySettings.useCustomScripts(customScriptsCheck.isSelected());
            updateScriptsList();
            updateEnabledStates();
        }
    }

    /**
     * The timer's listener is this handler, so both the timer firing and Enter in the field arrive
     * at actionPerformed. Typing only restarts the timer, while losing focus applies the directory
     * at once.
     */
    private class ScriptsDirChangeHandler implements DocumentListener, FocusListener, ActionListener {
        /**
         * A one-shot timer that applies text field edits after a delay of half a second.
         */
        private Timer delayUpdate = new Timer(500, this);

        public ScriptsDirChangeHandler() {
            // One-shot: it fires once, 500 ms after the last edit.
            delayUpdate.setRepeats(false);
        }

        public void insertUpdate(DocumentEvent e) {
            delayUpdate.restart();
        }

        public void removeUpdate(DocumentEvent e) {
            delayUpdate.restart();
        }

        public void changedUpdate(DocumentEvent e) {
            delayUpdate.restart();
        }

        public void focusGained(FocusEvent e) {
        }

        public void focusLost(FocusEvent e) {
            updateScriptsDirectory();
        }

        public void actionPerformed(ActionEvent e) {
            updateScriptsDirectory();
        }
    }

    /**
     * The null checks allow a late timer or focus event after dispose has cleared mySettings, or
     * before the field exists. The repaint is needed because the renderer resolves entries and
     * checks that they exist against this directory.
     */
    private void updateScriptsDirectory() {
        if (scriptsDirField != null && mySettings != null)
            mySettings.setCustomScriptsDirectory(new File(scriptsDirField.getText()));
        if (scriptsList != null) scriptsList.repaint();
    }

    /**
     * Rebuilds the list for the selected standard and region and keeps every previously selected
     * entry that is equal to one in the new list. For example, with B selected in [A,B,C] and a
     * new list [B,A,C], index 0 becomes selected.
     */
    private void updateScriptsList() {
        if (scriptsList == null) return;

        List<Object> selected = Arrays.asList(scriptsList.getSelectedValues());
        Set<Integer> newSelectedIndices = new TreeSet<Integer>();
        ScriptInfo[] scripts = mySettings.getScripts(getSelectedStandardId(), getSelectedRegionId());

        // Copy the previously selected indices if possible.
        if (selected != null) {
            for (int i = 0; i < scripts.length; i++) {
                if (selected.contains(scripts[i])) newSelectedIndices.add(i);
            }
        }

        // Replacing the model clears the selection, which is why the indices were collected first.
        scriptsList.setModel(new ArrayListModel(scripts));

        int[] indices = new int[newSelectedIndices.size()];
        Iterator<Integer> it = newSelectedIndices.iterator();
        int i = 0;
        while (it.hasNext()) {
            indices[i] = it.next();
            i++;
        }

        scriptsList.setSelectedIndices(indices);
    }

    /**
     * Only does anything when the scripts panel exists. Every script control follows the custom
     * scripts flag, and some actions also follow the selection.
     */
    private void updateEnabledStates() {
        if (scriptsList == null) return;

        boolean enable = mySettings.useCustomScripts();
        int[] selected = scriptsList.getSelectedIndices();
        Object[] selectedObjs = scriptsList.getSelectedValues();
        // Stays true only when every selected entry is required, so Remove is disabled for an
        // empty selection or for one made only of required entries.
        boolean reqs = true;
        for (int i = 0; reqs && i < selectedObjs.length; i++) {
            reqs = ((ScriptInfo)selectedObjs[i]).isRequired();
        }

        scriptsDirField.setEnabled(enable);
        browseAction.setEnabled(enable);
        scriptsList.setEnabled(enable);
        restoreDefaultsAction.setEnabled(enable);
        addScriptAction.setEnabled(enable);
        removeScriptAction.setEnabled(enable && !reqs);
        // Move Up needs the first selected index above 0; Move Down needs the last selected index
        // below the list's last position.
        moveUpAction.setEnabled(enable && selected.length > 0 && selected[0] > 0);
        moveDownAction.setEnabled(enable && selected.length > 0 && selected[selected.length - 1] < scriptsList.getModel().getSize() - 1);
        editScriptAction.setEnabled(enable && selected.length > 0);
        checkScriptsAction.setEnabled(enable);
    }

    // UI interactions.

    /**
     * Create the UI components for this and add
     * them to a return panel.
     */
    protected JComponent createUI() {
        // The scripts panel is added only when custom scripting is allowed; otherwise every script
        // control field stays null.
        JPanel mainPanel = new JPanel(new BorderLayout(5, 5));

        JPanel mnrPanel = new JPanel();
        mnrPanel.setBorder(new EmptyBorder(4, 4, 8, 4));
        mnrPanel.setLayout(new BorderLayout());
        mnrPanel.add(createStandardsComponent(), BorderLayout.NORTH);

        if (enableCustomScripting) mnrPanel.add(createScriptsComponent(), BorderLayout.CENTER);

        mainPanel.add(mnrPanel, BorderLayout.CENTER);

        return mainPanel;
    }

    /**
     * One grid row: a standard label and combo, then a region label and combo; the combos take all
     * extra width.
     */
    protected JComponent createStandardsComponent() {
        JPanel basePanel = new JPanel();

        basePanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.weightx = 0.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(2, 2, 2, 2);
        // A multilingual label.
        JLabel stdLabel = new JLabel(UiString.getString("BaseStandard"));
        stdLabel.setHorizontalAlignment(JLabel.RIGHT);
        basePanel.add(stdLabel, gbc);
        gbc.gridx++;
        // Combo boxes allowing user to select standard and region.
        standardCombo = new JComboBox();
        standardCombo.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
        standardCombo.setName("Standard");
        // The model is filled before index 0 is selected, so the first available standard is the
        // initial choice.
        fillStandardCombo();
        standardCombo.setSelectedIndex(0);
        // Disabled until availabilityEnable checks the session.
        standardCombo.setEnabled(false);
        standardCombo.setRenderer(new StandardRenderer());
        standardCombo.setToolTipText(UiString.getString("tt_StandardCombo"));
        gbc.weightx = 1.0;
        basePanel.add(standardCombo, gbc);
        gbc.gridx++;

        stdLabel.setLabelFor(standardCombo);
        stdLabel.setDisplayedMnemonic(KeyEvent.VK_S);
        // The S mnemonic is underlined at index 5 only when the localised text has an S there;
        // otherwise Swing chooses the displayed mnemonic index.
        if (stdLabel.getText().charAt(5) == 'S') {
            stdLabel.setDisplayedMnemonicIndex(5);
        }

        JLabel regLabel = new JLabel(UiString.getString("Region"));
        gbc.weightx = 0.0;
        basePanel.add(regLabel, gbc);
        gbc.gridx++;
        gbc.weightx = 1.0;
        // The region model listens to the standard combo and reads its selection, so it must be
        // created after that combo has been filled and given a selection.
        regionCombo = new JComboBox(new RegionsFromStandardModel(standardCombo));
        regionCombo.setName("Region");
        regionCombo.addItemListener(new RegionChangeHandler());
        regionCombo.setMaximumSize(new Dimension(Integer.MAX_VALUE, regionCombo.getMaximumSize().height));
        regionCombo.setSelectedIndex(0);
        regionCombo.setEnabled(false);
        regionCombo.setRenderer(new RegionRenderer());
        regionCombo.setToolTipText(UiString.getString("tt_RegionCombo"));
        basePanel.add(regionCombo, gbc);
        regLabel.setLabelFor(regionCombo);
        regLabel.setDisplayedMnemonic(KeyEvent.VK_R);

        return basePanel;
    }

    /**
     * Rebuilds the standard list from the interpretation and keeps the previous selection if it is
     * still offered. On the first call the combo is empty, so nothing is reselected.
     */
    protected void fillStandardCombo() {
        Object toSelect = standardCombo.getSelectedItem();
        boolean select = false;

        int[] standards = streamInterpretation.getAvailableStandards();
        Integer[] standardIds = new Integer[standards.length];
        for (int i = 0; i < standards.length; i++) {
            // Boxed as Integer so the items compare equal to the Integer ids passed to
            // setSelectedItem, and are read back through Number.intValue.
            standardIds[i] = standards[i];
            if (standardIds[i].equals(toSelect)) select = true;
        }
        standardCombo.setModel(new DefaultComboBoxModel(standardIds));

        if (select) standardCombo.setSelectedItem(toSelect);
    }

    protected JComponent createScriptsComponent() {
        JPanel scriptsPanel = new JPanel(new GridBagLayout());

        scriptsPanel.setBorder(BorderFactory.createTitledBorder(UiString.getString("Scripts")));

        customScriptsCheck = new JCheckBox(UiString.getString("CustomScripts"));
        customScriptsCheck.setMnemonic(KeyEvent.VK_C);
        customScriptsCheck.setName("Custom");
        customScriptsCheck.setToolTipText(UiString.getString("tt_SelectCustomScripts"));
        customScriptsCheck.addItemListener(new CustomScriptsHandler());
        // Custom scripts can be toggled only when the settings use local scripts.
        customScriptsCheck.setEnabled(mySettings.isLocalScripts());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 5, 5, 0);
        scriptsPanel.add(customScriptsCheck, gbc);

        validateCheck = new JCheckBox(UiString.getString("PerformScriptValidation"));
        validateCheck.setMnemonic(KeyEvent.VK_V);
        validateCheck.setName("Validate");
        validateCheck.addItemListener(new ValidateHandler());
        validateCheck.setToolTipText(UiString.getString("tt_SelectFileScriptValidation"));
        gbc.gridy++;
        scriptsPanel.add(validateCheck, gbc);

        gbc.gridy++;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 5, 0, 0);
        scriptsDirLabel = new JLabel(UiString.getString("ScriptsDirectory"));
        scriptsPanel.add(scriptsDirLabel, gbc);

        scriptsDirField = new JTextField();
        scriptsDirField.setName("ScriptsDir");
        // One handler serves as document, focus and action listener, so typing, leaving the field
        // and pressing Enter all update the directory.
        ScriptsDirChangeHandler dirHandl = new ScriptsDirChangeHandler();
        scriptsDirField.getDocument().addDocumentListener(dirHandl);
        scriptsDirField.addFocusListener(dirHandl);
        scriptsDirField.addActionListener(dirHandl);
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.BOTH;
        scriptsPanel.add(scriptsDirField, gbc);

        scriptsDirLabel.setLabelFor(scriptsDirField);
        scriptsDirLabel.setDisplayedMnemonic(KeyEvent.VK_D);

        browseAction = new BrowseAction(scriptsDirField);
        browseAction.putValue("DialogTitle", UiString.getString("SelectScriptsDirectory"));
        browseAction.putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_ScriptsDirectoryBrowse"));
        browseAction.putValue("DirectoriesOnly", Boolean.TRUE);
        browseAction.putValue("ApproveText", UiString.getString("Select"));
        // Another small button.
        JButton browseButton = new JButton(browseAction);

        // Keeps the button's natural height but gives it the icon button width.
        Dimension size = browseButton.getPreferredSize();
        size.width = ICON_BUTTON_SIZE.width;
        browseButton.setPreferredSize(size);
        browseButton.setMaximumSize(browseButton.getPreferredSize());
        browseButton.setMinimumSize(browseButton.getPreferredSize());

        gbc.gridx = 2;
        gbc.weightx = 0.0;
        scriptsPanel.add(browseButton, gbc);

        scriptsList = new JList();
        scriptsList.setName("ScriptsList");
        scriptsList.setCellRenderer(new ScriptInfoRenderer());
        scriptsList.addListSelectionListener(new ScriptSelectionHandler());
        javax.swing.ToolTipManager.sharedInstance().registerComponent(scriptsList);

        // While the list has focus, these keys map to the COMMAND names that
        // createScriptButtonPanel registers in the list's action map.
        InputMap scpMp = scriptsList.getInputMap(javax.swing.JComponent.WHEN_FOCUSED);
        scpMp.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false), "AddScript");
        scpMp.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false), "RemoveScript");
        scpMp.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_UP, java.awt.event.InputEvent.ALT_DOWN_MASK, false), "MoveUp");
        scpMp.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, java.awt.event.InputEvent.ALT_DOWN_MASK, false), "MoveDown");
        scpMp.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "EditScript");

        JScrollPane scrollPane = new JScrollPane(scriptsList);

        gbc.gridx = 0;
        gbc.gridy++;
        gbc.gridwidth = 2;
        gbc.weighty = 1.0;
        scriptsPanel.add(scrollPane, gbc);

        gbc.gridx = 2;
        gbc.gridwidth = 1;
        gbc.weighty = 0.0;
        scriptsPanel.add(createScriptButtonPanel(), gbc);

        return scriptsPanel;
    }

    /**
     * Must run after scriptsList exists, because each action is registered in the list's action
     * map under its COMMAND name so that the key bindings reach it.
     */
    protected JComponent createScriptButtonPanel() {
        Box buttonPanel = new Box(BoxLayout.Y_AXIS);

        restoreDefaultsAction = new RestoreDefaultsAction();
        scriptsList.getActionMap().put(RestoreDefaultsAction.COMMAND, restoreDefaultsAction);
        JButton button = new JButton(restoreDefaultsAction);
        button.setName("Copy Scripts");
        button.setMaximumSize(ICON_BUTTON_SIZE);
        button.setPreferredSize(ICON_BUTTON_SIZE);
        button.setMinimumSize(ICON_BUTTON_SIZE);
        buttonPanel.add(button);

        buttonPanel.add(Box.createVerticalStrut(10));

        addScriptAction = new AddScriptAction();
        scriptsList.getActionMap().put(AddScriptAction.COMMAND, addScriptAction);
        button = new JButton(addScriptAction);
        button.setName("Add To Custom Scripts");
        button.setMaximumSize(ICON_BUTTON_SIZE);
        button.setPreferredSize(ICON_BUTTON_SIZE);
        button.setMinimumSize(ICON_BUTTON_SIZE);
        buttonPanel.add(button);

        buttonPanel.add(Box.createVerticalStrut(1));

        removeScriptAction = new RemoveScriptAction();
        scriptsList.getActionMap().put(RemoveScriptAction.COMMAND, removeScriptAction);
        button = new JButton(removeScriptAction);
        button.setName("Remove Script");
        button.setMaximumSize(ICON_BUTTON_SIZE);
        button.setPreferredSize(ICON_BUTTON_SIZE);
        button.setMinimumSize(ICON_BUTTON_SIZE);
        buttonPanel.add(button);

        buttonPanel.add(Box.createVerticalStrut(10));

        moveUpAction = new MoveUpAction();
        scriptsList.getActionMap().put(MoveUpAction.COMMAND, moveUpAction);
        button = new JButton(moveUpAction);
        button.setName("Move Up");
        button.setMaximumSize(ICON_BUTTON_SIZE);
        button.setPreferredSize(ICON_BUTTON_SIZE);
        button.setMinimumSize(ICON_BUTTON_SIZE);
        buttonPanel.add(button);

        buttonPanel.add(Box.createVerticalStrut(1));

        moveDownAction = new MoveDownAction();
        scriptsList.getActionMap().put(MoveDownAction.COMMAND, moveDownAction);
        button = new JButton(moveDownAction);
        button.setName("Move Down");
        button.setMaximumSize(ICON_BUTTON_SIZE);
        button.setPreferredSize(ICON_BUTTON_SIZE);
        button.setMinimumSize(ICON_BUTTON_SIZE);
        buttonPanel.add(button);

        buttonPanel.add(Box.createVerticalStrut(10));

        editScriptAction = new EditScriptAction();
        scriptsList.getActionMap().put(EditScriptAction.COMMAND, editScriptAction);
        button = new JButton(editScriptAction);
        button.setName("Edit Scripts");
        button.setMaximumSize(ICON_BUTTON_SIZE);
        button.setPreferredSize(ICON_BUTTON_SIZE);
        button.setMinimumSize(ICON_BUTTON_SIZE);
        buttonPanel.add(button);

        buttonPanel.add(Box.createVerticalStrut(10));

        // Glue pushes the check button to the bottom of the column.
        buttonPanel.add(Box.createVerticalGlue());

        checkScriptsAction = new CheckScriptsAction();
        scriptsList.getActionMap().put(CheckScriptsAction.COMMAND, checkScriptsAction);
        button = new JButton(checkScriptsAction);
        button.setName("Check Scripts");
        button.setMaximumSize(ICON_BUTTON_SIZE);
        button.setPreferredSize(ICON_BUTTON_SIZE);
        button.setMinimumSize(ICON_BUTTON_SIZE);
        buttonPanel.add(button);

        return buttonPanel;
    }

    /**
     * Selects the standard and then the region, applies availability, and with custom scripting
     * loads the list, check boxes and directory from settings. Either id may be -1.
     */
    protected void initFrom(int standardId, int regionId, ScriptSettings settings) {
        assert standardId >= -1 && regionId >= -1;

        standardCombo.setSelectedItem(standardId);
        // Runs after the standard, so the region model already holds the new standard's regions;
        // the int values are boxed to Integer to match the items.
        regionCombo.setSelectedItem(regionId);

        availabilityEnable();

        if (enableCustomScripting) {
            updateScriptsList();

            // Setting the check boxes fires their handlers, which write the same values back into
            // mySettings.
            customScriptsCheck.setSelected(settings.useCustomScripts());
            validateCheck.setSelected(settings.useValidation());
            String dirPath = settings.getScriptsPath();
            // Local scripts show the directory's canonical path. If that cannot be resolved, or
            // the scripts are not local, the text from getScriptsPath is kept.
            if (settings.isLocalScripts()) {
                File dir = settings.getScriptsDirectory();
                try {
                    dirPath = dir.getCanonicalPath();
                } catch (IOException ioEx) {
                }    // Just ignore this potential error here.
            }
            scriptsDirField.setText(dirPath);
        }
    }

    public int getSelectedStandardId() {
        Object obj = standardCombo.getSelectedItem();
        // -1 stands for no selection, as it also does for anything that is not a number.
        if (obj == null || !(obj instanceof Number)) return -1;

        return ((Number)obj).intValue();
    }

    public int getSelectedRegionId() {
        Object obj = regionCombo.getSelectedItem();
        if (obj == null || !(obj instanceof Number)) return -1;

        return ((Number)obj).intValue();
    }

    public boolean haveScriptsChanged() {
        // Relies on ScriptSettings.equals to compare the working copy with the live settings.
        return !(mySettings.equals(streamInterpretation.getScriptSettings()));
    }

    public ScriptSettings getCurrentSettings() {
        // Returns the working object itself, so changes made through it reach this task's pending
        // settings.
        return mySettings;
    }

    /**
     * Local class to display the region name, not just
     * the number, in the region field.
     */
    private class RegionRenderer extends DefaultListCellRenderer {
        /**
         * Names are looked up under the currently selected standard; when no name is found, the
         * default text from the number is kept.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if (value instanceof Number) {
                String regionName = streamInterpretation.getRegionName(getSelectedStandardId(), ((Number)value).intValue());
                if (regionName != null) setText(regionName);
            }
            return this;
        }
    }


    /**
     * Like RegionRenderer, but for standards.
     */
    private class StandardRenderer extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if (value instanceof Number) {
                String stdName = streamInterpretation.getStandardName(((Number)value).intValue());
                if (stdName != null) setText(stdName);
            }
            return this;
        }
    }

    /**
     * Renderer for a script info which shows missing local scripts struck through in red and scripts which cannot
     * be removed in grey.
     */
    private class ScriptInfoRenderer extends DefaultListCellRenderer {
        /**
         * A missing local script overrides the grey of a required one with red, drawn struck
         * through in HTML, and its tooltip names the unresolved path. Required entries add a
         * required note to the tooltip, and an empty tooltip is set when there is nothing to show.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if (!(value instanceof ScriptInfo)) return this;

            StringBuilder tooltip = new StringBuilder();

            StringBuilder sb = new StringBuilder();
            ScriptInfo info = (ScriptInfo)value;
            sb.append(info.getScriptPath());

            if (info.isRequired()) setForeground(Color.GRAY);
            // Whether a file exists is checked only for local scripts; any other entry always gets
            // the plain script icon.
            if (mySettings.isLocalScripts()) {
                File scriptFile = new File(info.getScriptPath());
                // Relative paths are resolved against the scripts directory, as
                // EditScriptAction does.
                if (!scriptFile.isAbsolute()) scriptFile = new File(mySettings.getScriptsDirectory(), info.getScriptPath());

                if (!scriptFile.exists()) {
                    setForeground(Color.RED);
                    sb.insert(0, "<HTML><strike>");
                    sb.append("</strike></HTML>");
                    tooltip.append(MessageFormat.format(UiString.getString("tt_ScriptNotFoundError"), scriptFile.getAbsolutePath()));
                } else tooltip.append(scriptFile.getAbsolutePath());

                setIcon(scriptFile.exists() ?
                        Images.ImagesEnum.ScriptFile.getIcon() : Images.ImagesEnum.ScriptFileNotFound.getIcon());
            } else setIcon(Images.ImagesEnum.ScriptFile.getIcon());

            setText(sb.toString());

            if (info.isRequired()) {
                if (tooltip.length() > 0) tooltip.append("<BR>");
                tooltip.append(UiString.getString(info.isClient() ? "tt_ScriptClientRequired" : "tt_ScriptRequired"));
            }

            if (tooltip.length() > 0) {
                tooltip.insert(0, "<HTML>");
                tooltip.append("</HTML>");
                setToolTipText(tooltip.toString());
            } else setToolTipText("");

            return this;
        }
    }

    /**
     * Combo model whose regions follow the standard combo. It keeps the previous region when the
     * new standard also offers it.
     */
    private class RegionsFromStandardModel extends AbstractListModel implements ComboBoxModel, ItemListener {
        private Object selItem = null;
        private int selStandard = -1;
        private int[] regions = new int[0];

        /**
         * Registers for standard changes, loads the regions of the current standard and selects
         * the first region, if any.
         */
        public RegionsFromStandardModel(JComboBox baseCombo) {
            baseCombo.addItemListener(this);
            standardChanged(baseCombo.getSelectedItem());
            if (getSize() > 0) setSelectedItem(getElementAt(0));
        }

        /**
         * Reloads only when the standard id actually changes. For example, moving from standard 1
         * with region 3 selected to standard 2 with regions [5,3] keeps 3; with [5,6] it selects
         * 5.
         */
        private void standardChanged(Object standardId) {
            if (standardId != null && standardId instanceof Number) {
                int intStandard = ((Number)standardId).intValue();
                if (intStandard != selStandard) {
                    selStandard = intStandard;
                    regions = streamInterpretation.getAvailableRegions(selStandard);
                    Object selRegion = regions.length > 0 ? regions[0] : null;

                    if (selItem != null) {
                        for (int i = 0; i < regions.length; i++) {
                            if (selItem.equals(regions[i])) {
                                selRegion = regions[i];
                                break;
                            }
                        }
                    }
                    // Cleared so the setSelectedItem call below always fires, even when it keeps
                    // the same region.
                    selItem = null;
                    fireContentsChanged(this, -1, regions.length - 1);

                    setSelectedItem(selRegion);
                }
            } else if (selStandard != -1) {
                regions = new int[0];
                fireContentsChanged(this, 0, 0);
                setSelectedItem(null);
            }
        }

        public void setSelectedItem(Object anItem) {
            // No event is fired when the new item is the same object or an equal value.
            if (selItem == anItem) return;
            if (selItem == null || anItem == null || !selItem.equals(anItem)) {
                selItem = anItem;
                fireContentsChanged(this, -1, -1);
            }
        }

        public Object getSelectedItem() {
            return selItem;
        }

        public int getSize() {
            return regions.length;
        }

        public Object getElementAt(int index) {
            return regions[index];
        }

        /**
         * Receives both deselection and selection events. A deselected item is the standard
         * already loaded, so only the selected item causes a reload.
         */
        public void itemStateChanged(ItemEvent e) {
            standardChanged(e.getItem());
        }
    }

    /**
     * Panel that summarises the current standard, region and script flags, with an edit button
     * that opens a task built with OK enabled. Its controller methods delegate to that task.
     */
    public static class StreamInterpretationSummary extends JPanel implements ActionListener, StreamInterpretationController, Disposable {
        private StreamInterpretationTask editTask;
        private JLabel label = new JLabel();

        public StreamInterpretationSummary(MpegSession session, StreamInterpretation currentInterpretation) {
            Standard currentStandard = currentInterpretation.getCurrentStandard();
            int standard = currentStandard.getId();
            int region = currentStandard.getRegion().getId();

            editTask = new StreamInterpretationTask(session, currentInterpretation, standard, region, true);

            new FontUpdater("_STANDARD_FONT", label, 1.0f, Font.PLAIN);
            setBorder(BorderFactory.createTitledBorder(UiString.getString("StreamInterpretation")));
            setLayout(new BorderLayout());

            final Box innerBox = Box.createVerticalBox();
            innerBox.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

            final JButton editButton = new JButton(UiString.getString("EditStreamInterpretationCaption"));
            editButton.setName("ChangeInterpretation");
            editButton.addActionListener(this);
            editButton.setDefaultCapable(false);

            innerBox.add(Box.createVerticalGlue());
            innerBox.add(editButton);

            add(innerBox, BorderLayout.EAST);
            add(label, BorderLayout.CENTER);

            updateText();
        }

        public void dispose() {
            if (editTask != null) {
                editTask.dispose();
                editTask = null;
            }
        }

        /**
         * The selection is recorded before the dialog opens. If the dialog is not confirmed, or
         * applying fails, cancelScriptSettings restores that selection and a fresh copy of the
         * settings.
         */
        public void actionPerformed(ActionEvent e) {
            boolean applied = false;
            int standardId = editTask.getSelectedStandardId();
            int regionId = editTask.getSelectedRegionId();
            if (SingleTaskDialog.showDialog(this, editTask, false) == JOptionPane.YES_OPTION) {
                try {
                    editTask.applyScriptSettings();
                    applied = true;
                } catch (IOException ioEx) {
                    JOptionPane.showMessageDialog(this, MessageFormat.format(UiString.getString("ScriptErrorApplyingSettings"), ioEx.toString()),
                            UiString.getString("StreamInterpretation"), JOptionPane.ERROR_MESSAGE);
                }
            }
            if (!applied) editTask.cancelScriptSettings(standardId, regionId);
            updateText();
        }

        public int getSelectedStandardId() {
            return editTask.getSelectedStandardId();
        }

        public int getSelectedRegionId() {
            return editTask.getSelectedRegionId();
        }

        public boolean haveScriptsChanged() {
            return editTask.haveScriptsChanged();
        }

        public boolean validateContents() {
            return editTask.validateContents();
        }

        public void applyScriptSettings(StreamInterpretation scriptApplyTo) throws IOException {
            editTask.applyScriptSettings(scriptApplyTo);
        }

        /**
         * Builds HTML with one paragraph for the standard and region names and one for the script
         * flags, which are passed to the format as 1 or 0.
         */
        protected void updateText() {
            StreamInterpretation interp = editTask.getStreamInterpretation();
            ScriptSettings binds = editTask.getCurrentSettings();
            int selectedStandardId = editTask.getSelectedStandardId();
            int selectedRegionId = editTask.getSelectedRegionId();

            final StringBuilder sb = new StringBuilder();

            sb.append("<html><p>");
            sb.append(MessageFormat.format(UiString.getString("InterpSummaryStdRgnFormatNonCss"), interp.getStandardName(getSelectedStandardId()),
                    interp.getRegionName(selectedStandardId, selectedRegionId)));
            sb.append("</p><p>");

            sb.append(MessageFormat.format(UiString.getString("InterpSummaryScriptsFormatNonCss"), binds.useCustomScripts() ? 1L : 0L,
                    binds.useValidation() ? 1L : 0L));
            sb.append("</p>");

            label.setText(sb.toString());
        }
    }
}
