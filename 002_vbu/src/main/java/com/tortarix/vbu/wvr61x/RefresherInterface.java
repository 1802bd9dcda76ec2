/*
 * Declares a single clear() operation for implementing types.
 */
package com.tortarix.vbu.wvr61x;

public interface RefresherInterface
{
    public void clear();
}

//EOF
