package com.tortarix.vbu.wvr61x;
import java.util.Observer;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

/**
 * Measure menu holding one radio item per display mode. The action methods only send a display
 * mode request through aApp and never select an item themselves. The update methods select the
 * item, rebuild the mode-specific menu items and refresh that mode's settings.
 */
public class JBHMeasureMenu extends JMenu implements Observer {

    /**
     * Null until assigned. Every action and update method dereferences it, so it must be set
     * before any menu item or update call runs.
     */
    private App aApp = null;

    public JRadioButtonMenuItem jRadioButtonMenuItemWfm = new JRadioButtonMenuItem();
    public JRadioButtonMenuItem jRadioButtonMenuItemVector = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemLightning = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemPicture = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemDiamond = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemBowTie = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemDatalist = new JRadioButtonMenuItem();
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
    private JRadioButtonMenuItem jRBMenuItemAribSummary = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemAribB39 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemAribB37 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemAribB35 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemAribB23_1 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemAribB23_2 = new JRadioButtonMenuItem();
	  private JRadioButtonMenuItem jRBMenuItemAribB15 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemAncData = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemAudioControl = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemDiagMonitor = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemSdiStatus = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemAVDelay = new JRadioButtonMenuItem();

    /**
     * Only requests waveform mode. The radio item and menu items change in updateWFMSettings.
     */
    private void wfmActionPerformed() {
        // set wfm mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 1);
    }

