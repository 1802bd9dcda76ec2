/*
 * Placeholder view layout: it shows an empty panel, ignores its lifecycle calls and offers no
 * panel to float.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * An empty layout that can be used as a placeholder.
 */

public class EmptyLayout extends JPanel implements ViewLayout {
   /**
    * One shared instance, usable wherever a layout is needed but nothing should be shown.
    */
   public static final ViewLayout instance = new EmptyLayout();

   public void startUpdating() {
   }

   public void stopUpdating() {
   }

   @Override
   public Component getViewComponent() {
      return this;
   }

   @Override
   public void release() {
   }

   @Override
   public void initialise(TreeNavigationCommand command) {
   }

   @Override
   public BasePanel floatTarget(TreeNavigationCommand cmd) {
      return null;
   }
}
