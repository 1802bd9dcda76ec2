/*
 * Root node of the tests tree. It opens an empty layout and returns empty text and short text, so
 * it carries no visible label of its own.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;

public class TestRootNode extends TestGroupNode
{
	public TestRootNode(MpegSession session)
	{
		super(EmptyLayout.class, session);
	}
	
	@Override
	public String getText()
	{
		return "";
	}

	@Override
	public String getShortText()
	{
		return "";
	}
}
