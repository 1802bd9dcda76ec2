/*
 * Fetches the response to one fixed HTTP command through CoreComm and passes it, wrapped in a
 * buffered reader, to the subclass's read method. parse returns whatever read returns. It returns
 * false when the query gives no stream or when an IOException occurs; the exception is logged and
 * not thrown, while InterruptedException propagates to the caller.
 */
package com.tortarix.vbu.mpeg.impl.analysis.mts;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class MtsStreamsParser
{
	private CoreComm coreComm;
	private HttpCommand httpCommand;

       public MtsStreamsParser(CoreComm coreComm, HttpCommand cmd)
	{
		this.coreComm = coreComm;
		this.httpCommand = cmd;
	}

    public boolean parse() throws InterruptedException
    {
		boolean parseResult = false;
        
		try
		{
			InputStream inputStream =coreComm.callHttpQuery( httpCommand );
		
			if( inputStream == null )
				return( parseResult );

			// The response bytes are decoded with the platform default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

			parseResult = read(reader);
		
			reader.close();
		}
		catch( IOException e )
		{
			Logger logger = Logger.getLogger("global");
			logger.log(Level.WARNING, "Error while processing " + httpCommand, e );
			if( e.getCause() != null )
			{
				logger.log(Level.WARNING, "Caused by: ", e.getCause() );
			}
		}

		return( parseResult );
    }

    /**
     * The implementation consumes the response; parse closes the reader after this method returns.
     */
    public abstract boolean read(Reader reader);
}
