package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Polls the server for PTS timing values of every acquired PID, keeps a capped per-PID history,
 * and notifies listeners when any history gained points.
 */
public class PtsMonitor extends Monitor {
    /**
     * Per-PID history cap; once a merge exceeds it, the oldest points are dropped until this many
     * remain.
     */
    public static final int MAX_RESULTS = 1300;

    /**
     * Map of PID -> PtsValues object
     */
    private Hashtable ptsValuesMap;
    /**
     * Map of PID -> number of acquires and releases
     */
    private Hashtable ptsAcquireMap;


    public PtsMonitor(CoreComm coreComm) {
        super(coreComm);

        setMonitorName("PtsMonitor " + getCoreComm().getStreamIdString());

        ptsValuesMap = new Hashtable();
        ptsAcquireMap = new Hashtable();
    }


    /**
     * Returns false without polling when the core connection is down or no PID has been acquired.
     */
    protected boolean threadProc() throws InterruptedException {
        if (!getCoreComm().isAlive()) {
            return false;
        }

        if (ptsValuesMap.isEmpty()) {
            // wait for a registered pid to update
            return false;
        }

        // Listeners are notified only when at least one PID gained new points in this pass.
        if (updatePTSValues()) {
            // PTS values changed event
            notifyListeners(MpegEvent.PTS_CHANGED);
        }

        return true;
    }

    /**
     * Read PTS values from the server for all pids in ptsValuesMap.
     * PTS values are accumulated in ptsValuesMap.
     *
     * @return true if one or more values were read from the server
     */
    private synchronized boolean updatePTSValues() throws InterruptedException {
        // do not let ptsValuesMap change for the duration of this update
        Hashtable map = (Hashtable) ptsValuesMap.clone();
        // The clone is shallow, so the PtsValues updated below are the same objects that
        // ptsValuesMap and the getters hold.
        Enumeration i = map.keys();
        boolean changed = false;

        while (i.hasMoreElements()) {
            Integer pid = (Integer) i.nextElement();
            PtsValues results = (PtsValues) map.get(pid);

            if (results != null) {
                PtsValues result = new PtsValues();
                // A fresh PtsValues per read; addValues then appends only points newer than the
                // last stored UTC time.
                if (readPTSValues(pid, result)) {
                    if (results.addValues(result)) {
                        results.trimResults(MAX_RESULTS);
                        changed = true;
                    }
                } else {
                    // Reached when no stream came back or an IOException was thrown; the PID's
                    // stored points are discarded, but its max values are kept.
                    results.clear();
                }
            }
        }

        return changed;
    }

    public List getPacketIndices(Integer pid) {
        /** Not supported for RT PPT analyser */
        return null;
    }

    /**
     * Call the server to get PTS values.
     *
     * @param pid    PID to get values for
     * @param result out data structure for the pts values
     * @return true on success
     */
    private boolean readPTSValues(Integer pid, PtsValues result) throws InterruptedException {
        InputStream stream;
        boolean gotValues = false;

        try {
            // The stream number and PID are sent as query parameters. An IOException is logged
            // here and not rethrown, so one failing PID does not stop the others.
            stream = getCoreComm().callHttpQuery(HttpCommand.PtsValues, new HttpAccessor.QueryParameter[]{
                    new HttpAccessor.QueryParameter("stream", getCoreComm().getConnectionSettings().getStreamNo()),
                    new HttpAccessor.QueryParameter("pid", pid.intValue())
            });
            if (stream != null) {
                gotValues = result.readValues(stream);
                stream.close();
            }
        } catch (IOException ioex) {
            Logger logger = Logger.getLogger("global");
            logger.log(Level.WARNING, "Error while processing " + HttpCommand.PtsValues, ioex);
            if (ioex.getCause() != null) {
                logger.log(Level.WARNING, "Caused by: ", ioex.getCause());
            }
        }

        return gotValues;
    }

