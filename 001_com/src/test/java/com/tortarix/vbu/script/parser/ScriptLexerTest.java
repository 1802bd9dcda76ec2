/*
 * Writes scripts into a temporary directory and parses them into a fresh Context with a callback
 * that records each error's info. One test includes the same file twice and uses a multi-line
 * parameterised macro, then decodes a four-byte section through the result. The other parses a
 * field with no semicolon and expects a ScriptException with exactly one error reported.
 */
package com.tortarix.vbu.script.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.script.BitfieldPart;
import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.Context;
import com.tortarix.vbu.script.SCPList;
import com.tortarix.vbu.script.SCPPart;
import com.tortarix.vbu.script.ScriptException;
import com.tortarix.vbu.script.Section;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Includes and macros, which the lexer resolves through the controller's selector, and a script
 * error, which ends the parse.
 */
class ScriptLexerTest {

    @TempDir
    Path dir;

    /**
     * Holds the info argument of each errorCallback; an empty list means the parse and the decode
     * reported nothing.
     */
    private final List<String> errors = new ArrayList<String>();

    /**
     * Only errorCallback records anything; every converter answers null.
     */
    private final Callback callback = new Callback() {
        public void tableCallback(int pid, String tableTitle) {}
        public void descCallback(byte[] descriptor, int pid) {}
        public void errorCallback(int type, String message, String info) { errors.add(info); }
        public void confCallback(String info, String reason) {}
        public String convertIsoLatinString(byte[] data) { return null; }
        public String convertAribString(byte[] data) { return null; }
        public String convertXsiString(byte[] data) { return null; }
    };

    /**
     * Writes main.scp as US-ASCII and passes its URL, so an include of common.scp is found in the
     * same directory. The context is put in the vector before parsing and returned, so its tables
     * can decode sections afterwards.
     */
    private Context parse(String main) throws Exception {
        Context context = new Context();
        Vector contexts = new Vector();
        contexts.add(context);
        URL url = dir.resolve("main.scp").toUri().toURL();
        Files.write(dir.resolve("main.scp"), main.getBytes("US-ASCII"));
        new Context.Parser().parseScript(url, callback, contexts);
        return context;
    }

    /**
     * Casts the part at that index to a bit field and reads its value as a long.
     */
    private static long value(SCPList list, int index) {
        return ((BitfieldPart)list.get(index)).longValue();
    }

    @Test
    void includesAndMacrosAreExpanded() throws Exception {
        // common.scp defines ITEM and object Common; main.scp includes it twice, so the first
        // errors check also covers the repeated include.
        Files.write(dir.resolve("common.scp"), (
                "#define ITEM value 8 uimsbf;\n"
                + "object Common { a 8 uimsbf; }\n").getBytes("US-ASCII"));
        Context context = parse(
                "#include \"common.scp\"\n"
                + "#define HEADER(TID) table_id 8 uimsbf eHex TID; \\\n"
                + "    section_length 8 uimsbf;\n"
                + "table T {\n"
                + "    HEADER(0x80)\n"
                + "    loop items (section_length) { ITEM }\n"
                + "}\n"
                + "#include \"common.scp\"\n");
        assertEquals(new ArrayList<String>(), errors);

        // 0x80 matches table_id, 2 is section_length, and the loop over those 2 bytes reads two
        // one-byte items, 7 and 9.
        Section section = context.processSection(new byte[] {(byte)0x80, 2, 7, 9}, 0x20, callback, true);
        assertEquals(new ArrayList<String>(), errors);
        assertEquals("T", ((SCPPart)section).getName());
        // Index 0 holds table_id and index 1 section_length: the macro's two fields sit directly
        // in the table.
        assertEquals(2, value(section, 1));
        SCPList items = (SCPList)section.get(2);
        assertEquals("items", ((SCPPart)items).getName());
        assertEquals(7, value((SCPList)items.get(0), 0));
        assertEquals(9, value((SCPList)items.get(1), 0));
    }

    @Test
    void syntaxErrorFailsTheScript() throws Exception {
        // The throw also shows the error ends the parse rather than being skipped.
        assertThrows(ScriptException.class, () -> parse("table T {\n    table_id 8 uimsbf 0x80\n}\n"));
        assertTrue(errors.size() == 1, errors.toString());
    }
}
