package com.tortarix.vbu.wvr61x;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Observer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

/**
 * Control panel whose inputs, measurement buttons and gain controls are added or removed by
 * handleInstrumentOption according to the instrument's installed options string.
 */
public class BhControlPanel extends JPanel implements Observer {
    private App aApp = null;
    private JPanel jPanelGain = new JPanel();
    private JPanel jPanelInputs = new JPanel();
    private JPanel jPanelCameraBalance = new JPanel();
    private JPanel jPanelInputs601 = new JPanel();
    private JPanel jPanelInputsCMPST = new JPanel();
    private JPanel jPanelInputs2SDI = new JPanel();
    private JRadioButton jRadioButtonDatalist = new JRadioButton();
    private JRadioButton jRadioButtonBowtie = new JRadioButton();
    private JRadioButton jRadioButtonEye = new JRadioButton();
    private JRadioButton jRadioButtonJitter = new JRadioButton();
    private JRadioButton jRadioButtonAudio = new JRadioButton();
    private JRadioButton jRadioButtonV1X = new JRadioButton();
    private JRadioButton jRadioButtonV5X = new JRadioButton();
    private JRadioButton jRadioButtonV2X = new JRadioButton();
    private JRadioButton jRadioButtonV10X = new JRadioButton();
    private JRadioButton jRadioButtonInputsCMPSTB = new JRadioButton();
    public static JCheckBox jCheckBoxCB2A = new JCheckBox();
    public static JCheckBox jCheckBoxCB2B = new JCheckBox();
    private JRadioButton jRadioButtonInputsCMPSTA = new JRadioButton();
    private JRadioButton jRadioButtonInputsDLA_B = new JRadioButton();
    private JRadioButton jRadioButtonInputsDLC_D = new JRadioButton();
    private FreezeDialog cursorLineFreeze = null;
    private CaptureDialog cursorLineCapture = null;
    private GridLayout sdiGrid = new GridLayout();
    private GridLayout gridLayout2sdi = new GridLayout();
    private GridLayout gridLayout8 = new GridLayout();
    private JPanel varGainPanel = new JPanel();
    private JPanel jPanelMesureRadioButtons = new JPanel();
    private GridLayout gridLayout3 = new GridLayout();
    private JCheckBox jCheckBoxCursorEnable = new JCheckBox();
    private JCheckBox jCheckBoxLineSelect = new JCheckBox();
    private JButton jButtonCursor = new JButton();
    private JButton jButtonLineSelect = new JButton();
    private JLabel jLabelHWFault = new JLabel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JToggleButton jToggleButtonFreeze = new JToggleButton();
    private JToggleButton jToggleButtonCapture = new JToggleButton();
    private JToggleButton jToggleButtonThumbnail = new JToggleButton();
    private JRadioButton jRadioButtonHBestView = new JRadioButton();
    private JRadioButton jRadioButtonH1X = new JRadioButton();
    private JRadioButton jRadioButtonH2X = new JRadioButton();
    private JRadioButton jRadioButtonH5X = new JRadioButton();
    private JRadioButton jRadioButtonH10X = new JRadioButton();
    private JRadioButton jRadioButtonH20X = new JRadioButton();
    private JRadioButton jRadioButtonH25X = new JRadioButton();
    private JRadioButton jRadioButtonH50X = new JRadioButton();
    private JButton jButtonHGain = new JButton();
    private JCheckBox jCheckBoxHVar = new JCheckBox();
    /**
     * Set only by handleInstrumentOption; false until that runs.
     */
    public boolean isWFM = false;

