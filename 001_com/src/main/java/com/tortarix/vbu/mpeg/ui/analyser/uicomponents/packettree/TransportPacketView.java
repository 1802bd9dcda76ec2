/*
 * Displays transport stream packets through AbstractPacketView. It picks a packet model by the
 * session's standard id, colours hex bytes by packet region, and writes an HTML header of
 * navigation links. updateHeader writes links only when the node allows them, and a packet with an
 * invalid sync shows a red error line instead. getLinks gathers up to three links (PID filter, SI
 * PID filter, all packets), dropping each one the current node already represents.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.SimpleHtmlPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.HTMLSummaryView;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TransportPacketView
extends AbstractPacketView<TransportPacket> {
    /* Colour map indices. */
    public static final int PACKET_HEADER_CINDEX = 0;
    /**
     * These indices are both the keys registered in buildColourMap and the values returned by
     * getColorIndex, so the two must stay in step.
     */
    public static final int ADAPTATION_FIELD_CINDEX = 1;
    public static final int PAYLOAD_DATA_CINDEX = 2;
    public static final int POST_PACKET_CINDEX = 3;

    public TransportPacketView(MpegSession session) {
        super(session);

        container.setName(UiString.getString("Transport_Packet"));
    }

    @Override
    protected AbstractPacketModel constructModel() {
        // Any id other than 1 gets the plain model, which differs from the DVB one only in its
        // body object name.
        if (mpegSession.getStandard().getId() != 1) {
            return new TransportPacketModel();
        } else {
            // Standard id 1 uses the DVB transport packet layout.
            return new DVBTransportPacketModel();
        }
    }

    @Override
    protected void buildColourMap(HexView tsView) {
        tsView.addColor(PACKET_HEADER_CINDEX, Color.RED);
        tsView.addColor(ADAPTATION_FIELD_CINDEX, Color.BLUE);
        tsView.addColor(PAYLOAD_DATA_CINDEX, null);
        tsView.addColor(POST_PACKET_CINDEX, Color.GRAY);
    }

    @Override
    protected boolean isValidPacket(TransportPacket packet)
    throws InterruptedException {
        // A null packet is invalid; otherwise validity is the packet's sync flag alone.
        return packet != null ? packet.isSyncValid() : false;
    }

    @Override
    protected void updateHeader(PacketTreeNode node, TransportPacket packet, SimpleHtmlPanel header)
    throws InterruptedException {
        StringBuilder sb = new StringBuilder();

        // When the packet is null or the node disallows links, the header is set to an empty
        // string, clearing any earlier text.
        if ((packet != null) && node.allowFullPacketLinks()) {
            if (packet.isSyncValid()) {
                sb.append("<p class=\"navlinks\"><b>");
                sb.append(node.getText());
                sb.append("</b>");
                // Links follow the bold node text, each preceded by " - ", e.g. "<b>text</b> -
                // link1 - link2".
                for (Iterator itr = getLinks(node, packet).iterator(); itr.hasNext();) {
                    sb.append(" - ");
                    sb.append(itr.next().toString());
                }
                sb.append("</p>");
            } else {
                sb.append("<p class=\"navlinks\" style=\"color: red;\"><b>");
                sb.append(UiString.getString("PacketSyncError"));
                sb.append("</b></p>");
            }
        }

        header.setText(sb.toString());
    }

    /**
     * Order is PID filter, SI PID filter, then all packets; null links are skipped, so the list
     * can be empty.
     */
    protected Collection getLinks(PacketTreeNode node, TransportPacket packet)
    throws InterruptedException {
        List links = new LinkedList();

        String link = getPidFilterLink(node, packet.getPid());
        if (link != null) {
            links.add(link);
        }

        link = getSiPidFilterLink(node, packet.getPid());
        if (link != null) {
            links.add(link);
        }

        link = getAllPacketsLink(node, packet.getIndex());
        if (link != null) {
            links.add(link);
        }

        return links;
    }

    private String getSiPidFilterLink(PacketTreeNode node, int pid) {
        if (node instanceof SIFilteredNode) {
            // Already on an SI node.
            return null;
        }

        // Check if SI tree available for this PID.
        MPEGSI mpegSi = mpegSession.getMpegSi();
        // Without an MPEGSI the type is 0, which matches no case below, so no SI link is made.
        int pidTypeVal = ((mpegSi != null)
                ? mpegSi.getPidType(pid).getBasicPidType()
                : 0);

        switch (pidTypeVal) {
        case 1:
        case 2:
        case 5:
        case 11: {
            StringBuilder sb = new StringBuilder();
            sb.append("<a href=\"navigate://PacketTree/si?pid=");
            sb.append(Integer.toString(pid));
            sb.append("\">");
            MessageFormat mf = new MessageFormat(UiString.getString("PacketSiPidFilterLink"));
            sb.append(mf.format(new Object[] { HTMLSummaryView.getDecHexString(pid) } ));
            sb.append("</a>");
            return sb.toString();
        }
        }
        // Not a SI PID.
        return null;
    }

    private String getPidFilterLink(PacketTreeNode node, int pid) {
        // Omitted when the node already filters on a single PID; the href takes the form "pid?N"
        // with no key name.
        if (!node.isSinglePidFiltered()) {
            StringBuilder sb = new StringBuilder();
            sb.append("<a href=\"navigate://PacketTree/pid?");
            sb.append(Integer.toString(pid));
            sb.append("\">");
            MessageFormat mf = new MessageFormat(UiString.getString("PacketPidFilterLink"));
            sb.append(mf.format(new Object[] { HTMLSummaryView.getDecHexString(pid) } ));
            sb.append("</a>");
            return sb.toString();
        } else {
            return null;
        }
    }

    private String getAllPacketsLink(PacketTreeNode node, long packetIndex) {
        // Omitted on an AllPacketsNode; the href carries the packet index as a long.
        if (!(node instanceof AllPacketsNode)) {
            StringBuilder sb = new StringBuilder();
            sb.append("<a href=\"navigate://PacketTree/packet?");
            sb.append(Long.toString(packetIndex));
            sb.append("\">");
            sb.append(UiString.getString("PacketAllPacketsLink"));
            sb.append("</a>");
            return sb.toString();
        } else {
            return null;
        }
    }

    public class TransportPacketModel
    extends AbstractPacketModel {
        @Override
        protected int getMaxPacketBodyLength() {
            // The body is capped at 188 bytes, the same boundary getColorIndex uses between
            // payload and post-packet bytes.
            return 188;
        }

        @Override
        protected int getPacketPid(TransportPacket packet)
        throws InterruptedException {
            return packet.getPid();
        }

        @Override
        protected String getPacketBodyObjectName() {
            return "Transport_Packet";
        }

        @Override
        protected String getExtraBytesObjectName() {
            return "Packet_Extra_Bytes";
        }

        @Override
        public int getColorIndex(int byteIndex) {
            // Bytes 0 to 3 are the header, then come adaptation-field bytes, then payload up to
            // index 187, and anything after that is post-packet. Example: with an adaptation total
            // length of 8, bytes 4 to 11 are adaptation, 12 to 187 payload, and 188 onward
            // post-packet. If the length call is interrupted, the byte is classed by the 188 check
            // alone.
            if (byteIndex < 4) {
                return PACKET_HEADER_CINDEX;
            } else {
                try {
                    if (byteIndex < (4 + currentPacket.getAdaptationFieldTotalLength())) {
                        return ADAPTATION_FIELD_CINDEX;
                    }
                } catch (InterruptedException ie) {}

                if (byteIndex < 188) {
                    return PAYLOAD_DATA_CINDEX;
                } else {
                    return POST_PACKET_CINDEX;
                }
            }
        }
    }

    /**
     * Inherits all sizing and colouring; it changes only the body object name.
     */
    public class DVBTransportPacketModel
    extends TransportPacketModel {
        @Override
        protected String getPacketBodyObjectName() {
            return "DVB_Transport_Packet";
        }
    }
}
