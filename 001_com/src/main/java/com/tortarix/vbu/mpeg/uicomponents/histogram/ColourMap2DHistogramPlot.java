/*
 * Fills each histogram bucket's rectangle with a colour picked from a colour scale. When a scale
 * axis is set and the chart returns info for it, the bucket value is placed on that axis's range.
 * Otherwise it is scaled from 0 to the model's largest bucket value. Changing the map or the axis
 * fires a content change so the plot repaints.
 */
package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class ColourMap2DHistogramPlot extends Abstract2DHistogramPlot {
    public static final String COLOUR_MAP_PROPERTY = "colourMap";
    public static final String SCALE_AXIS_PROPERTY = "scaleAxis";

    private ColourScale colourMap;
    private ChartArea.AxisKey scaleAxis;

    public ColourMap2DHistogramPlot(Histogram2DModel model, ColourScale colourMap, ChartArea.AxisKey scaleAxis) {
        // Uses PLOT as the element name.
        this(model, colourMap, scaleAxis, "PLOT");
    }

    public ColourMap2DHistogramPlot(Histogram2DModel model, ColourScale colourMap, ChartArea.AxisKey scaleAxis, String name) {
        super(model, name);
        // Null is refused here because plotBucket calls methods on the map for every bucket.
        if (colourMap == null) {
            throw new NullPointerException("Colour map must not be null");
        }
        this.colourMap = colourMap;
        this.scaleAxis = scaleAxis;
    }

    public ColourScale getColourMap() {
        return colourMap;
    }

    public void setColourMap(ColourScale colourMap) {
        // A null argument throws NullPointerException from this equals call.
        if (!colourMap.equals(this.colourMap)) {
            ColourScale oldColourMap = this.colourMap;
            this.colourMap = colourMap;
            firePropertyChange(COLOUR_MAP_PROPERTY, oldColourMap, this.colourMap);
            fireContentChanged();
        }
    }

    public ChartArea.AxisKey getScaleAxis() {
        return scaleAxis;
    }

    public void setScaleAxis(ChartArea.AxisKey scaleAxis) {
        if (this.scaleAxis != scaleAxis) {
            ChartArea.AxisKey oldScaleAxis = this.scaleAxis;
            this.scaleAxis = scaleAxis;
            firePropertyChange(SCALE_AXIS_PROPERTY, oldScaleAxis, this.scaleAxis);
            fireContentChanged();
        }
    }

    @Override
    protected void plotBucket(ChartArea area, Histogram2DModel model, Histogram2DModel.Bucket bucket, Graphics2D graphics, Rectangle2D plotRect) {
        // A null scale axis, or an axis for which the chart returns null, falls back to the
        // 0-to-max range. For example, a value of 25 with a largest bucket of 100 gives a
        // proportion of 0.25.
        ChartAxisInfo info = (scaleAxis != null ? area.getAxis(scaleAxis) : null);
        graphics.setColor(info != null
            ? colourMap.getColourOnScale(bucket.getValue(), info)
            : colourMap.getColourForValue(bucket.getValue(), 0.0, model.getMaxBucketValue()));
        graphics.fill(plotRect);
    }
}
