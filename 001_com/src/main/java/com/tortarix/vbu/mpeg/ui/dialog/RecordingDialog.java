/*
 * Builds and drives a non-modal Swing dialog where the user picks a target file, a size, a
 * pretrigger share, an optional PID filter and a trigger type, then arms, starts or stops a
 * recording through the session's Recorder. Form values flow through
 * createRecordingStatusFromDialogFields into a RecordingStatus that is handed to the recorder.
 * Recorder status flows back through updateRecordingProgress, which queues a StatusUpdater on the
 * event thread to refresh labels, fields and enabled states. Label updaters recompute
 * time-at-bitrate text from edits, slider moves and bitrate changes, but only while the dialog is
 * visible. startUpdating and stopUpdating add and remove the dialog's listeners on the recorder
 * and transport stream as a pair, and dispose returns at once on a second call.
 */
package com.tortarix.vbu.mpeg.ui.dialog;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.TSBitRateChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.record.Recorder;
import com.tortarix.vbu.mpeg.api.record.RecordingStateListener;
import com.tortarix.vbu.mpeg.api.record.RecordingStatus;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.framework.ActionList;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.client.ui.framework.MainFrame;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.client.ui.html.SimpleHtmlPanel;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestImpl;
import com.tortarix.vbu.mpeg.ui.action.ClientActionList;
import com.tortarix.vbu.mpeg.ui.action.RecordingAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BrowseAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.DateComboBox;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FileExtensionFilter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SelectPidTask;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.CustomBorder;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * User Interface to select recording options and start recording.
 */
public class RecordingDialog extends AnalyserDialog implements RecordingStateListener, Updateable
{
	/**
	 * Bytes per megabyte; converts the MB values entered in the dialog into bytes for
	 * getTimeForSize, so 100 MB becomes 104,857,600 bytes.
	 */
	private static final int MEGABYTE = 1024 * 1024;
	private static final String MpegFileExtension = ".mpg";
	private static final String PcapFileExtension = ".pcap";
	/**
	 * Upper bound in MB applied by getFilesizeMB; a parsed size at or above it is replaced by it.
	 */
	private static final long MaxFileSizeMB = 1024 * 1024;
	/**
	 * Codes returned by processResponse, not by the recorder. OK means nothing to report, FAIL
	 * means an error box was shown, and OVERWRITE means the recorder answered 8 and the caller
	 * should ask before retrying.
	 */
	private static int RESPONSE_OK = 0;
	private static int RESPONSE_FAIL = 1;
	private static int RESPONSE_OVERWRITE = 2;
	
	// Keeps the settings action's selected state in step with the dialog's visibility.
	private class RecordingDialogVisibilityListener extends ComponentAdapter
	{
		@Override
		public void componentHidden(final ComponentEvent e)
		{
			updateAction(e.getComponent());
		}

		@Override
		public void componentShown(final ComponentEvent e)
		{
			updateAction(e.getComponent());
			// The label updaters skip work while the dialog is hidden, so both run once on show to
			// catch up with edits or bitrate changes made meanwhile.
			if (e.getComponent() instanceof RecordingDialog)
			{
				final RecordingDialog parent = (RecordingDialog) e.getComponent();
				parent.fileSizeUpdater.run();
				parent.pretriggerUpdater.run();
			}
		}

		/**
		 * Mirrors the component's visibility into the "Selected" value of the main frame's
		 * "RecordSettings" action, so a toggle bound to it shows whether the dialog is open; does
		 * nothing when there is no main frame or no such action.
		 */
		public void updateAction(final Component comp)
		{
			assert EventQueue.isDispatchThread();
			final MainFrame mainFrame = mpegSession.getMainFrame();
			if (mainFrame != null)
			{
				final Action act = mainFrame.getActionList().getAction("RecordSettings");
				if (act != null)
				{
					act.putValue("Selected", Boolean.valueOf(comp.isVisible()));
				}
			}
		}
	}

	/**
	 * Base for the record-type choices; every choice runs changeRecordingType when triggered.
	 */
	private class RecordSelectAction extends SelectableAction
	{
		RecordSelectAction(final String name)
		{
			super(name);
		}

		@Override
		public boolean isEnabled()
		{
			// With no recorder or no status the state stays 0 and the choice is enabled; otherwise
			// only states 0 and 3, which getStateString labels ready and complete, allow a change
			// of type.
			int state = 0;
			final RecordingStatus recordingStatus = getRecordingStatus();
			if (recordingStatus != null)
			{
				state = recordingStatus.getState();
			}
			return (state == 0) || (state == 3);
		}

		@Override
		public void actionPerformed(final ActionEvent e)
		{
			changeRecordingType();
		}
	}

	private class TSRecordSelectAction extends RecordSelectAction
	{
		TSRecordSelectAction()
		{
			super(UiString.getString("RecordTS"));
		}
	}

	private class PCAPRecordSelectAction extends RecordSelectAction
	{
		PCAPRecordSelectAction()
		{
			super(UiString.getString("RecordPCAP"));
		}

		@Override
		public boolean isEnabled()
		{
			final Available.Reason available = mpegSession.getApi().getAvailability().isFeatureAvailable(ApiFeature.PcapRecord);
			// Besides the base state rule, a pcap choice needs an active IP connection in the
			// current analysis and the PcapRecord feature reported as AVAILABLE; any other
			// availability reason disables it.
			return super.isEnabled() && isIpAnalysis() && (available == Available.Reason.AVAILABLE);
		}
	}

	private class PCAPNsRecordSelectAction extends RecordSelectAction
	{
		PCAPNsRecordSelectAction()
		{
			super(UiString.getString("RecordPCAPNs"));
		}

		@Override
		public boolean isEnabled()
		{
			final Available.Reason available = mpegSession.getApi().getAvailability().isFeatureAvailable(ApiFeature.PcapRecord);
			// Same gate as the plain pcap choice: base state rule, active IP connection and
			// PcapRecord availability.
			return super.isEnabled() && isIpAnalysis() && (available == Available.Reason.AVAILABLE);
		}
	}

	/**
	 * Switches the trigger card panel to the card named by the clicked radio button's action
	 * command; createTriggerPanel gives each radio button its name as both action command and card
	 * key.
	 */
	private static class TriggerTypeActionListener implements ActionListener
	{
		/**
		 * Holds the dialog weakly, so this listener does not keep the dialog reachable; once the
		 * dialog is collected, events are ignored.
		 */
		private WeakReference<RecordingDialog> dlgRef;
		
