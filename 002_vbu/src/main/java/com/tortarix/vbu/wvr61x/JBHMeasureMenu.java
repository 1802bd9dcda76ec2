/*
 * Builds and maintains the Measure menu: a Measurement submenu of radio items picks the display
 * mode, and below it a set of mode-specific controls is rebuilt each time a mode becomes active.
 * User choices go out as set messages through App (sendSetMsg and its tile-specific,
 * tile-non-specific and no-check variants), keyed by webUI_tags OIDs. The menu's own selection
 * state is read back from the App database with queryDb. The public update*Settings methods select
 * the mode item, rebuild the item list through updateMeasurementMenuItems, resync sub-settings,
 * and reconfigure the scaling and options menus through update_GainSweepLinselectCursor. As a
 * database Observer it also reacts to changes in colour space, video input, overlay, alarm mute,
 * AV delay, ARIB display and caption transport, and installed option strings decide which
 * measurement items appear at all.
 */
package com.tortarix.vbu.wvr61x;

import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Observable;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Every component is created once as a field and reused for the life of the menu, so switching
 * display modes removes and re-adds the same objects. A component keeps its selection and enabled
 * state while it is out of the menu, which is why each layout resyncs from the database after it
 * is rebuilt.
 */
public class JBHMeasureMenu extends JMenu implements Observer{

	/**
	 * Source of every set message, database query, current tile number and controller lookup
	 * below. It is assigned before jbInit runs and jbInit already queries it, so the constructor
	 * needs a non-null App; nothing in the class checks it for null.
	 */
	private App aApp = null;

	/**
	 * Submenu holding the display-mode radio items. It is added to this menu in jbInit and never
	 * listed in removeAllElements, so it stays in place while the mode-specific items around it
	 * are swapped. Its item order matters, because addAudioInputsMenuItems and
	 * updateDisplayOptions insert items at fixed indexes.
	 */
	private JMenu jMenuMeasurement = new JMenu();
	/**
	 * Public, as are several other items below (Vector, BowTie Parade and Overlay, Datalist Video,
	 * SDI Composite, XYZ, Overlay None and Parade). They are part of this class's outside surface,
	 * so their names and access cannot be changed without checking other classes.
	 */
	public JRadioButtonMenuItem jRadioButtonMenuItemWfm = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem jRadioButtonMenuItemVector = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemLightning = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemPicture = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDiamond = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemBowTie = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem jRadioButtonMenuItemBowTie_Parade = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem jRadioButtonMenuItemBowTie_Overlay = new JRadioButtonMenuItem();
	/**
	 * Kept separate from jMenuItemCenterWfm because its action sends OID_bowtieCenter directly,
	 * instead of choosing a message from the current display mode.
	 */
	private JMenuItem jMenuItemBowtie_CenterWfm = new JMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem jRadioButtonMenuItemDatalist_Video = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_Data = new JRadioButtonMenuItem();
	/**
	 * Data list trace boxes set the bits channel_Y, channel_Cb, channel_Cr and channel_Alpha.
	 * updateDataListTraces rewrites their labels to match the screen colour space, but the bit
	 * each box sets never changes.
	 */
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesY = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesCb = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesCr = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_Alpha = new JCheckBoxMenuItem();
	/**
	 * Shows Hexadecimal, Decimal, Binary in that order (see jbInit), while the values sent are
	 * Binary 0, Decimal 1, Hexadecimal 2, so menu position is not the value.
	 */
	private JMenu jMenuDatalist_Readoutfrmt = new JMenu();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_ReadoutfrmtHex = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_ReadoutfrmtDec = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_ReadoutfrmtBin = new JRadioButtonMenuItem();
	/**
	 * Link A, Link B and Dual Link send 0, 1 and 2 on OID_datalistLink. The submenu is enabled
	 * only in data mode on a dual-link signal; in video mode it is shown but disabled.
	 */
	private JMenu jMenuDatalist_LinkSelection = new JMenu();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_LinkA = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_LinkB = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_Combined = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemSplitDiamond = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemArrowhead = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemSpearhead = new JRadioButtonMenuItem();
            /**
             * The measurement items below each send one OID_displayMode value from their listener.
             * Audio is removed and reinserted at index 7 of jMenuMeasurement by
             * addAudioInputsMenuItems.
             */
            private JRadioButtonMenuItem jRadioButtonMenuItemAudio = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemErrorLog = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemAlarmStatus = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemAuxDataStatus = new JRadioButtonMenuItem();
	/**
	 * Inserted at index 12 of jMenuMeasurement by addAudioInputsMenuItems, but only when the
	 * CORE_DOLBY_STATUS feature or one of the "DD", "DDE", "DPE", "DDE-" or "DD-" options is
	 * present; otherwise it stays removed.
	 */
	private JRadioButtonMenuItem jRadioButtonMenuItemDolbyStatus = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemVideoSession = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemAudioSession = new JRadioButtonMenuItem();
            /**
             * Appended to the end of jMenuMeasurement again each time addAudioInputsMenuItems
             * runs.
             */
            private JRadioButtonMenuItem jRadioButtonMenuItemAesStatChannel = new JRadioButtonMenuItem();
            /**
             * Added to jMenuMeasurement in jbInit only when the "LOUD" option is reported. It
             * joins buttonGroupMeasurement either way, so updateAudioLoudnessSettings can still
             * select it.
             */
            private JRadioButtonMenuItem jRadioButtonMenuItemAudioLoudness = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemTiming = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemLTCWfm = new JRadioButtonMenuItem();
            /**
             * Disabled in jbInit and used only as the title at the top of the waveform layout;
             * most of the "... Settings" items below work the same way.
             */
            private JMenuItem jMenuItemWFMSettings = new JMenuItem();
            /**
             * Colour-space submenu. It holds Y Pb Pr, Y R G B and R G B, plus exactly one of SDI
             * Composite or XYZ as swapped by updateXYZSelectionUI. handleInputDependencies
             * disables it for video inputs 3 and 4.
             */
            private JMenu jMenuDsplayMode = new JMenu();
            private JRadioButtonMenuItem jRadioButtonMenuItemY_Pb_Pr = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemY_R_G_B = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemR_G_B = new JRadioButtonMenuItem();
            public JRadioButtonMenuItem jRadioButtonMenuItemSDIComposite = new JRadioButtonMenuItem();
            public JRadioButtonMenuItem jRadioButtonMenuItemXYZ = new JRadioButtonMenuItem();
            /**
             * Holds only the Flat/Low Pass pair for the current waveform colour space:
             * removeFilterElements empties it and the waveform branch of
             * updateMeasurementMenuItems adds the matching pair.
             */
            private JMenu jMenuFilter = new JMenu();
            private JRadioButtonMenuItem jRadioButtonMenuItemFlatY_Pb_Pr = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemFlatY_R_G_B = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemFlatR_G_B = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemFlatX_Y_Z = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemLowPassY_Pb_Pr = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemLowPassY_R_G_B = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemLowPassR_G_B = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemLowPassX_Y_Z = new JRadioButtonMenuItem();
            
            /**
             * Shared by the waveform, vector and lightning layouts. Its two items are first added
             * to it there, and they are enabled only in full screen (see
             * queryAndUpdateDisplayOverlay).
             */
            private JMenu jMenuDisplayOverlay = new JMenu();
            public JRadioButtonMenuItem jRadioButtonMenuItemOverlay_none = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemOverlay_wfmVec = new JRadioButtonMenuItem();
            /**
             * One item shared by the waveform, lightning and LTC layouts, and by the vector layout
             * for inputs 3 and 4. centerWfm_ActionPerformed decides what to send from the display
             * mode at click time.
             */
            private JMenuItem jMenuItemCenterWfm = new JMenuItem();
            public JRadioButtonMenuItem jRadioButtonMenuItemParade = new JRadioButtonMenuItem();
            
            private JRadioButtonMenuItem jRadioButtonMenuItemOverlay = new JRadioButtonMenuItem();
            /**
             * Channel boxes are shared across colour spaces. Y serves YRGB and YPbPr, R/G/B serve
             * YRGB and RGB, and Alpha serves RGB, YPbPr and XYZ. The bit each box sets depends on
             * the selected space (see sendCurrentChannelsSettings).
             */
            private JCheckBoxMenuItem jCheckBoxMenuItemY = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemR = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemG = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemB = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemAlpha = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemPb = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemPr = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemX = new JCheckBoxMenuItem();
            /**
             * The Y of X Y Z. It is kept apart from jCheckBoxMenuItemY because it sets bit 0x2 in
             * the XYZ mask rather than 0x1.
             */
            private JCheckBoxMenuItem jCheckBoxMenuItemYY = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemZ = new JCheckBoxMenuItem();
            private JMenuItem jMenuItemVectorSettings = new JMenuItem();
            /**
             * Bar-target pair shared by the vector and lightning layouts. 75% sends 0 and 100%
             * sends 1 on OID_vecTargets in both, and queryAndUpdateCurrentTargets reads the same
             * OID back.
             */
            private JRadioButtonMenuItem jRadioButtonMenuItem75 = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItem100 = new JRadioButtonMenuItem();
            /**
             * Seven centre colours whose menu order gives the OID_vecCenter value: Black 0, Red 1,
             * Magenta 2, Yellow 3, Blue 4, Green 5, Cyan 6.
             */
            private JMenu jMenuCenterOn = new JMenu();
            /**
             * Contents are rebuilt by handleInputDependencies: Normal plus SCH Phase for inputs 3
             * and 4, Normal plus SDI->Composite otherwise. jbInit starts it with Normal and
             * SDI->Composite.
             */
            private JMenu jMenuVecDispMode = new JMenu();
            private JRadioButtonMenuItem jRadioButtonMenuItemCenterBlack = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemCenterRed = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemCenterMagenta = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemCenterYellow = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemCenterBlue = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemCenterGreen = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemCenterCyan = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRBMenuItemVecNormal = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRBMenuItemVecSdiCmpst = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRBMenuItemVecSCHPhase = new JRadioButtonMenuItem();
            /**
             * The lightning, picture, status and other "... Settings" items in this block are
             * disabled in jbInit and only title their layouts; jMenuItemAribStatusSettings is
             * explicitly enabled instead.
             */
            private JMenuItem jMenuItemLightningSettings = new JMenuItem();
            private JMenuItem jMenuItemPictureSettings = new JMenuItem();
            private JMenuItem jMenuItemAuxStatusSettings = new JMenuItem();;
            private JMenuItem jMenuItemDolbyStatusSettings = new JMenuItem();
            /**
             * Sends 1 or 0 on OID_pictFrame from its checked state; queryAndUpdatePictureSettings
             * sets it back from the database.
             */
            private JCheckBoxMenuItem jCheckBoxMenuItemPictureFrame = new JCheckBoxMenuItem();
            private JMenuItem jMenuItemDiamondSettings = new JMenuItem();
            private JMenuItem jMenuItemSplitDiamondSettings = new JMenuItem();
            private JMenuItem jMenuItemBowTieSettings = new JMenuItem();
            private JMenuItem jMenuItemDatalistSettings = new JMenuItem();
            private JMenuItem jMenuItemEyeSettings = new JMenuItem();
            private JMenuItem jMenuItemJitterSettings = new JMenuItem();
             private JMenuItem jMenuItemArrowheadSettings = new JMenuItem();
             private JMenuItem jMenuItemSpearheadSettings = new JMenuItem();
            private JMenuItem jMenuItemAudioSettings = new JMenuItem();
            /**
             * Off/Phase/Surround choice (0/1/2 on OID_audAuxDisplay). updateAudPhaseDisplay
             * enables or disables the phase and surround submenus according to which one is
             * selected.
             */
            private JMenu jMenuPhaseDisplay = new JMenu();
            private JRadioButtonMenuItem jRBMenuItemPhaseDisp_Off = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRBMenuItemPhaseDisp_PhaseDisp = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRBMenuItemPhaseDisp_SurrDisp = new JRadioButtonMenuItem();
            /**
             * The only group built next to its items: jbInit creates the Off, Phase and Surround
             * items, groups them and adds them to jMenuPhaseDisplay in one place.
             */
            private ButtonGroup phaseDispGroup = new ButtonGroup();
            private JMenu jMenuPhaseStyle = new JMenu();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhaseStyleLissajous = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhaseStyleX_Y = new JRadioButtonMenuItem();
            /**
             * Six pair choices. addPhasePairContent rewrites their labels and enabled state from
             * the resolved audio input type each time the audio settings refresh.
             */
            private JMenu jMenuPhasePair = new JMenu();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_1_2 = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_3_4 = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_5_6 = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_7_8 = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_Lt_Rt = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_Custom = new JRadioButtonMenuItem();
            /**
             * Rebuilt by addAudioInputsMenuItems. The audio layout adds it only when
             * WVRUtils.isDualInput reports false.
             */
            private JMenu jMenuAudioInputs = new JMenu();
            private JRadioButtonMenuItem jRadioButtonMenuItemAudioFollowsVideo = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemAesA = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemAesB = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemAnalogA = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemAnalogB = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemEmbedded = new JRadioButtonMenuItem();
            private JMenuItem jMenuItemErrorLogSettings = new JMenuItem();
            /**
             * Sends 1 or 0 on OID_logActive; setCurrentErrorLogSettings reads it back when the
             * error log layout is shown.
             */
            private JCheckBoxMenuItem jCheckBoxMenuItemLoggingActive = new JCheckBoxMenuItem();
            /**
             * Shared by most status layouts. queryForMuteAlarm resyncs it whenever a layout that
             * shows it is refreshed and whenever the observer sees OID_alarmMute change.
             */
            private JCheckBoxMenuItem jCheckBoxMenuItemAlarmMute = new JCheckBoxMenuItem();
            /**
             * Long and Short send 1 and 0 on OID_loudnessAvg, using a tile index one below the
             * current tile.
             */
            private JMenu jMenuLoudnessAvg = new JMenu();
            private JRadioButtonMenuItem jRadioButtonMenuItemLong = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemShort = new JRadioButtonMenuItem();
            /**
             * Clears the log for the channels in WVRUtils.getChannelTileMap (see resetLog).
             */
            private JMenuItem jMenuItemResetLog = new JMenuItem();
            private JMenuItem jMenuItemAlarmStatusSettings = new JMenuItem();
            private JMenuItem jMenuItemVideoSessionSettings = new JMenuItem();
            private JMenuItem jMenuItemAudioSessionSettings = new JMenuItem();
            /**
             * Shared by the video and audio session layouts. Reset, Start and Stop all target
             * OID_sdiEdhReset, with values 0, 2 and 1.
             */
            private JMenuItem jMenuItemSessionReset = new JMenuItem();
            private JMenuItem jMenuItemSessionStart = new JMenuItem();
            private JMenuItem jMenuItemSessionStop = new JMenuItem();
            /**
             * Paging items shared by the error log and alarm status layouts. Start, End, Next and
             * Previous send 0, 1, 2 and 3 on OID_statusPage for the current tile.
             */
            private JMenuItem jMenuItemPageStart = new JMenuItem();
            private JMenuItem jMenuItemPageEnd = new JMenuItem();
            private JMenuItem jMenuItemPageNext = new JMenuItem();
            private JMenuItem jMenuItemPagePrevious = new JMenuItem();
            private JMenuItem jMenuItemTimingSettings = new JMenuItem();
            private JMenuItem jMenuItemAESChanStatSettings = new JMenuItem();
            /**
             * Opens the controller's status dialog rather than sending a message;
             * jMenuItemAudioLoudness does the same.
             */
            private JMenuItem jMenuItemAESChanStat = new JMenuItem();
            private JMenuItem jMenuItemAudioLoudnessSettings = new JMenuItem();
            private JMenuItem jMenuItemAudioLoudness = new JMenuItem();
            private JMenuItem jMenuItemTiming = new JMenuItem();
	private JMenuItem jMenuItemLtcWfmSettings = new JMenuItem();

	/**
	 * Makes all display-mode items mutually exclusive. This includes the ARIB items, which sit
	 * inside jMenuAribStatus, and jRBMenuItemSdiStatus, which only updateSdiStatus places in
	 * jMenuMeasurement.
	 */
	private ButtonGroup buttonGroupMeasurement = new ButtonGroup();
	private ButtonGroup buttonGroupWfmMode = new ButtonGroup();
	/**
	 * A single group for the 75%/100% pair even though two layouts show it, since both read and
	 * write the same OID_vecTargets.
	 */
	private ButtonGroup buttonGroupBarTargets = new ButtonGroup();
	/**
	 * Also holds the four jRBMenuItemDolby items, so selecting one of them clears any analog, AES,
	 * embedded or follows-video choice.
	 */
	private ButtonGroup buttonGroupAudioInputs = new ButtonGroup();
            /**
             * Holds all five colour-space items, including whichever of SDI Composite or XYZ is
             * currently out of jMenuDsplayMode.
             */
            private ButtonGroup buttonGroupWfmColorSpace = new ButtonGroup();
            /**
             * One group per colour space, so each space keeps its own Flat/Low Pass selection
             * while its pair is out of jMenuFilter, and queryAndUpdateWfmFilters can set all four
             * at once.
             */
            private ButtonGroup buttonGroupYPBPRFilters = new ButtonGroup();
            private ButtonGroup buttonGroupYRGBFilters = new ButtonGroup();
            private ButtonGroup buttonGroupRGBFilters = new ButtonGroup();
            private ButtonGroup buttonGroupXYZFilters = new ButtonGroup();
            private ButtonGroup buttonGroupPhaseStyle = new ButtonGroup();
            private ButtonGroup buttonGroupPhasePair = new ButtonGroup();
            private ButtonGroup buttonGroupLoudnessAvg = new ButtonGroup();
            private ButtonGroup buttonGroupCenterOn = new ButtonGroup();
            private ButtonGroup buttonGroupVecMode = new ButtonGroup();
            private ButtonGroup buttonGroupDisplayOverlay = new ButtonGroup();
            private ButtonGroup buttonGroupBowTieMode = new ButtonGroup();
            private ButtonGroup buttonGroupDatalistMode = new ButtonGroup();
            private ButtonGroup buttonGroupDatalist_Readoutfrmt = new ButtonGroup();
            private ButtonGroup buttonGroupDatalist_LinkSelection = new ButtonGroup();
            /**
             * Five separators reused by every layout. A component can sit in only one place at a
             * time, so removeAllElements takes all five out before a layout adds the ones it
             * needs.
             */
            private JSeparator separator1 = new JSeparator();
            private JSeparator separator2 = new JSeparator();
            private JSeparator separator3 = new JSeparator();
            private JSeparator separator4 = new JSeparator();
            private JSeparator separator5 = new JSeparator();
	/**
	 * jbInit labels it "Display Closed Caption", and updateCCDispalyLabel replaces that text
	 * whenever the picture layout is built or the caption transport changes.
	 */
	private JCheckBoxMenuItem jCheckBoxMenuItemCC = new JCheckBoxMenuItem();
	/**
	 * CC channels 1–4 send 1–4 and text channels 1–4 send 5–8 on OID_ccService608Tile. One group
	 * spans all eight items, so only one of them can be selected.
	 */
	private JMenu jMenuEIA608CCService = new JMenu();

	private JRadioButtonMenuItem jRBMenuItemCCChannel1 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemCCChannel2 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemCCChannel3 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemCCChannel4 = new JRadioButtonMenuItem();

	private JRadioButtonMenuItem jRBMenuItemTextChannel1 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemTextChannel2 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemTextChannel3 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemTextChannel4 = new JRadioButtonMenuItem();

	private ButtonGroup buttonGroupEIA608Service = new ButtonGroup();

	/**
	 * Services 1–6 send 1–6 on OID_ccService708Tile directly from their listeners.
	 */
	private JMenu jMenuEIA708CCService = new JMenu();

	private JRadioButtonMenuItem jRBMenuItemService1 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemService2 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemService3 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemService4 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemService5 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemService6 = new JRadioButtonMenuItem();

	private ButtonGroup buttonGroupEIA708Service = new ButtonGroup();

	/**
	 * The safe area action and title submenus (1 and 2) each hold seven choices whose menu order
	 * gives the value sent: Off 0, Auto 1, 4X3 2, 14X9 3, 16X9 4, Custom_1 5, Custom_2 6.
	 */
	private JMenu jMenuSafeAreaAction1 = new JMenu();

	private JRadioButtonMenuItem jRBMenuItemSA1Off = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA1Auto = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA14x3 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA114x9 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA116x9 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA1Custom_1 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA1Custom_2 = new JRadioButtonMenuItem();

	private ButtonGroup buttonGroupSafeAreaAction1 = new ButtonGroup();

	private JMenu jMenuSafeAreaAction2 = new JMenu();

