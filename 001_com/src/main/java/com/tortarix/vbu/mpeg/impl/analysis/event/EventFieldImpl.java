package com.tortarix.vbu.mpeg.impl.analysis.event;

/**
 * One Parameter of a log entry: its type name (STRING, UINT32, ...) and its value as text.
 */
public class EventFieldImpl
{
	private final String type;
	private final String value;

	public EventFieldImpl(String type, String value)
	{
		this.type = type;
		this.value = value;
	}

	public String getType()
	{
		return type;
	}

	public String getValue()
	{
		return value;
	}

	@Override
	public String toString()
	{
		return value;
	}
}
