package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Front-panel control strip: tile, measure select, vertical and horizontal gain, sweep, inputs,
 * reference, position and misc sections. They are arranged side by side in centerPanel, with a
 * fault label below.
 */
public class BhControlPanel extends JPanel implements Observer
{
	private JPanel jPanelTile=new JPanel();
	private JPanel jPanelGain=new JPanel();
	private JPanel jPanelSweep=new JPanel();
	private JPanel jPanelMeasureSelect=new JPanel();
	private JPanel jPanelPresets=new JPanel();
	private JPanel jPanelInputs=new JPanel();
	private JPanel jPanelCameraBalance=new JPanel();
	private JPanel jPanelInputs601=new JPanel();
	private JPanel jPanelInputs601HD2X=new JPanel();
	private JPanel jPanelInputsCMPST=new JPanel();
	private JPanel jPanelInputs2SDI=new JPanel();
	private JPanel jPanelReference=new JPanel();
	private JPanel jPanelPostion=new JPanel();
	private JPanel centerPanel=new JPanel();
	private JRadioButton jRadioButtonDatalist=new JRadioButton();
	private JRadioButton jRadioButtonBowtie=new JRadioButton();
	private JRadioButton jRadioButtonWfm=new JRadioButton();
	private JRadioButton jRadioButtonEye=new JRadioButton();
	private JRadioButton jRadioButtonJitter=new JRadioButton();
	private JRadioButton jRadioButtonPict=new JRadioButton();
	private JRadioButton jRadioButtonGamut=new JRadioButton();
	private JRadioButton jRadioButtonVect=new JRadioButton();
	private JRadioButton jRadioButtonAudio=new JRadioButton();
	private JRadioButton jRadioButtonStatus=new JRadioButton();
	private JRadioButton jRadioButtonMeas=new JRadioButton();
	private JRadioButton jRadioButtonOther=new JRadioButton();
	private JRadioButton jRadioButtonLine1=new JRadioButton();
	private JRadioButton jRadioButtonV1X=new JRadioButton();
	private JRadioButton jRadioButtonV5X=new JRadioButton();
	private JRadioButton jRadioButtonV2X=new JRadioButton();
	private JRadioButton jRadioButtonV10X=new JRadioButton();
	private JRadioButton jRadioButtonField1=new JRadioButton();
	private JRadioButton jRadioButtonInputs601A=new JRadioButton();
	private JRadioButton jRadioButtonInputs601B=new JRadioButton();
	private JRadioButton jRadioButtonInputs601Adot1 = new JRadioButton();
	private JRadioButton jRadioButtonInputs601Adot2 = new JRadioButton();
	private JRadioButton jRadioButtonInputs601Bdot1 = new JRadioButton();
	private JRadioButton jRadioButtonInputs601Bdot2 = new JRadioButton();
	
	/**
	 * Static, so one button is shared by every BhControlPanel. Each run of jbInit adds one more
	 * action listener to it. A Swing component has only one parent, so building a second panel
	 * moves the button out of the first.
	 */
	public static JRadioButton jRadioButtonMulti = new JRadioButton();
	
	private JRadioButton jRadioButtonInputsCMPSTB=new JRadioButton();
	private JRadioButton jRadioButtonIReferenceEXT=new JRadioButton();
	private JRadioButton jRadioButtonInputs2SDIA=new JRadioButton();
	private JRadioButton jRadioButtonInputs2SDIAdot1 = new JRadioButton();
	private JRadioButton jRadioButtonInputs2SDIAdot2 = new JRadioButton();
	private JRadioButton jRadioButtonInputs2SDIB=new JRadioButton();
	private JRadioButton jRadioButtonInputs2SDIBdot1 = new JRadioButton();
	private JRadioButton jRadioButtonInputs2SDIBdot2 = new JRadioButton();
	/**
	 * The same sharing rule applies to the four camera balance check boxes: one set for all
	 * panels, one more listener per jbInit call, and the last panel built owns them.
	 */
	public static JCheckBox jCheckBoxCB1A=new JCheckBox();
	public static JCheckBox jCheckBoxCB2A=new JCheckBox();
	public static JCheckBox jCheckBoxCB1B=new JCheckBox();
	public static JCheckBox jCheckBoxCB2B=new JCheckBox();
	private JRadioButton jRadioButtonInputsReferenceINT=new JRadioButton();
	private JRadioButton jRadioButtonInputsCMPSTA=new JRadioButton();
	private JRadioButton jRadioButtonInputsDLA_B=new JRadioButton();
	private JRadioButton jRadioButtonInputsDLC_D=new JRadioButton();
	private TitledBorder titledBorder1;
	private TitledBorder titledBorder2;
	private TitledBorder titledBorder3;
	private TitledBorder titledBorder4;
	private TitledBorder titledBorder5;
	private TitledBorder titledBorder6;
	private TitledBorder titledBorder7;
	private TitledBorder titledBorder7HD2X;
	private TitledBorder titledBorderCB;
	private TitledBorder titledBorder8;
	private TitledBorder titledBordersdi2;
	private TitledBorder titledBorder9;
	private TitledBorder titledBorder10;
	private TitledBorder titledBorder11;
	private TitledBorder titledBorder12;
	private TitledBorder titledMulti;
	private ButtonGroup buttonGroupMeasureSelect=new ButtonGroup();
	private ButtonGroup buttonGroupGain=new ButtonGroup();
	private ButtonGroup buttonGroupHGain=new ButtonGroup();
	private ButtonGroup buttonGroupSweep=new ButtonGroup();
	private ButtonGroup buttonGroupTile=new ButtonGroup();
	

