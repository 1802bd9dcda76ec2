package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;

import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Default implementation of a {@link GridSelectionModel}.
 * Supports single (mode 0) and multiple (mode 2) selection of grid items.
 */
public class DefaultGridSelectionModel implements GridSelectionModel {
    /**
     * Mode 0 is single selection and mode 2 is multiple selection. setSelectionMode ignores any
     * other value.
     */
    protected int selMode = 0;
    /**
     * Compound operations lock on this set itself, so that reading the range and then changing the
     * set happens as one step.
     */
    protected Set selectedItems = Collections.synchronizedSet(new HashSet());
    private SimpleListenerSupport<GridSelectionListener> selectionListeners = 
        new SimpleListenerSupport<GridSelectionListener>();

    /**
     * Constructor a default selection model instance.
     */
    public DefaultGridSelectionModel() {
    }
    
    public synchronized int getSelectionMode() {
        return selMode;
    }

    public synchronized void setSelectionMode(int mode) {
        if (mode != selMode && (mode == 2 || mode == 0)) {
            selMode = mode;
            Rectangle2D selection = null;
            synchronized (selectedItems) {
                if (selMode == 0 && selectedItems.size() > 1) {
                    // If changing from multiple to single selection modes,
                    // clear down the additional items and report the selection
                    // of the range that has been removed.
                    selection = getSelectedRange();
                    // The item that is kept is whichever the set iterates first, so it is not
                    // predictable. The event covers the whole previous range, including the kept
                    // item.
                    GridItem item = (GridItem) selectedItems.iterator().next();
                    selectedItems.clear();
                    selectedItems.add(item);
                }
            }

            // When nothing was trimmed, selection is null and no event fires.
            fireSelectionChanged(selection, false);
        }
    }
    
    public boolean isSelected(GridItem item) {
        return selectedItems.contains(item);
    }
    
    /**
     * The result is the bounding box of all selected locations, so it can include unselected cells
     * between them. It is never null; an empty selection gives an empty rectangle.
     */
    public Rectangle2D getSelectedRange() {
        Rectangle2D range = null;
        synchronized (selectedItems) {
            Iterator iterator = selectedItems.iterator();
            while (iterator.hasNext()) {
                GridItem item = (GridItem) iterator.next();
                if (range == null) {
                    range = item.getGridLocation();
                } else {
                    range = range.createUnion(item.getGridLocation());
                }
            }
        }
        if (range == null) {
            return new Rectangle2D.Double();
        } else {
            return range;
        }
    }
    
    public void clearSelection() {
        Rectangle2D range = null;
        synchronized (selectedItems) {
            if (!selectedItems.isEmpty()) {
                range = getSelectedRange();
                selectedItems.clear();
            }
        }
        fireSelectionChanged(range, false);
    }

    public GridItem[] getSelectedItems() {
        GridItem[] result;
        synchronized (selectedItems) {
            result = new GridItem[selectedItems.size()];
            selectedItems.toArray(result);
        }
        return result;
    }

    public void addSelection(GridItem[] items) {
        // In single mode, adding replaces the current selection.
        if (getSelectionMode() == 0) {
            setSelection(items);
        } else {
            Rectangle2D selectionMade = null;
            synchronized (selectedItems) {
                Rectangle2D previous = getSelectedRange();
                selectedItems.addAll(Arrays.asList(items));
                // Ascertain the range that has been selected from the change
                // by comparing the previous selection with the current.
                Area area = new Area(getSelectedRange());
                // This is a difference of bounding boxes. Going from (0,0,2,1) to (0,0,4,1)
                // reports (2,0,2,1). Items added inside the previous box give an empty area, so no
                // event fires.
                area.subtract(new Area(previous));
                selectionMade = area.getBounds2D();
            }
            fireSelectionChanged(selectionMade, false);
        }
    }

    public void setSelection(GridItem[] items) {
        Collection newItems;
        // A null or empty array clears the selection. In single mode only items[0] is kept.
        if (items != null && items.length != 0) {
            if (getSelectionMode() == 0) {
                newItems = Collections.singleton(items[0]);
            } else {
                newItems = Arrays.asList(items);
            }
        } else {
            newItems = Collections.EMPTY_LIST;
        }
        Rectangle2D deselectionArea;
        Rectangle2D selectionArea;
        synchronized (selectedItems) {
            // Clear down any selections that we are going to be replacing and
            // work out the range that has been deselected.
            Area selectedArea = new Area(getSelectedRange());
            // Items present in both the old and the new selection are kept, so only the real
            // changes are reported.
            selectedItems.retainAll(newItems);
            Area newArea = new Area(getSelectedRange());
            selectedArea.subtract(newArea);
            deselectionArea = selectedArea.getBounds2D();
    
            // Now add the selected items.
            selectedItems.addAll(newItems);
            
            // Ascertain the range that has been selected from the change
            // by comparing the retained selection with the current.
            selectedArea = new Area(getSelectedRange());
            selectedArea.subtract(newArea);
            selectionArea = selectedArea.getBounds2D();
        }
            
            // Overlapping changes are reported as one event. Separate changes fire the deselection
            // first, marked as adjusting.
            if (deselectionArea.intersects(selectionArea)) {
                fireSelectionChanged(deselectionArea
                        .createUnion(selectionArea), false);
            } else {
                // Selection and deselection are different, fire the
                // deselection first
                fireSelectionChanged(deselectionArea, true);
                // Listeners are called after the set is unlocked.
                fireSelectionChanged(selectionArea, false);
            }
    }
    
    public void removeSelection(GridItem[] items) {
        Rectangle2D range = null;
        synchronized (selectedItems) {
            if (selectedItems.size() > 0) {
                // Ascertain the range that has been unselected by comparing
                // the previous selection with the current.
                Area area = new Area(getSelectedRange());
                selectedItems.removeAll(Arrays.asList(items));
                // When every item is removed, the whole previous range is reported as deselected.
                if (selectedItems.size() > 0) {
                    area.subtract(new Area(getSelectedRange()));
                }
                range = area.getBounds2D();
            }
        }
        fireSelectionChanged(range, false);
    }
    
    public void addGridSelectionListener(GridSelectionListener listener) {
        selectionListeners.addListener(listener);
    }
 
    public void removeGridSelectionListener(GridSelectionListener listener) {
        selectionListeners.removeListener(listener);
    }

    /**
     * Informs all registered listeners that the selection has been modified.
     * Nothing is fired for a <code>null</code> or empty range.
     * @param range the range that the modification relates to.
     * @param adjusting flag passed on with the event; true when a further
     * event for the same change follows.
     */
    protected void fireSelectionChanged(Rectangle2D range, boolean adjusting) {
        // A null or empty range fires nothing.
        if (range != null && !range.isEmpty()) {
            Object[] listeners = selectionListeners.getListeners();
            GridSelectionEvent event = null;
            for (int index=0; index<listeners.length; ++index ){
                // One event is shared by all listeners, and none is created when there are no
                // listeners.
                if (event == null) {
                    event = new GridSelectionEvent(this, range, adjusting);
                }
                ((GridSelectionListener) listeners[index]).gridSelectionChanged
                        (event);
            }
        }
    }
}
