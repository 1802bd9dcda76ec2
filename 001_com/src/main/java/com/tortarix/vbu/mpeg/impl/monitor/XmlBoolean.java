/*
 * An XmlValue that parses attribute text into a boolean kept in the public value field.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

import org.xml.sax.SAXException;

public class XmlBoolean
	extends XmlValue
{
	public boolean value;
	
	public XmlBoolean(boolean value)
	{
		this.value = value;
	}

	public void setValue(String text)
		throws SAXException
	{
		// The flag is raised before validation, so it stays set even when the text is rejected.
		// For example, " TRUE " gives true, while "yes" throws.
		valueSet = true;
		String trimmed = text.trim();
		if (trimmed.equalsIgnoreCase("true") || trimmed.equals("1"))
		{
			value = true;
		}
		else if (trimmed.equalsIgnoreCase("false") || trimmed.equals("0"))
		{
			value = false;
		}
		else
		{
			throw new SAXException("Cannot interpret '" + text + "' as a boolean value");
		}
	}
}
