package com.tortarix.vbu.mpeg.uicomponents.histogram;

/**
 * Value holder for a histogram axis.
 */
public class ChartAxisInfo implements ValueTextProvider {
	/** Axis description (used as a label) */
	private final String description;

	/** Minimum axis value */
	private final double min;

	/** Total axis length */
	private final double length;

	/** Provider of text for the axis */
	private final ValueTextProvider textProvider;

	/**
	 * Constructor.
	 *
	 * @param description
	 *            Axis label
	 * @param min
	 *            Minimum axis value
	 * @param max
	 *            Maximum axis value
	 *
	 * @see #ChartAxisInfo(String, double, double, ValueTextProvider)
	 */
	public ChartAxisInfo(String description, double min, double max) {
		this(description, min, max, null);
	}

	/**
	 * Constructor.
	 *
	 * @param description
	 *            Axis label
	 * @param min
	 *            Minimum axis value
	 * @param max
	 *            Maximum axis value
	 * @param textProvider
	 *            Provider of text for the axis
	 */
	public ChartAxisInfo(String description, double min, double max, ValueTextProvider textProvider) {
		this.description = description;
		this.min = min;
		// Only the minimum and the length are kept. A max below min gives a negative length, and
		// max equal to min gives zero.
		length = max - min;
		this.textProvider = textProvider;
	}

	/**
	 * Retrieve the description for the axis.
	 *
	 * @return Axis label
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Retrieve the minimum axis value (equivalent to the `min' parameter for the
	 * constructor).
	 *
	 * @return Minimum axis value
	 */
	public double getMin() {
		return min;
	}

	/**
	 * Retrieve the maximum axis value.
	 *
	 * @return Maximum axis value
	 */
	public double getMax() {
		// The maximum is recomputed from min + length, so it can differ in the last bits from the
		// max passed in.
		return min + length;
	}

	/** {@inheritDoc} */
	@Override
	public String getValueText(double value) {
		// Without a text provider, values are shown with Double.toString.
		return this.textProvider != null ? this.textProvider.getValueText(value) : Double.toString(value);
	}

	/**
	 * Retrieve the provider for text for the axis.
	 *
	 * @return Text provider
	 */
	public ValueTextProvider getTextProvider() {
		return textProvider;
	}

	/**
	 * Convert from axis coordinates to a location on the graphics context.
	 *
	 * @param axisPos
	 *            Position on the axis to be converted
	 * @param min
	 *            Coordinate of the axis minimum on the context
	 * @param length
	 *            Length of the axis on the context (negative if minimum is at
	 *            maximum)
	 * @return Converted location
	 */
	public double scaleFromAxis(double axisPos, double min, double length) {
		// For axis 0..100, a context min of 50 and a length of 200, the value 25 maps to 100. A
		// zero-length axis divides by zero here.
		return min + (axisPos - this.min) / this.length * length;
	}

	/**
	 * Convert from graphics context coordinates (such as mouse coordinates) to a
	 * value on the axis.
	 *
	 * @param pos
	 *            Position on the context to be converted
	 * @param min
	 *            Coordinate of the axis minimum on the context
	 * @param length
	 *            Length of the axis on the context
	 * @return Converted value on the axis
	 */
	public double scaleToAxis(double pos, double min, double length) {
		// This is the inverse of scaleFromAxis: position 100 with min 50 and length 200 on axis
		// 0..100 gives 25.
		return this.min + (pos - min) / length * this.length;
	}
}
