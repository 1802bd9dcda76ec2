/*
 * Maps a number to one of a fixed list of colours by clamping it into a range and rounding to the
 * nearest index.
 */
package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.Color;

public abstract class ColourScale {
    public abstract int getDiscreteColourCount();
    public abstract Color getColour(int index);
    public Color getColourForValue(double value, double minValue, double maxValue) {
        // For example, 30 in the range 0 to 100 with 11 colours gives 0.3 × 10 = 3, so index 3.
        // Values outside the range clamp to the first or last colour.
        double proportion = (value - minValue) / (maxValue - minValue);
        if (proportion < 0.0) {
            proportion = 0.0;
        }
        if (proportion > 1.0) {
            proportion = 1.0;
        }

        return getColour((int) Math.round(proportion * (getDiscreteColourCount() - 1)));
    }
    /**
     * The axis's min and max serve as the range.
     */
    public Color getColourOnScale(double value, ChartAxisInfo info) {
        return getColourForValue(value, info.getMin(), info.getMax());
    }
}
