/*
 * Builds a small form for choosing the IGMP (IPv4) and MLD (IPv6) protocol versions of a multicast
 * database. The constructor fills two combo boxes from each subscription set's available versions
 * and preselects the current version. It then lays out labels and combos in a two-column grid.
 * Callers read the choice through the two getters; this class does not write the versions back to
 * the database.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastProtocolVersion;
import com.tortarix.vbu.mpeg.ui.task.AbstractTask;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MulticastProtocolsTask extends AbstractTask {
    /**
     * The grid panel that getTaskComponent returns; it is also placed in the centre of
     * theBigPanel.
     */
    JPanel mainPanel;
    JComboBox igmpCombo;
    JComboBox mldCombo;
    
    private JPanel theBigPanel = new JPanel(new BorderLayout());
    
    public MulticastProtocolsTask(MulticastDatabase database) {
        super (UiString.getString("MulticastProtocols"));
        
        mainPanel = new JPanel(new GridBagLayout());
        theBigPanel.add(mainPanel, BorderLayout.CENTER);
        
        GridBagConstraints gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.anchor = GridBagConstraints.WEST;
        
        gc.gridy = 0;
        gc.gridwidth = 2;
        gc.weightx = 1.0;
        
        // Add a combo box for the IGMP protocol and one for the MLD protocol.
        gc.gridwidth = 1;
        
        gc.gridy = 1;
        gc.insets.top = 2;
        gc.insets.bottom = 2;
        
        // The label text is a format pattern with the subscription set's protocol name inserted as
        // {0}.
        JLabel igmpLabel = new JLabel(MessageFormat.format(
            UiString.getString("MulticastIPv4ProtocolVersion"),
            database.getIgmpSubscriptions().getProtocolName()));
        igmpCombo = new JComboBox(database.getIgmpSubscriptions()
            .availableVersions().toArray());
        // A non-editable JComboBox ignores an item that is not among its entries, so a current
        // version missing from availableVersions leaves the default first entry selected.
        igmpCombo.setSelectedItem(database.getIgmpSubscriptions().getProtocolVersion());
        // Component names give the combos identifiers that do not depend on the localized label
        // text.
        igmpCombo.setName("IGMPProtocolVersion");
        igmpLabel.setLabelFor(igmpCombo);
        
        JLabel mldLabel = new JLabel(MessageFormat.format (
            UiString.getString("MulticastIPv6ProtocolVersion"),
            database.getMldSubscriptions().getProtocolName()));
        mldCombo = new JComboBox(database.getMldSubscriptions()
            .availableVersions().toArray());
        mldCombo.setSelectedItem(database.getMldSubscriptions().getProtocolVersion());
        mldCombo.setName("MLDProtocolVersion");
        mldLabel.setLabelFor(mldCombo);
        
        mldLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        
        gc.insets.left = 6;
        gc.insets.right = 3;
        
        // Column 0 holds the labels, right-aligned and given no extra width, with IGMP in row 1
        // and MLD in row 2.
        gc.gridy = 1;
        gc.weightx = 0.0;
        gc.anchor = GridBagConstraints.EAST;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.gridx = 0;
        gc.gridy = 1;
        mainPanel.add(igmpLabel, gc);
        ++gc.gridy;
        mainPanel.add(mldLabel, gc);

        gc.anchor = GridBagConstraints.WEST;
        gc.insets.right = 6;
        gc.insets.left = 3;
        // Column 1 takes all spare width through weightx 1.0, so the combos stretch while the
        // labels keep their preferred size.
        gc.weightx = 1.0;
        gc.gridx = 1;
        gc.gridy = 1;
        mainPanel.add(igmpCombo, gc);
        ++gc.gridy;
        mainPanel.add(mldCombo, gc);
    }

    @Override
    public JComponent getTaskComponent() {
        return mainPanel;
    }
    
    /**
     * @return the currently selected IGMP protocol version
     */
    public MulticastProtocolVersion getSelectedIgmpProtocol() {
        // Casts the selected item, which comes from the versions passed in through
        // availableVersions. The result is null if the combo has no entries.
        return (MulticastProtocolVersion) igmpCombo.getSelectedItem();
    }
    
    /**
     * @return the currently selected MLD protocol version
     */
    public MulticastProtocolVersion getSelectedMldProtocol() {
        return (MulticastProtocolVersion) mldCombo.getSelectedItem();
    }
    @Override
    public String getDescriptionText() {
        return UiString.getString("MulticastProtocolSupportDescription");
    }
}
