package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Arrays;
import java.util.EventListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A general purpose Grid component.
 * 
 * The grid component allows managing and displaying arbitrary items in a 2D 
 * plane. It uses a {@link GridModel} object to keep track of the items that 
 * belong to the grid. These items have a defined position and size within the 
 * model and the presentation, size and outline of the eventual grid item 
 * component is defined by a {@link GridItemRenderer} assigned to the grid.
 * 
 * Grid items can be selected and the appearance of selected items is controlled
 * by using a {@link GridSelectionModel}.
 */
@SuppressWarnings("serial")
public class GridComponent extends JComponent implements GridModelListener, GridSelectionListener, ChangeListener
{

    /**
     * This shared empty array is returned by getItemsAt when there is no model.
     */
    public static final GridItem EMPTY_ITEM_LIST[] = new GridItem[0];

    // GridModel.. Stores data for the grid.
    private GridModel model = null;
    // GridSelectionModel.. Stores information about what items are currently selected
    private GridSelectionModel selectionModel = null;
    // GridItemRenderer.. Responsible for painting the items.
    private GridItemRenderer renderer = new DefaultGridItemRenderer();
    // clipOutOfRange.. When true, item painting is clipped to the display area of the scale
    private boolean clipOutOfRange = false;
    // insetsOverlayCol.. Any area that goes out of the bounds of the scale outside of the include
    // area will be draw in this colour. Set to null to disable.
    private Color insetsOverlayCol = new Color(255, 0, 0, 128);
    // gridCol.. Colour to draw the grid lines in
    private Color gridCol = new Color(0, 0, 255);
    // showGrid.. True  if grid lines should be drawn
    private boolean showGrid = false;
    // gridInterval.. Interval that the grid lines should be drawn at
    private Rectangle2D gridInterval = new Rectangle2D.Float(0, 0, 0, 0);
    // forceScaleToGrid.. True if the scale origin should be moved to the grid line at or below it
    private boolean forceScaleToGrid = false;
    // scaleRange.. The "range" of the grid.  This determines how big the entire grid should be.
    // This represents the maximum virtual range that the grid occupies.
    private Rectangle2D scaleRange = new Rectangle2D.Float(0, 0, 1, 1);
    // scaleInsets.. These insets cause a smaller portion of the screen to be included in the "range" 
    // of the grid.  Which means that when drawing, the scaleRange (adjusted by these insets) lines up
    // with the borders of the grid.  Grid items will still be displayed outside of these bounds, but
    // the coordinates of these elements will have negative values
    private Insets scaleInsets = new Insets(0, 0, 0, 0);
    // showInternalBorder.. If true an outline will be drawn around the outer edge of the grid component
    private boolean showInternalBorder = true;
    // internalBorderColour.. Colour to draw the internal border in
    private Color internalBorderCol = Color.BLACK;
    // selectionForeground.. Colour to use to draw items that are selected
    private Color selectionForeground;
    // selectionBackground.. Colour to use to draw the backgrounds of items that are selected
    private Color selectionBackground;
    // overlay.. The {@link GridOverlay} to be painted on top of the items the grid contains
    private GridOverlay overlay; 

    /// Cached data
    // cachedBounds.. Stores a cache of the display area of the grid without the insets
    private Rectangle cachedBounds = null;
    // cachedCtoM.. Component to model coordinate transform
    private AffineTransform cachedCtoM = null;
    // cachedMtoC.. Model to component coordinate transform
    private AffineTransform cachedMtoC = null;

    // bound property names
    /** The scale insets property. This changes the area of the grid display area by narrowing the starting range. */
    public static final String SCALE_INSETS_PROPERTY = "Grid.ScaleInsets";
    /** The grid range. This is the total range that the grid occupies. */
    public static final String SCALE_RANGE_PROPERTY = "Grid.ScaleRange";
    /** The grid interval. Specifies how big each cell in the grid should be. */
    public static final String GRID_INTERVAL_PROPERTY = "Grid.GridInterval";
    /** The flag that indicates if grid lines should be shown. */
    public static final String SHOW_GRID_PROPERTY = "Grid.ShowGrid";
    /** The grid colour. */
    public static final String GRID_LINE_COLOUR_PROPERTY = "Grid.GridColour";
    /** The snap to grid property. */
    public static final String FORCE_SCALE_TO_GRID_INTERVAL_PROPERTY = "Grid.ForceScaleToGrid";
    /** The colour used to indicate areas that go out of range of the axes when using scale insets. */
    public static final String INSETS_OVERLAY_COLOUR_PROPERTY = "Grid.InsetsOverlayColour";
    /** The draw out of range property. When enabled the renderer component will stop drawing at the scale range axes. */
    public static final String CLIP_OUT_OF_RANGE_PROPERTY = "Grid.ClipOutOfRange";
    /** The renderer for the grid items. */
    public static final String ITEM_RENDERER_PROPERTY = "Grid.Renderer";
    /** The grid model which stores the items on the grid. */
    public static final String DATA_MODEL_PROPERTY = "Grid.Model";
    /** The grid selection model which stores which items are currently selected. */
    public static final String SELECTION_MODEL_PROPERTY = "Grid.SelectionModel";
    /** When turned on, a border will be shown along the outline of the grid component. */
    public static final String SHOW_INTERNAL_BORDER_PROPERTY = "Grid.ShowInternalBorder";
    /** The colour of the internal grid border. */
    public static final String INTERNAL_BORDER_COLOUR_PROPERTY = "Grid.InternalBorderColour";
    /** The colour used to paint selected items. */
    public static final String SELECTION_FOREGROUND_PROPERTY = "Grid.SelectionForeground";
    /**
     * The colour used to paint the backgrounds of selected items.
     */
    public static final String SELECTION_BACKGROUND_PROPERTY = "Grid.SelectionBackground";
    /** The overlay for the grid. It is drawn on top of the grid contents. */
    public static final String OVERLAY_PROPERTY = "Grid.Overlay";

