/*
 * Contract for reserving a port, handed back wrapped in Validated, and later releasing it by
 * number.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.Validated;

public interface PortAllocator {
    Validated<Integer> reservePort() throws IllegalStateException;

    void releasePort(int port) throws IllegalStateException;
}
