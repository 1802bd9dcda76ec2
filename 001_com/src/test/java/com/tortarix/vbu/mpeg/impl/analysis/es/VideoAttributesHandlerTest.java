package com.tortarix.vbu.mpeg.impl.analysis.es;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class VideoAttributesHandlerTest {

    private static VideoAttributesImpl parse(String xml) throws Exception {
        return new VideoAttributesHandler().getAttributes(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void readsAttributesAndAtscDetails() throws Exception {
        VideoAttributesImpl attrs = parse("<VideoAttributes StreamId=\"3\">"
                + "<Attribute Id=\"101\" Value=\"720x576\" Compact=\"true\"/>"
                + "<Attribute Id=\"102\" Value=\"25 Hz\"/>"
                + "<Atsc EitRating=\"TV-G\" EitEventId=\"7\" CC608Present=\"true\"/>"
                + "</VideoAttributes>");
        assertEquals(3, attrs.GetStreamId());
        assertEquals("[101, 102]", attrs.GetFullAttributes().keySet().toString());
        assertEquals(Collections.singletonMap("101", "720x576"), attrs.GetCompactAttributes());
        assertEquals("TV-G", attrs.getAtscAttributes().getEitRating());
        assertEquals(Integer.valueOf(7), attrs.getAtscAttributes().getEitEventId());
        assertTrue(attrs.getAtscAttributes().is608Present());
    }

    @Test
    void emptyReplyHasNoAttributesAndNoAtsc() throws Exception {
        // The core's fallback reply for this command
        VideoAttributesImpl attrs = parse("<VideoAttributes />");
        assertTrue(attrs.GetFullAttributes().isEmpty());
        assertNull(attrs.getAtscAttributes());
    }
}
