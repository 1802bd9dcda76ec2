/*
 * Supplies the context-menu content for one log event: navigation links to that event's packet,
 * Ethernet packet and PID graph, plus a menu of log and colour actions. The constructor decides
 * once which optional actions exist and leaves the unavailable ones null. getNavigationLinks and
 * buildMenu then include only the non-null ones. The colour actions share the outer log table and
 * event, so each acts on this event's id in that table.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.ExportLogAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.FreezeTableAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoPidGraphAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JColorChooser;
import javax.swing.JPopupMenu;

/**
 * Provides event pop up menu.
 *
 */
public class EventPopUp implements MenuContent {

  private Action colourAction;

  private Action exportLogAction;

  private Action resetAction;

  private Action resetAllAction;

  private Action viewPacketAction;

  private Action viewEtherPacketAction;

  /**
   * Null unless the log table is freezable; buildMenu skips it then.
   */
  private Action freezeLogAction;

  private LogEvent event;

  private LogTable logTable;

  private GotoPidGraphAction gotoPIDGraph;

  private Action clearAllLogsAction;

  private AnalysisMode mode;


  /**
   * Constructor.
   *
   * @param session The current MPEG session.
   * @param logTable The log table.
   * @param logEvent The log event.
   * @param clearAllLogsAction The clear all log event.
   */
  public EventPopUp(final MpegSession session, final LogTable logTable,
      final LogEvent logEvent, final Action clearAllLogsAction) {

    this.logTable = logTable;
    event = logEvent;

    Analysis analysis = session.getAnalysis();
    // Mode stays null when there is no analysis, which rules out the Ethernet packet link below.
    mode = (analysis != null) ? analysis.getAnalysisMode() : null;

    colourAction = new ColourAction();
    resetAction = new ResetAction();
    resetAllAction = new ResetAllAction();
    exportLogAction = new ExportLogAction(session, logTable);

    if (logTable.isFreezable()) {
      freezeLogAction = new FreezeTableAction(logTable, true);
    }

    this.clearAllLogsAction = clearAllLogsAction;

    NavigationManager navigationManager = session.getNavigationManager();

    // Both packet links need a valid packet index; without one neither is built and both stay
    // null.
    if (logEvent.packetIndexValid()) {
      try {
        // The Ethernet link needs the mode's FileTypePCap flag as well as a valid packet index.
        if (mode != null && mode.checkFlag("FileTypePCap")
            && logEvent.packetIndexValid()) {

          String viewEthernetPackets =
              UiString.getString("GotoEthernetPacket"); //$NON-NLS-1$
          Object[] formatArgs = new Object[] {

              logEvent.getEthernetPacketIndex()};
          String actionText =
              MessageFormat.format(viewEthernetPackets, formatArgs);
          URI viewLink =
              new URI("navigate://PacketTree/ethernetpacket?"
                  + logEvent.getEthernetPacketIndex());
          viewEtherPacketAction =
              new UriNavigationAction(actionText, Images.ImagesEnum.Packets
                  .getIcon(), viewLink, navigationManager);

        }

        if (logEvent.packetIndexValid()) {
          String gotoPacket =
              UiString.getString("GotoPacket"); //$NON-NLS-1$
          Object[] formatArgs =
              new Object[] {logEvent.getPacketIndex()};
          String actionText = MessageFormat.format(gotoPacket, formatArgs);
          URI viewLink =
              new URI("navigate://PacketTree/packet?"
                  + logEvent.getPacketIndex());
          viewPacketAction =
              new UriNavigationAction(actionText, Images.ImagesEnum.Packets
                  .getIcon(), viewLink, navigationManager);
        }

      } catch (URISyntaxException ex) {
        // With assertions enabled this fails here; otherwise the exception is wrapped and rethrown
        // unchecked, so the constructor fails rather than returning.
        assert false;
        throw new RuntimeException("Unexpected malformed URI", ex); //$NON-NLS-1$
      }
    }

    gotoPIDGraph = null;
    if (logEvent.getHasPid()) {

      try {

        MPEGAPI api = session.getApi();

        if (api != null) {

          Licensing licensing = api.getSystemInfo().getLicensing();
          // A null result means there is no PID object for this id; the check below then leaves
          // the graph link out.
          PID pid = session.getTransportStream().getPID(logEvent.getPid());

          // The PID graph link needs all four conditions: licensing present, the PCR graphs key
          // available, a known PID, and a PID that carries PCR.
          if (licensing != null
              && licensing.isAvailable(Licensing.Keys.PCR_GRAPHS) && pid != null
              && pid.getCarriesPCR()) {

            gotoPIDGraph =
                new GotoPidGraphAction(logEvent.getPid(), navigationManager);
          }
        }

      } catch (Exception ex) {
        // Any exception from the API, licensing or transport stream lookups is rethrown unchecked,
        // which fails construction of the pop-up.
        assert false;
        throw new RuntimeException("Unexpected malformed URI", ex); //$NON-NLS-1$
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  public Action[] getNavigationLinks() {

    // Links come out in a fixed order (Ethernet packet, packet, PID graph), and the array is empty
    // when none were created.
    List actionList = new ArrayList(3);

    if (viewEtherPacketAction != null) {
      actionList.add(viewEtherPacketAction);
    }

    if (viewPacketAction != null) {
      actionList.add(viewPacketAction);
    }

    if (gotoPIDGraph != null) {
      actionList.add(gotoPIDGraph);
    }

    // Convert the pop up menu actions list to an array.
    Action[] actionArray = new Action[actionList.size()];
    // Each call builds a new list and array from the current fields.
    actionList.toArray(actionArray);

    return actionArray;
  }

  /**
   * {@inheritDoc}
   */
  public void buildMenu(final JPopupMenu jmenu) {

    // Add the export action.
    jmenu.add(exportLogAction);
    jmenu.addSeparator();

    // Add the clear all logs action.
    jmenu.add(clearAllLogsAction);

    // Freeze appears only for freezable tables, between clear-all and the colour group.
    if (freezeLogAction != null) {
      jmenu.add(freezeLogAction);
    }

    jmenu.addSeparator();

    jmenu.add(colourAction);
    jmenu.add(resetAction);
    jmenu.add(resetAllAction);
  }

  /**
   * Pop up menu item to allow user to set the color of an event in the table.
   *
   */
  private class ColourAction extends AbstractAction {

    /**
     * Constructor.
     */
    public ColourAction() {
      // The ellipsis marks that this item opens a dialog.
      super(UiString.getString("Colour") + "..."); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(final ActionEvent evt) {

      final String title = UiString.getString("Colour"); //$NON-NLS-1$
      // The chooser starts at white, and the chosen colour is recorded in the log table against
      // this event's id.
      Color color = JColorChooser.showDialog(logTable, title, Color.white);
      logTable.addColouredEvent(event.getEventId(), color);
    }
  }

  /**
   * Pop up menu item to allow user to remove changed color event in the log
   * table.
   *
   */
  private class ResetAction extends AbstractAction {

    /**
     * Constructor.
     */
    public ResetAction() {
      super(UiString.getString("ResetColour")); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(final ActionEvent evt) {
      // Removes only this event's colour, by event id; ResetAllAction below clears every one.
      logTable.removeColouredEvent(event.getEventId());
    }
  }

  /**
   * Pop up menu item to allow user to remove all changed color events in the
   * table.
   *
   */
  private class ResetAllAction extends AbstractAction {

    /**
     * Constructor.
     */
    public ResetAllAction() {
      super(UiString.getString("ResetAllColours")); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(final ActionEvent evt) {
      logTable.removeAllColouredEvents();
    }
  }
}
