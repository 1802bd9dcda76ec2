package com.tortarix.vbu.wvr61x;
import javax.swing.JCheckBox;

/**
 * Dialog for the ARIB alarm settings. Each alarm has five check boxes (screen text, log, beep,
 * SNMP trap, ground closure), and each box owns one bit of that alarm's int setting.
 */
public class ConfigAlarmsDialog extends WVRDialog {
    /**
     * Must be set before setVariablesForAribSpecific runs, because that method calls it for every
     * alarm with no null check.
     */
    private App aApp = null;
    
    private JCheckBox jCheckBoxArib1685MissScrText = new JCheckBox();
    private JCheckBox jCheckBoxArib1685MissBeep = new JCheckBox();
    private JCheckBox jCheckBoxArib1685MissSnmp = new JCheckBox();    
    private JCheckBox jCheckBoxArib1685MissLog = new JCheckBox();
    private JCheckBox jCheckBoxArib1685MissGc = new JCheckBox();
    
    private JCheckBox jCheckBoxArib39Gc = new JCheckBox();
    private JCheckBox jCheckBoxArib39Log = new JCheckBox();
    private JCheckBox jCheckBoxArib39Snmp = new JCheckBox();
    private JCheckBox jCheckBoxArib39ScrText = new JCheckBox();
    private JCheckBox jCheckBoxArib39Beep = new JCheckBox();

    private JCheckBox jCheckBoxArib37ScrText = new JCheckBox();
    private JCheckBox jCheckBoxArib37Log = new JCheckBox();
    private JCheckBox jCheckBoxArib37Beep = new JCheckBox();
    private JCheckBox jCheckBoxArib37Snmp = new JCheckBox();
    private JCheckBox jCheckBoxArib37Gc = new JCheckBox();
    
    private JCheckBox jCheckBoxArib35Beep = new JCheckBox();
    private JCheckBox jCheckBoxArib35Log = new JCheckBox();
    private JCheckBox jCheckBoxArib35Gc = new JCheckBox();
    private JCheckBox jCheckBoxArib35ScrText = new JCheckBox();
    private JCheckBox jCheckBoxArib35Snmp = new JCheckBox();
    
    private JCheckBox jCheckBoxArib23_1ScrText = new JCheckBox();
    private JCheckBox jCheckBoxArib23_1Snmp = new JCheckBox();
    private JCheckBox jCheckBoxArib23_1Beep = new JCheckBox();
    private JCheckBox jCheckBoxArib23_1Gc = new JCheckBox();
    private JCheckBox jCheckBoxArib23_1Log = new JCheckBox();

    private JCheckBox jCheckBoxArib23_2Log = new JCheckBox();
    private JCheckBox jCheckBoxArib23_2Gc = new JCheckBox();
    private JCheckBox jCheckBoxArib23_2ScrText = new JCheckBox();
    private JCheckBox jCheckBoxArib23_2Snmp = new JCheckBox();
    private JCheckBox jCheckBoxArib23_2Beep = new JCheckBox();

    private JCheckBox jCheckBoxArib22ScrText = new JCheckBox();
    private JCheckBox jCheckBoxArib22Log = new JCheckBox();
    private JCheckBox jCheckBoxArib22Gc = new JCheckBox();
    private JCheckBox jCheckBoxArib22Snmp = new JCheckBox();
    private JCheckBox jCheckBoxArib22Beep = new JCheckBox();
    
    //--- Flags for selectable alarm options
    private int GROUND_CLOSURE = 0x10;   
    private int SNMP_TRAP      = 0x08;
    private int BEEP           = 0x04;
    private int LOGGING        = 0x02;
    private int SCREEN_TEXT    = 0x01;

    /**
     * One combined flag word per alarm. Each is 0 until setVariablesForAribSpecific runs and
     * afterwards holds only what the last run built. The method only fills these fields and sends
     * nothing itself.
     */
    int arib165Missing = 0;
    int aribB39Missing = 0;
    int aribB37Missing = 0;
    int aribB35Missing = 0;
    int aribB23_1Missing = 0;
    int aribB23_2Missing = 0;
    int aribB22Missing = 0;
    
    //**********************************************************************************
    // Reads each ARIB alarm setting and applies the check box choices as bit flags.
    private void setVariablesForAribSpecific() {
    	// Starting from the stored value rather than from 0 keeps any bits above the five flags
    	// (mask 0x1F) unchanged. For example, a stored 0x27 with only screen text and ground
    	// closure checked ends as 0x31: bit 0x20 survives, 0x01 stays set, 0x02 and 0x04 are
    	// cleared, and 0x10 is added.
    	arib165Missing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancITU1685Missing); 
        // Each box both sets and clears its own bit, so an unchecked box turns off an action that
        // was enabled before. The five flags are distinct single bits, so the order of these tests
        // does not affect the result.
        if (jCheckBoxArib1685MissScrText.isSelected())
            arib165Missing |= SCREEN_TEXT;
        else
            arib165Missing &= ~SCREEN_TEXT;
        if (jCheckBoxArib1685MissLog.isSelected())
            arib165Missing |= LOGGING;
        else
            arib165Missing &= ~LOGGING;
        if (jCheckBoxArib1685MissBeep.isSelected())
            arib165Missing |= BEEP;
        else
            arib165Missing &= ~BEEP;
        if (jCheckBoxArib1685MissSnmp.isSelected())
            arib165Missing |= SNMP_TRAP;
        else
            arib165Missing &= ~SNMP_TRAP;
        if (jCheckBoxArib1685MissGc.isSelected())
            arib165Missing |= GROUND_CLOSURE;
        else
            arib165Missing &= ~GROUND_CLOSURE;

