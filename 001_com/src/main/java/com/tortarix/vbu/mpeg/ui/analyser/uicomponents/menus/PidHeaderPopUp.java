package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.AddPidAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.AutoResizeColumnsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetPidRatesAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleViewLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleViewMaxMinAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleViewMeanAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleViewPidVariabilityAction;
import com.tortarix.vbu.mpeg.uicomponents.TitledPopupMenu;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
 * Provides pop-up menu for header in PIDs panel.
 *
 */
public class PidHeaderPopUp extends TitledPopupMenu {

  // Action for add PID.
  private AddPidAction addPidAction;

  // Table limits columns.
  private ToggleViewLimitsAction toggleViewLimitsAction;

  // Table max min columns.
  private ToggleViewMaxMinAction toggleViewMaxMinAction;

  // Table mean columns.
  private ToggleViewMeanAction toggleViewMeanAction;

  // Table variability columns.
  private ToggleViewPidVariabilityAction toggleViewVariabilityAction;

  // Table auto resize column.
  private AutoResizeColumnsAction autoResizeColumnsAction;

  /**
   * Constructor for PID header
   *
   * @param session The session for which this pop-up menu applies.
   * @param bandwidthTable The PID bandwidth table related to this pop-up menu.
   */
  public PidHeaderPopUp(final MpegSession session,
      final BandwidthTable bandwidthTable) {

    // The title comes from the "AllPids" UI string.
    super(UiString.getString("AllPids")); //$NON-NLS-1$

    // Get the analysis mode.
    Analysis analysis = session.getAnalysis();
    // With no analysis the mode stays null and is passed to ResetPidRatesAction as is.
    AnalysisMode mode = (analysis != null) ? analysis.getAnalysisMode() : null;

    // Create Add PID action...
    addPidAction = new AddPidAction(session);
    add(new JMenuItem(addPidAction));
    addSeparator();

    // Create limits action and add to the menu...
    toggleViewLimitsAction = new ToggleViewLimitsAction(bandwidthTable);
    JCheckBoxMenuItem limitsItem =
        new JCheckBoxMenuItem(toggleViewLimitsAction);
    // Each check box starts from the table's current setting. This code reads the setting only
    // once, while the menu is built.
    limitsItem.setState(bandwidthTable.getShowLimits());
    add(limitsItem);

    // Create max min action and add to the menu...
    toggleViewMaxMinAction = new ToggleViewMaxMinAction(bandwidthTable);
    JCheckBoxMenuItem maxMinItem = new JCheckBoxMenuItem(toggleViewMaxMinAction);
    maxMinItem.setState(bandwidthTable.getShowMaxMin());
    add(maxMinItem);

    // Create mean action and add to the menu...
    toggleViewMeanAction = new ToggleViewMeanAction(session);
    JCheckBoxMenuItem meanItem = new JCheckBoxMenuItem(toggleViewMeanAction);
    GeneralPreferences generalPreferences = session.getGeneralPreferences();

    // With no analysis the non-deferred preference is used. The mean preference is looked up
    // separately for deferred and other analysis
    // types.
    meanItem.setState(generalPreferences
        .getShowMeanInTables(analysis != null && analysis.getAnalysisType() == Analysis.Type.Deferred));
    add(meanItem);

    // Create variability.
    if (session.getApi().getSystemInfo().getLicensing()
        .isAvailable(Licensing.Keys.PID_VARIABILITY)) {
      // The variability item appears only with the PID_VARIABILITY licence. Its state uses the
      // same deferred-or-not key as the mean item.
      toggleViewVariabilityAction = new ToggleViewPidVariabilityAction(session);
      JCheckBoxMenuItem variabilityItem =
          new JCheckBoxMenuItem(
          toggleViewVariabilityAction);
      variabilityItem.setState(generalPreferences
          .getShowPidVariability(analysis != null && analysis.getAnalysisType() == Analysis.Type.Deferred));
      add(variabilityItem);
    }

    addSeparator();

    // Reset PID rates sits between two separators and is added directly as an action.
    add(new ResetPidRatesAction(session, mode));
    addSeparator();
    autoResizeColumnsAction = new AutoResizeColumnsAction(bandwidthTable, -1);
    add(new JMenuItem(autoResizeColumnsAction));
  }

}
