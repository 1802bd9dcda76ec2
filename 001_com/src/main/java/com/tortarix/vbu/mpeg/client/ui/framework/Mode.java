package com.tortarix.vbu.mpeg.client.ui.framework;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JMenu;

/**
 * An interface for the various data source modes.
 */
public interface Mode extends NavigationUriResolver {
   /**
    * Returns the title of the mode
    *
    * @return  The title
    */
   public String getTitle();

   /**
    * Retrieve the internal name of the Mode - for debugging and navigation.
    * This should be unique.
    * 
    * @return  The name of the mode
    */
   public String getName();

   /**
    * Get the tool-tip for this mode
    *
    * @return  The tool-tip text
    */
   public String getTooltip();

   /**
    * Returns the menu item icon
    *
    * @return  The icon for this mode
    */
   public Icon getIcon();

   /**
    * Returns the component to put in the content panel.
    *
    * @return The component to use for this mode
    */
   public Component getComponent();

   /**
    * Adds the mode to the navigation menu.
    *
    * @param navManager  The navigation manager.
    * @param navMenu  The menu to add to
    */
   public void addToNavMenu(NavigationManager navManager, JMenu navMenu);

   /**
    * Initialises the mode.
    *
    */
   public void initialise();

   /**
    * Frees the resources for the mode.
    *
    */
   public void release();

   /**
    * Run a top-level navigation command on the mode.
    * 
    * @param basicNavCmd  Basic mode selection command
    * @return  Whether the navigation succeeded
    */
   public boolean navigateTo(NavigationCommand basicNavCmd);

   /**
    * Retrieve an appropriate BasePanel to float for the provided sub-level command - null if
    * not applicable/supported.
    * 
    * @param cmd  The command to retrieve the panel for.
    * 
    * @return  The BasePanel, or null
    */
   public BasePanel floatTarget(NavigationCommand cmd);

   /**
    * Retrieve the current navigation command for this mode.
    * 
    * @return  The current command.  In some cases, the actual item
    * being referenced may be unavailable
    */
   public NavigationCommand getCurrentCommand();
}
