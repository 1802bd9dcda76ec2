package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.JCPieChartImpl;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.SimpleGraphLegend;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthBitrateFilter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BitrateFormat;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.PreferencesListener;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.PidPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Displays the occupancy of PIDs as a pie chart
 */
public class PidBitratePieChart extends GraphLibPieChart implements PidDataSource.Listener, PreferencesListener
{
	/**
	 * This constant defines the minimum size a data set must have
	 * relative to the pie chart as a whole in order for
	 * its label to be displayed. This is to prevent excessive cluttering when
	 * displaying many PIDs. The value is expressed as a percentage,
	 * i.e. 100.0 is 100%.
	 */
	private static final double MINIMUM_VISIBLE_LABEL_BITRATE = 2.0;
	/**
	 * Listeners on the PID source and the preferences are registered only while this is true; read
	 * and written under this graph's lock.
	 */
	private boolean updating = false;
	/**
	 * Percentages get two decimals and at least one integer digit, e.g. 7.456 shows as "7.46" and
	 * 0.5 as "0.50".
	 */
	private final DecimalFormat format = new DecimalFormat("##0.00");
	private PidDataSource pids = null;

	/** The data set objects currently plotted; the
	 * list should be accessed while synchronized on this graph.
	 */
	private final List <GraphLibPieChartDataSet> plottedDataSetList = new ArrayList <GraphLibPieChartDataSet> ();

	/**
	 * Constructor.
	 */
	public PidBitratePieChart(
			final MpegSession session,
			final GraphManager manager)
	{
		super(session, manager, AxesGraphType.PID_BITRATE);
		setUseMean(session.getGeneralPreferences().getShowMeanInTables(
				session.getAnalysis().getAnalysisType() == Analysis.Type.Deferred));
	}

	protected SimpleGraphLegend makeLegend()
    {
        return new PidBitrateGraphLegend(mpegSession, this);
    }
	/**
	 * Set the PID data source for this graph. If the graph is already reading from
	 * a data source, it will stop, and then resume reading from the new
	 * data source.
	 * @param pids The PID list data source. Set this to null to stop the
	 * graph from reading a data source.
	 */
	public void setPidDataSource(final PidDataSource pids)
	{
		// pidsChanged runs after the lock is released, because it locks the data source and must
		// not do so while holding this graph's monitor.
		boolean callPidsChanged = false;
		// Now remove from the old PID source if we're currently updating (if we're not
		// currently updating there won't be a problem because we haven't registered anywhere)
		synchronized (this)
		{
			if (this.pids != null)
			{
				// The old source holds this graph as a listener only while updating, so it is
				// detached only then.
				if (this.updating == true)
				{
					this.pids.removePidsChangedListener(this);
				}
			}
			this.pids = pids;
			if (this.pids != null)
			{
				// Only start receiving callbacks if we're registered for callbacks
				if (updating == true)
				{
					// Attach to the new source only while updating; otherwise startUpdating does
					// it later.
					this.pids.addPidsChangedListener(this);
					callPidsChanged = true;
				}
			}
		}
		if (callPidsChanged)
		{
			pidsChanged(this.pids);
		}
	}
	public String getPopupLabelText(final String dataSetUid, final boolean html)
	{
		return this.getLabelText((PidBitrateDataSet) this.getImplementation().getDataSet(dataSetUid), html);
	}

