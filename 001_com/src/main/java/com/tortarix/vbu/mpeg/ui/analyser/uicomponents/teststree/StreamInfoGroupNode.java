/*
 * Test-tree group node for informational events that opens a test summary layout by default, shows
 * the localized "InformationalEvents" text and has the id "Info".
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.ViewLayout;

public class StreamInfoGroupNode extends TestGroupNode
{
	public StreamInfoGroupNode(MpegSession session)
	{
		this(TestSummaryLayout.class, session);
	}

	/**
	 * Lets subclasses give a different layout class while keeping this node's text and id.
	 */
	protected StreamInfoGroupNode(Class<? extends ViewLayout> layoutType, MpegSession session)
	{
		super(layoutType, session);
	}

	@Override
	public String getShortText()
	{
		return UiString.getString("InformationalEvents");
	}
	
	@Override
	public String getId()
	{
		return "Info";
	}
	
}
