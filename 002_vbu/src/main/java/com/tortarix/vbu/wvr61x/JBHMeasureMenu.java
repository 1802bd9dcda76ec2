package com.tortarix.vbu.wvr61x;

import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;

/**
 * Menu of measurement choices and their options. As a java.util.Observer it can be registered with
 * an Observable and refreshed on each notification. Observable calls update on whatever thread
 * calls notifyObservers, and Swing state belongs on the Event Dispatch Thread, so changes made
 * from another thread have to go through SwingUtilities.invokeLater.
 */
public class JBHMeasureMenu extends JMenu implements Observer{

	/**
	 * Starts as null, so anything that dereferences it must run only after it has been assigned.
	 */
	private App aApp = null;

	/**
	 * Every component below is created by a field initializer. These run before the constructor
	 * body, so each item exists even before it is added to a menu. A component has only one
	 * parent, so a single instance cannot appear in two menus.
	 */
	private JMenu jMenuMeasurement = new JMenu();
	/**
	 * Public, so other classes can read or set this selection. Calling setSelected on a grouped
	 * radio item deselects the others in its group. It fires item and change events but not action
	 * events, so logic held only in an ActionListener will not run.
	 */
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
	/**
	 * Check box items toggle independently unless they are put in a ButtonGroup, so any
	 * combination of them may be on, including none.
	 */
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
            /**
             * A plain JMenuItem keeps no selected state; it only fires an action when chosen.
             */
            private JMenuItem jMenuItemWFMSettings = new JMenuItem();
            private JMenu jMenuDsplayMode = new JMenu();
            private JRadioButtonMenuItem jRadioButtonMenuItemY_Pb_Pr = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemY_R_G_B = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemR_G_B = new JRadioButtonMenuItem();
            public JRadioButtonMenuItem jRadioButtonMenuItemSDIComposite = new JRadioButtonMenuItem();
            public JRadioButtonMenuItem jRadioButtonMenuItemXYZ = new JRadioButtonMenuItem();
            private JMenu jMenuFilter = new JMenu();
            private JRadioButtonMenuItem jRadioButtonMenuItemFlatY_Pb_Pr = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemFlatY_R_G_B = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemFlatR_G_B = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemFlatX_Y_Z = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemLowPassY_Pb_Pr = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemLowPassY_R_G_B = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemLowPassR_G_B = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemLowPassX_Y_Z = new JRadioButtonMenuItem();
            
            private JMenu jMenuDisplayOverlay = new JMenu();
            public JRadioButtonMenuItem jRadioButtonMenuItemOverlay_none = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemOverlay_wfmVec = new JRadioButtonMenuItem();
            private JMenuItem jMenuItemCenterWfm = new JMenuItem();
            public JRadioButtonMenuItem jRadioButtonMenuItemParade = new JRadioButtonMenuItem();
            
            private JRadioButtonMenuItem jRadioButtonMenuItemOverlay = new JRadioButtonMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemY = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemR = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemG = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemB = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemAlpha = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemPb = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemPr = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemX = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemYY = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemZ = new JCheckBoxMenuItem();
            private JMenuItem jMenuItemVectorSettings = new JMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItem75 = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItem100 = new JRadioButtonMenuItem();
            private JMenu jMenuCenterOn = new JMenu();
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
            private JMenuItem jMenuItemLightningSettings = new JMenuItem();
            private JMenuItem jMenuItemPictureSettings = new JMenuItem();
            private JMenuItem jMenuItemAuxStatusSettings = new JMenuItem();;
            private JMenuItem jMenuItemDolbyStatusSettings = new JMenuItem();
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
            private JMenu jMenuPhaseDisplay = new JMenu();
            private JRadioButtonMenuItem jRBMenuItemPhaseDisp_Off = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRBMenuItemPhaseDisp_PhaseDisp = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRBMenuItemPhaseDisp_SurrDisp = new JRadioButtonMenuItem();
            /**
             * Declared here rather than with the groups below, but it behaves the same way: it
             * keeps a single selection only among the buttons added to it.
             */
            private ButtonGroup phaseDispGroup = new ButtonGroup();
            private JMenu jMenuPhaseStyle = new JMenu();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhaseStyleLissajous = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhaseStyleX_Y = new JRadioButtonMenuItem();
            private JMenu jMenuPhasePair = new JMenu();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_1_2 = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_3_4 = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_5_6 = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_7_8 = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_Lt_Rt = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_Custom = new JRadioButtonMenuItem();
            private JMenu jMenuAudioInputs = new JMenu();
            private JRadioButtonMenuItem jRadioButtonMenuItemAudioFollowsVideo = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemAesA = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemAesB = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemAnalogA = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemAnalogB = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemEmbedded = new JRadioButtonMenuItem();
            private JMenuItem jMenuItemErrorLogSettings = new JMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemLoggingActive = new JCheckBoxMenuItem();
            private JCheckBoxMenuItem jCheckBoxMenuItemAlarmMute = new JCheckBoxMenuItem();
            private JMenu jMenuLoudnessAvg = new JMenu();
            private JRadioButtonMenuItem jRadioButtonMenuItemLong = new JRadioButtonMenuItem();
            private JRadioButtonMenuItem jRadioButtonMenuItemShort = new JRadioButtonMenuItem();
            private JMenuItem jMenuItemResetLog = new JMenuItem();
            private JMenuItem jMenuItemAlarmStatusSettings = new JMenuItem();
            private JMenuItem jMenuItemVideoSessionSettings = new JMenuItem();
            private JMenuItem jMenuItemAudioSessionSettings = new JMenuItem();
            private JMenuItem jMenuItemSessionReset = new JMenuItem();
            private JMenuItem jMenuItemSessionStart = new JMenuItem();
            private JMenuItem jMenuItemSessionStop = new JMenuItem();
            private JMenuItem jMenuItemPageStart = new JMenuItem();
            private JMenuItem jMenuItemPageEnd = new JMenuItem();
            private JMenuItem jMenuItemPageNext = new JMenuItem();
            private JMenuItem jMenuItemPagePrevious = new JMenuItem();
            private JMenuItem jMenuItemTimingSettings = new JMenuItem();
            private JMenuItem jMenuItemAESChanStatSettings = new JMenuItem();
            private JMenuItem jMenuItemAESChanStat = new JMenuItem();
            private JMenuItem jMenuItemAudioLoudnessSettings = new JMenuItem();
            private JMenuItem jMenuItemAudioLoudness = new JMenuItem();
            private JMenuItem jMenuItemTiming = new JMenuItem();
	private JMenuItem jMenuItemLtcWfmSettings = new JMenuItem();

