package com.tortarix.vbu.mpeg.graphlib.graphs;

import com.tortarix.vbu.mpeg.graphlib.axes.AxisProperties;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.CursorPosition;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/** Interface class for all graphs
 */
public interface BaseGraph
{

    /** @name Constants
     */
    /*@{*/
    /** @name Decorations flags
     */
    /*@{*/

    public final static int SHOW_TITLE = 0x00000001;
    /**
     * Each decoration flag is a single distinct bit, so flags combine with OR and are tested with
     * AND against the value from getDecorationsToShow.
     */
    public final static int SHOW_XAXES_TICKS = 0x00000002;
    public final static int SHOW_YAXES_TICKS = 0x00000004;
    public final static int SHOW_XAXES_VALUES = 0x00000008;
    public final static int SHOW_YAXES_VALUES = 0x00000010;
    public final static int SHOW_XAXES_TITLE = 0x00000020;
    public final static int SHOW_YAXES_TITLE = 0x00000040;
    public final static int SHOW_TRACKING_CURSOR = 0x00000080;
    /**
     * The bit values jump from 0x80 to 0x1000, leaving 0x100 to 0x800 unassigned. A new flag must
     * take a bit not already used here.
     */
    public final static int SHOW_STAT_PANEL = 0x00001000;
    public final static int SHOW_ZERO_LINE = 0x00002000;
    
    /**
     * This is the OR of every flag above: the eight low bits give 0xFF, plus 0x1000 and 0x2000,
     * for 0x30FF. A new flag is not part of SHOW_ALL unless it is also added to this expression.
     */
    public final static int SHOW_ALL = SHOW_TITLE |
				       SHOW_XAXES_TICKS |
				       SHOW_YAXES_TICKS |
				       SHOW_XAXES_VALUES |
				       SHOW_YAXES_VALUES |
				       SHOW_XAXES_TITLE |
				       SHOW_YAXES_TITLE |
				       SHOW_TRACKING_CURSOR|
                                       SHOW_STAT_PANEL |
                                       SHOW_ZERO_LINE;

    /**
     * A value of zero means no decorations at all. Because ANDing with zero is always zero, test
     * for this case by equality, not by masking.
     */
    public final static int SHOW_PLOT_ONLY = 0;
    /*@}*/
    /*@}*/
    
    /** Set the graph title(s)
     * @param top_title The graph's title
     * @param sub_title The graph's subtitle
     */
    public
    void
    setGraphTitle(String top_title,
		  String sub_title);

    /** Set the graph title
     * @param title The title of the graph
     */
    public
    void
    setGraphTitle(String title);

    /** Return the graph title
     * @return The graph title
     */
    public
    String
    getGraphTitle();
    
    /** Set the graph footer
     * @param footer The graph's footer
     */
    public
    void
    setGraphFooter(String footer);
    
    /** Get a text label for the axis values
     * @param title Identification of the label to retrieve.
     * @return The label value
     */
    public
    String
    getLabelText(String title,
		 boolean raw_data);

    /** Set the bounding box flag
     * Bounding box wraps a box around the axes
     * @param do_bounds If true then a bounding box is shown
     */
    public
    void
    setAxisBoundingBox(boolean do_bounds);

    /** Set the background colour for the grid area
     * @param c The background colour
     */
    public
    void
    setBackgroundColour(Color c);
   
    /** Set the foreground colour for the grid area
     * @param c The foreground colour
     */
    public
    void
    setForegroundColour(Color c);
    
    /** Set the batched mode
     * If true, updates are batches until setBatched(false) is called
     * @param do_batch If true, batch updates until setBatched(false) is called.
     */
    public
    void
    setBatched(boolean do_batch);

    /** Returns the graph component
     * This will typically be the main graph itself
     * @return The graph component
     */
    public
    JComponent
    getChartWindow();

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
     * @param axis The y-axis that is being updated
     * @param dataset_index The index of the DataSet
     * @param do_link If true, number of points associated to dataset_index for axis is returned; otherwise dataset_index is ignored and the DataSet of dataset_index data sets with the greatest number of points is returned
     * @return Number of plotted points
     */
    public
    int
    getNumberOfPlottedPoints(int axis,
			     int dataset_index,
			     boolean do_link);

