/*
 * Navigation command that targets a whole mode by name, with no fragment and no UI context.
 * Navigation and floating go to MainFrame, which looks up the mode by this name. The command holds
 * only its final name and title, so clone copies those two values.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A command for selecting a mode.
 */
public class ModeSelectionCommand implements NavigationCommand {
   private final String modeName;
   private final String title;

   public ModeSelectionCommand(String modeName, String title) {
      this.modeName = modeName;
      this.title = title;
   }

   public ModeSelectionCommand(Mode tgt) {
      modeName = tgt.getName();
      title = tgt.getTitle();
   }

   @Override
   public NavigationCommand clone() {
      return new  ModeSelectionCommand(modeName, title);
   }

   /**
    * Always null, because getUiContext returns null.
    */
   @Override
   public Object getApiContextObject() {
      UiContext uiContext = getUiContext();
      return uiContext != null ? uiContext.getApiContextObject() : null;
   }


   @Override
   public UiContext getUiContext() {
      return null;
   }

   public String getTargetTitle() {
      return title;
   }

   public String getModeName() {
      return modeName;
   }

   @Override
   public NavigationCommand makeParentCommand() {
      return null;
   }

   @Override
   public boolean navigate(MainFrame mainFrame) {
      return mainFrame.navigateTo(this);
   }

   @Override
   public boolean isNavigable() {
      return true;
   }

   @Override
   public BasePanel floatTarget(MainFrame mainFrame) {
      return mainFrame.floatTarget( this );
   }

   @Override
   public String getFragment() {
      return null;
   }

   /**
    * Rejects every fragment, so callers that add a command only when its fragment resolves will
    * not add this one.
    */
   @Override
   public boolean resolveFragment(String uri) {
      return false;
   }

   @Override
   public URI getMyURI(MainFrame frame) {
      try {
         return new URI("navigate", modeName, null, getFragment());
      } catch (URISyntaxException e) {
         Logger.getLogger("global").log(Level.SEVERE, "Invalid URI generated in getMyURI method", e);
         return null;
      }
   }
}
