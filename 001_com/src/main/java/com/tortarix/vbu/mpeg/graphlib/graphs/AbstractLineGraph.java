package com.tortarix.vbu.mpeg.graphlib.graphs;

import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.graphlib.axes.GraphAxis;
import com.tortarix.vbu.mpeg.graphlib.axes.XYAxes;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.events.AxisChangeRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.CursorPosition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;

/**
 * Swing panel for an X/Y line graph. It passes axis, grid, zoom and cursor calls on to the
 * AbstractLineGraphImpl given to initialise, and keeps a scrollbar in step with X axis 0.
 */
public abstract class AbstractLineGraph extends AbstractGraph implements AdjustmentListener, XYAxes {

    /** No zooming to be performed. */
    public static final int ZOOM_NONE = 0x0;
    /** Zooms on the X axis. */
    public static final int ZOOM_X = 0x1;
    /** Zooms on the Y axis. */
    public static final int ZOOM_Y = 0x2;
    /** Zooms on both X & Y axes. */
    public static final int ZOOM_BOTH = 0x3;

    // Flags for the Y-axis autozooming results:-
    public static final int ZOOM_Y_TO_ENTIRE_XRANGE = 0x0;
    /**
     * These flags sit above the low two bits used by ZOOM_X and ZOOM_Y, so the two sets can be
     * OR-ed together without clashing; ZOOM_BOTH is ZOOM_X | ZOOM_Y.
     */
    public static final int ZOOM_Y_TO_CURRENT_XRANGE = 0x10;

    protected Action leftCursorAction, rightCursorAction;
    protected DataSet selectedDataSet = null;
    
    protected JScrollBar scrollBar;
    /**
     * This is true only while updateScrollBar moves the scrollbar itself. adjustmentValueChanged
     * then records the new value without sending an AxisChangeRequestEvent back to the graph
     * manager.
     */
    private boolean dontTellGraphManager = false;
    
    /**
     * Double.MAX_VALUE marks "no X selected". ensurePointIsVisible uses the same value to mean
     * "leave this axis alone".
     */
    private double selectedXValue = Double.MAX_VALUE;

    /**
     * Example: X value 12.345 becomes scrollbar value 12345, so detail finer than 0.001 is lost by
     * the int cast. X values beyond about 2,147,483 saturate at the int limit.
     */
    private final static int SCROLLBAR_SCALER = 1000;  // scale factor between axis values and scrollbar values
    /**
     * Starting at Integer.MAX_VALUE means the first real scrollbar value always differs from it
     * and is acted on.
     */
    private int currentScrollValue = Integer.MAX_VALUE;
    
    /**
     * This is assigned once, from setupDisplayPanel. That call runs during this constructor, so
     * overrides must not rely on the subclass's own fields, which are still unset.
     */
    protected final JPanel graphDisplayPanel;
    
    public AbstractLineGraph() {
        super();
        
        graphDisplayPanel = setupDisplayPanel();
        graphDisplayPanel.setLayout(new BorderLayout());
        
        addComponentListener(new ComponentListener() {
            @Override
            public void componentHidden(ComponentEvent arg0) {
            }
            @Override
            public void componentMoved(ComponentEvent arg0) {
            }
            // After a resize the grid spacing is re-checked first, then the Y grid (true) and the
            // X grid (false) are shown again.
            @Override
            public void componentResized(ComponentEvent arg0) {
                checkGridSpacing();
                showGrid(true, true);
                showGrid(false, true);
            }
            @Override
            public void componentShown(ComponentEvent arg0) {
            }

        });

    }
    
    /**
     * By default the chart is placed in this panel itself, and the constructor then replaces its
     * layout with a BorderLayout.
     */
    protected JPanel setupDisplayPanel() {
        return this;
    }



    /**
     * Sets the axes to the given limits.
     *
     * @param axes the axes.
     */
    public void setAxes(int axes, double startX, double endX, double startY, double endY) {
        getAbstractLineGraphImpl().setAxes(axes, startX, endX, startY, endY);
    }
    

    /**
     * Returns whether or not a graph is currently in the
     * process of being updated.
     * <p>
     * This could be used to check if statistics for example should
     * be updated by the graph manager.
     *
     * @return true if being update, false otherwise.
     */
    @Override
    public boolean isDisplayUpdateLocked() {
        // The update lock is exactly the implementation's zooming state.
        return getAbstractLineGraphImpl().isZooming();
    }

