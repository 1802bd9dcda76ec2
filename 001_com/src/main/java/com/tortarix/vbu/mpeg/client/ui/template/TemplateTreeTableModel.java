package com.tortarix.vbu.mpeg.client.ui.template;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.StateChangeListener;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.template.Template;
import com.tortarix.vbu.mpeg.api.analysis.template.TemplateApi;
import com.tortarix.vbu.mpeg.api.analysis.template.TemplateListener;
import com.tortarix.vbu.mpeg.api.analysis.template.TemplateTreeNode;
import com.tortarix.vbu.mpeg.api.analysis.template.TreeCompare;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModel;
import com.tortarix.vbu.mpeg.uicomponents.treetable.AbstractTreeTableModel;
import com.tortarix.vbu.mpeg.uicomponents.treetable.TreeTableModel;

import java.awt.EventQueue;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Tree-table model for the loaded template. The root is either the NO_TEMPLATE_MESSAGE string or
 * the current template's tree. It starts cleared and shows nothing until initialise() is called.
 */
public class TemplateTreeTableModel extends AbstractTreeTableModel implements TemplateListener, Disposable,
		IdentifiableTableModel {

	/** Column 0 header */
	public static final String TEMPLATE_COLUMN = "Template";
	/** Column 1 header */
	public static final String STATE_COLUMN = "State";
	/** Column 2 header */
	public static final String EXPECTED_VALUE = "ExpectedValue";
	/** Column 3 header */
	public static final String ACTUAL_VALUE = "ActualValue";

	private static final String[] columnNames = { TEMPLATE_COLUMN, STATE_COLUMN, EXPECTED_VALUE, ACTUAL_VALUE };

	/**
	 * Must stay index-aligned with columnNames. Column 0 is typed TreeTableModel because
	 * getValueAt returns the node itself there.
	 */
	private static final Class[] colTypes = { TreeTableModel.class, String.class, String.class, String.class };

	private final MpegSession session;

	/** remains null until template is first loaded */
	private Template currentTemplate = null;
	private boolean isUpdating = false;
	/**
	 * While true, listener callbacks are ignored and getTemplateApi/getTemplate return null. The
	 * constructor, clear() and dispose() set it; only initialise() resets it.
	 */
	private boolean isClear;
	private boolean isNew;

	private StateChangeListener<Boolean> templateEnabledListener = new StateChangeListener<Boolean>() {
		@Override
		public void stateChanged(final Boolean state) {
			// Enabled-state changes are dropped entirely while cleared, not queued.
			if (isClear) {
				return;
			}
			// Deferred to the event thread because updateTemplateDisplay must run there.
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					isNew = true;
					boolean updating = isUpdating();
					if (state) {
						// Updating is stopped and restarted around the display change so that
						// listener registration and scheduleUpdate are redone under the new
						// enabled state.
						if (updating) {
							stopUpdating();
						}
						updateTemplateDisplay(getTemplate());
						if (updating) {
							startUpdating(); //this will trigger request for a template if not already got one
						}
					}
					else {
						if (updating) {
							stopUpdating();
						}
						//make sure we're no longer listening for template updates
						TemplateApi templateApi = getTemplateApi();
						if (templateApi != null) {
							// The listener is removed even when not updating, so a disabled
							// template never keeps this model registered.
							templateApi.removeTemplateListener(TemplateTreeTableModel.this);
						}
						updateTemplateDisplay(null);
						if (updating) {
							startUpdating();
						}
					}
				}
			});
		}
	};

	private static final String NO_TEMPLATE_MESSAGE = UiString.getString("NoTemplateLoaded");

	public TemplateApi getTemplateApi() {
		if (isClear) {
			return null;
		}
		return session.getAnalysis().getTemplateApi().getApi();
	}

	public Template getTemplate() {
		// Null both when cleared and when templates are disabled, so callers get the no-template
		// display in either case.
		if (isClear || !session.getAnalysis().isTemplateEnabled()) {
			return null;
		}
		TemplateApi templateApi = getTemplateApi();
		if (templateApi != null) {
			return templateApi.getTemplate();
		}
		return null;
	}

	public TemplateTreeTableModel(MpegSession session) {
		super(NO_TEMPLATE_MESSAGE);
		this.session = session;
		isNew = true;
		isClear = true;
		// Registered for the model's whole life and removed only in dispose().
		session.getAnalysis().addTemplateEnabledStateListener(templateEnabledListener);
	}

	@Override
	public void dispose() {
		isClear = true;
		session.getAnalysis().removeTemplateEnabledStateListener(templateEnabledListener);
	}

	public synchronized boolean isUpdating() {
		return this.isUpdating;
	}

	public synchronized void setUpdating(boolean isUpdating) {
		this.isUpdating = isUpdating;
	}

	/**
	 * Returns the flag once and then clears it. Construction, initialise() and every enabled-state
	 * change set it again.
	 */
	public boolean isNewAndReset() {
		boolean isNew = this.isNew;
		this.isNew = false;
		return isNew;
	}

	public void initialise() {
		isClear = false;
		currentTemplate = null;
		isNew = true;
	}

	public void clear() {
		// No event is fired here; views keep showing the old tree until the next update or
		// refresh.
		root = NO_TEMPLATE_MESSAGE;
		isClear = true;
	}

	public void startUpdating() {
		// Repeated calls do nothing. The flag is set even if the API is missing or disabled, so
		// stopUpdating later still runs its removal.
		if (!isUpdating()) {
			setUpdating(true);
			TemplateApi templateApi = getTemplateApi();
			if (templateApi != null && session.getAnalysis().isTemplateEnabled()) {
				templateApi.addTemplateListener(this);
				templateApi.scheduleUpdate();
				// Forgetting the old template forces a full rebuild instead of a diff against a
				// possibly stale tree.
				currentTemplate = null; //may be a new template loaded while we've not been looking
				updateTemplateDisplay(getTemplate());
			}
		}
	}

	public void stopUpdating() {
		if (isUpdating()) {
			setUpdating(false);
			TemplateApi templateApi = getTemplateApi();
			if (templateApi != null) {
				templateApi.removeTemplateListener(this);
			}
		}
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return UiString.getString(columnNames[column]);
	}

	@Override
	public Class getColumnClass(int column) {
		return colTypes[column];
	}

	TemplateTreeNode getNode(Object node) {
		return (node instanceof TemplateTreeNode) ? (TemplateTreeNode) node : null;
	}

	@Override
	public Object getValueAt(Object node, int column) {
		TemplateTreeNode treeNode = getNode(node);

		if (treeNode != null) {
			TemplateTreeNode expectedValueNode = null;
			StringBuffer expectedValueBuilder = null;
			// For rating templates, the expected-value column joins the grandchildren's texts. For
			// example, grandchildren "A" and "B" give "A, B".
			if (isRatingTemplate(treeNode)) {
				/*
				 * we have a rating template and we need to get all of it's
				 * 'children' (actually grandchildren) of the required value
				 * into a single string to display...
				 */
				TemplateTreeNode templateRatingNode = null;

				if (treeNode.hasChildren()) {
					templateRatingNode = treeNode.getChildren().get(0);
				}
				if (templateRatingNode != null && templateRatingNode.hasChildren()) {

					boolean first = true;
					expectedValueBuilder = new StringBuffer();
					expectedValueNode = templateRatingNode.getChildren().get(0);

					for (TemplateTreeNode one : templateRatingNode.getChildren()) {

						if (first == true) {
							first = false;
						}
						else {
							expectedValueBuilder.append(", ");
						}
						expectedValueBuilder.append(one.getText());
					}
				}
			}
			switch (column) {
			case 0:
				return treeNode;
			case 1:
				return treeNode.getAttrib(STATE_COLUMN).toLowerCase();
			case 2:
				if (expectedValueNode != null) {
					if (expectedValueBuilder != null) {
						return expectedValueBuilder.toString();
					}
					else {
						return expectedValueNode.getText();
					}
				}
				else {
					return treeNode.getText();
				}
			default: {
				StringBuffer buffer = new StringBuffer();

				// The prefix appears only for rating templates that have grandchildren.
				if (expectedValueNode != null) {
					buffer.append("Actual Value = ");
				}
				buffer.append(treeNode.getAttrib(ACTUAL_VALUE));
				return buffer.toString();
			}
			}
		}
		else {
			// Non-template roots, such as the message string, show only in column 0.
			switch (column) {
			case 0:
				return node;
			case 1:
				return null;
			default: {
				return null;
			}
			}
		}
	}

	@Override
	public Object getChild(Object parent, int index) {
		TemplateTreeNode template = getNode(parent);
		return (template != null) ? template.getChildren().get(index) : null;
	}

	/**
	 * Rating templates are drawn as a tree. We want to display this
	 * differently so let's have a special case for that.
	 */
	private boolean isRatingTemplate(TemplateTreeNode treeNode) {
		return treeNode != null ? treeNode.getName().contains("RatingTemplate") : false;
	}

	@Override
	public int getChildCount(Object parent) {
		TemplateTreeNode template = getNode(parent);

		if (template != null && template.hasChildren()) {
			/*
			 * if it's a rating template, pretend it's a leaf node so it doesn't
			 * display the leaf node as a child because whilst this will be
			 * included in the drop down it won't have any relevance to the user
			 */
			if (isRatingTemplate(template)) {
				// Reports one child but isLeaf returns true, so the rating subtree is never
				// expanded.
				return 1;
			}

			return template.getChildren().size();
		}
		else {
			return 0;
		}
	}

	@Override
	public boolean isLeaf(Object parent) {
		TemplateTreeNode template = getNode(parent);
		/*
		 * if it's a rating template, pretend it's a leaf node so it doesn't
		 * display the leaf node as a child because whilst this will be included
		 * in the drop down it won't have any relevance to the user
		 */
		return (template == null || !template.hasChildren() || isRatingTemplate(template));
	}

	@Override
	public void updateTemplate(final Template template) {
		// isClear is checked here and again on the event thread, because it may change before the
		// runnable runs.
		if (isClear) {
			return;
		}
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				updateTemplateDisplay(template);
			}
		});
	}

	/** on dispatch thread */
	private void updateTemplateDisplay(Template template) {
		// A null template or cleared state shows the message. A first template is adopted whole.
		// Later templates are diffed against the current one.
		if (isClear || template == null) {
			currentTemplate = null;
			root = NO_TEMPLATE_MESSAGE;
			fireTreeStructureChanged(this, new Object[] { root }, null, null);
		}
		else if (currentTemplate == null) {
			//no previous template: we've not been monitoring before...
			currentTemplate = template;
			root = currentTemplate.getTree();
			fireTreeStructureChanged(this, new Object[] { root }, null, null);
		}
		else {
			//we already have a template, see what's changed!
			TreeCompare compare = currentTemplate.getTree().getTreeMismatches(template.getTree());
			// Any added, removed or moved node rebuilds the whole tree. Text-only differences are
			// patched in place.
			if (compare.hasStructureChanges() || compare.hasAdditions() || compare.hasDeletions()) {
				//something has changed significantly... refresh all!
				Logger.getLogger("global").info("template tree needs rebuilding");
				currentTemplate = template;
				root = currentTemplate.getTree();
				fireTreeStructureChanged(this, new Object[] { root }, null, null);
			}
			else {
				//at this point nodes in the tree are the same, but the values within may have changed
				if (compare.hasMismatches()) {
					//text nodes in same structure...
					List mismatches = compare.getMismatches();
					Logger.getLogger("global").info("template has " + mismatches.size() + " text mismatches");
					// The existing tree is mutated before events fire, so listeners read the new
					// values.
					currentTemplate.getTree().mutateTree(mismatches);
					for (TemplateTreeNode node : (List<TemplateTreeNode>) mismatches) {
						nodeChanged(currentTemplate.getTree(), node);
					}
				}
				else {
					Logger.getLogger("global").warning("template mismatch not found!");
				}
			}
		}
	}

	/**
	 * Invoke this method if you've modified the {@code TreeNode}s upon which
	 * this model depends. The model will notify all of its listeners that the
	 * node has changed.
	 * 
	 * @param rootNode The root node from which the tree passing changedNode
	 *            starts - this will be current root of this class
	 * @param node the {@code TreeNode} that changed
	 */
	public void nodeChanged(TemplateTreeNode rootNode, TemplateTreeNode node) {
		// Does nothing when node is null. A parentless node is reported only if it is the current
		// root.
		if (listenerList != null && node != null) {
			Logger.getLogger("global").info("nodeChanged name:" + node.getName() + " state:" + node.getAttrib("State"));
			TemplateTreeNode parent = node.getParent();
			if (parent != null) {
				int anIndex = parent.getIndex(node);
				// -1 means the parent does not list this node, and no event is fired.
				if (anIndex != -1) {
					int[] cIndexs = new int[1];
					cIndexs[0] = anIndex;
					nodesChanged(rootNode, parent, cIndexs);
				}
			}
			else if (node == getRoot()) {
				nodesChanged(rootNode, node, null);
			}
		}
	}

	/**
	 * Notifies listeners that the given children of a node have changed.
	 * 
	 * @param rootNode The root node from which the tree passed in childIndices
	 *            starts - this will be current root of this class
	 * @param node the parent of the changed children
	 * @param childIndices the indices of the changed children
	 */
	public void nodesChanged(TemplateTreeNode rootNode, TemplateTreeNode node, int[] childIndices) {
		if (node != null) {
			if (childIndices != null) {
				int cCount = childIndices.length;

				if (cCount > 0) {
					Object[] cChildren = new Object[cCount];

					for (int counter = 0; counter < cCount; counter++) {
						cChildren[counter] = node.getChildAt(childIndices[counter]);
					}
					Logger.getLogger("global").info(
							"fireTreeNodesChanged " + node.toString() + " indices:[" + childIndices[0] + "..] children:["
									+ cChildren[0] + "..]");
					fireTreeNodesChanged(this, getPathToRoot(rootNode, node), childIndices, cChildren);
				}
			}
			else if (node.getParent() == null) {
				fireTreeNodesChanged(this, getPathToRoot(rootNode, node), null, null);
			}
		}
	}

	/**
	 * Searches the tree below searchRoot for aNode and returns the path to it,
	 * or an empty list if it isn't found.
	 */
	private static Deque<TemplateTreeNode> getPathToRootAsList(TemplateTreeNode searchRoot, TemplateTreeNode aNode) {
		// Depth-first search using equals, not identity. The path runs root first; for example,
		// root R, child C, grandchild G gives [R, C, G].
		if (aNode.equals(searchRoot)) {
			Deque<TemplateTreeNode> retNodes = new LinkedList<TemplateTreeNode>();
			/*
			 * @TODO Do we really need the root included in the path?
			 */
			retNodes.addFirst(aNode);

			return retNodes;
		}

		for (TemplateTreeNode oneChild : searchRoot.getChildren()) {
			Deque<TemplateTreeNode> oneTestPath = getPathToRootAsList(oneChild, aNode);

			if (!oneTestPath.isEmpty()) {
				oneTestPath.addFirst(searchRoot);
				return oneTestPath;
			}
		}

		return new LinkedList<TemplateTreeNode>();
	}

	/**
	 * @param rootNode The root node from which the tree passed to this method
	 *            starts - this will be current root of this class
	 * @param aNode the node to find
	 * @return the path from rootNode to aNode, or null if aNode isn't found
	 */
	private static Object[] getPathToRoot(TemplateTreeNode rootNode, TemplateTreeNode aNode) {
		Deque<TemplateTreeNode> pathList = getPathToRootAsList(rootNode, aNode);

		if (!pathList.isEmpty()) {
			return pathList.toArray();
		}
		else {
			// Null tells fireTreeNodesChanged there is no path when the node is not under
			// rootNode.
			return null;
		}
	}

	@Override
	public Object getColumnIdentifier(int column) {
		return columnNames[column];
	}

	@Override
	public int getColumnIndex(Object identifier) {
		for (int i = 0; i < columnNames.length; ++i) {
			// Identity comparison: only the constant column strings themselves match, not equal
			// copies.
			if (identifier == columnNames[i]) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object getValueAt(int row, Object columnIdentifier) {
		return null;
	}
}
