/*
 * Base for filters built from an ordered list of child filters. Subclasses walk the children
 * through childIterator, and toString nests each child's own description.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.filters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/** Convenience base class for filters which contain children. */
public abstract class CompositeFilter implements Filter {
  private final Collection<Filter> childFilters;

  public CompositeFilter(Collection<? extends Filter> filters) {
    // Copying into an ArrayList keeps the caller's order and shields the filter from later changes
    // to the passed collection.
    childFilters = new ArrayList<Filter>(filters);
  }

  @Override public String toString() {
    String str =
        getClass().getName()
            + " ("
            + "contains " + childFilters.size() + " children)"
            + "\n";
    // With no children, only the header line is produced.
    if (childFilters.size() > 0) {
      str +="Children {\n";
      for (Iterator i = childFilters.iterator(); i.hasNext();) {
        str += ((Filter) i.next()).toString();
      }
      str += "}\n\n";
    }
    return str;
  }

  protected Iterator childIterator() {
    return childFilters.iterator();
  }
}
