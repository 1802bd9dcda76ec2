package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

// Dialog for configuring which actions each alarm triggers, grouped in tabs.
public class ConfigAlarmsDialog extends WVRDialog {

    private App aApp = null;

    private JTabbedPane jTabbedPaneConfigAlarms = new JTabbedPane();
    private JPanel jPanelVideoContent = new JPanel();
    private JPanel jPanelVideoFormat = new JPanel();
    private JPanel jPanelRefCmpstInput = new JPanel();

    private JPanel jPanelSdiInput = new JPanel(); 
    private JPanel jPanelSdiScrCheckBoxs = new JPanel();

    private JPanel jPanelGeneral = new JPanel();
    private JPanel jPanelGeneralAudio = new JPanel();
    private JPanel jPanelGenAudioLeftLabels = new JPanel();
    private JPanel jPanelGenAudioScrCB = new JPanel();
    private JPanel jPanelGenAudioGcCB = new JPanel();
    private JPanel jPanelGenAudioSnmpCB = new JPanel();
    private JPanel jPanelGenAudioBeepCB = new JPanel();
    private JPanel jPanelGenAudioLogCB = new JPanel();

    private JLabel jLabelAudioContentChannelLoud = new JLabel();
    private JCheckBox jCheckBoxGenAudioChngLoudScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioChngLoudLog = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioChngLoudBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioChngLoudSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioChngLoudGc = new JCheckBox();

    private JLabel jLabelAudioContentPgmLoud = new JLabel();
    private JCheckBox jCheckBoxGenAudioPgmLoudGc = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmLoudSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmLoudBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmLoudScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmLoudLog = new JCheckBox();

    private JLabel jLabelAudioContentSessionLoud = new JLabel();
    private JCheckBox jCheckBoxGenAudioSessionLoudGc = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionLoudSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionLoudBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionLoudScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionLoudLog = new JCheckBox();

    private JLabel jLabelAudioContentPgmQuiet = new JLabel();
    private JCheckBox jCheckBoxGenAudioPgmQuietGc = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmQuietSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmQuietBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmQuietScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmQuietLog = new JCheckBox();

    private JLabel jLabelAudioContentSessionQuiet = new JLabel();
    private JCheckBox jCheckBoxGenAudioSessionQuietGc = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionQuietSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionQuietBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionQuietScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionQuietLog = new JCheckBox();

    private JLabel jLabelAudioContentDialnormMismatch = new JLabel();
    private JCheckBox jCheckBoxGenAudioDialnormMismatchGc = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioDialnormMismatchSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioDialnormMismatchBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioDialnormMismatchScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioDialnormMismatchLog = new JCheckBox();

    private JPanel jPanelAesEmbedded = new JPanel();
    private JPanel jPanelDolbySpec = new JPanel();
    private JPanel jPanelClosedCaption = new JPanel();
    private JPanel jPanelMetadata = new JPanel();
    private JPanel jPanelAribSpecific = new JPanel();
    private JPanel jPanelSystemDiags = new JPanel();

    /**
     * Filled by createCheckboxHashtable at the end of each rebuild.
     */
    private Hashtable checkBoxHash;

    /**
     * Calls the superclass directly, so cancelling hides the dialog without any refresh or query.
     */
    void jButtonAlarmsCancel_actionPerformed(ActionEvent e) {
        super.setVisible(false);   
    }
 
    /**
     * Same as cancel: hides without going through the refreshing setVisible above.
     */
    public void clear() {
        super.setVisible(false);        
    }

    /**
     * Only showing triggers a refresh. The order matters: first the tabs are rebuilt from the
     * installed options, which also recreates checkBoxHash, then the mask boxes are reset, then
     * the alarm settings are queried into the controls. Hiding just hides.
     */
    public void setVisible(boolean b) {
        if (b == true) {
            updateConfigAlarmsDialog();
            updateMaskCheckBoxes(false);
            queryAndUpdateAlarmsConfig();
        }
        super.setVisible(b);
    }

