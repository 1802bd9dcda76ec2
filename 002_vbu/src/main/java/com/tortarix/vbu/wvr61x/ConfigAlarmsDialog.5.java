package com.tortarix.vbu.wvr61x;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Alarm settings dialog. Each alarm is one row, and the columns give screen, log, beep, SNMP and
 * Gc check boxes for that alarm.
 */
public class ConfigAlarmsDialog extends WVRDialog
{
	/**
	 * Starts null but is dereferenced by updateUIForNewAudioBoard, so it must be assigned before
	 * that method runs.
	 */
	private App aApp = null;

    /**
     * Each reference/composite section uses one panel per column, a label column plus five check
     * box columns, and these must hold the same number of rows.
     */
    private JPanel jPanelRefCmpsLeftLabel = new JPanel();
    private JPanel jPanelRefCmpsLogCheckBoxs = new JPanel();
    private JPanel jPanelRefCmpsBeepCheckBoxs = new JPanel();
    private JPanel jPanelRefCmpsSnmpCheckBoxs = new JPanel();
    private JPanel jPanelRefCmpsGCCheckBoxs = new JPanel();
    private JPanel jPanelRefCmpsScrCheckBoxs = new JPanel();
	private JLabel jLabelCmpstInputMiss = new JLabel();
    private JLabel jLabelInputunlocked = new JLabel();
    /**
     * The embedded audio section is laid out the same way, with one panel per column and rows kept
     * aligned by position.
     */
    private JPanel jPanelAesEmbedLeftLabel = new JPanel();
    private JPanel jPanelAesEmbedScrCheckBoxs = new JPanel();
    private JPanel jPanelAesEmbedLogCheckBoxs = new JPanel();
    private JPanel jPanelAesEmbedBeepCheckBoxs = new JPanel();
    private JPanel jPanelAesEmbedSnmpCheckBoxs = new JPanel();
    private JPanel jPanelAesEmbedGcCheckBoxs = new JPanel();
    private JLabel jLabelAesEmbAudVidSync = new JLabel();
    private JCheckBox jCheckBoxAesEmbedAudVidSyncScreen = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAudVidSyncLog = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAudVidSyncBeep = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAudVidSyncSnmp = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAudVidSyncGc = new JCheckBox();
    private JLabel jLabelAesEmbFrameSyncError = new JLabel();
    private JCheckBox jCheckBoxAesEmbedAesSyncErrorScreen = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAesSyncErrorLog = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAesSyncErrorBeep = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAesSyncErrorSnmp = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAesSyncErrorGc = new JCheckBox();
    private JLabel jLabelStreamMissing = new JLabel();
    private JCheckBox jCheckBoxEmbedAudioStreamLog = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioStreamScreen = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioStreamBeep = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioStreamSnmp = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioStreamGc = new JCheckBox();
    private JLabel jLabelChecksum = new JLabel();
    private JCheckBox jCheckBoxEmbedAudioChecksumSnmp = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioChecksumGc= new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioChecksumScreen = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioChecksumLog = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioChecksumBeep = new JCheckBox();
    private JLabel jLabelParity = new JLabel();
    private JCheckBox jCheckBoxEmbedAudioParityScreen = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioParityLog= new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioParityBeep= new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioParitySnmp = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioParityGc = new JCheckBox();
    private JLabel jLabelGrpSample = new JLabel();
    private JCheckBox jCheckBoxEmbedAudioGrpSampleGc= new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioGrpSampleLog = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioGrpSampleScreen = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioGrpSampleSnmp = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioGrpSampleBeep = new JCheckBox();
    private JLabel jLabelAudCntrMiss = new JLabel();
    private JCheckBox jCheckBoxAudCntrMissScrText = new JCheckBox();
    private JCheckBox jCheckBoxAudCntrMissLog= new JCheckBox();
    private JCheckBox jCheckBoxAudCntrMissBeep= new JCheckBox();
    private JCheckBox jCheckBoxAudCntrMissSnmp = new JCheckBox();
    private JCheckBox jCheckBoxAudCntrMissGc = new JCheckBox();

