package com.tortarix.vbu.mpeg.graphlib.axes;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChartStyle;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;

/**
 * Handles the processing of features that is common across implementations.
 * 
 */
public abstract class JCAxisImpl implements GraphAxisImpl
{
    /** The graph implementation that owns the features. */
    private BaseGraphImpl graphImplementation;

    /** The minimum grid separation. */
    private int MINGRIDSEPARATION = 10;

    /** The axis number. */
    private int axisNumber;

    /** The plot type. */
    private int plotType = AxisProperties.UNKNOWN_PLOT_TYPE;

    /**
     * Instantiates a new JC axis implementation.
     * 
     * @param _graphImplementation
     *            the _graph implementation that owns this
     * @param _axisNumber
     *            the _axis number
     * @param xAxisType
     *            the x axis type
     */
    public JCAxisImpl( final BaseGraphImpl _graphImplementation,
            final int _axisNumber, final int xAxisType )
    {
        // xAxisType replaces the UNKNOWN_PLOT_TYPE field default. graphImplementation and
        // axisNumber must be set here, because subclass constructors call getAxis right after
        // super returns.
        graphImplementation = _graphImplementation;
        axisNumber = _axisNumber;
        plotType = xAxisType;
    }

    /**
     * Gets the axis depending on whether this is an X or Y.
     * 
     * @return the axis
     */
    abstract public JCAxis getAxis();

