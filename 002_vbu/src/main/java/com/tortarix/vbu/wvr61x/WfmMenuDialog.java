/*
 * Presents the waveform display settings held in the App database as a Swing dialog and writes the
 * user's choices back as set messages. Showing the dialog through setVisible(true) reads the video
 * input and the color space and calls setCurrentWaveformSettings. That method first fixes the mode
 * list with updateXYZSelectionUI, then swaps in the mode's panel with setDisplayMode and loads
 * filters, display style, channel masks and overlay through queryDb. OK and Apply call
 * sendCurrentValues, which turns the same widgets back into bit masks and filter codes, while
 * Cancel and closing the window only hide it. As a database observer, update refreshes the widgets
 * on outside changes and disposes the dialog when the tile or display mode changes.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * One alpha check box is shared by the Y Pb Pr, R G B, XYZ and Multi panels; because a Swing
 * component has at most one parent, updateAlphaUI moves it into whichever panel is current. The
 * Flat and Low Pass radio buttons and the Parade and Overlay radio buttons are likewise shared by
 * every mode, so their state is reloaded from the database whenever the mode changes.
 */
public class WfmMenuDialog extends WVRDialog {
  private App aApp = null;
  private JPanel jPanelDispMode = new JPanel();

  private TitledBorder titledBorder1;
  private JComboBox jComboBoxDispMode = new JComboBox();
  private JComboBox jComboBox3dWfmMode = new JComboBox();
  private JComboBox jComboBoxMultiMode = new JComboBox();
  private JPanel jPanelYPbPr = new JPanel();
  private TitledBorder titledBorder2;
  private TitledBorder titledBorder3;
  private TitledBorder titledBorder4;
  private JPanel jPanelRGB = new JPanel();
  private JPanel jPanelMulti=new JPanel();
  private JCheckBox jCheckBoxY = new JCheckBox();
  private JCheckBox jCheckBox_xyz_Y = new JCheckBox();
  private JCheckBox jCheckBoxX = new JCheckBox();
  private JCheckBox jCheckBoxZ = new JCheckBox();
  private JCheckBox jCheckBoxPb = new JCheckBox();
  private JCheckBox jCheckBoxPr = new JCheckBox();
  private JCheckBox jCheckBoxR1 = new JCheckBox();
  private JCheckBox jCheckBoxG1 = new JCheckBox();
  private JCheckBox jCheckBoxB1 = new JCheckBox();
  private JRadioButton jRadioButtonParade = new JRadioButton();
  private JRadioButton jRadioButtonOverlay = new JRadioButton();
  private JPanel jPanelDispStyles = new JPanel();
  
  /**
   * Makes Parade and Overlay mutually exclusive; sendCurrentValues sends wfmMode 0 for Parade and
   * 1 for Overlay.
   */
  private ButtonGroup buttonGroupDispStyles = new ButtonGroup();
  private JRadioButton jRadioButtonFlat = new JRadioButton();
  private JRadioButton jRadioButtonLowPass = new JRadioButton();
  private JPanel jPanelFilter = new JPanel();
  /**
   * Holds the Flat and Low Pass radio buttons shown by every mode except composite, which uses the
   * three check boxes in jPanelComponentsSDI instead.
   */
  private ButtonGroup buttonGroupFilterSDI = new ButtonGroup();

  private JLabel jLabel3DDisplay = new JLabel();
  private JRadioButton jRadioButtonOverlayNone = new JRadioButton();
  private JRadioButton jRadioButtonOverlayWfmVec = new JRadioButton();
  private JPanel jPanelDispOverlay = new JPanel();
  private ButtonGroup buttonGroupDispOverlay = new ButtonGroup();
  private JCheckBox jCheckBoxB = new JCheckBox();
  private JPanel jPanelYRGB = new JPanel();
  private JPanel jPanelXYZ = new JPanel();
  private JCheckBox jCheckBoxG = new JCheckBox();
  private JCheckBox jCheckBoxR = new JCheckBox();
  private JCheckBox jCheckBoxY1 = new JCheckBox();
  private JPanel southPanel = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JButton jButtonCancel = new JButton();
  private JButton jButtonOK = new JButton();
  private JPanel buttonPanel = new JPanel();
  private JButton jButtonApply = new JButton();
  private JPanel buttoronNorthPanel = new JPanel();
  private JButton jButtonCenterWfm = new JButton();
  private GridLayout yPbPrPanelgGrid = new GridLayout();
  private GridLayout gridLayout2 = new GridLayout();
  private GridLayout gridXYZ=new GridLayout();  
  private GridLayout rgbPanelGrid = new GridLayout();
  private GridLayout multiPanelGrid = new GridLayout();
  private JPanel jPanelFilternStyle = new JPanel();
  private GridLayout gridLayout6 = new GridLayout();
  private GridLayout gridLayout7 = new GridLayout();
  private GridLayout gridLayout8 = new GridLayout();
  private GridLayout gridLayout9 = new GridLayout();
  private JPanel centerPanel = new JPanel();
  private JPanel dispPropertyPanel = new JPanel();
  private JPanel northPanel = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JLabel jLabel1 = new JLabel();
  private BorderLayout borderLayout2 = new BorderLayout();
  /**
   * Lower bounds applied by setToMinimumSize; the constructor itself sets 450 by 300.
   */
  public static final int MIN_WIDTH = 300;
  public static final int MIN_HEIGHT = 220;

  /**
   * Added to a panel only by updateAlphaUI, and only when WVRUtils reports an alpha channel, so
   * its selection is sent only while it is showing.
   */
  private JCheckBox jCheckBoxAlpha=new JCheckBox();

  /**
   * Composite mode shows this panel; its three check boxes are packed into one filter mask by
   * getCmpstSettings and unpacked by queryForCpstFilters.
   */
  private JPanel jPanelComponentsSDI=new JPanel();
  private JCheckBox jCheckBoxFlat=new JCheckBox();
  private JCheckBox jCheckBoxLuma=new JCheckBox();
  private JCheckBox jCheckBoxChroma=new JCheckBox();
  
  /**
   * Bit masks for the composite filter value: Flat is 4, Luma 2 and Chroma 1, so Flat with Chroma
   * checked gives 5 and all three give 7.
   */
  private int comp_Flat = 1 << 2;
  private int comp_Luma = 1 << 1;
  private int comp_Chroma = 1 << 0;
  
  private static String[] list3DWaveform = 
  	{ 
	  "Off", "Left Minus Right"
  	};  
  
  /**
   * Builds the widgets, registers with the database and fixes the initial size and position; no
   * settings are loaded until setVisible(true).
   */
  public WfmMenuDialog(App ap, Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    aApp = ap;
    // A failure in jbInit is only printed, and construction goes on with whatever layout was built
    // up to that point.
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // Registration comes after jbInit, so notifications only arrive once the widgets are in place;
    // update still ignores them while the dialog is hidden.
    aApp.getDatabase().addObserver(this);
    // This fixed size replaces the size pack computed just above.
    setSize(new Dimension(450, 300));
    setTitle("Waveform Menu Dialog");
    setResizable(true);

    setLocation(75, 75);
  }

