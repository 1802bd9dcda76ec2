package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.inputverifier;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Checks that the given string is a valid IP address.
 */
public class IPAddressInputVerifier extends TaskInputVerifier {

    private final boolean allowV6;

    public IPAddressInputVerifier() {
        this(false);
    }

    public IPAddressInputVerifier(boolean allowV6) {
        this.allowV6 = allowV6;
    }

    /**
     * Ensures that we have an actual IP address.
     *
     * @param input the text component to verify
     * @return true if the input is a valid IP address.
     */
    public boolean verify(JComponent input) {
        if (input instanceof JTextField) {
            JTextField fld = (JTextField) input;
            String s = fld.getText();
            IpAddress ip = null;
            try {
                ip = IpAddress.fromLiteralString(s);
            } catch (NumberFormatException e) {
            }
            if (ip == null || (!allowV6 && ip.getAddressFamily() != IpAddress.Family.IPv4)) {
				setVerificationText(UiString.getString("WarningNotAValidIPAddress"));
                return false;
            }

        }
        setVerificationText("");
        return true;
    }
}
