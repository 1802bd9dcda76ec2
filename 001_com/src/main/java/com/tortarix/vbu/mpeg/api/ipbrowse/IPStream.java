/*
 * Holds one snapshot of an IP stream in public final fields: endpoint addresses and ports, IP
 * version, transport protocol, flags, and the current bitrate and byte counters. Instances never
 * change after construction; the copy constructor and the two constructWith methods build new
 * objects instead. Two kinds of equality are offered: forAllIntentsAndPurposesEquals compares
 * every field except the two counters, and equals requires that plus the same runtime class and
 * identical counters, with hashCode mixing in all fields to match.
 */
package com.tortarix.vbu.mpeg.api.ipbrowse;

import com.tortarix.vbu.mpeg.api.analysis.InternetProtocolStream;

/**
 * Base class for IP streams that are collected from file- and realtime sources.
 */
public class IPStream implements InternetProtocolStream {

    /**
     * Address strings may be null; every comparison and the hash treat null as a value of its own
     * rather than failing on it.
     */
    public final String destIPAddress;
    public final String destMACAddress;
    public final String sourceIPAddress;
    public final String sourceMACAddress;

    /**
     * Ports are boxed so they can be null; equality goes through Integer.equals, so two equal port
     * numbers match even when boxed separately.
     */
    public final Integer srcPort;
    public final Integer destPort;

    public final int ipVersion;

    public final int transportProtocol;

    public final boolean transportStreamAvailable;
    public final boolean multicastMode;
    /**
     * Boxed, so three states are possible; in the comparisons below null matches only null.
     */
    public final Boolean rtp;

    /**
     * These two counters are the only fields that forAllIntentsAndPurposesEquals ignores, so they
     * alone can separate two readings of otherwise matching streams.
     */
    public final long currentBitrate;
    public final long bytesTransferred;

    /**
     * The annotation is needed because every parameter has the same name as a field, which is also
     * why each assignment goes through this.
     */
    @SuppressWarnings("hiding")
    public IPStream(String destIPAddress, String destMACAddress,
            String sourceIPAddress,
            String sourceMACAddress, Integer srcPort, Integer destPort,
            int ipVersion, int transportProtocol,
            boolean transportStreamAvailable, boolean multicastMode,
            Boolean rtp, long currentBitrate, long bytesTransferred) {
        this.destIPAddress = destIPAddress;
        this.destMACAddress = destMACAddress;
        this.sourceIPAddress = sourceIPAddress;
        this.sourceMACAddress = sourceMACAddress;
        this.srcPort = srcPort;
        this.destPort = destPort;
        this.ipVersion = ipVersion;
        this.transportProtocol = transportProtocol;
        this.transportStreamAvailable = transportStreamAvailable;
        this.multicastMode = multicastMode;
        this.rtp = rtp;
        this.currentBitrate = currentBitrate;
        this.bytesTransferred = bytesTransferred;
    }

    /**
     * Copies all thirteen fields by reference; the strings and boxed values are immutable types,
     * so the copy shares nothing that can change.
     */
    public IPStream(IPStream that) {
        this.destIPAddress = that.destIPAddress;
        this.destMACAddress = that.destMACAddress;
        this.sourceIPAddress = that.sourceIPAddress;
        this.currentBitrate = that.currentBitrate;
        this.destPort = that.destPort;
        this.ipVersion = that.ipVersion;
        this.srcPort = that.srcPort;
        this.transportProtocol = that.transportProtocol;
        this.bytesTransferred = that.bytesTransferred;
        this.sourceMACAddress = that.sourceMACAddress;
        this.multicastMode = that.multicastMode;
        this.transportStreamAvailable = that.transportStreamAvailable;
        this.rtp = that.rtp;
    }
    
    /**
     * The parameters shadow the fields of the same name, so those four values come from the
     * arguments and every other field is taken from this instance, which itself is left unchanged.
     */
    public IPStream constructWithNewData(String destIPAddress, String sourceIPAddress,
            int ipVersion, boolean multicastMode) {
        return new IPStream(destIPAddress, destMACAddress, sourceIPAddress,
                sourceMACAddress, srcPort, destPort, ipVersion,
                transportProtocol, transportStreamAvailable, multicastMode,
                rtp, currentBitrate, bytesTransferred);
    }
    
    /**
     * Same pattern as above, with only the destination MAC taken from the argument.
     */
    public IPStream constructWithNewDestMACAddress(String destMACAddress) {
        return new IPStream(destIPAddress, destMACAddress, sourceIPAddress,
                sourceMACAddress, srcPort, destPort, ipVersion,
                transportProtocol, transportStreamAvailable, multicastMode,
                rtp, currentBitrate, bytesTransferred);
    }

    @Override
    public long getBytesTransfered() {
        return this.bytesTransferred;
    }

    @Override
    public long getCurrentBitrate() {
        return this.currentBitrate;
    }

