package com.tortarix.vbu.mpeg.client.ui.html;

/**
 * A content source that also keeps its own copy of the text, which replaceCache replaces.
 */
public interface CachedContentSource extends ContentSource
{
	/**
	 * Changes the value of the text being managed.
	 * 
	 * <p>
	 * According to the nature of the source this method may be called on the
	 * Swing thread. Thus this method <em>must not</em> block.
	 * </p>
	 * 
	 * @param newValue the new html text.
	 * @return true if the text has changed
	 */
	public boolean replaceCache(String newValue);
}
