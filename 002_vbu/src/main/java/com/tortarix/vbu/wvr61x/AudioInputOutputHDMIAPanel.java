/*
 * Swing panel that shows and edits an HDMI A audio setup: a bar format, a program config, a
 * surround map, eight allow-alarm check boxes and a grid of radio buttons that picks one of five
 * choices for each of four bar pairs. Values flow both ways through the App and its Database.
 * queryAndUpdateforHDMIA and update() read stored ints into the controls, and sendSetMsgforHDMIA
 * turns the controls back into ints that aApp.addMsg appends to a caller's message vector. The
 * panel registers itself as an Observer of the database in its constructor. update() then
 * refreshes only the control whose data id matches the changed path, and skips changes the
 * database reports as sent by this panel. The combo box item order, the radio-button order in
 * inputRbs and the int codes used on both paths must stay in step, because indexes and codes are
 * exchanged directly.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class AudioInputOutputHDMIAPanel extends JPanel implements Observer
{
   public static final long serialVersionUID = 100;
  
   /**
    * Etched titled border around the radio-button grid, built in jbInit and set on
    * jPanelLeftCenter.
    */
   private javax.swing.border.TitledBorder titledBorder2;
   /**
    * Note: The ALLOW_ALARMS values are bit masks that determine which
    * alarms are enabled for each specific channel.
    */
   private int ALLOW_ALARMS_1 = 0x01;
   private int ALLOW_ALARMS_2 = 0x02;
   private int ALLOW_ALARMS_3 = 0x04;
   private int ALLOW_ALARMS_4 = 0x08;
   private int ALLOW_ALARMS_5 = 0x10;
   private int ALLOW_ALARMS_6 = 0x20;
   private int ALLOW_ALARMS_7 = 0x40;
   private int ALLOW_ALARMS_8 = 0x80;
   /**
    * Set once in the constructor and used for every database query and for every outgoing message.
    */
   private App aApp = null;
   /**
    * Four row vectors, one per bar pair (1-2, 3-4, 5-6, 7-8), each holding five radio buttons:
    * None at index 0, then A0 to A3 at indexes 1 to 4. Built by createInputRadioButtonsVector
    * during jbInit, and indexed by updateRBUI with the stored input code.
    */
   private Vector inputRbs;
   JLabel jLabelHDMI_A_Bar6 = new JLabel();
   JCheckBox jCheckBoxHDMI_A_AllowAlarms6 = new JCheckBox();
   JPanel jPanelLeftNone = new JPanel();
   JRadioButton jRadioButtonInputBar_34_HDMI_A_None = new JRadioButton();
   JLabel jLabel9 = new JLabel();
   JPanel jPanelLeftNorth = new JPanel();
   JRadioButton jRadioButtonInputBar_56_HDMI_A1 = new JRadioButton();
   JCheckBox jCheckBoxHDMI_A_AllowAlarms5 = new JCheckBox();
   JLabel jLabel61 = new JLabel();
   JPanel jPanelHDMIA3 = new JPanel();
   JRadioButton jRadioButtonInputBar_56_HDMI_A2 = new JRadioButton();
   JCheckBox jCheckBoxHDMI_A_AllowAlarms3 = new JCheckBox();
   JPanel leftLabelPanel = new JPanel();
   JRadioButton jRadioButtonInputBar_12_HDMI_A1 = new JRadioButton();
   JPanel jPanelAlarm = new JPanel();
   JCheckBox jCheckBoxHDMI_A_AllowAlarms8 = new JCheckBox();
   JPanel jPanelHDMIA0 = new JPanel();
   JCheckBox jCheckBoxHDMI_A_AllowAlarms1 = new JCheckBox();
   JPanel jPanelInpBar = new JPanel();
   BorderLayout borderLayout4 = new BorderLayout();
   JRadioButton jRadioButtonInputBar_12_HDMI_A3 = new JRadioButton();
   JRadioButton jRadioButtonInputBar_12_HDMI_A_None = new JRadioButton();
   JRadioButton jRadioButtonInputBar_78_HDMI_A3 = new JRadioButton();
   JPanel jPanelLeft = new JPanel();
   JLabel jLabel7 = new JLabel();
   JRadioButton jRadioButtonInputBar_78_HDMI_A0 = new JRadioButton();
   JRadioButton jRadioButtonInputBar_78_HDMI_A1 = new JRadioButton();
   JPanel leftControlsPanel = new JPanel();
   JCheckBox jCheckBoxHDMI_A_AllowAlarms4 = new JCheckBox();
   JRadioButton jRadioButtonInputBar_78_HDMI_A2 = new JRadioButton();
   GridLayout gridLayout6 = new GridLayout();
   GridLayout gridLayout4 = new GridLayout();
   JRadioButton jRadioButtonInputBar_34_HDMI_A0 = new JRadioButton();
   GridLayout gridLayout2 = new GridLayout();
   JCheckBox jCheckBoxHDMI_A_AllowAlarms2 = new JCheckBox();
   JPanel jPanelHDMIA2 = new JPanel();
   GridLayout gridLayout3 = new GridLayout();
   JLabel jLabelHDMI_A_Bar3 = new JLabel();
   JRadioButton jRadioButtonInputBar_12_HDMI_A0 = new JRadioButton();
   GridLayout gridLayout11 = new GridLayout();
   JLabel jLabelHDMI_A_Bar1 = new JLabel();
   JLabel jLabel5 = new JLabel();
   GridLayout gridLayout13 = new GridLayout();
   GridLayout gridLayout12 = new GridLayout();
   JLabel jLabel3 = new JLabel();
   JLabel jLabel13 = new JLabel();
   JLabel jLabelHDMI_A_Bar5 = new JLabel();
   JRadioButton jRadioButtonInputBar_34_HDMI_A3 = new JRadioButton();
   JRadioButton jRadioButtonInputBar_78_HDMI_A_None = new JRadioButton();
   JRadioButton jRadioButtonInputBar_56_HDMI_A3 = new JRadioButton();
   GridLayout gridLayout1 = new GridLayout();
   JLabel jLabelHDMI_A_Bar8 = new JLabel();
   JPanel jPanelLeftCenter = new JPanel();
   JCheckBox jCheckBoxHDMI_A_AllowAlarms7 = new JCheckBox();
   JLabel jLabelHDMI_A_Bar2 = new JLabel();
   JRadioButton jRadioButtonInputBar_34_HDMI_A1 = new JRadioButton();
   JRadioButton jRadioButtonInputBar_12_HDMI_A2 = new JRadioButton();
   JRadioButton jRadioButtonInputBar_34_HDMI_A2 = new JRadioButton();
   JRadioButton jRadioButtonInputBar_56_HDMI_A0 = new JRadioButton();
   BorderLayout borderLayout2 = new BorderLayout();
   GridLayout gridLayout10 = new GridLayout();
   JRadioButton jRadioButtonInputBar_56_HDMI_A_None = new JRadioButton();
   JPanel jPanelHDMIA1 = new JPanel();
   JLabel jLabelHDMI_A_Bar4 = new JLabel();
   JLabel jLabelHDMI_A_Bar7 = new JLabel();
   JLabel jLabel15 = new JLabel();
   GridLayout gridLayout8 = new GridLayout();
   JPanel jPanelRight = new JPanel();
   GridLayout gridLayout9 = new GridLayout();
   GridLayout gridLayout14 = new GridLayout();
   JPanel jPanel1 = new JPanel();
   JPanel jPanel2 = new JPanel();
   BorderLayout borderLayout1 = new BorderLayout();
   GridLayout gridLayout21 = new GridLayout();
   JComboBox jComboBoxBarformat = new JComboBox();
   JComboBox jComboBoxProgramCfg = new JComboBox();
   JComboBox jComboBoxSurroundMap = new JComboBox();
   JLabel jLabel1 = new JLabel();
   JLabel jLabelProgramCfg = new JLabel();
   JLabel jLabelSurrMap = new JLabel();
   JLabel jLabel2 = new JLabel();
   /**
    * One ButtonGroup per bar pair, so selecting a source in a row clears the other four buttons of
    * that row only.
    */
   private ButtonGroup buttonGroupHDMIA1_2 = new ButtonGroup();
   private ButtonGroup buttonGroupHDMIA3_4 = new ButtonGroup();
   private ButtonGroup buttonGroupHDMIA5_6 = new ButtonGroup();
   private ButtonGroup buttonGroupHDMIA7_8 = new ButtonGroup();
   
   /**
    * Builds the controls first and registers for database changes afterwards. If jbInit throws,
    * the trace is printed and the panel is still registered as an observer, even though its layout
    * may be incomplete.
    */
   public AudioInputOutputHDMIAPanel (App app)
   {
      try
      {
         aApp = app;
         jbInit();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      // From here on the database's notifications reach update(), which returns early until aApp
      // reports itself initialized.
      app.getDatabase().addObserver(this);

   }
   
   /**
    * Initialize the labels and their layouts.
    */
   private void jbInit() throws IllegalArgumentException, NullPointerException
   {
      titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Bar to AES 'A' Input Map");
      // A no-argument GridLayout is a single row, and the panel adds only jPanelLeft to it.
      this.setLayout(gridLayout8);
      // The radio buttons are field initializers, so they already exist when this vector is built.
      // It must be set before any update() or queryAndUpdateforHDMIA call reaches updateRBUI.
      this.inputRbs = createInputRadioButtonsVector();
      jLabelHDMI_A_Bar6.setText("6");
      jLabelHDMI_A_Bar6.setHorizontalAlignment(SwingConstants.CENTER);
      jPanelLeftNone.setLayout(gridLayout13);
      jLabel9.setText("<html>HDMI<BR>A 3-4</html>");
      jPanelLeftNorth.setLayout(borderLayout1);
      jLabel61.setText("None");
      jPanelHDMIA3.setLayout(gridLayout12);
      leftLabelPanel.setLayout(gridLayout1);
      jPanelAlarm.setLayout(gridLayout3);
      jPanelHDMIA0.setLayout(gridLayout4);
      jPanelInpBar.setLayout(gridLayout6);
      borderLayout4.setVgap(10);
      jPanelLeft.setLayout(borderLayout4);
      jLabel7.setText("<html>HDMI<BR>A 1-2</html>");
      leftControlsPanel.setLayout(gridLayout2);
      // Eight rows, one per bar label, so the bar numbers line up with the eight alarm check boxes
      // of jPanelAlarm (gridLayout3, also 8 rows).
      gridLayout6.setRows(8);
      // Four rows, one per bar pair. Each radio button therefore spans the height of two bar
      // labels, and the same holds for the other 4-row source panels.
      gridLayout4.setRows(4);
      jPanelHDMIA2.setLayout(gridLayout11);
      gridLayout3.setRows(8);
      jLabelHDMI_A_Bar3.setText("3");
      jLabelHDMI_A_Bar3.setHorizontalAlignment(SwingConstants.CENTER);
      gridLayout11.setRows(4);
      jLabelHDMI_A_Bar1.setText("1");
      jLabelHDMI_A_Bar1.setHorizontalAlignment(SwingConstants.CENTER);
      jLabel5.setText("<html>Allow<BR>Alarms</html>");
      jLabel5.setPreferredSize(new Dimension(29, 40));
      gridLayout13.setRows(4);
      gridLayout12.setRows(4);
      jLabel3.setText("Bar");
      jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
      jLabel13.setText("<html>HDMI<BR>A 5-6</html>");
      jLabelHDMI_A_Bar5.setText("5");
      jLabelHDMI_A_Bar5.setHorizontalAlignment(SwingConstants.CENTER);
      // Seven header labels (Bar, Allow Alarms, four HDMI A pair headings, None) sit above the
      // seven panels that are added to leftControlsPanel in the same left-to-right order.
      gridLayout1.setColumns(7);
      jLabelHDMI_A_Bar8.setText("8");
      jLabelHDMI_A_Bar8.setHorizontalAlignment(SwingConstants.CENTER);
      jPanelLeftCenter.setBorder(titledBorder2);
      jPanelLeftCenter.setLayout(borderLayout2);
      jLabelHDMI_A_Bar2.setIconTextGap(2);
      jLabelHDMI_A_Bar2.setHorizontalAlignment(SwingConstants.CENTER);
      jLabelHDMI_A_Bar2.setText("2");
      gridLayout10.setRows(4);
      jPanelHDMIA1.setLayout(gridLayout10);
      jLabelHDMI_A_Bar4.setText("4");
      jLabelHDMI_A_Bar4.setHorizontalAlignment(SwingConstants.CENTER);
      jLabelHDMI_A_Bar7.setText("7");
      jLabelHDMI_A_Bar7.setHorizontalAlignment(SwingConstants.CENTER);
      jLabel15.setText("<html>HDMI<BR>A 7-8</html>");
      jPanelRight.setLayout(gridLayout9);
      jPanel1.setLayout(gridLayout21);
      jLabel1.setText("   Bar Format");
      jLabelProgramCfg.setText("   Program Config");
      jLabelSurrMap.setText("   Surround Map");
      gridLayout21.setRows(4);
      gridLayout21.setVgap(10);
      gridLayout9.setRows(2);
      // This action listener forwards to an empty handler; the relabeling of the bars is done by
      // the item listener registered further down.
      jComboBoxBarformat.addActionListener(
         new ActionListener()
         {
            @Override
			public void actionPerformed(ActionEvent e)
            {
               jComboBoxBarformat_actionPerformed(e);
            }
         });
      this.add(jPanelLeft, null);
      leftLabelPanel.add(jLabel3, null);
      leftLabelPanel.add(jLabel5, null);
      leftLabelPanel.add(jLabel7, null);
      leftLabelPanel.add(jLabel9, null);
      leftLabelPanel.add(jLabel13, null);
      leftLabelPanel.add(jLabel15, null);
      leftLabelPanel.add(jLabel61, null);
      // leftControlsPanel uses a single-row GridLayout, so its children become columns: bar
      // labels, alarm check boxes, the A0 to A3 source panels, then None.
      jPanelLeftCenter.add(leftControlsPanel, BorderLayout.CENTER);
      jPanelLeftCenter.add(leftLabelPanel,  BorderLayout.NORTH);
      jPanelInpBar.add(jLabelHDMI_A_Bar1, null);
      jPanelInpBar.add(jLabelHDMI_A_Bar2, null);
      jPanelInpBar.add(jLabelHDMI_A_Bar3, null);
      jPanelInpBar.add(jLabelHDMI_A_Bar4, null);
      jPanelInpBar.add(jLabelHDMI_A_Bar5, null);
      jPanelInpBar.add(jLabelHDMI_A_Bar6, null);
      jPanelInpBar.add(jLabelHDMI_A_Bar7, null);
      jPanelInpBar.add(jLabelHDMI_A_Bar8, null);
      leftControlsPanel.add(jPanelInpBar, null);
      leftControlsPanel.add(jPanelAlarm, null);
      jPanelAlarm.add(jCheckBoxHDMI_A_AllowAlarms1, null);
      jPanelAlarm.add(jCheckBoxHDMI_A_AllowAlarms2, null);
      jPanelAlarm.add(jCheckBoxHDMI_A_AllowAlarms3, null);
      jPanelAlarm.add(jCheckBoxHDMI_A_AllowAlarms4, null);
      jPanelAlarm.add(jCheckBoxHDMI_A_AllowAlarms5, null);
      jPanelAlarm.add(jCheckBoxHDMI_A_AllowAlarms6, null);
      jPanelAlarm.add(jCheckBoxHDMI_A_AllowAlarms7, null);
      jPanelAlarm.add(jCheckBoxHDMI_A_AllowAlarms8, null);
      // Each source panel holds the buttons of bar pairs 1-2, 3-4, 5-6 and 7-8 from top to bottom.
      // A source is therefore a column and a bar pair is a row.
      leftControlsPanel.add(jPanelHDMIA0, null);
      jPanelHDMIA0.add(jRadioButtonInputBar_12_HDMI_A0, null);
      jPanelHDMIA0.add(jRadioButtonInputBar_34_HDMI_A0, null);
      jPanelHDMIA0.add(jRadioButtonInputBar_56_HDMI_A0, null);
      jPanelHDMIA0.add(jRadioButtonInputBar_78_HDMI_A0, null);
      leftControlsPanel.add(jPanelHDMIA1, null);
      jPanelHDMIA1.add(jRadioButtonInputBar_12_HDMI_A1, null);
      jPanelHDMIA1.add(jRadioButtonInputBar_34_HDMI_A1, null);
      jPanelHDMIA1.add(jRadioButtonInputBar_56_HDMI_A1, null);
      jPanelHDMIA1.add(jRadioButtonInputBar_78_HDMI_A1, null);
      leftControlsPanel.add(jPanelHDMIA2, null);
      jPanelHDMIA2.add(jRadioButtonInputBar_12_HDMI_A2, null);
      jPanelHDMIA2.add(jRadioButtonInputBar_34_HDMI_A2, null);
      jPanelHDMIA2.add(jRadioButtonInputBar_56_HDMI_A2, null);
      jPanelHDMIA2.add(jRadioButtonInputBar_78_HDMI_A2, null);
      leftControlsPanel.add(jPanelHDMIA3, null);
      jPanelHDMIA3.add(jRadioButtonInputBar_12_HDMI_A3, null);
      jPanelHDMIA3.add(jRadioButtonInputBar_34_HDMI_A3, null);
      jPanelHDMIA3.add(jRadioButtonInputBar_56_HDMI_A3, null);
      jPanelHDMIA3.add(jRadioButtonInputBar_78_HDMI_A3, null);
      leftControlsPanel.add(jPanelLeftNone, null);
      jPanelLeftNone.add(jRadioButtonInputBar_12_HDMI_A_None, null);
      jPanelLeftNone.add(jRadioButtonInputBar_34_HDMI_A_None, null);
      jPanelLeftNone.add(jRadioButtonInputBar_56_HDMI_A_None, null);
      jPanelLeftNone.add(jRadioButtonInputBar_78_HDMI_A_None, null);
      jPanelLeft.add(jPanelLeftNorth, BorderLayout.NORTH);
      jPanelLeft.add(jPanelLeftCenter,  BorderLayout.CENTER);
      jPanelLeftNorth.add(jPanel2, BorderLayout.NORTH);
      jPanelLeftNorth.add(jPanel1, BorderLayout.CENTER);
      jPanel1.add(jLabel1, null);
      jPanel1.add(jComboBoxBarformat, null);
      jPanel1.add(jLabelProgramCfg, null);
      jPanel1.add(jComboBoxProgramCfg, null);
      jPanel1.add(jLabelSurrMap, null);
      jPanel1.add(jComboBoxSurroundMap, null);
      jPanel1.add(jLabel2, null);
      // Grouping runs across columns: each group takes one bar pair's button from every source
      // panel plus its None button.
      this.buttonGroupHDMIA1_2.add(this.jRadioButtonInputBar_12_HDMI_A0);
      this.buttonGroupHDMIA1_2.add(this.jRadioButtonInputBar_12_HDMI_A1);
      this.buttonGroupHDMIA1_2.add(this.jRadioButtonInputBar_12_HDMI_A2);
      this.buttonGroupHDMIA1_2.add(this.jRadioButtonInputBar_12_HDMI_A3);
      this.buttonGroupHDMIA1_2.add(this.jRadioButtonInputBar_12_HDMI_A_None);
      this.buttonGroupHDMIA3_4.add(this.jRadioButtonInputBar_34_HDMI_A0);
      this.buttonGroupHDMIA3_4.add(this.jRadioButtonInputBar_34_HDMI_A1);
      this.buttonGroupHDMIA3_4.add(this.jRadioButtonInputBar_34_HDMI_A2);
      this.buttonGroupHDMIA3_4.add(this.jRadioButtonInputBar_34_HDMI_A3);
      this.buttonGroupHDMIA3_4.add(this.jRadioButtonInputBar_34_HDMI_A_None);
      this.buttonGroupHDMIA5_6.add(this.jRadioButtonInputBar_56_HDMI_A0);
      this.buttonGroupHDMIA5_6.add(this.jRadioButtonInputBar_56_HDMI_A1);
      this.buttonGroupHDMIA5_6.add(this.jRadioButtonInputBar_56_HDMI_A2);
      this.buttonGroupHDMIA5_6.add(this.jRadioButtonInputBar_56_HDMI_A3);
      this.buttonGroupHDMIA5_6.add(this.jRadioButtonInputBar_56_HDMI_A_None);
      this.buttonGroupHDMIA7_8.add(this.jRadioButtonInputBar_78_HDMI_A0);
      this.buttonGroupHDMIA7_8.add(this.jRadioButtonInputBar_78_HDMI_A1);
      this.buttonGroupHDMIA7_8.add(this.jRadioButtonInputBar_78_HDMI_A2);
      this.buttonGroupHDMIA7_8.add(this.jRadioButtonInputBar_78_HDMI_A3);
      this.buttonGroupHDMIA7_8.add(this.jRadioButtonInputBar_78_HDMI_A_None);
      
      //Setup Elements in Bar Format
      jComboBoxBarformat.addItem("Raw Pairs");
      // The position of each format matters. sendSetMsgforHDMIA sends the selected index as the
      // stored code, and updateHDMI_A_Format maps codes 0 to 4 back to these strings, so
      // "Surround" must stay at index 1.
      jComboBoxBarformat.addItem("Surround");
      jComboBoxBarformat.addItem("Pairs W/ Bar Labels");
      jComboBoxBarformat.addItem("Pairs (L/R,C/Lfe)");
      jComboBoxBarformat.addItem("Pairs (L/R,Lfe,C)");
      
      //Set elements in Program Config
      jComboBoxProgramCfg.addItem("8x1 (Mono)");
      // Entries are in the same order as the codes 0 to 13 used by sendSetMsgforHDMIA and
      // updateHDMI_A_PrgCfg.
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



      //Set elements in surround map
      jComboBoxSurroundMap.addItem("Lfe, C");
      // "Lfe, C" stands for code 0 and "C, Lfe" for code 1 on both the read and write paths.
      jComboBoxSurroundMap.addItem("C, Lfe");
      
      // Registered after the items are added, so filling the list does not run the relabeling.
      // Later setSelectedItem calls from updateHDMI_A_Format do run it.
      jComboBoxBarformat.addItemListener(
      new ItemListener()
      {
            @Override
			public void itemStateChanged(ItemEvent e)
            {
                    // Both the deselected and the selected item fire an event; acting only on
                    // SELECTED avoids relabeling twice.
                    if(e.getStateChange() == ItemEvent.SELECTED)
                    {
	                    int selIndex = jComboBoxBarformat.getSelectedIndex();
	                    // Only index 1 (Surround) and index 0 (Raw Pairs) relabel here. Choosing
	                    // indexes 2 to 4 by hand leaves the bar labels as they were.
	                    if(selIndex == 1 )
	                    {
		                    updateTitlesForHDMI_A_BarFormatSurround();
	                    }
	                    
	                    if(selIndex == 0 )
	                    {
		                   updateTitlesForHDMI_A_BarFormatPairs();
	                    }
	                    
                    }
            }
         });

   }
   
   /**
    * Writes eight channel names over the bar labels. It is used for format 1 and, from
    * updateHDMI_A_Format, also for formats 2 to 4.
    */
   private void updateTitlesForHDMI_A_BarFormatSurround() {
       jLabelHDMI_A_Bar1.setText("L");
       jLabelHDMI_A_Bar2.setText("R");
       jLabelHDMI_A_Bar3.setText("L2");
       jLabelHDMI_A_Bar4.setText("R2");
       jLabelHDMI_A_Bar5.setText("C2");
       jLabelHDMI_A_Bar6.setText("Lfe");
       jLabelHDMI_A_Bar7.setText("Ls");
       jLabelHDMI_A_Bar8.setText("Rs");
  }
   
   /**
    * Restores the numeric labels 1 to 8 that jbInit sets.
    */
   private void updateTitlesForHDMI_A_BarFormatPairs() {
       jLabelHDMI_A_Bar1.setText("1");
       jLabelHDMI_A_Bar2.setText("2");
       jLabelHDMI_A_Bar3.setText("3");
       jLabelHDMI_A_Bar4.setText("4");
       jLabelHDMI_A_Bar5.setText("5");
       jLabelHDMI_A_Bar6.setText("6");
       jLabelHDMI_A_Bar7.setText("7");
       jLabelHDMI_A_Bar8.setText("8");
  }
   
   /**
    * Queries the database for the Hdmi format, program config, surround map,
    * the allow alarms status for each input, and the inputs each bar
    * is getting.
    */
   public void queryAndUpdateforHDMIA()
   {
      // Working copy of the 8-char bar-input id, whose last char is overwritten with a row number
      // for each query.
      char dataId[] = new char[8];
      int i;
      int val;
	
      // The four scalar settings are refreshed first, then the four radio-button rows.
      updateHDMI_A_Format();
      updateHDMI_A_PrgCfg();
      updateHDMI_A_SurroundMap();
      updateAllowAlarms();
	
      /* Update all values from array */
      // Step 1: assign array with items from specific Tags Array
      System.arraycopy(webUI_tags.OID_audhdmi_A_BarInput, 0, dataId, 0, 8);
	
      /* Step 2: Update dataId so that each row, ie, dataId[7], gets assigned the correct bar values*/
      for (i=0;i<4;i++)
      {
         // Puts the row number 0 to 3 in the eighth slot. For example, i = 2 asks for bar pair
         // 5-6.
         dataId[7] = (char)i;
         // The returned int is the source code for this row: 0 for None, 1 to 4 for A0 to A3.
         val = this.aApp.queryDbTileNonSpecific(dataId);
         // dataId[7] widens back to the row number, and val is the index within that row's five
         // buttons. For example, row 2 with val 3 selects jRadioButtonInputBar_56_HDMI_A2.
         updateRBUI(inputRbs, dataId[7], val);
      }
   }//End queryAndUpdateforHDMIA


   /**
    * Method that collects information necessary to send a set msg.
    * The information collected includes the HDMI A Format, the status
    * of the AllowAlarm check boxes, the RadioButtons for the Input Bars,
    * the program config and the surround map.
    */
   public void sendSetMsgforHDMIA(Vector msgs)
   {
      char dataId[] = new char[8];
      int val = 0;
      int allowAlarmshdmiA = 0; //current status of allow alarms for HDMI A
      // When the combo box has no selection (index -1), the stored format is read back and resent,
      // so the message always carries a value from 0 upward when one is stored.
      int hdmiABarFormat = 0; /*New Reference to the current status of HDMI A
      						  Bar Format combox boxes*/
	
      //Selected index of the combobox, or the stored value if nothing is selected
      hdmiABarFormat = (this.jComboBoxBarformat.getSelectedIndex() != -1) ? this.jComboBoxBarformat.getSelectedIndex() : 
    	  this.aApp.queryDbTileNonSpecific(webUI_tags.OID_audHDMI_A_Format);
     
      //the value is added to the message list
      this.aApp.addMsg(msgs, webUI_tags.OID_audHDMI_A_Format, hdmiABarFormat);
      
      /************************ Allow Alarms *****************************************************/
      
      if(this.jCheckBoxHDMI_A_AllowAlarms1.isSelected())
         allowAlarmshdmiA |= ALLOW_ALARMS_1;
      if(this.jCheckBoxHDMI_A_AllowAlarms2.isSelected())
         allowAlarmshdmiA |= ALLOW_ALARMS_2;
      if(this.jCheckBoxHDMI_A_AllowAlarms3.isSelected())
         allowAlarmshdmiA |= ALLOW_ALARMS_3;
      if(this.jCheckBoxHDMI_A_AllowAlarms4.isSelected())
         allowAlarmshdmiA |= ALLOW_ALARMS_4;
      if(this.jCheckBoxHDMI_A_AllowAlarms5.isSelected())
         allowAlarmshdmiA |= ALLOW_ALARMS_5;
      if(this.jCheckBoxHDMI_A_AllowAlarms6.isSelected())
         allowAlarmshdmiA |= ALLOW_ALARMS_6;
      if(this.jCheckBoxHDMI_A_AllowAlarms7.isSelected())
         allowAlarmshdmiA |= ALLOW_ALARMS_7;
      if(this.jCheckBoxHDMI_A_AllowAlarms8.isSelected())
         allowAlarmshdmiA |= ALLOW_ALARMS_8;
      // Each checked box sets its own bit. For example, boxes 1 and 3 checked give 0x01 | 0x04 =
      // 0x05; no box checked sends 0.
      this.aApp.addMsg(msgs, webUI_tags.OID_audHDMI_A_ActvChannels, allowAlarmshdmiA);
	
      /**************************** Input Bar Map RadioButtons ********************************************************/
      
      //Input HDMI 1-2
      if(this.jRadioButtonInputBar_12_HDMI_A0.isSelected())
         val = 1;
      else if (this.jRadioButtonInputBar_12_HDMI_A1.isSelected())
         val = 2;
      else if (this.jRadioButtonInputBar_12_HDMI_A2.isSelected())
         val = 3;
      else if (this.jRadioButtonInputBar_12_HDMI_A3.isSelected())
         val = 4;
      else if (this.jRadioButtonInputBar_12_HDMI_A_None.isSelected())
         val = 0;
	
      // The base id is copied in again before each row, so the row number written into slot 7
      // never depends on what an earlier row left there.
      System.arraycopy(webUI_tags.OID_audhdmi_A_BarInput, 0, dataId, 0, 8);
      // Row 0 is bar pair 1-2. The code sent is 1 to 4 for sources A0 to A3 and 0 for None, which
      // matches the index order used in inputRbs.
      dataId[7] = (char)0;
      this.aApp.addMsg(msgs, dataId, val);
      App.d_println("row 0 sent");
	
      //Input HDMI 3-4
      if(this.jRadioButtonInputBar_34_HDMI_A0.isSelected())
         val = 1;
      else if (this.jRadioButtonInputBar_34_HDMI_A1.isSelected())
         val = 2;
      else if (this.jRadioButtonInputBar_34_HDMI_A2.isSelected())
         val = 3;
      else if (this.jRadioButtonInputBar_34_HDMI_A3.isSelected())
         val = 4;
      else if (this.jRadioButtonInputBar_34_HDMI_A_None.isSelected())
         val = 0;
	
      // Row 1 is bar pair 3-4, encoded the same way as row 0.
      System.arraycopy(webUI_tags.OID_audhdmi_A_BarInput, 0, dataId, 0, 8);
      dataId[7] = (char)1;
      this.aApp.addMsg(msgs, dataId, val);
      App.d_println("row 1 sent");

      //Input HDMI 5-6
      if(this.jRadioButtonInputBar_56_HDMI_A0.isSelected())
         val = 1;
      else if (this.jRadioButtonInputBar_56_HDMI_A1.isSelected())
         val = 2;
      else if (this.jRadioButtonInputBar_56_HDMI_A2.isSelected())
         val = 3;
      else if (this.jRadioButtonInputBar_56_HDMI_A3.isSelected())
         val = 4;
      else if (this.jRadioButtonInputBar_56_HDMI_A_None.isSelected())
         val = 0;
	
      // Row 2 is bar pair 5-6.
      System.arraycopy(webUI_tags.OID_audhdmi_A_BarInput, 0, dataId, 0, 8);
      dataId[7] = (char)2;
      this.aApp.addMsg(msgs, dataId, val);
      App.d_println("row 2 sent");
	
	//Input HDMI 7-8
      if(this.jRadioButtonInputBar_78_HDMI_A0.isSelected())
         val = 1;
      else if (this.jRadioButtonInputBar_78_HDMI_A1.isSelected())
         val = 2;
      else if (this.jRadioButtonInputBar_78_HDMI_A2.isSelected())
         val = 3;
      else if (this.jRadioButtonInputBar_78_HDMI_A3.isSelected())
         val = 4;
      else if (this.jRadioButtonInputBar_78_HDMI_A_None.isSelected())
         val = 0;
	
      // Row 3 is bar pair 7-8; this is the last of the four bar-input messages.
      System.arraycopy(webUI_tags.OID_audhdmi_A_BarInput, 0, dataId, 0, 8);
      dataId[7] = (char)3;
      this.aApp.addMsg(msgs, dataId, val);
      App.d_println("row 3 sent");
      
      /********************** Program Config Settings *******************************/
      
      val = this.aApp.queryDbTileNonSpecific(webUI_tags.OID_audProgCfgHDMIA);
      // The stored program config read just before this line is the default. It is sent unchanged
      // when nothing is selected or when the selected text matches none of the fourteen strings
      // below.
      String selectedItem = (String) jComboBoxProgramCfg.getSelectedItem();
      
      // getSelectedItem returns null on an empty or unselected box, which would make
      // equalsIgnoreCase throw, so the string is matched only when present.
      if(selectedItem != null)
      {
	      // Text is mapped to the code by comparison rather than by the selected index. For
	      // example, "7.1" sends 7 and "HDMI 5/2.1" sends 13.
	      if (selectedItem.equalsIgnoreCase("8x1 (Mono)"))
	           val = 0;
	      else if (selectedItem.equalsIgnoreCase("4x2 (Stereo)"))
	           val = 1;
	      else if (selectedItem.equalsIgnoreCase("2x3/1 (LCRS)"))
	           val = 2;
	      else if (selectedItem.equalsIgnoreCase("2x3/2 (Quad)"))
	           val = 3;
	      else if (selectedItem.equalsIgnoreCase("2x3.1 (LCRLfe)"))
	           val = 4;
	      else if (selectedItem.equalsIgnoreCase("5.1 + 2(Surr + Stereo)"))
	           val = 5;
	      else if (selectedItem.equalsIgnoreCase("5.1 + 2x1(Surr + Mono)"))
	           val = 6;
	      else if (selectedItem.equalsIgnoreCase("7.1"))
	           val = 7;
	      else if (selectedItem.equalsIgnoreCase("2 + 5.1"))
	           val = 8;
	      else if (selectedItem.equalsIgnoreCase("HDMI 3/2.1"))
	           val = 9;
	      else if (selectedItem.equalsIgnoreCase("HDMI 3/3.1"))
	           val = 10;
	      else if (selectedItem.equalsIgnoreCase("HDMI 3/4.1"))
	           val = 11;
	      else if (selectedItem.equalsIgnoreCase("HDMI 5/1.1"))
	           val = 12;
	      else if (selectedItem.equalsIgnoreCase("HDMI 5/2.1"))
	           val = 13;
      }
      
      // Always added, whether the value came from the combo box or from the stored value.
      this.aApp.addMsg(msgs, webUI_tags.OID_audProgCfgHDMIA, val);
      
      /****************************SurroundMap Settings *************************************/
      
      val = this.aApp.queryDbTileNonSpecific(webUI_tags.OID_audSurMapHDMIA);
      // Like the program config, the stored surround map read just before acts as the fallback
      // when there is no selection or no match.
      String item = (String) jComboBoxSurroundMap.getSelectedItem();
      // A null selection skips the matching and keeps the stored code.
      if(item != null)
      {
	      // "Lfe, C" sends 0 and "C, Lfe" sends 1, which is the inverse of
	      // updateHDMI_A_SurroundMap.
	      if(item.equalsIgnoreCase("Lfe, C"))
	              val = 0;
	      else if(item.equalsIgnoreCase("C, Lfe"))
	              val = 1;
      }
      
      // This is the last message; the format, alarm mask, four bar rows and program config are
      // added before it, in that order.
      this.aApp.addMsg(msgs, webUI_tags.OID_audSurMapHDMIA, val);
   }

   /**
    * General method for handling 'update' and setting the proper method
    * to handle the change.
    * @param db Reference to the Database where the changes are taking place.
    * @param obj Payload of the change, as a char array.
    */
   @Override
   public void update( Observable db, Object obj )
   {
      // Notifications that arrive before the application reports itself initialized are dropped
      // without touching the controls.
      if (!this.aApp.isAppInitialized())
      {
         return;
      }
      try
      {
         char []dataIdPtr;
         char []payLoadArray;
         int payLoadValue; //New char value
         Database database;
	
         // Only a Database source carries the path and sender used below; any other Observable is
         // ignored.
         if (!(db instanceof Database))
         {
            return;
         }
	
         database = (Database)db;
         // A change whose sender is this panel is skipped, so the panel does not refresh its
         // controls from a value it produced itself.
         if(database.getSender() == this)
         {
            return;
         }
	
         String path = database.getPath();
         // The path of the change becomes a char data id that is compared against the known ids
         // below.
         dataIdPtr = database.extractCharPath(path);  //path is the data id
         payLoadArray = (char[])obj;
         // The payload is turned into an int using its full length. Only the bar-input case uses
         // it; the other cases query the database again.
         payLoadValue = App.char2int(payLoadArray, payLoadArray.length);	//payload is an int value
	
         //This compares path and the instance object data Id and updates the instance's UI
         //Case 0: update allow alarms
	    
         if (App.compareIds(dataIdPtr, webUI_tags.OID_audHDMI_A_ActvChannels, 8) == 1)
         {
            // The mask is re-read and each of the eight boxes is set or cleared from its own bit.
            updateAllowAlarms();
         }
         //Case 1: update the bar format
         else if (App.compareIds(dataIdPtr, webUI_tags.OID_audHDMI_A_Format, 8) == 1)
         {
            // Re-reading the format also re-selects the combo box item and relabels the bars.
            updateHDMI_A_Format();
         }
         //Case 2: update the correct row
         else if (App.compareIds(dataIdPtr, webUI_tags.OID_audhdmi_A_BarInput, 7) == 1)
         {
            // The length 7 lets any value in the eighth slot match, and that slot, the row number,
            // picks the bar pair. The payload picks the button, so a row 1 change with payload 0
            // selects jRadioButtonInputBar_34_HDMI_A_None.
            updateRBUI(inputRbs, dataIdPtr[7], payLoadValue);
         }
         else if(App.compareIds(dataIdPtr, webUI_tags.OID_audProgCfgHDMIA, 7) == 1)
         {
            // Also compared on 7 chars, so ids that differ from the program config id only in the
            // eighth slot land here too.
            updateHDMI_A_PrgCfg();
         }
         else if(App.compareIds(dataIdPtr, webUI_tags.OID_audSurMapHDMIA, 7) == 1)
         {
            updateHDMI_A_SurroundMap();
         }
	
      }
      catch (Exception e)
      {
         // Any failure while decoding or refreshing, such as a payload that is not a char array,
         // is printed, and the notification is dropped.
         e.printStackTrace();
      }
   }

   /**
    * Method that creates the vector that stores the radioButtons showing the
    * bar to aes 'a' input channel map.
    */
   public Vector createInputRadioButtonsVector()
   {
      // Outer vector index is the row (bar pair), inner index is the source code. Both orders are
      // shared with sendSetMsgforHDMIA and with the stored values.
      Vector inpRadioButtons = new Vector();
      Vector rb0 = new Vector();
      // None goes first so that code 0 lands on it, followed by A0 to A3 at codes 1 to 4.
      rb0.addElement(this.jRadioButtonInputBar_12_HDMI_A_None);
      rb0.addElement(this.jRadioButtonInputBar_12_HDMI_A0);
      rb0.addElement(this.jRadioButtonInputBar_12_HDMI_A1);
      rb0.addElement(this.jRadioButtonInputBar_12_HDMI_A2);
      rb0.addElement(this.jRadioButtonInputBar_12_HDMI_A3);
	
      // Rows are appended in bar-pair order 1-2, 3-4, 5-6, 7-8, giving row numbers 0 to 3.
      inpRadioButtons.addElement(rb0);
	
      Vector rb1 = new Vector();
      rb1.addElement(this.jRadioButtonInputBar_34_HDMI_A_None);
      rb1.addElement(this.jRadioButtonInputBar_34_HDMI_A0);
      rb1.addElement(this.jRadioButtonInputBar_34_HDMI_A1);
      rb1.addElement(this.jRadioButtonInputBar_34_HDMI_A2);
      rb1.addElement(this.jRadioButtonInputBar_34_HDMI_A3);
      inpRadioButtons.addElement(rb1);
		
      Vector rb2 = new Vector();
      rb2.addElement(this.jRadioButtonInputBar_56_HDMI_A_None);
      rb2.addElement(this.jRadioButtonInputBar_56_HDMI_A0);
      rb2.addElement(this.jRadioButtonInputBar_56_HDMI_A1);
      rb2.addElement(this.jRadioButtonInputBar_56_HDMI_A2);
      rb2.addElement(this.jRadioButtonInputBar_56_HDMI_A3);
      inpRadioButtons.addElement(rb2);
	
      Vector rb3 = new Vector();
      rb3.addElement(this.jRadioButtonInputBar_78_HDMI_A_None);
      rb3.addElement(this.jRadioButtonInputBar_78_HDMI_A0);
      rb3.addElement(this.jRadioButtonInputBar_78_HDMI_A1);
      rb3.addElement(this.jRadioButtonInputBar_78_HDMI_A2);
      rb3.addElement(this.jRadioButtonInputBar_78_HDMI_A3);
      inpRadioButtons.addElement(rb3);
      
	
	// Returns a new structure on each call, so jbInit must store it in inputRbs for the update
	// paths to use.
	return inpRadioButtons;
   }
   /**
    * Method to render the correct radio buttons on the screen.
    * @param radioButtons Vector that stores all the RadioButtons.
    * @param barIndex Bar associated with the aes-A input channel map
    * (Bar 1-2 has row '0', bar 3-4 has row '1', bar 5-6 has row '2' and
    * bar 7-8 has row '3').
    * @param rbIndex Index of the row's radio button.
    */
   public void updateRBUI(Vector radioButtons, int barIndex, int rbIndex)
   {
      Vector rButtons;
      try {
    	  // A barIndex outside 0 to 3 throws here; the catch below turns it into a printed
    	  // message.
    	  rButtons = (Vector)radioButtons.elementAt(barIndex);
    					
    	  Object rbObject;
    	  
    	  //-1 selects the last radio button of the row
    	  if(rbIndex == -1)
    	  {
    		  // Code -1 is treated as a request for the last button, which is A3 in every row.
    		  rbObject = rButtons.lastElement();
    	  }
    	  else
    	  {
    		  // Any other code outside 0 to 4 throws and reaches the same catch. For example,
    		  // rbIndex 5 leaves the row's selection unchanged.
    		  rbObject = rButtons.elementAt(rbIndex);
    	  }
    	  //JRadioButton that needs to be selected gets selected
    	  if(rbObject instanceof JRadioButton)
    	  {
    		  // Selecting through the button lets its ButtonGroup clear whichever button of the
    		  // same row was selected before.
    		  JRadioButton rButton = (JRadioButton)rbObject;
    		  rButton.setSelected(true);
	
    	  }
    } catch (Exception e) {
    	// Bad row or button indexes end here, with this message and no change to the controls.
    	System.out.println("Invalid index from AES A");
    } 
   }//end updateRBUI

   /**
    * Depending on the hdmi A format status, the appropiate 'JComboBox' string
    * item is selected.
    */
   private void updateHDMI_A_Format()
   {
      // The stored format code decides both the selected combo box item and which labels the bars
      // show.
      int hdmiABarFormat = this.aApp.queryDbTileNonSpecific(webUI_tags.OID_audHDMI_A_Format);
      // Codes 0 to 4 match the combo box positions. Any other code leaves both the selection and
      // the labels as they were.
      if(hdmiABarFormat == 1)
      {
    	  this.jComboBoxBarformat.setSelectedItem("Surround");
    	  updateTitlesForHDMI_A_BarFormatSurround();
      }
      else if (hdmiABarFormat == 0)
      {
           this.jComboBoxBarformat.setSelectedItem("Raw Pairs");
           updateTitlesForHDMI_A_BarFormatPairs();
      }
      else if (hdmiABarFormat == 2) {
           // Formats 2, 3 and 4 keep the channel-name labels, not the numbers, even though their
           // names mention pairs.
           this.jComboBoxBarformat.setSelectedItem("Pairs W/ Bar Labels");
           updateTitlesForHDMI_A_BarFormatSurround();
      }
       else if (hdmiABarFormat == 3) {
           this.jComboBoxBarformat.setSelectedItem("Pairs (L/R,C/Lfe)");
           updateTitlesForHDMI_A_BarFormatSurround();
      }
       else if (hdmiABarFormat == 4) {
           this.jComboBoxBarformat.setSelectedItem("Pairs (L/R,Lfe,C)");
           updateTitlesForHDMI_A_BarFormatSurround();
      }
   
   }//end updateHDMI_A_Format
   
   /**
    * Update the Surround Map Settings from the database
    * */
   private void updateHDMI_A_SurroundMap()
   {
           // Only codes 0 and 1 change the selection; any other stored value leaves the combo box
           // as it is.
           int hdmiASurroundMap = this.aApp.queryDbTileNonSpecific(webUI_tags.OID_audSurMapHDMIA);
           if(hdmiASurroundMap == 0)
           {
        	   this.jComboBoxSurroundMap.setSelectedItem("Lfe, C");
           }
           else if(hdmiASurroundMap == 1)
           {
        	   this.jComboBoxSurroundMap.setSelectedItem("C, Lfe");
           }
   }
   /**
    * Update Program Cfg Selection from the database
    */
   private void updateHDMI_A_PrgCfg()
   {
      // Codes 0 to 13 select the entry at the same position in the combo box list. Values outside
      // that range change nothing.
      int value = this.aApp.queryDbTileNonSpecific(webUI_tags.OID_audProgCfgHDMIA);
      if (value == 0)
           this.jComboBoxProgramCfg.setSelectedItem("8x1 (Mono)");
      else if (value == 1)
           this.jComboBoxProgramCfg.setSelectedItem("4x2 (Stereo)");
      else if (value == 2)
           this.jComboBoxProgramCfg.setSelectedItem("2x3/1 (LCRS)");
      else if (value == 3)
           this.jComboBoxProgramCfg.setSelectedItem("2x3/2 (Quad)");
      else if (value == 4)
           this.jComboBoxProgramCfg.setSelectedItem("2x3.1 (LCRLfe)");
      else if (value == 5)
           this.jComboBoxProgramCfg.setSelectedItem("5.1 + 2(Surr + Stereo)");
      else if (value == 6)
           this.jComboBoxProgramCfg.setSelectedItem("5.1 + 2x1(Surr + Mono)");
      else if (value == 7)
           this.jComboBoxProgramCfg.setSelectedItem("7.1");
      else if (value == 8)
           this.jComboBoxProgramCfg.setSelectedItem("2 + 5.1");
      else if (value == 9)
           this.jComboBoxProgramCfg.setSelectedItem("HDMI 3/2.1");
      else if (value == 10)
           this.jComboBoxProgramCfg.setSelectedItem("HDMI 3/3.1");
      else if (value == 11)
           this.jComboBoxProgramCfg.setSelectedItem("HDMI 3/4.1");
      else if (value == 12)
           this.jComboBoxProgramCfg.setSelectedItem("HDMI 5/1.1");
      else if (value == 13)
           this.jComboBoxProgramCfg.setSelectedItem("HDMI 5/2.1");
    }
	
   /**
    * Method that updates the allow alarms status from the database.
    */
   private void updateAllowAlarms()
   {
      // Every bit from 0x01 to 0x80 is checked against its box. For example, a stored 0x05 checks
      // boxes 1 and 3 and clears the other six, so the boxes always mirror the low eight bits.
      int allowAlarmaAesA = this.aApp.queryDbTileNonSpecific(webUI_tags.OID_audHDMI_A_ActvChannels);
      if((allowAlarmaAesA & ALLOW_ALARMS_1) == ALLOW_ALARMS_1)
         this.jCheckBoxHDMI_A_AllowAlarms1.setSelected(true);
      else
         this.jCheckBoxHDMI_A_AllowAlarms1.setSelected(false);
      if((allowAlarmaAesA & ALLOW_ALARMS_2) == ALLOW_ALARMS_2)
         this.jCheckBoxHDMI_A_AllowAlarms2.setSelected(true);
      else
         this.jCheckBoxHDMI_A_AllowAlarms2.setSelected(false);
      if((allowAlarmaAesA & ALLOW_ALARMS_3) == ALLOW_ALARMS_3)
         this.jCheckBoxHDMI_A_AllowAlarms3.setSelected(true);
      else
         this.jCheckBoxHDMI_A_AllowAlarms3.setSelected(false);
      if((allowAlarmaAesA & ALLOW_ALARMS_4) == ALLOW_ALARMS_4)
         this.jCheckBoxHDMI_A_AllowAlarms4.setSelected(true);
      else
         this.jCheckBoxHDMI_A_AllowAlarms4.setSelected(false);
      if((allowAlarmaAesA & ALLOW_ALARMS_5) == ALLOW_ALARMS_5)
         this.jCheckBoxHDMI_A_AllowAlarms5.setSelected(true);
      else
         this.jCheckBoxHDMI_A_AllowAlarms5.setSelected(false);
      if((allowAlarmaAesA & ALLOW_ALARMS_6) == ALLOW_ALARMS_6)
         this.jCheckBoxHDMI_A_AllowAlarms6.setSelected(true);
      else
         this.jCheckBoxHDMI_A_AllowAlarms6.setSelected(false);
      if((allowAlarmaAesA & ALLOW_ALARMS_7) == ALLOW_ALARMS_7)
         this.jCheckBoxHDMI_A_AllowAlarms7.setSelected(true);
      else
         this.jCheckBoxHDMI_A_AllowAlarms7.setSelected(false);
      if((allowAlarmaAesA & ALLOW_ALARMS_8) == ALLOW_ALARMS_8)
         this.jCheckBoxHDMI_A_AllowAlarms8.setSelected(true);
      else
         this.jCheckBoxHDMI_A_AllowAlarms8.setSelected(false);
   }

	/**
	 * Target of the action listener added in jbInit; the body is empty, so action events on the
	 * format box change nothing here.
	 */
	void jComboBoxBarformat_actionPerformed(ActionEvent e){
       }	
   
}//end class AudioInputOutputHDMIAPanel
