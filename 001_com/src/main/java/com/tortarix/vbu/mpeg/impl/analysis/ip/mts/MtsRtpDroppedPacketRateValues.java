/*
 * Keeps a time series of dropped-packet rate samples and a limit value, filled by parsing XML with
 * a SAX reader that the constructor sets up with external entities turned off. readValues clears
 * the series, registers a fresh MtsRtpDroppedPacketRateValuesHandler with this object as its
 * parameter, and parses; that handler writes samples straight into the shared pair and sets the
 * limit through setLimitValues. addValues merges a newly read instance into one that accumulates
 * over time, and trimResults keeps only the newest samples. The public accessors, except toString,
 * synchronize on the instance.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class MtsRtpDroppedPacketRateValues extends XmlBaseHandler
{
	/**
	 * The X list holds sample times and the Y list holds rates; both are always appended together,
	 * so index c pairs a time with its rate.
	 */
	private PairOfArrays<Long> values;

	private long limit;

	private MtsRtpDroppedPacketRateValuesHandler rtpDroppedPacketRateValuesHandler;
	
	public MtsRtpDroppedPacketRateValues()
	{
		values = new PairOfArrays<Long>();
		
		try
		{
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			
			SAXParser saxParser = parserFactory.newSAXParser();
			
			// Any setup exception is swallowed, so xmlReader keeps whatever value it had before.
			xmlReader = saxParser.getXMLReader();
			
			// Do not resolve external entities in the parsed data.
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException ex)
		{

		}
		catch (FactoryConfigurationError ex)
		{
		}
		catch (SAXException se)
		{
		}
	}

	public synchronized List getFlowRates()
	{
		return values.getYValues();
	}
	
	public synchronized List getUTCTimes()
	{
		return values.getXValues();
	}

	/**
	 * Returns the live pair rather than a copy, because the sample handler appends into it during
	 * parsing.
	 */
	public synchronized PairOfArrays<Long> getValues()
	{
		return values;
	}

	public synchronized long getLimitValues()
	{
		return limit;
	}
	
	public synchronized void setLimitValues(long limit)
	{
		this.limit = limit;
	}
	
	private Long getUTCTime(int index)
	{
		// An index past the end yields 0, and it also trips the assertion when assertions are
		// enabled.
		if (index < values.getXValues().size())
			return values.getXValues().get(index);
		
		assert(false);
		
		return new Long(0L);
	}
	
	// Appends only the samples of the source that are newer than the last one held.
	public synchronized boolean addValues(MtsRtpDroppedPacketRateValues source)
	{
		// The limit is taken from the source even when no samples end up being added.
		limit = source.getLimitValues();
		
		int noInSource = source.getNumberOfPoints();
		
		if (noInSource < 1) return false;
		
		int firstIndexToAdd = 0;
		
		int noInResults = getNumberOfPoints();
		
		// The source times are assumed to be ascending; if the held times end at 2000 and the
		// source has 1000, 2000 and 3000, the loop stops at index 2, so only 3000 is appended.
		if (noInResults > 0)
		{
			Long lastUTCTime = getUTCTime(noInResults - 1);
			
			if (source.getUTCTime(noInSource - 1) <= lastUTCTime) return false;

			for(int c = 0 ; c < noInSource ; c++)
			{
				if (source.getUTCTime(c) > lastUTCTime)
				{
					firstIndexToAdd = c;

					break;
				}
			}
		}

		// Both lists are sliced from the same start index so that times and rates stay aligned.
		values.getYValues().addAll(source.getFlowRates().subList(firstIndexToAdd, noInSource));
		values.getXValues().addAll(source.getUTCTimes().subList(firstIndexToAdd, noInSource));

		return true;
	}
	
	public synchronized void clear()
	{
		values.clear();
	}
	
	public synchronized boolean readValues(Reader reader)
	{
		try
		{
			rtpDroppedPacketRateValuesHandler = new MtsRtpDroppedPacketRateValuesHandler(xmlReader, this);
			
			clearSubHandlers();
			
			addSubHandler(rtpDroppedPacketRateValuesHandler, this);

			// The series is cleared before parsing, so the parsed samples replace the old ones
			// instead of being added after them.
			clear();
			
			xmlReader.setContentHandler(this);
			
			xmlReader.parse(new InputSource(reader));

			return true;
		}
		catch (SAXException se)
		{
			// ignore...
		}
		catch (IOException ioe)
		{
			// ignore...
		}
		
		// Parse errors are not reported to the caller.
		return true;
	}
	
	public synchronized int size()
	{
		return values.getXValues().size();
	}
	
	private int getNumberOfPoints()
	{
		return size();
	}
	
	/**
	 * Builds the per-sample lines first, then puts the count header in front; each line ends with
	 * CRLF.
	 */
	public String toString()
	{
		String retValue = "";
		
		for (int c = 0 ; c < getNumberOfPoints() ; c++)
		{
			retValue += "DropPackets = " + values.getYValues().get(c) + "\r\n" + 
					"UTC Time = " + values.getXValues().get(c) + "\r\n";
		}
		
		retValue = "No results = " + getNumberOfPoints() + "\r\n" + retValue;
		
		return retValue;
	}
	
	public synchronized void trimResults(int numberOfResultsRequired)
	{
		// For example, with 10 points and 6 required, noToDrop is 4 and indexes 4 to 9 are kept,
		// which are the newest six.
		int noToDrop = getNumberOfPoints() - numberOfResultsRequired;
		
		if (noToDrop > 0)
		{
			// The pair is replaced by new synchronized copies, so a pair obtained earlier from
			// getValues no longer follows this object.
			values = new PairOfArrays<Long>(Collections.synchronizedList(new ArrayList<Long>(values.getXValues().subList(noToDrop, values.getXValues().size()))), Collections.synchronizedList(new ArrayList<Long>(values.getYValues().subList(noToDrop, values.getYValues().size()))));
		}
	}
}
