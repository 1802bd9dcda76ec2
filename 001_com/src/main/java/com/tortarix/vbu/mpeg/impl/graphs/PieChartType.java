/*
 * Enumerates the pie chart kinds as Graph constants whose ids are assigned in declaration order
 * starting at 100; they hold no listeners or resources.
 */
package com.tortarix.vbu.mpeg.impl.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.GraphListener;

public enum PieChartType implements Graph {

	PROGRAM_BITRATE("BR","Bitrate"),
	PID_BITRATE("BR","Bitrate");

	/**
	 * PROGRAM_BITRATE gets 100 and PID_BITRATE gets 101; each constructor stores -1 until the
	 * static block runs.
	 */
	private static final int	BASE_INT	= 100;
	static {
		int i = BASE_INT;
		for( PieChartType type : values()) {
			type.id = i++;
		}
	}

	private String	abbrev;
	private String	label;
	private int		id;

	private PieChartType( String abbrev, String label) {
		this.abbrev = abbrev;
		this.label = label;
		id = -1;
	}
	private PieChartType() {
		this(null, null);
	}

	/**
	 * Unlike AxesGraphType, this passes the abbreviation through UiString; both constants share
	 * BR, so the result is the same for each.
	 */
	@Override
	public String getPersistenceString() {
		return (abbrev != null) ? UiString.getString( abbrev) : null;
	}

	@Override
	public String getTitle() {
		return (label != null) ? UiString.getString( label) : null;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getGraphId() {
		// Not tied to a stack
		return -1;
	}

	@Override
	public void dispose() {
		// No op
	}

	@Override
	public void addGraphListener(GraphListener l) {
		// No op
	}

	@Override
	public void removeGraphListener(GraphListener l) {
		// No op
	}
}
