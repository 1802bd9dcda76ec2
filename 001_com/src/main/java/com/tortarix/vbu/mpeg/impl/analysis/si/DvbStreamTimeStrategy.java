/*
 * Gives StreamTimeStrategy the DVB table ids: stream time is queried and matched by table id 0x70,
 * and the time-zone subtable by 0x73. Each query string carries the same id that its match test
 * checks.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;

public class DvbStreamTimeStrategy extends StreamTimeStrategy{
	
	public DvbStreamTimeStrategy(ListenerSupport ls){
		super(ls);
	}

	@Override
	public String getTimeSubtableQueryString() {
		return "table_id=0x70";
	}

	@Override
	public String getTimeZoneSubtableQueryString() {
		return "table_id=0x73";
	}

	@Override
	public boolean isStreamTimeSubtable(MPEGSubtable subtable) {
		return 0x70 == subtable.getTableId();
	}

	@Override
	public boolean isTimeZoneSubtable(MPEGSubtable subtable) {
		return 0x73 == subtable.getTableId();
	}

}
