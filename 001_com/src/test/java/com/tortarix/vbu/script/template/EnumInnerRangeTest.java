/*
 * Parses a script whose enum has a wide range 0x00..0x0F followed by a narrower entry 0x00..0x01.
 * It then decodes the section 0x80, 1: the kind field's value 1 lies in both ranges and must show
 * the narrower entry's text.
 */
package com.tortarix.vbu.script.template;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.script.BitfieldPart;
import com.tortarix.vbu.script.Context;
import com.tortarix.vbu.script.RuntimeContext;
import com.tortarix.vbu.script.Section;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An enum entry for the first values of a wider range shows its own text.
 */
class EnumInnerRangeTest {

    @Test
    void anEntryAtTheStartOfARangeShowsItsText(@TempDir Path dir) throws Exception {
        Path main = dir.resolve("main.scp");
        // The narrow entry comes after the wide one, so a lookup taking the first match in order
        // would give "reserved".
        Files.write(main, ("enum eKind {\n"
                + "    0x00..0x0F: \"reserved\";\n"
                + "    0x00..0x01: \"first\";\n"
                + "}\n"
                + "table T {\n"
                + "    table_id 8 uimsbf eHex 0x80;\n"
                + "    kind 8 uimsbf eKind;\n"
                + "}\n").getBytes("US-ASCII"));
        Context context = new Context();
        Vector contexts = new Vector();
        contexts.add(context);
        new Context.Parser().parseScript(main.toUri().toURL(), null, contexts);

        Section section = context.processSection(new byte[] {(byte)0x80, 1}, 0x20, null, false);
        // Index 1 is the kind field; getDisplayValue needs a runtime stack, built fresh for this
        // context.
        String shown = ((BitfieldPart)section.get(1)).getDisplayValue(RuntimeContext.createNewStack(context, null, false));
        assertEquals("1 (first)", shown);
    }
}