    /** Action command used when an item is clicked. */
    public static final String LEFT_CLICK_ACTION_COMMAND = "Grid.ItemClicked";
    /** ActionEvent command text dispatched when an item is right-clicked. */
    public static final String RIGHT_CLICK_ACTION_COMMAND = "Grid.ItemPopup";
    /** Action command used when an item is double clicked. */
    public static final String DOUBLE_CLICK_ACTION_COMMAND = "Grid.ItemDoubleClicked";

    /**
     * 1001 equals ActionEvent.ACTION_PERFORMED. Item events use GRID_ITEM_ACTION, so listeners
     * that check the ID must accept 1002.
     */
    public static final int GRID_ACTION = 1001;
    /** ActionEvent ID used for item click events. */
    public static final int GRID_ITEM_ACTION = 1002;

    protected CellRendererPane rendererPane = new CellRendererPane();

    public GridComponent(GridModel model)
    {
        this(model, new DefaultGridSelectionModel());
    }

    public GridComponent(GridModel model, GridSelectionModel gridSel)
    {
        // The null layout keeps the layout manager from resizing the renderer pane.
        setLayout(null);
        setBackground(SystemColor.window);
        setForeground(SystemColor.windowText);
        setSelectionForeground(UIManager.getColor("List.selectionForeground"));
        setSelectionBackground(UIManager.getColor("List.selectionBackground"));

        // The selection model is installed before the data model so that setModel can clear the
        // selection through it.
        setSelectionModel(gridSel);
        setModel(model);

        this.add(rendererPane);
        this.addMouseListener(new MouseHandler());
    }

    public void paintComponent(Graphics g)
    {
        // This works on a copy so the antialiasing hint, clip and composite set here don't leak
        // back to the caller's Graphics. The copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Paint oldPaint = g2.getPaint();

        if (isOpaque())
        {
            g2.setPaint(getBackground());
            // When opaque, the whole clip is filled, including the corners outside the rounded
            // outline that paintBackground leaves untouched.
            g2.fill(g.getClip());
        }

        paintBackground(g2);

        Shape origClip = g2.getClip();
        // Grid lines and items are clipped to the outline so they never paint into the border
        // strip or the rounded corners.
        g2.clip(getComponentOutline());
        g2.setComposite(AlphaComposite.SrcOver);
        g2.setPaint(oldPaint);

        Rectangle displayArea = getDisplayAreaBounds();

        if (isShowingGrid()) paintGrid(g2);

        // The display-area clip is applied only after the grid is drawn, so grid lines still reach
        // into the scale-inset margins while items are cut off.
        if (isClippingOutOfRange()) g2.clip(displayArea);

        // The current clip is converted to model space so the model only returns items that
        // intersect the area being repainted.
        Rectangle clipBounds = g2.getClipBounds();
        if (clipBounds == null) clipBounds = SwingUtilities.getLocalBounds(this);

        paintItems(g2, componentToModel(clipBounds));

        // The clip is restored before the overlays so the out-of-range overlay and the border are
        // not limited to the display area.
        g2.setClip(origClip);

        paintOverlays(g2, getComponentOutline(), displayArea);

        g2.dispose();
    }

    protected void paintBackground(Graphics2D g2)
    {
        g2.setPaint(getBackground());
        g2.fill(getComponentOutline());
    }

    protected void paintItems(Graphics2D g2, Rectangle2D area)
    {
        // prepareRendererComponent sets the bounds as well by default
        GridModel model = getModel();
        if (model == null) return;

        GridItem items[] = model.getIntersectingGridItems(area);
        for (int i = 0; i < items.length; i++)
        {
            Component c = prepareRendererComponent(items[i]);
            if (c == null) continue;
            // Each item gets its own Graphics copy, so state changed by one renderer component
            // can't affect the next.
            Graphics g = g2.create();
            // The renderer pane stamps the component at the bounds set by
            // prepareRendererComponent. The component is not left as a live child of the grid.
            rendererPane.paintComponent(g, c, GridComponent.this, c.getBounds());
            g.dispose();
        }
    }

