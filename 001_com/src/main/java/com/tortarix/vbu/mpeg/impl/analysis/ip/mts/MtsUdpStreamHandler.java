package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import org.xml.sax.XMLReader;

/**
 * Represents a handler for a UdpStream node in an "MtsStreamMonitorData" object
 * 
 */
class MtsUdpStreamHandler extends MtsBaseStreamHandler
{
	/**
	 * This is the element name matched for this handler. The 200 passed on completion is what
	 * marks its streams as UDP.
	 */
	private static final String UDP_STREAM_TAG = "UdpStream"; 
	
	/**
	 * Constructor
	 * @param reader The XMLReader which feeds information to the object
	 * @param parent The parent of this object
	 */
	public MtsUdpStreamHandler(XMLReader reader, XmlBaseHandler parent)
	{
		super(reader, parent, UDP_STREAM_TAG);
	}
	
	/**
	 * @see com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler#elementCompleted()
	 */
	protected void elementCompleted()
	{
		// 200 marks a UDP stream
		completeElement(200);		
	}
}
