package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.SkyServiceId;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.SkyServiceIdImpl;

/**
 * {@link ChildServicesEpgView} for XSI non-NVOD services.
 */
public class XsiNonNvodEpgView extends ChildServicesEpgView
{

    /**
     * Create the {@link XsiNonNvodEpgView}
     * 
     * @param mpegSession the session (not <code>null</code>)
     */
    public XsiNonNvodEpgView(MpegSession mpegSession)
    {
        super(mpegSession);
        
        // Overrides
        setEventRenderer(new XsiEventRenderer(mpegSession));
        // This uses this.epg, so the superclass constructor must have set it before this line.
        setEventSummaryPane(new XsiEventSummary(mpegSession, this.epg));
    }

    /**
     * Construct the {@link SkyServiceIdImpl} from the node.
     * 
     * @param serviceIdNode the node (not <code>null</code>)
     * @return the ID or <code>null</code> if it is invalid
     */
    @Override
    protected ServiceId constructServiceId(SINode serviceIdNode)
    {
        SkyServiceId serviceId=null;
        try
        {
            // An invalid node makes newSkyServiceId throw IllegalArgumentException. It is caught
            // and null is returned, and the populator passes that null on to the EPG lookup.
            serviceId = SkyServiceIdImpl.newSkyServiceId(mpegSession.getMpegSi(), serviceIdNode);
        }
        catch (IllegalArgumentException e)
        {
            // Invalid ID.
        }
        return serviceId;
    }

    /**
     * Gets the source - using 3 for XSI.  
     */
    @Override
    protected int getEpgIdCode(SINode contextNode)
    {
        // Every node gets the same code, and the node itself is not used.
        return 3;
    }
    
}
