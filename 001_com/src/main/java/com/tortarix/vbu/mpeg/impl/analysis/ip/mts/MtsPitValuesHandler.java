package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlInteger;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;
import com.tortarix.vbu.mpeg.impl.monitor.XmlValueHandler;

import org.xml.sax.XMLReader;

/**
 * Represents a handler for a PITValues node
 *
 */
class MtsPitValuesHandler extends XmlBaseHandler
{
	private static final String TAG = "PITValues"; 
	private static final String STREAM_ATTRIBUTE_TAG = "Stream"; 
	private static final String UTC_OFFSET_ATTRIBUTE_TAG = "UTCOffset"; 
	private static final String INTEGRATION_TIME_TAG = "IntegrationTime"; 
	private static final String LIMIT_TAG = "Limit"; 
	/**
	 * The handler for any PITResults sections
	 */
	private MtsPitResultsHandler pitResultsHandler;
	private XmlValueHandler integrationTimeHandler;
	private XmlValueHandler limitHandler;	
	
	/**
	 * The initial PITResult set
	 */
	private MtsPitValues pitValues;
	
	/**
	 * Details of the current sub-result set
	 */
	private XmlInteger xmlStream;	
	private XmlInteger xmlUTCOffset;
	private XmlLong xmlIntegrationTime;
	private XmlLong xmlLimit;

	/**
	 * Constructor
	 * @param reader The XMLReader which feeds information to the object
	 * @param parent The parent of this object
	 */
	public MtsPitValuesHandler(XMLReader reader, XmlBaseHandler parent)
	{
		super(reader, parent, TAG);
		
		pitResultsHandler = new MtsPitResultsHandler(reader, this);
		
		xmlStream = new XmlInteger(0);
		xmlUTCOffset = new XmlInteger(0);
		xmlIntegrationTime = new XmlLong(0);
		xmlLimit = new XmlLong(0);
		
		integrationTimeHandler = new XmlValueHandler(reader, this, INTEGRATION_TIME_TAG);
		limitHandler = new XmlValueHandler(reader, this, LIMIT_TAG);
		
		// Stream and UTCOffset are read as attributes of the element, while IntegrationTime and
		// Limit are read through child-element handlers.
		addAttribute(STREAM_ATTRIBUTE_TAG, xmlStream);
		addAttribute(UTC_OFFSET_ATTRIBUTE_TAG, xmlUTCOffset);
		addSubHandler(integrationTimeHandler, xmlIntegrationTime);
		addSubHandler(limitHandler, xmlLimit);
	}
	
	/**
	 * @see com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler#setParameter(java.lang.Object)
	 */
	protected void setParameter(Object parameter)
	{
		pitValues = (MtsPitValues)parameter;
		
		// The results handler is registered here rather than in the constructor because it needs
		// the target's results vector. That vector is only known once the parameter arrives.
		addSubHandler(pitResultsHandler, pitValues.getResults());
	}
	
	/**
	 * @see com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler#elementCompleted()
	 */
	protected void elementCompleted()
	{
		// This runs only after the element is complete, so all attributes and child values have
		// been read. Any value that is absent stays at the 0 it was created with.
		pitValues.setHeaderDetails(xmlStream.value, xmlUTCOffset.value, xmlLimit.value, xmlIntegrationTime.value);
	}
}
