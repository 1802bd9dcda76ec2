/*
 * Maps a graph cursor position to the index of the PTS sample whose UTC time matches it exactly.
 * The PTS composers then read their field values at that index.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PTSPIDAdaptor extends GraphParameterAdaptor {
	
	PID pid;
	
	public PTSPIDAdaptor(PID pid) {
		
		this.pid = pid;
	}

	private List getUTCTimes() {
		
		return (pid == null) ? new ArrayList(): pid.getPTSUTCTimes();
	}
	
	public int getIndexOfUTC(long utc) {
		
		int index = -1;
		
		// The lookup holds the PID's lock, the same lock the composers take around the call.
		synchronized (pid) {
			
			List utcTimes = getUTCTimes();
			// A PID with no PTS time list gives no match instead of failing.
			if (utcTimes == null) {
				
				return -1;
			}
			
			// The list must be sorted by UTC. For times [100, 200, 300], a utc of 200 gives index
			// 1, while 250 gives -3 and so maps to -1.
			int search = Collections.binarySearch(utcTimes, new Long(utc));
			index = (search < 0) ? -1 // If match not found, binarySearch
									  // returns -(index+1), where
									  // index is where it should have been
			                          // inserted into the list.
				                      : search;
		}
		
		return index;
	}

	public int getIndexOfX(int field, long utc, double x) {
		
		return getIndexOfUTC(getScaledXValue(field, utc, x));
	}
}