    protected void paintGrid(Graphics2D g2)
    {
        Stroke oldStr = g2.getStroke();
        Color oldCol = g2.getColor();
        g2.setStroke(new BasicStroke(1.0f));
        g2.setColor(getGridColor());

        Rectangle2D scaleRange = getScaleRange();
        Rectangle2D clipBounds = g2.getClipBounds();
        // Without a clip, the grid is drawn across the whole component outline.
        if (clipBounds == null) clipBounds = getComponentOutline().getBounds2D();

        Rectangle2D modelScale = componentToModel(clipBounds);
        Rectangle2D gridIntervals = getGridInterval();
        Point2D comp = new Point2D.Double(0, 0);

        Point2D gridLower = findLowerGridIntersect(
            new Point2D.Double(modelScale.getX(), modelScale.getY()));

        // Draw the vertical lines
        if (gridIntervals.getWidth() > 0 && scaleRange.getHeight() > 0 && scaleRange.getWidth() > 0)
        {
            // Lines start at the grid line at or below the clip's model minimum and stop at
            // whichever comes first, the clip's or the range's maximum.
            for (double linePos = gridLower.getX(); linePos <= modelScale.getMaxX()
                && linePos <= scaleRange.getMaxX(); linePos += gridIntervals.getWidth())
            {
                // Lines left of the scale range are skipped rather than starting the loop at the
                // range minimum. This keeps every line on a multiple of the interval from its
                // origin.
                if (linePos < scaleRange.getMinX()) continue;

                comp.setLocation(linePos, modelScale.getMinY());
                // transform with a null destination returns a new point, so comp is replaced here
                // rather than changed in place.
                comp = modelToComponent(comp);

                // Vertical lines span the full clip height, not just the scale range, so they also
                // cross the scale-inset margins.
                Line2D line = new Line2D.Double(comp.getX(), clipBounds.getMinY(),
                    comp.getX(), clipBounds.getMaxY());
                g2.draw(line);
            }
        }

        // Draw the horizontal lines
        if (gridIntervals.getHeight() > 0 && scaleRange.getWidth() > 0 && scaleRange.getHeight() > 0)
        {
            for (double linePos = gridLower.getY(); linePos <= modelScale.getMaxY()
                && linePos <= scaleRange.getMaxY(); linePos += gridIntervals.getHeight())
            {
                if (linePos < scaleRange.getMinY()) continue;

                comp.setLocation(modelScale.getMinX(), linePos);
                comp = modelToComponent(comp);

                Line2D line = new Line2D.Double(clipBounds.getMinX(), comp.getY(),
                    clipBounds.getMaxX(), comp.getY());
                g2.draw(line);
            }
        }

        g2.setStroke(oldStr);
        g2.setColor(oldCol);
    }

    protected void paintOverlays(Graphics2D g2, Shape internalSpace, Rectangle2D displayArea)
    {
        // Draw the out of bounds overlay
        if (getInsetsOverlayColor() != null)
            paintOutOfBoundsOverlay(g2, internalSpace, displayArea);

        // Draw the user's overlay, if present
        if (overlay != null)
            overlay.paint(this, g2, internalSpace, displayArea);

        // The border is drawn last so it sits over both the items and the overlays.
        if (isShowingInternalBorder()) paintInternalBorder(g2, internalSpace);
    }

    protected void paintOutOfBoundsOverlay(Graphics2D g2, Shape internalSpace, Rectangle2D displayArea)
    {
        // The in-range rectangle is pushed half a pixel out on its right and bottom edges before
        // it is cut from the overlay area.
        Rectangle2D.Double inRange = new Rectangle2D.Double(displayArea.getX(),
            displayArea.getY(), displayArea.getWidth()+0.5, displayArea.getHeight()+0.5);
        Paint oldPaint = g2.getPaint();
        g2.setPaint(getInsetsOverlayColor());
        Area outOfBounds = new Area(internalSpace);
        outOfBounds.subtract(new Area(inRange));
        g2.fill(outOfBounds);
        g2.setPaint(oldPaint);
    }

    protected void paintInternalBorder(Graphics2D g2, Shape internalSpace)
    {
        Stroke oldStroke = g2.getStroke();
        Color oldColour = g2.getColor();
        g2.setStroke(new BasicStroke(getInternalBorderWidth()));
        g2.setColor(getInternalBorderColor());
        g2.draw(internalSpace);
        g2.setStroke(oldStroke);
        g2.setColor(oldColour);
    }

    /**
     * Gets the width of the internal border.
     * 
     * @return 
     * Returns the width of the internal border, in pixels.
     */
    protected float getInternalBorderWidth()
    {
        // This width feeds both the extra insets and the outline size.
        return 1.0f;
    }

