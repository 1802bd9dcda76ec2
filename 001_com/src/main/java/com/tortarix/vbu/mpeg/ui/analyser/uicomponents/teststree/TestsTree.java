package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.DeviceTestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.DeviceTestsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTestsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTestsStateChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTestsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.TestListChangedListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNodeRenderer;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeVisitor;
import com.tortarix.vbu.mpeg.client.ui.framework.ToolbarContent;
import com.tortarix.vbu.mpeg.client.ui.framework.TreeNavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.VisitorInvoker;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ShowContextMenuAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestBorder;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoNextNodeAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ToggleFilterTestStatusAction;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * Base class for the TreeView that lists the tests and test groups defined for an analysis stream.
 */
public class TestsTree
	extends
		NavigationTree
	implements
		StreamTestsChangedListener,
		PIDTestsChangedListener,
		PIDTestsStateChangedListener,
		TestListChangedListener,
		DeviceTestsChangedListener {

	/**
	 * Set by subclasses only; nothing in this class reads it.
	 */
	protected DeviceTestGroup deviceTestGroup;
	
	private UpdateTestsStatesVisitor updateTestsStatesVisitor;
	protected NavigationTreeVisitor testTreeBuilder;
	private UpdateFailureCountVisitor failureCountVisitor;
	private UpdateTriggersVisitor updateTriggersVisitor;
	
	private TreeCellRenderer testRenderer;
	private TestTreeToolbarContent toolbarContentHandler;
	protected final MpegSession mpegSession;
	
	/**
	 * Construct a TestsTree for the TestGroup stored in an MpegSession.
	 * 
	 * @param mpegSession The session that owns this tree
	 */
	public TestsTree(MpegSession mpegSession) {
		// Default tree uses the standard factory; subclasses pass their own factory to build a
		// different tree.
		this(mpegSession, "TestsTree", UiString.getString("Tests"), new TestsTreeFactory(mpegSession));
	}
	
	/**
	 * Construct a TestsTree for the TestGroup stored in an MpegSession.
	 * 
	 * @param mpegSession The session that owns this tree
	 * @param name Name of the tree for use on the navigation history list
	 * @param title Title of the tab
	 * @param treeBuilt The factory to build the tree
	 */
	protected TestsTree(MpegSession mpegSession, String name, String title, TestsTreeFactory treeBuilt) {
		super(mpegSession.getNavigationManager(), name, title, treeBuilt);
		this.testRenderer = new TestTreeNodeRenderer(mpegSession);
		this.toolbarContentHandler = new TestTreeToolbarContent(mpegSession);
		this.mpegSession = mpegSession;
		// The visitors take the updater, so they are made only after the super constructor has
		// run.
		updateTestsStatesVisitor = new UpdateTestsStatesVisitor(updater);
		failureCountVisitor = new UpdateFailureCountVisitor(updater);
		updateTriggersVisitor = new UpdateTriggersVisitor(updater);
		

		// The builder comes from the factory so a subclass factory can swap in a different tree
		// structure.
		testTreeBuilder = treeBuilt.constructTestTreeBuilder(mpegSession, updater);
		
		treeComponent.setRootVisible(false);
		// Initial build with direction 6, before any listener is registered; the later visits in
		// this class pass 2.
		getRoot().accept(
				this.testTreeBuilder,
				6);	}
	
	@Override
	protected List<? extends Component> getRightToolbarComponents() {
		return toolbarContentHandler.getToolbarComponents();
	}

	@Override
	public void update() {
		this.toolbarContentHandler.update();
	}
	
	/**
	 * Allow clients to get the test group of the session's analysis.
	 * 
	 * @return The test group of the analysis.
	 */
	protected TestGroup getTestGroup() {
		return mpegSession.getAnalysis().getTestGroup();
	}
	
	/**
	 * Locate the next node after the one specified that has the appropriate status. 
	 * 
	 * @param node The node to start searching from
	 * @param status The status type to search for
	 * @return The next node with the specificed status or null if there is no other node with that status
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test
	 */
	@Override
	public NavigationTreeNode getNextNodeWithStatus(NavigationTreeNode node, int status) {
		// Searching starts after the given node, which must be non-null, and runs in the order
		// given by getNextNode. Nodes that are not StatusTreeNodes are skipped.
		while ((node = (NavigationTreeNode)node.getNextNode()) != null) {
			if (node instanceof StatusTreeNode) {
				// Only bits 12 to 15 are compared, so a status of 0x4003 matches a requested
				// status of 0x4000.
				if ((((StatusTreeNode)node).getStatus() & 0xf000) == (status & 0xf000)) {
					// node has the user object and the type we want so finish
					break;
				}
			}
		}
		// will be null if at end of list
		return node;
	}
	
	/**
	 * Incrementally add/remove nodes for the PIDs involved in a PID group in the tree.
	 */
	@Override
	public void pidTestsChanged() {
		// Only the structure changes here, so only the builder is queued.
		VisitorInvoker.invokeLater(getRoot(), testTreeBuilder, 2);
	}

	/**
	 * Rebuild the tree and refresh the test states and failure counts.
	 */
	@Override
	public void pidTestsStateChanged() {	
		// The builder is queued before the visitors that update the nodes it may have added.
		VisitorInvoker.invokeLater(getRoot(), testTreeBuilder, 2);
		VisitorInvoker.invokeLater(getRoot(), updateTestsStatesVisitor, 2);
		VisitorInvoker.invokeLater(getRoot(), failureCountVisitor, 2);
	}

	@Override
	public void streamTestsChanged() {
		// Same order as the other handlers: structure first, then states, failure counts and
		// triggers.
		VisitorInvoker.invokeLater(getRoot(), this.testTreeBuilder, 2);
		VisitorInvoker.invokeLater(getRoot(), updateTestsStatesVisitor, 2);
		VisitorInvoker.invokeLater(getRoot(), failureCountVisitor, 2);
		VisitorInvoker.invokeLater(getRoot(), updateTriggersVisitor, 2);
	}

	@Override
	public void testListChanged() {
		VisitorInvoker.invokeLater(getRoot(), testTreeBuilder, 2);
	}

	@Override
	public void deviceTestsChanged() {
		VisitorInvoker.invokeLater(getRoot(), testTreeBuilder, 2);
		VisitorInvoker.invokeLater(getRoot(), updateTestsStatesVisitor, 2);
		VisitorInvoker.invokeLater(getRoot(), failureCountVisitor, 2);
		VisitorInvoker.invokeLater(getRoot(), updateTriggersVisitor, 2);
	}

	/**
	 * Recreate the tree to reflect any changes in the stream tests or the PID tests.  The tree is
	 * normally updated lazily by handling the events received when tests are added or removed. 
	 * Call this method to force a refresh.
	 */
	private void updateTree() {
		// Unlike the event handlers, this runs all four visits at once on the calling thread
		// rather than queuing them.
		getRoot().accept(
				this.testTreeBuilder,
				2);
		getRoot().accept(
				this.updateTestsStatesVisitor, 2);
		getRoot().accept(
				this.failureCountVisitor, 2);
		getRoot().accept(
				this.updateTriggersVisitor, 2);
	}
	
	/**
	 * Client methods to enable tree updating and force tree re-construction.
	 */
	@Override
	public void startUpdating() {
		// Listeners are added before the forced refresh, so changes made while the tree was not
		// updating are picked up by updateTree.
		super.startUpdating();
		TestGroup tg = getRootTestGroup();
		// With no root test group, no listeners are registered, but the tree is still refreshed.
		if (tg != null) {
			tg.addPIDTestsChangedListener(this);
			tg.addPIDTestsStateChangedListener(this);
			tg.addStreamTestsChangedListener(this);
			tg.addTestListChangedListener(this);
			tg.addDeviceTestsChangedListener(this);
		}
		updateTree();
	}
	
	/**
	 * Client methods to stop tree updating
	 */
	@Override
	public void stopUpdating() {
		// Listeners are removed before the super class stops updating, mirroring the order used in
		// startUpdating.
		TestGroup tg = getRootTestGroup();
		if (tg != null) {
			tg.removePIDTestsChangedListener(this);
			tg.removePIDTestsStateChangedListener(this);
			tg.removeStreamTestsChangedListener(this);
			tg.removeTestListChangedListener(this);
			tg.removeDeviceTestsChangedListener(this);
		}
		super.stopUpdating();
	}
	
	protected TestGroup getRootTestGroup() {		
		// The root's user object is the test group set in TestsTreeFactory.constructRootNode and
		// may be null.
		return (TestGroup)getRoot().getUserObject();
	}
	
	/**
	 * Provide a custom renderer for tests
	 */
	@Override
	protected TreeCellRenderer getRenderer(Object userObject) {
		if (userObject instanceof TestTreeNode) {
			return testRenderer;
		}
		return super.getRenderer(userObject);
	}
	
	/**
	 * Helper method to locate the TestTreeNode that corresponds to a given test id.
	 * 
	 * @param startNode The root of the tree or subtree to search
	 * @param eventId The test id to search for
	 * @return The node corresponding to the test or null if not found
	 * @see #findPidTest(NavigationTreeNode, Integer, Integer)
	 */
	public NavigationTreeNode findEventId(NavigationTreeNode startNode, Integer eventId) {
		NavigationTreeNode found = null;
		if (startNode == null) {
			return null;
		}
		
		// The search is depth-first and returns the first Test node with the id. eventId must be
		// non-null once a Test node is reached.
		if (startNode.getUserObject() != null && startNode.getUserObject() instanceof Test) {
			Test t = (Test)startNode.getUserObject();
			if (eventId.equals(t.getId())) {
				return startNode;
			}
		}
		
		// search kids if we have to
		TreeModel model = getModel();
		int childCount = model.getChildCount(startNode);
		int i = 0;
		while (found == null && i < childCount) {
			// The loop stops at the first child subtree that holds a match.
			found = findEventId((NavigationTreeNode)model.getChild(startNode, i), eventId);
			i++;
		}
			
		return found;
	}
	
	/**
	 * Helper method to locate the TestTreeNode that corresponds to a given test id applied to a particular PID.
	 * If the pid value is null, this method acts the same as {@link #findEventId(NavigationTreeNode, Integer)}.
	 * 
	 * @param startNode The root of the tree or subtree to search
	 * @param eventId The test id to search for
	 * @param pid The pid for which the test was applied
	 * @return The node corresponding to the test or null if not found
	 * @see PIDTest
	 */
	public NavigationTreeNode findPidTest(NavigationTreeNode startNode, Integer eventId, Integer pid) {
		NavigationTreeNode found = null;
		
		// Without a pid, a plain Test node with the id can match; with a pid, only PIDTest nodes
		// match.
		if (pid == null) {
			// we get here if URI has a testid but no pid - just find the test that first matches in eventid
			return findEventId(startNode, eventId);
			
		} else {
			if (startNode == null) {
				return null;
			}
			
			if (startNode.getUserObject() != null && startNode.getUserObject() instanceof PIDTest) {
				PIDTest t = (PIDTest)startNode.getUserObject();
				// Both the test id and the pid must match.
				if (eventId.equals(t.getId()) && pid.intValue() == t.getPid()) {
					return startNode;
				}
			}
			
			// search kids if we have to
			TreeModel model = getModel();
			int childCount = model.getChildCount(startNode);
			int i = 0;
			while (found == null && i < childCount) {
				found = findPidTest((NavigationTreeNode)model.getChild(startNode, i), eventId, pid);
				i++;
			}
				
			return found;
		}
	}

		/**
	 * This method is used to resolve URIs that specify a test name wrapped in a query such as:
	 * <pre>
	 * file://#Tests&eventid=50358&pid=73
	 * </pre>
	 */
	@Override
	protected NavigationCommand resolveMyUri(String path, String query) {
		// The super class gets the first chance to resolve the URI.
		NavigationCommand cmd = super.resolveMyUri(path, query);
		if (cmd != null) {
			return cmd;
		}
		
		// The state is saved so the temporary startUpdating below is undone only if the tree was
		// not already updating.
		boolean wasUpdating = updating;
		
		// Ensure tree is up-to-date so that lookup procedure we call can trust it
		startUpdating();

		if (path.equalsIgnoreCase("/eventid")) {
			// For "/eventid" the whole query is the id. Integer.decode accepts hex, so "0x49"
			// gives 73.
			Integer eventid = Integer.decode(query);
			NavigationTreeNode nt = findEventId(getRoot(), eventid);
			if (nt != null) {
				cmd = makeNavigationCommand(nt);
			}

		} else if (path.equalsIgnoreCase("/test")) {
			// For "/test" the query holds named arguments, as built by getPathAndQuery.
			Map<String,String> argMap = NavigationManager.getQueryArguments(query);
			String eventIdString = argMap.get("eventid");
			String pidString = argMap.get("pid");
			Integer pid = null;
			
			NavigationTreeNode nt;
			// With no pid argument, the first test with the event id is used.
			if (pidString != null) {
				nt = findPidTest(getRoot(), Integer.decode(eventIdString), Integer.decode(pidString));
			} else {
				nt = findEventId(getRoot(), Integer.decode(eventIdString));
			}
			
			if (nt != null) {
				cmd = makeNavigationCommand(nt);
			}
		}
		
		if (!wasUpdating) {
			stopUpdating();
		}

		return cmd;
	}
	
	@Override
	protected PathAndQuery getPathAndQuery(TreeNavigationCommand nc) {
		Object apiObject = nc.getApiContextObject();
		
		if (apiObject instanceof com.tortarix.vbu.mpeg.api.analysis.test.Test) {
			com.tortarix.vbu.mpeg.api.analysis.test.Test t =
				(com.tortarix.vbu.mpeg.api.analysis.test.Test)apiObject;
			// Builds the query that resolveMyUri parses for "/test", e.g. "eventid=50358&pid=73".
			StringBuilder queryBuf = new StringBuilder("eventid=");
			Integer eventid = t.getId();
			// A test with no id cannot be addressed, so it falls through to the default path.
			if (eventid != null) {
				queryBuf.append(eventid.toString());
				if (apiObject instanceof com.tortarix.vbu.mpeg.api.analysis.test.PIDTest) {
					queryBuf.append("&pid=");
					queryBuf.append(Integer.toString(((com.tortarix.vbu.mpeg.api.analysis.test.PIDTest)apiObject).getPid()));
				}
				return new PathAndQuery("/test", queryBuf.toString());
			}
		}
		
		return super.getPathAndQuery(nc);
	}		

	/**
	 * Renderer used to draw a tree node.  Sets the status of the node border according to the
	 * status of the test stored in the node's user object.
	 */
	private static class TestTreeNodeRenderer
		extends
			NavigationTreeNodeRenderer {

		private TestBorder border;

		public TestTreeNodeRenderer(MpegSession mpegSession) {
			// One renderer and one border are shared by all cells, so every call must reset the
			// border.
			border = new TestBorder(mpegSession,  false);
			setBorder(border);
		}

		@Override
		public void updateUI() {
			super.updateUI();
			// super.updateUI may replace the border, so the test border is set again.
			setBorder(border);
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, 
				boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			Test test = null;
			if (value instanceof NavigationTreeNode) {
				test = getTest(((NavigationTreeNode)value).getUserObject());
			}

			if (test != null) {
				border.setTest(test, false, true);
				this.setToolTipText(border.getTooltipText());
			} else {
				// Clears the previous cell's test, so a non-test node does not show the last
				// test's status or tooltip.
				border.setTest(null, false, false);
				this.setToolTipText(null);
			}

			return this;
		}
		
		protected Test getTest(Object userObject) {
			Test test = null;
			if (userObject instanceof Test) {
				test = (Test)userObject;
			}
			return test;
		}
	}
	
	private class TestTreeToolbarContent
		implements
			ToolbarContent {
	
		/**
		 * The list order is the order the components are added to the toolbar.
		 */
		List<Component> buttons = new ArrayList<Component>();
		private JButton options;
		private JLabel filterLabel;
		
		public TestTreeToolbarContent(MpegSession mpegSession) {
			super();
			options = new JButton();
			options.setHorizontalTextPosition(JButton.LEFT);
			options.setAction(new ShowContextMenuAction(
					UiString.getString("Actions"),
					Images.ImagesEnum.DownArrow.getIcon(),
					TestsTree.this));
			options.setToolTipText(UiString.getString("tt_TestActions"));

			buttons.add(options);
			buttons.add(new JToolBar.Separator());
			buttons.add(Box.createHorizontalStrut(4));

			filterLabel = new JLabel(UiString.getString("Show") + ":");
			filterLabel.setToolTipText(UiString.getString("tt_IncludeFilter"));			
			buttons.add(filterLabel);
	
			// The three filter buttons pass 16384, 0 and 4096. The two nonzero values differ only
			// in bits 12 to 15, the bits compared by getNextNodeWithStatus.
			JButton filterFaultButton = new JButton(new ToggleFilterTestStatusAction(mpegSession, TestsTree.this, 16384));
			buttons.add(filterFaultButton);
			
			JButton filterPassButton = new JButton(new ToggleFilterTestStatusAction(mpegSession, TestsTree.this, 0));
			buttons.add(filterPassButton);
			
			JButton filterNonCompButton = new JButton(new ToggleFilterTestStatusAction(mpegSession, TestsTree.this, 4096));
			buttons.add(filterNonCompButton);
			buttons.add(new JToolBar.Separator());
			
			JButton nextAction = new JButton(new GotoNextNodeAction(mpegSession));
			nextAction.setText("");
			buttons.add(nextAction);

			new FontUpdater("_STANDARD_FONT", options, 0.9F, Font.PLAIN );				
			new FontUpdater("_STANDARD_FONT", filterLabel, 0.9F, Font.PLAIN );				

		}
	
		@Override
		public Action[] getNavigationLinks() {
			// This toolbar has no navigation links.
			return null;
		}
	
		@Override
		public List<? extends Component> getToolbarComponents() {
			return buttons;
		}
	
		/**
		 * Nothing to refresh; the buttons keep their state through their actions.
		 */
		@Override
		public void update() {
		}
	}

	/**
	 * Factory class used to create the tree.  The factory is a separate class which
	 * may be sub-classed to allow alternate versions of the tree to be constructed by
	 * overriding methods here. 
	 */
	public static class TestsTreeFactory extends NavigationTree.ContentFactory {
		protected final MpegSession mpegSession;
		
		public TestsTreeFactory(MpegSession mpegSession) {
			super();
			this.mpegSession = mpegSession;
		}

		@Override
		public JTree constructTree(TreeModel model) {
			return super.constructTree(model);
		}

		@Override
		public NavigationTreeNode constructRootNode(NavigationTreeUpdater updater) {
			// The root keeps the test group read here when the tree is built.
			TestGroup tg = mpegSession.getAnalysis().getTestGroup();
			NavigationTreeNode rootNode = new TestRootNode(mpegSession);
			rootNode.setUserObject(tg);
			return rootNode;
		}

		/**
		 * Subclass factories override this to supply a different builder.
		 */
		public NavigationTreeVisitor constructTestTreeBuilder(MpegSession mpegSession, NavigationTreeUpdater treeUpdater) {
			return new TestTreeBuilder(mpegSession, treeUpdater);
		}		
	}
}
