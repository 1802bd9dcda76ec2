/*
 * Decodes DVB EIT sections with DvbEitParserImpl and checks the header fields, the event count,
 * the event id and duration, and how events with and without a start time behave. parse wires each
 * parser to stubs: a StreamInterpretation whose current standard's region has the UTC time zone,
 * and a subtable version with one section.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.standard.Region;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;

import java.lang.reflect.Proxy;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** A DVB EIT section as the EPG reads it. */
class DvbEitParserImplTest {

    /**
     * Answers a call with the value after the first matching method name in nameValue, taken as
     * name, value pairs. Other calls give zero or false for int, long, boolean and byte, and null
     * for anything else.
     */
    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, Object... nameValue) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            for (int i = 0; i < nameValue.length; i += 2)
                if (m.getName().equals(nameValue[i])) return nameValue[i + 1];
            Class<?> r = m.getReturnType();
            return r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : r == boolean.class ? (Object) false : r == byte.class ? (Object) (byte) 0 : null;
        });
    }

    @Test
    void readsTheHeaderAndAnEventAtTheirPlaces() throws Exception {
        // section_length 30 = 11 header bytes after the length + a 12-byte event head + 3
        // descriptor bytes + 4 CRC bytes. 0x80, 0x03 carry running_status 4 in the top three bits
        // and a 12-bit loop length of 3.
        byte[] section = {
            0x4E, (byte) 0xF0, 30,          // table_id, section_length
            0x00, 0x01,                     // service_id
            (byte) 0xC1, 0, 0,              // version, section_number, last_section_number
            0x00, 0x02,                     // transport_stream_id
            0x00, 0x03,                     // original_network_id
            0x00,                           // segment_last_section_number
            0x4E,                           // last_table_id
            0x12, 0x34,                     // event_id
            (byte) 0xC0, 0x79, 0x12, 0x00, 0x00, // start_time: MJD 49273, 12:00:00
            0x01, 0x30, 0x15,               // duration 01:30:15
            (byte) 0x80, 0x03,              // running, descriptors_loop_length 3
            0x42, 0x01, (byte) 0xFF,        // stuffing descriptor
            0, 0, 0, 0                      // CRC_32
        };
        DvbEitParserImpl parser = parse(section);

        assertEquals(0x4E, parser.getLastTableId());
        assertEquals(1, parser.getEventCount());
        assertEquals(0x1234, parser.getDvbEvent(0).getEventId());
        // The BCD duration 01:30:15 gives 1×3600 + 30×60 + 15 = 5415 seconds.
        assertEquals(5415, parser.getDvbEvent(0).getDurationSeconds());
    }

    /** An event whose start time is undefined (all ones) has no end, and sorts before one that has. */
    @Test
    void anEventWithNoStartTimeHasNoEndAndSortsFirst() throws Exception {
        // section_length 42 = 11 header + 12 for the first event with no descriptors + 15 for the
        // second with a 3-byte stuffing descriptor + 4 CRC. Only the second event has a defined
        // start.
        byte[] section = {
            0x4E, (byte) 0xF0, 42, 0x00, 0x01, (byte) 0xC1, 0, 0, 0x00, 0x02, 0x00, 0x03, 0x00, 0x4E,
            0x00, 0x01, -1, -1, -1, -1, -1, 0x01, 0x30, 0x00, 0x00, 0x00,          // start time undefined
            0x00, 0x02, (byte) 0xC0, 0x79, 0x12, 0x00, 0x00, 0x01, 0x30, 0x00, 0x00, 0x03, 0x42, 0x01, -1,
            0, 0, 0, 0
        };
        DvbEitParserImpl parser = parse(section);

        assertEquals(null, parser.getDvbEvent(0).getEndTime());
        // The event with no start time compares lower in both directions, so it is ordered ahead
        // of the timed one.
        assertEquals(-1, parser.getDvbEvent(0).compareTo(parser.getDvbEvent(1)));
        assertEquals(1, parser.getDvbEvent(1).compareTo(parser.getDvbEvent(0)));
    }

    /** A last event with no descriptors is read like the others. */
    @Test
    void aLastEventWithNoDescriptorsIsKept() throws Exception {
        // section_length 27 = 11 + 12 + 4: the event's zero-length descriptor loop ends right at
        // the CRC.
        byte[] section = {
            0x4E, (byte) 0xF0, 27, 0x00, 0x01, (byte) 0xC1, 0, 0, 0x00, 0x02, 0x00, 0x03, 0x00, 0x4E,
            0x12, 0x34, (byte) 0xC0, 0x79, 0x12, 0x00, 0x00, 0x01, 0x30, 0x15, (byte) 0x80, 0x00,
            0, 0, 0, 0
        };
        assertEquals(1, parse(section).getEventCount());
    }

    /**
     * The Region stub's UTC zone is the only time zone reachable from the StreamInterpretation
     * given to the factory. The subtable reports table id 0x4E, as the sections do.
     */
    private static DvbEitParserImpl parse(byte[] section) throws Exception {
        Region region = stub(Region.class, "getTimeZone", TimeZone.getTimeZone("UTC"));
        Standard standard = stub(Standard.class, "getRegion", region);
        StreamInterpretation si = stub(StreamInterpretation.class, "getCurrentStandard", standard);
        DvbEitParserImpl parser = new DvbEitParserImpl();
        parser.setCreatorFactory(new SubtableParserFactory(si, null, null));
        MPEGSubtable subtable = stub(MPEGSubtable.class, "getTableId", 0x4E);
        parser.setSubtable(stub(MPEGSubtableVersion.class, "getSubtable", subtable,
            "getSections", new MPEGSection[] {stub(MPEGSection.class, "getData", section)}));
        return parser;
    }
}
