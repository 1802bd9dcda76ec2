package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class HumaneStringComparatorTest {

    @Test
    void ordersNumbersByValueAndTextIgnoringCase() {
        List<String> values = new ArrayList<String>(Arrays.asList(
                "255 (0xFF)", "10 (0x0A)", "2 (0x02)", "Service 10", "service 9", "10", "2"));
        values.sort(HumaneStringComparator.DEFAULT);
        assertEquals(Arrays.asList("2", "2 (0x02)", "10", "10 (0x0A)", "255 (0xFF)", "service 9", "Service 10"),
                values);
    }

    @Test
    void nullFirstAndOnlyEqualTextsCompareEqual() {
        assertTrue(HumaneStringComparator.DEFAULT.compare(null, "0") < 0);
        assertEquals(0, HumaneStringComparator.DEFAULT.compare("7 (0x07)", "7 (0x07)"));
        // Same by number and letters, but not the same text: still ordered, never equal.
        assertTrue(HumaneStringComparator.DEFAULT.compare("07", "7") != 0);
        assertTrue(HumaneStringComparator.DEFAULT.compare("A", "a") != 0);
    }
}
