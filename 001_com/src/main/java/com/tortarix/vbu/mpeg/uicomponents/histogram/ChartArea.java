package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * <p>
 * Provides a component capable of drawing chart elements that exist outside the
 * chart area as well as drawing the data inside the chart area.
 * </p>
 * <p>
 * ChartElement instances can be added and removed using addChartElement and
 * removeChartElement. ChartElement instances must be added before they are used
 * because the ChartArea may decide to place them at different places depending
 * upon how the data changes or other reasons.
 * </p>
 * <p>
 * The contents of ChartElement instances must be thought of as being multiple
 * renderers that are controlled by a manager. The actual renderers must be
 * instantiated in the implementation of ChartElement.
 * </p>
 * 
 */
public class ChartArea extends JComponent implements PropertyChangeListener {
	/** List of chart elements that are part of this chart area. */
	private final List<ChartElement> chartElements = new ArrayList<ChartElement>();
	/** Cache of the space required by each ChartElement. */
	private final Map<ChartElement, Insets> insetsCache = new HashMap<ChartElement, Insets>();
	/** Quick reference from the unique names to the element. */
	private final Map<String, ChartElement> elementsByName = new HashMap<String, ChartElement>();
	/**
	 * Insets taken by all the elements outside of the plot area to the edges of
	 * the whole area.
	 */
	private Insets plotAreaInsets;
	/** Cached plot area, as a double. */
	private Rectangle2D cachedPlotArea;
	/** Axis representation for the chart area. */
	private final EnumMap<AxisKey, ChartAxisInfo> axes = new EnumMap<AxisKey, ChartAxisInfo>(
			AxisKey.class);
	/** Is this component being painted, which prevents from repainting. */
	private boolean inPaint = false;
	/** Do we want to support tooltips. */
	private boolean supportTooltips = false;

	/** Axis defined by the ChartArea. */
	public static enum AxisKey {
		/** X axis. */
		X,
		/** Y axis. */
		Y,
		/**
		 * Z axis. This one is rarely used since histogram area are always drawn
		 * on a single plane.
		 */
		Z;
	}

	/**
	 * Constructor.
	 */
	public ChartArea() {
		super();

		setOpaque(true);
		// This 5-pixel border reaches getInsets and is added to every side of the plot area
		// insets.
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// Create axes with default values
		axes.put(AxisKey.X, new ChartAxisInfo("X", 0, 1));
		// X and Y start with a 0 to 1 range; Z has no default entry.
		axes.put(AxisKey.Y, new ChartAxisInfo("Y", 0, 1));
	}

	/**
	 * Set the axis data for a given key. This will automatically notify all the
	 * renderers that the axis has changed and they will update themselves.
	 * 
	 * @param axisKey
	 *            Key of the axis to set.
	 * @param axisInfo
	 *            Data of the axis.
	 */
	public void setAxis(final AxisKey axisKey, final ChartAxisInfo axisInfo) {
		// The axis is stored before notifying, so elements calling getAxis see the new value.
		axes.put(axisKey, axisInfo);

		// Inform every ChartElement that the axis had changed
		for (ChartElement element : chartElements) {
			element.chartAxisChanged(axisKey, axisInfo);
		}
	}

	/**
	 * Retrieve the description of an axis.
	 * 
	 * @param key
	 *            Key of the axis which description must be queried.
	 * @return The ChartAxisInfo.
	 */
	public ChartAxisInfo getAxis(final AxisKey key) {
		return axes.get(key);
	}

	@Override
	public void removeAll() {
		super.removeAll();

		// Clearing Swing children alone would leave chart elements attached, so they are removed
		// here too.
		removeAllElements();
	}

	/**
	 * Add a new chart element.
	 * 
	 * @param element
	 *            Element to add to the chart area.
	 * @return True when the element has been added, false when this time was
	 *         already part of the chart.
	 */
	public boolean addChartElement(final ChartElement element) {
		return addChartElement(element, -1);
	}

