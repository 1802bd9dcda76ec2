package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Special case of a text element responsible for drawing axis tics and labels.
 */
public class ChartAxis extends TextElement {
	/**
	 * Constant indicating that the tick origin has changed. With this event,
	 * {@link java.beans.PropertyChangeEvent#getOldValue()} and
	 * {@link java.beans.PropertyChangeEvent#getNewValue()} are {@link Double}
	 * instances.
	 */
	public static final String TICK_ORIGIN_PROPERTY = "tickOrigin";

	/**
	 * Constant indicating that the tick interval has changed. With this event,
	 * {@link java.beans.PropertyChangeEvent#getOldValue()} and
	 * {@link java.beans.PropertyChangeEvent#getNewValue()} are {@link Double}
	 * instances.
	 */
	public static final String TICK_INTERVAL_PROPERTY = "tickInterval";

	/**
	 * Constant indicating that the interval calculator has changed. With this
	 * event, {@link java.beans.PropertyChangeEvent#getOldValue()} and
	 * {@link java.beans.PropertyChangeEvent#getNewValue()} are
	 * {@link TickIntervalCalculator} instances.
	 */
	public static final String INTERVAL_CALCULATOR_PROPERTY = "intervalCalculator";

	/**
	 * Constant indicating that the minimum automatic tick interval has changed.
	 * With this event, {@link java.beans.PropertyChangeEvent#getOldValue()} and
	 * {@link java.beans.PropertyChangeEvent#getNewValue()} are {@link Double}
	 * instances.
	 */
	public static final String MIN_AUTO_TICK_INTERVAL_PROPERTY = "minAutoInterval";

	/**
	 * Constant indicating that the label provider has changed. With this event,
	 * {@link java.beans.PropertyChangeEvent#getOldValue()} and
	 * {@link java.beans.PropertyChangeEvent#getNewValue()} are
	 * {@link ValueTextProvider} instances (<code>null</code> is allowed for
	 * either).
	 */
	public static final String LABEL_PROVIDER_PROPERTY = "labelProvider";

	/**
	 * Constant indicating that the axis should (or should not) plot full
	 * gridlines at axis ticks. With this event,
	 * {@link java.beans.PropertyChangeEvent#getOldValue()} and
	 * {@link java.beans.PropertyChangeEvent#getNewValue()} are {@link Boolean}
	 * instances.
	 */
	public static final String PLOT_GRIDLINES_PROPERTY = "gridlines";

	/**
	 * Constant indicating that the axis gridline color has changed. With this
	 * event, {@link java.beans.PropertyChangeEvent#getOldValue()} and
	 * {@link java.beans.PropertyChangeEvent#getNewValue()} are {@link Color}
	 * instances.
	 */
	public static final String GRID_COLOR_PROPERTY = "gridColor";

	/** Height of the tic */
	protected static final int TICK_HEIGHT = 2;

	/** Space between the tic and the label */
	protected static final int TICK_LABEL_SPACE = 3;

	/** Padding for the tick/label interval calculation */
	private static final int TICK_PADDING = 5;

	/** Controlled axis */
	private final ChartArea.AxisKey associatedAxis;

	/** Position of the first tick on the axis */
	private double tickOrigin = 0;

	/** Interval between major axis ticks */
	private double tickInterval = 0;

	/**
	 * Minimum tick interval when recalculating automatically (can prevent an
	 * extremely small minimum length causing extremely small intervals being
	 * chosen).
	 */
	private double minAutoTickInterval = 0;

	/** Responsible for determining the tick interval */
	private TickIntervalCalculator intervalCalculator = TickIntervalCalculator.DEFAULT_INTERVAL_CALCULATOR;

	/**
	 * Optional separate provider for the label values (if omitted, the chart
	 * axis info is used).
	 */
	private ValueTextProvider labelProvider;

	/** Size cache */
	private Dimension cachedMaxLabelSize;

	/** Whether or not the axis should plot full lines at tick locations */
	private boolean plotGridLines = true;

	/** Gridline color (<code>null</code> uses the axis color) */
	private Color gridColor;