	/**
	 * Remove all the PID data sets from the pie chart
	 *
	 */
	public synchronized void clearGraph()
	{
		plottedDataSetList.clear();
		this.getImplementation().clearGraph();
		// Called while holding this graph's lock, which setPidDataSource takes again; with null,
		// no pidsChanged call follows.
		this.setPidDataSource(null);
	}
	/**
	 * Called by the data source when the list of PIDs
	 * changes, and this graph must adjust too.
	 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource.Listener#pidsChanged(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource)
	 */
	public void pidsChanged(final PidDataSource dataSource)
	{
		/* Compare current list, to users desired list */
		final SortedSet sourceSet = new TreeSet(PidDataSetComparator.comparator);
		// Both sets use the same comparator, so PIDs and plotted data sets compare by PID and
		// containsAll works across the two element types.
		final SortedSet plottedDataSets = new TreeSet(PidDataSetComparator.comparator);
		synchronized (this)
		{
			plottedDataSets.addAll(plottedDataSetList);
		}
		sourceSet.addAll(copyPids(dataSource));
		// Same size and full containment means the same PIDs, so only bitrates are refreshed; any
		// difference rebuilds the chart. Duplicate PIDs collapse in the sets.
		if ((sourceSet.size() == plottedDataSets.size())
				&& sourceSet.containsAll(plottedDataSets))
		{
			reupdate();
		}
		else
		{
			repopulate();
		}
	}

	/*
	 * The source's PIDs, copied under its lock.
	 */
	private static List copyPids(final PidDataSource source)
	{
		final List pids = new ArrayList();
		synchronized (source)
		{
			for (int i = 0; i < source.size(); i++)
			{
				pids.add(source.get(i));
			}
		}
		return pids;
	}

