package com.tortarix.vbu.wvr61x;
import java.util.Observer;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

public class JBHMeasureMenu extends JMenu implements Observer {

    private App aApp = null;
    public  JRadioButtonMenuItem jRadioButtonMenuItemBowTie_Parade = new JRadioButtonMenuItem();
    public  JRadioButtonMenuItem jRadioButtonMenuItemBowTie_Overlay = new JRadioButtonMenuItem();

    public  JRadioButtonMenuItem jRadioButtonMenuItemDatalist_Video = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_Data = new JRadioButtonMenuItem();
    private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesY = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesCb = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesCr = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_Alpha = new JCheckBoxMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_ReadoutfrmtHex = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_ReadoutfrmtDec = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_ReadoutfrmtBin = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_LinkA = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_LinkB = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemDatalist_Combined = new JRadioButtonMenuItem();

    public JRadioButtonMenuItem jRadioButtonMenuItemParade = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemOverlay = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItem75 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItem100 = new JRadioButtonMenuItem();

    private JRadioButtonMenuItem jRBMenuItemVecNormal= new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemVecSdiCmpst= new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemVecSCHPhase= new JRadioButtonMenuItem();

    private JCheckBoxMenuItem jCheckBoxMenuItemPictureFrame = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem jCheckBoxMenuItemCC = new JCheckBoxMenuItem();

    private JRadioButtonMenuItem jRBMenuItemCCChannel1 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemCCChannel2 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemCCChannel3 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemCCChannel4 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemTextChannel1 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemTextChannel2 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemTextChannel3 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemTextChannel4 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemService1 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemService2 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemService3 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemService4 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemService5 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemService6 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemSA1Off = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemSA1Auto = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemSA14x3 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemSA114x9 = new JRadioButtonMenuItem();

    /**
     * Only codes 0 and 1 change the selection. Any other code leaves the current radio item as it
     * is, but sweep settings are still refreshed.
     */
    private void queryAndUpdateWaveformMode(int value) {
        if (value == 0 )jRadioButtonMenuItemParade.setSelected(true);
        else if (value == 1 )jRadioButtonMenuItemOverlay.setSelected(true);

        updateSweepSettings();
    }
    private void queryAndUpdateBowTieMode(int value) {
        if (value == 0 )jRadioButtonMenuItemBowTie_Parade.setSelected(true);
        else if ( value == 1 )jRadioButtonMenuItemBowTie_Overlay.setSelected(true);

        updateSweepSettings();
    }
    /**
     * Only codes 0 and 1 are handled. Any other code changes neither the selection nor the
     * video/data settings.
     */
    private void queryAndUpdateDatalistMode(int value) {
        if (value == 1 ) {
            jRadioButtonMenuItemDatalist_Data.setSelected(true);
            updateVideoDataSettings(value);
        } else if (value == 0) {
            jRadioButtonMenuItemDatalist_Video.setSelected(true);
            updateVideoDataSettings(value);
        }

    }

    /**
     * Codes run Bin, Dec, Hex for 0, 1, 2, which is the reverse of the field order.
     */
    public void queryAndUpdateReadingFormat( int value) {
        if (value == 0 )jRadioButtonMenuItemDatalist_ReadoutfrmtBin.setSelected(true);
        else if (value == 1 )jRadioButtonMenuItemDatalist_ReadoutfrmtDec.setSelected(true);
        else if (value == 2 )jRadioButtonMenuItemDatalist_ReadoutfrmtHex.setSelected(true);
    }
    public void queryAndUpdateLinkSelection(int value) {
        if (value == 0 )jRadioButtonMenuItemDatalist_LinkA.setSelected(true);
        else if (value == 1 )jRadioButtonMenuItemDatalist_LinkB.setSelected(true);
        else if (value == 2 )jRadioButtonMenuItemDatalist_Combined.setSelected(true);
    }


