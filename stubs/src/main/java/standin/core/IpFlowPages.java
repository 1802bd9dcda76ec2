// Stands in for the analysis core's IP input (a network card, a device that can't be had here): its
// real-time measurements of the flow the signal arrives in. The signal, as real-time analysis plays
// it, is carried as one UDP flow (RTP when the card's setting asks for it) of seven transport packets
// a datagram, each datagram arriving when its last packet is played; the measurements are those
// PcapPages makes of a captured flow, computed from these datagrams. As in IpPages, no traffic is
// sent, and the flow's addresses and the card's MAC address are a device's plain values.
package standin.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Map;

/**
 * The IP card's live DF, PIT, flow-rate, RTP loss and latest Ethernet packet pages, while real-time
 * analysis plays the signal. Only whole periods are reported, as a period's measurement is made
 * when it ends.
 */
class IpFlowPages implements Pages {
    /** Transport packets a datagram carries. */
    private static final int PER_DATAGRAM = 7;
    /** Seconds of datagrams kept: the longest history the monitors keep (48 periods of 10 s). */
    private static final long KEPT = 480;
    /** Where the IPv4 header starts (after the Ethernet header), and the UDP and RTP header sizes. */
    private static final int IP = 14;
    private static final int UDP = 8;
    private static final int RTP = 12;
    private static final String RTP_SETTING = CoreAgent.MPEG + "1.15.2.1.9.1.1";

    private final Core core;
    /** The datagrams' frames with their headers only, oldest first; guarded by itself. */
    private final ArrayDeque<PcapFile.Frame> frames = new ArrayDeque<PcapFile.Frame>();
    private final byte[] payload = new byte[PER_DATAGRAM * TransportStreamFile.PACKET_SIZE];
    private int filled;
    private int sequence;
    /** The capture the played packets go to, and the last datagram's whole frame; null before. */
    private volatile File capture;
    private volatile PcapFile.Frame last;

    IpFlowPages(Core core) {
        this.core = core;
    }

    @Override
    public String[] paths() {
        return new String[] {"cgi-bin/dfvalues", "cgi-bin/pitvalueshistoryvalues", "cgi-bin/pithistogram",
            "cgi-bin/getflowratemeasurementshistoryvalues", "cgi-bin/gettotalflowratemeasurementshistory",
            "cgi-bin/getipchecksumerrorratehistoryvalues", "cgi-bin/getrtpdroppedpacketratehistories",
            "cgi-bin/getrtpoutoforderratehistories", "cgi-bin/rtplossdistribution", "cgi-bin/getethernetpacket"};
    }

    /** A new play into the capture: the flow starts again. */
    synchronized void start(File capture) {
        synchronized (frames) {
            frames.clear();
        }
        filled = 0;
        last = null;
        this.capture = capture;
    }

    /** Takes a packet as it is played, at micros (since 1970); each seventh ends a datagram. */
    synchronized void played(byte[] packet, long micros) {
        System.arraycopy(packet, 0, payload, filled * packet.length, packet.length);
        if (++filled < PER_DATAGRAM) return;
        filled = 0;
        boolean rtp = core.getAgent().getInt(RTP_SETTING, 0) == 1;
        int headers = IP + 20 + UDP + (rtp ? RTP : 0);
        byte[] d = new byte[headers + payload.length];
        String[] group = IpPages.FLOW[0].split("\\.");
        int port = Integer.parseInt(IpPages.FLOW[1]);
        int[] mac = {0x01, 0x00, 0x5e, Integer.parseInt(group[1]) & 0x7f, Integer.parseInt(group[2]), Integer.parseInt(group[3])};
        for (int i = 0; i < 6; i++) d[i] = (byte) mac[i];
        d[11] = 1;   // source MAC 00:00:00:00:00:01
        d[12] = 0x08;
        put(d, IP, 0x4500, 2);
        put(d, IP + 2, d.length - IP, 2);
        put(d, IP + 4, sequence, 2);
        put(d, IP + 6, 0x4000, 2);   // don't fragment
        d[IP + 8] = 64;
        d[IP + 9] = 17;
        d[IP + 12] = 127;
        d[IP + 15] = 1;
        for (int i = 0; i < 4; i++) d[IP + 16 + i] = (byte) Integer.parseInt(group[i]);
        int sum = 0;
        for (int i = 0; i < 20; i += 2) sum += ((d[IP + i] & 0xff) << 8) | (d[IP + i + 1] & 0xff);
        while ((sum >> 16) != 0) sum = (sum & 0xffff) + (sum >> 16);
        put(d, IP + 10, ~sum & 0xffff, 2);
        int udp = IP + 20;
        put(d, udp, port, 2);
        put(d, udp + 2, port, 2);
        put(d, udp + 4, d.length - udp, 2);
        if (rtp) {
            d[udp + UDP] = (byte) 0x80;
            d[udp + UDP + 1] = 33;   // MPEG-2 transport stream
            put(d, udp + UDP + 2, sequence, 2);
            put(d, udp + UDP + 4, micros * 9 / 100, 4);   // 90 kHz
        }
        System.arraycopy(payload, 0, d, headers, payload.length);
        PcapFile.Frame whole = new PcapFile.Frame(sequence, micros, d, IP);
        PcapFile.Frame f = new PcapFile.Frame(sequence++, micros, Arrays.copyOf(d, headers), IP);
        f.tsAt = headers;
        f.tsCount = PER_DATAGRAM;
        f.udpBytes = d.length - udp - UDP;
        synchronized (frames) {
            frames.addLast(f);
            while (frames.getFirst().micros < micros - KEPT * 1000000) frames.removeFirst();
        }
        last = whole;
    }

