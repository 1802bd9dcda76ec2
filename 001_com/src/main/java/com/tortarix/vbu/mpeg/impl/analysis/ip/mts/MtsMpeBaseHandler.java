/*
 * Shared parser for one UDP or TCP stream element. The constructor binds nine attributes to
 * holders: MAC, source and destination addresses, version, multicast flag, ports, bitrate and byte
 * count. Subclasses call completeElement with their type code when the element closes.
 * completeElement builds an IPStream from the current holder values and appends it to the list
 * passed in through setParameter.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBoolean;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;
import com.tortarix.vbu.mpeg.impl.monitor.XmlString;

import java.util.List;

import org.xml.sax.XMLReader;

class MtsMpeBaseHandler extends XmlBaseHandler
{
    private static final String  DEST_MAC_ATTRIBUTE_TAG = "dstmac";
    private static final String  SOURCE_ATTRIBUTE_TAG = "src";
    private static final String  DESTINATION_ATTRIBUTE_TAG = "dst";
    private static final String  VERSION_ATTRIBUTE_TAG = "ver";
    private static final String  MULTICAST_ATTRIBUTE_TAG = "mc";
    private static final String  SOURCE_PORT_ATTRIBUTE_TAG = "srcport";
    private static final String  DESTINATION_PORT_ATTRIBUTE_TAG = "dstport";
    private static final String  BITRATE_ATTRIBUTE_TAG = "bitrate";
    private static final String  TBC_ATTRIBUTE_TAG = "TBC";
    
    private XmlString xmlDestinationMac = new XmlString("");
    private XmlString xmlSource = new XmlString("");
    private XmlString xmlDestination = new XmlString("");
    private XmlLong xmlVersion = new XmlLong(0);
    private XmlBoolean xmlMulticast = new XmlBoolean(false);
    private XmlLong xmlSourcePort = new XmlLong(0);
    private XmlLong xmlDestinationPort = new XmlLong(0);
    private XmlLong xmlBitrate = new XmlLong(0);
    private XmlLong xmlTotalBytesCount = new XmlLong(0);
    
    /**
     * Raw list supplied by the parent handler through setParameter; completeElement adds nothing
     * while it is null.
     */
    protected List ipStreams;
    
    public MtsMpeBaseHandler(XMLReader xmlReader, XmlBaseHandler parent, 
    		String eventTag_p) 

    {
        super(xmlReader, parent, eventTag_p);
        addAttribute(DEST_MAC_ATTRIBUTE_TAG, xmlDestinationMac);
        addAttribute(SOURCE_ATTRIBUTE_TAG, xmlSource);
        addAttribute(DESTINATION_ATTRIBUTE_TAG, xmlDestination);
        addAttribute(VERSION_ATTRIBUTE_TAG, xmlVersion);
        addAttribute(MULTICAST_ATTRIBUTE_TAG, xmlMulticast);
        addAttribute(SOURCE_PORT_ATTRIBUTE_TAG, xmlSourcePort);
        addAttribute(DESTINATION_PORT_ATTRIBUTE_TAG, xmlDestinationPort);
        addAttribute(BITRATE_ATTRIBUTE_TAG, xmlBitrate);
        addAttribute(TBC_ATTRIBUTE_TAG, xmlTotalBytesCount);
        
    }

    @Override
    protected void setParameter(Object param)
    {
    	ipStreams = (List) param;
    }

    /**
     * streamType is the code chosen by the subclass: 100 from the TCP handler, 200 from the UDP
     * handler.
     */
    protected void completeElement (int streamType)
    {
        String  destination_p = xmlDestination.value;
        String  destinationMac_p = xmlDestinationMac.value;
        String  source_p = xmlSource.value;
        // No name is parsed for these streams, so null is passed.
        String  name_p = null;
        // The long holders are narrowed to int, so values beyond the int range wrap.
        Integer sourcePort_p = (int)xmlSourcePort.value;
        Integer destinationPort_p = (int)xmlDestinationPort.value;
        int version_p = (int) xmlVersion.value;
        boolean isVideo_p = false;
        boolean isAudio_p = xmlMulticast.value;
        Boolean isMulticast_p = false;
        long bitrate_p = xmlBitrate.value;
        long totalBytesCount_p = xmlTotalBytesCount.value;
        

        // Arguments follow IPStream's constructor order, so a change there must be matched here.
        IPStream ipStream = new IPStream(destination_p, destinationMac_p,
        		source_p, name_p, sourcePort_p, destinationPort_p, version_p,
        		streamType, isVideo_p, isAudio_p, isMulticast_p, bitrate_p,
        		totalBytesCount_p);

        if ( ipStreams != null ) ipStreams.add(ipStream);
    }

}