    /**
     * Sends the whole trace mask on every change, not just the box that was toggled. For example,
     * Y and Cr checked gives 1 | 4 = 5. With every box cleared, 0 is sent.
     */
    private void sendCurrentChannelsSettings_Datalist() {
        int currentChannels = 0;

        if (jCheckBoxMenuItemDatalist_TracesY.isSelected())
            currentChannels|= channel_Y;
        if (jCheckBoxMenuItemDatalist_TracesCb.isSelected())
            currentChannels|=channel_Cb;
        if (jCheckBoxMenuItemDatalist_TracesCr.isSelected())
            currentChannels|=channel_Cr;
        if (jCheckBoxMenuItemDatalist_Alpha.isSelected())
            currentChannels|=channel_Alpha;

        aApp.sendSetMsg(webUI_tags.OID_datalistTraces,currentChannels);
    }
    // Bit flags of the datalist trace channels
    private int channel_Y = 1;
    private int channel_Cb = 2;
    private int channel_Cr = 4;
    private int channel_Alpha = 8;
    /**
     * Each box follows its own bit, and bits above 8 are ignored. For example, a stored value of
     * 10 (8 | 2) checks Cb and Alpha and clears Y and Cr.
     */
    private void queryAndUpdateCurrentChannels_Datalist() {
        int currentChannels = aApp.queryDb(webUI_tags.OID_datalistTraces);

        if ( (currentChannels & channel_Y) == channel_Y )
            jCheckBoxMenuItemDatalist_TracesY.setSelected(true);
        else
            jCheckBoxMenuItemDatalist_TracesY.setSelected(false);

        if ( (currentChannels & channel_Cb) == channel_Cb )
            jCheckBoxMenuItemDatalist_TracesCb.setSelected(true);
        else
            jCheckBoxMenuItemDatalist_TracesCb.setSelected(false);

        if ( (currentChannels & channel_Cr) == channel_Cr )
            jCheckBoxMenuItemDatalist_TracesCr.setSelected(true);
        else
            jCheckBoxMenuItemDatalist_TracesCr.setSelected(false);

        if ( (currentChannels & channel_Alpha) == channel_Alpha )
            jCheckBoxMenuItemDatalist_Alpha.setSelected(true);
        else
            jCheckBoxMenuItemDatalist_Alpha.setSelected(false);

    }


