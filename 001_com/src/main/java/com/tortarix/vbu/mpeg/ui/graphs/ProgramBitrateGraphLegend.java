/*
 * Builds legend entries for a bitrate pie chart and handles both PID data sets and program data
 * sets. Each entry takes its status colour from the item's bitrate state, its icon from its test
 * status, its text from the current or mean bitrate, and its swatch from the slice colour held by
 * the graph implementation. Selection matching, popup menus and activation all work on the
 * underlying PID or program object stored in each entry.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.GraphLegendEntry;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.SimpleGraphLegend;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthBitrateFilter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BitrateFormat;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgramStringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusColourStrategy;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.PidPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.ProgramPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.SetLimitsAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/**
 * Implementation of the graph legend which is suitable for showing the
 * list of programs.
 *
 */
public class ProgramBitrateGraphLegend extends SimpleGraphLegend
{
	private final MpegSession mpegSession;
	public ProgramBitrateGraphLegend(final MpegSession mpegSession,
			final AbstractGraph graph)
    {
        super(graph);
        this.mpegSession = mpegSession;
    }

    /**
     * The title follows the useMean flag inherited from the legend, so it switches between the
     * mean and current bitrate captions.
     */
    protected String getBorderString()
    {
        return UiString.getString("Programs") + ": " +
        UiString.getString((useMean ? "MeanBitrates" : "CurrentBitrates"));
    }

    protected GraphLegendEntry entryFromDataSet(final AbstractGraph graph, final DataSet ds)
    {
    	// PID entries show the PID id with a formatted bitrate wrapped in HTML; any other data set
    	// is cast to ProgramBitrateDataSet, so each plotted set must be one of these two kinds.
    	if (ds instanceof PidBitrateDataSet)
    	{
    		final PID pid = ((PidBitrateDataSet) ds).getPid();
    		final Color colour = StatusColourStrategy.getColour(pid.getBitRateState());
    		final long bitrate = new BandwidthBitrateFilter(pid).getBitrate(useMean);
    		final String text = "<HTML>PID " + pid.getId() + 
    		"    " + BitrateFormat.formatBitrate(bitrate, 3, true, false) + "</HTML>";
    		return new GraphLegendEntry(pid, Images.getIconForTestStatus(pid.getStatus()), text,
    				colour, getGraph().getImplementation().getColour(ds));
    	}
    	else
    	{
	    	final MPEGProgram p = ((ProgramBitrateDataSet) ds).getProgram();
	    	final Color colour = StatusColourStrategy.getColour(p.getBitRateState()); 
	    	final long bitrate = new BandwidthBitrateFilter(p).getBitrate(useMean);
	    	// Program text is the number, the name and the bitrate in megabit form, with no HTML
	    	// wrapping.
	    	final String text = p.getProgramNumber() + " " +
	    	p.getProgramName() + "    " + BitrateFormat.toMegabitrateString(bitrate, 3, true, false);
	    	return new GraphLegendEntry(p, Images.getIconForTestStatus(p.getStatus()), text,
			colour, getGraph().getImplementation().getColour(ds));
    	}
    }
    protected boolean isSelectedValue(final DataSet ds)
    {
    	// Matches on PID id or program number rather than object identity, so a different object
    	// for the same PID or program still counts as selected; when the data set kind and the
    	// selected object's type differ, the result is false.
    	if (ds instanceof PidBitrateDataSet)
    	{
    		if (selectedObject instanceof PID)
    		{
    			return ((PidBitrateDataSet) ds).getPid().getId() ==
    				((PID) selectedObject).getId();
    		}
    		return false;
    	}
    	else
    	{
	    	if (selectedObject instanceof MPEGProgram)
	    	{
	    	final MPEGProgram p = ((ProgramBitrateDataSet) ds).getProgram();
	    	return p.getProgramNumber() == ((MPEGProgram) selectedObject).getProgramNumber();
	    	}
	    	return false;
    	}
    }

	protected void activateObject(final Object value)
	{
		// Only Bandwidth values are acted on, and the limits action runs only if the session
		// allows the BitrateLimits feature; otherwise activation does nothing.
		if (!(value instanceof Bandwidth)) return;
		final Bandwidth b = (Bandwidth) value;
		if (mpegSession.allowFeature(ApiFeature.BitrateLimits))
		{
			new SetLimitsAction(mpegSession, b).actionPerformed(
					new ActionEvent(this, 0,
							"SetLimits"));
		}
	}
	protected JPopupMenu getPopupMenu(final Object value)
	{
		// Programs get a program popup titled with their rendered text, PIDs get a PID popup
		// titled with toString, and any other value gets null.
		if (value instanceof MPEGProgram)
		{
			final MPEGProgram p = (MPEGProgram) value;
			return new DefaultPopupMenu(ProgramStringRenderer.getText(p, true),
				new ProgramPopUp(this.mpegSession, null, p, true));
		}
		if (value instanceof PID)
		{
			final PID p = (PID) value;
			final String uid = p.toString();
			return new DefaultPopupMenu(uid, new PidPopUp(p, true, true,
					mpegSession, null));
		}
		return null;
	}
}
