/*
 * A SAX handler that turns a PTSValues XML reply into header values and a list of PtsResult
 * objects. A small state machine follows the nesting. From Init, a PTSValues element reads the PID
 * and UTCOffset attributes. Inside it, a PP5 element has its text read as maxLimit, and inside
 * PTSResults each PTSResult element becomes one result. Elements met in any other state are
 * ignored, and a missing or malformed required number aborts the parse with SAXException.
 * startDocument resets the state, so one instance can be reused across documents.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PtsValuesParser extends DefaultHandler {
    static final String PID_ATTR = "PID";
    static final String UTC_TIME_ATTR = "UTCTime";
    static final String ARRIVAL_INTERVAL_ATTR = "Interval";
    static final String VALUE_INTERVAL_ATTR = "ValueInterval";
    static final String PTS_PCR_VARIATION_ATTR = "PTSPCRVariation";
    static final String DTS_PCR_VARIATION_ATTR = "DTSPCRVariation";
    static final String UTC_OFFSET_ATTR = "UTCOffset";
    static final String TIMEBASE_DISCONT_ATTR = "Discont";

    /**
     * Each constant carries the element name that leads into it; Init has no element of its own.
     */
    private enum State {
        Init(""), PTSValues("PTSValues"), PP5("PP5"), PTSResults("PTSResults"), PTSResult("PTSResult");

        public final String tag;

        State(String tag) {
            this.tag = tag;
        }
    }

    private State state = State.Init;
    /**
     * SAX may deliver one text node in several characters() calls, so PP5 text is gathered here
     * until its end tag.
     */
    private StringBuilder charBuffer = new StringBuilder();
    private Integer pid = null;
    private Integer maxLimit = null;
    private Integer maxPTSPCRVariation = null;
    private Integer maxDTSPCRVariation = null;
    private Integer utcOffset = null;
    private List<PtsResult> results;
    /**
     * Sets the starting capacity of each document's result list; it does not limit how many
     * results are kept.
     */
    private final int size_hint;

    public PtsValuesParser(int size_hint) {
        this.size_hint = size_hint;
    }

    /**
     * Returns the live list, not a copy, and it is null before the first document is parsed.
     */
    public List<PtsResult> getResults() {
        return results;
    }

    public Integer getPid() {
        return pid;
    }

    public Integer getMaxLimit() {
        return maxLimit;
    }

    public Integer getMaxPTSPCRVariation() {
        return maxPTSPCRVariation;
    }

    public Integer getMaxDTSPCRVariation() {
        return maxDTSPCRVariation;
    }

    public Integer getUtcOffset() {
        return utcOffset;
    }

    ///////
    // additional methods from org.xml.sax.helpers.DefaultHandler
    ///////

    public void startDocument() throws SAXException {
        // A new list is made for each document, so a list handed to an earlier caller is never
        // appended to. The PID is reset, so a reply without PTSValues leaves it null.
        results = new ArrayList<PtsResult>(size_hint);
        state = State.Init;
        pid = null;
        maxLimit = null;
        utcOffset = null;
    }

    ////////
    // additional methods from org.xml.sax.ContentHandler
    ////////

    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text is kept only inside PP5; whitespace and text everywhere else is dropped.
        switch (state) {
            case PP5:
                charBuffer.append(ch, start, length);
                break;
            default:
                break;
        }
    }

    public void startElement(String namespaceUri, String localName, String qName, Attributes attributes) throws SAXException {
        switch (state) {
            case Init:
                if (qName.equals(State.PTSValues.tag)) {
                    try {
                        // Integer.decode accepts decimal, hex with "0x" or "#", and octal with a
                        // leading zero; for example, "0x1FF" gives 511. A missing attribute is
                        // null, which decode rejects with a NullPointerException.
                        pid = Integer.decode(attributes.getValue(PID_ATTR));
                        utcOffset = Integer.decode(attributes.getValue(UTC_OFFSET_ATTR));
                    } catch (NullPointerException npex) {
                        throw new SAXException("Missing attribute", npex);
                    } catch (NumberFormatException nfex) {
                        throw new SAXException("Invalid number format for attribute", nfex);
                    }
                    state = State.PTSValues;
                }
                break;
            case PTSValues:
                if (qName.equals(State.PP5.tag)) {
                    state = State.PP5;
                    // The buffer is reset so the PP5 number is not joined to text left from an
                    // earlier document.
                    charBuffer.setLength(0);
                } else if (qName.equals(State.PTSResults.tag)) {
                    state = State.PTSResults;
                }
                break;
            case PTSResults:
                if (qName.equals(State.PTSResult.tag)) {
                    try {
                        String discontStr = attributes.getValue(TIMEBASE_DISCONT_ATTR);
                        // Any nonzero integer here marks a timebase discontinuity at this point.
                        boolean isDiscont = (discontStr != null && Integer.parseInt(discontStr) != 0);

                        long utcTime = Long.valueOf(attributes.getValue(UTC_TIME_ATTR)).longValue();
                        long arrival = Long.valueOf(attributes.getValue(ARRIVAL_INTERVAL_ATTR)).longValue();
                        String valueIntervalStr = attributes.getValue(VALUE_INTERVAL_ATTR);
                        // Long.MAX_VALUE marks "no value interval". It is used when a
                        // discontinuity is flagged or when the attribute is missing.
                        long value = Long.MAX_VALUE;
                        if (!isDiscont && valueIntervalStr != null) {
                            // Integer division truncates; for example, "41999" becomes 41.
                            value = Long.parseLong(valueIntervalStr) / 1000;
                        }
                        long ptsPcrVariation = Long.MAX_VALUE;
                        long dtsPcrVariation = Long.MAX_VALUE;
                        // these are optional attributes
                        String ptsPcrVariationStr = attributes.getValue(PTS_PCR_VARIATION_ATTR);
                        if (ptsPcrVariationStr != null) {
                            ptsPcrVariation = Long.valueOf(ptsPcrVariationStr).longValue() / 1000;
                        }
                        String dtsPcrVariationStr = attributes.getValue(DTS_PCR_VARIATION_ATTR);
                        if (dtsPcrVariationStr != null) {
                            dtsPcrVariation = Long.valueOf(dtsPcrVariationStr).longValue() / 1000;
                        }
                        // UTCTime is stored unscaled while arrival is divided by 1000. The packet
                        // index is -1 because this reply carries none.
                        results.add(new PtsResult(utcTime, arrival / 1000, value, ptsPcrVariation, dtsPcrVariation, -1));
                    } catch (NullPointerException npex) {
                        throw new SAXException("Missing attribute", npex);
                    } catch (NumberFormatException nfex) {
                        // Long.valueOf on a missing attribute throws NumberFormatException rather
                        // than NullPointerException. A message equal to "null" is therefore
                        // reported as a missing attribute.
                        if (nfex.getMessage().equals("null")) {
                            throw new SAXException("Missing attribute", nfex);
                        } else {
                            throw new SAXException("Invalid number format for attribute", nfex);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each matching end tag returns one level up. End tags with other names leave the state
     * unchanged.
     */
    public void endElement(String namespaceUri, String localName, String qName) throws SAXException {
        switch (state) {
            case PTSValues:
                if (qName.equals(State.PTSValues.tag)) {
                    state = State.Init;
                }
                break;
            case PTSResults:
                if (qName.equals(State.PTSResults.tag)) {
                    state = State.PTSValues;
                }
                break;
            case PP5:
                if (qName.equals(State.PP5.tag)) {
                    try {
                        // PP5 text such as "500" gives a maxLimit of 500. Whitespace around the
                        // number makes decode throw, which is reported as a format error.
                        maxLimit = Integer.decode(charBuffer.toString());
                    } catch (NullPointerException npex) {
                        throw new SAXException("Missing attribute", npex);
                    } catch (NumberFormatException nfex) {
                        throw new SAXException("Invalid number format for PP5", nfex);
                    }
                    state = State.PTSValues;
                }
                break;
            default:
                break;
        }
    }
}