    @Override
    public String getDestIpAddress() {
        return this.destIPAddress;
    }

    @Override
    public String getDestMacAddress() {
        return this.destMACAddress;
    }

    @Override
    public Integer getDestPort() {
        return this.destPort;
    }

    @Override
    public int getIpVersion() {
        return this.ipVersion;
    }

    @Override
    public boolean isMulticastMode() {
        return this.multicastMode;
    }

    @Override
    public String getSourceIpAddress() {
        return this.sourceIPAddress;
    }

    public String getSourceMACAddress() {
        return this.sourceMACAddress;
    }

    @Override
    public Integer getSourcePort() {
        return this.srcPort;
    }

    @Override
    public int getTransportProtocol() {
        return this.transportProtocol;
    }

    @Override
    public boolean isTransportStreamAvailable() {
        return this.transportStreamAvailable;
    }

    @Override
    public Boolean getRTP() {
        return this.rtp;
    }

    /**
     * Stricter than forAllIntentsAndPurposesEquals: it demands the exact same runtime class, so a
     * subclass instance never equals an IPStream with identical fields, and it also requires equal
     * bitrate and byte counts.
     */
    @Override
    public boolean equals(final Object object) {
        if (object == this) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        // Delegating here keeps the eleven-field comparison in one place, so only the two counters
        // are checked after it.
        if (forAllIntentsAndPurposesEquals(object) == false) {
            return false;
        }
        IPStream that = (IPStream) object;
        if (this.currentBitrate != that.currentBitrate) {
            return false;
        }
        if (this.bytesTransferred != that.bytesTransferred) {
            return false;
        }
        return true;
    }

    /**
     * Uses instanceof rather than a class check, so subclass instances can match here; it compares
     * the eleven fields other than the two counters, handling the strings, ports and rtp
     * null-safely.
     */
    @Override
    public boolean forAllIntentsAndPurposesEquals(final Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof IPStream == false) {
            return false;
        }
        IPStream that = (IPStream) object;
        if (this.destIPAddress == null ? that.destIPAddress != null
                : !this.destIPAddress.equals(that.destIPAddress)) {
            return false;
        }
        if (this.sourceIPAddress == null ? that.sourceIPAddress != null
                : !this.sourceIPAddress.equals(that.sourceIPAddress)) {
            return false;
        }
        if (this.destMACAddress == null ? that.destMACAddress != null
                : !this.destMACAddress.equals(that.destMACAddress)) {
            return false;
        }
        if (this.sourceMACAddress == null ? that.sourceMACAddress != null
                : !this.sourceMACAddress.equals(that.sourceMACAddress)) {
            return false;
        }
        if (this.destPort == null ? that.destPort != null
                : !this.destPort.equals(that.destPort)) {
            return false;
        }
        if (this.srcPort == null ? that.srcPort != null
                : !this.srcPort.equals(that.srcPort)) {
            return false;
        }
        if (this.rtp == null ? that.rtp != null : !this.rtp.equals(that.rtp)) {
            return false;
        }
        if (this.ipVersion != that.ipVersion) {
            return false;
        }
        if (this.transportProtocol != that.transportProtocol) {
            return false;
        }
        if (this.transportStreamAvailable != that.transportStreamAvailable) {
            return false;
        }
        if (this.multicastMode != that.multicastMode) {
            return false;
        }
        return true;
    }

    /**
     * A 17/37 fold over the same thirteen fields that equals compares, so equal objects hash
     * equally; a null reference adds 0, and each boolean adds 0 for true and 1 for false.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result
                + (this.destIPAddress == null ? 0 : this.destIPAddress
                        .hashCode());
        result = 37
                * result
                + (this.sourceIPAddress == null ? 0 : this.sourceIPAddress
                        .hashCode());
        result = 37
                * result
                + (this.destMACAddress == null ? 0 : this.destMACAddress
                        .hashCode());
        result = 37
                * result
                + (this.sourceMACAddress == null ? 0 : this.sourceMACAddress
                        .hashCode());
        result = 37 * result
                + (this.destPort == null ? 0 : this.destPort.hashCode());
        result = 37 * result
                + (this.srcPort == null ? 0 : this.srcPort.hashCode());
        result = 37 * result
                + (this.rtp == null ? 0 : this.rtp.hashCode());
        result = 37 * result + this.ipVersion;
        result = 37 * result + this.transportProtocol;
        result = 37 * result
                + (this.transportStreamAvailable == true ? 0 : 1);
        result = 37 * result + (this.multicastMode == true ? 0 : 1);
        // A long is folded to an int by xoring its high and low halves: for 4294967297 (high word
        // 1, low word 1) the xor is 0x1_0000_0000, whose int cast is 0.
        result = 37 * result + (int) (this.currentBitrate ^ (this.currentBitrate >>> 32));
        result = 37 * result + (int) (this.bytesTransferred ^ (this.bytesTransferred >>> 32));
        return result;
    }
}
