package com.tortarix.vbu.mpeg.api.analysis;

import com.tortarix.vbu.mpeg.IpAddress;

/**
 * the values used for the filter when doing IP analysis
 *
 */
public class IPFilterParams
{
    /**
     * The fields are final, so the filter cannot change after construction. The IpAddress
     * references are stored as passed, and null is not rejected.
     */
    private final IpAddress ipSrc;
    private final IpAddress ipDest;
    private final int udpSrc;
    private final int udpDest;
    private final boolean useRtp;

    /**
     * IP filter parameters.
     *
     * @param aIpSrc
     *            the IpAddress source address
     * @param aIpDest
     *            the IpAddress destination address
     * @param aUdpSrc
     *            the int source port number
     * @param aUdpDest
     *            the int destination port number
     * @param aUseRTP
     *            whether connection is RTP
     */
    public IPFilterParams(IpAddress aIpSrc, IpAddress aIpDest, int aUdpSrc,
            int aUdpDest, boolean aUseRTP)
    {
        ipSrc = aIpSrc;
        ipDest = aIpDest;
        udpSrc = aUdpSrc;
        // Ports are not range-checked here.
        udpDest = aUdpDest;
        useRtp = aUseRTP;
    }

    /**
     *
     * @return the IpAddress source address
     */
    public IpAddress getIPSource()
    {
        return ipSrc;
    }

    /**
     *
     * @return the IpAddress destination address
     */
    public IpAddress getIPDest()
    {
        return ipDest;
    }

    /**
     *
     * @return the int source port number
     */
    public int getUDPSource()
    {
        return udpSrc;
    }

    /**
     *
     * @return the int destination port number
     */
    public int getUDPDest()
    {
        return udpDest;
    }

    /**
     *
     * @return whether connection is RTP
     */
    public boolean getUseRTP()
    {
        return useRtp;
    }

    /**
     *  Text representation with an RTP marker appended if set.
     *  @return String representing params.
     */
    @Override
    public String toString()
    {
        // The format is "IPFilterParams: <src>:<srcPort> -> <dest>:<destPort>", with " [RTP]"
        // appended only when useRtp is set. A null address prints as "null".
        return "IPFilterParams: " + ipSrc + ":" + udpSrc + " -> " + ipDest
                + ":" + udpDest + ((useRtp) ? " [RTP]" : "");
    }
}
