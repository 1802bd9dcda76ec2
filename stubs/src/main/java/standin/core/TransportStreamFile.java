// Stands in for the analysis core (a native engine that can't be had here): what the core learns
// from a transport-stream file, read straight from its 188-byte packets.
package standin.core;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Consumer;

/**
 * Packets per PID, continuity errors, PCRs, PTS carriage, the PSI/SI sections (PAT, PMT, SDT…) and the
 * MPE datagrams of one transport-stream file.
 */
public class TransportStreamFile {
    public static final int PACKET_SIZE = 188;
    private static final int SYNC = 0x47;

    /** One PID as seen in the file. */
    public static class PidInfo {
        public final int pid;
        public long packets;
        public long ccErrors;
        public boolean scrambled;
        public boolean carriesPcr;
        public boolean carriesPts;
        private int lastCc = -1;

        PidInfo(int pid) {
            this.pid = pid;
        }
    }

    /** One program of the PAT, with what its PMT says. */
    public static class Program {
        public final int number;
        public final int pmtPid;
        public int pcrPid = -1;
        public final Map<Integer, Integer> streams = new LinkedHashMap<Integer, Integer>(); // pid -> stream_type
        public String serviceName;

        Program(int number, int pmtPid) {
            this.number = number;
            this.pmtPid = pmtPid;
        }
    }

    /** One complete section: table id, extension, version and the raw bytes. */
    public static class Section {
        public final int pid;
        public final int tableId;
        public final int tableIdExtension;
        public final int version;
        public final int sectionNumber;
        public final int lastSectionNumber;
        /** An ATSC ETT's ETM_id, which keys it beside its extension; -1 for any other section. */
        public final long etmId;
        public final long packetIndex;
        public final byte[] data;

        Section(int pid, byte[] data, long packetIndex) {
            this.pid = pid;
            this.data = data;
            this.packetIndex = packetIndex;
            this.tableId = data[0] & 0xff;
            boolean longForm = (data[1] & 0x80) != 0 && data.length >= 8;
            this.tableIdExtension = longForm ? ((data[3] & 0xff) << 8) | (data[4] & 0xff) : 0;
            this.version = longForm ? (data[5] >> 1) & 0x1f : 0;
            this.sectionNumber = longForm ? data[6] & 0xff : 0;
            this.lastSectionNumber = longForm ? data[7] & 0xff : 0;
            this.etmId = tableId == 0xcc && data.length >= 13 ? ((data[9] & 0xffL) << 24) | ((data[10] & 0xff) << 16)
                    | ((data[11] & 0xff) << 8) | (data[12] & 0xff) : -1;
        }
    }

    /** One IP stream carried in MPE datagram sections on one PID. */
    public static class MpeStream {
        public final int pid;
        public final int protocol;   // 6 TCP, 17 UDP
        public final int version;
        public final String source;
        public final String destination;
        public final String destinationMac;
        public final int sourcePort;
        public final int destinationPort;
        public final boolean multicast;
        public long bytes;

        MpeStream(int pid, int protocol, int version, String source, String destination, String destinationMac,
                int sourcePort, int destinationPort, boolean multicast) {
            this.pid = pid;
            this.protocol = protocol;
            this.version = version;
            this.source = source;
            this.destination = destination;
            this.destinationMac = destinationMac;
            this.sourcePort = sourcePort;
            this.destinationPort = destinationPort;
            this.multicast = multicast;
        }
    }

    /** stream_type of a PMT entry whose PID carries DSM-CC sections, as MPE does. */
    private static final int STREAM_TYPE_DSMCC_SECTIONS = 0x0d;
    /** stream_type of a PMT entry whose PID carries private sections. */
    private static final int STREAM_TYPE_PRIVATE_SECTIONS = 0x05;
    /** table_id of an MPE datagram section. */
    private static final int DATAGRAM_SECTION = 0x3e;
    /** The standard (as the program numbers it) under which ISDB's PIDs 0x20-0x2F carry tables too. */
    static final int STANDARD_ISDB = 3;

