/*
 * Reads PTS limit values from the attributes of a PtsLimits element in XML sent by the MTS.
 * readLimits creates a fresh LimitSet in results, parses the stream with this object as the SAX
 * handler so that startElement fills in the fields, then returns the set and clears the field.
 * Because results is instance state used during a parse, readLimits is synchronized. The nested
 * LimitSet compares all five values field by field, and the monitor uses this to detect changed
 * limits.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MtsPtsLimitsHandler extends DefaultHandler
{
    /**
     * The element and attribute names are compared exactly and case-sensitively with qName and the
     * attribute names.
     */
    private static String TAG = "PtsLimits";
    private static String ARRIVAL_LIMIT = "MaxArrival";
    private static String MIN_PTS_PCR_VARIATION  = "MinPTSPCRVariation";
    private static String MAX_PTS_PCR_VARIATION  = "MaxPTSPCRVariation";
    private static String MIN_DTS_PCR_VARIATION  = "MinDTSPCRVariation";
    private static String MAX_DTS_PCR_VARIATION  = "MaxDTSPCRVariation";

    private LimitSet results;

    private SAXParser parser;

    public MtsPtsLimitsHandler() 
    {
        try 
		{
        	SAXParserFactory factory = SAXParserFactory.newInstance();
        	// do not resolve external entities in the received XML
        	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = factory.newSAXParser();
		}
		catch (SAXException e)
		{
			
		}
		catch (ParserConfigurationException e)
		{
			
		}
		catch (FactoryConfigurationError e)
		{
			
		}
    }

    public void dispose()
    {
    	// After dispose the parser is null, so readLimits must not be called again.
    	parser = null;
    	results = null;
    }
    
    public synchronized LimitSet readLimits( InputStream is ) 
    	throws IOException
    {
        // A new set on every call means a stream without a PtsLimits element returns the
        // constructor defaults.
        results = new LimitSet();
        try {
            parser.parse( is, this );
        } 
        catch ( SAXException e ) {
            // When parsing fails, the error is logged and whatever fields were filled before the
            // failure are still returned.
            Logger.getLogger( "global" ).log( Level.WARNING, "Exception while trying to read PTS limits", e );
        }
        LimitSet return_value = results;
        results = null;
        return return_value;
    }

    @Override
    public void startElement( String uri, String localName,
                                   String qName, Attributes a )
        throws SAXException
    {
        if (qName.equals(TAG)) {
        	String max = a.getValue(ARRIVAL_LIMIT);
        	// A missing attribute gets a default that disables its bound: Long.MIN_VALUE for
        	// minimums and for MaxArrival, and Long.MAX_VALUE for the variation maximums.
        	results.arrivalMax = (max != null ? Long.parseLong( max ) : Long.MIN_VALUE);
        	
        	max = a.getValue(MIN_PTS_PCR_VARIATION);
            results.ptspcrVariationMin = (max != null ? Long.parseLong( max ) : Long.MIN_VALUE);

            max = a.getValue(MAX_PTS_PCR_VARIATION);
            results.ptspcrVariationMax = (max != null ? Long.parseLong( max ) : Long.MAX_VALUE);

            max = a.getValue(MIN_DTS_PCR_VARIATION);
            results.dtspcrVariationMin = (max != null ? Long.parseLong( max ) : Long.MIN_VALUE);

            max = a.getValue(MAX_DTS_PCR_VARIATION);
            results.dtspcrVariationMax = (max != null ? Long.parseLong( max ) : Long.MAX_VALUE);

        }
   }
    
    public static class LimitSet 
    {
        public long arrivalMax;
        public long ptspcrVariationMax;
        public long ptspcrVariationMin;
        public long dtspcrVariationMax;
        public long dtspcrVariationMin;
  
        /**
         * These defaults differ from the ones startElement uses for missing attributes: here the
         * maximums are Long.MIN_VALUE and the minimums are Long.MAX_VALUE. So a stream without the
         * element and an element without attributes produce sets that are not equal.
         */
        public LimitSet() 
        {
            arrivalMax = Long.MIN_VALUE;
            ptspcrVariationMax = Long.MIN_VALUE;
            ptspcrVariationMin = Long.MAX_VALUE;
            dtspcrVariationMax = Long.MIN_VALUE;
            dtspcrVariationMin = Long.MAX_VALUE;
        }

        @Override
        public boolean equals (Object o)
        {
            if (o instanceof LimitSet) {
                LimitSet ls = (LimitSet)o;
                return (arrivalMax == ls.arrivalMax
                		&& ptspcrVariationMax == ls.ptspcrVariationMax
                		&& ptspcrVariationMin == ls.ptspcrVariationMin
                		&& dtspcrVariationMax == ls.dtspcrVariationMax
                		&& dtspcrVariationMin == ls.dtspcrVariationMin);
            }
            return false;
        }

        @Override
        public int hashCode ()
        {
            // Combines the same five fields that equals compares, using multiplier 37 in long
            // arithmetic and truncating to int at the end, so equal sets always hash alike.
            return (int) (((( (37*arrivalMax)
                               + ptspcrVariationMax)*37
                               + ptspcrVariationMin)*37
                               + dtspcrVariationMax)*37
                               + dtspcrVariationMin);
        }
    }
}
