/*
 * Static helpers that build display text for PIDs and the transport stream. They draw on the
 * session's SI data, its script parser and its analysis, and all labels come from localized
 * strings. Missing SI data, or a transport stream id of -1, leads to fallback text rather than an
 * exception.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.si.IsdbVideoDecodeTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.util.Numeric;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.text.MessageFormat;

public class StringRenderer
{
	public static String getAllPidsString(MpegSession client)
	{
		String str = "";
		MPEGSI mpegsi = client.getMpegSi();
		// A missing SI object is treated like an unknown id, -1, so the result stays empty.
		int nTSId = (mpegsi != null) ? mpegsi.getTransportStreamId() : -1;
		if (nTSId != -1)
		{
			String netName = mpegsi.getNetworkName();
			if (netName != null)
				str += UiString.getString("NetworkName") + ": " + netName;
			// The obsolete note is appended even when no network name was added.
			boolean bNITObs = mpegsi.getNITObsolete();
			if (bNITObs)
				str += " (" + UiString.getString("NIT_Obsolete") + ")";
		}
		return str;
	}

	/**
	 * Adds the encode format only for ISDB video PIDs that have a script parser and a non-negative
	 * format. The enum name fills a localized pattern, and a `ParseException` leaves the suffix
	 * empty.
	 */
	public static String getExtendedPidInfoText(MpegSession client, PidTypeInfo pidInfo)
	{
		String formatString = "";
		ScriptParser scriptParser = client.getScriptParser();
		if (pidInfo instanceof IsdbVideoDecodeTypeInfo)
		{
			if (scriptParser != null)
			{
				IsdbVideoDecodeTypeInfo isdbVideoInfo = (IsdbVideoDecodeTypeInfo) pidInfo;
				int videoFormat = isdbVideoInfo.getVideoEncodeFormat();
				if (videoFormat > -1)
				{
					try
					{
						MessageFormat mf = new MessageFormat(UiString.getString("VideoEncodeFormat"));
						String valueStr = scriptParser.getStringForEnum("eVideoEncode", videoFormat);
						Object[] args = { valueStr };
						formatString = mf.format(args);

					}
					catch (ParseException e)
					{
					}
				}
			}
		}
		// The separating space appears only when a suffix was built.
		return pidInfo.getPidTypeDescription(scriptParser) + (formatString.isEmpty() ? "" : " ") + formatString;
	}

	public static String getPidString(int pidId, boolean installed, boolean format)
	{
		// PID 256 with both flags true gives the localized PID label, a space, 256, then the hex
		// form in parentheses; with both false it is just "256".
		return ((installed) ? (UiString.getString("PID") + " ") : "") + pidId
				+ ((format) ? (" (" + Numeric.formatHex(pidId) + ")") : "");
	}

	public static String getString(int pid)
	{
		return UiString.getString("PID") + " " + pid + " (" + Numeric.formatHex(pid) + ")";
	}

	/**
	 * Optionally wraps the result in HTML tags, inserting a stream-content tag before the network
	 * name.
	 */
	public static String getTransportString(MpegSession client, boolean bHTML)
	{
		String str = bHTML ? "<HTML>" : "";
		MPEGSI mpegsi = client.getMpegSi();
		int nTSId = (mpegsi != null) ? mpegsi.getTransportStreamId() : -1;
		// With no SI object both obsolete flags default to false.
		boolean bPATObs = (mpegsi != null) ? mpegsi.getPATObsolete() : false;
		boolean bNITObs = (mpegsi != null) ? mpegsi.getNITObsolete() : false;
		if (nTSId != -1)
		{
			str += UiString.getString("Transport_Stream_") + ": ";
			str += UiString.getString("Id") + " ";
			str += nTSId;
			if (bPATObs)
				str += " (" + UiString.getString("PAT_Obsolete") + ")";

			String netName = mpegsi.getNetworkName();
			if (netName != null)
			{
				str += ", " + UiString.getString("NetworkName") + ": ";
				str += (bHTML ? UIConstants.getStreamContentHTMLTag() : "") + netName;
				if (bNITObs)
					str += " (" + UiString.getString("NIT_Obsolete") + ")";
			}
		}
		else
		{
			Analysis analysis = client.getAnalysis();
			// With no analysis `Validated.INVALID` is used, so the partial-reception check fails
			// and the no-PAT text is shown.
			Validated<?> cached = (analysis != null) ? analysis.getCachedStandard()
					: Validated.INVALID;
			// standard id 3 with region id 3 marks a partial reception stream
			boolean bIsPartial = cached.isValid() && (((Standard) cached.getValue()).getId() == 3)
					&& (((Standard) cached.getValue()).getRegion().getId() == 3);
			String noPat = bIsPartial ? UiString.getString("Partial_Reception_Stream") : UiString.getString("No_PAT");
			str += noPat;
		}
		str += (bHTML ? "</HTML>" : "");
		return str;
	}
}
