package com.tortarix.vbu.mpeg.impl.util;

/**
 * Represents a range of long values.
 */
public class LongRange {
	private final long min;
	private final long max;

	/**
	 * Creates a new instance of this immutable object.
	 */
	public LongRange(long min, long max) {
		// No check that min <= max is made here; use normalized() when the order of the two values
		// is not known.
		this.min = min;
		this.max = max;
	}

	/**
	 * Creates a new LongRange instance with <code>min</code> set to the lesser
	 * of the specified values and <code>max</code> set to the greater of them.
	 */
	public static LongRange normalized(long a, long b) {
		return (a <= b) ? new LongRange(a, b) : new LongRange(b, a);
	}

	/**
	 * @return the low value in the range
	 */
	public long getMin() {
		return min;
	}

	/**
	 * @return the high value in the range
	 */
	public long getMax() {
		return max;
	}

	/**
	 * @return the number of individual values contained within the range.
	 */
	public long size() {
		// Both bounds are inclusive, so [3:5] has size 3 and [7:7] has size 1.
		return max - min + 1;
	}

	/**
	 * Tests if <code>value</code> is contained within the range.
	 */
	public boolean contains(long value) {
		return value >= min && value <= max;
	}

	/**
	 * Tests if <code>otherRange</code> is entirely contained within the range.
	 */
	public boolean contains(LongRange otherRange) {
		return contains(otherRange.min) && contains(otherRange.max);
	}

	/**
	 * Tests if <code>otherRange</code> intersects this range.
	 */
	public boolean intersects(LongRange otherRange) {
		// The bounds are inclusive, so [1:4] and [4:9] intersect, but [1:4] and [5:9] do not.
		return otherRange.max >= min && otherRange.min <= max;
	}

	/**
	 * Tests if <code>otherRange</code> intersects or adjoins this range.
	 */
	public boolean intersectsOrAdjoins(LongRange otherRange) {
		// Widens this range by one on each side, so [1:4] and [5:9] adjoin. The bound checks stop
		// min - 1 and max + 1 from wrapping around at the ends of the long range.
		return otherRange.max >= (min > Long.MIN_VALUE ? min - 1 : min)
				&& otherRange.min <= (max < Long.MAX_VALUE ? max + 1 : max);
	}

	/**
	 * Creates a new Range instance containing the lesser min value and the
	 * greater max value of this range and one other.
	 */
	public LongRange boundingRange(LongRange otherRange) {
		return new LongRange(min < otherRange.min ? min : otherRange.min, max > otherRange.max ? max
				: otherRange.max);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;

		return (obj instanceof LongRange && min == ((LongRange) obj).min && max == ((LongRange) obj).max);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Only the low 32 bits of each bound feed the hash, which still matches equals().
		return 37 * (int) min + (int) max;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "[" + min + ":" + max + "]";
	}
}
