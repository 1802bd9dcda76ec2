package com.tortarix.vbu.wvr61x;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Dialog for configuring alarms. Holds the panel and check box fields for the
 * alarm settings, and the methods that show or hide the rows for Dolby E,
 * dual link, eye/jitter and physical layer alarms.
 */
public class ConfigAlarmsDialog extends WVRDialog {
    //
    // UI vars
    //
    private JTabbedPane jTabbedPaneConfigAlarms = new JTabbedPane();

    /**
     * Each alarm section is built from parallel column panels: one for row labels and one per
     * action (Scr, Log, Beep, Snmp, GC). A row is made of the components at the same position in
     * every column, so rows must be added to and removed from all columns together, in the same
     * order.
     */
    private JPanel jPanelVFLeftLabels = new JPanel();
    private JPanel jPanelVFBeepCheckBoxs = new JPanel();
    private JPanel jPanelVFGCCheckBoxs = new JPanel();
    private JPanel jPanelVFSnmpCheckBoxs = new JPanel();
    private JPanel jPanelVFScrCheckBoxs = new JPanel();
    private JPanel jPanelVFLogCheckBoxs = new JPanel();
    private JLabel jLabelDLFmtMismatch = new JLabel();
    private JCheckBox jCheckBoxDLFmtMismatchLog = new JCheckBox();
    private JCheckBox jCheckBoxDLFmtMismatchGc = new JCheckBox();
    private JCheckBox jCheckBoxDLFmtMismatchScrText = new JCheckBox();
    private JCheckBox jCheckBoxDLFmtMismatchBeep = new JCheckBox();
    private JCheckBox jCheckBoxDLFmtMismatchSnmp = new JCheckBox();
    private JPanel jPanelSdiInputLeftLabels = new JPanel();
    private JPanel jPanelSdiScrCheckBoxs = new JPanel();
    private JPanel jPanelSdiLogCheckBoxs = new JPanel();
    private JPanel jPanelSdiBeepCheckBoxs = new JPanel();
    private JPanel jPanelSdiSnmpCheckBoxs = new JPanel();
    private JPanel jPanelSdiGCCheckBoxs = new JPanel();
    private JLabel jLabelDLTimeError = new JLabel();
    private JCheckBox jCheckBoxDLTimingErrorScrText = new JCheckBox();
    private JCheckBox jCheckBoxDLTimingErrorLog = new JCheckBox();
    private JCheckBox jCheckBoxDLTimingErrorBeep = new JCheckBox();
    private JCheckBox jCheckBoxDLTimingErrorSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDLTimingErrorGc = new JCheckBox();
    private JPanel jPanelDlbySpecLeftLabel = new JPanel();
    private JPanel jPanelDlbySpecLogCheckBoxs = new JPanel();
    private JPanel jPanelDlbySpecSnmpCheckBoxs = new JPanel();
    private JPanel jPanelDlbySpecBeepCheckBoxs = new JPanel();
    private JPanel jPanelDlbySpecScrCheckBoxs = new JPanel();
    private JPanel jPanelDlbySpecGCCheckBoxs = new JPanel();
    private JLabel jLabelDlbySyncError = new JLabel();
    private JCheckBox jCheckBoxDlbySyncErrorScr = new JCheckBox();
    private JCheckBox jCheckBoxDlbySyncErrorBeep = new JCheckBox();
    private JCheckBox jCheckBoxDlbySyncErrorSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbySyncErrorLog = new JCheckBox();
    private JCheckBox jCheckBoxDlbySyncErrorGc = new JCheckBox();
    private JLabel jLabelDlbyETiming = new JLabel();
    private JCheckBox jCheckBoxDlbyETimingScr = new JCheckBox();
    private JCheckBox jCheckBoxDlbyETimingLog = new JCheckBox();
    private JCheckBox jCheckBoxDlbyETimingBeep = new JCheckBox();
    private JCheckBox jCheckBoxDlbyETimingSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbyETimingGc = new JCheckBox();
    private JLabel jLabelDlbyPAAlign = new JLabel();
    private JCheckBox jCheckBoxDlbyPAAlignScr = new JCheckBox();
    private JCheckBox jCheckBoxDlbyPAAlignLog = new JCheckBox();
    private JCheckBox jCheckBoxDlbyPAAlignBeep = new JCheckBox();
    private JCheckBox jCheckBoxDlbyPAAlignSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbyPAAlignGc = new JCheckBox();
    private JLabel jLabelDlbyCrc = new JLabel();
    private JCheckBox jCheckBoxDlbyCRCScr = new JCheckBox();
    private JCheckBox jCheckBoxDlbyCRCLog = new JCheckBox();
    private JCheckBox jCheckBoxDlbyCRCBeep = new JCheckBox();
    private JCheckBox jCheckBoxDlbyCRCSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbyCRCGc = new JCheckBox();
    private JPanel jPanelPhysicalLayer = new JPanel();
    private JPanel jPanelPhyLayerLeftLabels = new JPanel();
    private JPanel jPanelPHYGcCheckBoxs = new JPanel();
    private JPanel jPanelPHYLogCheckBoxs = new JPanel();
    private JPanel jPanelPHYBeepCheckBoxs = new JPanel();
    private JLabel jLabelPhyLayerDummy = new JLabel();

