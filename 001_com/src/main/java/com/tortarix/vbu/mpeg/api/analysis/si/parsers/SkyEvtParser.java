/*
 * Adds to the event table a service key, a start time, a duration in seconds, an EVT type, and
 * typed SkyEpgEvent access by index or by id.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.SkyEpgEvent;

import java.util.Date;

public interface SkyEvtParser extends EitParser {

	public int getServiceKey();
	
	public Date getStartTime();
	public long getDurationSeconds();
	
	public EvtType getEvtType();
	
	public SkyEpgEvent getSkyEvent(final int i);
	public SkyEpgEvent getSkyEventById(final int id);
	
	/**
	 * The ordinal of each of the first five constants equals the number in its trailing comment,
	 * so reordering them would break that match.
	 */
	public enum EvtType {
		SKEVT_M_NonNVOD, // 0,
		SKEVT_M_NVOD, // 1,
		SKEVT_M_NVOD_Ref, // 2,
		SKEVT_A_NonNVOD, // 3,
		SKEVT_A_NVOD_Ref, // 4,
		Unknown; //no known EVT type
	}
}
