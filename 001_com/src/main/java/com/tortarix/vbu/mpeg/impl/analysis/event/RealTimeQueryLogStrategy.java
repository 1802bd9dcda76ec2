/*
 * Fetches real-time log entries and index ranges for a given log kind through a CoreComm
 * connection and parses the XML replies. getIndices reads the oldest and newest entry numbers
 * through an IndexRangeHandler, and getEntries reads the entries between two indices through a
 * LogHandler. dispose drops the connection, so later entry queries return the empty result without
 * calling out.
 */
package com.tortarix.vbu.mpeg.impl.analysis.event;

import com.tortarix.vbu.mpeg.api.analysis.event.IndexRangeElement;
import com.tortarix.vbu.mpeg.impl.analysis.transport.IndexRangeHandler;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.util.LongRange;

import java.io.IOException;
import java.io.InputStream;

public class RealTimeQueryLogStrategy {
	protected LogHandler xmlLogHandler;
    protected IndexRangeHandler xmlLogIndicesHandler = new IndexRangeHandler("LogIndices", "OldestEntry", "NewestEntry");
    /**
     * Declared volatile so that a dispose on one thread is seen by queries running on another.
     */
    protected volatile CoreComm coreComm;

    public void dispose() {
        this.coreComm = null;
        xmlLogHandler.dispose();
    }

    public RealTimeQueryLogStrategy(CoreComm coreComm, RealTimeLogMonitor monitor) {
        this.xmlLogHandler = new LogHandler();
        this.coreComm = coreComm;
    }

    // not synchronized
    public RealTimeLogMonitor.QueryResults getEntries(RealTimeLogType logType, long endIndex, long startIndex)
            throws InterruptedException, IOException
    {
        RealTimeLogMonitor.QueryResults results;
        // Reads the field once into a local, so a dispose during this call cannot make the
        // reference null between the check and its use.
        CoreComm conn = coreComm;
        if (conn == null) {
            results = RealTimeLogMonitor.QueryResults.EMPTY;
        } else {
            InputStream in = logType.getQueryString(conn, endIndex, startIndex);
            if (in == null) {
                results = RealTimeLogMonitor.QueryResults.EMPTY;
            } else {
                results = xmlLogHandler.getResults(in);
            }
        }
        return results;
    }

    public void clearLog()
    {
        // not implemented...
    }

    public IndexRangeElement getIndices(RealTimeLogType logType) throws InterruptedException, IOException
    {
        // When the handler returns a null range, this returns the empty range instead of null.
        LongRange indices = xmlLogIndicesHandler.getRange(coreComm, logType.getCommand(), logType.getCommonParameters());
        if (indices != null) {
            return IndexRangeElement.fromLongRange(indices);
        } else {
            return IndexRangeElement.EMPTY_RANGE;
        }
    }
}
