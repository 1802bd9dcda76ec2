package com.tortarix.vbu.mpeg.api.analysis.mpe;

import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamListener;

import java.util.Collection;

/**
 * An interface to a session manager which manages all MPE sessions and
 * streams within the current stream. This provides access to statistical
 * and other information about the stream.
 * <p>
 * N.B.: This feature is only supported on DVB streams
 */
public interface MPESessionManager {

    /**
     * @return true if the current stream has at least one Multiprotocol Encapsulation
     * stream within it.
     */
    public boolean hasMPEStreams();

    /**
     * @return the number of MPE pids available in the current stream. This is
     * not the same as the number of streams since some streams can be spread
     * over multiple pids.
     */
    public int getAllMPEPidsCount();

    /**
     * @return the MPE pids found in the current stream.
     */
    public int[] getMPEPids();

    /**
     * Return true if the specified pid is an MPE pid
     * @param pid the pid to check
     * @return true if an MPE pid found on the specified pid
     */
    public boolean isMPEPid(int pid);

    /**
     * This will return the MPE stream according to the pid specified. If multiple streams
     * exist on the pid, then the first stream will be returned.
     * <p>
     * To get all streams in one go (unfiltered) use the {@link #getStreams} method.
     * To get all streams for a particular pid request it using that method, and pass
     * in the appropriate pid as the only member of the array.
     * @param pid the stream for a particular pid to return
     * @return the default stream if one exists for the specified pid. If multiple streams
     * require access, it is advised to use getStreams.
     * @throws IllegalArgumentException if the pid is not an MPE pid
     */
    public MPE_InternetProtocolStream getMPEStream(int pid);
    /**
     * This is equivalent to having multiple calls to getStream, but in a single
     * call. It is useful when streams are required over multiple pids.
     * @param pids an array of pids to return streams for (multiple streams
     * can exist on a single pid according to the MAC address).
     * @return a read only collection of all streams found on the specified pids.
     * @throws IllegalArgumentException if any of the pids is not an MPE pid
     */
    public Collection<MPE_InternetProtocolStream> getStreams( int[] pids );

    /**
     * Takes the same pid array as getStreams and getStreamCount. The result is a long, so totals
     * past the int range still fit.
     */
    public long getTotalTransferSize( int[] pids );

    /**
     * This will return the number of streams currently on the array
     * of pids.
     * <p>
     * It should be noted that this is potentially an expensive call
     * so should be use minimally (i.e. do not call it every time
     * you wish to render information to the display).
     * @param pids the pids on which to count the number of streams
     * @return the number of streams found on the specified pids.
     * @throws IllegalArgumentException if any of the pids is not an MPE pid
     */
    public int getStreamCount( int[] pids );

    /**
     * Overload of getMPEStream(int) for a pid that carries several streams. The destination
     * address, given as an int array, picks one of them.
     */
    public MPE_InternetProtocolStream getMPEStream(int pid, int[] destinationIP);

    /**
     * add a listener to this session manager.
     * @param listener the listener to add.
     */
    public void addListener(IPStreamListener listener);

    /**
     * remove a listener from this session manager.
     * @param listener the listener to remove.
     */
    public void removeListener(IPStreamListener listener);

}
