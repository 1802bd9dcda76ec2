package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview;

import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.EventListener;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.event.EventListenerList;

/**
 * A DefaultHexModel is a hex model implementation that supports 
 * all the functions of the model. The class actually stores the
 * byte data, so applications that need bytes that originate
 * elsewhere will need a custom model implementation.
 */
public class DefaultHexModel 
    implements HexDataModel, HexSelectionModel
{//-----------------------------------------------


public DefaultHexModel()
	{//-----------------------------------------------

	this.data = new byte[0];
	this.listeners = new EventListenerList();
        
	}//-----------------------------------------------


/**
 * Create a model using an array of bytes. The
 * supplied array is copied.
 * @param source the source of the byte data.
 */
public DefaultHexModel(byte[] source)
{
	// The array is copied, so later changes to source do not reach the model.
	this.data = new byte[source.length];
	System.arraycopy(source, 0, this.data, 0, source.length);
	this.listeners = new EventListenerList();
}


///////////////////////////////////////////////////


/**
 * Set the byte at the given index. This will generate 
 * a data changed event for the single index value.
 * @param index the index to change.
 * @param value the new byte value (it is ANDed with 0xff to
 *        enforce the range.
 * @exception UnsupportedOperationException is thrown if
 *            the editable property is not set.
 */
@Override
public void setByte(int index, int value)
{
	// editable is a public field, checked on every write.
	if (this.editable == false) {
	    throw new UnsupportedOperationException("Model is not editable");
	}
	// An out-of-range index throws ArrayIndexOutOfBoundsException from the array access. Listeners
	// are notified only after the byte is stored.
	this.data[index] = (byte)(value & 0xff);
	fireDataChanged(index, index);
}


@Override
public int getByte(int index) {
	// Bytes are stored signed and returned as 0..255.
	return Numeric.intUnsigned(this.data[index]);
}

///////////////////////////////////////////////////

/**
 * Color assignments are not supported by default. Use a custom
 * model class if color support is necessary.
 */
@Override
public int getColorIndex(int index)
{
	return -1;
}


/**
 * Query whether the data can be edited.
 * @return the current editable state.
 */
@Override
public boolean isEditable()
{
	return this.editable;
}

/**
 * Return the lowest index of the selected range.
 * @return the byte index or -1 if none selected.
 */
@Override
public int getFirstSelectedByteIndex()
{
	// Selection is empty whenever selLength is 0. firstSelected keeps its old value then.
	return (this.selLength > 0) ? this.firstSelected : -1;
}


/**
 * Return the highest index of the selected range.
 * @return the byte index or -1 if none selected.
 */
@Override
public int getLastSelectedByteIndex()
{
	return (this.selLength > 0) ? this.firstSelected + this.selLength - 1 : -1;
}

///////////////////////////////////////////////////


/**
 * Sets the number of elements to hold. Shortens or lengthens
 * the array as needed, preserving the first <i>length</i>
 * elements of the old array if present. Note that new entries
 * are set to zero.
 * @param newLength the length to set.
 * @return <code>true</code> if resize succeeded, <code>false</code>
 *         if resizing is denied (maximum length).
 * @exception UnsupportedOperationException is thrown if
 *            the editable property is not set.
 * @see #getLength
 */
@Override
public boolean setLength(int newLength)
{
	if (this.editable == false) {
	    throw new UnsupportedOperationException("Model is not editable");
	}
	// A maxLength of -1 means no limit. A refused resize leaves the data and listeners untouched.
	if (this.maxLength > -1 && newLength > this.maxLength) {
	    return false;
	}
	byte[] newData = new byte[newLength];
	// Only the overlap of the old and new lengths is kept. Bytes past the old length start as
	// zero.
	System.arraycopy(this.data, 0, newData, 0, (this.data.length < newData.length) ? this.data.length : newData.length);
	this.data = newData;
	
	fireLengthChanged();
	return true;
}


/**
 * Return the number of bytes in the model.
 * @return number of bytes stored.
 * @see #setLength
 */
@Override
public int getLength()
{
	return this.data.length;
}


/**
 * Set the maximum length accepted by {@link #setLength}.
 * Set the maximum length to -1 to disable the limit (the default
 * setting).
 * @param maxLength the maximum allowed length.
 */
public void setMaxLength(int maxLength)
{
	this.maxLength = maxLength;
}

///////////////////////////////////////////////////



/**
 * Returns <code>true</code> if the given byte index is selected.
 * @param index the byte to test.
 * @return the current selection state.
 */
@Override
public boolean isSelected(int index)
{
	// With selLength 0 this is always false.
	return (index >= this.firstSelected) && (index < this.firstSelected + this.selLength);
}


/**
 * Returns whether a selection, if present, contains fragments.
 * @return currently, always <code>false</code>
 * @see #getFirstSelectedByteIndex
 * @see #getLastSelectedByteIndex
 * @see #isSelected
 */
@Override
public boolean isSelectionDiscontinuous()
{
	return false;
}


/**
 * Adds an listener for data change events.
 * @param listener a <code>HexDataListener</code> object.
 * @see #removeDataListener
 */
@Override
public void addDataListener(HexDataListener listener)
{
	this.listeners.add(HexDataListener.class, listener);
}


/**
 * Adds an listener for selection change events.
 * @param listener a <code>HexSelectionListener</code> object.
 * @see #removeSelectionListener
 */
@Override
public void addSelectionListener(HexSelectionListener listener)
{
	this.listeners.add(HexSelectionListener.class, listener);
}


/**
 * Clear the current selection.
 */
@Override
public void clearSelection()
{
	if (this.selectable == false) {
	    throw new UnsupportedOperationException("Model selection is not editable");
	}
	// Listeners are told the old range so it can be repainted as unselected.
	int oldSelLength = this.selLength;
	this.selLength = 0;
	fireSelectionChanged(this.firstSelected, oldSelLength);
}


/**
 * Removes an data change listener.
 * @param listener a <code>HexDataListener</code> object.
 * @see #addDataListener
 */
@Override
public void removeDataListener(HexDataListener listener)
{
	this.listeners.remove(HexDataListener.class, listener);
}


/**
 * Removes a selection change listener.
 * @param listener a <code>HexSelectionListener</code> object.
 * @see #addSelectionListener
 */
@Override
public void removeSelectionListener(HexSelectionListener listener)
{
	this.listeners.remove(HexSelectionListener.class, listener);
}


/**
 * Set the selection to a given range.
 * @param start the starting offset.
 * @param nBytes the number of bytes to select.
 * @exception UnsupportedOperationException is thrown if
 *            the selectable property is not set.
 * @throws ArrayIndexOutOfBoundsException when the selection range 
 *         exceeds the model's value range.
 */
@Override
public void select(int start, int nBytes)
{
	if (this.selectable == false) {
	    throw new UnsupportedOperationException("Model selection is not editable");
	}
	if (start < 0 || start + nBytes > this.data.length) {
	    throw new ArrayIndexOutOfBoundsException("invalid selection");
	} else {
	    // The affected range starts at the lower of the old and new starts, so both the old and
	    // new selections get repainted.
	    int oldStart = (this.firstSelected < start) ? this.firstSelected : start;
	    int endLast = this.firstSelected + this.selLength - 1;
	    int newLast = start + nBytes - 1;
	    int oldLength = ((endLast > newLast) ? endLast : newLast) - oldStart + 1;
	    this.firstSelected = start;
	    this.selLength = nBytes;
	    fireSelectionChanged(oldStart, oldLength);
	}
}

///////////////////////////////////////////////////


/**
 * Notify all listeners that some data range has changed.
 * @param startIndex the first data range offset.
 * @param endIndex the last data range offset.
 * @see #fireLengthChanged
 */
protected void fireDataChanged(int startIndex, int endIndex)
{
	// getListeners returns a new array, so listeners added or removed during dispatch do not
	// change this loop.
	EventListener[] listenerList = this.listeners.getListeners(HexDataListener.class);
	for (int i = 0; i < listenerList.length; i++) {
	    ((HexDataListener)listenerList[i]).dataChanged(this, startIndex, endIndex);
	}
}


/**
 * Notify all listeners that the data length has changed.
 * @see #fireDataChanged
 */
protected void fireLengthChanged()
{
	EventListener[] listenerList = this.listeners.getListeners(HexDataListener.class);
	for (int i = 0; i < listenerList.length; i++) {
	    ((HexDataListener)listenerList[i]).lengthChanged(this);
	}
}


/**
 * Notify all listeners that one or more line breaks have
 * changed.
 * @param e the line break event to be broadcast.
 */
protected void fireLineBreakChangeEvent(LineBreakChangeEvent e)
{
	EventListener[] listenerList = this.listeners.getListeners(HexDataListener.class);
	for (int i = 0; i < listenerList.length; i++) {
	    ((HexDataListener)listenerList[i]).lineBreaksChanged(this, e);
	}
}


/**
 * Notify all selection listeners that the selection has changed.
 * @param start the first offset of the affected range.
 * @param nBytes the extent of the affected range.
 */
protected void fireSelectionChanged(int start, int nBytes)
{
	EventListener[] listenerList = this.listeners.getListeners(HexSelectionListener.class);
	for (int i = 0; i < listenerList.length; i++) {
	    ((HexSelectionListener)listenerList[i]).selectionChanged(this, start, nBytes);
	}
}

///////////////////////////////////////////////////


@Override
public LineBreak[] getLineBreaksBetween(int fromOffset, int toOffset) {
	// The range is half-open: it includes fromOffset and excludes toOffset, in the set's ordering
	// of LineBreak. The array is new, so changing it does not alter the set.
	SortedSet subSet = this.lineBreaks.subSet(new LineBreak(fromOffset, false), new LineBreak(toOffset, false));
	LineBreak[] lbs = new LineBreak[subSet.size()];
	subSet.toArray(lbs);
	return lbs;
}

///////////////////////////////////////////////////

public boolean editable = true;
/**
 * selectable is checked by select and clearSelection only. isSelected ignores it.
 */
public boolean selectable = true;
private EventListenerList listeners; // listener list for data and selection listeners.
private byte[] data; // the byte data.

private int firstSelected = 0; // the first selected element.
/**
 * -1 means setLength accepts any length.
 */
private int maxLength = -1; // if set, the maximum number of bytes in the model.
private int selLength = 0; // number of selected elements

private SortedSet lineBreaks = new TreeSet(); // sorted set of line breaks
    

//=== last line ===//
}
