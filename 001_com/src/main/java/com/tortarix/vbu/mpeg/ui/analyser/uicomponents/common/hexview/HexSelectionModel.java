package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview;

/**
 * This interface specifies the model for the selection.
 *
 * @see    HexDataModel
 * @see    HexView
 */
public interface HexSelectionModel
{
    /**
     * Tests whether the selection can be modified.
     */
    public boolean isEditable();

    /**
     * Retrieves the index of the first selected byte.
     *
     * @return index of first selected byte, or -1 if none
     * selected
     */
    public int getFirstSelectedByteIndex();

    /**
     * Retrieves the index of the last selected byte.
     *
     * @return index of last selected byte, or -1 if none
     * selected
     */
    public int getLastSelectedByteIndex();

    /**
     * Test if a specific byte is selected.
     *
     * @param offset
     *            offset of the byte to be tested.
     * @return <code>true</code> if the specified byte is selected,
     *         <code>false</code> otherwise.
     */
    public boolean isSelected(int offset);

    /**
     * Test whether the current selection is discontinuous.
     *
     * @return <code>true</code> if it is, <code>false</code> otherwise.
     */
    public boolean isSelectionDiscontinuous();

    /**
     * Adds an observer to the list of objects that will receive
     * notifications whenever the selection changes.
     *
     * @param obj
     *            selection listener
     */
    public void addSelectionListener(HexSelectionListener obj);

    /**
     * Resets the selection.
     */
    public void clearSelection();

    /**
     * Removes an observer from the list of objects that will receive
     * notifications whenever the selection changes.
     *
     * @param obj
     *            selection listener
     */
    public void removeSelectionListener(HexSelectionListener obj);
    /**
     * Resets the selection and selects a range of bytes.
     *
     * @param first
     *            index of first byte to select.
     * @param last
     *            index of last byte to select.
     * @see java.awt.List#select
     */
    public void select(int first, int last);
}
