/*
 * Enumerates the axis graph kinds. Each constant is both a Graph and an Axis and carries a
 * persistence abbreviation, a label key, a units key and a precision. Ids are not given per
 * constant; the static block assigns them once, in declaration order. Label and units are looked
 * up through UiString on every call. The Graph listener and dispose methods do nothing.
 */
package com.tortarix.vbu.mpeg.impl.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.Axis;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.GraphListener;

public enum AxesGraphType implements Graph, Axis {

	/**
	 * The first three constants have no persistence string, and the two removal entries have no
	 * label either, so getPersistenceString and getLabel return null for them.
	 */
	ANY_PLOT_TYPE(null,"AddAllGraphs","",1),
	REMOVE_OTHER_PLOT_TYPES(null,null,"",1),
	REMOVE_ALL_PLOT_TYPES(null,null,"",1),
	PCR_ARRIVAL("PCR_AI","PCRArrivalInterval","milliseconds",2),
	PCR_JITTER("PCR_OJ","PCROverallJitter","microseconds",2),
	PCR_DRIFT("PCR_DR","PCRDrift","mHz_sec",2),
	PCR_FREQ_OFFSET("PCR_FO","PCRFrequencyOffset","Hz",3),
	PCR_ACCURACY("PCR_AC","PCRInaccuracy","ns",2),
	SECTION_REP_INTERVAL("REP_SE","SectionRepInterval","milliseconds",2),
	SUBTABLE_INTER_SECT_GAP("REP_IG","SubtableInterSectionGap","milliseconds",2),
	SUBTABLE_REP_INTERVAL("REP_SU","SubtableRepInterval","milliseconds",2),
	/**
	 * PROGRAM_BITRATE and PID_BITRATE share the abbreviation BR and the label key and differ only
	 * in units, so the persistence string alone does not tell them apart; getId does.
	 */
	PROGRAM_BITRATE("BR","Bitrate","megabitsPerSecond",3),
	PID_BITRATE("BR","Bitrate","kilobitsPerSecond",3),
	PTS_ARRIVAL("PTS_AI","PTSArrivalInterval","milliseconds",2),
	PTS_VALUE_INTERVAL("PTS_VI","PTSValueInterval","milliseconds",2),
	PTS_PCR_VARIATION("PTS_PCR","PTSPCRVariation","milliseconds",2),
	DTS_PCR_VARIATION("DTS_PCR","DTSPCRVariation","milliseconds",2),
	PIT_ARRIVAL("PIT_AI","PITArrivalInterval","milliseconds",2),
	CYCLE_GROUP_REPETITION_INTERVAL(null, "CycleGroupRepetitionInterval", "",1),
	IP_LINK_RATE("IP_LINKTRAFFIC","IPLinkRate","kilobitsPerSecond",2),
	IP_FLOW_RATE("IP_FLOWRATE","IPFlowRate","megabitsPerSecond",2),

	PIT_HISTOGRAM("RF","PITHistogram","Count",0),
	RTP_ARRIVAL_JITTER("RJ","ArrivalDelay","milliseconds",3),
	RTP_PACKET_JITTER("RTP_PJ","RTPTimestampDF","milliseconds",2),

	/**
	 * Every cycle-group constant has a null abbreviation, and the TV, audio and data groups of the
	 * same number reuse one label key such as CYC_1, so only the id separates them.
	 */
	CYCLE_GROUP_1_TV(null,"CYC_1","milliseconds",1),
	CYCLE_GROUP_2_TV(null,"CYC_2","milliseconds",1),
	CYCLE_GROUP_3_TV(null,"CYC_3","milliseconds",1),
	CYCLE_GROUP_BASE_TV(null,"CYC_B","milliseconds",1),
	CYCLE_GROUP_1_AUDIO(null,"CYC_1","milliseconds",1),
	CYCLE_GROUP_2_AUDIO(null,"CYC_2","milliseconds",1),
	CYCLE_GROUP_3_AUDIO(null,"CYC_3","milliseconds",1),
	CYCLE_GROUP_BASE_AUDIO(null,"CYC_B","milliseconds",1),
	CYCLE_GROUP_1_DATA(null,"CYC_1","milliseconds",1),
	CYCLE_GROUP_2_DATA(null,"CYC_2","milliseconds",1),
	CYCLE_GROUP_3_DATA(null,"CYC_3","milliseconds",1),
	CYCLE_GROUP_BASE_DATA(null,"CYC_B","milliseconds",1),
	CYCLE_GROUP_EXT_1_TV(null,"CYC_1","milliseconds",1),
	CYCLE_GROUP_EXT_2_TV(null,"CYC_2","milliseconds",1),
	CYCLE_GROUP_EXT_3_TV(null,"CYC_3","milliseconds",1),
	CYCLE_GROUP_EXT_BASE_TV(null,"CYC_B","milliseconds",1),
	CYCLE_GROUP_EXT_1_AUDIO(null,"CYC_1","milliseconds",1),
	CYCLE_GROUP_EXT_2_AUDIO(null,"CYC_2","milliseconds",1),
	CYCLE_GROUP_EXT_3_AUDIO(null,"CYC_3","milliseconds",1),
	CYCLE_GROUP_EXT_BASE_AUDIO(null,"CYC_B","milliseconds",1),
	CYCLE_GROUP_EXT_1_DATA(null,"CYC_1","milliseconds",1),
	CYCLE_GROUP_EXT_2_DATA(null,"CYC_2","milliseconds",1),
	CYCLE_GROUP_EXT_3_DATA(null,"CYC_3","milliseconds",1),
	CYCLE_GROUP_EXT_BASE_DATA(null,"CYC_B","milliseconds",1);

	/**
	 * This is the first id handed out. ANY_PLOT_TYPE gets 30, REMOVE_OTHER_PLOT_TYPES 31,
	 * PCR_ARRIVAL 33, and so on by position, so inserting or reordering constants shifts every
	 * later id.
	 */
	private static final int	BASE_INT	= 30;
	static {
		int i = BASE_INT;
		for( AxesGraphType type : values()) {
			type.id = i++;
		}
	}
	private String	abbrev, label, units;
	private int		precision, id;

	private AxesGraphType( String abbrev, String titleLabel, String units,int precision) {
		this.abbrev = abbrev;
		this.label = titleLabel;
		this.units = units;
		this.precision = precision;
		// This is only a placeholder: the static initializer runs after every constant is built
		// and replaces it with the sequential id.
		id = -1;
	}
	private AxesGraphType() {
		this(null,null,null,0);
	}
	@Override
	public int getId() {
		return id;
	}

	/**
	 * Returns the raw abbreviation, not a UiString lookup, and returns null for constants built
	 * without one.
	 */
	@Override
	public String getPersistenceString() {
		return abbrev;
	}

	/**
	 * The stored label is a UiString key that is resolved on each call; a null key returns null
	 * without a lookup.
	 */
	@Override
	public String getLabel() {
		return (label != null) ? UiString.getString( label) : null;
	}

	/**
	 * Applies the same null-guarded UiString lookup to the units key.
	 */
	@Override
	public String getUnits() {
		return (units != null) ? UiString.getString( units) : null;
	}

	@Override
	public int getPrecision() {
		return precision;
	}

	@Override
	public int getGraphId() {
		// Not tied to a stack
		return -1;
	}

	/**
	 * The title and the label are the same translated text.
	 */
	@Override
	public String getTitle() {
		return getLabel();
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
