package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.impl.analysis.transport.IndexRangeHandler;
import com.tortarix.vbu.mpeg.impl.analysis.transport.InvalidBandHandler;
import com.tortarix.vbu.mpeg.impl.analysis.transport.PcrResult;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.util.LongRange;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A monitor to access multiple PCR values (arrivals/accuracies), associated with a certain pid stream from an MTS, using
 * the HTTP/xml interface. The monitor offers methods to retrieve the list of PCR measurements asked for, measured in
 * this MTS instance.
 * <p/>
 * An instance of a monitor can only fetch values from one MTS instance.
 */

public class MtsPidPcrMonitor extends Monitor {

    /**
     * Handler for XML query to get the total number of PCR measurement values.
     */
    protected final IndexRangeHandler xmlPcrIndicesHandler = new IndexRangeHandler("PcrIndices", "Start", "End");

    /**
     * Handler for XML query to get limits of certain PCR characteristics.
     */
    protected MtsPcrLimitsHandler xmlPcrLimitsHandler = null;

    /**
     * Handler for XML query to get PCR measurements.
     */
    protected MtsPcrVectorHandler xmlPcrVectorHandler = null;

    /**
     * Width of one fetch window. The end index is min(start + querySize, last available index),
     * and both ends are included, so one cycle can request up to querySize + 1 values.
     */
    protected int querySize;

    /**
     * Defines the interval where the PCR values in this instance are taken from.
     */
    LongRange got; // range of all PCR values already fetched

    /**
     * Replaced on every cycle by getIndices, and becomes null when that query fails.
     */
    LongRange pending; // range of all PCR values available

    /**
     * Creates the PCR monitor instance for a certain MTS instance.
     * 
     * @param coreComm
     *            The connection to this MTS instance.
     * @param pid
     *            The packet identifier of the desired pid stream.
     */
    public MtsPidPcrMonitor(CoreComm coreComm, int pid) {
        super(coreComm);

        this.coreComm = coreComm;

        querySize = 1000;
        xmlPcrVectorHandler = new MtsPcrVectorHandler();
        xmlPcrLimitsHandler = new MtsPcrLimitsHandler();
        pidQuery = new HttpAccessor.QueryParameter("pid", pid);
        setMonitorName("Pid Pcr Monitor " + pidQuery);
        indexCommand = HttpCommand.PcrMeasurementIndices;
        queryCommand = HttpCommand.PcrMeasurements;
        limitsCommand = HttpCommand.PcrLimits;
        got = new LongRange(0, 0);
        pending = new LongRange(0, 0);
        limits = new MtsPcrLimitsHandler.LimitSet();
        // The lists are wrapped as synchronized because the getters hand out these live lists
        // while threadProc appends to them. Every list grows by exactly one entry per fetched
        // measurement, so the same index in each list refers to the same measurement.
        packetIndices = Collections.synchronizedList(new ArrayList());
        accuracyValues = Collections.synchronizedList(new ArrayList());
        arrivalValues = Collections.synchronizedList(new ArrayList());
        driftValues = Collections.synchronizedList(new ArrayList());
        frequencyOffsetValues = Collections.synchronizedList(new ArrayList());
        jitterValues = Collections.synchronizedList(new ArrayList());
        utcTimeValues = Collections.synchronizedList(new ArrayList());
        driftBandHandler = new InvalidBandHandler(Long.MIN_VALUE);
        jitterBandHandler = new InvalidBandHandler(Long.MIN_VALUE);
        accuracyBandHandler = new InvalidBandHandler(Long.MIN_VALUE);
        offsetBandHandler = new InvalidBandHandler(Long.MIN_VALUE);
    }

    /**
     * Returns a list with the measured arrival values in list of measurements.
     * 
     * @return List with all arrival values in arrival order.
     */
    public List getArrivals() {
        return arrivalValues;
    }

    /**
     * Returns a list with the measured drifts in list of measurements
     * 
     * @return List with all drift values in arrival order.
     */
    public List getDrifts() {
        return driftValues;
    }

    /**
     * Returns a list with the measured frequency offsets.
     * 
     * @return List with all frequency offset values in arrival order.
     */
    public List getFrequencyOffsets() {
        return frequencyOffsetValues;
    }

    /**
     * Returns a list with all measured inaccuracy values in list of measurements.
     * 
     * @return List with all accuracy values in arrival order.
     */
    public List getInaccuracies() {
        return accuracyValues;
    }

    /**
     * Returns a list with invalid bands for PCR inaccuracies.
     * 
     * @return List of bands
     */
    public synchronized List getInvalidAccuracyValueBands() {
        return accuracyBandHandler.getBandList();
    }

    /**
     * Returns a list with invalid bands for drift values.
     * 
     * @return List of bands
     */
    public synchronized List getInvalidDriftValueBands() {
        return driftBandHandler.getBandList();
    }

