package com.tortarix.vbu.mpeg.impl.analysis.event;

import com.tortarix.vbu.mpeg.api.analysis.event.IndexRangeElement;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBoolean;
import com.tortarix.vbu.mpeg.impl.monitor.XmlHexInteger;
import com.tortarix.vbu.mpeg.impl.monitor.XmlInteger;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;
import com.tortarix.vbu.mpeg.impl.monitor.XmlValueHandler;
import com.tortarix.vbu.mpeg.impl.util.RtmTimeStamp;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.XMLReader;

/**
 * Handles the extraction of the data from a LogEntry element of the event log.
 * 
 *          current log format:
 * <LogEntry UTCTime="00000001558D259A" UTCOffset="101" Optional TextID="36" Pid="8189" EtherPacketIndex="1" PacketIndex="1" Optional PIV="1" Optional LogIndex="1">
 *   <EventID>000000010003A07F</EventID>
 *   <EventState>000000010003A07F</EventState>
 *   <Parameter Type="STRING" Value="some text" />
 *   <Parameter Type="UINT32" Value="65535" />
 * </LogEntry>
 * 
 * Purpose: Extract info from the XML parsing stream into a LogEventImpl when the handler sees
 * a LogEntry element, and add the resulting event to the results of the parent LogHandler.
 */
public class LogItemHandler extends XmlBaseHandler
{
    private static final String TAG = "LogEntry";
    private static final String UTC_TIME_ATTRIBUTE_TAG = "UTCTime";
    private static final String UTC_OFFSET_ATTRIBUTE_TAG = "UTCOffset";
    private static final String TEXT_ID_TAG = "TextID";
    private static final String EVENT_ID_TAG = "EventID";
    private static final String EVENT_STATE_TAG = "EventState";
    private static final String PARAMETER_TAG = "Parameter";
    private static final String PID_TAG = "Pid";

    private static final String PACKET_INDEX_TAG = "PacketIndex";
    private static final String ETHERNET_PACKET_INDEX_TAG = "EtherPacketIndex";
    private static final String PACKET_INDEX_VALID = "PIV";

    private static final String LOG_INDEX = "LogIndex";

    private XmlLong xmlUTCTime = new XmlLong(0);
    private XmlInteger xmlUTCOffset, xmlTextID, xmlPid;
    private XmlHexInteger xmlEventId, xmlEventState;
    private XmlLong xmlLogIndex, xmlPacketIndex, xmlEthernetPacketIndex;
    private XmlBoolean xmlPacketIndexValid;

    private LogHandler logHandler;
    private LogParameterHandler parameterHandler;
    private List<EventFieldImpl> parameterList;

    public LogItemHandler(XMLReader reader, XmlBaseHandler parent)
    {
        // The handler is bound to LogEntry elements; Parameter, EventID and EventState children go
        // to the sub-handlers registered below.
        super(reader, parent, TAG);

        // Initialize generic attributes
        xmlUTCOffset = new XmlInteger(0);
        xmlTextID = new XmlInteger(0);
        xmlEventId = new XmlHexInteger(0);
        xmlEventState = new XmlHexInteger(0);
        // A Pid of -1 means the attribute was absent. elementCompleted reports any negative Pid as
        // "no Pid" and passes -1.
        xmlPid = new XmlInteger(-1);

        xmlEthernetPacketIndex = new XmlLong(0);
        xmlPacketIndex = new XmlLong(0);
        // PIV defaults to false. While it is false, the packet and Ethernet packet indices are
        // reported as 0, whatever values the attributes carry.
        xmlPacketIndexValid = new XmlBoolean(false);

        xmlLogIndex = new XmlLong(0);

        // Add them to the attribute list
        addAttribute(UTC_TIME_ATTRIBUTE_TAG, xmlUTCTime);
        // Attribute names must match the LogEntry attribute spelling exactly, including case.
        addAttribute(UTC_OFFSET_ATTRIBUTE_TAG, xmlUTCOffset);
        addAttribute(TEXT_ID_TAG, xmlTextID);
        addAttribute(PID_TAG, xmlPid);

        addAttribute(ETHERNET_PACKET_INDEX_TAG, xmlEthernetPacketIndex);
        addAttribute(PACKET_INDEX_TAG, xmlPacketIndex);
        addAttribute(PACKET_INDEX_VALID, xmlPacketIndexValid);

        addAttribute(LOG_INDEX, xmlLogIndex);

        // Event id and state go by value
        XmlValueHandler eventIdHandler = new XmlValueHandler(reader, this, EVENT_ID_TAG);
        // EventID and EventState come from element text, not attributes. Their values are parsed
        // as hex.
        XmlValueHandler eventStateHandler = new XmlValueHandler(reader, this, EVENT_STATE_TAG);

        // Associate with XmlInteger objects so they set themselves
        addSubHandler(eventIdHandler, xmlEventId);
        addSubHandler(eventStateHandler, xmlEventState);

        // Add parameter handler to monitor those specifically
        parameterList = new LinkedList<EventFieldImpl>();
        parameterHandler = new LogParameterHandler(reader, this, PARAMETER_TAG);
        // Each Parameter child appends one EventFieldImpl to parameterList, in document order.
        addSubHandler(parameterHandler, parameterList);
    }

