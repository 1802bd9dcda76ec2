/*
 * Builds a PID summary view from an occupancy panel, a thumbnail display set to short details and,
 * only when the session's API availability allows the MPE feature, an MPE container panel. The
 * nested occupancy panel keeps its title equal to the current UI context's text. It sets the title
 * on initialise and when updating starts. While updating, it listens to the PID data source taken
 * from the context and refreshes the title on the Swing event thread whenever PIDs change. The
 * listener added in startUpdatingImpl is removed in stopUpdatingImpl, and both look the data
 * source up from the context at that moment.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.TabbedViewLayout;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.OccupancyPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.mpe.MPEContainerPanel;
import com.tortarix.vbu.mpeg.ui.graphs.PieChartContainerPanel;
import com.tortarix.vbu.mpeg.ui.graphs.SingleGraphContainerPanel;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;

import javax.swing.SwingUtilities;

public class PidSummaryLayout extends TabbedViewLayout
{

    /**
     * Default form uses a PidGroupOccupancyPanel built from the same session as the occupancy
     * panel.
     */
    public PidSummaryLayout(MpegSession session) {
        this(session, new PidGroupOccupancyPanel(session));
    }

    public PidSummaryLayout(MpegSession session, OccupancyPanel occupancyPanel) {
        super(session.getNavigationManager(), session.getThemeManager());
        add(occupancyPanel);

        final ThumbnailDisplay thumbPanel = new ThumbnailDisplay(session);
        thumbPanel.setFormat(DetailFormat.ShortDetails);
        add(thumbPanel);

        // The layout holds two panels, or three when the MPE feature is allowed.
        if (session.getApi().getAvailability().allowFeature(ApiFeature.MPE)) {
            add(new MPEContainerPanel(session, session.getAnalysis().getMPEHandler()));
        }
    }

    public static class PidGroupOccupancyPanel extends PidOccupancyPanel implements PidDataSource.Listener {
        protected final MpegSession session;

        public PidGroupOccupancyPanel(MpegSession session) {
            // Default wiring is a pie chart container with id "PidPie" and an empty title, a
            // PidTable, and no details panel (null).
            this(session, new PieChartContainerPanel("PidPie", "", session), new PidTable(session), null);
        }

        protected PidGroupOccupancyPanel(MpegSession session, SingleGraphContainerPanel pieChartPanel, FilterableTable pidTable, BasePanel pidsDetailPanel) {
            super("PidGroupSummary", UiString.getString("Summary"), session, pieChartPanel, pidTable, pidsDetailPanel);
            this.session = session;

        }

        @Override
        public PidGroupOccupancyPanel newInstance() {
            // Always returns a default-wired panel, not one built from the components passed to
            // the protected constructor.
            return new PidGroupOccupancyPanel(session);
        }

        /**
         * With no context the current title is left unchanged.
         */
        protected void updateTitle() {
            UiContext context = getContext();
            if (context != null) {
                setTitle(context.getText(), true);
            }
        }

        @Override
        protected void initialiseImpl(NavigationCommand cmd) {
            super.initialiseImpl(cmd);
            updateTitle();
        }

        @Override
        protected void startUpdatingImpl() {
            // The listener is registered before the superclass starts updating. If the context
            // yields no data source, PID changes never refresh the title.
            PidDataSource dataSource = getPidDataFromContext(getContext());
            if (dataSource != null) {
                dataSource.addPidsChangedListener(this);
            }

            updateTitle();
            super.startUpdatingImpl();
        }

        @Override
        protected void stopUpdatingImpl() {
            // Shutdown runs in reverse: the superclass stops first, then the listener is removed.
            super.stopUpdatingImpl();
            PidDataSource dataSource = getPidDataFromContext(getContext());
            if (dataSource != null) {
                dataSource.removePidsChangedListener(this);
            }

        }

        // PidDataSource.Listener implementation
        //
        public void pidsChanged(PidDataSource dataSource) {
            // The title refresh is deferred through invokeLater, so it runs on the Swing event
            // dispatch thread whichever thread reports the change.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updateTitle();
                }
            });
        }
    }
}
