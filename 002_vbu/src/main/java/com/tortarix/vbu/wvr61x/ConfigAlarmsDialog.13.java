package com.tortarix.vbu.wvr61x;
import javax.swing.JCheckBox;

/**
 * Dialog where the user picks which actions each audio alarm triggers: screen text, logging, beep,
 * SNMP trap and ground closure. Each alarm has one row of five checkboxes and one stored bit mask.
 */
public class ConfigAlarmsDialog extends WVRDialog
{
    /**
     * Must be assigned before setVariablesForAudioContent runs. That method uses it with no null
     * check and would throw a NullPointerException.
     */
    private App aApp = null;

    /**
     * Each group of five boxes maps one to one onto the five action bits of a single alarm
     * setting. Each box is paired with its bit by name in setVariablesForAudioContent.
     */
    private JCheckBox jCheckBoxGenAudioClipScrText = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioClipLog = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioClipBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioClipSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioClipGc = new JCheckBox();

    private JCheckBox jCheckBoxGenAudioMuteScreenText = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioMuteLog = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioMuteBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioMuteSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioMuteGc = new JCheckBox();

    private JCheckBox jCheckBoxGenAudioOverAlarmsScreenText = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioOverAlarmsLog = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioOverAlarmsBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioOverAlarmsSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioOverAlarmsGc = new JCheckBox();


    private JCheckBox jCheckBoxGenAudioSilAlarmsScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSilAlarmsLog = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSilAlarmsBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSilAlarmsSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSilAlarmsGc = new JCheckBox();

    private JCheckBox jCheckBoxGenAudioChngLoudScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioChngLoudLog = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioChngLoudBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioChngLoudSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioChngLoudGc = new JCheckBox();

    /**
     * In the groups below, the declaration order differs from the order in which the bits are
     * applied. The pairing is by name only, so reordering these fields changes nothing.
     */
    private JCheckBox jCheckBoxGenAudioPgmLoudGc = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmLoudSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmLoudBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmLoudScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmLoudLog = new JCheckBox();

    private JCheckBox jCheckBoxGenAudioSessionLoudGc = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionLoudSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionLoudBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionLoudScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionLoudLog = new JCheckBox();

    private JCheckBox jCheckBoxGenAudioPgmQuietGc = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmQuietSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmQuietBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmQuietScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmQuietLog = new JCheckBox();

    private JCheckBox jCheckBoxGenAudioSessionQuietGc = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionQuietSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionQuietBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionQuietScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionQuietLog = new JCheckBox();

    private JCheckBox jCheckBoxGenAudioDialnormMismatchGc = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioDialnormMismatchSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioDialnormMismatchBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioDialnormMismatchScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioDialnormMismatchLog = new JCheckBox();

    //variables for audio content
    int audioClip = 0;
    /**
     * audioClip and the fields here stay 0 until setVariablesForAudioContent fills them. Each call
     * overwrites them from a fresh database read rather than adding to earlier results.
     */
    int audioMute = 0;
    int overAlarms = 0;
    int silenceAlarms = 0;

