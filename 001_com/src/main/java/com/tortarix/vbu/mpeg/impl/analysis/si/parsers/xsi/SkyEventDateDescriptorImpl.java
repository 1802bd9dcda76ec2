/*
 * Decodes two packed day bytes into the first and last event start times, relative to a base MJD
 * given at construction. Each byte keeps only the low six bits of an MJD plus a two-bit block
 * index. toDate rebuilds the full day from the base's upper ten bits and asks SkyEvtParserImpl for
 * the block's start offset.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyEventDateDescriptor;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegDescriptor;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Date;

public class SkyEventDateDescriptorImpl
        extends MpegDescriptor
        implements SkyEventDateDescriptor {

    private static final int MJD_MOST_SIG_10_MASK = 0xffc0;
    private static final int MJD_LEAST_SIG_6_MASK = 0x3f;
    private final int baseMjd;

    public SkyEventDateDescriptorImpl(int baseMjd) {
        super(190);
        this.baseMjd = baseMjd;
    }

    @Override
    public void parse(byte[] buf,
            int off,
            int length) throws ParseException {
        super.parse(buf,
                off,
                length);
        if (length < 2) {
            throw new ParseException("event_date_descriptor must be at least two bytes long");
        }
    }

    public Date getFirstEventStart() {
        return toDate(Numeric.intUnsigned(data[0]),
                false);
    }

    public Date getLastEventStart() {
        return toDate(Numeric.intUnsigned(data[1]),
                true);
    }

    protected Date toDate(int packed,
            boolean isEnd) {
        // For example, baseMjd 60000 (0xEA60) masked gives 59968. Packed byte 0x45 adds 5 for MJD
        // 59973, and its top two bits select block 1.
        int mjd = (baseMjd & MJD_MOST_SIG_10_MASK) | (packed & MJD_LEAST_SIG_6_MASK);
        int offset = packed & 0xC0;
        long secs = SkyEvtParserImpl.getBlockStartTimeOffset((byte) (offset >> 6));
        if (isEnd) {
            // The last start is placed six hours after its block start.
            secs += 6 * 60 * 60;
        }
        return new Date(SkyEvtParserImpl.mjdToDate(mjd).getTime() + secs * 1000L);
    }
}
