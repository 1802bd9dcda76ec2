package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;

import org.xml.sax.XMLReader;

/**
 * An XML handler that supports the parsing of the <FRM> - flow rate values.
 */
class MtsFlowRateValuesHandler  extends XmlBaseHandler {
	private static final String TAG = "FlowRateMeasurements";
	private static final String LIMIT_ATTRIBUTE = "Limit";
	private XmlLong xmlLimit = new XmlLong( Long.MIN_VALUE );

	private MtsFlowRateValues flowRateValues;


	private FlowRateResultHandler flowRateResultHandler;
	
	/**
	 * Construction
	 * @param xmlReader the XML reader.
	 * @param parentHandler the parent handler
	 */
	public MtsFlowRateValuesHandler( XMLReader xmlReader, 
			 						 XmlBaseHandler parentHandler ) {
		super( xmlReader, parentHandler, TAG );
		
		this.flowRateResultHandler = new FlowRateResultHandler( xmlReader, this);
		addAttribute( LIMIT_ATTRIBUTE, xmlLimit );
	}
	/**
	 * Overridden method from super class. Take the parameter of the object.
	 * @param parameter expected to be the MtsFlowRateValues to add flow rates results to.
	 * @see XmlBaseHandler#setParameter(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void setParameter(Object parameter) {
		// The parameter must be the MtsFlowRateValues. The FRM sub handler is registered here, not
		// in the constructor, because its target is that object's PairOfArrays.
		this.flowRateValues = (MtsFlowRateValues)parameter;	
		xmlLimit.reset();
		//	Configure sub handler
		this.addSubHandler( this.flowRateResultHandler, this.flowRateValues.getValues());		
	}
	/**
	 * Nothing is done at completion, because points are added per FRM element by the nested
	 * handler.
	 */
	@Override
	protected void elementCompleted() {
		this.flowRateValues.setFlowRateLimit( xmlLimit.valueSet ? xmlLimit.value : Long.MIN_VALUE );
	}

	
	/****************************************************************
	 * Nested class to parse each individual flow rate measurement
	 *
	 */
	private class FlowRateResultHandler extends XmlBaseHandler 
	{
		private static final String TAG = "FRM";
		
		private static final String UTC_TIME_ATTRIBUTE_TAG = "UTCTime";
		private static final String FR_ATTRIBUTE = "FR";
		
		private XmlLong xmlUTCTime = new XmlLong( 0L );
		private XmlLong xmlFlowRate = new XmlLong( 0L );

		private PairOfArrays<Long> flowRateResults;

		public FlowRateResultHandler( XMLReader xmlReader,
										XmlBaseHandler parentHandler ) {
			super( xmlReader, parentHandler, TAG );			
			addAttribute( UTC_TIME_ATTRIBUTE_TAG, xmlUTCTime);
			addAttribute( FR_ATTRIBUTE, xmlFlowRate );
		}
		/**
		 * Override. Set the flow results to the passed in object
		 * @param parameter PairOfArrays where new entries will be added to.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected void setParameter(Object parameter) {
			// The parameter must be a PairOfArrays of Longs. The generic cast is unchecked.
			this.flowRateResults = (PairOfArrays<Long>)parameter;
		}
		/**
		 * Complete element and add the UTC time and flow rate to the results.
		 */
		@Override
		protected void elementCompleted() {
			//	add the new values
			flowRateResults.getXValues().add( new Long(this.xmlUTCTime.value));
			// X is added before Y for each element, so both arrays grow together. Every FRM
			// element adds exactly one point, duplicates included.
			flowRateResults.getYValues().add( new Long(this.xmlFlowRate.value));
		}

	}
	

}
