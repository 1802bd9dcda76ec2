/*
 * Collects an element's text and, when the element completes, hands it to the XmlValue given
 * through setParameter, which parses or stores it.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlValueHandler extends XmlBaseHandler
{
	protected XmlValue xmlValue;
	protected StringBuffer characterBuffer;

	public XmlValueHandler(XMLReader parent, XmlBaseHandler parserHandler, String tag)
	{
		super(parent, parserHandler, tag);
	}

	protected void setParameter(Object param)
	{
		this.xmlValue = (XmlValue)param;
	}

	/**
	 * Creates the buffer once and reuses it after that; it must run before characters, which would
	 * otherwise append to null.
	 */
	protected void elementStarted()
		throws SAXException
	{
		// initialize the characters capture parameters
		if (this.characterBuffer == null)
			this.characterBuffer = new StringBuffer();
	}

	protected void elementCompleted()
		throws SAXException
	{
		String value = this.characterBuffer.toString();
		// reset for re-entry
		this.characterBuffer.setLength(0);

		// A parse failure in the XmlValue surfaces here as a SAXException, after the buffer has
		// already been cleared.
		this.xmlValue.setValue(value);
	}

	public void characters (char[] ch, int start, int length)
		throws SAXException
	{
		// SAX may split one text node over several calls, so each chunk is appended.
		this.characterBuffer.append(ch, start, length);
	}

	public void dispose()
	{
		this.characterBuffer = null;
		this.xmlValue = null;
		super.dispose();
	}
}
