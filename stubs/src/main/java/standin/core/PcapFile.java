// Stands in for the analysis core (a native engine that can't be had here): what the core learns
// from a capture file in the plain libpcap format, read straight from its records.
package standin.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The captured frames (Ethernet, with or without a VLAN tag, or raw IP) with their capture times,
 * and the UDP/IPv4 flows among them: addresses, ports, whether they carry RTP, and the transport
 * packets they carry.
 */
public class PcapFile {
    private static final int LINK_ETHERNET = 1;
    private static final int LINK_RAW = 101;
    private static final int RTP_HEADER = 12;

    /** One captured frame: its index in the file, capture time in microseconds, and bytes. */
    public static class Frame {
        public final int index;
        public final long micros;
        public final byte[] data;
        /** Where the IPv4 header starts in data, or -1 for a frame that isn't IPv4. */
        final int ip;
        /** The frame's flow, or null for a frame that is no UDP datagram. */
        Flow flow;
        /** The UDP payload's size (0 for a frame that is no UDP datagram). */
        int udpBytes;
        /** Where the transport packets start in data, and how many there are. */
        int tsAt;
        int tsCount;

        Frame(int index, long micros, byte[] data, int ip) {
            this.index = index;
            this.micros = micros;
            this.data = data;
            this.ip = ip;
        }

        /** Whether the IPv4 header checksum is wrong. */
        boolean badChecksum() {
            int length = (data[ip] & 0x0f) * 4;
            int sum = 0;
            for (int i = 0; i + 1 < length && ip + i + 1 < data.length; i += 2) {
                sum += ((data[ip + i] & 0xff) << 8) | (data[ip + i + 1] & 0xff);
            }
            while ((sum >> 16) != 0) sum = (sum & 0xffff) + (sum >> 16);
            return sum != 0xffff;
        }
    }

    /** One UDP flow: the frames that carry it in order, and what they carry. */
    public static class Flow {
        public final String source;
        public final String destination;
        public final int sourcePort;
        public final int destinationPort;
        public final String destinationMac;
        public final boolean multicast;
        public boolean rtp = true;
        public boolean transportStream = true;
        public long bytes;
        public final List<Frame> frames = new ArrayList<Frame>();

        Flow(String source, String destination, int sourcePort, int destinationPort, String destinationMac) {
            this.source = source;
            this.destination = destination;
            this.sourcePort = sourcePort;
            this.destinationPort = destinationPort;
            this.destinationMac = destinationMac;
            int first = Integer.parseInt(destination.substring(0, destination.indexOf('.')));
            this.multicast = first >= 224 && first <= 239;
        }

        /** The flow's bit rate over the time between its first and last frame; 0 with one frame. */
        public long bitrate() {
            long micros = frames.get(frames.size() - 1).micros - frames.get(0).micros;
            return micros > 0 ? bytes * 8 * 1000000 / micros : 0;
        }

