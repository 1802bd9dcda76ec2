package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Abstract scale strip with a step button at each end. Subclasses supply the model through
 * constructScaleModel, and the buttons move the visible window by the auto increment.
 */
public abstract class GridScale extends GridComponent {

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Auto increment property. Setting the <code>autoIncrement</code> causes the scale to be
     * advanced by the specified ammount whenever the up/left or down/right button is pressed on the
     * scale.
     */
    public static final String AUTO_INCREMENT_PROPERTY = "GridScale.AutoIncrement";

    /** Rollover action icon property */
    protected static final String ROLLOVER_ICON_PROPERTY = "Icon.Rollover";

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Defines the {@link GridScale} orientation. Scales have 2 possible orientations: vertical or
     * horizontal.
     */
    public static final Orientation HORIZONTAL_SCALE = new Orientation(1);

    /** Vertical scale constant */
    public static final Orientation VERTICAL_SCALE = new Orientation(2);

    ////////////////////////////////////////////////////////////////////////////////

    /** Action command for the up/left action */
    public static final String UP_LEFT_ACTION_COMMAND = "GridScale.Left";

    /** Action command for the bottom/right action */
    public static final String DOWN_RIGHT_ACTION_COMMAND = "GridScale.Right";

    ////////////////////////////////////////////////////////////////////////////////

    /** {@link GridScale} orientation */
    protected Orientation orientation;

    /** Up/Left button */
    protected AbstractButton upLeftButton;

    /** Up/Left Action */
    protected Action upLeftAction;

    /** Bottom/Right button */
    protected AbstractButton downRightButton;

    /** Bottom/Right action */
    protected Action downRightAction;

    /**
     * Default increment amount used when the up/left or down/right buttons are pressed on the
     * scale.
     */
    protected Number autoIncrement;

    ////////////////////////////////////////////////////////////////////////////////

    /** Grid synchronization */
    private GridSynchronizer synchronizer;

    ////////////////////////////////////////////////////////////////////////////////

    /** Left button icons */
    private static Icon sharedLeftIcon = null;
    private static Icon sharedLeftRoIcon = null;

    /** Right button icons */
    private static Icon sharedRightIcon = null;
    private static Icon sharedRightRoIcon = null;

    /** Up button icons */
    private static Icon sharedUpIcon = null;
    private static Icon sharedUpRoIcon = null;

    /** Bottom button icons */
    private static Icon sharedDownIcon = null;
    private static Icon sharedDownRoIcon = null;

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * 
     * @param orientation
     *            the {@link GridScale} orientation.
     */
    public GridScale(Orientation orientation) {
        // No scale model by default
        super(null, null);
        // BorderLayout is needed for the WEST/EAST or NORTH/SOUTH placement of the two buttons
        // below.
        setLayout(new BorderLayout());
        // Orientation
        this.orientation = orientation;
        // Synchronizer that will synchronize the model with the size of the grid
        synchronizer = new GridSynchronizer(this, orientation, GridSynchronizer.SYNC_ALL);
        // Up/Left action
        upLeftAction = createUpLeftAction(orientation);
        // Up/Left button
        upLeftButton = new JButton(upLeftAction);
        // Border and fill are turned off so only the icon shows. The empty border below still
        // keeps a 2 pixel margin around it.
        upLeftButton.setBorderPainted(false);
        upLeftButton.setContentAreaFilled(false);
        // JButton takes its icon from the standard Action keys only, so the custom rollover key
        // has to be copied across by hand.
        upLeftButton
                .setRolloverIcon((Icon) upLeftAction.getValue(ROLLOVER_ICON_PROPERTY));
        upLeftButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // Identity comparison is enough because Orientation has a private constructor, so only the
        // two constants can exist.
        add(upLeftButton, HORIZONTAL_SCALE == orientation ? BorderLayout.WEST
                : BorderLayout.NORTH);
        // Bottom/Right action
        downRightAction = createDownRightAction(orientation);
        // Bottom/Right button
        downRightButton = new JButton(downRightAction);
        downRightButton.setBorderPainted(false);
        downRightButton.setContentAreaFilled(false);
        downRightButton.setRolloverIcon((Icon) downRightAction
                .getValue(ROLLOVER_ICON_PROPERTY));
        downRightButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        add(downRightButton, HORIZONTAL_SCALE == orientation ? BorderLayout.EAST
                : BorderLayout.SOUTH);
        // No color as the default inset color
        setInsetsOverlayColor(null);
        // Scale model
        setModel(constructScaleModel(orientation));
        // Update the action
        updateActions();
    }

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the {@link GridScale} orientation.
     * 
     * @return the orientation.
     */
    public Orientation getOrientation() {
        // Fixed at construction; there is no setter.
        return orientation;
    }

