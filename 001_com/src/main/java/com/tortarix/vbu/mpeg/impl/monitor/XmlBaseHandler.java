/*
 * Base for SAX handlers that split the parsing of nested XML among a tree of handler objects by
 * swapping the XMLReader's content handler. When an element opens whose tag matches a registered
 * sub handler, that handler gets its parameter, fills its XmlValue attributes, runs elementStarted
 * and becomes the reader's handler. When it later sees its own closing tag, it runs
 * elementCompleted and hands control back to the handler it was given as previous.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

import com.tortarix.vbu.mpeg.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public abstract class XmlBaseHandler
	extends DefaultHandler
	implements Disposable
{
	private XmlBaseHandler previousHandler = null;
	protected XMLReader xmlReader;
	protected String tagValue;
	private Map subHandlers;
	private Map attributes;
	
	public XmlBaseHandler()
	{
		subHandlers = new HashMap();
		attributes = new HashMap();
	}

	public XmlBaseHandler(XMLReader xmlReader, XmlBaseHandler previousHandler,
	                   String tagValue)
	{
		this.xmlReader = xmlReader;
		this.previousHandler = previousHandler;
		this.tagValue = tagValue;
		
		subHandlers = new HashMap();
		attributes = new HashMap();
	}

	protected void clearSubHandlers()
	{
		for (Iterator it = subHandlers.values().iterator(); it.hasNext();)
		{
			HandlerParameterPair hpp = (HandlerParameterPair)(it.next());
			hpp.handler.dispose();
			hpp.handler = null;
			hpp.parameter = null;
		}
		subHandlers.clear();
	}

	protected void addSubHandler(XmlBaseHandler handler, Object parameter)
	{
		// Keyed by handler.tagValue, so the sub handler must already carry its tag. A second
		// handler for the same tag replaces the first in the map without disposing it.
		subHandlers.put(handler.tagValue, new HandlerParameterPair(handler, parameter));
	}
	
	protected void setSubHandlerParameter(XmlBaseHandler handler, Object parameter)
	{
		setSubHandlerParameter(handler.tagValue, parameter);
	}
	
	protected void setSubHandlerParameter(String tag, Object parameter)
	{
		HandlerParameterPair hpp = (HandlerParameterPair)(subHandlers.get(tag));
		// A tag with no registered sub handler is ignored without error.
		if (hpp != null)
		{
			hpp.parameter = parameter;
		}
	}

	protected void addAttribute(String name, XmlValue value)
	{
		attributes.put(name, value);
	}
	
	protected void clearAttributes()
	{
		attributes.clear();
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
		throws SAXException
	{
		// Hand parsing over to the sub handler registered for this tag
		HandlerParameterPair hpp = (HandlerParameterPair)(subHandlers.get(qName));
		if (hpp != null)
		{
			hpp.handler.setParameter(hpp.parameter);
			// checkAttributes is private, but Java allows calling it on another instance of this
			// class. It fills the sub handler's own XmlValue map. Incoming attribute names with no
			// registered XmlValue are skipped.
			hpp.handler.checkAttributes(qName, attributes);
			hpp.handler.elementStarted();
			// The handler is swapped last, so the sub handler is fully prepared before it receives
			// any further SAX events. Tags with no match leave this handler in place.
			xmlReader.setContentHandler(hpp.handler);
		}
	}
	
	private void checkAttributes(String tag, Attributes attributes)
		throws SAXException
	{
		for (int count = 0, stop = attributes.getLength(); count < stop; ++count)
		{
			XmlValue xv = (XmlValue)(this.attributes.get(attributes.getQName(count)));
			if (xv != null)
			{
				xv.setValue(attributes.getValue(count));
			}
		}
	}

	public void endElement(String uri, String localName, String qName)
        throws SAXException
    {
    	// On our own closing tag, return control to the parent handler
    	if (qName.equals(tagValue))
    	{
    		elementCompleted();
    		// A root handler has no previous handler, so it keeps receiving events after its own
    		// element closes.
    		if (previousHandler != null)
    		    xmlReader.setContentHandler(previousHandler);
    	}
    }
	
	protected void elementStarted() throws SAXException
	{
		
	}

	protected void elementCompleted() throws SAXException
	{
		
	}
	
	protected void setParameter(Object parameter)
	{
		
	}

	public void dispose()
	{
		xmlReader = null;
		previousHandler = null;
		tagValue = null;
		// Disposes each sub handler, which in turn disposes its own sub handlers, before the map
		// is emptied.
		clearSubHandlers();
		clearAttributes();
		
		attributes.clear();
	}
	
	private static class HandlerParameterPair
	{
		public XmlBaseHandler handler;
		public Object parameter;
		
		public HandlerParameterPair(XmlBaseHandler handler, Object parameter)
		{
			this.handler = handler;
			this.parameter = parameter;
		}
	}	
}
