package com.tortarix.vbu.mpeg.impl.util;

import java.nio.charset.Charset;

/**
 * Decodes ARIB STD-B24 8-unit character code text, as carried in ISDB SI. The four graphic sets
 * start as G0 Kanji, G1 alphanumeric, G2 hiragana and G3 katakana, with G0 invoked into GL and G2
 * into GR. Locking shifts (LS0, LS1, ESC LS2/LS3, ESC LS1R/LS2R/LS3R), single shifts (SS2, SS3)
 * and designations (ESC 0x28-0x2B F, ESC 0x24 [0x29-0x2B] F) change that state. Kanji (JIS X 0208)
 * are decoded through Java's EUC-JP charset. APR (0x0D) becomes a line break; other control codes
 * and their parameters are dropped, and DRCS and mosaic characters, which have no text form, are
 * dropped too.
 */
public class AribString implements StringDecoder
{
    // Final bytes of the graphic sets
    private static final int KANJI = 0x42;
    private static final int ALPHANUMERIC = 0x4A;
    private static final int HIRAGANA = 0x30;
    private static final int KATAKANA = 0x31;
    private static final int PROP_ALPHANUMERIC = 0x36;
    private static final int PROP_HIRAGANA = 0x37;
    private static final int PROP_KATAKANA = 0x38;
    private static final int JIS_X0201_KATAKANA = 0x49;
    private static final int JIS_KANJI_PLANE_1 = 0x39;
    private static final int JIS_KANJI_PLANE_2 = 0x3A;
    private static final int ADDITIONAL_SYMBOLS = 0x3B;
    /** Marks a DRCS or other set that has no text form. */
    private static final int NO_TEXT = -1;

    private static final Charset EUC_JP = Charset.forName("EUC-JP");

    /** Characters 0x77-0x7E shared by the hiragana and katakana sets (0x77/0x78 differ). */
    private static final String KANA_TAIL = "\u30FC\u3002\u300C\u300D\u3001\u30FB";

    public String convert(byte[] bytes)
    {
        return convert(bytes, 0, bytes.length);
    }

    public String convert(ByteSubArray arr)
    {
        return convert(arr.getArray(), arr.getOffset(), arr.getLen());
    }

    public String convert(byte[] bytes, int offset, int len)
    {
        // Designated set of G0-G3, and the sets invoked into GL and GR
        int[] g = { KANJI, ALPHANUMERIC, HIRAGANA, KATAKANA };
        boolean[] twoByte = { true, false, false, false };
        int gl = 0;
        int gr = 2;
        StringBuilder sb = new StringBuilder(len);
        int end = offset + len;
        int i = offset;
        while (i < end)
        {
            int b = Numeric.intUnsigned(bytes[i++]);
            if (b == 0x20 || b == 0xA0)
            {
                sb.append(' ');
            }
            else if ((b > 0x20 && b < 0x7F) || (b > 0xA0 && b < 0xFF))
            {
                int set = (b < 0x80) ? gl : gr;
                int c1 = b & 0x7F;
                if (twoByte[set])
                {
                    if (i >= end)
                        break;
                    int c2 = Numeric.intUnsigned(bytes[i++]) & 0x7F;
                    appendTwoByte(sb, g[set], c1, c2);
                }
                else
                {
                    appendOneByte(sb, g[set], c1);
                }
            }
            else if (b == 0x0E)           // LS1
            {
                gl = 1;
            }
            else if (b == 0x0F)           // LS0
            {
                gl = 0;
            }
            else if (b == 0x19 || b == 0x1D)  // SS2, SS3: the next character only
            {
                int set = (b == 0x19) ? 2 : 3;
                if (i >= end)
                    break;
                int c1 = Numeric.intUnsigned(bytes[i++]) & 0x7F;
                if (twoByte[set])
                {
                    if (i >= end)
                        break;
                    appendTwoByte(sb, g[set], c1, Numeric.intUnsigned(bytes[i++]) & 0x7F);
                }
                else
                {
                    appendOneByte(sb, g[set], c1);
                }
            }
            else if (b == 0x1B)           // ESC
            {
                if (i >= end)
                    break;
                int e1 = Numeric.intUnsigned(bytes[i++]);
                switch (e1)
                {
                    case 0x6E: gl = 2; break;     // LS2
                    case 0x6F: gl = 3; break;     // LS3
                    case 0x7E: gr = 1; break;     // LS1R
                    case 0x7D: gr = 2; break;     // LS2R
                    case 0x7C: gr = 3; break;     // LS3R
                    case 0x28: case 0x29: case 0x2A: case 0x2B:
                        // one-byte set into G0-G3; an intermediate 0x20 designates DRCS
                        if (i < end && bytes[i] == 0x20)
                            i++;
                        if (i >= end)
                            break;
                        designate(g, twoByte, e1 - 0x28, bytes, i++, false);
                        break;
                    case 0x24:
                        // two-byte set: ESC 0x24 F into G0, ESC 0x24 0x29-0x2B F into G1-G3
                        int gIndex = 0;
                        if (i < end && bytes[i] >= 0x28 && bytes[i] <= 0x2B)
                            gIndex = bytes[i++] - 0x28;
                        if (i < end && bytes[i] == 0x20)
                            i++;
                        if (i >= end)
                            break;
                        designate(g, twoByte, gIndex, bytes, i++, true);
                        break;
                    default:
                        break;
                }
            }
            else if (b == 0x0D)           // APR
            {
                sb.append('\n');
            }
            else
            {
                i += controlParameterCount(b, bytes, i, end);
            }
        }
        return sb.toString();
    }

