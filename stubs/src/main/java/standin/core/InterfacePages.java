// Stands in for the analysis core's CIP input card (a device that can't be had here): its card
// details, polled indicator and parameter values, and parameter updates. The indicators give the
// signal's facts (sync, packet size, rate); the parameters and their names are a device's plain
// values, kept as a client sets them; so are its firmware versions and the update's progress.
package standin.core;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;

/**
 * The CIP card's pages, and its input setting (named "Default") as SNMP values: the card works with
 * that setting's values, whether the program sets them through SNMP or updateprm.
 */
class InterfacePages implements Pages {
    private static final String NS = "http://tortarix.com/vbu/mpeg/core/cgi-bin/";
    /** The card's parameters: {command string, name, image, enumeration id, low, high}. */
    private static final String[][] PARAMETERS = {
        {"INP", "Input", "menu", "1", "0", "1"},
        {"PKS", "Packet size", "menu", "2", "0", "1"},
        {"ATT", "Attenuation", "text", "0", "0", "30"},
        {"QME", "Multicast", "menu", "3", "0", "2"},
    };
    /** Enumerations by id: the values a menu offers. */
    private static final String[] ENUMERATIONS = {"", "ASI, SMPTE 310M", "188, 204", "Off, Single session, Database"};
    /**
     * The card's indicators: {command string, name, image, units, metric id}; the RF tests
     * (TestPages) watch those with a metric id.
     */
    static final String[][] INDICATORS = {{"SYN", "Sync", "switch", "", "0"}, {"PKT", "Packet size", "text", "bytes", "0"},
        {"RAT", "Transport rate", "real", "Mbit/s", "1"}, {"IPR", "IP bit rate", "real", "Mbit/s", "19"}};
    private static final String SETTING = "Default";
    /** How long the firmware upload takes, in ms. */
    private static final long UPLOAD = 5000;
    /** Card 1's parameter names and values of its input setting (row 1), as SNMP holds them. */
    private static final String NAMES = CoreAgent.MPEG + "1.13.6.1.7.1.1.1.1.";
    private static final String VALUES = CoreAgent.MPEG + "1.13.6.1.6.1.1.1.1.";

    private final Core core;
    /** The host's cards, with this card's firmware update. */
    private final KeptSettings cards;
    /** The signal's rate from its PCRs, once read; -1 before. */
    private volatile double signalRate = -1;

    InterfacePages(Core core) {
        this.core = core;
        this.cards = core.kept();
        core.getAgent().put(CoreAgent.MPEG + "1.13.3.1.4.1.1.1", SETTING);     // current input setting name, card 1
        core.getAgent().put(CoreAgent.MPEG + "1.13.5.1.5.1.1.1.1", SETTING);   // input setting names, card 1
        for (int k = 0; k < PARAMETERS.length; k++) {
            core.getAgent().put(NAMES + (k + 1), PARAMETERS[k][0]);
            core.getAgent().put(VALUES + (k + 1), PARAMETERS[k][4]);
        }
    }

    @Override
    public String[] paths() {
        return new String[] {"cgi-bin/genericcarddetails", "cgi-bin/pollstatus", "cgi-bin/updateprm", "cgi-bin/confirmhwprg",
            "cgi-bin/genericcardgraphdata"};
    }

