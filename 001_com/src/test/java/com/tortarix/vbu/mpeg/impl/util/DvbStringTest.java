package com.tortarix.vbu.mpeg.impl.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class DvbStringTest {

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    @Test
    void selectorsPickTheCharacterTable() {
        // 0x15: UTF-8
        assertEquals("Grüße €", DvbString.instance.convert(
                concat(bytes(0x15), "Grüße €".getBytes(StandardCharsets.UTF_8))));
        // 0x10 0x00 0x02: ISO/IEC 8859-2, where 0xA3 is Ł and 0xB9 is š
        assertEquals("Łódź š", DvbString.instance.convert(bytes(0x10, 0x00, 0x02, 0xA3, 0xF3, 0x64, 0xBC, 0x20, 0xB9)));
        // 0x01: ISO/IEC 8859-5, where 0xBC 0xD8 0xE0 is Мир
        assertEquals("Мир", DvbString.instance.convert(bytes(0x01, 0xBC, 0xD8, 0xE0)));
        // 0x11: two-byte BMP, with 0xE08A as the line break
        assertEquals("Ω\nA", DvbString.instance.convert(bytes(0x11, 0x03, 0xA9, 0xE0, 0x8A, 0x00, 0x41)));
    }

    @Test
    void defaultTableCombinesDiacriticsAndAppliesControlCodes() {
        // 0xC2 acute + e, 0xC8 diaeresis + u, 0xCF caron + S; 0x86/0x87 emphasis dropped; 0x8A line break
        byte[] text = bytes(0x43, 0x61, 0x66, 0xC2, 0x65, 0x20, 0x86, 0xC8, 0x75, 0x87, 0x8A, 0xCF, 0x53, 0xA4, 0xE9);
        assertEquals("Café ü\nŠ€Ø", DvbString.instance.convert(text));
        // Offsets are honoured: only "fé" is decoded.
        assertEquals("fé", DvbString.instance.convert(text, 2, 3));
    }

    @Test
    void givenDefaultDecoderReplacesTable00() {
        DvbString latin9 = new DvbString(CharsetStringEncoding.ISO8859_15);
        assertEquals("€é", latin9.convert(bytes(0xA4, 0xE9)));
        // A selector still wins over the given default.
        assertEquals("ü", latin9.convert(concat(bytes(0x15), "ü".getBytes(StandardCharsets.UTF_8))));
    }
}
