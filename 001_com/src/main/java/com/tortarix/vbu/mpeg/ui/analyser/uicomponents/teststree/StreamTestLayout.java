/*
 * Tabbed view layout for a stream test, built on the session's navigation and theme managers, with
 * an associated-PIDs tab added.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.TabbedViewLayout;

public class StreamTestLayout extends TabbedViewLayout
{
	public StreamTestLayout(MpegSession session)
	{
		super(session.getNavigationManager(), session.getThemeManager());
		add(new AssociatedPidsTab(session));
	}
}
