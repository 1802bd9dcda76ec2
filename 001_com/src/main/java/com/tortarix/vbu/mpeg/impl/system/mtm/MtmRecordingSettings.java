/*
 * Exposes a remote device's recording settings as cached remote variables read and written over
 * SNMP, plus one recording-status record fetched over HTTP, and downloads the recorded data to a
 * local file. Every RemoteVar is built once in the constructor. When the first
 * RecordingSettingsListener is added, this object subscribes itself to all of them, and
 * valueChanged turns their MpegEvent ids into listener callbacks. Removing the last listener
 * unsubscribes it again. downloadRecording builds an HTTP query, estimates the size from the
 * actual packet count, and streams the body to a file while reporting progress and watching for
 * cancellation.
 */
package com.tortarix.vbu.mpeg.impl.system.mtm;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.system.RecordingSettings;
import com.tortarix.vbu.mpeg.api.system.RecordingSettingsListener;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.MonitorRequestThread;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.UrlInputStreamSource;
import com.tortarix.vbu.mpeg.impl.generated.recordingstatus.JaxbRecStatus;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.BytesSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements both the public settings interface and MonitorListener, so the instance it registers
 * on its own RemoteVars is itself.
 */
public class MtmRecordingSettings implements RecordingSettings, MonitorListener {

    /**
     * Each RemoteVar pairs a name, a refresh rate, an SNMP or HTTP getter, an optional setter and
     * the event id it raises. remoteClearRecording has no getter. remoteRecordState,
     * remoteAvailableRecordPackets, remoteRecordTriggerTimeStamp and remoteRecStatusRV have no
     * setter.
     */
    private RemoteVar<Integer> remoteRecordState;
    private RemoteVar<Integer> remoteTriggerType;
    private RemoteVar<Integer> remoteAvailableRecordPackets;
    private RemoteVar<Integer> remotePreTrigger;
    private RemoteVar<Integer> remoteActualRecordPackets;
    private RemoteVar<Integer> remoteTotalMemorySize;
    private RemoteVar<Integer> remoteTriggerActive;
    private RemoteVar<Integer> remoteClearRecording;
    private RemoteVar<Integer> remoteProgress;
    private RemoteVar<Integer> remoteDesiredRecordPackets;
    private RemoteVar<byte[]> remoteRecordTriggerTimeStamp;
    /**
     * Uses RelativeTime.NEVER and event id 0. In this class it is refreshed only through the
     * scheduleGet call in valueChanged, and the getRecordingHas getters read it.
     */
    private RemoteVar<JaxbRecStatus> remoteRecStatusRV;

    /**
     * Whether this holds any listener decides whether this object is currently subscribed to the
     * RemoteVars.
     */
    private SimpleListenerSupport<RecordingSettingsListener> listeners = new SimpleListenerSupport<RecordingSettingsListener>();

    private final CoreComm coreComm;
    /**
     * Created lazily by notifyProgress under the lock on this, then reused by every later download
     * on this instance.
     */
    private MessageFormat progressFormat;