	/**
	 * Constructor: create based on an axis key. The location and name are chosen
	 * by reasonable defaults.
	 * 
	 * @param key
	 *            Axis the element is associated with
	 */
	public ChartAxis(ChartArea.AxisKey key) {
		// For keys other than X and Y the default location is null.
		this(key, getDefaultLocation(key), getDefaultName(key));
	}

	/**
	 * Constructor.
	 * 
	 * @param associatedAxis
	 *            Associated axis
	 * @param location
	 *            Element location
	 * @param name
	 *            Element name
	 */
	public ChartAxis(ChartArea.AxisKey associatedAxis, Location location, String name) {
		super(location, name);

		this.associatedAxis = associatedAxis;
	}

	/**
	 * Retrieve the axis controlled by this tic axis.
	 * 
	 * @return Associated axis
	 */
	public ChartArea.AxisKey getAssociatedAxis() {
		return associatedAxis;
	}

	/**
	 * Retrieve the default name for a tickAxis associated with a primary axis.
	 * 
	 * @param axis
	 *            Associated axis
	 * @return Default name
	 */
	static String getDefaultName(ChartArea.AxisKey axis) {
		// The name is built from the key's toString, so two axes on the same key get the same
		// default name.
		return axis.toString() + "_AXIS";
	}

	/**
	 * Retrieve the default location for a tickAxis associated with a primary
	 * axis.
	 * 
	 * @param axis
	 *            Associated axis
	 * @return Default location
	 */
	static Location getDefaultLocation(ChartArea.AxisKey axis) {
		// Only X and Y have a default side: X goes below the plot and Y to its left.
		switch (axis) {
		case X:
			return Location.SOUTH;
		case Y:
			return Location.WEST;
		}

		// Any other key falls through to here and gets no location.
		return null;
	}

	/**
	 * Retrieve the position of the first tick on the axis.
	 * 
	 * @return Tick origin
	 */
	public double getTickOrigin() {
		return tickOrigin;
	}

	/**
	 * Set the value which will be used for the first tick from the origin.
	 * 
	 * @param tickOrigin
	 *            New tick origin
	 */
	public void setTickOrigin(double tickOrigin) {
		// The change is detected with !=, so setting the same value again fires nothing.
		if (tickOrigin != this.tickOrigin) {
			double previousTickOrigin = this.tickOrigin;
			this.tickOrigin = tickOrigin;

			// The doubles are boxed and go through the Object overload, which drops the event if
			// the two values are equal.
			firePropertyChange(TICK_ORIGIN_PROPERTY, previousTickOrigin, this.tickOrigin);
			fireContentChanged();
		}
	}

	/**
	 * Retrieve the interval between ticks on the axis (in user coordinates).
	 * 
	 * @return Tick interval
	 */
	public double getTickInterval() {
		return tickInterval;
	}

	/**
	 * Set the tick interval for the axis. If the tick interval is set to zero,
	 * the axis will attempt to calculate an appropriate tick interval
	 * automatically.
	 * 
	 * @param tickInterval
	 *            Tick interval
	 * 
	 * @see #isAutoCalculatingTickIntervals()
	 */
	public void setTickInterval(double tickInterval) {
		// Zero is the signal for automatic calculation. A calculator must also be set, or no ticks
		// are drawn at all.
		if (tickInterval != this.tickInterval) {
			double previousTickInterval = this.tickInterval;
			this.tickInterval = tickInterval;

			firePropertyChange(TICK_INTERVAL_PROPERTY, previousTickInterval, this.tickInterval);
			fireContentChanged();
		}
	}

	/**
	 * Retrieve the minimum tick interval which will be used when recalculating
	 * automatically (can be zero for no minimum).
	 * 
	 * @return Minimum automatic tick interval
	 */
	public double getMinAutoTickInterval() {
		return minAutoTickInterval;
	}

	/**
	 * Set the minimum automatic tick interval. This value must be greater than
	 * zero for it to have an effect. Note that this has no effect if the
	 * interval is currently set manually.
	 * 
	 * @param minAutoTickInterval
	 *            Minimum allowable automatic tick interval
	 * 
	 * @see #isAutoCalculatingTickIntervals()
	 */
	public void setMinAutoTickInterval(double minAutoTickInterval) {
		if (minAutoTickInterval != this.minAutoTickInterval) {
			double previousMinAutoTickInterval = this.minAutoTickInterval;
			this.minAutoTickInterval = minAutoTickInterval;

			firePropertyChange(MIN_AUTO_TICK_INTERVAL_PROPERTY, previousMinAutoTickInterval, this.minAutoTickInterval);

			// This only repaints when an automatic interval is already in place. While
			// tickInterval is still zero, the next paint recalculates anyway and reads the new
			// minimum then.
			if (isAutoCalculatingTickIntervals() && (tickInterval != 0)) {
				tickInterval = 0;
				fireContentChanged();
			}
		}
	}

