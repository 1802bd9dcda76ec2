/*
 * Parses a pid query that holds a range and a lone value, and checks which values fall inside.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A subtable query: a field takes values and ranges, separated by whitespace. */
class SubtableQueryTest {

    @Test
    void aValueAfterARangeStandsAlone() {
        // The database is built with nulls only to reach parseQueryString.
        IdentifierList query = new SubtableDatabaseImpl(null, null, null, null).parseQueryString("pid=0x10:0x12 0x20");

        assertTrue(query.contains(new IdentifierList("pid=0x11")));
        assertTrue(query.contains(new IdentifierList("pid=0x20")));
        // 0x18 lies between 0x12 and 0x20, so 0x20 stands alone rather than ending a wider range.
        assertFalse(query.contains(new IdentifierList("pid=0x18")));
    }
}
