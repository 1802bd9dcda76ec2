/*
 * Membership test a group node applies to each candidate PID.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;

public interface PidFilter {
	boolean pidMatches(PID pid);
}
