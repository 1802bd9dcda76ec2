/*
 * Builds a toolbar strip of recording-control buttons, a status label and a progress bar, and
 * keeps it in step with the device's RecordingSettings. The constructor reads the user type and
 * the triggered-recording licence once and lays out the components. While building the layout it
 * subscribes to the recording settings; the constructor also subscribes to theme changes. It then
 * pulls the current trigger type, record state and progress so the display is correct before any
 * event arrives. Button actions write trigger or clear flags back to the settings, and the
 * resulting state comes back through the listener callbacks, which enable buttons and update the
 * status text; dispose detaches both listeners.
 */
package com.tortarix.vbu.mpeg.ui.panel;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.api.system.RecordingSettings;
import com.tortarix.vbu.mpeg.api.system.RecordingSettingsListener;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.ButtonBarScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.ui.settings.RecordingDownloadDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.uicomponents.ToolbarButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.lang.ref.WeakReference;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

// Displays the Recording Panel in the Button Bar of the main screen
// It contains five buttons and a progress bar; the buttons are enabled or disabled depending on the recording state
public class MTMRecordingPanel extends JToolBar implements RecordingSettingsListener, ThemeListener
{
	/**
	 * Arms recording by writing 1 to the trigger-active flag; its selected state and tooltip
	 * follow the trigger type through triggerTypeChanged.
	 */
	private ToolbarButton armButton;
	private ToolbarButton stopButton;
	private ToolbarButton recordingSettingsButton;
	private ToolbarButton clearBufferButton;
	private ToolbarButton downloadRecordingButton;
	private JProgressBar  progressBar;
	/**
	 * Fetched and subscribed to inside createPanel, so it stays null until createPanel has run;
	 * the refresh calls at the end of the constructor depend on that order.
	 */
	private RecordingSettings recordingSettings = null;
	private MpegSession mpegSession = null;
	private JLabel recordingStatus;

	private boolean adminRights;   // Admin rights as specified by the logged on user
	private boolean recordingLicensed; // Whether recording is licensed
	private JLabel progressPercentage;
	/**
	 * Height of the vertical strut added to the toolbar beside the grid panel.
	 */
	private int requiredSize;