    public MtmRecordingSettings(CoreComm coreComm) {
        this.coreComm = coreComm;
        remoteRecordState = new RemoteVar<Integer>(coreComm, "RecordState", CoreComm.RelativeTime.DEFAULT, new IntSnmpGetter(coreComm, SnmpCommand.RecordState), null, MpegEvent.RECORD_STATE_CHANGED);
        remoteTriggerType = new RemoteVar<Integer>(coreComm, "RecordTriggerType", CoreComm.RelativeTime.DEFAULT, new IntSnmpGetter(coreComm, SnmpCommand.RecordTriggerType), new IntSnmpSetter(coreComm, SnmpCommand.RecordTriggerType), MpegEvent.TRIGGER_TYPE_CHANGED);
        // The available packet count is read through SnmpCommand.RecordLargestAllowed and polled
        // at the SLOW rate, as is the total memory size.
        remoteAvailableRecordPackets = new RemoteVar<Integer>(coreComm, "RecordAvailableRecordPackets", CoreComm.RelativeTime.SLOW, new IntSnmpGetter(coreComm, SnmpCommand.RecordLargestAllowed), null, MpegEvent.AVAILABLE_RECORD_PACKETS_CHANGED);
        remotePreTrigger = new RemoteVar<Integer>(coreComm, "RecordPreTrigger", CoreComm.RelativeTime.DEFAULT, new IntSnmpGetter(coreComm, SnmpCommand.RecordPreTrigger), new IntSnmpSetter(coreComm, SnmpCommand.RecordPreTrigger), MpegEvent.PRETRIGGER_CHANGED);
        // The cached value of this variable also sizes the progress estimate in downloadRecording.
        remoteActualRecordPackets = new RemoteVar<Integer>(coreComm, "RecordActualRecordPackets", CoreComm.RelativeTime.DEFAULT, new IntSnmpGetter(coreComm, SnmpCommand.RecordActualSize), new IntSnmpSetter(coreComm, SnmpCommand.RecordActualSize), MpegEvent.ACTUAL_RECORD_PACKETS_CHANGED);

        remoteTotalMemorySize = new RemoteVar<Integer>(coreComm, "RecordTotalMemorySize", CoreComm.RelativeTime.SLOW, new IntSnmpGetter(coreComm, SnmpCommand.RecordTotalMemorySize), new IntSnmpSetter(coreComm, SnmpCommand.RecordTotalMemorySize), MpegEvent.TOTAL_MEMORY_CHANGED);
        remoteTriggerActive = new RemoteVar<Integer>(coreComm, "RecordTriggerActive", CoreComm.RelativeTime.DEFAULT, new IntSnmpGetter(coreComm, SnmpCommand.RecordActivateTrigger), new IntSnmpSetter(coreComm, SnmpCommand.RecordActivateTrigger), MpegEvent.TRIGGER_ACTIVE_CHANGED);
        remoteClearRecording = new RemoteVar<Integer>(coreComm, "RecordClearRecording", CoreComm.RelativeTime.DEFAULT, null, new IntSnmpSetter(coreComm, SnmpCommand.RecordClearRecording), MpegEvent.CLEAR_RECORDING_CHANGED);
        remoteProgress = new RemoteVar<Integer>(coreComm, "RecordProgress", CoreComm.RelativeTime.DEFAULT, new IntSnmpGetter(coreComm, SnmpCommand.RecordProgress), new IntSnmpSetter(coreComm, SnmpCommand.RecordProgress), MpegEvent.RECORDING_PROGRESS_CHANGED);

        remoteDesiredRecordPackets = new RemoteVar<Integer>(coreComm, "RecordDesiredRecordPackets", CoreComm.RelativeTime.DEFAULT, new IntSnmpGetter(coreComm, SnmpCommand.RecordDesiredSize), new IntSnmpSetter(coreComm, SnmpCommand.RecordDesiredSize), MpegEvent.DESIRED_RECORD_PACKETS_CHANGED);
        remoteRecordTriggerTimeStamp = new RemoteVar<byte[]>(coreComm, "RecordTriggerTimeStamp", CoreComm.RelativeTime.DEFAULT, new BytesSnmpGetter(coreComm, SnmpCommand.RecordTriggerTimeStamp), null, MpegEvent.RECORD_TRIGGER_TIMESTAMP_CHANGED);

        remoteRecStatusRV = new RemoteVar<JaxbRecStatus>(coreComm, "RecordStatus", CoreComm.RelativeTime.NEVER, new HttpGetter(coreComm, HttpCommand.RecordingStatus), null, 0);
    }

