/*
 * Marker interface with no methods, used to type features for Availability.
 */
package com.tortarix.vbu.mpeg.avail;

public interface AvailableFeature
{
}
