package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.Pair;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.GraphListener;
import com.tortarix.vbu.mpeg.api.graphs.TableGraph;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.SettingsChangedListener;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastTrafficTable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * <p>This class keeps track of and notifies about changes in multicast traffic occurring on the physical interface
 * to which this class is associated.</p>
 */
class MulticastTrafficTableImpl
	implements Disposable, TableModelListener, GraphListener, SettingsChangedListener, MulticastTrafficTable
{
	/** The name of the column in the table including source IP addresses */
	private final static String SRC_IP_COLUMN_NAME = "SrcIP";

	/** The name of the column in the table including destination IP addresses */
	private final static String DEST_IP_COLUMN_NAME = "DestIP";

	/** The name of the graph used to store information about multicast */
	private static final String TRAFFIC_TABLE_PERSISTENCE_STRING = "CipCSNF";

	/** The listeners interested in changes in the multicast traffic for the associated interface */
	private final SimpleListenerSupport<MulticastTrafficListener> listeners = new SimpleListenerSupport<>();

	/** The set of multicast subscriptions being used at the moment, along with the number of corresponding flows */
	private final NavigableMap<MulticastSubscription,Integer> matchingFlowCount = new TreeMap<>();

	/** The contents of the graph from the last time that we parsed it */
	private final List<Pair<IpAddress,IpAddress>> trafficTable = new LinkedList<>();

	/** Whether this object is registered with the low-level interface */
	private boolean listening = false;

	/** The interface to which this object is associated */
	private final PhysicalInterface iface;

	/** The graph currently being used to store information about multicast */
	private TableGraph trafficGraph;
	
	/** The parsed data from the traffic table */
	private TableGraph.TableGraphData trafficGraphData;

	/** The column in the traffic table containing destination IP addresses */
	private Integer destIpColumn = null;

	/** The column in the traffic table containing source IP addresses */
	private Integer srcIpColumn = null;

	/**
	 * Create a new multicast traffic table for the given physical interface.
	 * @param iface The physical interface to which this traffic table is associated.
	 * @throws NullPointerException If iface is null.
	 */
	public MulticastTrafficTableImpl(PhysicalInterface iface)
	{
		if (iface == null) {
			throw new NullPointerException("PhysicalInterface must not be null");
		}
		this.iface = iface;
	}

	@Override
	public void dispose()
	{
		// Listening stops while the current graph and data are still set, so the registrations are
		// removed from the objects they were added to.
		stopListening();
		setTrafficGraph(null);
		listeners.dispose();
	}

	/**
	 * Determine whether the interface has any traffic for the given multicast subscription.
	 * @param subscription The multicast subscription in question.
	 * @return true if there is traffic for the given multicast subscription, or false otherwise.
	 */
	@Override
	public synchronized boolean multicastHasTraffic(MulticastSubscription subscription)
	{
		// A missing entry means no flows.
		Integer integer = matchingFlowCount.get(subscription);
		return ((integer != null) && (integer > 0));
	}

	/**
	 * Retrieve a list of multicast subscriptions for which there are currently flows; further, include subscriptions
	 * which are not used for filtering (e.g. subscribing to all multicast (ASM)).
	 * @return The set of multicast subscriptions for which there are currently flows.
	 */
	@Override
	public synchronized List<MulticastSubscription> getPresentMulticasts()
	{
		// This is a snapshot in subscription order, so callers can iterate it without holding the
		// lock.
		return new ArrayList<>(matchingFlowCount.keySet());
	}

	/**
	 * Set the graph that we should use for traffic flows.
	 * @param trafficGraph The graph that we should use for traffic flows.
	 */
	private synchronized void setTrafficGraph(TableGraph trafficGraph)
	{
		if (trafficGraph == this.trafficGraph) { return; }
		// Listener registrations belong to the current graph and data, so they are dropped before
		// the swap and made again after it. Making them again also reloads the counts.
		boolean listening = this.listening;
		if (listening) { stopListening(); }
		this.trafficGraph = trafficGraph;
		setTrafficTableData((this.trafficGraph != null) ? this.trafficGraph.getTableData() : null);
		if (listening) { startListening(); }
	}

	/**
	 * Set the parsed data from a traffic table that we should use for traffic flows.
	 * @param trafficGraphData The parsed table data that we should use for traffic flows.
	 */
	private synchronized void setTrafficTableData(TableGraph.TableGraphData trafficGraphData)
	{
		if (trafficGraphData == this.trafficGraphData) { return; }
		boolean listening = this.listening;
		if (listening) { stopListening(); }
		this.trafficGraphData = trafficGraphData;
		if (listening) { startListening(); }
	}

	private synchronized void startListening()
	{
		if (!listening) {
			listening = true;
			iface.addSettingsChangedListener(this);
			if (trafficGraph != null) { trafficGraph.addGraphListener(this); }
			if (trafficGraphData != null) { trafficGraphData.addTableModelListener(this); }
			reloadCounts(true);
		}
	}

	private synchronized void stopListening()
	{
		if (listening) {
			if (trafficGraphData != null) { trafficGraphData.removeTableModelListener(this); }
			if (trafficGraph != null) { trafficGraph.removeGraphListener(this); }
			iface.removeSettingsChangedListener(this);
			listening = false;
		}
	}

	/**
	 * Rebuilds the cached rows and all counts from scratch. The lock on this object is taken
	 * before the lock on the table data. Listeners are called only after the lock on this object
	 * is released here.
	 */
	private void reloadCounts(boolean notify)
	{
		synchronized (this) {
			matchingFlowCount.clear();
			trafficTable.clear();
			if (trafficGraphData != null) {
				synchronized (trafficGraphData) {
					findAddressColumns();
					for (int row=0; row < trafficGraphData.getRowCount(); row++) {
						Pair<IpAddress, IpAddress> addrs = getDestAndSourceAddress(row);
						trafficTable.add(addrs);
						addTrafficRow(addrs);
					}
				}
			}
		}
		if (notify) {
			notifyTrafficChanged(null,null);
		}
	}

	/**
	 * Columns are looked up only while destIpColumn is null. They are reset when the data goes
	 * away or when the header changes.
	 */
	private synchronized void findAddressColumns()
	{
		if (trafficGraphData != null) {
			synchronized (trafficGraphData) {
				if (destIpColumn == null) {
					for (int col=0; col < trafficGraphData.getColumnCount(); col++) {
						if (IpAddress.class.isAssignableFrom(trafficGraphData.getColumnClass(col))) {
							String columnName = trafficGraphData.getColumnName(col);
							if (SRC_IP_COLUMN_NAME.equals(columnName)) {
								srcIpColumn = col;
							} else if (DEST_IP_COLUMN_NAME.equals(columnName)) {
								destIpColumn = col;
							}
						}
					}
				}
			}
		} else {
			destIpColumn = null;
			srcIpColumn = null;
		}
	}

	/**
	 * Find the destination and source addresses for the specified line in the traffic table.
	 * @param row The target row in the table.
	 * @return A pair whose first element is the destination address field from the table; the second element
	 * is the source address field.
	 */
	private Pair<IpAddress,IpAddress> getDestAndSourceAddress(int row)
	{
		Pair<IpAddress, IpAddress> retval = null;
		synchronized (trafficGraphData) {
			findAddressColumns();
			retval = new Pair<>((IpAddress)trafficGraphData.getValueAt(row, destIpColumn),
			                         (IpAddress)trafficGraphData.getValueAt(row, srcIpColumn));
		}
		return retval;
	}

	private static MulticastSubscription lowest(MulticastSubscription a, MulticastSubscription b)
	{
		if (a == null) { return b; }
		if (b == null) { return a; }
		return (a.compareTo(b) <= 0) ? a : b;
	}

	private static MulticastSubscription highest(MulticastSubscription a, MulticastSubscription b)
	{
		if (a == null) { return b; }
		if (b == null) { return a; }
		return (a.compareTo(b) > 0) ? a : b;
	}

	/**
	 * Adds the given traffic to the counter.
	 * @param multicast The multicast row to be added to the counter.
	 * @return The multicast subscriptions whose traffic state changed.
	 */
	private synchronized MulticastSubscription[] addTrafficRow(Pair<IpAddress,IpAddress> multicast)
	{
		return increment(multicast.first, multicast.second, 1);
	}

	/**
	 * Removes the given traffic from the counter.
	 * @param multicast The multicast row to be removed from the counter.
	 * @return The multicast subscriptions whose traffic state changed.
	 */
	private synchronized MulticastSubscription[] removeTrafficRow(Pair<IpAddress,IpAddress> multicast)
	{
		return increment(multicast.first, multicast.second, -1);
	}

	private static MulticastSubscription[] EMPTY_SUB_ARRAY = new MulticastSubscription[0];

	/**
	 * Rows whose destination is not a multicast address are never counted. Each multicast row
	 * counts toward both the any-source group subscription and its source-specific one. Only
	 * subscriptions whose presence flipped are returned.
	 */
	private synchronized MulticastSubscription[] increment(IpAddress group, IpAddress source, int delta)
	{
		MulticastSubscription[] subs = EMPTY_SUB_ARRAY;
		if (group.isMulticastAddress()) {
			MulticastSubscription groupSub = MulticastSubscriptionImpl.constructSubscription(group,null);
			boolean notifyGroup = increment(groupSub, delta);

			MulticastSubscription sourceGroupSub = MulticastSubscriptionImpl.constructSubscription(group,source);
			boolean notifySourceGroup = increment(sourceGroupSub, delta);

			if (notifyGroup) {
				if (notifySourceGroup) {
					subs = new MulticastSubscription[] {groupSub,sourceGroupSub};
				} else {
					subs = new MulticastSubscription[] {groupSub};
				}
			} else {
				if (notifySourceGroup) {
					subs = new MulticastSubscription[] {sourceGroupSub};
				}
			}
		}
		return subs;
	}

	/**
	 * A count that reaches zero removes its entry, so the map keys are exactly the subscriptions
	 * with at least one flow. The return is true only on a change from 0 to positive or from
	 * positive to 0. With 2 flows, removing one gives 2 to 1 and reports nothing.
	 */
	private synchronized boolean increment(MulticastSubscription multicast, int delta)
	{
		Integer oldCount = matchingFlowCount.get(multicast);
		if (oldCount == null) { oldCount = 0; }
		Integer newCount = oldCount + delta;
		if (newCount > 0) {
			matchingFlowCount.put(multicast, newCount);
		} else {
			matchingFlowCount.remove(multicast);
		}
		return ((oldCount == 0) && (newCount > 0))
			|| ((oldCount > 0) && (newCount == 0));
	}

	/**
	 * Add a listener which will be informed whenever this interface receives or stops receiving data corresponding
	 * to the given multicast.
	 * @param listener Listener to be informed whenever this interface starts or stops getting data corresponding
	 *    to the given multicast.
	 */
	@Override
	public synchronized void addMulticastTrafficListener(MulticastTrafficListener listener)
	{
		// The interface and graph are only registered with when the first listener arrives.
		// graphsChanged then locates the traffic graph.
		boolean listenerChanged = listeners.hasListeners();
		if (listeners.addListener(listener) && !listenerChanged) {
			startListening();
			graphsChanged();
		}
	}

	/**
	 * Remove a listener from this object.
	 * @param listener The listener to be removed.
	 */
	@Override
	public synchronized void removeMulticastTrafficListener(MulticastTrafficListener listener)
	{
		// Once the last listener is gone, nothing stays registered with the interface or graph.
		if (listeners.removeListener(listener) && !listeners.hasListeners()) {
			stopListening();
		}
	}

	protected void notifyTrafficChanged(MulticastSubscription min, MulticastSubscription max)
	{
		for (MulticastTrafficListener listener : listeners.getListenerCollection()) {
			listener.multicastTrafficChanged(min,max);
		}
	}

	@Override
	public void tableChanged(TableModelEvent e) 
	{
		MulticastSubscription[] multicasts;
		MulticastSubscription min = null;
		MulticastSubscription max = null;
		boolean reloaded = false;
		synchronized (this) {
			switch (e.getType()) {
				case TableModelEvent.DELETE:
					// Rows are taken out from the last to the first, so removing one never shifts
					// the index of a row still to be removed. Deleting rows 2..4 removes 4, then
					// 3, then 2.
					for (int row = e.getLastRow(); row >= e.getFirstRow(); row--) {
						Pair<IpAddress,IpAddress> oldMulticast = trafficTable.remove(row);
						multicasts = removeTrafficRow(oldMulticast);
						for (MulticastSubscription multicast : multicasts) {
							min = lowest(min, multicast);
							max = highest(max, multicast);
						}
					}
					break;
				case TableModelEvent.INSERT:
					for (int row = e.getLastRow(); row >= e.getFirstRow(); row--) {
						Pair<IpAddress,IpAddress> newMulticast = getDestAndSourceAddress(row);
						// Rows are read from last to first, and each is inserted at the first
						// index, so the cache ends up in table order. For rows 2..4, row 4 goes in
						// first, then 3 lands before it, then 2 before that.
						trafficTable.add(e.getFirstRow(), newMulticast);
						multicasts = addTrafficRow(newMulticast);
						for (MulticastSubscription multicast : multicasts) {
							min = lowest(min,multicast);
							max = highest(max,multicast);
						}
					}
					break;
				case TableModelEvent.UPDATE:
					// Check to see if something we "care about" has been changed.
					if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
						destIpColumn = null;
						srcIpColumn = null;
					}
					// A header change, a range reaching past the cached rows, or a row count that
					// differs from the cache means the cache no longer lines up with the table. In
					// those cases everything is rebuilt instead of patched row by row.
					if ((e.getFirstRow() == TableModelEvent.HEADER_ROW)
					 || (e.getLastRow() >= trafficTable.size())
					 || (trafficGraphData.getRowCount() != trafficTable.size())) {
						reloadCounts(false);
						reloaded = true;
					} else {
						for (int row = e.getFirstRow(); row <= e.getLastRow(); row++) {
							Pair<IpAddress,IpAddress> oldMulticast = trafficTable.remove(row);
							Pair<IpAddress,IpAddress> newMulticast = getDestAndSourceAddress(row);
							trafficTable.add(row, newMulticast);
							// Only rows whose address pair actually changed touch the counts. The
							// old pair is removed before the new pair is added, so a row moving
							// between sources can report the same group subscription twice.
							if (!oldMulticast.equals(newMulticast)) {
								multicasts = removeTrafficRow(oldMulticast);
								for (MulticastSubscription multicast : multicasts) {
									min = lowest(min, multicast);
									max = highest(max, multicast);
								}
								multicasts = addTrafficRow(newMulticast);
								for (MulticastSubscription multicast : multicasts) {
									min = lowest(min, multicast);
									max = highest(max, multicast);
								}
							}
						}
					}
					break;
			}
		}
		min = lowest(min,max);
		max = highest(min,max);
		// After a full reload, min and max stay null. Listeners then get the same null range that
		// reloadCounts sends for a complete change.
		if (reloaded || ((min != null) && (max != null))) {
			notifyTrafficChanged(min, max);
		}
	}

	@Override
	public void graphChanged(Graph graph)
	{
		// Only the parsed data is replaced; the current graph stays as it is.
		if (graph instanceof TableGraph) { setTrafficTableData(((TableGraph)graph).getTableData()); }
	}

	@Override
	public void graphsChanged()
	{
		TableGraph trafficGraph = null;
		for (Graph graph : iface.getGraphs()) {
			// If several graphs match, the last one in the list is used.
			if ((graph instanceof TableGraph) && TRAFFIC_TABLE_PERSISTENCE_STRING.equals(graph.getPersistenceString())) {
				trafficGraph = (TableGraph)graph;
			}
		}
		setTrafficGraph(trafficGraph);
	}

	@Override
	public void settingsChanged() { ; }

	@Override
	public void availabilityChanged() { ; }
}
