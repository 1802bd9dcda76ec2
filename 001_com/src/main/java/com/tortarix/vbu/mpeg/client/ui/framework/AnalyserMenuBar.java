package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * The menu bar for the entire application.
 * It creates the basic Navigation menu, to which each
 * of the modes adds its own entries.
 */
public class AnalyserMenuBar extends JMenuBar implements Disposable
  {
  /** Construction */
  protected AnalyserMenuBar(ActionList savedActionList)
  {
    actionList = savedActionList;
  }

  /** Dispose */
  public void dispose()
  {
    actionList = null;

    jNavMenu.removeAll();
    jNavMenu = null;

    removeAll();
  }

  /** Populates the menu bar with the Navigation menu */
  public void populate(NavigationManager navigationManager, Mode[] modes)
  {
    // Clearing first means a second populate call rebuilds the Navigation menu instead of adding a
    // duplicate.
    removeAll();

    // Global navigation
    jNavMenu = new JMenu();
    jNavMenu.setText( UiString.getString("Navigation"));
    jNavMenu.setMnemonic('N');

    // The menu items share the ActionList's Back and Forward actions, so enabled state and
    // accelerators match everywhere those actions are used.
    jNavMenu.add(actionList.getAction(ActionList.BACK_ACTION));
    jNavMenu.add(actionList.getAction(ActionList.FORWARD_ACTION));
    jNavMenu.addSeparator();

    // Let each mode add its own entries to the navigation menu
    for (Mode mode : modes)
    {
        // Mode entries follow the separator in array order. An empty array leaves only Back and
        // Forward.
        mode.addToNavMenu(navigationManager, jNavMenu);
    }

    add(jNavMenu);
  }

  /////////////////////////////////////////////////////////////////////////////
  // Members
  /////////////////////////////////////////////////////////////////////////////

  protected ActionList actionList;
  protected JMenu      jNavMenu;
}
