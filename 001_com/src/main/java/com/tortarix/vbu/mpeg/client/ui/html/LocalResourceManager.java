package com.tortarix.vbu.mpeg.client.ui.html;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.local.Cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Turns logical resource paths into file URIs by copying the resource into the local cache. A
 * custom resource takes precedence over a packaged resource with the same name, and its changes
 * are passed on to registered listeners.
 */
public class LocalResourceManager implements HtmlUtils.ResourceTranslator, CustomResource.ChangeListener
{
	private final Cache localCache;
	private final Map<String, String> prefixPackageMap;
	private final Map<String, CustomResource> customResourceMap;
	private final SimpleListenerSupport<CustomResource.ChangeListener> listeners;

	/**
	 * Constructs a local resource manager.
	 */
	public LocalResourceManager(Cache cache)
	{
		/* Construct the collection fields */
		prefixPackageMap = new HashMap<String, String>();
		customResourceMap = new HashMap<String, CustomResource>();
		listeners = new SimpleListenerSupport<CustomResource.ChangeListener>();

		/* Save the cache */
		localCache = cache;

		/*
		 * Initialise the mappings between prefixes and packages for resource
		 * translation.
		 */
		prefixPackageMap.put("images/", "/com/tortarix/vbu/mpeg/ui/images/");
		prefixPackageMap.put("stylesheet/", "/com/tortarix/vbu/mpeg/ui/resource/");
		// The null key is the fallback package, used for paths with no '/' and for prefixes not
		// listed above.
		prefixPackageMap.put(null, "/com/tortarix/vbu/mpeg/ui/");
	}

	public void addResourceChangeListener(CustomResource.ChangeListener listener)
	{
		listeners.addListener(listener);
	}

	public void removeResourceChangeListener(CustomResource.ChangeListener listener)
	{
		listeners.removeListener(listener);
	}

	/**
	 * Obtains the URL to resolve relative links against.
	 * 
	 * @return the url to for relative resolution
	 */
	public URL getCacheBaseUrl()
	{
		try
		{
			// Returns null, after logging, when the cache directory cannot be converted to a URL.
			return localCache.getCacheDir().toURI().toURL();
		}
		catch (MalformedURLException ex)
		{
			Logger.getLogger("global").log(Level.SEVERE, "Error obtaining cache directory", ex);
			return null;
		}
	}

	/* ResourceTranslator Overrides */
	public synchronized String translateResource(String original)
	{
		/*
		 * Copy the resource to the cache and return a file URI to the
		 * resource.
		 */
		File cached = null;
		// If the copy fails, cached stays null and the logical path is returned unchanged instead
		// of a file URI.
		try
		{
			/* Attempt to translate the resource */
			cached = localCache.cacheFile(original, getResourceStream(original), false);
			if (cached == null)
			{
				Logger.getLogger("global").log(Level.SEVERE,
						"Unable to write resource " + original + " to cache");
			}
		}
		catch (IOException ex)
		{
			/* Log the error to the console */
			Logger.getLogger("global").log(Level.SEVERE, "Unable to write resource " + original + " to cache", ex);
		}

		/* Switch between file and original */
		return cached != null ? cached.toURI().toASCIIString() : original;
	}

	/**
	 * Required resources are written to the cache at once; others are written only when first
	 * translated. Listeners are notified while this manager's lock is held.
	 */
	public synchronized void addCustomResource(CustomResource resource)
	{
		/* Replace the old copy */
		localCache.removeFromCache(resource.getResourceName());

		/* Add the resource to the map */
		customResourceMap.put(resource.getResourceName(), resource);

		/* Ensure we cache the obtained value */
		if (resource.isRequiredResource()) translateResource(resource.getResourceName());

		/* Notify any listeners */
		resource.addChangeListener(this);
		notifyResourceChange(resource);
	}

	/* CustomResource.ChangeListener Overrides */
	public synchronized void resourceChanged(CustomResource resource)
	{
		/*
		 * If the resource is needed then regenerate the cache entry.
		 */

		/* Replace the old copy */
		localCache.removeFromCache(resource.getResourceName());
		if (resource.isRequiredResource())
		{
			try
			{
				// Reads the custom resource directly rather than going through getResourceStream.
				File file = localCache.cacheFile(resource.getResourceName(), resource.getResource(), true);
				if (file == null)
				{
					Logger.getLogger("global")
							.log(Level.WARNING, "Unable to update cached file for " + resource.getResourceName());
				}
			}
			catch (IOException ex)
			{
				Logger.getLogger("global").log(Level.WARNING,
						"Unable to update cached file for " + resource.getResourceName(), ex);
			}
		}

		/* Notify the users of the resource */
		notifyResourceChange(resource);
	}

	/**
	 * Runs on whichever thread reported the change. When called from addCustomResource or
	 * resourceChanged, this manager's lock is held.
	 */
	protected void notifyResourceChange(CustomResource resource)
	{
		for (CustomResource.ChangeListener client : listeners.getListenerCollection())
		{
			client.resourceChanged(resource);
		}
	}

	protected InputStream getResourceStream(String resourceOrFile)
	{
		/* Attempt to resolve the resource to a custom resource. */
		CustomResource resourceOwner = customResourceMap.get(resourceOrFile);
		// Custom resources shadow packaged resources with the same logical path.
		if (resourceOwner != null) return resourceOwner.getResource();

		/* Otherwise resolve the resource as a package resource */
		return getClass().getResourceAsStream(getResourcePackagePath(resourceOrFile));
	}

	/**
	 * Obtains the resource path string for a resource, the path is obtained by
	 * mapping the prefix of the path to a package using
	 * {@link #prefixPackageMap}
	 * 
	 * @param resource the resource to get the path of
	 * @return the path of the resource
	 */
	protected String getResourcePackagePath(String resource)
	{
		/* If the path is already absolute then return it as such */
		int pos = resource.indexOf('/');
		// A leading '/' is taken as an absolute classpath path and returned unchanged.
		if (pos == 0) return resource;

		/* Otherwise construct path the last part being the resource name */
		String base = null;
		if (pos > -1)
		{
			// Only the first segment is the prefix, e.g. "images/icons/a.png" maps to
			// "/com/tortarix/vbu/mpeg/ui/images/icons/a.png".
			base = resource.substring(0, pos + 1);
			resource = resource.substring(pos + 1);
		}
		// Throws for an empty path, or one that ends at its first '/', such as "images/".
		if (resource.length() == 0) throw new IllegalArgumentException("No resource specified");

		/* Construct a new string builder */
		StringBuilder path = new StringBuilder();

		/* See if the prefix maps to a package path */
		if (!prefixPackageMap.containsKey(base))
		{
			// An unknown prefix is kept under the fallback package, e.g. "help/x.html" becomes
			// "/com/tortarix/vbu/mpeg/ui/help/x.html".
			path.append(prefixPackageMap.get(null));
			path.append(base);
		}
		else
			path.append(prefixPackageMap.get(base));

		/* Append the file path */
		path.append(resource);

		/* Return the path */
		return path.toString();
	}
}