	/**
	 * Add a new chart element at a given index. Elements are painted in list
	 * order and each one is placed relative to the elements before it at the
	 * same location. An index out of range appends the element at the end.
	 * 
	 * @param element
	 *            Element to add to the chart area.
	 * @param index
	 *            Index at which the element is added.
	 * @return True when the element has been added, false when this time was
	 *         already part of the chart.
	 */
	public boolean addChartElement(final ChartElement element, int index) {
		// An index of -1 or past the end appends, which is how the single-argument overload adds
		// at the end.
		if (index < 0 || index > chartElements.size()) {
			index = chartElements.size();
		}

		// Add the element if it was not already part of the list
		if (!chartElements.contains(element)) {
			chartElements.add(index, element);
			// A second element with the same name replaces the first in the lookup, and removing
			// either element drops that name.
			elementsByName.put(element.getName(), element);
			plotAreaInsets = null;
			cachedPlotArea = null;

			// Attach runs after the element is listed, so addedToChart sees it already in the
			// chart.
			attach(element);
			return true;
		}

		return false;
	}

	/**
	 * Remove a chart element. The expected behaviour can be defined with the
	 * ChartElement itself.
	 * 
	 * @param element
	 *            Element to be removed.
	 * @return True if the element is not part of the chart anymore, false when
	 *         this time was not part of this chart.
	 */
	public boolean removeChartElement(final ChartElement element) {
		return removeChartElement(element, element.getLocation());
	}

	/**
	 * Remove a chart element, given the location it is removed from.
	 * 
	 * @param element
	 *            Element to be removed.
	 * @param location
	 *            Location of the element to remove.
	 * @return True if the element is not part of the chart anymore, false when
	 *         this time was not part of this chart.
	 */
	public boolean removeChartElement(final ChartElement element,
			final ChartElement.Location location) {
		boolean removed;

		// Remove the element and its internal data if it was part of the
		// chart
		removed = chartElements.remove(element);
		if (removed) {
			elementsByName.remove(element.getName());
			detach(element);
			removeLayoutFromCache(element);
		}

		return removed;
	}

	/**
	 * Retrieve one of the chart element using its name.
	 * 
	 * @param name
	 *            Name of the chart element to retrieve.
	 * @return The ChartElement associated with this name. Can return null if
	 *         this element does not exist.
	 */
	public ChartElement getElementByName(final String name) {
		return elementsByName.get(name);
	}

	/**
	 * Attach a chart element, which means refreshing it, adding listeners, and
	 * so on.
	 * 
	 * @param element
	 *            Element to attach.
	 */
	protected void attach(final ChartElement element) {
		element.addedToChart(this);
		element.addPropertyChangeListener(this);
	}

	/**
	 * Detach a chart element, which means removing resources requested to it,
	 * listeners, and so on.
	 * 
	 * @param element
	 *            Element to detach.
	 */
	protected void detach(final ChartElement element) {
		// Cleanup the element
		element.removePropertyChangeListener(this);
		element.removedFromChart(this);
	}

	/**
	 * Remove a layout from the cache. This will be forcing a complete
	 * recomputation of the layout of the chart, including the size of the ticks
	 * / labels / frame that is needed on each side of it.
	 * 
	 * @param element
	 *            Element that has changed the design and which layout must be
	 *            invalidated.
	 */
	protected void removeLayoutFromCache(final ChartElement element) {
		Insets removed = insetsCache.remove(element);

		// Only attempt to force a new layout if the element was in the cache
		if (removed != null) {
			// The plot area only depends on cached insets, so it is reset only when this element
			// had contributed to them.
			plotAreaInsets = null;
			cachedPlotArea = null;
		}
	}

