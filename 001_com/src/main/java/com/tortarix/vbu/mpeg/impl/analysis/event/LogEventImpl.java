package com.tortarix.vbu.mpeg.impl.analysis.event;

import com.tortarix.vbu.mpeg.api.analysis.TimeStamp;
import com.tortarix.vbu.mpeg.api.analysis.dictionary.TextDictionary;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;
import com.tortarix.vbu.mpeg.impl.util.RtmTimeStamp;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One entry of a core event log, as read from a LogEntry element. The text id selects the
 * dictionary text, whose printf-style markers (%s, %d, %u, %x, ...) take the entry's Parameter
 * values in order.
 */
public class LogEventImpl implements LogEvent
{
	/**
	 * Placeholder for an entry that is not loaded yet. Its event id is 0, which the log views show
	 * as loading.
	 */
	public static final LogEventImpl Empty = new LogEventImpl(0, 0, 0, false, -1, false, 0, 0,
		new RtmTimeStamp(), Collections.<EventFieldImpl>emptyList());

	private static final Pattern MARKER = Pattern.compile("%[-+ #0-9.]*[a-zA-Z]");

	private final int textId;
	private final int eventId;
	private final int state;
	private final boolean hasPid;
	private final int pid;
	private final boolean packetIndexValid;
	private final long packetIndex;
	private final long ethernetPacketIndex;
	private final TimeStamp timeStamp;
	private final List<EventFieldImpl> parameters;

	public LogEventImpl(int textId, int eventId, int state, boolean hasPid, int pid, boolean packetIndexValid,
		long packetIndex, long ethernetPacketIndex, TimeStamp timeStamp, List<EventFieldImpl> parameters)
	{
		this.textId = textId;
		this.eventId = eventId;
		this.state = state;
		this.hasPid = hasPid;
		this.pid = pid;
		this.packetIndexValid = packetIndexValid;
		this.packetIndex = packetIndex;
		this.ethernetPacketIndex = ethernetPacketIndex;
		this.timeStamp = timeStamp;
		this.parameters = Collections.unmodifiableList(parameters);
	}

	public int getEventId()
	{
		return eventId;
	}

	/** The dictionary text id of the entry. */
	public int getId()
	{
		return textId;
	}

	public int getState()
	{
		return state;
	}

	public int getPid()
	{
		return pid;
	}

	public long getEthernetPacketIndex()
	{
		return ethernetPacketIndex;
	}

	public long getPacketIndex()
	{
		return packetIndex;
	}

	public boolean packetIndexValid()
	{
		return packetIndexValid;
	}

	public boolean getHasPid()
	{
		return hasPid;
	}

	public TimeStamp getTimeStamp()
	{
		return timeStamp;
	}

	public List<EventFieldImpl> getParameters()
	{
		return parameters;
	}

	/**
	 * The dictionary text with each marker replaced by the next parameter value; markers without
	 * a value are left as they are. "%%" stands for a percent sign. When the dictionary has no
	 * text for the id, the parameter values are listed after the event id.
	 */
	public String getFormattedString(TextDictionary dictionary)
	{
		String text = dictionary != null ? dictionary.getText(textId) : null;
		if (text == null || text.isEmpty())
		{
			StringBuilder sb = new StringBuilder("Event ID: ").append(Integer.toHexString(eventId));
			for (EventFieldImpl p : parameters)
			{
				sb.append(' ').append(p.getValue());
			}
			return sb.toString();
		}
		StringBuilder sb = new StringBuilder();
		Matcher m = MARKER.matcher(text.replace("%%", "\u0000"));
		int next = 0;
		while (m.find())
		{
			String replacement = next < parameters.size() ? parameters.get(next++).getValue() : m.group();
			m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
		}
		m.appendTail(sb);
		return sb.toString().replace('\u0000', '%');
	}

	/** Orders entries by time stamp. */
	public int compareTo(Object o)
	{
		return timeStamp.compareTo(((LogEvent) o).getTimeStamp());
	}

	@Override
	public String toString()
	{
		return "LogEvent[event=" + Integer.toHexString(eventId) + ", state=" + Integer.toHexString(state) + ", text=" + textId + "]";
	}
}