    protected Shape getComponentOutline()
    {
        Rectangle r = new Rectangle();
        SwingUtilities.calculateInnerArea(this, r);
        if (showInternalBorder)
        {
            float borderWidth = getInternalBorderWidth(); 
            // The outline starts one border width left of and above the inner area, but grows by
            // only one border width overall. Its right and bottom edges stay on the inner area's
            // edge. The corner arcs are fixed at 10 pixels.
            return new RoundRectangle2D.Double(r.getX()-borderWidth, r.getY()-borderWidth,
                r.getWidth()+borderWidth, r.getHeight()+borderWidth, 10, 10);
        }
        else
            return r;
    }

    @Override
    public Insets getInsets()
    {
        Insets ins = super.getInsets();
        if (showInternalBorder)
        {
            // The compound assignment narrows the float width to int, so fractional border widths
            // are dropped. The inner area from calculateInnerArea already excludes this border
            // strip.
            ins.bottom += getInternalBorderWidth();
            ins.left += getInternalBorderWidth();
            ins.right += getInternalBorderWidth();
            ins.top += getInternalBorderWidth();
        }
        return ins;
    }
    
    @Override
    public Insets getInsets(Insets ins)
    {
        ins = super.getInsets(ins);
        if (showInternalBorder)
        {
            ins.bottom += getInternalBorderWidth();
            ins.left += getInternalBorderWidth();
            ins.right += getInternalBorderWidth();
            ins.top += getInternalBorderWidth();
        }
        return ins;
    }

    // [================================================================================================================]
    // [= Tool tip                                                                                                      =]
    // [================================================================================================================]

    public String getToolTipText(MouseEvent event)
    {
        GridItem item = getItemAt(event.getPoint());
        if (item == null)
            return super.getToolTipText(event);

        Component renderedItem = prepareRendererComponent(item);

        // Retrieve the text from the renderer if possible, otherwise get this components tooltip
        if (renderedItem != null && renderedItem instanceof JComponent)
        {
            // The event is moved into the renderer component's coordinates for its own tooltip
            // lookup. It is moved back afterwards because the same event object belongs to the
            // caller.
            event.translatePoint(-renderedItem.getX(), -renderedItem.getY());
            String text = ((JComponent)renderedItem).getToolTipText(event);
            event.translatePoint(renderedItem.getX(), renderedItem.getY());

            return text;
        }
        else
            return super.getToolTipText(event);
    }

    // [================================================================================================================]
    // [= Item painting/hit detection                                                                                   =]
    // [================================================================================================================]

    /**
     * Produces a modified renderer component for the specified grid item using the data model
     * currently stored by the component.
     * 
     * @param gridItem
     * The {@link GridItem} that should be rendered.
     * 
     * @return 
     * Returns a modified {@link Component} placed at the grid item's location, or
     * <code>null</code> if there is no renderer or it produced no component.
     */
    protected Component prepareRendererComponent(GridItem gridItem)
    {
        GridSelectionModel selectionModel = getSelectionModel();
        GridItemRenderer renderer = getItemRenderer();

        Component rendererComponent = null;
        if (renderer != null)
        {
            rendererComponent = renderer.getGridItemRendererComponent(
                this, gridItem, selectionModel != null ? selectionModel.isSelected(gridItem) : false);
            if (rendererComponent != null)
                rendererComponent.setBounds(modelToComponent(gridItem.getGridLocation()).getBounds());
        }

        return rendererComponent;
    }

    /**
     * Retrieves a reference to the topmost item at the given point.
     * @param point
     * The point, in component coordinates.
     * @return Returns the item at the specified position, or <code>null</code> if there's no item at that location.
     */
    public GridItem getItemAt(Point point)
    {
        GridItem items[] = getItemsAt(point);
        // The last entry is taken as topmost. paintItems draws in array order, so later items are
        // painted over earlier ones.
        return items.length > 0 ? items[items.length - 1] : null;
    }

    public GridItem[] getItemsAt(Point c)
    {
        GridModel model = getModel();
        if (model == null)
            return EMPTY_ITEM_LIST;
        else
            return model.getGridItemsAt(componentToModel(c));
    }

    // [================================================================================================================]
    // [= Component -> model mappings                                                                                   =]
    // [================================================================================================================]

    /**
     * Converts a point in this component's local coordinate system into "model" coordinates.
     * 
     * @param c
     * A {@link Point} or {@link Point2D} in component coordinates.
     * 
     * @return
     * Returns a 2D point representing the specified point in 'model' coordinates (for example to determine what grid square the point
     * fell into).
     */
    public Point2D componentToModel(Point2D c)
    {
        return componentToModelTx().transform(c, null);
    }

    /**
     * Converts a two dimenional component rectangle into a rectangle that represents the model space of a grid.
     * 
     * @param cr
     * The component rectangle that should be converted.
     * 
     * @return 
     * Returns a {@link Rectangle2D} containing the model space.
     */
    public Rectangle2D componentToModel(Rectangle2D cr)
    {
        return componentToModelTx().createTransformedShape(cr).getBounds2D();
    }
    