    //
    // UI Handlers
    //

    /**
    * Sets up UI for Dolby E.
    * @param    isDolbyE       Dolby E
    */
    private void updateUIForDolbyE(boolean isDolbyE) {
        // Both branches touch every column for all four Dolby E rows, so the columns always stay
        // the same length. Adding a component that already sits in a panel moves it to the end
        // rather than duplicating it, and removing one that is absent does nothing. Repeated calls
        // with the same flag therefore keep one copy of each row.
        if (isDolbyE) {
            setDolbyAudioGrid(6); //for UI size change

            // Dolby E alarms
            jPanelDlbySpecLeftLabel.add(jLabelDlbySyncError, null);
            jPanelDlbySpecScrCheckBoxs.add(jCheckBoxDlbySyncErrorScr, null);
            jPanelDlbySpecLogCheckBoxs.add(jCheckBoxDlbySyncErrorLog, null);
            jPanelDlbySpecBeepCheckBoxs.add(jCheckBoxDlbySyncErrorBeep, null);
            jPanelDlbySpecSnmpCheckBoxs.add(jCheckBoxDlbySyncErrorSnmp, null);
            jPanelDlbySpecGCCheckBoxs.add(jCheckBoxDlbySyncErrorGc, null);

            jPanelDlbySpecLeftLabel.add(jLabelDlbyETiming, null);
            jPanelDlbySpecScrCheckBoxs.add(jCheckBoxDlbyETimingScr, null);
            jPanelDlbySpecLogCheckBoxs.add(jCheckBoxDlbyETimingLog, null);
            jPanelDlbySpecBeepCheckBoxs.add(jCheckBoxDlbyETimingBeep, null);
            jPanelDlbySpecSnmpCheckBoxs.add(jCheckBoxDlbyETimingSnmp, null);
            jPanelDlbySpecGCCheckBoxs.add(jCheckBoxDlbyETimingGc, null);

            jPanelDlbySpecLeftLabel.add(jLabelDlbyPAAlign, null);
            jPanelDlbySpecScrCheckBoxs.add(jCheckBoxDlbyPAAlignScr, null);
            jPanelDlbySpecLogCheckBoxs.add(jCheckBoxDlbyPAAlignLog, null);
            jPanelDlbySpecBeepCheckBoxs.add(jCheckBoxDlbyPAAlignBeep, null);
            jPanelDlbySpecSnmpCheckBoxs.add(jCheckBoxDlbyPAAlignSnmp, null);
            jPanelDlbySpecGCCheckBoxs.add(jCheckBoxDlbyPAAlignGc, null);

            jPanelDlbySpecLeftLabel.add(jLabelDlbyCrc, null);
            jPanelDlbySpecScrCheckBoxs.add(jCheckBoxDlbyCRCScr, null);
            jPanelDlbySpecLogCheckBoxs.add(jCheckBoxDlbyCRCLog, null);
            jPanelDlbySpecBeepCheckBoxs.add(jCheckBoxDlbyCRCBeep, null);
            jPanelDlbySpecSnmpCheckBoxs.add(jCheckBoxDlbyCRCSnmp, null);
            jPanelDlbySpecGCCheckBoxs.add(jCheckBoxDlbyCRCGc, null);
        }
        else {
            setDolbyAudioGrid(3); //for UI size change

            // Dolby E alarms
            jPanelDlbySpecLeftLabel.remove(jLabelDlbySyncError);
            jPanelDlbySpecScrCheckBoxs.remove(jCheckBoxDlbySyncErrorScr);
            jPanelDlbySpecLogCheckBoxs.remove(jCheckBoxDlbySyncErrorLog);
            jPanelDlbySpecBeepCheckBoxs.remove(jCheckBoxDlbySyncErrorBeep);
            jPanelDlbySpecSnmpCheckBoxs.remove(jCheckBoxDlbySyncErrorSnmp);
            jPanelDlbySpecGCCheckBoxs.remove(jCheckBoxDlbySyncErrorGc);

            jPanelDlbySpecLeftLabel.remove(jLabelDlbyETiming);
            jPanelDlbySpecScrCheckBoxs.remove(jCheckBoxDlbyETimingScr);
            jPanelDlbySpecLogCheckBoxs.remove(jCheckBoxDlbyETimingLog);
            jPanelDlbySpecBeepCheckBoxs.remove(jCheckBoxDlbyETimingBeep);
            jPanelDlbySpecSnmpCheckBoxs.remove(jCheckBoxDlbyETimingSnmp);
            jPanelDlbySpecGCCheckBoxs.remove(jCheckBoxDlbyETimingGc);

            jPanelDlbySpecLeftLabel.remove(jLabelDlbyPAAlign);
            jPanelDlbySpecScrCheckBoxs.remove(jCheckBoxDlbyPAAlignScr);
            jPanelDlbySpecLogCheckBoxs.remove(jCheckBoxDlbyPAAlignLog);
            jPanelDlbySpecBeepCheckBoxs.remove(jCheckBoxDlbyPAAlignBeep);
            jPanelDlbySpecSnmpCheckBoxs.remove(jCheckBoxDlbyPAAlignSnmp);
            jPanelDlbySpecGCCheckBoxs.remove(jCheckBoxDlbyPAAlignGc);

            jPanelDlbySpecLeftLabel.remove(jLabelDlbyCrc);
            jPanelDlbySpecScrCheckBoxs.remove(jCheckBoxDlbyCRCScr);
            jPanelDlbySpecLogCheckBoxs.remove(jCheckBoxDlbyCRCLog);
            jPanelDlbySpecBeepCheckBoxs.remove(jCheckBoxDlbyCRCBeep);
            jPanelDlbySpecSnmpCheckBoxs.remove(jCheckBoxDlbyCRCSnmp);
            jPanelDlbySpecGCCheckBoxs.remove(jCheckBoxDlbyCRCGc);
        }
    }

