package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * The Class ConfigAlarmsDialog extends WVRDialog. The config alarms dialogs
 * implemented in this class.
 */
public class ConfigAlarmsDialog extends WVRDialog
{

    /** The applications object */
    private App aApp = null;

    /** The j tabbed pane configure alarms. */
    private JTabbedPane jTabbedPaneConfigAlarms = new JTabbedPane();

    /** The north panel. */
    private JPanel northPanel = new JPanel();

    /** The south panel. */
    private JPanel southPanel = new JPanel();

    /** The center panel. */
    private JPanel centerPanel = new JPanel();

    /** The button panel. */
    private JPanel buttonPanel = new JPanel();

    /** The j panel alarm check box. */
    private JPanel jPanelActAlarmCheckBox = new JPanel();

    /** The j panel top configuration check box. */
    private JPanel jPanelTopConfigCheckBox = new JPanel();

    /** The j label configure alarm. */
    private JLabel jLabelConfigAlarm = new JLabel();

    /** The j label mask snmp. */
    private JLabel jLabelMaskSnmp = new JLabel();

    /** The j label mask screen. */
    private JLabel jLabelMaskScrTxt = new JLabel();

    /** The j label mask ground closure. */
    private JLabel jLabelMaskGc = new JLabel();

    /** The j label mask log. */
    private JLabel jLabelMaskLog = new JLabel();

    /** The j label mask beep. */
    private JLabel jLabelMaskBeep = new JLabel();

    /** The j check box activate alarms. */
    private JCheckBox jCheckBoxActivateAlarms = new JCheckBox();

    /** The j check box set all alarms snmp. */
    private JCheckBox jCheckBoxSetAllAlarmsSnmp = new JCheckBox();

    /** The j check box set all alarms beep. */
    private JCheckBox jCheckBoxSetAllAlarmsBeep = new JCheckBox();

    /** The j check box set all alarms log. */
    private JCheckBox jCheckBoxSetAllAlarmsLog = new JCheckBox();

    /** The j check box set all alarms screen. */
    private JCheckBox jCheckBoxSetAllAlarmsScr = new JCheckBox();

    /** The j check box set all alarms ground closure. */
    private JCheckBox jCheckBoxSetAllAlarmsGc = new JCheckBox();

    /** The j button set all alarms to mask. */
    private JButton jButtonSetAllAlarmsToMask = new JButton();

    /** The j button configure alarms cancel. */
    private JButton jButtonAlarmsCancel = new JButton();

    /** The j button configure alarms apply. */
    private JButton jButtonAlarmsApply = new JButton();

    /** The j button configure alarms OK. */
    private JButton jButtonAlarmsOk = new JButton();

    //--- VIDEO CONTENT ------------------------------------
    /** The j panel video content. */
    private JPanel jPanelVideoContent = new JPanel();

    /** The j panel video content labels. */
    private JPanel jPanelVCLeftLabels = new JPanel();

    /** The j panel video content check boxes. */
    private JPanel jPanelVideoContentCheckBoxs = new JPanel();

    /** The j panel video content beep check boxes. */
    private JPanel jPanelVCBeepCheckBoxs = new JPanel();

    /** The j panel video content snmp check boxes. */
    private JPanel jPanelVCSnmpCheckBoxs = new JPanel();

    /** The j panel video content screen check boxes. */
    private JPanel jPanelVCScrCheckBoxs = new JPanel();

    /** The j panel video content logging check boxes. */
    private JPanel jPanelVCLogCheckBoxs = new JPanel();

    /** The j panel video content ground closure check boxes. */
    private JPanel jPanelVCGCCheckBoxs = new JPanel();

    /** The border layout video content. */
    private BorderLayout borderLayout_VideoContent = new BorderLayout();

    /** The grid layout video content labels. */
    private GridLayout gridLayout_VCLeftLabels = new GridLayout();

    /** The grid layout video content check boxes. */
    private GridLayout gridLayout_VideoContentCheckBoxs = new GridLayout();

    /** The grid layout video content check BOX ground closure. */
    private GridLayout gridLayout_VCGCCheckBoxs = new GridLayout();

    /** The grid layout video content check BOX SNMP. */
    private GridLayout gridLayout_VCSnmpCheckBoxs = new GridLayout();

    /** The grid layout video content check BOX beep. */
    private GridLayout gridLayout_VCBeepCheckBoxs = new GridLayout();

    /** The grid layout video content check BOX logging. */
    private GridLayout gridLayout_VCLogCheckBoxs = new GridLayout();

    /** The grid layout video content check BOX screen. */
    private GridLayout gridLayout_VCScrCheckBoxs = new GridLayout();

    /** The j label video content dummy. */
    private JLabel jLabelVCDummy = new JLabel();

    /** The j label video content screen. */
    private JLabel jLabelVCScrTxt = new JLabel();

    /** The j label video content logging. */
    private JLabel jLabelVCLog = new JLabel();

    /** The j label video content beep. */
    private JLabel jLabelVCBeep = new JLabel();

    /** The j label video content SNMP. */
    private JLabel jLabelVCSnmp = new JLabel();

    /** The j label video content ground closure. */
    private JLabel jLabelVCGc = new JLabel();

    /** The j label video content RGB Gamut. */
    private JLabel jLabelRgbGamut = new JLabel();

    /** The j check box RGB gamut screen. */
    private JCheckBox jCheckBoxVCRgbGamutScrText = new JCheckBox();

    /** The j check box VC RGB gamut ground closure. */
    private JCheckBox jCheckBoxVCRgbGamutGc = new JCheckBox();

    /** The j check box VC RGB gamut beep. */
    private JCheckBox jCheckBoxVCRgbGamutBeep = new JCheckBox();

    /** The j check box VC RGB gamut SNMP. */
    private JCheckBox jCheckBoxVCRgbGamutSnmp = new JCheckBox();

    /** The j check box VC RGB gamut logging. */
    private JCheckBox jCheckBoxVCRgbGamutLog = new JCheckBox();

    /** The j label VC composite gamut. */
    private JLabel jLabelCompositeGamut = new JLabel();

    /** The j check box VC compt gamut beep. */
    private JCheckBox jCheckBoxVCCmpstGamutBeep = new JCheckBox();

    /** The j check box VC cmpt gamut SNMP. */
    private JCheckBox jCheckBoxVCCmpstGamutSnmp = new JCheckBox();

    /** The j check box VC cmpt gamut ground closure. */
    private JCheckBox jCheckBoxVCCmpstGamutGc = new JCheckBox();

    /** The j check box VC cmpt gamut logging. */
    private JCheckBox jCheckBoxVCCmpstGamutLog = new JCheckBox();

    /** The j check box VC cmpst gamut screen. */
    private JCheckBox jCheckBoxVCCmpstGamutScrText = new JCheckBox();

    /** The j label VC luma gamut. */
    private JLabel jLabelVCLumaGamut = new JLabel();

    /** The j check box VC luma gamut screen. */
    private JCheckBox jCheckBoxVCLumaGamutScrText = new JCheckBox();

    /** The j check box VC luma gamut logging. */
    private JCheckBox jCheckBoxVCLumaGamutLog = new JCheckBox();

    /** The j check box VC luma gamut ground closure. */
    private JCheckBox jCheckBoxVCLumaGamutGc = new JCheckBox();

    /** The j check box VC luma gamut beep. */
    private JCheckBox jCheckBoxVCLumaGamutBeep = new JCheckBox();

    /** The j check box VC luma gamut SNMP. */
    private JCheckBox jCheckBoxVCLumaGamutSnmp = new JCheckBox();

    /** The j label VC black detect. */
    private JLabel jLabelVCBlackDetect = new JLabel();

    /** The j check box VC black detect screen text. */
    private JCheckBox jCheckBoxVCBlackDetectScrText = new JCheckBox();

    /** The j check box VC black detect logging. */
    private JCheckBox jCheckBoxVCBlackDetectLog = new JCheckBox();

