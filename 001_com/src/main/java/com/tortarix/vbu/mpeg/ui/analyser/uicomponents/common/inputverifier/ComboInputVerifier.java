package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.inputverifier;

import com.tortarix.vbu.mpeg.UiString;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Checks that a non-editable text combo returns a valid string (i.e. one chosen explicitly).
 */
public class ComboInputVerifier extends TaskInputVerifier {

    /**
     * Always yield focus!
     *
     * @param jComponent the input
     * @return always true.
     */
    public boolean shouldYieldFocus(JComponent jComponent) {
        return true;
    }

    /**
     * Verifies that the text area contains a value that has been explicitly chosen.
     *
     * @param input the input component
     * @return true if we have something from the combo.
     */
    public boolean verify(JComponent input) {
        if (input instanceof JComboBox) {
            JComboBox cmb = (JComboBox) input;
            if (cmb.getSelectedIndex() < 0) {
                setVerificationText(UiString.getString("WarningNoChoiceMade"));
                return false;
            }
        }
        setVerificationText("");
        return true;
    }
}
