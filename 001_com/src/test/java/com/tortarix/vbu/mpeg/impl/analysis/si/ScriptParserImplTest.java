package com.tortarix.vbu.mpeg.impl.analysis.si;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedSection;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Region;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The bundled Spitfire.scp loaded the way the analysis loads scripts, and sections parsed by it.
 */
class ScriptParserImplTest {

    @TempDir
    Path scriptsDir;

    private final List<String> errors = new ArrayList<String>();

    private final ScriptParser.ParseErrorCallback errorCallback = new ScriptParser.ParseErrorCallback() {
        public void parseError(int lineNum, String line, String errMessage) {
            errors.add(line + ": " + errMessage);
        }
        public void conformanceError(String location, String message) {
        }
        public void displayError(int recordNumber, int severity, String message) {
            errors.add(message);
        }
    };

    /** A region listing one script of its own; the loader adds the bundled one after it. */
    private ScriptParserImpl load() throws Exception {
        Files.write(scriptsDir.resolve("region.scp"), "enum eRegion {\n    0: \"none\";\n}\n".getBytes("US-ASCII"));
        final Region region = new Region() {
            public int getId() { return 0; }
            public String[] getScriptFilenames() { return new String[] {"region.scp"}; }
            public String getName() { return "test"; }
            public StringConverter getStringConverter() {
                return (data, start, length, encoding) -> new String(data, start, length, "ISO-8859-1");
            }
            public TimeZone getTimeZone() { return TimeZone.getTimeZone("UTC"); }
        };
        Standard standard = new Standard() {
            public Region getRegion() { return region; }
            public String getName() { return "test"; }
            public int getId() { return Standard.DVB; }
            public boolean isReservedPid(int pid) { return pid < 0x20; }
        };
        final CountDownLatch done = new CountDownLatch(1);
        ScriptParserImpl parser = new ScriptParserImpl(standard, scriptsDir.toFile(),
                state -> done.countDown(), errorCallback);
        assertTrue(done.await(30, TimeUnit.SECONDS));
        return parser;
    }

    @Test
    void bundledScriptLoadsWithoutErrors() throws Exception {
        ScriptParserImpl parser = load();
        assertEquals(ScriptParserImpl.COMPLETED, parser.getLoadState());
        assertEquals(new ArrayList<String>(), errors);
        assertTrue(parser.hasScriptForTable(0x00));
        assertTrue(parser.hasScriptForTable(0x02));
        assertTrue(parser.hasScriptForTable(0x42));
        assertTrue(parser.hasScriptForTable(0xC8));
        assertEquals("4 (running)", parser.getStringForEnum("eRunStatus", 4));
    }

    private static ParsedPart child(ParsedPart part, String name) {
        for (int i = 0; i < part.getChildCount(); i++) {
            if (name.equals(part.getChild(i).getName())) return part.getChild(i);
        }
        throw new AssertionError("no " + name + " in " + part.getName());
    }

    @Test
    void patSectionComesBackAsNamedFields() throws Exception {
        ScriptParserImpl parser = load();
        byte[] pat = {
            0x00, (byte)0xB0, 0x11, 0x12, 0x34, (byte)0xC3, 0x00, 0x00,
            0x00, 0x00, (byte)0xE0, 0x10,            // program 0 -> network PID 0x10
            0x00, 0x01, (byte)0xE1, 0x00,            // program 1 -> PMT PID 0x100
            0x11, 0x22, 0x33, 0x44 };                // CRC_32
        ParsedSection section = parser.parseSection(pat, 0, true, errorCallback);
        assertEquals(new ArrayList<String>(), errors);
        assertEquals(Long.valueOf(0x1234), child(section, "transport_stream_id").getIntegerValue());
        assertEquals(Long.valueOf(1), child(section, "version_number").getIntegerValue());
        ParsedPart programs = child(section, "programs");
        assertEquals(2, programs.getChildCount());
        assertEquals(Long.valueOf(0), child(programs.getChild(0), "program_number").getIntegerValue());
        assertEquals(Long.valueOf(0x10), child(programs.getChild(0), "network_PID").getIntegerValue());
        assertEquals(Long.valueOf(1), child(programs.getChild(1), "program_number").getIntegerValue());
        assertEquals(Long.valueOf(0x100), child(programs.getChild(1), "program_map_PID").getIntegerValue());
        assertEquals(Long.valueOf(0x11223344L), child(section, "CRC_32").getIntegerValue());
        assertEquals("PAT transport_stream_id 4660 version 1 section 0", section.getSectionIdString());
    }