    /** Check if update events are blocked
     * @return True if updated events can be sent to the graph at this time
     */
    public
    boolean
    isDisplayUpdateLocked();

    /** Get the graphs popup menu
     * Fill it in first
     * @return The completed menu
     */
    public
    JPopupMenu
    getPopup();
   
    /** Get currently selected point
     * @return The cursor position (null if there is none)
     */
    public
    CursorPosition
    getSelectedPoint();

    /** Add a DataSet for a specified y axis	 
     * @param data_set The DataSet to be added
     * @param axis The y-axis on which the new DataSet should be added
     */
    public
    boolean
    addDataSet(DataSet data_set,
	       int axis);


    /** Create a component-specific popup menu
     * The popup has a number of properties possible, listed in \link BaseGraph \endlink
     * @param properties The desired properties of the popup menu
     * @return The required popup menu
     */ 
    public
    JPopupMenu
    createPopUp(int properties);

    /** Refresh the graph display
     * Minimum visible area is adjusted to reflect changes in data set content (i.e. max/min, no. of points etc.)
     */
    public
    void
    refresh();

    /** Attempt to select point
     * @param data_set The required DataSet
     * @param x The x-axis value
     * @return True if the selection was made or if a ZoomRequestEvent was initiated, false otherwise
     */
    public
    boolean
    selectPoint(DataSet data_set,
		double x);

    /** Show the OutputWindow popup
     * @param event The MouseEvent that triggered this call
     * @param title The title of the popup menu
     */
    public
    void
    showPopup(MouseEvent event,
	      String title);

    /** Show the OutputWindow- specific popup
     * @param event The MouseEvent that triggered this call
     * @param item The offset for the popup to be determined
     */
    public
    void
    showPopup(MouseEvent event,
	      int item);
     
    /** Display differently if selected or not
     * Adds a highlight border (based on current colour scheme) is displayed
     * @param isSelected If true then the graph is displayed as selected
     */
    public
    void
    showSelected(boolean isSelected);
    
    /** See whether this graphs supports the ability to put limits on it
     * @return True if the graph can have limits added
     */
    public
    boolean
    supportsLimits();

    /** See whether this graphs supports the ability to put error bands on it
     * @return True if the graph can have bands added
     */
    public
    boolean
    supportsBands();

    /** See whether this graph supports the ability to zoom into it
     * @return True if the graph is zoomable, false otherwise
     */
    public
    boolean
    supportsZooming();

    /** Update the various graph components
     * Useful if the colour scheme has been updated
     */
    public
    void
    updateComponents();
    
    /** Get the dimensions of graph components that will be displayed
     * @return The desired dimension OR'd from SHOW_* flags
     */
    public
    int
    getDecorationsToShow();
    
    /** Set the dimensions of graph components that should be displayed
     * @param components The desired dimension OR'd from SHOW_* flags
     */
    public
    void
    setDecorationsToShow(int components);
    
    /** Set whether axes are synchronised
     * @param sync If true all re-plots will be performed on all (visible) graphs
     */
    public
    void
    setShouldSynchroniseAxes(boolean sync);
    
    /** Get whether this graph's axes are synchronised with other graphs within the same OutputWindow
     * @return True if this graph is included in any coupled axis movements
     */
    public
    boolean
    shouldSynchroniseAxes();
    
    /** Return the axis properties object
     * @return The properties object for the axis
     */
    public
    AxisProperties
    getAxisProperties();

    /** Register Graph with FontRegistry
     * Enables primarily the axis labels and title to respond to any changes in user settings
     */
    public
    void
    registerFontListeners();

    /** Unregister Graph with FontRegistry
     * Stops axes being updated to any changes in user settings
     */
    public
    void
    unregisterFontListeners();
 }