    /**
     * For each listener, the switch picks one callback by event id. TRIGGER_ACTIVE_CHANGED,
     * CLEAR_RECORDING_CHANGED and any id not listed, such as the status record's 0, call no
     * listener method.
     */
    public void valueChanged(MpegEvent event) {
        int eventId = event.getEventId();

        // Works on the array returned by getListeners, and casts each element because that array
        // is typed Object.
        Object[] listeners = this.listeners.getListeners();
        for (int i = 0; i < listeners.length; i++) {
            switch (eventId) {
                case MpegEvent.RECORD_STATE_CHANGED:
                    ((RecordingSettingsListener) listeners[i]).recordStateChanged();
                        break;
                case MpegEvent.TRIGGER_TYPE_CHANGED:
                    ((RecordingSettingsListener) listeners[i]).triggerTypeChanged();
                    break;
                case MpegEvent.AVAILABLE_RECORD_PACKETS_CHANGED:
                    ((RecordingSettingsListener) listeners[i]).availableRecordPacketsChanged();
                    break;
                case MpegEvent.PRETRIGGER_CHANGED:
                    ((RecordingSettingsListener) listeners[i]).preTriggerChanged();
                    break;
                case MpegEvent.ACTUAL_RECORD_PACKETS_CHANGED:
                    ((RecordingSettingsListener) listeners[i]).actualRecordPacketsChanged();
                    break;
                case MpegEvent.TOTAL_MEMORY_CHANGED:
                    ((RecordingSettingsListener) listeners[i]).totalMemorySizeChanged();
                    break;
                case MpegEvent.RECORDING_PROGRESS_CHANGED:
                    ((RecordingSettingsListener) listeners[i]).progressChanged();
                    break;
                case MpegEvent.DESIRED_RECORD_PACKETS_CHANGED:
                    ((RecordingSettingsListener) listeners[i]).desiredRecordPacketsChanged();
                    break;
                case MpegEvent.RECORD_TRIGGER_TIMESTAMP_CHANGED:
                    ((RecordingSettingsListener) listeners[i]).recordTriggerTimestampChanged();
                    break;
            }
        }

        // Runs after the listeners are notified. When a record-state event arrives and the cached
        // state is valid and at least 3, an HTTP status fetch is scheduled so the getRecordingHas
        // getters get fresh flags. A state of 2 schedules nothing, and a state of 3 schedules a
        // fetch.
        if((eventId == MpegEvent.RECORD_STATE_CHANGED) && getRecordState().isValid() && getRecordState().getValue() >= 3)
            this.remoteRecStatusRV.scheduleGet();
    }

    /**
     * Subscribes to all RemoteVars only when no listener is registered yet. The check runs before
     * l is added, so only the first listener triggers it.
     */
    public void addRecordingSettingsListener(RecordingSettingsListener l) {
        if (!listeners.hasListeners()) {
            remoteRecordState.addListener(this);
            remoteTriggerType.addListener(this);
            remoteAvailableRecordPackets.addListener(this);
            remotePreTrigger.addListener(this);
            remoteActualRecordPackets.addListener(this);
            remoteTotalMemorySize.addListener(this);
            remoteTriggerActive.addListener(this);
            remoteClearRecording.addListener(this);
            remoteProgress.addListener(this);
            remoteDesiredRecordPackets.addListener(this);
            remoteRecordTriggerTimeStamp.addListener(this);

            remoteRecStatusRV.addListener(this);
        }
        listeners.addListener(l);
    }

    /**
     * Removes first, then unsubscribes from every RemoteVar once the set is empty, mirroring the
     * add path.
     */
    public void removeRecordingSettingsListener(RecordingSettingsListener l) {
        listeners.removeListener(l);
        if (!listeners.hasListeners()) {
            remoteRecordState.removeListener(this);
            remoteTriggerType.removeListener(this);
            remoteAvailableRecordPackets.removeListener(this);
            remotePreTrigger.removeListener(this);
            remoteActualRecordPackets.removeListener(this);
            remoteTotalMemorySize.removeListener(this);
            remoteTriggerActive.removeListener(this);
            remoteClearRecording.removeListener(this);
            remoteProgress.removeListener(this);
            remoteDesiredRecordPackets.removeListener(this);
            remoteRecordTriggerTimeStamp.removeListener(this);

            remoteRecStatusRV.removeListener(this);
        }
    }

