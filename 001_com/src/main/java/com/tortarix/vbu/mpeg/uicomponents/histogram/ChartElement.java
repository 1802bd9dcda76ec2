package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Element of a chart displayed in a chart area.
 */
public class ChartElement {
	/**
	 * Constant indicating that the location for the object changed. With this
	 * event, {@link java.beans.PropertyChangeEvent#getOldValue()} and
	 * {@link java.beans.PropertyChangeEvent#getNewValue()} are {@link Location}
	 * instances.
	 */
	public static final String LOCATION_PROPERTY = "location";

	/**
	 * Constant indicating that the layout for the object has changed (this will
	 * force recalculation of element layout).
	 */
	public static final String LAYOUT_PROPERTY = "layout";

	/**
	 * Constant indicating that the content for the object has changed (this may
	 * force inner recalculation of element layout but does not necessitate
	 * external recalculation).
	 */
	public static final String CONTENT_PROPERTY = "content";

	/**
	 * Constant indicating that the background has changed. With this event,
	 * {@link java.beans.PropertyChangeEvent#getOldValue()} and
	 * {@link java.beans.PropertyChangeEvent#getNewValue()} are {@link Color}
	 * instances (<code>null</code> is allowed for either).
	 */
	public static final String BACKGROUND_PROPERTY = "background";

	/**
	 * Constant indicating that the color has changed. With this event,
	 * {@link java.beans.PropertyChangeEvent#getOldValue()} and
	 * {@link java.beans.PropertyChangeEvent#getNewValue()} are {@link Color}
	 * instances.
	 */
	public static final String COLOR_PROPERTY = "color";

	/**
	 * Location of the element within the chart area.
	 */
	public enum Location {
		/** North side of the chart */
		NORTH(false),

		/** East side of the chart */
		EAST(true),

		/** South side of the chart */
		SOUTH(false),

		/** West side of the chart */
		WEST(true),

		/** Plot for the chart */
		PLOT(false);

		/** Whether the location is vertical or not */
		public final boolean isVertical;

		/**
		 * Constructor.
		 *
		 * @param isVertical
		 *            Whether the location is vertical
		 */
		Location(boolean isVertical) {
			// EAST and WEST run along the chart's height. PLOT counts as horizontal.
			this.isVertical = isVertical;
		}
	}

	/** Element's location within the chart area */
	private Location location;

	/** Element's background (or <code>null</code> if transparent) */
	private Color background;

	/** Name of the element */
	private final String name;

	/** Property change handler */
	private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	/**
	 * Basic color used for the element (as appropriate) when recoloring the
	 * chart.
	 */
	protected Color color;

	/**
	 * Constructor.
	 *
	 * @param location
	 *            Location of the new element
	 * @param name
	 *            Name for the element (for searching)
	 */
	protected ChartElement(Location location, String name) {
		this.location = location;
		this.name = name;
	}

	/**
	 * Determine the space needed by the element to draw itself appropriately.
	 *
	 * @param area
	 *            Parent chart area (allows accessing of axes ranges and insets)
	 * @param g
	 *            Graphics context used for drawing
	 * @return Size required
	 */
	public Insets getSpaceRequired(ChartArea area, Graphics2D g) {
		// By default an element reserves no space around the plot.
		return new Insets(0, 0, 0, 0);
	}

	/**
	 * Paint the chart element.
	 *
	 * @param area
	 *            Parent chart area
	 * @param g
	 *            Graphics context used for drawing
	 * @param outer
	 *            Outer bounds of the element
	 * @param inner
	 *            Inner bounds of the element (constrained to the plot drawing
	 *            area)
	 */
	public void paint(ChartArea area, Graphics2D g, Rectangle2D outer, Rectangle2D inner) {
		// A null background draws nothing, and the previous paint is restored after filling.
		if (background != null) {
			Paint previousPaint = g.getPaint();
			g.setPaint(background);
			g.fill(outer);
			g.setPaint(previousPaint);
		}
	}

	/**
	 * Notification that the element has been added to the specified chart area.
	 *
	 * @param area
	 *            Parent chart area
	 */
	public void addedToChart(ChartArea area) {
		// Provided as hook method
	}

	/**
	 * Notification that the element has been removed from the specified chart
	 * area.
	 *
	 * @param area
	 *            Parent chart area
	 */
	public void removedFromChart(ChartArea area) {
		// Provided as hook method
	}

	/**
	 * Notification sent by the chart area that the specified chart axis has
	 * changed.
	 *
	 * @param key
	 *            Axis that changed
	 * @param axis
	 *            New value of the axis
	 */
	public void chartAxisChanged(ChartArea.AxisKey key, ChartAxisInfo axis) {
		// Provided as hook method
	}

	/**
	 * Notification sent by the chart area that the size has changed.
	 *
	 * @param area
	 *            Parent area
	 */
	public void chartAreaResized(ChartArea area) {
		// Provided as hook method
	}

