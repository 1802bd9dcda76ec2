/*
 * A PID tree group node, labelled with the localized reserved-PIDs string, that accepts a PID only
 * when it is not obsolete, has been encountered in the stream and is reserved by the current
 * standard.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import javax.swing.Action;

public class ReservedPidsNode extends PidGroupNode
{
	public ReservedPidsNode(MpegSession session, Action showAnalysisParaAction)
	{
		super(session,showAnalysisParaAction,UiString.getString("ReservedPids"));
	}

	public boolean pidMatches(PID pid)
	{
		if (pid.getObsolete()) return false;
		Standard standard = getCurrentStandard();
		// With no current standard nothing matches, so the group stays empty until a standard is
		// known.
		return standard!=null?(standard.isReservedPid(pid.getId()) && pid.getEncountered()):false;
	}
}
