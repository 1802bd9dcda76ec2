/*
 * Sets up the EPG view for a DVB transport stream. It installs the DVB event renderer and picks
 * the event summary pane from the session's standard. It also turns SDT service nodes into DVB
 * service ids, giving null for nodes that cannot form one.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.DvbServiceIdImpl;

public class DvbTsEpgView extends ChildServicesEpgView
{
	public DvbTsEpgView(MpegSession mpegSession)
	{
		super(mpegSession);
		
		setEventRenderer(new DvbEventRenderer());
		// With no standard the DVB event summary is used.
		Standard standard = mpegSession.getStandard();
		// Region id 7 uses the XSI EIT event summary
		if ((standard != null)
				&& (standard.getRegion().getId() == 7))
		{
			setEventSummaryPane(new XsiEitEventSummary(mpegSession, epg));
		}
		else
		{
			setEventSummaryPane(new DvbEventSummary(mpegSession, epg));
		}
	}

	@Override
	protected ServiceId constructServiceId(SINode sdtServiceNode)
	{
		DvbServiceIdImpl serviceId = null;
		try
		{
			serviceId = new DvbServiceIdImpl(mpegSession.getMpegSi(), sdtServiceNode);
		}
		catch (IllegalArgumentException exception)
		{
			// The node cannot form a DVB service id; null is returned
		}
		return serviceId;
	}
}
