/*
 * Fills a RepetitionIntervals from one CycleGroupRepetitionIntervals element. Its Limit and
 * Parameter attributes are copied to limitValue and limitTagValue when the element completes, and
 * nested elements go to an IntervalHandler that writes into the object's intervals.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;
import com.tortarix.vbu.mpeg.impl.monitor.XmlString;

import org.xml.sax.XMLReader;

public class CycleGroupRepetitionIntervalsHandler extends XmlBaseHandler
{
	private RepetitionIntervals repetitionIntervals;
	private IntervalHandler intervalHandler;
	
	private static final String TAG = "CycleGroupRepetitionIntervals";
	private static final String LIMIT_TAG = "Limit";
	private XmlLong xmlLimit = new XmlLong(0L);
	private static final String LIMIT_TAG_TAG = "Parameter";
	private XmlString xmlLimitTag = new XmlString("");
	
	public CycleGroupRepetitionIntervalsHandler(XMLReader reader, XmlBaseHandler parent)
	{
		super(reader, parent, TAG);
		
		intervalHandler = new IntervalHandler(reader, this);
		
		addAttribute(LIMIT_TAG, xmlLimit);
		addAttribute(LIMIT_TAG_TAG, xmlLimitTag);
	}
	
	@Override
	protected void setParameter(Object parameter)
	{
		repetitionIntervals = (RepetitionIntervals) parameter;
		
		// Resetting clears the valueSet flags, so attributes read for an earlier element do not
		// carry over to this one.
		xmlLimit.reset();
		xmlLimitTag.reset();
		
		// Registered again with each new target, so nested intervals are written into the list of
		// the object just passed in.
		addSubHandler(intervalHandler, repetitionIntervals.intervals);
	}

	@Override
	protected void elementCompleted()
	{
		// A missing attribute leaves the object's current value unchanged.
		if (xmlLimit.valueSet)
		{
			repetitionIntervals.limitValue = xmlLimit.value;
		}
		
		if (xmlLimitTag.valueSet)
		{
			repetitionIntervals.limitTagValue = xmlLimitTag.value;
		}
	}
	
}
