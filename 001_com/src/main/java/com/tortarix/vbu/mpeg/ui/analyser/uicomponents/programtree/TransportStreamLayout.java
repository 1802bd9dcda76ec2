/*
 * Builds the tabbed view shown for the transport stream at the root of the tree, adding its tabs
 * in the constructor. Some tabs are added only if a feature or API is available at construction
 * time. The IP graphs tab instead follows availability as it changes: the constructor registers
 * this layout as a listener, and disposeImpl removes it. The RTP loss tab is added with false as
 * its second argument, and its visibility is decided each time the layout is initialised, from the
 * API found in the navigation command's context.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.TabbedViewLayout;
import com.tortarix.vbu.mpeg.client.ui.graphs.rtploss.RtpLossDisplay;
import com.tortarix.vbu.mpeg.client.ui.servicelog.ServiceLogPanel;
import com.tortarix.vbu.mpeg.client.ui.template.TemplatePanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.mpe.MPEContainerPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.StringTreePanel;
import com.tortarix.vbu.mpeg.ui.graphs.TimingGraphContainerPanel;

import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Layout showing the transport stream at the root level
 */
public class TransportStreamLayout extends TabbedViewLayout implements
        Availability.AvailabilityListener
{
	
    /**
     * Kept so that disposeImpl can unregister this layout from the same session it was registered
     * with.
     */
    private final MpegSession mpegSession;
    
    public TransportStreamLayout(final MpegSession session) 
    {
        super(session.getNavigationManager(), session.getThemeManager());
        this.mpegSession = session;
        // Subscribes only to IpGraphs changes, so availabilityChanged only adjusts the IP graphs
        // tab.
        session.addAvailabilityChangeListener(ApiFeature.IpGraphs, this);
        final Availability availability = session.getApi().getAvailability();

        add(new TsSummaryTab(session));
        add(new SummaryThumbnailDisplay(session));
        // The name "IPGraphs" must match the getChild lookup in availabilityChanged, or the tab
        // will never be shown or hidden there.
        add(new TimingGraphContainerPanel("IPGraphs", session, true, true, false, false, true, 12543),
            availability.allowFeature(ApiFeature.IpGraphs));
        // The name "RtpLossDistribution" must match the getChild lookup in initialiseImpl, which
        // sets this tab's visibility.
        add(new RtpLossDisplay(
            "RtpLossDistribution", UiString.getString("RtpLossTab"), 
            session), false);
        // The template, TMCC, service log and MPE tabs are checked once here and never re-checked,
        // so a later change in availability does not add or remove them.
        if (session.getAnalysis().getTemplateApi().isAvailable())
        {
            add(new TemplatePanel(session));
        }
        if (availability.allowFeature(ApiFeature.TMCC)) 
        {
        	add(new StringTreePanel(
        		"TMCC_IIP", "TMCC_IIPSummary", "TMCC", 
        		session.getTransportStream().getTmccIipSummaryTree(), 
        		session.getNavigationManager(),
                session.getThemeManager()));
        }
        if (availability.allowFeature(ApiFeature.ServiceLog)) {
        	add(new ServiceLogPanel(session));
        }
        if (availability.allowFeature(ApiFeature.MPE)) {
        	add(new MPEContainerPanel(
        		session, session.getAnalysis().getMPEHandler()));
        }
    }

    protected void disposeImpl()
    {
        // Unregisters before the superclass disposes, so availability callbacks stop reaching a
        // layout that is being torn down.
        this.mpegSession.removeAvailabilityChangeListener(this);
        super.disposeImpl();
    }

    protected void initialiseImpl(NavigationCommand command) 
    {
        // getChild may return null, so the null check avoids a failure when no child has this
        // name.
        BasePanel rtpLoss = getChild("RtpLossDistribution");
        if (rtpLoss != null) 
        {     	
            // The Rtp loss panel is not visible if rtp api is not available
            setTabVisible(rtpLoss, RtpLossDisplay.getApiFromContext(command.getUiContext()).isAvailable());
        }
        // Visibility is set before the superclass initialises, so the framework already sees the
        // right tab state.
        super.initialiseImpl(command);
    }

    
    /**
     * Called when availability data changes
     * @param source The new availability data
     * @param changed The elements that changed
     */
    public void availabilityChanged(
        final Availability source, Set<? extends AvailableFeature> changed) 
    {
        // The tab change is moved onto the Swing event dispatch thread, and the child is looked up
        // only when the task runs.
        SwingUtilities.invokeLater(new Runnable() 
        {
            public void run() 
            {
                BasePanel ipGraphs = getChild("IPGraphs");
                if (ipGraphs != null) 
                {
                    setTabVisible(ipGraphs, 
                        source.allowFeature(ApiFeature.IpGraphs));
                }       
            }
        });
    }

}
