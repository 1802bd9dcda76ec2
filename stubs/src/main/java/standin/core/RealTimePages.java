// Stands in for the analysis core's input interface cards (devices that can't be had here) and its
// real-time analysis: the transport-stream file the stand-in is started with is the signal on every
// input, played at the rate its PCRs give, looping (its PCRs and continuity counts carried on across
// each loop, as a player looping a file does). Device-only facts are plain values: the interface
// list (one of each kind the program tells apart), and a signal without PCRs played at 1 Mbit/s.
package standin.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The interface list, start, pause and stop of real-time analysis, Save analysis of the packets
 * captured so far, and the recorder writing the packets played after its trigger.
 */
class RealTimePages implements Pages {
    private static final String NS = "http://tortarix.com/vbu/mpeg/core/";
    /**
     * The cards' interfaces: {type, description, id, card id}; the CIP interface has the id the
     * program gives CIP, and the card id that is its card's place in genericcarddetails.
     */
    private static final Object[][] INTERFACES = {
        {"basic", "ASI input", 1, 1},
        {"timestamped", "ASI input, time stamped", 2, 2},
        {"ip", "IP input", 3, 3},
        {"cip", "GigE input", 16384, 0},
        {"serializerqama", "QAM-A input", 5, 5},
        {"serializerqamb", "QAM-B input", 6, 6},
        {"serializerqamc", "QAM-C input", 7, 7},
        {"serializerlband", "L-band input", 8, 8},
    };
    private static final double PLAIN_RATE = 1000000;
    private static final long MEGABYTE = 1024 * 1024;
    /** The alarm value bit of a test that asks for a recording when it fails. */
    private static final int TRIGGER_RECORD = 32;
    /** Seconds the transport-rate trend graph shows. */
    private static final int TREND = 60;
    /** Shortest time between two analyses of the packets captured so far, in ms. */
    private static final long SNAPSHOT = 1000;

    private final Core core;
    private volatile Player player;
    private volatile Save save;

    RealTimePages(Core core) {
        this.core = core;
    }

    @Override
    public String[] paths() {
        return new String[] {"cgi-bin/getavailableinterfaces", "cgi-bin/startrtanalysis", "cgi-bin/pausertanalysis",
            "cgi-bin/stoprtanalysis", "cgi-bin/savefileanalysis", "cgi-bin/savefileprogress", "cgi-bin/trendgraphs",
            "cgi-bin/trendgraphdata"};
    }