    // Shows or hides the extra embedded audio alarm rows that only the new audio board supports
    private void updateUIForNewAudioBoard( boolean newAudBoard )
    {
        // EMBD_AUDIO_ONLY overrides the caller, so the extended embedded audio rows are always
        // shown when that feature is defined, even if newAudBoard was passed as false.
        if ( aApp.isFeatureDefined( "EMBD_AUDIO_ONLY"))
        {
            newAudBoard = true ;
        }
        // Neither branch revalidates or repaints, so the new row set appears only when the dialog
        // is laid out again.
        if ( newAudBoard  )
        {
            // The grid is set to 13 rows before the extra rows go in. Each column needs at least
            // as many rows as it holds components, or it would spill into an extra column and lose
            // alignment.
            this.setAesEmbedGrid( 13 );

            if ( aApp.isFeatureDefined( "AV_DELAY" ) )
            {
                // The audio/video sync row is added only when AV_DELAY is defined, but the else
                // branch removes it unconditionally. Container.remove does nothing for a component
                // that is not a child, so hiding is safe in either case.
                jPanelAesEmbedLeftLabel.add( jLabelAesEmbAudVidSync, null );
                jPanelAesEmbedScrCheckBoxs.add( jCheckBoxAesEmbedAudVidSyncScreen, null );
                jPanelAesEmbedLogCheckBoxs.add( jCheckBoxAesEmbedAudVidSyncLog, null );
                jPanelAesEmbedBeepCheckBoxs.add( jCheckBoxAesEmbedAudVidSyncBeep, null );
                jPanelAesEmbedSnmpCheckBoxs.add( jCheckBoxAesEmbedAudVidSyncSnmp, null );
                jPanelAesEmbedGcCheckBoxs.add(jCheckBoxAesEmbedAudVidSyncGc, null);
            }
            // Rows line up only by position. Every column panel must get its components in the
            // same order as the label panel: sync, frame sync error, stream missing, checksum,
            // parity, group sample, audio counter missing. Reordering one column would put check
            // boxes beside the wrong labels.
            jPanelAesEmbedLeftLabel.add( jLabelAesEmbFrameSyncError, null );
            jPanelAesEmbedLeftLabel.add( jLabelStreamMissing, null );
            jPanelAesEmbedLeftLabel.add( jLabelChecksum, null );
            jPanelAesEmbedLeftLabel.add( jLabelParity, null );
            jPanelAesEmbedLeftLabel.add( jLabelGrpSample, null );
            jPanelAesEmbedLeftLabel.add( jLabelAudCntrMiss, null );

            jPanelAesEmbedScrCheckBoxs.add( jCheckBoxAesEmbedAesSyncErrorScreen, null );
            jPanelAesEmbedScrCheckBoxs.add( jCheckBoxEmbedAudioStreamScreen, null );
            jPanelAesEmbedScrCheckBoxs.add( jCheckBoxEmbedAudioChecksumScreen, null );
            jPanelAesEmbedScrCheckBoxs.add( jCheckBoxEmbedAudioParityScreen, null  );
            jPanelAesEmbedScrCheckBoxs.add( jCheckBoxEmbedAudioGrpSampleScreen, null );
            jPanelAesEmbedScrCheckBoxs.add( jCheckBoxAudCntrMissScrText, null );

            jPanelAesEmbedLogCheckBoxs.add( jCheckBoxAesEmbedAesSyncErrorLog, null );
            jPanelAesEmbedLogCheckBoxs.add( jCheckBoxEmbedAudioStreamLog, null );
            jPanelAesEmbedLogCheckBoxs.add( jCheckBoxEmbedAudioChecksumLog, null );
            jPanelAesEmbedLogCheckBoxs.add( jCheckBoxEmbedAudioParityLog, null );
            jPanelAesEmbedLogCheckBoxs.add( jCheckBoxEmbedAudioGrpSampleLog, null );
            jPanelAesEmbedLogCheckBoxs.add( jCheckBoxAudCntrMissLog, null );

            jPanelAesEmbedBeepCheckBoxs.add( jCheckBoxAesEmbedAesSyncErrorBeep, null );
            jPanelAesEmbedBeepCheckBoxs.add( jCheckBoxEmbedAudioStreamBeep, null );
            jPanelAesEmbedBeepCheckBoxs.add( jCheckBoxEmbedAudioChecksumBeep, null );
            jPanelAesEmbedBeepCheckBoxs.add( jCheckBoxEmbedAudioParityBeep, null );
            jPanelAesEmbedBeepCheckBoxs.add( jCheckBoxEmbedAudioGrpSampleBeep, null );
            jPanelAesEmbedBeepCheckBoxs.add( jCheckBoxAudCntrMissBeep, null );

            jPanelAesEmbedSnmpCheckBoxs.add( jCheckBoxAesEmbedAesSyncErrorSnmp, null );
            jPanelAesEmbedSnmpCheckBoxs.add( jCheckBoxEmbedAudioStreamSnmp, null );
            jPanelAesEmbedSnmpCheckBoxs.add( jCheckBoxEmbedAudioChecksumSnmp, null );
            jPanelAesEmbedSnmpCheckBoxs.add( jCheckBoxEmbedAudioParitySnmp, null );
            jPanelAesEmbedSnmpCheckBoxs.add( jCheckBoxEmbedAudioGrpSampleSnmp, null );
            jPanelAesEmbedSnmpCheckBoxs.add( jCheckBoxAudCntrMissSnmp, null );

            jPanelAesEmbedGcCheckBoxs.add( jCheckBoxAesEmbedAesSyncErrorGc, null );
            jPanelAesEmbedGcCheckBoxs.add( jCheckBoxEmbedAudioStreamGc, null );
            jPanelAesEmbedGcCheckBoxs.add( jCheckBoxEmbedAudioChecksumGc, null );
            jPanelAesEmbedGcCheckBoxs.add( jCheckBoxEmbedAudioParityGc, null );
            jPanelAesEmbedGcCheckBoxs.add( jCheckBoxEmbedAudioGrpSampleGc, null );
            jPanelAesEmbedGcCheckBoxs.add( jCheckBoxAudCntrMissGc, null );
        }
        else
        {
            // The order of removal does not matter, unlike the order of adding. Each removed label
            // has a matching removal in every check box column, so the columns keep the same
            // length.
            jPanelAesEmbedLeftLabel.remove( jLabelAesEmbFrameSyncError );
            jPanelAesEmbedLeftLabel.remove( jLabelAesEmbAudVidSync );
            jPanelAesEmbedLeftLabel.remove( jLabelStreamMissing );
            jPanelAesEmbedLeftLabel.remove( jLabelChecksum );
            jPanelAesEmbedLeftLabel.remove( jLabelGrpSample );
            jPanelAesEmbedLeftLabel.remove( jLabelParity );
            jPanelAesEmbedLeftLabel.remove( jLabelAudCntrMiss );


            jPanelAesEmbedScrCheckBoxs.remove( jCheckBoxAesEmbedAesSyncErrorScreen );
            jPanelAesEmbedScrCheckBoxs.remove( jCheckBoxAesEmbedAudVidSyncScreen );
            jPanelAesEmbedScrCheckBoxs.remove( jCheckBoxEmbedAudioStreamScreen );
            jPanelAesEmbedScrCheckBoxs.remove( jCheckBoxEmbedAudioChecksumScreen );
            jPanelAesEmbedScrCheckBoxs.remove( jCheckBoxEmbedAudioGrpSampleScreen );
            jPanelAesEmbedScrCheckBoxs.remove( jCheckBoxEmbedAudioParityScreen );
            jPanelAesEmbedScrCheckBoxs.remove( jCheckBoxAudCntrMissScrText );



            jPanelAesEmbedLogCheckBoxs.remove( jCheckBoxAesEmbedAesSyncErrorLog );
            jPanelAesEmbedLogCheckBoxs.remove( jCheckBoxAesEmbedAudVidSyncLog );
            jPanelAesEmbedLogCheckBoxs.remove( jCheckBoxEmbedAudioStreamLog );
            jPanelAesEmbedLogCheckBoxs.remove( jCheckBoxEmbedAudioChecksumLog );
            jPanelAesEmbedLogCheckBoxs.remove( jCheckBoxEmbedAudioGrpSampleLog );
            jPanelAesEmbedLogCheckBoxs.remove( jCheckBoxEmbedAudioParityLog );
            jPanelAesEmbedLogCheckBoxs.remove( jCheckBoxAudCntrMissLog );

            jPanelAesEmbedBeepCheckBoxs.remove( jCheckBoxAesEmbedAesSyncErrorBeep );
            jPanelAesEmbedBeepCheckBoxs.remove( jCheckBoxAesEmbedAudVidSyncBeep);
            jPanelAesEmbedBeepCheckBoxs.remove( jCheckBoxEmbedAudioStreamBeep );
            jPanelAesEmbedBeepCheckBoxs.remove( jCheckBoxEmbedAudioChecksumBeep );
            jPanelAesEmbedBeepCheckBoxs.remove( jCheckBoxEmbedAudioGrpSampleBeep );
            jPanelAesEmbedBeepCheckBoxs.remove( jCheckBoxEmbedAudioParityBeep );
            jPanelAesEmbedBeepCheckBoxs.remove( jCheckBoxAudCntrMissBeep );

            jPanelAesEmbedSnmpCheckBoxs.remove( jCheckBoxAesEmbedAesSyncErrorSnmp );
            jPanelAesEmbedSnmpCheckBoxs.remove( jCheckBoxAesEmbedAudVidSyncSnmp);
            jPanelAesEmbedSnmpCheckBoxs.remove( jCheckBoxEmbedAudioStreamSnmp );
            jPanelAesEmbedSnmpCheckBoxs.remove( jCheckBoxEmbedAudioChecksumSnmp );
            jPanelAesEmbedSnmpCheckBoxs.remove( jCheckBoxEmbedAudioGrpSampleSnmp );
            jPanelAesEmbedSnmpCheckBoxs.remove( jCheckBoxEmbedAudioParitySnmp );
            jPanelAesEmbedSnmpCheckBoxs.remove( jCheckBoxAudCntrMissSnmp );

            jPanelAesEmbedGcCheckBoxs.remove( jCheckBoxAesEmbedAesSyncErrorGc );
            jPanelAesEmbedGcCheckBoxs.remove( jCheckBoxAesEmbedAudVidSyncGc);
            jPanelAesEmbedGcCheckBoxs.remove( jCheckBoxEmbedAudioStreamGc );
            jPanelAesEmbedGcCheckBoxs.remove( jCheckBoxEmbedAudioChecksumGc );
            jPanelAesEmbedGcCheckBoxs.remove( jCheckBoxEmbedAudioGrpSampleGc );
            jPanelAesEmbedGcCheckBoxs.remove( jCheckBoxEmbedAudioParityGc );
            jPanelAesEmbedGcCheckBoxs.remove( jCheckBoxAudCntrMissGc );

            // The grid shrinks back to 5 rows only after every optional row is removed, so it
            // never has fewer rows than it holds components.
            this.setAesEmbedGrid( 5 );
        }
    }


