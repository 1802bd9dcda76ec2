/*
 * Serves as the hidden root of the interactive PID tree. It holds the all-PIDs group as its first
 * child and, while the PidGroups feature is allowed, a PID-groups node as its last child. It
 * listens for changes in the feature's availability, adds or removes the groups node on the event
 * thread, and reports the change through the tree updater. Disposing the node unregisters the
 * listener and clears the updater, and the pending refresh checks for that before it runs.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;

import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

public class PidTreeRootNode extends NavigationTreeNode implements Availability.AvailabilityListener{
    /**
     * The child order set here is what PidTree relies on: AllPidsNode at index 0 and the groups
     * node last.
     */
    public PidTreeRootNode(MpegSession session, NavigationTreeUpdater updater) {
        super(null);
        
        this.session=session;
        this.updater=updater;

        // Stick in all PIDs.
        add(new AllPidsNode(session, updater) );

        // The groups node is only added when the feature is allowed at construction;
        // availabilityChanged adds or removes it later.
        if (session.allowFeature(ApiFeature.PidGroups))
            add(new UserPidGroupSetPidsNode(session));

        // Add the availability change listener.
        session.addAvailabilityChangeListener(ApiFeature.PidGroups, this);
    }

    /**
     * Must run on the event thread, the same thread as the posted availability updates.
     */
    @Override
    protected void disposeImpl() {
        assert( SwingUtilities.isEventDispatchThread() );

        super.disposeImpl();

        session.removeAvailabilityChangeListener(this);

        // A null updater marks the node as disposed, so the update posted by availabilityChanged
        // does nothing once it runs.
        updater=null;
    }

    @Override
    public String getText() {
        return "pids";
    }

    /**
     * Ignores changes that do not involve PidGroups. For PidGroups, it re-reads the feature
     * permission when the posted task runs instead of trusting the event.
     */
    @Override
    public void availabilityChanged(Availability avail, Set<? extends AvailableFeature> features) {
        if(features.contains(ApiFeature.PidGroups)) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {

                    if (updater == null) {
                        // We're disposing of it.
                        return;
                    }
                
                    // Will hold the index of the existing groups node, or -1 when there is none.
                    int i = -1;

                    // Search from the end, where the PID groups node lives.
                    for ( int j=getChildCount()-1 ; i==-1 && j>=0 ; j-- ) {
                        if ( getChildAt(j) instanceof UserPidGroupSetPidsNode ) {
                            i = j;
                        }
                    }
                
                    // Adding happens only if no groups node exists and removal only if one does,
                    // so repeated events never create a duplicate node.
                    if(session.allowFeature(ApiFeature.PidGroups)) {
                        if(i==-1) {
                            add(new UserPidGroupSetPidsNode(session));
                                
                            // add appends, so the new node's index is childCount-1. For example,
                            // with only the AllPidsNode present it becomes child 1.
                            updater.nodesInserted(PidTreeRootNode.this, new int[] { getChildCount()-1 });
                        }
                    } else {
                        // The removed node and its former index are both passed to the updater, so
                        // the tree view can drop that row.
                        if(i!=-1) {
                            TreeNode node = getChildAt(i);
                            remove(i);

                            updater.nodesRemoved(PidTreeRootNode.this, new int[] { i }, new Object [] { node });
                        }
                    }
                }
            });
        }
    }
    
    private final MpegSession session;

    private NavigationTreeUpdater updater;
}
