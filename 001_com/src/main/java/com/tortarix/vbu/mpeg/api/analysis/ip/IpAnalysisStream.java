/*
 * Per-stream IP analysis results: PIT times, maximum, mean and minimum values, a PIT distribution
 * and limit, invalid bands, flow and link rates, DF values and RTP loss data. Listeners for PIT,
 * DF and link-rate changes are added and removed in pairs, and the stream is Disposable.
 * IpInterface names where the stream is captured from.
 */
package com.tortarix.vbu.mpeg.api.analysis.ip;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.api.analysis.transport.DFsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.LinkRateChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PITsChangedListener;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.graphlib.data.DataBand;

import java.util.List;

public interface IpAnalysisStream extends Disposable {
    void addPITsChangedListener(PITsChangedListener listener);
    void removePITsChangedListener(PITsChangedListener listener);

    void addDFsChangedListener(DFsChangedListener listener);
    void removeDFsChangedListener(DFsChangedListener listener);

    void addLinkRateChangedListener(LinkRateChangedListener listener);
    void removeLinkRateChangedListener(LinkRateChangedListener listener);

    int getStreamId();
    IpInterface getIpInterface();

    /**
     * When onlySupportsPITMean is true, only getPITMeans is documented as accurate.
     */
    List<Long> getPITUTCTimes();
    List<Long> getPITMaximums();
    List<Long> getPITMeans();
    List<Long> getPITMinimums();
    PairOfArrays<Long> getPITDistribution();
    long getPITLimit();
    List<DataBand> getInvalidBands();

    PairOfArrays<Long> getFlowRateValues();

    /**
     * null is not available
     */
    Available<MdiData> getDFValues();

    void clearoutResults();

    PairOfArrays<Long> getLinkRateValues();

    /**
     * Capture source kinds returned by getIpInterface.
     */
    enum IpInterface {
        CHEETAH,
        NIC,
        PCAP_FILE
    }

    boolean getUseRTP();

    /**
     * @return true if just PITMeans are supported (and accurate)
     */
    boolean onlySupportsPITMean();

    // RTP loss statistics
    Available<RtpLossDistribution> getRtpLossDistribution();
}
