package com.tortarix.vbu.mpeg.impl.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AribStringTest {

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    void decodesKanjiHiraganaKatakanaAndAlphanumerics() {
        byte[] text = bytes(
                0x46, 0x7C, 0x4B, 0x5C,       // 日本: G0 Kanji in GL
                0xCE,                         // の: G2 hiragana in GR
                0x1B, 0x6F, 0x46, 0x6C, 0x53, // LS3, テレビ: G3 katakana in GL
                0x0E, 0x54, 0x56,             // LS1, TV: G1 alphanumeric in GL
                0x0F, 0x21, 0x21,             // LS0, ideographic space (Kanji 0x2121)
                0x1D, 0x79);                  // SS3: one katakana ー
        assertEquals("日本のテレビTV\u3000ー", AribString.instance.convert(text));
    }

    @Test
    void designationAndControlCodes() {
        byte[] text = bytes(
                0x1B, 0x29, 0x4A,             // designate alphanumeric into G1
                0x1B, 0x7E,                   // LS1R: G1 into GR
                0xC1, 0xC2,                   // AB
                0x90, 0x48,                   // COL with one parameter: dropped
                0x0D,                         // APR: line break
                0x1B, 0x24, 0x2A, 0x42,       // designate Kanji into G2
                0x19, 0x30, 0x21);            // SS2: Kanji 0x3021 from G2
        assertEquals("AB\n亜", AribString.instance.convert(text));
    }

    @Test
    void colourDesignationParametersAreDropped() {
        byte[] text = bytes(
                0x92, 0x4F, 0x46, 0x7C,       // CDC with one parameter, 日
                0x92, 0x20, 0x40, 0x4B, 0x5C); // CDC with 0x20 and one parameter, 本
        assertEquals("日本", AribString.instance.convert(text));
    }
}