	/**
	 * Retrieve whether or not the axis ticks are interval are being calculated
	 * automatically (according to the {@link TickIntervalCalculator} supplied to
	 * the axis).
	 * 
	 * @return True if calculating automatically, otherwise false
	 */
	public boolean isAutoCalculatingTickIntervals() {
		return intervalCalculator != null;
	}

	/**
	 * Retrieve the calculator responsible for determining tick intervals. If
	 * this value is <code>null</code>, the axis is manually controlled.
	 * 
	 * @return Tick interval calculator
	 */
	public TickIntervalCalculator getIntervalCalculator() {
		return intervalCalculator;
	}

	/**
	 * Set the responsible for determining tick intervals. If this value is set
	 * to <code>null</code>, the minimum automatic tick interval value will be
	 * ignored.
	 * 
	 * @param intervalCalculator
	 *            New interval calculator
	 * 
	 * @see #setMinAutoTickInterval(double)
	 */
	public void setIntervalCalculator(TickIntervalCalculator intervalCalculator) {
		// This is a null-safe equality check, so setting null twice, or an equal calculator, fires
		// nothing.
		if (!(intervalCalculator != null ? intervalCalculator.equals(this.intervalCalculator) : this.intervalCalculator == null)) {
			TickIntervalCalculator previousIntervalCalculator = this.intervalCalculator;
			this.intervalCalculator = intervalCalculator;

			firePropertyChange(INTERVAL_CALCULATOR_PROPERTY, previousIntervalCalculator, this.intervalCalculator);

			// A null calculator means manual control, so the current interval is kept as it is.
			if (isAutoCalculatingTickIntervals()) {
				// Zeroing the interval makes the next paint recalculate it with the new
				// calculator. The field is set directly, so no TICK_INTERVAL event fires.
				tickInterval = 0;

				fireContentChanged();
			}
		}
	}

	/**
	 * Retrieve whether or not the axis is supposed to plot full-size gridlines
	 * at each of the tick locations.
	 * 
	 * @return True if using gridlines, otherwise false
	 */
	public boolean isPlottingGridlines() {
		return plotGridLines;
	}

	/**
	 * Set whether the chart axis should plot full-size gridlines at each of the
	 * tick locations.
	 * 
	 * @param plotGridLines
	 *            Whether to enable gridlines
	 */
	public void setPlottingGridlines(boolean plotGridLines) {
		if (this.plotGridLines != plotGridLines) {
			this.plotGridLines = plotGridLines;

			// The field has already been flipped, so the old value is rebuilt by negating it.
			firePropertyChange(PLOT_GRIDLINES_PROPERTY, !this.plotGridLines, this.plotGridLines);

			fireContentChanged();
		}
	}

	/**
	 * Retrieve the color to use for gridlines.
	 * 
	 * @return Gridline color
	 */
	public Color getGridColor() {
		return gridColor;
	}

	/**
	 * Set the color to use for gridlines. If this is <code>null</code>, the axis
	 * color will be used.
	 * 
	 * @param gridColor
	 *            Gridline color (or <code>null</code> for the axis color)
	 */
	public void setGridColor(Color gridColor) {
		if (!(gridColor != null ? gridColor.equals(this.gridColor) : this.gridColor == null)) {
			Color previousGridColor = this.gridColor;
			this.gridColor = gridColor;

			firePropertyChange(GRID_COLOR_PROPERTY, previousGridColor, this.gridColor);

			fireContentChanged();
		}
	}

	/**
	 * Retrieve the provider for axis tick labels.
	 * 
	 * @return Label provider
	 */
	public ValueTextProvider getLabelProvider() {
		return labelProvider;
	}

