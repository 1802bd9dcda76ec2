package com.tortarix.vbu.mpeg.client.ui.html.flying_saucer;

import com.tortarix.vbu.mpeg.client.ui.html.LocalResourceManager;
import com.tortarix.vbu.mpeg.local.FileUtilities;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import org.xhtmlrenderer.extend.FSImage;
import org.xhtmlrenderer.extend.UserAgentCallback;
import org.xhtmlrenderer.resource.CSSResource;
import org.xhtmlrenderer.resource.ImageResource;
import org.xhtmlrenderer.resource.XMLResource;
import org.xhtmlrenderer.swing.AWTFSImage;
import org.xhtmlrenderer.util.XRLog;

/**
 * Handles requests for resources such as images and stylesheets by the
 * {@link OutputDevice}. Also contains the base URL for the document currently
 * being parsed.
 * 
 */
public class TekUserAgentCallback implements UserAgentCallback {

	/**
	 * Internal pseudo-protocol produced by translateResource and consumed by getImageResource,
	 * which loads it through Images instead of opening a URL.
	 */
	private static final String IMAGES_PROTOCOL = "images:";
	private static final String IMAGES_PREFIX = "images/";
	private String baseUrl = null;
	private final LocalResourceManager localResources;

	public TekUserAgentCallback(LocalResourceManager lrm) {
		this.localResources = lrm;
	}

	@Override
	public String getBaseURL() {
		return baseUrl;
	}
	
	@Override
	public void setBaseURL(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	@Override
	public boolean isVisited(String uri) {
		// Visited links are not tracked, so every link is treated as unvisited.
		return false;
	}

	/**
	 * Get the contents of an uri as an in-memory stream, if possible. This method will
	 * resolve alternative URI protocols matching the resource: protocol scheme. If this
	 * method cannot resolve the resource, null is returned.
	 * 
	 * @param uri
	 *            the URI to resolve
	 * @return a stream over the content, or null if it could not be resolved
	 */
	protected InputStream getInputStream(String uri) {
		InputStream stream = null;
		// The URI is resolved first and then translated, so translation sees the final form of the
		// URI.
		final String rawUrl = resolveURI( uri );
		final String url = translateResource( rawUrl );
		try {
			// The whole content is copied into memory and the source is closed, so the returned
			// stream holds no open connection.
			stream = new URL(url).openStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			FileUtilities.copy(new BufferedInputStream(stream), bos);
			stream.close();
			stream = new ByteArrayInputStream(bos.toByteArray());
			
		} catch (MalformedURLException e) {
			XRLog.exception("bad URL given: " + url, e);
		} catch (IOException e) {
			XRLog.exception("IO problem for " + url, e);
		}
		// Null is returned when the URL is malformed or reading it fails.
		return stream;
	}

	/**
	 * A Style sheet can be requested from a document during rendering. The URI
	 * used in the reference MUST be specified absolute.
	 * 
	 * @param uri
	 *            the URI to resolve
	 * @return The stylesheet that the URI resolves to
	 */
	@Override
	public CSSResource getCSSResource(String uri) {
		
		return new CSSResource(getInputStream(uri));
	}

	/**
	 * Retrieve the contents of the requested URI as an image.
	 * 
	 * @param uri
	 *            the URI to resolve
	 * @return An Image object.
	 */
	@Override
	public ImageResource getImageResource(String uri) {
		Image awtImage = null;
		
		final String rawUrl = resolveURI( uri );
		String url = translateResource( rawUrl );
		// A resource path such as "images/a.png" arrives here as "images:a.png" and is loaded by
		// the name after the prefix.
		if ( url.startsWith(IMAGES_PROTOCOL) ) {
			final String newUrl = url.substring(IMAGES_PROTOCOL.length());
			awtImage = Images.loadImage(newUrl);
		} else {
			try {
				final URL u = new URL(url);
				awtImage = new ImageIcon(u).getImage();
			} catch (MalformedURLException ex) {
				final String err = "Unable to load image resource '"+url+"'";
				Logger.getLogger("global").log(Level.WARNING,err,ex);
			}
		}

		ImageResource ir;
		if (awtImage != null) {
			FSImage fsImage = AWTFSImage.createImage(awtImage);
			ir = new ImageResource(url, fsImage);
		} else {
			// A failed load still yields an ImageResource, holding a null image rather than being
			// null itself.
			ir = new ImageResource(url, (FSImage) null);
		}
		return ir;
	}

	/**
	 * Retrieve the contents of the requested URI as bytes.
	 * 
	 * @param uri
	 *            the URI to resolve
	 * @return the bytes, or null if the URI could not be read
	 */
	@Override
	public byte[] getBinaryResource(String uri) {
		InputStream stream = getInputStream(uri);
		try {
			return stream == null ? null : stream.readAllBytes();
		} catch (IOException e) {
			XRLog.exception("IO problem for " + uri, e);
			return null;
		}
	}

	/**
	 * Return an XML document pointed to by this uri.
	 * 
	 * @param uri
	 *            the URI to resolve
	 * @return The XMLResource that the URI resolves to.
	 */
	@Override
	public XMLResource getXMLResource(String uri) {
		return XMLResource.load(getInputStream(uri));
	}
	
	/**
	 * Converts the given URL string into a URL that will be loaded from the local
	 * resource manager.
	 * @param uri The URL to convert.
	 * @return The converted URL.
	 */
	protected String translateResource(String uri) {
		try {
			final URL url = new URL(uri);
			
			if ( url.getProtocol().equals("resource") ) {
				
				// Resource paths beginning with "images/" are loaded through the
				// "images:" protocol instead of the local resource manager.
				if ( url.getPath().startsWith(IMAGES_PREFIX) ) {
					// For example, a resource path of "images/a.png" becomes "images:a.png".
					uri = IMAGES_PROTOCOL + url.getPath().substring(IMAGES_PREFIX.length());
				} else {
					uri = localResources.translateResource(url.getPath());
				}
			}
			
		} catch (MalformedURLException | NullPointerException ex) {}
		
		return uri;
	}

	@Override
	public String resolveURI(String uri) {
		// Identity: baseUrl is not applied, so URIs must already be absolute.
		return uri;
	}
}
