/*
 * Builds a FlexVuHostPanel for the bottom-right area with the HTML renderer installed, lays out
 * its help off screen and checks that the first image in it is as wide as that area's button icon.
 * user.home points at a temporary folder for the run and is restored afterwards.
 */
package com.tortarix.vbu.mpeg.client.ui.floating;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegApp;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRendererFactory;
import com.tortarix.vbu.mpeg.client.ui.html.flying_saucer.FsHtmlRendererFactory;
import com.tortarix.vbu.mpeg.client.ui.html.flying_saucer.FsHtmlRendererTest;
import com.tortarix.vbu.mpeg.client.ui.html.flying_saucer.FsXhtmlPanel;
import com.tortarix.vbu.mpeg.local.Cache;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xhtmlrenderer.extend.ReplacedElement;

/** An empty side-view area's help shows the picture of the button that sends a view there. */
class FlexVuHostPanelTest {
    @Test
    void theHelpShowsTheButtonsPicture(@TempDir Path home) throws Exception {
        String oldHome = System.getProperty("user.home");
        // Whatever the setup below stores under user.home lands in the test's own folder; the old
        // value goes back in finally.
        System.setProperty("user.home", home.toString());
        try {
            // Strings, images, themes and the HTML renderer factory are all installed before the
            // panel is built, since its help panel is an FsXhtmlPanel.
            UiString.setStringProvider(new MpegApp.MpegAppStrings());
            Images.construct();
            ThemeManager themes = new ThemeManager();
            HtmlRendererFactory.setInstance(new FsHtmlRendererFactory(new Cache("fstest", "1"), themes));
            ReplacedElement[] image = new ReplacedElement[1];
            SwingUtilities.invokeAndWait(() -> {
                // The help is the panel's first child; giving it a size and laying it out on a 1x1
                // image's graphics builds its box tree without showing a window.
                FsXhtmlPanel help = (FsXhtmlPanel) new FlexVuHostPanel(null, themes, null, FlexVu.BottomRight).getComponent(0);
                help.setSize(500, 100);
                help.doDocumentLayout(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics());
                image[0] = FsHtmlRendererTest.findImage(help.getRootBox());
            });
            // The expected width comes from loading the icon file directly; -1 stands for no image
            // found, so a missing image fails the assertion.
            assertEquals(Images.loadImage(FlexVu.BottomRight.getImage().getIconName()).getWidth(null),
                    image[0] != null ? image[0].getIntrinsicWidth() : -1);
        } finally {
            System.setProperty("user.home", oldHome);
        }
    }
}
