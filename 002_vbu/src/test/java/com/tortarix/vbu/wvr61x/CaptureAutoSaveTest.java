package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CaptureAutoSaveTest {
    @TempDir
    Path folder;

    /**
     * Options > Settings turns auto-save on, the capture view's pop-up menu starts the auto update:
     * the screen the instrument serves is fetched, shown and saved in the folder.
     */
    @Test
    void autoSaveWritesTheCapturedScreen() throws Exception {
        try (StandInPanel panel = StandInPanel.withScreen()) {
            App app = panel.app;
            panel.popUp("Pause Screen Capture Auto Update");
            StandInPanel.click(panel.bar(), "Settings...");
            SwingUtilities.invokeAndWait(() -> {
                ((JTextField) ((Container) StandInPanel.after("Auto-save folder")).getComponent(0)).setText(folder.toString());
                ((JSpinner) StandInPanel.after("Screen capture refresh rate (s)")).setValue(1);
                ((JSpinner) StandInPanel.after("Auto-save period (s)")).setValue(2);
                StandInPanel.find(JCheckBox.class, "Auto-save screen captures").setSelected(true);
                StandInPanel.find(JButton.class, "Ok").doClick();
            });
            panel.popUp("Start Screen Capture Auto Update");
            // a file still being written reads as no image, or fails to read
            BufferedImage[] image = new BufferedImage[1];
            assertTrue(StandInPanel.until(() -> {
                try {
                    File[] saved = folder.toFile().listFiles();
                    return saved.length > 0 && (image[0] = ImageIO.read(saved[0])) != null;
                } catch (IOException e) {
                    return false;
                }
            }, 6000));
            assertEquals(800, image[0].getWidth());
            // and the capture view shows the screen, decoded
            JLabel view = app.getController().getVGADispPane().getVGADispLabel();
            assertTrue(StandInPanel.until(() -> StandInPanel.onEdt(() -> view.getIcon() != null && view.getIcon().getIconWidth() == 800), 5000));
        }
    }
}