    /**
     * The vector centre colour codes run from 0 to 6 in the order black, red, magenta, yellow,
     * blue, green, cyan.
     */
    private void vectorCenterBlack_ActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_vecCenter, 0, 1);
    }

    private void vectorCenterRed_ActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_vecCenter, 1, 1);
    }

    private void vectorCenterMagenta_ActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_vecCenter, 2, 1);
    }

    private void vectorCenterYellow_ActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_vecCenter, 3, 1);
    }

    private void vectorCenterBlue_ActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_vecCenter, 4, 1);
    }

    private void vectorCenterGreen_ActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_vecCenter, 5, 1);
    }

    private void vectorCenterCyan_ActionPerformed() {
        aApp.sendSetMsg(webUI_tags.OID_vecCenter, 6, 1);
    }
    /**
     * Targets are refreshed before the display mode. Each refresh reads its own value from the
     * database.
     */
    public void queryAndUpdateCurrentVectorSettings() {
        queryAndUpdateCurrentTargets();
        queryAndUpdateVecDispMode();
    }

    /**
     * Vector mode codes depend on the input type of the current tile. For input types 3 and 4,
     * code 2 selects SCH phase and code 1 is ignored; for all other types, code 1 selects the
     * SDI/composite item and code 2 is ignored. The input type must be queried before the mode is
     * read.
     */
    private void queryAndUpdateVecDispMode() {
        int value = aApp.queryDb(webUI_tags.OID_vecMode);
        int chTileMap = WVRUtils.getChannelTileMap(aApp);
        int inpType = aApp.queryDb(webUI_tags.OID_videoIn,chTileMap );
        if (inpType == 3 || inpType == 4 ) {
            if (value == 0)
                jRBMenuItemVecNormal.setSelected(true);
            else if (value == 2)
                jRBMenuItemVecSCHPhase.setSelected(true);
        }
        else {
            if (value == 0)
                jRBMenuItemVecNormal.setSelected(true);
            else if (value == 1)
                jRBMenuItemVecSdiCmpst.setSelected(true);

        }

    }

    /**
     * Code 0 selects the 75 item and code 1 selects the 100 item; any other code leaves the
     * selection unchanged.
     */
    private void queryAndUpdateCurrentTargets() {
        int value = aApp.queryDb(webUI_tags.OID_vecTargets);

        if ( value == 0 )
            jRadioButtonMenuItem75.setSelected(true);
        else if ( value == 1 )
            jRadioButtonMenuItem100.setSelected(true);


    }

    /**
     * The centre command depends on the display mode. Mode 1 is handled by the waveform dialog.
     * Mode 2 sends vector centre code 0, the same code as the black centre action. Modes 3 and 9
     * send code 1 to their own tags. Any other mode sends nothing.
     */
    private void centerWfm_ActionPerformed() {
        int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);

        if ( dispMode == 1) {
            aApp.getController().getWfmMenuDialog().sendSetWfmCenter();
        } else if ( dispMode == 2) {
            aApp.sendSetMsg(webUI_tags.OID_vecCenter, 0, 1);
        } else if ( dispMode == 3) {
            aApp.sendSetMsg(webUI_tags.OID_lgtCenter, 1, 1);
        } else if ( dispMode == 9) {
            aApp.sendSetMsg(webUI_tags.OID_ltcCenter,  1, 1);
        }

    }

    /**
     * Only display modes 19 and 20 have a centre command here; in every other mode this does
     * nothing.
     */
    private void centerEye_ActionPerformed() {
        int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);

        if ( dispMode == 19) {
            aApp.sendSetMsg(webUI_tags.OID_eyeCenter,  1, 1);
        }
        else if ( dispMode == 20)
            aApp.sendSetMsg(webUI_tags.OID_jitCenter,  1, 1);
    }

    /**
     * The checkbox state has already changed when this runs, so the new state is sent as 1 or 0.
     */
    private void pictureFrame_actionPerformed() {
        int value;
        if ( jCheckBoxMenuItemPictureFrame.isSelected() ) value = 1 ;
        else value = 0;

        aApp.sendSetMsg(webUI_tags.OID_pictFrame,  value);
    }

    private void closedCaption_actionPerformed() {
        int value;
        if ( jCheckBoxMenuItemCC.isSelected() ) value = 1 ;
        else value = 0;

        aApp.sendSetMsg(webUI_tags.OID_ccDisplayEnableTile,  value);
    }

    /**
     * Each block handles only its listed codes. An unlisted code leaves that checkbox or radio
     * item unchanged rather than clearing it.
     */
    public void queryAndUpdatePictureSettings() {
        // Unlike the queries that follow, the picture frame query passes 0 as a second argument.
        int value = aApp.queryDb(webUI_tags.OID_pictFrame, 0);

        if ( value == 1 )
            jCheckBoxMenuItemPictureFrame.setSelected(true);
        else if ( value == 0 )
            jCheckBoxMenuItemPictureFrame.setSelected(false);

        value = aApp.queryDb(webUI_tags.OID_pictureCenterGrat);

        if ( value == 1 )
            jCheckBoxMenuItemPictureGrat.setSelected(true);
        else if ( value == 0 )
            jCheckBoxMenuItemPictureGrat.setSelected(false);

        value = aApp.queryDb(webUI_tags.OID_ccDisplayEnableTile);

        if ( value == 1 )
            jCheckBoxMenuItemCC.setSelected(true);
        else if ( value == 0 )
            jCheckBoxMenuItemCC.setSelected(false);

        // Codes 1 to 4 select CC channels 1 to 4, and codes 5 to 8 select text channels 1 to 4.
        // Code 0 selects nothing.
        value = aApp.queryDb(webUI_tags.OID_ccService608Tile);

        if ( value == 1 )
            jRBMenuItemCCChannel1.setSelected(true);
        else if ( value == 2 )
            jRBMenuItemCCChannel2.setSelected(true);
        else if ( value == 3 )
            jRBMenuItemCCChannel3.setSelected(true);
        else if ( value == 4 )
            jRBMenuItemCCChannel4.setSelected(true);
        else if ( value == 5 )
            jRBMenuItemTextChannel1.setSelected(true);
        else if ( value == 6 )
            jRBMenuItemTextChannel2.setSelected(true);
        else if ( value == 7 )
            jRBMenuItemTextChannel3.setSelected(true);
        else if ( value == 8 )
            jRBMenuItemTextChannel4.setSelected(true);

        // Service codes 1 to 6 map one-to-one onto the service items. Code 0 selects nothing.
        value = aApp.queryDb(webUI_tags.OID_ccService708Tile);

        if ( value == 1 )
            jRBMenuItemService1.setSelected(true);
        else if ( value == 2 )
            jRBMenuItemService2.setSelected(true);
        else if ( value == 3 )
            jRBMenuItemService3.setSelected(true);
        else if ( value == 4 )
            jRBMenuItemService4.setSelected(true);
        else if ( value == 5 )
            jRBMenuItemService5.setSelected(true);
        else if ( value == 6 )
            jRBMenuItemService6.setSelected(true);

        // All four safe area blocks use the same code order: 0 Off, 1 Auto, 2 4x3, 3 14x9, 4 16x9,
        // and 5 and 6 for the two custom items.
        value = aApp.queryDb(webUI_tags.OID_safeAreaAction1);

        if ( value == 0 )
            jRBMenuItemSA1Off.setSelected(true);
        else if ( value == 1 )
            jRBMenuItemSA1Auto.setSelected(true);
        else if ( value == 2 )
            jRBMenuItemSA14x3.setSelected(true);
        else if ( value == 3 )
            jRBMenuItemSA114x9.setSelected(true);
        else if ( value == 4 )
            jRBMenuItemSA116x9.setSelected(true);
        else if ( value == 5 )
            jRBMenuItemSA1Custom_1.setSelected(true);
        else if ( value == 6 )
            jRBMenuItemSA1Custom_2.setSelected(true);

        value = aApp.queryDb(webUI_tags.OID_safeAreaAction2);

        if ( value == 0 )
            jRBMenuItemSA2Off.setSelected(true);
        else if ( value == 1 )
            jRBMenuItemSA2Auto.setSelected(true);
        else if ( value == 2 )
            jRBMenuItemSA24x3.setSelected(true);
        else if ( value == 3 )
            jRBMenuItemSA214x9.setSelected(true);
        else if ( value == 4 )
            jRBMenuItemSA216x9.setSelected(true);
        else if ( value == 5 )
            jRBMenuItemSA2Custom_1.setSelected(true);
        else if ( value == 6 )
            jRBMenuItemSA2Custom_2.setSelected(true);

        value = aApp.queryDb(webUI_tags.OID_safeAreaTitle1);

        if ( value == 0 )
            jRBMenuItemST1Off.setSelected(true);
        else if ( value == 1 )
            jRBMenuItemST1Auto.setSelected(true);
        else if ( value == 2 )
            jRBMenuItemST14x3.setSelected(true);
        else if ( value == 3 )
            jRBMenuItemST114x9.setSelected(true);
        else if ( value == 4 )
            jRBMenuItemST116x9.setSelected(true);
        else if ( value == 5 )
            jRBMenuItemST1Custom_1.setSelected(true);
        else if ( value == 6 )
            jRBMenuItemST1Custom_2.setSelected(true);

        value = aApp.queryDb(webUI_tags.OID_safeAreaTitle2);

        if ( value == 0 )
            jRBMenuItemST2Off.setSelected(true);
        else if ( value == 1 )
            jRBMenuItemST2Auto.setSelected(true);
        else if ( value == 2 )
            jRBMenuItemST24x3.setSelected(true);
        else if ( value == 3 )
            jRBMenuItemST214x9.setSelected(true);
        else if ( value == 4 )
            jRBMenuItemST216x9.setSelected(true);
        else if ( value == 5 )
            jRBMenuItemST2Custom_1.setSelected(true);
        else if ( value == 6 )
            jRBMenuItemST2Custom_2.setSelected(true);

        // This link code differs from the datalist one: here 0 is Combined, 1 Link A, 2 Link B and
        // 3 Alpha. In queryAndUpdateLinkSelection, 0 is Link A and 2 is Combined.
        value = aApp.queryDb(webUI_tags.OID_pictDLLinkSelect);

        if ( value == 0 )
            jRadioButtonMenuItem_PictLinksCombined.setSelected(true);
        else if ( value == 1 )
            jRadioButtonMenuItem_PictLinkA.setSelected(true);
        else if ( value == 2 )
            jRadioButtonMenuItem_PictLinkB.setSelected(true);
        else if ( value == 3 )
            jRadioButtonMenuItem_PictAlpha.setSelected(true);

    }


    /**
     * Phase pair codes are 0 to 3 for pairs 1-2 through 7-8. The tile map is read at the moment of
     * sending, so the message goes to whichever tile is current then.
     */
    private void phasePair1_2_actionPerformed() {
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_audPhasePair, 0,WVRUtils.getChannelTileMap(aApp));
    }

    private void phasePair3_4_actionPerformed() {
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_audPhasePair, 1,WVRUtils.getChannelTileMap(aApp));

    }

    private void phasePair5_6_actionPerformed() {
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_audPhasePair, 2,WVRUtils.getChannelTileMap(aApp));

    }

    private void phasePair7_8_actionPerformed() {
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_audPhasePair, 3,WVRUtils.getChannelTileMap(aApp));

    }

    /**
     * Custom uses -1, not the next code after the fixed pairs.
     */
    private void phasePairCustom_actionPerformed() {
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_audPhasePair, -1,WVRUtils.getChannelTileMap(aApp));

    }

    /**
     * Lt/Rt takes code 4, so it follows the 7-8 pair in the numbering.
     */
    private void phasePairLt_Rt_actionPerformed() {
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_audPhasePair, 4,WVRUtils.getChannelTileMap(aApp));

    }
    /**
     * Audio input codes are 1 and 2 for analog A/B, 3 and 4 for AES A/B, 5 for embedded and 6 for
     * follows video. These messages do not carry a tile map.
     */
    private void audioFallowsVideo_actionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput, 6);

    }
    private void audioAes_A_actionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput, 3);

    }
    private void audioAes_B_actionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput, 4);

    }
    private void audioAnalog_A_actionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput, 1);

    }
    private void audioAnalog_B_actionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput, 2);

    }
    private void audioEmbedded_actionPerformed() {
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audInput, 5);

    }
}
