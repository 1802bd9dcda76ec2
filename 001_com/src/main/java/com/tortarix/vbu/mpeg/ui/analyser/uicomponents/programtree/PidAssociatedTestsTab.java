/*
 * Shows the tests of one PID in a table, with a log sub-tab listing that PID's events. The PID is
 * taken from the UiContext either directly or from a ProgramPID. While updating, the tab listens
 * to the session's general preferences and to the PID's bitrate changes, and on either event it
 * refreshes the table title and the linked tab titles. The log tab's title comes from
 * PidTitleFormatter, and a general preference decides whether measurements are shown in it.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.transport.BitratesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.PidTitleFormatter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.PreferencesListener;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTab;

import java.util.List;

/**
 * Panel that can display a table of {@link Test}s associated with a
 * {@link PID}.
 *
 */
public class PidAssociatedTestsTab extends AssociatedTestTableTab implements PreferencesListener,
                                                                             BitratesChangedListener
{
    /**
     * Creates an instance of this class.
     *
     */
    public PidAssociatedTestsTab(MpegSession session)
    {
        // The extra panel is a PidLogTab placed next to the tests table.
        super(session, "AssociatedTests", new TestTable(session),
                new BasePanel[]{new PidLogTab(session)});
    }


    @Override
    public PidAssociatedTestsTab newInstance()
    {
        return new PidAssociatedTestsTab(session);
    }

    @Override
    protected void startUpdatingImpl()
    {
        // Listeners are registered in this order: preferences, then bitrates when there is a PID,
        // then base updating. stopUpdatingImpl undoes them in reverse, after the base has stopped.
        session.getGeneralPreferences().addListener(this);
        final PID pid;
        pid = getPidFromContext(getContext());
        if (pid != null)
        {
            pid.addBitratesChangedListener(this);
        }
        super.startUpdatingImpl();
    }

    @Override
    protected void stopUpdatingImpl()
    {
        super.stopUpdatingImpl();

        final PID pid;
        // The PID is resolved from the current context again, so the context must be unchanged
        // since startUpdatingImpl for the same listener to be removed.
        pid = getPidFromContext(getContext());
        if (pid != null)
        {
            pid.removeBitratesChangedListener(this);
        }

        session.getGeneralPreferences().removeListener(this);
    }

    @Override
    public void preferencesChanged()
    {
        // A preference change can switch measurements in the log title on or off, so both sets of
        // titles are rebuilt.
        updateTableTitleInEventThread();
        updateLinkedTabTitles();
    }

    @Override
    public void bitratesChanged()
    {
        // Bitrate updates refresh the same titles as a preference change.
        updateTableTitleInEventThread();
        updateLinkedTabTitles();
    }


    @Override
    protected List<? extends Test> getTestListFromContext(UiContext context)
    {
        final PID pid;
        final List<? extends Test> result;
        pid = getPidFromContext(context);
        // A null result for a context without a PID becomes an empty table in the base class.
        if (pid != null)
        {
            result = pid.getTests();
        }
        else
        {
            result = null;
        }
        return result;
    }

    /**
     * Accepts a PID or a ProgramPID's PID; any other context object, including null, gives null.
     */
    protected static PID getPidFromContext(UiContext context)
    {
        final PID result;
        final Object object;
        object = context.getApiContextObject();
        if (object instanceof PID)
        {
            result = (PID)object;
        }
        else if (object instanceof ProgramPID)
        {
            final ProgramPID programPid = (ProgramPID)object;
            result = programPid.getPID();
        }
        else
        {
            result = null;
        }
        return result;
    }


    private static class PidLogTab extends LogTab
    {
        public PidLogTab(MpegSession session)
        {
            super(session);
        }

        @Override
        public PidLogTab newInstance()
        {
            return new PidLogTab(session);
        }

        @Override
        protected LogEvents getEventsFromContext(UiContext context)
        {
            final PID pid;
            final LogEvents result;
            // Resolving through getPidFromContext lets ProgramPID contexts show PID events too;
            // other contexts fall back to LogTab.
            pid = getPidFromContext(context);
            if (pid != null)
            {
                result = pid.getEvents();
            }
            else
            {
                result = super.getEventsFromContext(context);
            }
            return result;
        }

        @Override protected String getTitleFromContext(UiContext context)
        {
            final PID pid;
            final String result;
            pid = getPidFromContext(context);
            if (pid != null)
            {
                final boolean showMeasurements;
                // The preference is queried with a flag saying whether the analysis type is
                // Deferred, and its answer decides whether PidTitleFormatter adds measurements.
                showMeasurements = session.getGeneralPreferences().
                    getShowMeanInTables(session.getAnalysis().getAnalysisType() == Analysis.Type.Deferred);
                result = PidTitleFormatter.formatTitle(session, pid, showMeasurements);
            }
            else
            {
                result = super.getTitleFromContext(context);
            }
            return result;
        }

        @Override protected boolean isStreamContentContext(UiContext context)
        {
            // Returns false for every context, whereas the program tabs return true.
            return false;
        }
    }



}
