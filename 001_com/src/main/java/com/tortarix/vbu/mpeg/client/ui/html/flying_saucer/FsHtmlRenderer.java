/*
 * Shows FsHtmlDocument pages in a FlyingSaucer panel and relays document changes to listeners.
 * Documents are built here with a shared translator that rewrites resource references, then handed
 * to the panel on the Swing event thread. They are laid out again when the creating factory calls
 * reloadDocument after a resource change. The renderer registers with its factory on construction,
 * unregisters in dispose(), and holds the factory only weakly.
 */
package com.tortarix.vbu.mpeg.client.ui.html.flying_saucer;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.client.ui.html.Document;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRenderer;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

import java.lang.ref.WeakReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkListener;

import org.xhtmlrenderer.context.StyleReference;
import org.xhtmlrenderer.extend.UserAgentCallback;

/**
 * HtmlRenderer implementation that receives HTML documents from {@code Document} objects,
 * and renders them using the FlyingSaucer library.
 *
 */
public class FsHtmlRenderer implements HtmlRenderer {
    
    private static final HtmlUtils.ResourceTranslator fsResourceTranslator = new FsResourceTranslator();
    
    private final FsXhtmlPanel panel;
    
    /**
     * The reference is weak so a renderer never keeps its factory reachable; dispose() skips
     * unregistering if the factory is gone.
     */
    private final WeakReference<FsHtmlRendererFactory> creatorRef;
    
    private final SimpleListenerSupport<DocumentChangedListener> listeners = new SimpleListenerSupport<DocumentChangedListener>();
    
    /** Current document being presented in the panel */
    private Document currentDoc;
    
    /** Base URL of the resource cache */
    private String baseUrl;
    
    /**
     * Static, so one empty document is shared by every renderer; it is created lazily on first
     * request.
     */
    private static Document emptyDoc;
    
    private static class DocumentSetter implements Runnable {
        
        private final FsXhtmlPanel panel;
        
        private final FsHtmlDocument doc;
        
        public DocumentSetter( FsXhtmlPanel panel, FsHtmlDocument doc ) {
            this.panel = panel;
            this.doc = doc;
        }
        
        @Override
        public void run() {
            panel.setDocument( doc );
        }
        
        public static void setDocumentInEventThread( FsXhtmlPanel panel, FsHtmlDocument doc ) {
            Runnable r = new DocumentSetter(panel, doc);
            // On the event thread this runs immediately. From other threads, such as a refresh
            // worker, it is queued, so the panel may change after setDocument() returns.
            if (SwingUtilities.isEventDispatchThread()) {
                r.run();
            } else {
                SwingUtilities.invokeLater(r);                
            }
        }
    }
    
    /**
     * Construct a FlyingSaucer renderer.
     * Should be instantiated via the FsHtmlRendererFactory.
     * @param baseUrl URL of the local resource cache
     */
    public FsHtmlRenderer(String baseUrl, UserAgentCallback userAgent, FsHtmlRendererFactory creator) {
        this.creatorRef = new WeakReference<FsHtmlRendererFactory>(creator);
        this.baseUrl = baseUrl;
        panel = new FsXhtmlPanel( userAgent );
        // Each renderer gets its own style reference bound to the user agent, plus the factory's
        // line breaking strategy.
        panel.getSharedContext().setCss( new StyleReference( userAgent ) );
        panel.getSharedContext().setLineBreakingStrategy( creator.lineBreakingStrategy );
        // Lets code that holds only the Swing component find its renderer; dispose() clears the
        // property.
        panel.putClientProperty("htmlRenderer.ref", this);
        creator.rendererConstructed(this);
    }
    
    @Override
    public JComponent getComponent() {
        return panel;
    }

    @Override
    public Document createDocument(String content, String title, String bodyClass, boolean isLoadingPlaceholder) {
        return new FsHtmlDocument(content, title, bodyClass, baseUrl, fsResourceTranslator, isLoadingPlaceholder);
    }

    @Override
    public Document getDocument() {
        return currentDoc;
    }

    @Override
    public Document getEmptyDocument() {
        if (emptyDoc==null) {
            emptyDoc = createDocument("", "",null,false);
        }
        return emptyDoc;
    }

    @Override
    public void setDocument(Document doc) {
        // Setting the same instance again does nothing, and listeners are not notified.
        if (doc==currentDoc) {
            return;
        }
        // This check also rejects null unless the current document is already null.
        if (!(doc instanceof FsHtmlDocument)) {
            throw new IllegalArgumentException("document must have been created by an FsHtmlRenderer");
        }
        // currentDoc changes at once, so getDocument() can report the new document before the
        // panel shows it.
        this.currentDoc = doc;
        FsHtmlRenderer.DocumentSetter.setDocumentInEventThread(panel, (FsHtmlDocument)doc);
        for (DocumentChangedListener listener : listeners.getListenerCollection()) {
            // A failing listener is logged and the remaining listeners are still notified.
            try {
                listener.documentChanged(this, doc);
            } catch (Exception e) {
                Logger.getLogger("global").log(Level.WARNING, "Exception while notifying document changed listener - continuing to next listener", e);
            }
        }
    }

    /**
     * Called when a stylesheet or other "resource" is changed.
     */
    public void reloadDocument() {
        // Cached stylesheets are flushed before reloading, or the panel would lay out again with
        // the old CSS.
        panel.getSharedContext().getCss().flushAllStyleSheets();
        if (currentDoc!=null) {
            // The already parsed DOM is reused, so the markup is not parsed again.
            panel.reloadDocument( ((FsHtmlDocument)currentDoc).getDocument() );
        }
    }

    @Override
    public void dispose() {
        FsHtmlRendererFactory factory = creatorRef.get();
        if (factory!=null) {
            // The renderer leaves the factory's set before the panel is disposed, so a later
            // resource change does not reload a disposed panel.
            factory.rendererDisposed(this);
        }
        panel.putClientProperty("htmlRenderer.ref", null);
        panel.dispose();
        listeners.dispose();
    }
    
    @Override
    public void addHyperlinkListener(HyperlinkListener listener) {
        panel.addHyperlinkListener(listener);
    }

    @Override
    public void removeHyperlinkListener(HyperlinkListener listener) {
        panel.removeHyperlinkListener(listener);
    }
    
    @Override
    public void activateHyperlink(final String href) {
        // The lookup happens on the event thread; if the panel's link listener reference is empty,
        // the click does nothing.
        SwingUtilities.invokeLater(new Runnable() {      
            @Override
            public void run() {
                FsXhtmlPanel.CallbackLinkListener listener = panel.linkListenerRef.get();
                if (listener!=null) {
                    listener.linkClicked(panel, href);
                }
            }
        });
    }

    @Override
    public void addDocumentChangedListener(DocumentChangedListener listener) {
        listeners.addListener(listener);
    }

    @Override
    public void removeDocumentChangedListener(DocumentChangedListener listener) {
        listeners.removeListener(listener);
    }

}
