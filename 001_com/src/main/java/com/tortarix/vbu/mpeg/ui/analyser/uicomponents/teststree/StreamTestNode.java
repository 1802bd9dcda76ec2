/*
 * Test-tree node that opens a StreamTestLayout; its icon is whatever the parent class returns.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;

import javax.swing.Icon;

public class StreamTestNode extends TestTreeNode 
{
	public StreamTestNode(MpegSession session)
	{
		super(StreamTestLayout.class, session);
	}

	@Override
	public Icon getIcon()
	{
		return super.getIcon();
	}

}