	/**
	 * Set the provider for axis tick labels.
	 * 
	 * @param labelProvider
	 *            New label provider
	 */
	public void setLabelProvider(ValueTextProvider labelProvider) {
		if (!(labelProvider != null ? labelProvider.equals(this.labelProvider) : this.labelProvider == null)) {
			ValueTextProvider previousLabelProvider = this.labelProvider;
			this.labelProvider = labelProvider;

			firePropertyChange(LABEL_PROVIDER_PROPERTY, previousLabelProvider, this.labelProvider);

			// Labels can change width, which changes the space the axis needs. So this is a layout
			// change, and it also clears the label size cache.
			fireLayoutChanged();
		}
	}

	/**
	 * Retrieve the label for the given value.
	 * 
	 * @param area
	 *            Associated chart area
	 * @param value
	 *            Value to retrieve the label for
	 * @return Label for value
	 */
	public String getLabelForValue(ChartArea area, double value) {
		// The field is copied to a local so the axis info can stand in without replacing the
		// field.
		ValueTextProvider labelProvider = this.labelProvider;
		if (labelProvider == null) {
			labelProvider = area.getAxis(associatedAxis);
		}

		// This falls back to plain Double.toString when the area has no info for the axis.
		return labelProvider != null ? labelProvider.getValueText(value) : Double.toString(value);
	}

	/**
	 * ${@inheritDoc}
	 */
	@Override
	public void chartAreaResized(ChartArea area) {
		super.chartAreaResized(area);

		if (isAutoCalculatingTickIntervals()) {
			// A resize changes how many axis units a label covers, so an automatic interval is
			// zeroed and recalculated at the next paint.
			tickInterval = 0;
		}
	}

	/**
	 * ${@inheritDoc}
	 */
	@Override
	public void chartAxisChanged(ChartArea.AxisKey key, ChartAxisInfo axis) {
		super.chartAxisChanged(key, axis);

		if (key == associatedAxis) {
			if (isAutoCalculatingTickIntervals()) {
				tickInterval = 0;
			}

			// A new range can change the length of the labels, so space is recalculated even when
			// the interval is set manually.
			fireLayoutChanged();
		}
	}

	/**
	 * ${@inheritDoc}
	 */
	@Override
	protected void fireLayoutChanged() {
		// The cache is cleared before listeners hear of the change, so any relayout they start
		// measures fresh label sizes.
		cachedMaxLabelSize = null;
		super.fireLayoutChanged();
	}

	/**
	 * ${@inheritDoc}
	 */
	@Override
	public Insets getSpaceRequired(ChartArea area, Graphics2D g) {
		Dimension maxLabelSize = getMaxLabelSize(area, g);

		Insets spaceUsed = new Insets(0, 0, 0, 0);
		switch (getLocation()) {
		case NORTH:
			spaceUsed.top = maxLabelSize.height + TICK_HEIGHT + TICK_LABEL_SPACE;

			// Labels centred on the end ticks stick out past the plot by half their width. For a
			// width of 31 this gives left 15 and right 16, so no pixel is lost.
			spaceUsed.left = maxLabelSize.width / 2;
			spaceUsed.right = maxLabelSize.width - spaceUsed.left;
			break;
		case EAST:
			// Labels on a vertical axis are centred on their tick, so half the label height is
			// reserved above and half below.
			spaceUsed.top = maxLabelSize.height / 2;
			spaceUsed.bottom = maxLabelSize.height - spaceUsed.top;

			spaceUsed.right = maxLabelSize.width + TICK_HEIGHT + TICK_LABEL_SPACE;
			break;
		case SOUTH:
			spaceUsed.bottom = maxLabelSize.height + TICK_HEIGHT + TICK_LABEL_SPACE;

			spaceUsed.left = maxLabelSize.width / 2;
			spaceUsed.right = maxLabelSize.width - spaceUsed.left;
			break;
		case WEST:
			spaceUsed.top = maxLabelSize.height / 2;
			spaceUsed.bottom = maxLabelSize.height - spaceUsed.top;

			spaceUsed.left = maxLabelSize.width + TICK_HEIGHT + TICK_LABEL_SPACE;
			break;
		}

		return spaceUsed;
	}

