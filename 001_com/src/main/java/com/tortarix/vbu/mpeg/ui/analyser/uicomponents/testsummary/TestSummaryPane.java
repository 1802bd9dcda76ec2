/*
 * Shows the tests of one test group as tabs: each visible subgroup or stream test gets its own
 * tab, the whole group gets one tab in single-tab mode, and a group with no visible tests gets a
 * bare test table. initialiseImpl picks the group from the navigation context and builds the tabs.
 * Listener callbacks from the group queue runnables on the Swing event thread, which either
 * refresh tab titles or rebuild every tab. An optional log tab is added once in the constructor
 * and is kept across rebuilds and release.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.testsummary;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTestsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTestsStateChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamInfoGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTest;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTestsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.TestListChangedListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.TabbedViewPane;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTab;

import java.awt.Component;
import java.awt.SystemColor;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TestSummaryPane extends BasePanel<JTabbedPane> implements StreamTestsChangedListener,
		PIDTestsChangedListener, PIDTestsStateChangedListener, TestListChangedListener {
	public static final String NAME = "TestSummary";

	/**
	 * Queued for PID test changes; like TestsStatesUpdater it only refreshes tab titles, and it
	 * does nothing if the pane is no longer initialised when the event thread runs it.
	 */
	private class PIDTestsUpdater implements Runnable {
		@Override
		public void run() {
			if (isInitialised()) {
				updateTestsStates();
			}
		}
	}

	private class TestsStatesUpdater implements Runnable {
		@Override
		public void run() {
			if (isInitialised()) {
				updateTestsStates();
			}
		}
	}

	/**
	 * Queued when the group's test list changes; removes and recreates every test tab.
	 */
	private class CreateTestsUpdater implements Runnable {
		@Override
		public void run() {
			if (isInitialised()) {
				rebuildPane();
			}
		}
	}

	private LogTab logTab;
	private TestGroup testGroup;
	/**
	 * Each runnable is created once and reused, so every event posts the same instance.
	 */
	private Runnable pidTestsUpdater, testsStatesUpdater, createTestsUpdater;
	/**
	 * Non-null only when the group had no visible tests and the pane shows a bare table instead of
	 * group tabs.
	 */
	private TestTable simpleTable;
	/**
	 * True when the context object is a group other than the analysis's top-level one; the whole
	 * group then goes into a single tab.
	 */
	private boolean singleTab;
	private final MpegSession session;

	public TestSummaryPane(MpegSession session, boolean logEnabled) {
		super(NAME, new TabbedViewPane(), session.getNavigationManager(), session.getThemeManager());
		setFloatable(true);
		setLocalTitle(UiString.getString(NAME));
		getUiComponent().setOpaque(true);
		this.session = session;

		// The log tab is added before any test tab exists, and test tabs are later inserted from
		// index 0, so it ends up as the last tab.
		if (logEnabled) {
			logTab = new LogTab(session);
			logTab.setFloatable(false);
			add(logTab);
		}
		pidTestsUpdater = new PIDTestsUpdater();
		testsStatesUpdater = new TestsStatesUpdater();
		createTestsUpdater = new CreateTestsUpdater();
		simpleTable = null;
		singleTab = false;
		// Tab switches update the navigation command only once initialised, so selection changes
		// made before then are ignored.
		getUiComponent().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				if (isInitialised()) {
					updateLocalCommand();
				}
			}
		});
	}

	@Override
	public TestSummaryPane newInstance() {
		// The copy shares the session and keeps a log tab only if this pane has one.
		return new TestSummaryPane(session, logTab != null);
	}

	@Override
	protected void initialiseImpl(NavigationCommand navigationCommand) {
		// An Analysis contributes its stream test group in multi-tab mode; a StreamInfoGroup or
		// TestGroup is used directly, in single-tab mode unless it is the analysis's own info or
		// test group.
		Object obj = navigationCommand.getApiContextObject();
		if (obj instanceof Analysis) {
			singleTab = false;
			testGroup = ((Analysis) obj).getStreamTestGroup();
		} else if (obj instanceof StreamInfoGroup) {
			singleTab = (obj != session.getAnalysis().getStreamInfoGroup());
			testGroup = (TestGroup) obj;
		} else if (obj instanceof TestGroup) {
			singleTab = (obj != session.getAnalysis().getStreamTestGroup());
			testGroup = (TestGroup) obj;
		} else
			throw new IllegalArgumentException("Invalid api context object: " + obj);
		rebuildPane();
		super.initialiseImpl(navigationCommand);
	}

	@Override
	protected void releaseImpl() {
		super.releaseImpl();
		testGroup = null;
		if (simpleTable != null) {
			simpleTable.setTestList(null);
			simpleTable = null;
		}
		// Keep the last tab when it holds the log pane.
		for (int i = getUiComponent().getTabCount() - 1 - (logTab != null ? 1 : 0); i >= 0; i--) {
			getUiComponent().removeTabAt(i);
		}
	}

	@Override
	protected void doLocalSelection(String selectionString) {
		try {
			if (selectionString.equals("log")) {
				if (logTab != null)
					getUiComponent().setSelectedComponent(logTab.getDisplayComponent());
			} else {
				// Integer.decode also accepts forms such as "0x1"; an index outside the tab range
				// or an unparsable string leaves the selection unchanged.
				int index = Integer.decode(selectionString).intValue();
				if (index > -1 && index < getUiComponent().getTabCount()) {
					getUiComponent().setSelectedIndex(index);
				}
			}
		} catch (NumberFormatException nfe) {
			// Ignore
		}
	}

	@Override
	protected String getLocalSelectionString() {
		if (logTab != null && logTab.getDisplayComponent() == getUiComponent().getSelectedComponent()) {
			return "log";
		}
		// Mirrors doLocalSelection: "log" for the log tab, otherwise the tab index, which is -1
		// when no tab is selected and is then ignored on restore.
		return Integer.toString(getUiComponent().getSelectedIndex());
	}

	@Override
	public void selectChild(BasePanel basePanel) {
		// indexOfComponent gives -1 when the panel is not one of the tabs, and then the selection
		// stays as it is.
		int i = getUiComponent().indexOfComponent(basePanel.getDisplayComponent());
		if (i > -1) {
			getUiComponent().setSelectedIndex(i);
		}
	}

	@Override
	protected void startUpdatingImpl() {
		// Group listeners and child updates are started before the base class; stopUpdatingImpl
		// undoes the same steps after the base class stops.
		if (testGroup != null) {
			testGroup.addPIDTestsChangedListener(this);
			testGroup.addPIDTestsStateChangedListener(this);
			testGroup.addStreamTestsChangedListener(this);
			testGroup.addTestListChangedListener(this);
		}
		if (simpleTable != null) {
			simpleTable.startUpdating();
		}
		for (int i = 0; i < getChildContainer().getComponentCount(); i++) {
			Component comp = getChildContainer().getComponent(i);
			if (comp instanceof Updateable) {
				((Updateable) comp).startUpdating();
			}
		}
		super.startUpdatingImpl();
	}

	@Override
	protected void stopUpdatingImpl() {
		super.stopUpdatingImpl();
		if (testGroup != null) {
			testGroup.removePIDTestsChangedListener(this);
			testGroup.removePIDTestsStateChangedListener(this);
			testGroup.removeStreamTestsChangedListener(this);
			testGroup.removeTestListChangedListener(this);
		}
		if (simpleTable != null) {
			simpleTable.stopUpdating();
		}
		for (int i = 0; i < getChildContainer().getComponentCount(); i++) {
			Component comp = getChildContainer().getComponent(i);
			if (comp instanceof Updateable) {
				((Updateable) comp).stopUpdating();
			}
		}
	}

	/**
	 * In simple-table mode there are no TestChildrenPane tabs to retitle; only titles change here,
	 * the set of tabs stays the same.
	 */
	protected void updateTestsStates() {
		// If we are not a simple table update all the groups tabs.
		if (simpleTable == null) {
			for (int i = 0; i < getUiComponent().getTabCount(); i++) {
				Component comp = getUiComponent().getComponentAt(i);
				if (comp instanceof TestChildrenPane) {
					((TestChildrenPane) comp).updateTabTitle();
				}
			}
		}
	}

	private void rebuildPane() {
		// Updating is stopped around the rebuild so the stop pass covers the old table and
		// children and the start pass covers the new ones; a pane that was not updating stays
		// stopped.
		boolean doStart = isUpdating();
		if (doStart) {
			stopUpdating();
		}

		// Removes from the end down, skipping the log tab: with four tabs and a log, indices 2, 1
		// and 0 go and the log at index 3 stays.
		for (int i = getUiComponent().getTabCount() - 1 - (logTab != null ? 1 : 0); i >= 0; i--) {
			getUiComponent().removeTabAt(i);
		}
		if (simpleTable != null) {
			simpleTable.setTestList(null);
			simpleTable = null;
		}
		// Subgroups come first and then the group's own tests, which fixes the tab order; a null
		// group or null lists leave the combined list empty.
		List grps = (testGroup != null ? testGroup.getTestGroups() : null);
		List tsts = (testGroup != null ? testGroup.getTests() : null);
		List cmbTst = new LinkedList();
		if (grps != null)
			cmbTst.addAll(grps);
		if (tsts != null)
			cmbTst.addAll(tsts);

		// remove all hidden tests.
		for (Iterator it = cmbTst.iterator(); it.hasNext();) {
			Test test = (Test) it.next();
			if (test.isHidden()) {
				it.remove();
			}
		}

		// An empty list here means no group, or only hidden tests, and leads to the simple table.
		if (cmbTst.size() > 0) {
			// In single Tab mode.
			if (singleTab) {
				// testGroup is non-null here because the list could only be filled from it; the
				// last argument is true when it has no subgroups.
				TestChildrenPane pane = new TestChildrenPane(testGroup, session, testGroup.getTestGroups().isEmpty());
				getUiComponent().insertTab(pane.getTabTitle(), pane.getTabIcon(), pane, null, 0);
			} else {
				for (int i = 0; i < cmbTst.size(); i++) {
					Test test = (Test) cmbTst.get(i);
					TestChildrenPane pane = null;
					// Entries that are neither a TestGroup nor a StreamTest get no tab.
					if (test instanceof TestGroup) {
						pane = new TestChildrenPane(test, session, ((TestGroup) test).getTestGroups().isEmpty());
					} else if (test instanceof StreamTest) {
						pane = new TestChildrenPane(test, session, ((StreamTest) test).isInfo());
					}
					if (pane != null)
						getUiComponent().insertTab(pane.getTabTitle(), pane.getTabIcon(), pane, null, i);
				}
			}
		} else {
			// Just a simple table.
			simpleTable = new TestTable(session);
			// The list is empty at this point, so the table starts with no rows.
			simpleTable.setTestList(cmbTst);
			JScrollPane scrollPane = new JScrollPane(simpleTable);
			scrollPane.getViewport().setBackground(SystemColor.window);
			getUiComponent().insertTab(scrollPane.getName(), null, scrollPane, null, 0);
		}

		// Index 0 holds the first test tab or the simple table.
		getUiComponent().setSelectedIndex(0);

		if (doStart) {
			startUpdating();
		}
	}

	@Override
	public void pidTestsChanged() {
		// Called by the test group, possibly off the event thread; the tab work is posted to the
		// Swing event thread instead.
		SwingUtilities.invokeLater(pidTestsUpdater);
	}

	@Override
	public void pidTestsStateChanged() {
		SwingUtilities.invokeLater(pidTestsUpdater);
		// Posts both updaters; each ends in updateTestsStates, so the titles are refreshed twice.
		SwingUtilities.invokeLater(testsStatesUpdater);
	}

	@Override
	public void streamTestsChanged() {
		SwingUtilities.invokeLater(testsStatesUpdater);
	}

	@Override
	public void testListChanged() {
		SwingUtilities.invokeLater(createTestsUpdater);
	}
}
