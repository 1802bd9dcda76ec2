/*
 * Keeps a list of LongRange values sorted by start, with no two entries intersecting or adjoining,
 * in the backing list ranges. Constructors build that state by normalizing their input, and every
 * lookup binary-searches ranges on the assumption that it holds. include and exclude find the
 * affected entries with subList and rewrite them through that live view, so the changes land
 * directly in ranges at the right position. set checks a new value against both neighbours, and
 * add reuses set by first inserting a placeholder.
 */
package com.tortarix.vbu.mpeg.impl.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

/**
 * A list that contains ranges only, which are maintained in ascending order,
 * and adjoining / intersecting ranges in the list are replaced by a single
 * range.
 */
public class NormalizedRangeList extends AbstractList<LongRange> implements RandomAccess {
	/**
	 * Sorted by min with unique, disjoint, non-adjoining entries; every binary search here depends
	 * on this.
	 */
	protected final List<LongRange> ranges;

	public final static Comparator<LongRange> RANGE_START_COMPARATOR = new Comparator<LongRange>() {
		public int compare(LongRange arg0, LongRange arg1) {
			return arg0.getMin() < arg1.getMin() ? -1 : (arg0.getMin() > arg1.getMin() ? 1 : 0);
		}
	};

	public final static Comparator<LongRange> RANGE_END_COMPARATOR = new Comparator<LongRange>() {
		public int compare(LongRange arg0, LongRange arg1) {
			return arg0.getMax() < arg1.getMax() ? -1 : (arg0.getMax() > arg1.getMax() ? 1 : 0);
		}
	};

	/**
	 * Lets Collections.binarySearch compare stored ranges, by their min, against a plain Long key.
	 */
	public final static Comparator OBJECT_START_COMPARATOR = new Comparator() {
		public int compare(Object arg0, Object arg1) {
			long a = arg0 instanceof LongRange ? ((LongRange) arg0).getMin() : ((Number) arg0)
					.longValue();
			long b = arg1 instanceof LongRange ? ((LongRange) arg1).getMin() : ((Number) arg1)
					.longValue();
			return a < b ? -1 : (a > b ? 1 : 0);
		}
	};

	public NormalizedRangeList() {
		super();
		ranges = new ArrayList<LongRange>();
	}

	public NormalizedRangeList(Collection<? extends LongRange> c) {
		super();
		ranges = normalize(c);
	}

	/**
	 * The source is already normalized, so a plain copy keeps the invariant.
	 */
	public NormalizedRangeList(NormalizedRangeList c) {
		super();
		ranges = new ArrayList<LongRange>(c.ranges);
	}

	/**
	 * Normalizes the caller's list in place and adopts it as the backing store, so later edits
	 * also appear in that list.
	 */
	protected <T extends List<LongRange> & RandomAccess> NormalizedRangeList(T list, boolean direct) {
		super();
		if (!list.isEmpty()) {
			ArrayList<LongRange> c = normalize(list);
			list.clear();
			list.addAll(c);
		}
		ranges = list;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "NormalizedRangeList: " + ranges.toString();
	}

	public boolean contains(Long value) {
		int l = indexOfRangeContainingOrBelow(value);
		return l >= 0 ? get(l).contains(value) : false;
	}

	/**
	 * Returns the index of the last range whose min is at or below value. With ranges [1:3],[7:9]
	 * and value 5, the search returns -2 (insertion point 1), giving index 0; value 0 gives -1.
	 */
	public int indexOfRangeContainingOrBelow(Long value) {
		int l = Collections.binarySearch(ranges, value, OBJECT_START_COMPARATOR);
		if (l < 0) {
			// Assuming a -1 return value means the search key precedes the first
			// range, the wanted range would be
			// inserted at 0, but we want this method to give the index of the
			// previous range, which at this point
			// we don't know for sure exists, so return -1
			l = (-l - 2);
		}
		return l;
	}

	public LongRange getOverallRange() {
		return getOverallRange(ranges);
	}

	/**
	 * Because entries are sorted and disjoint, the first min and last max bound the whole list;
	 * returns null when empty.
	 */
	private static LongRange getOverallRange(List<LongRange> l) {
		switch (l.size()) {
		case 0:
			return null;
		case 1:
			return l.get(0);
		default:
			return l.get(0).boundingRange(l.get(l.size() - 1));
		}
	}

	/**
	 * Widens r by one on each side so that ranges merely adjoining r are merged too. With
	 * [1:3],[7:9], including [4:6] selects both ranges and leaves [1:9].
	 */
	public boolean include(LongRange r) {
		List<LongRange> sublist = subList(new LongRange(r.getMin() - 1, r.getMax() + 1));
		switch (sublist.size()) {
		case 0:
			// An empty result may be the immutable EMPTY_LIST, so the range is inserted by binary
			// search instead of through the view.
			insertRange(r);
			return true;

		case 1:
			LongRange subrange = sublist.get(0);
			if (r.equals(subrange)) {
				return false;
			}
			sublist.set(0, r.boundingRange(subrange));
			return true;

		default:
			r = r.boundingRange(getOverallRange(sublist));
			sublist.clear();
			sublist.add(r);
			return true;
		}
	}

	/**
	 * Finds the insertion point by min; an existing equal start means r would have overlapped and
	 * is rejected.
	 */
	private void insertRange(LongRange r) {
		int l = Collections.binarySearch(ranges, r, RANGE_START_COMPARATOR);
		if (l >= 0) {
			throw new IllegalArgumentException("Cannot insert range " + r
					+ ": a range already starts at " + r.getMin());
		}
		ranges.add(-(l + 1), r);
	}

