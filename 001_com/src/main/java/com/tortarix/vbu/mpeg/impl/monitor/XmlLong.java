/*
 * Holds a long parsed from XML text in a radix that is 10 unless the constructor or setRadix gives
 * another, and rethrows parse errors as SAXException.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

import org.xml.sax.SAXException;

public class XmlLong extends XmlValue
{
	public long value;		// parsed long value
	private int radix;

	public XmlLong(long value)
	{
		this.value = value;
		radix = 10;
	}

	public XmlLong(long value, int radix)
	{
		this.value = value;
		this.radix = radix;
	}

	public void setValue(long value)
	{
		this.valueSet = true;
		this.value = value;
	}

	public void setRadix(int radix)
	{
		this.radix = radix;
	}

	public void setValue(String value)
		throws SAXException
	{
		this.valueSet = true;
		// The "0x" prefix is stripped only for radix 16, so with radix 10 "0x10" fails to parse.
		if (radix == 16 && value.startsWith("0x"))
			value = value.substring(2);

		try {
			this.value = Long.valueOf(value, radix);
		} catch(NumberFormatException x) {
			throw new SAXException("Invalid numeric value '"+value+"'", x);
		}
	}
}
