/*
 * Opens a generated two-program transport stream through a fresh StandInCore and checks what the
 * core reports back for it. twoProgramStream repeats a ten-packet pattern: PAT, two PMTs, an SDT,
 * one PCR packet per program, then alternating video packets. The tests check the PIDs and
 * programs listed, the SDT found in the SI tree and exported parsed, packets read by index,
 * refusal without a licence, and a refused client write of the capability bits. Results come from
 * the core asynchronously, so every check first polls with a bounded wait.
 */
package com.tortarix.vbu.mpeg.impl.mts;

import static com.tortarix.vbu.mpeg.impl.mts.StandInCore.packet;
import static com.tortarix.vbu.mpeg.impl.mts.StandInCore.section;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.api.analysis.AnalysisException;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.TransportRateMeasurer;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedSection;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PIDsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex.ParseNodeExporter;

import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * Opens a transport stream through a core (the stand-in, started by the core manager) and reads
 * back what the program lists for it.
 */
class MtsOfflineApiTest {
    @TempDir
    Path dir;
    private StandInCore core;
    private MtsOfflineApi api;

    /**
     * The program sets AWT up on its main thread before any analysis runs. Here too: else AWT's
     * event queue may first be made on a monitor thread, whose thread group ends with the analysis,
     * and no later event thread can start.
     */
    @BeforeAll
    static void awtFirst() {
        Toolkit.getDefaultToolkit().getSystemEventQueue();
    }

    @BeforeEach
    void startCore() throws Exception {
        core = new StandInCore(dir);
    }

    @AfterEach
    void stopCore() {
        core.stop();
    }

    /**
     * Each call makes a new offline API through StandInCore, which disposes of any earlier one;
     * the analysis is set up but not started.
     */
    private OfflineAnalysis open(File file) throws Exception {
        api = core.offlineApi();
        return StandInCore.open(api, file, 0);
    }

    @Test
    void listsThePidsOfTheFile() throws Exception {
        CoreStandIn.setLicensed(true);
        OfflineAnalysis analysis = open(core.file("two.ts", twoProgramStream()));
        analysis.startAnalysis();

        TransportStream ts = analysis.getTransportStream();
        ts.addPIDsChangedListener(new PIDsChangedListener() {
            public void pidsChanged() {
            }
        });
        // 0x00 is the PAT, 0x11 the SDT, 0x100 and 0x200 the PMTs, and 0x101 and 0x201 the PCR and
        // video PIDs.
        assertEquals(new TreeSet<Integer>(Arrays.asList(0x00, 0x11, 0x100, 0x101, 0x200, 0x201)),
                waitFor(() -> new TreeSet<Integer>(ts.getPIDs().keySet()), 6));

        ProgramList programs = analysis.getMPEGSI().getProgramList();
        programs.addProgramsChangedListener(new ProgramsChangedListener() {
            public void programsChanged() {
            }
        });
        Set<String> listed = waitFor(() -> {
            Set<String> s = new TreeSet<String>();
            // Entries are program number and PMT PID in decimal, so the expected 256 and 512 are
            // the PAT's 0x100 and 0x200.
            for (MPEGProgram p : programs.getPrograms()) s.add(p.getProgramNumber() + ":" + p.getPMTPid());
            return s;
        }, 2);
        assertEquals(new TreeSet<String>(Arrays.asList("1:256", "2:512")), listed);
    }

