/*
 * Turns one DF document into a single processDetails call on MtsMdiValues. The root handler binds
 * three attributes and the Limit child, and a nested results handler appends each value and its
 * UTCTime to two lists. When the root element closes, elementCompleted passes everything across.
 * Those lists are never cleared here, so each document needs a fresh instance.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlInteger;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;
import com.tortarix.vbu.mpeg.impl.monitor.XmlString;
import com.tortarix.vbu.mpeg.impl.monitor.XmlValueHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/*
 * Handles the DF values root element: the Stream, UTCOffset and Type
 * attributes, a Limit child element and a results element holding
 * value elements that carry a UTCTime attribute.
 */

class MtsMdiValuesHandler extends XmlBaseHandler{

    
    private static final String STREAM_ATTRIBUTE_TAG = "Stream"; 
    private static final String UTC_OFFSET_ATTRIBUTE_TAG = "UTCOffset"; 
    private static final String LIMIT_TAG = "Limit";
    private static final String TYPE_ATTRIBUTE_TAG = "Type"; 

    /**
     * Assigned in setParameter; elementCompleted depends on it being set first.
     */
    private MtsMdiValues mdiValues;
    private MDIResultsHandler resultsHandler;
    private XmlInteger xmlStream = new XmlInteger(0);
    private XmlInteger xmlUTCOffset = new XmlInteger (0);
    private XmlString xmlType = new XmlString("");
    private XmlLong xmlLimit = new XmlLong(0);
    /**
     * Filled by the innermost handler in document order and passed to MtsMdiValues by reference; a
     * value and its time are added together, so equal indexes match.
     */
    private List<Long> mdiResultsValues = new ArrayList<Long>();
    private List<Long> mdiResultsUtcs = new ArrayList<Long>();

    /**
     * The three tag strings name the root, results and value elements, in that order.
     */
    public MtsMdiValuesHandler(XMLReader xmlReader, XmlBaseHandler parent, String ddsResultTag, String ddResultsTag, String ddResultTag) {
		super(xmlReader, parent, ddsResultTag);
		addAttribute(STREAM_ATTRIBUTE_TAG, xmlStream);
		addAttribute(UTC_OFFSET_ATTRIBUTE_TAG, xmlUTCOffset);
		addAttribute(TYPE_ATTRIBUTE_TAG, xmlType);
		// Only created here; it is registered in setParameter, once the target object is known.
		resultsHandler = new MDIResultsHandler (xmlReader, this, ddResultsTag, ddResultTag);
		addSubHandler(new XmlValueHandler (xmlReader, this, LIMIT_TAG), xmlLimit);
    }

    @Override
    protected void setParameter(Object object) {
		mdiValues = (MtsMdiValues)object;
		// The results handler receives the same MtsMdiValues object as its parameter.
		addSubHandler (resultsHandler, object);
    }

    @Override
    protected void elementCompleted() {
    	// If the document had no results element, empty lists are passed and the later append adds
    	// nothing.
    	mdiValues.processDetails(xmlStream.value, xmlUTCOffset.value, mdiResultsValues, mdiResultsUtcs, xmlLimit.value);
    	
    }

    private class MDIResultsHandler extends XmlBaseHandler {
	
		private MDIResultHandler resultHandler;
	
		public MDIResultsHandler (XMLReader xmlReader, XmlBaseHandler parent, String ddResultsTag, String ddResultTag) {
		    super (xmlReader, parent, ddResultsTag);
		    resultHandler = new MDIResultHandler (xmlReader, this, ddResultTag);
		    // Each value element's text goes into this handler's own xmlValue, which
		    // elementCompleted below reads.
		    addSubHandler (resultHandler, resultHandler.xmlValue);
		}
	
		private class MDIResultHandler extends XmlValueHandler {

		    private static final String UTC_TIME_ATTRIBUTE_TAG = "UTCTime";
		    private XmlLong xmlUTCTime = new XmlLong(0);
		    private XmlLong xmlValue = new XmlLong (0);
	
		    public MDIResultHandler(XMLReader xmlReader, XmlBaseHandler parent, String ddResultTag) {

		    	super (xmlReader, parent, ddResultTag);
		    	addAttribute(UTC_TIME_ATTRIBUTE_TAG, xmlUTCTime);
		    }
	
		    @Override
		    protected void elementCompleted() throws SAXException {
		    	super.elementCompleted();
		    	// Appends the value and its time in the same step so the two lists keep equal
		    	// length.
		    	mdiResultsValues.add(xmlValue.value);
				mdiResultsUtcs.add(xmlUTCTime.value);
		   }
		}
    }



    
}
