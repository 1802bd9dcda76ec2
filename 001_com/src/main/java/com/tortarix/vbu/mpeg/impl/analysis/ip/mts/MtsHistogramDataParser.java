/*
 * Reads a histogram XML document, through SAX callbacks, into a list of bucket centres, a list of
 * bucket values, a bucket width and an integration time. A three-state machine decides which tags
 * count. In INIT, only the PitHistogram element is accepted, and its attributes are read. In
 * DOC_ELEMENT, each Bucket start records a centre. In VALUE_ELEMENT, text is buffered until the
 * Bucket end turns it into a value. startDocument resets everything, so one handler can parse
 * several documents, and getHistogramData is meant to be called once a parse has finished.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class MtsHistogramDataParser extends DefaultHandler {

    private static final String BUCKET_WIDTH_TAG = "bucketWidth_ns";
    private static final String INTEGRATION_TIME_TAG = "integrationTime_ms";
    private static final String BUCKET_START_TAG = "start_ns";

    /**
     * Each state holds the tag whose start moves the parser into it; INIT has no tag because it is
     * only reached at document start or when PitHistogram closes.
     */
    private enum States {
        INIT(null),
        DOC_ELEMENT("PitHistogram"),
        VALUE_ELEMENT("Bucket");

        private States(String tag) {
            this.tag = tag;
        }

        public final String tag;
    }

    private final StringBuilder buffer = new StringBuilder();

    private States state = States.INIT;

    private List<Long> bucketCentres;

    private List<Long> bucketValues;

    private long bucketWidth_ns;

    private long integrationTime_ms;

    @Override
    public void startDocument() throws SAXException {
        // New lists are made for each parse, so lists handed out by an earlier getHistogramData
        // are not cleared by a later parse.
        bucketCentres = new ArrayList<Long>();
        bucketValues = new ArrayList<Long>();
        state = States.INIT;
        buffer.setLength(0);
        bucketWidth_ns = 0;
        integrationTime_ms = 0;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        try {
            switch (state) {
            case INIT:
                // Elements before PitHistogram are skipped without error.
                if (qName.equals(States.DOC_ELEMENT.tag)) {
                    // If either attribute is missing or not a plain long, the parse ends with a
                    // SAXException.
                    bucketWidth_ns = Long.parseLong(attributes.getValue(BUCKET_WIDTH_TAG));
                    integrationTime_ms = Long.parseLong(attributes.getValue(INTEGRATION_TIME_TAG));
                    state = States.DOC_ELEMENT;
                }
                break;
            case DOC_ELEMENT:
                if (qName.equals(States.VALUE_ELEMENT.tag)) {
                    long bucketStart = Long.parseLong(attributes.getValue(BUCKET_START_TAG));
                    // The centre is the start plus half the width, using integer division: start
                    // 1000 and width 250 give 1000 + 125 = 1125, and an odd width of 251 also
                    // gives 1125.
                    bucketCentres.add(bucketStart + bucketWidth_ns / 2);
                    state = States.VALUE_ELEMENT;
                    // The buffer is cleared here so only this bucket's text is collected.
                    buffer.setLength(0);
                }
                break;
            case VALUE_ELEMENT:
                throw new SAXException("Unexpected element start in value element");
            }
        }
        catch (NullPointerException expectedAttributeNotFound) {
            throw new SAXException("Expected attribute for state " + state.toString() + " not found.", expectedAttributeNotFound);
        }
        catch (NumberFormatException badlyFormed) {
            throw new SAXException("Attribute format error (state " + state.toString() + ")", badlyFormed);
        }

    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Text outside a Bucket, including whitespace between elements, is dropped; text inside
        // may arrive in several chunks, hence the append.
        if (state == States.VALUE_ELEMENT) {
            buffer.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        switch(state) {
        case DOC_ELEMENT:
            if (qName.equals(States.DOC_ELEMENT.tag)) {
                state = States.INIT;
            }
            break;
        case VALUE_ELEMENT:
            if (qName.equals(States.VALUE_ELEMENT.tag)) {
                try {
                    // Long.valueOf does not trim, so spaces or newlines around the number end the
                    // parse with a SAXException.
                    bucketValues.add(Long.valueOf(buffer.toString()));
                }
                catch (NumberFormatException columnIsNaN) {
                    throw new SAXException("Bucket value for bucket starting at " + bucketCentres.get(bucketCentres.size() - 1) + "invalid", columnIsNaN);
                }
                // Each centre added at a Bucket start must have a value by its end; unequal counts
                // end the parse.
                if (bucketCentres.size() != bucketValues.size()) {
                    throw new SAXException("Mismatch - bucketStarts has " + bucketCentres.size() + " values, but bucketValues has " + bucketValues.size() + " values.");
                }
                state = States.DOC_ELEMENT;
            }
            break;
        }
    }

    /**
     * Returns the lists being filled, so a call during a parse gives partial data, and a call
     * before any parse passes null lists.
     */
    public MtsHistogramData getHistogramData() {
        return new MtsHistogramData(bucketCentres, bucketValues, bucketWidth_ns, integrationTime_ms);
    }

}
