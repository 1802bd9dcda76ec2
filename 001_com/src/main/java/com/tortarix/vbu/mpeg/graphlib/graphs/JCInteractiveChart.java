package com.tortarix.vbu.mpeg.graphlib.graphs;

import static com.tortarix.vbu.mpeg.client.theme.GraphScheme.GraphColour.CURSOR;
import static com.tortarix.vbu.mpeg.client.theme.GraphScheme.GraphColour.CURSOR_LABEL;
import static com.tortarix.vbu.mpeg.client.theme.GraphScheme.GraphColour.CURSOR_SYMBOL;
import static com.tortarix.vbu.mpeg.client.theme.GraphScheme.GraphColour.DRAG_BOX;
import static com.tortarix.vbu.mpeg.client.theme.GraphScheme.GraphColour.INVALID_BAND;
import static com.tortarix.vbu.mpeg.client.theme.GraphScheme.GraphColour.INVALID_LINE;
import static com.tortarix.vbu.mpeg.client.theme.GraphScheme.GraphColour.LIMIT_BAND;
import static com.tortarix.vbu.mpeg.client.theme.GraphScheme.GraphColour.LIMIT_LINE;
import static com.tortarix.vbu.mpeg.client.theme.GraphScheme.GraphColour.OUTLINE;
import static com.tortarix.vbu.mpeg.client.theme.GraphScheme.GraphColour.ZERO_LINE;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartTypeFormat;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.customizer.ChartCustomizer;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.graphlib.data.DataRange;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.CursorPosition;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.LimitBand;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.LimitLine;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.MouseInputListener;

/**
 * This class implements a interactive chart layer on top of the JClass chart
 * class. It results in a better looking chart in particular for charts that
 * feature a large number of points in the content. It also provides a number of
 * decorations such as positions for points of interest and coloured backgrounds
 * representing acceptable/unacceptable data values etc.
 */

public class JCInteractiveChart extends JCChart {

	// SERIAL_VERSION_UID
	private static final long serialVersionUID = 3354990617786418144L;

	private GraphScheme colourScheme;

	private CursorPosition cursorPos;

	// Global chart labels that we need to hold references to
	private JCChartLabel cursorChartLabel = new JCChartLabel(); // Position
																// marker
																// (eg: pin
																// point)
	private JCChartLabel noDataChartLabel = new JCChartLabel(); // "No Data"
																// label
	private LimitLine zeroLine;

	// Listeners
	private MouseInputListener mouseListener;

	// Drag box
	private Rectangle dragRect = null;
	private Rectangle oldDragRect = null;

	// List of LimitLine (horizontal and vertical) objects
	private List<LimitLine> limitLines = new ArrayList<LimitLine>();
	// List of LimitBand objects
	private List<LimitBand> rangeBands = new ArrayList<LimitBand>();

	/**
	 * Toggle options
	 */
	private boolean showingCursorLabel = false;
	private boolean showingNoDataLabel = false;

	/**
	 * Constructor
	 * 
	 * @param mouseListener
	 *            The mouse input handler (may be null)
	 * @param chartType
	 *            The type of chart required
	 * @param colourScheme
	 *            colour scheme
	 */
	public JCInteractiveChart(MouseInputListener mouseListener, int chartType, GraphScheme colourScheme) {
		super(chartType);

		this.mouseListener = mouseListener;
		setColourScheme(colourScheme);

		// The zero line and cursor label exist only for types 0 and 9. The no-data label is
		// created for every type.
		if ((chartType == 0) || (chartType == 9)) {

			createZeroLine(colourScheme);
			createCursorLabel();
			// Outline and cluster widths apply only if data view 0 exists and its format is a
			// JCBarChartFormat.
			if (chartType == 9) {
				// Ensure cluster widths (bar widths) are of uniform value
				final ChartDataView d = getDataView(0);
				if (d != null) {
					d.setOutlineWidth(1);
					final JCChartTypeFormat obj = d.getChartFormat(9);
					if (obj instanceof JCBarChartFormat) {
						((JCBarChartFormat) obj).setClusterWidth(100);
					}
				}
			}
		}
		createNoDataLabel();
		setWarningDialog(false); // Disable the chart warnings dialog
	}

	// ----------------------------------------------------------------------
	// Label rendering
	// ----------------------------------------------------------------------

