/*
 * A fixed set of axis descriptions, each pairing a label and a unit string with the number of
 * decimal places to show; the getters return exactly the constructor values.
 */
package com.tortarix.vbu.mpeg.api.graphs;

public enum StandardAxis implements Axis {
    
    
    /**
     * The finest units here (microseconds, milliseconds, bps) show one decimal place, and every
     * coarser unit shows three.
     */
    TIME_MICROSECONDS("Time", "microseconds", 1),
    TIME_MILLISECONDS("Time", "milliseconds", 1),
    TIME_SECONDS("Time", "seconds", 3),
    TIME_MINUTES("Time", "minutes", 3),
    TIME_HOURS("Time", "hours", 3),
    BITRATE_BITS("Bitrate", "bps", 1),
    BITRATE_KILOBITS("Bitrate", "kbps", 3),
    BITRATE_MEGABITS("Bitrate", "Mbps", 3)
    ;

    private final String label;
    private final String units;
    private final int precision;

    private StandardAxis(String label, String units, int precision) {
        this.label = label;
        this.units = units;
        this.precision = precision;
    }
    
    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getPrecision() {
        return precision;
    }

    @Override
    public String getUnits() {
        return units;
    }
}