    private final File file;
    private final boolean readable;
    private final boolean transportStream;
    private long packetCount;
    private final Map<Integer, PidInfo> pids = new TreeMap<Integer, PidInfo>();
    private final Map<Integer, Program> programs = new TreeMap<Integer, Program>();
    /** First complete section per (pid, table id, extension, ETM_id, section number). */
    private final Map<String, Section> sections = new LinkedHashMap<String, Section>();
    private final Map<Integer, ByteArrayOutputStream> pending = new HashMap<Integer, ByteArrayOutputStream>();
    private final Map<Integer, Long> pendingStart = new HashMap<Integer, Long>();
    private final TreeSet<Integer> sectionPids = new TreeSet<Integer>();
    /** The table_type the ATSC MGT gives each PID it lists. */
    private final Map<Integer, Integer> tableTypes = new HashMap<Integer, Integer>();
    private final Map<Integer, List<long[]>> pcrs = new HashMap<Integer, List<long[]>>();
    /** MPE streams by PID, protocol, addresses and ports, in order of arrival. */
    private final Map<String, MpeStream> mpeStreams = new LinkedHashMap<String, MpeStream>();
    private final Pacer pacer;
    private final int standard;
    private volatile long packetsRead;
    private long syncErrors;
    private long transportErrors;
    private long crcErrors;

    /** Asked before each packet is read; returns false to end the reading there. */
    public interface Pacer {
        boolean proceed(long packetIndex);
    }

    /**
     * Reads the whole file. A missing or unreadable file, or one that doesn't hold 188-byte packets,
     * is recorded as such and has no packets.
     */
    public TransportStreamFile(File file) {
        this(file, null);
    }

    /** Reads the file as far as the pacer lets it. */
    public TransportStreamFile(File file, Pacer pacer) {
        this(file, pacer, -1);
    }

    /** Reads the file as far as the pacer lets it, the tables on the PIDs of the standard among them. */
    public TransportStreamFile(File file, Pacer pacer, int standard) {
        this.file = file;
        this.pacer = pacer;
        this.standard = standard;
        this.readable = file.isFile() && file.canRead();
        boolean ts = false;
        if (readable) {
            try {
                ts = hasSync(file);
                if (ts) {
                    read();
                }
            } catch (IOException e) {
                ts = false;
            }
        }
        this.transportStream = ts;
    }

    public File getFile() {
        return file;
    }

    public boolean exists() {
        return file.exists();
    }

    public boolean isReadable() {
        return readable;
    }

    public boolean isTransportStream() {
        return transportStream;
    }

