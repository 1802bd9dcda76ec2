package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.SimpleHtmlPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexView;

import java.awt.Color;

/**
 * This RT packet view displays the details of an entire ethernet packet,
 * from MAC addresses down to the payload for a UDP or RTP packet.
 */
public class RtEthernetPacketView extends AbstractPacketView<Packet>
{
    /**
     * Colour indices returned by getColorIndex. Only MAC_HEADER_CINDEX gets a colour in
     * buildColourMap.
     */
    public static final int MAC_HEADER_CINDEX = 0;
    public static final int UNKNOWN_CINDEX = 1;
    
    public RtEthernetPacketView( MpegSession mpegSession )
    {
        super( mpegSession );
        
        // Give the panel an appropriate name
        container.setName( UiString.getString( "EthernetPacket" ) );
    }

    @Override
    protected void buildColourMap( HexView hexView )
    {
        // Only the ethernet MAC header is highlighted.
        hexView.addColor( 0, Color.blue );
    }

    @Override
    protected boolean isValidPacket( Packet packet )
    {
        // Any non-null packet is accepted, with no check on its type.
        return packet != null;
    }

    @Override
    protected void updateHeader( PacketTreeNode packetTreeNode, Packet packet, SimpleHtmlPanel headerPanel )
    {
        // No header data is displayed for this view
    }

    @Override
    protected AbstractPacketModel constructModel()
    {
        return new EthernetPacketModel();
    }


    public class EthernetPacketModel extends AbstractPacketModel
    {
        protected String getPacketBodyObjectName()
        {
            // Whether the payload is RTP or plain UDP depends on the analysis settings
            boolean usingRTP = false;
            
            // Offline analyses read the RTP flag from their IP filter parameters. Live analyses
            // read it from the active IP connection.
            if ( mpegSession.getAnalysis() instanceof OfflineAnalysis )
                usingRTP = ((OfflineAnalysis)mpegSession.getAnalysis()).getIPFilterParams().getUseRTP();
            else
            {
                // With no active connection, usingRTP stays false and the UDP body name is used.
                IpAnalysisStream activeStream = mpegSession.getAnalysis().getActiveIPConnection();
                if ( activeStream != null )
                    usingRTP = activeStream.getUseRTP();            
            }
            
            return usingRTP ? "ts_rtp_ethernet_packet" : "ts_udp_ethernet_packet";
        }

        
        public int getColorIndex( int byteIndex )
        {
            // Bytes 0 to 13 are the 14-byte Ethernet header: 6 destination MAC, 6 source MAC and 2
            // EtherType. Byte 14 onwards gets UNKNOWN_CINDEX.
            if ( byteIndex < 14 ) 
                return MAC_HEADER_CINDEX;
            else
                return UNKNOWN_CINDEX;
        }


        protected int getPacketPid( Packet packet ) throws InterruptedException
        {
            // Return 0 to indicate that no PID should be highlighted.
            return 0;
        }
    }
}
