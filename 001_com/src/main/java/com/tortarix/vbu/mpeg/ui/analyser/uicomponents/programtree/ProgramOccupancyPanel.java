/*
 * A summary panel for a transport stream analysis that hands OccupancyPanel a program pie chart, a
 * program bitrate stack graph, a filterable program table and a transport info panel. While
 * updating, it listens for standard, network name and program value changes and refreshes the
 * title, which is built from the session's transport string. The stack graph is offered only while
 * the analysis has program bitrate histories; updateStackGraph switches it on or off when that
 * availability changes. startUpdatingImpl and stopUpdatingImpl add and remove the same three
 * listeners, so the context object must stay the same Analysis between them.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.NetworkNameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsValuesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.ContextOnlyCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.OccupancyPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.graphs.GraphLibSingleGraphContainerPanel;
import com.tortarix.vbu.mpeg.ui.graphs.PieChartContainerPanel;
import com.tortarix.vbu.mpeg.ui.graphs.SingleGraphContainerPanel;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTablePanel;

import javax.swing.SwingUtilities;

/**
 * Panel containing summary information for the selected program node.
 *
 */
public class ProgramOccupancyPanel extends OccupancyPanel implements
        StandardChangeListener, NetworkNameChangedListener, ProgramsValuesChangedListener {

    private final MpegSession session;
    /**
     * Records whether the stack graph is set, so updateStackGraph acts only when availability
     * actually changes.
     */
    private boolean hasStack = false;

    /**
     * Construct this panel.
     *
     * @param session the MpegSession this object is part of
     */
    public ProgramOccupancyPanel(MpegSession session) {
        // The info panel's flag is true only when the analysis type is Deferred.
        super("Occupancy", UiString.getString("Summary"), session,
                new PieChartContainerPanel("ProgramPie", "", session),
                new GraphLibSingleGraphContainerPanel(session, null, "ProgramStackGraph", ""),
                new FilterableTablePanel(session, new ProgramTable(session)),
                new TsInfoPanel(session, session.getAnalysis().getAnalysisType() == Analysis.Type.Deferred));
        this.session = session;
        // The stack graph is checked once at construction, so it is offered at once if bitrate
        // histories already exist.
        updateStackGraph();
    }

    @Override
    public ProgramOccupancyPanel newInstance() {
        return new ProgramOccupancyPanel(this.session);
    }

    @Override
    protected void initialisePie(SingleGraphContainerPanel pieGraphContainerPanel, UiContext context) {
        pieGraphContainerPanel.initialise(new ContextOnlyCommand(context));
    }

    /**
     * Returns null unless the context object is an Analysis.
     */
    protected ProgramList getProgramListFromContext(UiContext context) {
        Object apiContextObject = context.getApiContextObject();
        if (apiContextObject instanceof Analysis) {
            MPEGSI mpegsi = ((Analysis) apiContextObject).getMPEGSI();
            return mpegsi.getProgramList();
        }
        return null;
    }

    @Override
    protected void initialiseImpl(NavigationCommand navigationCommand) {
        // With assertions disabled, a context object that is not an Analysis fails later, at the
        // casts in startUpdatingImpl and stopUpdatingImpl.
        assert (navigationCommand.getApiContextObject() instanceof Analysis);
        updateTitle();

        super.initialiseImpl(navigationCommand);
    }

    @Override
    protected void initialiseTable(BandwidthTable table, UiContext context) {
        // Nothing to do
    }

    @Override
    protected void initialiseStack(SingleGraphContainerPanel stackGraphContainerPanel, UiContext context) {
        this.stackGraphContainerPanel.initialise(new ContextOnlyCommand(context));
    }

    @Override
    protected void startUpdatingImpl() {
        // Availability is checked again each time updating starts, because bitrate histories may
        // have appeared or gone since the last check.
        updateStackGraph();

        Analysis analysis = (Analysis) getContext().getApiContextObject();
        analysis.getStreamInterpretation().addStandardChangeListener(this);
        MPEGSI mpegsi = analysis.getMPEGSI();
        mpegsi.addNetworkNameChangedListener(this);
        ProgramList programList = mpegsi.getProgramList();
        programList.addProgramsValuesChangedListener(this);
        // The title is refreshed after the listeners are registered, so changes made while stopped
        // are shown.
        updateTitle();
        super.startUpdatingImpl();
    }

    @Override
    protected void stopUpdatingImpl() {
        // The superclass stops first, the reverse of the start order, before the three listeners
        // are removed.
        super.stopUpdatingImpl();

        Analysis analysis = (Analysis) getContext().getApiContextObject();
        analysis.getStreamInterpretation().removeStandardChangeListener(this);
        MPEGSI mpegsi = analysis.getMPEGSI();
        mpegsi.removeNetworkNameChangedListener(this);
        ProgramList programList = mpegsi.getProgramList();
        programList.removeProgramsValuesChangedListener(this);
    }

    @Override
    protected void releasePie(SingleGraphContainerPanel pieGraphContainerPanel) {
        pieGraphContainerPanel.release();
    }

    @Override
    protected void releaseTable(BandwidthTable table) {
        // Nothing to do
    }

    @Override
    protected void releaseStack(SingleGraphContainerPanel stackGraphContainerPanel) {
        this.stackGraphContainerPanel.release();
    }

    @Override
    public void networkNameChanged(String value) {
        // This callback and the two below may arrive off the Swing thread, so the title update is
        // queued rather than done here.
        updateTitleInEventThread();
    }

    @Override
    public void programsValuesChanged() {
        updateTitleInEventThread();
    }

    @Override
    public void standardChanged(Standard standard) {
        updateTitleInEventThread();
    }

    protected void updateTitleInEventThread() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The panel may have been released by the time the queued task runs, so the title
                // is updated only while it is still initialised.
                if (isInitialised()) {
                    updateTitle();
                }
            }
        });
    }

    protected void updateTitle() {
        setTitle(StringRenderer.getTransportString(session, false), true);
    }

    private void updateStackGraph() {
        Available<? extends Graph> programBitrates = session.getApi().getAnalysis().getProgramBitrateHistoriesGraph();
        GraphLibSingleGraphContainerPanel statckGraphContainer = (GraphLibSingleGraphContainerPanel) this.stackGraphContainerPanel;
        boolean availableNow = programBitrates.isAvailable();
        // Available and not shown: the graph is set and the stack view allowed. Unavailable and
        // shown: the graph is cleared and the stack view disallowed. In any other case nothing
        // changes.
        if (availableNow && !hasStack) {
            statckGraphContainer.setGraph(programBitrates.getApi());
            getUiComponent().allowStack(true);
            hasStack = true;
        } else if (!availableNow && hasStack) {
            statckGraphContainer.setGraph(null);
            getUiComponent().allowStack(false);
            hasStack = false;
        }
    }
}