    /**
     * Reads the options string once and reshapes the panel from it. Optional parts are removed
     * before being re-added, so running it again does not stack duplicates.
     */
    public void handleInstrumentOption() {
        String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        boolean isDigitalvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DS") || WVRUtils.isOptionsAvailable(optionsInstalled, "DG");
        boolean isDigitalAnalogAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "AD") || WVRUtils.isOptionsAvailable(optionsInstalled, "DA");
        boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD");
        boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
        boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");
        boolean is2SDIcards = WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=2,2") || WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=4");
        WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=2,0");
        WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=0,2");

        if (is2SDIcards)
            jPanelInputs.add(jPanelInputs2SDI);
        else {
            jPanelInputs.remove(jPanelInputs2SDI);
            jPanelCameraBalance.remove(jCheckBoxCB2A);
            jPanelCameraBalance.remove(jCheckBoxCB2B);
        }

        boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE-");
        boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD-");
        boolean isEmbAudio = WVRUtils.isOptionsAvailable(optionsInstalled, "AUD");

        if (isDigitalvailable || isDigitalAnalogAvailable || isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable || isEmbAudio)
            jRadioButtonAudio.setEnabled(true);
        else
            jRadioButtonAudio.setEnabled(false);

        boolean isCmpstPresent = WVRUtils.isOptionsAvailable(optionsInstalled, "CPS");
        if (isCmpstPresent) {
            // This check runs after the 2-SDI one, so with CPS installed the 2-SDI panel is
            // removed even if it was just added; moving this block earlier would change which
            // panel wins.
            jPanelInputs.remove(jPanelInputs2SDI);
            jRadioButtonInputsCMPSTA.setEnabled(true);
            jRadioButtonInputsCMPSTB.setEnabled(true);
        } else
            jPanelInputs.remove(jPanelInputsCMPST);

        // Start from no optional measurement buttons, so only those whose option is present end up
        // in the panel.
        jPanelMesureRadioButtons.remove(jRadioButtonEye);
        jPanelMesureRadioButtons.remove(jRadioButtonJitter);
        jPanelMesureRadioButtons.remove(jRadioButtonDatalist);
        jPanelMesureRadioButtons.remove(jRadioButtonBowtie);

        if (WVRUtils.isOptionsAvailable(optionsInstalled, "EYE"))
            jPanelMesureRadioButtons.add(jRadioButtonEye, null);

        if (WVRUtils.isOptionsAvailable(optionsInstalled, "PHY")) {
            // Adding a component that is already in the panel moves it to the end instead of
            // duplicating it, so EYE together with PHY, or PHY with JIT, still leaves one button
            // each.
            jPanelMesureRadioButtons.add(jRadioButtonEye, null);
            jPanelMesureRadioButtons.add(jRadioButtonJitter, null);
        }
        if (WVRUtils.isOptionsAvailable(optionsInstalled, "JIT"))
            jPanelMesureRadioButtons.add(jRadioButtonJitter, null);

        if (WVRUtils.isOptionsAvailable(optionsInstalled, "BOWTIE"))
            jPanelMesureRadioButtons.add(jRadioButtonBowtie, null);

        if (WVRUtils.isOptionsAvailable(optionsInstalled, "DAT"))
            jPanelMesureRadioButtons.add(jRadioButtonDatalist, null);

        // two measurement buttons per row
        int compCount = jPanelMesureRadioButtons.getComponentCount();
        // Rows are the button count divided by two, rounded up: 5 buttons give 3 rows, 4 give 2,
        // and 0 gives 0.
        if (compCount % 2 == 0) {
            gridLayout3.setRows(compCount / 2);
        } else {
            gridLayout3.setRows((compCount / 2) + 1);
        }
        // Validate and repaint so the new row count and button set take effect on screen.
        jPanelMesureRadioButtons.validate();
        jPanelMesureRadioButtons.repaint();

        isWFM = WVRUtils.instIsWfm(aApp);
        // Both the vertical and horizontal gain dialogs must agree with this panel on the
        // instrument type.
        aApp.getController().getGainDialog().setGainForWFM(isWFM);
        aApp.getController().getGainHorizontalDialog().setGainForWFM(isWFM);

        // Only one of Capture or Freeze is ever added, chosen by the TrigCapture option; the
        // thumbnail toggle is always added.
        if (WVRUtils.isOptionsAvailable(optionsInstalled, "TrigCapture"))
            jPanel3.add(jToggleButtonCapture, null);
        else
            jPanel3.add(jToggleButtonFreeze, null);

        jPanel4.add(jToggleButtonThumbnail, null);

        if (isWFM) { // WFM only: the gain panel holds the vertical gain controls only.
            jPanelGain.removeAll();
            // Five rows: the four fixed gains plus the variable gain panel.
            gridLayout8.setRows(5);
            jPanelGain.add(jRadioButtonV1X);
            jPanelGain.add(jRadioButtonV2X);
            jPanelGain.add(jRadioButtonV5X);
            jPanelGain.add(jRadioButtonV10X);
            jPanelGain.add(varGainPanel);
        }
        boolean idDLOption = WVRUtils.isOptionsAvailable(optionsInstalled, "DL"); // DataList
        if (idDLOption) {
            // The isShowing check skips the insert once the button is on screen. Index 2 makes it
            // the third of three rows.
            if (!jRadioButtonInputsDLA_B.isShowing()) {
                sdiGrid.setRows(3);
                jPanelInputs601.add(jRadioButtonInputsDLA_B, 2);
                gridLayout2sdi.setRows(3);
                jPanelInputs2SDI.add(jRadioButtonInputsDLC_D, 2);
            }
        } else {
            // Removing a component that is not in the panel does nothing in Swing, so this branch
            // is harmless when DL was never added.
            jPanelInputs601.remove(jRadioButtonInputsDLA_B);
            sdiGrid.setRows(2);

            gridLayout2sdi.setRows(2);
            jPanelInputs2SDI.remove(jRadioButtonInputsDLC_D);
        }

        jPanelInputs601.validate();
        jPanelInputs601.repaint();
        jPanelInputs2SDI.validate();
        jPanelInputs2SDI.repaint();

    }

    void jCheckBoxHVar_actionPerformed(ActionEvent e) {
        // Display mode is read before the checkbox branch. Enabling always sends 1, but disabling
        // sends 0 only when the mode is 3; in other modes the instrument flag is left as it was.
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        if (jCheckBoxHVar.isSelected()) { // Horizontal Variable Gain Checkbox is selected.
            jButtonHGain.setEnabled(true);
            aApp.sendSetMsg(webUI_tags.OID_lgtVarHGainEnable, 1);
        } else { // Horizontal Variable Gain Checkbox is not selected.
            jButtonHGain.setEnabled(false);
            if (value == 3) {
                aApp.sendSetMsg(webUI_tags.OID_lgtVarHGainEnable, 0);
            }
        }
    }

    void jButtonHGain_actionPerformed(ActionEvent e) {
        aApp.getController().getGainHorizontalDialog().setVisible(true);
    }

    void jButtonPreset1_actionPerformed(ActionEvent e) {
        // Presets 1 to 5 each send their own number on the preset load OID; the FAC button sends 0
        // on the same OID.
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 1, 0);
    }

    void jButtonPreset2_actionPerformed(ActionEvent e) {
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 2, 0);
    }

    void jButtonPreset3_actionPerformed(ActionEvent e) {
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 3, 0);
    }

    void jButtonPreset4_actionPerformed(ActionEvent e) {
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 4, 0);
    }

    void jButtonPreset5_actionPerformed(ActionEvent e) {
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 5, 0);
    }

    void jButtonFAC_actionPerformed(ActionEvent e) {
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 0, 0);
    }

    void jToggleButtonFreeze_actionPerformed(ActionEvent e) {
        // A stored value of 1 only syncs the button. A value of 0 first sends freeze=1. Any other
        // value leaves the button as Swing toggled it. The dialog opens in every case.
        int freeze = aApp.queryDb(webUI_tags.OID_freeze);
        if (freeze == 1)
            jToggleButtonFreeze.setSelected(true);
        else if (freeze == 0) {
            aApp.sendSetMsg(webUI_tags.OID_freeze, 1);
            jToggleButtonFreeze.setSelected(true);
        }

        popupFreezeDialog();
    }

    void jToggleButtonCapture_actionPerformed(ActionEvent e) {

        // The capture state is read from, and written to, the freeze OID. Values other than 0 or 1
        // leave the button as toggled; the dialog always opens.
        int capture = aApp.queryDb(webUI_tags.OID_freeze);
        if (capture == 1)
            jToggleButtonCapture.setSelected(true);
        else if (capture == 0) {
            aApp.sendSetMsg(webUI_tags.OID_freeze, 0);
            jToggleButtonCapture.setSelected(false);
        }

        popupCaptureDialog();
    }

    void jCheckBoxLineSelect_actionPerformed(ActionEvent e) {
        sendLineSelectEnableMessage(jCheckBoxLineSelect.isSelected());
    }

    /**
     * When enabling, the value sent is the current tile number, 1 to 4. For any other tile nothing
     * is sent, but the button is still enabled. Disabling always sends 0 for the mapped tile.
     */
    public void sendLineSelectEnableMessage(boolean flag) {
        int tileNum = WVRUtils.getChannelTileMap(aApp);
        if (true == flag) {
            jButtonLineSelect.setEnabled(true);
            switch (aApp.getCurrTile()) {
            case 1:
                aApp.sendSetMsgTileSpecific(webUI_tags.OID_lineSelectEnable, 1, tileNum);
                break;
            case 2:
                aApp.sendSetMsgTileSpecific(webUI_tags.OID_lineSelectEnable, 2, tileNum);
                break;
            case 3:
                aApp.sendSetMsgTileSpecific(webUI_tags.OID_lineSelectEnable, 3, tileNum);
                break;
            case 4:
                aApp.sendSetMsgTileSpecific(webUI_tags.OID_lineSelectEnable, 4, tileNum);
                break;
            default:
                break;
            }
        } else {
            aApp.sendSetMsgTileSpecific(webUI_tags.OID_lineSelectEnable, 0, tileNum);
        }
    }

    public void indicateHardwareFault(String faultString) {
        // Null or whitespace-only text clears the tooltip; the text itself is set unchanged either
        // way.
        if (faultString != null && faultString.trim().length() > 0)
            jLabelHWFault.setToolTipText("Fault in Fans or System Hardware");
        else
            jLabelHWFault.setToolTipText("");

        jLabelHWFault.setText(faultString);
    }

    public void updateFreezeButton(int freeze) {
        // Only 0 and 1 change the button; other values leave it as it is.
        if (freeze == 1)
            jToggleButtonFreeze.setSelected(true);
        else if (freeze == 0) {
            jToggleButtonFreeze.setSelected(false);
        }
    }

    public void popupFreezeDialog() {
        // Created on first use and then reused, so its state persists between openings.
        if (cursorLineFreeze == null) {
            cursorLineFreeze = new FreezeDialog(aApp, aApp.getFrameForDialog(), "Freeze...", false);
        }
        cursorLineFreeze.setVisible(true);
    }

    public void updateCaptureButton(int capture) {
        if (capture == 1)
            jToggleButtonCapture.setSelected(true);
        else if (capture == 0) {
            jToggleButtonCapture.setSelected(false);
        }
    }

    public void popupCaptureDialog() {
        // Created on first use and then reused, like the freeze dialog.
        if (cursorLineCapture == null) {
            cursorLineCapture = new CaptureDialog(aApp, aApp.getFrameForDialog(), "Capture...", false);
        }
        cursorLineCapture.setVisible(true);
    }

    void jCheckBoxCursorEnable_actionPerformed(ActionEvent e) {
        // Only display modes 1, 19, 20 and 22 get a message. In any other mode the cursor button
        // still toggles, but nothing is sent.
        int measure = aApp.queryDb(webUI_tags.OID_displayMode);
        if (jCheckBoxCursorEnable.isSelected()) {
            if (measure == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmCursorActive, 1);
            } else if (measure == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieCursorActive, 1);
            } else if (measure == 19) {
                // In mode 19 unchecking sends 1, not 0, so the eye cursor is never fully turned
                // off here.
                aApp.sendSetMsg(webUI_tags.OID_eyeCursorActive, 2); // for horiz+verti cursor
            } else if (measure == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitCursorActive, 1);
            }
            jButtonCursor.setEnabled(true);
        } else {

            if (measure == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmCursorActive, 0);
            } else if (measure == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieCursorActive, 0);
            } else if (measure == 19) {
                aApp.sendSetMsg(webUI_tags.OID_eyeCursorActive, 1); // for horiz
            } else if (measure == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitCursorActive, 0);
            }
            jButtonCursor.setEnabled(false);
        }
    }

    void jRadioButtonH5X_actionPerformed(ActionEvent e) {
        // Each horizontal gain button sends a different code per display mode. For example, 10X
        // sends 2 in mode 3 and 3 in mode 19. Modes a button does not list send nothing, so the
        // radio selection and the instrument can differ.
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        if (jRadioButtonH5X.isSelected()) {
            // 5X is handled only in modes 3 and 19.
            if (value == 3) {
                aApp.sendSetMsg(webUI_tags.OID_lgtHorGain, 1);
            } else if (value == 19) {
                aApp.sendSetMsg(webUI_tags.OID_eyeFixedHMag, 2);
            }
        }
    }

    void jRadioButtonHBestView_actionPerformed(ActionEvent e) {
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        if (jRadioButtonHBestView.isSelected()) {
            // Best view is never sent for mode 3.
            if (value == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmFixedHMag, 4);
            } else if (value == 19) {
                aApp.sendSetMsg(webUI_tags.OID_eyeFixedHMag, 4);
            } else if (value == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieFixedHMag, 4);
            } else if (value == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitFixedHMag, 4);
            }
        }
    }

    void jRadioButtonH1X_actionPerformed(ActionEvent e) {
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        if (jRadioButtonH1X.isSelected()) {
            if (value == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmFixedHMag, 0);
            } else if (value == 3) {
                aApp.sendSetMsg(webUI_tags.OID_lgtHorGain, 0);
            } else if (value == 19) {
                aApp.sendSetMsg(webUI_tags.OID_eyeFixedHMag, 0);
            } else if (value == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieFixedHMag, 0);
            } else if (value == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitFixedHMag, 0);
            }
        }
    }

    /**
     * 2X is handled only in modes 3 and 19, with codes 3 and 1.
     */
    void jRadioButtonH2X_actionPerformed(ActionEvent e) {
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        if (jRadioButtonH2X.isSelected()) {
            if (value == 3) {
                aApp.sendSetMsg(webUI_tags.OID_lgtHorGain, 3);
            } else if (value == 19) {
                aApp.sendSetMsg(webUI_tags.OID_eyeFixedHMag, 1);
            }
        }
    }

    void jRadioButtonH10X_actionPerformed(ActionEvent e) {
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        if (jRadioButtonH10X.isSelected()) {
            if (value == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmFixedHMag, 1);
            } else if (value == 3) {
                aApp.sendSetMsg(webUI_tags.OID_lgtHorGain, 2);
            } else if (value == 19) {
                aApp.sendSetMsg(webUI_tags.OID_eyeFixedHMag, 3);
            } else if (value == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieFixedHMag, 1);
            } else if (value == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitFixedHMag, 1);
            }
        }
    }

    /**
     * 20X, 25X and 50X are handled only in modes 1, 20 and 22, where each sends the same code in
     * all three: 2, 5 and 3 respectively.
     */
    void jRadioButtonH20X_actionPerformed(ActionEvent e) {
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        if (jRadioButtonH20X.isSelected()) {
            if (value == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmFixedHMag, 2);
            } else if (value == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieFixedHMag, 2);
            } else if (value == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitFixedHMag, 2);
            }
        }
    }

    void jRadioButtonH25X_actionPerformed(ActionEvent e) {
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        if (jRadioButtonH25X.isSelected()) {
            if (value == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmFixedHMag, 5);
            } else if (value == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieFixedHMag, 5);
            } else if (value == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitFixedHMag, 5);
            }
        }
    }

    void jRadioButtonH50X_actionPerformed(ActionEvent e) {
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        if (jRadioButtonH50X.isSelected()) {
            if (value == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmFixedHMag, 3);
            } else if (value == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieFixedHMag, 3);
            } else if (value == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitFixedHMag, 3);
            }
        }
    }
}
