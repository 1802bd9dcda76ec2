package com.tortarix.vbu.mpeg.impl.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

public class UrlConnectionInputStream {

	/**
	 * The two magic bytes that open every gzip stream.
	 */
	private static byte[] g_gzipHeader = new byte[] { (byte) 0x1F, (byte) 0x8B };

	public static InputStream getInputStream(final URLConnection connection) throws IOException {
		try {
			// Create a new stream that does not go out of scope so we can peek
			// on the stream without losing it.
			InputStream stream = connection.getInputStream();
			// The pushback buffer is exactly the header length so both peeked bytes can be pushed
			// back.
			stream = new PushbackInputStream(stream, g_gzipHeader.length);

			// Read the header. The bytes that may represent the gzip header
			// are stored in the "header" array.
			final byte[] header = new byte[g_gzipHeader.length];
			// A short stream may yield one byte or -1. Only bytes actually read are pushed back,
			// and an unfilled header slot stays zero, so the gzip check fails.
			final int readBytes = stream.read(header, 0, g_gzipHeader.length);

			// The current position of the stream is now past the bytes just
			// read. Push them back to get back to the 1st byte.
			if (readBytes > 0)
				((PushbackInputStream) stream).unread(header, 0, readBytes);

			// If the header byte matches the gzip header, this mean that the
			// incoming
			// input stream has been compressed. Therefore, wrap this incoming
			// stream with a gzip stream to handle de-compression.
			if (validGZIPHeader(header))
				stream = new GZIPInputStream(stream);

			return stream;
		} catch (final IOException e) {
			if (e instanceof SocketTimeoutException)
				System.out.println("Socket timed Out while accessing URL: \"" + connection.toString() + "\"");
			if (e instanceof ConnectException)
				System.out.println("Connection timed Out while accessing URL: \"" + connection.toString() + "\"");
			// Timeouts are only reported to stdout; the same exception still reaches the caller.
			throw e;
		}
	}

	/**
	 * True only when header has the gzip length and matches byte for byte.
	 */
	private static boolean validGZIPHeader(final byte[] header) {
		if (header.length != g_gzipHeader.length)
			return false;

		boolean headerVerified = true;
		int i = 0;
		while (i < g_gzipHeader.length && headerVerified) {
			if (header[i] != g_gzipHeader[i])
				headerVerified = false;
			i++;
		}
		return headerVerified;
	}

}
