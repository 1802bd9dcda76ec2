/*
 * Fetches the cycle group repetition intervals of one table extension on one stream from core-comm
 * over HTTP. It parses the XML reply into a new RepetitionIntervals. This object is the root
 * content and error handler, and one CycleGroupRepetitionIntervalsHandler, built once and reused
 * for every call, fills the result. On an XML or I/O failure, readIntervals logs a warning and
 * returns null.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CycleGroupRepetitionIntervalsReader extends XmlBaseHandler
{
	private CycleGroupRepetitionIntervalsHandler cycleGroupRepetitionIntervalsHandler;
	
	public CycleGroupRepetitionIntervalsReader()
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setValidating(false);
		
		try
		{
			// replies are parsed without resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xmlReader = factory.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException e)
		{
			// A parser configuration problem makes the constructor throw an unchecked exception.
			throw new RuntimeException(e);
		} catch (SAXException e)
		{
			throw new RuntimeException(e);
		}
		
		cycleGroupRepetitionIntervalsHandler = new CycleGroupRepetitionIntervalsHandler(xmlReader, this);
	}

	public RepetitionIntervals readIntervals(CoreComm coreComm, int streamId, String tableExt)
		throws InterruptedException
	{	
		RepetitionIntervals result = new RepetitionIntervals();
		
		// Each call hands the child handler a fresh result as its target.
		addSubHandler(cycleGroupRepetitionIntervalsHandler, result);
		
		// Set on each call, so parse events start at this root handler, which passes them on to
		// the child handler.
		xmlReader.setContentHandler(this);
		xmlReader.setErrorHandler(this);
		
		try
		{
			InputStream stream = coreComm.callHttpQuery(HttpCommand.CycGroupReptnInterval,
				new HttpAccessor.QueryParameter[] {new HttpAccessor.QueryParameter("stream", streamId), 
									  new HttpAccessor.QueryParameter("tableext", tableExt)});
			// Wrapping the stream in a reader decodes it with the platform default charset, so an
			// encoding declared in the XML prolog is not used.
			InputStreamReader reader = new InputStreamReader(stream);
			xmlReader.parse(new InputSource(reader));
			stream.close();
		}
		catch (FactoryConfigurationError e)
		{
			throw new RuntimeException(e);
		}
		catch(SAXException e)
		{
			// A failed parse returns null rather than a partly filled result.
			result = null;
			Logger logger = Logger.getLogger("global");
			logger.log(Level.WARNING, "XML error while parsing " + HttpCommand.CycGroupReptnInterval, e);
			if (e.getException() != null)
			{
				logger.log(Level.WARNING, "caused by: ", e.getException());
			}
		}
		catch (IOException e)
		{
			// An HTTP or read failure also gives null, with the cause logged when there is one.
			result = null;
			Logger logger = Logger.getLogger("global");
			logger.log(Level.WARNING, "Error while processing " + HttpCommand.CycGroupReptnInterval, e);
			if (e.getCause() != null)
			{
				logger.log(Level.WARNING, "Caused by: ", e.getCause());
			}
		}
		
		return result;
	}
}
