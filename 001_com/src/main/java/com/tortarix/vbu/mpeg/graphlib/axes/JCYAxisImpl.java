package com.tortarix.vbu.mpeg.graphlib.axes;

import com.klg.jclass.chart.JCAxis;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl;
import com.tortarix.vbu.mpeg.graphlib.graphs.JCChartAdapter;

/**
 * Processes axis features for labels that are rendered into a JChart graph.
 */
public class JCYAxisImpl extends JCAxisImpl
{
    /**
     * Instantiates a new JC y axis impl.
     * 
     * @param _graphImplementation
     *            the graph implementation that owns this
     * @param _axisID
     *            the axis number
     * @param xAxisType
     *            the x axis type
     */
    public JCYAxisImpl( final BaseGraphImpl _graphImplementation,
            final int _axisID, final int xAxisType )
    {
        // Despite its name, xAxisType becomes this Y axis's initial plot type.
        super( _graphImplementation, _axisID, xAxisType );
        // getAxis casts to JCChartAdapter, so any other implementation fails with
        // ClassCastException even when assertions are off.
        assert _graphImplementation instanceof JCChartAdapter;
        JCAxis jcAxis = getAxis();
        if ( jcAxis == null )
        {
            // If the chart area has no Y axis at this index, a new one is built with true where
            // JCXAxisImpl passes false.
            jcAxis = new JCAxis( ( (JCChartAdapter) _graphImplementation )
                    .getChart().getChartArea(), true, 0 );
        }
        jcAxis.setDecimalPadded( false );
        jcAxis.setParentChart( ( (JCChartAdapter) _graphImplementation )
                .getChart() );

    }

    /**
     * Gets the axis.
     * 
     * @return the axis
     */
    @Override
    public JCAxis getAxis()
    {
        // This is looked up on every call; the result is null when no Y axis exists at this index.
        return ( (JCChartAdapter) getGraphImplementation() ).getChart()
                .getChartArea().getYAxis( getAxisNumber() );
    }
}
