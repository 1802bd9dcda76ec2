package com.tortarix.vbu.mpeg.graphlib.graphs;

import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.graphlib.axes.AxisProperties;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.CursorPosition;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.border.Border;

/** Interface class for graph implementations
 * All Graph implementations should implement this interface.
 */
public interface BaseGraphImpl
{
    /** @name Constants
     */
    /*@{*/

    /** @name Label anchor positions
     * These give various slots in which labels can be positioned
     */
    /*@{*/
    public final static int EAST = 1 << 0;
    /**
     * The compass constants are bit flags: EAST is bit 0, WEST bit 1, NORTH bit 4 and SOUTH bit 5.
     * Bits 2 and 3 are unused, and the corner positions OR one vertical bit with one horizontal
     * bit.
     */
    public final static int NORTH = 1 << 4;
    /**
     * NORTH | EAST = 0x10 | 0x01 = 0x11 (17).
     */
    public final static int NORTHEAST = NORTH | EAST;
    /**
     * The literal 1 << 1 stands in for WEST, which is declared below and cannot be named before
     * its declaration. Shift binds tighter than OR, so this is 0x10 | 0x02 = 0x12 (18), and the
     * literal must be kept equal to WEST.
     */
    public final static int NORTHWEST = NORTH | 1 << 1;
    public final static int SOUTH = 1 << 5;
    /**
     * SOUTH | EAST = 0x20 | 0x01 = 0x21 (33).
     */
    public final static int SOUTHEAST = SOUTH | EAST;
    /**
     * As with NORTHWEST, the literal 1 << 1 must match WEST. This is 0x20 | 0x02 = 0x22 (34).
     */
    public final static int SOUTHWEST = SOUTH | 1 << 1;
    /**
     * Changing this value also requires changing the 1 << 1 literals in NORTHWEST and SOUTHWEST.
     */
    public final static int WEST = 1 << 1;
    /**
     * The anchor values are plain ordinals 0, 1 and 2, not bit flags, and they overlap the compass
     * values: ANCHOR_MAX equals EAST and ANCHOR_CENTRE equals WEST. A stored value must therefore
     * be known to belong to one set or the other.
     */
    public final static int ANCHOR_MIN = 0;
    public final static int ANCHOR_MAX = 1;
    public final static int ANCHOR_CENTRE = 2;
    /*@}*/

    /** @name Array indices for min and max values
     */
    /*@{*/
    public final static int HORIZONTAL = 0;
    /**
     * HORIZONTAL and VERTICAL index two-element min/max arrays, so any array indexed with them
     * needs length 2.
     */
    public final static int VERTICAL = 1;
    /*@}*/
    /*@}*/
    
    /** Get a text label for the axis values
     * @param title Identification of the label to retrieve.
     * @param rawpixel_values If true, the label is in terms of raw pixel values
     * @return The label value
     */
    public
    String
    getLabelText(String title,
		 boolean rawpixel_values);

    /** Return the currently selected point
     * @return The cursor position
     */
    public
    CursorPosition
    getCursorPosition();

    /** Return currently displayed graph title
     * @return graph tite
     */
    public
    String
    getGraphTitle();

    /** Return the plottype for the specified axis
     * @param axis The axis number
     * @return The plot type for that axis
     */
    public
    int
    getPlotType(int axis);

    /** Set the area border
     * The border is made visible around the graph's display area
     * @param area_border The area border
     */
    public
    void
    setAreaBorder(Border area_border);
    
    /** Set the background colour for the grid area
     * @param background The background colour
     */
    public
    void
    setBackgroundColour(Color background);
    
    /** Set the bounding box flag
     * Bounding box wraps a box around the axes
     * @param do_bounds If true then a bounding box is shown
     */
    public
    void
    setAxisBoundingBox(boolean do_bounds);
   
    /** Set the batched mode
     * @param do_batch If true, batch updates until setBatched(false) is called
     */
    public
    void
    setBatched(boolean do_batch);

