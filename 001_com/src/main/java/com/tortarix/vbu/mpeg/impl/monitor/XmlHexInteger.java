/*
 * Holds an int parsed from hexadecimal XML text; only a lowercase "0x" prefix is removed, so
 * "0x1F" parses to 31 and "0X1F" fails.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

import org.xml.sax.SAXException;

public class XmlHexInteger extends XmlValue
{
	public int value;		// parsed value

	public XmlHexInteger(int value) { this.value = value; }

	public void setValue(int value)
	{
		this.valueSet = true;
		this.value = value;
	}

	public void setValue(String value)
		throws SAXException
	{
		this.valueSet = true;

		if (value.startsWith("0x"))
			value = value.substring(2);

		try {
			// Text above 7FFFFFFF overflows an int and becomes a SAXException.
			this.value = Integer.parseInt(value, 16);
		} catch(NumberFormatException x) {
			throw new SAXException("Invalid hex value '"+value+"'", x);
		}
	}
}