    /**
     * Shows or hides the two composite input alarm rows, growing the grid to 7 rows before adding
     * them and shrinking it to 5 before removing them.
     */
    private void updateUIForCompositeInput( boolean cmpsiteInput )
    {
        if ( cmpsiteInput  )
        {
            this.setRefCompositInputGrid( 7 );

            jPanelRefCmpsLeftLabel.add( jLabelCmpstInputMiss, null );
            // jLabelInputunlocked shares the second row with the SchPhase check boxes, so the
            // label and the check boxes must be added in matching order.
            jPanelRefCmpsLeftLabel.add( jLabelInputunlocked, null );

            jPanelRefCmpsScrCheckBoxs.add( jCheckBoxCmpstInputMissScr, null );
            jPanelRefCmpsScrCheckBoxs.add( jCheckBoxCmpstSchPhaseScr, null );

            jPanelRefCmpsLogCheckBoxs.add( jCheckBoxCmpstInputMissLog, null );
            jPanelRefCmpsLogCheckBoxs.add( jCheckBoxCmpstSchPhaseLog, null );

            jPanelRefCmpsBeepCheckBoxs.add( jCheckBoxCmpstInputMissBeep, null );
            jPanelRefCmpsBeepCheckBoxs.add( jCheckBoxCmpstSchPhaseBeep, null );

            jPanelRefCmpsSnmpCheckBoxs.add( jCheckBoxCmpstInputSnmp, null );
            jPanelRefCmpsSnmpCheckBoxs.add( jCheckBoxCmpstSchPhaseSnmp, null );

            jPanelRefCmpsGCCheckBoxs.add( jCheckBoxCmpstInputGc, null );
            jPanelRefCmpsGCCheckBoxs.add( jCheckBoxCmpstSchPhaseGc, null );

        }
        else
        {
            // Shrinking to 5 happens before removal here. The smaller count applies only at the
            // next layout, which occurs after both rows are gone.
            this.setRefCompositInputGrid( 5);

            jPanelRefCmpsLeftLabel.remove( jLabelCmpstInputMiss );
            jPanelRefCmpsLeftLabel.remove( jLabelInputunlocked );

            jPanelRefCmpsScrCheckBoxs.remove( jCheckBoxCmpstInputMissScr );
            jPanelRefCmpsScrCheckBoxs.remove( jCheckBoxCmpstSchPhaseScr );

            jPanelRefCmpsLogCheckBoxs.remove( jCheckBoxCmpstInputMissLog );
            jPanelRefCmpsLogCheckBoxs.remove( jCheckBoxCmpstSchPhaseLog );

            jPanelRefCmpsBeepCheckBoxs.remove( jCheckBoxCmpstInputMissBeep );
            jPanelRefCmpsBeepCheckBoxs.remove( jCheckBoxCmpstSchPhaseBeep );

            jPanelRefCmpsSnmpCheckBoxs.remove( jCheckBoxCmpstInputSnmp );
            jPanelRefCmpsSnmpCheckBoxs.remove( jCheckBoxCmpstSchPhaseSnmp );

            jPanelRefCmpsGCCheckBoxs.remove( jCheckBoxCmpstInputGc );
            jPanelRefCmpsGCCheckBoxs.remove( jCheckBoxCmpstSchPhaseGc );

        }
    }