    public Point2D modelToComponent(Point2D c)
    {
        return modelToComponentTx().transform(c, null);
    }

    public Rectangle2D modelToComponent(Rectangle2D c)
    {
        return modelToComponentTx().createTransformedShape(c).getBounds2D();
    }

    protected AffineTransform componentToModelTx()
    {
        // This is built lazily and reset by clearCachedBounds, because it depends on both the
        // scale range and the display area.
        if (cachedCtoM == null)
        {
            Rectangle2D range = getScaleRange();
            Rectangle area = getDisplayAreaBounds();

            // Generate the coordinate transform
            cachedCtoM = new AffineTransform();
            cachedCtoM.translate(range.getX(), range.getY());
            // The steps run right to left on a point: subtract the display-area origin, scale
            // pixels to model units, then add the range origin. With range x 0..100 and area x=10,
            // width 200, component x 110 maps to (110-10)*100/200+0 = 50.
            cachedCtoM.scale(range.getWidth()/area.getWidth(), range.getHeight()/area.getHeight());
            cachedCtoM.translate(-area.getX(), -area.getY());
        }

        return cachedCtoM;
    }
    
    protected AffineTransform modelToComponentTx()
    {
        if (cachedMtoC == null)
        {
            Rectangle2D range = getScaleRange();
            Rectangle area = getDisplayAreaBounds();

            // Generate the coordinate transform
            cachedMtoC = new AffineTransform();
            cachedMtoC.translate(area.getX(), area.getY());
            // This is the inverse of componentToModelTx. The same example maps model x 50 to 10 +
            // 50*200/100 = 110. setScaleRange accepts a zero width or height, and that makes the
            // scale factor here infinite.
            cachedMtoC.scale(area.getWidth()/range.getWidth(), area.getHeight()/range.getHeight());
            cachedMtoC.translate(-range.getX(), -range.getY());
        }

        return cachedMtoC;
    }

    /**
     * Retrieves the bounds of the grid once the insets and scale insets have been factored in.
     * @return
     * A {@link Rectangle} that the scale range of the grid is mapped onto.
     */
    public Rectangle getDisplayAreaBounds()
    {
        if (cachedBounds == null)
        {
            Insets ins = getDisplayAreaInsets();
            // This is cached until clearCachedBounds runs from setBounds, setScaleRange or
            // setScaleInsets. Width or height goes negative when the insets exceed the component
            // size.
            cachedBounds = new Rectangle(ins.left, ins.top,
                getWidth() - ins.left - ins.right, getHeight() - ins.top - ins.bottom);
        }

        return cachedBounds;
    }

    protected Insets getDisplayAreaInsets()
    {
        // The insets are cloned so that adding the scale insets does not change the object
        // getInsets returned.
        Insets ins = (Insets)getInsets().clone();
        ins.left += scaleInsets.left;
        ins.right += scaleInsets.right;
        ins.top += scaleInsets.top;
        ins.bottom += scaleInsets.bottom;

        return ins;
    }

    private void clearCachedBounds()
    {
        this.cachedBounds = null;
        this.cachedCtoM = null;
        this.cachedMtoC = null;
    }

    Point2D findLowerGridIntersect(Point2D coord)
    {
        double x = coord.getX(), y = coord.getY();
        if (gridInterval.getWidth() > 0)
        {
            // The int cast truncates toward zero, so this lands on the grid line at or below the
            // point only when the point is at or past the interval origin. With origin 0 and width
            // 10, x=25 gives cell 2 and 20, but x=-15 gives cell -1 and -10, which is above the
            // point.
            int cellX = (int)((x-gridInterval.getX())/gridInterval.getWidth());
            x = gridInterval.getX() + cellX*gridInterval.getWidth();
        }
        if (gridInterval.getHeight() > 0)
        {
            int cellY = (int)((y-gridInterval.getY())/gridInterval.getHeight());
            y = gridInterval.getY() + cellY*gridInterval.getHeight();
        }

        return new Point2D.Double(x, y);
    }

    Point2D findHigherGridIntersect(Point2D coord)
    {
        double x = coord.getX(), y = coord.getY();
        if (gridInterval.getWidth() > 0)
        {
            // Math.ceil rounds up to the next grid line, and a point already on a line stays
            // there. With origin 0 and width 10, x=25 gives 30 and x=20 gives 20.
            int cellX = (int)Math.ceil((x-gridInterval.getX())/gridInterval.getWidth());
            x = gridInterval.getX() + cellX*gridInterval.getWidth();
        }
        if (gridInterval.getHeight() > 0)
        {
            int cellY = (int)Math.ceil((y-gridInterval.getY())/gridInterval.getHeight());
            y = gridInterval.getY() + cellY*gridInterval.getHeight();
        }

        return new Point2D.Double(x, y);
    }

