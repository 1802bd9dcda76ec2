package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;

/**
 * Displays something in the format DecimalValue (HexValue).
 */
public class DecHexMethod extends NumericDisplayMethod implements DisplayMethod {
	
	@Override
	protected void format(Number value, String mask, StringBuilder out) {
		// The mask argument is ignored, and every value is rendered as a long.
		toDecHexString(value.longValue(), out);
	}
	
	/**
	 * Convert an integer to a string in the form DecimalNumber (HexNumber).
	 * 
	 * @param value
	 */
	public static void toDecHexString(long value, StringBuilder out) {
		// For example, 255 gives "255 (0xFF)". toHexString uses two's complement, so -1 gives "-1
		// (0xFFFFFFFFFFFFFFFF)".
		out
			.append(Long.toString(value))
			.append(" (0x")
			.append(Long.toHexString(value).toUpperCase())
			.append(")");
	}
	
	/**
	 * @see #toDecHexString(long, StringBuilder)
	 * 
	 * @param value
	 * 
	 * @return The hex/dec representation of this value.
	 */
	public static String toDecHexString(long value) {
		StringBuilder sb = new StringBuilder();
		toDecHexString(value, sb);
		return sb.toString();
	}
	
	@Override
	public String toString() {
		return "DecHexMethod";
	}

	/**
	 * Display method has no name changes.
	 */
	@Override
	public void addNameChangedListener(NameChangedListener listener) {}
	
	/**
	 * Display method has no name changes.
	 */
	@Override
	public void removeNameChangedListener(NameChangedListener listener) {}
}