	/**
	 * Drops every range touching r and re-adds the parts of their bounding range outside r. With
	 * [1:5],[8:12], excluding [4:9] leaves [1:3],[10:12].
	 */
	public boolean exclude(LongRange r) {
		List<LongRange> sublist = subList(r);
		if (sublist.isEmpty()) {
			return false;
		}
		LongRange boundingRange = getOverallRange(sublist);
		sublist.clear();
		if (boundingRange.getMin() < r.getMin()) {
			sublist.add(new LongRange(boundingRange.getMin(), r.getMin() - 1));
		}
		if (boundingRange.getMax() > r.getMax()) {
			sublist.add(new LongRange(r.getMax() + 1, boundingRange.getMax()));
		}
		return true;
	}

	@Override
	public void clear() {
		ranges.clear();
	}

	@Override
	public boolean isEmpty() {
		return ranges.isEmpty();
	}

	@Override
	public int size() {
		return ranges.size();
	}

	@Override
	public LongRange get(int index) {
		return ranges.get(index);
	}

	/**
	 * l is the first range whose max reaches r.min and u is just past the last range whose min is
	 * at or below r.max, so [l,u) holds exactly the ranges intersecting r. With
	 * [1:3],[7:9],[12:15] and r [4:10], l is 1 and u is 2, giving [7:9].
	 */
	List<LongRange> subList(LongRange r) {
		int l = Collections.binarySearch(ranges, new LongRange(r.getMin(), r.getMin()),
				RANGE_END_COMPARATOR);
		if (l < 0) {
			l = -(l + 1);
		}
		int u = Collections.binarySearch(ranges, new LongRange(r.getMax(), r.getMax()),
				RANGE_START_COMPARATOR);
		if (u < 0) {
			u = -(u + 1);
		} else {
			++u;
		}
		return l <= u ? ranges.subList(l, u) : Collections.EMPTY_LIST;
	}

	/**
	 * Sorts a copy by min, then sweeps once, widening the current range while the next one
	 * intersects or adjoins it. [5:6],[1:3],[4:4] becomes [1:6]. Inputs of zero or one range are
	 * returned as a copy.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<LongRange> normalize(Collection<? extends LongRange> c) {
		ArrayList<LongRange> input = new ArrayList<LongRange>(c);
		if (input.size() <= 1) {
			return input;
		}
		ArrayList<LongRange> r = new ArrayList<LongRange>(input.size());
		Collections.sort(input, RANGE_START_COMPARATOR);

		Iterator<LongRange> i = input.iterator();
		LongRange outp = i.next();
		while (i.hasNext()) {
			LongRange inp = i.next();
			if (outp.intersectsOrAdjoins(inp)) {
				outp = outp.boundingRange(inp);
			} else {
				r.add(outp);
				outp = inp;
			}
		}
		r.add(outp);
		return r;
	}

	@Override
	public Object[] toArray() {
		return ranges.toArray();
	}

	@Override
	public <T> T[] toArray(T[] ts) {
		return ranges.toArray(ts);
	}

	/**
	 * The null placeholder gives set the correct neighbours at index-1 and index+1; it is removed
	 * again if set rejects the range.
	 */
	@Override
	public void add(int index, LongRange r) {
		ranges.add(index, null);
		try {
			set(index, r);
		} catch (RuntimeException ex) {
			ranges.remove(index);
			throw ex;
		}
	}

	/**
	 * Starts are unique, so a hit by min counts only when the whole range is equal. A
	 * non-LongRange argument fails the cast.
	 */
	@Override
	public int indexOf(Object o) {
		LongRange r = (LongRange) o;
		int l = Collections.binarySearch(ranges, r, RANGE_START_COMPARATOR);
		if (l < 0) {
			return -1;
		}
		return get(l).equals(r) ? l : -1;
	}

	/**
	 * No duplicates can exist, so the first index is also the last.
	 */
	@Override
	public int lastIndexOf(Object o) {
		return indexOf(o);
	}

	@Override
	public LongRange remove(int index) {
		return ranges.remove(index);
	}

	@Override
	protected void removeRange(int fromIndex, int toIndex) {
		ranges.subList(fromIndex, toIndex).clear();
	}

	/**
	 * Rejects r unless it starts strictly after and stays clear of its left neighbour, and
	 * likewise before its right one. With [1:3],[7:9], set(1, [4:9]) fails because [4:9] adjoins
	 * [1:3].
	 */
	@Override
	public LongRange set(int index, LongRange r) {
		if (r == null) {
			throw new NullPointerException("NormalizedRangeList does not accept null values");
		}
		LongRange nearLow = index > 0 ? get(index - 1) : null;
		LongRange nearHigh = index < size() - 1 ? get(index + 1) : null;
		if (nearLow != null
				&& (nearLow.intersectsOrAdjoins(r) || RANGE_START_COMPARATOR.compare(nearLow, r) >= 0)) {
			throw new IllegalArgumentException("element " + r + " out of order at index " + index);
		}
		if (nearHigh != null
				&& (nearHigh.intersectsOrAdjoins(r) || RANGE_START_COMPARATOR.compare(r, nearHigh) >= 0)) {
			throw new IllegalArgumentException("element " + r + " out of order at index " + index);
		}
		return ranges.set(index, r);
	}
}
