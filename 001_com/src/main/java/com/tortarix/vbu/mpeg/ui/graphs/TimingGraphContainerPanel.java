/*
 * Builds and maintains a grid of timing graphs (PCR, PTS/DTS and IP arrival, flow and jitter) for
 * one PID and the active IP connection of the session's analysis. initialiseImpl resolves the PID
 * and connection, restores the column count and plotted graphs from general preferences, and adds
 * each graph with its data set, aligning axes to the first graph that synchronises axes.
 * startUpdatingImpl registers this panel on the PID, the connection and the analysis mode, and
 * each change callback queues a GraphUpdateThread on the Swing event thread keyed by a plot UID
 * string. stopUpdatingImpl removes those listeners and saves the column count. The display*
 * predicates decide both which graphs are offered and which listeners are added or removed, so
 * they must give the same answers at start and at stop.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.DFsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.LinkRateChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PCRChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.PITsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PTSChangedListener;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.CursorPosition;
import com.tortarix.vbu.mpeg.impl.analysis.transport.AvailablePcrTimings;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree.ProgramPID;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.TimingGraphParamDisplay;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class TimingGraphContainerPanel extends LineGraphContainerPanel implements AnalysisModeChangeListener, PCRChangedListener, PTSChangedListener, PITsChangedListener, DFsChangedListener, LinkRateChangedListener
{
	/**
	 * Set by initialiseImpl from the navigation context and cleared by releaseImpl; while null, no
	 * PCR or PTS graphs are offered and no PID listeners are registered.
	 */
	private PID pid = null;
	/**
	 * Active IP connection taken in initialiseImpl; may be null, in which case displayIPGraph is
	 * false and IP graphs get no data set.
	 */
	private IpAnalysisStream connection;
	private final boolean supportsPCR; //doesnt change
	private final boolean supportsPTS; //doesnt change
	private final boolean supportsIP; //doesnt change

	public TimingGraphContainerPanel(String id, MpegSession session, boolean showViewToolbar, boolean showCursorParameterDisplay, boolean supportsPCR, boolean supportsPTS, boolean supportsIP, int decorations)
	{
		super(id, UiString.getString(id), session, showViewToolbar, showCursorParameterDisplay, decorations);
		this.supportsPCR = supportsPCR;
		this.supportsPTS = supportsPTS;
		this.supportsIP = supportsIP;

		if (cursorParameterDisplay != null)
		{
			cursorParameterDisplay.initialise();
		}
	}

	public TimingGraphContainerPanel newInstance()
	{
		// The toolbar and parameter-display flags are rebuilt from whether those components exist
		// on this instance.
		return new TimingGraphContainerPanel(getName(), mpegSession, viewToolbar != null, cursorParameterDisplay != null, supportsPCR, supportsPTS, supportsIP, decorationsToShow);
	}

	/**
	 * Returns graphs grouped as PCR, then PTS/DTS, then IP; with useNulls a null separator goes
	 * before a group only when an earlier group added something. Example: if only jitter and
	 * accuracy PCR graphs are available, PTS is displayed and DTS is not, and there is no IP
	 * connection, the result is [PCR_JITTER, PCR_ACCURACY, null, PTS_VALUE_INTERVAL, PTS_ARRIVAL,
	 * PTS_PCR_VARIATION].
	 */
	public List<Graph> getAvailableGraphs(boolean useNulls)
	{
		List<Graph> retval = new ArrayList<>();
		final boolean displayPTSGraph = displayPTSGraph();
		// The PTS/PCR variation graph follows the PTS flag exactly, so it is listed whenever the
		// PTS graphs are.
		final boolean displayPTSPCRVariation = displayPTSGraph;
		final boolean displayDTSPCRDeltaGraph = displayDTSPCRDeltaGraph();
		final boolean displayPCRGraph = displayPCRGraph();
		final boolean displayIPGraph = displayIPGraph();
		final boolean displayPitHistogram = displayPitHistogram();
		final boolean displayIPFlow = displayIPFlow();
		final boolean displayIPLinkRateGraph = displayIPLinkRateGraph();
		final boolean displayIPRtpGraphs = displayIPRtpGraphs();

		final Analysis a = mpegSession.getAnalysis();
		// Without an analysis the list is empty, even when the display flags are true.
		if (a == null)
		{
			return retval;
		}
		final boolean isOfflineAndTimeStamped = a.isTimestampingPresent();
		// Which PCR graphs are available depends on whether the analysis has timestamping.
		final AvailablePcrTimings gr = new AvailablePcrTimings(isOfflineAndTimeStamped);

		if (displayPCRGraph && gr.isPCROverallJitterGraphAvailable())
		{
			retval.add(AxesGraphType.PCR_JITTER);
		}

		if (displayPCRGraph && gr.isPCRAccuracyGraphAvailable())
		{
			retval.add(AxesGraphType.PCR_ACCURACY);
		}

		if (displayPCRGraph && gr.isPCRArrivalIntervalGraphAvailable())
		{
			retval.add(AxesGraphType.PCR_ARRIVAL);
		}

		if (displayPCRGraph && gr.isPCRDriftGraphAvailable())
		{
			retval.add(AxesGraphType.PCR_DRIFT);
		}

		if (displayPCRGraph && gr.isPCRFrequencyOffsetGraphAvailable())
		{
			retval.add(AxesGraphType.PCR_FREQ_OFFSET);
		}

		if (displayPTSGraph)
		{
			if (useNulls && !retval.isEmpty())
			{
				retval.add(null);
			}

			retval.add(AxesGraphType.PTS_VALUE_INTERVAL);
			retval.add(AxesGraphType.PTS_ARRIVAL);

			if (displayPTSPCRVariation)
			{
				retval.add(AxesGraphType.PTS_PCR_VARIATION);
			}

			if (displayDTSPCRDeltaGraph)
			{
				retval.add(AxesGraphType.DTS_PCR_VARIATION);
			}
		}

		// The PIT histogram flag is not tested here because it implies displayIPGraph.
		if (useNulls && !retval.isEmpty() && (displayIPRtpGraphs || displayIPGraph || displayIPFlow || displayIPLinkRateGraph))
		{
			retval.add(null);
		}

		if (displayIPGraph)
		{
			retval.add(AxesGraphType.PIT_ARRIVAL);
		}

		if (displayPitHistogram)
		{
			retval.add(AxesGraphType.PIT_HISTOGRAM);
		}

		if (displayIPFlow)
		{
			retval.add(AxesGraphType.IP_FLOW_RATE);
		}

		if (displayIPLinkRateGraph)
		{
			retval.add(AxesGraphType.IP_LINK_RATE);
		}

		if (displayIPRtpGraphs)
		{
			retval.add(AxesGraphType.RTP_PACKET_JITTER);
		}

		return retval;
	}

	@Override
	public void analysisModeChanged(final AnalysisMode am, final String flag, final Object from, final Object to)
	{
		// A change to the "History" flag while updating restarts updating, so listeners are
		// removed and re-added and a fresh PID refresh is queued; other flags are ignored.
		if (isUpdating() && flag.equals("History"))
		{
			stopUpdating();
			startUpdating();
		}
	}

	/**
	 * Rebuilds the panel from preferences; super.initialiseImpl runs last, after every graph, the
	 * selection and the parameter display are set up.
	 */
	@Override
	protected void initialiseImpl(NavigationCommand navigationCommand)
	{
		// We can't just get the PID from the command; it might be a ProgramPID instance instead.
		pid = getPidFromContext(navigationCommand.getUiContext());
		connection = mpegSession.getAnalysis().getActiveIPConnection();
		GeneralPreferences generalPreferences = mpegSession.getGlobalPreferences().getGeneralPreferences();
		setGraphColumns(generalPreferences.getNumberOfTimingGraphColumns());
		List<Graph> graphsToAdd = getGraphsFromPersistenceList(generalPreferences.getPlottedTimingGraphs());
		GraphLibAxesGraph lastGraph = null;
		GraphLibAxesGraph masterGraph = null;

		resetOffset();
		long firstUtcValue = getFirstUTCValue();

		// The same x position is selected in every new graph so that all cursors line up.
		final double xPoint = getSelectedXPoint();
		for (Graph givenGraphType : graphsToAdd)
		{
			GraphLibAxesGraph newGraph = addGraph(givenGraphType, null);

			if (newGraph != null)
			{
				DataSet newDataSet = addDataSetToGraph(newGraph);
				newGraph.selectPoint(newDataSet, xPoint);

				// Holds the first graph that was added, which is later passed to the view toolbar.
				if (lastGraph == null)
				{
					lastGraph = newGraph;
				}

				// The first graph that synchronises axes becomes the master. Later synchronising
				// graphs copy its limits for axes 0 and 1 and, when a first UTC value exists (not
				// Long.MIN_VALUE), align their data sets to it; the master itself is not
				// realigned.
				if (masterGraph == null)
				{
					if (newGraph.shouldSynchroniseAxes())
					{
						masterGraph = newGraph;
					}
				}
				else
				{
					if (newGraph.shouldSynchroniseAxes())
					{
						newGraph.cloneAxesLimits(masterGraph, 0, 1);

						if (firstUtcValue != Long.MIN_VALUE)
						{
							newGraph.synchroniseAllDatasets(firstUtcValue);
						}
					}
				}

				newGraph.updateGraph(getDataSetNameFromGraph(newGraph));
				unwantedGridSpacingDialogWorkaround(newGraph);
			}
		}

		// With at least one graph the first is selected; with none, the layout is refreshed and
		// the selection is cleared.
		BaseGraph initialSelectedGraph = getFirstGraph();

		if (initialSelectedGraph != null)
		{
			selectGraph(initialSelectedGraph);
		}
		else
		{
			layoutGraphs();
			selectGraph(null);
		}

		if (cursorParameterDisplay != null)
		{
			((TimingGraphParamDisplay) cursorParameterDisplay).setConnection(connection);
			((TimingGraphParamDisplay) cursorParameterDisplay).setPid(pid);
			cursorParameterDisplay.setOffline(mpegSession.getAnalysis() instanceof OfflineAnalysis);
			cursorParameterDisplay.setXPlotType(21);
			cursorParameterDisplay.update(xPoint, firstUtcValue);
		}

		updateAllGraphComponents();

		if (viewToolbar != null)
		{
			viewToolbar.update(lastGraph);
		}

		super.initialiseImpl(navigationCommand);
	}

	@Override
	protected void releaseImpl()
	{
		// The PID is cleared only after the superclass release has run.
		super.releaseImpl();
		pid = null;
	}

	/**
	 * Accepts the context object either as a PID or as a ProgramPID wrapping one; any other object
	 * yields null, which turns off the PCR and PTS graphs.
	 */
	protected PID getPidFromContext(UiContext context)
	{
		Object contextObject = context.getApiContextObject();

		if (contextObject instanceof PID)
		{
			return (PID) contextObject;
		}

		if (contextObject instanceof ProgramPID)
		{
			return ((ProgramPID) contextObject).getPID();
		}

		return null;
	}

	@Override
	public void pcrsChanged(PID _pid)
	{
		if (supportsPCR)
		{
			SwingUtilities.invokeLater(new GraphUpdateThread(this, PidBasedDataSet.getPlotUIDString(_pid)));
		}
	}

	@Override
	public void pitsChanged(IpAnalysisStream _connection)
	{
		if (supportsIP)
		{
			// A PIT change refreshes three data sets keyed on the same connection: PIT, flow rate
			// and network jitter.
			SwingUtilities.invokeLater(new GraphUpdateThread(this, PITDataSet.getPlotUIDStringBase(_connection)));
			SwingUtilities.invokeLater(new GraphUpdateThread(this, FlowRateDataSet.getPlotUIDString(_connection)));
			SwingUtilities.invokeLater(new GraphUpdateThread(this, NetworkJitterDataSet.getPlotUIDString(_connection)));
		}
	}

	@Override
	public void dfsChanged(IpAnalysisStream _connection)
	{
		if (supportsIP)
		{
			SwingUtilities.invokeLater(new GraphUpdateThread(this, DFDataSet.getPlotUIDString(_connection)));
		}
	}

	@Override
	public void linkRateChanged(IpAnalysisStream _connection)
	{
		if (supportsIP)
		{
			SwingUtilities.invokeLater(new GraphUpdateThread(this, LinkRateDataSet.getPlotUIDString(_connection)));
		}
	}

	@Override
	public void ptsChanged(PID _pid)
	{
		if (supportsPTS)
		{
			// PTS and PCR changes post the same PidBasedDataSet UID, so either refreshes the same
			// plot.
			SwingUtilities.invokeLater(new GraphUpdateThread(this, PidBasedDataSet.getPlotUIDString(_pid)));
		}
	}

	@Override
	protected void startUpdatingImpl()
	{
		super.startUpdatingImpl();
		// The mode listener is added unconditionally; stopUpdatingImpl removes it only while the
		// session is not disposed.
		mpegSession.getAnalysis().getAnalysisMode().addAnalysisModeListener(this);

		if (pid != null)
		{
			boolean displayPCRGraph = displayPCRGraph();
			boolean displayPTSGraph = displayPTSGraph();

			if (displayPCRGraph || displayPTSGraph)
			{
				// One initial refresh is queued when either PCR or PTS is shown, before listeners
				// are added.
				SwingUtilities.invokeLater(new GraphUpdateThread(this, PidBasedDataSet.getPlotUIDString(pid)));

				if (displayPCRGraph)
				{
					pid.addPCRsChangedListener(this);
				}

				if (displayPTSGraph)
				{
					pid.addPTSsChangedListener(this);
				}
			}
		}

		// displayIPGraph guarantees connection is non-null here; all three IP listeners are added
		// whichever IP graphs are actually shown.
		if (displayIPGraph())
		{
			connection.addPITsChangedListener(this);
			connection.addDFsChangedListener(this);
			connection.addLinkRateChangedListener(this);
		}
	}

	@Override
	protected void stopUpdatingImpl()
	{
		super.stopUpdatingImpl();

		// Removal re-evaluates the same predicates that were used at registration.
		if (pid != null)
		{
			if (displayPCRGraph())
			{
				pid.removePCRsChangedListener(this);
			}

			if (displayPTSGraph())
			{
				pid.removePTSsChangedListener(this);
			}
		}

		if (displayIPGraph())
		{
			connection.removePITsChangedListener(this);
			connection.removeDFsChangedListener(this);
			connection.removeLinkRateChangedListener(this);
		}

		// For a disposed session, the mode-listener removal and the saving of preferences are
		// skipped.
		if (mpegSession.isDisposed())
		{
			return;
		}

		mpegSession.getAnalysis().getAnalysisMode().removeAnalysisModeListener(this);
		// Saved here and read back by initialiseImpl through getNumberOfTimingGraphColumns.
		mpegSession.getGlobalPreferences().getGeneralPreferences().setNumberOfTimingGraphColumns(getGraphColumns());
	}

	@Override
	protected GenericGraphParamDisplay createGraphParameterDisplay()
	{
		return new TimingGraphParamDisplay(mpegSession, this);
	}

	@Override
	protected void updatePlottedGraphsPreferences()
	{
		// initialiseImpl reads this list back through getGraphsFromPersistenceList.
		mpegSession.getGlobalPreferences().getGeneralPreferences().setPlottedTimingGraphs(getPersistenceList());
	}

	/**
	 * TimingGraph receives data for the current PID, which may be null. IPGraph receives data only
	 * when a connection exists. Any other graph type gets no data set, and null is returned.
	 */
	@Override
	protected DataSet addDataSetToGraph(GraphLibAxesGraph graphToAddTo)
	{
		DataSet dataSetToSelect = null;

		if (graphToAddTo instanceof TimingGraph)
		{
			dataSetToSelect = ((TimingGraph) graphToAddTo).addData(pid, 0);
		}
		else if (connection != null && graphToAddTo instanceof IPGraph)
		{
			dataSetToSelect = ((IPGraph) graphToAddTo).addData(connection, 0);
		}

		return dataSetToSelect;
	}

	/**
	 * Adds one graph under the graphs lock, placing it after previousGraph or, when that is null,
	 * after the last plotted graph. The new graph copies the cursor and axes of existing graphs
	 * and the updated graph list is persisted. Returns false when addGraph creates nothing.
	 */
	@Override
	protected boolean addSingleGraph(Graph givenGraphType, AbstractLineGraph previousGraph)
	{
		synchronized (getGraphsSynchronizationObject())
		{
			if (previousGraph == null)
			{
				previousGraph = (AbstractLineGraph) getLastGraph();
			}

			GraphLibAxesGraph newGraph = addGraph(givenGraphType, previousGraph);

			if (newGraph != null)
			{
				DataSet initiallySelectedDataSet = addDataSetToGraph(newGraph);

				if (previousGraph != null)
				{
					//find a graph that will be appropriate to use for the master graph.
					//if the previous graph is a master, use that. else, find the first
					//graph that is a master.
					AbstractLineGraph masterGraph = previousGraph;

					if (!masterGraph.shouldSynchroniseAxes())
					{
						masterGraph = null;

						for (BaseGraph graph : getPlottedGraphs())
						{
							if (graph.shouldSynchroniseAxes())
							{
								masterGraph = (AbstractLineGraph) graph;
								break;
							}
						}
					}

					if (masterGraph != null)
					{
						CursorPosition selectedPoint = null;

						// The cursor comes from the first plotted graph that has a selected point.
						for (BaseGraph g : getPlottedGraphs())
						{
							selectedPoint = g.getSelectedPoint();

							if (selectedPoint != null)
							{
								break;
							}
						}

						if (selectedPoint != null && initiallySelectedDataSet != null)
						{
							newGraph.selectPoint(initiallySelectedDataSet, selectedPoint.getX());
						}

						if (newGraph.shouldSynchroniseAxes())
						{
							newGraph.cloneAxesLimits(masterGraph, 0, 1);
							// Keeps the master's zoom bits except ZOOM_Y, which is replaced by
							// ZOOM_Y_TO_CURRENT_XRANGE, so the y axis fits the x range shared with
							// the master.
							newGraph.setZoomed((masterGraph.getZoomed() & ~AbstractLineGraph.ZOOM_Y) | AbstractLineGraph.ZOOM_Y_TO_CURRENT_XRANGE);
						}

						newGraph.repaint();

						long firstUtcValue = getFirstUTCValue();

						if (firstUtcValue != Long.MIN_VALUE)
						{
							if (newGraph.shouldSynchroniseAxes())
							{
								newGraph.synchroniseAllDatasets(firstUtcValue);
							}
						}
					}
				}

				// Prefers the name of the data set just added; falls back to the UID derived from
				// the graph type.
				newGraph.updateGraph(initiallySelectedDataSet != null ? initiallySelectedDataSet.getDataSetName() : getDataSetNameFromGraph(newGraph));
				unwantedGridSpacingDialogWorkaround(newGraph);
				updateAllGraphComponents();
				updatePlottedGraphsPreferences();
				return true;
			}

			return false;
		}
	}

	/**
	 * Maps a graph type to the plot UID of its data set; graph types not listed here get an empty
	 * string.
	 */
	private String getDataSetNameFromGraph(AbstractLineGraph g)
	{
		String retval = "";

		if (g instanceof TimingGraph)
		{
			retval = PidBasedDataSet.getPlotUIDString(pid);
		}
		else if (g instanceof PITGraph)
		{
			retval = PITDataSet.getPlotUIDString(connection, 2);
		}
		else if (g instanceof FlowRateGraph)
		{
			retval = FlowRateDataSet.getPlotUIDString(connection);
		}
		else if (g instanceof DFGraph)
		{
			retval = DFDataSet.getPlotUIDString(connection);
		}
		else if (g instanceof LinkRateGraph)
		{
			retval = LinkRateDataSet.getPlotUIDString(connection);
		}
		else if (g instanceof NetworkJitterGraph)
		{
			retval = NetworkJitterDataSet.getPlotUIDString(connection);
		}

		return retval;
	}

	/**
	 * PTS graphs need PTS support and a PID that has been encountered, is not scrambled and
	 * carries PTS.
	 */
	private boolean displayPTSGraph()
	{
		if (!supportsPTS)
		{
			return false;
		}

		return pid != null && pid.getEncountered() && !pid.getScrambled() && pid.getCarriesPTS();
	}

	private boolean displayDTSPCRDeltaGraph()
	{
		return supportsDTS() && displayPTSGraph();
	}

	/**
	 * Unlike the PTS check, a scrambled PID still qualifies for PCR graphs.
	 */
	private boolean displayPCRGraph()
	{
		return pid != null && pid.getEncountered() && pid.getCarriesPCR() && supportsPCR;
	}

	private boolean displayIPGraph()
	{
		return supportsIP && connection != null;
	}

	/**
	 * A panel that supports PCR never shows the flow-rate graph, and through displayIPRtpGraphs
	 * never shows the RTP jitter graph either.
	 */
	private boolean displayIPFlow()
	{
		return displayIPGraph() && !supportsPCR;
	}

	private boolean displayIPLinkRateGraph()
	{
		// the link rate graph is currently never shown
		return false;
	}

	private boolean displayPitHistogram()
	{
		// The PIT histogram is not offered for the NIC interface.
		return displayIPGraph() && connection.getIpInterface() != IpAnalysisStream.IpInterface.NIC;
	}

	private boolean displayIPRtpGraphs()
	{
		return displayIPFlow() && connection.getIpInterface() != IpAnalysisStream.IpInterface.NIC && connection.getUseRTP();
	}

	public boolean getSupportsPacketIndex()
	{
		Analysis a = mpegSession.getAnalysis();
		// Packet-index support is read from the "Packets" flag of the analysis mode.
		return a.getAnalysisMode().checkFlag("Packets");
	}

	public boolean getSupportsPCR()
	{
		return supportsPCR;
	}

	public boolean supportsPTS()
	{
		return supportsPTS;
	}

	public boolean supportsDTS()
	{
		// DTS measurements need PTS support and the session to allow the DTSMeasurements feature.
		return supportsPTS && mpegSession.allowFeature(ApiFeature.DTSMeasurements);
	}
}
