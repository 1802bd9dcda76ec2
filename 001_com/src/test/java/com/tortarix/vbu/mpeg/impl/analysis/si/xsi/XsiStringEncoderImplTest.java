package com.tortarix.vbu.mpeg.impl.analysis.si.xsi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.tortarix.vbu.mpeg.api.analysis.si.xsi.CodingTable;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.StringCodingData;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.StringCodingDataSet;

import org.junit.jupiter.api.Test;

/** Strings encoded with a coding table. */
class XsiStringEncoderImplTest {

    /** A table whose tree holds only the characters 'a' (bit 0) and 'b' (bit 1), with no dictionary. */
    private static final StringCodingData AB = new StringCodingData() {
        public short getDictionarySize() { return 0; }
        public String getDictionaryEntry(short index) { return null; }
        public short getArraySize() { return 1; }
        public short getZeroesValue(short index) { return (short) (-1 - 'a'); }
        public short getOnesValue(short index) { return (short) (-1 - 'b'); }
    };

    private final XsiStringEncoderImpl encoder = new XsiStringEncoderImpl(new StringCodingDataSet(AB, AB, AB));

    /** A character the table has no code for is refused with its reason, not a NullPointerException. */
    @Test
    void aCharacterWithoutACodeIsRefused() {
        // the Default header 00, then a b b a (0110), padded with zeroes (no code is 8 bits long)
        assertArrayEquals(new byte[] {0x18}, encoder.encodeString("abba", CodingTable.Default));
        assertThrows(IllegalArgumentException.class, () -> encoder.encodeString("abc", CodingTable.Default));
    }
}
