package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.ContextOnlyCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.DelegatingUiContext;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.ui.graphs.RepetitionGraphContainerPanel;

import java.awt.BorderLayout;

/** Container allowing the repetition graphs to be viewed in a dock.
  */
public class SIRepetitionGraphsPanel extends SubtablePanel
{
  /** The wrapped graph panel. */
  RepetitionGraphContainerPanel graphPanel;
  /** The Mpeg session for API access. */
  private final MpegSession mpegSession;

  /** Constructor. */
  public SIRepetitionGraphsPanel(MpegSession mpegSession)
  {
    super(mpegSession, "SIRepetitionGraphs", UiString.getString("SIRepetitionGraphs")); //$NON-NLS-1$ //$NON-NLS-2$
    this.mpegSession = mpegSession;
    graphPanel = new RepetitionGraphContainerPanel("GraphPanel", "", mpegSession, true, true, 0x30FF); //$NON-NLS-1$ //$NON-NLS-2$
    graphPanel.setFloatable(false);
    getChildContainer().add(graphPanel.getDisplayComponent(), BorderLayout.CENTER);
  }

  /** Create a new instance of this panel. */
  public SIRepetitionGraphsPanel newInstance()
  {
    return new SIRepetitionGraphsPanel(mpegSession);
  }

  /** Asked to update current subtable.
    * @param snc   Subtable navigation command.
    */
  public void setSubtable(SubtableNavigationEvent snc)
  {
    // The event's contents are not used. The version always comes from this panel's own navigation
    // component.
    setSubtable(navigation.getSelectedVersion());
  }

  /** The actual work of setting up the subtable for the selected version. */
  protected void setSubtable(MPEGSubtableVersion sNode)
  {
    // The graphs must be stopped before being released and re-initialised for the new version.
    // They are restarted only if they were running, so a version change keeps the previous
    // updating state.
    boolean updating = graphPanel.isUpdating();
    if (updating)
      graphPanel.stopUpdating();
    if (graphPanel.isInitialised())
      graphPanel.release();
    // The graphs get a context that delegates to this panel's context but carries the chosen
    // subtable version.
    graphPanel.initialise(new ContextOnlyCommand(new DelegatingUiContext(getContext(), sNode)));

    if (updating)
      graphPanel.startUpdating();
  }

  /** Start updating. */
  protected void startUpdatingImpl()
  {
    // Start order is the reverse of stop order. The panel starts before its graphs and stops after
    // them.
    super.startUpdatingImpl();
    graphPanel.startUpdating();
  }

  /** Stop updating. */
  protected void stopUpdatingImpl()
  {
    graphPanel.stopUpdating();
    super.stopUpdatingImpl();
  }

  /** Create the subtable navigation component. */
  protected SubtableNavigationComponent createNavigationComponent(MpegSession mpegSession)
  {
    return new SubtableNavigationComponent(mpegSession, false);
  }

  /** Initialise and pass the selected subtable version to the graph panel. */
  protected void initialiseImpl(NavigationCommand navigationCommand)
  {
    super.initialiseImpl(navigationCommand);
    // The graphs are built for the selected version only after the superclass has initialised.
    setSubtable(navigation.getSelectedVersion());
  }

  /** Release all objects. */
  protected void releaseImpl()
  {
    // The graphs are released and emptied before the superclass releases the panel whose context
    // they delegate to.
    graphPanel.release();
    graphPanel.removeGraphs();
    super.releaseImpl();
  }
}
