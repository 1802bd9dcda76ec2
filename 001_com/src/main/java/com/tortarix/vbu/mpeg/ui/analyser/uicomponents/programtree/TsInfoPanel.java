package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramMapsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsValuesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BitrateFormat;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.PreferencesListener;
import com.tortarix.vbu.mpeg.ui.graphs.ProgramBitrates;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.uicomponents.LabelledValuePanel;

import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

/**
 * Panel displaying information about the transport stream
 */
public class TsInfoPanel 
    extends BasePanel<LabelledValuePanel> 
    implements PreferencesListener, ProgramMapsChangedListener, 
        ProgramsValuesChangedListener, ProgramsChangedListener
{
    /**
     * This boolean flag to set whether to use the TS bitrate calculated from
     * the stuffing+bitrate or the cumulative TS bitrate to display on the
     * Summary tab 
     */
    private static boolean UseTotalBitrate = true;

    /** Indices in the table of various fields */
    private static enum Fields
    {
        /**
         * The declaration order is the row order. updateFields and getLabels both index rows by
         * position in values(), so adding or reordering constants moves both labels and values
         * together.
         */
        ProgramCount("NumberOfPrograms", "NumberOfPrograms") 
        {
            String getValue(TransportStream ts, ProgramList pcrPid, 
                boolean mean, int packetSize)
            {
                return Integer.toString(pcrPid.getProgramsSize());
            }
        },
        
        TsBitrate("MeanTSBitrate", "CurrentTSBitrate") 
        {
            String getValue(TransportStream ts, ProgramList pcrPid, 
                boolean mean, int packetSize)
            {
                // UseTotalBitrate is true, so the scaled getBitRate branch is taken. The factor
                // converts from 188-byte packets to the preferred packet size: a rate of 10 with
                // packetSize 204 gives 10 * 1E06 * 204/188 ≈ 10.85E06.
                return BitrateFormat.formatBitrate(
                    ((!mean) && (!TsInfoPanel.UseTotalBitrate))
                ? 
                    ts.getCumulativeBitrate() 
                : 
                    ts.getBitRate() * 1E06 * (packetSize / 188.0), 3, true,false);
            }
        },
        
        NonNullBitrate("MeanNonNullTSBitrate", "CurrentNonNullTSBitrate")
        {
             String getValue(
                 TransportStream ts, ProgramList pcrPid, boolean mean, int packetSize)
             {
                if (TsInfoPanel.UseTotalBitrate)
                {
                    return BitrateFormat.formatBitrate(
                        ts.getNonNullBitRate() * (packetSize / 188.0), 3, true, false);
                }
                else
                {
                    // Only reached when UseTotalBitrate is false. The program rates are then
                    // recomputed from the programs on every update.
                    ProgramBitrates bitrates = new ProgramBitrates(ts, pcrPid);
                
                    return BitrateFormat.formatBitrate(
                        (mean 
                        ?
                            bitrates.nonNullMeanBitrate 
                        : 
                            bitrates.nonNullBitrate)
                        * 1E06,3,true,false);
                }
            }
        };
        
       
         /** The unique identifier for the mean value, as a String */
         final String meanUiKey;
        
        /** The unique identifier for the instant value, as a String */
         final String instantUiKey;
        
         /** Calculate the value for the table's label */
         abstract String getValue(TransportStream ts, ProgramList pcrPid, 
             boolean mean, int packetSize);
        
        Fields(String meanKey, String instantKey)
        {
            meanUiKey = meanKey;
            instantUiKey = instantKey;
        }
    };
    
    /**
     * Constructor
     * 
     * @param session
     *            The session in which the analysis is running
     * @param deferred
     *            <code>true</code> to use the display's deferred average bitrate,
     *            <code>false</code> to use its instant average bitrate (but note
     *            that the total bitrate is always used as the instant average
     *            bitrate is not available)
     */
    public TsInfoPanel(MpegSession session, boolean deferred)
    {
        super(
            "TsInfo",
            new LabelledValuePanel(getLabels(
                session.getGeneralPreferences().getShowMeanInTables(deferred))), 
            session.getNavigationManager(),
            session.getThemeManager());
        
        this.session = session;
        
        new FontUpdater("_STANDARD_FONT", getUiComponent());

        this.getUiComponent().setBorder(
            BorderFactory.createEmptyBorder(0,5,5,5));
        this.getUiComponent().setBackground(SystemColor.window);
        
        this.deferred = deferred;
        
        session.getGeneralPreferences().addListener(this);
    }
    
    /**
     * Make a new instance of this panel
     * 
     * @return a new instance of this panel
     */
    public TsInfoPanel newInstance() 
    {
        return new TsInfoPanel(session, deferred);
    }
    
    /**
     * Dispose of the panel
     */
    protected void disposeImpl()
    {
        super.disposeImpl();
        
        session.getGeneralPreferences().removeListener(this);
        // Nulled after the listener is removed, so the panel no longer holds the session once it
        // is disposed.
        session = null;
    }

    /**
     * Initialize the panel
     * @param command The command that is using this panel
     */
    protected void initialiseImpl(NavigationCommand command)
    {
        // Both are null when the context object is not an Analysis. startUpdatingImpl needs
        // programs to be non-null.
        ts = getTsFromContext(command.getUiContext()); 
        programs = getProgramsFromContext(command.getUiContext());
        super.initialiseImpl(command);
    }

    /**
     * Extract the transport stream object from the context
     * @param context The context in which the panel is being displayed
     * @return The transport stream (may be <code>null</code>)
     */
    protected TransportStream getTsFromContext(UiContext context)
    {
        Object context_obj = context.getApiContextObject();
        return (context_obj instanceof Analysis) 
            ? ((Analysis)context_obj).getTransportStream() : null;
    }

    /**
     * Extract the program list object from the context
     * @param context The context in which the panel is being displayed
     * @return The program list (may be <code>null</code>)
     */
    protected ProgramList getProgramsFromContext(UiContext context)
    {
        Object context_obj = context.getApiContextObject();
        // Assumes an Analysis always has MPEGSI; a null there would throw here.
        return (context_obj instanceof Analysis) 
            ? ((Analysis)context_obj).getMPEGSI().getProgramList() : null;
    }
    
    /**
     * Release the panel
     */
    protected void releaseImpl()
    {
        super.releaseImpl();
        ts = null;
        programs = null;
    }

    /**
     * Update the table's values 
     */
    protected void updateFields()
    {
        assert SwingUtilities.isEventDispatchThread();
        // A queued update can run after releaseImpl has nulled ts and programs, so it must stop
        // here.
        if (!isInitialised())
        {
            // The panel may just have been released... try to avoid an exception
            return;
        }
        
        final Fields[] fields = Fields.values();
        
        // Preferences are read on every refresh, so a change to mean/instant or packet size shows
        // on the next update.
        GeneralPreferences prefs = session.getGeneralPreferences();
        for (int i = 0; i < fields.length; i++)
        {
            getUiComponent().setValueAt(i, fields[i].getValue(
                ts, programs, prefs.getShowMeanInTables(deferred), 
                prefs.getBitRatePacketSize()));
        }
    }
    
    /**
     * Update the table's labels
     */
    protected void updateLabels()
    {
        assert SwingUtilities.isEventDispatchThread();
        final String[] labels = getLabels(
            session.getGeneralPreferences().getShowMeanInTables(deferred));
        
        for (int i = 0; i < labels.length; i++)
        {
            getUiComponent().setLabelAt(i, labels[i]);
        }
    }
    
    /**
     * Start updating
     */
    protected void startUpdatingImpl()
    {
        // The listeners are added before the first updateFields, so a change that arrives between
        // the two still queues a refresh.
        programs.addProgramsChangedListener(this);
        programs.addProgramMapsChangedListener(this);
        programs.addProgramsValuesChangedListener(this);
        
        updateFields();
        super.startUpdatingImpl();
    }
    
    /**
     * Stop updating
     */
    protected void stopUpdatingImpl()
    {
        // Unregisters in the reverse role of startUpdatingImpl. It needs the same programs
        // instance, which stays set until releaseImpl.
        super.stopUpdatingImpl();
        programs.removeProgramMapsChangedListener(this);
        programs.removeProgramsChangedListener(this);
        programs.removeProgramsValuesChangedListener(this);
    }
    
    /**
     * Return the labels to be displayed in the table
     * @param showAverages If <code>true</code>, show the average bitrate (else
     * show instant bitrate)
     * @return The table's labels
     */
    protected static String[] getLabels(boolean showAverages)
    {
        Fields[] fields = Fields.values();
        
        String[] result = new String[fields.length];
        for (int i = 0; i < fields.length; i++)
        {
            result[i] = UiString.getString(
                (showAverages) ? fields[i].meanUiKey : fields[i].instantUiKey);
        }
        
        return result;
    }
    
    public void preferencesChanged()
    {
        // Labels go through invokeLater because updateLabels asserts the event thread. Values go
        // through queueUpdate so they are recomputed for the new settings.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                updateLabels();
            }
        });
        queueUpdate();
    }

    public void programMapsChanged()
    {
        queueUpdate();
    }
    
    public void programsValuesChanged()
    {
        queueUpdate();
    }

    public void programsChanged()
    {
        queueUpdate();
    }

    /**
     * Update the fields in the near future
     */
    protected void queueUpdate()
    {
        // Merges a burst of change events into a single refresh on the event thread.
        if (updatePending)
        {
            return;
        }
        
        updatePending = true;
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                 // Cleared before updating, so an event that arrives during updateFields queues a
                 // further refresh instead of being lost.
                 updatePending = false;
                 updateFields();
            }
        });
    }

    /** The current session */
    private MpegSession session;
    
    /** Flag to track whether an update is queued */
    private volatile boolean updatePending = false;

    /** The transport stream being displayed */
    private TransportStream ts;
    
    /** The programs being displayed */
    private ProgramList programs;
    
    /** If <code>true</code>, this panel uses the deferred average bitrate */
    private boolean deferred;
}
