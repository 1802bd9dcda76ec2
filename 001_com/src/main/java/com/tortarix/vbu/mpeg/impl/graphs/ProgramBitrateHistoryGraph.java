package com.tortarix.vbu.mpeg.impl.graphs;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.UnitUtilities;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.graphs.Axis;
import com.tortarix.vbu.mpeg.api.graphs.GraphListener;
import com.tortarix.vbu.mpeg.api.graphs.StackGraph;
import com.tortarix.vbu.mpeg.api.graphs.StackSegment;
import com.tortarix.vbu.mpeg.api.graphs.StandardAxis;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesData.JaxbHistories;
import com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesData.JaxbHistory;
import com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesData.JaxbMeasurement;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.ui.graphs.MpegAxisProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
* <code>ProgramBitrateHistoryGraph</code> is a {@link StackGraph}
* implementation that represents the history of bitrate per program.
* <p>
* Each program is represented as a {@link StackSegment} on the diagram.
*/
final class ProgramBitrateHistoryGraph implements StackGraph, MonitorListener {

    /**
     * Scale of the measurements. Only histories whose scale equals this are used, and it also
     * forms the query parameter and the persistence string.
     */
    private final long id;     
    private final long length;
    private final RemoteVar<JaxbHistories> histories_RV;
    private final String timeSpan;
    /**
     * Segments are keyed by measurement ID and rebuilt on every update. The TreeMap keeps them in
     * ascending ID order, and getSegments returns them in that order.
     */
    private final Map<Long, ProgramBitrateHistoryStackSegment> stackSegmentMap = 
        new TreeMap<Long, ProgramBitrateHistoryStackSegment>();
    private final SimpleListenerSupport<GraphListener> graphListeners = 
        new SimpleListenerSupport<GraphListener>();
    private final MPEGSI mpegSi;     
    /**
     * The displayed X range, in seconds: the requested length minus one period.
     */
    private final long restrictedLength;
    
    /** 
    * Indicates the maximum number of samples that a measurement can have.
    */
    private static final int MAX_SAMPLES = 60;

    /**
     * Shared with the remote variable, so that adding and removing listeners can switch whether it
     * tracks the last retrieved history.
     */
    private LatestHistoryGetter latestHistoryGetter;

    /**
    * Constructs a <code>ProgramBitrateHistoryGraph</code> to represent
    * the bitrate history for a program group.
    * 
    * @param core_ The core communication
    * @param mpegSi The MPEG Structure Information
    * @param id The scale of the measurements
    * @param period The sampling period, in seconds
    * @param length The maximum length of the requested history, in seconds
    * @param spare Unused
    */
    ProgramBitrateHistoryGraph(CoreComm core_, MPEGSI mpegSi,  long id, long period,
                           long length, long spare) {
        this.id = id;
        this.length = length;
        this.mpegSi = mpegSi;
        // For example, a length of 600 and a period of 10 give 590 seconds, so getXRestrictedRange
        // returns 590000.
        this.restrictedLength = length - period;
        this.timeSpan = "Last "+UnitUtilities.createTimeDescriptionFromSeconds(restrictedLength)+"("
                        +UnitUtilities.createTimeDescriptionFromSeconds(period)+"period)";

        // Determine the refresh rate
        CoreComm.RelativeTime timing = CoreComm.RelativeTime.DEFAULT;
        RemoteVar.Importance importance = RemoteVar.Importance.IMPORTANT;

        // Longer periods refresh more slowly: up to 10 s uses DEFAULT, up to 120 s SLOW, up to 600
        // s VSLOW, and anything longer VVSLOW. The two slowest also raise the importance to
        // ESSENTIAL.
        if (period <= 10) {
            timing = CoreComm.RelativeTime.DEFAULT;
        } else if (period <= 120) {
            timing = CoreComm.RelativeTime.SLOW;
        } else if (period <= 600) {
            timing = CoreComm.RelativeTime.VSLOW;
            importance = RemoteVar.Importance.ESSENTIAL;
        } else {
            timing = CoreComm.RelativeTime.VVSLOW;
            importance = RemoteVar.Importance.ESSENTIAL;
        }

        HttpAccessor.QueryParameter param = new HttpAccessor.QueryParameter("scale", Long.valueOf(id).toString());
        latestHistoryGetter = new LatestHistoryGetter(core_,param);
        // The event ID passed here must match the one valueChanged switches on, or updates are
        // ignored.
        histories_RV =
            new RemoteVar<JaxbHistories>(core_, "ProgramBitrateHistoriesMultiGraphData",
                                         timing, latestHistoryGetter, null, 
                                         MpegEvent.GET_PROGRAM_BITRATES_DATA, importance);
    }

    /**
    * @see StackGraph#getSegments()
    */
    public synchronized List<StackSegment> getSegments() {
        return new ArrayList<StackSegment>(stackSegmentMap.values());
    }

    /**
    * Always returns -1.
    * 
    * @see com.tortarix.vbu.mpeg.api.graphs.MPEGGraph#getGraphId()
    */
    public int getGraphId() {
        return -1;
    }

    /**
    * @see com.tortarix.vbu.mpeg.api.graphs.MPEGGraph#getId()
    */
    public int getId() {
        return MpegAxisProperties.addDynamicGraph(getPersistenceString(), this);
    }

    /**
    * @see com.tortarix.vbu.mpeg.api.graphs.MPEGGraph#getPersistenceString()
    */
    public String getPersistenceString() {
        return "PBHTG" + Long.valueOf(this.id).toString();
    }

