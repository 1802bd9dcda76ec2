/*
 * Builds the titled pop-up menu for the event log by collecting actions into a list in display
 * order, then turning each entry into a menu item, with a null entry standing for a separator.
 * Export always comes first and is followed by a separator. Clear is added only when one is passed
 * in, and freeze only when the log table is freezable.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.ExportLogAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.FreezeTableAction;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;
import com.tortarix.vbu.mpeg.uicomponents.TitledPopupMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
 * Provides event log pop up menu.
 *
 */
public class EventLogPopUp extends TitledPopupMenu {

  /**
   * Constructor.
   *
   * @param session The current MPEG session.
   * @param logTable The log table.
   * @param clearAction The clear action.
   */
  public EventLogPopUp(final MpegSession session, final LogTable logTable,
                          final Action clearAction) {

    super(UiString.getString("EventLog")); //$NON-NLS-1$
    List actionList = new ArrayList(9);

    // Export
    ExportLogAction exportAction = new ExportLogAction(session, logTable);
    actionList.add(exportAction);
    // The null is a separator marker, read by the loop below; it puts a divider between export and
    // the optional actions.
    actionList.add(null);

    // Clear
    if (clearAction != null) {
      actionList.add(clearAction);
    }

    // Freeze
    if (logTable.isFreezable()) {
      FreezeTableAction freezeAction = new FreezeTableAction(logTable, true);
      actionList.add(freezeAction);
    }

    // Create menu items
    for (Iterator iter = actionList.iterator(); iter.hasNext();) {
      Action action = (Action) iter.next();

      if (action == null) {
        addSeparator();

      } else {
        JMenuItem menuItem = null;

        // A SelectableAction configures its own check box item, rather than going through the
        // JMenuItem(Action) constructor used for plain actions.
        if (action instanceof SelectableAction) {
          menuItem = new JCheckBoxMenuItem();
          ((SelectableAction) action).configureButton(menuItem);

        } else {
          menuItem = new JMenuItem(action);
        }

        add(menuItem);
      }
    }
  }

}
