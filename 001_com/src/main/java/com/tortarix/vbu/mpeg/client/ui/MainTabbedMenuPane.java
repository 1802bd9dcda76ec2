/*
 * Builds the navigation tabs from the MpegSession, adding a tree for each view feature the session
 * allows when the trees are constructed. After initialise, the pane also listens for availability
 * changes to the InterfaceView feature. It adds or removes the interface tree to match, on the
 * Swing event thread. release or dispose removes the listener again.
 */
package com.tortarix.vbu.mpeg.client.ui;

import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTabbedPane;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.client.ui.interfacetree.InterfaceTree;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.PacketTree;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidTree;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree.ProgramTree;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.SITree;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree.TestsTree;

import java.util.Set;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * The main trascript tabbed menu pane. An extension of the {@link NavigationTabbedPane} which creates the trees to populate
 * the tabs in the {@link #constructNavigationTrees()} method.
 * 
 */
@SuppressWarnings("serial")
public class MainTabbedMenuPane extends NavigationTabbedPane implements Availability.AvailabilityListener
{
    private MpegSession mpegSession;
    

    public MainTabbedMenuPane(MpegSession mpegSession)
    {
        // Takes the navigation manager from the session, so the session must be non-null.
        super(mpegSession.getNavigationManager());
        this.mpegSession = mpegSession;
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.client.ui.framework.MenuPane#dispose()
     */
    public void dispose()
    {
        super.dispose();
        mpegSession.removeAvailabilityChangeListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tortarix.vbu.mpeg.client.ui.framework.MenuPane#getNavigationLinks()
     */
    public Action[] getNavigationLinks()
    {
        // This pane supplies no extra navigation links.
        return null;
    }

    public void initialise()
    {
        super.initialise();
        // Only InterfaceView is watched, so changes to the other features do not alter the tabs
        // after construction.
        mpegSession.addAvailabilityChangeListener(ApiFeature.InterfaceView, this);
    }

    public void release()
    {
        // The listener is removed before the base release runs, pairing with its registration in
        // initialise.
        mpegSession.removeAvailabilityChangeListener(this);
        super.release();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationTabbedPane#constructNavigationTrees()
     */
    protected void constructNavigationTrees()
    {
        // add analysis tree - only if available
        if (mpegSession.allowFeature(ApiFeature.ProgramTreeView))
            addNavigationTree(new ProgramTree(mpegSession));
        // Each tree is created only if its feature is allowed at the time the trees are
        // constructed.
        if (mpegSession.allowFeature(ApiFeature.TestTreeView))
            addNavigationTree(new TestsTree(mpegSession));
        if (mpegSession.allowFeature(ApiFeature.SIPSIAnalysis))
            addNavigationTree(new SITree(mpegSession));
        if (mpegSession.allowFeature(ApiFeature.PidTreeView))
            addNavigationTree(new PidTree(mpegSession));
        if (mpegSession.allowFeature(ApiFeature.PacketTreeView))
            addNavigationTree(new PacketTree(mpegSession));

        // The interface tree is the one tab that availabilityChanged can later add or remove.
        if (mpegSession.allowFeature(ApiFeature.InterfaceView))
            addNavigationTree(new InterfaceTree(mpegSession));

    }

    /**
     * Adds a tree to the framework.
     * 
     * @param newTree the new tree to add to the framework
     */
    protected void addNavigationTree(NavigationTree newTree)
    {
        super.addNavigationTree(newTree);
    }

    
    
    
    
    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.avail.Availability.AvailabilityListener#availabilityChanged(com.tortarix.vbu.mpeg.avail.Availability, java.util.Set)
     */
    public void availabilityChanged(final Availability source, final Set<? extends AvailableFeature> features)
    {
        // Tab changes run on the Swing event thread, whatever thread reports the change.
        SwingUtilities.invokeLater(new Runnable() {

            public void run()
            {
                // -1 means no tab named RFTree exists. If the feature is allowed and the tab is
                // absent, the interface tree is added; if it is disallowed and present, the tab is
                // removed; the other two cases do nothing. The check asks the reporting source,
                // not the session.
                int treeIndex = indexOfTree("RFTree");
                // check if the RF tree feature has changed
                if (source.allowFeature(ApiFeature.InterfaceView))
                {
                    if (treeIndex == -1)
                        addNavigationTree(new InterfaceTree(mpegSession));
                }
                else if (treeIndex > -1)
                    removeNavigationTree(treeIndex);
            }
        });
    }
}
