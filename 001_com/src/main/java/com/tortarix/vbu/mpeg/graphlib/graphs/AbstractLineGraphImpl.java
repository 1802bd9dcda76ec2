package com.tortarix.vbu.mpeg.graphlib.graphs;

import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.graphlib.axes.GraphAxis;
import com.tortarix.vbu.mpeg.graphlib.axes.GraphXAxis;
import com.tortarix.vbu.mpeg.graphlib.axes.GraphYAxis;
import com.tortarix.vbu.mpeg.graphlib.axes.NiceInterval;
import com.tortarix.vbu.mpeg.graphlib.axes.XYAxes;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.data.DataView;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.CursorPosition;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Holds one X axis slot and two Y axis slots. Setters ignore an empty (null) slot and getters
 * return 0.0 for it. Index checks are asserts, so they run only with assertions enabled; otherwise
 * a bad index throws ArrayIndexOutOfBoundsException.
 */
public abstract class AbstractLineGraphImpl extends AbstractGraphImpl implements XYAxes {
    
    /**
     * The slots start null and are filled by subclasses.
     */
    protected GraphXAxis[] xGraphAxes = new GraphXAxis[1];
    protected GraphYAxis[] yGraphAxes = new GraphYAxis[2];
    /**
     * A value above 0 means the graph scrolls; 0 or less disables scrolling.
     */
    protected double scrollWindow = 0.0;
    
    /**
     * At least one and at most three decimals. Example: 3.14159 becomes "3.142" and 2 becomes
     * "2.0".
     */
    private NumberFormat nf = new DecimalFormat("#0.0##");
    private int zoomed;

    public AbstractLineGraphImpl(AbstractGraph graph, GraphEventListener graphEventListener, GraphScheme schemeToUse) {
        super(graph, graphEventListener, schemeToUse);
    }
    

    /**
     * Sets the graph properties to apply specific rules for:-
     * 1. Requested maximum number of ticks.
     * 2. min / max ranges (as this will be the graph's min and max).
     * 3. Whether or not to use only "sensible" values.
     * 
     * I.e. if ticks should be generated inside the axis values or using 'nice' values on the axes.
     * 
     * @param axis the axis to configure.
     * @param min the minimum value.
     * @param max the maximum value.
     * @param maxTicks the requested maximum number of ticks.
     * @param prefereInsideValues whether ticks should be generated inside the axis values.
     */
    public abstract void setAxisProperties(GraphAxis axis, double min, double max, int maxTicks, boolean prefereInsideValues);
    
    /**
     * Sets the grid characteristics for the graph.
     * 
     * The impl can implement this however it chooses e.g. top / bottom only.
     *
     * @param showGrid true if the grid is to be shown
     * @param spacing the spacing as a percentage of the graph
     * @param snapping true if plotting and dragging will snap to the grid
     */
    @Override
    public abstract void setGridProperties(boolean showGrid, int spacing, boolean snapping, Color gridLineColor);
    
    
    /**
     * Sets the axes to match the limits of the given points.
     *
     * @param axis the axis.
     */
    public void setAxes(int axis, double startX, double endX, double startY, double endY) {
        // Each range is applied only when start < end. An equal or reversed range leaves that axis
        // and its zoom bit unchanged.
        NiceInterval xInterval = new NiceInterval(startX, endX, NiceInterval.DEFAULT_XGRIDLINES, false);
        NiceInterval yInterval = new NiceInterval(startY, endY, NiceInterval.DEFAULT_YGRIDLINES, false);
        // only set if valid
        if (startX < endX) {
            GraphAxis xAxis = getAxis(false, 0);
            // X limits go to slot 0, the only X slot.
            setXMin(0, startX);
            setXMax(0, endX);
            // The bit is OR-ed in, so the other zoom bit is kept.
            setZoomed(getZoomed() | AbstractLineGraph.ZOOM_X);
            xAxis.setTickSpacing(xInterval.getDeltaValue());
            xAxis.setGridSpacing(xInterval.getDeltaValue());
            xAxis.setNumSpacing(xInterval.getDeltaValue());
            // Precision is one decimal place more than the nice interval needs.
            xAxis.setPrecision(xInterval.getNumberOfDecimalPlaces()+ 1);
        }
        if (startY < endY) {
            GraphAxis yAxis = getAxis(true, axis);
            setYMin(axis, startY);
            setYMax(axis, endY);
            setZoomed(getZoomed() | AbstractLineGraph.ZOOM_Y);
            yAxis.setTickSpacing(yInterval.getDeltaValue());
            yAxis.setGridSpacing(yInterval.getDeltaValue());
            yAxis.setNumSpacing(yInterval.getDeltaValue());
            // Tick, grid and number spacing all use the same nice delta.
            yAxis.setPrecision(yInterval.getNumberOfDecimalPlaces() + 1);
        }
    }

