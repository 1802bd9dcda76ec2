package com.tortarix.vbu.mpeg.client.ui.graphs;

/**
 * Provides pseudo-data for testing graphs.
 *
 */
public interface GraphTestData
{
   /**
    * Retrieves the title for the graph that will be displayed
    * @return title
    */
   public String getGraphTitle();
}
