/*
 * Builds a two-level indicator tree, hands its top indicator to IndicatorTableModel and records
 * the node-changed events the model sends when a nested indicator changes. The events are awaited
 * by flushing the event queue, and the one event's path, index and child are checked against the
 * model's own tree.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.api.graphs.MultiTrendGraph;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicator;
import com.tortarix.vbu.mpeg.impl.physical.InterfaceIndicatorImpl;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.junit.jupiter.api.Test;

/**
 * The interface tree's indicator table: a change of an indicator nested under a top-level
 * indicator is reported under its parent, at its place among the parent's children.
 */
class IndicatorTableModelTest {

    @Test
    void aNestedIndicatorsChangeIsReportedUnderItsParent() throws Exception {
        Indicator level = new Indicator("Level");
        Indicator quality = new Indicator("Quality");
        // Quality is Signal's second child, so its expected index below is 1.
        Indicator top = new Indicator("Signal", level, quality);
        IndicatorTableModel model = new IndicatorTableModel();
        // Only the top indicator is handed over; Level and Quality are reached through its
        // children.
        model.setIndicators(Collections.<InterfaceIndicator>singletonList(top));
        List<TreeModelEvent> changes = new ArrayList<TreeModelEvent>();
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) { changes.add(e); }
            public void treeNodesInserted(TreeModelEvent e) {}
            public void treeNodesRemoved(TreeModelEvent e) {}
            public void treeStructureChanged(TreeModelEvent e) {}
        });

        model.interfaceIndicatorChanged(quality);
        // An empty task run with invokeAndWait returns only after the tasks queued before it, so
        // any notification the model posted to the event queue has been delivered by then.
        EventQueue.invokeAndWait(() -> {});

        assertEquals(1, changes.size());
        // The path ends at the parent, root then Signal; the changed node itself is named by
        // index.
        assertEquals(Arrays.asList(model.getRoot(), top), Arrays.asList(changes.get(0).getPath()));
        assertArrayEquals(new int[] {1}, changes.get(0).getChildIndices());
        // The index is read back through the model to confirm it points at Quality.
        assertEquals(quality, model.getChild(top, changes.get(0).getChildIndices()[0]));
    }

    /** A plain indicator with a fixed value. */
    private static class Indicator extends InterfaceIndicatorImpl<String> {
        private final String name;

        /**
         * Builds an indicator from null with a fixed name; the getters below give constant
         * answers, so only the tree's shape matters.
         */
        Indicator(String name, InterfaceIndicator... children) {
            super(null);
            this.name = name;
            // The inherited children field gets a mutable list copied from the given indicators.
            this.children = new ArrayList<InterfaceIndicator>(Arrays.asList(children));
        }

        public String getValue() { return "1"; }
        public String getUnits() { return ""; }
        public String getDescription() { return name; }
        public Class<String> getValueType() { return String.class; }
        public int getStatus() { return 0; }
        public int getMetricID() { return 0; }
        public InterfaceCardTest getTest() { return null; }
        public InterfaceCardTest getWarning() { return null; }
        public MultiTrendGraph getGraph() { return null; }
    }
}
