package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

/** Wrapper to display RecordingSettings panel.
 */
public class RecordingSettingsNode extends SettingsNode
{
	/** the recording settings panel 				*/
	private RecordingSettingsPanel recordingSettingsPanel;
	
	
	/** Provides information whether the settings have been modified.
	 * 
	 * @return true if the settings have been modified since the dialogue opened or last apply()
	 */
	@Override
	public boolean isDirty()
	{
		// False before the page is created and after dispose.
		return recordingSettingsPanel != null && recordingSettingsPanel.isDirty();
	}

	/** Construct a settings node for the recording settings.
	 * 
	 * @param stateHandler the SettingsState object for this SettingsDialog instance.
	 * @param session Active analyser session.
	 */
	public RecordingSettingsNode(SettingsState stateHandler, MpegSession session)
	{
		super("recordingsettings", UiString.getString("RecordSettingsNodeTitle"),
			UiString.getString("RecordSettingsDialogDescription"),
			stateHandler, session);
	}

	/** Get the GUI component for this settings page. */
	@Override
	protected JComponent createContents()
	{
		// The panel reads the stream parameters of the session's current analysis.
		StreamParameters parameters = getMpegSession().getAnalysis().getStreamParameters();
		recordingSettingsPanel = new RecordingSettingsPanel(propertyChangeSupport, getMpegSession(), parameters);
		return recordingSettingsPanel;
	}

	/** Check that all data items are valid.
	 * Delegate to the {@link RecordingSettingsPanel#validateContents()} method.
	 * @return true if all data items are valid, or if there is no panel.
	 */
	@Override
	protected boolean validateContents()
	{
		// A page that was never opened has nothing to check, so it passes.
		return recordingSettingsPanel == null ? true : recordingSettingsPanel.validateContents();
	}

	/** Apply this set of recording settings.
	 */
	@Override
	public void applyChanges()
	{
		// Nothing is applied when the page was never created.
		if (recordingSettingsPanel != null)
			recordingSettingsPanel.apply();
	}

	/** Dispose this object.
	 * Set our reference to the recording settings panel to null and
	 * call our base class' dispose() method.
	 */
	@Override
	public void dispose()
	{
		recordingSettingsPanel = null;
   	super.dispose();
	}

	/**
	 * Get the words used to search for scheme data items.
	 * @return list of search words.
	 */
	@Override
	protected List<String> searchWords()
	{
		return Arrays.asList(new String[] {"recording"});
	}

	/** Does this panel support the Cancel and Apply buttons?
	 * 
	 * @return true if the panel supports Cancel and Apply buttons. 
	 */
	@Override
	public boolean supportsApply()
	{
		// Without a panel, the node offers no Cancel or Apply buttons.
		return recordingSettingsPanel != null ? recordingSettingsPanel.supportsApply() : false;
	}
	
}
