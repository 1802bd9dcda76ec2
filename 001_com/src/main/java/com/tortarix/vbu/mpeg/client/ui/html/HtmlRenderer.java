package com.tortarix.vbu.mpeg.client.ui.html;

import com.tortarix.vbu.mpeg.Disposable;

import javax.swing.JComponent;
import javax.swing.event.HyperlinkListener;

/**
 * The simple HTML renderer abstraction.
 */
public interface HtmlRenderer extends Disposable
{
	/**
	 * The key whose value refers to the renderer instance itself.
	 */
	public static final String HTML_RENDERER_REF = "htmlRenderer.ref";

	/**
	 * Obtains an empty document for use with this renderer.
	 * 
	 * @return an empty document
	 */
	public Document getEmptyDocument();

	/**
	 * Constructs a document.
	 * 
	 * <p>
	 * When the returned values are passed to {@link #setDocument(Document)}
	 * {@link Document#isLoadingPlaceholder()} will return <code>true</code> when
	 * <code>isPlaceholder</code> is <code>true</code>
	 * </p>
	 * 
	 * @param text
	 *            The HTML from which the document will be created.
	 * @param baseUrl
	 *            The base URI for the text, may be <code>null</code>.
	 * @param bodyClass
	 *            The CSS class that should be applied to the body.
	 * @param isPlaceholder
	 *            <code>true</code> if the returned document should be treated
	 *            as a placeholder.
	 * @return the document which may be used in {@link #setDocument(Document)}
	 */
	public Document createDocument(String text, String baseUrl, String bodyClass, boolean isPlaceholder);

	/**
	 * Sets the document.
	 * 
	 * <p>
	 * Use this method with the document restored from a call to
	 * {@link #getDocument()} to set the document to a stored state.
	 * </p>
	 * 
	 * @param newValue
	 *            the new value for the document.
	 */
	public void setDocument(Document newValue);

	/**
	 * Obtains the current document.
	 * 
	 * @return the document currently active in this renderer.
	 */
	public Document getDocument();

	/**
	 * Obtains the visual component for this renderer
	 */
	public JComponent getComponent();

	/**
	 * Add a hyper link listener to this renderer.
	 * 
	 * <p>
	 * A hyperlink listener is called when the user interacts with a hyperlink
	 * in the document.
	 * </p>
	 * 
	 * @param hyperlinkListener
	 *            listener added to the renderer.
	 */
	public void addHyperlinkListener(HyperlinkListener hyperlinkListener);

	/**
	 * Removes a hyperlink listener from this renderer
	 * 
	 * @param hyperlinkListener
	 *            listener to remove from this renderer.
	 */
	public void removeHyperlinkListener(HyperlinkListener hyperlinkListener);

	/**
	 * Activates the specified hyperlink.
	 * 
	 * @param href
	 *            the value of the link to activate.
	 */
	public void activateHyperlink(String href);

	/**
	 * The listener notified when the document changes.
	 */
	public static interface DocumentChangedListener
	{
		/**
		 * Called when the document changes.
		 * 
		 * @param source
		 *            The html renderer firing the change.
		 * @param document
		 *            The document now being used by the html renderer
		 */
		public void documentChanged(HtmlRenderer source, Document document);
	}

	/**
	 * Adds a document change listener to this renderer.
	 * 
	 * <p>
	 * Document change listeners are called when the document is replaced. This
	 * could either be after a direct call to {@link #setDocument(Document)} or
	 * more gradually using the {@link TextRefresher}.
	 * </p>
	 * 
	 * @param listener
	 *            the listener added to the renderer.
	 */
	public void addDocumentChangedListener(DocumentChangedListener listener);

	/**
	 * Removes a document change listener from this renderer
	 * 
	 * @param listener
	 *            the listener to remove from the renderer
	 */
	public void removeDocumentChangedListener(DocumentChangedListener listener);
}
