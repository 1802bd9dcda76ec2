// Stands in for the analysis core (a native engine that can't be had here): one core as the core
// manager starts it, with its HTTP pages and its SNMP agent, analysing the transport-stream files
// it is given.
package standin.core;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.snmp4j.smi.OctetString;

/**
 * The HTTP side answers the paths the program asks for, in the XML shapes it reads; the SNMP side
 * holds the box and stream values. What it says about a stream comes from the file's packets.
 */
public class Core {
    private static final String NS = "http://tortarix.com/vbu/mpeg/core/";
    /** The key under which a page finds a POST's body among its query values (no query key has a space). */
    private static final int STREAM = 1;
    private static final int CAPABILITY_BYTES = 10;
    private static final int CAPABILITY_COUNT = 75;
    private static final int MPEG_STANDARD_DVB = 1;
    static final int MPEG_STANDARD_ATSC = 2;
    /** Test states as the program reads them: not run, passed, failed, disabled. */
    private static final int NOT_RUN = 0x0000;
    private static final int PASSED = 0x1000;
    private static final int FAILED = 0x3000;
    private static final int DISABLED = 0x4000;
    /** The longest gap allowed between two PCRs of one PID, in seconds. */
    static final double PCR_REPETITION = 0.04;
    /** Program bitrate history scales: {id, period in seconds, length in seconds}. */
    private static final long[][] SCALES = {{1, 1, 61}, {2, 10, 610}};
    /** Samples a history reply carries per program at most; the program asks again for the rest. */
    private static final int MAX_SAMPLES = 60;
    /** The status event the program shows as "TS available": passed while the core has a stream. */
    private static final int TS_AVAILABLE = 0x3053;
    /** The status event the program reads as "stream processing strained" (thumbnails unreliable). */
    private static final int STRAINED = 0x5201;
    /** The PID of DVB-T's SFN mega-frame initialisation packets, and of ISDB-T's IIP packets. */
    static final int SFN_MIP_PID = 0x15;
    static final int IIP_PID = 0x1ff0;
    /** How long, in ms, an analysis waits for the program to read the stream's rate, then its PIDs, before its programs show. */
    private static final long RATE_READ_WAIT = 2500;
    /** The event id of a pause the program asks for, a manual break. */
    private static final int MANUAL_BREAK = 0xFFFF;
    /** The alarm value bit of a test that asks for the file analysis to pause when it fails. */
    private static final int PAUSE_ON_FAILURE = 0x400000;
    /** The event id of a stop at the packet index the program gave the file analysis to stop at. */
    private static final int PLAY_TO_PACKET = -1;
    /** Shortest time between two analyses of the packets of a file read so far, in ms. */
    private static final long SNAPSHOT = 1000;

    /** Paths this core answers, as it lists them in getallpluginnames. */
    private static final String[] PLUGINS = {
        "info", "cgi-bin/gettriggersettings", "cgi-bin/transportpacketsearch", "cgi-bin/transportpacketindices",
        "cgi-bin/getprogrambitrateshistories",
        "cgi-bin/boxeventstates",
        "cgi-bin/getallpluginnames", "cgi-bin/textdictionary", "cgi-bin/getscriptlocation",
        "cgi-bin/getdefaultscriptlocation", "cgi-bin/teststructure", "cgi-bin/infostructure",
        "cgi-bin/webserverdelay", "cgi-bin/testfiletype", "cgi-bin/transportrate",
        "cgi-bin/transportrateprogress", "cgi-bin/canceltransportrate", "cgi-bin/startfileanalysis",
        "cgi-bin/fileanalysisprogress", "cgi-bin/getplaycontrol", "cgi-bin/pausefileanalysis",
        "cgi-bin/resumefileanalysis", "cgi-bin/stopfileanalysis", "cgi-bin/pidvalues",
        "cgi-bin/programvalues", "cgi-bin/encounteredpids", "cgi-bin/getprogrambitratesscales", "cgi-bin/eventstates",
        "cgi-bin/tableserialnumbers", "cgi-bin/availablesubtables", "cgi-bin/subtabledata",
        "cgi-bin/shutdown", "wmsm/configuration/parameters.xml", "wmsm/configuration/parametermap.xml",
        "cgi-bin/getmpestreamcount", "cgi-bin/getmpestreams2", "cgi-bin/enablethumbnails",
        "cgi-bin/settriggersettings",
    };

    private final int id;
    private final HttpServer http;
    private final CoreAgent agent;
    private final File defaultScripts;
    private final File userScripts;
    private final Runnable onShutdown;
    /** What the core manager keeps between its cores: this core starts from it and tells it of changes. */
    private final KeptSettings kept;
    private volatile int webServerDelay = 0;
    private volatile RateMeasurement rate;
    private volatile FileAnalysis analysis;
    private volatile File signal;
    /** The recorder's settings as settriggersettings last set them, by its parameter names. */
    private final Map<String, String> triggerSettings = new HashMap<String, String>();
    /** The page families served beside this class's own pages. */
    private final List<Pages> pages = new ArrayList<Pages>();

