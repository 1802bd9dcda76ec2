/*
 * Builds a titled popup for the all-programs bandwidth table and fills it entirely in the
 * constructor. It holds a reset-all-limits item, check items for the limits, max/min and mean
 * columns, a reset-rates item and an auto-resize-columns item, in four groups split by separators.
 * Check states are copied from the table and from general preferences while the menu is being
 * built.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.AutoResizeColumnsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetAllLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetProgramRatesAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleViewLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleViewMaxMinAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleViewMeanAction;
import com.tortarix.vbu.mpeg.uicomponents.TitledPopupMenu;

import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

public class ProgramListPopUp extends TitledPopupMenu {

  private Action resetAllLimitsAction;

  private Action toggleViewLimitsAction;

  private Action toggleViewMaxMinAction;

  private Action toggleViewMeanAction;

  private Action autoResizeColumnsAction;

  /**
   * No feature permission or availability is consulted here, so every item is always added; table
   * is dereferenced at once and must not be null.
   */
  public ProgramListPopUp(MpegSession session, List programList, BandwidthTable table) {
    super(UiString.getString("AllPrograms"));

    Analysis currentAnalysis = session.getAnalysis();
    // A missing analysis gives a null mode, which is passed as is to the rate reset action.
    AnalysisMode mode = currentAnalysis != null ? currentAnalysis.getAnalysisMode() : null;

    resetAllLimitsAction = new ResetAllLimitsAction(programList);
    add(new JMenuItem(resetAllLimitsAction));

    addSeparator();

    toggleViewLimitsAction = new ToggleViewLimitsAction(table);
    JCheckBoxMenuItem check = new JCheckBoxMenuItem(toggleViewLimitsAction);
    check.setState(table.getShowLimits());
    add(check);

    toggleViewMaxMinAction = new ToggleViewMaxMinAction(table);
    JCheckBoxMenuItem maxMinCheck = new JCheckBoxMenuItem(toggleViewMaxMinAction);
    maxMinCheck.setState(table.getShowMaxMin());
    add(maxMinCheck);

    toggleViewMeanAction = new ToggleViewMeanAction(session);
    JCheckBoxMenuItem meanCheck = new JCheckBoxMenuItem(toggleViewMeanAction);
    // Mean visibility is looked up per analysis kind: true for a Deferred analysis, and false for
    // any other type or when there is no analysis.
    meanCheck.setState(session.getGeneralPreferences().getShowMeanInTables(currentAnalysis != null && currentAnalysis.getAnalysisType() == Analysis.Type.Deferred));
    add(meanCheck);

    addSeparator();

    add(new ResetProgramRatesAction(session, mode));

    addSeparator();

    autoResizeColumnsAction = new AutoResizeColumnsAction(table, -1);
    add(new JMenuItem(autoResizeColumnsAction));
  }
}
