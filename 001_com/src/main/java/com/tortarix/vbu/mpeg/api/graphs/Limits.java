package com.tortarix.vbu.mpeg.api.graphs;

/**
 * Limit values for a trend graph. Each getter is meaningful only when its matching has method
 * returns true; otherwise no limit of that kind applies.
 */
public interface Limits {
    /**
     * @return whether the current trend graph has an upper limit
     */
    boolean hasUpperLimit();

    /**
     * @return the upper limit, if there is one
     */
    double getUpperLimit();

    /**
     * @return whether the current trend graph has a lower limit
     */
    boolean hasLowerLimit();

    /**
     * @return the lower limit, if there is one
     */
    double getLowerLimit();

    /**
     * @return whether the current trend graph has an upper warning limit
     */
    boolean hasUpperWarningLimit();

    /**
     * @return the upper warning limit, if there is one
     */
    double getUpperWarningLimit();

    /**
     * @return whether the current trend graph has a lower warning limit
     */
    boolean hasLowerWarningLimit();

    /**
     * @return the lower warning limit, if there is one
     */
    double getLowerWarningLimit();
}
