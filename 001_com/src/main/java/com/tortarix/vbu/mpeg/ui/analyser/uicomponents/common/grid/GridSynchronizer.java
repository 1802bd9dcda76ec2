package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import com.tortarix.vbu.mpeg.Disposable;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Utility class used to provide grids with a simple and easy way to synchronize with another grid.
 * A <code>GridSynchronizer</code> instance can be associated with a grid component and synchronize
 * its properties with one or several other grids.
 * 
 * <p>
 * Simply constructing this <code>GridSynchronizer</code> will synchronize changes in the grid
 * properties with any components corresponding to the orientation and syncFlags.
 * </p>
 */
public class GridSynchronizer implements PropertyChangeListener, Disposable {

    ////////////////////////////////////////////////////////////////////////////////

    /** Synchronize grid scales horizontally */
    public static final int HORIZONTAL = GridScale.HORIZONTAL_SCALE.value;

    /** Synchronize grid scales vertically */
    public static final int VERTICAL = GridScale.VERTICAL_SCALE.value;

    /** Synchronize grid scales horizontally and vertically */
    public static final int BOTH = HORIZONTAL | VERTICAL;

    ////////////////////////////////////////////////////////////////////////////////

    /** Synchronize grid insets when they are modified */
    public static final int SYNC_INSETS = 1;

    /** Synchronize the grid scale range */
    public static final int SYNC_RANGE = 2;

    /** Synchronize the grid interval */
    public static final int SYNC_GRID = 4;

    /** Synchronize all of the above */
    public static final int SYNC_ALL = SYNC_INSETS | SYNC_RANGE | SYNC_GRID;

    ////////////////////////////////////////////////////////////////////////////////

    /** The grids to synchronize with {@link #src} */
    private Set syncGrids = new HashSet();

    ////////////////////////////////////////////////////////////////////////////////

    /** The source scale that is used to synchronize with the grids in the {@link #syncGrids} set */
    private WeakReference src;

    ////////////////////////////////////////////////////////////////////////////////

    /** Determines how the synchronization is performed. */
    private int orientation;

