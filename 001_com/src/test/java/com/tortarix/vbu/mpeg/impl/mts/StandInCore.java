package com.tortarix.vbu.mpeg.impl.mts;

import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.AnalyseToPacketParams;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.client.app.MpegApp;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.MpegPreferencesImpl;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.swing.JMenu;

import standin.core.CoreStandIn;

/**
 * The tests' core: the stand-in on free ports, named to the program's core manager, with the
 * user's home in the test's own directory (if one is given); and the transport packets and
 * sections the tests' streams are made of.
 */
public class StandInCore {
    private static final String PORT = "com.tortarix.vbu.mpeg.meteor.coremanager.port";
    public final CoreStandIn core;
    private final Path home;
    private final String oldHome;
    private MtsApi api;

    /** Starts the stand-in, its inputs carrying the signal file if one is given. */
    public StandInCore(Path home, File... signal) throws IOException {
        this.home = home;
        oldHome = System.getProperty("user.home");
        if (home != null) System.setProperty("user.home", home.toString());
        core = signal.length == 0 ? new CoreStandIn(0, 0) : new CoreStandIn(0, 0, signal[0]);
        System.setProperty(PORT, Integer.toString(core.getManagerPort()));
    }

    /** Disposes of the last API, stops the stand-in and puts back the licence, port and home. */
    public void stop() {
        if (api != null) api.dispose();
        core.stop();
        CoreStandIn.setLicensed(false);
        System.clearProperty(PORT);
        System.setProperty("user.home", oldHome);
    }

    public Host host() {
        return new Host("localhost", core.getManagerPort(), MpegHostType.getStandardMtsLocalType());
    }

    /** A new offline API, as the program makes one after disposing of the last. */
    public MtsOfflineApi offlineApi() throws IOException {
        if (api != null) api.dispose();
        MtsOfflineApi offline = new MtsOfflineApi(host(), "", new MpegPreferencesImpl());
        api = offline;
        return offline;
    }

    /** A real-time API. */
    public MtsApi realtimeApi() throws IOException {
        return api = new MtsApi(host(), true, "", new MpegPreferencesImpl());
    }

    /** The file's analysis on the API, set up but not started. */
    public static OfflineAnalysis open(MtsApi api, File file, int packetLength) {
        OfflineAnalysis analysis = (OfflineAnalysis) api.getAnalysis();
        analysis.setAnalysisParameters(file, packetLength, 0, false, false, new AnalyseToPacketParams(), false, null);
        return analysis;
    }

    /**
     * Starts the program on the file (-N -C127.0.0.1 and its name, relative: a leading / reads as
     * an option) and waits up to 20 s for its session to have a transport stream and be in the state.
     */
    public static MpegSession program(File file, Predicate<MpegSession> state) throws InterruptedException {
        MpegApp.main(new String[] {"-N", "-C127.0.0.1", Path.of("").toAbsolutePath().relativize(file.toPath()).toString()});
        for (int i = 0; i < 200; i++, Thread.sleep(100)) {
            MpegSession s = MpegApp.getMainApp() != null ? MpegApp.getMainApp().getMpegSession() : null;
            if (s != null && s.getTransportStream() != null && state.test(s)) return s;
        }
        throw new AssertionError("the program's analysis of " + file + " did not get there");
    }

    /** The program's analysis ended, with PID 0x100 found. */
    public static boolean analysed(MpegSession s) {
        return s.getTransportStream().getPID(0x100) != null && !s.getAnalysis().getAnalysisMode().checkFlag(AnalysisMode.CAN_RESULTS_CHANGE);
    }

