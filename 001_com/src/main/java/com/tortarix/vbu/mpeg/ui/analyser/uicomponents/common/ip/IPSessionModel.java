/*
 * Tabulates the IP streams reported by an IPBrowse stream manager for a JTable, one row per
 * stream, with columns for addresses, ports, transport, flags and current bitrate. The constructor
 * registers the model as a stream listener. Each streamsChanged callback queues work on the Swing
 * event thread that pulls a fresh stream list and maximum bitrate from the manager, passes that
 * maximum to the bandwidth superclass and fires a full data change. getValueAt then reads from
 * that latest list, and getSelectedIndex lets a table find a previously chosen stream again after
 * the list is replaced.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.api.analysis.InternetProtocolStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPBrowse;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamListener;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamsList;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthModel;

import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Base class for all IP session tables.  Provides support for the display of the rate at which a stream is arriving at
 * the instrument.
 */
public class IPSessionModel extends BandwidthModel implements IPStreamListener {

    public final static String MAC_COLUMN = "DestMAC";		// the MAC address of a device receiving this stream.
    public final static String SOURCE_COLUMN = "SrcIP";        // the IP address that originated the stream
    public final static String DEST_COLUMN = "DestIP";        // the IP address to which the stream is delivered
    public final static String TRANSPORT_COLUMN = "Transport";        // E.g. UDP. RTP
    public final static String CONTAINS_TS_COLUMN = "HasTS";            // whether or not the stream carries a transport stream.
    public final static String SRC_PORT_COLUMN = "SrcPort";                // the source port that the stream comes from.
    public final static String DEST_PORT_COLUMN = "DestPort";                // the destination port that the stream goes to.
    public final static String BITRATE_COLUMN = "BitrateKbps";        // the bitrate that the stream is currently running at.
    public final static String GRAPH_COLUMN = "BitrateGraph";            // the graphical representation of the IP stream bitrate
    public final static String MULTICAST_COLUMN = "Multicast";        // whether or not this is a multicast stream.

    /**
     * Defines both the columns added at construction and their order in the model.
     */
    private String[] allColumns = {MAC_COLUMN, SOURCE_COLUMN, DEST_COLUMN, TRANSPORT_COLUMN, CONTAINS_TS_COLUMN, SRC_PORT_COLUMN, DEST_PORT_COLUMN, BITRATE_COLUMN,
            GRAPH_COLUMN, MULTICAST_COLUMN};
    private final IPBrowse streamManager;
    /**
     * Holds no rows until the first successful update, so getRowCount is 0 at first rather than
     * failing.
     */
    private List<IPStream> streamList = Collections.emptyList();
    /**
     * Stays null until streamsChanged receives a non-null list, so getMaximumBitrate and the graph
     * column need at least one update first.
     */
    private Long maxBitrate;