    // [================================================================================================================]
    // [= Properties                                                                                                    =]
    // [================================================================================================================]

    public GridModel getModel()
    {
        return model;
    }

    public void setModel(GridModel model)
    {
        // The old selection refers to the old model's items, so it is cleared before switching.
        if (this.model != null)
        {
            this.model.removeGridModelListener(this);
            if (selectionModel != null) selectionModel.clearSelection();
        }

        GridModel oldModel = this.model;
        this.model = model;
        if (model != null) this.model.addGridModelListener(this);
        firePropertyChange(DATA_MODEL_PROPERTY, oldModel, this.model);
        repaint();
    }

    public GridSelectionModel getSelectionModel()
    {
        return selectionModel;
    }

    public void setSelectionModel(GridSelectionModel selectionModel)
    {
        if (this.selectionModel != null)
        {
            this.selectionModel.clearSelection();
            this.selectionModel.removeGridSelectionListener(this);
        }

        GridSelectionModel oldModel = this.selectionModel;
        this.selectionModel = selectionModel;
        if (this.selectionModel != null)
        {
            // A newly installed selection model is cleared as well, so it never starts out holding
            // items from elsewhere.
            this.selectionModel.clearSelection();
            this.selectionModel.addGridSelectionListener(this);
        }
        firePropertyChange(SELECTION_MODEL_PROPERTY, oldModel, this.selectionModel);
    }

    public GridItemRenderer getItemRenderer()
    {
        return renderer;
    }

    public void setItemRenderer(GridItemRenderer gridRend)
    {
        // The renderer is registered as a change source so stateChanged can relayout and repaint
        // when its sizing changes.
        if (renderer != gridRend)
        {
            GridItemRenderer oldRend = renderer;
            if (oldRend != null) oldRend.removeChangeListener(this);

            renderer = gridRend;
            if (renderer != null) renderer.addChangeListener(this);

            firePropertyChange(ITEM_RENDERER_PROPERTY, oldRend, renderer);
            repaint();
        }
    }

    public Rectangle2D getScaleRange()
    {
        return (Rectangle2D)scaleRange.clone();
    }

    public void setScaleRange(Rectangle2D scaleRg)
    {
        // Zero width or height is accepted; only negative sizes are rejected.
        if (scaleRg.getWidth() < 0 || scaleRg.getHeight() < 0)
            throw new IllegalArgumentException("scale width and height must be positive");

        Rectangle2D oldRg = scaleRange;
        // Only the origin snaps to the grid and the width and height are kept. With interval
        // (0,0,10,10), a range starting at (23,47) becomes one starting at (20,40).
        if (forceScaleToGrid)
        {
            Point2D newColRow = findLowerGridIntersect(new Point2D.Double(
                scaleRg.getMinX(), scaleRg.getMinY()));

            scaleRange = new Rectangle2D.Double(newColRow.getX(), newColRow.getY(),
                scaleRg.getWidth(), scaleRg.getHeight());
        }
        else
            scaleRange = (Rectangle2D)scaleRg.clone();

        // Cached transforms are dropped and listeners told only when the stored range actually
        // changes.
        if (!oldRg.equals(scaleRange))
        {
            clearCachedBounds();
            firePropertyChange(SCALE_RANGE_PROPERTY, oldRg, scaleRange);
            repaint();
        }
    }

    public Insets getScaleInsets()
    {
        return (Insets)scaleInsets.clone();
    }

    public void setScaleInsets(Insets ins)
    {
        Insets oldIns = scaleInsets;
        // The insets are stored as a copy, so later changes to the caller's object have no effect.
        // Unlike the other setters, this one fires and repaints even when the value is equal.
        scaleInsets = (Insets)ins.clone();
        clearCachedBounds();
        firePropertyChange(SCALE_INSETS_PROPERTY, oldIns, scaleInsets);
        repaint();
    }

    public Color getInsetsOverlayColor()
    {
        return insetsOverlayCol;
    }

    public void setInsetsOverlayColor(Color col)
    {
        if (col == insetsOverlayCol || col != null && col.equals(insetsOverlayCol))
            return;
        
        Color oldCol = insetsOverlayCol;
        insetsOverlayCol = col;

        firePropertyChange(INSETS_OVERLAY_COLOUR_PROPERTY, oldCol, insetsOverlayCol);
        repaint();
    }

    public boolean isClippingOutOfRange()
    {
        return clipOutOfRange;
    }

    public void setClipOutOfRange(boolean clipOutOfRange)
    {
        if (clipOutOfRange == this.clipOutOfRange)
            return;

        boolean oldDor = this.clipOutOfRange;
        this.clipOutOfRange = clipOutOfRange;

        firePropertyChange(CLIP_OUT_OF_RANGE_PROPERTY, oldDor, this.clipOutOfRange);
        repaint();
    }

    public boolean isShowingGrid()
    {
        return showGrid;
    }

