/*
 * Shows and edits the audio settings for HDMI input B: a bar format, a program configuration, a
 * surround map, a per-bar alarm mask and the source for each of four bar pairs. Values live in the
 * application database, keyed by 8-character ids. queryAndUpdateforHDMIB pulls every value into
 * the widgets. sendSetMsgforHDMIB turns the widgets back into numeric values and appends them to a
 * caller's message list. As an Observer of the database, update refreshes single widgets when
 * another party changes a matching id; changes this panel made itself are ignored.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * The panel registers itself with the database in the constructor, so it stays an observer for as
 * long as the database holds it.
 */
public class AudioInputOutputHDMIBPanel extends JPanel implements Observer
{
   public static final long serialVersionUID = 100L;
   private TitledBorder titledBorder2;  

   /**
    * One bit per bar: checkbox n stands for bit n-1, so bars 1 to 8 map to the values 1, 2, 4 …
    * 128 in the active-channels word.
    */
   private int ALLOW_ALARMS_1 = (1 << 0);
   private int ALLOW_ALARMS_2 = (1 << 1);
   private int ALLOW_ALARMS_3 = (1 << 2);
   private int ALLOW_ALARMS_4 = (1 << 3);
   private int ALLOW_ALARMS_5 = (1 << 4);
   private int ALLOW_ALARMS_6 = (1 << 5);
   private int ALLOW_ALARMS_7 = (1 << 6);
   private int ALLOW_ALARMS_8 = (1 << 7);
   
   /**
    * Gives database reads through queryDbTileNonSpecific and message building through addMsg;
    * every query and send method depends on it being set.
    */
   private App aApp = null;
   
   //HDMI B 
   private Vector inputRbs;
    JLabel jLabelHDMI_B_Bar6 = new JLabel();
    JCheckBox jCheckBoxHDMI_B_AllowAlarms6 = new JCheckBox();
    JPanel jPanelLeftNone = new JPanel();
    JRadioButton jRadioButtonInputBar_34_HDMI_B_None = new JRadioButton();
    JLabel jLabel9 = new JLabel();
    JPanel jPanelLeftNorth = new JPanel();
    JRadioButton jRadioButtonInputBar_56_HDMI_B1 = new JRadioButton();
    JCheckBox jCheckBoxHDMI_B_AllowAlarms5 = new JCheckBox();
    JLabel jLabel61 = new JLabel();
    JPanel jPanelHDMIB3 = new JPanel();
    JRadioButton jRadioButtonInputBar_56_HDMI_B2 = new JRadioButton();
    JCheckBox jCheckBoxHDMI_B_AllowAlarms3 = new JCheckBox();
    JPanel leftLabelPanel = new JPanel();
    JRadioButton jRadioButtonInputBar_12_HDMI_B1 = new JRadioButton();
    JPanel jPanelAlarm = new JPanel();
    JCheckBox jCheckBoxHDMI_B_AllowAlarms8 = new JCheckBox();
    JPanel jPanelHDMIB0 = new JPanel();
    JCheckBox jCheckBoxHDMI_B_AllowAlarms1 = new JCheckBox();
    JPanel jPanelInpBar = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JRadioButton jRadioButtonInputBar_12_HDMI_B3 = new JRadioButton();
    JRadioButton jRadioButtonInputBar_12_HDMI_B_None = new JRadioButton();
    JRadioButton jRadioButtonInputBar_78_HDMI_B3 = new JRadioButton();
    JPanel jPanelLeft = new JPanel();
    JLabel jLabel7 = new JLabel();
    JRadioButton jRadioButtonInputBar_78_HDMI_B0 = new JRadioButton();
    JRadioButton jRadioButtonInputBar_78_HDMI_B1 = new JRadioButton();
    JPanel leftControlsPanel = new JPanel();
    JCheckBox jCheckBoxHDMI_B_AllowAlarms4 = new JCheckBox();
    JRadioButton jRadioButtonInputBar_78_HDMI_B2 = new JRadioButton();
    GridLayout gridLayout6 = new GridLayout();
    GridLayout gridLayout4 = new GridLayout();
    JRadioButton jRadioButtonInputBar_34_HDMI_B0 = new JRadioButton();
    GridLayout gridLayout2 = new GridLayout();
    JCheckBox jCheckBoxHDMI_B_AllowAlarms2 = new JCheckBox();
    JPanel jPanelHDMIB2 = new JPanel();
    GridLayout gridLayout3 = new GridLayout();
    JLabel jLabelHDMI_B_Bar3 = new JLabel();
    JRadioButton jRadioButtonInputBar_12_HDMI_B0 = new JRadioButton();
    GridLayout gridLayout11 = new GridLayout();
    JLabel jLabelHDMI_B_Bar1 = new JLabel();
    JLabel jLabel5 = new JLabel();
    GridLayout gridLayout13 = new GridLayout();
    GridLayout gridLayout12 = new GridLayout();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel13 = new JLabel();
    JLabel jLabelHDMI_B_Bar5 = new JLabel();
    JRadioButton jRadioButtonInputBar_34_HDMI_B3 = new JRadioButton();
    JRadioButton jRadioButtonInputBar_78_HDMI_B_None = new JRadioButton();
    JRadioButton jRadioButtonInputBar_56_HDMI_B3 = new JRadioButton();
    GridLayout gridLayout1 = new GridLayout();
    JLabel jLabelHDMI_B_Bar8 = new JLabel();
    JPanel jPanelLeftCenter = new JPanel();
    JCheckBox jCheckBoxHDMI_B_AllowAlarms7 = new JCheckBox();
    JLabel jLabelHDMI_B_Bar2 = new JLabel();
    JRadioButton jRadioButtonInputBar_34_HDMI_B1 = new JRadioButton();
    JRadioButton jRadioButtonInputBar_12_HDMI_B2 = new JRadioButton();
    JRadioButton jRadioButtonInputBar_34_HDMI_B2 = new JRadioButton();
    JRadioButton jRadioButtonInputBar_56_HDMI_B0 = new JRadioButton();
    BorderLayout borderLayout2 = new BorderLayout();
    GridLayout gridLayout10 = new GridLayout();
    JRadioButton jRadioButtonInputBar_56_HDMI_B_None = new JRadioButton();
    JPanel jPanelHDMIB1 = new JPanel();
    JLabel jLabelHDMI_B_Bar4 = new JLabel();
    JLabel jLabelHDMI_B_Bar7 = new JLabel();
    JLabel jLabel15 = new JLabel();
    GridLayout gridLayout8 = new GridLayout();
    JPanel jPanelRight = new JPanel();
    GridLayout gridLayout9 = new GridLayout();
    GridLayout gridLayout14 = new GridLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    GridLayout gridLayout21 = new GridLayout();
    /**
     * The item order in these three combos matters: in the bar format combo, the selected index is
     * sent as the numeric code, and the other two are matched to codes by their text.
     */
    JComboBox jComboBoxBarformat = new JComboBox<String>();
    JComboBox jComboBoxProgramCfg = new JComboBox<String>();
    JComboBox jComboBoxSurroundMap = new JComboBox<String>();
    JLabel jLabel1 = new JLabel();
    JLabel jLabelProgramCfg = new JLabel();
    JLabel jLabelSurrMap = new JLabel();
    JLabel jLabel2 = new JLabel();
    /**
     * Each group holds the five source buttons of one bar pair, so at most one source can be
     * selected per pair at any time.
     */
    private ButtonGroup buttonGroupHDMIB1_2 = new ButtonGroup();
    private ButtonGroup buttonGroupHDMIB3_4 = new ButtonGroup();
    private ButtonGroup buttonGroupHDMIB5_6 = new ButtonGroup();
    private ButtonGroup buttonGroupHDMIB7_8 = new ButtonGroup();

