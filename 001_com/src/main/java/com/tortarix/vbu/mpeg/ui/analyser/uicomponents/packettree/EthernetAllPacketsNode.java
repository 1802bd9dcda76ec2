/*
 * Tree node listing every Ethernet packet of the session's current transport stream, shown with
 * the packets icon and displayed through EthernetPacketView. The search is looked up on each call
 * rather than cached, so it follows whatever stream the session holds at that moment.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.ui.images.Images;

import javax.swing.Icon;

public class EthernetAllPacketsNode extends PacketSearchNode
{
    private final MpegSession session;

    public EthernetAllPacketsNode(final MpegSession session, final NavigationTreeUpdater treeUpdater)
    {
        super(treeUpdater);
        this.session = session;
        packetType = NodePacketType.ethernet;
    }

    @Override
    public Class[] getPacketViewClasses()
    {
        return (new Class[]{EthernetPacketView.class});
    }

    @Override
    public PacketSearch getPacketSearch()
    {
        final TransportStream transportStream = session.getTransportStream();
        // Null when the session has no transport stream loaded, so callers must handle a node with
        // no search.
        return (transportStream != null) ? transportStream.getEthernetPacketSearch() : null;
    }

    @Override
    public Icon getIcon()
    {
        return Images.ImagesEnum.Packets.getIcon();
    }

    @Override
    public String getText()
    {
        return UiString.getString("AllEthernetPackets");
    }
}
