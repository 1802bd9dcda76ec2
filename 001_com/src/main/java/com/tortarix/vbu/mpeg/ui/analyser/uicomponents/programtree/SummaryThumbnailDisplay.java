/*
 * A program thumbnail display that uses the NoDetails format and builds its panel with the program
 * PID details and now/next panels. newInstance returns this same subtype, so new copies keep these
 * settings.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.DetailFormat;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDetails;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.ThumbnailAndDetailsPanel;

/**
 * This version of ProgramThumbnailDisplay shows a thumbnail without details.
 */
public class SummaryThumbnailDisplay extends ProgramThumbnailDisplay {

	public SummaryThumbnailDisplay(MpegSession session) {
		super(session);
		// The format is set after the superclass constructor has run, replacing whatever format
		// that constructor set.
		setFormat(DetailFormat.NoDetails);
	}
	
	@Override
	public SummaryThumbnailDisplay newInstance() {
		return new SummaryThumbnailDisplay(session);
	}
	
	@Override
	protected ThumbnailAndDetailsPanel constructThumbnailPanel(MpegSession session, 
			Available<VideoDecode> videoDecoder, PidDetails details, DetailFormat format) {
		// Both panel classes go in as an array. showCaptionAndRatingsInfo is not declared in this
		// class.
		return new ProgramThumbAndDetails(session, videoDecoder, details, format, 
				new Class[] {
					ProgramPidDetailsPanel.class,
					ProgramNowNextPanel.class,
				},
				showCaptionAndRatingsInfo);
	}

}
