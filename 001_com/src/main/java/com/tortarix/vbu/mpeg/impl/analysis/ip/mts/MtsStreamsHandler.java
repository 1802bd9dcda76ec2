package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import org.xml.sax.XMLReader;

/**
 * Represents a collection of streams
 */
abstract class MtsStreamsHandler extends XmlBaseHandler
{
	/**
	 * A handler for the each of the streams in the collection of streams
	 */
	protected MtsBaseStreamHandler baseStreamHandler;
	
	/**
	 * Constructor
	 * @param reader The XMLReader which feeds information to the object
	 * @param parent	The parent of this object
	 */
	protected MtsStreamsHandler(XMLReader reader, XmlBaseHandler parent, String tag)
	{
		super(reader, parent, tag);
	}
	
	/**
	 * @see com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler#setParameter(java.lang.Object)
	 */
	protected void setParameter(Object parameter)
	{				
		// Subclasses must set baseStreamHandler in their constructor, because it is registered
		// here. Each stream element receives the same parameter as its collection.
		addSubHandler(baseStreamHandler, parameter);
	}
}
