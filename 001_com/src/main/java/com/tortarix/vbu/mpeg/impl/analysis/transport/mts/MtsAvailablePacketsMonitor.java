/*
 * Polls the core for the range of packet indices currently available and tells listeners when that
 * range changes. Each threadProc pass asks the IndexRangeHandler for a LongRange over the given
 * HttpCommand. The old bounds are kept when the handler returns null or the query throws
 * IOException, which is only logged. When the connection is not alive, both bounds become -1. The
 * getters return whatever bounds the last changing pass stored.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.impl.analysis.transport.IndexRangeHandler;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.util.LongRange;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MtsAvailablePacketsMonitor extends Monitor {

    /**
     * Both bounds stay at 0 until the first pass that sees a different range.
     */
    private long startIndex;
    private long endIndex;
    private HttpCommand commandPath;
    private IndexRangeHandler indicesHandler;

    public MtsAvailablePacketsMonitor(CoreComm cc, HttpCommand cmd,
            IndexRangeHandler indicesHandler) {
        super(cc);
        commandPath = cmd;
        this.indicesHandler = indicesHandler;
    }

    @Override
    protected boolean threadProc() throws InterruptedException {
        long newStart = startIndex;
        long newEnd = endIndex;
        if (!getCoreComm().isAlive()) {
            newStart = -1;
            newEnd = -1;
        } else {
            try {
                LongRange range = indicesHandler.getRange(getCoreComm(), commandPath);
                if (range != null) {
                    newStart = range.getMin();
                    newEnd = range.getMax();
                }
            } catch (IOException ex) {
                Logger.getLogger("global").log(Level.WARNING, "Error while processing "+commandPath, ex);
            }
        }

        // After shutdown, or when neither bound moved, nothing is stored and no event fires, and
        // the return value reports that nothing changed. For example, two passes that both see
        // 0..500 produce one event, from the first pass only.
        if (hasShutdown() || (newStart == startIndex && newEnd == endIndex)) {
            return false;
        }

        startIndex = newStart;
        endIndex = newEnd;
        notifyListeners(MpegEvent.AVAILABLE_PACKETS_CHANGED);
        return true;
    }

    /**
     * Returns the starting index for the available packets.
     * 
     * @return the starting index for the available packets.
     */
    public long getStartIndex() {
        return startIndex;
    }

    /**
     * Returns the ending index for the available packets.
     * 
     * @return the ending index for the available packets.
     */
    public long getEndIndex() {
        return endIndex;
    }
}
