/*
 * Supplies the context menu and navigation links for one PID of an MPEG program.
 * getNavigationLinks and buildMenu create their actions lazily on the first call and keep them in
 * fields, so later calls reuse the same Action objects, except the mean toggle, which buildMenu
 * rebuilds whenever the host supports mean. buildMenu appends groups in order: limits, associated
 * tests, add or remove user PID, then mean, with addSeparator between them. It ends by setting the
 * enabled state of the cached PID actions from the PidSettings feature, and only that last step
 * runs when the PID is null.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.AddThisPidAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.DisableAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.EnableAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoPidAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.RemovePidAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.SetLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleViewMeanAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ViewPidPacketsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ViewPidSectionPacketsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree.ProgramPID;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Menu content for a MPEG program's PIDS.
 */
public class ProgramPIDPopUp implements MenuContent {

	private final MpegSession session;
	/**
	 * Taken from the tree node at construction and may be null, in which case no PID actions are
	 * ever created.
	 */
	private final PID pid;
	/**
	 * When false, the set and reset limits actions are neither created nor shown, whatever the
	 * BitrateLimits feature allows.
	 */
	private final boolean displayLimits;
	private final NavigationManager navManager;

	// The actions available from this program's PIDs
	private Action disableAllTestsAction;
	private Action enableAllTestsAction;
	private Action gotoPidViewAction;
	private Action resetAllTestsAction;
	private Action resetLimitsAction;
	private Action setLimitsAction;
	private Action toggleViewMeanAction;
	private Action viewPacketsAction;
	private Action viewSectionPacketsAction;
	/**
	 * Created only when the PID is a user PID; addPidAction is created only when it is not.
	 */
	private RemovePidAction removePidAction;
	private AbstractAction addPidAction;

	/**
	 * Constructor.
	 * @param session The analyzer session
	 * @param programPID The PID 
	 * @param displayLimits Whether limits are viewable
	 */
	public ProgramPIDPopUp(MpegSession session, ProgramPID programPID, boolean displayLimits) {
		this.session = session;
		this.navManager = session.getNavigationManager();
		// programPID itself is dereferenced here, so it must not be null, though the PID it
		// returns may be.
		this.pid = programPID.getPID();
		this.displayLimits = displayLimits;
	}

	/** {@inheritDoc} */
	@Override
	public Action[] getNavigationLinks() {
		List<Action> actions = new ArrayList<Action>();
		Analysis currentAnalysis = session.getAnalysis();
		// Packet and section-packet views are created only on the first call that sees a deferred
		// analysis; once created they stay in the list on later calls, even if the analysis
		// changes.
		if (currentAnalysis != null && currentAnalysis.getAnalysisType() == Analysis.Type.Deferred && 
		 viewPacketsAction == null && pid != null) {
			viewPacketsAction = new ViewPidPacketsAction(pid, navManager);
			viewSectionPacketsAction = new ViewPidSectionPacketsAction(session, pid, navManager);
		}

		if (gotoPidViewAction == null && pid != null) {
			gotoPidViewAction = new GotoPidAction(pid.getId(), UiString.getString("GotoPidView"), navManager);
		}

		// The go-to action is cached whether or not it can be shown, and is listed only while
		// PidTreeView is allowed, so with that feature denied and a live analysis the result is
		// empty.
		if (gotoPidViewAction != null && session.allowFeature(ApiFeature.PidTreeView)) {
			actions.add(gotoPidViewAction);
		}
		if (viewPacketsAction != null) {
			actions.add(viewPacketsAction);
		}
		if (viewSectionPacketsAction != null) {
			actions.add(viewSectionPacketsAction);
		}

		// Returns an empty array, not null, when nothing applies.
		return actions.toArray(new Action[actions.size()]);
	}

	/**
	 * Adds a separator only if the menu gained components since oldCount, so no separator is added
	 * with nothing after it; e.g. oldCount 2 with 5 components adds one and returns 6, while
	 * oldCount 5 with 5 returns 5 unchanged.
	 */
	private int addSeparator(JPopupMenu jp, int oldCount) {
		if (oldCount < jp.getComponentCount()) {
			jp.addSeparator();
			return jp.getComponentCount();
		}
		return oldCount;
	}