    /**
     * Returns the Y slot when isYAxis is true, otherwise the X slot. The result may be null before
     * a subclass fills it.
     */
    public GraphAxis getAxis(boolean isYAxis, int axis) {
        if (isYAxis) {
            assert(axis >= 0 && axis < yGraphAxes.length);
            return yGraphAxes[axis];
        }
        else {
            assert(axis >= 0 && axis < xGraphAxes.length);
            return xGraphAxes[axis];
        }
    }


    /**
     * Gets the plot type for the given axis.
     *
     * @param axis the axis.
     *
     * @return the plot type.
     */
    @Override
    public int getPlotType(int axis) {
        // The plot type is read from the Y axis slot, and -1 is returned when that slot is empty.
        assert(axis >= 0 && axis < yGraphAxes.length);
        //
        // Return the axis.
        //
        if(yGraphAxes[axis] != null) {
            return yGraphAxes[axis].getPlotType();
        }
        else {
            return -1;
        }
    }
    
    /**
     * The range is first widened to nice start and end values. setAxes then computes its spacing
     * from those rounded limits.
     */
    public void setRoundedAxes(int axis, double startX, double endX, double startY, double endY) {
        //
        // Scale the series to the axes.
        //
        NiceInterval xInterval = new NiceInterval(startX, endX, NiceInterval.DEFAULT_XGRIDLINES, false);
        NiceInterval yInterval = new NiceInterval(startY, endY, NiceInterval.DEFAULT_YGRIDLINES, false);
        setAxes(axis, xInterval.getStartValue(), xInterval.getEndValue(), 
                yInterval.getStartValue(), yInterval.getEndValue());
    }

    /**
     * Returns whether or not the graph currently has a scrolling window.
     *
     * @return true if the scrolling window is greater than 0.
     */
    public boolean isScrolling() {
        return scrollWindow > 0.0;
    }

    /**
     * Set the scrolling window or 0 or less to disable.
     * @param window the scrolling window width.
     */
    public void setScrollingWindow(double window) {
        this.scrollWindow = window;
    }

    public double getScrollingWindow() {
        return scrollWindow;
    }

    /**
     * Shows the axes limits for a data set
     *
     * @param axis the axis.
     *
     * @return TRUE if the axis limits are shown.
     */
    public boolean getShowLimits(int axis) {
        // Returns false when no data view exists for the axis.
        DataView view = getDataView(axis);
        if (view == null) return false;
        return view.getShowLimits();
    }



    @Override
    public void setXAxisAnnotation(int axis, int annotation) {
        assert(axis >= 0 && axis < xGraphAxes.length);
        //
        // Set the annotation.
        //
        if(xGraphAxes[axis] != null) {
            xGraphAxes[axis].setAnnotation(annotation);
        }
    }

    @Override
    public void setXAxisLabel(int axis, String name) {
        assert(axis >= 0 && axis < xGraphAxes.length);
        //
        // Set the name.
        //
        if(xGraphAxes[axis] != null) {
            xGraphAxes[axis].setLabel(name);
        }
    }

    @Override
    public void setXAxisPrecision(int axis, int precision) {
        assert(axis >= 0 && axis < xGraphAxes.length);
        //
        // Set the precision.
        //
        if(xGraphAxes[axis] != null) {
            xGraphAxes[axis].setPrecision(precision);
        }
    }

