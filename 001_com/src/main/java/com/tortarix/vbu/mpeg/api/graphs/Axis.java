package com.tortarix.vbu.mpeg.api.graphs;

/**
 * Describes one graph axis: its label, units and decimal places shown.
 */
public interface Axis {
    /**
     * @return the label of the axis
     */
    String getLabel();

    /**
     * @return the units of the axis
     */
    String getUnits();

    /**
     * @return the number of decimal places to show for the axis
     */
    int getPrecision();
}