    /**
     * Acquires are reference counted per PID; only the first acquire creates the PtsValues that
     * the poll fills.
     */
    public synchronized void setAcquirePTSValues(Integer pid) {
        if (ptsAcquireMap.containsKey(pid)) {
            // an other client has already initiated the PTS monitoring for this pid
            // -> increment the number of acquires
            Integer acquires = (Integer) ptsAcquireMap.get(pid);

            ptsAcquireMap.put(pid, new Integer(acquires.intValue() + 1));
        } else {
            // this is the first time the pid is acquired
            // -> register the pid in the acquire map
            ptsAcquireMap.put(pid, new Integer(1));

            // and make sure we have a PtsValues for this pid
            ptsValuesMap.put(pid, new PtsValues());
        }
    }

    /**
     * Releasing a PID that was never acquired does nothing; the last release drops both the count
     * and the stored history.
     */
    public synchronized void unsetAcquirePTSValues(Integer pid) {
        if (ptsAcquireMap.containsKey(pid)) {
            int acquires = ((Integer) ptsAcquireMap.get(pid)).intValue();

            if (acquires > 1) {
                // this pid has already been acquired by an other client
                // -> just decrement the acquires count
                ptsAcquireMap.put(pid, new Integer(acquires - 1));
            } else {
                // this was the last release of pid
                // -> remove it from acquire pids and its pts results
                ptsAcquireMap.remove(pid);
                ptsValuesMap.remove(pid);
            }
        }
    }

    /**
     * Returns a copy of the stored list, or null when the PID is not acquired.
     */
    public List getArrivals(Integer pid) {
        if (ptsValuesMap.containsKey(pid)) {
            return ((PtsValues) ptsValuesMap.get(pid)).getArrivalValues();
        }

        return null;
    }

    public List getValueIntervals(Integer pid) {
        if (ptsValuesMap.containsKey(pid)) {
            return ((PtsValues) ptsValuesMap.get(pid)).getIntervalValues();
        }

        return null;
    }

    public List getPTSPCRVariations(Integer pid) {
        if (ptsValuesMap.containsKey(pid)) {
            return ((PtsValues) ptsValuesMap.get(pid)).getPTSPCRVariationValues();
        }

        return null;
    }

    public List getDTSPCRVariations(Integer pid) {
        if (ptsValuesMap.containsKey(pid)) {
            return ((PtsValues) ptsValuesMap.get(pid)).getDTSPCRVariationValues();
        }

        return null;
    }

    /**
     * Always returns Long.MIN_VALUE.
     */
    public long getMaxArrival(Integer pid) {
        long max = Long.MIN_VALUE;

        // values not available for RT PPT

        return max;
    }

    /**
     * Returns the maxArrival field, which readValues fills from the PP5 element; Long.MIN_VALUE
     * when the PID is not acquired.
     */
    public long getMaxPTSValueInterval(Integer pid) {
        long max = Long.MIN_VALUE;

        if (ptsValuesMap.containsKey(pid)) {
            max = ((PtsValues) ptsValuesMap.get(pid)).maxArrival;
        }

        return max;
    }

    /**
     * Long.MIN_VALUE when the PID is not acquired; otherwise the last value copied in by
     * readValues or addValues.
     */
    public long getMaxPTSPCRVariation(Integer pid) {
        long max = Long.MIN_VALUE;

        if (ptsValuesMap.containsKey(pid)) {
            max = ((PtsValues) ptsValuesMap.get(pid)).maxPTSPCRVariation;
        }

        return max;
    }

    public long getMaxDTSPCRVariation(Integer pid) {
        long max = Long.MIN_VALUE;

        if (ptsValuesMap.containsKey(pid)) {
            max = ((PtsValues) ptsValuesMap.get(pid)).maxDTSPCRVariation;
        }

        return max;
    }

    public List getUTCTimes(Integer pid) {
        if (ptsValuesMap.containsKey(pid)) {
            return ((PtsValues) ptsValuesMap.get(pid)).getUTCTimes();
        }

        return null;
    }
}
