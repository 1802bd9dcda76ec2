/*
 * Static helpers that split text into name/value pairs and separated lists, parse numeric lists,
 * and convert between strings and UTF-8 bytes, falling back to the platform default charset.
 */
package com.tortarix.vbu.mpeg.impl.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class StringUtils {

	/**
	 * Splits at the first colon only and always returns two trimmed entries: "Rate: 4:3" gives
	 * ["Rate", "4:3"], and a line without a colon gives two empty strings.
	 */
	public static List<String> getItem(final String line) {
		final List<String> tokens = new ArrayList<String>();

		String name = "";
		String val = "";

		final int pos = line.indexOf(':');
		if (pos != -1) {
			name = line.substring(0, pos).trim();
			val = line.substring(pos + 1, line.length()).trim();
		}

		tokens.add(name);
		tokens.add(val);

		return tokens;
	}

	public static List<String> getValues(final String data) {
		return getValues(data, ',');
	}

	/**
	 * Null or empty input gives an empty list; otherwise empty fields are kept, so "a, b,,c,"
	 * gives ["a", "b", "", "c", ""].
	 */
	public static List<String> getValues(final String data, final char separator) {
		final List<String> values = new ArrayList<String>();

		if (data == null)
			return values;
		if (data.length() == 0)
			return values;

		String value = data;
		int pos = 0;
		while ((pos = value.indexOf(separator)) != -1) {
			values.add(value.substring(0, pos).trim());
			value = value.substring(pos + 1, value.length());
		}
		values.add(value.trim());

		return values;
	}

	/**
	 * Whitespace counts as a delimiter too because Long.parseLong rejects surrounding spaces; any
	 * other non-numeric token throws NumberFormatException.
	 */
	public static List<Long> getLongValues(final String data) {
		final List<Long> values = new ArrayList<Long>();
		final StringTokenizer st = new StringTokenizer(data, ", \t\n\r");
		while (st.hasMoreTokens())
			values.add(Long.parseLong(st.nextToken()));
		return values;
	}

	public static List<Double> getDoubleValues(final String data) {
		final List<Double> values = new ArrayList<Double>();
		final StringTokenizer st = new StringTokenizer(data, ",");
		while (st.hasMoreTokens())
			values.add(Double.parseDouble(st.nextToken()));
		return values;
	}

	public static byte[] encodeBytes(final String string) {
		byte[] bytes;
		try {
			bytes = string.getBytes("UTF8");
		} catch (final UnsupportedEncodingException ex) {
			// Fall back to the platform default charset
			bytes = string.getBytes();
		}
		return bytes;
	}

	public static String decodeBytes(final byte[] bytes) {
		String string;
		try {
			string = new String(bytes, "UTF8");
		} catch (final UnsupportedEncodingException ex) {
			// Fall back to the platform default charset
			string = new String(bytes);
		}
		return string;
	}

}