    /**
     * Sets the up/left and bottom/right buttons visible or not.
     * 
     * @param visible
     *            <code>true</code> to show the buttons, <code>false</code> to hide them.
     */
    public void setButtonsVisible(boolean visible) {
        // Hidden buttons report empty bounds to doLayout, so they reserve no inset at the start of
        // the scale.
        upLeftButton.setVisible(visible);
        downRightButton.setVisible(visible);
    }

    /**
     * Returns <code>true</code> if the buttons are visible on the grid.
     * 
     * @return the visible state.
     */
    public boolean getButtonsVisible() {
        // Only the up/left button is checked; setButtonsVisible always changes both together.
        return upLeftButton.isVisible();
    }

    /**
     * Increments the grid start by the specified amount. This is a convenience method.
     * 
     * @param inc
     *            the amount to increment the grid scale start.
     */
    public void increment(Number inc) {
        if (inc == null)
            return;
        // A null amount does nothing. The length is kept, so start 10, length 50 and inc 5 give
        // start 15, length 50. The result is not clamped to the grid range.
        setStart(new Double(getStart().doubleValue() + inc.doubleValue()));
    }

    /**
     * Decrements the grid start by the specified amount. This is a convenience method.
     * 
     * @param dec
     *            the amount to decrement the grid scale start.
     */
    public void decrement(Number dec) {
        if (dec == null)
            return;
        // Mirror of increment: start 10 and dec 5 give start 5 with the same length, and a
        // negative start is not prevented.
        setStart(new Double(getStart().doubleValue() - dec.doubleValue()));
    }

    /**
     * Sets the auto increment for this scale. The auto increment will be used to increment the
     * scale wwhen the buttons are pushed.
     * 
     * @param number
     *            the auto increment value.
     */
    public void setAutoIncrement(Number number) {
        // Old auto increment value
        Number oldAutoIncrement = autoIncrement;
        // New auto increment value
        autoIncrement = number;
        // Update buttons accordingly
        updateActions();
        // Fire the auto increment property change
        firePropertyChange(AUTO_INCREMENT_PROPERTY, oldAutoIncrement, autoIncrement);
    }

    /**
     * Returns the auto increment for scale.
     * 
     * @return the auto increment.
     */
    public Number getAutoIncrement() {
        // May be null. Null, zero or a negative value leaves the button enabled state untouched by
        // updateActions.
        return autoIncrement;
    }

    /**
     * Sets the start of the scale.
     * 
     * @param start
     *            the scale start.
     */
    public void setStart(Number start) {
        // Keeps the current length, so this shifts the window rather than resizing it.
        setRange(start, getLength());
    }

    /**
     * Returns the current start of the scale.
     * 
     * @return the current start of the scale.
     */
    public Number getStart() {
        // X for a horizontal scale, Y for a vertical one. The value is read from the scale range
        // on every call, not cached.
        return new Double(orientation == HORIZONTAL_SCALE ? getScaleRange().getX()
                : getScaleRange().getY());
    }

    /**
     * Sets the length of the scale.
     * 
     * @param length
     *            the scake length.
     */
    public void setLength(Number length) {
        // Keeps the current start, so only the far end of the window moves.
        setRange(getStart(), length);
    }

    /**
     * Returns the scale length, that is the scale length given the current start.
     * 
     * @return the scake length.
     */
    public Number getLength() {
        // Width for a horizontal scale, height for a vertical one.
        return new Double(orientation == HORIZONTAL_SCALE ? getScaleRange().getWidth()
                : getScaleRange().getHeight());
    }

