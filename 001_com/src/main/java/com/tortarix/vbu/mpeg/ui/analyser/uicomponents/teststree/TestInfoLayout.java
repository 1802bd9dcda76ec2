/*
 * Separate layout class with the same content as TestSummaryLayout, usable where nodes pick a
 * layout by its class.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;

public class TestInfoLayout extends TestSummaryLayout
{
	public TestInfoLayout(MpegSession session)
	{
		super(session);
	}
}
