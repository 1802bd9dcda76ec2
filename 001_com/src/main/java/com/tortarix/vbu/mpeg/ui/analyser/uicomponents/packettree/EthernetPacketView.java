package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.SimpleHtmlPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexView;

import java.awt.Color;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Class to implement a view of Ethernet packets.
 */
public class EthernetPacketView extends AbstractPacketView<Packet>
{
    public static final int MAC_HEADER_CINDEX = 0;
    public static final int UNKNOWN_CINDEX = 1;

    public EthernetPacketView(MpegSession session)
    {
        super(session);

        container.setName(UiString.getString("EthernetPacket"));
    }

    @Override
    protected void buildColourMap(HexView hexView)
    {
        // Only the MAC header index gets a colour here. UNKNOWN_CINDEX bytes keep the HexView
        // default.
        hexView.addColor(MAC_HEADER_CINDEX, Color.blue);
    }

    @Override
    protected boolean isValidPacket(Packet packet)
    {
        return packet != null;
    }

    @Override
    protected void updateHeader(PacketTreeNode node, Packet packet, SimpleHtmlPanel headerPanel)
    {
        StringBuilder headerString = new StringBuilder();

        // Without a packet, or when the node disallows links, the header is set to an empty
        // string. This clears any text from a previous packet.
        if ((packet != null) && node.allowFullPacketLinks())
        {
            headerString.append("<p class=\"navlinks\"><b>").append(node.getText()).append("</b>");

            // Add links
            for (Object link : getLinks(node, packet))
            {
                headerString.append(" - ").append(link.toString());
            }

            headerString.append("</p>");
        }

        headerPanel.setText(headerString.toString());
    }

    /**
     * Returns a list of navigational links to be added to the header dialog.
     *
     * @param node packet tree node generating the packet view.
     * @param packet to display.
     * @return collection of navigational links to display.
     */
    protected Collection getLinks(PacketTreeNode node, final Packet packet)
    {
        final List links = new LinkedList();

        // Add link to all Ethernet packets.
        final String allEthernetLink = getAllEthernetPacketsLink(node, packet.getIndex());
        if (null != allEthernetLink)
        {
            links.add(allEthernetLink);
        }

        return links;
    }

    /**
     * Returns the link to the packet in all Ethernet packets, or null if the node already shows all Ethernet packets.
     *
     * @param node packet tree node generating the packet view.
     * @param packetIndex packet index.
     * @return the link to all Ethernet packets, or null.
     */
    private String getAllEthernetPacketsLink(PacketTreeNode node, final long packetIndex)
    {
        String link = null;
        if (!(node instanceof EthernetAllPacketsNode))
        {
            link = new StringBuilder().append("<a href=\"navigate://PacketTree/ethernetpacket?").
                    append(Long.toString(packetIndex)).append("\">").append(UiString.getString("PacketAllPacketsLink")).append("</a>").
                    toString();
        }
        return link;
    }

    protected AbstractPacketModel constructModel()
    {
        return new EthernetPacketModel();
    }

    public class EthernetPacketModel extends AbstractPacketModel
    {
        protected int getPacketPid(Packet packet) throws InterruptedException
        {
            // Ethernet packets are not split by PID in this view, so every packet reports 0.
            return 0;
        }

        /**
         * The first 14 bytes (the MAC header) get the MAC header colour index, the rest the unknown index.
         *
         * @param byteOffset byte offset in the packet.
         * @return the color index assigned to that byte.
         */
        public int getColorIndex(int byteOffset)
        {
            // Bytes 0 to 13 are the Ethernet MAC header: 6 destination, 6 source and 2 EtherType
            // bytes.
            return (byteOffset < 14) ? MAC_HEADER_CINDEX : UNKNOWN_CINDEX;
        }

        /**
         * Returns the name of the body object in a packet. The name depends on the analysis and settings of the stream.
         *
         * @return the name of the body object in a packet.
         */
        @Override
        protected String getPacketBodyObjectName()
        {
            String packetBodyObjectName = null;
            // Returns null unless the analysis is an OfflineAnalysis. Its RTP setting chooses
            // between the RTP and UDP body object names.
            if (mpegSession.getAnalysis() instanceof OfflineAnalysis)
            {
                final OfflineAnalysis  offlineAnalysis = (OfflineAnalysis) mpegSession.getAnalysis();
                if (offlineAnalysis.getIPFilterParams().getUseRTP())
                {
                    packetBodyObjectName = "ts_rtp_ethernet_packet";
                }
                else
                {
                    packetBodyObjectName = "ts_udp_ethernet_packet";
                }
            }

            return packetBodyObjectName;
        }
    }
}