    /**
     * Sets the starting point and length of this scale.
     * 
     * <p>
     * This method is a convenience method. Establishing the start and length of the scale is
     * equivalent to calling <code>setScaleRange(Rectangle2D)</code> with the matching range.
     * </p>
     * 
     * @param start
     *            start of this scale.
     * @param length
     *            the length of the scale.
     * 
     * @see #setScaleRange(Rectangle2D)
     */
    public void setRange(Number start, Number length) {
        // Get the current range
        Rectangle2D range = getScaleRange();
        // Synchronize from current grid range
        Rectangle2D gridRange = getModel().getGridRange();
        // Extract the start and length
        double sstart = start.doubleValue();
        // Only this scale's axis takes the given values. The other axis is copied from the model's
        // full grid range, replacing whatever the scale range held there. Null arguments throw.
        double slength = length.doubleValue();
        // Set the new range
        if (orientation == HORIZONTAL_SCALE)
            range.setRect(sstart, gridRange.getY(), slength, gridRange.getHeight());
        else
            range.setRect(gridRange.getX(), sstart, gridRange.getWidth(), slength);
        // Set the scale range
        setScaleRange(range);
    }

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructs the scale model based on the scale orientation. This method must return a
     * {@link GridModel} for the type implemented by this {@link GridScale}.
     * 
     * @param orientation
     *            the scale orientation.
     */
    protected abstract GridModel constructScaleModel(Orientation orientation);

    /**
     * Creates the up/left action.
     * 
     * @param orientation
     *            the scale orientation.
     * @return the action.
     */
    protected Action createUpLeftAction(Orientation orientation) {
        // Called from the GridScale constructor before subclass fields are initialised, so an
        // override must not depend on them.
        return new UpLeftAction(orientation);
    }

    /**
     * Creates the down/right action.
     * 
     * @param orientation
     *            the scale orientation.
     * @return the action.
     */
    protected Action createDownRightAction(Orientation orientation) {
        // Same constructor-time rule as createUpLeftAction.
        return new DownRightAction(orientation);
    }

    /**
     * Updates the buttons according to the current state of the scale.
     */
    protected void updateActions() {
        // If an auto-increment is defined
        if ((autoIncrement == null) || (autoIncrement.doubleValue() <= 0.0))
            return;
        // Update buttons
        Rectangle2D range = getModel().getGridRange();
        // Minimum scale value
        double min = (orientation == HORIZONTAL_SCALE ? range.getX() : range.getY());
        // Maximum scale value
        double max = min
                + (orientation == HORIZONTAL_SCALE ? range.getWidth() : range.getHeight());
        // Update buttons
        upLeftAction.setEnabled(getStart().doubleValue() > min);
        // Runs only when the auto increment is positive. Down/right stays enabled while the window
        // ends before the grid end. For example, a grid of 0..100 with start 80 and length 20 ends
        // at 100, which is not below 100, so the button is disabled. Up/left is enabled only while
        // start is above the grid minimum.
        downRightAction
                .setEnabled((getStart().doubleValue() + getLength().doubleValue()) < max);
    }

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the left icon shared within all {@link GridScale} instances. This method can be
     * overriden to provide a custom left (or up) icon shared between the scale instances.
     * 
     * @return the left icon.
     */
    protected Icon getLeftIcon() {
        // Loaded on first call, relative to this class's package, and shared by every instance
        // through the static field. If the resource is missing the cache stays null, so the lookup
        // is repeated on each call and the button has no icon.
        if (sharedLeftIcon == null) {
            // Icon creation
            java.net.URL url = GridScale.class.getResource("left.png");
            sharedLeftIcon = (url != null ? new ImageIcon(url) : null);
        }
        // Return left icon
        return sharedLeftIcon;
    }

    /**
     * Returns the rollover left icon shared within all {@link GridScale} instances. This method can
     * be overriden to provide a custom left rollover icon shared between the scale instances.
     * 
     * @return the left rollover icon.
     */
    protected Icon getLeftROIcon() {
        // Same lazy shared loading as getLeftIcon. Used as the rollover icon of a horizontal
        // scale.
        if (sharedLeftRoIcon == null) {
            // Icon creation
            java.net.URL url = GridScale.class.getResource("left_ro.png");
            sharedLeftRoIcon = (url != null ? new ImageIcon(url) : null);
        }
        // Return left rollover icon
        return sharedLeftRoIcon;
    }

