package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.analysis.ip.MdiData;
import com.tortarix.vbu.mpeg.graphlib.data.DataBand;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;

import java.util.ArrayList;
import java.util.List;

/** Represents a data set for delay factor data points, based on the DFValues api. */
public class DFDataSet extends MpegXYDataSet
{
    /** Stream containing the DF data. */
    private IpAnalysisStream connection;

    /**
     * Creates the dataset.
     * @param connection  the stream containing the DF data.
     */
    public DFDataSet(IpAnalysisStream connection)
    {
        this.connection = connection;
        // Named by stream id, so DFGraph can find and replace the data set for the same stream.
        setDataSetName(getPlotUIDString(connection));
    }

    /**
     * Determines a unique identifier for the given stream's DF data.
     * @param conn  the stream containing the DF data.
     * @return  the uid.
     */
    public static String getPlotUIDString(IpAnalysisStream conn)
    {
        assert (conn != null);
        // For example, a stream with id 3 gives DF_Stream3.
        return "DF_Stream" + conn.getStreamId();
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet.supportsYPlotType
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet#supportsYPlotType(int)
     */
    public boolean supportsYPlotType(int plotType)
    {
        return plotType == AxesGraphType.RTP_PACKET_JITTER.getId();
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet.getXValues
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet#getXValues()
     */
    protected List<Long> getXValues()
    {
        // With no MDI data an empty list is returned instead of null.
        MdiData data = getData();
        if (data == null)
        {
            return new ArrayList<Long>();
        }
        else
        {
            return data.getUTCTimes();
        }
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet.getYValues
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet#getYValues()
     */
    protected List<Long> getYValues()
    {
        MdiData data = getData();
        if (data == null)
        {
            return new ArrayList<Long>();
        }
        else
        {
            return data.getValues();
        }
    }

    /** Helper method that handles data api breakdown. */
    private MdiData getData()
    {
        // The API object is cast to MdiData, and any other type causes a ClassCastException.
        return connection.getDFValues().getApi();
    }

    /**
     * Indicates whether this data set holds RTP timestamped DF data.
     * @return  always true.
     */
    protected boolean isRtpTimestampedDf()
    {
        // Always true here, so DFGraph titles these data sets with the RTP timestamped DF title.
        return true;
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet.fetchInvalidBands
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet#fetchInvalidBands()
     */
    public List<DataBand> fetchInvalidBands()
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
        MdiData data = getData();
        // Unscaled requests always report no limit, as does a missing data object.
        if (!scaled || data == null)
        {
            return Double.MIN_VALUE; // No limit available.
        }
        else
        {
            // For example, a limit of 50,000,000 scales to 50.0.
            return data.getLimit() * getYScaleFactor();
        }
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
     * @param plotType  the plot type id.
     * @return  the scale factor, the same for all plot types.
     */
    public static double getYScaleFactor(int plotType)
    {
        // The plot type is ignored, and every DF value is multiplied by 0.000001.
        return 0.000001;
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet.getUTCSource
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet#getUTCSource()
     */
    protected Object getUTCSource()
    {
        return connection;
    }
}