	/** {@inheritDoc} */
	@Override
	public void buildMenu(JPopupMenu jp) {
		// Component count on entry; every addSeparator call below compares against this value,
		// because the counts it returns are not kept.
		int count = jp.getComponentCount();

		if (pid != null) {
			// PID actions
			if (resetAllTestsAction == null) {
				List availTests = pid.getTests();

				Analysis analysis = session.getAnalysis();
				// A null mode is passed on when no analysis is loaded.
				AnalysisMode mode = analysis != null ? analysis.getAnalysisMode() : null;
				Available.Reason testSettingsAvailReason = session.isFeatureAvailable(UiFeature.TestSettings);
				resetAllTestsAction = new ResetTestsAction(UiString.getString("ResetAssociatedTests"), 
						UiString.getString("tt_ResetAssociatedTests"), availTests, mode, testSettingsAvailReason);
				disableAllTestsAction = new DisableAllTestsAction(UiString.getString("DisableAssociatedTests"), 
						UiString.getString("tt_DisableAssociatedTests"), availTests, testSettingsAvailReason);
				enableAllTestsAction = new EnableAllTestsAction(UiString.getString("EnableAssociatedTests"), 
						UiString.getString("tt_EnableAssociatedTests"), availTests, testSettingsAvailReason);
				toggleViewMeanAction = new ToggleViewMeanAction(session);
			}

			// The limits actions are created only when displayLimits is set and BitrateLimits is
			// allowed; the same condition guards adding them below, so the menu never receives
			// null actions.
			if (displayLimits && session.allowFeature(ApiFeature.BitrateLimits)) {
				if (resetLimitsAction == null) {
					resetLimitsAction = new ResetLimitsAction(pid);
				}
				if (setLimitsAction == null) {
					setLimitsAction = new SetLimitsAction(session, pid);
				}
			}

			// Limits actions
			if (displayLimits && session.allowFeature(ApiFeature.BitrateLimits)) {
				jp.add(setLimitsAction);
				jp.add(resetLimitsAction);
	
				addSeparator(jp, count);
			}
	
			// Associated tests actions
			jp.add(resetAllTestsAction);
			jp.add(disableAllTestsAction);
			jp.add(enableAllTestsAction);

			// User PIDs can be removed, other PIDs can be added as user PIDs
			if (pid.getUser()) {
				// Both branches add a separator before the user-PID entry whenever anything has
				// been added since entry.
				addSeparator(jp, count);
	
				// Remove user PIDs
				if (removePidAction == null) 
					removePidAction = new RemovePidAction(session, pid, session.getNavigationManager());
				jp.add(removePidAction);
			} else {
				addSeparator(jp, count);
	
				// Add a PID 
				if (addPidAction == null) 
					addPidAction = new AddThisPidAction(session, pid.getId());
				// The label is set to the localized text plus an ellipsis on every build,
				// replacing any name already on the action.
				addPidAction.putValue(Action.NAME, UiString.getString("AddToUserPid") + "...");
				// Wrapped in an explicit JMenuItem, unlike the other entries, which are added as
				// Actions.
				jp.add(new JMenuItem(addPidAction));
			}

			// Mean
			GeneralPreferences generalPrefs = session.getGeneralPreferences();
			// The mean toggle appears only on hosts that support it; its check state comes from
			// the preference for the current analysis kind, deferred or not.
			if (session.getHostType().supportsMean()) {
				addSeparator(jp, count);
	
				// A fresh action is made on each build, replacing the one cached on the first
				// build, so the enabling step below applies to the new instance.
				toggleViewMeanAction = new ToggleViewMeanAction(session);
				JCheckBoxMenuItem showMenuItem = new JCheckBoxMenuItem(toggleViewMeanAction);
				Analysis currentAnalysis = session.getAnalysis();
				showMenuItem.setState(generalPrefs.getShowMeanInTables(
						currentAnalysis != null && currentAnalysis.getAnalysisType() == Analysis.Type.Deferred));
				jp.add(showMenuItem);
			}

		}

		// Runs even when the PID is null; each action that exists, including the packet views made
		// in getNavigationLinks, is enabled only if PidSettings is allowed, while the three test
		// actions keep their own availability reason.
		boolean pidSettingsAllowed = session.allowFeature(UiFeature.PidSettings);
		if (removePidAction != null)
			removePidAction.setEnabled(pidSettingsAllowed);
		if (resetLimitsAction != null)
			resetLimitsAction.setEnabled(pidSettingsAllowed);
		if (setLimitsAction != null)
			setLimitsAction.setEnabled(pidSettingsAllowed);
		if (toggleViewMeanAction != null)
			toggleViewMeanAction.setEnabled(pidSettingsAllowed);
		if (viewPacketsAction != null)
			viewPacketsAction.setEnabled(pidSettingsAllowed);
		if (viewSectionPacketsAction != null)
			viewSectionPacketsAction.setEnabled(pidSettingsAllowed);
		if (addPidAction != null)
			addPidAction.setEnabled(pidSettingsAllowed);

	}
}
