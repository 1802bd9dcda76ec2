/*
 * Builds the tabbed view for an SI tree node, with the summary tab first; each time it is
 * initialised, it disables that tab when the node has no summary view and moves the selection away
 * from it.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.TabbedViewLayout;

import java.util.ResourceBundle;

import javax.swing.JTabbedPane;

public class SITreeViewLayout extends TabbedViewLayout {
  protected static ResourceBundle res = ResourceBundle.getBundle(
      "com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.Res");

  public SITreeViewLayout(MpegSession mpegSession) {
    super(mpegSession.getNavigationManager(), mpegSession.getThemeManager());
    add(new SummaryPanel(mpegSession));
  }
  @Override
  protected void initialiseImpl(NavigationCommand command) {
    super.initialiseImpl(command);

    // Grey out the summary tab if there is no summary view.
    SINode node = (SINode) command.getApiContextObject();
    JTabbedPane tabs = getUiComponent();
    // Index 0 is the SummaryPanel added in the constructor; an empty summary view id disables it.
    tabs.setEnabledAt(0, node.getSummaryViewId().length() != 0);

    // If current tab is greyed out, jump to another tab.
    if (!tabs.isEnabledAt(tabs.getSelectedIndex())) {
      // Prefer the next tab and fall back to the previous one; with a single tab, 0 becomes 1 and
      // then -1, so the selection is left unchanged.
      int otherTab = tabs.getSelectedIndex() + 1;
      if (otherTab >= tabs.getTabCount()) {
        otherTab = tabs.getSelectedIndex() - 1;
      }
      if (otherTab >= 0) {
        tabs.setSelectedIndex(otherTab);
      }
    }
  }
}