	/**
	 * Empties the chart element list.
	 */
	public void removeAllElements() {
		// Every element is detached before the list is cleared, so each gets removedFromChart and
		// loses this listener.
		for (ChartElement element : chartElements) {
			detach(element);
		}

		chartElements.clear();
		insetsCache.clear();
		elementsByName.clear();

		plotAreaInsets = null;
		cachedPlotArea = null;
	}

	@Override
	public void propertyChange(final PropertyChangeEvent event) {
		// Force a recomputation of the layout when we need it
		if (event.getPropertyName().equals("location")) {
			// For a location change the old value is the previous location and the source is the
			// element itself.
			elementLocationChanged((ChartElement) event.getSource(),
					(ChartElement.Location) event.getOldValue());
		} else if (event.getPropertyName().equals("layout")) {
			elementLayoutChanged((ChartElement) event.getSource());
		} else if (event.getPropertyName().equals("content")) {
			elementContentChanged((ChartElement) event.getSource());
		}
	}

	/**
	 * Called when the ChartElement had its location changed. The element is
	 * removed from the chart and added back at the end of the element list.
	 * 
	 * @param element
	 *            ChartElement which location has been changed.
	 * @param oldLocation
	 *            Old location where the element used to be.
	 */
	protected void elementLocationChanged(final ChartElement element,
			final ChartElement.Location oldLocation) {
		// We must move the element from its old location to its new location,
		// which includes updating the collections from inside the chart area.
		// For simplicity, remove the element from the ChartArea then re-add
		// it. This will restart its renderer and the implementation of the
		// ChartElement must try optimizing the case where nothing needs to
		// happen where possible.
		removeChartElement(element, oldLocation);
		// The element is re-appended at the end, so it becomes the last painted and outermost at
		// its new location.
		addChartElement(element);
	}

	/**
	 * Called when the size of the ChartElement had been changed and the
	 * positions of the elements must be recomputed.
	 * 
	 * @param element
	 *            ChartElement which size has been changed.
	 */
	protected void elementLayoutChanged(final ChartElement element) {
		// Going to force a full relayout instead of only the one from this
		// element
		removeLayoutFromCache(element);
		// revalidate lets the next paint rebuild the insets and plot area from the cleared cache.
		revalidate();
	}

	/**
	 * Called when the content of one of the elements had changed and the
	 * component must be repainted.
	 * 
	 * @param element
	 *            ChartElement which content has changed.
	 */
	protected void elementContentChanged(final ChartElement element) {
		// TODO: This could repaint only a part of the chart area
		// We need the whole chart for now. Do not force the repaint if we are
		// rendering inside the paint method of this component.
		if (!inPaint) {
			// Elements may report content changes while being painted; repainting then would
			// schedule another paint for every paint.
			repaint();
		}
	}

	/**
	 * Convert from model space to screen space coordinate.
	 * 
	 * @param axis
	 *            Axis to use for the conversion.
	 * @param modelValue
	 *            Value of the data point in model space.
	 * @return Position of the data point in screen space.
	 */
	public double modelToComponent(final AxisKey axis, final double modelValue) {
		Rectangle2D plotArea = getPlotArea(null);
		ChartAxisInfo axisInfo = axes.get(axis);

		switch (axis) {
		case X:
			return axisInfo.scaleFromAxis(modelValue, plotArea.getX(),
					plotArea.getWidth());
		case Y:
			// Y uses the bottom edge as origin and a negative height, flipping direction because
			// screen y grows downward.
			return axisInfo.scaleFromAxis(modelValue, plotArea.getMaxY(),
					-plotArea.getHeight());
		}
		// Axes other than X and Y, such as Z, pass through unchanged. No Z entry is created by
		// default, so axisInfo is not used here.
		return modelValue;
	}

