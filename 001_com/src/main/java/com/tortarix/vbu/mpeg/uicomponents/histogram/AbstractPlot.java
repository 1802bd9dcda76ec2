/*
 * Base for chart elements fixed at the PLOT location. paint lets the superclass draw first, then
 * has the subclass draw into the actual bounds, and last outlines those bounds while the border
 * flag is on. Changing the flag fires both a property change and a content change.
 */
package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public abstract class AbstractPlot extends ChartElement {

	public static final String DRAW_BORDER_PROPERTY = "drawBorder";

	private boolean drawBorder = true;

	public AbstractPlot(String name) {
		super(Location.PLOT, name);
	}

	@Override
	public boolean setLocation(Location loc) {
		// can't change our location
		if (loc != Location.PLOT)
			return false;

		return super.setLocation(loc);
	}

	public boolean isDrawingBorder() {
		return drawBorder;
	}

	public void setDrawBorder(boolean drawBorder) {
		if (drawBorder != this.drawBorder) {
			this.drawBorder = drawBorder;
			// The field is already updated, so !this.drawBorder is the old value.
			firePropertyChange(DRAW_BORDER_PROPERTY, !this.drawBorder,
					this.drawBorder);
			fireContentChanged();
		}
	}

	@Override
	public void paint(ChartArea area, Graphics2D g, Rectangle2D requestBounds,
			Rectangle2D actualBounds) {
		super.paint(area, g, requestBounds, actualBounds);

		// this is the physical area ...
		paintPlot(area, g, actualBounds);

		if (drawBorder) {
			Color oldC = g.getColor();
			Color plotColour = getColor();
			if (plotColour != null)
				g.setColor(plotColour);
			g.draw(actualBounds);
			g.setColor(oldC);
		}
	}

	protected abstract void paintPlot(ChartArea area, Graphics2D g,
			Rectangle2D plotArea);
}
