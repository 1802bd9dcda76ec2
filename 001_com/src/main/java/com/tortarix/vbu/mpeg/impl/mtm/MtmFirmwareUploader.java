package com.tortarix.vbu.mpeg.impl.mtm;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionSettings;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Compresses a firmware file, checksums it, waits for the box and sends it over HTTP on a worker
 * thread.
 */
public class MtmFirmwareUploader {

    public static interface StateUpdater {

        /**
         * Called when the state has changed, update the UI.
         */
        public void stateChanged();

        /**
         * Posts firmware upload progress.
         * @param progress Percentage of uploading completed
         */
        public void updateProgress(int progress);

        /**
         * Reports error with message when there is an error uploading the
         * firmware. Message has localized messages when it is defined in UiString.
         * @param message An Error message
         */
        public void reportError(String message);
    }

    // Upload state
    public enum State {START, COMPRESSION, CRC_CHECKSUM, AWAITING_BOX, UPLOADING, STOPPED, COMPLETED};
    /**
     * 1000 * 60 * 10 = 600000 ms.
     */
    private static final long AWAIT_BOX_REBOOT_TIMEOUT = 1000 * 60 * 10; // 600 seconds, 10 minutes

    private State currState = State.START;
    private StateUpdater updater;
    private Thread uploadThread;
    private String filename;
    /**
     * Volatile because stopUpload writes it from another thread while the upload thread reads it.
     */
    private volatile boolean stop = false;
    private int compressedLength;
    private String crcString;

    public MtmFirmwareUploader(StateUpdater updater) {
        this.updater = updater;
    }

    /**
     * Changes state and causes updater.stateChanged() to be called to refresh
     * the UI.
     * @param state The upload state
     */
    private void setState(State state) {
        this.currState = state;
        this.updater.stateChanged();
    }

    public State getState() {
        return this.currState;
    }

    /**
     * Waits until the box responds as alive, the timeout elapses or the
     * upload is stopped.
     */
    private boolean awaitBoxResponse(ConnectionSettings conn, long timeout)
        throws InterruptedException
    {
        setState(MtmFirmwareUploader.State.AWAITING_BOX);
        long endTime = System.currentTimeMillis() + timeout;
        
        // Each pass blocks in isBoxAlive for up to a LONG timeout, so the stop flag is seen only
        // between checks.
        while (System.currentTimeMillis() < endTime && !this.stop) {
            CoreComm.BoxHealth health = CoreComm.isBoxAlive(conn, ConnectionTimeout.LONG, false);
            if (health == CoreComm.BoxHealth.ALIVE)
                return true;
        }
        return false;
    }

    /**
     * Starts upload for the given firmware file.
     * Compresses the firmware file, generates CRC checksum and uploads the
     * checksum and compressed file to STB.
     * Deletes the compressed file afterwards.
     * @param host The given MPEG host
     * @param filename the firmware file
     */
    public void startUpload(final Host host, final String filename) {
        if ( host == null )
            throw new NullPointerException( "Host must not be null" );

        // The health check uses host.port, while the upload itself always uses port 80.
        final ConnectionSettings connection = new ConnectionSettings(host.name, host.port);
        this.filename = filename;
        // Every updater callback, including stateChanged, runs on this thread, not the caller's.
        this.uploadThread = new Thread() {
            public void run() {
                boolean successful = false;
                File tmpFile = null;
                try {
                    // Named after the firmware file so the temporary copy is recognisable.
                    tmpFile = File.createTempFile(new File(filename).getName(), ".gz");
                    successful = generateCompressedFile(tmpFile);
                } catch (IOException x) {
                    // ignore
                }

                if (successful) {
                    successful = calculateCRC(tmpFile) && !stop;

                    if (successful && !stop) {
                        try {
                            if ( ! awaitBoxResponse(connection, AWAIT_BOX_REBOOT_TIMEOUT)) {
                                setState(MtmFirmwareUploader.State.STOPPED);
                                return;
                            }
                        } catch (InterruptedException e) {
                            setState(MtmFirmwareUploader.State.STOPPED);
                            return;
                        }
                        successful = uploadCompressedFile(host, tmpFile);
                    }
                }

                // delete tmp file
                deleteCompressedFile(tmpFile);

                // The stop message is reported before the final state is set.
                if (stop)
                    updater.reportError(UiString.getString("FirmwareUploadStopped"));
                setState(successful ? MtmFirmwareUploader.State.COMPLETED : MtmFirmwareUploader.State.STOPPED );
            }
        };

        this.uploadThread.start();
    }

    /**
     * Cancels upload.
     */
    public synchronized void stopUpload() {
        this.stop = true;
    }

    /**
     * Compresses original firmware file to temporary local file with gzip
     * at temporary file system.
     * @param tmp The temporary file
     * @return true if successfully compressed the file and not canceled upload
     */
    private boolean generateCompressedFile(File tmp) {
        FileInputStream in;
        try {
            in = new FileInputStream(this.filename);
        } catch (FileNotFoundException x) {
            this.updater.reportError(UiString.getString("UploadErrorFileNotFound") + " " + this.filename);
            return false;
        }

        try {
            FileOutputStream fileOut = new FileOutputStream(tmp);
            GZIPOutputStream gzipOut = new GZIPOutputStream(fileOut);
            // Used only for progress; compression fills 0 to 50 percent, e.g. 16 MB read of 32 MB
            // gives 25.
            int fileLength = (int)new File(this.filename).length();
            byte[] buffer = new byte[64 * 1024];
            int length = 0;
            int totalLength = 0;

            setState(State.COMPRESSION);

            // to zip
            while (!this.stop && (length = in.read(buffer)) > 0) {
                totalLength += length;
                gzipOut.write(buffer, 0, length);
                this.updater.updateProgress((int)(50.0 * ((double)totalLength / fileLength)));
            }
            // Closing writes the gzip trailer; the CRC and length must be computed only after
            // this.
            gzipOut.close();
            fileOut.close();
            in.close();
        } catch (IOException x) {
            this.updater.reportError(UiString.getString("UploadErrorFileCompression"));
            return false;
        }

        return !this.stop;  // return false if canceled upload
    }

