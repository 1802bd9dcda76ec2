package com.tortarix.vbu.mpeg.api.analysis.si.xsi;

import com.tortarix.vbu.mpeg.impl.util.BitSequence;

import java.util.EnumMap;

/*
 * A set of StringCodingData instances for the decoding of SI strings.
 *
 * One instance of this class is used to encapsulate the set of string coding
 * tables used by a stream or, in the case of a client-generated stream,
 * a set of "dummy" coding tables that are not intended to be used.
 */
public final class StringCodingDataSet
{
    /**
     * EnumMap holds one entry per CodingTable. A value is null if null was passed to the
     * constructor.
     */
    private final EnumMap<CodingTable, StringCodingData> dataTables;

    public StringCodingDataSet(StringCodingData def, StringCodingData v0, StringCodingData v1)
    {
        dataTables = new EnumMap<CodingTable, StringCodingData>(CodingTable.class);
        dataTables.put(CodingTable.Default, def);
        dataTables.put(CodingTable.Version0, v0);
        dataTables.put(CodingTable.Version1, v1);
    }

    public final StringCodingData getCodingData(CodingTable codingTable)
    {
        // A null table gives null rather than a lookup, so callers must check the result.
        return codingTable != null ? dataTables.get(codingTable) : null;
    }

    public final StringCodingData getCodingData(BitSequence header)
    {
        // Headers shorter than two bits, or starting false,true, match no table and return null.
        return getCodingData(CodingTable.fromHeaderBits(header));
    }
}
