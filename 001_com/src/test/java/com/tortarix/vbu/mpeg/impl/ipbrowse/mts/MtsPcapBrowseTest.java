/*
 * Browses, analyses and saves a small capture file through a fresh StandInCore made in a temporary
 * home before each test and stopped after it. Stopping restores the licence, port and home
 * properties between tests. capture() builds a little-endian pcap file in memory with ten Ethernet
 * frames that alternate between two UDP multicast flows, each frame carrying seven null transport
 * packets. The odd frames also put an RTP header before their packets. The tests poll the core for
 * results because they arrive asynchronously.
 */
package com.tortarix.vbu.mpeg.impl.ipbrowse.mts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.api.SavePcapAsTs;
import com.tortarix.vbu.mpeg.api.analysis.AnalyseToPacketParams;
import com.tortarix.vbu.mpeg.api.analysis.IPFilterParams;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;

import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamsList;
import com.tortarix.vbu.mpeg.api.ipbrowse.PCAPFileBrowse;
import com.tortarix.vbu.mpeg.impl.mts.MtsOfflineApi;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * Browses a capture file through a core (the stand-in) as the PCAP browse dialog does, and reads
 * back the flows the program lists; analyses one flow and saves its transport packets (Save TS).
 */
class MtsPcapBrowseTest {
    @TempDir
    Path dir;
    private StandInCore core;

    @BeforeEach
    void startCore() throws Exception {
        core = new StandInCore(dir);
    }

    @AfterEach
    void stopCore() {
        core.stop();
    }

    @Test
    void listsTheFlowsOfTheCapture() throws Exception {
        CoreStandIn.setLicensed(true);
        PCAPFileBrowse browse = core.offlineApi().getPCAPFileBrowse();
        browse.setFile(core.file("two.pcap", capture()));
        browse.startSniffing();
        Set<String> flows = new TreeSet<String>();
        // Polls up to 100 times, 100 ms apart (about 10 s), until two flows are seen; the set is
        // rebuilt each round so it holds only the latest list, and a null list skips the round.
        for (int i = 0; i < 100 && flows.size() < 2; i++) {
            Thread.sleep(100);
            IPStreamsList<IPStream> streams = browse.getIpStreams();
            if (streams == null) continue;
            flows.clear();
            for (IPStream s : streams.getStreams()) {
                // Each flow becomes one descriptive string, so the TreeSet comparison below
                // ignores list order and checks address, port, RTP and TS detection together.
                flows.add(s.getSourceIpAddress() + ":" + s.getSourcePort() + ">" + s.getDestIpAddress() + ":" + s.getDestPort()
                        + (s.getRTP() ? " RTP" : " UDP") + (s.isTransportStreamAvailable() ? " TS" : ""));
            }
        }
        browse.stopSniffing();
        assertEquals(new TreeSet<String>(Arrays.asList("10.0.0.1:4000>239.1.1.1:5000 UDP TS",
                "10.0.0.2:4002>239.1.1.2:5002 RTP TS")), flows);
    }

    @Test
    void savesTheAnalysedFlowsTransportPackets() throws Exception {
        CoreStandIn.setLicensed(true);
        MtsOfflineApi api = core.offlineApi();
        // Analyse the RTP flow, as the PCAP browse dialog picks it (any source port)
        OfflineAnalysis analysis = (OfflineAnalysis) api.getAnalysis();
        // The filter names the RTP flow's source and destination addresses and its destination
        // port 5002, matching the odd frames built by capture().
        analysis.setAnalysisParameters(core.file("two.pcap", capture()), 1, 0, false, false, new AnalyseToPacketParams(), false,
                new IPFilterParams(IpAddress.fromLiteralString("10.0.0.2"), IpAddress.fromLiteralString("239.1.1.2"), -1, 5002, true));
        analysis.startAnalysis();

        // Save TS, as SaveTSAction does, and wait for the core to report the save complete
        SavePcapAsTs saver = api.getSavePcapAsTs();
        File saved = dir.resolve("saved.ts").toFile();
        // saved.ts does not exist yet, so the save's reply must not report an existing destination
        // file.
        assertEquals(false, saver.saveToFile(saved, false).destFileExists());
        SavePcapAsTs.SaveState state = null;
        // The sleep sits in the update part, so the first read is immediate; states compare
        // numerically, so any state at or above State_Complete ends the loop, and the assertion
        // then demands exactly State_Complete.
        for (int i = 0; i < 100 && (state == null || state.getState() < SavePcapAsTs.State_Complete); i++, Thread.sleep(100)) {
            state = saver.getSaveState();
        }
        assertTrue(state != null && state.getState() == SavePcapAsTs.State_Complete, "the save did not complete");
        ByteArrayOutputStream flow = new ByteArrayOutputStream();
        // Frames 1, 3, 5, 7 and 9 are the RTP flow; packets(null, i) rebuilds their seven packets
        // without the RTP header, so the file must be 5 × 7 × 188 = 6580 bytes of bare transport
        // packets.
        for (int i = 1; i < 10; i += 2) flow.write(packets(null, i));
        assertArrayEquals(flow.toByteArray(), Files.readAllBytes(saved.toPath()));
    }

