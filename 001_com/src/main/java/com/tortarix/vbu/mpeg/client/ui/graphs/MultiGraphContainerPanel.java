package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;

/**
 * Graph manager whose content is able to display multiple
 * graphs.
 *
 */
public interface MultiGraphContainerPanel
   extends GraphManager
{
   /**
    * Toggles stacked graph layout to non-stacked layout.
    *
    */
   public void toggleGraphLayout();
}