	/**
	 * ${@inheritDoc}
	 */
	@Override
	public void paint(ChartArea area, Graphics2D g, Rectangle2D outer, Rectangle2D inner) {
		// The interval must be settled before ticks are drawn. This may fire TICK_INTERVAL and
		// content events during the paint.
		updateTickInterval(area, g, inner);

		super.paint(area, g, outer, inner);

		// The caller's colour and font are restored at the end of the method.
		Color previousColor = g.getColor();
		Font previousFont = g.getFont();

		g.setColor(getColor());

		Font font = getFont();
		// A null font leaves the context's current font in use.
		if (font != null) {
			g.setFont(font);
		}

		Line2D axisLine;
		switch (getLocation()) {
		case NORTH:
			axisLine = new Line2D.Double(inner.getMinX(), outer.getMaxY(), inner.getMaxX(), outer.getMaxY());
			break;
		case EAST:
			axisLine = new Line2D.Double(outer.getMinX(), inner.getMinY(), outer.getMinX(), inner.getMaxY());
			break;
		case SOUTH:
			axisLine = new Line2D.Double(inner.getMinX(), outer.getMinY(), inner.getMaxX(), outer.getMinY());
			break;
		case WEST:
			axisLine = new Line2D.Double(outer.getMaxX(), inner.getMinY(), outer.getMaxX(), inner.getMaxY());
			break;
		default:
			// The PLOT location, and any other, draws a horizontal line through the centre of the
			// outer bounds.
			axisLine = new Line2D.Double(inner.getMinX(), outer.getCenterY(), inner.getMaxX(), outer.getCenterY());
			break;
		}
		g.draw(axisLine);

		ChartAxisInfo axis = area.getAxis(associatedAxis);
		double tickOrigin = getTickOrigin();
		double tickInterval = getTickInterval();

		// With a zero or negative interval no ticks are drawn. This also keeps the loops below
		// from running forever.
		if (tickInterval > 0) {
			// Ticks are walked downward from one step below the origin, then upward from the
			// origin, so the origin is drawn once. Example: origin 10, interval 5, range 0..20
			// gives 5, 0, then 10, 15, 20.
			double tick = tickOrigin - tickInterval;
			while (tick >= axis.getMin()) {
				// This skips steps above the range when the origin lies above the maximum.
				if (!(tick > axis.getMax())) {
					plotTick(area, g, tick, outer, inner);
				}
				tick -= tickInterval;
			}

			tick = tickOrigin;
			while (tick <= axis.getMax()) {
				// This skips steps below the range when the origin lies below the minimum.
				if (!(tick < axis.getMin())) {
					plotTick(area, g, tick, outer, inner);
				}
				tick += tickInterval;
			}
		}

		g.setFont(previousFont);
		g.setColor(previousColor);
	}

