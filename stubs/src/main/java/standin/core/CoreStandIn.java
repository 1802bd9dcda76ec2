// Stands in for the analysis core (a native engine that can't be had here): its core manager, an
// HTTP service on 127.0.0.1 that starts, lists and stops cores and leases ports for them.
package standin.core;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.TreeMap;

/**
 * Usage: CoreStandIn [managerHttpPort [snmpPort [signal.ts]]] (defaults 15700 and 1161; 0 takes a
 * free port). The transport-stream file, if given, is the signal on the cores' input interfaces.
 * The first core started gets the given SNMP port, later ones free ports; each core's HTTP port is
 * a free one.
 */
public class CoreStandIn {
    public static final int DEFAULT_MANAGER_PORT = 15700;
    public static final int DEFAULT_SNMP_PORT = 1161;
    private static final String NS = "http://tortarix.com/vbu/mpeg/core/";

    private static volatile boolean licensed = false;

    private final HttpServer http;
    private final int snmpPort;
    private final File signal;
    private final Map<Integer, Core> cores = new TreeMap<Integer, Core>();
    private final Map<Integer, Integer> reserved = new TreeMap<Integer, Integer>();
    private int nextId = 1;
    /** What the manager keeps between its cores, and the host's cards they all share. */
    private final KeptSettings kept;

    public static void main(String[] args) throws IOException {
        int managerPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_MANAGER_PORT;
        int snmpPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_SNMP_PORT;
        File signal = args.length > 2 ? new File(args[2]) : null;
        CoreStandIn standIn = new CoreStandIn(managerPort, snmpPort, signal);
        System.out.println("core stand-in: core manager on 127.0.0.1:" + standIn.getManagerPort()
                + ", first core's SNMP agent on 127.0.0.1:" + snmpPort);
    }

    /**
     * Whether the cores answer licensed: Capabilities bits set and file analysis allowed. Only a
     * test's own call sets it; the stand-in starts unlicensed.
     */
    public static void setLicensed(boolean value) {
        licensed = value;
    }

    static boolean isLicensed() {
        return licensed;
    }

    public CoreStandIn(int managerPort, int snmpPort) throws IOException {
        this(managerPort, snmpPort, null);
    }

    /** With signal, a transport-stream file, as what the cores' interfaces receive (null for none). */
    public CoreStandIn(int managerPort, int snmpPort, File signal) throws IOException {
        this.snmpPort = snmpPort;
        this.kept = new KeptSettings();
        this.signal = signal;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), managerPort), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getManagerPort() {
        return http.getAddress().getPort();
    }

    /** Stops the manager and every core it started. */
    public synchronized void stop() {
        for (Core core : cores.values()) core.stop();
        cores.clear();
        http.stop(0);
    }

    private synchronized Core startCore() throws IOException {
        int id = nextId++;
        Core core = new Core(id, 0, cores.isEmpty() && id == 1 ? snmpPort : 0, () -> stopCore(id), kept);
        core.setSignal(signal);
        cores.put(id, core);
        return core;
    }

    private void stopCore(int id) {
        Core core;
        synchronized (this) {
            core = cores.remove(id);
            if (core != null) {
                int owner = core.getHttpPort();
                reserved.values().removeIf(o -> o == owner);
            }
        }
        if (core != null) core.stop();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            Map<String, String> q = Core.query(ex);
            String answer;
            switch (path) {
                case "version":
                    answer = "<CoreManagerVersion>core stand-in 1.0</CoreManagerVersion>";
                    break;
                case "listcores":
                    answer = listCores();
                    break;
                case "startupcore":
                    try {
                        Core core = startCore();
                        answer = "<Succeeded Id=\"" + core.getId() + "\" HttpPort=\"" + core.getHttpPort()
                                + "\" SnmpPort=\"" + core.getSnmpPort() + "\"/>";
                    } catch (IOException e) {
                        answer = "<Failed Reason=\"" + Core.attr(String.valueOf(e.getMessage())) + "\"/>";
                    }
                    break;
                case "reserveport":
                    answer = reservePort(Integer.parseInt(q.getOrDefault("owner", "0")));
                    break;
                case "releaseport":
                    synchronized (this) {
                        reserved.remove(Integer.parseInt(q.getOrDefault("port", "0")));
                    }
                    answer = "<Ok/>";
                    break;
                default:
                    answer = null;
            }
            if (answer == null) {
                Core.reply(ex, 404, new byte[0]);
            } else {
                Core.reply(ex, answer);
            }
        } finally {
            ex.close();
        }
    }

    private synchronized String listCores() {
        StringBuilder b = new StringBuilder("<Cores xmlns=\"" + NS + "listcores\">");
        for (Core core : cores.values()) {
            b.append("<Core process=\"").append(core.getId()).append("\" httpPort=\"").append(core.getHttpPort())
             .append("\" snmpPort=\"").append(core.getSnmpPort()).append("\"/>");
        }
        return b.append("</Cores>").toString();
    }

    /** Leases a free local port to the core whose HTTP port is owner. */
    private synchronized String reservePort(int owner) throws IOException {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        reserved.put(port, owner);
        return "<Reserved xmlns=\"" + NS + "reserveport\" port=\"" + port + "\"/>";
    }
}
