package com.tortarix.vbu.wvr61x;
import javax.swing.JCheckBox;

/**
 * Dialog that maps each alarm's five action checkboxes (screen text, log, beep, SNMP trap, ground
 * closure) onto bit fields read from the unit's database.
 */
public class ConfigAlarmsDialog extends WVRDialog {

    private App aApp = null;

    private JCheckBox jCheckBoxVCRgbGamutScrText = new JCheckBox();
    private JCheckBox jCheckBoxVCRgbGamutGc = new JCheckBox();
    private JCheckBox jCheckBoxVCRgbGamutBeep = new JCheckBox();
    private JCheckBox jCheckBoxVCRgbGamutSnmp = new JCheckBox();
    private JCheckBox jCheckBoxVCRgbGamutLog = new JCheckBox();
    private JCheckBox jCheckBoxVCCmpstGamutBeep = new JCheckBox();
    private JCheckBox jCheckBoxVCCmpstGamutSnmp = new JCheckBox();
    private JCheckBox jCheckBoxVCCmpstGamutGc = new JCheckBox();
    private JCheckBox jCheckBoxVCCmpstGamutLog = new JCheckBox();
    private JCheckBox jCheckBoxVCCmpstGamutScrText = new JCheckBox();
    private JCheckBox jCheckBoxVCLumaGamutScrText = new JCheckBox();
    private JCheckBox jCheckBoxVCLumaGamutLog = new JCheckBox();
    private JCheckBox jCheckBoxVCLumaGamutGc = new JCheckBox();
    private JCheckBox jCheckBoxVCLumaGamutBeep = new JCheckBox();
    private JCheckBox jCheckBoxVCLumaGamutSnmp = new JCheckBox();
    private JCheckBox jCheckBoxVCBlackDetectScrText = new JCheckBox();
    private JCheckBox jCheckBoxVCBlackDetectLog = new JCheckBox();
    private JCheckBox jCheckBoxVCBlackDetectGc = new JCheckBox();
    private JCheckBox jCheckBoxVCBlackDetectBeep = new JCheckBox();
    private JCheckBox jCheckBoxVCBlackDetectSnmp = new JCheckBox();
    private JCheckBox jCheckBoxVCFrozenFrameScrText = new JCheckBox();
    private JCheckBox jCheckBoxVCFrozenFrameLog = new JCheckBox();
    private JCheckBox jCheckBoxVCFrozenFrameGc = new JCheckBox();
    private JCheckBox jCheckBoxVCFrozenFrameBeep = new JCheckBox();
    private JCheckBox jCheckBoxVCFrozenFrameSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbyMismatchSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbyMismatchGc = new JCheckBox();
    private JCheckBox jCheckBoxDlbyMismatchScr = new JCheckBox();
    private JCheckBox jCheckBoxDlbyMismatchLog = new JCheckBox();
    private JCheckBox jCheckBoxDlbyMismatchBeep = new JCheckBox();
    private JCheckBox jCheckBoxDlbySyncErrorScr = new JCheckBox();
    private JCheckBox jCheckBoxDlbySyncErrorBeep = new JCheckBox();
    private JCheckBox jCheckBoxDlbySyncErrorSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbySyncErrorLog = new JCheckBox();
    private JCheckBox jCheckBoxDlbySyncErrorGc = new JCheckBox();
    private JCheckBox jCheckBoxDlbyETimingScr = new JCheckBox();
    private JCheckBox jCheckBoxDlbyETimingLog = new JCheckBox();
    private JCheckBox jCheckBoxDlbyETimingBeep = new JCheckBox();
    private JCheckBox jCheckBoxDlbyETimingSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbyETimingGc = new JCheckBox();
    private JCheckBox jCheckBoxDlbyPAAlignScr = new JCheckBox();
    private JCheckBox jCheckBoxDlbyPAAlignLog = new JCheckBox();
    private JCheckBox jCheckBoxDlbyPAAlignBeep = new JCheckBox();
    private JCheckBox jCheckBoxDlbyPAAlignSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbyPAAlignGc = new JCheckBox();
    private JCheckBox jCheckBoxDlbyCRCScr = new JCheckBox();
    private JCheckBox jCheckBoxDlbyCRCLog = new JCheckBox();
    private JCheckBox jCheckBoxDlbyCRCBeep = new JCheckBox();
    private JCheckBox jCheckBoxDlbyCRCSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbyCRCGc = new JCheckBox();

