/*
 * Shows, in a titled grid-bag panel, the firmware version reported by a physical interface's
 * firmware updater, whether an update is available, and an update button that is visible and
 * enabled only when one is. buildPanel does all of the layout. The constructor runs it, and
 * setVisible runs it again after clearing the panel, so the text matches the interface at that
 * moment. The button's action opens a FirmwareUpdateDialog around a new FirmwareUpdateTask. It
 * asks the parent SelectInterfaceTask to refresh when the dialog reports "FirmwareUpdateFinished"
 * or when an update was attempted.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.FirmwareUpdater;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Firmware version panel for a physical interface.
 */
class FirmwareVersionPanel extends JPanel implements PropertyChangeListener
{

    /**
     * Passed as the third argument to each FirmwareUpdateTask the button creates; fixed at false.
     */
    private static final boolean TestFirmwareUpdate = false;

    private final MpegSession mpegSession;
    private SelectInterfaceTask parentTask;

    FirmwareVersionPanel(MpegSession mpegSession, SelectInterfaceTask parentTask,
            PhysicalInterface physicalInterface)
    {
        this.mpegSession = mpegSession;
        buildPanel(physicalInterface);
        // parentTask is assigned after buildPanel, which is fine because it is only read later,
        // when the button action or propertyChange runs.
        this.parentTask = parentTask;
    }

    void setVisible(boolean visible, PhysicalInterface physicalInterface)
    {
        // buildPanel only adds components, so the old labels and button must be removed first or
        // they would pile up on each call.
        removeAll();
        buildPanel(physicalInterface);
        super.setVisible(visible);
    }

    private void buildPanel(final PhysicalInterface phyInterface)
    {
        setBorder(BorderFactory.createTitledBorder(UiString.getString("FirmwareVersion")));
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;

        String firmwareVersionString = null;
        String firmwareUpdateVersionString = null;
        boolean updateFirmware = false;

        // Versions are only read when an interface exists and its updater is available. Otherwise
        // both strings stay null and updateFirmware stays false, so only the green "no update"
        // label and a hidden button are added.
        if (phyInterface != null && phyInterface.getFirmwareUpdater().isAvailable())
        {
            FirmwareUpdater fwUpdater = phyInterface.getFirmwareUpdater().getApi();
            firmwareVersionString = fwUpdater.getActiveCardVersion();
            updateFirmware = fwUpdater.isFirmwareUpdateAvailable();
            if (updateFirmware)
            {
                firmwareUpdateVersionString = fwUpdater.getFirmwareUpdateVersion();
            }
        }
        // Stays empty when no version was read, which makes the layout skip the version row.
        String firmwareVersionText = "";
        if (firmwareVersionString != null)
        {
            String colourHex = HtmlUtils.colorToHex(UIConstants
                    .getColor(UIConstants.Colours.LcdInactiveForeground));
            // The version is wrapped in a bold span coloured with the LCD inactive foreground; the
            // leading "<html>" makes JLabel render the text as HTML.
            firmwareVersionString =
                    " <b style=\"color:" + colourHex + ";\">"
                            + firmwareVersionString
                            + "</b>";
            firmwareVersionText += "<html><b>"
                    + UiString.getString("FirmwareVersionPanel.CurrentFirmwareVersion")
                    + ":"
                    + "</b> " + firmwareVersionString;
        }

        String firmwareUpdateText = "";
        String firmwareUpdateNote = "";
        if (updateFirmware)
        {
            String detectedVersionText;
            if (firmwareUpdateVersionString == null)
            {
                detectedVersionText = UiString.getString("FirmwareVersionPanel.ANEWERVERSION");
            }
            else
            {
                detectedVersionText =
                        "<b>" + UiString.getString("FirmwareVersionPanel.VERSION") + firmwareUpdateVersionString
                                + "</b>";
            }

            String colourHex = HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.TestStatusRed));

