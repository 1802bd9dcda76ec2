package com.tortarix.vbu.wvr61x;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Observer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

/**
 * Control panel for display mode, scale, input and tile selection. Its handlers open dialogs held
 * by aApp's controller or send tile messages through aApp. The tile handlers keep this panel and
 * the controller's view menu enabled for the same tile.
 */
public class BhControlPanel extends JPanel implements Observer {

    //Radio Buttons
    private JRadioButton jRadioButtonDatalist = new JRadioButton();
    private JRadioButton jRadioButtonBowtie = new JRadioButton();
    private JRadioButton jRadioButtonWfm = new JRadioButton();
    private JRadioButton jRadioButtonEye = new JRadioButton();
    private JRadioButton jRadioButtonJitter = new JRadioButton();
    private JRadioButton jRadioButtonPict = new JRadioButton();
    private JRadioButton jRadioButtonGamut = new JRadioButton();
    private JRadioButton jRadioButtonVect = new JRadioButton();
    private JRadioButton jRadioButtonAudio = new JRadioButton();
    private JRadioButton jRadioButtonStatus = new JRadioButton();
    private JRadioButton jRadioButtonMeas = new JRadioButton();
    private JRadioButton jRadioButtonOther = new JRadioButton();

    private JRadioButton jRadioButtonLine1 = new JRadioButton();
    private JRadioButton jRadioButtonV1X = new JRadioButton();
    private JRadioButton jRadioButtonV5X = new JRadioButton();
    private JRadioButton jRadioButtonV2X = new JRadioButton();
    private JRadioButton jRadioButtonV10X = new JRadioButton();

    //For Waveform mode
    private JRadioButton jRadioButtonField1 = new JRadioButton();
    private JRadioButton jRadioButtonInputs601A = new JRadioButton();
    private JRadioButton jRadioButtonInputs601B = new JRadioButton();
    //Select Adot1 and Adot2 and Bdot1 and Bdot2
    private JRadioButton jRadioButtonInputs601Adot1 = new JRadioButton();
    private JRadioButton jRadioButtonInputs601Adot2 = new JRadioButton();
    private JRadioButton jRadioButtonInputs601Bdot1 = new JRadioButton();
    private JRadioButton jRadioButtonInputs601Bdot2 = new JRadioButton();
    private JRadioButton jRadioButtonInputsDLA_B = new JRadioButton();

    //For Video-HD card 2 Channels A & B
    private JRadioButton jRadioButtonInputs2SDIA = new JRadioButton();
    //Select A dot 1 and A dot 2 and B dot 1 and B dot 2
    private JRadioButton jRadioButtonInputs2SDIAdot1= new JRadioButton();
    private JRadioButton jRadioButtonInputs2SDIAdot2= new JRadioButton();

    private JRadioButton jRadioButtonInputs2SDIB = new JRadioButton();
    private JRadioButton jRadioButtonInputs2SDIBdot1= new JRadioButton();
    private JRadioButton jRadioButtonInputs2SDIBdot2= new JRadioButton();

    private JRadioButton jRadioButtonInputsDLC_D = new JRadioButton();
    /**
     * Static, so every instance of this panel shares this one button. A font or selection change
     * made through any panel shows in all of them.
     */
    public static JRadioButton jRadioButtonMulti = new JRadioButton();

    private JRadioButton jRadioButtonInputsCMPSTB = new JRadioButton();

    private JRadioButton jRadioButtonIReferenceEXT = new JRadioButton();

    private JRadioButton jRadioButtonInputsReferenceINT = new JRadioButton();

    private JRadioButton jRadioButtonInputsCMPSTA = new JRadioButton();

    //Buttons and CheckBoxes
    private JButton jButtonPreset1 = new JButton();
    private JButton jButtonPreset2 = new JButton();
    private JButton jButtonPreset3 = new JButton();
    private JButton jButtonPreset4 = new JButton();
    private JButton jButtonPreset5 = new JButton();
    private JButton jButtonFAC = new JButton();
    private JToggleButton jToggleButtonTile1 = new JToggleButton();
    private JToggleButton jToggleButtonTile2 = new JToggleButton();
    private JToggleButton jToggleButtonTile3 = new JToggleButton();
    private JToggleButton jToggleButtonTile4 = new JToggleButton();
    private JToggleButton jToggleButtonFull = new JToggleButton();
    private JCheckBox jCheckBoxVVar = new JCheckBox();