    /** Determines what properties are synchronized. */
    private int syncFlags;

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor. Construct a <code>GridSynchronizer</code> for the specified
     * <code>GridComponent</code>. When calling this constructor, you have to add the grids to
     * synchronize with using the {@link #synchronizeGrid(GridComponent)} method.
     * 
     * @param gridComp
     *            the source grid component synchronization is to originate from.
     * @param orientation
     *            bitfield defining how the synchronization is to be performed.
     * @param syncFlags
     *            bitfield defining what properties are synchronized.
     */
    public GridSynchronizer(GridComponent gridComp, GridScale.Orientation orientation,
            int syncFlags) {
        // The Orientation value maps to HORIZONTAL (1) or VERTICAL (2), so this form never yields
        // BOTH.
        this(gridComp, orientation.value, syncFlags);
    }

    /**
     * Constructor. Construct a <code>GridSynchronizer</code> for the specified
     * <code>GridComponent</code>. When calling this constructor, you have to add the grids to
     * synchronize with using the {@link #synchronizeGrid(GridComponent)} method.
     * 
     * @param comp
     *            the source component synchronization is to originate from.
     * @param orientation
     *            bitfield defining how the synchronization is to be performed.
     * @param syncFlags
     *            bitfield defining what properties are synchronized.
     */
    public GridSynchronizer(GridComponent comp, int orientation, int syncFlags) {
        // Orientation
        this.orientation = orientation;
        // Synchronization flags
        this.syncFlags = syncFlags;
        // Save the grid scale
        src = new WeakReference(comp);
        // Register listeners for any changes in the scale range
        if ((syncFlags & SYNC_INSETS) > 0)
            comp.addPropertyChangeListener("Grid.ScaleInsets", this);
        // Property names must match those fired by GridComponent, or nothing is synchronized. The
        // source holds this listener strongly, but this object refers back to the source only
        // weakly and does not keep it alive.
        if ((syncFlags & SYNC_RANGE) > 0)
            comp.addPropertyChangeListener("Grid.ScaleRange", this);
        // Without SYNC_GRID no interval events arrive, and the flag check in propertyChange is a
        // second guard.
        if ((syncFlags & SYNC_GRID) > 0)
            comp.addPropertyChangeListener("Grid.GridInterval", this);
    }

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Disposes the synchronization by removing any held weak references.
     */
    public void dispose() {
        // Clear any grid scales
        syncGrids.clear();
        // Clear the source grid scale
        src.clear();
    }

    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Synchronize with all of the grids in the list
        for (Iterator i = syncGrids.iterator(); i.hasNext();) {
            // Grid component
            GridComponent gridComp = (GridComponent) i.next();
            // Synchronize with the source grid scale
            if (((syncFlags & SYNC_INSETS) > 0)
                    && (evt.getPropertyName().equals("Grid.ScaleInsets")))
                updateSynchronizedGridInsets(gridComp);
            // Each event carries one property name, so at most one of these three updates runs per
            // grid.
            if (((syncFlags & SYNC_RANGE) > 0)
                    && (evt.getPropertyName().equals("Grid.ScaleRange")))
                updateSynchronizedGridScale(gridComp);
            // Interval changes reach the grids only through this path.
            if (((syncFlags & SYNC_GRID) > 0)
                    && (evt.getPropertyName().equals("Grid.GridInterval")))
                updateSynchronizedGridInterval(gridComp);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Synchronize this scale with the grid component.
     * 
     * @param gridComp
     *            The grid component to synchronize with.
     */
    public void synchronizeGrid(GridComponent gridComp) {
        // Add the grid scale
        syncGrids.add(gridComp);
        // Synchronize with the scale
        if ((syncFlags & SYNC_INSETS) > 0)
            updateSynchronizedGridInsets(gridComp);
        // The first copy covers the properties selected by the synchronization flags. A grid
        // added twice is kept once because the set is a
        // HashSet.
        if ((syncFlags & SYNC_RANGE) > 0)
            updateSynchronizedGridScale(gridComp);
        if ((syncFlags & SYNC_GRID) > 0)
            updateSynchronizedGridInterval(gridComp);
    }

    /**
     * Unsynchronizes with a grid component.
     * 
     * @param gridComp
     *            The grid component to unsynchronize with.
     */
    public void unsynchronizeGrid(GridComponent gridComp) {
        // Removing a grid that was never added does nothing.
        syncGrids.remove(gridComp);
    }

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Updates the specified grid scale based on the scale insets of the source grid scale.
     * 
     * @param gridComp
     *            The grid scale to update.
     */
    protected void updateSynchronizedGridInsets(GridComponent gridComp) {
        // Current source grid scale
        GridComponent src = (GridComponent) this.src.get();
        // The source has been garbage-collected. All synchronized grids are dropped and this grid
        // is left as it was.
        if (src == null) {
            // Disposes the synchronization
            dispose();
            // Nothing else is held for the source, so there is no other state to release.
            return;
        }
        // Grid insets to synchronize
        Insets g1insets = gridComp.getScaleInsets();
        // Insets used as synchronization source
        Insets g2insets = src.getScaleInsets();
        // Update grid insets synchronized properties
        if ((orientation & HORIZONTAL) > 0) {
            // Horizontal synchronisation copies only the left and right edges. For example, source
            // left 40 and right 10 make the target left 40 and right 10, while its top and bottom
            // stay the same.
            g1insets.left = g2insets.left;
            g1insets.right = g2insets.right;
        }
        // With BOTH (3), both blocks run and all four edges are copied.
        if ((orientation & VERTICAL) > 0) {
            g1insets.top = g2insets.top;
            g1insets.bottom = g2insets.bottom;
        }
        // Set the synchronized insets
        gridComp.setScaleInsets(g1insets);
    }

    /**
     * Update the specified grid's scale range based on the source grid scale.
     */
    protected void updateSynchronizedGridScale(GridComponent gridComp) {
        // Current source grid scale
        GridComponent src = (GridComponent) this.src.get();
        // Same handling of a collected source as in updateSynchronizedGridInsets.
        if (src == null) {
            // Disposes the synchronization
            dispose();
            // This grid keeps its old scale range.
            return;
        }
        // Scale range to synchronize
        Rectangle2D g1range = gridComp.getScaleRange();
        // Range used as the synchronization source
        Rectangle2D g2range = src.getScaleRange();
        // Update grid scale range synchronized properties
        if ((orientation & HORIZONTAL) > 0)
            g1range.setRect(g2range.getX(), g1range.getY(), g2range.getWidth(),
                    g1range.getHeight());
        // Each call keeps the other axis from g1range. For example, target (0,0,10,10) with source
        // (5,7,20,30) becomes (5,0,20,10) for horizontal, and (5,7,20,30) for BOTH.
        if ((orientation & VERTICAL) > 0)
            g1range.setRect(g1range.getX(), g2range.getY(), g1range.getWidth(),
                    g2range.getHeight());
        // Update the scale's range
        gridComp.setScaleRange(g1range);
    }

    /**
     * Update the specified grid's grid interval based on the source grid scale.
     */
    protected void updateSynchronizedGridInterval(GridComponent gridComp) {
        // Current source grid scale
        GridComponent src = (GridComponent) this.src.get();
        // Same handling of a collected source as in updateSynchronizedGridInsets.
        if (src == null) {
            // Disposes the synchronization
            dispose();
            // This grid keeps its old interval.
            return;
        }
        // Grid interval to synchronize
        Rectangle2D g1interval = gridComp.getGridInterval();
        // Grid interval used as the synchronization source
        Rectangle2D g2interval = src.getGridInterval();
        // Update grid interval synchronized properties
        if ((orientation & HORIZONTAL) > 0)
            g1interval.setRect(g2interval.getX(), g1interval.getY(), g2interval.getWidth(),
                    g1interval.getHeight());
        // Same per-axis copy as updateSynchronizedGridScale, applied to the grid interval.
        if ((orientation & VERTICAL) > 0)
            g1interval.setRect(g1interval.getX(), g2interval.getY(), g1interval.getWidth(),
                    g2interval.getHeight());
        // Update the scale's grid interval
        gridComp.setGridInterval(g1interval);
    }
}
