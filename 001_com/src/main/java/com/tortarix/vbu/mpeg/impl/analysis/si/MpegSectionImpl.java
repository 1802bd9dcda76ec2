/*
 * Wraps one raw MPEG-2 section with its version info and decodes header fields from fixed byte
 * offsets on each call. The high bit of byte 1 chooses between the long generic header and the
 * short private one. Fields that only the long header has throw IndexOutOfBoundsException for
 * private sections, and the header and CRC lengths follow the same choice. The array is stored and
 * returned without copying, so changing it changes equality, hashing and every decoded field.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGVersionInfo;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Arrays;

/**
 * This class represents one section within an MPEG-2
 * section table. It provides access to the contents
 * of the section header.
 */
public class MpegSectionImpl implements MPEGSection, Comparable {
    public MpegSectionImpl(byte[] data, MPEGVersionInfo viTemplate) {
        this.data = data;
        versionInfo = viTemplate;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MpegSectionImpl)) return false;

        MpegSectionImpl sec = (MpegSectionImpl)obj;
        byte[] otherData = sec.data;
        return Arrays.equals(data, otherData) && versionInfo.equals(sec.versionInfo);
    }

    @Override
    public int hashCode() {
        // Folds in every byte and then the version info's hash, which are the same two things
        // equals compares.
        int res = 17;
        int count = data.length;

        for (int ix = 0; ix < count; ++ix) {
            res = 37 * res + data[ix];
        }

        res = 37 * res + versionInfo.hashCode();
        return res;
    }

    /**
     * Get the version info for this section.
     */
    @Override
    public MPEGVersionInfo getVersionInfo() { return versionInfo; }

    /**
     * Get the raw byte array of table data.
     */
    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public byte table_id() { return data[0]; }

    /**
     * A negative signed byte means bit 7, the section syntax indicator, is set. A one-byte array
     * counts as private syntax.
     */
    @Override
    public boolean isGenericSectionSyntax() { return (data.length > 1) && (data[1] < 0); }

    @Override
    public int table_id_extension() {
        if (!isGenericSectionSyntax())
            throw new IndexOutOfBoundsException("Not available in private section syntax");

        return Numeric.intMsbFirst(data, 3, 2);
    }
    @Override
    public byte version_number() {
        if (!isGenericSectionSyntax())
            throw new IndexOutOfBoundsException("Not available in private section syntax");
        // Bits 1 to 5 of byte 5 hold the version: for 0xC3, 0xC3 & 0x3e is 0x02, and shifting
        // right by one gives version 1.
        return (byte)((data[5] & 0x3e) >> 1);
    }
    @Override
    public boolean isCurrent() {
        if (!isGenericSectionSyntax())
            throw new IndexOutOfBoundsException("Not available in private section syntax");
        // Bit 0 of byte 5 is the current/next flag, so 0xC3 gives true.
        return (data[5] & 1) != 0;
    }
    @Override
    public int section_number() {
        if (!isGenericSectionSyntax()) {
            throw new IndexOutOfBoundsException("Not available in private section syntax");
        }
        return Numeric.intUnsigned(data[6]);
    }

    @Override
    public int last_section_number() {
        if (!isGenericSectionSyntax())
            throw new IndexOutOfBoundsException("Not available in private section syntax");
        return Numeric.intUnsigned(data[7]);
    }
    @Override
    public int headerLength() {
        return isGenericSectionSyntax() ? 8 : 3;
    }
    @Override
    public int crcLength() {
        return  isGenericSectionSyntax() ? 4 : 0;
    }
    @Override
    public int private_section_length()
    {
        // Only the low 12 bits of the value read from bytes 1 and 2 are kept, which drops the
        // syntax indicator and the flag bits above them.
        return Numeric.intMsbFirst(data, 1, 2) & 0xfff;
    }
    @Override
    public int compareTo(Object other) {

        MpegSectionImpl oSi = (MpegSectionImpl)other;

        // Generic sections are ordered by section number: 3 against 5 gives -2. A generic section
        // sorts after a private one, and two private sections compare equal.
        if (isGenericSectionSyntax() && oSi.isGenericSectionSyntax()) {
            try {
                return section_number() - oSi.section_number();
            }
            catch (ArrayIndexOutOfBoundsException e) {
                return 0;
            }
        }

        if (isGenericSectionSyntax()) {
            return 1;
        }

        if (oSi.isGenericSectionSyntax()) {
            return -1;
        }

        return 0;
    }
    private final byte[] data;
    private final MPEGVersionInfo versionInfo;
}