	/**
	 * Opens the session's configuration dialog at the page identified by the recording-settings
	 * key.
	 */
	private class RecordingSettingsAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			mpegSession.openConfigurationDialog("stream.recordingsettings");
		}
	}

	/**
	 * Keeps the dialog's parent component through a WeakReference and passes whatever get()
	 * returns when the download starts.
	 */
	private class DownloadAction extends AbstractAction
	{
		private WeakReference<Component> panelRef;

		DownloadAction(Component c)
		{
			panelRef = new WeakReference<Component>(c);
		}

		public void actionPerformed(ActionEvent e)
		{
			// The download starts only when the device reports a valid actual recorded packet
			// count; otherwise the click does nothing.
			if (recordingSettings.getActualRecordPackets().isValid())
			{
				RecordingDownloadDialog.startRecordingDownload(mpegSession, panelRef.get());
			}
		}
	}


	private class ArmAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			// Writing 1 to trigger-active arms the recorder; the buttons change only when the
			// settings report the new record state through recordStateChanged.
			recordingSettings.setTriggerActive(1);
		}
	}

	private class ClearAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			// Requests that the recorded buffer be cleared; the button is enabled only in record
			// state 3.
			recordingSettings.setClearRecording(1);
		}
	}


	private class StopAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			// Writing 0 to trigger-active stops a recording that is waiting or running; the button
			// is enabled only in states 1 and 2.
			recordingSettings.setTriggerActive(0);
		}
	}


	// array for converting state integer to textual equivalent
	public static String[] listRecordingStates = {UiString.getString("RecordingSettings.Idle"),
											UiString.getString("RecordingSettings.WaitingForTrigger"),
											UiString.getString("RecordingSettings.RecordingInProgress"),
											UiString.getString("RecordingSettings.RecordingComplete")};

    // Constructor - handles user interface initialisation and user rights determination
	public MTMRecordingPanel(MpegSession mpegSession, int requiredSize)
	{
		// Stored first because the theme registration, the rights checks and every helper called
		// below read it.
		this.mpegSession = mpegSession;
		// Paired with the removal in dispose; without that call the theme manager keeps a
		// reference to this panel.
		mpegSession.getThemeManager().addThemeListener(this);
		this.requiredSize = requiredSize;
		// Admin rights and licence are read once here; UpdateButtonsState ANDs both into every
		// button's enabled state, so without either one all four state-driven buttons stay
		// disabled whatever the record state.
		adminRights = (mpegSession.getUser().equals(UserType.Administrator));
		recordingLicensed = mpegSession.getApi().getSystemInfo().getLicensing().isAvailable(Licensing.Keys.TRIGGERED_RECORDING);

		setName("RecordingPanel");
		setFloatable(false);
		setOpaque(false);

		// The separator is added first, so the toolbar order is separator, then the strut added
		// inside createPanel, then the grid panel.
		addSeparator();
		// createPanel must run before the three refresh calls below, because it creates the
		// components and fetches recordingSettings, both of which they read.
		add(createPanel());
		triggerTypeChanged();     	// initialise the arm button selection
		// Pulls the current values instead of waiting for the first callback, so the buttons and
		// status text start out correct.
		recordStateChanged();
		progressChanged();
	}


  // Create the panel with the appropriate layout
	private JPanel createPanel()
	{
		// Components are built before the layout so the constraints below can place them.
		createComponents();
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.setOpaque(false);

		// Row 0 holds the settings, arm, stop, download and clear buttons in columns 0 to 4; row 1
		// holds the status label in column 0, the progress bar spanning columns 1 to 4 and the
		// percentage label in column 5.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		panel.add(recordingSettingsButton, constraints);

		constraints.gridx++;


		constraints.fill = GridBagConstraints.NONE;
		constraints.gridwidth = 1;
		panel.add(armButton, constraints);
		constraints.gridx++;
		panel.add(stopButton, constraints);
		constraints.gridx++;
		panel.add(downloadRecordingButton, constraints);
		constraints.gridx++;
		panel.add(clearBufferButton, constraints);
		constraints.gridwidth = 1;
		constraints.gridx = 0;
		constraints.gridy = 1;
		panel.add(recordingStatus, constraints);
		constraints.gridwidth = 4;
		constraints.gridx = 1;
		constraints.gridy = 1;
		panel.add(progressBar, constraints);
		constraints.gridx = 5;
		panel.add(progressPercentage, constraints);

		constraints.gridheight = 2;
		constraints.gridx++;
		constraints.gridy = 0;

		// The strut is added to the toolbar itself, not to the grid panel, and lands before the
		// panel because the caller adds the returned panel afterwards.
		add(Box.createVerticalStrut(requiredSize));
		recordingSettings = mpegSession.getApi().getSystemInfo().getRecordingSettings();
		// The listener is registered only after every component exists, so any callback finds the
		// buttons and labels built.
		recordingSettings.addRecordingSettingsListener(this);
		return panel;
	}


	// Create the tool bar buttons and the progress bar
	private void createComponents()
	{
		recordingSettingsButton = new ToolbarButton(mpegSession.getThemeManager(),new RecordingSettingsAction(),
                                                Images.ImagesEnum.RecordSetting);
		recordingSettingsButton.setName("RecordingSettings");
		recordingSettingsButton.setToolTipText(UiString.getString("tt_RecordingSettings"));
		recordingSettingsButton.setAlignmentX(Component.CENTER_ALIGNMENT);

		recordingStatus = new JLabel();
		// Sets the label to the standard font scaled by 0.8 in plain style.
		new FontUpdater("_STANDARD_FONT",recordingStatus,0.8f,Font.PLAIN);
		recordingStatus.setBorder(new EmptyBorder(0, 0, 0, 5));
		recordingStatus.setHorizontalAlignment(SwingConstants.CENTER);
		recordingStatus.setForeground( mpegSession.getTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.CAPTION_TEXT_COLOUR) );
		recordingStatus.setAlignmentX(Component.CENTER_ALIGNMENT);

		// The arm button is given both a triggered-arm and a manual-record image;
		// triggerTypeChanged switches its selected state and tooltip between the two uses.
		armButton = new ToolbarButton(mpegSession.getThemeManager(),new ArmAction(), Images.ImagesEnum.TriggeredArm, Images.ImagesEnum.ManualRecord);
		armButton.setName("ArmRecording");
		armButton.setToolTipText(UiString.getString("tt_ArmRecording"));

		stopButton = new ToolbarButton(mpegSession.getThemeManager(),new StopAction(),Images.ImagesEnum.Stop);
		stopButton.setName("StopRecording");
		stopButton.setToolTipText(UiString.getString("tt_StopRecording"));

		clearBufferButton = new ToolbarButton(mpegSession.getThemeManager(),new ClearAction(), Images.ImagesEnum.ClearRecording);
		clearBufferButton.setName("ClearRecording");
		clearBufferButton.setToolTipText(UiString.getString("tt_ClearRecording"));

		// Passes this panel as the parent for the download dialog.
		downloadRecordingButton = new ToolbarButton(mpegSession.getThemeManager(),new DownloadAction(this), Images.ImagesEnum.SaveFile);
		downloadRecordingButton.setName("DownloadRecording");
		downloadRecordingButton.setToolTipText(UiString.getString("tt_DownloadRecording"));

		// Create the percentage label and the progress bar
		progressPercentage = new JLabel();
		new FontUpdater("_STANDARD_FONT",progressPercentage,0.8f,Font.PLAIN);
		progressPercentage.setBorder(new EmptyBorder(0, 5, 0, 0));
		progressPercentage.setHorizontalAlignment(SwingConstants.LEFT);
		progressPercentage.setForeground(mpegSession.getTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.CAPTION_TEXT_COLOUR));

		progressBar = new JProgressBar();
		progressBar.setStringPainted(false);
		progressBar.setPreferredSize(new Dimension(85,12));
		// The progress-bar border takes the panel background colour; themeChanged repeats this
		// when the theme changes.
		Color bc = mpegSession.getTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND);
		progressBar.setBorder(BorderFactory.createLineBorder(bc));
		progressBar.setToolTipText(UiString.getString("tt_RecordingProgress"));
	}


	/**
	 * Detaches from both event sources; after this no recording or theme callbacks reach this
	 * panel.
	 */
	public void dispose()
	{
		recordingSettings.removeRecordingSettingsListener(this);
		mpegSession.getThemeManager().removeThemeListener(this);
	}

	public void recordStateChanged()
	{
		// An invalid state leaves the buttons and status text as they were.
		Validated<Integer> state = recordingSettings.getRecordState();
		if (state.isValid())
		{
			UpdateButtonsState(state.getValue());
		}
	}

	public void triggerTypeChanged()
	{
		// A trigger type above zero deselects the arm button and shows the arm tooltip; zero or
		// less selects it and shows the record tooltip. For example, type 2 gives deselected with
		// tt_ArmRecording, and type 0 gives selected with tt_Record.
		Validated<Integer> state = recordingSettings.getTriggerType(true);
		if (state.isValid())
		{
			if (state.getValue() > 0)
			{
				armButton.setSelected(false);
				armButton.setToolTipText(UiString.getString("tt_ArmRecording"));
			}
			else
			{
				armButton.setSelected(true);
				armButton.setToolTipText(UiString.getString("tt_Record"));
			}
		}
	}

	public void availableRecordPacketsChanged()
	{
	}

	public void preTriggerChanged()
	{
		Validated<Integer> value = recordingSettings.getPreTrigger(true);
		if (value.isValid())
		{
		}
	}

	public void actualRecordPacketsChanged() {
		Validated<Integer> v = recordingSettings.getActualRecordPackets();
		if (v.isValid())
		{
		}
	}

	public void totalMemorySizeChanged() {
		Validated<Integer> v = recordingSettings.getTotalMemorySize();
		if (v.isValid())
		{
		}
	}

	public void progressChanged() {
		Validated<Integer> v = recordingSettings.getProgress();
		if (v.isValid())
		{
			// The value is shown as given: 42 sets the bar to 42 and the label to "42%". The bar
			// keeps JProgressBar's default 0 to 100 range, which clamps the bar's value but not
			// the label text.
			Integer progress = v.getValue();
			progressBar.setValue(progress);
			progressPercentage.setText(progress.toString()+  "%");

		}
	}

	public void desiredRecordPacketsChanged()
	{
		Validated<Integer> value = recordingSettings.getDesiredRecordPackets(true);
		if (value.isValid())
		{
		}
	}

	public void recordTriggerTimestampChanged()
	{
		Validated<byte[]> value = recordingSettings.getRecordTriggerTimeStamp();
		if (value.isValid())
		{
		}
	}

	/**
	 * State 0 enables only arm, states 1 and 2 enable only stop, and state 3 enables clear and
	 * download; each also needs admin rights and the licence. The same integer indexes
	 * listRecordingStates, so state 2 shows the in-progress text with only stop enabled.
	 */
	private void UpdateButtonsState(Integer recordState)
	{
		// The tool bar buttons are enabled or disabled based upon the recording task state and user access rights
		armButton.setEnabled( (recordState.intValue() == 0) && adminRights && recordingLicensed   );
		stopButton.setEnabled((recordState.intValue() == 1 || recordState.intValue() == 2) && adminRights && recordingLicensed  );
		clearBufferButton.setEnabled((recordState.intValue() == 3) && adminRights && recordingLicensed );
		downloadRecordingButton.setEnabled(recordState.intValue() == 3  && adminRights && recordingLicensed );
		recordingStatus.setText(listRecordingStates[recordState]);
	}

	 /**
	  * Reapplies the progress-bar border from the session's current theme and the status-label
	  * text colour from the theme passed in.
	  */
	 public void themeChanged(Theme theme)
	    {
	 		Color bc = mpegSession.getTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND);
			progressBar.setBorder(BorderFactory.createLineBorder(bc));
			recordingStatus.setForeground( theme.getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.CAPTION_TEXT_COLOUR) );
	    }

}