  /**
   * Lays out the static widgets: the mode panel on the west, filter and style in the centre,
   * overlay on the east and the buttons in the south panel. Mode-specific panels are only filled
   * in later by setDisplayMode and updateAlphaUI.
   */
  private void jbInit() throws Exception {
    getContentPane().setLayout(new BorderLayout());
    centerPanel.setLayout(borderLayout2);
    jPanelFilternStyle.setLayout(gridLayout8);
    southPanel.setLayout(borderLayout1);
    jPanelYRGB.setLayout(gridLayout2);
    jPanelXYZ.setLayout(gridXYZ);
    jPanelFilter.setLayout(gridLayout6);
    jPanelDispStyles.setLayout(gridLayout7);
    jPanelDispOverlay.setLayout(gridLayout9);
    jPanelRGB.setLayout(rgbPanelGrid);
    jPanelMulti.setLayout(multiPanelGrid);
    jPanelYPbPr.setLayout(yPbPrPanelgGrid);
    jPanelDispMode.setLayout(new BorderLayout());
    dispPropertyPanel.setLayout(new BorderLayout());
    // Three rows for the composite Flat, Luma and Chroma check boxes.
    jPanelComponentsSDI.setLayout(new GridLayout(3,1));
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
        white, new Color(134, 134, 134)), "Display Mode");
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
          new Color(134, 134, 134)), "Filter");
    titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
          new Color(134, 134, 134)), "Display Style");
    titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
          new Color(134, 134, 134)), "Display Overlay");
    // Closing the window hides it through clear, so nothing is sent, just as with Cancel.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        clear();
      }
    });

    jPanelDispMode.setBorder(titledBorder1);
    // Each selection change in the mode combo box runs jComboBoxDispMode_itemStateChanged, which
    // swaps the panel and reloads that mode's values.
    jComboBoxDispMode.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jComboBoxDispMode_itemStateChanged(e);
      }
    });

    /* Event handler for changing the 3D display mode. */

    jComboBox3dWfmMode.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jComboBox3dWfmMode_itemStateChanged(e);
      }
    });
    
    jCheckBox_xyz_Y.setText("Y");
    jCheckBoxZ.setText("Z");
    jCheckBoxX.setText("X");
    jCheckBoxY.setText("Y");
    jCheckBoxPb.setText("Pb");
    jCheckBoxPr.setText("Pr");
    jCheckBoxR1.setText("R");
    jCheckBoxG1.setText("G");
    jCheckBoxB1.setText("B");
    jRadioButtonParade.setText("Parade");
    jRadioButtonOverlay.setText("Overlay");
    jPanelDispStyles.setBorder(titledBorder3);
    jRadioButtonFlat.setText("Flat");
    jRadioButtonLowPass.setText("Low Pass");
    jPanelFilter.setBorder(titledBorder2);
    jCheckBoxB.setText("B");
    jCheckBoxG.setText("G");
    jCheckBoxR.setText("R");
    jCheckBoxY1.setText("Y");

    jCheckBoxFlat.setText("Flat");
    jCheckBoxLuma.setText("Luma");
    jCheckBoxChroma.setText("Chroma");

    jPanelDispOverlay.setBorder(titledBorder4);
    jRadioButtonOverlayNone.setText("None");
    jRadioButtonOverlayWfmVec.setText("WFM & VEC");
    jButtonCancel.setText("Cancel");
    jButtonCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCancel_actionPerformed(e);
      }
    });
    jButtonOK.setPreferredSize(new Dimension(73, 27));
    jButtonOK.setText("OK");
    jButtonOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOK_actionPerformed(e);
      }
    });
    jButtonApply.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonApply_actionPerformed(e);
      }
    });
    jButtonApply.setPreferredSize(new Dimension(73, 27));
    jButtonApply.setText("Apply");
    jButtonCenterWfm.setText("Center Waveform");
    jButtonCenterWfm.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCenterWfm_actionPerformed(e);
      }
    });
    // Grid row counts: Y Pb Pr and R G B start at three rows and updateAlphaUI raises them to four
    // when it adds the alpha box; Y R G B has four fixed rows; Multi has four rows for the channel
    // combo box and the alpha box.
    yPbPrPanelgGrid.setColumns(1);
    yPbPrPanelgGrid.setRows(3);
    gridLayout7.setColumns(1);
    gridLayout7.setRows(2);
    gridLayout6.setColumns(1);
    gridLayout6.setRows(2);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(4);
    gridLayout9.setColumns(1);
    gridLayout9.setRows(2);
    gridXYZ.setRows(3);
    rgbPanelGrid.setColumns(1);
    rgbPanelGrid.setRows(4);
    multiPanelGrid.setColumns(1);
    multiPanelGrid.setRows(4);      
    northPanel.setLayout(borderLayout3);
    jLabel1.setText("WaveForm Menu");
    jCheckBoxAlpha.setText("Alpha");
    jComboBoxDispMode.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jComboBoxDispMode_actionPerformed(e);
      }
    });

    jComboBox3dWfmMode.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jComboBox3dWfmMode_actionPerformed(e);
      }
    });

    jPanelFilter.add(jRadioButtonFlat, null);
    jPanelFilter.add(jRadioButtonLowPass, null);
    centerPanel.add(jPanelDispMode, BorderLayout.WEST);
    getContentPane().add(northPanel, BorderLayout.NORTH);
    jPanelDispStyles.add(jRadioButtonParade, null);
    jPanelDispStyles.add(jRadioButtonOverlay, null);
    jPanelRGB.add(jCheckBoxR1, null);
    jPanelRGB.add(jCheckBoxG1, null);
    jPanelRGB.add(jCheckBoxB1, null);
    jPanelYRGB.add(jCheckBoxY1, null);
    jPanelYRGB.add(jCheckBoxR, null);
    jPanelYRGB.add(jCheckBoxG, null);
    jPanelYRGB.add(jCheckBoxB, null);

    jPanelXYZ.add(jCheckBoxX, null);
    jPanelXYZ.add(jCheckBox_xyz_Y, null);
    jPanelXYZ.add(jCheckBoxZ, null);

    jPanelComponentsSDI.add(jCheckBoxFlat,null);
    jPanelComponentsSDI.add(jCheckBoxLuma,null);
    jPanelComponentsSDI.add(jCheckBoxChroma,null);
    
    southPanel.add(buttonPanel, BorderLayout.EAST);
    // Only four modes are fixed here; updateXYZSelectionUI later appends either XYZ or SDI -->
    // Composite, so one of those two is always last once settings are loaded.
    jComboBoxDispMode.addItem("Y Pb Pr");
    jComboBoxDispMode.addItem("Y R G B");
    jComboBoxDispMode.addItem("R G B");
    jComboBoxDispMode.addItem("Multi");

    /* Choices of the 3D display mode combo box. */
  
    jComboBox3dWfmMode.addItem( "Raw" );
    // Each item's index is the value sent as trace3dDisplay, and update and updateUI accept only 0
    // to 5 from the database so that the index stays within these six items.
    jComboBox3dWfmMode.addItem( "OverLay" );
    jComboBox3dWfmMode.addItem( "Left Only" );
    jComboBox3dWfmMode.addItem( "Right Only" );
    jComboBox3dWfmMode.addItem( "Left Minus Right" );
    jComboBox3dWfmMode.addItem( "Right Minus Left" );
      
    // The order matches the codes from getCameraBalanceChannel: Y is 0, Cb 1 and so on up to
    // Chroma 11.
    jComboBoxMultiMode.addItem("Y");
    jComboBoxMultiMode.addItem("Cb");
    jComboBoxMultiMode.addItem("Cr");
    jComboBoxMultiMode.addItem("R");
    jComboBoxMultiMode.addItem("G");
    jComboBoxMultiMode.addItem("B");
    jComboBoxMultiMode.addItem("cieX");
    jComboBoxMultiMode.addItem("cieY");
    jComboBoxMultiMode.addItem("cieZ");
    jComboBoxMultiMode.addItem("Flat");
    jComboBoxMultiMode.addItem("Luma");
    jComboBoxMultiMode.addItem("Chroma");
    
    // Each ButtonGroup keeps exactly one of its pair selected once one has been chosen.
    buttonGroupDispStyles.add(jRadioButtonParade);
    buttonGroupDispStyles.add(jRadioButtonOverlay);
    buttonGroupFilterSDI.add(jRadioButtonFlat);
    buttonGroupFilterSDI.add(jRadioButtonLowPass);
    buttonPanel.add(jButtonOK, null);
    buttonPanel.add(jButtonCancel, null);
    buttonPanel.add(jButtonApply, null);
    jLabel3DDisplay.setText( "3D Display Mode" );
    
    southPanel.add(buttoronNorthPanel, BorderLayout.NORTH);
    
    /* Show the 3D widgets only for a 3D input. */
    boolean type3D = WVRUtils.is3D(aApp);
    
    // The 3D label and combo box are only added if the input is 3D when the dialog is built;
    // update repeats this check on every notification and adds or removes them.
    if(type3D) {
    	buttoronNorthPanel.add(jLabel3DDisplay, null);
    	buttoronNorthPanel.add( jComboBox3dWfmMode, null ); }
    
    // Added after the 3D widgets so the center button ends the row.
    buttoronNorthPanel.add(jButtonCenterWfm, null);

    /* Don't add the alpha widgetry until we know whether we should or not. */ 
    
    jPanelYPbPr.add(jCheckBoxY, null);
    jPanelYPbPr.add(jCheckBoxPb, null);
    jPanelYPbPr.add(jCheckBoxPr, null);
    
    // Multi shows only the channel combo box here; updateAlphaUI may add the shared alpha box
    // beneath it.
    jPanelMulti.add(jComboBoxMultiMode);
    
    jPanelXYZ.add(jCheckBoxX, null);
    jPanelXYZ.add(jCheckBox_xyz_Y, null);
    jPanelXYZ.add(jCheckBoxZ, null);
    jPanelDispOverlay.add(jRadioButtonOverlayNone, null);
    jPanelDispOverlay.add(jRadioButtonOverlayWfmVec, null);
    buttonGroupDispOverlay.add(jRadioButtonOverlayNone);
    buttonGroupDispOverlay.add(jRadioButtonOverlayWfmVec);
    jPanelDispMode.add(jComboBoxDispMode, BorderLayout.NORTH);
    jPanelDispMode.add(dispPropertyPanel, BorderLayout.CENTER);
    centerPanel.add(jPanelFilternStyle, BorderLayout.CENTER);
    centerPanel.add(jPanelDispOverlay, BorderLayout.EAST);
    // None is the default until updateDisplayOverlay reads the stored overlay setting.
    jRadioButtonOverlayNone.setSelected(true);
    getContentPane().add(southPanel, BorderLayout.SOUTH);
    getContentPane().add(centerPanel, BorderLayout.CENTER);
    getContentPane().add(centerPanel, BorderLayout.EAST);
    northPanel.add(jLabel1, BorderLayout.WEST);
  }


  
	/**
	 * Adjusts only the panel of the mode currently selected in the combo box; Y R G B has no alpha
	 * entry and is untouched. The alpha box is removed first so repeated calls never stack it, and
	 * the grid returns to three rows unless an alpha channel is present, in which case it grows to
	 * four and the box is added back. For example, R G B with alpha present ends with R, G, B,
	 * Alpha in four rows.
	 */
	private void updateAlphaUI() {  
		String str = (String)jComboBoxDispMode.getSelectedItem();
		
	    // The selected item is null when the combo box holds no item.
	    if(str == null)
	      return;
	    
	    if (str.equalsIgnoreCase("Y Pb Pr")) {
	    	jPanelYPbPr.remove(jCheckBoxAlpha);
		    yPbPrPanelgGrid.setRows(3);
		    
		    if (WVRUtils.isAlphaChannelPresent(aApp)) {
		    	yPbPrPanelgGrid.setRows(4);
			    jPanelYPbPr.add(jCheckBoxAlpha);
		    }
		    
		    /* Tweak to refresh the JPanel. */
		    jPanelYPbPr.validate();
		    jPanelYPbPr.repaint();
		    
		}
	    // Multi's grid keeps four rows either way, so only the box is removed or added.
	    if( str.equalsIgnoreCase( "Multi" ) ) {
	    	jPanelMulti.remove(jCheckBoxAlpha);
	    	if(WVRUtils.isAlphaChannelPresent(aApp)) {
	    		jPanelMulti.add(jCheckBoxAlpha);
	    	}
	    	jPanelMulti.validate();
	    	jPanelMulti.repaint();
	    }
	    
	    if (str.equalsIgnoreCase("R G B")) {
	    	jPanelRGB.remove(jCheckBoxAlpha);
		    rgbPanelGrid.setRows(3);
		    
		    if (WVRUtils.isAlphaChannelPresent(aApp)) {
		    	rgbPanelGrid.setRows(4);
			    jPanelRGB.add(jCheckBoxAlpha);
		    }
		    
		    jPanelRGB.validate();
		    jPanelRGB.repaint();
		}

	    // XYZ appears in the list only while the video color space is 3, as set by
	    // updateXYZSelectionUI.
	    if (str.equalsIgnoreCase("XYZ")) {
	    	jPanelXYZ.remove(jCheckBoxAlpha);
		    gridXYZ.setRows(3);
		    
		    if (WVRUtils.isAlphaChannelPresent(aApp)) {
		    	gridXYZ.setRows(4);
			    jPanelXYZ.add(jCheckBoxAlpha);
		    }
		    
		    jPanelXYZ.validate();
		    jPanelXYZ.repaint();
		}

	}


	/**
	 * Swaps the panel for mode s into dispPropertyPanel and refills jPanelFilternStyle; any string
	 * that matches no branch leaves both untouched. updateAlphaUI reads the combo box's selection
	 * rather than s, so callers select the item before calling this, as setCurrentWaveformSettings
	 * does.
	 */
	private void setDisplayMode(String s) {
      if(s.equals("Y Pb Pr")) {
        // Clearing first ensures only one mode panel is shown at a time.
        dispPropertyPanel.removeAll();
        updateAlphaUI();
        dispPropertyPanel.add(jPanelYPbPr, BorderLayout.CENTER);
        dispPropertyPanel.validate();
        dispPropertyPanel.repaint();
        /*
         * As long as we are in YCbCr space we are allowed to use WFM filters
         */
        jPanelFilternStyle.removeAll();
        jPanelFilternStyle.add(jPanelDispStyles,null);
        jPanelFilternStyle.add(jPanelFilter, null);

        jPanelFilternStyle.validate();
        jPanelFilternStyle.repaint();
      }
      else if(s.equals("Y R G B")) {
        // Y R G B calls no updateAlphaUI because this mode has no alpha channel bit.
        dispPropertyPanel.removeAll();
        dispPropertyPanel.add(jPanelYRGB, java.awt.BorderLayout.CENTER);
        dispPropertyPanel.validate();
        dispPropertyPanel.repaint();
        
        /* As long as we are in YRGB space we are allowed to use WFM filters */
        jPanelFilternStyle.removeAll();
        jPanelFilternStyle.add(jPanelDispStyles,null);
        jPanelFilternStyle.add(jPanelFilter, null);
        jPanelFilternStyle.validate();
        jPanelFilternStyle.repaint();
      }
      else if(s.equals("XYZ")) {
        dispPropertyPanel.removeAll();
        updateAlphaUI();
        dispPropertyPanel.add(jPanelXYZ, java.awt.BorderLayout.CENTER);
        dispPropertyPanel.validate();
        dispPropertyPanel.repaint();
        
        /**
         * As long as we are in XYZ space we are allowed to use WFM filters
         */
        jPanelFilternStyle.removeAll();
        jPanelFilternStyle.add(jPanelDispStyles,null);
        jPanelFilternStyle.add(jPanelFilter, null);
        jPanelFilternStyle.validate();
        jPanelFilternStyle.repaint();
      }
      else if(s.equals("R G B")) {
        dispPropertyPanel.removeAll();
        updateAlphaUI();
        dispPropertyPanel.add(jPanelRGB, java.awt.BorderLayout.CENTER);
        dispPropertyPanel.validate();
        dispPropertyPanel.repaint();
        
        /**
         * As long as we are in RGB space we are allowed to use WFM filters.
         */
        jPanelFilternStyle.removeAll();
        jPanelFilternStyle.add(jPanelDispStyles,null);
        jPanelFilternStyle.add(jPanelFilter, null);
        jPanelFilternStyle.validate();
        jPanelFilternStyle.repaint();
      }
      
      else if (s.equals("Multi")) {
    	  	dispPropertyPanel.removeAll();
    	  	updateAlphaUI();
    	  	dispPropertyPanel.add(jPanelMulti,BorderLayout.CENTER);
    	  	dispPropertyPanel.validate();
    	  	dispPropertyPanel.repaint();
    	  	
    	  	//when in Multi space you are allowed to use wfm filters
    	  	jPanelFilternStyle.removeAll();
    	  	jPanelFilternStyle.add(jPanelDispStyles,null);
    	  	jPanelFilternStyle.add(jPanelFilter, null);
    	  	jPanelFilternStyle.validate();
    	  	jPanelFilternStyle.repaint();
      }
      else if (s.equals("SDI --> Composite")) {
        // Composite shows only the display style; its filters are the three check boxes placed in
        // dispPropertyPanel, so the Flat and Low Pass panel is left out.
        dispPropertyPanel.removeAll();
        jPanelFilternStyle.removeAll();
        dispPropertyPanel.add(jPanelComponentsSDI,BorderLayout.CENTER);
        jPanelFilternStyle.add(jPanelDispStyles,null);
        dispPropertyPanel.validate();
        dispPropertyPanel.repaint();
        jPanelFilternStyle.validate();
        jPanelFilternStyle.repaint();
      }

    }

  /**
   * Loads every widget for color-space code wfmColorSpace: -1 forces composite with the mode list
   * disabled, 1 is composite, 2 Y Pb Pr, 3 R G B, 4 Y R G B and 5 XYZ; any other code leaves the
   * mode and panels as they are. Display style, channel masks, the Multi override and the overlay
   * are then loaded the same way for every code.
   */
  public void setCurrentWaveformSettings(int wfmColorSpace) {
      
	  // Must run first so that XYZ or SDI --> Composite is in the list before setSelectedItem
	  // below; selecting an item that is absent from a non-editable combo box leaves the selection
	  // unchanged.
	  updateXYZSelectionUI();
      // With the combo box disabled, sendCurrentValues and queryAndUpdateChannels take their
      // disabled paths, so only the composite filter is sent and no channel mask is read.
      if(wfmColorSpace == -1) {
          setDisplayMode("SDI --> Composite");
          jComboBoxDispMode.setEnabled(false); 
          queryForCpstFilters(); 
        }
        else {
            
          jComboBoxDispMode.setEnabled(true);
          // setSelectedItem fires the item listener only when the selection actually changes, so
          // setDisplayMode and the filter query are called here as well so that the panels are
          // right even when no event fires.
          if(wfmColorSpace == 2) {
            jComboBoxDispMode.setSelectedItem("Y Pb Pr");
            setDisplayMode("Y Pb Pr");
            queryForYCbCrFilters();               
          }
          else if(wfmColorSpace ==4) {
            jComboBoxDispMode.setSelectedItem("Y R G B");
            setDisplayMode("Y R G B");
            queryForYRGBFilters();                
          }
          else if(wfmColorSpace ==3) {
            jComboBoxDispMode.setSelectedItem("R G B");
            setDisplayMode("R G B");
            queryForRGBFilters();                
          }
          else if(wfmColorSpace ==1) {
            jComboBoxDispMode.setSelectedItem("SDI --> Composite");
            setDisplayMode("SDI --> Composite");
            queryForCpstFilters();                
          }          
          else if (wfmColorSpace == 5) {
        	jComboBoxDispMode.setSelectedItem("XYZ");
            setDisplayMode("XYZ");            
            queryForXYZFilters();
          }
        }
      queryForDisplayStyle();    

      queryAndUpdateChannels();
      
      // A Multi setting of 1 on the current tile overrides the color-space mode; selecting Multi
      // fires the item listener, which swaps in the Multi panel before the Multi filter is read
      // here.
      int mode = aApp.queryDb(webUI_tags.OID_multiInputDisplay, aApp.getCurrTile()); // is Multi Display on?
      	if (mode == 1) {
      		jComboBoxDispMode.setSelectedItem("Multi"); // set wfm display mode to Multi
      		queryForMultiFilters();
      	}
      
      // Runs last, after the filter and channel loads, whatever the color-space code was.
      updateDisplayOverlay();
  }

  /**
   * A stored wfmMode of 1 selects Overlay and 0 selects Parade, and the same value is passed to
   * the control panel; any other value changes neither.
   */
  private void queryForDisplayStyle() {
    int disp = aApp.queryDb(webUI_tags.OID_wfmMode);
	  
    if (disp == 1) {
      jRadioButtonOverlay.setSelected(true);
      aApp.getControlPanelObj().setParadeOverlayDependency(1);
    }
    else if (disp == 0) {
      jRadioButtonParade.setSelected(true);
      aApp.getControlPanelObj().setParadeOverlayDependency(0);  
    }
  }

  /**
   * While full screen is 0 both overlay buttons are disabled and keep their selection; otherwise a
   * stored overlay of 1 selects WFM & VEC and any other value selects None.
   */
  private void updateDisplayOverlay() {
    int val = aApp.queryDb(webUI_tags.OID_fullScreen, 0);       
    if (val == 0) {
      jRadioButtonOverlayWfmVec.setEnabled(false);
      jRadioButtonOverlayNone.setEnabled(false);  
      return;
    }
    jRadioButtonOverlayWfmVec.setEnabled(true);
    jRadioButtonOverlayNone.setEnabled(true);
    
    val = aApp.queryDb(webUI_tags.OID_displayOverlay, 0);   
    if (val == 1) {
      jRadioButtonOverlayWfmVec.setSelected(true);
    }
    else {
      jRadioButtonOverlayNone.setSelected(true);        
    }
  }

  /**
   * Only 0 and 1 change the radio buttons here; any other stored value leaves the previous mode's
   * choice showing.
   */
  private void queryForYCbCrFilters() {
    int chm = aApp.queryDb(webUI_tags.OID_wfmFilterYcbcr);
    if(chm == 1) {
      jRadioButtonLowPass.setSelected(true);
    }
    else if(chm == 0) {
      jRadioButtonFlat.setSelected(true);
    }
  }



 /**
  * Unlike the Y Pb Pr query, any nonzero value selects Low Pass; the RGB, XYZ and Multi queries
  * below follow this same rule.
  */
 private void queryForYRGBFilters() {
  int chm = aApp.queryDb(webUI_tags.OID_wfmFilterYrgb);
   if(chm == 0) {
     jRadioButtonFlat.setSelected(true);
   }
   else {
     jRadioButtonLowPass.setSelected(true);
   }
 }
  
 private void queryForMultiFilters() {
	 int chm = aApp.queryDb(webUI_tags.OID_wfmMultiFilter);
	 if (chm == 0) {
		 jRadioButtonFlat.setSelected(true);
	 }
	 else {
		 jRadioButtonLowPass.setSelected(true);
	 }
 }
  
 private void queryForRGBFilters() {
   int chm = aApp.queryDb(webUI_tags.OID_wfmFilterRgb);
    if(chm == 0) {
      jRadioButtonFlat.setSelected(true);
    }
    else {
      jRadioButtonLowPass.setSelected(true);
    }
 }

 private void queryForXYZFilters() {
     int chm = aApp.queryDb(webUI_tags.OID_wfmFilterXyz);
      if(chm == 0) {
        jRadioButtonFlat.setSelected(true);
      }
      else {
        jRadioButtonLowPass.setSelected(true);
      }
   }
  
  /**
   * Sets each composite check box from its bit; for example a stored 6 checks Flat (4) and Luma
   * (2) and clears Chroma.
   */
  private void queryForCpstFilters() {
    int chm = aApp.queryDb(webUI_tags.OID_wfmFilterCpst);
    if((chm & comp_Flat) == comp_Flat) {
      jCheckBoxFlat.setSelected(true);
    } else {
        jCheckBoxFlat.setSelected(false);
    }
    if((chm & comp_Luma) == comp_Luma) {
      jCheckBoxLuma.setSelected(true);
    } else {
      jCheckBoxLuma.setSelected(false);
    }
    if((chm & comp_Chroma) == comp_Chroma) {
      jCheckBoxChroma.setSelected(true);
    } else {
      jCheckBoxChroma.setSelected(false);
    }
  }

  
  /**
   * Hides without sending; unsent edits stay in the widgets until the next setVisible(true)
   * reloads them.
   */
  void jButtonCancel_actionPerformed(ActionEvent e) {
    super.setVisible(false);
  }

	/**
	 * Sends all values first, then hides.
	 */
	void jButtonOK_actionPerformed(ActionEvent e) {
    sendCurrentValues();
	 super.setVisible(false);	
  }

  public void clear() {
    super.setVisible(false);
  }

  /**
   * Reloads every widget from the database before showing, so the dialog opens on stored settings
   * rather than earlier unsent edits. A video input of 3 or 4 on the home tile forces composite
   * mode with the mode list disabled; any other input uses the stored color space.
   */
  public void setVisible(boolean show) {
      
    if(show == true) {
      int homeTile = WVRUtils.getChannelTileMap(aApp);
      int currDispMode = aApp.queryDb(webUI_tags.OID_videoIn, homeTile);
      if (currDispMode == 3 || 
          currDispMode == 4) {
        this.setCurrentWaveformSettings(-1);
      }
      else {            
        int val = aApp.queryDb(webUI_tags.OID_wfmColorSpace);
        setCurrentWaveformSettings(val);
      }
    }
    super.setVisible(show);
  }
 
  
  /**
   * Reads the current mode's widgets and sends display style, channel mask, color space, filter
   * and overlay, in that order. The channel and color-space messages are skipped when their value
   * stays -1.
   */
  public void sendCurrentValues() {
      // Both buffers are filled by copying the first eight chars of the chosen tag, so each tag
      // used must hold at least eight chars or arraycopy throws.
      char[] oid = new char[8];
      char[] chanOid = new char[8];
      int colorSpace = -1, filterVal = -1, chanVal = -1;
      int wfmMode = -1;
      int overLayValue = -1;
      if( jComboBoxDispMode.isEnabled() ) {
          String disPlayMode = (String) jComboBoxDispMode.getSelectedItem();
          
          /* Retrieve the enabled channels for the selected display mode. */
          chanVal = getCurrentChannelsSettings(disPlayMode, chanOid);
          
          // Composite is color space 1; getCmpstSettings writes the composite filter tag into oid
          // and returns the three-bit mask.
          if( disPlayMode.equals("SDI --> Composite")) {
              colorSpace = 1;
              System.arraycopy(webUI_tags.OID_wfmFilterCpst, 0, oid, 0, oid.length ); 

              filterVal = getCmpstSettings(oid);
          }
          else if( disPlayMode.equals("Y Pb Pr")) {
              colorSpace = 2;
              System.arraycopy(webUI_tags.OID_wfmFilterYcbcr, 0, oid, 0, oid.length);
              if (jRadioButtonFlat.isSelected()) {
                  filterVal = 0;
              }
              else {
                  filterVal = 1;
              }
          }
          else if ( disPlayMode.equals("Multi") ) {
              // Multi sends no color space, and getCurrentChannelsSettings returns -1 for it, so
              // besides the filter only the channel code goes out, sent at once to the current
              // tile.
              String channel = (String)jComboBoxMultiMode.getSelectedItem();
              int channelCommand = getCameraBalanceChannel(channel);
              System.arraycopy(webUI_tags.OID_wfmMultiFilter, 0, oid, 0, oid.length);
              if (jRadioButtonFlat.isSelected()) {
                  filterVal = 0;
              }
              else {
            	  filterVal = 1;
              }
              aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_wfmMultiChannel, channelCommand, aApp.getCurrTile());
          }
          else if( disPlayMode.equals( "Y R G B" ) ) {
              colorSpace = 4;
              System.arraycopy(webUI_tags.OID_wfmFilterYrgb, 0, oid, 0, oid.length);
              if (jRadioButtonFlat.isSelected()) {
                  filterVal = 0;
              }
              else {
                  filterVal = 1;
              }
          }
          else if( disPlayMode.equals( "R G B" ) ) {
              colorSpace = 3;
              System.arraycopy(webUI_tags.OID_wfmFilterRgb, 0, oid, 0, oid.length);
              if (jRadioButtonFlat.isSelected()) {
                  filterVal = 0;
              }
              else {
                  filterVal = 1;
              }
          }
          else if( disPlayMode.equals( "XYZ" ) ) {
              colorSpace = 5;
              System.arraycopy(webUI_tags.OID_wfmFilterXyz, 0, oid, 0, oid.length);
              if (jRadioButtonFlat.isSelected()) {
                  filterVal = 0;
              }
              else {
                  filterVal = 1;
              }
          }
      }
      else {
          // With the mode list disabled the dialog is in forced composite, so only the composite
          // filter is sent; colorSpace and chanVal stay -1.
          filterVal = getCmpstSettings(oid);
      }
      // wfmMode stays -1 if neither style button is selected, and that value is still sent below.
      if(jRadioButtonParade.isSelected()) {
          wfmMode = 0;
          aApp.getControlPanelObj().setParadeOverlayDependency(0);            
      }
      else if(jRadioButtonOverlay.isSelected()) {
          wfmMode = 1;
          aApp.getControlPanelObj().setParadeOverlayDependency(1);            
      }
      // Display style is sent on every call, whatever the mode.
      aApp.sendSetMsg(webUI_tags.OID_wfmMode, wfmMode);                    

      // send the new values of the filters and channels to control panel
      if( chanVal != -1 )
          aApp.sendSetMsg(chanOid, chanVal);
      // Skipped for Multi and for forced composite, where colorSpace is still -1.
      if( colorSpace != -1 )
          aApp.sendSetMsg(webUI_tags.OID_wfmColorSpace, colorSpace);             
      if( oid != null )
          aApp.sendSetMsg(oid, filterVal);
      if(jRadioButtonOverlayNone.isSelected())
          overLayValue = 0;
      else 
          overLayValue = 1;
      // Overlay is sent without a tile: 0 for None, 1 for WFM & VEC.
      aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_displayOverlay, overLayValue);
  } 
  
  /**
   * Maps a Multi channel name to its code, the item's index in jComboBoxMultiMode: Y gives 0, R
   * gives 3 and Chroma 11. The combo box items are the same string literals used here, so each
   * listed name matches its branch; any other value, null included, falls through to 0, the same
   * code as Y.
   */
  private int getCameraBalanceChannel( String channel ) {
    	
    	if(channel == "Y") {
    		return 0;
    	}
    	else if(channel == "Cb") {
    		return 1;
    	}
    	else if( channel == "Cr" ) {
    		return 2;
    	}
    	else if( channel == "R" ) {
    		return 3;
    	}
    	else if( channel == "G" ) {
    		return 4;
    	}
    	else if(channel == "B") {
    		return 5;
    	}
    	else if(channel == "cieX") {
    		return 6;
    	}
    	else if(channel == "cieY") {
    		return 7;
    	}
    	else if(channel == "cieZ") {
    		return 8;
    	}
    	else if(channel == "Flat") {
    		return 9;
    	}
    	else if(channel == "Luma") {
    		return 10;
    	}
    	else if(channel == "Chroma") {
    		return 11;
    	}
    	else {
    		return 0;
    	}
        
    }
  
  /**
   * Besides returning the mask, writes the composite filter tag into oid, which the disabled
   * branch of sendCurrentValues relies on. For example Flat and Luma checked gives 4 | 2 = 6.
   */
  private int getCmpstSettings(char[] oid) {
      System.arraycopy(webUI_tags.OID_wfmFilterCpst, 0, oid, 0, oid.length);
      int filterVal = 0;
      if (jCheckBoxFlat.isSelected()) {
          filterVal |= comp_Flat;
      }
      if (jCheckBoxLuma.isSelected()) {
          filterVal |= comp_Luma;
      }
      if (jCheckBoxChroma.isSelected()) {
          filterVal |= comp_Chroma;
      }
      return filterVal;
  }
  
  /* Pick up the enabled channel settings. */
  
  private int getCurrentChannelsSettings( String disPlayMode, char[] oid ) {
      // Builds the channel mask and writes the matching channel-enable tag into oid. Bit layouts:
      // Y Pb Pr uses bits 0 to 2 with alpha in bit 3; Y R G B uses bits 0 to 3 with no alpha; R G
      // B leaves bit 0 clear and uses bits 1 to 3 with alpha in bit 4; XYZ uses bits 0 to 2 with
      // alpha in bit 3. For example R G B with R, B and a showing, checked alpha gives 2 + 8 + 16
      // = 26.
      int currentChannels = 0;
      if( disPlayMode.equals("Y Pb Pr")) {
          if (jCheckBoxY.isSelected()) {
              currentChannels |= 1;
          }
          if (jCheckBoxPb.isSelected()) {
              currentChannels |= (1 << 1);
          }
          if (jCheckBoxPr.isSelected()) {
              currentChannels |= (1 << 2);
          }
          // isShowing holds only while the box sits in the displayed panel of a visible dialog, so
          // a checked box that updateAlphaUI left out adds no bit.
          if( jCheckBoxAlpha.isShowing() ) {
        	  if(jCheckBoxAlpha.isSelected()) 
        		  currentChannels |= (1 << 3);
          }
          
          System.arraycopy(webUI_tags.OID_wfmYCbCrChanEnable, 0, oid, 0, oid.length);
      }
      else if( disPlayMode.equals( "Y R G B" ) ) {
          if( jCheckBoxY1.isSelected()) {
              currentChannels |= 1;
          }
          if( jCheckBoxR.isSelected()) {
              currentChannels |= (1 << 1);
          }
          if( jCheckBoxG.isSelected()) {
              currentChannels |= (1 << 2);
          }
          if( jCheckBoxB.isSelected()) {
              currentChannels |= (1 << 3);
          }
          System.arraycopy(webUI_tags.OID_wfmYRGBChanEnable, 0, oid, 0, oid.length);
      }
      else if( disPlayMode.equals( "R G B" ) ) {
          // R G B starts at bit 1, matching queryAndUpdateChannels, which reads bits 1 to 4 for
          // this mode.
          if( jCheckBoxR1.isSelected()) {
              currentChannels |= (1 << 1);
          }
          if( jCheckBoxG1.isSelected()) {
              currentChannels |= (1 << 2);
          }
          if( jCheckBoxB1.isSelected()) {
              currentChannels |= (1 << 3);
          }
          if( jCheckBoxAlpha.isShowing() ) {
        	  if(jCheckBoxAlpha.isSelected()) 
        		  currentChannels |= (1 << 4);    
          }
          System.arraycopy(webUI_tags.OID_wfmRGBChanEnable, 0, oid, 0, oid.length);
      }
      else if( disPlayMode.equals( "XYZ" ) ) {
    	  if( jCheckBoxX.isSelected() ) {
    		  currentChannels |= 1;
    	  }
    	  if( jCheckBox_xyz_Y.isSelected() ) {
    		  currentChannels |= ( 1 << 1 );
    	  }
    	  if( jCheckBoxZ.isSelected() ) {
    		  currentChannels |= ( 1 << 2 );
    	  }
          if( jCheckBoxAlpha.isShowing() ) {
        	  if(jCheckBoxAlpha.isSelected()) 
        		  currentChannels |= (1 << 3);
          }
    	  System.arraycopy(webUI_tags.OID_wfmXYZChanEnable, 0, oid, 0, oid.length);
      }
      else if( disPlayMode.equals( "SDI --> Composite" ) || disPlayMode.equals( "Multi" )) {
          // Composite and Multi have no channel mask, and -1 tells sendCurrentValues to skip the
          // channel message. A mode with no branch here returns 0 and leaves oid
          // unwritten.
          currentChannels = -1;
      }
      
      // Composite and Multi return -1; a string that matches no branch returns 0 with oid left
      // unwritten.
      return currentChannels;
  }
  
  /**
   * Sends like OK but keeps the dialog open.
   */
  void jButtonApply_actionPerformed(ActionEvent e) {
    sendCurrentValues();
  }

  /**
   * Decodes the stored channel mask of the selected mode into its check boxes, using the same bit
   * layouts as getCurrentChannelsSettings. It does nothing while the mode list is disabled or when
   * the mode is composite or Multi. The alpha box is set even when it is not in any panel.
   */
  private void queryAndUpdateChannels() {
      int currentChannels = 0;
      if( jComboBoxDispMode.isEnabled() ) {
          String disPlayMode = (String) jComboBoxDispMode.getSelectedItem();
          if( disPlayMode.equals("Y Pb Pr")) {
              currentChannels = aApp.queryDb(webUI_tags.OID_wfmYCbCrChanEnable);
              if((currentChannels & 1) == 1) {
                  jCheckBoxY.setSelected(true);
              } else {
                  jCheckBoxY.setSelected(false);
              } if((currentChannels & (1 << 1)) == (1 << 1)) {
                  jCheckBoxPb.setSelected(true);
              } else {
                  jCheckBoxPb.setSelected(false);
              }
              if((currentChannels & (1 << 2)) == (1 << 2)) {
                  jCheckBoxPr.setSelected(true);
              } else {
                  jCheckBoxPr.setSelected(false);
              }
              if((currentChannels & (1 << 3)) == (1 << 3)) {
                  jCheckBoxAlpha.setSelected(true);
              } else {
                  jCheckBoxAlpha.setSelected(false);
              }
          }
          else if( disPlayMode.equals( "Y R G B" ) ) {
              currentChannels = aApp.queryDb(webUI_tags.OID_wfmYRGBChanEnable);
              if((currentChannels & 1) == 1) {
                  jCheckBoxY1.setSelected(true);
              } else {
                  jCheckBoxY1.setSelected(false);
              } if((currentChannels & (1 << 1)) == (1 << 1)) {
                  jCheckBoxR.setSelected(true);
              } else {
                  jCheckBoxR.setSelected(false);
              }
              if((currentChannels & (1 << 2)) == (1 << 2)) {
                  jCheckBoxG.setSelected(true);
              } else {
                  jCheckBoxG.setSelected(false);
              }
              if((currentChannels & (1 << 3)) == (1 << 3)) {
                  jCheckBoxB.setSelected(true);
              } else {
                  jCheckBoxB.setSelected(false);
              }
            }
          
          else if( disPlayMode.equals( "R G B" ) ) {
              // R G B reads bits 1 to 4, so bit 0 of the stored value is ignored for this mode.
              currentChannels = aApp.queryDb(webUI_tags.OID_wfmRGBChanEnable);
              if((currentChannels & (1 << 1)) == (1 << 1)) {
                  jCheckBoxR1.setSelected(true);
              } else {
                  jCheckBoxR1.setSelected(false);
              }
              if((currentChannels & (1 << 2)) == (1 << 2)) {
                  jCheckBoxG1.setSelected(true);
              } else {
                  jCheckBoxG1.setSelected(false);
              }
              if((currentChannels & (1 << 3)) == (1 << 3)) {
                  jCheckBoxB1.setSelected(true);
              } else {
                  jCheckBoxB1.setSelected(false);
              }
              if((currentChannels & (1 << 4)) == (1 << 4)) {
                  jCheckBoxAlpha.setSelected(true);
              } else {
                  jCheckBoxAlpha.setSelected(false);
              }
          }
          else if( disPlayMode.equals( "XYZ" ) ) {
              currentChannels = aApp.queryDb(webUI_tags.OID_wfmXYZChanEnable);
              if((currentChannels & 1) == 1) {
                  jCheckBoxX.setSelected(true);
              } else {
                  jCheckBoxX.setSelected(false);
              } if((currentChannels & (1 << 1)) == (1 << 1)) {
                  jCheckBox_xyz_Y.setSelected(true);
              } else {
                  jCheckBox_xyz_Y.setSelected(false);
              }
              if((currentChannels & (1 << 2)) == (1 << 2)) {
                  jCheckBoxZ.setSelected(true);
              } else {
                  jCheckBoxZ.setSelected(false);
              }
              if((currentChannels & (1 << 3)) == (1 << 3)) {
                  jCheckBoxAlpha.setSelected(true);
              } else {
                  jCheckBoxAlpha.setSelected(false);
              }
            }
      }
  }
  
  void jButtonCenterWfm_actionPerformed(ActionEvent e) {
    sendSetWfmCenter();
  }
  
  /**
   * Send a command to move the currently selected wfm to the center.
   */
	public void sendSetWfmCenter() {
		aApp.sendSetMsg( webUI_tags.OID_wfmCenter, 0, 1 );
	}

  /**
   * Reacts to database notifications: ignores them until the app is initialized, when the source
   * is not a Database, when this dialog sent the change, or while the dialog is hidden. Then it
   * closes on display-mode or tile changes and otherwise refreshes the widgets for the id that
   * changed.
   */
  public void update(Observable db, Object obj) {

      if( !aApp.isAppInitialized() ) return;
	try {
	if (!(db instanceof Database)) {
	    return;
	}

	Database database = (Database)db;
	// Notifications whose sender is this dialog are skipped, so its own set messages do not reload
	// the widgets.
	if (database.getSender() == this) {
	    return;
	}

	// A hidden dialog can skip updates because setVisible(true) reloads every setting before
	// showing.
	if (!this.isShowing()) {
	    return;
	}

	String path = database.getPath();
	char[] dataIdPtr = database.extractCharPath(path);
	// The payload must be a char array; anything else throws a ClassCastException, which the catch
	// below prints.
	char[] payLoadArray = (char[])obj;
	int payLoadValue = App.char2int(payLoadArray, payLoadArray.length);

	/* Close the menu window when the display mode leaves 1. */
	
	if(App.compareIds(webUI_tags.OID_displayMode,dataIdPtr,7) == 1) 
    	if(1 != payLoadValue) {
    		dispose();
    		return;
    		
    	}
   
	/** closing the menu window if the tile chnages **/
	if (App.compareIds(dataIdPtr, webUI_tags.OID_currTile,
			   7) == 1) {
	    // Any change of the current tile closes the dialog.
	    dispose();
	    return;
	}
	
	// A video input change reloads everything by the same rule as setVisible(true): input 3 or 4
	// forces composite.
	if(App.compareIds(dataIdPtr, webUI_tags.OID_videoIn, 7) == 1) {
         int homeTile = WVRUtils.getChannelTileMap(aApp);
         int currDispMode = aApp.queryDb(webUI_tags.OID_videoIn, homeTile);
         if (currDispMode == 3 || 
             currDispMode == 4) {
           this.setCurrentWaveformSettings(-1);
         }
         else {                  
        	 int val = aApp.queryDb(webUI_tags.OID_wfmColorSpace);
        	 setCurrentWaveformSettings(val);
         }
	}
	
	// This test passes 5 where the other tests pass 7, and updateUI then tests each wfm id with 7
	// before acting.
	if(App.compareIds(dataIdPtr, webUI_tags.OID_wfmMode, 5) == 1)
		updateUI(dataIdPtr, payLoadValue);
		
	if(App.compareIds(dataIdPtr,webUI_tags.OID_displayOverlay, 7) == 1)
		updateDisplayOverlay();
    
	/* Refresh the alpha channel widget when the input link type
	   or the video input changes. */
	
    if (App.compareIds(dataIdPtr,webUI_tags_Special.OID_inputLinkType, 7) == 1 || 
         App.compareIds(dataIdPtr,webUI_tags.OID_videoIn, 7) == 1) {
		        updateAlphaUI();
	}
	
	/* Track the alpha channel indicator status. */
	
    if(App.compareIds(dataIdPtr,webUI_tags_Special.OID_alphaChannelPresent, 7) == 1) {
	        updateAlphaUI();
	}
	/* Track the changing of color spaces for the XYZ selection. */
	
	if(App.compareIds(dataIdPtr,webUI_tags_Special.OID_videoColorSpace, 8) == 1) {
		updateXYZSelectionUI();
	}

	// Runs for every notification that gets this far, whatever its id, keeping the 3D combo box on
	// the tile's stored index.
	int val = aApp.queryDb( webUI_tags.OID_trace3dDisplay, aApp.getCurrTile() );
    /* no need to get the OID if it is a bad value */
    if( val >= 0 && val <= 5)
        jComboBox3dWfmMode.setSelectedIndex( val );		

	/*
	 * Move the center button depending upon whether you have a 3D input on the
	 * tile.
	 */ 

	boolean type3D = WVRUtils.is3D(aApp);
	
	if(type3D) {
 		/* First remove the center button and set it last 
 		   It is set in last to make it right-algned in the layout. */		

 		buttoronNorthPanel.remove( jButtonCenterWfm );
		// Re-adding a child that is already in the panel moves it to the end rather than
		// duplicating it, so the label and combo box appear once, ahead of the center button.
		buttoronNorthPanel.add(jLabel3DDisplay, null);
		buttoronNorthPanel.add( jComboBox3dWfmMode, null );
 		buttoronNorthPanel.add( jButtonCenterWfm, null );
      }
      else {
          // Removing a component that is not in the panel does nothing, so this branch works
          // whether or not the 3D widgets were ever added.
          buttoronNorthPanel.remove(jButtonCenterWfm);
          buttoronNorthPanel.remove(jLabel3DDisplay);
          buttoronNorthPanel.remove(jComboBox3dWfmMode);
          buttoronNorthPanel.add( jButtonCenterWfm, null );
      }
    buttoronNorthPanel.repaint();
    southPanel.repaint();
	
	}
	
	catch(Exception e) {
		// Any exception is printed and the rest of the notification is dropped.
		e.printStackTrace();
		return;
	}

   }
  
  /* Detects the color space of the input video stream, and enable/disable
   * the appropriate choices.  The SDI option is not valid when the color
   * space is XYZ, while the XYZ option inverts the general pattern, since
   * it should not be selected except when color space is XYZ. */
  
  private void updateXYZSelectionUI() {
	  
      // For color space 3, SDI --> Composite is removed and XYZ appended; otherwise the reverse.
      // For example, the list Y Pb Pr, Y R G B, R G B, Multi, SDI --> Composite becomes the same
      // four plus XYZ. The last-item check stops a second call from appending the item twice, and
      // removing an absent item does nothing.
      int colorsSpace = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_videoColorSpace); 
      	  
      if (colorsSpace == 3) {
         jComboBoxDispMode.removeItem("SDI --> Composite");
         if( jComboBoxDispMode.getItemAt( jComboBoxDispMode.getItemCount() - 1 ) != "XYZ" )
        	 jComboBoxDispMode.addItem("XYZ");
      } 
      else {
          jComboBoxDispMode.removeItem("XYZ");
          if( jComboBoxDispMode.getItemAt( jComboBoxDispMode.getItemCount() - 1 ) != "SDI --> Composite" )
               jComboBoxDispMode.addItem("SDI --> Composite");
      }
  }

  /**
   * Called by update for wfm ids; each test below is independent, so one id can trigger several
   * reloads. A color-space change reloads the whole dialog with the new code, and a change to any
   * channel-enable id reloads the check boxes of the current mode only.
   */
  public void updateUI(char[] dataIdPtr, int payLoadValue) {
	
     
	  		if(App.compareIds(dataIdPtr,webUI_tags.OID_wfmMode, 7) == 1) {
        	queryForDisplayStyle();
	  		}
    		if(App.compareIds(dataIdPtr,webUI_tags.OID_wfmFilterCpst, 7) == 1) {
	          queryForCpstFilters();
	  		}
    		if(App.compareIds(dataIdPtr,webUI_tags.OID_wfmFilterYcbcr, 7) == 1) {
    		      queryForYCbCrFilters();
    		}
    		if(App.compareIds(dataIdPtr,webUI_tags.OID_wfmFilterRgb, 7) == 1 ) {
    	          queryForRGBFilters();
    		}
    		if(App.compareIds(dataIdPtr,webUI_tags.OID_wfmFilterYrgb, 7) == 1 ) {
    	          queryForYRGBFilters();
    		}
    		if(App.compareIds(dataIdPtr,webUI_tags.OID_wfmMultiFilter, 7) == 1) {
    			queryForMultiFilters();
    		}
    		if(App.compareIds(dataIdPtr,webUI_tags.OID_wfmFilterXyz, 7) == 1 ) {
    		      queryForXYZFilters();
    		}
    		if(App.compareIds(dataIdPtr,webUI_tags.OID_wfmColorSpace, 7) == 1) 
    		      setCurrentWaveformSettings(payLoadValue);
    		/*
    		 * if chnages be done in the Channels of the waveform from outside the Menu
    		 */
    		if(( App.compareIds(dataIdPtr, webUI_tags.OID_wfmYCbCrChanEnable, 7) == 1 ) ||
    		   ( App.compareIds(dataIdPtr, webUI_tags.OID_wfmYRGBChanEnable, 7) ==  1) ||
    		   ( App.compareIds(dataIdPtr, webUI_tags.OID_wfmRGBChanEnable, 7) ==  1) ||
    		   ( App.compareIds(dataIdPtr, webUI_tags.OID_wfmXYZChanEnable, 7) ==  1) ) {
    			queryAndUpdateChannels();
    		}
    		 
    		  /**
    		   * Sync the 3D display mode combo box with the trace3dDisplay setting.
    		   */
   int val = aApp.queryDb( webUI_tags.OID_trace3dDisplay, aApp.getCurrTile() );
   // Values outside 0 to 5 would have no item in the six-entry 3D combo box, so they are ignored.
   if( val >= 0 && val <= 5)
       jComboBox3dWfmMode.setSelectedIndex( val );
  }

  /**
   * Event handler for the 3D Display Mode combo box.
   */		
	
  void jComboBox3dWfmMode_itemStateChanged(ItemEvent e) {
      // Deselection events also reach this listener and are ignored; the new index is sent at once
      // as trace3dDisplay for the current tile.
      if(e.getStateChange() == ItemEvent.SELECTED) {
          int command = jComboBox3dWfmMode.getSelectedIndex();
          int MyTile = aApp.getCurrTile();
          aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_trace3dDisplay, command, MyTile);
          int fred = 11;
      }
  }

  /**
   * On each new mode selection, swaps the panel and reloads display style, channel mask and filter
   * for that mode, so the shared check boxes and radio buttons show that mode's stored values and
   * any unsent edits made under the previous mode are replaced. Composite and Multi reload only
   * their filters.
   */
  void jComboBoxDispMode_itemStateChanged(ItemEvent e) {
      if(e.getStateChange() == ItemEvent.SELECTED) {
          String currDispMode = (String)jComboBoxDispMode.getSelectedItem();
          setDisplayMode(currDispMode);
          queryForDisplayStyle();
          int currentChannels = 0;          
          // The mode list is disabled only in forced composite, where no channel mask applies.
          if( jComboBoxDispMode.isEnabled() ) {
              String disPlayMode = (String) jComboBoxDispMode.getSelectedItem();
              if( disPlayMode.equals("Y Pb Pr")) {
                  currentChannels = aApp.queryDb(webUI_tags.OID_wfmYCbCrChanEnable);
                  if((currentChannels & 1) == 1) {
                      jCheckBoxY.setSelected(true);
                  } else {
                      jCheckBoxY.setSelected(false);
                  } if((currentChannels & (1 << 1)) == (1 << 1)) {
                      jCheckBoxPb.setSelected(true);
                  } else {
                      jCheckBoxPb.setSelected(false);
                  }
                  if((currentChannels & (1 << 2)) == (1 << 2)) {
                      jCheckBoxPr.setSelected(true);
                  } else {
                      jCheckBoxPr.setSelected(false);
                  }
                  if((currentChannels & (1 << 3)) == (1 << 3)) {
                      jCheckBoxAlpha.setSelected(true);
                  } else {
                      jCheckBoxAlpha.setSelected(false);
                  }
                  queryForYCbCrFilters();
              }
              else if( disPlayMode.equals( "Y R G B" ) ) {
                  currentChannels = aApp.queryDb(webUI_tags.OID_wfmYRGBChanEnable);
                  if((currentChannels & 1) == 1) {
                      jCheckBoxY1.setSelected(true);
                  } else {
                      jCheckBoxY1.setSelected(false);
                  } if((currentChannels & (1 << 1)) == (1 << 1)) {
                      jCheckBoxR.setSelected(true);
                  } else {
                      jCheckBoxR.setSelected(false);
                  }
                  if((currentChannels & (1 << 2)) == (1 << 2)) {
                      jCheckBoxG.setSelected(true);
                  } else {
                      jCheckBoxG.setSelected(false);
                  }
                  if((currentChannels & (1 << 3)) == (1 << 3)) {
                      jCheckBoxB.setSelected(true);
                  } else {
                      jCheckBoxB.setSelected(false);
                  }
                  queryForYRGBFilters();
                }
              else if( disPlayMode.equals( "R G B" ) ) {
                  currentChannels = aApp.queryDb(webUI_tags.OID_wfmRGBChanEnable);
                  if((currentChannels & (1 << 1)) == (1 << 1)) {
                      jCheckBoxR1.setSelected(true);
                  } else {
                      jCheckBoxR1.setSelected(false);
                  }
                  if((currentChannels & (1 << 2)) == (1 << 2)) {
                      jCheckBoxG1.setSelected(true);
                  } else {
                      jCheckBoxG1.setSelected(false);
                  }
                  if((currentChannels & (1 << 3)) == (1 << 3)) {
                      jCheckBoxB1.setSelected(true);
                  } else {
                      jCheckBoxB1.setSelected(false);
                  }
                  if((currentChannels & (1 << 4)) == (1 << 4)) {
                      jCheckBoxAlpha.setSelected(true);
                  } else {
                      jCheckBoxAlpha.setSelected(false);
                  }
                  queryForRGBFilters();
              }
              else if( disPlayMode.equals( "XYZ" ) ) {
                  currentChannels = aApp.queryDb(webUI_tags.OID_wfmXYZChanEnable);
                  if((currentChannels & 1) == 1) {
                      jCheckBoxX.setSelected(true);
                  } else {
                      jCheckBoxX.setSelected(false);
                  } if((currentChannels & (1 << 1)) == (1 << 1)) {
                      jCheckBox_xyz_Y.setSelected(true);
                  } else {
                      jCheckBox_xyz_Y.setSelected(false);
                  }
                  if((currentChannels & (1 << 2)) == (1 << 2)) {
                      jCheckBoxZ.setSelected(true);
                  } else {
                      jCheckBoxZ.setSelected(false);
                  }
                  if((currentChannels & (1 << 3)) == (1 << 3)) {
                      jCheckBoxAlpha.setSelected(true);
                  } else {
                      jCheckBoxAlpha.setSelected(false);
                  }
                  queryForXYZFilters();
                }
              else if( disPlayMode.equals( "SDI --> Composite" )) {
                  queryForCpstFilters();
              }
              else if( disPlayMode.equals( "Multi" ) ) {
            	  queryForMultiFilters();
              }
          }
      }
  }

	/**
	 * Raises each dimension to its minimum only when it is smaller and resizes once; for example
	 * 250 by 400 becomes 300 by 400, while 350 by 250 is left as is.
	 */
	public void setToMinimumSize() {

		int currWidth = this.getWidth();
		int currHeight = this.getHeight();
		boolean resize = false;

		if (currWidth < MIN_WIDTH) {
			currWidth = MIN_WIDTH;
			resize = true;
		}

		if (currHeight < MIN_HEIGHT) {
			currHeight = MIN_HEIGHT;
			resize = true;
		}

		if (resize)
			this.setSize(currWidth, currHeight);
	}

void jComboBoxDispMode_actionPerformed(ActionEvent e) {

}

void jComboBox3dWfmMode_actionPerformed(ActionEvent e) {
}
}