    /**
    * Sets up UI for dual link.
    * @param    isDualLink       Dual link
    */
    private void updateUIForDualLink(boolean isDualLink) {
        // Only one SDI input row (dual link timing error) and one video format row (format
        // mismatch) change here. The SDI grid moves between 12 and 13 rows to follow that single
        // row.
        if (isDualLink)    {
            //SDI Input
            this.setSdiInputGrid(13); //for UI size change
            // The SDI grid is raised before the row goes in. In the other branch it is lowered
            // only after the row comes out.
            this.jPanelSdiInputLeftLabels.add(this.jLabelDLTimeError, null);
            this.jPanelSdiScrCheckBoxs.add(this.jCheckBoxDLTimingErrorScrText, null);
            this.jPanelSdiLogCheckBoxs.add(this.jCheckBoxDLTimingErrorLog, null);
            this.jPanelSdiBeepCheckBoxs.add(this.jCheckBoxDLTimingErrorBeep, null);
            this.jPanelSdiSnmpCheckBoxs.add(this.jCheckBoxDLTimingErrorSnmp, null);
            this.jPanelSdiGCCheckBoxs.add(this.jCheckBoxDLTimingErrorGc, null);

             //Video Format
            this.setVideoFmtGrid(11); //for UI size change
            // These calls use the one-argument form of add. Like the two-argument calls elsewhere,
            // each one appends at the end of its column.
            this.jPanelVFLeftLabels.add(this.jLabelDLFmtMismatch);
            this.jPanelVFScrCheckBoxs.add(this.jCheckBoxDLFmtMismatchScrText);
            this.jPanelVFLogCheckBoxs.add(this.jCheckBoxDLFmtMismatchLog);
            this.jPanelVFBeepCheckBoxs.add(this.jCheckBoxDLFmtMismatchBeep);
            this.jPanelVFSnmpCheckBoxs.add(this.jCheckBoxDLFmtMismatchSnmp);
            this.jPanelVFGCCheckBoxs.add(this.jCheckBoxDLFmtMismatchGc);
        }
        else{
            this.jPanelSdiInputLeftLabels.remove(this.jLabelDLTimeError);
            this.jPanelSdiScrCheckBoxs.remove(this.jCheckBoxDLTimingErrorScrText);
            this.jPanelSdiLogCheckBoxs.remove(this.jCheckBoxDLTimingErrorLog);
            this.jPanelSdiBeepCheckBoxs.remove(this.jCheckBoxDLTimingErrorBeep);
            this.jPanelSdiSnmpCheckBoxs.remove(this.jCheckBoxDLTimingErrorSnmp);
            this.jPanelSdiGCCheckBoxs.remove(this.jCheckBoxDLTimingErrorGc);
            // The grid is lowered only after the row's components are gone, the reverse of the
            // order used when adding.
            this.setSdiInputGrid(12); //for UI size change

             //Video Format
            jPanelVFLeftLabels.remove(this.jLabelDLFmtMismatch);
            jPanelVFScrCheckBoxs.remove(this.jCheckBoxDLFmtMismatchScrText);
            jPanelVFLogCheckBoxs.remove(this.jCheckBoxDLFmtMismatchLog);
            jPanelVFBeepCheckBoxs.remove(this.jCheckBoxDLFmtMismatchBeep);
            jPanelVFSnmpCheckBoxs.remove(this.jCheckBoxDLFmtMismatchSnmp);
            jPanelVFGCCheckBoxs.remove(this.jCheckBoxDLFmtMismatchGc);
            this.setVideoFmtGrid(11); //for UI size change
        }
    }


