package com.tortarix.vbu.wvr61x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observer;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;

/**
 * The Measure menu. It holds the Measurement submenu of display choices and the option submenus
 * and items for each display. Each click becomes either a handler call or a set message sent
 * through aApp. Radio items that must exclude each other share a ButtonGroup, and group membership
 * does not depend on which submenu an item is in. It implements Observer, so it can be registered
 * with an Observable for update notifications.
 */
public class JBHMeasureMenu extends JMenu implements Observer{
	/**
	 * This starts null. It is dereferenced by jbInit, in the installed-options query, and by
	 * nearly every listener, so it must be assigned before jbInit runs and must stay non-null
	 * while the menu can be clicked. Listeners read the field at click time rather than capturing
	 * its value, so assigning a different App later redirects every later send.
	 */
	private App aApp=null;
	private JMenu jMenuMeasurement = new JMenu();
	public JRadioButtonMenuItem jRadioButtonMenuItemWfm = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem jRadioButtonMenuItemVector = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemLightning = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemPicture = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDiamond = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemBowTie = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem jRadioButtonMenuItemBowTie_Parade = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem jRadioButtonMenuItemBowTie_Overlay = new JRadioButtonMenuItem();
	private JMenuItem jMenuItemBowtie_CenterWfm = new JMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem jRadioButtonMenuItemDatalist_Video = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_Data = new JRadioButtonMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesY = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesCb = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesCr = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_Alpha = new JCheckBoxMenuItem();
	private JMenu jMenuDatalist_Readoutfrmt = new JMenu();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_ReadoutfrmtHex = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_ReadoutfrmtDec = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_ReadoutfrmtBin = new JRadioButtonMenuItem();
	private JMenu jMenuDatalist_LinkSelection = new JMenu();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_LinkA = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_LinkB = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_Combined = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemSplitDiamond = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemArrowhead = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemSpearhead = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemAudio = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemErrorLog = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemAlarmStatus = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemAuxDataStatus = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDolbyStatus = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemVideoSession = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemAudioSession = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemAesStatChannel = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemAudioLoudness = new JRadioButtonMenuItem();
	
