/*
 * Settings page for general device options, whose content is a DevicePanel sharing this node's
 * property change support. It supplies upload password, network and time pages as its children, in
 * that order. Apply and dirty checks delegate to the panel, and an "upload" action command opens
 * the firmware upload dialog for the session's host.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.UploadFirmwareDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

class DeviceNode extends SettingsNode implements ActionListener {
    private DevicePanel devicePanel;

    public DeviceNode(final SettingsState stateHandler, final  MpegSession session) {
        super("device", "Device", UiString.getString("GeneralDeviceSettingsText"), stateHandler, session);
    }

    @Override
    protected JComponent createContents() {
        return devicePanel = new DevicePanel(getMpegSession(), propertyChangeSupport);
    }

    @Override
    protected List<SettingsNode> createChildren(final SettingsState stateHandler, final MpegSession session) {
        List<SettingsNode> nodes = new ArrayList<SettingsNode>();
        nodes.add(new UploadPasswordsNode(stateHandler, session));
        nodes.add(new NetworkSettingsNode(stateHandler, session));
        nodes.add(new TimeSettingsNode(stateHandler, session));
        return nodes;
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        // The dialog title is the localized UploadFirmware text followed by the host name.
        if (ae.getActionCommand().equals("upload")) {
            new UploadFirmwareDialog(getMpegSession(),
                                     getPanel(),
                                     getMpegSession().getHost(),
                                     UiString.getString("UploadFirmware") + ": "
                             + getMpegSession().getHost().name,
                             false).setVisible(true);
        }
    }

    @Override
    public void applyChanges() {
        devicePanel.apply();
    }

    @Override
    public boolean supportsApply() {
        return true;
    }

    @Override
    public void dispose() {
        // Clearing the panel makes isDirty report false after disposal.
        devicePanel = null;
        super.dispose();
    }

    @Override
    protected List<String> searchWords() {
           return Arrays.asList("product name", "device name");
       }

       @Override
    public boolean isDirty()
    {
           // No panel exists before createContents or after dispose, so there are then no unsaved
           // changes to report.
           return devicePanel == null ? false : devicePanel.isDirty();
    }
}
