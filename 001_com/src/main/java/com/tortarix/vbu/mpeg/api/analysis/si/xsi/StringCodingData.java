package com.tortarix.vbu.mpeg.api.analysis.si.xsi;

/*
 * Interface used to process compressed strings in SI tables.
 *
 * Instances of this interface are immutable.
 */
public interface StringCodingData
{
    public short getDictionarySize();
    public String getDictionaryEntry(short index);

    /**
     * Sizes and indices are shorts, so nothing above 32767 can be expressed.
     */
    public short getArraySize();
    public short getZeroesValue(short index);
    public short getOnesValue(short index);
}
