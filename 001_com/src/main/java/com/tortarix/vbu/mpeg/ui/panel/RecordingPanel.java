/*
 * Builds a toolbar for controlling and watching a recording: arm, start and stop buttons, a
 * settings button above a state caption, and a progress bar with a percentage label. startUpdating
 * registers the panel as a listener on the theme manager, the recorder and the analysis mode, and
 * stopUpdating removes those registrations. Recorder status reaches the widgets through
 * updateRecordingProgress, which snapshots the status and applies it on the Swing event thread.
 * Visibility comes from the host type and the current analysis mode.
 */
package com.tortarix.vbu.mpeg.ui.panel;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.record.Recorder;
import com.tortarix.vbu.mpeg.api.record.RecordingStateListener;
import com.tortarix.vbu.mpeg.api.record.RecordingStatus;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.ButtonBarScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.ui.framework.ActionList;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;
import com.tortarix.vbu.mpeg.uicomponents.ToolbarButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Display the recording buttons.
 */
public class RecordingPanel extends JToolBar implements RecordingStateListener, Updateable, AnalysisModeChangeListener, ThemeListener
{
	private final MpegSession	   		mpegSession;
	private ToolbarButton       		armButton;
	private ToolbarButton       		stopButton;
	private ToolbarButton       		startButton;
	private ToolbarButton       		settingsButton;
	private JProgressBar        		progressBar;
	private JLabel              		recordingStatus;
	private JLabel              		recordingPercentage;
	/**
	 * Maps a recorder state code to its caption; ProgressUpdater looks up the status's state here
	 * and falls back to the Unknown text for any code without an entry.
	 */
	public Map<Integer,String> 	listRecordingStates =  new HashMap<Integer,String>();
	static final int	        		MEGABYTE = (1024*1024);

	public RecordingPanel(MpegSession mpegSession, ActionList actionList)
	{
		listRecordingStates.put(new Integer(0), UiString.getString("RecordingSettings.Idle"));
		listRecordingStates.put(new Integer(1), UiString.getString("RecordingSettings.WaitingForTrigger"));
		listRecordingStates.put(new Integer(2), UiString.getString("RecordingSettings.RecordingInProgress"));
		listRecordingStates.put(new Integer(3), UiString.getString("RecordingSettings.RecordingComplete"));
		listRecordingStates.put(new Integer(6), UiString.getString("RecordingSettings.Allocating"));
		// Key 1 is already set above, so this put replaces that entry and state 1 shows the Armed
		// caption.
		listRecordingStates.put(new Integer(1), UiString.getString("RecordingSettings.Armed"));
		listRecordingStates.put(new Integer(4), UiString.getString("RecordingSettings.Completing"));
		listRecordingStates.put(new Integer(5), UiString.getString("RecordingSettings.Failed"));
		listRecordingStates.put(new Integer(-1), UiString.getString("RecordingSettings.Unknown"));
		// The session must be stored before createPanel runs, because createComponents reads the
		// theme manager and theme from it.
		this.mpegSession = mpegSession;
		setFloatable(false);
		setRollover(true);
		setOpaque(false);
		setName("RecordingPanel");
		// The separator is added before createPanel runs, and createPanel adds the settings column
		// to this toolbar directly, so the final order is separator, settings column, then the
		// returned container.
		addSeparator();
		add(createPanel(actionList));
	}

