/*
 * SAX handler for the "ParameterMap" element that hands nested content to a single
 * ParameterEventsHandler created with it.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import org.xml.sax.XMLReader;

class TestParameterMapHandler extends XmlBaseHandler
{
	private static final String TAG = "ParameterMap";

	private ParameterEventsHandler eventsHandler;


	public TestParameterMapHandler(XMLReader reader, XmlBaseHandler parent)
	{
		super(reader, parent, TAG);
		eventsHandler = new ParameterEventsHandler(reader, this);
	}


	@Override
	public void setParameter(Object parent)
	{
		// Registers the events handler under the given parent on each call.
		addSubHandler(eventsHandler, parent);
	}

		
}