	private JRadioButtonMenuItem jRBMenuItemSA2Off = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA2Auto = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA24x3 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA214x9 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSA216x9 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSA2Custom_1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSA2Custom_2 = new JRadioButtonMenuItem();
  private ButtonGroup buttonGroupSafeAreaAction2 = new ButtonGroup();
  private JMenu jMenuSafeTitle2 = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemST2Off = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST2Auto = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST24x3 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST214x9 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST216x9 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST2Custom_1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST2Custom_2 = new JRadioButtonMenuItem();
  private ButtonGroup buttonGroupSafeTitle2 = new ButtonGroup();
  private JMenu jMenuSafeTitle1 = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemST1Off = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST1Auto = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST14x3 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST114x9 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST116x9 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST1Custom_1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST1Custom_2 = new JRadioButtonMenuItem();
  private ButtonGroup buttonGroupSafeTitle1 = new ButtonGroup();
  /**
   * Sends 1 or 0 on OID_pictureCenterGrat from its checked state.
   */
  private JCheckBoxMenuItem jCheckBoxMenuItemPictureGrat = new JCheckBoxMenuItem();
  /**
   * Disabled unless WVRUtils.isDualLink reports a dual-link input. Its Alpha item is additionally
   * disabled unless an alpha channel is present (picture branch of updateMeasurementMenuItems).
   */
  private JMenu jMenuPictLinkSelection = new JMenu();
  private JRadioButtonMenuItem jRadioButtonMenuItem_PictLinkA = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRadioButtonMenuItem_PictLinkB = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRadioButtonMenuItem_PictLinksCombined = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRadioButtonMenuItem_PictAlpha = new JRadioButtonMenuItem();
  private ButtonGroup buttonGroup_PictLinkSel = new ButtonGroup();
  /**
   * Program selector for the status layout, sending 1–8 on OID_dolbyStatusProgNum. It is separate
   * from jMenuAudDolbyEProgram, which sends OID_audDolbyEPgm for the audio layout.
   */
  private JMenu jMenuStatusDolbyEProgram = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm2 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm3 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm4 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm5 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm6 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm7 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm8 = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpStatusDolbyEPgm = new ButtonGroup();
  /**
   * Audio input choices sending 7–10 on OID_audInput; isDolby treats exactly those four values as
   * its input type.
   */
  private JRadioButtonMenuItem jRBMenuItemDolby1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemDolby2 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemDolby3 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemDolby4 = new JRadioButtonMenuItem();
  /**
   * Ten items sending 1–10 on OID_audCustomPhaseA. jbInit labels only items 9 and 10; items 1–8
   * get their text from addPhaseChannelContents.
   */
  private JMenu jMenuPhaseChnlA = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA2 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA3 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA4 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA5 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA6 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA7 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA8 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA9 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA10 = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpPhaseChnlA = new ButtonGroup();
  /**
   * Same ten-item layout as jMenuPhaseChnlA. addPhaseChannelContents indexes both menus with one
   * loop counter, so the two must keep the same item count.
   */
  private JMenu jMenuPhaseChnlB = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB2 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB3 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB4 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB5 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB6 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB7 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB8 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB9 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB10 = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpPhaseChnlB = new ButtonGroup();
  /**
   * Sends 1 when checked and 0 otherwise on OID_audDominanceSound; updateSndDomIndicator sets it
   * back.
   */
  private JCheckBoxMenuItem jCBMenuItemSrndDomInd = new JCheckBoxMenuItem();
  /**
   * Flat, A-Weighted and RLB-Weighted send 0, 1 and 2 on OID_audWeightingFilter.
   * updateAudPhaseDisplay enables the submenu only when the "FLEX" option is installed.
   */
  private JMenu jMenuSrndFilter = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemSrndFilterFlat = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSrndFilterA_Weigh = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSrndFilterRlb_Weigh = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpSrndFilter = new ButtonGroup();
  /**
   * Program selector for the audio layout, sending 1–8 on OID_audDolbyEPgm. Only the surround
   * display branch of updateAudPhaseDisplay enables it.
   */
  private JMenu jMenuAudDolbyEProgram = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm2 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm3 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm4 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm5 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm6 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm7 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm8 = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpAudDolbyEPgm = new ButtonGroup();
  /**
   * Not placed in jMenuMeasurement by jbInit; updateDisplayOptions adds it according to the "EYE",
   * "PHY" and "JIT" options.
   */
  private JRadioButtonMenuItem jRadioButtonMenuItemEye = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRadioButtonMenuItemJitter = new JRadioButtonMenuItem();
  /**
   * Shared by the eye and jitter layouts. Its title is rewritten to "Jitter 1" or "Jitter 2" from
   * the current tile each time one of those layouts is built.
   */
  private JMenu jMenuEyeHpFilter = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemEyeTiming = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEyeAlign = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEye10hz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEye100hz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEye1khz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEye10khz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEye100khz = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpEyeHpFilter = new ButtonGroup();
  /**
   * Shared by the eye and jitter layouts. Its listeners choose OID_eyeJitMeter or
   * OID_jitterJitMeter from the display mode at click time.
   */
  private JMenu jMenuEyeJitMeter = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemEyeMetOff = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEyeMetOnly = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEyeReadOnly = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEyeMetnRead = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpEyeJitMet = new ButtonGroup();
  /**
   * Sends OID_eyeCenter in eye mode or OID_jitCenter in jitter mode (see
   * centerEye_ActionPerformed).
   */
  private JMenuItem jMenuItemCenterEye = new JMenuItem();
  /**
   * Submenu of seven ARIB display-mode items. It is enabled only when OID_aribDisplay reads 1, and
   * also through the limited four-tile rules.
   */
  private JMenu jMenuAribStatus = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemAribSummary = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAribB39 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAribB37 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAribB35 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAribB23_1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAribB23_2 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAribB15 = new JRadioButtonMenuItem();
  private JMenuItem jMenuItemAribStatusSettings = new JMenuItem();
  /**
   * The ANC Data, Audio Control, Diag Monitor and SDI Status items each send a fixed display mode,
   * and each has a disabled label item used as the title of its layout.
   */
  private JRadioButtonMenuItem jRBMenuItemAncData = new JRadioButtonMenuItem();
  private JMenuItem jMenuItemAncDataLabel = new JMenuItem();
  private JMenuItem jMenuItemAncDataSettings = new JMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudioControl = new JRadioButtonMenuItem();
  private JMenuItem jMenuItemAudioCntrLabel = new JMenuItem();
  private JRadioButtonMenuItem jRBMenuItemDiagMonitor = new JRadioButtonMenuItem();
  private JMenuItem jMenuItemDiagMonitorLabel = new JMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatus = new JRadioButtonMenuItem();
  private JMenuItem jMenuItemSdiStatusLabel = new JMenuItem();
  /**
   * AV Delay mode item (display mode 36). The items below it enable the delay and clear or save
   * the offset for the channels in the channel tile map.
   */
  private JRadioButtonMenuItem jRadioButtonMenuItemAVDelay = new JRadioButtonMenuItem();
  private JMenuItem jMenuItemAVDelaySettings = new JMenuItem();
  private JCheckBoxMenuItem jCheckBoxMenuItemAVDelayEnable = new JCheckBoxMenuItem();
  private JMenuItem jCheckBoxMenuItemAVDelayClearOffset = new JMenuItem();
  private JMenuItem jCheckBoxMenuItemAVDelaySaveOffset = new JMenuItem();
  /**
   * Bit masks for the data list traces, ORed into OID_datalistTraces: Y 1, Cb 2, Cr 4, Alpha 8.
   * For example, Y and Cr checked give 1 | 4 = 5.
   */
  private int channel_Y = 1;
  private int channel_Cb = 2;
  private int channel_Cr = 4;
  private int channel_Alpha = 8;
/**
 * Flat, Luma and Chroma boxes replace the channel boxes in the waveform layout for inputs 3 and 4
 * and for the SDI Composite colour space.
 */
private JCheckBoxMenuItem jCheckBoxMenuItemFlat = new JCheckBoxMenuItem();
  private JCheckBoxMenuItem jCheckBoxMenuItemLuma = new JCheckBoxMenuItem();
  private JCheckBoxMenuItem jCheckBoxMenuItemChroma = new JCheckBoxMenuItem();
  /**
   * Bits of the OID_wfmFilterCpst mask. Flat and Chroma checked give 4 | 1 = 5, and
   * queryAndUpdateWfmFilters tests the same bits to restore the boxes.
   */
  private int comp_Flat = 4; // component to use for flat display
  private int comp_Luma = 2; // component to use for luminance display
  private int comp_Chroma = 1; // component to use for chroma display
  /**
   * Tied to jitter index 0, whatever the current tile; jMenuSdiStatJit2 is tied to index 1. This
   * differs from jMenuEyeHpFilter, whose index follows the tile.
   */
  private JMenu jMenuSdiStatJit1 = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit1Timing = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit1Align = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit110hz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit1100hz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit11khz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit110khz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit1100khz = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpSdiStatJit1 = new ButtonGroup();
  private JMenu jMenuSdiStatJit2 = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit2Timing = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit2Align = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit210hz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit2100hz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit21khz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit210khz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit2100khz = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpSdiStatJit2 = new ButtonGroup();
  /**
   * History Reset and All Session Reset sit in the loudness layout and send no-check resets with
   * value 0.
   */
  private JMenuItem jMenuItemHistoryReset = new JMenuItem();
  private JMenuItem jMenuItemAllSessionReset = new JMenuItem();
  /**
   * Ten scales whose menu order gives the OID_audLoudGraphScale value 0–9, always written and read
   * at index 0.
   */
  private JMenu jMenuLoudnessGraphScale = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_90Sec = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_180Sec = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_7p5Min = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_15Min = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_30Min = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_90Min = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_3Hr = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_7p5Hr = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_15Hr = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_30Hr = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpLoudnessGraphScale = new ButtonGroup();
  /**
   * Full 0-60, Vert 8-40 and Vert 12-36 send 0, 1 and 2 on OID_audLoudGraphGain at index 0.
   */
  private JMenu jMenuLoudnessGraphGain = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemGraphGain_0to60 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphGain_8to40 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphGain_12to36 = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpLoudnessGraphGain = new ButtonGroup();
  /**
   * Shown in the aux data status layout; sends a no-check OID_ancResetSession with value 0.
   */
  private JMenuItem jMenuItemAncDataReset = new JMenuItem();