    /** Return component displays Graph
     * @return Chart window 
     */
    public
    JComponent
    getChartWindow();
    
    /** Set the graph colour
     * The colour to be used to plot the double point is given by getColour(data_set)
     * @param data_set The data_set whose data will be selected
     * @param graph_colour The colour in which the double points for that data_set will be plotted in this graph
     */
    public
    void
    setColour(DataSet data_set,
	      Color graph_colour);
    
    /** Set the colour scheme
     * @param scheme The colour scheme to be used for this graph
     */
    public
    void
    setColourScheme(GraphScheme scheme);
    
    /** Return the currently selected colour scheme
     * @return The colour scheme being used for this graph
     */
    public
    GraphScheme
    getColourScheme();
    
    /** Get the colour used for the data points of the specified DataSet
     * @return Colour as specified by DataSet proeprties OR currently selected colour scheme OR overrideColour
     */
    public
    Color
    getColour(DataSet data_set);
    
    /** Return specified DataSet
     * @param data_set_name The name of the required DataSet
     * @return The required DataSet (the first one if there are duplicates) if found, null if not
     */
    public
    DataSet
    getDataSet(String data_set_name);

    /** Return the data set with the specified axis and index
     * Needed because several different data sets can have the same name, but you have discretion over adding more than one on the same axis
     * @param axis The axis that contains the required dataset
     * @param index The index on the axis of the required data set
     * @return The required DataSet
     */
    public
    DataSet
    getDataSet(int axis,
	       int index);
    
    /** Return the axis that contains the specified DataSet
     * @param data_set The DataSet whose axis is required
     * @return The axis that contains data_set, -1 if it's not found
     */
    public
    int
    getDataSetAxis(DataSet data_set);
    
    /** Return the List containing DataSets for the specified axis
     * @param axis The axis for which the all the DataSets are required
     * @return The DataSets on the specified axis, or null is there aren't any
     */
    public
    List
    getDataSets(int axis);
    
    /** Returns the first available axis for a new DataSet
     * @param first_axis The first axis to start looking for a previously unused index
     * @return The first available axis
     */
    public
    int
    getFirstAvailableAxis(int first_axis);
    
    /** Set the graph forground colour
     * @param foreground The foreground colour. This may interact with the currently selected colour scheme (colour scheme has priority)
     */
    public
    void
    setForegroundColour(Color foreground);
    
    /** Set the graph footer
     * @param footer The graph's footer
     */
    public
    void
    setGraphFooter(String footer);
    
    /** Set the GraphManager, needed to callback if point is selected
     * @param graph_manager The GraphEventListener to which any graph-specific events should be directed
     */
    public
    void
    setGraphManager(GraphEventListener graph_manager);
    
    /** Return the GraphManager
     * @return The GraphEventListener currently being used
     */
    public
    GraphEventListener
    getGraphManager();
    
    /** Set the graph title(s)
     * @param top_title The graph's title
     * @param sub_title The graph's subtitle
     */
    public
    void
    setGraphTitle(String top_title,
		  String sub_title);
    
    /** Set the graph legend position and layout
     * Legend is over-laid on graph
     */
    public
    void
    setLegend(int position,
              int layout);
    
    /** Set the graph legend visible flag
     * Legend is over-laid on graph
     * @param do_bounds If true the a legend is displayed
     */
    public
    void
    setLegendVisible(boolean do_bounds);
        
    /** Return number of plotted datasets 
     * Note, this is that actually being plotted, not the potential, i.e. if a DataSet is
     * allocated to a Y1 axis on an XY graph but stops collecting data then it won't be displayed, and so won't count
     * @param axis The y-axis that is being updated
     * @return Number of plotted datasets
     */
    public
    int
    getNumberOfPlottedDatasets(int axis);
    
