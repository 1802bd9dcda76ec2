/*
 * Builds the same summary, failure-table and log split view as TestSummaryLayout.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;

public class TestWarningLayout extends TestSummaryLayout
{
	public TestWarningLayout(MpegSession session)
	{
		super(session);
	}
}