    /**
    * @see com.tortarix.vbu.mpeg.api.graphs.MPEGGraph#getTitle()
    */
    public String getTitle() {
        return timeSpan;
    }    

    /**
    * @see StackGraph#addGraphListener(GraphListener)
    */
    public synchronized void addGraphListener(GraphListener graphListener) {
        // Only the first listener starts monitoring. The immediate rebuild from the cache fills
        // the segments before any update arrives, but listeners are not told of it.
        if (!graphListeners.hasListeners()) {
            histories_RV.addListener(this);
            latestHistoryGetter.setUpdateLastRetrieved(true);
            histories_RV.setMonitoring(true);
            this.dataValueChanged(null);
        }
        graphListeners.addListener(graphListener);
    }    

    /**
    * @see StackGraph#removeGraphListener(GraphListener)
    */
    public synchronized void removeGraphListener(GraphListener graphListener) {
        graphListeners.removeListener(graphListener);
        // When the last listener is removed, monitoring stops. The segments are kept until the
        // next update or dispose.
        if (!graphListeners.hasListeners()) {
            histories_RV.removeListener(this);
            latestHistoryGetter.setUpdateLastRetrieved(false);
            histories_RV.setMonitoring(false);
        }
    }

    /**
    * @see StackGraph#dispose()
    */
    public synchronized void dispose() {
        histories_RV.removeListener(this);
        histories_RV.dispose();
        stackSegmentMap.clear();
        graphListeners.clear();
    }

    /**
    * @see MonitorListener#valueChanged(MpegEvent)
    */
    public void valueChanged(MpegEvent updateEvent) {
        // Other event IDs are ignored. The rebuild holds the graph lock, but listeners are
        // informed after the lock is released.
        switch (updateEvent.getEventId()) {
            case MpegEvent.GET_PROGRAM_BITRATES_DATA :
                dataValueChanged(updateEvent);
                informListeners(updateEvent);
                break;
        }
    }

    /**
    * Update the stack segments upon notification from the remote variable.
    * 
    * @param updateEvent The MPEG update event.
    */
    private synchronized void dataValueChanged(MpegEvent updateEvent) {
        // Clone the existing map, then clear it to place the 
        // updated elements in.
        Map<Long, ProgramBitrateHistoryStackSegment> previousStackSegments = 
            new TreeMap<Long, ProgramBitrateHistoryStackSegment>(stackSegmentMap);
        boolean requestMoreData = false;

        Validated<JaxbHistories> validatedHistories = histories_RV.getCached(false);
        if (!validatedHistories.isValid()) {
            return;
        }

        JaxbHistories histories = validatedHistories.getValue();
        if (histories == null || !histories.isSetHistory()) {
            return;
        }
        // The map is cleared only once the cache holds histories, so an invalid or empty cache
        // keeps the segments: the getter asks only for samples after the last one read, so the
        // earlier ones never come again.
        stackSegmentMap.clear();

        for (JaxbHistory history : histories.getHistory()) {
            // Histories for other scales, or with no scale or no measurements, are skipped.
            if (history == null || !history.isSetScale() ||
                !history.isSetMeasurement() || history.getScale() != id) {
                continue;
            }

            List<JaxbMeasurement> measurements = history.getMeasurement();
            if (measurements == null) {
                continue;
            }

            for (JaxbMeasurement measurement : measurements) {
                // A measurement with no new samples still carries its program's segment over.
                if (measurement == null || !measurement.isSetID()) {
                    continue;
                }

                // This sets a flag to request more data from the server when the appropriate
                // measurement has the maximum number of samples in it.
                if (measurement.getContent().size() >= MAX_SAMPLES) {
                    requestMoreData = true;
                }

                // Carrying the previous segment over keeps its descriptor and merges in its
                // earlier samples. A program missing from this update loses its segment and its
                // history.
                ProgramBitrateHistoryStackSegment existingStackSegment =
                    previousStackSegments.get(measurement.getID());

                ProgramBitrateHistoryStackSegment newStackSegment;
                if (existingStackSegment == null) {
                    newStackSegment = new ProgramBitrateHistoryStackSegment(mpegSi, length, measurement);
                } else {
                    newStackSegment = new ProgramBitrateHistoryStackSegment(existingStackSegment, measurement);
                }
                // If two measurements share an ID, the later one replaces the earlier one in the
                // map.
                stackSegmentMap.put(measurement.getID(), newStackSegment);
            }
        }// end of outer for loop

        if (requestMoreData) {
            // A measurement had the maximum number of samples, so there may well be
            // more samples that we are missing. Request them from the server.
            histories_RV.scheduleGet();

        }
    }

    /**
    * Inform all graph listeners of a change to this graph.
    * 
    * @param updateEvent The MPEG update event.
    */
    private void informListeners(MpegEvent updateEvent) {
        for (Iterator<GraphListener> i = graphListeners.getListenerCollection().iterator(); i.hasNext();) {
            GraphListener graphListener = i.next();
            graphListener.graphChanged(this);
        }
    }

    /**
    * @see StackGraph#getXAxis()
    */
    public Axis getXAxis() {
        return StandardAxis.TIME_MILLISECONDS;
    }

    /**
    * Return the bit rate axis, which this graph represents.
    * 
    * @see Graph#getYAxis()
    */
    public Axis getYAxis() {
        return StandardAxis.BITRATE_BITS;
    }

    /**
    * @see StackGraph#getLegendString()
    */
    public String getLegendString() {
        return UiString.getString("Programs");
    }

    /**
    * @see Graph#getXRestrictedRange()
    */
    public long getXRestrictedRange() {
        return restrictedLength * 1000;
    }
}
