/*
 * Walks consecutive sections in the inherited data buffer. For each one it reads section_length,
 * skips the 8-byte header and scans the descriptor loop for tag 9. Each CA descriptor found is
 * stored along with its PID, while descriptors that fail to parse are logged and skipped.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CaSubTable extends MpegSubTable {
    public Vector caPids = new Vector ();
    public Vector caDescriptors = new Vector ();
 
    public CaSubTable (int pid) {
        super (pid);
    }

    public void parse () {
        int dataSize = data.length;
        int pos = 0;

        caPids.removeAllElements ();

        // A section is only attempted while at least 12 bytes remain, the 8-byte header plus the
        // 4-byte CRC.
        while (pos <= dataSize - 12) {
            // section_length is the low 12 bits of bytes 1 and 2.
            int length = Numeric.intMsbFirst (data, pos + 1, 2) & 0xfff;
            // skip the 8-byte section header
            pos += 8;

            // Counting from 8 means descriptors are read while parsed < length - 4; for example, a
            // length of 17 allows up to 5 descriptor bytes.
            int parsed = 8;

            while (parsed < length - 4) {
                int tag = Numeric.intUnsigned (data[pos++]);
                int descLength = Numeric.intUnsigned (data[pos++]);
                parsed += 2;

                if (tag == 9) {
                    try {
                        CaDescriptor caDesc = new CaDescriptor ();
                        caDesc.parse (data, pos, descLength);

                        caDescriptors.add (caDesc);

                        int caPid = caDesc.caPid;
                        // Autoboxed to Integer in the raw Vector.
                        caPids.addElement (caPid);
                    } catch (ParseException e) {
                        Logger logger = Logger.getLogger ("global");
                        logger.log (Level.WARNING, "Error parsing CaDescriptor", e);
                    }
                }

                // Advances past every descriptor, whatever its tag, so non-CA descriptors are
                // skipped.
                pos += descLength;
                parsed += descLength;
            }

            // skip the CRC
            pos += 4;
        }
    }
}
