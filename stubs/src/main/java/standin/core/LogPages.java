// Stands in for the analysis core (a native engine that can't be had here): its event log pages,
// the whole stream log and its views by test, PID and program, and the device log, which stays
// empty because this core runs no device (box) tests.
package standin.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each view numbers its entries from 1 in order of packet index (LogIndex), as the program's log
 * monitor needs a view's indices to run without gaps; entries come newest first. Clearing the
 * stream logs drops the entries logged so far.
 */
class LogPages implements Pages {
    private final Core core;
    /** The file whose log was cleared, and how many of its entries were. */
    private TransportStreamFile clearedFile;
    private int cleared;

    LogPages(Core core) {
        this.core = core;
    }

    @Override
    public String[] paths() {
        return new String[] {
            "cgi-bin/eventlogindices", "cgi-bin/eventlog", "cgi-bin/pidlogindices", "cgi-bin/pidlog",
            "cgi-bin/programlogindices", "cgi-bin/programlog", "cgi-bin/devicelogindices",
            "cgi-bin/devicetextidlog", "cgi-bin/clearstreamlogs", "cgi-bin/cleardevicelog",
        };
    }

    @Override
    public String answer(String path, Map<String, String> q) {
        switch (path) {
            case "cgi-bin/eventlogindices":
            case "cgi-bin/pidlogindices":
            case "cgi-bin/programlogindices": {
                int n = view(q).size();
                return n == 0 ? "<LogIndices OldestEntry=\"null\" NewestEntry=\"null\"/>"
                        : "<LogIndices OldestEntry=\"1\" NewestEntry=\"" + n + "\"/>";
            }
            case "cgi-bin/eventlog":
            case "cgi-bin/pidlog":
            case "cgi-bin/programlog":
                return log(view(q), number(q.get("start"), 1), number(q.get("end"), Long.MAX_VALUE));
            case "cgi-bin/devicelogindices":
                return "<LogIndices OldestEntry=\"null\" NewestEntry=\"null\"/>";
            case "cgi-bin/devicetextidlog":
                return "<EventLog/>";
            case "cgi-bin/clearstreamlogs": {
                TransportStreamFile ts = core.analysed();
                synchronized (this) {
                    clearedFile = ts;
                    cleared = ts == null ? 0 : EventLog.of(ts, core.analysedRate()).entries.size();
                }
                return "<Ok/>";
            }
            case "cgi-bin/cleardevicelog":
                return "<Ok/>";
            default:
                return null;
        }
    }

    /** The entries of the view the query names (by eventid, pid, program, or all), after any clearing. */
    private List<EventLog.Entry> view(Map<String, String> q) {
        List<EventLog.Entry> view = new ArrayList<EventLog.Entry>();
        TransportStreamFile ts = core.analysed();
        if (ts == null) return view;
        List<EventLog.Entry> all = EventLog.of(ts, core.analysedRate()).entries;
        int from;
        synchronized (this) {
            from = ts == clearedFile ? cleared : 0;
        }
        int event = (int) number(q.get("eventid"), -1);
        int pid = (int) number(q.get("pid"), -1);
        Set<Integer> programPids = null;
        if (q.containsKey("program")) {
            programPids = new HashSet<Integer>();
            TransportStreamFile.Program p = ts.getPrograms().get((int) number(q.get("program"), -1));
            if (p != null) {
                programPids.add(p.pmtPid);
                if (p.pcrPid >= 0) programPids.add(p.pcrPid);
                programPids.addAll(p.streams.keySet());
            }
        }
        for (EventLog.Entry e : all.subList(Math.min(from, all.size()), all.size())) {
            if ((event < 0 || e.is(event)) && (pid < 0 || e.pid == pid)
                    && (programPids == null || programPids.contains(e.pid))) {
                view.add(e);
            }
        }
        return view;
    }

    /** The view's entries from start to end (log indices), newest first. */
    private String log(List<EventLog.Entry> view, long start, long end) {
        long begin = core.analysisStart() * 1000;
        double rate = core.analysedRate();
        StringBuilder b = new StringBuilder("<EventLog>");
        for (long index = Math.min(end, view.size()); index >= Math.max(1, start); index--) {
            EventLog.Entry e = view.get((int) index - 1);
            long time = begin + (e.packet > 0 && rate > 0
                    ? Math.round(e.packet * TransportStreamFile.PACKET_SIZE * 8 / rate * 1e6) : 0);
            b.append("<LogEntry UTCTime=\"").append(time).append("\" UTCOffset=\"0\" TextID=\"").append(e.event).append('"');
            if (e.pid >= 0) b.append(" Pid=\"").append(e.pid).append('"');
            b.append(" PacketIndex=\"").append(Math.max(0, e.packet)).append("\" PIV=\"").append(e.packet >= 0 ? 1 : 0)
             .append("\" LogIndex=\"").append(index).append("\">")
             .append("<EventID>").append(Integer.toHexString(e.event)).append("</EventID>")
             .append("<EventState>").append(Integer.toHexString(0x3000)).append("</EventState>");
            for (String v : e.values) b.append("<Parameter Type=\"STRING\" Value=\"").append(Core.attr(v)).append("\"/>");
            b.append("</LogEntry>");
        }
        return b.append("</EventLog>").toString();
    }

    private static long number(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
