package com.tortarix.vbu.mpeg.graphlib.axes;

import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;

/**
 * Used to extend a graph axis functionality in an implementation specific way.
 * 
 */
public interface GraphAxisImpl {

	/**
	 * Sets the annotation.
	 * 
	 * @param _annotationMethod
	 *            the _annotation method
	 */
	public void setAnnotation(int _annotationMethod);

	/**
	 * Sets the annotation rotation.
	 * 
	 * @param _rotation
	 *            angle to rotate annotations.
	 */
	public void setAnnotationRotation(int _rotation);

	/**
	 * Allow graph to automatically adjust the scale on axis.
	 * 
	 * @param _autoRescale
	 *            <code> true </code> to allow auto scaling.
	 */
	public void setAutoRescale(boolean _autoRescale);

	/**
	 * Gets the identification number of the axis to which this belongs.
	 * 
	 * @return the axis number
	 */
	public int getAxisNumber();

	/**
	 * Sets the font to use when displaying using in this axis.
	 * 
	 * @param _font
	 *            the new font
	 */
	public void setFont(Font _font);

	/**
	 * Gets the graph implementation used to represent this axis.
	 * 
	 * @return the graph implementation
	 */
	public BaseGraphImpl getGraphImplementation();

	/**
	 * Sets grid gridlines.
	 * 
	 * @param _gridVisible
	 *            set <code> true </code> to show gridlines.
	 * @param _gridColor
	 *            set grid lines to this color.
	 */
	public void setGridProperties(boolean _gridVisible, Color _gridColor);

	/**
	 * Sets the grid spacing to the given uniform amount.
	 * 
	 * @param _spacing
	 *            the number of units between gridlines
	 */
	public void setGridSpacing(double _spacing);

	/**
	 * Sets the label to be used for labeling the axis.
	 * 
	 * @param _label
	 *            the new label to use
	 */
	public void setLabel(String _label);

	/**
	 * Sets the max value for this axis.
	 * 
	 * @param _max
	 *            the new max value
	 */
	public void setMax(double _max);

	/**
	 * Gets the max value for this axis.
	 * 
	 * @return the max value for this axis
	 */
	public double getMax();

	/**
	 * Sets the min value for this axis.
	 * 
	 * @param _min
	 *            the new min value
	 */
	public void setMin(double _min);

	/**
	 * Gets the min value for this axis.
	 * 
	 * @return the min value for this axis
	 */
	public double getMin();

	/**
	 * Sets the spacing between numbered annotations.
	 * 
	 * @param _spacing
	 *            set numbers this many units apart.
	 */
	public void setNumSpacing(double _spacing);

	/**
	 * Sets the plot type.
	 * 
	 * @param _plotType
	 *            the plot type, as defined in AxisProperties
	 */
	public void setPlotType(int _plotType);

	/**
	 * Gets the plot type.
	 * 
	 * @return the plot type
	 */
	public int getPlotType();

	/**
	 * Sets precision to use in labeling the axis.
	 * 
	 * @param _precision
	 *            the number of figures to use when showing numbers
	 */
	public void setPrecision(int _precision);

	/**
	 * Sets interval between tick marks.
	 * 
	 * @param _spacing
	 *            the new tick spacing
	 */
	public void setTickSpacing(double _spacing);

	/**
	 * Sets the time base to be used when drawing the time axis.
	 * 
	 * @param _timebase
	 *            The time base from which to start drawing graph.
	 */
	public void setTimebase(Date _timebase);

	/**
	 * Where to place title.
	 * 
	 * @param _where
	 *            the new title placement
	 */
	public void setTitlePlacement(int _where);

	/**
	 * Angle for title to be rotated.
	 * 
	 * @param _rotation
	 *            the new title rotation
	 */
	public void setTitleRotation(int _rotation);

	/**
	 * Specify whether this axis will be visible.
	 * 
	 * @param _visible
	 *            <code> true </code> makes axis visible.
	 */
	public void setVisible(boolean _visible);

	/**
	 * Ensure that gridlines are sufficiently separated to be legible.
	 * 
	 * @param gridSeparation
	 *            the grid separation
	 */
	public void checkGridSpacing(double gridSeparation);

	/**
	 * Gets the axis grid line spacing.
	 * 
	 * @return the grid spacing
	 */
	public double getGridSpacing();

	/**
	 * Sets whether grid lines are visible.
	 * 
	 * @param dataGridVisible
	 *            <code> true </code> to show grid lines
	 */
	public void showGrid(boolean dataGridVisible);

	/**
	 * Sets whether the axis title is visible.
	 * 
	 * @param _show
	 *            <code> true </code> to show the title
	 */
	public void showTitle(boolean _show);

	/**
	 * Gets the label used for the axis.
	 * 
	 * @return the label
	 */
	public String getLabel();
}