    /**
     * Sets the grid characteristics for the graph.
     *
     * @param showGrid TRUE if the grid is to be shown.
     * @param spacing the spacing (1-100 percent).
     * @param snapping TRUE if plotting and dragging will snap to the grid.
     */
    @Override
    public void setGridProperties(boolean showGrid, int spacing,
                                  boolean snapping, Color gridColor) {
        getAbstractLineGraphImpl().setGridProperties(showGrid, spacing, snapping, gridColor);
    }

    /**
     * Gets the plot type for the given axis.
     *
     * @param axis the axis.
     *
     * @return the plot type.
     */
    public int getPlotType(int axis) {
        return getImplementation().getPlotType(axis);
    }
    
    public abstract DataSet getPlottedDataSet(String dataSetName);
    
    /**
     * -1 means no packet is selected.
     */
    public long getSelectedPacket() { return -1; }
    
    @Override
    public CursorPosition getSelectedPoint() {
        return getImplementation().getCursorPosition();
    }

    public void setSelectedXValue(double xValue) {
        selectedXValue = xValue;
    }
    /**
     * Shows the axes limits for a data set
     *
     * @param axis the axis.
     *
     * @return TRUE if the axis limits are shown.
     */
    public boolean getShowLimits(int axis) {
        return getAbstractLineGraphImpl().getShowLimits(axis);
    }

    /**
     * Shows the axis error bands for a data set
     *
     * @param axis the axis.
     *
     * @return TRUE if the bands are shown.
     */
    public boolean getShowBands(int axis) {
        return getAbstractLineGraphImpl().getShowBands(axis);
    }


    /**
     * Sets the X-axis for the given axis.
     *
     * @param axis the axis.
     * @param startX the start of the X axis.
     * @param endX the end of the X axis.
     */
    public void setXAxes(int axis, double startX, double endX) {
        // 8 is the requested maximum number of ticks, and false asks for "nice" tick values rather
        // than values inside the range. The batch brackets the change.
        setBatched(true);
        getAbstractLineGraphImpl().setAxisProperties(getAbstractLineGraphImpl().getAxis(false, axis), startX, endX, 8, false);
        setBatched(false);
    }
    
    
    
    
    @Override
    public void setXAxisAnnotation(int axis, int annotation) {
        getAbstractLineGraphImpl().setXAxisAnnotation(axis, annotation);
    }

    @Override
    public void setXAxisLabel(int axis, String name) {
        getAbstractLineGraphImpl().setXAxisLabel(axis, name);
    }

    @Override
    public void setXAxisPrecision(int axis, int precision) {
        getAbstractLineGraphImpl().setXAxisPrecision(axis, precision);
    }

    @Override
    public void setXAxisVisible(int axis, boolean visible) {
        getAbstractLineGraphImpl().setXAxisVisible(axis, visible);
    }

    @Override
    public void setXMax(int axis, double max) {
        getAbstractLineGraphImpl().setXMax(axis, max);
    }

    @Override
    public double getXMax(int axis) {
        return getAbstractLineGraphImpl().getXMax(axis);
    }

    @Override
    public void setXMin(int axis, double min) {
        getAbstractLineGraphImpl().setXMin(axis, min);
    }

    @Override
    public double getXMin(int axis) {
        return getAbstractLineGraphImpl().getXMin(axis);
    }

    @Override
    public void setXWindowWidth(double windowWidth, int axis) {
        getAbstractLineGraphImpl().setXWindowWidth(windowWidth, axis);

    }

    /**
     * Sets the Y-axis for the given axis.
     *
     * @param axis the axis.
     * @param startY the start of the Y axis.
     * @param endY the end of the Y axis.
     */
    public void setYAxes(int axis, double startY, double endY) {
        // Both limits change inside one batch, with max set before min.
        setBatched(true);
        setYMax(axis, endY);
        setYMin(axis, startY);
        setBatched(false);
    }
    
    
    @Override
    public void setYAxisAnnotation(int axis, int annotation) {
        getAbstractLineGraphImpl().setYAxisAnnotation(axis, annotation);

    }

    @Override
    public void setYAxisLabel(int axis, String name) {
        getAbstractLineGraphImpl().setYAxisLabel(axis, name);

    }