	/**
	 * Convert from screen space to model space coordinate.
	 * 
	 * @param axis
	 *            Axis to use for the conversion.
	 * @param screenValue
	 *            Value of the data point in screen space.
	 * @return Position of the data point in model space.
	 */
	public double componentToModel(final AxisKey axis, final double screenValue) {
		Rectangle2D plotArea = getPlotArea(null);
		ChartAxisInfo axisInfo = axes.get(axis);

		switch (axis) {
		case X:
			return axisInfo.scaleToAxis(screenValue, plotArea.getX(),
					plotArea.getWidth());
		case Y:
			// Uses the same bottom-origin, negative-height mapping as modelToComponent, so the two
			// conversions invert each other.
			return axisInfo.scaleToAxis(screenValue, plotArea.getMaxY(),
					-plotArea.getHeight());
		}
		// As in modelToComponent, values on other axes pass through unchanged.
		return screenValue;
	}

	/**
	 * Convert a 2D point from model space to screen space.
	 * 
	 * @param point
	 *            Point in model space.
	 * @return Point in screen space.
	 */
	public Point2D modelToComponent(final Point2D point) {
		return new Point2D.Double(modelToComponent(AxisKey.X, point.getX()),
				modelToComponent(AxisKey.Y, point.getY()));
	}

	/**
	 * Convert a rectangle from model space to screen space.
	 * 
	 * @param rect
	 *            Rectangle in model space.
	 * @return Rectangle in screen space.
	 */
	public Rectangle2D modelToComponent(final Rectangle2D rect) {
		// No rotation will ever occur so we can get the final rectangle by
		// taking the border points
		Point2D.Double firstPoint = new Point2D.Double(
				modelToComponent(AxisKey.X, rect.getMinX()),
				modelToComponent(AxisKey.Y, rect.getMinY()));
		Point2D.Double secondPoint = new Point2D.Double(
				modelToComponent(AxisKey.X, rect.getMaxX()),
				modelToComponent(AxisKey.Y, rect.getMaxY()));
		Rectangle2D result = new Rectangle2D.Double();
		// The Y flip swaps which corner is the minimum; setFrameFromDiagonal normalizes the
		// corners so width and height stay non-negative.
		result.setFrameFromDiagonal(firstPoint, secondPoint);
		return result;
	}

	/**
	 * Convert a point from screen space to model space.
	 * 
	 * @param point
	 *            Point in screen space.
	 * @return Point in model space.
	 */
	public Point2D componentToModel(final Point2D point) {
		return new Point2D.Double(componentToModel(AxisKey.X, point.getX()),
				componentToModel(AxisKey.Y, point.getY()));
	}

	/**
	 * Convert a rectangle from screen space to model space.
	 * 
	 * @param rect
	 *            Rectangle in screen space.
	 * @return Rectangle in model space.
	 */
	public Rectangle2D componentToModel(final Rectangle2D rect) {
		// No rotation will ever occur so we can get the final rectangle by
		// taking the border points
		Point2D.Double firstPoint = new Point2D.Double(
				componentToModel(AxisKey.X, rect.getMinX()),
				componentToModel(AxisKey.Y, rect.getMinY()));
		Point2D.Double secondPoint = new Point2D.Double(
				componentToModel(AxisKey.X, rect.getMaxX()),
				componentToModel(AxisKey.Y, rect.getMaxY()));
		Rectangle2D result = new Rectangle2D.Double();
		// As in modelToComponent, the diagonal is normalized after the Y flip.
		result.setFrameFromDiagonal(firstPoint, secondPoint);
		return result;
	}

	// //////////////////////////////////////////////////////////
	// Drawing Methods
	// //////////////////////////////////////////////////////////