    /** True if the file starts with a pcap magic number, in either byte order. */
    public boolean isPcap() {
        if (!readable) return false;
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) != 4) return false;
        } catch (IOException e) {
            return false;
        }
        int magic = ((head[0] & 0xff) << 24) | ((head[1] & 0xff) << 16) | ((head[2] & 0xff) << 8) | (head[3] & 0xff);
        return magic == 0xa1b2c3d4 || magic == 0xd4c3b2a1 || magic == 0xa1b23c4d || magic == 0x4d3cb2a1;
    }

    public long getPacketCount() {
        return packetCount;
    }

    /** Packets read so far; may be called while the constructor is still reading. */
    public long getPacketsRead() {
        return packetsRead;
    }

    /** Packets whose first byte is not the sync byte. */
    public long getSyncErrors() {
        return syncErrors;
    }

    /** Packets with the transport_error_indicator set. */
    public long getTransportErrors() {
        return transportErrors;
    }

    /** Sections (each counted once) whose CRC_32 does not check. */
    public long getCrcErrors() {
        return crcErrors;
    }

    /**
     * Longest time in seconds between two PCRs of one PID, at the given rate; 0 with fewer than
     * two PCRs or no rate.
     */
    public double getMaxPcrInterval(double rate) {
        long packets = 0;
        for (List<long[]> l : pcrs.values()) {
            for (int i = 1; i < l.size(); i++) packets = Math.max(packets, l.get(i)[0] - l.get(i - 1)[0]);
        }
        return rate > 0 ? packets * PACKET_SIZE * 8 / rate : 0;
    }

    /** Packets the whole file holds, from its length. */
    public long getFilePackets() {
        return file.length() / PACKET_SIZE;
    }

    public Map<Integer, PidInfo> getPids() {
        return pids;
    }

    public Map<Integer, Program> getPrograms() {
        return programs;
    }

    public List<Section> getSections() {
        return new ArrayList<Section>(sections.values());
    }

    /** The PIDs whose sections are read: those the standards keep for tables and those the PAT, PMTs and MGT name. */
    public TreeSet<Integer> getSectionPids() {
        return sectionPids;
    }

    /** The table_type the ATSC MGT gives the PID, or -1 if no MGT lists it. */
    public int getTableType(int pid) {
        return tableTypes.getOrDefault(pid, -1);
    }

    /** The UDP and TCP streams found in the file's unscrambled MPE datagram sections. */
    public List<MpeStream> getMpeStreams() {
        return new ArrayList<MpeStream>(mpeStreams.values());
    }

    /** PCRs read per PID; each entry is {packet index, PCR in 27 MHz ticks}. */
    public int getPcrCount() {
        int n = 0;
        for (List<long[]> l : pcrs.values()) n += l.size();
        return n;
    }

    /**
     * Transport rate in bit/s from the PCRs of the PID that carries most of them: bits between its
     * first and last PCR (up to maxPcrs of them) over the time between them. 0 with fewer than two.
     */
    public double getPcrRate(int maxPcrs) {
        List<long[]> best = null;
        for (List<long[]> l : pcrs.values()) {
            if (best == null || l.size() > best.size()) best = l;
        }
        if (best == null || best.size() < 2) return 0;
        int last = (maxPcrs > 1) ? Math.min(best.size(), maxPcrs) - 1 : best.size() - 1;
        long[] a = best.get(0);
        long[] b = best.get(last);
        long ticks = b[1] - a[1];
        if (ticks < 0) ticks += (1L << 33) * 300;   // PCR wrapped
        if (ticks <= 0) return 0;
        double bits = (double) (b[0] - a[0]) * PACKET_SIZE * 8;
        return bits * 27000000.0 / ticks;
    }

    /** Duration of the file in seconds at the given rate; 0 if the rate is unknown. */
    public double getDurationSeconds(double rate) {
        return rate > 0 ? packetCount * PACKET_SIZE * 8 / rate : 0;
    }

    private static boolean hasSync(File file) throws IOException {
        byte[] buf = new byte[PACKET_SIZE * 3];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            n = in.readNBytes(buf, 0, buf.length);
        }
        if (n < PACKET_SIZE) return false;
        for (int i = 0; i < n; i += PACKET_SIZE) {
            if ((buf[i] & 0xff) != SYNC) return false;
        }
        return true;
    }

    private void read() throws IOException {
        // PSI and SI: the PIDs MPEG and DVB keep for them (but 0x15, a DVB-T SFN's packets), under ISDB its own up to 0x2F, and ATSC's
        for (int pid = 0x00; pid < (standard == STANDARD_ISDB ? 0x30 : 0x20); pid++) if (pid != 0x15) sectionPids.add(pid);
        sectionPids.add(0x1ffb);
        byte[] p = new byte[PACKET_SIZE];
        try (InputStream in = new BufferedInputStream(new FileInputStream(file), 1 << 16)) {
            while ((pacer == null || pacer.proceed(packetCount)) && in.readNBytes(p, 0, PACKET_SIZE) == PACKET_SIZE) {
                if ((p[0] & 0xff) == SYNC) {
                    packet(p, packetCount);
                } else {
                    syncErrors++;
                }
                packetsRead = ++packetCount;
            }
        }
        for (Section s : sections.values()) {
            if (s.tableId == 0x42) {
                readSdt(s);
            }
        }
    }

    private void packet(byte[] p, long index) {
        int pid = ((p[1] & 0x1f) << 8) | (p[2] & 0xff);
        boolean pusi = (p[1] & 0x40) != 0;
        int scrambling = (p[3] >> 6) & 0x03;
        int afc = (p[3] >> 4) & 0x03;
        int cc = p[3] & 0x0f;
        PidInfo info = pids.get(pid);
        if (info == null) {
            info = new PidInfo(pid);
            pids.put(pid, info);
        }
        info.packets++;
        if (scrambling != 0) info.scrambled = true;
        if ((p[1] & 0x80) != 0) transportErrors++;

        int payload = 4;
        if (afc == 2 || afc == 3) {
            long pcr = pcr(p);
            if (pcr >= 0) {
                List<long[]> l = pcrs.get(pid);
                if (l == null) {
                    l = new ArrayList<long[]>();
                    pcrs.put(pid, l);
                }
                l.add(new long[] {index, pcr});
                info.carriesPcr = true;
            }
            payload = 5 + (p[4] & 0xff);
        }
        boolean hasPayload = (afc == 1 || afc == 3) && payload < PACKET_SIZE;
        if (hasPayload && pid != 0x1fff) {
            if (info.lastCc >= 0 && cc != info.lastCc && cc != ((info.lastCc + 1) & 0x0f)) {
                info.ccErrors++;
            }
            info.lastCc = cc;
        }
        if (!hasPayload || scrambling != 0) return;

        if (pusi && !sectionPids.contains(pid) && payload + 14 <= PACKET_SIZE
                && p[payload] == 0 && p[payload + 1] == 0 && p[payload + 2] == 1
                && (p[payload + 3] & 0xff) >= 0xbc && (p[payload + 7] & 0x80) != 0) {
            info.carriesPts = true;
        }
        if (sectionPids.contains(pid)) {
            sectionPayload(pid, p, payload, pusi, index, pending, pendingStart, this::section);
        }
    }

    /** The PCR in 27 MHz ticks of a packet with an adaptation field, or -1 if that carries none. */
    static long pcr(byte[] p) {
        int afLength = p[4] & 0xff;
        if (afLength > 0 && afLength <= 183 && (p[5] & 0x10) != 0 && afLength >= 7) {
            long base = ((long) (p[6] & 0xff) << 25) | ((p[7] & 0xff) << 17) | ((p[8] & 0xff) << 9)
                    | ((p[9] & 0xff) << 1) | ((p[10] & 0x80) >> 7);
            return base * 300 + (((p[10] & 0x01) << 8) | (p[11] & 0xff));
        }
        return -1;
    }

    /**
     * Adds a packet's section payload to what is pending on its PID, handing each complete section
     * to the sink.
     */
    static void sectionPayload(int pid, byte[] p, int payload, boolean pusi, long index,
            Map<Integer, ByteArrayOutputStream> pending, Map<Integer, Long> pendingStart, Consumer<Section> sink) {
        ByteArrayOutputStream buf = pending.get(pid);
        if (pusi) {
            int pointer = p[payload] & 0xff;
            int start = payload + 1;
            if (buf != null && start + pointer <= PACKET_SIZE) {
                buf.write(p, start, pointer);
                drain(pid, buf, pendingStart.get(pid), sink);
            }
            buf = new ByteArrayOutputStream();
            pending.put(pid, buf);
            pendingStart.put(pid, index);
            if (start + pointer < PACKET_SIZE) {
                buf.write(p, start + pointer, PACKET_SIZE - start - pointer);
            }
        } else if (buf != null) {
            buf.write(p, payload, PACKET_SIZE - payload);
        } else {
            return;
        }
        drain(pid, buf, pendingStart.get(pid), sink);
    }

    /** Takes every complete section off the front of the buffer. */
    private static void drain(int pid, ByteArrayOutputStream buf, long index, Consumer<Section> sink) {
        byte[] b = buf.toByteArray();
        int pos = 0;
        while (pos + 3 <= b.length && (b[pos] & 0xff) != 0xff) {
            int length = ((b[pos + 1] & 0x0f) << 8) | (b[pos + 2] & 0xff);
            if (pos + 3 + length > b.length) break;
            byte[] data = new byte[3 + length];
            System.arraycopy(b, pos, data, 0, data.length);
            sink.accept(new Section(pid, data, index));
            pos += data.length;
        }
        if (pos + 3 <= b.length && (b[pos] & 0xff) == 0xff) {
            pos = b.length;   // stuffing to the end of the packet
        }
        buf.reset();
        buf.write(b, pos, b.length - pos);
    }

    private void section(Section s) {
        if (s.tableId == DATAGRAM_SECTION) {
            datagram(s);
            return;
        }
        String key = s.pid + "/" + s.tableId + "/" + s.tableIdExtension + "/" + s.etmId + "/" + s.sectionNumber;
        if (sections.containsKey(key)) return;
        sections.put(key, s);
        byte[] d = s.data;
        if ((d[1] & 0x80) != 0 && crc32(d) != 0) crcErrors++;
        if (s.tableId == 0x00 && s.pid == 0x00) {
            // PAT: program_number, PMT PID pairs up to the CRC
            for (int i = 8; i + 4 <= d.length - 4; i += 4) {
                int number = ((d[i] & 0xff) << 8) | (d[i + 1] & 0xff);
                int pmtPid = ((d[i + 2] & 0x1f) << 8) | (d[i + 3] & 0xff);
                if (number != 0 && !programs.containsKey(number)) {
                    programs.put(number, new Program(number, pmtPid));
                    sectionPids.add(pmtPid);
                }
            }
        } else if (s.tableId == 0xc7 && d.length > 14) {
            // ATSC MGT: the PIDs of the tables it lists, and their table types
            for (int i = 11, n = 0; n < (((d[9] & 0xff) << 8) | (d[10] & 0xff)) && i + 11 <= d.length - 4; n++) {
                int tablePid = ((d[i + 2] & 0x1f) << 8) | (d[i + 3] & 0xff);
                sectionPids.add(tablePid);
                tableTypes.put(tablePid, ((d[i] & 0xff) << 8) | (d[i + 1] & 0xff));
                i += 11 + (((d[i + 9] & 0x0f) << 8) | (d[i + 10] & 0xff));
            }
        } else if (s.tableId == 0x02) {
            Program program = programs.get(s.tableIdExtension);
            if (program == null || program.pmtPid != s.pid || d.length < 16) return;
            program.pcrPid = ((d[8] & 0x1f) << 8) | (d[9] & 0xff);
            int infoLength = ((d[10] & 0x0f) << 8) | (d[11] & 0xff);
            for (int i = 12 + infoLength; i + 5 <= d.length - 4; ) {
                int type = d[i] & 0xff;
                int esPid = ((d[i + 1] & 0x1f) << 8) | (d[i + 2] & 0xff);
                int esInfo = ((d[i + 3] & 0x0f) << 8) | (d[i + 4] & 0xff);
                program.streams.put(esPid, type);
                if (type == STREAM_TYPE_DSMCC_SECTIONS || type == STREAM_TYPE_PRIVATE_SECTIONS) sectionPids.add(esPid);
                i += 5 + esInfo;
            }
        }
    }

    /**
     * An MPE datagram section (EN 301 192): the MAC address in bytes 3-4 and 8-11, the flags in
     * byte 5, then the IPv4 datagram (after an LLC/SNAP header where the flag says so). Counts the
     * datagram's bytes to its UDP or TCP stream.
     */
    private void datagram(Section s) {
        byte[] d = s.data;
        if (d.length < 12 + 20 + 4 || (d[5] & 0x30) != 0) return;   // too short, or payload scrambled
        int ip = 12 + ((d[5] & 0x02) != 0 ? 8 : 0);
        int end = d.length - 4;
        if (ip + 20 > end || ((d[ip] >> 4) & 0x0f) != 4) return;
        int headerLength = (d[ip] & 0x0f) * 4;
        int totalLength = ((d[ip + 2] & 0xff) << 8) | (d[ip + 3] & 0xff);
        int protocol = d[ip + 9] & 0xff;
        int ports = ip + headerLength;
        if ((protocol != 6 && protocol != 17) || ports + 4 > end) return;
        String source = (d[ip + 12] & 0xff) + "." + (d[ip + 13] & 0xff) + "." + (d[ip + 14] & 0xff) + "." + (d[ip + 15] & 0xff);
        String destination = (d[ip + 16] & 0xff) + "." + (d[ip + 17] & 0xff) + "." + (d[ip + 18] & 0xff) + "." + (d[ip + 19] & 0xff);
        int sourcePort = ((d[ports] & 0xff) << 8) | (d[ports + 1] & 0xff);
        int destinationPort = ((d[ports + 2] & 0xff) << 8) | (d[ports + 3] & 0xff);
        String key = s.pid + "/" + protocol + "/" + source + "/" + sourcePort + "/" + destination + "/" + destinationPort;
        MpeStream stream = mpeStreams.get(key);
        if (stream == null) {
            String mac = String.format("%02x:%02x:%02x:%02x:%02x:%02x",
                    d[11] & 0xff, d[10] & 0xff, d[9] & 0xff, d[8] & 0xff, d[4] & 0xff, d[3] & 0xff);
            int first = d[ip + 16] & 0xff;
            stream = new MpeStream(s.pid, protocol, 4, source, destination, mac, sourcePort, destinationPort,
                    first >= 224 && first <= 239);
            mpeStreams.put(key, stream);
        }
        stream.bytes += totalLength;
    }

    /** MPEG-2 CRC_32 over the bytes; 0 for a section whose own CRC_32 is right. */
    static int crc32(byte[] d) {
        int crc = 0xffffffff;
        for (byte b : d) {
            crc ^= (b & 0xff) << 24;
            for (int i = 0; i < 8; i++) crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04c11db7 : crc << 1;
        }
        return crc;
    }

    /**
     * The first packet at or after (forward) or at or before start, up to last, whose PID is pid
     * (any PID if pid is negative), as {index, packet bytes}; null if there is none.
     */
    public static Object[] findPacket(File file, int pid, long start, boolean forward, long last) throws IOException {
        byte[] p = new byte[PACKET_SIZE];
        try (java.io.RandomAccessFile in = new java.io.RandomAccessFile(file, "r")) {
            for (long i = start; i >= 0 && i <= last; i += forward ? 1 : -1) {
                in.seek(i * PACKET_SIZE);
                in.readFully(p);
                if (pid < 0 || (((p[1] & 0x1f) << 8) | (p[2] & 0xff)) == pid) return new Object[] {i, p};
            }
        }
        return null;
    }

    /** SDT actual: service_id and the name from its service descriptor. */
    private void readSdt(Section s) {
        byte[] d = s.data;
        for (int i = 11; i + 5 <= d.length - 4; ) {
            int serviceId = ((d[i] & 0xff) << 8) | (d[i + 1] & 0xff);
            int loop = ((d[i + 3] & 0x0f) << 8) | (d[i + 4] & 0xff);
            int j = i + 5;
            int end = Math.min(j + loop, d.length - 4);
            while (j + 2 <= end) {
                int tag = d[j] & 0xff;
                int len = d[j + 1] & 0xff;
                if (tag == 0x48 && j + 2 + len <= end) {
                    int providerLength = d[j + 3] & 0xff;
                    int nameAt = j + 4 + providerLength;
                    if (nameAt < j + 2 + len) {
                        int nameLength = d[nameAt] & 0xff;
                        if (nameAt + 1 + nameLength <= j + 2 + len) {
                            Program program = programs.get(serviceId);
                            if (program != null) {
                                program.serviceName = text(d, nameAt + 1, nameLength);
                            }
                        }
                    }
                }
                j += 2 + len;
            }
            i += 5 + loop;
        }
    }

    /** DVB text: a leading control byte below 0x20 selects a table; the rest is read as Latin-1. */
    private static String text(byte[] d, int at, int length) {
        if (length > 0 && (d[at] & 0xff) < 0x20) {
            at++;
            length--;
        }
        return new String(d, at, length, java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
