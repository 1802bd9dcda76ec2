package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

/** Preferences panel in the settings dialogue.
 * Contains both general preferences and the font preferences.
 */
class PreferencesNode extends SettingsNode
{
	/** The preferences panel. */
	private GeneralPreferencesPanel gpPanel;
	
	/** Construct a settings node for general preferences. */	
	public PreferencesNode(SettingsState stateHandler, MpegSession session)
	{
		super("preferences", "Preferences", UiString.getString("PreferencesText"),
			stateHandler, session);
	}

	/** Get the GUI component for this settings page. */
	@Override
	protected JComponent createContents()
	{
		// The node's propertyChangeSupport is shared with the panel so its changes reach the node;
		// the same object goes to FontNode in createChildren.
		gpPanel = new GeneralPreferencesPanel(getMpegSession(),
			UiString.getString("General"), propertyChangeSupport);
		return gpPanel;
	}

	/** This node supports both the Cancel and Apply buttons.
	 * @return true */
	@Override
	public boolean supportsApply()
	{
		return true;
	}

	/** Create optional child nodes.
	 */
	@Override
	protected List<SettingsNode> createChildren(SettingsState stateHandler,
		MpegSession session)
	{
		List<SettingsNode> childNodes = new ArrayList<SettingsNode>();
		// The font page is always a child. The decode page is added only when the analysis reports
		// video decode as available.
		childNodes.add(new FontNode(stateHandler, session, propertyChangeSupport));
		
		if (session.getAnalysis().getVideoDecode().isAvailable())
		{
			childNodes.add(new DecodeNode(stateHandler, session));
		}
		return childNodes;
	}

	/** Check that all data items are valid.
	 * Delegate to the {@link GeneralPreferencesPanel#validateContents()} method.
	 * If invalid, the user may be presented with a dialogue requiring input.
	 * @return true if all data items are valid.
	 */
	@Override
	protected boolean validateContents()
	{
		// Relies on createContents having run, because gpPanel is null before that and after
		// dispose.
		return gpPanel.validateContents();
	}

	/** Copy all data items into local variables.
	 * Delegate to the {@link GeneralPreferencesPanel#apply()} method.
	 */
	@Override
	public void applyChanges()
	{
		gpPanel.apply();
	}

	/** Dispose this object.
	 * Set our reference to the general preferences panel to null and
	 * call our base class' dispose() method.
	 */
	@Override
	public void dispose()
	{
		gpPanel = null;
		super.dispose();
	}

	/**
	 * Get the words used to search for scheme data items.
	 * @return list of search words.
	 */
	@Override
	protected List<String> searchWords()
	{
		// Both British and American spellings are listed so either one finds this page.
		return Arrays.asList(new String[] {"file", "folder", "directory", "history",
			"timezone", "zone", "packetsize", "performance", "colour", "color", "scheme",
			"optimise", "optimize", "tab", "thumbnails"});
	}

	/** Find out if this panel is modified from the file. */
	@Override
	public boolean isDirty()
	{
		// Reports no changes when the panel was never created or has been disposed.
		return gpPanel != null && gpPanel.isDirty();
	}
	
	
}