    /**
     * Disposes every RemoteVar, including the HTTP status variable, and then the listener support.
     */
    public void dispose() {
        remoteRecordState.dispose();
        remoteTriggerType.dispose();
        remoteAvailableRecordPackets.dispose();
        remotePreTrigger.dispose();
        remoteActualRecordPackets.dispose();
        remoteTotalMemorySize.dispose();
        remoteTriggerActive.dispose();
        remoteClearRecording.dispose();
        remoteProgress.dispose();
        remoteDesiredRecordPackets.dispose();
        remoteRecordTriggerTimeStamp.dispose();

        remoteRecStatusRV.dispose();

        listeners.dispose();
    }

    /**
     * Returns the last cached value without a remote read.
     */
    public Validated<Integer> getRecordState() {
        return remoteRecordState.getCached(false);
    }

    /**
     * When cached is true, returns the stored value at once. Otherwise it does a remote read
     * bounded by the MED timeout. The same pattern is used for the pre-trigger and desired-packet
     * getters.
     */
    public Validated<Integer> getTriggerType(boolean cached) {
        if (cached) {
            return remoteTriggerType.getCached(false);
        } else {
            return remoteTriggerType.get(RemoteVar.GetTimeout.MED);
        }
    }

    public void setTriggerType(Integer triggerType) {
        remoteTriggerType.set(triggerType);
    }

    public Validated<Integer> getAvailableRecordPackets() {
        return remoteAvailableRecordPackets.getCached(false);
    }

    public void setAvailableRecordPackets(Integer value) {
    }

    public Validated<Integer> getPreTrigger(boolean cached) {
        if (cached) {
            return remotePreTrigger.getCached(false);
        } else {
            return remotePreTrigger.get(RemoteVar.GetTimeout.MED);
        }
    }

    public void setPreTrigger(Integer preTrigger) {
        remotePreTrigger.set(preTrigger);
    }

    public Validated<Integer> getActualRecordPackets() {
        return remoteActualRecordPackets.getCached(false);
    }

    public void setActualRecordPackets(Integer actualRecordPackets) {
        remoteActualRecordPackets.set(actualRecordPackets);
    }

    public Validated<Integer> getTotalMemorySize() {
        return remoteTotalMemorySize.getCached(false);
    }

    public Validated<Integer> getTriggerActive() {
        return remoteTriggerActive.getCached(false);
    }

    public void setTriggerActive(Integer triggerState) {
        remoteTriggerActive.set(triggerState);
    }

    public Validated<Integer> getClearRecording() {
        return remoteClearRecording.getCached(false);
    }

    public void setClearRecording(Integer value) {
        remoteClearRecording.set(value);
    }

    public Validated<Integer> getProgress() {
        return remoteProgress.getCached(false);
    }

    public Validated<Integer> getDesiredRecordPackets(boolean cached) {
        if (cached) {
            return remoteDesiredRecordPackets.getCached(false);
        } else {
            return remoteDesiredRecordPackets.get(RemoteVar.GetTimeout.MED);
        }
    }

    public void setDesiredRecordPackets(Integer value) {
        remoteDesiredRecordPackets.set(value);
    }

    public Validated<byte[]> getRecordTriggerTimeStamp() {
        return remoteRecordTriggerTimeStamp.getCached(false);
    }

    /**
     * The result is false whenever the cached status is not valid; the && short-circuit keeps
     * getValue from being reached on an invalid status. When valid, it reports the status record's
     * isRX timestamp flag. The three getters below follow the same pattern with other flags.
     */
    public Validated<Boolean> getRecordingHasSTDts() {
        return new Validated<Boolean>(remoteRecStatusRV.getCached(false).isValid() &&
                remoteRecStatusRV.getCached(false).getValue().getTimeStamps().isRX());
    }

    public Validated<Boolean> getRecordingHasTTSts() {
        return new Validated<Boolean>(remoteRecStatusRV.getCached(false).isValid() &&
                remoteRecStatusRV.getCached(false).getValue().getTimeStamps().isTTS());
    }

    public Validated<Boolean> getRecordingHasRTPts() {
        return new Validated<Boolean>(remoteRecStatusRV.getCached(false).isValid() &&
                remoteRecStatusRV.getCached(false).getValue().getTimeStamps().isRTP());
    }