    /** The first component of the type, under root or in its menus, that the test accepts. */
    public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> accept) {
        if (type.isInstance(root) && accept.test(type.cast(root))) return type.cast(root);
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        for (Component child : children) {
            T found = find(child, type, accept);
            if (found != null) return found;
        }
        return null;
    }

    /** Writes a file of that name in the home directory. */
    public File file(String name, byte[] content) throws IOException {
        return Files.write(home.resolve(name), content).toFile();
    }

    /** Writes a file of that name holding packets on PID 0x100 alone, each with a PCR 1 ms after the last. */
    public File pcrFile(String name, int packets) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] counters = new int[0x2000];
        for (int i = 0; i < packets; i++) packet(out, counters, 0x100, null, i * 27000L);
        return file(name, out.toByteArray());
    }

    /**
     * Writes a file of that name holding program 1: its PAT and PMT (PMT on PID 0x1000, PCRs and
     * video on PID 0x100) and a null packet every tenth packet, the rest PID 0x100 with PCRs.
     */
    public File programFile(String name, int packets) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] counters = new int[0x2000];
        byte[] pat = section(0x00, 1, new byte[] {0, 1, (byte) 0xf0, 0});
        byte[] pmt = section(0x02, 1, new byte[] {(byte) 0xe1, 0, (byte) 0xf0, 0, 2, (byte) 0xe1, 0, (byte) 0xf0, 0});
        for (int i = 0; i < packets; i++) {
            if (i % 10 == 0) packet(out, counters, 0, pat, -1);
            else if (i % 10 == 5) packet(out, counters, 0x1000, pmt, -1);
            else if (i % 10 == 9) packet(out, counters, 0x1fff, null, -1);
            else packet(out, counters, 0x100, null, i * 27000L);
        }
        return file(name, out.toByteArray());
    }

    /**
     * One packet with the continuity counter of its PID: with a PCR if pcr >= 0, and starting the
     * payload if there is one (a section after a pointer field, or a PES); stuffed with 0xff.
     */
    public static void packet(ByteArrayOutputStream out, int[] cc, int pid, byte[] payload, long pcr) {
        byte[] p = new byte[188];
        Arrays.fill(p, (byte) 0xff);
        p[0] = 0x47;
        p[1] = (byte) ((payload != null ? 0x40 : 0) | (pid >> 8));
        p[2] = (byte) pid;
        int at = 4;
        if (pcr >= 0) {
            long base = pcr / 300;
            long ext = pcr % 300;
            p[3] = (byte) (0x30 | cc[pid]);
            p[4] = 7;
            p[5] = 0x10;
            p[6] = (byte) (base >> 25);
            p[7] = (byte) (base >> 17);
            p[8] = (byte) (base >> 9);
            p[9] = (byte) (base >> 1);
            p[10] = (byte) (((base & 1) << 7) | 0x7e | (ext >> 8));
            p[11] = (byte) ext;
            at = 12;
        } else {
            p[3] = (byte) (0x10 | cc[pid]);
        }
        cc[pid] = (cc[pid] + 1) & 0x0f;
        if (payload != null) {
            boolean pes = payload[0] == 0 && payload[1] == 0 && payload[2] == 1;
            if (!pes) p[at++] = 0;   // pointer field
            System.arraycopy(payload, 0, p, at, payload.length);
        }
        out.write(p, 0, p.length);
    }

    /** A long-form section with version 0, one section, and its CRC. */
    public static byte[] section(int tableId, int extension, byte[] body) {
        int length = 5 + body.length + 4;
        byte[] s = new byte[3 + length];
        s[0] = (byte) tableId;
        s[1] = (byte) (0xb0 | (length >> 8));
        s[2] = (byte) length;
        s[3] = (byte) (extension >> 8);
        s[4] = (byte) extension;
        s[5] = (byte) 0xc1;
        System.arraycopy(body, 0, s, 8, body.length);
        int crc = 0xffffffff;
        for (int i = 0; i < s.length - 4; i++) {
            crc ^= (s[i] & 0xff) << 24;
            for (int b = 0; b < 8; b++) crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04c11db7 : crc << 1;
        }
        for (int i = 0; i < 4; i++) s[s.length - 4 + i] = (byte) (crc >>> (24 - 8 * i));
        return s;
    }
}
