package com.tortarix.vbu.wvr61x;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Observer;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/**
 * Measure menu that sends set messages on selection and refreshes its items from queried values.
 */
public class JBHMeasureMenu extends JMenu implements Observer {
    private App aApp= null;
    private JMenu jMenuMeasurement = new JMenu();
    private JRadioButtonMenuItem jRadioButtonMenuItemAudio = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemDolbyStatus = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemAudioSession = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemAesStatChannel = new JRadioButtonMenuItem();

        private JRadioButtonMenuItem jRadioButtonMenuItemFlatY_Pb_Pr = new JRadioButtonMenuItem();
        private JRadioButtonMenuItem jRadioButtonMenuItemFlatY_R_G_B = new JRadioButtonMenuItem();
        private JRadioButtonMenuItem jRadioButtonMenuItemFlatR_G_B = new JRadioButtonMenuItem();
        private JRadioButtonMenuItem jRadioButtonMenuItemFlatX_Y_Z = new JRadioButtonMenuItem();
        private JRadioButtonMenuItem jRadioButtonMenuItemLowPassY_Pb_Pr = new JRadioButtonMenuItem();
        private JRadioButtonMenuItem jRadioButtonMenuItemLowPassY_R_G_B = new JRadioButtonMenuItem();
        private JRadioButtonMenuItem jRadioButtonMenuItemLowPassR_G_B = new JRadioButtonMenuItem();
        private JRadioButtonMenuItem jRadioButtonMenuItemLowPassX_Y_Z = new JRadioButtonMenuItem();




    public JRadioButtonMenuItem jRadioButtonMenuItemOverlay_none = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemOverlay_wfmVec = new JRadioButtonMenuItem();



