package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;

import java.util.List;

/**
 * A PTS/DTS data set for a single PID.
 *
 */
public class PTSDataSet extends PidBasedDataSet
{
    public PTSDataSet(PID id)
    {
        // The data set name is "PID" plus the PID number, set by the superclass.
        super(id);
    }

    /** {@inheritDoc} */
    @Override
    public synchronized double fetchHorizontalLimit(boolean upper)
    {
        // The same value is returned for both bounds. No limit is taken from the PID.
        return Double.MIN_VALUE;
    }

    /** {@inheritDoc} */
    @Override
    public List fetchInvalidBands()
    {
        // No invalid bands: callers get null, not an empty list.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized double fetchVerticalLimit(boolean upper)
    {
        return Double.MIN_VALUE;
    }

    /** {@inheritDoc} */
    @Override
    public boolean supportsXPlotType(int id)
    {
        switch (id)
        {
            case 20:
            case 21:
            case 22:
                return true;
            default:
                return false;
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean supportsYPlotType(int id)
    {
        // -1 and ANY_PLOT_TYPE are accepted, but getYValues returns null for them.
        if (id == AxesGraphType.PTS_ARRIVAL.getId() || id == AxesGraphType.PTS_VALUE_INTERVAL.getId() ||
            id == AxesGraphType.PTS_PCR_VARIATION.getId() || id == AxesGraphType.DTS_PCR_VARIATION.getId() || id == AxesGraphType.ANY_PLOT_TYPE.getId() ||
            id == -1)
            return true;
        else
            return false;
    }

    /** {@inheritDoc} */
    @Override
    protected List getXValues()
    {
        // X values are PTS UTC times for every Y plot type.
        return pid.getPTSUTCTimes();
    }

    /** {@inheritDoc} */
    @Override
    protected List getYValues()
    {
        if (getYPlotType() == AxesGraphType.PTS_ARRIVAL.getId())
            return pid.getPTSArrival();
        if (getYPlotType() == AxesGraphType.PTS_VALUE_INTERVAL.getId())
            return pid.getPTSValueInterval();
        if (getYPlotType() == AxesGraphType.PTS_PCR_VARIATION.getId())
            return pid.getPTSPCRVariation();
        if (getYPlotType() == AxesGraphType.DTS_PCR_VARIATION.getId())
            return pid.getDTSPCRVariation();
        // Reached for -1, ANY_PLOT_TYPE or any other type.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    protected Object getUTCSource()
    {
        return pid;
    }

    /**
     * Get the multiplication factor for Y data.
     * 
     * @return conversion factor to convert raw data into the data set units.
     */
    @Override
    public double getYScaleFactor()
    {
        return getYScaleFactor(getYPlotType());
    }

    /**
     * Get the multiplication factor for Y data for a given plot type.
     * 
     * @param plotType the plot type
     * 
     * @return conversion factor to convert raw data into the data set units.
     */
    public static double getYScaleFactor(int plotType)
    {
        // The plot type is ignored. PTS/DTS values are never scaled.
        return 1.0;
    }

    /**
     * Returns PTS packet indices list for this PTS data.
     *
     * @return List of PTS packet indices.
     */
    @Override
    public List getPacketIndices()
    {
        // Returns the PID's PTS packet indices, or null when there is no PID.
        return pid == null ? null : pid.getPTSPacketIndices();
    }
}
