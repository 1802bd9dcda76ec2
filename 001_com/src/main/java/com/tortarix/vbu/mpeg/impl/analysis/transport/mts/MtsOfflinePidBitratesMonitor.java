/*
 * Fetches PID bitrate history from the core in chunks of at most QUERY_SIZE + 1 index positions
 * per pass. Each threadProc pass reads the available index range through the IndexRangeHandler. If
 * the highest available index lies outside got, it requests indices from got's max up to 400
 * further, feeds the stream to updateBitrateValues and extends got by the number of new UTC time
 * entries. Listeners get PIDBITRATES_CHANGED only when values changed. The got field is read and
 * replaced under the instance lock.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.impl.analysis.transport.IndexRangeHandler;
import com.tortarix.vbu.mpeg.impl.analysis.transport.PidBitratesMonitor;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.util.LongRange;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MtsOfflinePidBitratesMonitor extends PidBitratesMonitor {

    private static final int QUERY_SIZE = 400;
    private static final HttpCommand QUERY_URL_BASE = HttpCommand.IndexedPidBitrateHistories;
    protected IndexRangeHandler xmlBitrateIndicesHandler;

    /**
     * Range of indices already fetched; it starts at 0..0, and only its max is ever advanced.
     */
    private LongRange got;    
    
    public MtsOfflinePidBitratesMonitor(CoreComm coreComm) {
        super(coreComm);
        xmlBitrateIndicesHandler = new IndexRangeHandler("BitrateIndices");
        setMonitorName("DT Pid Bitrate Monitor");
        got = new LongRange (0, 0);
    }

    protected int getDefaultDataSize() {
        return QUERY_SIZE;
    }
    
    public void dispose() {
        super.dispose();
    }

    protected LongRange getIndices() throws InterruptedException, IOException {
        return xmlBitrateIndicesHandler.getRange(getCoreComm(),
            HttpCommand.PidBitratesIndices);
    }
    
    protected boolean threadProc()
            throws InterruptedException {
        boolean valuesChanged = false;
        // With the core connection down, the pass returns at once and got is left as it was.
        if (!getCoreComm().isAlive()) {
            return false;
        }
        LongRange localGot;
        synchronized (this) {
            localGot = got;
        }
        try {
            LongRange indices = getIndices();
            if (indices != null) {
                InputStream stream = null;
                long start = 0;
                long end = 0;
                // Example: got 0..0 with available max 1000 gives start 0 and end min(400, 1000) =
                // 400, a request for 0..400 that expects 401 values.
                if (!localGot.contains(indices.getMax())) {
                    // Math.max keeps the start at 0 or above even if got's max were negative.
                    start = Math.max (0, localGot.getMax()); 
                    end = Math.min (start + QUERY_SIZE, indices.getMax());
                    // When the available max is below got's max, end falls below start and no
                    // query is sent.
                    if (end >= start) {
                        stream = getCoreComm().callHttpQuery (QUERY_URL_BASE,
                            new HttpAccessor.QueryParameter[] {
                                new HttpAccessor.QueryParameter ("start", start),
                                new HttpAccessor.QueryParameter ("end", end) });
                    }
                }
                synchronized (this) {
                    if (stream != null) {
                        int startCount = utcTimes.size();
                        valuesChanged = updateBitrateValues(stream, (int) (end - start + 1));
                        // got grows by the entries actually appended, not by the count requested.
                        // If 401 arrive, got becomes 0..401 and the next pass asks for 401..801;
                        // if only 150 arrive, the next pass resumes at 150.
                        long newStop = start + (utcTimes.size() - startCount);
                        got = new LongRange (got.getMin(), newStop);
                    }
                }                       
                if (valuesChanged) {
                    notifyListeners(MpegEvent.PIDBITRATES_CHANGED);
                }
            }
        } catch (IOException ex) {
            // got is updated only after a stream is processed, so a failed pass requests the same
            // chunk again on the next pass.
            Logger.getLogger("global").log(Level.SEVERE,
                    "Error querying pid bitrates", ex);
        }
        return valuesChanged;
    }

    protected int getMaxResultsCount() {
        // no limit on the number of past values
        return -1;
    }
}
