/*
 * Packet-tree node that filters the transport stream down to a single PID, set to SFN_MIP_PID at
 * construction and stored as the node's Integer user object. It offers two packet searches, one
 * for its own PID and one for every packet, and both are null while the session has no transport
 * stream. Selecting the node gives two views: the plain transport packet view and the SFN MIP
 * view.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

public class MipFilteredNode
	extends PacketSearchNode
{
	private final MpegSession session;
    public static final int SFN_MIP_PID = 21;

	public MipFilteredNode(MpegSession session)
	{
		super(null);
		this.session = session;

		setMIPPid(SFN_MIP_PID);
	}

	public void setMIPPid(int pid)
	{
		// The PID lives only in the user object, and getMIPPid casts it back to Integer. Replacing
		// the user object with another type makes getMIPPid throw.
		setUserObject(new Integer(pid));
	}

	public int getMIPPid()
	{
		return ((Integer) getUserObject()).intValue();
	}

	public String getText()
	{
		return UiString.getString("SFN_MIP_Node");
	}

	public PacketSearch getPacketSearch()
	{
		TransportStream transportStream =
			session.getTransportStream();

		return transportStream != null
			? transportStream.getPidFilteredPacketSearch(getMIPPid())
			: null;
	}

	public PacketSearch getAllPacketsSearch()
	{
		TransportStream transportStream =
			session.getTransportStream();

		return transportStream != null
			? transportStream.getPacketSearch()
			: null;
	}

	public boolean isSinglePidFiltered()
	{
		return true;
	}

	public Class[] getPacketViewClasses()
	{
		return new Class[] {TransportPacketView.class, SfnMipPacketView.class};
	}


}
