// Stands in for the analysis core (a native engine that can't be had here): its PCR timing pages
// for an analysed file. The limits are the MPEG-2 systems and TR 101 290 tolerances, plain values;
// the file's 188-byte packets carry no arrival time stamps, so timestamping answers Off.
package standin.core;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each PCR of a PID measured against its packet's arrival (StreamTiming): the arrival interval, the
 * overall jitter (the PCR's offset from its arrival, from the first PCR on), the inaccuracy (the
 * PCR against the line through its neighbours), the frequency offset of the PCR clock over the
 * time since the first PCR (from one second on) and the drift of that offset.
 */
class PcrPages implements Pages {
    /** Limits: arrival interval in ms, inaccuracy and jitter in ns, frequency offset in mHz, drift in mHz/s. */
    private static final long MAX_ARRIVAL = 40;
    private static final long MAX_INACCURACY = 500;
    private static final long MAX_JITTER = 500;
    private static final long MAX_FREQUENCY_OFFSET = 810000;
    private static final long MAX_DRIFT = 75;
    private static final String LIMITS = "MaxArrival=\"" + MAX_ARRIVAL + "\" MaxDrift=\"" + MAX_DRIFT
            + "\" MaxFrequencyOffset=\"" + MAX_FREQUENCY_OFFSET + "\" MaxInaccuracy=\"" + MAX_INACCURACY
            + "\" MaxJitter=\"" + MAX_JITTER + "\"";

    private final Core core;

    PcrPages(Core core) {
        this.core = core;
    }

    @Override
    public String[] paths() {
        return new String[] {"cgi-bin/pcrmeasurementindices", "cgi-bin/pcrmeasurements", "cgi-bin/pcrlimits",
            "cgi-bin/pcrvalues", "cgi-bin/timestamping"};
    }

    @Override
    public String answer(String path, Map<String, String> q) throws IOException {
        int pid = (int) BitratePages.parse(q.get("pid"));
        switch (path) {
            case "cgi-bin/timestamping":
                return "<Timestamping>Off</Timestamping>";
            case "cgi-bin/pcrlimits":
                return "<PcrLimits " + LIMITS + "/>";
            case "cgi-bin/pcrmeasurementindices": {
                int n = measurements(pid).size();
                return n == 0 ? "<PcrIndices/>" : "<PcrIndices Start=\"0\" End=\"" + (n - 1) + "\"/>";
            }
            case "cgi-bin/pcrmeasurements": {
                List<long[]> m = measurements(pid);
                StringBuilder b = new StringBuilder("<PcrMeasurements>");
                long end = Math.min(m.size() - 1, BitratePages.parse(q.get("end")));
                for (long i = Math.max(0, BitratePages.parse(q.get("start"))); i <= end; i++) {
                    long[] v = m.get((int) i);
                    b.append("<PcrEntry Idx=\"").append(v[0]).append("\" UTC_T=\"").append(v[1])
                     .append("\" INT_V=\"").append(v[2]).append("\" OJ=\"").append(v[3]).append("\" OJ_V=\"1\" AC=\"")
                     .append(v[4]).append("\" AC_V=\"").append(v[5]).append("\" FO=\"").append(v[6])
                     .append("\" FO_V=\"").append(v[7]).append("\" DR=\"").append(v[8]).append("\" DR_V=\"")
                     .append(v[9]).append("\"/>");
                }
                return b.append("</PcrMeasurements>").toString();
            }
            case "cgi-bin/pcrvalues": {
                StringBuilder b = new StringBuilder("<PCRValues PID=\"" + pid + "\" UTCOffset=\"0\">");
                b.append("<PP2>").append(MAX_ARRIVAL).append("</PP2><PP4>").append(MAX_INACCURACY)
                 .append("</PP4><PP11>").append(MAX_JITTER).append("</PP11><PP12>").append(MAX_FREQUENCY_OFFSET)
                 .append("</PP12><PP13>").append(MAX_DRIFT).append("</PP13><PCRResults>");
                for (long[] v : measurements(pid)) {
                    b.append("<PCRResult UTCTime=\"").append(v[1]).append("\" AC_V=\"").append(v[5])
                     .append("\" OJ_V=\"1\" FO_V=\"").append(v[7]).append("\" DR_V=\"").append(v[9])
                     .append("\" Interpolated=\"0\"><Accuracy>").append(v[4]).append("</Accuracy><Jitter>")
                     .append(v[3]).append("</Jitter><Drift>").append(v[8]).append("</Drift><FrequencyOffset>")
                     .append(v[6]).append("</FrequencyOffset><Interval>").append(v[2]).append("</Interval></PCRResult>");
                }
                return b.append("</PCRResults></PCRValues>").toString();
            }
            default:
                return null;
        }
    }

    /**
     * The PID's PCRs measured: {packet index, arrival µs, arrival interval µs, jitter ns, inaccuracy
     * ns, inaccuracy valid, frequency offset mHz, valid, drift mHz/s, valid}.
     */
    private List<long[]> measurements(int pid) throws IOException {
        StreamTiming t = BitratePages.timing(core);
        List<long[]> pcrs = t == null ? null : t.pcrs.get(pid);
        if (pcrs == null) return Collections.emptyList();
        List<long[]> m = new java.util.ArrayList<long[]>();
        long[] first = pcrs.get(0);
        long firstArrival = t.ticks(first[0]);
        double lastOffset = 0;
        long lastArrival = firstArrival;
        boolean lastValid = false;
        for (int i = 0; i < pcrs.size(); i++) {
            long[] p = pcrs.get(i);
            long arrival = t.ticks(p[0]);
            long jitter = Math.round(((p[1] - first[1]) - (arrival - firstArrival)) * 1000.0 / 27);
            long inaccuracy = 0;
            boolean inner = i > 0 && i < pcrs.size() - 1;
            if (inner) {
                long[] a = pcrs.get(i - 1);
                long[] c = pcrs.get(i + 1);
                double expected = a[1] + (double) (c[1] - a[1]) * (p[0] - a[0]) / (c[0] - a[0]);
                inaccuracy = Math.round((p[1] - expected) * 1000 / 27);
            }
            boolean valid = arrival - firstArrival >= StreamTiming.TICKS;
            double offset = valid ? ((double) (p[1] - first[1]) / (arrival - firstArrival) - 1) * StreamTiming.TICKS * 1000 : 0;
            boolean driftValid = valid && lastValid && arrival > lastArrival;
            double drift = driftValid ? (offset - lastOffset) * StreamTiming.TICKS / (arrival - lastArrival) : 0;
            m.add(new long[] {p[0], arrival / 27, i == 0 ? 0 : (arrival - lastArrival) / 27, jitter, inaccuracy,
                inner ? 1 : 0, Math.round(offset), valid ? 1 : 0, Math.round(drift), driftValid ? 1 : 0});
            lastOffset = offset;
            lastArrival = arrival;
            lastValid = valid;
        }
        return m;
    }
}
