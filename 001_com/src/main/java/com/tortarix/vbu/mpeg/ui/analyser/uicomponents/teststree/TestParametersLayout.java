/*
 * Tabbed view layout built on the session's navigation and theme managers, holding a log tab.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.TabbedViewLayout;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTab;

public class TestParametersLayout extends TabbedViewLayout
{
	public TestParametersLayout(MpegSession session)
	{
		super(session.getNavigationManager(), session.getThemeManager());
		add(new LogTab(session));
	}
}
