package com.tortarix.vbu.mpeg.graphlib.axes;

import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;

/**
 * The Class GraphAxis.
 */
public abstract class GraphAxis
{
    /** The Constant VALUE. */
    public static final int VALUE = 0;

    /** The Constant VALUE_LABELS. */
    public static final int VALUE_LABELS = 1;

    /** The Constant TIME_LABELS. */
    public static final int TIME_LABELS = 2;

    /** The Constant POINT_LABELS. */
    public static final int POINT_LABELS = 3;

    /** Max X axes a graph is allowed. */
    public static final int MAXXAXES = 1;

    /** Max Y axes a graph is allowed. */
    public static final int MAXYAXES = 2;

    /** The Constant BOTTOMXAXIS. */
    public static final int BOTTOMXAXIS = 0;

    /** The Constant LEFTYAXIS. */
    public static final int LEFTYAXIS = 0;

    /** The Constant RIGHTYAXIS. */
    public static final int RIGHTYAXIS = 1;

    /** The implementation that handles this axis. */
    protected GraphAxisImpl axisImplementation;

    /** The Axis Properties. */
    protected AxisProperties axisProperties;

    /**
     * Instantiates a new graph axis.
     * 
     * @param _axisImplementation
     *            how the features on the graph will be handled.
     * @param _axisProperties
     *            the properties used to label the axis.
     */
    public GraphAxis( final GraphAxisImpl _axisImplementation,
            final AxisProperties _axisProperties )
    {
        // Both arguments are stored as given. Every method uses axisImplementation and setPlotType
        // uses axisProperties, so neither may be null when those are called.
        super();
        axisImplementation = _axisImplementation;
        axisProperties = _axisProperties;
    }

    /**
     * Sets the annotation.
     * 
     * @param _annotationMethod
     *            the _annotation method
     */
    public void setAnnotation( final int _annotationMethod )
    {
        // In JCAxisImpl only VALUE_LABELS changes the annotation method; VALUE, TIME_LABELS,
        // POINT_LABELS and any other value all select the same default.
        axisImplementation.setAnnotation( _annotationMethod );
    }

    /**
     * Sets the annotation rotation.
     * 
     * @param _rotation
     *            angle to rotate annotations.
     */
    public void setAnnotationRotation( final int _rotation )
    {
        // In JCAxisImpl, 0, 90, 180 and 270 map to fixed rotation settings; any other angle is
        // passed on as an explicit angle.
        axisImplementation.setAnnotationRotation( _rotation );
    }

    /**
     * Sets the auto rescale.
     * 
     * @param _autoRescale
     *            the _auto rescale condition.
     */
    public void setAutoRescale( final boolean _autoRescale )
    {
        // In JCAxisImpl, min and max always receive the same auto-rescale setting.
        axisImplementation.setAutoRescale( _autoRescale );
    }

    /**
     * Gets the implementation that handles this axis.
     * 
     * @return the axis implementation.
     */
    public GraphAxisImpl getAxisImplementation()
    {
        return axisImplementation;
    }

    /**
     * Gets the identification number of this axis.
     * 
     * @return the axis number for the parent axis
     */
    public int getAxisNumber()
    {
        // BOTTOMXAXIS and LEFTYAXIS are 0 and RIGHTYAXIS is 1, matching MAXXAXES = 1 and MAXYAXES
        // = 2.
        return axisImplementation.getAxisNumber();
    }

    /**
     * Sets the font to be used by labels on this axis.
     * 
     * @param _font
     *            the font to use.
     */
    public void setFont( final Font _font )
    {
        axisImplementation.setFont( _font );
    }

    /**
     * Gets the graph implementation that owns the feature representation.
     * 
     * @return the graph implementation
     */
    public BaseGraphImpl getGraphImplementation()
    {
        return axisImplementation.getGraphImplementation();
    }

    /**
     * Sets grid gridlines.
     * 
     * @param _gridVisible
     *            set <code> true </code> to show gridlines.
     * @param _gridColor
     *            set grid lines to this color.
     */
    public void setGridProperties( final boolean _gridVisible,
            final Color _gridColor )
    {
        axisImplementation.setGridProperties( _gridVisible, _gridColor );
    }

    /**
     * Sets the grid spacing to the given uniform amount.
     * 
     * @param _spacing
     *            the number of units between gridlines
     */
    public void setGridSpacing( final double _spacing )
    {
        // In JCAxisImpl this goes through checkGridSpacing, so a spacing too narrow in pixels is
        // not applied.
        axisImplementation.setGridSpacing( _spacing );
    }

