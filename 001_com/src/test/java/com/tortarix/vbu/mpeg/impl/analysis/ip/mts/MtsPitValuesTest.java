package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.StringReader;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MtsPitValuesTest {

    /** A reply cut short is a failed read, and its samples don't reach the next read's. */
    @Test
    void aReplyCutShortIsAFailedRead() {
        String head = "<PITValues Stream=\"1\" UTCOffset=\"0\"><Measurement><Sample ts=\"1\" Min=\"1\" Max=\"3\" Val=\"2\"/>";
        MtsPitValues values = new MtsPitValues();
        assertFalse(values.readValues(new StringReader(head + "<Sample ts=")));
        values.readValues(new StringReader(head.replace("\"1\" Min", "\"2\" Min") + "</Measurement></PITValues>"));
        assertEquals(Arrays.asList(2000L), values.getUTCTimes());
    }
}
