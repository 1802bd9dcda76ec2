package com.tortarix.vbu.wvr61x;
import java.awt.event.ActionEvent;
import javax.swing.JCheckBox;

/**
 * Dialog holding one int per alarm setting; Apply copies the controls into these fields and then
 * pushes each field to the unit.
 */
public class ConfigAlarmsDialog extends WVRDialog {

    /**
     * Starts null and nothing in this class assigns it, so it must be set before Apply is pressed;
     * sendCurrentAlarmsSettings calls it before anything else.
     */
    private App aApp = null;

    // Audio content
    int audioClip;
    int audioMute;
    int overAlarms;
    int silenceAlarms;
    int chanLoud;
    int pgmLoud;
    int sessionLoud;
    int pgmQuiet;
    int sessionQuiet;
    int dialnormMismatch;
    int signalLock;
    int profCrc;
    int parity;
    int validity;
    int embedParity;
    int checksum;
    int audFrameSync;
    int audVidSync;
    int audCntr;
    int cabLen;
    int cabLoss;
    int srvLevel;
    int jit1Level;
    int jit2Level;
    int eyeUnLock;
    int eyeAmp;
    int eyeRisetime;
    int eyeFalltime;
    int eyeRiseover;
    int eyeFallover;
    int eyeRiseFallDelta;

    int embGrpPhase;

    int audioStreamMissing;
    int eavPlac;
    int savPlac;
    int lineLen;
    int fieldLen;
    int lineNum;
    int yChanCrc;
    int cChanCrc;
    int yAncCrc;
    int cAncCrc;
    int dlTimingError;
    int sdiFfCrcAlarms;
    int sdiApCrcAlarms;
    int cAncParity;
    int yAncParity;
    private JCheckBox jCheckBoxActivateAlarms = new JCheckBox();

    //A/V alarm->Metadata>Baseband  start
    int ltcInvalid;
    int ltcMissing;
    int vitcInvalid;
    int vitcMissing;
    int anctcInvalid;
    int anctcMissing;
    int ancLtcInvalid;
    int ancLtcMissing;
    int cc608SvcMissing;
    //A/V alarm->Metadata>Baseband end
    //A/V alarm->Metadata>AFD/WSS Errors: start
    int afdMissing;
    int wssMissing;
    int cmpstWSSMissing;
    int videoIndexInfoMissing;
    //A/V alarm->Metadata>AFD/WSS Errors: end

    int copyrightStatus;
    int copyrightStatusChange;
    int rp207Error;

    //A/V alarm -> Audio Content -> Ancillary Dd/Dd+/DPE audio
    int dolbyMismatch;
    int dolbyVidSync;
    int dolbyETiming;
    int dolbyPaAlign;
    int dolbyCrcError;

    int hardwareFault;

    //Video format start
    int videoFormatChange;
    int videoFormatMismatch;
    int refFormatMismatch;
    int videoRefMismatch;
    int videoNotHD;
    int dlFmtMismatch;
    //Video formt end

    // Input video alarm start
    int sdiInputMissing;
    int sdiUnlocked;
    int sdiEdhAlarms;
    int vcRgbGamut;
    int vcCompositeGamut;
    int vcLumaGamut;
    int vcBlackDetect;
    int vcFrozenFrame;
    // Input video alarm end

    //Reference video start
    int refUnlocked;
    int referenceMissing;
    //Reference video end

    //Composite SDI Input start
    int inputMissing;
    int inputUnlocked;
    //Composite SDI Input end

    int smpteMissing;


    //closed caption section
    //Line 21
    int ccMissing;
    int vbiCCMissing;
    int ancCCMissing;

    int vbiWSTMissing;
    int eiaCaptError;
    int eia708ProtocolError;
    int cc708SvcMissing;
    int ccWstPageMissing;
    int wstProtocolError;
    int cdpError;
    int xdsError;
    int cChipPres;
    int cChipFormat;
    int tsidMissing;
    int tsidFormat;

    //OP47
    int op47ProtocolError;
    int op47AncTeletext;

    //ARIB Specific
    int arib165Missing;
    int aribB39Missing;
    int aribB37Missing;
    int aribB35Missing;
    int aribB23_1Missing;
    int aribB23_2Missing;
    int aribB22Missing;

    /**
     * Apply always sends the full set allowed by the installed options, not just the controls that
     * changed.
     */
    void jButtonAlarmsApply_actionPerformed(ActionEvent e) {
        sendCurrentAlarmsSettings();
    }