    /**
     * Returns a list with invalid bands for jitter values.
     * 
     * @return List of bands
     */
    public synchronized List getInvalidJitterValueBands() {
        return jitterBandHandler.getBandList();
    }

    /**
     * Returns a list with invalid bands for PCR frequency offsets.
     * 
     * @return List of bands
     */
    public synchronized List getInvalidOffsetValueBands() {
        return offsetBandHandler.getBandList();
    }

    /**
     * Returns a list with the measured jitter values in list of measurements.
     * 
     * @return List with all jitter values in arrival order.
     */
    public List getJitters() {
        return jitterValues;
    }

    /**
     * Returns the maximum arrival value, configured in the MTS.
     * 
     * @return The maximum arrival interval value
     */
    public long getMaxArrival() {
        return limits.arrivalMax;
    }

    /**
     * Returns the maximum drift value, configured in the MTS.
     * 
     * @return The maximum drift value
     */
    public long getMaxDrift() {
        return limits.driftMax;
    }

    /**
     * Returns the maximum frequency offset value, configured in the MTS.
     * 
     * @return The maximum frequency offset value
     */
    public long getMaxFrequencyOffset() {
        return limits.frequencyOffsetMax;
    }

    /**
     * Returns the maximum inaccuracy value, configured in the MTS.
     * 
     * @return The maximum accuracy value
     */
    public long getMaxInaccuracy() {
        return limits.inaccuracyMax;
    }

    /**
     * Returns the maximum jitter value, configured in the MTS.
     * 
     * @return The maximum jitter value
     */
    public long getMaxJitter() {
        return limits.jitterMax;
    }

    /**
     * Returns a list of all packet indices, where the measurements were taken.
     * 
     * @return List with packet indices in arrival order
     */
    public List getPacketIndices() {
        return packetIndices;
    }

    /**
     * Returns the total number of measurements available.
     * 
     * @return The number of measurements available.
     */
    public int getTotalAvailablePcrPoints() {
        // Counts the inclusive pending range; for example, 0..499 gives 500. The larger of that
        // count and the number of values already fetched is returned.
        LongRange p = pending;
        if (p == null) {
            return arrivalValues.size();
        }
        return java.lang.Math.max(arrivalValues.size(), (int)(p.getMax() - p.getMin() + 1));
    }

    /**
     * Returns a list of all UTCTime values, corresponding to the PCR at the same index.
     * 
     * @return List with UTC times in arrival order
     */
    public List getUTCTimes() {
        return utcTimeValues;
    }

    /**
     * Disposes this monitor instance and all data structures.
     */
    @Override
    public void dispose() {
        // After dispose, the getters return null for these lists.
        accuracyValues.clear();
        accuracyValues = null;
        arrivalValues.clear();
        arrivalValues = null;
        driftValues.clear();
        driftValues = null;
        frequencyOffsetValues.clear();
        frequencyOffsetValues = null;
        jitterValues.clear();
        jitterValues = null;
        utcTimeValues.clear();
        utcTimeValues = null;
        driftBandHandler = null;
        jitterBandHandler = null;
        accuracyBandHandler = null;
        offsetBandHandler = null;
        super.dispose();
    }

    /**
     * Returns the range of PCR values available in the MTS.
     * 
     * @return PCR range available, or null on an I/O error.
     */
    protected LongRange getIndices() throws InterruptedException {
        LongRange r = null;
        try {
            r = xmlPcrIndicesHandler.getRange(coreComm, indexCommand, pidQuery);
        } catch (IOException ex) {
        }
        // An IOException is swallowed and leaves r null. threadProc treats null as nothing to
        // fetch this cycle.
        return r;
    }

    /**
     * Returns the list of PCR measurement values, containing the values with indices from start to end.
     * 
     * @param start
     *            Index of the first value to retrieve
     * @param end
     *            Index of the last value to retrieve
     * @return Vector of PCR values
     */
    protected Vector getValues(long start, long end) throws InterruptedException {
        InputStream is = null;
        try {
            is = coreComm.callHttpQuery(queryCommand, new HttpAccessor.QueryParameter[]{pidQuery,
                    new HttpAccessor.QueryParameter("start", start), new HttpAccessor.QueryParameter("end", end)});
            if (is != null) {
                return xmlPcrVectorHandler.getVector(is);
            }
        } catch (IOException ioex) {
        }
        // Reached on a null stream or an IOException. An empty result leaves got unchanged, so the
        // same window is requested again on the next cycle.
        return new Vector();
    }

    /**
     * Checks, if the configured limits changed in the MTS. It also sets all limit variables used in this monitor
     * accordingly.
     * 
     * @return True, if something changed since last execution
     */
    protected boolean checkLimits() {
        InputStream is = null;
        boolean modified = false;
        try {
            is = coreComm.callHttpQuery(limitsCommand, new HttpAccessor.QueryParameter[]{pidQuery});
            if (is != null) {
                MtsPcrLimitsHandler.LimitSet new_limits = xmlPcrLimitsHandler.readLimits(is);
                // Only a difference under LimitSet.equals counts as a change. On an error the
                // previous limits stay in place.
                if (!limits.equals(new_limits)) {
                    limits = new_limits;
                    modified = true;
                }
            }
        } catch (IOException ioex) {
            Logger.getLogger("global").log(Level.WARNING, "I/O error while reading PCR limits", ioex);
        } catch (InterruptedException intex) {
        }
        return modified;
    }

