/*
 * Builds HTTP URLs for commands sent to the host named in ConnectionSettings, and runs them
 * through one HttpRequest owned by the accessor. Results come back as byte arrays, in-memory
 * streams or JAXB-parsed Validated objects. Every request path calls a constructHttpQuery
 * overload; the parameter-taking one always appends the connection's stream number as the last
 * query parameter. Queued and immediate variants differ only in which HttpRequest method they
 * call. Posts marshal objects with the command's JAXB package and send them as XML. The status
 * queries report on the same HttpRequest that served earlier calls.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.JaxbParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class HttpAccessor {
	
	/**
	 * Read on every URL build for the host name and, in the parameter-taking overload, the stream
	 * number.
	 */
	private ConnectionSettings connection;
	/**
	 * One instance per accessor, shared by all request methods and by the two status queries.
	 */
	private HttpRequest httpRequest = new HttpRequest();
	
	HttpAccessor(ConnectionSettings connection) {
		this.connection = connection;
	}
		
	
	URL constructHttpQuery(HttpCommand command, Collection<QueryParameter> queryParams) throws IllegalStateException {
		StringBuilder b = new StringBuilder("http://");
		b.append(connection.getHttpHostName());
		// Adds a slash only when the command path lacks one, so the host and path are joined by
		// exactly one slash.
		if (!command.getUrl().startsWith("/")) {
			b.append("/");
		}
		b.append(command.getUrl());
		// Stays true until the first parameter is written, choosing "?" for the first separator
		// and "&" for the rest.
		boolean first = true;
		for (QueryParameter q : queryParams) {
			if (first) {
				b.append("?");
			} else {
				b.append("&");
			}
			first = false;
			b.append(q);
		}
		
		// Add default stream param
		if (first) {
			b.append("?");
		} else {
			b.append("&");
		}
		b.append(new QueryParameter("stream", connection.getStreamNo()));
		try {
			return URI.create(b.toString()).toURL();
		} catch (MalformedURLException e) {
			throw new IllegalStateException("Failed to turn valid URI into URL", e);
		}
	}
	
	/**
	 * Produces a URL with no query string at all, not even the stream parameter; queuedPost uses
	 * this when its flag is false.
	 */
	URL constructHttpQuery(HttpCommand command) throws IllegalStateException {
		StringBuilder b = new StringBuilder("http://");
		b.append(connection.getHttpHostName());
		if (!command.getUrl().startsWith("/")) {
			b.append("/");
		}
		b.append(command.getUrl());
		try {
			return URI.create(b.toString()).toURL();
		} catch (MalformedURLException e) {
			throw new IllegalStateException("Failed to turn valid URI into URL", e);
		}
	}
	
	/**
	 * Add a request to the queue and return the content as a stream.
	 */
	InputStream queuedRequest(URL request, ConnectionTimeout timeout, TransferSizeCollector sizeCollector) throws FileNotFoundException, InterruptedException, IOException {
		// The URL is used as given, so no stream parameter is added, and nDays is fixed at 0.
		return new ByteArrayInputStream(httpRequest.queuedGetRequest(request, timeout, 0, sizeCollector));
	}
	
	InputStream queuedRequest(HttpCommand command, Collection<QueryParameter> queryParams, ConnectionTimeout timeout, int nDays, TransferSizeCollector sizeCollector) throws FileNotFoundException, InterruptedException, IOException {
		try {
			URL request = constructHttpQuery(command, queryParams);
			return new ByteArrayInputStream(httpRequest.queuedGetRequest(request, timeout, nDays, sizeCollector));
		} catch (IllegalStateException e) {
			// The URL failure reaches callers as a checked IOException, with the original
			// exception kept only as text in the message.
			throw new IOException("Failed to construct URL " + e.toString());
		}
	}
	
	byte[] queuedBinaryRequest(HttpCommand command, Collection<QueryParameter> queryParams, ConnectionTimeout timeout, TransferSizeCollector sizeCollector) throws FileNotFoundException, InterruptedException, IOException {
		try{
			URL request = constructHttpQuery(command, queryParams);
			return httpRequest.queuedGetRequest(request, timeout, 0, sizeCollector);
		} catch (IllegalStateException e) {
			throw new IOException("Failed to construct URL " + e.toString());
		}
	}
	
	byte[] immediateBinaryRequest(HttpCommand command, Collection<QueryParameter> queryParams, ConnectionTimeout timeout, TransferSizeCollector sizeCollector) throws FileNotFoundException, InterruptedException, IOException {
		// Defaults nDays to 0.
		return immediateBinaryRequest(command, queryParams, timeout, 0, sizeCollector);
	}
	
	byte[] immediateBinaryRequest(HttpCommand command, Collection<QueryParameter> queryParams, ConnectionTimeout timeout, int nDays, TransferSizeCollector sizeCollector) throws FileNotFoundException, InterruptedException, IOException {
		try{
			URL request = constructHttpQuery(command, queryParams);
			return httpRequest.immediateGetRequest(request, timeout, nDays, sizeCollector);
		} catch (IllegalStateException e) {
			throw new IOException("Failed to construct URL " + e.toString());
		}
	}
	
	InputStream immediateRequest(HttpCommand command, Collection<QueryParameter> queryParams, ConnectionTimeout timeout) throws InterruptedException, IOException {
		// Passes no size collector.
		return immediateRequest(command, queryParams, timeout, 0, null);
	}
	
	InputStream immediateRequest(HttpCommand command, Collection<QueryParameter> queryParams, ConnectionTimeout timeout, int nDays) throws InterruptedException, IOException {
		return immediateRequest(command, queryParams, timeout, nDays, null);
	}
	
	InputStream immediateRequest(HttpCommand command, Collection<QueryParameter> queryParams, ConnectionTimeout timeout, TransferSizeCollector sizeCollector) throws FileNotFoundException, InterruptedException, IOException {
		return immediateRequest(command, queryParams, timeout, 0, sizeCollector);
	}
	
	InputStream immediateRequest(HttpCommand command, Collection<QueryParameter> queryParams, ConnectionTimeout timeout, int nDays, TransferSizeCollector sizeCollector) throws FileNotFoundException, InterruptedException, IOException {
		// Unlike the other builders, an IllegalStateException from URL construction propagates
		// unchanged here.
		URL urlCmd = constructHttpQuery(command, queryParams);
		return new ByteArrayInputStream(httpRequest.immediateGetRequest(urlCmd, timeout, nDays, sizeCollector));
	}
	
	<T> Validated<T> immediateParse(HttpCommand command, Collection<QueryParameter> queryParams, ConnectionTimeout timeout) throws InterruptedException, IOException {
		return immediateParse(command, queryParams, timeout, 0);
	}
	
	<T> Validated<T> immediateParse(HttpCommand command, Collection<QueryParameter> queryParams, 
																									ConnectionTimeout timeout, int nDays) throws InterruptedException, IOException {
		// The whole response is already buffered in memory before parsing starts.
		InputStream result = immediateRequest(command, queryParams, timeout, nDays, null);
		// The parser is chosen by the command's package, so commands built with only a url give a
		// null package here.
		return JaxbParser.instance(command.getPackage()).parse(result);
	}
	
	/**
	 * @param useQueryParamsFromCommand If true the URL gets the default stream parameter, otherwise no query parameters.
	 * @return True if a response from the core says it has successfully posted the result.
	 */
	boolean queuedPost(HttpCommand command, byte[] data, String contentType, ConnectionTimeout timeout, boolean useQueryParamsFromCommand) throws IOException, InterruptedException {
		try {
			URL urlCmd;
			// True yields "...?stream=N"; false yields the bare path.
			if (useQueryParamsFromCommand) {
				urlCmd = constructHttpQuery(command, Collections.<QueryParameter>emptyList());
			} else {
				urlCmd = constructHttpQuery(command);
			}
			return httpRequest.queuedPostRequest(urlCmd, data, contentType, timeout);
		} catch (IllegalStateException e) {
			throw new IOException("Failed to construct URL " + e.toString());
		}
	}

	/**
	 * @return True if a response from the core says it has successfully posted the result.
	 */
	<T> boolean queuedJaxbPost(HttpCommand command, T object, ConnectionTimeout timeout, boolean useQueryParamsFromCommand) throws InterruptedException, IOException {
		JaxbParser<T> parser = JaxbParser.instance(command.getPackage());
		// The marshalled body is buffered completely because queuedPost takes a byte array.
		ByteArrayOutputStream buffered = new ByteArrayOutputStream();
		parser.write(buffered, object);
		return queuedPost(command, buffered.toByteArray(), XML_CONTENT_TYPE, timeout, useQueryParamsFromCommand);
	}
	
	private static final String XML_CONTENT_TYPE = "application/xml";
	
	boolean hasRecentValidResult(int seconds) {
		return httpRequest.hasRecentValidResult(seconds);
	}
	
	
	boolean hasRecentError() {
		return httpRequest.hasRecentError();
	}
	

	
	
	/**
	 * URL encoded
	 */
	public static class QueryParameter {
		private final String queryString;
		
		/**
		 * The key is appended unencoded. A null or empty value emits the key alone, e.g. ("flag",
		 * "") gives "flag", while ("name", "a b") gives "name=" followed by the encoded value.
		 */
		public QueryParameter(String key, String value) {
			StringBuilder bld = new StringBuilder(key);
			if (value != null && value.length() > 0) {
				bld.append("=");
				try {
					bld.append(CoreUrlEncoder.encode(value, "UTF-8"));
				} catch (UnsupportedEncodingException ex) {
					Logger.getLogger("global").log(Level.SEVERE, "UTF-8 not available - what the hell?", ex);
					// Rethrown unchecked, so callers need no handler for an encoding that every
					// Java runtime must support.
					throw new RuntimeException(ex);
				}
			}
			queryString = bld.toString();
		}
		// Some conveniency constructors
		public QueryParameter(String key, int value) {
			// Converts to a decimal string first, e.g. ("stream", 2) becomes key "stream" with
			// value "2".
			this(key, Integer.valueOf(value).toString());
		}
		public QueryParameter(String key, long value) {
			this(key, Long.valueOf(value).toString());
		}
		public QueryParameter(String key, boolean value) {
			// Values become "true" or "false", so a false value still emits "key=false" rather
			// than a bare key.
			this(key, Boolean.valueOf(value).toString());
		}
		@Override
		public String toString() {
			return queryString;
		}
	}
}
