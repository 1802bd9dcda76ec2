package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.inputverifier;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * Base class from which all custom input verifiers are derived.
 *
 */
public abstract class TaskInputVerifier extends InputVerifier {

	private String verificationText;

	/**
	 * Set the text to show in a dialog when entry is incorrect.
	 *
	 * @param s the reason for the input failure - may be empty.
	 */
	protected void setVerificationText(String s) {
		verificationText = s;
	}

	/**
	 * Get the text information relating to the validity of entered text.
	 *
	 * @return the verification text.
	 */
	public String getVerificationText() {
		return verificationText;
	}

	/**
	 * Do we ever want a text field to refuse to hand over focus?
	 *
	 * @param input the component to ascertain for this.
	 * @return true to yield, false if 'input' is to retain focus..
	 */
	public boolean shouldYieldFocus(JComponent input) {
		return true;
	}
}
