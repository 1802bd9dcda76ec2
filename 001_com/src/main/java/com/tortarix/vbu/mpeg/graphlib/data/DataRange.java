package com.tortarix.vbu.mpeg.graphlib.data;

/**
 * A range of data values, from a minimum to a maximum.
 */
public class DataRange {

	private double min;
	private double max;

	public DataRange(double min, double max) {
		this.min = min;
		this.max = max;
	}

	public double getMin() {
		return min;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public double getMax() {
		return max;
	}

	public void setMax(double max) {
		this.max = max;
	}

	/**
	 * Widen the range by the given percentage of its span, half at each end. For example,
	 * 0..100 widened by 20 becomes -10..110.
	 * @param percent how much wider the range gets, in percent of its span
	 */
	public void widenRange(int percent) {
		double margin = (max - min) * percent / 200.0;
		min -= margin;
		max += margin;
	}
}
