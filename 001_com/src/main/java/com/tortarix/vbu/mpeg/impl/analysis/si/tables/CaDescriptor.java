/*
 * Reads a CA descriptor (tag 9): a 16-bit CA system id followed by a 13-bit PID; bytes after the
 * first four are ignored.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

public class CaDescriptor extends MpegDescriptor {
    public int caSystem = 0;
    public int caPid = 0;

    public CaDescriptor () { super (9); }

    public void parse (byte[] data, int pos, int length) throws ParseException {
        super.parse (data, pos, length);

        // Both 2-byte fields are required.
        if (length < 4)
            throw new ParseException ("Insufficent data for CA descriptor");

        caSystem = Numeric.intMsbFirst (data, pos, 2);
        pos += 2;

        caPid = Numeric.intMsbFirst (data, pos, 2);

        // Drops the top three bits of the field, so 0xE123 becomes PID 0x0123.
        caPid &= 0x1fff;
    }
}