    /**
     * Cleanup of references.
     */
    @Override
    public void dispose()
    {
        // Drops the reference to the parent LogHandler before the base class disposes.
        logHandler = null;

        super.dispose();
    }

    /*
     * (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler#setParameter(java.lang.Object)
     */
    @Override
    protected void setParameter(Object param)
    {
        // Remember the LogHandler (parent) that will gather up all the LogEvents we find
        logHandler = (LogHandler) param;
    }

    /*
     * (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler#elementStarted()
     */
    @Override
    protected void elementStarted()
    {
    }

    /*
     * (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler#elementCompleted()
     */
    @Override
    protected void elementCompleted()
    {
        // Create a LogEventImpl & populate it with this information
        LogEventImpl event = new LogEventImpl(xmlTextID.value, xmlEventId.value, xmlEventState.value, xmlPid.value >= 0, xmlPid.value >= 0 ? xmlPid.value : -1,
            xmlPacketIndexValid.value, xmlPacketIndexValid.value ? xmlPacketIndex.value : 0, xmlPacketIndexValid.value ? xmlEthernetPacketIndex.value : 0,
            new RtmTimeStamp(xmlUTCTime.value, xmlUTCOffset.value), new LinkedList<EventFieldImpl>(parameterList));

        // Only entries carrying a LogIndex are stored. Others are logged as SEVERE and dropped,
        // though the per-entry reset below still runs.
        if (xmlLogIndex.valueSet) {
            // Add it to the list
            long logIndex = xmlLogIndex.value;
            // Needs logHandler to have been supplied through setParameter before any LogEntry
            // completes.
            logHandler.results.add(event);

            // Update the range of entries
            if (logHandler.resultRange.isEmpty()) {
                // The first stored entry gives a one-index range, e.g. LogIndex 7 gives [7,7].
                logHandler.resultRange = new IndexRangeElement(logIndex, logIndex);
            }
            else {
                // Widens the range to cover the new index. For example, [5,9] plus index 12 gives
                // [5,12], and plus index 3 gives [3,9].
                long from = Math.min(logHandler.resultRange.oldest(), logIndex);
                long to = Math.max(logHandler.resultRange.newest(), logIndex);
                logHandler.resultRange = new IndexRangeElement(from, to);
            }
        }
        else {
            Logger.getLogger("global").log(Level.SEVERE, "Log entry does not have associated index");
        }

        // Clean up ready for next item
        parameterList.clear();
        // The event keeps its own copy of the parameter list, so clearing parameterList does not
        // alter stored events. Per-entry values are reset so the next LogEntry does not inherit
        // them.
        xmlEventId.reset();
        xmlEventState.reset();
        // TextID is optional too; an entry without one reads 0, not the previous entry's text.
        xmlTextID.setValue(0);
        // Pid goes back to -1, not 0, so that a missing Pid on the next entry still reads as
        // absent.
        xmlPid.setValue(-1);

        xmlEthernetPacketIndex.reset();
        xmlPacketIndex.reset();
        // PIV and LogIndex are optional per entry, so an entry without them must not take the
        // previous entry's.
        xmlPacketIndexValid.value = false;
        xmlLogIndex.reset();
    }
}
