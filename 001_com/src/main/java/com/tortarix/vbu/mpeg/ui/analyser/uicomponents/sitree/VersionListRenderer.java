/*
 * Labels subtable versions in lists and combo boxes. For a monitor host, or when the host type is
 * unknown, only the version number is shown, or the NA text if it is negative. Otherwise the label
 * is the version number, " @ " and the arrival time, with an incomplete marker at the end when the
 * version is not complete. The time is shown as UTC time of day in file analysis and as date and
 * time shifted by the arrival time's UTC offset otherwise.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.TimeStamp;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGVersionInfo;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;
import java.util.SimpleTimeZone;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * A class that labels the version combo boxes.
 */
public class VersionListRenderer extends DefaultListCellRenderer
{
  /**
   * Holds the NoVersions, NA and Incomplete texts used below.
   */
  protected final static ResourceBundle res = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.Res");

  /**
   * Shared by every call, and each call resets their time zone; SimpleDateFormat is not
   * thread-safe, which is why getVersionInfoString is synchronized.
   */
  private static DateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss");
  private static DateFormat dateTimeFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

  private final MpegSession mpegSession;

  public VersionListRenderer(final MpegSession mpegSession)
  {
    if (null == mpegSession)
      throw new NullPointerException("Session must not be null");
    this.mpegSession = mpegSession;
  }

  public Component getListCellRendererComponent(JList list, Object value,
                                                int index, boolean isSelected, boolean cellHasFocus)
  {
    // The superclass sets colours, font and border for the selection and focus state; only the
    // text is replaced below.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    if (value instanceof MPEGSubtableVersion)
    {
      MPEGSubtableVersion version = (MPEGSubtableVersion) value;
      setText(getVersionInfoString(mpegSession, version.getVersionInfo()));
    } else if (value == null)
    {
      // A null value, as a combo box passes when nothing is selected, shows the NoVersions text.
      setText(res.getString("NoVersions"));
    } else
    {
      setText("NOT A SUBTABLE VERSION!");
    }

    return this;
  }

  public synchronized static String getVersionInfoString(final MpegSession mpegSession, MPEGVersionInfo mVersionInfo)
  {
    // get the date format for this version
    DateFormat dateFormat = null;
    {
      final MpegHostType hostType = mpegSession.getHostType();
      // A null host type is treated like a monitor: the label is the bare version number, e.g.
      // "7", or NA for -1.
      if ((null == hostType) || (hostType.getFunction() == MpegHostType.Function.Monitor))
      {
        final int versionNumber = mVersionInfo.getVersionNumber();
        final String versionText = (versionNumber < 0) ? res.getString("NA") : Integer.toString(versionNumber);

        return versionText;
      }
    }

    {
      // get the analysis mode
      AnalysisMode analysisMode = null;

      final Analysis analysis = mpegSession.getAnalysis();
      if (null != analysis)
        analysisMode = analysis.getAnalysisMode();

      if ((null != analysisMode) && analysisMode.checkFlag("File"))
      {
        // if this is file analysis, use UTC time
        dateFormat = timeFormatter;
        // An offset of zero gives UTC; "core" is only the zone's id.
        dateFormat.setTimeZone(new SimpleTimeZone(0, "core"));
      } else
      {
        // use the arrival time's UTC offset, in minutes
        int systemToUtc = mVersionInfo.getArrivalTime().getUTCOffset();

        // and now format it
        dateFormat = dateTimeFormatter;
        // The offset is in minutes, so an offset of 60 gives 3,600,000 ms, a zone one hour ahead
        // of UTC, and an instant at 12:00 UTC is shown as 13:00.
        dateFormat.setTimeZone(new SimpleTimeZone(systemToUtc * 60000, "core"));
      }
    }


    // now build up the string
    final int versionNumber = mVersionInfo.getVersionNumber();
    // A negative version number gives no number and no " @ ", so only the time is shown; version 3
    // arriving at 10:15:30 in file mode gives "3 @ 10:15:30".
    String versionText = (versionNumber < 0) ? "" : Integer.toString(versionNumber);

    if (!versionText.equals(""))
      versionText += " @ ";

    final TimeStamp arrivalTime = mVersionInfo.getArrivalTime();

    versionText += dateFormat.format(arrivalTime.getDate(false));

    // An unfinished version gets a suffix such as "3 @ 10:15:30 (Incomplete)", with the text taken
    // from the bundle.
    if (!mVersionInfo.isComplete())
      versionText += " (" + res.getString("Incomplete") + ")";

    return versionText;
  }
}
