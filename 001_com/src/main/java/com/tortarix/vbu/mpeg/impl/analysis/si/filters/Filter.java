/*
 * Contract for a predicate that tests either a whole subtable or just a list of identifiers.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.filters;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;

public interface Filter {
  boolean pass(MPEGSubtable subtable);

  boolean pass(IdentifierList ids);
}
