package com.tortarix.vbu.mpeg.client.ui.html;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.MruCacheMap;

import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.event.HyperlinkListener;

/**
 * The simple presentation view wrapping an HTML renderer.
 */
class SimpleHtmlView implements Disposable, CachedContentSource
{
	/* ===============================================================
	 * Fields
	 * ===============================================================*/
	private final Map<DocumentKey, Document> documentCache;
	/**
	 * Assigned only by initialise. Every other method here needs initialise to have run first.
	 */
	protected HtmlRenderer renderer;
	/**
	 * Shared by all views and built once, by the first setTextInBackground, using that view's
	 * renderer.
	 */
	private static Document loadingDoc = null;

	/**
	 * The loader currently refreshing the text in the background.
	 */
	private TextRefresher textLoader;
	/**
	 * Held weakly, so the view does not keep its source alive. Once the source is collected,
	 * reload falls back to text and bodyClass.
	 */
	private WeakReference<ContentSource> contentSource;
	protected volatile String text;
	protected volatile String bodyClass;

	/* ===============================================================
	 * Constructors
	 * ===============================================================*/

	/**
	 * Construct a new view.
	 */
	public SimpleHtmlView()
	{
		super();

		/* Set the initial content */
		text = "";
		bodyClass = "simple";

		/* Initialise the caches */
		documentCache = new MruCacheMap<DocumentKey, Document>(4);
	}

	/* ===============================================================
	 * Disposable Operations
	 * ===============================================================*/

	public void dispose()
	{
		/* Abort the background loader */
		abortTextLoader();

		/* Remove all references and clear all data. */
		synchronized (this)
		{
			/* Clean the entire state of the component */
			if (contentSource != null) contentSource.clear();

			/* Remove the remaining data */
			renderer.dispose();

			/* Remove the main document */
			text = null;

			/* Clear all caches etc. */
			documentCache.clear();
		}
	}

	/* ===============================================================
	 * Property Operations
	 * ===============================================================*/

	public void setText(String newValue, String bodyClass)
	{
		/* Abort any active background load */
		abortTextLoader();

		/* Get the document to assign to the text panel */
		synchronized (this)
		{
			/* Update the fields */
			text = newValue;
			this.bodyClass = bodyClass;

			/* Get the document */
			DocumentKey key = new DocumentKey(text, bodyClass);
			// Documents are looked up by text and bodyClass, so showing identical text again
			// reuses the document already built.
			Document actual = documentCache.get(key);
			if (actual == null)
			{
				// Built with an empty base URL and not as a placeholder.
				actual = renderer.createDocument(text, "", bodyClass, false);
				documentCache.put(key, actual);
			}
			renderer.setDocument(actual);
		}
	}

	public void setTextInBackground(ContentSource newValue)
	{
		/* Abort any active background load */
		abortTextLoader();

		/* Get the document to assign to the text panel */
		synchronized (this)
		{
			/* Update the fields */
			contentSource = new WeakReference<ContentSource>(newValue);

			/* Check for a loading document */
			if (loadingDoc == null)
				loadingDoc = TextRefresher.constructLoadingDocument(renderer, TextRefresher.defaultLoadingSource);

			/* Set the text loader */
			textLoader = new TextRefresher(renderer, this, loadingDoc, false);
		}
	}

	/**
	 * Rebuilds from the content source if it is still reachable, otherwise from the last text and
	 * bodyClass.
	 */
	public void reload()
	{
		ContentSource currentSource = null;
		synchronized (this)
		{
			currentSource = contentSource != null ? contentSource.get() : null;
		}

		/* Check if we should reload from a provider */
		if (currentSource != null)
			setTextInBackground(currentSource);

		/* Reload from basic HTML */
		else
		{
			String currentText = null;
			String currentBody = null;
			synchronized (this)
			{
				currentText = text;
				currentBody = bodyClass;
			}
			setText(currentText, currentBody);
		}
	}

	/* ===============================================================
	 * Operations
	 * ===============================================================*/

