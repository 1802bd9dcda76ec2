// Stands in for the analysis core (a native engine that can't be had here): its capture-file
// pages. It browses a libpcap file's UDP flows, analyses the transport stream one flow carries (by
// handing the flow's transport packets, written to a file of their own, to the core's file
// analysis), measures that flow's IP timing from the capture times, and saves its packets as a
// transport-stream file. The PIT and flow-rate limits are test settings of a device that this
// core doesn't hold, so none is reported.
package standin.core;

import static standin.core.Core.parseInt;
import static standin.core.Core.parseLong;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The PCAP browse, PCAP analysis, offline IP measurement, Ethernet packet and save pages. Times go
 * out as the readers take them: PIT and history sample times in milliseconds (the readers make
 * them microseconds), flow-rate and DF times in microseconds; intervals and DFs in nanoseconds.
 */
class PcapPages implements Pages {
    private static final String[] PATHS = {
        "cgi-bin/startpcapfilebrowse", "cgi-bin/getpcapfileethernetstreams", "cgi-bin/stoppcapfilebrowse",
        "cgi-bin/startpcapfileanalysis", "cgi-bin/savepcapfiletransportstream", "cgi-bin/savefileprogress",
        "cgi-bin/offlinedfvalues", "cgi-bin/pitvalueshistoryvalues", "cgi-bin/pithistogram",
        "cgi-bin/getflowratemeasurementshistoryvalues", "cgi-bin/gettotalflowratemeasurementshistory",
        "cgi-bin/getrtpdroppedpacketratehistories", "cgi-bin/getrtpoutoforderratehistories",
        "cgi-bin/getipchecksumerrorratehistoryvalues", "cgi-bin/ethernetpacketindices", "cgi-bin/ethernetpacketsearch",
        "cgi-bin/rtplossdistribution",
    };
    /** The stream parameters that bound the RTP loss distribution, with the values taken when unset. */
    static final int MAX_LOSS_DURATION = 328;
    static final int MAX_LOSS_DISTANCE = 329;
    private static final int LOSS_LIMIT_DEFAULT = 10;
    /** Measurement periods in seconds by the scale the program asks for (as getprogrambitratesscales lists them). */
    private static final long[] PERIODS = {1, 1, 10};
    /** Buckets of the PIT histogram. */
    private static final int BUCKETS = 20;

    private final Core core;
    private volatile PcapFile browsed;
    /** The capture and flow being analysed, and the transport-stream file the analysis reads. */
    private volatile PcapFile capture;
    private volatile PcapFile.Flow flow;
    private volatile File extracted;
    /** The last save's result as savefileprogress reports it: {state, start}; null before any. */
    private volatile String[] saved;

    PcapPages(Core core) {
        this.core = core;
    }

    @Override
    public String[] paths() {
        return PATHS;
    }

