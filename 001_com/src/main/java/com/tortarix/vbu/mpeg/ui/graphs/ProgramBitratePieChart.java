/*
 * Draws a pie chart of how each MPEG program, plus the null-packet PID, shares the transport
 * stream bitrate, with labels, popups and a title that follow the mean-or-current preference.
 * After initialise stores the stream and program list, startUpdating registers this object with
 * the program list and the preferences and builds the slices through populate, and stopUpdating
 * unregisters it. Program and name changes call the inherited repopulate, while value, map and
 * preference changes call reupdate, and update refreshes the figures on existing slices. The
 * object lock guards stream, programList, the updating flag and plottedDataSetList, and copies are
 * taken before iterating so chart work runs outside the lock.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramMapsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramNamesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsValuesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.graphlib.data.AbstractDataSet;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.JCPieChartImpl;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.SimpleGraphLegend;
import com.tortarix.vbu.mpeg.impl.graphs.PieChartType;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BitrateFormat;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgramStringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.PreferencesListener;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.PidPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.ProgramPopUp;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class ProgramBitratePieChart extends GraphLibPieChart
    implements ProgramsValuesChangedListener, ProgramsChangedListener, ProgramMapsChangedListener,
        ProgramNamesChangedListener, PreferencesListener {
  /**
   * Two decimal places for percentage text, so 12.3456 becomes 12.35, and the 0 before the point
   * keeps a leading zero, so 0.5 becomes 0.50.
   */
  private final DecimalFormat format = new DecimalFormat("##0.00");
  /**
   * Slice for the null PID, set only when addNullPid gets its data set accepted, so that populate
   * can paint it black.
   */
  private PidBitrateDataSet nullPidDataSet = null;
  private ProgramList programList;
  private TransportStream stream;
  /**
   * True between startUpdating and stopUpdating, and flipped only under the object lock, so
   * listeners are registered once per start and removed once per stop.
   */
  private boolean updating = false;
  /**
   * The slices now on the chart, with the program sets first and then the null PID set; it is
   * changed only under the lock and copied before being walked.
   */
  private final List<GraphLibPieChartDataSet> plottedDataSetList =
      new ArrayList<GraphLibPieChartDataSet>();
  /**
   * Read without locking by populate and update, which return early once dispose has set it.
   */
  private volatile boolean isDisposed = false;

  public ProgramBitratePieChart(MpegSession mpegSession, GraphManager graphManager) {
    // The starting mean-or-current choice comes from the table preference for this session's
    // analysis type, deferred or not, the same rule preferencesChanged applies later.
    super(mpegSession, graphManager, PieChartType.PROGRAM_BITRATE);


    // Mode-specific defaults...
    setUseMean(
        mpegSession
            .getGeneralPreferences()
            .getShowMeanInTables(mpegSession.getAnalysis().getAnalysisType() == Analysis.Type.Deferred));
  }

  @Override
  protected SimpleGraphLegend makeLegend() {
    return new ProgramBitrateGraphLegend(mpegSession, this);
  }

  @Override
  public String getPopupLabelText(String dataSetName, boolean html) {
    // The key is looked up in the chart implementation, and a missing set or a set of any other
    // kind leaves the returned text empty.
    AbstractDataSet ds = (AbstractDataSet) getImplementation().getDataSet(dataSetName);

    StringBuilder s = new StringBuilder();

    // Program popup text carries a colour swatch and the program name, which the on-chart label
    // from getLabelText leaves out.
    if (ds instanceof ProgramBitrateDataSet) {
      double bitrate = ds.getFirstYPoint();
      double percentageOccupancy = ((ProgramBitrateDataSet) ds).getPercentageOccupancy();

      if (html) {
        s.append("<html>");

        s.append(
            html
                ? "<span bgcolor="
                    + HtmlUtils.colorToHex(getImplementation().getColour(ds))
                    + ">&nbsp;&nbsp;&nbsp;&nbsp;</span>&nbsp;"
                : "");

        s.append("<span style=\"" + UIConstants.getCssFontStyle(
            "_STREAM_CONTENT") + "\">");
      }

      s.append(UiString.getString("Program") + " ");
      s.append(((ProgramBitrateDataSet) ds).getProgram().getProgramNumber());

      s.append((html ? "<br>" : "\n") + ((ProgramBitrateDataSet) ds).getProgram().getProgramName());
      s.append(html ? "<br>" : "\n");
      s.append(BitrateFormat.formatBitrate(bitrate, 3, true, false));

      s.append(html ? "<br>" : "\n");
      s.append(format.format(percentageOccupancy));
      s.append("%" + (html ? "</span></html>" : ""));
    } else if (ds instanceof PidBitrateDataSet) {
      double bitrate = ds.getFirstYPoint();
      int pid = ((PidBitrateDataSet) ds).getPid().getId();
      double percentageOccupancy = ((PidBitrateDataSet) ds).getPercentageOccupancy();

      s.append(html ? "<HTML>" : "");
      // 8191 is the null packet PID
      s.append(pid == 8191 ? UiString.getString("NULL") + " " : "");
      s.append(StringRenderer.getPidString(pid, true, true));
      s.append(html ? "<BR>" : "\n");
      s.append(BitrateFormat.formatBitrate(bitrate, 3, true, false));
      s.append(html ? "<BR>" : "\n");
      s.append(format.format(percentageOccupancy));
      s.append("%" + (html ? "</HTML>" : ""));
    }
    return s.toString();
  }

  public void clearGraph() {
    // Runs on the event thread, and the plotted list is emptied under the lock before the chart
    // implementation drops its slices.
    assert SwingUtilities.isEventDispatchThread();

    synchronized (this) {
      plottedDataSetList.clear();
    }

    getImplementation().clearGraph();
  }

  public void dispose() {
    // Set before clearing so that later populate or update calls return without touching the
    // cleared chart; listeners are not removed here, which is left to stopUpdating.
    isDisposed = true;
    clearGraph();
  }

  /**
   * Must run before startUpdating, whose assertion needs a program list; both fields are replaced
   * under the lock, then the inherited repopulate is asked to rebuild.
   */
  public void initialise(TransportStream stream, ProgramList programList) {
    assert !isDisposed;
    synchronized (this) {
      this.stream = stream;
      this.programList = programList;
    }
    repopulate();
  }

  /**
   * Reapplies the mean-or-current preference to the chart and to a copy of the plotted list, then
   * asks reupdate to refresh the figures and the title.
   */
  public void preferencesChanged() {
    assert !isDisposed;
    assert SwingUtilities.isEventDispatchThread();

    GeneralPreferences gp = mpegSession.getGeneralPreferences();

    boolean defferred = (mpegSession.getAnalysis().getAnalysisType() == Analysis.Type.Deferred);

    setUseMean(gp.getShowMeanInTables(defferred));

    List<GraphLibPieChartDataSet> dataSetList;
    synchronized (this) {
      dataSetList = new ArrayList<GraphLibPieChartDataSet>(plottedDataSetList);
    }

    for (GraphLibPieChartDataSet pbds : dataSetList)
      pbds.setUseMean(gp.getShowMeanInTables(defferred));

    reupdate();
  }

  /**
   * Map and value changes keep the existing slices and only refresh figures, while program and
   * name changes go through repopulate to rebuild the slices.
   */
  public void programMapsChanged() {
    assert !isDisposed;
    reupdate();
  }

  public void programNamesChanged() {
    assert !isDisposed;
    repopulate();
  }

  public void programsChanged() {
    assert !isDisposed;
    repopulate();
  }

  public void programsValuesChanged() {
    assert !isDisposed;
    reupdate();
  }

  /**
   * Opens a program or PID context menu at the click point for the keyed slice; a missing set, a
   * set with no program or PID, or any other set type shows nothing.
   */
  public void showPopup(MouseEvent e, String dataSetKey) {
    assert !isDisposed;
    DataSet ds = getImplementation().getDataSet(dataSetKey);

    if (ds != null) {
      if (ds instanceof ProgramBitrateDataSet) {
        MPEGProgram program = ((ProgramBitrateDataSet) ds).getProgram();

        if (program != null) {
          DefaultPopupMenu pum =
              new DefaultPopupMenu(ProgramStringRenderer.getText(program, true), new ProgramPopUp(
                  mpegSession, null, program, true));
          pum.show(this, e.getPoint().x, e.getPoint().y);
        }
      } else if (ds instanceof PidBitrateDataSet) {
        PID p = ((PidBitrateDataSet) ds).getPid();

        if (p != null) {
          String pidAsString = p.toString();

          DefaultPopupMenu pum =
              new DefaultPopupMenu(pidAsString, new PidPopUp(p, true, true, mpegSession, null));
          pum.show(this, e.getPoint().x, e.getPoint().y);
        }
      }
    }
  }

  public void startUpdating() {
    assert !isDisposed;
    boolean doUpdate = false;

    // The check and the set happen in one locked block, so a second call while already updating
    // does nothing and listeners are not registered twice.
    synchronized (this) {
      if (updating == false) {
        updating = doUpdate = true;
      }
    }

    if (doUpdate) {
      ProgramList programList;
      synchronized (this) {
        programList = getProgramList();
      }
      assert programList != null;
      programList.addProgramsChangedListener(this);
      programList.addProgramMapsChangedListener(this);
      programList.addProgramNamesChangedListener(this);
      programList.addProgramsValuesChangedListener(this);

      mpegSession.getGeneralPreferences().addListener(this);

      // Builds the slices right away on the calling thread, which populate asserts must be the
      // event thread.
      populate();
    }
  }

  /**
   * Mirrors startUpdating, so only the call that clears the flag removes the four program-list
   * listeners and the preferences listener; the chart is left as drawn.
   */
  public void stopUpdating() {
    assert !isDisposed;
    boolean doUpdate = false;

    synchronized (this) {
      if (updating) {
        updating = false;
        doUpdate = true;
      }
    }

    if (doUpdate == true) {
      ProgramList programList;
      synchronized (this) {
        programList = getProgramList();
      }
      assert programList != null;
      programList.removeProgramsChangedListener(this);
      programList.removeProgramMapsChangedListener(this);
      programList.removeProgramNamesChangedListener(this);
      programList.removeProgramsValuesChangedListener(this);

      mpegSession.getGeneralPreferences().removeListener(this);
    }
  }

  // -------------------------- protected methods ----------------------------------------
  /**
   * Get the label text shown on the chart for the given data set.
   */
  protected String getLabelText(GraphLibPieChartDataSet dataSet, boolean html) {
    assert !isDisposed;

    // A null set yields an empty label rather than failing.
    if (dataSet == null) return "";

    StringBuilder s = new StringBuilder();

    // Program labels hold a swatch, the program number, the bitrate and the share, but not the
    // program name, so the slice label stays shorter than the popup text.
    if (dataSet instanceof ProgramBitrateDataSet) {
      double bitrate = dataSet.getFirstYPoint();
      double percentageOccupancy = ((ProgramBitrateDataSet) dataSet).getPercentageOccupancy();

      s.append(html ? "<HTML>" : "");

      s.append(
          html
              ? "<span bgcolor="
                  + HtmlUtils.colorToHex(getImplementation().getColour(dataSet))
                  + ">&nbsp;&nbsp;&nbsp;&nbsp;</span>&nbsp;"
              : "");


      s.append(UiString.getString("Program") + " ");
      s.append(((ProgramBitrateDataSet) dataSet).getProgram().getProgramNumber());

      s.append(html ? "<br>" : "\n");
      s.append(BitrateFormat.formatBitrate(bitrate, 3, true, false));
      s.append(html ? "<br>" : "\n");
      s.append(format.format(percentageOccupancy));
      s.append("%" + (html ? "</HTML>" : ""));

      return s.toString();
    } else if (dataSet instanceof PidBitrateDataSet) {
      double bitrate = dataSet.getFirstYPoint();
      int pid = ((PidBitrateDataSet) dataSet).getPid().getId();
      double percentageOccupancy = ((PidBitrateDataSet) dataSet).getPercentageOccupancy();

      s.append(html ? "<HTML>" : "");

      s.append(
          html
              ? "<span bgcolor="
                  + HtmlUtils.colorToHex(getImplementation().getColour(dataSet))
                  + ">&nbsp;&nbsp;&nbsp;&nbsp;</span>&nbsp;"
              : "");

      s.append(pid == 8191 ? UiString.getString("NULL") + " " : "");
      s.append(StringRenderer.getPidString(pid, true, true));
      s.append(html ? "<BR>" : "\n");
      s.append(BitrateFormat.formatBitrate(bitrate, 3, true, false));
      s.append(html ? "<BR>" : "\n");
      s.append(format.format(percentageOccupancy));
      s.append("%" + (html ? "</HTML>" : ""));
    }

    // Any other set type reaches here with an empty builder and so gets an empty string.
    return s.toString();
  }

  /**
   * Appends a slice for the null packet PID when the stream has one; its share is taken against
   * the stream's cumulative bitrate in mean mode, and otherwise against the current bitrate scaled
   * by 1.0E6.
   */
  private void addNullPid() {
    assert !isDisposed;
    assert SwingUtilities.isEventDispatchThread();

    TransportStream stream = getStream();

    if (stream != null) {
      // 8191 is the null packet PID
      PID pid = stream.getPID(8191);

      if (pid != null) {
        PidBitrateDataSet pbds = new PidBitrateDataSet(pid);
        pbds.setDataSetName(UiString.getString("NullPid"));

        // Only a set the chart accepted is recorded, fetched and labelled; a refused set leaves
        // the list and nullPidDataSet unchanged.
        if (addDataSet(pbds, 0)) {
          synchronized (this) {
            plottedDataSetList.add(pbds);
            nullPidDataSet = pbds;
          }

          pbds.setUseMean(useMean());
          pbds.fetchData();
          updateOrAddLabel(
              pbds,
              pbds.setPercentageOccupancy(
                  useMean() ? stream.getCumulativeBitrate() : stream.getBitRate() * 1.0E6),
              false);
        }
      }
    }
  }

  /**
   * Rebuilds every program slice from scratch, on the event thread only. The chart is cleared and
   * one set is made per program in the current mode. Each accepted set is fetched and labelled
   * against the effective programs bitrate from ProgramBitrates. The plotted list is then replaced
   * in one locked step before the null PID slice is appended.
   */
  private void addProgramsToGraph() {
    assert !isDisposed;
    assert SwingUtilities.isEventDispatchThread();

    getImplementation().clearGraph();

    ProgramList programList;
    List<MPEGProgram> programs;
    // The list reference and its programs are read together under the lock so that they match;
    // programList is assumed non-null here.
    synchronized (this) {
      programList = getProgramList();
      programs = programList.getPrograms();
    }


    Vector<ProgramBitrateDataSet> dsv = new Vector<ProgramBitrateDataSet>();

    for (MPEGProgram prog : programs) {
      ProgramBitrateDataSet ds = new ProgramBitrateDataSet(prog);
      ds.setUseMean(useMean());
      dsv.add(ds);
    }

    ProgramBitrates progBitrates = new ProgramBitrates(getStream(), programList);

    List<ProgramBitrateDataSet> dataSetList = new ArrayList<ProgramBitrateDataSet>();

    // Each set is offered at index 0, and a set the chart refuses is neither labelled nor tracked.
    for (ProgramBitrateDataSet pds : dsv) {
      if (addDataSet(pds, 0)) {
        dataSetList.add(pds);

        pds.fetchData();
        updateOrAddLabel(
            pds,
            pds.setPercentageOccupancy(useMean() ? progBitrates.effectiveProgramsMeanBitrate
                : progBitrates.effectiveProgramsBitrate),
            false);
      }
    }

    synchronized (this) {
      plottedDataSetList.clear();
      plottedDataSetList.addAll(dataSetList);
    }

    // Added only after the list is replaced, because addNullPid appends to plottedDataSetList and
    // an earlier add would be wiped by that clear.
    addNullPid();
    ((JCPieChartImpl) getImplementation()).notifyNewDataArrived();
    updateTitle();

  }

  /**
   * Builds the HTML label and either updates an existing label or adds a new one, as update
   * selects. The label is enabled only when the preference allows it and the share is above 5.0. A
   * slice at exactly 5.0 percent therefore gets empty text and a disabled label.
   */
  private void updateOrAddLabel(GraphLibPieChartDataSet dataSet, double percentage, boolean update) {
    assert !isDisposed;
    assert SwingUtilities.isEventDispatchThread();

    if (dataSet == null) return;

    String labelText = "";
    boolean labelEnabled =
        mpegSession.getGeneralPreferences().getShowPieChartLabels() && (percentage > 5.0);

    if (labelEnabled) labelText = getLabelText(dataSet, true);

    if (update)
      getImplementation().updateLabel(dataSet, labelText, getLabelBackgroundColour(dataSet),
          getLabelForegroundColour(dataSet), labelEnabled);
    else
      getImplementation().addLabel(dataSet, labelText, getLabelBackgroundColour(dataSet),
          getLabelForegroundColour(dataSet), labelEnabled);

  }

  /**
   * Refreshes the figures on existing slices. Every set fetches new data first, then one
   * ProgramBitrates snapshot supplies the divisors, so all shares in a pass use the same stream
   * figures.
   */
  private void updatePercentageOccupancies() {
    assert !isDisposed;

    ProgramList programList;
    synchronized (this) {
      programList = getProgramList();
    }

    // Before initialise there is no program list, and so nothing to refresh.
    if (programList == null) return;

    List<GraphLibPieChartDataSet> dataSetList;

    synchronized (this) {
      dataSetList = new ArrayList<GraphLibPieChartDataSet>(plottedDataSetList);
    }

    for (GraphLibPieChartDataSet dataSet : dataSetList) {
      dataSet.fetchData();
    }

    TransportStream stream = getStream();
    ProgramBitrates progBitrates = new ProgramBitrates(stream, programList);

    for (GraphLibPieChartDataSet dataSet : dataSetList) {
      double percentage;
      boolean programDataSet = dataSet instanceof ProgramBitrateDataSet;

      // Every set that is not a program set is treated as a PID set, with the same mean or current
      // divisor that addNullPid uses.
      if (programDataSet)
        percentage =
            ((ProgramBitrateDataSet) dataSet)
                .setPercentageOccupancy(useMean() ? progBitrates.effectiveProgramsMeanBitrate
                    : progBitrates.effectiveProgramsBitrate);
      else
        percentage =
            ((PidBitrateDataSet) dataSet).setPercentageOccupancy(useMean() ? stream
                .getCumulativeBitrate() : stream.getBitRate() * 1.0E6);

      updateOrAddLabel(dataSet, percentage, true);
    }
  }

  /**
   * The title names the active mode, Mean or Current, so it is rebuilt on each populate and
   * update.
   */
  private void updateTitle() {
    StringBuilder s = new StringBuilder();

    s.append("<HTML><B><U>");
    s.append(UiString.getString("ProgramBitrateOccupancy"));
    s.append(" (" + UiString.getString(useMean() ? "Mean" : "Current") + ")");
    s.append("</U></B><BR></HTML>");

    setGraphTitle(s.toString());
  }

  /**
   * A full rebuild on the event thread that does nothing after dispose; the black colour is
   * applied after the rebuild so that it lands on the newly added null PID set, and the legend is
   * refreshed last.
   */
  protected void populate() {
    assert SwingUtilities.isEventDispatchThread();

    if (isDisposed) return;

    addProgramsToGraph();

    if (nullPidDataSet != null) getImplementation().setColour(nullPidDataSet, Color.black);

    legend.update();
  }

  /**
   * A value-only refresh on the event thread that is skipped after dispose; the slices stay, and
   * their data and labels, then the title and then the legend are brought up to date in that
   * order.
   */
  protected void update() {
    assert SwingUtilities.isEventDispatchThread();

    if (isDisposed) return;

    getImplementation().updateGraph(null, 0);
    updatePercentageOccupancies();
    updateTitle();
    legend.update();
  }

  // ---------------------- private methods----------------------------------

  private synchronized ProgramList getProgramList() {
    // Synchronized so that reads see the fields that initialise writes under the same lock.
    return programList;
  }

  private synchronized TransportStream getStream() {
    return stream;
  }

}
