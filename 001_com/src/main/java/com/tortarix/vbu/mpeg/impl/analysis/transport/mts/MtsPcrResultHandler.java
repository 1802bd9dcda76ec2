/*
 * Turns each PcrEntry element of a PCR result document into a PcrResult and appends it to a
 * Vector. The constructor creates one value holder per attribute and registers each with the base
 * handler under its attribute name. When an entry ends, elementCompleted copies the holder values
 * into a new PcrResult. The target vector arrives through setParameter, which has to happen before
 * the first entry completes.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.impl.analysis.transport.PcrResult;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBoolean;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;

import java.util.Vector;

import org.xml.sax.XMLReader;

/**
* XML parser for MTS PCR test results.
*/
public class MtsPcrResultHandler extends XmlBaseHandler
{
    // --------------------------------------------------------------------------
    // Fields
    // --------------------------------------------------------------------------

    /** Tag Name constants for the XML elements */
    private static final String TAG                     = "PcrEntry";
    /**
     * Attribute names within a PcrEntry. Accuracy, jitter, drift and frequency offset each have a
     * matching _V validity flag. INT_V is the arrival interval itself, a long value, not a flag.
     */
    private static final String PACKET_INDEX_TAG        = "Idx";
    private static final String UTC_TIME_ATTRIBUTE_TAG  = "UTC_T";
    private static final String ACCURACY_TAG            = "AC";
    private static final String ACCURACY_VALID_TAG      = "AC_V";
    private static final String JITTER_TAG              = "OJ";
    private static final String JITTER_VALID_TAG        = "OJ_V";
    private static final String DRIFT_TAG               = "DR";
    private static final String DRIFT_VALID_TAG         = "DR_V";
    private static final String FREQUENCY_OFFSET_TAG    = "FO";
    private static final String FREQUENCY_OFFSET_VALID_TAG = "FO_V";
    private static final String ARRIVAL_INTERVAL_TAG    = "INT_V";

    // attribute fields
    private XmlLong xmlPacketIndex;
    private XmlLong xmlUTCTime;
    private XmlLong xmlAccuracy;

    private XmlBoolean xmlAccValid;

    private XmlLong xmlJitter;
    private XmlBoolean xmlJitValid;

    private XmlLong xmlDrift;
    private XmlBoolean xmlDriftValid;

    private XmlLong xmlFrequencyOffset;
    private XmlBoolean xmlFOValid;

    private XmlLong xmlArrivalInterval;

    // Vector for result storage
    private Vector pcrResults;

    // --------------------------------------------------------------------------
    // Constructors
    // --------------------------------------------------------------------------

    /**
     * Creates a PcrResultHandler for a pcr result file.
     */
    public MtsPcrResultHandler(XMLReader xmlReader, XmlBaseHandler parentNode)
    {
        super(xmlReader, parentNode, TAG);

        // Values start at 0 and validity flags start at true.
        this.xmlPacketIndex = new XmlLong(0L);
        this.xmlUTCTime = new XmlLong(0L);
        this.xmlAccuracy = new XmlLong(0L);
        this.xmlAccValid = new XmlBoolean(true);
        this.xmlJitter = new XmlLong(0L);
        this.xmlJitValid = new XmlBoolean(true);
        this.xmlDrift = new XmlLong(0L);
        this.xmlDriftValid = new XmlBoolean(true);
        this.xmlFrequencyOffset = new XmlLong(0L);
        this.xmlFOValid = new XmlBoolean(true);
        this.xmlArrivalInterval = new XmlLong(0L);

        // Eleven holders are registered, one per attribute name above.
        addAttribute(UTC_TIME_ATTRIBUTE_TAG, xmlUTCTime);
        addAttribute(PACKET_INDEX_TAG, xmlPacketIndex);
        addAttribute(ACCURACY_TAG, xmlAccuracy);
        addAttribute(ACCURACY_VALID_TAG, xmlAccValid);
        addAttribute(JITTER_TAG, xmlJitter);
        addAttribute(JITTER_VALID_TAG, xmlJitValid);
        addAttribute(DRIFT_TAG, xmlDrift);
        addAttribute(DRIFT_VALID_TAG, xmlDriftValid);
        addAttribute(FREQUENCY_OFFSET_TAG, xmlFrequencyOffset);
        addAttribute(FREQUENCY_OFFSET_VALID_TAG, xmlFOValid);
        addAttribute(ARRIVAL_INTERVAL_TAG, xmlArrivalInterval);
    }

    /**
    * Service provided to set the Vector to receive the inserted
    * PCR results.
    */
    protected void setParameter(Object param)
    {
        // The cast throws ClassCastException if param is not a Vector. Until this runs, pcrResults
        // is null and elementCompleted cannot append.
        this.pcrResults = (Vector)param;
    }

    /**
     * When the end of each entry &lt;PcrEntry&gt; is reached, then
     * the results are added to the list.
     */
    protected void elementCompleted()
    {
        // Must create a new results object at this point since the vector
        // keeps the reference.
        PcrResult result = new PcrResult (
            xmlUTCTime.value,
            xmlPacketIndex.value,
            xmlAccuracy.value,
            xmlAccValid.value,
            xmlJitter.value,
            xmlJitValid.value,
            xmlDrift.value,
            xmlDriftValid.value,
            xmlFrequencyOffset.value,
            xmlFOValid.value,
            xmlArrivalInterval.value,
            false);

        // A new PcrResult is built for every entry because the holders are reused for the next
        // one. Results are appended in document order.
        this.pcrResults.addElement(result);
    }
}
