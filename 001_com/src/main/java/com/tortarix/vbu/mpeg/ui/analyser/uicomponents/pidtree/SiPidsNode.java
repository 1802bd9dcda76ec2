package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import javax.swing.Action;

/**
 * This is a concrete implementation of PidGroupNode. It only shows PIDs that
	have been encountered in the transport stream that are reserved for SI
	use or have had their type set automatically.
 */
public class SiPidsNode extends PidGroupNode
{
	public SiPidsNode(MpegSession session, Action showAnalysisParaAction)
	{
		super(session,showAnalysisParaAction,UiString.getString("SiPids"));
	}

	/**
	 * Returns true if pid is not obsolete, has been encountered in the
		transport stream and (pid is reserved for SI or has been automatically
		determined to contain SI).
	 */
	public boolean pidMatches(PID pid)
	{
		// PID 0x1fff is rejected before the reserved check, so it never appears here even if the
		// standard reserves it.
		if (pid.getObsolete() || !pid.getEncountered() || pid.getId()==0x1fff) return false;
		Standard standard = getCurrentStandard();
		// A reserved PID matches without consulting MPEGSI; otherwise the detected basic type
		// decides, and with no analysis nothing matches.
		if (standard!=null && standard.isReservedPid(pid.getId())) return true;

		Analysis analysis =	getAnalysis();
		MPEGSI mpegsi = analysis!=null?analysis.getMPEGSI():null;

		// basic pid type 1 denotes SI
		if (mpegsi!=null) return mpegsi.getPidType(pid.getId()).getBasicPidType()==1;
		else return false;
	}
}
