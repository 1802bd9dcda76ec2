/*
 * Turns one Sample element of a PIT measurement into an MtsPitResult and appends it to the Vector
 * supplied through setParameter. The ts attribute is read as a number and converted from seconds
 * to milliseconds, while Val, Min and Max are read as text, parsed as doubles and cast to long.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;
import com.tortarix.vbu.mpeg.impl.monitor.XmlString;

import java.util.Vector;

import org.xml.sax.XMLReader;

class MtsPitResultHandler extends XmlBaseHandler {
  private static final String TAG = "Sample";
  private static final String UTC_TIME_ATTRIBUTE_TAG = "ts";
  private static final String MAX_TAG = "Max";
  private static final String MEAN_TAG = "Val";
  private static final String MIN_TAG = "Min";

  private XmlLong xmlUTCTime;
  private XmlString xmlMean;
  private XmlString xmlMin;
  private XmlString xmlMax;

  /**
   * These keep their values across Sample elements: a Val, Min or Max that is blank or fails to
   * parse reuses the value from the previous sample, which starts at 0.
   */
  private long longMeanVal = 0;
  private long longMaxVal = 0;
  private long longMinVal = 0;
  private long longUTCVal = 0;

  private Vector pitResults;

  public MtsPitResultHandler(XMLReader reader, XmlBaseHandler parent) {
    super(reader, parent, TAG);

    xmlUTCTime = new XmlLong(0);
    xmlMean = new XmlString("");
    xmlMin = new XmlString("");
    xmlMax = new XmlString("");

    addAttribute(UTC_TIME_ATTRIBUTE_TAG, xmlUTCTime);

    addAttribute(MEAN_TAG, xmlMean);

    addAttribute(MAX_TAG, xmlMax);
    addAttribute(MIN_TAG, xmlMin);
  }

  /**
   * The parameter must be the Vector that receives the parsed results.
   */
  protected void setParameter(java.lang.Object param) {
    pitResults = (Vector) param;
  }

  protected void elementCompleted() {
    java.lang.String meanValue = "";

    try {
      if (xmlMean.value != null & xmlMean.value.trim().length() > 0) {
        // The cast truncates toward zero, so "12.9" becomes 12 and "-0.7" becomes 0.
        longMeanVal = (long) java.lang.Double.parseDouble(xmlMean.value);

      }
    }
    catch (Exception ex) {
    }

    try {
      if (xmlMin.value != null & xmlMin.value.trim().length() > 0) {
        longMinVal = (long) java.lang.Double.parseDouble(xmlMin.value);

      }
    }
    catch (Exception ex) {
    }

    try {
      if (xmlMax.value != null & xmlMax.value.trim().length() > 0) {
        longMaxVal = (long) java.lang.Double.parseDouble(xmlMax.value);

      }
    }
    catch (Exception ex) {
    }

    // timestamps arrive in seconds, results are kept in milliseconds
    longUTCVal = xmlUTCTime.value * 1000;

    MtsPitResult pitResult = new MtsPitResult(longUTCVal, longMinVal,
                                              longMaxVal, longMeanVal);
    // Results are appended in the order the Sample elements occur.
    pitResults.addElement(pitResult);
  }
}