    @Override
    public void setYAxisPrecision(int axis, int precision) {
        getAbstractLineGraphImpl().setYAxisPrecision(axis, precision);

    }

    @Override
    public void setYAxisVisible(int axis, boolean visible) {
        getAbstractLineGraphImpl().setYAxisVisible(axis, visible);
    }

    @Override
    public void setYMax(int axis, double max) {
        getAbstractLineGraphImpl().setYMax(axis, max);
    }

    @Override
    public double getYMax(int axis) {
        return getAbstractLineGraphImpl().getYMax(axis);
    }

    @Override
    public void setYMin(int axis, double min) {
        getAbstractLineGraphImpl().setYMin(axis, min);
    }

    @Override
    public double getYMin(int axis) {
        return getAbstractLineGraphImpl().getYMin(axis);
    }
    /**
     * Sets whether the axes have been zoomed and in which range.
     *
     * @param zoomed the zoomed flags.
     */
    public void setZoomed(int zoomed) {
        getAbstractLineGraphImpl().setZoomed(zoomed);
    }

    /**
     * Gets the zoomed flags.
     *
     * @return the zoomed flags.
     */
    public int getZoomed() {
        return getAbstractLineGraphImpl().getZoomed();
    }

    /**
     * Called when the user moves the scrollbar.
     * This will involve the graph being scrolled to the correct position.
     */
    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (e.getSource() != scrollBar) {
            return;
        }
        // Nothing happens while the thumb is being dragged; only the final value is handled, and
        // only if it differs from the last accepted one.
        if (scrollBar.getValueIsAdjusting() == false && scrollBar.getValue() != currentScrollValue) {
            double min = getXMin(0);
            double max = getXMax(0);
            // The window width is kept. Example: axis 10..15 and value 12345 give a request for
            // 12.345..17.345.
            double newMin = e.getValue() / (double) SCROLLBAR_SCALER;
            double newMax = newMin + max - min;
            
            // The change came from updateScrollBar, so only the value is recorded.
            if (dontTellGraphManager) {
                currentScrollValue = e.getValue();
            }
            else if (getImplementation().getGraphManager().notify(new AxisChangeRequestEvent(this, 0, newMin, newMax, 0, 0, false))) {
                // The value is recorded only if the manager accepts the request. If it is refused,
                // the same value is handled again on a later event.
                currentScrollValue = e.getValue();
            }
        }
    }
    
    /**
     * Changes the plot type for the given axis to log/rt
     * NB: This will erase the current plot area.
     *
     * @param axis the axis.
     * @param plotType the plot type.
     */
    @Override
    public void changeXPlotType(int axis, int plotType) {
        getAbstractLineGraphImpl().changeXPlotType(axis, plotType);
    }
    
    /**
     * Changes the plot type for the given axis to log/rt
     * NB: This will erase the current plot area.
     *
     * @param axis the axis.
     * @param plotType the plot type.
     */
    @Override
    public void changeYPlotType(int axis, int plotType) {
        getAbstractLineGraphImpl().changeYPlotType(axis, plotType);
    }
    
    /**
     * Clones the given graphs axes and sets the current graphs axes
     * to the range of the passed graph.
     * @param graph Graph to be cloned.
     * @param axis the axis.
     * @param zoomToSelectedRanges Which ranges (ZOOM_X / ZOOM_Y flags) to take from the given graph; the others keep their current values.
     */
    public void cloneAxesLimits(AbstractLineGraph graph, int axis, int zoomToSelectedRanges) {
        // Each range is taken from the other graph only when its ZOOM_ bit is set. The zoomed
        // flags, however, are copied whole from the other graph.
        double startY = (((zoomToSelectedRanges & ZOOM_Y) != 0) ? graph.getYMin(axis) : getYMin(axis));
        double endY = (((zoomToSelectedRanges & ZOOM_Y) != 0) ? graph.getYMax(axis) : getYMax(axis));
        setAxes(axis, ((zoomToSelectedRanges & ZOOM_X) != 0) ? graph.getXMin(axis) : getXMin(axis),
                ((zoomToSelectedRanges & ZOOM_X) != 0) ? graph.getXMax(axis) : getXMax(axis), startY, endY);
        getAbstractLineGraphImpl().setZoomed(graph.getZoomed());
        updateScrollBar();
    }
    
    /**
     * Clones the given graphs axes and sets the current graphs axes
     * to the range of the passed graph.
     * @param graph Graph to be cloned.
     */
    public void cloneAxesLimits(AbstractLineGraph graph) {
        // Only axis 0 is copied, on both X and Y.
        setAxes(0, graph.getXMin(0), graph.getXMax(0), graph.getYMin(0), graph.getYMax(0));
        getAbstractLineGraphImpl().setZoomed(graph.getZoomed());
        updateScrollBar();
    }
    
    
    /**
     * Sets the selected point on the graph from its value.
     * 
     * @param xValue the cursor x value.
     */
    public abstract void displayPoint(double xValue);

    @Override
    public String getCursorLabelText(CursorPosition point, boolean selected) {
        return getAbstractLineGraphImpl().getCursorLabelText(point, selected);
    }

    public void setSelectedDataSet(DataSet dataSet) {
        selectedDataSet = dataSet;
    }

    public DataSet getSelectedDataSet() { return selectedDataSet; }
    
    
    /**
     * Call this before the other methods. Most of them cast the implementation to
     * AbstractLineGraphImpl, so graphImpl must be one or a ClassCastException follows.
     */
    public void initialise(BaseGraphImpl graphImpl) {
        setImplementation(graphImpl);
        JPanel chartPanel = new JPanel();
        chartPanel.setLayout(new BorderLayout());
        chartPanel.add(graphImpl.getChartWindow(), BorderLayout.CENTER);
        graphDisplayPanel.add(chartPanel, BorderLayout.CENTER);
    }
    
    /**
     * Whether or not to show the X, Y or both grid lines.
     * 
     * @param y true for the Y axis grid, false for the X axis grid.
     * @param show whether the grid is shown.
     */
    public void showGrid(boolean y, boolean show) {
        getAbstractLineGraphImpl().showGrid(y, show);
    }
    
    
    public void showLimits(int axis, boolean show) {
        getAbstractLineGraphImpl().showLimits(axis, show);
    }
    
    
    public void showBands(int axis, boolean show) {
        getAbstractLineGraphImpl().showBands(axis, show);
    }

    @Override
    public void showSelected(boolean selected) {
        if (selected) {
            // Selected has a 3 px line. Unselected has a 1 px line plus 2 px of empty space, also
            // 3 px, so the chart does not shift when selection toggles.
            setBorder (BorderFactory.createLineBorder(getAbstractLineGraphImpl().getColourScheme().getColour(GraphScheme.GraphColour.GRAPH_BORDER), 3));
        }
        else {
            setBorder(BorderFactory.createCompoundBorder
                    (BorderFactory.createLineBorder(getAbstractLineGraphImpl().getColourScheme().getColour(GraphScheme.GraphColour.CHART_BORDER), 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        }
    }
    
    public abstract void updateGraph(String dataSetName);
  

    public double getXGridSpacing() {
        return getAbstractLineGraphImpl().getXGridSpacing(0);
    }
    
    public void checkGridSpacing() {
        getAbstractLineGraphImpl().checkGridSpacing();
    }
    
    
    /**
     * Only the side the point falls outside is widened. Example: X range 10..20 with xValue 25
     * requests 10..25. Double.MAX_VALUE skips that axis, and an unchanged range is sent as 0..0.
     */
    public void ensurePointIsVisible(int axis, double xValue, double yValue) {
        double min = getXMin(axis);
        double max = getXMax(axis);
        double yMin = getYMin(axis);
        double yMax = getYMax(axis);

        // check the X range
        boolean mxChanged = false;
        if (xValue  != Double.MAX_VALUE) {
            if ((xValue  < min)) {
                min = xValue;
                mxChanged = true;
            }
            else if (xValue > max) {
                max = xValue;
                mxChanged = true;
            }
        }
        boolean myChanged = false;
        if (yValue != Double.MAX_VALUE) {
             if ((yValue < yMin)) {
                 yMin = yValue;
                 myChanged = true;
             }
             else if (yValue > yMax) {
                 yMax = yValue;
                 myChanged = true;
             }
        }
        if (myChanged || mxChanged) {
            getImplementation().getGraphManager().notify(new AxisChangeRequestEvent(this, axis, 
                    (mxChanged ? min : 0), (mxChanged ? max : 0), 
                    (myChanged ? yMin : 0), (myChanged ? yMax : 0), true));
        }
    }
    
    
    /**
     * The scrollbar spans the current X range joined with the data set's X extent. The thumb is
     * the visible width and the value is the current min. Example: axis 10..15, data 0..40 gives
     * min 0, max 40000, visible 5000, value 10000. A null data set leaves the scrollbar as it is.
     */
    public void updateScrollBar(DataSet currentDataSet) {
        if (currentDataSet != null) {
            dontTellGraphManager = true;
            double max = getXMax(0);
            double min = getXMin(0);
            
            double newMax = max;
            double newMin = min;
            if (currentDataSet.getLastXPoint() > max) {
                newMax = currentDataSet.getLastXPoint();
            }
            if (currentDataSet.getFirstXPoint() < min) {
                newMin = currentDataSet.getFirstXPoint();
            }
            scrollBar.setMinimum((int)(newMin * SCROLLBAR_SCALER));
            scrollBar.setMaximum((int)(newMax * SCROLLBAR_SCALER));
            // One grid step is used for both the block and the unit increment.
            scrollBar.setBlockIncrement((int) (getXGridSpacing() * SCROLLBAR_SCALER));
            scrollBar.setUnitIncrement((int) (getXGridSpacing() * SCROLLBAR_SCALER));
            scrollBar.setVisibleAmount((int) ((max - min) * SCROLLBAR_SCALER));
            scrollBar.setValue((int)(min * SCROLLBAR_SCALER));
            dontTellGraphManager = false;
        
        }
    }
    
    public void updateScrollBar() {
        // Data set 0 of axis 0 drives the scrollbar.
        DataSet currentDataSet = getImplementation().getDataSet(0, 0);
        updateScrollBar(currentDataSet);
    }

    @Override
    public void zoom(int axis, double highPercent, int autoScale) {
        getAbstractLineGraphImpl().zoom(axis, highPercent, autoScale);
        // The zoom may change the X range, so the scrollbar is refreshed afterwards.
        updateScrollBar();
    }

    protected void setXAxisAnnotationType(int annotation) {
        GraphAxis axis = getAbstractLineGraphImpl().getAxis(false, 0);

        // this can be null initially...
        if (axis != null) {
            axis.setAnnotation(annotation);
        }
    }

    /**
     * The action map keeps the action references held at the time of this call. Assign
     * leftCursorAction and rightCursorAction first, because later changes to those fields are not
     * picked up. The keys work while any child of this panel has focus.
     */
    protected void mapCursorActions() {
        // map cursor keys
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put
                (KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "cursorLeftKey");
        getActionMap().put("cursorLeftKey", leftCursorAction);

        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put
                (KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "cursorRightKey");
        getActionMap().put("cursorRightKey", rightCursorAction);
    }

    /**
     * The data set is stored even when null. In that case the method returns false without moving
     * the cursor.
     */
    protected boolean updateCursor(DataSet dataSet) {
        selectedDataSet = dataSet;
        if (selectedDataSet == null) {
            return false;
        }
        double yValue = selectedDataSet.getYValueAtX(selectedXValue);
        getImplementation().selectPoint(new CursorPosition(this, selectedXValue, yValue, selectedDataSet, getImplementation().getDataSetAxis(selectedDataSet)));
        getImplementation().refresh();
        return true;
    }

    private AbstractLineGraphImpl getAbstractLineGraphImpl() {
        // Throws ClassCastException if the implementation is not an AbstractLineGraphImpl.
        return (AbstractLineGraphImpl)getImplementation();
    }
    
    @Override
    public void setDecorationsToShow(int decorations) {
        super.setDecorationsToShow(decorations);
        // Decoration bits: 0x02 shows the X axis, 0x04 the Y axis, 0x40 the Y axis title and 0x20
        // the X axis title. The superclass handles the flags first.
        setXAxisVisible(0, ((decorations) & 0x02) != 0);
        setYAxisVisible(0, ((decorations) & 0x04) != 0);

        getAbstractLineGraphImpl().getAxis(true, 0).getAxisImplementation().showTitle(((decorations) & 0x40) != 0);
        getAbstractLineGraphImpl().getAxis(false, 0).getAxisImplementation().showTitle(((decorations) & 0x20) != 0);        
    }

    public void setLeftAxisPosition(int position) {
        getAbstractLineGraphImpl().setLeftAxisPosition(position);
    }
    
    public int getLeftAxisPosition() {
        return getAbstractLineGraphImpl().getLeftAxisPosition();
    }
    
}
