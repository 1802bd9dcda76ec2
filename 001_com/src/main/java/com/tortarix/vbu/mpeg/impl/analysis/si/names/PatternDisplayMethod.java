/*
 * Formats numbers with java.text.MessageFormat patterns chosen by the params string. The names
 * "dec", "hex" and "dechex" pick built-in patterns. Any other params value is compiled as a
 * pattern of its own and kept in a small cache. In every pattern, argument 0 is the number and
 * argument 1 is its uppercase hexadecimal text.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.MruCacheMap;
import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Display a number format 
 */
public class PatternDisplayMethod extends NumericDisplayMethod implements DisplayMethod {

	private final Map<String, MessageFormat> presetFormats = new HashMap<String, MessageFormat>();
	private final Map<String, MessageFormat> cachedFormats = new MruCacheMap<String, MessageFormat>(16);
	
	public PatternDisplayMethod() {
		// With "dechex", 255 is shown as "255 (0xFF)".
		presetFormats.put("dec", new MessageFormat("{0,number,integer}"));
		presetFormats.put("hex", new MessageFormat("0x{1}"));
		presetFormats.put("dechex", new MessageFormat("{0,number,integer} (0x{1})"));
	}

	@Override
	protected synchronized void format(Number number, String params, StringBuilder builder) {
		MessageFormat format = presetFormats.get(params);
		
		if (format == null) {
			format = cachedFormats.get(params);
			if (format == null) {
				format = new MessageFormat(params);
				cachedFormats.put(params, format);
			}
		}
		
		if (format != null) {
			// The hex text comes from longValue, so -1 gives "FFFFFFFFFFFFFFFF" and any fraction
			// is dropped.
			String hexValue = Long.toHexString(number.longValue()).toUpperCase();
			builder.append(format.format(new Object[] {
					number, hexValue
			}));
		} else {
			builder.append(number.toString());
		}
	}

}
