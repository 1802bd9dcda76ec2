/*
 * Copies files between local disk and the device over HTTP, running each transfer on its own
 * single-thread executor and handing back a Future<Boolean>. The six public helpers pick an
 * HttpCommand and query parameters and delegate to upload or download. The stream number comes
 * from the connection settings, and a slot is added for configuration transfers. upload builds a
 * URL and streams the file through performUpload, which reports true only if the device's reply
 * contains "Upload OK". download copies the stream returned by callHttpQuery into the file through
 * performDownload; exceptions in either path reach the caller through Future.get().
 */
package com.tortarix.vbu.mpeg.impl.physical.mtm;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Class for uploading and downloading configuration files.
 * 
 */
public class MtmConfigModifier {
    /**
     * Both the stream and the slot are sent, so the same stream number with a different slot
     * addresses a different configuration.
     */
    public static Future<Boolean> uploadConfig(final CoreComm coreComm, final File file, final int slot) {
        return upload(file, coreComm, HttpCommand.UploadConfiguration, new HttpAccessor.QueryParameter("stream", coreComm.getConnectionSettings().getStreamNo()), new HttpAccessor.QueryParameter("slot", slot));
    }

    public static Future<Boolean> downloadConfig(final CoreComm coreComm, final File file, final int slot) {
        return download(file, coreComm, HttpCommand.DownloadConfiguration, new HttpAccessor.QueryParameter("stream", coreComm.getConnectionSettings().getStreamNo()), new HttpAccessor.QueryParameter("slot", slot));
    }

    public static Future<Boolean> uploadSchedule(final CoreComm coreComm, final File file) {
        return upload(file, coreComm, HttpCommand.UploadSchedule, new HttpAccessor.QueryParameter("stream", coreComm.getConnectionSettings().getStreamNo()));
    }

    public static Future<Boolean> downloadSchedule(final CoreComm coreComm, final File file) {
        return download(file, coreComm, HttpCommand.DownloadSchedule, new HttpAccessor.QueryParameter("stream", coreComm.getConnectionSettings().getStreamNo()));
    }

    /**
     * DST transfers carry no query parameters at all.
     */
    public static Future<Boolean> importDST(final CoreComm coreComm, final File file) {
        return upload(file, coreComm, HttpCommand.ImportDST);
    }

    public static Future<Boolean> exportDST(final CoreComm coreComm, final File file) {
        return download(file, coreComm, HttpCommand.ExportDST);
    }

    public static Future<Boolean> upload(final File file, final CoreComm coreComm, final HttpCommand command, final HttpAccessor.QueryParameter... params) {
        final FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>() {
            public Boolean call() throws IOException, InterruptedException {
                final URL url;
                // For hosts whose POST does not accept parameters, the URL is built from the
                // command alone, so any stream or slot parameter is dropped.
                if (coreComm.getHostType().postHTTPAcceptsParameters())
                    url = coreComm.constructHttpQuery(command, params);
                else
                    url = coreComm.constructHttpQuery(command);
                return (new MtmConfigModifier().performUpload(file, url));
            }
        });
        // Each call gets a fresh executor; shutdown lets the one queued task finish and then the
        // thread ends, and the caller waits on the FutureTask itself.
        final ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(task);
        service.shutdown();
        return task;
    }

    public static Future<Boolean> download(final File file, final CoreComm coreComm, final HttpCommand command, final HttpAccessor.QueryParameter... params) {
        final FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>() {
            public Boolean call() throws IOException, InterruptedException {
                final InputStream stream = coreComm.callHttpQuery(command, params);
                (new MtmConfigModifier()).performDownload(file, stream);
                // TRUE means only that the copy completed; any failure is thrown out of call()
                // instead.
                return (Boolean.TRUE);
            }
        });
        final ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(task);
        service.shutdown();
        return task;
    }

    private boolean performUpload(File file, URL url) throws IOException, InterruptedException {
        // Step #1: grab local file
        final FileInputStream fis = new FileInputStream(file);
        Reader reader;
        try {
            // Falls back to the platform default charset if UTF8 is unavailable.
            reader = new InputStreamReader(fis, "UTF8");
        } catch (final UnsupportedEncodingException e) {
            reader = new InputStreamReader(fis);
        }
        // Step #2: open a connection to the server
        OutputStream uploadStream = null;
        boolean result = false;
        try {
            // Get a connection to the URL and start up the input stream
            URLConnection connection = url.openConnection();
            // Output must be enabled before getOutputStream, because the file is sent as the
            // request body.
            connection.setDoOutput(true);
            // Grab the output stream from the connection
            uploadStream = connection.getOutputStream();
            final BufferedReader readFrom = new BufferedReader(reader);
            BufferedWriter writeTo;
            try {
                writeTo = new BufferedWriter(new OutputStreamWriter(uploadStream, "UTF8"));
            } catch (final UnsupportedEncodingException e) {
                writeTo = new BufferedWriter(new OutputStreamWriter(uploadStream));
            }
            String reading;
            // readLine strips line terminators and newLine writes the platform separator, so line
            // endings are rewritten and a final line without a terminator gains one.
            while ((reading = readFrom.readLine()) != null) {
                writeTo.write(reading);
                writeTo.newLine();
            }
            reader.close();
            // Closing the writer flushes its buffer, so the whole body is sent before the response
            // is requested below.
            writeTo.close();
            // Flush the data from the MTM
            // Once this returns I know all the data has been processed
            final InputStream responseStream = connection.getInputStream();
            try {
                final BufferedReader br = new BufferedReader(new InputStreamReader(responseStream));
                String line;
                boolean mtmuploadok = false;
                while ((line = br.readLine()) != null) {
                    // Any line containing the marker sets the flag, but the rest of the response
                    // is still drained.
                    if (line.indexOf("Upload OK") > -1) {
                        mtmuploadok = true;
                    }
                }
                result = mtmuploadok;
                try {
                    responseStream.close();
                } catch (final IOException ioe) { } //Swallow close exception
            } catch (final Throwable e) {
                try {
                    responseStream.close();
                } catch (final IOException ioe) { } //Swallow close exception
                throw e;
            }
        } finally {
            try {
                if (uploadStream != null) {
                    uploadStream.close();
                }
                fis.close();
            } catch (final IOException e) {
                }; // swallow
        }
        return result;
    }

    private void performDownload(File file, InputStream in) throws IOException, InterruptedException {
        final FileOutputStream out = new FileOutputStream(file);
        try {
            final byte[] buf = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1; for example, 2500 bytes go out as
            // 1024, 1024 and 452.
            int len = in.read(buf, 0, 1024);
            {
                while (len > 0) {
                    out.write(buf, 0, len);
                    len = in.read(buf, 0, 1024);
                }
            }
        } finally {
            try {
                // Closes the caller's input stream as well as the file, even when the copy fails.
                in.close();
                out.close();
            } catch (final IOException e) { } // Swallow
        }
    }
}