            String updateInfoHtml = "<html><b style=\"color:" + colourHex + ";\">"
                    + detectedVersionText
                    + UiString.getString("FirmwareVersionPanel.HASBEENDETECTED") + "</b>";
            // A non-empty update version selects the message that receives the colour hex and the
            // version as format arguments 0 and 1. A null or empty version selects the message
            // that receives only the colour.
            if (firmwareUpdateVersionString != null && !firmwareUpdateVersionString.isEmpty())
            {
                firmwareUpdateText = MessageFormat.format(UiString.getString("FirmwareVersionPanel.VERSIONXHASBEENDETECTED"), colourHex,
                                firmwareUpdateVersionString);
            }
            else
            {
                String msg = UiString.getString("FirmwareVersionPanel.ANEWERVERSIONHASBEENDETECTED");
                firmwareUpdateText = MessageFormat.format(msg, colourHex);
            }

            // Only when an update exists does a warning note get its own third row.
            firmwareUpdateNote = UiString.getString("FirmwareVersionPanel.FirmwareUpdateWarning");
        }
        else
        {
            String colourHex = HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.TestStatusGreen));
            firmwareUpdateText = "<html><b style=\"color:" + colourHex + ";\">"
                    + UiString.getString("FirmwareVersionPanel.NoFirmwareUpdate") + "</b>";
        }

        // Labels stack in column 0, which takes all spare width. gridy advances only for each
        // label actually added, and the version row alone gets a 10-pixel bottom gap.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        if (!firmwareVersionText.isEmpty())
        {
            gbc.insets = new Insets(0, 10, 10, 5);
            add(new JLabel(firmwareVersionText), gbc);
            gbc.gridy++;
        }
        gbc.insets = new Insets(0, 10, 0, 5);
        if (!firmwareUpdateText.isEmpty())
        {
            add(new JLabel(firmwareUpdateText), gbc);
            gbc.gridy++;
        }
        if (!firmwareUpdateNote.isEmpty())
        {
            add(new JLabel(firmwareUpdateNote), gbc);
            gbc.gridy++;
        }
        Action firmwareUpdateAction = new AbstractAction(UiString.getString("FirmwareUpdate") + "...")
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                FirmwareUpdateTask fwTask = new FirmwareUpdateTask(mpegSession, phyInterface, TestFirmwareUpdate);
                FirmwareUpdateDialog dlg = new FirmwareUpdateDialog(FirmwareVersionPanel.this, fwTask);
                // The panel listens to the dialog only while setVisible(true) runs, so a
                // "FirmwareUpdateFinished" event after that no longer triggers a refresh.
                dlg.addPropertyChangeListener(FirmwareVersionPanel.this);
                dlg.setResizable(false);
                dlg.setVisible(true);
                dlg.removePropertyChangeListener(FirmwareVersionPanel.this);
                // Refreshes again after the dialog closes if any update was attempted, whether or
                // not the finished event arrived.
                if (fwTask.hasUpdateBeenAttempted())
                {
                    parentTask.refresh();
                }
            }
        };
        JButton updateFirmwareButton = new JButton(firmwareUpdateAction);
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        // gridy already points one past the last label, so the button steps back to sit beside it
        // in column 1; the zero guard keeps it on row 0. With a version, update text and note
        // added, gridy is 3 and the button goes on row 2.
        gbc.gridy = gbc.gridy == 0 ? 0 : gbc.gridy - 1;
        gbc.weightx = 0;
        add(updateFirmwareButton, gbc);

        // The button is always added, but it is disabled and hidden unless an update was detected.
        firmwareUpdateAction.setEnabled(updateFirmware);
        updateFirmwareButton.setVisible(updateFirmware);
    }

    @Override
    public void propertyChange(PropertyChangeEvent e)
    {
        if (e.getPropertyName().equals("FirmwareUpdateFinished"))
        {
            parentTask.refresh();
        }
    }
}
