/*
 * Holds raw XML text as given, without trimming or parsing, and never throws.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

public class XmlString extends XmlValue
{
	public String value;

	public XmlString(String value) { this.value = value; }

	public void setValue(String value)
	{
		this.valueSet = true;
		this.value = value;
	}
}
