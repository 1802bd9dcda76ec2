/*
 * Turns each PCRResult XML element into a PcrResult and appends it to a shared Vector. The
 * constructor registers the UTCTime attribute, the four validity-flag attributes and the
 * Interpolated attribute on this handler. It also registers one XmlValueHandler per numeric child
 * element, each paired with its own holder object. Parsing fills those holder fields as attributes
 * and child text arrive, and elementCompleted then reads every holder at once to build the result.
 * setParameter must have supplied the target Vector before the first element completes, or the
 * append throws a NullPointerException.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBoolean;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;
import com.tortarix.vbu.mpeg.impl.monitor.XmlValueHandler;

import java.util.Vector;

import org.xml.sax.XMLReader;

//*************************************************************************
//  Class: PcrResultHandler
//*************************************************************************
public class PcrResultHandler extends XmlBaseHandler
{
    private final static String TAG = "PCRResult";

    // UTC Time.
    private final static String UTC_TIME_ATTRIBUTE_TAG = "UTCTime";
    private XmlLong xmlUTCTime = new XmlLong(0);

    // Accuracy
    private final static String ACCURACY_TAG = "Accuracy";
    /**
     * The four *_V names are read as attributes of PCRResult itself, while the value each one
     * qualifies comes from a child element handled by an XmlValueHandler.
     */
    private final static String ACCURACY_VALID_TAG = "AC_V";
    private XmlLong xmlAccuracy = new XmlLong(0);
    /**
     * Validity flags start true and the Interpolated holder starts false; these are the values
     * PcrResult receives when no element has set them.
     */
    private XmlBoolean xmlAccValid = new XmlBoolean(true);
    private XmlValueHandler accuracyHandler;

    // Jitter
    private final static String JITTER_TAG = "Jitter";
    private final static String JITTER_VALID_TAG = "OJ_V";
    private XmlLong xmlJitter = new XmlLong(0);
    private XmlBoolean xmlJitValid = new XmlBoolean(true);
    private XmlValueHandler jitterHandler;

    // Drift
    private final static String DRIFT_TAG = "Drift";
    private final static String DRIFT_VALID_TAG = "DR_V";
    private XmlLong xmlDrift = new XmlLong(0);
    private XmlBoolean xmlDriftValid = new XmlBoolean(true);
    private XmlValueHandler driftHandler;
    
    // Frequency offset
    private final static String FREQUENCY_OFFSET_TAG = "FrequencyOffset";
    private final static String FREQUENCY_OFFSET_VALID_TAG = "FO_V";
    private XmlLong xmlFrequencyOffset = new XmlLong(0);
    private XmlBoolean xmlFOValid = new XmlBoolean(true);
    private XmlValueHandler frequencyOffsetHandler;

    // Arrival interval.
    private final static String ARRIVAL_INTERVAL_TAG = "Interval";
    /**
     * The arrival interval has no validity flag, so PcrResult receives only its value.
     */
    private XmlLong xmlArrivalInterval = new XmlLong(0);
    private XmlValueHandler arrivalIntervalHandler;
    
    private final static String PCR_INTERPOLATED_TAG = "Interpolated";
    private XmlBoolean xmlInterpolation = new XmlBoolean(false);
    
    /**
     * Destination list for finished results: the Vector that PcrValuesHandler takes from
     * PcrValues.getResults and that reaches this handler through PcrResultsHandler.
     */
    private Vector pcrResults;

    /**************************************************************************
     * PcrResultHandler
     *************************************************************************/
    public PcrResultHandler(XMLReader xmlReader, XmlBaseHandler parentHandler)
    {
        super (xmlReader, parentHandler, TAG);

        // Each value handler gets this object as parent and one child tag; the addSubHandler calls
        // below pair it with the holder that receives the parsed number.
        accuracyHandler = new XmlValueHandler(xmlReader, this, ACCURACY_TAG);
        jitterHandler = new XmlValueHandler(xmlReader, this, JITTER_TAG);
        driftHandler = new XmlValueHandler(xmlReader, this, DRIFT_TAG);
        frequencyOffsetHandler = new XmlValueHandler(xmlReader, this, FREQUENCY_OFFSET_TAG);
        arrivalIntervalHandler = new XmlValueHandler(xmlReader, this, ARRIVAL_INTERVAL_TAG);


        addAttribute(UTC_TIME_ATTRIBUTE_TAG, xmlUTCTime);
        addAttribute(ACCURACY_VALID_TAG, xmlAccValid);
        addAttribute(JITTER_VALID_TAG, xmlJitValid);
        addAttribute(DRIFT_VALID_TAG, xmlDriftValid);
        addAttribute(FREQUENCY_OFFSET_VALID_TAG, xmlFOValid);
        addAttribute(PCR_INTERPOLATED_TAG, xmlInterpolation);

        addSubHandler(accuracyHandler, xmlAccuracy);
        addSubHandler(jitterHandler, xmlJitter);
        addSubHandler(driftHandler, xmlDrift);
        addSubHandler(frequencyOffsetHandler, xmlFrequencyOffset);
        addSubHandler(arrivalIntervalHandler, xmlArrivalInterval);
    }

    /***************************************************************************
     * setParameter
     **************************************************************************/
    protected void setParameter(Object parameter)
    {
        // The cast requires a Vector, so another parameter type throws ClassCastException here
        // rather than when a result is appended.
        pcrResults = (Vector)parameter;
    }

    /***************************************************************************
     * elementCompleted
     **************************************************************************/
    protected void elementCompleted()
    {
        // Argument order must match the PcrResult constructor: each long value is followed by its
        // validity flag, and the interval and interpolation flag come last. Several arguments
        // share a type, so a swapped pair still compiles.
        PcrResult pcrResult = new PcrResult(xmlUTCTime.value,
                                            xmlAccuracy.value,
                                            xmlAccValid.value,
                                            xmlJitter.value,
                                            xmlJitValid.value,
                                            xmlDrift.value,
                                            xmlDriftValid.value,
                                            xmlFrequencyOffset.value,
                                            xmlFOValid.value,
                                            xmlArrivalInterval.value,
                                            xmlInterpolation.value);

        // Vector.addElement is synchronized, so these appends and the removeAllElements in
        // PcrValues.pullOutPCRResults lock the same Vector monitor.
        pcrResults.addElement(pcrResult);
    }
}
