/*
 * Presents interface settings in an editable table, with an error panel beneath it, taking its
 * rows either from a live Configuration or from a fixed list. Only one of configuration and
 * settings is set at a time. changeSettings and changeConfiguration swap the source, discarding
 * pending edits first and moving the change listener so that only the active configuration
 * triggers refreshes. compose builds the components, after which updateComponents loads rows and
 * starts the model updating. Edits report through pendingValueChanged, which tracks the first
 * failing setting, shows its error and asks the owning dialog to refresh its buttons;
 * validateSettings and applySettings check and commit the pending edits.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.ConfigurationChangeListener;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekEditableSettingsTableModel;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ErrorPanel;
import com.tortarix.vbu.mpeg.ui.task.Task;

import java.awt.BorderLayout;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Acts as its model's pending-edit listener from compose until decompose removes it.
 */
class TableInterfaceSettingComposer implements ComposerFactory.Composer, TekEditableSettingsTableModel.PendingEditListener {
    private Configuration<InterfaceValueContainer<InterfaceSetting>> configuration;
    private List<InterfaceSetting> settings;
    /**
     * Held weakly, so this composer does not by itself keep the owning dialog reachable; every
     * read must allow get() to return null.
     */
    private WeakReference<Task.TaskContainer> parentRef;
    private JScrollPane tableScroller;
    private SettingsTable table;
    private SettingsTableModel tableModel;
    /**
     * The setting that first failed validation, or null while all pending edits are valid; isValid
     * reads only this field.
     */
    private Object firstFailedSetting = null;
    private ErrorPanel errorPanel;
    protected final ThemeManager themeManager;
    private JPanel mainPanel;
    protected boolean editsEnabled = true;
    /**
     * Change notices may come from any thread, so the refresh is posted to the Swing event thread
     * before the table model is touched.
     */
    private ConfigurationChangeListener configChangeListener = new ConfigurationChangeListener() {
        public void changedConfiguration() {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updateComponents();
                }
            });
        }
    };

    /**
     * The configuration constructor always uses this set; the list constructor uses whichever set
     * its caller passes, such as the two shorter sets below.
     */
    public static final TekSettingsTable.Columns[] DEFAULT_COLUMNS = new TekSettingsTable.Columns[]{
            TekSettingsTable.Columns.NAME_COLUMN,
            TekSettingsTable.Columns.EDIT_COLUMN,
            TekSettingsTable.Columns.UNITS_COLUMN,
            TekSettingsTable.Columns.MIN_COLUMN,
            TekSettingsTable.Columns.NOM_COLUMN,
            TekSettingsTable.Columns.MAX_COLUMN
    };


    public static final TekSettingsTable.Columns[] GBE_COLUMNS = new TekSettingsTable.Columns[]{
            TekSettingsTable.Columns.NAME_COLUMN, TekSettingsTable.Columns.EDIT_COLUMN
    };

    public static final TekSettingsTable.Columns[] RF_COLUMNS = new TekSettingsTable.Columns[]{
            TekSettingsTable.Columns.NAME_COLUMN, TekSettingsTable.Columns.EDIT_COLUMN, TekSettingsTable.Columns.UNITS_COLUMN
    };

    TableInterfaceSettingComposer(Configuration<InterfaceValueContainer<InterfaceSetting>> configuration, ThemeManager themeManager) {
        this.configuration = configuration;
        this.settings = null;
        this.themeManager = themeManager;
        tableModel = constructTableModel(DEFAULT_COLUMNS);
        configuration.addListener(configChangeListener);
    }

    TableInterfaceSettingComposer(List<InterfaceSetting> settings, TekSettingsTable.Columns[] columns, ThemeManager themeManager) {
        this.settings = settings;
        this.configuration = null;
        this.themeManager = themeManager;
        tableModel = constructTableModel(columns);
    }

    /**
     * Overridable hook called from both constructors, so an override runs before any subclass
     * field initialisers have run.
     */
    protected SettingsTableModel constructTableModel(TekSettingsTable.Columns[] columns) {
        return new SettingsTableModel(columns);
    }

    public void setOwnerDialog(Task.TaskContainer ownerDialog) {
        parentRef = new WeakReference<>(ownerDialog);
    }

    public Task.TaskContainer getOwnerDialog() {
        return parentRef == null ? null : parentRef.get();
    }

    public JComponent getComponent() {
        return mainPanel;
    }

    SettingsTableModel getTableModel() {
        return tableModel;
    }

    /**
     * Builds the table, scroller and error panel that later methods write to; the pending-edit
     * listener is registered last, once the error panel it updates exists.
     */
    public void compose() {
        table = constructTable(tableModel);
        table.setName("SettingsTable");

        tableScroller = new JScrollPane(table);
        // Matching the viewport to the table makes the empty space below the last row look like
        // part of the table.
        tableScroller.getViewport().setBackground(table.getBackground());
        tableScroller.setBorder(new EmptyBorder(2, 2, 2, 2));

        errorPanel = new ErrorPanel();

        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(tableScroller, BorderLayout.CENTER);
        mainPanel.add(errorPanel, BorderLayout.SOUTH);

        tableModel.addPendingEditListener(this);
    }

    protected SettingsTable constructTable(SettingsTableModel model) {
        return new SettingsTable(model, Collections.emptyList(), themeManager);
    }

    public void decompose() {
        tableModel.removePendingEditListener(this);
        tableModel.stopUpdating();

        tableScroller.setViewportView(null);
        table = null;

        if (configuration != null) {
            configuration.removeListener(configChangeListener);
        }
        configuration = null;
        settings = null;
    }

    /**
     * Pending edits are cancelled first so that values typed against the old rows are discarded,
     * not applied to the new list.
     */
    void changeSettings(List<InterfaceSetting> newSettings) {
        cancelChanges();

        if (configuration != null) {
            configuration.removeListener(configChangeListener);
        }
        configuration = null;
        settings = newSettings;
        updateComponents();
    }

    /**
     * The listener moves from the old configuration to the new one; a null newConfig leaves both
     * sources null, and updateComponents then passes null to the model.
     */
    void changeConfiguration(Configuration newConfig) {
        cancelChanges();

        if (configuration != null) {
            configuration.removeListener(configChangeListener);
        }
        configuration = newConfig;
        settings = null;

        if (configuration != null) {
            configuration.addListener(configChangeListener);
        }

        updateComponents();
    }

    /**
     * Uses the configuration's children when a configuration is set, and otherwise the fixed list.
     */
    public void updateComponents() {
        tableModel.setSettings(configuration != null ? configuration.getData().getChildren() :
                settings);
        tableModel.startUpdating();
    }

    /**
     * Does nothing while edits are disabled. The open cell editor is stopped first, so its value
     * is included. applyChanges returns the first setting it could not apply, or null, and writes
     * the reason into errorText; a failure is raised as an IllegalStateException carrying the HTML
     * message.
     */
    public void applySettings() {
        if (!editsEnabled) {
            return;
        }

        stopEditing();
        StringBuffer errorText = new StringBuffer();
        Object invalidSetting = tableModel.applyChanges(errorText, true);
        if (invalidSetting != null) {
            throw new IllegalStateException(getErrorText(invalidSetting, errorText.toString()));
        }
    }

    /**
     * With firstFailedSetting just reset to null, the call pendingValueChanged(null, null, true,
     * null) leaves it null, so the error panel receives null and the dialog buttons are refreshed.
     */
    public void cancelChanges() {
        stopEditing();
        tableModel.cancelChanges();
        firstFailedSetting = null;
        pendingValueChanged(null, null, true, null);
    }

    void stopEditing() {
        if (table != null) {
            table.stopEditing();
        }
    }

    boolean isDirty() {
        return tableModel.hasChanges();
    }

    public boolean isValid() {
        return firstFailedSetting == null;
    }

    public boolean validateSettings() {
        return validateSettings(true);
    }

    /**
     * checkAll is passed to validateAll; the public overload passes true. With edits disabled, the
     * result is valid only when the model holds no changes, and neither the panel nor
     * firstFailedSetting is touched. On failure, the error is shown, the failing row is selected
     * and recorded, and the owner dialog then refreshes its buttons so that enableOK sees the new
     * state.
     */
    boolean validateSettings(boolean checkAll) {
        StringBuffer errorText = new StringBuffer();

        table.stopEditing();

        if (!editsEnabled) {
            return !tableModel.hasChanges();
        }

        Object invalidSetting = tableModel.validateAll(errorText, checkAll, true);
        if (invalidSetting != null) {
            System.out.println("Error on object: " + invalidSetting);
            errorPanel.setErrorText(getErrorText(invalidSetting, errorText.toString()));
            table.selectSetting((InterfaceSetting)invalidSetting);
            firstFailedSetting = invalidSetting;
        } else {
            errorPanel.setErrorText(null);
            firstFailedSetting = null;
        }

        Task.TaskContainer ownerDialog = parentRef != null ? parentRef.get() : null;
        if (ownerDialog != null) {
            ownerDialog.updateButtons();
        }
        return invalidSetting == null;
    }

    /**
     * Example: a setting described as "Frequency" with error "out of range" gives
     * "<html><b>Frequency:</b> out of range</html>". A null error leaves only the bold name and
     * colon. A null or non-InterfaceSetting object gives null.
     */
    protected String getErrorText(Object invalidSetting, String error) {
        if (invalidSetting != null && invalidSetting instanceof InterfaceSetting) {
            StringBuilder errorBuffer = new StringBuilder("<html><b>");
            errorBuffer.append(((InterfaceSetting)invalidSetting).getDescription());
            errorBuffer.append(":</b> ");
            if (error != null) {
                errorBuffer.append(error);
            }
            errorBuffer.append("</html>");
            return errorBuffer.toString();
        } else {
            return null;
        }
    }

    /**
     * While nothing has failed, an edit that will not validate becomes the first failure and its
     * errorText is shown. Once a failure is recorded, edits to other settings are ignored, so the
     * first error stays on screen. An edit to the failing setting that now validates re-runs
     * validateAll with checkAll false to find the next failure, or null if there is none. One that
     * still fails keeps the setting and shows the new text.
     */
    public void pendingValueChanged(Object setting, Object newValue, boolean willValidate,
                                    String errorText) {
        if (firstFailedSetting == null) {
            if (!willValidate) {
                firstFailedSetting = setting;
            }
        } else {
            if (setting != firstFailedSetting) {
                return;
            } else if (willValidate) {
                StringBuffer errorBuffer = new StringBuffer();
                firstFailedSetting = tableModel.validateAll(errorBuffer, false, true);
                errorText = errorBuffer.toString();
            }
        }
        errorPanel.setErrorText(getErrorText(firstFailedSetting, errorText));
        Task.TaskContainer ownerDialog = parentRef != null ? parentRef.get() : null;
        if (ownerDialog != null) {
            ownerDialog.updateButtons();
        }
    }

    public boolean allowComposerChange() {
        return true;
    }

    /**
     * Requires compose to have run, since it touches the table; disabled edits make applySettings
     * a no-op and validateSettings only check for pending changes.
     */
    public void setEditsEnabled(boolean editsEnabled) {
        this.editsEnabled = editsEnabled;
        table.setEnabled(editsEnabled);
    }
}