    public void setShowGrid(boolean showGrid)
    {
        if (showGrid == this.showGrid)
            return;

        boolean oldShow = this.showGrid;
        this.showGrid = showGrid;

        firePropertyChange(SHOW_GRID_PROPERTY, oldShow, this.showGrid);
        repaint();
    }

    public Rectangle2D getGridInterval()
    {
        return (Rectangle2D)gridInterval.clone();
    }

    public void setGridInterval(Rectangle2D gridInterval)
    {
        if (gridInterval.getWidth() < 0 || gridInterval.getHeight() < 0)
            throw new IllegalArgumentException("interval width and height must be positive");

        if (gridInterval.equals(this.gridInterval))
            return;

        Rectangle2D oldInterval = this.gridInterval;
        this.gridInterval = (Rectangle2D)gridInterval.clone();
        firePropertyChange(GRID_INTERVAL_PROPERTY, oldInterval, this.gridInterval);

        // The range is re-applied so that, when forced to the grid, it snaps to the new interval.
        // GRID_INTERVAL_PROPERTY has already fired by then, before the snap.
        setScaleRange(getScaleRange());
        if (isShowingGrid()) repaint();
    }

    public boolean isScaleForcedToGrid()
    {
        return forceScaleToGrid;
    }

    public void setForceScaleToGrid(boolean snap)
    {
        boolean old = this.forceScaleToGrid;
        this.forceScaleToGrid = snap;
        // Turning snapping on re-snaps the current range. Turning it off leaves the range where it
        // was.
        if (this.forceScaleToGrid)
            setScaleRange(getScaleRange());
        firePropertyChange(FORCE_SCALE_TO_GRID_INTERVAL_PROPERTY, old, snap);
    }

    public Color getGridColor()
    {
        return gridCol;
    }

    public void setGridColor(Color gridColor)
    {
        if (gridColor == this.gridCol || gridColor != null && gridColor.equals(this.gridCol))
            return;

        Color oldCol = this.gridCol;
        this.gridCol = gridColor;
        firePropertyChange(GRID_LINE_COLOUR_PROPERTY, oldCol, this.gridCol);

        if (isShowingGrid()) repaint();
    }

    public boolean isShowingInternalBorder()
    {
        return showInternalBorder;
    }

    public void setShowInternalBorder(boolean showInternalBorder)
    {
        if (showInternalBorder == this.showInternalBorder)
            return;

        boolean oldShow = this.showInternalBorder;
        this.showInternalBorder = showInternalBorder;

        firePropertyChange(SHOW_INTERNAL_BORDER_PROPERTY, oldShow, showInternalBorder);
        repaint();
    }

    public Color getInternalBorderColor()
    {
        return internalBorderCol;
    }

    public void setInternalBorderColor(Color internalBorderColor)
    {
        if (internalBorderColor == this.internalBorderCol
            || internalBorderColor != null && internalBorderColor.equals(this.internalBorderCol))
            return;

        Color oldCol = this.internalBorderCol;
        this.internalBorderCol = internalBorderColor;

        firePropertyChange(INTERNAL_BORDER_COLOUR_PROPERTY, oldCol, this.internalBorderCol);
        if (showInternalBorder) repaint();
    }

    public Color getSelectionForeground()
    {
        return selectionForeground;
    }

    public void setSelectionForeground(Color selectionForeground)
    {
        Color oldCol = this.selectionForeground;
        this.selectionForeground = selectionForeground;

        firePropertyChange(SELECTION_FOREGROUND_PROPERTY, oldCol, selectionForeground);
        repaint();
    }

    public Color getSelectionBackground()
    {
        return selectionBackground;
    }

    public void setSelectionBackground(Color selectionBackground)
    {
        Color oldCol = this.selectionBackground;
        this.selectionBackground = selectionBackground;

        firePropertyChange(SELECTION_BACKGROUND_PROPERTY, oldCol, this.selectionBackground);
        repaint();
    }

    public GridOverlay getOverlay()
    {
        return overlay;
    }

    public void setGridOverlay(GridOverlay overlay)
    {
        if (this.overlay != null)
            this.overlay.setGridComponent(null);

        GridOverlay oldOverlay = this.overlay;
        this.overlay = overlay;

        if (this.overlay != null)
            this.overlay.setGridComponent(this);

        firePropertyChange(OVERLAY_PROPERTY, oldOverlay, overlay);
        repaint();
    }

    // [================================================================================================================]
    // [= Events from models                                                                                            =]
    // [================================================================================================================]

    public void gridSizeChanged(GridModel model)
    {
        // An event from a model that is no longer current detaches this listener instead of acting
        // on it. For the current model, the range is re-applied so it can re-snap to the grid.
        if (model != getModel())
            model.removeGridModelListener(this);
        else
            setScaleRange(getScaleRange());
    }

    public void gridItemsChanged(GridModel model, Rectangle2D bounds)
    {
        if (model != getModel())
            model.removeGridModelListener(this);
        else
            repaint(modelToComponent(bounds).getBounds());
    }

