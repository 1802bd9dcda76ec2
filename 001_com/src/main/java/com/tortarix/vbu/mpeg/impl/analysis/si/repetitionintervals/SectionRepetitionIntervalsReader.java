/*
 * Fetches per-section repetition intervals from the core over an HTTP query and parses the XML
 * reply with SAX into a new RepetitionIntervals. The constructor builds one namespace-aware,
 * non-validating XMLReader and the section handler as its child. Each readIntervals call registers
 * that handler with a fresh result, makes this object the content and error handler, and then
 * parses the reply. XML or I/O failures are logged and give null instead of a partial result.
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

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SectionRepetitionIntervalsReader extends XmlBaseHandler
{
	private SectionRepetitionIntervalsHandler sectionRepetitionIntervalsHandler;
	
	public SectionRepetitionIntervalsReader()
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
			// Parser setup failures are rethrown unchecked, because the reader cannot work without
			// a parser.
			throw new RuntimeException(e);
		} catch (SAXException e)
		{
			throw new RuntimeException(e);
		}
		
		// The handler shares xmlReader, so it must be built after xmlReader is assigned.
		sectionRepetitionIntervalsHandler = new SectionRepetitionIntervalsHandler(xmlReader, this);
	}
	
	public RepetitionIntervals readIntervals(CoreComm coreComm, int streamId, int pid, String tableExt)
		throws InterruptedException
	{
		RepetitionIntervals result = new RepetitionIntervals();
		
		// A new result object is registered on every call, so the results of separate calls are
		// independent.
		addSubHandler(sectionRepetitionIntervalsHandler, result);
		
		xmlReader.setContentHandler(this);
		xmlReader.setErrorHandler(this);
		
		try
		{
			// The query names the stream, the PID and the table extension; InterruptedException
			// from it is not caught and reaches the caller.
			InputStream stream = coreComm.callHttpQuery(HttpCommand.SectionReptnInterval, 
				new HttpAccessor.QueryParameter[] {new HttpAccessor.QueryParameter("stream", streamId), 
									  new HttpAccessor.QueryParameter("pid", pid),
									  new HttpAccessor.QueryParameter("tableext", tableExt)});
			// A Reader is used, so characters are decoded with the platform default charset, not
			// the encoding declared in the XML.
			InputStreamReader reader = new InputStreamReader(stream);
			xmlReader.parse(new InputSource(reader));
			stream.close();
		}
		catch(SAXException e)
		{
			// Null tells the caller that parsing failed; any partly filled result is dropped.
			result = null;
			Logger logger = Logger.getLogger("global");
			logger.log(Level.WARNING, "XML error while parsing " + HttpCommand.SectionReptnInterval, e);
			// A SAXException may wrap an underlying exception, which is logged separately.
			if (e.getException() != null)
			{
				logger.log(Level.WARNING, "caused by: ", e.getException());
			}
		}
		catch (IOException e)
		{
			result = null;
			Logger logger = Logger.getLogger("global");
			logger.log(Level.WARNING, "Error while processing " + HttpCommand.SectionReptnInterval, e);
			if (e.getCause() != null)
			{
				logger.log(Level.WARNING, "Caused by: ", e.getCause());
			}
		}
			
		return result;
	}
}