    public void updateWFMSettings() {
        jRadioButtonMenuItemWfm.setSelected(true);

        // The menu rebuild is posted to the event dispatch thread instead of running here, while
        // the radio selection above takes effect at once. When called on that thread, the rebuild
        // runs only after the rest of this method, so the queries below finish first. This is the
        // only update method that also repaints the menu after the rebuild.
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                // The 1 matches the display mode that wfmActionPerformed sends. Each update method
                // passes the same code its matching action sends, so the two must change together.
                updateMeasurementMenuItems(1);  // WfmMeasure.
                JBHMeasureMenu.this.repaint();
            }
        });

        // Only the waveform, vector, lightning and bowtie updates refresh the scaling menu. The
        // other modes leave it as it was.
        aApp.getController().getJBHScalingMenu().updateScalingVectorWfm(1);
        update_GainSweepLinselectCursor(1);
        // update the WFM mode
        queryAndUpdateWaveformMode(aApp.queryDb(webUI_tags.OID_wfmMode));
        // update the Color Space
        setCurrentColorSpace(aApp.queryDb(webUI_tags.OID_wfmColorSpace));
        // query all the channels and ensure that the current selected channel is what is seen on the condensed menu
        queryAndUpdateCurrentChannels();
        // The waveform mode, color space, channels and filters are each read back so the menu
        // reflects the current device state.
        queryAndUpdateWfmFilters();
    }

    private void vectorActionPerformed() {
        // set vector mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 2);
    }

    public void updateVectorSettings() {
        jRadioButtonMenuItemVector.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(2); // Vector Measure.
            }
        });
        // Vector settings are queried before the scaling menu and cursor are refreshed for code 2.
        queryAndUpdateCurrentVectorSettings();
        aApp.getController().getJBHScalingMenu().updateScalingVectorWfm(2);
        update_GainSweepLinselectCursor(2);
    }

    private void lightningActionPerformed() {
        // set lightning mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 3);
    }

    public void updateLightningSettings() {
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

    private void pictureActionPerformed() {
        // set picture mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 4);
    }

    public void updatePictureSettings() {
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

    private void bowtieActionPerformed() {
        // set bowtie mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 22);
    }

    public void updateBowTieSettings() {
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
     * Datalist display mode is code 21.
     */
    private void datalistActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 21);
    }

    public void updateDatalistSettings() {
        jRadioButtonMenuItemDatalist.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(21);  // Datalist
            }
        });
        // Datalist mode, reading format and link are each read from the database and applied
        // before the channel refresh.
        queryAndUpdateDatalistMode(aApp.queryDb(webUI_tags.OID_datalistMode));
        queryAndUpdateReadingFormat(aApp.queryDb(webUI_tags.OID_datalistFormat));
        queryAndUpdateLinkSelection(aApp.queryDb(webUI_tags.OID_datalistLink));
        queryAndUpdateCurrentChannels_Datalist();  // trigger the update of the current channels
        update_GainSweepLinselectCursor(21);
    }

    /**
     * Diamond and split diamond share display mode 6 and differ only in OID_dmdMode: 0 here, 1 for
     * split. The display mode is sent before the diamond sub-mode.
     */
    private void diamondActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 6);
        aApp.sendSetMsg(webUI_tags.OID_dmdMode, 0);
    }

    /**
     * Passes 6, the same as the split diamond update, so both get the same measurement menu items.
     * Only the selected radio item tells the two apart.
     */
    public void updateDiamondSettings() {
        jRadioButtonMenuItemDiamond.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(6);  // diamond
            }
        });
        update_GainSweepLinselectCursor(6);
    }

    private void splitDiamondActionPerformed() {
        // set split diamond mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 6);
        aApp.sendSetMsg(webUI_tags.OID_dmdMode, 1);
    }

    /**
     * Shares code 6 with the plain diamond update. The split variant shows only in which radio
     * item is selected.
     */
    public void updateSplitDiamondSettings() {
        jRadioButtonMenuItemSplitDiamond.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(6);  // Split Diamond
            }
        });
        update_GainSweepLinselectCursor(6);
    }

    private void arrowheadActionPerformed() {
        // set arrowhead mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 5);
    }

    public void updateArrowheadSettings() {
        jRadioButtonMenuItemArrowhead.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(5);  // Arrowhead
            }
        });
        update_GainSweepLinselectCursor(5);
    }

    private void spearheadActionPerformed() {
        // set spearhead mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 37);
    }

    public void updateSpearheadSettings() {
        jRadioButtonMenuItemSpearhead.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateMeasurementMenuItems(37);  // Spearhead
            }
        });
        update_GainSweepLinselectCursor(37);
    }

    private void audioActionPerformed() {
        // set audio mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 8);
    }

    public void updateAudioSettings() {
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

    private void errorLogActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 7);
    }

    public void updateErrorLogSettings() {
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

    private void alarmStatusActionPerformed() {
        // set ALARM Status mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 11);
    }

    public void updateAlarmStatusSettings() {
        jRadioButtonMenuItemAlarmStatus.setSelected(true);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(11);  // ALARM STATUS
            }
        });
        // Alarm status refreshes the mute alarm before the cursor update, which is the reverse of
        // the other status pages.
        queryForMuteAlarm();
        update_GainSweepLinselectCursor(11);
    }

    /**
     * Status pages like this one, and the ARIB, ANC data, audio control, diag, SDI and Dolby pages
     * below, also refresh the mute alarm after the cursor update.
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
        jRBMenuItemSdiStatus.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(23);  // SDI Status
            }
        });
        update_GainSweepLinselectCursor(23);
        queryForMuteAlarm();
        // SDI status is the only status page that also refreshes the jitter settings, after the
        // mute alarm.
        setCurrentSdiStatJitterSettings();
    }

    public void updateAVDelaySettings() {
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

    public void auxDataStatusActionPerformed() {
        // set AUX Data Status mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 25);
    }

    public void dolbyStatusActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 27);
    }

    private void videoSessionActionPerformed() {
        // set VIDEO SESSION mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 12);
    }

    public void updateVideoSessionSettings() {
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

    private void audioSessionActionPerformed() {
        // set AUDIO SESSION mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 13);
    }

    public void updateAudioSessionSettings() {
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

    /**
     * AES channel status refreshes only the menu items and the cursor. No settings query follows.
     */
    public void updateAESChannelStatusSettings() {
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
        jRadioButtonMenuItemAudioLoudness.setSelected(true);

        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                updateMeasurementMenuItems(38);  // Audio Loudness
            }
        });

        // The loudness items are updated right away, while the general measurement items are
        // rebuilt later on the event dispatch thread.
        updateAudioLoudnessMenuItems();
        update_GainSweepLinselectCursor(38);
    }

    private void sessionResetActionPerformed() {
        sessionReset();
    }

    /**
     * Reset, stop and start all write OID_sdiEdhReset: 0 resets, 1 stops, 2 starts. Reset uses the
     * unchecked send with a tile argument of 0, while start and stop are sent without naming a
     * tile.
     */
    public void sessionReset()
    {
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_sdiEdhReset, 0, 0);
    }

    /**
     * Value 2 on the reset object starts the session.
     */
    private void sessionStartActionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiEdhReset, 2);
    }

    /**
     * Value 1 on the reset object stops the session.
     */
    private void sessionStopActionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiEdhReset, 1);
    }

    /**
     * Status page navigation codes are 0 for first page, 1 for last, 2 for next and 3 for
     * previous. Each is sent unchecked to the current tile.
     */
    private void pageStartActionPerformed() {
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

    private void timingActionPerformed() {
        // set TIMING mode
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 10);
    }

    /**
     * Eye display mode is code 19.
     */
    private void eyeActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 19);
    }

    /**
     * Jitter display mode is code 20.
     */
    private void jitterActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_displayMode, 20);
    }

    /**
     * Unlike the other update methods, this one rebuilds the menu items directly on the calling
     * thread rather than posting the rebuild with invokeLater.
     */
    public void updateTimingSettings() {
        jRadioButtonMenuItemTiming.setSelected(true);
        // update the measure menu items
        updateMeasurementMenuItems(10);
        update_GainSweepLinselectCursor(10);
    }
}