    public Validated<Boolean> getRecordingHasNullsInserted() {
        return new Validated<Boolean>(remoteRecStatusRV.getCached(false).isValid() &&
                remoteRecStatusRV.getCached(false).getValue().getNulls().isInserted());
    }

    /**
     * Number of bytes requested per read call in download, also the size of the buffer allocated
     * off a monitor thread.
     */
    private static final int BUFFER_LENGTH = 4096;
    /**
     * A decimal megabyte, used for the default size estimate and the MB figures in progress
     * messages.
     */
    private static final int MEGABYTE = 1000000;

    /**
     * Bytes per recorded packet, used to turn a packet count into a byte estimate, for example
     * 1000 packets × 204 = 204,000 bytes.
     */
    private static final int RECORD_PACKET_SIZE = 204;

    /**
     * Returns false without touching the file when the estimated size is zero, and returns false
     * after a cancel or interrupt, leaving whatever was already written in the file. Other I/O
     * failures propagate as IOException.
     */
    public boolean downloadRecording(File file, final boolean stripNulls, final TimestampSource tsSource, ProgressCallback callback) throws IOException {

        // Each flag is 0 or 1. Since tsSource can equal at most one constant, at most one of the
        // three timestamp flags is 1.
        final URL query = coreComm.constructHttpQuery(
                HttpCommand.DownloadRecording,
                new HttpAccessor.QueryParameter("stripnulls", (stripNulls ? 1 : 0)),
                new HttpAccessor.QueryParameter("usestdts", (tsSource == TimestampSource.Normal ? 1 : 0)),
                new HttpAccessor.QueryParameter("usettsts", (tsSource == TimestampSource.TTS ? 1 : 0)),
                new HttpAccessor.QueryParameter("usertpts", (tsSource == TimestampSource.RTP ? 1 : 0))
         );

        // Falls back to 160,000,000 bytes when the cached actual packet count is not valid. A
        // valid count of 500,000 packets gives 500,000 × 204 = 102,000,000 bytes.
        long totalBytes = 160 * MEGABYTE;
        Validated<Integer> val = this.getActualRecordPackets();
        if(val.isValid())
            totalBytes = val.getValue() * RECORD_PACKET_SIZE;

        // A valid count of 0 yields 0 here, and this check runs before the FileOutputStream is
        // created, so no file is created or truncated.
        if(totalBytes == 0 )
            return false;

        OutputStream out = null;
        try {
            // Creating the FileOutputStream truncates an existing file before any byte is
            // downloaded.
            out = new BufferedOutputStream(new FileOutputStream(file));

            // Do the download
            return download(query, totalBytes, out, callback);
        } catch (InterruptedException e) {
            // Cancellation is logged at INFO and reported as false rather than as an exception.
            Logger.getLogger("global").log(Level.INFO, "Download cancelled", e);
            return false;
        } finally {
            // out stays null if opening the file threw, so close is skipped in that case.
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Download a file.
     *
     * @param query    the URL to download from
     * @param totalBytes the expected total bytes to download
     * @param out      the OutputStream to write the downloaded bytes to
     * @param callback the callback to use, for notifications of progress and to see if the user wants to cancel
     * @throws IOException          if the download fails or the other side closes prematurely
     * @throws InterruptedException if the download is cancelled or the thread is interrupted
     * @return <code>true</code> if a file was downloaded, <code>false</code> otherwise.
     */
    private boolean download(URL query, long totalBytes, OutputStream out, final ProgressCallback callback) throws IOException, InterruptedException {
        final UrlInputStreamSource source = new UrlInputStreamSource(query, 60000, 60000, false);

        // Check for interrupts before we start a command that might ignore them
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }

        // Non-null only when the caller runs on a MonitorRequestThread, which enables the
        // dispose-on-close path and the shared buffer.
        MonitorRequestThread mrt = (Thread.currentThread() instanceof MonitorRequestThread ? ((MonitorRequestThread) Thread.currentThread()) : null);

        InputStream in = null;
        long bytesDownloaded = 0;
        try {
            // Enable interrupting with a dispose() (if this is a Monitor thread -- no other way to get access to the source here)
            byte[] buf;
            if (mrt != null) {
                // Registration, opening and taking the thread's copyBuf happen under mrt.lock
                // together. The loop reads BUFFER_LENGTH bytes at a time into that buffer, so
                // copyBuf must hold at least that many bytes.
                synchronized (mrt.lock) {
                    mrt.setDisposeOnClose(source);
                    in = source.openStream();
                    buf = mrt.copyBuf;
                }
            } else {
                in = source.openStream();
                buf = new byte[BUFFER_LENGTH];
            }

            // Do the check again, to avoid a small timing window
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }

            // Download
            int c;
            // Each chunk is counted, written and reported before the cancel checks, so a cancelled
            // download still keeps the last chunk in out. Thread.interrupted also clears the
            // interrupt flag it tests.
            while ((c = in.read(buf, 0, BUFFER_LENGTH)) != -1) {
                bytesDownloaded += c;
                out.write(buf, 0, c);
                if (notifyProgress(callback, bytesDownloaded, totalBytes)) {
                    throw new InterruptedException("Cancelled");
                }
                if (Thread.interrupted()) {
                    throw new InterruptedException("Cancelled");
                }
            }
            // An empty response body gives false even though no exception occurred.
            return bytesDownloaded > 0;
        } catch (IOException ioe) {
            // Properly handle a user cancel or a thread interrupt as a InterruptedException, not a IOException
            if (Thread.interrupted() || source.wasClosed()) {
                // An IOException caused by an interrupt, or by the source being closed from
                // another thread, is reported as an InterruptedException, which downloadRecording
                // turns into a false result.
                throw new InterruptedException();
            } else {
                // If the other end successfully returned an error message, process it
                source.processErrorResponseStream();

                // It wasn't due to the user -- rethrow
                throw ioe;
            }
        } finally {
            // Disconnect from either a monitor thread based or an ordinary thread based class
            if (mrt != null) {
                // Clears the registration before disposing the source, so the monitor thread no
                // longer refers to it.
                mrt.setDisposeOnClose(null);
            }
            source.dispose();
        }
    }

