package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import org.xml.sax.XMLReader;

/**
 * Represents a collection of Udp streams
 */
public class MtsUdpStreamsHandler extends MtsStreamsHandler
{
	private static final String UDP_STREAMS_TAG = "UdpStreams";

	/**
	 * Constructor
	 * @param reader The XMLReader which feeds information to the object
	 * @param parent The parent of this object
	 */
	public MtsUdpStreamsHandler(XMLReader reader, XmlBaseHandler parent)
	{
		super(reader, parent, UDP_STREAMS_TAG);
		// The field is set after super(), which is still before any setParameter call. The child
		// handler is given this object as its parent.
		baseStreamHandler = new MtsUdpStreamHandler(reader, this);		
	}
}