    /**
     * Action bit fields for the video content alarms; they stay 0 until
     * setVariablesForVideoContent runs.
     */
    int vcRgbGamut = 0;
    int vcCompositeGamut = 0;

    /**
     * One bit per alarm action, all in the low five bits (0x01 to 0x10). Bits above 0x10 in a
     * stored value are not touched by this dialog.
     */
    private int GROUND_CLOSURE = 0x0010;
    private int SNMP_TRAP = 0x0008;
    private int BEEP = 0x0004;
    private int LOGGING = 0x0002;
    private int SCREEN_TEXT = 0x0001;

    /**
     * Action bit fields for the Dolby alarms. Only dolbyMismatch is refreshed every time
     * setVariablesForDolbySpec runs; the other four change only when a Dolby D/E option is
     * installed.
     */
    int dolbyMismatch = 0;
    int dolbyVidSync = 0;
    int dolbyETiming = 0;
    int dolbyPaAlign = 0;
    int dolbyCrcError = 0;
    
    /**
     * Rebuilds the Dolby alarm bit fields from the stored values and the current checkbox states.
     */
    private void setVariablesForDolbySpec()
    {
        String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        
        // "DDE" and "DDE-" are checked as two separate option codes, and either one enables the
        // four Dolby D/E alarms below.
        boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DDE");
        boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DDE-");
        //
        // Dolby Format Mismatch
        //
        dolbyMismatch = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyFormatMismatch );
        // Each alarm starts from its stored value and then sets or clears only its own action bit,
        // so any other bits come through unchanged. For example, a stored 0x0023 with Log, Beep
        // and Ground Closure checked and the rest unchecked gives 0x0036: 0x20 kept, 0x01 cleared,
        // and 0x02, 0x04 and 0x10 set.
        if ( jCheckBoxDlbyMismatchScr.isSelected() ) { dolbyMismatch |= SCREEN_TEXT; } else { dolbyMismatch &= ~SCREEN_TEXT; }
        if ( jCheckBoxDlbyMismatchLog.isSelected() ) { dolbyMismatch |= LOGGING; } else { dolbyMismatch &= ~LOGGING; }
        if ( jCheckBoxDlbyMismatchBeep.isSelected() ) { dolbyMismatch |= BEEP; } else { dolbyMismatch &= ~BEEP; }
        if ( jCheckBoxDlbyMismatchSnmp.isSelected() ) { dolbyMismatch |= SNMP_TRAP; } else { dolbyMismatch &= ~SNMP_TRAP; }
        if ( jCheckBoxDlbyMismatchGc.isSelected() ) { dolbyMismatch |= GROUND_CLOSURE; } else { dolbyMismatch &= ~GROUND_CLOSURE; }
        	
		// When neither option is installed, these four fields are neither queried nor changed.
		// They keep whatever they held before, which is 0 if nothing has set them yet.
		if(isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable)
		{
			//
			// Dolby Video Sync
			//
			dolbyVidSync = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyVideoSync );
			if ( jCheckBoxDlbySyncErrorScr.isSelected() ) { dolbyVidSync |= SCREEN_TEXT; } else { dolbyVidSync &= ~SCREEN_TEXT; }
			if ( jCheckBoxDlbySyncErrorLog.isSelected() ) { dolbyVidSync |= LOGGING; } else { dolbyVidSync &= ~LOGGING; }
			if ( jCheckBoxDlbySyncErrorBeep.isSelected() ) { dolbyVidSync |= BEEP; } else { dolbyVidSync &= ~BEEP; }
			if ( jCheckBoxDlbySyncErrorSnmp.isSelected() ) { dolbyVidSync |= SNMP_TRAP; } else { dolbyVidSync &= ~SNMP_TRAP; }
			if ( jCheckBoxDlbySyncErrorGc.isSelected() ) { dolbyVidSync |= GROUND_CLOSURE; } else { dolbyVidSync &= ~GROUND_CLOSURE; }
	