    @Override
    public String answer(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "cgi-bin/getavailableinterfaces": {
                StringBuilder b = new StringBuilder("<Interfaces xmlns=\"" + NS + "cgi-bin/getavailableinterfaces\">");
                for (Object[] i : INTERFACES) {
                    b.append("<Interface Type=\"").append(i[0]).append("\" Description=\"").append(i[1])
                     .append("\" ID=\"").append(i[2]).append("\" CardId=\"").append(i[3]).append("\"/>");
                }
                return b.append("</Interfaces>").toString();
            }
            case "cgi-bin/startrtanalysis":
                return start();
            case "cgi-bin/pausertanalysis": {
                Player p = player;
                if (p != null) p.pause(true);
                return "<Ok/>";
            }
            case "cgi-bin/stoprtanalysis": {
                Player p = player;
                if (p != null) p.stop();
                return "<Ok/>";
            }
            case "cgi-bin/savefileanalysis":
                return save(new File(q.getOrDefault("path", "")), "yes".equals(q.get("overwrite")));
            case "cgi-bin/savefileprogress": {
                Save s = save;
                return s == null ? "<SaveFileProgress Start=\"\" State=\"idle\" Progress=\"0\"/>"
                        : "<SaveFileProgress Start=\"ok\" State=\"" + s.state + "\" Progress=\"" + s.percent + "\"/>";
            }
            case "cgi-bin/trendgraphs":
                // one trend: the transport rate the interface receives (the CIP card's RAT indicator, metric 1)
                return "<TrendGraphs xmlns=\"" + NS + "cgi-bin/trendgraphs\"><TrendGraph ID=\"1\"><AbbrevName>RAT</AbbrevName>"
                        + "<DescName>Transport rate</DescName><YTitle>Mbit/s</YTitle><MetricID>1</MetricID><GraphScales>"
                        + "<GraphScale ID=\"0\"><GraphName>" + TREND + " s</GraphName><XTitle>s</XTitle><XMin>-" + TREND
                        + "</XMin></GraphScale></GraphScales></TrendGraph></TrendGraphs>";
            case "cgi-bin/trendgraphdata":
                return trendData();
            default:
                return null;
        }
    }

    /** The rate played in each whole second of the last TREND, in Mbit/s; none while nothing plays. */
    private String trendData() {
        StringBuilder samples = new StringBuilder();
        int n = 0;
        Player p = player;
        if (p != null) {
            synchronized (p.seconds) {
                long now = System.currentTimeMillis() / 1000;
                for (long[] s : p.seconds) {
                    if (s[0] >= now) continue;   // the second still being played
                    samples.append(n++ == 0 ? "" : ",").append(String.format(Locale.ROOT, "%.3f", s[1] * 8 / 1e6));
                }
            }
        }
        return "<TrendGraphData xmlns=\"" + NS + "cgi-bin/trendgraphdata\"><GraphScale ID=\"0\" Samples=\"" + TREND
                + "\" DataSize=\"" + n + "\"><AvgSamples>" + samples + "</AvgSamples><MinSamples>" + samples
                + "</MinSamples><MaxSamples>" + samples + "</MaxSamples></GraphScale></TrendGraphData>";
    }

    /** Starts playing the signal into a new capture, or resumes a paused one. */
    private String start() throws IOException {
        if (!CoreStandIn.isLicensed()) return "<DongleFail/>";
        File signal = core.signal();
        if (signal == null || !new TransportStreamFile(signal, index -> index < 3).isTransportStream()) return "<Fail/>";
        Player p = player;
        if (p != null && p.paused && !p.stopped) {
            p.pause(false);
            return "<Ok/>";
        }
        double rate = new TransportStreamFile(signal).getPcrRate(0);
        File capture = File.createTempFile("capture", ".ts");
        capture.deleteOnExit();
        if (p != null) p.capture.delete();   // the capture of the analysis this one replaces
        p = new Player(signal, capture, rate > 0 ? rate : PLAIN_RATE);
        player = p;
        core.analyse(p);
        core.getAgent().put(CoreAgent.MPEG + "1.1.1.12.1", signal.getName());   // stream name
        core.getAgent().put(CoreAgent.MPEG + "1.1.1.10.1", (int) Math.round(p.rate)); // transport rate
        p.start();
        return "<Ok/>";
    }

    /** Save analysis: copies the packets captured so far to the file, while real-time analysis is paused or stopped. */
    private String save(File target, boolean overwrite) {
        Player p = player;
        if (p == null || !(p.paused || p.stopped)) return "<REPLY>state</REPLY>";
        if (target.exists() && !overwrite) return "<REPLY>exists</REPLY>";
        if (!writable(target)) return "<REPLY>FileOpenError</REPLY>";
        Save s = new Save();
        save = s;
        long length = p.captured() * TransportStreamFile.PACKET_SIZE;
        Thread t = new Thread(() -> s.copy(p.capture, target, length), "core stand-in save");
        t.setDaemon(true);
        t.start();
        return "<REPLY>ok</REPLY>";
    }

    /** Whether the file can be opened for writing; one that wasn't there is removed again. */
    static boolean writable(File file) {
        boolean existed = file.exists();
        try (OutputStream out = new FileOutputStream(file, true)) {
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (!existed) file.delete();
        }
    }

    /** One save of the capture, with its progress. */
    private static class Save {
        volatile String state = "progress";
        volatile int percent;

        void copy(File from, File to, long length) {
            byte[] buf = new byte[1 << 16];
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                long done = 0;
                int n;
                while (done < length && (n = in.read(buf, 0, (int) Math.min(buf.length, length - done))) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    percent = (int) (done * 100 / length);
                }
                percent = 100;
                state = "complete";
            } catch (IOException e) {
                state = "failed";
            }
        }
    }

    /**
     * Real-time analysis: plays the signal, looping, at its rate into the capture file, and has the
     * core report from the packets captured so far, analysed again at most once a SNAPSHOT.
     */
    private class Player extends Core.FileAnalysis {
        final File signal;
        final File capture;
        final double rate;
        volatile boolean paused;
        volatile boolean stopped;
        private volatile long captured;
        private OutputStream recording;
        /** The failure counts of the events that trigger a recording, as the armed alarm trigger first saw them. */
        private final Map<Integer, Long> armedFailures = new HashMap<Integer, Long>();
        /** {second, bytes played in it}, oldest first. */
        final ArrayDeque<long[]> seconds = new ArrayDeque<long[]>();

        Player(File signal, File capture, double rate) {
            core.super(capture, rate);
            this.signal = signal;
            this.capture = capture;
            this.rate = rate;
        }

        long captured() {
            return captured;
        }

        @Override
        void start() {
            Thread t = new Thread(this::play, "core stand-in real time");
            t.setDaemon(true);
            t.start();
        }

        private void play() {
            double nanosPerPacket = TransportStreamFile.PACKET_SIZE * 8 * 1e9 / rate;
            byte[] p = new byte[TransportStreamFile.PACKET_SIZE];
            long index = 0;
            long base = 0;
            long start = System.nanoTime();
            long nextSnapshot = 0;
            // the IP card's flow carries the packets at the times they are played
            IpFlowPages flow = core.pages(IpFlowPages.class);
            long epochMicros = System.currentTimeMillis() * 1000 - start / 1000;
            flow.start(capture);
            // each loop carries the PCRs and continuity counts on from the last, as a player looping a file does
            long loopTicks = 0;
            int[] firstCc = new int[0x2000];
            int[] lastCc = new int[0x2000];
            int[] ccOffset = new int[0x2000];
            Arrays.fill(firstCc, -1);
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(capture), 1 << 16)) {
                for (long loop = 0, perLoop = 0; loop == 0 || perLoop > 0; loop++) {
                    if (loop == 1) loopTicks = Math.round(perLoop * TransportStreamFile.PACKET_SIZE * 8 / rate * 27e6);
                    for (int pid = 0; pid < firstCc.length; pid++) {
                        if (firstCc[pid] >= 0) ccOffset[pid] = (lastCc[pid] + 1 - firstCc[pid]) & 0x0f;
                    }
                    try (InputStream in = new BufferedInputStream(new FileInputStream(signal), 1 << 16)) {
                        while (in.readNBytes(p, 0, p.length) == p.length) {
                            if (loop == 0) perLoop++;
                            int pid = ((p[1] & 0x1f) << 8) | (p[2] & 0xff);
                            boolean payload = (p[3] & 0x10) != 0;   // only a packet with payload counts on
                            if (firstCc[pid] < 0 && payload) firstCc[pid] = p[3] & 0x0f;
                            if (loop > 0) carryOn(p, loop * loopTicks, ccOffset[pid]);
                            if (payload) lastCc[pid] = p[3] & 0x0f;
                            if (paused || stopped) snapshot(out);
                            if (!proceed(index)) return;
                            long now = System.nanoTime();
                            long due = start + (long) ((index - base) * nanosPerPacket);
                            if (now - due > 100_000_000L) {   // behind, as after a pause: the signal went on meanwhile
                                start = now;
                                base = index;
                            } else if (due - now > 5_000_000L) {
                                out.flush();
                                Thread.sleep((due - now) / 1_000_000L);
                            }
                            out.write(p);
                            flow.played(p, epochMicros + (start + (long) ((index - base) * nanosPerPacket)) / 1000);
                            record(p, index);
                            captured = ++index;
                            perSecond(p.length);
                            if (System.currentTimeMillis() >= nextSnapshot) {
                                long took = System.currentTimeMillis();
                                snapshot(out);
                                took = System.currentTimeMillis() - took;
                                nextSnapshot = System.currentTimeMillis() + Math.max(SNAPSHOT, 3 * took);
                            }
                        }
                    }
                }
            } catch (IOException | InterruptedException e) {
                stopped = true;
            } finally {
                record(null, -1);
            }
        }

        /** Adds ticks to the packet's PCR, if it has one, and offset to its continuity count. */
        private void carryOn(byte[] p, long ticks, int offset) {
            p[3] = (byte) ((p[3] & 0xf0) | ((p[3] + offset) & 0x0f));
            if ((p[3] & 0x20) == 0 || (p[4] & 0xff) < 7 || (p[5] & 0x10) == 0) return;
            long base = ((long) (p[6] & 0xff) << 25) | ((p[7] & 0xff) << 17) | ((p[8] & 0xff) << 9)
                    | ((p[9] & 0xff) << 1) | ((p[10] & 0x80) >> 7);
            long pcr = (base * 300 + (((p[10] & 0x01) << 8) | (p[11] & 0xff)) + ticks) % ((1L << 33) * 300);
            base = pcr / 300;
            p[6] = (byte) (base >> 25);
            p[7] = (byte) (base >> 17);
            p[8] = (byte) (base >> 9);
            p[9] = (byte) (base >> 1);
            p[10] = (byte) (((base & 1) << 7) | (p[10] & 0x7e) | ((pcr % 300) >> 8));
            p[11] = (byte) (pcr % 300);
        }

        /** Counts the bytes played to the current second, keeping the last TREND seconds. */
        private void perSecond(int bytes) {
            long second = System.currentTimeMillis() / 1000;
            synchronized (seconds) {
                if (seconds.isEmpty() || seconds.getLast()[0] != second) seconds.addLast(new long[] {second, 0});
                if (seconds.size() > TREND + 1) seconds.removeFirst();
                seconds.getLast()[1] += bytes;
            }
        }

        /** Has the core report from the packets captured so far. */
        private void snapshot(OutputStream out) throws IOException {
            out.flush();
            TransportStreamFile ts = new TransportStreamFile(capture, null, core.standard());
            analysed(ts);
            alarm(ts);
        }

        /**
         * The alarm trigger: an armed recording starts, naming the event, once a test whose alarm
         * value asks for a recording has failed in the packets played so far more often than when
         * the recording was armed (the tests Core.failures runs, all of events 0x30xx).
         */
        private void alarm(TransportStreamFile ts) {
            Map<String, String> r = core.recorder();
            synchronized (r) {
                if (!"armed".equals(r.get("state")) || !"alarm".equals(r.get("trigger"))) {
                    armedFailures.clear();
                    return;
                }
                for (int event = 0x3000; event < 0x3100; event++) {
                    if ((core.getAgent().getInt(CoreAgent.MPEG + "2.12.1.6.1." + event, 0) & TRIGGER_RECORD) == 0) continue;
                    long failures = Core.failures(ts, rate, event);
                    Long armed = armedFailures.putIfAbsent(event, failures);
                    if (armed != null && failures > armed) {
                        r.put("state", "progress");
                        r.put("event", String.valueOf(event));
                        armedFailures.clear();
                        return;
                    }
                }
            }
        }

        /**
         * The recorder: once its trigger has come (the trigger time reached; an immediate trigger
         * waits armed for Record start), writes the packets of its PIDs (all without) to its file
         * until the file size, then completes. The alarm trigger comes in alarm(); edge triggers
         * wait for a trigger input this stand-in doesn't have, so stay armed.
         */
        private void record(byte[] p, long index) {
            Map<String, String> r = core.recorder();
            synchronized (r) {
                String state = r.getOrDefault("state", "idle");
                try {
                    long time = Long.parseLong(r.getOrDefault("time", "0"));
                    if (p != null && state.equals("armed") && "timed".equals(r.get("trigger")) && System.currentTimeMillis() >= time) {
                        state = "progress";
                        r.put("state", state);
                    }
                    if (p != null && state.equals("progress")) {
                        if (recording == null) {
                            recording = new BufferedOutputStream(new FileOutputStream(r.getOrDefault("path", "")));
                            r.put("progress", "0");
                            r.put("index", String.valueOf(index));   // the packet the recording starts at
                        }
                        String pids = "," + r.getOrDefault("pids", "");
                        int pid = ((p[1] & 0x1f) << 8) | (p[2] & 0xff);
                        if (pids.equals(",") || pids.contains("," + pid + ",")) {
                            recording.write(p);
                            long progress = Long.parseLong(r.get("progress")) + p.length;
                            r.put("progress", String.valueOf(progress));
                            long size = Long.parseLong(r.getOrDefault("filesize", "0")) * MEGABYTE;
                            if (progress + p.length > size) r.put("state", state = "complete");
                        }
                    }
                    if (recording != null && (p == null || !state.equals("progress"))) {
                        recording.close();
                        recording = null;
                    }
                } catch (IOException | NumberFormatException e) {
                    r.put("state", "failed");
                    recording = null;
                }
            }
        }

        @Override
        synchronized void pause(boolean pause) {
            paused = pause;
            super.pause(pause);
        }

        @Override
        synchronized void stop() {
            stopped = true;
            super.stop();
        }

        @Override
        String state() {
            return stopped ? "stop" : paused ? "pause" : "play";
        }

        /** The rate the signal is played at: its PCRs restart with each loop, so the capture's can't give it. */
        @Override
        double rate(TransportStreamFile ts) {
            return rate;
        }

        @Override
        String mode() {
            return "realtime";
        }
    }
}