	private void createComponents(ActionList actionList)
	{
		// The arm and settings buttons below are bound through SelectableAction.configureButton
		// instead of the constructor; the casts throw ClassCastException if those actions are not
		// SelectableAction instances.
		this.stopButton = new ToolbarButton(mpegSession.getThemeManager(), actionList.getAction("RecordStop"));
		this.stopButton.setName("StopRecording");
		this.stopButton.setText(null);

		SelectableAction armButtonAction = (SelectableAction) actionList.getAction("RecordArm");
		this.armButton = new ToolbarButton(mpegSession.getThemeManager());
		armButtonAction.configureButton(this.armButton);
		this.armButton.setName("ArmRecording");
		this.armButton.setText(null);

		this.startButton = new ToolbarButton(mpegSession.getThemeManager(), actionList.getAction("RecordStart"));
		this.startButton.setName("StartRecording");
		this.startButton.setText(null);

		final SelectableAction settingsButtonAction = (SelectableAction) actionList.getAction("RecordSettings");
		this.settingsButton = new ToolbarButton(mpegSession.getThemeManager());
		settingsButtonAction.configureButton(this.settingsButton);
		this.settingsButton.setName("RecordingSettings");
		this.settingsButton.setText(null);
		this.settingsButton.setAlignmentX(0.5f);

		recordingPercentage = new JLabel("");
		new FontUpdater("_STANDARD_FONT", recordingPercentage, 0.8f, Font.PLAIN);
		recordingPercentage.setBorder(new EmptyBorder(0, 5, 0, 0));
		recordingPercentage.setHorizontalAlignment(SwingConstants.LEFT); 
		recordingPercentage.setForeground(UIConstants.getColor(UIConstants.Colours.LightYellow));
		recordingStatus = new JLabel("");
		new FontUpdater("_STANDARD_FONT", recordingStatus, 0.8f, Font.PLAIN);
		recordingStatus.setBorder(new EmptyBorder(0,0, 0, 5));
		recordingStatus.setHorizontalAlignment(SwingConstants.RIGHT); 
		recordingStatus.setForeground(mpegSession.getTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.CAPTION_TEXT_COLOUR));
		recordingStatus.setAlignmentX(0.5f);
		// A JProgressBar defaults to a 0 to 100 range, so the percent from RecordingStatus is used
		// as the bar value unchanged; for example, 40 fills the bar 40 percent of the way.
		progressBar = new JProgressBar();
		progressBar.setStringPainted(false);
		progressBar.setMaximumSize(new Dimension (75,12));
		progressBar.setPreferredSize(new Dimension (75,12));
		// The border takes the panel background colour; themeChanged sets it again when the theme
		// changes.
		progressBar.setBorder(javax.swing.BorderFactory.createLineBorder(mpegSession.getTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND)));
		progressBar.setToolTipText(UiString.getString("tt_RecordingProgress"));
		progressBar.setBackground(Color.red);
	}

	private JPanel createPanel(ActionList actionList)
	{
		createComponents(actionList);
		JPanel containerPanel = new JPanel();
		containerPanel.setOpaque(false);
		// Switches this toolbar to a horizontal box so the settings column and the button/progress
		// container sit side by side.
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		JPanel settingsPanel = new JPanel();
		settingsPanel.setOpaque(false);
		settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.Y_AXIS));
		settingsPanel.add(settingsButton);
		settingsPanel.add(Box.createVerticalStrut(2));
		settingsPanel.add(recordingStatus);
		settingsPanel.setBorder(new EmptyBorder(2, 0, 2, 0));
		add(settingsPanel);
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setOpaque(false);
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
		buttonsPanel.add(armButton);
		buttonsPanel.add(startButton);
		buttonsPanel.add(stopButton);	
		JPanel buttonsAndStatusPanel = new JPanel();
		buttonsAndStatusPanel.setOpaque(false);
		buttonsAndStatusPanel.setLayout(new BoxLayout(buttonsAndStatusPanel,BoxLayout.Y_AXIS));
		buttonsAndStatusPanel.add(buttonsPanel);
		buttonsAndStatusPanel.add(Box.createVerticalStrut(2));
		JPanel progressPanel = new JPanel ();
		progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.X_AXIS));
		progressPanel.setOpaque(false);
		progressPanel.add(progressBar);
		progressPanel.add(recordingPercentage);
		buttonsAndStatusPanel.add(progressPanel);
		containerPanel.add(buttonsAndStatusPanel);
		// Left alignment within the vertical box keeps the button row and the progress row flush
		// on their left edges instead of centred.
		containerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		buttonsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		progressPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		return containerPanel;
	}

	@Override
	public void setBackground (Color c)
	{
		super.setBackground(c);
		// Only direct children receive the colour; components nested deeper keep their own
		// background.
		int i, n = getComponentCount();
		for (i=0; i < n; i++)
			getComponent(i).setBackground(c);
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener#analysisModeChanged(com.tortarix.vbu.mpeg.api.analysis.AnalysisMode, java.lang.String, java.lang.Object, java.lang.Object)
	 */
	public void analysisModeChanged(AnalysisMode mode, String name, Object oldValue, Object newValue)
	{
		// A Monitor host always hides the panel; otherwise it is shown unless the mode carries the
		// File flag, and a null mode hides it.
		MPEGAPI api = mpegSession.getApi();
		if (api != null && api.getHostType().getFunction() == MpegHostType.Function.Monitor)
			setVisible(false);
		else if (mode != null)
			setVisible(!mode.checkFlag("File"));
		else
			setVisible(false);
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.client.ui.framework.Updateable#startUpdating()
	 */
	public void startUpdating()
	{
		// Registration order is theme, recorder, analysis mode; stopUpdating removes them in the
		// reverse order.
		mpegSession.getThemeManager().addThemeListener(this);
		MPEGAPI api = mpegSession.getApi();
		Recorder rec = (api != null) ? api.getRecorder() : null;
		if (rec != null)
		{
			rec.addStateListener(this);
			RecordingStatus status = rec.getRecordingStatus();
			if (status != null)
			{
				// Pushes the recorder's current status once so the widgets are filled in before
				// the first state change arrives.
				updateRecordingProgress(status);
			}
		}
		Analysis analysis = mpegSession.getAnalysis();
		AnalysisMode analysisMode = (analysis != null) ? analysis.getAnalysisMode() : null;
		if (analysisMode != null)
		{
			analysisMode.addAnalysisModeListener(this);
		}
		// Called even when the mode is null, so the initial visibility is always set; with no
		// analysis mode the panel is hidden.
		analysisModeChanged(analysisMode, null, null, null);
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.client.ui.framework.Updateable#stopUpdating()
	 */
	public void stopUpdating()
	{
		Analysis analysis = mpegSession.getAnalysis();
		AnalysisMode analysisMode = (analysis != null) ? analysis.getAnalysisMode() : null;
		if (analysisMode != null) analysisMode.removeAnalysisModeListener(this);
		MPEGAPI api = mpegSession.getApi();
		Recorder rec = (api != null) ? api.getRecorder() : null;
		if (rec != null) rec.removeStateListener(this);
		mpegSession.getThemeManager().removeThemeListener(this);
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.record.RecordingStateListener#updateRecordingProgress(com.tortarix.vbu.mpeg.api.record.RecordingStatus)
	 */
	public void updateRecordingProgress(RecordingStatus newStatus)
	{
		// Widget changes are deferred to the Swing event thread, whichever thread delivers the
		// status.
		SwingUtilities.invokeLater(new ProgressUpdater(newStatus));
	}
    
	/**
	 * Copies percent and state when it is built, so the event thread applies the values as they
	 * were at notification time even if the status object changes afterwards.
	 */
	private class ProgressUpdater implements Runnable
	{
		private int percent;
		private int state;
        
		public ProgressUpdater(RecordingStatus newStatus)
		{
			this.percent = newStatus.getPercentProgress();
			this.state = newStatus.getState();
		}
        
		@Override
		public void run () 
		{
			// Example: percent 40 and state 2 give a bar at 40, the text "40%" and the caption
			// stored for key 2; state 7 has no entry and shows the Unknown caption.
			progressBar.setValue(percent);
			recordingPercentage.setText(Integer.toString(percent) + "%");
			if(listRecordingStates.get(state) != null){
				recordingStatus.setText(listRecordingStates.get(state));
			}
			else{
				recordingStatus.setText(UiString.getString("RecordingSettings.Unknown"));
			}
			
		}
	}

	/*(non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.client.theme.ThemeListener#themeChanged(com.tortarix.vbu.mpeg.client.theme.Theme)
	 */
	@Override
	public void themeChanged(Theme theme) {
		// The border colour is read from the session's current theme, while the caption colour
		// comes from the theme passed in.
		Color c = mpegSession.getTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND);
		progressBar.setBorder(javax.swing.BorderFactory.createLineBorder(c));
		recordingStatus.setForeground(theme.getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.CAPTION_TEXT_COLOUR));

	}
}
