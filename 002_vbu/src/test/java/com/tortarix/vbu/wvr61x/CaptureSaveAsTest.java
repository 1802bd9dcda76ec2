package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CaptureSaveAsTest {
    @TempDir
    Path folder;

    /**
     * With the auto update paused, the screen is fetched again in the type chosen in Options >
     * Settings, and the capture view's pop-up Save Screen Capture As... writes it, as PNG and then as
     * BMP (chosen away from PNG, not left at the default).
     */
    @Test
    void saveAsWritesTheCapturedScreenAsPngAndAsBmp() throws Exception {
        try (StandInPanel panel = StandInPanel.withScreen()) {
            panel.popUp("Pause Screen Capture Auto Update");
            for (String type : new String[] {"PNG", "BMP"}) {
                StandInPanel.click(panel.bar(), "Settings...");
                SwingUtilities.invokeAndWait(() -> {
                    ((JComboBox<?>) StandInPanel.after("Screen capture image type")).setSelectedItem(type);
                    StandInPanel.find(JButton.class, "Ok").doClick();
                });
                panel.popUp("Refresh Screen Capture");
                // the fetched screen's own first bytes name its type ("BM", "\u0089PNG")
                assertTrue(StandInPanel.until(() -> {
                    byte[] data = panel.app.getController().getImageClient().getImageData();
                    return data != null && new String(data, 0, 4, StandardCharsets.ISO_8859_1).contains(type.substring(0, 2));
                }, 5000));
                panel.popUp("Save Screen Capture As...");
                File saved = folder.resolve("screen." + type.toLowerCase()).toFile();
                assertTrue(StandInPanel.until(() -> StandInPanel.onEdt(() -> StandInPanel.find(JFileChooser.class, null) != null), 5000));
                StandInPanel.onEdt(() -> {
                    JFileChooser chooser = StandInPanel.find(JFileChooser.class, null);
                    chooser.setSelectedFile(new File(folder.toFile(), "screen"));
                    chooser.approveSelection();
                    return null;
                });
                // the file is written on the event thread once the chooser has closed
                StandInPanel.onEdt(() -> null);
                try (ImageInputStream in = ImageIO.createImageInputStream(saved)) {
                    ImageReader reader = ImageIO.getImageReaders(in).next();
                    reader.setInput(in);
                    assertEquals(type, reader.getFormatName().toUpperCase());
                    assertEquals(800, reader.getWidth(0));
                }
            }
        }
    }
}
