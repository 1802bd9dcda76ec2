/*
 * Builds the context menu and navigation links for one PID row in a bandwidth table, or for the
 * table in general when no PID is given. The constructor decides once which actions exist, from
 * the PID's flags, the analysis type, the host type and whether limits, goto links and a table
 * were requested. buildMenu and getNavigationLinks later choose among those actions using feature
 * permissions checked at call time. Enabled states are set at the end of construction and
 * refreshed on the event thread through availListener whenever PidSettings availability changes.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.AddPidAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.AddThisPidAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ClearPidLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.DisableAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.EnableAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoBitrateGraphAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoPidAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoPidGraphAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.RemovePidAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetPidRatesAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.SetLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleViewLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleViewMaxMinAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleViewMeanAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleViewPidVariabilityAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ViewPidPacketsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ViewPidSectionPacketsAction;

import java.awt.EventQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PidPopUp implements MenuContent {

  protected final MpegSession session;

  /**
   * Null when the popup is not tied to a table; buildMenu then leaves out the view toggles and the
   * copy entries.
   */
  private final BandwidthTable table;

  /**
   * Held weakly so the popup does not keep a PID alive; once it is cleared, getNavigationLinks
   * returns null and buildMenu skips the limits, rates, tests and add entries.
   */
  private final WeakReference<PID> pidRef;

  /**
   * Each action below is built at most once, in the constructor, and stays null when its condition
   * fails; availabilityEnable checks every one for null before use.
   */
  private Action disableAllTestsAction;

  private Action enableAllTestsAction;

  private Action removePidAction;

  private Action resetAllTestsAction;

  private Action resetLimitsAction;

  private Action setLimitsAction;

  private Action toggleViewMeanAction;

  private Action viewPacketsAction;

  private Action viewSectionPacketsAction;

  private Action gotoPidAction;

  private Action gotoPCRGraphAction;

  private Action gotoBitrateGraphAction;

  private Action resetPidRatesAction;

  private Action clearPidLimitsAction;

  private Action addPidAction;

  private Action toggleViewLimitsAction;

  private Action toggleViewMaxMinAction;

  private Action toggleViewVariabilityAction;

  /**
   * Kept because getNavigationLinks tests it again together with the PidTreeView permission;
   * gotoPidAction is only built when it is true.
   */
  private boolean showGotoPid;

  /**
   * Posts the refresh to the AWT event queue, so the enabled states of the Actions behind visible
   * menu items change on the event dispatch thread, whatever thread reports the change.
   */
  private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener() {
    public void availabilityChanged(Availability source, Set<? extends AvailableFeature> changed) {
      EventQueue.invokeLater(new Runnable() {
        public void run() {
          availabilityEnable();
        }
      });
    }
  };

  /**
   * With a null pid, at most the mean, variability, add and table toggle actions are created. With
   * a PID, the test and rate actions are always created, and the rest depend on showLimits,
   * pid.getUser(), a Deferred analysis, showGotoPid, the PID's PCR flag and host bitrate-graph
   * support.
   */
  public PidPopUp(PID pid, boolean showLimits, boolean showGotoPid, MpegSession session, BandwidthTable table) {
    pidRef = new WeakReference<PID>(pid);
    this.session = session;
    this.showGotoPid = showGotoPid;
    this.table = table;

    if (pid != null) {
      List tests = pid.getTests();
      Analysis currentAnalysis = session.getAnalysis();
      // A missing analysis gives a null mode, which is passed on as is to the test and rate
      // actions.
      AnalysisMode mode = currentAnalysis != null ? currentAnalysis.getAnalysisMode() : null;
      // The test actions receive TestSettings availability as a snapshot taken here;
      // availabilityEnable reads PidSettings and never updates them.
      Available.Reason avail = session.isFeatureAvailable(UiFeature.TestSettings);

      resetAllTestsAction =
        new ResetTestsAction(UiString.getString("ResetAssociatedTests"), UiString.getString("tt_ResetAssociatedTests"),
                             tests, mode, avail);
      disableAllTestsAction =
        new DisableAllTestsAction(UiString.getString("DisableAssociatedTests"),
                                  UiString.getString("tt_DisableAssociatedTests"), tests, avail);
      enableAllTestsAction =
        new EnableAllTestsAction(UiString.getString("EnableAssociatedTests"), UiString
          .getString("tt_EnableAssociatedTests"), tests, avail);

      resetPidRatesAction = new ResetPidRatesAction(session, mode);

      if (showLimits) {
        resetLimitsAction = new ResetLimitsAction(pid);
        setLimitsAction = new SetLimitsAction(session, pid);
        clearPidLimitsAction = new ClearPidLimitsAction(session, mode);
      }

      // Remove is built only for user PIDs, while buildMenu shows add only for non-user PIDs, so a
      // PID gets one of the two entries and never both.
      if (pid.getUser()) {
        removePidAction = new RemovePidAction(session, pid, session.getNavigationManager());
      }

      // Packet views exist only for a Deferred analysis; with any other type, or with no analysis,
      // they stay null.
      if (currentAnalysis != null && currentAnalysis.getAnalysisType() == Analysis.Type.Deferred) {
        viewPacketsAction = new ViewPidPacketsAction(pid, session.getNavigationManager());
        viewSectionPacketsAction = new ViewPidSectionPacketsAction(session, pid, session.getNavigationManager());
      }

      if (showGotoPid) {
        gotoPidAction = new GotoPidAction(pid.getId(), UiString.getString("GotoPidView"),
                                          session.getNavigationManager());

        if (pid.getCarriesPCR()) {
          gotoPCRGraphAction = new GotoPidGraphAction(pid.getId(), session.getNavigationManager());
        }

        if (session.getHostType().hasBitrateGraphs()) {
          gotoBitrateGraphAction = new GotoBitrateGraphAction(pid.getId(), session.getNavigationManager());
        }
      }
    }

    // Depends only on the host type, so it is created even when there is no PID.
    if (session.getHostType().supportsMean()) {
      toggleViewMeanAction = new ToggleViewMeanAction(session);
    }
    toggleViewVariabilityAction = new ToggleViewPidVariabilityAction(session);

    // With a PID, the add action is bound to that PID's id; with none, a general add action is
    // built instead.
    addPidAction = pid != null ? new AddThisPidAction(session, pid.getId()) : new AddPidAction(session);

    if (table != null) {
      toggleViewLimitsAction = new ToggleViewLimitsAction(table);
      toggleViewMaxMinAction = new ToggleViewMaxMinAction(table);
    }

    // Sets enabled states now, so the actions start out matching current PidSettings availability,
    // then registers for later changes.
    availabilityEnable();
    session.addAvailabilityChangeListener(UiFeature.PidSettings, availListener);
  }

  /**
   * Returns null once the PID has been collected. Otherwise it gathers, in this order, goto-PID
   * (when requested and PidTreeView is allowed), the PCR graph (when PcrGraphs is allowed), then
   * the bitrate graph and both packet views, and copies the list into an array.
   */
  public Action[] getNavigationLinks() {
    if (pidRef.get() == null) {
      return null;
    }

    List actions = new ArrayList();

    if (showGotoPid && session.allowFeature(ApiFeature.PidTreeView)) {
      actions.add(gotoPidAction);
    }

    if (session.allowFeature(ApiFeature.PcrGraphs)) {
      actions.add(gotoPCRGraphAction);
    }
    actions.add(gotoBitrateGraphAction);
    actions.add(viewPacketsAction);
    actions.add(viewSectionPacketsAction);

    return (Action[])actions.toArray(new Action[actions.size()]);
  }

  /**
   * Adds a separator only if components were added since the last recorded position, and returns
   * the position to compare against next time. Example: on entry the menu holds 3 components, so
   * the position is 3; after two adds the count is 5, so a separator is added and 6 is returned; a
   * further call with no adds compares 6 with 6 and adds nothing. Empty groups therefore never
   * produce doubled or leading separators.
   */
  private int addSeparator(JPopupMenu menu, int separatorLocation) {
    if (separatorLocation < menu.getComponentCount()) {
      menu.addSeparator();

      return menu.getComponentCount();
    }

    return separatorLocation;
  }

  /**
   * Appends up to five groups to a menu that may already hold items: limits, clear limits and
   * reset rates, tests, add or remove, then the table's view toggles followed by its copy entries.
   */
  public void buildMenu(JPopupMenu menu) {
    // Starting from the existing count means the caller's items get a separator after them only if
    // this method adds something.
    int lastSeparator = menu.getComponentCount();

    // Read once into a local, which holds a strong reference, so the PID cannot be collected
    // between the checks below.
    PID pid = pidRef.get();

    if (pid != null) {
      if (session.allowFeature(ApiFeature.BitrateLimits)) {
        if (setLimitsAction != null) {
          menu.add(setLimitsAction);
        }

        if (resetLimitsAction != null) {
          menu.add(resetLimitsAction);
        }
      }

      lastSeparator = addSeparator(menu, lastSeparator);

      if (session.allowFeature(ApiFeature.BitrateLimits)) {
        menu.add(clearPidLimitsAction);
      }
      menu.add(resetPidRatesAction);

      lastSeparator = addSeparator(menu, lastSeparator);
      menu.add(resetAllTestsAction);
      menu.add(disableAllTestsAction);
      menu.add(enableAllTestsAction);
    }

    if ((pid != null) && !pid.getUser()) {
      lastSeparator = addSeparator(menu, lastSeparator);

      menu.add(new JMenuItem(addPidAction));
    }

    if (removePidAction != null) {
      lastSeparator = addSeparator(menu, lastSeparator);

      menu.add(removePidAction);
    }

    if (table != null) {
      lastSeparator = addSeparator(menu, lastSeparator);

      if (session.allowFeature(ApiFeature.BitrateLimits)) {
        // Each check item's state is copied from the current table or preference setting at build
        // time, so a newly built menu reflects changes made elsewhere.
        JCheckBoxMenuItem check = new JCheckBoxMenuItem(toggleViewLimitsAction);
        check.setState(table.getShowLimits());
        menu.add(check);
      }

      JCheckBoxMenuItem maxMinCheck = new JCheckBoxMenuItem(toggleViewMaxMinAction);
      maxMinCheck.setState(table.getShowMaxMin());
      menu.add(maxMinCheck);

      GeneralPreferences genPref = session.getGeneralPreferences();
      Analysis currentAnalysis = session.getAnalysis();
      if (toggleViewMeanAction != null) {
        JCheckBoxMenuItem meanCheck = new JCheckBoxMenuItem(toggleViewMeanAction);
        // Mean and variability preferences are kept per analysis kind; the flag is true for a
        // Deferred analysis and false for any other type or when there is no analysis.
        meanCheck.setState(genPref.getShowMeanInTables(currentAnalysis != null && currentAnalysis.getAnalysisType() == Analysis.Type.Deferred));
        menu.add(meanCheck);
      }

      if (session.allowFeature(ApiFeature.PidVariability)) {
        JCheckBoxMenuItem variabilityCheck = new JCheckBoxMenuItem(toggleViewVariabilityAction);
        variabilityCheck.setState(genPref.getShowPidVariability(currentAnalysis != null && currentAnalysis.getAnalysisType() == Analysis.Type.Deferred));
        menu.add(variabilityCheck);
      }

      lastSeparator = addSeparator(menu, lastSeparator);

      // The table appends its copy entries at the current end of the menu, after the last
      // separator.
      table.addInCopyMenus(null, menu, menu.getComponentCount());
    }
  }

  /**
   * Applies one PidSettings availability value to the rate, limit, mean, add, remove, packet-view
   * and navigation actions that exist. The test actions and the limits, max/min and variability
   * toggles are left as they are.
   */
  private void availabilityEnable() {
    boolean isAvail = session.isFeatureAvailable(UiFeature.PidSettings).isAvailable();

    if (removePidAction != null) {
      removePidAction.setEnabled(isAvail);
    }
    if (resetLimitsAction != null) {
      resetLimitsAction.setEnabled(isAvail);
    }
    if (setLimitsAction != null) {
      setLimitsAction.setEnabled(isAvail);
    }
    if (toggleViewMeanAction != null) {
      toggleViewMeanAction.setEnabled(isAvail);
    }
    if (viewPacketsAction != null) {
      viewPacketsAction.setEnabled(isAvail);
    }
    if (viewSectionPacketsAction != null) {
      viewSectionPacketsAction.setEnabled(isAvail);
    }
    if (gotoPidAction != null) {
      gotoPidAction.setEnabled(isAvail);
    }
    if (gotoPCRGraphAction != null) {
      gotoPCRGraphAction.setEnabled(isAvail);
    }
    if (gotoBitrateGraphAction != null) {
      gotoBitrateGraphAction.setEnabled(isAvail);
    }
    if (resetPidRatesAction != null) {
      resetPidRatesAction.setEnabled(isAvail);
    }
    if (gotoBitrateGraphAction != null) {
      gotoBitrateGraphAction.setEnabled(isAvail);
    }
    if (clearPidLimitsAction != null) {
      clearPidLimitsAction.setEnabled(isAvail);
    }
    if (addPidAction != null) {
      addPidAction.setEnabled(isAvail);
    }
  }
}
