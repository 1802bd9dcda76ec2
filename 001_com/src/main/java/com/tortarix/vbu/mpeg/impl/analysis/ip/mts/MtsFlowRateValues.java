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

/**
 *Holds a "Istream" of flow rate measurements from the MTS 200. Stores and returns the results of this as either a MtsFlowRateValues object or a list of java.util.Longs (Not primitives). 
 */
class MtsFlowRateValues  extends XmlBaseHandler {

	//	The UTC times (x) and flow rate values (y)
	private PairOfArrays<Long> values;
	// The flow rate limit reported with the measurements, Long.MIN_VALUE until one is read
	private long limit = Long.MIN_VALUE;
	private MtsFlowRateValuesHandler flowRateValuesHandler;

	/**
	 * Construction
	 */
	public MtsFlowRateValues() {
		this.values = new PairOfArrays<Long>();
		// Setup exceptions are swallowed, so construction always succeeds even when the reader was
		// not configured.
		try {
			// Create a JAXP SAXParserFactory and configure it
			SAXParserFactory newSAXParserFactory = SAXParserFactory.newInstance();
	
			// Create a JAXP SAXParser
			SAXParser saxParser = newSAXParserFactory.newSAXParser();
	
			// Get the encapsulated SAX XMLReader
			this.xmlReader = saxParser.getXMLReader();

			// Do not resolve external entities
			this.xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			this.xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) 	{
		} catch (FactoryConfigurationError e) 		{
		} catch (SAXException e) 					{
		}
	}

	/**
	 * Returns a list of java.util.Longs - the flow rate values.
	 * @return list of values.
	 */
	public synchronized List getFlowRates() {
		return this.values.getYValues();
	}

	/**
	 * Returns a list of java.util.Longs - the UTC times.
	 * @return a list of values.
	 */
	public synchronized List getUTCTimes() {
		return this.values.getXValues();
	}
    
	/**
	 * Return ALL values as structure. 
	 * @return returns a structure of all the values x=UTC, y=Flowrate.
	 */
	public synchronized PairOfArrays<Long> getValues() {
 	    return this.values;
	}

	public synchronized long getFlowRateLimit() {
		return limit;
	}

	public synchronized void setFlowRateLimit(long limit) {
		this.limit = limit;
	}

	private Long getUTCTime(int index) {
		// An index outside the points returns 0 and trips the assert when assertions are enabled.
		if (index < this.values.getXValues().size()) {
			return this.values.getXValues().get(index);
		} else {
			assert(false);
			return new Long(0);
		}
	}

	/**
	 * Add values to this object. Only adds values that are newer than the newst value in this object. So it will not add duplicate values.
	 * @param values the values add to this object. 
	 * @return true if added.
	 */
	public synchronized boolean addValues(MtsFlowRateValues values) {

		int nNewStart = 0;
		// The limit is taken from the source even when no values are added.
		limit = values.getFlowRateLimit();

	        //	1:  Nothing to add if the new buffer is empty
		int validSize = values.getNumberOfPoints();
        
		if (validSize > 0) {

			//	2:  Check whether we already hold values
			int currentSize = this.getNumberOfPoints();

			if (currentSize > 0) {
				//	3:  Get the last UTCTime we currently have and compare it to the last UTCTime in new results
				long lUTCTimeCurrent = getUTCTime(currentSize-1);
				// This only appends points later than our newest time, and it assumes incoming
				// times ascend. Example: holding 10,20,30 and given 20,30,40,50, the start is 2
				// and 40,50 are appended. If the incoming last time is not later, nothing changes
				// and false is returned.
				if (values.getUTCTime(validSize-1) > lUTCTimeCurrent) {
					//	4:  Loop through the results in buffer and compare their UTC Time with the current last
					for (int i = 0; i < validSize; i++) {
						// The incoming last time is newer, so this loop always finds a start
						// before it ends.
						if (values.getUTCTime(i) > lUTCTimeCurrent) {
							// This is the first entry that will be added.
							nNewStart = i;
							break;
						}
					}
				} else {
					//	There are no new values for this buffer
					return false;
				}
			} else {
				//	Current buffer is empty so pick up first values from new buffer
				nNewStart = 0;
			}

			// Both sublists use the same range, so the X and Y arrays stay the same length.
			this.values.getYValues().addAll( values.getFlowRates().subList( nNewStart, validSize) );
			this.values.getXValues().addAll( values.getUTCTimes().subList( nNewStart, validSize));

			return true;
		}

		return false;
	}

	public synchronized void clear() {
		this.values.clear();
	}


    public synchronized boolean readValues( Reader reader ) {
    	try {
	        // Each read builds a new value handler, replaces earlier sub handlers and clears
	        // existing points. Afterwards the object holds only the points parsed from this
	        // document.
	        flowRateValuesHandler = new MtsFlowRateValuesHandler( super.xmlReader, this);
			this.clearSubHandlers();
			this.addSubHandler( this.flowRateValuesHandler, this);
			this.clear();
			//	set content handler, so that we can initiate the parsing here
	        this.xmlReader.setContentHandler( this );			
			this.xmlReader.parse( new InputSource( reader ) );
        } catch ( SAXException e1 ) {
            return false;
        } catch ( IOException e2 ) {
            return false;
        }
        // Parse errors return false. Points parsed before an error
        // are kept.
        return true;
    }
	/**
	 * returns the number of flow rate points we have in this object.
	 * @return number of values.
	 */
	public synchronized int size() {
		return this.values.getXValues().size();
	}

    private int getNumberOfPoints( ) {
        return size();
    }

	@Override
	public String toString() {
		String value = "";
		for (int index = 0; index < getNumberOfPoints(); index++) {
			value += "Flowrate= " + this.values.getYValues().get(index) + "\r\n" +
				  "UTC Time = " + this.values.getXValues().get(index) + "\r\n";
		}
		return "No results = " + getNumberOfPoints() + "\r\n" + value;
	}
		
	/**
	 * Trim the saved results to a maximum storage of this many points.
	 * @param maxPoints the maximum that you want to hold.
	 */
	
	public synchronized void trimResults( int maxPoints) {
		// Only the newest maxPoints are kept. Example: with 120 points and maxPoints 100, diff is
		// 20 and the first 20 are dropped. The kept points are copied into new synchronized lists,
		// so objects returned earlier by getValues are no longer updated.
		int diff = getNumberOfPoints() - maxPoints;
		if (diff > 0) {
			this.values = new PairOfArrays<Long>( 
					Collections.synchronizedList(
						new ArrayList<Long>(this.values.getXValues().subList(diff, this.values.getXValues().size()))),
					Collections.synchronizedList(
						new ArrayList<Long>(this.values.getYValues().subList(diff, this.values.getYValues().size()))));
		}
	}	
}
