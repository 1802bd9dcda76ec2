/*
 * Singleton grouping that adds no identifiers and always reports itself empty.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.groupby;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;

import java.util.ArrayList;

/**
 * An empty grouping
 */
class Empty extends GroupBy {
	public static final Empty instance = new Empty();
	
	private Empty() {
		// Singleton
	}
	
	@Override
	public IdentifierList buildGroupedIdentifierList(MPEGSubtable subtable) {
		// Returns the shared empty list directly, since building a new list would add nothing to
		// it.
		return IdentifierList.EMPTY;
	}
	
	@Override
	protected void addToIdentifierList(ArrayList<SubtableIdentifier> idList, MPEGSubtable subtable) {
		// NO-OP
	}
	
	@Override
	public boolean isEmpty() {
		return true;
	}
}
