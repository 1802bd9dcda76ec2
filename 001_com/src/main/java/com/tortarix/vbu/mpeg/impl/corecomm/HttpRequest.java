package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.TimedValidated;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs HTTP GET and POST requests. It records whether the last GET succeeded and limits how many
 * queued requests run at once.
 */
class HttpRequest {

    private TimedValidated<Boolean> lastRequestResult = TimedValidated.INVALID;
    private Object immediateRequestLock = new Object();
    /**
     * At most two queued requests run at a time. The fair semaphore lets them in first-come,
     * first-served. Immediate GETs do not take a permit.
     */
    private Semaphore concurrentHttpLimit = new Semaphore(2, true);

    /**
     * LONG is 30 s, MEDIUM 15 s, SHORT 10 s and VLONG 120 s. Any other value falls back to 30 s.
     */
    private static int getConnectTimeout(ConnectionTimeout timeout) {
        int timeoutMillis = 30000;
        switch (timeout) {
            case LONG:
                timeoutMillis = 30000;
                break;
            case MEDIUM:
                timeoutMillis = 15000;
                break;
            case SHORT:
                timeoutMillis = 10000;
                break;
            case VLONG:
                timeoutMillis = 120000;
                break;
        }
        return timeoutMillis;
    }

    private static int getReadTimeout(ConnectionTimeout timeout) {
        return getConnectTimeout(timeout);
    }

    //may generate a SocketTimeoutException which is a subclass of IOException
    private byte[] doGetRequest(URL url, ConnectionTimeout timeout, int retryIfTimedOut, TransferSizeCollector timeCollector)
            throws IOException, InterruptedException {
        // Only socket timeouts are retried. A count of 2 allows three attempts in all, and any
        // other IOException ends at once.
        if (retryIfTimedOut < 0){
            throw new IllegalArgumentException("Timeout retry count must be >= 0");
        }
        for(;;){
            try {
                return doGetRequest(url, timeout, timeCollector);
            } catch (SocketTimeoutException STE) {
                if(retryIfTimedOut > 0) {
                    Logger.getLogger("global").log(Level.WARNING,
                    		  "Timeout during HTTP request to " +url+" [" +retryIfTimedOut+" attempts remaining]", STE);
                    retryIfTimedOut--;
                }
                else
                    throw STE;
            }
        }
    }