    /**
     * Sets the annotation.
     * 
     * @param _annotationMethod
     *            the _annotation method
     */
    @Override
    public void setAnnotation( final int _annotationMethod )
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            // Only VALUE_LABELS selects chart method 2; every other value selects 0. The chart
            // receives raw codes, not GraphAxis constants.
            switch ( _annotationMethod )
            {
            case GraphAxis.VALUE_LABELS:
                jcAxis.setAnnotationMethod( 2 );
                break;
            default:
                jcAxis.setAnnotationMethod( 0 );
                break;
            }
        }
    }

    /**
     * Sets the annotation rotation.
     * 
     * @param _rotation
     *            angle to rotate annotations.
     */
    @Override
    public void setAnnotationRotation( final int _rotation )
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            // Right angles map to rotation codes 0 to 3. Any other value, such as 45 or -90, uses
            // code 4 with the angle passed unchanged.
            switch ( _rotation )
            {
            case 90:
                jcAxis.setAnnotationRotation( 1 );
                break;
            case 180:
                jcAxis.setAnnotationRotation( 2 );
                break;
            case 270:
                jcAxis.setAnnotationRotation( 3 );
                break;
            case 0:
                jcAxis.setAnnotationRotation( 0 );
                break;
            default:
                // Arbitrary angle
                jcAxis.setAnnotationRotation( 4 );
                jcAxis.setAnnotationRotationAngle( 1, _rotation );

            }
        }
    }

    /**
     * Sets the auto rescale.
     * 
     * @param _autoRescale
     *            the _auto rescale
     */
    @Override
    public void setAutoRescale( final boolean _autoRescale )
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            // Both default flags are set between setBatched(true) and setBatched(false), and they
            // always take the same value.
            graphImplementation.setBatched( true );
            jcAxis.setMinIsDefault( _autoRescale );
            jcAxis.setMaxIsDefault( _autoRescale );
            graphImplementation.setBatched( false );
        }
    }

    /**
     * Gets the axis number.
     * 
     * @return the axisNumber
     */
    @Override
    public int getAxisNumber()
    {
        return axisNumber;
    }

    /**
     * Sets the font.
     * 
     * @param _font
     *            the new font
     */
    @Override
    public void setFont( final Font _font )
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            jcAxis.setFont( _font );
        }
    }

    /**
     * Gets the graph implementation.
     * 
     * @return the graphImplementation
     */
    @Override
    public BaseGraphImpl getGraphImplementation()
    {
        return graphImplementation;
    }

    /**
     * Sets the grid properties.
     * 
     * @param _gridVisible
     *            set <code> true </code> to show gridlines.
     * @param _gridColor
     *            set grid lines to this color.
     */
    @Override
    public void setGridProperties( final boolean _gridVisible,
            final Color _gridColor )
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            jcAxis.setGridVisible( _gridVisible );
            // A null color keeps the current grid style. Otherwise a new style carrying only the
            // line color replaces it.
            if ( _gridColor != null )
            {
                final JCChartStyle gridStyle = new JCChartStyle();
                gridStyle.setLineColor( _gridColor );
                jcAxis.setGridStyle( gridStyle );
            }
        }
    }

    /**
     * Sets the grid spacing, subject to the minimum separation check.
     * 
     * @param _spacing
     *            the number of units between gridlines
     */
    @Override
    public void setGridSpacing( final double _spacing )
    {
        // The spacing is never stored directly; checkGridSpacing decides whether it takes effect.
        getAxis().setGridSpacingIsDefault( false );
        checkGridSpacing( _spacing );
    }

    /**
     * Gets the grid spacing.
     * 
     * @return the grid spacing
     */
    @Override
    public double getGridSpacing()
    {
        return getAxis().getGridSpacing();
    }

    /**
     * Sets the label.
     * 
     * @param _label
     *            the new label
     */
    @Override
    public void setLabel( final String _label )
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            jcAxis.setTitle( new JCAxisTitle( _label ) );
        }
    }

    /**
     * Gets the title.
     * 
     * @return the _label
     */
    @Override
    public String getLabel()
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            // Returns the title text of the chart axis; with no chart axis the result is "".
            return jcAxis.getTitle().getText();
        }
        return "";
    }

    /**
     * Show title.
     * 
     * @param _show
     *            the _show
     */
    @Override
    public void showTitle( final boolean _show )
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            jcAxis.getTitle().setVisible( _show );
        }
    }

    /**
     * Sets the max.
     * 
     * @param _max
     *            the new max
     */
    @Override
    public void setMax( final double _max )
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            jcAxis.setMax( _max );
        }
    }

    /**
     * Gets the max.
     * 
     * @return the max
     */
    @Override
    public double getMax()
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            return jcAxis.getMax();
        }
        // With no chart axis, getMax reports Double.MAX_VALUE.
        return Double.MAX_VALUE;
    }

    /**
     * Sets the min.
     * 
     * @param _min
     *            the new min
     */
    @Override
    public void setMin( final double _min )
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            jcAxis.setMin( _min );
        }
    }

    /**
     * Gets the min.
     * 
     * @return the min
     */
    @Override
    public double getMin()
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            return jcAxis.getMin();
        }
        // This is the same value getMax returns, so a missing axis reads as min == max ==
        // Double.MAX_VALUE.
        return Double.MAX_VALUE;
    }

    /**
     * Sets the number spacing.
     * 
     * @param _spacing
     *            the _spacing
     */
    @Override
    public void setNumSpacing( final double _spacing )
    {
        getAxis().setNumSpacing( _spacing );
    }

    /**
     * Sets the plot type.
     * 
     * @param _plotType
     *            the new plot type
     */
    @Override
    public void setPlotType( final int _plotType )
    {
        // The value is only stored; the chart axis is not touched, and GraphAxis.setPlotType
        // updates the label.
        plotType = _plotType;
    }

    /**
     * Gets the plot type.
     * 
     * @return the plot type
     */
    @Override
    public int getPlotType()
    {
        return plotType;
    }

    /**
     * Sets the precision.
     * 
     * @param _precision
     *            the _precision
     */
    @Override
    public void setPrecision( final int _precision )
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            // Above 3, the chart chooses its own precision. Values of 3 or less, including
            // negatives, are passed on as given.
            if ( _precision > 3 )
            {
                jcAxis.setPrecisionIsDefault( true );
            } else
            {
                jcAxis.setPrecision( _precision );
            }
        }
    }

    /**
     * Sets the tick spacing.
     * 
     * @param _spacing
     *            the _spacing
     */
    @Override
    public void setTickSpacing( final double _spacing )
    {
        getAxis().setTickSpacing( _spacing );
    }

    /**
     * Sets the timebase.
     * 
     * @param _timebase
     *            the _timebase
     */
    @Override
    public void setTimebase( final Date _timebase )
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            // The unit and format are fixed whatever the current plot type is.
            jcAxis.setTimeUnit( 1000L );
            jcAxis.setTimeFormat( "HH:mm:ss.SSS" );
            jcAxis.setTimeBase( _timebase );
        }
    }

    /**
     * Sets the title placement.
     * 
     * @param _where
     *            the _where
     */
    @Override
    public void setTitlePlacement( final int _where )
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            jcAxis.getTitle().setPlacement( _where );
        }
    }

    /**
     * Sets the title rotation.
     * 
     * @param _rotation
     *            the _rotation
     */
    @Override
    public void setTitleRotation( final int _rotation )
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            final JCAxisTitle jcAxisTitle = jcAxis.getTitle();
            // Only 0, 90, 180 and 270 change the title; any other angle leaves the rotation as it
            // was.
            switch ( _rotation )
            {
            case 90:
                jcAxisTitle.setRotation( 1 );
                break;
            case 180:
                jcAxisTitle.setRotation( 2 );
                break;
            case 270:
                jcAxisTitle.setRotation( 3 );
                break;
            case 0:
                jcAxisTitle.setRotation( 0 );
                break;
            }
        }

    }

    /**
     * Sets the visible.
     * 
     * @param _visible
     *            the _visible
     */
    @Override
    public void setVisible( final boolean _visible )
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            jcAxis.setVisible( _visible );
        }
    }

    /**
     * Show grid.
     * 
     * @param _show
     *            the _show
     */
    @Override
    public void showGrid( final boolean _show )
    {
        final JCAxis jcAxis = getAxis();
        if ( jcAxis != null )
        {
            jcAxis.setGridVisible( _show );
        }
    }

    /**
     * Check grid spacing.
     * 
     * @param gridSeparation
     *            the grid separation
     */
    @Override
    public void checkGridSpacing( final double gridSeparation )
    {
        final JCAxis theAxis = getAxis();
        // While the chart uses its default spacing, the requested value is ignored and the default
        // stays.
        if ( theAxis.getGridSpacingIsDefault() )
        {
            return;
        }
        // The pixel width of one step is the gap between the pixels for 0 and for gridSeparation.
        // abs covers axes whose pixels run the other way. For example, pixels 40 and 52 give 12,
        // which is more than 10, so the spacing is applied.
        final int originPixel = theAxis.toPixel( 0.0 );
        final int spacingInPixels = theAxis.toPixel( gridSeparation );
        final int pixelSpan = Math.abs( spacingInPixels - originPixel );
        // If there is not enough space between gridlines drop them.
        if ( pixelSpan > MINGRIDSEPARATION )
        {
            theAxis.setGridSpacing( gridSeparation );
            theAxis.setGridSpacingIsDefault( false );
        } else
        {
            // At 10 pixels or fewer, the chart falls back to its default spacing.
            theAxis.setGridSpacingIsDefault( true );
        }
    }

}
