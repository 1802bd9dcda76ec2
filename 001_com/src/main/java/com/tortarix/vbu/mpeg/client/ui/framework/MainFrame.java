package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport;

import java.awt.BorderLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The main application frame, hosting a set of modes in a mode container.
 */
public class MainFrame extends AnalyserFrame implements Disposable {
   protected ActionList actionList;
   protected Mode[] modes;
   protected ModeContainer modeContainer;
   protected boolean updating = false;
   protected final NavigationManager navManager;

   protected MainFrame(final NavigationManager navMan) {
      navManager = navMan;
   }

   /**
    * Retrieve some support for tear-off functions - to use to obtain access to a new view (e.g. pop-up).
    * 
    * @return  Retrieve this frame's tear-off support.  May be null
    */
   public TearOffSupport getTearOffSupport() {
      return null;
   }

   /**
    * Retrieve the action list supporting this main frame.
    *
    * @return The action list or null
    */
   public ActionList getActionList() {
      return actionList;
   }

   /**
    * The available modes for this frame.
    *
    * @return  The currently available modes
    */
   public Mode[] getModes() {
      return modes;
   }

   /**
    * Set the available modes for this MainFrame, disposing the previous ones.
    *
    * @param modes  The available modes.  May be null
    */
   protected void setModes(Mode[] modes) {
      // The old container and modes are disposed before replacement. A new container is built only
      // if one existed before; otherwise initialise builds it.
      if (modeContainer != null) {
         removeModeContainer(modeContainer);

         if (modeContainer instanceof Disposable)
            ((Disposable) modeContainer).dispose();
      }

      if (this.modes != null)
         for (Mode mode : this.modes)
            if (mode instanceof Disposable)
               ((Disposable) mode).dispose();

      this.modes = modes;

      if (this.modes != null) {
         if (modeContainer != null) {
            modeContainer = constructModeContainer(this.modes);
            addModeContainer(modeContainer);
         }
      } else
         modeContainer = null;
   }

   /**
    * Disposes and blanks object members.
    *
    */
   @Override
   public void dispose() {
      // dispose must not be called while updating. This is only checked when assertions are
      // enabled.
      assert !updating;

      if (actionList != null) {
         actionList.dispose();
         actionList = null;
      }

      // Disposes the container and the modes, and leaves modeContainer null.
      setModes(null);
      super.dispose();
   }

   public void initialise() {
      // modes must be set first. Each mode is initialised before the container is built from them,
      // and the frame is registered with navManager before the first selectAll.
      for (Mode mode : modes)
         mode.initialise();

      if (modeContainer != null) {
         removeModeContainer(modeContainer);

         if (modeContainer instanceof Disposable)
            ((Disposable) modeContainer).dispose();
      }

      modeContainer = constructModeContainer(modes);
      addModeContainer(modeContainer);
      navManager.setMainFrame(this);
      navManager.selectAll(getActiveMode().getCurrentCommand());
   }

   /**
    * Frees the modes used in this frame.
    */
   public void release() {
      // Updating stops before the modes are released. A failing mode is logged so the others are
      // still released. The modes array is kept, so initialise can run again.
      stopUpdating();

      for (Mode mode : modes) {
         try {
            mode.release();
         } catch (Exception e) {
            Logger.getLogger("global").log(Level.WARNING, "Exception while releasing mode " + mode, e);
         }
      }

      if (modeContainer != null) {
         removeModeContainer(modeContainer);

         if (modeContainer instanceof Disposable)
            ((Disposable) modeContainer).dispose();

         modeContainer = null;
      }

      navManager.clearHistory();
      navManager.setMainFrame(null);
   }

   protected ModeContainer constructModeContainer(Mode[] modes) {
      return new DefaultModeContainer(modes, navManager);
   }

   protected void addModeContainer(ModeContainer container) {
      getContentPane().add(container.getComponent(), BorderLayout.CENTER);
      // Lay out at once so the new container is shown.
      validate();
   }

   protected void removeModeContainer(ModeContainer container) {
      getContentPane().remove(container.getComponent());
   }

   /**
    * Starts the mode and action list updating
    */
   @Override
   public void startUpdating() {
      // The flag makes repeated calls harmless. actionList and modeContainer must not be null
      // here, unlike in stopUpdating.
      if (!updating) {
         updating = true;

         actionList.startUpdating();
         Mode currentMode = modeContainer.getActiveMode();

         if (currentMode instanceof Updateable)
            ((Updateable) currentMode).startUpdating();
      }
   }

   /**
    * Stops the mode and action list updating
    *
    */
   @Override
   public void stopUpdating() {
      if (updating) {
         updating = false;
         // The mode stops before the action list, the reverse of the order in startUpdating.
         Mode currentMode = modeContainer.getActiveMode();

         if (currentMode instanceof Updateable)
            ((Updateable) currentMode).stopUpdating();

         if (actionList != null)
            actionList.stopUpdating();
      }
   }

   @Override
   protected void onEscape() {
   }

   /**
    * Run the provided navigation command.
    * 
    * @param cmd  The command
    * @return  Whether the navigation command was successful
    */
   public boolean navigateTo(ModeSelectionCommand cmd) {
      setActiveMode(cmd.getModeName());
      // If the name matches no mode, the current active mode handles the command.
      return getActiveMode().navigateTo(cmd);
   }

   /**
    * Retrieve an appropriate BasePanel to float for the provided command - null if the mode
    * is not found.
    * 
    * @param cmd  The command to retrieve the panel for.
    * 
    * @return  The BasePanel, or null
    */
   public BasePanel floatTarget(ModeSelectionCommand cmd) {
      Mode mode = getMode(cmd.getModeName());

      if (mode != null)
         return mode.floatTarget(cmd);

      return null;
   }

   /**
    * Sets the currently active mode.
    *
    * @param mode  The currently active mode
    */
   public void setActiveMode(Mode mode) {
      if (mode.equals(getActiveMode()))
         return;

      // Updating is stopped around the switch, so the old mode stops and the newly active mode
      // starts.
      boolean currentlyUpdating = updating;

      if (currentlyUpdating)
         stopUpdating();

      modeContainer.setActiveMode(mode);

      if (currentlyUpdating)
         startUpdating();
   }

   public void setActiveMode(String modeName) {
      Mode mode = getMode(modeName);

      // Unknown mode names are ignored.
      if (mode != null)
         setActiveMode(mode);
   }

   /**
    * Gets the currently active mode.
    *
    * @return The currently active mode
    */
   public Mode getActiveMode() {
      return modeContainer.getActiveMode();
   }

   public Mode getMode(String modeName) {
      // Returns the first mode whose name matches. modes must not be null.
      for (Mode mode : modes)
         if (mode.getName().equals(modeName))
            return mode;

      return null;
   }
}