	private JRadioButtonMenuItem jRadioButtonMenuItemTiming = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemLTCWfm = new JRadioButtonMenuItem();
	private JMenuItem jMenuItemWFMSettings = new JMenuItem();
	private JMenu jMenuDsplayMode = new JMenu();
	private JRadioButtonMenuItem jRadioButtonMenuItemY_Pb_Pr = new JRadioButtonMenuItem();
	private JMenu jMenuFilter = new JMenu();
	private JSeparator separator1 = new JSeparator();

//Component initialization
private void jbInit() {
	// Builds the whole menu in three rough passes: text and listeners first, then placement into
	// submenus, then ButtonGroups. Swing reads an item's text and its children when the menu is
	// shown, so an item added before its setText call still displays its label. The only step that
	// reads outside state is the installed-options check, which needs aApp.
	jMenuMeasurement.setText("Measurement");
	jRadioButtonMenuItemWfm.setText("Waveform");
	// Only ActionListeners are used in this method. Swing fires them on user clicks but not on
	// setSelected(). Code can therefore move the radio and checkbox marks to match the unit's
	// state without any of these handlers sending the value back.
	jRadioButtonMenuItemWfm.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			wfmActionPerformed();
		}
	});
	
	jRadioButtonMenuItemVector.setText("Vector");
	jRadioButtonMenuItemVector.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			vectorActionPerformed();
		}
	});
	jRadioButtonMenuItemLightning.setText("Lightning");
	jRadioButtonMenuItemLightning.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			lightningActionPerformed();
		}
	});
	jRadioButtonMenuItemPicture.setText("Picture");
	jRadioButtonMenuItemPicture.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			pictureActionPerformed();
		}
	});
	jRadioButtonMenuItemBowTie.setText("BowTie");
	jRadioButtonMenuItemBowTie.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			bowtieActionPerformed();
		}
	});
	jRadioButtonMenuItemBowTie_Parade.setText("Parade");
	jRadioButtonMenuItemBowTie_Parade.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Bow tie mode values are 0 Parade and 1 Overlay, the same pairing that OID_wfmMode
			// uses for the waveform Parade and Overlay items.
			aApp.sendSetMsg(webUI_tags.OID_bowtieMode,0);
		}
	});
	jRadioButtonMenuItemBowTie_Overlay.setText("Overlay");
	jRadioButtonMenuItemBowTie_Overlay.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_bowtieMode,1);
		}
	});
	jRadioButtonMenuItemDatalist.setText("Data List");
	jRadioButtonMenuItemDatalist.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			datalistActionPerformed();
		}
	});
	
	jRadioButtonMenuItemDatalist_Video.setText("Video");
	jRadioButtonMenuItemDatalist_Video.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Data list mode values are 0 Video and 1 Data.
			aApp.sendSetMsg(webUI_tags.OID_datalistMode,0);
		}
	});
	jRadioButtonMenuItemDatalist_Data.setText("Data");
	jRadioButtonMenuItemDatalist_Data.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_datalistMode,1);
		}
	});
	jRadioButtonMenuItemDatalist_LinkA.setText("Link A");
	jRadioButtonMenuItemDatalist_LinkA.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Link values are 0 Link A, 1 Link B and 2 Dual Link.
			aApp.sendSetMsg(webUI_tags.OID_datalistLink,0);
		}
	});
	jRadioButtonMenuItemDatalist_LinkB.setText("Link B");
	jRadioButtonMenuItemDatalist_LinkB.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_datalistLink,1);
		}
	});
	jRadioButtonMenuItemDatalist_Combined.setText("Dual Link");
	jRadioButtonMenuItemDatalist_Combined.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_datalistLink,2);
		}
	});
	jRadioButtonMenuItemDatalist_ReadoutfrmtBin.setText("Binary");
	jRadioButtonMenuItemDatalist_ReadoutfrmtBin.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Readout format values are 0 Binary, 1 Decimal and 2 Hexadecimal.
			aApp.sendSetMsg(webUI_tags.OID_datalistFormat,0);
		}
	});

	jRadioButtonMenuItemDatalist_ReadoutfrmtDec.setText("Decimal");
	jRadioButtonMenuItemDatalist_ReadoutfrmtDec.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_datalistFormat,1);
		}
	});

	jRadioButtonMenuItemDatalist_ReadoutfrmtHex.setText("Hexadecimal");
	jRadioButtonMenuItemDatalist_ReadoutfrmtHex.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_datalistFormat,2);
		}
	});
	jCheckBoxMenuItemDatalist_TracesY.setText("Trace Y");
	jCheckBoxMenuItemDatalist_TracesY.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The four Data List trace and alpha checkboxes share
			// sendCurrentChannelsSettings_Datalist(), which receives neither the event nor the box
			// that changed.
			sendCurrentChannelsSettings_Datalist();
		}
	});
	jCheckBoxMenuItemDatalist_TracesCb.setText("Trace Cb");
	jCheckBoxMenuItemDatalist_TracesCb.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sendCurrentChannelsSettings_Datalist();
		}
	});
	jCheckBoxMenuItemDatalist_TracesCr.setText("Trace Cr");
	jCheckBoxMenuItemDatalist_TracesCr.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sendCurrentChannelsSettings_Datalist();
		}
	});
	jCheckBoxMenuItemDatalist_Alpha.setText("Alpha");
	jCheckBoxMenuItemDatalist_Alpha.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sendCurrentChannelsSettings_Datalist();
		}
	});
	jRadioButtonMenuItemDiamond.setText("Diamond");
	jRadioButtonMenuItemDiamond.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			diamondActionPerformed();
		}
	});
	
	jRadioButtonMenuItemSplitDiamond.setText("Split Diamond");
	jRadioButtonMenuItemSplitDiamond.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			splitDiamondActionPerformed();
		}
	});
	
	jRadioButtonMenuItemArrowhead.setText("Arrowhead");
	jRadioButtonMenuItemArrowhead.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			arrowheadActionPerformed();
		}
	});
	jRadioButtonMenuItemSpearhead.setText("Spearhead");
	jRadioButtonMenuItemSpearhead.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			spearheadActionPerformed();
		}
	});
	jRadioButtonMenuItemAudio.setText("Audio");
	jRadioButtonMenuItemAudio.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			audioActionPerformed();
		}
	});
	jRadioButtonMenuItemErrorLog.setText("Error Log");
	jRadioButtonMenuItemErrorLog.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			errorLogActionPerformed();
		}
	});
	jRadioButtonMenuItemAlarmStatus.setText("Alarm Status");
	jRadioButtonMenuItemAlarmStatus.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			alarmStatusActionPerformed();
		}
	});

	jRadioButtonMenuItemAuxDataStatus.setText("Aux Data Status");
	jRadioButtonMenuItemAuxDataStatus.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			auxDataStatusActionPerformed();
		}
	});

	jRadioButtonMenuItemDolbyStatus.setText("Dolby Status");
	jRadioButtonMenuItemDolbyStatus.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dolbyStatusActionPerformed();
		}
	});
	jRadioButtonMenuItemVideoSession.setText("Video Session");
	jRadioButtonMenuItemVideoSession.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			videoSessionActionPerformed();
		}
	});

	jRadioButtonMenuItemAudioSession.setText("Audio Session");
	jRadioButtonMenuItemAudioSession.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			audioSessionActionPerformed();
		}
	});

	jRadioButtonMenuItemAesStatChannel.setText("AES Channel Status");
	jRadioButtonMenuItemAesStatChannel.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// OID_displayMode takes one number per display. AES Channel Status sends 16, SDI
			// Status 23, ANC Data Status 24, the ARIB items 28 to 34, Audio Control 35, AV Delay
			// 36, Audio Loudness 38 and Diag Monitor 41. The numbers follow no menu order, so a
			// new display entry needs its own value, not the next one in sequence.
			aApp.sendSetMsg(webUI_tags.OID_displayMode, 16);
		}
	});
	
	jRadioButtonMenuItemAudioLoudness.setText("Audio Loudness");
	jRadioButtonMenuItemAudioLoudness.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode, 38);
		}
	});
	
	jRadioButtonMenuItemLong.setText("Long");
	jRadioButtonMenuItemLong.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The tile argument is getCurrTile() minus one, so a current tile of 3 sends 2. The
			// channel-enable requests under Display Mode pass getCurrTile() unchanged, as does the
			// status dialog title. When copying a call, keep the convention of the method being
			// called. Long sends 1.
			aApp.sendSetMsgTileSpecific(webUI_tags.OID_loudnessAvg, 1,aApp.getCurrTile()-1);
		}
	});
	jRadioButtonMenuItemShort.setText("Short");
	jRadioButtonMenuItemShort.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Short sends 0 and Long sends 1, the reverse of their order in jMenuLoudnessAvg,
			// where Long is listed first. Keep the values with the items if the menu is reordered.
			aApp.sendSetMsgTileSpecific(webUI_tags.OID_loudnessAvg, 0,aApp.getCurrTile()-1);
		}
	});

	jMenuItemSessionReset.setText("Session Reset");
	jMenuItemSessionReset.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sessionResetActionPerformed();
		}
	});
	jMenuItemSessionStart.setText("Session Start");
	jMenuItemSessionStart.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sessionStartActionPerformed();
		}
	});
	jMenuItemSessionStop.setText("Session Stop");
	jMenuItemSessionStop.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sessionStopActionPerformed();
		}
	});
	jMenuItemPageStart.setText("Page Start");
	jMenuItemPageStart.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			pageStartActionPerformed();
		}
	});
	jMenuItemPageEnd.setText("Page End");
	jMenuItemPageEnd.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			pageEndActionPerformed();
		}
	});
	jMenuItemPageNext.setText("Page Next");
	jMenuItemPageNext.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			pageNextActionPerformed();
		}
	});
	jMenuItemPagePrevious.setText("Page Previous");
	jMenuItemPagePrevious.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			pagePreviousActionPerformed();
		}
	});
	jRadioButtonMenuItemTiming.setText("Timing");
	jRadioButtonMenuItemTiming.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			timingActionPerformed();
		}
	});
	jRadioButtonMenuItemEye.setText("Eye");
	jRadioButtonMenuItemEye.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eyeActionPerformed();
		}
	});
	jRadioButtonMenuItemJitter.setText("Jitter");
	jRadioButtonMenuItemJitter.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jitterActionPerformed();
		}
	});
	jRadioButtonMenuItemLTCWfm.setText("LTC Wfm");
	jRadioButtonMenuItemLTCWfm.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			ltcWfmActionPerformed();
		}
	});
	jRadioButtonMenuItemY_Pb_Pr.setText("Y Pb Pr");
	jRadioButtonMenuItemY_Pb_Pr.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The colour space is set first, then the channel-enable mask for that space is
			// requested for the current tile, so the reply refers to the space just chosen. Each
			// colour space has its own enable OID; Y Pb Pr pairs with OID_wfmYCbCrChanEnable.
			aApp.sendSetMsg(webUI_tags.OID_wfmColorSpace,2);
			aApp.sendGetMsg(webUI_tags.OID_wfmYCbCrChanEnable, aApp.getCurrTile());
		}
	});
	jRadioButtonMenuItemY_R_G_B.setText("Y R G B");
	jRadioButtonMenuItemY_R_G_B.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Colour space values are 1 SDI -> Composite, 2 Y Pb Pr, 3 R G B, 4 Y R G B and 5 XYZ.
			// They do not follow the Display Mode order (Y Pb Pr, Y R G B, R G B), so map each
			// value to its item, not to its position.
			aApp.sendSetMsg(webUI_tags.OID_wfmColorSpace,4);
			aApp.sendGetMsg(webUI_tags.OID_wfmYRGBChanEnable, aApp.getCurrTile());
		}
	});
	jRadioButtonMenuItemR_G_B.setText("R G B");
	jRadioButtonMenuItemR_G_B.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_wfmColorSpace,3);
			aApp.sendGetMsg(webUI_tags.OID_wfmRGBChanEnable, aApp.getCurrTile());
		}
	});
	jRadioButtonMenuItemSDIComposite.setText("SDI -> Composite");
	jRadioButtonMenuItemSDIComposite.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// SDI -> Composite only sets the colour space. Unlike the other four choices, it sends
			// no follow-up channel-enable request.
			aApp.sendSetMsg(webUI_tags.OID_wfmColorSpace,1);
		}
	});
	jRadioButtonMenuItemXYZ.setText("XYZ");
	jRadioButtonMenuItemXYZ.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_wfmColorSpace,5);
			aApp.sendGetMsg(webUI_tags.OID_wfmXYZChanEnable, aApp.getCurrTile());
		}
	});
	
	jMenuItemWFMSettings.setText("Waveform Settings");
	// This item is disabled and has no listener, so it shows greyed as a caption rather than an
	// action. The other "... Settings" items disabled in this method follow the same pattern.
	jMenuItemWFMSettings.setEnabled(false);

	jMenuDsplayMode.setText("Display Mode");
	jMenuFilter.setText("Filter");
	jMenuDisplayOverlay.setText("Display Overlay");
	jRadioButtonMenuItemParade.setText("Parade");
	jRadioButtonMenuItemParade.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Waveform mode values are 0 Parade and 1 Overlay.
			aApp.sendSetMsg(webUI_tags.OID_wfmMode,0);
		}
	});
	jRadioButtonMenuItemOverlay.setText("Overlay");
	jRadioButtonMenuItemOverlay.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_wfmMode,1);
		}
	});
	
	jCheckBoxMenuItemY.setText("Y");
	jCheckBoxMenuItemY.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// All channel checkboxes share sendCurrentChannelsSettings(), which receives neither
			// the event nor the box that changed.
			sendCurrentChannelsSettings();
		}
	});
	jCheckBoxMenuItemR.setText("R");
	jCheckBoxMenuItemR.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sendCurrentChannelsSettings();
		}
	});
	jCheckBoxMenuItemG.setText("G");
	jCheckBoxMenuItemG.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sendCurrentChannelsSettings();
		}
	});
	jCheckBoxMenuItemB.setText("B");
	jCheckBoxMenuItemB.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sendCurrentChannelsSettings();
		}
	});
	jCheckBoxMenuItemAlpha.setText("Alpha");
	jCheckBoxMenuItemAlpha.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sendCurrentChannelsSettings();
		}
	});
	jCheckBoxMenuItemX.setText("X");
	jCheckBoxMenuItemX.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sendCurrentChannelsSettings();
		}
	});
	// This is a second checkbox labelled "Y"; the YY name keeps it apart from jCheckBoxMenuItemY.
	// Both call the same handler.
	jCheckBoxMenuItemYY.setText("Y");
	jCheckBoxMenuItemYY.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sendCurrentChannelsSettings();
		}
	});
	jCheckBoxMenuItemZ.setText("Z");
	jCheckBoxMenuItemZ.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sendCurrentChannelsSettings();
		}
	});
	jCheckBoxMenuItemPb.setText("Pb");
	jCheckBoxMenuItemPb.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sendCurrentChannelsSettings();
		}
	});
	jCheckBoxMenuItemPr.setText("Pr");
	jCheckBoxMenuItemPr.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sendCurrentChannelsSettings();
		}
	});

	jCheckBoxMenuItemFlat.setText("Flat");
	jCheckBoxMenuItemFlat.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Flat, Luma and Chroma share sendCurrentFilterSettings_SDICmspt(), which receives
			// neither the event nor the box that changed.
			sendCurrentFilterSettings_SDICmspt();
		}
	});
	jCheckBoxMenuItemLuma.setText("Luma");
	jCheckBoxMenuItemLuma.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sendCurrentFilterSettings_SDICmspt();
		}
	});
	jCheckBoxMenuItemChroma.setText("Chroma");
	jCheckBoxMenuItemChroma.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			sendCurrentFilterSettings_SDICmspt();
		}
	});
	jRadioButtonMenuItemOverlay_none.setText("None");
	jRadioButtonMenuItemOverlay_none.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			displayOverlay_none_ActionPerformed();
		}
	});
	jRadioButtonMenuItemOverlay_wfmVec.setText("WFM & VEC");
	jRadioButtonMenuItemOverlay_wfmVec.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			displayOverlay_wfmVec_ActionPerformed();
		}
	});
	// Each colour space has its own Flat and Low Pass pair in its own ButtonGroup. The filter
	// chosen for one space stays marked while another space is active.
	jRadioButtonMenuItemFlatY_Pb_Pr.setText("Flat");
	jRadioButtonMenuItemFlatY_Pb_Pr.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			filterFlatY_Pb_Pr_ActionPerformed();
		}
	});
	jRadioButtonMenuItemFlatY_R_G_B.setText("Flat");
	jRadioButtonMenuItemFlatY_R_G_B.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			filterFlatY_R_G_B_ActionPerformed();
		}
	});
	jRadioButtonMenuItemFlatR_G_B.setText("Flat");
	jRadioButtonMenuItemFlatR_G_B.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			filterFlatR_G_B_ActionPerformed();
		}
	});
	jRadioButtonMenuItemFlatX_Y_Z.setText("Flat");
	jRadioButtonMenuItemFlatX_Y_Z.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			filterFlatX_Y_Z_ActionPerformed();
		}
	});
	jRadioButtonMenuItemLowPassY_Pb_Pr.setText("Low Pass");
	jRadioButtonMenuItemLowPassY_Pb_Pr.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			filterLowPassY_Pb_Pr_ActionPerformed();
		}
	});
	jRadioButtonMenuItemLowPassY_R_G_B.setText("Low Pass");
	jRadioButtonMenuItemLowPassY_R_G_B.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			filterLowPassY_R_G_B_ActionPerformed();
		}
	});
	jRadioButtonMenuItemLowPassR_G_B.setText("Low Pass");
	jRadioButtonMenuItemLowPassR_G_B.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			filterLowPassR_G_B_ActionPerformed();
		}
	});
	jRadioButtonMenuItemLowPassX_Y_Z.setText("Low Pass");
	jRadioButtonMenuItemLowPassX_Y_Z.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			filterLowPassX_Y_Z_ActionPerformed();
		}
	});
	jMenuItemVectorSettings.setText("Vector Settings");
	jMenuItemVectorSettings.setEnabled(false);
	
	jRadioButtonMenuItem75.setText("75% Bars");
	jRadioButtonMenuItem75.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Bar target values are 0 for 75% bars and 1 for 100% bars.
			aApp.sendSetMsg(webUI_tags.OID_vecTargets,0);
		}
	});
	jRadioButtonMenuItem100.setText("100% Bars");
	jRadioButtonMenuItem100.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_vecTargets,1);
		}
	});
	jMenuItemCenterWfm.setText("Center Waveform");
	jMenuItemCenterWfm.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			centerWfm_ActionPerformed();
		}
	});
	jMenuItemBowtie_CenterWfm.setText("Center Waveform");
	jMenuItemBowtie_CenterWfm.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Unlike the other two Center Waveform items, which call handler methods, this one
			// sends OID_bowtieCenter directly with two extra arguments, both 1.
			aApp.sendSetMsg(webUI_tags.OID_bowtieCenter,1,1);
		}
	});
	jMenuItemCenterEye.setText("Center Waveform");
	jMenuItemCenterEye.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			centerEye_ActionPerformed();
		}
	});
	
	jMenuVecDispMode.setText("Display Mode");
	jMenuCenterOn.setText("Center On");
	jRadioButtonMenuItemCenterBlack.setText("Black");
	jRadioButtonMenuItemCenterBlack.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			vectorCenterBlack_ActionPerformed();
		}
	});
	jRadioButtonMenuItemCenterRed.setText("Red");
	jRadioButtonMenuItemCenterRed.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			vectorCenterRed_ActionPerformed();
		}
	});
	jRadioButtonMenuItemCenterMagenta.setText("Magenta");
	jRadioButtonMenuItemCenterMagenta.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			vectorCenterMagenta_ActionPerformed();
		}
	});
	jRadioButtonMenuItemCenterYellow.setText("Yellow");
	jRadioButtonMenuItemCenterYellow.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			vectorCenterYellow_ActionPerformed();
		}
	});
	jRadioButtonMenuItemCenterBlue.setText("Blue");
	jRadioButtonMenuItemCenterBlue.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			vectorCenterBlue_ActionPerformed();
		}
	});
	jRadioButtonMenuItemCenterGreen.setText("Green");
	jRadioButtonMenuItemCenterGreen.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			vectorCenterGreen_ActionPerformed();
		}
	});
	jRadioButtonMenuItemCenterCyan.setText("Cyan");
	jRadioButtonMenuItemCenterCyan.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			vectorCenterCyan_ActionPerformed();
		}
	});
	
	jRBMenuItemVecNormal.setText("Normal");
	jRBMenuItemVecNormal.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Vector mode values are 0 Normal, 1 SDI->Composite and 2 SCH Phase.
			aApp.sendSetMsg(webUI_tags.OID_vecMode,0);
		}
	});
	jRBMenuItemVecSdiCmpst.setText("SDI->Composite");
	jRBMenuItemVecSdiCmpst.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_vecMode,1);
		}
	});
	jRBMenuItemVecSCHPhase.setText("SCH Phase");
	jRBMenuItemVecSCHPhase.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_vecMode, 2);
		}
	});
	
	jMenuItemLightningSettings.setText("Lightning Settings");
	jMenuItemLightningSettings.setEnabled(false);
	jMenuItemAuxStatusSettings.setText("Aux Data Status Settings");
	jMenuItemAuxStatusSettings.setEnabled(false);
	jMenuItemDolbyStatusSettings.setText("Dolby Status Settings");
	jMenuItemDolbyStatusSettings.setEnabled(false);

	jMenuItemPictureSettings.setText("Picture Settings");
	jMenuItemPictureSettings.setEnabled(false);
	jCheckBoxMenuItemPictureFrame.setText("Picture Frame");
	jCheckBoxMenuItemPictureFrame.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			pictureFrame_actionPerformed();
		}
	});
	jCheckBoxMenuItemCC.setText("Display Closed Caption");
	jCheckBoxMenuItemCC.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			closedCaption_actionPerformed();
		}
	});
	jCheckBoxMenuItemPictureGrat.setText("Picture Center Grat");
	jCheckBoxMenuItemPictureGrat.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jCheckBoxMenuItemPictureGrat_actionPerformed(e);
		}
	});
	
	jMenuItemDiamondSettings.setText("Diamond Settings");
	jMenuItemDiamondSettings.setEnabled(false);
	jMenuItemSplitDiamondSettings.setText("Split Diamond Settings");
	jMenuItemSplitDiamondSettings.setEnabled(false);
	jMenuItemBowTieSettings.setText("BowTie Settings");
	jMenuItemBowTieSettings.setEnabled(false);
	jMenuItemDatalistSettings.setText("Data List Settings");
	jMenuItemDatalistSettings.setEnabled(false);

	jMenuDatalist_Readoutfrmt.setText("Format");
	jMenuDatalist_LinkSelection.setText("Link Selection");
	jMenuItemEyeSettings.setText("Eye Settings");
	jMenuItemEyeSettings.setEnabled(false);
	jMenuItemJitterSettings.setText("Jitter Settings");
	jMenuItemJitterSettings.setEnabled(false);
	jMenuLoudnessAvg.setText("Loudness Average");
	jMenuItemArrowheadSettings.setText("Arrowhead Settings");
	jMenuItemArrowheadSettings.setEnabled(false);

	jMenuItemSpearheadSettings.setText("Spearhead Settings");
	jMenuItemSpearheadSettings.setEnabled(false);
	jMenuItemAudioSettings.setText("Audio Settings");
	jMenuItemAudioSettings.setEnabled(false);
	jMenuPhaseDisplay.setText("Aux Display");
	jRBMenuItemPhaseDisp_Off.setText("Off");
	jRBMenuItemPhaseDisp_PhaseDisp.setText("Phase Display");
	jRBMenuItemPhaseDisp_SurrDisp.setText("Surround Display");
	phaseDispGroup.add(jRBMenuItemPhaseDisp_Off);
	phaseDispGroup.add(jRBMenuItemPhaseDisp_PhaseDisp);
	phaseDispGroup.add(jRBMenuItemPhaseDisp_SurrDisp);
	jMenuPhaseDisplay.add(jRBMenuItemPhaseDisp_Off);
	jMenuPhaseDisplay.add(jRBMenuItemPhaseDisp_PhaseDisp);
	jMenuPhaseDisplay.add(jRBMenuItemPhaseDisp_SurrDisp);
	jRBMenuItemPhaseDisp_Off.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Aux display values are 0 Off, 1 Phase Display and 2 Surround Display, in menu order.
			aApp.sendSetMsg(webUI_tags.OID_audAuxDisplay, 0);
		}
	});	
	jRBMenuItemPhaseDisp_PhaseDisp.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_audAuxDisplay, 1);
		}
	});	
	jRBMenuItemPhaseDisp_SurrDisp.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_audAuxDisplay, 2);
		}
	});	
	
	jMenuPhaseStyle.setText("Phase Style");
	jRadioButtonMenuItemPhaseStyleLissajous.setText("Lissajous Snd Stage");
	jRadioButtonMenuItemPhaseStyleLissajous.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Phase style values are 0 Lissajous and 1 X - Y.
			aApp.sendSetMsg(webUI_tags.OID_audPhaseStyle, 0);
		}
	});	
	jRadioButtonMenuItemPhaseStyleX_Y.setText("X - Y");
	jRadioButtonMenuItemPhaseStyleX_Y.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_audPhaseStyle, 1);
		}
	});	
	jMenuPhasePair.setText("Phase Pair");
	jRadioButtonMenuItemPhasePair_1_2.setText("1 & 2");
	jRadioButtonMenuItemPhasePair_1_2.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			phasePair1_2_actionPerformed();
		}
	});	
	jRadioButtonMenuItemPhasePair_3_4.setText("3 & 4");
	jRadioButtonMenuItemPhasePair_3_4.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			phasePair3_4_actionPerformed();
		}
	});	
	jRadioButtonMenuItemPhasePair_5_6.setText("5 & 6");
	jRadioButtonMenuItemPhasePair_5_6.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			phasePair5_6_actionPerformed();
		}
	});	
	jRadioButtonMenuItemPhasePair_7_8.setText("7 & 8");
	jRadioButtonMenuItemPhasePair_7_8.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			phasePair7_8_actionPerformed();
		}
	});	
	jRadioButtonMenuItemPhasePair_Custom.setText("Custom");
	jRadioButtonMenuItemPhasePair_Custom.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			phasePairCustom_actionPerformed();
		}
	});	
	jRadioButtonMenuItemPhasePair_Lt_Rt.setText("Lt & Rt");
	jRadioButtonMenuItemPhasePair_Lt_Rt.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			phasePairLt_Rt_actionPerformed();
		}
	});	
	jMenuAudioInputs.setText("Audio Input");
	jRadioButtonMenuItemAudioFollowsVideo.setText("Follows Video");
	jRadioButtonMenuItemAudioFollowsVideo.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			audioFallowsVideo_actionPerformed();
		}
	});	
	jRadioButtonMenuItemAesA.setText("AES A");
	jRadioButtonMenuItemAesA.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			audioAes_A_actionPerformed();
		}
	});	
	jRadioButtonMenuItemAesB.setText("AES B");
	jRadioButtonMenuItemAesB.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			audioAes_B_actionPerformed();
		}
	});	
	jRadioButtonMenuItemAnalogA.setText("Analog A");
	jRadioButtonMenuItemAnalogA.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			audioAnalog_A_actionPerformed();
		}
	});	
	jRadioButtonMenuItemAnalogB.setText("Analog B");
	jRadioButtonMenuItemAnalogB.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			audioAnalog_B_actionPerformed();
		}
	});	
	jRadioButtonMenuItemEmbedded.setText("Embedded");
	jRadioButtonMenuItemEmbedded.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			audioEmbedded_actionPerformed();
		}
	});	
	jMenuItemErrorLogSettings.setText("Error Log Settings");
	jMenuItemErrorLogSettings.setEnabled(false);
	jCheckBoxMenuItemLoggingActive.setText("Logging Active");
	jCheckBoxMenuItemLoggingActive.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jMenuItemLogActive_actionPerformed();
		}
	});	
	jMenuItemResetLog.setText("Reset Log");
	jMenuItemResetLog.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jMenuItemResetLog_actionPerformed(e);
		}
	});

	jCheckBoxMenuItemAlarmMute.setText("Mute Alarms");
	jCheckBoxMenuItemAlarmMute.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			muteAlarms_actionPerformed();
		}
	});	
	
	jCheckBoxMenuItemAVDelayEnable.setText("AV Delay Enable");
	jCheckBoxMenuItemAVDelayEnable.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aVDelayEnable_actionPerformed();
		}
	});
	jCheckBoxMenuItemAVDelayClearOffset.setText("Clear Offset");
	jCheckBoxMenuItemAVDelayClearOffset.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Clear Offset and Save Offset differ only in the value, 0 to clear and 1 to save. The
			// channel-tile map is computed on every click, so it follows the tile selection at
			// that moment. These are checkbox items, but their tick state is not read; every click
			// sends the command.
			int chTileMap=WVRUtils.getChannelTileMap(aApp);
			aApp.sendSetMsgWithNoCheck(webUI_tags.OID_avDelayOffset, 0, chTileMap,1);
		}
	});
	jCheckBoxMenuItemAVDelaySaveOffset.setText("Save Offset");
	jCheckBoxMenuItemAVDelaySaveOffset.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int chTileMap=WVRUtils.getChannelTileMap(aApp);
			aApp.sendSetMsgWithNoCheck(webUI_tags.OID_avDelayOffset, 1,chTileMap,1);
		}
	});
	
	jMenuItemAlarmStatusSettings.setText("Alarm Status Settings");
	jMenuItemAlarmStatusSettings.setEnabled(false);
	jMenuItemVideoSessionSettings.setText("Video Session Settings");
	jMenuItemVideoSessionSettings.setEnabled(false);
	
	jMenuItemAudioSessionSettings.setText("Audio Session Settings");
	jMenuItemAudioSessionSettings.setEnabled(false);
	
	jMenuItemTimingSettings.setText("Timing Settings");
	jMenuItemTimingSettings.setEnabled(false);
	
	jMenuItemTiming.setText("Timing...");
	jMenuItemTiming.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			timingDispActionPerformed();
		}
	});
	
	jMenuItemAESChanStatSettings.setText("AES Channel Status Settings");
	jMenuItemAESChanStatSettings.setEnabled(false);
	jMenuItemAESChanStat.setText("AES Channel Status...");
	jMenuItemAESChanStat.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The status dialog is shared. Both AES Channel Status... and Audio Loudness
			// Session... open it, retitled with the current tile before it is shown. getCurrTile()
			// is used unchanged in the title.
			aApp.getController().getStatusDispDialog().setTitle("Status Menu : Tile #"+aApp.getCurrTile());
			aApp.getController().getStatusDispDialog().setVisible(true);
		}
	});

	jMenuItemAudioLoudnessSettings.setText("Audio Loudness Session Settings");
	jMenuItemAudioLoudnessSettings.setEnabled(false);
	jMenuItemAudioLoudness.setText("Audio Loudness Session...");
	jMenuItemAudioLoudness.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.getController().getStatusDispDialog().setTitle("Status Menu : Tile #"+aApp.getCurrTile());
			aApp.getController().getStatusDispDialog().setVisible(true);
		}
	});
	
	jMenuItemHistoryReset.setText("History Reset");
	jMenuItemHistoryReset.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			historyResetActionPerformed();
		}
	});
	
	jMenuItemAllSessionReset.setText("All Session Reset");
	jMenuItemAllSessionReset.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			allSessionResetActionPerformed();
		}
	});
	
	jMenuItemAncDataReset.setText("ANC Data Reset");
	jMenuItemAncDataReset.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			ancDataResetActionPerformed();
		}
	});
	
	jMenuItemLtcWfmSettings.setText("LTC Wfm Settings");
	jMenuItemLtcWfmSettings.setEnabled(false);
	
	// Only listeners are attached here; the labels for the safe area items are set later in
	// jbInit.
	jRBMenuItemSA2Off.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemSA2Off_actionPerformed(e);
		}
	});
	jRBMenuItemSA2Auto.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemSA2Auto_actionPerformed(e);
		}
	});
	jRBMenuItemSA24x3.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemSA24x3_actionPerformed(e);
		}
	});
	jRBMenuItemSA214x9.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemSA214x9_actionPerformed(e);
		}
	});
	jRBMenuItemSA216x9.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemSA216x9_actionPerformed(e);
		}
	});
	jRBMenuItemSA2Custom_1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemSA2Custom_1_actionPerformed(e);
		}
	});
	jRBMenuItemSA2Custom_2.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemSA2Custom_2_actionPerformed(e);
		}
	});
	
	jRBMenuItemSA1Off.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemSA1Off_actionPerformed(e);
		}
	});
	jRBMenuItemSA1Auto.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemSA1Auto_actionPerformed(e);
		}
	});
	jRBMenuItemSA14x3.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemSA14x3_actionPerformed(e);
		}
	});
	jRBMenuItemSA114x9.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemSA114x9_actionPerformed(e);
		}
	});
	jRBMenuItemSA116x9.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemSA116x9_actionPerformed(e);
		}
	});
	jRBMenuItemSA1Custom_1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemSA1Custom_1_actionPerformed(e);
		}
	});
	jRBMenuItemSA1Custom_2.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemSA1Custom_2_actionPerformed(e);
		}
	});
	
	jRBMenuItemST1Off.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemST1Off_actionPerformed(e);
		}
	});
	jRBMenuItemST1Auto.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemST1Auto_actionPerformed(e);
		}
	});
	jRBMenuItemST14x3.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemST14x3_actionPerformed(e);
		}
	});
	jRBMenuItemST114x9.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemST114x9_actionPerformed(e);
		}
	});
	jRBMenuItemST116x9.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemST116x9_actionPerformed(e);
		}
	});
	jRBMenuItemST1Custom_1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemST1Custom_1_actionPerformed(e);
		}
	});
	jRBMenuItemST1Custom_2.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemST1Custom_2_actionPerformed(e);
		}
	});
	
	jRBMenuItemST2Off.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemST2Off_actionPerformed(e);
		}
	});
	jRBMenuItemST2Auto.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemST2Auto_actionPerformed(e);
		}
	});
	jRBMenuItemST24x3.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemST24x3_actionPerformed(e);
		}
	});
	jRBMenuItemST214x9.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemST214x9_actionPerformed(e);
		}
	});
	jRBMenuItemST216x9.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemST216x9_actionPerformed(e);
		}
	});
	jRBMenuItemST2Custom_1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemST2Custom_1_actionPerformed(e);
		}
	});
	jRBMenuItemST2Custom_2.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemST2Custom_2_actionPerformed(e);
		}
	});
	
	jRBMenuItemCCChannel1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemCCChannel1_actionPerformed(e);
		}
	});
	jRBMenuItemCCChannel2.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemCCChannel2_actionPerformed(e);
		}
	});
	jRBMenuItemCCChannel3.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemCCChannel3_actionPerformed(e);
		}
	});
	jRBMenuItemCCChannel4.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemCCChannel4_actionPerformed(e);
		}
	});
	jRBMenuItemTextChannel1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemTextChannel1_actionPerformed(e);
		}
	});
	jRBMenuItemTextChannel2.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemTextChannel2_actionPerformed(e);
		}
	});
	jRBMenuItemTextChannel3.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemTextChannel3_actionPerformed(e);
		}
	});
	jRBMenuItemTextChannel4.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemTextChannel4_actionPerformed(e);
		}
	});
	
	jRBMenuItemService1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// EIA-708 service values are the service numbers themselves, 1 to 6, with no zero.
			aApp.sendSetMsg(webUI_tags.OID_ccService708Tile,1);
		}
	});
	jRBMenuItemService2.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_ccService708Tile,2);
		}
	});
	jRBMenuItemService3.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_ccService708Tile,3);
		}
	});
	jRBMenuItemService4.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_ccService708Tile,4);
		}
	});
	jRBMenuItemService5.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_ccService708Tile,5);
		}
	});
	jRBMenuItemService6.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_ccService708Tile,6);
		}
	});
	
	jRadioButtonMenuItem_PictLinkA.setText("Link A");
	jRadioButtonMenuItem_PictLinkA.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Picture link values are 0 Links Combined, 1 Link A, 2 Link B and 3 Alpha.
			// jMenuPictLinkSelection lists Links Combined first, so menu order matches the values.
			aApp.sendSetMsg(webUI_tags.OID_pictDLLinkSelect,1);
		}
	});
	jRadioButtonMenuItem_PictLinkB.setText("Link B");
	jRadioButtonMenuItem_PictLinkB.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_pictDLLinkSelect,2);
		}
	});
	jRadioButtonMenuItem_PictLinksCombined.setText("Links Combined");
	jRadioButtonMenuItem_PictLinksCombined.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_pictDLLinkSelect,0);
		}
	});
	jRadioButtonMenuItem_PictAlpha.setText("Alpha");
	jRadioButtonMenuItem_PictAlpha.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_pictDLLinkSelect,3);
		}
	});
	
	jRBMenuItemDolby1.setText("Dolby 1");
	jRBMenuItemDolby1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemDolby1_actionPerformed(e);
		}
	});
	jRBMenuItemDolby2.setText("Dolby 2");
	jRBMenuItemDolby2.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemDolby2_actionPerformed(e);
		}
	});
	jRBMenuItemDolby3.setText("Dolby 3");
	jRBMenuItemDolby3.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemDolby3_actionPerformed(e);
		}
	});
	jRBMenuItemDolby4.setText("Dolby 4");
	jRBMenuItemDolby4.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jRBMenuItemDolby4_actionPerformed(e);
		}
	});
	
	jRBMenuItemPhaseChnlA1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Custom phase channels are sent as the channel number, 1 to 10, tile-non-specific.
			// Channels 9 and 10 carry the Lt and Rt labels.
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseA, 1);
		}
	});
	jRBMenuItemPhaseChnlA2.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseA, 2);
		}
	});
	jRBMenuItemPhaseChnlA3.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseA, 3);
		}
	});
	jRBMenuItemPhaseChnlA4.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseA, 4);
		}
	});
	jRBMenuItemPhaseChnlA5.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseA, 5);
		}
	});
	jRBMenuItemPhaseChnlA6.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseA, 6);
		}
	});
	jRBMenuItemPhaseChnlA7.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseA, 7);
		}
	});
	jRBMenuItemPhaseChnlA8.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseA, 8);
		}
	});
	jRBMenuItemPhaseChnlA9.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseA, 9);
		}
	});
	jRBMenuItemPhaseChnlA10.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseA, 10);
		}
	});

	// Custom Phase B uses the same 1 to 10 numbering as Phase A, under its own OID and its own
	// ButtonGroup.
	jRBMenuItemPhaseChnlB1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseB, 1);
		}
	});
	jRBMenuItemPhaseChnlB2.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseB, 2);
		}
	});
	jRBMenuItemPhaseChnlB3.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseB, 3);
		}
	});
	jRBMenuItemPhaseChnlB4.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseB, 4);
		}
	});
	jRBMenuItemPhaseChnlB5.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseB, 5);
		}
	});
	jRBMenuItemPhaseChnlB6.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseB, 6);
		}
	});
	jRBMenuItemPhaseChnlB7.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseB, 7);
		}
	});
	jRBMenuItemPhaseChnlB8.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseB, 8);
		}
	});
	jRBMenuItemPhaseChnlB9.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseB, 9);
		}
	});
	jRBMenuItemPhaseChnlB10.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseB, 10);
		}
	});
	
	jCBMenuItemSrndDomInd.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// isSelected() already holds the new state when the ActionEvent fires, because Swing
			// toggles a checkbox menu item before notifying its listeners. A ticked box sends 1
			// and a cleared box sends 0.
			int value=0;
			if(jCBMenuItemSrndDomInd.isSelected()){
				value=1;
			}else{
				value=0;
			}
			// This goes through sendSetMsgTileNonSpecific, so no tile index is passed.
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audDominanceSound, value);
		}
	});
	
	jRBMenuItemSrndFilterFlat.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Loudness filter values are 0 Flat, 1 A-Weighted and 2 RLB-Weighted,
			// tile-non-specific.
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audWeightingFilter, 0);
		}
	});
	jRBMenuItemSrndFilterA_Weigh.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audWeightingFilter, 1);
		}
	});
	jRBMenuItemSrndFilterRlb_Weigh.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audWeightingFilter, 2);
		}
	});
	
	jRBMenuItemAudDolbyEPgm1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Dolby E program values are one-based, 1 to 8, matching the labels.
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audDolbyEPgm, 1);
		}
	});
	jRBMenuItemAudDolbyEPgm2.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audDolbyEPgm, 2);
		}
	});
	jRBMenuItemAudDolbyEPgm3.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audDolbyEPgm, 3);
		}
	});
	jRBMenuItemAudDolbyEPgm4.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audDolbyEPgm, 4);
		}
	});
	jRBMenuItemAudDolbyEPgm5.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audDolbyEPgm, 5);
		}
	});
	jRBMenuItemAudDolbyEPgm6.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audDolbyEPgm, 6);
		}
	});
	jRBMenuItemAudDolbyEPgm7.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audDolbyEPgm, 7);
		}
	});
	jRBMenuItemAudDolbyEPgm8.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audDolbyEPgm, 8);
		}
	});
	
	jRBMenuItemStatusDolbyEPgm1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The Dolby status program also uses 1 to 8. It has its own OID and group, independent
			// of the audio Dolby E program.
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyStatusProgNum, 1);
		}
	});
	jRBMenuItemStatusDolbyEPgm2.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyStatusProgNum, 2);
		}
	});
	jRBMenuItemStatusDolbyEPgm3.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyStatusProgNum, 3);
		}
	});
	jRBMenuItemStatusDolbyEPgm4.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyStatusProgNum, 4);
		}
	});
	jRBMenuItemStatusDolbyEPgm5.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyStatusProgNum, 5);
		}
	});
	jRBMenuItemStatusDolbyEPgm6.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyStatusProgNum, 6);
		}
	});
	jRBMenuItemStatusDolbyEPgm7.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyStatusProgNum, 7);
		}
	});
	jRBMenuItemStatusDolbyEPgm8.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyStatusProgNum, 8);
		}
	});
	
	// jbInit places only the Measurement submenu and one separator directly in this menu; the
	// other submenus it builds are configured here but not attached by this method.
	add(jMenuMeasurement);
	add(separator1);
	
	// Audio Loudness is only offered when the LOUD option is installed
	String optionsInstalled=aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
	// jbInit reads the installed options only once, while it builds the menu.
	boolean isLoud=WVRUtils.isOptionsAvailable(optionsInstalled, "LOUD");
	
	
	// The order of the add() calls is the order shown on screen. AV Delay, Audio Control, Diag
	// Monitor, ANC Data Status and ARIB Status get their text and listeners later in jbInit; this
	// works because Swing reads them when the menu is shown.
	jMenuMeasurement.add(jRadioButtonMenuItemWfm);
	jMenuMeasurement.add(jRadioButtonMenuItemVector);
	jMenuMeasurement.add(jRadioButtonMenuItemLightning);
	jMenuMeasurement.add(jRadioButtonMenuItemPicture);
	jMenuMeasurement.add(jRadioButtonMenuItemDiamond);
	jMenuMeasurement.add(jRadioButtonMenuItemSplitDiamond);
	jMenuMeasurement.add(jRadioButtonMenuItemArrowhead);
	jMenuMeasurement.add(jRadioButtonMenuItemSpearhead);
	jMenuMeasurement.add(jRadioButtonMenuItemAudio);
	jMenuMeasurement.add(jRadioButtonMenuItemTiming);
	jMenuMeasurement.add(jRadioButtonMenuItemLTCWfm);
	jMenuMeasurement.add(jRadioButtonMenuItemEye);
	jMenuMeasurement.add(jRadioButtonMenuItemJitter);
	jMenuMeasurement.add(jRadioButtonMenuItemErrorLog);
	jMenuMeasurement.add(jRadioButtonMenuItemAlarmStatus);
	jMenuMeasurement.add(jRadioButtonMenuItemAuxDataStatus);
	jMenuMeasurement.add(jRadioButtonMenuItemVideoSession);
	jMenuMeasurement.add(jRadioButtonMenuItemAudioSession);
	jMenuMeasurement.add(jRadioButtonMenuItemDolbyStatus);
	jMenuMeasurement.add(jRadioButtonMenuItemAVDelay);
	jMenuMeasurement.add(jRBMenuItemAudioControl);
	jMenuMeasurement.add(jRBMenuItemDiagMonitor);
	jMenuMeasurement.add(jRBMenuItemAncData);
	jMenuMeasurement.add(jMenuAribStatus);
	
	
	jMenuMeasurement.add(jRadioButtonMenuItemAesStatChannel);
	// When the LOUD option is absent, Audio Loudness is never placed in Measurement but still
	// joins buttonGroupMeasurement.
	if(isLoud){
		jMenuMeasurement.add(jRadioButtonMenuItemAudioLoudness);
	}
	
	// The menu lists Hex, Dec, Bin, but the values sent are 0 Binary, 1 Decimal and 2 Hexadecimal.
	// Reordering these items changes nothing that is sent.
	jMenuDatalist_Readoutfrmt.add(jRadioButtonMenuItemDatalist_ReadoutfrmtHex);
	jMenuDatalist_Readoutfrmt.add(jRadioButtonMenuItemDatalist_ReadoutfrmtDec);
	jMenuDatalist_Readoutfrmt.add(jRadioButtonMenuItemDatalist_ReadoutfrmtBin);
	
	jMenuDatalist_LinkSelection.add(jRadioButtonMenuItemDatalist_LinkA);
	jMenuDatalist_LinkSelection.add(jRadioButtonMenuItemDatalist_LinkB);
	jMenuDatalist_LinkSelection.add(jRadioButtonMenuItemDatalist_Combined);

	jMenuDsplayMode.add(jRadioButtonMenuItemY_Pb_Pr);
	jMenuDsplayMode.add(jRadioButtonMenuItemY_R_G_B);
	jMenuDsplayMode.add(jRadioButtonMenuItemR_G_B);
	
	jMenuEIA608CCService.setText("EIA-608 CC Service");
	
	jRBMenuItemCCChannel1.setText("CC Channel 1");
	jRBMenuItemCCChannel2.setText("CC Channel 2");
	jRBMenuItemCCChannel3.setText("CC Channel 3");
	jRBMenuItemCCChannel4.setText("CC Channel 4");
	jRBMenuItemTextChannel1.setText("Text Channel 1");
	jRBMenuItemTextChannel2.setText("Text Channel 2");
	jRBMenuItemTextChannel3.setText("Text Channel 3");
	jRBMenuItemTextChannel4.setText("Text Channel 4");
	
	jMenuEIA708CCService.setText("EIA-708 CC Service");
	
	jRBMenuItemService1.setText("Service 1");
	jRBMenuItemService2.setText("Service 2");
	jRBMenuItemService3.setText("Service 3");
	jRBMenuItemService4.setText("Service 4");
	jRBMenuItemService5.setText("Service 5");
	jRBMenuItemService6.setText("Service 6");
	
	// The eight EIA-608 items, four CC channels and four text channels, share one group, so only
	// one of them is selected at a time.
	buttonGroupEIA608Service.add(jRBMenuItemCCChannel1);
	buttonGroupEIA608Service.add(jRBMenuItemCCChannel2);
	buttonGroupEIA608Service.add(jRBMenuItemCCChannel3);
	buttonGroupEIA608Service.add(jRBMenuItemCCChannel4);
	buttonGroupEIA608Service.add(jRBMenuItemTextChannel1);
	buttonGroupEIA608Service.add(jRBMenuItemTextChannel2);
	buttonGroupEIA608Service.add(jRBMenuItemTextChannel3);
	buttonGroupEIA608Service.add(jRBMenuItemTextChannel4);
	
	buttonGroupEIA708Service.add(jRBMenuItemService1);
	buttonGroupEIA708Service.add(jRBMenuItemService2);
	buttonGroupEIA708Service.add(jRBMenuItemService3);
	buttonGroupEIA708Service.add(jRBMenuItemService4);
	buttonGroupEIA708Service.add(jRBMenuItemService5);
	buttonGroupEIA708Service.add(jRBMenuItemService6);
	
	jMenuEIA708CCService.add(jRBMenuItemService1);
	jMenuEIA708CCService.add(jRBMenuItemService2);
	jMenuEIA708CCService.add(jRBMenuItemService3);
	jMenuEIA708CCService.add(jRBMenuItemService4);
	jMenuEIA708CCService.add(jRBMenuItemService5);
	jMenuEIA708CCService.add(jRBMenuItemService6);
	
	jMenuEIA608CCService.add(jRBMenuItemCCChannel1);
	jMenuEIA608CCService.add(jRBMenuItemCCChannel2);
	jMenuEIA608CCService.add(jRBMenuItemCCChannel3);
	jMenuEIA608CCService.add(jRBMenuItemCCChannel4);
	jMenuEIA608CCService.add(jRBMenuItemTextChannel1);
	jMenuEIA608CCService.add(jRBMenuItemTextChannel2);
	jMenuEIA608CCService.add(jRBMenuItemTextChannel3);
	jMenuEIA608CCService.add(jRBMenuItemTextChannel4);
	
	jMenuSafeAreaAction1.setText("Safe Area Action 1");
	
	jRBMenuItemSA1Off.setText("Off");
	jRBMenuItemSA1Auto.setText("Auto");
	jRBMenuItemSA14x3.setText("4X3");
	jRBMenuItemSA114x9.setText("14X9");
	jRBMenuItemSA116x9.setText("16X9");
	jRBMenuItemSA1Custom_1.setText("Custom_1");
	jRBMenuItemSA1Custom_2.setText("Custom_2");
	
	// Each of the four safe area menus has its own group of seven items, so each keeps its own
	// choice.
	buttonGroupSafeAreaAction1.add(jRBMenuItemSA1Off);
	buttonGroupSafeAreaAction1.add(jRBMenuItemSA1Auto);
	buttonGroupSafeAreaAction1.add(jRBMenuItemSA14x3);
	buttonGroupSafeAreaAction1.add(jRBMenuItemSA114x9);
	buttonGroupSafeAreaAction1.add(jRBMenuItemSA116x9);
	buttonGroupSafeAreaAction1.add(jRBMenuItemSA1Custom_1);
	buttonGroupSafeAreaAction1.add(jRBMenuItemSA1Custom_2);
	
	jMenuSafeAreaAction1.add(jRBMenuItemSA1Off);
	jMenuSafeAreaAction1.add(jRBMenuItemSA1Auto);
	jMenuSafeAreaAction1.add(jRBMenuItemSA14x3);
	jMenuSafeAreaAction1.add(jRBMenuItemSA114x9);
	jMenuSafeAreaAction1.add(jRBMenuItemSA116x9);
	jMenuSafeAreaAction1.add(jRBMenuItemSA1Custom_1);
	jMenuSafeAreaAction1.add(jRBMenuItemSA1Custom_2);
	
	jMenuSafeAreaAction2.setText("Safe Area Action 2");
	
	jRBMenuItemSA2Off.setText("Off");
	jRBMenuItemSA2Auto.setText("Auto");
	jRBMenuItemSA24x3.setText("4X3");
	jRBMenuItemSA214x9.setText("14X9");
	jRBMenuItemSA216x9.setText("16X9");
	jRBMenuItemSA2Custom_1.setText("Custom_1");
	jRBMenuItemSA2Custom_2.setText("Custom_2");
	
	buttonGroupSafeAreaAction2.add(jRBMenuItemSA2Off);
	buttonGroupSafeAreaAction2.add(jRBMenuItemSA2Auto);
	buttonGroupSafeAreaAction2.add(jRBMenuItemSA24x3);
	buttonGroupSafeAreaAction2.add(jRBMenuItemSA214x9);
	buttonGroupSafeAreaAction2.add(jRBMenuItemSA216x9);
	buttonGroupSafeAreaAction2.add(jRBMenuItemSA2Custom_1);
	buttonGroupSafeAreaAction2.add(jRBMenuItemSA2Custom_2);
	
	jMenuSafeAreaAction2.add(jRBMenuItemSA2Off);
	jMenuSafeAreaAction2.add(jRBMenuItemSA2Auto);
	jMenuSafeAreaAction2.add(jRBMenuItemSA24x3);
	jMenuSafeAreaAction2.add(jRBMenuItemSA214x9);
	jMenuSafeAreaAction2.add(jRBMenuItemSA216x9);
	jMenuSafeAreaAction2.add(jRBMenuItemSA2Custom_1);
	jMenuSafeAreaAction2.add(jRBMenuItemSA2Custom_2);
	
	jMenuStatusDolbyEProgram.setText("Dolby E Program");
	
	jMenuSafeTitle2.setText("Safe Area Title 2");
	
	jRBMenuItemST2Off.setText("Off");
	jRBMenuItemST2Auto.setText("Auto");
	jRBMenuItemST24x3.setText("4X3");
	jRBMenuItemST214x9.setText("14X9");
	jRBMenuItemST216x9.setText("16X9");
	jRBMenuItemST2Custom_1.setText("Custom_1");
	jRBMenuItemST2Custom_2.setText("Custom_2");
	
	buttonGroupSafeTitle2.add(jRBMenuItemST2Off);
	buttonGroupSafeTitle2.add(jRBMenuItemST2Auto);
	buttonGroupSafeTitle2.add(jRBMenuItemST24x3);
	buttonGroupSafeTitle2.add(jRBMenuItemST214x9);
	buttonGroupSafeTitle2.add(jRBMenuItemST216x9);
	buttonGroupSafeTitle2.add(jRBMenuItemST2Custom_1);
	buttonGroupSafeTitle2.add(jRBMenuItemST2Custom_2);
	
	jMenuSafeTitle2.add(jRBMenuItemST2Off);
	jMenuSafeTitle2.add(jRBMenuItemST2Auto);
	jMenuSafeTitle2.add(jRBMenuItemST24x3);
	jMenuSafeTitle2.add(jRBMenuItemST214x9);
	jMenuSafeTitle2.add(jRBMenuItemST216x9);
	jMenuSafeTitle2.add(jRBMenuItemST2Custom_1);
	jMenuSafeTitle2.add(jRBMenuItemST2Custom_2);
	
	jMenuStatusDolbyEProgram.add(jRBMenuItemStatusDolbyEPgm1);
	jMenuStatusDolbyEProgram.add(jRBMenuItemStatusDolbyEPgm2);
	jMenuStatusDolbyEProgram.add(jRBMenuItemStatusDolbyEPgm3);
	jMenuStatusDolbyEProgram.add(jRBMenuItemStatusDolbyEPgm4);
	jMenuStatusDolbyEProgram.add(jRBMenuItemStatusDolbyEPgm5);
	jMenuStatusDolbyEProgram.add(jRBMenuItemStatusDolbyEPgm6);
	jMenuStatusDolbyEProgram.add(jRBMenuItemStatusDolbyEPgm7);
	jMenuStatusDolbyEProgram.add(jRBMenuItemStatusDolbyEPgm8);
	
	// btnGrpStatusDolbyEPgm and btnGrpAudDolbyEPgm are separate groups. A choice in one does not
	// clear the other.
	btnGrpStatusDolbyEPgm.add(jRBMenuItemStatusDolbyEPgm1);
	btnGrpStatusDolbyEPgm.add(jRBMenuItemStatusDolbyEPgm2);
	btnGrpStatusDolbyEPgm.add(jRBMenuItemStatusDolbyEPgm3);
	btnGrpStatusDolbyEPgm.add(jRBMenuItemStatusDolbyEPgm4);
	btnGrpStatusDolbyEPgm.add(jRBMenuItemStatusDolbyEPgm5);
	btnGrpStatusDolbyEPgm.add(jRBMenuItemStatusDolbyEPgm6);
	btnGrpStatusDolbyEPgm.add(jRBMenuItemStatusDolbyEPgm7);
	btnGrpStatusDolbyEPgm.add(jRBMenuItemStatusDolbyEPgm8);
	
	jMenuSafeTitle1.setText("Safe Area Title 1");
	
	jRBMenuItemST1Off.setText("Off");
	jRBMenuItemST1Auto.setText("Auto");
	jRBMenuItemST14x3.setText("4X3");
	jRBMenuItemST114x9.setText("14X9");
	jRBMenuItemST116x9.setText("16X9");
	jRBMenuItemST1Custom_1.setText("Custom_1");
	jRBMenuItemST1Custom_2.setText("Custom_2");
	
	buttonGroupSafeTitle1.add(jRBMenuItemST1Off);
	buttonGroupSafeTitle1.add(jRBMenuItemST1Auto);
	buttonGroupSafeTitle1.add(jRBMenuItemST14x3);
	buttonGroupSafeTitle1.add(jRBMenuItemST114x9);
	buttonGroupSafeTitle1.add(jRBMenuItemST116x9);
	buttonGroupSafeTitle1.add(jRBMenuItemST1Custom_1);
	buttonGroupSafeTitle1.add(jRBMenuItemST1Custom_2);
	
	buttonGroup_PictLinkSel.add(jRadioButtonMenuItem_PictLinkA);
	buttonGroup_PictLinkSel.add(jRadioButtonMenuItem_PictLinkB);
	buttonGroup_PictLinkSel.add(jRadioButtonMenuItem_PictLinksCombined);
	buttonGroup_PictLinkSel.add(jRadioButtonMenuItem_PictAlpha);
	
	jMenuSafeTitle1.add(jRBMenuItemST1Off);
	jMenuSafeTitle1.add(jRBMenuItemST1Auto);
	jMenuSafeTitle1.add(jRBMenuItemST14x3);
	jMenuSafeTitle1.add(jRBMenuItemST114x9);
	jMenuSafeTitle1.add(jRBMenuItemST116x9);
	jMenuSafeTitle1.add(jRBMenuItemST1Custom_1);
	jMenuSafeTitle1.add(jRBMenuItemST1Custom_2);
	
	// The link items are added in value order, Links Combined first, although their text and group
	// were set earlier in a different order.
	jMenuPictLinkSelection.setText("DL Picture Link Select");
	jMenuPictLinkSelection.add(jRadioButtonMenuItem_PictLinksCombined);
	jMenuPictLinkSelection.add(jRadioButtonMenuItem_PictLinkA);
	jMenuPictLinkSelection.add(jRadioButtonMenuItem_PictLinkB);
	jMenuPictLinkSelection.add(jRadioButtonMenuItem_PictAlpha);
	
	jRBMenuItemStatusDolbyEPgm1.setText("1");
	jRBMenuItemStatusDolbyEPgm2.setText("2");
	jRBMenuItemStatusDolbyEPgm3.setText("3");
	jRBMenuItemStatusDolbyEPgm4.setText("4");
	jRBMenuItemStatusDolbyEPgm5.setText("5");
	jRBMenuItemStatusDolbyEPgm6.setText("6");
	jRBMenuItemStatusDolbyEPgm7.setText("7");
	jRBMenuItemStatusDolbyEPgm8.setText("8");
	
	jMenuPhaseStyle.add(jRadioButtonMenuItemPhaseStyleLissajous);
	jMenuPhaseStyle.add(jRadioButtonMenuItemPhaseStyleX_Y);
	
	jMenuPhasePair.add(jRadioButtonMenuItemPhasePair_1_2);
	jMenuPhasePair.add(jRadioButtonMenuItemPhasePair_3_4);
	jMenuPhasePair.add(jRadioButtonMenuItemPhasePair_5_6);
	jMenuPhasePair.add(jRadioButtonMenuItemPhasePair_7_8);
	jMenuPhasePair.add(jRadioButtonMenuItemPhasePair_Lt_Rt);
	jMenuPhasePair.add(jRadioButtonMenuItemPhasePair_Custom);
	
	jMenuPhaseChnlA.setText("Custom Phase A");
	jMenuPhaseChnlB.setText("Custom Phase B");
	
	jCBMenuItemSrndDomInd.setText("Surround Dominance Indicator");
	jMenuSrndFilter.setText("Loudness Filter");
	jMenuAudDolbyEProgram.setText("Dolby E Program");
	
	// Channels 9 and 10 are labelled Lt and Rt in both custom phase menus, the same pair offered
	// as the Lt & Rt phase pair.
	jRBMenuItemPhaseChnlA9.setText("9 (Lt)");
	jRBMenuItemPhaseChnlA10.setText("10 (Rt)");
	jRBMenuItemPhaseChnlB9.setText("9 (Lt)");
	jRBMenuItemPhaseChnlB10.setText("10 (Rt)");
	
	jRBMenuItemSrndFilterFlat.setText("Flat");
	jRBMenuItemSrndFilterA_Weigh.setText("A-Weighted");
	jRBMenuItemSrndFilterRlb_Weigh.setText("RLB-Weighted");
	
	jMenuLoudnessAvg.add(jRadioButtonMenuItemLong);
	jMenuLoudnessAvg.add(jRadioButtonMenuItemShort);
	
	jRBMenuItemAudDolbyEPgm1.setText("1");
	jRBMenuItemAudDolbyEPgm2.setText("2");
	jRBMenuItemAudDolbyEPgm3.setText("3");
	jRBMenuItemAudDolbyEPgm4.setText("4");
	jRBMenuItemAudDolbyEPgm5.setText("5");
	jRBMenuItemAudDolbyEPgm6.setText("6");
	jRBMenuItemAudDolbyEPgm7.setText("7");
	jRBMenuItemAudDolbyEPgm8.setText("8");
	
	jMenuAudDolbyEProgram.add(jRBMenuItemAudDolbyEPgm1);
	jMenuAudDolbyEProgram.add(jRBMenuItemAudDolbyEPgm2);
	jMenuAudDolbyEProgram.add(jRBMenuItemAudDolbyEPgm3);
	jMenuAudDolbyEProgram.add(jRBMenuItemAudDolbyEPgm4);
	jMenuAudDolbyEProgram.add(jRBMenuItemAudDolbyEPgm5);
	jMenuAudDolbyEProgram.add(jRBMenuItemAudDolbyEPgm6);
	jMenuAudDolbyEProgram.add(jRBMenuItemAudDolbyEPgm7);
	jMenuAudDolbyEProgram.add(jRBMenuItemAudDolbyEPgm8);
	
	btnGrpAudDolbyEPgm.add(jRBMenuItemAudDolbyEPgm1);
	btnGrpAudDolbyEPgm.add(jRBMenuItemAudDolbyEPgm2);
	btnGrpAudDolbyEPgm.add(jRBMenuItemAudDolbyEPgm3);
	btnGrpAudDolbyEPgm.add(jRBMenuItemAudDolbyEPgm4);
	btnGrpAudDolbyEPgm.add(jRBMenuItemAudDolbyEPgm5);
	btnGrpAudDolbyEPgm.add(jRBMenuItemAudDolbyEPgm6);
	btnGrpAudDolbyEPgm.add(jRBMenuItemAudDolbyEPgm7);
	btnGrpAudDolbyEPgm.add(jRBMenuItemAudDolbyEPgm8);
	
	// This menu has the same caption as jMenuSdiStatJit1, "Jitter1 HP Filter", but its items send
	// per tile using getLastBitValue(). The SDI status items send tile-non-specific with 0 or 1,
	// so the two menus look alike but address different settings.
	jMenuEyeHpFilter.setText("Jitter1 HP Filter");	
	
	jRBMenuItemEyeTiming.setText("Timing");
	jRBMenuItemEyeAlign.setText("Align");
	jRBMenuItemEye10hz.setText("10 Hz");
	jRBMenuItemEye100hz.setText("100 Hz");
	jRBMenuItemEye1khz.setText("1 KHz");
	jRBMenuItemEye10khz.setText("10 KHz");
	jRBMenuItemEye100khz.setText("100 KHz");
	
	jMenuSdiStatJit2.setText("Jitter2 HP Filter");
	
	jRBMenuItemSdiStatJit2Timing.setText("Timing");
	jRBMenuItemSdiStatJit2Align.setText("Align");
	jRBMenuItemSdiStatJit210hz.setText("10 Hz");
	jRBMenuItemSdiStatJit2100hz.setText("100 Hz");
	jRBMenuItemSdiStatJit21khz.setText("1 KHz");
	jRBMenuItemSdiStatJit210khz.setText("10 KHz");
	jRBMenuItemSdiStatJit2100khz.setText("100 KHz");
	
	jMenuSdiStatJit1.setText("Jitter1 HP Filter");

	jRBMenuItemSdiStatJit1Timing.setText("Timing");
	jRBMenuItemSdiStatJit1Align.setText("Align");
	jRBMenuItemSdiStatJit110hz.setText("10 Hz");
	jRBMenuItemSdiStatJit1100hz.setText("100 Hz");
	jRBMenuItemSdiStatJit11khz.setText("1 KHz");
	jRBMenuItemSdiStatJit110khz.setText("10 KHz");
	jRBMenuItemSdiStatJit1100khz.setText("100 KHz");
	
	jMenuEyeJitMeter.setText("Jitter Meter");
	jRBMenuItemEyeMetOff.setText("Off");
	jRBMenuItemEyeMetOnly.setText("Meter Only");
	jRBMenuItemEyeReadOnly.setText("Readout Only");
	jRBMenuItemEyeMetnRead.setText("Meter & Readout");
	
	jMenuLoudnessGraphScale.setText("Graph Scale");
	jRBMenuItemGraphScale_90Sec.setText("Trend 90 sec");
	jRBMenuItemGraphScale_180Sec.setText("Trend 180 sec");
	jRBMenuItemGraphScale_7p5Min.setText("Bar 7.5 min");
	jRBMenuItemGraphScale_15Min.setText("Bar 15 min");
	jRBMenuItemGraphScale_30Min.setText("Bar 30 min");
	jRBMenuItemGraphScale_90Min.setText("Bar 90 min");
	jRBMenuItemGraphScale_3Hr.setText("Bar 3 hr");
	jRBMenuItemGraphScale_7p5Hr.setText("Bar 7.5 hr");
	jRBMenuItemGraphScale_15Hr.setText("Bar 15 hr");
	jRBMenuItemGraphScale_30Hr.setText("Bar 30 hr");
	
	jMenuLoudnessGraphGain.setText("Graph Gain");
	jRBMenuItemGraphGain_0to60.setText("Full 0-60");
	jRBMenuItemGraphGain_8to40.setText("Vert 8-40");
	jRBMenuItemGraphGain_12to36.setText("Vert 12-36");
	
	jMenuLoudnessGraphScale.add(jRBMenuItemGraphScale_90Sec);
	jMenuLoudnessGraphScale.add(jRBMenuItemGraphScale_180Sec);
	jMenuLoudnessGraphScale.add(jRBMenuItemGraphScale_7p5Min);
	jMenuLoudnessGraphScale.add(jRBMenuItemGraphScale_15Min);
	jMenuLoudnessGraphScale.add(jRBMenuItemGraphScale_30Min);
	jMenuLoudnessGraphScale.add(jRBMenuItemGraphScale_90Min);
	jMenuLoudnessGraphScale.add(jRBMenuItemGraphScale_3Hr);
	jMenuLoudnessGraphScale.add(jRBMenuItemGraphScale_7p5Hr);
	jMenuLoudnessGraphScale.add(jRBMenuItemGraphScale_15Hr);
	jMenuLoudnessGraphScale.add(jRBMenuItemGraphScale_30Hr);
	
	jMenuLoudnessGraphGain.add(jRBMenuItemGraphGain_0to60);
	jMenuLoudnessGraphGain.add(jRBMenuItemGraphGain_8to40);
	jMenuLoudnessGraphGain.add(jRBMenuItemGraphGain_12to36);
	
	btnGrpLoudnessGraphScale.add(jRBMenuItemGraphScale_90Sec);
	btnGrpLoudnessGraphScale.add(jRBMenuItemGraphScale_180Sec);
	btnGrpLoudnessGraphScale.add(jRBMenuItemGraphScale_7p5Min);
	btnGrpLoudnessGraphScale.add(jRBMenuItemGraphScale_15Min);
	btnGrpLoudnessGraphScale.add(jRBMenuItemGraphScale_30Min);
	btnGrpLoudnessGraphScale.add(jRBMenuItemGraphScale_90Min);
	btnGrpLoudnessGraphScale.add(jRBMenuItemGraphScale_3Hr);
	btnGrpLoudnessGraphScale.add(jRBMenuItemGraphScale_7p5Hr);
	btnGrpLoudnessGraphScale.add(jRBMenuItemGraphScale_15Hr);
	btnGrpLoudnessGraphScale.add(jRBMenuItemGraphScale_30Hr);
	
	btnGrpLoudnessGraphGain.add(jRBMenuItemGraphGain_0to60);
	btnGrpLoudnessGraphGain.add(jRBMenuItemGraphGain_8to40);
	btnGrpLoudnessGraphGain.add(jRBMenuItemGraphGain_12to36);
	
	jMenuSdiStatJit1.add(jRBMenuItemSdiStatJit1Timing);
	jMenuSdiStatJit1.add(jRBMenuItemSdiStatJit1Align);
	jMenuSdiStatJit1.add(jRBMenuItemSdiStatJit110hz);
	jMenuSdiStatJit1.add(jRBMenuItemSdiStatJit1100hz);
	jMenuSdiStatJit1.add(jRBMenuItemSdiStatJit11khz);
	jMenuSdiStatJit1.add(jRBMenuItemSdiStatJit110khz);
	jMenuSdiStatJit1.add(jRBMenuItemSdiStatJit1100khz);
	
	jMenuSdiStatJit2.add(jRBMenuItemSdiStatJit2Timing);
	jMenuSdiStatJit2.add(jRBMenuItemSdiStatJit2Align);
	jMenuSdiStatJit2.add(jRBMenuItemSdiStatJit210hz);
	jMenuSdiStatJit2.add(jRBMenuItemSdiStatJit2100hz);
	jMenuSdiStatJit2.add(jRBMenuItemSdiStatJit21khz);
	jMenuSdiStatJit2.add(jRBMenuItemSdiStatJit210khz);
	jMenuSdiStatJit2.add(jRBMenuItemSdiStatJit2100khz);
	
	jMenuEyeHpFilter.add(jRBMenuItemEyeTiming);
	jMenuEyeHpFilter.add(jRBMenuItemEyeAlign);
	jMenuEyeHpFilter.add(jRBMenuItemEye10hz);
	jMenuEyeHpFilter.add(jRBMenuItemEye100hz);
	jMenuEyeHpFilter.add(jRBMenuItemEye1khz);
	jMenuEyeHpFilter.add(jRBMenuItemEye10khz);
	jMenuEyeHpFilter.add(jRBMenuItemEye100khz);
	
	jMenuEyeJitMeter.add(jRBMenuItemEyeMetOff);
	jMenuEyeJitMeter.add(jRBMenuItemEyeMetOnly);
	jMenuEyeJitMeter.add(jRBMenuItemEyeReadOnly);
	jMenuEyeJitMeter.add(jRBMenuItemEyeMetnRead);
	
	btnGrpEyeHpFilter.add(jRBMenuItemEyeTiming);
	btnGrpEyeHpFilter.add(jRBMenuItemEyeAlign);
	btnGrpEyeHpFilter.add(jRBMenuItemEye10hz);
	btnGrpEyeHpFilter.add(jRBMenuItemEye100hz);
	btnGrpEyeHpFilter.add(jRBMenuItemEye1khz);
	btnGrpEyeHpFilter.add(jRBMenuItemEye10khz);
	btnGrpEyeHpFilter.add(jRBMenuItemEye100khz);
	
	btnGrpSdiStatJit2.add(jRBMenuItemSdiStatJit2Timing);
	btnGrpSdiStatJit2.add(jRBMenuItemSdiStatJit2Align);
	btnGrpSdiStatJit2.add(jRBMenuItemSdiStatJit210hz);
	btnGrpSdiStatJit2.add(jRBMenuItemSdiStatJit2100hz);
	btnGrpSdiStatJit2.add(jRBMenuItemSdiStatJit21khz);
	btnGrpSdiStatJit2.add(jRBMenuItemSdiStatJit210khz);
	btnGrpSdiStatJit2.add(jRBMenuItemSdiStatJit2100khz);
	
	btnGrpSdiStatJit1.add(jRBMenuItemSdiStatJit1Timing);
	btnGrpSdiStatJit1.add(jRBMenuItemSdiStatJit1Align);
	btnGrpSdiStatJit1.add(jRBMenuItemSdiStatJit110hz);
	btnGrpSdiStatJit1.add(jRBMenuItemSdiStatJit1100hz);
	btnGrpSdiStatJit1.add(jRBMenuItemSdiStatJit11khz);
	btnGrpSdiStatJit1.add(jRBMenuItemSdiStatJit110khz);
	btnGrpSdiStatJit1.add(jRBMenuItemSdiStatJit1100khz);
	
	btnGrpEyeJitMet.add(jRBMenuItemEyeMetOff);
	btnGrpEyeJitMet.add(jRBMenuItemEyeMetOnly);
	btnGrpEyeJitMet.add(jRBMenuItemEyeReadOnly);
	btnGrpEyeJitMet.add(jRBMenuItemEyeMetnRead);
	
	// The jitter meter setting goes to the eye or the jitter display, whichever is shown
	jRBMenuItemEyeMetOff.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// isEyeDispMode() is asked on each click, not once when the menu is built. The same
			// item therefore writes OID_eyeJitMeter while the eye display is current and
			// OID_jitterJitMeter otherwise. Meter values follow menu order: 0 Off, 1 Meter Only, 2
			// Readout Only, 3 Meter & Readout. Both OIDs come from webUI_tags_Special, not
			// webUI_tags.
			if(isEyeDispMode()){
				aApp.sendSetMsg(webUI_tags_Special.OID_eyeJitMeter, 0);
			}else{
				aApp.sendSetMsg(webUI_tags_Special.OID_jitterJitMeter, 0);
			}
		}
	});
	
	jRBMenuItemEyeMetOnly.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(isEyeDispMode()){
				aApp.sendSetMsg(webUI_tags_Special.OID_eyeJitMeter, 1);
			}else{
				aApp.sendSetMsg(webUI_tags_Special.OID_jitterJitMeter, 1);
			}
		}
	});
	
	jRBMenuItemEyeReadOnly.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(isEyeDispMode()){
				aApp.sendSetMsg(webUI_tags_Special.OID_eyeJitMeter, 2);
			}else{
				aApp.sendSetMsg(webUI_tags_Special.OID_jitterJitMeter, 2);
			}
		}
	});
	
	jRBMenuItemEyeMetnRead.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(isEyeDispMode()){
				aApp.sendSetMsg(webUI_tags_Special.OID_eyeJitMeter, 3);
			}else{
				aApp.sendSetMsg(webUI_tags_Special.OID_jitterJitMeter, 3);
			}
		}
	});
	
	// HP filter values: -1 Timing, -2 Align, 1..5 for 10 Hz .. 100 KHz
	jRBMenuItemEyeTiming.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The third argument comes from getLastBitValue() at click time, so it follows
			// whatever that method returns at the moment of the click.
			aApp.sendSetMsgTileSpecific(webUI_tags.OID_jitHpf,-1, getLastBitValue());
		}
	});
	
	jRBMenuItemEyeAlign.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileSpecific(webUI_tags.OID_jitHpf,-2, getLastBitValue());
		}
	});
	
	jRBMenuItemEye10hz.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileSpecific(webUI_tags.OID_jitHpf, 1, getLastBitValue());
		}
	});
	
	jRBMenuItemEye100hz.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileSpecific(webUI_tags.OID_jitHpf, 2, getLastBitValue());
		}
	});
	
	jRBMenuItemEye1khz.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileSpecific(webUI_tags.OID_jitHpf, 3, getLastBitValue());
		}
	});
	
	jRBMenuItemEye10khz.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileSpecific(webUI_tags.OID_jitHpf, 4, getLastBitValue());
		}
	});
	
	jRBMenuItemEye100khz.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileSpecific(webUI_tags.OID_jitHpf, 5, getLastBitValue());
		}
	});
	
	jRBMenuItemSdiStatJit1Timing.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// These items use the same HP filter values as the eye submenu but send
			// tile-non-specific. The third argument is 0 for every Jitter1 item and 1 for every
			// Jitter2 item; changing it sends the choice to the other jitter filter.
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, -1, 0);
		}
	});
	
	jRBMenuItemSdiStatJit1Align.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, -2, 0);
		}
	});
	
	jRBMenuItemSdiStatJit110hz.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, 1, 0);
		}
	});
	
	jRBMenuItemSdiStatJit1100hz.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, 2, 0);
		}
	});
	
	jRBMenuItemSdiStatJit11khz.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, 3, 0);
		}
	});
	
	jRBMenuItemSdiStatJit110khz.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, 4, 0);
		}
	});
	
	jRBMenuItemSdiStatJit1100khz.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, 5, 0);
		}
	});
	
	jRBMenuItemSdiStatJit2Timing.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The Jitter2 items use the same values as Jitter1 (-1 Timing, -2 Align, 1 to 5 for 10
			// Hz to 100 KHz), each with a third argument of 1.
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, -1, 1);
		}
	});
	
	jRBMenuItemSdiStatJit2Align.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, -2, 1);
		}
	});
	
	jRBMenuItemSdiStatJit210hz.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, 1, 1);
		}
	});
	
	jRBMenuItemSdiStatJit2100hz.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, 2, 1);
		}
	});
	
	jRBMenuItemSdiStatJit21khz.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, 3, 1);
		}
	});
	
	jRBMenuItemSdiStatJit210khz.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, 4, 1);
		}
	});
	
	jRBMenuItemSdiStatJit2100khz.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, 5, 1);
		}
	});
	
	jMenuItemSdiStatusLabel.setText("SDI Status Settings");
	jMenuItemSdiStatusLabel.setEnabled(false);
	jRBMenuItemSdiStatus.setText("SDI Status");
	jRBMenuItemSdiStatus.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode,23);
		}
	});
	
	jRBMenuItemGraphScale_90Sec.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Graph scale values run 0 to 9 in menu order, from Trend 90 sec to Bar 30 hr. The
			// trailing 0 is the same for all ten.
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudGraphScale, 0, 0);
		}
	});
	jRBMenuItemGraphScale_180Sec.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudGraphScale, 1, 0);
		}
	});
	jRBMenuItemGraphScale_7p5Min.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudGraphScale, 2, 0);
		}
	});
	jRBMenuItemGraphScale_15Min.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudGraphScale, 3, 0);
		}
	});
	jRBMenuItemGraphScale_30Min.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudGraphScale, 4, 0);
		}
	});
	jRBMenuItemGraphScale_90Min.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudGraphScale, 5, 0);
		}
	});
	jRBMenuItemGraphScale_3Hr.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudGraphScale, 6, 0);
		}
	});
	jRBMenuItemGraphScale_7p5Hr.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudGraphScale, 7, 0);
		}
	});
	jRBMenuItemGraphScale_15Hr.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudGraphScale, 8, 0);
		}
	});
	jRBMenuItemGraphScale_30Hr.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudGraphScale, 9, 0);
		}
	});
	
	jRBMenuItemGraphGain_0to60.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Graph gain values are 0 Full 0-60, 1 Vert 8-40 and 2 Vert 12-36, each with the same
			// trailing 0.
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudGraphGain, 0, 0);
		}
	});
	jRBMenuItemGraphGain_8to40.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudGraphGain, 1, 0);
		}
	});
	jRBMenuItemGraphGain_12to36.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudGraphGain, 2, 0);
		}
	});
	
	jMenuItemAVDelaySettings.setEnabled(false);
	jMenuItemAVDelaySettings.setText("AV Delay Settings");
	
	jRadioButtonMenuItemAVDelay.setText("AV Delay");
	jRadioButtonMenuItemAVDelay.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode, 36);
		}
	});
	
	jMenuItemAudioCntrLabel.setText("Audio Control Settings");
	jMenuItemAudioCntrLabel.setEnabled(false);	
	jRBMenuItemAudioControl.setText("Audio Control");
	jRBMenuItemAudioControl.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode,35);
		}
	});
	
	jMenuItemDiagMonitorLabel.setText("Diag Monitor Settings");
	jMenuItemDiagMonitorLabel.setEnabled(false);
	jRBMenuItemDiagMonitor.setText("Diag Monitor");
	jRBMenuItemDiagMonitor.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode,41);
		}
	});

	jMenuItemAncDataLabel.setText("ANC Data Status Settings");
	jMenuItemAncDataLabel.setEnabled(false);
	jRBMenuItemAncData.setText("ANC Data Status");
	jMenuItemAncDataSettings.setText("ANC Data");
	jRBMenuItemAncData.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode,24);
		}
	});
	jMenuItemAncDataSettings.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The ANC Data item opens the timing display dialog, retitled "Measure Menu" with the
			// current tile number before setVisible is called.
			aApp.getController().getTimingDispDialog().setTitle("Measure Menu : Tile #"+aApp.getCurrTile());
			aApp.getController().getTimingDispDialog().setVisible(true);
		}
	});

	jMenuItemAribStatusSettings.setText("ARIB Status Settings");
	jMenuItemAribStatusSettings.setEnabled(true);
	jMenuAribStatus.setText("ARIB Status");
	jRBMenuItemAribSummary.setText("ARIB Status");
	jRBMenuItemAribB39.setText("ARIB B.39 Status");
	jRBMenuItemAribB37.setText("ARIB B.37 Status");
	jRBMenuItemAribB35.setText("ARIB B.35 Status");
	jRBMenuItemAribB23_1.setText("ARIB B.23-1 Status");
	jRBMenuItemAribB23_2.setText("ARIB B.23-2 Status");
	jRBMenuItemAribB15.setText("ARIB B.15 Status");
	
	jMenuAribStatus.add(jRBMenuItemAribSummary);
	jMenuAribStatus.add(jRBMenuItemAribB39);
	jMenuAribStatus.add(jRBMenuItemAribB37);
	jMenuAribStatus.add(jRBMenuItemAribB35);
	jMenuAribStatus.add(jRBMenuItemAribB23_1);
	jMenuAribStatus.add(jRBMenuItemAribB23_2);
	jMenuAribStatus.add(jRBMenuItemAribB15);
	
	jRBMenuItemAribSummary.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The ARIB display mode values are out of step with the submenu order. Summary sends
			// 34, B.39 28, B.37 29, B.35 30, B.23-1 32, B.23-2 31 and B.15 33. B.23-1 has the
			// higher value of the two B.23 items even though it is listed first.
			aApp.sendSetMsg(webUI_tags.OID_displayMode,34);
		}
	});
	
	jRBMenuItemAribB39.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode,28);
		}
	});
	
	jRBMenuItemAribB37.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode,29);
		}
	});
	
	jRBMenuItemAribB35.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode,30);
		}
	});
	
	jRBMenuItemAribB23_1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode,32);
		}
	});
	
	jRBMenuItemAribB23_2.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode,31);
		}
	});
	
	jRBMenuItemAribB15.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode,33);
		}
	});
	
	jMenuSrndFilter.add(jRBMenuItemSrndFilterFlat);
	jMenuSrndFilter.add(jRBMenuItemSrndFilterA_Weigh);
	jMenuSrndFilter.add(jRBMenuItemSrndFilterRlb_Weigh);
	
	btnGrpSrndFilter.add(jRBMenuItemSrndFilterFlat);
	btnGrpSrndFilter.add(jRBMenuItemSrndFilterA_Weigh);
	btnGrpSrndFilter.add(jRBMenuItemSrndFilterRlb_Weigh);

	jMenuPhaseChnlA.add(jRBMenuItemPhaseChnlA1);
	jMenuPhaseChnlA.add(jRBMenuItemPhaseChnlA2);
	jMenuPhaseChnlA.add(jRBMenuItemPhaseChnlA3);
	jMenuPhaseChnlA.add(jRBMenuItemPhaseChnlA4);
	jMenuPhaseChnlA.add(jRBMenuItemPhaseChnlA5);
	jMenuPhaseChnlA.add(jRBMenuItemPhaseChnlA6);
	jMenuPhaseChnlA.add(jRBMenuItemPhaseChnlA7);
	jMenuPhaseChnlA.add(jRBMenuItemPhaseChnlA8);
	jMenuPhaseChnlA.add(jRBMenuItemPhaseChnlA9);
	jMenuPhaseChnlA.add(jRBMenuItemPhaseChnlA10);

	btnGrpPhaseChnlA.add(jRBMenuItemPhaseChnlA1);
	btnGrpPhaseChnlA.add(jRBMenuItemPhaseChnlA2);
	btnGrpPhaseChnlA.add(jRBMenuItemPhaseChnlA3);
	btnGrpPhaseChnlA.add(jRBMenuItemPhaseChnlA4);
	btnGrpPhaseChnlA.add(jRBMenuItemPhaseChnlA5);
	btnGrpPhaseChnlA.add(jRBMenuItemPhaseChnlA6);
	btnGrpPhaseChnlA.add(jRBMenuItemPhaseChnlA7);
	btnGrpPhaseChnlA.add(jRBMenuItemPhaseChnlA8);
	btnGrpPhaseChnlA.add(jRBMenuItemPhaseChnlA9);
	btnGrpPhaseChnlA.add(jRBMenuItemPhaseChnlA10);
	
	jMenuPhaseChnlB.add(jRBMenuItemPhaseChnlB1);
	jMenuPhaseChnlB.add(jRBMenuItemPhaseChnlB2);
	jMenuPhaseChnlB.add(jRBMenuItemPhaseChnlB3);
	jMenuPhaseChnlB.add(jRBMenuItemPhaseChnlB4);
	jMenuPhaseChnlB.add(jRBMenuItemPhaseChnlB5);
	jMenuPhaseChnlB.add(jRBMenuItemPhaseChnlB6);
	jMenuPhaseChnlB.add(jRBMenuItemPhaseChnlB7);
	jMenuPhaseChnlB.add(jRBMenuItemPhaseChnlB8);
	jMenuPhaseChnlB.add(jRBMenuItemPhaseChnlB9);
	jMenuPhaseChnlB.add(jRBMenuItemPhaseChnlB10);
	
	btnGrpPhaseChnlB.add(jRBMenuItemPhaseChnlB1);
	btnGrpPhaseChnlB.add(jRBMenuItemPhaseChnlB2);
	btnGrpPhaseChnlB.add(jRBMenuItemPhaseChnlB3);
	btnGrpPhaseChnlB.add(jRBMenuItemPhaseChnlB4);
	btnGrpPhaseChnlB.add(jRBMenuItemPhaseChnlB5);
	btnGrpPhaseChnlB.add(jRBMenuItemPhaseChnlB6);
	btnGrpPhaseChnlB.add(jRBMenuItemPhaseChnlB7);
	btnGrpPhaseChnlB.add(jRBMenuItemPhaseChnlB8);
	btnGrpPhaseChnlB.add(jRBMenuItemPhaseChnlB9);
	btnGrpPhaseChnlB.add(jRBMenuItemPhaseChnlB10);
	
	jMenuCenterOn.add(jRadioButtonMenuItemCenterBlack);
	jMenuCenterOn.add(jRadioButtonMenuItemCenterRed);
	jMenuCenterOn.add(jRadioButtonMenuItemCenterMagenta);
	jMenuCenterOn.add(jRadioButtonMenuItemCenterYellow);
	jMenuCenterOn.add(jRadioButtonMenuItemCenterBlue);
	jMenuCenterOn.add(jRadioButtonMenuItemCenterGreen);
	jMenuCenterOn.add(jRadioButtonMenuItemCenterCyan);
	
	jMenuVecDispMode.add(jRBMenuItemVecNormal);
	jMenuVecDispMode.add(jRBMenuItemVecSdiCmpst);
	
	// One group covers every display choice across submenus. Picking an ARIB item inside ARIB
	// Status clears a Waveform or any other selection in Measurement, and the reverse also holds.
	// An item joins the group whether or not it is placed in a menu, so Audio Loudness is a member
	// even when the LOUD option is absent.
	buttonGroupMeasurement.add(jRadioButtonMenuItemWfm);
	buttonGroupMeasurement.add(jRadioButtonMenuItemVector);
	buttonGroupMeasurement.add(jRadioButtonMenuItemLightning);
	buttonGroupMeasurement.add(jRadioButtonMenuItemPicture);
	buttonGroupMeasurement.add(jRadioButtonMenuItemDiamond);
	buttonGroupMeasurement.add(jRadioButtonMenuItemBowTie);
	buttonGroupMeasurement.add(jRadioButtonMenuItemDatalist);
	buttonGroupMeasurement.add(jRadioButtonMenuItemSplitDiamond);
	buttonGroupMeasurement.add(jRadioButtonMenuItemArrowhead);
	buttonGroupMeasurement.add(jRadioButtonMenuItemSpearhead);
	buttonGroupMeasurement.add(jRadioButtonMenuItemAudio);
	buttonGroupMeasurement.add(jRadioButtonMenuItemErrorLog);
	buttonGroupMeasurement.add(jRadioButtonMenuItemAlarmStatus);
	buttonGroupMeasurement.add(jRadioButtonMenuItemDolbyStatus);
	buttonGroupMeasurement.add(jRadioButtonMenuItemAuxDataStatus);
	buttonGroupMeasurement.add(jRadioButtonMenuItemVideoSession);
	buttonGroupMeasurement.add(jRadioButtonMenuItemAudioSession);
	buttonGroupMeasurement.add(jRadioButtonMenuItemAesStatChannel);
	buttonGroupMeasurement.add(jRadioButtonMenuItemAudioLoudness);
	buttonGroupMeasurement.add(jRadioButtonMenuItemTiming);
	buttonGroupMeasurement.add(jRadioButtonMenuItemLTCWfm);
	buttonGroupMeasurement.add(jRadioButtonMenuItemEye);
	buttonGroupMeasurement.add(jRadioButtonMenuItemJitter);
	buttonGroupMeasurement.add(jRBMenuItemAribSummary);
	buttonGroupMeasurement.add(jRBMenuItemAribB39);
	buttonGroupMeasurement.add(jRBMenuItemAribB37);
	buttonGroupMeasurement.add(jRBMenuItemAribB35);
	buttonGroupMeasurement.add(jRBMenuItemAribB23_1);
	buttonGroupMeasurement.add(jRBMenuItemAribB23_2);
	buttonGroupMeasurement.add(jRBMenuItemAribB15);
	buttonGroupMeasurement.add(jRBMenuItemAncData);
	buttonGroupMeasurement.add(jRBMenuItemAudioControl);
	buttonGroupMeasurement.add(jRBMenuItemDiagMonitor);
	buttonGroupMeasurement.add(jRBMenuItemSdiStatus);
	buttonGroupMeasurement.add(jRadioButtonMenuItemAVDelay);
	
	buttonGroupBowTieMode.add(jRadioButtonMenuItemBowTie_Parade);
	buttonGroupBowTieMode.add(jRadioButtonMenuItemBowTie_Overlay);
	
	buttonGroupDatalistMode.add(jRadioButtonMenuItemDatalist_Video);
	buttonGroupDatalistMode.add(jRadioButtonMenuItemDatalist_Data);
	
	buttonGroupDatalist_Readoutfrmt.add(jRadioButtonMenuItemDatalist_ReadoutfrmtBin);
	buttonGroupDatalist_Readoutfrmt.add(jRadioButtonMenuItemDatalist_ReadoutfrmtDec);
	buttonGroupDatalist_Readoutfrmt.add(jRadioButtonMenuItemDatalist_ReadoutfrmtHex);
	
	buttonGroupDatalist_LinkSelection.add(jRadioButtonMenuItemDatalist_LinkA);
	buttonGroupDatalist_LinkSelection.add(jRadioButtonMenuItemDatalist_LinkB);
	buttonGroupDatalist_LinkSelection.add(jRadioButtonMenuItemDatalist_Combined);
	
	buttonGroupWfmMode.add(jRadioButtonMenuItemParade);
	buttonGroupWfmMode.add(jRadioButtonMenuItemOverlay);
	
	buttonGroupBarTargets.add(jRadioButtonMenuItem75);
	buttonGroupBarTargets.add(jRadioButtonMenuItem100);
	
	buttonGroupAudioInputs.add(jRadioButtonMenuItemAudioFollowsVideo);
	buttonGroupAudioInputs.add(jRadioButtonMenuItemAesA);
	buttonGroupAudioInputs.add(jRadioButtonMenuItemAesB);
	buttonGroupAudioInputs.add(jRadioButtonMenuItemAnalogA);
	buttonGroupAudioInputs.add(jRadioButtonMenuItemAnalogB);
	buttonGroupAudioInputs.add(jRadioButtonMenuItemEmbedded);
	// Dolby 1 to 4 are in the same group as the audio inputs. Picking a Dolby item clears AES,
	// Analog, Embedded or Follows Video, and the reverse also holds.
	buttonGroupAudioInputs.add(jRBMenuItemDolby1);
	buttonGroupAudioInputs.add(jRBMenuItemDolby2);
	buttonGroupAudioInputs.add(jRBMenuItemDolby3);
	buttonGroupAudioInputs.add(jRBMenuItemDolby4);
	
	buttonGroupLoudnessAvg.add(jRadioButtonMenuItemLong);
	buttonGroupLoudnessAvg.add(jRadioButtonMenuItemShort);
	
	buttonGroupWfmColorSpace.add(jRadioButtonMenuItemY_Pb_Pr);
	buttonGroupWfmColorSpace.add(jRadioButtonMenuItemY_R_G_B);
	buttonGroupWfmColorSpace.add(jRadioButtonMenuItemR_G_B);
	buttonGroupWfmColorSpace.add(jRadioButtonMenuItemSDIComposite);
	buttonGroupWfmColorSpace.add(jRadioButtonMenuItemXYZ);
	
	buttonGroupYPBPRFilters.add(jRadioButtonMenuItemFlatY_Pb_Pr);
	buttonGroupYPBPRFilters.add(jRadioButtonMenuItemLowPassY_Pb_Pr);
	
	buttonGroupYRGBFilters.add(jRadioButtonMenuItemFlatY_R_G_B);
	buttonGroupYRGBFilters.add(jRadioButtonMenuItemLowPassY_R_G_B);
	
	buttonGroupRGBFilters.add(jRadioButtonMenuItemFlatR_G_B);
	buttonGroupRGBFilters.add(jRadioButtonMenuItemLowPassR_G_B);
	
	// Order within a ButtonGroup has no effect. This pair lists Low Pass before Flat, unlike the
	// other filter pairs, without changing behaviour.
	buttonGroupXYZFilters.add(jRadioButtonMenuItemLowPassX_Y_Z);
	buttonGroupXYZFilters.add(jRadioButtonMenuItemFlatX_Y_Z);
	
	buttonGroupPhaseStyle.add(jRadioButtonMenuItemPhaseStyleLissajous);
	buttonGroupPhaseStyle.add(jRadioButtonMenuItemPhaseStyleX_Y);
	
	buttonGroupPhasePair.add(jRadioButtonMenuItemPhasePair_1_2);
	buttonGroupPhasePair.add(jRadioButtonMenuItemPhasePair_3_4);
	buttonGroupPhasePair.add(jRadioButtonMenuItemPhasePair_5_6);
	buttonGroupPhasePair.add(jRadioButtonMenuItemPhasePair_7_8);
	buttonGroupPhasePair.add(jRadioButtonMenuItemPhasePair_Lt_Rt);
	buttonGroupPhasePair.add(jRadioButtonMenuItemPhasePair_Custom);
	
	buttonGroupDisplayOverlay.add(jRadioButtonMenuItemOverlay_none);
	buttonGroupDisplayOverlay.add(jRadioButtonMenuItemOverlay_wfmVec);
	
	buttonGroupCenterOn.add(jRadioButtonMenuItemCenterBlack);
	buttonGroupCenterOn.add(jRadioButtonMenuItemCenterRed);
	buttonGroupCenterOn.add(jRadioButtonMenuItemCenterMagenta);
	buttonGroupCenterOn.add(jRadioButtonMenuItemCenterYellow);
	buttonGroupCenterOn.add(jRadioButtonMenuItemCenterBlue);
	buttonGroupCenterOn.add(jRadioButtonMenuItemCenterGreen);
	buttonGroupCenterOn.add(jRadioButtonMenuItemCenterCyan);
	
	buttonGroupVecMode.add(jRBMenuItemVecNormal);
	buttonGroupVecMode.add(jRBMenuItemVecSdiCmpst);
	buttonGroupVecMode.add(jRBMenuItemVecSCHPhase);
	
	// The menu title and the 'M' mnemonic are set last; neither affects the items built above.
	this.setText("Measure");
	this.setMnemonic('M');
}
}