	private void createNoDataLabel() {
		JLabel label = new JLabel();
		label.setOpaque(true);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		new FontUpdater("_STREAM_CONTENT", label, 1.f, Font.PLAIN);
		label.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		label.setBackground(new Color(128, 0, 0, 0));
		noDataChartLabel.setAttachMethod(2);
		noDataChartLabel.setAnchor(9);
		noDataChartLabel.setComponent(label);
	}

	private void createCursorLabel() {
		JLabel label = new JLabel();
		label.setOpaque(true);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		new FontUpdater("_STREAM_CONTENT", label, 1.f, Font.PLAIN);
		label.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		cursorChartLabel.setAttachMethod(2);
		cursorChartLabel.setAnchor(2);
		cursorChartLabel.setConnected(true);
		cursorChartLabel.setComponent(label);
	}

	// ---------------------------------------------------------------------------------
	// Limit lines
	// ---------------------------------------------------------------------------------

	private void createZeroLine(GraphScheme colourScheme) {
		zeroLine = new LimitLine(false, 0.0, null, 0, false, true);
		zeroLine.setLineColour(colourScheme.getColour(ZERO_LINE));
		zeroLine.addLimitLabel(this, "_STREAM_CONTENT", 0.9f, 0);
	}

	/**
	 * Set the colour scheme
	 * 
	 * @param colourScheme
	 *            the colour scheme
	 */
	public void setColourScheme(GraphScheme colourScheme) {
		// Colours are also reapplied to lines and bands already added, so a scheme change reaches
		// existing decorations. Data views of type 11 keep their outline colour.
		this.colourScheme = colourScheme;
		final ChartDataView v = getDataView(0);
		if (v != null) {
			if (v.getChartType() != 11) {
				v.setOutlineColor(colourScheme.getColour(OUTLINE));
			}
		}
		for (LimitLine ll : limitLines) {
			ll.setLineColour(colourScheme.getColour(LIMIT_LINE));
		}
		for (LimitBand lb : rangeBands) {
			lb.setLineColour(colourScheme.getColour(INVALID_LINE));
			lb.setFillColour(colourScheme.getColour(INVALID_BAND));
			lb.getTitleTextLabel().getComponent().setForeground(colourScheme.getColour(INVALID_LINE));
		}
		if (cursorChartLabel != null) {
			cursorChartLabel.getComponent().setBackground(colourScheme.getColour(CURSOR_LABEL));
		}
		if (zeroLine != null) {
			zeroLine.setLineColour(colourScheme.getColour(ZERO_LINE));
		}
	}

	/**
	 * Set the Cursor label X offset (from the cursor)
	 * 
	 * @param cursorLabelXOffset
	 *            label x offset (>0 to move the label right)
	 */
	public void setCursorLabelXOffset(double cursorLabelXOffset) {
		if (cursorPos != null) {
			cursorPos.setCursorLabelXOffset(cursorLabelXOffset);
		}
	}

	/**
	 * Set the cursor position (or erase it)
	 * 
	 * @param cursor
	 *            the cursor position to set. If null the cursor will be erased.
	 */
	public void setCursorPosition(CursorPosition cursor) {
		cursorPos = cursor;
		updateCursorLabel();
	}

	/**
	 * @return the cursor coordinates associated with this chart. May be null.
	 */
	public CursorPosition getCursorPosition() {
		return cursorPos;
	}

	// ---------------------------------------------------------------------------------
	// Status queries
	// ---------------------------------------------------------------------------------

	public boolean isDragInProgress() {
		// True from the first showDrag that has area until resetDragRect.
		return getDragRect() != null;
	}

	/**
	 * @param data
	 *            the data for which to search for limitline values
	 * @param vertical
	 *            true if vertical limitlines
	 * @return The minimum amd maximum values of all those limit lines
	 */
	public DataRange getLimitLineMinMax(DataSet data, boolean vertical) {
		// Only lines whose DataSet is the same instance are used. With no match, both start values
		// come back unchanged, so min is greater than max.
		double max = Double.MIN_VALUE,
			   min = Double.MAX_VALUE;
		boolean maxFound = false;
		for (int i = 0; i < limitLines.size(); i++) {
			LimitLine ll = limitLines.get(i);
			if ((ll.getDataSet() == data) &&
				(ll.isVertical() == vertical)) {
				double val = ll.getLimitValue();
				if (ll.isMaximum()) {
					if (!maxFound || val > max) {
						max = val;
						maxFound = true;
					}
				} else {
					if (val < min) {
						min = val;
					}
				}
			}
		}
		return new DataRange(min, max);
	}

