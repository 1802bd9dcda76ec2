/*
 * Narrows a PID data source to the PIDs whose type info reports basic PID type 6, rejecting every
 * other PID.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;

public class VideoOnlyFilter 
extends PidDataSourceFilter {
	/**
	 * Only typeInfo decides the result, and it must be non-null because it is dereferenced without
	 * a check.
	 */
	@SuppressWarnings("boxing")
    @Override
	protected boolean pass(PID pid, PidTypeInfo typeInfo) {
		// basic pid type 6 is the video type
		return typeInfo.getBasicPidType() == 6;
	}
}
