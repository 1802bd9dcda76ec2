/*
 * Saves an empty, inverted query container with CustomSearchFactoryImpl and loads it back from the
 * text. It checks that the result is still a container with the same combination mode, still
 * inverted and without children.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElement;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElementContainer;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

/**
 * A custom search's query as it is saved and read back.
 */
class QueryElementContainerImplTest {
    @Test
    void aSavedQueryWithNoConditionsLoadsBack() throws Exception {
        CustomSearchFactoryImpl factory = new CustomSearchFactoryImpl();
        QueryElementContainer empty = factory.newQueryElementContainer();
        // Inverting moves the saved state off the new container's defaults, so the round trip must
        // carry the flag.
        empty.setInverted(true);
        StringWriter saved = new StringWriter();
        factory.saveQuery(saved, empty);

        QueryElement loaded = factory.loadQuery(new StringReader(saved.toString()));

        // On failure, the message shows the saved text and what it loaded as.
        assertTrue(loaded instanceof QueryElementContainer, saved + " loaded as " + loaded);
        assertEquals(empty.getCombinationMode(), ((QueryElementContainer) loaded).getCombinationMode());
        assertTrue(((QueryElementContainer) loaded).isInverted());
        assertEquals(0, ((QueryElementContainer) loaded).getChildCount());
    }
}
