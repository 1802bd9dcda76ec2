/*
 * Keeps a packet navigation tree in step with the session's stream by visiting its nodes and
 * adding, refreshing or expiring children. Visiting the root removes a placeholder child and makes
 * sure a transport-stream all-packets node exists. For PCap analysis it also makes sure an
 * Ethernet all-packets node exists, and those nodes in turn add their missing filter group nodes.
 * Visiting a group rebuilds its children from the shared filter sets plus a placeholder object,
 * and createNode turns each object into a node, telling placeholders apart by identity. The PID
 * and data-flow sets given to the constructor are pruned in place to what the stream still holds,
 * so the caller's sets shrink too.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.IPFilterParams;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.transport.EthernetFilter;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AvailablePacketsChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomPacketSearch;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElement;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.client.ui.framework.NodeFactory;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch.AddCustomSearchAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch.CustomSearchManager;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch.CustomSearchNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch.RemoveAllSearchesAction;

import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.Action;

/**
 * The class is both the visitor and the NodeFactory, so each updateChildren call below passes this
 * same instance in both roles.
 */
public class DeferredPacketTreeBuilder extends PacketTreeAdapter
	implements NodeFactory
{
	/**
	 * The filter sets and the search manager are kept by reference, not copied, so the pruning
	 * done in the group visits changes the caller's sets; only the add-custom-search action is
	 * built here, every other action comes from the caller.
	 */
	public DeferredPacketTreeBuilder(MpegSession session
		, Set filterPids
		, Set siFilters
		, CustomSearchManager searches
		, PacketTree tree
		, final NavigationTreeUpdater updater
		, Action addPidDialogAction
		, Action removeAllPidsAction
		, Action removeSelectedPidAction
		, Action addSiPidDialogAction
		, Action removeAllSiAction
		, Action removeSelectedSiAction
		, Action addDataFlowDialogAction
		, Action removeAllDataFlowsAction
		, Action removeSelectedDataFlowAction
		, Action editSelectedDataFlowAction
		, Set dataFlowFilters)
	{
		this.session = session;
		this.filterPids = filterPids;
		this.siFilters = siFilters;
		this.customSearches = searches;

		this.tree = tree;
		this.addCustomSearchAction = new AddCustomSearchAction(session,
			tree, searches);
		this.addPidDialogAction = addPidDialogAction;
		this.removeAllPidsAction = removeAllPidsAction;
		this.removeSelectedPidAction = removeSelectedPidAction;
		this.addSiPidDialogAction = addSiPidDialogAction;
		this.removeAllSiAction = removeAllSiAction;
		this.removeSelectedSiAction = removeSelectedSiAction;
		this.addDataFlowDialogAction = addDataFlowDialogAction;
		this.removeAllDataFlowsAction = removeAllDataFlowsAction;
		this.removeSelectedDataFlowAction = removeSelectedDataFlowAction;
		this.editSelectedDataFlowAction = editSelectedDataFlowAction;
		this.dataFlowFilters = dataFlowFilters;
		this.updater = updater;
	} //ctor


	protected int visit(IipFilteredNode n, int updateFlags)
	{
		final Standard std = session.getStandard();
		// The node is kept only when the standard's id is 3 and its region id is not 0; with no
		// standard set, the node is expired.
		boolean iipStream = std != null && std.getId() == 3
			&& std.getRegion().getId() != 0;

		if(!iipStream){
			if(updater != null)
				updater.nodeExpired(n);
			return updateFlags | 3;
		} //else

		// With no transport stream the IIP PID is set to -1 before the generic search-node check
		// runs.
		final TransportStream ts = session.getTransportStream();
		if(ts != null)
			n.setIIPPid(ts.getIIPPid());
		else
			n.setIIPPid(-1);

		return visit((PacketSearchNode) n, updateFlags);
	} //visit()


	protected int visit(MipFilteredNode n, int updateFlags)
	{
		final Standard std = session.getStandard();
		// Same pattern as the IIP node, but the test is standard id 1 alone, with no region check.
		final boolean mipStream = std != null && std.getId() == 1;

		//not an SFN stream
		if(!mipStream){
			if(updater != null)
				updater.nodeExpired(n);
			return updateFlags | 3;
		} //else

		final TransportStream ts = session.getTransportStream();
		// -1 is used when there is no stream.
		final int mipPid = ts != null ? ts.getSFNMIPPid() : -1;

		n.setMIPPid(mipPid);

		return visit((PacketSearchNode) n, updateFlags);
	} //visit()


	protected int visit(PacketGroupNode n, int updateFlags)
	{
		// Groups are told apart by their display text, so these labels must match the names used
		// when the all-packets visits create the groups.
		if(n.getText().equals(PID_GROUP_NAME)){
			final TransportStream ts = session.getTransportStream();

			SortedSet v = null;
			if(ts == null || filterPids == null){
				v = new TreeSet();
			}
			else{
				final Map pids = ts.getPIDs();
				// retainAll reads the stream's PID key set, so it runs under the map's own lock,
				// and it removes stale PIDs from the caller's set itself. Example: filters {17,
				// 256} against a stream with PIDs {0, 17} leave {17}, and the group then shows 17
				// followed by the placeholder, which sorts last as Integer.MAX_VALUE.
				synchronized(pids){
					filterPids.retainAll(pids.keySet());
				}
				v = new TreeSet(filterPids);
			} //else
			// The placeholder is always added, so even an empty or null filter set leaves the
			// group with its placeholder row.
			v.add(PID_PLACEHOLDER_NODE_OBJECT);

			n.updateChildren(v, updateFlags, this, this, updater);

			return updateFlags | 3;
		}
		else if(n.getText().equals(SI_GROUP_NAME)){
			SortedSet v = null;
			if(siFilters == null){
				v = new TreeSet();
			}
			else{
				v = new TreeSet(siFilters);
			}
			v.add(SI_PLACEHOLDER_NODE_OBJECT);

			n.updateChildren(v, updateFlags, this, this, updater);

			return updateFlags | 3;
		}
		else if(n.getText().equals(CUSTOM_SEARCH_GROUP_NAME)){
			SortedSet v = null;
			if(customSearches == null){
				v = new TreeSet();
			}
			else{
				// The manager's set is used directly and the placeholder is added to that set, not
				// to a copy made here.
				v = customSearches.getCustomSearches();
			}
			v.add(CUSTOM_SEARCH_PLACEHOLDER_OBJECT);

			n.updateChildren(v, updateFlags, this, this, updater);

			return updateFlags | 3;
		}
		//Data Flow Group Node
		else if(n.getText().equals(DATA_FLOW_GROUP_NAME)){
			SortedSet dataFlows = null;
			final TransportStream ts = session.getTransportStream();

			if(ts == null || dataFlowFilters == null){
				dataFlows = new TreeSet();
			}
			else{
				final Map tsFlows = ts.getDataFlowFilters();
				synchronized(tsFlows){
					// Same pruning as the PID group: data-flow filters whose key is gone from the
					// stream's data-flow map are removed from the shared set.
					dataFlowFilters.retainAll(tsFlows.keySet());
				}
				dataFlows = new TreeSet(dataFlowFilters);
			} //else

			dataFlows.add(DATA_FLOW_FILTER_NODE_OBJECT);

			// Add a default data flow in offline mode
			if(session.getAnalysis() instanceof OfflineAnalysis){
				Object defaultHolder = null;

				// Search for an existing 'default' flow
				int defaultIndex = -1;
				// A child whose text starts with the default filter name has its user object
				// reused, rather than a new default filter being built on every visit.
				for(int i=0; i < n.getChildCount(); i++){
					final NavigationTreeNode child = (NavigationTreeNode) n.getChildAt(i);
					if(child.getText().startsWith(EthernetFilter.getDefaultFilterName())){
						defaultIndex = i;
						break;
					}
				} //for

				// Create the 'default' if required
				if(defaultIndex > -1){
					final NavigationTreeNode child = (NavigationTreeNode) n.getChildAt(defaultIndex);
					defaultHolder = child.getUserObject();
				}
				else{
					// The source and destination addresses are passed as their toString forms and
					// the UDP destination is boxed as the port.
					final IPFilterParams params = ((OfflineAnalysis) session.getAnalysis()).getIPFilterParams();

					defaultHolder = new EthernetFilter(EthernetFilter.getDefaultFilterName()
						, params.getIPSource().toString()
						, params.getIPDest().toString()
						, Integer.valueOf(params.getUDPDest()));
				} //else

				dataFlows.add(defaultHolder);
			} //if

			n.updateChildren(dataFlows, updateFlags, this, this, updater);

			return updateFlags | 3;
		} //if

		// A group whose text matches none of the known names is left alone and the flags come back
		// unchanged.
		return updateFlags;
	} //visit()


	/**
	 * Decides whether a search node's filter still matches the stream. An Integer PID expires when
	 * it is not a key of the stream's PID map, unless it is the placeholder. An IdentifierList
	 * expires only when it holds a "pid" identifier that is absent from the stream. Any other user
	 * object, such as a data-flow filter or a custom search, is never expired here.
	 */
	protected int visit(PacketSearchNode n, int updateFlags)
	{
		boolean expired = false;
		if(n.getUserObject() instanceof Integer){
			Integer pidKey = (Integer) n.getUserObject();
			// The placeholder is compared by identity, so only the shared placeholder instance is
			// spared, not an equal PID value.
			if(pidKey != PID_PLACEHOLDER_NODE_OBJECT && !isPidInStream(pidKey)){
				expired = true;
			} //if
		} //if
		else if(n.getUserObject() instanceof IdentifierList){
			final IdentifierList il = (IdentifierList) n.getUserObject();
			final SubtableIdentifier pidId = il.findIdentifier("pid");
			if(pidId != null &&
				!isPidInStream(pidId.getNumericValue().intValue()))
			{
				expired = true;
			} //if
		} //else if

		if(expired){
			if(updater != null)
				updater.nodeExpired(n);
			return updateFlags | 3;
		} //if

		return updateFlags;
	} //visit()


	/**
	 * Nodes of this type are expired on every visit.
	 */
	protected int visit(RtPacketTreeNode n, int updateFlags)
	{
		if(updater != null)
			updater.nodeExpired(n);

		return updateFlags | 3;
	} //visit()


	protected int visit(PacketRootNode n, int updateFlags)
	{
		// Only the first placeholder child found is removed.
		PlaceholderNode placeholder = null;
		for(int i = 0; i < n.getChildCount(); i++){
			NavigationTreeNode child = (NavigationTreeNode) n.getChildAt(i);
			if(child instanceof PlaceholderNode){
				placeholder = (PlaceholderNode) child;
				break;
			} //if
		} //for

		if(placeholder != null)
			n.remove(placeholder);

		boolean childChanged = false;
		// The two helpers are called in separate statements, so the TS node is still checked when
		// the Ethernet node has just been added.
		if (visitEthernetRootNode(n, updateFlags)) {
			childChanged = true;
		}
		if (visitTSRootNode(n, updateFlags)) {
			childChanged = true;
		}

		if(childChanged){
			// The bit with value 4 suppresses the structure-changed event; the nodes are added
			// either way.
			if ((updateFlags & 4) == 0) {
				if(updater != null)
					updater.childStructureChanged(n);
			}
		} //if

		// Unlike the all-packets visits, the root always returns the flags with the two low bits
		// set.
		return updateFlags | 3;
	} //visit()

	/* Conditionally add an ethernet node */
	private boolean visitEthernetRootNode(PacketRootNode n, int updateFlags) {
		boolean rtn = false;
		// The Ethernet node is only considered when the analysis mode carries the FileTypePCap
		// flag; otherwise no child is visited or added here.
		if (session.getAnalysis().getAnalysisMode().checkFlag("FileTypePCap")) {
			int allPacketsIndex = -1;
			// get index of child
			for(int i = 0; i < n.getChildCount(); i++){
				NavigationTreeNode child = (NavigationTreeNode) n.getChildAt(i);
				// Children are visited recursively only when the two low flag bits equal 2, for
				// example flags 2 or 6 but not 3; the flags they return are ignored.
				if ((updateFlags & 3) == 2) {
					child.accept(this, updateFlags);
				}
				if (child instanceof EthernetAllPacketsNode) {
					allPacketsIndex = i;
				}
			}

			// The Ethernet node is inserted at index 0, so it comes before the TS all-packets
			// node, which visitTSRootNode appends at the end.
			if (allPacketsIndex < 0) {
				// index to add it at.
				int insertionIndex = 0;
				// add node
				n.addNode(new EthernetAllPacketsNode(session, updater), insertionIndex, this, null);
				rtn = true;
			}
		}
		return rtn;
	}

	/**
	 * Makes sure the Ethernet all-packets node has a data-flow group, appended as its last child;
	 * the group's contents are filled in when the group itself is visited. The flags are returned
	 * unchanged even when a group was added.
	 */
	@Override
	protected int visit(EthernetAllPacketsNode n, int updateFlags) {

		boolean childStructureChanged = false;

		// 1. Make sure that this node has a Data Flows node
		int dataFlowIndex = -1;

		// get the index of the PacketGroupNodes
		for(int i = 0; i < n.getChildCount(); i++){
			NavigationTreeNode child = (NavigationTreeNode) n.getChildAt(i);
			if ((updateFlags & 3) == 2) {
				child.accept(this, updateFlags);
			}
			if(child instanceof PacketGroupNode){
				if (child.getText().equals(DATA_FLOW_GROUP_NAME)) {
					dataFlowIndex = i;
				}
			} //if
		} //for

		if(dataFlowIndex < 0) {

			final int insertionIndex = n.getChildCount();

			// Create the Data Flow Node
			PacketGroupNode dataFlowsNode = new PacketGroupNode(DATA_FLOW_GROUP_NAME, updater);
			// The group's add and remove-all actions come from the caller; the per-filter remove
			// and edit actions are attached in createNode.
			dataFlowsNode.setAddAction(addDataFlowDialogAction);
			dataFlowsNode.setRemoveAllAction(removeAllDataFlowsAction);

			// add it as the last child
			n.addNode(dataFlowsNode, insertionIndex, this, null);

			childStructureChanged = true;
		} //if Data Flow Node didn't exist

		if(childStructureChanged){
			if ((updateFlags & 4) == 0) {
				if(updater != null){
					updater.childStructureChanged(n);
				}
			}
		} //if

		return updateFlags;

	}

	/**
	 * Visits the root's children under the same flag rule and appends an AllPacketsNode at the end
	 * when none exists, returning whether one was added.
	 */
	private boolean visitTSRootNode(PacketRootNode n, int updateFlags) {

		int allPacketsIndex = -1;
		boolean rtn = false;
		AllPacketsNode allPacketsNode = null;
		// get index of child
		for(int i = 0; i < n.getChildCount(); i++){
			NavigationTreeNode child = (NavigationTreeNode) n.getChildAt(i);
			if ((updateFlags & 3) == 2) {
				child.accept(this, updateFlags);
			}
			if (child instanceof AllPacketsNode) {
				allPacketsIndex = i;
				allPacketsNode = (AllPacketsNode) n.getChildAt(i);
			}
		}

		if (allPacketsIndex < 0) {
			int insertionIndex = n.getChildCount();
			n.addNode(new AllPacketsNode(session, updater), insertionIndex, this, null);
			rtn = true;
		}
		return rtn;
	}

   /**
    * Makes sure the PID, SI/PSI and custom search groups exist under this
    * node, and the IIP and MIP nodes where the stream's standard has them.
    */
	public int visit(AllPacketsNode n, int updateFlags) {
		boolean childStructureChanged = false;

		// 1. Make sure that this node has a standard PID filter node
		int pidIndex = -1;

		int siIndex = -1;

		int customSearchIndex = -1;

		int iipPacketsIndex = -1;

		int mipPacketsIndex = -1;


		// get the index of the PacketGroupNodes
		for(int i = 0; i < n.getChildCount(); i++){
			NavigationTreeNode child = (NavigationTreeNode) n.getChildAt(i);
			// Children are visited recursively under the same low-bits-equal-2 rule as at the
			// root.
			if ((updateFlags & 3) == 2) {
				child.accept(this, updateFlags);
			}
			// If two children share a label, the later index is kept; below, only whether any
			// index was found matters.
			if(child instanceof PacketGroupNode){
				if(child.getText().equals(PID_GROUP_NAME)){
					pidIndex = i;
				}
				else if(child.getText().equals(SI_GROUP_NAME)){
					siIndex = i;
				}
				else if(child.getText().equals(CUSTOM_SEARCH_GROUP_NAME)){
					customSearchIndex = i;
				}
			} //if
			else if(child instanceof IipFilteredNode){
				iipPacketsIndex = i;
			} //else if

			else if (child instanceof MipFilteredNode) {
				mipPacketsIndex = i;
			}

		} //for

		if(pidIndex < 0) {
			// Each missing group is appended at the current child count, so missing groups land
			// after any existing children in the order PID, SI/PSI, custom searches.
			final int insertionIndex = n.getChildCount();

			// Create the Regular PID Filter Node
			PacketGroupNode pidsNode = new PacketGroupNode(PID_GROUP_NAME, updater);
			pidsNode.setAddAction(addPidDialogAction);
			pidsNode.setRemoveAllAction(removeAllPidsAction);

			n.addNode(pidsNode, insertionIndex, this, null);

			childStructureChanged = true;
		}

		if(siIndex < 0) {
			final int insertionIndex = n.getChildCount();

			// Create the SI PID Filter Node
			PacketGroupNode siNode = new PacketGroupNode(SI_GROUP_NAME, updater);
			siNode.setAddAction(addSiPidDialogAction);
			siNode.setRemoveAllAction(removeAllSiAction);

			n.addNode(siNode, insertionIndex, this, null);

			childStructureChanged = true;
		}

		if(customSearchIndex < 0) {
			final int insertionIndex = n.getChildCount();

			PacketGroupNode searchesNode = new PacketGroupNode(CUSTOM_SEARCH_GROUP_NAME, updater);
			searchesNode.setAddAction(addCustomSearchAction);
			// A fresh remove-all action is built each time the custom searches group is created.
			searchesNode.setRemoveAllAction(new RemoveAllSearchesAction(customSearches));

			n.addNode(searchesNode, insertionIndex, this, null);

			childStructureChanged = true;
		}

		final Standard std = session.getStandard();
		final TransportStream ts = session.getTransportStream();

		// The IIP node needs the same standard test as visit(IipFilteredNode) and also needs the
		// IIP PID to be present; with no stream, -1 is checked, which isPidInStream reports as
		// absent because it finds no stream.
		if(iipPacketsIndex < 0 && std != null && std.getId() == 3
			&& std.getRegion().getId() != 0)
		{
			final int iipPid = ts != null ? ts.getIIPPid() : -1;
			if(isPidInStream(iipPid)){
				final int insertionIndex = n.getChildCount();
				n.addNode(new IipFilteredNode(session), insertionIndex, this, null);
				childStructureChanged = true;
			} //if
		} //if added iip node

		// The MIP node likewise needs standard id 1 and the MIP PID present in the stream.
		if (mipPacketsIndex < 0 && std != null && std.getId() == 1) {
			if (isPidInStream(ts != null ? ts.getSFNMIPPid() : -1)) {
				final int insertionIndex = n.getChildCount();
				n.addNode(new MipFilteredNode(session), insertionIndex, this, null);
				childStructureChanged = true;
			} //if
		} //if added mip node

		if(childStructureChanged){
			if ((updateFlags & 4) == 0) {
				if(updater != null){
					updater.childStructureChanged(n);
				} //if
			} //if
		} //if

		// The flags are returned unchanged; a structure change is reported only through the
		// updater.
		return updateFlags;
	} //visit()


	/**
	 * Builds the node for a group's user object according to its type. Each placeholder object
	 * gets a PlaceholderNode wired to the matching add action. Every other object gets a filter
	 * node wired to its remove action, plus the edit action for data flows. An object of any other
	 * type yields null.
	 */
	public NavigationTreeNode createNode(Object userObject)
	{
		NavigationTreeNode node = null;

		if(userObject instanceof Integer){
			// The check is identity, not equals, so a PID equal to Integer.MAX_VALUE that did not
			// come from the placeholder still gets a PidFilteredNode.
			if(userObject == PID_PLACEHOLDER_NODE_OBJECT){
				node = new PlaceholderNode(UiString.getString("ClickToAddPid"),
					addPidDialogAction);
				node.setUserObject(userObject);
			}
			else{
				node = new PidFilteredNode(session, (Integer) userObject, updater);
				((PacketSearchNode) node).setRemoveAction(removeSelectedPidAction);
			}
		}
		else if(userObject instanceof IdentifierList){
			if(userObject == SI_PLACEHOLDER_NODE_OBJECT){
				node = new PlaceholderNode("Double click to add an SI/PSI filter",
					addSiPidDialogAction);
				node.setUserObject(userObject);
			}
			else{
				node = new SIFilteredNode(session, (IdentifierList) userObject, updater);
				((PacketSearchNode) node).setRemoveAction(removeSelectedSiAction);
			}
		} //else if
		else if(userObject instanceof EthernetFilter){
			if(userObject == DATA_FLOW_FILTER_NODE_OBJECT){
				node = new PlaceholderNode("Double click to add a data flow filter",
					addDataFlowDialogAction);
				node.setUserObject(userObject);
			}
			else{
				EthernetFilteredNode theEfNode =
					new EthernetFilteredNode(session, updater, (EthernetFilter) userObject);
				node = theEfNode;
				((PacketSearchNode) node).setRemoveAction(removeSelectedDataFlowAction);
				theEfNode.setEditAction(editSelectedDataFlowAction);
			} //else
		} //else if

		else if(userObject instanceof CustomPacketSearch){
			if(userObject == CUSTOM_SEARCH_PLACEHOLDER_OBJECT){
				node = new PlaceholderNode(UiString.getString("CustomPacketSearch_Placeholder"),
					addCustomSearchAction);
				node.setUserObject(userObject);
			}
			else{
				// CustomSearchNode receives its search through setUserObject rather than through
				// its constructor.
				node = new CustomSearchNode(session, customSearches, tree, updater);
				node.setUserObject(userObject);
			}
		}

		return node;
	} //createNode()


	/**
	 * @param pid
	 * @return true if {@code pid} is known to the associated transport-stream
	 * analysis and false otherwise
	 */
	protected boolean isPidInStream(int pid)
	{
		// The int is boxed so the lookup can use the map's containsKey, which compares keys by
		// equals.
		return isPidInStream(new Integer(pid));
	} //isPidInStream()

	/**
	 * Runs the transport-stream lookup using pid {@code key}.
	 */
	protected boolean isPidInStream(Integer key)
	{
		// With no stream, every PID counts as absent.
		final TransportStream stream = session.getTransportStream();
		if(stream != null){
			final Map pids = stream.getPIDs();
			return pids.containsKey(key);
		}
		return false;
	} //isPidInStream()


	/**
	 * A place-holder custom search.
	 */
	private static final CustomPacketSearch CUSTOM_SEARCH_PLACEHOLDER_OBJECT =
		new CustomPacketSearch()
	{
		public String getName() {return null;}
		public QueryElement getQueryCopy() {return null;}
		public String getQueryString() {return null;}
		public void addListener(AvailablePacketsChangeListener l) {}
		public void removeListener(AvailablePacketsChangeListener l) {}

		public long getFirstAvailablePacketIndex(ProgressCallback callback)
			throws InterruptedException
		{
			// A first index of 0 and a last index of -1 give an empty available range, and every
			// packet fetch on the placeholder returns null.
			return 0L;
		} //getFirstAvailablePacketIndex()


		public long getLastAvailablePacketIndex(ProgressCallback callback)
			throws InterruptedException
		{
			return -1L;
		} //getLastAvailablePacketIndex()


		public TransportPacket getPacket(long pnum
										, ProgressCallback progressCallback)
			throws ArrayIndexOutOfBoundsException, InterruptedException
		{
			return null;
		} //getPacket()


		public TransportPacket getPacketAfter(long packetNumber
											, ProgressCallback progressCallback)
			throws InterruptedException
		{
			return null;
		} //getPacketAfter()


		public TransportPacket getPacketBefore(long packetNumber
											, ProgressCallback progressCallback)
			throws InterruptedException
		{
			return null;
		} //getPacketBefore()


		public TransportPacket[] getPackets(long firstPacketNumber
											, long lastPacketNumber
											, ProgressCallback progressCallback)
			throws InterruptedException
		{
			return null;
		} //getPackets()
	}; //CUSTOM_SEARCH_PLACEHOLDER_OBJECT

	//Placeholder objects; createNode() recognises them by identity
	private static final Integer PID_PLACEHOLDER_NODE_OBJECT = new Integer(Integer.MAX_VALUE);
	/**
	 * The SI/PSI placeholder is a distinct instance that createNode recognises only by identity.
	 */
	static private final IdentifierList SI_PLACEHOLDER_NODE_OBJECT =
		new IdentifierList("table_id=256");
	/**
	 * A default-constructed filter serves as the data-flow placeholder, likewise matched by
	 * identity.
	 */
	static private final EthernetFilter DATA_FLOW_FILTER_NODE_OBJECT =
		new EthernetFilter();

	/**
	 * Resolved once when the class loads; these strings label the group nodes and are also the
	 * keys that visit(PacketGroupNode) uses to tell the groups apart.
	 */
	static private final String PID_GROUP_NAME = UiString.getString("PID_Filters");
	static private final String SI_GROUP_NAME = UiString.getString("SI_PSI_Filters");
	static private final String DATA_FLOW_GROUP_NAME = UiString.getString("DataFlowFilter");
	static private final String CUSTOM_SEARCH_GROUP_NAME =
		UiString.getString("CustomPacketSearches");

	private final MpegSession session;
	/**
	 * Shared with the caller and pruned in place by the PID group visit.
	 */
	private Set filterPids;
	private Set siFilters;
	private CustomSearchManager customSearches;

	/**
	 * Shared with the caller and pruned in place by the data-flow group visit.
	 */
	private Set dataFlowFilters;
	/**
	 * Passed to AddCustomSearchAction and to each CustomSearchNode.
	 */
	private PacketTree tree;
	/**
	 * May be null; every notification checks for that first.
	 */
	private NavigationTreeUpdater updater;
	private Action addPidDialogAction;
	private Action removeAllPidsAction;
	private Action removeSelectedPidAction;
	private Action addSiPidDialogAction;
	private Action removeAllSiAction;
	private Action removeSelectedSiAction;
	private Action addDataFlowDialogAction;
	private Action removeAllDataFlowsAction;
	private Action removeSelectedDataFlowAction;
	private Action editSelectedDataFlowAction;
	private Action addCustomSearchAction;
} //class DeferredPacketTreeBuilder
