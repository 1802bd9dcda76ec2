/*
 * Shows play-control buttons, a state caption and a progress bar in the button bar, driven by
 * analysis-mode events. The constructor fills the state-to-caption map and builds hidden
 * components from actions looked up by name in the supplied ActionList. startUpdating subscribes
 * to theme and analysis-mode changes and pushes the current progress and play-control status;
 * stopUpdating removes both subscriptions. Events arriving through analysisModeChanged become
 * Runnables queued with SwingUtilities.invokeLater, so component updates run on the event dispatch
 * thread, and each play-state update makes the panel and its main controls visible.
 */
package com.tortarix.vbu.mpeg.ui.panel;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.ButtonBarScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.ui.framework.ActionList;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;
import com.tortarix.vbu.mpeg.uicomponents.ToolbarButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

// Displays the play panel on button bar of the main screen which contains play control buttons and a progress bar
// Toolbar buttons show or hide depending on the current play state
public class PlayPanel extends JToolBar implements AnalysisModeChangeListener,ThemeListener
{
	private ToolbarButton pauseButton;
	private ToolbarButton playControlButton;
	private ToolbarButton resumeButton;
	private ToolbarButton stopButton;
	private JProgressBar progressBar;
	private JLabel titleLabel;
	private final MpegSession mpegSession;
	private JLabel progressPercentage;

	/**
	 * Maps each play state to its caption; PAUSE and ARRIVED_AT_PACKET share the pause caption. A
	 * state with no entry makes get return null, which leaves the title label empty.
	 */
	public Map<PlayControlStatus.State,String> listPlayStates = new HashMap<PlayControlStatus.State, String>();
    /**
     * Height of the vertical strut added to the toolbar beside the grid panel.
     */
    private int requiredSize;


