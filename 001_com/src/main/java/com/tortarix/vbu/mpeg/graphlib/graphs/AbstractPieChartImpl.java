package com.tortarix.vbu.mpeg.graphlib.graphs;

import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.graphlib.axes.GraphAxis;
import com.tortarix.vbu.mpeg.graphlib.axes.GraphXAxis;
import com.tortarix.vbu.mpeg.graphlib.axes.GraphYAxis;

/** Abstract implementation for PieCharts
 */
public abstract
class AbstractPieChartImpl
extends AbstractGraphImpl
{

    /*************************************************************************************
     *
     * Public methods
     *
     ************************************************************************************/
    
    /** Constructor for the class
     * @param parent_graph The graph of which this is an implementation
     * @param graph_manager The GraphEventListener to which graph-specific events should be sent
     * @param scheme The ColourScheme to be used
     */
    public AbstractPieChartImpl(AbstractGraph parent_graph, GraphEventListener graph_manager, GraphScheme scheme)
    {
        // Call to base class constructor
        super(parent_graph, graph_manager, scheme);

        // There is a max of 1 x-axis and two y-axes
        xGraphAxes = new GraphXAxis[1];
        // These sizes set the index range that getAxis and getPlotType accept. The arrays start
        // with every slot null, so an axis reads as unset until a subclass fills it in.
        yGraphAxes = new GraphYAxis[2];
    }
 
    /** Return the object for the GraphAxis identified by the input parameters
     * @param y_axis If true then return one of the Y axes as an object
     * @param i The axis number
     * @return The object if it exists, otherwise null
     */
    public
    GraphAxis
    getAxis(boolean y_axis, int i)
    {
	if (y_axis)
	{
	    // Assertions only run with -ea. Without it, an index outside 0..1 is caught only by the
	    // array access, which throws ArrayIndexOutOfBoundsException.
	    assert (i >= 0 && i < 2);
	    return yGraphAxes[i];
	} else {
	    assert (i >= 0 && i < 1);
	    // Only x-axis index 0 exists; the slot is null unless a subclass has set it.
	    return xGraphAxes[i];
	}
    }

    /** Return the plottype for the specified axis
     * Only y-axes 0 and 1 are supported
     * @param i The axis number
     * @return The plot type for that axis, or -1 if the axis is not set
     */
    public
    int
    getPlotType(int i)
    {
	// Get the requested axis
	assert(i >= 0 && i < 2);
	// An unset y-axis slot is null; -1 is returned in place of a plot type so callers can tell it
	// apart from a real one.
	if (yGraphAxes[i] != null)
	{
	    return yGraphAxes[i].getPlotType();
	} else {
	    return -1;
	}
    }

    /*************************************************************************************
     *
     * Protected attributes
     *
     ************************************************************************************/

    /** Array of x-axes 
     */
    protected GraphXAxis[] xGraphAxes;
    
    /** Array of y-axes
     */
    protected GraphYAxis[] yGraphAxes;
}
