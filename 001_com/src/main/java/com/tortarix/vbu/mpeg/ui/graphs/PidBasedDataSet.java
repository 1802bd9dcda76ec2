package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;

import java.util.List;

/**
 * Base for XY data sets fed by one PID. The name depends only on the PID number, so different
 * kinds of set for the same PID get the same name.
 */
public abstract class PidBasedDataSet extends MpegXYDataSet
{
    /** PID from which data is fetched. */
    protected PID pid;

    /**
     * Constructor.
     * 
     * @param pid the pid with which the data set is associated
     */
    public PidBasedDataSet(PID pid)
    {
        this.pid = pid;
        // The pid must be non-null here, because the name needs its id. isInterpolated allows null
        // only after construction.
        setDataSetName(getPlotUIDString(pid));
    }

    /**
     * Returns a string that can be used to uniquely identify data sets that represent the data that this set does.
     * 
     * @param pid the pid with which the data set is associated
     * 
     * @return a string that uniquely identifies this data set
     */
    public static String getPlotUIDString(PID pid)
    {
        assert pid != null;
        return "PID" + pid.getId(); //$NON-NLS-1$
    }

    /** @return the pid with which this data set is associated */
    public PID getPID()
    {
        return pid;
    }

    /**
     * Returns the packet indices for the data in this data set.
     * 
     * @return the packet indices corresponding to the data points in this data set
     */
    public abstract List getPacketIndices();

    /**
     * Returns the interpolated flag of the underlying PID, or false if there is no PID.
     */
    public boolean isInterpolated()
    {
        // No PID counts as not interpolated.
        return pid != null ? pid.isInterpolated() : false;
    }
}
