package com.tortarix.vbu.mpeg.graphlib.axes;

/**
 * The Class GraphXAxis.
 */
public class GraphXAxis extends GraphAxis
{
    /**
     * Instantiates a new graph x axis.
     * 
     * @param _axisImplementation
     *            the _axis implementation
     * @param _axisProperties
     *            the _axis properties
     */
    public GraphXAxis( final GraphAxisImpl _axisImplementation,
            final AxisProperties _axisProperties )
    {
        // Adds nothing to GraphAxis; which chart axis it drives depends only on the implementation
        // passed in.
        super( _axisImplementation, _axisProperties );
    }

}
