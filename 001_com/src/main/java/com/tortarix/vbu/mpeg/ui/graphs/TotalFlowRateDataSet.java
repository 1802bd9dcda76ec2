/*
 * Feeds one IP analysis stream's total flow rate to the graph framework as an X/Y series. Both
 * value lists are read again from the stream's total-flow-rate pairs on each call, and Y values
 * exist only for the total flow rate plot type. Y values and the upper limit are scaled to
 * millions, and the upper limit comes from the stream's own limit.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;

import java.util.List;

/**
 * Total flow rate data set. Can plot:
 * <ul>
 * <li>Bitrate
 * </ul>
 */
public class TotalFlowRateDataSet extends MpegXYDataSet {
    IpAnalysisStream _connection;

    public TotalFlowRateDataSet(final IpAnalysisStream connection) {
        _connection = connection;
        // The name "TotalFlowRate_Stream" plus the stream id lets graphs find and replace this
        // stream's data set.
        setDataSetName(getPlotUIDString(connection));
    }

    public String getPlottedLabel()
    {
        return getPlotUIDString(_connection);
    }

    public static String getPlotUIDString(final IpAnalysisStream stream)
    {
        assert stream != null;
        return "TotalFlowRate_Stream" + stream.getStreamId();
    }

    @Override
    public boolean supportsYPlotType(final int plotType)
    {
        return plotType == AxesGraphType.IP_TOTAL_FLOW_RATE.getId();
    }

    @Override
    protected List getXValues() {
        final PairOfArrays pairs = _connection.getTotalFlowRateValues();
        return pairs == null ? null : pairs.getXValues();
    }

    @Override
    protected List getYValues() {
        List yValues = null;

        // Any other plot type yields null Y values.
        if (getYPlotType() == AxesGraphType.IP_TOTAL_FLOW_RATE.getId()) {
            final PairOfArrays pairs = _connection.getTotalFlowRateValues();
            yValues = pairs == null ? null : pairs.getYValues();
        }

        return yValues;
    }

    @Override
    public synchronized List fetchInvalidBands() {
        // This data set never reports invalid bands.
        return null;
    }

    @Override
    public synchronized double fetchVerticalLimit(boolean max) {
        if (max) {
            final Long limit = _connection.getTotalFlowRateLimit();
            // Long.MIN_VALUE means the stream has no limit. Otherwise, a limit of 5000 under the
            // flow-rate plot gives 5000 × 0.000001 × 1000 = 5.
            if (limit.longValue() != Long.MIN_VALUE)
                return limit.longValue() * getYScaleFactor() * 1000;
        }

        // Double.MIN_VALUE, the smallest positive double, is returned for minimum requests and
        // when no maximum is set.
        return Double.MIN_VALUE;
    }

    @Override
    protected Object getUTCSource() {
        return _connection;
    }

    public IpAnalysisStream getConnection()
    {
        return _connection;
    }

    @Override
    public double getYScaleFactor() {
        return getYScaleFactor(getYPlotType());
    }

    /**
     * Being static, this lets callers get the scale without an instance. The flow-rate type
     * divides by 1,000,000, so 12,000,000 becomes 12; other types stay unscaled.
     */
    public static double getYScaleFactor(final int yPlotType) {
        double yScale = 1;
        if (yPlotType == AxesGraphType.IP_TOTAL_FLOW_RATE.getId())
            yScale = 1 / 1000000.0;

        return yScale;
    }
}