        /** The transport packets the flow carries, back to back. */
        public byte[] transportPackets() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Frame f : frames) out.write(f.data, f.tsAt, f.tsCount * TransportStreamFile.PACKET_SIZE);
            return out.toByteArray();
        }

        /** The RTP sequence numbers of the frames in order; empty for a flow without RTP. */
        public int[] sequenceNumbers() {
            int[] numbers = new int[rtp ? frames.size() : 0];
            for (int i = 0; i < numbers.length; i++) {
                Frame f = frames.get(i);
                int at = f.tsAt - RTP_HEADER;
                numbers[i] = ((f.data[at + 2] & 0xff) << 8) | (f.data[at + 3] & 0xff);
            }
            return numbers;
        }
    }

    private final List<Frame> frames = new ArrayList<Frame>();
    private final Map<String, Flow> flows = new LinkedHashMap<String, Flow>();

    /** Reads the whole file; one that isn't a libpcap file has no frames. */
    public PcapFile(File file) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        if (b.remaining() < 24) return;
        int magic = b.order(ByteOrder.LITTLE_ENDIAN).getInt(0);
        if (magic != 0xa1b2c3d4 && magic != 0xa1b23c4d) {
            b.order(ByteOrder.BIG_ENDIAN);
            magic = b.getInt(0);
            if (magic != 0xa1b2c3d4 && magic != 0xa1b23c4d) return;
        }
        boolean nanos = magic == 0xa1b23c4d;
        int link = b.getInt(20);
        b.position(24);
        while (b.remaining() >= 16) {
            long seconds = b.getInt() & 0xffffffffL;
            long fraction = b.getInt() & 0xffffffffL;
            int length = b.getInt();
            b.getInt();   // original length
            if (length < 0 || length > b.remaining()) break;
            byte[] data = new byte[length];
            b.get(data);
            frame(new Frame(frames.size(), seconds * 1000000 + (nanos ? fraction / 1000 : fraction), data,
                    ipStart(link, data)));
        }
    }

    public List<Frame> getFrames() {
        return frames;
    }

    public List<Flow> getFlows() {
        return new ArrayList<Flow>(flows.values());
    }

    /** Where the IPv4 header starts in the frame, or -1. */
    private static int ipStart(int link, byte[] d) {
        int at = 0;
        if (link == LINK_ETHERNET) {
            at = 12;
            if (d.length >= 18 && (d[12] & 0xff) == 0x81 && d[13] == 0x00) at = 16;   // VLAN tag
            if (d.length < at + 2 || (d[at] & 0xff) != 0x08 || d[at + 1] != 0x00) return -1;
            at += 2;
        } else if (link != LINK_RAW) {
            return -1;
        }
        return d.length >= at + 20 && ((d[at] >> 4) & 0x0f) == 4 ? at : -1;
    }

    private void frame(Frame f) {
        frames.add(f);
        byte[] d = f.data;
        if (f.ip < 0 || (d[f.ip + 9] & 0xff) != 17) return;
        int udp = f.ip + (d[f.ip] & 0x0f) * 4;
        int udpLength = udp + 4 <= d.length ? ((d[udp + 4] & 0xff) << 8) | (d[udp + 5] & 0xff) : 0;
        if (udpLength < 8 || udp + udpLength > d.length) return;
        String source = address(d, f.ip + 12);
        String destination = address(d, f.ip + 16);
        int sourcePort = ((d[udp] & 0xff) << 8) | (d[udp + 1] & 0xff);
        int destinationPort = ((d[udp + 2] & 0xff) << 8) | (d[udp + 3] & 0xff);
        String key = source + ":" + sourcePort + ">" + destination + ":" + destinationPort;
        Flow flow = flows.get(key);
        if (flow == null) {
            String mac = f.ip >= 14 ? String.format("%02x:%02x:%02x:%02x:%02x:%02x",
                    d[0] & 0xff, d[1] & 0xff, d[2] & 0xff, d[3] & 0xff, d[4] & 0xff, d[5] & 0xff) : "00:00:00:00:00:00";
            flow = new Flow(source, destination, sourcePort, destinationPort, mac);
            flows.put(key, flow);
        }
        f.flow = flow;
        flow.frames.add(f);
        f.udpBytes = udpLength - 8;
        flow.bytes += f.udpBytes;
        int payload = udp + 8;
        int size = udpLength - 8;
        // RTP: version 2, then a whole number of sync-led transport packets after its header
        int rtpAt = payload + RTP_HEADER + ((d[payload] & 0x0f) * 4);
        boolean rtp = size > RTP_HEADER && ((d[payload] >> 6) & 0x03) == 2 && (d[payload] & 0x10) == 0
                && rtpAt < payload + size && carriesPackets(d, rtpAt, payload + size - rtpAt);
        flow.rtp &= rtp;
        f.tsAt = rtp ? rtpAt : payload;
        int tsBytes = payload + size - f.tsAt;
        if (rtp || carriesPackets(d, payload, size)) {
            f.tsCount = tsBytes / TransportStreamFile.PACKET_SIZE;
        } else {
            flow.transportStream = false;
        }
    }

    private static boolean carriesPackets(byte[] d, int at, int size) {
        if (size <= 0 || size % TransportStreamFile.PACKET_SIZE != 0) return false;
        for (int i = at; i < at + size; i += TransportStreamFile.PACKET_SIZE) {
            if ((d[i] & 0xff) != 0x47) return false;
        }
        return true;
    }

    private static String address(byte[] d, int at) {
        return (d[at] & 0xff) + "." + (d[at + 1] & 0xff) + "." + (d[at + 2] & 0xff) + "." + (d[at + 3] & 0xff);
    }
}
