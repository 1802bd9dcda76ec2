package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.impl.util.LongRange;

/**
 * Partial implementation used for numeric display methods
 */
public abstract class NumericDisplayMethod implements DisplayMethod {
	
	/**
	 * Format a number 
	 * @param number
	 * @param params
	 * @param builder
	 */
	protected abstract void format(Number number, String params, StringBuilder builder);

	@Override
	public String display(SubtableIdentifier[] fields, String params) {
		
		// Format each field, space separated
		StringBuilder builder = new StringBuilder();
		boolean first = true;
		for (SubtableIdentifier subtableIdentifier : fields) {
			if (first) {
				first = false;
			} else {
				builder.append(" ");
			}
			
			// For a LongRange value class, use the range instead of the simple value.
			Object fieldNumValue = subtableIdentifier.getValue();
			// A LongRange is checked before getNumericValue, so a range prints as "min to max" and
			// is not reduced to one number.
			if (fieldNumValue instanceof LongRange) {
				format((LongRange)fieldNumValue, params, builder);
			} else {
				// Use the numeric value when there is one. Otherwise the raw value goes to the
				// Object overload, which prints non-numbers with toString.
				Number fieldNumber = subtableIdentifier.getNumericValue();
				if (fieldNumber != null)
					fieldNumValue = fieldNumber;
				format(fieldNumValue, params, builder);
			}
		}
		
		return builder.toString();
	}
	
	/**
	 * Format a numeric range
	 * @param range
	 * @param params
	 * @param builder
	 */
	protected void format(LongRange range, String params, StringBuilder builder) {
		// min is a Long, so format(min...) binds to the abstract Number overload at compile time.
		Long min = range.getMin();
		Long max = range.getMax();
		
		format(min, params, builder);
		// Equal bounds print once. For example, 5..5 gives "5" and 5..9 gives "5 to 9".
		if (min.compareTo(max) != 0) {
			builder.append(" to ");
			format(max, params, builder);
		}
	}
	
	/**
	 * Format an object
	 * @param value
	 * @param params
	 * @param builder
	 */
	protected void format(Object value, String params, StringBuilder builder) {
		if (value instanceof Number)
			format((Number)value, params, builder);
		else
			builder.append(value.toString());
	}
	
	/**
	 * Output depends only on the fields and params, so there is nothing to notify and listeners
	 * are ignored.
	 */
	@Override
	public void removeNameChangedListener(NameChangedListener listener) {}
	@Override
	public void addNameChangedListener(NameChangedListener listener) {}
	

}