    /**
    * Sets up UI for Eye & Jitter.
    * @param    isEyeJitter       Eye & Jitter option
    */
    private void updateUIForEyeJitter(boolean isEyeJitter) {
        // This only acts when the option is on. With false, the Physical Layer tab and its rows
        // stay as they are.
        if (isEyeJitter) {
            //Physical Layer
            jTabbedPaneConfigAlarms.add(jPanelPhysicalLayer, "Physical Layer");
            // Clearing every column first makes this a full rebuild. Any rows left from an earlier
            // call are removed, including those added by updateUIForPhysicalLayer, so that method
            // has to run again afterwards if its rows are wanted.
            jPanelPhyLayerLeftLabels.removeAll();
            jPanelPHYScrCheckBoxs.removeAll();
            jPanelPHYLogCheckBoxs.removeAll();
            jPanelPHYBeepCheckBoxs.removeAll();
            jPanelPHYSnmpCheckBoxs.removeAll();
            jPanelPHYGcCheckBoxs.removeAll();

            // 7 rows: one heading row plus six alarm rows.
            this.setPhyGrid(7);

            // The blank label fills the heading cell of the label column. This lets each alarm
            // label line up with the check boxes under the column headings.
            jPanelPhyLayerLeftLabels.add(jLabelPhyLayerDummy, null);
            jPanelPhyLayerLeftLabels.add(jLabelJit1Level, null);
            jPanelPhyLayerLeftLabels.add(jLabelJit2Level, null);
            jPanelPhyLayerLeftLabels.add(jLabelCableLen, null);
            jPanelPhyLayerLeftLabels.add(jLabelCableLoss, null);
            jPanelPhyLayerLeftLabels.add(jLabelSrcLevel, null);
            jPanelPhyLayerLeftLabels.add(jLabelEyeUnlock, null);

            // Each column starts with its heading label, then one check box per alarm, in the same
            // order as the labels above.
            jPanelPHYScrCheckBoxs.add(jLabelPHYScr, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxJit1ScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxJit2ScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxCableLenScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxCableLossScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxSrcLevelScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxEyeUnlockScrText, null);

            jPanelPHYLogCheckBoxs.add(jLabelPHYLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxJit1Log, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxJit2Log, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxCableLenLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxCableLossLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxSrcLevelLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxEyeUnlockLog, null);


            jPanelPHYBeepCheckBoxs.add(jLabelPHYBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxJit1Beep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxJit2Beep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxCableLenBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxCableLossBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxSrcLevelBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxEyeUnlockBeep, null);

            jPanelPHYSnmpCheckBoxs.add(jLabelPHYSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxJit1Snmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxJit2Snmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxCableLenSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxCableLossSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxSrcLevelSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxEyeUnlockSnmp, null);

            jPanelPHYGcCheckBoxs.add(jLabelPHYGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxJit1Gc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxJit2Gc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxCableLenGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxCableLossGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxSrcLevelGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxEyeUnlockGc, null);
        }
    }

