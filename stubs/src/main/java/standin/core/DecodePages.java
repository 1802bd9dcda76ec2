// Stands in for the analysis core (a native engine that can't be had here): its decoding pages,
// the decoders for the stream types the analysed file holds, the decode state the program
// starts and stops, each video PID's attributes from its MPEG-1/2 sequence header (or H.264
// sequence parameter set), and its thumbnail. Decoding pictures is a renderer's work and is not
// rebuilt: a thumbnail is a plain grey picture of the size the sequence header gives, and
// starting a decode plays nothing out.
package standin.core;

import static standin.core.Core.parseInt;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** Stream types by the decoder that plays them: {stream types}, and the decoder's id and description. */
class DecodePages implements Pages {
    private static final Object[][] DECODERS = {
        {new int[] {0x01, 0x02}, "mpeg2video", "MPEG-1/2 video"},
        {new int[] {0x10}, "mpeg4video", "MPEG-4 part 2 video"},
        {new int[] {0x1b}, "h264", "H.264 video"},
        {new int[] {0x24}, "hevc", "HEVC video"},
        {new int[] {0x03, 0x04}, "mpegaudio", "MPEG-1/2 audio"},
        {new int[] {0x0f, 0x11}, "aac", "AAC audio"},
        {new int[] {0x81}, "ac3", "AC-3 audio"},
    };
    /** Dictionary text ids of the video attributes. */
    private static final int SIZE = 20001, ASPECT = 20002, FRAME_RATE = 20003, BIT_RATE = 20004;
    private static final String[] ASPECTS = {"", "1:1", "4:3", "16:9", "2.21:1"};
    private static final String[] FRAME_RATES = {"", "23.976", "24", "25", "29.97", "30", "50", "59.94", "60"};

    private final Core core;
    /** The program being decoded, or null. */
    private volatile Integer decoding;
    /** The sequence headers found so far, by PID, and the file they were found in. */
    private final Map<Integer, int[]> headers = new java.util.HashMap<Integer, int[]>();
    private TransportStreamFile headersOf;

    DecodePages(Core core) {
        this.core = core;
    }

    @Override
    public String[] paths() {
        return new String[] {
            "cgi-bin/getavailabledecoders", "cgi-bin/getdecodestate", "cgi-bin/startdecode", "cgi-bin/stopdecode",
            "cgi-bin/videoattributes", "cgi-bin/thumbnail",
        };
    }