		public TriggerTypeActionListener(final RecordingDialog dialog)
		{
			this.dlgRef = new WeakReference<RecordingDialog>(dialog);
		}
		
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			final RecordingDialog dialog = dlgRef.get();
			if (dialog != null)
			{
				dialog.triggerControls.show(dialog.triggerControlPanel, e.getActionCommand());
			}
		}
	}
	
	/** Always attempt to show the label text. */
	private static class ArmStateListener implements PropertyChangeListener
	{
		/**
		 * Weak hold as in TriggerTypeActionListener; only "DisableReason" changes are acted on,
		 * and a null new value becomes an empty label.
		 */
		private WeakReference<RecordingDialog> dlgRef;
		
		public ArmStateListener(final RecordingDialog dialog)
		{
			this.dlgRef = new WeakReference<RecordingDialog>(dialog);
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			if (evt.getPropertyName().equals("DisableReason"))
			{
				final RecordingDialog dialog = dlgRef.get();
				if (dialog != null)
				{
					// the dialog is built with a new real-time analysis, before the arm action has a
					// recording status and so a reason (ArmRecordingAction.enableInRealTime): empty
					dialog.armDisabledLabel.setText(Objects.toString(evt.getNewValue(), ""));
				}
			}
		}
	}

	/**
	 * Hides the dialog rather than disposing it, so its fields and listener registrations stay in
	 * place for the next time it is shown.
	 */
	private static class CloseActionListener implements ActionListener
	{
		private WeakReference<JDialog> dlgRef;
		
		public CloseActionListener(final JDialog dialog)
		{
			this.dlgRef = new WeakReference<JDialog>(dialog);
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			final JDialog dialog = dlgRef.get();
			if (dialog != null)
			{
				dialog.setVisible(false);
			}
		}
	}

	/**
	 * Turns activated hyperlinks in the trigger text into navigation: the link description is
	 * parsed as a URI and resolved by the NavigationManager. Entered and exited events are
	 * ignored, and unresolvable or malformed URIs are only logged as warnings.
	 */
	private static class NavigationListener implements HyperlinkListener
	{
		private final NavigationManager navManager;

		public NavigationListener(final NavigationManager navManager)
		{
			this.navManager = navManager;
		}

		@Override
		public void hyperlinkUpdate(final HyperlinkEvent e)
		{
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			{
				try
				{
					final URI targetURI = new URI(e.getDescription());
					final NavigationCommand target = navManager.resolveURI(targetURI);
					if (target != null)
					{
						navManager.selectAll(target);
					}
					else
					{
						Logger.getLogger("global").log(Level.WARNING, "Node not found for URI " + targetURI);
					}
				}
				catch (final URISyntaxException ex)
				{
					Logger.getLogger("global").log(Level.WARNING, "Invalid URI", ex);
				}
			}
		}
	}

	/**
	 * Refreshes the label showing how long the entered file size lasts at the current bitrate. It
	 * listens to the size field's document and to bitrate changes, and as a Runnable it is also
	 * run directly when the dialog is shown.
	 */
	private static class FileSizeLabelUpdater implements DocumentListener, TSBitRateChangedListener, Runnable
	{
		private WeakReference<RecordingDialog> dlgRef;
		
		public FileSizeLabelUpdater(final RecordingDialog dialog)
		{
			this.dlgRef = new WeakReference<RecordingDialog>(dialog);
		}
		
		@Override
		public void changedUpdate(final DocumentEvent e)
		{
			run();
		}

		@Override
		public void insertUpdate(final DocumentEvent e)
		{
			run();
		}

		@Override
		public void removeUpdate(final DocumentEvent e)
		{
			run();
		}

		@Override
		public void run()
		{
			// Must run on the event thread because it touches Swing components; bitrate callbacks
			// get there through invokeLater below.
			assert EventQueue.isDispatchThread();
			final RecordingDialog dialog = dlgRef.get();
			// Skips work while the dialog is hidden or collected; componentShown brings the label
			// up to date later.
			if (dialog != null && dialog.isVisible())
			{
				try
				{
					final long filesize = dialog.getFilesizeMB();
					// Example: 100 MB at 8 Mbit/s gives 100 × 1,048,576 × 8 / 8,000,000 ≈ 104
					// seconds, shown as 1m44s inside the TimeAtBitrateFormat text.
					dialog.fileSizeAsTimeLabel.setText(dialog.getTimeForSize(filesize * MEGABYTE));
				}
				catch (final NumberFormatException e)
				{
					// Text the format cannot turn into a number shows the NA text rather than a
					// stale time.
					dialog.fileSizeAsTimeLabel.setText(UiString.getString("NA"));
				}
				catch (ParseException e)
				{
					dialog.fileSizeAsTimeLabel.setText(UiString.getString("NA"));
				}
			}
		}

		@Override
		public void tsBitRateChanged(final double mbits)
		{
			// The refresh is posted to the event thread instead of running in the reporting
			// thread, so run's thread assertion holds whichever thread reports the bitrate; the
			// same instance is posted each time.
			SwingUtilities.invokeLater(this);
		}
	}
	
	/**
	 * Refreshes the pretrigger percent and size labels from the size field and slider; it is fed
	 * by the size field's document, the slider's change events, bitrate changes and
	 * componentShown.
	 */
	private static class PretriggerLabelUpdater implements ChangeListener, DocumentListener, TSBitRateChangedListener, Runnable
	{
		private WeakReference<RecordingDialog> dlgRef;
		
		public PretriggerLabelUpdater(final RecordingDialog dialog)
		{
			this.dlgRef = new WeakReference<RecordingDialog>(dialog);
		}

		@Override
		public void changedUpdate(final DocumentEvent e)
		{
			run();
		}

		@Override
		public void insertUpdate(final DocumentEvent e)
		{
			run();
		}

		@Override
		public void removeUpdate(final DocumentEvent e)
		{
			run();
		}

		@Override
		public void run()
		{
			final RecordingDialog dialog = dlgRef.get();
			if (dialog != null && dialog.isVisible())
			{
				try
				{
					final long filesizeMB = dialog.getFilesizeMB();
					final int percentPretrigger = dialog.pretriggerSizeValue.getValue();
					dialog.pretriggerPercentLabel.setText(Integer.toString(percentPretrigger) + "%");

					// Integer arithmetic truncates: 50 MB at 25% gives 1250 / 100 = 12 MB, shown
					// with its time in brackets, while 3 MB at 10% gives 30 / 100 = 0 MB.
					final long pretrigger = filesizeMB * percentPretrigger / 100;
					String pretriggerLabel = Long.toString(pretrigger) + "MB ";
					pretriggerLabel += "(" + dialog.getTimeForSize(pretrigger * MEGABYTE) + ")";
					dialog.pretriggerSizeLabel.setText(pretriggerLabel);
					// A non-zero percentage that rounds down to 0 MB is flagged
					if ((percentPretrigger > 0) && (pretrigger == 0))
					{
						dialog.pretriggerSizeLabel.setForeground(Color.RED);
						dialog.pretriggerSizeLabel.setToolTipText(UiString.getString("tt_PretriggerSizeRounding"));
					}
					else
					{
						// Restores the normal colour and tooltip, undoing a red rounding warning
						// left by an earlier run.
						dialog.pretriggerSizeLabel.setForeground(UIConstants.getColor(UIConstants.Colours.DarkBlue));
						dialog.pretriggerSizeLabel.setToolTipText(UiString.getString("tt_PretriggerFileSizeAsTime"));
					}
				}
				catch (NumberFormatException e)
				{
					dialog.pretriggerSizeLabel.setText(UiString.getString("NA"));
				}
				catch (ParseException e)
				{
					dialog.pretriggerSizeLabel.setText(UiString.getString("NA"));
				}
			}
		}

		@Override
		public void stateChanged(final ChangeEvent e)
		{
			run();
		}

		@Override
		public void tsBitRateChanged(final double mbits)
		{
			// Posted to the event thread in the same way as the file-size label update.
			SwingUtilities.invokeLater(this);
		}
	}

	/**
	 * Session that supplies the API, recorder, transport stream, main frame actions, preferences
	 * and navigation; fixed for the dialog's life.
	 */
	private final MpegSession mpegSession;
	/**
	 * Created at field initialisation, before the constructor body runs createComponents, so the
	 * size field and slider can attach them as listeners; dispose sets both to null.
	 */
	private FileSizeLabelUpdater fileSizeUpdater = new FileSizeLabelUpdater(this);
	private PretriggerLabelUpdater pretriggerUpdater = new PretriggerLabelUpdater(this);
	private JLabel stateLabel;
	private JProgressBar progressBar;
	private JLabel progressPercentLabel;
	private JLabel armDisabledLabel;
	private JButton armButton;
	private JButton stopButton;
	private SimpleHtmlPanel triggerText;
	/**
	 * Hyperlink listener attached to the trigger text panel; dispose clears this reference.
	 */
	private HyperlinkListener navigationListener;

	// Target controls
	private JPanel targetGroup;

	private JTextField fileNameValue;

	private Action browseForFileAction;

	private JFormattedTextField fileSizeValue;

	private JLabel fileSizeAsTimeLabel;

	private JSlider pretriggerSizeValue;

	private JLabel pretriggerPercentLabel;

	private JLabel pretriggerSizeLabel;

	private JCheckBox pidFilterEnable;

	private JTextField pidFilterList;

	private JButton editPidFilter;

	/**
	 * PIDs chosen for the recording filter, kept sorted so the list text comes out in order;
	 * replaced as a whole by the PID dialog or by a status that carries a filter.
	 */
	private SortedSet<Integer> selectedPids = new TreeSet<Integer>();


	// Trigger controls
	private JPanel triggerGroup;

	/**
	 * Indexes into triggerTypes, also matching the order in which the trigger cards are added;
	 * TRIGGER_COUNT sizes the array, and getTriggerItemIndex maps recorder trigger codes onto
	 * these indices.
	 */
	private static int TRIGGER_MANUAL = 0;

	private static int TRIGGER_TEST = 1;

	private static int TRIGGER_TIMED = 2;

	private static int TRIGGER_COUNT = 3;

	private JRadioButton[] triggerTypes;

	/**
	 * Card layout of triggerControlPanel with one card per trigger type, keyed by the radio button
	 * names.
	 */
	private CardLayout triggerControls;

	private JPanel triggerControlPanel;

	/**
	 * Label beside the start button; hidden for pcap record types and otherwise shown only while
	 * editing is enabled.
	 */
	private JLabel notArmedLabel;

	private JButton startButton;

	private DateComboBox triggerTimeCombo;

	// Button panel controls

	private JCheckBox activateCheck;

	private JButton closeButton;

	/**
	 * Controls that pcap recording does not use; changeRecordingType disables or re-enables them
	 * as a group. dispose sets this to null.
	 */
	private List<JComponent> pcapDeselectList = new ArrayList<JComponent>();

	/**
	 * Created by the first updateRecordingProgress call and then reused, so every queued run reads
	 * the newest stored status.
	 */
	private StatusUpdater statusUpdater;

	/**
	 * dispose interrupts this thread, if one is set, and clears the field.
	 */
	private Thread pcapProgressMonitor;

	/**
	 * Shared actions taken from the main frame's action list; the dialog's buttons are bound to
	 * them, and each status update re-applies their enabled state.
	 */
	private Action armRecordAction;

	private Action startRecordAction;

	private Action stopRecordAction;

	/**
	 * Guards dispose so a second call returns at once.
	 */
	private boolean isDisposed = false;

	/**
	 * Carries the newest recording status to the event thread. update only stores the status, and
	 * run applies whatever is stored, so several queued runs before the first executes all apply
	 * the newest status.
	 */
	private class StatusUpdater implements Runnable
	{
		private RecordingStatus lastStatus;
		private RecordingStatus newStatus;

		public StatusUpdater(final RecordingStatus initialStatus)
		{
			newStatus = initialStatus;
			lastStatus = null;
		}

		void update(final RecordingStatus newStatus)
		{
			this.newStatus = newStatus;
		}
		
		public void run()
		{
			assert EventQueue.isDispatchThread();
			// The dialog is opened only on a change into state 2, which getStateString labels in
			// progress, and only if the activate checkbox is ticked; further updates in that state
			// do not reopen a dialog the user has closed.
			if (((lastStatus == null) || (lastStatus.getState() != newStatus.getState())) && (newStatus.getState() == 2) && activateCheck.isSelected())
			{
				RecordingDialog.this.setVisible(true);
			}

			updateDialogFromRecordingStatus(newStatus);
			
			// Remembered so the next run can detect a change of state.
			lastStatus = newStatus;
		}
	}

	public RecordingDialog(final MpegSession mpegSession, final Component parent)
	{
		super(parent, UiString.getString("RecordSettings"), false);
		this.mpegSession = mpegSession;

		// Components are built before pack so the packed size fits them, and the location is set
		// after pack so the dialog is placed using that size.
		createComponents();
		pack();
		setLocationRelativeTo(parent);
		final RecordingDialogVisibilityListener visListener = new RecordingDialogVisibilityListener();
		addComponentListener(visListener);
		// No component event has fired yet, so the settings action is brought into line with the
		// initially hidden dialog by hand.
		visListener.updateAction(this);
		// The recorder's current status, if any, goes through the same queued path that later
		// updates use.
		final RecordingStatus recStatus = getRecordingStatus();
		if (recStatus != null)
		{
			updateRecordingProgress(recStatus);
		}
	}

	@Override
	public void dispose()
	{
		// Must be called on the event thread; a second call returns straight away.
		assert EventQueue.isDispatchThread();
		if (isDisposed)
		{
			return;
		}
		isDisposed = true;
		if (pcapProgressMonitor != null)
		{
			pcapProgressMonitor.interrupt();
			pcapProgressMonitor = null;
		}
		pcapDeselectList = null;
		fileSizeUpdater = null;
		pretriggerUpdater = null;
		statusUpdater = null;
		if (triggerText != null)
		{
			triggerText.dispose();
		}
		navigationListener = null;
		super.dispose();
	}

	private Recorder.RecordType getRecordType()
	{
		// Always records a transport stream
		return Recorder.RecordType.TS;
	}

	/**
	 * Applies a change of record type. Pcap types disable the controls in pcapDeselectList and
	 * force the manual trigger, while the transport stream type re-enables them. The file name is
	 * then rewritten with the matching extension, the recorder's mode is set, its current status
	 * is written back to it, and the action list is told the analysis mode changed.
	 */
	private void changeRecordingType()
	{
		final Recorder recorder = mpegSession.getApi().getRecorder();
		if ((getRecordType() == Recorder.RecordType.PCAP) || (getRecordType() == Recorder.RecordType.PCAP_NS))
		{
			// pcap does not support some parameters, so disable their controls.
			for (final JComponent comp : pcapDeselectList)
			{
				comp.setEnabled(false);
			}
			notArmedLabel.setVisible(false);
			if (!triggerTypes[TRIGGER_MANUAL].isSelected())
			{
				// doClick fires the radio button's action listener, so the trigger card switches
				// to the manual panel too, which setSelected alone would not do.
				triggerTypes[TRIGGER_MANUAL].doClick();
			}
		}
		else
		{
			for (final JComponent comp : pcapDeselectList)
			{
				comp.setEnabled(true);
			}
			notArmedLabel.setVisible(true);
		}
		// Example: a field holding rec.pcap becomes rec.mpg for the transport stream type.
		final String outFileName = getFilenameNoExtension() + getFileExtension();
		fileNameValue.setText(outFileName);
		
		recorder.setRecordMode(getRecordType(), outFileName);
		final RecordingStatus recorderStatus = recorder.getRecordingStatus();
		try
		{
			// The status read back from the recorder is set on it again after the mode change; an
			// interrupt while doing so is only printed.
			recorder.setRecordingStatus(recorderStatus);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		notifyAnalysisModeChange();
	}

	/**
	 * Tells the main frame's action list, cast to ClientActionList, that the analysis mode
	 * changed, passing the current mode and null for the other three arguments; needs both a main
	 * frame and an analysis.
	 */
	private void notifyAnalysisModeChange()
	{
		((ClientActionList)mpegSession.getMainFrame().getActionList()).analysisModeChanged(mpegSession.getAnalysis().getAnalysisMode(), null, null, null);
	}

	/**
	 * Arms a recording from the form. When the fields are invalid the dialog is shown so the user
	 * can correct them; otherwise the status is sent with overwrite off and state 1, which
	 * getStateString labels armed.
	 */
	public void doArm()
	{
		final RecordingStatus currentStatus = createRecordingStatusFromDialogFields();
		// Null means the file name was empty, which getFilenameNoExtension has already reported,
		// or the size could not be parsed.
		if (currentStatus == null)
		{
			setVisible(true);
		}
		else
		{
			currentStatus.setOverwrite(false);
			currentStatus.setState(1);
			final MPEGAPI api = mpegSession.getApi();
			final Recorder recorder = (api != null) ? api.getRecorder() : null;
			// RecordingAction.setRecorderStatus yields the recorder's response code, which
			// processResponse maps to a message; 9 stands in the ternary for a missing recorder.
			final int response = (recorder != null) ? RecordingAction.setRecorderStatus(this, recorder, currentStatus) : 9;
			if (recorder != null)
			{
				if (processResponse(response) == RESPONSE_OVERWRITE)
				{
					// The confirm box is owned by this dialog when it is showing and by the
					// dialog's parent otherwise, so it appears over whichever window the user
					// sees.
					final int result = JOptionPane.showConfirmDialog((isVisible()) ? this : getParent(),
							UiString.getString("RecordOverwrite"),
							UiString.getString("RecordError"),
							JOptionPane.YES_NO_OPTION);
					if (result == JOptionPane.YES_OPTION)
					{
						// The retry sends the same status with overwrite allowed; only error
						// messages come of its processResponse call, because the returned outcome
						// is dropped and a second overwrite answer is not asked about.
						currentStatus.setOverwrite(true);
						currentStatus.setState(1);
						processResponse(RecordingAction.setRecorderStatus(this, recorder, currentStatus));
					}
				}
			}
		}
	}

	/**
	 * Starts a pcap recording directly on the recorder rather than through a RecordingStatus. It
	 * returns true only when the recorder answers 0, after asking once about overwriting on answer
	 * 8 and reporting any other answer as an error.
	 */
	public boolean doStartPcapRecord(final Recorder.RecordType recordType)
	{
		final Recorder recorder = getRecorder();

		final String fileNameNoExtension = getFilenameNoExtension();
		if (fileNameNoExtension == null)
		{
			return false;
		}
		final String outFileName = fileNameNoExtension + getFileExtension();
		fileNameValue.setText(outFileName);
		long filesizeMB;
		try
		{
			// Any failure reading the size, including a ParseException from commitEdit, is
			// reported and stops the start.
			filesizeMB = getFilesizeMB();
		}
		catch (final Exception pe)
		{
			JOptionPane.showMessageDialog(this, UiString.getString("RecordFileSizeError"), UiString.getString("RecordError"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		int response = recorder.startPcapRecording(outFileName, filesizeMB, false, recordType);
		if (response == 8)
		{
			final int result = JOptionPane.showConfirmDialog(this, UiString.getString("RecordOverwrite"), UiString.getString("RecordError"), JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.YES_OPTION)
			{
				// Second attempt with overwrite allowed; its answer is then mapped below like a
				// first answer, while declining returns false without an error box.
				response = recorder.startPcapRecording(outFileName, filesizeMB, true, recordType);
			}
			else
			{
				return false;
			}
		}
		// 0 is success; 5 and 11 have their own messages, and every other code, including an 8
		// from the retry, gets the general pcap error.
		switch (response)
		{
		case 0:
			break;
		case 5:
			reportError(UiString.getString("PcapRecordOutOfSpaceError"));
			break;
		case 11:
			reportError(UiString.getString("PcapRecordWrongAnalysisError"));
			break;
		default:
			reportError(UiString.getString("PcapRecordError"));
			break;
		}
		return response == 0;
	}

	/**
	 * Stops a pcap recording and reports a non-zero answer: 11 with its own message, anything else
	 * with the general pcap error.
	 */
	public void doStopPcapRecord()
	{
		final Recorder recorder = getRecorder();

		final int response = recorder.stopPcapRecording();

		switch (response)
		{
		case 0:
			break;
		case 11:
			reportError(UiString.getString("PcapRecordWrongAnalysisError"));
			break;
		default:
			reportError(UiString.getString("PcapRecordError"));
			break;
		}
	}

	private Recorder getRecorder()
	{
		return mpegSession.getApi().getRecorder();
	}

	/**
	 * Locks or unlocks the form. File name, browse and size follow the flag for every record type,
	 * but pretrigger, trigger choice, time and PID controls follow it only for the transport
	 * stream type, and the PID list and edit button also need the filter checkbox ticked.
	 */
	private void enableEditing(final boolean isEnabledState)
	{
		fileNameValue.setEnabled(isEnabledState);
		browseForFileAction.setEnabled(isEnabledState);
		fileSizeValue.setEnabled(isEnabledState);
		if ((getRecordType() == Recorder.RecordType.PCAP) || (getRecordType() == Recorder.RecordType.PCAP_NS))
		{
			notArmedLabel.setVisible(false);
		}
		else
		{
			pretriggerSizeValue.setEnabled(isEnabledState);
			for (int i = 0; i < triggerTypes.length; ++i)
			{
				triggerTypes[i].setEnabled(isEnabledState);
			}
			triggerTimeCombo.setEnabled(isEnabledState);
			notArmedLabel.setVisible(isEnabledState);
			// The PID controls exist only when the recording PID filter feature was available at
			// construction.
			if (pidFilterEnable != null)
			{
				pidFilterEnable.setEnabled(isEnabledState);
				pidFilterList.setEnabled(isEnabledState && pidFilterEnable.isSelected());
				editPidFilter.setEnabled(isEnabledState && pidFilterEnable.isSelected());
			}
		}
	}

	/**
	 * Maps a recorder response code to a dialog outcome. Codes 1 to 4, 6, 7 and 9 show their error
	 * text over the dialog and return RESPONSE_FAIL; 8 returns RESPONSE_OVERWRITE without a
	 * message; 0 and any other code return RESPONSE_OK.
	 */
	private int processResponse(final int response)
	{
		String errorText = "";
		if (response == 7)
		{
			errorText = UiString.getString("RecordAccessDenied");
		}
		else if (response == 6)
		{
			errorText = UiString.getString("RecordFileFailure");
		}
		else if (response == 9)
		{
			errorText = UiString.getString("RecordOtherError");
		}
		else if (response == 2)
		{
			errorText = UiString.getString("RecordPreTriggerError");
		}
		else if (response == 4)
		{
			errorText = UiString.getString("RecordFileSizeError");
		}
		else if (response == 1)
		{
			errorText = UiString.getString("RecordStateChangeError");
		}
		else if (response == 3)
		{
			errorText = UiString.getString("RecordTriggerError");
		}
		else if (response == 8)
		{
			return RESPONSE_OVERWRITE;
		}
		else
		{
			return RESPONSE_OK;
		}
		// Shown first so the error box has a visible owner and the user can correct the form.
		setVisible(true);
		JOptionPane.showMessageDialog(this, errorText, UiString.getString("RecordError"), JOptionPane.ERROR_MESSAGE);
		return RESPONSE_FAIL;
	}

	/**
	 * Registers this dialog as the recorder's state listener, pushes the current status through
	 * updateRecordingProgress, and attaches both label updaters to the transport stream's bitrate
	 * changes; each part is skipped when its source is missing.
	 */
	public void startUpdating()
	{
		final MPEGAPI api = mpegSession.getApi();
		final Recorder recorder = (api != null) ? api.getRecorder() : null;
		if (recorder != null)
		{
			recorder.addStateListener(this);
			final RecordingStatus status = recorder.getRecordingStatus();
			if (status != null)
			{
				updateRecordingProgress(status);
			}
		}
		final TransportStream transportStream = mpegSession.getTransportStream();
		if (transportStream != null)
		{
			transportStream.addTSBitRateChangedListener(fileSizeUpdater);
			transportStream.addTSBitRateChangedListener(pretriggerUpdater);
		}
	}

	/**
	 * Removes the same listener objects that startUpdating added, so it relies on dispose not
	 * having cleared the updater fields yet.
	 */
	public void stopUpdating()
	{
		final MPEGAPI api = mpegSession.getApi();
		final Recorder recorder = (api != null) ? api.getRecorder() : null;
		if (recorder != null)
		{
			recorder.removeStateListener(this);
		}
		final TransportStream transportStream = mpegSession.getTransportStream();
		if (transportStream != null)
		{
			transportStream.removeTSBitRateChangedListener(fileSizeUpdater);
			transportStream.removeTSBitRateChangedListener(pretriggerUpdater);
		}
	}

	/**
	 * Touches no widgets itself: it only stores the status in the shared StatusUpdater and queues
	 * it with invokeLater, and the widgets are updated on the event thread.
	 */
	public void updateRecordingProgress(final RecordingStatus status)
	{
		if (statusUpdater == null)
		{
			statusUpdater = new StatusUpdater(status);
		}
		statusUpdater.update(status);
		SwingUtilities.invokeLater(statusUpdater);
	}

	/**
	 * Event id 65535 clears the trigger text; any other id builds the triggered message, with a
	 * test description looked up only for non-negative ids.
	 */
	private void updateTriggerCondition(final RecordingStatus status)
	{
		if (status.getEventID() == 65535)
		{
			triggerText.setText("");
		}
		else
		{
			Integer eventId = null;
			String testDescription = null;
			eventId = status.getEventID();
			if ((status.getEventID() >= 0) && (status.getEventID() != 65535))
			{
				testDescription = TestImpl.getDescriptionforId(eventId);
			}
			final Long packetOffset = status.getPacketIndex();
			final String pauseText = getTriggerText(packetOffset, eventId, testDescription);
			triggerText.setText(pauseText);
		}
	}

	/**
	 * Builds the HTML for the trigger panel from a packet part when the offset is non-negative,
	 * then either the test id and description or, without a description, a fixed text for ids
	 * 65535 and -1. Example: offset -1, id -1 and no description yield only the
	 * PlayToPacketExtendedText part, wrapped in a red 9pt paragraph that starts with the Triggered
	 * text. With nothing to show the result is an empty string.
	 */
	private static String getTriggerText(final Long packetOffset, final Integer eventId, final String description)
	{
		final StringBuilder pauseText = new StringBuilder();
		if (packetOffset.intValue() >= 0)
		{
			pauseText.append(" ");
			MessageFormat formatter = new MessageFormat(UiString.getString("RecordTriggerPacketFormat"));
			pauseText.append(formatter.format(new Object[] { packetOffset.toString() }));
		}

		if (description != null)
		{
			pauseText.append(" ");
			MessageFormat formatter = new MessageFormat(UiString.getString("RecordPauseTestFormat"));
			pauseText.append(formatter.format(new Object[] { eventId.toString(), description }));
		}
		else
		{
			switch (eventId.intValue())
			{
			case 65535:
				pauseText.append(" ");
				pauseText.append(UiString.getString("PlayManualBreakExtendedText"));
				break;
			case -1:
				pauseText.append(" ");
				pauseText.append(UiString.getString("PlayToPacketExtendedText"));
				break;
			}
		}

		if (pauseText.length() > 0)
		{
			final String textColor = HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.TestStatusRed));
			pauseText.insert(0, "<p style=\"font-size: 9pt; color: " + textColor + ";\">" + UiString.getString("Triggered"));

			pauseText.append("</p>");
		}

		return pauseText.toString();
	}

	/**
	 * Maps a recording state to its LED or record icon; states without a case, including the -1
	 * used at construction, get no icon.
	 */
	private Icon getStateIcon(final int recordingState)
	{
		// Reuse images etc from analysis
		Icon icon = null;

		switch (recordingState)
		{
		case 1:
			icon = Images.ImagesEnum.TriggeredArm.getIcon();
			break;
		case 4:
			icon = Images.ImagesEnum.AmberLed.getIcon();
			break;
		case 0:
		case 3:
			icon = Images.ImagesEnum.GreenLed.getIcon();
			break;
		case 2:
			icon = Images.ImagesEnum.ManualRecord.getIcon();
			break;
		case 6:
			icon = Images.ImagesEnum.AmberLed.getIcon();
			break;
		case 5:
			icon = Images.ImagesEnum.RedLed.getIcon();
			break;
		default:
			break;
		}

		return icon;
	}

	/**
	 * Uses the same state numbering as getStateIcon; states without a case, such as -1 at
	 * construction or the states 7 to 9 that updateDialogFromRecordingStatus reports as errors,
	 * read "Unknown".
	 */
	private String getStateString(final int recordingState)
	{
		String str = UiString.getString("Unknown");

		switch (recordingState)
		{
		case 1:
			str = UiString.getString("RecordArmed");
			break;
		case 4:
			str = UiString.getString("RecordCompleting");
			break;
		case 0:
			str = UiString.getString("RecordReady");
			break;
		case 3:
			str = UiString.getString("RecordComplete");
			break;
		case 2:
			str = UiString.getString("RecordInProgress");
			break;
		case 6:
			str = UiString.getString("RecordAllocating");
			break;
		case 5:
			str = UiString.getString("RecordFailed");
			break;
		default:
			break;
		}

		return str;
	}

	/**
	 * Turns a size in bytes into the time it takes at the transport stream's bitrate, read in
	 * Mbit/s and scaled to bit/s, then formats it with the bitrate through TimeAtBitrateFormat.
	 * With no stream or a zero bitrate the time is NA. Example: 52,428,800 bytes (50 MB) at 4
	 * Mbit/s is 419,430,400 / 4,000,000 ≈ 104 s, giving 1m44s.
	 */
	private String getTimeForSize(final long filesize)
	{
		final TransportStream stream = mpegSession.getTransportStream();
		double bitrate = (stream != null) ? (stream.getBitRate() * 1000000) : 0;
		String minutes = "";
		String str2;
		if (bitrate > 0)
		{
			final long seconds = (long) ((filesize * 8L) / bitrate);
			if (seconds > 60)
			{
				minutes = Long.toString(seconds / 60) + "m";
			}
			final String sec = Long.toString(seconds % 60) + "s";
			str2 = minutes + sec;
		}
		else
		{
			str2 = UiString.getString("NA");
		}
		final Object[] tokens = new Object[] { str2, new Double(bitrate / 1000000) };
		final MessageFormat formatter = new MessageFormat(UiString.getString("TimeAtBitrateFormat"));
		str2 = formatter.format(tokens);
		return str2;
	}

	/**
	 * Maps a recorder trigger code to a radio index: 4 to timed, 3 to test, anything else to
	 * manual; getTriggerTypeFromUI goes the other way and returns 0 for manual.
	 */
	private int getTriggerItemIndex(final int trigIndex)
	{
		switch (trigIndex)
		{
		case 4:
			return TRIGGER_TIMED;
		case 3:
			return TRIGGER_TEST;
		}
		return TRIGGER_MANUAL;
	}

	private int getTriggerTypeFromUI()
	{
		if (triggerTypes[TRIGGER_TEST].isSelected())
		{
			return 3;
		}
		if (triggerTypes[TRIGGER_TIMED].isSelected())
		{
			return 4;
		}
		return 0;
	}

	/**
	 * Removes the text from the last dot on, unless the dot is the first character: rec.mpg
	 * becomes rec, a.b.mpg becomes a.b, and .mpg or a name without a dot stays as it is.
	 */
	private String stripExtension(String filename)
	{
		String newObjName = filename;
		int dot = filename.lastIndexOf(".");
		if (dot != -1) // .was found
		{
			if (dot > 0)
			{
				newObjName = filename.substring(0, dot);
			}
		}
		return newObjName;
	}

	private JComponent createButtonPanel()
	{
		final JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		// The checkbox starts from the global preference and writes changes back to the session's
		// general preferences; StatusUpdater reads it to decide whether to open the dialog when
		// recording starts.
		activateCheck = new JCheckBox(UiString.getString("RecordActivate"), mpegSession.getGlobalPreferences().getGeneralPreferences().getActivateRecordDialogOnRecord());
		activateCheck.setName("ActivateOnTrigger");
		activateCheck.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				mpegSession.getGeneralPreferences().setActivateRecordDialogOnRecord(((AbstractButton) e.getSource()).isSelected());
			}
		});
		buttonPanel.add(activateCheck);
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(Box.createHorizontalGlue());
		closeButton = new JButton(UiString.getString("Close"));
		closeButton.setName("CloseButton");
		// Close only hides the dialog; see CloseActionListener.
		closeButton.addActionListener(new CloseActionListener(this));
		buttonPanel.add(closeButton);
		return buttonPanel;
	}

	/**
	 * Adds the panels top to bottom in this order. The PID filter panel is added only when the
	 * RecordingPidFilter feature is available, leaving the PID fields null otherwise, and the
	 * state and trigger panels look up actions on the main frame, so one must exist.
	 */
	private void createComponents()
	{
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		getContentPane().add(createStatePanel());
		getContentPane().add(createFilePanel());
		if (mpegSession.isFeatureAvailable(ApiFeature.RecordingPidFilter).isAvailable())
		{
			getContentPane().add(createPidFilterPanel());
		}
		getContentPane().add(createTriggerPanel());
		getContentPane().add(Box.createVerticalGlue());
		getContentPane().add(createButtonPanel());
	}

	private JComponent createDateTriggerPanel()
	{
		final JPanel triggerPanel = new JPanel();
		triggerPanel.setLayout(new BoxLayout(triggerPanel, BoxLayout.X_AXIS));
		JLabel label = new JLabel(UiString.getString("RecordTimeTriggerLabel"));
		label.setAlignmentY(Component.CENTER_ALIGNMENT);
		triggerPanel.add(label);
		triggerTimeCombo = new DateComboBox(true);
		// Pattern shows the day, full month name, year and 24-hour time of the trigger.
		triggerTimeCombo.setDateFormat(new SimpleDateFormat("dd MMMM yyyy - HH:mm:ss"));

		triggerTimeCombo.setMaximumSize(new Dimension(Integer.MAX_VALUE, triggerTimeCombo.getPreferredSize().height));
		triggerTimeCombo.setAlignmentY(Component.CENTER_ALIGNMENT);
		triggerPanel.add(Box.createHorizontalStrut(5));
		triggerPanel.add(triggerTimeCombo);
		triggerPanel.add(Box.createHorizontalGlue());
		return triggerPanel;
	}

	private JComponent createFilePanel()
	{
		targetGroup = new JPanel();
		targetGroup.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5), BorderFactory.createTitledBorder(UiString
				.getString("RecordTargetFile"))));
		targetGroup.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		final JLabel fileLabel = new JLabel(UiString.getString("RecordFileName"));
		targetGroup.add(fileLabel, c);

		final JPanel fileNameEntryPanel = new JPanel(new BorderLayout());
		fileNameValue = new JTextField();
		// Browse action for the name field offering MPEG and pcap filters; the two values below
		// give it its title and make it a save dialog.
		browseForFileAction = new BrowseAction(fileNameValue, FileExtensionFilter.MPEG_FILE_FILTER_NO_LNK, FileExtensionFilter.PCAP_FILE_FILTER_NO_LNK);

		browseForFileAction.putValue("DialogTitle", UiString.getString("RecordSave"));
		browseForFileAction.putValue("SaveDialog", Boolean.TRUE);

		JButton browseButton = new JButton(browseForFileAction);
		fileNameEntryPanel.add(fileNameValue, BorderLayout.CENTER);
		fileNameEntryPanel.add(browseButton, BorderLayout.EAST);
		c.gridx = 1;
		c.weightx = 1;
		targetGroup.add(fileNameEntryPanel, c);

		JPanel sizeStatsPanel = new JPanel(new GridLayout(1, 2));
		JPanel fileSizePanel = new JPanel();
		fileSizePanel.setLayout(new BoxLayout(fileSizePanel, BoxLayout.Y_AXIS));
		fileSizePanel.setBorder(BorderFactory.createCompoundBorder(
				new CustomBorder(CustomBorder.NULL_BORDER, CustomBorder.NULL_BORDER, CustomBorder.NULL_BORDER, new CustomBorder.BorderInfo(1.0F, 3,
						UIConstants.getColor(UIConstants.Colours.DarkBlue))), BorderFactory.createEmptyBorder(0, 0, 0, 5)));

		final JLabel fileSizeLabel = new JLabel(UiString.getString("RecordFileSize"));
		fileSizeLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, fileSizeLabel.getPreferredSize().height));
		fileSizeLabel.setHorizontalAlignment(SwingConstants.LEFT);
		fileSizeLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		fileSizePanel.add(fileSizeLabel);
		fileSizePanel.add(Box.createVerticalStrut(5));
		final JPanel fileSizeEntryPanel = new JPanel();
		fileSizeEntryPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		fileSizeEntryPanel.setLayout(new BoxLayout(fileSizeEntryPanel, BoxLayout.X_AXIS));
		// Integer format without grouping separators, limited to six integer digits; getFilesizeMB
		// still caps the parsed value at MaxFileSizeMB.
		final NumberFormat format = NumberFormat.getIntegerInstance();
		format.setGroupingUsed(false);
		format.setMaximumIntegerDigits(6);
		fileSizeValue = new JFormattedTextField(format);
		// Both label updaters listen to the size text, so both labels change as the user types.
		fileSizeValue.getDocument().addDocumentListener(fileSizeUpdater);
		fileSizeValue.getDocument().addDocumentListener(pretriggerUpdater);
		fileSizeValue.setMaximumSize(new Dimension(100, fileSizeValue.getPreferredSize().height));
		// Losing focus commits valid text to the value, and getFilesizeMB commits explicitly too,
		// so a size typed without leaving the field still counts.
		fileSizeValue.setFocusLostBehavior(JFormattedTextField.COMMIT);
		fileSizeEntryPanel.add(fileSizeValue);
		final JLabel mbLabel = new JLabel(UiString.getString("RecordMbytes"));
		fileSizeEntryPanel.add(Box.createHorizontalStrut(5));
		fileSizeEntryPanel.add(mbLabel);
		fileSizePanel.add(fileSizeEntryPanel);
		fileSizePanel.add(Box.createVerticalGlue());
		// Text for zero bytes until an updater replaces it after the dialog is shown.
		fileSizeAsTimeLabel = new JLabel(getTimeForSize(0));
		fileSizeAsTimeLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, fileSizeAsTimeLabel.getPreferredSize().height));
		fileSizeAsTimeLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		fileSizeAsTimeLabel.setForeground(UIConstants.getColor(UIConstants.Colours.DarkBlue));
		fileSizeAsTimeLabel.setHorizontalAlignment(SwingConstants.LEFT);
		fileSizeAsTimeLabel.setToolTipText(UiString.getString("tt_FileSizeAsTime"));

		fileSizePanel.add(fileSizeAsTimeLabel);

		sizeStatsPanel.add(fileSizePanel);

		JPanel preSizePanel = new JPanel();
		preSizePanel.setLayout(new BoxLayout(preSizePanel, BoxLayout.Y_AXIS));
		preSizePanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		final JLabel preTriggerLabel = new JLabel(UiString.getString("RecordPreTriggerSize"));
		preTriggerLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, preTriggerLabel.getPreferredSize().height));
		preTriggerLabel.setHorizontalAlignment(SwingConstants.LEFT);
		preTriggerLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		preSizePanel.add(preTriggerLabel);
		final JPanel preTriggerPanel = new JPanel();
		preTriggerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		preTriggerPanel.setLayout(new BoxLayout(preTriggerPanel, BoxLayout.X_AXIS));
		pretriggerSizeValue = new JSlider(0, 100, 0);
		pretriggerSizeValue.setMajorTickSpacing(50);
		pretriggerSizeValue.setMinorTickSpacing(10);
		pretriggerSizeValue.setPaintTicks(true);
		pretriggerSizeValue.setPaintLabels(true);
		pretriggerSizeValue.addChangeListener(pretriggerUpdater);
		pretriggerSizeValue.setAlignmentY(JComponent.TOP_ALIGNMENT);
		preTriggerPanel.add(pretriggerSizeValue);
		preTriggerPanel.add(Box.createHorizontalStrut(5));
		// Starts with the widest text, 100%, and fixes its minimum and preferred size to it so the
		// label keeps its width as the percentage changes.
		pretriggerPercentLabel = new JLabel("100%");
		pretriggerPercentLabel.setVerticalAlignment(SwingConstants.TOP);
		pretriggerPercentLabel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		pretriggerPercentLabel.setAlignmentY(Component.TOP_ALIGNMENT);
		pretriggerPercentLabel.setMinimumSize(pretriggerPercentLabel.getPreferredSize());
		pretriggerPercentLabel.setPreferredSize(pretriggerPercentLabel.getPreferredSize());
		preTriggerPanel.add(pretriggerPercentLabel);
		preSizePanel.add(preTriggerPanel);
		preSizePanel.add(Box.createVerticalGlue());
		pretriggerSizeLabel = new JLabel(getTimeForSize(0));
		pretriggerSizeLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, pretriggerSizeLabel.getPreferredSize().height));
		pretriggerSizeLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		pretriggerSizeLabel.setForeground(UIConstants.getColor(UIConstants.Colours.DarkBlue));
		pretriggerSizeLabel.setHorizontalAlignment(SwingConstants.LEFT);
		preSizePanel.add(pretriggerSizeLabel);
		sizeStatsPanel.add(preSizePanel);

		c.gridy = 1;
		c.weighty = 1.0;
		targetGroup.add(sizeStatsPanel, c);
		// Pretrigger controls go into pcapDeselectList so changeRecordingType can grey them out
		// for pcap types.
		pcapDeselectList.add(preTriggerLabel);
		pcapDeselectList.add(pretriggerSizeValue);
		pcapDeselectList.add(pretriggerPercentLabel);
		pcapDeselectList.add(pretriggerSizeLabel);
		return targetGroup;
	}

	private JComponent createPidFilterPanel()
	{
		final JPanel pidPanel = new JPanel(new BorderLayout(5, 5));
		pidPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5), BorderFactory.createTitledBorder(UiString
				.getString("RecordPidFilter"))));
		pidFilterList = new JTextField();
		pidFilterList.setToolTipText(UiString.getString("tt_RecordPidFilterList"));
		// Not editable: PIDs are chosen through the edit button's dialog, and the field shows them
		// as text built by SelectPidTask.buildPidString.
		pidFilterList.setEditable(false);
		pidFilterList.setEnabled(false);
		pidFilterList.setName("PidFilterPidList");
		pidPanel.add(pidFilterList, BorderLayout.CENTER);

		JLabel pidListLabel = new JLabel(UiString.getString("PIDs"));
		pidListLabel.setLabelFor(pidFilterList);
		pidPanel.add(pidListLabel, BorderLayout.WEST);

		editPidFilter = new JButton(Images.ImagesEnum.Browse.getIcon());
		editPidFilter.setName("EditPidFilter");
		editPidFilter.setToolTipText(UiString.getString("tt_RecordPidFilterEdit"));
		editPidFilter.setEnabled(false);
		editPidFilter.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				Collection<PID> selectedProgs = SelectPidTask.showSelectPidDialog(mpegSession, editPidFilter, UiString.getString("RecordPidFilterEditCaption"), true, true,
						selectedPids);
				// An empty result from the dialog leaves the current selection and list text
				// unchanged.
				if (!selectedProgs.isEmpty())
				{
					selectedPids.clear();
					for (final PID selPid : selectedProgs)
					{
						selectedPids.add(selPid.getId());
					}
					updatePidFilterList();
				}
			}
		});
		pidPanel.add(editPidFilter, BorderLayout.EAST);

		pidFilterEnable = new JCheckBox(UiString.getString("RecordPidFilterEnable"));
		pidFilterEnable.setName("PidFilterEnableCheck");
		pidFilterEnable.setToolTipText(UiString.getString("tt_RecordPidFilterEnable"));
		pidFilterEnable.addItemListener(new ItemListener()
		{
			public void itemStateChanged(final ItemEvent e)
			{
				// The list and edit button are enabled only when the checkbox is both enabled and
				// ticked, the same rule enableEditing applies.
				pidFilterList.setEnabled(pidFilterEnable.isEnabled() && pidFilterEnable.isSelected());
				editPidFilter.setEnabled(pidFilterList.isEnabled());
			}
		});
		pidPanel.add(pidFilterEnable, BorderLayout.NORTH);
		pcapDeselectList.add(pidFilterEnable);
		pcapDeselectList.add(pidFilterList);
		pcapDeselectList.add(editPidFilter);

		return pidPanel;
	}

	private JComponent createManualTriggerPanel()
	{
		final JPanel triggerPanel = new JPanel();
		triggerPanel.setLayout(new BoxLayout(triggerPanel, BoxLayout.X_AXIS));

		final ActionList actionList = mpegSession.getMainFrame().getActionList();
		// The start button shares the main frame's RecordStart action, so its enabled state and
		// behaviour come from that action.
		startRecordAction = actionList.getAction("RecordStart");

		startButton = new JButton(startRecordAction);
		startButton.setMaximumSize(startButton.getPreferredSize());
		startButton.setAlignmentY(Component.CENTER_ALIGNMENT);
		triggerPanel.add(startButton);
		triggerPanel.add(Box.createHorizontalStrut(5));

		notArmedLabel = new JLabel(UiString.getString("RecordNotArmed"));
		notArmedLabel.setEnabled(false);
		notArmedLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
		triggerPanel.add(notArmedLabel);
		triggerPanel.add(Box.createHorizontalGlue());
		return triggerPanel;
	}

	private boolean isIpAnalysis()
	{
		return (mpegSession.getAnalysis().getActiveIPConnection() != null);
	}

	private RecordingStatus getRecordingStatus()
	{
		final Recorder recorder = getRecorder();
		return (recorder != null) ? recorder.getRecordingStatus() : null;
	}

	private JComponent createStatePanel()
	{
		JPanel statePanel = new JPanel();
		statePanel.setLayout(new BorderLayout(5, 5));
		statePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		final JPanel statePanel1 = new JPanel();
		statePanel1.setLayout(new BoxLayout(statePanel1, BoxLayout.X_AXIS));
		// State -1 has no mapping, so the label starts as Unknown with no icon until a status
		// arrives.
		stateLabel = new JLabel(getStateString(-1), getStateIcon(-1), SwingConstants.LEFT);
		stateLabel.setName("StateLabel");
		statePanel1.add(stateLabel);
		statePanel1.add(Box.createHorizontalStrut(5));
		// Horizontal bar from 0 to 100, fed the status's percent progress.
		progressBar = new JProgressBar(0, 0, 100);
		progressBar.setName("ProgressBar");
		statePanel1.add(progressBar);
		statePanel1.add(Box.createHorizontalStrut(5));
		progressPercentLabel = new JLabel("0%");
		progressPercentLabel.setName("ProgressPercentText");
		statePanel1.add(progressPercentLabel);
		statePanel.add(statePanel1, BorderLayout.NORTH);

		final JPanel statePanel2 = new JPanel();
		statePanel2.setLayout(new BoxLayout(statePanel2, BoxLayout.X_AXIS));
		statePanel2.add(Box.createHorizontalGlue());
		armDisabledLabel = new JLabel();
		new FontUpdater("_STANDARD_FONT", armDisabledLabel, 1.0f, Font.BOLD);
		armDisabledLabel.setForeground(Color.RED);
		statePanel2.add(armDisabledLabel);
		statePanel2.add(Box.createHorizontalStrut(5));
		final ActionList actionList = mpegSession.getMainFrame().getActionList();
		armRecordAction = actionList.getAction("RecordArm");
		final PropertyChangeListener listener = new ArmStateListener(this);
		armRecordAction.addPropertyChangeListener(listener);
		// Seeds the label with the action's current disable reason, since the listener only hears
		// later changes.
		listener.propertyChange(new PropertyChangeEvent(armRecordAction, "DisableReason", null, armRecordAction.getValue("DisableReason")));

		armButton = new JButton();
		// The arm button is set up from the action only when it is a SelectableAction; otherwise
		// it stays a plain, empty button.
		if (armRecordAction instanceof SelectableAction)
		{
			((SelectableAction) armRecordAction).configureButton(armButton);
		}
		statePanel2.add(armButton);
		statePanel2.add(Box.createHorizontalStrut(5));
		// The arm button joins the pcap deselect list; the stop button does not.
		pcapDeselectList.add(armButton);
		stopRecordAction = actionList.getAction("RecordStop");
		stopButton = new JButton(stopRecordAction);
		statePanel2.add(stopButton);
		statePanel.add(statePanel2, BorderLayout.CENTER);

		return statePanel;
	}

	private JComponent createTestTriggerReasonPanel()
	{
		triggerText = new SimpleHtmlPanel();
		triggerText.setName("TriggerReasonHTML");
		navigationListener = new NavigationListener(mpegSession.getNavigationManager());
		triggerText.addHyperlinkListener(navigationListener);
		// Initial content comes from PlayDialog.getPauseText with event id 65535;
		// updateTriggerCondition replaces it on each transport stream status.
		triggerText.setText(PlayDialog.getPauseText(mpegSession, Long.valueOf(9999999L), Integer.valueOf(65535), "Dummy test description for sizing"));
		return triggerText;
	}

	private JComponent createTriggerPanel()
	{
		triggerGroup = new JPanel();
		triggerGroup.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5), BorderFactory.createTitledBorder(UiString
				.getString("RecordTrigger"))));
		triggerGroup.setLayout(new BorderLayout());
		// The ButtonGroup keeps only one trigger type selected at a time.
		final ButtonGroup triggerButtons = new ButtonGroup();
		triggerTypes = new JRadioButton[TRIGGER_COUNT];
		triggerTypes[TRIGGER_MANUAL] = new JRadioButton(UiString.getString("RecordTriggerTypeImmediate"));
		triggerTypes[TRIGGER_MANUAL].setName("Manual");
		triggerTypes[TRIGGER_TEST] = new JRadioButton(UiString.getString("RecordTriggerTypeTest"));
		triggerTypes[TRIGGER_TEST].setName("Test");
		triggerTypes[TRIGGER_TIMED] = new JRadioButton(UiString.getString("RecordTriggerTypeTimed"));
		triggerTypes[TRIGGER_TIMED].setName("Timed");
		// All three radio buttons, manual included, are enabled only when the session allows
		// TriggeredRecording.
		final boolean isTriggeredAllowed = mpegSession.allowFeature(UiFeature.TriggeredRecording);
		triggerTypes[TRIGGER_MANUAL].setEnabled(isTriggeredAllowed);
		triggerTypes[TRIGGER_TEST].setEnabled(isTriggeredAllowed);
		triggerTypes[TRIGGER_TIMED].setEnabled(isTriggeredAllowed);
		final JPanel checkBoxPanel = new JPanel();
		final ActionListener triggerTypeActionListener = new TriggerTypeActionListener(this);
		checkBoxPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		checkBoxPanel.setLayout(new GridLayout(1, triggerTypes.length, 5, 5));
		for (int radio = 0; radio < triggerTypes.length; radio++)
		{
			triggerButtons.add(triggerTypes[radio]);
			checkBoxPanel.add(triggerTypes[radio]);
			// The action command equals the name, which is also the card key used below, so
			// TriggerTypeActionListener can show the matching card.
			triggerTypes[radio].setActionCommand(triggerTypes[radio].getName());
			triggerTypes[radio].addActionListener(triggerTypeActionListener);
		}
		triggerGroup.add(checkBoxPanel, BorderLayout.NORTH);
		triggerControlPanel = new JPanel();
		triggerControlPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
		triggerControls = new CardLayout();
		triggerControlPanel.setLayout(triggerControls);
		triggerControlPanel.add(createManualTriggerPanel(), triggerTypes[0].getName());
		triggerControlPanel.add(createTestTriggerReasonPanel(), triggerTypes[1].getName());
		triggerControlPanel.add(createDateTriggerPanel(), triggerTypes[2].getName());
		triggerGroup.add(triggerControlPanel, BorderLayout.CENTER);
		// setSelected fires no action event; the manual card shows because CardLayout initially
		// displays the first card added.
		triggerTypes[0].setSelected(true);
		// Manual stays usable for pcap, so only the test and timed buttons are deselected.
		pcapDeselectList.add(triggerTypes[TRIGGER_TEST]);
		pcapDeselectList.add(triggerTypes[TRIGGER_TIMED]);
		return triggerGroup;
	}

	/**
	 * Applies one recorder status on the event thread. States 7 to 9 are reported as pcap errors;
	 * then the state label, icon and the three actions are refreshed, the form is reloaded from
	 * transport stream statuses, and progress, editability and the trigger text are updated.
	 */
	private void updateDialogFromRecordingStatus(final RecordingStatus status)
	{
		switch (status.getState())
		{
		case 7:
		{
			reportError(UiString.getString("PcapRecordWrongAnalysisError"));
			setVisible(true);
			break;
		}
		case 8:
		{
			reportError(UiString.getString("PcapRecordCannotKeepUpError"));
			setVisible(true);
			break;
		}
		case 9:
		{
			reportError(UiString.getString("PcapRecordError"));
			setVisible(true);
			break;
		}
		default:
		{
			// don't care
			break;
		}
		}
		stateLabel.setText(getStateString(status.getState()));
		stateLabel.setIcon(getStateIcon(status.getState()));
		// Each action's own isEnabled answer is passed back to setEnabled so buttons bound to the
		// actions follow the new state.
		armRecordAction.setEnabled(armRecordAction.isEnabled());
		startRecordAction.setEnabled(startRecordAction.isEnabled());
		stopRecordAction.setEnabled(stopRecordAction.isEnabled());
		if (status.getRecordType() == Recorder.RecordType.TS)
		{
			// A missing or empty file name in the status falls back to the default location
			// preference.
			if ((status.getFilename() == null) || (status.getFilename().length() == 0))
			{
				fileNameValue.setText(mpegSession.getGlobalPreferences().getDefaultLocation());
			}
			else
			{
				fileNameValue.setText(status.getFilename());
			}
			long filesize = status.getFilesize();
			fileSizeValue.setValue(new Double((filesize <= MEGABYTE) ? filesize : 10));
			long pretrigger = 0;
			if (status.getFilesize() > 0)
			{
				// Converts the pretrigger size back to a slider percentage: 12 MB of 50 MB gives
				// 1200 / 50 = 24%. Values above 100 are capped, and a zero file size leaves the
				// slider at 0.
				pretrigger = (status.getPretriggerSize() * 100L) / status.getFilesize();
				if (pretrigger > 100)
				{
					pretrigger = 100;
				}				
			}
			pretriggerSizeValue.setValue((int) pretrigger);
			// doClick selects the radio button and fires its action, so the matching trigger card
			// is shown as well.
			triggerTypes[getTriggerItemIndex(status.getTrigger())].doClick();
			Date triggerDate;
			// Without a stored trigger time the combo shows the current time.
			if (status.getTriggerTime() > 0)
			{
				triggerDate = new Date(status.getTriggerTime());
			}
			else
			{
				triggerDate = new Date();
			}
			triggerTimeCombo.setSelectedItem(triggerDate);
			if (pidFilterEnable != null)
			{
				pidFilterEnable.setSelected(status.isPidFilterSet());
				// A status without a filter only unticks the checkbox; the previous PID selection
				// is kept for when the filter is enabled again.
				if (status.isPidFilterSet())
				{
					selectedPids.clear();
					selectedPids.addAll(status.getPidFilter());
					updatePidFilterList();
				}
			}
		}

		final int percentProgress = status.getPercentProgress();
		progressBar.setValue(percentProgress);
		progressPercentLabel.setText(Integer.toString(percentProgress) + "%");
		// Editing is allowed in states 0, 5 and 3 (ready, failed and complete) and locked in all
		// others.
		enableEditing((status.getState() == 0) || (status.getState() == 5) || (status.getState() == 3));

		if (status.getRecordType() == Recorder.RecordType.TS)
		{
			updateTriggerCondition(status);
		}
	}

	private void updatePidFilterList()
	{
		if (pidFilterList != null)
		{
			pidFilterList.setText(SelectPidTask.buildPidString(selectedPids));
		}
	}

	/**
	 * Returns the field text without its extension, or null after showing an error when the field
	 * is empty; callers add the extension for the current record type.
	 */
	private String getFilenameNoExtension()
	{
		final String outFileText = fileNameValue.getText();
		if (outFileText.length() == 0)
		{
			JOptionPane.showMessageDialog(this, UiString.getString("RecordFileNameError"), UiString.getString("RecordError"), JOptionPane.ERROR_MESSAGE);
			return null;
		}
		return stripExtension(outFileText);
	}

	private String getFileExtension()
	{
		String fileExtension = MpegFileExtension;
		if ((getRecordType() == Recorder.RecordType.PCAP) || (getRecordType() == Recorder.RecordType.PCAP_NS))
		{
			fileExtension = PcapFileExtension;
		}
		return fileExtension;
	}

	/**
	 * Commits the field text first, so text the format rejects raises ParseException to the
	 * caller; the value is then read as a Number and capped at MaxFileSizeMB.
	 */
	private long getFilesizeMB() throws ParseException
	{
		fileSizeValue.commitEdit();
		long filesizeMB;
		Number number = (Number) fileSizeValue.getValue();
		filesizeMB = (number.longValue() < MaxFileSizeMB) ? number.longValue() : MaxFileSizeMB;
		return filesizeMB;
	}

	/**
	 * Collects the form into a new RecordingStatus, or returns null when the file name is empty or
	 * the size cannot be parsed. The name field is rewritten with the record type's extension
	 * along the way. The pretrigger size is the slider's share of the file size in whole MB, so
	 * 200 MB at 30% gives 60 MB.
	 */
	private RecordingStatus createRecordingStatusFromDialogFields()
	{
		final String fileNameNoExtension = getFilenameNoExtension();
		if (fileNameNoExtension == null)
		{
			return null;
		}
		final String outFileText = fileNameNoExtension + getFileExtension();
		fileNameValue.setText(outFileText);
		long filesizeMB;
		try
		{
			filesizeMB = getFilesizeMB();
		}
		catch (final ParseException pe)
		{
			// -1 marks a parse failure for the check below; no message is shown for it.
			filesizeMB = -1;
		}
		if (filesizeMB < 0)
		{
			return null;
		}
		long pretriggerSizeMB = filesizeMB * pretriggerSizeValue.getValue() / 100;

		int trigNum = getTriggerTypeFromUI();
		long pauseTime = 0;
		// Only a timed trigger (code 4) carries a time, taken from the date combo in milliseconds;
		// other triggers send 0.
		if (trigNum == 4)
		{
			Date triggerDate = (Date) triggerTimeCombo.getSelectedItem();
			pauseTime = triggerDate.getTime();
		}
		// The selected PIDs are sent only when the filter panel exists and its checkbox is ticked;
		// otherwise an empty set is sent.
		final RecordingStatus status = new RecordingStatus(getRecordType(), 0L, pauseTime, -1, trigNum, 0, filesizeMB,
				outFileText, pretriggerSizeMB, false, 0, 0, (pidFilterEnable != null && pidFilterEnable.isSelected()) ? selectedPids : Collections.EMPTY_SET);
		return status;
	}

	/**
	 * Shows an error box owned by this dialog, titled with the RecordError text.
	 */
	public void reportError(final String errorText)
	{
		JOptionPane.showMessageDialog(this, errorText, UiString.getString("RecordError"), JOptionPane.ERROR_MESSAGE);
	}
}
