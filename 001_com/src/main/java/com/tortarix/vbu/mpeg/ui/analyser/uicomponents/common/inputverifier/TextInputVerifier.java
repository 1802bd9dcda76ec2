package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.inputverifier;

import com.tortarix.vbu.mpeg.UiString;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Checks that a text field is non-empty.
 */
public class TextInputVerifier extends TaskInputVerifier {

    /**
     * Checks there is some text in the field.
     *
     * @param input the text component containing the input
     * @return true if the string isn't empty
     */
    public boolean verify(JComponent input) {
        if (input instanceof JTextField) {
            JTextField fld = (JTextField) input;
            if (fld.getText().equals("")) {
                setVerificationText(UiString.getString("WarningStringEmpty"));
                return false;
            }
        }
        setVerificationText("");
        return true;
    }
}
