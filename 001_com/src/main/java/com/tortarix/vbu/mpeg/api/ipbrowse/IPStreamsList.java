package com.tortarix.vbu.mpeg.api.ipbrowse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class that represents the values and properties of a list of streams that are
 * discovered during an IP sniff operation.
 * 
 * @param <STREAM_TYPE> the type of the individual streams in the list
 */
public class IPStreamsList<STREAM_TYPE extends IPStream> {

    private final List<STREAM_TYPE> streams = new ArrayList<STREAM_TYPE>();

    /**
     * Running totals, kept only by add. Both start at 0, so an empty list reports 0 for each.
     */
    private long totalBitrate;
    private long maxBitrate;

    /**
     * Appends without checking for duplicates, so a repeated stream is counted again. For example,
     * bitrates 3000 then 5000 give a total of 8000 and a max of 5000.
     */
    public void add(STREAM_TYPE stream) {
        streams.add(stream);
        totalBitrate += stream.getCurrentBitrate();
        maxBitrate = Math.max(maxBitrate, stream.getCurrentBitrate());
    }

    /**
     * @return an immutable list of streams that are part of this IPStreamsList
     */
    public List<STREAM_TYPE> getStreams() {
        return Collections.unmodifiableList(streams);
    }

    /**
     * @return the number of streams in this IPStreamsList
     */
    public int getStreamCount() {
        return streams.size();
    }

    /**
     * @return the total bitrate of all the streams put together
     */
    public long getTotalBitrate() {
        return totalBitrate;
    }

    /**
     * @return the largest bitrate of all the streams in this list
     */
    public long getMaxBitrate() {
        return maxBitrate;
    }

}