    @Override
    public String answer(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "cgi-bin/startpcapfilebrowse":
                browsed = new PcapFile(new File(q.getOrDefault("path", "")));
                return "<Ok/>";
            case "cgi-bin/stoppcapfilebrowse":
                return "<Ok/>";
            case "cgi-bin/getpcapfileethernetstreams":
                return streams(browsed);
            case "cgi-bin/startpcapfileanalysis":
                return startAnalysis(q);
            case "cgi-bin/savepcapfiletransportstream":
                return save(q);
            default:
        }
        // the rest only while the chosen flow is what the core analyses
        PcapFile.Flow f = flow;
        if (f == null || extracted == null || !extracted.equals(core.analysedFile())) return null;
        long period = period(q);
        switch (path) {
            case "cgi-bin/savefileprogress": {
                String[] s = saved;
                return s == null ? null : "<SaveFileProgress State=\"" + s[0] + "\" Start=\"" + s[1] + "\" Progress=\"100\"/>";
            }
            case "cgi-bin/offlinedfvalues":
                return delayFactors(f);
            case "cgi-bin/pitvalueshistoryvalues":
                return arrivalIntervals(f, period);
            case "cgi-bin/pithistogram":
                return histogram(f);
            case "cgi-bin/getflowratemeasurementshistoryvalues":
                return flowRates(f, period);
            case "cgi-bin/gettotalflowratemeasurementshistory":
                return history(perPeriod(capture.getFrames(), period), 0, 8, period);
            case "cgi-bin/getipchecksumerrorratehistoryvalues":
                return history(perPeriod(capture.getFrames(), period), 1, 1, period);
            case "cgi-bin/getrtpdroppedpacketratehistories":
                return history(rtpSteps(f, period), 0, 1, period);
            case "cgi-bin/getrtpoutoforderratehistories":
                return history(rtpSteps(f, period), 1, 1, period);
            case "cgi-bin/rtplossdistribution":
                return lossDistribution(f, parameter(core, MAX_LOSS_DURATION), parameter(core, MAX_LOSS_DISTANCE));
            case "cgi-bin/ethernetpacketindices":
                return "<EthernetPacketIndices StartIndex=\"0\" EndIndex=\"" + (capture.getFrames().size() - 1) + "\"/>";
            case "cgi-bin/ethernetpacketsearch":
                return q.containsKey("tsPacketIndex") ? ethernetSource(f, parseLong(q.get("tsPacketIndex"), -1)) : search(q);
            default:
                return null;
        }
    }

    /** The flows of the file by destination MAC address, then by source and destination address. */
    private static String streams(PcapFile file) {
        Map<String, Map<String, List<PcapFile.Flow>>> byMac = new LinkedHashMap<String, Map<String, List<PcapFile.Flow>>>();
        for (PcapFile.Flow f : file == null ? new ArrayList<PcapFile.Flow>() : file.getFlows()) {
            byMac.computeIfAbsent(f.destinationMac, m -> new LinkedHashMap<String, List<PcapFile.Flow>>())
                 .computeIfAbsent(f.source + ">" + f.destination, a -> new ArrayList<PcapFile.Flow>()).add(f);
        }
        StringBuilder b = new StringBuilder("<EthernetStream>");
        for (Map.Entry<String, Map<String, List<PcapFile.Flow>>> mac : byMac.entrySet()) {
            b.append("<MacStream Destination=\"").append(mac.getKey()).append("\"><IpStreams>");
            for (List<PcapFile.Flow> flows : mac.getValue().values()) {
                PcapFile.Flow first = flows.get(0);
                b.append("<IpStream Source=\"").append(first.source).append("\" Destination=\"").append(first.destination)
                 .append("\" Version=\"4\" Multicast=\"").append(first.multicast).append("\"><UdpStreams>");
                for (PcapFile.Flow f : flows) {
                    b.append("<UdpStream Source=\"").append(f.sourcePort).append("\" Destination=\"").append(f.destinationPort)
                     .append("\" Bitrate=\"").append(f.bitrate()).append("\" ContainsTransportStream=\"").append(f.transportStream)
                     .append("\" TBC=\"").append(f.bytes).append("\" RTP=\"").append(f.rtp).append("\"/>");
                }
                b.append("</UdpStreams></IpStream>");
            }
            b.append("</IpStreams></MacStream>");
        }
        return b.append("</EthernetStream>").toString();
    }

    /** The flow the filter names (any source port when udpsrc is negative), or null. */
    private static PcapFile.Flow chosen(PcapFile file, Map<String, String> q) {
        int sourcePort = parseInt(q.get("udpsrc"), -1);
        for (PcapFile.Flow f : file.getFlows()) {
            if (f.source.equals(q.get("ip4src")) && f.destination.equals(q.get("ip4dest"))
                    && f.destinationPort == parseInt(q.get("udpdest"), -1) && (sourcePort < 0 || f.sourcePort == sourcePort)
                    && f.transportStream) {
                return f;
            }
        }
        return null;
    }

    /** Writes the chosen flow's transport packets to a file of their own and analyses that file. */
    private String startAnalysis(Map<String, String> q) throws IOException {
        File file = new File(q.getOrDefault("path", ""));
        if (!file.exists()) return "<NonExistentFile/>";
        if (!file.isFile() || !file.canRead()) return "<NonReadableFile/>";
        PcapFile pcap = new PcapFile(file);
        PcapFile.Flow f = chosen(pcap, q);
        if (f == null) return "<Fail/>";
        String name = file.getName().replaceFirst("\\.[^.]*$", "") + "-" + f.destination + "-" + f.destinationPort + ".ts";
        File ts = new File(Files.createTempDirectory("pcap-standin").toFile(), name);
        ts.getParentFile().deleteOnExit();
        ts.deleteOnExit();
        Files.write(ts.toPath(), f.transportPackets());
        capture = pcap;
        flow = f;
        extracted = ts;
        return core.startFileAnalysis(ts, q);
    }

    /** Writes the chosen flow's transport packets to destpath, unless it exists and overwrite isn't asked. */
    private String save(Map<String, String> q) throws IOException {
        File destination = new File(q.getOrDefault("destpath", ""));
        if (destination.exists() && !"yes".equals(q.get("overwrite"))) {
            saved = new String[] {"failed", "exists"};
            return "<REPLY>exists</REPLY>";
        }
        File source = new File(q.getOrDefault("srcpath", ""));
        PcapFile.Flow f = source.isFile() ? chosen(new PcapFile(source), q) : null;
        try {
            if (f == null) throw new IOException("no such flow");
            Files.write(destination.toPath(), f.transportPackets());
            saved = new String[] {"complete", "ok"};
        } catch (IOException e) {
            saved = new String[] {"failed", "SaveOpenFailed"};
        }
        return "<REPLY>" + saved[1] + "</REPLY>";
    }

    /**
     * Per period (keyed by its end, in capture microseconds): the UDP payload bytes of the frames and
     * how many have a wrong IPv4 header checksum.
     */
    static Map<Long, long[]> perPeriod(List<PcapFile.Frame> frames, long period) {
        Map<Long, long[]> periods = new TreeMap<Long, long[]>();
        for (PcapFile.Frame f : frames) {
            long[] p = periods.computeIfAbsent((f.micros / period + 1) * period, end -> new long[2]);
            p[0] += f.udpBytes;
            if (f.ip >= 0 && f.badChecksum()) p[1]++;
        }
        return periods;
    }

    /** The measurement period the query's scale asks for, in microseconds. */
    static long period(Map<String, String> q) {
        return PERIODS[Math.min(PERIODS.length - 1, Math.max(0, parseInt(q.get("scale"), 1)))] * 1000000;
    }

    /** The flow's rate per period, in bit/s. */
    static String flowRates(PcapFile.Flow f, long period) {
        StringBuilder b = new StringBuilder("<FlowRateMeasurements>");
        for (Map.Entry<Long, long[]> e : perPeriod(f.frames, period).entrySet()) {
            b.append("<FRM UTCTime=\"").append(e.getKey()).append("\" FR=\"")
             .append(e.getValue()[0] * 8 * 1000000 / period).append("\"/>");
        }
        return b.append("</FlowRateMeasurements>").toString();
    }

    /** Per period: RTP packets missing (gaps in the sequence numbers) and packets that came out of order. */
    static Map<Long, long[]> rtpSteps(PcapFile.Flow f, long period) {
        Map<Long, long[]> periods = new TreeMap<Long, long[]>();
        int[] numbers = f.sequenceNumbers();
        for (int i = 0; i < f.frames.size(); i++) {
            long[] p = periods.computeIfAbsent((f.frames.get(i).micros / period + 1) * period, end -> new long[2]);
            if (i == 0 || numbers.length == 0) continue;
            int step = (numbers[i] - numbers[i - 1]) & 0xffff;
            if (step >= 0x8000) p[1]++;
            else if (step > 1) p[0] += step - 1;
        }
        return periods;
    }

    /** A history of one of the per-period counts (times the factor, 8 for bytes to bits), as a rate per second. */
    static String history(Map<Long, long[]> periods, int column, int factor, long period) {
        StringBuilder b = new StringBuilder("<History><Measurement>");
        for (Map.Entry<Long, long[]> e : periods.entrySet()) {
            long value = e.getValue()[column] * factor * 1000000 / period;
            b.append("<Sample ts=\"").append(e.getKey() / 1000).append("\" Val=\"").append(value).append("\"/>");
        }
        return b.append("</Measurement></History>").toString();
    }

    /** A stream parameter as the program set it, or LOSS_LIMIT_DEFAULT. */
    static int parameter(Core core, int id) {
        Object value = core.getAgent().get(CoreAgent.MPEG + "9.1.1.3.1." + id);
        int v = value == null ? -1 : parseInt(value.toString(), -1);
        return v > 0 ? v : LOSS_LIMIT_DEFAULT;
    }

    /**
     * How often the flow lost how many RTP packets in a row (the loss duration, from the gaps in
     * the sequence numbers) how many packets after the loss before (the loss distance); longer
     * ones counted in the row or column past the limit, with totals per row and column.
     */
    static String lossDistribution(PcapFile.Flow f, int maxDuration, int maxDistance) {
        long[][] counts = new long[maxDuration + 2][maxDistance + 2];   // [duration][distance], 0 for the totals
        int[] numbers = f.sequenceNumbers();
        long distance = 0;
        for (int i = 1; i < numbers.length; i++) {
            int step = (numbers[i] - numbers[i - 1]) & 0xffff;
            distance++;
            if (step < 2 || step >= 0x8000) continue;
            int row = Math.min(step - 1, maxDuration + 1);
            int column = (int) Math.min(distance, maxDistance + 1);
            counts[row][column]++;
            counts[row][0]++;
            counts[0][column]++;
            counts[0][0]++;
            distance = 0;
        }
        long peak = 0;
        StringBuilder rows = new StringBuilder();
        for (int row = 0; row < counts.length; row++) {
            rows.append("<Row lossDuration=\"").append(row == 0 ? "Totals" : row > maxDuration ? row + "+" : "" + row).append("\">");
            for (int column = 0; column < counts[row].length; column++) {
                if (row > 0 && column > 0) peak = Math.max(peak, counts[row][column]);
                rows.append("<Value lossDistance=\"").append(column == 0 ? "Totals" : column > maxDistance ? column + "+" : "" + column)
                    .append("\">").append(counts[row][column]).append("</Value>");
            }
            rows.append("</Row>");
        }
        return "<LossDistribution xmlns=\"http://tortarix.com/vbu/mpeg/core/RtpLossAnalysis\" maxDistance=\"" + maxDistance
                + "\" maxDuration=\"" + maxDuration + "\" peakCount=\"" + peak + "\">" + rows + "</LossDistribution>";
    }

    /** Each frame's arrival interval after the one before it, in nanoseconds, by the frame's time. */
    private static long[][] intervals(PcapFile.Flow f) {
        long[][] intervals = new long[Math.max(0, f.frames.size() - 1)][];
        for (int i = 1; i < f.frames.size(); i++) {
            long micros = f.frames.get(i).micros;
            intervals[i - 1] = new long[] {micros, (micros - f.frames.get(i - 1).micros) * 1000};
        }
        return intervals;
    }

    /** Minimum, maximum and mean packet arrival interval per period, in nanoseconds. */
    static String arrivalIntervals(PcapFile.Flow f, long period) {
        Map<Long, long[]> periods = new TreeMap<Long, long[]>();   // end -> {min, max, sum, count}
        for (long[] i : intervals(f)) {
            long[] p = periods.computeIfAbsent((i[0] / period + 1) * period, end -> new long[] {Long.MAX_VALUE, 0, 0, 0});
            p[0] = Math.min(p[0], i[1]);
            p[1] = Math.max(p[1], i[1]);
            p[2] += i[1];
            p[3]++;
        }
        StringBuilder b = new StringBuilder("<PITValues Stream=\"1\" UTCOffset=\"0\"><IntegrationTime>")
                .append(period / 1000).append("</IntegrationTime><Measurement>");
        for (Map.Entry<Long, long[]> e : periods.entrySet()) {
            long[] p = e.getValue();
            b.append("<Sample ts=\"").append(e.getKey() / 1000).append("\" Min=\"").append(p[0])
             .append("\" Max=\"").append(p[1]).append("\" Val=\"").append(p[2] / p[3]).append("\"/>");
        }
        return b.append("</Measurement></PITValues>").toString();
    }

    /** How many arrival intervals fall in each of BUCKETS equal buckets from the shortest to the longest. */
    static String histogram(PcapFile.Flow f) {
        long[][] intervals = intervals(f);
        long shortest = Long.MAX_VALUE;
        long longest = 0;
        for (long[] i : intervals) {
            shortest = Math.min(shortest, i[1]);
            longest = Math.max(longest, i[1]);
        }
        if (intervals.length == 0) shortest = 0;
        long width = (longest - shortest) / BUCKETS + 1;
        long[] counts = new long[BUCKETS];
        for (long[] i : intervals) counts[(int) ((i[1] - shortest) / width)]++;
        long span = f.frames.get(f.frames.size() - 1).micros - f.frames.get(0).micros;
        StringBuilder b = new StringBuilder("<PitHistogram bucketWidth_ns=\"" + width + "\" integrationTime_ms=\"" + span / 1000 + "\">");
        for (int i = 0; i < BUCKETS; i++) {
            b.append("<Bucket start_ns=\"").append(shortest + i * width).append("\">").append(counts[i]).append("</Bucket>");
        }
        return b.append("</PitHistogram>").toString();
    }

    /**
     * The delay factor (RFC 4445) per second of the flow: the spread of a virtual buffer that fills
     * with the transport packets as they arrive and drains at the flow's mean rate, over that rate,
     * in nanoseconds; keyed by the second's end in microseconds.
     */
    static String delayFactors(PcapFile.Flow f) {
        long span = f.frames.get(f.frames.size() - 1).micros - f.frames.get(0).micros;
        long drained = 0;   // what arrives before the last frame drains over the span
        for (int i = 0; i + 1 < f.frames.size(); i++) drained += f.frames.get(i).tsCount * TransportStreamFile.PACKET_SIZE;
        double rate = span > 0 ? drained / (span * 1000.0) : 0;   // bytes per nanosecond
        StringBuilder b = new StringBuilder("<DFValues Stream=\"1\" UTCOffset=\"0\"><DFResults>");
        long start = f.frames.get(0).micros;
        long received = 0;
        long second = -1;
        double low = 0;
        double high = 0;
        for (PcapFile.Frame frame : f.frames) {
            long now = (frame.micros - start) * 1000;
            long s = frame.micros / 1000000;
            double before = received - rate * now;
            if (s != second) {
                if (second >= 0 && rate > 0) {
                    b.append("<DF UTCTime=\"").append(second * 1000000 + 1000000).append("\">")
                     .append(Math.round((high - low) / rate)).append("</DF>");
                }
                second = s;
                low = before;
                high = before;
            }
            received += frame.tsCount * TransportStreamFile.PACKET_SIZE;
            low = Math.min(low, before);
            high = Math.max(high, received - rate * now);
        }
        if (second >= 0 && rate > 0) {
            b.append("<DF UTCTime=\"").append(second * 1000000 + 1000000).append("\">").append(Math.round((high - low) / rate)).append("</DF>");
        }
        return b.append("</DFResults></DFValues>").toString();
    }

    /** The Ethernet frame that carried the analysed file's transport packet at index, with where the packet sits in it. */
    private static String ethernetSource(PcapFile.Flow f, long index) {
        for (PcapFile.Frame frame : f.frames) {
            if (index >= 0 && index < frame.tsCount) {
                return "<EthernetSource PacketIndex=\"" + frame.index + "\" DataOffset=\""
                        + (frame.tsAt + index * TransportStreamFile.PACKET_SIZE) + "\" DataSize=\"" + frame.data.length
                        + "\"><EthernetPacket1>" + hex(frame.data) + "</EthernetPacket1></EthernetSource>";
            }
            index -= frame.tsCount;
        }
        return null;
    }

    /** The first frame from startindex on (or back) that carries the flow the filter names, if any. */
    private String search(Map<String, String> q) {
        List<PcapFile.Frame> frames = capture.getFrames();
        boolean forward = !"bwd".equals(q.get("dir"));
        int port = parseInt(q.get("udpdest"), -1);
        for (long i = parseLong(q.get("startindex"), 0); i >= 0 && i < frames.size(); i += forward ? 1 : -1) {
            PcapFile.Frame frame = frames.get((int) i);
            PcapFile.Flow f = frame.flow;
            if ((q.containsKey("ip4src") || q.containsKey("ip4dest") || port >= 0) && (f == null
                    || (q.containsKey("ip4src") && !f.source.equals(q.get("ip4src")))
                    || (q.containsKey("ip4dest") && !f.destination.equals(q.get("ip4dest")))
                    || (port >= 0 && f.destinationPort != port))) {
                continue;
            }
            return "<EthernetPacket PacketIndex=\"" + i + "\">" + hex(frame.data) + "</EthernetPacket>";
        }
        return null;
    }

    static String hex(byte[] data) {
        StringBuilder b = new StringBuilder();
        for (byte d : data) b.append(String.format("%02x ", d & 0xff));
        return b.toString().trim();
    }
}
