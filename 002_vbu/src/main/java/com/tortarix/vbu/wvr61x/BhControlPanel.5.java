package com.tortarix.vbu.wvr61x;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Observer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

/**
 * Panel of display, input, reference and tile controls. It mirrors device values into the buttons
 * and sends a set message when the user changes one.
 */
public class BhControlPanel extends JPanel implements Observer {

	/**
	 * Every handler dereferences aApp, so it must be non-null before any event arrives.
	 */
	private App aApp = null;

	// ////////////////////////////////
	// Panels
	// ////////////////////////////////

	private JPanel jPanelInputs = new JPanel();
	private JPanel jPanelCameraBalance = new JPanel();
	private JPanel jPanelInputs601 = new JPanel();
	private JPanel jPanelInputs2SDI = new JPanel();

	// ////////////////////////////////
	// Radio Buttons
	// ////////////////////////////////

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
	private JRadioButton jRadioButtonV1X = new JRadioButton();

	private JRadioButton jRadioButtonInputs601A = new JRadioButton();
	private JRadioButton jRadioButtonInputs601B = new JRadioButton();
	/**
	 * Public static, so this button is one object shared by all panel instances.
	 */
	public static JRadioButton jRadioButtonMulti = new JRadioButton();
	private JRadioButton jRadioButtonInputsCMPSTB = new JRadioButton();
	private JRadioButton jRadioButtonIReferenceEXT = new JRadioButton();
	private JRadioButton jRadioButtonInputs2SDIA = new JRadioButton();
	private JRadioButton jRadioButtonInputs2SDIB = new JRadioButton();
	// specific check boxes
	public static JCheckBox jCheckBoxCB1A = new JCheckBox();
	public static JCheckBox jCheckBoxCB2A = new JCheckBox();
	public static JCheckBox jCheckBoxCB1B = new JCheckBox();
	public static JCheckBox jCheckBoxCB2B = new JCheckBox();
	private JRadioButton jRadioButtonInputsReferenceINT = new JRadioButton();
	private JRadioButton jRadioButtonInputsCMPSTA = new JRadioButton();
	private JRadioButton jRadioButtonInputsDLA_B = new JRadioButton();
	private JRadioButton jRadioButtonInputsDLC_D = new JRadioButton();

	// ////////////////////////////////
	// Toggle Buttons
	// ////////////////////////////////

	private JToggleButton jToggleButtonTile1 = new JToggleButton();
	private JToggleButton jToggleButtonTile2 = new JToggleButton();
	private JToggleButton jToggleButtonTile3 = new JToggleButton();
	private JToggleButton jToggleButtonTile4 = new JToggleButton();
	private JToggleButton jToggleButtonFull = new JToggleButton();

	private JButton jButtonMenu = new JButton();

	private JToggleButton jToggleButtonThumbnail = new JToggleButton();

	// multi input selection state, one code character per input
	public static char input1A = 'n';
	public static char input1B = 'n';
	public static char input2A = 'n';
	public static char input2B = 'n';
	public static String message = "x";

	public void setCurrentInput() {

		int chTileMap = WVRUtils.getChannelTileMap(aApp);

		// Value map: 1, 7, 8 select 601A; 2, 9, 10 select 601B; 3 and 4 select composite A and B;
		// 5, 11, 12 select 2SDIA; 6, 13, 14 select 2SDIB. Any other value leaves every button as
		// it was.
		int val = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);

		if (val == 1 || val == 7 || val == 8) {
			jRadioButtonInputs601A.setSelected(true);

			jRadioButtonGamut.setEnabled(true);
			jRadioButtonEye.setEnabled(true);
			jRadioButtonJitter.setEnabled(true);
			jRadioButtonDatalist.setEnabled(true);
			jRadioButtonBowtie.setEnabled(true);
			jButtonMenu.setEnabled(true);

		} else if (val == 2 || val == 9 || val == 10) {
			jRadioButtonInputs601B.setSelected(true);

			jRadioButtonGamut.setEnabled(true);
			jRadioButtonEye.setEnabled(true);
			jRadioButtonJitter.setEnabled(true);
			jRadioButtonDatalist.setEnabled(true);
			jRadioButtonBowtie.setEnabled(true);
			jButtonMenu.setEnabled(true);

		}

