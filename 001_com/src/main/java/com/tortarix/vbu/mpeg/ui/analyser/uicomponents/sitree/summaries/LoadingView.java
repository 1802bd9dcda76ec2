/*
 * Always shows the shared loading document: refresh ignores the node and skips the TextRefresher,
 * and the view writes no content of its own.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.io.StringWriter;

public class LoadingView extends HTMLSummaryView
{
	public LoadingView(MpegSession mpegSession)
	{
		super(mpegSession);
	}
	
	@Override
	protected void refresh(SINode node)
	{
		renderer.setDocument(loadingDoc);
	}

	@Override
	protected void writeContent(StringWriter out)
	{
	}
}
