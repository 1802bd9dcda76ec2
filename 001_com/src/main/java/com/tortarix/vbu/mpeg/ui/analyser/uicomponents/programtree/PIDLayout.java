/*
 * Builds a tabbed view for a single PID: a tests tab with its log, a timing graphs panel, and,
 * when the host and API allow, a bitrate graph panel and an MPE panel. The PID comes from the
 * layout's UiContext, either as a PID or wrapped in a ProgramPID. The constructor decides which
 * panels exist from session capabilities and licensing. initialiseImpl then shows or hides the
 * timing and MPE tabs for the PID in the current context before handing over to the base layout.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.analysis.mpe.MPESessionManager;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.physical.IPPhysicalInterface;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.TabbedViewLayout;
import com.tortarix.vbu.mpeg.client.ui.framework.TreeNavigationCommand;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.mpe.MPEContainerPanel;
import com.tortarix.vbu.mpeg.ui.graphs.BitrateGraphContainerPanel;
import com.tortarix.vbu.mpeg.ui.graphs.TimingGraphContainerPanel;

/**
 * UI layout containing panels that can display:
 * <ul>
 *  <li>Tests associated with a specific {@link PID};</li>
 *  <li>Timing and bitrate graphs of a specific {@link PID};</li>
 *  <li>Event log associated with a specific {@link PID}.</li>
 * </ul>
 *
 */
public class PIDLayout extends TabbedViewLayout
{
    /**
     * Used by initialiseImpl and its helpers to reach licensing, the standard, SI and the MPE
     * handler.
     */
    private MpegSession mpegSession;

    /**
     * Creates an instance of this class for the given {@code MpegSession}.
     *
     * @param mpegSession    the {@code MpegSession} this instance is associated with.
     */
    public PIDLayout(MpegSession mpegSession)
    {
        super(mpegSession.getNavigationManager(), mpegSession.getThemeManager());
        this.mpegSession = mpegSession;

        add(new PidAssociatedTestsTab(mpegSession));

        final Licensing licensing;
        final boolean licenseAvailable;
        licensing = mpegSession.getApi().getSystemInfo().getLicensing();
        // A missing Licensing object counts as no licence, so the licence-dependent timing option
        // below is off.
        licenseAvailable = licensing == null ? false : licensing.isAvailable(Licensing.Keys.TSCA_3_0_BASE);
        {
            final MPEGAPI api;
            final Validated currentInterface;
            final boolean isIPContent;

            api = mpegSession.getApi();
            currentInterface = api.getPhysical().getCurrentInterface();
            // Content counts as IP only when the current interface is valid and is either an
            // IPPhysicalInterface or the analysis mode carries the FileTypePCap flag; an invalid
            // interface never counts.
            isIPContent = currentInterface.isValid() &&
                          (currentInterface.getValue() instanceof IPPhysicalInterface ||
                            api.getAnalysis().getAnalysisMode().checkFlag("FileTypePCap"));

            // The seventh argument is true only when both the licence check and the IP check pass.
            // The id "TimingGraphs" is the one initialiseImpl looks up to toggle the tab.
            add(new TimingGraphContainerPanel(
                "TimingGraphs",
                mpegSession,
                true,
                true,
                true,
                true,
                licenseAvailable && isIPContent,
                12543),
                false);
        }
        // The bitrate panel is added only for host types that report bitrate graph support.
        if (mpegSession.getHostType().hasBitrateGraphs())
        {
            add(new BitrateGraphContainerPanel("Bitrate",
                                               UiString.getString("BitrateGraphs"),
                                               mpegSession,
                                               true,
                                               true,
                                               12543));
        }

        // No MPE panel is created unless the API allows the MPE feature.
        if (mpegSession.getApi().getAvailability().allowFeature(ApiFeature.MPE))
        {
            add(new MPEContainerPanel(mpegSession, mpegSession.getAnalysis().getMPEHandler()), false);
        }
    }


    @Override
    public void initialise(TreeNavigationCommand command)
    {
        super.initialise(command);
    }

    @Override
    protected void initialiseImpl(NavigationCommand command)
    {
        // Timing tab visibility is adjusted only when the PCR_GRAPHS licence is present; otherwise
        // the tab keeps the visibility it already has.
        if(mpegSession.getApi().getSystemInfo().getLicensing().isAvailable(Licensing.Keys.PCR_GRAPHS))
        {
            setTabVisible(getChild("TimingGraphs"), displayTimingGraphsTab());
        }

        {
            final BasePanel mpePanel;
            mpePanel = getChild("MPEPanel");
            // A null child means no panel with id MPEPanel is present, so there is nothing to
            // toggle.
            if(mpePanel != null)
            {
                setTabVisible(mpePanel, displayMPEPanel());
            }
        }
        // Tab visibility is settled before the base layout initialises.
        super.initialiseImpl(command);
    }


    /**
     * A layout with no context yet gives null, as does any context object other than a PID or
     * ProgramPID.
     */
    protected PID getPidContext()
    {
        final Object context;
        context = this.getContext() != null ? this.getContext().getApiContextObject() : null;
        return getPidContext(context);
    }

    /**
     * Unwraps one level: a PID is returned as it is, a ProgramPID gives its contained PID, and
     * anything else, including null, gives null.
     */
    protected static PID getPidContext(Object context)
    {
        PID pidContext;
        if(context instanceof PID)
        {
            pidContext = (PID)context;
        }
        else
        {
            pidContext = (context instanceof ProgramPID) ? ((ProgramPID)context).getPID() : null;
        }
        return pidContext;
    }

    private boolean displayMPEPanel()
    {
        final Standard standard = mpegSession.getStandard();
        // Only the standard with id 1 and region id 0 can show the MPE panel; every other
        // combination hides it before the handler is consulted.
        if(standard.getId()!=1 || standard.getRegion().getId()!=0)
        {
            return false;
        }
        final boolean ret;
        final MPESessionManager mpeHandler;
        final PID pidContext;

        mpeHandler = mpegSession.getAnalysis().getMPEHandler();
        pidContext = getPidContext();
        if(mpeHandler != null && pidContext != null)
        {
            // look for MPE on the panel's pid, if any
            ret = mpeHandler.isMPEPid(pidContext.getId());
        }
        else
        {
            ret = false;
        }

        return ret;
    }

    /**
     * A PID not yet encountered gives false, and an encountered PID carrying PCR gives true. An
     * encountered PID without PCR gives true only if the SI knows its type and reports an ES
     * stream type; it gives false when the SI or the type info is missing.
     */
    private boolean displayTimingGraphsTab()
    {
        boolean ret = false;
        PID pidContext;

        pidContext = getPidContext();
        if (pidContext != null && pidContext.getEncountered())
        {
            if (pidContext.getCarriesPCR())
            {
                ret = true;
            }
            else
            {
                final MPEGSI mpegSI;
                final PidTypeInfo typeInfo;
                mpegSI = mpegSession.getMpegSi();
                if(mpegSI!=null)
                {
                    typeInfo = mpegSI.getPidType(pidContext.getId());
                    if(typeInfo != null)
                    {
                        ret = typeInfo.isESStreamType();
                    }
                }
            }
        }
        return ret;
    }
}