    Core(int id, int httpPort, int snmpPort, Runnable onShutdown, KeptSettings kept) throws IOException {
        this.id = id;
        this.onShutdown = onShutdown;
        this.kept = kept;
        File dir = Files.createTempDirectory("core-standin").toFile();
        defaultScripts = new File(dir, "default");
        userScripts = kept.userScripts();
        defaultScripts.mkdirs();
        userScripts.mkdirs();
        for (String name : new String[] {"scripts.xml", "Default.scp", "ATSC.scp", "ISDB.scp"}) {
            try (InputStream in = resource(name)) {
                Files.copy(in, new File(defaultScripts, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        agent = new CoreAgent(snmpPort);
        initialValues();
        agent.onSet((oid, value) -> {
            kept.keep(oid, value);
            if (oid.equals(mpeg("1.1.1.18"))) factoryDefault();
        });
        // the page families in classes of their own beside this one: pages.add(new …Pages(this));
        pages.add(new BitratePages(this));
        pages.add(new PcrPages(this));
        pages.add(new PtsPages(this));
        pages.add(new SiTimingPages(this));
        pages.add(new IsdbPages(this));
        pages.add(new StandardPages(this));
        pages.add(new UserPages(this));
        pages.add(new LogPages(this));
        pages.add(new TestPages(this));
        pages.add(new DecodePages(this));
        pages.add(new PcapPages(this));
        pages.add(new RealTimePages(this));
        pages.add(new InterfacePages(this));
        pages.add(new IpPages(this));
        pages.add(new IpFlowPages(this));
        pages.add(new StylesheetPages(this));
        kept.seed(agent);   // over the page families' initial values too
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), httpPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "core stand-in " + id);
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** The analysed file as read so far (the packets read so far until its reading has ended); null before. */
    TransportStreamFile analysed() {
        FileAnalysis a = analysis;
        return a == null ? null : a.reported();
    }

    /** The analysed file's rate in bit/s (its PCRs', else the one the program gave); 0 with none. */
    double analysedRate() {
        FileAnalysis a = analysis;
        TransportStreamFile ts = a == null ? null : a.reported();
        return ts == null ? 0 : a.rate(ts);
    }

    /** The page family of the class given, as the constructor added it. */
    <T extends Pages> T pages(Class<T> family) {
        for (Pages p : pages) {
            if (family.isInstance(p)) return family.cast(p);
        }
        return null;
    }

    /** What the core manager keeps between its cores. */
    KeptSettings kept() {
        return kept;
    }

    /** The folder of the scripts this core offers by default. */
    File defaultScripts() {
        return defaultScripts;
    }

    /** Restarts the core in place: its analysis ends and it starts again from its initial values. */
    void reset() throws IOException {
        FileAnalysis a = analysis;
        if (a != null) a.stop();
        analysis = null;
        rate = null;
        initialValues();
    }

    /** When the analysis of the file started, in ms since 1970; 0 with none. */
    long analysisStart() {
        FileAnalysis a = analysis;
        return a == null ? 0 : a.startTime;
    }

    /** The file the current analysis reads; null with none. */
    File analysedFile() {
        FileAnalysis a = analysis;
        return a == null ? null : a.file;
    }

    /** Starts the analysis of a transport-stream file as startfileanalysis does, to the packet index the request gives; its reply. */
    String startFileAnalysis(File file, Map<String, String> request) {
        Map<String, String> q = new HashMap<String, String>();
        q.put("path", file.getAbsolutePath());
        q.put("analysetopacketindex", request.get("analysetopacketindex"));
        return startFileAnalysis(q);
    }

    /** Ends the analysis under way, if any, and makes a the one the pages report from. */
    void analyse(FileAnalysis a) {
        FileAnalysis old = analysis;
        if (old != null) old.stop();
        analysis = a;
    }

    /** The recorder's settings and state, by its parameter names; guarded by itself. */
    Map<String, String> recorder() {
        return triggerSettings;
    }

    /** The transport-stream file the stand-in plays as the signal on its inputs, or null. */
    File signal() {
        return signal;
    }

    void setSignal(File signal) {
        this.signal = signal;
    }

    public int getId() {
        return id;
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getSnmpPort() {
        return agent.getPort();
    }

    public CoreAgent getAgent() {
        return agent;
    }

    /** The standard the program has chosen, which tells which PIDs carry tables. */
    int standard() {
        return agent.getInt(mpeg("1.1.1.19"), MPEG_STANDARD_DVB);
    }

    public void stop() {
        FileAnalysis a = analysis;
        if (a != null) a.stop();
        http.stop(0);
        try {
            agent.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    /** Capabilities: licence bits all clear unless a test has set the stand-in licensed. */
    private static byte[] capabilities() {
        byte[] bytes = new byte[CAPABILITY_BYTES];
        if (CoreStandIn.isLicensed()) {
            for (int bit = 0; bit < CAPABILITY_COUNT; bit++) {
                bytes[bit / 8] |= (byte) (1 << (bit % 8));
            }
        }
        return bytes;
    }

    private static String mpeg(String suffix) {
        return CoreAgent.MPEG + suffix + "." + STREAM;
    }

    private void initialValues() throws IOException {
        agent.put(CoreAgent.SYSTEM + "1.1.0", "Analysis core stand-in");
        agent.put(CoreAgent.SYSTEM + "1.11.0", "core " + id);
        agent.put(CoreAgent.SYSTEM + "1.14.0", 0);
        agent.compute(CoreAgent.SYSTEM + "6.1.0", () -> new OctetString(capabilities()));
        agent.put(mpeg("1.1.1.7"), TransportStreamFile.PACKET_SIZE);   // packet size
        agent.put(mpeg("1.1.1.10"), 0);                                  // transport stream bit rate
        agent.put(mpeg("1.1.1.12"), "");                                 // stream name
        agent.put(mpeg("1.1.1.16"), 0);                                  // maintenance mode
        agent.put(mpeg("1.1.1.17"), 0);                                  // region
        agent.put(mpeg("1.1.1.19"), MPEG_STANDARD_DVB);                  // standard
        agent.put(mpeg("1.1.1.13"), 0);                                  // chosen interface type
        agent.put(mpeg("1.1.1.21"), 0);                                  // scheduler enabled
        agent.put(mpeg("1.1.1.23"), "");                                 // schedule name
        agent.put(mpeg("1.1.1.29"), 0);                                  // hold-off enabled
        agent.put(mpeg("1.1.1.32"), 0);                                  // time stamping
        agent.put(mpeg("1.1.1.34"), 0);                                  // learn mode
        agent.put(mpeg("1.1.1.40"), 0);                                  // user permissions: none
        agent.put(mpeg("1.1.1.37"), 0);                                  // thumbnails enabled
        streamFacts(null);
        agent.put(mpeg("8.1.1.5"), "");                                  // configuration name
        agent.put(mpeg("8.1.1.4"), new OctetString(new byte[8]));        // slot copy time: never copied
        agent.put(CoreAgent.MPEG + "2.14.0", 0);                         // alarm outputs: none
        nominalParameters();
        kept.seed(agent);
    }

    /**
     * Factory default: the stream parameters (the test parameters and PCR filters of the settings
     * pages under it) back at their nominal values and the stream tests' alarm values and enable
     * states dropped (no trigger, enabled), here and at the manager, which keeps no value the
     * program set of them.
     */
    private void factoryDefault() {
        for (String column : new String[] {"9.1.1.3", "2.12.1.6", "2.12.1.7"}) kept.forget(CoreAgent.MPEG + column + "." + STREAM + ".");
        agent.removeAll(CoreAgent.MPEG + "2.12.1.6." + STREAM);
        agent.removeAll(CoreAgent.MPEG + "2.12.1.7." + STREAM);
        try {
            nominalParameters();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Stream parameters at the nominal values of parameters.xml. */
    private void nominalParameters() throws IOException {
        try (InputStream in = resource("parameters.xml")) {
            String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            int at = xml.indexOf("<StreamParameters>");
            int end = xml.indexOf("</StreamParameters>");
            while ((at = xml.indexOf("ID=\"PS", at)) >= 0 && at < end) {
                int idEnd = xml.indexOf('"', at + 6);
                int parameter = Integer.parseInt(xml.substring(at + 6, idEnd));
                int nominal = xml.indexOf("<Nominal>", idEnd);
                String value = xml.substring(nominal + 9, xml.indexOf("</Nominal>", nominal));
                agent.put(CoreAgent.MPEG + "9.1.1.3." + STREAM + "." + parameter, value);
                at = idEnd;
            }
        }
    }

    static InputStream resource(String name) throws IOException {
        InputStream in = Core.class.getResourceAsStream(name);
        if (in == null) throw new IOException("missing resource " + name);
        return in;
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<String, String>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            q.put(key, value);
        }
        return q;
    }

    static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void reply(HttpExchange ex, String xml) throws IOException {
        reply(ex, 200, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
    }

    static String attr(String value) {
        StringBuilder b = new StringBuilder();
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                default:
                    if (c < 0x20) b.append("&#").append((int) c).append(';');
                    else b.append(c);
            }
        }
        return b.toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            Map<String, String> q = query(ex);
            if (ex.getRequestMethod().equals("POST")) q.put(Pages.BODY, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String answer = answer(path, q);
            for (int i = 0; answer == null && i < pages.size(); i++) answer = pages.get(i).answer(path, q);
            if (answer == null) {
                byte[] file = file(path, q);
                for (int i = 0; file == null && i < pages.size(); i++) file = pages.get(i).file(path, q);
                if (file != null) {
                    reply(ex, 200, file);
                } else {
                    reply(ex, 404, new byte[0]);
                }
            } else {
                reply(ex, answer);
            }
            if (path.equals("cgi-bin/shutdown")) {
                onShutdown.run();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, new byte[0]);
        } finally {
            ex.close();
        }
    }

    /** Served files, or null. */
    private byte[] file(String path, Map<String, String> q) throws IOException {
        if (path.equals("cgi-bin/testfiletype")) {
            // read as plain text: the reply must start with the element, with no XML declaration
            return testFileType(new File(q.getOrDefault("path", ""))).getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("wmsm/scripts/")) {
            // the default script folder, as the program reads it when its scripts aren't local
            File script = new File(defaultScripts, path.substring("wmsm/scripts/".length()));
            return script.isFile() && defaultScripts.equals(script.getParentFile())
                    ? Files.readAllBytes(script.toPath()) : null;
        }
        if (path.equals("cgi-bin/transportpacketsearch")) {
            return transportPacket(parseLong(q.get("startindex"), 0), parseInt(q.get("pid"), -1), !"bwd".equals(q.get("dir")));
        }
        if (path.equals("cgi-bin/subtabledata")) {
            return subtableData(q.get("tableext"));
        }
        if (path.equals("wmsm/configuration/parameters.xml") || path.equals("wmsm/configuration/parametermap.xml")
                || path.equals("cgi-bin/textdictionary")) {
            try (InputStream in = resource(path.substring(path.lastIndexOf('/') + 1).replace("textdictionary", "textdictionary.xml"))) {
                return in.readAllBytes();
            }
        }
        return null;
    }

    /** The XML answer for a path, or null if the path is no page of this core. */
    private String answer(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "info":
                return "<DespinaStatus><swver>core stand-in 1.0</swver></DespinaStatus>";
            case "debug":
                return "<Debug/>";
            case "cgi-bin/getallpluginnames": {
                StringBuilder b = new StringBuilder("<plugins>");
                for (String p : PLUGINS) b.append("<plugin name=\"/").append(p).append("\"/>");
                for (Pages family : pages) {
                    for (String p : family.paths()) b.append("<plugin name=\"/").append(p).append("\"/>");
                }
                return b.append("</plugins>").toString();
            }
            case "cgi-bin/getscriptlocation":
                return "<scriptlocation path=\"" + attr(userScripts.getAbsolutePath()) + "\"/>";
            case "cgi-bin/getdefaultscriptlocation":
                return "<defaultscriptlocation path=\"" + attr(defaultScripts.getAbsolutePath()) + "\"/>";
            case "cgi-bin/teststructure":
                try (InputStream in = resource("teststructure.xml")) {
                    String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    return xml.substring(xml.indexOf("<TestGroups"));
                }
            case "cgi-bin/infostructure":
                return "<TestGroups xmlns=\"" + NS + "cgi-bin/teststructure\"/>";
            case "cgi-bin/getprogrambitratesscales": {
                StringBuilder b = new StringBuilder("<TimeScales xmlns=\"" + NS + "cgi-bin/getprogrambitratesscales\">");
                for (long[] scale : SCALES) {
                    b.append("<Scale Id=\"").append(scale[0]).append("\" Frequency=\"").append(scale[1])
                     .append("\" Length=\"").append(scale[2]).append("\" Samples=\"").append(scale[2] / scale[1]).append("\"/>");
                }
                return b.append("</TimeScales>").toString();
            }
            case "cgi-bin/getprogrambitrateshistories":
                return programBitrateHistories(parseLong(q.get("scale"), -1), parseLong(q.get("since"), 0));
            case "cgi-bin/eventstates":
                return eventStates();
            case "cgi-bin/boxeventstates":
                // this core names no box tests, so it has no box event states
                return "<EventStates xmlns=\"" + NS + "cgi-bin/eventstates\"/>";
            case "cgi-bin/gettriggersettings":
                return triggerSettings();
            case "cgi-bin/settriggersettings":
                return setTriggerSettings(q);
            case "cgi-bin/enablethumbnails":
                agent.put(mpeg("1.1.1.37"), 1);
                return "<Ok/>";
            case "cgi-bin/getmpestreamcount":
                return mpeStreamCount();
            case "cgi-bin/getmpestreams2":
                return mpeStreams();
            case "cgi-bin/transportpacketindices": {
                FileAnalysis a = analysis;
                long read = a == null ? 0 : a.read();
                return "<TsPacketIndices StartIndex=\"" + (read > 0 ? 0 : -1) + "\" EndIndex=\"" + (read - 1) + "\"/>";
            }
            case "cgi-bin/webserverdelay":
                if (q.containsKey("delay")) webServerDelay = Integer.parseInt(q.get("delay"));
                return "<WebServer Delay=\"" + webServerDelay + "\"></WebServer>";
            case "cgi-bin/shutdown":
                return "<Ok/>";
            case "cgi-bin/transportrate":
                rate = new RateMeasurement(new File(q.getOrDefault("path", "")), parseInt(q.get("pcrcount"), 0));
                return "<Ok/>";
            case "cgi-bin/transportrateprogress":
                return rate == null ? null : rate.progress();
            case "cgi-bin/canceltransportrate":
                rate = null;
                return "<Ok/>";
            case "cgi-bin/startfileanalysis":
                return startFileAnalysis(q);
            case "cgi-bin/fileanalysisprogress": {
                FileAnalysis a = analysis;
                return "<FileAnalysisProgress PercentComplete=\"" + (a == null ? 0 : a.percent()) + "\"/>";
            }
            case "cgi-bin/getplaycontrol": {
                FileAnalysis a = analysis;
                return "<PlayControl><PlayControlState State=\"" + (a == null ? "notstarted" : a.state())
                        + "\" EventID=\"" + (a == null ? MANUAL_BREAK : a.event()) + "\" PacketIndex=\"" + (a == null ? 0 : a.packet()) + "\"/>"
                        + "<PlayControlMode Mode=\"" + (a == null ? "deferred" : a.mode()) + "\"/></PlayControl>";
            }
            case "cgi-bin/pausefileanalysis":
                if (analysis != null) analysis.pause(true);
                return "<Ok/>";
            case "cgi-bin/resumefileanalysis":
                if (analysis != null) analysis.pause(false);
                return "<Ok/>";
            case "cgi-bin/stopfileanalysis":
                if (analysis != null) analysis.stop();
                return "<Ok/>";
            case "cgi-bin/pidvalues":
                return pidValues();
            case "cgi-bin/programvalues":
                return programValues();
            case "cgi-bin/encounteredpids":
                return encounteredPids();
            case "cgi-bin/tableserialnumbers":
                return tableSerialNumbers();
            case "cgi-bin/availablesubtables":
                return availableSubtables(parseInt(q.get("tableid"), -1));
            default:
                return null;
        }
    }

    /** The states settriggersettings takes, and the state the recorder then reports for each. */
    private static final Map<String, String> RECORD_STATES = new HashMap<String, String>();
    static {
        RECORD_STATES.put("idle", "idle");
        RECORD_STATES.put("armed", "armed");
        RECORD_STATES.put("record", "progress");
        RECORD_STATES.put("complete", "complete");
    }

    /**
     * Takes the recorder's settings as plain values: the state, and with it the trigger, trigger
     * time, file size, pre-trigger size, path, overwrite flag and PIDs. Arming refuses a size of
     * 0, a file that exists unless it is to be overwritten, and one that can't be written. The
     * real-time player (RealTimePages) writes the recording and moves its state and progress on.
     */
    private String setTriggerSettings(Map<String, String> q) {
        String state = RECORD_STATES.get(q.getOrDefault("state", ""));
        if (state == null) return "<REPLY>state</REPLY>";
        if (state.equals("armed")) {
            File file = new File(q.getOrDefault("path", ""));
            if (parseLong(q.get("filesize"), 0) <= 0) return "<REPLY>size</REPLY>";
            if (file.exists() && !"true".equals(q.get("overwrite"))) return "<REPLY>exists</REPLY>";
            if (!RealTimePages.writable(file)) return "<REPLY>open</REPLY>";
        }
        synchronized (triggerSettings) {
            for (String key : new String[] {"trigger", "time", "filesize", "pretrigger", "path", "overwrite", "pids"}) {
                if (q.containsKey(key)) triggerSettings.put(key, q.get(key));
            }
            triggerSettings.put("state", state);
            if (!state.equals("complete")) {
                triggerSettings.put("progress", "0");
                triggerSettings.remove("index");
                triggerSettings.remove("event");
            }
        }
        return "<REPLY>ok</REPLY>";
    }

    /** The recorder's status from its settings. */
    private String triggerSettings() {
        synchronized (triggerSettings) {
            return "<RecordingStatus><CurrentTime>" + System.currentTimeMillis() + "</CurrentTime>"
                    + "<Time>" + parseLong(triggerSettings.get("time"), 0) + "</Time>"
                    + "<State>" + triggerSettings.getOrDefault("state", "idle") + "</State>"
                    + "<Trigger>" + attr(triggerSettings.getOrDefault("trigger", "immediate")) + "</Trigger>"
                    + "<PreTriggerSize>" + parseLong(triggerSettings.get("pretrigger"), 0) + "</PreTriggerSize>"
                    + "<Progress>" + parseLong(triggerSettings.get("progress"), 0) + "</Progress>"
                    + "<FileSize>" + parseLong(triggerSettings.get("filesize"), 0) + "</FileSize>"
                    + "<FileName>" + attr(triggerSettings.getOrDefault("path", "")) + "</FileName><EventID>" + parseLong(triggerSettings.get("event"), 65535) + "</EventID>"
                    + "<PacketIndex PIV=\"" + triggerSettings.containsKey("index") + "\">"
                    + parseLong(triggerSettings.get("index"), 0) + "</PacketIndex>"
                    + "<PIDs>" + attr(triggerSettings.getOrDefault("pids", "")) + "</PIDs></RecordingStatus>";
        }
    }

    /** The analysed file's MPE streams, or none. */
    private List<TransportStreamFile.MpeStream> mpeStreamList() {
        FileAnalysis a = analysis;
        TransportStreamFile ts = a == null ? null : a.reported();
        return ts == null ? new ArrayList<TransportStreamFile.MpeStream>() : ts.getMpeStreams();
    }

    /** How many MPE streams the file carries, in all and per PID. */
    private String mpeStreamCount() {
        List<TransportStreamFile.MpeStream> streams = mpeStreamList();
        Map<Integer, Integer> perPid = new TreeMap<Integer, Integer>();
        for (TransportStreamFile.MpeStream m : streams) perPid.merge(m.pid, 1, Integer::sum);
        StringBuilder b = new StringBuilder("<MpeStreamsCount totalStreamCount=\"" + streams.size() + "\">");
        for (Map.Entry<Integer, Integer> e : perPid.entrySet()) {
            b.append("<MpeStreamCount pid=\"").append(e.getKey()).append("\" StreamCount=\"").append(e.getValue()).append("\"/>");
        }
        return b.append("</MpeStreamsCount>").toString();
    }

    /** The file's MPE streams by PID, each with its addresses, ports, bit rate over the file and bytes. */
    private String mpeStreams() {
        FileAnalysis a = analysis;
        TransportStreamFile ts = a == null ? null : a.reported();
        double seconds = ts == null ? 0 : ts.getDurationSeconds(a.rate(ts));
        Map<Integer, StringBuilder> perPid = new TreeMap<Integer, StringBuilder>();
        for (TransportStreamFile.MpeStream m : mpeStreamList()) {
            StringBuilder b = perPid.computeIfAbsent(m.pid, pid -> new StringBuilder());
            b.append(m.protocol == 6 ? "<TcpStream" : "<UdpStream")
             .append(" dstmac=\"").append(m.destinationMac).append("\" src=\"").append(m.source)
             .append("\" dst=\"").append(m.destination).append("\" ver=\"").append(m.version)
             .append("\" mc=\"").append(m.multicast).append("\" srcport=\"").append(m.sourcePort)
             .append("\" dstport=\"").append(m.destinationPort)
             .append("\" bitrate=\"").append(seconds > 0 ? Math.round(m.bytes * 8 / seconds) : 0)
             .append("\" TBC=\"").append(m.bytes).append("\"/>");
        }
        StringBuilder b = new StringBuilder("<MPEDATA>");
        for (Map.Entry<Integer, StringBuilder> e : perPid.entrySet()) {
            b.append("<MPEStream PID=\"").append(e.getKey()).append("\">").append(e.getValue()).append("</MPEStream>");
        }
        return b.append("</MPEDATA>").toString();
    }

    /**
     * What the stream's SNMP values say of the file's special PIDs: whether it carries DVB-T SFN
     * mega-frame initialisation packets, and the PID of its ISDB-T IIP packets (-1 for none). With
     * no file analysed, neither.
     */
    private void streamFacts(TransportStreamFile ts) {
        Map<Integer, TransportStreamFile.PidInfo> pids =
                ts == null ? new HashMap<Integer, TransportStreamFile.PidInfo>() : ts.getPids();
        agent.put(mpeg("3.4.1.14"), pids.containsKey(SFN_MIP_PID) ? 1 : 0);   // SFN exists
        agent.put(mpeg("1.1.1.25"), pids.containsKey(IIP_PID) ? IIP_PID : -1); // IIP PID
    }

    static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long parseLong(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double parseDouble(String s, double def) {
        try {
            return s == null ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String testFileType(File file) {
        if (!file.exists()) return "<NonExistentFile></NonExistentFile>";
        if (!file.isFile() || !file.canRead()) return "<NonReadableFile></NonReadableFile>";
        TransportStreamFile ts = new TransportStreamFile(file, index -> false);
        if (ts.isTransportStream()) return "<TSFile></TSFile>";
        if (ts.isPcap()) return "<PCAPFile></PCAPFile>";
        return "<UnknownFile></UnknownFile>";
    }

    private String startFileAnalysis(Map<String, String> q) {
        if (!CoreStandIn.isLicensed()) {
            return "<DongleFail reason=\"NoFileAnalysisLicence\"/>";
        }
        File file = new File(q.getOrDefault("path", ""));
        if (!file.exists()) return "<NonExistentFile/>";
        if (!file.isFile() || !file.canRead()) return "<NonReadableFile/>";
        FileAnalysis old = analysis;
        if (old != null) old.stop();
        FileAnalysis a = new FileAnalysis(file, parseDouble(q.get("bitrate"), 0));
        a.stopAt = parseLong(q.get("analysetopacketindex"), -1);
        analysis = a;
        agent.put(mpeg("1.1.1.12"), file.getName());
        streamFacts(null);
        a.start();
        return "<Ok/>";
    }

    /** A transport-rate measurement, run as it is asked for. */
    private static class RateMeasurement {
        private final TransportStreamFile ts;
        private final int pcrCount;

        RateMeasurement(File file, int pcrCount) {
            this.ts = new TransportStreamFile(file);
            this.pcrCount = pcrCount;
        }

        String progress() {
            double bps = ts.getPcrRate(pcrCount);
            boolean licensed = CoreStandIn.isLicensed();
            String status = (licensed && ts.isTransportStream() && bps > 0) ? "Success" : "Failure";
            String ns = NS + "cgi-bin/transportrateprogress";
            // the reason of a failure as the program words it: 5 no licence, 3 a file it can't read (missing or not readable),
            // 4 no transport packet sync found
            String reason = !licensed ? " TextId=\"5\"" : !ts.isReadable() ? " TextId=\"3\"" : !ts.isTransportStream() ? " TextId=\"4\"" : "";
            return "<TransportRateProgress xmlns=\"" + ns + "\" ProgressPercent=\"100\">"
                    + "<TransportRateStatus Status=\"" + status + "\"" + reason + "/>"
                    + "<Sync packetsize=\"" + TransportStreamFile.PACKET_SIZE + "\" state=\""
                    + (ts.isTransportStream() ? "Locked" : "Unlocked") + "\"/>"
                    + "<PCR BPS=\"" + (float) bps + "\" PcrCount=\"" + Math.min(ts.getPcrCount(), pcrCount > 0 ? pcrCount : Integer.MAX_VALUE) + "\"/>"
                    // no Timestamp element: 188-byte packets carry no arrival time stamps to measure a rate from
                    + "</TransportRateProgress>";
        }
    }

    /** One file analysis: the file is read on its own thread, which pause holds and stop ends. */
    class FileAnalysis implements TransportStreamFile.Pacer {
        /** The packets it analyses a millisecond: about 50 Mbit/s. */
        private static final int PACKETS_A_MILLISECOND = 33;
        private final File file;
        private final double givenRate;
        private final long total;
        private volatile long position;
        private volatile boolean paused;
        private volatile boolean stopped;
        /** A test set to pause has failed: the reading holds, and pauses once what it has read is reported. */
        private volatile boolean held;
        /** The packet index the program gave the analysis to stop (pause) at, or -1. */
        long stopAt = -1;
        /** The test it paused on (MANUAL_BREAK for none), and the packet index of that test's failure. */
        private volatile int pauseEvent = MANUAL_BREAK;
        private volatile long pausePacket;
        /** Each test's failures in the packets read so far, as the last snapshot gave them. */
        private final Map<Integer, Long> testFailures = new HashMap<Integer, Long>();
        private volatile TransportStreamFile result;
        /** What the packets read so far give, for the rest to report from until the result exists. */
        private volatile TransportStreamFile sofar;
        /** The file read, for pidvalues to report from before the rest reports from the result. */
        private volatile TransportStreamFile pids;
        /** How often pidvalues has answered. */
        private int pidReads;
        private final long startTime = System.currentTimeMillis();
        /** Per scale id: program number to {time stamp, bit/s} per period, once worked out. */
        private final Map<Long, Map<Integer, List<long[]>>> histories = new HashMap<Long, Map<Integer, List<long[]>>>();

        FileAnalysis(File file, double givenRate) {
            this.file = file;
            this.givenRate = givenRate;
            this.total = Math.max(1, file.length() / TransportStreamFile.PACKET_SIZE);
        }

        void start() {
            // the rate the program measured beforehand, until the file's own PCRs give it
            agent.put(mpeg("1.1.1.10"), (int) Math.round(givenRate));
            Thread snapshots = new Thread(this::snapshots, "core stand-in analysis so far");
            snapshots.setDaemon(true);
            Thread t = new Thread(() -> {
                TransportStreamFile ts = new TransportStreamFile(file, this, standard());
                try {
                    snapshots.interrupt();
                    snapshots.join();
                    // the triggers on the whole file too, so that a file read before its first snapshot pauses as well
                    pauseOnTest(ts);
                    report(ts);
                    soFar(ts);
                    synchronized (this) {
                        while (paused && !stopped) wait();
                    }
                } catch (InterruptedException e) {
                    return;
                }
                analysed(ts);
            }, "core stand-in analysis");
            t.setDaemon(true);
            snapshots.start();
            t.start();
        }

        /**
         * Until the reading ends, has the rest report from what the packets read so far give, as
         * real-time analysis does from the packets played so far: analysed again at most once a
         * SNAPSHOT while the file plays, and once more when it is paused.
         */
        private void snapshots() {
            try {
                for (long at = 0; ; ) {
                    Thread.sleep(SNAPSHOT);
                    long upTo = position;
                    if (upTo == at) continue;
                    TransportStreamFile ts = new TransportStreamFile(file, index -> index < upTo, standard());
                    pauseOnTest(ts);
                    report(ts);
                    soFar(ts);
                    at = upTo;
                }
            } catch (InterruptedException e) {
                // the reading has ended: the result follows
            }
        }

        /**
         * Has the rest report from ts, the packets read so far, and only then pauses where the
         * reading holds on a test's failure, so that the pause shows each failure up to it.
         */
        private void soFar(TransportStreamFile ts) {
            synchronized (histories) {
                histories.clear();
                sofar = ts;
            }
            synchronized (this) {
                paused |= held;
                held = false;
                notifyAll();
            }
        }

        /**
         * Holds the reading, to pause once ts is reported, while it plays, once a test whose alarm
         * value asks for it has failed in ts more often than in the last snapshot (or, at the
         * first, than in no packets): on that test, at the packet of the first such failure the
         * event log gives (where it stands for a failure without one). Failures read while it
         * stands paused count as seen, so a resume pauses again only on a later failure.
         */
        private void pauseOnTest(TransportStreamFile ts) {
            List<EventLog.Entry> log = EventLog.of(ts, rate(ts)).entries;
            EventLog.Entry failure = null;
            int test = 0;
            for (int t : TestStructure.tests()) {
                long n = 0;
                long seen = testFailures.getOrDefault(t, 0L);
                boolean pause = (agent.getInt(CoreAgent.MPEG + "2.12.1.6." + STREAM + "." + t, 0) & PAUSE_ON_FAILURE) != 0;
                for (EventLog.Entry e : log) {
                    if (TestStructure.state(t, event -> event == e.event ? FAILED : NOT_RUN) != FAILED) continue;
                    if (n++ == seen && pause && (failure == null || e.packet < failure.packet)) {
                        failure = e;
                        test = t;
                    }
                }
                testFailures.put(t, n);
            }
            synchronized (this) {
                if (failure == null || paused || held || stopped) return;
                pauseEvent = test;
                pausePacket = failure.packet >= 0 ? failure.packet : position;
                held = true;
            }
        }

        /**
         * Has pidvalues report from ts, for the rest to report from it next: the rate and then the
         * PIDs (the null PID's rate with them) are reported no later than the programs: they follow
         * once the rate has been read, and the PIDs twice (the program reads them again once it has
         * taken them in).
         */
        private void report(TransportStreamFile ts) throws InterruptedException {
            long set = System.currentTimeMillis();
            agent.put(mpeg("1.1.1.10"), (int) Math.round(rate(ts)));
            streamFacts(ts);
            agent.awaitRead(mpeg("1.1.1.10"), set, RATE_READ_WAIT);
            pids = ts;
            awaitPidReads();
        }

        /** Waits until pidvalues has answered from pids twice, for at most RATE_READ_WAIT ms. */
        private synchronized void awaitPidReads() throws InterruptedException {
            long end = System.currentTimeMillis() + RATE_READ_WAIT;
            for (long now = System.currentTimeMillis(); pidReads < 2 && now < end; now = System.currentTimeMillis()) {
                wait(end - now);
            }
        }

        /** What pidvalues and encounteredpids report from: the result, else the file once its rate has been read. */
        TransportStreamFile pids() {
            TransportStreamFile ts = result;
            return ts != null ? ts : pids;
        }

        /** What the rest reports from: the result, else what the packets read so far give. */
        TransportStreamFile reported() {
            TransportStreamFile ts = result;
            return ts != null ? ts : sofar;
        }

        /** Counts a read of pidvalues: the result waits for two. */
        synchronized void pidsRead() {
            pidReads++;
            notifyAll();
        }

        @Override
        public synchronized boolean proceed(long packetIndex) {
            position = packetIndex;
            if (packetIndex == stopAt) paused = true;
            try {
                // the file is analysed at a rate of its own, not at once, so that it plays and can be paused
                if (packetIndex % PACKETS_A_MILLISECOND == 0) wait(1);
                while ((paused || held) && !stopped) {
                    wait();
                }
            } catch (InterruptedException e) {
                return false;
            }
            return !stopped;
        }

        synchronized void pause(boolean pause) {
            paused = pause;
            held = false;
            pauseEvent = MANUAL_BREAK;
            notifyAll();
        }

        synchronized void stop() {
            stopped = true;
            notifyAll();
        }

        /** Reports from ts from now on, as real-time analysis does from the packets played so far. */
        void analysed(TransportStreamFile ts) {
            synchronized (histories) {
                histories.clear();
                result = ts;
            }
        }

        /** The play control mode getplaycontrol reports. */
        String mode() {
            return "deferred";
        }

        /** Packets analysed so far. */
        long read() {
            TransportStreamFile ts = result;
            return ts != null ? ts.getPacketCount() : position;
        }

        int percent() {
            if (result != null) return 100;
            return (int) Math.min(99, position * 100 / total);
        }

        String state() {
            if (result != null || stopped) return "stop";
            return paused ? (arrived() ? "arrivedatpacket" : "pause") : "play";
        }

        /** The event id getplaycontrol gives: play-to-packet, the test it paused on, else a manual break. */
        int event() {
            return arrived() ? PLAY_TO_PACKET : pauseEvent;
        }

        /** The packet index getplaycontrol gives: that test's failure's, else where it stands. */
        long packet() {
            return pauseEvent != MANUAL_BREAK ? pausePacket : position;
        }

        /** Whether it stands paused at the packet index the program gave it to stop at. */
        boolean arrived() {
            return paused && position == stopAt;
        }

        /** The file's rate from its PCRs, else the rate the program gave. */
        double rate(TransportStreamFile ts) {
            double bps = ts.getPcrRate(0);
            return bps > 0 ? bps : givenRate;
        }
    }

    /** Rate of a PID in bit/s over the whole file. */
    private static long pidRate(TransportStreamFile ts, double seconds, long packets) {
        return seconds > 0 ? Math.round(packets * TransportStreamFile.PACKET_SIZE * 8 / seconds) : 0;
    }

    /** A rate limit the program has set over SNMP for a PID or program (row index + 1), else def. */
    private int limit(String column, int index, int def) {
        return agent.getInt(CoreAgent.MPEG + column + "." + STREAM + "." + (index + 1), def);
    }

    /** Clears the limits of the columns once the program has set the trigger, as its Clear limits asks. */
    private void clearLimits(String trigger, String... columns) {
        if (agent.getInt(CoreAgent.MPEG + trigger + "." + STREAM, 0) != 1) return;
        agent.put(CoreAgent.MPEG + trigger + "." + STREAM, 0);
        for (String column : columns) agent.removeAll(CoreAgent.MPEG + column + "." + STREAM);
    }

    /** A limit element, given only where the program has set it: the default PID's stands for the rest. */
    private String limitElement(String name, String column, int pid) {
        int value = limit(column, pid, Integer.MIN_VALUE);
        return value == Integer.MIN_VALUE ? "" : "<" + name + " value=\"" + value + "\"/>";
    }

    private String pidValues() throws IOException {
        String ns = NS + "cgi-bin/pidvalues";
        clearLimits("3.1.1.2", "3.2.1.6", "3.2.1.7");
        StringBuilder b = new StringBuilder("<PidValues xmlns=\"" + ns + "\">");
        // no limits until the program sets them: minimum 0, maximum -1 (none)
        b.append("<Pid id=\"8192\" default=\"true\">")
         .append("<Rate value=\"0\"/><MinRate value=\"0\"/><MaxRate value=\"0\"/>")
         .append("<MinLimit value=\"0\"/><MaxLimit value=\"-1\"/>")
         .append("<RecordMinMaxRatesEnabled value=\"false\"/><Scrambled value=\"false\"/>")
         .append("<UnrefPIDTestEnabled value=\"false\"/><PIDUnreferenced value=\"false\"/>")
         .append("<Variability value=\"0\"/><VariabilityLimit value=\"0\"/>")
         .append("<ForceListPresence value=\"false\"/><ISDBTLayer value=\"0\"/>")
         .append("<MeanPIDBitrate value=\"0\"/><CarriesPTS value=\"false\"/><CarriesPCR value=\"false\"/>")
         .append("<ContinuityCountErrors value=\"0\"/><ClosedCaptioning value=\"0\"/>")
         .append("</Pid>");
        FileAnalysis a = analysis;
        TransportStreamFile ts = a == null ? null : a.pids();
        if (ts != null) {
            a.pidsRead();
            double seconds = ts.getDurationSeconds(a.rate(ts));
            TreeSet<Integer> referenced = referencedPids(ts);
            StreamTiming timing = a.rate(ts) > 0 ? StreamTiming.of(ts, a.rate(ts)) : null;
            for (TransportStreamFile.PidInfo p : ts.getPids().values()) {
                long r = pidRate(ts, seconds, p.packets);
                // lowest and highest over the bitrate graph's intervals; the mean where there are none
                long[] mm = timing == null ? null : timing.minMax(java.util.Collections.singleton(p.pid));
                b.append("<Pid id=\"").append(p.pid).append("\">")
                 .append("<Rate value=\"").append(r).append("\"/>")
                 .append("<MinRate value=\"").append(mm == null ? r : mm[0]).append("\"/>")
                 .append("<MaxRate value=\"").append(mm == null ? r : mm[1]).append("\"/>")
                 .append(limitElement("MinLimit", "3.2.1.6", p.pid))
                 .append(limitElement("MaxLimit", "3.2.1.7", p.pid))
                 .append("<Scrambled value=\"").append(p.scrambled).append("\"/>")
                 .append("<PIDUnreferenced value=\"").append(!referenced.contains(p.pid)).append("\"/>")
                 .append("<MeanPIDBitrate value=\"").append(r).append("\"/>")
                 .append("<CarriesPTS value=\"").append(p.carriesPts).append("\"/>")
                 .append("<CarriesPCR value=\"").append(p.carriesPcr).append("\"/>")
                 .append("<ContinuityCountErrors value=\"").append(p.ccErrors).append("\"/>")
                 .append(EventLog.of(ts, a.rate(ts)).pidTests(ts, p.pid, this::enabled))
                 .append("</Pid>");
            }
        }
        return b.append("</PidValues>").toString();
    }

    /** PIDs the PAT and PMTs name, with the reserved ones below 0x20 and the null PID. */
    private static TreeSet<Integer> referencedPids(TransportStreamFile ts) {
        TreeSet<Integer> pids = new TreeSet<Integer>();
        for (int pid = 0; pid < 0x20; pid++) pids.add(pid);
        pids.add(0x1fff);
        for (TransportStreamFile.Program p : ts.getPrograms().values()) {
            pids.add(p.pmtPid);
            if (p.pcrPid >= 0) pids.add(p.pcrPid);
            pids.addAll(p.streams.keySet());
        }
        return pids;
    }

    /**
     * Each program's rates over its PMT, PCR and stream PIDs, its limits (minimum 0 and maximum -1,
     * none, until the program sets them) and its state: failed where its PMT never came, else passed.
     */
    private String programValues() throws IOException {
        String ns = NS + "cgi-bin/programvalues";
        clearLimits("3.1.1.3", "3.3.1.6", "3.3.1.7");
        StringBuilder b = new StringBuilder("<ProgramValues xmlns=\"" + ns + "\">");
        FileAnalysis a = analysis;
        TransportStreamFile ts = a == null ? null : a.reported();
        if (ts != null) {
            double seconds = ts.getDurationSeconds(a.rate(ts));
            StreamTiming timing = a.rate(ts) > 0 ? StreamTiming.of(ts, a.rate(ts)) : null;
            for (TransportStreamFile.Program p : ts.getPrograms().values()) {
                TreeSet<Integer> pids = StreamTiming.programPids(p);
                long packets = 0;
                for (int pid : pids) {
                    TransportStreamFile.PidInfo info = ts.getPids().get(pid);
                    if (info != null) packets += info.packets;
                }
                long r = pidRate(ts, seconds, packets);
                long[] mm = timing == null ? null : timing.minMax(pids);
                b.append("<Program id=\"").append(p.number).append("\">")
                 .append("<Rate value=\"").append(r).append("\"/>")
                 .append("<MinRate value=\"").append(mm == null ? r : mm[0]).append("\"/>")
                 .append("<MaxRate value=\"").append(mm == null ? r : mm[1]).append("\"/>")
                 .append("<MinLimit value=\"").append(limit("3.3.1.6", p.number, 0)).append("\"/>")
                 .append("<MaxLimit value=\"").append(limit("3.3.1.7", p.number, -1)).append("\"/>")
                 .append("<MeanBitrate value=\"").append(r).append("\"/>")
                 .append("<State value=\"").append(hasSection(ts, p.pmtPid, 0x02) ? PASSED : FAILED).append("\"/>")
                 .append("</Program>");
            }
        }
        return b.append("</ProgramValues>").toString();
    }

    private String encounteredPids() {
        String ns = NS + "cgi-bin/encounteredpids";
        StringBuilder b = new StringBuilder("<PIDs xmlns=\"" + ns + "\">");
        FileAnalysis a = analysis;
        TransportStreamFile ts = a == null ? null : a.pids();
        if (ts != null) {
            for (int pid : ts.getPids().keySet()) {
                b.append("<PID id=\"").append(pid).append("\"/>");
            }
        }
        return b.append("</PIDs>").toString();
    }

    /**
     * Name and key fields (table_id, the extension, then original_network_id or etm_id) of the tables
     * this core names; a section of any other table id is reported under its id, keyed by table_id and
     * table_id_extension.
     */
    private static final Map<Integer, String[]> TABLES = new HashMap<Integer, String[]>();
    static {
        TABLES.put(0x00, new String[] {"PAT", "table_id", "transport_stream_id"});
        TABLES.put(0x01, new String[] {"CAT", "table_id", "table_id_extension"});
        TABLES.put(0x02, new String[] {"PMT", "table_id", "program_number"});
        TABLES.put(0x40, new String[] {"NIT", "table_id", "network_id"});
        TABLES.put(0x41, TABLES.get(0x40));
        TABLES.put(0x42, new String[] {"SDT", "table_id", "transport_stream_id", "original_network_id"});
        TABLES.put(0x46, TABLES.get(0x42));
        TABLES.put(0x4a, new String[] {"BAT", "table_id", "bouquet_id"});
        for (int id = 0x4e; id <= 0x6f; id++) TABLES.put(id, new String[] {"EIT", "table_id", "service_id"});
        TABLES.put(0x70, new String[] {"TDT", "table_id", "table_id_extension"});
        TABLES.put(0x73, new String[] {"TOT", "table_id", "table_id_extension"});
        TABLES.put(0xc7, new String[] {"MGT", "table_id", "table_id_extension"});
        TABLES.put(0xc8, new String[] {"VCT", "table_id", "transport_stream_id"});
        TABLES.put(0xc9, TABLES.get(0xc8));
        TABLES.put(0xcb, new String[] {"EIT", "table_id", "source_id"});
        TABLES.put(0xcc, new String[] {"ETT", "table_id", "table_id_extension", "etm_id"});
        TABLES.put(0xcd, new String[] {"STT", "table_id", "table_id_extension"});
    }

    private String[] table(int tableId) {
        // the ids from 0xC7 name ATSC's tables only under ATSC (ISDB's LDT and CDT have two of them)
        String[] table = tableId < 0xc7 || standard() == MPEG_STANDARD_ATSC ? TABLES.get(tableId) : null;
        return table != null ? table
                : new String[] {String.format("table_id 0x%02X", tableId), "table_id", "table_id_extension"};
    }

    /** The subtable's key values in the order of its table's key fields, dotted. */
    private static String keyValues(TransportStreamFile.Section s, int fields) {
        String id = s.tableId + "." + s.tableIdExtension;
        if (fields > 2) id += "." + (s.etmId >= 0 ? s.etmId : s.data.length > 9 ? ((s.data[8] & 0xff) << 8) | (s.data[9] & 0xff) : 0);
        return id;
    }

    /**
     * The file's subtables (sections sharing PID, table id, extension and an ETT's ETM_id) in order of
     * arrival; the serial number of each is its place in that order, from 1.
     */
    private List<List<TransportStreamFile.Section>> subtables() {
        List<List<TransportStreamFile.Section>> list =
                new ArrayList<List<TransportStreamFile.Section>>();
        FileAnalysis a = analysis;
        TransportStreamFile ts = a == null ? null : a.reported();
        if (ts == null) return list;
        Map<String, List<TransportStreamFile.Section>> byKey =
                new LinkedHashMap<String, List<TransportStreamFile.Section>>();
        for (TransportStreamFile.Section s : ts.getSections()) {
            String key = s.pid + "." + s.tableId + "." + s.tableIdExtension + "." + s.etmId;
            List<TransportStreamFile.Section> l = byKey.get(key);
            if (l == null) {
                l = new ArrayList<TransportStreamFile.Section>();
                byKey.put(key, l);
                list.add(l);
            }
            l.add(s);
        }
        return list;
    }

    private static String subtableId(TransportStreamFile.Section s) {
        return subtableId(s.tableId, s.pid, s.tableIdExtension, s.etmId);
    }

    /** A subtable's id: "table id.PID.extension", and an ETT's ETM_id (etmId -1 for other tables). */
    static String subtableId(long tableId, long pid, long extension, long etmId) {
        return tableId + "." + pid + "." + extension + (etmId < 0 ? "" : "." + etmId);
    }

    private String tableSerialNumbers() {
        StringBuilder b = new StringBuilder("<TableSerialNumbers>");
        Map<Integer, Integer> serials = new TreeMap<Integer, Integer>();
        int serial = 0;
        for (List<TransportStreamFile.Section> l : subtables()) {
            serials.put(l.get(0).tableId, ++serial);
        }
        for (Map.Entry<Integer, Integer> e : serials.entrySet()) {
            b.append("<Table ID=\"").append(e.getKey()).append("\" SerialNumber=\"").append(e.getValue()).append("\"/>");
        }
        return b.append("</TableSerialNumbers>").toString();
    }

    private String availableSubtables(int tableId) {
        if (tableId < 0 || tableId > 0xfe) return "<Error/>";
        String[] table = table(tableId);
        StringBuilder b = new StringBuilder("<TableInfo TableId=\"" + tableId + "\" TableName=\"" + table[0] + "\">");
        b.append("<SubtableIdKeys>");
        for (int key = 1; key < table.length; key++) {
            b.append("<SubtableId Key=\"").append(key - 1).append("\">").append(table[key]).append("</SubtableId>");
        }
        b.append("</SubtableIdKeys>");
        b.append("<Subtables>");
        int serial = 0;
        for (List<TransportStreamFile.Section> l : subtables()) {
            serial++;
            TransportStreamFile.Section first = l.get(0);
            if (first.tableId != tableId) continue;
            b.append("<Subtable PID=\"").append(first.pid).append("\" ID=\"").append(keyValues(first, table.length - 1))
             .append("\" DespinaSubtableID=\"").append(subtableId(first))
             .append("\" CurrentSerialNumber=\"").append(serial)
             .append("\" VersionNumber=\"").append(first.version)
             .append("\" CurrentSectionCount=\"").append(l.size()).append("\"/>");
        }
        return b.append("</Subtables></TableInfo>").toString();
    }

    /** The sections of the subtable named by tableext, back to back; null if there is none. */
    private byte[] subtableData(String id) {
        for (List<TransportStreamFile.Section> l : subtables()) {
            if (subtableId(l.get(0)).equals(id)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (TransportStreamFile.Section s : l) out.write(s.data, 0, s.data.length);
                return out.toByteArray();
            }
        }
        return null;
    }

    /**
     * One packet as the program reads it: a length byte, the packet index in that many bytes (most
     * significant first), then the 188 packet bytes. With a PID, the nearest packet of that PID
     * from the index on, forward or back; null (not found) if there is none among those analysed.
     */
    private byte[] transportPacket(long start, int pid, boolean forward) throws IOException {
        FileAnalysis a = analysis;
        long last = a == null ? -1 : a.read() - 1;
        if (a == null || (pid < 0 && (start < 0 || start > last))) return null;
        Object[] found = TransportStreamFile.findPacket(a.file, pid, forward ? start : Math.min(start, last), forward, last);
        if (found == null) return null;
        long index = (Long) found[0];
        byte[] packet = (byte[]) found[1];
        byte[] reply = new byte[1 + 8 + packet.length];
        reply[0] = 8;
        for (int i = 0; i < 8; i++) reply[1 + i] = (byte) (index >>> (56 - 8 * i));
        System.arraycopy(packet, 0, reply, 9, packet.length);
        return reply;
    }

    /**
     * Each program's bit rate over each period of the scale, the file's packets placed in time by
     * the file's rate; sample times count from the start of the analysis. Only samples after since,
     * at most MAX_SAMPLES a program.
     */
    private String programBitrateHistories(long scaleId, long since) throws IOException {
        String ns = NS + "cgi-bin/getprogrambitrateshistories";
        FileAnalysis a = analysis;
        TransportStreamFile ts = a == null ? null : a.reported();
        long[] scale = null;
        for (long[] s : SCALES) if (s[0] == scaleId) scale = s;
        Map<Integer, List<long[]>> history = null;
        if (ts != null && scale != null && a.rate(ts) > 0) {
            synchronized (a.histories) {
                history = a.histories.get(scaleId);
                if (history == null) {
                    history = bitrates(ts, a.rate(ts), scale[1], a.startTime);
                    a.histories.put(scaleId, history);
                }
            }
        }
        StringBuilder body = new StringBuilder();
        long latest = since;
        boolean more = false;
        if (history != null) {
            body.append("<History Scale=\"").append(scaleId).append("\">");
            for (Map.Entry<Integer, List<long[]>> e : history.entrySet()) {
                body.append("<Measurement ID=\"").append(e.getKey()).append("\">");
                int n = 0;
                for (long[] sample : e.getValue()) {
                    if (sample[0] <= since) continue;
                    if (n++ == MAX_SAMPLES) {
                        more = true;
                        break;
                    }
                    body.append("<Sample Val=\"").append(sample[1]).append("\" ts=\"").append(sample[0]).append("\"/>");
                    latest = Math.max(latest, sample[0]);
                }
                body.append("</Measurement>");
            }
            body.append("</History>");
        }
        return "<Histories xmlns=\"" + ns + "\" latest=\"" + latest + "\" MoreSamplesAvailable=\"" + (more ? 1 : 0) + "\">"
                + body + "</Histories>";
    }

    /** Reads the file's PIDs again and sums each program's packets per period. */
    private static Map<Integer, List<long[]>> bitrates(TransportStreamFile ts, double rate, long period, long start)
            throws IOException {
        Map<Integer, Integer> owner = new HashMap<Integer, Integer>();   // PID -> program (first one that names it)
        Map<Integer, List<long[]>> history = new TreeMap<Integer, List<long[]>>();
        for (TransportStreamFile.Program p : ts.getPrograms().values()) {
            history.put(p.number, new ArrayList<long[]>());
            owner.putIfAbsent(p.pmtPid, p.number);
            if (p.pcrPid >= 0) owner.putIfAbsent(p.pcrPid, p.number);
            for (int pid : p.streams.keySet()) owner.putIfAbsent(pid, p.number);
        }
        double packetSeconds = TransportStreamFile.PACKET_SIZE * 8 / rate;
        long perPeriod = Math.max(1, (long) (period / packetSeconds));
        long packets = ts.getPacketCount();
        Map<Integer, long[]> counts = new HashMap<Integer, long[]>();
        for (int program : history.keySet()) counts.put(program, new long[(int) ((packets + perPeriod - 1) / perPeriod)]);
        byte[] p = new byte[TransportStreamFile.PACKET_SIZE];
        try (InputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(ts.getFile()), 1 << 16)) {
            for (long i = 0; i < packets && in.readNBytes(p, 0, p.length) == p.length; i++) {
                Integer program = owner.get(((p[1] & 0x1f) << 8) | (p[2] & 0xff));
                if (program != null) counts.get(program)[(int) (i / perPeriod)]++;
            }
        }
        for (Map.Entry<Integer, long[]> e : counts.entrySet()) {
            long[] c = e.getValue();
            for (int b = 0; b < c.length; b++) {
                long inPeriod = Math.min(perPeriod, packets - b * perPeriod);
                double seconds = inPeriod * packetSeconds;
                long end = start + Math.round((b * perPeriod + inPeriod) * packetSeconds * 1000);
                history.get(e.getKey()).add(new long[] {end, Math.round(c[b] * TransportStreamFile.PACKET_SIZE * 8 / seconds)});
            }
        }
        return history;
    }

    /** A stream test's enable as the program sets it: 1 enabled (unless switched off), 0 disabled. */
    int enabled(int event) {
        return agent.getInt(CoreAgent.MPEG + "2.12.1.7." + STREAM + "." + event, 1);
    }

    /**
     * One EvSt per test event of the test structure: failed or passed where the file shows it
     * plainly, with the failure count; not run for the rest and until the first packets read are
     * analysed. A test with sub-tests takes the worst state of itself and its sub-tests.
     * Enabled unless the program has switched the event off, and then disabled whatever it fails.
     */
    private String eventStates() throws IOException {
        String ns = NS + "cgi-bin/eventstates";
        FileAnalysis a = analysis;
        TransportStreamFile ts = a == null ? null : a.reported();
        StringBuilder b = new StringBuilder("<EventStates xmlns=\"" + ns + "\">");
        String xml;
        try (InputStream in = resource("teststructure.xml")) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (int at = 0; (at = xml.indexOf("EventID=\"", at)) >= 0; ) {
            int end = xml.indexOf('"', at + 9);
            int event = Integer.parseInt(xml.substring(at + 9, end), 16);
            at = end;
            long failures = ts == null ? -1 : failures(ts, a.rate(ts), event);
            int enabled = enabled(event);
            int state = enabled == 0 ? DISABLED : TestStructure.state(event, test -> {
                long n = ts == null ? -1 : failures(ts, a.rate(ts), test);
                return n < 0 ? NOT_RUN : n > 0 ? FAILED : PASSED;
            });
            b.append("<EvSt ID=\"").append(event).append("\" ST=\"").append(state)
             .append("\" AL=\"").append(agent.getInt(CoreAgent.MPEG + "2.12.1.6." + STREAM + "." + event, 0))
             .append("\" FC=\"").append(Math.max(0, failures)).append("\" EN=\"").append(enabled).append("\"/>");
        }
        // a status, not a test: the core has a transport stream once it has read packets of one
        boolean available = a != null && a.read() > 0 && (ts == null || ts.isTransportStream());
        b.append("<EvSt ID=\"").append(TS_AVAILABLE).append("\" ST=\"").append(available ? PASSED : FAILED)
         .append("\" AL=\"0\" FC=\"0\" EN=\"1\"/>");
        // a status: this core keeps up with the file it reads, so its stream processing is never strained
        b.append("<EvSt ID=\"").append(STRAINED).append("\" ST=\"").append(PASSED).append("\" AL=\"0\" FC=\"0\" EN=\"1\"/>");
        b.append(pages(TestPages.class).rfEventStates());   // the input card's RF tests
        return b.append("</EventStates>").toString();
    }

    /** How often the file fails the test of the event; -1 where this core doesn't run it. */
    static long failures(TransportStreamFile ts, double rate, int event) {
        Map<Integer, TransportStreamFile.PidInfo> pids = ts.getPids();
        switch (event) {
            case 0x3011:   // TS sync loss
                return ts.isTransportStream() ? 0 : 1;
            case 0x3012:   // sync byte error
                return ts.getSyncErrors();
            case 0x3014: { // continuity count error
                long n = 0;
                for (TransportStreamFile.PidInfo p : pids.values()) n += p.ccErrors;
                return n;
            }
            case 0x3018:   // PAT error: no PAT on PID 0, or a scrambled one
                return !hasSection(ts, 0, 0x00) || pids.get(0).scrambled ? 1 : 0;
            case 0x3019: { // PMT error: a program whose PMT never came
                long n = 0;
                for (TransportStreamFile.Program p : ts.getPrograms().values()) {
                    if (!hasSection(ts, p.pmtPid, 0x02)) n++;
                }
                return n;
            }
            case 0x3016: { // PID error: a PID a PMT names that the file doesn't carry
                long n = 0;
                for (TransportStreamFile.Program p : ts.getPrograms().values()) {
                    for (int pid : p.streams.keySet()) if (!pids.containsKey(pid)) n++;
                }
                return n;
            }
            case 0x3021:   // transport error
                return ts.getTransportErrors();
            case 0x3022:   // CRC error
                return ts.getCrcErrors();
            case 0x3150:   // PCR repetition error: PCRs further apart than the repetition allows
            case 0x3040:   // PCR overall jitter, frequency offset, drift rate
            case 0x3041:
            case 0x3042:
                return EventLog.of(ts, rate).count(event);
            case 0x3026: { // CAT error: scrambled packets without a CAT
                boolean scrambled = false;
                for (TransportStreamFile.PidInfo p : pids.values()) scrambled |= p.scrambled;
                return scrambled && !pids.containsKey(1) ? 1 : 0;
            }
            default:
                return -1;
        }
    }

    static boolean hasSection(TransportStreamFile ts, int pid, int tableId) {
        for (TransportStreamFile.Section s : ts.getSections()) {
            if (s.pid == pid && s.tableId == tableId) return true;
        }
        return false;
    }
}
