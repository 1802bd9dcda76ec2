package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;
import com.tortarix.vbu.mpeg.client.app.MpegApp;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom.CustomSearchFactoryImpl;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.RepaintManager;

import org.junit.jupiter.api.Test;

/**
 * A custom search's query, at the size the editor opens at: a PID row added from the placeholder
 * has fields wide enough to type in. Needs a display.
 */
class QueryElementContainerRowTest {
    @Test
    void aPidRowAddedAtTheOpeningSizeHasWideEnoughFields() throws Exception {
        UiString.setStringProvider(new MpegApp.MpegAppStrings());
        CustomSearchFactoryImpl factory = new CustomSearchFactoryImpl();
        JFrame frame = new JFrame();
        QueryElementContainerRow[] query = new QueryElementContainerRow[1];
        EventQueue.invokeAndWait(() -> {
            query[0] = new QueryElementContainerRow(factory.newQueryElementContainer(), factory, new DefaultEditorFactory(null));
            JScrollPane sp = new JScrollPane(query[0]);
            sp.setPreferredSize(new Dimension(640, 480));
            frame.add(sp);
            frame.pack();
            frame.setVisible(true);
        });
        try {
            // the user picks PID in the placeholder's list; the widths of the row's value and mask
            // fields once the layouts it leaves pending on the event thread are done (in one task,
            // after those pending before, so no other relayout comes between)
            List<Integer> widths = new ArrayList<>();
            EventQueue.invokeAndWait(() -> {
                RepaintManager.currentManager(frame).validateInvalidComponents();
                JComboBox<?> add = StandInCore.find(StandInCore.find(query[0], NewElementPlaceholder.class, p -> true), JComboBox.class, c -> true);
                for (int i = 0; i < add.getItemCount(); i++) {
                    if (((SearchField<?>) add.getItemAt(i)).getFieldName().equals("PID")) {
                        add.setSelectedIndex(i);
                        break;
                    }
                }
                RepaintManager.currentManager(frame).validateInvalidComponents();
                StandInCore.find(query[0], TextFieldParameterEditor.class, f -> !widths.add(f.getWidth()));
            });
            assertTrue(widths.size() == 2 && widths.get(0) > 10 && widths.get(1) > 10, widths.toString());
        } finally {
            EventQueue.invokeAndWait(frame::dispose);
        }
    }
}
