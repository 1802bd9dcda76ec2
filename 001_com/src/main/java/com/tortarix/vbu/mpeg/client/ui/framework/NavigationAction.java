package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport;

import java.net.URI;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Specialisation of AbstractAction with functionality support for 
 * navigation.
 */
public abstract class NavigationAction extends AbstractAction {
   /**
    * May be null. Every action then reports disabled and its navigate/tear-off calls return false.
    */
   private final NavigationManager navManager;

   public NavigationAction( NavigationManager navManager ) {
      this.navManager = navManager;
   }

   public NavigationAction(String name, NavigationManager navManager) {
      super(name);
      this.navManager = navManager;
   }

   public NavigationAction( String name, Icon icon, NavigationManager navManager ) {
      super(name, icon);
      this.navManager = navManager;
   }


   @Override
   public boolean isEnabled() {
      // False whenever there is no manager, whatever setEnabled was given.
      return navManager != null && super.isEnabled();
   }

   protected NavigationManager getNavigationManager() {
      return navManager;
   }

   protected TearOffSupport getTearOffSupport() {
      return navManager != null ? navManager.getTargetFrame().getTearOffSupport() : null;
   }

   protected boolean navigateTo(NavigationCommand cmd) {
      if (navManager != null && cmd != null) {
         // True means the command was handed to the manager, not that navigation succeeded.
         navManager.selectAll(cmd);
         return true;
      }

      return false;
   }

   protected boolean tearOff(NavigationCommand cmd) {
      if (navManager != null && cmd != null) {
         TearOffSupport tearOffSupport = getTearOffSupport();

         if (tearOffSupport != null) {
            tearOffSupport.tearOff(cmd);
            return true;
         }
      }

      return false;
   }

   /**
    * Run the navigation command identified in the provided URI.
    * @param navToUri  The URI to navigate to
    * @return Whether it was run 
    */
   protected boolean navigateTo( URI navToUri ) {
      // navManager must not be null here, since resolveUri does not check. An unresolved URI gives
      // a null command and false.
      NavigationCommand cmd = resolveUri( navToUri );
      return navigateTo( cmd );
   }
   
   /**
    * Tear off the navigation command identified in the provided URI.
    * @param navToUri  The URI to tear off
    * @return Whether it was torn off
    */
   protected boolean tearOff( URI navToUri ) {
      NavigationCommand cmd = resolveUri( navToUri );
      return tearOff( cmd );
   }

   protected NavigationCommand resolveUri( URI navToUri ) {
      return navManager.resolveURI( navToUri );
   }
   
   protected NavigationCommand getCurrentCommand() {
      return navManager.getCurrentNavigationCommand();
   }
}