    @Override
    public void setXAxisVisible(int axis, boolean visible) {
        assert(axis >= 0 && axis < xGraphAxes.length);
        //
        // Set the visibility.
        //
        if(xGraphAxes[axis] != null) {
            xGraphAxes[axis].setVisible(visible);
        }
    }

    @Override
    public void setXMax(int axis, double max) {
        assert(axis >= 0 && axis < yGraphAxes.length);
        //
        // Set the max.
        //
        if(xGraphAxes[axis] != null) {
            xGraphAxes[axis].setMax(max);
        }
    }

    @Override
    public double getXMax(int axis) {
        // An empty slot reads as 0.0.
        double xMax = 0.0;
        assert(axis >= 0 && axis < xGraphAxes.length);
        //
        // Get the max.
        //
        if(xGraphAxes[axis] != null) {
            xMax = xGraphAxes[axis].getMax();
        }
        return xMax;
    }

    @Override
    public void setXMin(int axis, double min) {
        assert(axis >= 0 && axis < yGraphAxes.length);
        //
        // Set the min.
        //
        if(xGraphAxes[axis] != null) {
            xGraphAxes[axis].setMin(min);
        }
    }

    @Override
    public double getXMin(int axis) {
        double xMin = 0.0;
        assert(axis >= 0 && axis < xGraphAxes.length);
        //
        // Get the min.
        //
        if(xGraphAxes[axis] != null) {
            xMin = xGraphAxes[axis].getMin();
        }
        return xMin;
    }

