package com.tortarix.vbu.mpeg.graphlib.graphs;

import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.CursorPosition;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** Abstract Base Class for Pie Chart implementations
 */
public
abstract
class AbstractPieChart
extends AbstractGraph
{

    /*************************************************************************************
     *
     * Public methods
     *
     ************************************************************************************/

    /** Constructor for the class
     */
    public AbstractPieChart()
    {
	// Use BorderLayout as default layout manager
	graphDisplayPanel.setLayout(new BorderLayout());
    }

    /** Derived classes need to provide Graph-specific fill-in methods
     */
    public abstract void repopulate();
    
    /** Set the implementation and add its chart window to the display
     * @param chart The graph implementation
     */
    public void initialise(BaseGraphImpl chart)
    {
	// Register with superclass
	setImplementation(chart);
	
	// Add to graph display
	graphDisplayPanel.add(chart.getChartWindow(), BorderLayout.CENTER);
    }

    /*************************************************************************************
     *
     * Protected methods
     *
     ************************************************************************************/

    /** Setup the representative GUI container 
     * @return A JPanel representing the display for this graph
     */
    protected
    JPanel
    setupDisplayPanel()
    {
	// Returning the chart itself makes graphDisplayPanel the same component as this object. The
	// constructor's layout, the chart window added in initialise, and the border set in
	// showSelected all land on this one panel.
	return this;
    }
    
    /*************************************************************************************
     *
     * Private methods
     *
     ************************************************************************************/

    // Return implementation cast to correct type
    private
    AbstractPieChartImpl
    getAbstractPieChartImpl()
    {
	// Throws ClassCastException if the registered implementation is not an AbstractPieChartImpl,
	// so initialise must be given a pie-chart implementation before showSelected(true) is called.
	return (AbstractPieChartImpl)getImplementation();
    }

    /*************************************************************************************
     *
     * Public methods provided by the BaseGraph Interface
     *
     ************************************************************************************/

    /** Populate the Graph popup with items
     */
    public
    void
    fillInPopup()
    {
      // Pie charts add no popup items of their own; the menu is exactly what the superclass
      // builds.
      super.fillInPopup();
    }


    /** Return the label for the cursor position
     * @param pos The cursor position
     * @param show_axes Include x-y axes text if true
     * @return Always null
     */
    public
    String
    getCursorLabelText(CursorPosition pos,
		       boolean show_axes)
    {
        // Pie charts have no cursor label, so callers must handle a null result.
        return null;
    }

    /** Return whether updates are allowed
     * @return True if updates are currently locked out
     */
    public
    boolean
    isDisplayUpdateLocked()
    {
	// Updates are never locked out for pie charts.
	return false;
    }

    /** Return plot-type for specifed Y-axis
     * @param axis The y-axis of interest
     * @return The plot type
     */
    public
    int
    getPlotType(int axis)
    {
	// Delegates to the implementation, which asserts that the axis is 0 or 1 and returns -1 for an
	// unset axis.
	return getImplementation().getPlotType(axis);
    }
    
    /** Get currently selected point
     * @return The cursor position (null if there is none)
     */
    public
    CursorPosition
    getSelectedPoint()
    {
	return getImplementation().getCursorPosition();
    }

    /** Attempt to select point
     * @param set The required data set
     * @param x The x-axis value
     * @return Always false
     */
    public
    boolean
    selectPoint(DataSet set,
		double x)
    {
	// Pie charts do not support point selection, so no selection or ZoomRequestEvent is ever
	// started here.
	return false;
    }

    /** Display differently if selected or not
     * Adds a highlight border (based on current colour scheme) is displayed
     * @param is_selected If true graph is displayed as selected
     */
    public
    void
    showSelected(boolean is_selected)
    {
	// If selected, put a border round the graph. Otherwise, a whitespace border of the same width
	int border_width = 3;
	// Both branches use the same width, so the chart keeps its size and does not shift when
	// selection is toggled.
	if (is_selected)
	{
	    // The highlight colour comes from the implementation's current GraphScheme, so a scheme
	    // change shows up the next time the graph is selected.
	    setBorder(BorderFactory.createLineBorder(getAbstractPieChartImpl().getColourScheme().getColour(GraphScheme.GraphColour.GRAPH_BORDER),
						     border_width));
	} else {
	    setBorder(BorderFactory.createEmptyBorder(border_width, border_width, border_width, border_width));
	}
    }
    
    /*************************************************************************************
     *
     * Protected attributes
     *
     ************************************************************************************/

    /** The GUI component used to support the actual graphical display
     */
    protected final JPanel graphDisplayPanel = setupDisplayPanel();

}
