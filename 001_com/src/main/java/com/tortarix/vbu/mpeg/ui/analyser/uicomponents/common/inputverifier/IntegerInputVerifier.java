package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.inputverifier;

import com.tortarix.vbu.mpeg.UiString;

import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Checks that a number entered into a JTextField field is within a given range.
 */
public class IntegerInputVerifier extends TaskInputVerifier {
	private final int min;
	private final int max;

	/**
	 * Verify only that the entered text is between the min and max values
	 *
	 * @param min the min value allowed
	 * @param max the max value allowed.
	 */
	public IntegerInputVerifier(int min, int max) {
		this.min = min;
		this.max = max;
	}

	/**
	 * @param input the text component to verify
	 * @return true if the input is a valid range of numbers.
	 */
	public boolean verify(JComponent input) {
		if (input instanceof JTextField) {
			JTextField fld = (JTextField) input;
			String s = fld.getText();
			try {
				int i = Integer.parseInt(s);
				if (i >= min && i <= max) {
					setVerificationText("");
					return true;
				}
				String warnTemplate = UiString.getString("WarningNumberOutsideLimits");
				MessageFormat mf = new MessageFormat(warnTemplate);
				setVerificationText(mf.format(new Object[]{new Integer(min), new Integer(max)}));

			} catch (NumberFormatException e) {
				String warnTemplate = UiString.getString("WarningNumberFormatError");
				MessageFormat mf = new MessageFormat(warnTemplate);
				setVerificationText(mf.format(new Object[]{new Integer(min), new Integer(max)}));
			}
			return false;

		}
		return true;
	}
}
