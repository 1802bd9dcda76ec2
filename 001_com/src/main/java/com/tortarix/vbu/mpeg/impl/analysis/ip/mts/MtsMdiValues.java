/*
 * Holds one stream's DF sample history as paired value and UTC time lists, plus stream, offset and
 * limit, and parses device XML into it. readValues wires an MtsMdiValuesHandler onto the reader
 * and parses. The handler then delivers the parsed lists through processDetails, and readValues
 * appends them. addValues merges such a freshly parsed instance into a longer-lived history and
 * skips samples already seen by time. Entries at the same index in the two lists belong together.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.api.analysis.ip.MdiData;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MtsMdiValues extends XmlBaseHandler implements MdiData {

    private static final String DF_VALUE_TAG = "DF";
    private static final String DF_RESULTS_TAG = "DFResults";
    private static final String DF_ROOT_TAG = "DFValues"; 
    private int utcOffset = 0;
    private int stream = 0;
    private long limit = 0;
    private List<Long> values = new ArrayList<Long>();
    private List<Long> utcTimeValues = new ArrayList<Long>();
    private MtsMdiValuesHandler mdiValuesHandler;
    private List<Long> newUtcTimes;
    private List<Long> newValues;

    public MtsMdiValues() {
		try {
		    SAXParserFactory spf = SAXParserFactory.newInstance();
		    // Feature settings the parser does not support are ignored so that a parser can still
		    // be built.
		    try {
		    	// external entities and external DTDs are not loaded
		    	spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    	spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    	spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		    } catch (ParserConfigurationException e) {
		    } catch (SAXException e) {
		    }
		    SAXParser parser = spf.newSAXParser();
		    xmlReader = parser.getXMLReader();
		} catch(ParserConfigurationException e) {
		} catch (FactoryConfigurationError e) {
		} catch (SAXException e) {
		}
    }

    public int getUTCOffset() {
		return utcOffset;
    }


    public long getLimit() {
		return limit;
    }


    public List<Long> getUTCTimes() {
		return utcTimeValues;
    }


    public List<Long> getValues() {
		return values;
    }

    /**
     * Appends only samples newer than the last stored time, relying on ascending time order.
     * Example: stored times end at 100 and new times are [90, 110, 120]; 120 > 100, start becomes
     * 1, and 110 and 120 are appended. If the newest incoming time is 100 or less, nothing is
     * added and false returns; an empty batch also returns false.
     */
    private boolean addRawValues(List<Long> utcTimes, List<Long> rawValues) {
		int start = 0;
		int len = rawValues.size();
		if (len < 1)
		    return false;
		int count = values.size();
	
		if (count > 0) {
	
		    long latestUTCTime = utcTimeValues.get(count - 1);
		    // Holds the last, i.e. newest, incoming time; if even that is not newer than the
		    // stored tail, the whole batch is old.
		    long earliestUTCTime = utcTimes.get(len -1);
		    if (earliestUTCTime <= latestUTCTime)
				return false;
		    for (int i = 0; i < len; i++) {
			    long newTime = utcTimes.get(i);
			    if (newTime > latestUTCTime) {
			    	start = i;
			    	break;
			    }
		    }
		}
		values.addAll(rawValues.subList(start, len));
		utcTimeValues.addAll(utcTimes.subList(start, len));
		return true;
    }
	
    /**
     * Stream, offset and limit are overwritten even when no samples end up being added.
     */
    public boolean addValues(MtsMdiValues mdiValues) {
    	stream = mdiValues.stream;
    	utcOffset = mdiValues.utcOffset;
    	limit = mdiValues.limit;
		return addRawValues(mdiValues.getUTCTimes(), mdiValues.getValues());
    }
    
    public void clear() {
		values.clear();
		utcTimeValues.clear();
    }

    /**
     * Keeps the last max samples by copying the tails into new lists, e.g. size 50 with max 48
     * gives start 2; lists handed out earlier by the getters keep their old contents.
     */
    public void trimResults(int max) {
		int start = values.size() - max;
		if (start > 0) {
		    values = new ArrayList(values.subList(start, values.size()));
		    utcTimeValues = new ArrayList(utcTimeValues.subList(start, utcTimeValues.size()));
		}
    }

    /**
     * Called by MtsMdiValuesHandler when the root element closes; the lists are kept by reference
     * and appended by readValues after parsing ends.
     */
    public void processDetails(int stream, int utcOffset, List<Long> values, List<Long> utcTimes, long limit) {
		this.stream = stream;
		this.utcOffset = utcOffset;
		newUtcTimes = utcTimes;
		newValues = values;
		this.limit = limit;
    }

    /**
     * Builds a new handler each call so its collecting lists start empty, clears the stored
     * samples, parses, then appends the whole parsed batch, because nothing stored is left to
     * compare against. On a SAX or I/O exception the append step is skipped.
     */
    public void readValues(java.io.Reader in) {
		try {
		    mdiValuesHandler = new MtsMdiValuesHandler(xmlReader, this, DF_ROOT_TAG, DF_RESULTS_TAG, DF_VALUE_TAG);
		    clearSubHandlers();
		    addSubHandler(mdiValuesHandler, this);
		    clear();
		    xmlReader.setContentHandler(this);
		    xmlReader.parse(new InputSource(in));
		    if (newUtcTimes != null && newValues != null)
		    	addRawValues(newUtcTimes, newValues);
		} catch (SAXException e) {
		} catch (IOException e) {
		}
    }

    @Override
    public String toString()
    {
		String resultsStr = ""; 
		for (int i = 0; i < values.size(); ++i) 
		{
		    resultsStr += "Value = " + values.get(i) + "\r\n" 
			    + "UTC Time = " + utcTimeValues.get(i) + "\r\n";
		}
		String toStrStr = 
		    "Stream = " + stream + "\r\n"
		    + "UTC Offset = " + utcOffset + "\r\n"
		    + "Limit = " + limit + "\r\n"
		    + "No results = " + values.size() + "\r\n"
		    + resultsStr;
		return toStrStr;
    }

}
