package com.tortarix.vbu.wvr61x;

import java.util.Observer;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Measurement menu whose contents are rebuilt for the kind of display chosen. The same item
 * instances are reused across rebuilds instead of being created each time.
 */
public class JBHMeasureMenu extends JMenu implements Observer {

	/**
	 * Must be set before updateMeasurementMenuItems runs, because every database query and
	 * WVRUtils check goes through it.
	 */
	private App aApp = null;
	
	public JRadioButtonMenuItem jRadioButtonMenuItemBowTie_Parade = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem jRadioButtonMenuItemBowTie_Overlay = new JRadioButtonMenuItem();
	private JMenuItem jMenuItemBowtie_CenterWfm = new JMenuItem();
	
	public JRadioButtonMenuItem jRadioButtonMenuItemDatalist_Video = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_Data = new JRadioButtonMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesY = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesCb = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesCr = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_Alpha = new JCheckBoxMenuItem();
	private JMenu jMenuDatalist_Readoutfrmt = new JMenu();
	private JMenu jMenuDatalist_LinkSelection = new JMenu();
	
	private JMenuItem jMenuItemWFMSettings = new JMenuItem();
	private JMenu jMenuDsplayMode = new JMenu();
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

	private JMenuItem jMenuItemLightningSettings = new JMenuItem();
	
	private JMenuItem jMenuItemPictureSettings = new JMenuItem();
	private JMenuItem jMenuItemAuxStatusSettings = new JMenuItem();
	private JMenuItem jMenuItemDolbyStatusSettings = new JMenuItem();

