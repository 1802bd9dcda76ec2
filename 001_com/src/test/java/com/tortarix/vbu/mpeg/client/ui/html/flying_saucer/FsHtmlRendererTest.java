package com.tortarix.vbu.mpeg.client.ui.html.flying_saucer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRenderer;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.local.Cache;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xhtmlrenderer.extend.ReplacedElement;
import org.xhtmlrenderer.render.BlockBox;
import org.xhtmlrenderer.render.Box;
import org.xhtmlrenderer.render.InlineLayoutBox;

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

    @Test
    void laysOutASummaryImageThroughTheUserAgent(@TempDir Path home) throws Exception {
        String oldHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        try {
            Images.construct();
            FsHtmlRendererFactory factory = new FsHtmlRendererFactory(new Cache("fstest", "1"), new ThemeManager());
            HtmlRenderer renderer = factory.constructRenderer();
            FsXhtmlPanel panel = (FsXhtmlPanel) renderer.getComponent();
            ReplacedElement[] image = new ReplacedElement[1];
            SwingUtilities.invokeAndWait(() -> {
                panel.setSize(500, 100);
                renderer.setDocument(renderer.createDocument("<p><img src=\""
                        + HtmlUtils.getResourcePath("images/link.png") + "\"></img></p>", "t", null, false));
                panel.doDocumentLayout(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics());
                image[0] = findImage(panel.getRootBox());
            });
            renderer.dispose();
            assertEquals(Images.loadImage("link.png").getWidth(null), image[0].getIntrinsicWidth());
        } finally {
            System.setProperty("user.home", oldHome);
        }
    }

    private static ReplacedElement findImage(Object box) {
        if (box instanceof BlockBox && ((BlockBox) box).getReplacedElement() != null) {
            return ((BlockBox) box).getReplacedElement();
        }
        List<Object> children = new ArrayList<Object>();
        if (box instanceof InlineLayoutBox) children.addAll(((InlineLayoutBox) box).getInlineChildren());
        if (box instanceof Box) children.addAll(((Box) box).getChildren());
        for (Object child : children) {
            ReplacedElement found = findImage(child);
            if (found != null) return found;
        }
        return null;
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
