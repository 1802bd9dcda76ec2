/*
 * Decodes a descriptor whose parse only checks that at least three payload bytes exist. The
 * getters then read two purchase flags from bits 7 and 5 of byte 0, and an id from bytes 1 and 2,
 * on each call.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyCaRelatedDescriptor;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegDescriptor;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

public class SkyCaRelatedDescriptorImpl
        extends MpegDescriptor
        implements SkyCaRelatedDescriptor {

    public SkyCaRelatedDescriptorImpl() {
        super(179);
    }

    public void parse(byte[] buf,
            int off,
            int length) throws ParseException {
        super.parse(buf,
                off,
                length);
        // The getters index up to byte 2 without further checks, so this guard is what keeps them
        // in range.
        if (length < 3) {
            throw new ParseException("SKY_CA_related_descriptor must be at least 3 bytes long");
        }
    }

    public boolean isIPPVpurchasable() {
        return (data[0] & 0x80) != 0;
    }

    public boolean isOPPVpurchasable() {
        return (data[0] & 0x20) != 0;
    }

    public int getFECMbundleId() {
        return Numeric.intMsbFirst(data,
                1,
                2);
    }
}