	////////////////////////////////////////////////////////////////////////
	private void updateMeasurementMenuItems(int whichTagage) {
		/* Update specific elements for the current waveform */ 
		int chTileMap = WVRUtils.getChannelTileMap( aApp );
		// The input is read for the current channel tile map, while the color space is read
		// without a tile argument.
		int input = aApp.queryDb( webUI_tags.OID_videoIn, chTileMap );
		int colorSpace = aApp.queryDb( webUI_tags.OID_wfmColorSpace );
		
		// Every rebuild starts from an empty menu. A whichTagage value with no branch below leaves
		// the menu empty.
		removeAllElements();
		if( whichTagage == 1 ) {  /* WFM */
			this.repaint();
			
			add( jMenuItemWFMSettings );
			add( separator2 );
			updateXYZSelectionUI();
			add( jMenuDsplayMode );
			add( jMenuFilter );
			add( jMenuDisplayOverlay );
			// Swing gives a component only one parent, so adding these two items on every rebuild
			// moves them rather than duplicating them. The same holds for the shared separators
			// and items reused across branches.
			jMenuDisplayOverlay.add( jRadioButtonMenuItemOverlay_none );
			jMenuDisplayOverlay.add( jRadioButtonMenuItemOverlay_wfmVec );
			// Called after both overlay items are attached to the submenu.
			queryAndUpdateDisplayOverlay();
			add( jMenuItemCenterWfm );
			// Inputs 3 and 4 take precedence over colorSpace. The filter submenu added above is
			// taken out again here, so these inputs show Flat/Luma/Chroma checkboxes and no filter
			// choices.
			if( (input == 3) || (input == 4) ) {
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
				// removeFilterElements is called before the two filter choices for this color
				// space are added to jMenuFilter.
				removeFilterElements();
				add( separator3 );
				add( jRadioButtonMenuItemParade );
				add( jRadioButtonMenuItemOverlay );
				add( separator4 );
				// YPbPr shows Y, Pb and Pr, and adds alpha only when an alpha channel is present.
				add( jCheckBoxMenuItemY );
				add( jCheckBoxMenuItemPb );
				add( jCheckBoxMenuItemPr );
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
				// YRGB shows Y plus R, G and B.
				add( jCheckBoxMenuItemY );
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
				// XYZ uses jCheckBoxMenuItemYY for its Y component, since jCheckBoxMenuItemY is
				// the luma checkbox.
				add( jCheckBoxMenuItemX );
				add( jCheckBoxMenuItemYY );
				add( jCheckBoxMenuItemZ );
				if( WVRUtils.isAlphaChannelPresent(aApp) )  add( jCheckBoxMenuItemAlpha );

				// Add filter options for a XYZ WFM format.
				jMenuFilter.add( jRadioButtonMenuItemFlatX_Y_Z );
				jMenuFilter.add( jRadioButtonMenuItemLowPassX_Y_Z );
			}else if( colorSpace == 1 ) {
				// Color space 1 matches inputs 3 and 4: no filter submenu, and Flat/Luma/Chroma
				// checkboxes instead of components.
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
			// In the vector display the center waveform item appears only for inputs 3 and 4. The
			// display mode submenu is added either way.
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
			add( separator1 );
			add( jMenuPictLinkSelection );
			// Both items start disabled. Link selection is enabled only for dual link, and alpha
			// only when dual link and an alpha channel are both present.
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
			// Only modes 0 and 1 rebuild the menu. Any other mode leaves it empty from the
			// clearing at the top.
			int localMode = aApp.queryDb( webUI_tags.OID_datalistMode );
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
				updateDataListTraces();
				add( jCheckBoxMenuItemDatalist_Alpha );

				// Unlike the waveform branches, the alpha item is always added and only its
				// visibility changes. Its position after the Cr trace stays fixed.
				if( WVRUtils.isAlphaChannelPresent(aApp) ) {
					jCheckBoxMenuItemDatalist_Alpha.setVisible(true);
				}else {
					jCheckBoxMenuItemDatalist_Alpha.setVisible(false);
				}

				add( separator4 );
				add( jMenuDatalist_LinkSelection );
				add( jMenuDatalist_Readoutfrmt );
				// In video mode the link selection is always disabled. In data mode it is enabled
				// only for dual link.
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
			add( jCheckBoxMenuItemAlarmMute );
			add( jMenuItemAncDataReset );
			
		}else if( whichTagage == 27 ) {  /* Dolby Status */
			removeAllElements();
			
			add( jMenuItemDolbyStatusSettings );
			add( separator2 );
			add( jCheckBoxMenuItemAlarmMute );
			add( jMenuStatusDolbyEProgram );
			
		}else if( whichTagage == 6 ) {  /* Diamond/Split Diamond */
			// Mode 0 shows the diamond settings and mode 1 the split diamond settings. Other modes
			// leave the menu empty.
			int mode = aApp.queryDb( webUI_tags.OID_dmdMode );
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
			// The audio input submenu and its separator appear only when the unit is not dual
			// input.
			if( !WVRUtils.isDualInput(aApp) ) {
				add( separator4 );
				add( jMenuAudioInputs );
			}
			// This runs even when the input submenu was not added, so the AES B label is current
			// whenever that submenu is shown.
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

			// Eye and jitter share one layout. Only the settings item at the top differs.
			if( whichTagage == 19 ) {
				add( jMenuItemEyeSettings );
			}else {
				add( jMenuItemJitterSettings );
			}
			add( separator2 );
			int currTile = aApp.getCurrTile();
			String tileStr = "2";
			// Tiles 1 and 2 label the filter "Jitter 1", and every other tile gets "Jitter 2". For
			// example, currTile 3 gives "Jitter 2 HP Filter".
			if( (currTile == 1) || (currTile == 2) ) {
				tileStr = "1";
			}
			// The text is set each time because the tile can change between rebuilds.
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
			
			add( jMenuItemAribStatusSettings );
			add( separator2 );
			add( jCheckBoxMenuItemAlarmMute );
			
		}else if( whichTagage == 24 ) {  /* ANC Data */
			removeAllElements();
			add( jMenuItemAncDataLabel );
			add( separator3 );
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
			add( jMenuSdiStatJit1 );
			add( jMenuSdiStatJit2 );
		}else if( whichTagage == 36 ) {  /* AV Delay */
			removeAllElements();
			add(jMenuItemAVDelaySettings);
			add( separator3 );
			add(jCheckBoxMenuItemAVDelayEnable);
			add( separator4 );
			add(jCheckBoxMenuItemAVDelayClearOffset);
			add(jCheckBoxMenuItemAVDelaySaveOffset);
			
		}else if( whichTagage == 16 ) {  /* AES Channel Status */
			removeAllElements();

			add( jMenuItemAESChanStatSettings );
			add( separator3 );
			add( jMenuItemAESChanStat );
			
		}else if( whichTagage == 38 ) {  /* Loudness */
			removeAllElements();
			
			add( jMenuItemAudioLoudnessSettings );
			add( separator3 );
			add( jCheckBoxMenuItemAlarmMute );
			add( separator4 );
			add( jMenuLoudnessGraphScale );
			add( jMenuLoudnessGraphGain );
			add( jMenuItemHistoryReset );
			add( jMenuItemAllSessionReset );
		}
	}
	
	////////////////////////////////////////////////////////////////////////
	private void updateAudioInputElementsForAES_BPort() {
		int aesB_output = aApp.queryDbTileNonSpecific( webUI_tags.OID_audAESportBout );
		// Only 1 and 0 change the label. Any other value keeps whatever text the item last had.
		if( aesB_output == 1 ) {
			jRadioButtonMenuItemAesB.setText( "AES B Unavailable" );
		}else if( aesB_output == 0 ) {
			jRadioButtonMenuItemAesB.setText( "AES B" );
		}
	}
	
}
