// Stands in for the analysis core (a native engine that can't be had here): its PID bitrate history
// pages for an analysed file, read by the program's offline PID bitrate monitor.
package standin.core;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Each PID's rate over successive intervals of the stream's own time (see StreamTiming). */
class BitratePages implements Pages {
    private final Core core;

    BitratePages(Core core) {
        this.core = core;
    }

    @Override
    public String[] paths() {
        return new String[] {"cgi-bin/pidbitratesindices", "cgi-bin/indexedpidbitratehistories"};
    }

    /** The analysed file's timing, or null before its reading has ended or without a rate. */
    static StreamTiming timing(Core core) throws IOException {
        TransportStreamFile ts = core.analysed();
        double rate = core.analysedRate();
        return ts == null || rate <= 0 ? null : StreamTiming.of(ts, rate);
    }

    @Override
    public String answer(String path, Map<String, String> q) throws IOException {
        if (!path.equals(paths()[0]) && !path.equals(paths()[1])) return null;
        StreamTiming t = timing(core);
        List<StreamTiming.Snapshot> snapshots = t == null ? java.util.Collections.emptyList() : t.snapshots;
        if (path.equals(paths()[0])) {
            // no range while there is no snapshot yet
            return snapshots.isEmpty() ? "<BitrateIndices/>"
                    : "<BitrateIndices Start=\"0\" End=\"" + (snapshots.size() - 1) + "\"/>";
        }
        long start = Math.max(0, parse(q.get("start")));
        long end = Math.min(snapshots.size() - 1, parse(q.get("end")));
        StringBuilder b = new StringBuilder("<BitrateSnapshots>");
        for (long i = start; i <= end; i++) {
            StreamTiming.Snapshot s = snapshots.get((int) i);
            b.append("<BitrateSnapshot SnapshotTimeUTC=\"").append(s.time).append("\">");
            for (Map.Entry<Integer, Long> e : s.rates.entrySet()) {
                b.append("<PidBitrate PID=\"").append(e.getKey()).append("\" Bitrate=\"").append(e.getValue()).append("\"/>");
            }
            b.append("</BitrateSnapshot>");
        }
        return b.append("</BitrateSnapshots>").toString();
    }

    static long parse(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
