package com.tortarix.vbu.mpeg.client.ui.html.flying_saucer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRenderer;
import com.tortarix.vbu.mpeg.local.Cache;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FsHtmlRendererTest {

    @Test
    void laysOutAPageAndBreaksAfterPunctuation(@TempDir Path home) throws Exception {
        String oldHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        try {
            FsHtmlRendererFactory factory = new FsHtmlRendererFactory(new Cache("fstest", "1"), new ThemeManager());
            int oneLine = layOut(factory, 2000);
            assertTrue(oneLine > 0);
            // Flying Saucer's own breaking finds no break in this text; BreakFinderImpl breaks
            // after each underscore.
            assertTrue(layOut(factory, 90) > oneLine);
        } finally {
            System.setProperty("user.home", oldHome);
        }
    }

    private static int layOut(FsHtmlRendererFactory factory, int width) throws Exception {
        HtmlRenderer renderer = factory.constructRenderer();
        FsXhtmlPanel panel = (FsXhtmlPanel) renderer.getComponent();
        int[] height = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            panel.setSize(width, 100);
            renderer.setDocument(renderer.createDocument("<p>alpha_beta_gamma_delta</p>", "t", null, false));
            panel.doDocumentLayout(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics());
            height[0] = panel.getPreferredSize().height;
        });
        renderer.dispose();
        return height[0];
    }
}
