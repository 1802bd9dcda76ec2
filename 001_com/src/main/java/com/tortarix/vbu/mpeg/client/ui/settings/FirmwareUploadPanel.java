/*
 * Swing panel that lets the user pick a .hex firmware file, uploads it through an
 * MtmFirmwareUploader to the given host, and then follows the interface card's own upgrade through
 * a CardUpgradeTrackerApi. Every button reports to actionPerformed with an action command, and the
 * Start button swaps its command between "start" and "stop" as an upload begins and ends. Uploader
 * callbacks are queued onto the event thread with invokeLater before they touch any widget. The
 * single progress bar is shared between the two phases: the file upload fills 0–50 and card
 * tracking fills 50–100. The panel stays registered for UploadFirmware availability changes until
 * dispose removes the listener.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.CardUpgradeTrackerApi;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.TimerLabel;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.impl.mtm.MtmFirmwareUploader;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ErrorPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FileExtensionFilter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class FirmwareUploadPanel extends JPanel implements ActionListener, Disposable
{
	private final MpegSession session;
	private final Host        host;
	private final Disposable  parent;
	/**
	 * When true, the file field and Start button are enabled even if the session does not allow
	 * UploadFirmware (see availabilityEnable and the Failure branch of the card listener).
	 */
	private final boolean     executiveOverride;

	/**
	 * Stays null until an upload reaches COMPLETED, when trackCipUpgrade creates it.
	 */
	private CardUpgradeTrackerApi cardUpgradeTracker = null;

	private final JTextField     fileTextField;
	private final JButton        browseButton    = new JButton(UiString.getString("browse") + UiString.getString("MenuEllipses"));
	private final JButton        closeButton;
	private final JLabel         informationPanel  = new JLabel();
	private final JLabel         cipWarningPanel   = new JLabel(UiString.getString("UploadFirmwareCIPWarning"));
	private final JLabel         statusReadout     = new JLabel();
	private final JProgressBar   progressBar       = new JProgressBar();
	private final ErrorPanel     errorPanel        = new ErrorPanel();
	private final JButton        startButton       = new JButton(UiString.getString("Start"));
	private final TimerLabel     timerLabel;

	/**
	 * Set when Start is pressed and cleared by stopUpload; the stateChanged callback checks it for
	 * null before reading the state.
	 */
	private MtmFirmwareUploader uploader;

	/**
	 * Availability changes can arrive on any thread, so the re-enable work is queued onto the
	 * event thread instead of being run here.
	 */
	private final Availability.AvailabilityListener		availListener		= new Availability.AvailabilityListener() {

		@Override
		public void availabilityChanged(
			final Availability			availability,
			final Set<? extends AvailableFeature>	features
			)
		{
			EventQueue.invokeLater(new Runnable() {

				@Override
				public void run()
				{
					availabilityEnable();
				}
			}
			);
		}

	};

	public FirmwareUploadPanel(Disposable parent, MpegSession session, Host host, boolean withCloseButton, boolean executiveOverride)
	{
		this.parent = parent;
		this.session = session;
		this.host = host;
		this.executiveOverride = executiveOverride;

		final JPanel panel = this;
		panel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		panel.setLayout(new GridBagLayout());

		GridBagConstraints constraints = new GridBagConstraints();
		GeneralPreferences generalPreferences = session.getGeneralPreferences();

		fileTextField = new JTextField(40);
		fileTextField.setName("FirmwareFileField");
		// Prefills the last file that was actually started; the start branch of actionPerformed
		// saves it only after checking that the file exists.
		fileTextField.setText(generalPreferences.getLastUpdateFirmwareFile());
		browseButton.addActionListener(this);
		browseButton.setActionCommand("browse");

		constraints.weighty=0.0;
		constraints.weightx=0.0;
		constraints.anchor=GridBagConstraints.WEST;
		constraints.gridx=0;
		constraints.gridy=0;
		constraints.insets = new Insets(2,0,2,0);
		constraints.gridwidth=1;
		panel.add(new JLabel(UiString.getString("file") + ":"), constraints);
		constraints.gridx++;
		constraints.weightx = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(fileTextField, constraints);
		constraints.weightx = 0.0;
		constraints.gridx++;
		panel.add(browseButton, constraints);

		constraints.anchor = GridBagConstraints.NORTHWEST;
		informationPanel.setText(UiString.getString("UploadFirmwareInfo") + UiString.getString("UploadFirmwareInfoExtra"));
		informationPanel.setVerticalAlignment(JLabel.TOP);
		informationPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), new EmptyBorder(4,2,4,2)));
		constraints.gridx=0;
		// Spans all three columns of the first row: label, text field and Browse button.
		constraints.gridwidth=3;
		constraints.gridy++;
		// Only the information panel has vertical weight, so it absorbs any extra height and the
		// rows below keep their preferred size.
		constraints.weighty=1.0;
		panel.add(informationPanel, constraints);

		constraints.gridy++;
		constraints.weighty=0.0;
		cipWarningPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), new EmptyBorder(4,2,4,2)));
		panel.add(cipWarningPanel, constraints);

		constraints.gridy++;
		statusReadout.setBorder(new EmptyBorder(2,2,2,2));
		panel.add(statusReadout, constraints);

		constraints.gridx = 0;


		JPanel controlsPanel = new JPanel();
		controlsPanel.setLayout(new BoxLayout(controlsPanel, BoxLayout.X_AXIS));
		progressBar.setMaximum(100);
		startButton.addActionListener(this);
		startButton.setActionCommand("start");

		timerLabel = new TimerLabel(false, "");

		controlsPanel.add(progressBar);
		controlsPanel.add(Box.createHorizontalStrut(5));
		controlsPanel.add(timerLabel);
		controlsPanel.add(Box.createHorizontalStrut(5));
		controlsPanel.add(startButton);


		constraints.gridy++;
		panel.add(controlsPanel, constraints);

		Box box = new Box(BoxLayout.X_AXIS);
		box.add(errorPanel);
		box.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
		constraints.gridy++;
		panel.add(box, constraints);

		if(withCloseButton)
		{
			closeButton = new JButton(UiString.getString("Close"));
			constraints.gridy++;
			// Column 2 puts Close under the Browse button, and fill NONE with anchor EAST keeps it
			// at its own size on the right edge.
			constraints.gridx = 2;
			constraints.gridwidth=1;
			closeButton.addActionListener(this);
			closeButton.setActionCommand("close");
			constraints.fill=GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.EAST;
			panel.add(closeButton, constraints);
		}
		else
		{
			closeButton = null;
		}

		panel.setPreferredSize(new Dimension(500, 490));

		// Sets the initial enabled state before subscribing, so the panel is correct even if no
		// availability event ever arrives.
		availabilityEnable();
		this.session.addAvailabilityChangeListener(UiFeature.UploadFirmware, availListener);
	}

	public void actionPerformed(ActionEvent event)
	{
		String actionCommand = event.getActionCommand();

		if(actionCommand.equals("browse"))
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// Opens the chooser from whatever path is currently in the text field; cancelling
			// leaves the field unchanged.
			JFileChooser chooser = new JFileChooser(fileTextField.getText());
			chooser.setFileFilter(new FileExtensionFilter("*.hex", ".hex"));

			if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				fileTextField.setText(chooser.getSelectedFile().getAbsolutePath());
			}

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		else if(actionCommand.equals("start"))
		{
			// An empty field and a path that does not exist each get their own error message, and
			// neither starts an upload.
			if(!fileTextField.getText().equals(""))
			{
				File file = new File(fileTextField.getText());

				if(file.exists())
				{
					session.getGeneralPreferences().setLastUpdateFirmwareFile(file.getAbsolutePath());

					// Locks the inputs and turns Start into Stop; these controls are unlocked
					// again by the STOPPED case of stateChanged or by the Failure branch of the
					// card listener.
					fileTextField.setEnabled(false);
					browseButton.setEnabled(false);
					startButton.setText(UiString.getString("Stop"));
					startButton.setActionCommand("stop");
					if (closeButton != null) closeButton.setEnabled(false);

					errorPanel.setErrorText("");
					uploader = new MtmFirmwareUploader(new MtmFirmwareUploader.StateUpdater() {
						public void stateChanged()
						{
							// stopUpload may have cleared the field by the time this callback
							// runs, so a late state change is dropped instead of failing.
							if(uploader != null)
							{
								FirmwareUploadPanel.this.stateChanged(uploader.getState());
							}
						}
						public void updateProgress(int percent)
						{
							// The uploader's 0–100 is halved to the first half of the bar, e.g.
							// 80% uploaded shows as 40.
							FirmwareUploadPanel.this.updateProgress(percent / 2);
						}
						public void reportError(String message)
						{
							FirmwareUploadPanel.this.setErrorMessage(message);
						}
					});

					uploader.startUpload(host, fileTextField.getText());
					// The timer keeps running through the card-tracking phase and is stopped only
					// by the card listener's final states.
					timerLabel.start(true);
				}
				else errorPanel.setErrorText(UiString.getString("SpecifyValidUploadFile"));
			}
			else errorPanel.setErrorText(UiString.getString("SpecifyUploadFile"));
		}
		else if(actionCommand.equals("stop"))
		{
			// Stopping only asks the uploader to stop; the Start button and inputs come back only
			// when the STOPPED state is reported.
			statusReadout.setText(UiString.getString("StoppingPleaseWait") + "...");
			restoreStartState(true);
		}
		else if(actionCommand.equals("close"))
		{
			// Stops any running upload before dispose removes the listener and disposes the
			// parent.
			stopUpload();
			dispose();
		}
	}

	private String getInfoMessage()
	{
		// Returns an empty message when the feature is not allowed, even if executiveOverride has
		// enabled the controls.
		if( session.allowFeature(UiFeature.UploadFirmware) )
		{
			return UiString.getString("UploadFirmwareInfo") + UiString.getString("UploadFirmwareInfoExtra");
		}
		return "";
	}

	/**
	 * Only the queuing is synchronized; the switch itself runs later on the event thread, in the
	 * order the states were reported.
	 */
	private synchronized void stateChanged(final MtmFirmwareUploader.State newState)
	{
		SwingUtilities.invokeLater(new Runnable(){
			public void run()
			{
				switch(newState)
				{
					case START:
						informationPanel.setText(getInfoMessage());
						statusReadout.setText("");
						progressBar.setValue(0);
						break;
					case COMPRESSION:
						informationPanel.setText(UiString.getString("UploadFirmwareInfo")
								+ UiString.getString("UploadFirmwareCompressingInfo"));
						statusReadout.setText(UiString.getString("UploadFirmwareCompressingMessage") +"...");
						break;
					case CRC_CHECKSUM:
						statusReadout.setText(UiString.getString("UploadFirmwareCRCMessage") +"...");
						break;
					case AWAITING_BOX:
						statusReadout.setText(UiString.getString("UploadFirmwareAwaitingBoxResponse") + "...");
						break;
					case UPLOADING:
						informationPanel.setText(UiString.getString("UploadFirmwareUploadInfo"));
						statusReadout.setText(UiString.getString("UploadFirmwareMessage") + "...");
						break;

					// Restores the idle layout: inputs and Close re-enabled, Start command reset,
					// progress cleared.
					case STOPPED:
						fileTextField.setEnabled(true);
						browseButton.setEnabled(true);
						startButton.setText(UiString.getString("Start"));
						startButton.setActionCommand("start");
						if (closeButton != null) closeButton.setEnabled(true);
						informationPanel.setText(UiString.getString("UploadFirmwareInfoStopped") + UiString.getString("UploadFirmwareInfoExtra"));
						statusReadout.setText(UiString.getString("Stopped"));
						progressBar.setValue(0);
						break;
					// Upload is done but the interface card still has to be tracked. Start stays
					// disabled unless tracking fails, and the timer keeps running until tracking
					// reaches a final state.
					case COMPLETED:
						informationPanel.setText(UiString.getString("UploadFirmwareCompleteInfo") + UiString.getString("UploadFirmwareCompleteInfoExtra"));
						statusReadout.setText(UiString.getString("FirmwareUpgradeCIP_CheckAvailable"));
						startButton.setEnabled(false);
						trackCipUpgrade();
						break;
				}
			}
		});
	}

	public void dispose()
	{
		// Does not stop the uploader itself; the close path calls stopUpload first.
		session.removeAvailabilityChangeListener(availListener);

		if(parent != null)
		{
			parent.dispose();
		}
	}

	private void setErrorMessage(final String message)
	{
		SwingUtilities.invokeLater(new Runnable(){
			public void run()
			{
				errorPanel.setErrorText(message);
			}
		});
	}

	private void updateProgress(final int percentProgress)
	{
		SwingUtilities.invokeLater(new Runnable(){
			public void run()
			{
				progressBar.setValue(percentProgress);
			}
		});
	}

	/**
	 * The stopping flag is not read; the call just forwards to the uploader and keeps the uploader
	 * reference, unlike stopUpload.
	 */
	private void restoreStartState(boolean stopping)
	{
		if(uploader!=null)
		{
			uploader.stopUpload();
		}
	}

	/**
	 * Clearing the reference makes any later stateChanged callback from this uploader a no-op.
	 */
	public synchronized void stopUpload()
	{
		if(uploader != null)
		{
			uploader.stopUpload();
			uploader = null;
		}
	}

	private void availabilityEnable()
	{
		// Recomputed on each availability change, so permission changes while the panel is open
		// toggle the controls; the Browse button is not touched here.
		boolean enabled=
			executiveOverride || session.allowFeature(UiFeature.UploadFirmware);
		fileTextField.setEnabled(enabled);
		startButton.setEnabled(enabled);
		informationPanel.setText(getInfoMessage());
		informationPanel.setEnabled(enabled);
		progressBar.setEnabled(enabled);
	}

	/**
	 * Any state not listed, including Failure, falls through to the failed text.
	 */
	private String getStatusString(CardUpgradeTrackerApi.UpdateState state)
	{
		if (state == CardUpgradeTrackerApi.UpdateState.UpgradeAvailable)
		{
			return UiString.getString("FirmwareUpgradeCIP_UpgradeAvailable");
		}
		else if (state == CardUpgradeTrackerApi.UpdateState.CheckingVersion)
		{
			return UiString.getString("FirmwareUpgradeCIP_CheckAvailable");
		}
		else if (state == CardUpgradeTrackerApi.UpdateState.UpToDate)
		{
			return UiString.getString("FirmwareUpgradeCIP_UpToDate");
		}
		else if (state == CardUpgradeTrackerApi.UpdateState.Uploading)
		{
			return UiString.getString("FirmwareUpgradeCIP_Uploading");
		}
		else if (state == CardUpgradeTrackerApi.UpdateState.Programming)
		{
			return UiString.getString("FirmwareUpgradeCIP_Programming");
		}
		else if (state == CardUpgradeTrackerApi.UpdateState.Verifying)
		{
			return UiString.getString("FirmwareUpgradeCIP_Verifying");
		}
		else if (state == CardUpgradeTrackerApi.UpdateState.Success)
		{
			return UiString.getString("FirmwareUpgradeCIP_Success");
		}
		else if (state == CardUpgradeTrackerApi.UpdateState.Rebooting)
		{
			return UiString.getString("FirmwareUpgradeCIP_Rebooting");
		}
		else if (state == CardUpgradeTrackerApi.UpdateState.Unknown)
		{
			return UiString.getString("FirmwareUpgradeCIP_Pending");
		}
		else if (state == CardUpgradeTrackerApi.UpdateState.NoInterfaceCard)
		{
			return UiString.getString("FirmwareUpgradeCIP_NoInterfaceCard");
		}
		return UiString.getString("FirmwareUpgradeCIP_Failed");
	}

	private void trackCipUpgrade()
	{
		// Sets the bar to 50 so the card phase starts where the upload phase ended.
		updateProgress(50);
		// A new tracker is created for each completed upload and reports back through
		// CardUpgradeListener.
		cardUpgradeTracker = session.createMTMCardUpgradeTracker(host, new CardUpgradeListener());
		cardUpgradeTracker.startTrackCipCardUpgrade(host);
	}

	private class CardUpgradeListener
	implements CardUpgradeTrackerApi.Listener
	{
		@Override
		public void updateProgress(CardUpgradeTrackerApi.UpdateState state, int percent)
		{
			statusReadout.setText(getStatusString(state));
			// UpToDate, Success and NoInterfaceCard are the final good outcomes: Close is
			// re-enabled, the bar is set to 100 and the timer stops, while Start is left disabled.
			if (state == CardUpgradeTrackerApi.UpdateState.UpToDate || state == CardUpgradeTrackerApi.UpdateState.Success || state == CardUpgradeTrackerApi.UpdateState.NoInterfaceCard)
			{
				informationPanel.setText(UiString.getString("UploadFirmwareUpgradeCompleteInfo") + UiString.getString("UploadFirmwareUpgradeCompleteInfoExtra"));
				cipWarningPanel.setVisible(false);
				startButton.setText(UiString.getString("Start"));
				startButton.setActionCommand("start");
				startButton.setEnabled(false);
				if (closeButton != null) closeButton.setEnabled(true);
				FirmwareUploadPanel.this.updateProgress(100);
				timerLabel.stop();
				// Replaces the completion text set just above, so only the no-card message is
				// shown.
				if (state == CardUpgradeTrackerApi.UpdateState.NoInterfaceCard)
				{
					informationPanel.setText(UiString.getString("UploadFirmwareNoCardFound"));
				}
			}
			else
			{
				// Maps the tracker's percent onto the upper half of the bar, e.g. 40% becomes 50 +
				// 20 = 70.
				FirmwareUploadPanel.this.updateProgress(50 + (percent/2));
				// Failure ends tracking; the other states here are still in progress.
				if (state == CardUpgradeTrackerApi.UpdateState.Failure)
				{
					fileTextField.setEnabled(true);
					browseButton.setEnabled(true);
					startButton.setText(UiString.getString("Start"));
					startButton.setActionCommand("start");
					// Start follows the same permission rule as availabilityEnable, so a failed
					// card upgrade can be retried only when the feature is allowed or overridden.
					startButton.setEnabled(executiveOverride || session.allowFeature(UiFeature.UploadFirmware));
					if (closeButton != null) closeButton.setEnabled(true);
					timerLabel.stop();
				}
			}
		}
	}
}
