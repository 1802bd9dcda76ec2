/*
 * Base for parsed XML values; reset clears valueSet but keeps the last value.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

import org.xml.sax.SAXException;

public abstract class XmlValue
{
	public boolean valueSet = false;

	public void reset()
	{
		this.valueSet = false;
	}

	public abstract void setValue(String value)
		throws SAXException;
}