	/**
	 * Return the available space for drawing the data (the bars or lines). This
	 * area is less or equal to the local bounds of the component.
	 * 
	 * This function returns a rectangle defined by floating point coordinates
	 * because some elements will define their layout in regard to this plot
	 * area and doing it "live" is going to make it possible to scale or move
	 * the area slowly, with no jitter.
	 * 
	 * @param g2
	 *            Graphics object that will be used to draw the element. Leave
	 *            it to null if the rendering hasn't started yet. Precise values
	 *            will not be available until it is provided.
	 * @return Drawable area into which the plot must be drawn using this
	 *         particular chart area. The returned object is the cached plot
	 *         area.
	 */
	protected Rectangle2D getPlotArea(final Graphics2D g2) {
		if (cachedPlotArea == null) {
			Insets insets = getPlotAreaInsets(g2);

			// The returned rectangle is the cache itself, so callers must not modify it. It is
			// rebuilt after a resize, a layout change or element removal.
			cachedPlotArea = adjustRectangle(SwingUtilities.getLocalBounds(this),
					insets);
		}
		return cachedPlotArea;
	}

	/**
	 * Paint the Component.
	 * 
	 * @param g
	 *            Graphics that will be used during paint.
	 */
	@Override
	protected void paintComponent(final Graphics g) {
		// The flag is raised before any element paints, so their content events do not trigger
		// repaint.
		inPaint = true;
		// A copy is painted on so the paint and composite changes below do not leak into the
		// caller's Graphics.
		Graphics2D g2 = (Graphics2D) g.create();

		// Clear the background
		Rectangle localBounds = SwingUtilities.getLocalBounds(this);
		if (isOpaque()) {
			g2.setPaint(getBackground());
			g2.fill(localBounds);
		}
		g2.setComposite(AlphaComposite.SrcOver);

		// Render the children
		paintElements(g2, localBounds, getPlotArea(g2));

		g2.dispose();

		// Note that we are working on a copy of the graphics so dispose(er)
		// will not surprise the Swing thread later on
		inPaint = false;
	}

	/**
	 * Paint all elements.
	 * 
	 * @param g2
	 *            Graphics object that will be used for painting.
	 * @param bounds
	 *            Area that is used to paint the component.
	 * @param plotArea
	 *            Plot area for the chart.
	 */
	protected void paintElements(final Graphics2D g2, final Rectangle2D bounds,
			final Rectangle2D plotArea) {
		// Position the elements according to their own needs
		Insets thickness = new Insets(0, 0, 0, 0);

		for (ChartElement element : chartElements) {
			Rectangle2D elementPosition = bounds.getBounds2D();
			// Side elements read their cached insets without a check; paintComponent computes
			// getPlotArea(g2) first, which fills insetsCache for every element.
			Insets spaceRequired = insetsCache.get(element);

			// Set the position of the element just after drawing, using the
			// information of the previously rendered elements
			switch (element.getLocation()) {
			case NORTH:
				thickness.top += spaceRequired.top;
				// NORTH elements stack outward from the plot area, so the running thickness grows
				// before positioning and each element sits just above the previous one. Example:
				// plot y=40, first top 20 gives y=20, then a second top 15 gives y=5.
				elementPosition.setRect(bounds.getX(), plotArea.getY()
						- thickness.top, bounds.getWidth(), spaceRequired.top);
				break;
			case SOUTH:
				// SOUTH elements are positioned before the thickness grows, so the first one
				// starts right at the plot bottom. Example: plot bottom 200, first bottom 20 at
				// y=200, next one at y=220.
				elementPosition.setRect(bounds.getX(), plotArea.getY()
						+ plotArea.getHeight() + thickness.bottom,
						bounds.getWidth(), spaceRequired.bottom);
				thickness.bottom += spaceRequired.bottom;
				break;
			case EAST:
				// Like SOUTH, EAST places the element first and then widens the running thickness,
				// stacking rightward from the plot edge.
				elementPosition.setRect(plotArea.getX() + plotArea.getWidth()
						+ thickness.right, bounds.getY(),
						spaceRequired.right, bounds.getHeight());
				thickness.right += spaceRequired.right;
				break;
			case WEST:
				// Like NORTH, WEST grows the thickness first so the element's left edge lands
				// outside everything already stacked on that side.
				thickness.left += spaceRequired.left;
				elementPosition.setRect(plotArea.getX() - thickness.left,
						bounds.getY(), spaceRequired.left, bounds.getHeight());
				break;
			case PLOT:
				if (spaceRequired != null) {
					// The PLOT element adds to all four running thicknesses, so its rectangle
					// wraps the plot area plus every earlier stacked element, and later side
					// elements are pushed further out.
					thickness.top += spaceRequired.top;
					thickness.left += spaceRequired.left;
					thickness.bottom += spaceRequired.bottom;
					thickness.right += spaceRequired.right;
				}

				elementPosition.setRect(plotArea.getX() - thickness.left,
						plotArea.getY() - thickness.top, plotArea.getWidth()
								+ thickness.left + thickness.right,
						plotArea.getHeight() + thickness.top
								+ thickness.bottom);
				break;
			default:
				break;
			}

			// Paint the element
			element.paint(this, g2, elementPosition, plotArea);
		}
	}

