/*
 * Swing panel that edits a two-tile audio display setting. It covers which audio input each tile
 * (A1, A2) shows, how eight bars are split between the tiles, which source channel pair feeds each
 * bar, and which bars drive the analog and AES outputs. Values live in a Database reached through
 * App: queryAndUpdateforDualAudioDisplay pulls every value into the controls, update() applies
 * single changes announced by the Database observer, and sendSetMsgforDualAudio turns the current
 * selections back into id/value messages. Radio buttons are held in nested Vectors whose element
 * order equals the stored value, so reading and writing share one index scheme. Choosing an input
 * or an allocation adds and removes buttons and header labels at fixed positions, so the order of
 * children inside each panel carries meaning.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class AudioInputOutputDualAudioDisplayPanel extends JPanel implements Observer {

	/**
	 * Registration with the database comes after jbInit, so notifications only reach a panel whose
	 * components are already nested and labelled; an exception inside jbInit is printed and
	 * registration still happens.
	 */
	public AudioInputOutputDualAudioDisplayPanel(App l_aApp) {
		try {
			aApp = l_aApp;
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		l_aApp.getDatabase().addObserver(this);
	}

	/**
	 * Lays out the panel and wires its listeners. Field initializers have already run, so every
	 * component referenced here exists and only text, layouts and nesting are set. Insertion order
	 * matters: later methods address children by index, the input checkboxes by column and the
	 * bar-row radio buttons at positions 5 to 9, so reordering any add call shifts those indices.
	 */
	private void jbInit() throws Exception {
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Bar to Dual Audio Display Input Map");
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Analog Output to Dual Audio Bar Map");
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"AES \"B\" Output to Dual Audio Bar Map");				
		titledBorderAIMap = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Audio Inputs");
		setLayout(gridBagLayout1);
		centerPanel.setLayout(centerGrid);
		northPanel.setLayout(nothBorder);
		jPanelAudioInputLabels.setLayout(gridAudioInputLabel);
		jPanelAudioInputLeftAudio.setLayout(gridAudioInputLeft);
		jPanelAudioInputRightAudio.setLayout(gridAudioInputRight);
		// The three lookup tables are built from the component fields and read by updateRBUI;
		// within each inner group the position of a button is the value stored in the database for
		// it.
		inputRbs = createInputRadioButtonsVector();
		outputRbs = createAnalogOutputRadioButtonsVector();
		aesOutputRbs = createAesOutputRadioButtonsVector();
		jLabelAes_A_Bar6.setText("6");
		jLabelAes_A_Bar6.setHorizontalAlignment(SwingConstants.CENTER);
		jPanelNorthMisc.setLayout(borderLayout1);
		jPanelInputMapControls.setLayout(gridInputMapControls);
		jLabelAes_A_Bar3.setText("3");
		jLabelAes_A_Bar3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_Bar5.setText("5");
		jLabelAes_A_Bar5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_Bar8.setText("8");
		jLabelAes_A_Bar8.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_Bar4.setText("4");
		jLabelAes_A_Bar4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_Bar7.setText("7");
		jLabelAes_A_Bar7.setHorizontalAlignment(SwingConstants.CENTER);
		jPanelRight.setLayout(gridLayout9);
		gridLayout110.setRows(4);
		jPanelAnalogOut0.setLayout(gridLayout16);
		jLabelAes_A_AnalogBar7.setText("7");
		jLabelAes_A_AnalogBar7.setHorizontalAlignment(SwingConstants.CENTER);
		analogOutControlPanel.setLayout(gridLayout7);
		jLabelAnalogOut3_4.setText("<html>Analog<BR>3-4</html>");
		jLabelAes_A_AnalogBarNone1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_AnalogBarNone1.setText("Phase Pair");
		jPanelAnalogOut2.setLayout(gridLayout18);
		jLabelAes_A_AnalogBar5.setText("5");
		jLabelAes_A_AnalogBar5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalogOut7_8.setText("<html>Analog<BR>7-8</html>");
		jLabelAes_A_AnalogBar8.setText("8");
		jLabelAes_A_AnalogBar8.setHorizontalAlignment(SwingConstants.CENTER);
		jPanelAnalogOutPhasepair.setLayout(gridLayout111);
		jLabelAes_A_AnalogBar1.setText("1");
		jLabelAes_A_AnalogBar1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_AnalogBar6.setText("6");
		jLabelAes_A_AnalogBar6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalogOut1_2.setText("<html>Analog<BR>1-2</html>");
		jLabelAes_A_AnalogBar4.setText("4");
		jLabelAes_A_AnalogBar4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalogOutBar.setText("Bar");
		jLabelAnalogOutBar.setHorizontalAlignment(SwingConstants.CENTER);
		gridLayout18.setRows(4);
		jLabelAes_A_AnalogBar3.setText("3");
		jLabelAes_A_AnalogBar3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_AnalogBar2.setText("2");
		jLabelAes_A_AnalogBar2.setHorizontalAlignment(SwingConstants.CENTER);
		analogOutLabelPanel.setLayout(gridLayout14);
		jPanelAnalogOut3.setLayout(gridLayout110);
		jLabelAnalogOut5_6.setText("<html>Analog<BR>5-6</html>");
		gridLayout20.setVgap(5);
		gridLayout20.setRows(2);
		gridLayout16.setRows(4);
		jPanelAnalogOutNone.setLayout(gridLayout19);
		gridLayout17.setRows(4);
		jLabelAes_A_AnalogBarNone.setText("None");
		jLabelAes_A_AnalogBarNone.setHorizontalAlignment(SwingConstants.CENTER);
		analogOutSouthPanel.setLayout(gridLayout20);
		jPanelAnalogOut1.setLayout(gridLayout17);
		gridLayout15.setRows(8);
		jPanelAnalogOut.setBorder(titledBorder3);
		jPanelAnalogOut.setLayout(borderLayout3);
		jPanelAnalogOutPutBar.setLayout(gridLayout15);
		jPanelMiscBoxes.setLayout(gridLayout21);
		jLabelBarFirmat.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelBarFirmat.setText("Bar Format ");
		jLabelAllocateBars.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelAllocateBars.setText("Allocate Bars ");
		jLabelAVSyncSrc.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelAVSyncSrc.setText("AV Sync Source ");
		gridLayout21.setRows(1);
		gridLayout21.setVgap(0);
		gridLayout9.setRows(2);
		jLabelAes_A_AESOut2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_AESOut2.setText("2");
		gridLayout112.setRows(4);
		rightLabelPanel1.setLayout(gridLayout118);
		jPanelAnalogOut4.setLayout(gridLayout113);
		jLabelAes_A_AESOut7.setText("7");
		jLabelAes_A_AESOut7.setHorizontalAlignment(SwingConstants.CENTER);
		rightControlPanel1.setLayout(gridLayout23);
		jPanelAnalogOut5.setLayout(gridLayout112);
		jLabel116.setText("<html>AES<BR>5-6</html>");
		gridLayout22.setRows(2);
		jLabel24.setText("<html>AES<BR>3-4</html>");
		gridLayout113.setRows(4);
		jPanelAESOutNone.setLayout(gridLayout116);
		jPanelAnalogOut6.setLayout(gridLayout119);
		gridLayout114.setRows(4);
		jLabelAESOutNone.setText("None");
		jLabelAESOutNone.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAESOutUndec.setText("Undec Out");
		jLabelAESOutUndec.setHorizontalAlignment(SwingConstants.CENTER);
		jPanelAESOutSouth.setLayout(gridLayout22);
		jLabelAes_A_AESOut5.setText("5");
		jLabelAes_A_AESOut5.setHorizontalAlignment(SwingConstants.CENTER);
		jPanelAnalogOut7.setLayout(gridLayout114);
		jLabel117.setText("<html>AES<BR>7-8</html>");
		gridLayout115.setRows(8);
		jPanelAesOut.setBorder(titledBorder4);
		jPanelAesOut.setLayout(borderLayout5);
		jPanelAnalogOutPutBar1.setLayout(gridLayout115);
		jLabelAes_A_AESOut8.setText("8");
		jLabelAes_A_AESOut8.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_AESOut1.setText("1");
		jLabelAes_A_AESOut1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_AESOut6.setText("6");
		jLabelAes_A_AESOut6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel26.setText("<html>AES<BR>1-2</html>");
		jLabelAes_A_AESOut4.setText("4");
		jLabelAes_A_AESOut4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel28.setText("Bar");
		jLabel28.setHorizontalAlignment(SwingConstants.CENTER);
		gridLayout119.setRows(4);
		jLabelAes_A_AESOut3.setText("3");
		jLabelAes_A_AESOut3.setHorizontalAlignment(SwingConstants.CENTER);
		jPanelAudioInput.setLayout(gridAudioInput);
		nothBorder.setVgap(2);
		jPanelAudioInput.setBorder(titledBorderAIMap);
		jPanelAudioInput.setMinimumSize(new Dimension(352, 90));
		jPanelAudioInput.setPreferredSize(new Dimension(352, 90));
		jPanelInputMapControls.setBorder(titledBorder2);
		jPanelInputMapControls.setMaximumSize(new Dimension(159, 197));
		jPanelInputBar1_2.setLayout(gridPanelInputBar1_2);
		jPanelInputBar3_4.setLayout(gridPanelInputBar3_4);
		jPanelInputBar5_6.setLayout(gridPanelInputBar5_6);
		jPanelInputBar7_8.setLayout(gridPanelInputBar7_8);		
		jPanelInputBarLabel1_2.setLayout(gridInputBarLabel1_2);
		gridInputBarLabel1_2.setRows(2);
		jPanelInputBarLabel3_4.setLayout(gridInputBarLabel3_4);
		gridInputBarLabel3_4.setRows(2);		
		jPanelInputBarLabel5_6.setLayout(gridInputBarLabel5_6);
		gridInputBarLabel5_6.setRows(2);		
		jPanelInputBarLabel7_8.setLayout(gridInputBarLabel7_8);
		gridInputBarLabel7_8.setRows(2);		
		jPanelInputBarAlarm1_2.setLayout(gridInputBarAlarm1_2);
		gridInputBarAlarm1_2.setRows(2);		
		jPanelInputBarAlarm3_4.setLayout(gridInputBarAlarm3_4);
		gridInputBarAlarm3_4.setRows(2);		
		jPanelInputBarAlarm5_6.setLayout(gridInputBarAlarm5_6);
		gridInputBarAlarm5_6.setRows(2);		
		jPanelInputBarAlarm7_8.setLayout(gridInputBarAlarm7_8);
		gridInputBarAlarm7_8.setRows(2);
		jLabelAes_A_Bar2.setIconTextGap(2);
		jLabelAes_A_Bar2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_Bar2.setText("2");	
		jLabelAes_A_Bar1.setText("1");
		jLabelAes_A_Bar1.setHorizontalAlignment(SwingConstants.CENTER);
		gridInputMapControls.setRows(4);		
		jPanelInpMapLeftAudioLabels.setLayout(gridLayout2);
		jLabelA17_8.setText("7-8");
		jLabelA19_10.setText("9-10");
		jLabelA111_12.setText("11-12");
		jLabelA113_14.setText("13-14");
		jLabelA115_16.setText("15-16");
		jLabelA29_10.setText("9-10");
		jLabelA211_12.setText("11-12");
		jLabelA213_14.setText("13-14");
		jLabelA215_16.setText("15-16");		
		jPanelA1ColLabel.setLayout(gridLayout1);
		jLabelA15_6.setText("5-6");
		jLabelA1None.setText("None");
		jLabelA13_4.setText("3-4");
		jLabelA11_2.setText("1-2");
		gridLayout1.setColumns(7);
		jLabelA1AllowAlarm.setText("<html>Allow<BR>Alarms</html>");
		jLabelA1AllowAlarm.setPreferredSize(new Dimension(29, 40));
		jLabelA1Bar.setText("Bar");
		jLabelA1Bar.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelA1LeftDisplay.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelA1LeftDisplay.setText("A1 Left Display");		
		gridLayout2.setRows(2);
		jLabelA27_8.setText("7-8");
		jLabelA25_6.setRequestFocusEnabled(true);
		jLabelA25_6.setText("5-6");
		jLabelA2None.setText("None");
		jLabelA23_4.setText("3-4");
		jPanelA2ColLabel.setLayout(gridLayout6);
		gridLayout5.setRows(2);
		jLabelA21_2.setText("1-2");
		gridLayout6.setColumns(7);
		jLabelA2AllowAlarm.setText("<html>Allow<BR>Alarms</html>");
		jLabelA2AllowAlarm.setPreferredSize(new Dimension(29, 40));
		jPanelInpMapRightAudioLabels.setLayout(gridLayout5);
		jLabelA2Bar.setText("Bar");
		jLabelA2Bar.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelA2RightDisplay.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelA2RightDisplay.setText("A2 Right Display");
		jPanelAESOutUndec.setLayout(gridLayout3);
		jPanelNorthMisc.add(jPanelNorthDummy, BorderLayout.NORTH);
		jPanelNorthMisc.add(jPanelMiscBoxes, BorderLayout.CENTER);
		jPanelMiscBoxes.add(jLabelBarFirmat, null);
		jPanelMiscBoxes.add(jComboBoxBarformat, null);
		jPanelMiscBoxes.add(jLabelAllocateBars, null);
		jPanelMiscBoxes.add(jComboBoxAllocateBars, null);
		jPanelMiscBoxes.add(jLabelAVSyncSrc, null);
		jPanelMiscBoxes.add(jComboBoxAVSyncSrc, null);
		// jPanelRight has two grid rows, the analog output map on top and the AES output map
		// below.
		jPanelRight.add(jPanelAnalogOut, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar1, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar2, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar3, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar4, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar5, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar6, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar7, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar8, null);
		analogOutControlPanel.add(jPanelAnalogOutPutBar, null);
		analogOutControlPanel.add(jPanelAnalogOut0, null);
		jPanelAnalogOut0.add(jRadioButtonAes_A_OutputBar12_Analog0, null);
		jPanelAnalogOut0.add(jRadioButtonAes_A_OutputBar34_Analog0, null);
		jPanelAnalogOut0.add(jRadioButtonAes_A_OutputBar56_Analog0, null);
		jPanelAnalogOut0.add(jRadioButtonAes_A_OutputBar78_Analog0, null);
		analogOutControlPanel.add(jPanelAnalogOut1, null);
		jPanelAnalogOut1.add(jRadioButtonAes_A_OutputBar12_Analog1, null);
		jPanelAnalogOut1.add(jRadioButtonAes_A_OutputBar34_Analog1, null);
		jPanelAnalogOut1.add(jRadioButtonAes_A_OutputBar56_Analog1, null);
		jPanelAnalogOut1.add(jRadioButtonAes_A_OutputBar78_Analog1, null);
		analogOutControlPanel.add(jPanelAnalogOut2, null);
		jPanelAnalogOut2.add(jRadioButtonAes_A_OutputBar12_Analog2, null);
		jPanelAnalogOut2.add(jRadioButtonAes_A_OutputBar34_Analog2, null);
		jPanelAnalogOut2.add(jRadioButtonAes_A_OutputBar56_Analog2, null);
		jPanelAnalogOut2.add(jRadioButtonAes_A_OutputBar78_Analog2, null);
		analogOutControlPanel.add(jPanelAnalogOut3, null);
		jPanelAnalogOut3.add(jRadioButtonAes_A_OutputBar12_Analog3, null);
		jPanelAnalogOut3.add(jRadioButtonAes_A_OutputBar34_Analog3, null);
		jPanelAnalogOut3.add(jRadioButtonAes_A_OutputBar56_Analog3, null);
		jPanelAnalogOut3.add(jRadioButtonAes_A_OutputBar78_Analog3, null);
		// The analog output map uses a header row of column labels, a grid with one bar-label
		// column plus one column per output, and the Phase Pair and None rows underneath.
		jPanelAnalogOut.add(analogOutLabelPanel, BorderLayout.NORTH);
		jPanelAnalogOut.add(analogOutControlPanel, BorderLayout.CENTER);
		analogOutLabelPanel.add(jLabelAnalogOutBar, null);
		analogOutLabelPanel.add(jLabelAnalogOut1_2, null);
		analogOutLabelPanel.add(jLabelAnalogOut3_4, null);
		analogOutLabelPanel.add(jLabelAnalogOut5_6, null);
		analogOutLabelPanel.add(jLabelAnalogOut7_8, null);
		jPanelAnalogOut.add(analogOutSouthPanel, BorderLayout.SOUTH);
		jPanelAnalogOutPhasepair.add(jLabelAes_A_AnalogBarNone1, null);
		jPanelAnalogOutPhasepair.add(jRadioButtonAes_A_OutputBarPhasepairAnalog0, null);
		jPanelAnalogOutPhasepair.add(jRadioButtonAes_A_OutputBarPhasepairAnalog1, null);
		jPanelAnalogOutPhasepair.add(jRadioButtonAes_A_OutputBarPhasepairAnalog2, null);
		jPanelAnalogOutPhasepair.add(jRadioButtonAes_A_OutputBarPhasepairAnalog3, null);
		analogOutSouthPanel.add(jPanelAnalogOutPhasepair, null);
		analogOutSouthPanel.add(jPanelAnalogOutNone, null);
		jPanelAnalogOutNone.add(jLabelAes_A_AnalogBarNone, null);
		jPanelAnalogOutNone.add(jRadioButtonAes_A_OutputBarNoneAnalog0, null);		
		jPanelAnalogOutNone.add(jRadioButtonAes_A_OutputBarNoneAnalog1, null);
		jPanelAnalogOutNone.add(jRadioButtonAes_A_OutputBarNoneAnalog2, null);
		jPanelAnalogOutNone.add(jRadioButtonAes_A_OutputBarNoneAnalog3, null);
		jPanelRight.add(jPanelAesOut, null);
		rightLabelPanel1.add(jLabel28, null);
		rightLabelPanel1.add(jLabel26, null);
		rightLabelPanel1.add(jLabel24, null);
		rightLabelPanel1.add(jLabel116, null);
		rightLabelPanel1.add(jLabel117, null);
		jPanelAesOut.add(rightControlPanel1, BorderLayout.CENTER);
		jPanelAesOut.add(rightLabelPanel1, BorderLayout.NORTH);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut1, null);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut2, null);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut3, null);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut4, null);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut5, null);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut6, null);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut7, null);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut8, null);
		rightControlPanel1.add(jPanelAnalogOutPutBar1, null);
		rightControlPanel1.add(jPanelAnalogOut4, null);
		jPanelAnalogOut4.add(jRadioButtonAes_A_OutputBar12_AES0, null);
		jPanelAnalogOut4.add(jRadioButtonAes_A_OutputBar34_AES0, null);
		jPanelAnalogOut4.add(jRadioButtonAes_A_OutputBar56_AES0, null);
		jPanelAnalogOut4.add(jRadioButtonAes_A_OutputBar78_AES0, null);
		rightControlPanel1.add(jPanelAnalogOut7, null);
		jPanelAnalogOut7.add(jRadioButtonAes_A_OutputBar12_AES1, null);
		jPanelAnalogOut7.add(jRadioButtonAes_A_OutputBar34_AES1, null);
		jPanelAnalogOut7.add(jRadioButtonAes_A_OutputBar56_AES1, null);
		jPanelAnalogOut7.add(jRadioButtonAes_A_OutputBar78_AES1, null);
		rightControlPanel1.add(jPanelAnalogOut6, null);
		jPanelAnalogOut6.add(jRadioButtonAes_A_OutputBar12_AES2, null);
		jPanelAnalogOut6.add(jRadioButtonAes_A_OutputBar34_AES2, null);
		jPanelAnalogOut6.add(jRadioButtonAes_A_OutputBar56_AES2, null);
		jPanelAnalogOut6.add(jRadioButtonAes_A_OutputBar78_AES2, null);		
		rightControlPanel1.add(jPanelAnalogOut5, null);
		jPanelAnalogOut5.add(jRadioButtonAes_A_OutputBar12_AES3, null);
		jPanelAnalogOut5.add(jRadioButtonAes_A_OutputBar34_AES3, null);
		jPanelAnalogOut5.add(jRadioButtonAes_A_OutputBar56_AES3, null);
		jPanelAnalogOut5.add(jRadioButtonAes_A_OutputBar78_AES3, null);		
		jPanelAesOut.add(jPanelAESOutSouth, BorderLayout.SOUTH);
		jPanelAESOutSouth.add(jPanelAESOutNone, null);
		jPanelAESOutSouth.add(jPanelAESOutUndec, null);
		jPanelAESOutNone.add(jLabelAESOutNone, null);
		jPanelAESOutNone.add(jRadioButtonAESOutNoneAES0, null);	
		jPanelAESOutNone.add(jRadioButtonAESOutNoneAES1, null);
		jPanelAESOutNone.add(jRadioButtonAESOutNoneAES2, null);
		jPanelAESOutNone.add(jRadioButtonAESOutNoneAES3, null);
		jPanelAESOutUndec.add(jLabelAESOutUndec, null);
		jPanelAESOutUndec.add(jRadioButtonAESOutUndecAES0, null);		
		jPanelAESOutUndec.add(jRadioButtonAESOutUndecAES1, null);
		jPanelAESOutUndec.add(jRadioButtonAESOutUndecAES2, null);
		jPanelAESOutUndec.add(jRadioButtonAESOutUndecAES3, null);
		buttonGroupAesA1_2.add(jRadioButtonInputBar_12_Aes_A0);
		buttonGroupAesA1_2.add(jRadioButtonInputBar_12_Aes_A1);
		buttonGroupAesA1_2.add(jRadioButtonInputBar_12_Aes_A2);
		buttonGroupAesA1_2.add(jRadioButtonInputBar_12_Aes_A3);
		buttonGroupAesA1_2.add(jRadioButtonInputBar_12_Aes_A4);
		buttonGroupAesA1_2.add(jRadioButtonInputBar_12_Aes_A5);
		buttonGroupAesA1_2.add(jRadioButtonInputBar_12_Aes_A6);
		buttonGroupAesA1_2.add(jRadioButtonInputBar_12_Aes_A7);			
		buttonGroupAesA1_2.add(jRadioButtonInputBar_12_Aes_A_None);
		buttonGroupAesA3_4.add(jRadioButtonInputBar_34_Aes_A0);
		buttonGroupAesA3_4.add(jRadioButtonInputBar_34_Aes_A1);
		buttonGroupAesA3_4.add(jRadioButtonInputBar_34_Aes_A2);
		buttonGroupAesA3_4.add(jRadioButtonInputBar_34_Aes_A3);
		buttonGroupAesA3_4.add(jRadioButtonInputBar_34_Aes_A4);
		buttonGroupAesA3_4.add(jRadioButtonInputBar_34_Aes_A5);
		buttonGroupAesA3_4.add(jRadioButtonInputBar_34_Aes_A6);
		buttonGroupAesA3_4.add(jRadioButtonInputBar_34_Aes_A7);	
		buttonGroupAesA3_4.add(jRadioButtonInputBar_34_Aes_A_None);
		buttonGroupAesA5_6.add(jRadioButtonInputBar_56_Aes_A0);
		buttonGroupAesA5_6.add(jRadioButtonInputBar_56_Aes_A1);
		buttonGroupAesA5_6.add(jRadioButtonInputBar_56_Aes_A2);
		buttonGroupAesA5_6.add(jRadioButtonInputBar_56_Aes_A3);
		buttonGroupAesA5_6.add(jRadioButtonInputBar_56_Aes_A4);
		buttonGroupAesA5_6.add(jRadioButtonInputBar_56_Aes_A5);
		buttonGroupAesA5_6.add(jRadioButtonInputBar_56_Aes_A6);
		buttonGroupAesA5_6.add(jRadioButtonInputBar_56_Aes_A7);			
		buttonGroupAesA5_6.add(jRadioButtonInputBar_56_Aes_A_None);
		buttonGroupAesA7_8.add(jRadioButtonInputBar_78_Aes_A0);
		buttonGroupAesA7_8.add(jRadioButtonInputBar_78_Aes_A1);
		buttonGroupAesA7_8.add(jRadioButtonInputBar_78_Aes_A2);
		buttonGroupAesA7_8.add(jRadioButtonInputBar_78_Aes_A3);
		buttonGroupAesA7_8.add(jRadioButtonInputBar_78_Aes_A4);
		buttonGroupAesA7_8.add(jRadioButtonInputBar_78_Aes_A5);
		buttonGroupAesA7_8.add(jRadioButtonInputBar_78_Aes_A6);
		buttonGroupAesA7_8.add(jRadioButtonInputBar_78_Aes_A7);		
		buttonGroupAesA7_8.add(jRadioButtonInputBar_78_Aes_A_None);
		buttonGroupAesAAnalogOut0.add(jRadioButtonAes_A_OutputBar12_Analog0);
		buttonGroupAesAAnalogOut0.add(jRadioButtonAes_A_OutputBar34_Analog0);
		buttonGroupAesAAnalogOut0.add(jRadioButtonAes_A_OutputBar56_Analog0);
		buttonGroupAesAAnalogOut0.add(jRadioButtonAes_A_OutputBar78_Analog0);
		buttonGroupAesAAnalogOut0.add(jRadioButtonAes_A_OutputBarPhasepairAnalog0);
		buttonGroupAesAAnalogOut0.add(jRadioButtonAes_A_OutputBarNoneAnalog0);
		buttonGroupAesAAnalogOut1.add(jRadioButtonAes_A_OutputBar12_Analog1);
		buttonGroupAesAAnalogOut1.add(jRadioButtonAes_A_OutputBar34_Analog1);
		buttonGroupAesAAnalogOut1.add(jRadioButtonAes_A_OutputBar56_Analog1);
		buttonGroupAesAAnalogOut1.add(jRadioButtonAes_A_OutputBar78_Analog1);
		buttonGroupAesAAnalogOut1.add(jRadioButtonAes_A_OutputBarPhasepairAnalog1);
		buttonGroupAesAAnalogOut1.add(jRadioButtonAes_A_OutputBarNoneAnalog1);
		buttonGroupAesAAnalogOut2.add(jRadioButtonAes_A_OutputBar12_Analog2);
		buttonGroupAesAAnalogOut2.add(jRadioButtonAes_A_OutputBar34_Analog2);
		buttonGroupAesAAnalogOut2.add(jRadioButtonAes_A_OutputBar56_Analog2);
		buttonGroupAesAAnalogOut2.add(jRadioButtonAes_A_OutputBar78_Analog2);
		buttonGroupAesAAnalogOut2.add(jRadioButtonAes_A_OutputBarPhasepairAnalog2);
		buttonGroupAesAAnalogOut2.add(jRadioButtonAes_A_OutputBarNoneAnalog2);
		buttonGroupAesAAnalogOut3.add(jRadioButtonAes_A_OutputBar12_Analog3);
		buttonGroupAesAAnalogOut3.add(jRadioButtonAes_A_OutputBar34_Analog3);
		buttonGroupAesAAnalogOut3.add(jRadioButtonAes_A_OutputBar56_Analog3);
		buttonGroupAesAAnalogOut3.add(jRadioButtonAes_A_OutputBar78_Analog3);	
		buttonGroupAesAAnalogOut3.add(jRadioButtonAes_A_OutputBarPhasepairAnalog3);
		buttonGroupAesAAnalogOut3.add(jRadioButtonAes_A_OutputBarNoneAnalog3);	
		buttonGroupAesAAESOut0.add(jRadioButtonAes_A_OutputBar12_AES0);
		buttonGroupAesAAESOut0.add(jRadioButtonAes_A_OutputBar34_AES0);
		buttonGroupAesAAESOut0.add(jRadioButtonAes_A_OutputBar56_AES0);
		buttonGroupAesAAESOut0.add(jRadioButtonAes_A_OutputBar78_AES0);
		buttonGroupAesAAESOut0.add(jRadioButtonAESOutNoneAES0);
		buttonGroupAesAAESOut0.add(jRadioButtonAESOutUndecAES0);
		buttonGroupAesAAESOut1.add(jRadioButtonAes_A_OutputBar12_AES1);
		buttonGroupAesAAESOut1.add(jRadioButtonAes_A_OutputBar34_AES1);
		buttonGroupAesAAESOut1.add(jRadioButtonAes_A_OutputBar56_AES1);
		buttonGroupAesAAESOut1.add(jRadioButtonAes_A_OutputBar78_AES1);
		buttonGroupAesAAESOut1.add(jRadioButtonAESOutNoneAES1);	
		buttonGroupAesAAESOut1.add(jRadioButtonAESOutUndecAES1);
		buttonGroupAesAAESOut2.add(jRadioButtonAes_A_OutputBar12_AES2);
		buttonGroupAesAAESOut2.add(jRadioButtonAes_A_OutputBar34_AES2);
		buttonGroupAesAAESOut2.add(jRadioButtonAes_A_OutputBar56_AES2);
		buttonGroupAesAAESOut2.add(jRadioButtonAes_A_OutputBar78_AES2);
		buttonGroupAesAAESOut2.add(jRadioButtonAESOutNoneAES2);
		buttonGroupAesAAESOut2.add(jRadioButtonAESOutUndecAES2);
		buttonGroupAesAAESOut3.add(jRadioButtonAes_A_OutputBar12_AES3);
		buttonGroupAesAAESOut3.add(jRadioButtonAes_A_OutputBar34_AES3);
		buttonGroupAesAAESOut3.add(jRadioButtonAes_A_OutputBar56_AES3);
		buttonGroupAesAAESOut3.add(jRadioButtonAes_A_OutputBar78_AES3);		
		buttonGroupAesAAESOut3.add(jRadioButtonAESOutNoneAES3);
		buttonGroupAesAAESOut3.add(jRadioButtonAESOutUndecAES3);
		// Ten column headers. Index 0 is blank so it sits above the "A1"/"A2" row labels, and
		// indices 1 to 9 sit above checkboxes 1 to 9. The same numbers are what isAes, isEmbeded,
		// isAnalog and isDolby test: 1-2 AES, 3 embedded, 4-5 analog, 6-9 Dolby.
		for (int ii = 0; ii < 10; ii++) {
			String labels[]={"","AES A","AES B","Embd","Analog A","Analog B","Dolby 1","Dolby 2","Dolby 3","Dolby 4"};					
			JLabel label = new JLabel(labels[ii]);
			jPanelAudioInputLabels.add(label, null);			
		}
		// Component 0 of the left row is this label, so checkbox n ends up at component index n,
		// which updateAudioInput, getSelectedSplitIndex, sendSetMsgforDualAudio and
		// handleInstrumentOptions all rely on.
		jPanelAudioInputLeftAudio.add(new JLabel("A1", SwingConstants.CENTER));
		// Putting the checkboxes in a ButtonGroup makes the row behave like radio buttons:
		// selecting one deselects the others.
		ButtonGroup group1 = new ButtonGroup();
		for (int ii = 1; ii < 10; ii++) {
			JCheckBox jCheckBox = new JCheckBox();
			// The action command carries the column number, parsed back in the listener; "3", for
			// example, is the embedded input.
			jCheckBox.setActionCommand("" + ii);
			jCheckBox.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					JCheckBox box = (JCheckBox) e.getSource();
					// Deselection events reach this listener too; only the box that became
					// selected is acted on.
					if (box.isSelected()) {
						int index = Integer.parseInt(box.getActionCommand());	
						leftIndex = index;					
						// The clicked column is checked against whatever is showing as selected in
						// the right row; on a conflict a dialog is shown and the selection stored
						// in the database is put back.
						if (!validateSplitAudioType(index, jPanelAudioInputLeftAudio, jPanelAudioInputRightAudio)) {
							// rejected: restore the selection stored in the database
							int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_dualAudioInput);
							// The stored value keeps the left input zero-based in the low byte and
							// the right input in the next byte; adding 1 turns each into a
							// component index. For 0x0402 the left gives 2 + 1 = 3 (Embd) and the
							// right gives 4 + 1 = 5 (Analog B).
							int leftAudiovalue = (value & 0xFF) + 1;
							int rightAudiovalue = ((value >> 8) & 0xFF) + 1;
							// Only component indices 1 to 9 are checkboxes; anything else, such as
							// a byte of 0xFF giving 256, falls back to the dummy box.
							if (leftAudiovalue > 0 && leftAudiovalue < 10) {
								JCheckBox LeftBox = (JCheckBox) jPanelAudioInputLeftAudio.getComponent(leftAudiovalue);
								// If the restored box was not already selected, setSelected fires
								// this listener again for it, so the restored column is validated
								// a second time.
								LeftBox.setSelected(true);
							}	
							else {
								// dummyBoxLeft is in the group but never placed on a panel, so
								// selecting it clears every visible box in the left row.
								dummyBoxLeft.setSelected(true);
							}								
						}
						else {
							// Accepted choice: the A1 bar rows are rebuilt so they offer the
							// channel pairs this input type provides.
							updateLeftAudioBarInputs(index);
						}
					}
				}
			});
			jPanelAudioInputLeftAudio.add(jCheckBox, null);
			group1.add(jCheckBox);
		}
		// Adding the off-screen dummy box lets the code return the row to "nothing selected",
		// which a group of visible boxes alone cannot do once one is picked.
		group1.add(dummyBoxLeft);
		ButtonGroup group2 = new ButtonGroup();
		// Mirror of the left row for A2; component 0 is the "A2" label, so indices line up the
		// same way.
		jPanelAudioInputRightAudio.add(new JLabel("A2", SwingConstants.CENTER));
		for (int ii = 1; ii < 10; ii++) {
			JCheckBox jCheckBox = new JCheckBox();
			jCheckBox.setActionCommand("" + ii);
			jCheckBox.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					JCheckBox box = (JCheckBox) e.getSource();
					if (box.isSelected()) {
						int index = Integer.parseInt(box.getActionCommand());	
						rightIndex = index;	
						// Arguments are swapped relative to the left listener: the right row is
						// the source and the left row is checked for conflicts.
						if (!validateSplitAudioType(index, jPanelAudioInputRightAudio, jPanelAudioInputLeftAudio)) {
							// rejected: restore the selection stored in the database
							int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_dualAudioInput);	
							int leftAudiovalue = (value & 0xFF) + 1;
							// Only the right byte is used to restore the A2 row, with the same +1
							// offset and 1 to 9 range rule as the left row.
							int rightAudiovalue = ((value >> 8) & 0xFF) + 1;							
							if (rightAudiovalue > 0 && rightAudiovalue < 10) {
								JCheckBox rightBox = (JCheckBox) jPanelAudioInputRightAudio.getComponent(rightAudiovalue);
								rightBox.setSelected(true);
							}
							else {
								dummyBoxRight.setSelected(true);
							}
						}
						else {
							// Accepted choice: the A2 bar rows are rebuilt for the new input type.
							updateRighttAudioBarInputs(index);
						}
					}
				}
			});
			jPanelAudioInputRightAudio.add(jCheckBox, null);
			group2.add(jCheckBox);
		}
		// Same off-screen dummy box arrangement for the A2 row.
		group2.add(dummyBoxRight);
		jPanelAudioInput.add(jPanelAudioInputLabels, null);
		centerPanel.add(jPanelInputMapControls, null);
		centerPanel.add(jPanelRight, null);
		northPanel.add(jPanelAudioInput, BorderLayout.CENTER);
		northPanel.add(jPanelNorthMisc, BorderLayout.NORTH);
		// northPanel sits in grid row 0 and centerPanel in row 1, both with weight 1.0 so they
		// share extra space; the ipad values (22 wide for the north, -100 by -93 for the center)
		// change the sizes the layout starts from.
		add(northPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 22, 0));
		add(centerPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), -100, -93));
		// Each bar row starts as label pair, alarm pair, buttons A0 to A3, then None, so A3 is at
		// index 5 and None at 6. A4 to A7 are only in the button group at first; the embedded path
		// inserts them at 6 to 9, which pushes None to 10.
		jPanelInputMapControls.add(jPanelInputBar1_2, null);
		jPanelInputBar1_2.add(jPanelInputBarLabel1_2,null);
		jPanelInputBar1_2.add(jPanelInputBarAlarm1_2, null);
		jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A0,null);
		jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A1,null);		
		jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A2,null);
		jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A3,null);
		jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A_None,null);
		jPanelA2ColLabel.add(jLabelA2Bar, null);
		jPanelA2ColLabel.add(jLabelA2AllowAlarm, null);
		jPanelA2ColLabel.add(jLabelA21_2, null);
		jPanelA2ColLabel.add(jLabelA23_4, null);
		jPanelA2ColLabel.add(jLabelA25_6, null);
		jPanelA2ColLabel.add(jLabelA27_8, null);
		jPanelA2ColLabel.add(jLabelA2None, null);		
		jPanelInputBarLabel1_2.add(jLabelAes_A_Bar1,null);
		jPanelInputBarLabel1_2.add(jLabelAes_A_Bar2,null);
		jPanelInputBarAlarm1_2.add(jCheckBoxAes_A_AllowAlarms1,null);
		jPanelInputBarAlarm1_2.add(jCheckBoxAes_A_AllowAlarms2,null);				
		jPanelInputMapControls.add(jPanelInputBar3_4, null);
		jPanelInputBar3_4.add(jPanelInputBarLabel3_4,null);
		jPanelInputBar3_4.add(jPanelInputBarAlarm3_4, null);		
		jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A0,null);
		jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A1,null);		
		jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A2,null);
		jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A3,null);
		jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A_None,null);		
		jPanelInputBarLabel3_4.add(jLabelAes_A_Bar3,null);
		jPanelInputBarLabel3_4.add(jLabelAes_A_Bar4,null);		
		jPanelInputBarAlarm3_4.add(jCheckBoxAes_A_AllowAlarms3,null);
		jPanelInputBarAlarm3_4.add(jCheckBoxAes_A_AllowAlarms4,null);		
		jPanelInputMapControls.add(jPanelInputBar5_6, null);
		jPanelInputBar5_6.add(jPanelInputBarLabel5_6,null);
		jPanelInputBar5_6.add(jPanelInputBarAlarm5_6, null);		
		jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A0,null);
		jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A1,null);		
		jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A2,null);
		jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A3,null);
		jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A_None,null);				
		jPanelInputBarLabel5_6.add(jLabelAes_A_Bar5,null);
		jPanelInputBarLabel5_6.add(jLabelAes_A_Bar6,null);		
		jPanelInputBarAlarm5_6.add(jCheckBoxAes_A_AllowAlarms5,null);
		jPanelInputBarAlarm5_6.add(jCheckBoxAes_A_AllowAlarms6,null);				
		jPanelInputMapControls.add(jPanelInputBar7_8, null);
		jPanelInputBar7_8.add(jPanelInputBarLabel7_8,null);
		jPanelInputBar7_8.add(jPanelInputBarAlarm7_8, null);		
		jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A0,null);
		jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A1,null);		
		jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A2,null);
		jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A3,null);
		jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A_None,null);		
		jPanelInputBarLabel7_8.add(jLabelAes_A_Bar7,null);
		jPanelInputBarLabel7_8.add(jLabelAes_A_Bar8,null);		
		jPanelInputBarAlarm7_8.add(jCheckBoxAes_A_AllowAlarms7,null);
		jPanelInputBarAlarm7_8.add(jCheckBoxAes_A_AllowAlarms8,null);
		// Index 0 is "Left Video" and 1 is "Right Video"; updateAVSyncSrc and
		// sendSetMsgforDualAudio use that index as the stored value.
		jComboBoxAVSyncSrc.addItem("Left Video");
		jComboBoxAVSyncSrc.addItem("Right Video");
		// Order must match the stored format values: 0 is Pairs and 1 is Surround, as
		// updateBarFormat expects.
		jComboBoxBarformat.addItem("Pairs");
		jComboBoxBarformat.addItem("Surround");
		jComboBoxBarformat.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
				// 1 is ItemEvent.SELECTED; the deselect event fired for the previously chosen item
				// is ignored.
				if (e.getStateChange() == 1) {
					int selIndex = jComboBoxBarformat.getSelectedIndex();
					if (selIndex == 1) {
						updateTitlesForDualAudioBarFormatSurround();
					}
					if (selIndex == 0) {
						updateTitlesForDualAudioBarFormatPairs();
					}
				}
			}
		});
		// The allocation combo's index is the stored allocation value, 0 to 4.
		jComboBoxAllocateBars.setModel(getAllocateBarsBoxModel());
		jComboBoxAllocateBars.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
				if (e.getStateChange() == 1) {
					// An allocation change first moves the A1/A2 input rows and header rows, then
					// rebuilds each tile's bar buttons for its current input, because the set of
					// rows owned by each tile has changed. An index of -1 means that tile has no
					// input chosen yet.
					updateBarSpecificChannel();
					if(leftIndex != -1)
						updateLeftAudioBarInputs(leftIndex);
					if(rightIndex != -1)
						updateRighttAudioBarInputs(rightIndex);
				}
			}
		});
		// Header for A1 in seven columns: Bar, Allow Alarms, 1-2, 3-4, 5-6, 7-8, None. Slot 5 is
		// "7-8", where updateLeftAudioBarInputs reinserts it, and slots 6 to 9 hold the embedded
		// headers while they are shown.
		jPanelA1ColLabel.add(jLabelA1Bar, null);
		jPanelA1ColLabel.add(jLabelA1AllowAlarm, null);
		jPanelA1ColLabel.add(jLabelA11_2, null);
		jPanelA1ColLabel.add(jLabelA13_4, null);
		jPanelA1ColLabel.add(jLabelA15_6, null);
		jPanelA1ColLabel.add(jLabelA17_8, null);
		jPanelA1ColLabel.add(jLabelA1None, null);
		jPanelInpMapLeftAudioLabels.add(jLabelA1LeftDisplay, null);
		jPanelInpMapLeftAudioLabels.add(jPanelA1ColLabel, null);
		jPanelInpMapRightAudioLabels.add(jLabelA2RightDisplay, null);
		jPanelInpMapRightAudioLabels.add(jPanelA2ColLabel, null);
	}
	/**
	 * Copies the stored allocation into the combo only when it is a valid index, 0 to 4; other
	 * values leave the current choice. A real change fires the combo's item listener, which moves
	 * rows and rebuilds buttons.
	 */
	private void updateAllocateBars() {
		int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_dualAudioAllocateBars);
		if(value >= 0 && value < jComboBoxAllocateBars.getItemCount())	{
			jComboBoxAllocateBars.setSelectedIndex(value);
		}
	}
	/**
	 * Shows the input rows and bar-row headers that match the allocation. Index 0 (A1=8) hides the
	 * A2 row and uses one header above four bar rows, index 4 (A2=8) does the reverse, and indices
	 * 1 to 3 show both rows and both headers.
	 */
	private void updateBarSpecificChannel() {
		int selIndex = jComboBoxAllocateBars.getSelectedIndex();
		if(selIndex == -1) {
			return;
		}
		// The gap is cleared first and only set again in the split case, so going back to a single
		// tile drops it.
		gridAudioInput.setVgap(0);	
		if(selIndex == 0 ) {
			// Both headers are removed before one is re-added at index 0, so no header from the
			// other tile is left behind.
			jPanelAudioInput.remove(jPanelAudioInputRightAudio);
			jPanelInputMapControls.remove(jPanelInpMapRightAudioLabels);
			jPanelInputMapControls.remove(jPanelInpMapLeftAudioLabels);
			gridAudioInput.setRows(2);
			// The A1 row is added back only when it is not on screen.
			if(!jPanelAudioInputLeftAudio.isShowing())
				jPanelAudioInput.add(jPanelAudioInputLeftAudio, null);
			// Five rows: the A1 header at index 0 and the four bar rows below it.
			gridInputMapControls.setRows(5);
			jPanelInputMapControls.add(jPanelInpMapLeftAudioLabels,0);
		}
		else if(selIndex == 4) {
			jPanelAudioInput.remove(jPanelAudioInputLeftAudio);
			jPanelInputMapControls.remove(jPanelInpMapRightAudioLabels);
			jPanelInputMapControls.remove(jPanelInpMapLeftAudioLabels);
			gridAudioInput.setRows(2);
			if(!jPanelAudioInputRightAudio.isShowing())
				jPanelAudioInput.add(jPanelAudioInputRightAudio, null);	
			// Same five-row arrangement with the A2 header on top.
			gridInputMapControls.setRows(5);
			jPanelInputMapControls.add(jPanelInpMapRightAudioLabels,0);
		}
		else {
			// Three rows: column labels, A1 row, A2 row, with a 5 pixel gap between them.
			gridAudioInput.setRows(3);
			gridAudioInput.setVgap(5);
			// Indices 1 and 2 keep the order labels, A1 row, A2 row whichever row was missing.
			if(!jPanelAudioInputLeftAudio.isShowing())
				jPanelAudioInput.add(jPanelAudioInputLeftAudio,1);
			if(!jPanelAudioInputRightAudio.isShowing())
				jPanelAudioInput.add(jPanelAudioInputRightAudio,2);
			gridInputMapControls.setRows(6);
			// Adding a component that is already in this container moves it rather than
			// duplicating it, so these adds also work when the headers are already present.
			jPanelInputMapControls.add(jPanelInpMapLeftAudioLabels,0);
			// The A2 header goes in front of the first bar row A2 owns, at position 5 minus the
			// index. For index 1 (A1=6, A2=2) it lands at 4, after the A1 header and rows 1-2, 3-4
			// and 5-6, leaving only row 7-8 under A2; for index 3 it lands at 2, leaving only row
			// 1-2 under A1.
			jPanelInputMapControls.add(jPanelInpMapRightAudioLabels,jComboBoxAllocateBars.getItemCount()-selIndex);
		}
		// validate recomputes the layout after children changed and repaint redraws the result.
		validate();
		repaint();
	}
	/**
	 * Surround naming for all three bar label sets: bars 1 to 8 become L, R, Ls, Rs, C, Lfe, Lo,
	 * Ro.
	 */
	private void updateTitlesForDualAudioBarFormatSurround() {
		jLabelAes_A_Bar1.setText("L");
		jLabelAes_A_Bar2.setText("R");
		jLabelAes_A_Bar3.setText("Ls");
		jLabelAes_A_Bar4.setText("Rs");
		jLabelAes_A_Bar5.setText("C");
		jLabelAes_A_Bar6.setText("Lfe");
		jLabelAes_A_Bar7.setText("Lo");
		jLabelAes_A_Bar8.setText("Ro");
		jLabelAes_A_AnalogBar1.setText("L");
		jLabelAes_A_AnalogBar2.setText("R");
		jLabelAes_A_AnalogBar3.setText("Ls");
		jLabelAes_A_AnalogBar4.setText("Rs");
		jLabelAes_A_AnalogBar5.setText("C");
		jLabelAes_A_AnalogBar6.setText("Lfe");
		jLabelAes_A_AnalogBar7.setText("Lo");
		jLabelAes_A_AnalogBar8.setText("Ro");	
		jLabelAes_A_AESOut1.setText("L");
		jLabelAes_A_AESOut2.setText("R");
		jLabelAes_A_AESOut3.setText("Ls");
		jLabelAes_A_AESOut4.setText("Rs");
		jLabelAes_A_AESOut5.setText("C");
		jLabelAes_A_AESOut6.setText("Lfe");
		jLabelAes_A_AESOut7.setText("Lo");
		jLabelAes_A_AESOut8.setText("Ro");	
	}
	/**
	 * Puts the numeric names 1 to 8 back on the same three label sets.
	 */
	private void updateTitlesForDualAudioBarFormatPairs(){		
		jLabelAes_A_Bar1.setText("1");
		jLabelAes_A_Bar2.setText("2");
		jLabelAes_A_Bar3.setText("3");
		jLabelAes_A_Bar4.setText("4");
		jLabelAes_A_Bar5.setText("5");
		jLabelAes_A_Bar6.setText("6");
		jLabelAes_A_Bar7.setText("7");
		jLabelAes_A_Bar8.setText("8");
		jLabelAes_A_AnalogBar1.setText("1");
		jLabelAes_A_AnalogBar2.setText("2");
		jLabelAes_A_AnalogBar3.setText("3");
		jLabelAes_A_AnalogBar4.setText("4");
		jLabelAes_A_AnalogBar5.setText("5");
		jLabelAes_A_AnalogBar6.setText("6");
		jLabelAes_A_AnalogBar7.setText("7");
		jLabelAes_A_AnalogBar8.setText("8");
		jLabelAes_A_AESOut1.setText("1");
		jLabelAes_A_AESOut2.setText("2");
		jLabelAes_A_AESOut3.setText("3");
		jLabelAes_A_AESOut4.setText("4");
		jLabelAes_A_AESOut5.setText("5");
		jLabelAes_A_AESOut6.setText("6");
		jLabelAes_A_AESOut7.setText("7");
		jLabelAes_A_AESOut8.setText("8");		
	}
	/**
	 * Full refresh from the database. The allocation is read and applied before the audio inputs
	 * because selecting an input checkbox rebuilds bar rows using the allocation combo.
	 * updateBarSpecificChannel is also called directly since setting the combo to its current
	 * index fires no item event. The per-bar radio groups follow; the AES output groups are read
	 * only when the FLEX option is installed.
	 */
	public void queryAndUpdateforDualAudioDisplay() {
		char[] dataId = new char[8];
		updateAllocateBars();
		updateBarSpecificChannel();
		updateBarFormat();
		updateAVSyncSrc();
		updateAllowAlarms();
		updateAudioInput();
		// Each OID is 8 chars; char 7 is overwritten with the bar-pair index 0 to 3, so one base
		// id yields four ids, one per radio group.
		System.arraycopy(webUI_tags.OID_dualAudioBarInput, 0, dataId, 0, 8);
		int dLen=0;
		for (dLen = 0; dLen < 4; dLen++) {
			dataId[7] = (char) dLen;
			int val = aApp.queryDbTileNonSpecific(dataId);
			// The stored value is used directly as the button position: 0 selects None and 1 to 8
			// select A0 to A7.
			updateRBUI(inputRbs, dataId[7], val);
		}
		System.arraycopy(webUI_tags.OID_dualAudioBarOutput, 0, dataId, 0, 8);
		for (dLen = 0; dLen < 4; dLen++) {
			dataId[7] = (char) dLen;
			int val = aApp.queryDbTileNonSpecific(dataId);
			// For analog outputs 0 is None, 1 to 4 are the bar pairs 1-2 to 7-8, and -1 selects
			// the phase-pair button.
			updateRBUI(outputRbs, dataId[7], val);
		}
		String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
		// Presence of the "FLEX" option code gates the AES output groups here and the extra
		// messages in sendSetMsgforDualAudio.
		boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled,"FLEX");
		if (isNewBoard) {
			System.arraycopy(webUI_tags.OID_dualAudioBarOutputAES, 0, dataId, 0, 8);
			for (dLen = 0; dLen < 4; dLen++) {
				dataId[7] = (char) dLen;
				int val = aApp.queryDbTileNonSpecific(dataId);
				// For AES outputs a stored -10 selects the last button, Undec Out.
				updateRBUI(aesOutputRbs, dataId[7], val);	
			}
		}			
	}
	/**
	 * Selects the checkbox for each tile's stored input, A2 first and then A1. Each change of
	 * selection fires that row's listener, which validates against the other row and rebuilds bar
	 * buttons; the dummy box clears a row when its byte is out of range.
	 */
	private void updateAudioInput() {
		int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_dualAudioInput);
		int leftAudiovalue = (value & 0xFF) + 1;
		int rightAudiovalue = ((value >> 8) & 0xFF) + 1;
		// Same decoding as the row listeners: byte + 1 is the component index, valid from 1 to 9.
		if(rightAudiovalue > 0 && rightAudiovalue < 10)	{
			JCheckBox box  = (JCheckBox)jPanelAudioInputRightAudio.getComponent(rightAudiovalue);
			box.setSelected(true);
		}	
		else {
			dummyBoxRight.setSelected(true);
		}
		if(leftAudiovalue > 0 && leftAudiovalue < 10)	{
			JCheckBox box  = (JCheckBox)jPanelAudioInputLeftAudio.getComponent(leftAudiovalue);
			box.setSelected(true);
		}	
		else {
			dummyBoxLeft.setSelected(true);
		}
	}
	/**
	 * Appends one message per setting to msgs, read from the current controls. Values follow the
	 * same position scheme updateRBUI uses, so a later refresh selects the same buttons. The last
	 * analog output, the four AES outputs, the bar allocation and the audio inputs are added only
	 * when the FLEX option is installed.
	 */
	public void sendSetMsgforDualAudio(Vector msgs) {
		char[] dataId = new char[8];
		int val = 0;
		int barFormat = 0;
		int allowAlarmsAesA = 0;
		int avSync = 0;		
		// -1 means no item is selected, in which case no AV sync message is sent.
		avSync = jComboBoxAVSyncSrc.getSelectedIndex();
		if(avSync != -1) {
			aApp.addMsg(msgs, webUI_tags.OID_dualAudioAVSyncSrc, avSync);
		}		
		// With no selection in the combo, the stored format is sent back unchanged.
		barFormat = jComboBoxBarformat.getSelectedIndex() != -1 ? jComboBoxBarformat.getSelectedIndex() : aApp.queryDbTileNonSpecific(webUI_tags.OID_dualAudioFormat);
		aApp.addMsg(msgs, webUI_tags.OID_dualAudioFormat, barFormat);
		// Bar n's Allow Alarms box sets bit n-1. With boxes 1 and 3 checked the value is 1 | 4 =
		// 5.
		if (jCheckBoxAes_A_AllowAlarms1.isSelected()) {
			allowAlarmsAesA |= ALLOW_ALARMS_1;
		}
		if (jCheckBoxAes_A_AllowAlarms2.isSelected()) {
			allowAlarmsAesA |= ALLOW_ALARMS_2;
		}
		if (jCheckBoxAes_A_AllowAlarms3.isSelected()) {
			allowAlarmsAesA |= ALLOW_ALARMS_3;
		}
		if (jCheckBoxAes_A_AllowAlarms4.isSelected()) {
			allowAlarmsAesA |= ALLOW_ALARMS_4;
		}
		if (jCheckBoxAes_A_AllowAlarms5.isSelected()) {
			allowAlarmsAesA |= ALLOW_ALARMS_5;
		}
		if (jCheckBoxAes_A_AllowAlarms6.isSelected()) {
			allowAlarmsAesA |= ALLOW_ALARMS_6;
		}
		if (jCheckBoxAes_A_AllowAlarms7.isSelected()) {
			allowAlarmsAesA |= ALLOW_ALARMS_7;
		}
		if (jCheckBoxAes_A_AllowAlarms8.isSelected()) {
			allowAlarmsAesA |= ALLOW_ALARMS_8;
		}
		aApp.addMsg(msgs, webUI_tags.OID_dualAudioActvChannels, allowAlarmsAesA);
		// The input value is the button's position in its inputRbs group: A0 to A7 give 1 to 8 and
		// None gives 0.
		if(jRadioButtonInputBar_12_Aes_A0.isSelected()) {
			val = 1;
		}
		else if(jRadioButtonInputBar_12_Aes_A1.isSelected()) {
			val = 2;
		}
		else if(jRadioButtonInputBar_12_Aes_A2.isSelected()) {
			val = 3;
		}
		else if(jRadioButtonInputBar_12_Aes_A3.isSelected()) {
			val = 4;
		}
		else if(jRadioButtonInputBar_12_Aes_A4.isSelected()) {
			val = 5;
		}
		else if(jRadioButtonInputBar_12_Aes_A5.isSelected()) {
			val = 6;
		}
		else if(jRadioButtonInputBar_12_Aes_A6.isSelected()) {
			val = 7;
		}
		else if(jRadioButtonInputBar_12_Aes_A7.isSelected()) {
			val = 8;
		}
		else if(jRadioButtonInputBar_12_Aes_A_None.isSelected()) {
			val = 0;
		}
		// Char 7 of the id selects the bar pair, 0 for bars 1-2 up to 3 for bars 7-8.
		System.arraycopy(webUI_tags.OID_dualAudioBarInput, 0, dataId, 0, 8);
		dataId[7] = (char) 0x0;
		aApp.addMsg(msgs, dataId, val);
		if(jRadioButtonInputBar_34_Aes_A0.isSelected()) {
			val = 1;
		}
		else if(jRadioButtonInputBar_34_Aes_A1.isSelected()) {
			val = 2;
		}
		else if(jRadioButtonInputBar_34_Aes_A2.isSelected()) {
			val = 3;
		}
		else if(jRadioButtonInputBar_34_Aes_A3.isSelected()) {
			val = 4;
		}
		else if(jRadioButtonInputBar_34_Aes_A4.isSelected()) {
			val = 5;
		}
		else if(jRadioButtonInputBar_34_Aes_A5.isSelected()) {
			val = 6;
		}
		else if(jRadioButtonInputBar_34_Aes_A6.isSelected()) {
			val = 7;
		}
		else if(jRadioButtonInputBar_34_Aes_A7.isSelected()) {
			val = 8;
		}
		else if(jRadioButtonInputBar_34_Aes_A_None.isSelected()) {
			val = 0;
		}
		System.arraycopy(webUI_tags.OID_dualAudioBarInput, 0, dataId, 0, 8);
		dataId[7] = (char) 0x1;
		aApp.addMsg(msgs, dataId, val);
		if(jRadioButtonInputBar_56_Aes_A0.isSelected()) {
			val = 1;
		}
		else if(jRadioButtonInputBar_56_Aes_A1.isSelected()) {
			val = 2;
		}
		else if(jRadioButtonInputBar_56_Aes_A2.isSelected()) {
			val = 3;
		}
		else if(jRadioButtonInputBar_56_Aes_A3.isSelected()) {
			val = 4;
		}
		else if(jRadioButtonInputBar_56_Aes_A4.isSelected()) {
			val = 5;
		}
		else if(jRadioButtonInputBar_56_Aes_A5.isSelected()) {
			val = 6;
		}
		else if(jRadioButtonInputBar_56_Aes_A6.isSelected()) {
			val = 7;
		}
		else if(jRadioButtonInputBar_56_Aes_A7.isSelected()) {
			val = 8;
		}
		else if(jRadioButtonInputBar_56_Aes_A_None.isSelected()) {
			val = 0;
		}
		System.arraycopy(webUI_tags.OID_dualAudioBarInput, 0, dataId, 0, 8);
		dataId[7] = (char) 0x2;
		aApp.addMsg(msgs, dataId, val);
		if(jRadioButtonInputBar_78_Aes_A0.isSelected()) {
			val = 1;
		}
		else if(jRadioButtonInputBar_78_Aes_A1.isSelected()) {
			val = 2;
		}
		else if(jRadioButtonInputBar_78_Aes_A2.isSelected()) {
			val = 3;
		}
		else if(jRadioButtonInputBar_78_Aes_A3.isSelected()) {
			val = 4;
		}
		else if(jRadioButtonInputBar_78_Aes_A4.isSelected()) {
			val = 5;
		}
		else if(jRadioButtonInputBar_78_Aes_A5.isSelected()) {
			val = 6;
		}
		else if(jRadioButtonInputBar_78_Aes_A6.isSelected()) {
			val = 7;
		}
		else if(jRadioButtonInputBar_78_Aes_A7.isSelected()) {
			val = 8;
		}
		else if(jRadioButtonInputBar_78_Aes_A_None.isSelected()) {
			val = 0;
		}
		System.arraycopy(webUI_tags.OID_dualAudioBarInput, 0, dataId, 0, 8);
		dataId[7] = (char) 0x3;
		aApp.addMsg(msgs, dataId, val);
		// Analog output 0: bar pairs 1-2 to 7-8 give 1 to 4, phase pair gives -1, None gives 0,
		// matching updateRBUI, where -1 picks the last button.
		if (jRadioButtonAes_A_OutputBar12_Analog0.isSelected()) {
			val = 1;
		} else if (jRadioButtonAes_A_OutputBar34_Analog0.isSelected()) {
			val = 2;
		} else if (jRadioButtonAes_A_OutputBar56_Analog0.isSelected()) {
			val = 3;
		} else if (jRadioButtonAes_A_OutputBar78_Analog0.isSelected()) {
			val = 4;
		} else if (jRadioButtonAes_A_OutputBarPhasepairAnalog0.isSelected()) {
			val = -1;
		} else if (jRadioButtonAes_A_OutputBarNoneAnalog0.isSelected()) {
			val = 0;
		}
		System.arraycopy(webUI_tags.OID_dualAudioBarOutput, 0, dataId, 0, 8);
		dataId[7] = 0;
		aApp.addMsg(msgs, dataId, val);
		if (jRadioButtonAes_A_OutputBar12_Analog1.isSelected()) {
			val = 1;
		} else if (jRadioButtonAes_A_OutputBar34_Analog1.isSelected()) {
			val = 2;
		} else if (jRadioButtonAes_A_OutputBar56_Analog1.isSelected()) {
			val = 3;
		} else if (jRadioButtonAes_A_OutputBar78_Analog1.isSelected()) {
			val = 4;
		} else if (jRadioButtonAes_A_OutputBarPhasepairAnalog1.isSelected()) {
			val = -1;
		} else if (jRadioButtonAes_A_OutputBarNoneAnalog1.isSelected()) {
			val = 0;
		}
		System.arraycopy(webUI_tags.OID_dualAudioBarOutput, 0, dataId, 0, 8);
		dataId[7] = 1;
		aApp.addMsg(msgs, dataId, val);
		if (jRadioButtonAes_A_OutputBar12_Analog2.isSelected()) {
			val = 1;
		} else if (jRadioButtonAes_A_OutputBar34_Analog2.isSelected()) {
			val = 2;
		} else if (jRadioButtonAes_A_OutputBar56_Analog2.isSelected()) {
			val = 3;
		} else if (jRadioButtonAes_A_OutputBar78_Analog2.isSelected()) {
			val = 4;
		} else if (jRadioButtonAes_A_OutputBarPhasepairAnalog2.isSelected()) {
			val = -1;
		} else if (jRadioButtonAes_A_OutputBarNoneAnalog2.isSelected()) {
			val = 0;
		}
		System.arraycopy(webUI_tags.OID_dualAudioBarOutput, 0, dataId, 0, 8);
		dataId[7] = 2;
		aApp.addMsg(msgs, dataId, val);
		// The options string is read at send time, so the FLEX check reflects what is currently
		// stored.
		String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
		boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled,"FLEX");
		if (isNewBoard) {
			if (jRadioButtonAes_A_OutputBar12_Analog3.isSelected()) {
				val = 1;
			} else if (jRadioButtonAes_A_OutputBar34_Analog3.isSelected()) {
				val = 2;
			} else if (jRadioButtonAes_A_OutputBar56_Analog3.isSelected()) {
				val = 3;
			} else if (jRadioButtonAes_A_OutputBar78_Analog3.isSelected()) {
				val = 4;
			} else if (jRadioButtonAes_A_OutputBarPhasepairAnalog3.isSelected()) {
				val = -1;
			} else if (jRadioButtonAes_A_OutputBarNoneAnalog3.isSelected()) {
				val = 0;
			}
			System.arraycopy(webUI_tags.OID_dualAudioBarOutput, 0, dataId, 0, 8);
			dataId[7] = 3;
			aApp.addMsg(msgs, dataId, val);
			if (jRadioButtonAes_A_OutputBar12_AES0.isSelected()) {
				val = 1;
			} else if (jRadioButtonAes_A_OutputBar34_AES0.isSelected()) {
				val = 2;
			} else if (jRadioButtonAes_A_OutputBar56_AES0.isSelected()) {
				val = 3;
			} else if (jRadioButtonAes_A_OutputBar78_AES0.isSelected()) {
				val = 4;
			} else if (jRadioButtonAESOutNoneAES0.isSelected()) {
				val = 0;
			} else if (jRadioButtonAESOutUndecAES0.isSelected()) {
				// -10 marks Undec Out; updateRBUI maps it back to the last button of the AES
				// group.
				val = -10;
			}
			System.arraycopy(webUI_tags.OID_dualAudioBarOutputAES, 0, dataId, 0, 8);
			dataId[7] = 0;
			aApp.addMsg(msgs, dataId, val);
			if (jRadioButtonAes_A_OutputBar12_AES1.isSelected()) {
				val = 1;
			} else if (jRadioButtonAes_A_OutputBar34_AES1.isSelected()) {
				val = 2;
			} else if (jRadioButtonAes_A_OutputBar56_AES1.isSelected()) {
				val = 3;
			} else if (jRadioButtonAes_A_OutputBar78_AES1.isSelected()) {
				val = 4;
			} else if (jRadioButtonAESOutNoneAES1.isSelected()) {
				val = 0;
			} else if (jRadioButtonAESOutUndecAES1.isSelected()) {
				val = -10;
			}
			System.arraycopy(webUI_tags.OID_dualAudioBarOutputAES, 0, dataId, 0, 8);
			dataId[7] = 1;
			aApp.addMsg(msgs, dataId, val);
			if (jRadioButtonAes_A_OutputBar12_AES2.isSelected()) {
				val = 1;
			} else if (jRadioButtonAes_A_OutputBar34_AES2.isSelected()) {
				val = 2;
			} else if (jRadioButtonAes_A_OutputBar56_AES2.isSelected()) {
				val = 3;
			} else if (jRadioButtonAes_A_OutputBar78_AES2.isSelected()) {
				val = 4;
			} else if (jRadioButtonAESOutNoneAES2.isSelected()) {
				val = 0;
			} else if (jRadioButtonAESOutUndecAES2.isSelected()) {
				val = -10;
			}
			System.arraycopy(webUI_tags.OID_dualAudioBarOutputAES, 0, dataId, 0, 8);
			dataId[7] = 2;
			aApp.addMsg(msgs, dataId, val);
			if (jRadioButtonAes_A_OutputBar12_AES3.isSelected()) {
				val = 1;
			} else if (jRadioButtonAes_A_OutputBar34_AES3.isSelected()) {
				val = 2;
			} else if (jRadioButtonAes_A_OutputBar56_AES3.isSelected()) {
				val = 3;
			} else if (jRadioButtonAes_A_OutputBar78_AES3.isSelected()) {
				val = 4;
			} else if (jRadioButtonAESOutNoneAES3.isSelected()) {
				val = 0;
			} else if (jRadioButtonAESOutUndecAES3.isSelected()) {
				val = -10;
			}
			System.arraycopy(webUI_tags.OID_dualAudioBarOutputAES, 0, dataId, 0, 8);
			dataId[7] = 3;
			aApp.addMsg(msgs, dataId, val);
			// The allocation is sent only inside the FLEX branch, and not at all when nothing is
			// selected.
			int allocBars = jComboBoxAllocateBars.getSelectedIndex();
			if(allocBars != -1) {
				aApp.addMsg(msgs, webUI_tags.OID_dualAudioAllocateBars, allocBars);
			}
			// Starts from the stored zero-based bytes, so a tile whose row is hidden keeps its
			// stored input.
			int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_dualAudioInput);
			int leftAudiovalue = (value & 0xFF);
			int rightAudiovalue = ((value >> 8) & 0xFF);
			// A box counts only if it is both selected and on screen; its component index i
			// becomes the zero-based value i - 1. With left box 3 chosen and the right row hidden
			// holding a stored byte of 4, the message value is 2 | 4 << 8 = 0x0402.
			for (int i = 1; i < 10; i++) {
				JCheckBox box = (JCheckBox) jPanelAudioInputLeftAudio.getComponent(i);
				// When the panel itself is not displayed, isShowing is false for every box and the
				// stored bytes are sent unchanged.
				if (box.isSelected() && box.isShowing()) {
					leftAudiovalue = i - 1;
				}
			}
			for (int i = 1; i < 10; i++) {
				JCheckBox box = (JCheckBox) jPanelAudioInputRightAudio.getComponent(i);
				if (box.isSelected() && box.isShowing()) {
					rightAudiovalue = i - 1;
				}
			}
			int valueToSend = leftAudiovalue;
			valueToSend |= rightAudiovalue << 8;
			aApp.addMsg(msgs, webUI_tags.OID_dualAudioInput, valueToSend);
		}
	}
	/**
	 * Disables input columns according to the installed option codes, in the label row and both
	 * checkbox rows together, since component i of each is column i. DS or DG disables columns 4
	 * to 9 (analog and Dolby), AD or DA disables 6 to 9 (Dolby), and DDE- or DD- disables 4 and 5
	 * (analog). Controls are only disabled here, never re-enabled.
	 */
	public void handleInstrumentOptions() 
	{
		String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);	
		boolean isDigitalvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DS")||
		WVRUtils.isOptionsAvailable(optionsInstalled,"DG");
		boolean isDigitalAnalogAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"AD")||
		WVRUtils.isOptionsAvailable(optionsInstalled,"DA");
		WVRUtils.isOptionsAvailable(optionsInstalled,"DD");
		WVRUtils.isOptionsAvailable(optionsInstalled,"DDE");
		WVRUtils.isOptionsAvailable(optionsInstalled,"DPE");
		boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DDE-");
		boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DD-");	
		if(isDigitalvailable) {
			for (int i = 4; i < 10; i++) {
				JLabel labels = (JLabel) jPanelAudioInputLabels.getComponent(i);
				labels.setEnabled(false);
				JCheckBox leftBox = (JCheckBox) jPanelAudioInputLeftAudio.getComponent(i);
				leftBox.setEnabled(false);
				JCheckBox rightBox = (JCheckBox) jPanelAudioInputRightAudio.getComponent(i);
				rightBox.setEnabled(false);
			}
		}
		if(isDigitalAnalogAvailable) {
			for (int i = 6; i < 10; i++) {
				JLabel labels = (JLabel) jPanelAudioInputLabels.getComponent(i);
				labels.setEnabled(false);
				JCheckBox leftBox = (JCheckBox) jPanelAudioInputLeftAudio.getComponent(i);
				leftBox.setEnabled(false);
				JCheckBox rightBox = (JCheckBox) jPanelAudioInputRightAudio.getComponent(i);
				rightBox.setEnabled(false);
			}			
		}
		if(isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable) {
			for (int i = 4; i < 6; i++) {
				JLabel labels = (JLabel) jPanelAudioInputLabels.getComponent(i);
				labels.setEnabled(false);
				JCheckBox leftBox = (JCheckBox) jPanelAudioInputLeftAudio.getComponent(i);
				leftBox.setEnabled(false);
				JCheckBox rightBox = (JCheckBox) jPanelAudioInputRightAudio.getComponent(i);
				rightBox.setEnabled(false);
			}		
		}
	}	
	/**
	 * Observer callback for single database changes. Notifications are ignored before the app is
	 * initialised, when they come from another Observable type, or when this panel is the sender.
	 * The changed path is turned into an id and compared with each known OID in turn; the first
	 * match refreshes only that setting and returns.
	 */
	public void update(Observable db, Object obj) {
		if (!aApp.isAppInitialized()) {
			return;
		}
		try {
			if (!(db instanceof Database))
				return;
			Database database = (Database) db;
			// Skipping changes this panel caused itself keeps its own sends from being read back
			// into the controls.
			if (database.getSender() == this) {
				return;
			}
			String path = database.getPath();
			char[] dataIdPtr = database.extractCharPath(path);
			char[] payLoadArray = (char[]) obj;
			// Only the radio-group branches use the payload value; the other branches query the
			// database again.
			int payLoadValue = App.char2int(payLoadArray, payLoadArray.length);
			if (App.compareIds(dataIdPtr, webUI_tags.OID_dualAudioActvChannels, 8) == 1) {
				updateAllowAlarms();
				return;				
			}
			if (App.compareIds(dataIdPtr, webUI_tags.OID_dualAudioFormat, 8) == 1) {
				updateBarFormat();
				return;				
			}
			// The bar OIDs are compared on 7 chars while char 7 carries the bar-pair index, as
			// queryAndUpdateforDualAudioDisplay sets it, so one check covers all four groups of a
			// kind.
			if (App.compareIds(dataIdPtr, webUI_tags.OID_dualAudioBarInput, 7) == 1) {
				updateRBUI(inputRbs, dataIdPtr[7], payLoadValue);
				return;				
			}
			if (App.compareIds(dataIdPtr, webUI_tags.OID_dualAudioBarOutput, 7) == 1) {
				updateRBUI(outputRbs, dataIdPtr[7], payLoadValue);
				return;	
			}
			if (App.compareIds(dataIdPtr, webUI_tags.OID_dualAudioBarOutputAES, 7) == 1) {
				updateRBUI(aesOutputRbs, dataIdPtr[7], payLoadValue);
				return;	
			}
			if (App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7) == 1) {
				handleInstrumentOptions();
				return;	
			}	
			if (App.compareIds(dataIdPtr, webUI_tags.OID_dualAudioAllocateBars, 7) == 1) {
				updateAllocateBars();
				return;	
			}
			if (App.compareIds(dataIdPtr, webUI_tags.OID_dualAudioInput, 7) == 1) {
				updateAudioInput();
				return;	
			}
			if (App.compareIds(dataIdPtr, webUI_tags.OID_dualAudioAVSyncSrc, 7) == 1) {
				updateAVSyncSrc();
			}
		} catch (Exception e) {
			// Any exception, such as a payload that is not a char array, is printed and the
			// notification is dropped.
			e.printStackTrace();
		}
	}
	/**
	 * Four groups, one per bar pair. The position in each group is the stored input value: None at
	 * 0, then A0 to A7 at 1 to 8, matching sendSetMsgforDualAudio.
	 */
	public Vector createInputRadioButtonsVector() {
		Vector inpRadioButtons = new Vector();
		Vector rb0 = new Vector();
		rb0.addElement(jRadioButtonInputBar_12_Aes_A_None);
		rb0.addElement(jRadioButtonInputBar_12_Aes_A0);
		rb0.addElement(jRadioButtonInputBar_12_Aes_A1);
		rb0.addElement(jRadioButtonInputBar_12_Aes_A2);		
		rb0.addElement(jRadioButtonInputBar_12_Aes_A3);
		rb0.addElement(jRadioButtonInputBar_12_Aes_A4);
		rb0.addElement(jRadioButtonInputBar_12_Aes_A5);		
		rb0.addElement(jRadioButtonInputBar_12_Aes_A6);
		rb0.addElement(jRadioButtonInputBar_12_Aes_A7);
		inpRadioButtons.addElement(rb0);
		Vector rb1 = new Vector();
		rb1.addElement(jRadioButtonInputBar_34_Aes_A_None);
		rb1.addElement(jRadioButtonInputBar_34_Aes_A0);
		rb1.addElement(jRadioButtonInputBar_34_Aes_A1);
		rb1.addElement(jRadioButtonInputBar_34_Aes_A2);		
		rb1.addElement(jRadioButtonInputBar_34_Aes_A3);
		rb1.addElement(jRadioButtonInputBar_34_Aes_A4);
		rb1.addElement(jRadioButtonInputBar_34_Aes_A5);		
		rb1.addElement(jRadioButtonInputBar_34_Aes_A6);
		rb1.addElement(jRadioButtonInputBar_34_Aes_A7);					
		inpRadioButtons.addElement(rb1);
		Vector rb2 = new Vector();
		rb2.addElement(jRadioButtonInputBar_56_Aes_A_None);
		rb2.addElement(jRadioButtonInputBar_56_Aes_A0);
		rb2.addElement(jRadioButtonInputBar_56_Aes_A1);
		rb2.addElement(jRadioButtonInputBar_56_Aes_A2);		
		rb2.addElement(jRadioButtonInputBar_56_Aes_A3);
		rb2.addElement(jRadioButtonInputBar_56_Aes_A4);
		rb2.addElement(jRadioButtonInputBar_56_Aes_A5);		
		rb2.addElement(jRadioButtonInputBar_56_Aes_A6);
		rb2.addElement(jRadioButtonInputBar_56_Aes_A7);				
		inpRadioButtons.addElement(rb2);
		Vector rb3 = new Vector();
		rb3.addElement(jRadioButtonInputBar_78_Aes_A_None);
		rb3.addElement(jRadioButtonInputBar_78_Aes_A0);
		rb3.addElement(jRadioButtonInputBar_78_Aes_A1);
		rb3.addElement(jRadioButtonInputBar_78_Aes_A2);		
		rb3.addElement(jRadioButtonInputBar_78_Aes_A3);
		rb3.addElement(jRadioButtonInputBar_78_Aes_A4);
		rb3.addElement(jRadioButtonInputBar_78_Aes_A5);		
		rb3.addElement(jRadioButtonInputBar_78_Aes_A6);
		rb3.addElement(jRadioButtonInputBar_78_Aes_A7);				
		inpRadioButtons.addElement(rb3);
		return inpRadioButtons;
	}	
	
	/**
	 * One group per analog output: None at 0, bar pairs 1-2 to 7-8 at 1 to 4, and phase pair last
	 * so the stored -1 maps to lastElement.
	 */
	public Vector createAnalogOutputRadioButtonsVector() {
		Vector outRadioButtons = new Vector();
		Vector rb0 = new Vector();
		rb0.addElement(jRadioButtonAes_A_OutputBarNoneAnalog0);
		rb0.addElement(jRadioButtonAes_A_OutputBar12_Analog0);
		rb0.addElement(jRadioButtonAes_A_OutputBar34_Analog0);
		rb0.addElement(jRadioButtonAes_A_OutputBar56_Analog0);
		rb0.addElement(jRadioButtonAes_A_OutputBar78_Analog0);
		rb0.addElement(jRadioButtonAes_A_OutputBarPhasepairAnalog0);
		outRadioButtons.addElement(rb0);
		Vector rb1 = new Vector();
		rb1.addElement(jRadioButtonAes_A_OutputBarNoneAnalog1);
		rb1.addElement(jRadioButtonAes_A_OutputBar12_Analog1);
		rb1.addElement(jRadioButtonAes_A_OutputBar34_Analog1);
		rb1.addElement(jRadioButtonAes_A_OutputBar56_Analog1);
		rb1.addElement(jRadioButtonAes_A_OutputBar78_Analog1);
		rb1.addElement(jRadioButtonAes_A_OutputBarPhasepairAnalog1);
		outRadioButtons.addElement(rb1);
		Vector rb2 = new Vector();
		rb2.addElement(jRadioButtonAes_A_OutputBarNoneAnalog2);
		rb2.addElement(jRadioButtonAes_A_OutputBar12_Analog2);
		rb2.addElement(jRadioButtonAes_A_OutputBar34_Analog2);
		rb2.addElement(jRadioButtonAes_A_OutputBar56_Analog2);
		rb2.addElement(jRadioButtonAes_A_OutputBar78_Analog2);
		rb2.addElement(jRadioButtonAes_A_OutputBarPhasepairAnalog2);
		outRadioButtons.addElement(rb2);
		Vector rb3 = new Vector();
		rb3.addElement(jRadioButtonAes_A_OutputBarNoneAnalog3);
		rb3.addElement(jRadioButtonAes_A_OutputBar12_Analog3);
		rb3.addElement(jRadioButtonAes_A_OutputBar34_Analog3);
		rb3.addElement(jRadioButtonAes_A_OutputBar56_Analog3);
		rb3.addElement(jRadioButtonAes_A_OutputBar78_Analog3);
		rb3.addElement(jRadioButtonAes_A_OutputBarPhasepairAnalog3);
		outRadioButtons.addElement(rb3);
		return outRadioButtons;
	}	
	
	/**
	 * One group per AES output: None at 0, bar pairs at 1 to 4, and Undec Out last for the stored
	 * -10.
	 */
	public Vector createAesOutputRadioButtonsVector() {
		Vector outRadioButtons = new Vector();
		Vector rb0 = new Vector();
		rb0.addElement(jRadioButtonAESOutNoneAES0);
		rb0.addElement(jRadioButtonAes_A_OutputBar12_AES0);
		rb0.addElement(jRadioButtonAes_A_OutputBar34_AES0);
		rb0.addElement(jRadioButtonAes_A_OutputBar56_AES0);
		rb0.addElement(jRadioButtonAes_A_OutputBar78_AES0);
		rb0.addElement(jRadioButtonAESOutUndecAES0);
		outRadioButtons.addElement(rb0);
		Vector rb1 = new Vector();
		rb1.addElement(jRadioButtonAESOutNoneAES1);
		rb1.addElement(jRadioButtonAes_A_OutputBar12_AES1);
		rb1.addElement(jRadioButtonAes_A_OutputBar34_AES1);
		rb1.addElement(jRadioButtonAes_A_OutputBar56_AES1);
		rb1.addElement(jRadioButtonAes_A_OutputBar78_AES1);
		rb1.addElement(jRadioButtonAESOutUndecAES1);
		outRadioButtons.addElement(rb1);
		Vector rb2 = new Vector();
		rb2.addElement(jRadioButtonAESOutNoneAES2);
		rb2.addElement(jRadioButtonAes_A_OutputBar12_AES2);
		rb2.addElement(jRadioButtonAes_A_OutputBar34_AES2);
		rb2.addElement(jRadioButtonAes_A_OutputBar56_AES2);
		rb2.addElement(jRadioButtonAes_A_OutputBar78_AES2);
		rb2.addElement(jRadioButtonAESOutUndecAES2);
		outRadioButtons.addElement(rb2);
		Vector rb3 = new Vector();
		rb3.addElement(jRadioButtonAESOutNoneAES3);
		rb3.addElement(jRadioButtonAes_A_OutputBar12_AES3);
		rb3.addElement(jRadioButtonAes_A_OutputBar34_AES3);
		rb3.addElement(jRadioButtonAes_A_OutputBar56_AES3);
		rb3.addElement(jRadioButtonAes_A_OutputBar78_AES3);
		rb3.addElement(jRadioButtonAESOutUndecAES3);
		outRadioButtons.addElement(rb3);		
		return outRadioButtons;
	}	
	
	/**
	 * Selects the button at position rbIndex in group barIndex, and its ButtonGroup deselects the
	 * others. An index outside either vector throws, is caught and only prints "Invalid index",
	 * leaving the group as it was. Example: barIndex 2 with rbIndex 3 in inputRbs selects
	 * jRadioButtonInputBar_56_Aes_A2.
	 */
	public void updateRBUI(Vector radioButtons, int barIndex, int rbIndex) {
		try {
			Vector rButtons = (Vector)radioButtons.elementAt(barIndex);
			Object rbObject = null;
			
			// -1 (phase pair) and -10 (undecoded) map to the last button of the group
			if(rbIndex == -1 || rbIndex == -10) {
				// lastElement is the phase-pair button in an analog output group and Undec Out in
				// an AES output group.
				rbObject = rButtons.lastElement();
			}
			else {
				rbObject = rButtons.elementAt(rbIndex);
			}
			if( rbObject instanceof JRadioButton) {
				JRadioButton rButton = (JRadioButton)rbObject;
				rButton.setSelected(true);
			}
		}
		catch (Exception e) {
			System.out.println("Invalid index");
		}
	}
	/**
	 * A stored 1 selects Surround and 0 selects Pairs; any other value leaves the combo and labels
	 * as they are. Titles are set directly too because setSelectedItem fires no item event when
	 * the item is unchanged.
	 */
	private void updateBarFormat() {
		int barFormat =aApp.queryDbTileNonSpecific(webUI_tags.OID_dualAudioFormat); 
		if (barFormat == 1) {
			jComboBoxBarformat.setSelectedItem("Surround");
			updateTitlesForDualAudioBarFormatSurround();
		} else if (barFormat == 0) {
			jComboBoxBarformat.setSelectedItem("Pairs");
			updateTitlesForDualAudioBarFormatPairs();
		}
	}
	/**
	 * Applies the stored index only when it names an existing item, 0 or 1.
	 */
	private void updateAVSyncSrc() {
		int avSync = aApp.queryDbTileNonSpecific(webUI_tags.OID_dualAudioAVSyncSrc);
		if(avSync >= 0 && avSync < jComboBoxAVSyncSrc.getItemCount()) {
			jComboBoxAVSyncSrc.setSelectedIndex(avSync);
		}
	}
	/**
	 * Each checkbox mirrors one bit of the stored mask, bit n-1 for bar n. A mask of 5 checks bars
	 * 1 and 3 and clears the other six.
	 */
	private void updateAllowAlarms() {
		int allowAlarmaAesA = 0;		
		allowAlarmaAesA = aApp.queryDbTileNonSpecific(webUI_tags.OID_dualAudioActvChannels);
		if ((allowAlarmaAesA & ALLOW_ALARMS_1) == ALLOW_ALARMS_1)	{
			jCheckBoxAes_A_AllowAlarms1.setSelected(true);
		} else {
			jCheckBoxAes_A_AllowAlarms1.setSelected(false);
		}
		if ((allowAlarmaAesA & ALLOW_ALARMS_2) == ALLOW_ALARMS_2)	{
			jCheckBoxAes_A_AllowAlarms2.setSelected(true);
		} else {
			jCheckBoxAes_A_AllowAlarms2.setSelected(false);
		}
		if ((allowAlarmaAesA & ALLOW_ALARMS_3) == ALLOW_ALARMS_3)	{
			jCheckBoxAes_A_AllowAlarms3.setSelected(true);
		} else {
			jCheckBoxAes_A_AllowAlarms3.setSelected(false);
		}
		if ((allowAlarmaAesA & ALLOW_ALARMS_4) == ALLOW_ALARMS_4)	{
			jCheckBoxAes_A_AllowAlarms4.setSelected(true);
		} else {
			jCheckBoxAes_A_AllowAlarms4.setSelected(false);
		}
		if ((allowAlarmaAesA & ALLOW_ALARMS_5) == ALLOW_ALARMS_5)	{
			jCheckBoxAes_A_AllowAlarms5.setSelected(true);
		} else {
			jCheckBoxAes_A_AllowAlarms5.setSelected(false);
		}
		if ((allowAlarmaAesA & ALLOW_ALARMS_6) == ALLOW_ALARMS_6)	{
			jCheckBoxAes_A_AllowAlarms6.setSelected(true);
		} else {
			jCheckBoxAes_A_AllowAlarms6.setSelected(false);
		}
		if ((allowAlarmaAesA & ALLOW_ALARMS_7) == ALLOW_ALARMS_7)	{
			jCheckBoxAes_A_AllowAlarms7.setSelected(true);
		} else {
			jCheckBoxAes_A_AllowAlarms7.setSelected(false);
		}
		if ((allowAlarmaAesA & ALLOW_ALARMS_8) == ALLOW_ALARMS_8)	{
			jCheckBoxAes_A_AllowAlarms8.setSelected(true);
		} else {
			jCheckBoxAes_A_AllowAlarms8.setSelected(false);
		}		
	}
	/**
	 * The model's item order is the stored allocation value.
	 */
	private DefaultComboBoxModel getAllocateBarsBoxModel() {
		return new DefaultComboBoxModel(ALLOCATE_BARS);
	}
	/**
	 * Returns whether the selection in source may coexist with the selection showing in target. If
	 * nothing is showing in target, including when that row is hidden, anything is allowed. Two
	 * different AES or two different analog inputs conflict, while the same one in both tiles is
	 * allowed. Any two Dolby inputs conflict even when equal, and embedded never conflicts.
	 * Example: left AES A (1) against right AES B (2) shows the AES message and returns false.
	 */
	private boolean validateSplitAudioType(int selection, JPanel source, JPanel target) {		
		int targetSelection = getSelectedSplitIndex(target);
		if (targetSelection == -1) {
			return true;
		}
		if (isAes(selection) && isAes(targetSelection) && (selection != targetSelection)) {
			showErrorMessage("Only AES A or AES B can be active");
			return false;
		}	
		else if (isAnalog(selection) && isAnalog(targetSelection) && (selection != targetSelection)) {
			showErrorMessage("Only Analog A or Analog B can be active");
			return false;
		}		
		else if (isDolby(selection) && isDolby(targetSelection)) {
			showErrorMessage("Dolby can only be in 1 tile");
			return false;
		}		
		return true;
	}
	/**
	 * Returns the component index of the selected box that is on screen, which equals its column
	 * number because component 0 is the row label, or -1 if none.
	 */
	private int getSelectedSplitIndex(JPanel targetPanel) {
		Component[] targetComps = targetPanel.getComponents();
		if (targetComps == null)
			return -1;
		for (int i = 0; i < targetComps.length; i++) {
			if (targetComps[i] instanceof JCheckBox) {
				JCheckBox targetBox = (JCheckBox) targetComps[i];
				// A hidden row, or a panel that is not displayed, never reports a selection
				// because isShowing is false.
				if (targetBox.isShowing() && targetBox.isSelected()) {
					return i;
				}
			}
		}
		return -1;
	}
	/**
	 * Modal error dialog over this panel; it blocks until dismissed.
	 */
	private void showErrorMessage(String message) {
		JOptionPane.showMessageDialog(this, message, "Error",
				JOptionPane.ERROR_MESSAGE);
	}	
	/**
	 * Columns 1 and 2 are AES A and AES B.
	 */
	private boolean isAes(int selection){
		switch (selection){
			case 1:
			case 2:
				return true;
			default:
				return false; 
		}
	}
	/**
	 * Columns 4 and 5 are Analog A and Analog B.
	 */
	private boolean isAnalog(int selection){
		switch (selection){
			case 4:
			case 5:
				return true;
			default:
				return false; 
		}
	}
	/**
	 * Column 3 is the embedded input.
	 */
	private boolean isEmbeded(int selection){
		switch (selection){
			case 3:
				return true;
			default:
				return false; 
		}
	}	
	/**
	 * Columns 6 to 9 are Dolby 1 to 4.
	 */
	private boolean isDolby(int selection){
		switch (selection){
			case 6:
			case 7:
			case 8:
			case 9:
				return true;
			default:
				return false; 
		}
	}	
	/**
	 * Rebuilds the channel-pair buttons and headers of A1's bar rows for an input column. The
	 * allocation index sets which rows A1 owns: 0 gives all four, 1 gives rows 1-2 to 5-6, 2 gives
	 * 1-2 and 3-4, 3 gives 1-2, and 4 none. AES and Dolby offer four pairs (A0 to A3), analog
	 * three (A0 to A2) and embedded eight (A0 to A7). Nothing changes while no allocation is
	 * selected.
	 */
	private void updateLeftAudioBarInputs(int input) {
		int barSelection = jComboBoxAllocateBars.getSelectedIndex();
		if (barSelection == -1) {
			return;
		}
		if (isAes(input) || isDolby(input)) {
			// "7-8" goes back to header slot 5, after Bar, Allow Alarms and the first three pairs;
			// add moves it there if it is already present.
			jPanelA1ColLabel.add(jLabelA17_8, 5);
			addAesItemsLeft(barSelection);
			removeEmbedItemsLeft(barSelection);
			// Headers 9-10 to 15-16 are shown only for the embedded input.
			jPanelA1ColLabel.remove(jLabelA19_10);
			jPanelA1ColLabel.remove(jLabelA111_12);
			jPanelA1ColLabel.remove(jLabelA113_14);
			jPanelA1ColLabel.remove(jLabelA115_16);
		}
		// Analog offers no fourth pair, so A3 and its "7-8" header are taken out along with the
		// embedded extras.
		if (isAnalog(input)) {
			removeForAnalogLeft(barSelection);
			jPanelA1ColLabel.remove(jLabelA17_8);
			removeEmbedItemsLeft(barSelection);
			jPanelA1ColLabel.remove(jLabelA19_10);
			jPanelA1ColLabel.remove(jLabelA111_12);
			jPanelA1ColLabel.remove(jLabelA113_14);
			jPanelA1ColLabel.remove(jLabelA115_16);
		}
		if (isEmbeded(input)) {
			// Row 1-2 belongs to A1 in every allocation that gives A1 bars, so its A3 being off
			// screen means the analog layout is in place; A3 is restored first because A4 to A7
			// are inserted at positions after it.
			if(!jRadioButtonInputBar_12_Aes_A3.isShowing())
				addAesItemsLeft(barSelection);
			addEmbedItemsLeft(barSelection);
			// Headers 7-8 to 15-16 go in slots 5 to 9, so None stays last.
			jPanelA1ColLabel.add(jLabelA17_8, 5);
			jPanelA1ColLabel.add(jLabelA19_10, 6);
			jPanelA1ColLabel.add(jLabelA111_12, 7);
			jPanelA1ColLabel.add(jLabelA113_14, 8);
			jPanelA1ColLabel.add(jLabelA115_16, 9);
		}
		// Only the bar area changed, so only it is laid out and redrawn.
		jPanelInputMapControls.validate();
		jPanelInputMapControls.repaint();
	}
	
	/**
	 * A2 counterpart, owning rows from the bottom: allocation 1 gives row 7-8, 2 gives 5-6 and
	 * 7-8, 3 gives 3-4 to 7-8, 4 gives all four and 0 none.
	 */
	private void updateRighttAudioBarInputs(int input) {
		int barSelection = jComboBoxAllocateBars.getSelectedIndex();
		if (barSelection == -1) {
			return;
		}
		// getSelectedIndex is at least 0 at this point, so Math.abs leaves the value unchanged.
		barSelection = Math.abs(barSelection);
		if (isAes(input) || isDolby(input)) {
			// "7-8" is re-added here only when it is not already on screen.
			if(!jLabelA27_8.isShowing())
				jPanelA2ColLabel.add(jLabelA27_8, 5);
			addAesItemsRight(barSelection);
			removeEmbedItemsRight(barSelection);
			jPanelA2ColLabel.remove(jLabelA29_10);
			jPanelA2ColLabel.remove(jLabelA211_12);
			jPanelA2ColLabel.remove(jLabelA213_14);
			jPanelA2ColLabel.remove(jLabelA215_16);
		}
		if (isAnalog(input)) {
			removeForAnalogRight(barSelection);
			jPanelA2ColLabel.remove(jLabelA27_8);
			removeEmbedItemsRight(barSelection);
			jPanelA2ColLabel.remove(jLabelA29_10);
			jPanelA2ColLabel.remove(jLabelA211_12);
			jPanelA2ColLabel.remove(jLabelA213_14);
			jPanelA2ColLabel.remove(jLabelA215_16);
		}
		if (isEmbeded(input)) {
			// Row 7-8 belongs to A2 in every allocation that gives A2 bars, so its A3 shows
			// whether the AES items are already present.
			if(!jRadioButtonInputBar_78_Aes_A3.isShowing())
				addAesItemsRight(barSelection);
			addEmbedItemsRight(barSelection);
			if(!jLabelA27_8.isShowing())
				jPanelA2ColLabel.add(jLabelA27_8, 5);
			jPanelA2ColLabel.add(jLabelA29_10, 6);
			jPanelA2ColLabel.add(jLabelA211_12, 7);
			jPanelA2ColLabel.add(jLabelA213_14, 8);
			jPanelA2ColLabel.add(jLabelA215_16, 9);				
		}
		jPanelInputMapControls.validate();
		jPanelInputMapControls.repaint();
	}	
	/**
	 * Removes A3 from each row A1 owns under the allocation index; for index 4 A1 owns no rows and
	 * nothing is removed. Removing a button that is not in the row has no effect.
	 */
	private void removeForAnalogLeft(int barSelection){
		switch (barSelection){
			case 0:
				jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A3);
				jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A3);
				jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A3);
				jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A3);
			break;
			case 1:
				jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A3);
				jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A3);
				jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A3);	
			break;
			case 2:	
				jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A3);
				jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A3);
			break;
			case 3:
				jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A3);				
			break;
			case 4:
			break;
		}
	}
	/**
	 * Removes A3 from A2's rows, counted from row 7-8 upward; index 0 gives A2 no rows and has no
	 * case.
	 */
	private void removeForAnalogRight(int barSelection){
		switch (barSelection){
			case 1:
				jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A3);
			break;
			case 2:
				jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A3);
				jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A3);
			break;
			case 3:	
				jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A3);
				jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A3);
				jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A3);				
			break;
			case 4:
				jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A3);				
				jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A3);
				jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A3);
				jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A3);				
			break;
		}
	}
	/**
	 * Inserts A3 at position 5 of each row A1 owns, right after A2 and before None; index 4 has no
	 * case.
	 */
	private void addAesItemsLeft(int barIndex) {
		switch (barIndex) {
		case 0:
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A3, 5);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A3, 5);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A3, 5);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A3, 5);
			break;
		case 1:
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A3, 5);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A3, 5);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A3, 5);
			break;
		case 2:
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A3, 5);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A3, 5);
			break;
		case 3:
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A3, 5);
			break;
		}
	}
	/**
	 * Same insertion for A2's rows, counted from row 7-8 upward; index 0 has no case.
	 */
	private void addAesItemsRight(int barIndex) {
		switch (barIndex) {
		case 1:
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A3, 5);
			break;
		case 2:
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A3, 5);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A3, 5);
			break;
		case 3:
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A3, 5);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A3, 5);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A3, 5);			
			break;
		case 4:
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A3, 5);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A3, 5);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A3, 5);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A3, 5);			
			break;
		}
	}
	/**
	 * Inserts A4 to A7 at positions 6 to 9 of each A1 row, after A3, so they sit before None. The
	 * fixed positions assume A3 is already at 5, which is why the embedded path restores it first.
	 */
	private void addEmbedItemsLeft(int barSelection) {
		switch (barSelection) {
		case 0:
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A4, 6);
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A5, 7);
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A6, 8);
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A7, 9);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A4, 6);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A5, 7);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A6, 8);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A7, 9);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A4, 6);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A5, 7);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A6, 8);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A7, 9);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A4, 6);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A5, 7);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A6, 8);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A7, 9);			
			break;
		case 1:
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A4, 6);
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A5, 7);
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A6, 8);
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A7, 9);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A4, 6);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A5, 7);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A6, 8);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A7, 9);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A4, 6);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A5, 7);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A6, 8);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A7, 9);		
			break;
		case 2:
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A4, 6);
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A5, 7);
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A6, 8);
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A7, 9);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A4, 6);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A5, 7);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A6, 8);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A7, 9);
			break;
		case 3:
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A4, 6);
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A5, 7);
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A6, 8);
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A7, 9);				
			break;
		case 4:
			break;
		}
	}
	/**
	 * A2 counterpart, inserting A4 to A7 into rows counted from 7-8 upward.
	 */
	private void addEmbedItemsRight(int barSelection) {
		switch (barSelection) {
		case 0:
			break;
		case 1:
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A4, 6);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A5, 7);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A6, 8);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A7, 9);			
			break;
		case 2:
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A4, 6);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A5, 7);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A6, 8);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A7, 9);	
			
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A4, 6);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A5, 7);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A6, 8);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A7, 9);					
			break;
		case 3:
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A4, 6);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A5, 7);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A6, 8);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A7, 9);
			
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A4, 6);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A5, 7);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A6, 8);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A7, 9);	
			
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A4, 6);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A5, 7);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A6, 8);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A7, 9);					
			break;
		case 4:
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A4, 6);
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A5, 7);
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A6, 8);
			jPanelInputBar1_2.add(jRadioButtonInputBar_12_Aes_A7, 9);
						
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A4, 6);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A5, 7);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A6, 8);
			jPanelInputBar3_4.add(jRadioButtonInputBar_34_Aes_A7, 9);
			
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A4, 6);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A5, 7);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A6, 8);
			jPanelInputBar5_6.add(jRadioButtonInputBar_56_Aes_A7, 9);	
			
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A4, 6);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A5, 7);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A6, 8);
			jPanelInputBar7_8.add(jRadioButtonInputBar_78_Aes_A7, 9);					
			break;
		}
	}
	/**
	 * Takes A4 to A7 out of A1's rows, leaving each row with A0 to A3 (or fewer after an analog
	 * rebuild) and None.
	 */
	private void removeEmbedItemsLeft(int barIndex) {
		switch (barIndex) {
		case 0:
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A4);
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A5);
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A6);
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A7);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A4);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A5);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A6);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A7);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A4);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A5);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A6);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A7);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A4);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A5);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A6);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A7);			
			break;
		case 1:
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A4);
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A5);
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A6);
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A7);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A4);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A5);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A6);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A7);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A4);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A5);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A6);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A7);
			break;
		case 2:
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A4);
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A5);
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A6);
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A7);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A4);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A5);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A6);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A7);
			break;
		case 3:
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A4);
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A5);
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A6);
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A7);			
			break;
		case 4:
			break;
		}
	}
	/**
	 * A2 counterpart, removing A4 to A7 from rows counted from 7-8 upward.
	 */
	private void removeEmbedItemsRight(int barIndex) {
		switch (barIndex) {
		case 0:
			break;
		case 1:
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A4);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A5);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A6);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A7);			
			break;
		case 2:
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A4);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A5);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A6);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A7);	
			
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A4);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A5);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A6);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A7);			
			break;
		case 3:
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A4);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A5);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A6);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A7);
			
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A4);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A5);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A6);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A7);	
			
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A4);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A5);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A6);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A7);			
			break;		
		case 4:
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A4);
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A5);
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A6);
			jPanelInputBar1_2.remove(jRadioButtonInputBar_12_Aes_A7);
						
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A4);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A5);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A6);
			jPanelInputBar3_4.remove(jRadioButtonInputBar_34_Aes_A7);
			
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A4);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A5);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A6);
			jPanelInputBar5_6.remove(jRadioButtonInputBar_56_Aes_A7);	
			
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A4);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A5);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A6);
			jPanelInputBar7_8.remove(jRadioButtonInputBar_78_Aes_A7);			
			break;
		}
	}		
	JLabel jLabelAes_A_Bar6 = new JLabel();
	JCheckBox jCheckBoxAes_A_AllowAlarms6 = new JCheckBox();
	JRadioButton jRadioButtonInputBar_34_Aes_A_None = new JRadioButton();
	JPanel jPanelNorthMisc = new JPanel();
	JRadioButton jRadioButtonInputBar_56_Aes_A1 = new JRadioButton();
	JCheckBox jCheckBoxAes_A_AllowAlarms5 = new JCheckBox();
	JRadioButton jRadioButtonInputBar_56_Aes_A2 = new JRadioButton();
	JCheckBox jCheckBoxAes_A_AllowAlarms3 = new JCheckBox();
	JRadioButton jRadioButtonInputBar_12_Aes_A1 = new JRadioButton();
	JCheckBox jCheckBoxAes_A_AllowAlarms8 = new JCheckBox();
	JRadioButton jRadioButtonInputBar_12_Aes_A3 = new JRadioButton();
	JRadioButton jRadioButtonInputBar_12_Aes_A_None = new JRadioButton();
	JRadioButton jRadioButtonInputBar_78_Aes_A3 = new JRadioButton();
	JRadioButton jRadioButtonInputBar_78_Aes_A0 = new JRadioButton();
	JRadioButton jRadioButtonInputBar_78_Aes_A1 = new JRadioButton();
	JPanel jPanelInputMapControls = new JPanel();
	JCheckBox jCheckBoxAes_A_AllowAlarms4 = new JCheckBox();
	JRadioButton jRadioButtonInputBar_78_Aes_A2 = new JRadioButton();
	JRadioButton jRadioButtonInputBar_34_Aes_A0 = new JRadioButton();
	/**
	 * The row count is set by updateBarSpecificChannel: 5 with one tile's header, 6 when both
	 * headers are shown.
	 */
	GridLayout gridInputMapControls = new GridLayout();
	JLabel jLabelAes_A_Bar3 = new JLabel();
	JRadioButton jRadioButtonInputBar_12_Aes_A0 = new JRadioButton();
	JLabel jLabelAes_A_Bar5 = new JLabel();
	JRadioButton jRadioButtonInputBar_34_Aes_A3 = new JRadioButton();
	JRadioButton jRadioButtonInputBar_78_Aes_A_None = new JRadioButton();
	JRadioButton jRadioButtonInputBar_56_Aes_A3 = new JRadioButton();
	JLabel jLabelAes_A_Bar8 = new JLabel();
	JCheckBox jCheckBoxAes_A_AllowAlarms7 = new JCheckBox();
	JRadioButton jRadioButtonInputBar_34_Aes_A1 = new JRadioButton();
	JRadioButton jRadioButtonInputBar_12_Aes_A2 = new JRadioButton();
	JRadioButton jRadioButtonInputBar_34_Aes_A2 = new JRadioButton();
	JRadioButton jRadioButtonInputBar_56_Aes_A0 = new JRadioButton();
	JRadioButton jRadioButtonInputBar_56_Aes_A_None = new JRadioButton();
	JLabel jLabelAes_A_Bar4 = new JLabel();
	JLabel jLabelAes_A_Bar7 = new JLabel();
	JPanel jPanelRight = new JPanel();
	GridLayout gridLayout9 = new GridLayout();
	GridLayout gridLayout110 = new GridLayout();
	JPanel jPanelAnalogOut0 = new JPanel();
	JLabel jLabelAes_A_AnalogBar7 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBar56_Analog3 = new JRadioButton();
	JPanel analogOutControlPanel = new JPanel();
	JLabel jLabelAnalogOut3_4 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBar12_Analog2 = new JRadioButton();
	GridLayout gridLayout7 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBar56_Analog2 = new JRadioButton();
	JLabel jLabelAes_A_AnalogBarNone1 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBar34_Analog0 = new JRadioButton();
	JPanel jPanelAnalogOut2 = new JPanel();
	JLabel jLabelAes_A_AnalogBar5 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBar34_Analog3 = new JRadioButton();
	JLabel jLabelAnalogOut7_8 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBar12_Analog0 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar78_Analog3 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar12_Analog3 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar56_Analog0 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar78_Analog2 = new JRadioButton();
	JLabel jLabelAes_A_AnalogBar8 = new JLabel();
	JPanel jPanelAnalogOutPhasepair = new JPanel();
	JLabel jLabelAes_A_AnalogBar1 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBar56_Analog1 = new JRadioButton();
	JLabel jLabelAes_A_AnalogBar6 = new JLabel();
	BorderLayout borderLayout3 = new BorderLayout();
	JLabel jLabelAnalogOut1_2 = new JLabel();
	GridLayout gridLayout19 = new GridLayout();
	JLabel jLabelAes_A_AnalogBar4 = new JLabel();
	JLabel jLabelAnalogOutBar = new JLabel();
	GridLayout gridLayout18 = new GridLayout();
	JLabel jLabelAes_A_AnalogBar3 = new JLabel();
	JLabel jLabelAes_A_AnalogBar2 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBarPhasepairAnalog1 = new JRadioButton();
	JPanel analogOutLabelPanel = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBarNoneAnalog2 = new JRadioButton();
	JPanel jPanelAnalogOut3 = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBarNoneAnalog3 = new JRadioButton();
	JLabel jLabelAnalogOut5_6 = new JLabel();
	GridLayout gridLayout20 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBarPhasepairAnalog2 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar12_Analog1 = new JRadioButton();
	GridLayout gridLayout16 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBarNoneAnalog1 = new JRadioButton();
	JPanel jPanelAnalogOutNone = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBarPhasepairAnalog3 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBarPhasepairAnalog0 = new JRadioButton();
	GridLayout gridLayout17 = new GridLayout();
	JLabel jLabelAes_A_AnalogBarNone = new JLabel();
	JPanel analogOutSouthPanel = new JPanel();
	JPanel jPanelAnalogOut1 = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBarNoneAnalog0 = new JRadioButton();
	GridLayout gridLayout15 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBar78_Analog0 = new JRadioButton();
	JPanel jPanelAnalogOut = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBar78_Analog1 = new JRadioButton();
	JPanel jPanelAnalogOutPutBar = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBar34_Analog1 = new JRadioButton();
	GridLayout gridLayout111 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBar34_Analog2 = new JRadioButton();
	GridLayout gridLayout14 = new GridLayout();
	JPanel jPanelMiscBoxes = new JPanel();
	JPanel jPanelNorthDummy = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	GridLayout gridLayout21 = new GridLayout();
	JComboBox jComboBoxBarformat = new JComboBox();
	JLabel jLabelBarFirmat = new JLabel();
	JLabel jLabelAllocateBars = new JLabel();
	JComboBox jComboBoxAllocateBars = new JComboBox();
	JLabel jLabelAes_A_AESOut2 = new JLabel();
	GridLayout gridLayout112 = new GridLayout();
	JPanel rightLabelPanel1 = new JPanel();
	JPanel jPanelAnalogOut4 = new JPanel();
	JRadioButton jRadioButtonAESOutNoneAES2 = new JRadioButton();
	JLabel jLabelAes_A_AESOut7 = new JLabel();
	JPanel rightControlPanel1 = new JPanel();
	JPanel jPanelAnalogOut5 = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBar56_AES3 = new JRadioButton();
	JRadioButton jRadioButtonAESOutNoneAES3 = new JRadioButton();
	JLabel jLabel116 = new JLabel();
	GridLayout gridLayout22 = new GridLayout();
	JLabel jLabel24 = new JLabel();
	GridLayout gridLayout23 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBar12_AES2 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar12_AES1 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar56_AES2 = new JRadioButton();
	GridLayout gridLayout113 = new GridLayout();
	JRadioButton jRadioButtonAESOutNoneAES1 = new JRadioButton();
	JPanel jPanelAESOutNone = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBar34_AES0 = new JRadioButton();
	JPanel jPanelAnalogOut6 = new JPanel();
	GridLayout gridLayout114 = new GridLayout();
	JLabel jLabelAESOutNone = new JLabel();
	JLabel jLabelAESOutUndec = new JLabel();
	JPanel jPanelAESOutSouth = new JPanel();
	JLabel jLabelAes_A_AESOut5 = new JLabel();
	JPanel jPanelAnalogOut7 = new JPanel();
	JLabel jLabel117 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBar34_AES3 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar12_AES0 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar78_AES3 = new JRadioButton();
	JRadioButton jRadioButtonAESOutNoneAES0 = new JRadioButton();
	GridLayout gridLayout115 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBar12_AES3 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar56_AES0 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar78_AES0 = new JRadioButton();
	JPanel jPanelAesOut = new JPanel();
	JPanel jPanelAnalogOutPutBar1 = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBar78_AES1 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar34_AES1 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar78_AES2 = new JRadioButton();
	JLabel jLabelAes_A_AESOut8 = new JLabel();
	JLabel jLabelAes_A_AESOut1 = new JLabel();
	JLabel jLabelAes_A_AESOut6 = new JLabel();
	BorderLayout borderLayout5 = new BorderLayout();
	JRadioButton jRadioButtonAes_A_OutputBar56_AES1 = new JRadioButton();
	JLabel jLabel26 = new JLabel();
	GridLayout gridLayout116 = new GridLayout();
	GridLayout gridLayout118 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBar34_AES2 = new JRadioButton();
	JLabel jLabelAes_A_AESOut4 = new JLabel();
	JLabel jLabel28 = new JLabel();
	GridLayout gridLayout119 = new GridLayout();
	JLabel jLabelAes_A_AESOut3 = new JLabel();
	TitledBorder titledBorder4;
	/**
	 * Each bar row's input buttons, including the off-screen A4 to A7, share one group, so at most
	 * one input per bar pair is selected.
	 */
	private ButtonGroup buttonGroupAesA1_2 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA3_4 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA5_6 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA7_8 = new ButtonGroup();
	private ButtonGroup buttonGroupAesAAnalogOut0 = new ButtonGroup();
	private ButtonGroup buttonGroupAesAAnalogOut1 = new ButtonGroup();
	private ButtonGroup buttonGroupAesAAnalogOut2 = new ButtonGroup();
	private ButtonGroup buttonGroupAesAAnalogOut3 = new ButtonGroup();
	private ButtonGroup buttonGroupAesAAESOut0 = new ButtonGroup();
	private ButtonGroup buttonGroupAesAAESOut1 = new ButtonGroup();
	private ButtonGroup buttonGroupAesAAESOut2 = new ButtonGroup();
	private ButtonGroup buttonGroupAesAAESOut3 = new ButtonGroup();
	/**
	 * Display text for the allocation combo; array position is the stored value and the case
	 * number used by the add and remove helpers.
	 */
	private static final String[] ALLOCATE_BARS = {"A1=8, A2=0", "A1=6, A2=2", "A1=4, A2=4","A1=2, A2=6","A1=0, A2=8"};
	private App aApp;
	private TitledBorder titledBorder2;
	private TitledBorder titledBorder3;
	private TitledBorder titledBorderAIMap;	
	/**
	 * One bit per bar's Allow Alarms box, combined into the mask stored under
	 * OID_dualAudioActvChannels.
	 */
	private int ALLOW_ALARMS_1 = 1;
	private int ALLOW_ALARMS_2 = 2;
	private int ALLOW_ALARMS_3 = 4;
	private int ALLOW_ALARMS_4 = 8;	
	private int ALLOW_ALARMS_5 = 16;  		
	private int ALLOW_ALARMS_6 = 32;  		
	private int ALLOW_ALARMS_7 = 64;  		
	private int ALLOW_ALARMS_8 = 128;  
	/**
	 * Built once in jbInit: one inner Vector per bar pair or output, index 0 to 3, each listing
	 * its buttons in stored-value order.
	 */
	private Vector inputRbs,outputRbs,aesOutputRbs;
	JPanel jPanelAudioInput = new JPanel();
	GridLayout gridAudioInput = new GridLayout();
	JPanel centerPanel = new JPanel();
	JPanel northPanel = new JPanel();
	GridLayout centerGrid = new GridLayout();
	BorderLayout nothBorder = new BorderLayout();
	JPanel jPanelAudioInputLabels = new JPanel();	
	/**
	 * Component 0 is the "A1" label and 1 to 9 are the input checkboxes; the row is removed from
	 * jPanelAudioInput while A1 has no bars.
	 */
	JPanel jPanelAudioInputLeftAudio = new JPanel();
	JPanel jPanelAudioInputRightAudio = new JPanel();
	GridLayout gridAudioInputLabel = new GridLayout();
	GridLayout gridAudioInputLeft = new GridLayout();
	GridLayout gridAudioInputRight = new GridLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	public static final long serialVersionUID = 100L;
	private JPanel jPanelInputBar1_2 = new JPanel();
	private JPanel jPanelInputBar3_4 = new JPanel();
	private JPanel jPanelInputBar5_6 = new JPanel();
	private JPanel jPanelInputBar7_8 = new JPanel();
	private GridLayout gridPanelInputBar1_2 = new GridLayout();
	private GridLayout gridPanelInputBar3_4 = new GridLayout();
	private GridLayout gridPanelInputBar5_6 = new GridLayout();
	private GridLayout gridPanelInputBar7_8 = new GridLayout();
	
	private JPanel jPanelInputBarLabel1_2 = new JPanel();
	private JPanel jPanelInputBarLabel3_4 = new JPanel();
	private JPanel jPanelInputBarLabel5_6 = new JPanel();
	private JPanel jPanelInputBarLabel7_8 = new JPanel();
	
	private JPanel jPanelInputBarAlarm1_2 = new JPanel();
	private JPanel jPanelInputBarAlarm3_4 = new JPanel();
	private JPanel jPanelInputBarAlarm5_6 = new JPanel();
	private JPanel jPanelInputBarAlarm7_8 = new JPanel();
	
	private GridLayout gridInputBarLabel1_2 = new GridLayout();
	private GridLayout gridInputBarLabel3_4 = new GridLayout();
	private GridLayout gridInputBarLabel5_6 = new GridLayout();
	private GridLayout gridInputBarLabel7_8 = new GridLayout();
	
	private GridLayout gridInputBarAlarm1_2 = new GridLayout();
	private GridLayout gridInputBarAlarm3_4 = new GridLayout();
	private GridLayout gridInputBarAlarm5_6 = new GridLayout();
	private GridLayout gridInputBarAlarm7_8 = new GridLayout();

	private JLabel jLabelAes_A_Bar2 = new JLabel();
	private JLabel jLabelAes_A_Bar1 = new JLabel();
	private JCheckBox jCheckBoxAes_A_AllowAlarms2 = new JCheckBox();
	private JCheckBox jCheckBoxAes_A_AllowAlarms1 = new JCheckBox();
	
	private JPanel jPanelInpMapLeftAudioLabels = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JLabel jLabelA17_8 = new JLabel();
	/**
	 * Seven-column header above A1's bar rows; slots 5 to 9 are rewritten by
	 * updateLeftAudioBarInputs.
	 */
	private JPanel jPanelA1ColLabel = new JPanel();
	private JLabel jLabelA15_6 = new JLabel();
	private JLabel jLabelA1None = new JLabel();
	private JLabel jLabelA13_4 = new JLabel();
	private JLabel jLabelA11_2 = new JLabel();
	private GridLayout gridLayout1 = new GridLayout();
	private JLabel jLabelA1AllowAlarm = new JLabel();
	private JLabel jLabelA1Bar = new JLabel();
	private JLabel jLabelA1LeftDisplay = new JLabel();
	
	private JLabel jLabelA27_8 = new JLabel();
	private JLabel jLabelA25_6 = new JLabel();
	private JLabel jLabelA2None = new JLabel();
	private JLabel jLabelA23_4 = new JLabel();
	private JPanel jPanelA2ColLabel = new JPanel();
	private GridLayout gridLayout5 = new GridLayout();
	private JLabel jLabelA21_2 = new JLabel();
	private GridLayout gridLayout6 = new GridLayout();
	private JLabel jLabelA2AllowAlarm = new JLabel();
	private JPanel jPanelInpMapRightAudioLabels = new JPanel();
	private JLabel jLabelA2Bar = new JLabel();
	private JLabel jLabelA2RightDisplay = new JLabel();
	
	private JPanel jPanelAESOutUndec = new JPanel();
	private GridLayout gridLayout3 = new GridLayout();
	/**
	 * Undec Out buttons, last in each AES output group and sent as -10.
	 */
	private JRadioButton jRadioButtonAESOutUndecAES0 = new JRadioButton();
	private JRadioButton jRadioButtonAESOutUndecAES1 = new JRadioButton();
	private JRadioButton jRadioButtonAESOutUndecAES2 = new JRadioButton();
	private JRadioButton jRadioButtonAESOutUndecAES3 = new JRadioButton();
	
	/**
	 * Not placed in any bar row by jbInit; these appear only while the tile's input is embedded.
	 */
	private JRadioButton jRadioButtonInputBar_12_Aes_A4 = new JRadioButton();
	private JRadioButton jRadioButtonInputBar_12_Aes_A5 = new JRadioButton();
	private JRadioButton jRadioButtonInputBar_12_Aes_A6 = new JRadioButton();
	private JRadioButton jRadioButtonInputBar_12_Aes_A7 = new JRadioButton();
	
	private JRadioButton jRadioButtonInputBar_34_Aes_A4 = new JRadioButton();
	private JRadioButton jRadioButtonInputBar_34_Aes_A5 = new JRadioButton();
	private JRadioButton jRadioButtonInputBar_34_Aes_A6 = new JRadioButton();
	private JRadioButton jRadioButtonInputBar_34_Aes_A7 = new JRadioButton();
			
	private JRadioButton jRadioButtonInputBar_56_Aes_A4 = new JRadioButton();
	private JRadioButton jRadioButtonInputBar_56_Aes_A5 = new JRadioButton();
	private JRadioButton jRadioButtonInputBar_56_Aes_A6 = new JRadioButton();
	private JRadioButton jRadioButtonInputBar_56_Aes_A7 = new JRadioButton();	
	
	private JRadioButton jRadioButtonInputBar_78_Aes_A4 = new JRadioButton();
	private JRadioButton jRadioButtonInputBar_78_Aes_A5 = new JRadioButton();
	private JRadioButton jRadioButtonInputBar_78_Aes_A6 = new JRadioButton();
	private JRadioButton jRadioButtonInputBar_78_Aes_A7 = new JRadioButton();
	
	/**
	 * Selected to mean "no input" for a row; each is in its row's group but not on screen.
	 */
	private JCheckBox dummyBoxLeft = new JCheckBox();
	private JCheckBox dummyBoxRight = new JCheckBox();
	
	/**
	 * Headers for embedded pairs 9-10 to 15-16, shown only while A1's input is embedded.
	 */
	private JLabel jLabelA19_10 = new JLabel();
	private JLabel jLabelA111_12 = new JLabel();
	private JLabel jLabelA113_14 = new JLabel();
	private JLabel jLabelA115_16 = new JLabel();
	
	private JLabel jLabelA29_10 = new JLabel();
	private JLabel jLabelA211_12 = new JLabel();
	private JLabel jLabelA213_14 = new JLabel();
	private JLabel jLabelA215_16 = new JLabel();
	
	/**
	 * Column last chosen in each row, or -1 before any choice; used to rebuild bar rows when the
	 * allocation changes.
	 */
	private int leftIndex = -1;
	private int rightIndex = -1;	
	private JComboBox jComboBoxAVSyncSrc = new JComboBox();
	private JLabel jLabelAVSyncSrc = new JLabel();	
}
