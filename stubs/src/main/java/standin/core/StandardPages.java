// Stands in for the analysis core (a native engine that can't be had here): its pages for the
// standard and region and what is particular to a standard: setting the standard and region,
// checking the scripts, ATSC content ratings and the DVB-T SFN mega-frame initialisation packet
// (the ISDB-T TMCC/IIP information is IsdbPages').
package standin.core;

import static standin.core.Core.SFN_MIP_PID;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class StandardPages implements Pages {
    private static final String NS = "http://tortarix.com/vbu/mpeg/core/cgi-bin/";
    private static final String STANDARD = CoreAgent.MPEG + "1.1.1.19.1";
    private static final String REGION = CoreAgent.MPEG + "1.1.1.17.1";
    /** The event and text this core logs a script error under (the text is in textdictionary.xml). */
    private static final int SCRIPT_ERROR_EVENT = 0x2fff;
    private static final int SCRIPT_ERROR_TEXT = 100;
    /** ATSC: the EIT's table id, and the caption service and content advisory descriptors' tags. */
    private static final int ATSC_EIT = 0xcb;
    private static final int CAPTION_SERVICE = 0x86;
    private static final int CONTENT_ADVISORY = 0x87;

    private final Core core;

    StandardPages(Core core) {
        this.core = core;
    }

    @Override
    public String[] paths() {
        return new String[] {"cgi-bin/setstandardandregion", "cgi-bin/parsescripts", "cgi-bin/atscratings.xml", "cgi-bin/getsfnmip"};
    }

    @Override
    public String answer(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "cgi-bin/setstandardandregion":
                for (String[] value : new String[][] {{STANDARD, q.get("standard")}, {REGION, q.get("region")}}) {
                    if (value[1] == null) continue;
                    core.getAgent().put(value[0], Integer.parseInt(value[1].trim()));
                    core.kept().keep(value[0], core.getAgent().get(value[0]));
                }
                return "<Ok/>";
            case "cgi-bin/parsescripts":
                return parseScripts(q.getOrDefault("standard", "-1"), q.getOrDefault("region", "-1"));
            case "cgi-bin/atscratings.xml":
                return atscRatings();
            case "cgi-bin/getsfnmip": {
                Object[] mip = lastPacket(core, SFN_MIP_PID);
                return mip == null ? null : "<SfnMip><TransportPacket PacketIndex=\"" + mip[0] + "\">"
                        + hex((byte[]) mip[1]) + "</TransportPacket></SfnMip>";
            }
            default:
                return null;
        }
    }

    /**
     * Parses the scripts the user's scripts.xml names for the standard and region (when it says
     * custom="true"), else the default ones, in their order, and logs each error the parser
     * reports. The parser is the table-script language's own, from the class path.
     */
    private String parseScripts(String standard, String region) throws IOException {
        File user = new File(core.kept().userScripts(), "scripts.xml");
        String xml = user.isFile() ? read(user) : "";
        File dir = core.defaultScripts();
        if (Pattern.compile("<StandardList[^>]*custom=\"true\"").matcher(xml).find()) {
            Matcher d = Pattern.compile("scriptsdir=\"([^\"]*)\"").matcher(xml);
            if (d.find() && !d.group(1).trim().isEmpty()) dir = new File(d.group(1).trim());
        } else {
            xml = read(new File(core.defaultScripts(), "scripts.xml"));
        }
        List<String> errors = new ArrayList<String>();
        for (String name : scripts(xml, standard, region)) {
            File file = new File(name).isAbsolute() ? new File(name) : new File(dir, name);
            errors.addAll(parse(file));
        }
        StringBuilder b = new StringBuilder("<ScriptErrors>");
        int index = 0;
        for (String error : errors) {
            b.append("<LogEntry UTCTime=\"").append(System.currentTimeMillis() / 1000)
             .append("\" UTCOffset=\"0\" TextID=\"").append(SCRIPT_ERROR_TEXT).append("\" LogIndex=\"").append(++index)
             .append("\"><EventID>").append(Integer.toHexString(SCRIPT_ERROR_EVENT)).append("</EventID><EventState>0</EventState>")
             .append("<Parameter Type=\"STRING\" Value=\"").append(Core.attr(error)).append("\"/></LogEntry>");
        }
        return b.append("</ScriptErrors>").toString();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The file names of the Script elements of the region of the standard, in order. */
    private static List<String> scripts(String xml, String standard, String region) {
        List<String> names = new ArrayList<String>();
        Matcher s = Pattern.compile("<Standard\\b[^>]*\\bid=\"" + Pattern.quote(standard) + "\"[^>]*>(.*?)</Standard>",
                Pattern.DOTALL).matcher(xml);
        if (!s.find()) return names;
        Matcher r = Pattern.compile("<Region\\b[^>]*\\bid=\"" + Pattern.quote(region) + "\"[^>]*>(.*?)</Region>",
                Pattern.DOTALL).matcher(s.group(1));
        if (!r.find()) return names;
        Matcher f = Pattern.compile("<Script\\b[^>]*\\bfile=\"([^\"]*)\"").matcher(r.group(1));
        while (f.find()) names.add(f.group(1).trim());
        return names;
    }

    /** The errors the table-script parser reports for one script, each headed by the file's name. */
    private static List<String> parse(File file) {
        List<String> errors = new ArrayList<String>();
        String at = file.getName() + ": ";
        if (!file.isFile()) {
            errors.add(at + "not found");
            return errors;
        }
        try {
            Class<?> context = Class.forName("com.tortarix.vbu.script.Context");
            Class<?> callback = Class.forName("com.tortarix.vbu.script.Callback");
            Object report = Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[] {callback}, (proxy, m, args) -> {
                if (m.getName().equals("errorCallback")) errors.add(at + args[1] + (args[2] == null ? "" : " " + args[2]));
                else if (m.getName().equals("confCallback")) errors.add(at + args[0] + ": " + args[1]);
                return m.getReturnType() == String.class ? "" : null;
            });
            Vector<Object> contexts = new Vector<Object>();
            contexts.add(context.getConstructor().newInstance());
            Object parser = Class.forName("com.tortarix.vbu.script.Context$Parser").getConstructor().newInstance();
            Method parse = parser.getClass().getMethod("parseScript", java.net.URL.class, callback, Vector.class);
            parse.invoke(parser, file.toURI().toURL(), report, contexts);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // the error that ended the parse, unless the parser has reported it already
            if (errors.isEmpty()) errors.add(at + e.getCause().getMessage());
        } catch (ReflectiveOperationException | IOException e) {
            errors.add(at + "no parser: " + e);
        }
        return errors;
    }

    /**
     * One Event per event of the file's ATSC EITs: its source and event id, whether it signals a
     * content advisory, and the caption services (608 or 708) it names; errored when its section's
     * CRC fails. Its text is the rating its content advisory gives, through the RRTs.
     */
    private String atscRatings() {
        StringBuilder b = new StringBuilder("<ATSCRatings xmlns=\"" + NS + "atscratings\">");
        TransportStreamFile ts = core.analysed();
        if (ts != null) {
            AtscRatingText ratings = new AtscRatingText(ts);
            for (TransportStreamFile.Section s : ts.getSections()) {
                byte[] d = s.data;
                if (s.tableId != ATSC_EIT || d.length < 14) continue;
                boolean errored = TransportStreamFile.crc32(d) != 0;
                int events = d[9] & 0xff;
                for (int i = 10, e = 0; e < events && i + 10 <= d.length - 4; e++) {
                    int eventId = ((d[i] & 0x3f) << 8) | (d[i + 1] & 0xff);
                    int at = i + 10 + (d[i + 9] & 0xff);
                    if (at + 2 > d.length - 4) break;
                    int end = Math.min(d.length - 4, at + 2 + (((d[at] & 0x0f) << 8) | (d[at + 1] & 0xff)));
                    boolean signalled = false, cc608 = false, cc708 = false;
                    String rating = "";
                    for (int k = at + 2; k + 2 <= end; k += 2 + (d[k + 1] & 0xff)) {
                        if ((d[k] & 0xff) == CONTENT_ADVISORY) {
                            signalled = true;
                            rating = ratings.of(d, k + 2, Math.min(end, k + 2 + (d[k + 1] & 0xff)));
                        }
                        if ((d[k] & 0xff) == CAPTION_SERVICE && k + 2 < end) {
                            for (int n = 0, c = k + 3; n < (d[k + 2] & 0x1f) && c + 6 <= end; n++, c += 6) {
                                if ((d[c + 3] & 0x80) != 0) cc708 = true;
                                else cc608 = true;
                            }
                        }
                    }
                    b.append("<Event id=\"").append(eventId).append("\" sourceid=\"").append(s.tableIdExtension)
                     .append("\" signalled=\"").append(signalled).append("\" cc608=\"").append(cc608)
                     .append("\" cc708=\"").append(cc708).append("\" errored=\"").append(errored).append("\">")
                     .append(Core.attr(rating)).append("</Event>");
                    i = end;
                }
            }
        }
        return b.append("</ATSCRatings>").toString();
    }

    /** The analysed file's last packet of the PID, as {index, bytes}; null if it has none. */
    static Object[] lastPacket(Core core, int pid) throws IOException {
        TransportStreamFile ts = core.analysed();
        if (ts == null || !ts.getPids().containsKey(pid)) return null;
        long last = ts.getPacketCount() - 1;
        return TransportStreamFile.findPacket(ts.getFile(), pid, last, false, last);
    }

    static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02X ", x & 0xff));
        return b.toString().trim();
    }
}
