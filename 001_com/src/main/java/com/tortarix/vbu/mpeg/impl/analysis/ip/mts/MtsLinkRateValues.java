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
 * Holds link rate measurements parsed from the device's LinkRateMeasurements
 * XML as a list of UTC times and a list of link rates.
 */
class MtsLinkRateValues extends XmlBaseHandler {
    // UTC times (x values) and link rates (y values)
    private PairOfArrays<Long> values;

    /**
     * Recreated and re-registered on every readValues call.
     */
    private MtsLinkRateValuesHandler linkRateValuesHandler;

    public MtsLinkRateValues() {
        // initialize the Lists to prevent possible null pointer exceptions
        this.values = new PairOfArrays<Long>();

        // Start up the xml parser
        try {
            // External general and parameter entities are turned off. A parser that lacks these
            // features is used as it is.
            SAXParserFactory spf = SAXParserFactory.newInstance();
            try {
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException | SAXException e) {
                // parser does not support these features
            }
            SAXParser sp = spf.newSAXParser();
            xmlReader = sp.getXMLReader();
        } catch (ParserConfigurationException e) {
        } catch (FactoryConfigurationError e) {
        } catch (SAXException e) {
        }
    }

    /** Returns the list of link rates */
    public synchronized List getLinkRates() {
        return values.getYValues();
    }

    /** Returns the list of UTC times */
    public synchronized List getUTCTimes() {
        return values.getXValues();
    }

    /** Returns the UTC times paired with the link rates */
    public synchronized PairOfArrays<Long> getValues() {
        return values;
    }

    /**
     * @param index
     *            of the series
     * @return the UTC time for this value.
     */
    private Long getUTCTime(int index) {
        // An index beyond the time list returns 0; the assert fires only when assertions are
        // enabled.
        if (index < values.getXValues().size())
            return values.getXValues().get(index);
        assert (false);
        return new Long(0); // should never happen
    }

    /**
     * Adds the values of another MtsLinkRateValues that are newer than the
     * last value held here.
     * 
     * @param other
     * @return true if there were any non-duplicate values added, false if no
     *         values are touched.
     */
    public synchronized boolean addValues(MtsLinkRateValues other) {
        // A null or empty other returns false and changes nothing.
        int otherSize = other != null ? other.getNumberOfPoints() : 0;
        if (otherSize < 1)
            return false;
        int newValuesIndex = 0; // index of first new value to add
        int numPoints = this.getNumberOfPoints();
        // Determine if the new results are "newer" than the old ones
        if (numPoints > 0) {
            // Only the last times are compared, so both lists are taken to be in ascending time
            // order.
            long lastExistingUTCTime = getUTCTime(numPoints - 1);
            long newUTCTime = other.getUTCTime(otherSize - 1);

            // If the new results' most recent utc time is not later than the
            // last utc time in the current list, then the
            // new results can be ignored
            if (newUTCTime <= lastExistingUTCTime) {
                // Example: existing last time 100, other times [90, 100]; 100 <= 100, so nothing
                // is added.
                return false;
            }

            // Determine the point at which to begin adding the new results.
            for (int i = 0; i < otherSize; i++) {
                long uti = other.getUTCTime(i);
                if (uti > lastExistingUTCTime) {
                    // Example: existing last time 100, other times [90, 100, 110]; the index is 2,
                    // so only 110 and its rate are appended. A match always exists because other's
                    // last time is later.
                    newValuesIndex = i;
                    break;
                }
            }
        }

        // Add the new results
        values.getYValues().addAll(other.getLinkRates().subList(newValuesIndex, otherSize));
        // Times and rates are appended from the same index, so the two lists stay paired.
        values.getXValues().addAll(other.getUTCTimes().subList(newValuesIndex, otherSize));
        return true;
    }

    public synchronized void clear() {
        values.clear();
    }

    /** Initiate parsing of the XML from the mts */
    public synchronized boolean readValues(Reader xmlReader) {
        try {
            // Set up chain of text handlers for parsing proper sections
            linkRateValuesHandler = new MtsLinkRateValuesHandler(this.xmlReader, this);
            // Cleared first so repeated calls don't stack several LinkRateMeasurements handlers.
            this.clearSubHandlers();
            this.addSubHandler(linkRateValuesHandler, this);

            // Earlier points are dropped; after parsing, this object holds only this response.
            clear();
            this.xmlReader.setContentHandler(this);
            // Parse and I/O errors are ignored, and points read before the error remain.
            this.xmlReader.parse(new InputSource(xmlReader));
        } catch (SAXException e) {
        } catch (IOException e) {
        }

        // Returns true even when parsing failed.
        return true;
    }

    public synchronized int size(){
        return values.getXValues().size();
    }

    private int getNumberOfPoints() {
        return size();
    }

    @Override
    public String toString() {
        String outputString = "";
        for (int j = 0; j < getNumberOfPoints(); j++) {
            outputString += "Linkrate= " + values.getYValues().get(j) + "\r\n"
                    + "UTC Time = " + values.getXValues().get(j) + "\r\n";
        }
        return "No results = " + getNumberOfPoints() + "\r\n"
                + outputString;
    }

    /**
     * Keeps the last 'n' results and trims off the rest.
     * 
     * @param maxResults
     *            - maximum number of results to keep
     */
    public synchronized void trimResults(int maxResults) {
        // If we have more results then allowed
        int numExtraResults = getNumberOfPoints() - maxResults;
        // Example: 50 points with maxResults 48 gives 2 extra, so indices 2 to 49 are kept. The
        // PairOfArrays is replaced, so lists obtained earlier from getValues keep their old
        // contents.
        if (numExtraResults > 0) {
            // Cut off the oldest 'n' results by replacing the lists with
            // copies holding only the newest entries.
            values = new PairOfArrays<Long>(Collections
                    .synchronizedList(new ArrayList<Long>(values.getXValues()
                    .subList(numExtraResults, values.getXValues().size()))),
                    Collections
                    .synchronizedList(new ArrayList<Long>(
                            values.getYValues().subList(numExtraResults,
                                    values.getYValues().size()))));
        }
    }
}