  /**
   * Stores the App, builds every component through jbInit, then subscribes to the App database.
   */
  public JBHMeasureMenu(App app) {
    aApp = app;
    try {
      jbInit();
    }
    catch (Exception e) {
      // An exception from jbInit is only printed; construction continues with whatever was built,
      // and the menu still registers as an observer.
      e.printStackTrace();
    }
    // Registered after jbInit, so database notifications reach update only once the components
    // exist.
    aApp.getDatabase().addObserver(this);
  }

//Component initialization
private void jbInit() {
	// Sets every label, attaches every listener and builds all groups and submenus; it runs once
	// from the constructor. Listeners only send messages: none of them rebuilds the menu layout or
	// changes selection state.
	jMenuMeasurement.setText("Measurement");
	jRadioButtonMenuItemWfm.setText("Waveform");
	// The mode items only ask the instrument to change display mode; the layout for the new mode
	// is built by the matching public update*Settings method, not by this listener.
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
	// Parade sends 0 and Overlay sends 1 on OID_bowtieMode, the same values
	// queryAndUpdateBowTieMode maps back.
	jRadioButtonMenuItemBowTie_Parade.setText("Parade");
	jRadioButtonMenuItemBowTie_Parade.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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
	
	// Video sends 0 and Data sends 1 on OID_datalistMode. The data list layout differs between the
	// two, but it is rebuilt only when updateDatalistSettings runs, not here.
	jRadioButtonMenuItemDatalist_Video.setText("Video");
	jRadioButtonMenuItemDatalist_Video.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_datalistMode,0);
		}
	});
	jRadioButtonMenuItemDatalist_Data.setText("Data");
	jRadioButtonMenuItemDatalist_Data.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_datalistMode,1);
		}
	});
	// Link A, Link B and Dual Link send 0, 1 and 2, matching queryAndUpdateLinkSelection.
	jRadioButtonMenuItemDatalist_LinkA.setText("Link A");
	jRadioButtonMenuItemDatalist_LinkA.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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
	// Binary, Decimal and Hexadecimal send 0, 1 and 2 on OID_datalistFormat.
	jRadioButtonMenuItemDatalist_ReadoutfrmtBin.setText("Binary");
	jRadioButtonMenuItemDatalist_ReadoutfrmtBin.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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
	// Each trace box resends the whole mask built from all four boxes rather than one bit, so the
	// instrument always receives the complete trace state.
	jCheckBoxMenuItemDatalist_TracesY.setText("Trace Y");
	jCheckBoxMenuItemDatalist_TracesY.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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
	// Diamond and Split Diamond both send display mode 6 and differ only in the OID_dmdMode value
	// (0 or 1) sent after it.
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

	// AES Channel Status and Audio Loudness send their display modes (16 and 38) inline instead of
	// through named helper methods.
	jRadioButtonMenuItemAesStatChannel.setText("AES Channel Status");
	jRadioButtonMenuItemAesStatChannel.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode, 16);
		}
	});
	
	jRadioButtonMenuItemAudioLoudness.setText("Audio Loudness");
	jRadioButtonMenuItemAudioLoudness.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode, 38);
		}
	});
	
	// Long sends 1 and Short sends 0, addressed by getCurrTile()-1; on tile 3 that is index 2.
	// queryForLoudnessAvg reads back with the same index.
	jRadioButtonMenuItemLong.setText("Long");
	jRadioButtonMenuItemLong.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileSpecific(webUI_tags.OID_loudnessAvg, 1,aApp.getCurrTile()-1);
		}
	});
	jRadioButtonMenuItemShort.setText("Short");
	jRadioButtonMenuItemShort.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsgTileSpecific(webUI_tags.OID_loudnessAvg, 0,aApp.getCurrTile()-1);
		}
	});

	// Session and page items delegate to the private helpers further down, which pick the send
	// variant and value.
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
	// Each colour-space choice sends its value (Y Pb Pr 2, Y R G B 4, R G B 3, SDI Composite 1,
	// XYZ 5), then requests that space's channel-enable mask for the current tile so the check
	// boxes can be refreshed. SDI Composite has no such mask and sends no request.
	jRadioButtonMenuItemY_Pb_Pr.setText("Y Pb Pr");
	jRadioButtonMenuItemY_Pb_Pr.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_wfmColorSpace,2);
			aApp.sendGetMsg(webUI_tags.OID_wfmYCbCrChanEnable, aApp.getCurrTile());
		}
	});
	jRadioButtonMenuItemY_R_G_B.setText("Y R G B");
	jRadioButtonMenuItemY_R_G_B.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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
	
	// Title item only; disabled, with no listener.
	jMenuItemWFMSettings.setText("Waveform Settings");
	jMenuItemWFMSettings.setEnabled(false);

	jMenuDsplayMode.setText("Display Mode");
	jMenuFilter.setText("Filter");
	jMenuDisplayOverlay.setText("Display Overlay");
	// Parade sends 0 and Overlay sends 1 on OID_wfmMode. updateSweepSettings reads the same OID
	// and treats waveform with Parade (0) as the case that cannot show two-line or two-field
	// sweeps.
	jRadioButtonMenuItemParade.setText("Parade");
	jRadioButtonMenuItemParade.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_wfmMode,0);
		}
	});
	jRadioButtonMenuItemOverlay.setText("Overlay");
	jRadioButtonMenuItemOverlay.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_wfmMode,1);
		}
	});
	
	// Every waveform channel box calls the same sender, which rebuilds the mask for whichever
	// colour space is selected.
	jCheckBoxMenuItemY.setText("Y");
	jCheckBoxMenuItemY.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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

	// Flat, Luma and Chroma each resend the full composite filter mask from all three boxes.
	jCheckBoxMenuItemFlat.setText("Flat");
	jCheckBoxMenuItemFlat.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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
	// None sends 0 and WFM & VEC sends 1 on OID_displayOverlay through the tile-non-specific path.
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
	// Flat sends 0 and Low Pass sends 1, each on the filter OID of its own colour space.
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
	
	// Shared by the vector and lightning layouts; both write OID_vecTargets.
	jRadioButtonMenuItem75.setText("75% Bars");
	jRadioButtonMenuItem75.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_vecTargets,0);
		}
	});
	jRadioButtonMenuItem100.setText("100% Bars");
	jRadioButtonMenuItem100.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_vecTargets,1);
		}
	});
	// The generic centre item; the message it sends depends on the display mode when it is
	// clicked.
	jMenuItemCenterWfm.setText("Center Waveform");
	jMenuItemCenterWfm.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			centerWfm_ActionPerformed();
		}
	});
	jMenuItemBowtie_CenterWfm.setText("Center Waveform");
	jMenuItemBowtie_CenterWfm.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Uses the same value and extra argument (1, 1) as the lightning, LTC, eye and jitter
			// centre messages.
			aApp.sendSetMsg(webUI_tags.OID_bowtieCenter,1,1);
		}
	});
	// Eye and jitter share this item; the display mode at click time picks the OID.
	jMenuItemCenterEye.setText("Center Waveform");
	jMenuItemCenterEye.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			centerEye_ActionPerformed();
		}
	});
	
	jMenuVecDispMode.setText("Display Mode");
	jMenuCenterOn.setText("Center On");
	// Centre colours send 0 to 6 in menu order through the vectorCenter*_ActionPerformed helpers.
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
	
	// Normal, SDI->Composite and SCH Phase send 0, 1 and 2 on OID_vecMode. Only two of them are in
	// jMenuVecDispMode at a time.
	jRBMenuItemVecNormal.setText("Normal");
	jRBMenuItemVecNormal.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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
	
	// Settings titles for several layouts, all disabled so they cannot be clicked.
	jMenuItemLightningSettings.setText("Lightning Settings");
	jMenuItemLightningSettings.setEnabled(false);
	jMenuItemAuxStatusSettings.setText("Aux Data Status Settings");
	jMenuItemAuxStatusSettings.setEnabled(false);
	jMenuItemDolbyStatusSettings.setText("Dolby Status Settings");
	jMenuItemDolbyStatusSettings.setEnabled(false);

	jMenuItemPictureSettings.setText("Picture Settings");
	jMenuItemPictureSettings.setEnabled(false);
	// The picture check boxes send 1 or 0 from their checked state through named handlers.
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
	// The aux display choice: unlike most groups, its group and submenu are assembled right here.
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
	// These only send 0, 1 or 2. The enabled state of the phase and surround submenus is
	// recomputed by updateAudPhaseDisplay when the audio settings refresh.
	jRBMenuItemPhaseDisp_Off.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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
	
	// Lissajous sends 0 and X - Y sends 1 on OID_audPhaseStyle.
	jMenuPhaseStyle.setText("Phase Style");
	jRadioButtonMenuItemPhaseStyleLissajous.setText("Lissajous Snd Stage");
	jRadioButtonMenuItemPhaseStyleLissajous.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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
	// Pair choices go through helpers that send 0–4 or -1 for Custom on OID_audPhasePair,
	// addressed by the channel tile map.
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
	// Input choices send Follows Video 6, AES A 3, AES B 4, Analog A 1, Analog B 2 and Embedded 5
	// on OID_audInput. isAnalog, isDigital and isDolby classify these same values.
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
	// Logging Active, Reset Log and Mute Alarms belong to the status layouts and write
	// tile-non-specific or no-check messages.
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
	
	// Enable sends through the tile-specific path with the channel tile map; see
	// aVDelayEnable_actionPerformed.
	jCheckBoxMenuItemAVDelayEnable.setText("AV Delay Enable");
	jCheckBoxMenuItemAVDelayEnable.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aVDelayEnable_actionPerformed();
		}
	});
	// Clear Offset sends 0 and Save Offset sends 1 on OID_avDelayOffset, both no-check and both
	// addressed by the channel tile map computed at click time.
	jCheckBoxMenuItemAVDelayClearOffset.setText("Clear Offset");
	jCheckBoxMenuItemAVDelayClearOffset.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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
	
	// Opens the controller's timing dialog titled with the current tile, for example "Measure Menu
	// : Tile #2".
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
			// The title is built at click time, so it names the tile current then, for example
			// "Status Menu : Tile #3".
			aApp.getController().getStatusDispDialog().setTitle("Status Menu : Tile #"+aApp.getCurrTile());
			aApp.getController().getStatusDispDialog().setVisible(true);
		}
	});

	jMenuItemAudioLoudnessSettings.setText("Audio Loudness Session Settings");
	jMenuItemAudioLoudnessSettings.setEnabled(false);
	jMenuItemAudioLoudness.setText("Audio Loudness Session...");
	jMenuItemAudioLoudness.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Opens the same status dialog as the AES Channel Status item.
			aApp.getController().getStatusDispDialog().setTitle("Status Menu : Tile #"+aApp.getCurrTile());
			aApp.getController().getStatusDispDialog().setVisible(true);
		}
	});
	
	// Loudness history and session resets use the no-check path, so they are sent whatever the
	// stored value.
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
	
	// Settings title for the LTC layout; disabled.
	jMenuItemLtcWfmSettings.setText("LTC Wfm Settings");
	jMenuItemLtcWfmSettings.setEnabled(false);
	
	// The safe area and safe title items delegate to named handlers near the end of the class,
	// each sending one fixed value 0–6.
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
	
	// CC and text channel items delegate to handlers that send 1–8 on OID_ccService608Tile.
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
	
	// The 708 service number itself is the value sent.
	jRBMenuItemService1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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
	
	// Link A sends 1, Link B 2, Links Combined 0 and Alpha 3 on OID_pictDLLinkSelect; the submenu
	// lists Combined first.
	jRadioButtonMenuItem_PictLinkA.setText("Link A");
	jRadioButtonMenuItem_PictLinkA.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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
	
	// The four jRBMenuItemDolby inputs delegate to handlers sending 7–10 on OID_audInput.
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
	
	// Custom phase channel A items send their own number, 1–10, on OID_audCustomPhaseA through the
	// tile-non-specific path.
	jRBMenuItemPhaseChnlA1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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

	// Channel B mirrors channel A on OID_audCustomPhaseB.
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
			// The check box state becomes 1 or 0 before being sent.
			int value=0;
			if(jCBMenuItemSrndDomInd.isSelected()){
				value=1;
			}else{
				value=0;
			}
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audDominanceSound, value);
		}
	});
	
	// Loudness filter choices send 0, 1 and 2 tile-non-specifically, matching updateSrndFilter.
	jRBMenuItemSrndFilterFlat.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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
	
	// Audio-layout program numbers 1–8 on OID_audDolbyEPgm.
	jRBMenuItemAudDolbyEPgm1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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
	
	// Status-layout program numbers 1–8 on OID_dolbyStatusProgNum.
	jRBMenuItemStatusDolbyEPgm1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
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
	
	// The only items added directly to this menu in jbInit. separator1 is taken out by the first
	// removeAllElements and later reused only by the picture layout.
	add(jMenuMeasurement);
	add(separator1);
	
	// Audio Loudness is only offered when the LOUD option is installed
	String optionsInstalled=aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
	boolean isLoud=WVRUtils.isOptionsAvailable(optionsInstalled, "LOUD");
	
	
	// Initial order of the mode items. addAudioInputsMenuItems later inserts at indexes 7, 12, 14
	// and 15, and updateDisplayOptions at 9 and 10. Data List, BowTie and SDI Status are not added
	// here; only updateDisplayOptions and updateSdiStatus place them.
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
	
	
	// AES Channel Status comes after the ARIB submenu, followed by Audio Loudness when the "LOUD"
	// option is present.
	jMenuMeasurement.add(jRadioButtonMenuItemAesStatChannel);
	if(isLoud){
		jMenuMeasurement.add(jRadioButtonMenuItemAudioLoudness);
	}
	
	// Menu order differs from value order (Hexadecimal is 2 but listed first).
	jMenuDatalist_Readoutfrmt.add(jRadioButtonMenuItemDatalist_ReadoutfrmtHex);
	jMenuDatalist_Readoutfrmt.add(jRadioButtonMenuItemDatalist_ReadoutfrmtDec);
	jMenuDatalist_Readoutfrmt.add(jRadioButtonMenuItemDatalist_ReadoutfrmtBin);
	
	jMenuDatalist_LinkSelection.add(jRadioButtonMenuItemDatalist_LinkA);
	jMenuDatalist_LinkSelection.add(jRadioButtonMenuItemDatalist_LinkB);
	jMenuDatalist_LinkSelection.add(jRadioButtonMenuItemDatalist_Combined);

	// Only three spaces here; the fourth entry, SDI Composite or XYZ, is added by
	// updateXYZSelectionUI.
	jMenuDsplayMode.add(jRadioButtonMenuItemY_Pb_Pr);
	jMenuDsplayMode.add(jRadioButtonMenuItemY_R_G_B);
	jMenuDsplayMode.add(jRadioButtonMenuItemR_G_B);
	
	// EIA-608 and EIA-708 service submenus: items are labelled, grouped, then added, each group
	// keeping one service selected.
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
	
	// The safe area and title submenus each get the same seven labels; the value a choice sends
	// equals its position, 0–6.
	jMenuSafeAreaAction1.setText("Safe Area Action 1");
	
	jRBMenuItemSA1Off.setText("Off");
	jRBMenuItemSA1Auto.setText("Auto");
	jRBMenuItemSA14x3.setText("4X3");
	jRBMenuItemSA114x9.setText("14X9");
	jRBMenuItemSA116x9.setText("16X9");
	jRBMenuItemSA1Custom_1.setText("Custom_1");
	jRBMenuItemSA1Custom_2.setText("Custom_2");
	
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
	
	// Only the title is set here; the status program items get their "1"–"8" labels further down.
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
	
	// One group for the four picture link choices, so only one link mode shows as selected.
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
	
	// Combined is listed first although it sends 0 and Link A sends 1.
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
	
	// Six pairs; Lt & Rt and Custom are only enabled later by addPhasePairContent, under isDolby
	// or under "FLEX" with phase display active.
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
	
	// Only items 9 and 10 get labels here; addPhaseChannelContents labels items 1–8 and relabels 9
	// and 10 on isDolby inputs.
	jRBMenuItemPhaseChnlA9.setText("9 (Lt)");
	jRBMenuItemPhaseChnlA10.setText("10 (Rt)");
	jRBMenuItemPhaseChnlB9.setText("9 (Lt)");
	jRBMenuItemPhaseChnlB10.setText("10 (Rt)");
	
	jRBMenuItemSrndFilterFlat.setText("Flat");
	jRBMenuItemSrndFilterA_Weigh.setText("A-Weighted");
	jRBMenuItemSrndFilterRlb_Weigh.setText("RLB-Weighted");
	
	// Long is listed before Short although Long sends 1.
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
	
	// Initial title only; the eye and jitter layouts rewrite it to "Jitter 1 HP Filter" or "Jitter
	// 2 HP Filter" from the current tile.
	jMenuEyeHpFilter.setText("Jitter1 HP Filter");	
	
	jRBMenuItemEyeTiming.setText("Timing");
	jRBMenuItemEyeAlign.setText("Align");
	jRBMenuItemEye10hz.setText("10 Hz");
	jRBMenuItemEye100hz.setText("100 Hz");
	jRBMenuItemEye1khz.setText("1 KHz");
	jRBMenuItemEye10khz.setText("10 KHz");
	jRBMenuItemEye100khz.setText("100 KHz");
	
	// The two SDI status HP filter submenus share the eye filter's seven labels and value scale,
	// but each is tied to one jitter index.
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
	
	// Off, Meter Only, Readout Only and Meter & Readout send 0–3.
	jMenuEyeJitMeter.setText("Jitter Meter");
	jRBMenuItemEyeMetOff.setText("Off");
	jRBMenuItemEyeMetOnly.setText("Meter Only");
	jRBMenuItemEyeReadOnly.setText("Readout Only");
	jRBMenuItemEyeMetnRead.setText("Meter & Readout");
	
	// Graph scale labels run from short trends to long bars; the position 0–9 is the value sent.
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
	
	// Items are added to menus here and grouped in the blocks below; a group is needed so only one
	// filter shows as selected per submenu.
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
			// isEyeDispMode reads the display mode when the item is clicked. In display mode 19
			// the value goes to OID_eyeJitMeter; in any other mode it goes to OID_jitterJitMeter.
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
			// getLastBitValue picks jitter index 0 for tiles 1 and 2 and 1 otherwise, the same
			// index setCurrentEyeStatus and setCurrentJitterStatus read back.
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
			// Same value scale as the eye filter, but always on jitter index 0 here and index 1
			// for the Jit2 items, whatever the current tile.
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
	
	// SDI Status title item and mode item; the mode item sends display mode 23.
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
			// Graph scale and gain are written tile-non-specifically at index 0, the index
			// updateAudioLoudnessMenuItems reads from.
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
	
	// AV Delay title item, disabled like the other layout titles.
	jMenuItemAVDelaySettings.setEnabled(false);
	jMenuItemAVDelaySettings.setText("AV Delay Settings");
	
	jRadioButtonMenuItemAVDelay.setText("AV Delay");
	jRadioButtonMenuItemAVDelay.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode, 36);
		}
	});
	
	// Audio Control sends display mode 35 and Diag Monitor sends 41; each has a disabled title for
	// its layout.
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
	// ANC Data Status sends display mode 24. Its "ANC Data" settings item opens the controller's
	// timing dialog rather than a status dialog.
	jRBMenuItemAncData.setText("ANC Data Status");
	jMenuItemAncDataSettings.setText("ANC Data");
	jRBMenuItemAncData.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode,24);
		}
	});
	jMenuItemAncDataSettings.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aApp.getController().getTimingDispDialog().setTitle("Measure Menu : Tile #"+aApp.getCurrTile());
			aApp.getController().getTimingDispDialog().setVisible(true);
		}
	});

	jMenuItemAribStatusSettings.setText("ARIB Status Settings");
	// The only settings title left enabled.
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
			// ARIB modes: Summary 34, B.39 28, B.37 29, B.35 30, B.23-1 32, B.23-2 31, B.15 33;
			// updateMeasurementMenuItems gives all seven the same layout.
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
	
	// Loudness filter, custom phase and centre-on submenus are filled and grouped here.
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
	
	// SCH Phase is in buttonGroupVecMode from the start but is only placed in this submenu by
	// handleInputDependencies for inputs 3 and 4.
	jMenuVecDispMode.add(jRBMenuItemVecNormal);
	jMenuVecDispMode.add(jRBMenuItemVecSdiCmpst);
	
	// One group across all display modes, including items that may never be placed in
	// jMenuMeasurement, so selecting any mode clears the others.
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
	// The jRBMenuItemDolby inputs share the audio input group, so one choice covers all input
	// kinds.
	buttonGroupAudioInputs.add(jRBMenuItemDolby1);
	buttonGroupAudioInputs.add(jRBMenuItemDolby2);
	buttonGroupAudioInputs.add(jRBMenuItemDolby3);
	buttonGroupAudioInputs.add(jRBMenuItemDolby4);
	
	buttonGroupLoudnessAvg.add(jRadioButtonMenuItemLong);
	buttonGroupLoudnessAvg.add(jRadioButtonMenuItemShort);
	
	// SDI Composite and XYZ both join the colour-space group although only one of them is in
	// jMenuDsplayMode at a time.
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
	
	// Top-level label with mnemonic M.
	this.setText("Measure");
	this.setMnemonic('M');
}

    /**
     * Only sends the mode change; the waveform layout is built when updateWFMSettings runs.
     */
    private void wfmActionPerformed() {
        // set wfm mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 1);
    }

    public void updateWFMSettings() {
        // setSelected changes the radio state without firing ActionEvents, so selecting the item
        // here sends nothing back to the instrument.
        jRadioButtonMenuItemWfm.setSelected(true);

        // The rebuild is queued on the Swing event thread. If this method runs on that thread, the
        // rebuild happens only after this method returns, so the sub-settings resynced below are
        // applied to components before they are placed.
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(1);  // WfmMeasure.
                // Repaint after the rebuild, since the item list changed while the menu may be
                // visible.
                JBHMeasureMenu.this.repaint();
            }
        });

        // Waveform scaling and gain, sweep, line select and cursor availability are reconfigured
        // for mode 1 in the scaling and options menus.
        aApp.getController().getJBHScalingMenu().updateScalingVectorWfm(1);
        update_GainSweepLinselectCursor(1);
        // update the WFM mode
        queryAndUpdateWaveformMode(aApp.queryDb(webUI_tags.OID_wfmMode));
        // update the Color Space
        setCurrentColorSpace(aApp.queryDb(webUI_tags.OID_wfmColorSpace));
        // query all the channels and ensure that the current selected channel is what is seen on the condensed menu
        queryAndUpdateCurrentChannels();
        // Restores all four Flat/Low Pass selections and the composite filter boxes, whichever
        // colour space is shown.
        queryAndUpdateWfmFilters();
    }

    /**
     * Only sends display mode 2; updateVectorSettings builds the layout.
     */
    private void vectorActionPerformed() {
        // set vector mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 2);
    }

    public void updateVectorSettings() {
        // Same sequence as the waveform update: select, queue the mode-2 rebuild, then resync bar
        // targets and vector display mode before reconfiguring the scaling menu.
        jRadioButtonMenuItemVector.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(2); // Vector Measure.
            }
        });
        queryAndUpdateCurrentVectorSettings();
        aApp.getController().getJBHScalingMenu().updateScalingVectorWfm(2);
        update_GainSweepLinselectCursor(2);
    }

    /**
     * Only sends display mode 3.
     */
    private void lightningActionPerformed() {
        // set lightning mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 3);
    }

    public void updateLightningSettings() {
        // The lightning layout reuses the vector bar-target items, so only OID_vecTargets needs
        // resyncing here.
        jRadioButtonMenuItemLightning.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(3);  // Lightning measure
            }
        });
        // get the targets table
        queryAndUpdateCurrentTargets();
        aApp.getController().getJBHScalingMenu().updateScalingVectorWfm(3);
        update_GainSweepLinselectCursor(3);
    }

    /**
     * Only sends display mode 4.
     */
    private void pictureActionPerformed() {
        // set picture mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 4);
    }

    public void updatePictureSettings() {
        // The picture layout has no scaling-menu update; it resyncs frame, graticule, captions,
        // safe areas and link selection instead.
        jRadioButtonMenuItemPicture.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(4);  // Picture measure
            }
        });
        // query the picture objects and update them appropriately
        queryAndUpdatePictureSettings();

        update_GainSweepLinselectCursor(4);
    }

    /**
     * Only sends display mode 22.
     */
    private void bowtieActionPerformed() {
        // set bowtie mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 22);
    }

    public void updateBowTieSettings() {
        // Bowtie mode is resynced last; queryAndUpdateBowTieMode also re-evaluates the
        // two-line/two-field sweep restriction, which treats mode 22 as restricted.
        jRadioButtonMenuItemBowTie.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(22);  // Bowtie measure
            }
        });
        aApp.getController().getJBHScalingMenu().updateScalingVectorWfm(22);
        update_GainSweepLinselectCursor(22);
        // query the bowtie mode
        queryAndUpdateBowTieMode(aApp.queryDb(webUI_tags.OID_bowtieMode));
    }

    /**
     * Only sends display mode 21.
     */
    private void datalistActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 21);
    }

    public void updateDatalistSettings() {
        // queryAndUpdateDatalistMode already builds the video or data layout through
        // updateVideoDataSettings; the queued updateMeasurementMenuItems(21) builds it again later
        // from the same OID_datalistMode value.
        jRadioButtonMenuItemDatalist.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(21);  // Datalist
            }
        });
        queryAndUpdateDatalistMode(aApp.queryDb(webUI_tags.OID_datalistMode));
        queryAndUpdateReadingFormat(aApp.queryDb(webUI_tags.OID_datalistFormat));
        queryAndUpdateLinkSelection(aApp.queryDb(webUI_tags.OID_datalistLink));
        // Restores the four trace boxes from the OID_datalistTraces mask.
        queryAndUpdateCurrentChannels_Datalist();  // trigger the update of the current channels
        update_GainSweepLinselectCursor(21);
    }

    /**
     * The display mode must go out before OID_dmdMode, since updateMeasurementMenuItems(6) picks
     * the diamond or split diamond title from OID_dmdMode.
     */
    private void diamondActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 6);
        aApp.sendSetMsg(webUI_tags.OID_dmdMode, 0);
    }

    public void updateDiamondSettings() {
        // No sub-settings to resync; only the title and the scaling and options availability
        // change.
        jRadioButtonMenuItemDiamond.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(6);  // diamond
            }
        });
        update_GainSweepLinselectCursor(6);
    }

    /**
     * Same display mode as Diamond, with OID_dmdMode 1 selecting the split layout.
     */
    private void splitDiamondActionPerformed() {
        // set split diamond mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 6);
        aApp.sendSetMsg(webUI_tags.OID_dmdMode, 1);
    }

    public void updateSplitDiamondSettings() {
        // Rebuilds with mode 6, and the layout shows the split title because OID_dmdMode reads 1.
        jRadioButtonMenuItemSplitDiamond.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(6);  // Split Diamond
            }
        });
        update_GainSweepLinselectCursor(6);
    }

    /**
     * Only sends display mode 5.
     */
    private void arrowheadActionPerformed() {
        // set arrowhead mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 5);
    }

    public void updateArrowheadSettings() {
        // The arrowhead layout is just its disabled title.
        jRadioButtonMenuItemArrowhead.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(5);  // Arrowhead
            }
        });
        update_GainSweepLinselectCursor(5);
    }

    /**
     * Only sends display mode 37.
     */
    private void spearheadActionPerformed() {
        // set spearhead mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 37);
    }

    public void updateSpearheadSettings() {
        // The spearhead layout is just its disabled title.
        jRadioButtonMenuItemSpearhead.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateMeasurementMenuItems(37);  // Spearhead
            }
        });
        update_GainSweepLinselectCursor(37);
    }

    /**
     * Only sends display mode 8.
     */
    private void audioActionPerformed() {
        // set audio mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 8);
    }

    public void updateAudioSettings() {
        // After the queued rebuild, setCurrentAudioSettings resyncs the input, aux display, phase,
        // surround and program choices.
        jRadioButtonMenuItemAudio.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(8);  // Audio
            }
        });
        setCurrentAudioSettings();
        update_GainSweepLinselectCursor(8);
    }

    /**
     * Only sends display mode 7.
     */
    private void errorLogActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 7);
    }

    public void updateErrorLogSettings() {
        // setCurrentErrorLogSettings resyncs both the mute and logging-active boxes.
        jRadioButtonMenuItemErrorLog.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(7);  // Error Log
            }
        });
        setCurrentErrorLogSettings();
        update_GainSweepLinselectCursor(7);
    }

    /**
     * Only sends display mode 11.
     */
    private void alarmStatusActionPerformed() {
        // set ALARM Status mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 11);
    }

    public void updateAlarmStatusSettings() {
        // The alarm status layout holds the mute box and paging items, so only the mute state
        // needs resyncing.
        jRadioButtonMenuItemAlarmStatus.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(11);  // ALARM STATUS
            }
        });
        queryForMuteAlarm();
        update_GainSweepLinselectCursor(11);
    }

    /**
     * Mode 25 layout holds the mute box and ANC reset; this method has no matching action method
     * of the same style other than auxDataStatusActionPerformed.
     */
    public void updateAuxDataStatusSettings() {
        jRadioButtonMenuItemAuxDataStatus.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(25);  // AUX Data Status
            }
        });
        update_GainSweepLinselectCursor(25);
        queryForMuteAlarm();
    }

    /**
     * The ARIB update methods differ only in which item they select and which mode they rebuild
     * with; all seven share one layout.
     */
    public void updateAribSummarySettings() {
        jRBMenuItemAribSummary.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(34);  // ARIB Summary
            }
        });
        update_GainSweepLinselectCursor(34);
        queryForMuteAlarm();
    }

    public void updateArib39Settings() {
        jRBMenuItemAribB39.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(28);  // ARIB B-39
            }
        });
        update_GainSweepLinselectCursor(28);
        queryForMuteAlarm();
    }

    public void updateArib37Settings() {
        jRBMenuItemAribB37.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(29);  // ARIB B-37
            }
        });
        update_GainSweepLinselectCursor(29);
        queryForMuteAlarm();
    }

    public void updateArib35Settings() {
        jRBMenuItemAribB35.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(30);  // ARIB B-35
            }
        });
        update_GainSweepLinselectCursor(30);
        queryForMuteAlarm();
    }

    public void updateArib23_1Settings() {
        jRBMenuItemAribB23_1.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(32);  // ARIB B-23.1
            }
        });
        update_GainSweepLinselectCursor(32);
        queryForMuteAlarm();
    }

    public void updateArib23_2Settings() {
        jRBMenuItemAribB23_2.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(31);  // ARIB B-23.2
            }
        });
        update_GainSweepLinselectCursor(31);
        queryForMuteAlarm();
    }

    public void updateArib15_2Settings() {
        jRBMenuItemAribB15.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(33);  // ARIB B-15.2
            }
        });
        update_GainSweepLinselectCursor(33);
        queryForMuteAlarm();
    }

    /**
     * Mode 24 layout shows the ANC label and the settings item that opens the timing dialog. The
     * mute resync runs even though that layout has no mute box.
     */
    public void updateAncDataSettings() {
        jRBMenuItemAncData.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(24);  // ANC Data
            }
        });
        update_GainSweepLinselectCursor(24);
        queryForMuteAlarm();
    }

    /**
     * Mode 35 layout shows the audio control title and the mute box.
     */
    public void updateAudioControlSettings() {
        jRBMenuItemAudioControl.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(35);  // Audio Control and AGC
            }
        });
        update_GainSweepLinselectCursor(35);
        queryForMuteAlarm();
    }

    /**
     * Mode 41 layout shows the diag title and the mute box.
     */
    public void updateDiagMonitorSettings() {
        jRBMenuItemDiagMonitor.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(41);  // Diag Menu
            }
        });
        update_GainSweepLinselectCursor(41);
        queryForMuteAlarm();
    }

    public void updateSdiStatusSettings() {
        // Besides the mute box, restores both SDI jitter HP filter submenus from jitter indexes 0
        // and 1.
        jRBMenuItemSdiStatus.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(23);  // SDI Status
            }
        });
        update_GainSweepLinselectCursor(23);
        queryForMuteAlarm();
        setCurrentSdiStatJitterSettings();
    }

    public void updateAVDelaySettings() {
        // Mode 36 layout; setCurrentAVDelaySettings resyncs mute and the enable box for the
        // channel tile map.
        jRadioButtonMenuItemAVDelay.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(36);  // AV delay
            }
        });
        update_GainSweepLinselectCursor(36);
        // ask for the AV delay settings
        setCurrentAVDelaySettings();
    }

    public void updateDolbyStatusSettings() {
        // Resyncs mute and the status program number, the two controls of the mode 27 layout.
        jRadioButtonMenuItemDolbyStatus.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(27);  // Dolby Status
            }
        });
        update_GainSweepLinselectCursor(27);
        queryForMuteAlarm();
        // update the EPGM values
        setCurrentStatusDolbyEpgm();
    }

    /**
     * Public, unlike most mode actions; sends display mode 25.
     */
    public void auxDataStatusActionPerformed() {
        // set AUX Data Status mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 25);
    }

    /**
     * Public; sends display mode 27.
     */
    public void dolbyStatusActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 27);
    }

    /**
     * Only sends display mode 12.
     */
    private void videoSessionActionPerformed() {
        // set VIDEO SESSION mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 12);
    }

    public void updateVideoSessionSettings() {
        // The video session layout's only stored control is the mute box.
        jRadioButtonMenuItemVideoSession.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(12);  // Video Session
            }
        });
        setCurrentVideoSessionSettings();
        update_GainSweepLinselectCursor(12);
    }

    /**
     * Only sends display mode 13.
     */
    private void audioSessionActionPerformed() {
        // set AUDIO SESSION mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 13);
    }

    public void updateAudioSessionSettings() {
        // Resyncs the loudness average choice and the mute box.
        jRadioButtonMenuItemAudioSession.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(13);  // Audio Session
            }
        });
        setCurrentAudioSessionSettings();
        update_GainSweepLinselectCursor(13);
    }

    public void updateAESChannelStatusSettings() {
        // The AES channel status layout has no stored controls to resync.
        jRadioButtonMenuItemAesStatChannel.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(16);  // AES Channel Status
            }
        });
        update_GainSweepLinselectCursor(16);
    }

    public void updateAudioLoudnessSettings() {
        // Resyncs graph scale and gain from index 0.
        jRadioButtonMenuItemAudioLoudness.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(38);  // Audio Loudness
            }
        });

        updateAudioLoudnessMenuItems();
        update_GainSweepLinselectCursor(38);
    }

    private void sessionResetActionPerformed() {
        sessionReset();
    }

    /**
     * Public reset used by the session items; the no-check send writes 0 whatever the stored
     * value.
     */
    public void sessionReset()
    {
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_sdiEdhReset, 0, 0);
    }

    private void sessionStartActionPerformed() {
        // Start sends 2 and Stop sends 1 on the same OID, through the tile-non-specific path.
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiEdhReset, 2);
    }

    private void sessionStopActionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiEdhReset, 1);
    }

    private void pageStartActionPerformed() {
        // Paging messages use the no-check path with the current tile, so the same command can be
        // sent repeatedly.
        aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_statusPage, 0, aApp.getCurrTile());
    }

    private void pageEndActionPerformed() {
        aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_statusPage, 1, aApp.getCurrTile());
    }

    private void pageNextActionPerformed() {
        aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_statusPage, 2, aApp.getCurrTile());
    }

    private void pagePreviousActionPerformed() {
        aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_statusPage, 3, aApp.getCurrTile());
    }

    /**
     * Only sends display mode 10.
     */
    private void timingActionPerformed() {
        // set TIMING mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 10);
    }

    /**
     * Eye sends display mode 19 and jitter sends 20; isEyeDispMode and centerEye_ActionPerformed
     * rely on these values.
     */
    private void eyeActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 19);
    }

    private void jitterActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 20);
    }

    public void updateTimingSettings() {
        // Unlike most update methods, the timing, eye, jitter and LTC variants rebuild
        // synchronously instead of through invokeLater.
        jRadioButtonMenuItemTiming.setSelected(true);
        // update the measure menu items
        updateMeasurementMenuItems(10);
        update_GainSweepLinselectCursor(10);
    }

	
    
    /**
	 * This update the jbhmenu selection for eye and calls to update the menu
	 * list items.  
	 */
	public void updateEyeSettings()
	{
		jRadioButtonMenuItemEye.setSelected(true);
			
		updateMeasurementMenuItems(19);
		setCurrentEyeStatus();
		// Re-evaluates the two-line/two-field restriction because the display mode has just
		// changed.
		updateSweepSettings();
		update_GainSweepLinselectCursor(19);
		aApp.getController().getJBHScalingMenu().updateScalingVectorWfm(19);		
	}
	
	
	/**
	 * This update the jbhmenu selection for jitter and calls to update the menu
	 * list items.  
	 */
	public void updateJitterSettings()
	{
		jRadioButtonMenuItemJitter.setSelected(true);
		
		updateMeasurementMenuItems(20);
		// Uses the jitter meter OID; the HP filter part is identical to the eye version.
		setCurrentJitterStatus();
				
		updateSweepSettings();
		update_GainSweepLinselectCursor(20);
		aApp.getController().getJBHScalingMenu().updateScalingVectorWfm(20);
	}
	
	/**
	 * Disables the two line / two field sweeps for display modes that cannot show them,
	 * falling back to one line / one field when one of them was selected.
	 */
	private void updateSweepSettings()
	{
		int measure = aApp.queryDb(webUI_tags.OID_displayMode);
		int displayStyle = aApp.queryDb(webUI_tags.OID_wfmMode);
		
		// Mode 22 is what bowtieActionPerformed sends, and mode 1 with OID_wfmMode 0 is waveform
		// in Parade. Example: waveform in Overlay (wfmMode 1) falls to the else branch and
		// re-enables both items. Only the selection moves to one line or one field; nothing is
		// sent, since setSelected fires no ActionEvent.
		if( measure == 22 || (measure == 1 && displayStyle == 0))
		{
			aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemTwoLine.setEnabled(false);
			aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemTwoField.setEnabled(false);
			if(aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemTwoLine.isSelected())
				aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemOneLine.setSelected(true);
			if(aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemTwoField.isSelected())
				aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemOneField.setSelected(true);
		}
		else
		{
			aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemTwoLine.setEnabled(true);
			aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemTwoField.setEnabled(true);
		}
	}	
	
	/**
	 * Sets the current eye status.
	 */
	private void setCurrentEyeStatus()
	{
	    int hpfVal, meterVal;
	    int tile = aApp.getCurrTile();
	    int tIndex = 1;
	    // Tiles 1 and 2 read jitter index 0 and all other tiles index 1; tile 3 reads index 1, for
	    // example.
	    if ((tile == 1) || (tile == 2)) {
	        tIndex = 0;
	    }
	    
		hpfVal = aApp.queryDb(webUI_tags.OID_jitHpf, tIndex);
		
		// Values 1–5 and -1/-2 follow the listener scale. Any other value leaves the previous
		// selection unchanged.
		if( hpfVal == 1 )
			jRBMenuItemEye10hz.setSelected(true);
		else if( hpfVal == 2 )
			jRBMenuItemEye100hz.setSelected(true);
		else if( hpfVal == 3 )
			jRBMenuItemEye1khz.setSelected(true);
		else if( hpfVal == 4 )
			jRBMenuItemEye10khz.setSelected(true);
		else if( hpfVal == 5 )
			jRBMenuItemEye100khz.setSelected(true);
		else if( hpfVal == -1 )
			jRBMenuItemEyeTiming.setSelected(true);
		else if( hpfVal == -2 )
			jRBMenuItemEyeAlign.setSelected(true);	
				
		// Meter values 0–3 match the listener order Off, Meter Only, Readout Only, Meter &
		// Readout.
		meterVal = aApp.queryDb(webUI_tags_Special.OID_eyeJitMeter);
		
		if( meterVal == 0 )
			jRBMenuItemEyeMetOff.setSelected(true);
		else if( meterVal == 1 )
			jRBMenuItemEyeMetOnly.setSelected(true);
		else if( meterVal == 2 )
			jRBMenuItemEyeReadOnly.setSelected(true);
		else if( meterVal == 3 )
			jRBMenuItemEyeMetnRead.setSelected(true);
	}
	
	/**
	 * Sets the current jitter status.
	 */
	private void setCurrentJitterStatus()
	{
	    int hpfVal, meterVal;
	    int tile = aApp.getCurrTile();
	    // The same tile-to-index rule as setCurrentEyeStatus, and the same items are set, since
	    // eye and jitter share the submenus.
	    int tIndex = 1;
	    if ((tile == 1) || (tile == 2)) {
	        tIndex = 0;
	    }
	    
		hpfVal = aApp.queryDb(webUI_tags.OID_jitHpf, tIndex);
		
		if( hpfVal == 1 )
			jRBMenuItemEye10hz.setSelected(true);
		else if( hpfVal == 2 )
			jRBMenuItemEye100hz.setSelected(true);
		else if( hpfVal == 3 )
			jRBMenuItemEye1khz.setSelected(true);
		else if( hpfVal == 4 )
			jRBMenuItemEye10khz.setSelected(true);
		else if( hpfVal == 5 )
			jRBMenuItemEye100khz.setSelected(true);
		else if( hpfVal == -1 )
			jRBMenuItemEyeTiming.setSelected(true);
		else if( hpfVal == -2 )
			jRBMenuItemEyeAlign.setSelected(true);	
				
		meterVal = aApp.queryDb(webUI_tags_Special.OID_jitterJitMeter);
		if( meterVal == 0 )
			jRBMenuItemEyeMetOff.setSelected(true);
		else if( meterVal == 1 )
			jRBMenuItemEyeMetOnly.setSelected(true);
		else if( meterVal == 2 )
			jRBMenuItemEyeReadOnly.setSelected(true);
		else if( meterVal == 3 )
			jRBMenuItemEyeMetnRead.setSelected(true);
	}
	
	
	
	/**
	 * Sets the current settings for sdi jitter of both channels.
	 */
	private void setCurrentSdiStatJitterSettings()
	{
		int hpfChan1,hpfChan2;
		
		// Index 0 and index 1 are read for the two fixed submenus, whatever the current tile.
		hpfChan1 = aApp.queryDb(webUI_tags.OID_jitHpf,0);
		
		if( hpfChan1 == 1 )
			jRBMenuItemSdiStatJit110hz.setSelected(true);
		else if( hpfChan1 == 2 )
			jRBMenuItemSdiStatJit1100hz.setSelected(true);
		else if( hpfChan1 == 3 )
			jRBMenuItemSdiStatJit11khz.setSelected(true);
		else if( hpfChan1 == 4 )
			jRBMenuItemSdiStatJit110khz.setSelected(true);
		else if( hpfChan1 == 5 )
			jRBMenuItemSdiStatJit1100khz.setSelected(true);
		else if( hpfChan1 == -1 )
			jRBMenuItemSdiStatJit1Timing.setSelected(true);
		else if( hpfChan1 == -2 )
			jRBMenuItemSdiStatJit1Align.setSelected(true);
		
		// The second submenu mirrors the first on index 1; unknown values leave its selection
		// unchanged.
		hpfChan2 = aApp.queryDb(webUI_tags.OID_jitHpf,1);
		
		if( hpfChan2 == 1 )
			jRBMenuItemSdiStatJit210hz.setSelected(true);
		else if( hpfChan2 == 2 )
			jRBMenuItemSdiStatJit2100hz.setSelected(true);
		else if( hpfChan2 == 3 )
			jRBMenuItemSdiStatJit21khz.setSelected(true);
		else if( hpfChan2 == 4 )
			jRBMenuItemSdiStatJit210khz.setSelected(true);
		else if( hpfChan2 == 5 )
			jRBMenuItemSdiStatJit2100khz.setSelected(true);
		else if( hpfChan2 == -1 )
			jRBMenuItemSdiStatJit2Timing.setSelected(true);
		else if( hpfChan2 == -2 )
			jRBMenuItemSdiStatJit2Align.setSelected(true);
	}
	

	/**
	 * Reset the audio loudness history.
	 */
	private void historyResetActionPerformed()
	{
		// No-check send with value 0 and argument 0, so the reset goes out even if the stored
		// value is already 0.
		aApp.sendSetMsgWithNoCheck(webUI_tags.OID_audLoudHistoryReset, 0 , 0);
	}

	/**
	 * Reset the audio loudness all sessions.
	 */
	private void allSessionResetActionPerformed() 
	{
		aApp.sendSetMsgWithNoCheck(webUI_tags.OID_audLoudAllSessionReset, 0 , 0);
	}
	/**
	 * Resets the ANC session through the same no-check form.
	 */
	private void ancDataResetActionPerformed() 
	{
		aApp.sendSetMsgWithNoCheck(webUI_tags.OID_ancResetSession, 0 , 0);
	}

	/**
	 * Update audio loudness radio menu items for graph scale and 
	 * graph gain.
	 */
	private void updateAudioLoudnessMenuItems()
	{
		int scaleVal = aApp.queryDb(webUI_tags.OID_audLoudGraphScale,0);
		
		// Values 0–9 map to the ten scale items in menu order; other values leave the selection.
		if( scaleVal == 0 )
			jRBMenuItemGraphScale_90Sec.setSelected(true);
		else if( scaleVal == 1 )
			jRBMenuItemGraphScale_180Sec.setSelected(true);
		else if( scaleVal == 2 )
			jRBMenuItemGraphScale_7p5Min.setSelected(true);
		else if( scaleVal == 3 )
			jRBMenuItemGraphScale_15Min.setSelected(true);
		else if( scaleVal == 4 )
			jRBMenuItemGraphScale_30Min.setSelected(true);
		else if( scaleVal == 5 )
			jRBMenuItemGraphScale_90Min.setSelected(true);
		else if( scaleVal == 6 )
			jRBMenuItemGraphScale_3Hr.setSelected(true);
		else if( scaleVal == 7 )
			jRBMenuItemGraphScale_7p5Hr.setSelected(true);
		else if( scaleVal == 8 )
			jRBMenuItemGraphScale_15Hr.setSelected(true);
		else if( scaleVal == 9 )
			jRBMenuItemGraphScale_30Hr.setSelected(true);
		
		// Gain 0–2 maps to the three gain items.
		int gainVal = aApp.queryDb(webUI_tags.OID_audLoudGraphGain,0);
		
		if( gainVal == 0 )
			jRBMenuItemGraphGain_0to60.setSelected(true);
		else if( gainVal == 1 )
			jRBMenuItemGraphGain_8to40.setSelected(true);
		else if( gainVal == 2 )
			jRBMenuItemGraphGain_12to36.setSelected(true);
	}

	
	
	/**
	 * Switches the display mode to the LTC waveform.
	 */
	private void ltcWfmActionPerformed() 
	{
		// Display mode 9 is the value centerWfm_ActionPerformed and
		// update_GainSweepLinselectCursor treat as LTC.
		aApp.sendSetMsg(webUI_tags.OID_displayMode, 9);
	}
    public void updateLtcWfmSettings() {
        // Rebuilds synchronously with mode 9 and updates the scaling menu for LTC.
        jRadioButtonMenuItemLTCWfm.setSelected(true);
        
        updateMeasurementMenuItems(9);
        update_GainSweepLinselectCursor(9);
        aApp.getController().getJBHScalingMenu().updateScalingVectorWfm(9);
    }
    void jMenuItemResetLog_actionPerformed(ActionEvent e) {
        resetLog();
    }

    /**
     * Reset The Log 
     * On the selected channel(s)
     */
    public void resetLog()
    {
        // Value 1 to OID_logClear for the channels in the tile map; the no-check path lets the
        // clear be repeated.
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_logClear, 1, WVRUtils.getChannelTileMap(aApp), 1);
        
    }

	////////////////////////////////////////////////////////////////////////
	private void updateMeasurementMenuItems(int whichTagage) {
		/* Update specific elements for the current waveform */ 
		int chTileMap = WVRUtils.getChannelTileMap( aApp );
		// Input and waveform colour space are read once at the start. Each branch begins with
		// removeAllElements, which takes out every item any layout adds, and then adds the items
		// for display mode whichTagage in display order. For a mode with no branch, only
		// jMenuMeasurement is left.
		int input = aApp.queryDb( webUI_tags.OID_videoIn, chTileMap );
		int colorSpace = aApp.queryDb( webUI_tags.OID_wfmColorSpace );
		
		removeAllElements();
		if( whichTagage == 1 ) {  /* WFM */
			// The waveform branch is the only one that repaints before adding; updateWFMSettings
			// also repaints after the queued rebuild.
			this.repaint();
			
			add( jMenuItemWFMSettings );
			add( separator2 );
			// Called before jMenuDsplayMode is added, so the submenu already holds the right
			// fourth entry (SDI Composite or XYZ) and the matching selection, channels and
			// filters.
			updateXYZSelectionUI();
			add( jMenuDsplayMode );
			add( jMenuFilter );
			add( jMenuDisplayOverlay );
			// Adding an item that is already in the submenu does not duplicate it, because AWT
			// detaches a component from its current parent before adding it.
			jMenuDisplayOverlay.add( jRadioButtonMenuItemOverlay_none );
			jMenuDisplayOverlay.add( jRadioButtonMenuItemOverlay_wfmVec );
			queryAndUpdateDisplayOverlay();
			add( jMenuItemCenterWfm );
			// Inputs 3 and 4 take precedence over the colour space: the filter submenu is dropped
			// and the Flat/Luma/Chroma boxes replace the channel boxes.
			if( (input == 3) || (input == 4) ) {
				// removeFilterElements also takes out separator4, which is added back a few lines
				// later in its new position.
				removeFilterElements();
				remove( jMenuFilter );
				add( separator3 );
				add( jRadioButtonMenuItemParade );
				add( jRadioButtonMenuItemOverlay );
				add( separator4 );
				add( jCheckBoxMenuItemFlat );
				add( jCheckBoxMenuItemLuma );
				add( jCheckBoxMenuItemChroma );
			}else if( colorSpace == 2 ) {
				removeFilterElements();
				add( separator3 );
				add( jRadioButtonMenuItemParade );
				add( jRadioButtonMenuItemOverlay );
				add( separator4 );
				add( jCheckBoxMenuItemY );
				add( jCheckBoxMenuItemPb );
				add( jCheckBoxMenuItemPr );
				// Alpha is offered only when WVRUtils.isAlphaChannelPresent reports one; its bit
				// is 0x8 in the YPbPr mask.
				if( WVRUtils.isAlphaChannelPresent(aApp) )  add( jCheckBoxMenuItemAlpha );

				// Add filter options for a YPbPr WFM format.
				jMenuFilter.add( jRadioButtonMenuItemFlatY_Pb_Pr );
				jMenuFilter.add( jRadioButtonMenuItemLowPassY_Pb_Pr );
			}else if( colorSpace == 4 ) {
				removeFilterElements();
				add( separator3 );
				add( jRadioButtonMenuItemParade );
				add( jRadioButtonMenuItemOverlay );
				add( separator4 );
				add( jCheckBoxMenuItemY );
				// Y R G B has no Alpha box; its mask uses Y 0x1, R 0x2, G 0x4, B 0x8.
				add( jCheckBoxMenuItemR );
				add( jCheckBoxMenuItemG );
				add( jCheckBoxMenuItemB );

				// Add filter options for a YRGB WFM format.
				jMenuFilter.add( jRadioButtonMenuItemFlatY_R_G_B );
				jMenuFilter.add( jRadioButtonMenuItemLowPassY_R_G_B );
				
			}else if( colorSpace == 3 ) {
				removeFilterElements();
				add( separator3 );
				add( jRadioButtonMenuItemParade );
				add( jRadioButtonMenuItemOverlay );
				add( separator4 );
				add( jCheckBoxMenuItemR );
				add( jCheckBoxMenuItemG );
				add( jCheckBoxMenuItemB );
				// In R G B the Alpha box sets 0x10 rather than 0x8, since R, G and B occupy
				// 0x2–0x8.
				if( WVRUtils.isAlphaChannelPresent(aApp) )  add( jCheckBoxMenuItemAlpha );

				// Add filter options for a RGB WFM format.
				jMenuFilter.add( jRadioButtonMenuItemFlatR_G_B );
				jMenuFilter.add( jRadioButtonMenuItemLowPassR_G_B );
				
			}else if( colorSpace == 5 ) {
				removeFilterElements();
				add( separator3 );
				add( jRadioButtonMenuItemParade );
				add( jRadioButtonMenuItemOverlay );
				add( separator4 );
				add( jCheckBoxMenuItemX );
				add( jCheckBoxMenuItemYY );
				add( jCheckBoxMenuItemZ );
				if( WVRUtils.isAlphaChannelPresent(aApp) )  add( jCheckBoxMenuItemAlpha );

				// Add filter options for a XYZ WFM format.
				jMenuFilter.add( jRadioButtonMenuItemFlatX_Y_Z );
				jMenuFilter.add( jRadioButtonMenuItemLowPassX_Y_Z );
			}else if( colorSpace == 1 ) {
				removeFilterElements();
				remove( jMenuFilter );
				add( separator3 );
				add( jRadioButtonMenuItemParade );
				add( jRadioButtonMenuItemOverlay );
				add( separator4 );
				add( jCheckBoxMenuItemFlat );
				add( jCheckBoxMenuItemLuma );
				add( jCheckBoxMenuItemChroma );
			}
			
		}else if( whichTagage == 2 ) {  /* VEC */
			removeAllElements();
			
			add( jMenuItemVectorSettings );
			add( separator2 );
			add( jRadioButtonMenuItem75 );
			add( jRadioButtonMenuItem100 );
			add( separator3 );
			add( jMenuCenterOn );
			// The vector centre item is offered only for inputs 3 and 4; for other inputs the
			// vector layout has the display mode submenu alone.
			if( (input == 3) || (input == 4) ) {
				add( jMenuVecDispMode );
				add( jMenuItemCenterWfm );
			}else {
				add( jMenuVecDispMode );
			}
			add( jMenuDisplayOverlay );
			jMenuDisplayOverlay.add( jRadioButtonMenuItemOverlay_none );
			jMenuDisplayOverlay.add( jRadioButtonMenuItemOverlay_wfmVec );
			queryAndUpdateDisplayOverlay();
			
		}else if( whichTagage == 3 ) {  /* LTNG */
			removeAllElements();
			
			// The lightning layout shares the bar targets, centre item and overlay submenu with
			// the vector layout.
			add( jMenuItemLightningSettings );
			add( separator2 );
			add( jRadioButtonMenuItem75 );
			add( jRadioButtonMenuItem100 );
			add( separator3 );
			add( jMenuItemCenterWfm );
			add( jMenuDisplayOverlay );
			jMenuDisplayOverlay.add( jRadioButtonMenuItemOverlay_none );
			jMenuDisplayOverlay.add( jRadioButtonMenuItemOverlay_wfmVec );
			queryAndUpdateDisplayOverlay();
			
		}else if( whichTagage == 4 ) {  /* Picture */
			removeAllElements();
			add( jMenuItemPictureSettings );
			add( separator2 );
			add( jCheckBoxMenuItemPictureFrame );
			add( jCheckBoxMenuItemCC );
			// Relabels the CC box from the caption transport each time the picture layout is
			// built.
			updateCCDispalyLabel();
			add( separator3 );
			add( jMenuEIA608CCService );
			add( jMenuEIA708CCService );
			add( separator4 );
			add( jMenuSafeAreaAction1 );
			add( jMenuSafeTitle1 );
			add( jMenuSafeAreaAction2 );
			add( jMenuSafeTitle2 );
			add( separator5 );
			add( jCheckBoxMenuItemPictureGrat );
			// separator1 is reused here after the graticule box.
			add( separator1 );
			add( jMenuPictLinkSelection );
			// Both are disabled first, then re-enabled by the checks below. On a single-link input
			// the link submenu stays disabled; on dual link without alpha only Alpha stays
			// disabled.
			jRadioButtonMenuItem_PictAlpha.setEnabled(false);
			jMenuPictLinkSelection.setEnabled(false);
			if( WVRUtils.isDualLink(aApp) ) {
				jMenuPictLinkSelection.setEnabled(true);
				if( WVRUtils.isAlphaChannelPresent(aApp) ) {
					jRadioButtonMenuItem_PictAlpha.setEnabled(true);
				}
			}
			
		}else if( whichTagage == 22 ) {  /* BowTie */
			removeAllElements();
			
			add( jMenuItemBowTieSettings );
			add( separator2 );
			add( jRadioButtonMenuItemBowTie_Parade );
			add( jRadioButtonMenuItemBowTie_Overlay );
			add( separator3 );
			add( jMenuItemBowtie_CenterWfm );
			
		}else if( whichTagage == 21 ) {  /* Data List */
			int localMode = aApp.queryDb( webUI_tags.OID_datalistMode );
			// Video mode (0) shows the trace boxes and a disabled link submenu; data mode (1)
			// drops the traces and enables link selection only for dual link. Any other value
			// leaves the previous layout in place, since neither branch runs removeAllElements.
			if( localMode == 0 ) {
				removeAllElements();
				
				add( jMenuItemDatalistSettings );
				add( separator2 );
				add( jRadioButtonMenuItemDatalist_Video );
				add( jRadioButtonMenuItemDatalist_Data );
				
				add( separator3 );
				add( jCheckBoxMenuItemDatalist_TracesY );
				add( jCheckBoxMenuItemDatalist_TracesCb );
				add( jCheckBoxMenuItemDatalist_TracesCr );
				// Relabels the three trace boxes to match the screen colour space before the menu
				// is shown.
				updateDataListTraces();
				add( jCheckBoxMenuItemDatalist_Alpha );

				// The alpha box is always added but hidden when no alpha channel is present; a
				// hidden box keeps its checked state and bit.
				if( WVRUtils.isAlphaChannelPresent(aApp) ) {
					jCheckBoxMenuItemDatalist_Alpha.setVisible(true);
				}else {
					jCheckBoxMenuItemDatalist_Alpha.setVisible(false);
				}

				add( separator4 );
				add( jMenuDatalist_LinkSelection );
				add( jMenuDatalist_Readoutfrmt );
				jMenuDatalist_LinkSelection.setEnabled(false);
				
			}else if( localMode == 1 ) {
				removeAllElements();
				
				add( jMenuItemDatalistSettings );
				add( separator2 );
				add( jRadioButtonMenuItemDatalist_Video );
				add( jRadioButtonMenuItemDatalist_Data );
				add( separator3 );
				add( jMenuDatalist_LinkSelection );
				add( jMenuDatalist_Readoutfrmt );
				if( WVRUtils.isDualLink(aApp) ) {
					jMenuDatalist_LinkSelection.setEnabled(true);
				}else {
					jMenuDatalist_LinkSelection.setEnabled(false);
				}
			}
			
		}else if( whichTagage == 25 ) {  /* ANC Data Status/History*/
			removeAllElements();
			
			add( jMenuItemAuxStatusSettings );
			add( separator2 );
			// The mute box and the ANC reset form the aux data status layout.
			add( jCheckBoxMenuItemAlarmMute );
			add( jMenuItemAncDataReset );
			
		}else if( whichTagage == 27 ) {  /* Dolby Status */
			removeAllElements();
			
			add( jMenuItemDolbyStatusSettings );
			add( separator2 );
			add( jCheckBoxMenuItemAlarmMute );
			add( jMenuStatusDolbyEProgram );
			
		}else if( whichTagage == 6 ) {  /* Diamond/Split Diamond */
			int mode = aApp.queryDb( webUI_tags.OID_dmdMode );
			// The diamond title is shown for OID_dmdMode 0 and the split diamond title for 1.
			// Other values skip removeAllElements and leave the previous layout showing.
			if( mode == 0 ) {
				removeAllElements();
				add( jMenuItemDiamondSettings );
				
			} else if( mode == 1 ) {
				removeAllElements();
				add( jMenuItemSplitDiamondSettings );
			}
			
		}else if( whichTagage == 5 ) {  /* Arrowhead */
			removeAllElements();
			add( jMenuItemArrowheadSettings );
			
		}else if( whichTagage == 37 ) {  /* Spearhead */
			removeAllElements();
			add( jMenuItemSpearheadSettings );
			
		}else if( whichTagage == 8 ) {  /* Audio Roundel */
			removeAllElements();
			add( jMenuItemAudioSettings );
			add( separator2 );
			add( jMenuPhaseDisplay );
			add( separator3 );
			add( jMenuPhaseStyle );
			add( jMenuPhasePair );
			add( jMenuPhaseChnlA );
			add( jMenuPhaseChnlB );
			add( jCBMenuItemSrndDomInd );
			add( jMenuSrndFilter );
			add( jMenuAudDolbyEProgram );
			// The input submenu is offered only when WVRUtils.isDualInput reports false.
			if( !WVRUtils.isDualInput(aApp) ) {
				add( separator4 );
				add( jMenuAudioInputs );
			}
			// Refreshes the AES B label from the port's output state on each rebuild.
			updateAudioInputElementsForAES_BPort();
			
		}else if( whichTagage == 7 ) {  /* Error Log */
			removeAllElements();
			
			add( jMenuItemErrorLogSettings );
			add( separator2 );
			add( jCheckBoxMenuItemAlarmMute );
			add( separator3 );
			add( jCheckBoxMenuItemLoggingActive );
			add( separator4 );
			add( jMenuItemResetLog );
			add( separator5 );
			add( jMenuItemPageStart );
			add( jMenuItemPageEnd );
			add( jMenuItemPageNext );
			add( jMenuItemPagePrevious );
						
		}else if( whichTagage == 11 ) {  /* Alarm Status */
			removeAllElements();
			
			add( jMenuItemAlarmStatusSettings );
			add( separator2 );
			add( jCheckBoxMenuItemAlarmMute );
			add( separator3 );
			add( jMenuItemPageStart );
			add( jMenuItemPageEnd );
			add( jMenuItemPageNext );
			add( jMenuItemPagePrevious );

		}else if( whichTagage == 12 ) {  /* Video Session Status */
			removeAllElements();
			
			add( jMenuItemVideoSessionSettings );
			add( separator2 );
			add( jCheckBoxMenuItemAlarmMute );
			add( separator3 );
			add( jMenuItemSessionReset );
			add( jMenuItemSessionStart );
			add( jMenuItemSessionStop );

		}else if( whichTagage == 13 ) {  /* Audio Session Status */
			removeAllElements();
			
			add( jMenuItemAudioSessionSettings );
			add( separator2 );
			add( jCheckBoxMenuItemAlarmMute );
			add( separator3 );
			add( jMenuLoudnessAvg );
			add( jMenuItemSessionReset );
			add( jMenuItemSessionStart );
			add( jMenuItemSessionStop );
			
		}else if( whichTagage == 10 ) {  /* Timing */
			removeAllElements();
			
			add( jMenuItemTimingSettings );
			add( jMenuItemTiming );
		
		}else if( (whichTagage == 19) || (whichTagage == 20) ) {  /* Eye/Jitter */
			removeAllElements();

			// Eye (19) and jitter (20) share this layout and differ only in the title item.
			if( whichTagage == 19 ) {
				add( jMenuItemEyeSettings );
			}else {
				add( jMenuItemJitterSettings );
			}
			add( separator2 );
			int currTile = aApp.getCurrTile();
			String tileStr = "2";
			// Tiles 1 and 2 read "Jitter 1 HP Filter"; every other tile reads "Jitter 2 HP
			// Filter". This is the same split getLastBitValue uses for the jitter index.
			if( (currTile == 1) || (currTile == 2) ) {
				tileStr = "1";
			}
			jMenuEyeHpFilter.setText( "Jitter "+tileStr+" HP Filter" );
			add( jMenuEyeHpFilter );
			add( jMenuEyeJitMeter );
			add( separator3 );
			add( jMenuItemCenterEye );
			
		}else if( whichTagage == 9 ) {  /* LTC */
			removeAllElements();

			add( jMenuItemLtcWfmSettings );
			add( separator3 );
			add( jMenuItemCenterWfm );
			
		}else if( (whichTagage == 34) || (whichTagage == 28) 
			|| (whichTagage == 29) || (whichTagage == 30) 
			|| (whichTagage == 32) || (whichTagage == 31) 
			|| (whichTagage == 33) ) {
			/* ARIB status displays */
			removeAllElements();
			
			// All seven ARIB modes share the enabled settings item and the mute box.
			add( jMenuItemAribStatusSettings );
			add( separator2 );
			add( jCheckBoxMenuItemAlarmMute );
			
		}else if( whichTagage == 24 ) {  /* ANC Data */
			removeAllElements();
			add( jMenuItemAncDataLabel );
			add( separator3 );
			// The ANC settings item opens the controller's timing dialog.
			add( jMenuItemAncDataSettings );
			
		}else if( whichTagage == 35 ) {  /* Audio Controls */
			removeAllElements();
			add( jMenuItemAudioCntrLabel );
			add( separator3 );
			add( jCheckBoxMenuItemAlarmMute );
			
		}else if( whichTagage == 41 ) {  /* Diagnostic Monitor */
			removeAllElements();
			add( jMenuItemDiagMonitorLabel );
			add( separator3 );
			add( jCheckBoxMenuItemAlarmMute );
			
		}else if( whichTagage == 23 ) {  /* SDI Status */
			removeAllElements();
			add( jMenuItemSdiStatusLabel );
			add( separator3 );
			add( jCheckBoxMenuItemAlarmMute );
			// The two SDI jitter filter submenus follow the mute box.
			add( jMenuSdiStatJit1 );
			add( jMenuSdiStatJit2 );
		}else if( whichTagage == 36 ) {  /* AV Delay */
			removeAllElements();
			add(jMenuItemAVDelaySettings);
			add( separator3 );
			add(jCheckBoxMenuItemAVDelayEnable);
			add( separator4 );
			// Clear and Save Offset follow the enable box after a separator.
			add(jCheckBoxMenuItemAVDelayClearOffset);
			add(jCheckBoxMenuItemAVDelaySaveOffset);
			
		}else if( whichTagage == 16 ) {  /* AES Channel Status */
			removeAllElements();

			add( jMenuItemAESChanStatSettings );
			add( separator3 );
			// Opens the status dialog for the current tile.
			add( jMenuItemAESChanStat );
			
		}else if( whichTagage == 38 ) {  /* Loudness */
			removeAllElements();
			
			add( jMenuItemAudioLoudnessSettings );
			add( separator3 );
			add( jCheckBoxMenuItemAlarmMute );
			add( separator4 );
			// Graph scale and gain submenus, then the two no-check resets.
			add( jMenuLoudnessGraphScale );
			add( jMenuLoudnessGraphGain );
			add( jMenuItemHistoryReset );
			add( jMenuItemAllSessionReset );
		}
	}
	
	////////////////////////////////////////////////////////////////////////
	private void updateAudioInputElementsForAES_BPort() {
		int aesB_output = aApp.queryDbTileNonSpecific( webUI_tags.OID_audAESportBout );
		// A value of 1 relabels AES B as unavailable and 0 restores the plain label; any other
		// value leaves the current text.
		if( aesB_output == 1 ) {
			jRadioButtonMenuItemAesB.setText( "AES B Unavailable" );
		}else if( aesB_output == 0 ) {
			jRadioButtonMenuItemAesB.setText( "AES B" );
		}
	}

	private void removeFilterElements() {
		// Takes out all eight filter items and separator4. Removing a component that is not in the
		// container does nothing in AWT, so the call is safe whatever was shown.
		remove(separator4);
		jMenuFilter.remove(jRadioButtonMenuItemFlatY_Pb_Pr);
		jMenuFilter.remove(jRadioButtonMenuItemLowPassY_Pb_Pr);
		
		jMenuFilter.remove(jRadioButtonMenuItemFlatY_R_G_B);
		jMenuFilter.remove(jRadioButtonMenuItemLowPassY_R_G_B);

		jMenuFilter.remove(jRadioButtonMenuItemFlatR_G_B);
		jMenuFilter.remove(jRadioButtonMenuItemLowPassR_G_B);
		
		jMenuFilter.remove(jRadioButtonMenuItemFlatX_Y_Z);
		jMenuFilter.remove(jRadioButtonMenuItemLowPassX_Y_Z);

	}
	
	
	private void removeAllElements() {
		// Lists every item any layout adds to this menu; a new layout item needs a matching remove
		// here, or it will survive mode changes. jMenuMeasurement is not listed, so it stays.
		remove(jMenuItemWFMSettings);
		remove(jMenuDsplayMode);
		remove(jMenuFilter);
		remove(jMenuDisplayOverlay);
		remove(jRadioButtonMenuItemParade);
		remove(jRadioButtonMenuItemOverlay);
		remove(jCheckBoxMenuItemY);
		remove(jCheckBoxMenuItemR);
		remove(jCheckBoxMenuItemG);
		remove(jCheckBoxMenuItemB);
		remove(jCheckBoxMenuItemX);
		remove(jCheckBoxMenuItemYY);
		remove(jCheckBoxMenuItemZ);
		remove(jCheckBoxMenuItemAlpha);
		remove(jCheckBoxMenuItemPb);
		remove(jCheckBoxMenuItemPr);
		remove(jCheckBoxMenuItemFlat);
		remove(jCheckBoxMenuItemLuma);
		remove(jCheckBoxMenuItemChroma);
		remove(jMenuItemPictureSettings);
		remove(jCheckBoxMenuItemPictureFrame);
		remove(jCheckBoxMenuItemCC);
		remove(jMenuEIA608CCService);
		remove(jMenuEIA708CCService);
		remove(jMenuSafeAreaAction1);
		remove(jMenuSafeAreaAction2);

		remove(jMenuSafeTitle1);
		remove(jMenuSafeTitle2);
		
		remove(jCheckBoxMenuItemPictureGrat);
		remove(jMenuPictLinkSelection);
		remove(jMenuItemAuxStatusSettings);
		remove(jMenuStatusDolbyEProgram);
		remove(jMenuItemDolbyStatusSettings);
		remove(jMenuItemAudioSettings);
		remove(jMenuPhaseDisplay);
		remove(jMenuPhaseStyle);
		remove(jMenuPhasePair);
		remove(jMenuPhaseChnlA);
		remove(jMenuPhaseChnlB);
		remove(jCBMenuItemSrndDomInd);
		remove(jMenuSrndFilter);
		remove(jMenuAudDolbyEProgram);
		remove(jMenuAudioInputs);
		remove(jMenuItemLightningSettings);
		remove(jMenuItemVectorSettings);
		remove(jRadioButtonMenuItem75);
		remove(jRadioButtonMenuItem100);
		remove(jMenuCenterOn);
		remove(jMenuVecDispMode);
		remove(jMenuItemCenterWfm);
		remove(jMenuItemDiamondSettings);
		remove(jMenuItemSplitDiamondSettings);
		remove(jMenuItemArrowheadSettings);
		remove(jMenuItemSpearheadSettings);
		remove(jMenuItemBowTieSettings);
		remove(jRadioButtonMenuItemBowTie_Parade);
		remove(jRadioButtonMenuItemBowTie_Overlay);
		remove(jMenuItemBowtie_CenterWfm);
		remove(jMenuItemDatalistSettings);
		remove(jRadioButtonMenuItemDatalist_Video);
		remove(jRadioButtonMenuItemDatalist_Data);
		remove(jCheckBoxMenuItemDatalist_TracesY);
		remove(jCheckBoxMenuItemDatalist_TracesCb);
		remove(jCheckBoxMenuItemDatalist_TracesCr);
		remove(jCheckBoxMenuItemDatalist_Alpha);
		remove(jMenuDatalist_LinkSelection);
		remove(jMenuDatalist_Readoutfrmt);
		remove(jMenuItemErrorLogSettings);
		remove(jCheckBoxMenuItemAlarmMute);
		remove(jCheckBoxMenuItemLoggingActive);
		remove(jMenuItemResetLog);
		remove(jMenuItemAlarmStatusSettings);
		remove(jMenuItemAudioSessionSettings);
		remove(jMenuItemVideoSessionSettings);
		remove(jMenuItemSessionReset);
		remove(jMenuItemSessionStart);
		remove(jMenuItemSessionStop);
		remove(jMenuItemTimingSettings);
		remove(jMenuItemTiming);
		remove(jMenuItemAESChanStatSettings);
		remove(jMenuItemAESChanStat);
		remove(jMenuItemAudioLoudnessSettings);
		remove(jMenuItemAudioLoudness);
		remove(jMenuItemLtcWfmSettings);
		remove(jMenuItemPageStart);
		remove(jMenuItemPageEnd);
		remove(jMenuItemPageNext);
		remove(jMenuItemPagePrevious);
		remove(jMenuEyeHpFilter);
		remove(jMenuEyeJitMeter);
		remove(jMenuItemCenterEye);
		remove(jMenuItemEyeSettings);
		remove(jMenuItemJitterSettings);
		remove(jMenuItemAribStatusSettings);
		remove(jMenuLoudnessAvg);
		remove(jMenuItemAncDataSettings);		
		remove(jMenuItemAncDataLabel);
		remove(jMenuItemAudioCntrLabel);
		remove(jMenuItemDiagMonitorLabel);
		remove(jMenuSdiStatJit1);
		remove(jMenuSdiStatJit2);
		remove(jMenuItemSdiStatusLabel);
		remove(jMenuItemAVDelaySettings);
		remove(jCheckBoxMenuItemAVDelayEnable);
		remove(jRadioButtonMenuItemAVDelay);
		remove(jCheckBoxMenuItemAVDelayClearOffset);
		remove(jCheckBoxMenuItemAVDelaySaveOffset);
		remove(jMenuLoudnessGraphScale);
		remove(jMenuLoudnessGraphGain);
		remove(jMenuItemHistoryReset);
		remove(jMenuItemAllSessionReset);
		remove(jMenuItemAncDataReset);
		// All five separators go too, including separator1, which jbInit placed right after
		// jMenuMeasurement.
		remove(separator1);
		remove(separator2);
		remove(separator3);
		remove(separator4);
		remove(separator5);
		
		
	}
	
	public void setCurrentColorSpace(int value)
	{
		// Y Pb Pr 2, Y R G B 4, R G B 3, SDI Composite 1, XYZ 5, the same values the items send.
		// Other values leave the selection, and setSelected sends nothing back.
		if(value == 2) {
			jRadioButtonMenuItemY_Pb_Pr.setSelected(true);
		} else if(value == 4) {
			jRadioButtonMenuItemY_R_G_B.setSelected(true);
		} else if(value == 3) {
			jRadioButtonMenuItemR_G_B.setSelected(true);
		} else if(value == 1) {
			jRadioButtonMenuItemSDIComposite.setSelected(true);
		} else if(value == 5) {
			jRadioButtonMenuItemXYZ.setSelected(true);
		}
	}
		
	private void updateVideoDataSettings(int dispStyle) {
		// 1: data display, 0: video display
		if(dispStyle == 1) {
			removeAllElements();
			add(jMenuItemDatalistSettings);
			add(separator2);
			add(jRadioButtonMenuItemDatalist_Video);
			add(jRadioButtonMenuItemDatalist_Data);
			add(separator4);
			add(jMenuDatalist_LinkSelection);
			add(jMenuDatalist_Readoutfrmt);
			
			// Link selection is enabled only for dual-link inputs in data mode.
			if(WVRUtils.isDualLink(aApp)) {
				jMenuDatalist_LinkSelection.setEnabled(true);
			}
			else {
				jMenuDatalist_LinkSelection.setEnabled(false);
			}
		} else if(dispStyle == 0) {
			removeAllElements();
			add(jMenuItemDatalistSettings);
			add(separator2);
			add(jRadioButtonMenuItemDatalist_Video);
			add(jRadioButtonMenuItemDatalist_Data);
			add(separator3);
			
			add(jCheckBoxMenuItemDatalist_TracesY);
			add(jCheckBoxMenuItemDatalist_TracesCb);
			add(jCheckBoxMenuItemDatalist_TracesCr);
			add(jCheckBoxMenuItemDatalist_Alpha);
			add(separator4);
			add(jMenuDatalist_LinkSelection);
			add(jMenuDatalist_Readoutfrmt);
			// In video mode link selection is always disabled, and the alpha box is shown only
			// when an alpha channel is present.
			jMenuDatalist_LinkSelection.setEnabled(false);
			if(WVRUtils.isAlphaChannelPresent(aApp)) {
				jCheckBoxMenuItemDatalist_Alpha.setVisible(true);
			}
			else {
				jCheckBoxMenuItemDatalist_Alpha.setVisible(false);
			}
		}
	}
	
	private void sendCurrentChannelsSettings() {
		// Builds the enable mask for the selected colour space from its boxes. Example: R G B with
		// R and Alpha checked gives 0x2 | 0x10 = 0x12 on OID_wfmRGBChanEnable. With SDI Composite
		// selected no branch matches and nothing is sent.
		int currentChannels = 0;
		if(jRadioButtonMenuItemY_R_G_B.isSelected()) {
			if(jCheckBoxMenuItemY.isSelected()) {
				currentChannels |= 0x1;
			}
			if(jCheckBoxMenuItemR.isSelected()) {
				currentChannels |= 0x2;
			}
			if(jCheckBoxMenuItemG.isSelected()) {
				currentChannels |= 0x4;
			}
			if(jCheckBoxMenuItemB.isSelected()) {
				currentChannels |= 0x8;
			}
			// Y R G B uses Y 0x1, R 0x2, G 0x4, B 0x8; Y and G checked give 0x5.
			aApp.sendSetMsg(webUI_tags.OID_wfmYRGBChanEnable, currentChannels);
		} else if(jRadioButtonMenuItemR_G_B.isSelected()) {
			if(jCheckBoxMenuItemR.isSelected()) {
				currentChannels |= 0x2;
			}
			if(jCheckBoxMenuItemG.isSelected()) {
				currentChannels |= 0x4;
			}
			if(jCheckBoxMenuItemB.isSelected()) {
				currentChannels |= 0x8;
			}
			if(jCheckBoxMenuItemAlpha.isSelected()) {
				currentChannels |= 0x10;
			}
			// R G B keeps R at 0x2 as in Y R G B, so bit 0x1 is never set here.
			aApp.sendSetMsg(webUI_tags.OID_wfmRGBChanEnable, currentChannels);
		} else if (jRadioButtonMenuItemY_Pb_Pr.isSelected()) {
			if(jCheckBoxMenuItemY.isSelected()) {
				currentChannels |= 0x1;
			}
			if(jCheckBoxMenuItemPb.isSelected()) {
				currentChannels |= 0x2;
			}
			if(jCheckBoxMenuItemPr.isSelected()) {
				currentChannels |= 0x4;
			}
			if(jCheckBoxMenuItemAlpha.isSelected()) {
				
				currentChannels |= 0x8;
			}
			// Y Pb Pr uses Y 0x1, Pb 0x2, Pr 0x4, Alpha 0x8.
			aApp.sendSetMsg(webUI_tags.OID_wfmYCbCrChanEnable, currentChannels);
		}
		else if (jRadioButtonMenuItemXYZ.isSelected()) {
			if(jCheckBoxMenuItemX.isSelected()) {
				currentChannels |= 0x1;
			}
			if(jCheckBoxMenuItemYY.isSelected()) {
				currentChannels |= 0x2;
			}
			if(jCheckBoxMenuItemZ.isSelected()) {
				currentChannels |= 0x4;
			}
			if(jCheckBoxMenuItemAlpha.isSelected()) {
				
				currentChannels |= 0x8;
			}
			// XYZ uses X 0x1, Y 0x2, Z 0x4, Alpha 0x8.
			aApp.sendSetMsg(webUI_tags.OID_wfmXYZChanEnable, currentChannels);
		}
	}
	
	
	private void sendCurrentFilterSettings_SDICmspt() {
		// ORs the checked components into one mask, for example Luma and Chroma give 2 | 1 = 3. It
		// sends nothing unless the SDI -> Composite colour space is selected.
		int currentChannels = 0;
		if(jRadioButtonMenuItemSDIComposite.isSelected()) {
			if(jCheckBoxMenuItemFlat.isSelected()) {
				currentChannels |= comp_Flat;
			}
			if(jCheckBoxMenuItemLuma.isSelected()) {
				currentChannels |= comp_Luma;
			}
			if(jCheckBoxMenuItemChroma.isSelected()) {
				currentChannels |= comp_Chroma;
			}
			aApp.sendSetMsg(webUI_tags.OID_wfmFilterCpst, currentChannels);
		}
	}
	
	private void queryAndUpdateCurrentChannels() {
		// Reverse of sendCurrentChannelsSettings: reads the selected space's mask and sets or
		// clears every box of that space. Example: a Y R G B mask of 0x5 checks Y and G and clears
		// R and B.
		if(jRadioButtonMenuItemY_R_G_B.isSelected()) {
			int currentChannels = aApp.queryDb(webUI_tags.OID_wfmYRGBChanEnable);
			if(( currentChannels & 0x1 ) == 0x1) {
				jCheckBoxMenuItemY.setSelected(true);
			}
			else {
				jCheckBoxMenuItemY.setSelected(false);
			}
			if(( currentChannels & 0x2 ) == 0x2) {
				jCheckBoxMenuItemR.setSelected(true);
			}
			else {
				jCheckBoxMenuItemR.setSelected(false);
			}
			if(( currentChannels & 0x4 ) == 0x4) {
				jCheckBoxMenuItemG.setSelected(true);
			}
			else {
				jCheckBoxMenuItemG.setSelected(false);
			}
			if(( currentChannels & 0x8 ) == 0x8) {
				jCheckBoxMenuItemB.setSelected(true);
			}
			else {
				jCheckBoxMenuItemB.setSelected(false);
			}
		} else if(jRadioButtonMenuItemR_G_B.isSelected()) {
			// Bit 0x1 is not read for R G B; Alpha comes from 0x10.
			int currentChannels = aApp.queryDb(webUI_tags.OID_wfmRGBChanEnable);
			if(( currentChannels & 0x2 ) == 0x2) {
				jCheckBoxMenuItemR.setSelected(true);
			}
			else {
				jCheckBoxMenuItemR.setSelected(false);
			}
			if(( currentChannels & 0x4 ) == 0x4) {
				jCheckBoxMenuItemG.setSelected(true);
			}
			else {
				jCheckBoxMenuItemG.setSelected(false);
			}
			if(( currentChannels & 0x8 ) == 0x8) {
				jCheckBoxMenuItemB.setSelected(true);
			}
			else {
				jCheckBoxMenuItemB.setSelected(false);
			}
			if(( currentChannels & 0x10) == 0x10) {
				jCheckBoxMenuItemAlpha.setSelected(true);
			}
			else {
				jCheckBoxMenuItemAlpha.setSelected(false);
			}
		} else if (jRadioButtonMenuItemY_Pb_Pr.isSelected()) {
			// Y Pb Pr reads Alpha from bit 0x8.
			int currentChannels = aApp.queryDb(webUI_tags.OID_wfmYCbCrChanEnable);
			if(( currentChannels & 0x1 ) == 0x1) {
				jCheckBoxMenuItemY.setSelected(true);
			}
			else {
				jCheckBoxMenuItemY.setSelected(false);
			}
			if(( currentChannels & 0x2 ) == 0x2) {
				jCheckBoxMenuItemPb.setSelected(true);
			}
			else {
				jCheckBoxMenuItemPb.setSelected(false);
			}
			if(( currentChannels & 0x4 ) == 0x4) {
				jCheckBoxMenuItemPr.setSelected(true);
			}
			else {
				jCheckBoxMenuItemPr.setSelected(false);
			}
			if(( currentChannels & 0x8 ) == 0x8) {
				jCheckBoxMenuItemAlpha.setSelected(true);
			}
			else {
				jCheckBoxMenuItemAlpha.setSelected(false);
			}
		}
		else if (jRadioButtonMenuItemXYZ.isSelected()) {
			int currentChannels = aApp.queryDb(webUI_tags.OID_wfmXYZChanEnable);
			if(( currentChannels & 0x1 ) == 0x1) {
				jCheckBoxMenuItemX.setSelected(true);
			}
			else {
				jCheckBoxMenuItemX.setSelected(false);
			}
			if(( currentChannels & 0x2 ) == 0x2) {
				jCheckBoxMenuItemYY.setSelected(true);
			}
			else {
				jCheckBoxMenuItemYY.setSelected(false);
			}
			if(( currentChannels & 0x4 ) == 0x4) {
				jCheckBoxMenuItemZ.setSelected(true);
			}
			else {
				jCheckBoxMenuItemZ.setSelected(false);
			}
			// XYZ reads Alpha from bit 8, like Y Pb Pr.
			if(( currentChannels & 8 ) == 8) {
				jCheckBoxMenuItemAlpha.setSelected(true);
			}
			else {
				jCheckBoxMenuItemAlpha.setSelected(false);
			}
		}
	}

    private void queryAndUpdateWaveformMode(int value) {
        // 0 selects Parade and 1 Overlay. The sweep restriction is re-evaluated whatever the
        // value, since it depends on the waveform mode.
        if (value == 0 )jRadioButtonMenuItemParade.setSelected(true);
        else if (value == 1 )jRadioButtonMenuItemOverlay.setSelected(true);

        updateSweepSettings();
    }
    private void queryAndUpdateBowTieMode(int value) {
        // Same mapping for the bowtie pair, followed by the same sweep re-evaluation.
        if (value == 0 )jRadioButtonMenuItemBowTie_Parade.setSelected(true);
        else if ( value == 1 )jRadioButtonMenuItemBowTie_Overlay.setSelected(true);

        updateSweepSettings();
    }
    private void queryAndUpdateDatalistMode(int value) {
        // Selects the matching item and rebuilds the data list layout immediately. Values other
        // than 0 and 1 change nothing.
        if (value == 1 ) {
            jRadioButtonMenuItemDatalist_Data.setSelected(true);
            updateVideoDataSettings(value);
        } else if (value == 0) {
            jRadioButtonMenuItemDatalist_Video.setSelected(true);
            updateVideoDataSettings(value);
        }

    }

    public void queryAndUpdateReadingFormat( int value) {
        // Inverse of the format listeners: 0 Binary, 1 Decimal, 2 Hexadecimal.
        if (value == 0 )jRadioButtonMenuItemDatalist_ReadoutfrmtBin.setSelected(true);
        else if (value == 1 )jRadioButtonMenuItemDatalist_ReadoutfrmtDec.setSelected(true);
        else if (value == 2 )jRadioButtonMenuItemDatalist_ReadoutfrmtHex.setSelected(true);
    }
    public void queryAndUpdateLinkSelection(int value) {
        // Inverse of the link listeners: 0 Link A, 1 Link B, 2 Dual Link.
        if (value == 0 )jRadioButtonMenuItemDatalist_LinkA.setSelected(true);
        else if (value == 1 )jRadioButtonMenuItemDatalist_LinkB.setSelected(true);
        else if (value == 2 )jRadioButtonMenuItemDatalist_Combined.setSelected(true);
    }


    private void sendCurrentChannelsSettings_Datalist() {
        // ORs the checked traces into one mask, for example Y, Cb and Alpha give 1 | 2 | 8 = 11. A
        // hidden alpha box still counts if it is checked.
        int currentChannels = 0;

        if (jCheckBoxMenuItemDatalist_TracesY.isSelected())
            currentChannels|= channel_Y;
        if (jCheckBoxMenuItemDatalist_TracesCb.isSelected())
            currentChannels|=channel_Cb;
        if (jCheckBoxMenuItemDatalist_TracesCr.isSelected())
            currentChannels|=channel_Cr;
        if (jCheckBoxMenuItemDatalist_Alpha.isSelected())
            currentChannels|=channel_Alpha;

        aApp.sendSetMsg(webUI_tags.OID_datalistTraces,currentChannels);
    }
    private void queryAndUpdateCurrentChannels_Datalist() {
        // Sets or clears each trace box from its bit. Example: a mask of 9 checks Y and Alpha and
        // clears Cb and Cr.
        int currentChannels = aApp.queryDb(webUI_tags.OID_datalistTraces);

        if ( (currentChannels & channel_Y) == channel_Y )
            jCheckBoxMenuItemDatalist_TracesY.setSelected(true);
        else
            jCheckBoxMenuItemDatalist_TracesY.setSelected(false);

        if ( (currentChannels & channel_Cb) == channel_Cb )
            jCheckBoxMenuItemDatalist_TracesCb.setSelected(true);
        else
            jCheckBoxMenuItemDatalist_TracesCb.setSelected(false);

        if ( (currentChannels & channel_Cr) == channel_Cr )
            jCheckBoxMenuItemDatalist_TracesCr.setSelected(true);
        else
            jCheckBoxMenuItemDatalist_TracesCr.setSelected(false);

        if ( (currentChannels & channel_Alpha) == channel_Alpha )
            jCheckBoxMenuItemDatalist_Alpha.setSelected(true);
        else
            jCheckBoxMenuItemDatalist_Alpha.setSelected(false);

    }


    private void vectorCenterBlack_ActionPerformed() {
        // Each colour sends its index 0–6, with the extra argument 1 used by the other centre
        // messages.
        aApp.sendSetMsg(webUI_tags.OID_vecCenter, 0, 1);
    }

    private void vectorCenterRed_ActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_vecCenter, 1, 1);
    }

    private void vectorCenterMagenta_ActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_vecCenter, 2, 1);
    }

    private void vectorCenterYellow_ActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_vecCenter, 3, 1);
    }

    private void vectorCenterBlue_ActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_vecCenter, 4, 1);
    }

    private void vectorCenterGreen_ActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_vecCenter, 5, 1);
    }

    private void vectorCenterCyan_ActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_vecCenter, 6, 1);
    }
    /**
     * Public; resyncs both the bar targets and the vector display mode.
     */
    public void queryAndUpdateCurrentVectorSettings() {
        queryAndUpdateCurrentTargets();
        queryAndUpdateVecDispMode();
    }

    private void queryAndUpdateVecDispMode() {
        // The accepted values depend on the input: for inputs 3 and 4 only 0 and 2 match, because
        // the submenu then holds Normal and SCH Phase; otherwise only 0 and 1 match. Unmatched
        // values leave the selection.
        int value = aApp.queryDb(webUI_tags.OID_vecMode);
        int chTileMap = WVRUtils.getChannelTileMap(aApp);
        int inpType = aApp.queryDb(webUI_tags.OID_videoIn,chTileMap );
        if (inpType == 3 || inpType == 4 ) {
            if (value == 0)
                jRBMenuItemVecNormal.setSelected(true);
            else if (value == 2)
                jRBMenuItemVecSCHPhase.setSelected(true);
        }
        else {
            if (value == 0)
                jRBMenuItemVecNormal.setSelected(true);
            else if (value == 1)
                jRBMenuItemVecSdiCmpst.setSelected(true);

        }

    }

    private void queryAndUpdateCurrentTargets() {
        // 0 selects 75% and 1 selects 100%; other values leave the selection.
        int value = aApp.queryDb(webUI_tags.OID_vecTargets);

        if ( value == 0 )
            jRadioButtonMenuItem75.setSelected(true);
        else if ( value == 1 )
            jRadioButtonMenuItem100.setSelected(true);


    }

    private void centerWfm_ActionPerformed() {
        // The shared centre item dispatches on the current display mode: 1 asks the waveform
        // dialog to send its centre, 2 centres the vector on colour 0, 3 centres lightning, and 9
        // centres LTC. Any other mode sends nothing.
        int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);

        if ( dispMode == 1) {
            aApp.getController().getWfmMenuDialog().sendSetWfmCenter();
        } else if ( dispMode == 2) {
            aApp.sendSetMsg(webUI_tags.OID_vecCenter, 0, 1);
        } else if ( dispMode == 3) {
            aApp.sendSetMsg(webUI_tags.OID_lgtCenter, 1, 1);
        } else if ( dispMode == 9) {
            aApp.sendSetMsg(webUI_tags.OID_ltcCenter,  1, 1);
        }

    }

    private void centerEye_ActionPerformed() {
        // Only display modes 19 and 20 send anything.
        int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);

        if ( dispMode == 19) {
            aApp.sendSetMsg(webUI_tags.OID_eyeCenter,  1, 1);
        }
        else if ( dispMode == 20)
            aApp.sendSetMsg(webUI_tags.OID_jitCenter,  1, 1);
    }

    private void pictureFrame_actionPerformed() {
        // The checked state becomes 1 or 0.
        int value;
        if ( jCheckBoxMenuItemPictureFrame.isSelected() ) value = 1 ;
        else value = 0;

        aApp.sendSetMsg(webUI_tags.OID_pictFrame,  value);
    }

    private void closedCaption_actionPerformed() {
        // Writes the closed-caption display enable for the tile from the checked state.
        int value;
        if ( jCheckBoxMenuItemCC.isSelected() ) value = 1 ;
        else value = 0;

        aApp.sendSetMsg(webUI_tags.OID_ccDisplayEnableTile,  value);
    }

    public void queryAndUpdatePictureSettings() {
        // Resyncs every picture control. The frame is read at index 0, while the other values use
        // the plain query. Unknown values leave each control as it was.
        int value = aApp.queryDb(webUI_tags.OID_pictFrame, 0);

        if ( value == 1 )
            jCheckBoxMenuItemPictureFrame.setSelected(true);
        else if ( value == 0 )
            jCheckBoxMenuItemPictureFrame.setSelected(false);

        value = aApp.queryDb(webUI_tags.OID_pictureCenterGrat);

        if ( value == 1 )
            jCheckBoxMenuItemPictureGrat.setSelected(true);
        else if ( value == 0 )
            jCheckBoxMenuItemPictureGrat.setSelected(false);

        value = aApp.queryDb(webUI_tags.OID_ccDisplayEnableTile);

        if ( value == 1 )
            jCheckBoxMenuItemCC.setSelected(true);
        else if ( value == 0 )
            jCheckBoxMenuItemCC.setSelected(false);

        // Values 1–4 select CC channels and 5–8 select text channels, mirroring the listeners.
        value = aApp.queryDb(webUI_tags.OID_ccService608Tile);

        if ( value == 1 )
            jRBMenuItemCCChannel1.setSelected(true);
        else if ( value == 2 )
            jRBMenuItemCCChannel2.setSelected(true);
        else if ( value == 3 )
            jRBMenuItemCCChannel3.setSelected(true);
        else if ( value == 4 )
            jRBMenuItemCCChannel4.setSelected(true);
        else if ( value == 5 )
            jRBMenuItemTextChannel1.setSelected(true);
        else if ( value == 6 )
            jRBMenuItemTextChannel2.setSelected(true);
        else if ( value == 7 )
            jRBMenuItemTextChannel3.setSelected(true);
        else if ( value == 8 )
            jRBMenuItemTextChannel4.setSelected(true);

        value = aApp.queryDb(webUI_tags.OID_ccService708Tile);

        if ( value == 1 )
            jRBMenuItemService1.setSelected(true);
        else if ( value == 2 )
            jRBMenuItemService2.setSelected(true);
        else if ( value == 3 )
            jRBMenuItemService3.setSelected(true);
        else if ( value == 4 )
            jRBMenuItemService4.setSelected(true);
        else if ( value == 5 )
            jRBMenuItemService5.setSelected(true);
        else if ( value == 6 )
            jRBMenuItemService6.setSelected(true);

        // The safe area and title values 0–6 map to Off, Auto, 4X3, 14X9, 16X9, Custom_1,
        // Custom_2.
        value = aApp.queryDb(webUI_tags.OID_safeAreaAction1);

        if ( value == 0 )
            jRBMenuItemSA1Off.setSelected(true);
        else if ( value == 1 )
            jRBMenuItemSA1Auto.setSelected(true);
        else if ( value == 2 )
            jRBMenuItemSA14x3.setSelected(true);
        else if ( value == 3 )
            jRBMenuItemSA114x9.setSelected(true);
        else if ( value == 4 )
            jRBMenuItemSA116x9.setSelected(true);
        else if ( value == 5 )
            jRBMenuItemSA1Custom_1.setSelected(true);
        else if ( value == 6 )
            jRBMenuItemSA1Custom_2.setSelected(true);

        value = aApp.queryDb(webUI_tags.OID_safeAreaAction2);

        if ( value == 0 )
            jRBMenuItemSA2Off.setSelected(true);
        else if ( value == 1 )
            jRBMenuItemSA2Auto.setSelected(true);
        else if ( value == 2 )
            jRBMenuItemSA24x3.setSelected(true);
        else if ( value == 3 )
            jRBMenuItemSA214x9.setSelected(true);
        else if ( value == 4 )
            jRBMenuItemSA216x9.setSelected(true);
        else if ( value == 5 )
            jRBMenuItemSA2Custom_1.setSelected(true);
        else if ( value == 6 )
            jRBMenuItemSA2Custom_2.setSelected(true);

        value = aApp.queryDb(webUI_tags.OID_safeAreaTitle1);

        if ( value == 0 )
            jRBMenuItemST1Off.setSelected(true);
        else if ( value == 1 )
            jRBMenuItemST1Auto.setSelected(true);
        else if ( value == 2 )
            jRBMenuItemST14x3.setSelected(true);
        else if ( value == 3 )
            jRBMenuItemST114x9.setSelected(true);
        else if ( value == 4 )
            jRBMenuItemST116x9.setSelected(true);
        else if ( value == 5 )
            jRBMenuItemST1Custom_1.setSelected(true);
        else if ( value == 6 )
            jRBMenuItemST1Custom_2.setSelected(true);

        value = aApp.queryDb(webUI_tags.OID_safeAreaTitle2);

        if ( value == 0 )
            jRBMenuItemST2Off.setSelected(true);
        else if ( value == 1 )
            jRBMenuItemST2Auto.setSelected(true);
        else if ( value == 2 )
            jRBMenuItemST24x3.setSelected(true);
        else if ( value == 3 )
            jRBMenuItemST214x9.setSelected(true);
        else if ( value == 4 )
            jRBMenuItemST216x9.setSelected(true);
        else if ( value == 5 )
            jRBMenuItemST2Custom_1.setSelected(true);
        else if ( value == 6 )
            jRBMenuItemST2Custom_2.setSelected(true);

        // 0 selects Combined, 1 Link A, 2 Link B, 3 Alpha.
        value = aApp.queryDb(webUI_tags.OID_pictDLLinkSelect);

        if ( value == 0 )
            jRadioButtonMenuItem_PictLinksCombined.setSelected(true);
        else if ( value == 1 )
            jRadioButtonMenuItem_PictLinkA.setSelected(true);
        else if ( value == 2 )
            jRadioButtonMenuItem_PictLinkB.setSelected(true);
        else if ( value == 3 )
            jRadioButtonMenuItem_PictAlpha.setSelected(true);

    }


    private void phasePair1_2_actionPerformed() {
        // Pairs are addressed by the channel tile map: 1&2 sends 0, 3&4 1, 5&6 2, 7&8 3, Lt&Rt 4
        // and Custom -1.
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_audPhasePair, 0,WVRUtils.getChannelTileMap(aApp));
    }

    private void phasePair3_4_actionPerformed() {
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_audPhasePair, 1,WVRUtils.getChannelTileMap(aApp));

    }

    private void phasePair5_6_actionPerformed() {
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_audPhasePair, 2,WVRUtils.getChannelTileMap(aApp));

    }

    private void phasePair7_8_actionPerformed() {
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_audPhasePair, 3,WVRUtils.getChannelTileMap(aApp));

    }

    private void phasePairCustom_actionPerformed() {
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_audPhasePair, -1,WVRUtils.getChannelTileMap(aApp));

    }

    private void phasePairLt_Rt_actionPerformed() {
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_audPhasePair, 4,WVRUtils.getChannelTileMap(aApp));

    }
    private void audioFallowsVideo_actionPerformed() {
        // Follows Video is 6. isAnalog, isDigital and isDolby resolve this value through
        // lookupAvMap rather than treating it as an input type.
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput, 6);

    }
    private void audioAes_A_actionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput, 3);

    }
    private void audioAes_B_actionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput, 4);

    }
    private void audioAnalog_A_actionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput, 1);

    }
    private void audioAnalog_B_actionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput, 2);

    }
    private void audioEmbedded_actionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput, 5);

    }

	/**
	 * sets instruments current audio settings.
	 */
	public void setCurrentAudioSettings()
	{
		// Resyncs every audio-layout control from the database. Unlike
		// updateAudioInstrumentOptions, it does not rebuild jMenuAudioInputs or reposition the
		// measurement items.
		updateAudInputMenuItems();
		updateAudPhaseDisplay(aApp.queryDb(webUI_tags.OID_audAuxDisplay));
		updateAudPhaseStyle();
		updateAudPhasePair();
		updateAudPhaseChannelA();
		updateAudPhaseChannelB();
		updateSndDomIndicator();
		updateSrndFilter();
		updateDolbyEPgm();
	}

	/**
	 * timingDispActionPerformed().
	 */
	private void timingDispActionPerformed()
	{
		// The title is set before showing, so the dialog names the tile current at click time.
		aApp.getController().getTimingDispDialog().setTitle("Measure Menu : Tile #" + aApp.getCurrTile());
		aApp.getController().getTimingDispDialog().setVisible(true);
	}

	/**
	 * muteAlarms_actionPerformed()
	 */
	private void muteAlarms_actionPerformed()
	{
		// Alarm mute is written tile-non-specifically, so it applies whichever tile is current.
		if (jCheckBoxMenuItemAlarmMute.isSelected())
		{
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_alarmMute, 1);
		}
		else
		{
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_alarmMute, 0);
		}
	}

	/**
	 * aVDelayEnable_actionPerformed
	 */
	private void aVDelayEnable_actionPerformed()
	{
		// Enabling goes through sendSetMsgTileSpecific and disabling through
		// sendSetMsgTileNonSpecific, both with the channel tile map computed now.
		int chTileMap = WVRUtils.getChannelTileMap(aApp);
		if (jCheckBoxMenuItemAVDelayEnable.isSelected())
		{
			aApp.sendSetMsgTileSpecific(webUI_tags.OID_avDelayEnable, 1, chTileMap);
		}
		else
		{
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_avDelayEnable, 0, chTileMap);
		}
	}

	/**
	 * jMenuItemLogActive_actionPerformed
	 */
	private void jMenuItemLogActive_actionPerformed()
	{
		// Logging active is written tile-non-specifically as 1 or 0.
		if (jCheckBoxMenuItemLoggingActive.isSelected())
		{
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_logActive, 1);
		}
		else
		{
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_logActive, 0);
		}
	}

	/**
	 * setCurrentErrorLogSettings
	 */
	private void setCurrentErrorLogSettings()
	{
	    // The mute box is resynced first, then the logging box; logActive values other than 0 and
	    // 1 leave the box unchanged.
	    queryForMuteAlarm();

		int logActive = aApp.queryDbTileNonSpecific(webUI_tags.OID_logActive);
		if (logActive == 1)
			jCheckBoxMenuItemLoggingActive.setSelected(true);
		else if (logActive == 0)
			jCheckBoxMenuItemLoggingActive.setSelected(false);
	}
	
	/**
	 * setCurrentStatusDolbyEpgm
	 */
	private void setCurrentStatusDolbyEpgm()
	{
		// Values 1–8 select the matching status program item; others leave it.
		int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_dolbyStatusProgNum);
		if (value == 1)
			jRBMenuItemStatusDolbyEPgm1.setSelected(true);
		else if (value == 2)
			jRBMenuItemStatusDolbyEPgm2.setSelected(true);
		else if (value == 3)
			jRBMenuItemStatusDolbyEPgm3.setSelected(true);
		else if (value == 4)
			jRBMenuItemStatusDolbyEPgm4.setSelected(true);
		else if (value == 5)
			jRBMenuItemStatusDolbyEPgm5.setSelected(true);
		else if (value == 6)
			jRBMenuItemStatusDolbyEPgm6.setSelected(true);
		else if (value == 7)
			jRBMenuItemStatusDolbyEPgm7.setSelected(true);
		else if (value == 8)
			jRBMenuItemStatusDolbyEPgm8.setSelected(true);
	}

	/**
	 * setCurrentVideoSessionSettings
	 */
	private void setCurrentVideoSessionSettings()
	{
		// The video session layout's only stored control is the mute box.
		queryForMuteAlarm();
	}

	/**
	 * setCurrentAVDelaySettings
	 */
	private void setCurrentAVDelaySettings()
	{
		// Resyncs mute and the AV delay enable box for the channel tile map.
		queryForMuteAlarm();
		queryForAVDelayEnable();
	}
	

	/**
	 * setCurrentAudioSessionSettings
	 */
	private void setCurrentAudioSessionSettings()
	{
		// Loudness average first, then mute.
		queryForLoudnessAvg();
		queryForMuteAlarm();
	}

	/**
	 * queryForLoudnessAvg
	 */
	private void queryForLoudnessAvg()
	{
		// Reads at getCurrTile()-1, the same index the Long/Short listeners write; tile 1 reads
		// index 0.
		int loudness = aApp.queryDb(webUI_tags.OID_loudnessAvg, aApp.getCurrTile() - 1);

		if (loudness == 1)
			jRadioButtonMenuItemLong.setSelected(true);
		else if (loudness == 0)
			jRadioButtonMenuItemShort.setSelected(true);
	}

	/**
	 * queryForMuteAlarm
	 */
	private void queryForMuteAlarm()
	{
	    // 1 checks and 0 clears the mute box; other values leave it.
	    int muteAlarms = aApp.queryDbTileNonSpecific(webUI_tags.OID_alarmMute);

		if (muteAlarms == 1)
			jCheckBoxMenuItemAlarmMute.setSelected(true);
		else if (muteAlarms == 0)
			jCheckBoxMenuItemAlarmMute.setSelected(false);
	}

	/**
	 * queryForAVDelayEnable
	 */
	private void queryForAVDelayEnable()
	{
		int chTileMap = WVRUtils.getChannelTileMap(aApp);
		// Read with the channel tile map, the same address the enable listener writes.
		int avEnable = aApp.queryDb(webUI_tags.OID_avDelayEnable, chTileMap);

		if (avEnable == 1)
			jCheckBoxMenuItemAVDelayEnable.setSelected(true);
		else if (avEnable == 0)
			jCheckBoxMenuItemAVDelayEnable.setSelected(false);
	}

	/**
	 * handleInputDependencies
	 */
	public void handleInputDependencies()
	{
		// Reconfigures the menu for the current video input. Inputs 3 and 4, which lookupAvMap
		// labels Cmpst-A and Cmpst-B, disable the SDI-only modes and their controls; any other
		// input enables them.
		int chTileMap = WVRUtils.getChannelTileMap(aApp);
		int value = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);

		if (value == 3 || value == 4)
		{

			// The vector display mode submenu is emptied and refilled so it holds exactly two
			// items for the input type.
			jMenuVecDispMode.removeAll();
		    jMenuVecDispMode.add(jRBMenuItemVecNormal);
			jMenuVecDispMode.add(jRBMenuItemVecSCHPhase);
			jMenuDsplayMode.setEnabled(false);
			jRadioButtonMenuItemLightning.setEnabled(false);
			jRadioButtonMenuItemArrowhead.setEnabled(false);
			jRadioButtonMenuItemSpearhead.setEnabled(false);
			jRadioButtonMenuItemDiamond.setEnabled(false);
			jRadioButtonMenuItemSplitDiamond.setEnabled(false);
			jRadioButtonMenuItemBowTie.setEnabled(false);
			jRadioButtonMenuItemBowTie_Overlay.setEnabled(false);
			jRadioButtonMenuItemBowTie_Parade.setEnabled(false);
			jMenuItemBowtie_CenterWfm.setEnabled(false);
			jRadioButtonMenuItemDatalist.setEnabled(false);
			jRadioButtonMenuItemDatalist_Video.setEnabled(false);
			jRadioButtonMenuItemDatalist_Data.setEnabled(false);
			jCheckBoxMenuItemDatalist_TracesY.setEnabled(false);
			jCheckBoxMenuItemDatalist_TracesCb.setEnabled(false);
			jCheckBoxMenuItemDatalist_TracesCr.setEnabled(false);
			jCheckBoxMenuItemDatalist_Alpha.setEnabled(false);
			jMenuDatalist_Readoutfrmt.setEnabled(false);
			jMenuDatalist_LinkSelection.setEnabled(false);
			jRadioButtonMenuItemEye.setEnabled(false);
			jRadioButtonMenuItemJitter.setEnabled(false);
			jMenuEyeHpFilter.setEnabled(false);
			jMenuSdiStatJit1.setEnabled(false);
			jMenuSdiStatJit2.setEnabled(false);
			jMenuEyeJitMeter.setEnabled(false);
			jMenuItemCenterEye.setEnabled(false);
			jMenuAribStatus.setEnabled(false);
			jRBMenuItemAncData.setEnabled(false);
			jRBMenuItemAudioControl.setEnabled(false);
			jRBMenuItemDiagMonitor.setEnabled(false);
			jRBMenuItemSdiStatus.setEnabled(false);

			//dependencies added for aVDelay
			jRadioButtonMenuItemAVDelay.setEnabled(false);
		}
		else
		{
			jRadioButtonMenuItemAVDelay.setEnabled(true);
			jMenuVecDispMode.removeAll();
			jMenuVecDispMode.add(jRBMenuItemVecNormal);
			jMenuVecDispMode.add(jRBMenuItemVecSdiCmpst);
			jMenuDsplayMode.setEnabled(true);
			jRadioButtonMenuItemLightning.setEnabled(true);
			jRadioButtonMenuItemArrowhead.setEnabled(true);
			jRadioButtonMenuItemSpearhead.setEnabled(true);
			jRadioButtonMenuItemDiamond.setEnabled(true);
			jRadioButtonMenuItemBowTie.setEnabled(true);
			jRadioButtonMenuItemBowTie_Overlay.setEnabled(true);
			jRadioButtonMenuItemBowTie_Parade.setEnabled(true);
			jMenuItemBowtie_CenterWfm.setEnabled(true);
			jRadioButtonMenuItemDatalist.setEnabled(true);
			jRadioButtonMenuItemDatalist_Video.setEnabled(true);
			jRadioButtonMenuItemDatalist_Data.setEnabled(true);
			jCheckBoxMenuItemDatalist_TracesY.setEnabled(true);
			jCheckBoxMenuItemDatalist_TracesCb.setEnabled(true);
			jCheckBoxMenuItemDatalist_TracesCr.setEnabled(true);
			jCheckBoxMenuItemDatalist_Alpha.setEnabled(true);
			jMenuDatalist_Readoutfrmt.setEnabled(true);
			jMenuDatalist_LinkSelection.setEnabled(true);
			jRadioButtonMenuItemSplitDiamond.setEnabled(true);
			jRadioButtonMenuItemEye.setEnabled(true);
			jRadioButtonMenuItemJitter.setEnabled(true);
			jMenuEyeHpFilter.setEnabled(true);
			jMenuSdiStatJit1.setEnabled(true);
			jMenuSdiStatJit2.setEnabled(true);
			jMenuEyeJitMeter.setEnabled(true);
			jMenuItemCenterEye.setEnabled(true);
			jRBMenuItemAncData.setEnabled(true);
			jRBMenuItemAudioControl.setEnabled(true);
			jRBMenuItemSdiStatus.setEnabled(true);
			jRBMenuItemDiagMonitor.setEnabled(true);
			
			//dependencies added for aribStatus 
			int aribStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);
			// ARIB stays disabled unless OID_aribDisplay reads 1, even for inputs other than 3 and
			// 4.
			jMenuAribStatus.setEnabled(aribStatus == 1);
			
	
			//dependencies added for LOUDNESS
			jMenuLoudnessGraphScale.setEnabled(true);
			jMenuLoudnessGraphGain.setEnabled(true);			
		}

	}

	/**
	 * update_GainSweepLinselectCursor()
	 * @param value
	 */
	public void update_GainSweepLinselectCursor(int value)
	{
		// value is the display mode passed in by the update*Settings methods. Each WVRUtils
		// predicate decides availability from that mode and the current video input, and the
		// matching scaling and options menu items are enabled or disabled.
		int chTileMap = WVRUtils.getChannelTileMap(aApp);
		if (WVRUtils.gainApplicable(value, aApp.queryDb(webUI_tags.OID_videoIn, chTileMap)) == true)
		{
			// When WVRUtils.getSoftwareVersion reports true and the mode is 9 (LTC), both gain
			// menus are disabled even though gain would otherwise apply.
			if (WVRUtils.getSoftwareVersion(aApp) && (value == 9))
			{
				aApp.getController().getJBHScalingMenu().jMenuHorzGain.setEnabled(false);
				aApp.getController().getJBHScalingMenu().jMenuVertGain.setEnabled(false);
			}
			else
			{
				aApp.getController().getJBHScalingMenu().jMenuHorzGain.setEnabled(true);
				aApp.getController().getJBHScalingMenu().jMenuVertGain.setEnabled(true);
			}
		}
		else
		{

			aApp.getController().getJBHScalingMenu().jMenuHorzGain.setEnabled(false);
			aApp.getController().getJBHScalingMenu().jMenuVertGain.setEnabled(false);
		}

		if (WVRUtils.sweepApplicable(value, aApp.queryDb(webUI_tags.OID_videoIn, chTileMap)) == true)
			aApp.getController().getJBHScalingMenu().jMenuSweep.setEnabled(true);
		else
			aApp.getController().getJBHScalingMenu().jMenuSweep.setEnabled(false);

		if (WVRUtils.lineSelectApplicable(value, aApp.queryDb(webUI_tags.OID_videoIn, chTileMap)) == true)
		{
			aApp.getController().getJBHOptionsMenu().jCheckBoxMenuItemLineSelect.setEnabled(true);
			aApp.getController().getJBHOptionsMenu().jMenuItemLineSelect.setEnabled(true);
			// Line select state is refreshed only when line select becomes available.
			aApp.getController().getJBHOptionsMenu().updateLineSelectState();
		}
		else
		{
			aApp.getController().getJBHOptionsMenu().jCheckBoxMenuItemLineSelect.setEnabled(false);
			aApp.getController().getJBHOptionsMenu().jMenuItemLineSelect.setEnabled(false);
		}

		if (WVRUtils.cursorApplicable(value, aApp.queryDb(webUI_tags.OID_videoIn, chTileMap)) == true)
		{
			aApp.getController().getJBHOptionsMenu().jMenuItemCursors.setEnabled(true);
			aApp.getController().getJBHOptionsMenu().jCheckBoxMenuItemCursorEnable.setEnabled(true);
		}
		else
		{
			aApp.getController().getJBHOptionsMenu().jMenuItemCursors.setEnabled(false);
			aApp.getController().getJBHOptionsMenu().jCheckBoxMenuItemCursorEnable.setEnabled(false);
		}
		
		// Horizontal and vertical position items follow the same pattern for their own predicate.
		if (WVRUtils.vertHorzPositioningApplicable(value,aApp.queryDb(webUI_tags.OID_videoIn, chTileMap)))
		  	    {
		  	    	aApp.getController().getJBHScalingMenu().jMenuItemHorzPosition.setEnabled(true);
		  	    	aApp.getController().getJBHScalingMenu().jMenuItemVertPosition.setEnabled(true);
		  	    }
		  	    else
		  	    {
		  	    	aApp.getController().getJBHScalingMenu().jMenuItemHorzPosition.setEnabled(false);
		  	    	aApp.getController().getJBHScalingMenu().jMenuItemVertPosition.setEnabled(false);
		  	    }
	}

	/**
	 * updateAudioInstrumentOptions
	 */
	public void updateAudioInstrumentOptions()
	{
		// Rebuilds the input submenu and measurement positions first, then resyncs every audio
		// control, so the newly placed items show the stored state.
		addAudioInputsMenuItems();
		updateAudInputMenuItems();
		updateAudPhaseDisplay(aApp.queryDb(webUI_tags.OID_audAuxDisplay));
		updateAudPhaseStyle();
		updateAudPhasePair();
		updateAudPhaseChannelA();
		updateAudPhaseChannelB();
		updateSndDomIndicator();
		updateSrndFilter();
		updateDolbyEPgm();
	}

	/**
	 * updateDisplayOptions
	 */
	public void updateDisplayOptions()
	{
		// Eye, Jitter, Data List and BowTie are removed first and then re-added only for the
		// options present, so repeated calls do not accumulate items.
		String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);

		jMenuMeasurement.remove(jRadioButtonMenuItemEye);
		jMenuMeasurement.remove(jRadioButtonMenuItemJitter);
		jMenuMeasurement.remove(jRadioButtonMenuItemDatalist);
		jMenuMeasurement.remove(jRadioButtonMenuItemBowTie);

		// Eye is added for "EYE" or "PHY" and Jitter for "PHY" or "JIT". Adding an item that is
		// already present moves it to the end rather than duplicating it.
		if (WVRUtils.isOptionsAvailable(optionsInstalled, "EYE"))
			jMenuMeasurement.add(jRadioButtonMenuItemEye);

		if (WVRUtils.isOptionsAvailable(optionsInstalled, "PHY"))
		{
			jMenuMeasurement.add(jRadioButtonMenuItemEye);
			jMenuMeasurement.add(jRadioButtonMenuItemJitter);
		}

		if (WVRUtils.isOptionsAvailable(optionsInstalled, "JIT"))
			jMenuMeasurement.add(jRadioButtonMenuItemJitter);

		if (WVRUtils.isOptionsAvailable(optionsInstalled, "DAT"))
		{
			// Data List goes at index 10 when more than ten items exist. Otherwise it goes just
			// before the last item; with an empty menu the index is -1, which AWT treats as
			// append.
			if (jMenuMeasurement.getItemCount() > 10)
				jMenuMeasurement.add(jRadioButtonMenuItemDatalist,10);
			else
				jMenuMeasurement.add(jRadioButtonMenuItemDatalist,jMenuMeasurement.getItemCount()-1);
		
			// Re-adding the submenu to this menu moves it to the end of this menu's current items,
			// because AWT detaches a component from its parent before adding it again.
			add(jMenuMeasurement);	
		}

		if (WVRUtils.isOptionsAvailable(optionsInstalled, "BOWTIE"))
		{
			// BowTie goes at index 9, so a Data List already placed at 10 shifts to 11.
			if (jMenuMeasurement.getItemCount() > 9)
				jMenuMeasurement.add(jRadioButtonMenuItemBowTie,9);
			else
				jMenuMeasurement.add(jRadioButtonMenuItemBowTie,jMenuMeasurement.getItemCount()-1);
			add(jMenuMeasurement);
		}

	}



    private void displayOverlay_none_ActionPerformed() {
        // Overlay choices are written tile-non-specifically.
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_displayOverlay,0);
    }

    private void displayOverlay_wfmVec_ActionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_displayOverlay,1);
    }

        /**
         * Each filter handler sends 0 for Flat or 1 for Low Pass on its own colour space's OID.
         */
        private void filterFlatY_Pb_Pr_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterYcbcr,0);
        }
        private void filterLowPassY_Pb_Pr_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterYcbcr,1);
        }
        private void filterFlatY_R_G_B_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterYrgb,0);
        }
        private void filterLowPassY_R_G_B_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterYrgb,1);
        }
        private void filterFlatR_G_B_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterRgb,0);
        }
        private void filterLowPassR_G_B_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterRgb,1);
        }

        private void filterFlatX_Y_Z_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterXyz,0);
        }

        private void filterLowPassX_Y_Z_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterXyz,1);
        }

    private void queryAndUpdateDisplayOverlay(){
        // OID_fullScreen at index 0 reading 0 means not full screen, and both overlay choices are
        // then disabled. Selection is then set from OID_displayOverlay: 1 picks WFM & VEC, and any
        // other value picks None.
        int value = aApp.queryDb(webUI_tags.OID_fullScreen,0);
        // overlay choices are only available in full screen mode
        if (value == 0)
        {
            jRadioButtonMenuItemOverlay_wfmVec.setEnabled(false);
            jRadioButtonMenuItemOverlay_none.setEnabled(false);

        }
        else
        {
            jRadioButtonMenuItemOverlay_wfmVec.setEnabled(true);
            jRadioButtonMenuItemOverlay_none.setEnabled(true);
        }
        value= aApp.queryDb(webUI_tags.OID_displayOverlay,0);
        if(value == 1) {
            jRadioButtonMenuItemOverlay_wfmVec.setSelected(true);
        }
        else
            jRadioButtonMenuItemOverlay_none.setSelected(true);

    }

    private void queryAndUpdateWfmFilters(){
        // All four colour spaces are resynced, whichever is shown, because each has its own button
        // group.
        int filter = aApp.queryDb(webUI_tags.OID_wfmFilterYcbcr);
        if (filter == 0)
            jRadioButtonMenuItemFlatY_Pb_Pr.setSelected(true);
        else if (filter == 1)
            jRadioButtonMenuItemLowPassY_Pb_Pr.setSelected(true);

        filter = aApp.queryDb(webUI_tags.OID_wfmFilterYrgb);
        if (filter == 0)
            jRadioButtonMenuItemFlatY_R_G_B.setSelected(true);
        else if (filter == 1)
            jRadioButtonMenuItemLowPassY_R_G_B.setSelected(true);

        filter = aApp.queryDb(webUI_tags.OID_wfmFilterRgb);
        if (filter == 0)
            jRadioButtonMenuItemFlatR_G_B.setSelected(true);
        else if (filter == 1)
            jRadioButtonMenuItemLowPassR_G_B.setSelected(true);

        filter = aApp.queryDb(webUI_tags.OID_wfmFilterXyz);
        if (filter == 0)
            jRadioButtonMenuItemFlatX_Y_Z.setSelected(true);
        else if (filter == 1)
            jRadioButtonMenuItemLowPassX_Y_Z.setSelected(true);

        // composite filter is a bit mask of flat, luma and chroma
        filter = aApp.queryDb(webUI_tags.OID_wfmFilterCpst);
        // Composite boxes are tested against the same comp_* bits the sender uses; a mask of 6
        // checks Flat and Luma and clears Chroma.
        if ((filter & comp_Flat) == comp_Flat)
            jCheckBoxMenuItemFlat.setSelected(true);
        else
            jCheckBoxMenuItemFlat.setSelected(false);
        if ((filter & comp_Luma) == comp_Luma)
            jCheckBoxMenuItemLuma.setSelected(true);
        else
            jCheckBoxMenuItemLuma.setSelected(false);

        if ((filter & comp_Chroma) == comp_Chroma)
            jCheckBoxMenuItemChroma.setSelected(true);
        else
            jCheckBoxMenuItemChroma.setSelected(false);
    }


    /**
     * Calls made through the MenuElement interface do nothing here, replacing the inherited
     * handling of mouse events routed by MenuSelectionManager.
     */
    @Override
    public void processMouseEvent(MouseEvent parm1, MenuElement[] parm2, MenuSelectionManager parm3) {
    }

    /**
     * Likewise replaces the inherited MenuElement key handling with no action.
     */
    @Override
    public void processKeyEvent(KeyEvent parm1, MenuElement[] parm2, MenuSelectionManager parm3) {
    }

    /**
     * Safe area action 1 handlers send 0–6 in menu order, the same values
     * queryAndUpdatePictureSettings maps back.
     */
    void jRBMenuItemSA1Off_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction1, 0 );
    }


    void jRBMenuItemSA1Auto_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction1, 1 );
    }

    void jRBMenuItemSA14x3_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction1, 2 );
    }

    void jRBMenuItemSA114x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction1, 3 );
    }
    void jRBMenuItemSA116x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction1, 4 );
    }

    void jRBMenuItemSA1Custom_1_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction1, 5 );
    }
    void jRBMenuItemSA1Custom_2_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction1, 6 );
    }


    /**
     * Safe area action 2 uses the same 0–6 scale on its own OID.
     */
    void jRBMenuItemSA2Off_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction2, 0 );
    }


    void jRBMenuItemSA2Auto_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction2, 1 );
    }

    void jRBMenuItemSA24x3_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction2, 2 );
    }

    void jRBMenuItemSA214x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction2, 3 );
    }
    void jRBMenuItemSA216x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction2, 4 );
    }

    void jRBMenuItemSA2Custom_1_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction2, 5 );
    }
    void jRBMenuItemSA2Custom_2_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction2, 6 );
    }

    /**
     * Safe title 1 handlers use the same 0–6 scale.
     */
    void jRBMenuItemST1Off_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle1, 0 );
    }

    void jRBMenuItemST1Auto_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle1, 1 );
    }

    void jRBMenuItemST14x3_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle1, 2 );
    }

    void jRBMenuItemST114x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle1, 3 );
    }
    void jRBMenuItemST116x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle1, 4 );
    }

    void jRBMenuItemST1Custom_1_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle1, 5 );
    }
    void jRBMenuItemST1Custom_2_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle1, 6 );
    }


    /**
     * Safe title 2 handlers use the same 0–6 scale.
     */
    void jRBMenuItemST2Off_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle2, 0 );
    }


    void jRBMenuItemST2Auto_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle2, 1 );
    }

    void jRBMenuItemST24x3_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle2, 2 );
    }

    void jRBMenuItemST214x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle2, 3 );
    }
    void jRBMenuItemST216x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle2, 4 );
    }

    void jRBMenuItemST2Custom_1_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle2, 5 );
    }
    void jRBMenuItemST2Custom_2_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle2, 6 );
    }





    void jCheckBoxMenuItemPictureGrat_actionPerformed(ActionEvent e)
    {
        // The checked state becomes 1 or 0 for the centre graticule.
        int value;
        if(jCheckBoxMenuItemPictureGrat.isSelected())
         value = 1;
        else
         value = 0;
    aApp.sendSetMsg(webUI_tags.OID_pictureCenterGrat,value);
}

    /**
     * CC channels 1–4 send 1–4.
     */
    void jRBMenuItemCCChannel1_actionPerformed(ActionEvent e){
        aApp.sendSetMsg( webUI_tags.OID_ccService608Tile, 1);
    }

    void jRBMenuItemCCChannel2_actionPerformed(ActionEvent e){
        aApp.sendSetMsg( webUI_tags.OID_ccService608Tile, 2);
    }

    void jRBMenuItemCCChannel3_actionPerformed(ActionEvent e){
        aApp.sendSetMsg( webUI_tags.OID_ccService608Tile, 3);
    }

    void jRBMenuItemCCChannel4_actionPerformed(ActionEvent e){
        aApp.sendSetMsg( webUI_tags.OID_ccService608Tile, 4);
    }

    /**
     * Text channels 1–4 send 5–8, continuing after the CC channels.
     */
    void jRBMenuItemTextChannel1_actionPerformed(ActionEvent e){
        aApp.sendSetMsg( webUI_tags.OID_ccService608Tile, 5);
    }

    void jRBMenuItemTextChannel2_actionPerformed(ActionEvent e){
        aApp.sendSetMsg(webUI_tags.OID_ccService608Tile, 6);
    }

    void jRBMenuItemTextChannel3_actionPerformed(ActionEvent e){
        aApp.sendSetMsg(webUI_tags.OID_ccService608Tile, 7);
    }

    void jRBMenuItemTextChannel4_actionPerformed(ActionEvent e){
        aApp.sendSetMsg(webUI_tags.OID_ccService608Tile, 8);
    }


    /**
     * The jRBMenuItemDolby handlers send 7–10 tile-non-specifically, in reverse declaration order
     * here but with Dolby1 sending 7.
     */
    void jRBMenuItemDolby4_actionPerformed(ActionEvent e){
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput,10);
    }

    void jRBMenuItemDolby3_actionPerformed(ActionEvent e){
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput,9);
    }

    void jRBMenuItemDolby2_actionPerformed(ActionEvent e){
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput,8);
    }

    void jRBMenuItemDolby1_actionPerformed(ActionEvent e){
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput,7);
    }

    private void addAudioInputsMenuItems() {
        // Reads the installed-options string once and checks five option tags; any one of them
        // unlocks the extra audio inputs.
        String OptInst = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(OptInst, "DD");
        boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(OptInst, "DDE");
        boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(OptInst, "DPE");
        boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(OptInst, "DDE-");
        boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(OptInst, "DD-");
        // The input submenu is emptied and refilled from scratch on each call.
        jMenuAudioInputs.removeAll();
        // Audio, Audio Session, AES Channel Status, Dolby Status and Audio Control are removed
        // first, so the inserts below count positions after those removals. On the layout jbInit
        // builds, Audio then lands just before Spearhead.
        jMenuMeasurement.remove(jRadioButtonMenuItemAudio);
        jMenuMeasurement.remove(jRadioButtonMenuItemAudioSession);
        jMenuMeasurement.remove(jRadioButtonMenuItemAesStatChannel);
        jMenuMeasurement.remove(jRadioButtonMenuItemDolbyStatus);
        jMenuMeasurement.remove(jRBMenuItemAudioControl);
        jMenuMeasurement.add(jRadioButtonMenuItemAudio,7);
        jMenuMeasurement.add(jRadioButtonMenuItemAudioSession, 14);
        jMenuMeasurement.add(jRBMenuItemAudioControl, 15);
        // AES Channel Status is appended to the end instead of inserted at an index.
        jMenuMeasurement.add(jRadioButtonMenuItemAesStatChannel);

        jMenuAudioInputs.add(jRadioButtonMenuItemAudioFollowsVideo);
        jMenuAudioInputs.add(jRadioButtonMenuItemAesA);
        jMenuAudioInputs.add(jRadioButtonMenuItemAesB);
        jMenuAudioInputs.add(jRadioButtonMenuItemAnalogA);
        jMenuAudioInputs.add(jRadioButtonMenuItemAnalogB);
        jMenuAudioInputs.add(jRadioButtonMenuItemEmbedded);

        // Dolby inputs are offered only when a Dolby option is installed
        if(isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable ||
            isDigDolbyDAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable) {
            jMenuAudioInputs.add(jRBMenuItemDolby1);
            jMenuAudioInputs.add(jRBMenuItemDolby2);
            jMenuAudioInputs.add(jRBMenuItemDolby3);
            jMenuAudioInputs.add(jRBMenuItemDolby4);
        }
        boolean coreDolbyStatus = aApp.isFeatureDefined("CORE_DOLBY_STATUS");
        // Dolby Status is also offered when the CORE_DOLBY_STATUS feature is defined, even without
        // any of the options.
        if(coreDolbyStatus||isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable ||
            isDigDolbyDAvailable ||isDigAnalogDolbyDDolbyEDolbyPAvailable) {
            jMenuMeasurement.add(jRadioButtonMenuItemDolbyStatus, 12);
        }



    }
    
    private void updateAudInputMenuItems()
	{
		// Maps the stored OID_audInput value to its radio item, using the same values the input
		// listeners send.
		Integer value = null;
		int inputValue = 0;
		
		value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audInput);
		inputValue = value.intValue();
		
		if (inputValue == 6)
		{
			jRadioButtonMenuItemAudioFollowsVideo.setSelected(true);		
		}
		else if (inputValue == 3)
		{	
			jRadioButtonMenuItemAesA.setSelected(true);
		}
		else if (inputValue == 4)	
		{
			jRadioButtonMenuItemAesB.setSelected(true);
		}
		else if (inputValue == 1)
		{
			jRadioButtonMenuItemAnalogA.setSelected(true);
		}
		else if (inputValue == 2)
		{
			jRadioButtonMenuItemAnalogB.setSelected(true);
		}
		else if (inputValue == 5)
		{
			jRadioButtonMenuItemEmbedded.setSelected(true);
		}
		else if (inputValue == 7)
		{
			jRBMenuItemDolby1.setSelected(true);
		}
		else if (inputValue == 8)
		{
			jRBMenuItemDolby2.setSelected(true);
		}
		else if (inputValue == 9)
		{
			jRBMenuItemDolby3.setSelected(true);
		}
		else if (inputValue == 10)
		{
			jRBMenuItemDolby4.setSelected(true);
		}
		
		// The phase pair and channel menus depend on the resolved input type, so their labels,
		// enabled state and selections are rebuilt after the input is read.
		addPhasePairContent();
		addPhaseChannelContents();
		updateAudPhasePair();
		updateAudPhaseChannelA();
		updateAudPhaseChannelB();
	}
    
    private void updateAudPhaseDisplay(int value)
    {
    	// Sets the aux display selection and the enabled state of the phase and surround submenus.
    	// value is the stored OID_audAuxDisplay.
    	String optionsInstalled = "";
    	boolean isNewBoard = false;
    	boolean isDigAnalogDolbyDDolbyEAvailable = false;
        boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = false;
	
    	optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    	isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled, "FLEX");
    	isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
        isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");
        
        // The surround choice is enabled only when the "FLEX" option is installed, whatever the
        // value.
        jRBMenuItemPhaseDisp_SurrDisp.setEnabled(isNewBoard);
        
        // -1 returns straight after that, leaving selections and submenu states unchanged and
        // skipping the phase content refresh at the end.
        if (value == -1)
    	{	
    		return;
    	}
    	else if (value == 0)
		{
			// Off disables every phase and surround submenu except the loudness filter, which is
			// set below from "FLEX".
			jRBMenuItemPhaseDisp_Off.setSelected(true);
			jMenuPhaseStyle.setEnabled(false);
			jMenuPhasePair.setEnabled(false);
	    	jMenuPhaseChnlA.setEnabled(false);
	    	jMenuPhaseChnlB.setEnabled(false);
			jCBMenuItemSrndDomInd.setEnabled(false);
			jMenuAudDolbyEProgram.setEnabled(false);
		}
		else if (value == 1)
		{
			jRBMenuItemPhaseDisp_PhaseDisp.setSelected(true);
			jMenuPhaseStyle.setEnabled(true);
			jMenuPhasePair.setEnabled(true);
	    	
			// Custom phase channels are usable only when the "FLEX" option is installed.
			if (isNewBoard)
			{	
				jMenuPhaseChnlA.setEnabled(true);
				jMenuPhaseChnlB.setEnabled(true);
			}
			else
			{
				jMenuPhaseChnlA.setEnabled(false);
		    	jMenuPhaseChnlB.setEnabled(false);
			}
	    	
			jCBMenuItemSrndDomInd.setEnabled(false);
			jMenuAudDolbyEProgram.setEnabled(false);
		}
		else if (value == 2)
		{
			// Surround display disables phase style and the custom channels but keeps the pair
			// submenu enabled.
			jRBMenuItemPhaseDisp_SurrDisp.setSelected(true);
			jMenuPhaseStyle.setEnabled(false);
			jMenuPhasePair.setEnabled(true);
	    	jMenuPhaseChnlA.setEnabled(false);
	    	jMenuPhaseChnlB.setEnabled(false);
	    	
	    	if (isNewBoard)
	    	{
	    		jCBMenuItemSrndDomInd.setEnabled(true);
	    	}
	    	else
	    	{
	    		jCBMenuItemSrndDomInd.setEnabled(false);
	    		jMenuSrndFilter.setEnabled(false);
	    	}
	    	
	    	// The program submenu is enabled only when "FLEX" is installed, the input resolves to
	    	// one of the jRBMenuItemDolby values, and "DDE" or "DPE" is installed. This branch
	    	// never disables it, so it otherwise keeps its previous state.
	    	if(isNewBoard && isDolby() && (isDigAnalogDolbyDDolbyEAvailable ||isDigAnalogDolbyDDolbyEDolbyPAvailable ))
	        {
	            jMenuAudDolbyEProgram.setEnabled(true);
	        } 
		}
		
		// The loudness filter follows "FLEX" for every value except -1.
		if (isNewBoard)
		{
			jMenuSrndFilter.setEnabled(true);
		}
		else
		{
			jMenuSrndFilter.setEnabled(false);
		}
		
		// Pair and channel contents are refreshed last, after the enabled states above are set.
		addPhasePairContent();
		addPhaseChannelContents();
		updateAudPhasePair();
		updateAudPhaseChannelA();
    	updateAudPhaseChannelB();
    }
    
    private void updateAudPhaseStyle()
    {  
    	Integer value = null;
    	int phaseStyle = 0;
    	
    	// 0 selects Lissajous and 1 selects X - Y; other values leave the selection.
    	value = aApp.queryDb(webUI_tags.OID_audPhaseStyle);
    	phaseStyle = value.intValue();
    	
    	if (phaseStyle == 0)
    	{
    		jRadioButtonMenuItemPhaseStyleLissajous.setSelected(true);
    	}
    	else if (phaseStyle == 1)
    	{
    		jRadioButtonMenuItemPhaseStyleX_Y.setSelected(true);
    	}
    }
    private boolean isDolby()
    {
    	// True when the audio input resolves to 7–10 (the jRBMenuItemDolby inputs). Follows Video
    	// (6) is first resolved through lookupAvMap. Example: input 6 on video input 1 maps
    	// through OID_audVidMap_SDI_A; if adjAudIn returns 8, the result is true.
    	Integer value = null;
        int chTileMap = 0;
        int audIn = 0;
        int videoIn = 0;
        boolean returnVal = false;
        
        chTileMap = WVRUtils.getChannelTileMap(aApp);      
        value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audInput);
        audIn = value.intValue();
        
        if (audIn == 6)
        {
            value = aApp.queryDb(webUI_tags.OID_videoIn,chTileMap);
            videoIn = value.intValue();
            audIn = lookupAvMap(videoIn);
        }
        
        if (audIn == 7 || audIn == 8
            || audIn == 9 || audIn == 10 )
        {
        	returnVal = true;
        }
        
		return (returnVal);
    }

    
    private boolean isDigital()
    {
    	// True when the input resolves to 3, 4 or 5 (AES A, AES B, Embedded), with Follows Video
    	// resolved through lookupAvMap first.
    	Integer value= null;
    	int chTileMap = 0;
    	int audIn = 0;
    	int videoIn = 0;
    	boolean returnVal = false;
    	
    	chTileMap = WVRUtils.getChannelTileMap(aApp);
    	value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audInput);
    	audIn = value.intValue();
    	
    	if (audIn == 6)
		{
			value = aApp.queryDb(webUI_tags.OID_videoIn,chTileMap);
			videoIn = value.intValue();
			audIn = lookupAvMap(videoIn);
		}
    	
    	if (audIn == 3 || audIn == 4
    			|| audIn == 5)
		{
			returnVal = true;
		} 
    	
		return (returnVal);
    }
    
    
    private boolean isAnalog()
    {
    	// True when the input resolves to 1 or 2 (Analog A or B), with the same Follows Video
    	// resolution.
    	Integer value= null;
    	int audIn = 0;
    	int chTileMap = 0;
    	int videoIn = 0;
    	boolean returnVal = false;
    	
    	value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audInput);
    	audIn = value.intValue();
    	chTileMap = WVRUtils.getChannelTileMap(aApp);
    	
    	if (audIn == 6)
		{
			value = aApp.queryDb(webUI_tags.OID_videoIn,chTileMap);
			videoIn = value.intValue();
			audIn = lookupAvMap(videoIn);
		}
    	
    	if (audIn == 1 || audIn == 2)
		{
			returnVal = true;
		}
		
		return (returnVal);
    }
    
    
    public int lookupAvMap( int videoIn)
	{
		// Resolves Follows Video: reads the audio mapping stored for video input 1–4 and converts
		// it with the status panel's adjAudIn. Any other videoIn returns 0, which none of
		// isAnalog, isDigital or isDolby accepts.
		Integer value = null;
    	int audIn = 0;
    	int avMapAudIn = 0;
		// AVmap mode
		if (videoIn == 1)  	// SDI-A
		{
			value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_SDI_A);
			avMapAudIn = value.intValue();
			audIn = aApp.getStatusPanelObject().adjAudIn(videoIn, avMapAudIn);
		}
		else if (videoIn == 2)	// SDI-B
		{
			value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_SDI_B);
			avMapAudIn = value.intValue();
			audIn = aApp.getStatusPanelObject().adjAudIn(videoIn, avMapAudIn);
		}
		else if (videoIn == 3)	// Cmpst-A
		{
			value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_Cmpst_A);
			avMapAudIn = value.intValue();
			audIn = aApp.getStatusPanelObject().adjAudIn(videoIn, avMapAudIn);
		}
		else if (videoIn == 4)	// Cmpst-B
		{
			value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_Cmpst_B);
			avMapAudIn = value.intValue();
			// Cmpst-B passes 3 rather than its own videoIn value to adjAudIn.
			audIn = aApp.getStatusPanelObject().adjAudIn(3, avMapAudIn);
		}   	
    	
		return (audIn);
	}
    
    
    private void addPhasePairContent()
    {
    	// Every pair item is disabled first, then re-enabled by input type. Example: an analog
    	// input enables the four numbered pairs, while Lt & Rt stays disabled and Custom stays
    	// disabled unless the "FLEX" check below enables it.
    	int menuCount = jMenuPhasePair.getItemCount();
    	JMenuItem menuItem = null;
    	
    	for (int i = 0; i < menuCount; i++)
    	{
    		menuItem = jMenuPhasePair.getItem(i);
    		
    		if (menuItem != null)
    		{
    			menuItem.setEnabled(false);
    		}
    	}
    	
    	// The numbered labels are restored first, so a switch away from an isDolby input removes
    	// the channel-name labels set below.
    	jRadioButtonMenuItemPhasePair_1_2.setText("1 & 2");
    	jRadioButtonMenuItemPhasePair_3_4.setText("3 & 4");
    	jRadioButtonMenuItemPhasePair_5_6.setText("5 & 6");
    	jRadioButtonMenuItemPhasePair_7_8.setText("7 & 8");
    	
    	if (isAnalog())
    	{
			jRadioButtonMenuItemPhasePair_1_2.setEnabled(true);
			jRadioButtonMenuItemPhasePair_3_4.setEnabled(true);
			jRadioButtonMenuItemPhasePair_5_6.setEnabled(true);
			jRadioButtonMenuItemPhasePair_7_8.setEnabled(true);
    	}
    	
    	if (isDigital())
    	{
			jRadioButtonMenuItemPhasePair_1_2.setEnabled(true);
			jRadioButtonMenuItemPhasePair_3_4.setEnabled(true);
			jRadioButtonMenuItemPhasePair_5_6.setEnabled(true);
			jRadioButtonMenuItemPhasePair_7_8.setEnabled(true);
    	}
    	
    	// For isDolby inputs the four pairs get channel-name labels and Lt & Rt is enabled.
    	if (isDolby())
    	{
			jRadioButtonMenuItemPhasePair_1_2.setText("L & R");
			jRadioButtonMenuItemPhasePair_3_4.setText("C & Lfe");
			jRadioButtonMenuItemPhasePair_5_6.setText("Ls & Rs");
			jRadioButtonMenuItemPhasePair_7_8.setText("Lo & Ro");
			jRadioButtonMenuItemPhasePair_1_2.setEnabled(true);
			jRadioButtonMenuItemPhasePair_3_4.setEnabled(true);
			jRadioButtonMenuItemPhasePair_5_6.setEnabled(true);
			jRadioButtonMenuItemPhasePair_7_8.setEnabled(true);
			jRadioButtonMenuItemPhasePair_Lt_Rt.setEnabled(true);
    	}
    	
    	Integer value = null;
    	boolean isNewBoard = false;
    	String optionsInstalled = "";
    	optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    	isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled, "FLEX");
    	
    	// Custom is enabled only with the "FLEX" option while the phase display (aux display 1) is
    	// active.
    	if (isNewBoard) 
		{
    		value = aApp.queryDb(webUI_tags.OID_audAuxDisplay);
    		
    		// Custom pair only while the phase display is shown
    		if (value.intValue() == 1)
    		{
    			jRadioButtonMenuItemPhasePair_Custom.setEnabled(true);
			}
		} 
    }
    
    private void updateAudPhasePair()
    {
    	Integer value = null;
    	int phasePair = 0;
    	// Read with the channel tile map, the same address the pair helpers write.
    	int chTileMap = WVRUtils.getChannelTileMap(aApp);	
		
		value = aApp.queryDb(webUI_tags.OID_audPhasePair,
				chTileMap);
		
		phasePair = value.intValue();
		
		// 0–3 select the numbered pairs, 4 Lt & Rt, -1 Custom; other values leave the selection.
		if (phasePair == 0)
		{
			jRadioButtonMenuItemPhasePair_1_2.setSelected(true);
		}
		else if (phasePair == 1)
		{
			jRadioButtonMenuItemPhasePair_3_4.setSelected(true);
		}
		else if (phasePair == 2)
		{
			jRadioButtonMenuItemPhasePair_5_6.setSelected(true);
		}
		else if (phasePair == 3)
		{
			jRadioButtonMenuItemPhasePair_7_8.setSelected(true);
		}
		else if (phasePair == 4)
		{
			jRadioButtonMenuItemPhasePair_Lt_Rt.setSelected(true);
		}
		else if (phasePair == -1)
		{
			jRadioButtonMenuItemPhasePair_Custom.setSelected(true);
		}
    }
    
    private void addPhaseChannelContents()
    {
    	// Both channel submenus are fully disabled first, then re-enabled by input type. Example:
    	// a digital input enables items 1–8 labelled "1"–"8", while items 9 and 10 stay disabled
    	// and keep their earlier labels.
    	int menuCountA = jMenuPhaseChnlA.getItemCount();
    	int menuCountB = 0;
    	JMenuItem menuItemA = null;
    	JMenuItem menuItemB = null;
    	
    	for (int i = 0; i < menuCountA; i++)
    	{
    		menuItemA = jMenuPhaseChnlA.getItem(i);
    		
    		if (menuItemA != null)
    		{
    			menuItemA.setEnabled(false);
    		}
    	}
    	
    	menuCountB = jMenuPhaseChnlB.getItemCount();
    	
    	for (int i = 0; i < menuCountB; i++)
    	{
    		menuItemB = jMenuPhaseChnlB.getItem(i);
    		
    		if (menuItemB != null)
    		{
    			menuItemB.setEnabled(false);
    		}
    	}
    	
    	// Analog inputs enable and label the first six items of each submenu.
    	if (isAnalog())
    	{
			for (int count = 1; count <= 6; count++)
			{
				menuItemA = jMenuPhaseChnlA.getItem(count-1);
				menuItemA.setEnabled(true);
				menuItemA.setText(new StringBuilder().append(count).toString());
				
				
				menuItemB = jMenuPhaseChnlB.getItem(count-1);
				menuItemB.setEnabled(true);
				menuItemB.setText(new StringBuilder().append(count).toString());
			}
    	}
    	
    	// Digital inputs enable and label the first eight items.
    	if (isDigital())
    	{
			
			for (int count = 1; count <= 8; count++)
			{
				menuItemA = jMenuPhaseChnlA.getItem(count-1);
				menuItemA.setEnabled(true);
				menuItemA.setText(new StringBuilder().append(count).toString());
				
				
				menuItemB = jMenuPhaseChnlB.getItem(count-1);
				menuItemB.setEnabled(true);
				menuItemB.setText(new StringBuilder().append(count).toString());
			}
    	}
    	
    	if (isDolby())
    	{
    		// For isDolby inputs all ten items are enabled with channel-name labels. The array has
    		// ten entries to match the ten items jbInit adds to each submenu, so labels[i] is
    		// valid for every index here.
    		String[] labels = new String[]{"1 (L)","2 (R)","3 (C)","4 (Lfe)",
    			"5 (Ls)","6 (Rs)","7 (Lo)","8 (Ro)","9 (Lt)","10 (Rt)"};
			
			for (int i = 0; i < menuCountA; i++)
			{
				menuItemA = jMenuPhaseChnlA.getItem(i);
				menuItemA.setEnabled(true);
				menuItemA.setText(labels[i]);
				
				
				menuItemB = jMenuPhaseChnlB.getItem(i);
				menuItemB.setEnabled(true);
				menuItemB.setText(labels[i]);
			}
			return;
    	}
    }
    
    private void updateAudPhaseChannelA ()
    {
    	Integer value = null;
    	// Values 1–10 select the matching channel A item; others leave the selection.
    	value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audCustomPhaseA);
    	int phaseChnlA = value.intValue();
    	
    	if(phaseChnlA==1)
    	{
    		jRBMenuItemPhaseChnlA1.setSelected(true);
    	}
    	else if(phaseChnlA==2)
    	{
    		jRBMenuItemPhaseChnlA2.setSelected(true);
    	}
    	else if(phaseChnlA==3)
    	{
    		jRBMenuItemPhaseChnlA3.setSelected(true);
    	}
    	else if(phaseChnlA==4)
    	{
    		jRBMenuItemPhaseChnlA4.setSelected(true);
    	}
    	else if(phaseChnlA==5)
    	{
    		jRBMenuItemPhaseChnlA5.setSelected(true);
    	}
    	else if(phaseChnlA==6)
    	{
    		jRBMenuItemPhaseChnlA6.setSelected(true);
    	}
    	else if(phaseChnlA==7)
    	{
    		jRBMenuItemPhaseChnlA7.setSelected(true);
    	}
    	else if(phaseChnlA==8)
    	{
    		jRBMenuItemPhaseChnlA8.setSelected(true);
    	}
    	else if(phaseChnlA==9)
    	{
    		jRBMenuItemPhaseChnlA9.setSelected(true);
    	}
    	else if(phaseChnlA==10)
    	{
    		jRBMenuItemPhaseChnlA10.setSelected(true);
    	}
    }

    private void updateAudPhaseChannelB ()
    {
    	Integer value = null;
    	value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audCustomPhaseB);
    	int phaseChnlB = value.intValue();
    	
    	// Same mapping as channel A, written as a switch; unmatched values fall through with no
    	// change.
    	switch (phaseChnlB)
    	{
			case 1:
				jRBMenuItemPhaseChnlB1.setSelected(true);
				break;
				
			case 2:
				jRBMenuItemPhaseChnlB2.setSelected(true);
				break;
				
			case 3:
				jRBMenuItemPhaseChnlB3.setSelected(true);
				break;
				
			case 4:
				jRBMenuItemPhaseChnlB4.setSelected(true);
				break;
				
			case 5:
				jRBMenuItemPhaseChnlB5.setSelected(true);
				break;
				
			case 6:
				jRBMenuItemPhaseChnlB6.setSelected(true);
				break;
				
			case 7:
				jRBMenuItemPhaseChnlB7.setSelected(true);
				break;
				
			case 8:
				jRBMenuItemPhaseChnlB8.setSelected(true);
				break;
				
			case 9:
				jRBMenuItemPhaseChnlB9.setSelected(true);
				break;
				
			case 10:
				jRBMenuItemPhaseChnlB10.setSelected(true);
				break;
		}    	
    }
   
    private void updateSndDomIndicator ()
    {
    	Integer value = null;
    	value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audDominanceSound);
    	
    	// 1 checks the dominance indicator; any other value clears it.
    	int i = value.intValue();
    	
    	if (i == 1)
    	{
    		jCBMenuItemSrndDomInd.setSelected(true);
    	}
    	else
    	{
    		jCBMenuItemSrndDomInd.setSelected(false);
    	}
    }

	private void updateSrndFilter() {
	    // 0 Flat, 1 A-Weighted, 2 RLB-Weighted; other values leave the selection.
	    int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audWeightingFilter);
	    if(value == 0) {
	        jRBMenuItemSrndFilterFlat.setSelected(true);
	    } else if(value == 1) {
	        jRBMenuItemSrndFilterA_Weigh.setSelected(true);
	    } else if(value == 2) {
	        jRBMenuItemSrndFilterRlb_Weigh.setSelected(true);
	    }
	}
	
	private void updateDolbyEPgm() {
	    // Program values 1–8 select the matching audio-layout program item.
	    int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audDolbyEPgm);
	    if(value == 1){
	        jRBMenuItemAudDolbyEPgm1.setSelected(true);
	    }
	    else if(value == 2){
	        jRBMenuItemAudDolbyEPgm2.setSelected(true);
	    }
	    else if(value == 3){
	        jRBMenuItemAudDolbyEPgm3.setSelected(true);
	    }
	    else if(value == 4){
	        jRBMenuItemAudDolbyEPgm4.setSelected(true);
	    }
	    else if(value == 5){
	        jRBMenuItemAudDolbyEPgm5.setSelected(true);
	    }
	    else if(value == 6){
	        jRBMenuItemAudDolbyEPgm6.setSelected(true);
	    }
	    else if(value == 7){
	        jRBMenuItemAudDolbyEPgm7.setSelected(true);
	    }
	    else if(value == 8){
	        jRBMenuItemAudDolbyEPgm8.setSelected(true);
	    }      
	}
	
    @Override
    public void update(Observable db, Object arg) {
  
        // Returns before any work until the App reports it is initialized, so early database
        // traffic is ignored.
        if(!this.aApp.isAppInitialized()) {
            return;
        }

        try {
            // Notifications from any Observable other than Database are ignored.
            if(!(db instanceof Database)) {
                return;
            }
            
            Database utdb = (Database)db;
            
            // Do not handle myself.
            if(utdb.getSender() == this) {
                return;
            }
            
            String path = utdb.getPath();

            // Each block below runs when App.compareIds returns 1 for the changed path against one
            // tag. A single change can match several blocks, and each block resyncs only what
            // depends on that tag.
            char DataId[] = utdb.extractCharPath(path);
            
            if( App.compareIds(DataId, webUI_tags_Special.OID_videoColorSpace, 8) == 1) {
                //If the current view includes the XYZ, then updates views options
                updateXYZSelectionUI();
                //update labels
                updateDataListTraces();
            }
            
            // A video input change reconfigures enabled states and the vector display mode
            // submenu, but does not rebuild the current layout.
            if( App.compareIds(DataId, webUI_tags.OID_videoIn, 7) == 1) {
                //If input is changed, then refresh dependencies.
                handleInputDependencies();
            }
            
            if( App.compareIds(DataId, webUI_tags.OID_displayOverlay, 7) == 1) {
                queryAndUpdateDisplayOverlay();
            }
            // if mute-all changed...
            if( App.compareIds(DataId, webUI_tags.OID_alarmMute, 7) == 1){
                queryForMuteAlarm();
            }
            // if AV delay enable changed...
            if( App.compareIds(DataId, webUI_tags.OID_avDelayEnable, 7) == 1){
                    queryForAVDelayEnable();
            }
            
            // if arib enable changed...
            if( App.compareIds(DataId, webUI_tags.OID_aribDisplay, 8) == 1){
                // updateMeasureMenuForArib may skip the update under the limited four-tile rules.
                updateMeasureMenuForArib();
            }
            
            if( App.compareIds(DataId, webUI_tags.OID_ccTransport, 8) == 1){
                updateCCDispalyLabel();
            }
            
        } catch (Exception e) {
            // Any exception while handling a notification is printed and swallowed, so one failing
            // refresh does not propagate back to the Database.
            e.printStackTrace();
        }
    }
    
    //If a CC stream type is subtitle, change "Display Closed Captions" to "Display Subtitles"
    private void updateCCDispalyLabel() {
        // Transport values 5, 6 and 7 give the subtitle label; every other value, including 0,
        // gives the closed-caption label.
        int ccType = aApp.queryDbTileNonSpecific(webUI_tags.OID_ccTransport);
        if(ccType == 5 || ccType == 6 || ccType == 7) {
            jCheckBoxMenuItemCC.setText("Display Subtitles");
        } else {
            jCheckBoxMenuItemCC.setText("Display Closed Captions");
        }
    }
    
    //This method will update the data list menu labels to reflect the overall color space of the current screen view 
    private void updateDataListTraces() {
    	// Screen colour space 1 gives Y/Cb/Cr labels, 2 gives R/G/B and 3 gives X/Y/Z. Other
    	// values leave the labels unchanged. Only the text changes; each box keeps its bit.
    	int colorsSpace = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_videoColorSpace);
    	if(colorsSpace == 1) {
    		jCheckBoxMenuItemDatalist_TracesY.setText("Trace Y");
    		jCheckBoxMenuItemDatalist_TracesCb.setText("Trace Cb");
    		jCheckBoxMenuItemDatalist_TracesCr.setText("Trace Cr");
    	}
    	if(colorsSpace == 2) {
			jCheckBoxMenuItemDatalist_TracesY.setText("Trace R");
			jCheckBoxMenuItemDatalist_TracesCb.setText("Trace G");
			jCheckBoxMenuItemDatalist_TracesCr.setText("Trace B");
    	}
    	// if XYZ
    	if(colorsSpace == 3) {
			jCheckBoxMenuItemDatalist_TracesY.setText("Trace X");
			jCheckBoxMenuItemDatalist_TracesCb.setText("Trace Y");
			jCheckBoxMenuItemDatalist_TracesCr.setText("Trace Z");
    	}
    }
    
    //======================================================================
    
    // True when the display mode is the eye display (mode 19)
    private boolean isEyeDispMode() {
        boolean isEye;
        
        // Reads the display mode at call time; 19 is the value eyeActionPerformed sends.
        int index = aApp.queryDb(webUI_tags.OID_displayMode);
        
        if(index == 19) {
            isEye = true;
        } else {
            isEye = false;
        }
        
        return isEye;
    }
    // 0 for tiles 1 and 2, otherwise 1
    private int getLastBitValue(){
        // Used as the jitter index by the eye HP filter listeners, matching tIndex in
        // setCurrentEyeStatus and setCurrentJitterStatus.
        int value = 1;
        
        int currentTile = aApp.getCurrTile();
        
        if((currentTile == 1) || (currentTile == 2)) {
            value = 0;
        }
       
        return value;
    }
    
    private void updateMeasureMenuForArib() {
        // In limited four tile layout, tiles below 3 are left untouched unless full screen
        if (aApp.isFeatureDefined("LIMITED_FOUR_TILE")) {
            int tileSelected = aApp.queryDb(webUI_tags.OID_currTile, 0);
            int fullScreenTile = aApp.queryDb(webUI_tags.OID_fullScreen, 0);
            if (fullScreenTile == 0 && tileSelected < 3) {
                return;
            }
        }
        int aribStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);
        jMenuAribStatus.setEnabled(aribStatus == 1);
    }
    
    public void updateMenusForInstrumentOptions()
    {
        // Order matters: the audio items are placed at fixed indexes first, updateDisplayOptions
        // then inserts at 9 and 10, and the last three calls each append their item at the end of
        // jMenuMeasurement.
        updateAudioInstrumentOptions();
        updateDisplayOptions();
        updateAncDataStatus();
        updateAVDelay();
        updateSdiStatus();
    }
    
