/*
 * Lays out the test summary view as a vertical split: the top holds a TestSummaryPane and the
 * bottom a tabbed panel that contains a TestTitledPanel with two filtered failure tables, plus a
 * LogTab. The divider size is loaded from the session's general preferences when the layout is
 * built, and stored back in releaseImpl, so it carries over between openings.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanelViewLayout;
import com.tortarix.vbu.mpeg.client.ui.framework.TabbedViewPane;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SplitViewPane;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTab;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.testsummary.TestSummaryPane;

import java.util.Arrays;

import javax.swing.JSplitPane;

public class TestSummaryLayout extends BasePanelViewLayout<JSplitPane>
{
	protected MpegSession mpegSession;

	public TestSummaryLayout(MpegSession session)
	{
		super("TestSummaryLayout", null, session.getNavigationManager(), session.getThemeManager());

		mpegSession = session;

		final TestSummaryPane summary = new TestSummaryPane(session, false);

		TestTitledPanel filteredTestTable = new TestTitledPanel(session);
		// Each table gets a one-element status mask list; 12288 and 8192 are also among the status
		// levels that TestTreeBuilder.addFailedTests keeps.
		filteredTestTable.addFilteredTable(Arrays.asList(new Integer[]{12288}), UiString.getString("TestFailureRedDesc"));
		filteredTestTable.addFilteredTable(Arrays.asList(new Integer[]{8192}), UiString.getString("TestFailureYellowDesc"));

		final LogTab log = new LogTab(session);

		// Group test tables with log
		BasePanel testFailures = new BasePanel<TabbedViewPane>("Tabs", new TabbedViewPane(), session.getNavigationManager(), session.getThemeManager());
		testFailures.add(filteredTestTable);
		testFailures.add(log);

		// Set top and bottom components of split pane
		SplitViewPane splitView = new SplitViewPane(JSplitPane.VERTICAL_SPLIT, summary.getDisplayComponent(), testFailures.getDisplayComponent());
		splitView.loadSizeFromPreferences(mpegSession.getGeneralPreferences());

		add(summary, false);
		add(testFailures, false);

		setUiComponent(splitView);
	}

	/**
	 * Stores the divider size before calling the base release, so the saved value reflects the
	 * pane as the user left it.
	 */
	@Override
	protected void releaseImpl()
	{
		((SplitViewPane) getUiComponent()).storeSizeInPreferences(mpegSession.getGeneralPreferences());

		super.releaseImpl();
	}
}
