package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBoolean;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;
import com.tortarix.vbu.mpeg.impl.monitor.XmlString;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

/**
 * Handler for MtsIpStream element.
 */
class MtsIpStreamHandler extends XmlBaseHandler {

    private static final String IP_STREAM_TAG = "IpStream";
    private static final String SOURCE_ATTRIBUTE_TAG = "Source";
    private static final String DESTINATION_ATTRIBUTE_TAG = "Destination";
    private static final String VERSION_ATTRIBUTE_TAG = "Version";
    private static final String MULTICAST_ATTRIBUTE_TAG = "Multicast";

    MtsTcpStreamsHandler tcpStreamsHandler;
    MtsUdpStreamsHandler udpStreamsHandler;

    private XmlString xmlSource = new XmlString("");
    private XmlString xmlDestination = new XmlString("");
    private XmlLong xmlVersion = new XmlLong(0);
    private XmlBoolean xmlMulticast = new XmlBoolean(false);

    private List<IPStream> ipStreams;
    private List<IPStream> localStreams;

    /**
     * Constructs a MtsIpStreamHandler around a XMLReader and a parent XmlBaseHandler.
     * 
     * @param reader
     *            the XMLReader
     * @param parentHandler
     *            the parent XmlBaseHandler
     */
    public MtsIpStreamHandler(XMLReader reader, XmlBaseHandler parentHandler) {
        super(reader, parentHandler, IP_STREAM_TAG);
        addAttribute(SOURCE_ATTRIBUTE_TAG, xmlSource);
        addAttribute(DESTINATION_ATTRIBUTE_TAG, xmlDestination);
        addAttribute(VERSION_ATTRIBUTE_TAG, xmlVersion);
        addAttribute(MULTICAST_ATTRIBUTE_TAG, xmlMulticast);
    }

    /**
     * {@inheritDoc}
     * 
     * This handler's parameter must be a List of IPStream. Also constructs the
     * TCP and UDP sub-handlers, which collect their streams into a fresh local list.
     */
    @Override
    protected void setParameter(Object parameter) {
        // Unchecked cast: anything other than a List fails here with ClassCastException.
        ipStreams = (List<IPStream>) parameter;
        // Each setParameter starts a new local list, and the TCP and UDP sub-handlers below both
        // append to it.
        localStreams = new ArrayList<IPStream>();
        tcpStreamsHandler = new MtsTcpStreamsHandler(xmlReader, this);
        udpStreamsHandler = new MtsUdpStreamsHandler(xmlReader, this);

        addSubHandler(tcpStreamsHandler, localStreams);
        addSubHandler(udpStreamsHandler, localStreams);
    }

    /**
     * {@inheritDoc}
     * 
     * Adds a copy of each collected stream, carrying this element's address data, to the result list.
     */
    @Override
    protected void elementCompleted() {
        // Without a result list, the collected streams stay in localStreams.
        if (ipStreams == null) {
            return;
        }
        for (IPStream stream : localStreams) {
            // constructWithNewData gives a new stream, so localStreams itself is unchanged. The
            // long version is narrowed to int and wraps above Integer.MAX_VALUE.
            stream = stream.constructWithNewData(xmlDestination.value, xmlSource.value, (int) xmlVersion.value,
                    xmlMulticast.value);
            ipStreams.add(stream);
        }
        // Emptied so the next IpStream element's streams don't receive this element's addresses.
        localStreams.clear();
    }
}