	/**
	 * This should be invoked if the graph's display preferences change.
	 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.PreferencesListener#preferencesChanged()
	 */
	public void preferencesChanged()
	{
		final GeneralPreferences prefs = mpegSession.getGeneralPreferences();
		final boolean deferred = mpegSession.getAnalysis().getAnalysisType() == Analysis.Type.Deferred;
		setUseMean(prefs.getShowMeanInTables(deferred));
		List ds;
		synchronized (this)
		{
			// Copy under the lock and iterate the copy, so the data sets are changed without
			// holding this graph's monitor.
			ds = new ArrayList(plottedDataSetList);
		}
		final Iterator iter = ds.iterator();
		while (iter.hasNext())
		{
			((GraphLibPieChartDataSet) iter.next()).setUseMean(prefs.getShowMeanInTables(deferred));
		}
		reupdate();
	}
	/**
	 * Handle mouse events on this pie chart's labels.
	 */
	public void showPopup(final MouseEvent e, final String dataSetName)
	{
		DataSet ds;
		// The data set may be missing or not a PID data set; then no popup is shown.
		if ((ds = getImplementation().getDataSet(dataSetName)) != null
				&& ds instanceof PidBitrateDataSet)
		{
			final PID p = ((PidBitrateDataSet) ds).getPid();
			if (p != null)
			{
				final String title = p.toString();
				new DefaultPopupMenu(title, new PidPopUp(p, true, true,
						this.mpegSession, null)).show(this, e.getPoint().x, e.getPoint().y);
			}
		}
	}
	/**
	 * Start updating the pie chart from its PID list
	 */
	public void startUpdating()
	{
		boolean register = false;
		PidDataSource p;
		synchronized (this)
		{
			// Repeated calls register nothing further until stopUpdating clears the flag.
			if (updating == false)
			{
				updating = true;
				register = true;
			}
			p = this.pids;
		}
		if (register)
		{
			mpegSession.getGeneralPreferences().addListener(this);
			/* Register for preferences/PID callbacks */
			if (p != null)
			{
				p.addPidsChangedListener(this);
				/* Need this here - we may have just registered, and missed a change in Pids */
				pidsChanged(p);
			}
		}
	}
	/** 
	 * Stop updating the pie chart
	 */
	public void stopUpdating()
	{
		boolean unregister = false;
		PidDataSource p;
		synchronized (this)
		{
			// Only the call that clears the flag unregisters, so the listeners are removed once.
			if (updating == true)
			{
				updating = false;
				unregister = true;
			}
			p = this.pids;
		}
		if (unregister)
		{
			if (p != null)
			{
				p.removePidsChangedListener(this);
			}
			mpegSession.getGeneralPreferences().removeListener(this);
		}
	}
	protected String getLabelText(final GraphLibPieChartDataSet dataSet, final boolean html)
	{
		// A null data set yields empty text.
		if (dataSet == null) return "";
		final PidBitrateDataSet pbs = (PidBitrateDataSet) dataSet;
		final double bitrate = pbs.getFirstYPoint();
		final double per = pbs.getPercentageOccupancy();
		final StringBuilder sb = new StringBuilder();
		sb.append((html ? "<HTML>" : ""));
		// The colour swatch in the slice colour appears only in the HTML form.
		sb.append((html ? "<span bgcolor=" + HtmlUtils.colorToHex(
				this.getImplementation().getColour(pbs)) +
				">&nbsp;&nbsp;&nbsp;&nbsp;</span>&nbsp;" : ""));
		sb.append(StringRenderer.getPidString(pbs.getPid().getId(), true, true));
		sb.append((html ? "<BR>" : "\n"));
		sb.append(BitrateFormat.formatBitrate(bitrate, 3, true, false));
		sb.append((html ? "<BR>" : "\n"));
		sb.append(format.format(per));
		sb.append("%" + (html ? "</HTML>" : ""));
		return sb.toString();
	}
	private void addLocalPidListToGraph()
	{
		/* Add the current working PIDs */
		PidDataSource p;
		synchronized (this)
		{
			p = this.pids;
		}
		
		double cumulativeBitrate = 0.0;
		// The mean-or-current mode is read once, so the total and each PID's share use the same
		// kind of bitrate.
		boolean useMean = useMean();
		if (p == null)
		{
			// With no source the graph is emptied, which also sets the source to null.
			clearGraph();
		}
		else
		{
			// reset the plotted data sets since they need to be deleted from the UI layer too
			synchronized (this)
			{
				plottedDataSetList.clear();
				this.getImplementation().clearGraph();
			}
			p.addPidsChangedListener(this);
			final List pidList = copyPids(p);
			final int n = pidList.size();
			/* Find the cumulative bitrate for the TS */
			for (int i = 0; i < n; i++)
			{
				final PID pid = (PID) pidList.get(i);
				if (pid != null)
				{
					// The total is summed before any data set exists, because each percentage
					// needs the full total. Null PIDs are skipped in both loops, so they add
					// nothing to the total.
					cumulativeBitrate += new BandwidthBitrateFilter(pid).getBitrate(useMean);
				}
			}
			// New data sets are gathered outside the lock and published to plottedDataSetList in
			// one step.
			final List innerList = new ArrayList();
			for (int i = 0; i < n; i++)
			{
				final PID pid = (PID) pidList.get(i);
				if (pid != null)
				{
					/* Create the pie chart data set for this PID, the data set knows
					 * how to name and update itself
					 */
					PidBitrateDataSet ds = new PidBitrateDataSet(pid);
					ds.setUseMean(useMean);
					/* Add the data set */
					if (this.addDataSet(ds))
					{
						innerList.add(ds);
						/* Update the data */
						ds.fetchData();
						/* Update the relative occupancy of this PID */
						final double per = ds.setPercentageOccupancy(cumulativeBitrate);
						/* Now add a label manager for this data set */
						updateOrAddLabel(ds, per, ds.getFirstYPoint(), false);
					}
				}
			}
			synchronized (this)
			{
				plottedDataSetList.addAll(innerList);
			}
			((JCPieChartImpl) getImplementation()).notifyNewDataArrived();
			/* And update the title with the new bitrate */
			updateTitle(cumulativeBitrate);
			/* Plot the data */
			this.getChartWindow().repaint();
		}
	}
	private void updateOrAddLabel(final GraphLibPieChartDataSet ds, final double percentageOccupancy,
			final double bitrate, final boolean update)
	{
		if (ds == null) return;
		// Hidden labels are given empty text.
		final String name = "";
		Color backgroundColour = getLabelBackgroundColour(ds);
		Color foregroundColour = getLabelForegroundColour(ds);
		// A label shows only when the preference is on and the share is over 2%; exactly 2.00%
		// stays hidden.
		final boolean visible = (mpegSession.getGeneralPreferences().getShowPieChartLabels() &&
				percentageOccupancy > MINIMUM_VISIBLE_LABEL_BITRATE);
		final String labelText = (visible ? getLabelText(ds, true) : name);
		if (update)
		{
			getImplementation().updateLabel(ds, labelText, backgroundColour, foregroundColour, visible);
		}
		else
		{
			getImplementation().addLabel(ds, labelText, backgroundColour, foregroundColour, visible);
		}
	}
	/* goes through plottedDataSetList and sets the percentage occupancy of each dataset
	 * returns the total bitrate, created so that can iterate through the list once, updating
	 * occupancies and calculating total bitrate
	 */
	private double updatePercentageOccupancies()
	{
		// Two passes over one snapshot: the first sums the first Y points, the second divides each
		// by that sum, e.g. 3 and 1 Mbit/s give 75% and 25%.
		double totalBitrate = 0.0;
		/* Iterate through and find the total bitrate */
		List ds;
		synchronized (this)
		{
			ds = new ArrayList(plottedDataSetList);
		}
		final Iterator iter = ds.iterator();
		while (iter.hasNext())
		{
			GraphLibPieChartDataSet dataset = (GraphLibPieChartDataSet)(iter.next());
			// remember data at [0] is bitrate
			totalBitrate += dataset.getFirstYPoint();
		}
		/* Iterate through and set the percentage occupancies, and update the labels */
		final Iterator i = ds.iterator();
		while (i.hasNext())
		{
			GraphLibPieChartDataSet dataset = (GraphLibPieChartDataSet)(i.next());
			final double per = dataset.setPercentageOccupancy(totalBitrate);
			updateOrAddLabel(dataset, per, dataset.getFirstYPoint(), true);
		}
		return totalBitrate;
	}
	private void updateTitle(final double bitrate)
	{
		final StringBuilder sb = new StringBuilder();
		sb.append("<HTML><B><U>");
		sb.append(UiString.getString("PidBitrateOccupancy"));
		// The title says whether the shares are mean or current bitrates.
		sb.append(" (" + UiString.getString((useMean() ? "Mean" : "Current")) + ")");
		sb.append("</U></B><BR>");
		sb.append(UiString.getString("CumulativeBitrate") + ": ");
		sb.append(BitrateFormat.formatBitrate(bitrate, 3, true, false));
		sb.append("<BR></HTML>");
		setGraphTitle(sb.toString());
	}
	/**
	 * Rebuilds the pie chart from the current PID list.
	 */
	protected void populate()
	{
		/* Fill in the new data */
		addLocalPidListToGraph();
		/* Refresh the legend */
		legend.update();
	}
	/**
	 * This method is called if the plotted PIDs are the same as those that were
	 * there before, but their bitrates have been updated.
	 */
	protected void update()
	{
		getImplementation().updateGraph(null, 0);
		final double bitrate = updatePercentageOccupancies();
		updateTitle(bitrate);
		legend.update();
	}

	/**
	 * Compares PID objects and PidBitrateDataSets alike by their PID, so that pidsChanged can
	 * match source PIDs against plotted sets.
	 */
	private static class PidDataSetComparator implements Comparator
    {
		public static final Comparator comparator = new PidDataSetComparator();

		public int compare(final Object o1, final Object o2)
        {
        	PID p1 = null, p2 = null;
        	// A null on either side counts as equal.
        	if (o1 == null || o2 == null) return 0;
        	if (o1 instanceof PID) p1 = (PID) o1;
        	else p1 = ((PidBitrateDataSet) o1).getPid();
        	if (o2 instanceof PID) p2 = (PID) o2;
        	else p2 = ((PidBitrateDataSet) o2).getPid();
            return PID.pidComparator.compare(p1, p2);
        }
        /**
         * The comparator has no state, so every instance is equal to every other.
         */
        public boolean equals(final Object o)
        {
            return (o instanceof PidDataSetComparator);
        }
    }
}