        // Each later block repeats the same read-then-mask on its own OID and its own five boxes.
        // A box wired into the wrong block would change another alarm's word instead.
        aribB39Missing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancB39Pres); 
        if (jCheckBoxArib39ScrText.isSelected())
            aribB39Missing |= SCREEN_TEXT;
        else
            aribB39Missing &= ~SCREEN_TEXT;
        if (jCheckBoxArib39Log.isSelected())
            aribB39Missing |= LOGGING;
        else
            aribB39Missing &= ~LOGGING;
        if (jCheckBoxArib39Beep.isSelected())
            aribB39Missing |= BEEP;
        else
            aribB39Missing &= ~BEEP;
        if (jCheckBoxArib39Snmp.isSelected())
            aribB39Missing |= SNMP_TRAP;
        else
            aribB39Missing &= ~SNMP_TRAP;
        if (jCheckBoxArib39Gc.isSelected())
            aribB39Missing |= GROUND_CLOSURE;
        else
            aribB39Missing &= ~GROUND_CLOSURE;
        
        aribB37Missing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancB37Missing); 
        if (jCheckBoxArib37ScrText.isSelected())
            aribB37Missing |= SCREEN_TEXT;
        else
            aribB37Missing &= ~SCREEN_TEXT;
        if (jCheckBoxArib37Log.isSelected())
            aribB37Missing |= LOGGING;
        else
            aribB37Missing &= ~LOGGING;
        if (jCheckBoxArib37Beep.isSelected())
            aribB37Missing |= BEEP;
        else
            aribB37Missing &= ~BEEP;
        if (jCheckBoxArib37Snmp.isSelected())
            aribB37Missing |= SNMP_TRAP;
        else
            aribB37Missing &= ~SNMP_TRAP;
        if (jCheckBoxArib37Gc.isSelected())
            aribB37Missing |= GROUND_CLOSURE;
        else
            aribB37Missing &= ~GROUND_CLOSURE;
        
        aribB35Missing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancB35Missing); 
        if (jCheckBoxArib35ScrText.isSelected())
            aribB35Missing |= SCREEN_TEXT;
        else
            aribB35Missing &= ~SCREEN_TEXT;
        if (jCheckBoxArib35Log.isSelected())
            aribB35Missing |= LOGGING;
        else
            aribB35Missing &= ~LOGGING;
        if (jCheckBoxArib35Beep.isSelected())
            aribB35Missing |= BEEP;
        else
            aribB35Missing &= ~BEEP;
        if (jCheckBoxArib35Snmp.isSelected())
            aribB35Missing |= SNMP_TRAP;
        else
            aribB35Missing &= ~SNMP_TRAP;
        if (jCheckBoxArib35Gc.isSelected())
            aribB35Missing |= GROUND_CLOSURE;
        else
            aribB35Missing &= ~GROUND_CLOSURE;

        aribB23_1Missing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancB23_1Missing); 
        if (jCheckBoxArib23_1ScrText.isSelected())
            aribB23_1Missing |= SCREEN_TEXT;
        else
            aribB23_1Missing &= ~SCREEN_TEXT;
        if (jCheckBoxArib23_1Log.isSelected())
            aribB23_1Missing |= LOGGING;
        else
            aribB23_1Missing &= ~LOGGING;
        if (jCheckBoxArib23_1Beep.isSelected())
            aribB23_1Missing |= BEEP;
        else
            aribB23_1Missing &= ~BEEP;
        if (jCheckBoxArib23_1Snmp.isSelected())
            aribB23_1Missing |= SNMP_TRAP;
        else
            aribB23_1Missing &= ~SNMP_TRAP;
        if (jCheckBoxArib23_1Gc.isSelected())
            aribB23_1Missing |= GROUND_CLOSURE;
        else
            aribB23_1Missing &= ~GROUND_CLOSURE;
        
        aribB23_2Missing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancB23_2Missing); 
        if (jCheckBoxArib23_2ScrText.isSelected())
            aribB23_2Missing |= SCREEN_TEXT;
        else
            aribB23_2Missing &= ~SCREEN_TEXT;
        if (jCheckBoxArib23_2Log.isSelected())
            aribB23_2Missing |= LOGGING;
        else
            aribB23_2Missing &= ~LOGGING;
        if (jCheckBoxArib23_2Beep.isSelected())
            aribB23_2Missing |= BEEP;
        else
            aribB23_2Missing &= ~BEEP;
        if (jCheckBoxArib23_2Snmp.isSelected())
            aribB23_2Missing |= SNMP_TRAP;
        else
            aribB23_2Missing &= ~SNMP_TRAP;
        if (jCheckBoxArib23_2Gc.isSelected())
            aribB23_2Missing |= GROUND_CLOSURE;
        else
            aribB23_2Missing &= ~GROUND_CLOSURE;
        
        aribB22Missing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancB22Missing); 
        if (jCheckBoxArib22ScrText.isSelected())
            aribB22Missing |= SCREEN_TEXT;
        else
            aribB22Missing &= ~SCREEN_TEXT;
        if (jCheckBoxArib22Log.isSelected())
            aribB22Missing |= LOGGING;
        else
            aribB22Missing &= ~LOGGING;
        if (jCheckBoxArib22Beep.isSelected())
            aribB22Missing |= BEEP;
        else
            aribB22Missing &= ~BEEP;
        if (jCheckBoxArib22Snmp.isSelected())
            aribB22Missing |= SNMP_TRAP;
        else
            aribB22Missing &= ~SNMP_TRAP;
        if (jCheckBoxArib22Gc.isSelected())
            aribB22Missing |= GROUND_CLOSURE;
        else
            aribB22Missing &= ~GROUND_CLOSURE;
    }
    
}