    /**
     * Notify a ProgressCallback of the download status.
     *
     * @param callback        the callback to notify (if not null)
     * @param downloadedBytes the bytes downloaded so far
     * @param totalBytes      the total bytes to download
     * @return <code>true</code> if the download should be aborted
     */
    private boolean notifyProgress(final ProgressCallback callback, long downloadedBytes, long totalBytes) {
        // Returns false when no callback is given, so a null callback never cancels a download.
        boolean cancel = false;
        if (callback != null) {
            // Uses long arithmetic before the cast. For example, 51,000,000 of 102,000,000 bytes
            // gives 5,100,000,000 / 102,000,000 = 50. With the 160 MB fallback estimate, a longer
            // recording can report more than 100.
            int percent = (int) ((downloadedBytes * 100) / totalBytes);
            double completedMB = ((double) downloadedBytes) / (double) MEGABYTE;
            double totalMB = ((double) totalBytes) / (double) MEGABYTE;
            String message = null;
            // detail is never assigned and is passed to the callback as null.
            String detail = null;

            // Keep the MessageFormat object as a shared resource between all download operations of this object.
            // This prevents it from endlessly being reparsed.
            synchronized(this) {
                if(progressFormat == null)
                    progressFormat = new MessageFormat("{0,number,0.0} / {1,number,0.0} MB");

                // For 51,000,000 of 102,000,000 bytes, this formats 51.0 and 102.0 into the
                // pattern, giving 51.0 / 102.0 MB, with the decimal separator of the default
                // locale.
                message = progressFormat.format(new Object[] { completedMB, totalMB});
            }

            callback.progressChanged(percent, detail, message);

            // The callback is polled once after each chunk, so a cancel takes effect only when the
            // next read returns.
            cancel = callback.shouldCancel();

        }
        return cancel;
    }
}
