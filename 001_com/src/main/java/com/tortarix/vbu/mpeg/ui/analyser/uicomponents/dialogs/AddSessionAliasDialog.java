/*
 * Task dialog that collects a session alias, a destination address and port, and an optional
 * source address. The constructor fills the fields from its arguments and only then attaches
 * listeners, so each later edit or checkbox toggle runs validate. validate stores the first
 * failing check's message in errorMsg and calls updateButtons; enableOK and updateInfoPanel read
 * that message to decide whether OK is allowed and what the info bar shows. The public getters
 * parse the current field text on every call and return null when it does not parse.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.task.AbstractTask;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;
import com.tortarix.vbu.mpeg.uicomponents.TextFieldLimiter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Task dialog for adding an alias.
 *
 */
public class AddSessionAliasDialog extends AbstractTask implements ItemListener {
    /**
     * Used three ways: as the alias field's typing limit, to cut the default alias in the
     * constructor, and as the upper bound of the length check in validate.
     */
    private static final int MAX_ALIAS_LENGTH = 32;


    JPanel taskComponent = new JPanel();
    JLabel lbDestinationPort = new JLabel();
    JCheckBox cbSourceAddress = new JCheckBox("", true);
    JTextField tfAlias = new JTextField();
    JTextField tfDestinationAddress = new JTextField();
    JTextField tfDestinationPort = new JTextField();
    JTextField tfSourceAddress = new JTextField();
    JSeparator jSeparator1 = new JSeparator();
    JLabel lbAlias = new JLabel();
    JLabel lbDestinationAddress = new JLabel();

    /**
     * Set by validate to the message of the first check that failed, or null when the checks it
     * ran passed; null or blank means OK may be enabled.
     */
    String errorMsg = null;

