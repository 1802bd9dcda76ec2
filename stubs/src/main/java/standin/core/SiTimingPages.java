// Stands in for the analysis core (a native engine that can't be had here): its SI repetition
// pages for an analysed file. The limits are those of the chosen standard, plain values: TR 101
// 290's repetition intervals per table and its 25 ms minimum gap between sections (DVB and the
// others), A/65's and A/53's longest cycle times (ATSC, no minimum gap; an EIT's by its EIT-k, as
// the MGT gives its PID's table_type), and for ISDB ARIB's (TR-B14, STD-B10) beside the DVB values
// of the tables it shares with DVB. This core forms no cycle groups (EIT schedule segments), so it
// offers no cycle-group intervals.
package standin.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Intervals between the arrivals (StreamTiming) of a subtable's sections, named by the subtable id
 * "table id.PID.extension" (and an ETT's ETM_id): per section number, of its first section, and between any two of its
 * sections. Times in µs, intervals in ms.
 */
class SiTimingPages implements Pages {
    /** The longest repetition interval allowed per table id, in ms. */
    private static final Map<Integer, Long> REPETITION = new HashMap<Integer, Long>();
    static {
        REPETITION.put(0x00, 500L);     // PAT
        REPETITION.put(0x02, 500L);     // PMT
        REPETITION.put(0x40, 10000L);   // NIT actual
        REPETITION.put(0x42, 2000L);    // SDT actual
        REPETITION.put(0x46, 10000L);   // SDT other
        REPETITION.put(0x4a, 10000L);   // BAT
        REPETITION.put(0x4e, 2000L);    // EIT present/following actual
        REPETITION.put(0x70, 30000L);   // TDT
        REPETITION.put(0x73, 30000L);   // TOT
    }
    private static final Map<Integer, Long> ATSC_REPETITION = new HashMap<Integer, Long>();
    static {
        ATSC_REPETITION.put(0x00, 100L);     // PAT
        ATSC_REPETITION.put(0x02, 400L);     // PMT
        ATSC_REPETITION.put(0xc7, 150L);     // MGT
        ATSC_REPETITION.put(0xc8, 400L);     // TVCT
        ATSC_REPETITION.put(0xc9, 400L);     // CVCT
        ATSC_REPETITION.put(0xca, 60000L);   // RRT
        ATSC_REPETITION.put(0xcc, 60000L);   // ETT (channel and event ETTs)
        ATSC_REPETITION.put(0xcd, 1000L);    // STT
    }
    /** ATSC's EIT table id, and the longest cycle times of EIT-0, EIT-1 and the later EITs, in ms. */
    private static final int ATSC_EIT = 0xcb;
    private static final long[] ATSC_EIT_REPETITION = {500, 3000, 60000};
    /** The MGT's table_type of EIT-0; EIT-k's is k more. */
    private static final int EIT_0 = 0x100;
    private static final Map<Integer, Long> ISDB_REPETITION = new HashMap<Integer, Long>(REPETITION);
    static {
        ISDB_REPETITION.put(0x00, 100L);     // PAT
        ISDB_REPETITION.put(0x02, 100L);     // PMT
        ISDB_REPETITION.put(0x73, 5000L);    // TOT
        ISDB_REPETITION.put(0xc4, 20000L);   // BIT
    }
    private static final long MIN_GAP = 25;

    private final Core core;

    SiTimingPages(Core core) {
        this.core = core;
    }

    @Override
    public String[] paths() {
        return new String[] {"cgi-bin/availablesitimingmeasurements", "cgi-bin/sectionreptninterval",
            "cgi-bin/subtablereptninterval", "cgi-bin/intersectiongap", "cgi-bin/cycgroupreptninterval"};
    }

    @Override
    public String answer(String path, Map<String, String> q) throws IOException {
        String id = q.getOrDefault("tableext", "");
        switch (path) {
            case "cgi-bin/availablesitimingmeasurements": {
                boolean found = !arrivals(id).isEmpty();
                return "<AvailableSiTimingMeasurements InterSectionGap=\"" + found + "\" SectionRepetitionInterval=\""
                        + found + "\" SubtableRepetitionInterval=\"" + found + "\" CycleGroupRepetitionIntervals=\"false\"/>";
            }
            case "cgi-bin/sectionreptninterval":
                return intervals("SectionRepetitionIntervals", id, false, -1);
            case "cgi-bin/subtablereptninterval":
                return intervals("SubtableRepetitionIntervals", id, false, 0);
            case "cgi-bin/intersectiongap":
                return intervals("InterSectionGaps", id, true, -1);
            case "cgi-bin/cycgroupreptninterval":
                return "<CycleGroupRepetitionIntervals/>";
            default:
                return null;
        }
    }

    /**
     * The element with its intervals: between any two sections of the subtable (gaps), else between
     * arrivals of the same section number (only number onlySection if it isn't negative).
     */
    private String intervals(String element, String id, boolean gaps, int onlySection) throws IOException {
        StreamTiming t = BitratePages.timing(core);
        List<long[]> arrivals = arrivals(id);
        StringBuilder b = new StringBuilder("<" + element);
        int standard = core.standard();
        Map<Integer, Long> repetition = standard == Core.MPEG_STANDARD_ATSC ? ATSC_REPETITION
                : standard == TransportStreamFile.STANDARD_ISDB ? ISDB_REPETITION : REPETITION;
        Long limit = gaps ? (standard == Core.MPEG_STANDARD_ATSC ? null : Long.valueOf(MIN_GAP))
                : arrivals.isEmpty() ? null : repetition.get((int) arrivals.get(0)[1]);
        if (!gaps && !arrivals.isEmpty() && standard == Core.MPEG_STANDARD_ATSC && arrivals.get(0)[1] == ATSC_EIT) {
            TransportStreamFile ts = core.analysed();
            int eit = ts == null ? -1 : ts.getTableType((int) arrivals.get(0)[0]) - EIT_0;
            if (eit >= 0) limit = ATSC_EIT_REPETITION[Math.min(eit, ATSC_EIT_REPETITION.length - 1)];
        }
        if (limit != null) b.append(" Limit=\"").append(limit).append('"');
        b.append('>');
        Map<Long, Long> last = new HashMap<Long, Long>();   // section number (or all) -> last arrival µs
        for (long[] s : arrivals) {
            if (onlySection >= 0 && s[3] != onlySection) continue;
            long key = gaps ? -1 : s[3];
            long time = t.micros(s[4]);
            Long before = last.put(key, time);
            if (before != null) {
                b.append("<Interval UTCTime=\"").append(time).append("\">").append((time - before) / 1000).append("</Interval>");
            }
        }
        return b.append("</").append(element).append('>').toString();
    }

    /** The sections of the subtable "table id.PID.extension" in order of arrival; none before the analysis ends. */
    private List<long[]> arrivals(String id) throws IOException {
        StreamTiming t = BitratePages.timing(core);
        if (t == null) return Collections.emptyList();
        List<long[]> l = new ArrayList<long[]>();
        for (long[] s : t.sections) {
            if (id.equals(Core.subtableId(s[1], s[0], s[2], s[5]))) l.add(s);
        }
        return l;
    }
}