			//
			// Dolby E Timing
			//
			dolbyETiming = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyETiming );
			if ( jCheckBoxDlbyETimingScr.isSelected() ) { dolbyETiming |= SCREEN_TEXT; } else { dolbyETiming &= ~SCREEN_TEXT; }
			if ( jCheckBoxDlbyETimingLog.isSelected() ) { dolbyETiming |= LOGGING; } else { dolbyETiming &= ~LOGGING; }
			if ( jCheckBoxDlbyETimingBeep.isSelected() ) { dolbyETiming |= BEEP; } else { dolbyETiming &= ~BEEP; }
			if ( jCheckBoxDlbyETimingSnmp.isSelected() ) { dolbyETiming |= SNMP_TRAP; } else { dolbyETiming &= ~SNMP_TRAP; }
			if ( jCheckBoxDlbyETimingGc.isSelected() ) { dolbyETiming |= GROUND_CLOSURE; } else { dolbyETiming &= ~GROUND_CLOSURE; }
	
			//
			// Dolby PA Align
			//
			dolbyPaAlign = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyPaAlign );
			if ( jCheckBoxDlbyPAAlignScr.isSelected() ) { dolbyPaAlign |= SCREEN_TEXT; } else { dolbyPaAlign &= ~SCREEN_TEXT; }
			if ( jCheckBoxDlbyPAAlignLog.isSelected() ) { dolbyPaAlign |= LOGGING; } else { dolbyPaAlign &= ~LOGGING; }
			if ( jCheckBoxDlbyPAAlignBeep.isSelected() ) { dolbyPaAlign |= BEEP; } else { dolbyPaAlign &= ~BEEP; }
			if ( jCheckBoxDlbyPAAlignSnmp.isSelected() ) { dolbyPaAlign |= SNMP_TRAP; } else { dolbyPaAlign &= ~SNMP_TRAP; }
			if ( jCheckBoxDlbyPAAlignGc.isSelected() ) { dolbyPaAlign |= GROUND_CLOSURE; } else { dolbyPaAlign &= ~GROUND_CLOSURE; }
	
			//
			// Dolby CRC Error
			//
			dolbyCrcError = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyCrcError );
			if ( jCheckBoxDlbyCRCScr.isSelected() ) { dolbyCrcError |= SCREEN_TEXT; } else { dolbyCrcError &= ~SCREEN_TEXT; }
			if ( jCheckBoxDlbyCRCLog.isSelected() ) { dolbyCrcError |= LOGGING; } else { dolbyCrcError &= ~LOGGING; }
			if ( jCheckBoxDlbyCRCBeep.isSelected() ) { dolbyCrcError |= BEEP; } else { dolbyCrcError &= ~BEEP; }
			if ( jCheckBoxDlbyCRCSnmp.isSelected() ) { dolbyCrcError |= SNMP_TRAP; } else { dolbyCrcError &= ~SNMP_TRAP; }
			if ( jCheckBoxDlbyCRCGc.isSelected() ) { dolbyCrcError |= GROUND_CLOSURE; } else { dolbyCrcError &= ~GROUND_CLOSURE; }
		}
    }
    
    /**
     * Rebuilds the video content alarm bit fields from the stored values and the current checkbox
     * states. It uses the same read-then-set-or-clear pattern as the Dolby alarms, and none of it
     * depends on installed options.
     */
    private void setVariablesForVideoContent() {

        //
        // RGB Gamut
        //
        vcRgbGamut = aApp.queryDbTileNonSpecific( webUI_tags.OID_gamutRgb );
        // The order of the five statements does not matter, because each one touches a different
        // bit.
        if ( jCheckBoxVCRgbGamutScrText.isSelected() ) { vcRgbGamut |= SCREEN_TEXT; } else { vcRgbGamut &= ~SCREEN_TEXT; }
        if ( jCheckBoxVCRgbGamutLog.isSelected() )     { vcRgbGamut |= LOGGING; }     else { vcRgbGamut &= ~LOGGING;     }
        if ( jCheckBoxVCRgbGamutBeep.isSelected() )    { vcRgbGamut |= BEEP; }        else { vcRgbGamut &= ~BEEP;        }
        if ( jCheckBoxVCRgbGamutSnmp.isSelected() )    { vcRgbGamut |= SNMP_TRAP; }   else { vcRgbGamut &= ~SNMP_TRAP;   }
        if ( jCheckBoxVCRgbGamutGc.isSelected() )      { vcRgbGamut |= GROUND_CLOSURE; } else { vcRgbGamut &= ~GROUND_CLOSURE; }

        //
        // Composite Gamut
        //
        vcCompositeGamut = aApp.queryDbTileNonSpecific( webUI_tags.OID_gamutComposite );
        if ( jCheckBoxVCCmpstGamutScrText.isSelected() ) { vcCompositeGamut |= SCREEN_TEXT; } else { vcCompositeGamut &= ~SCREEN_TEXT; }
        if ( jCheckBoxVCCmpstGamutLog.isSelected() )     { vcCompositeGamut |= LOGGING; }     else { vcCompositeGamut &= ~LOGGING;     }
        if ( jCheckBoxVCCmpstGamutBeep.isSelected() )    { vcCompositeGamut |= BEEP; }        else { vcCompositeGamut &= ~BEEP;        }
        if ( jCheckBoxVCCmpstGamutSnmp.isSelected() )    { vcCompositeGamut |= SNMP_TRAP; }   else { vcCompositeGamut &= ~SNMP_TRAP;   }
        if ( jCheckBoxVCCmpstGamutGc.isSelected() )      { vcCompositeGamut |= GROUND_CLOSURE; } else { vcCompositeGamut &= ~GROUND_CLOSURE; }

        //
        // Luma Gamut
        //
        vcLumaGamut = aApp.queryDbTileNonSpecific( webUI_tags.OID_gamutLuma );
        if ( jCheckBoxVCLumaGamutScrText.isSelected() ) { vcLumaGamut |= SCREEN_TEXT; } else { vcLumaGamut &= ~SCREEN_TEXT; }
        if ( jCheckBoxVCLumaGamutLog.isSelected() )     { vcLumaGamut |= LOGGING; }     else { vcLumaGamut &= ~LOGGING;     }
        if ( jCheckBoxVCLumaGamutBeep.isSelected() )    { vcLumaGamut |= BEEP; }        else { vcLumaGamut &= ~BEEP;        }
        if ( jCheckBoxVCLumaGamutSnmp.isSelected() )    { vcLumaGamut |= SNMP_TRAP; }   else { vcLumaGamut &= ~SNMP_TRAP;   }
        if ( jCheckBoxVCLumaGamutGc.isSelected() )      { vcLumaGamut |= GROUND_CLOSURE; } else { vcLumaGamut &= ~GROUND_CLOSURE; }

        //
        // Black Detect
        //
        vcBlackDetect = aApp.queryDb( webUI_tags.OID_alarmCfgBlackDetect, 0 );
        // Black Detect and Frozen Frame read their base value through queryDb with a second
        // argument of 0, not through queryDbTileNonSpecific. Their action bits are merged the same
        // way as the gamut alarms.
        if ( jCheckBoxVCBlackDetectScrText.isSelected() ) { vcBlackDetect |= SCREEN_TEXT; } else { vcBlackDetect &= ~SCREEN_TEXT; }
        if ( jCheckBoxVCBlackDetectLog.isSelected() )     { vcBlackDetect |= LOGGING; }     else { vcBlackDetect &= ~LOGGING;     }
        if ( jCheckBoxVCBlackDetectBeep.isSelected() )    { vcBlackDetect |= BEEP; }        else { vcBlackDetect &= ~BEEP;        }
        if ( jCheckBoxVCBlackDetectSnmp.isSelected() )    { vcBlackDetect |= SNMP_TRAP; }   else { vcBlackDetect &= ~SNMP_TRAP;   }
        if ( jCheckBoxVCBlackDetectGc.isSelected() )      { vcBlackDetect |= GROUND_CLOSURE; } else { vcBlackDetect &= ~GROUND_CLOSURE; }

        //
        // Frozen Frame
        //
        vcFrozenFrame = aApp.queryDb( webUI_tags.OID_alarmCfgFrozenFrame, 0 );
        if ( jCheckBoxVCFrozenFrameScrText.isSelected() ) { vcFrozenFrame |= SCREEN_TEXT; } else { vcFrozenFrame &= ~SCREEN_TEXT; }
        if ( jCheckBoxVCFrozenFrameLog.isSelected() )     { vcFrozenFrame |= LOGGING; }     else { vcFrozenFrame &= ~LOGGING;     }
        if ( jCheckBoxVCFrozenFrameBeep.isSelected() )    { vcFrozenFrame |= BEEP; }        else { vcFrozenFrame &= ~BEEP;        }
        if ( jCheckBoxVCFrozenFrameSnmp.isSelected() )    { vcFrozenFrame |= SNMP_TRAP; }   else { vcFrozenFrame &= ~SNMP_TRAP;   }
        if ( jCheckBoxVCFrozenFrameGc.isSelected() )      { vcFrozenFrame |= GROUND_CLOSURE; } else { vcFrozenFrame &= ~GROUND_CLOSURE; }

    }

}