		else if (val == 3) {
			jRadioButtonInputsCMPSTA.setSelected(true);

			// Composite inputs turn off the gamut, eye, jitter, datalist and bowtie modes. The
			// menu button then follows the display mode instead of being forced on.
			jRadioButtonGamut.setEnabled(false);
			jRadioButtonEye.setEnabled(false);
			jRadioButtonJitter.setEnabled(false);
			jRadioButtonDatalist.setEnabled(false);
			jRadioButtonBowtie.setEnabled(false);
			enableDisableMenuButton();

		} else if (val == 4) {
			jRadioButtonInputsCMPSTB.setSelected(true);

			jRadioButtonGamut.setEnabled(false);
			jRadioButtonEye.setEnabled(false);
			jRadioButtonJitter.setEnabled(false);
			jRadioButtonDatalist.setEnabled(false);
			jRadioButtonBowtie.setEnabled(false);
			enableDisableMenuButton();

		} else if (val == 5 || val == 11 || val == 12) {
			jRadioButtonInputs2SDIA.setSelected(true);

			jRadioButtonGamut.setEnabled(true);
			jRadioButtonEye.setEnabled(true);
			jRadioButtonJitter.setEnabled(true);
			jRadioButtonDatalist.setEnabled(true);
			jRadioButtonBowtie.setEnabled(true);
			jButtonMenu.setEnabled(true);

		} else if (val == 6 || val == 13 || val == 14) {
			jRadioButtonInputs2SDIB.setSelected(true);

			jRadioButtonGamut.setEnabled(true);
			jRadioButtonEye.setEnabled(true);
			jRadioButtonJitter.setEnabled(true);
			jRadioButtonDatalist.setEnabled(true);
			jRadioButtonBowtie.setEnabled(true);
			jButtonMenu.setEnabled(true);

		}
		// For dual link without a 3G signal, a 601 selection is shown as DLA_B. Any other outcome,
		// including a composite or unmatched value, is shown as DLC_D.
		if (WVRUtils.isDualLink(aApp) && !WVRUtils.is3GpsSignal(aApp)) {

			if (jRadioButtonInputs601A.isSelected()
					|| jRadioButtonInputs601B.isSelected()) {
				jRadioButtonInputsDLA_B.setSelected(true);
				jRadioButtonInputsDLC_D.setSelected(false);
				jRadioButtonInputs601A.setSelected(false);
				jRadioButtonInputs601B.setSelected(false);
			} else {
				jRadioButtonInputsDLC_D.setSelected(true);
				jRadioButtonInputsDLA_B.setSelected(false);
				jRadioButtonInputs2SDIA.setSelected(false);
				jRadioButtonInputs2SDIB.setSelected(false);
			}

		}

	}

	// enable/disable side menu button;
	public void enableDisableMenuButton() {
		int tag = aApp.queryDb(webUI_tags.OID_displayMode);
		// Modes 19 to 22 are the ones the eye, jitter, datalist and bowtie buttons send. Modes 5,
		// 6 and 37 also hide the menu.
		if (tag == 5 || tag == 37 || tag == 6 || tag == 19 || tag == 20
				|| tag == 21 || tag == 22) {
			jButtonMenu.setEnabled(false);
		} else {
			jButtonMenu.setEnabled(true);
		}
	}

	/**
	 * Set the current references in the gui (according to the db data).
	 */
	public void setCurrentReference(int val) {

		// Mirrors the values sent by the reference handlers: 1 is external and 0 is internal. Any
		// other value changes nothing.
		if (val == 1) {
			jRadioButtonIReferenceEXT.setSelected(true);

		} else if (val == 0) {
			jRadioButtonInputsReferenceINT.setSelected(true);

		}

	}

	void jRadioButtonVect_actionPerformed(ActionEvent e) {
		if (jRadioButtonVect.isSelected()) {
			// Use the last selected vector mode of the current tile
			int mode = aApp.getLastVectorMode(aApp.getCurrTile());
			aApp.sendSetMsg(webUI_tags.OID_displayMode, mode);
		}
	}

	void jRadioButtonDatalist_actionPerformed(ActionEvent e) {
		if (jRadioButtonDatalist.isSelected()) {

			// Mode numbers sent by the fixed buttons: waveform 1, picture 4, audio 8, other 9, eye
			// 19, jitter 20, datalist 21, bowtie 22. enableDisableMenuButton and
			// jRadioButtonV1X_actionPerformed depend on these values.
			aApp.sendSetMsg(webUI_tags.OID_displayMode, 21);
		}
	}

	void jRadioButtonBowtie_actionPerformed(ActionEvent e) {
		if (jRadioButtonBowtie.isSelected()) {

			aApp.sendSetMsg(webUI_tags.OID_displayMode, 22);
		}
	}

	void jRadioButtonWfm_actionPerformed(ActionEvent e) {
		if (jRadioButtonWfm.isSelected()) {

			aApp.sendSetMsg(webUI_tags.OID_displayMode, 1);
		}
	}

	void jRadioButtonEye_actionPerformed(ActionEvent e) {
		if (jRadioButtonEye.isSelected()) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode, 19);
		}
	}

	void jRadioButtonJitter_actionPerformed(ActionEvent e) {
		if (jRadioButtonJitter.isSelected()) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode, 20);
		}
	}

	void jRadioButtonAudio_actionPerformed(ActionEvent e) {
		if (jRadioButtonAudio.isSelected()) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode, 8);

		}

	}

	void jRadioButtonGamut_actionPerformed(ActionEvent e) {
		if (jRadioButtonGamut.isSelected()) {
			int mode = aApp.getLastGamutMode(aApp.getCurrTile());

			aApp.sendSetMsg(webUI_tags.OID_displayMode, mode);
		}
	}

	void jRadioButtonStatus_actionPerformed(ActionEvent e) {

		int mode = aApp.getLastStatusMode(aApp.getCurrTile());
		if (jRadioButtonStatus.isSelected()) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode, mode);
		}

	}

	void jRadioButtonMeas_actionPerformed(ActionEvent e) {
		  int mode = aApp.getLastMeasureMode(aApp.getCurrTile());
			if (jRadioButtonMeas.isSelected()) {
				aApp.sendSetMsg(webUI_tags.OID_displayMode, mode);
			}

	}

	void jRadioButtonOther_actionPerformed(ActionEvent e) {
		if (jRadioButtonOther.isSelected()) {
			
		}
		// Sends mode 9 whether or not the button is selected.
		aApp.sendSetMsg(webUI_tags.OID_displayMode, 9);
	}

	void jRadioButtonPict_actionPerformed(ActionEvent e) {

		if (jRadioButtonPict.isSelected()) {

			aApp.sendSetMsg(webUI_tags.OID_displayMode, 4);
		}
	}

	public void enableTile(int tileNo) {

		// A tile number outside 1 to 4 selects no tile button, but the deferred refresh still
		// runs.
		if (tileNo == 1) {
			jToggleButtonTile1.setSelected(true);

		} else if (tileNo == 2) {
			jToggleButtonTile2.setSelected(true);

		} else if (tileNo == 3) {
			jToggleButtonTile3.setSelected(true);

		} else if (tileNo == 4) {
			jToggleButtonTile4.setSelected(true);

		}

		// Deferred to the event thread, so the display mode is read after the current event has
		// finished.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				int value = aApp.queryDb(webUI_tags.OID_displayMode);
				setMeasureApplicable(value);
				setCurrentMeasure(value);

			}
		});
	}

	void jRadioButtonIReferenceEXT_actionPerformed(ActionEvent e) {

		if (jRadioButtonIReferenceEXT.isSelected()) {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_refSrc, 1);
		}

	}

	void jRadioButtonInputsReferenceINT_actionPerformed(ActionEvent e) {

		if (jRadioButtonInputsReferenceINT.isSelected()) {

			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_refSrc, 0);
		}

	}

	void jRadioButtonInputs601A_actionPerformed(ActionEvent e) {

		Controller.aStreamDialog = null;

		if (jRadioButtonInputs601A.isSelected()) {

			// Uses the same dual link test as setCurrentInput, so the send variant matches how the
			// selection is shown.
			if (WVRUtils.isDualLink(aApp) && !WVRUtils.is3GpsSignal(aApp)) {
				aApp.sendSetMsgWithNoCheck(webUI_tags.OID_videoIn, 1,
						WVRUtils.getChannelTileMap(aApp));
			} else {
				aApp.sendSetMsgTileSpecific(webUI_tags.OID_videoIn, 1,
						WVRUtils.getChannelTileMap(aApp));

			}

		}

	}

	void jRadioButtonInputs601B_actionPerformed(ActionEvent e) {

		Controller.aStreamDialog = null;

		if (jRadioButtonInputs601B.isSelected()) {

			if (WVRUtils.isDualLink(aApp) && !WVRUtils.is3GpsSignal(aApp))
				aApp.sendSetMsgWithNoCheck(webUI_tags.OID_videoIn, 2,
						WVRUtils.getChannelTileMap(aApp));
			else
				aApp.sendSetMsgTileSpecific(webUI_tags.OID_videoIn, 2,
						WVRUtils.getChannelTileMap(aApp));

		}

	}

	void jRadioButtonMulti_actionPerformed(ActionEvent e) {

		Controller.aStreamDialog = null;

		if (jRadioButtonMulti.isSelected()) {

			aApp.sendSetMsg(webUI_tags.OID_multiInputDisplay, 1, 1);

			// Multi-input mode replaces both input panels with the camera balance panel, and
			// turning it off puts them back.
			jPanelInputs.remove(jPanelInputs2SDI);
			jPanelInputs.remove(jPanelInputs601);
			jPanelInputs.add(jPanelCameraBalance, BorderLayout.CENTER);

		} else {

			aApp.sendSetMsg(webUI_tags.OID_multiInputDisplay, 0, 1);
			// The 2SDI panel is added back only when the installed options list "SDI=2,2" or
			// "SDI=4".
			String optionsInstalled = aApp
					.queryStringDb(webUI_tags.OID_optionsInstalled);
			boolean is2SDIcards = WVRUtils.isOptionsAvailable(
					optionsInstalled, "SDI=2,2")
					|| WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=4");

			if (is2SDIcards) {
				jPanelInputs.add(jPanelInputs2SDI, BorderLayout.EAST);
			}

			jPanelInputs.add(jPanelInputs601, BorderLayout.WEST);

			jPanelInputs.remove(jPanelCameraBalance);

		}

		// Redraws after the panels have been added or removed.
		repaint();

	}

	void jRadioButtonInputsCMPSTA_actionPerformed(ActionEvent e) {

		if (jRadioButtonInputsCMPSTA.isSelected()) {

			aApp.sendSetMsgTileSpecific(webUI_tags.OID_videoIn, 3,
					WVRUtils.getChannelTileMap(aApp));
		}

	}

	void jRadioButtonInputsCMPSTB_actionPerformed(ActionEvent e) {
		if (jRadioButtonInputsCMPSTB.isSelected()) {

			aApp.sendSetMsgTileSpecific(webUI_tags.OID_videoIn, 4,
					WVRUtils.getChannelTileMap(aApp));
		}

	}

	void jRadioButtonInputs2SDIA_actionPerformed(ActionEvent e) {

		Controller.aStreamDialog = null;

		if (jRadioButtonInputs2SDIA.isSelected()) {

			// The 2SDI inputs use the no-wait send, unlike the 601 and composite inputs.
			aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_videoIn, 5,
					WVRUtils.getChannelTileMap(aApp));

		}

	}

	// 2SDI B select action
	void jRadioButtonInputs2SDIB_actionPerformed(ActionEvent e) {

		Controller.aStreamDialog = null;

		if (jRadioButtonInputs2SDIB.isSelected()) {
			aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_videoIn, 6,
					WVRUtils.getChannelTileMap(aApp));

		}

	}

	// specific check box
	void CB1A_actionPerformed() {
		// Each box sets its own input's code, or 'n' when cleared, and then resends the whole
		// list.
		if (jCheckBoxCB1A.isSelected()) {

			input1A = 'a';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
		if (!jCheckBoxCB1A.isSelected()) {
			input1A = 'n';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
	}

	void CB1B_actionPerformed() {
		if (jCheckBoxCB1B.isSelected()) {

			input1B = 'b';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
		if (!jCheckBoxCB1B.isSelected()) {
			input1B = 'n';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
	}

	void CB2A_actionPerformed() {
		if (jCheckBoxCB2A.isSelected()) {

			input2A = 'c';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
		if (!jCheckBoxCB2A.isSelected()) {
			input2A = 'n';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
	}

	void CB2B_actionPerformed() {
		if (jCheckBoxCB2B.isSelected()) {

			input2B = 'd';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
		if (!jCheckBoxCB2B.isSelected()) {
			input2B = 'n';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
	}

	// builds the comma separated stream list from the input codes
	public static void build_inputMultiSelect_message() {
		// Builds "x" plus eight comma fields: first the stream0/stream1 slot for 1A, 1B, 2A and
		// 2B, then their stream2 slot. With only CB1A checked the result is
		// "x,astream0,none,none,none,none,none,none,none". Codes 'm', 'o', 'p' and 'q' fill both
		// slots of an input, and 'i', 'j', 'k' and 'l' fill only the stream2 slot.
		message = "x";
		if (input1A == 'n') {
			message = message.concat(",none");
		} else if (input1A == 'a') {
			message = message.concat(",astream0");
		} else if (input1A == 'e') {
			message = message.concat(",astream1");
		}
		else if (input1A == 'm') {
			message = message.concat(",astream1");
		}
		if (input1B == 'n') {
			message = message.concat(",none");
		} else if (input1B == 'b') {
			message = message.concat(",bstream0");
		} else if (input1B == 'f') {
			message = message.concat(",bstream1");
		}
		else if (input1B == 'o') {
			message = message.concat(",bstream1");
		}
		if (input2A == 'n') {
			message = message.concat(",none");
		} else if (input2A == 'c') {
			message = message.concat(",cstream0");
		} else if (input2A == 'g') {
			message = message.concat(",cstream1");
		}
		else if (input2A == 'p') {
			message = message.concat(",cstream1");
		}
		if (input2B == 'n') {
			message = message.concat(",none");
		} else if (input2B == 'd') {
			message = message.concat(",dstream0");
		} else if (input2B == 'h') {
			message = message.concat(",dstream1");
		}
		else if (input2B == 'q') {
			message = message.concat(",dstream1");
		}
		if (input1A != 'i' && input1A != 'm') {

			message = message.concat(",none");

		} else if (input1A == 'i') {
			message = message.concat(",astream2");
		}
		else if (input1A == 'm') {
			message = message.concat(",astream2");
		}
		if (input1B != 'j' && input1B != 'o') {
			message = message.concat(",none");
		} else if (input1B == 'j') {
			message = message.concat(",bstream2");
		}
		else if (input1B == 'o') {
			message = message.concat(",bstream2");
		}
		if (input2A != 'k' && input2A != 'p') {

			message = message.concat(",none");
		} else if (input2A == 'k') {
			message = message.concat(",cstream2");
		}
		else if (input2A == 'p') {
			message = message.concat(",cstream2");
		}
		if (input2B != 'l' && input2B != 'q') {

			message = message.concat(",none");
		} else if (input2B == 'l') {
			message = message.concat(",dstream2");
		}
		else if (input2B == 'q') {
			message = message.concat(",dstream2");
		}
	}

	void jToggleButtonFull_actionPerformed(ActionEvent e) {

		if (jToggleButtonFull.isSelected()) {
			aApp.setFullScreenValue(true);

			// With LIMITED_FOUR_TILE the request is always for tile 1. If no tile button is
			// selected, nothing is sent, but the local full screen flag is still set.
			if (aApp.isFeatureDefined("LIMITED_FOUR_TILE")) {

				aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 1);
			} else if (jToggleButtonTile1.isSelected()) {

				aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 1);

			} else if (jToggleButtonTile2.isSelected()) {

				aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 2);

			} else if (jToggleButtonTile3.isSelected()) {

				aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 3);

			} else if (jToggleButtonTile4.isSelected()) {

				aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 4);
			}

		} else {
			// The device is told to leave full screen before the local flag is cleared.
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 0);
			aApp.setFullScreenValue(false);

		}

	}

	void jToggleButtonThumbnail_actionPerformed(ActionEvent e) {
		if (jToggleButtonThumbnail.isSelected()) {

			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_displayThumbnail, 1);

		} else {

			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_displayThumbnail, 0);

		}

	}

	void jRadioButtonV1X_actionPerformed(ActionEvent e) {

		if (jRadioButtonV1X.isSelected()) {

			// Resets to 0 only the gain that belongs to the current display mode: 1 waveform, 2
			// vector, 3 lightning, 9 LTC, 19 eye, 20 jitter, 22 bowtie. Any other mode sends
			// nothing.
			int value = aApp.queryDb(webUI_tags.OID_displayMode);

			if (value == 1) {

				aApp.sendSetMsg(webUI_tags.OID_wfmGainMode, 0);
			}

			else if (value == 2) {

				aApp.sendSetMsg(webUI_tags.OID_vecGain, 0);
			}

			else if (value == 3) {

				aApp.sendSetMsg(webUI_tags.OID_lgtVertGain, 0);
			}

			else if (value == 9) {

				aApp.sendSetMsg(webUI_tags.OID_ltcGain, 0);
			}

			else if (value == 19) {

				aApp.sendSetMsg(webUI_tags.OID_eyeGainMode, 0);

			} else if (value == 20) {

				aApp.sendSetMsg(webUI_tags.OID_jitGainMode, 0);

			} else if (value == 22) {

				aApp.sendSetMsg(webUI_tags.OID_bowtieVGain, 0);

			}
		}

	}

}
