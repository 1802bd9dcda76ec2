/*
 * Reads five PCR limit values from an XML stream with a SAX parser that is built once in the
 * constructor and reused. readLimits creates a fresh LimitSet, parses the stream with this object
 * as the handler, and startElement fills that set from the attributes of a PcrLimits element; the
 * set is then returned and the field cleared. Absent attributes give 0. dispose drops the parser,
 * so readLimits has to be called before dispose.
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

/**
 * Helper class for reading the PCR limits from the coreapp output.
 */
public class MtsPcrLimitsHandler extends DefaultHandler
{

   // --------------------------------------------------------------------------
   // Local Types
   // --------------------------------------------------------------------------

   public static class LimitSet {
      /**
       * Each limit holds the parsed attribute value, or 0 when the attribute was absent.
       */
      public long arrivalMax;
      public long driftMax;
      public long frequencyOffsetMax;
      public long inaccuracyMax;
      public long jitterMax;

      @Override
      public boolean equals(Object obj)
      {
         // Two sets are equal only when all five limits match; null or any other type gives false.
         if (obj instanceof LimitSet) {
            final LimitSet other = (LimitSet) obj;
            return (arrivalMax == other.arrivalMax)
               && (driftMax == other.driftMax)
               && (frequencyOffsetMax == other.frequencyOffsetMax)
               && (inaccuracyMax == other.inaccuracyMax)
               && (jitterMax == other.jitterMax);
         }
         return false;
      }

      @Override
      public int hashCode()
      {
         // Each long is cast to int, keeping its low 32 bits, and folded in with factor 37; for
         // example, arrival 1 and drift 2 give 37 * 1 + 2 = 39 before the last three terms.
         int hash = (int) arrivalMax;
         hash = 37 * hash + (int) driftMax;
         hash = 37 * hash + (int) frequencyOffsetMax;
         hash = 37 * hash + (int) inaccuracyMax;
         hash = 37 * hash + (int) jitterMax;
         return hash;
      }

   }

   // --------------------------------------------------------------------------
   // Fields
   // --------------------------------------------------------------------------

   /** Tag Name constants for the XML elements */
   private static String TAG               = "PcrLimits";
   /**
    * Attribute names read from the PcrLimits element.
    */
   private static String ARRIVAL_LIMIT     = "MaxArrival";
   private static String DRIFT_LIMIT       = "MaxDrift";
   private static String FREQUENCY_OFFSET_LIMIT= "MaxFrequencyOffset";
   private static String INACCURACY_LIMIT  = "MaxInaccuracy";
   private static String JITTER_LIMIT      = "MaxJitter";

   private SAXParser parser;
   /**
    * Non-null only while readLimits runs, because startElement writes into it.
    */
   private LimitSet results;

   // --------------------------------------------------------------------------
   // Constructors
   // --------------------------------------------------------------------------

   /**
    * Creates a new instance.
    */
   public MtsPcrLimitsHandler()
   {
      try
      {
         final SAXParserFactory factory = SAXParserFactory.newInstance();
         // do not resolve external entities
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         this.parser = factory.newSAXParser();
      }
      catch (SAXException ex)
      {
      }
      catch (ParserConfigurationException ex)
      {
      }
      catch (FactoryConfigurationError ex)
      {

      }

   }

   /**
    * Releases resources connected to the handler.
    */
   public void dispose()
   {
      this.parser = null;
      this.results = null;
   }

   public synchronized LimitSet readLimits(InputStream stream) throws IOException
   {
      // read limits
      this.results = new LimitSet();
      try
      {
         // The parse calls startElement for every element, so results must be created before this
         // line.
         parser.parse(stream, this);
      }
      catch (SAXException exc)
      {
         // A parse error is logged rather than thrown, so the caller gets the values set before
         // the error, or zeros.
         Logger.getLogger("global").log(Level.WARNING, "Exception while trying to read PCR limits", exc);
      }
      LimitSet result = results;
      // The handler keeps no reference to the returned set between calls.
      this.results = null;
      return result;
   }

   @Override
   public void startElement(String uri,
                            String localName,
                            String qName,
                            Attributes attributes)
      throws SAXException {
      // Other elements are ignored. A second PcrLimits element overwrites all five values. A
      // non-numeric attribute makes Long.parseLong throw NumberFormatException, which readLimits
      // does not catch.
      if (qName.equals(TAG))
      {
         // This element's attributes
         String limit = attributes.getValue(ARRIVAL_LIMIT);
         results.arrivalMax = (limit != null) ? Long.parseLong(limit) : 0;

         limit = attributes.getValue(DRIFT_LIMIT);
         results.driftMax = (limit != null) ? Long.parseLong(limit) : 0;

         limit = attributes.getValue(FREQUENCY_OFFSET_LIMIT);
         results.frequencyOffsetMax = (limit != null) ? Long.parseLong(limit) : 0;

         limit = attributes.getValue(INACCURACY_LIMIT);
         results.inaccuracyMax = (limit != null) ? Long.parseLong(limit) : 0;

         limit = attributes.getValue(JITTER_LIMIT);
         results.jitterMax = (limit != null) ? Long.parseLong(limit) : 0;
      }
   }

}
