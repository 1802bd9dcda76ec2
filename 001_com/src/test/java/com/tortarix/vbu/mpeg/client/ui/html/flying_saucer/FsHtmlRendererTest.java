/*
 * Lays out small XHTML documents off screen with renderers from FsHtmlRendererFactory and inspects
 * the box tree they build. One test checks where text breaks at a wide and a narrow page width;
 * the other checks that an image given by resource path is laid out at its file's width. The
 * findImage and texts walkers descend through both the inline children of InlineLayoutBox and the
 * children of each Box; findImage is public so other tests can use it on their own panels. Each
 * test points user.home at a temporary folder and restores it in finally.
 */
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
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xhtmlrenderer.extend.ReplacedElement;
import org.xhtmlrenderer.render.BlockBox;
import org.xhtmlrenderer.render.Box;
import org.xhtmlrenderer.render.InlineLayoutBox;
import org.xhtmlrenderer.render.InlineText;

public class FsHtmlRendererTest {

    @Test
    void laysOutAPageAndBreaksAfterPunctuation(@TempDir Path home) throws Exception {
        String oldHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        try {
            FsHtmlRendererFactory factory = new FsHtmlRendererFactory(new Cache("fstest", "1"), new ThemeManager());
            // At 2000 pixels the whole text fits on one line, so it comes back as a single piece.
            assertEquals(Arrays.asList("alpha_beta_gamma_delta"), layOut(factory, 2000));
            // Flying Saucer's own breaking finds no break in this text; BreakFinderImpl breaks
            // after each underscore, so a narrow page lays it out in pieces that end there.
            List<String> narrow = layOut(factory, 90);
            // The message lists the pieces, so a failure shows where the text was cut.
            assertTrue(narrow.size() > 1 && narrow.get(0).endsWith("_"), narrow.toString());
        } finally {
            System.setProperty("user.home", oldHome);
        }
    }

    @Test
    void laysOutASummaryImageThroughTheUserAgent(@TempDir Path home) throws Exception {
        String oldHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        try {
            // Images are set up before the renderer is made, and the expected width below is read
            // through Images too.
            Images.construct();
            FsHtmlRendererFactory factory = new FsHtmlRendererFactory(new Cache("fstest", "1"), new ThemeManager());
            HtmlRenderer renderer = factory.constructRenderer();
            FsXhtmlPanel panel = (FsXhtmlPanel) renderer.getComponent();
            ReplacedElement[] image = new ReplacedElement[1];
            SwingUtilities.invokeAndWait(() -> {
                // Size, document and layout all happen on the event thread; layout uses a 1x1
                // image's graphics in place of a screen.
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

    /** The first image laid out under the box, or null. */
    public static ReplacedElement findImage(Object box) {
        // A block box holding a replaced element, such as a laid-out img, is the answer, and its
        // own children are not searched.
        if (box instanceof BlockBox && ((BlockBox) box).getReplacedElement() != null) {
            return ((BlockBox) box).getReplacedElement();
        }
        // Children come from both lists, inline ones first; a box of both kinds gives both, and
        // the search is depth first, so the first image in that order wins.
        List<Object> children = new ArrayList<Object>();
        if (box instanceof InlineLayoutBox) children.addAll(((InlineLayoutBox) box).getInlineChildren());
        if (box instanceof Box) children.addAll(((Box) box).getChildren());
        for (Object child : children) {
            ReplacedElement found = findImage(child);
            if (found != null) return found;
        }
        return null;
    }

    /** The pieces of text laid out, in order. */
    private static void texts(Object box, List<String> pieces) {
        // Text pieces are added in tree order; a box of several kinds is searched through each
        // matching branch.
        if (box instanceof InlineText) pieces.add(((InlineText) box).getSubstring());
        if (box instanceof InlineLayoutBox) for (Object child : ((InlineLayoutBox) box).getInlineChildren()) texts(child, pieces);
        if (box instanceof Box) for (Object child : ((Box) box).getChildren()) texts(child, pieces);
    }

    /**
     * Each call builds and disposes its own renderer, so the two widths in the first test don't
     * share a layout.
     */
    private static List<String> layOut(FsHtmlRendererFactory factory, int width) throws Exception {
        HtmlRenderer renderer = factory.constructRenderer();
        FsXhtmlPanel panel = (FsXhtmlPanel) renderer.getComponent();
        List<String> pieces = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            panel.setSize(width, 100);
            // The text has no spaces, so the underscores are its only break points when the page
            // is narrow.
            renderer.setDocument(renderer.createDocument("<p>alpha_beta_gamma_delta</p>", "t", null, false));
            panel.doDocumentLayout(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics());
            texts(panel.getRootBox(), pieces);
        });
        renderer.dispose();
        return pieces;
    }
}
