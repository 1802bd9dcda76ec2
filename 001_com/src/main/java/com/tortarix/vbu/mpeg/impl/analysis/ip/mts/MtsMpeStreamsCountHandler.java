/*
 * Reads a MpeStreamsCount document. The root's totalStreamCount attribute becomes available from
 * getTotalStreamsCount once the root element closes. Each MpeStreamCount child puts a
 * pid-to-StreamCount entry into the map passed to the constructor. setParameter is where the child
 * handler is created and handed that map.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlInteger;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * XML-DTD for MtsMpeStreamsCountHandler 
 *
 *<!ELEMENT MpeStreamsCount (MpeStreamCount*)>
 *<!ATTLIST MpeStreamsCount
 *  totalStreamCount CDATA #REQUIRED
 *>
 *
 *<!ELEMENT MpeStreamCount EMPTY>
 *<!ATTLIST MpeStreamCount
 * pid CDATA #REQUIRED
 * StreamCount CDATA #REQUIRED
 *
 *>
 * 
 */
public class MtsMpeStreamsCountHandler extends XmlBaseHandler
{
    // MpeStreamsCount
    private static final String MPESTREAMS_COUNT_TAG = "MpeStreamsCount";
    private static final String TOTAL_STREAM_COUNT_ATTRIBUTE_TAG = "totalStreamCount";

    private XmlBaseHandler mpeStreamCountHandler;
    private XmlInteger xmlTotalStreamCount;
    /**
     * Stays 0 until the root element completes.
     */
    private Long  totalStreamCount;
    private Map streamCounts;   // Map of <pid,count> pairs

	public MtsMpeStreamsCountHandler (XMLReader xmlReader,
                                      XmlBaseHandler parent,
                                      Map streamCounts)	
    {
    	super(xmlReader, parent, MPESTREAMS_COUNT_TAG);
        this.streamCounts = streamCounts;
        xmlTotalStreamCount = new XmlInteger(0);
        totalStreamCount = new Long(0);
    	addAttribute(TOTAL_STREAM_COUNT_ATTRIBUTE_TAG, xmlTotalStreamCount);
    	addSubHandler(this, null);    // registers this handler as its own sub handler
	}
	
    public long getTotalStreamsCount ()
    {
        return totalStreamCount;
    }
    
    @Override
    public void startElement(String uri, String localName, String qName,
	    Attributes atts) throws SAXException {
		super.startElement(uri, localName, qName, atts);
    }

    /**
     * Ignores param, which the constructor registration passes as null, and uses the map given to
     * the constructor instead.
     */
    @Override
    protected void setParameter(Object param)
    {
        mpeStreamCountHandler = new MPEStreamCountHandler(xmlReader, this);
    	addSubHandler(mpeStreamCountHandler, streamCounts);
    }

    @Override
    protected void elementCompleted()
    {
        // Widens the int attribute value into a Long for getTotalStreamsCount.
        totalStreamCount = new Long(xmlTotalStreamCount.value);
    }

    class MPEStreamCountHandler extends XmlBaseHandler
    {
    	private static final String  MPESTREAM_COUNT_TAG = "MpeStreamCount";
        private static final String  PID_ATTRIBUTE_TAG = "pid";
        private static final String  STREAM_COUNT_ATTRIBUTE_TAG = "StreamCount";
            
    	private XmlInteger xmlPid = new XmlInteger(0);
        private XmlLong xmlStreamCount = new XmlLong(0);
        /**
         * Set in setParameter; elementCompleted writes into it, so it must be set first.
         */
        private Map streamCountMap;

    	public MPEStreamCountHandler(XMLReader xmlReader, XmlBaseHandler parent)
    	{
        	super(xmlReader, parent, MPESTREAM_COUNT_TAG);
        	addAttribute(PID_ATTRIBUTE_TAG, xmlPid);
        	addAttribute(STREAM_COUNT_ATTRIBUTE_TAG, xmlStreamCount);
    	}

    	protected void setParameter (Object param)
    	{
    		streamCountMap = (Map) param;
    	}

    	protected void elementCompleted()
    	{
            // A repeated pid overwrites the earlier count; keys are stored as Integer and counts
            // as Long.
            streamCountMap.put(new Integer(xmlPid.value),
                               new Long(xmlStreamCount.value));
    	}
    }
}