	/**
	 * At most one line per axis, orientation and max/min. A repeat call only moves the existing
	 * line and updates its label. The dataSet, interactive and font arguments are then ignored.
	 */
	public void addLimitLine(double limitValue, boolean vertical, int axis, DataSet dataSet, boolean maximum, boolean interactive, String fontID,
			float fontScale, int location) {
		for (int i = 0; i < limitLines.size(); i++) {
			LimitLine ll = limitLines.get(i);
			if ((ll.getAxis() == axis) &&
				(ll.isVertical() == vertical) &&
				(ll.isMaximum() == maximum)) {
				ll.setLimitValue(limitValue);
				ll.updateLimitLabelText(limitValue);
				return;
			}
		}
		LimitLine ll = new LimitLine(vertical, limitValue, dataSet, axis, maximum, interactive);
		ll.setLineColour(colourScheme.getColour(LIMIT_LINE));
		ll.setFillColour(colourScheme.getColour(LIMIT_BAND));
		ll.addLimitLabel(this, fontID, fontScale, location);
		limitLines.add(ll);
	}

	/**
	 * A band with the same axis, orientation and exactly equal start and stop doubles is ignored.
	 * Any other band is added, even if it overlaps.
	 */
	public void addRangeBand(double lowerlimit, double upperlimit, boolean vertical, int axis, DataSet dataSet, boolean interactive, String titleText,
			Color backgroundColor, String fontID, float fontScale, int location) {
		for (LimitBand band : rangeBands) {
			if ((band.getAxis() == axis) &&
				(band.isVertical() == vertical) &&
				(lowerlimit == band.getStart()) &&
				(upperlimit == band.getStop())) {
				return;
			}
		}
		LimitBand lb = new LimitBand(lowerlimit, upperlimit, vertical, dataSet, axis, interactive);
		lb.setLineColour(colourScheme.getColour(INVALID_LINE));
		lb.setFillColour((backgroundColor != null) ? backgroundColor : colourScheme.getColour(INVALID_BAND));
		lb.addTitle(this, fontID, fontScale, location, titleText);
		rangeBands.add(lb);
	}

	public void axesUpdated() {
		updateCursorLabel();
		updateNoDataLabel();
	}

	/**
	 * Convert the mouse pointer coordinates to a data point
	 * 
	 * @param dataViewNumber
	 *            the dataview number
	 * @param pt
	 *            the mouse pointer coordinates
	 * @return data point or null.
	 */
	public JCDataCoord convertMousePointToDataPoint(int dataViewNumber, Point pt) {
		ChartDataView dataView = getDataView(dataViewNumber);
		if (dataView == null) {
			return null;
		}

		JCAxis yAxis = dataView.getYAxis();
		JCAxis xAxis = dataView.getXAxis();
		assert (yAxis != null) && (xAxis != null);
		double top = yAxis.getMax();
		double bot = yAxis.getMin();
		double right = xAxis.getMax();
		double left = xAxis.getMin();
		Point origin = new Point();
		origin.x = (int) getChartArea().getLocation().getX();
		origin.y = (int) getChartArea().getLocation().getY();
		Point topleft = new Point();
		topleft.x = getChartArea().getPlotArea().getLeft();
		topleft.y = getChartArea().getPlotArea().getTop();
		topleft.translate(origin.x, origin.y);
		Point bottomright = new Point();
		// getRight and getBottom are insets from the chart area's far edges, so they are
		// subtracted from the width and height.
		bottomright.x = origin.x + getChartArea().getWidth() - getChartArea().getPlotArea().getRight();
		bottomright.y = origin.y + getChartArea().getHeight() - getChartArea().getPlotArea().getBottom();
		// Linear mapping from pixels to axis values. For example, a plot spanning x pixels 50..450
		// with an axis of 0..100 puts pt.x 150 at 25. A zero-width plot divides by 0.0 and gives
		// Infinity or NaN, not an exception.
		double xValue = left + (((double) (pt.x - topleft.x)) / ((double) (bottomright.x - topleft.x)) * (right - left));
		// Y is measured up from the bottom edge because screen y grows downwards. For example,
		// with bottom 300, top 20, an axis of 0..10 and pt.y 160, (160-300)/(20-300) is 0.5, so
		// the value is 5.
		double yValue = bot + (((double) (pt.y - bottomright.y)) / ((double) (topleft.y - bottomright.y)) * (top - bot));
		return new JCDataCoord(xValue, yValue);
	}

