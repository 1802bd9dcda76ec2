package com.tortarix.vbu.mpeg.graphlib.graphs.frippery;

/**
 * A data set whose value is shown as its share of a total, for example a pie chart slice.
 */
public interface PercentageOccupancy {
    /**
     * Work out this data set's share of the total.
     * @param total the total this data set is a part of
     * @return the share in percent
     */
    double setPercentageOccupancy(double total);

    /** @return the share in percent last worked out */
    double getPercentageOccupancy();
}