    /**
     * Queries the installed options and the ARIB status once, refreshes all fields, then sends
     * them, gating each group on the options it needs.
     */
    private void sendCurrentAlarmsSettings() {
        int alarmEnable = 0;
        String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        int aribStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);
        // Master enable is sent as 1 when the Activate Alarms box is checked and 0 otherwise.
        if (jCheckBoxActivateAlarms.isSelected()) {
            alarmEnable = 1;
        } else {
            alarmEnable = 0;
        }

        // Read the dialog's controls into the alarm fields.
        setVariablesForVideoFormat();
        setVariablesForVideoContent();
        setVariablesForRefCmpstInput();
        setVariablesForSdiInput();
        setVariablesForTimecode();
        setVariablesForAudioContent();
        setVariablesForAesAndEmbed();
        setVariablesForClosedCaption();
        setVariablesForMetadata();
        setVariablesForDolbySpec();
        setVariablesForPhyLayer();
        setVariablesForSystemDiag();
        // ARIB fields are refreshed from the controls only when the ARIB display status reads 1,
        // and the sends further down use the same test, so these fields are sent only after being
        // refreshed on this same pass.
        if(aribStatus == 1) {
            setVariablesForAribSpecific();
        }

        // Option codes come from the single options string queried at the top, so every gate in
        // this method uses the same snapshot.
        boolean isCmpstAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "CPS");
        boolean isDigitalvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DS") || WVRUtils.isOptionsAvailable(optionsInstalled, "DG");
        boolean isDigitalAnalogAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "AD") || WVRUtils.isOptionsAvailable(optionsInstalled, "DA");
        boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD");
        boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
        boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE-");
        boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD-");
        boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");
        boolean isEmbd = WVRUtils.isOptionsAvailable(optionsInstalled, "AUD");



        // The master enable goes out before any individual alarm setting.
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_alarmEnable, alarmEnable);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_gamutRgb, vcRgbGamut);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_gamutComposite, vcCompositeGamut);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_gamutLuma, vcLumaGamut);
        // Black detect and frozen frame go through the tile-specific setter with 0 as the last
        // argument, while every other alarm here uses the tile-non-specific setter.
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_alarmCfgBlackDetect, vcBlackDetect, 0);
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_alarmCfgFrozenFrame, vcFrozenFrame, 0);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_videoFmtChange, videoFormatChange);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_videoFmtMismatch, videoFormatMismatch);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_inputSigNotHD, videoNotHD);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_smpte352Missing, smpteMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiLine, lineLen);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiField, fieldLen);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiNoEav, eavPlac);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiNoSav, savPlac);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiHdLine, lineNum);
        // The dual-link format mismatch is sent only when the DL option is installed; the
        // dual-link timing error below uses the same test.
        if(WVRUtils.isOptionsAvailable(optionsInstalled, "DL")) {
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dualLinkFmtMismatch, dlFmtMismatch);
        }
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_extRefFmtMismatch, refFormatMismatch);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_videoRefFmtMismatch, videoRefMismatch);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_refMissing, referenceMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_refUnlocked, refUnlocked);

        //Composite Input section
        if (isCmpstAvailable) {
            // Composite loss and unlock are sent only when option CPS is installed.
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_compSigLoss, inputMissing);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_compUnlocked, inputUnlocked);
        }
        //sdi input

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiSigLoss, sdiInputMissing);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiUnlocked, sdiUnlocked);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadCrcAP, sdiApCrcAlarms);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadCrcFF, sdiFfCrcAlarms);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadEdh, sdiEdhAlarms);


        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadCrcY, yChanCrc);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadCrcC, cChanCrc);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadCksmYAnc, yAncCrc);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadCksmCAnc, cAncCrc);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadParityYAnc, yAncParity);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadParityCAnc, cAncParity);

        if(WVRUtils.isOptionsAvailable(optionsInstalled, "DL")) {
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dualLinkTimingError, dlTimingError);
        }
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ltcInvalid, ltcInvalid);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ltcMissing, ltcMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vitcInvalid, vitcInvalid);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vitcMissing, vitcMissing);


        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancLtcInvalid, ancLtcInvalid);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancLtcMissing, ancLtcMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancTCInvalid, anctcInvalid);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancTCMissing, anctcMissing);

        // Level and loudness alarms go out only when at least one audio option code is installed;
        // with none of them, these settings are left unsent.
        if (isDigitalvailable || isDigitalAnalogAvailable || isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable
                || isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable || isEmbd) {

            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioClip, audioClip);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioMute, audioMute);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioOver, overAlarms);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioSilence, silenceAlarms);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudnessChan, chanLoud);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudnessPgm, pgmLoud);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioSessionLoud, sessionLoud);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioProgramQuiet, pgmQuiet);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioSessionQuiet, sessionQuiet);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dialnormMismatch, dialnormMismatch);

        }
        // Same option test as the block above, so the lock, CRC, validity and parity alarms and
        // the embedded-stream alarms go out under exactly the same conditions as the level alarms.
        if (isDigitalvailable || isDigitalAnalogAvailable || isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable
                || isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable || isEmbd) {
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audSigLock, signalLock);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioCrc, profCrc);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audValidBit, validity);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audParity, parity);

            // Embedded audio stream alarms
                boolean isNewBoard = true;

                if (isNewBoard) {
                    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eAudStreamMissing, audioStreamMissing);
                    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eAudStreamChksum, checksum);
                    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eAudStreamParity, embedParity);
                    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audEmbedGroupSamplePhase, embGrpPhase);
                    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioFrameSync, audFrameSync);
                    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audio_VideoSync, audVidSync);
                    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCtrlPktMissing, audCntr);
                }
        }
        //dolby option check
        if(isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDAvailable || isDigDolbyDDolbyEAvailable){

            // Format mismatch is sent for any of the four options DD, DDE, DD- and DDE-.
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyFormatMismatch, dolbyMismatch);
            // Video sync, E timing, PA alignment and CRC alarms need one of the DDE variants; DD
            // or DD- alone sends only the format mismatch.
            if(isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable) {
                aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyVideoSync, dolbyVidSync);

                aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyETiming, dolbyETiming);
                aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyPaAlign, dolbyPaAlign);

                aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyCrcError, dolbyCrcError);
            }
        }

        //closed caption section

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ccTransMissing, ccMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cc608SvcMissing, cc608SvcMissing);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eia608CaptionError, eiaCaptError);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cc708SvcMissing, cc708SvcMissing);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eia708ProtocolError, eia708ProtocolError);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ccWstPageMissing, ccWstPageMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_wstProtocolError, wstProtocolError);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ccEIA608Line21Missing, vbiCCMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vbiWSTMissing, vbiWSTMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ccEIA608AncMissing, ancCCMissing);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cdpError, cdpError);


        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_op47AncTeletextMissing, op47AncTeletext);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_op47ProtocolError, op47ProtocolError);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_xdsError, xdsError);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vchipPresence, cChipPres);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vChipFormatError, cChipFormat);


        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_tsidMissing, tsidMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_tsidFormatError, tsidFormat);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cmpstWssMissing, cmpstWSSMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_wssMissing, wssMissing);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_afdMissing, afdMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_viMissing, videoIndexInfoMissing);


        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_copyrightStatus, copyrightStatus);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_copyrightStatusChange, copyrightStatusChange);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_rp207Error, rp207Error);



        //arib specific
        if(aribStatus == 1) {
            // Each ARIB field is sent under its own OID; the B39 field goes to the B39 presence
            // OID.
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancITU1685Missing, arib165Missing);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancB39Pres, aribB39Missing);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancB37Missing, aribB37Missing);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancB35Missing, aribB35Missing);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancB23_1Missing, aribB23_1Missing);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancB23_2Missing, aribB23_2Missing);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancB22Missing, aribB22Missing);
        }

        //From phyLayer->start
        if (WVRUtils.isOptionsAvailable(optionsInstalled, "EYE") || WVRUtils.isOptionsAvailable(optionsInstalled, "PHY")){

            // Jitter, cable length and loss, source level and eye unlock are sent when either EYE
            // or PHY is installed.
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitLevel, jit1Level);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jit2Level, jit2Level);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cableLength, cabLen);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cableLossAlrmCfg, cabLoss);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_srcLevelAlarmConfig, srvLevel);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeUnlckAlrmCfg, eyeUnLock);
        }
        // The eye amplitude, rise, fall and overshoot alarms need PHY itself, so a unit with only
        // EYE never receives them.
        if (WVRUtils.isOptionsAvailable(optionsInstalled, "PHY")){

            //Eye opening
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeAmp, eyeAmp);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRise, eyeRisetime);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeFall, eyeFalltime);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseOversht, eyeRiseover);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeFallOversht, eyeFallover);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseFallDeltaAlarm, eyeRiseFallDelta);
        }

        //From phyLayer->end
        //hwFault
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_hwFault, hardwareFault);


    }
}