	/**
	 * Retrieve the location of the element.
	 *
	 * @return Location of the element within the chart area
	 */
	public Location getLocation() {
		return location;
	}

	/**
	 * Replace the element's location within the chart area.
	 *
	 * @param location
	 *            New location
	 * @return Always true
	 */
	public boolean setLocation(Location location) {
		// No equality check is made here. The event is dropped by the Object overload when the
		// location is unchanged, no layout event fires, and the result is always true.
		Location previousLocation = this.location;
		this.location = location;

		firePropertyChange(LOCATION_PROPERTY, previousLocation, this.location);

		return true;
	}

	/**
	 * Retrieve the background of the element.
	 *
	 * @return Element's background (or <code>null</code> if transparent)
	 */
	public Color getBackground() {
		return background;
	}

	/**
	 * Replace the background for the element.
	 *
	 * @param background
	 *            New element background, or <code>null</code> for no background
	 *            (transparent)
	 */
	public void setBackground(Color background) {
		// Null-safe equality, so repeating the same background fires nothing. A new background
		// counts only as a content change.
		if (!(background != null ? background.equals(this.background) : this.background == null)) {
			Color previousBackground = this.background;
			this.background = background;

			firePropertyChange(BACKGROUND_PROPERTY, previousBackground, this.background);

			fireContentChanged();
		}
	}

	/**
	 * Retrieve the name of the element.
	 *
	 * @return Name of the element
	 */
	public String getName() {
		return name;
	}

	/**
	 * Notify that the layout for the element has changed.
	 */
	protected void fireLayoutChanged() {
		// Fixed false-to-true values make the event fire on every call, since the overloads drop
		// events whose old and new values are equal.
		firePropertyChange(LAYOUT_PROPERTY, false, true);
	}

	/**
	 * Notify that the content for the element has changed.
	 */
	protected void fireContentChanged() {
		// This uses the same fixed false-to-true values as the layout event, so it always fires.
		firePropertyChange(CONTENT_PROPERTY, false, true);
	}

	/**
	 * Add a property change listener to the element.
	 *
	 * @param listener
	 *            Listener to add
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}

	/**
	 * Add a property change listener to the element.
	 *
	 * @param propertyName
	 *            Name of property to listen to
	 * @param listener
	 *            Listener to add
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Remove a property change listener from the element.
	 *
	 * @param listener
	 *            Listener to remove
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}

	/**
	 * Remove a property change listener from the element.
	 *
	 * @param propertyName
	 *            Name of property the listener is attached to
	 * @param listener
	 *            Listener to remove
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * Fire a property change event.
	 *
	 * @param propertyName
	 *            Name of changed property
	 * @param oldValue
	 *            Previous value of the property
	 * @param newValue
	 *            New value of the property
	 */
	protected void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		// Equal boolean values produce no event.
		if (oldValue != newValue) {
			firePropertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
		}
	}

	/**
	 * Fire a property change event.
	 *
	 * @param propertyName
	 *            Name of changed property
	 * @param oldValue
	 *            Previous value of the property
	 * @param newValue
	 *            New value of the property
	 */
	protected void firePropertyChange(String propertyName, int oldValue, int newValue) {
		if (oldValue != newValue) {
			firePropertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
		}
	}

	/**
	 * Fire a property change event.
	 *
	 * @param propertyName
	 *            Name of changed property
	 * @param oldValue
	 *            Previous value of the property
	 * @param newValue
	 *            New value of the property
	 */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// Values that are equal by equals, or both null, produce no event.
		if (!(newValue != null ? newValue.equals(oldValue) : oldValue == null)) {
			firePropertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
		}
	}

	/**
	 * Fire a property change event.
	 *
	 * @param event
	 *            Property change event to fire
	 */
	protected void firePropertyChange(PropertyChangeEvent event) {
		pcs.firePropertyChange(event);
	}

	/**
	 * Retrieve whether there are listeners on the given property name.
	 *
	 * @param propertyName
	 *            Name of property to retrieve listeners for
	 * @return Whether there are listeners on the property
	 */
	protected boolean hasListeners(String propertyName) {
		return pcs.hasListeners(propertyName);
	}

	/**
	 * Retrieve the color of the element.
	 *
	 * @return Element's color
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Replace the color of the element.
	 *
	 * @param color
	 *            New element color, or <code>null</code> for no color
	 */
	public void setColor(Color color) {
		// The field is always assigned; events fire only when the new colour differs from the old
		// one, with null-safe comparison.
		Color previousColor = this.color;
		this.color = color;

		if (!(this.color != null ? this.color.equals(previousColor) : previousColor == null)) {
			firePropertyChange(COLOR_PROPERTY, previousColor, color);

			fireContentChanged();
		}
	}
}