    /**
     * Generates CRC checksum for compressed firmware file.
     * @param tmp The compressed firmware file
     * @return true if successfully generated CRC checksum
     */
    private boolean calculateCRC(File tmp) {
        setState(State.CRC_CHECKSUM);
        // generate CRC of the temp file
        FileInputStream fileIn;
        try {
            fileIn = new FileInputStream(tmp);
        } catch (FileNotFoundException x) {
            this.updater.reportError(UiString.getString("UploadErrorCRCFile"));
            return false;
        }

        CRC32 crc = new CRC32();
        crc.reset();
        CheckedInputStream compressedIn = null;
        this.compressedLength = 0;
        try {
            // CheckedInputStream updates the CRC as bytes pass, so reading to the end is what
            // computes it.
            compressedIn = new CheckedInputStream(fileIn, crc);
            byte[] buffer = new byte[64*1024];
            int bytes = 0;
            while ((bytes = compressedIn.read(buffer, 0, buffer.length)) > 0) {
                // This byte count becomes the Content-length, so it must equal the bytes sent.
                this.compressedLength += bytes;
            }

            // Not zero-padded: a CRC of 0x0A1B2C3D becomes "A1B2C3D".
            this.crcString = Long.toHexString(crc.getValue()).toUpperCase();
        } catch (IOException x) {
            this.updater.reportError(UiString.getString("UploadErrorCRCRead"));
            return false;
        }

        // close the stream
        try {
            compressedIn.close();
            fileIn.close();
        } catch (IOException x) {
            this.updater.reportError(UiString.getString("UploadErrorCRCClose"));
            return false;
        }

        // The CRC pass does not advance progress itself; it ends the first half at 50.
        this.updater.updateProgress(50);

        return true;
    }

    /**
     * Deletes compressed firmware file from temporary file system.
     * @param tmp The compressed firmware file
     */
    private void deleteCompressedFile(File tmp) {
        if (tmp != null) {
            tmp.delete();
        }
    }

    /**
     * Uploads the compressed firmware file to the remote STB with an HTTP POST
     * to port 80, passing the CRC checksum in the query string.
     * @param host The STB
     * @param tmp The compressed firmware file
     * @return true if successfully upload the compressed firmware file to STB
     */
    private boolean uploadCompressedFile(Host host, File tmp) {
        // Remote host
        assert host.hostType.getDistance() == MpegHostType.Distance.Remote;

        setState(State.UPLOADING);

        Socket socket;
        try {
            socket = new Socket(host.name, 80);
        } catch (UnknownHostException x) {
            this.updater.reportError(UiString.getString("UploadErrorUploadHost") + " " + host.name);
            return false;
        } catch (IOException x) {
            this.updater.reportError(UiString.getString("UploadErrorUploadConnection") + " " + host.name);
            return false;
        }

        FileInputStream fileIn;
        try {
            fileIn = new FileInputStream(tmp);
        } catch (FileNotFoundException x) {
            this.updater.reportError(UiString.getString("UploadErrorUploadFile"));
            return false;
        }

        try {
            String path = "/cgi-bin/uploadfirmware?crc="+this.crcString;

            // The body is the raw gzip bytes, sent immediately after the headers.
            String request = "POST "+path+" HTTP/1.0\r\n" +
                "Host: "+host.name+"\r\n" +
                "Accept: text/html, image/gif, image/jpeg, *; q=.2, */*; q=.2\r\n" +
                "Connection: keep-alive\r\n" +
                "Content-type: application/x-www-form-urlencoded\r\n" +
                "Content-length: "+ this.compressedLength + "\r\n"+
                "\r\n";

            OutputStream out = socket.getOutputStream();
            out.write(request.getBytes());

            byte[] buffer = new byte[64 * 1024];
            int count = 0;
            int totalLength = 0;
            
            while (!this.stop && (count = fileIn.read(buffer)) > 0) {
                out.write(buffer, 0, count);
                totalLength += count;

                // CRC takes 50% and the rest takes the upload percentage
                this.updater.updateProgress(50 + (int)(50.0 * ((double)totalLength / (double)this.compressedLength)));
            }
            fileIn.close();
            // The server's reply is never read; success means only that all bytes were written.
            out.flush();
        } catch (SocketException x) {
            // e.g. connection reset by peer
            this.updater.reportError(UiString.getString("UploadErrorUploadFailure"));
            return false;
        } catch (IOException x) {
            this.updater.reportError(UiString.getString("UploadErrorUploadFailure"));
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException x) {
                Logger.getLogger("global").log( Level.WARNING, "IOException on closing socket", x);
            }
        }

        return !this.stop;  // return false if canceled upload
    }

}