    public void gridSelectionChanged(GridSelectionEvent ev)
    {
        // Selection events from a replaced selection model unhook this listener; otherwise only
        // the changed range is repainted.
        if (ev.getSelectionModel() != getSelectionModel())
            ev.getSelectionModel().removeGridSelectionListener(this);
        else
            repaint(modelToComponent(ev.getChangedRange()).getBounds());
    }

    // [================================================================================================================]
    // [= To clear cached componen -> model coord tx                                                                    =]
    // [================================================================================================================]

    @Override
    public void setBounds(int x, int y, int width, int height)
    {
        // Both transforms and the display area depend on the component size, so they must be
        // rebuilt after any resize.
        clearCachedBounds();
        super.setBounds(x, y, width, height);
    }

    // [================================================================================================================]
    // [= Action listeners                                                                                              =]
    // [================================================================================================================]

    public void addActionListener(ActionListener listener)
    {
        listenerList.add(ActionListener.class, listener);
    }

    public void removeActionListener(ActionListener listener)
    {
        listenerList.remove(ActionListener.class, listener);
    }

    protected void fireActionEvent(ActionEvent event)
    {
        EventListener listeners[] = listenerList.getListeners(ActionListener.class);
        for (int i = 0; i < listeners.length; i++)
            ((ActionListener)listeners[i]).actionPerformed(event);
    }

    // [================================================================================================================]
    // [= Attach/detach the overlay when added to/removed from displayable component hierarchy                         =]
    // [================================================================================================================]

    public void addNotify()
    {
        // Tooltips are registered here because getToolTipText(MouseEvent) is only consulted for
        // components known to the ToolTipManager. The overlay is attached here and detached in
        // removeNotify.
        if (overlay != null) overlay.setGridComponent(this);
        ToolTipManager.sharedInstance().registerComponent(this);
        super.addNotify();
    }

    public void removeNotify()
    {
        super.removeNotify();
        ToolTipManager.sharedInstance().unregisterComponent(this);
        if (overlay != null) overlay.setGridComponent(null);
    }

    // [================================================================================================================]
    // [= The renderer may change size depending on it's contents                                                       =]
    // [================================================================================================================]

    public void stateChanged(ChangeEvent ev)
    {
        // Events from anything other than the current renderer, such as a replaced one, are
        // ignored.
        if (ev.getSource() == getItemRenderer()) rendererStateChanged();
    }

    protected void rendererStateChanged()
    {
        revalidate();
        repaint();
    }

    // [================================================================================================================]
    // [= handle mouse input events                                                                                     =]
    // [================================================================================================================]

    private class MouseHandler extends MouseAdapter
    {
        public void mouseClicked(MouseEvent event)
        {
            GridSelectionModel model = getSelectionModel();
            GridItem targets[] = getItemsAt(event.getPoint());

            ActionEvent actEv = null;
            // Only single and double clicks produce events; higher click counts fire nothing and
            // leave the selection alone.
            if (event.getClickCount() == 1)
            {
                // The source is the array of hit items and may be empty when the click misses
                // every item. The command depends on which mouse button was clicked.
                actEv = new ActionEvent(targets, GRID_ITEM_ACTION,
                    SwingUtilities.isRightMouseButton(event) ? RIGHT_CLICK_ACTION_COMMAND : LEFT_CLICK_ACTION_COMMAND,
                    event.getWhen(), event.getModifiers());
                
                if (model != null)
                {
                    // With Ctrl held the click toggles each hit item. If the selection is {A,B}
                    // and the click hits {B,C}, curSel becomes {B} and newSel {C}, leaving {A,C}.
                    if ((event.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) > 0)
                    {
                        // Two steps:
                        // Remove all of the items clicked that are in the selection
                        // Add all of the items that are *NOT* already in the selection
                        
                        Set<GridItem> newSel = new HashSet<>(Arrays.asList(targets));
                        // curSel ends up holding only the clicked items that were already
                        // selected. It must be trimmed before newSel.removeAll, or unrelated
                        // selected items would be subtracted too.
                        Set<GridItem> curSel = new HashSet<>(Arrays.asList(model.getSelectedItems()));
                        curSel.retainAll(newSel);
                        newSel.removeAll(curSel);
                        
                        model.removeSelection(curSel.toArray(new GridItem[0]));
                        model.addSelection(newSel.toArray(new GridItem[0]));
                    }
                    else
                    {
                        // A plain click replaces the selection, so clicking empty space clears it.
                        model.setSelection(targets);
                    }
                }
            }
            else if (event.getClickCount() == 2)
            {
                // A double click fires its own command without touching the selection, which the
                // preceding single click already set.
                actEv = new ActionEvent(targets, GRID_ITEM_ACTION,
                    DOUBLE_CLICK_ACTION_COMMAND, event.getWhen(), event.getModifiers());
            }

            if (actEv != null) fireActionEvent(actEv);
        }
    }
}