	/**
	 * Adjust the area of the rectangle as needed.
	 * 
	 * @param area Area to use as a base for the adjustement.
	 * @param adjustement Adjustement to remove.
	 * @return A rectangle which have been adjusted according to the values defined
	 *  in adjustement.
	 */
	private static Rectangle2D adjustRectangle(final Rectangle2D area,
			final Insets adjustement) {
		// Resize the plot area
		Rectangle2D plotArea = area.getBounds2D();
		plotArea.setRect(plotArea.getX() + adjustement.left,
				plotArea.getY() + adjustement.top,
				plotArea.getWidth() - (adjustement.left + adjustement.right),
				plotArea.getHeight() - (adjustement.top + adjustement.bottom));

		return plotArea;
	}

	/**
	 * Retrieve the insets defining where each one of the elements is going to
	 * be drawn. This allows computing the usable space for drawing the data,
	 * which us the other thing to compute beforehand.
	 * 
	 * @param g2
	 *            Graphics used for rendering the ChartArea.
	 * @return Insets defining the space taken by the ChartElements around the
	 *         chart. The insets are applied starting from the plot area and
	 *         moving toward the external edge.
	 */
	private Insets getPlotAreaInsets(Graphics2D g2) {
		// Precompute the amount of space required by each element. The more
		// precise
		// computation will be done during rendering but this allow us to
		// precisely know how much place we have for rendering the data.
		// Once this is computed, this is cached.
		if (plotAreaInsets == null) {
			Insets axesInsets;
			Graphics2D tempGraphics = null;

			if (g2 == null) {
				// Without a caller Graphics, a temporary one is taken from the component;
				// getGraphics returns null while the component is not displayable, so elements may
				// then receive null.
				tempGraphics = (Graphics2D) getGraphics();
				g2 = tempGraphics;
			}

			plotAreaInsets = new Insets(0, 0, 0, 0);
			axesInsets = new Insets(0, 0, 0, 0);

			// Compute the thickness of each item
			for (ChartElement element : chartElements) {
				Insets insets;
				insets = insetsCache.get(element);
				if (insets == null) {
					// Insets are asked of each element once and cached until removeLayoutFromCache
					// or removeAllElements drops them.
					insets = element.getSpaceRequired(this, g2);
					insetsCache.put(element, insets);
				}

				// Add this insert to the sides
				switch (element.getLocation()) {
				case NORTH:
					plotAreaInsets.top += insets.top;
					// A NORTH or SOUTH element's left and right needs do not stack; only the
					// widest one matters, so they are kept with max rather than summed.
					axesInsets.left = Math.max(axesInsets.left, insets.left);
					axesInsets.right = Math.max(axesInsets.right, insets.right);
					break;
				case SOUTH:
					plotAreaInsets.bottom += insets.bottom;
					axesInsets.left = Math.max(axesInsets.left, insets.left);
					axesInsets.right = Math.max(axesInsets.right, insets.right);
					break;
				case EAST:
					// EAST and WEST elements contribute their top and bottom overflow by max,
					// mirroring the NORTH and SOUTH handling.
					axesInsets.top = Math.max(axesInsets.top, insets.top);
					axesInsets.bottom = Math.max(axesInsets.bottom,
							insets.bottom);
					plotAreaInsets.right += insets.right;
					break;
				case WEST:
					axesInsets.top = Math.max(axesInsets.top, insets.top);
					axesInsets.bottom = Math.max(axesInsets.bottom,
							insets.bottom);
					plotAreaInsets.left += insets.left;
					break;
				case PLOT:
					// PLOT elements add to every side, since they surround the plot area itself.
					plotAreaInsets.top += insets.top;
					plotAreaInsets.bottom += insets.bottom;
					plotAreaInsets.left += insets.left;
					plotAreaInsets.right += insets.right;
				}
			}

			// Get the bigger value between the providers and the axes values
			Insets componentInsets = getInsets();
			// Each side takes the larger of the stacked sum on that side and the widest overflow
			// from perpendicular elements, plus the border. Example: WEST left 30, NORTH left 10,
			// border 5 gives left 35.
			plotAreaInsets.top = Math.max(plotAreaInsets.top, axesInsets.top)
					+ componentInsets.top;
			plotAreaInsets.bottom = Math.max(plotAreaInsets.bottom,
					axesInsets.bottom) + componentInsets.bottom;
			plotAreaInsets.left = Math.max(plotAreaInsets.left, axesInsets.left)
					+ componentInsets.left;
			plotAreaInsets.right = Math.max(plotAreaInsets.right,
					axesInsets.right) + componentInsets.right;

			// Only the Graphics obtained here is disposed; a caller-supplied g2 stays owned by the
			// caller.
			if (tempGraphics != null) {
				tempGraphics.dispose();
			}
		}

		return plotAreaInsets;
	}