    @Test
    void aCaptureOpenedWithoutAnIpFilterHasItsIpConnection() throws Exception {
        // A PCAP file opened with no flow chosen (no IP filter), then asked for its IP connection
        OfflineAnalysis analysis = (OfflineAnalysis) core.offlineApi().getAnalysis();
        // The parameters are set but the analysis is never started; the connection is read from
        // the setup alone.
        analysis.setAnalysisParameters(core.file("two.pcap", capture()), 1, 0, false, false, new AnalyseToPacketParams(), false, null);
        IpAnalysisStream connection = analysis.getActiveIPConnection();
        assertEquals(IpAnalysisStream.IpInterface.PCAP_FILE, connection.getIpInterface());
        assertEquals(false, connection.getUseRTP());
    }

    // ---- a capture: two UDP flows of null transport packets, the second in RTP

    private static byte[] capture() {
        // 64 KiB is ample: the 24-byte file header plus five records of 16 + 1358 bytes and five
        // of 16 + 1370 bytes come to 13,824 bytes.
        ByteBuffer out = ByteBuffer.allocate(1 << 16).order(ByteOrder.LITTLE_ENDIAN);
        // The pcap global header: magic number, version 2.4, zero time zone and accuracy, snapshot
        // length 65535 and link type 1 (Ethernet).
        out.putInt(0xa1b2c3d4).putShort((short) 2).putShort((short) 4).putInt(0).putInt(0).putInt(65535).putInt(1);
        for (int i = 0; i < 10; i++) {
            byte[] frame = i % 2 == 0 ? frame(new byte[] {10, 0, 0, 1}, 4000, new byte[] {(byte) 239, 1, 1, 1}, 5000, packets(null, i))
                    : frame(new byte[] {10, 0, 0, 2}, 4002, new byte[] {(byte) 239, 1, 1, 2}, 5002, packets(rtp(i), i));
            // The record header: fixed seconds, i × 10000 µs (frames 10 ms apart), and equal
            // captured and original lengths, so no frame is truncated.
            out.putInt(1765000000).putInt(i * 10000).putInt(frame.length).putInt(frame.length).put(frame);
        }
        // Only the bytes written are returned, not the whole 64 KiB buffer.
        return Arrays.copyOf(out.array(), out.position());
    }

    /** An RTP header (version 2, MPEG-2 TS payload type) with the sequence number. */
    private static byte[] rtp(int sequence) {
        // 0x80 is version 2 with no padding, extension or CSRCs; 33 is the payload type; only the
        // low byte of the sequence is kept; the timestamp is zero and the SSRC is 0x00001234.
        return new byte[] {(byte) 0x80, 33, 0, (byte) sequence, 0, 0, 0, 0, 0, 0, 0x12, 0x34};
    }

    /** Seven null packets after the header, if any. */
    private static byte[] packets(byte[] header, int cc) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if (header != null) b.write(header, 0, header.length);
        // All seven packets of a call share the same continuity counter.
        for (int i = 0; i < 7; i++) {
            byte[] p = new byte[188];
            Arrays.fill(p, (byte) 0xff);
            p[0] = 0x47;
            // With byte 2 left at 0xff by the fill, the PID is 0x1fff, the null PID.
            p[1] = 0x1f;
            // 0x10 means payload only, with no adaptation field; the mask keeps the counter within
            // 0–15, so frame 9 gets 9.
            p[3] = (byte) (0x10 | (cc & 0x0f));
            b.write(p, 0, p.length);
        }
        return b.toByteArray();
    }

    /** An Ethernet frame to the destination's multicast MAC address with an IPv4/UDP datagram. */
    private static byte[] frame(byte[] source, int sourcePort, byte[] destination, int destinationPort, byte[] payload) {
        ByteBuffer f = ByteBuffer.allocate(14 + 20 + 8 + payload.length);
        // Destination MAC 01:00:5e followed by the group address's last three bytes, source MAC
        // 02:00:00:00:00:01, and EtherType 0x0800 for IPv4.
        f.put(new byte[] {1, 0, 0x5e, destination[1], destination[2], destination[3], 2, 0, 0, 0, 0, 1, 8, 0});
        // 0x45 means IPv4 with a 20-byte header; the total length counts 20 IP + 8 UDP + payload;
        // identification and flags are zero, TTL is 16, protocol 17 is UDP and the header checksum
        // is left zero.
        f.put((byte) 0x45).put((byte) 0).putShort((short) (28 + payload.length)).putInt(0)
         .put((byte) 16).put((byte) 17).putShort((short) 0).put(source).put(destination);
        // The UDP length covers the 8-byte header plus payload; checksum 0 means none in IPv4.
        f.putShort((short) sourcePort).putShort((short) destinationPort).putShort((short) (8 + payload.length)).putShort((short) 0);
        // The buffer was allocated to the exact frame size, so its whole backing array is the
        // frame.
        return f.put(payload).array();
    }
}
