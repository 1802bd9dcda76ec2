/*
 * Decodes bytes to Strings with one fixed java.nio Charset, from a whole array, a ByteSubArray
 * window or an explicit offset and length.
 */
package com.tortarix.vbu.mpeg.impl.util;

import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CharsetStringEncoding implements StringDecoder
{
    private final Charset charset;

    public CharsetStringEncoding(Charset charset)
    {
        this.charset = charset;
    }

    public CharsetStringEncoding(String charsetName)
    {
        // If Charset.forName throws for an unknown or malformed name, a warning is logged and the
        // platform default charset is kept.
        Charset charset = Charset.defaultCharset();
        try
        {
            charset = Charset.forName(charsetName);
        }
        catch (Exception x)
        {
            Logger.getLogger("global").log(Level.WARNING, "Unsupported charset", x);
        }
        this.charset = charset;

    }

    @Override
    public String convert(byte[] buf)
    {
        return new String(buf, charset);
    }

    @Override
    public String convert(ByteSubArray arr)
    {
        return new String(arr.getArray(), arr.getOffset(), arr.getLen(), charset);
    }

    @Override
    public String convert(byte[] buf, int offset, int len)
    {
        return new String(buf, offset, len, charset);
    }

    /**
     * These shared decoders are built once when the class loads; any whose charset is unavailable
     * falls back to the default charset as above.
     */
    public static final StringDecoder GB2312 = new CharsetStringEncoding("GB2312");

    public static final StringDecoder KSC5601 = new CharsetStringEncoding("EUC_KR");

    public static final StringDecoder UTF16BE = new CharsetStringEncoding("UTF-16BE");

    public static final StringDecoder UTF8 = new CharsetStringEncoding("UTF-8");

    public static final StringDecoder ISO8859_1 = new CharsetStringEncoding("ISO-8859-1");

    public static final StringDecoder ISO8859_15 = new CharsetStringEncoding("ISO-8859-15");
}
