package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

/**
 * Contains a set of utility methods for formatting PID tab titles.
 */
public class PidTitleFormatter
{
	/**
	 * @param session the MPEG session used to look up the PID type.
	 * @param pid the PID the title is being formatted for.
	 * @param useMeanBitrate if true, use the mean bitrate instead of current bitrate. This value is used for
	 * 			selection of the displayed bitrate, and the displayed label.
	 * @return the title for a PID tab, given the state of the PID.
	 */
	public static String formatTitle( MpegSession session, PID pid, final boolean useMeanBitrate )
	{
		if (pid == null)
		{
			// With no PID there is nothing to describe, so the title is empty.
			return ""; // $IGNORE$
		}

		// construct a formatted title:
		String color = Integer.toHexString((StatusColourStrategy.getColour(pid.getBitRateState()).getRGB()) & 0xffffff);
		String mutedColor = Integer.toHexString(UIConstants.getColor(UIConstants.Colours.DarkBlue).getRGB() & 0xffffff);
		PidTypeInfo type = session.getMpegSi().getPidType(pid.getId());
		
		String typeString = "";
		// An unknown type leaves the type text empty, but the bitrate part is still shown.
		if (type != null)
		{
			typeString = ((type.isESStreamType()) ? UiString.getString("StreamType") : UiString.getString("PidType")); //$NON-NLS-1$
			typeString += ": " + StringRenderer.getExtendedPidInfoText(session, type);
		}

		// The same flag picks both the figure shown and its "Mean" or "Current" label, so they
		// always agree.
		double bitrate = new BandwidthBitrateFilter(pid).getBitrate(useMeanBitrate);
		String bitrateType = UiString.getString(useMeanBitrate ? "MeanBitrate" : "CurrentBitrate");
		return "<HTML>" + StringRenderer.getPidString(pid.getId(), true, true) + "<font color=#" + mutedColor + "> " + typeString + ", " + bitrateType + ": "
				   + "<font color=#" + color + ">" + BitrateFormat.formatBitrate(bitrate, 3, true, false);
	}

}
