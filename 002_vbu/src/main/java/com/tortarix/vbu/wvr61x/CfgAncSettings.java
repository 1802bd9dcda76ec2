/*
 * Shows and edits the ANC data settings kept in the application's database. These are the name,
 * DID and SDID of eight user-defined ANC types, and a watchlist of 46 check boxes packed into two
 * 32-bit masks. Three things go through refreshSelectedAncType, which queries the database and
 * loads the fields and boxes: showing the dialog, picking a type in the combo box, and a matching
 * database change. OK and Apply go through sendCurrentSettings, which parses the spinners, sends
 * the selected type's values and rebuilds both masks from the boxes. Each box's position in
 * ancWatchVector ties it to one bit, so reading and writing must use the same order.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class CfgAncSettings extends WVRDialog {

	public static final long serialVersionUID = 100;

	  /**
	   * Application handle used for every database query and set message; it is assigned in the
	   * constructor before jbInit runs.
	   */
	  private App             aApp = null;

	  //	Panels
	  //  -----------------------------------------
	  private JPanel northPanel          = new JPanel();
	  private JPanel southPanel          = new JPanel();
	  private JPanel centerPanel         = new JPanel();
	  /**
	   * The east and west panels, like the north one, get no children and only fill the edge slots
	   * of the content pane's border layout.
	   */
	  private JPanel eastPanel           = new JPanel();
	  private JPanel westPanel           = new JPanel();
	  /**
	   * Holds OK, Cancel and Apply; jbInit places it at the east end of southPanel.
	   */
	  private JPanel buttonPanel         = new JPanel();


	  private JButton jButtonCancel = new JButton();
	  private JButton jButtonOk     = new JButton();
	  private JButton jButtonApply  = new JButton();

	  //	Sub-Panel #1: Select ANC User Types for entry in the ANC Watchlist
	  //    -----------------------------------
	  private JPanel jPanelCfgAnc          = new JPanel();
	  private JPanel jPanelAncTypes        = new JPanel();
	  /**
	   * Watchlist panel; its check boxes are added in the same order as ancWatchVector, so the
	   * on-screen order matches the bit order.
	   */
	  private JPanel jPanelAncWatch        = new JPanel();
	  private TitledBorder titledBorder_CfgAnc;
	  private TitledBorder titledBorder_AncTypes;
	  private TitledBorder titledBorder_AncWatch;
	
	  //  Sub-panel #2: Config User-Defined ANC Data Types:  used to enable user defined data types from the
	  // "Select ANC User Types" panel above.
	  // ----------------------------------
	  private JPanel           jPanelUserTypeCfgItems = new JPanel();
	  private JLabel           jLabelUserTypeNo       = new JLabel();
	  /**
	   * Eight entries; selected index 0 to 7 picks user type 1 to 8 in refreshSelectedAncType and
	   * sendCurrentSettings, which handle no other index.
	   */
	  String[] UserTypeNo = new String[] {"Type 1", "Type 2", "Type 3","Type 4",
	                                                 "Type 5", "Type 6", "Type 7","Type 8"};
	  private JComboBox  jComboBoxUserTypeSel   = new JComboBox(UserTypeNo);
	  private JLabel     jLabelUserTypeName     = new JLabel();
	  private JTextField jTextFieldUserTypeName = new JTextField();
	  private JLabel     jLabelUserTypeDid      = new JLabel();
	  private JSpinner   jSpinnerUserTypeDid    = new JSpinner();
	  /**
	   * Both list models are filled in jbInit with the strings 0x0 to 0xff, and
	   * sendCurrentSettings parses the spinner strings back to numbers.
	   */
	  private SpinnerListModel modelAncDid      = new SpinnerListModel();
	  private JLabel     jLabelUserTypeSdid     = new JLabel();
	  private JSpinner   jSpinnerUserTypeSdid   = new JSpinner();
	  private SpinnerListModel modelAncSdid     = new SpinnerListModel();

	  /**
	   * Three rows of five cells, and jbInit adds exactly 15 components with blank labels as
	   * spacers. The type selector sits at the left of the first row, and the Name, DID and SDID
	   * pairs fill the two right-hand columns of rows one to three.
	   */
	  private GridLayout gridLayoutUserTypesCfgItems = new GridLayout();

	  //	Ancillary Check Boxes items:  Controls various ANC Types
	  //  -------------------------------
	  private JCheckBox jCheckBox_ancWatchRP165EDH        = new JCheckBox("RP165 EDH");
	  /**
	   * A box's label is only display text; which bit it controls is set by its position in
	   * ancWatchVector, not by its field name or label.
	   */
	  private JCheckBox jCheckBox_ancWatchS352mVPID       = new JCheckBox("S352M VPID");
	  private JCheckBox jCheckBox_ancWatchS353mMPEGv      = new JCheckBox("S353M MPEG(V)");
	  private JCheckBox jCheckBox_ancWatchS353mMPEGh      = new JCheckBox("S353M MPEG(H)");
	  private JCheckBox jCheckBox_ancWatchRP214KLVv       = new JCheckBox("RP214 KLV(V)");
	  private JCheckBox jCheckBox_ancWatchRP214KLVh       = new JCheckBox("RP214 KLV(H)");
	  private JCheckBox jCheckBox_ancWatchRP223UMID       = new JCheckBox("RP223 UMID");
	  private JCheckBox jCheckBox_ancWatchRP215FilmXfer   = new JCheckBox("RP215 Film Xfer");
	  private JCheckBox jCheckBox_ancWatchS305mSD_SDTI    = new JCheckBox("S305M SD-SDTI");
	  private JCheckBox jCheckBox_ancWatchS348mHD_SDTI    = new JCheckBox("S348M HD-SDTI");
	  private JCheckBox jCheckBox_ancWatchS299mCtrl       = new JCheckBox("S299M Ctrl");
	  private JCheckBox jCheckBox_ancWatchS299mAudio      = new JCheckBox("S299M Audio");
	  private JCheckBox jCheckBox_ancWatchS272mCtrl       = new JCheckBox("S272M Ctrl");
	  private JCheckBox jCheckBox_ancWatchS272mAudio      = new JCheckBox("S272M Audio");
	  private JCheckBox jCheckBox_ancWatchS272mExt        = new JCheckBox("S272M Ext");
	  private JCheckBox jCheckBox_ancWatchS334_1CDP708    = new JCheckBox("S334-1 CDP(708)");
	  private JCheckBox jCheckBox_ancWatchS334_1EIA608    = new JCheckBox("S334-1 CEA608");
	  private JCheckBox jCheckBox_ancWatchS334_1Teletext  = new JCheckBox("S334-1 Teletxt");
	  private JCheckBox jCheckBox_ancWatchS334_SDE        = new JCheckBox("S334 SDE");
	  private JCheckBox jCheckBox_ancWatchAribB37HD       = new JCheckBox("ARIB B.37 HD");
	  private JCheckBox jCheckBox_ancWatchAribB37SD       = new JCheckBox("ARIB B.37 SD");
	  private JCheckBox jCheckBox_ancWatchAribB37Mob      = new JCheckBox("ARIB B.37 Mob");
	  private JCheckBox jCheckBox_ancWatchAribB37Ana      = new JCheckBox("ARIB B.37 Ana");
	  private JCheckBox jCheckBox_ancWatchAribB27CC       = new JCheckBox("ARIB B.27 CC");
	  private JCheckBox jCheckBox_ancWatchRDD8Op47Sdp     = new JCheckBox("RDD8 OP47 SDP");
	  private JCheckBox jCheckBox_ancWatchRDD8Op47Multi   = new JCheckBox("RDD8 OP47 Mult");
	  private JCheckBox jCheckBox_ancWatchAribB35         = new JCheckBox("ARIB B.35");
	  private JCheckBox jCheckBox_ancWatchAribB39         = new JCheckBox("ARIB B.39");
	  private JCheckBox jCheckBox_ancWatchITUR_BT1685     = new JCheckBox("ITU-R BT.1685");
	  private JCheckBox jCheckBox_ancWatchAribTr_B22      = new JCheckBox("ARIB TR-B.22");
	  private JCheckBox jCheckBox_ancWatchAribTr_B23_1    = new JCheckBox("ARIB TRB.23(1)");
	  private JCheckBox jCheckBox_ancWatchAribTr_B23_2    = new JCheckBox("ARIB TRB.23(2)");
	  private JCheckBox jCheckBox_ancWatchS334RP207       = new JCheckBox("S334/RP207");
	  private JCheckBox jCheckBox_ancWatchS334RP208       = new JCheckBox("S334/RP208");
	  private JCheckBox jCheckBox_ancWatchS334RP188       = new JCheckBox("S12M-2 ATC");
	  private JCheckBox jCheckBox_ancWatchS334RP196LTC    = new JCheckBox("RP196 LTC");
	  private JCheckBox jCheckBox_ancWatchS334RP196VITC   = new JCheckBox("RP196 VITC");
	  private JCheckBox jCheckBox_ancWatchLinkCrypto      = new JCheckBox("S427 Link Enc");
	  
	  /**
	   * These seven boxes take positions 38 to 44 in ancWatchVector, which map to bits 6 to 12 of
	   * watchlist2.
	   */
	  private JCheckBox jCheckBox_ancWatchS346M           = new JCheckBox("S346M");
	  private JCheckBox jCheckBox_ancWatchS2016_3AFD_Bar  = new JCheckBox("S2016-3 AFD-Bar");
	  private JCheckBox jCheckBox_ancWatchS2016_3PanScan  = new JCheckBox("S2016-3 PanScan");
	  private JCheckBox jCheckBox_ancWatchS334_1Future    = new JCheckBox("S334-1 Future");
	  private JCheckBox jCheckBox_ancWatchRP2010Scte104   = new JCheckBox("RP2010 SCTE 104");
	  private JCheckBox jCheckBox_ancWatchRP2031ScteVBI   = new JCheckBox("S2031 SCTE VBI");
	  private JCheckBox jCheckBox_ancWatchRP2020Meta      = new JCheckBox("S2020-1 Ad Meta");
	  private JCheckBox jCheckBox_ancWatchUserTypes       = new JCheckBox("User Types");
	  /**
	   * Only the row count of ten fixes the shape: with rows set, GridLayout derives the columns
	   * from the component count, (46 + 9) / 10 = 5 columns.
	   */
	  private GridLayout gridLayoutAncWatch               = new GridLayout();

	  /**
	   * Blank spacer labels that take up otherwise empty cells of the user-type grid.
	   */
	  private JLabel dummy1  = new JLabel("");
	  private JLabel dummy2  = new JLabel("");
	  private JLabel dummy3  = new JLabel("");
	  private JLabel dummy4  = new JLabel("");
	  private JLabel dummy5  = new JLabel("");
	  private JLabel dummy6  = new JLabel("");
	  private JLabel dummy7  = new JLabel("");
	  private JLabel dummy8  = new JLabel("");
	  private JLabel dummy9  = new JLabel("");
	  private JLabel dummy10 = new JLabel("");

	  /**
	   * Every watchlist check box in bit order. For i below 32, element i is bit i of watchlist1;
	   * from 32 up, element i is bit i-32 of watchlist2. With 46 elements, bits 14 to 31 of
	   * watchlist2 have no box.
	   */
	  private Vector ancWatchVector = new Vector();
	  
	  /**
	   * Per-type copies of name, DID and SDID, written by update when the matching database path
	   * changes.
	   */
	  private String ancTypeName1  = " ";
	  private int    ancTypeDid1   = 0;
	  private int    ancTypeSdid1  = 0;
	  private String ancTypeName2  = " ";
	  private int    ancTypeDid2   = 0;
	  private int    ancTypeSdid2  = 0;
	  private String ancTypeName3  = " ";
	  private int    ancTypeDid3   = 0;
	  private int    ancTypeSdid3  = 0;
	  private String ancTypeName4  = " ";
	  private int    ancTypeDid4   = 0;
	  private int    ancTypeSdid4  = 0;
	  private String ancTypeName5  = " ";
	  private int    ancTypeDid5   = 0;
	  private int    ancTypeSdid5  = 0;
	  private String ancTypeName6  = " ";
	  private int    ancTypeDid6   = 0;
	  private int    ancTypeSdid6  = 0;
	  private String ancTypeName7  = " ";
	  private int    ancTypeDid7   = 0;
	  private int    ancTypeSdid7  = 0;
	  private String ancTypeName8  = " ";
	  private int    ancTypeDid8   = 0;
	  private int    ancTypeSdid8  = 0;

	  /**
	   * Watchlist bit masks; refreshSelectedAncType, sendCurrentSettings and update each reload
	   * them from the database before touching them.
	   */
	  private int watchlist1 = 0;
	  private int watchlist2 = 0;
	  
	
	  /**
	   * Builds the widgets, then sizes, titles and places the dialog and subscribes it to database
	   * changes. A failure in jbInit is printed and construction carries on with whatever was
	   * built.
	   */
	  public CfgAncSettings(App app, Frame frame, String title, boolean modal) {
		    super(frame, title, modal);
		    aApp =  app;
		    try {
		      jbInit();
		      pack();
		    }
		    catch(Exception ex) {
		      ex.printStackTrace();
		    }
		    // Registers after the widgets exist; update also does nothing until the dialog is
		    // showing.
		    aApp.getDatabase().addObserver(this);
		    // The fixed 800 by 700 size replaces the size pack computed, and the title set next
		    // replaces the one passed to the super constructor.
		    setSize(800,  700);
		    setResizable(true);
		    setTitle("ANC Data Display...");
		    setLocation(30, 50);
		  }	
	  
	  /**
	   * Builds borders, layouts and widgets, fills the spinner lists, wires the listeners and
	   * nests the panels into the content pane. It reads nothing from the database; values arrive
	   * when the dialog is shown.
	   */
	  private void jbInit() throws Exception {
		   titledBorder_AncTypes = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"User-Defined ANC Types");
		   titledBorder_AncWatch = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Configure ANC Watchlist");
		   titledBorder_CfgAnc   = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Configure ANC Data Settings");
		   jPanelCfgAnc.setBorder(titledBorder_CfgAnc);
		   jPanelCfgAnc.setMinimumSize(new Dimension(750, 600));
		   jPanelCfgAnc.setPreferredSize(new Dimension(750, 600));
		   // This outer panel keeps a JPanel's default flow layout, so its two sub-panels are
		   // sized by their preferred sizes, and the setBounds calls on them are replaced at
		   // layout time.
		   jPanelCfgAnc.setBounds(new Rectangle(5, 5, 900, 600));
		  
		   centerPanel.setBounds(new Rectangle(10, 10, 900, 600));
		   southPanel.setBounds(new Rectangle(0, 550, 487, 30));
		   buttonPanel.setBounds(new Rectangle(248, 0, 239, 37));
		   
		   //  Define and organize these sub-panel items to be used later by Center Panel 
		   //---------------------------------------------------------------------------
		   //Pane 1 of 2
		   jPanelAncTypes.setBorder(titledBorder_AncTypes);
		   jPanelAncTypes.setMinimumSize(new Dimension(750, 170));
		   jPanelAncTypes.setPreferredSize(new Dimension(750, 170));
		   jPanelAncTypes.setBounds(new Rectangle(27, 28, 750, 170));
		   // With a null layout here, jPanelUserTypeCfgItems is placed only by its own setBounds
		   // call further down.
		   jPanelAncTypes.setLayout(null);
		  	
		   gridLayoutUserTypesCfgItems.setColumns(5);
		   gridLayoutUserTypesCfgItems.setHgap(10);
		   gridLayoutUserTypesCfgItems.setRows(3);
		   gridLayoutUserTypesCfgItems.setVgap(25);
		   jPanelUserTypeCfgItems.setLayout(gridLayoutUserTypesCfgItems);
		   
		   gridLayoutAncWatch.setColumns(5);
		   gridLayoutAncWatch.setHgap(5);
		   gridLayoutAncWatch.setRows(10);
		   gridLayoutAncWatch.setVgap(5);
		   
		   // Pan 2 of 2
		   jPanelAncWatch.setBorder(titledBorder_AncWatch);
		   // The flow layout of jPanelCfgAnc uses this 750 by 400 preferred size; the 350-high
		   // bounds set next are replaced at layout time.
		   jPanelAncWatch.setMinimumSize(new Dimension(750, 400));
		   jPanelAncWatch.setPreferredSize(new Dimension(750, 400));
		   jPanelAncWatch.setLayout(gridLayoutAncWatch);
		   jPanelAncWatch.setBounds(new Rectangle(27, 203, 750, 350));
		    
		    // CONFIGURE USER-DEFINED ANC ITEMS
		   // ---------------------------------------------------
		   jLabelUserTypeNo.setText("User ANC Type No.");
		   jLabelUserTypeNo.setMaximumSize(new Dimension(130, 18));
		   jLabelUserTypeNo.setMinimumSize(new Dimension(130, 18));
		   jLabelUserTypeNo.setPreferredSize(new Dimension(130, 18));
		   jLabelUserTypeNo.setHorizontalAlignment(SwingConstants.RIGHT);
		   jLabelUserTypeNo.setHorizontalTextPosition(SwingConstants.RIGHT);
		   // Index 0 is selected before the item listener is added below, so this initial choice
		   // triggers no database query during construction.
		   jComboBoxUserTypeSel.setSelectedIndex(0);
		   jComboBoxUserTypeSel.addItemListener(new java.awt.event.ItemListener() {
				   public void itemStateChanged(ItemEvent e) {
				      // A selection change fires DESELECTED for the old item and SELECTED for the
				      // new one; reacting only to SELECTED loads the new type's fields once.
				      if (e.getStateChange() == ItemEvent.SELECTED) {
				        refreshSelectedAncType();
				      }
				   }
		   });
		   
		   jLabelUserTypeName.setText("Name");
		   jLabelUserTypeName.setHorizontalAlignment(SwingConstants.RIGHT);
		   jLabelUserTypeName.setHorizontalTextPosition(SwingConstants.RIGHT);
		   jTextFieldUserTypeName.setFont(new java.awt.Font("Dialog",0,12));
		   jLabelUserTypeDid.setText("DID");
		   jLabelUserTypeDid.setHorizontalAlignment(SwingConstants.RIGHT);
		   jLabelUserTypeDid.setHorizontalTextPosition(SwingConstants.RIGHT);
		   jSpinnerUserTypeDid.setFont(new java.awt.Font("Dialog",0,12));
		   jLabelUserTypeSdid.setText("SDID");
		   jLabelUserTypeSdid.setHorizontalAlignment(SwingConstants.RIGHT);
		   jLabelUserTypeSdid.setHorizontalTextPosition(SwingConstants.RIGHT);
		   jSpinnerUserTypeSdid.setFont(new java.awt.Font("Dialog",0,12));
		   
		   // also do the Did nad Sdid lists
		   //----
		   Vector listDid = new Vector() ;
		   // The DID list runs 0x0..0xff like the SDID list below, so an unset DID of 0 can be shown.
		   // Entries are lowercase and unpadded, e.g. 10 gives "0xa". refreshSelectedAncType must
		   // build strings the same way, or setValue will not find them.
		   for( int i = 0 ; i < 256 ; i++ ) listDid.addElement("0x"+(Integer.toHexString(i)));
		   modelAncDid.setList( listDid ) ;
		   
		   // Same string format as the DID list, since refreshSelectedAncType and
		   // sendCurrentSettings convert both spinners with the same code.
		   Vector listSDid = new Vector() ;
		   for( int i = 0 ; i < 256 ; i++ ) listSDid.addElement("0x"+(Integer.toHexString(i)));
		   modelAncSdid.setList( listSDid ) ;
		   
		   // The spinners show these list models; refreshSelectedAncType later sets values on
		   // these same model objects.
		   jSpinnerUserTypeDid.setModel(modelAncDid);
		   jSpinnerUserTypeSdid.setModel(modelAncSdid);
		   
		   //  Cancel and OK Button Initialization
		   //----------------------------------------------
		   addWindowListener(new WindowAdapter() {
		             // Closing the window only hides the dialog through clear, with nothing sent,
		             // like Cancel.
		             public void windowClosing(WindowEvent e) { clear(); }});
		   jButtonCancel.setText("Cancel");
		   jButtonCancel.setPreferredSize(new Dimension(75, 25));
		   jButtonCancel.addActionListener(new ActionListener() {
		             public void actionPerformed(ActionEvent e) { jButtonCancel_actionPerformed(e); }});
		   jButtonOk.setPreferredSize(new Dimension(75, 25));
		   jButtonOk.setText("OK");
		   jButtonOk.addActionListener(new ActionListener() {
		             public void actionPerformed(ActionEvent e) { jButtonOk_actionPerformed(e); }});
		   jButtonApply.setPreferredSize(new Dimension(75, 25));
		   jButtonApply.setText("Apply");
		   jButtonApply.addActionListener(new ActionListener() {
			         public void actionPerformed(ActionEvent e) { jButtonApply_actionPerformed(e); }});
		   
		   // NOW ORGANIZE For Panel Display
		   //-------------------------
		   
		   // Organize User ANC Config items
		   // ------------------------------------------------------------
		   
		   jPanelUserTypeCfgItems.setMinimumSize(new Dimension(680, 150));
		   // Bounds matter here because the parent jPanelAncTypes has a null layout; the minimum
		   // height of 150 differs from the preferred and actual height of 130.
		   jPanelUserTypeCfgItems.setPreferredSize(new Dimension(680, 130));
		   jPanelUserTypeCfgItems.setBounds(new Rectangle(10, 30, 680, 130));
		   
		   // The order of these adds fixes the grid cells, filled row by row, five to a row.
		   jPanelUserTypeCfgItems.add(jLabelUserTypeNo);
		   jPanelUserTypeCfgItems.add(jComboBoxUserTypeSel);
		   jPanelUserTypeCfgItems.add(dummy1);
		   jPanelUserTypeCfgItems.add(jLabelUserTypeName);
		   jPanelUserTypeCfgItems.add(jTextFieldUserTypeName);
		   jPanelUserTypeCfgItems.add(dummy3);
		   jPanelUserTypeCfgItems.add(dummy4);
		   jPanelUserTypeCfgItems.add(dummy5);
		   jPanelUserTypeCfgItems.add(jLabelUserTypeDid);
		   jPanelUserTypeCfgItems.add(jSpinnerUserTypeDid);
		   jPanelUserTypeCfgItems.add(dummy7);
		   jPanelUserTypeCfgItems.add(dummy8);
		   jPanelUserTypeCfgItems.add(dummy9);
		   jPanelUserTypeCfgItems.add(jLabelUserTypeSdid);
		   jPanelUserTypeCfgItems.add(jSpinnerUserTypeSdid);
		   
		    //  Organize ANC Watch items
		   //----------------------------------------------------
		   
		   jPanelAncWatch.add(jCheckBox_ancWatchRP165EDH);
		   // Add order sets the on-screen order, left to right and then top to bottom across the
		   // five columns.
		   jPanelAncWatch.add(jCheckBox_ancWatchS352mVPID);
		   jPanelAncWatch.add(jCheckBox_ancWatchS353mMPEGv);
		   jPanelAncWatch.add(jCheckBox_ancWatchS353mMPEGh);
		   jPanelAncWatch.add(jCheckBox_ancWatchRP214KLVv);
		   jPanelAncWatch.add(jCheckBox_ancWatchRP214KLVh);
		   jPanelAncWatch.add(jCheckBox_ancWatchRP223UMID);
		   jPanelAncWatch.add(jCheckBox_ancWatchRP215FilmXfer);
		   jPanelAncWatch.add(jCheckBox_ancWatchS305mSD_SDTI);
		   jPanelAncWatch.add(jCheckBox_ancWatchS348mHD_SDTI);
		   jPanelAncWatch.add(jCheckBox_ancWatchS299mCtrl);
		   jPanelAncWatch.add(jCheckBox_ancWatchS299mAudio);
		   jPanelAncWatch.add(jCheckBox_ancWatchS272mCtrl);
		   jPanelAncWatch.add(jCheckBox_ancWatchS272mAudio);
		   jPanelAncWatch.add(jCheckBox_ancWatchS272mExt);
		   jPanelAncWatch.add(jCheckBox_ancWatchS334_1CDP708);
		   jPanelAncWatch.add(jCheckBox_ancWatchS334_1EIA608);
		   jPanelAncWatch.add(jCheckBox_ancWatchS334_1Teletext);
		   jPanelAncWatch.add(jCheckBox_ancWatchS334_SDE);
		   jPanelAncWatch.add(jCheckBox_ancWatchAribB37HD);
		   jPanelAncWatch.add(jCheckBox_ancWatchAribB37SD);
		   jPanelAncWatch.add(jCheckBox_ancWatchAribB37Mob); 
		   jPanelAncWatch.add(jCheckBox_ancWatchAribB37Ana);
		   jPanelAncWatch.add(jCheckBox_ancWatchAribB27CC);
		   jPanelAncWatch.add(jCheckBox_ancWatchRDD8Op47Sdp);
		   jPanelAncWatch.add(jCheckBox_ancWatchRDD8Op47Multi);
		   jPanelAncWatch.add(jCheckBox_ancWatchAribB35);
		   jPanelAncWatch.add(jCheckBox_ancWatchAribB39);
		   jPanelAncWatch.add(jCheckBox_ancWatchITUR_BT1685);
		   jPanelAncWatch.add(jCheckBox_ancWatchAribTr_B22);
		   jPanelAncWatch.add(jCheckBox_ancWatchAribTr_B23_1);
		   jPanelAncWatch.add(jCheckBox_ancWatchAribTr_B23_2);
		   jPanelAncWatch.add(jCheckBox_ancWatchS334RP207);
		   jPanelAncWatch.add(jCheckBox_ancWatchS334RP208);
		   jPanelAncWatch.add(jCheckBox_ancWatchS334RP188);
		   jPanelAncWatch.add(jCheckBox_ancWatchS334RP196LTC);
		   jPanelAncWatch.add(jCheckBox_ancWatchS334RP196VITC);
		   jPanelAncWatch.add(jCheckBox_ancWatchLinkCrypto);
		   
		   jPanelAncWatch.add(jCheckBox_ancWatchS346M);
		   jPanelAncWatch.add(jCheckBox_ancWatchS2016_3AFD_Bar);
		   jPanelAncWatch.add(jCheckBox_ancWatchS2016_3PanScan);
		   jPanelAncWatch.add(jCheckBox_ancWatchS334_1Future);
		   jPanelAncWatch.add(jCheckBox_ancWatchRP2010Scte104);
		   jPanelAncWatch.add(jCheckBox_ancWatchRP2031ScteVBI);
		   jPanelAncWatch.add(jCheckBox_ancWatchRP2020Meta);
		   
		   jPanelAncWatch.add(jCheckBox_ancWatchUserTypes);
		   
		   // Must hold the same boxes as the panel above, because element position becomes the bit
		   // number. Inserting a box mid-list would move the bit of every later box, while
		   // appending keeps existing bits where they are.
		   ancWatchVector.addElement( jCheckBox_ancWatchRP165EDH);
		   ancWatchVector.addElement( jCheckBox_ancWatchS352mVPID);
		   ancWatchVector.addElement( jCheckBox_ancWatchS353mMPEGv);
		   ancWatchVector.addElement( jCheckBox_ancWatchS353mMPEGh);
		   ancWatchVector.addElement( jCheckBox_ancWatchRP214KLVv);
		   ancWatchVector.addElement( jCheckBox_ancWatchRP214KLVh);
		   ancWatchVector.addElement( jCheckBox_ancWatchRP223UMID);
		   ancWatchVector.addElement( jCheckBox_ancWatchRP215FilmXfer);
		   ancWatchVector.addElement( jCheckBox_ancWatchS305mSD_SDTI);
		   ancWatchVector.addElement( jCheckBox_ancWatchS348mHD_SDTI);
		   ancWatchVector.addElement( jCheckBox_ancWatchS299mCtrl);
		   ancWatchVector.addElement( jCheckBox_ancWatchS299mAudio);
		   ancWatchVector.addElement( jCheckBox_ancWatchS272mCtrl);
		   ancWatchVector.addElement( jCheckBox_ancWatchS272mAudio);
		   ancWatchVector.addElement( jCheckBox_ancWatchS272mExt);
		   ancWatchVector.addElement( jCheckBox_ancWatchS334_1CDP708);
		   ancWatchVector.addElement( jCheckBox_ancWatchS334_1EIA608);
		   ancWatchVector.addElement( jCheckBox_ancWatchS334_1Teletext);
		   ancWatchVector.addElement( jCheckBox_ancWatchS334_SDE);
		   ancWatchVector.addElement( jCheckBox_ancWatchAribB37HD);
		   ancWatchVector.addElement( jCheckBox_ancWatchAribB37SD);
		   ancWatchVector.addElement( jCheckBox_ancWatchAribB37Mob); 
		   ancWatchVector.addElement( jCheckBox_ancWatchAribB37Ana);
		   ancWatchVector.addElement( jCheckBox_ancWatchAribB27CC);
		   ancWatchVector.addElement( jCheckBox_ancWatchRDD8Op47Sdp);
		   ancWatchVector.addElement( jCheckBox_ancWatchRDD8Op47Multi);
		   ancWatchVector.addElement( jCheckBox_ancWatchAribB35);
		   ancWatchVector.addElement( jCheckBox_ancWatchAribB39);
		   ancWatchVector.addElement( jCheckBox_ancWatchITUR_BT1685);
		   ancWatchVector.addElement( jCheckBox_ancWatchAribTr_B22);
		   ancWatchVector.addElement( jCheckBox_ancWatchAribTr_B23_1);
		   // Position 31, the last bit of watchlist1; 1 << 31 is the sign bit of an int, and the
		   // bit tests and masks treat it like any other bit.
		   ancWatchVector.addElement( jCheckBox_ancWatchAribTr_B23_2);
		   // Position 32 starts watchlist2 at bit 0.
		   ancWatchVector.addElement( jCheckBox_ancWatchS334RP207);
		   ancWatchVector.addElement( jCheckBox_ancWatchS334RP208);
		   ancWatchVector.addElement( jCheckBox_ancWatchS334RP188);
		   ancWatchVector.addElement( jCheckBox_ancWatchS334RP196LTC);
		   ancWatchVector.addElement( jCheckBox_ancWatchS334RP196VITC);
		   ancWatchVector.addElement( jCheckBox_ancWatchLinkCrypto);
		   
		   ancWatchVector.addElement( jCheckBox_ancWatchS346M);
		   ancWatchVector.addElement( jCheckBox_ancWatchS2016_3AFD_Bar);
		   ancWatchVector.addElement( jCheckBox_ancWatchS2016_3PanScan);
		   ancWatchVector.addElement( jCheckBox_ancWatchS334_1Future);
		   ancWatchVector.addElement( jCheckBox_ancWatchRP2010Scte104);
		   ancWatchVector.addElement( jCheckBox_ancWatchRP2031ScteVBI);
		   ancWatchVector.addElement( jCheckBox_ancWatchRP2020Meta);
		   
		   // Position 45, bit 13 of watchlist2; 46 elements in all.
		   ancWatchVector.addElement( jCheckBox_ancWatchUserTypes);
		   
		   // handle Button Items
		   //----------------------------------------------
		   buttonPanel.add(jButtonOk, null);
		   buttonPanel.add(jButtonCancel, null);
		   buttonPanel.add(jButtonApply, null);
		   
		   // add Dialog Items to appropriate Panels
		   //-----------------------------------------
		   southPanel.setLayout(new BorderLayout());
		   // The button row sits at the east end of southPanel, which takes the content pane's
		   // south slot.
		   southPanel.add(buttonPanel, BorderLayout.EAST);
		   jPanelAncTypes.add(jPanelUserTypeCfgItems, null);
		   jPanelCfgAnc.add(  jPanelAncTypes, null);
		   jPanelCfgAnc.add(  jPanelAncWatch, null);
		  

		   centerPanel.setLayout(new BorderLayout());
		   centerPanel.add(jPanelCfgAnc, BorderLayout.CENTER);

		   // Organize Everything into the Main Panel Structure
		   getContentPane().setLayout(new BorderLayout());
		   // Only centerPanel takes the remaining space, since the edge panels have no children.
		   getContentPane().add(northPanel, BorderLayout.NORTH);
		   getContentPane().add(southPanel, BorderLayout.SOUTH);
		   getContentPane().add(centerPanel, BorderLayout.CENTER);
		   getContentPane().add(eastPanel, BorderLayout.EAST);
		   getContentPane().add(westPanel, BorderLayout.WEST);
		   

	  }
	  
	  /**
	   * Hides first, then sends the selected type and both watchlist masks.
	   */
	  void jButtonOk_actionPerformed(ActionEvent e) {
		    super.setVisible(false);
		    sendCurrentSettings();
	  }

		  
	  /**
	   * Hides without sending. Unsent edits are replaced the next time the dialog is shown,
	   * because setVisible(true) reloads from the database.
	   */
	  void jButtonCancel_actionPerformed(ActionEvent e) {
		    super.setVisible(false);
	  }

	  /**
	   * Sends the same settings as OK but leaves the dialog open.
	   */
	  void jButtonApply_actionPerformed(ActionEvent e) {
		    sendCurrentSettings();
	  }

	  	  /*******************************************************
	     *  Load Select ANC User Type Fields: Name, DID, SDID,
	     *  for the type chosen in the combo box, and the
	     *  ANC watchlist check boxes
	     * *******************************************************/
	  void refreshSelectedAncType() {
		    // Index -1 (no selection) matches no branch, so the name field gets a single space and
		    // both spinners are set to 0x0.
		    int selIndex = 0;
		    int did = 0;
		    int sdid = 0;
		    String name = " ";

		    selIndex = jComboBoxUserTypeSel.getSelectedIndex();

		    // Each branch reads that type's name as a string and its DID and SDID as ints.
		    if (selIndex == 0) {
		      name = aApp.queryStringDb(webUI_tags.OID_ancUserTypeName1);
		      did  = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid1);
		      sdid = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid1);
		    } else if (selIndex == 1) {
		      name = aApp.queryStringDb(webUI_tags.OID_ancUserTypeName2);
		      did  = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid2);
		      sdid = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid2);
		    } else if (selIndex == 2) {
		      name = aApp.queryStringDb(webUI_tags.OID_ancUserTypeName3);
		      did  = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid3);
		      sdid = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid3);
		    } else if (selIndex == 3) {
		      name = aApp.queryStringDb(webUI_tags.OID_ancUserTypeName4);
		      did  = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid4);
		      sdid = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid4);
		    } else if (selIndex == 4) {
		      name = aApp.queryStringDb(webUI_tags.OID_ancUserTypeName5);
		      did  = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid5);
		      sdid = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid5);
		    } else if (selIndex == 5) {
		      name = aApp.queryStringDb(webUI_tags.OID_ancUserTypeName6);
		      did  = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid6);
		      sdid = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid6);
		    } else if (selIndex == 6) {
		      name = aApp.queryStringDb(webUI_tags.OID_ancUserTypeName7);
		      did  = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid7);
		      sdid = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid7);
		    } else if (selIndex == 7) {
		      name = aApp.queryStringDb(webUI_tags.OID_ancUserTypeName8);
		      did  = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid8);
		      sdid = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid8);
		    }

		    // The name is set before the spinners, so a bad DID or SDID still leaves the new name
		    // showing.
		    jTextFieldUserTypeName.setText(name);

		    try {
		    	
		      // SpinnerListModel.setValue throws IllegalArgumentException for a string not in its
		      // list, e.g. anything over 0xff. The catch logs it and leaves the
		      // spinner on its previous value. A DID failure also skips the SDID update, since
		      // both share one try.
		      modelAncDid.setValue("0x"+(Integer.toHexString(did)));
		      jSpinnerUserTypeDid.setModel(modelAncDid);
		      modelAncSdid.setValue("0x"+(Integer.toHexString(sdid)));
		      jSpinnerUserTypeSdid.setModel(modelAncSdid);
		    } catch (Exception ex) {
		    	// The log shows the selected index, the name and the raw DID and SDID ints, so a
		    	// value outside 0 to 255 can be seen.
		    	App.d_println("At refreshSelectedAncType :   SelType ["+selIndex+"]"+
		    								"  Type Name ["+name+"]"+
		    								"  Type DID ["+did+"]"+
		    								"  Type SDID ["+sdid+"]" + ex.getMessage());
		    }
		    // -----------------
		    // rendering ANC WatchList
		    watchlist1 = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancWatchConfig1);
		    
		    // Bit i of watchlist1 sets box i, for i from 0 to 31. Example: a mask of 5 (binary
		    // 101) ticks boxes 0 and 2, RP165 EDH and S353M MPEG(V), and clears the other 30.
		    for (int index = 0; index < 32 ; index++)
		    {
		    	try 
		    	{
		    		Object comp = ancWatchVector.elementAt(index);
		    		// A non-checkbox element returns from the whole method, skipping the
		    		// watchlist2 boxes as well. The per-index catch only logs and moves on to the
		    		// next index.
		    		if (!(comp instanceof JCheckBox)) return ;
		    		JCheckBox cBox = (JCheckBox)comp;
		    		if((watchlist1 & (1 <<index))!= 0)
		    			cBox.setSelected(true);
		    		else
		    			cBox.setSelected(false);
		    	}catch(Exception e)
		    	{
		    		// After a logged failure the loop goes on, so one bad index leaves only that
		    		// box unchanged.
		    		System.out.println("ANC Watchlist1 config Update UI :: Exception on update index " +index);
		    	}
		    }
		    
		    watchlist2 = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancWatchConfig2);

		    // The loop count is size()-32, 14 for the 46 boxes, so bits 14 to 31 of watchlist2 are
		    // never shown.
		    for (int index = 0; index < ancWatchVector.size()-32 ; index++)
		    {	    	
		    	try 
		    	{
		    		Object comp = ancWatchVector.elementAt(index+32);
		    		if (!(comp instanceof JCheckBox)) return ;
		    		JCheckBox cBox = (JCheckBox)comp;		  
		    		// Element index+32 follows bit index. Example: the S2016-3 AFD-Bar box is
		    		// element 39, so it follows bit 7, a mask value of 128.
		    		if((watchlist2 & (1 <<index)) != 0)
		    			cBox.setSelected(true);
		    		else
		    			cBox.setSelected(false);
		    	}catch(Exception e)
		    	{
		    		System.out.println("ANC Watchlist2 config Update UI :: Exception on update index " +index);
		    	}
		    }
		   
		  }

	  /**********************************************************
	     *  Sends the selected user type's Name, DID and SDID
	     *  and the ANC watchlist check box states
	     **********************************************************/

	  private void sendCurrentSettings() {
	  	// Only the type selected in the combo box is sent. Edits to another type are lost if the
	  	// selection changes before OK or Apply, since the combo listener reloads the fields from
	  	// the database.
	  	int selIndex	  = 0;
	  	int didVal	  = 0;
	  	int sdidVal	  = 0;
	  	String nameStr	= "";
	  	String didStr	  = "";
	  	String sdidStr  = "";
	    aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
	  /**
	   * Update ANC User Type List here
	   *
	   * Check for changes for Name, DID and SDID
	   *
	   * */
	    try {
	      //  get Select index
	      //--------------------------
	      selIndex = jComboBoxUserTypeSel.getSelectedIndex();

	      //  Get Name
	      //------------------------
	      nameStr = jTextFieldUserTypeName.getText();

	      //  Get DID
	      //---------------------------
	      didStr = (String)jSpinnerUserTypeDid.getValue();
	      // Strips the 0x prefix and parses the rest as hex, so 0xa gives 10 and 0xff gives 255.
	      // If the cast or parse fails, the catch below skips every set message for the type.
	      didVal = Integer.parseInt(didStr.substring(2),16);

	      //  Get SDID
	      //----------------------------
	      sdidStr = (String)jSpinnerUserTypeSdid.getValue();
	      // SDID is parsed the same way. A failure here also stops the name and DID from being
	      // sent, since all sends come after both parses.
	      sdidVal = Integer.parseInt(sdidStr.substring(2),16);
	   
	      //  now send info for appropriate index
	      //-----------------------------------------
	      if (selIndex == 0) {
	      	// The name goes as text through sendSetMsg, while DID and SDID go as ints through
	      	// sendSetMsgTileNonSpecific, the same split as the queries in refreshSelectedAncType.
	      	aApp.sendSetMsg(webUI_tags.OID_ancUserTypeName1,nameStr);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeDid1,didVal);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeSdid1,sdidVal);
	      } else if (selIndex == 1) {
	      	aApp.sendSetMsg(webUI_tags.OID_ancUserTypeName2,nameStr);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeDid2,didVal);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeSdid2,sdidVal);
	      } else if (selIndex == 2) {
	      	aApp.sendSetMsg(webUI_tags.OID_ancUserTypeName3,nameStr);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeDid3,didVal);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeSdid3,sdidVal);
	      } else if (selIndex == 3) {
	      	aApp.sendSetMsg(webUI_tags.OID_ancUserTypeName4,nameStr);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeDid4,didVal);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeSdid4,sdidVal);
	      } else if (selIndex == 4) {
	      	aApp.sendSetMsg(webUI_tags.OID_ancUserTypeName5,nameStr);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeDid5,didVal);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeSdid5,sdidVal);
	      } else if (selIndex == 5) {
	      	aApp.sendSetMsg(webUI_tags.OID_ancUserTypeName6,nameStr);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeDid6,didVal);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeSdid6,sdidVal);
	      } else if (selIndex == 6) {
	      	aApp.sendSetMsg(webUI_tags.OID_ancUserTypeName7,nameStr);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeDid7,didVal);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeSdid7,sdidVal);
	      } else if (selIndex == 7) {
	      	aApp.sendSetMsg(webUI_tags.OID_ancUserTypeName8,nameStr);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeDid8,didVal);
	        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancUserTypeSdid8,sdidVal);
	      }
	    } catch (Exception ex) {
	    	// A failure here is only logged; the watchlist part below still runs and is sent.
	    	App.d_println("At ANC DID / ANC SDID sendSetMsg "+ ex.getMessage());
	    }
	    // -----------------
	    // rendering ANC WatchList
	    watchlist1 = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancWatchConfig1);
	    
	    // Starting from the database value, each of bits 0 to 31 is forced to its box's state, so
	    // watchlist1 ends up built from the boxes alone. Example: with only boxes 0 and 31 ticked,
	    // the mask is 1 | (1 << 31), which is -2147483647 as an int.
	    for (int index = 0; index < 32 ; index++)
	    {
	    	try 
	    	{
	    		Object comp = ancWatchVector.elementAt(index);
	    		// As in refreshSelectedAncType, a non-checkbox element returns before either mask
	    		// is sent.
	    		if (!(comp instanceof JCheckBox)) return ;
	    		JCheckBox cBox = (JCheckBox)comp;		  
	    		if(cBox.isSelected())
	    		{
	    			// Setting or clearing one bit at a time leaves every other bit as it was.
	    			watchlist1 = watchlist1 | (1 << index); 
	    		}
	    		else
	    		{
	    			watchlist1 = watchlist1 & ~(1 << index);
	    		}
	    	}catch(Exception e)
	    	{
	    		System.out.println("ANC Watchlist1 config Update UI :: Exception on update index " +index);
	    	}
	    }
	    
	    // Reading the current value first keeps bits 14 to 31, which have no box, as the database
	    // holds them; only bits 0 to 13 are replaced.
	    watchlist2 = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancWatchConfig2);

	    
	    for (int index = 0; index < ancWatchVector.size()-32 ; index++)
	    {	    	
	    	try 
	    	{
	    		Object comp = ancWatchVector.elementAt(index+32);
	    		if (!(comp instanceof JCheckBox)) return ;
	    		JCheckBox cBox = (JCheckBox)comp;		    		
	    		if(cBox.isSelected())
	    		{
	    			watchlist2 =  watchlist2 | (1 << index); 
	    		}
	    		else
	    		{
	    			watchlist2 =  watchlist2 & ~(1 << index);
	    		}	    		
	    	}catch(Exception e)
	    	{
	    		System.out.println("ANC Watchlist2 config Update UI :: Exception on update index " +index);	    		
	    	}
	    }
	    // Both masks are sent on every OK or Apply, even when no box changed.
	    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancWatchConfig1,watchlist1);
	    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancWatchConfig2 ,watchlist2);
	  }

    /**
     * Hides the dialog when the window is closed
     */
    public void clear() {
		  // Hides through the superclass, skipping this class's setVisible override, which does
		  // extra work only when showing.
		  super.setVisible(false);
  	}

	/**
	 * queryAndUpdateUI
	 *
	 */
	public void queryAndUpdateUI() {

		// Re-queries the selected type and both watchlists, the same as a selection change.
		refreshSelectedAncType();
	}


	 /* Used when a change has been made by another client */
	  /* then update the display to show the new value
	     */
	  public void update(Observable db, Object obj) {

	    // Does nothing until the app is initialized, and nothing while the dialog is hidden.
	    // setVisible(true) reloads everything, so the display still catches up on changes made
	    // while hidden.
	    if (!aApp.isAppInitialized())
	      return;

	    if (!isShowing())
	      return;

	    try {
	      if (db instanceof Database) {
	        Database d = (Database)db;

	        // Notifications whose sender is this dialog cause no reload.
	        if (d.getSender() == this)
	          return;

	        String path = d.getPath();
	        // The path is turned into a char id, and each tag is checked with compareIds over
	        // length 7; a result of 1 counts as a match.
	        char[] dataIdPtr = d.extractCharPath(path);
	        int payLoadValue = 0;
	        String name = "";
	        int did  = 0;
	        int sdid = 0;

	        // An options change rechecks options and then, like every matched path, reaches the
	        // reload at the end.
	        if (App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7) == 1) {
	          handleInstrumentOptions();

	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeName1, 7) == 1) {
	          // Each user-type branch stores the fresh value in that type's field. The visible
	          // fields are then reloaded for whichever type is selected, not only the one that
	          // changed.
	          ancTypeName1 = aApp.queryStringDb(webUI_tags.OID_ancUserTypeName1);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeDid1, 7) == 1) {
	        	ancTypeDid1 = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid1);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeSdid1, 7) == 1) {
	        	ancTypeSdid1=   aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid1);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeName2, 7) == 1) {
	        	ancTypeName2 = aApp.queryStringDb(webUI_tags.OID_ancUserTypeName2);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeDid2, 7) == 1) {
	        	ancTypeDid2 =  aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid2);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeSdid2, 7) == 1) {
	        	ancTypeSdid2= aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid2);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeName3, 7) == 1) {
	        	ancTypeName3 = aApp.queryStringDb(webUI_tags.OID_ancUserTypeName3);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeDid3, 7) == 1) {
	        	ancTypeDid3= aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid3);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeSdid3, 7) == 1) {
	        	ancTypeSdid3= aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid3);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeName4, 7) == 1) {
	        	ancTypeName4= aApp.queryStringDb(webUI_tags.OID_ancUserTypeName4);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeDid4, 7) == 1) {
	          	ancTypeDid4= aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid4);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeSdid4, 7) == 1) {
	          	ancTypeSdid4 = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid4);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeName5, 7) == 1) {
	          	ancTypeName5 		 = aApp.queryStringDb(webUI_tags.OID_ancUserTypeName5);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeDid5, 7) == 1) {
	          	ancTypeDid5 		 = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid5);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeSdid5, 7) == 1) {
	          	ancTypeSdid5  = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid5);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeName6, 7) == 1) {
	          	ancTypeName6 		 = aApp.queryStringDb(webUI_tags.OID_ancUserTypeName6);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeDid6, 7) == 1) {
	          	ancTypeDid6 		 = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid6);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeSdid6, 7) == 1) {
	          	ancTypeSdid6   = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid6);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeName7, 7) == 1) {
	          	ancTypeName7 		 = aApp.queryStringDb(webUI_tags.OID_ancUserTypeName7);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeDid7, 7) == 1) {
	          	ancTypeDid7 		 = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid7);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeSdid7, 7) == 1) {
	          	ancTypeSdid7   = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid7);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeName8, 7) == 1) {
	          	ancTypeName8 		 = aApp.queryStringDb(webUI_tags.OID_ancUserTypeName8);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeDid8, 7) == 1) {
	          	ancTypeDid8 		 = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeDid8);
	        } else if (App.compareIds(dataIdPtr, webUI_tags.OID_ancUserTypeSdid8, 7) == 1) {
	          	ancTypeSdid8   = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancUserTypeSdid8);
	        } 
	        else if(App.compareIds(dataIdPtr, webUI_tags.OID_ancWatchConfig1, 7) == 1)
	        {	
	        	// A watchlist change updates the mask field, and the reload below re-reads both
	        	// masks and redraws all 46 boxes.
	        	watchlist1 = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancWatchConfig1); 
	        	
	        }
	        else if(App.compareIds(dataIdPtr, webUI_tags.OID_ancWatchConfig2, 7) == 1)
	        {	
	        	watchlist2 = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancWatchConfig2); 	        	
	        }
	        else  
	        {
	          // Paths that match none of the tags return here, so unrelated changes cause no
	          // reload.
	          return;
	        }
	          // Runs for every matched path, including changes to types other than the selected
	          // one.
	          refreshSelectedAncType();
	      }
	    } catch (Exception moo) {
	      // Any exception during handling is printed and that notification is dropped.
	      moo.printStackTrace();
	    }
	  }

	  /**
	   * set Visible of this Frame
	   * @param newValue the visibility state
	   */
	  public void setVisible(boolean newValue){
	    // Showing runs the option check and the reload before the window appears, so it opens with
	    // current values; hiding only passes through to the superclass.
	    if (newValue)  {
	      handleInstrumentOptions();
    	  refreshSelectedAncType();
	    }
	    super.setVisible(newValue);
	  }

	  /**
	   * Queries the installed-options value, then revalidates and repaints the center panel;
	   * called on show and on an options change.
	   */
	  public void handleInstrumentOptions()    {
	    // machine Options

	    aApp.queryStringDb(webUI_tags.OID_optionsInstalled);

	    centerPanel.validate();
	    centerPanel.repaint();

	  }	  

}
