/*
 * Draws a one-dimensional numeric scale along one axis. It is backed by a ContinuousScaleModel
 * that presents the whole min..max range as a single grid item whose cross axis spans 0 to 1. Tick
 * spacing is stored as the width or height of the inherited grid interval rectangle, and
 * updateTickInterval recomputes it from a pluggable calculator when the range changes, the
 * component is resized or shown, or the calculator is replaced. Painting, tooltips, insets and the
 * three component sizes all defer to a ContinuousGridScaleRenderer. The sizes are cached, and
 * clearCachedSizes clears all three together whenever a property, size or renderer state change
 * could alter them.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ContinuousGridScale extends GridScale
{
    /** Property names */
    public static final String CONTINUOUS_RENDERER_PROPERTY =
        "ContinuousGridScale.Renderer";
    public static final String AUTO_TICK_INTERVAL_PROPERTY =
        "ContinuousGridScale.AutoTick";

    /**
     * Paints ticks and labels and supplies the label size. When null, painting, tooltips and
     * insets fall back to the superclass, and the size getters leave out labels.
     */
    private ContinuousGridScaleRenderer renderer;
    /**
     * Chooses the tick interval from the label and display extents in model units. When null, the
     * interval is forced to 0 and no ticks are painted.
     */
    private TickIntervalCalculator autoTickInterval;
    /**
     * Computed lazily by the size getters and reused until clearCachedSizes sets all three back to
     * null.
     */
    private Dimension cachedPrefSize;
    private Dimension cachedMinSize;
    private Dimension cachedMaxSize;
    /**
     * Extra pixels added to the preferred length for each whole tick interval in the scale length.
     */
    private static final int PREFERRED_SPACING = 5;

    public ContinuousGridScale(Orientation orientation, double min, double max)
    {
        this(orientation, min, max, new DefaultContinuousRenderer());
    }

    public ContinuousGridScale(Orientation orientation, double min, double max,
                               ContinuousGridScaleRenderer renderer)
    {
        super(orientation);

        // Casts the model to ContinuousScaleModel, which holds as long as constructScaleModel
        // still returns that type.
        setLimits(min, max);
        setItemRenderer(null);
        
        setShowGrid(false);
        // Runs before the listeners below are added, so this first renderer change neither clears
        // caches nor invalidates.
        setContinuousRenderer(renderer);

        setForceScaleToGrid(true);
        setClipOutOfRange(false);

        // Listen for changes which will lead to invalidate being called
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e)
            {
                // Any change that can alter label size, insets or range drops the cached sizes.
                // Only a range change reruns the tick calculation, and a grid interval change
                // passes the new interval to setAutoIncrement.
                if (e.getPropertyName().equals("Grid.ScaleInsets") ||
                    e.getPropertyName().equals("Grid.ScaleRange") ||
                    e.getPropertyName().equals("Grid.GridInterval") ||
                    e.getPropertyName().equals("Grid.Renderer") ||
                    e.getPropertyName().equals(CONTINUOUS_RENDERER_PROPERTY))
                {
                    clearCachedSizes();
                    invalidate();
                }
                if (e.getPropertyName().equals("Grid.ScaleRange"))
                    updateTickInterval();

                if (e.getPropertyName().equals("Grid.GridInterval"))
                    setAutoIncrement(new Double(getTickInterval()));                    
            }
        });

        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e)
            {
                clearCachedSizes();
                updateTickInterval();
            }

            // updateTickInterval sets 0 while the component is not showing, so the first real
            // interval is computed here. The revalidate lets layout pick up sizes based on it.
            public void componentShown(ComponentEvent e)
            {
                clearCachedSizes();
                updateTickInterval();
                revalidate();
            }
        });
    }

    /**
     * Throws IllegalArgumentException when max is below min; equal limits give a zero-length
     * range.
     */
    public void setLimits(double min, double max)
    {
        ((ContinuousScaleModel)getModel()).setLimits(min, max);
    }

    /**
     * Accepts null, which switches painting, tooltips and insets back to the superclass behaviour.
     */
    public void setContinuousRenderer(ContinuousGridScaleRenderer renderer)
    {
        ContinuousGridScaleRenderer oldRenderer = this.renderer;
        this.renderer = renderer;
        firePropertyChange(CONTINUOUS_RENDERER_PROPERTY, oldRenderer, renderer);
    }

    public ContinuousGridScaleRenderer getContinuousRenderer()
    {
        return this.renderer;
    }

    public void setAutoTickInterval(TickIntervalCalculator calculator)
    {
        TickIntervalCalculator old = this.autoTickInterval;
        this.autoTickInterval = calculator;
        // The interval is recalculated before the property event fires, so listeners already see
        // the new spacing.
        updateTickInterval();
        firePropertyChange(AUTO_TICK_INTERVAL_PROPERTY, old, calculator);
    }

    public TickIntervalCalculator getAutoTickInterval()
    {
        return this.autoTickInterval;
    }

    protected GridModel constructScaleModel(Orientation orientation)
    {
        return new ContinuousScaleModel(orientation);
    }

    /**
     * Tick origin and interval are the x and width for a horizontal scale, or the y and height for
     * a vertical one, of the grid interval rectangle.
     */
    public double getTickOrigin()
    {
         return orientation == HORIZONTAL_SCALE ? getGridInterval().getX() :
                                                 getGridInterval().getY();       
    }

    public void setTickOrigin(double origin)
    {
        // Edits only this orientation's coordinate and passes the rectangle back through
        // setGridInterval.
        Rectangle2D interval = getGridInterval();
        if (orientation == HORIZONTAL_SCALE)
            interval.setRect(origin, interval.getY(),
                                 interval.getWidth(), interval.getHeight());
        else
            interval.setRect(interval.getX(), origin,
                             interval.getWidth(), interval.getHeight());
        setGridInterval(interval);
    }

    public double getTickInterval()
    {
         return orientation == HORIZONTAL_SCALE ? getGridInterval().getWidth() :
                                                  getGridInterval().getHeight();       
    }

    public void setTickInterval(double interval)
    {
        Rectangle2D rect = getGridInterval();
        if (orientation == HORIZONTAL_SCALE)
            rect.setRect(rect.getX(), rect.getY(), interval, rect.getHeight());
        else
            rect.setRect(rect.getX(), rect.getY(), rect.getWidth(), interval);
        setGridInterval(rect);
    }

    /**
     * Converts one label's size and the display area into model units and asks the calculator for
     * an interval. The label rectangle is anchored at the display origin so that only its extent
     * matters. When not showing, or with no calculator or renderer, the interval becomes 0.
     */
    protected void updateTickInterval()
    {
        if (isShowing() && autoTickInterval != null && renderer != null)
        {
            // Figure out tick spacing
            Dimension tickLabelSize = renderer.getTickLabelSize(this);
            Rectangle2D displayArea = getDisplayAreaBounds();
            Rectangle2D.Double labelArea = new Rectangle2D.Double(displayArea.getX(),
                                                                  displayArea.getY(),
                                                                  tickLabelSize.getWidth(),
                                                                  tickLabelSize.getHeight());
            Rectangle2D displayModelArea = componentToModel(displayArea);
            Rectangle2D labelModelArea = componentToModel(labelArea);
            // Example: a 400 px wide display area covering model width 100 and a 40 px wide label
            // give labelSize 10 and displaySize 100 for the calculator.
            double labelSize = orientation == HORIZONTAL_SCALE ?
                                   labelModelArea.getWidth() :
                                   labelModelArea.getHeight();
            double displaySize = orientation == HORIZONTAL_SCALE ?
                                     displayModelArea.getWidth() :
                                     displayModelArea.getHeight();
            // A label wider than the whole display raises displaySize to match, so the calculator
            // never sees a display smaller than one label.
            if (labelSize > displaySize)
                displaySize = labelSize;

            // Adjust tick interval
            double interval = autoTickInterval.calculateTickInterval(labelSize, displaySize);
            setTickInterval(interval);
        }
        else
        {
            // A zero interval makes paintItems draw no ticks, and the size getters count a single
            // label stop.
            setTickInterval(0.0);
        }
    }

    protected void paintItems(Graphics2D g, final Rectangle2D repaintArea)
    {
        if (renderer == null)
            super.paintItems(g, repaintArea);
        else
        {
            // Setup renderer
            Graphics2D tg = (Graphics2D)g.create();
            renderer.prepareGraphics(this, tg);

            // Setup variables
            Rectangle2D scaleRange = getScaleRange();
            Rectangle2D interval = getGridInterval();
            // Only ticks inside the model area of the clip are visited, starting from the grid
            // intersect found for the clip's lower corner.
            Rectangle2D clip = componentToModel(tg.getClipBounds());
            Point2D start = findLowerGridIntersect(new Point2D.Double(clip.getX(),
                                                                      clip.getY()));
            Point2D current = new Point2D.Double();
            if (orientation == HORIZONTAL_SCALE)
            {
                // The loop runs only for a positive interval; with 0 or less the counter would
                // never pass the clip end.
                if (interval.getWidth() > 0.0)
                    for (double i = start.getX(); i <= clip.getMaxX(); i += interval.getWidth())
                    {
                        // Make sure the current tick falls within our scale range
                        if (i < scaleRange.getMinX())
                            continue;
                        // Values beyond the scale maximum end the loop, since later steps only
                        // grow.
                        if (i > scaleRange.getMaxX())
                            break;
                        
                        // Convert model coord to component coord & draw tick
                        current.setLocation(i, 0.5);
                        // 0.5 is the middle of the model's 0 to 1 cross axis, so the renderer gets
                        // the component point for the centre of the cross axis at this value.
                        renderer.paintValue(this, tg, modelToComponent(current), i);
                    }
            }
            else
            {
                if (interval.getHeight() > 0.0)
                    for (double i = start.getY(); i <= clip.getMaxY(); i += interval.getHeight())
                    {
                        // Make sure the current tick falls within our scale range
                        if (i < scaleRange.getMinY())
                            continue;
                        if (i > scaleRange.getMaxY())
                            break;

                        // Convert model coord to component coord & draw tick
                        current.setLocation(0.5, i);
                        renderer.paintValue(this, tg, modelToComponent(current), i);
                    }
            }
        }
    }

    public String getToolTipText(MouseEvent e)
    {
        if (renderer != null)
        {
            // The mouse position is mapped to model space and reduced to its coordinate along the
            // scale axis before the renderer formats it.
            Point2D modelPoint = componentToModel(e.getPoint());
            double scalePoint = ((ContinuousScaleModel)getModel()).modelToScale(modelPoint);
            return renderer.getTooltipText(scalePoint);
        }
        else
            return super.getToolTipText(e);
    }

    protected Insets getAdditionalScaleInsets()
    {
        Insets insets = super.getAdditionalScaleInsets();

        if (renderer != null)
        {
            Dimension labelSize = renderer.getTickLabelSize(this);
            if (orientation == HORIZONTAL_SCALE)
            {
                // Half a label is added at both ends so labels centred on the first and last ticks
                // fit. Example: a 45 px label gives (int)(22.5 + 0.5) = 23 px on each side.
                int inset = (int)(labelSize.getWidth() / 2.0 + 0.5);
                insets.left += inset;
                insets.right += inset;
            }
            else
            {
                int inset = (int)(labelSize.getHeight() / 2.0 + 0.5);
                insets.top += inset;
                insets.bottom += inset;
            }
        }

        return insets;
    }

    public Dimension getPreferredSize()
    {
        // An explicitly set preferred size wins and is never cached.
        if (isPreferredSizeSet())
            return super.getPreferredSize();
        else if (cachedPrefSize == null)
        {
            cachedPrefSize = new Dimension(getMinimumSize());

            // Example: length 100 and interval 10 give (int)(100 / 10) * 5 = 50 extra pixels along
            // the axis. With no interval, the preferred size equals the minimum.
            int spacer = getTickInterval() > 0.0 ?
                (int)(getLength().doubleValue() / getTickInterval()) * PREFERRED_SPACING : 0;
            if (orientation == HORIZONTAL_SCALE)
                cachedPrefSize.width += spacer;
            else
                cachedPrefSize.height += spacer;
        }

        return cachedPrefSize;
    }

    public Dimension getMinimumSize()
    {
        if (isMinimumSizeSet())
            return super.getMinimumSize();
        else if(cachedMinSize == null)
        {
            // Without a renderer the size starts at 0 by 0, and only the buttons can enlarge it.
            cachedMinSize = new Dimension(0, 0);
            if (renderer != null)
            {
                Dimension tickLabelSize = renderer.getTickLabelSize(this);
                Insets insets = getDisplayAreaInsets();
                // One label per whole interval plus one for the start. Example: length 100 and
                // interval 25 give 5 stops, so a 40 px label makes the width 200 plus the left and
                // right insets.
                int labelStops = getTickInterval() > 0.0 ?
                    1 + (int)(getLength().doubleValue() / getTickInterval()) : 1;
                if (orientation == HORIZONTAL_SCALE)
                {
                    cachedMinSize.height = tickLabelSize.height + insets.top +
                                           insets.bottom;
                    cachedMinSize.width = (tickLabelSize.width * labelStops) +
                                          insets.left + insets.right;
                }
                else
                {
                    cachedMinSize.width = tickLabelSize.width + insets.left +
                                          insets.right;
                    cachedMinSize.height = (tickLabelSize.height * labelStops) +
                                           insets.top + insets.bottom;
                }
            }
            
            // Visible buttons set a floor on the cross-axis size only.
            if (getButtonsVisible())
            {
                Dimension buttonSize = upLeftButton.getMinimumSize();
                if (orientation == HORIZONTAL_SCALE)
                {
                    if (cachedMinSize.height < buttonSize.height)
                        cachedMinSize.height = buttonSize.height;
                }
                else
                {
                    if (cachedMinSize.width < buttonSize.width)
                        cachedMinSize.width = buttonSize.width;
                }
            }
        }

        return cachedMinSize;
    }

    public Dimension getMaximumSize()
    {
        if (isMaximumSizeSet())
            return super.getMaximumSize();
        else if(cachedMaxSize == null)
        {
            // Unbounded along the axis. Across it, the size is fixed to one label plus insets when
            // a renderer exists.
            cachedMaxSize = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
            if (renderer != null)
            {
                Dimension tickLabelSize = renderer.getTickLabelSize(this);
                Insets insets = getDisplayAreaInsets();
                if (orientation == HORIZONTAL_SCALE)
                {
                    cachedMaxSize.height = tickLabelSize.height + insets.top + insets.bottom;
                }
                else
                {
                    cachedMaxSize.width = tickLabelSize.width + insets.left + insets.right;
                }
            }
        }

        return cachedMaxSize;
    }

    protected void clearCachedSizes()
    {
        cachedPrefSize = null;
        cachedMinSize = null;
        cachedMaxSize = null;
    }

    /**
     * A renderer state change can alter the label size, so caches are dropped before the
     * superclass reacts.
     */
    protected void rendererStateChanged()
    {
        clearCachedSizes();
        super.rendererStateChanged();
    }

    /**
     * Receives one label's extent and the display extent, both in model units along the scale
     * axis, and returns the spacing between ticks in those same units.
     */
    public interface TickIntervalCalculator
    {
        public double calculateTickInterval(double labelSize, double displaySize);
    }

    /**
     * Exposes the whole min..max range as one grid item, itself, stretched over 0 to 1 on the
     * cross axis. Hit tests and intersection queries return that item whatever point or box they
     * are given.
     */
    public static class ContinuousScaleModel implements GridModel, GridItem
    {
        private Orientation orientation;
        private double min;
        private double max;
        private SimpleListenerSupport<GridModelListener> listeners = new SimpleListenerSupport<GridModelListener>();

        public ContinuousScaleModel(Orientation orientation)
        {
            this.orientation = orientation;
            // Starts with an empty range at 0 until setLimits is called.
            this.min = 0.0;
            this.max = 0.0;
        }

        public void setLimits(double min, double max)
        {
            if (max < min)
                throw new IllegalArgumentException("max must be >= min");

            this.min = min;
            this.max = max;
            // Listeners hear of the size change only after both limits are stored.
            fireGridSizeChanged();
        }

        public Object getObject()
        {
            return this;
        }

        public Rectangle2D getGridRange()
        {
            if (orientation == HORIZONTAL_SCALE)
                return new Rectangle2D.Double(min, 0.0, max - min, 1.0);
            else
                return new Rectangle2D.Double(0.0, min, 1.0, max - min);
        }

        public Rectangle2D getGridLocation()
        {
            return getGridRange();
        }

        public GridItem[] getGridItemsAt(Point2D clickPoint)
        {
            return new GridItem[] { this };
        }

        public GridItem[] getIntersectingGridItems(Rectangle2D boundingBox)
        {
            return new GridItem[] { this };
        }

        /**
         * Scale values map straight to model coordinates on the scale axis, with 0.5 on the cross
         * axis; modelToScale reads the same coordinate back.
         */
        public Point2D scaleToModel(double scalePoint)
        {
            if (orientation == HORIZONTAL_SCALE)
                return new Point2D.Double(scalePoint, 0.5);
            else
                return new Point2D.Double(0.5, scalePoint);
        }

        public Rectangle2D scaleToModel(double startScalePoint, double endScalePoint)
        {
            if (orientation == HORIZONTAL_SCALE)
                return new Rectangle2D.Double(startScalePoint, 0.0,
                                              endScalePoint - startScalePoint, 1.0);
            else
                return new Rectangle2D.Double(0.0, startScalePoint,
                                              1.0, endScalePoint - startScalePoint);
        }

        public double modelToScale(Point2D modelPoint)
        {
            return orientation == HORIZONTAL_SCALE ? modelPoint.getX() :
                                                     modelPoint.getY();
        }

        public void addGridModelListener(GridModelListener l)
        {
            listeners.addListener(l);
        }

        public void removeGridModelListener(GridModelListener l)
        {
            listeners.removeListener(l);
        }

        protected void fireGridSizeChanged()
        {
            // Get an array of listeners
            Object[] listenerArray = listeners.getListeners();

            // Fire each listener in turn
            for (int i = 0; i < listenerArray.length; ++i)
                ((GridModelListener)listenerArray[i]).gridSizeChanged(this);
        }

        protected void fireGridDataChanged(double minChanged, double maxChanged)
        {
            // A reversed range is ignored; equal values still fire with a zero-length area.
            if (maxChanged < minChanged)
                return;
            Rectangle2D area = scaleToModel(minChanged, maxChanged);

            // Get an array of listeners
            Object[] listenerArray = listeners.getListeners();

            // Fire each listener in turn
            for (int i = 0; i < listenerArray.length; ++i)
                ((GridModelListener)listenerArray[i]).gridItemsChanged(this, area);
        }        
    }
}