    // NOTE InterruptedException thrown so that it doesn't get caught
    //below.
    private byte[] doGetRequest(URL url, ConnectionTimeout timeout, TransferSizeCollector timeCollector)
            throws IOException, InterruptedException {
        UrlInputStreamSource sis = new UrlInputStreamSource(url, getConnectTimeout(timeout), getReadTimeout(timeout), timeCollector != null);
        // A thread that is already interrupted opens no connection.
        if (!Thread.currentThread().isInterrupted()) {
            InputStream openStream = null;
            MonitorRequestThread monitorThread = (Thread.currentThread() instanceof MonitorRequestThread)
                    ? (MonitorRequestThread)(Thread.currentThread()) : null;
            Object monitorLock = null;
            byte[] copyBuf = null;

            try {
		//no need to synchronize unless we need to give stream up
                if (monitorThread != null) {
                    // The source is registered and opened under the thread's lock. A concurrent
                    // closeStream then waits for the open and disposes the live connection.
                    synchronized (monitorThread.lock) {
                        monitorThread.setDisposeOnClose(sis);
                        openStream = sis.openStream();
                        // The thread's own 4096-byte buffer is reused instead of allocating a new
                        // one per request.
                        copyBuf = monitorThread.copyBuf;
                    }
                }
                else {
                    openStream = sis.openStream();
                    copyBuf = new byte[4096];
                }

                if (!Thread.currentThread().isInterrupted()) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream(copyBuf.length);
                    int read = 0;
                    while ((read = openStream.read(copyBuf)) > -1) {
                        bos.write(copyBuf, 0, read);
                        // Interruption is checked after each chunk, so a long download stops
                        // within one read.
                        if (Thread.currentThread().isInterrupted()) {
                            throw new InterruptedException();
                        }
                    }
                    if (timeCollector != null)
                        timeCollector.setByteCounts(sis.getSourceByteCount(), bos.size());

                    // lastRequestResult changes only on success or IOException. An interrupted
                    // request leaves the previous result.
                    lastRequestResult = new TimedValidated<Boolean>(true);
                    return bos.toByteArray();
                }
                else {
                    throw new InterruptedException();
                }
            }
            catch (IOException ioe){
                lastRequestResult = new TimedValidated<Boolean>(false);
                // A failure caused by an interrupt or by another thread closing the stream is
                // reported as InterruptedException, not IOException.
                if (!Thread.currentThread().isInterrupted() && !sis.wasClosed()) {
                    sis.processErrorResponseStream();
                    throw ioe;
                } else {
                    throw new InterruptedException();
                }
            }
            finally{
                // The registration is cleared before disposal, so a later closeStream on the
                // thread cannot touch this finished source.
                if (monitorThread != null)
                    monitorThread.setDisposeOnClose(null);
                sis.dispose(); //best effort
            }
        }
        else {
            throw new InterruptedException();
        }
    }


    /**
     * May generate an IOException if the output stream cannot be created.
     * Does not throw an exception if the response code returned is outside the 200s.
     * @return true if the response code is in the 200s
     */
    private boolean doPostRequest(URL url, byte[] data, String dataMimeType, ConnectionTimeout timeout)
            throws IOException, InterruptedException {
        // Content-Length is always data.length.
        HttpPostOutputStreamSource sos = new HttpPostOutputStreamSource(url, dataMimeType, data.length,
                getConnectTimeout(timeout), getReadTimeout(timeout));
        if (!Thread.currentThread().isInterrupted()) {
            OutputStream openStream = null;
            MonitorRequestThread monitorThread= (Thread.currentThread() instanceof MonitorRequestThread)
                    ? (MonitorRequestThread)(Thread.currentThread()) : null;
            Object monitorLock = null;
            try {
		//no need to synchronize unless we need to give stream up
                if (monitorThread != null) {
                    synchronized (monitorThread.lock) {
                        monitorThread.setDisposeOnClose(sos);
                        openStream = sos.openStream();
                    }
                }
                else {
                    openStream = sos.openStream();
                }
                if (!Thread.currentThread().isInterrupted()) {
                    openStream.write(data);
                    int responseCode = sos.getResponseCode();
                    // Only 200 to 299 count as success. For example, a 302 or 500 returns false
                    // without throwing.
                    boolean responseOK = (responseCode >= 200) && (responseCode < 300);
                    return responseOK;
                }
                else {
                    throw new InterruptedException();
                }
            }
            catch (IOException ioe){
                // A failure after an interrupt or a deliberate close becomes InterruptedException,
                // the same as for GET.
                if (!Thread.currentThread().isInterrupted() && !sos.wasClosed()) {
                    throw ioe;
                } else {
                    throw new InterruptedException();
                }
            }
            finally{
                if (monitorThread != null)
                    monitorThread.setDisposeOnClose(null);
                sos.dispose(); //best effort
            }
        }
        else {
            throw new InterruptedException();
        }
    }

    /**
     * Indicates whether the last HTTP GET request succeeded and is younger than the given age.
     *
     * @return true if the last request succeeded less than cacheAllowableMs ago,
     *          false in all other cases
     */
    boolean hasRecentValidResult(int cacheAllowableMs) {
        // This is false before any GET has finished. POST results never change it.
        return lastRequestResult.isValid() && lastRequestResult.getValue() &&
                (lastRequestResult.currentAge_ms() < cacheAllowableMs);
    }

    /**
     * Indicates whether the last HTTP GET request failed.
     *
     * @return true if the last request failed, false in all other cases
     */
    boolean hasRecentError() {
        return lastRequestResult.isValid() && !lastRequestResult.getValue();
    }

    /**
     * Will block until an http get request completes. Will not queue requests.
     */
    byte[] immediateGetRequest(URL url, ConnectionTimeout timeout, int retryIfTimedOut,
            TransferSizeCollector timeAcc) throws IOException, InterruptedException {
        // Immediate GETs run one at a time among themselves but ignore the queued-request limit.
        synchronized(immediateRequestLock) {
            return doGetRequest(url, timeout, retryIfTimedOut, timeAcc);
        }
    }

    /**
     * Will block until an http get request completes. Requests are queued on a first-come, first-served basis.
     */
    byte[] queuedGetRequest(URL url, ConnectionTimeout timeout, int retryIfTimedOut,
            TransferSizeCollector timeAcc) throws IOException, InterruptedException {
        // A null timeout means LONG, 30 s.
        if (timeout == null) {
            timeout = ConnectionTimeout.LONG;
        }
        concurrentHttpLimit.acquire();
        try {
            return  doGetRequest(url, timeout, retryIfTimedOut, timeAcc);
        }
        finally {
            concurrentHttpLimit.release();
        }
    }

    /**
     * Will block until an http POST request completes. Requests are queued on a first-come, first-served basis.
     */
    boolean queuedPostRequest(URL url, byte[] data, String dataMimeType, ConnectionTimeout timeout)
            throws IOException, InterruptedException {
        if (timeout == null) {
            timeout = ConnectionTimeout.LONG;
        }
        concurrentHttpLimit.acquire();
        try {
            return  doPostRequest(url, data, dataMimeType, timeout);
        }
        finally {
            concurrentHttpLimit.release();
        }
    }
}
