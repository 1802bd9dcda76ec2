/*
 * Shows an XHTML document in a Swing panel using Flying Saucer. Link clicks go to registered
 * HyperlinkListener objects, and fonts and images are resolved through the panel's own hooks. The
 * constructor wires three mouse tracking listeners, a font resolver and an image loader into the
 * shared rendering context, and setDocument then swaps the displayed document in. Fonts named in
 * the document can be remapped through UIConstants, and a change to any remap already used makes
 * the panel drop its font cache and lay out again. dispose unhooks those remap listeners and
 * clears the hover and cursor listeners.
 */
package com.tortarix.vbu.mpeg.client.ui.html.flying_saucer;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.xhtmlrenderer.context.AWTFontResolver;
import org.xhtmlrenderer.css.value.FontSpecification;
import org.xhtmlrenderer.extend.NamespaceHandler;
import org.xhtmlrenderer.extend.UserAgentCallback;
import org.xhtmlrenderer.layout.SharedContext;
import org.xhtmlrenderer.render.FSFont;
import org.xhtmlrenderer.resource.ImageResource;
import org.xhtmlrenderer.simple.extend.XhtmlNamespaceHandler;
import org.xhtmlrenderer.swing.BasicPanel;
import org.xhtmlrenderer.swing.CursorListener;
import org.xhtmlrenderer.swing.FSMouseListener;
import org.xhtmlrenderer.swing.HoverListener;
import org.xhtmlrenderer.swing.ImageResourceLoader;
import org.xhtmlrenderer.swing.LinkListener;
import org.xhtmlrenderer.swing.SwingReplacedElementFactory;

public class FsXhtmlPanel extends BasicPanel implements Disposable {

	private final SimpleListenerSupport<HyperlinkListener> listeners =
		new SimpleListenerSupport<HyperlinkListener>();
	/**
	 * Held weakly, so this field alone does not keep the link listener alive; setDocument skips
	 * the reset once it has been collected.
	 */
	final WeakReference<CallbackLinkListener> linkListenerRef;
	private final NamespaceHandler nsh = new XhtmlNamespaceHandler();
	private UICFontResolver fontResolver;
	private FSMouseListener hoverListener;
	private FSMouseListener cursorListener;

