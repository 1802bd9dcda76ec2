package com.tortarix.vbu.wvr61x;
import java.util.Observer;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;

/**
 * Menu whose items are removed and re-added for each display view, rather than built once. Each
 * view method starts from removeAllElements.
 */
public class JBHMeasureMenu extends JMenu implements Observer {

	public JRadioButtonMenuItem jRadioButtonMenuItemDatalist_Video = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_Data = new JRadioButtonMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesY = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesCb = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesCr = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_Alpha = new JCheckBoxMenuItem();

	private JMenu jMenuDatalist_Readoutfrmt = new JMenu();
	private JMenu jMenuDatalist_LinkSelection = new JMenu();


	private JRadioButtonMenuItem jRadioButtonMenuItemFlatY_Pb_Pr = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemFlatY_R_G_B = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemFlatR_G_B = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemFlatX_Y_Z = new JRadioButtonMenuItem();
	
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

	
	private JRadioButtonMenuItem jRadioButtonMenuItemLowPassY_Pb_Pr = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemLowPassY_R_G_B = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemLowPassR_G_B = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemLowPassX_Y_Z = new JRadioButtonMenuItem();

	private JMenu jMenuCenterOn = new JMenu();

	
	private JMenuItem jMenuItemVectorSettings = new JMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItem75 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItem100 = new JRadioButtonMenuItem();
	
	

	private JMenuItem jMenuItemLightningSettings = new JMenuItem();

	public JRadioButtonMenuItem jRadioButtonMenuItemParade = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemOverlay = new JRadioButtonMenuItem();

	private JMenu jMenuDisplayOverlay = new JMenu();

	private JMenuItem jMenuItemDiamondSettings = new JMenuItem();
	private JMenuItem jMenuItemCenterWfm = new JMenuItem();
	public JRadioButtonMenuItem jRadioButtonMenuItemBowTie_Parade = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem jRadioButtonMenuItemBowTie_Overlay = new JRadioButtonMenuItem();
	private JMenuItem jMenuItemBowtie_CenterWfm = new JMenuItem();

	private JMenuItem jMenuItemWFMSettings = new JMenuItem();
	private JMenu jMenuDsplayMode = new JMenu();
    private JMenuItem jMenuItemPictureSettings = new JMenuItem();
    private JMenuItem jMenuItemAuxStatusSettings = new JMenuItem();
    private JMenuItem jMenuItemDolbyStatusSettings = new JMenuItem();

    
    private JCheckBoxMenuItem jCheckBoxMenuItemPictureFrame = new JCheckBoxMenuItem();

    private JMenu jMenuFilter = new JMenu();
	    
    private JMenu jMenuVecDispMode = new JMenu();
    
    private JSeparator separator1 = new JSeparator();
    private JSeparator separator4 = new JSeparator();

	/**
	 * Removes separator4 from this menu, but the filter radio items from the jMenuFilter submenu,
	 * not from this menu. separator4 is also used by the data-list layout.
	 */
	private void removeFilterElements() {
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
	
	
	/**
	 * Removes every item that any view may have added. Container.remove does nothing for a
	 * component that is not currently a child, so this is safe to call whatever is shown. An item
	 * added to the menu elsewhere must also be listed here, or it will stay when the view changes.
	 */
	private void removeAllElements() {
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
		remove(separator1);
		remove(separator2);
		remove(separator3);
		remove(separator4);
		remove(separator5);
		
		
	}
	
	/**
	 * Selects the colour-space radio item for the given code: 1 composite, 2 Y'PbPr, 3 RGB, 4
	 * Y'RGB, 5 XYZ. Any other value leaves the current selection unchanged. The codes must match
	 * the ones the channel and filter methods check through these radio items.
	 */
	public void setCurrentColorSpace(int value)
	{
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
		
	/**
	 * Rebuilds this menu for the data-list view. A dispStyle other than 0 or 1 leaves the menu as
	 * it is. The order of the add calls is the order the items appear in.
	 */
	private void updateVideoDataSettings(int dispStyle) {
		// 1: data display, 0: video display
		if(dispStyle == 1) {
			// Clears whatever another view put in this menu, so only the data-list items are left.
			removeAllElements();
			add(jMenuItemDatalistSettings);
			add(separator2);
			add(jRadioButtonMenuItemDatalist_Video);
			add(jRadioButtonMenuItemDatalist_Data);
			add(separator4);
			add(jMenuDatalist_LinkSelection);
			add(jMenuDatalist_Readoutfrmt);
			
			// Link selection is enabled in data display only when the input is dual link. In video
			// display it is always disabled.
			if(WVRUtils.isDualLink(aApp)) {
				jMenuDatalist_LinkSelection.setEnabled(true);
			}
			else {
				jMenuDatalist_LinkSelection.setEnabled(false);
			}
		} else if(dispStyle == 0) {
			// Video display adds separator3 and the trace checkboxes, which data display leaves
			// out.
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
			jMenuDatalist_LinkSelection.setEnabled(false);
			// The alpha trace item stays in the menu but is hidden when there is no alpha channel,
			// so the item order does not change.
			if(WVRUtils.isAlphaChannelPresent(aApp)) {
				jCheckBoxMenuItemDatalist_Alpha.setVisible(true);
			}
			else {
				jCheckBoxMenuItemDatalist_Alpha.setVisible(false);
			}
		}
	}
	
	/**
	 * Builds the channel-enable mask for whichever colour space is selected and sends it under
	 * that space's own key. The bit layout differs per space: Y'RGB uses Y=0x1, R=0x2, G=0x4,
	 * B=0x8; RGB has no Y bit and puts alpha at 0x10; YPbPr and XYZ put alpha at 0x8. For example,
	 * RGB with R, B and alpha checked gives 0x2|0x8|0x10 = 0x1A. If none of these four spaces is
	 * selected, nothing is sent.
	 */
	private void sendCurrentChannelsSettings() {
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
			aApp.sendSetMsg(webUI_tags.OID_wfmXYZChanEnable, currentChannels);
		}
	}
	
	
	/**
	 * Sends the composite filter flags only while the SDI composite space is selected; otherwise
	 * nothing is sent. With all three boxes cleared the mask sent is 0.
	 */
	private void sendCurrentFilterSettings_SDICmspt() {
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
	
	/**
	 * Reverse of sendCurrentChannelsSettings: it reads the mask for the selected colour space and
	 * must use the same bit layout, or the checkboxes will show different channels from those that
	 * were sent. Every checkbox is set both on and off, so a selection left over from another
	 * colour space is cleared.
	 */
	private void queryAndUpdateCurrentChannels() {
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
			// In RGB, alpha is read from 0x10, not 0x8, to match the value sent for RGB.
			if(( currentChannels & 0x10) == 0x10) {
				jCheckBoxMenuItemAlpha.setSelected(true);
			}
			else {
				jCheckBoxMenuItemAlpha.setSelected(false);
			}
		} else if (jRadioButtonMenuItemY_Pb_Pr.isSelected()) {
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
			if(( currentChannels & 8 ) == 8) {
				jCheckBoxMenuItemAlpha.setSelected(true);
			}
			else {
				jCheckBoxMenuItemAlpha.setSelected(false);
			}
		}
	}
	
		
	

}