	/**
	 * Overridden to notify the chart elements when the chart area is resized.
	 */
	@Override
	public void setBounds(final int x, final int y, final int width,
			final int height) {
		// Detect resize
		boolean resized = width != getWidth() || height != getHeight();

		super.setBounds(x, y, width, height);

		if (resized) {
			// Reset the frame used to implement the layout from the precomputed
			// cache
			cachedPlotArea = null;
			for (ChartElement element : chartElements) {
				element.chartAreaResized(this);
			}
		}
	}

	/**
	 * Set if this component supports tooltips or not. Note that tooltips are
	 * disabled by default.
	 * 
	 * @param supportTooltips
	 *            Change to true to enable tooltip support, false to disable
	 *            it.
	 */
	public void setSupportTooltips(final boolean supportTooltips) {
		// Change the registry to the tooltip manager if we go from a support to
		// no support or from a no support to support
		if (supportTooltips != this.supportTooltips) {
			this.supportTooltips = supportTooltips;

			// Detect if we are (un)registering before the addNotify/removeNotify
			// of this component
			if (isDisplayable()) {
				if (this.supportTooltips) {
					ToolTipManager.sharedInstance().registerComponent(this);
				} else {
					ToolTipManager.sharedInstance().unregisterComponent(this);
				}
			}
		}
	}

	@Override
	public void addNotify() {
		super.addNotify();

		// Registers here for tooltips enabled before the component was displayable.
		if (supportTooltips) {
			ToolTipManager.sharedInstance().registerComponent(this);
		}
	}

	@Override
	public void removeNotify() {
		// Unregisters before super.removeNotify so the shared manager does not keep this
		// component.
		if (supportTooltips) {
			ToolTipManager.sharedInstance().unregisterComponent(this);
		}

		super.removeNotify();
	}

	@Override
	public String getToolTipText(final MouseEvent event) {
		// Default behaviour has been to forward to the tooltip computation at a
		// given point
		return supportTooltips ? getToolTipAt(componentToModel(event.getPoint()))
				: null;
	}

