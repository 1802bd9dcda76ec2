/*
 * Shows the PIDs of the session's transport stream as a navigation tree and keeps that tree
 * current. Changes to the PIDs, stream status, network name, programs, program maps and PID groups
 * arrive as listener callbacks. Each callback posts a reusable Runnable or a visitor to the Swing
 * event thread, and that work refreshes nodes through the shared updater. startUpdating and
 * stopUpdating register and unregister all of these listeners together, guarded by the inherited
 * updating flag. The tree also turns PID and PID-test nodes into "/pid" and "/pidtest" navigation
 * URIs and resolves them back to nodes.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.NetworkNameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramMapsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.PIDsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.StreamStatusChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNodeRenderer;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeVisitor;
import com.tortarix.vbu.mpeg.client.ui.framework.StartUpdatingVisitor;
import com.tortarix.vbu.mpeg.client.ui.framework.StopUpdatingVisitor;
import com.tortarix.vbu.mpeg.client.ui.framework.ToolbarContent;
import com.tortarix.vbu.mpeg.client.ui.framework.TreeNavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.VisitorInvoker;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ShowContextMenuAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoNextNodeAction;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * A tree showing all PIDs in the loaded transport stream.
 */
public class PidTree extends NavigationTree
    implements NetworkNameChangedListener, PIDsChangedListener,
    StreamStatusChangedListener, UserPidGroupSet.PidGroupsListener,
    ProgramsChangedListener, ProgramMapsChangedListener{

    /**
     * Builds the parts of a PID tree for one session: a root holding the groups, a tree that hides
     * that root, the visitor that rebuilds the groups, and a renderer that adds HTML tooltips.
     */
    public static class PidTreeFactory extends ContentFactory {
        protected final MpegSession session;

        public PidTreeFactory(MpegSession session) {
            this.session = session;
        }

        @Override
        public JTree constructTree(TreeModel treeModel) {
            JTree tree = super.constructTree(treeModel);
            // The root is a PidTreeRootNode whose own text is just "pids", so hiding it makes its
            // group children the top-level rows.
            tree.setRootVisible(false);
            return tree;
        }

        @Override
        public NavigationTreeNode constructRootNode(NavigationTreeUpdater pidUpdater) {
            return new PidTreeRootNode(session, pidUpdater);
        }

        /**
         * The visitor returned here is kept by PidTree as updateAllPidsVisitor and is used for
         * every full rebuild and for each PID-group refresh.
         */
        protected NavigationTreeVisitor constructTreeBuilder(NavigationTreeUpdater updater) {
            return new UpdatePidTreeVisitor(updater, session);
        }

        @Override
        protected DefaultTreeCellRenderer constructDefaultCellRenderer() {
            // Renderer for nodes that PidTree.getRenderer does not route to the PID renderer.
            return
                new NavigationTreeNodeRenderer() {
                    @Override public Component getTreeCellRendererComponent(
                        JTree tree, Object value, boolean selected, boolean expanded,
                        boolean leaf, int row, boolean hasFocus) {

                        super.getTreeCellRendererComponent( tree, value, selected, expanded, leaf, row, hasFocus );

                        // If it does not have a tippy.
                        if ( getToolTipText() == null ) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("<html><p style=\"");
                            sb.append(UIConstants.getCssFontStyle("_STREAM_CONTENT", false));
                            sb.append("\">");
                            sb.append(getText());
                            sb.append("</p></html>");

                            // Set it to the text.
                            setToolTipText( sb.toString() );
                        }

                        return this;
                    }

                };
        }
    }

    /**
     * Public entry point, which also installs the PID-type renderer used for every PidNode.
     */
    public PidTree( MpegSession session ) {
        this( session, new PidTreeFactory(session) );
        
        pidRenderer=new PidTreeCellRenderer(session);

    }

    /**
     * Sets up state only and registers no listeners; nothing updates until startUpdating is
     * called.
     */
    protected PidTree( MpegSession session, PidTreeFactory factory ) {
		super( session.getNavigationManager(),
               "PIDTree", UiString.getString("PIDs"), factory );
        this.session = session;
        toolbarContentHandler = new PidTreeToolbarContent(session);

        streamStatusUpdater = new StreamStatusUpdater();
        networkNameUpdater = new NetworkNameUpdater();
        pidsUpdater = new PidsUpdater();
        
        startUpdatingVisitor =
            new StartUpdatingVisitor();

        stopUpdatingVisitor =
            new StopUpdatingVisitor();
        
        // Needs the updater field that the superclass constructor has already set, so this line
        // must stay after the super call.
        updateAllPidsVisitor = factory.constructTreeBuilder( updater );
	}
    
    @Override
    public void networkNameChanged(String networkName) {
        // Listener callbacks can arrive off the event thread, so every callback only posts its
        // update with invokeLater and leaves the tree to be touched on the event thread.
        SwingUtilities.invokeLater(networkNameUpdater);
    }
    
    @Override
    public void pidsChanged() {
        SwingUtilities.invokeLater(pidsUpdater);
    }

    /**
     * The groups sort PIDs by their types, which the programs give, and these often come after
     * the PIDs themselves: a new program (its PMT PID) or program map rebuilds them too.
     */
    @Override
    public void programsChanged() {
        SwingUtilities.invokeLater(pidsUpdater);
    }

    @Override
    public void programMapsChanged() {
        SwingUtilities.invokeLater(pidsUpdater);
    }
    
    /**
     * Resolves a navigation URI to a command for a PID or PID-test node, or returns null when
     * nothing matches.
     */
    @Override
    protected NavigationCommand resolveMyUri(String uriPath,
                                             String query) {
        
        // If it is a tree node uri.
        NavigationCommand tnc = null;
        // A path that is not a PID path goes to the superclass first. A PID path skips that step
        // and is resolved here.
        if(!uriPath.startsWith("/pid")) {
            // Get the superclass to process the uri.
            tnc=super.resolveMyUri(uriPath, query);

            // If this resolved then return it.
            if(tnc!=null) {
                return tnc;
            }
        }

        // The tree must be populated before findNode can succeed, so updating is switched on for
        // the lookup and switched back off in finally only if it was off before.
        boolean updateWasRunning = updating;
        startUpdating();

        try {

            // Get the transport stream.
            TransportStream transportStream = session.getTransportStream();
            if ( transportStream != null ) {
                if ( uriPath.equals("/pid") ) {
                    // Integer.decode accepts decimal or "0x"-prefixed hex, so the queries "256"
                    // and "0x100" both name PID 256.
                    PID pid = transportStream.getPID( Integer.decode(query) );

                    // Did we get it?
                    NavigationTreeNode node = findNode(pid);

                    // If we did then ...
                    if ( node != null ) {
                        // ... say we did.
                        tnc = makeNavigationCommand(node);
                    }
                } else if( uriPath.equals("/pidtest") ) {
                    // The query has the form built by getPathAndQuery, for example
                    // "pid=256&eventid=3".
                    Map<String,String> queryArgs=NavigationManager.getQueryArguments(query);
                    String pidStr=queryArgs.get("pid");
                    String testIdStr=queryArgs.get("eventid");
                        
                    PID pid = transportStream.getPID( Integer.decode(pidStr) );
                    
                    Test theTest=null;
                    
                    int testId=Integer.decode(testIdStr);
                    
                    // Finds the test by matching ids in a linear scan, and stops at the first test
                    // with that id.
                    for(Test test : pid.getTests()) {
                        if(test.getId()==testId) {
                            theTest=test;
                            break;
                        }
                    }
                    
                    // When no test matches, node stays null and the method returns null without
                    // calling findNode.
                    NavigationTreeNode node = theTest != null ? findNode(theTest) : null;

                    if ( node != null ) {
                        tnc = makeNavigationCommand(node);
                    }
                }
            }

        } catch ( Exception e ) {
            Logger.getLogger("global").log( Level.WARNING, "Invalid URI parameter (path = '" + uriPath +
                                            "', query = '" + query +"'", e );
            // We're outta here.
            return null;
        
        } finally {
            // If we were not running before then ..
            if ( !updateWasRunning ) {
                // ... stop running again.
                stopUpdating();
            }
        }
        
        // Now we are outta there!
        return tnc;
    }

    /**
     * Inverse of resolveMyUri. A PID of id 256 becomes path "/pid" with query "256". A PIDTest on
     * PID 256 with id 3 becomes "/pidtest" with "pid=256&eventid=3". Any other context object goes
     * to the superclass.
     */
    @Override
    protected PathAndQuery getPathAndQuery(TreeNavigationCommand tnc) {
        Object contextObject = tnc.getApiContextObject();

        if ( contextObject instanceof PID ) {
            return new PathAndQuery( "/pid", Integer.toString(((PID)contextObject).getId()) );
        }
        
        if ( contextObject instanceof PIDTest ) {
            StringBuilder sb=new StringBuilder();
            sb.append("pid=");
            sb.append(Integer.toString(((PIDTest)contextObject).getPid()));

            sb.append("&");
            sb.append("eventid=");
            sb.append(Integer.toString(((PIDTest)contextObject).getId()));
            
            return new PathAndQuery( "/pidtest", sb.toString() );
        }
        
        return super.getPathAndQuery(tnc);
    }

    /**
     * Visits the root with flag 2, the same flag used when stopping and for the PID-group
     * refreshes.
     */
    private void startTreeListeners() {

        getRoot().accept(startUpdatingVisitor, 2);
    }

    /**
     * Returns the node that carries the stream status and network name. It is either the root
     * itself, or the first child of a PidTreeRootNode, where the root-node constructor always
     * places it.
     */
    private AllPidsNode getAllPidsNode() {
        // In batch mode we have no pid node.
        if ( getRoot() instanceof AllPidsNode ) {
            return (AllPidsNode)getRoot();
        }

        // If we are interactive then must be the 1st child!
        if ( getRoot() instanceof PidTreeRootNode ) {
            // Assumes child 0 is an AllPidsNode, which PidTreeRootNode's constructor guarantees.
            return (AllPidsNode)getRoot().getChildAt(0);
        }

        // Something is wrong!
        return null;
    }

    /**
     * Returns the PID-groups node only when it is present as the last child, where PidTreeRootNode
     * adds it. Otherwise it returns null, for example when the PidGroups feature is off.
     */
    private UserPidGroupSetPidsNode getPidGroupsNode() {
        // The PID groups node must be the last child!
        if ( getRoot() instanceof PidTreeRootNode ) {
            TreeNode pidNode = getRoot().getChildAt(getRoot().getChildCount()-1);

            return (pidNode instanceof UserPidGroupSetPidsNode) ? (UserPidGroupSetPidsNode)pidNode : null;
        }
        // Something is wrong!
        return null;
    }

    /**
     * This starts the updating process.
     */
    @Override
    public void startUpdating() {
        // A second call while already updating does nothing, so listeners are never registered
        // twice.
        if ( !updating ) {
            // Require the superclass to do it's start stuff.
            super.startUpdating();

            AllPidsNode allPidsNode = getAllPidsNode();
            if ( allPidsNode  != null) {
                // Runs before the listeners are added and before the first rebuild.
                allPidsNode.checkObsoletePidsNode( updater );
            }

            // Like stopUpdating, this accepts either the SI or the transport stream being absent.
            MPEGSI si = session.getMpegSi();
            if(si!=null) {
                si.addNetworkNameChangedListener( this );
                si.getProgramList().addProgramsChangedListener( this );
                si.getProgramList().addProgramMapsChangedListener( this );
            }
            TransportStream ts=session.getTransportStream();
            if(ts!=null) {
                ts.addPIDsChangedListener( this );
                ts.addStreamStatusChangedListener( this );

                // PID-group listening depends on the PidGroups feature being allowed for this
                // session, and stopUpdating checks the same feature before removing the listener.
                if(session.allowFeature(ApiFeature.PidGroups)) {
                    UserPidGroupSet pidGroups = ts.getPidGroups();
                    if (pidGroups != null) {
                        pidGroups.addListener(this);
                    }
                }
            }

            // Do the preliminaries.
            updateStreamStatus();
            updateNetworkName();
            // Besides rebuilding, updatePids starts the per-node listeners when the updating flag
            // is already set.
            updatePids();
        }
    }
    
    /**
     * Unlike startTreeListeners, this checks for a null root, so it is safe to call in batch mode.
     */
    private void stopTreeListeners() {
        NavigationTreeNode root=this.getRoot();
        if(root!=null) {
            root.accept(stopUpdatingVisitor, 2);
        }
    }

    @Override
    public void stopUpdating() {
        // Undoes startUpdating in reverse order: first the outside listeners, then the per-node
        // listeners, and the superclass last. After the first step no callback can queue further
        // rebuild work.
        if ( updating ) {
            MPEGSI si = session.getMpegSi();
            if(si!=null) {
                si.removeNetworkNameChangedListener(this);
                si.getProgramList().removeProgramsChangedListener(this);
                si.getProgramList().removeProgramMapsChangedListener(this);
            }
            
            // Require this thing to stop updating.
            TransportStream ts=session.getTransportStream();
            if(ts!=null) {
                ts.removePIDsChangedListener( this );
                ts.removeStreamStatusChangedListener( this );
                if(session.allowFeature(ApiFeature.PidGroups)) {
                    UserPidGroupSet pidGroups = ts.getPidGroups();
                    if (pidGroups != null) {
                        pidGroups.removeListener( this );
                    }
                }
            }

            stopTreeListeners();
            
            super.stopUpdating();
        }
    }

    @Override
    public void streamStatusChanged(int status) {
        SwingUtilities.invokeLater(streamStatusUpdater);
    }

    /**
     * Rebuilds the whole tree with the builder visitor (flag 1). It runs on the event thread
     * through PidsUpdater, and also directly from startUpdating.
     */
    public void updatePids() {
        // In batch mode we have no tree.
        NavigationTreeNode root=getRoot();
        // Per-node listeners are stopped during the rebuild and restarted afterwards, so nodes
        // added or replaced by the rebuild also get listeners.
        if(root!=null) {
        	// If we are being updated then ...
        	if(updating) {
        		// ... stop the listeners from wasting time.
        		stopTreeListeners();
        	}

        	// Update the container tree of all PIDs.
        	root.accept(updateAllPidsVisitor, 1);

            // If we are being updated then ...
            if(updating) {
                // ... set up recursive listeners.
                startTreeListeners();
            }
        }
    }
    
    /**
     * The network name appears in the AllPidsNode's text, so marking that node changed makes the
     * tree repaint it.
     */
    private void updateNetworkName() {
        updater.nodeChanged( getAllPidsNode() );
    }

    /**
     * Copies the transport stream status onto the AllPidsNode, which shows it as that node's
     * status.
     */
    private void updateStreamStatus() {
        // Get the transport stream.
        TransportStream transportStream = session.getTransportStream();

        if ( transportStream != null ) {
            // Snapshot current state.
            int status = transportStream.getStreamStatus();

            // Update the root.
            AllPidsNode allPidsNode = getAllPidsNode();
            if ( allPidsNode != null ) {
                ((StatusTreeNode)allPidsNode).setStatus( status, updater );
            }

        }
    }
    
    /**
     * PidNode rows get the PID-type renderer; every other row gets the factory's renderer.
     */
    @Override
    protected TreeCellRenderer getRenderer(Object node) {
        if(node instanceof PidNode) {
            return(pidRenderer);
        } else {
            return super.getRenderer(node);
        }
    }
    
    /**
     * Walks forward from node, excluding node itself, to the next StatusTreeNode with a matching
     * status, or returns null at the end of the tree. Bit 0 is masked off both values before
     * comparing, so statuses 2 and 3 match each other, but 2 and 4 do not.
     */
    @Override
    public NavigationTreeNode getNextNodeWithStatus(NavigationTreeNode node,
                                                    int status) {
        NavigationTreeNode returnNode=node;
        
        while((returnNode=(NavigationTreeNode)returnNode.getNextNode())!=null) {
            if(returnNode instanceof StatusTreeNode) {
                StatusTreeNode statusNode=(StatusTreeNode)returnNode;
                if((status&~1)==(statusNode.getStatus()&~1)) {
                    break;
                }
            }
        }
        
        return returnNode;
        
    }
    
    @Override
    protected List<? extends Component> getRightToolbarComponents() {
        return(toolbarContentHandler.getToolbarComponents());
    }

    /**
     * Only the PID-groups subtree is refreshed, with flag 2, and the refresh is posted to the
     * event thread. If the groups node is absent, the event is ignored.
     */
    @Override
    public void pidGroupsChanged(Map<Integer,UserPidGroup> newGroups) {
        UserPidGroupSetPidsNode node = this.getPidGroupsNode();
        if(node!=null) {
            VisitorInvoker.invokeLater(node, updateAllPidsVisitor, 2);
        }
    }

    @Override
    public void pidGroupsDataChanged(Map<Integer, UserPidGroup.Data> newGroups) {
        UserPidGroupSetPidsNode node = this.getPidGroupsNode();
        if(node!=null) {
            VisitorInvoker.invokeLater(node, updateAllPidsVisitor, 2);
        }
    }

    /**
     * The session supplies the transport stream and SI that the updaters read, and the feature
     * checks.
     */
    protected final MpegSession session;

    /**
     * Set only by the public constructor.
     */
    private TreeCellRenderer pidRenderer;
    
    private PidTreeToolbarContent toolbarContentHandler;

    private NetworkNameUpdater networkNameUpdater;
    private PidsUpdater pidsUpdater;

    /**
     * One instance of each updater Runnable is reused for every posted event.
     */
    private class PidsUpdater implements Runnable {
        @Override
        public void run() {
            updatePids();
        }
    }
    
    private class NetworkNameUpdater implements Runnable {
        @Override
        public void run() {
            updateNetworkName();
        }
    }

    private StreamStatusUpdater streamStatusUpdater;

    private class StreamStatusUpdater implements Runnable {
        @Override public void run() {
            updateStreamStatus();
        }
    }

    /**
     * Applied to the root with flag 2 to start or stop the listeners held by nodes.
     */
    private NavigationTreeVisitor startUpdatingVisitor;
    private NavigationTreeVisitor stopUpdatingVisitor;

    /**
     * Comes from the factory and rebuilds the tree from the current stream data.
     */
    private NavigationTreeVisitor updateAllPidsVisitor;

    /**
     * Supplies the tree's right-hand toolbar: an actions menu button, a separator, a next-node
     * button, and spacing.
     */
    private class PidTreeToolbarContent implements ToolbarContent {

        /**
         * Built once in the constructor and returned as the same list on every call.
         */
        List<Component> buttons=new ArrayList<Component>();

        public PidTreeToolbarContent(MpegSession session) {
            JButton menuButton=new JButton();
            menuButton.setHorizontalTextPosition(SwingConstants.LEFT);
            Action menuButtonAction=new ShowContextMenuAction(UiString.getString("Actions"),
                                                              Images.ImagesEnum.DownArrow.getIcon(),
                                                              PidTree.this);
            menuButton.setAction(menuButtonAction);

            // Scales the standard font to 0.9 for the menu button.
            new FontUpdater("_STANDARD_FONT", menuButton, 0.9f, Font.PLAIN);

            menuButton.setToolTipText(UiString.getString("tt_ItemActions"));

            // Add it to the toolbar components.
            buttons.add(menuButton);

            buttons.add(new JToolBar.Separator());
            buttons.add(Box.createHorizontalStrut(4));

            // The action's text is cleared after construction so that only the button's other
            // content remains.
            JButton nextButton=new JButton(new GotoNextNodeAction(session));

            nextButton.setText("");

            buttons.add(nextButton);

            buttons.add(Box.createHorizontalStrut(4));
        }

        /**
         * The tree offers no navigation links.
         */
        @Override
        public Action[] getNavigationLinks() {
            return(null);
        }

        @Override
        public List<? extends Component> getToolbarComponents() {
            return(buttons);
        }

        /**
         * The buttons never change, so there is nothing to refresh.
         */
        @Override
        public void update() {
        }

    }
}
