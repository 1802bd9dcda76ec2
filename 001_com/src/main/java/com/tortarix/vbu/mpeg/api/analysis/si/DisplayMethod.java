/*
 * Turns subtable identifiers and a network name into display text; listeners hear of name changes.
 */
package com.tortarix.vbu.mpeg.api.analysis.si;

public interface DisplayMethod {

    public String display( SubtableIdentifier[] identifiers, String networkName );

    public void addNameChangedListener(NameChangedListener listener);

    public void removeNameChangedListener(NameChangedListener listener);
}
