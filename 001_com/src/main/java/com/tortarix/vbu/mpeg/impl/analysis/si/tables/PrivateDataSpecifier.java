package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

/**
 * private_data_specifier descriptor, tag 95.
 */
public class PrivateDataSpecifier extends MpegDescriptor {

    public PrivateDataSpecifier() {
        // private_data_specifier descriptor tag
        super(95);
    }
    
    @Override
    public void parse(byte[] rawBytes, int index, int length) throws ParseException
    {
        // Checked before super.parse so that getPrivateDataSpecifier can always read 4 data bytes.
        if (length < 4) {
            throw new ParseException("private_data_specifier must be at least 4 bytes");
        }
        super.parse(rawBytes, index, length);
    }
    
    /**
     * Returns the private data specifier, as a 32-bit value. This 
     * can be reconciled with the PrivateData script enum to
     * determine the owner of the private descriptor station
     * running in this stream.
     * 
     * @return the private data specifier
     */

    public long getPrivateDataSpecifier() 
    {
        // First four data bytes, most significant byte first.
        return Numeric.intMsbFirst(data, 0, 4);
    }
    
    /**
     * Returns a user friendly name for this descriptor. This is calculated from
     * the PrivateData enum in the script.
     * 
     * @param parser script parser holding the PrivateData enum
     * @return the registered name, or the decimal and hex value if none is registered
     */
    public String getRegisteredPrivateName(ScriptParser parser) {
        
        long privateDataSpecifier = getPrivateDataSpecifier();
        String name;
        
        // If the enum lookup throws, the name falls back to decimal plus uppercase hex, for
        // example 42 gives "42 (0x2A)".
        try {
            name = parser.getStringForEnum("ePrivateData", privateDataSpecifier);
        }
        catch(ParseException e) {
            StringBuilder sb = new StringBuilder(Long.toString(privateDataSpecifier));
            sb.append(" (0x");
            sb.append(Long.toHexString(privateDataSpecifier).toUpperCase());
            sb.append(")");
            name = sb.toString();
        }
        return name;
    }
}
