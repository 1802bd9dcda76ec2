/*
 * Settings node that creates a TimeSettingsPanel over the analysis's stream parameters when its
 * contents are built, and forwards validation, apply and dirty checks to that panel.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

/**
 * Class for the Settings/Time Settings node
 */
public class TimeSettingsNode extends SettingsNode
{
    /**
     * Null until createContents runs and again after dispose.
     */
    private TimeSettingsPanel timeSettingsPanel;
    
    /** Constructor. */
    public TimeSettingsNode(final SettingsState stateHandler, final MpegSession mpegSession)
    {
        super("timesettings", UiString.getString("TimeSettingsNodeTitle"),
                UiString.getString("TimeSettingsDialogDescription"), stateHandler, mpegSession);
    }
    
    @Override
    protected JComponent createContents()
    {
        // The panel edits the stream parameters of the session's current analysis.
        final StreamParameters streamParams = getMpegSession().getAnalysis().getStreamParameters();
        timeSettingsPanel = new TimeSettingsPanel( getMpegSession(), stateHandler, streamParams, propertyChangeSupport );

        return timeSettingsPanel;
    }

    @Override
    protected boolean validateContents()
    {
        // Requires createContents to have run, since the panel is only created there.
        final boolean result = timeSettingsPanel.validateContents();
        return result;
    }
    
    @Override
    public boolean supportsApply()
    {
        // Always true, unlike nodes whose apply support depends on a session feature.
        return true;
    }
    
    @Override
    public void applyChanges()
    {
        timeSettingsPanel.apply();
    }
    
    @Override
    public void dispose()
    {
        // Dropping the panel reference makes isDirty return false afterwards.
        timeSettingsPanel = null;
        super.dispose();
    }
    
    @Override
    protected List< String > searchWords()
    {
        // Plain English words and terms used to match this node in a settings search.
        return Arrays.asList( "UTC", "offset", "time", "source", "SNTP", "server" );
    }
    
	@Override
	public boolean isDirty()
	{
	    // False before contents exist or after dispose; otherwise the panel decides.
	    return ( timeSettingsPanel != null ) && timeSettingsPanel.isDirty();
	}
}