    /**
     * Returns the right icon shared within all {@link GridScale} instances. This method can be
     * overriden to provide a custom right (or down) icon shared between the scale instances.
     * 
     * @return the right icon.
     */
    protected Icon getRightIcon() {
        // Same lazy shared loading as getLeftIcon. Used for the down/right button of a horizontal
        // scale.
        if (sharedRightIcon == null) {
            // Icon creation
            java.net.URL url = GridScale.class.getResource("right.png");
            sharedRightIcon = (url != null ? new ImageIcon(url) : null);
        }
        // Return right icon
        return sharedRightIcon;
    }

    /**
     * Returns the rollover right icon shared within all {@link GridScale} instances. This method can
     * be overriden to provide a custom right rollover icon shared between the scale instances.
     * 
     * @return the right rollover icon.
     */
    protected Icon getRightROIcon() {
        if (sharedRightRoIcon == null) {
            // Icon creation
            java.net.URL url = GridScale.class.getResource("right_ro.png");
            sharedRightRoIcon = (url != null ? new ImageIcon(url) : null);
        }
        // Return right rollover icon
        return sharedRightRoIcon;
    }

    /**
     * Returns the up icon shared within all {@link GridScale} instances. This method can be
     * overriden to provide a custom up icon shared between the scale instances.
     * 
     * @return the up icon.
     */
    protected Icon getUpIcon() {
        // Same lazy shared loading as getLeftIcon. Used for the up/left button of a vertical
        // scale.
        if (sharedUpIcon == null) {
            // Icon creation
            java.net.URL url = GridScale.class.getResource("up.png");
            sharedUpIcon = (url != null ? new ImageIcon(url) : null);
        }
        // Return up icon
        return sharedUpIcon;
    }

    /**
     * Returns the rollover up icon shared within all {@link GridScale} instances. This method can be
     * overriden to provide a custom up rollover icon shared between the scale instances.
     * 
     * @return the up rollover icon.
     */
    protected Icon getUpROIcon() {
        if (sharedUpRoIcon == null) {
            // Icon creation
            java.net.URL url = GridScale.class.getResource("up_ro.png");
            sharedUpRoIcon = (url != null ? new ImageIcon(url) : null);
        }
        // Return up rollover icon
        return sharedUpRoIcon;
    }

    /**
     * Returns the down icon shared within all {@link GridScale} instances. This method can be
     * overriden to provide a custom down icon shared between the scale instances.
     * 
     * @return the down icon.
     */
    protected Icon getDownIcon() {
        // Same lazy shared loading as getLeftIcon. Used for the down/right button of a vertical
        // scale.
        if (sharedDownIcon == null) {
            // Icon creation
            java.net.URL url = GridScale.class.getResource("down.png");
            sharedDownIcon = (url != null ? new ImageIcon(url) : null);
        }
        // Return down icon
        return sharedDownIcon;
    }

    /**
     * Returns the rollover down icon shared within all {@link GridScale} instances. This method can
     * be overriden to provide a custom down rollover icon shared between the scale instances.
     * 
     * @return the down rollover icon.
     */
    protected Icon getDownROIcon() {
        if (sharedDownRoIcon == null) {
            // Icon creation
            java.net.URL url = GridScale.class.getResource("down_ro.png");
            sharedDownRoIcon = (url != null ? new ImageIcon(url) : null);
        }
        // Return down rollover icon
        return sharedDownRoIcon;
    }

    /**
     * Holds a {@link GridScale} orientation constant.
     * 
     * @see GridScale#HORIZONTAL_SCALE
     * @see GridScale#VERTICAL_SCALE
     */
    public static class Orientation {
        /**
         * Read by GridSynchronizer as a bit flag: 1 horizontal, 2 vertical, so the two combine
         * into 3.
         */
        int value;

