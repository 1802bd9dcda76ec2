// Stands in for the analysis core (a native engine that can't be had here): the events its tests
// raise on a transport-stream file, one per failed check, as its event log lists them.
package standin.core;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.function.IntUnaryOperator;

/**
 * The file is read once more, packet by packet, with the rules TransportStreamFile counts by
 * (continuity, sync byte, transport error); the checks only counted there (PAT, PMT, PID, CRC,
 * CAT, sync loss) give one entry per failure Core.failures counts. The PCR checks live here:
 * a PCR later than Core's repetition limit; overall jitter, each PCR against the straight line
 * through its PID's first and last PCR, beyond ±500 ns (the accuracy ISO/IEC 13818-1 allows; the
 * core's high-pass filter is not applied); frequency offset of a PID's PCR clock against the
 * packet clock at the file's rate, beyond ±810 Hz (30 ppm of 27 MHz); drift, the change of that
 * offset from the first half of a PID's PCRs to the second over the time between them, beyond
 * 0.075 Hz/s.
 */
final class EventLog {
    /** Test event id to the id of its per-PID test, as the test structure pairs them. */
    static final Map<Integer, Integer> PID_TESTS = new TreeMap<Integer, Integer>();
    static {
        PID_TESTS.put(0x3014, 0x3132);   // continuity count error
        PID_TESTS.put(0x3023, 0x3027);   // PCR error
        PID_TESTS.put(0x3150, 0x3117);   // PCR repetition error
        PID_TESTS.put(0x3040, 0x3043);   // PCR overall jitter
        PID_TESTS.put(0x3041, 0x3044);   // PCR frequency offset
        PID_TESTS.put(0x3042, 0x3045);   // PCR drift rate
    }
    /** The per-PID test the program reads as the PID's own state. */
    private static final int ANY_PID_TEST = 0x3124;
    private static final double JITTER_LIMIT = 500e-9;
    private static final double OFFSET_LIMIT = 810;
    private static final double DRIFT_LIMIT = 0.075;
    private static final double PCR_HZ = 27e6;

    /** One logged event: the test, the PID (-1 for none), the packet index (-1 for none), its text's values. */
    static final class Entry {
        final int event;
        final int pid;
        final long packet;
        final String[] values;

        Entry(int event, int pid, long packet, String... values) {
            this.event = event;
            this.pid = pid;
            this.packet = packet;
            this.values = values;
        }

        /** True if the entry is of the event, or of the test whose per-PID test the event is. */
        boolean is(int id) {
            return event == id || Integer.valueOf(id).equals(PID_TESTS.get(event));
        }
    }

    private static final Map<TransportStreamFile, EventLog> LOGS = new WeakHashMap<TransportStreamFile, EventLog>();

    /** The entries in order of packet index, those without one first. */
    final List<Entry> entries = new ArrayList<Entry>();
    private final double rate;

    /** The log of an analysed file at its rate, worked out once. */
    static EventLog of(TransportStreamFile ts, double rate) {
        synchronized (LOGS) {
            EventLog log = LOGS.get(ts);
            if (log == null || log.rate != rate) {
                log = new EventLog(ts, rate);
                LOGS.put(ts, log);
            }
            return log;
        }
    }

    /** How many entries the event has. */
    long count(int event) {
        long n = 0;
        for (Entry e : entries) if (e.event == event) n++;
        return n;
    }

    /**
     * The per-PID test states of a PID, as pidvalues reports them: failed, passed, or none where it
     * doesn't apply, each the worst of its test's and sub-tests' on the PID, disabled (0x4000) where
     * enabled gives 0 for the test; then the PID's own state (ANY_PID_TEST), the worst of the
     * enabled ones.
     */
    String pidTests(TransportStreamFile ts, int pid, IntUnaryOperator enabled) {
        StringBuilder b = new StringBuilder();
        boolean pcr = ts.getPids().get(pid) != null && ts.getPids().get(pid).carriesPcr;
        int worst = 0x1000;
        for (Map.Entry<Integer, Integer> t : PID_TESTS.entrySet()) {
            if (t.getKey() != 0x3014 && !pcr) continue;
            int state = enabled.applyAsInt(t.getKey()) == 0 ? 0x4000 : TestStructure.state(t.getKey(), event -> {
                for (Entry e : entries) if (e.event == event && e.pid == pid) return 0x3000;
                return 0x1000;
            });
            if (state != 0x4000) worst = Math.max(worst, state);
            b.append("<PidTest id=\"").append(t.getValue()).append("\" state=\"").append(state).append("\"/>");
        }
        return b.append("<PidTest id=\"").append(ANY_PID_TEST).append("\" state=\"").append(worst).append("\"/>").toString();
    }

