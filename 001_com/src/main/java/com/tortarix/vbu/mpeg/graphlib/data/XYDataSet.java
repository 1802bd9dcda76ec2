package com.tortarix.vbu.mpeg.graphlib.data;

import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.Statistics;

import java.util.Date;
import java.util.List;

/**
 * This superclass deals with reading the signal points into the correct
 * xdata[] and ydata[] positions, scaling them, and allocating more points if
 * necessary. Conversions are needed because the data comes in as integers
 * that are scaled by a multiplying factor and shifted by an offset.
 * 
 * Data points that can't be filled in yet, and points after the end of the
 * data, are given the value HOLE_VALUE.
 */
public abstract class XYDataSet extends AbstractDataSet {


	// allocate xData and yData arrays in blocks of 1K
	private static final int blockallocationSize = 1024;

	protected Statistics statistics = null;

	/**
	 * Both arrays always have the same length, a multiple of blockallocationSize, because
	 * resizeDataArrays replaces them together.
	 */
	protected double[] xdata = new double[blockallocationSize];
	protected double[] ydata = new double[blockallocationSize];

	protected boolean collectedOneBatch = false;

	/**
	 * -1 means no points; the first and last point getters then return 0.
	 */
	protected int lastPointIndex = -1;

	public XYDataSet() {
		statistics = new Statistics();
	}

	/**
	 * Get the X value of the first data point.
	 * @return first X value, or 0 if there is no data.
	 */
	public synchronized double getFirstXPoint() {
		if (lastPointIndex<0)
			return 0;
		else
			return xdata[0];
	}
	/**
	 * Get the Y value of the first data point.
	 * @return first Y value, or 0 if there is no data.
	 */
	public synchronized double getFirstYPoint() {
		if (lastPointIndex<0)
			return 0;
		else
			return ydata[0];
	}

	/**
	 * Get the index of the array entry that would hold the specified value of X.
	 * This only works if the values are in ascending order. If no entry equals
	 * the value, it returns the index of the first greater value (or xdata.length)
	 * when returnNext is true, and -1 otherwise.
	 * @param x required value of X
	 * @param returnNext If true, it will return the index of the next value if it can't get that one
	 * @return index into xdata array
	 */
	public int getIndexOfX(double x, boolean returnNext) {
		// Holes are Double.MAX_VALUE, so they compare greater than any finite x and end the scan.
		// Example: with xdata {1, 2, 4, HOLE, ...} and x = 3, this returns 2 when returnNext is
		// true and -1 otherwise. An x past all points returns the first hole's index, or
		// xdata.length if there is no hole.
		int i;
		for (i=0; i<xdata.length; i++) {
			if (xdata[i]>x)
				break;
			else if (xdata[i]==x)
				return i;
		}
		if (returnNext)
			return i;			 
		else
			return -1;
	}

	/**
	 * Get the index of the array entry that would hold the specified value of X.
	 * This only works if the values are in ascending order. If they aren't or it fails, it returns -1
	 * 
	 * @param x required value of X
	 * @return index into xdata array, -1 if it fails
	 */
	public int getIndexOfX(double x) {
		// Holes are skipped here, but the first real value above x ends the search with -1.
		for (int i=0; i<xdata.length; i++) {
			if (xdata[i]!=HOLE_VALUE) {
				if (xdata[i]>x)
					return -1;
				if (xdata[i]==x) {
					return i;
				}
			}

		}
		return -1;
	}

	public synchronized int getLastIndex() {
		return lastPointIndex;
	}
	
	public synchronized double getLastXPoint() {
		// The bounds check makes an index at or past the array end return 0 instead of throwing.
		if (lastPointIndex>=0 && lastPointIndex<xdata.length) {
			return xdata[lastPointIndex];
		}
		return 0;
	}
	public synchronized double getLastYPoint() {
		if (lastPointIndex>=0 && lastPointIndex<ydata.length) {
			return ydata[lastPointIndex];
		}
		return 0;
	}

	/**
	 * Return the max and min Y data values for the data that lies between the
	 * two given X values.
	 * @param lowLimit
	 * @param highLimit
	 * @return DataRange containing max and min Y value, or current max and min values if none found.
	 */
	public DataRange getMaxMinY(double lowLimit, double highLimit) {
		
		// Starts from the data set's overall min and max. This range is returned unchanged if no
		// usable points lie between the limits.
		DataRange dataRange = new DataRange(getMinY(), getMaxY());

		// Get indices that corresponding to the limits, or the ends of the buffer
		int lowIndex = getIndexOfX(lowLimit, true);
		int highIndex = getIndexOfX(highLimit, true);
		
		// highIndex is xdata.length when no X exceeds highLimit, so it is clamped to the last
		// element.
		int lowIndexLimited = Math.max(lowIndex, 0);
		int highIndexLimited = Math.min(highIndex, ydata.length-1);

		double maxval = -Double.MAX_VALUE;
		double minval = Double.MAX_VALUE;
		double thisval = 0;

		// Now look through all the data in the buffer
		for(int index=lowIndexLimited; index<=highIndexLimited; ++index) {
			// Use the data in this buffer if it's an actual point
			if (ydata[index]!=HOLE_VALUE) {
				thisval = ydata[index];
				if (thisval>maxval)
					maxval = thisval;
				if (thisval<minval)
					minval = thisval;
			}
		}

		// If we've got a valid range, use it. Otherwise return the current range.
		if (minval<maxval) {
			dataRange.setMin(minval);
			dataRange.setMax(maxval);
		}
			
		return dataRange;
	}
	