    @Override
    public void setXWindowWidth(double windowWidth, int axis) {
        switch (axis) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default: throw new IllegalArgumentException();
        }
    }

    @Override
    public void setYAxisAnnotation(int axis, int annotation) {
        assert(axis >= 0 && axis < yGraphAxes.length);
        //
        // Set the annotation.
        //
        if(yGraphAxes[axis] != null) {
            yGraphAxes[axis].setAnnotation(annotation);
        }
    }

    @Override
    public void setYAxisLabel(int axis, String name) {
        assert(axis >= 0 && axis < yGraphAxes.length);
        //
        // Set the name.
        //
        if(yGraphAxes[axis] != null) {
            yGraphAxes[axis].setLabel(name);
        }
    }

    @Override
    public void setYAxisPrecision(int axis, int precision) {
        assert(axis >= 0 && axis < yGraphAxes.length);
        //
        // Set the precision.
        //
        if(yGraphAxes[axis] != null) {
            yGraphAxes[axis].setPrecision(precision);
        }
    }

    @Override
    public void setYAxisVisible(int axis, boolean visible) {
        assert(axis >= 0 && axis < yGraphAxes.length);
        //
        // Set the visibility.
        //
        if(yGraphAxes[axis] != null) {
            yGraphAxes[axis].setVisible(visible);
        }
    }

    @Override
    public void setYMax(int axis, double max) {
        assert(axis >= 0 && axis < yGraphAxes.length);
        //
        // Set the max.
        //
        if(yGraphAxes[axis] != null) {
            yGraphAxes[axis].setMax(max);
        }
    }

    @Override
    public double getYMax(int axis) {
        double yMax = 0.0;
        assert(axis >= 0 && axis < yGraphAxes.length);
        //
        // Get the max.
        //
        if(yGraphAxes[axis] != null) {
            yMax = yGraphAxes[axis].getMax();
        }
        return yMax;
    }

    @Override
    public void setYMin(int axis, double min) {
        assert(axis >= 0 && axis < yGraphAxes.length);
        //
        // Set the min.
        //
        if(yGraphAxes[axis] != null) {
            yGraphAxes[axis].setMin(min);
        }
    }

    @Override
    public double getYMin(int axis) {
        double yMin = 0.0;
        assert(axis >= 0 && axis < yGraphAxes.length);
        //
        // Get the min.
        //
        if(yGraphAxes[axis] != null) {
            yMin = yGraphAxes[axis].getMin();
        }
        return yMin;
    }
    /**
     * Sets whether the axes have been zoomed and in which range.
     *
     * @param zoomed the zoomed flags.
     */
    public void setZoomed(int zoomed) {
        // The flags are stored as given, so this can clear bits that setAxes set.
        this.zoomed = zoomed;
    }

    /**
     * Gets the zoomed flags.
     *
     * @return the zoomed flags.
     */
    public int getZoomed() {
        return zoomed;
    }
    
    public abstract boolean isZooming();


    /**
     * Changes the plot type for the given axis to log/rt
     * NB: This will erase the current plot area.
     *
     * @param axis the axis.
     * @param plotType the plot type.
     */
    @Override
    public abstract void changeXPlotType(int axis, int plotType);
    
    /**
     * Changes the plot type for the given axis to log/rt
     * NB: This will erase the current plot area.
     *
     * @param axis the axis.
     * @param plotType the plot type.
     */
    @Override
    public abstract void changeYPlotType(int axis, int plotType);
        
    
    /**
     * Clones the given series and update its axes to the range of the passed series.
     *
     * @param dataSet Series to be cloned.
     * @param axis the axis.
     * @param autoZoomY Whether to zoom the Y component to the current X range (if TRUE) or full X range (if FALSE=0).
     */
    public abstract void unzoomToDataSet(DataSet dataSet, int axis, boolean autoZoomY);

    @Override
    public String getCursorLabelText(CursorPosition cursorPosition, boolean selected) {
        // Gives "x, y" with X shifted by the label offset. Example: x 1.5, offset 0.25, y 2 gives
        // "1.75, 2.0".
        return (nf.format((cursorPosition.getX() + cursorPosition.getCursorLabelXOffset())) + ", " + nf.format(cursorPosition.getY()));
    }
    public double getXGridSpacing(int axis) {
        return getAxis(false, axis).getGridSpacing();
    }


    /**
     * Zooms the graph.
     *
     * @param axis the axis.
     * @param highPercent The % of the highest peak to zoom on.
     * @param zoomY Whether to zoom the Y axis to the stated limits (otherwise simply apply "nice" gridlines)
     * 
     */
    @Override
    public void zoom(int axis, double highPercent, int zoomY) {}
    
    
    /**
     * Make sure grid spacing is OK.
     */
    protected void checkGridSpacing() {
        // The Y axis 0 spacing is checked against the nice delta for the current Y range with 8
        // ticks.
        getAxis(true, 0).checkGridSpacing((new NiceInterval(getYMin(0), getYMax(0), NiceInterval.DEFAULT_YGRIDLINES, false)).getDeltaValue());

    }
    
    /**
     * Whether or not to show the X, Y or both grid lines.
     * 
     * @param y true for the Y axis grid, false for the X axis grid.
     * @param show whether the grid is shown.
     */
    public void showGrid(boolean y, boolean show) {
        // true selects the Y axis grid and false the X axis grid, always on axis 0.
        GraphAxis axis = getAxis(y, 0);
        axis.showGrid(show);        
    }

    
     
    /**
     * Returns the left axis position
     *
     * @return the axis position.
     */
    public abstract int getLeftAxisPosition();
    /**
     * Sets the left axis position
     *
     */
    public abstract void setLeftAxisPosition(int leftAxisPosition);
        
    /**
     * Shows the axis limits for a data set
     *
     * @param axis the axis.
     * @param show whether the limits are shown.
     */
    public abstract void showLimits(int axis, boolean show);
    
    
    /**
     * Returns whether the axis error bands are shown for a data set
     *
     * @param axis the axis.
     *
     * @return TRUE if the bands are shown.
     */
    public boolean getShowBands(int axis) {
        DataView view = getDataView(axis);
        if (view == null) return false;
        return view.getShowBands();
    }
    
    /**
     * Shows the axis error bands for a data set
     *
     * @param axis the axis.
     * @param show whether the bands are shown.
     */
    public abstract void showBands(int axis, boolean show);   
    
    public abstract void showCursorLabel(boolean show);
}
