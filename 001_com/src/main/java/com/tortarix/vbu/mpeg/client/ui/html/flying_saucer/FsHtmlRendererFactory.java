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

import org.xhtmlrenderer.context.StylesheetFactoryImpl;
import org.xhtmlrenderer.css.extend.StylesheetFactory;
import org.xhtmlrenderer.css.style.CalculatedStyle;
import org.xhtmlrenderer.extend.UserAgentCallback;
import org.xhtmlrenderer.layout.Breaker;
import org.xhtmlrenderer.layout.LayoutContext;
import org.xhtmlrenderer.simple.FSScrollPane;

/**
 * Creates {@code HtmlRenderer} objects based on the FlyingSaucer HTML renderer. 
 *
 */
public class FsHtmlRendererFactory extends HtmlRendererFactory implements CustomResource.ChangeListener {
    
    static {
        // Copies fs.conf from this class's package into the system properties once, when the class
        // loads. An IOException leaves the defaults in place.
        try {
            Properties props = new Properties();
            props.load(FsHtmlRendererFactory.class.getResourceAsStream("fs.conf"));
            System.getProperties().putAll(props);
        } catch (IOException e) {
        }
    }
    
    private final LocalResourceManager localResources;
    
    private final UserAgentCallback userAgent;
    
    private final StylesheetFactory stylesheetFactory;
    
    private final String baseUrl;
    
    private final Set<FsHtmlRenderer> activeRenderers = new HashSet<FsHtmlRenderer>();
    
    /**
     * Create a factory, using specific resource caches.
     * @param httpCache the cache backing the local resources
     * @param themeManager the theme manager providing the theme stylesheet
     */
    public FsHtmlRendererFactory(Cache httpCache, ThemeManager themeManager) {
        // Order matters: the user agent needs the resource manager, and the stylesheet factory
        // needs the user agent.
        this.localResources = new LocalResourceManager(httpCache);
        this.userAgent = new TekUserAgentCallback(localResources);
        this.stylesheetFactory = new StylesheetFactoryImpl(userAgent);
        this.baseUrl = localResources.getCacheBaseUrl().toExternalForm();
        localResources.addCustomResource(new ThemeCss(themeManager));
        localResources.addResourceChangeListener(this);
        // This is a static, JVM-wide FlyingSaucer setting. Each factory created replaces it for
        // every layout. Each finder uses the default locale and ignores the style.
        Breaker.breakFinderFactory = new Breaker.BreakFinderFactory() {
            @Override
            public Breaker.BreakFinder newBreakFinder(String text, LayoutContext c, CalculatedStyle style) {
                return new BreakFinderImpl(text, Locale.getDefault());
            }
        };
    }

    
    @Override
    public HtmlRenderer constructRenderer() {
        return new FsHtmlRenderer( baseUrl, userAgent, stylesheetFactory, this );
    }
    
    @Override
    protected JScrollPane constructScrollPane(HtmlRenderer renderer) {
        JComponent c = renderer.getComponent();
        // FSScrollPane needs a JPanel; any other component gets the default scroll pane.
        if (c instanceof JPanel) {
            return new FSScrollPane((JPanel)c);
        } else {
            return super.constructScrollPane(renderer);
        }
    }

    
    @Override
    public void resourceChanged(CustomResource resource) {
        // Cached stylesheets are flushed before reloading, or renderers would lay out again with
        // the old CSS.
        stylesheetFactory.flushCachedStylesheets();
        // Holds every renderer built by this factory and not yet disposed.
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