    /**
     * Sets the label to be used for the axis.
     * 
     * @param _label
     *            the new label
     */
    public void setLabel( final String _label )
    {
        axisImplementation.setLabel( _label );
    }

    /**
     * Sets the max value for this axis.
     * 
     * @param _max
     *            the _max
     */
    public void setMax( final double _max )
    {
        axisImplementation.setMax( _max );
    }

    /**
     * Gets the max.
     * 
     * @return the max
     */
    public double getMax()
    {
        return axisImplementation.getMax();
    }

    /**
     * Sets the min value for this axis.
     * 
     * @param _min
     *            the _min
     */
    public void setMin( final double _min )
    {
        axisImplementation.setMin( _min );
    }

    /**
     * Gets the min.
     * 
     * @return the min
     */
    public double getMin()
    {
        return axisImplementation.getMin();
    }

    /**
     * Sets the number spacing.
     * 
     * @param _spacing
     *            the _spacing
     */
    public void setNumSpacing( final double _spacing )
    {
        axisImplementation.setNumSpacing( _spacing );
    }

    /**
     * Sets the plot type, and labels the axis accordingly.
     * 
     * @param _plotType
     *            the type to set.
     */
    public void setPlotType( final int _plotType )
    {
        // The label is built from the argument, not read back, and replaces any label set earlier
        // with setLabel. For example, SECONDS_FORMAT gives the "Time" text followed by the seconds
        // unit in parentheses.
        axisImplementation.setPlotType( _plotType );
        axisImplementation
                .setLabel( axisProperties.getAxisLabel( _plotType, true ) );
    }

    /**
     * Gets the plot type.
     * 
     * @return int
     */
    public int getPlotType()
    {
        return axisImplementation.getPlotType();
    }

    /**
     * Sets number of digits to show past the decimal point.
     * 
     * @param _precision
     *            number of digits.
     */
    public void setPrecision( final int _precision )
    {
        // JCAxisImpl passes values of 3 or less to the chart and uses the chart default above 3.
        axisImplementation.setPrecision( _precision );
    }

    /**
     * Sets the tick spacing interval.
     * 
     * @param _spacing
     *            the _spacing
     */
    public void setTickSpacing( final double _spacing )
    {
        axisImplementation.setTickSpacing( _spacing );
    }

    /**
     * Sets the time base to be used when drawing the time axis.
     * 
     * @param _timebase
     *            The time base from which to start drawing graph.
     */
    public void setTimebase( final Date _timebase )
    {
        // JCAxisImpl also fixes the time unit at 1000 and the format at "HH:mm:ss.SSS" for every
        // call.
        axisImplementation.setTimebase( _timebase );
    }

    /**
     * Where to place title.
     * 
     * @param _where
     *            the where
     */
    public void setTitlePlacement( final int _where )
    {
        axisImplementation.setTitlePlacement( _where );
    }

    /**
     * Angle for title to be rotated.
     * 
     * @param _rotation
     *            the rotation
     */
    public void setTitleRotation( final int _rotation )
    {
        axisImplementation.setTitleRotation( _rotation );
    }

    /**
     * Specify whether this axis will be visible.
     * 
     * @param _visible
     *            <code> true </code> makes axis visible.
     */
    public void setVisible( final boolean _visible )
    {
        axisImplementation.setVisible( _visible );
    }

    /**
     * Check grid spacing.
     * 
     * @param gridSeparation
     *            the grid separation
     */
    public void checkGridSpacing( final double gridSeparation )
    {
        // In JCAxisImpl the spacing is applied only if one step spans more than 10 pixels, and
        // nothing changes while the chart already uses its default spacing.
        axisImplementation.checkGridSpacing( gridSeparation );
    }

    /**
     * Gets the grid separation.
     * 
     * @return the grid separation
     */
    public double getGridSpacing()
    {
        return axisImplementation.getGridSpacing();
    }

    /**
     * Toggles whether grid lines should be visible.
     * 
     * @param dataGridVisible
     *            true if grid lines should be drawn.
     */
    public void showGrid( final boolean dataGridVisible )
    {
        // Only visibility changes here; the grid color stays as set by setGridProperties.
        axisImplementation.showGrid( dataGridVisible );
    }

}
