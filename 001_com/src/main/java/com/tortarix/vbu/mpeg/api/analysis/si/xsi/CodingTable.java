/*
 * Maps the leading two bits of a compressed string header to one of three coding tables.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.xsi;

import com.tortarix.vbu.mpeg.impl.util.BitSequence;

public enum CodingTable
{
    Default (BitSequence.newBitSequence(false, false)),
    Version0(BitSequence.newBitSequence(true,  false)),
    Version1(BitSequence.newBitSequence(true,  true)) ;

    public final BitSequence headerBits;

    private CodingTable(BitSequence headerBits)
    {
        this.headerBits = headerBits;
    }

    /**
     * Returns null when the header has fewer than two bits. Otherwise it compares only the first
     * two bits, so anything after them is ignored. A pattern of first bit clear and second bit set
     * matches no constant and also gives null.
     */
    public static CodingTable fromHeaderBits(BitSequence headerBits)
    {
        if (headerBits.bitLength() < 2) return null;
        BitSequence bits = headerBits.subSequence(0, 2);

        for (CodingTable table : CodingTable.values())
        {
            if (table.headerBits.equals(bits))
                return table;
        }
        return null;
    }
}
