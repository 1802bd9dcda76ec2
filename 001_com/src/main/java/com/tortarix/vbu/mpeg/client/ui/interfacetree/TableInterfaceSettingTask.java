/*
 * Wraps a TableInterfaceSettingComposer as a dialog task over a fixed list of settings and
 * columns. The constructor composes and loads the table at once. setOwnerDialog passes the dialog
 * to the composer, so that validation can refresh the dialog's buttons. validateContents validates
 * and then applies, and dispose tears the composer down.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable;
import com.tortarix.vbu.mpeg.ui.task.AbstractTask;
import com.tortarix.vbu.mpeg.ui.task.Task;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

class TableInterfaceSettingTask extends AbstractTask {
    private final TableInterfaceSettingComposer composer;
    /**
     * When true, OK stays enabled even while an edit is invalid; when false, enableOK follows
     * composer.isValid.
     */
    private boolean enableOKWhenInvalid = true;

    TableInterfaceSettingTask(
            String name,
            List<InterfaceSetting> settings,
            TekSettingsTable.Columns[] columns,
            ThemeManager themeManager
    ) {
        super(name);
        composer = new TableInterfaceSettingComposer(settings, columns, themeManager);
        composer.compose();
        composer.updateComponents();
        // Resizing the panel asks the owning dialog to re-lay itself out; getOwnerDialog returns
        // null until setOwnerDialog has been called.
        composer.getComponent().addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                composer.getOwnerDialog().packLayout();
            }
        });
    }

    void setEnableOKWhenInvalid(boolean enable) {
        enableOKWhenInvalid = enable;
    }

    public boolean enableOK() {
        return enableOKWhenInvalid || composer.isValid();
    }

    public Icon getSelectedIcon() {
        return null;
    }

    public JComponent getTaskComponent() {
        return composer.getComponent();
    }

    public Icon getUnselectedIcon() {
        return null;
    }

    public void setOwnerDialog(Task.TaskContainer ownerDialog) {
        composer.setOwnerDialog(ownerDialog);
    }

    public boolean shouldShowButton(int button) {
        return true;
    }

    /**
     * On a failed validation, returns false with the edits still pending and the error shown.
     * Applying happens only after validation passes, and it can still throw IllegalStateException
     * if a change cannot be applied.
     */
    public boolean validateContents() {
        if (!composer.validateSettings()) {
            return false;
        }
        composer.applySettings();
        return true;
    }

    public void dispose() {
        composer.decompose();
    }

    public void requestFocus() {
        composer.getComponent().requestFocusInWindow();
    }

    public void updateInfoPanel(InfoPanel infoPanel) {
        infoPanel.firePropertyChange("INFO_BAR_CHANGED", false, true);
    }
}
