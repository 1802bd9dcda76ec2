package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch;

/**
 * The <code>AvailablePacketsChangeListener</code> interface is used to receive
 * notification of changes in available packets for a packet search. The method
 * is only called if the behaviour of calls to get the first/last packet change.
 * For example, if the first packet index returned from the object changes due
 * to
 * the initial packets being checked for correct sync bytes.
 * <p/>
 * The changes reported can be any combination of the following changes:
 * <ul>
 * <li>First available packet index becomes valid/invalid.</li>
 * <li>Last available packet index becomes valid/invalid.</li>
 * <li>The first available packet index changes.</li>
 * <li>The last available packet index changes.</li>
 * </ul>
 * In the case of constructing a list of packet the the changes reported may be
 * the following:
 * <ul>
 * <li><code>firstChangedIndex=firstPacketIndex</code> and
 * <code>lastChangedIndex=lastPacketIndex</code> (e.g. just after the packet
 * index list is constructed)</li>
 * <li>The initial packets are checked to have correct sync-byte, and the first
 * four packets are removed. This is reported as
 * <code>firstChangedIndex=firstPacketIndex+4</code> and
 * <code>lastChangedIndex=lastPacketIndex</code></li>
 * <li>The subsequent packets are checked for correct sync-byte, and 28 invalid
 * packets are found (and removed). This is reported as
 * <code>firstChangedIndex=firstPacketIndex+4+28</code> and
 * <code>lastChangedIndex=lastPacketIndex</code></li>
 * <li>The tail packets are checked for correct sync-byte, and the last 16
 * packets are found to be invalid (and removed). This is reported as
 * <code>firstChangedIndex= firstPacketIndex+4+28</code> and
 * <code>lastChangedIndex=lastPacketIndex-16</code></li>
 * </ul>
 */
public interface AvailablePacketsChangeListener
{
    /**
     * The method called when the first available packet index for the object
     * has changed. This listener is only called after the first packet has been
     * retrieved correctly.
     * <p/>
     * The <code>firstChangedIndex</code> and <code>lastChangedIndex</code>
     * indicate if the first and/or last indexes have changed.<br>
     * Some examples are:
     * <ul>
     * <li><code>firstChangedIndex=Index of first packet</code> and
     * <code>lastChangedIndex=Index of last packet</code> (e.g. just after the
     * packet index list is constructed)</li>
     * <li><code>firstChangedIndex=Index of first packet</code> and
     * <code>lastChangedIndex < 0</code> (i.e. no packets available)</li>
     * <li><code>firstChangedIndex>lastChangedIndex</code> (i.e. no packets
     * available)</li>
     * <li><code>firstChangedIndex</code> is >= 0 (i.e. index is valid).</li>
     * </ul>
     * 
     * @param source the object generating the changed packets notification.
     * @param firstChangedIndex the index of the first packet that has changed
     *            or one plus the last packet index if the change is invalidity
     *            (i.e. no packets available).
     * @param lastChangedIndex the index of the last packet that has changed or
     *            zero if there are no packets available.
     */
    public void availablePacketsChanged(PacketSearch source, long firstChangedIndex,
            long lastChangedIndex);
}