    private void displayOverlay_none_ActionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_displayOverlay,0);
    }

    private void displayOverlay_wfmVec_ActionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_displayOverlay,1);
    }

        /**
         * For each filter tag, 0 is flat and 1 is low pass, the same values the query method maps
         * back to radio items.
         */
        private void filterFlatY_Pb_Pr_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterYcbcr,0);
        }
        private void filterLowPassY_Pb_Pr_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterYcbcr,1);
        }
        private void filterFlatY_R_G_B_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterYrgb,0);
        }
        private void filterLowPassY_R_G_B_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterYrgb,1);
        }
        private void filterFlatR_G_B_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterRgb,0);
        }
        private void filterLowPassR_G_B_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterRgb,1);
        }

        private void filterFlatX_Y_Z_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterXyz,0);
        }

        private void filterLowPassX_Y_Z_ActionPerformed() {
            aApp.sendSetMsg(webUI_tags.OID_wfmFilterXyz,1);
        }

    private void queryAndUpdateDisplayOverlay(){
        int value = aApp.queryDb(webUI_tags.OID_fullScreen,0);
        // overlay choices are only available in full screen mode
        if (value == 0)
        {
            // Both overlay items are enabled or disabled together, and their selection below is
            // still refreshed while they are disabled.
            jRadioButtonMenuItemOverlay_wfmVec.setEnabled(false);
            jRadioButtonMenuItemOverlay_none.setEnabled(false);

        }
        else
        {
            jRadioButtonMenuItemOverlay_wfmVec.setEnabled(true);
            jRadioButtonMenuItemOverlay_none.setEnabled(true);
        }
        // Any value other than 1 selects "none", matching the 0 and 1 sent by the two overlay
        // handlers.
        value= aApp.queryDb(webUI_tags.OID_displayOverlay,0);
        if(value == 1) {
            jRadioButtonMenuItemOverlay_wfmVec.setSelected(true);
        }
        else
            jRadioButtonMenuItemOverlay_none.setSelected(true);

    }

    private void queryAndUpdateWfmFilters(){
        // Only 0 and 1 change a radio selection. Any other value leaves whatever was selected
        // before.
        int filter = aApp.queryDb(webUI_tags.OID_wfmFilterYcbcr);
        if (filter == 0)
            jRadioButtonMenuItemFlatY_Pb_Pr.setSelected(true);
        else if (filter == 1)
            jRadioButtonMenuItemLowPassY_Pb_Pr.setSelected(true);

        filter = aApp.queryDb(webUI_tags.OID_wfmFilterYrgb);
        if (filter == 0)
            jRadioButtonMenuItemFlatY_R_G_B.setSelected(true);
        else if (filter == 1)
            jRadioButtonMenuItemLowPassY_R_G_B.setSelected(true);

        filter = aApp.queryDb(webUI_tags.OID_wfmFilterRgb);
        if (filter == 0)
            jRadioButtonMenuItemFlatR_G_B.setSelected(true);
        else if (filter == 1)
            jRadioButtonMenuItemLowPassR_G_B.setSelected(true);

        filter = aApp.queryDb(webUI_tags.OID_wfmFilterXyz);
        if (filter == 0)
            jRadioButtonMenuItemFlatX_Y_Z.setSelected(true);
        else if (filter == 1)
            jRadioButtonMenuItemLowPassX_Y_Z.setSelected(true);

        // composite filter is a bit mask of flat, luma and chroma
        filter = aApp.queryDb(webUI_tags.OID_wfmFilterCpst);
        // The composite filter bits are independent. For example, 6 (0x04|0x02) checks Flat and
        // Luma and unchecks Chroma. Each box is set both ways so that a stale check from an
        // earlier query is cleared.
        if ((filter & comp_Flat) == comp_Flat)
            jCheckBoxMenuItemFlat.setSelected(true);
        else
            jCheckBoxMenuItemFlat.setSelected(false);
        if ((filter & comp_Luma) == comp_Luma)
            jCheckBoxMenuItemLuma.setSelected(true);
        else
            jCheckBoxMenuItemLuma.setSelected(false);

        if ((filter & comp_Chroma) == comp_Chroma)
            jCheckBoxMenuItemChroma.setSelected(true);
        else
            jCheckBoxMenuItemChroma.setSelected(false);
    }

    private JMenu jMenuAudioInputs = new JMenu();
    private JRadioButtonMenuItem jRadioButtonMenuItemAudioFollowsVideo = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemAesA = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemAesB = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemAnalogA = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemAnalogB = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemEmbedded = new JRadioButtonMenuItem();
    private JCheckBoxMenuItem jCheckBoxMenuItemPictureGrat = new JCheckBoxMenuItem();


    /**
     * Empty overrides of the MenuElement handlers, so mouse and key events routed through
     * MenuSelectionManager do nothing for this menu.
     */
    @Override
    public void processMouseEvent(MouseEvent parm1, MenuElement[] parm2, MenuSelectionManager parm3) {
    }

    @Override
    public void processKeyEvent(KeyEvent parm1, MenuElement[] parm2, MenuSelectionManager parm3) {
    }

    /**
     * The safe-area and title handlers share one value scale: Off 0, Auto 1, 4x3 2, 14x9 3, 16x9
     * 4, Custom 1 5, Custom 2 6.
     */
    void jRBMenuItemSA1Off_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction1, 0 );
    }


    void jRBMenuItemSA1Auto_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction1, 1 );
    }

    void jRBMenuItemSA14x3_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction1, 2 );
    }

    void jRBMenuItemSA114x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction1, 3 );
    }
    void jRBMenuItemSA116x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction1, 4 );
    }

    void jRBMenuItemSA1Custom_1_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction1, 5 );
    }
    void jRBMenuItemSA1Custom_2_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction1, 6 );
    }


    /**
     * Same 0 to 6 scale as the first safe area.
     */
    void jRBMenuItemSA2Off_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction2, 0 );
    }


    void jRBMenuItemSA2Auto_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction2, 1 );
    }

    void jRBMenuItemSA24x3_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction2, 2 );
    }

    void jRBMenuItemSA214x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction2, 3 );
    }
    void jRBMenuItemSA216x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction2, 4 );
    }

    void jRBMenuItemSA2Custom_1_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction2, 5 );
    }
    void jRBMenuItemSA2Custom_2_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaAction2, 6 );
    }

    /**
     * Same 0 to 6 scale as the safe-area actions.
     */
    void jRBMenuItemST1Off_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle1, 0 );
    }

    void jRBMenuItemST1Auto_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle1, 1 );
    }

    void jRBMenuItemST14x3_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle1, 2 );
    }

    void jRBMenuItemST114x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle1, 3 );
    }
    void jRBMenuItemST116x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle1, 4 );
    }

    void jRBMenuItemST1Custom_1_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle1, 5 );
    }
    void jRBMenuItemST1Custom_2_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle1, 6 );
    }


    /**
     * Same 0 to 6 scale as the first title area.
     */
    void jRBMenuItemST2Off_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle2, 0 );
    }


    void jRBMenuItemST2Auto_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle2, 1 );
    }

    void jRBMenuItemST24x3_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle2, 2 );
    }

    void jRBMenuItemST214x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle2, 3 );
    }
    void jRBMenuItemST216x9_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle2, 4 );
    }

    void jRBMenuItemST2Custom_1_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle2, 5 );
    }
    void jRBMenuItemST2Custom_2_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle2, 6 );
    }





    void jCheckBoxMenuItemPictureGrat_actionPerformed(ActionEvent e)
    {
        int value;
        // Read after the item has toggled, so this is the new state: 1 when checked, 0 when
        // cleared.
        if(jCheckBoxMenuItemPictureGrat.isSelected())
         value = 1;
        else
         value = 0;
    aApp.sendSetMsg(webUI_tags.OID_pictureCenterGrat,value);
}

    /**
     * Bit masks for the composite filter value read in queryAndUpdateWfmFilters. These are
     * instance fields set at declaration, before any method can read them.
     */
    private int comp_Flat = 0x04;
    private int comp_Luma = 0x02;
    private int comp_Chroma = 0x01;
    private JRadioButtonMenuItem jRBMenuItemDolby1 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemDolby2 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemDolby3 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemDolby4 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemAudioControl = new JRadioButtonMenuItem();
    private JCheckBoxMenuItem jCheckBoxMenuItemFlat = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem jCheckBoxMenuItemLuma = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem jCheckBoxMenuItemChroma = new JCheckBoxMenuItem();

    /**
     * Caption channels 1 to 4 send 1 to 4, and text channels 1 to 4 continue at 5 to 8, on the
     * same tile setting.
     */
    void jRBMenuItemCCChannel1_actionPerformed(ActionEvent e){
        aApp.sendSetMsg( webUI_tags.OID_ccService608Tile, 1);
    }

    void jRBMenuItemCCChannel2_actionPerformed(ActionEvent e){
        aApp.sendSetMsg( webUI_tags.OID_ccService608Tile, 2);
    }

    void jRBMenuItemCCChannel3_actionPerformed(ActionEvent e){
        aApp.sendSetMsg( webUI_tags.OID_ccService608Tile, 3);
    }

    void jRBMenuItemCCChannel4_actionPerformed(ActionEvent e){
        aApp.sendSetMsg( webUI_tags.OID_ccService608Tile, 4);
    }

    void jRBMenuItemTextChannel1_actionPerformed(ActionEvent e){
        aApp.sendSetMsg( webUI_tags.OID_ccService608Tile, 5);
    }

    void jRBMenuItemTextChannel2_actionPerformed(ActionEvent e){
        aApp.sendSetMsg(webUI_tags.OID_ccService608Tile, 6);
    }

    void jRBMenuItemTextChannel3_actionPerformed(ActionEvent e){
        aApp.sendSetMsg(webUI_tags.OID_ccService608Tile, 7);
    }

    void jRBMenuItemTextChannel4_actionPerformed(ActionEvent e){
        aApp.sendSetMsg(webUI_tags.OID_ccService608Tile, 8);
    }


    /**
     * Dolby inputs 1 to 4 use audio input values 7 to 10, sent without a tile, like the overlay
     * setting.
     */
    void jRBMenuItemDolby4_actionPerformed(ActionEvent e){
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput,10);
    }

    void jRBMenuItemDolby3_actionPerformed(ActionEvent e){
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput,9);
    }

    void jRBMenuItemDolby2_actionPerformed(ActionEvent e){
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput,8);
    }

    void jRBMenuItemDolby1_actionPerformed(ActionEvent e){
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput,7);
    }

    private void addAudioInputsMenuItems() {
        // The five option checks below feed both Dolby conditions later in this method.
        String OptInst = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(OptInst, "DD");
        boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(OptInst, "DDE");
        boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(OptInst, "DPE");
        boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(OptInst, "DDE-");
        boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(OptInst, "DD-");
        // Cleared on every call so that a rebuild after a change in installed options does not
        // duplicate entries.
        jMenuAudioInputs.removeAll();
        jMenuMeasurement.remove(jRadioButtonMenuItemAudio);
        jMenuMeasurement.remove(jRadioButtonMenuItemAudioSession);
        jMenuMeasurement.remove(jRadioButtonMenuItemAesStatChannel);
        jMenuMeasurement.remove(jRadioButtonMenuItemDolbyStatus);
        jMenuMeasurement.remove(jRBMenuItemAudioControl);
        // Removing these items first and then inserting at fixed indices keeps the menu order the
        // same however many times this runs. Each index counts the items already in the menu,
        // including the ones added just above it, so the Audio item goes in at 7 before Audio
        // Session at 14. Container.add throws IllegalArgumentException if an index is larger than
        // the current item count.
        jMenuMeasurement.add(jRadioButtonMenuItemAudio,7);
        jMenuMeasurement.add(jRadioButtonMenuItemAudioSession, 14);
        jMenuMeasurement.add(jRBMenuItemAudioControl, 15);
        jMenuMeasurement.add(jRadioButtonMenuItemAesStatChannel);

        jMenuAudioInputs.add(jRadioButtonMenuItemAudioFollowsVideo);
        jMenuAudioInputs.add(jRadioButtonMenuItemAesA);
        jMenuAudioInputs.add(jRadioButtonMenuItemAesB);
        jMenuAudioInputs.add(jRadioButtonMenuItemAnalogA);
        jMenuAudioInputs.add(jRadioButtonMenuItemAnalogB);
        jMenuAudioInputs.add(jRadioButtonMenuItemEmbedded);

        // Dolby inputs are offered only when a Dolby option is installed
        if(isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable ||
            isDigDolbyDAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable) {
            // Added after the fixed inputs, so the Dolby items always appear last.
            jMenuAudioInputs.add(jRBMenuItemDolby1);
            jMenuAudioInputs.add(jRBMenuItemDolby2);
            jMenuAudioInputs.add(jRBMenuItemDolby3);
            jMenuAudioInputs.add(jRBMenuItemDolby4);
        }
        // Dolby Status only needs the core feature or any Dolby option, while the Dolby input
        // items below need an option.
        boolean coreDolbyStatus = aApp.isFeatureDefined("CORE_DOLBY_STATUS");
        if(coreDolbyStatus||isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable ||
            isDigDolbyDAvailable ||isDigAnalogDolbyDDolbyEDolbyPAvailable) {
            // Index 12 is counted after the audio items above are placed. With no Dolby option and
            // no core feature, the status item stays out, because it was removed above and is not
            // added back.
            jMenuMeasurement.add(jRadioButtonMenuItemDolbyStatus, 12);
        }



    }
}