    /** The SI tree holds the file's SDT; its section, parsed by the analysis's scripts, exports to XML. */
    @Test
    void theSiTreeHoldsTheSdtAndExportsItParsed() throws Exception {
        CoreStandIn.setLicensed(true);
        OfflineAnalysis analysis = open(core.file("two.ts", twoProgramStream()));
        analysis.startAnalysis();
        MPEGSI si = analysis.getMPEGSI();
        si.startMonitoringSubtables();
        MPEGSubtable sdt = null;
        // Polls up to 200 times, 100 ms apart, for a subtable with table id 0x42, the SDT,
        // anywhere in the tree.
        for (int i = 0; i < 200 && sdt == null; i++) {
            Thread.sleep(100);
            sdt = find(si.getRootNode(), 0x42);
        }
        ScriptParser parser = analysis.getScriptParser();
        // The section is parsed only once the script parser reports its load complete, waiting at
        // most 20 s.
        for (int i = 0; i < 200 && !parser.hasLoadCompleted(); i++) Thread.sleep(100);
        // The first section of the SDT's current version is parsed with the subtable's own PID.
        ParsedSection section = parser.parseSection(sdt.getCurrentVersion().getSections()[0], sdt.getPid(), false, null);
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        ParseNodeExporter.exportNodeToXML(section, xml);
        // "News" is the service name in the SDT's service descriptor; the XML is also given as the
        // failure message.
        assertTrue(xml.toString("UTF-8").contains("News"), xml.toString("UTF-8"));
    }

