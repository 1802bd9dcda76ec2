package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

/**
 * SummaryView for the ATSC System Time Table
 */
public class AtscTimeSummaryView extends DvbTimeSummaryView
{
	public AtscTimeSummaryView(MpegSession api) 
	{
		super(api);
		// Relabels indicator entry 0 for this table.
		indicators.setEntryText(0, res.getString("STT"));
	}

	@Override
	protected void getSubtables(SINode node)
	{
		// Check we have one or more subtable
		if (node.getSubtables().size()>0) {
			// Display the last STT entry
			for (MPEGSubtable t : node.getSubtables()) {
				// Each match replaces the previous one, so the last 0xCD subtable in list order is
				// shown. If none matches, setTdt is never called.
				if (t.getTableId()==0xCD) {
					setTdt(t);
				}
			}
		}
	}
}
