/*
 * Builds a tabbed view for one MPEG program. It holds a PID occupancy summary with a pie chart, a
 * PID table and extra program info, a thumbnail display and the program's tests tab. When
 * supported, it also holds a bitrate graph panel and an MPE panel. On each initialisation, the MPE
 * tab is shown only for standard id 1 with region id 0, and only if some PID in the navigation
 * command's context is an MPE PID according to the session's MPE handler. The nested occupancy
 * panel titles itself from the program and, while updating, redraws the title on the Swing event
 * thread when the name changes.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.mpe.MPESessionManager;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramNameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.TabbedViewLayout;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgramStringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.mpe.MPEContainerPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidOccupancyPanel;
import com.tortarix.vbu.mpeg.ui.graphs.BitrateGraphContainerPanel;
import com.tortarix.vbu.mpeg.ui.graphs.PieChartContainerPanel;

import javax.swing.SwingUtilities;

/**
 * UI layout containing panels that can display:
 * <ul>
 *  <li>Current thumbnails associated with a specific {@link MPEGProgram};</li>
 *  <li>Tests associated with a specific {@link MPEGProgram};</li>
 *  <li>Event log associated with a specific {@link MPEGProgram}.</li>
 * </ul>
 *
 */
public class ProgramLayout extends TabbedViewLayout
{
    /**
     * Cleared in disposeImpl; initialiseImpl dereferences it, so the layout must not be
     * initialised after disposal.
     */
    private MpegSession mpegSession;

    /**
 * Creates an instance of this class for the given {@code MpegSession}.
 *
 * @param mpegSession    the {@code MpegSession} this instance is associated with.
 */
public ProgramLayout(MpegSession mpegSession)
    {
        super(mpegSession.getNavigationManager(), mpegSession.getThemeManager());
        this.mpegSession = mpegSession;

        add(new ProgramPidOccupancyPanel(mpegSession));
        add(new ProgramThumbnailDisplay(mpegSession));
        add(new AssociatedProgramTestsTab(mpegSession));
        // Bitrate graphs are added only for host types that support them.
        if (mpegSession.getHostType().hasBitrateGraphs())
        {
            add(new BitrateGraphContainerPanel("BitrateGraphs",
                                               mpegSession,
                                               true,
                                               true,
                                               12543));
        }

        final MPESessionManager mpeHandler;
        mpeHandler = mpegSession.getAnalysis().getMPEHandler();

        // The MPE panel is added only when the API allows the MPE feature, and it receives the
        // handler read just above.
        if (mpegSession.getApi().getAvailability().allowFeature(ApiFeature.MPE))
        {
            add(new MPEContainerPanel(mpegSession, mpeHandler), false);
        }
    }

    @Override
    protected void disposeImpl()
    {
        super.disposeImpl();
        this.mpegSession = null;
    }

    @Override
    protected void initialiseImpl(NavigationCommand command)
    {
        BasePanel mpePanel;
        mpePanel = getChild("MPEPanel");
        // A null child means no panel with id MPEPanel is present, and visibility is left alone.
        if(mpePanel != null)
        {
            final Standard standard = mpegSession.getStandard();
            // Any standard other than id 1 with region id 0 hides the MPE tab without consulting
            // the handler.
            if(standard.getId()!=1 || standard.getRegion().getId()!=0)
            {
                setTabVisible(mpePanel, false); // hide MPE pane
            }
            else
            {
                final MPESessionManager mpeHandler;
                final boolean display;

                mpeHandler = mpegSession.getAnalysis().getMPEHandler();
                // The command's UiContext must implement PidDataSource here, since it supplies the
                // PIDs to scan; otherwise the cast throws ClassCastException.
                display = ProgramHasMPE(mpeHandler, (PidDataSource)command.getUiContext());
                setTabVisible(mpePanel, display);
            }
        }
        // Visibility is settled before the base layout initialises.
        super.initialiseImpl(command);
    }

    /**
     * Scans PIDs from index 0 and stops at the first null entry or at the first MPE PID. For
     * example, PIDs [a, b, c] where only b is an MPE PID give true at b. [a, null, b] gives false
     * because the scan ends at the null. An empty source or a null handler gives false.
     */
    private static boolean ProgramHasMPE(final MPESessionManager mpeHandler,
                                         final PidDataSource context)
    {
        boolean result;

        result = false;
        for (int i=0; i<context.size(); i++)
        {
            final PID pid;
            pid = context.get(i);
            if (pid == null)
            {
                break;
            }

            final int pidId;
            pidId = pid.getId();
            if (mpeHandler != null)
            {
                result = mpeHandler.isMPEPid(pidId);
                if (result)
                {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Summary panel for the program, whose title follows the program name while the panel is
     * updating.
     */
    private static class ProgramPidOccupancyPanel extends PidOccupancyPanel implements ProgramNameChangedListener
    {
        /**
         * Kept so that newInstance can build a new panel on the same session.
         */
        private final MpegSession session;

        public ProgramPidOccupancyPanel(MpegSession session)
        {
            super("ProgramSummary", //$NON-NLS-1$
                  UiString.getString("Summary"),
                  session,
                  new PieChartContainerPanel("ProgramPie", "", session),
                  new ProgramPIDTable(session),
                  new AdditionalProgramInfo(session));
            this.session = session;
        }


        @Override
        public ProgramPidOccupancyPanel newInstance()
        {
            return new ProgramPidOccupancyPanel(session);
        }

        /**
         * Must run on the Swing event thread, as the assertion checks when assertions are enabled;
         * a context without a program still calls the renderer, with null.
         */
        protected void updateTitle()
        {
            assert SwingUtilities.isEventDispatchThread();
            final MPEGProgram program;

            program = getProgramFromContext(getContext());
            setTitle(ProgramStringRenderer.getText(program, false, false, false, 0, true, false, false), true);
        }

        protected MPEGProgram getProgramFromContext(UiContext context)
        {
            final Object object;
            final MPEGProgram program;
            object = context.getApiContextObject();
            program = object instanceof MPEGProgram ? (MPEGProgram)object : null;
            return program;
        }

        @Override
        protected void initialiseImpl(NavigationCommand command)
        {
            // The title is set after base initialisation, so each new context shows its program's
            // title at once.
            super.initialiseImpl(command);
            updateTitle();
        }

        @Override
        protected void startUpdatingImpl()
        {
            final MPEGProgram program;
            program = getProgramFromContext(getContext());
            if(program != null)
            {
                program.addProgramNameChangedListener(this);
            }
            super.startUpdatingImpl();
        }

        @Override
        protected void stopUpdatingImpl()
        {
            // Listener removal mirrors startUpdatingImpl in reverse order and needs the same
            // program in the context.
            super.stopUpdatingImpl();
            final MPEGProgram program;
            program = getProgramFromContext(getContext());
            if(program != null)
            {
                program.removeProgramNameChangedListener(this);
            }
        }

        @Override
        public void programNameChanged(MPEGProgram program)
        {
            // Posts the title update to the event thread so updateTitle's thread assertion holds
            // whichever thread reports the rename. The update is skipped if the panel isn't
            // initialised when the task runs.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override public void run()
                {
                    if(ProgramPidOccupancyPanel.this.isInitialised())
                    {
                        updateTitle();
                    }
                }
            });
        }
    }
}
