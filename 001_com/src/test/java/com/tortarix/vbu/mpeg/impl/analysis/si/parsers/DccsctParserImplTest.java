/*
 * Feeds one ATSC DCCSCT section holding two updates to a DccsctParserImpl, using proxy stubs for
 * the subtable, version and section interfaces. It then checks each update's type and new code.
 * The second update reads right only if the parser stepped past the first update's descriptor
 * loop.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

/** The updates of an ATSC DCCSCT section. */
class DccsctParserImplTest {

    /**
     * Answers each call from nameValue, read as name, value pairs. The first pair whose name
     * matches the method gives the result, and a Throwable value is thrown instead of returned.
     * Unnamed methods, equals, hashCode and toString among them, give 0, 0L, false or (byte) 0 for
     * those return types and null for any other. A method returning another primitive, such as
     * short, must therefore be named.
     */
    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, Object... nameValue) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            for (int i = 0; i < nameValue.length; i += 2)
                if (m.getName().equals(nameValue[i])) {
                    if (nameValue[i + 1] instanceof Throwable) throw (Throwable) nameValue[i + 1];
                    return nameValue[i + 1];
                }
            Class<?> r = m.getReturnType();
            return r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : r == boolean.class ? (Object) false : r == byte.class ? (Object) (byte) 0 : null;
        });
    }

    @Test
    void readsEachUpdateAfterThePreviousOnesDescriptors() throws Exception {
        // section_length 25 counts the bytes after the first three: 6 header bytes, the update
        // count, two updates of 4 bytes plus a 2-byte descriptor length each, the trailing
        // descriptor length and the 4-byte CRC, so 6 + 1 + 12 + 2 + 4 = 25.
        byte[] section = {
            (byte) 0xD4, (byte) 0xF0, 25,   // table_id, section_length
            0, 0, (byte) 0xC1, 0, 0, 0,     // dccsct_type, version, section numbers, protocol_version
            2,                              // updates_defined
            1, 2, 0x10, 0,                  // new genre 0x10, empty name text
            (byte) 0xFC, 0,                 // dccsct_descriptors_length 0
            2, 2, 0x05, 0,                  // new state 5, empty name text
            (byte) 0xFC, 0,                 // dccsct_descriptors_length 0
            (byte) 0xFC, 0,                 // descriptors_length 0
            0, 0, 0, 0                      // CRC_32
        };
        // Through the stub's Throwable branch, parseObject always throws ParseException; the
        // factory below hands this parser out from its supplier.
        ScriptParser script = stub(ScriptParser.class, "parseObject", new ParseException("no script"));
        DccsctParserImpl parser = new DccsctParserImpl();
        parser.setCreatorFactory(new SubtableParserFactory(null, () -> script, null));
        // The table id 0xD4 matches the section's first byte, and getSections gives the single
        // section above through getData.
        MPEGSubtable subtable = stub(MPEGSubtable.class, "getTableId", 0xD4);
        parser.setSubtable(stub(MPEGSubtableVersion.class, "getSubtable", subtable,
            "getSections", new MPEGSection[] {stub(MPEGSection.class, "getData", section)}));

        // The count matches updates_defined; 53 to 56 pair type 1 with genre 0x10 and type 2 with
        // state 5.
        assertEquals(2, parser.getUpdateCount());
        assertEquals(1, parser.getUpdate(0).getType());
        assertEquals(0x10, parser.getUpdate(0).getNewCode());
        assertEquals(2, parser.getUpdate(1).getType());
        assertEquals(5, parser.getUpdate(1).getNewCode());
    }
}
