/*
 * SAX handlers for a History element. A Limit child sets the limit, and each Sample inside a
 * Measurement child adds its ts and Val attributes as one point. setParameter receives the target
 * MtsRtpDroppedPacketRateValues and passes its live pair to the measurement handler and the whole
 * object to the limit handler. Times are scaled by 1000, and rates are parsed as decimals and
 * truncated to long.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;
import com.tortarix.vbu.mpeg.impl.monitor.XmlString;

import org.xml.sax.XMLReader;

class MtsRtpDroppedPacketRateValuesHandler extends XmlBaseHandler
{
	private static final String TAG="History";

	/**
	 * The inner LimitHandler also assigns this field, from its own parameter.
	 */
	private MtsRtpDroppedPacketRateValues flowRateValues;
	
	private LimitHandler limitHandler;
	
	private MeasurementHandler measurementHandler;
	
	public MtsRtpDroppedPacketRateValuesHandler(XMLReader parentReader, XmlBaseHandler parent)
	{
		super(parentReader, parent, TAG);
		
		limitHandler = new LimitHandler(parentReader, this);
		
		measurementHandler = new MeasurementHandler(parentReader, this);
	}

	protected void setParameter(Object parameter)
	{
		flowRateValues = (MtsRtpDroppedPacketRateValues) parameter;
		
		addSubHandler(measurementHandler, flowRateValues.getValues());
		
		addSubHandler(limitHandler, parameter);
	}
	
	protected void elementCompleted()
	{
		
	}
	
	class LimitHandler extends XmlBaseHandler
	{
		private static final String TAG="Limit";
		private static final String VAL_TAG="Val";
		/**
		 * Receives the Val attribute of Limit, starting at 0.
		 */
		private XmlLong longVal;

		public LimitHandler(XMLReader parentReader, XmlBaseHandler parent)
		{
			super(parentReader, parent, TAG);
			
			longVal = new XmlLong(0L);
			
			addAttribute(VAL_TAG, longVal);
		}
		
		protected void setParameter(Object parameter)
		{
			flowRateValues = (MtsRtpDroppedPacketRateValues) parameter;
		}
		
		protected void elementCompleted()
		{
			// Runs when the Limit element ends and copies the parsed Val into the target's limit.
			flowRateValues.setLimitValues(longVal.value);
		}
	}
	
	
	class MeasurementHandler extends XmlBaseHandler
	{
		private static final String TAG="Measurement";
		
		private RtpDroppedPacketRateResultHandler handler;
		
		public MeasurementHandler(XMLReader parentReader, XmlBaseHandler parent)
		{
			super(parentReader, parent, TAG);
			
			handler = new RtpDroppedPacketRateResultHandler(parentReader, this);
		}

		protected void setParameter(Object parameter)
		{
			// Forwards the pair unchanged, so every Sample writes into the same lists.
			addSubHandler(handler, parameter);
		}
	}

	
	private class RtpDroppedPacketRateResultHandler extends XmlBaseHandler
	{
		private static final String TAG="Sample";
		
		private static final String UTC_TIME_ATTRIBUTE_TAG="ts";
		private static final String FR_ATTRIBUTE = "Val";
		
		private XmlLong xmlUTCTime;
		
		private XmlString xmlFlowRate;
		
		private PairOfArrays<Long> flowRateResults;
		
		public RtpDroppedPacketRateResultHandler(XMLReader parentReader, XmlBaseHandler parent)
		{
			super(parentReader, parent, TAG);
			
			xmlUTCTime = new XmlLong(0L);
			
			addAttribute(UTC_TIME_ATTRIBUTE_TAG, xmlUTCTime);
			
			xmlFlowRate = new XmlString("");
			
			addAttribute(FR_ATTRIBUTE, xmlFlowRate);
		}

		protected void setParameter(Object parameter)
		{
			flowRateResults = (PairOfArrays<Long>) parameter;
		}

		protected void elementCompleted()
		{
			// For example, ts=1700 is stored as 1700000; the time is appended before the rate.
			flowRateResults.getXValues().add(new Long(xmlUTCTime.value).longValue() * 1000);
			
			// Val may carry a fraction; the cast truncates toward zero, so "12.9" becomes 12 and
			// "-1.5" becomes -1.
			long flowRate = (long) Double.parseDouble(xmlFlowRate.value);
			
			flowRateResults.getYValues().add(flowRate);
		}
	}

}
