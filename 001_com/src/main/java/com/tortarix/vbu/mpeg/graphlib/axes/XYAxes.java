package com.tortarix.vbu.mpeg.graphlib.axes;

import java.awt.Color;

/**
 * This interface defines the graph's X and Y axes, describing ranges and labeling.
 */
public interface XYAxes
{

    /**
     * Sets the type of annotation that will be associated with this axis. Each axis may have the same or different
     * types of annotation from the others.
     * 
     * @param xAxisNum
     *            the index of the x axis.
     * @param annotationMethod
     *            want labels or values.
     */
    void setXAxisAnnotation( int xAxisNum, int annotationMethod );

    /**
     * Sets the title to be used on an axis.
     * 
     * @param xAxisNum
     *            the index of the x axis.
     * @param axisTitle
     *            the title for that axis.
     */
    void setXAxisLabel( int xAxisNum, String axisTitle );

    /**
     * Sets the number of figures to be displayed by a given axis.
     * 
     * @param xAxisNum
     *            the index of the x axis.
     * @param precision
     *            the number of figures to display.
     */
    void setXAxisPrecision( int xAxisNum, int precision );

    /**
     * Sets whether a particular axis should be visible on the screen.
     * 
     * @param xAxisNum
     *            the index of the x axis.
     * @param axisVisibility
     *            the desired state of visibility.
     */
    void setXAxisVisible( int xAxisNum, boolean axisVisibility );

    /**
     * Sets the maximum value for an axis.
     * 
     * @param xAxisNum
     *            the index of the x axis.
     * @param xMax
     *            the maximum value to label for the axis which is to be shown.
     */
    void setXMax( int xAxisNum, double xMax );

    /**
     * Gets the maximum value currently defined for this axis.
     * 
     * @param xAxisNum
     *            the x axis number of the controlling axis to be queried.
     * @return the maximum value
     */
    double getXMax( int xAxisNum );

    /**
     * Sets the minimum value for an axis.
     * 
     * @param xAxisNum
     *            the index of the x axis.
     * @param xMin
     *            the minimum value to label for the axis which is to be shown.
     */
    void setXMin( int xAxisNum, double xMin );

    /**
     * Gets the minimum value currently defined for this axis.
     * 
     * @param xAxisNum
     *            the x axis number of the controlling axis to be queried.
     * @return the minimum value
     */
    double getXMin( int xAxisNum );

    /**
     * Defines the number of units of data to be displayed across the x axis at one time.
     * 
     * @param windowWidth
     *            the width of the window across the axis.
     * @param axisNumber
     *            the index of the x axis.
     */
    void setXWindowWidth( double windowWidth, int axisNumber );

    /**
     * Sets the type of annotation to use when labeling a particular axis. Different styles of annotation may be present
     * on multiple axes.
     * 
     * @param yAxisIndex
     *            the y axis number of the controlling axis.
     * @param annotationMethod
     *            the method to be used for annotation.
     */
    void setYAxisAnnotation( final int yAxisIndex, int annotationMethod );

    /**
     * Sets the title to be used when labeling an axis.
     * 
     * @param yAxisIndex
     *            the y axis number of the controlling axis.
     * @param axisTitle
     *            the title of the specified axis.
     */
    void setYAxisLabel( final int yAxisIndex, String axisTitle );

    /**
     * Sets the precision to be used when drawing numbers for a particular axis.
     * 
     * @param yAxisIndex
     *            the y axis number of the controlling axis.
     * @param precision
     *            the number of figures to display.
     */
    void setYAxisPrecision( int yAxisIndex, int precision );

    /**
     * Sets whether a specified axis should be made visible.
     * 
     * @param yAxisIndex
     *            the y axis number of the controlling axis.
     * @param axisVisibility
     *            whether the axis specified should be displayed.
     */
    void setYAxisVisible( final int yAxisIndex, final boolean axisVisibility );

    /**
     * Sets the maximum value of data to be represented by this axis.
     * 
     * @param yAxisIndex
     *            the y axis number of the controlling axis.
     * @param yMax
     *            the desired maximum of the given axis.
     */
    void setYMax( final int yAxisIndex, double yMax );

    /**
     * Queries the maximum value of data displayed on this particular axis.
     * 
     * @param yAxisNum
     *            the y axis number of the controlling axis to be queried.
     * @return the maximum value of the axis with the specified index.
     */
    double getYMax( int yAxisNum );

    /**
     * Sets the minimum value of data to be represented by this axis.
     * 
     * @param yAxisIndex
     *            the y axis number of the controlling axis.
     * @param yMin
     *            the desired minimum of the given axis.
     */
    void setYMin( int yAxisIndex, double yMin );

    /**
     * Queries the minimum value of data displayed on this particular axis.
     * 
     * @param yAxisNum
     *            the y axis number of the controlling axis to be queried.
     * @return the minimum value actually set for this axis.
     */
    double getYMin( int yAxisNum );

    /**
     * Sets the type of data which will be associated with an axis.
     * 
     * @param xAxisNum
     *            the x axis number of the controlling axis.
     * @param plotType
     *            the plot type, which may coincide with a previously set value or the constants in AxisProperties.
     */
    void changeXPlotType( int xAxisNum, int plotType );

    /**
     * Changes the type of data to be associated with an axis.
     * 
     * @param yAxisIndex
     *            the y axis number of the controlling axis.
     * @param yPlotType
     *            the desired y axis plot type.
     */
    void changeYPlotType( int yAxisIndex, final int yPlotType );

    /**
     * Changes the axes min and max values to zoom in or out.
     * 
     * @param axesIndex
     *            the axes number.
     * @param screenFraction
     *            what fraction of the screen to which the range is to be reduced.
     * @param axisType
     *            the analog of axis type defined in GraphAxis
     */
    void zoom( int axesIndex, double screenFraction, int axisType );

    /**
     * Sets the grid lines.
     * 
     * @param gridOn
     *            set <code> true </code> to show gridlines.
     * @param axis
     *            which axis to apply grid lines to.
     * @param vertical
     *            use vertical gridlines.
     * @param color
     *            desired color to draw grid.
     */
    void setGridProperties( boolean gridOn, int axis, boolean vertical,
            Color color );

}
