package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview;

/**
 * This interface specifies access to the application-defined
 * data to be shown in a <code>HexView</code>.
 *
 * @see    HexSelectionModel
 * @see    HexView
 */
public interface HexDataModel
{

    /**
     * Sets the value of the byte at the specified offset in this buffer.
     * @param offset offset of the data to be set
     * @param value new value of that datum
     */
    public void setByte(int offset, int value);

    /**
     * Returns the value of the byte at a given offset.
     * @param offset offset to get byte at
     * @return value of the data element at <code>offset</code>
     */
    public int getByte(int offset);

    /**
     * Returns the color number to be used to display the specified data byte.
     * @param offset offset to get byte at
     * @return color number to be used for display
     */
    public int getColorIndex(int offset);

    /** Tests whether the buffer is editable. */
    public boolean isEditable();

    /**
     * Changes the length of the data buffer.
     *
     * @param newLength desired length
     * @return whether the operation succeeded
     */
    public boolean setLength(int newLength);

    /** Returns the size of the buffer. */
    public int getLength();

    /**
     * Returns all line breaks in a given range within the buffer.
     *
     * @param start index to start from
     * @param end index to end at
     * @return line breaks in the range
     */
    public LineBreak[] getLineBreaksBetween(int start, int end);

    /**
     * Adds an observer which will be notified when the buffer content
     * changes.
     *
     * @param obj data listener
     */
    public void addDataListener(HexDataListener obj);

    /**
     * Removes a data listener from the buffer.
     *
     * @param obj data listener
     */
    public void removeDataListener(HexDataListener obj);
}
