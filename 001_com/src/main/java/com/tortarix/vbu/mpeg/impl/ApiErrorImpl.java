/*
 * Holds one API error report (severity code, description, restart flag, creation time) and renders
 * it as one line via toString.
 */
package com.tortarix.vbu.mpeg.impl;

import com.tortarix.vbu.mpeg.api.APIError;

import java.text.DateFormat;
import java.util.Date;

public class ApiErrorImpl implements APIError {
	private int severity;
	private boolean requireRestart;
	private String description;
	private Date eventTime;

	public ApiErrorImpl (int severity, String description) {
		// Delegates with requireRestart false, so errors built this way report no restart.
		this(severity, description, false);
	}

	public ApiErrorImpl (int severity, String description, boolean requireRestart) {
		this.severity = severity;
		this.description = description;
		this.requireRestart = requireRestart;
		// Event time is the construction moment, not when the error is read or printed.
		this.eventTime = new Date();
	}

	@Override
	public int getSeverity() {
		return severity;
	}

	@Override
	public boolean requiresRestart() {
		return requireRestart;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public Date getEventTime() {
		return eventTime;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(DateFormat.getDateTimeInstance().format(eventTime));
		sb.append(" APIError ");
		// Severity 2, 1 and 0 map to Error, Warning and Info; any other value prints [unknown].
		switch (severity) {
		case 2:
			sb.append("[Error]");
			break;
		case 1:
			sb.append("[Warning]");
			break;
		case 0:
			sb.append("[Info]");
			break;
		default:
			sb.append("[unknown]");
			break;
		}
		if (requireRestart) {
			sb.append(" **Restart Required** ");
		}
		sb.append(": ");
		sb.append(description);
		return sb.toString();
	}
}