    private static void put(byte[] d, int at, long value, int bytes) {
        for (int i = 0; i < bytes; i++) d[at + i] = (byte) (value >> (8 * (bytes - 1 - i)));
    }

    /** The flow of the datagrams that arrived before the current period began. */
    private PcapFile.Flow flow(long period) {
        int port = Integer.parseInt(IpPages.FLOW[1]);
        PcapFile.Flow f = new PcapFile.Flow("127.0.0.1", IpPages.FLOW[0], port, port, "");
        long end = System.currentTimeMillis() * 1000 / period * period;
        synchronized (frames) {
            for (PcapFile.Frame frame : frames) {
                if (frame.micros >= end) break;
                f.frames.add(frame);
                f.bytes += frame.udpBytes;
                f.rtp &= frame.tsAt > IP + 20 + UDP;
            }
        }
        return f;
    }

    @Override
    public String answer(String path, Map<String, String> q) throws IOException {
        File c = capture;
        if (c == null || !c.equals(core.analysedFile())) return null;
        long period = PcapPages.period(q);
        PcapFile.Flow f = flow(path.equals("cgi-bin/dfvalues") ? 1000000 : period);
        if (path.equals("cgi-bin/getethernetpacket")) {
            PcapFile.Frame frame = last;
            return frame == null ? null
                    : "<EthernetPacket PacketIndex=\"" + frame.index + "\">" + PcapPages.hex(frame.data) + "</EthernetPacket>";
        }
        if (f.frames.size() < 2) return null;   // nothing measured yet
        switch (path) {
            case "cgi-bin/dfvalues":
                return PcapPages.delayFactors(f);
            case "cgi-bin/pitvalueshistoryvalues":
                return PcapPages.arrivalIntervals(f, period);
            case "cgi-bin/pithistogram":
                return PcapPages.histogram(f);
            case "cgi-bin/getflowratemeasurementshistoryvalues":
                return PcapPages.flowRates(f, period);
            case "cgi-bin/gettotalflowratemeasurementshistory":   // the card receives this flow alone
                return PcapPages.history(PcapPages.perPeriod(f.frames, period), 0, 8, period);
            case "cgi-bin/getipchecksumerrorratehistoryvalues":
                return PcapPages.history(PcapPages.perPeriod(f.frames, period), 1, 1, period);
            case "cgi-bin/getrtpdroppedpacketratehistories":
                return PcapPages.history(PcapPages.rtpSteps(f, period), 0, 1, period);
            case "cgi-bin/getrtpoutoforderratehistories":
                return PcapPages.history(PcapPages.rtpSteps(f, period), 1, 1, period);
            case "cgi-bin/rtplossdistribution":
                return PcapPages.lossDistribution(f, PcapPages.parameter(core, PcapPages.MAX_LOSS_DURATION),
                        PcapPages.parameter(core, PcapPages.MAX_LOSS_DISTANCE));
            default:
                return null;
        }
    }
}
