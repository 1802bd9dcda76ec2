package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Chart element implementation for an axis label.
 */
public class ChartAxisLabel extends ChartLabel {
	/** Controlled axis */
	private final ChartArea.AxisKey associatedAxis;

	/**
	 * Constructor: create based on an axis key. The location and name are chosen
	 * by reasonable defaults.
	 *
	 * @param key
	 *            Axis the label is associated with
	 */
	public ChartAxisLabel(ChartArea.AxisKey key) {
		// The label takes the same default side as the ChartAxis for the same key.
		this(key, ChartAxis.getDefaultLocation(key), getDefaultName(key));
	}

	/**
	 * Constructor.
	 *
	 * @param key
	 *            Associated axis
	 * @param location
	 *            Label location
	 */
	public ChartAxisLabel(ChartArea.AxisKey key, Location location) {
		this(key, location, getDefaultName(key));
	}

	/**
	 * Constructor.
	 *
	 * @param associatedAxis
	 *            Associated axis
	 * @param location
	 *            Label location
	 * @param name
	 *            Label name
	 */
	public ChartAxisLabel(ChartArea.AxisKey associatedAxis, Location location, String name) {
		super(location, name);

		this.associatedAxis = associatedAxis;
	}

	/**
	 * Retrieve the default name for a label associated with a primary axis.
	 *
	 * @param axis
	 *            Associated axis
	 * @return Default name
	 */
	static String getDefaultName(ChartArea.AxisKey axis) {
		return axis.toString() + "_LABEL";
	}

	/**
	 * Retrieve the axis described by this label.
	 *
	 * @return Associated axis
	 */
	public ChartArea.AxisKey getAssociatedAxis() {
		return associatedAxis;
	}

	/**
	 * ${@inheritDoc}
	 */
	@Override
	protected Point2D getLabelAlignmentPoint(Rectangle2D labelBounds, Rectangle2D inner) {
		// A label on a vertical side is centred on the plot's height; otherwise it is centred on
		// the plot's width. The other coordinate comes from the label's own bounds.
		if (getLocation().isVertical) {
			return new Point2D.Double(labelBounds.getCenterX(), inner.getCenterY());
		} else {
			return new Point2D.Double(inner.getCenterX(), labelBounds.getCenterY());
		}
	}

	/**
	 * ${@inheritDoc}
	 */
	@Override
	public void addedToChart(ChartArea area) {
		super.addedToChart(area);

		// The text is taken from the area's axis as soon as the label joins the chart.
		setTextFromAxis(area.getAxis(associatedAxis));
	}

	/**
	 * ${@inheritDoc}
	 */
	@Override
	public void chartAxisChanged(ChartArea.AxisKey key, ChartAxisInfo axis) {
		super.chartAxisChanged(key, axis);

		// Changes to other axes leave this label alone.
		if (key == associatedAxis) {
			setTextFromAxis(axis);
		}
	}

	/**
	 * Hook method to retrieve the text for the chart axis.
	 *
	 * @param axis
	 *            Origin chart axis
	 */
	protected void setTextFromAxis(ChartAxisInfo axis) {
		// With no axis info the current text is kept.
		if (axis != null) {
			setText(axis.getDescription());
		}
	}
}