    /**
    * Sets up UI for Physical Layer.
    * @param    isPhyLayer       Physical Layer option
    */
    private void updateUIForPhysicalLayer(boolean isPhyLayer) {
        // This appends six eye rows below the seven rows built by updateUIForEyeJitter(true),
        // giving 7 + 6 = 13 grid rows. That call must come first, because it supplies the heading
        // row and clears old rows; run alone, these rows would land in columns without headings.
        // Called with false, nothing is removed.
        if (isPhyLayer)    {
            // physical layer
            this.setPhyGrid(13);

            // The label column and every check box column list these six rows in the same order:
            // EyeAmp, EyeRisetime, EyeFalltime, EyeRiseOver, EyeFallOver, EyeFallDelta. Adding one
            // that is already present moves it to the end, so a second call keeps the order and
            // adds no duplicates.
            jPanelPhyLayerLeftLabels.add(jLabelEyeAmp, null);

            jPanelPhyLayerLeftLabels.add(jLabelEyeRisetime, null);
            jPanelPhyLayerLeftLabels.add(jLabelEyeFalltime, null);
            jPanelPhyLayerLeftLabels.add(jLabelEyeRiseOver, null);
            jPanelPhyLayerLeftLabels.add(jLabelEyeFallOver, null);
            jPanelPhyLayerLeftLabels.add(jLabelEyeFallDelta, null);

            jPanelPHYScrCheckBoxs.add(jCheckBoxEyeAmpScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxEyeRisetimeScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxEyeFalltimeScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxEyeRiseOverScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxEyeFallOverScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxEyeFallDeltaScrText, null);

            jPanelPHYLogCheckBoxs.add(jCheckBoxEyeAmpLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxEyeRisetimeLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxEyeFalltimeLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxEyeRiseOverLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxEyeFallOverLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxEyeFallDeltaLog, null);

            jPanelPHYBeepCheckBoxs.add(jCheckBoxEyeAmpBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxEyeRisetimeBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxEyeFalltimeBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxEyeRiseOverBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxEyeFallOverBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxEyeFallDeltaBeep, null);

            jPanelPHYSnmpCheckBoxs.add(jCheckBoxEyeAmpSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxEyeRisetimeSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxEyeFalltimeSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxEyeRiseOverSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxEyeFallOverSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxEyeFallDeltaSnmp, null);

            jPanelPHYGcCheckBoxs.add(jCheckBoxEyeAmpGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxEyeRisetimeGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxEyeFalltimeGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxEyeRiseOverGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxEyeFallOverGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxEyeFallDeltaGc, null);
        }
    }
}
