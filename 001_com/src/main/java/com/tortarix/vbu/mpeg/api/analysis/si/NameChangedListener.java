/*
 * Callback with no arguments, signalling only that a name changed.
 */
package com.tortarix.vbu.mpeg.api.analysis.si;

public interface NameChangedListener {

    public void nameChanged();

}
