/*
 * Callback receiving the new Standard after the active standard changes.
 */
package com.tortarix.vbu.mpeg.api.analysis.standard;

public interface StandardChangeListener
{
    public void standardChanged(Standard newStandard);
}
