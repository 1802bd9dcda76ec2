/*
 * Supplies the context menu and navigation links for one MPEG program, shown either from a
 * bandwidth table or without one. The constructor builds almost all actions once, from the
 * session's analysis, the program and the table; buildMenu builds the test actions anew on each
 * call. buildMenu appends groups for limits, program rates, tests, table view toggles and copy
 * entries, with addSeparator between them. Table and program are held by weak references, so
 * getNavigationLinks returns null once the program has been collected, and buildMenu skips the
 * table parts once the table has.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ClearProgramLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.DisableAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.EnableAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoPidAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoPidGraphAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoProgramAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetProgramRatesAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.SetLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleViewLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleViewMaxMinAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleViewMeanAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ViewProgramPmtAction;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

/**
 * A popup menu for an MPEGProgram, which is either a program in the BandwidthTable, or
 * an MPEGProgram on the TransportView.
 */
public class ProgramPopUp implements MenuContent {

	private final MpegSession session;

	/**
	 * Held weakly so this menu does not keep the table or program reachable; every use calls get()
	 * again and must allow for null.
	 */
	private final WeakReference<BandwidthTable> tableRef;
	private final WeakReference<MPEGProgram> programRef;

	/**
	 * Final, so every constructor path assigns them; both are non-null only when an analysis and a
	 * program both exist.
	 */
	private final Action resetProgramRatesAction;
	private final Action clearProgramLimitsAction;

	/** References to various actions to manage enabled state */
	private Action gotoPcrPidAction;
	private Action gotoPmtPidAction;
	private Action resetLimitsAction;
	private Action setLimitsAction;
	private Action toggleViewMeanAction;
	private Action viewPmtAction;
	private Action gotoPCRGraphAction;
	private Action gotoProgramAction;

	/**
	 * Built only when a table is supplied.
	 */
	private ToggleViewLimitsAction toggleViewLimitsAction;
	private ToggleViewMaxMinAction toggleViewMaxMinAction;

	/**
	 * Constructor.  
	 * @param session The current session
	 * @param table The bandwidth table 
	 * @param program The program
	 * @param showGraphs If true then the PCR graph action may be available.
	 */
	public ProgramPopUp(MpegSession session, BandwidthTable table, MPEGProgram program, boolean showGraphs) {
		this.session = session;

		this.tableRef = new WeakReference<BandwidthTable>(table);
		this.programRef = new WeakReference<MPEGProgram>(program);

		// The program actions need a loaded analysis; without one only the mean toggle, the table
		// toggles and the go-to-program action can exist.
		Analysis analysis = session.getAnalysis();
		if (analysis != null) {
			AnalysisMode mode = analysis.getAnalysisMode();

			if (session.getHostType().supportsMean()) {
				toggleViewMeanAction = new ToggleViewMeanAction(session);
			}

			if (program != null) {
				resetLimitsAction = new ResetLimitsAction(program);
				setLimitsAction = new SetLimitsAction(session, program);
				viewPmtAction = new ViewProgramPmtAction(program.getProgramNumber(), session.getNavigationManager());
				int pmtPid = program.getPMTPid();
				// The PID text from StringRenderer is substituted as argument {0} of the localized
				// pattern to form the item label.
				Object [] args = new Object [] {StringRenderer.getPidString(pmtPid, false, true)};
				String name = MessageFormat.format(UiString.getString("GotoPMTPid"), args);
				gotoPmtPidAction = new GotoPidAction(pmtPid, name, session.getNavigationManager());
	
				int pcrPid = program.getPCRPid();
				// The PCR go-to and graph actions are made only if the transport stream knows this
				// PID and it carries PCR; otherwise both stay null and are left out of the links.
				PID pid = session.getTransportStream().getPID(pcrPid);
				if (pid != null && pid.getCarriesPCR()) {
					args = new Object [] {StringRenderer.getPidString(pcrPid, false, true)};
					name = MessageFormat.format(UiString.getString("GotoPCRPid"), args);
					gotoPcrPidAction = new GotoPidAction(pcrPid, name, session.getNavigationManager());
					// showGraphs only permits building the graph action; getNavigationLinks still
					// requires the PcrGraphs feature to list it.
					if (showGraphs) {
						gotoPCRGraphAction = new GotoPidGraphAction(pcrPid, session.getNavigationManager());
					}
				}
				// Rate resetting and limit clearing take the session and mode rather than the
				// program.
				resetProgramRatesAction = new ResetProgramRatesAction(session, mode);
				clearProgramLimitsAction = new ClearProgramLimitsAction(session, mode);
			}
			else {
				resetProgramRatesAction = null;
				clearProgramLimitsAction = null;
			}

		}
		else {
			resetProgramRatesAction = null;
			clearProgramLimitsAction = null;
		}

		// Also created outside the analysis branch, so the mean toggle exists on mean-capable
		// hosts even with no analysis loaded.
		if (session.getHostType().supportsMean()) {
			toggleViewMeanAction = new ToggleViewMeanAction(session);
		}
		if (tableRef.get() != null) {
			toggleViewLimitsAction = new ToggleViewLimitsAction(table);
			toggleViewMaxMinAction = new ToggleViewMaxMinAction(table);
		}
		
		// Requires both a table and a program.
		if (table != null && programRef.get() != null) {
			gotoProgramAction = new GotoProgramAction(programRef.get().getProgramNumber(), session.getNavigationManager());
		}
	}