    /**
     * initialize non declarative components.
     *
     * @throws Exception Simple Exception
     */
    private void jbInit() throws Exception
    {    	
        /* Layout of the dialog */
        getContentPane().setLayout(new BorderLayout());
        // centerPanel holds two regions: the top configuration panel in NORTH and the tabbed pane
        // in CENTER.
        centerPanel.setLayout(new BorderLayout());

        // Closing the dialog from the window frame calls clear() directly; it does not go through
        // the Cancel button handler.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                clear();
            }
        });

        /* Adds the listeners */
        jButtonAlarmsApply.addActionListener(new ActionListener()
        {

        	// Each listener only forwards to a named handler method, so the button logic lives in
        	// separate methods and can be called without an ActionEvent from the UI.
        	public void actionPerformed(ActionEvent e)
            {
                jButtonAlarmsApply_actionPerformed(e);
            }
        });
        jButtonSetAllAlarmsToMask.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonSetAllAlarmsToMask_actionPerformed(e);
            }
        });
        jButtonAlarmsCancel.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonAlarmsCancel_actionPerformed(e);
            }
        });
        jButtonAlarmsOk.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonAlarmsOk_actionPerformed(e);
            }
        });

        // Swing renders text that starts with <html> as HTML, so <br> breaks each two-word header
        // onto two lines and keeps the five header cells narrow.
        jLabelMaskSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelMaskScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelMaskGc.setText("<html>Ground<br>Closure</html>");
        jLabelMaskLog.setText("Logging");
        jLabelMaskBeep.setText("Beep");

        /* Sets the labels names */
        jLabelVCScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelVCLog.setText("Logging");
        jLabelVCBeep.setText("Beep");
        jLabelVCSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelVCGc.setText("<html>Ground<br>Closure</html>");

        jLabelVCLumaGamut.setText("Luma Gamut");
        jLabelRgbGamut.setText("RGB Gamut");
        jLabelCompositeGamut.setText("Composite Gamut");
        jLabelVCBlackDetect.setText("Black Detect");
        jLabelVCFrozenFrame.setText("Frozen Frame");

        // Right alignment puts each alarm name against the check-box block on its right, so a name
        // reads next to its own row of boxes.
        jLabelVCLumaGamut.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelRgbGamut.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCompositeGamut.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVCBlackDetect.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVCFrozenFrame.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabelVFScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelVFLog.setText("Logging");
        jLabelVFBeep.setText("Beep");
        jLabelVFSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelVFGc.setText("<html>Ground<br>Closure</html>");

        jLabelVideoFormatChange.setText("Video Format Change");
        jLabelVideoFormatMismatch.setText("Video Format Mismatch");
        jLabelVideoNotHD.setText("Video Not HD");
        jLabelDLFmtMismatch.setText("DualLink Format Mismatch");
        jLabelSMPTEPayMiss.setText("SMPTE 352M (VPID) Error");
        jLabelLineLenError.setText("Line Length Error");
        jLabelFieldLenError.setText("Field Length Error");
        jLabelEAVPlacError.setText("EAV Placement Error");
        jLabelSAVPlacError.setText("SAV Placement Error");
        jLabelLineNumError.setText("Line Number Error");

        jLabelVideoFormatChange.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVideoFormatMismatch.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVideoNotHD.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDLFmtMismatch.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSMPTEPayMiss.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelLineLenError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelFieldLenError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEAVPlacError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSAVPlacError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelLineNumError.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelRefCmpScrtxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelRefCmpLog.setText("Logging");
        jLabelRefCmpBeep.setText("Beep");
        jLabelRefCmpTrap.setText("<html>SNMP<br>Trap</html>");
        jLabelRefCmpGc.setText("<html>Ground<br>Closure</html>");

        jLabelRefFormatMismatch.setText("Ref Format Mismatch");
        jLabelVideoRefMismatch.setText("Video Ref Mismatch");
        jLabelExtRefMissing.setText("External Reference Missing");
        jLabelExtRefUnlock.setText("External Reference Unlocked");
        jLabelCmpstInputMiss.setText("Composite Input Missing");
        jLabelInputunlocked.setText("Composite Input Unlocked");

        jLabelRefFormatMismatch.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVideoRefMismatch.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelExtRefMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelExtRefUnlock.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCmpstInputMiss.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInputunlocked.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabelSDIInputSrcTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelSDIInputLog.setText("Logging");
        jLabelSDIInputBeep.setText("Beep");
        jLabelSDIInputSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelSDIInputGc.setText("<html>Ground<br>Closure</html>");

        jLabelSdiInputMissing.setText("SDI Input Missing");
        jLabelSdiInputUnlock.setText("SDI Input Unlocked");
        jLabelApCrcAlarm.setText("AP CRC Alarm");
        jLabelFFCrcAlarm.setText("FF CRC Alarm");
        jLabelEdhAlarms.setText("EDH Alarm");
        jLabelYChanCrcError.setText("Y Chan CRC Error");
        jLabelCChanCrcError.setText("C Chan CRC Error");
        jLabelYAncCrcError.setText("Y Anc Checksum Error");
        jLabelCAncCrcError.setText("C Anc Checksum Error");
        jLabelYAncParityError.setText("Y Anc Parity Error");
        jLabelCAncParityError.setText("C Anc Parity Error");
        jLabelDLTimeError.setText("Dual Link Timing Error");

        jLabelSdiInputMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSdiInputUnlock.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelApCrcAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelFFCrcAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEdhAlarms.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelYChanCrcError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCChanCrcError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelYAncCrcError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCAncCrcError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelYAncParityError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCAncParityError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDLTimeError.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabelTimecodeScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelTimecodeLog.setText("Logging");
        jLabelTimecodeBeep.setText("Beep");
        jLabelTimecodeSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelTimecodeGc.setText("<html>Ground<br>Closure</html>");

        jLabelLtcInvalid.setText("LTC Invalid");
        jLabelLtcMissing.setText("LTC Missing");
        jLabelVitcInvalid.setText("VITC Invalid");
        jLabelVitcMissing.setText("VITC Missing");
        jLabelAncLtcInvalid.setText("Anc LTC Invalid");
        jLabelAncLtcMissing.setText("Anc LTC Missing");
        jLabelAncTcInvalid.setText("Anc VITC Invalid");
        jLabelAncTcIMissing.setText("Anc VITC Missing");

        jLabelLtcInvalid.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelLtcMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVitcInvalid.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVitcMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAncLtcInvalid.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAncLtcMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAncTcInvalid.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAncTcIMissing.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabelAudioContentScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelAudioContentLog.setText("Logging");
        jLabelAudioContentBeep.setText("Beep");
        jLabelAudioContentSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelAudioContentGc.setText("<html>Ground<br>Closure</html>");

        jLabelAudioContentClip.setText("Audio Clip");
        jLabelAudioContentMute.setText("Audio Mute");
        jLabelAudioContentOver.setText("Audio Over");
        jLabelAudioContentSilence.setText("Audio Silence");
        jLabelAudioContentChannelLoud.setText("Audio Channel Loud");
        jLabelAudioContentPgmLoud.setText("Audio Program Loud");
        jLabelAudioContentSessionLoud.setText("Audio Session Loud");
        jLabelAudioContentPgmQuiet.setText("Audio Program Quiet");
        jLabelAudioContentSessionQuiet.setText("Audio Session Quiet");
        jLabelAudioContentDialnormMismatch.setText("Dialnorm Mismatch");

        jLabelAudioContentClip.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentMute.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentOver.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentSilence.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentChannelLoud.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentPgmLoud.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentSessionLoud.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentPgmQuiet.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentSessionQuiet.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentDialnormMismatch.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelAesEmbedScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelAesEmbedLog.setText("Logging");
        jLabelAesEmbedBeep.setText("Beep");
        jLabelAesEmbedSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelAesEmbedGc.setText("<html>Ground<br>Closure</html>");

        jLabelAesEmbSignalLock.setText("AES Lock");
        jLabelAesEmbPrfCrc.setText("AES CRC Error");
        jLabelAesEmbValBit.setText("AES Validity Bit");
        jLabelAesEmbParity.setText("AES Parity Error");
        jLabelAesEmbAudVidSync.setText("Audio / Video Sync");
        jLabelAesEmbFrameSyncError.setText("Audio Frame Sync Error");
        jLabelStreamMissing.setText(" Embed Audio Stream Missing");
        jLabelChecksum.setText("Embed Audio Checksum");
        jLabelParity.setText("Embed Audio Parity");
        jLabelGrpSample.setText(" Embed Group Sample Phase");
        jLabelAudCntrMiss.setText("Embed Audio Control Missing");

        jLabelAesEmbSignalLock.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAesEmbPrfCrc.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAesEmbValBit.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAesEmbParity.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAesEmbAudVidSync.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAesEmbFrameSyncError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelStreamMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelChecksum.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelParity.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelGrpSample.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudCntrMiss.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelDlbyScr.setText("<html>Screen<br>Text/Icon</html>");
        jLabelDlbyGC.setText("<html>Ground<br>Closure</html>");
        jLabelDlbySnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelDlbyBeep.setText("Beep");
        jLabelDlbyLog.setText("Logging");

        jLabelDlbySpecMismatch.setText("Dolby Format Mismatch");
        jLabelDlbySyncError.setText("Dolby E Video Sync Error");
        jLabelDlbyETiming.setText("Dolby E Frame Loc.");
        jLabelDlbyPAAlign.setText("Dolby PA Alignment");
        jLabelDlbyCrc.setText("Dolby CRC Error");

        jLabelDlbySpecMismatch.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDlbySyncError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDlbyETiming.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDlbyPAAlign.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDlbyCrc.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelCCScr.setText("<html>Screen<br>Text/Icon</html>");
        jLabelCCLog.setText("Logging");
        jLabelCCBeep.setText("Beep");
        jLabelCCSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelCCGc.setText("<html>Ground<br>Closure</html>");

        jLabelCCMissing.setText("Closed Caption Missing");
        jLabelCC608SvcMissing.setText("CEA608 Service(s) Missing");
        jLabelCCEIA608ProtocolError.setText("CEA608 Protocol Error");
        jLabelCC708SvcMissing.setText("CEA708 Service(s) Missing");
        jLabelCCEIA708ProtocolError.setText("CEA708 Protocol Error");
        jLabelCCWSTPageMissing.setText("WST Page(s) Missing");
        jLabelCCWSTProtocolError.setText("WST Protocol Error");
        jLabelCCVBILine21Missing.setText("VBI (Line 21) CC Missing");
        jLabelCCVBIMissing.setText("VBI (WST) Missing");
        jLabelCCANC334MMissing.setText("ANC (SMPTE 334M) CC Missing");
        jLabelCCDataPacketError.setText("Caption Data Packet Error");
        jLabelAncTeletextMissing.setText("OP47 (Anc Teletext) Missing");
        jLabelCCSdpMultiError.setText("OP47 Protocol Error");

        jLabelCCMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCC608SvcMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCEIA608ProtocolError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCC708SvcMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCEIA708ProtocolError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCWSTPageMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCWSTProtocolError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCVBILine21Missing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCVBIMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCANC334MMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCDataPacketError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAncTeletextMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCSdpMultiError.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelMetadataScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelMetadataLog.setText("Logging");
        jLabelMetadataBeep.setText("Beep");
        jLabelMetadataSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelMetadataGc.setText("<html>Ground<br>Closure</html>");

        jLabelMetadataXDSError.setText("XDS Error (CEA608)");
        jLabelMetadataVChipPresence.setText("V-Chip Presence Error");
        jLabelMetadataVChipFormatError.setText("V-Chip Format Error");
        jLabelMetadataTSIDMissing.setText("TSID Missing");
        jLabelMetadataTSIDFormatError.setText("TSID Format Error");
        jLabelMetadataCmpstWSSMissing.setText("Composite WSS Missing");
        jLabelMetadataSDIWSSMissing.setText("SDI WSS Missing");
        jLabelMetadataAFDMissing.setText("SMPTE 2016 AFD Missing");
        jLabelMetadataVideoIndexMissing.setText("RP186 Video Index Info Missing");
        jLabelMetadataCopyrightStatusError.setText("Copyright Status Error");
        jLabelMetadataCopyrightStatusChange.setText("Copyright Status Change");
        jLabelMetadataRp207ProtocolError.setText("RP207 Protocol Error");

        jLabelMetadataXDSError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataVChipPresence.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataVChipFormatError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataTSIDMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataTSIDFormatError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataCmpstWSSMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataSDIWSSMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataAFDMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataVideoIndexMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataCopyrightStatusError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataCopyrightStatusChange.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataRp207ProtocolError.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelAribGc.setText("<html>Ground<br>Closure</html>");
        jLabelAribTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelAribSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelAribBeep.setText("Beep");
        jLabelAribLog.setText("Logging");

        jLabelArib1685Missing.setText("ITU.R BT-1685 Missing");
        jLabelAribB39Missing.setText("ARIB STD-B.39 Missing");
        jLabelAribB37Missing.setText("ARIB STD-B.37 Missing");
        jLabelAribB35Missing.setText("ARIB STD-B.35 Missing");
        jLabelAribB23_1Missing.setText("ARIB TR-B.23 (1) Missing");
        jLabelAribB23_2Missing.setText("ARIB TR-B.23 (2) Missing");
        jLabelAribB22Missing.setText("ARIB TR-B.22 Missing");

        jLabelArib1685Missing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAribB39Missing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAribB37Missing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAribB35Missing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAribB23_1Missing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAribB23_2Missing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAribB22Missing.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelPHYScr.setText("<html>Screen<br>Text/Icon</html>");
        jLabelPHYLog.setText("Logging");
        jLabelPHYBeep.setText("Beep");
        jLabelPHYSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelPHYGc.setText("<html>Ground<br>Closure</html>");

        jLabelJit1Level.setText("Jitter 1 Level");
        jLabelJit2Level.setText("Jitter 2 Level");
        jLabelCableLen.setText("Cable Length");
        jLabelCableLoss.setText("Cable Loss");
        jLabelSrcLevel.setText("Source Level");
        jLabelEyeUnlock.setText("Eye Unlocked");
        jLabelEyeAmp.setText("Eye Amplitude");
        jLabelEyeRisetime.setText("Eye Rise Time");
        jLabelEyeFalltime.setText("Eye Fall Time");
        jLabelEyeFallOver.setText("Eye Fall Overshoot");
        jLabelEyeRiseOver.setText("Eye Rise Overshoot");
        jLabelEyeFallDelta.setText("Eye Rise-Fall Delta");

        jLabelJit1Level.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelJit2Level.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCableLen.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCableLoss.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSrcLevel.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEyeUnlock.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEyeAmp.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEyeRisetime.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEyeFalltime.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEyeFallOver.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEyeRiseOver.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEyeFallDelta.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelHWDiagScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelHWDiagLog.setText("Logging");
        jLabelHWDiagBeep.setText("Beep");
        jLabelHWDiagSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelHWDiagGc.setText("<html>Ground<br>Closure</html>");

        jLabelHWFault.setText("Hardware Fault");
        jLabelHWFault.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Standard layout of the GUI elements */
        jPanelTopConfigPanel.setBounds(new Rectangle(6, 50, 522, 63));
        jPanelTopConfigPanel.setLayout(borderLayout_TopConfigPanel);
        jPanelActAlarmCheckBox.setLayout(gridLayout_ActAlarmCheckBox);
        // With 2 rows the column count is ignored; the Enable Alarms check box sits above the Set
        // all Alarms to Mask button, in add order.
        gridLayout_ActAlarmCheckBox.setColumns(1);
        gridLayout_ActAlarmCheckBox.setRows(2);
        // Margins of 2 pixels leave more of the button for its long text than the default margins
        // would.
        jButtonSetAllAlarmsToMask.setMargin(new Insets(2, 2, 2, 2));
        jButtonSetAllAlarmsToMask.setText("Set all Alarms to Mask");
        jCheckBoxActivateAlarms.setText("Enable Alarms");
        jPanelTopConfigCheckBox.setLayout(gridLayout_TopConfigCheckBox);
        // Two rows of five: GridLayout fills row by row in add order, so the five header labels
        // fill the first row and the five set-all check boxes the second. All labels must be added
        // before any check box, and both groups in the same Screen, Logging, Beep, SNMP, Ground
        // Closure order the tabs use.
        gridLayout_TopConfigCheckBox.setColumns(5);
        gridLayout_TopConfigCheckBox.setRows(2);
        southPanel.setLayout(borderLayout_southPanel);

        /* Sets the name of the button */
        jButtonAlarmsCancel.setActionCommand("jButtonAlarmsOk");
        jButtonAlarmsCancel.setText("Cancel");
        // A fixed 75 x 25 preferred size gives Apply and OK the same width whatever their text;
        // Cancel gets no preferred size and is sized from its own text.
        jButtonAlarmsApply.setPreferredSize(new Dimension(75, 25));
        jButtonAlarmsApply.setText("Apply");
        jButtonAlarmsOk.setPreferredSize(new Dimension(75, 25));
        jButtonAlarmsOk.setActionCommand("jButtonAlarmsOk");
        jButtonAlarmsOk.setText("OK");
        // centerPanel is in CENTER of the content pane's BorderLayout, which sizes it on every
        // layout, so these 10 x 10 bounds are replaced on the first pass.
        centerPanel.setBounds(new Rectangle(0, 0, 10, 10));
        northPanel.setLayout(borderLayout_northPanel);
        // The title label uses the logical Dialog font at 14 points, plain, to stand out from the
        // default-sized labels in the tabs.
        jLabelConfigAlarm.setFont(new Font("Dialog", Font.PLAIN, 14));
        jLabelConfigAlarm.setText("Configure Alarms");
        gridLayout_SdiCheckBoxs.setColumns(5);
        // BorderLayout gives a WEST component its preferred width but stretches it to the full
        // available height. Only the 200-pixel width of this size takes effect; it fixes the label
        // column width, and the check-box grid in CENTER takes the remaining width.
        jPanelSdiInputLeftLabels.setPreferredSize(new Dimension(200, 130));

        // 15 pixels of horizontal gap separate the label column in WEST from the check-box block
        // in CENTER; every tab uses the same gap so the tabs look alike.
        borderLayout_SdiInput.setHgap(15);
        jPanelSdiInput.setLayout(borderLayout_SdiInput);
        jPanelSdiInputLeftLabels.setLayout(gridSdiLeftLabel);
        jPanelSdiCheckBoxs.setLayout(gridLayout_SdiCheckBoxs);
        jPanelSdiScrCheckBoxs.setLayout(gridSdiScrCheckBoxs);
        jPanelSdiLogCheckBoxs.setLayout(gridSdiLogCheckBoxs);
        jPanelSdiBeepCheckBoxs.setLayout(gridSdiBeepCheckBoxs);
        jPanelSdiSnmpCheckBoxs.setLayout(gridSdiSnmpCheckBoxs);
        jPanelSdiGCCheckBoxs.setLayout(gridSdiGCCheckBoxs);

        // GridLayout Composite Input attributes
        gridLayout_CmpsCheckBoxs.setColumns(5);

        // BorderLayout Composite Input
        borderLayout_RefCmpstInput.setHgap(15);

        // Composite Input Presatation: Left Label
        jPanelRefCmpsLeftLabel.setPreferredSize(new Dimension(200, 130));
        setTimecodeGrid(14);

        // BorderLayout Composite Input
        jPanelRefCmpstInput.setLayout(borderLayout_RefCmpstInput);

        // GridLayout Composite Input
        jPanelRefCmpsLeftLabel.setLayout(gridRefCompositInputLeftLabel);

        // GridLayout Composite Input
        jPanelCmpsCheckBoxs.setLayout(gridLayout_CmpsCheckBoxs);

        // GridLayout Composite Input
        jPanelRefCmpsScrCheckBoxs.setLayout(gridRefCompositInputSrcBoxes);

        // GridLayout Composite Input
        jPanelRefCmpsLogCheckBoxs.setLayout(gridRefCompositInputLogBoxes);

        // GridLayout Composite Input
        jPanelRefCmpsBeepCheckBoxs.setLayout(gridRefCompositInputBeepBoxes);

        // GridLayout Composite Input
        jPanelRefCmpsSnmpCheckBoxs.setLayout(gridRefCompositInputSnmpBoxes);

        // GridLayout Composite Input
        jPanelRefCmpsGCCheckBoxs.setLayout(gridRefCompositInputGcBoxes);

        // GridLayout General Alarms attributes
        gridLayout_GeneralCheckBoxs.setColumns(5);

        // BorderLayout General Alarms
        borderLayout_General.setHgap(15);

        // General Alarms Presatation: Left Label 
        jPanelGenLeftLabels.setMinimumSize(new Dimension(175, 136));

        // BorderLayout General Alarms 
        jPanelGeneral.setLayout(borderLayout_General);

        // GridLayout General Alarms
        jPanelGenLeftLabels.setLayout(gridTimecodeLeftLabel);

        // GridLayout General Alarms
        jPanelGeneralCheckBoxs.setLayout(gridLayout_GeneralCheckBoxs);

        // GridLayout General Alarms
        jPanelGenScrCheckBoxs.setLayout(gridTimecodeSrcBoxes);

        // GridLayout General Alarms 
        jPanelGenLogCheckBoxs.setLayout(gridTimecodeLogBoxes);

        // GridLayout General Alarms
        jPanelGenBeepCheckBoxs.setLayout(gridTimecodeBeepBoxes);

        // GridLayout General Alarms 
        jPanelGenSnmpCheckBoxs.setLayout(gridTimecodeSnmpBoxes);

        // GridLayout General Alarms 
        jPanelGenGCCheckBoxs.setLayout(gridTimecodeGcBoxes);

        // GridLayout AES Embedded Alarms 
        gridLayout_AesEmbedCheckBoxs.setColumns(5);

        // AES Embedded Layout 
        borderLayout_AesEmbedded.setHgap(15);
        jPanelAesEmbedLeftLabel.setPreferredSize(new Dimension(200, 130));
        jPanelAesEmbedded.setLayout(borderLayout_AesEmbedded);
        jPanelAesEmbedLeftLabel.setLayout(gridJPanelAesEmbedLeftLabel);
        jPanelAesEmbedCheckBOxs.setLayout(gridLayout_AesEmbedCheckBoxs);
        jPanelAesEmbedScrCheckBoxs.setLayout(gridJPanelAesEmbedScrCheckBoxs);
        jPanelAesEmbedLogCheckBoxs.setLayout(gridJPanelAesEmbedLogCheckBoxs);
        jPanelAesEmbedBeepCheckBoxs.setLayout(gridJPanelAesEmbedBeepCheckBoxs);
        jPanelAesEmbedSnmpCheckBoxs.setLayout(gridJPanelAesEmbedSnmpCheckBoxs);
        jPanelAesEmbedGcCheckBoxs.setLayout(gridjPanelAesEmbedGcCheckBoxs);

        //--- VIDEO CONTENT ------------------------------------
        borderLayout_VideoContent.setHgap(15);
        // The check-box container's GridLayout keeps its default of one row, and since rows is
        // non-zero the column count is ignored. The five column panels are laid out side by side
        // in add order; five is one column each for Screen, Logging, Beep, SNMP and Ground
        // Closure.
        gridLayout_VideoContentCheckBoxs.setColumns(5);
        gridLayout_VCGCCheckBoxs.setColumns(1);
        // When rows is non-zero, GridLayout ignores the column count, so each of these grids is
        // one column of 6 rows. Those rows are one header plus five video content alarms: RGB
        // gamut, composite gamut, luma gamut, black detect and frozen frame. A new alarm needs 7
        // here, in the label grid and in every check-box grid of this tab.
        gridLayout_VCGCCheckBoxs.setRows(6);
        gridLayout_VCSnmpCheckBoxs.setColumns(1);
        gridLayout_VCSnmpCheckBoxs.setRows(6);
        gridLayout_VCBeepCheckBoxs.setColumns(1);
        gridLayout_VCBeepCheckBoxs.setRows(6);
        gridLayout_VCLogCheckBoxs.setColumns(1);
        gridLayout_VCLogCheckBoxs.setRows(6);
        gridLayout_VCScrCheckBoxs.setColumns(1);
        gridLayout_VCScrCheckBoxs.setRows(6);
        gridLayout_VCLeftLabels.setColumns(1);
        gridLayout_VCLeftLabels.setRows(6);
        jPanelVideoContent.setLayout(borderLayout_VideoContent);
        jPanelVCLeftLabels.setLayout(gridLayout_VCLeftLabels);
        jPanelVideoContentCheckBoxs.setLayout(gridLayout_VideoContentCheckBoxs);
        jPanelVCBeepCheckBoxs.setLayout(gridLayout_VCBeepCheckBoxs);
        jPanelVCSnmpCheckBoxs.setLayout(gridLayout_VCSnmpCheckBoxs);
        jPanelVCScrCheckBoxs.setLayout(gridLayout_VCScrCheckBoxs);
        jPanelVCLogCheckBoxs.setLayout(gridLayout_VCLogCheckBoxs);
        jPanelVCGCCheckBoxs.setLayout(gridLayout_VCGCCheckBoxs);

        // Video Format Layout
        jPanelVFLeftLabels.setPreferredSize(new Dimension(200, 130));
        borderLayout_VideoFormat.setHgap(15);
        gridLayout_VideoFormatCheckBoxs.setColumns(5);
        jPanelVideoFormat.setLayout(borderLayout_VideoFormat);
        jPanelVFLeftLabels.setLayout(gridVFLabels);
        jPanelVideoFormatCheckBoxs.setLayout(gridLayout_VideoFormatCheckBoxs);
        jPanelVFBeepCheckBoxs.setLayout(gridVFBeepCheckBoxs);
        jPanelVFGCCheckBoxs.setLayout(gridVFGCCheckBoxs);
        jPanelVFSnmpCheckBoxs.setLayout(gridVFSnmpCheckBoxs);
        jPanelVFLogCheckBoxs.setLayout(gridVFLogCheckBoxs);
        jPanelVFScrCheckBoxs.setLayout(gridVFScrCheckBoxs);

        // 14 equals the number of entries this tab adds to jPanelLeftLabelsCC below: the dummy
        // header plus thirteen closed caption alarms, from Closed Caption Missing to OP47 Protocol
        // Error.
        setCCGrid(14);

        borderLayout_ClosedCaption.setHgap(15);
        gridLayout_ClosedCaptionCheckBoxs.setColumns(5);
        jPanelLeftLabelsCC.setPreferredSize(new Dimension(200, 130));
        jPanelClosedCaption.setLayout(borderLayout_ClosedCaption);
        jPanelLeftLabelsCC.setLayout(gridJPanelLeftLabelsCC);
        jPanelClosedCaptionCheckBoxs.setLayout(gridLayout_ClosedCaptionCheckBoxs);
        jPanelCCScrCheckBoxs.setLayout(gridJPanelCCScrCheckBoxs);
        jPanelCCLogCheckBoxs.setLayout(gridJPanelCCLogCheckBoxs);
        jPanelCCBeepCheckBoxs.setLayout(gridJPanelCCBeepCheckBoxs);
        jPanelCCSnmpCheckBoxs.setLayout(gridJPanelCCSnmpCheckBoxs);
        jPanelCCGcCheckBoxs.setLayout(gridJPanelCCGcCheckBoxs);
        borderLayout_DolbySpec.setHgap(15);
        jPanelDlbySpecLeftLabel.setPreferredSize(new Dimension(200, 130));
        jPanelDolbySpec.setLayout(borderLayout_DolbySpec);
        jPanelDlbySpecLeftLabel.setLayout(gridJPanelDlbySpecLeftLabel);
        jPanelDlbySpecCheckBoxs.setLayout(gridLayout_DlbySpecCheckBoxs);
        jPanelDlbySpecScrCheckBoxs.setLayout(gridJPanelDlbySpecScrCheckBoxs);
        jPanelDlbySpecLogCheckBoxs.setLayout(gridJPanelDlbySpecLogCheckBoxs);
        jPanelDlbySpecBeepCheckBoxs.setLayout(gridJPanelDlbySpecBeepCheckBoxs);
        jPanelDlbySpecSnmpCheckBoxs.setLayout(gridJPanelDlbySpecSnmpCheckBoxs);
        jPanelDlbySpecGCCheckBoxs.setLayout(this.gridJPanelDlbySpecGCCheckBoxs);

        // 11 rows equals the header plus the ten audio content alarms, from Audio Clip to Dialnorm
        // Mismatch. The label grid set just below uses the same count, so all six columns of this
        // tab line up row for row and must be changed together.
        gridLayout_GenAudioScrCB.setRows(11);
        gridLayout_GenAudioLogCB.setRows(11);
        gridLayout_GenAudioBeepCB.setRows(11);
        gridLayout_GenAudioSnmpCB.setRows(11);
        gridLayout_GenAudioGcCB.setRows(11);

        borderLayout_GeneralAudio.setHgap(15);
        jPanelGenAudioLeftLabels.setPreferredSize(new Dimension(200, 130));
        // Same 11 rows as the five check-box grids; the dummy label plus ten alarm names fill it
        // exactly.
        gridLayout_GenAudioLeftLabels.setRows(11);
        jPanelGeneralAudio.setLayout(borderLayout_GeneralAudio);
        jPanelGenAudioLeftLabels.setLayout(gridLayout_GenAudioLeftLabels);
        jPanelGenAudioCheckBoxes.setLayout(gridLayout_GenAudioCheckBoxes);
        jPanelGenAudioScrCB.setLayout(gridLayout_GenAudioScrCB);
        jPanelGenAudioLogCB.setLayout(gridLayout_GenAudioLogCB);
        jPanelGenAudioBeepCB.setLayout(gridLayout_GenAudioBeepCB);
        jPanelGenAudioSnmpCB.setLayout(gridLayout_GenAudioSnmpCB);
        jPanelGenAudioGcCB.setLayout(gridLayout_GenAudioGcCB);

        // Physical Layer Layout 
        borderLayout_PhysicalLayer.setHgap(15);
        jPanelPhyLayerLeftLabels.setPreferredSize(new Dimension(200, 130));
        gridLayout_PhyLayerCheckBoxs.setColumns(5);
        jPanelPhysicalLayer.setLayout(borderLayout_PhysicalLayer);
        jPanelPhyLayerCheckBoxs.setLayout(gridLayout_PhyLayerCheckBoxs);
        jPanelPHYLogCheckBoxs.setLayout(phyLogCBGrid);
        jPanelPHYGcCheckBoxs.setLayout(phyGcCBGrid);
        jPanelPHYBeepCheckBoxs.setLayout(phyBeepCBGrid);
        jPanelPhyLayerLeftLabels.setLayout(leftLabelGrid);
        jPanelPHYSnmpCheckBoxs.setLayout(phySnmpCBGrid);
        jPanelPHYScrCheckBoxs.setLayout(phyScrCBGrid);

        // ARIB Specific Layout 
        borderLayout_AribSpecific.setHgap(15);
        jPanelAribLabels.setPreferredSize(new Dimension(200, 130));
        gridLayout_AribLabels.setColumns(1);
        // 8 rows equals the header plus the seven ARIB alarms. Each of the five check-box grids
        // that follow repeats 8, and all six values must change together when an ARIB alarm is
        // added or removed.
        gridLayout_AribLabels.setRows(8);
        gridLayout_AribScrCheckBoxs.setColumns(1);
        gridLayout_AribScrCheckBoxs.setRows(8);

        // ARIB Specific Layout 
        gridLayout_AribLogCheckBoxs.setColumns(1);
        gridLayout_AribLogCheckBoxs.setRows(8);

        // ARIB Specific Layout 
        gridLayout_AribBeepCheckBoxs.setColumns(1);
        gridLayout_AribBeepCheckBoxs.setRows(8);

        // ARIB Specific Layout 
        gridLayout_AribSnmpCheckBoxs.setColumns(1);
        gridLayout_AribSnmpCheckBoxs.setRows(8);

        // ARIB Specific Layout 
        gridLayout_AribGCCheckBoxs.setColumns(1);
        gridLayout_AribGCCheckBoxs.setRows(8);

        // ARIB Specific Layout 
        gridLayout_AribSpecCheckBoxs.setColumns(5);
        jPanelAribSpecific.setLayout(borderLayout_AribSpecific);
        jPanelAribLabels.setLayout(gridLayout_AribLabels);
        jPanelAribSpecCheckBoxs.setLayout(gridLayout_AribSpecCheckBoxs);
        jPanelAribBeepCheckBoxs.setLayout(gridLayout_AribBeepCheckBoxs);
        jPanelAribGCCheckBoxs.setLayout(gridLayout_AribGCCheckBoxs);
        jPanelAribScrCheckBoxs.setLayout(gridLayout_AribScrCheckBoxs);
        jPanelAribLogCheckBoxs.setLayout(gridLayout_AribLogCheckBoxs);
        // Six grids are assigned here, one per ARIB column, each a separate GridLayout instance.
        // Their row counts are set above and must all stay equal.
        jPanelAribSnmpCheckBoxs.setLayout(gridLayout_AribSnmpCheckBoxs);
        setSystemDiagGrid(3);
        jPanelSystemDiagLeftLabels.setPreferredSize(new Dimension(200, 130));
        jPanelSystemDiags.setLayout(this.borderJPanelSystemDiags);
        jPanelSystemDiagLeftLabels.setLayout(gridJPanelSystemDiagLeftLabels);
        jPanelSystemDiagCheckBoxes.setLayout(this.gridJPanelSystemDiagCheckBoxes);
        jPanelSystemDiagScrCheckBoxes.setLayout(gridJPanelSystemDiagScrCheckBoxes);
        jPanelSystemDiagLogCheckBoxes.setLayout(this.gridJPanelSystemDiagLogCheckBoxes);
        jPanelSystemDiagBeepCheckBoxes.setLayout(gridJPanelSystemDiagBeepCheckBoxes);
        jPanelSystemDiagSnmpCheckBoxes.setLayout(this.gridJPanelSystemDiagSnmpCheckBoxes);
        jPanelSystemDiagGcCheckBoxes.setLayout(this.gridJPanelSystemDiagGcCheckBoxes);

        // ----- Metadata attributes ----------------------------- 
        jPanelMetadataLeftLabels.setPreferredSize(new Dimension(200, 130));
        // Same 15-pixel gap between the label column and the check-box block as on the other tabs.
        borderJPanelMetadata.setHgap(15);
        // 13 equals the metadata label column's entry count when COMP_INPUT is defined: the dummy
        // plus twelve alarms.
        setMetadataGrid(13);
        jPanelMetadata.setLayout(borderJPanelMetadata);
        jPanelMetadataLeftLabels.setLayout(gridJPanelMetadataLeftLabels);
        jPanelMetadataCheckBoxes.setLayout(gridJPanelMetadataCheckBoxes);
        jPanelMetadataScrCheckBoxes.setLayout(gridJPanelMetadataScrCheckBoxes);
        jPanelMetadataLogCheckBoxes.setLayout(gridJPanelMetadataLogCheckBoxes);
        jPanelMetadataBeepCheckBoxes.setLayout(gridJPanelMetadataBeepCheckBoxes);
        jPanelMetadataSnmpCheckBoxes.setLayout(gridJPanelMetadataSnmpCheckBoxes);
        jPanelMetadataGcCheckBoxes.setLayout(gridJPanelMetadataGcCheckBoxes);

        // The tabbed pane sits in CENTER of centerPanel, whose BorderLayout sets its size at
        // layout time; the 600 x 400 given here holds only until then.
        jTabbedPaneConfigAlarms.setSize(600, 400);
        // Adds the video objects
        jPanelVideoContent.add(jPanelVideoContentCheckBoxs, BorderLayout.CENTER);
        jPanelVideoContent.add(jPanelVCLeftLabels, BorderLayout.WEST);
        // GridLayout fills its cells in add order, top to bottom in a single column. The header
        // label therefore takes row one, and each check box takes the row of the alarm label added
        // at the same position in jPanelVCLeftLabels. Adding a box out of order does not fail; the
        // box just appears beside the wrong alarm name.
        jPanelVCScrCheckBoxs.add(jLabelVCScrTxt, null);
        jPanelVCScrCheckBoxs.add(jCheckBoxVCRgbGamutScrText, null);
        jPanelVCScrCheckBoxs.add(jCheckBoxVCCmpstGamutScrText, null);
        jPanelVCScrCheckBoxs.add(jCheckBoxVCLumaGamutScrText, null);
        jPanelVCScrCheckBoxs.add(jCheckBoxVCBlackDetectScrText, null);
        jPanelVCScrCheckBoxs.add(jCheckBoxVCFrozenFrameScrText, null);
        jPanelVCLogCheckBoxs.add(jLabelVCLog, null);
        jPanelVCLogCheckBoxs.add(jCheckBoxVCRgbGamutLog, null);
        jPanelVCLogCheckBoxs.add(jCheckBoxVCCmpstGamutLog, null);
        jPanelVCLogCheckBoxs.add(jCheckBoxVCLumaGamutLog, null);
        jPanelVCLogCheckBoxs.add(jCheckBoxVCBlackDetectLog, null);
        jPanelVCLogCheckBoxs.add(jCheckBoxVCFrozenFrameLog, null);
        jPanelVCBeepCheckBoxs.add(jLabelVCBeep, null);
        jPanelVCBeepCheckBoxs.add(jCheckBoxVCRgbGamutBeep, null);
        jPanelVCBeepCheckBoxs.add(jCheckBoxVCCmpstGamutBeep, null);
        jPanelVCBeepCheckBoxs.add(jCheckBoxVCLumaGamutBeep, null);
        jPanelVCBeepCheckBoxs.add(jCheckBoxVCBlackDetectBeep, null);
        jPanelVCBeepCheckBoxs.add(jCheckBoxVCFrozenFrameBeep, null);
        jPanelVCSnmpCheckBoxs.add(jLabelVCSnmp, null);
        jPanelVCSnmpCheckBoxs.add(jCheckBoxVCRgbGamutSnmp, null);
        jPanelVCSnmpCheckBoxs.add(jCheckBoxVCCmpstGamutSnmp, null);
        jPanelVCSnmpCheckBoxs.add(jCheckBoxVCLumaGamutSnmp, null);
        jPanelVCSnmpCheckBoxs.add(jCheckBoxVCBlackDetectSnmp, null);
        jPanelVCSnmpCheckBoxs.add(jCheckBoxVCFrozenFrameSnmp, null);
        jPanelVCGCCheckBoxs.add(jLabelVCGc, null);
        jPanelVCGCCheckBoxs.add(jCheckBoxVCRgbGamutGc, null);
        jPanelVCGCCheckBoxs.add(jCheckBoxVCCmpstGamutGc, null);
        jPanelVCGCCheckBoxs.add(jCheckBoxVCLumaGamutGc, null);
        jPanelVCGCCheckBoxs.add(jCheckBoxVCBlackDetectGc, null);
        jPanelVCGCCheckBoxs.add(jCheckBoxVCFrozenFrameGc, null);
        // These five adds fix the left-to-right column order on this tab. It must stay Screen,
        // Logging, Beep, SNMP, Ground Closure, the same order as the header labels and set-all
        // boxes in the top panel. Otherwise a set-all box would sit above a different action's
        // column.
        jPanelVideoContentCheckBoxs.add(jPanelVCScrCheckBoxs, null);
        jPanelVideoContentCheckBoxs.add(jPanelVCLogCheckBoxs, null);
        jPanelVideoContentCheckBoxs.add(jPanelVCBeepCheckBoxs, null);
        jPanelVideoContentCheckBoxs.add(jPanelVCSnmpCheckBoxs, null);
        jPanelVideoContentCheckBoxs.add(jPanelVCGCCheckBoxs, null);
        // The dummy label fills row one of the label column, opposite the Screen, Logging, Beep,
        // SNMP and Ground Closure headers in the check-box columns. Without it, every alarm name
        // would sit one row above its check boxes.
        jPanelVCLeftLabels.add(jLabelVCDummy, null);
        jPanelVCLeftLabels.add(jLabelRgbGamut, null);
        jPanelVCLeftLabels.add(jLabelCompositeGamut, null);
        jPanelVCLeftLabels.add(jLabelVCLumaGamut, null);
        jPanelVCLeftLabels.add(jLabelVCBlackDetect, null);
        jPanelVCLeftLabels.add(jLabelVCFrozenFrame, null);

        // adds the VideoFormat objects
        jPanelVideoFormat.add(jPanelVideoFormatCheckBoxs, BorderLayout.CENTER);
        jPanelVideoFormat.add(jPanelVFLeftLabels, BorderLayout.WEST);
        jPanelVFLeftLabels.add(jLabelVFDummy, null);
        jPanelVFLeftLabels.add(jLabelVideoFormatChange, null);
        jPanelVFLeftLabels.add(jLabelVideoFormatMismatch, null);
        jPanelVFLeftLabels.add(jLabelVideoNotHD, null);
        jPanelVFLeftLabels.add(jLabelSMPTEPayMiss, null);
        jPanelVFLeftLabels.add(jLabelLineLenError, null);
        jPanelVFLeftLabels.add(jLabelFieldLenError, null);
        jPanelVFLeftLabels.add(jLabelEAVPlacError, null);
        jPanelVFLeftLabels.add(jLabelSAVPlacError, null);
        jPanelVFLeftLabels.add(jLabelLineNumError, null);
        // The header label first, then one box per alarm in the label column's order.
        jPanelVFScrCheckBoxs.add(jLabelVFScrTxt, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxVideoFormatChangeScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxVideoFormatMismatchScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxVideoNotHDScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxSMPTEPayMissScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxLineLenErrorScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxFieldLenErrorScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxEAVPlacErrorScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxSAVPlacErrorScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxLineNumErrorScrText, null);
        jPanelVFLogCheckBoxs.add(jLabelVFLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxVideoFormatChangeLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxVideoFormatMismatchLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxVideoNotHDLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxSMPTEPayMissLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxLineLenErrorLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxFieldLenErrorLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxEAVPlacErrorLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxSAVPlacErrorLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxLineNumErrorLog, null);
        jPanelVFBeepCheckBoxs.add(jLabelVFBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxVideoFormatChangeBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxVideoFormatMismatchBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxVideoNotHDBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxSMPTEPayMissBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxLineLenErrorBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxFieldLenErrorBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxEAVPlacErrorBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxSAVPlacErrorBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxLineNumErrorBeep, null);
        jPanelVFSnmpCheckBoxs.add(jLabelVFSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxVideoFormatChangeSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxVideoFormatMismatchSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxVideoNotHDSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxSMPTEPayMissSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxLineLenErrorSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxFieldLenErrorSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxEAVPlacErrorSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxSAVPlacErrorSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxLineNumErrorSnmp, null);
        jPanelVFGCCheckBoxs.add(jLabelVFGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxVideoFormatChangeGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxVideoFormatMismatchGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxVideoNotHDGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxSMPTEPayMissGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxLineLenErrorGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxFieldLenErrorGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxEAVPlacErrorGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxSAVPlacErrorGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxLineNumErrorGc, null);
        // Same left-to-right column order as the top set-all row.
        jPanelVideoFormatCheckBoxs.add(jPanelVFScrCheckBoxs, null);
        jPanelVideoFormatCheckBoxs.add(jPanelVFLogCheckBoxs, null);
        jPanelVideoFormatCheckBoxs.add(jPanelVFBeepCheckBoxs, null);
        jPanelVideoFormatCheckBoxs.add(jPanelVFSnmpCheckBoxs, null);
        jPanelVideoFormatCheckBoxs.add(jPanelVFGCCheckBoxs, null);

        // This will display the configuration alarms for the SDI Input
        jPanelSdiInput.add(jPanelSdiCheckBoxs, BorderLayout.CENTER);
        jPanelSdiInput.add(jPanelSdiInputLeftLabels, BorderLayout.WEST);
        jPanelSdiInputLeftLabels.add(jLabelSDIInputDummy, null);
        jPanelSdiInputLeftLabels.add(jLabelSdiInputMissing, null);
        jPanelSdiInputLeftLabels.add(jLabelSdiInputUnlock, null);
        jPanelSdiInputLeftLabels.add(jLabelApCrcAlarm, null);
        jPanelSdiInputLeftLabels.add(jLabelFFCrcAlarm, null);
        jPanelSdiInputLeftLabels.add(jLabelEdhAlarms, null);
        jPanelSdiInputLeftLabels.add(jLabelYChanCrcError, null);
        jPanelSdiInputLeftLabels.add(jLabelCChanCrcError, null);
        jPanelSdiInputLeftLabels.add(jLabelYAncCrcError, null);
        jPanelSdiInputLeftLabels.add(jLabelCAncCrcError, null);
        jPanelSdiInputLeftLabels.add(jLabelYAncParityError, null);
        jPanelSdiInputLeftLabels.add(jLabelCAncParityError, null);
        jPanelSdiInputLeftLabels.add(jLabelDLTimeError, null);
        // The header label comes first so it sits opposite the dummy label. The boxes follow in
        // exactly the order of the label column above.
        jPanelSdiScrCheckBoxs.add(jLabelSDIInputSrcTxt, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxSdiInputMissScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxSdiInputUnlockScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxAPCrcScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxFFCrcScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxSdiEdhAlarmsScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxYChanCrcErrorScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxCChanCrcErrorScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxYAncCrcErrorScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxCAncCrcErrorScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxYAncParityErrorScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxCAncParityErrorScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxDLTimingErrorScrText, null);
        jPanelSdiLogCheckBoxs.add(jLabelSDIInputLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxSdiInputMissLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxSdiInputUnlockLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxAPCrcLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxFFCrcLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxSdiEdhAlarmsLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxYChanCrcErrorLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxCChanCrcErrorLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxYAncCrcErrorLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxCAncCrcErrorLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxYAncParityErrorLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxCAncParityErrorLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxDLTimingErrorLog, null);
        jPanelSdiBeepCheckBoxs.add(jLabelSDIInputBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxSdiInputMissBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxSdiInputUnlockBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxAPCrcBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxFFCrcBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxSdiEdhAlarmsBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxYChanCrcErrorBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxCChanCrcErrorBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxYAncCrcErrorBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxCAncCrcErrorBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxYAncParityErrorBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxCAncParityErrorBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxDLTimingErrorBeep, null);
        jPanelSdiSnmpCheckBoxs.add(jLabelSDIInputSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxSdiInputMissSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxSdiInputUnlockSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxAPCrcSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxFFCrcSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxSdiEdhAlarmsSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxYChanCrcErrorSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxCChanCrcErrorSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxYAncCrcErrorSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxCAncCrcErrorSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxYAncParityErrorSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxCAncParityErrorSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxDLTimingErrorSnmp, null);
        jPanelSdiGCCheckBoxs.add(jLabelSDIInputGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxSdiInputMissGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxSdiInputUnlockGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxAPCrcGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxFFCrcGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxSdiEdhAlarmsGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxYChanCrcErrorGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxCChanCrcErrorGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxYAncCrcErrorGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxCAncCrcErrorGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxYAncParityErrorGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxCAncParityErrorGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxDLTimingErrorGc, null);
        // Column panels go left to right as Screen, Logging, Beep, SNMP, Ground Closure, matching
        // the set-all row in the top panel.
        jPanelSdiCheckBoxs.add(jPanelSdiScrCheckBoxs, null);
        jPanelSdiCheckBoxs.add(jPanelSdiLogCheckBoxs, null);
        jPanelSdiCheckBoxs.add(jPanelSdiBeepCheckBoxs, null);
        jPanelSdiCheckBoxs.add(jPanelSdiSnmpCheckBoxs, null);
        jPanelSdiCheckBoxs.add(jPanelSdiGCCheckBoxs, null);

        // Adds the reference / composite input objects
        jPanelRefCmpstInput.add(jPanelRefCmpsLeftLabel, BorderLayout.WEST);
        jPanelRefCmpstInput.add(jPanelCmpsCheckBoxs, BorderLayout.CENTER);
        jPanelCmpsCheckBoxs.add(jPanelRefCmpsScrCheckBoxs, null);
        jPanelCmpsCheckBoxs.add(jPanelRefCmpsLogCheckBoxs, null);
        jPanelCmpsCheckBoxs.add(jPanelRefCmpsBeepCheckBoxs, null);
        jPanelCmpsCheckBoxs.add(jPanelRefCmpsSnmpCheckBoxs, null);
        jPanelCmpsCheckBoxs.add(jPanelRefCmpsGCCheckBoxs, null);
        // This row is left blank so the first alarm name lines up with the first check box, not
        // with the column headers.
        jPanelRefCmpsLeftLabel.add(jLabelDummyRefCmpst, null); // Dummy label
        jPanelRefCmpsLeftLabel.add(this.jLabelRefFormatMismatch, null);
        jPanelRefCmpsLeftLabel.add(jLabelVideoRefMismatch, null);
        jPanelRefCmpsLeftLabel.add(jLabelExtRefMissing, null);
        jPanelRefCmpsLeftLabel.add(jLabelExtRefUnlock, null);
        // Header first, then the four boxes in label order: reference format mismatch, video
        // reference mismatch, external reference missing, external reference unlocked.
        jPanelRefCmpsScrCheckBoxs.add(jLabelRefCmpScrtxt, null);
        jPanelRefCmpsScrCheckBoxs.add(jCheckBoxRefFormatMismatchScrText, null);
        jPanelRefCmpsScrCheckBoxs.add(jCheckBoxVideoRefMismatchScrText, null);
        jPanelRefCmpsScrCheckBoxs.add(jCheckBoxGenExtRefScr, null);
        jPanelRefCmpsScrCheckBoxs.add(jCheckBoxGenExtRefUnlockScr, null);
        jPanelRefCmpsLogCheckBoxs.add(jLabelRefCmpLog, null);
        jPanelRefCmpsLogCheckBoxs.add(jCheckBoxRefFormatMismatchLog, null);
        jPanelRefCmpsLogCheckBoxs.add(jCheckBoxVideoRefMismatchLog, null);
        jPanelRefCmpsLogCheckBoxs.add(jCheckBoxGenExtRefLog, null);
        jPanelRefCmpsLogCheckBoxs.add(jCheckBoxGenExtRefUnlockLog, null);
        jPanelRefCmpsBeepCheckBoxs.add(jLabelRefCmpBeep, null);
        jPanelRefCmpsBeepCheckBoxs.add(jCheckBoxRefFormatMismatchBeep, null);
        jPanelRefCmpsBeepCheckBoxs.add(jCheckBoxVideoRefMismatchBeep, null);
        jPanelRefCmpsBeepCheckBoxs.add(jCheckBoxGenExtRefBeep, null);
        jPanelRefCmpsBeepCheckBoxs.add(jCheckBoxGenExtRefUnlockBeep, null);
        jPanelRefCmpsSnmpCheckBoxs.add(jLabelRefCmpTrap, null);
        jPanelRefCmpsSnmpCheckBoxs.add(jCheckBoxRefFormatMismatchSnmp, null);
        jPanelRefCmpsSnmpCheckBoxs.add(jCheckBoxVideoRefMismatchSnmp, null);
        jPanelRefCmpsSnmpCheckBoxs.add(jCheckBoxGenExtRefSnmp, null);
        jPanelRefCmpsSnmpCheckBoxs.add(jCheckBoxGenExtRefUnlockSnmp, null);
        jPanelRefCmpsGCCheckBoxs.add(jLabelRefCmpGc, null);
        jPanelRefCmpsGCCheckBoxs.add(jCheckBoxRefFormatMismatchGc, null);
        jPanelRefCmpsGCCheckBoxs.add(jCheckBoxVideoRefMismatchGc, null);
        jPanelRefCmpsGCCheckBoxs.add(jCheckBoxGenExtRefGc, null);
        jPanelRefCmpsGCCheckBoxs.add(jCheckBoxGenExtRefUnlockGc, null);

        // Adds the objects for the General/Timecode
        jPanelGeneral.add(jPanelGenLeftLabels, BorderLayout.WEST);
        jPanelGeneral.add(jPanelGeneralCheckBoxs, BorderLayout.CENTER);
        jPanelGeneralCheckBoxs.add(jPanelGenScrCheckBoxs, null);
        jPanelGeneralCheckBoxs.add(jPanelGenLogCheckBoxs, null);
        jPanelGeneralCheckBoxs.add(jPanelGenBeepCheckBoxs, null);
        jPanelGeneralCheckBoxs.add(jPanelGenSnmpCheckBoxs, null);
        jPanelGeneralCheckBoxs.add(jPanelGenGCCheckBoxs, null);
        jPanelGenLeftLabels.add(jLabelTimeCodeDummy, null);
        jPanelGenLeftLabels.add(jLabelLtcInvalid, null);
        jPanelGenLeftLabels.add(jLabelLtcMissing, null);
        jPanelGenLeftLabels.add(jLabelVitcInvalid, null);
        jPanelGenLeftLabels.add(jLabelVitcMissing, null);
        jPanelGenLeftLabels.add(jLabelAncLtcInvalid, null);
        jPanelGenLeftLabels.add(jLabelAncLtcMissing, null);
        jPanelGenLeftLabels.add(jLabelAncTcInvalid, null);
        jPanelGenLeftLabels.add(jLabelAncTcIMissing, null);
        // Header first, then boxes in the label column's order; the two sequences must stay in
        // step.
        jPanelGenScrCheckBoxs.add(jLabelTimecodeScrTxt, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenLtcInvalidScr, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenLtcMissScr, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenVitcInvalidScr, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenVitcMissScr, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenAncLtcInvalidScr, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenAncLtcMissScr, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenAnctcInvalidScr, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenAnctcMissScr, null);
        jPanelGenLogCheckBoxs.add(jLabelTimecodeLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenLtcInvalidLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenLtcMissLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenVitcInvalidLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenVitcMissLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenAncLtcInvalidLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenAncLtcMissLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenAnctcInvalidLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenAnctcMissLog, null);
        jPanelGenBeepCheckBoxs.add(jLabelTimecodeBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenLtcInvalidBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenLtcMissBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenVitcInvalidBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenVitcMissBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenAncLtcInvalidBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenAncLtcMissBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenAnctcInvalidBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenAnctcMissBeep, null);
        jPanelGenSnmpCheckBoxs.add(jLabelTimecodeSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenLtcInvalidSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenLtcMissSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenVitcInvalidSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenVitcMissSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenAncLtcInvalidSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenAncLtcMissSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenAnctcInvalidSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenAnctcMissSnmp, null);
        jPanelGenGCCheckBoxs.add(jLabelTimecodeGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenLtcInvalidGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenLtcMissGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenVitcInvalidGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenVitcMissGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenAncLtcInvalidGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenAncLtcMissGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenAnctcInvalidGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenAnctcMissGc, null);

        // System diagnostics tab: the label column holds the dummy and a single hardware fault
        // row. Each check-box column holds its header and one box, so the box sits beside the
        // hardware fault name.
        jPanelSystemDiags.add(jPanelSystemDiagLeftLabels, BorderLayout.WEST);
        jPanelSystemDiags.add(jPanelSystemDiagCheckBoxes, BorderLayout.CENTER);
        jPanelSystemDiagCheckBoxes.add(jPanelSystemDiagScrCheckBoxes, null);
        jPanelSystemDiagCheckBoxes.add(jPanelSystemDiagLogCheckBoxes, null);
        jPanelSystemDiagCheckBoxes.add(jPanelSystemDiagBeepCheckBoxes, null);
        jPanelSystemDiagCheckBoxes.add(jPanelSystemDiagSnmpCheckBoxes, null);
        jPanelSystemDiagCheckBoxes.add(jPanelSystemDiagGcCheckBoxes, null);
        // Blank first row, opposite the column headers, so Hardware Fault lines up with the check
        // boxes below the headers.
        jPanelSystemDiagLeftLabels.add(jLabelSystemDiagDummy, null); // Dummy label
        jPanelSystemDiagLeftLabels.add(this.jLabelHWFault, null);
        jPanelSystemDiagScrCheckBoxes.add(jLabelHWDiagScrTxt, null);
        jPanelSystemDiagScrCheckBoxes.add(jCheckBoxGenFanFailScr, null);
        jPanelSystemDiagLogCheckBoxes.add(jLabelHWDiagLog, null);
        jPanelSystemDiagLogCheckBoxes.add(jCheckBoxGenFanFailLog, null);
        jPanelSystemDiagBeepCheckBoxes.add(jLabelHWDiagBeep, null);
        jPanelSystemDiagBeepCheckBoxes.add(jCheckBoxGenFanFailBeep, null);
        jPanelSystemDiagSnmpCheckBoxes.add(jLabelHWDiagSnmp, null);
        jPanelSystemDiagSnmpCheckBoxes.add(jCheckBoxGenFanFailSnmp, null);
        jPanelSystemDiagGcCheckBoxes.add(jLabelHWDiagGc, null);
        jPanelSystemDiagGcCheckBoxes.add(jCheckBoxGenFanFailureGc, null);

        // Audio content tab: the dummy plus ten alarm names fill the 11-row label grid. Each
        // check-box column fills its own 11-row grid with the header and ten boxes in the same
        // order.
        jPanelGeneralAudio.add(jPanelGenAudioCheckBoxes, BorderLayout.CENTER);
        jPanelGeneralAudio.add(jPanelGenAudioLeftLabels, BorderLayout.WEST);
        jPanelGenAudioCheckBoxes.add(jPanelGenAudioScrCB, null);
        jPanelGenAudioCheckBoxes.add(jPanelGenAudioLogCB, null);
        jPanelGenAudioCheckBoxes.add(jPanelGenAudioBeepCB, null);
        jPanelGenAudioCheckBoxes.add(jPanelGenAudioSnmpCB, null);
        jPanelGenAudioCheckBoxes.add(jPanelGenAudioGcCB, null);
        // The dummy takes row one, opposite the column headers.
        jPanelGenAudioLeftLabels.add(this.jLabelAudioContentDummy, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentClip, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentMute, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentOver, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentSilence, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentChannelLoud, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentPgmLoud, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentSessionLoud, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentPgmQuiet, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentSessionQuiet, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentDialnormMismatch, null);
        // Header first, then the boxes in the label column's order, from clip to dialnorm
        // mismatch.
        jPanelGenAudioScrCB.add(jLabelAudioContentScrTxt, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioClipScrText, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioMuteScreenText, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioOverAlarmsScreenText, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioSilAlarmsScreen, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioChngLoudScreen, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioPgmLoudScreen, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioSessionLoudScreen, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioPgmQuietScreen, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioSessionQuietScreen, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioDialnormMismatchScreen, null);
        jPanelGenAudioLogCB.add(this.jLabelAudioContentLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioClipLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioMuteLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioOverAlarmsLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioSilAlarmsLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioChngLoudLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioPgmLoudLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioSessionLoudLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioPgmQuietLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioSessionQuietLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioDialnormMismatchLog, null);
        jPanelGenAudioBeepCB.add(this.jLabelAudioContentBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioClipBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioMuteBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioOverAlarmsBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioSilAlarmsBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioChngLoudBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioPgmLoudBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioSessionLoudBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioPgmQuietBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioSessionQuietBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioDialnormMismatchBeep, null);
        jPanelGenAudioSnmpCB.add(this.jLabelAudioContentSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioClipSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioMuteSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioOverAlarmsSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioSilAlarmsSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioChngLoudSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioPgmLoudSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioSessionLoudSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioPgmQuietSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioSessionQuietSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioDialnormMismatchSnmp, null);
        jPanelGenAudioGcCB.add(this.jLabelAudioContentGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioClipGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioMuteGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioOverAlarmsGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioSilAlarmsGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioChngLoudGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioPgmLoudGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioSessionLoudGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioPgmQuietGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioSessionQuietGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioDialnormMismatchGc, null);

        // Adds the AES Embedded panels 
        jPanelAesEmbedded.add(jPanelAesEmbedLeftLabel, BorderLayout.WEST);
        jPanelAesEmbedded.add(jPanelAesEmbedCheckBOxs, BorderLayout.CENTER);
        jPanelAesEmbedCheckBOxs.add(jPanelAesEmbedScrCheckBoxs, null);
        jPanelAesEmbedCheckBOxs.add(jPanelAesEmbedLogCheckBoxs, null);
        jPanelAesEmbedCheckBOxs.add(jPanelAesEmbedBeepCheckBoxs, null);
        jPanelAesEmbedCheckBOxs.add(jPanelAesEmbedSnmpCheckBoxs, null);
        jPanelAesEmbedCheckBOxs.add(jPanelAesEmbedGcCheckBoxs, null);
        // Blank first row opposite the column headers.
        jPanelAesEmbedLeftLabel.add(this.jLabelAesEmbDummy, null);
        jPanelAesEmbedLeftLabel.add(this.jLabelAesEmbSignalLock, null);
        jPanelAesEmbedLeftLabel.add(this.jLabelAesEmbPrfCrc, null);
        jPanelAesEmbedLeftLabel.add(this.jLabelAesEmbValBit, null);
        jPanelAesEmbedLeftLabel.add(this.jLabelAesEmbParity, null);
        jPanelAesEmbedScrCheckBoxs.add(jLabelAesEmbedScrTxt, null);
        jPanelAesEmbedScrCheckBoxs.add(jCheckBoxAesEmbedSignalScreen, null);
        jPanelAesEmbedScrCheckBoxs.add(jCheckBoxAesEmbedCrcScreen, null);
        jPanelAesEmbedScrCheckBoxs.add(jCheckBoxAesEmbedValidityScreen, null);
        jPanelAesEmbedScrCheckBoxs.add(jCheckBoxAesEmbedParityScreen, null);
        jPanelAesEmbedLogCheckBoxs.add(jLabelAesEmbedLog, null);
        jPanelAesEmbedLogCheckBoxs.add(jCheckBoxAesEmbedSignalLog, null);
        jPanelAesEmbedLogCheckBoxs.add(jCheckBoxAesEmbedCrcLog, null);
        jPanelAesEmbedLogCheckBoxs.add(jCheckBoxAesEmbedValidityLog, null);
        jPanelAesEmbedLogCheckBoxs.add(jCheckBoxAesEmbedParityLog, null);
        jPanelAesEmbedBeepCheckBoxs.add(jLabelAesEmbedBeep, null);
        jPanelAesEmbedBeepCheckBoxs.add(jCheckBoxAesEmbedSignalBeep, null);
        jPanelAesEmbedBeepCheckBoxs.add(jCheckBoxAesEmbedCrcBeep, null);
        jPanelAesEmbedBeepCheckBoxs.add(jCheckBoxAesEmbedValidityBeep, null);
        jPanelAesEmbedBeepCheckBoxs.add(jCheckBoxAesEmbedParityBeep, null);
        jPanelAesEmbedSnmpCheckBoxs.add(jLabelAesEmbedSnmp, null);
        jPanelAesEmbedSnmpCheckBoxs.add(jCheckBoxAesEmbedSignalSnmp, null);
        jPanelAesEmbedSnmpCheckBoxs.add(jCheckBoxAesEmbedCrcSnmp, null);
        jPanelAesEmbedSnmpCheckBoxs.add(jCheckBoxAesEmbedValiditySnmp, null);
        jPanelAesEmbedSnmpCheckBoxs.add(jCheckBoxAesEmbedParitySnmp, null);
        jPanelAesEmbedGcCheckBoxs.add(jLabelAesEmbedGc, null);
        jPanelAesEmbedGcCheckBoxs.add(jCheckBoxAesEmbedSignalGc, null);
        jPanelAesEmbedGcCheckBoxs.add(jCheckBoxAesEmbedCrcGc, null);
        jPanelAesEmbedGcCheckBoxs.add(jCheckBoxAesEmbedValidityGc, null);
        jPanelAesEmbedGcCheckBoxs.add(jCheckBoxAesEmbedParityGc, null);

        // This will display the configuration alarms for the Dolby Specific
        jPanelDolbySpec.add(jPanelDlbySpecCheckBoxs, BorderLayout.CENTER);
        jPanelDolbySpec.add(jPanelDlbySpecLeftLabel, BorderLayout.WEST);
        jPanelDlbySpecCheckBoxs.add(jPanelDlbySpecScrCheckBoxs, null);
        jPanelDlbySpecCheckBoxs.add(jPanelDlbySpecLogCheckBoxs, null);
        jPanelDlbySpecCheckBoxs.add(jPanelDlbySpecBeepCheckBoxs, null);
        jPanelDlbySpecCheckBoxs.add(jPanelDlbySpecSnmpCheckBoxs, null);
        jPanelDlbySpecCheckBoxs.add(jPanelDlbySpecGCCheckBoxs, null);
        // Blank first row so the mismatch name lines up with the boxes, not the headers.
        jPanelDlbySpecLeftLabel.add(this.jLabelDlbySpecDummy, null);
        jPanelDlbySpecLeftLabel.add(this.jLabelDlbySpecMismatch, null);
        jPanelDlbySpecScrCheckBoxs.add(this.jLabelDlbyScr, null);
        jPanelDlbySpecScrCheckBoxs.add(jCheckBoxDlbyMismatchScr, null);
        jPanelDlbySpecLogCheckBoxs.add(this.jLabelDlbyLog, null);
        jPanelDlbySpecLogCheckBoxs.add(jCheckBoxDlbyMismatchLog, null);
        jPanelDlbySpecBeepCheckBoxs.add(this.jLabelDlbyBeep, null);
        jPanelDlbySpecBeepCheckBoxs.add(jCheckBoxDlbyMismatchBeep, null);
        jPanelDlbySpecSnmpCheckBoxs.add(this.jLabelDlbySnmp, null);
        jPanelDlbySpecSnmpCheckBoxs.add(jCheckBoxDlbyMismatchSnmp, null);
        jPanelDlbySpecGCCheckBoxs.add(this.jLabelDlbyGC, null);
        jPanelDlbySpecGCCheckBoxs.add(jCheckBoxDlbyMismatchGc, null);

        // ---- Metadata GUI objects
        jPanelMetadata.add(jPanelMetadataLeftLabels, BorderLayout.WEST);
        jPanelMetadata.add(jPanelMetadataCheckBoxes, BorderLayout.CENTER);
        jPanelMetadataCheckBoxes.add(jPanelMetadataScrCheckBoxes, null);
        jPanelMetadataCheckBoxes.add(jPanelMetadataLogCheckBoxes, null);
        jPanelMetadataCheckBoxes.add(jPanelMetadataBeepCheckBoxes, null);
        jPanelMetadataCheckBoxes.add(jPanelMetadataSnmpCheckBoxes, null);
        jPanelMetadataCheckBoxes.add(jPanelMetadataGcCheckBoxes, null);
        // Blank first row, opposite the column headers.
        jPanelMetadataLeftLabels.add(jLabelMetadataDummy, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataXDSError, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataVChipPresence, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataVChipFormatError, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataTSIDMissing, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataTSIDFormatError, null);
        // aApp starts as null and jbInit reads it here, so aApp must be assigned before jbInit
        // runs; otherwise this line throws NullPointerException and none of the metadata tab is
        // built. The same feature test is repeated for the label column and all five check-box
        // columns. That keeps the Composite WSS row either present in every column or absent from
        // all of them. Adding it to only some columns would move every later alarm one row away
        // from its own check boxes.
        if (aApp.isFeatureDefined("COMP_INPUT"))
        {
            // With COMP_INPUT defined, the label column holds the dummy header plus twelve alarms,
            // 13 entries, the same count passed to setMetadataGrid above. Without the feature it
            // holds 12 entries, and the Composite WSS label is never shown although its text is
            // set.
            jPanelMetadataLeftLabels.add(jLabelMetadataCmpstWSSMissing, null);
        }
        jPanelMetadataLeftLabels.add(jLabelMetadataSDIWSSMissing, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataAFDMissing, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataVideoIndexMissing, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataCopyrightStatusError, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataCopyrightStatusChange, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataRp207ProtocolError, null);
        // Header first, then boxes in the label column's order, from XDS error to RP207 protocol
        // error.
        jPanelMetadataScrCheckBoxes.add(jLabelMetadataScrTxt, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxExtDataServScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxVChipPresScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxVChipFormatScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxTSIDMissingScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxTSIDFormatScrText, null);
        // This must test exactly the same feature as the label column, so the Composite WSS screen
        // box lands on the Composite WSS row and SDI WSS Missing stays on its own row.
        if (aApp.isFeatureDefined("COMP_INPUT"))
        {
            jPanelMetadataScrCheckBoxes.add(jCheckBoxCmpstWSSMissingScrText, null);
        }
        jPanelMetadataScrCheckBoxes.add(jCheckBoxWSSMissingScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxAFDMissingScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxVideoIndexMissingScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxCopyrightStatusErrorScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxCopyrightStatusChangeScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxRp207ProtocolErrorScrText, null);
        jPanelMetadataLogCheckBoxes.add(jLabelMetadataLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxExtDataServLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxVChipPresLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxVChipFormatLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxTSIDMissingLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxTSIDFormatLog, null);
        // Same feature test as the label column; if it differed, every logging box from SDI WSS
        // Missing down would sit opposite the wrong alarm name.
        if (aApp.isFeatureDefined("COMP_INPUT"))
        {
            jPanelMetadataLogCheckBoxes.add(jCheckBoxCmpstWSSMissingLog, null);
        }
        jPanelMetadataLogCheckBoxes.add(jCheckBoxWSSMissingLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxAFDMissingLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxVideoIndexMissingLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxCopyrightStatusErrorLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxCopyrightStatusChangeLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxRp207ProtocolErrorLog, null);
        jPanelMetadataBeepCheckBoxes.add(jLabelMetadataBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxExtDataServBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxVChipPresBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxVChipFormatBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxTSIDMissingBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxTSIDFormatBeep, null);
        // Same feature test as the label column, keeping the beep column the same length and order
        // as the names beside it.
        if (aApp.isFeatureDefined("COMP_INPUT"))
        {
            jPanelMetadataBeepCheckBoxes.add(jCheckBoxCmpstWSSMissingBeep, null);
        }
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxWSSMissingBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxAFDMissingBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxVideoIndexMissingBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxCopyrightStatusErrorBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxCopyrightStatusChangeBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxRp207ProtocolErrorBeep, null);
        jPanelMetadataSnmpCheckBoxes.add(jLabelMetadataSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxExtDataServSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxVChipPresSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxVChipFormatSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxTSIDMissingSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxTSIDFormatSnmp, null);
        // Same feature test as the label column, keeping the SNMP column aligned row for row with
        // the alarm names.
        if (aApp.isFeatureDefined("COMP_INPUT"))
        {
            jPanelMetadataSnmpCheckBoxes.add(jCheckBoxCmpstWSSMissingSnmp, null);
        }
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxWSSMissingSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxAFDMissingSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxVideoIndexMissingSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxCopyrightStatusErrorSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxCopyrightStatusChangeSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxRp207ProtocolErrorSnmp, null);
        jPanelMetadataGcCheckBoxes.add(jLabelMetadataGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxExtDataServGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxVChipPresGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxVChipFormatGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxTSIDMissingGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxTSIDFormatGc, null);
        // Same feature test as the label column, keeping the ground closure column aligned row for
        // row with the alarm names.
        if (aApp.isFeatureDefined("COMP_INPUT"))
        {
            jPanelMetadataGcCheckBoxes.add(jCheckBoxCmpstWSSMissingGc, null);
        }
        jPanelMetadataGcCheckBoxes.add(jCheckBoxWSSMissingGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxAFDMissingGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxVideoIndexMissingGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxCopyrightStatusErrorGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxCopyrightStatusChangeGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxRp207ProtocolErrorGc, null);

        // Closed caption tab: the dummy plus thirteen names give 14 label entries. Each check-box
        // column adds its header plus thirteen boxes in the same order.
        jPanelClosedCaption.add(jPanelLeftLabelsCC, BorderLayout.WEST);
        jPanelClosedCaption.add(jPanelClosedCaptionCheckBoxs, BorderLayout.CENTER);
        jPanelClosedCaptionCheckBoxs.add(jPanelCCScrCheckBoxs, null);
        jPanelClosedCaptionCheckBoxs.add(jPanelCCLogCheckBoxs, null);
        jPanelClosedCaptionCheckBoxs.add(jPanelCCBeepCheckBoxs, null);
        jPanelClosedCaptionCheckBoxs.add(jPanelCCSnmpCheckBoxs, null);
        jPanelClosedCaptionCheckBoxs.add(jPanelCCGcCheckBoxs, null);
        // Blank first row, opposite the column headers.
        jPanelLeftLabelsCC.add(jLabelCCDummy, null);
        jPanelLeftLabelsCC.add(jLabelCCMissing, null);
        jPanelLeftLabelsCC.add(jLabelCC608SvcMissing, null);
        jPanelLeftLabelsCC.add(jLabelCCEIA608ProtocolError, null);
        jPanelLeftLabelsCC.add(jLabelCC708SvcMissing, null);
        jPanelLeftLabelsCC.add(jLabelCCEIA708ProtocolError, null);
        jPanelLeftLabelsCC.add(jLabelCCWSTPageMissing, null);
        jPanelLeftLabelsCC.add(jLabelCCWSTProtocolError, null);
        jPanelLeftLabelsCC.add(jLabelCCVBILine21Missing, null);
        jPanelLeftLabelsCC.add(jLabelCCVBIMissing, null);
        jPanelLeftLabelsCC.add(jLabelCCANC334MMissing, null);
        jPanelLeftLabelsCC.add(jLabelCCDataPacketError, null);
        jPanelLeftLabelsCC.add(jLabelAncTeletextMissing, null);
        jPanelLeftLabelsCC.add(jLabelCCSdpMultiError, null);
        // Header first, then one box per alarm in exactly the order of the label column.
        jPanelCCScrCheckBoxs.add(jLabelCCScr, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCMissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCC608SvcMissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCEIA608ProtocolScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCC708SvcMissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCEIA708ProtocolScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCWSTPageMissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCWSTProtocolScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCVBILine21MissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCVBIMissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCANC334MissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCDataPacketScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCAncTeletextMissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCSdpMultiScrText, null);
        jPanelCCLogCheckBoxs.add(jLabelCCLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCMissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCC608SvcMissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCEIA608ProtocolLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCC708SvcMissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCEIA708ProtocolLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCWSTPageMissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCWSTProtocolLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCVBILine21MissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCVBIMissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCANC334MissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCDataPacketLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCAncTeletextMissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCSdpMultiLog, null);
        jPanelCCBeepCheckBoxs.add(jLabelCCBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCMissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCC608SvcMissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCEIA608ProtocolBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCC708SvcMissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCEIA708ProtocolBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCWSTPageMissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCWSTProtocolBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCVBILine21MissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCVBIMissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCANC334MissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCDataPacketBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCAncTeletextMissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCSdpMultiBeep, null);
        jPanelCCSnmpCheckBoxs.add(jLabelCCSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCMissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCC608SvcMissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCEIA608ProtocolSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCC708SvcMissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCEIA708ProtocolSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCWSTPageMissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCWSTProtocolSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCVBILine21MissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCVBIMissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCANC334MissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCDataPacketSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCAncTeletextMissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCSdpMultiSnmp, null);
        jPanelCCGcCheckBoxs.add(jLabelCCGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCMissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCC608SvcMissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCEIA608ProtocolGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCC708SvcMissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCEIA708ProtocolGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCWSTPageMissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCWSTProtocolGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCVBILine21MissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCVBIMissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCANC334MissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCDataPacketGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCAncTeletextMissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCSdpMultiGc, null);

        // add the components for the Physical Layer
        jPanelPhysicalLayer.add(jPanelPhyLayerLeftLabels, BorderLayout.WEST);
        jPanelPhysicalLayer.add(jPanelPhyLayerCheckBoxs, BorderLayout.CENTER);
        // Same left-to-right order as the top set-all row: Screen, Logging, Beep, SNMP, Ground
        // Closure.
        jPanelPhyLayerCheckBoxs.add(jPanelPHYScrCheckBoxs, null);
        jPanelPhyLayerCheckBoxs.add(jPanelPHYLogCheckBoxs, null);
        jPanelPhyLayerCheckBoxs.add(jPanelPHYBeepCheckBoxs, null);
        jPanelPhyLayerCheckBoxs.add(jPanelPHYSnmpCheckBoxs, null);
        jPanelPhyLayerCheckBoxs.add(jPanelPHYGcCheckBoxs, null);

        // add the components for ARIB Layer
        jPanelAribSpecific.add(jPanelAribSpecCheckBoxs, BorderLayout.CENTER);
        jPanelAribSpecific.add(jPanelAribLabels, BorderLayout.WEST);
        jPanelAribSpecCheckBoxs.add(jPanelAribScrCheckBoxs, null);
        jPanelAribSpecCheckBoxs.add(jPanelAribLogCheckBoxs, null);
        jPanelAribSpecCheckBoxs.add(jPanelAribBeepCheckBoxs, null);
        jPanelAribSpecCheckBoxs.add(jPanelAribSnmpCheckBoxs, null);
        jPanelAribSpecCheckBoxs.add(jPanelAribGCCheckBoxs, null);
        // Blank first row, opposite the column headers.
        jPanelAribLabels.add(jLabelAribDummy, null);
        jPanelAribLabels.add(jLabelArib1685Missing, null);
        jPanelAribLabels.add(jLabelAribB39Missing, null);
        jPanelAribLabels.add(jLabelAribB37Missing, null);
        jPanelAribLabels.add(jLabelAribB35Missing, null);
        jPanelAribLabels.add(jLabelAribB23_1Missing, null);
        jPanelAribLabels.add(jLabelAribB23_2Missing, null);
        jPanelAribLabels.add(jLabelAribB22Missing, null);
        // Header first, then boxes in label order: BT-1685, B39, B37, B35, B23 (1), B23 (2), B22.
        jPanelAribScrCheckBoxs.add(jLabelAribTxt, null);
        jPanelAribScrCheckBoxs.add(jCheckBoxArib1685MissScrText, null);
        jPanelAribScrCheckBoxs.add(jCheckBoxArib39ScrText, null);
        jPanelAribScrCheckBoxs.add(jCheckBoxArib37ScrText, null);
        jPanelAribScrCheckBoxs.add(jCheckBoxArib35ScrText, null);
        jPanelAribScrCheckBoxs.add(jCheckBoxArib23_1ScrText, null);
        jPanelAribScrCheckBoxs.add(jCheckBoxArib23_2ScrText, null);
        jPanelAribScrCheckBoxs.add(jCheckBoxArib22ScrText, null);
        jPanelAribLogCheckBoxs.add(jLabelAribLog, null);
        jPanelAribLogCheckBoxs.add(jCheckBoxArib1685MissLog, null);
        jPanelAribLogCheckBoxs.add(jCheckBoxArib39Log, null);
        jPanelAribLogCheckBoxs.add(jCheckBoxArib37Log, null);
        jPanelAribLogCheckBoxs.add(jCheckBoxArib35Log, null);
        jPanelAribLogCheckBoxs.add(jCheckBoxArib23_1Log, null);
        jPanelAribLogCheckBoxs.add(jCheckBoxArib23_2Log, null);
        jPanelAribLogCheckBoxs.add(jCheckBoxArib22Log, null);
        jPanelAribBeepCheckBoxs.add(jLabelAribBeep, null);
        jPanelAribBeepCheckBoxs.add(jCheckBoxArib1685MissBeep, null);
        jPanelAribBeepCheckBoxs.add(jCheckBoxArib39Beep, null);
        jPanelAribBeepCheckBoxs.add(jCheckBoxArib37Beep, null);
        jPanelAribBeepCheckBoxs.add(jCheckBoxArib35Beep, null);
        jPanelAribBeepCheckBoxs.add(jCheckBoxArib23_1Beep, null);
        jPanelAribBeepCheckBoxs.add(jCheckBoxArib23_2Beep, null);
        jPanelAribBeepCheckBoxs.add(jCheckBoxArib22Beep, null);
        jPanelAribSnmpCheckBoxs.add(jLabelAribSnmp, null);
        jPanelAribSnmpCheckBoxs.add(jCheckBoxArib1685MissSnmp, null);
        jPanelAribSnmpCheckBoxs.add(jCheckBoxArib39Snmp, null);
        jPanelAribSnmpCheckBoxs.add(jCheckBoxArib37Snmp, null);
        jPanelAribSnmpCheckBoxs.add(jCheckBoxArib35Snmp, null);
        jPanelAribSnmpCheckBoxs.add(jCheckBoxArib23_1Snmp, null);
        jPanelAribSnmpCheckBoxs.add(jCheckBoxArib23_2Snmp, null);
        jPanelAribSnmpCheckBoxs.add(jCheckBoxArib22Snmp, null);
        jPanelAribGCCheckBoxs.add(jLabelAribGc, null);
        jPanelAribGCCheckBoxs.add(jCheckBoxArib1685MissGc, null);
        jPanelAribGCCheckBoxs.add(jCheckBoxArib39Gc, null);
        jPanelAribGCCheckBoxs.add(jCheckBoxArib37Gc, null);
        jPanelAribGCCheckBoxs.add(jCheckBoxArib35Gc, null);
        jPanelAribGCCheckBoxs.add(jCheckBoxArib23_1Gc, null);
        jPanelAribGCCheckBoxs.add(jCheckBoxArib23_2Gc, null);
        jPanelAribGCCheckBoxs.add(jCheckBoxArib22Gc, null);

        // Adds the general use objects
        jPanelTopConfigPanel.add(jPanelTopConfigCheckBox, BorderLayout.CENTER);
        jPanelTopConfigPanel.add(jPanelActAlarmCheckBox, BorderLayout.WEST);
        // Add order puts the Enable Alarms check box in the upper cell and the mask button in the
        // lower one.
        jPanelActAlarmCheckBox.add(jCheckBoxActivateAlarms, null);
        jPanelActAlarmCheckBox.add(jButtonSetAllAlarmsToMask, null);
        // These five labels must be added before the set-all check boxes so they fill the first
        // row of the 2 x 5 grid as column headers.
        jPanelTopConfigCheckBox.add(jLabelMaskScrTxt, null);
        jPanelTopConfigCheckBox.add(jLabelMaskLog, null);
        jPanelTopConfigCheckBox.add(jLabelMaskBeep, null);
        jPanelTopConfigCheckBox.add(jLabelMaskSnmp, null);
        jPanelTopConfigCheckBox.add(jLabelMaskGc, null);
        // The set-all boxes fill the second row in this order, each one under the header of the
        // same action and above the matching column in every tab.
        jPanelTopConfigCheckBox.add(jCheckBoxSetAllAlarmsScr, null);
        jPanelTopConfigCheckBox.add(jCheckBoxSetAllAlarmsLog, null);
        jPanelTopConfigCheckBox.add(jCheckBoxSetAllAlarmsBeep, null);
        jPanelTopConfigCheckBox.add(jCheckBoxSetAllAlarmsSnmp, null);
        jPanelTopConfigCheckBox.add(jCheckBoxSetAllAlarmsGc, null);
        // buttonPanel keeps JPanel's default FlowLayout, so the buttons appear left to right in
        // add order: OK, Cancel, Apply.
        buttonPanel.add(jButtonAlarmsOk, null);
        buttonPanel.add(jButtonAlarmsCancel, null);
        buttonPanel.add(jButtonAlarmsApply, null);
        // Putting buttonPanel in EAST of southPanel pushes the button group to the right edge of
        // the dialog at its preferred width.
        southPanel.add(buttonPanel, BorderLayout.EAST);
        northPanel.add(jLabelConfigAlarm, BorderLayout.WEST);
        // The top configuration panel sits in NORTH and the tabbed pane in CENTER, so the Enable
        // Alarms box and the set-all row stay visible whichever tab is selected.
        centerPanel.add(jPanelTopConfigPanel, BorderLayout.NORTH);
        centerPanel.add(jTabbedPaneConfigAlarms, BorderLayout.CENTER);
        // BorderLayout places components by region, not by add order, so these three adds may be
        // reordered. CENTER receives whatever height NORTH and SOUTH leave after taking their
        // preferred heights.
        getContentPane().add(northPanel, BorderLayout.NORTH);
        getContentPane().add(southPanel, BorderLayout.SOUTH);
        getContentPane().add(centerPanel, BorderLayout.CENTER);
    }

}
