// Stands in for the analysis core's CIP input card (a device that can't be had here): its card
// details, polled indicator and parameter values, and parameter updates. The indicators give the
// signal's facts (sync, packet size, rate); the parameters and their names are a device's plain
// values, kept as a client sets them.
package standin.core;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** The CIP card's pages, and its stored input setting (named "Default") as SNMP values. */
class InterfacePages implements Pages {
    private static final String NS = "http://tortarix.com/vbu/mpeg/core/cgi-bin/";
    /** The card's parameters: {command string, name, image, enumeration id, low, high}. */
    private static final String[][] PARAMETERS = {
        {"INP", "Input", "menu", "1", "0", "1"},
        {"PKS", "Packet size", "menu", "2", "0", "1"},
        {"ATT", "Attenuation", "text", "0", "0", "30"},
    };
    /** Enumerations by id: the values a menu offers. */
    private static final String[] ENUMERATIONS = {"", "ASI, SMPTE 310M", "188, 204"};
    private static final String SETTING = "Default";

    private final Core core;
    /** The parameters' values by command string, as the card holds them. */
    private final Map<String, String> values = new LinkedHashMap<String, String>();
    /** The signal's rate from its PCRs, once read; -1 before. */
    private volatile double signalRate = -1;

    InterfacePages(Core core) {
        this.core = core;
        for (String[] p : PARAMETERS) values.put(p[0], p[4]);
        String card = CoreAgent.MPEG;
        core.getAgent().put(card + "1.13.3.1.4.1.1.1", SETTING);        // current input setting name, card 1
        core.getAgent().put(card + "1.13.5.1.5.1.1.1.1", SETTING);      // input setting names, card 1
        storeValues();
    }

    /** The stored setting's parameter names and values, row 1 of card 1's tables. */
    private synchronized void storeValues() {
        int k = 0;
        for (Map.Entry<String, String> e : values.entrySet()) {
            k++;
            core.getAgent().put(CoreAgent.MPEG + "1.13.6.1.7.1.1.1.1." + k, e.getKey());
            core.getAgent().put(CoreAgent.MPEG + "1.13.6.1.6.1.1.1.1." + k, e.getValue());
        }
    }

    @Override
    public String[] paths() {
        return new String[] {"cgi-bin/genericcarddetails", "cgi-bin/pollstatus", "cgi-bin/updateprm"};
    }

    @Override
    public String answer(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "cgi-bin/genericcarddetails":
                return cardDetails();
            case "cgi-bin/pollstatus":
                return pollStatus();
            case "cgi-bin/updateprm": {
                String prm = q.getOrDefault("prm", "");
                synchronized (this) {
                    if (!values.containsKey(prm)) return "<Failure/>";
                    values.put(prm, q.getOrDefault("value", ""));
                }
                storeValues();
                return "<Success/>";
            }
            default:
                return null;
        }
    }

    private static String element(String name, Object value) {
        return "<" + name + ">" + Core.attr(String.valueOf(value)) + "</" + name + ">";
    }

    private String cardDetails() {
        StringBuilder b = new StringBuilder("<CommonIFCards xmlns=\"" + NS + "genericcarddetails\" Selected=\"0\">");
        b.append("<CommonIFCard Description=\"CIP input card\" ID=\"0\" MajorVersion=\"1\" MinorVersion=\"0\">");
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
        String[][] indicators = {{"SYN", "Sync", "switch", ""}, {"PKT", "Packet size", "text", "bytes"},
            {"RAT", "Transport rate", "real", "Mbit/s"}};
        for (String[] i : indicators) {
            b.append("<IndicatorDescription ID=\"").append(id++).append("\">")
             .append(element("Name", i[1])).append(element("CMDString", i[0]))
             .append(element("High", "")).append(element("Low", "")).append(element("Nominal", ""))
             .append(element("Resolution", "")).append(element("Scale", 0)).append(element("Units", i[3]))
             .append(element("Image", i[2])).append("</IndicatorDescription>");
        }
        b.append("</IndicatorDescriptions><Graphs/><Seperators/></Input></Inputs></CommonIFCard>");
        return b.append("</CommonIFCards>").toString();
    }

    /** The indicators from the signal, and the parameters as set. */
    private String pollStatus() {
        File signal = core.signal();
        boolean sync = signal != null && new TransportStreamFile(signal, index -> index < 3).isTransportStream();
        if (sync && signalRate < 0) signalRate = new TransportStreamFile(signal).getPcrRate(0);
        double rate = sync ? signalRate : 0;
        StringBuilder b = new StringBuilder("<CommonIFPollValues xmlns=\"" + NS + "pollstatus\" Card=\"0\" unscaled=\"0\">");
        b.append("<IndicatorValue TLA=\"SYN\" Valid=\"true\">").append(sync ? 1 : 0).append("</IndicatorValue>");
        b.append("<IndicatorValue TLA=\"PKT\" Valid=\"").append(sync).append("\">")
         .append(sync ? TransportStreamFile.PACKET_SIZE : 0).append("</IndicatorValue>");
        b.append("<IndicatorValue TLA=\"RAT\" Valid=\"").append(rate > 0).append("\">")
         .append(String.format("%.3f", rate / 1e6)).append("</IndicatorValue>");
        synchronized (this) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                b.append("<ParameterValue TLA=\"").append(e.getKey()).append("\">").append(Core.attr(e.getValue()))
                 .append("</ParameterValue>");
            }
        }
        return b.append("</CommonIFPollValues>").toString();
    }
}
