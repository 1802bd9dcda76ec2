/*
 * Builds per-PID thumbnail images for a monitor. A list of available thumbnails is fetched as XML
 * over HTTP and parsed into a fresh map. For each PID, raw stream data is downloaded to a temp
 * file, one frame is converted to PPM by running ffmpeg, and the result is decoded into an AWT
 * Image. getPidThumbnail reads the map that preprocess fills and compares each entry's serial
 * number with the map committed by the previous postprocess, reusing the cached image and temp
 * file paths when the serial is unchanged. dispose deletes the temp files recorded in the
 * committed map. The XML is handled by nested SAX handlers: the reader, then AvailableThumbnails,
 * then one PID element per thumbnail.
 */
package com.tortarix.vbu.mpeg.impl.analysis.es.mtm;

import Acme.JPM.Decoders.PpmDecoder;

import com.tortarix.vbu.mpeg.impl.analysis.es.AbstractThumbnailMonitor;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlInteger;
import com.tortarix.vbu.mpeg.local.LocalProcess;

import java.awt.Container;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MtmThumbnailMonitor extends AbstractThumbnailMonitor {

    /**
     * Map committed by the last postprocess; null until then. It supplies reusable images and temp
     * paths to getPidThumbnail and lists the files dispose deletes.
     */
    private Map<Integer, ThumbnailDetails> thumbnailDetailsMap;
    /**
     * Map built by the current preprocess; getPidThumbnail reads it, so preprocess must have run
     * first.
     */
    private Map<Integer, ThumbnailDetails> newThumbnailDetailsMap;
    public MtmThumbnailMonitor(CoreComm coreComm) {
        super(coreComm);
    }

    /**
     * Availability depends only on ffmpeg being present, since createThumbnailImage cannot produce
     * an image without it.
     */
    public static boolean isAvailable() {
        return LocalProcess.Ffmpeg.exists();
    }

    @Override
     protected void preprocess() {
        // A new map each pass keeps the committed map intact, so getPidThumbnail can compare old
        // and new serial numbers per PID.
        newThumbnailDetailsMap = new HashMap<Integer, ThumbnailDetails>();
        AvailableThumbnailsReader availableThumbnailsReader =
                        new AvailableThumbnailsReader(newThumbnailDetailsMap, getThumbnailScaler());
        availableThumbnailsReader.read();
    }
    @Override
    protected Image getPidThumbnail(int pid, boolean last) throws InterruptedException {
        Image thumbnail = null;
        if (newThumbnailDetailsMap.containsKey(pid)) {
            ThumbnailDetails details = newThumbnailDetailsMap.get(pid);
            if ((thumbnailDetailsMap != null) && thumbnailDetailsMap.containsKey(pid)) {
                ThumbnailDetails oldDetails = thumbnailDetailsMap.get(pid);
                // An unchanged serial number means the content is unchanged, so the cached image
                // and both temp paths carry over without any download or ffmpeg run.
                if (details.serialNumber == oldDetails.serialNumber) {
                    if (oldDetails.thumbnail != null) {
                        details.thumbnail = oldDetails.thumbnail;
                        details.scrLoc = oldDetails.scrLoc;
                        details.jpegLoc = oldDetails.jpegLoc;
                    } else {
                        // Same serial but the earlier attempt left no image, so the download and
                        // conversion are retried into the old temp files.
                        ThumbnailDetails tdets = downloadThumbnail(oldDetails, details, last);
                        details.thumbnail = createThumbnailImage(tdets, details);
                    }
                } else {
                    // The serial changed, so the thumbnail is rebuilt; passing oldDetails makes
                    // the old temp paths be overwritten instead of new temp files being created.
                    ThumbnailDetails tdets = downloadThumbnail(oldDetails, details, last);
                    details.thumbnail = createThumbnailImage(tdets, details);
                }
            } else {
                // First time this PID is seen: new temp files are created for both the raw data
                // and the PPM output.
                ThumbnailDetails tdets = downloadThumbnail(null, details, last);
                details.thumbnail = createThumbnailImage(tdets, details);
            }
            thumbnail = details.thumbnail;
        }
        return thumbnail;
    }

     @Override
     protected void postprocess() {
         thumbnailDetailsMap = newThumbnailDetailsMap;
     }

    /**
     * Returns oldThumbnailDetails, or null when a dimension is zero. Its only use in the caller is
     * to hand the old PPM path forward. Success or failure is signalled through
     * thumbnailDetails.scrLoc, which ends null when nothing was written.
     */
    private ThumbnailDetails downloadThumbnail(ThumbnailDetails oldThumbnailDetails,
                    ThumbnailDetails thumbnailDetails, boolean lastOk)
                    throws InterruptedException {
        FileOutputStream fos = null;
        ThumbnailDetails resultThumbnailDetails = null;
        // ThumbnailDetailsHandler zeroes both dimensions for unknown aspect codes; such entries
        // skip the download, leave scrLoc null and so yield no image.
        if ((thumbnailDetails.width != 0) && (thumbnailDetails.height != 0)) {
            // Stream type 27 gets an .h264 suffix; every other type gets .ifr.
            String suffix = (thumbnailDetails.streamType == 27 ? ".h264" : ".ifr");
            resultThumbnailDetails = oldThumbnailDetails;
            try {
                if ((oldThumbnailDetails != null) && (oldThumbnailDetails.scrLoc != null)) {
                    thumbnailDetails.scrLoc = oldThumbnailDetails.scrLoc;
                } else {
                    // deleteOnExit only covers files dispose never sees; dispose deletes the ones
                    // still recorded in the committed map.
                    File tmp = File.createTempFile("pid", suffix);
                    tmp.deleteOnExit();
                    thumbnailDetails.scrLoc = tmp.getCanonicalPath();
                }

                // Opening the stream truncates the file, so a reused path is overwritten with the
                // new download.
                fos = new FileOutputStream(thumbnailDetails.scrLoc);

                // The caller's last flag is sent as lastok=1 or lastok=0 together with the PID.
                InputStream is = getCoreComm().callHttpQuery(HttpCommand.GetThumbnail,
                                new HttpAccessor.QueryParameter[] {
                                                new HttpAccessor.QueryParameter("pid", thumbnailDetails.pid),
                                                new HttpAccessor.QueryParameter("lastok", lastOk ? 1 : 0) });

                byte[] buff = new byte[4096];
                int len;
                while ((len = is.read(buff)) != -1) {
                    fos.write(buff, 0, len);
                }
            } catch (FileNotFoundException e) {
                thumbnailDetails.scrLoc = null;
            } catch (InterruptedException e) {
                // Interruption is rethrown after clearing the path so the caller can stop; other
                // failures are logged and swallowed.
                thumbnailDetails.scrLoc = null;
                throw e;
            } catch (Exception e) {
                Logger.getLogger("global").log(Level.WARNING, "exception in MtmThumbnailMonitor", e);
                thumbnailDetails.scrLoc = null;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        System.err.println("I/O Exception on close: " + e);
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultThumbnailDetails;
    }

    /**
     * Converts the raw file at scrLoc into a single PPM frame at jpegLoc using ffmpeg, then
     * decodes it. It returns null if scrLoc is null, on I/O errors, on a load timeout, or when the
     * decoded image has no pixels.
     */
    private Image createThumbnailImage(ThumbnailDetails oldThumbnailDetails,
                    ThumbnailDetails thumbnailDetails) throws InterruptedException {
        Image thumbnail = null;

        if (thumbnailDetails.scrLoc != null) {
            try {
                // Reusing the old PPM path means the next conversion for this PID overwrites the
                // same file.
                if ((oldThumbnailDetails != null) && (oldThumbnailDetails.jpegLoc != null)) {
                    thumbnailDetails.jpegLoc = oldThumbnailDetails.jpegLoc;
                } else {
                    File tmp = File.createTempFile("pid", ".ifp");
                    tmp.deleteOnExit();
                    thumbnailDetails.jpegLoc = tmp.getCanonicalPath();
                }
                // The arguments ask for one frame (-vframes 1) scaled to width x height,
                // deinterlaced, in image2/ppm form, with -y allowing the existing output file to
                // be overwritten. For example, width 160 and height 90 give "-s 160x90". Paths are
                // wrapped in double quotes.
                List<String> args = new ArrayList<String>();
                args.add("-i");
                args.add("\"" + thumbnailDetails.scrLoc + "\"");
                args.add("-s");
                args.add("" + thumbnailDetails.width + "x" + thumbnailDetails.height);
                args.add("-y");

                args.add("-vframes");
                args.add("1");

                args.add("-deinterlace");
                args.add("-f image2");
                args.add("-vcodec ppm");
                args.add("\"" + thumbnailDetails.jpegLoc + "\"");
                Process proc = LocalProcess.Ffmpeg.createProcess(args.toArray(new String[args.size()]));
                // No waitFor is called; reading stderr to its end is what waits for ffmpeg. The
                // stream normally ends only when the process exits, and draining it keeps the
                // process from stalling on a full pipe.
                BufferedReader errorReader = new BufferedReader(new InputStreamReader(proc
                                .getErrorStream()));
                while (errorReader.readLine() != null) {
                }
                errorReader.close();

                File ppmFile = new File(thumbnailDetails.jpegLoc);
                FileInputStream ppmIs = new FileInputStream(ppmFile);
                try {
                    BufferedInputStream bufferIs = new BufferedInputStream(ppmIs);
                    // Fewer than 3 readable bytes is treated as empty output and only logged, so
                    // thumbnail stays null.
                    if (bufferIs.available() >= 3) {
                        PpmDecoder decoder = new PpmDecoder(bufferIs);
                        // createImage from a producer decodes lazily; the MediaTracker on a
                        // throwaway Container forces loading and waits up to 5000 ms.
                        thumbnail = Toolkit.getDefaultToolkit().createImage(decoder);
                        Container component = new Container();
                        MediaTracker t = new MediaTracker(component);
                        t.addImage(thumbnail, 0);
                        if (!t.waitForID(0, 5000)) {
                            Logger.getLogger("global").warning(
                                            "timeout waiting for thumbnail for pid "
                                                            + thumbnailDetails.pid
                                                            + " in MtmThumbnailMonitor");
                            thumbnail = null;
                        } else if (thumbnail.getWidth(null) < 1 || thumbnail.getHeight(null) < 1) {
                            thumbnail = null;
                        }
                    } else {
                        Logger.getLogger("global").warning(
                                        "empty thumbnail for pid " + thumbnailDetails.pid
                                                        + " in MtmThumbnailMonitor");
                    }
                } finally {
                    ppmIs.close();
                }
            } catch (IOException e) {
                Logger.getLogger("global").log(Level.WARNING, "exception in MtmThumbnailMonitor", e);
            }
        }
        return thumbnail;
    }

    @Override
    public void dispose() {
        super.dispose();
        if (thumbnailDetailsMap != null) {
            for (ThumbnailDetails thumbnailDetails : thumbnailDetailsMap.values()) {
                String scrLoc = thumbnailDetails.scrLoc;
                if (scrLoc != null) {
                    File file = new File(scrLoc);
                    if (file.exists()) {
                        if (!file.delete()) {
                            Logger.getLogger("global").log(Level.WARNING,
                                            "Unable to delete temporary file " + file);
                            file.deleteOnExit();
                        }
                    }
                }
                String jpegLoc = thumbnailDetails.jpegLoc;
                if (jpegLoc != null) {
                    File file = new File(jpegLoc);
                    if (file.exists()) {
                        if (!file.delete()) {
                            Logger.getLogger("global").log(Level.WARNING,
                                            "Unable to delete temporary file " + file);
                            file.deleteOnExit();
                        }
                    }
                }
            }
            thumbnailDetailsMap.clear();
        }
    }

    /**
     * Root SAX handler. Its public map is the one preprocess passes in, and
     * ThumbnailDetailsHandler fills it by reaching back through this reader.
     */
    private class AvailableThumbnailsReader extends XmlBaseHandler {
        public Map<Integer, ThumbnailDetails> thumbnailDetailsMap;
        private final float thumbnailScaler;

        public AvailableThumbnailsReader(
                        Map<Integer, ThumbnailDetails> thumbnailDetailsMap,
                        float thumbnailScaler) {
            this.thumbnailDetailsMap = thumbnailDetailsMap;
            this.thumbnailScaler = thumbnailScaler;
        }

        public void read() {
            try {
                xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                AvailableThumbnailsHandler availableThumbnailsHandler = new AvailableThumbnailsHandler(
                                xmlReader, this, thumbnailScaler);
                // The reader itself is the parameter passed down the handler chain;
                // ThumbnailDetailsHandler.setParameter casts it back to get at the map.
                addSubHandler(availableThumbnailsHandler, this);

                xmlReader.setContentHandler(this);

                InputStream inStream = MtmThumbnailMonitor.this.getCoreComm().callHttpQuery(
                                HttpCommand.AvailableThumbnails);
                // A null response leaves the map empty, so every getPidThumbnail in this pass
                // returns null.
                if (inStream != null) {
                    InputStreamReader reader = new InputStreamReader(inStream);
                    InputSource input = new InputSource(reader);
                    xmlReader.parse(input);
                    inStream.close();
                }
            } catch (ParserConfigurationException e) {
                throw new RuntimeException(e);
            } catch (FactoryConfigurationError e) {
                throw new RuntimeException(e);
            } catch (SAXException e) {
                Logger logger = Logger.getLogger("global");
                logger.log(
                                Level.WARNING,
                                "XML error while parsing "
                                                + HttpCommand.AvailableThumbnails,
                                e);
                if (e.getException() != null) {
                    logger.log(Level.WARNING, "caused by: ", e.getException());
                }
            } catch (Exception e) {
                Logger logger = Logger.getLogger("global");
                logger.log(
                                Level.WARNING,
                                "Error while processing "
                                                + HttpCommand.AvailableThumbnails,
                                e);
                if (e.getCause() != null) {
                    logger.log(Level.WARNING, "Caused by: ", e.getCause());
                }
            }
        }

    }

    /**
     * Handles the AvailableThumbnails element and owns the single PID handler reused for every
     * child element.
     */
    private static class AvailableThumbnailsHandler extends XmlBaseHandler {
        private final static String TAG = "AvailableThumbnails";
        private ThumbnailDetailsHandler thumbnailDetailsHandler;

        public AvailableThumbnailsHandler(XMLReader xmlReader,
                        XmlBaseHandler parent,
                        float thumbnailScaler) {
            super(xmlReader, parent, TAG);
            thumbnailDetailsHandler = new ThumbnailDetailsHandler(xmlReader, this, thumbnailScaler);
        }

        @Override
        public void setParameter(Object parameter) {
            // Passes the same parameter on when registering the PID handler, which is how the
            // reader reaches ThumbnailDetailsHandler.
            super.setParameter(parameter);
            addSubHandler(thumbnailDetailsHandler, parameter);
        }
    }

    /**
     * Turns each PID element's attributes into a ThumbnailDetails with the output size already
     * computed, and stores it in the reader's map.
     */
    private static class ThumbnailDetailsHandler extends XmlBaseHandler {
        private final static String TAG = "PID";
        private final static String PID_TAG = "pid";
        private final static String STREAMTYPE_TAG = "streamtype";
        private final static String WIDTH_TAG = "width";
        private final static String HEIGHT_TAG = "height";
        private final static String SERIAL_TAG = "serial";
        private final static String ASPECT_TAG = "aspect";

        private XmlInteger xmlPID;
        private XmlInteger xmlStreamType;
        private XmlInteger xmlWidth;
        private XmlInteger xmlHeight;
        private XmlInteger xmlSerial;
        private XmlInteger xmlAspect;
        private AvailableThumbnailsReader availableThumbnailsReader;
        private final float thumbnailScaler;

        public ThumbnailDetailsHandler(XMLReader xmlReader, XmlBaseHandler parent,
                        float thumbnailScaler) {
            super(xmlReader, parent, TAG);
            this.thumbnailScaler = thumbnailScaler;

            // Every attribute defaults to 0; only aspect also checks valueSet to tell a missing
            // attribute from an explicit 0.
            xmlPID = new XmlInteger(0);
            xmlStreamType = new XmlInteger(0);
            xmlWidth = new XmlInteger(0);
            xmlHeight = new XmlInteger(0);
            xmlSerial = new XmlInteger(0);
            xmlAspect = new XmlInteger(0);

            addAttribute(PID_TAG, xmlPID);
            addAttribute(STREAMTYPE_TAG, xmlStreamType);
            addAttribute(WIDTH_TAG, xmlWidth);
            addAttribute(HEIGHT_TAG, xmlHeight);
            addAttribute(SERIAL_TAG, xmlSerial);
            addAttribute(ASPECT_TAG, xmlAspect);
        }

        @Override
        protected void setParameter(Object parameter) {
            super.setParameter(parameter);
            // Values are reset whenever a parameter is set, so an attribute missing from one
            // element is not taken from an earlier one.
            availableThumbnailsReader = (AvailableThumbnailsReader) parameter;
            xmlPID.reset();
            xmlStreamType.reset();
            xmlWidth.reset();
            xmlHeight.reset();
            xmlSerial.reset();
            xmlAspect.reset();
        }

        @Override
        protected void elementCompleted() {
            ThumbnailDetails thumbnailDetails = new ThumbnailDetails();
            thumbnailDetails.pid = xmlPID.value;
            thumbnailDetails.streamType = xmlStreamType.value;
            thumbnailDetails.serialNumber = xmlSerial.value;

            // For stream types 27 and 0x10, height is fixed at 90*scaler and width keeps the
            // source ratio. With scaler 1, 1920x1080 gives (1920/1080)*90 = 160, and missing
            // dimensions also give 160x90.
            if ((thumbnailDetails.streamType == 27) || (thumbnailDetails.streamType == 0x10)) {
                if (xmlAspect.valueSet) {
                    thumbnailDetails.aspect = xmlAspect.value;
                } else {
                    thumbnailDetails.aspect = 1; // square pixels by default
                }
                if (xmlWidth.value * xmlHeight.value == 0) {
                    thumbnailDetails.height = (int) (90 * thumbnailScaler);
                    thumbnailDetails.width = (int) (160 * thumbnailScaler);
                } else {
                    thumbnailDetails.height = (int) (90 * thumbnailScaler);
                    thumbnailDetails.width = (int) ((float) xmlWidth.value / xmlHeight.value
                                    * 90.0f * thumbnailScaler);
                }
                // For example, aspect 1333 turns width 160 into 160*1.333 = 213.28, which is
                // truncated to 213 and later rounded up to 214.
                if (thumbnailDetails.aspect > 1) {
                    // aspect above 1 is a pixel aspect ratio scaled by 1000
                    double pixelAR = (thumbnailDetails.aspect / 1000.0);
                    thumbnailDetails.width *= pixelAR;
                }
            } else {
                if (xmlAspect.valueSet) {
                    thumbnailDetails.aspect = xmlAspect.value;
                } else {
                    thumbnailDetails.aspect = 2; // default 4:3 for unknown
                }
                // Other stream types take width from the aspect code: 1, 2, 3 and 4 give 90, 120,
                // 160 and 199 times scaler. With no aspect attribute the code defaults to 2,
                // giving 120x90 at scaler 1. Missing dimensions or any other code set aspect to 0,
                // which zeroes the size and skips the download.
                if (xmlWidth.value * xmlHeight.value != 0) {
                    thumbnailDetails.height = (int) (90 * thumbnailScaler);
                    switch (thumbnailDetails.aspect) {
                        case 1:
                            thumbnailDetails.width = (int) (90 * thumbnailScaler);
                            break;
                        case 2:
                            thumbnailDetails.width = (int) (120 * thumbnailScaler);
                            break;
                        case 3:
                            thumbnailDetails.width = (int) (160 * thumbnailScaler);
                            break;
                        case 4:
                            thumbnailDetails.width = (int) (199 * thumbnailScaler);
                            break;
                        default:
                            thumbnailDetails.aspect = 0;
                            break;
                    }
                } else {
                    thumbnailDetails.aspect = 0;
                }
                if (thumbnailDetails.aspect == 0) {
                    thumbnailDetails.width = 0;
                    thumbnailDetails.height = 0;
                }
            }

            // Odd sizes are bumped by one so both values passed to -s are even. For example,
            // scaler 0.75 gives height (int)67.5 = 67, which becomes 68.
            if ((thumbnailDetails.width % 2) != 0) {
                thumbnailDetails.width++;
            }
            if ((thumbnailDetails.height % 2) != 0) {
                thumbnailDetails.height++;
            }
            // A repeated PID replaces the earlier entry, so the last element wins.
            availableThumbnailsReader.thumbnailDetailsMap.put(
                            thumbnailDetails.pid, thumbnailDetails);
        }
    }

    /**
     * Per-PID state shared by the parser and the download pipeline. scrLoc holds the downloaded
     * raw file path, jpegLoc holds the PPM output path, and thumbnail stays null until an image is
     * produced or reused.
     */
    public static class ThumbnailDetails {
        public int pid;
        public int streamType;
        public int serialNumber;
        public int width;
        public int height;
        public int aspect;
        public Image thumbnail;
        public String scrLoc;
        public String jpegLoc;
    }
}
