/*
 * Shows a navigation tree with the transport stream at the root, its programs below it and each
 * program's PIDs below those, and keeps that tree in step with the session's SI data. While
 * updating is on, the tree listens to the SI, the program list and the transport stream, and each
 * event queues a visitor through VisitorInvoker to rebuild or refresh nodes. Turn updating on with
 * startUpdating and off with stopUpdating; the two are guarded by the shared updating flag so that
 * listeners are added and removed once. resolveMyUri and getPathAndQuery convert between program
 * or program-PID nodes and "/program" or "/programpid" URIs.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.NetworkNameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramMapsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramNamesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsValuesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PIDsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeVisitor;
import com.tortarix.vbu.mpeg.client.ui.framework.ToolbarContent;
import com.tortarix.vbu.mpeg.client.ui.framework.TreeNavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.VisitorInvoker;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ShowContextMenuAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoNextNodeAction;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * A class for all things with a tree of program PIDs
 */
public class ProgramTree extends NavigationTree implements NetworkNameChangedListener, ProgramsChangedListener,
		ProgramMapsChangedListener, ProgramNamesChangedListener, PIDsChangedListener, ProgramsValuesChangedListener, StandardChangeListener {
	
	/**
	 * Built in the constructor with a fixed set of buttons, and returned through
	 * getRightToolbarComponents.
	 */
	private ProgramTreeToolbarContent toolbarContentHandler;
	/**
	 * All visitors are created once in the constructor around the superclass's updater, and each
	 * queued pass reuses them.
	 */
	private NavigationTreeVisitor programTreeBuilder;
	private NavigationTreeVisitor updateProgramNamesVisitor;
	private NavigationTreeVisitor updateProgramStatesVisitor;
	private NavigationTreeVisitor updateProgramFailureCountVisitor;
	private TreeCellRenderer programPidRenderer;
	private TreeCellRenderer programRenderer;
	
	/**
	 * The SI and transport stream are fetched from the session on each call, not cached, so
	 * getMpegSi may return null at any of these points.
	 */
	private final MpegSession mpegSession;
	
	@Override
	protected NavigationCommand resolveMyUri(String path, String query) {
		NavigationCommand resolvedCommand = null;
		// Paths beginning "/program", which includes "/programpid", skip the superclass. Other
		// paths try the superclass first; if it returns null they fall through, match neither
		// branch below and yield null.
		if (!path.startsWith("/program")) {
			resolvedCommand = super.resolveMyUri(path, query);
			if (resolvedCommand != null)
				return resolvedCommand;
		}
		// The old flag is saved so that the finally block stops updating only if this call turned
		// it on. A tree that was already live stays live.
		boolean oldUpdatingState = updating;
		startUpdating();
		try {
			MPEGSI mpegsi = mpegSession.getMpegSi();
			ProgramList list = mpegsi == null ? null : mpegsi.getProgramList();
			if (list != null) {
				if (path.equals("/program")) {
					// Integer.decode accepts decimal, "0x" hex or leading-zero octal, so "0x10"
					// gives program 16. A malformed query throws and is caught below, giving null.
					int programNumber = Integer.decode(query);
					MPEGProgram program = list.getProgram(programNumber);
					// If no node holds the program, the result stays null.
					NavigationTreeNode node = findNode(program);
					if (node != null)
						resolvedCommand = makeNavigationCommand(node);
				} else if (path.equals("/programpid")) {
					// The query has the form written by getPathAndQuery; for example
					// "program=5&pid=256" gives program "5" and pid "256".
					Map<String, String> queryArguments = NavigationManager.getQueryArguments(query);
					String programNumberString = queryArguments.get("program");
					String pidValueString = queryArguments.get("pid");
					MPEGProgram program = list.getProgram(Integer.decode(programNumberString));
					int pidValue = Integer.decode(pidValueString);
					NavigationTreeNode programNode = findNode(program);
					// A program with no node gives zero children, so the loop is skipped and the
					// result is null.
					int childCount = programNode == null ? 0 : programNode.getChildCount();
					// The first child whose ProgramPID has a matching value wins. Children that do
					// not hold a ProgramPID are skipped.
					for(int i=0;i<childCount;++i) {
						NavigationTreeNode pidNode = (NavigationTreeNode) programNode.getChildAt(i);
						Object userObject = pidNode.getUserObject();
						if (userObject instanceof ProgramPID) {
							ProgramPID pid = (ProgramPID) userObject;
							if (pid.getPidValue() == pidValue) {
								resolvedCommand = makeNavigationCommand(pidNode);
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any parse or lookup failure is logged and becomes a null result, which the caller
			// treats as unresolved rather than as an error.
			Logger.getLogger("global").log(Level.WARNING, "Error while attempting to parseURI "
					+ "(path = '" +path+ "', query = '"+query+"')", e);
			resolvedCommand = null;
		} finally {
			if (!oldUpdatingState)
				stopUpdating();
		}
		return resolvedCommand;
	}
	
	@Override
	protected PathAndQuery getPathAndQuery(TreeNavigationCommand command) {
		// This is the inverse of resolveMyUri. Program 5 gives "/program" with query "5"; its PID
		// 256 gives "/programpid" with "program=5&pid=256". Numbers are written in decimal.
		Object apiObject = command.getApiContextObject();
		if (apiObject instanceof MPEGProgram)
			return new PathAndQuery("/program", Integer.toString(((MPEGProgram) apiObject).getProgramNumber()));
		if (apiObject instanceof ProgramPID) {
			StringBuilder query = new StringBuilder("program=");
			query.append(Integer.toString(((ProgramPID) apiObject).getSourceProgram().getProgramNumber()));
			query.append("&pid=");
			query.append(Integer.toString(((ProgramPID) apiObject).getPidValue()));
			return new PathAndQuery("/programpid", query.toString());
		}
		return super.getPathAndQuery(command);
	}
	
	public ProgramTree(MpegSession mpegSession) {
		// The factory supplies the root node, a TransportStreamNode holding the session's
		// analysis, which the builder later reads.
		super(mpegSession.getNavigationManager(), "ProgramTree", UiString
				.getString("Programs"), new ProgramTreeFactory(mpegSession));
		// This runs before the mpegSession field is set, so the toolbar gets the session from the
		// constructor argument.
		toolbarContentHandler = new ProgramTreeToolbarContent(mpegSession);
		
		this.mpegSession = mpegSession;
		programPidRenderer = new ProgramPIDTreeCellRenderer(mpegSession);
		programRenderer = new ProgramTreeCellRenderer(mpegSession);
		// The visitors share the updater set up by the superclass constructor, so they must be
		// created after super returns.
		programTreeBuilder = new ProgramTreeBuilder(updater, mpegSession);
		updateProgramNamesVisitor = new UpdateProgramNamesVisitor(updater);
		updateProgramStatesVisitor = new UpdateProgramStatesVisitor(updater);
		updateProgramFailureCountVisitor = new UpdateProgramFailureCountVisitor(updater);
	}

	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.si.NetworkNameChangedListener#networkNameChanged(java.lang.String)
	 */
	public void networkNameChanged(@SuppressWarnings("unused") String name) {
		// The name argument is not used; the root node is marked changed on the Swing event
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				updateNetworkName();
			}
		});
	}

	public void standardChanged(Standard newStandard) {
		// A standard change reuses the network-name path, which refreshes the root's display.
		networkNameChanged("");
	}
	
	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.transport.PIDsChangedListener#pidsChanged()
	 */
	public void pidsChanged() {
		// Changes to PIDs refresh the states and failure counts of the existing nodes; the tree is
		// not rebuilt.
		VisitorInvoker.invokeLater(getRoot(), updateProgramStatesVisitor, 2);
		VisitorInvoker.invokeLater(getRoot(), updateProgramFailureCountVisitor, 1);
	}

	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.si.ProgramMapsChangedListener#programMapsChanged()
	 */
	public void programMapsChanged() {
		// Program map changes rerun the full builder, as programsChanged does.
		VisitorInvoker.invokeLater(getRoot(), programTreeBuilder, 2);
	}

	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.si.ProgramNamesChangedListener#programNamesChanged()
	 */
	public void programNamesChanged() {
		// The names are refreshed first. A separate task expands row 0 when the root has any
		// leaves, so the programs show once names arrive.
		VisitorInvoker.invokeLater(getRoot(), updateProgramNamesVisitor, 2);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (getRoot().getLeafCount() > 0) {
					treeComponent.expandRow(0);
				}
			}
		});
	}

	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.si.ProgramsChangedListener#programsChanged()
	 */
	public void programsChanged() {
		VisitorInvoker.invokeLater(getRoot(), programTreeBuilder, 2);
	}
	
	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.si.ProgramsValuesChangedListener#programsValuesChanged()
	 */
	public void programsValuesChanged() {
		// Value changes refresh the states and failure counts only, like pidsChanged.
		VisitorInvoker.invokeLater(getRoot(), updateProgramStatesVisitor, 1);
		VisitorInvoker.invokeLater(getRoot(), updateProgramFailureCountVisitor, 1);
	}

	/**
	 * Start updating
	 */
	@Override
	public void startUpdating() {
		// The flag check prevents a second call from registering each listener twice.
		if (updating == false) {
			super.startUpdating();
			
			MPEGSI si = mpegSession.getMpegSi();
			// With no SI, the superclass is started but no listeners are added; stopUpdating
			// mirrors this case.
			if(si==null) return;

			si.addNetworkNameChangedListener(this);
			
			ProgramList programList = si.getProgramList();
			// Asserts run only with -ea. Without them, a null program list fails on the next line.
			assert (programList != null) && !programList.isDisposed();
			programList.addProgramsChangedListener(this);
			programList.addProgramMapsChangedListener(this);
			programList.addProgramNamesChangedListener(this);
			programList.addProgramsValuesChangedListener(this);
			
			TransportStream transportStream = mpegSession.getTransportStream();
			assert null != transportStream;
			transportStream.addPIDsChangedListener(this);
			
			// The first build is queued after the listeners are attached, so no change is lost
			// between them.
			programsChanged(); // build the tree
		}
	}

	/**
	 * Stop updating
	 */
	@Override
	public void stopUpdating() {
		// This removes exactly the listeners that startUpdating added. The superclass is stopped
		// last, after they are detached. With no SI present, only the superclass is stopped.
		if (updating == true) {
			
			MPEGSI si = mpegSession.getMpegSi();
			if(si==null) {
				super.stopUpdating();
				return;
			}

			si.removeNetworkNameChangedListener(this);
			
			ProgramList programList = si.getProgramList();
			assert (programList != null) && !programList.isDisposed();
			programList.removeProgramsChangedListener(this);
			programList.removeProgramMapsChangedListener(this);
			programList.removeProgramNamesChangedListener(this);
			programList.removeProgramsValuesChangedListener(this);
			
			TransportStream stream = mpegSession.getTransportStream();
			assert stream != null;
			stream.removePIDsChangedListener(this);
			
			super.stopUpdating();
		}
	}

	/**
	 * Get the program tree's renderer.
	 * 
	 * @param value
	 *            The value about to be rendered.
	 * @return The tree cell renderer to be used.
	 */
	@Override
	protected TreeCellRenderer getRenderer(Object value) {
		TreeCellRenderer renderer;
		
		// The root TransportStreamNode and any other node type use the superclass renderer.
		if (value instanceof ProgramPIDNode) {
			renderer = programPidRenderer;
		} else if (value instanceof ProgramNode) {
			renderer = programRenderer;
		} else {
			renderer = super.getRenderer(value);
		}
		
		return renderer;

	}

	private void updateNetworkName() {
		// The root's label is redrawn by marking it changed; no children are rebuilt.
		updater.nodeChanged(getRoot());
	}

	@Override
	public NavigationTreeNode getNextNodeWithStatus(NavigationTreeNode node, int numNoWhichFailed) {
		// The walk starts after the given node and goes forward with getNextNode until it finds a
		// StatusTreeNode whose top four status bits match. For example, target 0x1000 matches
		// status 0x1234 but not 0x2000. It returns null when it runs past the last node.
		boolean foundIt = false;
		do {
			node = (NavigationTreeNode) node.getNextNode();
			// compare only the failure bits of the status
			if ((node instanceof StatusTreeNode)
					&& (((StatusTreeNode) node).getStatus() & 0xf000) == (numNoWhichFailed & 0xf000)) {
				foundIt = true;
			}
		} while ((node != null) && (!foundIt));
		return node;
	}
	
	@Override
	protected List<? extends Component> getRightToolbarComponents() {
		return toolbarContentHandler.getToolbarComponents();
	}
	
	private class ProgramTreeToolbarContent implements ToolbarContent {

		/**
		 * Filled once in the constructor; callers get this same list.
		 */
		List<Component> buttons = new ArrayList<Component>();

		public List<? extends Component> getToolbarComponents() {
			return buttons;
		}

		public void update() {
		}

		public ProgramTreeToolbarContent(MpegSession mpegSession) {
			{
				// This button shows its text left of the icon and opens this tree's context menu.
				// Its font tracks the standard font at 0.9 scale.
				JButton b = new JButton();
				b.setHorizontalTextPosition(AbstractButton.LEFT);
				Action a = new ShowContextMenuAction(
						UiString.getString("Actions"),
						Images.ImagesEnum.DownArrow.getIcon(), ProgramTree.this);
				b.setAction(a);
				b.setToolTipText(UiString.getString("tt_ItemActions"));
				new FontUpdater("_STANDARD_FONT", b, 0.9f, Font.PLAIN);
				buttons.add(b);
			}

			// A 4-pixel strut and a separator divide the two buttons.
			buttons.add(Box.createHorizontalStrut(4));
			buttons.add(new JToolBar.Separator());

			{
				JButton b = new JButton(new GotoNextNodeAction(mpegSession));
				// The text is cleared after the action sets it, so only the icon shows.
				b.setText("");
				buttons.add(b);
			}

		}

		public Action[] getNavigationLinks() {
			// No navigation links are offered; callers get null, not an empty array.
			return null;
		}
	}
	
	/**
	 * Passed to the superclass constructor, so it cannot use instance state of ProgramTree.
	 */
	protected static class ProgramTreeFactory extends NavigationTree.ContentFactory {

		protected final MpegSession mpegSession;
		
		public ProgramTreeFactory(MpegSession mpegSession) {
			this.mpegSession = mpegSession;
		}
		
		public JTree constructTree(TreeModel treeModel) {
			return super.constructTree(treeModel);
		}

		public NavigationTreeNode constructRootNode(NavigationTreeUpdater treeUpdater) {
			// The analysis set as the user object is what ProgramTreeBuilder.visit reads to list
			// the programs.
			NavigationTreeNode rootNode = new TransportStreamNode(mpegSession);
			rootNode.setUserObject(mpegSession.getAnalysis());
			return rootNode;
		}

	}
}
