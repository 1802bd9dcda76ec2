// Stands in for the analysis core (a native engine that can't be had here): the test-structure
// pages beside the stream tests' (device and RF tests) and the current values of the test
// parameters. This core runs no device (box) tests, so that structure is empty; the RF tests are
// those of the CIP input card's indicators, their states following the indicators' values.
package standin.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.snmp4j.smi.Variable;

/** getparameters lists each stream parameter of parameters.xml with the value the core holds now. */
class TestPages implements Pages {
    private static final String NS = "http://tortarix.com/vbu/mpeg/core/cgi-bin/";
    /** Where the agent keeps stream 1's parameter values, by parameter number. */
    private static final String STREAM_PARAMETERS = CoreAgent.MPEG + "9.1.1.3.1.";
    /** The first RF test's and the first RF warning's event ids; the indicator's metric id is added to them. */
    private static final int RF_TEST = 0x4000;
    private static final int RF_WARNING = 0x4100;
    private final Core core;

    TestPages(Core core) {
        this.core = core;
    }

    @Override
    public String[] paths() {
        return new String[] {"cgi-bin/boxteststructure", "cgi-bin/rfteststructure", "cgi-bin/getparameters"};
    }

    @Override
    public String answer(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "cgi-bin/boxteststructure":
                return "<TestGroups xmlns=\"" + NS + "teststructure\"/>";
            case "cgi-bin/rfteststructure":
                return rfTests();
            case "cgi-bin/getparameters":
                return parameters();
            default:
                return null;
        }
    }

    /** A test and a warning for each of the CIP card's indicators with a metric id, named after the indicator. */
    private static String rfTests() {
        StringBuilder b = new StringBuilder("<TestGroups xmlns=\"" + NS + "teststructure\">");
        for (String kind : new String[] {"RFTest", "RFWarning"}) {
            for (String[] i : InterfacePages.INDICATORS) {
                if (i[4].equals("0")) continue;
                boolean test = kind.equals("RFTest");
                int event = (test ? RF_TEST : RF_WARNING) + Integer.parseInt(i[4]);
                b.append('<').append(kind).append(" Description=\"").append(i[1]).append(test ? "" : " warning").append("\" EventID=\"")
                 .append(Integer.toHexString(event)).append("\" Hidden=\"false\" MetricID=\"").append(i[4]).append("\"/>");
            }
        }
        return b.append("</TestGroups>").toString();
    }

    /**
     * The RF tests' states, as eventstates lists them: passed while the card's signal has a rate
     * (the rate indicators are valid), failed without one, disabled once switched off; the alarm
     * value and enable as set.
     */
    String rfEventStates() {
        boolean rate = core.pages(InterfacePages.class).rate() > 0;
        StringBuilder b = new StringBuilder();
        for (String[] i : InterfacePages.INDICATORS) {
            if (i[4].equals("0")) continue;
            for (int event : new int[] {RF_TEST + Integer.parseInt(i[4]), RF_WARNING + Integer.parseInt(i[4])}) {
                int enabled = core.enabled(event);
                b.append("<EvSt ID=\"").append(event).append("\" ST=\"").append(enabled == 0 ? 0x4000 : rate ? 0x1000 : 0x3000)
                 .append("\" AL=\"").append(core.getAgent().getInt(CoreAgent.MPEG + "2.12.1.6.1." + event, 0))
                 .append("\" FC=\"").append(rate ? 0 : 1)
                 .append("\" EN=\"").append(enabled).append("\"/>");
            }
        }
        return b.toString();
    }

    private String parameters() throws IOException {
        String xml;
        try (InputStream in = Core.resource("parameters.xml")) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        StringBuilder b = new StringBuilder("<Params xmlns=\"" + NS + "getparameters\">");
        int end = xml.indexOf("</StreamParameters>");
        for (int at = xml.indexOf("<StreamParameters>"); (at = xml.indexOf("ID=\"PS", at)) >= 0 && at < end; ) {
            int idEnd = xml.indexOf('"', at + 6);
            String id = xml.substring(at + 6, idEnd);
            Variable value = core.getAgent().get(STREAM_PARAMETERS + id);
            if (value != null) {
                b.append("<Parm name=\"PS").append(id).append("\" value=\"").append(Core.attr(value.toString())).append("\"/>");
            }
            at = idEnd;
        }
        return b.append("</Params>").toString();
    }
}
