package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.impl.graphs.PieChartType;

import java.util.List;

/**
 * Specific data set for Bitrate relationships.
 */
public class BitrateDataSet extends MpegXYDataSet
{
    private Bandwidth bandwidth;

    private java.util.List<Long> xValues;
    private java.util.List<Long> yValues;

    /**
     * Creates the dataset.
     * @param bandwidth  the bandwidth containing the data.
     */
    public BitrateDataSet(Bandwidth bandwidth)
    {
        this.bandwidth = bandwidth;
        // The data set name must equal getPlotUIDString for the same bandwidth, because graphs
        // find and replace data sets by that string.
        setDataSetName(getPlotUIDString(bandwidth));
    }

    /**
     * Getter for the bandwidth.
     * @return  the bandwidth.
     */
    public Bandwidth getBandwidth()
    {
        return bandwidth;
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet.getYScaleFactor
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet#getYScaleFactor()
     */
    public double getYScaleFactor()
    {
        return getYScaleFactor(getYPlotType());
    }

    /**
     * Determines the y scale factor for the given plot type.
     * @param itemId  the plot type id.
     * @return  the scale factor.
     */
    public static double getYScaleFactor(int itemId)
    {
        // PID and program bitrates, on either axes or pie charts, are scaled differently. For
        // example, 2,500,000 gives 2500 at 0.001 and 2.5 at 0.000001. Any other type is unscaled.
        if (itemId == AxesGraphType.PID_BITRATE.getId() || itemId == PieChartType.PID_BITRATE.getId())
        {
            return 0.001;
        }
        else if (itemId == AxesGraphType.PROGRAM_BITRATE.getId() || itemId == PieChartType.PROGRAM_BITRATE.getId())
        {
            return 0.000001;
        }
        else
        {
            return 1;
        }
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet.fetchData
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet#fetchData()
     */
    public boolean fetchData()
    {
        PairOfArrays data = bandwidth.getHistoricalBitrates();

        // On a null result the existing arrays, limits and listeners are left untouched and false
        // is returned.
        if (data == null)
        {
            return false;
        }

        yValues = data.getYValues();
        xValues = data.getXValues();

        if (yValues == null || xValues == null)
        {
            return false;
        }

        // Copy the values into arrays for the graph data.
        Long[] xArray = new Long[xValues.size()];
        Long[] yArray = new Long[yValues.size()];

        xValues.toArray(xArray);
        yValues.toArray(yArray);

        // Checked only when assertions are enabled. Otherwise unequal lengths pass through
        // unchecked.
        assert (xArray.length == yArray.length);

        resizeDataArrays(xArray.length);

        // An empty history gives -1.
        lastPointIndex = xArray.length - 1;

        statistics.calculate(yValues);
        // Long.MIN_VALUE and Long.MAX_VALUE are treated as no result, so the previous maxY and
        // minY stay in place. The cast truncates: a program max of 2,500,000 scales to 2.5 and is
        // stored as 2.
        if (statistics.max != Long.MIN_VALUE)
        {
            this.maxY = (long)(statistics.max * getYScaleFactor());
        }

        if (statistics.min != Long.MAX_VALUE)
        {
            this.minY = (long)(statistics.min * getYScaleFactor());
        }

        setYData(yArray);

        boolean hasX = setXData(xArray);

        if (hasX)
        {
            // Listeners hear about new data only when the x data was accepted, and the return
            // value follows the same result.
            notifyListeners(0);
        }

        return hasX;
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet.fetchHorizontalLimit
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet#fetchHorizontalLimit(boolean)
     */
    public double fetchHorizontalLimit(boolean scaled)
    {
        // Double.MIN_VALUE serves as the no-limit value, and bitrate graphs show no limits.
        return Double.MIN_VALUE;
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet.fetchInvalidBands
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet#fetchInvalidBands()
     */
    public java.util.List fetchInvalidBands()
    {
        return null;
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet.fetchVerticalLimit
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet#fetchVerticalLimit(boolean)
     */
    public double fetchVerticalLimit(boolean scaled)
    {
        return Double.MIN_VALUE;
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet.supportsYPlotType
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet#supportsYPlotType(int)
     */
    public boolean supportsYPlotType(int plotType)
    {
        return (plotType == AxesGraphType.PID_BITRATE.getId()
            || plotType == AxesGraphType.PROGRAM_BITRATE.getId())
            || plotType == PieChartType.PID_BITRATE.getId()
            || (plotType == PieChartType.PROGRAM_BITRATE.getId());
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet.getXValues
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet#getXValues()
     */
    protected java.util.List getXValues()
    {
        // Reads the bandwidth history afresh rather than the lists cached by fetchData.
        return bandwidth.getHistoricalBitrates().getXValues();
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet.getYValues
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet#getYValues()
     */
    protected java.util.List getYValues()
    {
        return bandwidth.getHistoricalBitrates().getYValues();
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet.getUTCSource
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet#getUTCSource()
     */
    protected Object getUTCSource()
    {
        return bandwidth;
    }

    /**
     * Gets an id for this PlotUI.
     * @param bandwidthList the bandwidth list.
     * @return the id.
     */
    public static String getPlotUIDString(Bandwidth bandwidthList)
    {
        assert (bandwidthList != null);

        // Built from toString, so two bandwidths with equal string forms share one UID and replace
        // each other on a graph.
        return "Bitrate" + bandwidthList.toString();
    }
}
