package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPBrowse;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamListener;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamsList;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Starts and stops sniffing by sending the corresponding commands, retrieves the streams from the mts, and notifies
 * interested listeners when the set of streams has changed.
 */
public class MtsIpStreamReader implements Disposable, IPBrowse {

    /** Configured to send the command to start sniffing. */
    private final HttpCommand startSniffingCommand;
    /** Configured to send the command to stop sniffing. */
    private final HttpCommand stopSniffingCommand;
    /** Configured to ask for and retrieve the list of received IP streams. */
    private final HttpCommand retrieveStreamsCommand;

    /**
     * List of listeners interested in stream events. Notify others when new current values are available.
     */
    private SimpleListenerSupport<IPStreamListener> listeners = new SimpleListenerSupport<IPStreamListener>();

    /**
     * Null until setFile or setDeviceName is called. startSniffing sends it as the only query
     * parameter.
     */
    private HttpAccessor.QueryParameter deviceQuery;

    /**
     * List of streams received from the mts.
     */
    private IPStreamsList<IPStream> ipStreams;

    /**
     * Remember to stop sniffing if we're in that state.
     */
    private boolean isSniffing = false;

    private CoreComm coreComm;

    /**
     * Create a new MtsIpStreamReader with the given CoreComm and necessary http commands.
     * 
     * @param coreComm
     * @param startSniffingCommand
     * @param stopSniffingCommand
     * @param retrieveStreamsCommand
     */
    public MtsIpStreamReader(CoreComm coreComm, HttpCommand startSniffingCommand, HttpCommand stopSniffingCommand,
            HttpCommand retrieveStreamsCommand) {
        this.coreComm = coreComm;

        this.startSniffingCommand = startSniffingCommand;
        this.stopSniffingCommand = stopSniffingCommand;
        this.retrieveStreamsCommand = retrieveStreamsCommand;
        // Stays null until retrieveStreams runs, and becomes null again after dispose.
        this.ipStreams = null;
    }

    /**
     * Set the mts command parameters.
     * 
     * @param file
     *            the file whose absolute path is passed to the mts
     */
    public void setFile(File file) {
        setDeviceQuery("path", file.getAbsolutePath());
    }

    /**
     * Set the mts command parameters.
     * 
     * @param name
     *            the device name to use when sniffing
     */
    public void setDeviceName(String name) {
        setDeviceQuery("name", name);
    }

    /**
     * Set the query parameter by key and value. Also restart sniffing if it was in progress.
     * 
     * @param queryKey
     *            "name" or "path" for now
     * @param queryValue
     *            may be a device name or file path, as appropriate for the key
     */
    private synchronized void setDeviceQuery(String queryKey, String queryValue) {
        // Read before stopping, because a successful stopSniffing clears isSniffing. If the stop
        // fails, isSniffing stays true and the restart with the new query still runs.
        boolean restartSniffing = isSniffing;
        if (isSniffing)
            stopSniffing();
        // Replaces any earlier parameter, so only the last "name" or "path" set is used.
        deviceQuery = new HttpAccessor.QueryParameter(queryKey, queryValue);
        if (restartSniffing)
            startSniffing();
    }

    /**
     * {@inheritDoc}
     */
    public IPStreamsList<IPStream> getIpStreams() {
        // Null before the first retrieveStreams and after dispose.
        return ipStreams;
    }

    /**
     * Add an IPStreamListener.
     */
    public void addListener(IPStreamListener observer) {
        listeners.addListener(observer);
    }

    public synchronized void dispose() {
        // The stop command is sent before listeners are disposed, so the device is not left
        // sniffing.
        if (isSniffing)
            stopSniffing();
        listeners.dispose();
        ipStreams = null;
    }

    /**
     * @return true if any listeners are registered
     */
    public boolean hasListeners() {
        return listeners.hasListeners();
    }

    /**
     * Remove an IPStreamListener.
     */
    public void removeListener(IPStreamListener observer) {
        listeners.removeListener(observer);
    }

    /**
     * Retrieve and parse streams list and place result into ipStreams.
     * 
     * @throws InterruptedException
     */
    public synchronized void retrieveStreams() throws InterruptedException {
        // A new parser on each call, so the previous list is replaced, not merged.
        MtsEthernetStreamsParser parser = new MtsEthernetStreamsParser(coreComm, retrieveStreamsCommand);
        parser.parse();
        ipStreams = parser.getIpStreams();
        // Listeners are told after every retrieval, whether or not the list changed. They run
        // while this object's lock is held.
        notifyListeners();
    }

    /**
     * Start sniffing streams: Send the start sniffing command.
     */
    public synchronized void startSniffing() {
        Logger.getLogger("global").log(Level.INFO, "Sending start sniffing command [" + startSniffingCommand + "]");
        try {
            // isSniffing is set only if the command returns without an exception.
            coreComm.callHttpQuery(startSniffingCommand, Collections.singletonList(deviceQuery));
            isSniffing = true;
        } catch (InterruptedException e) {
            // Restores the interrupt flag, because this method does not declare
            // InterruptedException. isSniffing is left unchanged.
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // Failure is only logged; callers can detect it through isSniffing().
            Logger.getLogger("global").log(Level.SEVERE, "Failed trying to start sniffing", e);
        }
    }

    /**
     * Stop sniffing streams: Send the stop sniffing command.
     */
    public synchronized void stopSniffing() {
        Logger.getLogger("global").log(Level.INFO, "Sending stop sniffing command [" + stopSniffingCommand + "]");
        try {
            // Unlike start, the stop command carries no device query.
            coreComm.callHttpQuery(stopSniffingCommand);
            isSniffing = false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            Logger.getLogger("global").log(Level.SEVERE, "Failed trying to stop sniffing", e);
        }
    }

    /**
     * @return true if the last start sniffing command succeeded and no stop sniffing command has succeeded since
     */
    public boolean isSniffing() {
        return isSniffing;
    }

    /**
     * Notify listeners that the stream list has changed.
     */
    protected void notifyListeners() {
        Object listenerArray[] = listeners.getListeners();
        for (int i = 0; i < listenerArray.length; i++) {
            ((IPStreamListener) listenerArray[i]).streamsChanged();
        }
    }
}
