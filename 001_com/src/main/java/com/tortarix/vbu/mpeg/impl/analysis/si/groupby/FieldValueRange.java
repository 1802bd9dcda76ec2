package com.tortarix.vbu.mpeg.impl.analysis.si.groupby;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.impl.analysis.si.GenericSubtableIdentifier;
import com.tortarix.vbu.mpeg.impl.util.LongRange;

/**
 * Establishes a value range for a single field.
 */
class FieldValueRange extends FieldValue {
	private final long interval;
	private final long startValue;
	
	/**
	 * Construct a new FieldValueRange
	 *  
	 * @param fieldName Name of the field governed by this effect
	 * @param interval Interval for the range
	 */
	public FieldValueRange(String fieldName, long interval) {
		this(fieldName, null, null, interval, 0);
	}
	
	/**
	 * Construct a new FieldValueRange
	 *  
	 * @param fieldName Name of the field governed by this effect
	 * @param mask Mask to apply to the field value before calculating its range.
	 * @param interval Interval for the range
	 */
	public FieldValueRange(String fieldName, Long mask, long interval) {
		this(fieldName, null, mask, interval, 0);
	}
	
	/**
	 * Construct a new FieldValueRange
	 *  
	 * @param fieldName Name of the field governed by this effect
	 * @param interval Interval for the range
	 * @param startValue Starting value for the range. All other values are calculated as multiples of interval offset from the startValue.
	 */
	public FieldValueRange(String fieldName, long interval, long startValue) {
		this(fieldName, null, null, interval, startValue);
	}
	
	/**
	 * Construct a new FieldValueRange
	 *  
	 * @param fieldName Name of the field governed by this effect
	 * @param alias Name under which the field is reported, or null
	 * @param mask Mask to apply to the field value before calculating its range, or null
	 * @param interval Interval for the range
	 * @param startValue Starting value for the range. All other values are calculated as multiples of interval offset from the startValue.
	 */
	public FieldValueRange(String fieldName, String alias, Long mask, long interval, long startValue) {
		super(fieldName, alias, mask);
		// Rejects zero, which would divide by zero in valueToRange, and negatives, which would
		// give inverted ranges.
		if (interval <= 0) {
			throw new IllegalArgumentException("Interval must be > 0");
		}
		this.interval = interval;
		this.startValue = startValue;
	}
	
	@Override
	protected SubtableIdentifier getMyIdentifier(MPEGSubtable subtable) {
		SubtableIdentifier myIdentifier = super.getMyIdentifier(subtable);
		
		// A missing or non-numeric value drops out of the grouping and is logged as not found,
		// whereas FieldValue keeps non-numeric values.
		if ((myIdentifier == null) || (myIdentifier.getNumericValue() == null)) {
			return null;
		}
		return new GenericSubtableIdentifier<LongRange>(
			myIdentifier.getFieldName(),
			valueToRange(myIdentifier.getNumericValue().longValue())
		) {
			// The numeric value of a bucket is its lower bound.
			@Override
			public Number getNumericValue() {
				return getValue().getMin();
			}
		};
	}
	
	/** 
	 * Convert a value to a range object based upon this FieldValueRange's configuration
	 *  
	 * @param value Value to be converted to a range
	 * 
	 * @return The range encapsulating this value as per this FieldValueRange's configuration
	 */
	protected LongRange valueToRange(long value) {
		// Compute the offset from the specified "start" of the line:
		long adj = value - startValue;
		// Java division truncates toward zero, so negative offsets are shifted first to make them
		// round down. With interval 10, start 0 and value -3, adj becomes -12 and the bucket is
		// -10..-1 rather than 0..9.
		if (adj < 0) {
			adj -= (interval - 1);
		}
		
		// Figure out the start and end of the interval:
		long intStart = ((adj / interval) * interval) + startValue;
		
		// The end is inclusive. With interval 10 and start 5, value 27 gives adj 22, so the bucket
		// is 25..34.
		final long endPoint = intStart + interval - 1;
		
		// Store the range start and end:
		return new LongRange(intStart, endPoint);
	}
}
