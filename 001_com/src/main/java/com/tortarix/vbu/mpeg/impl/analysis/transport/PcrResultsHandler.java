/*
 * Handles the PCRResults container element, whose only registered child is PCRResult. The single
 * PcrResultHandler is built once in the constructor but only registered in setParameter. The
 * parameter it receives, the results Vector, is forwarded unchanged to that handler.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import org.xml.sax.XMLReader;

//*************************************************************************
//  Class: PcrResultsHandler
//*************************************************************************
public class PcrResultsHandler extends XmlBaseHandler
{
    private final static String TAG = "PCRResults";

    // Individual result handler
    private PcrResultHandler pcrResultHandler;

    /**************************************************************************
     * PcrResultsHandler
     *************************************************************************/
    public PcrResultsHandler(XMLReader xmlReader, 
                             XmlBaseHandler parentHandler)
    {
        super (xmlReader, parentHandler, TAG);

        pcrResultHandler = new PcrResultHandler(xmlReader, this);
    }

    /***************************************************************************
     * setParameter
     **************************************************************************/
    protected void setParameter(Object parameter)
    {
        // Registration happens here rather than in the constructor because the Vector is known
        // only once setParameter runs; each call adds the handler again with the given parameter.
        addSubHandler(pcrResultHandler, parameter);
    }
}
