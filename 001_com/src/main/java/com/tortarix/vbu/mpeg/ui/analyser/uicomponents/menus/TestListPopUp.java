/*
 * Offers reset, disable and enable actions for a given list of tests, built once in the
 * constructor and added in that order by buildMenu, with no navigation links. The analysis mode
 * and TestSettings availability are captured at construction, so later session changes do not
 * reach these actions.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.DisableAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.EnableAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetTestsAction;

import java.util.List;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * A popup menu for a list of tests.
 */
public class TestListPopUp implements MenuContent {

	private Action resetListedTestsAction;
	private Action disableListedTestsAction;
	private Action enableListedTestsAction;

	/**
	 * Constructor.
	 * @param session The analyzer session
	 * @param tests The list of tests
	 */
	public TestListPopUp(MpegSession session, List tests) {
		Analysis analysis = session.getAnalysis();
		// Mode is null when no analysis is loaded, and it is passed only to the reset action.
		AnalysisMode mode = analysis != null ? analysis.getAnalysisMode() : null;
		Available.Reason testSettingsAvailReason = session.isFeatureAvailable(UiFeature.TestSettings);
		resetListedTestsAction = new ResetTestsAction(UiString.getString("ResetListedTests"), 
				UiString.getString("tt_ResetListedTests"), tests, mode, testSettingsAvailReason);
		disableListedTestsAction = new DisableAllTestsAction(UiString.getString("DisableListedTests"), 
				UiString.getString("tt_DisableListedTests"), tests, testSettingsAvailReason);
		enableListedTestsAction = new EnableAllTestsAction(UiString.getString("EnableListedTests"), 
				UiString.getString("tt_EnableListedTests"), tests, testSettingsAvailReason);
	}
	
	/** {@inheritDoc} */
	@Override
	public void buildMenu(JPopupMenu jp) {
		// The same Action instances are added on every build, so any menus built from this object
		// share their enabled state.
		jp.add(resetListedTestsAction);
		jp.add(disableListedTestsAction);
		jp.add(enableListedTestsAction);
	}

	/** {@inheritDoc} */
	@Override
	public Action[] getNavigationLinks() {
		// Returns null rather than an empty array.
		return null;
	}

}
