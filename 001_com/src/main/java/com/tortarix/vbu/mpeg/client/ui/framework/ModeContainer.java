package com.tortarix.vbu.mpeg.client.ui.framework;

import java.awt.Component;

/**
 * Panel or component for hosting Mode components.
 */
public interface ModeContainer {

   /**
    * The currently active mode
    * @return  The mode.  Must not be null
    */
   public Mode getActiveMode();

   /**
    * Set the currently active mode.
    * @param newMode  The mode to activate
    */
   public void setActiveMode( Mode newMode );

   /**
    * Return the component to use for hosting Mode components
    * @return  The component
    */
   public Component getComponent();
}
