package com.tortarix.vbu.mpeg.impl.physical.ip;

/**
 * Package-private: only types in this package can implement or call it.
 */
interface DatabaseSizeValidator {

    /**
     * Determine if the MulticastDatabase of the associated interface is full.
     *
     * @return The database status.
     */
    public boolean isDatabaseFull();
}
