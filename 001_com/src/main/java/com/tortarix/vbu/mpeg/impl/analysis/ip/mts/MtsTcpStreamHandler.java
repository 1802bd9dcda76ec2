package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import org.xml.sax.XMLReader;

/**
 * Represents a handler for a TcpStream node in an "MtsStreamMonitorData" object
 * 
 */
class MtsTcpStreamHandler extends MtsBaseStreamHandler
{
	/**
	 * This is the element name matched for this handler. The 100 passed on completion is what
	 * marks its streams as TCP.
	 */
	private static final String UDP_STREAM_TAG = "TcpStream"; 
	
	/**
	 * Constructor
	 * @param reader The XMLReader which feeds information to the object
	 * @param parent The parent of this object
	 */
	public MtsTcpStreamHandler(XMLReader reader, XmlBaseHandler parent)
	{
		super(reader, parent, UDP_STREAM_TAG);
	}
	
	/**
	 * @see com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler#elementCompleted()
	 */
	protected void elementCompleted()
	{
		// 100 marks a TCP stream
		completeElement(100);		
	}
}