    /**
     * Construct a new AddSessionAliasDialog. The fields are populated with default
     * values supplied as arguments.
     * @param alias value of the alias string
     * @param dest destination address
     * @param destPort destination port
     * @param source source address
     */
    public AddSessionAliasDialog(String alias, IpAddress dest, Integer destPort, IpAddress source) {
        // The argument is passed to AbstractTask as the dialog's title text.
        super(UiString.getString("SessionAliasAddUpdate"));

        lbAlias.setText(UiString.getString("SessionAlias"));
        lbDestinationAddress.setText(UiString.getString("IPField.DESTINATION_ADDRESS"));
        lbDestinationPort.setText(UiString.getString("IPField.DESTINATION_PORT"));
        cbSourceAddress.setText(UiString.getString("IPField.SOURCE_ADDRESS"));

        // Limiters cap how much can be typed; the port field takes at most five characters, enough
        // for the largest accepted port, 65535.
        tfAlias.setDocument(new TextFieldLimiter(MAX_ALIAS_LENGTH));
        tfDestinationAddress.setDocument(new TextFieldLimiter(39, true));
        tfSourceAddress.setDocument(new TextFieldLimiter(39, true));
        tfDestinationPort.setDocument(new TextFieldLimiter(5));

        // The horizontal group puts the alias row full width, then a column of labels and the
        // checkbox beside a column of address and port fields, with the separator spanning the
        // width.
        GroupLayout layout = new GroupLayout(taskComponent);
        taskComponent.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(lbAlias)
                .addGap(18, 18, 18)
                .addComponent(tfAlias, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbDestinationAddress)
                    .addComponent(lbDestinationPort)
                    .addComponent(cbSourceAddress))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(layout.createSequentialGroup()
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(tfDestinationAddress, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup()
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(tfSourceAddress, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tfDestinationPort, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())))
            .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
        );
        // The vertical group stacks alias, separator, destination address, destination port and
        // source address rows, aligning each label with its field on the baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbAlias)
                    .addComponent(tfAlias, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDestinationAddress)
                    .addComponent(tfDestinationAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDestinationPort)
                    .addComponent(tfDestinationPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cbSourceAddress)
                    .addComponent(tfSourceAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            )
        );

        // set defaults
        alias = alias.trim();
        // The alias argument must be non-null, since it is trimmed first; a 40-character default
        // keeps its first 32 characters so it passes the length check.
        if (alias.length() > MAX_ALIAS_LENGTH) {
            alias = alias.substring(0, MAX_ALIAS_LENGTH);
        }
        
        // Texts are set before any listener is added, so filling in defaults does not run validate
        // or change errorMsg.
        tfAlias.setText(alias);
        tfDestinationAddress.setText(dest != null ? dest.toString() : "");
        tfDestinationPort.setText(destPort != null ? destPort.toString() : "");
        tfSourceAddress.setText(source != null ? source.toString() : "");

        // The checkbox drives whether the source field is editable and whether its address is
        // checked.
        cbSourceAddress.addItemListener(this);

        // Each listener remembers its own field, so an edit revalidates only that field rather
        // than the whole form.
        tfAlias.getDocument().addDocumentListener(new MyDocumentListener(tfAlias));
        tfDestinationAddress.getDocument().addDocumentListener(new MyDocumentListener(tfDestinationAddress));
        tfSourceAddress.getDocument().addDocumentListener(new MyDocumentListener(tfSourceAddress));
        tfDestinationPort.getDocument().addDocumentListener(new MyDocumentListener(tfDestinationPort));
    }

    /**
     * Update source address field accordingly.
     */
    private void updateCheckboxState(JCheckBox cb) {
        cbSourceAddress.setEnabled(true);
        // The source field is editable only while the checkbox is ticked.
        tfSourceAddress.setEnabled(cbSourceAddress.isEnabled() && cbSourceAddress.isSelected());
        tfDestinationPort.setEnabled(true);
        
        // null makes validate run every check, because a toggle changes whether the source address
        // is required.
        validate(null);
    }

    @Override
    public JComponent getTaskComponent() {
        return taskComponent;
    }
    
    @Override
    public boolean enableOK() {
        // OK is allowed when no message is set or it is only whitespace.
        return errorMsg == null || errorMsg.trim().length() == 0;
    }
    
    /**
     * Validate the content against other fields and whether they are enabled.
     * @param source the JTextField the user clicked in or null if caused by a button event
     * @return true if successful, false otherwise
     */
    private boolean validate(JTextField source) {
        // Checks run in the order source, port, destination, alias; once ok is false the later
        // checks are skipped, so errorMsg holds only the first failure.
        boolean ok = true;

        // source address
        if (ok && cbSourceAddress.isSelected() && (source == null || source == tfSourceAddress)) {
            IpAddress srcAddr = getSource();
            if (srcAddr == null) {
                ok = false;
                errorMsg = UiString.getString("SessionAliasErrorSourceAddress");
            }
        }

        // destination port
        if (ok && (source == null || source == tfDestinationPort)) {
            Integer destPort = getDestinationPort();
            // Any value outside 0 to 65535, or text that did not parse, fails; for example "70000"
            // decodes but is rejected.
            if (destPort == null || destPort < 0 || destPort > 65535) {
                ok = false;
                errorMsg = UiString.getString("SessionAliasErrorDestinationPort");
            }
        }

        // destination address
        if (ok && (source == null || source == tfDestinationAddress)){
            IpAddress destAddr = getDestination();
            if (destAddr == null) {
                ok = false;
                errorMsg = UiString.getString("SessionAliasErrorDestinationAddress");
            }
        }

        // alias - not allowed commas
        if (ok && (source == null || source == tfAlias)) {
            // An alias containing a comma is rejected before its length is checked.
            if (getAlias().indexOf(',') > -1) {
                ok = false;
                errorMsg = UiString.getString("SessionAliasErrorName_Characters");
            } else {
                int aliasLength = getAlias().length();
                // Because getAlias trims, a field holding only spaces has length 0 and fails here.
                if (aliasLength <= 0 || aliasLength > MAX_ALIAS_LENGTH) {
                    ok = false;
                    errorMsg = UiString.getString("SessionAliasErrorName_Length");
                }
            }
        }

        // Clearing the message when every check run passed lets enableOK return true.
        if (ok) {
            errorMsg = null;
        }

        // Refreshes the dialog buttons so they follow the new errorMsg.
        updateButtons();

        return ok;
    }

    @Override
    public boolean validateContents() {
        // A full check of every field, independent of which field last changed.
        return validate(null);
    }

    @Override
    public void updateInfoPanel(InfoPanel ip) {
        // A blank message is shown the same as no error, matching enableOK.
        if (errorMsg != null && errorMsg.trim().length() > 0) {
            ip.updateBar(InfoPanel.Severity.ERROR, errorMsg);
        } else {
            ip.updateBar(InfoPanel.Severity.NONE, "");
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // The event's checkbox is passed on, but updateCheckboxState reads cbSourceAddress
        // directly.
        updateCheckboxState((JCheckBox)e.getSource());
    }

    /**
     * Return the current destination address or null if no valid address has been entered.
     * @return destination address
     */
    public IpAddress getDestination() {
        IpAddress ipAddress = null;
        try {
            // A NumberFormatException from parsing leaves null, which validate reports as a
            // destination address error.
            ipAddress = IpAddress.fromLiteralString(tfDestinationAddress.getText().trim());
        } catch (NumberFormatException e) { /* swallow */ }
        return ipAddress;
    }

    /**
     * Return the current source address, or null if the source address checkbox is not selected
     * or no valid address has been entered.
     * @return source address
     */
    public IpAddress getSource() {
        IpAddress ipAddress = null;
        // An unticked checkbox yields null without reading the field, so callers cannot tell it
        // apart from an invalid address by the result alone.
        if (cbSourceAddress.isSelected()) {
            try {
                ipAddress = IpAddress.fromLiteralString(tfSourceAddress.getText().trim());
            } catch (NumberFormatException e) { /* swallow */ }
        }
        return ipAddress;
    }

    /**
     * Return the current alias as a trimmed String. This string could be empty.
     * @return alias
     */
    public String getAlias() {
        // Trimming means leading or trailing spaces never count toward the length limit.
        return tfAlias.getText().trim();
    }

    /**
     * Gets the current destination port.
     * @return destination port or null if none
     */
    public Integer getDestinationPort() {
        Integer port = null;
        try {
            // Integer.decode accepts hex and octal forms, so "0x50" gives 80 and "010" gives 8;
            // text such as "abc" or an empty field leaves null.
            port = Integer.decode(tfDestinationPort.getText().trim());
        } catch (NumberFormatException e) { /* swallow */ }
        return port;
    }

    @Override
    public String getDescriptionText() {
        return UiString.getString("SessionAliasDescription");
    }

    //
    // Document Listener; revalidates the dialog whenever a text field changes
    //
    private class MyDocumentListener implements DocumentListener {
        /**
         * The field this listener is attached to, passed to validate so only its check runs.
         */
        JTextField source;

        public MyDocumentListener(JTextField source) {
            this.source = source;
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            // Attribute changes also trigger a revalidation, the same as inserts and removals.
            AddSessionAliasDialog.this.validate(this.source);
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            AddSessionAliasDialog.this.validate(this.source);
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            AddSessionAliasDialog.this.validate(this.source);
        }
    }
}
