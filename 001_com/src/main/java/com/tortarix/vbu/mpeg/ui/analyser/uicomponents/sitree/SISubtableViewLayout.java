package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;

/** The view layout for the subtable view to support subtable navigation.
  * The layout that supports SI subtable view.
  */
public class SISubtableViewLayout extends SITreeViewLayout
                                  implements SubtableNavigationListener
{
  private SectionPanel sectionPanel;
  private SIRepetitionGraphsPanel graphsPanel;


  public SISubtableViewLayout(MpegSession mpegSession)
  {
    super(mpegSession);
    sectionPanel = new SectionPanel(mpegSession);
    sectionPanel.addNavigationListener(this);
    add(sectionPanel);
    // If the licencing is available then add this panel.
    MPEGAPI api = mpegSession.getApi();
    if (api != null)
    {
      Licensing licensing = api.getSystemInfo().getLicensing();
      // The graphs panel is created only when the repetition-graphs licence key is available.
      // Otherwise graphsPanel stays null, and disposeImpl checks for that.
      if (licensing != null && licensing.isAvailable(Licensing.Keys.SI_REPETITION_GRAPHS))
      {
        licensing = mpegSession.getApi().getSystemInfo().getLicensing();
        graphsPanel = new SIRepetitionGraphsPanel(mpegSession);
        graphsPanel.addNavigationListener(this);
        add(graphsPanel);
      }
    }
  }

  protected void disposeImpl()
  {
    super.disposeImpl();
    if (graphsPanel != null)
    {
      graphsPanel.removeNavigationListener(this);
      graphsPanel = null;
    }
    // Both panels are unregistered so they hold no reference to this disposed layout.
    sectionPanel.removeNavigationListener(this);
    sectionPanel = null;
  }

  /** Asked to navigate to a different subtable version.
    * @param snc   Subtable navigation command.
    */
  public void navigateTo(SubtableNavigationEvent snc)
  {
    for (BasePanel panel : getChildPanels())
    {
      // The event goes to every other listening child panel. The panel that raised it is skipped,
      // so it is never told of its own change.
      if ((panel instanceof SubtableNavigationListener) && (panel != snc.getSource()))
        ((SubtableNavigationListener)panel).navigateTo(snc);
    }
  }
}