    // Reads each audio alarm setting from the database and sets or clears its screen text,
    // logging, beep, SNMP trap and ground closure bits from the checkbox states.
    private void setVariablesForAudioContent() {

        //audio settings 
        //for audio clip
        audioClip = aApp.queryDbTileNonSpecific(webUI_tags.OID_audioClip);
        // Starting from the stored value keeps every bit outside the five action masks as it was,
        // and only those five bits are forced to match the boxes. For example, suppose the stored
        // value has SCREEN_TEXT, LOGGING and some unrelated bit set, and only Beep is checked. The
        // result keeps the unrelated bit, clears SCREEN_TEXT and LOGGING, and sets BEEP.
        if (jCheckBoxGenAudioClipScrText.isSelected() == true) {audioClip = audioClip | SCREEN_TEXT;} 
        else {audioClip = audioClip & ~SCREEN_TEXT;}
        // Every if/else both sets and clears, so the bit ends up matching its box whatever its
        // stored state was.
        if (jCheckBoxGenAudioClipLog.isSelected() == true) {audioClip = audioClip | LOGGING;} 
        else {audioClip = audioClip & ~LOGGING;}
        if (jCheckBoxGenAudioClipBeep.isSelected() == true) {audioClip = audioClip | BEEP;} 
        else {audioClip = audioClip & ~BEEP;}
        if (jCheckBoxGenAudioClipSnmp.isSelected() == true) {audioClip = audioClip | SNMP_TRAP;} 
        else {audioClip = audioClip & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioClipGc.isSelected() == true) {audioClip = audioClip | GROUND_CLOSURE;} 
        else {audioClip = audioClip & ~GROUND_CLOSURE;}
        
        //for audio mute
        audioMute = aApp.queryDbTileNonSpecific(webUI_tags.OID_audioMute);
        // Same pattern as audio clip. If two masks ever shared a bit, the later test in the
        // sequence would decide that bit.
        if (jCheckBoxGenAudioMuteScreenText.isSelected() == true) {audioMute = audioMute | SCREEN_TEXT;} 
        else {audioMute = audioMute & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioMuteLog.isSelected() == true) {audioMute = audioMute | LOGGING;} 
        else {audioMute = audioMute & ~LOGGING;}
        if (jCheckBoxGenAudioMuteBeep.isSelected() == true) {audioMute = audioMute | BEEP;} 
        else {audioMute = audioMute & ~BEEP;}
        if (jCheckBoxGenAudioMuteSnmp.isSelected() == true) {audioMute = audioMute | SNMP_TRAP;} 
        else {audioMute = audioMute & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioMuteGc.isSelected() == true) {audioMute = audioMute | GROUND_CLOSURE;} 
        else {audioMute = audioMute & ~GROUND_CLOSURE;}
        
        //for over alarms
        overAlarms = aApp.queryDbTileNonSpecific(webUI_tags.OID_audioOver);
        if (jCheckBoxGenAudioOverAlarmsScreenText.isSelected() == true) {overAlarms = overAlarms | SCREEN_TEXT;} 
        else {overAlarms = overAlarms & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioOverAlarmsLog.isSelected() == true) {overAlarms = overAlarms | LOGGING;} 
        else {overAlarms = overAlarms & ~LOGGING;}
        if (jCheckBoxGenAudioOverAlarmsBeep.isSelected() == true) {overAlarms = overAlarms | BEEP;} 
        else {overAlarms = overAlarms & ~BEEP;}
        if (jCheckBoxGenAudioOverAlarmsSnmp.isSelected() == true) {overAlarms = overAlarms | SNMP_TRAP;} 
        else {overAlarms = overAlarms & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioOverAlarmsGc.isSelected() == true) {overAlarms = overAlarms | GROUND_CLOSURE;} 
        else {overAlarms = overAlarms & ~GROUND_CLOSURE;}
        
        //for silence alarms
        silenceAlarms = aApp.queryDbTileNonSpecific(webUI_tags.OID_audioSilence);
        // These box names end in Screen, not ScreenText, but they control the same SCREEN_TEXT
        // bit.
        if (jCheckBoxGenAudioSilAlarmsScreen.isSelected() == true) {silenceAlarms = silenceAlarms | SCREEN_TEXT;} 
        else {silenceAlarms = silenceAlarms & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioSilAlarmsLog.isSelected() == true) {silenceAlarms = silenceAlarms | LOGGING;} 
        else {silenceAlarms = silenceAlarms & ~LOGGING;}
        if (jCheckBoxGenAudioSilAlarmsBeep.isSelected() == true) {silenceAlarms = silenceAlarms | BEEP;} 
        else {silenceAlarms = silenceAlarms & ~BEEP;}
        if (jCheckBoxGenAudioSilAlarmsSnmp.isSelected() == true) {silenceAlarms = silenceAlarms | SNMP_TRAP;} 
        else {silenceAlarms = silenceAlarms & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioSilAlarmsGc.isSelected() == true) {silenceAlarms = silenceAlarms | GROUND_CLOSURE;} 
        else {silenceAlarms = silenceAlarms & ~GROUND_CLOSURE;}
        
        //for channel loudness
        chanLoud = aApp.queryDbTileNonSpecific(webUI_tags.OID_audLoudnessChan); 
        // The Chng boxes drive the channel loudness value, which is read from OID_audLoudnessChan.
        if (jCheckBoxGenAudioChngLoudScreen.isSelected() == true) {chanLoud = chanLoud | SCREEN_TEXT;} 
        else {chanLoud = chanLoud & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioChngLoudLog.isSelected() == true) {chanLoud = chanLoud | LOGGING;} 
        else {chanLoud = chanLoud & ~LOGGING;}
        if (jCheckBoxGenAudioChngLoudBeep.isSelected() == true) {chanLoud = chanLoud | BEEP;} 
        else {chanLoud = chanLoud & ~BEEP;}
        if (jCheckBoxGenAudioChngLoudSnmp.isSelected() == true) {chanLoud = chanLoud | SNMP_TRAP;} 
        else {chanLoud = chanLoud & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioChngLoudGc.isSelected() == true) {chanLoud = chanLoud | GROUND_CLOSURE;} 
        else {chanLoud = chanLoud & ~GROUND_CLOSURE;}
        
        //for program loudness
        pgmLoud = aApp.queryDbTileNonSpecific(webUI_tags.OID_audLoudnessPgm);
        if (jCheckBoxGenAudioPgmLoudScreen.isSelected() == true) {pgmLoud = pgmLoud | SCREEN_TEXT;} 
        else {pgmLoud = pgmLoud & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioPgmLoudLog.isSelected() == true) {pgmLoud = pgmLoud | LOGGING;} 
        else {pgmLoud = pgmLoud & ~LOGGING;}
        if (jCheckBoxGenAudioPgmLoudBeep.isSelected() == true) {pgmLoud = pgmLoud | BEEP;} 
        else {pgmLoud = pgmLoud & ~BEEP;}
        if (jCheckBoxGenAudioPgmLoudSnmp.isSelected() == true) {pgmLoud = pgmLoud | SNMP_TRAP;} 
        else {pgmLoud = pgmLoud & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioPgmLoudGc.isSelected() == true) {pgmLoud = pgmLoud | GROUND_CLOSURE;} 
        else {pgmLoud = pgmLoud & ~GROUND_CLOSURE;}
        
        //for session loudness
        sessionLoud = aApp.queryDbTileNonSpecific(webUI_tags.OID_audioSessionLoud);
        // Session loudness and program loudness are separate database values with separate boxes.
        // Checking one has no effect on the other.
        if (jCheckBoxGenAudioSessionLoudScreen.isSelected() == true) {sessionLoud = sessionLoud | SCREEN_TEXT;} 
        else {sessionLoud = sessionLoud & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioSessionLoudLog.isSelected() == true) {sessionLoud = sessionLoud | LOGGING;} 
        else {sessionLoud = sessionLoud & ~LOGGING;}
        if (jCheckBoxGenAudioSessionLoudBeep.isSelected() == true) {sessionLoud = sessionLoud | BEEP;} 
        else {sessionLoud = sessionLoud & ~BEEP;}
        if (jCheckBoxGenAudioSessionLoudSnmp.isSelected() == true) {sessionLoud = sessionLoud | SNMP_TRAP;} 
        else {sessionLoud = sessionLoud & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioSessionLoudGc.isSelected() == true) {sessionLoud = sessionLoud | GROUND_CLOSURE;} 
        else {sessionLoud = sessionLoud & ~GROUND_CLOSURE;}
        
        //for program quiet
        pgmQuiet = aApp.queryDbTileNonSpecific(webUI_tags.OID_audioProgramQuiet);
        if (jCheckBoxGenAudioPgmQuietScreen.isSelected() == true) {pgmQuiet = pgmQuiet | SCREEN_TEXT;} 
        else {pgmQuiet = pgmQuiet & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioPgmQuietLog.isSelected() == true) {pgmQuiet = pgmQuiet | LOGGING;} 
        else {pgmQuiet = pgmQuiet & ~LOGGING;}
        if (jCheckBoxGenAudioPgmQuietBeep.isSelected() == true) {pgmQuiet = pgmQuiet | BEEP;} 
        else {pgmQuiet = pgmQuiet & ~BEEP;}
        if (jCheckBoxGenAudioPgmQuietSnmp.isSelected() == true) {pgmQuiet = pgmQuiet | SNMP_TRAP;} 
        else {pgmQuiet = pgmQuiet & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioPgmQuietGc.isSelected() == true) {pgmQuiet = pgmQuiet | GROUND_CLOSURE;} 
        else {pgmQuiet = pgmQuiet & ~GROUND_CLOSURE;}
        
        //for session quiet
        sessionQuiet = aApp.queryDbTileNonSpecific(webUI_tags.OID_audioSessionQuiet);
        if (jCheckBoxGenAudioSessionQuietScreen.isSelected() == true) {sessionQuiet = sessionQuiet | SCREEN_TEXT;} 
        else {sessionQuiet = sessionQuiet & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioSessionQuietLog.isSelected() == true) {sessionQuiet = sessionQuiet | LOGGING;} 
        else {sessionQuiet = sessionQuiet & ~LOGGING;}
        if (jCheckBoxGenAudioSessionQuietBeep.isSelected() == true) {sessionQuiet = sessionQuiet | BEEP;} 
        else {sessionQuiet = sessionQuiet & ~BEEP;}
        if (jCheckBoxGenAudioSessionQuietSnmp.isSelected() == true) {sessionQuiet = sessionQuiet | SNMP_TRAP;} 
        else {sessionQuiet = sessionQuiet & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioSessionQuietGc.isSelected() == true) {sessionQuiet = sessionQuiet | GROUND_CLOSURE;} 
        else {sessionQuiet = sessionQuiet & ~GROUND_CLOSURE;}
        
        //for dialnorm mismatch
        dialnormMismatch = aApp.queryDbTileNonSpecific(webUI_tags.OID_dialnormMismatch);
        // The dialnorm mismatch bits follow the same set-or-clear rule as every other alarm above.
        if (jCheckBoxGenAudioDialnormMismatchScreen.isSelected() == true) {dialnormMismatch = dialnormMismatch | SCREEN_TEXT;} 
        else {dialnormMismatch = dialnormMismatch & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioDialnormMismatchLog.isSelected() == true) {dialnormMismatch = dialnormMismatch | LOGGING;} 
        else {dialnormMismatch = dialnormMismatch & ~LOGGING;}
        if (jCheckBoxGenAudioDialnormMismatchBeep.isSelected() == true) {dialnormMismatch = dialnormMismatch | BEEP;} 
        else {dialnormMismatch = dialnormMismatch & ~BEEP;}
        if (jCheckBoxGenAudioDialnormMismatchSnmp.isSelected() == true) {dialnormMismatch = dialnormMismatch | SNMP_TRAP;} 
        else {dialnormMismatch = dialnormMismatch & ~SNMP_TRAP;}
        // After this last step the results exist only in fields. Nothing in this method writes
        // them back to the database, so a caller has to store them for the change to take effect.
        if (jCheckBoxGenAudioDialnormMismatchGc.isSelected() == true) {dialnormMismatch = dialnormMismatch | GROUND_CLOSURE;} 
        else {dialnormMismatch = dialnormMismatch & ~GROUND_CLOSURE;}
        
	}
}
