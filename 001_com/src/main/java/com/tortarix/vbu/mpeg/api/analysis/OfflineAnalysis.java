package com.tortarix.vbu.mpeg.api.analysis;

import java.io.File;
import java.io.IOException;

/**
 * Represents an offline analysis.
 *
 */
public interface OfflineAnalysis extends Analysis
{

     /**
     * Sets the parameters of the offline analysis.
     *
     * @param aFile the file to analyse
     * @param aTsPacketLen the TS packet length
     * @param aBufferSize the buffer size
     * @param aUsingRTP whether RTP is used
     * @param aStopWhileCompositing whether to stop while compositing
     * @param aStopCondition the analyse-to-packet parameters
     * @param aUsingPcr whether PCR is used
     * @param aIpFilterParams the IP filter parameters
     */
    public void setAnalysisParameters( File aFile,
                                       int aTsPacketLen,
                                       int aBufferSize,
                                       boolean aUsingRTP,
                                       boolean aStopWhileCompositing,
                                       AnalyseToPacketParams aStopCondition,
                                       boolean aUsingPcr,
                                       IPFilterParams aIpFilterParams);


    /**
     * Retrieves the filter parameters.
     *
     * @return the IP filter parameters
     */
    public IPFilterParams getIPFilterParams();


    /**
     * Retrieves the stop condition of the analysis.
     *
     * @return the analyse-to-packet parameters
     */
    public AnalyseToPacketParams getAnalyseToPacketParams();


    /**
     * Starts measuring the transport rate of the given file.
     *
     * @param aFile the file to measure
     * @param aTsPacketLen the TS packet length
     * @param aUseTimestamps whether to use timestamps
     * @return the measurer
     * @throws IOException if the file cannot be read
     */
    public TransportRateMeasurer measureTransportRate( File aFile,
                                                       int aTsPacketLen,
                                                       boolean aUseTimestamps )
            throws java.io.IOException;
}
