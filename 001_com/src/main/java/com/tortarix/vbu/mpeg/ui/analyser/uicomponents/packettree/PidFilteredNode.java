/*
 * Packet-tree node for one PID, stored as its Integer user object, which setUserObject restricts
 * to Integer or null. Its own search is the stream filtered to that PID. Its all-packets search is
 * the whole stream. Both are null without a transport stream. The node's view classes depend on
 * the PID's basic type, looked up in the session's SI data.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;

public class PidFilteredNode
	extends PacketSearchNode
{
	private static final Class[] SI_PACKET = {SITransportPacketView.class};

	private final MpegSession session;

	public PidFilteredNode(
		MpegSession session,
		Integer pid,
		NavigationTreeUpdater updater)
	{
		super(updater);
		this.session = session;

		setUserObject(pid);
	}

	public Class[] getPacketViewClasses()
	{
		Integer pid = (Integer)getUserObject();
		// Basic PID types 1, 2, 5 and 11 get only the SI packet view. Any other type falls back to
		// the plain transport packet view.
		switch (this.session.getMpegSi().getPidType(pid).getBasicPidType())
		{
		case 1:
		case 2:
		case 5:
		case 11:
			return SI_PACKET;

		default:
			return super.getPacketViewClasses();
		}
	}

	public boolean isSinglePidFiltered()
	{
		return true;
	}

	// operations
	public PacketSearch getPacketSearch()
	{
		TransportStream transportStream =
			session.getTransportStream();

		Integer pidUserObject = (Integer) getUserObject();
		// A missing stream or a null PID gives no search rather than an exception.
		return transportStream != null && pidUserObject != null
			? transportStream.getPidFilteredPacketSearch(pidUserObject.intValue())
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

	public String getText()
	{
		Integer pidUserObject = (Integer) getUserObject();
		String text =
			pidUserObject != null
			? StringRenderer.getString(pidUserObject.intValue())
			: null;
		return text;
	}

	/**
	 * Anything other than an Integer or null is ignored when assertions are off. This keeps the
	 * Integer casts elsewhere in this class valid.
	 */
	public void setUserObject(Object userObject)
	{
		assert (userObject == null || userObject instanceof Integer);
		if (userObject == null || userObject instanceof Integer)
		{
			super.setUserObject(userObject);
		}
	}
}
