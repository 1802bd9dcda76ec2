package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.geom.Rectangle2D;

/**
 * Selection of GridItems on a grid. getSelectedRange gives the bounding box of what is selected,
 * and changes are reported to GridSelectionListeners as GridSelectionEvents. The mode constants
 * are SINGLE_SELECTION (0) and MULTI_SELECTION (2). This interface itself does not limit
 * setSelectionMode to those values, and the items are called addressable units in the parameter
 * docs.
 */
public interface GridSelectionModel {

    /**
     * Only a single selection is allowed at a time.
     */
    public static final int SINGLE_SELECTION = 0;

    /**
     * Multiple ranges can be selected by the user.
     */
    public static final int MULTI_SELECTION = 2;

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the grid selection mode.
     * 
     * @return the selection mode
     */
    public int getSelectionMode();

    /**
     * Sets the selection mode.
     * 
     * @param mode
     *            the selection mode.
     */
    public void setSelectionMode(int mode);

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns <code>true</code> if the specified addressable unit is currently selected.
     * 
     * @param au
     *            the addressable unit to test.
     * @return <code>true</code> if the item is selected, <code>false</code> otherwise.
     */
    public boolean isSelected(GridItem au);

    /**
     * Clears the selection to empty.
     */
    public void clearSelection();

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the bounding box of the selected range.
     * 
     * @return the bounding box of the selection.
     */
    public Rectangle2D getSelectedRange();

    /**
     * Returns an array that contains the items currently selected.
     * 
     * @return the array of selected items.
     */
    public GridItem[] getSelectedItems();

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Adds the specified addressable units to the current selection.
     * 
     * @param units
     *            the units to add to the selection.
     */
    public void addSelection(GridItem[] units);

    /**
     * Removes the specified addressable units from the selection.
     * 
     * @param units
     *            the addressable units to remove from the selection.
     */
    public void removeSelection(GridItem[] units);

    /**
     * Replaces the {@link GridSelectionModel} selection with the specified addressable units.
     * 
     * @param units
     *            the addressable units forming the new selection.
     */
    public void setSelection(GridItem[] units);

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Adds a {@link GridSelectionListener} to the model.
     * 
     * @param listener
     *            the listener to add to the model.
     */
    public void addGridSelectionListener(GridSelectionListener listener);

    /**
     * Removes the specified {@link GridSelectionListener} from the model.
     * 
     * @param listener
     *            the {@link GridSelectionListener} to remove from the model.
     */
    public void removeGridSelectionListener(GridSelectionListener listener);

}
