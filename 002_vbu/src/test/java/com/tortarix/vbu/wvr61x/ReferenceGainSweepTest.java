package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;
import javax.swing.AbstractButton;
import org.junit.jupiter.api.Test;

class ReferenceGainSweepTest {

    /** Clicks the control panel's button with this tool tip, and waits for the instrument's echo. */
    private static void click(BhControlPanel controls, String tip, Callable<Boolean> echoed) throws Exception {
        StandInPanel.onEdt(() -> {
            StandInPanel.find(controls, AbstractButton.class, b -> tip.equals(b.getToolTipText())).doClick();
            return null;
        });
        assertTrue(StandInPanel.until(echoed, 5000), tip);
    }

    /**
     * The control panel's waveform, internal reference, 5X gain and two-field sweep buttons and its
     * cursor box (turning the cursor off) each send their setting to the instrument, which echoes
     * it back into the panel's database.
     */
    @Test
    void referenceGainAndSweepReachTheInstrument() throws Exception {
        try (StandInPanel panel = new StandInPanel()) {
            App app = panel.app;
            BhControlPanel controls = app.getControlPanelObj();
            click(controls, "Sets waveform measure to active tile", () -> app.queryDb(webUI_tags.OID_displayMode) == 1);
            // the panel starts on the external reference
            click(controls, "Internal  Reference", () -> app.queryDbTileNonSpecific(webUI_tags.OID_refSrc) == 0);
            click(controls, "Sets vertical gain to 5X", () -> app.queryDb(webUI_tags.OID_wfmGainMode) == 1);
            click(controls, "Sets the sweep to display two fields of video", () -> app.queryDb(webUI_tags.OID_wfmSweepMode) == 4);
            // the waveform cursor starts on; the box shows it once the panel has read it back
            AbstractButton cursor = StandInPanel.find(controls, AbstractButton.class, b -> "Enables cursor".equals(b.getToolTipText()));
            assertTrue(StandInPanel.until(() -> StandInPanel.onEdt(cursor::isSelected), 5000));
            click(controls, "Enables cursor", () -> app.queryDb(webUI_tags.OID_wfmCursorActive) == 0);
        }
    }
}
