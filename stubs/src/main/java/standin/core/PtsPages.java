// Stands in for the analysis core (a native engine that can't be had here): its PTS timing pages
// for an analysed file. The limits are the TR 101 290 PTS repetition and the MPEG-2 systems
// one-second buffer delay, plain values.
package standin.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each PES header with a PTS on a PID after the first: when it arrives (StreamTiming), the interval
 * since the last one, the step of its PTS, and its PTS and DTS against its program's clock at its
 * arrival.
 */
class PtsPages implements Pages {
    /** Limits in ms: PTS repetition, and the PTS or DTS ahead of the program clock. */
    private static final long MAX_REPETITION = 700;
    private static final long MAX_VARIATION = 1000;

    private final Core core;

    PtsPages(Core core) {
        this.core = core;
    }

    @Override
    public String[] paths() {
        return new String[] {"cgi-bin/ptsmeasurementindices", "cgi-bin/ptsmeasurements", "cgi-bin/ptslimits",
            "cgi-bin/ptsvalues"};
    }

    @Override
    public String answer(String path, Map<String, String> q) throws IOException {
        int pid = (int) BitratePages.parse(q.get("pid"));
        switch (path) {
            case "cgi-bin/ptslimits":
                return "<PtsLimits MaxArrival=\"" + MAX_REPETITION + "\" MinPTSPCRVariation=\"0\" MaxPTSPCRVariation=\""
                        + MAX_VARIATION + "\" MinDTSPCRVariation=\"0\" MaxDTSPCRVariation=\"" + MAX_VARIATION + "\"/>";
            case "cgi-bin/ptsmeasurementindices": {
                int n = measurements(pid).size();
                return n == 0 ? "<PtsIndices/>" : "<PtsIndices Start=\"0\" End=\"" + (n - 1) + "\"/>";
            }
            case "cgi-bin/ptsmeasurements": {
                List<String> m = measurements(pid);
                StringBuilder b = new StringBuilder("<PtsMeasurements>");
                long end = Math.min(m.size() - 1, BitratePages.parse(q.get("end")));
                for (long i = Math.max(0, BitratePages.parse(q.get("start"))); i <= end; i++) {
                    b.append("<PtsEntry ").append(m.get((int) i)).append("/>");
                }
                return b.append("</PtsMeasurements>").toString();
            }
            case "cgi-bin/ptsvalues": {
                StringBuilder b = new StringBuilder("<PTSValues PID=\"" + pid + "\" UTCOffset=\"0\"><PP5>" + MAX_REPETITION
                        + "</PP5><PTSResults>");
                for (String entry : measurements(pid)) b.append("<PTSResult ").append(entry).append("/>");
                return b.append("</PTSResults></PTSValues>").toString();
            }
            default:
                return null;
        }
    }

    /** The PID's PTS measurements as the attributes of their entries: times and intervals in µs. */
    private List<String> measurements(int pid) throws IOException {
        StreamTiming t = BitratePages.timing(core);
        List<long[]> ptss = t == null ? null : t.ptss.get(pid);
        if (ptss == null) return Collections.emptyList();
        int pcrPid = -1;
        for (TransportStreamFile.Program p : t.ts.getPrograms().values()) {
            if (p.streams.containsKey(pid)) pcrPid = p.pcrPid;
        }
        List<String> m = new ArrayList<String>();
        long[] last = null;
        for (long[] p : ptss) {
            if (last == null) {   // the first header has no interval: its entry is left out
                last = p;
                continue;
            }
            long arrival = t.micros(p[0]);
            long clock = t.clock(pcrPid, p[0]);
            StringBuilder b = new StringBuilder();
            b.append("PacketIndex=\"").append(p[0]).append("\" UTCTime=\"").append(arrival)
             .append("\" Interval=\"").append(arrival - t.micros(last[0])).append('"')
             .append(" ValueInterval=\"").append((p[1] - last[1]) * 1000 / 90).append('"');
            b.append(" PTSPCRVariation=\"").append((p[1] * 300 - clock) / 27).append('"');
            if (p[2] >= 0) b.append(" DTSPCRVariation=\"").append((p[2] * 300 - clock) / 27).append('"');
            m.add(b.toString());
            last = p;
        }
        return m;
    }
}
