/*
 * Gives StreamTimeStrategy the DCII table ids: the time query uses table_id=0xC5, and a subtable
 * counts as stream time when its table id equals 0xC5; no subtable ever matches as a time zone.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;

public class DciiStreamTimeStrategy extends StreamTimeStrategy{
	
	public DciiStreamTimeStrategy(ListenerSupport ls){
		super(ls);
	}

	@Override
	public String getTimeSubtableQueryString() {
		return "table_id=0xC5";
	}

	@Override
	public String getTimeZoneSubtableQueryString() {
		return null; //DCII has no time zone subtable
	}

	@Override
	public boolean isStreamTimeSubtable(MPEGSubtable subtable) {
		return 0xC5 == subtable.getTableId();
	}

	@Override
	public boolean isTimeZoneSubtable(MPEGSubtable subtable) {
		return false; //DCII has no time zone subtable
	}

}
