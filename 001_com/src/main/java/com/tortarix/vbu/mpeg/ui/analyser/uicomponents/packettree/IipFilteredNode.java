/*
 * Tree node showing the packets of one PID, held as an Integer user object that starts at
 * DEFAULT_IIP_PID and can be changed with setIIPPid. Each search call reads the session's current
 * transport stream and returns null when none is loaded. The node pairs the PID-filtered search
 * with the stream's unfiltered one and offers transport and IIP packet views.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

/**
 * Class implementing the IiP filtered packet search node.
 */
public class IipFilteredNode extends PacketSearchNode
{
    public static final int DEFAULT_IIP_PID = 8176;
    private final MpegSession session;

    /**
     * Constructor.
     *
     * @param session to use.
     */
    public IipFilteredNode(final MpegSession session)
    {
        // No tree updater is supplied, unlike the Ethernet nodes.
        super(null);
        this.session = session;
        setIIPPid(DEFAULT_IIP_PID);
    }

    /**
     * Sets a new IiP PID.
     *
     * @param iipPid the IiP PID to filter on.
     */
    public void setIIPPid(final int iipPid)
    {
        setUserObject(new Integer(iipPid));
    }

    /** @return current IIP PID. */
    public int getIIPPid()
    {
        // Unboxes the user object, so it relies on setIIPPid having stored an Integer, as the
        // constructor does.
        return ((Integer) getUserObject()).intValue();
    }

    @Override
    public String getText()
    {
        return UiString.getString("IIP_Node");
    }

    @Override
    public PacketSearch getPacketSearch()
    {
        final TransportStream transportStream = session.getTransportStream();
        return (transportStream != null) ? transportStream.getPidFilteredPacketSearch(getIIPPid()) : null;
    }

    @Override
    public PacketSearch getAllPacketsSearch()
    {
        final TransportStream transportStream = session.getTransportStream();
        return (transportStream != null) ? transportStream.getPacketSearch() : null;
    }

    @Override
    public boolean isSinglePidFiltered()
    {
        return true;
    }

    public Class[] getPacketViewClasses()
    {
        return (new Class[]{TransportPacketView.class, IipPacketView.class});
    }
}