	// ---------------------------------------------------------------------------------
	// Mouse event response handlers.
	// ---------------------------------------------------------------------------------
	@Override
	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		// JCChart handles each event first, then the optional listener gets it.
		if (mouseListener != null) {
			mouseListener.mouseClicked(e);
		}
		if (e.getClickCount() == 2) // Double click, so start the chart
									// customizer
		{
			// Only a double click with Shift and Ctrl held opens the customizer.
			if (e.isShiftDown() &&
				e.isControlDown()) {
				// Customization GUI
				customizer = new ChartCustomizer();
				customizer.setObject(this);
				customizer.launch();
			}
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		super.mouseDragged(e);
		if (mouseListener != null) {
			mouseListener.mouseDragged(e);
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		super.mouseEntered(e);
		if (mouseListener != null) {
			mouseListener.mouseEntered(e);
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		super.mouseExited(e);
		if (mouseListener != null) {
			mouseListener.mouseExited(e);
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		super.mouseMoved(e);
		if (mouseListener != null) {
			mouseListener.mouseMoved(e);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		if (mouseListener != null) {
			mouseListener.mousePressed(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		if (mouseListener != null) {
			mouseListener.mouseReleased(e);
		}
	}

	@Override
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		// The hints are set before super.paint so the chart itself is drawn antialiased.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paint(g);

		// super.paint repaints the plot without the rubber band, so the current drag box is
		// redrawn in XOR after it.
		if (isDragInProgress() &&
			dragRect != null) {
			g.setColor(colourScheme.getColour(DRAG_BOX));
			g.setXORMode(chartArea.getBackground());
			g.drawRect(dragRect.x, dragRect.y, dragRect.width, dragRect.height);
		}

		// Draw MPEG specific stuff (if applicable)

		ChartDataView dv = getDataView(0);
		if (dv != null) {
			// Cursor, zero line, limit lines and bands are drawn only when data view 0 has type 0
			// or 9, and in that order, so bands paint over the lines.
			switch (dv.getChartType()) {
			case 0:
			case 9:
				drawCursor(g);
				drawOrigin(g);
				drawLimitLines(g);
				drawBands(g);
				break;
			}
		}
	}

	/**
	 * Remove all range bands
	 */
	public void removeBands() {
		for (Iterator<LimitBand> iter = rangeBands.iterator(); iter.hasNext();) {
			LimitBand ll = iter.next();
			ll.removeLabels(this);
			iter.remove();
		}
	}

	/**
	 * Remove a limit line
	 * 
	 * @param data
	 *            the data set for this graph
	 * @param max
	 *            true if maximum line to be removed (false for minimum)
	 * @param vert
	 *            true if a vertical line, false for horizontal
	 */
	public void removeLimitLine(DataSet data, boolean max, boolean vert) {
		// Matches on the DataSet instance, not the axis, and removes only the first match.
		for (Iterator<LimitLine> iter = limitLines.iterator(); iter.hasNext();) {
			LimitLine ll = iter.next();
			if ((ll.getDataSet() == data) &&
				(ll.isVertical() == vert) &&
				(ll.isMaximum() == max)) {
				removeLabel(ll.getLimitLabel());
				iter.remove();
				return;
			}
		}
	}

	/**
	 * Remove all limit lines
	 */
	public void removeLimitLines() {
		for (Iterator<LimitLine> iter = limitLines.iterator(); iter.hasNext();) {
			LimitLine ll = iter.next();
			ll.removeLabels(this);
			iter.remove();
		}
	}

	@Override
	public void repaint() {
		super.repaint();
	}

	/**
	 * Reset the drag rectangle
	 */
	public void resetDragRect() {
		// Clearing old first means no erase is pending once the box is gone.
		setOldDragRect(null);
		setDragRect(null);
	}

	/**
	 * Show/hide the band *
	 * 
	 * @param axis
	 *            the axis
	 * @param visible
	 *            true if band to be visible
	 */
	public void showBands(int axis, boolean visible) {
		for (LimitBand lb : rangeBands) {
			if (lb.getAxis() == axis) {
				lb.setVisible(visible);
			}
		}
	}

	/**
	 * Show/hide the cursor label
	 * 
	 * @param show
	 *            true to show the cursor label
	 */
	public void showCursorLabel(boolean show) {
		showingCursorLabel = show;
		updateCursorLabel();
	}

	/**
	 * Draw a drag-box
	 * 
	 * @param pt
	 *            the end point of the drag
	 * @param minX
	 *            the start x coordinate
	 * @param minY
	 *            the start y coordinate
	 */

	public void showDrag(Point pt, int minX, int minY) {
		if (pt == null) {
			return;
		}

		// A zero-area drag leaves dragRect and oldDragRect untouched, so the last drawn box stays
		// on screen.
		if ((minX == pt.x) && (minY == pt.y)) { // Rubberband box has no area
			return;
		}

		int x, y, width, height;
		if (minX > pt.x) {
			x = pt.x;
			width = minX - pt.x;
		} else {
			x = minX;
			width = pt.x - minX;
		}
		if (minY > pt.y) {
			y = pt.y;
			height = minY - pt.y;

		} else {
			y = minY;
			height = pt.y - minY;
		}
		// setDragRect moves the current box into oldDragRect first, so the erase below uses the
		// previous box.
		setDragRect(new Rectangle(x, y, width, height));

		// XOR mode: drawing the old box again erases it, and then the new box is drawn. This
		// relies on oldDragRect being exactly what was drawn last time, which setDragRect keeps
		// true.
		Graphics g = getGraphics();
		g.setColor(colourScheme.getColour(DRAG_BOX));

		if (oldDragRect != null) {
			g.setXORMode(chartArea.getBackground());
			g.drawRect(oldDragRect.x, oldDragRect.y, oldDragRect.width, oldDragRect.height);
		}

		if (dragRect != null) {
			g.setXORMode(chartArea.getBackground());
			g.drawRect(dragRect.x, dragRect.y, dragRect.width, dragRect.height);
		}
	}

	/**
	 * Show/hide the limit line
	 * 
	 * @param axis
	 *            the axis
	 * @param visible
	 *            true if line to be visible
	 */
	public void showLines(int axis, boolean visible) {
		for (LimitLine ll : limitLines) {
			if (ll.getAxis() == axis) {
				ll.setVisible(visible);
			}
		}
	}

	/**
	 * Show/hide the NO DATA label
	 * 
	 * @param show
	 *            true to show the NO DATA label
	 */
	public void showNoDataLabel(boolean show) {
		showingNoDataLabel = show;
		updateNoDataLabel();
	}

	/**
	 * zeroLine is created only for chart types 0 and 9, so this needs such a chart.
	 */
	public void showZeroLine(boolean visible) {
		zeroLine.setVisible(visible);
		repaint();
	}

	public void updateCursorLabel() {
		if (cursorChartLabel == null) {
			return;
		}
		if ((cursorPos != null) && showingCursorLabel) {
			ChartDataView dataView = null;
			dataView = getDataView(cursorPos.getAxis());

			// A cursor on an axis with no data view takes the label off the chart instead of
			// placing it.
			if (dataView == null) {
				getChartLabelManager().removeChartLabel(cursorChartLabel);
				return;
			}
			((JLabel) (cursorChartLabel.getComponent())).setText(cursorPos.getLabel());
			// The offset scales with the label height. For example, a height of 18 gives 6, so the
			// label sits 6 px right of and 12 px above the cursor.
			int offset = cursorChartLabel.getComponent().getHeight() / 3;
			cursorChartLabel.setOffset(new Point(offset, -2 * offset));
			cursorChartLabel.setDataCoord(new JCDataCoord(cursorPos.getX(), cursorPos.getY()));
			// This is called on every update; it re-places the same label rather than creating
			// one.
			getChartLabelManager().addChartLabel(cursorChartLabel);
		} else {
			removeCursorLabel();
		}
	}

	public void updateNoDataLabel() {
		ChartDataView dataView = getDataView(0); // Use the axes of the
													// first dataview
		if (showingNoDataLabel && (dataView != null)) {
			JCAxis yAxis = dataView.getYAxis();
			JCAxis xAxis = dataView.getXAxis();
			double top = yAxis.getMax();
			double bot = yAxis.getMin();
			double right = xAxis.getMax();
			double left = xAxis.getMin();
			((JLabel) (noDataChartLabel.getComponent())).setText("No Data");
			// The label is centred on the axis midpoint. For example, x 0..100 and y -10..10 put
			// it at (50, 0).
			noDataChartLabel.setDataCoord(new JCDataCoord((right + left) / 2, (top + bot) / 2));
			getChartLabelManager().addChartLabel(noDataChartLabel);
		} else {
			getChartLabelManager().removeChartLabel(noDataChartLabel);
		}
	}

	// ---------------------------------------------------------------------------------
	// Private functions
	// ---------------------------------------------------------------------------------

	private void setDragRect(Rectangle newRect) {
		setOldDragRect(dragRect);
		dragRect = newRect;
	}

	private Rectangle getDragRect() {
		return dragRect;
	}

	private void setOldDragRect(Rectangle newRect) {
		oldDragRect = newRect;
	}

	private void drawBands(Graphics g) {
		for (LimitBand lb : rangeBands)
		{
			lb.draw(g, getDataView(lb.getAxis()));
		}
	}

	// ---------------------------------------------------------------------------------
	// Drawing methods
	// ---------------------------------------------------------------------------------

	private void drawCursor(Graphics g) {
		if (cursorPos == null) {
			return;
		}
		ChartDataView dataView = getDataView(cursorPos.getAxis());
		if (dataView == null) {
			return;
		}
		JCAxis yAxis = dataView.getYAxis();
		JCAxis xAxis = dataView.getXAxis();
		double ymin = yAxis.getMin();
		double ymax = yAxis.getMax();
		double xmin = xAxis.getMin();
		double xmax = xAxis.getMax();
		// These pixel corners bound the hairs: o is top-left and d is bottom-right.
		Point o = dataView.unmap(xmin, ymax);
		Point d = dataView.unmap(xmax, ymin);
		Point p = dataView.unmap(cursorPos.getX(), cursorPos.getY()); // Where
																		// the
																		// cursor
																		// is
		Point pt = new Point(p.x - 3, p.y - 3);
		int crossHairX = p.x;
		int crossHairY = p.y;
		int left = o.x;
		int right = d.x;
		int bot = d.y;
		int top = o.y;

		// Cursor out of X limits of graph => Don't draw it
		double cursorX = cursorPos.getX();
		// The cursor is hidden if X is outside the axis range or the data view's X limits,
		// whichever is narrower.
		if ((cursorX < xmin) || (cursorX > xmax) || (cursorX < dataView.getXLimits().min) || (cursorX > dataView.getXLimits().max)) {
			return;
		}

		// Draw cursor cross-hairs
		g.setColor(colourScheme.getColour(CURSOR));
		// Draw cross in middle of box
		g.drawLine(crossHairX, top, crossHairX, bot);

		if (crossHairY == Double.MAX_VALUE) {
			return; // Out of graphic area
		}

		g.drawLine(left, crossHairY, right, crossHairY);

		// Draw cursor point symbol (square containing cross-hairs)
		if ((cursorPos.getY() < ymin) || (cursorPos.getY() > ymax)) {
			return;
		}
		g.setColor(colourScheme.getColour(CURSOR_SYMBOL));
		// A 6 px drawRect covers 7 pixels, starting 3 px up and left of the point, so it is
		// centred on the cursor.
		g.drawRect(pt.x, pt.y, 6, 6);
	}

	private void drawLimitLines(Graphics g) {
		for (LimitLine ll : limitLines)
		{
			ll.draw(g, getDataView(ll.getAxis()));
		}
	}

	private void drawOrigin(Graphics g) {
		ChartDataView dataView = getDataView(zeroLine.getAxis());
		zeroLine.draw(g, dataView);
	}

	private void removeCursorLabel() {
		if (cursorChartLabel != null) {
			getChartLabelManager().removeChartLabel(cursorChartLabel);
		}
	}

	private void removeLabel(JCChartLabel label) {
		getChartLabelManager().removeChartLabel(label);
	}

	/**
	 * @return The chart type of the given data view (0 if there is none)
	 */
	public int getChartType(int dataViewNo) {
		// 0 is also returned when the view is missing, so it cannot be told apart from a type-0
		// view.
		ChartDataView v = getDataView(dataViewNo);
		if (v != null) {
			return v.getChartType();
		}
		return 0;
	}

}