/**
 * Limited 4-tile Compliance
 * 
 * In full screen all menu items are enabled.
 * 
 * Otherwise all items are disabled first, then:
 * tiles 0 and 1 get Wfm, Vec, Lightning, Diamond, Split Diamond, Arrow, Spear, Audio,
 * Bow Tie, Data List and LTC Waveform;
 * the other tiles get Picture, Audio, Timing, Error Log, Alarm Status, Video/Audio Session,
 * Audio Control, Anc Data, Audio Loudness, Aux Status, Dolby Status and AES Channel Status.
 * 
 * The Arib menu is enabled only if Arib display is enabled.
 */
    public void updateMeasureMenuOptionsForLimitedFourTile()
    {
     // The tile comes from OID_currTile at index 0 rather than getCurrTile, and full screen from
     // OID_fullScreen at index 0; any non-zero full-screen value takes the enable-all branch.
     int tileSelected = aApp.queryDb( webUI_tags.OID_currTile, 0 );      // Get current Instrument tile
     int fullScreenTile = aApp.queryDb( webUI_tags.OID_fullScreen, 0 );
     
        if(fullScreenTile != 0) {
            // ----- Enable all menu items now ------------
            jRadioButtonMenuItemWfm.setEnabled(true);
            jRadioButtonMenuItemVector.setEnabled(true);
            jRadioButtonMenuItemLightning.setEnabled(true);
            jRadioButtonMenuItemPicture.setEnabled(true);
            jRadioButtonMenuItemDiamond.setEnabled(true);          
            jRadioButtonMenuItemSplitDiamond.setEnabled(true);

            jRadioButtonMenuItemArrowhead.setEnabled(true);
            jRadioButtonMenuItemSpearhead.setEnabled(true);
            
            jRadioButtonMenuItemAudio.setEnabled(true);
            
            jRadioButtonMenuItemTiming.setEnabled(true);
            jRadioButtonMenuItemLTCWfm.setEnabled(true);

            jRadioButtonMenuItemErrorLog.setEnabled(true);
            jRadioButtonMenuItemAlarmStatus.setEnabled(true);
            jRadioButtonMenuItemAuxDataStatus.setEnabled(true);
           
            jRadioButtonMenuItemVideoSession.setEnabled(true);
            jRadioButtonMenuItemAudioSession.setEnabled(true);
            jRadioButtonMenuItemDolbyStatus.setEnabled(true);     
            jRadioButtonMenuItemAVDelay.setEnabled(true);
            
            jRBMenuItemAudioControl.setEnabled(true);
            
            jRadioButtonMenuItemBowTie.setEnabled(true);
            jRadioButtonMenuItemDatalist.setEnabled(true);
            jRBMenuItemAncData.setEnabled(true);
            jRBMenuItemSdiStatus.setEnabled(true);
            
            jRadioButtonMenuItemAesStatChannel.setEnabled(true);
            jRadioButtonMenuItemAudioLoudness.setEnabled(true);
			jMenuDisplayOverlay.setEnabled(true);
			jRadioButtonMenuItemOverlay_none.setEnabled(true);
 		  jRadioButtonMenuItemOverlay_wfmVec.setEnabled(true);

            // enable only if available
            int aribStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);
            // Even in full screen, ARIB follows OID_aribDisplay.
            jMenuAribStatus.setEnabled(aribStatus == 1);
		
		
        } else {
            // ------ disable all menu items
            
            // Waveform & Vector modes
            jRadioButtonMenuItemWfm.setEnabled(false);
            jRadioButtonMenuItemVector.setEnabled(false);
            jRadioButtonMenuItemLightning.setEnabled(false);
            jRadioButtonMenuItemPicture.setEnabled(false);
            jRadioButtonMenuItemDiamond.setEnabled(false);
            jRadioButtonMenuItemSplitDiamond.setEnabled(false);
            
            jRadioButtonMenuItemArrowhead.setEnabled(false);
            jRadioButtonMenuItemSpearhead.setEnabled(false);
                        
            jRadioButtonMenuItemAudio.setEnabled(false);       
 
            jRadioButtonMenuItemTiming.setEnabled(false);         
            jRadioButtonMenuItemLTCWfm.setEnabled(false); 

            
            // Error Log & Status modes
            jRadioButtonMenuItemErrorLog.setEnabled(false);
            jRadioButtonMenuItemAlarmStatus.setEnabled(false);
            jRadioButtonMenuItemAuxDataStatus.setEnabled(false);
            
            jRadioButtonMenuItemVideoSession.setEnabled(false);
            jRadioButtonMenuItemAudioSession.setEnabled(false);        
            jRadioButtonMenuItemDolbyStatus.setEnabled(false);   
            jRadioButtonMenuItemAVDelay.setEnabled(false);
            jRadioButtonMenuItemBowTie.setEnabled(false);
            jRadioButtonMenuItemDatalist.setEnabled(false);
            jRBMenuItemAncData.setEnabled(false);
            jRBMenuItemSdiStatus.setEnabled(false);
           
            jRadioButtonMenuItemAesStatChannel.setEnabled(false);
            jRadioButtonMenuItemAudioLoudness.setEnabled(false);
            
            jRBMenuItemAudioControl.setEnabled(false);
            
         // Eye status is disabled in limited tiles
            jRBMenuItemDiagMonitor.setEnabled(false);
            
			jMenuDisplayOverlay.setEnabled(false);
			jRadioButtonMenuItemOverlay_none.setEnabled(false);
 		  jRadioButtonMenuItemOverlay_wfmVec.setEnabled(false);
            
            jMenuAribStatus.setEnabled(false);
            
            /*
                Tiles 0 and 1: enable Wfm, Vec, Lightning, Diamond, Split Diamond, Arrow, Spear, Audio and related modes
                Other tiles: enable Picture, Audio, Timing and the status modes
            */
            if( (tileSelected == 1) || (tileSelected == 0)) {
                jRadioButtonMenuItemWfm.setEnabled(true);
                jRadioButtonMenuItemVector.setEnabled(true);
                jRadioButtonMenuItemLightning.setEnabled(true);
                jRadioButtonMenuItemDiamond.setEnabled(true);            
                jRadioButtonMenuItemSplitDiamond.setEnabled(true);
    
                jRadioButtonMenuItemArrowhead.setEnabled(true);
                jRadioButtonMenuItemAudio.setEnabled(true);
                jRadioButtonMenuItemSpearhead.setEnabled(true);
                jRadioButtonMenuItemBowTie.setEnabled(true);
                jRadioButtonMenuItemDatalist.setEnabled(true);
                
                jRadioButtonMenuItemLTCWfm.setEnabled(true);
         
            } else {
                jRadioButtonMenuItemPicture.setEnabled(true);   
                jRadioButtonMenuItemAudio.setEnabled(true);
                
                jRadioButtonMenuItemTiming.setEnabled(true);         
                jRadioButtonMenuItemErrorLog.setEnabled(true);
                jRadioButtonMenuItemAlarmStatus.setEnabled(true);
                
                jRadioButtonMenuItemVideoSession.setEnabled(true);
                jRadioButtonMenuItemAudioSession.setEnabled(true);
                
                jRBMenuItemAudioControl.setEnabled(true);
                
                jRBMenuItemAncData.setEnabled(true);
                
                jRadioButtonMenuItemAudioLoudness.setEnabled(true);
                jRadioButtonMenuItemAuxDataStatus.setEnabled(true);
                jRadioButtonMenuItemDolbyStatus.setEnabled(true);
                jRadioButtonMenuItemAesStatChannel.setEnabled(true);
                // enable only if available
                int aribStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);
                jMenuAribStatus.setEnabled(aribStatus == 1);
            }

        }
        
    }
        
     private void updateAncDataStatus() {
         // The ANC item is removed and appended again only when the "AncDisplay" option is
         // present, so after each call it sits at the end of jMenuMeasurement.
         String installedOptions = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
         
         jMenuMeasurement.remove(jRBMenuItemAncData);
         if ( WVRUtils.isOptionsAvailable( installedOptions, "AncDisplay" ) ) {
             jMenuMeasurement.add(jRBMenuItemAncData);
         }
                   
     }
     
     private void updateAVDelay() {
         // The AV delay item is removed and appended again only with the "AVD" option.
         String installedOptions = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
         
         jMenuMeasurement.remove(jRadioButtonMenuItemAVDelay);
        
         if ( WVRUtils.isOptionsAvailable( installedOptions, "AVD" ) ) {
             jMenuMeasurement.add(jRadioButtonMenuItemAVDelay);
         }
     }
     
     private void updateSdiStatus() {
         String installedOptions = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
         
         // the menu item will be removed by default
         // if EYE or JIT are available the menu item will be added again 
         jMenuMeasurement.remove(jRBMenuItemSdiStatus);
        
         // The SDI status item returns, appended at the end, when "EYE" or "JIT" is installed.
         if ( WVRUtils.isOptionsAvailable( installedOptions, "EYE" ) ||  WVRUtils.isOptionsAvailable( installedOptions, "JIT" ) ) {
             jMenuMeasurement.add(jRBMenuItemSdiStatus);
         }
     }
     
 	/*
 	 * Show more/less XYZ related UI if main screen color type is XYZ. 
 	 */
 	private void updateXYZSelectionUI(){
 		// Screen colour space 3, the value updateDataListTraces also treats as X/Y/Z, swaps SDI
 		// Composite out of jMenuDsplayMode and puts XYZ in; other values do the reverse. Removing
 		// an absent item does nothing and adding places the item last.
 		int colorSpace = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_videoColorSpace);
 		
 		if(colorSpace == 3){
	 		jMenuDsplayMode.remove(jRadioButtonMenuItemSDIComposite);
	 		jMenuDsplayMode.add(jRadioButtonMenuItemXYZ);
 		}
 		else{

	        jMenuDsplayMode.remove(jRadioButtonMenuItemXYZ);
	        jMenuDsplayMode.add(jRadioButtonMenuItemSDIComposite);
 		}
 		
 		// After the swap, the colour-space selection, channel boxes and filters are resynced,
 		// because the item for the stored colour space may have just been added.
 		setCurrentColorSpace(aApp.queryDb(webUI_tags.OID_wfmColorSpace));
        
        queryAndUpdateCurrentChannels();
        
        queryAndUpdateWfmFilters();
 	}
}
