/*
 * Checks that a service log line whose quoted time falls in the 12 o'clock hour parses to that
 * same time.
 */
package com.tortarix.vbu.mpeg.impl.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class ServiceLogEntryImplTest {

    @Test
    void anEntryInTheNoonHourKeepsItsTime() {
        ServiceLogEntryImpl entry = new ServiceLogEntryImpl();
        assertTrue(entry.parse("256, \"2024/05/01 12:30:15\", 1.5, 40"));
        // GregorianCalendar counts months from 0, so 4 is May, matching the 05 in the text; it
        // uses the default time zone.
        assertEquals(new GregorianCalendar(2024, 4, 1, 12, 30, 15).getTimeInMillis(), entry.getUtcTime());
    }
}
