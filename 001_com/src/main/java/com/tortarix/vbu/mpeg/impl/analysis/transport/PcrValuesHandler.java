/*
 * Parses the PCRValues element: PID and UTCOffset come from its attributes, five maxima come from
 * child elements through XmlValueHandler, and individual results come from a nested PCRResults
 * element. The PcrValues target arrives through setParameter, which also registers the results
 * handler with that object's staging Vector, so result parsing is wired only once the target is
 * known. When the element closes, elementCompleted copies the header into the target with
 * setHeaderDetails. The individual results reach the lists later, through
 * PcrValues.pullOutPCRResults.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlInteger;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;
import com.tortarix.vbu.mpeg.impl.monitor.XmlValueHandler;

import org.xml.sax.XMLReader;

//*************************************************************************
//  Class: PcrValuesHandler
//*************************************************************************
public class PcrValuesHandler extends XmlBaseHandler
{
    private final static String TAG = "PCRValues";

    // PID.
    private final static String PID_ATTRIBUTE_TAG = "PID";
    private XmlInteger xmlPid;

    // UTC offset.
    private final static String UTC_OFFSET_ATTRIBUTE_TAG = "UTCOffset";
    private XmlInteger xmlUTCOffset;

    // Max arrival.
    public final static String MAX_ARRIVAL_TAG = "PP2";
    private XmlLong xmlMaxArrival;
    private XmlValueHandler maxArrivalHandler;
    
    // Max accuracy.
    public final static String MAX_ACCURACY_TAG = "PP4";
    private XmlLong xmlMaxAccuracy;
    private XmlValueHandler maxAccuracyHandler;
    
    // Max jitter.
    public final static String MAX_JITTER_TAG = "PP11";
    private XmlLong xmlMaxJitter;
    private XmlValueHandler maxJitterHandler;
    
    // Max drift.
    public final static String MAX_DRIFT_TAG = "PP13";
    private XmlLong xmlMaxDrift;
    private XmlValueHandler maxDriftHandler;
    
    // Max frequency offset.
    public final static String MAX_FREQUENCY_OFFSET_TAG = "PP12";
    private XmlLong xmlMaxFrequencyOffset;
    private XmlValueHandler maxFrequencyOffsetHandler;
    
    // Individual results.
    private PcrResultsHandler pcrResultsHandler;

    // Results.
    private PcrValues pcrValues;

    /**************************************************************************
     * PcrValuesHandler
     *************************************************************************/
    public PcrValuesHandler(XMLReader xmlReader, XmlBaseHandler parentHandler)
    {
        super (xmlReader, parentHandler, TAG);

        // Created here but registered only in setParameter, where the results Vector becomes
        // available.
        pcrResultsHandler = new PcrResultsHandler(xmlReader, this);

        // Holders start at zero, which is what setHeaderDetails receives for any header field that
        // no element sets.
        xmlPid = new XmlInteger(0);
        xmlUTCOffset = new XmlInteger(0);

        xmlMaxArrival =  new XmlLong(0);
        xmlMaxAccuracy = new XmlLong(0);
        xmlMaxJitter = new XmlLong(0);
        xmlMaxDrift = new XmlLong(0);
        xmlMaxFrequencyOffset = new XmlLong(0);
        
        maxArrivalHandler = new XmlValueHandler(xmlReader, this, MAX_ARRIVAL_TAG);
        maxAccuracyHandler = new XmlValueHandler(xmlReader, this, MAX_ACCURACY_TAG);
        maxJitterHandler = new XmlValueHandler(xmlReader, this, MAX_JITTER_TAG);
        maxDriftHandler = new XmlValueHandler(xmlReader, this, MAX_DRIFT_TAG);
        maxFrequencyOffsetHandler = new XmlValueHandler(xmlReader, this, MAX_FREQUENCY_OFFSET_TAG);

        // PID and UTCOffset are attributes of PCRValues itself; the maxima are child elements.
        addAttribute(PID_ATTRIBUTE_TAG, xmlPid);
        addAttribute(UTC_OFFSET_ATTRIBUTE_TAG, xmlUTCOffset);

        addSubHandler(maxArrivalHandler, xmlMaxArrival);
        addSubHandler(maxAccuracyHandler, xmlMaxAccuracy);
        addSubHandler(maxJitterHandler, xmlMaxJitter);
        addSubHandler(maxDriftHandler, xmlMaxDrift);
        addSubHandler(maxFrequencyOffsetHandler, xmlMaxFrequencyOffset);
    }

    /***************************************************************************
     * setParameter
     **************************************************************************/
    protected void setParameter(Object parameter)
    {
        // Requires a PcrValues parameter; readValues passes that PcrValues instance itself.
        pcrValues = (PcrValues)parameter;

        // Registers the PCRResults handler with the Vector that PcrResultHandler appends to.
        // elementCompleted later passes maxAccuracy before maxArrival, matching the parameter
        // order of setHeaderDetails rather than the declaration order here.
        addSubHandler(pcrResultsHandler, pcrValues.getResults());
    }

    /***************************************************************************
     * elementCompleted
     **************************************************************************/
    protected void elementCompleted()
    {       
        // Pass the header details on to the values object.
        pcrValues.setHeaderDetails(xmlPid.value,
                                   xmlUTCOffset.value,
                                   xmlMaxAccuracy.value,
                                   xmlMaxArrival.value,
                                   xmlMaxDrift.value,
                                   xmlMaxFrequencyOffset.value,
                                   xmlMaxJitter.value);
    }
}
