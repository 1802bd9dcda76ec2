/*
 * Action that, when fired, selects one fixed navigation command through the navigation manager.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Simple implementation of a navigation action that navigates to a fixed
 * command.
 */
public class NavigationCommandAction extends NavigationAction {
   private final NavigationCommand command;
   
   public NavigationCommandAction( String text, NavigationCommand command, NavigationManager navManager ) {
      this( text, null, command, navManager );
   }
   
   public NavigationCommandAction( String text, Icon icon, NavigationCommand command, NavigationManager navManager ) {
      super( text, icon, navManager );
      this.command = command;
   }

   /**
    * NavigationAction.navigateTo does nothing when the manager or the command is null; its result
    * is ignored here.
    */
   @Override
   public void actionPerformed(ActionEvent e) {
      navigateTo( command );
   }
}
