/*
 * Tests tree for the input card. Its root node carries the session's current physical interface,
 * and the test hierarchy is built from that interface's input card test group. While updating, it
 * listens for interface changes and, when the interface object differs, restarts updating so the
 * tree is rebuilt. It also resolves /testgraph URIs to a graph view of the node with a given event
 * id, and its factory hides the root and supplies the interface-specific builder and root node.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.physical.InterfaceChangedListener;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeVisitor;
import com.tortarix.vbu.mpeg.client.ui.graphs.TekGraphNavigationCommand;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree.TestsTree;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

/**
 * A simple tree view class for interface tests.
 *
 */
public class InterfaceTree extends TestsTree implements InterfaceChangedListener
{
    public static final String NAME="RFTree";

    /**
     * Constructs a new InterfaceTree.
     * @param _mpegSession
     */
    public InterfaceTree(final MpegSession _mpegSession)
    {
        super(_mpegSession,NAME,UiString.getString("RFTreeTab"),
                new InterfaceTreeFactory(_mpegSession));
    }

    public void startUpdating()
    {
        if (!updating)
        {
            // The listener is added before the root is set, so an interface change in between
            // still reaches interfaceChanged.
            mpegSession.getPhysical().addInterfaceChangedListener(this);
            // Start the tree with the correct interface.
            PhysicalInterface pi = mpegSession.getPhysical().getCurrentInterface().getValue();
            // The root must carry the current interface before super.startUpdating builds children
            // from its test group; a null value is accepted and yields no tests.
            getRoot().setUserObject(pi);

            super.startUpdating();
        }
    }


    public void stopUpdating()
    {
        if (updating)
        {
            // Reverse of startUpdating: stop the base updating first, then drop the listener.
            super.stopUpdating();
            mpegSession.getPhysical().removeInterfaceChangedListener(this);
        }
    }

    protected TestGroup getRootTestGroup()
    {
        NavigationTreeNode root = getRoot();
        // Any other root type has no test group.
        if (root instanceof InterfaceSummaryNode)
        {
            return  ((InterfaceSummaryNode)root).getTestGroup();
        }
        else
            return null;
    }

    protected NavigationCommand resolveMyUri(String uriPath, String id)
    {
        NavigationCommand command=super.resolveMyUri(uriPath,id);
        if (command!=null)
            return command;


        // Updating is switched on temporarily so the tree is populated for the lookup, and is then
        // restored to its prior state.
        if (uriPath.equals("/testgraph"))
        {
            boolean autoUpdate = updating;
            this.startUpdating();

            // Integer.decode accepts decimal, 0x hex or leading-zero octal, so "0x1A" and "26"
            // find the same node; a malformed id throws NumberFormatException.
            Integer i = Integer.decode(id);
            NavigationTreeNode item = findEventId(getRoot(), i);
            if (item!=null)
            {
                command = new TekGraphNavigationCommand(this, item, UiString.getString("RFGraphCard"),"");
            }

            if (!autoUpdate)
                this.stopUpdating();
        }
        return command;
    }


    static protected class InterfaceTreeFactory extends TestsTreeFactory
    {
        /**
         * @param session
         */
        public InterfaceTreeFactory(MpegSession session)
        {
            super(session);
        }

        @Override
        public JTree constructTree(TreeModel model)
        {
            JTree tree = super.constructTree(model);
            // The summary root is hidden, so its children appear as top-level rows.
            tree.setRootVisible(false);
            return tree;
        }

        @Override
        public NavigationTreeVisitor constructTestTreeBuilder(MpegSession session, NavigationTreeUpdater navigationTreeUpdater)
        {
            return new InterfaceTreeBuilder(session,navigationTreeUpdater);
        }

        @Override
        public NavigationTreeNode constructRootNode(NavigationTreeUpdater navigationTreeUpdater)
        {
            PhysicalInterface value = mpegSession.getPhysical().getCurrentInterface().getValue();
            return new InterfaceSummaryNode(value);
        }
    }



    public void interfaceChanged(final PhysicalInterface newIf)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Only a different interface object, compared by identity, triggers a change; when
                // not updating, just the root's user object is replaced.
                if (getRoot()!=null&&getRoot().getUserObject()!=newIf)
                {
                    boolean autoUpdate=updating;
                    // Stopping and restarting removes and re-adds the interface listener and
                    // rebuilds the tree; startUpdating then sets the root from the session's
                    // current interface again.
                    if (autoUpdate)
                        stopUpdating();
                    getRoot().setUserObject(newIf);
                    if (autoUpdate)
                        startUpdating();
                }
            }
        });
    }
}