    /**
     * Every grid setter below gives the same row count to all six columns of one section. Setting
     * a single column on its own would break the row alignment between labels and check boxes.
     */
    private void setVideoFmtGrid( int rows )
    {
        gridVFLabels.setRows( rows ) ;
        gridVFScrCheckBoxs.setRows( rows) ;
        gridVFLogCheckBoxs.setRows( rows) ;
        gridVFBeepCheckBoxs.setRows( rows );
        gridVFSnmpCheckBoxs.setRows( rows );
        gridVFGCCheckBoxs.setRows( rows );
    }

    private void setSdiInputGrid( int rows )
    {
        gridSdiLeftLabel.setRows( rows );
        gridSdiScrCheckBoxs.setRows( rows);
        gridSdiLogCheckBoxs.setRows( rows );
        gridSdiBeepCheckBoxs.setRows( rows );
        gridSdiSnmpCheckBoxs.setRows( rows );
        gridSdiGCCheckBoxs.setRows( rows );
    }

    /**
     * The Src boxes grid is this section's screen column, matching jPanelRefCmpsScrCheckBoxs.
     */
    private void setRefCompositInputGrid(int rows)
    {
        gridRefCompositInputLeftLabel.setRows( rows) ;
        gridRefCompositInputSrcBoxes.setRows( rows );
        gridRefCompositInputLogBoxes.setRows( rows) ;
        gridRefCompositInputBeepBoxes.setRows( rows );
        gridRefCompositInputSnmpBoxes.setRows( rows );
        gridRefCompositInputGcBoxes.setRows( rows );


    }

