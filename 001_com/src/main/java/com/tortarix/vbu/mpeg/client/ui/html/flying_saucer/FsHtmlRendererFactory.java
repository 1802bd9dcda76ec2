/*
 * Builds FlyingSaucer-based renderers that share one local resource manager, user agent, cache
 * base URL and line breaking strategy. The factory registers the theme stylesheet as a custom
 * resource and listens for resource changes. On a change it reloads every renderer it has built
 * that has not yet been disposed. Renderers add and remove themselves through rendererConstructed
 * and rendererDisposed.
 */
package com.tortarix.vbu.mpeg.client.ui.html.flying_saucer;

import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.html.CustomResource;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRenderer;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRendererFactory;
import com.tortarix.vbu.mpeg.client.ui.html.LocalResourceManager;
import com.tortarix.vbu.mpeg.client.ui.html.ThemeCss;
import com.tortarix.vbu.mpeg.local.Cache;

import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.xhtmlrenderer.css.style.CalculatedStyle;
import org.xhtmlrenderer.extend.UserAgentCallback;
import org.xhtmlrenderer.layout.breaker.BreakPoint;
import org.xhtmlrenderer.layout.breaker.BreakPointsProvider;
import org.xhtmlrenderer.layout.breaker.LineBreakingStrategy;
import org.xhtmlrenderer.simple.FSScrollPane;

/**
 * Creates {@code HtmlRenderer} objects based on the FlyingSaucer HTML renderer. 
 *
 */
public class FsHtmlRendererFactory extends HtmlRendererFactory implements CustomResource.ChangeListener {
    
    static {
        // Loads fs.conf from beside this class and copies its entries into the system properties
        // once, when the class loads and before any renderer exists. An IOException leaves the
        // system properties as they were, since the copy runs only after a successful load.
        try {
            Properties props = new Properties();
            props.load(FsHtmlRendererFactory.class.getResourceAsStream("fs.conf"));
            System.getProperties().putAll(props);
        } catch (IOException e) {
        }
    }
    
    private final LocalResourceManager localResources;
    
    private final UserAgentCallback userAgent;
    
    /** Installed on the shared context of every renderer this factory builds. */
    final LineBreakingStrategy lineBreakingStrategy;
    
    private final String baseUrl;
    
    /**
     * Holds renderers built and not yet disposed; it is a plain HashSet changed from renderer
     * constructors and dispose().
     */
    private final Set<FsHtmlRenderer> activeRenderers = new HashSet<FsHtmlRenderer>();
    
    /**
     * Create a factory, using specific resource caches.
     * @param httpCache the cache backing the local resources
     * @param themeManager the theme manager providing the theme stylesheet
     */
    public FsHtmlRendererFactory(Cache httpCache, ThemeManager themeManager) {
        // Order matters: the user agent needs the resource manager.
        this.localResources = new LocalResourceManager(httpCache);
        this.userAgent = new TekUserAgentCallback(localResources);
        // The external form of the cache URL is passed to every renderer as its base URL.
        this.baseUrl = localResources.getCacheBaseUrl().toExternalForm();
        // The theme stylesheet joins the local resources under the name stylesheet/theme.css.
        localResources.addCustomResource(new ThemeCss(themeManager));
        localResources.addResourceChangeListener(this);
        // Each finder uses the default locale and ignores the language and the style.
        this.lineBreakingStrategy = new LineBreakingStrategy() {
            @Override
            public BreakPointsProvider getBreakPointsProvider(String text, String lang, CalculatedStyle style) {
                final BreakFinderImpl finder = new BreakFinderImpl(text, Locale.getDefault());
                // first() always returns offset 0, so the provider's first next() yields the first
                // break after the start of the text.
                finder.first();
                return new BreakPointsProvider() {
                    @Override
                    public BreakPoint next() {
                        int next = finder.next();
                        // A -1 from the finder means no more breaks and is mapped to
                        // FlyingSaucer's done point.
                        return next == -1 ? BreakPoint.getDonePoint() : new BreakPoint(next);
                    }
                };
            }
        };
    }

    
    @Override
    public HtmlRenderer constructRenderer() {
        return new FsHtmlRenderer( baseUrl, userAgent, this );
    }
    
    @Override
    protected JScrollPane constructScrollPane(HtmlRenderer renderer) {
        JComponent c = renderer.getComponent();
        if (c instanceof JPanel) {
            // FSScrollPane is used only when the component is a JPanel; otherwise the base class
            // builds the scroll pane.
            return new FSScrollPane((JPanel)c);
        } else {
            return super.constructScrollPane(renderer);
        }
    }

    
    @Override
    public void resourceChanged(CustomResource resource) {
        // Each active renderer flushes its stylesheets and lays out its current document again.
        for (FsHtmlRenderer r : activeRenderers) {
            r.reloadDocument();            
        }
    }
    
    void rendererConstructed(FsHtmlRenderer renderer) {
        activeRenderers.add(renderer);
    }
    
    void rendererDisposed(FsHtmlRenderer renderer) {
        activeRenderers.remove(renderer);
    }

}