	/**
	 * The panel starts hidden and becomes visible through initialise or on the first play-state
	 * update.
	 */
	public PlayPanel(JToolBar toolBar, MpegSession session, ActionList actionList, int requiredSize)
    {
		listPlayStates.put(PlayControlStatus.State.NOT_STARTED,UiString.getString("PlayNotStartedBrief"));
		listPlayStates.put(PlayControlStatus.State.STOP,UiString.getString("Complete"));
		listPlayStates.put(PlayControlStatus.State.PAUSE,UiString.getString("PlayPause"));
		listPlayStates.put(PlayControlStatus.State.ARRIVED_AT_PACKET,UiString.getString("PlayPause"));
		listPlayStates.put(PlayControlStatus.State.PLAY,UiString.getString("PlayPlayingBrief"));

		this.requiredSize = requiredSize;
		mpegSession = session;
        setFloatable(false);
        setRollover(true);
        setVisible(false);
        setOpaque(false);
        setAlignmentY(0);
        // Goes through the setBackground override below, which also pushes the colour to child
        // components; there are none yet, so only the toolbar is set. createComponents later reads
        // this colour back through getBackground for the progress-bar border.
        setBackground(mpegSession.getTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND));
        addSeparator();
        add(createPanel(actionList));
    }


	// Create the panel with the appropriate layout
	private JPanel createPanel(ActionList actionList)
	{
	    createComponents(actionList);
	    JPanel panel = new JPanel();
	    panel.setLayout(new GridBagLayout());
	    panel.setOpaque(false);
	    // Row 0 holds the play-control button in column 0, a 5x5 spacer in column 1, pause in
	    // column 2 and resume in column 3. Row 1 holds the title in column 0, the progress bar
	    // spanning columns 1 to 3 and the percentage in column 4.
	    GridBagConstraints constraints = new GridBagConstraints();
	    constraints.gridx = 0;
	    constraints.anchor = GridBagConstraints.CENTER;
	    constraints.gridy = 0;
	    constraints.gridwidth = 1;
	    constraints.gridheight = 1;
	    panel.add(playControlButton, constraints);
	    constraints.gridx++;
	    constraints.anchor = GridBagConstraints.EAST;
	    constraints.fill = GridBagConstraints.VERTICAL;
	    // The spacer gets weight 1 so it takes any spare width, pushing pause and resume to the
	    // right.
	    constraints.weightx = 1.0;
	    panel.add(Box.createRigidArea(new Dimension(5, 5)), constraints);
	    // The weight is reset so only the spacer absorbs extra width.
	    constraints.weightx = 0.0;
	    constraints.gridx++;
	    constraints.gridwidth = 1;
	    panel.add(pauseButton, constraints);
	    constraints.gridx++;
	    panel.add(resumeButton, constraints);
	    constraints.gridwidth = 1;
	    constraints.gridx = 0;
	    constraints.gridy = 1;
	    constraints.anchor = GridBagConstraints.CENTER;
	    // This padding carries over to everything added after it: the title, the progress bar and
	    // the percentage label all get 2 pixels of internal horizontal padding.
	    constraints.ipadx = 2;
	    panel.add(titleLabel, constraints);
	    constraints.gridwidth = 3;
	    constraints.gridx = 1;
	    constraints.gridy = 1;
	    panel.add(progressBar, constraints);
	    // gridx becomes 1 + 3 = 4, the column just past the bar's span.
	    constraints.gridx += constraints.gridwidth;
	    panel.add(progressPercentage, constraints);
	    constraints.gridheight = 2;
	    constraints.gridx++;
	    constraints.gridy = 0;
	    // The strut is added to the toolbar itself, before the grid panel that the constructor
	    // adds.
	    add(Box.createVerticalStrut(requiredSize));
	    return panel;
	}


	// Create the tool bar buttons and the progress bar
	private void createComponents(ActionList actionList)
	{
	    // Actions are looked up by name; the Pause and PlaySettings entries must be
	    // SelectableAction, or the casts below throw ClassCastException.
	    stopButton = new ToolbarButton(mpegSession.getThemeManager(), actionList.getAction("Stop"));
	    stopButton.setName("StopAnalysis");
	    stopButton.setVisible(false);

	    resumeButton = new ToolbarButton(mpegSession.getThemeManager(), actionList.getAction("Resume"));
	    // Clearing the text leaves the button without a text label even when the action supplies a
	    // name.
	    resumeButton.setText(null);
	    resumeButton.setName("ResumeAnalysis");
	    resumeButton.setVisible(false);

	    SelectableAction action = (SelectableAction) actionList.getAction("Pause");
	    pauseButton = new ToolbarButton(mpegSession.getThemeManager(), action);
	    pauseButton.setText(null);
	    pauseButton.setName("ToolBarCaptureButton");
	    pauseButton.setVisible(false);

		SelectableAction playAction =  (SelectableAction) actionList.getAction("PlaySettings");

		playControlButton =  new ToolbarButton(mpegSession.getThemeManager(), playAction);
	    playControlButton.setName("BreakControl");
	    playControlButton.setText(null);
	    playControlButton.setVisible(false);

	    // A range of 0 to 100 matches the percent values set by ProgressBarUpdater.
	    progressBar = new JProgressBar(0, 100);
	    progressBar.setAlignmentY(0.5f);
	    progressBar.setValue(0);
	    progressBar.setVisible(false);
	    progressBar.setMaximumSize(new Dimension(82, 12));
	    progressBar.setPreferredSize(new Dimension(82, 12));
	    // getBackground returns the colour set in the constructor before createPanel was called.
	    progressBar.setBorder(BorderFactory.createLineBorder(getBackground()));
	    progressBar.setToolTipText(UiString.getString("tt_PlayProgress"));

	    progressPercentage = new JLabel("");
	    new FontUpdater("_STANDARD_FONT",progressPercentage,0.8f,Font.PLAIN);
	    progressPercentage.setBorder(new EmptyBorder(0, 5, 0, 0));
	    progressPercentage.setHorizontalAlignment(SwingConstants.LEFT);
	    progressPercentage.setForeground(mpegSession.getTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.CAPTION_TEXT_COLOUR));
	    progressPercentage.setVisible(false);

	    titleLabel = new JLabel();
	    titleLabel.setForeground(mpegSession.getTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.CAPTION_TEXT_COLOUR));
	    new FontUpdater("_STANDARD_FONT",titleLabel,0.8f,Font.PLAIN);
	    titleLabel.setVisible(false);
	}


	/**
	 * Propagates the colour only to direct children of the toolbar, not to deeper descendants such
	 * as the buttons inside the grid panel.
	 */
	public void setBackground(Color background) {
		super.setBackground(background);
		for (int i = 0, count = getComponentCount(); i < count; i++) {
			Component component = getComponent(i);
			component.setBackground(background);
		}
	}

	//Whenever analysis changes, update the state
	public void analysisModeChanged(AnalysisMode analysisMode, String key, Object oldValue, Object newValue) {
	    // The key decides how newValue is cast, and any other key is ignored. A Progress value
	    // must be a Number and a PlayControl value a PlayControlStatus, or the cast throws.
	    if(key.equals("Progress"))
	        progressChanged((Number) newValue, analysisMode);
	    if(key.equals("PlayControl"))
	        stateChanged((PlayControlStatus) newValue);
	}


	/**
	 * Shows the panel without waiting for a play-state event.
	 */
	public void initialise()
	{
			setVisible(true);
	}

	// Update the progress bar and the percentage label
	private class ProgressBarUpdater implements Runnable
	{
		private int percent = 0;

		public ProgressBarUpdater(Number number)
		{
			// A null number, as passed when progress is not available, is shown as 0%.
			percent = (number != null ) ? number.intValue() : 0;
		}

		public void run()
		{
			progressBar.setValue(percent);
			progressPercentage.setText(Integer.toString(percent) + "%");
		}
	}

	public void progressChanged(Number number, AnalysisMode inAnalysisMode)
	{
		// invokeLater moves the update onto the event dispatch thread, whatever thread raised the
		// event.
		SwingUtilities.invokeLater(new ProgressBarUpdater(number));   // Call the inner class
	}


	// Start analysis handling
	public void startUpdating()
	{
		// The theme listener is added before the null-analysis check, so it is registered even
		// when there is no analysis; stopUpdating removes it in both cases.
		mpegSession.getThemeManager().addThemeListener(this);
		Analysis analysis = mpegSession.getAnalysis();
		if (analysis == null)
			return;

		AnalysisMode analysisMode = analysis.getAnalysisMode();
		Number number = null;
		// Progress is read only when the mode flags it as available; otherwise null is passed and
		// the bar shows 0.
		if (analysisMode.checkFlag("ProgressAvailable"))
			number = (Number) analysisMode.getValue("Progress");
		progressChanged(number, analysisMode);
		if (analysisMode.checkFlag("PlayControlAvailable"))
			{
				PlayControlStatus status = (PlayControlStatus) analysisMode.getValue("PlayControl");
			if (status != null)
				stateChanged(status);
			}
		// The mode listener is added only after the initial values have been pushed.
		analysisMode.addAnalysisModeListener(this);
	}

	// Update the title and button visibility for a new play state
	private class StateChangeUpdater implements Runnable
	{
	    private PlayControlStatus pc;

	    public StateChangeUpdater(PlayControlStatus pc)
	    {
	        this.pc = pc;
	    }

	    public void run()
	    {
	        // Deferred mode also shows resume, the progress bar and the percentage; otherwise
	        // those are hidden, while the title, pause and play-control buttons are shown in every
	        // mode. A PAUSE status in deferred mode, for example, shows the pause caption with all
	        // of these controls.
	        boolean deferred = pc.getMode() == PlayControlStatus.Mode.DEFERRED;

			setVisible(true);

	        titleLabel.setVisible(true);
			titleLabel.setText(listPlayStates.get(pc.getState()));
	        stopButton.setVisible(false);
	        resumeButton.setVisible(deferred);
	        pauseButton.setVisible(true);
	        playControlButton.setVisible(true);

	        boolean visible = pc.getMode() == PlayControlStatus.Mode.DEFERRED;
	        progressPercentage.setVisible(visible);     // Progress is only shown for deferred play
	        progressBar.setVisible(visible);
	    }
	}


	// Change state on the Swing thread
    public void stateChanged(PlayControlStatus status)
	{
        // invokeLater runs queued Runnables in order, so several quick status changes are applied
        // in the order they arrived.
        SwingUtilities.invokeLater(new StateChangeUpdater(status));
	}


    /**
     * With no current analysis, only the theme listener is removed.
     */
    public void stopUpdating()
	{
        mpegSession.getThemeManager().removeThemeListener(this);
        Analysis analysis = mpegSession.getAnalysis();
        if (analysis != null)
            analysis.getAnalysisMode().removeAnalysisModeListener(this);
    }


	 /**
	  * Re-reads both colours from the session's current theme and refreshes the bar border and
	  * both label colours.
	  */
	 public void themeChanged(Theme theme)
	    {
	 		Color bc = mpegSession.getTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND);
			progressBar.setBorder(BorderFactory.createLineBorder(bc));

			Color cc = mpegSession.getTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.CAPTION_TEXT_COLOUR);
			progressPercentage.setForeground(cc);
			titleLabel.setForeground(cc);
	    }
}
