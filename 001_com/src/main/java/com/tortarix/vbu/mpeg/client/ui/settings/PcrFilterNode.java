/*
 * Settings tree node for the PCR filter page that delegates to a PcrFilterPanel, which
 * createContents builds and dispose drops. supportsApply and isDirty answer false while no panel
 * exists, whereas validateContents and applyChanges expect createContents to have run. Validation
 * results go to the shared settings state as a formatted error, or the error is cleared with null.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

class PcrFilterNode extends SettingsNode
{
	@Override
	public boolean supportsApply() 
	{ 
		return filterPanel != null ? filterPanel.supportsApply() : false; 
	}

	public PcrFilterNode(SettingsState stateHandler, MpegSession session)
	{
		super("pcrfilter", UiString.getString("PCRFilterNodeTitle"),
			  UiString.getString("PCRFilterDialogDescription"), stateHandler, session);
	}

	private PcrFilterPanel filterPanel;

	protected JComponent createContents() 
	{
		StreamParameters params = getMpegSession().getAnalysis().getStreamParameters();
		
		filterPanel = new PcrFilterPanel(getMpegSession(), params, stateHandler, propertyChangeSupport);
		return filterPanel;
	}

	protected boolean validateContents()
	{
		// check if contents is valid
		boolean result = filterPanel.validateContents();
		if(!result)
		{
			// Joins a bold heading and an explanation as HTML for display in the state area.
			String text = "<html><b>" + UiString.getString("PCRFilterError") + "</b>: " + UiString.getString("PCRFilterErrorExt");
			stateHandler.setStateValue(SettingsState.StateType.ValidationError, text);
			return false;
		}
		else
		{
			// empty validation message
			stateHandler.setStateValue(SettingsState.StateType.ValidationError, null);
			return true;
		}
	}
	
	public void applyChanges()
	{
		filterPanel.apply();
	}

	public void dispose()
	{
		// Once the panel is dropped, supportsApply and isDirty return false.
		filterPanel = null;
		super.dispose();
	}

	protected List<String> searchWords() 
	{
		List<String> words = Arrays.asList(UiString.getString("filter"), UiString.getString("MGF"),
							UiString.getString("Drift"), UiString.getString("pcrjitter"),
							UiString.getString("cutoff"));
		
		return words;
	}


	@Override
	public boolean isDirty() {
		return filterPanel != null ? filterPanel.isDirty() : false;
	}
}
