package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import java.util.List;

import org.xml.sax.XMLReader;

/**
 * Handles the MPEDATA element; the streams of each MPEStream child are
 * collected into the given list.
 */

public class MtsMpeDataStreamHandler extends XmlBaseHandler{
    

	private static final String MPEDATA_TAG = "MPEDATA";
	protected MtsBaseStreamHandler baseStreamHandler;
	private XmlBaseHandler mpeStreamHandler;
	
    public MtsMpeDataStreamHandler(XMLReader xmlReader,
    	XmlBaseHandler parent, List ipStreams)
    {
    	super(xmlReader, parent, MPEDATA_TAG);
		mpeStreamHandler = new MtsMpeStreamHandler(xmlReader, this);	
		// The list is the MPEStream handler's parameter, and that handler appends to it directly.
		addSubHandler(mpeStreamHandler, ipStreams);
    }
    
}
