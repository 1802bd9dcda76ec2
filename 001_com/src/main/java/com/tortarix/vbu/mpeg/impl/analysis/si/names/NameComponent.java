/*
 * Contract for one piece of a node name: it builds its text from an identifier list and reports
 * when that text may have changed.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;

public interface NameComponent {
    public String getNameFor(IdentifierList identifiers);
    
    /**
     * Tells callers whether the text is HTML, which LazyName.containsHtml passes on.
     */
    public boolean nameContainsHTML();
    
    public void addNameChangedListener(NameChangedListener listener);
    
    public void removeNameChangedListener(NameChangedListener listener);
}
