/*
 * Test group tree node whose view type is TestSummaryLayout, visited as a TestGroupNode by
 * default.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;

public class TestsSummaryNode extends TestGroupNode {

	public TestsSummaryNode(MpegSession session) {
		super(TestSummaryLayout.class, session);
	}

}