	private void abortTextLoader()
	{
		/* Get a reference to the current loader */
		TextRefresher client = null;
		synchronized (this)
		{
			// The loader is taken under the lock but cancelled after the lock is released.
			client = textLoader;
			textLoader = null;
		}

		/* Cancel the loader */
		if (client != null) client.cancel();
	}

	/* ===============================================================
	 * Property Accessors
	 * ===============================================================*/

	public String getText()
	{
		return text;
	}

	public JComponent getViewComponent()
	{
		return renderer.getComponent();
	}

	/* ===============================================================
	 * Public Facade for HTML Renderer Methods.
	 * ===============================================================*/

	public void addHyperlinkListener(HyperlinkListener itemListener)
	{
		renderer.addHyperlinkListener(itemListener);
	}

	public void removeHyperlinkListener(HyperlinkListener itemListener)
	{
		renderer.removeHyperlinkListener(itemListener);
	}

	public void addDocumentChangedListener(HtmlRenderer.DocumentChangedListener listener)
	{
		renderer.addDocumentChangedListener(listener);
	}

	public void removeDocumentChangedListener(HtmlRenderer.DocumentChangedListener listener)
	{
		renderer.removeDocumentChangedListener(listener);
	}

	/**
	 * panel is not used. The renderer comes from whatever factory is current at this call.
	 */
	public synchronized void initialise(SimpleHtmlPanel panel)
	{
		renderer = HtmlRendererFactory.newRenderer();
	}

	/**
	 * Key for documentCache. Keys with equal text and bodyClass, nulls included, are equal and
	 * have equal hash codes.
	 */
	private static class DocumentKey
	{
		/* Tracked fields */
		private final String text;
		private final String bodyClass;

		DocumentKey(String text, String bodyClass)
		{
			this.text = text;
			this.bodyClass = bodyClass;
		}

		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + (bodyClass == null ? 0 : bodyClass.hashCode());
			result = prime * result + (text == null ? 0 : text.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (this == obj) return true;
			if (obj == null) return false;
			if (getClass() != obj.getClass()) return false;
			final DocumentKey other = (DocumentKey) obj;
			if (bodyClass == null)
			{
				if (other.bodyClass != null) return false;
			}
			else if (!bodyClass.equals(other.bodyClass)) return false;
			if (text == null)
			{
				if (other.text != null) return false;
			}
			else if (!text.equals(other.text)) return false;
			return true;
		}
	}

	@Override
	public synchronized boolean replaceCache(String newValue)
	{
		// Returns false and keeps text when the value is unchanged. A null current text always
		// counts as a change. Neither the renderer nor documentCache is touched here.
		if (text != null && text.equals(newValue)) return false;
		text = newValue;
		return true;
	}

	@Override
	public void getContent(StringWriter toWriteTo) throws InterruptedException
	{
		ContentSource currentSourceTmp = null;

		/* Obtain a reference to the current source */
		synchronized (this)
		{
			// Writes nothing when no source is set or the source has been collected.
			currentSourceTmp = contentSource != null ? contentSource.get() : null;
		}

		/* Generate the content */
		if (currentSourceTmp != null) currentSourceTmp.getContent(toWriteTo);
	}

	@Override
	public String getTitle()
	{
		ContentSource currentSourceTmp = null;

		/* Obtain a reference to the current source */
		synchronized (this)
		{
			// Gives an empty title when no source is reachable.
			currentSourceTmp = contentSource != null ? contentSource.get() : null;
		}

		/* Return the content */
		return currentSourceTmp != null ? currentSourceTmp.getTitle() : "";
	}

	@Override
	public String getBodyClass()
	{
		ContentSource currentSourceTmp = null;
		/* Obtain a reference to the current source */
		synchronized (this)
		{
			// Falls back to the body class last given to setText when no source is reachable.
			currentSourceTmp = contentSource != null ? contentSource.get() : null;
		}

		/* Return the content */
		return currentSourceTmp != null ? currentSourceTmp.getBodyClass() : bodyClass;
	}
}
