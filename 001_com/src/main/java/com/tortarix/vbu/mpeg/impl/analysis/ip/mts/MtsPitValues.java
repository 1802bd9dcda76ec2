package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * An object used in the storage and parsing of PIT result sets.
 */
class MtsPitValues extends XmlBaseHandler
{
    private int stream = 0;
    private long integrationTime;
    private int utcOffset = 0;
    private long limit;

    /**
     * The handler which handles the XML part of allocating the PIT results
     */
    private MtsPitValuesHandler pitValuesHandler;

    /**
     * This stores the results processed thus far
     */
    private Vector pitResults;

    /**
     * The four lists are index-aligned, so entry i of each one is the same PIT point. Any code
     * that adds, clears or trims must change all four together.
     */
    private List	maxValues;
    private List	minValues;
    private List	meanValues;
    private List	utcTimeValues;


    /**
     * Creates a new PitValues object
     */
    public MtsPitValues()
    {
		utcOffset = 0;
		pitResults = new Vector();
		maxValues = Collections.synchronizedList(new ArrayList());
		minValues = Collections.synchronizedList(new ArrayList());
		meanValues = Collections.synchronizedList(new ArrayList());
		utcTimeValues = Collections.synchronizedList(new ArrayList());	
		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// This turns off external entities and external DTD loading. If a parser does not
			// support a feature, disableFeature drops the exception and that parser keeps its
			// default.
			disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
			disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
			disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
			xmlReader = factory.newSAXParser().getXMLReader();
		}
		catch(ParserConfigurationException e)
		{}
		catch(FactoryConfigurationError e)
		{}
		catch(SAXException e)
		{}
    }

    private static void disableFeature(SAXParserFactory factory, String feature)
    {
		try
		{
			factory.setFeature(feature, false);
		}
		catch(ParserConfigurationException e)
		{}
		catch(SAXException e)
		{}
    }

    /**
     * These getters hand out the stored list itself rather than a copy. Its contents change with
     * later adds, clears and pulls.
     */
    public synchronized List getMaxValues()
    {
    	return maxValues;
    }
    
    public synchronized List getMinValues()
    {
    	return minValues;
    }

    public synchronized List getMeanValues()
    {
    	return meanValues;
    }
	
    /**
     * Sets the headers for the object
     */
    public synchronized void setHeaderDetails(int stream, 
    		                                  int utcOffset, 
											  long limit, 
											  long integrationTime)
    {
    	this.stream = stream;
		this.integrationTime = integrationTime;
		this.utcOffset = utcOffset;
		this.limit = limit;
    }

    /**
     * Retrieves the currently stored PIT results
     *
     * @return  The currently stored PIT results
     */
    public synchronized Vector getResults()
    {
        return pitResults;
    }
	
    /**
     * Retrieves the offset between the clock on the platform and UTC time
     *
     * @return  The offset between the clock on the platform and UTC time
     */
    public synchronized int getUTCOffset()
    {
        return utcOffset;
    }
	
	public synchronized List getUTCTimes()
	{
		return utcTimeValues;
	}
	
	private Long getUTCTime(int index)
	{
		// The assert only fires when assertions are enabled. Without them, an out-of-range index
		// yields 0.
		assert index < utcTimeValues.size();
		
		if(index < utcTimeValues.size())
		{
			return (Long)utcTimeValues.get(index);
		}
		
		return new Long(0);
	}
	
	
    /**
     * Adds a new PIT result set to the results.
     *
     * @param results   The new PIT result set to be added
     */
    public synchronized boolean addValues(MtsPitValues results)
    {
		// The header fields are copied before any checks, so they are taken over even when the
		// method returns false.
		stream = results.stream;
		utcOffset = results.utcOffset;
		integrationTime = results.integrationTime;
		limit = results.limit;
		
		int size = results.getNumberOfPoints();
    	
    	if(size < 1)
    	{
    		return false;
    	}
    	
    	
    	/* Deal with overlapping results */
    	
    	int startIndex = 0;
    	int oldSize = getNumberOfPoints();
    	
    	if(oldSize > 0)
    	{
    		// This skips points already held. For example, if the last stored time is 100 and the
    		// incoming times are 90, 100, 110 and 120, then startIndex is 2 and only 110 and 120
    		// are appended.
    		long timeLatestPreviousResult = getUTCTime(oldSize - 1).longValue();
    		
    		// If even the newest incoming point is not later than the stored ones, nothing is
    		// appended.
    		if(results.getUTCTime(size - 1).longValue() <= 
    				timeLatestPreviousResult)
    		{
    			return false;
    		}
    		
        	for(int i = 0; i < size; i++)
        	{
        		if(results.getUTCTime(i).longValue() > timeLatestPreviousResult)
        		{
        			startIndex = i;
        			break;
        		}
        	}    		    		
    	}

    	// subList expects every list in results to hold at least size entries. A shorter list
    	// throws IndexOutOfBoundsException.
    	maxValues.addAll(results.getMaxValues().subList(startIndex, size));
    	minValues.addAll(results.getMinValues().subList(startIndex, size));

    	meanValues.addAll(results.getMeanValues().subList(startIndex, size));
    	utcTimeValues.addAll(results.getUTCTimes().subList(startIndex, size));		
		
		return true;
    }
	
	/**
	 * Clears all the results out in preparation for a run with a different
	 * filter
	 */
	public synchronized void clear()
	{
		minValues.clear();
		maxValues.clear();
		meanValues.clear();
		utcTimeValues.clear();
		pitResults.clear();
	}
	
    /**
     * Adds the PIT values which have been created from the PIT results
     * included in the xml to the end of the PIT values already stored
     *
     */
    public synchronized void pullOutPITResults()
    {
        int size = pitResults.size();
		
        if(size < 1)
            return;

        for(int i = 0; i < size; i++)
        {
            MtsPitResult result = (MtsPitResult)pitResults.elementAt(i);
            
            utcTimeValues.add(new Long(result.getUtcTime()));
            minValues.add(new Long(result.getMinimum()));
            maxValues.add(new Long(result.getMaximum()));
            meanValues.add(new Long(result.getMean()));
        }
		
		// Emptying the vector stops the same parsed results from being appended again on a later
		// call.
		pitResults.clear();
    }
	
    /**
     * Carries out reading the PIT values in from a Reader
     *
     * @param in	The Reader to read from
     * @return      False if the document could not be read
     */
    public synchronized boolean readValues(Reader in)
    {
        try
        {
            pitValuesHandler = new 
                MtsPitValuesHandler(xmlReader, this);

            clearSubHandlers();
            addSubHandler(pitValuesHandler, this);
			// The stored values are cleared before parsing, so each read replaces the earlier
			// values instead of adding to them.
			clear();
            xmlReader.setContentHandler(this);
            xmlReader.parse(new InputSource(in));
            /* Add the result set parsed to the overall list */
            pullOutPITResults();
        }
        catch(SAXException e)
        {
            return false;
        } 
        catch(IOException e)
        {
            return false;
        }
		
		return true;
    }

    
    public synchronized int size()
    {
    	// This matches getNumberOfPoints only while the four lists stay aligned.
    	return maxValues.size();
    }
    
    public String toString()
    {
		String value = "";
			
		for(int i = 0; i < getNumberOfPoints(); i++)
		{
			value += "Min= " + minValues.get(i) + "\r\n";
			value += "Max= " + maxValues.get(i) + "\r\n";
			value += "Mean= " + meanValues.get(i) + "\r\n";
			value += "UTC Time = " + utcTimeValues.get(i) + "\r\n";
		}
    	
    	return "Stream = " + stream + "\r\n" + 
		       "Integration Time = " + integrationTime + 
		       "UTC Offset = " + utcOffset + "\r\n" +
		       "No results = " + getNumberOfPoints() + "\r\n" +
		       value; 
    }
    
    public synchronized void trimResults(int requestedSize)
    {
    	// Only the newest requestedSize points are kept. For example, with 10 points and
    	// requestedSize 4, diff is 6 and indices 6 to 9 remain. A negative requestedSize makes
    	// subList throw.
    	int diff = getNumberOfPoints() - requestedSize;
    	
    	if(diff > 0)
    	{
			// New lists replace the old ones, so lists handed out earlier no longer follow this
			// object.
			maxValues = Collections.synchronizedList(new ArrayList(maxValues.subList(diff, maxValues.size())));
			utcTimeValues = Collections.synchronizedList(new ArrayList(utcTimeValues.subList(diff, utcTimeValues.size())));
			meanValues = Collections.synchronizedList(new ArrayList(meanValues.subList(diff, meanValues.size())));
			minValues = Collections.synchronizedList(new ArrayList(minValues.subList(diff, minValues.size())));
    	}
    }
    
    private int getNumberOfPoints()
    {
    	return utcTimeValues.size();
    }

	public synchronized long getIntegrationTime() 
	{
		return integrationTime;
	}

	public synchronized long getLimit() 
	{
		return limit;
	}

}
