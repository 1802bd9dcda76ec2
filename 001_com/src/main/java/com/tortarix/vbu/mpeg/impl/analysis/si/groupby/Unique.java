/*
 * Singleton grouping that uses all of a subtable's identifiers, so each distinct identifier set
 * forms its own group. It is never empty, and a null subtable gives no identifiers.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.groupby;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;

import java.util.ArrayList;

/**
 * A group-by which includes the table's full identifier list in the resulting grouping.
 */
class Unique extends GroupBy {
	public static final Unique instance = new Unique();
	
	private Unique() {
		// Singleton
	}
	
	@Override
	public IdentifierList buildGroupedIdentifierList(MPEGSubtable subtable) {
		// Wraps the subtable's identifiers directly rather than filling a temporary list through
		// addToIdentifierList.
		return (subtable != null) ?
			new IdentifierList(subtable.getIdentifiers()) :
			IdentifierList.EMPTY;
	}
	
	@Override
	protected void addToIdentifierList(ArrayList<SubtableIdentifier> idList, MPEGSubtable subtable) {
		if (subtable != null) {
			idList.addAll(subtable.getIdentifiers());
		}
	}
	
	@Override
	public boolean isEmpty() {
		return false;
	}
}
