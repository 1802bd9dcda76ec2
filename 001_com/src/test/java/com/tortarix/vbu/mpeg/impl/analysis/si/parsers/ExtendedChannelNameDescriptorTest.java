/*
 * Decodes an ATSC multiple string structure of two strings, one in two Latin-1 segments and one in
 * a UTF-16 segment. It checks each name as its language code followed by its joined segment texts.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ExtendedChannelNameDescriptorTest {

    @Test
    void decodesMultipleStringStructureInTwoLanguages() throws Exception {
        // "New" and "s" join to "News"; the 6 UTF-16 bytes 00 41, 00 F1, 00 6F read as "Año".
        byte[] mss = {
            2,                                          // number_strings
            'e', 'n', 'g', 2,                           // ISO 639 code, number_segments
            0, 0x00, 3, 'N', 'e', 'w',                  // no compression, mode 0x00 (Latin-1)
            0, 0x00, 1, 's',
            's', 'p', 'a', 1,
            0, 0x3F, 6, 0x00, 'A', 0x00, (byte) 0xF1, 0x00, 'o'  // mode 0x3F: UTF-16
        };
        ExtendedChannelNameDescriptor d = new ExtendedChannelNameDescriptor(mss, 0, mss.length);
        assertEquals(Arrays.asList("engNews", "spaAño"), d.names);
    }
}
