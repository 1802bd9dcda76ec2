/*
 * Shows a 2D histogram model as a colour-mapped plot with X and Y axes and an optional Z
 * colour-scale legend on the east side. The chart listens to its model. Range changes reset X and
 * Y to the model's range, max-count changes reset Z to run from 1 to the largest bucket value, and
 * data changes need no action here. The axis font and colour setters also reach the Z legend.
 * Tooltips describe the bucket under the point on all three axes.
 */
package com.tortarix.vbu.mpeg.uicomponents.histogram;

import com.tortarix.vbu.mpeg.uicomponents.histogram.ChartElement.Location;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class Histogram2DChart extends AbstractXYChart implements Histogram2DModel.Listener {

    private Histogram2DModel model;
    /**
     * Never reassigned after initialisation, so the plot and the legend always share this scale.
     */
    private ColourScale colourMap = BitmapColourScale.DEFAULT_FALSE_COLOUR;

    public Histogram2DChart(Histogram2DModel model, String name) {
        // Starts with an empty placeholder plot, which setModel replaces when the model is
        // non-null.
        super(new ChartElement(Location.PLOT, "EmptyPlot"), name);
        setModel(model);
        showLegend(true);
    }

    /**
     * Returns whether the colour scale axis is present.
     */
    public boolean isShowingLegend() {
        return getAxisElement(ChartArea.AxisKey.Z) != null;
    }

    /**
     * Sets the presence of the colour scale axis
     * @param axisPresent Shows the axis if true, removes the axis otherwise
     */
    public void showLegend(boolean axisPresent) {
        // Does nothing when the legend is already in the requested state, so it is not added
        // twice.
        if (isShowingLegend() != axisPresent) {
            if (axisPresent) {
                addChartElement(new ColourScaleLegend(ChartArea.AxisKey.Z, colourMap, Location.EAST));
            } else {
                // Found by the default name for Z, which the legend's three-argument constructor
                // also uses.
                removeChartElement(getElementByName(ChartAxis.getDefaultName(ChartArea.AxisKey.Z)));
            }
        }
    }

    @Override
    public void setAxisFont(Font axisFont) {
        super.setAxisFont(axisFont);

        ChartAxis colourAxis = getAxisElement(ChartArea.AxisKey.Z);
        if (colourAxis != null)
        {
            colourAxis.setFont(axisFont);
        }
    }

    @Override
    public void setAxisTextColor(Color axisColor) {
        super.setAxisTextColor(axisColor);

        ChartAxis colourAxis = getAxisElement(ChartArea.AxisKey.Z);
        if (colourAxis != null)
        {
            colourAxis.setColor(axisColor);
        }
    }

    @Override
    public void setAxisLabelFont(Font labelFont) {
        super.setAxisLabelFont(labelFont);

        ChartAxis colourAxis = getAxisElement(ChartArea.AxisKey.Z);
        // Only a ColourScaleLegend has a separate title font, and labelFont becomes that font.
        if (colourAxis instanceof ColourScaleLegend)
        {
            ((ColourScaleLegend) colourAxis).setTitleFont(labelFont);
        }
    }

    public Histogram2DModel getModel() {
        return model;
    }

    @Override
    public void dispose() {
        // A null model detaches this chart as a model listener before disposal.
        setModel(null);
        super.dispose();
    }

    public void setModel(Histogram2DModel model) {
        // The same model changes nothing and does not add a second listener.
        if (model != this.model) {
            if (this.model != null) {
                this.model.removeListener(this);
            }
            this.model = model;
            if (this.model != null) {
                this.model.addListener(this);
                setPlotArea(new ColourMap2DHistogramPlot(this.model, colourMap, ChartArea.AxisKey.Z));
                // Both callbacks are called directly, so the axes match the new model at once
                // rather than waiting for its first event.
                histogramMaxCountChanged(this.model);
                histogramRangeChanged(this.model);
            } else {
                setPlotArea(new ChartElement(Location.PLOT, "EmptyPlot"));
            }
        }
    }

    @Override
    public void histogramDataChanged(Histogram2DModel model, Rectangle2D changedRange) {
    }

    @Override
    public void histogramMaxCountChanged(Histogram2DModel model) {
        // Z runs from 1 rather than 0; with the plot colouring on Z, values of 1 or less clamp to
        // the first colour.
        setAxisRange(ChartArea.AxisKey.Z, 1.0, model.getMaxBucketValue());
    }

    @Override
    public void histogramRangeChanged(Histogram2DModel model) {
        Rectangle2D range = model.getRange();
        setAxisRange(ChartArea.AxisKey.X, range.getMinX(), range.getMaxX());
        setAxisRange(ChartArea.AxisKey.Y, range.getMinY(), range.getMaxY());
    }

    @Override
    protected boolean buildToolTipText(Point2D chartPoint, StringBuilder result) {
        Histogram2DModel model = getModel();
        if (model == null) {
            return false;
        }

        // A null bucket means no tooltip.
        Histogram2DModel.Bucket selectedBucket = model.getBucketAt(chartPoint);
        if (selectedBucket == null) {
            return false;
        }

        // Each call comes before its || so none is skipped: X, Y and Z are all tried, and the
        // result is true if any added text. X and Y use the bucket centre, Z its value.
        boolean result1 = buildAxisTooltip(ChartArea.AxisKey.X, selectedBucket.getRange().getCenterX(), result);
        boolean result2 = buildAxisTooltip(ChartArea.AxisKey.Y, selectedBucket.getRange().getCenterY(), result) || result1;
        return buildAxisTooltip(ChartArea.AxisKey.Z, selectedBucket.getValue(), result) || result2;
    }
}
