package com.tortarix.vbu.mpeg.impl.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DciiStringTest {

    @Test
    void singleByteModeKeepsCharactersAbove0x7F() {
        // Mode 0x00, length 4, then "caf" and 0xE9 (é)
        byte[] text = {0x00, 0x04, 'c', 'a', 'f', (byte) 0xE9};
        assertEquals("café", DciiString.instance.convert(text));
    }
}
