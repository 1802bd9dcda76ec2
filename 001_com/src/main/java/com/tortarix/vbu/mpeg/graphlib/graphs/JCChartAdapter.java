package com.tortarix.vbu.mpeg.graphlib.graphs;

/** Interface for an adapter to the JCChart class
 */
public
interface JCChartAdapter
{
    /*************************************************************************************
     * The public interface
     ************************************************************************************/

    /** Get the chart object
     * @return The chart
     */
    public
    JCInteractiveChart
    getChart();
}
