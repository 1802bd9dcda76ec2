package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ip.IpBandwidth;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.Test;

/** Set limits: a limit typed and accepted at once, without leaving its field, is the one stored. */
class SetLimitsDialogTest {
    @Test
    void theTypedLimitIsStoredOnOk() throws Exception {
        Long[] stored = new Long[2];
        SetLimitsDialog dialog = new SetLimitsDialog(new IpBandwidth(583_000, 0) {
            @Override
            public void setLimits(Long min, Long max) {
                stored[0] = min;
                stored[1] = max;
            }
        }, "Set limits", false);
        EventQueue.invokeAndWait(() -> {
            // ticking the box puts in the default (729 kbit/s); 500 is typed over it
            ((JCheckBox) find(dialog.getTaskComponent(), "MaxEnable")).doClick();
            ((JFormattedTextField) find(dialog.getTaskComponent(), "MaxValue")).setText("500");
            assertTrue(dialog.validateContents());
        });
        assertEquals(Arrays.asList(null, 500_000L), Arrays.asList(stored));
    }

    private static Component find(Container parent, String name) {
        for (Component c : parent.getComponents()) {
            Component found = name.equals(c.getName()) ? c : c instanceof Container ? find((Container) c, name) : null;
            if (found != null) return found;
        }
        return null;
    }
}