	/**
	 * Builds, lays out and wires every control on this panel in one pass. It must run before the
	 * panel is shown, since nothing is attached until the final add of centerPanel. Any exception
	 * propagates to the caller.
	 */
	private void jbInit() throws Exception
	{
		// Every section border uses the same etched white and grey edge. Each panel gets its own
		// TitledBorder instance, even where titles repeat.
		titledBorder10 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Position");
		// The title is a single space rather than empty. TitledBorder reserves title height only
		// for a non-empty title, so this keeps miscPanel's contents at the same depth as its
		// titled neighbours.
		titledBorder11 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),
		        " ");
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"TILE");
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),
		        "MEASURE SELECT");
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"V.GAIN");
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"SWEEP");
		titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"PRESETS");
		titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"INPUTS");
		titledBorder7 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"SDI");
		titledBorder7HD2X = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"SDI-2XHD");
		titledBorderCB = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"SDI");
		titledBorder8 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"CMPST");
		titledBorder9 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Reference");
		
		titledBorder12 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"MAG");  
		titledMulti = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"MultiMode"); 
		titledBordersdi2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"SDI"); 
		titledBorder1.setTitleJustification(TitledBorder.CENTER);
		titledBorder2.setTitleJustification(TitledBorder.CENTER);
		titledBorder3.setTitleJustification(TitledBorder.CENTER);
		titledBorder4.setTitleJustification(TitledBorder.CENTER);
		titledBorder5.setTitleJustification(TitledBorder.CENTER);
		titledBorder6.setTitleJustification(TitledBorder.CENTER);
		titledBorder7.setTitleJustification(TitledBorder.CENTER);
		titledBorder7HD2X.setTitleJustification(TitledBorder.CENTER);
		titledBorderCB.setTitleJustification(TitledBorder.CENTER);
		titledBorder8.setTitleJustification(TitledBorder.CENTER);
		titledBorder10.setTitleJustification(TitledBorder.CENTER);
		titledBorder9.setTitleJustification(TitledBorder.CENTER);
		titledBorder11.setTitleJustification(TitledBorder.CENTER);
		titledBorder12.setTitleJustification(TitledBorder.CENTER);
		titledBordersdi2.setTitleJustification(TitledBorder.CENTER);
		// Outer layout: centerPanel fills CENTER and the hardware-fault label takes SOUTH.
		this.setLayout(new BorderLayout());
		centerPanel.setLayout(flowLayout1);

		// With a null layout every child needs explicit bounds. The panel also computes no useful
		// preferred size of its own, which is why a fixed 100 x 180 is set here.
		jPanelTile.setLayout(null);
		jPanelTile.setOpaque(false);
		jPanelTile.setPreferredSize(new Dimension(100, 180));
		jPanelTile.setRequestFocusEnabled(false);
		jToggleButtonTile1.setOpaque(false);
		jToggleButtonTile1.setToolTipText("Selects Tile 1 as Active Tile");
		jToggleButtonTile1.setMargin(new Insets(1, 1, 1, 1));
		jToggleButtonTile1.setText("1");
		// Tile buttons are 40 x 40 at x = 8 and 53, leaving a 5-pixel gap, and at y = 22 and 73.
		// FULL, 84 wide from x = 8, spans the same width as the two tile columns.
		jToggleButtonTile1.setBounds(new Rectangle(8, 22, 40, 40));
		jToggleButtonTile1.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonTile1_actionPerformed(e);
					}
				});
		jToggleButtonTile2.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonTile2_actionPerformed(e);
					}
				});
		jToggleButtonTile2.setOpaque(false);
		jToggleButtonTile2.setToolTipText("Selects Tile 2 as Active Tile");
		jToggleButtonTile2.setMargin(new Insets(1, 1, 1, 1));
		jToggleButtonTile2.setText("2");
		jToggleButtonTile2.setBounds(new Rectangle(53, 22, 40, 40));
		jToggleButtonTile3.setOpaque(false);
		jToggleButtonTile3.setToolTipText("Selects Tile 3 as Active Tile");
		jToggleButtonTile3.setMargin(new Insets(1, 1, 1, 1));
		jToggleButtonTile3.setText("3");
		jToggleButtonTile3.setBounds(new Rectangle(8, 73, 40, 40));
		jToggleButtonTile3.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonTile3_actionPerformed(e);
					}
				});
		jToggleButtonTile4.setOpaque(false);
		jToggleButtonTile4.setToolTipText("Selects Tile 4 as Active Tile");
		jToggleButtonTile4.setMargin(new Insets(1, 1, 1, 1));
		jToggleButtonTile4.setText("4");
		jToggleButtonTile4.setBounds(new Rectangle(53, 73, 40, 40));
		jToggleButtonTile4.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonTile4_actionPerformed(e);
					}
				});
		jToggleButtonFull.setOpaque(false);
		jToggleButtonFull.setToolTipText("Shows active tile in full screen mode");
		jToggleButtonFull.setText("FULL");
		jToggleButtonFull.setBounds(new Rectangle(8, 130, 84, 38));
		jToggleButtonFull.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonFull_actionPerformed(e);
					}
				});		
		jButtonFAC.setToolTipText("Recalls Factory Preset");
		jButtonFAC.setMargin(new Insets(1, 1, 1, 1));
		jButtonHorizPost.setToolTipText("Horizontal position control");
		jButtonHorizPost.setMargin(new Insets(1, 1, 1, 1));
		jButtonVertPost.setToolTipText("Vertical position control");
		jButtonVertPost.setMargin(new Insets(1, 1, 1, 1));
		gridLayout1.setColumns(3);
		gridLayout1.setHgap(15);
		gridLayout1.setRows(3);
		gridLayout1.setVgap(15);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(2);
		gridLayout2.setVgap(5);
		gridLayout4.setColumns(2);
		gridLayout4.setHgap(2);
		gridLayout4.setRows(2);
		sdiGrid.setRows(2);
		sdiGridHD2X.setRows(4);
		gridLayoutCB.setRows(2);
		gridLayoutCB.setColumns(2);
		gridLayout6.setColumns(1);
		gridLayout6.setRows(2);
		gridLayout2sdi.setColumns(1);
		gridLayout2sdi.setRows(2);
		jButtonMenu.setMargin(new Insets(1, 14, 1, 14));
		jButtonMenu.setOpaque(false);
		jButtonMenu.setToolTipText("Shows menu for selected measure");
		jButtonMenu.setText("MENU");
		jButtonMenu.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonMenu_actionPerformed(e);
					}
				});
		// The column count is left to GridLayout. The eight measure buttons added below give
		// ceil(8 / 4) = 2 columns, filled row by row: WFM and VECT, MEAS and PICT, AUDIO and
		// OTHER, GAMUT and STATUS. A ninth button would open a third column.
		jPanelMesureRadioButtons.setLayout(gridLayout3);
		gridLayout3.setHgap(5);
		gridLayout3.setRows(4);
		gridLayout3.setVgap(3);
		miscPanel.setLayout(gridLayout9);
		jCheckBoxCursorEnable.setToolTipText("Enables cursor");
		// A negative x is allowed under jPanel1's null layout; the pixel outside the panel is
		// clipped. The check box spans x -1 to 19, exactly where the Cursor button begins.
		jCheckBoxCursorEnable.setBounds(new Rectangle(-1, 0, 20, 38));
		jCheckBoxCursorEnable.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jCheckBoxCursorEnable_actionPerformed(e);
					}
				});
		jCheckBoxLineSelect.setToolTipText("Enables line select sweep");
		jCheckBoxLineSelect.setMargin(new Insets(1, 1, 1, 1));
		jCheckBoxLineSelect.setBounds(new Rectangle(-1, 9, 17, 19));
		jCheckBoxLineSelect.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jCheckBoxLineSelect_actionPerformed(e);
					}
				});		
		miscPanel.setBorder(titledBorder11);
		miscPanel.setPreferredSize(new Dimension(110, 180));
		jPanel1.setLayout(null);
		jButtonCursor.setBounds(new Rectangle(19, 8, 77, 25));
		// Under jPanel1's null layout only setBounds decides size and place. The minimum and
		// preferred sizes set on this button have no effect there.
		jButtonCursor.setMinimumSize(new Dimension(10, 10));
		jButtonCursor.setPreferredSize(new Dimension(77, 28));
		jButtonCursor.setToolTipText("Cursor control");
		jButtonCursor.setText("Cursor");
		// The Cursor button starts disabled, and nothing in jbInit enables it.
		jButtonCursor.setEnabled(false);
		jButtonCursor.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonCursor_actionPerformed(e);
					}
				});
		jButtonLineSelect.setBounds(new Rectangle(19, 5, 77, 27));
		jButtonLineSelect.setMinimumSize(new Dimension(10, 10));
		jButtonLineSelect.setPreferredSize(new Dimension(20, 27));
		jButtonLineSelect.setToolTipText("Line select control");
		jButtonLineSelect.setMargin(new Insets(2, 2, 2, 2));
		jButtonLineSelect.setText("Line Select");
		jButtonLineSelect.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonLineSelect_actionPerformed(e);
					}
				});		
		// Style 1 is Font.BOLD. Together with the red foreground, this marks the fault label apart
		// from the plain text elsewhere.
		jLabelHWFault.setFont(new Font("Dialog", 1, 12));
		jLabelHWFault.setForeground(Color.red);
		jLabelHWFault.setToolTipText("");	
		jPanelRefnPos.setLayout(gridLayout11);
		gridLayout11.setRows(2);
		// Every sub-panel gets the same 180-pixel preferred height so they line up as one band.
		// Only the widths differ.
		jPanelMeasureSelect.setPreferredSize(new Dimension(169, 180));
		jPanelGain.setPreferredSize(new Dimension(80, 180));
		jPanelSweep.setPreferredSize(new Dimension(75, 180));
		jPanelPresets.setPreferredSize(new Dimension(150, 180));
		jPanelInputs.setPreferredSize(new Dimension(130, 180));
		jPanelRefnPos.setPreferredSize(new Dimension(75, 180));
		jToggleButtonFreeze.setText("Freeze");
		jToggleButtonFreeze.setToolTipText("Freeze control");
		jToggleButtonFreeze.setMargin(new Insets(1, 14, 1, 14));
		jToggleButtonFreeze.setBounds(new Rectangle(20, 8, 76, 24));
		jToggleButtonFreeze.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonFreeze_actionPerformed(e);
					}
				});		
		jToggleButtonCapture.setText("Capture");
		jToggleButtonCapture.setToolTipText("Capture control");
		jToggleButtonCapture.setMargin(new Insets(1, 1, 1, 1));
		jToggleButtonCapture.setBounds(new Rectangle(20, 8, 76, 24));
		jToggleButtonCapture.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonCapture_actionPerformed(e);
					}
				});		
		jToggleButtonThumbnail.setToolTipText("Enable or Disable Thumbnail picture");
		jToggleButtonThumbnail.setText("Thumbnail");
		jToggleButtonThumbnail.setMargin(new Insets(1, 1, 1, 1));
		jToggleButtonThumbnail.setBounds(new Rectangle(20, 8, 75, 25));
		jToggleButtonThumbnail.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonThumbnail_actionPerformed(e);
					}
				});		
		jButtonVGain.setBounds(new Rectangle(21, 7, 45, 22));
		jButtonVGain.setMinimumSize(new Dimension(10, 10));
		jButtonVGain.setToolTipText("Variable vertical gain control");
		jButtonVGain.setMargin(new Insets(2, 2, 2, 2));
		jCheckBoxVVar.setToolTipText("Enables variable gain, can be applied in either 1X or 5X mode");
		jCheckBoxVVar.setBounds(new Rectangle(1, -2, 19, 40));
		jRadioButtonDatalist.setToolTipText("Sets datalist measure to active tile");
		jRadioButtonBowtie.setToolTipText("Sets bowtie measure to active tile");
		jRadioButtonWfm.setToolTipText("Sets waveform measure to active tile");
		jRadioButtonEye.setToolTipText("Sets eye measure to active tile");
		jRadioButtonJitter.setToolTipText("Sets jitter measure to active tile");
		jRadioButtonVect.setToolTipText("Sets vector measure to active tile");
		jRadioButtonMeas.setToolTipText("Sets timing measure to active tile");
		jRadioButtonPict.setToolTipText("Sets picture measure to active tile");
		jRadioButtonAudio.setToolTipText("Sets audio measure to active tile");
		jRadioButtonOther.setToolTipText("Sets other measure to active tile");
		jRadioButtonGamut.setToolTipText("Sets Gamut measure to active tile");
		jRadioButtonStatus.setToolTipText("Sets status measure to active tile");
		jRadioButtonV1X.setToolTipText("Sets vertical gain to 1X");
		jRadioButtonV5X.setToolTipText("Sets vertical gain to 5X");
		jRadioButtonV2X.setToolTipText("Sets vertical gain to 2X");
		jRadioButtonV10X.setToolTipText("Sets vertical gain to 10X");
		jRadioButtonLine1.setToolTipText("Sets the sweep to display one horizontal line of video");
		jRadioButtonLine2.setToolTipText("Sets the sweep to display two horizontal lines of video");
		jRadioButtonField1.setToolTipText("Sets the sweep to display one field of video");
		jRadioButtonField2.setToolTipText("Sets the sweep to display two fields of video");
		jButtonPreset1.setToolTipText("Recalls Preset 1");
		jButtonPreset2.setToolTipText("Recalls Preset  2");
		jButtonPreset3.setToolTipText("Recalls Preset  3");
		jButtonPreset4.setToolTipText("Recalls Preset 4");
		jButtonPreset5.setToolTipText("Recalls Preset 5");
		jRadioButtonInputs601A.setToolTipText("Selects SDI 1A input");
		jRadioButtonInputs601B.setToolTipText("Selects SDI 1B input");
		jRadioButtonInputsDLA_B.setToolTipText("Shows Dual Link status");
		jRadioButtonInputsCMPSTA.setToolTipText("Selects composite 2A input");
		jRadioButtonInputsCMPSTB.setToolTipText("Selects composite 2B input");
		jRadioButtonIReferenceEXT.setToolTipText("External Reference");
		jRadioButtonInputsReferenceINT.setToolTipText("Internal  Reference");
		varGainPanel1.setLayout(null);
		jRadioButtonH5X.setToolTipText("Sets horizontal gain to 5X");
		jRadioButtonH5X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonH5X_actionPerformed(e);
					}
				});		
		jRadioButtonH5X.setBorder(null);
		jRadioButtonH5X.setText("5X");
		jPanelHorizGain.setPreferredSize(new Dimension(90, 180));
		jPanelHorizGain.setLayout(gridLayoutHGain);
		jPanelHorizGain.setBorder(titledBorder12);
		gridLayoutHGain.setRows(5);
		jPanelHorizGain.setOpaque(false);
		jPanelHorizGain.setRequestFocusEnabled(false);
		jRadioButtonH1X.setToolTipText("Sets horizontal gain to 1X");
		jRadioButtonH1X.setBorder(null);
		jRadioButtonH1X.setOpaque(false);
		jRadioButtonH1X.setText("1X");
		jRadioButtonH1X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonH1X_actionPerformed(e);
					}
				});		
		jRadioButtonHBestView.setToolTipText("Sets horizontal gain to Best View");
		jRadioButtonHBestView.setBorder(null);
		jRadioButtonHBestView.setOpaque(false);
		jRadioButtonHBestView.setText("Best View");
		jRadioButtonHBestView.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonHBestView_actionPerformed(e);
					}
				});		
		jRadioButtonH2X.setToolTipText("Sets horizontal gain to 2X");
		jRadioButtonH2X.setBorder(null);
		jRadioButtonH2X.setOpaque(false);
		jRadioButtonH2X.setText("2X");
		jRadioButtonH2X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonH2X_actionPerformed(e);
					}
				});		
		jRadioButtonH10X.setToolTipText("Sets horizontal gain to 10X");
		jRadioButtonH10X.setBorder(null);
		jRadioButtonH10X.setOpaque(false);
		jRadioButtonH10X.setText("10X");
		jRadioButtonH10X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonH10X_actionPerformed(e);
					}
				});		
		jRadioButtonH20X.setToolTipText("Sets horizontal gain to 20X");
		jRadioButtonH20X.setBorder(null);
		jRadioButtonH20X.setOpaque(false);
		jRadioButtonH20X.setText("20X");
		jRadioButtonH20X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonH20X_actionPerformed(e);
					}
				});		
		jRadioButtonH25X.setToolTipText("Sets horizontal gain to 25X");
		jRadioButtonH25X.setBorder(null);
		jRadioButtonH25X.setOpaque(false);
		jRadioButtonH25X.setText("25X");
		jRadioButtonH25X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonH25X_actionPerformed(e);
					}
				});		
		jRadioButtonH50X.setToolTipText("Sets horizontal gain to 50X");
		jRadioButtonH50X.setBorder(null);
		jRadioButtonH50X.setOpaque(false);
		jRadioButtonH50X.setText("50X");
		jRadioButtonH50X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonH50X_actionPerformed(e);
					}
				});		
		gridLayoutHGain.setColumns(1);
		jButtonHGain.setBounds(new Rectangle(21, 7, 45, 22));
		jButtonHGain.setToolTipText("Variable horizontal gain control");
		jButtonHGain.setMargin(new Insets(2, 2, 2, 2));
		jButtonHGain.setMaximumSize(new Dimension(20, 15));
		jButtonHGain.setMinimumSize(new Dimension(10, 10));
		jButtonHGain.setPreferredSize(new Dimension(20, 15));
		jButtonHGain.setText("VAR");
		jButtonHGain.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonHGain_actionPerformed(e);
					}
				});		
		// The horizontal VAR button likewise starts disabled, and nothing in jbInit enables it.
		jButtonHGain.setEnabled(false);
		jCheckBoxHVar.setToolTipText("Enables horizontal gain, can be applied in either 1X or 5X mode");
		jCheckBoxHVar.setBounds(new Rectangle(1, -2, 19, 40));
		jCheckBoxHVar.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jCheckBoxHVar_actionPerformed(e);
					}
				});		
		varGainPanel.setAlignmentX((float) 0.0);
		gridLayout9.setRows(4);
		jPanel2.setLayout(null);
		jPanel3.setLayout(null);
		jPanel4.setLayout(null);
		gridLayout5.setHgap(2);
		gridLayout5.setRows(2);
		gridLayout5.setColumns(1);
		jPanelMulti.setRequestFocusEnabled(false);
		jPanelMulti.setOpaque(false);
		jPanelMulti.setLayout(gridLayout5);
		jPanelTile.add(jToggleButtonTile1, null);
		jPanelTile.add(jToggleButtonTile2, null);
		jPanelTile.add(jToggleButtonTile3, null);
		jPanelTile.add(jToggleButtonTile4, null);
		jPanelTile.add(jToggleButtonFull, null);
		jPanelTile.setBorder(titledBorder1);
		jPanelMeasureSelect.setLayout(borderLayout1);
		jPanelMeasureSelect.setBorder(titledBorder2);
		jPanelMeasureSelect.setOpaque(false);
		jPanelMeasureSelect.setRequestFocusEnabled(false);
		jPanelMeasureSelect.setVerifyInputWhenFocusTarget(false);

		jPanelMesureRadioButtons.add(jRadioButtonWfm, null);
		jPanelMesureRadioButtons.add(jRadioButtonVect, null);
		jPanelMesureRadioButtons.add(jRadioButtonMeas, null);
		jPanelMesureRadioButtons.add(jRadioButtonPict, null);
		jPanelMesureRadioButtons.add(jRadioButtonAudio, null);
		jPanelMesureRadioButtons.add(jRadioButtonOther, null);
		jPanelMesureRadioButtons.add(jRadioButtonGamut, null);
		jPanelMesureRadioButtons.add(jRadioButtonStatus, null);
		jPanelMeasureSelect.add(jPanelMesureRadioButtons, BorderLayout.CENTER);
		// Inside the measure panel the radio grid takes the centre and the MENU button panel runs
		// along the bottom.
		jPanelMeasureSelect.add(menuButtonPanel, BorderLayout.SOUTH);
		menuButtonPanel.add(jButtonMenu, null); 
		jPanelGain.setLayout(gridLayout8);
		gridLayout8.setColumns(1);
		gridLayout8.setRows(3);
		jPanelGain.setBorder(titledBorder3);

		jPanelGain.setOpaque(false);
		jPanelGain.setRequestFocusEnabled(false);
		// varGainPanel has a null layout, so its children rely on the bounds set earlier. The VAR
		// check box spans x 1 to 20 and the VAR button x 21 to 66.
		varGainPanel.setLayout(null);
		jButtonVGain.setMaximumSize(new Dimension(20, 15));
		jButtonVGain.setPreferredSize(new Dimension(20, 15));
		varGainPanel.add(jButtonVGain, null);
		varGainPanel.add(jCheckBoxVVar, null);
		// gridLayout8 is 3 rows by 1 column: 1X, then 5X, then varGainPanel holding the variable
		// gain controls. 2X and 10X share the gain group but are not placed here.
		jPanelGain.add(jRadioButtonV1X);
		jPanelGain.add(jRadioButtonV5X);
		jPanelGain.add(varGainPanel);
		jPanelSweep.setLayout(gridLayout7);
		jPanelSweep.setBorder(titledBorder4);
		jPanelSweep.setOpaque(false);
		// Button group membership alone decides exclusivity. 2X and 5X are in this group, so
		// selecting either clears the others, even though only six of the eight buttons are placed
		// on jPanelHorizGain.
		buttonGroupHGain.add(jRadioButtonHBestView);
		buttonGroupHGain.add(jRadioButtonH1X);
		buttonGroupHGain.add(jRadioButtonH2X);
		buttonGroupHGain.add(jRadioButtonH5X);
		buttonGroupHGain.add(jRadioButtonH10X);
		buttonGroupHGain.add(jRadioButtonH20X);
		buttonGroupHGain.add(jRadioButtonH25X);
		buttonGroupHGain.add(jRadioButtonH50X);
		// gridLayoutHGain asks for 5 rows and 1 column, but GridLayout ignores the column count
		// whenever rows is non-zero. It derives columns as ceil(count / rows), so the six buttons
		// added here give ceil(6 / 5) = 2 columns. BEST VIEW, 1X, 10X, 20X and 25X fill the first
		// column and 50X starts the second.
		jPanelHorizGain.add(jRadioButtonHBestView);
		jPanelHorizGain.add(jRadioButtonH1X);
		jPanelHorizGain.add(jRadioButtonH10X);
		jPanelHorizGain.add(jRadioButtonH20X);
		jPanelHorizGain.add(jRadioButtonH25X);
		jPanelHorizGain.add(jRadioButtonH50X);
		varGainPanel1.add(jButtonHGain, null);
		varGainPanel1.add(jCheckBoxHVar, null);
		gridLayout7.setColumns(1);
		gridLayout7.setRows(4);
		// gridLayout7 has 4 rows, so add order sets the visible order: 1-Line, 2-Line, 1-Field,
		// 2-Field. The order they join buttonGroupSweep does not matter.
		jPanelSweep.add(jRadioButtonLine1);
		jPanelSweep.add(jRadioButtonLine2);
		jPanelSweep.add(jRadioButtonField1);
		jPanelSweep.add(jRadioButtonField2);
		jPanelPresets.setBorder(titledBorder5);
		jPanelPresets.setOpaque(false);
		jPanelPresets.setRequestFocusEnabled(false);
		jButtonStream.setText("Stream");
		jButtonStream.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonStream_actionPerformed(e);
					}
				});		
		jPanelInputs.setLayout(borderLayout2);
		jPanelInputsCMPST.setBorder(titledBorder8);
		jPanelInputsCMPST.setLayout(gridLayout6);
		
		jPanelInputs2SDI.setBorder(titledBordersdi2);
		jPanelInputs2SDI.setLayout(gridLayout2sdi);
		
		jPanelInputs.setBorder(titledBorder6);
		jPanelInputs.setOpaque(false);
		jPanelInputs.setRequestFocusEnabled(false);

		jPanelInputs601.setBorder(titledBorder7);    

		jPanelInputs601.setLayout(sdiGrid);  

		jPanelCameraBalance.setLayout(gridLayoutCB);   
		jPanelCameraBalance.setBorder(titledBorderCB);
		

		jPanelInputs601HD2X.setBorder(titledBorder7HD2X);
		jPanelInputs601HD2X.setLayout(sdiGridHD2X);
		

		// gridLayoutCB is 2 x 2 and fills row by row, so 1A and 2A form the top row and 1B and 2B
		// the bottom row.
		jPanelCameraBalance.add(jCheckBoxCB1A);
		jPanelCameraBalance.add(jCheckBoxCB2A);
		jPanelCameraBalance.add(jCheckBoxCB1B);
		jPanelCameraBalance.add(jCheckBoxCB2B);
		
		jCheckBoxCB1A.setText("1A");
		jCheckBoxCB1B.setText("1B");
		jCheckBoxCB2A.setText("2A");
		jCheckBoxCB2B.setText("2B");
		
		jPanelInputs601.setOpaque(false);
		jPanelInputsCMPST.setOpaque(false);
		jPanelInputsCMPST.setRequestFocusEnabled(false);
		jRadioButtonInputs601A.setOpaque(false);
		jRadioButtonInputs601A.setText("1A");
		jRadioButtonInputsDLA_B.setOpaque(false);
		// The text colour is fixed in HTML markup rather than with setForeground. The button is
		// disabled, so the user cannot pick it; per its tooltip it shows dual link status.
		jRadioButtonInputsDLA_B.setText("<html><font color=black>DL</font></html>");
		jRadioButtonInputsDLA_B.setEnabled(false);
		
		jRadioButtonInputsDLC_D.setOpaque(false);
		jRadioButtonInputsDLC_D.setText("<html><font color=black>DL</font></html>");
		jRadioButtonInputsDLC_D.setEnabled(false);
		
		jRadioButtonMulti.setText("Multi-Mode");
		
		jRadioButtonInputs601Adot1.setText("1A.1");
		jRadioButtonInputs601Adot2.setText("1A.2");
		jRadioButtonInputs601Bdot1.setText("1B.1");
		jRadioButtonInputs601Bdot2.setText("1B.2");
		
		jRadioButtonInputs2SDIAdot1.setText("2A.1");
		jRadioButtonInputs2SDIAdot2.setText("2A.2");
		jRadioButtonInputs2SDIBdot1.setText("2B.1");
		jRadioButtonInputs2SDIBdot2.setText("2B.2");
		
		jRadioButtonInputs601A.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonInputs601A_actionPerformed(e);
					}
				});		
		jRadioButtonInputs601B.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonInputs601B_actionPerformed(e);
					}
				});		
		// jRadioButtonMulti is in no button group, so it toggles on and off independently of the
		// input selection.
		jRadioButtonMulti.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonMulti_actionPerformed(e);
					}
				});		
		jRadioButtonInputs601B.setOpaque(false);
		jRadioButtonInputs601B.setText("1B");
		jRadioButtonInputsCMPSTB.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonInputsCMPSTB_actionPerformed(e);
					}
				});		
		jRadioButtonInputsCMPSTB.setOpaque(false);
		jRadioButtonInputsCMPSTB.setText("2B");
		
		jRadioButtonInputs2SDIB.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonInputs2SDIB_actionPerformed(e);
					}
				});		
		jRadioButtonInputs2SDIB.setOpaque(false);
		jRadioButtonInputs2SDIB.setText("2B");
		
		// Unlike the other listeners, these do not pass the ActionEvent on. CB1A_actionPerformed
		// and its three siblings take no arguments.
		jCheckBoxCB1A.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
			CB1A_actionPerformed();}}); 
		jCheckBoxCB1B.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
			CB1B_actionPerformed();}}); 
		jCheckBoxCB2A.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
			CB2A_actionPerformed();}});
		jCheckBoxCB2B.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
			CB2B_actionPerformed();}});
		
		// sdiGrid has 2 rows and no fixed columns, so 1A sits above 1B.
		jPanelInputs601.add(jRadioButtonInputs601A, null);
		jPanelInputs601.add(jRadioButtonInputs601B, null);
		// BorderLayout keeps one component per region, so when two panels are added with EAST,
		// only the one added last is laid out there. That is the composite panel on the next line.
		// The 2-SDI panel stays a child of jPanelInputs but gets no region of its own. Swapping
		// these two lines swaps which one is shown.
		jPanelInputs.add(jPanelInputs2SDI,  BorderLayout.EAST);
		jPanelInputs.add(jPanelInputsCMPST, BorderLayout.EAST);
		jPanelInputsCMPST.add(jRadioButtonInputsCMPSTA, null);
		jPanelInputsCMPST.add(jRadioButtonInputsCMPSTB, null);
		jPanelInputs2SDI.add(jRadioButtonInputs2SDIA, null);
		jPanelInputs2SDI.add(jRadioButtonInputs2SDIB, null);
		// gridLayout5 is 2 rows by 1 column, so the Multi-Mode button sits above Stream.
		jPanelInputs.add(jPanelMulti,  BorderLayout.SOUTH);
		jPanelMulti.add(jRadioButtonMulti, null);
		jPanelMulti.add(jButtonStream, null);
		jPanelInputs.add(jPanelInputs601, BorderLayout.WEST);
		// gridLayout4 asks for 2 rows by 2 columns, but only EXT and INT are added. Columns become
		// ceil(2 / 2) = 1, so the two buttons stack vertically and the 2-pixel hgap never applies.
		jPanelReference.setLayout(gridLayout4);
		jPanelReference.setBorder(titledBorder9);
		jPanelReference.setOpaque(false);
		jPanelReference.setRequestFocusEnabled(false);
		jRadioButtonIReferenceEXT.setOpaque(false);
		jRadioButtonIReferenceEXT.setRequestFocusEnabled(false);
		jRadioButtonIReferenceEXT.setText("EXT");
		jRadioButtonIReferenceEXT.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonIReferenceEXT_actionPerformed(e);
					}
				});		
		jRadioButtonInputsReferenceINT.setOpaque(false);
		jRadioButtonInputsReferenceINT.setRequestFocusEnabled(false);
		jRadioButtonInputsReferenceINT.setContentAreaFilled(false);
		jRadioButtonInputsReferenceINT.setText("INT");
		jRadioButtonInputsReferenceINT.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonInputsReferenceINT_actionPerformed(e);
					}
				});		
		jPanelReference.add(jRadioButtonIReferenceEXT, null);
		jPanelReference.add(jRadioButtonInputsReferenceINT, null);
		jPanelPostion.setLayout(gridLayout2);
		jPanelPostion.setBorder(titledBorder10);
		jPanelPostion.add(jButtonVertPost, null);
		jPanelPostion.add(jButtonHorizPost, null);
		// gridLayout11 has 2 rows: Reference on top, Position below.
		jPanelRefnPos.add(jPanelReference, null);
		jPanelRefnPos.add(jPanelPostion, null);
		jPanel1.add(jCheckBoxCursorEnable, null);
		jPanel1.add(jButtonCursor, null);
		// gridLayout9 has 4 rows, and add order, not panel numbering, sets them: line select
		// (jPanel2), cursor (jPanel1), then jPanel3 and jPanel4.
		miscPanel.add(jPanel2, null);
		miscPanel.add(jPanel1, null);
		jPanel2.add(jCheckBoxLineSelect, null);
		jPanel2.add(jButtonLineSelect, null);
		miscPanel.add(jPanel3, null);
		miscPanel.add(jPanel4, null);
		this.add(jLabelHWFault, BorderLayout.SOUTH);
		jRadioButtonBowtie.setText("BOWTIE");
		// Negative margins shrink each measure button below its default size. The eight visible
		// buttons share two grid columns inside a panel only 169 pixels wide.
		jRadioButtonBowtie.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonBowtie.setOpaque(false);
		jRadioButtonBowtie.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonBowtie_actionPerformed(e);
					}
				});		
		jRadioButtonDatalist.setText("DATA LIST");
		jRadioButtonDatalist.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonDatalist.setOpaque(false);
		jRadioButtonDatalist.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonDatalist_actionPerformed(e);
					}
				});		
		jRadioButtonWfm.setText("WFM");
		jRadioButtonWfm.setMargin(new Insets(-2, -2, -2, -2));
		jRadioButtonWfm.setOpaque(false);
		jRadioButtonWfm.setVerifyInputWhenFocusTarget(false);
		jRadioButtonWfm.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonWfm_actionPerformed(e);
					}
				});		
		jRadioButtonEye.setText("EYE");
		jRadioButtonEye.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonEye.setOpaque(false);
		jRadioButtonEye.setVerifyInputWhenFocusTarget(false);
		jRadioButtonEye.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonEye_actionPerformed(e);
					}
				});		
		jRadioButtonJitter.setText("JITTER");
		jRadioButtonJitter.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonJitter.setOpaque(false);
		jRadioButtonJitter.setVerifyInputWhenFocusTarget(false);
		jRadioButtonJitter.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonJitter_actionPerformed(e);
					}
				});		
		jRadioButtonPict.setText("PICT");
		jRadioButtonPict.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonPict.setOpaque(false);
		jRadioButtonPict.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonPict_actionPerformed(e);
					}
				});		
		jRadioButtonGamut.setText("GAMUT");
		jRadioButtonGamut.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonGamut.setOpaque(false);
		jRadioButtonGamut.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonGamut_actionPerformed(e);
					}
				});		
		jRadioButtonVect.setOpaque(false);
		jRadioButtonVect.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonVect.setText("VECT");
		jRadioButtonVect.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonVect_actionPerformed(e);
					}
				});		
		jRadioButtonAudio.setOpaque(false);
		jRadioButtonAudio.setText("AUDIO");
		jRadioButtonAudio.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonAudio.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonAudio_actionPerformed(e);
					}
				});		
		jRadioButtonStatus.setOpaque(false);
		jRadioButtonStatus.setText("STATUS");
		jRadioButtonStatus.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonStatus.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonStatus_actionPerformed(e);
					}
				});		
		jRadioButtonMeas.setOpaque(false);
		jRadioButtonMeas.setText("MEAS");
		jRadioButtonMeas.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonMeas.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonMeas_actionPerformed(e);
					}
				});		
		jRadioButtonOther.setOpaque(false);
		jRadioButtonOther.setText("OTHER");
		jRadioButtonOther.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonOther.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonOther_actionPerformed(e);
					}
				});		
		jRadioButtonV1X.setBorder(null);
		jRadioButtonV1X.setOpaque(false);
		jRadioButtonV1X.setText("1X");
		jRadioButtonV1X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonV1X_actionPerformed(e);
					}
				});		
		jRadioButtonV5X.setBorder(null);
		jRadioButtonV5X.setText("5X");
		jRadioButtonV5X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonV5X_actionPerformed(e);
					}
				});		
		jRadioButtonV2X.setBorder(null);
		jRadioButtonV2X.setOpaque(false);
		jRadioButtonV2X.setText("2X");
		jRadioButtonV2X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonV2X_actionPerformed(e);
					}
				});		
		jRadioButtonV10X.setBorder(null);
		jRadioButtonV10X.setOpaque(false);
		jRadioButtonV10X.setText("10X");
		jRadioButtonV10X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonV10X_actionPerformed(e);
					}
				});		
		jRadioButtonField1.setOpaque(false);
		jRadioButtonField1.setText("1-Field");
		jRadioButtonField1.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonField1_actionPerformed(e);
					}
				});		
		jRadioButtonLine1.setOpaque(false);
		jRadioButtonLine1.setText("1-Line");
		jRadioButtonLine1.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonLine1_actionPerformed(e);
					}
				});		
		this.setToolTipText("");
		jRadioButtonInputsCMPSTA.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonInputsCMPSTA_actionPerformed(e);
					}
				});		
		jRadioButtonInputsCMPSTA.setOpaque(false);
		jRadioButtonInputsCMPSTA.setText("2A");
		jRadioButtonInputs2SDIA.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonInputs2SDIA_actionPerformed(e);
					}
				});		
		jRadioButtonInputs2SDIA.setOpaque(false);
		jRadioButtonInputs2SDIA.setText("2A");
		jButtonPreset1.setText("1");
		jButtonPreset1.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonPreset1_actionPerformed(e);
					}
				});		
		jButtonPreset2.setText("2");
		jButtonPreset2.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonPreset2_actionPerformed(e);
					}
				});		
		jButtonPreset3.setText("3");
		jButtonPreset3.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonPreset3_actionPerformed(e);
					}
				});		
		jButtonPreset4.setText("4");
		jButtonPreset4.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonPreset4_actionPerformed(e);
					}
				});		
		jButtonPreset5.setText("5");
		jButtonPreset5.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonPreset5_actionPerformed(e);
					}
				});		
		jButtonFAC.setText("Factory");
		jButtonFAC.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonFAC_actionPerformed(e);
					}
				});		
		jButtonFAC.setRolloverEnabled(true);

		jCheckBoxVVar.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jCheckBoxVVar_actionPerformed(e);
					}
				});		
		jRadioButtonLine2.setOpaque(false);
		jRadioButtonLine2.setText("2-Line");
		jRadioButtonLine2.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonLine2_actionPerformed(e);
					}
				});		
		jRadioButtonField2.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonField2_actionPerformed(e);
					}
				});		


		jRadioButtonField2.setText("2-Field");
		jRadioButtonField2.setOpaque(false);
		jButtonVertPost.setText("Vertical ");
		jButtonVertPost.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonVertPost_actionPerformed(e);
					}
				});
		jButtonVGain.setSelected(true);
		jButtonVGain.setText("VAR");
		jButtonVGain.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonVGain_actionPerformed(e);
					}
				});		
		jButtonHorizPost.setText("Horizontal");
		jButtonHorizPost.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonHorizPost_actionPerformed(e);
					}
				});
		// The group holds twelve measure buttons. EYE, JITTER, DATA LIST and BOWTIE are not placed
		// on jPanelMesureRadioButtons, yet they share the single selection, so selecting one of
		// them in code clears whichever visible measure was chosen.
		buttonGroupMeasureSelect.add(jRadioButtonWfm);
		buttonGroupMeasureSelect.add(jRadioButtonEye);
		buttonGroupMeasureSelect.add(jRadioButtonJitter);
		buttonGroupMeasureSelect.add(jRadioButtonVect);
		buttonGroupMeasureSelect.add(jRadioButtonMeas);
		buttonGroupMeasureSelect.add(jRadioButtonPict);
		buttonGroupMeasureSelect.add(jRadioButtonAudio);
		buttonGroupMeasureSelect.add(jRadioButtonStatus);
		buttonGroupMeasureSelect.add(jRadioButtonOther);
		buttonGroupMeasureSelect.add(jRadioButtonGamut);
		buttonGroupMeasureSelect.add(jRadioButtonDatalist);
		buttonGroupMeasureSelect.add(jRadioButtonBowtie);
		buttonGroupGain.add(jRadioButtonV1X);
		buttonGroupGain.add(jRadioButtonV5X);
		buttonGroupGain.add(jRadioButtonV2X);
		buttonGroupGain.add(jRadioButtonV10X);
		
		buttonGroupSweep.add(jRadioButtonLine1);
		buttonGroupSweep.add(jRadioButtonField1);
		buttonGroupSweep.add(jRadioButtonField2);
		buttonGroupSweep.add(jRadioButtonLine2);


		// One group spans the SDI, composite, dual-link and second-SDI buttons, so only one input
		// across all of those panels can be selected at a time. The DL buttons are disabled, which
		// blocks clicks but not setSelected calls. Selecting one in code still clears the current
		// input.
		buttonGroupInputs.add(jRadioButtonInputs601A);
		buttonGroupInputs.add(jRadioButtonInputs601B);
		buttonGroupInputs.add(jRadioButtonInputsCMPSTA);
		buttonGroupInputs.add(jRadioButtonInputsCMPSTB);

		buttonGroupInputs.add(jRadioButtonInputsDLA_B);
		buttonGroupInputs.add(jRadioButtonInputs2SDIA);
		buttonGroupInputs.add(jRadioButtonInputs2SDIB);	
		buttonGroupInputs.add(jRadioButtonInputsDLC_D);

		buttonGroupReference.add(jRadioButtonIReferenceEXT);
		buttonGroupReference.add(jRadioButtonInputsReferenceINT);

		// FULL is not in the tile group, so it toggles independently of which tile is active. The
		// four tile buttons exclude one another.
		buttonGroupTile.add(jToggleButtonTile1);
		buttonGroupTile.add(jToggleButtonTile2);
		buttonGroupTile.add(jToggleButtonTile3);
		buttonGroupTile.add(jToggleButtonTile4);

		// Preferred widths of the eight panels add up to 100 + 169 + 80 + 90 + 75 + 130 + 75 + 110
		// = 829 pixels, all 180 pixels high. Any gaps from centerPanel's layout come on top of
		// that total.
		centerPanel.add(jPanelTile, null);
		centerPanel.add(jPanelMeasureSelect, null);
		centerPanel.add(jPanelGain, null);
		centerPanel.add(jPanelHorizGain, null);

		centerPanel.add(jPanelSweep, null);
		centerPanel.add(jPanelInputs, null);
		centerPanel.add(jPanelRefnPos, null);
		centerPanel.add(miscPanel, null);


		Font localref= BHConstants.FONT_DIALOG_PLAIN_12;
		setFontforAll(localref );

		add(centerPanel, BorderLayout.CENTER);

		// keep the misc panel bounds current whenever this panel is resized
		this.addComponentListener(new ComponentAdapter()
		{
			// getBounds reports position in centerPanel's coordinates, not this panel's. The value
			// is refreshed on every resize because a width change can move miscPanel within
			// centerPanel. Until the first resize event, miscPanelBounds keeps whatever it held
			// before.
			public void componentResized(ComponentEvent e)
			{
				miscPanelBounds=miscPanel.getBounds();
			}
		});
	}



}
