package com.tortarix.vbu.mpeg.client.ui.html;

import java.io.InputStream;

public interface CustomResource
{
	/**
	 * Obtains a stream to read the resource from.
	 * 
	 * @return the stream to read or <code>null</code> if the resource cannot be
	 *         obtained.
	 */
	public InputStream getResource();

	/**
	 * Obtains the name of the resource.
	 * 
	 * <p>
	 * This will correspond with the name provided in HTML using
	 * {@link HtmlUtils#getResourcePath(String)}.
	 * </p>
	 * 
	 * @return the name of the resource.
	 */
	public String getResourceName();

	/**
	 * Indicates whether the provided resource must have access to the internal
	 * cache.
	 * 
	 * <p>
	 * Use this function to indicate whether a URL is required for resources
	 * loaded using this source.
	 * </p>
	 * 
	 * @return <code>true</code> if the resource must be cached to be used.
	 */
	public boolean isRequiredResource();

	/**
	 * LocalResourceManager registers itself here when the resource is added, so it can rewrite the
	 * cached copy on change.
	 */
	public void addChangeListener(ChangeListener listener);

	public void removeChangeListener(ChangeListener listener);

	// The interface that notifies listeners of a resource change.
	public static interface ChangeListener
	{
		/**
		 * Called with the resource whose content has changed.
		 */
		public void resourceChanged(CustomResource resource);
	}
}
