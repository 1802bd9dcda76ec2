package com.tortarix.vbu.mpeg.api.graphs;

import java.util.List;

/**
 * Constellation graph whose points lie on a grid (QAM or PSK). Dividing a point's count by
 * getTotalSize gives its share.
 */
public interface GridConstellation extends Graph {
    /** A point of the constellation grid. */
    public static class Coordinate {
        public final int x;
        public final int y;

        public Coordinate(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * @return the points that populate the constellation graph
     */
    List<Coordinate> getValues();

    /**
     * @return the total of all values, the 100% mark for percentages
     */
    int getTotalSize();

    /**
     * @return the number of grid lines on each axis
     */
    int getGridCount();

    /**
     * @return true for a PSK constellation, false for QAM
     */
    boolean isPsk();
}