	/**
	 * Plot a tick (and label) on the axis.
	 * 
	 * @param area
	 *            Parent chart area
	 * @param g
	 *            Graphics context used for drawing
	 * @param value
	 *            Tick value
	 * @param outer
	 *            Outer bounds for the element
	 * @param inner
	 *            Inner bounds for the element
	 */
	protected void plotTick(ChartArea area, Graphics2D g, double value, Rectangle2D outer, Rectangle2D inner) {
		String text = getLabelForValue(area, value);
		Rectangle2D labelBounds = calculateTextBounds(g, text);

		// The value is converted to a pixel position along the inner bounds.
		double scaledPosition = scale(area, associatedAxis, getLocation().isVertical, value, inner);

		// Gridlines are drawn before the tick and label so they sit underneath. They are drawn
		// even when shouldPlotTick later rejects the tick.
		if (plotGridLines) {
			plotGridline(area, g, value, scaledPosition, inner, gridColor);
		}

		Line2D tickLine = null;
		Point2D textPlotOrigin = null;

		switch (getLocation()) {
		case NORTH:
			tickLine = new Line2D.Double(scaledPosition, outer.getMaxY() - TICK_HEIGHT, scaledPosition, outer.getMaxY());
			textPlotOrigin = getTextPlotOrigin(labelBounds, new Point2D.Double(tickLine.getX1(), tickLine.getY1() - TICK_LABEL_SPACE),
					HorizontalAlign.CENTRE, VerticalAlign.BOTTOM);
			break;
		case EAST:
			tickLine = new Line2D.Double(outer.getMinX(), scaledPosition, outer.getMinX() + TICK_HEIGHT, scaledPosition);
			textPlotOrigin = getTextPlotOrigin(labelBounds, new Point2D.Double(tickLine.getX2() + TICK_LABEL_SPACE, tickLine.getY1()),
					HorizontalAlign.LEFT, VerticalAlign.MIDDLE);
			break;
		case SOUTH:
			tickLine = new Line2D.Double(scaledPosition, outer.getMinY(), scaledPosition, outer.getMinY() + TICK_HEIGHT);
			textPlotOrigin = getTextPlotOrigin(labelBounds, new Point2D.Double(tickLine.getX1(), tickLine.getY2() + TICK_LABEL_SPACE),
					HorizontalAlign.CENTRE, VerticalAlign.TOP);
			break;
		case WEST:
			tickLine = new Line2D.Double(outer.getMaxX() - TICK_HEIGHT, scaledPosition, outer.getMaxX(), scaledPosition);
			textPlotOrigin = getTextPlotOrigin(labelBounds, new Point2D.Double(tickLine.getX1() - TICK_LABEL_SPACE, tickLine.getY1()),
					HorizontalAlign.RIGHT, VerticalAlign.MIDDLE);
			break;
		default:
			tickLine = new Line2D.Double(scaledPosition, outer.getCenterY(), scaledPosition, outer.getCenterY() + TICK_HEIGHT);
			textPlotOrigin = getTextPlotOrigin(labelBounds, new Point2D.Double(tickLine.getX1(), tickLine.getY2() + TICK_LABEL_SPACE),
					HorizontalAlign.CENTRE, VerticalAlign.TOP);
			break;
		}

		// drawString places text by its baseline, so the label bounds' minimum y is added to reach
		// the top of the label box.
		Rectangle2D plottedTextBounds = new Rectangle2D.Double(textPlotOrigin.getX(), textPlotOrigin.getY() + labelBounds.getMinY(),
				labelBounds.getWidth(), labelBounds.getHeight());
		// The hook sees the combined footprint of the label and its tick mark.
		plottedTextBounds.add(tickLine.getBounds2D());

		// Only the tick mark and label depend on the hook; the gridline is already drawn.
		if (shouldPlotTick(value, plottedTextBounds)) {
			g.draw(tickLine);
			g.drawString(text, (float) textPlotOrigin.getX(), (float) textPlotOrigin.getY());
		}
	}

	/**
	 * Convenience function to scale a point from axis coordinates.
	 * 
	 * @param area
	 *            Parent chart area
	 * @param axis
	 *            Axis to scale from
	 * @param vertical
	 *            Whether the axis is vertical
	 * @param value
	 *            Value to convert to the scaled location
	 * @param inner
	 *            Inner bounds for the element
	 * @return Scaled location
	 */
	protected double scale(ChartArea area, ChartArea.AxisKey axis, boolean vertical, double value, Rectangle2D inner) {
		ChartAxisInfo axisInfo = area.getAxis(axis);

		if (vertical) {
			// Screen y grows downward, so vertical axes start at the bottom edge and use a
			// negative length. Larger values then go up.
			return axisInfo.scaleFromAxis(value, inner.getMaxY(), -inner.getHeight());
		} else {
			return axisInfo.scaleFromAxis(value, inner.getMinX(), inner.getWidth());
		}
	}

	/**
	 * Plot a gridline for a tick on this axis.
	 * 
	 * @param area
	 *            Parent chart area
	 * @param g
	 *            Graphics context used for drawing
	 * @param value
	 *            Tick value
	 * @param scaledPosition
	 *            Position scaled from the value to the drawing context
	 * @param inner
	 *            Inner bounds of the element
	 * @param color
	 *            Color to draw the gridline, or <code>null</code> to use the axis
	 *            color
	 */
	protected void plotGridline(ChartArea area, Graphics2D g, double value, double scaledPosition, Rectangle2D inner, Color color) {
		Line2D gridline;

		// An axis on the east or west side draws horizontal gridlines across the whole inner area.
		if (getLocation().isVertical) {
			gridline = new Line2D.Double(inner.getMinX(), scaledPosition, inner.getMaxX(), scaledPosition);
		} else {
			gridline = new Line2D.Double(scaledPosition, inner.getMinY(), scaledPosition, inner.getMaxY());
		}

		// The colour is restored so the tick and label after it use the axis colour.
		Color pColor = g.getColor();
		if (color != null) {
			g.setColor(color);
		}
		g.draw(gridline);
		g.setColor(pColor);
	}

