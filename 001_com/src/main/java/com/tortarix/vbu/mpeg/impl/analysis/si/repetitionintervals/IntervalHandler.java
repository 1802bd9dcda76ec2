package com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;

import java.util.Vector;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Handles one Interval element: the UTCTime attribute gives the time, and the element text gives
 * the interval value.
 */
public class IntervalHandler extends XmlBaseHandler
{
   /** Interval element tag */
   private static final String TAG = "Interval";

   /** Interval element UTCTime attribute tag */
   private static final String UTC_TIME_ATTRIBUTE_TAG = "UTCTime";


   /** UTC time XML property */
   private XmlLong xmlUTCTime = new XmlLong(0L);
   /** Interval XML property */
   private XmlLong xmlInterval = new XmlLong(0L);
   /** Interval element text collected so far */
   private StringBuffer intervalText = new StringBuffer();

   /**
    * Vector of intervals this handler creates when it completes an
    * interval XML element
    */
   private Vector intervals;


   public IntervalHandler(XMLReader xmlReader, XmlBaseHandler parentHandler)
   {
      super(xmlReader, parentHandler, TAG);

      addAttribute(UTC_TIME_ATTRIBUTE_TAG, xmlUTCTime);
   }


   protected void setParameter(Object param)
   {
      // param must be a Vector; completed intervals are appended to it.
      intervals = (Vector)param;
      // Both values are reset so a field from an earlier element cannot fill a missing one here.
      xmlUTCTime.reset();
      xmlInterval.reset();
      intervalText.setLength(0);
   }


   public void characters(char ch[], int start, int length)
      throws SAXException
   {
      intervalText.append(ch, start, length);
      // Each call sets the interval value from all of the element text received so far.
      xmlInterval.setValue(intervalText.toString());
   }


   protected void elementCompleted()
   {
      // Elements missing either value are dropped. startValue stays false here.
      if(xmlUTCTime.valueSet && xmlInterval.valueSet)
      {
         RepetitionInterval interval = new RepetitionInterval();
         interval.utcTime = xmlUTCTime.value;
         interval.interval = xmlInterval.value;
         intervals.addElement(interval);
      }
   }
}
