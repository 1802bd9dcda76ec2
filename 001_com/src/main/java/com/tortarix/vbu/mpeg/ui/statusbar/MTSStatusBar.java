/*
 * Keeps the MPEG session status bar's own labels in step with the session: standard and region,
 * physical interface, and packet count. startUpdating registers this object as a listener on the
 * session's stream interpretation, analysis mode, physical layer and current interface.
 * stopUpdating removes it from exactly the objects recorded in the current* fields. Label changes
 * from callbacks are mostly wrapped in Runnables and posted with SwingUtilities.invokeLater, so
 * they run on the Swing event thread. The packet-count label shows only while the analysis mode
 * has its "Packets" flag set; during that time this object also listens to the transport stream's
 * packet search for range changes.
 */
package com.tortarix.vbu.mpeg.ui.statusbar;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AvailablePacketsChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.api.physical.InterfaceChangedListener;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.SettingsChangedListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusBar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class MTSStatusBar extends StatusBar implements StandardChangeListener, InterfaceChangedListener, AnalysisModeChangeListener, AvailablePacketsChangeListener, SettingsChangedListener {
	private JLabel packetCountLabel;
	private JLabel physicalInterfaceLabel;
	private JLabel regionLabel;
	private JLabel standardLabel;

	/**
	 * Pattern read from the "PacketCountFormat" UI string; PacketCountUpdater passes it the count
	 * as its single argument.
	 */
	private MessageFormat packetCountFormat;

	/**
	 * Objects this bar is registered on; stopUpdating uses them to remove its listeners and then
	 * clears them.
	 */
	private Analysis currentAnalysis;
	private AnalysisMode currentAnalysisMode;
	private PhysicalInterface currentPhysicalInterface;
	private Physical currentPhysical;

	/**
	 * Needs standardLabel and regionLabel already built by addStandardIndicator; passing null sets
	 * both to the "Unknown" UI string until a standard is known.
	 */
	public MTSStatusBar(MpegSession target) {
		super(target);
		updateInterpretation(null);
	}

	public JLabel getPacketCountLabel() {
		return packetCountLabel;
	}

	public JLabel getRegionLabel() {
		return regionLabel;
	}
	public JLabel getStandardLabel() {
		return standardLabel;
	}

	/**
	 * Every mode change toggles the physical-interface label: it is hidden when the mode has the
	 * "File" flag, and otherwise refreshed from the session's physical layer, where INVALID shows
	 * "-". Only a "Packets" change whose values really differ touches the packet count. Turning it
	 * on reads the current available range and subscribes to range updates; turning it off
	 * unsubscribes and hides the count. startUpdating and stopUpdating also call this directly
	 * with a synthetic "Packets" change.
	 */
	public void analysisModeChanged(AnalysisMode mode, String key, Object oldValue, Object newValue) {
		if (mode.checkFlag("File")) {
			physicalInterfaceLabel.setVisible(false);
		} else {
			physicalInterfaceLabel.setVisible(true);
			Physical physical = mpegSession.getPhysical();
			updatePhysicalInterface(physical != null ? physical.getCurrentInterface() : Validated.INVALID);
		}

		if (key.equals("Packets")) {
			if (!oldValue.equals(newValue)) {
				TransportStream transportStream = mpegSession.getTransportStream();
				PacketSearch packetSearch = transportStream != null ? transportStream.getPacketSearch() : null;
				long count = 0;
				if (packetSearch != null) {
					if (newValue.equals(Boolean.TRUE)) {
						try {
							// Range size from the first and last available index: first 0 and last
							// 99 give 99, then 100 after the increment; equal indices give 0,
							// which stays 0 and keeps the label hidden.
							count = packetSearch.getLastAvailablePacketIndex(null) - packetSearch.getFirstAvailablePacketIndex(null);
							if (count != 0)
								count++;
						} catch (InterruptedException e) {
							// Restores the interrupt flag for callers; count is still 0, so the
							// label is hidden.
							Thread.currentThread().interrupt();
						}
						// Subscribing after the read means later range changes arrive through
						// availablePacketsChanged.
						packetSearch.addListener(this);
					} else
						packetSearch.removeListener(this);
				}
				updatePacketCount(newValue.equals(Boolean.TRUE) && count > 0, count);
			}
		}
	}

	/**
	 * Counts the range inclusively: first 5 and last 14 give 10; the label is hidden unless last
	 * exceeds first.
	 */
	public void availablePacketsChanged(PacketSearch source, long firstAvailablePacket, long lastAvailablePacket) {
		updatePacketCount(lastAvailablePacket > firstAvailablePacket, lastAvailablePacket - firstAvailablePacket + 1);
	}

	/**
	 * Moves the settings listener from the old interface to the new one at once, then posts a
	 * refresh that re-reads the interface from the session on the event thread.
	 */
	public void interfaceChanged(PhysicalInterface newInterface) {
		if (currentPhysicalInterface != null)
			currentPhysicalInterface.removeSettingsChangedListener(this);
		currentPhysicalInterface = newInterface;
		if (currentPhysicalInterface != null)
			currentPhysicalInterface.addSettingsChangedListener(this);
		SwingUtilities.invokeLater(new PhysicalInterfaceUpdater());
	}

	/**
	 * Any settings change on the current interface rebuilds the physical-interface label on the
	 * event thread.
	 */
	public void settingsChanged() {
		SwingUtilities.invokeLater(new PhysicalInterfaceUpdater());
	}
	
	public void graphsChanged() {
	}

	public void availabilityChanged() {
	}

	/**
	 * Each change posts its own updater carrying the standard; posted updaters run in order, so
	 * the last change wins.
	 */
	public void standardChanged(Standard newStandard) {
		SwingUtilities.invokeLater(new InterpretationUpdater(newStandard));
	}

	/**
	 * Attaches to whatever analysis and physical layer the session holds now; a previous
	 * attachment is dropped first so no listener is registered twice.
	 */
	public void startUpdating() {
		if (currentAnalysis != null)
			stopUpdating();

		currentAnalysis = mpegSession.getAnalysis();
		if (currentAnalysis != null) {
			StreamInterpretation streamInterpretation = currentAnalysis.getStreamInterpretation();
			if (streamInterpretation != null) {
				streamInterpretation.addStandardChangeListener(this);
				// A valid cached standard fills the labels at once instead of waiting for the next
				// standardChanged.
				Validated<Standard> standard = streamInterpretation.getCachedStandard();
				if (standard.isValid())
					updateInterpretation(standard.getValue());
			}

			currentAnalysisMode = currentAnalysis.getAnalysisMode();
			currentAnalysisMode.addAnalysisModeListener(this);
			// Simulates a "Packets" change from false to the current flag. When packets are on,
			// this subscribes to the packet search and shows the count; when off, old and new are
			// equal and nothing happens.
			analysisModeChanged(currentAnalysisMode, "Packets", Boolean.FALSE, currentAnalysisMode.checkFlag("Packets"));
		}

		// currentPhysical is expected to be clear here, as it is after construction or
		// stopUpdating.
		assert currentPhysical == null;
		currentPhysical = mpegSession.getPhysical();
		if (currentPhysical != null) {
			updatePhysicalInterface(currentPhysical.getCurrentInterface());
			// The settings listener goes on the current interface when there is one; otherwise any
			// stale interface is detached and forgotten.
			if (currentPhysical.getCurrentInterface().isValid()) {
				currentPhysicalInterface = currentPhysical.getCurrentInterface().getValue();
				currentPhysicalInterface.addSettingsChangedListener(this);
			} else if (currentPhysicalInterface != null) {
				currentPhysicalInterface.removeSettingsChangedListener(this);
				currentPhysicalInterface = null;
			}
			// Later interface swaps arrive through interfaceChanged.
			currentPhysical.addInterfaceChangedListener(this);
		} else
			updatePhysicalInterface(Validated.INVALID);

		super.startUpdating();
	}

	/**
	 * Detaches in the reverse of startUpdating and clears every current* field, skipping any that
	 * are already null.
	 */
	public void stopUpdating() {
		if (currentAnalysis != null) {
			StreamInterpretation streamInterpretation = currentAnalysis.getStreamInterpretation();
			if (streamInterpretation != null)
				streamInterpretation.removeStandardChangeListener(this);

			if (currentAnalysisMode != null) {
				currentAnalysisMode.removeAnalysisModeListener(this);
				// The mode listener is removed first; then a synthetic change to false
				// unsubscribes from the packet search and hides the count if packets were on.
				analysisModeChanged(currentAnalysisMode, "Packets", currentAnalysisMode.checkFlag("Packets"), Boolean.FALSE);
				currentAnalysisMode = null;
			}
			currentAnalysis = null;
		}

		if (currentPhysicalInterface != null) {
			currentPhysicalInterface.removeSettingsChangedListener(this);
			currentPhysicalInterface = null;
		}

		if (currentPhysical != null) {
			currentPhysical.removeInterfaceChangedListener(this);
			currentPhysical = null;
		}

		super.stopUpdating();
	}

	/**
	 * The system log indicator joins the processing indicators in the system status panel only
	 * when the session's host type reports a system log.
	 */
	protected void addIndicators() {
		super.addIndicators();
		addTsAvailabilityIndicator();
		addSyncStatusIndicator();
		addBitrateIndicator();
		addPacketSizeIndicator();
		addPacketCountIndicator();
		addStandardIndicator();
		addPhysicalInterfaceIndicator();
		addPartialReceptionIndicator();
		JPanel systemStatusPanel = addSystemStatusPanel();
		addProcessingStatusIndicators(systemStatusPanel);
		if (mpegSession.getHostType().hasSystemLog())
			addSystemLogIndicator(systemStatusPanel);
	}

	/**
	 * Starts hidden; analysisModeChanged and availablePacketsChanged decide its visibility.
	 */
	protected void addPacketCountIndicator() {
		packetCountFormat = new MessageFormat(UiString.getString("PacketCountFormat"));
		packetCountLabel = new JLabel();
		packetCountLabel.setToolTipText(UiString.getString("tt_PacketCountStatusItem"));
		add(packetCountLabel);
		packetCountLabel.setVisible(false);
	}

	/**
	 * Hidden until analysisModeChanged sees a mode without the "File" flag. A double click opens
	 * the interface dialog only when the session has a physical layer that reports isAllAvailable.
	 */
	protected void addPhysicalInterfaceIndicator() {
		physicalInterfaceLabel = new JLabel();
		physicalInterfaceLabel.setToolTipText(UiString.getString("tt_PhysicalInterfaceStatusItem"));
		add(physicalInterfaceLabel);
		physicalInterfaceLabel.setVisible(false);

		physicalInterfaceLabel.addMouseListener(new MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					if(e.getClickCount() > 1){
						if(mpegSession.getPhysical() != null && mpegSession.getPhysical().isAllAvailable()){
							mpegSession.showInterfaceDialog("OpenRealTimeTitle", false);
						}
					}
				}
		});
	}

	protected void addStandardIndicator() {
		standardLabel = new JLabel();
		standardLabel.setToolTipText(UiString.getString("tt_StandardStatusItem"));
		add(standardLabel);

		regionLabel = new JLabel();
		regionLabel.setToolTipText(UiString.getString("tt_RegionStatusItem"));
		add(regionLabel);

		// One listener is shared by both labels, so a double click on either opens the standard
		// dialog.
		MouseAdapter listener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1)
					mpegSession.showStandardDialog();
			}
		};

		standardLabel.addMouseListener(listener);
		regionLabel.addMouseListener(listener);
	}

	/**
	 * Falls back to the "Unknown" UI string separately for a null standard, a null standard name
	 * or a null region name.
	 */
	private void updateInterpretation(Standard standard) {
		String unknown = UiString.getString("Unknown");
		String standardName = standard != null ? standard.getName() : null;
		String regionName = standard != null ? standard.getRegion().getName() : null;
		if (standardName == null)
			standardName = unknown;
		if (regionName == null)
			regionName = unknown;
		standardLabel.setText(standardName);
		regionLabel.setText(regionName);
	}

	private void updatePacketCount(boolean visible, long count) {
		SwingUtilities.invokeLater(new PacketCountUpdater(visible, count));
	}

	/**
	 * Text is the "PhysicalInterface" UI string and ": ", then "-" for an invalid interface, or
	 * else the description. The interface's extended info is itself looked up as a UI string key
	 * and added in parentheses unless it is empty.
	 */
	private void updatePhysicalInterface(Validated<PhysicalInterface> physicalInterface) {
		String prefix = UiString.getString("PhysicalInterface") + ": ";
		String text = "-";
		if(physicalInterface.isValid()){
			text = physicalInterface.getValue().getDescription();
			String info = physicalInterface.getValue().getExtendedInfo();
			if(!info.equals("")){
				text += " (" + UiString.getString(info) + ")";
			}
		}
		physicalInterfaceLabel.setText(prefix + text);
	}

	/**
	 * Returns the label's current text, which can lag a refresh still queued on the event thread.
	 */
	public String getDisplayedPhysicalInterface() {
		return physicalInterfaceLabel.getText();
	}
	
	private class InterpretationUpdater implements Runnable {
		private Standard standard;

		public InterpretationUpdater(Standard standard) {
			this.standard = standard;
		}

		public void run() {
			updateInterpretation(standard);
		}
	}

	/**
	 * Carries visibility and count to the event thread; run sets both under a lock on the label.
	 */
	private class PacketCountUpdater implements Runnable {
		private Long packetCount;
		private boolean visible = false;

		public PacketCountUpdater(boolean visible, long packetCount) {
			this.visible = visible;
			this.packetCount = new Long(packetCount);
		}
		
		public void run() {
			synchronized (packetCountLabel) {
				packetCountLabel.setVisible(visible);
				packetCountLabel.setText(packetCountFormat.format(new Object[]{packetCount}));
			}
		}
	}
	
	/**
	 * Reads the interface from the session when it runs rather than when posted, so it shows the
	 * latest one; with no physical layer the label keeps its text.
	 */
	private class PhysicalInterfaceUpdater implements Runnable {
		public void run() {
			Physical physical = mpegSession.getPhysical();
			if (physical != null) {
				Validated<PhysicalInterface> physicalInterface = physical.getCurrentInterface();
				updatePhysicalInterface(physicalInterface);
			}
		}
	}
}
