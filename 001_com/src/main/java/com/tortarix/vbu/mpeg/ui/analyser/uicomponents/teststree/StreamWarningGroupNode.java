/*
 * Test-tree group node for stream warnings that opens the warning layout and shows a label with
 * the warning count taken from the test it holds.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.ViewLayout;

public class StreamWarningGroupNode extends TestGroupNode
{
	public StreamWarningGroupNode(MpegSession session)
	{
		this(TestWarningLayout.class, session);
	}

	protected StreamWarningGroupNode(Class<? extends ViewLayout> layoutType, MpegSession session)
	{
		super(layoutType, session);
	}
	
	/**
	 * With no test attached, or zero failures, the text is just the localized "Warnings" string;
	 * with 5 failures " (5)" is appended.
	 */
	@Override
	public String getText()
	{
		String ret = UiString.getString("Warnings");
		Test test = (Test)getUserObject();
		
		if (test != null)
		{
			if (test.getFailureCount() > 0)
			{
				ret += (" (" + test.getFailureCount() + ")");
			}
		}
		return ret;
	}
}
