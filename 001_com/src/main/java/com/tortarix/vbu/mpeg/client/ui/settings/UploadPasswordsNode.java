/*
 * Settings tree node that creates an UploadPasswordsPanel in createContents and forwards
 * validation, apply and dirty checks to it. The panel receives the node's propertyChangeSupport,
 * so edits in the panel can flag the node as dirty. validateContents and applyChanges assume that
 * createContents has already run, while isDirty reports false when no panel exists.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

public class UploadPasswordsNode extends SettingsNode
{
	private UploadPasswordsPanel uploadPasswordsPanel;

	public UploadPasswordsNode(SettingsState state, MpegSession mpegSession)
	{
		super("uploadpasswords", UiString.getString("UploadPasswordsNodeTitle"), UiString.getString("UploadPasswordsDialogDescription"), state, mpegSession);
	}

	@Override
	protected JComponent createContents()
	{
		StreamParameters streamParameters = getMpegSession().getAnalysis().getStreamParameters();
		uploadPasswordsPanel = new UploadPasswordsPanel(getMpegSession(), streamParameters, propertyChangeSupport);
		return uploadPasswordsPanel;
	}

	@Override
	protected boolean validateContents()
	{
		return uploadPasswordsPanel.validateContents();
	}

	@Override
	public void applyChanges()
	{
		uploadPasswordsPanel.apply();
	}

	@Override
	public void dispose()
	{
		// Clearing the reference makes isDirty report false after disposal.
		uploadPasswordsPanel = null;
		super.dispose();
	}

	@Override
	protected List<String> searchWords()
	{
		return Arrays.asList(new String[] {"Administrator", "User", "Password"});
	}

	@Override
	public boolean isDirty()
	{
		return uploadPasswordsPanel != null && uploadPasswordsPanel.isDirty();
	}

	@Override
	public boolean supportsApply()
	{
		return true;
	}
}
