/*
 * Base group node for the tests tree. It opens a test summary layout unless a subclass passes
 * another layout class through the protected constructor, and its short text is the localized
 * "StreamTests" string.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.ViewLayout;

public class TestGroupNode extends TestTreeNode
{
	public TestGroupNode(MpegSession session)
	{
		this(TestSummaryLayout.class, session);
	}

	protected TestGroupNode(Class<? extends ViewLayout> layoutType, MpegSession session)
	{
		super(layoutType, session);
	}

	@Override
	public String getShortText()
	{
		return UiString.getString("StreamTests");
	}
}
