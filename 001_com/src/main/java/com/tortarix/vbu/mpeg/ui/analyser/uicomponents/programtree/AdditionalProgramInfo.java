/*
 * Shows a details panel for one MPEG program: an HTML pane built from the program's service,
 * protection, emergency and now/next data, next to a thumbnail of the program's primary elementary
 * stream. initialiseImpl takes the program and a PID data source from the navigation context.
 * startUpdatingImpl then registers this panel as a listener on the program and on a PID filter,
 * and stopUpdatingImpl removes those registrations. Program change callbacks queue a rebuild of
 * the text and thumbnail on the Swing event thread, while PID changes push the primary PID's
 * status to the thumbnail. The volatile program field is shared by these callbacks, the content
 * writer and the UI thread, and releaseImpl clears it.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.es.Thumbnails;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElementsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramEventsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramNameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.SkyServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.IsdbCopyControl;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.IsdbEmergencyInfoDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyServiceDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.client.ui.html.ContentSource;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.client.ui.html.SimpleHtmlPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.DecHexRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidThumbnailComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

/**
 * Acts as its own ContentSource: updateText hands this object to the panel's setTextInBackground,
 * and getContent, getTitle and getBodyClass supply the page body, title and body class.
 */
public class AdditionalProgramInfo extends BasePanel<SimpleHtmlPanel>
    implements ProgramNameChangedListener, ProgramElementsChangedListener, ProgramEventsChangedListener,
        ContentSource, PidDataSource.Listener {

  /**
   * Kept so newInstance can build another panel on the same session, and for the analysis,
   * transport stream and script parser lookups.
   */
  private final MpegSession session;

  protected PidThumbnailComponent thumbnailComponent;

  /**
   * Volatile because it is written by initialise and release but read by listener callbacks,
   * queued Swing tasks and content generation. Null means no program: the text is blanked and
   * listener registration is skipped.
   */
  protected volatile MPEGProgram program;

  protected DateFormat eventTimeFormat;

  /**
   * Wraps the context's PID data source. Only its PID-change notifications are used here, and it
   * is detached on release.
   */
  private ProgramPidFilter filter;

  public AdditionalProgramInfo(MpegSession session) {
    super("AdditionalProgramInfo", new SimpleHtmlPanel(), session.getNavigationManager(), session.getThemeManager());

    getUiComponent().setBackground(SystemColor.window);

    this.session = session;

    thumbnailComponent =
        new PidThumbnailComponent(session, session.getAnalysis().getVideoDecode(), null, true, true);
    thumbnailComponent.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0));
    // Fixes the width at 250 pixels while keeping the component's own preferred height.
    thumbnailComponent.setPreferredSize(new Dimension(250, thumbnailComponent.getPreferredSize().height));
    getChildContainer().add(thumbnailComponent, BorderLayout.EAST);

    eventTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    // Event times are shown in UTC, and appendStartEndTimeText reads this same zone to print the
    // zone name.
    eventTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

    filter = new ProgramPidFilter();
  }

  @Override
  public AdditionalProgramInfo newInstance() {
    // The new panel shares only the session, with no program or PID source, so it shows nothing
    // until initialiseImpl runs on it.
    return new AdditionalProgramInfo(session);
  }

  @Override
  protected void disposeImpl() {
    getUiComponent().dispose();
    super.disposeImpl();
  }

  @Override
  protected void initialiseImpl(NavigationCommand nc) {
    // Each lookup yields null when the context is not of the expected type. A null program gives a
    // blank pane, and a null data source leaves the filter detached.
    program = getProgramFromContext(nc.getUiContext());
    PidDataSource dataSource = getDataSourceFromContext(nc.getUiContext());
    filter.setPidDataSource(dataSource);

    // The text is requested before the superclass initialisation runs.
    updateText();

    super.initialiseImpl(nc);
  }

  protected PidDataSource getDataSourceFromContext(UiContext uiContext) {
    return uiContext instanceof PidDataSource ? (PidDataSource) uiContext : null;
  }

  protected MPEGProgram getProgramFromContext(UiContext uiContext) {
    Object apiContextObject = uiContext.getApiContextObject();
    return apiContextObject instanceof MPEGProgram ? (MPEGProgram) apiContextObject : null;
  }

  @Override
  protected void releaseImpl() {
    // Dropping the program makes a later updateText blank the pane. It also makes any late
    // callback from the old program see a mismatch and unregister itself.
    super.releaseImpl();
    filter.setPidDataSource(null);
    program = null;
  }

  protected void updateText() {
    SimpleHtmlPanel ui = getUiComponent();
    if (ui != null) {
      // A missing program clears the pane at once. Otherwise the HTML is produced away from the
      // caller through getContent.
      if (program == null) {
        ui.setText("");
      } else {
        ui.setTextInBackground(this);
      }
    }
  }

  /**
   * The end time is start plus duration in milliseconds. For example, a start of 10:00 with 5400
   * seconds gives an end of 11:30, written as both short times joined by " - ", followed by the
   * zone's short display name.
   */
  protected void appendStartEndTimeText(StringWriter sw, Date startTime, long durationSeconds) {
    TimeZone tz = eventTimeFormat.getTimeZone();
    // DST is judged at the end time.
    Date endTime = new Date(startTime.getTime() + (durationSeconds * 1000L));
    sw.write(eventTimeFormat.format(startTime));
    sw.write(" - ");
    sw.write(eventTimeFormat.format(endTime));
    sw.write(" ");
    sw.write(tz.getDisplayName(tz.inDaylightTime(endTime), TimeZone.SHORT));
  }

  /**
   * A null program leaves the thumbnail component untouched. Otherwise the component shows the
   * program's primary elementary stream, or is hidden.
   */
  protected void updateThumbnailComponent(MPEGProgram program) {
    if (program != null) {
      Available thumbnails = session.getAnalysis().getThumbnails();
      // With no thumbnail analysis available, the component is hidden and its PID details are
      // cleared.
      if (!thumbnails.isAvailable()) {
        thumbnailComponent.setVisible(false);
        thumbnailComponent.setPidDetails(null);
      } else {
        ProgramElement primaryElement = program.getPrimaryElement();
        // A missing primary element, or a PID number the transport stream does not know, gives
        // null details and a hidden thumbnail.
        PID pid = (primaryElement != null) ?
            session.getTransportStream().getPID(primaryElement.getElementaryPid()) : null;
        ProgramPidDetails pidDetails = (pid != null) ? new ProgramPidDetails(pid, program,
            ((Thumbnails) thumbnails.getApi()).getThumbnail(primaryElement.getElementaryPid())) : null;
        thumbnailComponent.setPidDetails(pidDetails);
        if (pidDetails == null) {
          thumbnailComponent.setVisible(false);
        } else {
          // Only these basic PID types show a thumbnail.
          switch (pidDetails.type().getBasicPidType()) {
            // Only basic PID types 6 and 7 make the thumbnail visible. For other types the details
            // are still set, but the component stays hidden.
            case 6:
            case 7:
              thumbnailComponent.setVisible(true);
              break;
            default:
              thumbnailComponent.setVisible(false);
          }
        }
      }
    }
  }

  @Override
  protected void startUpdatingImpl() {
    // The program listeners are added only when a program exists. The thumbnail is then refreshed
    // before it starts updating, so it begins on the current primary PID.
    if (program != null) {
      program.addProgramNameChangedListener(this);
      program.addProgramElementsChangedListener(this);
      program.addProgramEventsChangedListener(this);
    }
    updateThumbnailComponent(program);
    thumbnailComponent.startUpdating();

    this.filter.addPidsChangedListener(this);

    super.startUpdatingImpl();
  }

  @Override
  protected void stopUpdatingImpl() {
    if (program != null) {
      program.removeProgramNameChangedListener(this);
      program.removeProgramElementsChangedListener(this);
      program.removeProgramEventsChangedListener(this);
    }
    thumbnailComponent.stopUpdating();

    this.filter.removePidsChangedListener(this);

    updateThumbnailComponent(null);
  }

  @Override
  public void programNameChanged(MPEGProgram program) {
    // Identity comparison: a callback from a program other than the current one, including after
    // release has cleared it, removes this listener instead of redrawing.
    if (program != this.program) {
      // We must have changed program, so stop updating the old one.
      program.removeProgramNameChangedListener(this);
    } else {
      updateLater();
    }
  }

  @Override
  public void programElementsChanged(MPEGProgram program) {
    if (program != this.program) {
      // We must have changed program, so stop updating the old one.
      program.removeProgramElementsChangedListener(this);
    } else {
      updateLater();
    }
  }

  protected void updateLater() {
    // Callbacks may arrive off the event thread, so the rebuild is queued. The program field is
    // read when the task runs, so each queued task uses the program current at that moment.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        updateText();
        updateThumbnailComponent(program);
      }
    });
  }

  @Override
  public void programNowNextChanged(MPEGProgram program) {
    if (program != this.program) {
      // We must have changed program, so stop updating the old one.
      program.removeProgramEventsChangedListener(this);
    } else {
      updateLater();
    }
  }

  @Override
  public void getContent(StringWriter sw) throws InterruptedException {
    // The local copy keeps every section below on the same program, even if the field changes
    // during generation.
    MPEGProgram program = this.program; // Cache it: it may be updated
    if (program == null) {
      return;
    }

    ServiceId serviceId = program.getServiceId();
    ScriptParser sp = session.getScriptParser();

    // Service description.
    // Allow for the fact that the service id may be null.
    //
    String serviceDescription = null;
    // A null service id skips both the description and the Sky section, because instanceof is
    // false for null.
    if (serviceId != null) {
      serviceDescription = serviceId.getServiceDescription();
    }
    if (serviceDescription != null) {
      sw.write("<p class=\"comment\">");
      HtmlUtils.writeCdataSection(serviceDescription, sw);
      sw.write("</p>");
    }

    // Basic info
    sw.write("<p>");
    sw.write(UiString.getString("ProgramNumber"));
    sw.write(" = <b>");
    sw.write(DecHexRenderer.getDecHexString(program.getProgramNumber()));
    sw.write("</b></p>");
    String str = program.getLogicalChannelNumber();
    // Null or empty channel numbers produce no row, and the same holds for the service provider.
    if (str != null && str.length() > 0) {
      sw.write("<p>");
      sw.write(UiString.getString("LogicalChannelNumber"));
      sw.write(" = <b>");
      HtmlUtils.writeCdataSection(str, sw);
      sw.write("</b></p>");
    }
    str = program.getServiceProvider();
    if (str != null && str.length() > 0) {
      sw.write("<p>");
      sw.write(UiString.getString("ServiceProvider"));
      sw.write(" = <b class=\"content\">");
      HtmlUtils.writeCdataSection(str, sw);
      sw.write("</b></p>");
    }
    // Negative service types are not shown. The enum table name depends on the standard: id 2 uses
    // "ServiceType", and any other id uses "eServiceType". Any exception from the lookup falls
    // back to the raw number in decimal and hex.
    if (program.getServiceType() > -1) {
      String stringName = "eServiceType";
      if (session.getStandard().getId() == 2) {
        stringName = "ServiceType";
      }

      sw.write("<p>");
      sw.write(UiString.getString("ServiceType"));
      sw.write(" = <b>");
      try {
        sw.write(sp.getStringForEnum(stringName, program.getServiceType()));
      } catch (Exception ex) {
        sw.write(DecHexRenderer.getDecHexString(program.getServiceType()));
      }
      sw.write("</b></p>");
    }

    // Sky service info
    if (serviceId instanceof SkyServiceId) {
      sw.write("<h2>");
      sw.write(UiString.getString("XsiServiceInfo"));
      sw.write("</h2>");
      sw.write("<table>");
      sw.write("<tr><td>");
      sw.write(UiString.getString("XsiServiceKey"));
      sw.write("</td><td colspan=\"3\"><b>");
      int serviceKey = ((SkyServiceId) serviceId).getServiceKey();
      // A key of -1 prints the not-found string instead of a number.
      if (serviceKey == -1) {
        sw.write(UiString.getString("XsiServiceKeyNotFound"));
      } else {
        sw.write(DecHexRenderer.getDecHexString(serviceKey));
      }
      sw.write("</b></td></tr>");
      SkyServiceDescriptor skyServiceDescriptor = ((SkyServiceId) serviceId).getSkyServiceDescriptor();
      if (skyServiceDescriptor != null) {
        sw.write("<tr><td>");
        sw.write(UiString.getString("XsiServiceGenre"));
        sw.write("</td><td colspan=\"3\"><b>");
        sw.write(skyServiceDescriptor.getMainGenre(sp));
        String[] otherGenres = skyServiceDescriptor.getOtherGenres(sp);
        if (otherGenres != null && otherGenres.length > 0) {
          for (int i = 0; i < otherGenres.length; ++i) {
            // The main genre comes first, then " / " before the first other genre and ", " between
            // the rest. For example, main A with others B and C gives "A / B, C".
            sw.write((i == 0) ? " / " : ", ");
            sw.write(otherGenres[i]);
          }
        }
        sw.write("</b></td></tr>");
        sw.write("<tr><td>");
        sw.write(UiString.getString("XsiSkevtDepth"));
        sw.write("</td><td colspan=\"3\"><b>");
        int depth6Hours = skyServiceDescriptor.getSkevtDepth6Hours();
        if (depth6Hours == 0) {
          sw.write(UiString.getString("XsiSkevtDepth0"));
        } else {
          // Depth is counted in 6-hour units, four to a day, and is split into whole days and
          // leftover hours. For example, 9 gives 9/4 = 2 and (9%4)*6 = 6.
          sw.write(MessageFormat.format(UiString.getString("XsiSkevtDepthFormat"),
              depth6Hours / 4, (depth6Hours % 4) * 6));
        }
        sw.write("</b></td></tr>");
        sw.write("<tr><td>");
        sw.write(UiString.getString("XsiOwningCms"));
        sw.write("</td><td><b>");
        sw.write(Integer.toString(skyServiceDescriptor.getOwningCms()));
        sw.write("</b></td>");
        sw.write("<td>");
        sw.write(UiString.getString("XsiSubUpgradeable"));
        sw.write("</td><td><b>");
        sw.write(UiString.getString(skyServiceDescriptor.isSubUpgradeable() ? "Yes" : "No"));
        sw.write("</b></td></tr>");
      }
      sw.write("</table>");
    }

    // Extended name info
    List extendedName = program.getExtendedName();
    // Each entry's first three characters go in the first column and the remainder in the second,
    // so every entry must hold at least three characters or substring throws.
    if (extendedName != null && extendedName.size() > 0) { // Won't display invalid info
      sw.write("<h3>");
      sw.write(UiString.getString("ExtendedName"));
      sw.write("</h3>");
      sw.write("<table>");
      for (Iterator it = extendedName.iterator(); it.hasNext(); ) {
        String nameAndLang = (String) it.next();
        sw.write("<tr><td><b class='content'>");
        HtmlUtils.writeCdataSection(nameAndLang.substring(0, 3), sw);
        sw.write("</b></td><td><b class='content'>");
        HtmlUtils.writeCdataSection(nameAndLang.substring(3), sw);
        sw.write("</b></td></tr>");
      }
      sw.write("</table>");
    }

    // Encryption and Protection Info
    int encryptionMode = program.getEncryptionMode();
    IsdbCopyControl copyControl = program.getCopyControl();
    // The section appears if either value is present, and each row is then gated on its own value.
    if (encryptionMode > -1 || copyControl != null) {
      sw.write("<h3>");
      sw.write(UiString.getString("EncryptionAndCopyControl"));
      sw.write("</h3>");
      sw.write("<table>");
      if (encryptionMode > -1) {
        sw.write("<tr><td>");
        sw.write(UiString.getString("EncryptionMode"));
        sw.write("</td><td>");
        sw.write(DecHexRenderer.getDecHexString(encryptionMode));
        sw.write("</td></tr>");
      }
      if (copyControl != null) {
        sw.write("<tr><td>");
        sw.write(UiString.getString("DigitalRecordingControl"));
        sw.write("</td><td>");
        // As for the service type, a failed enum lookup falls back to the numeric value.
        try {
          sw.write(sp.getStringForEnum("eRecordingControl",
              copyControl.getDigitalRecordingControlData()));
        } catch (Exception ex) {
          sw.write(DecHexRenderer.getDecHexString(copyControl.
              getDigitalRecordingControlData()));
        }
        sw.write("</td></tr>");
        sw.write("<tr><td>");
        sw.write(UiString.getString("CopyControlType"));
        sw.write("</td><td>");
        try {
          sw.write(sp.getStringForEnum("eCopyControl",
              copyControl.getCopyControlType()));
        } catch (Exception ex) {
          sw.write(DecHexRenderer.getDecHexString(copyControl.getCopyControlType()));
        }
        sw.write("</td></tr>");
        // The APS row is written only when the value is non-negative.
        if (copyControl.getAPSControlData() > -1) {
          sw.write("<tr><td>");
          sw.write(UiString.getString("APSControlData"));
          sw.write("</td><td>");
          try {
            sw.write(sp.getStringForEnum("eAPSControl", copyControl.getAPSControlData()));
          } catch (Exception ex) {
            sw.write(DecHexRenderer.getDecHexString(copyControl.getAPSControlData()));
          }
          sw.write("</td></tr>");
        }
      }
      sw.write("</table>");
    }

    // Emergency Info
    IsdbEmergencyInfoDescriptor eid = program.getEmergencyInformation();
    // Emergency data is chosen by this program's number. A missing descriptor, or no entry for the
    // number, skips the whole section.
    IsdbEmergencyInfoDescriptor.EmergencyInfo ei =
        (eid != null) ? eid.getEmergencyInfo(program.getProgramNumber()) :
            null;
    if (ei != null) {
      sw.write("<h3>");
      sw.write(UiString.getString("EmergencyInformation"));
      sw.write("</h3>");
      sw.write("<table>");
      sw.write("<tr><td>");
      sw.write(UiString.getString("StartEndFlag"));
      sw.write("</td><td>");
      try {
        // The flag is turned into 1 or 0 for the enum lookup, and the fallback prints the same
        // digit.
        sw.write(sp.getStringForEnum("eStartEndFlag", ei.getStartEndFlag() ? 1L : 0L));
      } catch (Exception ex) {
        sw.write(ei.getStartEndFlag() ? "1" : "0");
      }
      sw.write("</td></tr>");
      sw.write("<tr><td>");
      sw.write(UiString.getString("SignalLevel"));
      sw.write("</td><td>");
      try {
        sw.write(sp.getStringForEnum("eSignalLevel", ei.getSignalLevel() ? 1L : 0L));
      } catch (Exception ex) {
        sw.write(ei.getSignalLevel() ? "1" : "0");
      }
      sw.write("</td></tr>");
      sw.write("<tr><td>");
      sw.write(UiString.getString("AreaCodes"));
      sw.write("</td><td>");
      int[] areaCodes = ei.getAreaCodes();
      // Area codes are comma separated, so an empty array leaves the cell blank.
      for (int i = 0; i < areaCodes.length; i++) {
        if (i > 0) {
          sw.write(", ");
        }
        sw.write(DecHexRenderer.getDecHexString(areaCodes[i]));
      }
      sw.write("</td></tr>");
      sw.write("</table>");
    }

    // Now/next info
    EpgEvent currentEv = program.getNowEvent();
    EpgEvent nextEv = program.getNextEvent();
    // The table appears if either event exists. Only the now row carries the highlight class.
    if (currentEv != null || nextEv != null) {
      sw.write("<h2>");
      sw.write(UiString.getString("NowNextInfo"));
      sw.write("</h2>");
      sw.write("<table>");

      // Now
      if (currentEv != null) {
        sw.write("<tr class=\"highlight\"><th width=\"50\">");
        sw.write(UiString.getString("Now"));
        sw.write("</th><td class=\"content\">");
        HtmlUtils.writeCdataSection(currentEv.getName(), sw);
        sw.write("</td><td align=\"right\">");
        appendStartEndTimeText(sw, currentEv.getStartTime(), currentEv.getDurationSeconds());
        sw.write("</td></tr>");
      }
      // Next
      if (nextEv != null) {
        sw.write("<tr><th width=\"50\">");
        sw.write(UiString.getString("Next"));
        sw.write("</th><td class=\"content\">");
        HtmlUtils.writeCdataSection(nextEv.getName(), sw);
        sw.write("</td><td align=\"right\">");
        appendStartEndTimeText(sw, nextEv.getStartTime(), nextEv.getDurationSeconds());
        sw.write("</td></tr>");
      }
      sw.write("</table>");
    }
  }

  @Override
  public String getTitle() {
    // The title is empty without a program, otherwise it holds the program number in decimal.
    if (program == null) {
      return "";
    }

    return "Program " + program.getProgramNumber();
  }

  @Override
  public String getBodyClass() {
    return "simple";
  }

  @Override
  public void pidsChanged(PidDataSource source) {
    // Status stays 0 when there is no program, no primary element or no matching PID. It is worked
    // out on the notifying thread and applied later on the event thread.
    int status = 0;
    if (program != null) {
      ProgramElement primaryElement = program.getPrimaryElement();
      PID pid = (primaryElement != null) ?
          session.getTransportStream().getPID(primaryElement.getElementaryPid()) : null;
      if (pid != null) {
        status = pid.getStatus();
      }
    }
    SwingUtilities.invokeLater(new FrameStatusUpdater(status));
  }

  /**
   * Carries the status captured at notification time into a task run by
   * SwingUtilities.invokeLater. Only its run method is used.
   */
  private class FrameStatusUpdater extends Thread {

    private final int status;

    public FrameStatusUpdater(int status) {
      this.status = status;
    }

    @Override
    public void run() {
      // The thumbnail is set in the constructor, so this check only matters if that field is later
      // cleared.
      if (thumbnailComponent != null) {
        thumbnailComponent.setFrameStatus(status);
      }
    }
  }
}
