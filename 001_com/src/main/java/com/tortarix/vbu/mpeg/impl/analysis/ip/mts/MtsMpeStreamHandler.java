/*
 * Handles one MPEStream element. Its UDP and TCP children collect IPStreams into a local list.
 * When the element closes, each stream is wrapped with the element's PID into an MtsMpeIpStream
 * and moved into the caller's list, then the local list is cleared for the next MPEStream.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.impl.analysis.mpe.mts.MtsMpeIpStream;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlInteger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.XMLReader;

class MtsMpeStreamHandler extends XmlBaseHandler
{
    private static final String  MPESTREAM_TAG = "MPEStream";
    private static final String  PID_TAG = "PID";
    
    private XmlBaseHandler udpStreamHandler;
    private XmlBaseHandler tcpStreamHandler;
    
    private XmlInteger xmlPid = new XmlInteger(0);
    private List ipStreams = new ArrayList();
    /**
     * Null until setParameter runs; elementCompleted does nothing while it is null.
     */
    private List localStreams;
    
    public MtsMpeStreamHandler(XMLReader xmlReader, XmlBaseHandler parent)
    {
        super(xmlReader, parent, MPESTREAM_TAG);
        addAttribute(PID_TAG, xmlPid);
    }

    @Override
    protected void setParameter(Object param)
    {
    	ipStreams = (List) param;
    	localStreams = new ArrayList();
 	    // Child handlers are built here rather than in the constructor because they must be handed
 	    // localStreams.
 	    udpStreamHandler = new MtsMpeUdpStreamHandler(xmlReader, this);
	    tcpStreamHandler = new MtsMpeTcpStreamHandler(xmlReader, this);
	    addSubHandler(udpStreamHandler, localStreams);
	    addSubHandler(tcpStreamHandler, localStreams);
    }

    @Override
    protected void elementCompleted()
    {
    	if ( localStreams == null ) return;
        for (Iterator i = localStreams.iterator(); i.hasNext();)
        {
        	IPStream ipStream = (IPStream) i.next();
        	MtsMpeIpStream mpeIpStream = new MtsMpeIpStream(ipStream, xmlPid.value);
        	ipStreams.add(mpeIpStream);
        	}
        // Clearing stops streams from this MPEStream from being wrapped again with the next
        // element's PID.
        localStreams.clear();
    }
}
