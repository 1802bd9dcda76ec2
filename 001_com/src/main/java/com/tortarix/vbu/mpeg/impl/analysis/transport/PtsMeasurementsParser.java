/*
 * Builds a list of PtsResult objects, one for each PtsEntry element, as a SAX parser streams a PTS
 * measurements XML document through this handler. setResultsSize gives the initial list capacity,
 * which startDocument uses, so it must be called before parsing to take effect. getValues returns
 * the list after parsing, or null if no document has started. Missing optional numbers become
 * Long.MAX_VALUE; a bad or missing required number stops parsing with a SAXException.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX parser to parse the results of an XML file
 * containing PTS value measurement information.
 */
public class PtsMeasurementsParser extends DefaultHandler
{
  // Private static fields

  private static final String PTS_ENTRY_TAG = "PtsEntry";

  private static final String UTC_TIME_ATTR = "UTCTime";
  
  private static final String ARRIVAL_INTERVAL_ATTR = "Interval";
  
  private static final String VALUE_INTERVAL_ATTR = "ValueInterval";
  
  private static final String TIMEBASE_DISCONT_ATTR = "Discont";
  
  private static final String PTS_PCR_VARIATION_ATTR = "PTSPCRVariation";
  
  private static final String DTS_PCR_VARIATION_ATTR = "DTSPCRVariation";
  
  private static final String PACKET_INDEX_ATTR = "PacketIndex";

      // Private fields

  private int size_hint;
        
  private List<PtsResult> results;
  
  
  /**
   * Doesn't matter if this is wrong, you will just have to resize
   */
  public void setResultsSize(int size_hint)
  {
    this.size_hint = size_hint;
  }
  
  public List<PtsResult> getValues(){
    return results;
  }

  public void startDocument() throws SAXException
  {
    // Each document gets a new list, so results from an earlier parse are not kept in this
    // handler.
    results = new ArrayList<PtsResult>(size_hint);
  }

  public void startElement(String uri,
                           String localName,
                           String qName,
                           Attributes attributes) throws SAXException
  {
    // Matching is on qName; all other elements are ignored.
    if (qName.equals(PTS_ENTRY_TAG))
    {
      try
      {
	  String discontText = attributes.getValue(TIMEBASE_DISCONT_ATTR);
	  
	  // Any non-zero integer marks a discontinuity; an absent attribute means none.
	  boolean discont = discontText != null && Integer.parseInt(discontText) != 0 ? true : false;
	
	// UTC time, packet index and interval are required; a missing or non-numeric value throws
	// NumberFormatException, which is handled below.
	long utcTime = Long.valueOf(attributes.getValue(UTC_TIME_ATTR));
	
	long packetIndex = Long.valueOf(attributes.getValue(PACKET_INDEX_ATTR));
	long interval = Long.valueOf(attributes.getValue(ARRIVAL_INTERVAL_ATTR));
	
	String valueIntervalText = attributes.getValue(VALUE_INTERVAL_ATTR);
	 
	// Stays Long.MAX_VALUE when the attribute is absent or a discontinuity is flagged; otherwise
	// it is divided by 1000 with truncation, e.g. 40999 becomes 40.
	long valueInterval = Long.MAX_VALUE;
	
	  if (!discont && (valueIntervalText != null)) 
	valueInterval = Long.parseLong(valueIntervalText) / 1000;
	
	
	long ptsPcrVariation = Long.MAX_VALUE;
	long dtsPcrVariation = Long.MAX_VALUE;

	String ptsPcrVariationText = attributes.getValue(PTS_PCR_VARIATION_ATTR); 
	if (ptsPcrVariationText != null)
	  ptsPcrVariation = Long.valueOf(ptsPcrVariationText)/1000;
	
	String dtsPcrVariationText = attributes.getValue(DTS_PCR_VARIATION_ATTR); 
	if (dtsPcrVariationText != null)
	  dtsPcrVariation = Long.valueOf(dtsPcrVariationText)/1000;
	
	results.add(
		    new PtsResult(
				      utcTime,

				      interval / 1000,
				      valueInterval,
				      ptsPcrVariation,
				      dtsPcrVariation,
				      packetIndex
				      )
		    );
      }
      catch (NumberFormatException nfex)
      {
        // Only an exception message of exactly "null" is reported as a missing attribute; any
        // other number error is reported as an invalid format.
        if (nfex.getMessage().equals("null"))
        {
          throw new SAXException("Missing attribute", nfex);
        }
        else
        {
          throw new SAXException("Invalid number format for attribute",
                                 nfex);
        }
      }
    }
  }
}