    @Test
    void sdtServiceDescriptorComesBackAsText() throws Exception {
        ScriptParserImpl parser = load();
        byte[] sdt = {
            0x42, (byte)0xF0, 0x1C, 0x00, 0x01, (byte)0xC1, 0x00, 0x00, 0x00, 0x02, (byte)0xFF,
            0x00, 0x05, (byte)0xFC, (byte)0x80, 0x0B,        // service 5, running, 11 bytes of descriptors
            0x48, 0x09, 0x01, 0x02, 'P', 'r', 0x04, 'N', 'e', 'w', 's',
            0x11, 0x22, 0x33, 0x44 };
        ParsedSection section = parser.parseSection(sdt, 0x11, true, errorCallback);
        assertEquals(new ArrayList<String>(), errors);
        ParsedPart service = child(section, "services").getChild(0);
        assertEquals(Long.valueOf(5), child(service, "service_id").getIntegerValue());
        ParsedPart descriptor = child(service, "descriptors").getChild(0);
        assertEquals("service_descriptor", descriptor.getName());
        assertEquals("Pr", child(descriptor, "service_provider_name").getValue());
        assertEquals("News", child(descriptor, "service_name").getValue());
    }

    @Test
    void mosaicDescriptorIsValidInSdt() throws Exception {
        ScriptParserImpl parser = load();
        final List<String> conformance = new ArrayList<String>();
        byte[] sdt = {
            0x42, (byte)0xF0, 0x13, 0x00, 0x01, (byte)0xC1, 0x00, 0x00, 0x00, 0x02, (byte)0xFF,
            0x00, 0x05, (byte)0xFC, (byte)0x80, 0x02,        // service 5, 2 bytes of descriptors
            0x51, 0x00,                                      // mosaic_descriptor, empty
            0x11, 0x22, 0x33, 0x44 };
        parser.parseSection(sdt, 0x11, true, new ScriptParser.ParseErrorCallback() {
            public void parseError(int lineNum, String line, String errMessage) {
            }
            public void conformanceError(String location, String message) {
                conformance.add(message);
            }
            public void displayError(int recordNumber, int severity, String message) {
            }
        });
        assertEquals(new ArrayList<String>(), conformance);
    }

    @Test
    void transportPacketWithPcrComesBackAsNamedFields() throws Exception {
        ScriptParserImpl parser = load();
        long base = 0x123456789L;
        int extension = 0x155;
        long pcr = (base << 15) | (0x3FL << 9) | extension;
        byte[] packet = new byte[188];
        packet[0] = 0x47;
        packet[1] = 0x41;                            // payload start, PID 0x100
        packet[2] = 0x00;
        packet[3] = 0x37;                            // adaptation field and payload, continuity 7
        packet[4] = 7;                               // adaptation_field_length
        packet[5] = 0x10;                            // PCR_flag
        for (int i = 0; i < 6; i++) packet[6 + i] = (byte)(pcr >>> (40 - 8 * i));
        ParsedPart part = parser.parseObject("DVB_Transport_Packet", packet, 0x100, true, errorCallback);
        assertEquals(new ArrayList<String>(), errors);
        ParsedPart header = child(part, "packet_header");
        assertEquals(Long.valueOf(0x100), child(header, "PID").getIntegerValue());
        assertEquals(Long.valueOf(7), child(header, "continuity_counter").getIntegerValue());
        ParsedPart adaptationField = child(part, "adaptation_field");
        assertEquals(Long.valueOf(base), child(adaptationField, "program_clock_reference_base").getIntegerValue());
        assertEquals(Long.valueOf(extension), child(adaptationField, "program_clock_reference_extension").getIntegerValue());
        assertEquals(176 * 8, child(part, "payload").getLength());
        assertEquals(0, part.getErrorLevel());
    }
}