	/**
	 * A ButtonGroup does not place buttons in a menu; membership and placement are set separately.
	 * Exclusion holds only among the buttons added to a group. Once one member is selected,
	 * clicking cannot leave the group empty; only clearSelection can.
	 */
	private ButtonGroup buttonGroupMeasurement = new ButtonGroup();
	private ButtonGroup buttonGroupWfmMode = new ButtonGroup();
	private ButtonGroup buttonGroupBarTargets = new ButtonGroup();
	private ButtonGroup buttonGroupAudioInputs = new ButtonGroup();
            private ButtonGroup buttonGroupWfmColorSpace = new ButtonGroup();
            /**
             * These are four separate groups, so a selection in one never clears a selection in
             * another.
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
             * Each separator is its own instance because adding a component to a second container
             * removes it from the first. Reusing one separator would leave a line only in the last
             * place it was added.
             */
            private JSeparator separator1 = new JSeparator();
            private JSeparator separator2 = new JSeparator();
            private JSeparator separator3 = new JSeparator();
            private JSeparator separator4 = new JSeparator();
            private JSeparator separator5 = new JSeparator();
	private JCheckBoxMenuItem jCheckBoxMenuItemCC = new JCheckBoxMenuItem();
	private JMenu jMenuEIA608CCService = new JMenu();

	private JRadioButtonMenuItem jRBMenuItemCCChannel1 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemCCChannel2 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemCCChannel3 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemCCChannel4 = new JRadioButtonMenuItem();

	private JRadioButtonMenuItem jRBMenuItemTextChannel1 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemTextChannel2 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemTextChannel3 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemTextChannel4 = new JRadioButtonMenuItem();

	/**
	 * Only the buttons added to this group are exclusive with each other. Any item declared above
	 * that is left out of it can be selected alongside the rest.
	 */
	private ButtonGroup buttonGroupEIA608Service = new ButtonGroup();

	private JMenu jMenuEIA708CCService = new JMenu();

	private JRadioButtonMenuItem jRBMenuItemService1 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemService2 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemService3 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemService4 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemService5 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemService6 = new JRadioButtonMenuItem();

	/**
	 * Exclusion applies only within this group, so a choice here never deselects anything in the
	 * EIA-608 group.
	 */
	private ButtonGroup buttonGroupEIA708Service = new ButtonGroup();

	private JMenu jMenuSafeAreaAction1 = new JMenu();

	/**
	 * This group is separate from the one for jMenuSafeAreaAction2, so a choice under one
	 * safe-area menu never clears the choice under the other.
	 */
	private JRadioButtonMenuItem jRBMenuItemSA1Off = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA1Auto = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA14x3 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA114x9 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA116x9 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA1Custom_1 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA1Custom_2 = new JRadioButtonMenuItem();

	/**
	 * Until one of its buttons is selected, either by code or by the user, this group reports no
	 * selection, and getSelection returns null.
	 */
	private ButtonGroup buttonGroupSafeAreaAction1 = new ButtonGroup();

	private JMenu jMenuSafeAreaAction2 = new JMenu();

	private JRadioButtonMenuItem jRBMenuItemSA2Off = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA2Auto = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA24x3 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSA214x9 = new JRadioButtonMenuItem();
}
