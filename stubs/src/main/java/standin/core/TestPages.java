// Stands in for the analysis core (a native engine that can't be had here): the test-structure
// pages beside the stream tests' (device and RF tests) and the current values of the test
// parameters. This core runs no device (box) tests, and a file has no RF interface, so those two
// structures are empty.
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
            case "cgi-bin/rfteststructure":
                return "<TestGroups xmlns=\"" + NS + "teststructure\"/>";
            case "cgi-bin/getparameters":
                return parameters();
            default:
                return null;
        }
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
