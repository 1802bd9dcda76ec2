package com.tortarix.vbu.mpeg.graphlib.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.graphlib.axes.AxisProperties;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * X values of a graph drawn against the time of day: every batch is placed against the offset
 * that the first batch set.
 */
class XYDataSetTest {

    @Test
    void aBatchStartingWithAHoleKeepsTheTimeOfDayOffset() {
        XYDataSet data = new PlainDataSet();
        data.setXPlotType(AxisProperties.SIMPLE_DATE_FORMAT);
        data.setUseOffset(true);

        data.setXData(new Long[] {1000L, 2000L});
        long offset = data.getXOffset();
        data.setXData(new Long[] {null, 3000L});

        assertEquals(3000L - offset, data.getXData()[1], 0.0);
    }

    /** A data set whose values are only the ones handed to it. */
    private static class PlainDataSet extends XYDataSet {
        @Override protected List getXValues() { return Collections.emptyList(); }
        @Override protected List getYValues() { return Collections.emptyList(); }
        @Override public double getXScaleFactor(int xPlotType) { return 1; }
        @Override public boolean fetchData() { return false; }
        @Override public List fetchInvalidBands() { return Collections.emptyList(); }
        @Override public double fetchVerticalLimit(boolean highLimit) { return 0; }
        @Override public boolean supportsXPlotType(int newPlotType) { return true; }
        @Override public boolean supportsYPlotType(int newPlotType) { return true; }
    }
}