    private JRadioButton jRadioButtonLine2 = new JRadioButton();
    private JRadioButton jRadioButtonField2 = new JRadioButton();
    private JButton jButtonLineSelect = new JButton();
    private JButton jButtonVertPost = new JButton();
    private JButton jButtonHorizPost = new JButton();
    private JButton jButtonMenu = new JButton();
    private JButton jButtonStream = new JButton();
    private JButton jButtonCursor = new JButton();
    private JButton jButtonVGain = new JButton();

    private JLabel jLabelHWFault = new JLabel ();

    //Freeze, Capture and Thumbnail Buttons
    private JToggleButton jToggleButtonFreeze = new JToggleButton();
    private JToggleButton jToggleButtonCapture = new JToggleButton();
    private JToggleButton jToggleButtonThumbnail = new JToggleButton();

    //Horizontal scope menu
    private JRadioButton jRadioButtonHBestView = new JRadioButton();
    private JRadioButton jRadioButtonH1X = new JRadioButton();
    private JRadioButton jRadioButtonH2X = new JRadioButton();
    private JRadioButton jRadioButtonH5X = new JRadioButton();
    private JRadioButton jRadioButtonH10X = new JRadioButton();
    private JRadioButton jRadioButtonH20X = new JRadioButton();
    private JRadioButton jRadioButtonH25X = new JRadioButton();
    private JRadioButton jRadioButtonH50X = new JRadioButton();

    //Bounds of the misc panel
    private Rectangle miscPanelBounds = new Rectangle();

    /**
     * Returns the stored Rectangle itself, so a caller that changes it changes the bounds this
     * panel holds.
     */
    public Rectangle getMiscPanelBounds() {
        return miscPanelBounds;
    }


/* Applies the given font to all controls of the panel ****/
private void setFontforAll(Font newFont) {
        jRadioButtonWfm.setFont(newFont);
        jRadioButtonEye.setFont(newFont);
        jRadioButtonJitter.setFont(newFont);
        jRadioButtonPict.setFont(newFont);
        jRadioButtonGamut.setFont(newFont);
        jRadioButtonVect.setFont(newFont);
        jRadioButtonAudio.setFont(newFont);
        jRadioButtonStatus.setFont(newFont);
        jRadioButtonMeas.setFont(newFont);
        jRadioButtonOther.setFont(newFont);
        jRadioButtonDatalist.setFont(newFont);
        jRadioButtonBowtie.setFont(newFont);
        jRadioButtonLine1.setFont(newFont);
        jRadioButtonV1X.setFont(newFont);
        jRadioButtonV5X.setFont(newFont);
        jRadioButtonV2X.setFont(newFont);
        jRadioButtonV10X.setFont(newFont);

        jRadioButtonHBestView.setFont(newFont);
        jRadioButtonH1X.setFont(newFont);
        jRadioButtonH2X.setFont(newFont);
        jRadioButtonH5X.setFont(newFont);
        jRadioButtonH10X.setFont(newFont);
        jRadioButtonH20X.setFont(newFont);
        jRadioButtonH25X.setFont(newFont);
        jRadioButtonH50X.setFont(newFont);

        jRadioButtonField1.setFont(newFont);
        jRadioButtonInputs601A.setFont(newFont);

        jRadioButtonInputs601Adot1.setFont(newFont);
        jRadioButtonInputs601Adot2.setFont(newFont);
        jRadioButtonInputs601Bdot1.setFont(newFont);
        jRadioButtonInputs601Bdot2.setFont(newFont);

        jRadioButtonInputs601B.setFont(newFont);
        jRadioButtonInputsDLA_B.setFont(newFont);

        jRadioButtonInputs2SDIA.setFont(newFont);
        jRadioButtonInputs2SDIB.setFont(newFont);

        jRadioButtonInputs2SDIAdot1.setFont(newFont);
        jRadioButtonInputs2SDIAdot2.setFont(newFont);
        jRadioButtonInputs2SDIBdot1.setFont(newFont);
        jRadioButtonInputs2SDIBdot2.setFont(newFont);

        jRadioButtonInputsDLC_D.setFont(newFont);
        jRadioButtonMulti.setFont(newFont);

        jRadioButtonInputsCMPSTB.setFont(newFont);

        jRadioButtonIReferenceEXT.setFont(newFont);
        jRadioButtonInputsReferenceINT.setFont(newFont);
        jRadioButtonInputsCMPSTA.setFont(newFont);

        jButtonMenu.setFont(newFont);
        jButtonStream.setFont(newFont);
        jButtonPreset1.setFont(newFont);
        jButtonPreset2.setFont(newFont);
        jButtonPreset3.setFont(newFont);
        jButtonPreset4.setFont(newFont);
        jButtonPreset5.setFont(newFont);
        jButtonFAC.setFont(newFont);
        jToggleButtonTile1.setFont(newFont);
        jToggleButtonTile2.setFont(newFont);
        jToggleButtonTile3.setFont(newFont);
        jToggleButtonTile4.setFont(newFont);
        jToggleButtonFull.setFont(newFont);
        jCheckBoxVVar.setFont(newFont);
        jCheckBoxHVar.setFont(newFont);
        jRadioButtonLine2.setFont(newFont);
        jRadioButtonField2.setFont(newFont);
        jButtonLineSelect.setFont(newFont);
        jButtonVertPost.setFont(newFont);

        jButtonCursor.setFont(newFont);
        jToggleButtonFreeze.setFont(newFont);
        jToggleButtonCapture.setFont(newFont);
        jToggleButtonThumbnail.setFont(newFont);

        jButtonVGain.setFont(newFont);
        jButtonHorizPost.setFont(newFont);
        jLabelHWFault.setFont(newFont);
        jButtonHGain.setFont(newFont);
}

/* =================================================================
 * Picture Menu Button Events:
 * =================================================================
 */

