package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;

import java.util.List;

/**
 * class for Flow Rate Data Set.
 */
public class FlowRateDataSet extends MpegXYDataSet {

    IpAnalysisStream connection;

    /**
     * Constructs a flow rate DataSet for the IP stream.
     *
     * @param connection The IP stream analysis.
     */
    public FlowRateDataSet(IpAnalysisStream connection) {
        super();
        this.connection = connection;
        // The data set name is the same UID string that FlowRateGraph.addData compares against to
        // find an existing plot of this stream, so both must use the same format.
        setDataSetName(getPlotUIDString(connection));
    }

    /**
     * Returns the string to be displayed in the plotted data set list.
     *
     * @return Plot description.
     */
    public String getPlottedLabel() {
        return FlowRateDataSet.getPlotUIDString(connection);
    }

    /**
     * Builds the per-stream key, for example stream id 7 gives "FlowRate_Stream7". The assert only
     * runs with assertions enabled; otherwise a null stream fails at getStreamId.
     */
    public static String getPlotUIDString(IpAnalysisStream ipStream) {
        assert (ipStream != null);
        return "FlowRate_Stream" + ipStream.getStreamId();
    }

    /**
     * Returns if the PlotType is supported by this data set
     *
     * @param type A plot type to be checked
     *
     * @return true if the plot type is supported
     */
    @Override
    public boolean supportsYPlotType(int type) {
        return (type == AxesGraphType.IP_FLOW_RATE.getId());
    }

    /**
     * Returns the x values of the flow rate data.
     *
     * @return A list of x point values.
     */
    @Override
    protected java.util.List getXValues() {
        List xValues = null;
        // When the stream has no flow rate values yet, null is returned rather than an empty list.
        PairOfArrays flowRates = connection.getFlowRateValues();
        if (flowRates != null) {
            xValues = flowRates.getXValues();
        }
        return xValues;
    }

    /**
     * Returns the flow rate values for this stream data set.
     *
     * @return A list of y point values.
     */
    @Override
    protected java.util.List getYValues() {
        List yValues = null;
        // Y values are produced only for the IP_FLOW_RATE plot type; any other type yields null.
        if (getYPlotType() == AxesGraphType.IP_FLOW_RATE.getId()) {
            PairOfArrays flowRates = connection.getFlowRateValues();
            if (flowRates != null) {
                yValues = flowRates.getYValues();
            }
        }
        return yValues;
    }

    /**
     * Returns the invalid bands for this plot; none are reported.
     */
    @Override
    public synchronized List fetchInvalidBands() {
        return null;
    }

    /**
     * Returns the vertical limit for this plot; no limit is defined.
     */
    @Override
    public synchronized double fetchVerticalLimit(boolean isTop) {
        // Double.MIN_VALUE is the smallest positive double, not the most negative one.
        return Double.MIN_VALUE;
    }

    /**
     * Returns the source of the UTC times for this plot.
     *
     * @return The source of the UTC times
     */
    @Override
    protected Object getUTCSource() {
        return connection;
    }
    
    public IpAnalysisStream getConnection() {
    	return connection;
    }
    
    /**
     * Return the scaling factor to be used with the Flow Rate graph data.
     *
     * @return The scaling value.
     */
    @Override
    public double getYScaleFactor()
    {
        return getYScaleFactor(getYPlotType());
    }

    /**
     * Returns the scale factor for the specified plot type.
     *
     * @param plotType The graph plot type
     * @return The scale factor.
     */
    public static double getYScaleFactor(int plotType)
    {
        if (plotType == AxesGraphType.IP_FLOW_RATE.getId()) {
                // Multiplies raw values by 1e-6, for example 2,500,000 becomes 2.5 on the axis;
                // other plot types are left unscaled.
                return 0.000001;
        }
        else {
            return 1.0;
        }
    }

}
