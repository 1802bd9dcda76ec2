package com.tortarix.vbu.mpeg.impl.analysis.event;

import com.tortarix.vbu.mpeg.api.analysis.event.IndexRangeElement;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Root handler of an event log reply. Every LogEntry element, wherever it sits below the root, is
 * read by a LogItemHandler into results, and resultRange spans the LogIndex values read. The core
 * lists the entries newest first, the order LogStorage keeps them in.
 */
public class LogHandler extends XmlBaseHandler
{
	/** Filled by LogItemHandler during getResults. */
	List<LogEvent> results = new ArrayList<LogEvent>();
	IndexRangeElement resultRange = IndexRangeElement.EMPTY_RANGE;

	private final LogItemHandler itemHandler;

	public LogHandler()
	{
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setValidating(false);
		try
		{
			// do not resolve external entities
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xmlReader = spf.newSAXParser().getXMLReader();
		}
		catch (ParserConfigurationException | SAXException x)
		{
			throw new RuntimeException(x);
		}
		itemHandler = new LogItemHandler(xmlReader, this);
		addSubHandler(itemHandler, this);
	}

	/**
	 * Parses one reply. A reply that is not well-formed gives the entries read before the fault.
	 */
	public synchronized RealTimeLogMonitor.QueryResults getResults(InputStream in) throws IOException
	{
		results = new ArrayList<LogEvent>();
		resultRange = IndexRangeElement.EMPTY_RANGE;
		try
		{
			xmlReader.setContentHandler(this);
			xmlReader.parse(new InputSource(in));
		}
		catch (SAXException e)
		{
			Logger.getLogger("global").log(Level.WARNING, "Error parsing event log reply", e);
		}
		finally
		{
			in.close();
		}
		return new RealTimeLogMonitor.QueryResults(resultRange, results);
	}

	@Override
	public synchronized void dispose()
	{
		results = new ArrayList<LogEvent>();
		resultRange = IndexRangeElement.EMPTY_RANGE;
		super.dispose();
	}
}
