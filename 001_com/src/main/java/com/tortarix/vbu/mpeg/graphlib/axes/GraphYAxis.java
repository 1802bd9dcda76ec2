package com.tortarix.vbu.mpeg.graphlib.axes;

/**
 * The Class GraphYAxis.
 */
public class GraphYAxis extends GraphAxis
{
    /**
     * Instantiates a new graph y axis.
     * 
     * @param _axisHolder
     *            the _axis holder
     * @param _axisProperties
     *            the _axis properties
     */
    public GraphYAxis( final GraphAxisImpl _axisHolder,
            final AxisProperties _axisProperties )
    {
        // Adds nothing to GraphAxis; the chart axis used comes from the implementation given.
        super( _axisHolder, _axisProperties );
    }

}
