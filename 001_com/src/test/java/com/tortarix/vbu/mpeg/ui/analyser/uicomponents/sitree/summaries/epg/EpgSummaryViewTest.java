/*
 * Builds three EPG summary views on a session proxy whose every method returns null. It collects
 * each view's event and channel renderers, plus any renderer made through DvbTsEpgView's
 * constructEpgView hook, and disposes every view. Once all are disposed, a counting ChangeListener
 * goes on each renderer, and a change of the _STREAM_CONTENT font multiplier must reach none of
 * them.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRendererFactory;
import com.tortarix.vbu.mpeg.client.ui.html.flying_saucer.FsHtmlRendererFactory;
import com.tortarix.vbu.mpeg.local.Cache;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DefaultGridItemRenderer;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EpgSummaryViewTest {

    /** The renderers of a released EPG view, and the one it replaced, no longer follow the font. */
    @Test
    void releasedViewsRenderersStopFollowingTheFont(@TempDir Path home) throws Exception {
        // Points user.home at the temporary directory, so whatever the panes load into the home
        // stays out of the real one.
        System.setProperty("user.home", home.toString());
        HtmlRendererFactory.setInstance(new FsHtmlRendererFactory(new Cache("fstest", "1"), new ThemeManager()));
        // A proxy that answers null to every call is enough to construct the views here.
        MpegSession session = (MpegSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { MpegSession.class }, (proxy, method, args) -> null);
        List<Object> renderers = new ArrayList<Object>();
        EpgSummaryView[] views = { new DvbTsEpgView(session) {
            protected EpgView constructEpgView() {
                EpgView view = super.constructEpgView();
                // Records the renderer of every EpgView this view constructs, including one later
                // replaced, so it is checked after dispose too.
                renderers.add(view.getEventRenderer());
                return view;
            }
        }, new XsiNonNvodServiceEpgView(session), new AtscSourceEpg(session) };
        int[] changes = new int[1];
        ChangeListener counter = e -> changes[0]++;
        for (EpgSummaryView view : views) {
            // Read before dispose, so the list holds the renderers the view had while it was live.
            renderers.add(view.epg.getEventRenderer());
            renderers.add(view.epg.getChannelRenderer());
            view.dispose();
        }
        // Listeners go on only after every dispose, so any counted change comes from the font
        // change below and not from dispose itself.
        for (Object renderer : renderers)
            ((DefaultGridItemRenderer) renderer).addChangeListener(counter);

        UIConstants.FontRemap font = UIConstants.getInstance().getFontRemap("_STREAM_CONTENT");
        double size = font.getSizeMultiplier();
        // Doubling and then restoring the multiplier fires changes while leaving the font as it
        // was; a renderer still listening counts at least one.
        font.setSizeMultiplier(size * 2);
        font.setSizeMultiplier(size);
        SwingUtilities.invokeAndWait(() -> { }); // lets the summary panes finish loading into the home
        assertEquals(0, changes[0], "font changes still reach the released renderers");
    }
}