	/**
	 * Computes (if available) the tooltip to display when the mouse hovers this
	 * point in the chart area. This allows displaying information about the
	 * data points in a tooltip, which is off the chart area.
	 * 
	 * @param pointInData
	 *            Point at which the mouse is hovering, in model space.
	 * @return Tooltip to display at this point or null if we are hovering a
	 *         location where there is no data point or where the chart does not
	 *         support tooltips.
	 */
	protected String getToolTipAt(final Point2D pointInData) {
		// The returned tooltip text is html of the content of the message with
		// a paragraph
		StringBuilder tooltipText = new StringBuilder();

		if (buildToolTipText(pointInData, tooltipText)) {
			// An empty text yields null, so no empty tooltip is shown even when the position is
			// valid.
			if (tooltipText.length() > 0) {
				tooltipText.insert(0, "<html><p>");
				tooltipText.append("</p></html>");

				return tooltipText.toString();
			}
		}
		return null;
	}

	/**
	 * Build the tooltip text for this mouse position. The default
	 * implementation is not returning any tooltip text but derived classes must
	 * implement this to return their data.
	 * 
	 * @param pointInData
	 *            Coordinates in model space where the mouse is hovering.
	 * @param tooltipText
	 *            Builder in which the elements will write the tooltip text that
	 *            will be displayed by Swing.
	 * @return True if the mouse was at a valid position, false otherwise.
	 */
	protected boolean buildToolTipText(final Point2D pointInData,
			final StringBuilder tooltipText) {
		return false;
	}

	/**
	 * Set the title of one axis.
	 * 
	 * @param axis
	 *            Axis which title is modified.
	 * @param axisTitle
	 *            New title for this axis.
	 */
	public void setAxisTitle(final AxisKey axis, final String axisTitle) {
		// Change the title of the axis
		ChartAxisInfo chartAxisInfo = getAxis(axis);
		// With no existing axis the range falls back to 0 to 0 and no text provider.
		setAxis(axis, new ChartAxisInfo(axisTitle,
				chartAxisInfo != null ? chartAxisInfo.getMin() : 0,
				chartAxisInfo != null ? chartAxisInfo.getMax() : 0,
				chartAxisInfo != null ? chartAxisInfo.getTextProvider() : null));
	}

	/**
	 * Set the range represented by this axis.
	 * 
	 * @param axis
	 *            Axis which range is modified.
	 * @param start
	 *            Value of the first point of the axis.
	 * @param end
	 *            Value of the last point of the axis.
	 */
	public void setAxisRange(final AxisKey axis, final double start,
			final double end) {
		// Change the range represented by the axis
		ChartAxisInfo chartAxisInfo = getAxis(axis);
		// With no existing axis the description defaults to the enum name, such as "X".
		setAxis(axis, new ChartAxisInfo(chartAxisInfo != null ? chartAxisInfo
				.getDescription() : axis.toString(), start, end,
				chartAxisInfo != null ? chartAxisInfo.getTextProvider() : null));
	}

	/**
	 * Define the labels that are used for this axis.
	 * 
	 * @param axis
	 *            Axis which labels are modified.
	 * @param valueTextProvider
	 *            Provider of the label texts to use for this axis.
	 */
	public void setAxisLabelProvider(final AxisKey axis,
			final ValueTextProvider valueTextProvider) {
		ChartAxisInfo chartAxisInfo = getAxis(axis);
		// Only the provider changes; title and range are kept, or default to the enum name and 0
		// to 0.
		setAxis(axis, new ChartAxisInfo(chartAxisInfo != null ? chartAxisInfo
				.getDescription() : axis.toString(),
				chartAxisInfo != null ? chartAxisInfo.getMin() : 0,
				chartAxisInfo != null ? chartAxisInfo.getMax() : 0,
				valueTextProvider));
	}
}
