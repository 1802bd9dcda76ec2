/*
 * Builds the streams of one MacStream element and tags each with that element's Destination MAC
 * address. The constructor registers three sub-type handlers, for IpStreams, LlcStreams and
 * VlanStreams, and they all fill the same localStreams list. setParameter supplies the shared
 * result list. When the element ends, elementCompleted adds a MAC-tagged copy of each collected
 * stream to that result list and then empties the local list.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamsList;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlString;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

/**
 * Class to handle data specific to a MacStream. It defers parsing of any Ip
 * streams to constituent handlers.
 */
class MtsMacStreamHandler extends XmlBaseHandler {

    private static final String TAG = "MacStream";

    private static final String IP_STREAM_TAG = "IpStreams";
    private static final String VLAN_STREAM_TAG = "VlanStreams";
    private static final String LLC_STREAM_TAG = "LlcStreams";

    private static final String DESTINATION_ATTRIBUTE_TAG = "Destination";

    private XmlString xmlMACDestination = new XmlString("");

    private XmlBaseHandler ipStreamsHandler;
    private XmlBaseHandler llcSnapStreamsHandler;
    private XmlBaseHandler vLanStreamsHandler;

    /**
     * Result list given by setParameter; elementCompleted adds to it, so setParameter must run
     * before any MacStream element completes.
     */
    private IPStreamsList ipStreams;

    private List<IPStream> localStreams;

    /**
     * Creates an MtsMacStreamHandler.
     * 
     * @param xmlReader
     * @param parentHandler
     */
    public MtsMacStreamHandler(XMLReader xmlReader,
            XmlBaseHandler parentHandler) {
        super(xmlReader, parentHandler, TAG);

        addAttribute(DESTINATION_ATTRIBUTE_TAG, xmlMACDestination);

        // Created before the addSubHandler calls so all three sub-handlers receive this same list.
        this.localStreams = new ArrayList<IPStream>();
        
        this.ipStreamsHandler = new MtsMacStreamSubTypeHandler(xmlReader,
                this, IP_STREAM_TAG);
        this.llcSnapStreamsHandler = new MtsMacStreamSubTypeHandler(xmlReader,
                this, LLC_STREAM_TAG);
        this.vLanStreamsHandler = new MtsMacStreamSubTypeHandler(xmlReader,
                this, VLAN_STREAM_TAG);

        addSubHandler(ipStreamsHandler, localStreams);
        addSubHandler(llcSnapStreamsHandler, localStreams);
        addSubHandler(vLanStreamsHandler, localStreams);
    }

    @Override
    protected void setParameter(Object parameter) {
        // This handler's parameter must be a IPStreamsList.
        this.ipStreams = (IPStreamsList) parameter;
    }

    @Override
    protected void elementCompleted() {
        if (localStreams == null)
            return;
        
        for (IPStream macStream : localStreams) {
            // Only the loop variable is reassigned; the entry in localStreams itself is left
            // unchanged.
            macStream = macStream.constructWithNewDestMACAddress(xmlMACDestination.value);
            ipStreams.add(macStream);
        }
        // Emptying here stops this element's streams from being added again when the next
        // MacStream element completes.
        localStreams.clear();        
    }

}
