/*
 * Builds a String from a byte stream of one-byte commands and length-prefixed text segments, and
 * can render formatting commands as HTML tags. Each pass of the loop reads one command byte.
 * Values 64 to 159 stand alone. Any other value is followed by a length byte and that many text
 * bytes, which are decoded according to the command value.
 */
package com.tortarix.vbu.mpeg.impl.util;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DciiString implements StringDecoder
{
    public DciiString(boolean useHtml)
    {
        this.useHtml = useHtml;
    }

    public String convert(byte[] str)
    {
        return decode(str, 0, str.length, useHtml);
    }

    public String convert(ByteSubArray arr)
    {
        return decode(arr.getArray(), arr.getOffset(), arr.getLen(), useHtml);
    }

    @Override
    public String convert(byte[] buf, int offset, int len)
    {
        return decode(buf, offset, len, useHtml);
    }

    /**
     * Formatting command codes; they become the HTML tags below only when useHtml is set, and are
     * otherwise dropped from the output.
     */
    public static final int NEWLINE_LEFTALIGN = 128;
    public static final int NEWLINE_RIGHTALIGN = 129;
    public static final int NEWLINE_CENTRE = 130;
    public static final int ITALIC_ON = 131;
    public static final int ITALIC_OFF = 132;
    public static final int UNDERLINE_ON = 133;
    public static final int UNDERLINE_OFF = 134;
    public static final int BOLD_ON = 135;
    public static final int BOLD_OFF = 136;

    @SuppressWarnings("deprecation")
    public static String decode(byte[] bytes, int offset, int len, boolean useHtml)
    {
        StringBuilder sb = new StringBuilder();
        while (len > 0)
        {
            // assume this is the command
            int cmd = Numeric.intUnsigned(bytes[offset++]);
            // len counts the bytes still unread, so it drops for each command byte, each length
            // byte and each segment.
            len--;
            boolean isCmd = (cmd > 63);
            if (isCmd && useHtml)
            {
                // commands
                switch (cmd)
                {
                    case NEWLINE_LEFTALIGN:
                        sb.append("<P>");
                        break;
                    case NEWLINE_RIGHTALIGN:
                        sb.append("<P align=\"right\">");
                        break;
                    case NEWLINE_CENTRE:
                        sb.append("<P align=\"center\">");
                        break;
                    case ITALIC_ON:
                        sb.append("<I>");
                        break;
                    case ITALIC_OFF:
                        sb.append("</I>");
                        break;
                    case UNDERLINE_ON:
                        sb.append("<U>");
                        break;
                    case UNDERLINE_OFF:
                        sb.append("</U>");
                        break;
                    case BOLD_ON:
                        sb.append("<B>");
                        break;
                    case BOLD_OFF:
                        sb.append("</B>");
                        break;
                }
            }
            // Commands below 160 carry no length byte, so the loop goes straight on to the next
            // command. Values of 160 and up still read a length, and their bytes are skipped.
            if (isCmd && cmd < 160)
            {
                continue; // prevent processing the length of the following
                          // string
            }
            // Modes: 0 maps each byte to a character one by one. 1 to 62 use the deprecated String
            // constructor with cmd as the high byte of every char, so mode 1 with byte 0x41 gives
            // U+0141. 63 decodes as UTF-16BE. Any other value appends nothing.
            int length = Numeric.intUnsigned(bytes[offset++]);
            len--;
            try
            {
                // Example: bytes 00 02 41 42 give mode 0 and length 2, append "AB", and bring len
                // from 4 to 0.
                if (cmd == 0x00)
                {
                    // single-byte characters, with a few codes mapped to
                    // Unicode symbols
                    for (int i = offset; i < offset + length; i++)
                    {
                        // The listed negative byte values become fixed Unicode characters, and any
                        // other byte is taken unsigned as a code point from 0 to 255.
                        switch (bytes[i])
                        {
                            case -100:
                                sb.append('\u2190');
                                break;
                            case -99:
                                sb.append('\u2191');
                                break;
                            case -98:
                                sb.append('\u2192');
                                break;
                            case -97:
                                sb.append('\u2193');
                                break;
                            case -104:
                                sb.append('\u2030');
                                break;
                            case -102:
                                sb.append('\u266a');
                                break;
                            default:
                                sb.append((char) (bytes[i] & 0xff));
                        }
                    }
                } else if (cmd < 0x3f)
                {
                    // the mode supplies the high byte of each character
                    sb.append(new String(bytes, cmd, offset, length));
                } else if (cmd == 0x3f)
                {
                    // unicode
                    sb.append(new String(bytes, offset, length, "UTF-16BE"));
                }
            } catch (UnsupportedEncodingException e)
            {
                // Only the UTF-16BE lookup can throw here; that segment is left out of the result
                // but is still skipped below.
                Logger.getLogger("global").log(Level.WARNING,
                        "Character encoding for mode " + cmd + " not supported");
            }
            // Moving past the segment even when nothing was appended keeps the next byte read as a
            // command.
            offset += length;
            len -= length;
        }
        return sb.toString();
    }

    private final boolean useHtml;

    /**
     * Shared decoder that gives plain text, with formatting commands dropped.
     */
    public static final StringDecoder instance = new DciiString(false);
}