	/**
	 * Return the number of points stored in the data of this signal.
	 * Counts the actual data points, rather than returning the size of the array.
	 * @return number of data points
	 */
	public int getNumberOfPoints(boolean includeInvalidPoints) {
		// If we've been asked for it all, just return the array size
		if (includeInvalidPoints) {
			// Uses the array length, so hole entries are counted too.
			return xdata.length;
		}

		int numValidPoints = 0;		

		// Otherwise look through the data to see which points are good
		for (int i=0; i<xdata.length; i++) {
			if (ydata[i]!=HOLE_VALUE) {
				numValidPoints++;
			}
		}
		return numValidPoints;
	}

	/**
	 * Convert the unscaled X value supplied into a fully scaled value (including the
	 * offset and scaling factor from the data set. This is the way to do things like
	 * scaling the x position of a band line value.
	 * @param xValue
	 */
	public double getScaledDownXValue(long xValue) {
		// Long.MIN_VALUE maps to HOLE_VALUE. Example with useOffset true, offset 1000 and scale
		// 10: 1500 gives (1500-1000)/10 = 50.0. With useOffset false, the offset term is 0.
		return ( (xValue==Long.MIN_VALUE) ? HOLE_VALUE : (xValue-getXOffset())/getXScaleFactor() );
	}
	/**
	 * Scale down the x value supplied to give an unscaled integer x value (including
	 * offset and scaling factor from the data set). This is the way to do things like
	 * scaling the x position of a band line value.
	 * @param xValue
	 */
	public long getScaledXValue(double xValue) {
		// Inverse of getScaledDownXValue; HOLE_VALUE maps to Long.MIN_VALUE. Adding 0.5 before the
		// cast rounds non-negative products to nearest: 50.04*10 = 500.4 becomes 500, plus offset
		// 1000 gives 1500. The cast truncates toward zero, so a product of -0.7 becomes 0.
		return ( (xValue==HOLE_VALUE) ? Long.MIN_VALUE : getXOffset() + (long)(xValue*getXScaleFactor() + 0.5) );
	}
	
	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.graphlib.data.AbstractDataSet#getStatistics()
	 */
	public Object getStatistics() {
		return statistics;
	}


	/**
	 * Return a reference to unscaled X data.
	 * @return data reference
	 */
	public synchronized double[] getXData() {
		// Returns the internal array. setXData overwrites it in place and resizeDataArrays
		// replaces it, so a held reference can go stale.
		return xdata;
	}

  /* (non-Javadoc)
   * @see com.tortarix.vbu.mpeg.graphlib.data.DataSet#setYData()
   */
  public synchronized void setYData(Long[] data) {

    // Input beyond the array length is dropped. Null or Long.MAX_VALUE entries become HOLE_VALUE,
    // and entries after the input are cleared to holes. Y values get only the Y scale factor,
    // never the offset.
    double scale = getYScaleFactor();
    int size;
    size = (data.length<ydata.length) ? data.length : ydata.length;

    for (int i=0; i<size; ++i) {
      // Store integer values converted to double, or hole values
      if (data[i] == null || data[i].longValue() == Long.MAX_VALUE ) {
        ydata[i] = HOLE_VALUE;
      } else {
          ydata[i] = data[i].doubleValue()*scale;
      }
    }

    // Clear the rest of the array
    for (int i=size; i<ydata.length; i++) {
    	ydata[i] = HOLE_VALUE;
    }
  }

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.graphlib.data.DataSet#getYData()
	 */
	public synchronized double[] getYData() {
		return ydata;
	}

	public double getYValueAtX(double x) {
		for (int i=0; i<xdata.length; i++) {
			if (xdata[i]>x)
				return HOLE_VALUE;
			if (xdata[i]==x) {
				return ydata[i];
			}
		}
		return HOLE_VALUE;
	}

	abstract protected List getXValues();

	abstract protected List getYValues();

