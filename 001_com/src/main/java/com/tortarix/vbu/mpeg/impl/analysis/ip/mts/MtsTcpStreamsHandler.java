package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import org.xml.sax.XMLReader;

/**
 * Represents a collection of Tcp streams
 */
class MtsTcpStreamsHandler extends MtsStreamsHandler
{
	private static final String TCP_STREAMS_TAG = "TcpStreams";

	/**
	 * Constructor
	 * @param reader The XMLReader which feeds information to the object
	 * @param parent The parent of this object
	 */
	public MtsTcpStreamsHandler(XMLReader reader, XmlBaseHandler parent)
	{
		super(reader, parent, TCP_STREAMS_TAG);
		// The field is set after super(), which is still before any setParameter call. The child
		// handler is given this object as its parent.
		baseStreamHandler = new MtsTcpStreamHandler(reader, this);		
	}
}