    /**
     * Depth-first search: a node's own subtables come before its children, the first match wins,
     * and null means none was found.
     */
    private static MPEGSubtable find(SINode node, int tableId) {
        for (MPEGSubtable t : node.getSubtables()) if (t.getTableId() == tableId) return t;
        for (SINode child : node.getChildren()) {
            MPEGSubtable t = find(child, tableId);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Only direct children are searched, by exact name; the AssertionError names the parent, so a
     * failing test shows which field is absent.
     */
    private static ParsedPart child(ParsedPart part, String name) {
        for (int i = 0; i < part.getChildCount(); i++) {
            if (name.equals(part.getChild(i).getName())) return part.getChild(i);
        }
        throw new AssertionError("no " + name + " in " + part.getName());
    }

    /** Packets come back by index as the file has them. */
    @Test
    void packetsAreReadByIndex() throws Exception {
        CoreStandIn.setLicensed(true);
        OfflineAnalysis analysis = open(core.file("two.ts", twoProgramStream()));
        analysis.startAnalysis();
        PacketSearch<TransportPacket> packets = analysis.getTransportStream().getPacketSearch();
        // Index 199 is the last of the 200 packets (zero-based), so this waits for the whole file.
        for (int i = 0; i < 200 && packets.getLastAvailablePacketIndex(null) < 199; i++) Thread.sleep(100);
        // Index 3 is the SDT on 0x11, index 15 (15 % 10 = 5) is program 2's PCR packet on 0x201,
        // and index 4 is program 1's PCR packet on 0x101.
        assertEquals(0x11, packets.getPacket(3, null).getPid());
        assertEquals(0x201, packets.getPacket(15, null).getPid());
        TransportPacket pcr = packets.getPacket(4, null);
        assertTrue(pcr.getAdaptationField().isPcrFlagSet());
        // the packet view's breakdown, by the analysis's scripts
        ScriptParser parser = analysis.getScriptParser();
        for (int i = 0; i < 200 && !parser.hasLoadCompleted(); i++) Thread.sleep(100);
        ParsedPart fields = parser.parseObject("DVB_Transport_Packet", pcr.getData(), 0x101, true, null);
        // For packet 4, the PCR is 4 × 1504 × 27,000,000 / 2,000,000 = 81,216 ticks, and the base
        // is 81,216 / 300 = 270 in integer division, matching what packet() stores.
        assertEquals(Long.valueOf(4 * 188 * 8 * 27_000_000L / 2_000_000L / 300), child(child(fields, "adaptation_field"), "program_clock_reference_base").getIntegerValue());
    }

    @Test
    void fileAnalysisNeedsTheLicence() throws Exception {
        // This test grants no licence.
        File file = core.file("two.ts", twoProgramStream());
        OfflineAnalysis analysis = open(file);
        TransportRateMeasurer rate = analysis.measureTransportRate(file, 0, false);
        // Statuses compare numerically, so polling stops at SUCCESS or any later status, or after
        // about 10 s.
        for (int i = 0; i < 100 && rate.getStatus() < TransportRateMeasurer.SUCCESS; i++) Thread.sleep(100);
        assertEquals(TransportRateMeasurer.ERR_SECURITY, rate.getErrorCode());
        assertThrows(AnalysisException.class, analysis::startAnalysis);
    }

    /** The capability bits are the core's to say: a client's SET of them is refused and changes nothing. */
    @Test
    void aClientCannotSetTheCapabilities() throws Exception {
        api = core.offlineApi();
        // Ten bytes with every bit set.
        byte[] ones = new byte[10];
        Arrays.fill(ones, (byte) 0xff);
        // A refused SET returns false.
        assertFalse(api.getCoreComm().setSnmpBytes(SnmpCommand.Capabilities, ones, ConnectionTimeout.SHORT));
        Licensing licensing = api.getSystemInfo().getLicensing();
        // Once licensing is valid, SI_TABLES must still be unavailable, showing the all-ones write
        // took no effect.
        assertTrue(licensing.awaitValidLicensing(5000));
        assertFalse(licensing.isAvailable(Licensing.Keys.SI_TABLES));
    }

    /** Polls until the set has the given size, for up to 20 s. */
    private static <T> Set<T> waitFor(Supplier<Set<T>> value, int size) throws InterruptedException {
        // The first read comes before any sleep, so a set already complete returns at once; a
        // short set is still returned, leaving the caller's assertEquals to report it.
        Set<T> v = value.get();
        for (int i = 0; i < 200 && v.size() < size; i++) {
            Thread.sleep(100);
            v = value.get();
        }
        return v;
    }

    // ---- a small transport stream: PAT, two PMTs, an SDT, and one PCR/video PID per program

    private static byte[] twoProgramStream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Continuity counters indexed by the 13-bit PID, advanced by packet() for each packet it
        // writes.
        int[] cc = new int[0x2000];
        // PAT entries: program 1 with PMT PID 0x100 and program 2 with PMT PID 0x200, each high
        // byte carrying the reserved bits 0xe0.
        byte[] pat = section(0x00, 1, new byte[] {0, 1, (byte) 0xe1, 0x00, 0, 2, (byte) 0xe2, 0x00});
        // PMT body: PCR PID 0x101, no program descriptors, and one stream of type 0x02 (MPEG-2
        // video) on 0x101 with no descriptors.
        byte[] pmt1 = section(0x02, 1, new byte[] {(byte) 0xe1, 0x01, (byte) 0xf0, 0, 0x02, (byte) 0xe1, 0x01, (byte) 0xf0, 0});
        // The same layout for program 2 on PID 0x201.
        byte[] pmt2 = section(0x02, 2, new byte[] {(byte) 0xe2, 0x01, (byte) 0xf0, 0, 0x02, (byte) 0xe2, 0x01, (byte) 0xf0, 0});
        // service 1, running, with a service descriptor: provider "Pr", name "News"
        byte[] sdt = section(0x42, 1, new byte[] {0, 1, (byte) 0xff, 0, 1, (byte) 0xfc, (byte) 0x80, 11,
            0x48, 9, 1, 2, 'P', 'r', 4, 'N', 'e', 'w', 's'});
        // 188 bytes × 8 = 1504 bits per packet.
        long bitsPerPacket = 188 * 8;
        for (int i = 0; i < 200; i++) {
            // Packet i's time at 2 Mbit/s in 27 MHz ticks: i × 1504 / 2,000,000 s × 27,000,000 = i
            // × 20,304, so packet 4 is at 81,216.
            long pcr = i * bitsPerPacket * 27_000_000L / 2_000_000L;   // 2 Mbit/s
            // Cases 6 and 8 fall to 0x101 and cases 7 and 9 to 0x201, because i % 2 follows i %
            // 10.
            switch (i % 10) {
                // A PCR of -1 tells packet() to leave out the adaptation field.
                case 0: packet(out, cc, 0x000, pat, -1); break;
                case 1: packet(out, cc, 0x100, pmt1, -1); break;
                case 2: packet(out, cc, 0x200, pmt2, -1); break;
                case 3: packet(out, cc, 0x011, sdt, -1); break;
                case 4: packet(out, cc, 0x101, null, pcr); break;
                case 5: packet(out, cc, 0x201, null, pcr); break;
                default: packet(out, cc, i % 2 == 0 ? 0x101 : 0x201, null, -1);
            }
        }
        return out.toByteArray();
    }
}
