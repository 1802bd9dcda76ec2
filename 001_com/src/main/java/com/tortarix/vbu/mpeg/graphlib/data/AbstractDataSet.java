package com.tortarix.vbu.mpeg.graphlib.data;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * All data storage subclasses must implement the methods in
 * DataSet interface.
 *
 */
public abstract class AbstractDataSet implements DataSet {

	/**
	 * Default Y range reported by getMaxY and getMinY until a subclass assigns its own.
	 * XYDataSet.getMaxMinY falls back to it when no usable points are found.
	 */
	protected double maxY = 2.5;

	protected double minY = -2.5;

	protected double xScaleFactor = 1;

	private String name = "";

	private String xUnits = "";

	protected boolean useOffset = false;

	/**
	 * used to indicate whether the offset has been set (from the signal)
	 */
	protected boolean offsetSet = false;

	private long unscaledXOffset = 0;

	/**
	 * Default X plot type. XYDataSet.setXData takes the offset from the first value for types 20
	 * and 21.
	 */
	private int xPlotType = 21;

	/**
	 * -1 is also what DataView.getPlotType returns once its graph is gone.
	 */
	private int yPlotType = -1;
	List<DataSetListener> listeners= new ArrayList<DataSetListener>();

	/**
	 * Set a String containing the name of the data set.
	 * Note that this is the name that labels this data, not
	 * the name of the data itself.
	 * @param name name of the data set
	 */
	public void setDataSetName(String name) {
		this.name = name;
	}

	/**
	 * Return the String containing the name of the data set.
	 * @return name name of the data set
	 */
	public String getDataSetName() {
		return name;
	}

	/**
	 * Set the X data offset. This offset is used to shift the X axis data.
	 * This is in the scaled domain, i.e. before the scaling has taken place,
	 * so must be multiplied by the scale factor of getXScaleFactor()
	 * @param offset X data offset.
	 */
	public void setUnscaledXOffset(long offset) {
		unscaledXOffset = offset;
		// Any call marks the offset as set, even with zero. A caller that wants it unset must
		// clear offsetSet afterwards.
		offsetSet = true;
	}

	/**
	 * Get the X data offset.
	 * @return X data offset.
	 */
	public long getUnscaledXOffset() {
		return unscaledXOffset;
	}

	/**
	 * Get the maximum Y data value.
	 * @return maximum value.
	 */
	public double getMaxY() {
		return maxY;
	}

	/**
	 * Get the minimum Y data value.
	 * @return minimum value.
	 */
	public double getMinY() {
		return minY;
	}

	public Object getStatistics() {
		return null;
	}

	/**
	 * Set or clear the useOffset flag. If the flag is set, the returned value
	 * from getXOffset() will be a real value, otherwise it will be zero for the
	 * offset, though the data will still be shifted by the offset according
	 * to the data implementation.
	 * @param value true to indicate that the offset value should be shown.
	 */
	public void setUseOffset(boolean value) {
		useOffset = value;
	}

	/**
	 * Return the useOffset flag. If the flag is set, then getXOffset() will
	 * return a real value, otherwise, it will give zero for the actual value
	 * @return true if the offset should be reported as the XDataOffset.
	 */
	public boolean getUseOffset() {
		return useOffset;
	}

	/**
	 * @todo These setX/YPlotTypes should not really be here
	 */
	public void setXPlotType(int plotType) {
		xPlotType = plotType;
	}

	public int getXPlotType() {
		return xPlotType;
	}


	/**
	 * Return a scaling factor to make all X values into integer values.
	 * @return scaling factor for X data values
	 */
	public synchronized double getXScaleFactor() {
		return xScaleFactor;
	}

	/**
	 * Set the name of the X data units, eg "Hz" or "MHz".
	 * @param xUnits string containing the last units used on the X axis
	 */
	public void setXUnits(String xUnits) {
		this.xUnits = xUnits;
	}

	/**
	 * Return the name of the X data units, eg "Hz" or "MHz"
	 * @return string containing the last units used on the X axis
	 */
	public String getXUnits() {
		return xUnits;
	}

	/**
	 * @todo These setX/YPlotTypes should not really be here
	 */
	public void setYPlotType(int plotType) {
		yPlotType = plotType;
	}

	public int getYPlotType() {
		return yPlotType;
	}


	/**
	 * Return a scaling factor to make all Y values into integer values
	 * @return scaling factor for Y data values
	 */
	public double getYScaleFactor() {
		return 1;
	}

	public double getYValueAtX(double x) {
		return HOLE_VALUE;
	}

	/**
	 * Long.MIN_VALUE widened to double is the result when a data set reports no limit.
	 */
	public double fetchHorizontalLimit(boolean highLimit) {
		return Long.MIN_VALUE;
	}

	public List fetchInvalidBands() {
		return null;
	}

	public void fetchLimits() {

	}

	public double fetchVerticalLimit(boolean highLimit) {
		return Long.MIN_VALUE;
	}

	public boolean supportsXPlotType(int plotType) {
		return false;
	}

	public boolean supportsYPlotType(int plotType) {
		return false;
	}


	/**
	 * Copies the offset state of the source data set into this one, so that
	 * this data set stays aligned with an external data source.
	 * @param sourceDataSet DataSet to use as a source
	 */
	public void synchronise(DataSet sourceDataSet) {
		if (sourceDataSet != null) {
			// Order matters: setUnscaledXOffset forces offsetSet to true, so the source's flag is
			// copied after it. Swapping these lines would mark an unset source as set.
			setUnscaledXOffset(sourceDataSet.getUnscaledXOffset());
			offsetSet = sourceDataSet.isOffsetSet();
		}
	}

	/**
	 * return whether the offset is set or not.
	 * @return true if the offset is set.
	 */
	public boolean isOffsetSet() {
		return offsetSet;
	}

	/**
	 * Return the offset in a presentable form. If 'useOffset' is true, then
	 * the actual offset value is returned. If it is false, then zero is
	 * returned.
	 * @return data set offset, depending on if useOffset is true.
	 */
	public long getXOffset() {
		// Only the reported value depends on the flag; the stored offset is kept either way.
		return (useOffset) ? getUnscaledXOffset() : 0;
	}

	/**
	 * Duplicates are found with equals. A second add returns false, so a listener gets one call
	 * per notification.
	 */
	public synchronized boolean addListener (DataSetListener newlistener){
		if (!listeners.contains(newlistener)){
			listeners.add(newlistener);
			return true;
		}
		return false;
	}
	public synchronized boolean removeListener (DataSetListener listener){
		if (listeners.contains(listener)) {
			listeners.remove(listener);
			return true;
		}

		return false;
	}

	/**
	 * Callbacks run while holding this object's lock. A listener that adds or removes listeners
	 * from offsetChanged changes the list mid-iteration, which can throw
	 * ConcurrentModificationException.
	 */
	public synchronized void notifyListeners(int event) {
		for (DataSetListener listener : listeners) {
			switch (event) {
				case EVT_DATASET_OFFSET_CHANGED:
					// Listeners receive getXOffset(), so they see zero while useOffset is false.
					listener.offsetChanged(getXOffset());
					break;
				default:
					// other events are ignored

			}

		}
	}
}
