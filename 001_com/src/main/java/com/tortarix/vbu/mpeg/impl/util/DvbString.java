package com.tortarix.vbu.mpeg.impl.util;

import java.nio.charset.Charset;
import java.text.Normalizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Decodes DVB SI text as ETSI EN 300 468 Annex A defines it. A first byte below 0x20 selects the
 * character table:
 * <ul>
 * <li>0x01-0x0B: ISO/IEC 8859-5 to 8859-15 (0x01 is 8859-5, 0x0B is 8859-15)</li>
 * <li>0x10 0x00 N: ISO/IEC 8859-N</li>
 * <li>0x11: ISO/IEC 10646 Basic Multilingual Plane (two bytes a character)</li>
 * <li>0x12: KS X 1001 (Korean), 0x13: GB-2312 (Chinese), 0x14: Big5, 0x15: UTF-8</li>
 * </ul>
 * Any other first byte means the default table: character code table 00 (figure A.1, a Latin
 * table whose bytes 0xC1-0xCF are non-spacing diacritics that combine with the next character),
 * or the decoder given to the constructor. Of the control codes, 0x8A (0xE08A in the two-byte
 * tables) becomes a line break; the emphasis codes 0x86/0x87 and the other codes 0x80-0x9F are
 * dropped. Tables Java does not have (8859-10, 8859-14) and the reserved selectors are decoded
 * as ISO/IEC 8859-1.
 */
public class DvbString implements StringDecoder
{
    /** Decodes the default table; null means character code table 00. */
    private final StringDecoder defaultDecoder;

    /**
     * A decoder whose default table is character code table 00.
     */
    public DvbString()
    {
        this(null);
    }

    /**
     * A decoder whose default table, used when the text starts with no table selector, is decoded
     * by defaultDecoder.
     */
    public DvbString(StringDecoder defaultDecoder)
    {
        this.defaultDecoder = defaultDecoder;
    }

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
        if (len <= 0)
            return "";
        int selector = Numeric.intUnsigned(bytes[offset]);
        String text;
        if (selector >= 0x20)
        {
            text = (defaultDecoder == null) ? decodeTable00(bytes, offset, len)
                    : defaultDecoder.convert(bytes, offset, len);
        }
        else if (selector >= 0x01 && selector <= 0x0B)
        {
            text = new String(bytes, offset + 1, len - 1, charset("ISO-8859-" + (selector + 4)));
        }
        else if (selector == 0x10)
        {
            // Two more bytes hold the 8859 part number, for example 0x10 0x00 0x02 for 8859-2.
            if (len < 3)
                return "";
            int part = Numeric.intMsbFirst(bytes, offset + 1, 2);
            text = new String(bytes, offset + 3, len - 3, charset("ISO-8859-" + part));
        }
        else
        {
            text = new String(bytes, offset + 1, len - 1, charset(selectorCharsetName(selector)));
        }
        return applyControlCodes(text);
    }

    private static String selectorCharsetName(int selector)
    {
        switch (selector)
        {
            case 0x11:
                return "UTF-16BE";
            case 0x12:
                return "EUC-KR";
            case 0x13:
                return "GB2312";
            case 0x14:
                return "Big5";
            case 0x15:
                return "UTF-8";
            default:
                return "ISO-8859-1";
        }
    }

    private static Charset charset(String name)
    {
        try
        {
            return Charset.forName(name);
        }
        catch (Exception x)
        {
            Logger.getLogger("global").log(Level.WARNING, "Character table " + name + " not supported");
            return Charset.forName("ISO-8859-1");
        }
    }

    /**
     * Turns the CR/LF control code into a line break and drops the other control codes, in both
     * their one-byte (U+0080-U+009F) and two-byte (U+E080-U+E09F) forms.
     */
    private static String applyControlCodes(String text)
    {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            int code = (c >= 0x80 && c <= 0x9F) ? c : (c >= 0xE080 && c <= 0xE09F) ? c - 0xE000 : -1;
            if (code < 0)
                sb.append(c);
            else if (code == 0x8A)
                sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Decodes character code table 00. Bytes 0x20-0x7E are ASCII; the upper half follows figure
     * A.1. A diacritic byte (0xC1-0xCF) is joined to the character after it.
     */
    private static String decodeTable00(byte[] bytes, int offset, int len)
    {
        StringBuilder sb = new StringBuilder(len);
        int end = offset + len;
        for (int i = offset; i < end; i++)
        {
            int b = Numeric.intUnsigned(bytes[i]);
            if (b >= 0xC1 && b <= 0xCF)
            {
                char mark = DIACRITICS[b - 0xC0];
                // A diacritic with nothing (or another diacritic) after it is dropped.
                if (i + 1 < end && mark != 0)
                {
                    int next = Numeric.intUnsigned(bytes[i + 1]);
                    if (next < 0xC1 || next > 0xCF)
                    {
                        i++;
                        String base = String.valueOf(table00Char(next));
                        sb.append(Normalizer.normalize(base + mark, Normalizer.Form.NFC));
                    }
                }
                continue;
            }
            char c = table00Char(b);
            if (c != 0)
                sb.append(c);
        }
        return sb.toString();
    }

    /**
     * The character of one table 00 byte that is not a diacritic; 0 for an unused position.
     * Control codes 0x80-0x9F are returned as themselves and handled by applyControlCodes.
     */
    private static char table00Char(int b)
    {
        if (b < 0xA0)
            return (char) b;
        return UPPER_HALF.charAt(b - 0xA0);
    }

    /** Bytes 0xA0-0xFF of table 00; U+0000 marks unused positions and the diacritics. */
    private static final String UPPER_HALF =
        "\u00A0\u00A1\u00A2\u00A3\u20AC\u00A5\u0023\u00A7\u00A4\u2018\u201C\u00AB\u2190\u2191\u2192\u2193"
      + "\u00B0\u00B1\u00B2\u00B3\u00D7\u00B5\u00B6\u00B7\u00F7\u2019\u201D\u00BB\u00BC\u00BD\u00BE\u00BF"
      + "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000"
      + "\u2015\u00B9\u00AE\u00A9\u2122\u266A\u00AC\u00A6\u0000\u0000\u0000\u0000\u215B\u215C\u215D\u215E"
      + "\u2126\u00C6\u0110\u00AA\u0126\u0000\u0132\u013F\u0141\u00D8\u0152\u00BA\u00DE\u0166\u014A\u0149"
      + "\u0138\u00E6\u0111\u00F0\u0127\u0131\u0133\u0140\u0142\u00F8\u0153\u00DF\u00FE\u0167\u014B\u00AD";

    /**
     * Combining marks of the diacritic bytes, indexed by byte - 0xC0: grave, acute, circumflex,
     * tilde, macron, breve, dot above, diaeresis, (unused), ring above, cedilla, (unused), double
     * acute, ogonek, caron.
     */
    private static final char[] DIACRITICS = {
        0, '\u0300', '\u0301', '\u0302', '\u0303', '\u0304', '\u0306', '\u0307',
        '\u0308', 0, '\u030A', '\u0327', 0, '\u030B', '\u0328', '\u030C'
    };

    /**
     * A shared decoder whose default table is character code table 00.
     */
    public static final StringDecoder instance = new DvbString();
}
