/*
 * Polls a device over CoreComm for per-stream DF values and keeps a sample history for each stream
 * that callers have asked for. setAcquireMDIValues reference-counts a stream and creates an empty
 * MtsMdiValues for it on first use, and unsetAcquireMDIValues drops that history once the count
 * falls to zero. On each threadProc pass, updateMDIValues snapshots the registered streams,
 * queries each one into the shared scratch object newMdiValues, and merges the new samples into
 * that stream's history. Listeners get RTP_PACKET_JITTER_CHANGED only when some stream gained
 * samples. getMDIValues hands out copies of the lists, so readers do not see later merges.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.api.analysis.ip.MdiData;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MtsMdiMonitor extends Monitor {

    /**
     * Cap on retained samples per stream; it is applied only when not offline, so offline
     * histories keep growing.
     */
    public static final int MAX_RESULTS = 48;
    /**
     * Counts acquire calls per stream; an entry here and an entry in mdiValuesMap are created and
     * removed together, and only streams in mdiValuesMap are polled.
     */
    private Map<Integer,Integer> mdiAcquireMap = new HashMap<Integer,Integer>();
    private Map<Integer,MtsMdiValues> mdiValuesMap = new HashMap<Integer,MtsMdiValues>();
    private boolean offline;
    /**
     * Scratch buffer reused for every query; readMDIValues fills it outside the lock, and the
     * merge into a stream's history happens under the lock right after.
     */
    private MtsMdiValues newMdiValues;

    public MtsMdiMonitor(CoreComm coreComm, boolean offline) {
	super(coreComm);
	this.offline = offline;
	setMonitorName("DFMonitor " + coreComm.getStreamIdString()); //$NON-NLS-1$
	newMdiValues = new MtsMdiValues();
    }

    /**
     * Returns null for a stream that was never acquired or has been released; otherwise the lists
     * are copied while the lock is held, so later merges or trims do not change the returned data.
     */
    public synchronized MdiData getMDIValues(int stream) {
    	MdiData mdiData = null;
		if (mdiValuesMap.containsKey(stream)) {
		    final MtsMdiValues mdiValues = mdiValuesMap.get(stream);
		    mdiData = new MdiData() {
				private final int utcOffset = mdiValues.getUTCOffset();
				private final long limit = mdiValues.getLimit();
				private final List<Long> values = new ArrayList(mdiValues.getValues());
				private final List<Long> utcTimes = new ArrayList(mdiValues.getUTCTimes());

				public int getUTCOffset() {
				    return utcOffset;
				}

				public long getLimit() {
				    return limit;
				}

				public List<Long> getValues() {
				    return values;
				}

				public List<Long> getUTCTimes() {
				    return utcTimes;
				}
		    };

		}
		return mdiData;
	}

    /**
     * Empties the history but keeps the registration, so polling goes on and the next samples
     * start a fresh history; unknown streams are ignored.
     */
    public synchronized void clearoutResults(int stream) {
		if (mdiValuesMap.containsKey(stream)) {
		    MtsMdiValues mdiValues = mdiValuesMap.get(stream);
		    mdiValues.clear();
		}
    }

    /**
     * Calls must be paired with unsetAcquireMDIValues; e.g. two acquires then one release leave
     * the count at 1 and the history in place.
     */
    public synchronized void setAcquireMDIValues(int stream) {
		if (mdiAcquireMap.containsKey(stream)) {
		    Integer count = mdiAcquireMap.get(stream);
		    mdiAcquireMap.put(stream, count + 1);
		} else {
		    mdiAcquireMap.put(stream, 1);
		    mdiValuesMap.put(stream, new MtsMdiValues());
		}
    }

    /**
     * Releasing a stream that has no entry does nothing; the history is dropped only when the last
     * holder releases.
     */
    public synchronized void unsetAcquireMDIValues(int stream) {
		if (mdiAcquireMap.containsKey(stream)) {
		    int count = mdiAcquireMap.get(stream);
		    if (count > 1) {
		    	mdiAcquireMap.put(stream, count - 1);
		    } else {
		    	mdiAcquireMap.remove(stream);
		    	mdiValuesMap.remove(stream);
		    }
		}
    }

    @Override
    protected boolean threadProc() throws InterruptedException {
		if(!getCoreComm().isAlive()) {
		    // remote device must've disconnected or in process of 
		    // disconnecting
		    return false;
		}
		// The result reports whether any stream gained samples; it is false when nothing is
		// acquired.
		if(updateMDIValues()){
		    notifyListeners(MpegEvent.RTP_PACKET_JITTER_CHANGED);
		    return true;
		}
		return false;
    }

    private void readMDIValues(int stream) throws InterruptedException { 
		HttpCommand command;
		if(offline) {
		    command = HttpCommand.OfflineDfValues;
		} else {
		    command = HttpCommand.DfValues;			
		}
		// Cleared first so that a null response, where parsing is skipped, leaves no stale samples
		// for the merge that follows.
		newMdiValues.clear();
		try {
		    InputStream response = getCoreComm().callHttpQuery(command,
			    new HttpAccessor.QueryParameter[]{new HttpAccessor.QueryParameter("stream", stream)});
		    if (response != null) {
		    	InputStreamReader reader = new InputStreamReader(response);
		    	newMdiValues.readValues(reader);
		    	response.close();
		    } 
		} catch (IOException e) {
			Logger log = Logger.getLogger("global");
		    log.log(Level.WARNING,"Error while processing " + command, e); //$NON-NLS-1$
		    Throwable cause = e.getCause();
		    if (cause != null) {
		    	log.log(Level.WARNING, "Caused by: ", cause); //$NON-NLS-1$
		    }

		}
    }

    /**
     * Returns true if at least one stream's history grew in this pass.
     */
    private boolean updateMDIValues() throws InterruptedException {
    	boolean rc = false;
		// Unlocked early exit; the loop works only on the copy taken under the lock below.
		if (mdiValuesMap.isEmpty()) {
		    return false;
		}
	
		Map<Integer,MtsMdiValues> map;
		synchronized (this) {
		    // Copying under the lock lets the HTTP reads run without holding it, so getters and
		    // acquire calls are not blocked; a stream released meanwhile is still read once, and
		    // its history object is updated though no longer reachable from mdiValuesMap.
		    map = new HashMap<Integer,MtsMdiValues>(mdiValuesMap);
		}

		for (Map.Entry<Integer,MtsMdiValues> entry : map.entrySet()) {
		    Integer stream = entry.getKey();
		    readMDIValues (stream); 
		    synchronized (this) {
		    	MtsMdiValues currentMdiValues = entry.getValue();
				if (currentMdiValues != null) {
				    // addValues appends only samples newer than the last stored time, so repeated
				    // polls do not duplicate samples.
				    rc |= currentMdiValues.addValues(newMdiValues);
				    if(!offline) {
				    	// Keeps the newest MAX_RESULTS samples, e.g. 50 stored samples are trimmed
				    	// to the last 48.
				    	currentMdiValues.trimResults(MAX_RESULTS);
				    }
				}
		    }

		}
	        return rc;
    }
}
