package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.graphlib.data.AbstractDataSet;
import com.tortarix.vbu.mpeg.graphlib.data.DataRange;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.impl.graphs.PieChartType;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthBitrateFilter;

/**
 * Data set representing the bitrate of a single PID (or program stream).
 */
public class PidBitrateDataSet extends AbstractDataSet implements GraphLibPieChartDataSet
{
    /** Bitrate source PID */
    private PID pid;
    /** X values */
    private double[] xdata = new double[1];
    /** Y values */
    private double[] ydata = new double[1];
    /** flag indicating whether mean or current bitrate is to be plotted */
    private boolean useMean = false;
    /** Used for pie chart data set interface */
    private double percentageOccupancy = 0.0;
    /** Index of the last data point */
    private int lastPointIndex = 0;

    /**
     * Constructor.
     * 
     * @param pid the bitrate source PID
     */
    public PidBitrateDataSet(PID pid)
    {
        // Locks on the pid, so a null pid fails here with NullPointerException.
        synchronized (pid)
        {
            this.pid = pid;
            setDataSetName(getPlotUIDString(pid));
        }
    }

    /** {@inheritDoc} */
    @Override
    public synchronized double getFirstXPoint()
    {
        // Only one point is ever held, so the first and last point are both index 0.
        if (lastPointIndex < 0)
            return 0;
        else
            return xdata[0];
    }

    /** {@inheritDoc} */
    @Override
    public synchronized double getFirstYPoint()
    {
        if (lastPointIndex < 0)
            return 0;
        else
            return ydata[0];
    }

    /** {@inheritDoc} */
    @Override
    public DataRange getMaxMinY(double startX, double endX)
    {
        // Returns the unfiltered range regardless of the x range.
        return new DataRange(getMinY(), getMaxY());
    }

    /**
     * Returns a string that can be used to uniquely identify data sets that represent the data that this set does.
     * 
     * @param pid the pid associated with the data set
     * 
     * @return a string that uniquely identifies this data set
     */
    public static String getPlotUIDString(PID pid)
    {
        assert pid != null;
        // Example: PID 256 gives the localized "PID" text, then " 256 (0x100)".
        return UiString.getString("PID") + " " + pid.getId() + " (0x" + Integer.toHexString(pid.getId()) + ")";
    }

    /** {@inheritDoc} */
    @Override
    public synchronized int getLastIndex()
    {
        return lastPointIndex;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized double getLastXPoint()
    {
        if ((lastPointIndex < 0) || (lastPointIndex > xdata.length))
            return 0;
        else
            return xdata[lastPointIndex];
    }

    /** {@inheritDoc} */
    @Override
    public synchronized double getLastYPoint()
    {
        if ((lastPointIndex < 0) || (lastPointIndex > ydata.length))
            return 0;
        else
            return ydata[lastPointIndex];
    }

    /** {@inheritDoc} */
    @Override
    public int getNumberOfPoints(boolean includeInvalidPoints)
    {
        if (includeInvalidPoints)
            return xdata.length;
        else
        {
            // count only points holding a valid value
            int count = 0;
            for (int i = 0; i < xdata.length; ++i)
            {
                // Double.MAX_VALUE marks a point without a valid value.
                if (ydata[i] != Double.MAX_VALUE)
                    count++;
            }
            return count;
        }
    }

    /** {@inheritDoc} */
    @Override
    public double setPercentageOccupancy(double total)
    {
        // Example: 2,000,000 out of a total of 8,000,000 gives 25.0. A zero total gives 0 instead
        // of Infinity or NaN.
        percentageOccupancy = (total != 0) ? (ydata[0] / total) * 100 : 0;
        return percentageOccupancy;
    }

    /** {@inheritDoc} */
    @Override
    public double getPercentageOccupancy()
    {
        return percentageOccupancy;
    }

    /** @return the bitrate source PID */
    public PID getPid()
    {
        return pid;
    }

    /** {@inheritDoc} */
    @Override
    public int getBitRateState()
    {
        return pid.getBitRateState();
    }

    /** {@inheritDoc} */
    @Override
    public void setUseMean(boolean useMean)
    {
        // Takes effect at the next fetchData.
        this.useMean = useMean;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized boolean setXData(Long[] xVals)
    {
        // Only a single x point is held.
        assert (xVals.length <= xdata.length);

        // Only the first value is copied. An empty array or a null element throws.
        xdata[0] = xVals[0];

        return true;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized double[] getXData()
    {
        // Returns the internal array itself.
        return xdata;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized long getXOffset()
    {
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized double getXScaleFactor()
    {
        return 1.0;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void setYData(Long[] yVals)
    {
        ydata[0] = yVals[0];
    }

    /** {@inheritDoc} */
    @Override
    public synchronized double[] getYData()
    {
        return ydata;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized boolean fetchData()
    {

        // just reset the last point index.
        lastPointIndex = 0;
        // X stays 0. The bitrate is worked out again from the PID on every fetch.
        xdata[0] = 0;

        BandwidthBitrateFilter bitrateFilter = new BandwidthBitrateFilter(pid);
        ydata[0] = bitrateFilter.getBitrate(useMean);
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean supportsXPlotType(int id)
    {
        // Any X plot type is accepted.
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean supportsYPlotType(int id)
    {
        // Serves both XY bitrate graphs and pie charts, for PIDs and for programs.
        if (id == AxesGraphType.PID_BITRATE.getId() || id == AxesGraphType.PROGRAM_BITRATE.getId()
                || id == PieChartType.PID_BITRATE.getId() || id == PieChartType.PROGRAM_BITRATE.getId())
            return true;
        else
            return false;
    }
}
