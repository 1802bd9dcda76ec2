package com.tortarix.vbu.mpeg.impl.analysis.standard;

import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.util.AribString;
import com.tortarix.vbu.mpeg.impl.util.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.util.EnumMap;

public class StringConverterImpl implements StringConverter {

    private final EnumMap<StringEncoding, StringDecoder> decoderMap;

    /**
     * Construct a string converter.
     *
     * @param decoder The default string decoder to be applied for this standard/region setting.
     * @param scriptIsoLatinDecoder The decoder to judge the SCRIPT_ISO_LATIN_TYPE string encoding.
     * @param scriptAribDecoder The decoder to judge the SCRIPT_ARIB_STRING string encoding. (optional)
     * @param xsiCompressedDecoder The decoder to judge the XSI_COMPRESSED string encoding. (optional)
     */
    public StringConverterImpl(StringDecoder decoder, StringDecoder scriptIsoLatinDecoder,
        StringDecoder scriptAribDecoder, StringDecoder xsiCompressedDecoder) {
        // EnumMap accepts null values. A null decoder makes that encoding unsupported, and convert
        // then throws.
        this.decoderMap = new EnumMap<StringEncoding, StringDecoder>(StringEncoding.class);
        this.decoderMap.put(StringEncoding.STANDARD_DEFAULT , decoder);
        this.decoderMap.put(StringEncoding.SCRIPT_ISO_LATIN_TYPE, scriptIsoLatinDecoder);
        this.decoderMap.put(StringEncoding.SCRIPT_ARIB_STRING, scriptAribDecoder);
        this.decoderMap.put(StringEncoding.XSI_COMPRESSED, xsiCompressedDecoder);
    }


    /**
     * Construct a string converter. Use standard version of ARIB decoder.
     *
     * @param decoder The default string decoder to be applied for this standard/region setting.
     * @param scriptIsoLatinDecoder The decoder to judge the SCRIPT_ISO_LATIN_TYPE string encoding.
     */
    public StringConverterImpl(StringDecoder decoder, StringDecoder scriptIsoLatinDecoder) {
        // XSI_COMPRESSED is left null here, so converters built this way throw
        // UnsupportedEncodingException for it.
        this(decoder, scriptIsoLatinDecoder, AribString.instance, null);

    }

	@Override
	public String convert(byte[] data, int offset, int length, StringEncoding stringEncoding) throws UnsupportedEncodingException {
        StringDecoder decoder = this.decoderMap.get(stringEncoding);
        // A null stringEncoding also ends here, because EnumMap.get returns null for a null key.
        if(decoder == null) {
            throw new UnsupportedEncodingException("Encoding type '" + stringEncoding + "' not supported");
        }
        return decoder.convert(data, offset, length);
	}

	public StringDecoder replaceDecoder(StringEncoding encoding, StringDecoder decoder) {
		// Returns the previous decoder, or null if there was none. Passing null makes the encoding
		// unsupported from then on.
		return this.decoderMap.put(encoding, decoder);
	}
}
