package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.impl.meas.Measurements;
import com.tortarix.vbu.mpeg.impl.meas.TimingMeasurements;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

/**
 * Encapsulation of a URLConnection such that an InputStream can be created when needed
 * and also closed when needed (or prematurely) via a call to <code>closeStream()</code>.
 * The main reason for doing this encapsulation is to be able to prematurely close an
 * outstanding stream should it ever tend to hang or the connection times out (instead of
 * waiting for the hang/connection-timeout conditions which are likely to be longer timeouts).
 * 
 * In addition, optional byte counting capability is provided here (since here is where the
 * InputStream is retrieved).
 */
public class UrlInputStreamSource implements Disposable
{
	// Id and target information
	private final URL url;							// the URL this class is referencing								
	private final boolean countSourceBytes;			// true if we should count source data bytes transferred
	
	// Open connection/stream data
	private URLConnection activeConnection = null;	// URLConnection being used to retrieve the file
	private InputStream is = null;					// Stream opened for retrieval from "connection"
	private ByteCountingFilter byteCounter = null;	// Stream bytes counter
	private boolean wasClosed = false;				// Indication that closeStream called
	
	// Timeout values for openStream()
	private final int connectTimeout;
	private final int readTimeout;
	
	// measurements
	private TimingMeasurements timingMeas;
	
	public UrlInputStreamSource( URL url, int connectTimeout, int readTimeout, boolean countSourceBytes )
	{
		this.url = url;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.countSourceBytes = countSourceBytes;

		if (Measurements.isCollectingStats == true)
		{
			timingMeas = new TimingMeasurements("UrlInputStreamSource " + url.getFile());
			Measurements.add(timingMeas);
		}
	}
	
	/**
	 * Open a new connection and get an InputStream corresponding to the URL.
	 */
	public synchronized InputStream openStream() throws IOException
	{
		long startTime = System.currentTimeMillis();
		long connectTime = -1;
		
		// Open a connection and stream to the URL's data
		this.activeConnection = url.openConnection();
		// Timeouts must be set before connect() to apply to it.
		this.activeConnection.setConnectTimeout(this.connectTimeout);
		this.activeConnection.setReadTimeout(this.readTimeout);
		try
		{
			this.activeConnection.connect();
			connectTime = System.currentTimeMillis();
			this.is = this.activeConnection.getInputStream();
		}
		catch( SocketTimeoutException e )
		{
			// -1 means connect() itself timed out, so the full wait is reported as connect time
			// and read time is 0.
			if (connectTime == -1)
				connectTime = System.currentTimeMillis(); // in case the connect itself timed out
			Logger.getLogger("global").log(Level.WARNING,e + " [connect time:" + (connectTime - startTime) + "ms, " +
					                   "read time:" + (System.currentTimeMillis() - connectTime) + "ms]");
			throw e;
		}
		
		// check for byte counting 
		if (countSourceBytes)
			this.is = this.byteCounter = new ByteCountingFilter(this.is);
		
		// check for gzipped stream
		String enc = this.activeConnection.getContentEncoding();
		if ( enc != null )
		{
			if ( enc.equalsIgnoreCase("gzip"))
			{
				this.is = new GZIPInputStream(this.is);
			}
		}

		if (timingMeas != null)
		{
			// Recorded only when the open succeeds; a timeout leaves no measurement.
			timingMeas.setTotal((int) (System.currentTimeMillis() - startTime));
		}

		// done
		return this.is;
	}
	
	/**
	 * Close the stream, from whatever context it was opened.
	 */
	public synchronized void closeStream() throws IOException
	{
		// Set first, so wasClosed() reports true even if closing fails.
		this.wasClosed = true;
		if (this.is != null)
		{
			try
			{
				// A close failure is logged, not thrown, and the stream is still dropped.
				this.is.close();
			}
			catch( Throwable e )
			{
				if (Logger.getLogger("global").isLoggable(Level.WARNING))
					Logger.getLogger("global").log(Level.WARNING, "UrlInputStream close failed",e);
			}
			this.is = null;
		}
		if (this.activeConnection != null)
		{
			if( activeConnection instanceof HttpURLConnection )
			{
				HttpURLConnection	httpconn = (HttpURLConnection)activeConnection;
				// Only HTTP connections offer disconnect(); other kinds are just released.
				httpconn.disconnect();
			}
			this.activeConnection = null;
		}
	}
	
	/**
	 * A <code>closeStream()</code> should be called at some point after calling
	 * this method (error responses can have stream data attached).
	 */
	public synchronized void processErrorResponseStream()
	{
		if (this.activeConnection instanceof HttpURLConnection)
		{
			try
			{
				// First get the error stream and read through it
				HttpURLConnection httpConn = (HttpURLConnection)this.activeConnection;
				int responseCode = httpConn.getResponseCode();
				InputStream strm = httpConn.getErrorStream();
				if (strm != null)
				{
					// read the stream so we don't tie up the connection
					byte[] buf = new byte[4096];
					while( strm.read(buf) > 0 )
					{
					}
					strm.close();
					Logger.getLogger("global").log(Level.INFO, "Error response " + responseCode + " returned from HTTP request '" + this.url + "'");
				}
			}
			// in case an IOException is thrown reading the error stream,
			// do nothing (this is a best-effort operation).
			catch (IOException e)
			{				
			}
		}
	}
	
	/**
	 * Return true if <code>closeStream()</code> has been called.
	 */
	public synchronized boolean wasClosed()
	{
		return this.wasClosed;
	}
	
	@Override
	public void dispose()
	{
		try
		{
			closeStream();
		}
		catch (IOException e)
		{
			return;
		}
		finally
		{
			// Cleared in finally, so getSourceByteCount() returns 0 after dispose even when
			// closing threw.
			this.byteCounter = null;
		}
	}
	
	/**
	 * Return the number of source bytes transferred, or 0 if byte counting
	 * is not active.
	 */
	public int getSourceByteCount()
	{
		// Read once into a local so the null check and the call use the same object while dispose
		// runs in another thread.
		ByteCountingFilter counter = this.byteCounter;
		return counter != null ? counter.getBytesTransferred() : 0;
	}
}
