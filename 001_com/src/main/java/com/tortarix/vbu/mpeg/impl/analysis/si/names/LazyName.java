/*
 * A node name whose text is produced by a NameComponent on first request and kept until
 * invalidateCache is called.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;

public class LazyName implements SINode.Name {
    private final NameComponent nameSource;
    private final IdentifierList identifiers;
    /**
     * Volatile so a name stored by one thread is seen by others; two threads asking at the same
     * moment may both compute it.
     */
    private volatile String cachedName;
    
    public LazyName(NameComponent nameSource, IdentifierList identifiers) {
        this.nameSource = nameSource;
        this.identifiers = identifiers;
    }
    
// Name implementation---------------------------------------------------------
    public boolean containsHtml() {
        return (nameSource != null) ? nameSource.nameContainsHTML() : false;
    }

    public String getText() {
        String name = cachedName;
        // A null result is not kept, so the next call asks the source again; with no source the
        // text stays null.
        if ((name == null) && (nameSource != null)) {
            cachedName = name = nameSource.getNameFor(identifiers);
        }
        
        return name;
    }
    
    public void invalidateCache() {
        cachedName = null;
    }
}