    @Override
    protected boolean threadProc() throws InterruptedException {
        // Becomes true if the limits changed or new values were appended. Listeners are notified
        // once for both.
        boolean changed = false;
        if (!getCoreComm().isAlive()) { // thread is doomed, no monitored CoreComm left
            return false;
        }

        if (checkLimits()) { // config changed
            changed = true;
        }

        // Holding the monitor lock across query and append keeps the synchronized band getters
        // from reading while a batch is only partly added.
        synchronized (this) {
            pending = getIndices(); // get range of available PCR values
            // Nothing is fetched once the fetched range already contains the last available index.
            if (pending != null && !got.contains(pending.getMax())) { // check if
                // something
                // changed for
                // PCRs
                long start = 0;
                // For example, got 0..0 starts at 0. After a batch of 1001 values got is 0..1001,
                // and the next window starts at 1001.
                if (got.getMax() > 0) {
                    start = got.getMax();
                }
                // Iterates over a shallow copy of the returned vector, so later changes to the
                // original vector cannot affect this loop.
                Vector values = (Vector)getValues(start, java.lang.Math.min(start + querySize, pending.getMax()))
                        .clone();
                if (values.size() > 0) {
                    for (PcrResult val : (Vector<PcrResult>)values) {
                        packetIndices.add(val.getPacketIndex());
                        if (true) {
                            // Invalid measurements are stored as null so that positions stay
                            // aligned with packetIndices and utcTimeValues.
                            accuracyValues.add(val.isAccuracyValid() ? val.getAccuracy() : null);
                            driftValues.add(val.isDriftValid() ? val.getDrift() : null);
                            frequencyOffsetValues.add(val.isFrequencyOffsetValid() ? val.getFrequencyOffset() : null);
                            jitterValues.add(val.isJitterValid() ? val.getJitter() : null);
                        } else {
                            accuracyValues.add(val.getAccuracy());
                            driftValues.add(val.getDrift());
                            frequencyOffsetValues.add(val.getFrequencyOffset());
                            jitterValues.add(val.getJitter());
                        }
                        utcTimeValues.add(val.getUTCTime());
                        // Each band handler is told, per measurement, whether the value was valid
                        // at this UTC time. The band lists returned by the getters are built from
                        // these calls.
                        accuracyBandHandler.newValueAdded(val.isAccuracyValid(), val.getUTCTime());
                        driftBandHandler.newValueAdded(val.isDriftValid(), val.getUTCTime());
                        offsetBandHandler.newValueAdded(val.isFrequencyOffsetValid(), val.getUTCTime());
                        jitterBandHandler.newValueAdded(val.isJitterValid(), val.getUTCTime());

                        // Arrival is derived from the previous and the just-appended UTC time. For
                        // example, 120000 after 80000 gives 40; the integer division drops any
                        // remainder.
                        if (utcTimeValues.size() > 1) {
                            Long oldValue = (Long)utcTimeValues.get(utcTimeValues.size() - 2);
                            Long newValue = (Long)utcTimeValues.get(utcTimeValues.size() - 1);

                            Long arrival = (newValue - oldValue) / 1000;
                            arrivalValues.add(arrival);

                        } else {
                            // This happens only for the very first measurement fetched. Readers
                            // must treat Long.MAX_VALUE at index 0 as "no arrival" rather than as
                            // a measured value.
                            arrivalValues.add(Long.MAX_VALUE); // just a
                            // workaround to get
                            // the sizes of the
                            // vectors in sync
                        }
                    }
                    // got grows by the number of values actually returned, not by the requested
                    // window, so a short answer resumes after the last value received.
                    got = new LongRange(got.getMin(), got.getMax() + values.size());
                    changed = true;
                }
            }
        }

        if (changed) {
            notifyListeners(MpegEvent.PCR_CHANGED);
        }

        return changed;
    }

    private List arrivalValues;

    private List driftValues;

    private List frequencyOffsetValues;

    private List accuracyValues;

    private List jitterValues;

    private List utcTimeValues;

    private List packetIndices;

    private HttpCommand queryCommand;

    private HttpAccessor.QueryParameter pidQuery; // pid of pcr track

    private HttpCommand indexCommand;

    private MtsPcrLimitsHandler.LimitSet limits;

    private HttpCommand limitsCommand;

    private InvalidBandHandler accuracyBandHandler;

    private InvalidBandHandler driftBandHandler;

    private InvalidBandHandler offsetBandHandler;

    private InvalidBandHandler jitterBandHandler;

    private CoreComm coreComm;
}