    void jButtonMenu_actionPerformed(ActionEvent e) {
        // The first selected mode button in this chain decides which dialog opens, and with none
        // selected nothing opens. Eye, Jitter, Data List, Bowtie and Measure all share the timing
        // dialog, so only its title tells which mode it was opened for.
        if(jRadioButtonWfm.isSelected()){
            aApp.getController().getWfmMenuDialog().setTitle("Waveform Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getWfmMenuDialog().setVisible(true);
        }else if(jRadioButtonEye.isSelected()){
            aApp.getController().getTimingDispDialog().setTitle("Eye Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getTimingDispDialog().setVisible(true);
        }else if(jRadioButtonJitter.isSelected()){
            aApp.getController().getTimingDispDialog().setTitle("Jitter Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getTimingDispDialog().setVisible(true);
        }else if(jRadioButtonVect.isSelected()){
            aApp.getController().getVectorDispDialog().setTitle("Vector Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getVectorDispDialog().setVisible(true);
        }else if(jRadioButtonAudio.isSelected()){
            aApp.getController().getAudioDispDiag().setTitle("Audio Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getAudioDispDiag().setVisible(true);
        }else if(jRadioButtonPict.isSelected()){
            aApp.getController().getPictureDispDialog().setTitle("Picture Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getPictureDispDialog().setVisible(true);
        }else if(jRadioButtonStatus.isSelected()){
            aApp.getController().getStatusDispDialog().setTitle("Status Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getStatusDispDialog().setVisible(true);
        }else if(jRadioButtonGamut.isSelected()){
            aApp.getController().getGamutDispDialog().setTitle("Gamut Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getGamutDispDialog().setVisible(true);
        }else if(jRadioButtonOther.isSelected()){
            aApp.getController().getLtcDispDialog().setTitle("Ltc Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getLtcDispDialog().setVisible(true);
        }else if(jRadioButtonDatalist.isSelected()){
            aApp.getController().getTimingDispDialog().setTitle("Data List Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getTimingDispDialog().setVisible(true);
        }else if(jRadioButtonBowtie.isSelected()){
            aApp.getController().getTimingDispDialog().setTitle("Bowtie Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getTimingDispDialog().setVisible(true);
        }else if(jRadioButtonMeas.isSelected()){
            aApp.getController().getTimingDispDialog().setTitle("Measure Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getTimingDispDialog().setVisible(true);
        }
    }


/* =================================================================
 * Misc Button Events:
 * =================================================================
 */

    void jButtonVertPost_actionPerformed(ActionEvent e) {
        aApp.getController().getVerticalSliderDialog().setVisible(true);
    }

    void jButtonLineSelect_actionPerformed(ActionEvent e) {
        showLineSelectDialog();
    }
    /**
     * Public so the line select dialog can be opened without a button event.
     */
    public void showLineSelectDialog(){
        aApp.getController().getLineSelectDialog().setVisible(true);
    }

    void jButtonStream_actionPerformed(ActionEvent e) {
        aApp.getController().getStreamDialog().setTitle("Stream Configuration" + aApp.getCurrTile());
        aApp.getController().getStreamDialog().setVisible(true);
        aApp.getController().getStreamDialog().updateStreamDialog();
    }

    void jButtonVGain_actionPerformed(ActionEvent e) {
        aApp.getController().getGainDialog().setVisible(true);
    }

    public void setButtonState(int TYPE){
        // Selects the vertical scale button matching TYPE. Any value other than these four types
        // leaves the current selection unchanged.
        if(TYPE == TYPE_1X){
            jRadioButtonV1X.setSelected(true);
        }
        else if(TYPE == TYPE_5X){
            jRadioButtonV5X.setSelected(true);
        }
        else if(TYPE == TYPE_2X){
            jRadioButtonV2X.setSelected(true);
        }
        else if(TYPE == TYPE_10X){
            jRadioButtonV10X.setSelected(true);
        }

    }


    void jButtonHorizPost_actionPerformed(ActionEvent e) {
            aApp.getController().getHorzSliderDialog().setVisible(true);
    }

    void jButtonCursor_actionPerformed(ActionEvent e) {
        aApp.getController().getCursorDialog().setVisible(true);
    }

/* *************************************************************************
 * ToggleButton events
 * *************************************************************************
 */
    void jToggleButtonTile1_actionPerformed(ActionEvent e) {
        // The current tile is sent zero-based, while full screen and the local enable use
        // one-based numbers. Tile button 1 sends currTile 0, fullScreen 1 and enables tile 1.
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_currTile, 0 );
        // Full screen is re-sent only while the Full toggle is selected, so changing tile in full
        // screen moves the full view to the new tile.
        if(jToggleButtonFull.isSelected()){
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 1 );
        }
        // currTile is sent on every click, but the panel and view menu are switched only when this
        // toggle ends up selected after the click.
        if (jToggleButtonTile1.isSelected()) {
                    updateCurrentTileSettings(1);
                }
    }

    void jToggleButtonTile2_actionPerformed(ActionEvent e) {
        // Same pattern as tile 1, shifted by one: currTile 1, fullScreen 2, enable tile 2.
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_currTile, 1 );
        if(jToggleButtonFull.isSelected()){
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 2 );
        }
        if (jToggleButtonTile2.isSelected()) {
                    updateCurrentTileSettings(2);
                }
    }

    public void updateCurrentTileSettings(int tile){
        // Tile is one-based, 1 to 4, and any other value does nothing. The tile is enabled both
        // here and in the controller's view menu so the two stay in step.
        if(tile==1){
            enableTile(1);
            aApp.getController().getJBHViewMenu().enableTile(1);
        }
        else if(tile==2){
            enableTile(2);
            aApp.getController().getJBHViewMenu().enableTile(2);
        }
        else if(tile==3){
            enableTile(3);
            aApp.getController().getJBHViewMenu().enableTile(3);
        }
        else if(tile==4){
            enableTile(4);
            aApp.getController().getJBHViewMenu().enableTile(4);
        }
    }

    public void selectFullButton(boolean b){
        // Only changes the toggle's state; setSelected fires no ActionEvent, so no full-screen
        // message is sent from here. The state set here is what the tile handlers read when
        // deciding whether to send full screen.
        jToggleButtonFull.setSelected(b);
    }

    public void updateThumbnailButton(){
        int val = aApp.queryDbTileNonSpecific(webUI_tags.OID_displayThumbnail);
        // Only a stored value of exactly 1 selects the thumbnail toggle; 0 or any other value
        // clears it.
        if(val == 1){
            jToggleButtonThumbnail.setSelected(true);
        }else{
            jToggleButtonThumbnail.setSelected(false);
        }
    }

    void jToggleButtonTile3_actionPerformed(ActionEvent e) {
        // Same pattern as tile 1: currTile 2, fullScreen 3, enable tile 3.
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_currTile, 2 );
        if(jToggleButtonFull.isSelected()){
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 3 );
        }
        if (jToggleButtonTile3.isSelected()) {
                    updateCurrentTileSettings(3);
                }
    }

    void jToggleButtonTile4_actionPerformed(ActionEvent e) {
        // Same pattern as tile 1: currTile 3, fullScreen 4, enable tile 4.
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_currTile, 3 );
        if(jToggleButtonFull.isSelected()){
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 4 );
        }
        if (jToggleButtonTile4.isSelected()) {
                    updateCurrentTileSettings(4);
                }
    }

}