   /**
    * A failure while building the widgets is only printed, and the panel is still registered as a
    * database observer afterwards, so it can receive updates even if its layout is partial.
    */
   public AudioInputOutputHDMIBPanel(App l_aApp)
   {
      try
      {
        aApp = l_aApp;
        jbInit();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      // Registration happens after jbInit, so update can only be called on a panel whose fields
      // are already built; update still waits for the application to report itself initialized.
      l_aApp.getDatabase().addObserver( this );
   }
   
   /**
    * Builds the widget tree, then the radio-button groups, the combo contents and the bar-format
    * listener, in that order; the listener is added last, after all items exist.
    */
   private void jbInit() throws IllegalArgumentException, NullPointerException
   {
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Bar to AES 'A' Input Map");
           
        // gridLayout8 is a default GridLayout, a single row, so the left panel added below fills
        // the whole component.
        setLayout(gridLayout8);
        // Builds the lookup of four rows by five buttons that updateRBUI indexes. The buttons are
        // field initializers, so they already exist at this point.
        inputRbs = createInputRadioButtonsVector();
        
        jLabelHDMI_B_Bar6.setText("6");
        jLabelHDMI_B_Bar6.setHorizontalAlignment(SwingConstants.CENTER);
        jPanelLeftNone.setLayout(gridLayout13);
        jLabel9.setText("<html>HDMI<BR>A 3-4</html>");
        jPanelLeftNorth.setLayout(borderLayout1);
        jLabel61.setText("None");
        jPanelHDMIB3.setLayout(gridLayout12);
        leftLabelPanel.setLayout(gridLayout1);
        jPanelAlarm.setLayout(gridLayout3);
        jPanelHDMIB0.setLayout(gridLayout4);
        jPanelInpBar.setLayout(gridLayout6);
        borderLayout4.setVgap(10);
        jPanelLeft.setLayout(borderLayout4);
        jLabel7.setText("<html>HDMI<BR>B 1-2</html>");
        // A default GridLayout places the panels added to leftControlsPanel side by side in one
        // row, giving seven columns: bar labels, alarm checkboxes, four source columns and the
        // None column.
        leftControlsPanel.setLayout(gridLayout2);
        // Eight rows, one per bar label; gridLayout3 below gives the alarm checkboxes the same
        // eight rows so each checkbox lines up with its bar.
        gridLayout6.setRows(8);
        // The source columns use four rows, one per bar pair (1-2, 3-4, 5-6, 7-8), so each radio
        // row spans two bar rows.
        gridLayout4.setRows(4);
        jPanelHDMIB2.setLayout(gridLayout11);
        gridLayout3.setRows(8);
        jLabelHDMI_B_Bar3.setText("3");
        jLabelHDMI_B_Bar3.setHorizontalAlignment(SwingConstants.CENTER);
        gridLayout11.setRows(4);
        jLabelHDMI_B_Bar1.setText("1");
        jLabelHDMI_B_Bar1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("<html>Allow<BR>Alarms</html>");
        jLabel5.setPreferredSize(new Dimension(29, 40));
        gridLayout13.setRows(4);
        gridLayout12.setRows(4);
        jLabel3.setText("Bar");
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel13.setText("<html>HDMI<BR>A 5-6</html>");
        jLabelHDMI_B_Bar5.setText("5");
        jLabelHDMI_B_Bar5.setHorizontalAlignment(SwingConstants.CENTER);
        // The row count stays at its default of one, so GridLayout sizes the header from its seven
        // labels rather than from this column setting.
        gridLayout1.setColumns(7);
        jLabelHDMI_B_Bar8.setText("8");
        jLabelHDMI_B_Bar8.setHorizontalAlignment(SwingConstants.CENTER);
        jPanelLeftCenter.setBorder(titledBorder2);
        jPanelLeftCenter.setLayout(borderLayout2);
        jLabelHDMI_B_Bar2.setIconTextGap(2);
        jLabelHDMI_B_Bar2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelHDMI_B_Bar2.setText("2");
        gridLayout10.setRows(4);
        jPanelHDMIB1.setLayout(gridLayout10);
        jLabelHDMI_B_Bar4.setText("4");
        jLabelHDMI_B_Bar4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelHDMI_B_Bar7.setText("7");
        jLabelHDMI_B_Bar7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel15.setText("<html>HDMI<BR>B 7-8</html>");
        jPanelRight.setLayout(gridLayout9);
        jPanel1.setLayout(gridLayout21);
        jLabel1.setText("   Bar Format");
        jLabelProgramCfg.setText("   Program Config");
        jLabelSurrMap.setText("   Surround Map");
        gridLayout21.setRows(4);
        gridLayout21.setVgap(10);
        gridLayout9.setRows(2);
        this.add(jPanelLeft, null); 
        leftLabelPanel.add(jLabel3, null);
        leftLabelPanel.add(jLabel5, null);
        leftLabelPanel.add(jLabel7, null);
        leftLabelPanel.add(jLabel9, null);
        leftLabelPanel.add(jLabel13, null);
        leftLabelPanel.add(jLabel15, null);
        leftLabelPanel.add(jLabel61, null);
        // The header labels sit north of the controls so each label heads the matching column of
        // leftControlsPanel.
        jPanelLeftCenter.add(leftControlsPanel, BorderLayout.CENTER);
        jPanelLeftCenter.add(leftLabelPanel, BorderLayout.NORTH);
        jPanelInpBar.add(jLabelHDMI_B_Bar1, null);
        jPanelInpBar.add(jLabelHDMI_B_Bar2, null);
        jPanelInpBar.add(jLabelHDMI_B_Bar3, null);
        jPanelInpBar.add(jLabelHDMI_B_Bar4, null);
        jPanelInpBar.add(jLabelHDMI_B_Bar5, null);
        jPanelInpBar.add(jLabelHDMI_B_Bar6, null);
        jPanelInpBar.add(jLabelHDMI_B_Bar7, null);
        jPanelInpBar.add(jLabelHDMI_B_Bar8, null);
        // The order of these adds fixes the column order and must match the header label order
        // added above.
        leftControlsPanel.add(jPanelInpBar, null);
        leftControlsPanel.add(jPanelAlarm, null);
        jPanelAlarm.add(jCheckBoxHDMI_B_AllowAlarms1, null);
        jPanelAlarm.add(jCheckBoxHDMI_B_AllowAlarms2, null);
        jPanelAlarm.add(jCheckBoxHDMI_B_AllowAlarms3, null);
        jPanelAlarm.add(jCheckBoxHDMI_B_AllowAlarms4, null);
        jPanelAlarm.add(jCheckBoxHDMI_B_AllowAlarms5, null);
        jPanelAlarm.add(jCheckBoxHDMI_B_AllowAlarms6, null);
        jPanelAlarm.add(jCheckBoxHDMI_B_AllowAlarms7, null);
        jPanelAlarm.add(jCheckBoxHDMI_B_AllowAlarms8, null);
        leftControlsPanel.add(jPanelHDMIB0, null);
        // Within each source column, the nth button belongs to bar pair n; the same order is used
        // in createInputRadioButtonsVector.
        jPanelHDMIB0.add(jRadioButtonInputBar_12_HDMI_B0, null);
        jPanelHDMIB0.add(jRadioButtonInputBar_34_HDMI_B0, null);
        jPanelHDMIB0.add(jRadioButtonInputBar_56_HDMI_B0, null);
        jPanelHDMIB0.add(jRadioButtonInputBar_78_HDMI_B0, null);
        leftControlsPanel.add(jPanelHDMIB1, null);
        jPanelHDMIB1.add(jRadioButtonInputBar_12_HDMI_B1, null);
        jPanelHDMIB1.add(jRadioButtonInputBar_34_HDMI_B1, null);
        jPanelHDMIB1.add(jRadioButtonInputBar_56_HDMI_B1, null);
        jPanelHDMIB1.add(jRadioButtonInputBar_78_HDMI_B1, null);
        leftControlsPanel.add(jPanelHDMIB2, null);
        jPanelHDMIB2.add(jRadioButtonInputBar_12_HDMI_B2, null);
        jPanelHDMIB2.add(jRadioButtonInputBar_34_HDMI_B2, null);
        jPanelHDMIB2.add(jRadioButtonInputBar_56_HDMI_B2, null);
        jPanelHDMIB2.add(jRadioButtonInputBar_78_HDMI_B2, null);
        leftControlsPanel.add(jPanelHDMIB3, null);
        jPanelHDMIB3.add(jRadioButtonInputBar_12_HDMI_B3, null);
        jPanelHDMIB3.add(jRadioButtonInputBar_34_HDMI_B3, null);
        jPanelHDMIB3.add(jRadioButtonInputBar_56_HDMI_B3, null);
        jPanelHDMIB3.add(jRadioButtonInputBar_78_HDMI_B3, null);
        leftControlsPanel.add(jPanelLeftNone, null);
        jPanelLeftNone.add(jRadioButtonInputBar_12_HDMI_B_None, null);
        jPanelLeftNone.add(jRadioButtonInputBar_34_HDMI_B_None, null);
        jPanelLeftNone.add(jRadioButtonInputBar_56_HDMI_B_None, null);
        jPanelLeftNone.add(jRadioButtonInputBar_78_HDMI_B_None, null);
        jPanelLeft.add(jPanelLeftNorth, BorderLayout.NORTH);
        jPanelLeft.add(jPanelLeftCenter, BorderLayout.CENTER);
        jPanelLeftNorth.add(jPanel2, BorderLayout.NORTH);
        jPanelLeftNorth.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jLabel1, null);
        jPanel1.add(jComboBoxBarformat, null);
        jPanel1.add(jLabelProgramCfg,null);
        jPanel1.add(jComboBoxProgramCfg,null);
        jPanel1.add(jLabelSurrMap,null);
        jPanel1.add(jComboBoxSurroundMap,null);
        jPanel1.add(jLabel2, null);
        
        // Grouping is by row, across the columns: the B0 to B3 and None buttons of one bar pair
        // exclude each other, while buttons in one column stay independent.
        buttonGroupHDMIB1_2.add(jRadioButtonInputBar_12_HDMI_B0);
        buttonGroupHDMIB1_2.add(jRadioButtonInputBar_12_HDMI_B1);
        buttonGroupHDMIB1_2.add(jRadioButtonInputBar_12_HDMI_B2);
        buttonGroupHDMIB1_2.add(jRadioButtonInputBar_12_HDMI_B3);
        buttonGroupHDMIB1_2.add(jRadioButtonInputBar_12_HDMI_B_None);
        
        buttonGroupHDMIB3_4.add(jRadioButtonInputBar_34_HDMI_B0);
        buttonGroupHDMIB3_4.add(jRadioButtonInputBar_34_HDMI_B1);
        buttonGroupHDMIB3_4.add(jRadioButtonInputBar_34_HDMI_B2);
        buttonGroupHDMIB3_4.add(jRadioButtonInputBar_34_HDMI_B3);
        buttonGroupHDMIB3_4.add(jRadioButtonInputBar_34_HDMI_B_None);
        
        buttonGroupHDMIB5_6.add(jRadioButtonInputBar_56_HDMI_B0);
        buttonGroupHDMIB5_6.add(jRadioButtonInputBar_56_HDMI_B1);
        buttonGroupHDMIB5_6.add(jRadioButtonInputBar_56_HDMI_B2);
        buttonGroupHDMIB5_6.add(jRadioButtonInputBar_56_HDMI_B3);
        buttonGroupHDMIB5_6.add(jRadioButtonInputBar_56_HDMI_B_None);
        
        buttonGroupHDMIB7_8.add(jRadioButtonInputBar_78_HDMI_B0);
        buttonGroupHDMIB7_8.add(jRadioButtonInputBar_78_HDMI_B1);
        buttonGroupHDMIB7_8.add(jRadioButtonInputBar_78_HDMI_B2);
        buttonGroupHDMIB7_8.add(jRadioButtonInputBar_78_HDMI_B3);
        buttonGroupHDMIB7_8.add(jRadioButtonInputBar_78_HDMI_B_None);
        
        // Index order equals the numeric bar format code: 0 is Raw Pairs, 1 is Surround, and 2 to
        // 4 are the pair variants, as read back by updateHDMI_B_Format.
        jComboBoxBarformat.addItem("Raw Pairs");
        jComboBoxBarformat.addItem("Surround");
        jComboBoxBarformat.addItem("Pairs W/ Bar Labels");
        jComboBoxBarformat.addItem("Pairs (L/R,C/Lfe)");
        jComboBoxBarformat.addItem("Pairs (L/R,Lfe,C)");
        
        // These fourteen entries line up with codes 0 to 13 in both sendSetMsgforHDMIB and
        // updateHDMI_B_PrgCfg, so any change here must be made in all three places.
        jComboBoxProgramCfg.addItem("8x1 (Mono)");
        jComboBoxProgramCfg.addItem("4x2 (Stereo)");
        jComboBoxProgramCfg.addItem("2x3/1 (LCRS)");
        jComboBoxProgramCfg.addItem("2x3/2 (Quad)");
        jComboBoxProgramCfg.addItem("2x3.1 (LCRLfe)");
        jComboBoxProgramCfg.addItem("5.1 + 2(Surr + Stereo)");
        jComboBoxProgramCfg.addItem("5.1 + 2x1(Surr + Mono)");
        jComboBoxProgramCfg.addItem("7.1");
        jComboBoxProgramCfg.addItem("2 + 5.1");
        jComboBoxProgramCfg.addItem("HDMI 3/2.1");
        jComboBoxProgramCfg.addItem("HDMI 3/3.1");
        jComboBoxProgramCfg.addItem("HDMI 3/4.1");
        jComboBoxProgramCfg.addItem("HDMI 5/1.1");
        jComboBoxProgramCfg.addItem("HDMI 5/2.1");
        
        // Code 0 is "Lfe, C" and code 1 is "C, Lfe"; both directions of the mapping rely on these
        // exact strings.
        jComboBoxSurroundMap.addItem("Lfe, C");
        jComboBoxSurroundMap.addItem("C, Lfe");
        
        
        // Relabels the bar headers as soon as the user picks a format, before anything is sent.
        // setSelectedItem in updateHDMI_B_Format fires this listener too.
        jComboBoxBarformat.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e)
            {
               // A combo fires DESELECTED for the old item and SELECTED for the new one; acting
               // only on SELECTED handles each change once.
               if( e.getStateChange() == ItemEvent.SELECTED )
               {
                  int selIndex = jComboBoxBarformat.getSelectedIndex();
                  // Only indexes 0 and 1 change the labels here; picking indexes 2 to 4 leaves
                  // whatever labels were shown before.
                  if(selIndex == 1)
                     updateTitlesForHDMI_B_BarFormatSurround();
                  if(selIndex == 0)
                     updateTitlesForHDMI_B_BarFormatPairs();
               }     
            }     
         });

   }
   
   /**
    * Gives the eight bar labels channel names, in the order L, R, L2, R2, C2, Lfe, Ls, Rs;
    * updateHDMI_B_Format uses this for format codes 1 to 4.
    */
   private void updateTitlesForHDMI_B_BarFormatSurround()
   {   
      jLabelHDMI_B_Bar1.setText("L");
      jLabelHDMI_B_Bar2.setText("R");
      jLabelHDMI_B_Bar3.setText("L2");
      jLabelHDMI_B_Bar4.setText("R2");
      jLabelHDMI_B_Bar5.setText("C2");
      jLabelHDMI_B_Bar6.setText("Lfe");
      jLabelHDMI_B_Bar7.setText("Ls");
      jLabelHDMI_B_Bar8.setText("Rs");
   }
   /**
    * Restores plain bar numbers 1 to 8, which are also the labels set in jbInit.
    */
   private void updateTitlesForHDMI_B_BarFormatPairs()
   {
      jLabelHDMI_B_Bar1.setText("1");
      jLabelHDMI_B_Bar2.setText("2");
      jLabelHDMI_B_Bar3.setText("3");
      jLabelHDMI_B_Bar4.setText("4");
      jLabelHDMI_B_Bar5.setText("5");
      jLabelHDMI_B_Bar6.setText("6");
      jLabelHDMI_B_Bar7.setText("7");
      jLabelHDMI_B_Bar8.setText("8");
   }
   
   /**
    * Pulls the full HDMI B state from the database into the widgets: first the format, program
    * config, surround map and alarm mask, then the source of each of the four bar pairs.
    */
   public void queryAndUpdateforHDMIB()
   {
      // Working copy of the bar-input id; only its last character changes from one row to the
      // next.
      char[] dataId= new char[8];
      
      updateHDMI_B_Format();
      updateHDMI_B_PrgCfg();
      updateHDMI_B_SurroundMap();
      updateAllowAlarms();
      
      // The first seven characters of the bar-input id are shared by all rows, and the eighth
      // picks the bar pair.
      System.arraycopy( webUI_tags.OID_audhdmi_B_BarInput, 0, dataId, 0, 8 );
      
      for( int dLen = 0; dLen < 4; dLen++ )
      {
         // Row numbers 0 to 3 go straight into the id as character codes, not as digit characters.
         dataId[7] = (char)dLen;
         int val = aApp.queryDbTileNonSpecific( dataId );
         // The stored value is used as an index into the row's buttons: 0 is None and 1 to 4 are
         // B0 to B3. For example, row 2 with value 3 selects jRadioButtonInputBar_56_HDMI_B2.
         updateRBUI( inputRbs, dataId[7], val );
      }
   }
   
   /**
    * Appends set messages to msgs in a fixed order: bar format, active-channel mask, bar pairs 0
    * to 3, program config, then surround map. Nothing is sent from here; the caller owns and
    * dispatches the vector.
    */
   public void sendSetMsgforHDMIB( Vector msgs )
   {
      char[] dataId= new char[8];
      int val = 0;
      int allowAlarmshdmiB = 0;
      
      // When the combo has no selection, getSelectedIndex gives -1, and the value already stored
      // in the database is re-sent instead.
      int hdmiBBarFormat = ( (jComboBoxBarformat.getSelectedIndex()!= -1) ? jComboBoxBarformat.getSelectedIndex() : aApp.queryDbTileNonSpecific(webUI_tags.OID_audHDMI_B_Format));
      aApp.addMsg( msgs, webUI_tags.OID_audHDMI_B_Format, hdmiBBarFormat);
      
      // Builds the mask by OR-ing one bit per ticked box. For example, ticking boxes 1 and 4 gives
      // 1 | 8 = 9, and no ticks gives 0.
      if(jCheckBoxHDMI_B_AllowAlarms1.isSelected())
         allowAlarmshdmiB |= ALLOW_ALARMS_1;
      if(jCheckBoxHDMI_B_AllowAlarms2.isSelected())
         allowAlarmshdmiB |= ALLOW_ALARMS_2;
      if(jCheckBoxHDMI_B_AllowAlarms3.isSelected())
         allowAlarmshdmiB |= ALLOW_ALARMS_3;
      if(jCheckBoxHDMI_B_AllowAlarms4.isSelected())
         allowAlarmshdmiB |= ALLOW_ALARMS_4;
      if(jCheckBoxHDMI_B_AllowAlarms5.isSelected())
         allowAlarmshdmiB |= ALLOW_ALARMS_5;
      if(jCheckBoxHDMI_B_AllowAlarms6.isSelected())
         allowAlarmshdmiB |= ALLOW_ALARMS_6;
      if(jCheckBoxHDMI_B_AllowAlarms7.isSelected())
         allowAlarmshdmiB |= ALLOW_ALARMS_7;
      if(jCheckBoxHDMI_B_AllowAlarms8.isSelected())
         allowAlarmshdmiB |= ALLOW_ALARMS_8;
      // The alarm mask goes out under the active-channels id, the same id that updateAllowAlarms
      // reads back.
      aApp.addMsg( msgs, webUI_tags.OID_audHDMI_B_ActvChannels, allowAlarmshdmiB);
      
      // Inverse of the index mapping in updateRBUI: B0 to B3 send 1 to 4 and None sends 0, so a
      // value read back selects the same button.
      if(jRadioButtonInputBar_12_HDMI_B0.isSelected())
         val = 1;
      else if(jRadioButtonInputBar_12_HDMI_B1.isSelected())
         val = 2;
      else if(jRadioButtonInputBar_12_HDMI_B2.isSelected())
         val = 3;
      else if(jRadioButtonInputBar_12_HDMI_B3.isSelected())
         val = 4;
      else if(jRadioButtonInputBar_12_HDMI_B_None.isSelected())
         val = 0;
      
      // The id is copied again before each row so that the only difference between rows is the
      // last character.
      System.arraycopy( webUI_tags.OID_audhdmi_B_BarInput, 0, dataId, 0, 8 );
      dataId[7] = 0;
      // Each bar pair is sent under its own id, with the row number 0 to 3 as the last character.
      aApp.addMsg( msgs, dataId, val );
      App.d_println( "row 0 sent" );
      
      if(jRadioButtonInputBar_34_HDMI_B0.isSelected())
         val = 1;
      else if(jRadioButtonInputBar_34_HDMI_B1.isSelected())
         val = 2;
      else if(jRadioButtonInputBar_34_HDMI_B2.isSelected())
         val = 3;
      else if(jRadioButtonInputBar_34_HDMI_B3.isSelected())
         val = 4;
      else if(jRadioButtonInputBar_34_HDMI_B_None.isSelected())
         val = 0;
      
      System.arraycopy( webUI_tags.OID_audhdmi_B_BarInput, 0, dataId, 0, 8 );
      dataId[7] = 1;
      aApp.addMsg( msgs, dataId, val );
      App.d_println( "row 1 sent" );
      
      if(jRadioButtonInputBar_56_HDMI_B0.isSelected())
         val = 1;
      else if(jRadioButtonInputBar_56_HDMI_B1.isSelected())
         val = 2;
      else if(jRadioButtonInputBar_56_HDMI_B2.isSelected())
         val = 3;
      else if(jRadioButtonInputBar_56_HDMI_B3.isSelected())
         val = 4;
      else if(jRadioButtonInputBar_56_HDMI_B_None.isSelected())
         val = 0;
      
      System.arraycopy( webUI_tags.OID_audhdmi_B_BarInput, 0, dataId, 0, 8 );
      dataId[7] = 2;
      aApp.addMsg( msgs, dataId, val );
      App.d_println( "row 2 sent" );
      
      if(jRadioButtonInputBar_78_HDMI_B0.isSelected())
         val = 1;
      else if(jRadioButtonInputBar_78_HDMI_B1.isSelected())
         val = 2;
      else if(jRadioButtonInputBar_78_HDMI_B2.isSelected())
         val = 3;
      else if(jRadioButtonInputBar_78_HDMI_B3.isSelected())
         val = 4;
      else if(jRadioButtonInputBar_78_HDMI_B_None.isSelected())
         val = 0;
      
      System.arraycopy( webUI_tags.OID_audhdmi_B_BarInput, 0, dataId, 0, 8 );
      dataId[7] = 3;
      aApp.addMsg( msgs, dataId, val );
      App.d_println( "row 3 sent" );
      
      
      // This queried value is what gets sent when the program config combo has no selection; when
      // it has one, the code matched from the text below replaces it.
      int value = aApp.queryDbTileNonSpecific( webUI_tags.OID_audProgCfgHDMIA );
      String selectedItem = (String)jComboBoxProgramCfg.getSelectedItem();
      
      // Matching is by text, ignoring case, and gives codes 0 to 13 in the order the items were
      // added in jbInit.
      if(selectedItem != null)
      {
         if(selectedItem.equalsIgnoreCase("8x1 (Mono)"))
            value = 0;
         else if(selectedItem.equalsIgnoreCase("4x2 (Stereo)"))
            value = 1;
         else if(selectedItem.equalsIgnoreCase("2x3/1 (LCRS)"))
            value = 2;
         else if(selectedItem.equalsIgnoreCase("2x3/2 (Quad)"))
            value = 3;
         else if(selectedItem.equalsIgnoreCase("2x3.1 (LCRLfe)"))
            value = 4;
         else if(selectedItem.equalsIgnoreCase("5.1 + 2(Surr + Stereo)"))
            value = 5;
         else if(selectedItem.equalsIgnoreCase("5.1 + 2x1(Surr + Mono)"))
            value = 6;
         else if(selectedItem.equalsIgnoreCase("7.1"))
            value = 7;
         else if(selectedItem.equalsIgnoreCase("2 + 5.1"))
            value = 8;
         else if(selectedItem.equalsIgnoreCase("HDMI 3/2.1"))
            value = 9;
         else if(selectedItem.equalsIgnoreCase("HDMI 3/3.1"))
            value = 10;
         else if(selectedItem.equalsIgnoreCase("HDMI 3/4.1"))
            value = 11;
         else if(selectedItem.equalsIgnoreCase("HDMI 5/1.1"))
            value = 12;
         else if(selectedItem.equalsIgnoreCase("HDMI 5/2.1"))
            value = 13;
      }
      // The chosen program config code is sent under the HDMI B program config id.
      aApp.addMsg( msgs, webUI_tags.OID_audProgCfgHDMIB, value );
      
      
      // Like the program config, the surround map falls back to the stored value when the combo
      // has no selection.
      int map = aApp.queryDbTileNonSpecific( webUI_tags.OID_audSurMapHDMIB );
      String item = (String)jComboBoxSurroundMap.getSelectedItem();
      
      if(item != null)
      {
         if(item.equalsIgnoreCase("Lfe, C"))
            map = 0;
         else if(item.equalsIgnoreCase("C, Lfe"))
            map = 1;
         
      }
      // Sends 0 for "Lfe, C", 1 for "C, Lfe", or the stored value when nothing matched.
      aApp.addMsg( msgs, webUI_tags.OID_audSurMapHDMIB, map );
   }
   
   /**
    * Observer callback for database changes. The changed path selects which widget group to
    * refresh, and the refresh re-reads the database itself for all groups except the bar inputs,
    * which use the payload directly.
    */
   public void update(Observable db, Object obj)
   {
   
   	 // Updates that arrive before the application reports itself initialized are dropped; a later
   	 // queryAndUpdateforHDMIB fills the widgets instead.
   	 if(!aApp.isAppInitialized()) return;
   	   	
      try
      {	
        	// Notifications from any Observable other than a Database are ignored.
        	if( !( db instanceof Database ) )
        	{
            return;
        	}
     	
			   Database database = (Database)db;
		
			
         // Skips changes this panel sent itself, so its own writes do not echo back into the
         // widgets.
         if( database.getSender() != this )
         {
            String path = database.getPath();
            // Converts the database path into the same 8-character id form as the webUI_tags
            // constants, so compareIds can match it.
            char[] dataIdPtr = database.extractCharPath( path );
            // The payload is expected to be a char array; any other type makes the cast throw, and
            // the catch below prints the error.
            char[] payLoadArray = (char[])obj;
            int payLoadValue = App.char2int( payLoadArray, payLoadArray.length );

            // A return value of 1 from compareIds means a match. Full 8-character ids select a
            // single setting, and a 7-character prefix accepts any last character.
            if( App.compareIds( dataIdPtr, webUI_tags.OID_audHDMI_B_ActvChannels, 8 ) == 1 )
            {
               this.updateAllowAlarms();
            }
            else if( App.compareIds( dataIdPtr, webUI_tags.OID_audHDMI_B_Format, 8 ) == 1 )
            {
               // updateHDMI_B_Format also relabels the bar headers to match the stored format.
               updateHDMI_B_Format();
            }
            else if( App.compareIds( dataIdPtr, webUI_tags.OID_audhdmi_B_BarInput, 7 ) == 1 )
            {
               // The last character of the id gives the row from 0 to 3, and the payload gives the
               // button index, as in queryAndUpdateforHDMIB.
               updateRBUI( inputRbs, dataIdPtr[7], payLoadValue );
            }   
            else if( App.compareIds( dataIdPtr, webUI_tags.OID_audProgCfgHDMIB, 7 ) == 1 )
            {
               // Re-reads the program config code from the database instead of using the payload.
               updateHDMI_B_PrgCfg();
            }   
            else if( App.compareIds( dataIdPtr, webUI_tags.OID_audSurMapHDMIB, 7 ) == 1 )
            {
               updateHDMI_B_SurroundMap();
            }
         }    
      }
      catch (Exception e)
      {
         // Any failure in parsing or refreshing is printed and the notification is dropped; the
         // widgets keep their previous state.
         e.printStackTrace();
      }     
   }

   /**
    * Returns four rows, one per bar pair, of five buttons each. In every row, index 0 is None and
    * indexes 1 to 4 are B0 to B3, matching the values used on send and on read-back.
    */
   public Vector createInputRadioButtonsVector()
   {
      Vector inpRadioButtons = new Vector();

      Vector rb0 = new Vector();
      // None is placed first so that a stored value of 0 selects it.
      rb0.addElement( jRadioButtonInputBar_12_HDMI_B_None );
      rb0.addElement( jRadioButtonInputBar_12_HDMI_B0 );
      rb0.addElement( jRadioButtonInputBar_12_HDMI_B1 );
      rb0.addElement( jRadioButtonInputBar_12_HDMI_B2 );
      rb0.addElement( jRadioButtonInputBar_12_HDMI_B3 );
      inpRadioButtons.addElement( rb0 );

      Vector rb1 = new Vector();
      rb1.addElement( jRadioButtonInputBar_34_HDMI_B_None );
      rb1.addElement( jRadioButtonInputBar_34_HDMI_B0 );
      rb1.addElement( jRadioButtonInputBar_34_HDMI_B1 );
      rb1.addElement( jRadioButtonInputBar_34_HDMI_B2 );
      rb1.addElement( jRadioButtonInputBar_34_HDMI_B3 );
      inpRadioButtons.addElement( rb1 );

      Vector rb2 = new Vector();
      rb2.addElement( jRadioButtonInputBar_56_HDMI_B_None );
      rb2.addElement( jRadioButtonInputBar_56_HDMI_B0 );
      rb2.addElement( jRadioButtonInputBar_56_HDMI_B1 );
      rb2.addElement( jRadioButtonInputBar_56_HDMI_B2 );
      rb2.addElement( jRadioButtonInputBar_56_HDMI_B3 );
      inpRadioButtons.addElement( rb2 );

      Vector rb3 = new Vector();
      rb3.addElement( jRadioButtonInputBar_78_HDMI_B_None );
      rb3.addElement( jRadioButtonInputBar_78_HDMI_B0 );
      rb3.addElement( jRadioButtonInputBar_78_HDMI_B1 );
      rb3.addElement( jRadioButtonInputBar_78_HDMI_B2 );
      rb3.addElement( jRadioButtonInputBar_78_HDMI_B3 );
      inpRadioButtons.addElement( rb3 );

      return inpRadioButtons;
   }

   /**
    * Selects one radio button by row and index. Selecting it through its ButtonGroup clears the
    * other buttons in that row.
    */
   public void updateRBUI(Vector radioButtons, int barIndex, int rbIndex)
   {
      try
      {
         Object rbObject;
         // barIndex comes from an id character holding 0 to 3. Any other value throws here, and
         // the catch below handles it.
         Vector rButtons = (Vector)radioButtons.elementAt( barIndex );
				
         // An index of -1 selects the row's last element, the B3 button, instead of throwing.
         if( rbIndex == -1 )
         {
            rbObject = rButtons.lastElement();
         }
         else
         {
            // Indexes above 4, or below -1, throw and are handled by the catch below.
            rbObject = rButtons.elementAt( rbIndex );
         }
         
         // Every element that createInputRadioButtonsVector adds is a JRadioButton, so this check
         // only guards the cast.
         if( rbObject instanceof JRadioButton )
         {
            JRadioButton rButton = (JRadioButton)rbObject;
            rButton.setSelected(true);      
         }
      }
      catch(Exception e)
      {
         // Out-of-range rows or indexes end here; the current selection is left unchanged.
         System.out.println("Invalid index from hdmi B");
      }
   }
   /**
    * Reads the stored bar format and shows it in both the combo and the bar labels. A code outside
    * 0 to 4 leaves both unchanged.
    */
   private void updateHDMI_B_Format()
   {
      int hdmiBBarFormat = aApp.queryDbTileNonSpecific(webUI_tags.OID_audHDMI_B_Format);
      if(hdmiBBarFormat == 1)
      {
         // setSelectedItem fires the combo's item listener, which for Surround and Raw Pairs also
         // sets the labels; the explicit call after it covers codes 2 to 4, which the listener
         // ignores.
         jComboBoxBarformat.setSelectedItem("Surround");
         updateTitlesForHDMI_B_BarFormatSurround();
      }
      else if(hdmiBBarFormat == 0)
      {
         jComboBoxBarformat.setSelectedItem("Raw Pairs");
         updateTitlesForHDMI_B_BarFormatPairs();
      }
      else if(hdmiBBarFormat == 2)
      {
         jComboBoxBarformat.setSelectedItem("Pairs W/ Bar Labels");
         // Codes 2, 3 and 4 all use the channel-name labels, the same ones as Surround.
         updateTitlesForHDMI_B_BarFormatSurround();
      }
      else  if(hdmiBBarFormat == 3)
      {
         jComboBoxBarformat.setSelectedItem("Pairs (L/R,C/Lfe)");
         updateTitlesForHDMI_B_BarFormatSurround();
      }
      else  if(hdmiBBarFormat == 4)
      {
         jComboBoxBarformat.setSelectedItem("Pairs (L/R,Lfe,C)");
         updateTitlesForHDMI_B_BarFormatSurround();
      }  
   }
   
   /**
    * Code 0 selects "Lfe, C" and code 1 selects "C, Lfe"; any other value leaves the combo
    * unchanged.
    */
   private void updateHDMI_B_SurroundMap()
   {
      int hdmiBSurroundMap = aApp.queryDbTileNonSpecific(webUI_tags.OID_audSurMapHDMIB);
      if(hdmiBSurroundMap == 0)
         jComboBoxSurroundMap.setSelectedItem("Lfe, C");
      else if(hdmiBSurroundMap == 1)
         jComboBoxSurroundMap.setSelectedItem("C, Lfe");
   }
   
   /**
    * Maps stored codes 0 to 13 to the combo entries by their text; a code outside that range
    * leaves the current selection.
    */
   private void updateHDMI_B_PrgCfg()
   {
      int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audProgCfgHDMIB);
      if(value == 0)
         jComboBoxProgramCfg.setSelectedItem("8x1 (Mono)");
      else if(value == 1)
         jComboBoxProgramCfg.setSelectedItem("4x2 (Stereo)");
      else if(value == 2)
         jComboBoxProgramCfg.setSelectedItem("2x3/1 (LCRS)");
      else if(value == 3)
         jComboBoxProgramCfg.setSelectedItem("2x3/2 (Quad)");
      else if(value == 4)
         jComboBoxProgramCfg.setSelectedItem("2x3.1 (LCRLfe)");
      else if(value == 5)
         jComboBoxProgramCfg.setSelectedItem("5.1 + 2(Surr + Stereo)");
      else if(value == 6)
         jComboBoxProgramCfg.setSelectedItem("5.1 + 2x1(Surr + Mono)");
      else if(value == 7)
         jComboBoxProgramCfg.setSelectedItem("7.1");
      else if(value == 8)
         jComboBoxProgramCfg.setSelectedItem("2 + 5.1");
      else if(value == 9)
         jComboBoxProgramCfg.setSelectedItem("HDMI 3/2.1");
      else if(value == 10)
         jComboBoxProgramCfg.setSelectedItem("HDMI 3/3.1");
      else if(value == 11)
         jComboBoxProgramCfg.setSelectedItem("HDMI 3/4.1");
      else if(value == 12)
         jComboBoxProgramCfg.setSelectedItem("HDMI 5/1.1");
      else if(value == 13)
         jComboBoxProgramCfg.setSelectedItem("HDMI 5/2.1");
   }
   
   /**
    * Sets each of the eight checkboxes from one bit of the stored mask, unticking as well as
    * ticking, so the boxes match the mask exactly. For example, a mask of 5 ticks boxes 1 and 3
    * and clears the rest.
    */
   private void updateAllowAlarms()
   {
      int allowAlarmaHDMIB = aApp.queryDbTileNonSpecific(webUI_tags.OID_audHDMI_B_ActvChannels);
      // Bits above bit 7 have no checkbox and are ignored.
      if((allowAlarmaHDMIB & ALLOW_ALARMS_1) == (ALLOW_ALARMS_1))
         jCheckBoxHDMI_B_AllowAlarms1.setSelected(true);
      else
         jCheckBoxHDMI_B_AllowAlarms1.setSelected(false);
      if((allowAlarmaHDMIB & ALLOW_ALARMS_2) == (ALLOW_ALARMS_2))
         jCheckBoxHDMI_B_AllowAlarms2.setSelected(true);
      else
         jCheckBoxHDMI_B_AllowAlarms2.setSelected(false);
      if((allowAlarmaHDMIB & ALLOW_ALARMS_3) == (ALLOW_ALARMS_3))
         jCheckBoxHDMI_B_AllowAlarms3.setSelected(true);
      else
         jCheckBoxHDMI_B_AllowAlarms3.setSelected(false);
      if((allowAlarmaHDMIB & ALLOW_ALARMS_4) == (ALLOW_ALARMS_4))
         jCheckBoxHDMI_B_AllowAlarms4.setSelected(true);
      else
         jCheckBoxHDMI_B_AllowAlarms4.setSelected(false);
      if((allowAlarmaHDMIB & ALLOW_ALARMS_5) == (ALLOW_ALARMS_5))
         jCheckBoxHDMI_B_AllowAlarms5.setSelected(true);
      else
         jCheckBoxHDMI_B_AllowAlarms5.setSelected(false);
      if((allowAlarmaHDMIB & ALLOW_ALARMS_6) == (ALLOW_ALARMS_6))
         jCheckBoxHDMI_B_AllowAlarms6.setSelected(true);
      else
         jCheckBoxHDMI_B_AllowAlarms6.setSelected(false);
      if((allowAlarmaHDMIB & ALLOW_ALARMS_7) == (ALLOW_ALARMS_7))
         jCheckBoxHDMI_B_AllowAlarms7.setSelected(true);
      else
         jCheckBoxHDMI_B_AllowAlarms7.setSelected(false);
      if((allowAlarmaHDMIB & ALLOW_ALARMS_8) == (ALLOW_ALARMS_8))
         jCheckBoxHDMI_B_AllowAlarms8.setSelected(true);
      else
         jCheckBoxHDMI_B_AllowAlarms8.setSelected(false);
   }
   
}
