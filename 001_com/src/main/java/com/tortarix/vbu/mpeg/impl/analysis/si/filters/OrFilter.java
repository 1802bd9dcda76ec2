/*
 * Combines child filters with logical OR. It checks the children in order and stops at the first
 * one that passes, so a filter with no children fails.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.filters;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;

import java.util.Collection;
import java.util.Iterator;

/** A filter which passes if any of it's children pass. (Children have
 * OR combination criteria)
 */
class OrFilter extends CompositeFilter {
  public OrFilter(Collection<? extends Filter> filters) {
    super(filters);
  }

  @Override public boolean pass(MPEGSubtable ss) {
    boolean result = false;
    // The loop condition ends the iteration once result is true, so later children are never
    // evaluated.
    for (Iterator i = childIterator(); !result && i.hasNext();) {
      result = result || ((Filter) i.next()).pass(ss);
    }
    return result;
  }

  @Override public boolean pass(IdentifierList ids) {
    boolean result = false;
    for (Iterator i = childIterator(); !result && i.hasNext();) {
      result = result || ((Filter) i.next()).pass(ids);
    }
    return result;
  }
}
