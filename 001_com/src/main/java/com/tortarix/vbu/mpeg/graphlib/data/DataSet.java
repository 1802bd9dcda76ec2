package com.tortarix.vbu.mpeg.graphlib.data;

import java.util.List;

public interface DataSet {

    /**
     * Marks a missing point in the X and Y arrays. It must stay equal to the hole value
     * JCGraphDataImpl reports, or gaps will not be drawn as gaps.
     */
    public static final double HOLE_VALUE = Double.MAX_VALUE;

    /**
     * The only event AbstractDataSet.notifyListeners acts on; other codes are ignored.
     */
    public static final int EVT_DATASET_OFFSET_CHANGED = 0;
    /**
     * Set a String containing the name of the data set.
     * Note that this is the name that labels this data, not
     * the name of the data itself.
     * @param string name of the data set
     */
    void setDataSetName(String string);

    /**
     * Return the String containing the name of the data set
     * @return string containing name of the data set
     */
    String getDataSetName();

    /**
     * Set the X data offset. Actually, X may not be what is being used as
     * the X axis - it may be frequency, for example.  This is used to shift
     * the X data.
     * @param offset unscaled X data offset.
     */
    void setUnscaledXOffset(long offset);

    /**
     * Get the unscaled X data offset.
     * @return unscaled X data offset.
     */
    long getUnscaledXOffset();

    /**
     * Get the X value of the first data point.
     * @return First X data point
     */
    public double getFirstXPoint();
    /**
     * XYDataSet returns 0 for this when it holds no points.
     */
    public double getFirstYPoint();

    /**
     * Negative means no point has been stored. XYDataSet then returns 0 from the first and last
     * point getters.
     */
    public int getLastIndex();
    /**
     * Return the last X data point.
     * @return Last X data point
     */
    public double getLastXPoint();

    /**
     * Return the last Y data point.
     * @return Last Y data point
     */
    public double getLastYPoint();

    /**
     * Get the max and min Y data values for the data that lies between the
     * two given X values. Use this method rather than getting the limits for
     * the whole data set when plotting, otherwise the dynamic range can get
     * set by a relatively large spike in the opposite half of the display that
     * is mostly missed out
     * @param lowLimit
     * @param highLimit
     * @return highest and lowest Y values
     */
    public DataRange getMaxMinY(double lowLimit, double highLimit);

		/**
		 * Get the maximum Y data value.
		 * @return maximum value.
		 */
		public double getMaxY();

    /**
     * Get the minimum Y data value.
     * @return minimum value.
     */
    public double getMinY();

    /**
     * Return the number of points stored in the data of this signal.
     * @return number of data points
     */
    public int getNumberOfPoints(boolean max);

    /**
     * Set data for X axis. A caller would usually do this using small fragments
     * of values, so an offset update would be expected once the first batch of
     * data had been input.
     * @param values data values to set
     * @return true if there was no offset when the call was made, and there is
     * now! This means that the caller should fetch the data values again using
     * getXData and getYData, as they may be negative when the call was made, and
     * positive once the offset is set.
     */
    public boolean setXData(Long[] values);

    /**
     * Return a reference to X data.
     * @return data reference
     */
    double[] getXData();

    /**
     * Return the signal offset, that is the offset from zero for the data points.
     * @return data set offset, depending on if useOffset is true.
     */
    long getXOffset();

    /**
     * @todo These setX/YPlotTypes should not really be here
     */
    void setXPlotType(int plotType);
    int getXPlotType();

    /**
     * Return a scaling factor to make all X values into integer values.
     * @return scaling factor for X data values
     */
    double getXScaleFactor();

    /**
     * Return the name of the X data units, eg "Hz" or "MHz"
     * @return string containing the last units used on the X axis
     */
    String getXUnits();

    /**
     * Set data for Y axis. A caller would usually do this using small fragments
     * of values, so an offset update would be expected once the first batch of
     * data had been input.
     * @param values
     */
    public void setYData(Long[] values);

    /**
     * Return a reference to Y data.
     * @return data reference
     */
    double[] getYData();

    /**
     * @todo These setX/YPlotTypes should not really be here
     */
    void setYPlotType(int plotType);
    int getYPlotType();

    /**
     * Return a scaling factor to make all Y values into integer values.
     * @return scaling factor for Y data values
     */
    double getYScaleFactor();

    /**
     * Returns HOLE_VALUE unless some stored X equals x exactly.
     */
    public double getYValueAtX(double x);

    boolean fetchData();

    List fetchInvalidBands();

    /**
     * AbstractDataSet reports no limit as Long.MIN_VALUE.
     */
    double fetchVerticalLimit(boolean high);

    double fetchHorizontalLimit(boolean high);

    void fetchLimits();

    public boolean supportsXPlotType(int plotType);

    public boolean supportsYPlotType(int plotType);

    /**
     * Copies the source's offset and its set flag. A null source changes nothing.
     */
    void synchronise(DataSet dataSet);

    /**
     * True once an offset has been recorded, even if it is zero.
     */
    public boolean isOffsetSet();

		public boolean removeListener (DataSetListener listener);
		/**
		 * Adding a listener already present returns false. Removing one that is not present also
		 * returns false.
		 */
		public boolean addListener (DataSetListener listener);


  }
