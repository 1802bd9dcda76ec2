package com.tortarix.vbu.mpeg.uicomponents.histogram;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.client.theme.Themable;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;

/**
 * Abstract implementation of a class that uses a ChartArea to show an x and y
 * chart of some form. This class adds a plot area and a number of axes, along
 * with title, and axis labels.
 * 
 */
public abstract class AbstractXYChart extends ChartArea implements Disposable,
		Themable {

	private String plotAreaName;

	public AbstractXYChart(ChartElement plotArea, String name) {
		// set the chart's name
		setName(name);

		// the base element
		addChartElement(new ChartElement(ChartElement.Location.PLOT,
				"Background"));

		// add the two axes, and associated labels
		addChartElement(new MarkableAxis(ChartArea.AxisKey.X));
		addChartElement(new ChartAxisLabel(ChartArea.AxisKey.X));
		addChartElement(new MarkableAxis(ChartArea.AxisKey.Y));
		addChartElement(new ChartAxisLabel(ChartArea.AxisKey.Y));

		// the title label (we've taken over the name just for this)
		ChartLabel title = new ChartLabel(ChartElement.Location.NORTH, "TITLE");
		// The title text is copied from the chart's name once, here.
		title.setText(getName());
		addChartElement(title);

		// save the plot area
		addChartElement(plotArea);
		// The plot area is tracked by name, and getPlotArea looks it up again each time.
		plotAreaName = plotArea.getName();

		// and enable tooltips as it's more than likely some sort of
		// interactivity
		setSupportTooltips(true);
	}

	public ChartElement getPlotArea() {
		return getElementByName(plotAreaName);
	}

	public void setPlotArea(ChartElement newPlotArea) {
		// remove the old, and add the new
		ChartElement oldElement = getPlotArea();
		// There may be no element under the old name, so removal is skipped in that case.
		if (oldElement != null)
			removeChartElement(oldElement);
		// The name is switched before adding so getPlotArea finds the new element.
		plotAreaName = newPlotArea.getName();
		addChartElement(newPlotArea);
	}

	public ChartAxis getAxisElement(AxisKey key) {
		return (ChartAxis) getElementByName(ChartAxis.getDefaultName(key));
	}

	public ChartLabel getAxisLabel(AxisKey key) {
		return (ChartLabel) getElementByName(ChartAxisLabel.getDefaultName(key));
	}

	public ChartLabel getTitleLabel() {
		return (ChartLabel) getElementByName("TITLE");
	}

	public void setAxisFont(Font font) {
		// These setters assume both axes and both labels are still present under their default
		// names.
		getAxisElement(AxisKey.X).setFont(font);
		getAxisElement(AxisKey.Y).setFont(font);
	}

	public void setAxisLabelFont(Font font) {
		getAxisLabel(AxisKey.X).setFont(font);
		getAxisLabel(AxisKey.Y).setFont(font);
	}

	public void setAxisTextColor(Color col) {
		getAxisElement(AxisKey.X).setColor(col);
		getAxisElement(AxisKey.Y).setColor(col);
		getAxisLabel(AxisKey.X).setColor(col);
		getAxisLabel(AxisKey.Y).setColor(col);
	}

	public void setTitleFont(Font font) {
		getTitleLabel().setFont(font);
	}

	public void setTitleTextColor(Color col) {
		getTitleLabel().setColor(col);
	}

	public void setPlotBackground(Color c) {
		ChartElement bg = getElementByName("Background");
		// The background element is optional here, unlike the axis and title setters.
		if (bg != null)
			bg.setBackground(c);
	}

	public void setGridColor(Color col) {
		getAxisElement(AxisKey.X).setGridColor(col);
		getAxisElement(AxisKey.Y).setGridColor(col);
	}

	public void dispose() {
		removeAll();
	}

	@Override
	protected boolean buildToolTipText(Point2D screenPoint,
			StringBuilder message) {
		boolean anyText = false;
		// |= is used rather than || so both axes are always appended, X before Y.
		anyText |= buildAxisTooltip(AxisKey.X, screenPoint.getX(), message);
		anyText |= buildAxisTooltip(AxisKey.Y, screenPoint.getY(), message);
		return anyText;
	}

	protected boolean buildAxisTooltip(AxisKey key, double value,
			StringBuilder message) {
		// find out what we're plotting against
		ChartAxisInfo tmp = getAxis(key);
		message.append(tmp.getDescription());
		message.append(" = <b>");
		// maybe only use this if we're enabled??
		ChartAxis tmpA = getAxisElement(key);
		// The axis element's own formatting is preferred. The axis info text is the fallback when
		// no axis element exists.
		String tmpValue = tmpA != null ? tmpA.getLabelForValue(this, value)
				: tmp.getValueText(value);
		message.append(tmpValue);
		message.append("</b><br></br>");
		return true;
	}

	public void applyTheme(Theme theme) {
		UIConstants uc = UIConstants.getInstance();
		GraphScheme gs = theme.getGraphScheme();

		// Applying a theme requires a plot area to be present.
		getPlotArea().setColor(gs.getColour(GraphScheme.GraphColour.CHART_BORDER));
		// This is the area outside the border.
		setBackground(gs.getColour(GraphScheme.GraphColour.UNZOOMED_CHART_AREA));
		setPlotBackground(gs.getColour(GraphScheme.GraphColour.PLOT_AREA_BACKGROUND));
		setAxisTextColor(gs.getColour(GraphScheme.GraphColour.AXIS));
		setAxisFont(uc.getPredefinedFont("_SMALL_FONT"));
		setAxisLabelFont(uc.getPredefinedFont("_SMALL_BOLD_FONT"));
		setTitleTextColor(gs.getColour(GraphScheme.GraphColour.TITLE));
		setTitleFont(uc.getPredefinedFont("_MEDIUM_BOLD_FONT"));
		setGridColor(gs.getColour(GraphScheme.GraphColour.GRID));
	}
}
