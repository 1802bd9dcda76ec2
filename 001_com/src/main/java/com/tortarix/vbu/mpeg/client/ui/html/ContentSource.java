package com.tortarix.vbu.mpeg.client.ui.html;

import java.io.StringWriter;

/**
 * An object that supplies HTML for rendering.
 * 
 * <p>
 * An implementation of this class may be a cache. In that case it should also
 * implement the {@link CachedContentSource} interface.
 * </p>
 */
public interface ContentSource
{
	/**
	 * Obtain the current content.
	 * 
	 * <p>
	 * According to the nature of the source this method may be called on the
	 * Swing thread. Thus this method <em>must not</em> block.
	 * </p>
	 * 
	 * @param toWriteTo The buffer to write the content to.
	 * @throws InterruptedException
	 */
	public void getContent(StringWriter toWriteTo) throws InterruptedException;
	
	/**
	 * Obtain the title of this content.
	 * 
	 * <p>
	 * According to the nature of the source this method may be called on the
	 * Swing thread. Thus this method <em>must not</em> block.
	 * </p>
	 * 
	 * @return the title of this document.
	 */
	public String getTitle();
	
	/**
	 * Obtain the body class of this content.
	 * 
	 * <p>
	 * According to the nature of the source this method may be called on the
	 * Swing thread. Thus this method <em>must not</em> block.
	 * </p>
	 * 
	 * @return the body class of this document
	 */
	public String getBodyClass();
}
