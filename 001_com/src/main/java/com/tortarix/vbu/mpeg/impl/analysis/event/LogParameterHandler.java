package com.tortarix.vbu.mpeg.impl.analysis.event;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlString;

import java.util.List;

import org.xml.sax.XMLReader;

/**
 * Handles the extraction of data from a Parameter element within a LogEntry element from the event log.
 * 
 *          current log format:
 * <LogEntry UTCTime="00000001558D259A" UTCOffset="101" Optional TextID="36" Optional Pid="8189" EtherPacketIndex="1" PacketIndex="1" Optional PIV="1" Optional LogIndex="1">
 *   <EventID>000000010003A07F</EventID>
 *   <EventState>000000010003A07F</EventState>
 *   <Parameter Type="STRING" Value="some text" />
 *   <Parameter Type="UINT32" Value="65535" />
 * </LogEntry>
 * 
 * Purpose: This class is instantiated by the LogItemHandler to handle Parameter elements. For each Parameter
 * element it adds the values of the Type and Value attributes to an EventFieldImpl. That EventFieldImpl is
 * added to the parameterList of the LogItemHandler.
 */
public class LogParameterHandler extends XmlBaseHandler
{
    private static final String TYPE_TAG = "Type";
    private static final String VALUE_TAG = "Value";

    private List<EventFieldImpl> list;
    /**
     * Type and Value default to "" when a Parameter element omits them.
     */
    private XmlString xmlType = new XmlString("");
    private XmlString xmlValue = new XmlString("");

    public LogParameterHandler(XMLReader reader, XmlBaseHandler parent, String tag)
    {
        // The tag is supplied by the parent; LogItemHandler passes "Parameter".
        super(reader, parent, tag);

        // Add the required attributes
        addAttribute(TYPE_TAG, xmlType);
        addAttribute(VALUE_TAG, xmlValue);
    }

    /**
     * The parameter must be the List<EventFieldImpl> owned by the parent. The cast is unchecked,
     * so a list of another element type only fails when it is read.
     */
    @Override
    protected void setParameter(Object param)
    {
        // The parent will give us a list to add events to
        list = (List<EventFieldImpl>) param;
    }

    @Override
    protected void elementStarted()
    {
    }

    @Override
    protected void elementCompleted()
    {
        // Adds one field per Parameter element, appended in document order.
        EventFieldImpl field = new EventFieldImpl(xmlType.value, xmlValue.value);
        list.add(field);
    }

}