	protected void resizeDataArrays(int numberOfValues) {
		// If we haven't got enough room, enlarge the array(s). Otherwise raw data and integer data
		// sized things won't overlap properly.
		if (numberOfValues > xdata.length) {
			// Always allocates one block beyond the count: 1500 values give 2 blocks (2048), and
			// exactly 2048 values give 3 blocks (3072).
			int requiredSize = 1+(numberOfValues/blockallocationSize);
			// Old contents are not copied. The new arrays hold 0.0, not HOLE_VALUE, until setXData
			// and setYData fill them.
			xdata = new double[blockallocationSize * requiredSize];
			ydata = new double[blockallocationSize * requiredSize];
		}
	}
	
	/**
	 * Set data for X axis. The values are shifted by the X offset and divided by
	 * the scale factor of the current X plot type, and stored in the xdata[] array.
	 * @param data
	 * @return true if there was no offset when the call was made, and there is
	 * now! This means that the caller should fetch the data values again using
	 * getXData and getYData, as they may be negative when the call was made, and
	 * positive once the offset is set.
	 */
	public synchronized boolean setXData(Long[] data) {

		// Callers must size the arrays with resizeDataArrays first. With assertions disabled, an
		// oversized input throws ArrayIndexOutOfBoundsException in the copy loop.
		assert data.length <= xdata.length;

		// Captured before the switch can set the offset, so the return value shows whether this
		// call set it.
		boolean offsetSetBeforeCall = isOffsetSet();

		// xScaleFactor is recomputed from the current X plot type on every call, before any value
		// is converted.
		int integerDataLength = data.length;

		// Set up a scale factor and starting offset
		xScaleFactor = getXScaleFactor(getXPlotType());

		try{
			switch (getXPlotType()) {
			case 20:
			// For these plot types, the first value of the first non-empty batch becomes the
			// offset; later batches keep it.
			case 21:
				// Keep track of the initial X offset, assuming that the first X arrives
				if (data.length>0 && !isOffsetSet()) {
					setUnscaledXOffset(data[0]);
				}
				break;
			case 22:
				// Set the initial X offset to the first value plus the current time
				if (data.length>0 && !isOffsetSet()) {
					// Adds the current wall-clock time in milliseconds to the first value. The sum
					// is computed and kept only while no offset is set.
					long startValue = data[0] + new Date().getTime();

					if (!isOffsetSet())
						setUnscaledXOffset(startValue);
				}
				break;
			default:
				break;
			}
		}catch(NullPointerException npe){
			// A null first data point leaves the offset cleared and unset
			System.out.println("Null X data point at index 0");
			// A null data[0] fails on unboxing and lands here. The flag is cleared after the
			// setter because setUnscaledXOffset always sets it to true.
			setUnscaledXOffset(0);
			offsetSet=false;
		}
		// Store integer values converted to double, or hole values
		for (int i=0; i<integerDataLength; ++i) {
			if (data[i] == null || data[i] == Long.MAX_VALUE) {
				xdata[i] = HOLE_VALUE;
			} else {
				// getXOffset is 0 while useOffset is false, so values are then only scaled.
				// Example with useOffset true, offset 1000 and scale 10: 1500 is stored as 50.0.
				xdata[i] = (data[i].doubleValue()-getXOffset())/xScaleFactor;
			}
		}

		// Clear as far as the end of the buffer. Don't want old data messing things up!
		for (int i=integerDataLength; i<xdata.length; ++i) {
			// Entries past the input become holes, so points left from a longer earlier batch are
			// not drawn.
			xdata[i] = HOLE_VALUE;
		}

		// See if the offset was set by this call
		return !offsetSetBeforeCall && isOffsetSet();
	}

	/**
	 * Re-bases the stored X values on a new offset. Example with scale 10, old offset 1000 and new
	 * offset 1200: the shift is 20, so 50.0 becomes 30.0. Holes are left alone. The old offset is
	 * read through getXOffset, so it counts as 0 while useOffset is false.
	 */
	public synchronized void offsetXData(long offset){
		long xOffset = getXOffset();
		if (offset==xOffset) {
			return;
		}
		double initialOffset = (offset - xOffset)/xScaleFactor;
		for (int i=0; i<xdata.length; i++) {
			if (xdata[i]!=HOLE_VALUE){
				xdata[i] -= initialOffset;
			}
		}
		// This also marks the offset as set.
		setUnscaledXOffset(offset);
	}


	/**
	 * Return the X scale factor to use for the given X plot type
	 */
	public abstract double getXScaleFactor(int xPlotType);

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.graphlib.data.DataSet#fetchData()
	 */
	public abstract boolean fetchData();

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.graphlib.data.DataSet#fetchInvalidBands()
	 */
	public abstract List fetchInvalidBands();

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.graphlib.data.DataSet#fetchVerticalLimit()
	 */
	public abstract double fetchVerticalLimit(boolean highLimit);

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.graphlib.data.DataSet#supportsXPlotType()
	 */
	public abstract boolean supportsXPlotType(int newPlotType);

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.graphlib.data.DataSet#supportsYPlotType()
	 */
	public abstract boolean supportsYPlotType(int newPlotType);

}
