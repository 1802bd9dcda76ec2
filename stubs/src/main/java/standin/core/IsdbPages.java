// Stands in for the analysis core (a native engine that can't be had here): its ISDB-T TMCC/IIP
// information, from the file's last IIP packet (ARIB STD-B31). A 188-byte file carries no TMCC
// beside its packets, so the TMCC part is the one of the IIP's own packet (layer indicator 8, no
// AC data), from the TMCC information the IIP carries.
package standin.core;

import static standin.core.Core.IIP_PID;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

class IsdbPages implements Pages {
    private static final String NS = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo";
    /** Bits a carrier holds by modulation (DQPSK, QPSK, 16QAM, 64QAM), and the inner code's rates. */
    private static final int[] CARRIER_BITS = {2, 2, 4, 6};
    private static final double[] CODE_RATES = {1 / 2.0, 2 / 3.0, 3 / 4.0, 5 / 6.0, 7 / 8.0};

    private final Core core;

    IsdbPages(Core core) {
        this.core = core;
    }

    @Override
    public String[] paths() {
        return new String[] {"cgi-bin/tmcciipinfo"};
    }

    @Override
    public String answer(String path, Map<String, String> q) throws IOException {
        return path.equals("cgi-bin/tmcciipinfo") ? tmccIipInfo() : null;
    }

    /** The IIP's head, its TMCC information and the TMCC of its packet; InfoValid 0 without an IIP. */
    private String tmccIipInfo() throws IOException {
        Object[] packet = StandardPages.lastPacket(core, IIP_PID);
        StringBuilder b = new StringBuilder("<TMCCIIPInfo xmlns=\"" + NS + "\" InfoValid=\"" + (packet == null ? 0 : 1) + "\">");
        if (packet == null) return b.append("</TMCCIIPInfo>").toString();
        byte[] iip = Arrays.copyOfRange((byte[]) packet[1], 4, 188);
        Bits f = new Bits(iip);
        int pointer = f.read(16), sync = f.read(1), acPosition = f.read(1);
        f.read(2);
        int timing = f.read(4);
        int[] modes = {f.read(2), f.read(2), f.read(2), f.read(2)};   // current mode and GI, next mode and GI
        int system = f.read(2), countDown = f.read(4), switchOn = f.read(1);
        StringBuilder configurations = new StringBuilder();
        for (String name : new String[] {"Current", "Next"}) {
            int gi = modes[name.equals("Current") ? 1 : 3];
            configurations.append("<Configuration Name=\"").append(name).append("\"><GuardMode>")
                .append(modes[name.equals("Current") ? 0 : 2]).append("</GuardMode><GuardInterval>").append(gi)
                .append("</GuardInterval><PartialReceptionFlag>").append(f.read(1)).append("</PartialReceptionFlag>");
            for (int layer = 1; layer <= 3; layer++) {
                int modulation = f.read(3), rate = f.read(3), interleaving = f.read(3), segments = f.read(4);
                configurations.append("<Layer Number=\"").append(layer).append("\"><Modulation>").append(modulation)
                    .append("</Modulation><CodeRatingInnerCode>").append(rate).append("</CodeRatingInnerCode><TimeInterleaving>")
                    .append(interleaving).append("</TimeInterleaving><Segments>").append(segments).append("</Segments><BitRate>")
                    .append(bitRate(modulation, rate, gi, segments)).append("</BitRate></Layer>");
            }
            configurations.append("</Configuration>");
        }
        int phase = f.read(3);
        // the TMCC of the IIP's packet: identifier, switch-on flag, layer IIP, count-down index, AC data invalid
        int tmccId = system == 0 ? 2 : system == 1 ? 3 : system;
        long tmcc = ((long) tmccId << 62) | (1L << 61) | ((long) switchOn << 59) | (8L << 52) | ((long) countDown << 48)
                | (1L << 47) | 0xffffffffL;
        b.append("<TMCC><TMCCIdentifier>").append(tmccId).append("</TMCCIdentifier><BufferResetControlFlag>0</BufferResetControlFlag>")
         .append("<SwitchOnControlFlag>").append(switchOn).append("</SwitchOnControlFlag>")
         .append("<InitializationTimingHeadPacketFlag>0</InitializationTimingHeadPacketFlag><FrameHeadPacketFlag>0</FrameHeadPacketFlag>")
         .append("<FrameIndicator>0</FrameIndicator><LayerIndicator>8</LayerIndicator><CountDownIndex>").append(countDown)
         .append("</CountDownIndex><ACDataInvalidFlag>1</ACDataInvalidFlag><ACDataEffectiveBytes>0</ACDataEffectiveBytes>")
         .append("<TSPCounter>0</TSPCounter><ACData>FF FF FF FF</ACData><TMCCRawBytes>")
         .append(StandardPages.hex(ByteBuffer.allocate(8).putLong(tmcc).array())).append("</TMCCRawBytes></TMCC>");
        int tail = 2 + 20;   // after the modulation control configuration information
        b.append("<IIPSummary><IIPRawBytes>").append(StandardPages.hex(iip)).append("</IIPRawBytes><IIPPID>").append(IIP_PID)
         .append("</IIPPID><IIPPacketPointer>").append(pointer).append("</IIPPacketPointer><TMCCSynchronizationWord>").append(sync)
         .append("</TMCCSynchronizationWord><ACDataEffectivePosition>").append(acPosition)
         .append("</ACDataEffectivePosition><InitializationTimingIndicator>").append(timing)
         .append("</InitializationTimingIndicator><SystemIdentifier>").append(system).append("</SystemIdentifier><CountDownIndex>")
         .append(countDown).append("</CountDownIndex><SwitchOnControlFlag>").append(switchOn)
         .append("</SwitchOnControlFlag><PhaseCorrection>").append(phase).append("</PhaseCorrection><IIPBranchNumber>")
         .append(iip[tail] & 0xff).append("</IIPBranchNumber><LastIIPBranchNumber>").append(iip[tail + 1] & 0xff)
         .append("</LastIIPBranchNumber>").append(configurations).append("</IIPSummary>");
        return b.append("</TMCCIIPInfo>").toString();
    }

    /**
     * A layer's bit rate in a 6 MHz channel: per segment, 96 data carriers a symbol of 252 us (mode
     * 1; the other modes scale both alike) with its guard interval, less the inner code and RS(204,188).
     */
    private static long bitRate(int modulation, int rate, int gi, int segments) {
        if (modulation >= CARRIER_BITS.length || rate >= CODE_RATES.length || segments > 13) return 0;
        double symbol = 252e-6 * (1 + 1.0 / (32 >> gi));
        return Math.round(segments * 96 * CARRIER_BITS[modulation] * CODE_RATES[rate] * 188 / 204 / symbol);
    }

    /** Reads fields of bits in order, most significant first. */
    private static class Bits {
        private final byte[] data;
        private int at;

        Bits(byte[] data) {
            this.data = data;
        }

        int read(int count) {
            int v = 0;
            for (int i = 0; i < count; i++, at++) v = (v << 1) | ((data[at >> 3] >> (7 - (at & 7))) & 1);
            return v;
        }
    }
}
