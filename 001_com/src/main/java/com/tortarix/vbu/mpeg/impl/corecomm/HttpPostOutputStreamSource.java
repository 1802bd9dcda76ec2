/*
 * Wraps one HTTP POST connection to a fixed URL. openStream builds and connects the
 * HttpURLConnection with the content type, optional length and timeouts, and returns its request
 * body stream; the caller writes the body, getResponseCode then reads the reply on the same
 * connection, and closeStream or dispose closes the stream and disconnects. The state methods
 * synchronize on the instance, so closeStream can be called from another thread to abort a
 * transfer, and wasClosed lets the writer tell that abort apart from an I/O error. When statistics
 * are collected, the time to open the stream is recorded.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.impl.meas.Measurements;
import com.tortarix.vbu.mpeg.impl.meas.TimingMeasurements;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HttpPostOutputStreamSource implements Disposable {

    private final URL url;
    private final String contentType;
    /**
     * Null means no Content-Length header is sent.
     */
    private final Integer contentLength;
    private HttpURLConnection activeConnection = null;
    private OutputStream os = null;
    /**
     * Set by the first closeStream and never reset, even if openStream is called again.
     */
    private boolean wasClosed = false;
    /**
     * Milliseconds; HttpURLConnection treats 0 as no timeout.
     */
    private final int connectTimeout;
    private final int readTimeout;
    /**
     * Null unless Measurements.isCollectingStats was set at construction.
     */
    private TimingMeasurements timingMeas;

    public HttpPostOutputStreamSource(URL url, String contentType, Integer contentLength, int connectTimeout, int readTimeout) {
        this.url = url;
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        if (Measurements.isCollectingStats) {
            timingMeas = new TimingMeasurements("HttpPostOutputStreamSource " + url.getFile());
            Measurements.add(timingMeas);
        }
    }

    /*
     * Returns an OutputStream derived from the URL for POST requests.
     * It should be treated ala the UrlInputStreamSource.
     */
    public synchronized OutputStream openStream() throws IOException {
        long start = System.currentTimeMillis();
        // Each call opens a new connection and replaces activeConnection and os; a non-HTTP URL
        // fails this cast with ClassCastException.
        activeConnection = (HttpURLConnection) url.openConnection();
        activeConnection.setRequestMethod("POST");
        activeConnection.setDoOutput(true);
        activeConnection.setRequestProperty("Content-Type", this.contentType);
        if (this.contentLength != null) {
            activeConnection.setRequestProperty("Content-Length", this.contentLength.toString());
        }
        activeConnection.setConnectTimeout(connectTimeout);
        activeConnection.setReadTimeout(readTimeout);
        activeConnection.connect();
        os = activeConnection.getOutputStream();

        // Covers connecting and getting the output stream, not writing the body.
        if (timingMeas != null) timingMeas.setTotal((int)(System.currentTimeMillis() - start));

        return os;
    }

    /*
     * Method to close the Output Stream
     */
    public synchronized void closeStream() throws IOException {
        // Set before closing so a writer whose write fails because of this close sees wasClosed as
        // true.
        wasClosed = true;
        if (os != null) {
            try {
                os.close();
            } catch (Throwable t) {
                if(Logger.getLogger("global").isLoggable(Level.WARNING))
                    Logger.getLogger("global").log(Level.WARNING,
                    		  "UrlInputStream close failed", t);
            }
            os = null;
        }
         if (activeConnection != null) {
            activeConnection.disconnect();
            activeConnection = null;
        }
    }

    /**
     * Only usable between openStream and closeStream; HttpURLConnection.getResponseCode waits for
     * the server's reply.
     */
    public synchronized int getResponseCode() throws IOException {
        if (activeConnection != null) {
            return activeConnection.getResponseCode();
        } else {
            throw new IllegalStateException("No active connection");
        }
    }

    public synchronized boolean wasClosed() {
        return wasClosed;
    }

    /**
     * Swallows IOException so it can run in cleanup paths; wasClosed still becomes true.
     */
    public void dispose() {
        try {
            closeStream();
        } catch (IOException e) {
            //ignore, best effort
        }
    }
}
