/*
 * SAX handler that turns a RecordingStatus element into a RecordingStatus object. The constructor
 * registers one sub-handler per child tag, each writing into its own holder field. When the
 * element closes, elementCompleted converts the state and trigger text into numeric codes, filters
 * the PID list and builds the result that getRecordingStatus returns. Children that never appear
 * keep the holders' initial values, so a missing EventID reads as 65535 and a missing or unflagged
 * PacketIndex reads as -1.
 */
package com.tortarix.vbu.mpeg.impl.record.mts;

import com.tortarix.vbu.mpeg.api.record.Recorder;
import com.tortarix.vbu.mpeg.api.record.RecordingStatus;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBoolean;
import com.tortarix.vbu.mpeg.impl.monitor.XmlInteger;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;
import com.tortarix.vbu.mpeg.impl.monitor.XmlString;
import com.tortarix.vbu.mpeg.impl.monitor.XmlValueHandler;
import com.tortarix.vbu.mpeg.impl.util.StringUtils;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

class MtsRecordStatusHandler extends XmlBaseHandler
	{
	private static final String TAG = "RecordingStatus";
	private static final String CURRENT_TIME_TAG = "CurrentTime";
	private static final String TIME_TAG = "Time";
	private static final String STATE_TAG = "State";
	private static final String TRIGGER_TAG = "Trigger";
	private static final String PRETRIGGER_SIZE_TAG = "PreTriggerSize";
	private static final String PROGRESS_TAG = "Progress";
	private static final String FILE_SIZE_TAG = "FileSize";
	private static final String FILE_NAME_TAG = "FileName";
	private static final String EVENT_ID_TAG = "EventID";
	private static final String PACKET_INDEX_TAG = "PacketIndex";
	/**
	 * Name of the attribute on PacketIndex that says whether its value is usable.
	 */
	private static final String PACKET_INDEX_VALID_TAG = "PIV";
	private static final String PID_FILTER_TAG = "PIDs";
	
	private XmlLong xmlCurrentTime = new XmlLong(0);
	private XmlLong xmlTime = new XmlLong(0);
	private XmlString xmlState = new XmlString("");
	private XmlString xmlTrigger = new XmlString("");
	private XmlLong xmlPreTriggerSize = new XmlLong(0);
	private XmlLong xmlProgress = new XmlLong(0);
	private XmlLong xmlFileSize = new XmlLong(0);
	private XmlString xmlFileName = new XmlString("");
	/**
	 * Defaults used when the child element is absent: 65535 for the event ID here and -1 for the
	 * packet index below.
	 */
	private XmlInteger xmlEventID = new XmlInteger(65535);
	private XmlLong xmlPacketIndex = new XmlLong(-1);
	private XmlString xmlPidFilter = new XmlString("");
	
	private RecordingStatus status;
	
	public MtsRecordStatusHandler(XMLReader xmlReader, XmlBaseHandler parentHandler)
		{
		super(xmlReader, parentHandler, TAG);
		addSubHandler(new XmlValueHandler(xmlReader, this, CURRENT_TIME_TAG), xmlCurrentTime);
		addSubHandler(new XmlValueHandler(xmlReader, this, TIME_TAG), xmlTime);
		addSubHandler(new XmlValueHandler(xmlReader, this, STATE_TAG), xmlState);
		addSubHandler(new XmlValueHandler(xmlReader, this, TRIGGER_TAG), xmlTrigger);
		addSubHandler(new XmlValueHandler(xmlReader, this, PROGRESS_TAG), xmlProgress);
		addSubHandler(new XmlValueHandler(xmlReader, this, PRETRIGGER_SIZE_TAG), xmlPreTriggerSize);
		addSubHandler(new XmlValueHandler(xmlReader, this, FILE_SIZE_TAG), xmlFileSize);
		addSubHandler(new XmlValueHandler(xmlReader, this, FILE_NAME_TAG), xmlFileName);
		addSubHandler(new XmlValueHandler(xmlReader, this, EVENT_ID_TAG), xmlEventID);
		// PacketIndex gets its own handler so that its value is taken only when the PIV attribute
		// is true.
		addSubHandler(new XMLPacketIndex(xmlReader, this, PACKET_INDEX_TAG), xmlPacketIndex);
		addSubHandler(new XmlValueHandler(xmlReader, this, PID_FILTER_TAG), xmlPidFilter);
		}

	/**
	 * Null until the first RecordingStatus element has completed.
	 */
	public RecordingStatus getRecordingStatus() { return status; }
	
	@Override
	protected void elementCompleted()
		{
		long currentTime = xmlCurrentTime.value;
		long time = xmlTime.value;
		
		// state codes: 0 idle, 1 armed, 2 progress, 3 complete, 4 completing, 5 failed, 6 allocating
		int state = 0;
		String stateText = xmlState.value;
		// State text that matches none of these, including an empty string or "idle", stays 0. The
		// numbers match the codes that MtsRecordMonitorMediator.addState turns back into text.
		if (stateText.equalsIgnoreCase("armed"))
			state = 1;
		else if (stateText.equalsIgnoreCase("allocating"))
			state = 6;
		else if (stateText.equalsIgnoreCase("progress"))
			state = 2;
		else if (stateText.equalsIgnoreCase("complete"))
			state = 3;
		else if (stateText.equalsIgnoreCase("completing"))
			state = 4;
		else if (stateText.equalsIgnoreCase("failed"))
			state = 5;
		
		// trigger codes: 0 immediate, 1 falling, 2 rising, 3 alarm, 4 timed
		int trigger = 0;
		String triggerText = xmlTrigger.value;
		// Trigger text that matches none of these stays 0, immediate.
		// MtsRecordMonitorMediator.addTrigger maps the same codes back to text.
		if (triggerText.equalsIgnoreCase("falling"))
			trigger = 1;
		else if (triggerText.equalsIgnoreCase("rising"))
			trigger = 2;
		else if (triggerText.equalsIgnoreCase("alarm"))
			trigger = 3;
		else if (triggerText.equalsIgnoreCase("timed"))
		    trigger = 4;
		
		long preTriggerSize = xmlPreTriggerSize.value;
		long progress = xmlProgress.value;
		long fileSize = xmlFileSize.value;
		String fileName = xmlFileName.value;
		int eventId = xmlEventID.value;
		long packetIndex = xmlPacketIndex.value;
		
		List<Long> raw = StringUtils.getLongValues(xmlPidFilter.value);
		// TreeSet sorts the PIDs and drops repeats; from the parsed values 17, 8192, 17 and -1,
		// only {17} passes the range check.
		Set<Integer> pidFilter = new TreeSet<Integer>();
		for (long value : raw)
			{
			// keep only values within the 13-bit PID range
            if (value >= 0L && value <= 8191L)
                pidFilter.add((int)value);
			}
		
		// Record type is always TS and overwrite is always false here, since none of the tags read
		// above supplies either.
		status = new RecordingStatus(Recorder.RecordType.TS, currentTime, time, state, trigger, progress,
				fileSize, fileName, preTriggerSize, false, eventId, packetIndex, pidFilter);
		}
	
	class XMLPacketIndex extends XmlValueHandler  {
		private XmlBoolean xmlValid = new XmlBoolean(false);

		XMLPacketIndex(XMLReader xmlReader, XmlBaseHandler parentHandler, String elementName)
			{
			super(xmlReader, parentHandler, elementName);
			// Reads the PIV attribute into xmlValid, which starts as false.
			addAttribute(PACKET_INDEX_VALID_TAG, xmlValid);
			}
	
		/**
		 * Skipping the base completion leaves the outer xmlPacketIndex holder untouched, so it
		 * keeps its prior value, initially -1, whenever PIV is not true.
		 */
		@Override
		protected void elementCompleted() throws SAXException
			{
			// only extract the value when the packet valid index flag is set.
			// when the value is not set we will rely on the default value (-1)
			if (isValid())
				super.elementCompleted();
			}
		
		// true if the packet index valid flag is set
		boolean isValid()
			{
			return xmlValid.value;
			}
		}
	}
