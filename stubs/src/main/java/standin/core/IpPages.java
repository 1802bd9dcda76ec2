// Stands in for the analysis core's IP input (a network card, a device that can't be had here):
// its settings as SNMP values, its multicasts and aliases. The signal file is carried as one UDP
// flow to a multicast group, as data only (no traffic is sent); the card's name, addresses and that
// flow's group and port are a device's plain values, kept as a client sets them.
package standin.core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.snmp4j.smi.IpAddress;

/**
 * The IP card's settings (SNMP); its real-time browse, IP address and multicast membership; and the
 * files of its GigE CIP card's IP side (aliases, session tests, multicast database), kept as sent.
 */
class IpPages implements Pages {
    private static final String NS = "http://tortarix.com/vbu/mpeg/core/cgi-bin/";
    private static final String NIC = CoreAgent.MPEG + "1.15.";
    /** The flow the signal arrives in: {group, port}. */
    static final String[] FLOW = {"239.1.1.1", "5000"};

    private final Core core;
    /** The groups joined, the aliases added and the files uploaded, as the host's card holds them. */
    private final List<String[]> multicasts;
    private final List<String[]> aliases;
    private final Map<String, String> files;
    /** When the real-time IP browse started (ms), or 0 while it isn't browsing. */
    private long browseStarted;
    private double signalRate = -1;

    IpPages(Core core) {
        this.core = core;
        KeptSettings cards = core.kept();
        multicasts = cards.multicasts;
        aliases = cards.aliases;
        files = cards.files;
        CoreAgent agent = core.getAgent();
        String s = ".1";   // stream 1
        agent.put(NIC + "3.1.3" + s + ".1", "eth1");                       // device name
        agent.put(NIC + "3.1.4" + s + ".1", "Analysis network card");      // device description
        agent.put(NIC + "3.1.5" + s + ".1", new IpAddress("127.0.0.1"));   // device address
        agent.put(NIC + "3.1.6" + s + ".1", 0);                            // address read-only: no
        agent.put(NIC + "1.1.2" + s, "Default");                           // current setting name
        agent.put(NIC + "1.1.3" + s, 1);                                   // index a new setting gets
        String row = s + ".1";
        agent.put(NIC + "2.1.3" + row, "Default");                         // setting name
        agent.put(NIC + "2.1.4" + row, "eth1");                            // its device
        agent.put(NIC + "2.1.5" + row, new IpAddress("0.0.0.0"));          // source address: any
        agent.put(NIC + "2.1.6" + row, new IpAddress(FLOW[0]));            // destination address
        agent.put(NIC + "2.1.7" + row, 0);                                 // source port: any
        agent.put(NIC + "2.1.8" + row, Integer.parseInt(FLOW[1]));         // destination port
        agent.put(NIC + "2.1.9" + row, 0);                                 // RTP: no
        agent.put(NIC + "2.1.10" + row, 0);                                // passive mode: no
        agent.put(NIC + "2.1.11" + row, new IpAddress("127.0.0.1"));       // card address
        agent.put(NIC + "2.1.12" + row, new IpAddress("255.0.0.0"));       // subnet mask
        agent.put(NIC + "2.1.13" + row, new IpAddress("127.0.0.1"));       // gateway
        agent.put(NIC + "2.1.14" + row, 0);                                // IGMP mode
        agent.put(NIC + "2.1.15" + row, 0);                                // SSM mode
    }

    @Override
    public String[] paths() {
        return new String[] {"cgi-bin/setipaddress", "cgi-bin/multicast", "cgi-bin/dnloadmulticasts",
            "cgi-bin/uploadmulticasts", "cgi-bin/addalias", "cgi-bin/dnloadaliases", "cgi-bin/uploadaliases",
            "cgi-bin/dnloadsessiontests.xls", "cgi-bin/uploadsessiontests", "cgi-bin/startpcaprtbrowse",
            "cgi-bin/getpcaprtethernetstreams", "cgi-bin/stoppcaprtbrowse"};
    }