    @Override
    public String answer(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "cgi-bin/getavailabledecoders":
                return decoders();
            case "cgi-bin/getdecodestate": {
                Integer program = decoding;
                return program == null ? "<DecodeState active=\"false\"/>"
                        : "<DecodeState active=\"true\" program=\"" + program + "\"/>";
            }
            case "cgi-bin/startdecode": {
                TransportStreamFile ts = core.analysed();
                int program = parseInt(q.get("program"), -1);
                if (ts == null || !ts.getPrograms().containsKey(program)) return "<Error/>";
                decoding = program;
                return "<Ok/>";
            }
            case "cgi-bin/stopdecode":
                decoding = null;
                return "<Ok/>";
            case "cgi-bin/videoattributes":
                return videoAttributes(parseInt(q.get("pid"), -1));
            default:
                return null;
        }
    }

    @Override
    public byte[] file(String path, Map<String, String> q) throws IOException {
        if (!path.equals("cgi-bin/thumbnail")) return null;
        int[] header = sequenceHeader(parseInt(q.get("pid"), -1));
        if (header == null || header[1] <= 0 || header[2] <= 0) return null;
        BufferedImage picture = new BufferedImage(header[1], header[2], BufferedImage.TYPE_INT_RGB);
        Graphics g = picture.getGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, header[1], header[2]);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    /** One decoder for each kind of stream the file's PMTs name, in the order of DECODERS. */
    private String decoders() {
        StringBuilder b = new StringBuilder("<Decoders>");
        TransportStreamFile ts = core.analysed();
        if (ts != null) {
            for (Object[] d : DECODERS) {
                boolean held = false;
                for (TransportStreamFile.Program p : ts.getPrograms().values()) {
                    for (int type : p.streams.values()) for (int t : (int[]) d[0]) held |= type == t;
                }
                if (held) {
                    b.append("<Decoder id=\"").append(d[1]).append("\" available=\"true\" file=\"true\" udp=\"true\"")
                     .append(" remoteudp=\"false\">").append(d[2]).append("</Decoder>");
                }
            }
        }
        return b.append("</Decoders>").toString();
    }

    private String videoAttributes(int pid) throws IOException {
        int[] h = sequenceHeader(pid);
        if (h == null) return "<VideoAttributes/>";
        Map<Integer, String> values = new LinkedHashMap<Integer, String>();
        values.put(SIZE, h[1] + "x" + h[2]);
        if (h.length > 3) {
            values.put(ASPECT, h[3] < ASPECTS.length ? ASPECTS[h[3]] : "" + h[3]);
            values.put(FRAME_RATE, h[4] < FRAME_RATES.length ? FRAME_RATES[h[4]] : "" + h[4]);
            values.put(BIT_RATE, h[5] == 0x3ffff ? "variable" : (h[5] * 400L) + " bit/s");
        }
        StringBuilder b = new StringBuilder("<VideoAttributes StreamId=\"" + h[0] + "\">");
        for (Map.Entry<Integer, String> e : values.entrySet()) {
            b.append("<Attribute Id=\"").append(e.getKey()).append("\" Value=\"").append(e.getValue())
             .append("\" Compact=\"").append(e.getKey() == SIZE || e.getKey() == FRAME_RATE).append("\"/>");
        }
        return b.append("</VideoAttributes>").toString();
    }

    /**
     * The first sequence header on the PID, if a PMT names it as a video stream: of MPEG-1/2
     * video {PES stream_id, width, height, aspect ratio code, frame rate code, bit rate in
     * 400 bit/s}; of H.264 video (its sequence parameter set) {PES stream_id, width, height};
     * null if there is none.
     */
    private int[] sequenceHeader(int pid) throws IOException {
        TransportStreamFile ts = core.analysed();
        if (ts == null) return null;
        synchronized (headers) {
            if (headersOf != ts) headers.clear();
            headersOf = ts;
            if (!headers.containsKey(pid)) headers.put(pid, sequenceHeader(ts, pid));
            return headers.get(pid);
        }
    }

    private static int[] sequenceHeader(TransportStreamFile ts, int pid) throws IOException {
        boolean mpeg2 = false, h264 = false;
        for (TransportStreamFile.Program p : ts.getPrograms().values()) {
            Integer type = p.streams.get(pid);
            mpeg2 |= type != null && (type == 0x01 || type == 0x02);
            h264 |= type != null && type == 0x1b;
        }
        if (!mpeg2 && !h264) return null;
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        int streamId = 0;
        long index = 0;
        for (int n = 0; n < 4096; n++) {
            Object[] found = TransportStreamFile.findPacket(ts.getFile(), pid, index, true, ts.getPacketCount() - 1);
            if (found == null) return null;
            index = (Long) found[0] + 1;
            byte[] p = (byte[]) found[1];
            int afc = (p[3] >> 4) & 0x03;
            int at = afc == 3 ? 5 + (p[4] & 0xff) : 4;
            if ((afc & 1) == 0 || at >= p.length || ((p[3] >> 6) & 3) != 0) continue;
            boolean start = (p[1] & 0x40) != 0;
            if (start && at + 9 <= p.length && p[at] == 0 && p[at + 1] == 0 && p[at + 2] == 1) {
                streamId = p[at + 3] & 0xff;
                at += 9 + (p[at + 8] & 0xff);
            } else if (payload.size() == 0) {
                continue;
            }
            if (at < p.length) payload.write(p, at, p.length - at);
            byte[] d = payload.toByteArray();
            for (int i = 0; i + 11 < d.length; i++) {
                if (h264 && d[i] == 0 && d[i + 1] == 0 && d[i + 2] == 1 && (d[i + 3] & 0x1f) == 7 && i + 64 < d.length) {
                    int[] size = pictureSize(d, i + 4);
                    return size == null ? null : new int[] {streamId, size[0], size[1]};
                }
                if (mpeg2 && d[i] == 0 && d[i + 1] == 0 && d[i + 2] == 1 && (d[i + 3] & 0xff) == 0xb3) {
                    int width = ((d[i + 4] & 0xff) << 4) | ((d[i + 5] & 0xf0) >> 4);
                    int height = ((d[i + 5] & 0x0f) << 8) | (d[i + 6] & 0xff);
                    int bitRate = ((d[i + 8] & 0xff) << 10) | ((d[i + 9] & 0xff) << 2) | ((d[i + 10] & 0xc0) >> 6);
                    return new int[] {streamId, width, height, (d[i + 7] & 0xf0) >> 4, d[i + 7] & 0x0f, bitRate};
                }
            }
        }
        return null;
    }

    /** Width and height from an H.264 sequence parameter set starting at the byte after its NAL header. */
    private static int[] pictureSize(byte[] d, int at) {
        ByteArrayOutputStream rbsp = new ByteArrayOutputStream();
        for (int i = at, zeros = 0; i < d.length; i++) {
            if (zeros >= 2 && d[i] == 3) {   // emulation prevention byte
                zeros = 0;
                continue;
            }
            zeros = d[i] == 0 ? zeros + 1 : 0;
            rbsp.write(d[i]);
        }
        Bits b = new Bits(rbsp.toByteArray());
        int profile = b.u(8);
        b.u(16);   // constraint flags, level
        b.ue();    // seq_parameter_set_id
        int chroma = 1;
        if (java.util.Arrays.asList(100, 110, 122, 244, 44, 83, 86, 118, 128, 138, 139, 134, 135).contains(profile)) {
            chroma = b.ue();
            if (chroma == 3) b.u(1);
            b.ue();
            b.ue();
            b.u(1);
            if (b.u(1) == 1) {   // scaling matrices: skip each list present
                for (int list = 0; list < (chroma == 3 ? 12 : 8); list++) {
                    if (b.u(1) == 0) continue;
                    for (int j = 0, last = 8, next = 8; j < (list < 6 ? 16 : 64); j++) {
                        if (next != 0) next = (last + b.se() + 256) % 256;
                        last = next == 0 ? last : next;
                    }
                }
            }
        }
        b.ue();   // log2_max_frame_num_minus4
        int pocType = b.ue();
        if (pocType == 0) {
            b.ue();
        } else if (pocType == 1) {
            b.u(1);
            b.se();
            b.se();
            for (int n = b.ue(); n > 0; n--) b.se();
        }
        b.ue();   // max_num_ref_frames
        b.u(1);
        int width = (b.ue() + 1) * 16;
        int frameMbsOnly = 0;
        int heightUnits = b.ue() + 1;
        frameMbsOnly = b.u(1);
        int height = (2 - frameMbsOnly) * heightUnits * 16;
        if (frameMbsOnly == 0) b.u(1);
        b.u(1);
        if (b.u(1) == 1) {   // cropping, in units of 2 for 4:2:0 and 4:2:2
            int unitX = chroma == 1 || chroma == 2 ? 2 : 1;
            int unitY = (chroma == 1 ? 2 : 1) * (2 - frameMbsOnly);
            width -= unitX * (b.ue() + b.ue());
            height -= unitY * (b.ue() + b.ue());
        }
        return b.overrun ? null : new int[] {width, height};
    }

    /** Reads bits, and Exp-Golomb codes, most significant first; past the end it reads zeros. */
    private static class Bits {
        private final byte[] d;
        private int bit;
        boolean overrun;

        Bits(byte[] d) {
            this.d = d;
        }

        int u(int n) {
            int v = 0;
            for (int i = 0; i < n; i++, bit++) {
                overrun |= bit >= d.length * 8;
                v = (v << 1) | (overrun ? 0 : (d[bit / 8] >> (7 - bit % 8)) & 1);
            }
            return v;
        }

        int ue() {
            int zeros = 0;
            while (u(1) == 0 && !overrun && zeros < 31) zeros++;
            return (1 << zeros) - 1 + u(zeros);
        }

        int se() {
            int k = ue();
            return (k & 1) == 1 ? (k + 1) / 2 : -(k / 2);
        }
    }
}
