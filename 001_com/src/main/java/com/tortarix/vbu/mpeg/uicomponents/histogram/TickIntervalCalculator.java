package com.tortarix.vbu.mpeg.uicomponents.histogram;

/**
 * Interface for calculator for the tick interval for the major ticks on a histogram (usually displayed
 * as the vertical bars).
 */
public interface TickIntervalCalculator {
	double getPreferredMajorTickInterval(double range, double maximumTickInterval);
	
	public static TickIntervalCalculator DEFAULT_INTERVAL_CALCULATOR = new TickIntervalCalculator() {
		private final double[] PREFERRED = { 1.0, 2.0, 5.0, 10.0 };
		
		@Override
		public double getPreferredMajorTickInterval(final double range, final double maximumTickInterval) {
			// A zero range falls back to 1, or to the maximum interval if that is smaller, so the
			// logarithm below stays defined.
			final double adjustedRange = range == 0 ? Math.min(1.0, maximumTickInterval) : range;
			// Example: range 37 gives exponent 1, tick size 10 and remainder 3.7, so 5 is picked
			// and the interval is 50 before the cap. The cast truncates toward zero, so any range
			// below 1 uses tick size 1 and picks 1.
			final int base10exp = (int) Math.log10(adjustedRange);
			final double tickSize = Math.pow(10.0, base10exp);
			final double adjustedRangeRemainder = (adjustedRange / tickSize);
			double retval = maximumTickInterval;
			
			// Choose the next drawing level from the preferred range as one we're within
			// in the current tick size.
			for (final double rangeVal : PREFERRED) {
				// The tolerance lets a remainder that rounding has pushed just past a preferred
				// step still pick that step.
				if ( (rangeVal - adjustedRangeRemainder) > -0.0001) {
					retval = rangeVal * tickSize;
					break;
				}
			}
			
			// But the tick size has to fit within the display!
			if (retval > maximumTickInterval) {
				retval = maximumTickInterval;
			}
			return retval;
		}
	};
}
