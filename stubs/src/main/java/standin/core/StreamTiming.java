// Stands in for the analysis core (a native engine that can't be had here): the timing it measures
// in a transport-stream file (packets placed in the stream's own PCR time, the PCRs, the PTSs and the
// arrivals of the PSI/SI sections), read from the file's 188-byte packets for the timing pages.
package standin.core;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.WeakHashMap;

/**
 * A file's packets in time. The time of a packet is where it arrives when the file is played at its
 * rate, counted on the stream's own clock: the first PCR of the PID that carries most of them,
 * then the packet's distance from it at the rate. Bitrates are counted over successive intervals
 * between that PID's PCRs, each at least SNAPSHOT_TICKS long (fixed-length intervals at the rate
 * if the file has no PCRs).
 */
final class StreamTiming {
    static final long TICKS = 27000000L;
    /** The shortest interval a bitrate snapshot spans, in 27 MHz ticks: 100 ms. */
    private static final long SNAPSHOT_TICKS = TICKS / 10;
    private static final long PCR_WRAP = (1L << 33) * 300;
    private static final long PTS_WRAP = 1L << 33;
    private static final int PACKET_BITS = TransportStreamFile.PACKET_SIZE * 8;

    private static final Map<TransportStreamFile, StreamTiming> CACHE = new WeakHashMap<TransportStreamFile, StreamTiming>();

    /** One bitrate interval: its end in µs and each PID's rate over it in bit/s. */
    static final class Snapshot {
        final long time;
        final Map<Integer, Long> rates = new TreeMap<Integer, Long>();

        Snapshot(long time) {
            this.time = time;
        }
    }

    final TransportStreamFile ts;
    final double rate;
    private final long packets;
    private final short[] pidOf;
    /** PCRs per PID: {packet index, PCR in 27 MHz ticks, unwrapped}. */
    final Map<Integer, List<long[]>> pcrs = new TreeMap<Integer, List<long[]>>();
    /** PES headers with a PTS per PID: {packet index, PTS, DTS or -1}, in 90 kHz ticks, unwrapped. */
    final Map<Integer, List<long[]>> ptss = new TreeMap<Integer, List<long[]>>();
    /** Sections in order of arrival: {PID, table id, extension, section number, first packet index, an ETT's ETM_id or -1}. */
    final List<long[]> sections = new ArrayList<long[]>();
    final List<Snapshot> snapshots = new ArrayList<Snapshot>();
    private long firstIndex;
    private long firstTicks;

    /** The timing of the analysed file at its rate, worked out once per file. */
    static StreamTiming of(TransportStreamFile ts, double rate) throws IOException {
        synchronized (CACHE) {
            StreamTiming t = CACHE.get(ts);
            if (t == null || t.rate != rate) {
                t = new StreamTiming(ts, rate);
                CACHE.put(ts, t);
            }
            return t;
        }
    }

    private StreamTiming(TransportStreamFile ts, double rate) throws IOException {
        this.ts = ts;
        this.rate = rate;
        this.packets = ts.getPacketCount();
        this.pidOf = new short[(int) packets];
        read();
        List<long[]> reference = null;
        for (List<long[]> l : pcrs.values()) {
            if (reference == null || l.size() > reference.size()) reference = l;
        }
        if (reference != null) {
            firstIndex = reference.get(0)[0];
            firstTicks = reference.get(0)[1];
        }
        if (rate > 0) snapshots(reference);
    }

    /** When packet index arrives, in 27 MHz ticks of the stream's clock. */
    long ticks(long index) {
        return firstTicks + Math.round((index - firstIndex) * PACKET_BITS * TICKS / rate);
    }

    /** When packet index arrives, in µs. */
    long micros(long index) {
        return ticks(index) / 27;
    }

    /** The program clock of pcrPid at packet index: its last PCR before it, run on at the rate. */
    long clock(int pcrPid, long index) {
        List<long[]> l = pcrs.get(pcrPid);
        if (l == null) return ticks(index);
        long[] at = l.get(0);
        for (long[] p : l) {
            if (p[0] > index) break;
            at = p;
        }
        return at[1] + Math.round((index - at[0]) * PACKET_BITS * TICKS / rate);
    }

    /** The PIDs of a program as its rate counts them: its PMT, PCR and elementary-stream PIDs. */
    static TreeSet<Integer> programPids(TransportStreamFile.Program p) {
        TreeSet<Integer> pids = new TreeSet<Integer>(p.streams.keySet());
        pids.add(p.pmtPid);
        if (p.pcrPid >= 0) pids.add(p.pcrPid);
        return pids;
    }

    /** The lowest and highest rate over the snapshots of the given PIDs together, or null with none. */
    long[] minMax(Iterable<Integer> pids) {
        long[] mm = null;
        for (Snapshot s : snapshots) {
            long sum = 0;
            for (int pid : pids) sum += s.rates.getOrDefault(pid, 0L);
            if (mm == null) mm = new long[] {sum, sum};
            mm[0] = Math.min(mm[0], sum);
            mm[1] = Math.max(mm[1], sum);
        }
        return mm;
    }