    @Override
    public String answer(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "cgi-bin/genericcarddetails":
                return cardDetails();
            case "cgi-bin/pollstatus":
                return pollStatus();
            case "cgi-bin/genericcardgraphdata":
                return "SNF".equals(q.get("command")) ? trafficTable() : null;
            case "cgi-bin/confirmhwprg":
                if (cards.firmwareUpdate == 0) cards.firmwareUpdate = System.currentTimeMillis();
                return "<Ok/>";
            case "cgi-bin/updateprm": {
                String prm = q.getOrDefault("prm", "");
                for (int k = 0; k < PARAMETERS.length; k++) {
                    if (PARAMETERS[k][0].equals(prm)) {
                        core.getAgent().put(VALUES + (k + 1), q.getOrDefault("value", ""));
                        core.kept().keep(VALUES + (k + 1), core.getAgent().get(VALUES + (k + 1)));
                        return "<Success/>";
                    }
                }
                return "<Failure/>";
            }
            default:
                return null;
        }
    }

    private static String element(String name, Object value) {
        return "<" + name + ">" + Core.attr(String.valueOf(value)) + "</" + name + ">";
    }

    private String cardDetails() {
        // the card holds a firmware update (version 1.1): confirmhwprg uploads, programs and verifies it,
        // and the card reports success a while before it runs normally again
        long t = cards.firmwareUpdate == 0 ? -1 : System.currentTimeMillis() - cards.firmwareUpdate;
        String state = t < 0 ? "Upgrade-Available" : t < UPLOAD ? "Uploading" : t < UPLOAD + 2000 ? "Programming"
                : t < UPLOAD + 3000 ? "Verifying" : t < UPLOAD + 8000 ? "Success" : "Normal";
        int upload = t < 0 ? 0 : (int) Math.min(100, t * 100 / UPLOAD);
        StringBuilder b = new StringBuilder("<CommonIFCards xmlns=\"" + NS + "genericcarddetails\" Selected=\"0\">");
        b.append("<CommonIFCard Description=\"GigE input::CIP card\" ID=\"0\" MajorVersion=\"1\" MinorVersion=\"")
         .append(t > UPLOAD + 3000 ? 1 : 0).append("\">");
        b.append("<Inputs Selected=\"0\"><Input Available=\"true\" Description=\"Input 1\" ID=\"0\" PassThrough=\"false\">");
        b.append("<EnumerationDescriptions>");
        for (int id = 1; id < ENUMERATIONS.length; id++) {
            b.append("<EnumerationDescription ID=\"").append(id).append("\">").append(element("Value", ENUMERATIONS[id]))
             .append("</EnumerationDescription>");
        }
        b.append("</EnumerationDescriptions><ParameterDescriptions>");
        int id = 0;
        for (String[] p : PARAMETERS) {
            b.append("<ParameterDescription ID=\"").append(id++).append("\">")
             .append(element("Name", p[1])).append(element("CMDString", p[0]))
             .append(element("High", p[5])).append(element("Low", p[4])).append(element("Nominal", p[4]))
             .append(element("Resolution", 1)).append(element("Scale", 0)).append(element("Units", ""))
             .append(element("Image", p[2])).append(element("EnumerationID", p[3]))
             .append("</ParameterDescription>");
        }
        b.append("</ParameterDescriptions><IndicatorDescriptions>");
        for (String[] i : INDICATORS) {
            b.append("<IndicatorDescription ID=\"").append(id++).append("\">")
             .append(element("Name", i[1])).append(element("CMDString", i[0]))
             .append(element("High", "")).append(element("Low", "")).append(element("Nominal", ""))
             .append(element("Resolution", "")).append(element("Scale", 0)).append(element("Units", i[3]))
             .append(element("Image", i[2])).append(element("MetricID", i[4])).append("</IndicatorDescription>");
        }
        // its GigE side's multicast traffic table (a table graph, "g"), first of its instant graphs
        b.append("</IndicatorDescriptions><Graphs><Graph ID=\"0\">").append(element("Type", "g"))
         .append(element("Name", "Multicast traffic")).append(element("CMDString", "SNF")).append(element("YMin", 0))
         .append(element("XMax", 0)).append(element("YMax", 0)).append("</Graph></Graphs><Seperators/></Input></Inputs></CommonIFCard>");
        b.append("<CIPFirmwareInfo>").append(element("State", state)).append(element("Upload", upload + "%"))
         .append(element("UpdateVersion", "1.1")).append("</CIPFirmwareInfo>");
        return b.append("</CommonIFCards>").toString();
    }

    /**
     * The multicast traffic table: the flow the signal arrives in (RTP as the IP setting says), at
     * the signal's rate, with its alias.
     */
    private String trafficTable() {
        String header = "SessionAlias,{I}DestIP,{I}SrcIP,{Z}DestPort,{C}Multicast,{C}HasTS,Transport,{Z}BitrateKbps";
        boolean rtp = core.getAgent().getInt(CoreAgent.MPEG + "1.15.2.1.9.1.1", 0) == 1;
        String flow = core.pages(IpPages.class).alias(IpPages.FLOW[0], IpPages.FLOW[1], "0.0.0.0") + ","
                + IpPages.FLOW[0] + ",0.0.0.0," + IpPages.FLOW[1] + ",yes," + (rate() >= 0 ? "yes" : "no") + ","
                + (rtp ? "RTP" : "UDP") + "," + Math.round(Math.max(0, rate()) / 1000);
        return "<CommonIFCardGraphData xmlns=\"" + NS + "genericcardgraphdata\" Card=\"0\" Input=\"0\" Records=\"2\""
                + " Rescale=\"0\" Sequence=\"0\" Type=\"g\">"
                + "<Records Key=\"0\" Hash=\"0x" + Integer.toHexString(header.hashCode()) + "\" Index=\"0\" Selected=\"0\" Sequence=\"0\">"
                + header + "</Records><Records Key=\"1\" Hash=\"0x" + Integer.toHexString(flow.hashCode())
                + "\" Index=\"1\" Selected=\"0\" Sequence=\"1\">" + flow + "</Records></CommonIFCardGraphData>";
    }

    /** The signal's rate from its PCRs (read once), or -1 without a signal. */
    double rate() {
        File signal = core.signal();
        if (signal == null || !new TransportStreamFile(signal, index -> index < 3).isTransportStream()) return -1;
        if (signalRate < 0) signalRate = new TransportStreamFile(signal).getPcrRate(0);
        return signalRate;
    }

    /** The indicators from the signal, and the parameters as set. */
    private String pollStatus() {
        double rate = rate();
        boolean sync = rate >= 0;
        StringBuilder b = new StringBuilder("<CommonIFPollValues xmlns=\"" + NS + "pollstatus\" Card=\"0\" unscaled=\"0\">");
        b.append("<IndicatorValue TLA=\"SYN\" Valid=\"true\">").append(sync ? 1 : 0).append("</IndicatorValue>");
        b.append("<IndicatorValue TLA=\"PKT\" Valid=\"").append(sync).append("\">")
         .append(sync ? TransportStreamFile.PACKET_SIZE : 0).append("</IndicatorValue>");
        b.append("<IndicatorValue TLA=\"RAT\" Valid=\"").append(rate > 0).append("\">")
         .append(String.format(Locale.ROOT, "%.3f", Math.max(0, rate) / 1e6)).append("</IndicatorValue>");
        b.append("<IndicatorValue TLA=\"IPR\" Valid=\"").append(rate > 0).append("\">")
         .append(String.format(Locale.ROOT, "%.3f", Math.max(0, rate) / 1e6)).append("</IndicatorValue>");
        for (int k = 0; k < PARAMETERS.length; k++) {
            b.append("<ParameterValue TLA=\"").append(PARAMETERS[k][0]).append("\">")
             .append(Core.attr(String.valueOf(core.getAgent().get(VALUES + (k + 1))))).append("</ParameterValue>");
        }
        return b.append("</CommonIFPollValues>").toString();
    }
}
