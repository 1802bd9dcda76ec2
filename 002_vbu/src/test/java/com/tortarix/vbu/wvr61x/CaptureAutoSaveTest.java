package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.image.BufferedImage;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Path;
import java.util.List;
import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.instrument.InstrumentStandIn;

class CaptureAutoSaveTest {
    @TempDir
    Path folder;

    /**
     * Options > Settings turns auto-save on, the capture view's pop-up menu starts the auto update:
     * the screen the instrument serves is fetched, shown and saved in the folder. The panel fetches from
     * port 80 of its host, so an HTTP proxy leads it to the stand-in's free port.
     */
    @Test
    void autoSaveWritesTheCapturedScreen() throws Exception {
        InstrumentStandIn instrument = new InstrumentStandIn(InstrumentStandIn.DEFAULT_TCP_PORT, 0);
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", instrument.getHttpPort())));
            }
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try (StandInPanel panel = new StandInPanel(instrument)) {
            App app = panel.app;
            popUp(app, "Pause Screen Capture Auto Update");
            StandInPanel.click(panel.bar(), "Settings...");
            SwingUtilities.invokeAndWait(() -> {
                ((JTextField) ((Container) StandInPanel.after("Auto-save folder")).getComponent(0)).setText(folder.toString());
                ((JSpinner) StandInPanel.after("Screen capture refresh rate (s)")).setValue(1);
                ((JSpinner) StandInPanel.after("Auto-save period (s)")).setValue(2);
                StandInPanel.find(JCheckBox.class, "Auto-save screen captures").setSelected(true);
                StandInPanel.find(JButton.class, "Ok").doClick();
            });
            popUp(app, "Start Screen Capture Auto Update");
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
        } finally {
            ProxySelector.setDefault(old);
        }
    }

    /** Chooses the item of the capture view's pop-up menu, opened by a right click, if it is enabled. */
    private static void popUp(App app, String item) throws Exception {
        JLabel view = app.getController().getVGADispPane().getVGADispLabel();
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
            SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new MouseEvent(view, id,
                    System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
        }
        SwingUtilities.invokeAndWait(() -> {
            JMenuItem menuItem = StandInPanel.find(JMenuItem.class, item);
            if (menuItem.isEnabled()) menuItem.doClick();
            else menuItem.getParent().setVisible(false);
        });
    }
}