    private void snapshots(List<long[]> reference) {
        List<long[]> bounds = new ArrayList<long[]>();   // {packet index, ticks}
        if (reference != null && reference.size() > 1) {
            bounds.addAll(reference);
        } else {
            long step = Math.max(1, Math.round(rate * SNAPSHOT_TICKS / TICKS / PACKET_BITS));
            for (long i = 0; i < packets + step; i += step) bounds.add(new long[] {Math.min(i, packets), ticks(Math.min(i, packets))});
        }
        long[] start = bounds.get(0);
        for (long[] end : bounds) {
            if (end[1] - start[1] < SNAPSHOT_TICKS || end[0] <= start[0]) continue;
            Map<Integer, long[]> counts = new HashMap<Integer, long[]>();
            for (int pid : ts.getPids().keySet()) counts.put(pid, new long[1]);
            for (long i = start[0]; i < end[0]; i++) counts.get(pidOf[(int) i] & 0x1fff)[0]++;
            Snapshot s = new Snapshot(end[1] / 27);
            double seconds = (double) (end[1] - start[1]) / TICKS;
            for (Map.Entry<Integer, long[]> e : counts.entrySet()) {
                s.rates.put(e.getKey(), Math.round(e.getValue()[0] * PACKET_BITS / seconds));
            }
            snapshots.add(s);
            start = end;
        }
    }

    private void read() throws IOException {
        TreeSet<Integer> sectionPids = new TreeSet<Integer>(ts.getSectionPids());   // every PID the file's tables were read from
        Map<Integer, ByteArrayOutputStream> pending = new HashMap<Integer, ByteArrayOutputStream>();
        Map<Integer, Long> pendingStart = new HashMap<Integer, Long>();
        byte[] p = new byte[TransportStreamFile.PACKET_SIZE];
        try (InputStream in = new BufferedInputStream(new FileInputStream(ts.getFile()), 1 << 16)) {
            for (long i = 0; i < packets && in.readNBytes(p, 0, p.length) == p.length; i++) {
                int pid = ((p[1] & 0x1f) << 8) | (p[2] & 0xff);
                pidOf[(int) i] = (short) pid;
                if ((p[0] & 0xff) != 0x47) continue;
                int afc = (p[3] >> 4) & 0x03;
                int payload = 4;
                if (afc == 2 || afc == 3) {
                    long pcr = TransportStreamFile.pcr(p);
                    if (pcr >= 0) add(pcrs, pid, new long[] {i, pcr}, PCR_WRAP);
                    payload = 5 + (p[4] & 0xff);
                }
                if ((afc != 1 && afc != 3) || payload >= p.length || ((p[3] >> 6) & 0x03) != 0) continue;
                boolean pusi = (p[1] & 0x40) != 0;
                if (sectionPids.contains(pid)) {
                    TransportStreamFile.sectionPayload(pid, p, payload, pusi, i, pending, pendingStart, s -> sections.add(
                            new long[] {pid, s.tableId, s.tableIdExtension, s.sectionNumber, s.packetIndex, s.etmId}));
                } else if (pusi && payload + 19 <= p.length && p[payload] == 0 && p[payload + 1] == 0
                        && p[payload + 2] == 1 && (p[payload + 7] & 0x80) != 0) {
                    long pts = timestamp(p, payload + 9);
                    long dts = (p[payload + 7] & 0x40) != 0 ? timestamp(p, payload + 14) : -1;
                    add(ptss, pid, new long[] {i, pts, dts}, PTS_WRAP);
                }
            }
        }
    }

    /** A 33-bit PES time stamp in its five bytes. */
    private static long timestamp(byte[] p, int at) {
        return ((long) ((p[at] >> 1) & 0x07) << 30) | ((p[at + 1] & 0xff) << 22) | (((p[at + 2] & 0xff) >> 1) << 15)
                | ((p[at + 3] & 0xff) << 7) | ((p[at + 4] & 0xff) >> 1);
    }

    /** Adds a {index, value, …} entry, its values carried past a wrap of the counter. */
    private static void add(Map<Integer, List<long[]>> map, int pid, long[] entry, long wrap) {
        List<long[]> l = map.computeIfAbsent(pid, k -> new ArrayList<long[]>());
        if (!l.isEmpty()) {
            long[] last = l.get(l.size() - 1);
            long offset = last[1] - last[1] % wrap;
            for (int k = 1; k < entry.length; k++) {
                if (entry[k] < 0) continue;
                entry[k] += offset;
                if (entry[k] < last[1] - wrap / 2) entry[k] += wrap;
            }
        }
        l.add(entry);
    }
}
