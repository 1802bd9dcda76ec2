/*
 * Adapts an X and a Y axis description into GraphLib axis properties by choosing display units
 * that suit the visible range, and derives the factors that convert raw values into those units.
 * Calls to adaptXAxisForRange or adaptYAxisForRange replace the adapted axis and its scale
 * together, so the labels, units, precision and scaling stay consistent. Axes that are not
 * StandardAxis pass through unchanged.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.graphs.Axis;
import com.tortarix.vbu.mpeg.api.graphs.StandardAxis;
import com.tortarix.vbu.mpeg.graphlib.axes.AxisProperties;

class GraphLibAxisAdapter extends AxisProperties {
    private final int yPlotType;
    private final Axis xAxis;
    private final Axis yAxis;

    private Axis adaptedX;
    private Axis adaptedY;

    private double scaleX;
    private double scaleY;

    GraphLibAxisAdapter(int yPlotType, Axis xAxis, Axis yAxis) {
        this.yPlotType = yPlotType;
        this.xAxis = xAxis;
        this.yAxis = yAxis;

        // Starts both axes at range 0, so millisecond axes stay in milliseconds and bit-rate axes
        // switch to megabits.
        adaptXAxisForRange(0D);
        adaptYAxisForRange(0D);
    }

    void adaptXAxisForRange(double xRange) {
        if (xAxis instanceof StandardAxis) {
            this.adaptedX = adaptForRange((StandardAxis)xAxis, xRange);
        }
        else {
            this.adaptedX = xAxis;
        }

        this.scaleX = scale(xAxis, adaptedX);
    }

    void adaptYAxisForRange(double yRange) {
        if (yAxis instanceof StandardAxis) {
            this.adaptedY = adaptForRange((StandardAxis)yAxis, yRange);
        }
        else {
            this.adaptedY = yAxis;
        }

        this.scaleY = scale(yAxis, adaptedY);
    }

    private Axis adaptForRange(StandardAxis axis, double range) {
       // Only the magnitude matters, so a negative span such as -9000 is treated as 9000.
       if (range < 0) range = -range;

       switch (axis) {
            case TIME_MILLISECONDS:
                if (range <= 4000) {
                    axis = StandardAxis.TIME_MILLISECONDS;
                    break;
                }
                else {
                    // The missing break is intended: the range is converted to seconds and falls
                    // into the TIME_SECONDS case, so 90000 ms becomes 90 s and stays in seconds,
                    // while 600000 ms becomes 600 s and selects minutes.
                    axis = StandardAxis.TIME_SECONDS;
                    range /= 1000d;
                }

            case TIME_SECONDS:
                if (range <= 120)
                    axis = StandardAxis.TIME_SECONDS;
                else if (range <= 7200)
                    axis = StandardAxis.TIME_MINUTES;
                else
                    axis = StandardAxis.TIME_HOURS;

                break;

            case BITRATE_BITS:
                // Bits are always shown as megabits whatever the range; any other axis is returned
                // unchanged.
                axis = StandardAxis.BITRATE_MEGABITS;
        }

        return axis;
    }

    private double scale(Axis actual, Axis adapted) {
        double factor = 1d;

        if (actual instanceof StandardAxis) {
            StandardAxis ca = (StandardAxis)actual;
            StandardAxis sa = (StandardAxis)adapted;

            // A millisecond source shown in any coarser unit is first divided down to seconds, so
            // for milliseconds shown as minutes the factor is 1/1000/60.
            if (ca == StandardAxis.TIME_MILLISECONDS && sa != StandardAxis.TIME_MILLISECONDS)
                factor /= 1000d;

            switch (sa) {
                case TIME_MINUTES:
                    factor /= 60d;
                    break;

                case TIME_HOURS:
                    factor /= 3600d;
                    break;

                case BITRATE_MEGABITS:
                    switch (ca) {
                        case BITRATE_BITS:
                            factor = 1d/(1000000d);
                    }
                    break;
            }
        }

        // Multiplies by 10 to the adapted precision, so the values become integers holding that
        // many decimal digits; with precision 2, 1.5 minutes becomes 150.
        factor *= Math.pow(10, adapted.getPrecision());

        return factor;
    }

    double getXScaleFactor() {
        return Math.pow(10d, adaptedX.getPrecision());
    }

    double getYScaleFactor() {
        // This is the reciprocal of the X form: precision 2 gives 0.01 here but 100 for X.
        return Math.pow(10d, -adaptedY.getPrecision());
    }

    long scaleX(long x, long xOffset) {
        // Subtracts the offset before scaling and truncates toward zero when casting to long.
        return (long)(scaleX * (x - xOffset));
    }

    long scaleY(long y) {
        return (long)(scaleY * y);
    }

    @Override
    public String getAxisLabel(int axis, boolean includeUnits) {
        String label;

        // Only the axis id equal to yPlotType uses the Y axis; every other id is described by the
        // X axis.
        if (yPlotType == axis)
            label = adaptedY.getLabel();
        else
            label = adaptedX.getLabel();

        if (includeUnits)
            label += " (" + getAxisUnits(axis) + ")";

        return label;
    }

    @Override
    public String getAxisUnits(int axis) {
        if (yPlotType == axis)
            return adaptedY.getUnits();
        else
            return adaptedX.getUnits();
    }

    @Override
    public int getDefaultPrecision(int axis) {
        if (yPlotType == axis)
            return adaptedY.getPrecision();
        else
            return adaptedX.getPrecision();
    }
}