    private static void designate(int[] g, boolean[] twoByte, int gIndex, byte[] bytes, int finalIndex, boolean isTwoByte)
    {
        int f = Numeric.intUnsigned(bytes[finalIndex]);
        boolean drcs = (finalIndex > 0 && bytes[finalIndex - 1] == 0x20);
        g[gIndex] = drcs ? NO_TEXT : f;
        twoByte[gIndex] = isTwoByte;
    }

    /**
     * Number of parameter bytes that follow a C0 or C1 control code.
     */
    private static int controlParameterCount(int code, byte[] bytes, int next, int end)
    {
        switch (code)
        {
            case 0x16:    // PAPF
            case 0x8B:    // SZX
            case 0x91:    // FLC
            case 0x93:    // POL
            case 0x94:    // WMM
            case 0x97:    // HLC
            case 0x98:    // RPC
                return 1;
            case 0x1C:    // APS
                return 2;
            case 0x90:    // COL, CDC: one parameter, or two when the first is 0x20
            case 0x92:
                return (next < end && bytes[next] == 0x20) ? 2 : 1;
            case 0x9D:    // TIME: 0x20 and one parameter
                return (next < end && bytes[next] == 0x20) ? 2 : 0;
            case 0x9B:    // CSI: parameters up to and including the final byte
            {
                int n = 0;
                while (next + n < end)
                {
                    int p = Numeric.intUnsigned(bytes[next + n++]);
                    if (p >= 0x40 && p <= 0x6F)
                        break;
                }
                return n;
            }
            default:
                return 0;
        }
    }

    private static void appendOneByte(StringBuilder sb, int set, int c)
    {
        switch (set)
        {
            case ALPHANUMERIC:
            case PROP_ALPHANUMERIC:
                // JIS X 0201 Roman: as ASCII except for the yen sign and the overline
                sb.append(c == 0x5C ? '\u00A5' : c == 0x7E ? '\u203E' : (char) c);
                break;
            case HIRAGANA:
            case PROP_HIRAGANA:
                appendKana(sb, 0x24, c, c == 0x77 ? '\u309D' : '\u309E');
                break;
            case KATAKANA:
            case PROP_KATAKANA:
                appendKana(sb, 0x25, c, c == 0x77 ? '\u30FD' : '\u30FE');
                break;
            case JIS_X0201_KATAKANA:
                if (c <= 0x5F)
                    sb.append((char) (0xFF61 + c - 0x21));
                break;
            default:
                // mosaic and DRCS sets have no text form
                break;
        }
    }

    /**
     * 0x21-0x76 are JIS X 0208 row 4 (hiragana) or row 5 (katakana); 0x77-0x7E are the iteration
     * marks and punctuation.
     */
    private static void appendKana(StringBuilder sb, int row, int c, char iterationMark)
    {
        if (c <= 0x76)
            appendKanji(sb, row, c);
        else if (c <= 0x78)
            sb.append(iterationMark);
        else
            sb.append(KANA_TAIL.charAt(c - 0x79));
    }

    private static void appendTwoByte(StringBuilder sb, int set, int c1, int c2)
    {
        switch (set)
        {
            case KANJI:
            case JIS_KANJI_PLANE_1:
            case JIS_KANJI_PLANE_2:
            case ADDITIONAL_SYMBOLS:
                appendKanji(sb, c1, c2);
                break;
            default:
                // two-byte DRCS has no text form
                break;
        }
    }

    /**
     * A JIS X 0208 character; rows EUC-JP does not map (the ARIB additional symbols) give U+FFFD.
     */
    private static void appendKanji(StringBuilder sb, int c1, int c2)
    {
        sb.append(new String(new byte[] { (byte) (c1 | 0x80), (byte) (c2 | 0x80) }, EUC_JP));
    }

    /**
     * A shared decoder; it keeps no state between calls.
     */
    public static final StringDecoder instance = new AribString();
}