	/** {@inheritDoc} */
	@Override
	public Action[] getNavigationLinks() {
		// If the program has been removed, abort.
		if (programRef.get() == null) {
			// Returns null rather than an empty array once the program is gone; with the program
			// present the array can still be empty.
			return null;
		}

		List<Action> actions = new ArrayList<Action>();
		// Links come in this order: program view, PCR graph, PCR PID, PMT PID, PMT view, each
		// skipped when its action is null or its feature is denied.
		if (gotoProgramAction != null && session.allowFeature(ApiFeature.ProgramTreeView)) {
			actions.add(gotoProgramAction);
		}
		if (gotoPCRGraphAction != null && session.allowFeature(ApiFeature.PcrGraphs)) {
			actions.add(gotoPCRGraphAction);
		}
		if (gotoPcrPidAction != null) {
			actions.add(gotoPcrPidAction);
		}
		if (gotoPmtPidAction != null) {
			actions.add(gotoPmtPidAction);
		}
		if (viewPmtAction != null) {
			actions.add(viewPmtAction);
			
		}

		return actions.toArray(new Action[actions.size()]);
	}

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
		int count = jp.getComponentCount();

		// Limits actions only where bitrate limits are allowed
		if (session.allowFeature(ApiFeature.BitrateLimits)) {
			// Program limits actions
			if (setLimitsAction != null) {
				jp.add(setLimitsAction);
			}
			if (resetLimitsAction != null) {
				jp.add(resetLimitsAction);
			}
			// Compares with the entry count, so with both limits actions null and an empty menu on
			// entry no separator is added.
			addSeparator(jp, count);
		}
		
		if (resetProgramRatesAction != null) {
			jp.add(resetProgramRatesAction);
		}
		if (clearProgramLimitsAction != null) {
			// Clearing limits also requires BitrateLimits, while resetting rates does not.
			if (session.allowFeature(ApiFeature.BitrateLimits)) {
				jp.add(clearProgramLimitsAction);
			}
		}

		// Separates the rates group from the test actions; like each call here, it compares
		// against the entry count.
		addSeparator(jp, count);

		// Test actions
		Available.Reason testSettingsAvailReason = session.isFeatureAvailable(UiFeature.TestSettings);
		Analysis analysis = session.getAnalysis();

		Collection allTests = session.getAllTests();
		// Reset-all needs an analysis for its mode, while disable and enable are always added.
		Action resetAllTestsAction = analysis != null ? new ResetAllTestsAction(session, analysis.getAnalysisMode()) : null;
		Action disableAllTestsAction = new DisableAllTestsAction(UiString.getString("DisableAll"), 
				UiString.getString("tt_DisableAllTests"), allTests, testSettingsAvailReason);
		Action enableAllTestsAction = new EnableAllTestsAction(UiString.getString("EnableAll"), 
				UiString.getString("tt_EnableAllTests"), allTests, testSettingsAvailReason);
		if (resetAllTestsAction != null) {
			jp.add(resetAllTestsAction);
		}
		jp.add(disableAllTestsAction);
		jp.add(enableAllTestsAction);
		// Everything after this depends on the table, so the menu for a program without a table
		// ends at the test actions.
		if (tableRef.get() != null) {
			addSeparator(jp, count);
		}

		if (tableRef.get() != null) {
    		// View actions
    		if (toggleViewLimitsAction != null) {
        		JCheckBoxMenuItem showMenuItem = new JCheckBoxMenuItem(toggleViewLimitsAction);
        		// The check states copy the table's current settings at build time.
        		showMenuItem.setState(tableRef.get().getShowLimits());
        		jp.add(showMenuItem);
    		}
    		if (toggleViewMaxMinAction != null) {
        		JCheckBoxMenuItem showMenuItem = new JCheckBoxMenuItem(toggleViewMaxMinAction);
        		showMenuItem.setState(tableRef.get().getShowMaxMin());
        		jp.add(showMenuItem);
    		}
    		if (session.getHostType().supportsMean()) {
    			if (toggleViewMeanAction != null) {
    	    		JCheckBoxMenuItem showMenuItem = new JCheckBoxMenuItem(toggleViewMeanAction);
    	    		GeneralPreferences generalPrefs = session.getGeneralPreferences();
    	    		// The mean preference is read for the current analysis kind, with true
    	    		// selecting the deferred setting.
    	    		showMenuItem.setState(generalPrefs.getShowMeanInTables(
    	    				analysis != null && analysis.getAnalysisType() == Analysis.Type.Deferred
    	    		));
    	    		jp.add(showMenuItem);
    			}
    		}

    		addSeparator(jp, count);
    		
			// Copy actions
    		tableRef.get().addInCopyMenus(null, jp, jp.getComponentCount());
		}
	}
}