    /**
     * Default constructor.  Creates columns from the All Columns list, and acts as the model for this table.
     *
     * @param streamManager our stream manager
     */
    public IPSessionModel(IPBrowse streamManager) {
        // Columns are added before the listener is registered, so an update arriving at once finds
        // the column set complete.
        for (String allColumn : allColumns) {
            addColumnToModel(allColumn);
        }
        this.streamManager = streamManager;
        this.streamManager.addListener(this);
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public Class getColumnClass(int columnIndex) {
        return getColumnClass(getColumnIdentifier(columnIndex));
    }

    /**
     * Column classes drive renderer choice in the table: both IP columns are IpAddress, both ports
     * are Integer, and any unknown identifier falls back to String.
     */
    public Class getColumnClass(Object columnId) {
        if (columnId.equals(MAC_COLUMN)) {
            return String.class;
        } else if (columnId.equals(SOURCE_COLUMN)) {
            return IpAddress.class;
        } else if (columnId.equals(DEST_COLUMN)) {
            return IpAddress.class;
        } else if (columnId.equals(TRANSPORT_COLUMN)) {
            return String.class;
        } else if (columnId.equals(SRC_PORT_COLUMN)) {
            return Integer.class;
        } else if (columnId.equals(DEST_PORT_COLUMN)) {
            return Integer.class;
        } else if (columnId.equals(GRAPH_COLUMN)) {
            return IpBandwidth.class;
        } else if (columnId.equals(BITRATE_COLUMN)) {
            return Long.class;
        } else if (columnId.equals(MULTICAST_COLUMN)) {
            return Boolean.class;
        } else if (columnId.equals(CONTAINS_TS_COLUMN)) {
            return Boolean.class;
        } else {
            return String.class;
        }
    }

    public long getMaximumBitrate() {
        return maxBitrate;
    }

    public int getRowCount() {
        return streamList.size();
    }

    public int getSelectedIndex(InternetProtocolStream selectedIPStream) {
        // Counts model rows, not view rows, so callers must convert the result if the table is
        // sorted or filtered.
        int rtn = 0;
        for (IPStream stream : streamList) {
            // Destination and source IP must always match, while the selection's destination port,
            // MAC and source port are compared only when non-null, so a null field acts as a
            // wildcard; a selection with ports left null matches the first row with the same two
            // addresses whatever its ports.
            if (stream.getDestIpAddress().equals(selectedIPStream.getDestIpAddress()) &&
                    (selectedIPStream.getDestPort() == null || stream.getDestPort().equals(selectedIPStream.getDestPort())) &&
                    (selectedIPStream.getDestMacAddress() == null || stream.getDestMacAddress().equals(selectedIPStream.getDestMacAddress())) &&
                    (selectedIPStream.getSourcePort() == null || stream.getSourcePort().equals(selectedIPStream.getSourcePort())) &&
                    stream.getSourceIpAddress().equals(selectedIPStream.getSourceIpAddress())
                    ) {
                return rtn;
            }
            rtn++;
        }
        return -1;
    }

    /**
     * A null column identifier returns the whole stream for the row, and this check runs before
     * the null-stream check.
     */
    public Object getValueAt(int rowIndex, Object columnId) {
        InternetProtocolStream stream = streamList.get(rowIndex);
        if (columnId == null) {
            return stream;
        }

        if (stream == null) {
            return "###";
        }

        if (columnId.equals(MAC_COLUMN)) {
            return stream.getDestMacAddress();
        } else if (columnId.equals(SOURCE_COLUMN)) {
            // Literal address strings are parsed here so the cell value matches the IpAddress
            // class that getColumnClass reports.
            return IpAddress.fromLiteralString(stream.getSourceIpAddress());
        } else if (columnId.equals(DEST_COLUMN)) {
            return IpAddress.fromLiteralString(stream.getDestIpAddress());
        } else if (columnId.equals(TRANSPORT_COLUMN)) {
            // Protocol code 100 shows as TCP; code 200 shows as RTP when the RTP flag is set and
            // as UDP otherwise; any other code shows as "???".
            if (stream.getTransportProtocol() == 100) {            // TCP
                return "TCP";
            } else if (stream.getTransportProtocol() == 200) {     // UDP
                if (stream.getRTP()) return "RTP";
                else return "UDP";
            } else return "???";
        } else if (columnId.equals(SRC_PORT_COLUMN)) {
            return stream.getSourcePort().intValue();
        } else if (columnId.equals(DEST_PORT_COLUMN)) {
            return stream.getDestPort().intValue();
        } else if (columnId.equals(GRAPH_COLUMN)) {
            // Pairs the stream's rate with the list-wide maximum so the bar is scaled against the
            // fastest stream.
            return new IpBandwidth(stream.getCurrentBitrate(), maxBitrate);
        } else if (columnId.equals(BITRATE_COLUMN)) {
            return stream.getCurrentBitrate();
        } else if (columnId.equals(MULTICAST_COLUMN)) {
            return stream.isMulticastMode();
        } else if (columnId.equals(CONTAINS_TS_COLUMN)) {
            return stream.isTransportStreamAvailable();
        } else {
            return stream;
        }
    }

    /**
     * May be called off the event thread; invokeLater makes the list swap and fireTableDataChanged
     * happen on the thread that reads the model, and a null list from the manager leaves the old
     * rows and maximum in place.
     */
    public void streamsChanged() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                IPStreamsList list = streamManager.getIpStreams();
                if (list != null) {
                    streamList = list.getStreams();
                    maxBitrate = list.getMaxBitrate();
                    setMaximumBitrate(false, maxBitrate.longValue());
                    fireTableDataChanged();
                }
            }
        });
    }
}
