package com.tortarix.vbu.mpeg.api.analysis.transport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PidUtilTest {

    @Test
    void namesAPidInDecimalAndUpperCaseHex() {
        assertEquals("PID 16309 (0x3FB5)", PidUtil.PidToString(16309));
    }
}
