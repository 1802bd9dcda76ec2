package com.tortarix.vbu.mpeg.client.ui.framework;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * A simple interface for use by objects retrieving content for a menu as well
 * as allowing them to build their own menus.
 */
public interface MenuContent {
   /**
    * Build the menu content to go into the popup menu.
    * 
    * @param menu  The menu to add to.
    */
   public void buildMenu(JPopupMenu menu);


   /**
    * Retrieve a set of actions designed for navigation.
    *
    * @return  Set of actions to use for navigation.  May be blank.
    */
   public Action[] getNavigationLinks();
}
