package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class WebUiTagsTest {

    @Test
    void idsAreDistinctInTheirFirstSevenCharsAndHoldNoPathSeparator() throws Exception {
        Map<String, String> firstSeven = new HashMap<>();
        Map<String, char[]> byName = new HashMap<>();
        for (Class<?> tags : new Class<?>[] {webUI_tags.class, webUI_tags_Special.class}) {
            for (Field f : tags.getFields()) {
                if (f.getType() != char[].class || !f.getName().startsWith("OID_")) {
                    continue;
                }
                char[] id = (char[]) f.get(null);
                if (id.length < 3) {
                    continue; // the roots of the id tree, which no message uses
                }
                String name = f.getName();
                assertEquals(8, id.length, name);
                for (char c : id) {
                    assertTrue(c != DbID.SEP && c < 0x80, name);
                }
                // A name found in both interfaces is the same message.
                if (byName.containsKey(name)) {
                    assertArrayEquals(byName.get(name), id, name);
                    continue;
                }
                byName.put(name, id);
                assertNull(firstSeven.put(new String(id, 0, 7), name), name);
            }
        }
        assertTrue(firstSeven.size() > 1000);
    }
}