    private EventLog(TransportStreamFile ts, double rate) {
        this.rate = rate;
        for (int event : new int[] {0x3011, 0x3018, 0x3026}) {
            if (Core.failures(ts, rate, event) > 0) entries.add(new Entry(event, event == 0x3018 ? 0 : -1, -1));
        }
        Map<Integer, TransportStreamFile.PidInfo> pids = ts.getPids();
        for (TransportStreamFile.Program p : ts.getPrograms().values()) {
            if (!Core.hasSection(ts, p.pmtPid, 0x02)) entries.add(new Entry(0x3019, p.pmtPid, -1, "" + p.number));
            for (int pid : p.streams.keySet()) if (!pids.containsKey(pid)) entries.add(new Entry(0x3016, pid, -1, "" + pid));
        }
        for (TransportStreamFile.Section s : ts.getSections()) {
            if ((s.data[1] & 0x80) != 0 && TransportStreamFile.crc32(s.data) != 0) {
                entries.add(new Entry(0x3022, s.pid, s.packetIndex, "" + s.tableId, "" + s.pid));
            }
        }
        Map<Integer, List<long[]>> pcrs = new TreeMap<Integer, List<long[]>>();
        try {
            read(ts, pcrs);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<Integer, List<long[]>> e : pcrs.entrySet()) pcrChecks(e.getKey(), e.getValue());
        entries.sort((a, b) -> Long.compare(a.packet, b.packet));
    }

    /** The per-packet checks, and each PID's PCRs as {packet index, PCR in 27 MHz ticks, unwrapped}. */
    private void read(TransportStreamFile ts, Map<Integer, List<long[]>> pcrs) throws IOException {
        Map<Integer, Integer> lastCc = new HashMap<Integer, Integer>();
        byte[] p = new byte[TransportStreamFile.PACKET_SIZE];
        long packets = ts.getPacketCount();
        try (InputStream in = new BufferedInputStream(new FileInputStream(ts.getFile()), 1 << 16)) {
            for (long i = 0; i < packets && in.readNBytes(p, 0, p.length) == p.length; i++) {
                if ((p[0] & 0xff) != 0x47) {
                    entries.add(new Entry(0x3012, -1, i, "" + (p[0] & 0xff)));
                    continue;
                }
                int pid = ((p[1] & 0x1f) << 8) | (p[2] & 0xff);
                if ((p[1] & 0x80) != 0) entries.add(new Entry(0x3021, pid, i, "" + pid));
                int afc = (p[3] >> 4) & 0x03;
                int cc = p[3] & 0x0f;
                int payload = 4;
                if (afc == 2 || afc == 3) {
                    long pcr = TransportStreamFile.pcr(p);
                    if (pcr >= 0) {
                        List<long[]> l = pcrs.computeIfAbsent(pid, k -> new ArrayList<long[]>());
                        if (!l.isEmpty()) {
                            long previous = l.get(l.size() - 1)[1];
                            while (pcr < previous) pcr += (1L << 33) * 300;   // PCR wrapped
                        }
                        l.add(new long[] {i, pcr});
                    }
                    payload = 5 + (p[4] & 0xff);
                }
                if ((afc == 1 || afc == 3) && payload < TransportStreamFile.PACKET_SIZE && pid != 0x1fff) {
                    Integer last = lastCc.put(pid, cc);
                    if (last != null && cc != last && cc != ((last + 1) & 0x0f)) {
                        entries.add(new Entry(0x3014, pid, i, "" + pid, "" + ((last + 1) & 0x0f), "" + cc));
                    }
                }
            }
        }
    }

    private void pcrChecks(int pid, List<long[]> l) {
        double packetSeconds = rate > 0 ? TransportStreamFile.PACKET_SIZE * 8 / rate : 0;
        for (int i = 1; i < l.size() && rate > 0; i++) {
            double gap = (l.get(i)[0] - l.get(i - 1)[0]) * packetSeconds;
            if (gap > Core.PCR_REPETITION) entries.add(new Entry(0x3150, pid, l.get(i)[0], ms(gap), "" + pid));
        }
        if (l.size() < 2) return;
        long[] first = l.get(0);
        long[] last = l.get(l.size() - 1);
        if (last[0] == first[0]) return;
        double ticksPerPacket = (double) (last[1] - first[1]) / (last[0] - first[0]);
        for (long[] pcr : l) {
            double jitter = (pcr[1] - first[1] - (pcr[0] - first[0]) * ticksPerPacket) / PCR_HZ;
            if (Math.abs(jitter) > JITTER_LIMIT) {
                entries.add(new Entry(0x3040, pid, pcr[0], String.format("%.0f", jitter * 1e9), "" + pid));
            }
        }
        if (rate <= 0) return;
        double offset = offset(l, 0, l.size() - 1, packetSeconds);
        if (Math.abs(offset) > OFFSET_LIMIT) entries.add(new Entry(0x3041, pid, last[0], String.format("%.0f", offset), "" + pid));
        int middle = l.size() / 2;
        if (middle < 1 || l.size() - middle < 2) return;
        double seconds = ((l.get(l.size() - 1)[0] + l.get(middle)[0]) - (l.get(middle - 1)[0] + first[0])) / 2.0 * packetSeconds;
        double drift = (offset(l, middle, l.size() - 1, packetSeconds) - offset(l, 0, middle - 1, packetSeconds)) / seconds;
        if (seconds > 0 && Math.abs(drift) > DRIFT_LIMIT) {
            entries.add(new Entry(0x3042, pid, last[0], String.format("%.3f", drift), "" + pid));
        }
    }

    /** The PCR clock's offset in Hz from 27 MHz between two of a PID's PCRs, against the packets' time. */
    private static double offset(List<long[]> l, int from, int to, double packetSeconds) {
        double seconds = (l.get(to)[0] - l.get(from)[0]) * packetSeconds;
        return seconds > 0 ? (l.get(to)[1] - l.get(from)[1]) / seconds - PCR_HZ : 0;
    }

    private static String ms(double seconds) {
        return String.format("%.1f", seconds * 1000);
    }
}