    private void setTimecodeGrid( int rows )
    {
        gridTimecodeLeftLabel.setRows( rows );
        gridTimecodeSrcBoxes.setRows( rows );
        gridTimecodeLogBoxes.setRows( rows );
        gridTimecodeBeepBoxes.setRows( rows );
        gridTimecodeSnmpBoxes.setRows( rows );
        gridTimecodeGcBoxes.setRows( rows );
    }

    private void setSystemDiagGrid( int rows)
    {
        gridJPanelSystemDiagLeftLabels.setRows( rows );
        gridJPanelSystemDiagScrCheckBoxes.setRows( rows );
        gridJPanelSystemDiagLogCheckBoxes.setRows( rows );
        gridJPanelSystemDiagBeepCheckBoxes.setRows( rows );
        gridJPanelSystemDiagSnmpCheckBoxes.setRows( rows );
        gridJPanelSystemDiagGcCheckBoxes.setRows( rows );
    }

    /**
     * Used by updateUIForNewAudioBoard with 13 or 5, so each value must cover every component the
     * embedded audio columns hold at that time.
     */
    private void setAesEmbedGrid( int rows )
    {
        gridJPanelAesEmbedLeftLabel.setRows( rows );
        gridJPanelAesEmbedScrCheckBoxs.setRows( rows );
        gridJPanelAesEmbedLogCheckBoxs.setRows( rows );
        gridJPanelAesEmbedBeepCheckBoxs.setRows( rows );
        gridJPanelAesEmbedSnmpCheckBoxs.setRows( rows );
        gridjPanelAesEmbedGcCheckBoxs.setRows( rows );
    }

