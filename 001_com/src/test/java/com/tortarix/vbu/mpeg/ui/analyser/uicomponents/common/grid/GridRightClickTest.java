package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;

import org.junit.jupiter.api.Test;

/**
 * A right click on a grid item asks for the item's popup, as the EPG's channel list and event grid
 * expect. Needs a display: the grid is a Swing component.
 */
class GridRightClickTest {
    @Test
    void aRightClickAsksForThePopup() throws Exception {
        List<String> commands = new ArrayList<>();
        EventQueue.invokeAndWait(() -> {
            DefaultListModel<String> channels = new DefaultListModel<>();
            channels.addElement("Channel 1");
            channels.addElement("Channel 2");
            DiscreteGridScale list = new DiscreteGridScale(GridScale.VERTICAL_SCALE, channels);
            list.setSize(200, 100);
            list.addActionListener(e -> commands.add(e.getActionCommand()));
            // the click the platform delivers after pressing and releasing the right button
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                    MouseEvent.BUTTON3_DOWN_MASK, 100, 20, 1, false, MouseEvent.BUTTON3));
        });
        assertEquals(List.of(GridComponent.RIGHT_CLICK_ACTION_COMMAND), commands);
    }
}
