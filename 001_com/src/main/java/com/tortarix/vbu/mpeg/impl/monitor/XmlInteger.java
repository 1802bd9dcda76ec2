/*
 * Holds a decimal int parsed from XML text; setValue marks the value as set before parsing, so
 * text that fails to parse still leaves valueSet true.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

import org.xml.sax.SAXException;

public class XmlInteger extends XmlValue
{
	public int value;		// parsed value

	public XmlInteger(int value) { this.value = value; }

	public void setValue(int value)
	{
		this.valueSet = true;
		this.value = value;
	}

	public void setValue(String value)
		throws SAXException
	{
		this.valueSet = true;
		try {
			this.value = Integer.parseInt(value);
		} catch(NumberFormatException x) {
			throw new SAXException("Invalid numeric value '"+value+"'", x);
		}
	}
}
