/*
 * Groups by several GroupBy children at once. Each child, in list order, appends its identifiers
 * to the same shared list. The composite counts as empty only when every child is empty.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.groupby;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A composite grouping
 */
class Composite extends GroupBy {
	private final List<GroupBy> children;
	
	/** Construct from a list of group-by statements */
	public Composite(Collection<? extends GroupBy> groupBys) {
		// Copies the given collection, so later changes to the caller's collection do not change
		// the children.
		children = new ArrayList<GroupBy>(groupBys);
	}
	
	/** Construct from an array of group-by statements */
	public Composite(GroupBy ... groupBys) {
		this(Arrays.asList(groupBys));
	}
	
	@Override
	protected void addToIdentifierList(ArrayList<SubtableIdentifier> idList, MPEGSubtable subtable) {
		// The order of the children sets the order of identifiers in the resulting list.
		for (GroupBy g : children) {
			g.addToIdentifierList(idList, subtable);
		}
	}
	
	@Override
	public boolean isEmpty() {
		for (GroupBy g : children) {
			if (! g.isEmpty()) {
				return false;
			}
		}
		// A composite with no children is also empty.
		return true;
	}
}
