/*
 * Builds a DOM document from the displayed log events, serialises it to the target file, and then
 * places the stylesheet files and LED icons it refers to in the same folder. exportLog creates the
 * header attributes, a title element and an entries element, then calls addElement once per event.
 * Progress runs up to 90 during generation, is 95 during writing, and rises to 100 while files are
 * copied. Cancelling during generation returns before the target is written, so nothing is copied
 * either.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.impl.monitor.DocumentParser;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EventLogXMLExporter extends Exporter {

    private static final String GENERATED_ATTRIBUTE = "generated";

    private static final String STREAM_SOURCE_ATTRIBUTE = "source";

    private static final String ANALYSIS_MODE_ATTRIBUTE = "analysis_mode";

    private static final String ROOT_NODE = "log";

    private static final String TITLE_NODE = "title";

    private static final String ENTRIES_NODE = "entries";

    private static final String TRANSPORT_STREAM = "transport_stream";

    private static final String NETWORK_NAME = "network_name";

    private static final String LOG_ELEMENT_NAME = "entry";

    private static final String EVENT_ID_ATTRIBUTE = "eid";

    private static final String STATE_ATTRIBUTE = "state";

    private static final String USER_COLOR_PREF_ATTRIBUTE = "color";

    private static final String TIME_ATTRIBUTE = "time";

    private static final String PACKET_ATTRIBUTE = "packet";

    /**
     * Map from event ID to colour, taken from LogTable. The lookup in addElement uses Integer
     * keys, and an ID with no colour gets no color attribute.
     */
    private Map colourMap = LogTable.getColourMap();

    /**
     * Title of the source table, written as the document's title element; exportLog's local title
     * variable shadows this field, so this.title is used there.
     */
    private String title;

    private DocumentBuilder builder;

    public EventLogXMLExporter(final MpegSession session, final LogTable table) {
        super(session);
        this.title = table.getTitle();
        this.builder = DocumentParser
                .newDocumentBuilder(true);
    }

    /**
     * Builds one entry element in the export namespace with ID, state, formatted time and packet
     * attributes, adds the event's formatted message as a text node, and appends the entry to
     * parent. The attributes carry no namespace, and markup characters in the text are escaped
     * when the DOM is serialised.
     */
    public void addElement(final Document doc, final Node parent,
            final LogEvent event) {
        final Element elem = doc.createElementNS(NAMESPACE,
                LOG_ELEMENT_NAME);
        elem.setAttributeNS(null, EVENT_ID_ATTRIBUTE, Integer.toString(event
                .getEventId()));
        elem.setAttributeNS(null, STATE_ATTRIBUTE, Integer.toString(event
                .getState()));
        elem.setAttributeNS(null, TIME_ATTRIBUTE,
                getTimestampString(event.getTimeStamp()));
        // Without a valid packet index the attribute holds the localised not-available text
        // instead of a number.
        elem.setAttributeNS(null, PACKET_ATTRIBUTE, event
                .packetIndexValid() ? Long.toString(event.getPacketIndex())
                : UiString.getString("NA"));

        // set the color if one is mapped for this event ID
        final Color c = (Color) colourMap.get(new Integer(event.getEventId()));
        // The ID is boxed as an Integer for the lookup, so only Integer keys in the map can match.
        if (c != null) {
            elem.setAttributeNS(null, USER_COLOR_PREF_ATTRIBUTE,
                    HtmlUtils.colorToHex(c));
        }
        elem
                .appendChild(doc.createTextNode(event
                        .getFormattedString(session.getTextDictionary())));
        parent.appendChild(elem);
    }

    public void exportLog(final LogEvents events, final File target)
            throws IOException {
        final String title = new MessageFormat(UiString
                .getString("ExportLog_TitleFormat")).format(new Object[] { target.getName() });

        progress(-1, title, UiString.getString("ExportLog_GetEvents"));

        final TransformerFactory transformerFactory = TransformerFactory
                .newInstance();
        try {
            // generate the document
            final Document doc;

            doc = builder.newDocument();
            // add the stylesheet reference before the root node
            doc.appendChild(doc.createProcessingInstruction("xml-stylesheet",
                    session.getHostType().getExportLogScriptStyleSheet()));
            final Element root = doc.createElementNS(NAMESPACE, ROOT_NODE);
            // Declares the default namespace as an explicit attribute so that it is written out on
            // the root element.
            root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns",
                    NAMESPACE);
            // add the analysis mode and/or stream source
            final Analysis analysis = session.getAnalysis();
            final AnalysisMode analysisMode = (analysis != null) ? analysis
                    .getAnalysisMode() : null;
            // A missing analysis, a missing mode, or a mode without the File flag all produce
            // real-time.
            if ((analysisMode != null) && analysisMode.checkFlag("File")) {
                root.setAttributeNS(null, ANALYSIS_MODE_ATTRIBUTE,
                        "file");
            } else {
                root.setAttributeNS(null, ANALYSIS_MODE_ATTRIBUTE,
                        "real-time");
            }
            // The source attribute appears only when an analysis exists.
            if (analysis != null) {
                root.setAttributeNS(null, STREAM_SOURCE_ATTRIBUTE,
                        analysis.getStreamSourceName());
            }

            // add the network information
            final MPEGSI network = session.getMpegSi();
            // The transport stream ID and network name are added only when the session has MPEG SI
            // data.
            if (network != null) {
                final String tsid = Integer.toString(network
                        .getTransportStreamId());
                final String nid = network.getNetworkName();
                root.setAttributeNS(null, TRANSPORT_STREAM, tsid);
                root.setAttributeNS(null, NETWORK_NAME, nid);
            }
            // The generated timestamp uses the machine's default locale and time zone in long
            // form.
            root.setAttributeNS(null, GENERATED_ATTRIBUTE,
                    DateFormat.getDateTimeInstance(DateFormat.LONG,
                            DateFormat.LONG).format(new Date()));
            doc.appendChild(root);

            final Element titleElem = doc.createElementNS(NAMESPACE,
                    TITLE_NODE);
            titleElem.appendChild(doc.createTextNode(this.title));
            root.appendChild(titleElem);

            final Element entries = doc.createElementNS(NAMESPACE,
                    ENTRIES_NODE);
            root.appendChild(entries);

            final Collection int_events = events.getAllEvents();
            int event_count = 0;

            for (final Iterator it = int_events.iterator(); it.hasNext()
                    && !shouldCancel();) {
                this.addElement(doc, entries, ((LogEvent) it.next()));
                event_count++;
                // Generation reports 0 to 90 percent; with 200 events, the 45th event reports
                // 45*90/200 = 20.
                progress(event_count * 90 / int_events.size(), title,
                        UiString.getString("ExportLog_Generating"));
            }

            // On cancel the method returns before the target is opened, so no XML, stylesheet or
            // icon is written.
            if (shouldCancel()) {
                return;
            }
            progress(95, title, UiString.getString("ExportLog_Writing"));
            // use a transformer to output the report
            final Transformer transformer = transformerFactory.newTransformer();
            final OutputStream out = new FileOutputStream(target);
            try {
                transformer.transform(new DOMSource(doc), new StreamResult(out));
            } finally {
                out.close();
            }
        } catch (final TransformerException te) {
            // Transformer failures are wrapped in an unchecked exception, while IOExceptions from
            // the streams propagate as declared.
            throw new RuntimeException("Error while outputting XML", te);
        }

        // copy stylesheets from the stylesheets folder next to the exported file
        for (final String stylesheet : session.getHostType()
                .getExportLogScriptFiles()) {
            // Each stylesheet named by the host type is read through the session API from its
            // stylesheets folder and written next to the export, replacing any existing copy.
            final File file = new File(target.getParentFile(), stylesheet);
            final InputStream in = session.getApi().readFile(
                    "stylesheets/" + stylesheet);

            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                copy(in, out);
            } finally {
                if (out != null) {
                    out.close();
                }
                in.close();
            }
        }

        // copy icons from our jar next to the exported file
        final String[] iconList = { "redled.png", "greyled.png",
                "amberled.png", "greenled.png", "blueled.png", "whiteled.png" };

        for (int i = 0; i < iconList.length; i++) {
            // Copying reports 95 plus five sixths per icon, rounded down: the first icon gives 95
            // + 5/6 = 95, the second 95 + 10/6 = 96, and the sixth gives 100.
            progress(95 + (i + 1) * 5 / iconList.length, title, UiString.getString("ExportLog_Copying"));
            final File file = new File(target.getParentFile(), iconList[i]);

            // only copy the icon if it isn't already there
            if (!file.exists()) {
                // Icons are loaded as class resources relative to the Images class.
                final InputStream in = Images.getInstance().getClass().
                    getResourceAsStream(iconList[i]);

                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    copy(in, out);
                } finally {
                    if (out != null) {
                        out.close();
                    }
                    in.close();
                }
            }
        }
    }

    /**
     * Copies until in reports end of stream. Neither stream is closed here; the callers close both
     * in their finally blocks.
     */
    public static void copy(final InputStream in, final OutputStream out)
            throws IOException {
        // read and write one byte at a time
        int abyte = -1;
        do {
            abyte = in.read();
            if (abyte != -1) {
                out.write(abyte);
            }
        } while (abyte != -1);
    }

    public static final String NAMESPACE = "http://www.tektronix.com/Measurement/video_audio/mts";
}