	public FsXhtmlPanel(UserAgentCallback uac) {
		super( uac );

		this.fontResolver = new UICFontResolver();
		this.hoverListener = new HoverListener();
		this.cursorListener = new CursorListener();

		CallbackLinkListener clk = new CallbackLinkListener();
		addMouseTrackingListener( clk );
		linkListenerRef = new WeakReference<CallbackLinkListener>( clk );
		addMouseTrackingListener( this.hoverListener );
		addMouseTrackingListener( this.cursorListener );
		// Every font the layout asks for now passes through UICFontResolver.resolveFont instead of
		// the renderer's default lookup.
		sharedContext.setFontResolver( fontResolver );
		// Images are loaded by the user agent, which knows the "resource:" paths; one it cannot
		// load shows as Flying Saucer's blank image.
		sharedContext.setReplacedElementFactory( new SwingReplacedElementFactory( ImageResourceLoader.NO_OP_REPAINT_LISTENER, new ImageResourceLoader() {
			@Override
			public ImageResource get(String uri, int width, int height) {
				// The requested width and height are ignored here; only the URI reaches the user
				// agent.
				ImageResource ir = uac.getImageResource( uri );
				return ir.getImage() != null ? ir : createImageResource( uri, null );
			}
		} ) );

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent e) {
				// Null once dispose has run, so the pointer leaving a disposed panel does nothing
				// here.
				if ( hoverListener != null ) {
					// A null box reports the pointer as over nothing, so hover state left from the
					// last box under the pointer can be cleared as it leaves the panel.
					hoverListener.onMouseOver(FsXhtmlPanel.this, null);
				}
			}
		});
	}

	/**
	 * Override to mark a relayout as needed.
	 */
	@Override
	public void setBounds(int x, int y, int w, int h) {
		// Only a real size change marks a relayout as needed, so a move that keeps the same width
		// and height does not force one.
		if ( w != getWidth() || h != getHeight() ) {
			setNeedRelayout(true);
		}
		super.setBounds(x, y, w, h);
	}

	/**
	 * Set the FsHtmlDocument to display in this {@link JComponent}.
	 * 
	 * @param doc
	 */
	public void setDocument(FsHtmlDocument doc) {
		// The DOM and base URL from the wrapper go to the renderer together with the one XHTML
		// namespace handler shared by every document this panel shows.
		super.setDocument(doc.getDocument(), doc.getBaseUrl(), nsh);

		// The link listener is reset for the new document only while it has not been collected.
		final CallbackLinkListener linkListener = linkListenerRef.get();
		if (linkListener != null) {
			linkListener.reset();
		}
	}
	
	/**
	 * Adds a {@link HyperlinkListener} to listen for when the document in this
	 * {@link JComponent} hits a link.
	 * 
	 * @param listener
	 */
	public void addHyperlinkListener(HyperlinkListener listener) {
		listeners.addListener(listener);
	}

	/**
	 * Removes the {@link HyperlinkListener} registered with this
	 * {@link JComponent}.
	 * 
	 * @param listener
	 */
	public void removeHyperlinkListener(HyperlinkListener listener) {
		listeners.removeListener(listener);
	}

	@Override
	public void dispose() {
		// Removes the remap listeners the resolver registered with UIConstants, so later remap
		// changes no longer relayout this panel.
		fontResolver.dispose();
		hoverListener = null;
		cursorListener = null;
	}
	
	class CallbackLinkListener extends LinkListener {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void linkClicked(BasicPanel panel, String uri) {
			URL url = null;
			try {
				// A URI that does not parse as an absolute URL, such as a relative "page2.html",
				// leaves url null; listeners still get the event, with the raw text only in its
				// description.
				url = new URL(uri);
			} catch (MalformedURLException e) {
				// Ignore.
			}
			HyperlinkEvent event = new HyperlinkEvent(FsXhtmlPanel.this,
					HyperlinkEvent.EventType.ACTIVATED, url, uri);
			// Each registered listener receives the same event object.
			for (HyperlinkListener listener : listeners.getListenerCollection()) {
				listener.hyperlinkUpdate(event);
			}
		}
	}
	
	/**
	 * Swaps document font families for the replacements UIConstants defines, and redraws the panel
	 * whenever one of those replacements changes.
	 */
	public class UICFontResolver extends AWTFontResolver implements Disposable, PropertyChangeListener {

		/**
		 * Families this resolver is registered for as a change listener; the set keeps each family
		 * from being registered twice and tells dispose what to unregister. It is guarded by this
		 * resolver's lock.
		 */
		private final Set<String> usedFonts = new HashSet<String>();

		@Override
		public FSFont resolveFont(SharedContext ctx, FontSpecification spec) {
			String[] families = spec.families;
			
			UIConstants uic = UIConstants.getInstance();
			// Families are tried in their declared order, and only the first one with a remap is
			// used; the break skips the rest.
			for (String family : families) {
				synchronized (this) {
					UIConstants.FontRemap fr = uic.getFontRemap(family);
					if (fr != null) {
						if (!usedFonts.contains(family)) {
							usedFonts.add(family);
							uic.addPropertyChangeListener(family, this);
						}
						// The spec is rewritten in place to a single family with a scaled size: a
						// 12-point request with a multiplier of 1.5 resolves as 18 points in the
						// new family.
						spec.families = new String[]{fr.getNewFontName()};
						spec.size = (float) (spec.size * fr.getSizeMultiplier());
						break;
					}
				}
			}
			

			// With no remap found, the spec reaches the AWT resolver unchanged.
			return super.resolveFont(ctx, spec);
		}


		@Override
		public void dispose() {
			UIConstants uic = UIConstants.getInstance();
				synchronized (this) {
					for (String font : usedFonts) {
						uic.removePropertyChangeListener(font, this);
					}
					usedFonts.clear();
				}
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Cached fonts were resolved under the old remap, so the cache is flushed before the
			// relayout and repaint pick up the new one.
			flushCache();
			relayout();
			repaint();
		}
	}
}