	/**
	 * Same six-column rule for the phy section, whose grids use different names.
	 */
	private void setPhyGrid( int rows)
	{
		leftLabelGrid.setRows( rows );
		phyScrCBGrid.setRows( rows );
		phyLogCBGrid.setRows( rows );
		phyBeepCBGrid.setRows( rows );
		phySnmpCBGrid.setRows( rows );
		phyGcCBGrid.setRows( rows );
	}


	private void setDolbyAudioGrid( int rows)
	{
        gridJPanelDlbySpecLeftLabel.setRows( rows);
        gridJPanelDlbySpecScrCheckBoxs.setRows( rows );
        gridJPanelDlbySpecLogCheckBoxs.setRows( rows );
        gridJPanelDlbySpecBeepCheckBoxs.setRows( rows );
        gridJPanelDlbySpecSnmpCheckBoxs.setRows( rows );
        gridJPanelDlbySpecGCCheckBoxs.setRows( rows );
    }

    private void setMetadataGrid( int rows)
    {
        gridJPanelMetadataLeftLabels.setRows( rows);
        gridJPanelMetadataScrCheckBoxes.setRows( rows );
        gridJPanelMetadataLogCheckBoxes.setRows( rows );
        gridJPanelMetadataBeepCheckBoxes.setRows( rows );
        gridJPanelMetadataSnmpCheckBoxes.setRows( rows );
        gridJPanelMetadataGcCheckBoxes.setRows( rows );
    }

    private void setCCGrid( int rows)
    {
        gridJPanelLeftLabelsCC.setRows( rows);
        gridJPanelCCScrCheckBoxs.setRows( rows );
        gridJPanelCCLogCheckBoxs.setRows( rows );
        gridJPanelCCBeepCheckBoxs.setRows( rows );
        gridJPanelCCSnmpCheckBoxs.setRows( rows );
        gridJPanelCCGcCheckBoxs.setRows( rows );
    }
}// class
