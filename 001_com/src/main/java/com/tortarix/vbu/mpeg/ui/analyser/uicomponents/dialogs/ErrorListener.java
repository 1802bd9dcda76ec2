/*
 * Callback that receives the new error text whenever it changes.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

public interface ErrorListener
{
	public void errorTextChanged(String error);
}
