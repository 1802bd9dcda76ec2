package com.tortarix.vbu.mpeg.graphlib.axes;

import com.klg.jclass.chart.JCAxis;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl;
import com.tortarix.vbu.mpeg.graphlib.graphs.JCChartAdapter;

/**
 * Processes axis features for labels that are rendered into a JChart graph.
 */
public class JCXAxisImpl extends JCAxisImpl
{
    /**
     * Instantiates a new JC x axis impl.
     * 
     * @param _graphImplementation
     *            the _graph implementation
     * @param _axisID
     *            the _axis id
     * @param xAxisType
     *            the x axis type
     */
    public JCXAxisImpl( final BaseGraphImpl _graphImplementation,
            final int _axisID, final int xAxisType )
    {
        super( _graphImplementation, _axisID, xAxisType );
        // getAxis casts to JCChartAdapter, so any other implementation fails with
        // ClassCastException whether or not assertions are enabled.
        assert _graphImplementation instanceof JCChartAdapter;
        JCAxis jcAxis = getAxis();
        if ( jcAxis == null )
        {
            // If the chart area has no X axis at this index, a new one is built on it with false
            // where JCYAxisImpl passes true.
            jcAxis = new JCAxis( ( (JCChartAdapter) _graphImplementation )
                    .getChart().getChartArea(), false, 0 );
        }
        // Padding and the parent chart are set on whichever axis was found or created.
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
        // The axis is looked up on every call, not cached; the result is null when the chart area
        // has no X axis at this index.
        return ( (JCChartAdapter) getGraphImplementation() ).getChart()
                .getChartArea().getXAxis( getAxisNumber() );
    }
}
