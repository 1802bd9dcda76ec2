/*
 * Shows an event log in a tab. It shows the log of the test selected in the navigation context, or
 * the whole transport stream's log when that context is the analysis or its stream test group.
 * initialiseImpl decides which case applies and stores it in isTsLog. Every later override reads
 * isTsLog to pick the events, panel title, export title and stream-content flag. startUpdatingImpl
 * and stopUpdatingImpl add and remove the standard, network-name and transport-stream-id listeners
 * only in the transport-stream case, and each of those events refreshes the panel title. Freeze
 * changes on the table copy the panel's tab title and icon onto the tab.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.NetworkNameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.TransportStreamIdChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FreezableTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;

/**
 * A tab for displaying the selected test log.
 * 
 */
public class LogTab extends TestTab<LogPanel> implements FreezableTable.TableFreezeListener, StandardChangeListener,
    NetworkNameChangedListener, TransportStreamIdChangedListener
{
    protected final MpegSession session;
    /**
     * Set only in initialiseImpl and false until then, so overrides called earlier fall back to
     * the per-test behaviour of TestTab.
     */
    private boolean isTsLog = false;
    /**
     * Kept so that newInstance can build a copy that persists under the same name.
     */
    private final String persistenceName;

    /**
     * Creates a new LogTab.
     * 
     * @param session The MpegSession for this panel.
     * @param persistenceName The name of the component for persistence.
     */
    public LogTab(MpegSession session, String persistenceName)
    {
        super("EventLog", new LogPanel(session, persistenceName), session.getNavigationManager(), session.getThemeManager());
        this.session = session;
        this.persistenceName = persistenceName;
        getLogTable().addTableFreezeListener(this);
        // Called once directly so the tab starts with the panel's title and icon instead of
        // waiting for the first freeze change.
        tableFreezeStateChanged();
    }

    /**
     * Creates a new LogTab.
     * 
     * @param session The MpegSession for this panel.
     */
    public LogTab(MpegSession session)
    {
        this(session, "LogTable");
    }

    public LogTab newInstance()
    {
        // Builds a fresh panel and table; only the session and persistence name carry over, not
        // the current context or isTsLog.
        return new LogTab(session, persistenceName);
    }

    protected void disposeImpl()
    {
        // The listener is removed before the table is disposed, so no freeze callback reaches this
        // tab during or after disposal.
        getLogTable().removeTableFreezeListener(this);
        getLogTable().dispose();
        super.disposeImpl();
    }

    protected LogEvents getEventsFromContext(UiContext uiContext)
    {
        if (isTsLog)
        {
            return session.getTransportStream().getEvents();
        }
        else
        {
            return super.getEventsFromContext(uiContext);
        }

    }

    protected String getTitleFromContext(UiContext context)
    {
        if (isTsLog)
        {
            return StringRenderer.getTransportString(session, false);
        }
        else
        {
            return super.getTitleFromContext(context);
        }
    }

    /**
     * Get the export title for the supplied UiContext
     * 
     * @param context
     */
    protected String getExportLogTitleFromContext(UiContext context)
    {
        if (isTsLog)
        {
            // In the transport-stream case the exported log takes the localised "AllEvents" string
            // rather than the stream description used for the panel.
            return UiString.getString("AllEvents");
        }
        else
        {
            return getTitleFromContext(context);

        }
    }

    protected boolean isStreamContentContext(UiContext context)
    {
        return isTsLog ? true : super.isStreamContentContext(context);
    }

    protected void initialiseImpl(NavigationCommand command)
    {
        UiContext uiContext = command.getUiContext();
        // Must be computed first, because the three calls below read isTsLog to choose the events
        // and titles for this context.
        isTsLog = (uiContext.getApiContextObject() instanceof Analysis) || (uiContext.getApiContextObject() == session.getAnalysis().getStreamTestGroup());
        getLogTable().setLogEvents(getEventsFromContext(uiContext));
        getLogTable().setTitle(getExportLogTitleFromContext(uiContext));
        updatePanelTitle(uiContext);
        super.initialiseImpl(command);
    }

    protected void releaseImpl()
    {
        super.releaseImpl();
        // After the base release, the table drops its events so it no longer refers to the
        // previous context's log.
        getLogTable().setLogEvents(null);
    }

    protected void startUpdatingImpl()
    {
        // The standard, network-name and transport-stream-id listeners only matter for the
        // transport stream log, whose title depends on them.
        if (isTsLog)
        {
            StreamInterpretation streamInterpretation = session.getStreamInterpretation();
            if (streamInterpretation != null)
                streamInterpretation.addStandardChangeListener(this);
            session.getMpegSi().addNetworkNameChangedListener(this);
            session.getMpegSi().addTransportStreamIdChangedListener(this);
            updatePanelTitle(getContext()); // update the tab title to include
                                            // the stream interpretation
        }
        getLogTable().startUpdating();
        super.startUpdatingImpl();
    }

    protected void stopUpdatingImpl()
    {
        super.stopUpdatingImpl();
        getLogTable().stopUpdating();
        // Mirrors startUpdatingImpl so the listeners added there for the transport-stream log are
        // removed; the null checks let this run when the session has no analysis or SI.
        if (isTsLog)
        {
            Analysis analysis = session.getAnalysis();
            if (analysis != null)
            {
                StreamInterpretation streamInterpretation = analysis.getStreamInterpretation();
                if (streamInterpretation!=null)
                    streamInterpretation.removeStandardChangeListener(this);
            }
            MPEGSI mpegSi = session.getMpegSi();
            if (mpegSi!=null)
            {
                mpegSi.removeNetworkNameChangedListener(this);
                mpegSi.removeTransportStreamIdChangedListener(this);
            }
        }
    }

    public LogTable getLogTable()
    {
        return getUiComponent().getLogTable();
    }

    public void tableFreezeStateChanged()
    {
        // The panel decides the title and icon for the current freeze state, and the tab only
        // mirrors them.
        setTabTitle(getUiComponent().getTabTitle());
        setTabIcon(getUiComponent().getTabIcon());
    }

    public void standardChanged(Standard standard)
    {
        // Listener callbacks may arrive off the event dispatch thread, so the title update goes
        // through updateTitleInEventThread.
        updateTitleInEventThread();
    }

    public void networkNameChanged(String networkName)
    {
        updateTitleInEventThread();
    }

    public void transportStreamIdChanged(int newValue)
    {
        updateTitleInEventThread();
    }

    /**
     * Left empty: network id changes do not refresh the title.
     */
    public void networkIdChanged(int newValue)
    {
    }

    public void originalNetworkIdChanged(int newValue)
    {
    }
}
