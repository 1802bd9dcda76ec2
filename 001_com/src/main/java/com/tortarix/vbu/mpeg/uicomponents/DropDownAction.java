/*
 * An Action that, when performed, pops up a menu below the component that fired it; the menu is
 * built from a MenuContent or from an array of Actions. The action is enabled only while it has
 * menu content. Its SELECTED_KEY value tracks whether the popup is open, so a toggle button bound
 * to it stays down while the menu shows. Clicking that button again closes the menu instead of
 * reopening it.
 */
package com.tortarix.vbu.mpeg.uicomponents;

import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class DropDownAction extends AbstractAction
{
   private MenuContent menuContent;


   public DropDownAction()
   {
     setEnabled(false);
   }

   public DropDownAction(Action[] menuActions)
   {
      setActions(menuActions);
   }

   
   public DropDownAction(String text, Action[] menuActions)
   {
      super(text);
      setActions(menuActions);
   }
   
   public DropDownAction(String text, Icon icon, Action[] menuActions)
   {
      super(text, icon);
      setActions(menuActions);
   }


   /**
    * A null or empty array leaves no content and disables the action; null entries inside the
    * array become separators.
    */
   public void setActions(Action[] menuActions)
   {
      setMenuContent((menuActions == null || menuActions.length <= 0 ? 
         null : new ActionArrayMenuContent(menuActions)));
   }


   public void setMenuContent(MenuContent menuContent)
   {
      this.menuContent = menuContent;
      setEnabled(this.menuContent != null);
   }

   
   public void actionPerformed(ActionEvent ev)
   {
      // Reached when the bound button is clicked while the popup is open. The listener below left
      // SELECTED_KEY true for that click, so clearing it here is all that happens, and the popup
      // stays closed.
      if(Boolean.TRUE.equals(getValue(Action.SELECTED_KEY)))
      {
         // We have to do this explicitly due to various undocumented
         // functionality in AbstractButton. To cut a long story short, this
         // prevents the popup from being opened and then closed again.
         putValue(Action.SELECTED_KEY, Boolean.FALSE);
         return;
      }
   
      if(menuContent != null)
      {
         // The title is optional and is read from the MENU_TITLE value; a new popup is built on
         // every call.
         Object menuTitle = getValue(MENU_TITLE);
         JPopupMenu pm = new DefaultPopupMenu(menuTitle == null ?
            null : menuTitle.toString(), menuContent);
         pm.addPopupMenuListener(new PopupMenuListener()
         {
            public void popupMenuCanceled(PopupMenuEvent e)
            {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
               // When the popup closes because a button bound to this action was clicked,
               // SELECTED_KEY stays true so the actionPerformed call from that same click finds it
               // set. Any other kind of close clears it here.
               Object source = EventQueue.getCurrentEvent().getSource();
               if(!(source instanceof AbstractButton) ||
                  ((AbstractButton)source).getAction() != DropDownAction.this)
               {
                  putValue(Action.SELECTED_KEY, Boolean.FALSE);
               }
            }

            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
               putValue(Action.SELECTED_KEY, Boolean.TRUE);
            }
         });
         Component source = (Component)ev.getSource();
         // Shown directly below the source, which must be a Component.
         pm.show(source, 0, source.getHeight());
      }
   }

   public static final String MENU_TITLE = "MenuTitle";

   private static class ActionArrayMenuContent implements MenuContent
   {
      private Action[] actions;


      ActionArrayMenuContent(Action[] actions)
      {
         this.actions = (actions == null ? new Action[0] : actions);
      }


      public void buildMenu(JPopupMenu menuToUpdate)
      {
         for(Action a : actions)
         {
            if(a == null)
            {
               menuToUpdate.addSeparator();
            }
            else
            {
   	         menuToUpdate.add(a);
            }
         }
      }

      public Action[] getNavigationLinks()
      {
         return null;
      }
   }
}
