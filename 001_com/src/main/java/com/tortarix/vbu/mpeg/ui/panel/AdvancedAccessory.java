/*
 * Builds a Swing options panel for an analysis run: how the transport rate is found (a prescan of
 * a given count, the entire file, or a manual bitrate in Mbps), which timestamps to use, and an
 * optional packet index at which analysis stops. The constructor seeds the controls from the
 * general preferences, lets the current file analysis override the timestamp choice, then calls
 * actionPerformed once so enabled states match the selections. Every radio button and the checkbox
 * report to actionPerformed, which keeps the edits and timestamp buttons consistent with the
 * chosen rate mode. Callers read the choices through the getters and call storeState to write them
 * back to the preferences and to the static prescan count shared by all instances.
 */
package com.tortarix.vbu.mpeg.ui.panel;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalyseToPacketParams;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.AnalysisHistory;
import com.tortarix.vbu.mpeg.client.app.AnalysisParameters;
import com.tortarix.vbu.mpeg.client.app.FileAnalysisParameters;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class AdvancedAccessory extends JPanel implements ActionListener, PropertyChangeListener {

	/**
	 * Prescan count shown in the first panel built in this JVM, until storeState records another
	 * value.
	 */
	private static final int DEFAULT_PRESCAN_AMOUNT = 100;
	/**
	 * Static, so every panel built later starts its prescan field from the count stored by the
	 * last storeState call; if the entire-file option was chosen, getPrescanCount gives 0 and the
	 * next panel shows 0.
	 */
	private static int previousPrescanValue = DEFAULT_PRESCAN_AMOUNT;

	private ButtonGroup trRadioGroup;

	/**
	 * Codes written to the preferences by storeState and compared in the constructor: 0 prescan, 1
	 * entire file, 2 manual; any other stored value selects prescan.
	 */
	public static int bitrateCalculationOptionFirstXPCRs = 0;
	public static int bitrateCalculationOptionAllPCRs = 1;
	public static int bitrateCalculationOptionManual = 2;

	private ButtonGroup timestampsButtonGroup;
	private JRadioButton noTimestampsButton;
	private JRadioButton useArrivalTimestampsButton;
	private JRadioButton useTTSTimestampsButton;

	private JFormattedTextField manualBitrateEdit;
	private JFormattedTextField prescanAmountEdit;
	private JRadioButton entireFileRadioButton;
	private JRadioButton manualRadioButton;
	private JRadioButton prescanRadioButton;
	private JCheckBox analyseToPacketButton;
	private JFormattedTextField analyseToPacketEdit;
	private final MpegSession mpegSession;
	private JLabel timestampHeader;

	public AdvancedAccessory(MpegSession session) {
		this.mpegSession = session;

		final Color bgColour = UIConstants.getColor(UIConstants.Colours.FadedPurple);
		final Color bgColourLighter = new Color(218, 212, 235);
		final Color bgColourLightest = new Color(229, 226, 242);

		final Color capturePanelColour = bgColourLighter;
		final Color analyseToPacketPanelColour = bgColourLightest;

		GeneralPreferences pref = session.getGlobalPreferences().getGeneralPreferences();
		boolean useTimestamps = pref.getUseTimestamps();
		boolean useTTSTimestamps = pref.getUseTTSTimestamps();

		// Seed this dialog with the timestamp settings of the current
		// file analysis, if there is one.
		AnalysisHistory hist = session.getHistory();
		// The history may be null, and only FileAnalysisParameters carries timestamp flags; any
		// other case, including null, keeps the preference values read above.
		AnalysisParameters params = (hist != null) ? hist.getCurrentParameters() : null;
		if (params instanceof FileAnalysisParameters) {
			FileAnalysisParameters fileParams = (FileAnalysisParameters) params;
			useTimestamps = fileParams.useTimestamps();
			useTTSTimestamps = fileParams.useTTSTimestamps();
		}

		// When TTS timestamps are asked for but the feature is not allowed, the TTS button is
		// never created below, so arrival timestamps are chosen instead.
		if (useTTSTimestamps && !session.allowFeature(ApiFeature.TTSTimestamps)) {
			useTTSTimestamps = false;
			useTimestamps = true;
		}

		JPanel capturePanel = new JPanel();
		capturePanel.setBackground(capturePanelColour);
		capturePanel.setLayout(new GridBagLayout());

		JLabel trModeHelpLabel = new JLabel(UiString.getString("TrModeHelp"));
		FontUpdater f3 = new FontUpdater("_STANDARD_FONT", trModeHelpLabel, 0.9f, Font.PLAIN);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 3;
		c.gridheight = 1;
		// The help label goes on row 1 across all three columns; c is reused for every later add,
		// so each add inherits whatever insets and weights the previous one left behind.
		c.gridy = 1;
		c.insets.bottom = 5;
		capturePanel.add(trModeHelpLabel, c);
		trRadioGroup = new ButtonGroup();
		prescanRadioButton = new JRadioButton(UiString.getString("TrPrescanMode"), true);
		prescanRadioButton.addActionListener(this);
		prescanRadioButton.setOpaque(false);
		prescanRadioButton.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		prescanRadioButton.setToolTipText(UiString.getString("tt_PrescanPCRHelp"));
		trRadioGroup.add(prescanRadioButton);
		entireFileRadioButton = new JRadioButton(UiString.getString("TrEntireFileMode"));
		entireFileRadioButton.addActionListener(this);
		entireFileRadioButton.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		entireFileRadioButton.setOpaque(false);
		entireFileRadioButton.setToolTipText(UiString.getString("tt_PrescanAllPCRsHelp"));
		trRadioGroup.add(entireFileRadioButton);
		manualRadioButton = new JRadioButton(UiString.getString("TrManualMode"));
		manualRadioButton.addActionListener(this);
		manualRadioButton.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		manualRadioButton.setOpaque(false);
		manualRadioButton.setToolTipText(UiString.getString("tt_ManualBitrateHelp"));
		trRadioGroup.add(manualRadioButton);

		// Starts from the static count, e.g. 100 by default, or the last value stored by
		// storeState.
		prescanAmountEdit = new JFormattedTextField(new Integer(previousPrescanValue));
		prescanAmountEdit.setMaximumSize(new Dimension(Integer.MAX_VALUE, prescanAmountEdit.getPreferredSize().height));
		prescanAmountEdit.setName("PrescanAmountField");
		manualBitrateEdit = new JFormattedTextField(new Double(0.0));
		manualBitrateEdit.setMaximumSize(new Dimension(Integer.MAX_VALUE, manualBitrateEdit.getPreferredSize().height));
		manualBitrateEdit.setName("ManualBitrateField");

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		// Clears the bottom inset set for the help label so the radio rows sit close together.
		c.insets.bottom = 0;
		capturePanel.add(prescanRadioButton, c);
		c.gridx = 1;
		c.weightx = 1.0;
		capturePanel.add(prescanAmountEdit, c);

		JLabel prescanSuffixLabel = new JLabel(UiString.getString("TrPrescanModeSuffix"));
		c.gridx = 2;
		c.weightx = 0;
		// Gap before the suffix label; it is reset to 0 before the next radio button so that
		// button is not indented.
		c.insets.left = 5;
		capturePanel.add(prescanSuffixLabel, c);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 3;
		c.insets.left = 0;
		capturePanel.add(entireFileRadioButton, c);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		capturePanel.add(manualRadioButton, c);
		c.gridx = 1;
		c.weightx = 1.0;
		capturePanel.add(manualBitrateEdit, c);
		JLabel manualSuffixLabel = new JLabel(UiString.getString("TrManualModeSuffix"));
		c.gridx = 2;
		c.weightx = 0;
		c.insets.left = 5;
		capturePanel.add(manualSuffixLabel, c);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 3;
		timestampHeader = new JLabel(UiString.getString("TimestampSettings"));
		FontUpdater f2 = new FontUpdater("_STANDARD_FONT", timestampHeader, 0.9f, Font.BOLD);
		capturePanel.add(timestampHeader, c);
		noTimestampsButton = new JRadioButton(UiString.getString("TrUseNoTimestamps"), false);
		noTimestampsButton.setBackground(capturePanelColour);
		c.gridy = 6;
		c.insets.left = 0;
		capturePanel.add(noTimestampsButton, c);

		useArrivalTimestampsButton = new JRadioButton(UiString.getString("TrUseTimestamps"), false);
		useArrivalTimestampsButton.setBackground(capturePanelColour);
		useArrivalTimestampsButton.setToolTipText(UiString.getString("tt_UseTimestampsHelp"));
		c.gridy = 7;
		capturePanel.add(useArrivalTimestampsButton, c);

		timestampsButtonGroup = new ButtonGroup();
		timestampsButtonGroup.add(noTimestampsButton);
		timestampsButtonGroup.add(useArrivalTimestampsButton);
		// Picks arrival or no timestamps from the flag; the TTS block below may replace this
		// selection.
		timestampsButtonGroup.setSelected((useTimestamps ? useArrivalTimestampsButton.getModel() : noTimestampsButton.getModel()), true);

		// The TTS button exists only when the feature is allowed, which is why actionPerformed and
		// useTTSTimestamps check it for null.
		if (session.allowFeature(ApiFeature.TTSTimestamps)) {
			useTTSTimestampsButton = new JRadioButton(UiString.getString("TrUseTTSTimestamps"), false);
			useTTSTimestampsButton.setBackground(capturePanelColour);
			timestampsButtonGroup.add(useTTSTimestampsButton);
			if (useTTSTimestamps)
				timestampsButtonGroup.setSelected(useTTSTimestampsButton.getModel(), true);
			c.gridx = 0;
			c.gridy = 8;
			c.gridwidth = 3;
			c.insets.left = 0;
			capturePanel.add(useTTSTimestampsButton, c);
			useTTSTimestampsButton.addActionListener(this);
		}

		useArrivalTimestampsButton.addActionListener(this);
		noTimestampsButton.addActionListener(this);

		capturePanel.setBorder(new EmptyBorder(4, 4, 2, 4));

		// Any code other than 1 or 2, including 0, leaves prescan selected.
		int defaultBitrateCalcOption = pref.getDefaultBitrateCalcOption();
		if (defaultBitrateCalcOption == bitrateCalculationOptionAllPCRs)
			entireFileRadioButton.setSelected(true);
		else if (defaultBitrateCalcOption == bitrateCalculationOptionManual)
			manualRadioButton.setSelected(true);
		else
			prescanRadioButton.setSelected(true); // Fall back to this if enumeration not recognized

		analyseToPacketButton = new JCheckBox(UiString.getString("StopAnalysisAtPacketIndex"));
		analyseToPacketButton.addActionListener(this);
		analyseToPacketButton.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		analyseToPacketButton.setBackground(analyseToPacketPanelColour);
		analyseToPacketButton.setToolTipText(UiString.getString("tt_StopAnalysisAtPacketHelp"));
		// Built with a Long so getAnalyseToPacketParams can read the value back as a Number.
		analyseToPacketEdit = new JFormattedTextField(new Long(0));
		analyseToPacketEdit.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		analyseToPacketEdit.setName("PacketIndexField");

		JPanel analyseToPacketPanel = new JPanel(new GridBagLayout());
		analyseToPacketPanel.setBackground(analyseToPacketPanelColour);
		JLabel analyseToPacketTitle = new JLabel(UiString.getString("CaptureVuSettingsTitle"));
		analyseToPacketTitle.setOpaque(false);
		GridBagConstraints title_c = new GridBagConstraints();
		title_c.gridx = 0;
		title_c.gridy = 0;
		title_c.gridwidth = 1;
		title_c.gridheight = 1;
		title_c.fill = GridBagConstraints.HORIZONTAL;
		title_c.anchor = GridBagConstraints.WEST;
		title_c.weightx = 1;
		analyseToPacketPanel.add(analyseToPacketTitle, title_c);

		JLabel captureIcon = new JLabel(Images.ImagesEnum.Capture.getIcon());
		captureIcon.setOpaque(false);
		title_c.gridx = 1;
		title_c.anchor = GridBagConstraints.EAST;
		title_c.weightx = 0;
		analyseToPacketPanel.add(captureIcon, title_c);

		title_c.anchor = GridBagConstraints.NORTH;
		title_c.gridx = 0;
		title_c.gridy++;
		title_c.weightx = 1.0;
		title_c.gridwidth = 2;
		analyseToPacketPanel.add(analyseToPacketButton, title_c);
		title_c.gridx = 0;
		title_c.gridy++;
		title_c.insets.left = 20;
		analyseToPacketPanel.add(analyseToPacketEdit, title_c);
		analyseToPacketPanel.setBorder(new EmptyBorder(2, 4, 4, 4));

		// Syncs enabled states with the initial selections; actionPerformed does not read its
		// event, so null is accepted.
		actionPerformed(null);

		this.setLayout(new GridBagLayout());
		title_c.fill = GridBagConstraints.HORIZONTAL;
		title_c.weightx = 1.0;
		title_c.weighty = 0;
		title_c.gridy = 0;
		title_c.insets = new Insets(0, 0, 0, 0);
		// The capture panel keeps its height (weighty 0) while the packet panel below takes any
		// extra vertical space.
		this.add(capturePanel, title_c);
		title_c.gridy = 1;
		title_c.weighty = 1.0;
		this.add(analyseToPacketPanel, title_c);

		this.setBorder(new LineBorder(bgColour, 5));
		this.setBackground(bgColour);
		FontUpdater f1 = new FontUpdater("_STANDARD_FONT", prescanRadioButton, 0.9f, Font.PLAIN);
		FontUpdater f1a = new FontUpdater("_STANDARD_FONT", entireFileRadioButton, 0.9f, Font.PLAIN);
		FontUpdater f1b = new FontUpdater("_STANDARD_FONT", manualRadioButton, 0.9f, Font.PLAIN);
		FontUpdater f1c = new FontUpdater("_STANDARD_FONT", prescanAmountEdit, 0.9f, Font.PLAIN);
		FontUpdater f1d = new FontUpdater("_STANDARD_FONT", manualBitrateEdit, 0.9f, Font.PLAIN);
		FontUpdater f1e = new FontUpdater("_STANDARD_FONT", manualSuffixLabel, 0.9f, Font.PLAIN);
		FontUpdater f4 = new FontUpdater("_STANDARD_FONT", analyseToPacketEdit, 0.9f, Font.PLAIN);
		FontUpdater f5 = new FontUpdater("_STANDARD_FONT", noTimestampsButton, 0.9f, Font.PLAIN);
		FontUpdater f6 = new FontUpdater("_STANDARD_FONT", useArrivalTimestampsButton, 0.9f, Font.PLAIN);
		if (useTTSTimestampsButton != null) {
			FontUpdater f6a = new FontUpdater("_STANDARD_FONT", useTTSTimestampsButton, 0.9f, Font.PLAIN);
		}
		FontUpdater f7 = new FontUpdater("_STANDARD_FONT", this.analyseToPacketButton, 0.9f, Font.PLAIN);
		FontUpdater f8 = new FontUpdater("_STANDARD_FONT", analyseToPacketTitle, 0.9f, Font.BOLD);
	}

	/**
	 * Recomputes every enabled state from the current selections, whichever control fired. A
	 * manual bitrate forces No Timestamps and disables all timestamp controls and their header;
	 * switching back to prescan re-enables them but leaves No Timestamps selected until the user
	 * changes it.
	 */
	public void actionPerformed(ActionEvent e) {
		prescanAmountEdit.setEnabled(prescanRadioButton.isSelected());
		manualBitrateEdit.setEnabled(manualRadioButton.isSelected());
		if (manualRadioButton.isSelected()) {
			noTimestampsButton.setSelected(true);
		}
		noTimestampsButton.setEnabled(!manualRadioButton.isSelected());
		useArrivalTimestampsButton.setEnabled(!manualRadioButton.isSelected());
		if (useTTSTimestampsButton != null)
			useTTSTimestampsButton.setEnabled(!manualRadioButton.isSelected());
		timestampHeader.setEnabled(!manualRadioButton.isSelected());
		analyseToPacketEdit.setEnabled(analyseToPacketButton.isSelected());
	}

	/**
	 * The field holds Mbps, so 2.5 becomes 2,500,000; the assert only runs when assertions are
	 * enabled, so without them the field is read even if another mode is selected.
	 */
	public double getManualBitrate() {
		assert (isManualBitrateSelected());
		return (((Number) manualBitrateEdit.getValue()).doubleValue() * 1.0E6); // field value is in Mbps
	}

	public boolean isManualBitrateSelected() {
		return (manualRadioButton.isSelected());
	}

	/**
	 * Returns the value in the prescan Amount field, and 0 for the EntireFile option.
	 */
	public int getPrescanCount() {
		// When manual is selected this still returns the prescan field's value, since only the
		// entire-file case is special.
		if (entireFileRadioButton.isSelected())
			return (0);
		return (((Number) prescanAmountEdit.getValue()).intValue());
	}

	/**
	 * TTS selection gives false here; callers must read useTTSTimestamps separately.
	 */
	public boolean useTimestamps() {
		// a manual bitrate overrides the use of timestamps
		return (useArrivalTimestampsButton.isSelected() && !isManualBitrateSelected());
	}

	/**
	 * Packet type is TS in both branches; when the box is unchecked the index is 0 and the flag
	 * false.
	 */
	public AnalyseToPacketParams getAnalyseToPacketParams() {
		if (analyseToPacketButton.isSelected()) {
			// The field was created with a Long, so its value is read as a Number and converted to
			// long.
			long val = ((Number) analyseToPacketEdit.getValue()).longValue();
			return (new AnalyseToPacketParams(true, val, AnalyseToPacketParams.PacketType.TS));
		}
		return (new AnalyseToPacketParams(false, 0L, AnalyseToPacketParams.PacketType.TS));
	}

	/**
	 * Changes only the static count used by panels built later; this panel's field keeps its
	 * current value.
	 */
	public void setPreviousPrescanValue(int previousManualValue) {
		previousPrescanValue = previousManualValue;
	}

	/**
	 * Should be called after the user accepts the panel, since it copies the current selections
	 * into the shared preferences.
	 */
	public void storeState() {
		// Stores 0 when the entire-file option is chosen, so the next panel's prescan field starts
		// at 0.
		setPreviousPrescanValue(getPrescanCount());
		GeneralPreferences generalPreferences = mpegSession.getGlobalPreferences().getGeneralPreferences();
		// Maps the selected radio button to its code, falling back to the prescan code if none is
		// selected.
		generalPreferences.setDefaultBitrateCalcOption(prescanRadioButton.isSelected() ? bitrateCalculationOptionFirstXPCRs
				: entireFileRadioButton.isSelected() ? bitrateCalculationOptionAllPCRs : manualRadioButton.isSelected() ? bitrateCalculationOptionManual
						: bitrateCalculationOptionFirstXPCRs);
		// Stores the raw arrival selection rather than useTimestamps(); with manual chosen,
		// actionPerformed has already selected No Timestamps, so this stores false.
		generalPreferences.setUseTimestamps(useArrivalTimestampsButton.isSelected());
		// False when the TTS button was never created, so a disallowed feature is never saved as
		// on.
		generalPreferences.setUseTTSTimestamps(useTTSTimestamps());
	}

	/**
	 * Only the checkbox and its edit are hidden; the title label and capture icon stay visible.
	 */
	public void showPacketButtons(boolean show) {
		analyseToPacketButton.setVisible(show);
		analyseToPacketEdit.setVisible(show);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}

	/**
	 * The button is null when the TTS feature is not allowed, which reads as not selected.
	 */
	public boolean useTTSTimestamps() {
		return useTTSTimestampsButton != null && useTTSTimestampsButton.isSelected();
	}
}
