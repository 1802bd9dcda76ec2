/*
 * Composes the configuration page for one physical interface: an instruction label above a
 * settings table. compose chooses the table composer, the plain RF column set when the interface
 * has no IP interface and the advanced IP composer with GbE columns when it does, then builds the
 * panel around it. Most other operations pass straight to that table, so compose must run before
 * them. changeConfiguration first lets the base class handle the change, then loads the
 * configuration into the table, or clears the table when there is none.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.BorderLayout;
import java.util.Collections;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

class TableConfigurationComposer extends ConfigurationComposer
{
    protected MpegSession mpegSession;
    protected TableInterfaceSettingComposer settingsTable;

    TableConfigurationComposer(MpegSession mpegSession, PhysicalInterface physIf)
    {
        super(mpegSession, physIf);

        this.mpegSession = mpegSession;
    }

    @Override
    public void compose()
    {
        // Both branches start the table empty; its rows arrive later through changeConfiguration.
        if (physicalInterface.getIpInterface() == null)
        {
            settingsTable =
                new TableInterfaceSettingComposer(
                        Collections.EMPTY_LIST,
                        TableInterfaceSettingComposer.RF_COLUMNS,
                        mpegSession.getThemeManager());
        }
        else
        {
            settingsTable =
                new AdvancedIpConfigurationComposer(
                        Collections.EMPTY_LIST,
                        TableInterfaceSettingComposer.GBE_COLUMNS,
                        mpegSession.getThemeManager());
        }

        selectedPanel = new JPanel(new BorderLayout(0, 0));

        JLabel instructionLabel =
            new JLabel(
                UiString.getString("TableSettingsEditHelp"));

        instructionLabel.setBorder(new EmptyBorder(2, 0, 0, 0));

        selectedPanel.add(instructionLabel, BorderLayout.NORTH);

        // The table must be composed before its component is fetched and added to the panel.
        settingsTable.compose();

        selectedPanel.add(settingsTable.getComponent(), BorderLayout.CENTER);
    }

    @Override
    public void updateComponents()
    {
        settingsTable.updateComponents();
    }

    @Override
    public boolean validateSettings()
    {
        return settingsTable.validateSettings(true);
    }

    @Override
    public void applySettings() throws IllegalStateException
    {
        settingsTable.applySettings();
    }

    @Override
    public void cancelChanges()
    {
        settingsTable.cancelChanges();
    }

    @Override
    public void decompose()
    {
        settingsTable.decompose();
    }

    @Override
    public boolean isValid()
    {
        return settingsTable.isValid();
    }

    /**
     * Commits any cell still being edited so that its value counts toward the dirty check.
     */
    @Override
    protected boolean finishEditing()
    {
        settingsTable.stopEditing();

        return settingsTable.isDirty();
    }

    @Override
    public void changeConfiguration(
            Configuration<InterfaceValueContainer<InterfaceSetting>> config,
            boolean configExists,
            boolean scriptsExist)
    {
        super.changeConfiguration(config, configExists, scriptsExist);

        // This can be called before compose has built the table, so the null check is needed here.
        if (settingsTable != null)
        {
            if (config != null)
            {
                settingsTable.changeConfiguration(config);
            }
            else
            {
                // A null configuration clears the table rather than keeping the previous rows.
                settingsTable.changeSettings(Collections.EMPTY_LIST);
            }
        }
    }

    @Override
    public void setEditsEnabled(boolean editsEnabled)
    {
        settingsTable.setEditsEnabled(editsEnabled);
    }
}
