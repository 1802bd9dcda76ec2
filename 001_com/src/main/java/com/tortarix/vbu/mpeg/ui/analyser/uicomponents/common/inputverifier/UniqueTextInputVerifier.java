package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.inputverifier;

import com.tortarix.vbu.mpeg.UiString;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Checks that a string is non-empty and not contained in a given list of disallowed strings.
 */
public class UniqueTextInputVerifier extends TaskInputVerifier {

    private final List disallowedList;

    /**
     * Verifies the for non-empty-strings or those present in a list.
     *
     * @param disallowedList the list of strings that must be disallowed.
     */
    public UniqueTextInputVerifier(List disallowedList) {
        this.disallowedList = disallowedList;
    }

    /**
     * Checks for non-empty-ness and uniqueness.
     *
     * @param input the text container
     * @return true if the string is not empty and not disallowed.
     */
    public boolean verify(JComponent input) {
        if (input instanceof JTextField) {
            JTextField fld = (JTextField) input;
            String text = fld.getText();
            if (text.equals("")) {
                setVerificationText(UiString.getString("WarningStringEmpty"));
                return false;
            }
            if (disallowedList.contains(text)) {
                setVerificationText(UiString.getString("WarningNameAlreadyExists"));
                return false;
            }
        }
        setVerificationText("");
        return true;
    }
}