        /**
         * Private, so HORIZONTAL_SCALE and VERTICAL_SCALE are the only instances.
         */
        private Orientation(int axis) {
            value = axis;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Up/Left move action
     */
    protected class UpLeftAction extends AbstractAction {
        public UpLeftAction(Orientation orientation) {
            // The empty name leaves an icon-only button. This runs during the outer constructor,
            // so overridden icon getters run before subclass fields are set.
            super("", HORIZONTAL_SCALE == orientation ? getLeftIcon() : getUpIcon());
            putValue(ROLLOVER_ICON_PROPERTY,
                    (HORIZONTAL_SCALE == orientation ? getLeftROIcon() : getUpROIcon()));
        }

        /**
         * The start is moved before the event is fired, so listeners already see the new start. A
         * null auto increment moves nothing but still fires.
         */
        public void actionPerformed(ActionEvent e) {
            // Decrement the page
            decrement(autoIncrement);
            // Fire the scale action
            ActionEvent scaleEvt = new ActionEvent(GridScale.this,
                    ActionEvent.ACTION_PERFORMED, UP_LEFT_ACTION_COMMAND, e.getWhen(),
                    e.getModifiers());
            // The source is the scale, not the button. The original timestamp and modifiers are
            // kept.
            fireActionEvent(scaleEvt);
        }
    }

    /**
     * Down/Right move action
     */
    protected class DownRightAction extends AbstractAction {
        public DownRightAction(Orientation orientation) {
            super("", HORIZONTAL_SCALE == orientation ? getRightIcon() : getDownIcon());
            putValue(ROLLOVER_ICON_PROPERTY, (HORIZONTAL_SCALE == orientation ? getRightROIcon()
                    : getDownROIcon()));
        }

        /**
         * Same as UpLeftAction, moving the start forward by the auto increment.
         */
        public void actionPerformed(ActionEvent e) {
            // Increment the page
            increment(autoIncrement);
            // Fire the scale event
            ActionEvent scaleEvt = new ActionEvent(GridScale.this,
                    ActionEvent.ACTION_PERFORMED, DOWN_RIGHT_ACTION_COMMAND, e.getWhen(),
                    e.getModifiers());
            fireActionEvent(scaleEvt);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Scale synchronization
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Synchronize this scale with the grid component.
     * 
     * @param grid
     *            The grid component to synchronize with.
     */
    public void synchronizeGrid(GridComponent grid) {
        // The synchronizer holds the given grid strongly until unsynchronizeGrid is called.
        synchronizer.synchronizeGrid(grid);
    }

    /**
     * Unsynchronizes with a grid component.
     * 
     * @param grid
     *            The grid component to unsynchronize with.
     */
    public void unsynchronizeGrid(GridComponent grid) {
        synchronizer.unsynchronizeGrid(grid);
    }

    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setScaleRange(Rectangle2D range) {
        // Set the new scale range
        super.setScaleRange(range);
        // Update the actions
        updateActions();
    }

    /**
     * Grid bounds changed, so button enablement is re-evaluated against the new min and max.
     */
    @Override
    public void gridSizeChanged(GridModel model) {
        super.gridSizeChanged(model);
        // Update the actions
        updateActions();
    }

    /**
     * The button bounds are only valid after super.doLayout has placed the buttons, so this order
     * matters.
     */
    @Override
    public void doLayout() {
        // Layout
        super.doLayout();
        // Additional scale insets
        Insets insets = getAdditionalScaleInsets();
        // Adjust them according to buttons size
        // Get the size of the buttons
        Rectangle upBounds = (upLeftButton.isVisible() ? upLeftButton.getBounds() : new Rectangle());
        // A hidden button contributes an empty rectangle.
        Rectangle botBounds = (downRightButton.isVisible() ? downRightButton.getBounds()
                : new Rectangle(getWidth(), getHeight(), 0, 0));
        // Adjust the scale insets
        if (orientation == HORIZONTAL_SCALE) {
            // For example, with width 300, up at x 0 and width 20, and down at x 280, left grows
            // by 20 and right by 300 - 280 = 20.
            insets.left += upBounds.x + upBounds.width;
            insets.right += getWidth() - botBounds.x;
        } else {
            // Vertical counterpart: top reaches the bottom edge of the up button, and bottom
            // covers from the down button's top to the component's bottom.
            insets.top += upBounds.y + upBounds.height;
            insets.bottom += getHeight() - botBounds.y;
        }
        // Set the adjusted insets
        setScaleInsets(insets);
    }

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the additional scale insets. This method can be overriden to provide a reserved area
     * on the scale side where things like buttons components can be drawn.
     * 
     * @return the additional insets to reserve for this scale type.
     */
    protected Insets getAdditionalScaleInsets() {
        // Returns a new object each call, because doLayout adds the button sizes into it in place.
        return new Insets(0, 0, 0, 0);
    }
}
