/*
 * Gives StreamTimeStrategy the ATSC table ids: the time query uses table_id=0xCD, and a subtable
 * counts as stream time when its table id equals 0xCD; no subtable ever matches as a time zone.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;

public class AtscStreamTimeStrategy extends StreamTimeStrategy{
	
	public AtscStreamTimeStrategy(ListenerSupport ls){
		super(ls);
	}

	@Override
	public String getTimeSubtableQueryString() {
		return "table_id=0xCD";
	}

	@Override
	public String getTimeZoneSubtableQueryString() {
		return null; //ATSC has no time zone subtable
	}

	@Override
	public boolean isStreamTimeSubtable(MPEGSubtable subtable) {
		return 0xCD == subtable.getTableId();
	}

	@Override
	public boolean isTimeZoneSubtable(MPEGSubtable subtable) {
		return false; //ATSC has no time zone subtable
	}

}
