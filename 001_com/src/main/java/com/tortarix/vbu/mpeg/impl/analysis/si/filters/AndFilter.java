/*
 * Combines child filters with logical AND. It checks the children in order and stops at the first
 * one that fails, so a filter with no children passes.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.filters;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;

import java.util.Collection;
import java.util.Iterator;

/** A filter which passes if all of it's children pass. (Children have
 * AND combination criteria)
 */
class AndFilter extends CompositeFilter {
  public AndFilter(Collection<? extends Filter> filters) {
    super(filters);
  }

  @Override public boolean pass(MPEGSubtable ss) {
    boolean result = true;
    // The loop condition ends the iteration once result is false, so later children are never
    // evaluated.
    for (Iterator i = childIterator(); result && i.hasNext();) {
      result = result && ((Filter) i.next()).pass(ss);
    }
    return result;
  }

  @Override public boolean pass(IdentifierList ids) {
    boolean result = true;
    for (Iterator i = childIterator(); result && i.hasNext();) {
      result = result && ((Filter) i.next()).pass(ids);
    }
    return result;
  }
}
