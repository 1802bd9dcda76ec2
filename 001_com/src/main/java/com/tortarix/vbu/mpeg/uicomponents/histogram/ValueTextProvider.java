package com.tortarix.vbu.mpeg.uicomponents.histogram;

/**
 * Values passed into the histogram, such as minimum, maximum and current selected value, are Double.
 * As such they allow for any value to be passed in. In addition many applications expect to pass
 * a String value in as these values, such as value names or timestamps. Therefore, if a label is to be displayed
 * with any of these values, then it is the responsibility of the app to provide a ValueTextProvider.<br><br>
 * 
 * The provider is used to provide a text representation of the values along the value axis.
 */
public interface ValueTextProvider {
	/**
	 * Given a value, return a String representation of this value. Generally this is used to decorate the true value
	 * with labels for a minimum, maximum and current selection. Typically this will be used when the true
	 * values are index references into lists, or used to represent Strings or time values in non-native forms.
	 */
	public String getValueText(double value);
}
