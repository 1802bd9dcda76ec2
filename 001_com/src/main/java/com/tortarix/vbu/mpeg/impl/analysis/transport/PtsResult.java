/*
 * Immutable record of one PTS measurement point: UTC time, arrival interval, value interval,
 * PTS-PCR and DTS-PCR variation, and packet index. PtsValuesParser builds one per PTSResult
 * element, and PtsValues unpacks them into its parallel lists. equals compares all six fields, and
 * hashCode is derived from the same six, so equal results hash alike.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

public class PtsResult {
    private final long arrival;
    private final long valueInterval;
    private final long ptspcrVariation;
    private final long dtspcrVariation;
    private final long utcTime;
    private final long packetIndex;

    public PtsResult(long utcTime, long arrival, long valueInterval, long ptspcrVariation, long dtspcrVariation, long packetIndex) {
        this.utcTime = utcTime;
        this.arrival = arrival;
        this.valueInterval = valueInterval;
        this.ptspcrVariation = ptspcrVariation;
        this.dtspcrVariation = dtspcrVariation;
        this.packetIndex = packetIndex;
    }

    public long getArrival() {
        return arrival;
    }

    public long getValueInterval() {
        return valueInterval;
    }

    public long getPTSPCRVariation() {
        return ptspcrVariation;
    }

    public long getDTSPCRVariation() {
        return dtspcrVariation;
    }

    public long getUTCTime() {
        return utcTime;
    }

    public long getPacketIndex() {
        return packetIndex;
    }

    public boolean equals(Object other) {
        if (!(other instanceof PtsResult)) {
            return false;
        }

        PtsResult result = (PtsResult) other;
        return (arrival == result.arrival &&
                valueInterval == result.valueInterval &&
                ptspcrVariation == result.ptspcrVariation &&
                dtspcrVariation == result.dtspcrVariation &&
                utcTime == result.utcTime &&
                packetIndex == result.packetIndex);
    }

    /**
     * Each long is cast to int, which keeps only its low 32 bits, and the parts are folded with a
     * multiplier of 37. Values that differ only above bit 31 therefore give the same hash, but
     * equal objects always match.
     */
    public int hashCode() {
        return (37 * (37 * (37 * (37 * (37 * (int) arrival + (int) valueInterval) +
                            (int) ptspcrVariation) + (int) dtspcrVariation) +
                (int) utcTime) + (int) packetIndex);
    }

    /**
     * The "ms" labels are display text only. The parser has already divided the raw attribute
     * values by 1000 before they reach here.
     */
    public String toString() {
        return "PTSResult@" +
                utcTime + "(" +
                "int:" + arrival + "ms, " +
                "valueInt:" + valueInterval + "ms, " +
                "ptsDelta:" + ptspcrVariation + "ms, " +
                "dtsDelta:" + dtspcrVariation + "ms, " +
                "pkt:" + packetIndex + ")";
    }
}