	/**
	 * Tick hook to decide whether or not the tick should be drawn on the axis.
	 * 
	 * @param value
	 *            Tick value
	 * @param plottedTextBounds
	 *            Current plotted text bounds
	 * @return True if the tick should be plotted, otherwise false
	 */
	protected boolean shouldPlotTick(double value, Rectangle2D plottedTextBounds) {
		// By default every tick is drawn. Subclasses can use the bounds to drop ticks whose labels
		// would overlap.
		return true;
	}

	/**
	 * Update the tick interval depending on the axis and associated interval
	 * calculator.
	 * 
	 * @param area
	 *            Parent chart area
	 * @param g
	 *            Graphics context used for drawing
	 * @param inner
	 *            Inner bounds for the element
	 */
	protected void updateTickInterval(ChartArea area, Graphics2D g, Rectangle2D inner) {
		// A manually set nonzero interval is never replaced here.
		if ((tickInterval == 0) && isAutoCalculatingTickIntervals()) {
			ChartAxisInfo axis = area.getAxis(associatedAxis);
			Dimension maxLabelSize = getMaxLabelSize(area, g);

			double labelSpace = 0, graphicSize = 0;

			switch (getLocation()) {
			case EAST:
			case WEST:
				// Pixel sizes are converted to axis units. With axis 0..100 over an inner height
				// of 200, a 12 px label plus 5 padding gives 17 px, which is 8.5 units, and
				// graphicSize is 100.
				labelSpace = axis.scaleToAxis(maxLabelSize.height + TICK_PADDING, 0, inner.getHeight());
				graphicSize = axis.scaleToAxis(inner.getHeight(), 0, inner.getHeight());
				break;
			default:
				labelSpace = axis.scaleToAxis(maxLabelSize.width + TICK_PADDING, 0, inner.getWidth());
				graphicSize = axis.scaleToAxis(inner.getWidth(), 0, inner.getWidth());
				break;
			}

			// See if we need to keep the tick interval confined to larger sizes
			if (minAutoTickInterval > 0) {
				// The minimum only counts when it is positive; zero means no minimum.
				labelSpace = Math.max(labelSpace, minAutoTickInterval);
			}

			// If the calculator returns zero, the interval is recalculated on every paint.
			setTickInterval(intervalCalculator.getPreferredMajorTickInterval(labelSpace, graphicSize));
		}
	}

	/**
	 * Retrieve the bounds needed for the largest feasible label for the axis.
	 * 
	 * @param area
	 *            Parent chart area
	 * @param g
	 *            Graphics context used for drawing
	 * @return Bounds used by all labels
	 */
	protected Dimension getMaxLabelSize(ChartArea area, Graphics2D g) {
		if (cachedMaxLabelSize == null) {
			ChartAxisInfo axis = area.getAxis(associatedAxis);
			String longestValue = getLongestLabelString(area, axis);

			Rectangle2D labelBounds = calculateTextBounds(g, longestValue);
			// The size is rounded up so fractional text bounds never give an undersized
			// reservation.
			cachedMaxLabelSize = new Dimension((int) Math.ceil(labelBounds.getWidth()), (int) Math.ceil(labelBounds.getHeight()));
		}

		// A copy is returned so callers cannot change the cached value.
		return (Dimension) cachedMaxLabelSize.clone();
	}

	/**
	 * Hook to retrieve the string representation of the largest label for the axis.
	 * 
	 * @param area
	 *            Parent chart area
	 * @param axis
	 *            Axis for the bounds
	 * @return Longest label for the axis
	 */
	protected String getLongestLabelString(ChartArea area, ChartAxisInfo axis) {
		// Only the two range ends are measured, on the assumption that they give the widest label.
		String min = getLabelForValue(area, axis.getMin());
		String max = getLabelForValue(area, axis.getMax());

		// The choice is by character count, not pixel width, and a tie picks the minimum. Example:
		// "-100.0" wins over "50.0".
		return (max.length() > min.length()) ? max : min;
	}
}
