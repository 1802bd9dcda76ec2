package com.tortarix.vbu.wvr61x;
import java.awt.BorderLayout;
import java.util.Observer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class BhControlPanel extends JPanel implements Observer{

	private App aApp = null;

	private JPanel jPanelInputs = new JPanel();
	private JPanel jPanelCameraBalance = new JPanel();
	private JPanel jPanelInputs601 = new JPanel();
	private JPanel jPanelInputs2SDI = new JPanel();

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
	private JRadioButton jRadioButtonField1 = new JRadioButton();
	/**
	 * This field is static, so every instance of the panel shares this one button.
	 */
	static public JRadioButton jRadioButtonMulti = new JRadioButton();

	private JCheckBox jCheckBoxVVar = new JCheckBox();

	private JRadioButton jRadioButtonLine2 = new JRadioButton();
	private JRadioButton jRadioButtonField2 = new JRadioButton();

	private JButton jButtonVGain = new JButton();

	private JButton jButtonMenu = new JButton();

	private JCheckBox jCheckBoxLineSelect = new JCheckBox();
	private JButton jButtonLineSelect = new JButton();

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

	public boolean isWFM = false;

	/**
	 * Selects the radio button for a display-mode code and re-syncs the gain, magnification and
	 * sweep controls from the database. Codes with no branch change nothing.
	 */
	public void setCurrentMeasure(int val) {

		int	value = 0;
		int chTileMap = WVRUtils.getChannelTileMap(aApp);

		if (val == 1){
				// WFM
			jRadioButtonWfm.setSelected(true);

				// Gain Mode
			value = aApp.queryDb(webUI_tags.OID_wfmGainMode);
			setCurrentGainMode(value);

				// Gain Var
			value = aApp.queryDb(webUI_tags.OID_wfmVarGainEnable);
			setCurrentVarGainMode(value);

				// Horiz
			value = aApp.queryDb(webUI_tags.OID_wfmFixedHMag);
			setCurrentHorzGainMode(value);

				// Sweep Mode
			value = aApp.queryDb(webUI_tags.OID_wfmMode);
			// The sweep is read directly from the sweep-mode entry. The value fetched on the line
			// above is not used.
			setCurrentSweep(aApp.queryDb(webUI_tags.OID_wfmSweepMode));

			jButtonMenu.setEnabled(true);
		}
		else if (val == 22){ 		/* Bowtie */
			jRadioButtonBowtie.setSelected(true);
			value = aApp.queryDb(webUI_tags.OID_bowtieVGain);
			setCurrentGainMode(value);
			value = aApp.queryDb(webUI_tags.OID_bowtieVarGainEnable);
			setCurrentVarGainMode(value);
			value = aApp.queryDb(webUI_tags.OID_bowtieFixedHMag);
			setCurrentHorzGainMode(value);
			value = aApp.queryDb(webUI_tags.OID_bowtieMode);
			setCurrentSweep(aApp.queryDb(webUI_tags.OID_bowtieSweepMode));

			// The menu button is disabled when the input for the current tile's channel reads 3 or
			// 4. Bowtie, Datalist, Gamut, Eye and Jitter all repeat this same check.
			if (aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 3 ||
				aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 4 )
				jButtonMenu.setEnabled(false);
			else
				jButtonMenu.setEnabled(true);
		}
		else if (val == 21){
				// Datalist
			jRadioButtonDatalist.setSelected(true);
			if (aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 3||
				aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 4)
				jButtonMenu.setEnabled(false);
			else
				jButtonMenu.setEnabled(true);
		}

		else if (val == 2) { // Vectorscope

			// Vectorscope and Lightning share one radio button. The per-tile last vector mode
			// records which of the two modes was shown.
			aApp.setLastVectorMode(aApp.getCurrTile(), val);
			jRadioButtonVect.setSelected(true);
			value = aApp.queryDb(webUI_tags.OID_vecGain);
			setCurrentGainMode(value);
			value = aApp.queryDb(webUI_tags.OID_vecVarGainEnable);
			setCurrentVarGainMode(value);
			jButtonMenu.setEnabled(true);
		}
		else if (val == 3){ /* Lightning */
			aApp.setLastVectorMode(aApp.getCurrTile(), val);
			jRadioButtonVect.setSelected(true);
			value = aApp.queryDb(webUI_tags.OID_lgtVertGain);
			setCurrentGainMode(value);
			value = aApp.queryDb(webUI_tags.OID_lgtHorGain);
			setCurrentHorzGainMode(value);
			value = aApp.queryDb(webUI_tags.OID_lgtVarVGainEnable);
			setCurrentVarGainMode(value);
			value = aApp.queryDb(webUI_tags.OID_lgtVarHGainEnable);
			setCurrentLgtHVarGainEnable(value);
			jButtonMenu.setEnabled(true);
		}

		else if (val == 4){ /* Picture Monitor */
			jRadioButtonPict.setSelected(true);
			jButtonMenu.setEnabled(true);
		}
		else if (val == 8){ /* Audio Monitor */
			jRadioButtonAudio.setSelected(true);
			jButtonMenu.setEnabled(true);
		}

		/* These modes share the status button */
		else if (val == 12 || val == 13 || val == 7 || val == 11 || val == 25 || val == 27 ||
				 val == 23 || val == 34 || val == 28 || val == 29 || val == 30 || val == 32 ||
				 val == 31 || val == 33 || val == 35 || val == 38 || val == 16)
		{
			jRadioButtonStatus.setSelected(true);
			// All of these codes select the same Status button. The exact code is kept per tile as
			// the last status mode.
			aApp.setLastStatusMode(aApp.getCurrTile(), val);
			jButtonMenu.setEnabled(true);
		}
		else if (val == 10 || val == 24 || val == 36){
			jRadioButtonMeas.setSelected(true);
			aApp.setLastMeasureMode(aApp.getCurrTile(), val);
			jButtonMenu.setEnabled(true);
		}
		else if (val == 6 || val == 37 || val == 5)
		{
			aApp.setLastGamutMode(aApp.getCurrTile(), val);
			jRadioButtonGamut.setSelected(true);
			if (aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 3||
					aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 4)
					jButtonMenu.setEnabled(false);
				else
					jButtonMenu.setEnabled(true);

		}else if ((9 ==val) || (val ==39) || (val ==40)  )
		{
			jRadioButtonOther.setSelected(true);
			// The LTC gain controls are synced only for code 9, and only when this panel is not in
			// WFM mode. Codes 39 and 40 just select the Other button.
			if(!isWFM && (9 ==val)){
			// LTC
				value = aApp.queryDb(webUI_tags.OID_ltcGain);
				setCurrentGainMode(value);
			// Gain Var
				value = aApp.queryDb(webUI_tags.OID_ltcVarGainEnable);
				setCurrentVarGainMode(value);
			}
			jButtonMenu.setEnabled(true);
		}
		else if (val == 19      )
		{	/* Eye */
			jRadioButtonEye.setSelected(true);
			// gain mode
			value = aApp.queryDb(webUI_tags.OID_eyeGainMode);
			setCurrentGainMode(value);

			// Gain Var
			value = aApp.queryDb(webUI_tags.OID_eyeVarGainEnable);
			setCurrentVarGainMode(value);
			// horiz
			value = aApp.queryDb(webUI_tags.OID_eyeFixedHMag);
			setCurrentHorzGainMode(value);
			// sweep mode
			value = aApp.queryDb(webUI_tags.OID_eyeSweepMode);
			setCurrentSweep(value);

			if (aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 3||
				aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 4)
				jButtonMenu.setEnabled(false);
			else
				jButtonMenu.setEnabled(true);

		}
		else if (val == 20 	)
		{
			jRadioButtonJitter.setSelected(true);

			// gain mode
			value = aApp.queryDb(webUI_tags.OID_jitGainMode);
			setCurrentGainMode(value);

			// gain Var
			value = aApp.queryDb(webUI_tags.OID_jitVarGainEnable);
			setCurrentVarGainMode(value);

			// horiz
			value = aApp.queryDb(webUI_tags.OID_jitFixedHMag);
			setCurrentHorzGainMode(value);

			// sweep mode
			value = aApp.queryDb(webUI_tags.OID_jitSweepMode);
			setCurrentSweep(value);

			if (aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 3||
				aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 4)
				jButtonMenu.setEnabled(false);
			else
				jButtonMenu.setEnabled(true);

		}

	}


	public void	setCurrentGainMode(int val)
	{
		int	displayType = aApp.queryDb(webUI_tags.OID_displayMode);

		if ( displayType == 1 ) { /* Wfm Measurement */
			// Gain codes are not in ascending order of gain: 0 is 1X, 1 is 5X, 3 is 2X and 2 is
			// 10X. A code with no branch leaves the current selection as it is. The branch is
			// picked from the display mode held in the database, not from the mode passed to
			// setCurrentMeasure, so that database value must already be the new mode.
			if (val ==0)	 jRadioButtonV1X.setSelected(true);
			else if (val ==1)	 jRadioButtonV5X.setSelected(true);
			else if (val ==3)	 jRadioButtonV2X.setSelected(true);
			else if (val ==2)	 jRadioButtonV10X.setSelected(true);
		}
		else if ( displayType == 2 ){ /* Vec Measurement */

			if (val ==0)	 jRadioButtonV1X.setSelected(true);
			else if (val ==1)	 jRadioButtonV5X.setSelected(true);
			else if (val ==3)	 jRadioButtonV2X.setSelected(true);
		}
		else if ( displayType == 22 )  { /* Bowtie Measurement */
			if (val ==0)	 jRadioButtonV1X.setSelected(true);
			else if (val ==1)	 jRadioButtonV5X.setSelected(true);
			else if (val ==3)	 jRadioButtonV2X.setSelected(true);
			else if (val ==2)	 jRadioButtonV10X.setSelected(true);
		}
		else if ( displayType == 20) { 	/* Jitter Measurement */
			if (val ==0)	 jRadioButtonV1X.setSelected(true);
			else if (val ==1)	 jRadioButtonV5X.setSelected(true);
			else if (val ==3)	 jRadioButtonV2X.setSelected(true);
			else if (val ==2)	 jRadioButtonV10X.setSelected(true);
		}
		else if ( displayType == 3) { /* Lightning Measurement */
			if (val ==0)	 jRadioButtonV1X.setSelected(true);
			else if (val ==1)	 jRadioButtonV5X.setSelected(true);
			else if (val ==3)	 jRadioButtonV2X.setSelected(true);
			else if (val ==2)	 jRadioButtonV10X.setSelected(true);
		}
		else if ( displayType == 19 ) { /* Eye Measurement */
			if (val ==0)	 jRadioButtonV1X.setSelected(true);
			else if (val ==1)	 jRadioButtonV5X.setSelected(true);
			else if (val ==3)	 jRadioButtonV2X.setSelected(true);
		}
		else if ( displayType == 9) { /* LTC Measurement */
			// LTC only has 1X and 5X. Vectorscope and Eye have no 10X code.
			if (val ==0)	 jRadioButtonV1X.setSelected(true);
			else if (val ==1)	 jRadioButtonV5X.setSelected(true);
		}
	}

	public void	setCurrentHorzGainMode(int val) {
		int displayType = aApp.queryDb(webUI_tags.OID_displayMode);

		if ( displayType == 1 ) { /* Wfm Measurement */

			// The same horizontal code means different magnifications per display. Here code 1 is
			// 10X, while in Lightning it is 5X and in Eye it is 2X. Code 4 is Best View only where
			// it is listed.
			if (val ==4)	 jRadioButtonHBestView.setSelected(true);

			else if (val ==0)	 jRadioButtonH1X.setSelected(true);

			else if (val ==1)	 jRadioButtonH10X.setSelected(true);
			else if (val ==2)	 jRadioButtonH20X.setSelected(true);
			else if (val ==5)	 jRadioButtonH25X.setSelected(true);
			else if (val ==3)	 jRadioButtonH50X.setSelected(true);
		}
		else if ( displayType == 3 ) { /* Lightning Measurement */
			if (val ==0)	 jRadioButtonH1X.setSelected(true);
			else if (val ==3)	 jRadioButtonH2X.setSelected(true);
			else if (val ==1)	 jRadioButtonH5X.setSelected(true);
			else if (val ==2)	 jRadioButtonH10X.setSelected(true);
		}
		else if ( displayType == 22 )  { /* Bowtie Measurement */
			if (val ==4)	 jRadioButtonHBestView.setSelected(true);
			else if (val ==0)	 jRadioButtonH1X.setSelected(true);
			else if (val ==1)	 jRadioButtonH10X.setSelected(true);
			else if (val ==2)	 jRadioButtonH20X.setSelected(true);
			else if (val ==5)	 jRadioButtonH25X.setSelected(true);
			else if (val ==3)	 jRadioButtonH50X.setSelected(true);
			}
		else if ( displayType == 20) { 	/* Jitter Measurement */
			if (val ==4)	 jRadioButtonHBestView.setSelected(true);
			else if (val ==0)	 jRadioButtonH1X.setSelected(true);
			else if (val ==1)	 jRadioButtonH10X.setSelected(true);
			else if (val ==2)	 jRadioButtonH20X.setSelected(true);
			else if (val ==5)	 jRadioButtonH25X.setSelected(true);
			else if (val ==3)	 jRadioButtonH50X.setSelected(true);
			}
		else if ( displayType == 19 ) { /* Eye Measurement */
			if (val ==4)	 jRadioButtonHBestView.setSelected(true);
			else if (val ==0)	 jRadioButtonH1X.setSelected(true);
			else if (val ==1)	 jRadioButtonH2X.setSelected(true);
			else if (val ==2)	 jRadioButtonH5X.setSelected(true);
			else if (val ==3)	 jRadioButtonH10X.setSelected(true);
		}
	}
	public void updateLineSelectState() {

		int state = aApp.queryDb(webUI_tags.OID_lineSelectEnable, aApp.getCurrTile());
		// When line select is off, its dialog is hidden together with the controls.
		if (state == 0) {
			jCheckBoxLineSelect.setSelected(false);
			jButtonLineSelect.setEnabled(false);
			aApp.getController().getLineSelectDialog().setVisible(false);
		}
	     else {
	    	jCheckBoxLineSelect.setSelected(true);
	    	jButtonLineSelect.setEnabled(true);
	    }
	}
	public void	setCurrentVarGainMode(int val){

		// Turning variable gain off also hides the gain dialog. Values other than 0 and 1 leave
		// the controls unchanged.
		if ( val == 0 )	{
			jCheckBoxVVar.setSelected(false);
			jButtonVGain.setEnabled(false);
			aApp.getController().getGainDialog().setVisible(false);
		}
		else if (  val == 1 ) {
			jCheckBoxVVar.setSelected(true);
			jButtonVGain.setEnabled(true);
		}
	}

	public void	setCurrentLgtHVarGainEnable(int val){
		// Turning horizontal variable gain off also hides the horizontal gain dialog. Values other
		// than 0 and 1 do nothing.
		if ( val == 1 )	{
			jCheckBoxHVar.setSelected(true);
			jButtonHGain.setEnabled(true);
		}
		else if ( val == 0 ) {
			jCheckBoxHVar.setSelected(false);
			jButtonHGain.setEnabled(false);
			aApp.getController().getGainHorizontalDialog().setVisible(false);
		}
	}

	public void	setCurrentSweep(int val)
	{
		// Sweep codes 1 to 4 map to Line1, Line2, Field1 and Field2. Any other code leaves the
		// selection unchanged.
		if	( val == 1 )
			jRadioButtonLine1.setSelected(true);
		else if	( val == 2 )
			jRadioButtonLine2.setSelected(true);
		else if	( val == 3 )
			jRadioButtonField1.setSelected(true);
		else if	( val == 4 )
			jRadioButtonField2.setSelected(true);

		int	measure = aApp.queryDb(webUI_tags.OID_displayMode);

		if (measure == 19	) {
			jRadioButtonLine1.setText("3-Eye");
			jRadioButtonLine1.setToolTipText("Sets the sweep to display three eye");
			// With dual input the query reads channel 1, otherwise channel 0. The standard is read
			// from channel 1 only when the input value is 2 on a dual-input unit.
			int defChannel = (WVRUtils.isDualInput(aApp)) ? (1) : (0);
			int value = aApp.queryDb(webUI_tags.OID_videoIn, defChannel);
			// For other input values the second sweep button keeps whatever label it already had.
			if (1 == value || 2 == value) {
				int stdDef = 0;
				if (2 == value && WVRUtils.isDualInput(aApp))
					stdDef = (1);
				int	std = aApp.queryDb(webUI_tags.OID_sdiInStd, stdDef);
				// Only the low 12 bits are compared. For example, 0x1002 & 0xfff gives 2, which
				// selects the 10-Eye label.
				std	&= 0xfff;
				if ((std == 1) ||
			    (std == 2))
				{
					jRadioButtonLine2.setText("10-Eye");
					jRadioButtonLine2.setToolTipText("Sets the sweep to display ten eye");
				}
				else {
					jRadioButtonLine2.setText("20-Eye");
					jRadioButtonLine2.setToolTipText("Sets the sweep to display twenty eye");
				}
			}
		}
		else {
			// The labels are restored only if they still show the Eye texts, so other labels are
			// left alone.
			if (jRadioButtonLine1.getText() == "3-Eye") {
				jRadioButtonLine1.setText("1-Line");
				jRadioButtonLine1.setToolTipText("Sets the sweep to display one horizontal line of video");
			}
			if (jRadioButtonLine2.getText() == "10-Eye" || jRadioButtonLine2.getText() == "20-Eye")
			{
				jRadioButtonLine2.setText("2-Line");
				jRadioButtonLine2.setToolTipText("Sets the sweep to display two horizontal lines of video");
			}
		}

		// The parade/overlay dependency is set only for modes 0 and 1 of WFM or Bowtie. Other mode
		// values leave it untouched.
		if (measure == 1){

			val  = aApp.queryDb(webUI_tags.OID_wfmMode);
			if (val == 1)
				setParadeOverlayDependency(1);
			else if (val == 0)
				setParadeOverlayDependency(0);
		}else if(measure == 22){
			int val1    = aApp.queryDb(webUI_tags.OID_bowtieMode);
			if (val1 == 1)
				setParadeOverlayDependency(1);
			else if (val1 == 0)
				setParadeOverlayDependency(0);
		}
	}

	/**
	 * This only acts when multiMode is 1. It swaps the input panels against the camera-balance
	 * panel depending on the tile's multi-input setting.
	 */
	public void setCurrentMode(int multiMode) {
		if (multiMode == 1) {
			int value = aApp.queryDb(webUI_tags.OID_multiInputDisplay,
			      aApp.getCurrTile());
			boolean is2SDIcards;
			if (value == 1) {
				jRadioButtonMulti.setSelected(true);
				// Removing a panel that is not currently a child has no effect, so these calls are
				// harmless in either state.
				jPanelInputs.remove(jPanelInputs2SDI);
				jPanelInputs.remove(jPanelInputs601);
				jPanelInputs.add(jPanelCameraBalance, BorderLayout.CENTER);
			}
			else {
				jRadioButtonMulti.setSelected(false);
				String optionsInstalled = aApp
				      .queryStringDb(webUI_tags.OID_optionsInstalled);
				// The 2-SDI panel is added only when the installed options list "SDI=2,2" or
				// "SDI=4". The 601 panel is always added back.
				is2SDIcards = (WVRUtils.isOptionsAvailable(optionsInstalled,
				      "SDI=2,2")
				      || WVRUtils.isOptionsAvailable(optionsInstalled,
				            "SDI=4"))
				      ? (true) : (false);
				if (is2SDIcards)
					jPanelInputs.add(jPanelInputs2SDI, BorderLayout.EAST);
				jPanelInputs.add(jPanelInputs601, BorderLayout.WEST);
				jPanelInputs.remove(jPanelCameraBalance);
			}
		}
	}
}