    /** Return number of plotted points
     * @param axis The y-axis being updated
     * @param dataset_index The index of the DataSet
     * @param do_link If true, dataset_index is ignored, and the DataSet of this axis with most potential points is used (if there are two or more of these then the first one is selected)
     * @return Number of plotted points
     */
    public
    int
    getNumberOfPlottedPoints(int axis,
			     int dataset_index,
			     boolean do_link);
    
    /** Return the parentGraph which this implementation realises
     * @return parentChart
     */
    public
    AbstractGraph
    getParentGraph();

    /** Add a DataSet for a specified y axis	 
     * @param data_set The DataSet to be added
     * @param axis The y-axis on which the new DataSet should be added
     */
    public
    boolean
    addDataSet(DataSet data_set,
	       int axis);
    
    
    /** Add a DataSet.	The plot is [1,2,3,...,no.points]
     * @param data_set The DataSet to add
     * @return True if the DataSet was added successfully, false otherwise.
     */
    public
    boolean
    addDataSet(DataSet data_set);
    
    /** Add a ColoredLabel to the Graph
     * @param data_set The DataSet to which the label belongs
     * @param text The label's display text
     * @param fg_colour Foreground colour (or null if independent)
     * @param bg_colour Background colour (if this is null then the foreground Colour is used, inverted)
     * @param display_label If true then the label is immediately displayed
     */
    public
    boolean
    addLabel(DataSet data_set,
	     String text,
	     Color fg_colour,
	     Color bg_colour,
	     boolean display_label);
    
    /** Allocate colours to DataSets
     */
    public
    void
    allocateColours();
    
    /** Repaint graph display area
     * Useful if the colour scheme has been updated
     */
    public
    void
    applyColourScheme();

    /** Clear a graph display of data
     * All traces are removed, but the graph area itself is left untouched
     */
    public
    void
    clearGraph();
    
    /** Indicates that the fonts used within the client have changed
     * An implementation of this can allow things that require the fonts to update themselves accordingly
     */
    public
    void
    fontsUpdated();
 
    /** Handle mouse press inside graph
     * @param event The MouseEvent that triggered this call
     */
    public
    void
    mousePressed(MouseEvent event);

    /** Handle mouse released inside graph
     * @param event The MouseEvent that triggered this call, used if the zooming area has been selected
     */
    public
    void
    mouseReleased(MouseEvent event);

    /** Refresh the graph display
     * Minimum visible area is adjusted to reflect changes in data set content (i.e. max/min, no. of points etc.)
     */
    public
    void
    refresh();

    /** Remove a DataSet for a specified y-axis	 
     * @param data_set_to_remove The DataSet to be removed
     */
    public
    void
    removeDataSet(DataSet data_set_to_remove);

    /** Remove the DataSet with the specified name
     * @param label The name of the DataSet to be removed
     */
    public
    void
    removeDataSet(String label);

    /** Remove a ColoredLabel to the Graph
     * @param data_set The DataSet to which the label belongs
     */
    public
    boolean
    removeLabel(DataSet data_set);
    
    /** Attempt to select point
     * @param position The required CursorPosition
     * @return True if the selection was made or if a ZoomRequestEvent was initiated, false otherwise
     */
    public
    boolean
    selectPoint(CursorPosition position);

    /** Update graphs that use the standard plotting mechanism
     * @param object The data to plot (might not always be used)
     * @param axis The y-axis to use for the update (only used for XYGraphs and JCGraphs)
     * @return True if the graph update was successful, false otherwise
     */
    public
    boolean
    updateGraph(Object object,
		int axis);
    
    /** Update a ColoredLabel to the Graph
     * @param data_set The DataSet to which the label belongs
     * @param txt The label's display text
     * @param fg_colour The label's foreground colour (if null then it gets its own)
     * @param bg_colour The label's background colour
     * @param display_label If true then the label is displayed
     */
    public
    boolean
    updateLabel(DataSet data_set,
		String txt,
		Color fg_colour,
		Color bg_colour,
		boolean display_label);
    
    /** Return the axis properties object
     * @return The properties object for the axis
     */
    public
    AxisProperties
    getAxisProperties();
}
