package com.tortarix.vbu.mpeg.api.analysis.standard;

import java.io.UnsupportedEncodingException;

/**
 * Converts only the bytes from start to start + length of data.
 */
public interface StringConverter
{
    /**
     * Converts string from byte array according to standard settings.
     *
     * The type of Standard may affect StringEncoding handling.
     *
     * @exception UnsupportedEncodingException  If the standard specifies an encoding
     * which is not supported. Generally this however can only occur when the
     * standard and/or region is changed by the user.
     */
    public String convert
    (
        byte[]         data,
        int            start,
        int            length,
        StringEncoding encoding
    )
    throws UnsupportedEncodingException;

    /**
     * STANDARD_DEFAULT leaves the choice to the current standard. The others force a specific
     * decoding.
     */
    public static enum StringEncoding
    {
        /*
         * These StringEncoding types may be determined by the standard,
         * these types may be required by scripts.
         */
        STANDARD_DEFAULT,
        SCRIPT_ISO_LATIN_TYPE,
        SCRIPT_ARIB_STRING,
        /**
         * Strings using the XSI compressed coding that XsiStringHandling decoders handle.
         */
        XSI_COMPRESSED;
    }
}
