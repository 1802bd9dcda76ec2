package com.tortarix.vbu.mpeg.client.ui.html;

public interface Document
{
	/**
	 * Obtains the HTML stored in this document.
	 * 
	 * @return the HTML
	 */
	public abstract String getHtmlContent();

	/**
	 * True when the document was created with isPlaceholder set.
	 */
	public boolean isLoadingPlaceholder();
}
