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
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetAllTestsAction;

import java.util.Collection;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * Constructs a pop-up menu for the PID panel containing test actions.
 *
 */
public class PidGroupPopUp implements MenuContent {

  // Session for which pid group applies.
  private final MpegSession session;

  /**
   * Construct pid group pop-up menu.
   *
   * @param session Session for which pid group applies
   */
  public PidGroupPopUp(final MpegSession session) {
    this.session = session;
  }

  /**
   * {@inheritDoc}
   */
  public Action[] getNavigationLinks() {
    // An empty array means there are no navigation links.
    return new Action[]{};
  }

  /**
   * Builds the menu items.
   *
   * @param jmenu Root menu.
   */
  public void buildMenu(final JPopupMenu jmenu) {

    // Check that we have an analysis ...
    Analysis analysis = session.getAnalysis();
    // Without an analysis the menu is left unchanged, so none of the bulk test actions appear.
    if (analysis == null) {
      return;
    }

    AnalysisMode analysisMode = analysis.getAnalysisMode();

    // Get UI feature availability ...
    Available.Reason availableReason =
        session.isFeatureAvailable(UiFeature.TestSettings);

    // Get the whole test list ..
    Collection testList = session.getAllTests();

    // create and add the actions.
    Action resetAction = new ResetAllTestsAction(session, analysisMode);

    // Both bulk actions share the same test list and TestSettings availability reason. These are
    // read when the menu is built, not when the popup is constructed.
    Action disableAction =
        new DisableAllTestsAction(UiString.getString("DisableAll"), UiString //$NON-NLS-1$
            .getString("tt_DisableAllTests"), testList, availableReason); //$NON-NLS-1$

    Action enableAction =
        new EnableAllTestsAction(UiString.getString("EnableAll"), UiString //$NON-NLS-1$
            .getString("tt_EnableAllTests"), testList, availableReason); //$NON-NLS-1$
    // Menu order: reset, disable, enable.
    jmenu.add(resetAction);
    jmenu.add(disableAction);
    jmenu.add(enableAction);
  }
}
