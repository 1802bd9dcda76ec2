package com.tortarix.vbu.mpeg.client.ui.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.FakeSession;
import com.tortarix.vbu.mpeg.client.app.MpegApp;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Needs a display: the node builds its panels. */
class DeviceNodeTest {

    /** Disposing of the device node, as closing the settings dialog does, detaches its panels from the session. */
    @Test
    void disposingOfTheNodeDetachesItsPanels() {
        UiString.setStringProvider(new MpegApp.MpegAppStrings());
        Images.construct();
        FakeSession fake = new FakeSession(UserType.Administrator);
        SettingsState state = new SettingsState(fake.session);
        List<Object> before = new ArrayList<>(fake.listeners);
        DeviceNode node = new DeviceNode(state, fake.session);
        node.traverseToBuildTree();
        node.traverseToBuildContents(null, false);

        node.dispose();

        assertEquals(before, fake.listeners);
    }
}
