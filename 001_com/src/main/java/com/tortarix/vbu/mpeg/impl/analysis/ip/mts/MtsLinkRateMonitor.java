package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MibMonitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Polls the device for link rate measurements and keeps up to MAX_RESULTS points for each link id
 * that has at least one outstanding acquire.
 */
public class MtsLinkRateMonitor extends MibMonitor {

    // Maximum number of data points kept per link id
    public static final int MAX_RESULTS = 48;

    /**
     * Maps a link id to its number of outstanding setAcquire calls. A key is present only while
     * its count is at least 1.
     */
    private Map<Integer, Integer> linkRateAcquireMap =
        new HashMap<Integer, Integer>();

    /**
     * Keys match linkRateAcquireMap: an entry is added on the first acquire and removed when the
     * count leaves 1.
     */
    private Map<Integer, MtsLinkRateValues> linkRateValuesMap =
        new HashMap<Integer, MtsLinkRateValues>();

    /**
     * One scratch buffer refilled by every device read. It holds only the latest response and
     * belongs to no particular link id.
     */
    private MtsLinkRateValues
            newLinkRateValues;

    public MtsLinkRateMonitor(CoreComm coreComm) {
        super(coreComm);
        setMonitorName("MtsLinkRateMonitor " + coreComm.getStreamIdString());
        newLinkRateValues = new MtsLinkRateValues();
    }

    /**
     * Turns on Achquisition for the link rate data for a given link id.
     * 
     * @param linkId
     *            - link id to turn on acquisition om
     */
    public void setAcquireLinkRateValues(int linkId) {
        // If we already have a mapping for the requested link id, increment the
        // aquire count
        if (linkRateAcquireMap.containsKey(linkId)) {
            Integer acquireCount = linkRateAcquireMap.get(linkId);
            // No upper bound is placed on the count.
            linkRateAcquireMap.put(linkId, acquireCount + 1);
        } else {
            // Only the first acquire creates an empty history; later acquires keep the points
            // already gathered.
            linkRateAcquireMap.put(linkId, 1);
            linkRateValuesMap.put(linkId, new MtsLinkRateValues());
        }
    }

    /**
     * Turns off Achquisition for the link rate data for a given link id.
     * 
     * @param linkId
     *            - link id to turn off acquisition on
     */
    public void unsetAcquireLinkRateValues(int linkId) {
        // If we already have a mapping for the requested link id
        if (linkRateAcquireMap.containsKey(linkId)) {
            // Only decrement its aquire count if the count is greater then 1
            int acquireCount = linkRateAcquireMap.get(linkId);
            // Unsetting an unknown id does nothing. At a count of 1, the count and the saved
            // history are both dropped.
            if (acquireCount > 1) {
                linkRateAcquireMap.put(linkId, acquireCount - 1);
            } else {
                // If acquire count is 1 or less, remove key
                linkRateAcquireMap.remove(linkId);
                linkRateValuesMap.remove(linkId);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean threadProc() throws MonitorManager.ShuttingDownException,
            InterruptedException {
        // No polling while the comm link is down; false means no listeners were told.
        if (!getCoreComm().isAlive()) {
            return false;
        }

        boolean listenersTold = false;
        if (updateLinkRateValues()) {
            // The same event id is sent whichever link ids changed.
            notifyListeners(MpegEvent.LINK_RATE_CHANGED);
            listenersTold = true;
        }

        return listenersTold;
    }

    /**
     * Gets the 'new' data points for each of the currently monitored link ids.
     * Adds the data points to the saved data points.
     * 
     * 
     * @return - returns true if there are any new data points
     */
    private boolean updateLinkRateValues() throws InterruptedException {
        boolean newValues = false;

        // If there are no monitored link ids, just return
        if (linkRateValuesMap.isEmpty())
            return false;

        // Loop through each monitored link id
        for (Map.Entry<Integer, MtsLinkRateValues> entry : new HashMap<Integer, MtsLinkRateValues>(
               linkRateValuesMap).entrySet()) {

            // Read the linkrates for 'linkId'
            readLinkRateValues(entry.getKey());
            
            // LinkRateValues are accesed by other threads so protect by
            // synchronizing
            synchronized (this) {
                // The entry comes from a copy of the map, so a history removed by unsetAcquire
                // meanwhile can still be updated here.
                MtsLinkRateValues linkRateValues = entry.getValue();
                if (linkRateValues != null) {
                    // Add the new values to the saved values
                    newValues |= linkRateValues.addValues(newLinkRateValues);

                    // Only keep the last 'n' entries.
                    linkRateValues.trimResults(MAX_RESULTS);
                }
            }
        }

        return newValues;
    }

    /**
     * Goes up to the device to get new link rate information. The XML data is
     * parsed for the info.
     * 
     * @param linkId
     *            - link id the data is read for (not part of the query)
     * @return - returns the result of parsing the values
     */
    private boolean readLinkRateValues(Integer linkId)
            throws InterruptedException {
        boolean valuesRead = false;
        try {
            // The query carries no link id, so every monitored id receives the same response.
            InputStream inputStream = getCoreComm().callHttpQuery(
                    HttpCommand.GetLinkRateMeasurements);
            if (inputStream != null) {
                InputStreamReader reader = new InputStreamReader(inputStream);
                // readValues clears the buffer before parsing, so addValues afterwards sees only
                // this response.
                valuesRead = newLinkRateValues.readValues(reader);
                inputStream.close();
            }
        } catch (IOException e) {
            Logger.getLogger("global").log(
                    Level.WARNING,
                    "Error while processing "
                            + HttpCommand.GetLinkRateMeasurements, e);
            // The cause is logged separately so its stack trace also appears.
            if (e.getCause() != null) {
                Logger.getLogger("global").log(Level.WARNING,
                        "Caused by: ", e.getCause());
            }
        }
        return valuesRead;
    }

    /**
     * Returns the most recently read link rate data points.
     * 
     * @return - returns link rate data points
     */
    public PairOfArrays<Long> getValues() {
        // These are the scratch buffer's latest points, not the trimmed per-link history.
        return newLinkRateValues.getValues();
    }
}