    @Override
    public synchronized String answer(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "cgi-bin/setipaddress": {
                // the browse device's address, or passive mode (no address): into the current setting
                CoreAgent agent = core.getAgent();
                agent.put(NIC + "2.1.10.1.1", q.containsKey("passive") ? 1 : 0);
                String[][] fields = {{"ipaddress", "11"}, {"subnetmask", "12"}, {"gateway", "13"}};
                for (String[] f : fields) {
                    if (q.containsKey(f[0])) agent.put(NIC + "2.1." + f[1] + ".1.1", new IpAddress(q.get(f[0])));
                }
                return "<Ok/>";
            }
            case "cgi-bin/multicast":
                // IGMP join or leave of the browse device: one group at a time
                multicasts.clear();
                if ("Join".equals(q.get("action"))) {
                    multicasts.add(new String[] {q.getOrDefault("groupaddress", ""), q.getOrDefault("sourceaddress", "")});
                }
                return "<Ok/>";
            case "cgi-bin/dnloadmulticasts":
                return multicastDb();
            case "cgi-bin/uploadmulticasts":
            case "cgi-bin/uploadaliases":
            case "cgi-bin/uploadsessiontests":
                files.put(path, q.getOrDefault(Pages.BODY, ""));
                return "<Reply>Upload OK</Reply>";
            case "cgi-bin/addalias":
                aliases.add(new String[] {q.getOrDefault("alias", ""), q.getOrDefault("dest", ""),
                    q.getOrDefault("port", ""), q.getOrDefault("srce", "")});
                return "<Ok/>";
            case "cgi-bin/startpcaprtbrowse":
                browseStarted = System.currentTimeMillis();
                return "<Ok/>";
            case "cgi-bin/stoppcaprtbrowse":
                browseStarted = 0;
                return "<Ok/>";
            case "cgi-bin/getpcaprtethernetstreams":
                return ethernetStreams();
            default:
                return null;
        }
    }

    @Override
    public synchronized byte[] file(String path, Map<String, String> q) throws IOException {
        String text;
        if (path.equals("cgi-bin/dnloadaliases")) {
            text = aliases();
        } else if (path.equals("cgi-bin/dnloadsessiontests.xls")) {
            // the session tests' limits as uploaded; else one line for the flow, its rate from the signal
            text = files.get("cgi-bin/uploadsessiontests");
            if (text == null) {
                long rate = Math.round(signalRate());
                text = "Destination\tPort\tMin rate (bit/s)\tMax rate (bit/s)\r\n"
                        + FLOW[0] + "\t" + FLOW[1] + "\t" + rate + "\t" + rate + "\r\n";
            }
        } else {
            return null;
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** The aliases as uploaded, then one line a name added since: name, destination, port, source. */
    private String aliases() {
        StringBuilder b = new StringBuilder(files.getOrDefault("cgi-bin/uploadaliases", ""));
        for (String[] a : aliases) b.append(String.join(",", a)).append("\r\n");
        return b.toString();
    }

    /**
     * The name of a flow's alias: the last alias whose destination is the flow's, and whose port
     * and source are too where it gives them; "-" for none (a table's no-value mark, which the
     * program keeps as text in a string column and reads as the alias, so never empty).
     */
    synchronized String alias(String destination, String port, String source) {
        String name = "-";
        for (String line : aliases().split("\r\n")) {
            String[] a = line.split(",", -1);
            if (a.length == 4 && a[1].equals(destination) && (a[2].isEmpty() || a[2].equals(port))
                    && (a[3].isEmpty() || a[3].equals(source))) name = a[0];
        }
        return name;
    }

    /** The multicast database as uploaded; else the groups joined (the flow's group before any join or leave). */
    private String multicastDb() {
        String uploaded = files.get("cgi-bin/uploadmulticasts");
        if (uploaded != null && uploaded.contains("<MulticastDB")) {
            return uploaded.substring(uploaded.indexOf("<MulticastDB"));
        }
        StringBuilder b = new StringBuilder("<MulticastDB xmlns=\"" + NS + "dnloadmulticasts\"><IGMP version=\"auto\">");
        for (String[] m : multicasts) {
            b.append("<Sub dest=\"").append(Core.attr(m[0])).append("\" enabled=\"true\"");
            if (!m[1].isEmpty()) b.append(" source=\"").append(Core.attr(m[1])).append('"');
            b.append("/>");
        }
        return b.append("</IGMP><MLD version=\"auto\"/></MulticastDB>").toString();
    }

    /**
     * What the browse device sees while it browses: the signal as one UDP flow to the flow's group,
     * at the signal's rate, with the bytes received since the browse started.
     */
    private String ethernetStreams() {
        StringBuilder b = new StringBuilder("<EthernetStream>");
        if (browseStarted > 0) {
            double rate = signalRate();
            long bytes = Math.round((System.currentTimeMillis() - browseStarted) / 1000.0 * rate / 8);
            String[] group = FLOW[0].split("\\.");
            String mac = String.format("01:00:5e:%02x:%02x:%02x", Integer.parseInt(group[1]) & 0x7f,
                    Integer.parseInt(group[2]), Integer.parseInt(group[3]));
            b.append("<MacStream Destination=\"").append(mac).append("\"><IpStreams>")
             .append("<IpStream Source=\"127.0.0.1\" Destination=\"").append(FLOW[0])
             .append("\" Version=\"4\" Multicast=\"true\"><UdpStreams><UdpStream Source=\"").append(FLOW[1])
             .append("\" Destination=\"").append(FLOW[1]).append("\" Bitrate=\"").append(Math.round(rate))
             .append("\" ContainsTransportStream=\"true\" TBC=\"").append(bytes).append("\" RTP=\"")
             .append(core.getAgent().getInt(NIC + "2.1.9.1.1", 0) == 1).append("\"/>")
             .append("</UdpStreams></IpStream></IpStreams></MacStream>");
        }
        return b.append("</EthernetStream>").toString();
    }

    /** The signal's rate from its PCRs, read once; 0 without a signal. */
    private double signalRate() {
        if (signalRate < 0) {
            File signal = core.signal();
            signalRate = signal == null ? 0 : new TransportStreamFile(signal).getPcrRate(0);
        }
        return signalRate;
    }
}