    public void updateAudioContentAlarms() {
        boolean isOptionLoud;
        // aApp starts as null and must be set before the dialog is shown, or this query throws.
        String optionsInstalled=aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        isOptionLoud=(WVRUtils.isOptionsAvailable(optionsInstalled,"LOUD"));
 
        // HACK to allow alarm controls to be visible despite fact 
        // that option may not be there.
        isOptionLoud=true;

        // The labels panel is detached and then re-added at WEST at the end. Adding with the WEST
        // constraint replaces whatever sat there, so repeated calls never stack it.
        jPanelGeneralAudio.remove(jPanelGenAudioLeftLabels);
        if (!isOptionLoud) {
            jPanelGenAudioLeftLabels.remove(jLabelAudioContentChannelLoud); 
            jPanelGenAudioLeftLabels.remove(jLabelAudioContentPgmLoud);   
            jPanelGenAudioLeftLabels.remove(jLabelAudioContentSessionLoud); 
            jPanelGenAudioLeftLabels.remove(jLabelAudioContentPgmQuiet); 
            jPanelGenAudioLeftLabels.remove(jLabelAudioContentSessionQuiet); 
            jPanelGenAudioLeftLabels.remove(jLabelAudioContentDialnormMismatch); 

            jPanelGenAudioScrCB.remove(jCheckBoxGenAudioChngLoudScreen); 
            jPanelGenAudioScrCB.remove(jCheckBoxGenAudioPgmLoudScreen);   
            jPanelGenAudioScrCB.remove(jCheckBoxGenAudioSessionLoudScreen); 
            jPanelGenAudioScrCB.remove(jCheckBoxGenAudioPgmQuietScreen); 
            jPanelGenAudioScrCB.remove(jCheckBoxGenAudioSessionQuietScreen); 
            jPanelGenAudioScrCB.remove(jCheckBoxGenAudioDialnormMismatchScreen); 

            jPanelGenAudioLogCB.remove(jCheckBoxGenAudioChngLoudLog); 
            jPanelGenAudioLogCB.remove(jCheckBoxGenAudioPgmLoudLog);   
            jPanelGenAudioLogCB.remove(jCheckBoxGenAudioSessionLoudLog); 
            jPanelGenAudioLogCB.remove(jCheckBoxGenAudioPgmQuietLog); 
            jPanelGenAudioLogCB.remove(jCheckBoxGenAudioSessionQuietLog); 
            jPanelGenAudioLogCB.remove(jCheckBoxGenAudioDialnormMismatchLog); 

            jPanelGenAudioBeepCB.remove(jCheckBoxGenAudioChngLoudBeep); 
            jPanelGenAudioBeepCB.remove(jCheckBoxGenAudioPgmLoudBeep);   
            jPanelGenAudioBeepCB.remove(jCheckBoxGenAudioSessionLoudBeep); 
            jPanelGenAudioBeepCB.remove(jCheckBoxGenAudioPgmQuietBeep); 
            jPanelGenAudioBeepCB.remove(jCheckBoxGenAudioSessionQuietBeep); 
            jPanelGenAudioBeepCB.remove(jCheckBoxGenAudioDialnormMismatchBeep); 

            jPanelGenAudioSnmpCB.remove(jCheckBoxGenAudioChngLoudSnmp); 
            jPanelGenAudioSnmpCB.remove(jCheckBoxGenAudioPgmLoudSnmp);   
            jPanelGenAudioSnmpCB.remove(jCheckBoxGenAudioSessionLoudSnmp); 
            jPanelGenAudioSnmpCB.remove(jCheckBoxGenAudioPgmQuietSnmp); 
            jPanelGenAudioSnmpCB.remove(jCheckBoxGenAudioSessionQuietSnmp); 
            jPanelGenAudioSnmpCB.remove(jCheckBoxGenAudioDialnormMismatchSnmp); 

            jPanelGenAudioGcCB.remove(jCheckBoxGenAudioChngLoudGc); 
            jPanelGenAudioGcCB.remove(jCheckBoxGenAudioPgmLoudGc);   
            jPanelGenAudioGcCB.remove(jCheckBoxGenAudioSessionLoudGc); 
            jPanelGenAudioGcCB.remove(jCheckBoxGenAudioPgmQuietGc); 
            jPanelGenAudioGcCB.remove(jCheckBoxGenAudioSessionQuietGc); 
            jPanelGenAudioGcCB.remove(jCheckBoxGenAudioDialnormMismatchGc); 
        } else {
            // Container.add first removes a component from its current parent. Re-adding on every
            // show therefore keeps one copy of each control, placed in this order. Labels and each
            // check box column must keep the same row order to line up.
            jPanelGenAudioLeftLabels.add(jLabelAudioContentChannelLoud, null);
            jPanelGenAudioLeftLabels.add(jLabelAudioContentPgmLoud, null);
            jPanelGenAudioLeftLabels.add(jLabelAudioContentSessionLoud);
            jPanelGenAudioLeftLabels.add(jLabelAudioContentPgmQuiet);
            jPanelGenAudioLeftLabels.add(jLabelAudioContentSessionQuiet);
            jPanelGenAudioLeftLabels.add(jLabelAudioContentDialnormMismatch);

            jPanelGenAudioScrCB.add(jCheckBoxGenAudioChngLoudScreen, null);
            jPanelGenAudioScrCB.add(jCheckBoxGenAudioPgmLoudScreen, null);
            jPanelGenAudioScrCB.add(jCheckBoxGenAudioSessionLoudScreen);
            jPanelGenAudioScrCB.add(jCheckBoxGenAudioPgmQuietScreen);
            jPanelGenAudioScrCB.add(jCheckBoxGenAudioSessionQuietScreen);
            jPanelGenAudioScrCB.add(jCheckBoxGenAudioDialnormMismatchScreen);

            jPanelGenAudioLogCB.add(jCheckBoxGenAudioChngLoudLog, null);
            jPanelGenAudioLogCB.add(jCheckBoxGenAudioPgmLoudLog, null);
            jPanelGenAudioLogCB.add(jCheckBoxGenAudioSessionLoudLog);
            jPanelGenAudioLogCB.add(jCheckBoxGenAudioPgmQuietLog);
            jPanelGenAudioLogCB.add(jCheckBoxGenAudioSessionQuietLog);
            jPanelGenAudioLogCB.add(jCheckBoxGenAudioDialnormMismatchLog);

            jPanelGenAudioBeepCB.add(jCheckBoxGenAudioChngLoudBeep, null);
            jPanelGenAudioBeepCB.add(jCheckBoxGenAudioPgmLoudBeep, null);
            jPanelGenAudioBeepCB.add(jCheckBoxGenAudioSessionLoudBeep);
            jPanelGenAudioBeepCB.add(jCheckBoxGenAudioPgmQuietBeep);
            jPanelGenAudioBeepCB.add(jCheckBoxGenAudioSessionQuietBeep);
            jPanelGenAudioBeepCB.add(jCheckBoxGenAudioDialnormMismatchBeep);

            jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioChngLoudSnmp, null);
            jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioPgmLoudSnmp, null);
            jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioSessionLoudSnmp);
            jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioPgmQuietSnmp);
            jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioSessionQuietSnmp);
            jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioDialnormMismatchSnmp);

            jPanelGenAudioGcCB.add(jCheckBoxGenAudioChngLoudGc, null);
            jPanelGenAudioGcCB.add(jCheckBoxGenAudioPgmLoudGc, null);
            jPanelGenAudioGcCB.add(jCheckBoxGenAudioSessionLoudGc);
            jPanelGenAudioGcCB.add(jCheckBoxGenAudioPgmQuietGc);
            jPanelGenAudioGcCB.add(jCheckBoxGenAudioSessionQuietGc);
            jPanelGenAudioGcCB.add(jCheckBoxGenAudioDialnormMismatchGc);
        }
        jPanelGeneralAudio.add(jPanelGenAudioLeftLabels, BorderLayout.WEST);
    }

    public void updateConfigAlarmsDialog() {
        // Tabs are rebuilt from scratch on every call, and their order is the order of the add
        // calls below. Reordering those calls reorders the tabs.
        jTabbedPaneConfigAlarms.removeAll();
        int   aribStatus;

        String optionsInstalled=aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        updateAudioContentAlarms();

        // Queried fresh on each rebuild, so the ARIB tab follows the current setting.
        aribStatus=aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);

        jTabbedPaneConfigAlarms.add(jPanelVideoContent, "Video Content");
        jTabbedPaneConfigAlarms.add(jPanelVideoFormat, "Video Format");
        jTabbedPaneConfigAlarms.add(jPanelSdiInput, "SDI Input");

        /* Tab title names composite input only if the composite option is installed */
        boolean isCmpstAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"CPS");
        // The tab always exists, but its title and contents depend on the CPS option, and the two
        // must stay in step.
        jTabbedPaneConfigAlarms.add(jPanelRefCmpstInput, ((isCmpstAvailable)?"Reference and Composite Input":"Reference Input") );
        updateUIForCompositeInput(isCmpstAvailable);

        jTabbedPaneConfigAlarms.add(jPanelGeneral, "Timecode");
        // Either DS or DG counts as digital.
        boolean isDigitalvailable = (WVRUtils.isOptionsAvailable(optionsInstalled,"DS") || WVRUtils.isOptionsAvailable(optionsInstalled,"DG"));
        boolean isDigitalAnalogAvailable = (WVRUtils.isOptionsAvailable(optionsInstalled,"AD") || WVRUtils.isOptionsAvailable(optionsInstalled,"DA"));
        boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DD");
        boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DDE");
        boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DDE-");
        boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DD-");
        boolean isDLAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DL");
        boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DPE");
        boolean isEmbd = WVRUtils.isOptionsAvailable(optionsInstalled,"AUD");
        
        // Any one of DS, DG, AD, DA or AUD is enough for the two audio tabs.
        if (isDigitalvailable || isDigitalAnalogAvailable || (isEmbd)) {
            jTabbedPaneConfigAlarms.add(jPanelGeneralAudio,"Audio Content");
            jTabbedPaneConfigAlarms.add(jPanelAesEmbedded, "AES/Embedded");
        }
        
        // Any Dolby-related option also brings in the two audio tabs, plus the Dolby Audio tab.
        if (isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable 
                                       || isDigDolbyDAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable) {
            // JTabbedPane.add drops an existing tab for the same component before inserting it.
            // When both option groups match, Audio Content and AES/Embedded still appear once,
            // moved to sit just before Dolby Audio.
            jTabbedPaneConfigAlarms.add(jPanelGeneralAudio,"Audio Content");
            jTabbedPaneConfigAlarms.add(jPanelAesEmbedded, "AES/Embedded");
            jTabbedPaneConfigAlarms.add(jPanelDolbySpec, "Dolby Audio");
        }
        
        jTabbedPaneConfigAlarms.add(jPanelClosedCaption, "Closed Captions / Teletext");
        // The ARIB tab is added only for the exact value 1. Any other value leaves it out.
        if (aribStatus == 1) {
            jTabbedPaneConfigAlarms.add(jPanelAribSpecific, "ARIB Specific");
        }
        
        // Eye/jitter controls are enabled by either EYE or PHY, so PHY alone turns on both this
        // group and the physical layer group.
        updateUIForEyeJitter( WVRUtils.isOptionsAvailable(optionsInstalled,"EYE") || WVRUtils.isOptionsAvailable(optionsInstalled,"PHY"));
        updateUIForPhysicalLayer( WVRUtils.isOptionsAvailable(optionsInstalled,"PHY"));
        // Only the DDE and DDE- options count here, not DD, DD- or DPE.
        updateUIForDolbyE( isDigAnalogDolbyDDolbyEAvailable||isDigDolbyDDolbyEAvailable);
        // isShowing() is true only while the panel and every ancestor are displayed. When called
        // from setVisible(true), the dialog is still hidden here, so the DL option alone decides.
        // A rebuild run while the SDI panel is on screen passes false instead.
        updateUIForDualLink( isDLAvailable && !jPanelSdiScrCheckBoxs.isShowing());
        updateUIForNewAudioBoard( WVRUtils.isOptionsAvailable(optionsInstalled,"FLEX"));
        
        // These two tabs always come last, after any option-dependent tabs.
        jTabbedPaneConfigAlarms.add(jPanelMetadata, "Metadata");        
        jTabbedPaneConfigAlarms.add(jPanelSystemDiags, "System and Diagnostics");
        // Runs after all the updateUIFor calls so that these panels are laid out and redrawn with
        // their final contents.
        jPanelSdiInput.validate();
        jPanelSdiInput.repaint();
        jPanelVideoFormat.validate();
        jPanelVideoFormat.repaint();
        jPanelRefCmpstInput.validate();
        jPanelRefCmpstInput.repaint();
        // Rebuilt last, once every panel is back in place. checkBoxHash stays null until the first
        // rebuild.
        checkBoxHash=createCheckboxHashtable();
    }
 
}
