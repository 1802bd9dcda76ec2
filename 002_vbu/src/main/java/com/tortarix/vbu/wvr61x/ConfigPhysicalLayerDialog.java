/*
 * Presents and edits the device's physical-layer settings: cable type, two jitter high-pass
 * filters, equalizer bypass, eye display mode, source level limits, and separate SD, HD and 3G
 * threshold columns. Each time the dialog is shown, it first rebuilds the threshold grids from the
 * installed-options string and then reads every value from the application's database into the
 * controls. OK and Apply convert the control values to device units and send them as individual
 * set messages. While the dialog is visible, it observes the database, refreshes only the control
 * whose tag changed, and disposes itself when the installed options change. Property-change events
 * from the paired minimum and maximum spin controls keep each pair at least 10 units apart, and
 * the reset buttons send batches of per-standard defaults straight to the device without touching
 * the controls.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Serves two roles: it is the database observer through update, and it is the property-change
 * listener for the eighteen named min/max spin controls registered at the end of jbInit.
 */
public class ConfigPhysicalLayerDialog extends WVRDialog implements PropertyChangeListener {
   // Serialization ID
   public static final long serialVersionUID = 100L;
   
   // Members
   //application
   private App aApp = null;
   /**
    * Bottom strip of the dialog, with a separator along its top edge and the OK, Cancel and Apply
    * buttons at its east side.
    */
   private JPanel southPanel = new JPanel();
   private BorderLayout borderLayout1 = new BorderLayout();
   private JButton jButtonApply = new JButton();
   private JButton jButtonCancel = new JButton();
   private JPanel buttonPanel = new JPanel();
   private JButton jButtonOk = new JButton();
   /**
    * GridBag container with the general settings in row 0 and the three standard columns in row 1;
    * it fills the center of centerPanel.
    */
   private JPanel smptePanel = new JPanel();
   /**
    * Added empty to the west side of the content pane, where it only contributes its preferred
    * width as a margin.
    */
   private JPanel westPanel = new JPanel();
   private JPanel northPanel = new JPanel();
   private BorderLayout borderLayout2 = new BorderLayout();
   private JLabel jLabel1 = new JLabel();   
   private JSeparator separator = new JSeparator();   
   //Size
   public static final int MIN_WIDTH = 600;
   /**
    * Together with MIN_WIDTH, this is the lower size bound that setToMinimumSize enforces. For
    * example, the 550 by 300 compact size that updateUI picks would be raised to 600 by 400.
    */
   public static final int MIN_HEIGHT = 400;
   /**
    * Holds the SD, HD and 3G threshold columns side by side. updateUI hides it when neither SD nor
    * HD is installed.
    */
   private JPanel jPanelCenterBottom = new JPanel();
   /**
    * Holds the general-settings grid, with the two radio-button boxes below it.
    */
   private JPanel jPanelCenterTop = new JPanel();
   private GridLayout gridLayout7 = new GridLayout();
   
   // Formatiing decisions
   private TitledBorder titledBorderDispMode, 
                        titledBorderEqBypass,
                        titledBorderSMPTESD, 
                        titledBorderSMPTEHD, 
                        titledBorderSMPTE3G ;   
   /**
    * Makes Normal and Equalized mutually exclusive. sendCurrentSettings reads which of them is
    * selected and falls back to the stored value when neither is.
    */
   private ButtonGroup dispModeGrp = new ButtonGroup();
   /**
    * Makes On and Off mutually exclusive for the equalizer bypass. The same fallback to the stored
    * value applies when neither is selected.
    */
   private ButtonGroup bypassGrp = new ButtonGroup();
   /**
    * Two-column label/control grid for SD. updateUI empties and refills it on every showing, so
    * its row count depends on the installed options.
    */
   private JPanel jPanelSMPTESD = new JPanel();
   private JPanel jPanelSMPTEHD = new JPanel();
   private JPanel jPanelSMPTE3G = new JPanel();
   private GridLayout gridLayoutSD = new GridLayout();
   private GridLayout gridLayoutHD = new GridLayout();
   private GridLayout gridLayout3G = new GridLayout();
   /**
    * Holds the Equalizer Bypass and Eye Display Mode boxes, which are placed in row 1 of the
    * center-top GridBag below the general fields.
    */
   private JPanel jPanelRBs = new JPanel();
   /**
    * Three-by-four grid of general settings. The 12 components added in jbInit fill it exactly,
    * and two empty panels pad the cable-type row.
    */
   private JPanel jPanelFields = new JPanel();
   private GridLayout gridLayout3 = new GridLayout();
   private GridLayout gridLayout9 = new GridLayout();
   /**
    * Value is sent unscaled, in mV, as the source level minimum limit. It is reloaded from the
    * database on every showing.
    */
   private SpinControl jSpinSrcLevelMin = new SpinControl();
   /**
    * Created in jbInit from the string arrays below. The two filter combos are translated to and
    * from device codes by matching their item text, not their index.
    */
   private JComboBox jBoxJit1HpFilt, jBoxJit2HpFilt, jBoxCableType;
   private JLabel jLabelCableType = new JLabel();
   private JLabel jLabelJit1HpFilt = new JLabel();
   private JLabel jLabelSrcLevelMin = new JLabel();
   private SpinControl jSpinSrcLevelMax = new SpinControl();
   private JRadioButton jRadioButtonEyeEqual = new JRadioButton();
   private JPanel jPanelEyeDispMode = new JPanel();
   private JRadioButton jRadioButtonBypassOff = new JRadioButton();
   private GridLayout gridLayout2 = new GridLayout();
   private JPanel jPanelEqBypass = new JPanel();
   private GridLayout gridLayout1 = new GridLayout();
   private JRadioButton jRadioButtonEyeNormal = new JRadioButton();
   private JRadioButton jRadioButtonBypassAuto = new JRadioButton();
   private JLabel jLabelJit2HpFilt = new JLabel();
   private JLabel jLabelSrcLevelMax = new JLabel();
   private GridBagLayout gridBagLayout1 = new GridBagLayout();
   private GridBagLayout gridBagLayout2 = new GridBagLayout();
   /**
    * Empty fillers that take the last two cells of the cable-type row, so that the filter and
    * source-level pairs line up in the two rows below.
    */
   private JPanel dummy0 = new JPanel();
   private JPanel dummy1 = new JPanel();
   /**
    * Holds the button that resets every installed standard. updateUI hides it together with the
    * threshold columns.
    */
   private JPanel resetSmptePanel = new JPanel();
   /**
    * Center of the content pane, with smptePanel in its middle and the reset-all button below.
    */
   private JPanel centerPanel = new JPanel();
   private BorderLayout centerLayout = new BorderLayout();
   /**
    * SD column, with its threshold grid in the center and its own reset button below. updateUI
    * shows it only when SD is installed.
    */
   private JPanel smpteLeftPanel = new JPanel();
   private BorderLayout smpteLeftLayout = new BorderLayout();
   /**
    * HD column, built the same way as the SD one. It is visible only with the HD option.
    */
   private JPanel smpteRightPanel = new JPanel();
   private BorderLayout smpteRightLayout = new BorderLayout();
   /**
    * 3G column, built the same way as the SD one. It is visible only with the 3G option.
    */
   private JPanel smpte3GPanel = new JPanel();
   private BorderLayout smpte3GLayout = new BorderLayout();
   private JPanel sdDefaultPanel = new JPanel();
   private JPanel hdDefaultPanel = new JPanel();
   private JPanel DefaultPanel3G = new JPanel();
   private JButton jButtonResetSmpte = new JButton();
   private JButton jButtonSDDefault = new JButton();
   private JButton jButtonHDDefault = new JButton();
   private JButton jButton3GDefault = new JButton();
   private JLabel jLabelJit1LevelSD = new JLabel();
   /**
    * Jitter thresholds are edited in UI and converted to device integers with the factor of their
    * standard. For SD, 0.20 UI is sent as 740.
    */
   private SpinControl jSpinJit1LevelSD = new SpinControl();
   private JLabel jLabelJit2LevelSD = new JLabel();
   private SpinControl jSpinJit2LevelSD = new SpinControl();
   private JLabel jLabelCabelLossSD = new JLabel();
   /**
    * Cable loss is edited in dB with one decimal and sent in hundredths, so 3.0 dB goes out as
    * 300.
    */
   private SpinControl jSpinCabelLossSD = new SpinControl();
   private JLabel jLabelCabelLenSD = new JLabel();
   /**
    * Cable length is edited and sent in meters without scaling.
    */
   private SpinControl jSpinCabelLenSD = new SpinControl();
   private JLabel jLabelAmpMaxSD = new JLabel();
   /**
    * Eye amplitude, rise, fall, delta and overshoot values are read and sent only with the PHY
    * option. Each max/min pair is kept at least 10 apart by propertyChange and the update methods.
    */
   private SpinControl jSpinAmpMaxSD = new SpinControl();
   private JLabel jLabelAmpMinSD = new JLabel();
   private SpinControl jSpinAmpMinSD = new SpinControl();
   private JLabel jLabelRisetimeMaxSD = new JLabel();
   private SpinControl jSpinRisetimeMaxSD = new SpinControl();
   private JLabel jLabelRisetimeMinSD = new JLabel();
   private SpinControl jSpinRisetimeMinSD = new SpinControl();
   private JLabel jLabelFalltimeMaxSD = new JLabel();
   private SpinControl jSpinFalltimeMaxSD = new SpinControl();
   private JLabel jLabelFalltimeMinSD = new JLabel();
   private SpinControl jSpinFalltimeMinSD = new SpinControl();
   private JLabel jLabelRiseFallDeltaSD = new JLabel();
   private SpinControl jSpinRiseFallDeltaSD = new SpinControl();
   private JLabel jLabelRiseOverSD = new JLabel();
   private SpinControl jSpinRiseOverSD = new SpinControl();
   private JLabel jLabelFallOverSD = new JLabel();
   private SpinControl jSpinFallOverSD = new SpinControl();
   private JLabel jLabelJit1LevelHD = new JLabel();
   private SpinControl jSpinJit1LevelHD = new SpinControl();
   private JLabel jLabelJit2LevelHD = new JLabel();
   private SpinControl jSpinJit2LevelHD = new SpinControl();
   private JLabel jLabelCabelLossHD = new JLabel();
   private SpinControl jSpinCabelLossHD = new SpinControl();
   private JLabel jLabelCabelLenHD = new JLabel();
   private SpinControl jSpinCabelLenHD = new SpinControl();
   private JLabel jLabelAmpMaxHD = new JLabel();
   private SpinControl jSpinAmpMaxHD = new SpinControl();
   private JLabel jLabelAmpMinHD = new JLabel();
   private SpinControl jSpinAmpMinHD = new SpinControl();
   private JLabel jLabelRisetimeMaxHD = new JLabel();
   private SpinControl jSpinRisetimeMaxHD = new SpinControl();
   private JLabel jLabelRisetimeMinHD = new JLabel();
   private SpinControl jSpinRisetimeMinHD = new SpinControl();
   private JLabel jLabelFalltimeMaxHD = new JLabel();
   private SpinControl jSpinFalltimeMaxHD = new SpinControl();
   private JLabel jLabelFalltimeMinHD = new JLabel();
   private SpinControl jSpinFalltimeMinHD = new SpinControl();
   private JLabel jLabelRiseFallDeltaHD = new JLabel();
   private SpinControl jSpinRiseFallDeltaHD = new SpinControl();
   private JLabel jLabelRiseOverHD = new JLabel();
   private SpinControl jSpinRiseOverHD = new SpinControl();
   private JLabel jLabelFallOverHD = new JLabel();
   private SpinControl jSpinFallOverHD = new SpinControl();
   private JLabel jLabelJit1Level3G = new JLabel();
   private SpinControl jSpinJit1Level3G = new SpinControl();
   private JLabel jLabelJit2Level3G = new JLabel();
   private SpinControl jSpinJit2Level3G = new SpinControl();
   private JLabel jLabelCabelLoss3G = new JLabel();
   private SpinControl jSpinCabelLoss3G = new SpinControl();
   private JLabel jLabelCabelLen3G = new JLabel();
   private SpinControl jSpinCabelLen3G = new SpinControl();
   private JLabel jLabelAmpMax3G = new JLabel();
   private SpinControl jSpinAmpMax3G = new SpinControl();
   private JLabel jLabelAmpMin3G = new JLabel();
   private SpinControl jSpinAmpMin3G = new SpinControl();
   private JLabel jLabelRisetimeMax3G = new JLabel();
   private SpinControl jSpinRisetimeMax3G = new SpinControl();
   private JLabel jLabelRisetimeMin3G = new JLabel();
   private SpinControl jSpinRisetimeMin3G = new SpinControl();
   private JLabel jLabelFalltimeMax3G = new JLabel();
   private SpinControl jSpinFalltimeMax3G = new SpinControl();
   private JLabel jLabelFalltimeMin3G = new JLabel();
   private SpinControl jSpinFalltimeMin3G = new SpinControl();
   private JLabel jLabelRiseFallDelta3G = new JLabel();
   private SpinControl jSpinRiseFallDelta3G = new SpinControl();
   private JLabel jLabelRiseOver3G = new JLabel();
   private SpinControl jSpinRiseOver3G = new SpinControl();
   private JLabel jLabelFallOver3G = new JLabel();
   private SpinControl jSpinFallOver3G = new SpinControl();
   //Constants
   private final int JITTER_LEVEL_FACTOR_SD = 3700,
		   JITTER_LEVEL_FACTOR_HD = 670,
		   JITTER_LEVEL_FACTOR_3G = 340,
		   CABLE_LOSS_FACTOR = 100;
   /**
    * Source level limits in mV that are written by each per-standard reset method. Resetting any
    * one standard therefore also resets these shared limits.
    */
   private final int SRC_LEVEL_HIGH_DEFAULT = 880;
   private final int SRC_LEVEL_LOW_DEFAULT = 720;
   /**
    * Item text is the key for the device filter code. sendCurrentSettings and updateJitHPFilter
    * compare these exact strings, ignoring case, so renaming an entry needs the same change in
    * both methods.
    */
   private final String jitHpFilterContent[] = {
		       "Timing",
		       "Align",
		       "10 Hz",
		       "100 Hz",
		       "1 KHz",
		       "10 KHz",
		       "100 KHz" };
   /**
    * Order matters here: the selected index becomes the device cable type, with indexes above 2
    * shifted up by one. Inserting or reordering entries therefore changes the codes sent.
    */
   private final String[] cabelTypeContent = {
		       "Belden 8281",
		       "Belden 1694A",
		       "Belden 1505",
		       "Belden 1855A",
		       "Canare L-5CFB",
		       "Image 1000"};
 

   //Construct the dialog
   public ConfigPhysicalLayerDialog( App ap, Frame owner, String title, boolean modal ) {
      //set params
      super( owner, title, modal );
      //init app
      aApp = ap;
      // The components must exist before pack computes the preferred size. A failure in jbInit is
      // only printed, and construction goes on with whatever was built so far.
      try {
         //create components
         jbInit();
         //do sizing...
         pack();
      }
      catch( Exception ex ) {
         ex.printStackTrace();
      }
      //register for database changes
      aApp.getDatabase().addObserver( this );
      // The title passed to the constructor is replaced here. From the observer registration just
      // above onward, database notifications arrive, but update ignores them until the dialog is
      // showing.
      setTitle( "Physical Layer Settings..." );
      setResizable( true );
      setLocation( 75, 75 );      
   }


   //Component initialization
   private void jbInit() throws Exception {
	  
	  // There are five etched, titled borders, all in the same colors: one for each radio group
	  // and one for each standard column.
	  titledBorderDispMode = new TitledBorder(BorderFactory.createEtchedBorder(
		      Color.white,new Color( 148, 145, 140 )),"Eye Display Mode");
	  
	  titledBorderEqBypass = new TitledBorder(BorderFactory.createEtchedBorder
			  (Color.white,new Color( 148, 145, 140 )),"Equalizer Bypass");
	  
	  titledBorderSMPTESD = new TitledBorder(BorderFactory.createEtchedBorder
			  (Color.white,new Color( 148, 145, 140 )),"SMPTE 259(SD) Thresholds");
	  
	  titledBorderSMPTEHD = new TitledBorder(BorderFactory.createEtchedBorder
			  (Color.white,new Color( 148, 145, 140 )),"SMPTE 292(HD) Thresholds");
	  
	  titledBorderSMPTE3G = new TitledBorder(BorderFactory.createEtchedBorder(
			  Color.white,new Color( 148, 145, 140 )),"SMPTE 425(3G)  Thresholds");
	  
      // Content pane layout: title label at the north, empty panel at the west, button strip at
      // the south, and all settings in the center.
      this.getContentPane().setLayout( new BorderLayout() );
      southPanel.setLayout( borderLayout1 );
      smptePanel.setLayout(gridBagLayout1);
      centerPanel.setLayout(centerLayout);
      smpteLeftPanel.setLayout(smpteLeftLayout);
      smpteRightPanel.setLayout(smpteRightLayout);
      smpte3GPanel.setLayout(smpte3GLayout);
      smpteLeftPanel.setBorder(titledBorderSMPTESD);
      smpteRightPanel.setBorder(titledBorderSMPTEHD);
      smpte3GPanel.setBorder(titledBorderSMPTE3G);
      jBoxJit1HpFilt = new JComboBox(jitHpFilterContent);
      jBoxJit2HpFilt = new JComboBox(jitHpFilterContent);
      jBoxCableType = new JComboBox(cabelTypeContent);
      // Closing the window only hides the dialog through clear, so the same instance can be shown
      // again and re-reads the database in setVisible.
      addWindowListener(new WindowAdapter(){
         public void windowClosing(WindowEvent e) {
            clear();
         }
      });
      jButtonApply.setPreferredSize(new Dimension(73, 27));
      jButtonApply.setText("Apply");
      // Apply sends the settings and keeps the dialog open. OK below sends and then hides it.
      // Cancel only hides, dropping unsent edits, which the next showing overwrites from the
      // database.
      jButtonApply.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e) {
            jButtonApply_actionPerformed(e);
         }
      });
      jButtonCancel.setText("Cancel");
      jButtonCancel.setPreferredSize(new Dimension(73, 27));
      jButtonCancel.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e) {
            jButtonCancel_actionPerformed(e);
         }
      });
      jButtonOk.setPreferredSize(new Dimension(73, 27));
      jButtonOk.setText("OK");
      jButtonOk.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e) {
            jButtonOk_actionPerformed(e);
         }
      });
      // Each per-standard reset button sends that standard's defaults to the device directly. The
      // spin controls are not set here and change only when the database reports the new values or
      // the dialog is shown again.
      jButtonSDDefault.addActionListener(new ActionListener(){
    	  public void actionPerformed(ActionEvent e) {
    		  setSdDefaults();
    	  }
      });
      jButtonHDDefault.addActionListener(new ActionListener(){
    	  public void actionPerformed(ActionEvent e) {
    		  setHdDefaults();
    	  }
      });
      jButton3GDefault.addActionListener(new ActionListener(){
    	  public void actionPerformed(ActionEvent e) {
    		  set3GDefaults();
    	  }
      });
      // Resets every installed standard in turn through setSmpteDefaults.
      jButtonResetSmpte.addActionListener(new ActionListener(){
    	  public void actionPerformed(ActionEvent e) {
    		  setSmpteDefaults();
    	  }
      });
      northPanel.setLayout(borderLayout2);
      // Style 0 is Font.PLAIN, so the title is plain 14-point Dialog text.
      jLabel1.setFont(new Font("Dialog", 0, 14));
      jLabel1.setText("Physical Layer Settings");
      jPanelCenterTop.setLayout(gridBagLayout2);
      jPanelCenterBottom.setLayout(gridLayout7);
      gridLayout7.setHgap(5);
      jPanelSMPTESD.setLayout(gridLayoutSD);
      jPanelSMPTEHD.setLayout(gridLayoutHD);
      jPanelSMPTE3G.setLayout(gridLayout3G);
      jPanelFields.setLayout(gridLayout3);
      jPanelRBs.setLayout(gridLayout9);
      jSpinSrcLevelMin.setUnit("  mV");
      jLabelCableType.setText(" Cable Type");
      jLabelJit1HpFilt.setText(" Jitter1 HP Filter");
      jLabelSrcLevelMin.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabelSrcLevelMin.setText("Source Level Min   ");
      jSpinSrcLevelMax.setUnit("  mV");
      // 3 rows of 4 columns matches the 12 components added to jPanelFields further down. Adding
      // or removing a field changes the grid shape unless these numbers change with it.
      gridLayout3.setColumns(4);
      gridLayout3.setRows(3);
      gridLayout3.setVgap(15);
      jPanelEyeDispMode.setBorder(titledBorderDispMode);
      jPanelEyeDispMode.setLayout(gridLayout1);
      jPanelEqBypass.setBorder(titledBorderEqBypass);
      jPanelEqBypass.setLayout(gridLayout2);
      jRadioButtonEyeEqual.setText("Equalized");
      jRadioButtonEyeNormal.setText("Normal");
      jRadioButtonBypassOff.setText("Off");
      jRadioButtonBypassAuto.setText("On");
      jLabelSrcLevelMax.setText("Source Level Max   ");
      jLabelSrcLevelMax.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabelJit2HpFilt.setText(" Jitter2 HP Filter");
      jButtonResetSmpte.setText("Reset SMPTE 259/292/425 Defaults");
      jButtonSDDefault.setText("Reset Defaults");
      jButtonHDDefault.setText("Reset Defaults");
      jButton3GDefault.setText("Reset Defaults");
      
      // Anchor 10 is GridBagConstraints.CENTER and fill 2 is HORIZONTAL. The negative internal x
      // padding takes 154 pixels off the preferred width of the top block.
      smptePanel.add(jPanelCenterTop, new GridBagConstraints(
              0, 0, 1, 1, 1.0, 1.0, 10, 2, new Insets(0, 0, 0, 0), -154, 0));
      
      // Fill 1 is BOTH, so the fields grid stretches in both directions inside the top panel. The
      // radio boxes in row 1 below get 54 by 18 pixels of extra internal padding instead.
      jPanelCenterTop.add(jPanelFields, new GridBagConstraints(
              0, 0, 1, 1, 1.0, 1.0, 10, 1, new Insets(0, 0, 0, 0), -154, 0));
      
      jPanelCenterTop.add(jPanelRBs, new GridBagConstraints(
              0, 1, 1, 1, 1.0, 1.0, 10, 1, new Insets(0, 0, 0, 0), 54, 18));
      
      // Row 1 of smptePanel holds the standard columns, with 365 by 10 pixels of internal padding
      // added to their preferred size.
      smptePanel.add(jPanelCenterBottom, new GridBagConstraints(
              0, 1, 1, 1, 1.0, 1.0, 10, 2, new Insets(0, 0, 0, 0), 365, 10));
      
      smpteLeftPanel.add(jPanelSMPTESD, BorderLayout.CENTER);
      smpteLeftPanel.add(sdDefaultPanel, BorderLayout.SOUTH);
      smpteRightPanel.add(jPanelSMPTEHD,BorderLayout.CENTER);
      smpteRightPanel.add(hdDefaultPanel,BorderLayout.SOUTH);
      smpte3GPanel.add(jPanelSMPTE3G, BorderLayout.CENTER);
      smpte3GPanel.add(DefaultPanel3G,BorderLayout.SOUTH);
      // jPanelCenterBottom uses a GridLayout created without arguments, which means one row, so
      // the three columns sit side by side with the 5-pixel gap set earlier.
      jPanelCenterBottom.add(smpteLeftPanel, null);
      jPanelCenterBottom.add(smpteRightPanel, null);
      jPanelCenterBottom.add(smpte3GPanel, null);
      sdDefaultPanel.add(jButtonSDDefault, null);
      buttonPanel.add(jButtonOk, null);
      buttonPanel.add(jButtonCancel, null);
      buttonPanel.add(jButtonApply, null);
      southPanel.add(buttonPanel, BorderLayout.EAST);
      southPanel.add(separator, BorderLayout.NORTH);
      centerPanel.add(smptePanel, BorderLayout.CENTER);
      centerPanel.add(resetSmptePanel, BorderLayout.SOUTH);
      resetSmptePanel.add(jButtonResetSmpte, null);
      this.getContentPane().add( northPanel, BorderLayout.NORTH );
      this.getContentPane().add( westPanel, BorderLayout.WEST );
      this.getContentPane().add( southPanel, BorderLayout.SOUTH );
      this.getContentPane().add(centerPanel, BorderLayout.CENTER);
      northPanel.add( jLabel1, BorderLayout.WEST );
      // GridLayout fills row by row: the cable type row first, then the jitter 1 filter with
      // source max, then the jitter 2 filter with source min.
      jPanelFields.add(jLabelCableType, null);
      jPanelFields.add(jBoxCableType, null);
      jPanelFields.add(dummy0, null);
      jPanelFields.add(dummy1, null);
      jPanelFields.add(jLabelJit1HpFilt, null);
      jPanelFields.add(jBoxJit1HpFilt, null);
      jPanelFields.add(jLabelSrcLevelMax, null);
      jPanelFields.add(jSpinSrcLevelMax, null);
      jPanelFields.add(jLabelJit2HpFilt, null);
      jPanelFields.add(jBoxJit2HpFilt, null);
      jPanelFields.add(jLabelSrcLevelMin, null);
      jPanelFields.add(jSpinSrcLevelMin, null);
      // Range settings for the two source level spins. Their displayed values are replaced from
      // the database on every showing.
      jSpinSrcLevelMin.setSettings(600, 1000, 800, 10);
      jSpinSrcLevelMax.setSettings(610, 1000, 800, 10);
      jPanelEyeDispMode.add(jRadioButtonEyeNormal, null);
      jPanelEyeDispMode.add(jRadioButtonEyeEqual, null);      
      dispModeGrp.add(jRadioButtonEyeNormal);
      dispModeGrp.add(jRadioButtonEyeEqual);
      jPanelRBs.add(jPanelEqBypass, null);
      jPanelEqBypass.add(jRadioButtonBypassAuto, null);
      jPanelEqBypass.add(jRadioButtonBypassOff, null);
      bypassGrp.add(jRadioButtonBypassAuto);
      bypassGrp.add(jRadioButtonBypassOff);
      jPanelRBs.add(jPanelEyeDispMode, null);
      hdDefaultPanel.add(jButtonHDDefault, null);
      DefaultPanel3G.add(jButton3GDefault, null);
      // Each threshold control gets a label, its range settings, a decimal count for fractional
      // values and a unit suffix. The label/control pairs are placed into the grids later by
      // updateUI, not here.
      jLabelJit1LevelSD.setText(" Jitter1 Level");
      jSpinJit1LevelSD.setSettings(0.10f, 4 , 0.20f, 0.01f);
      jSpinJit1LevelSD.setDecimalCount(2);
      jSpinJit1LevelSD.setUnit(" UI");
      jLabelJit2LevelSD.setText(" Jitter2 Level");
      jSpinJit2LevelSD.setSettings(0.10f, 4 , 0.20f, 0.01f);
      jSpinJit2LevelSD.setDecimalCount(2);
      jSpinJit2LevelSD.setUnit(" UI");
      jLabelCabelLossSD.setText(" Cable Loss");
      jSpinCabelLossSD.setSettings(0.0f, 30 ,3.0f , 0.1f);
      jSpinCabelLossSD.setDecimalCount(1);
      jSpinCabelLossSD.setUnit(" dB");
      jLabelCabelLenSD.setText(" Cable Length");
      jSpinCabelLenSD.setSettings(0, 300 , 100 , 10);
      jSpinCabelLenSD.setUnit(" meter");
      jLabelAmpMaxSD.setText(" Eye Amplitude Max");
      jSpinAmpMaxSD.setSettings(700 , 1010 , 880 , 10);
      jSpinAmpMaxSD.setUnit(" mV");
      jLabelAmpMinSD.setText(" Eye Amplitude Min");
      jSpinAmpMinSD.setSettings(550 , 1010 , 550 , 10);
      jSpinAmpMinSD.setUnit(" mV");
      jLabelRisetimeMaxSD.setText(" Eye Risetime Max");
      jSpinRisetimeMaxSD.setSettings(0 , 3000 , 0 , 10);
      jSpinRisetimeMaxSD.setUnit(" ps");
      jLabelRisetimeMinSD.setText(" Eye Risetime Min");
      jSpinRisetimeMinSD.setSettings(0 , 3000 , 0 , 10);
      jSpinRisetimeMinSD.setUnit(" ps");
      jLabelFalltimeMaxSD.setText(" Eye Falltime Max");
      jSpinFalltimeMaxSD.setSettings(0 , 3000 , 0 , 10);
      jSpinFalltimeMaxSD.setUnit(" ps");
      jLabelFalltimeMinSD.setText(" Eye Falltime Min");
      jSpinFalltimeMinSD.setSettings(0 , 3000 ,0 , 10);
      jSpinFalltimeMinSD.setUnit(" ps");
      jLabelRiseFallDeltaSD.setText(" Eye Rise-Fall Delta");
      jSpinRiseFallDeltaSD.setSettings(0 , 1000 ,0 , 10);
      jSpinRiseFallDeltaSD.setUnit(" ps");
      jLabelRiseOverSD.setText(" Eye Rise Overshoot");
      jSpinRiseOverSD.setSettings(0 , 20 ,10 , 1);
      jSpinRiseOverSD.setUnit(" %");
      jLabelFallOverSD.setText(" Eye Fall Overshoot");
      jSpinFallOverSD.setSettings(0 , 20 , 10 , 1);
      jSpinFallOverSD.setUnit(" %");
      jLabelJit1Level3G.setText(" Jitter1 Level");
      jSpinJit1Level3G.setSettings(0.10f, 4 , 0.30f, 0.01f);
      jSpinJit1Level3G.setDecimalCount(2);
      jSpinJit1Level3G.setUnit(" UI");
      jLabelJit2Level3G.setText(" Jitter2 Level");
      jSpinJit2Level3G.setSettings(0.10f, 4 , 0.30f, 0.01f);
      jSpinJit2Level3G.setDecimalCount(2);
      jSpinJit2Level3G.setUnit(" UI");
      jLabelCabelLoss3G.setText(" Cable Loss");
      jSpinCabelLoss3G.setSettings(0.0f, 30, 3.0f, 0.1f);
      jSpinCabelLoss3G.setDecimalCount(1);
      jSpinCabelLoss3G.setUnit(" dB");
      jLabelCabelLen3G.setText(" Cable Length");
      jSpinCabelLen3G.setSettings(0, 300 , 80 , 10);
      jSpinCabelLen3G.setUnit(" meter");
      jLabelAmpMax3G.setText(" Eye Amplitude Max");
      jSpinAmpMax3G.setSettings(700 , 1010 , 880 , 10);
      jSpinAmpMax3G.setUnit(" mV");
      jLabelAmpMin3G.setText(" Eye Amplitude Min");
      jSpinAmpMin3G.setSettings(550 , 1010 , 720 , 10);
      jSpinAmpMin3G.setUnit(" mV");
      jLabelRisetimeMax3G.setText(" Eye Risetime Max");
      jSpinRisetimeMax3G.setSettings(0 , 1000 , 270 , 10);
      jSpinRisetimeMax3G.setUnit(" ps");
      jLabelRisetimeMin3G.setText(" Eye Risetime Min");
      jSpinRisetimeMin3G.setSettings(0 , 1000 , 0, 10);
      jSpinRisetimeMin3G.setUnit(" ps");
      jLabelFalltimeMax3G.setText(" Eye Falltime Max");
      jSpinFalltimeMax3G.setSettings(0 , 1000 , 270 , 10);
      jSpinFalltimeMax3G.setUnit(" ps");
      jLabelFalltimeMin3G.setText(" Eye Falltime Min");
      jSpinFalltimeMin3G.setSettings(0 , 1000 , 0 ,10);
      jSpinFalltimeMin3G.setUnit(" ps");
      jLabelRiseFallDelta3G.setText(" Eye Rise-Fall Delta");
      jSpinRiseFallDelta3G.setSettings(0 , 1000 , 100 , 10);
      jSpinRiseFallDelta3G.setUnit(" ps");
      jLabelRiseOver3G.setText(" Eye Rise Overshoot");
      jSpinRiseOver3G.setSettings(0, 20 , 10 , 1);
      jSpinRiseOver3G.setUnit(" %");
      jLabelFallOver3G.setText(" Eye Fall Overshoot");
      jSpinFallOver3G.setSettings(0 , 20 ,10 ,1);
      jSpinFallOver3G.setUnit(" %");
      jLabelJit1LevelHD.setText(" Jitter1 Level");
      jSpinJit1LevelHD.setSettings(0.10f, 4.02f , 0.20f , 0.01f);
      jSpinJit1LevelHD.setDecimalCount(2);
      jSpinJit1LevelHD.setUnit(" UI");
      jLabelJit2LevelHD.setText(" Jitter2 Level");
      jSpinJit2LevelHD.setSettings(0.10f, 4.02f , 0.20f , 0.01f);
      jSpinJit2LevelHD.setDecimalCount(2);
      jSpinJit2LevelHD.setUnit(" UI");
      jLabelCabelLossHD.setText(" Cable Loss");
      jSpinCabelLossHD.setSettings(0.0f, 30 , 3.0f ,0.1f);
      jSpinCabelLossHD.setDecimalCount(1);
      jSpinCabelLossHD.setUnit(" dB");
      jLabelCabelLenHD.setText(" Cable Length");
      jSpinCabelLenHD.setSettings(0, 300 , 100 , 10);
      jSpinCabelLenHD.setUnit(" meter");
      jLabelAmpMaxHD.setText(" Eye Amplitude Max");
      jSpinAmpMaxHD.setSettings(700, 1010, 880, 10);
      jSpinAmpMaxHD.setUnit(" mV");
      jLabelAmpMinHD.setText(" Eye Amplitude Min");
      jSpinAmpMinHD.setSettings(550,1010,550,10);
      jSpinAmpMinHD.setUnit(" mV");
      jLabelRisetimeMaxHD.setText(" Eye Risetime Max");
      jSpinRisetimeMaxHD.setSettings(0, 1000,0,10);
      jSpinRisetimeMaxHD.setUnit(" ps");
      jLabelRisetimeMinHD.setText(" Eye Risetime Min");
      jSpinRisetimeMinHD.setSettings(0, 1000,0,10);
      jSpinRisetimeMinHD.setUnit(" ps");
      jLabelFalltimeMaxHD.setText(" Eye Falltime Max");
      jSpinFalltimeMaxHD.setSettings(0,1000,0,10);
      jSpinFalltimeMaxHD.setUnit(" ps");
      jLabelFalltimeMinHD.setText(" Eye Falltime Min");
      jSpinFalltimeMinHD.setSettings(0,1000,0,10);
      jSpinFalltimeMinHD.setUnit(" ps");
      jLabelRiseFallDeltaHD.setText(" Eye Rise-Fall Delta");
      jSpinRiseFallDeltaHD.setSettings(0,1000,0,10);
      jSpinRiseFallDeltaHD.setUnit(" ps");
      jLabelRiseOverHD.setText(" Eye Rise Overshoot");
      jSpinRiseOverHD.setSettings(0,20,10,1);
      jSpinRiseOverHD.setUnit(" %");
      jLabelFallOverHD.setText(" Eye Fall Overshoot");
      jSpinFallOverHD.setSettings(0,20,10 ,1);
      jSpinFallOverHD.setUnit(" %");
      
      
      
      
      // Each min/max spin gets a property name and is registered for events under that same name.
      // propertyChange tests these strings, so the name in both calls and the one tested there
      // must agree. Delta and overshoot spins are not paired and get no listener.
      jSpinAmpMaxSD.setPropertyName("SPIN_PHY_EYEAMP_HIGH_SD");
      jSpinAmpMaxSD.addPropertyChangeListener("SPIN_PHY_EYEAMP_HIGH_SD",
                                              this);
      jSpinAmpMinSD.setPropertyName("SPIN_PHY_EYEAMP_LOW_SD");
      jSpinAmpMinSD.addPropertyChangeListener("SPIN_PHY_EYEAMP_LOW_SD",
                                              this);
      jSpinRisetimeMaxSD.setPropertyName("SPIN_PHY_EYERISETIME_HIGH_SD");
      jSpinRisetimeMaxSD.addPropertyChangeListener("SPIN_PHY_EYERISETIME_HIGH_SD",
                                                   this);
      jSpinRisetimeMinSD.setPropertyName("SPIN_PHY_EYERISETIME_LOW_SD");
      jSpinRisetimeMinSD.addPropertyChangeListener("SPIN_PHY_EYERISETIME_LOW_SD", this);
      jSpinFalltimeMaxSD.setPropertyName("SPIN_PHY_EYEFALLTIME_HIGH_SD");
      jSpinFalltimeMaxSD.addPropertyChangeListener("SPIN_PHY_EYEFALLTIME_HIGH_SD", this);
      jSpinFalltimeMinSD.setPropertyName("SPIN_PHY_EYEFALLTIME_LOW_SD");
      jSpinFalltimeMinSD.addPropertyChangeListener("SPIN_PHY_EYEFALLTIME_LOW_SD", this);
      jSpinAmpMax3G.setPropertyName("SPIN_PHY_EYEAMP_HIGH_3G");
      jSpinAmpMax3G.addPropertyChangeListener("SPIN_PHY_EYEAMP_HIGH_3G",this);
      jSpinAmpMin3G.setPropertyName("SPIN_PHY_EYEAMP_LOW_3G");
      jSpinAmpMin3G.addPropertyChangeListener("SPIN_PHY_EYEAMP_LOW_3G",this);
      jSpinRisetimeMax3G.setPropertyName("SPIN_PHY_EYERISETIME_HIGH_3G");
      jSpinRisetimeMax3G.addPropertyChangeListener("SPIN_PHY_EYERISETIME_HIGH_3G", this);
      jSpinRisetimeMin3G.setPropertyName("SPIN_PHY_EYERISETIME_LOW_3G");
      jSpinRisetimeMin3G.addPropertyChangeListener("SPIN_PHY_EYERISETIME_LOW_3G", this);
      jSpinFalltimeMax3G.setPropertyName("SPIN_PHY_EYEFALLTIME_HIGH_3G");
      jSpinFalltimeMax3G.addPropertyChangeListener("SPIN_PHY_EYEFALLTIME_HIGH_3G", this);
      jSpinFalltimeMin3G.setPropertyName("SPIN_PHY_EYEFALLTIME_LOW_3G");
      jSpinFalltimeMin3G.addPropertyChangeListener("SPIN_PHY_EYEFALLTIME_LOW_3G", this);
      jSpinAmpMaxHD.setPropertyName("SPIN_PHY_EYEAMP_HIGH_HD");
      jSpinAmpMaxHD.addPropertyChangeListener("SPIN_PHY_EYEAMP_HIGH_HD", this);
      jSpinAmpMinHD.setPropertyName("SPIN_PHY_EYEAMP_LOW_HD");
      jSpinAmpMinHD.addPropertyChangeListener("SPIN_PHY_EYEAMP_LOW_HD", this);
      jSpinRisetimeMaxHD.setPropertyName("SPIN_PHY_EYERISETIME_HIGH_HD");
      jSpinRisetimeMaxHD.addPropertyChangeListener("SPIN_PHY_EYERISETIME_HIGH_HD",this);
      jSpinRisetimeMinHD.setPropertyName("SPIN_PHY_EYERISETIME_LOW_HD");
      jSpinRisetimeMinHD.addPropertyChangeListener("SPIN_PHY_EYERISETIME_LOW_HD", this);
      jSpinFalltimeMaxHD.setPropertyName("SPIN_PHY_EYEFALLTIME_HIGH_HD");
      jSpinFalltimeMaxHD.addPropertyChangeListener("SPIN_PHY_EYEFALLTIME_HIGH_HD", this);
      jSpinFalltimeMinHD.setPropertyName("SPIN_PHY_EYEFALLTIME_LOW_HD");
      jSpinFalltimeMinHD.addPropertyChangeListener("SPIN_PHY_EYEFALLTIME_LOW_HD", this);
   }


   //OnOk, send current settings
   void jButtonOk_actionPerformed(ActionEvent e) {
	 // Sends before hiding, so OK leaves the device with the dialog's values even though the
	 // dialog closes right after.
	 sendCurrentSettings();
	 clear();
   }
   //OnApply, send current settings
   void jButtonApply_actionPerformed(ActionEvent e) {
    // Sends without closing, so further edits and Apply clicks can follow.
    sendCurrentSettings();
   }
   //Send current settings
   public void sendCurrentSettings() {
	 // getSelectedIndex returns -1 when nothing is selected, and that value is sent unchanged
	 // because the shift below is skipped.
	 int cableType = jBoxCableType.getSelectedIndex();
	 //the device numbering skips cable type 3
	 if (cableType != -1){
		 // Example: index 3, Belden 1855A, is sent as 4, while indexes 0 to 2 go out as they are.
		 // updateCableType subtracts one again on the way back.
		 if (cableType > 2)
			 cableType += 1;
	 }
	 // Filter codes: Timing is -1, Align is -2, and 10 Hz through 100 KHz are 1 to 5. A null or
	 // unknown item leaves 0.
	 int jit1HPFilter = 0;
	 String typeString = (String)jBoxJit1HpFilt.getSelectedItem();
	 if (typeString!=null){
		 if ( typeString.equalsIgnoreCase( "Timing" ) )
			 jit1HPFilter = -1;
		 else if ( typeString.equalsIgnoreCase( "Align" ) )
			 jit1HPFilter = -2;
		 else if ( typeString.equalsIgnoreCase( "10 Hz" ) )
			 jit1HPFilter = 1;
		 else if ( typeString.equalsIgnoreCase( "100 Hz" ) )
			 jit1HPFilter = 2;
		 else if ( typeString.equalsIgnoreCase( "1 KHz" ) )
			jit1HPFilter = 3;
		 else if ( typeString.equalsIgnoreCase( "10 KHz" ) )
		    jit1HPFilter = 4;
		 else if ( typeString.equalsIgnoreCase( "100 KHz" ) )
		    jit1HPFilter = 5;
	 }
	 // Same text-to-code mapping for the second jitter channel, reusing typeString.
	 int jit2HPFilter = 0;
	 typeString = (String)jBoxJit2HpFilt.getSelectedItem();
	 if (typeString!=null){
		 if ( typeString.equalsIgnoreCase( "Timing" ) )
			 jit2HPFilter = -1;
		 else if ( typeString.equalsIgnoreCase( "Align" ) )
			 jit2HPFilter = -2;
		 else if ( typeString.equalsIgnoreCase( "10 Hz" ) )
			 jit2HPFilter = 1;
		 else if ( typeString.equalsIgnoreCase( "100 Hz" ) )
			 jit2HPFilter = 2;
		 else if ( typeString.equalsIgnoreCase( "1 KHz" ) )
			jit2HPFilter = 3;
		 else if ( typeString.equalsIgnoreCase( "10 KHz" ) )
		    jit2HPFilter = 4;
		 else if ( typeString.equalsIgnoreCase( "100 KHz" ) )
		    jit2HPFilter = 5;
		 }
	 // Starts from the current database value, so that when neither radio is selected the existing
	 // setting is sent back unchanged.
	 int eqBypass = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeEqualizerBypass);
	 if ( jRadioButtonBypassOff.isSelected())
		 eqBypass = 0;
	 else if ( jRadioButtonBypassAuto.isSelected())
		 eqBypass = 1;
	 
	 // Same fallback for the eye type: 0 is Normal, 1 is Equalized, otherwise the stored value is
	 // kept.
	 int eyeType = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeType);
	 if ( jRadioButtonEyeNormal.isSelected())
		 eyeType = 0;
	 else if ( jRadioButtonEyeEqual.isSelected())
		 eyeType = 1;
	 	 
	 // Messages are sent one per call, in this order, unlike the reset methods, which collect
	 // theirs into a vector and send them together.
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cableType,cableType);
	 // The last argument selects the instance of the filter tag: 0 for jitter 1, 1 for jitter 2.
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, jit1HPFilter, 0);
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, jit2HPFilter, 1);
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeEqualizerBypass,eqBypass);
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeType,eyeType);
	 // Source levels are sent in mV as shown in the spins.
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_srcLevelMaxLimit,jSpinSrcLevelMax.getValue());
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_srcLevelMinLimit,jSpinSrcLevelMin.getValue());
	 // Jitter levels are the UI value times the factor of the standard, truncated to int, and use
	 // instances 0 and 2. For example, 0.20 UI gives 740 on SD and 134 on HD, and 0.30 UI gives
	 // 102 on 3G.
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_smpte259ThrJitLvl, (int)(jSpinJit1LevelSD.
			 getFloatValue() * JITTER_LEVEL_FACTOR_SD), 0);
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_smpte259ThrJitLvl, (int)(jSpinJit2LevelSD.getFloatValue() * JITTER_LEVEL_FACTOR_SD), 2);
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_smpte292ThrJitLvl, (int)(jSpinJit1LevelHD.getFloatValue() * JITTER_LEVEL_FACTOR_HD),0);
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_smpte292ThrJitLvl, (int)(jSpinJit2LevelHD.getFloatValue() * JITTER_LEVEL_FACTOR_HD),2);
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_smpte425ThrJitLvl, (int)(jSpinJit1Level3G.getFloatValue() * JITTER_LEVEL_FACTOR_3G),0);
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_smpte425ThrJitLvl, (int)(jSpinJit2Level3G.getFloatValue() * JITTER_LEVEL_FACTOR_3G),2);
	 // Cable loss goes out in hundredths of a dB, so the 3.0 dB default becomes 300.
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cableLossLimitSd, (int)(jSpinCabelLossSD.getFloatValue() * CABLE_LOSS_FACTOR));
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cableLossLimitHd, (int)(jSpinCabelLossHD.getFloatValue() * CABLE_LOSS_FACTOR));
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cableLossLimit3G, (int)(jSpinCabelLoss3G.getFloatValue() * CABLE_LOSS_FACTOR));
	 // The SD and HD cable length limits use tags from webUI_tags_Special, and the 3G one uses
	 // webUI_tags. All three are in meters.
	 aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_cableLenLimitSD,jSpinCabelLenSD.getValue());
	 aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_cableLenLimitHD,jSpinCabelLenHD.getValue());
	 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cableLenLimit3G,jSpinCabelLen3G.getValue());
	 
	 // Eye thresholds are written only when the options string lists PHY, the same condition under
	 // which updateUI places these controls and the update pass reads them.
	 String optionsInstalled = aApp.queryStringDb( webUI_tags.OID_optionsInstalled );
	 if ( WVRUtils.isOptionsAvailable( optionsInstalled, "PHY" ) ) {
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeAmplMinSD, jSpinAmpMinSD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeAmplMaxSD, jSpinAmpMaxSD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseMinSD, jSpinRisetimeMinSD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseMaxSD, jSpinRisetimeMaxSD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeFallMinSD, jSpinFalltimeMinSD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeFallMaxSD, jSpinFalltimeMaxSD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseFallMaxSD, jSpinRiseFallDeltaSD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseOvrMaxSD, jSpinRiseOverSD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeFallOvrMaxSD, jSpinFallOverSD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeAmplMinHD, jSpinAmpMinHD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeAmplMaxHD, jSpinAmpMaxHD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseMinHD, jSpinRisetimeMinHD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseMaxHD, jSpinRisetimeMaxHD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeFallMinHD, jSpinFalltimeMinHD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeFallMaxHD, jSpinFalltimeMaxHD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseFallMaxHD, jSpinRiseFallDeltaHD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseOvrMaxHD, jSpinRiseOverHD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeFallOvrMaxHD, jSpinFallOverHD.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeAmplMin3G, jSpinAmpMin3G.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeAmplMax3G, jSpinAmpMax3G.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseMin3G, jSpinRisetimeMin3G.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseMax3G, jSpinRisetimeMax3G.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeFallMin3G, jSpinFalltimeMin3G.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeFallMax3G, jSpinFalltimeMax3G.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseFallMax3G, jSpinRiseFallDelta3G.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseOvrMax3G, jSpinRiseOver3G.getValue());
		 aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeFallOvrMax3G, jSpinFallOver3G.getValue());
	 } 
   }
   
   //Cancel
   void jButtonCancel_actionPerformed(ActionEvent e) {
      clear();
   }
   //when the window is closed
   public void clear() {
	   // Calls the parent directly and skips this class's setVisible. Window closing, OK and
	   // Cancel all hide the dialog through here.
	   super.setVisible(false);
   }
   /**
    * Overridden so that every showing reloads the controls first. Edits dropped by Cancel or close
    * are therefore replaced by the device values on the next showing, and hiding goes straight to
    * the parent.
    */
   public void setVisible( boolean bState ) {
	      /* refresh the controls from the database before showing */
	      if ( bState ) {
	      queryAndUpdatePhysicalLayerSettings();
	      }
	      super.setVisible( bState );    
   }
   //Read physical layer related settings from the database and update the controls
   private void queryAndUpdatePhysicalLayerSettings() {
	   // updateUI runs first because it rebuilds the threshold grids and the size from the
	   // installed options. The reads after it set the controls whether or not they are placed.
	   updateUI();
	   updateCableType();
	   updateJitHPFilter(0);
	   updateJitHPFilter(1);
	   updateEqBypass();
	   updateEyeDispMode();
	   updateSrcLevelMax();
	   updateSrcLevelMin();
	   // Jitter level instances 0 and 2 are read for each standard, matching the instances written
	   // in sendCurrentSettings and the reset methods.
	   updateJitLevelSD(0);
	   updateJitLevelSD(2);
	   updateCableLossSD();
	   updateCableLengthSD();
	   updateJitLevelHD(0);
	   updateJitLevelHD(2);
	   updateCableLossHD();
	   updateCableLengthHD();
	   updateJitLevel3G(0);
	   updateJitLevel3G(2);
	   updateCableLoss3G();
	   updateCableLength3G();
   	   // Eye thresholds are read only with PHY. Otherwise those spins keep whatever they last
   	   // held, and they are not sent either.
   	   String optionsInstalled = aApp.queryStringDb( webUI_tags.OID_optionsInstalled );
	   if ( WVRUtils.isOptionsAvailable( optionsInstalled, "PHY" ) ) {
		   // Each pair reads its max before its min. The max update caps the min spin at max minus
		   // 10, and the min update then raises the max spin's floor to min plus 10.
		   updateEyeAmpMaxSD();
		   updateEyeAmpMinSD();
		   updateEyeRisetimeMaxSD();
		   updateEyeRisetimeMinSD();
		   updateEyeFalltimeMaxSD();
		   updateEyeFalltimeMinSD();
		   updateEyeRisFallDeltaSD();
		   updateEyeRiseOvershootSD();
		   updateEyeFallOvershootSD();
		   updateEyeAmpMaxHD();
		   updateEyeAmpMinHD();
		   updateEyeRisetimeMaxHD();
		   updateEyeRisetimeMinHD();
		   updateEyeFalltimeMaxHD();
		   updateEyeFalltimeMinHD();
		   updateEyeRisFallDeltaHD();
		   updateEyeRiseOvershootHD();
		   updateEyeFallOvershootHD();
		   updateEyeAmpMax3G();
		   updateEyeAmpMin3G();
		   updateEyeRisetimeMax3G();
		   updateEyeRisetimeMin3G();
		   updateEyeFalltimeMax3G();
		   updateEyeFalltimeMin3G();
		   updateEyeRisFallDelta3G();
		   updateEyeRiseOvershoot3G();
		   updateEyeFallOvershoot3G();
		   }  
   }

   //Update Jitter Level
   private void updateJitLevelSD(int id) {
	   // The device value is divided by the SD factor and rounded to two decimals, so 740 becomes
	   // 0.20 UI. An id other than 0 or 2 changes nothing.
	   float jitLevel = aApp.queryDb(webUI_tags.OID_smpte259ThrJitLvl, id);
	   float jitValue = jitLevel / (float)JITTER_LEVEL_FACTOR_SD;  
	   if ( id == 0 )
		   jSpinJit1LevelSD.setValue(WVRUtils.roundFloat(jitValue,2));
	   else if ( id == 2)
		   jSpinJit2LevelSD.setValue(WVRUtils.roundFloat(jitValue,2));
   }
   //Update Cable Loss
   private void updateCableLossSD(){
	   // Converts hundredths back to dB, so 300 becomes 3.0.
	   float cabLoss = aApp.queryDbTileNonSpecific(webUI_tags.OID_cableLossLimitSd);
	   float value = cabLoss / (float)CABLE_LOSS_FACTOR;
	   jSpinCabelLossSD.setValue(value);
   }
   //Update Cable Length
   private void updateCableLengthSD(){
	   int cabLen = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_cableLenLimitSD);
	   jSpinCabelLenSD.setValue(cabLen);
   }
   //Update Eye Aplitude Min
   private void updateEyeAmpMinSD(){
	  // After setting the value, moves the max spin's floor to 10 above it, the same rule
	  // propertyChange applies during editing. With 720 stored, the max cannot go below 730.
	  int ampMin = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeAmplMinSD);
	  jSpinAmpMinSD.setValue(ampMin);
	  jSpinAmpMaxSD.setMinimum(ampMin+10);  
   }
   //Update Eye Aplitude Max
   private void updateEyeAmpMaxSD(){
	   // Caps the min spin 10 below the new max, so an 880 maximum allows a minimum of at most
	   // 870.
	   int ampMax = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeAmplMaxSD);
	   jSpinAmpMaxSD.setValue(ampMax);
	   jSpinAmpMinSD.setMaximum(ampMax-10);
   }
   //Update Eye Risetime Min
   private void updateEyeRisetimeMinSD(){
	   // Rise time minimum plus 10 becomes the floor of the rise time maximum spin.
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeRiseMinSD);
	   jSpinRisetimeMinSD.setValue(value);
	   jSpinRisetimeMaxSD.setMinimum(value+10);
   }
   //Update Eye Risetime Max
   private void updateEyeRisetimeMaxSD(){
	   // Rise time maximum minus 10 becomes the ceiling of the rise time minimum spin.
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeRiseMaxSD);
	   jSpinRisetimeMaxSD.setValue(value);
	   jSpinRisetimeMinSD.setMaximum(value-10);
   }
   //Update Eye Falltime Min
   private void updateEyeFalltimeMinSD(){
	   // Fall time pairs follow the same 10 ps separation as rise time.
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeFallMinSD);
	   jSpinFalltimeMinSD.setValue(value);
	   jSpinFalltimeMaxSD.setMinimum(value+10);
   }
   //Update Eye Falltime Max
   private void updateEyeFalltimeMaxSD(){
	   int value =aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeFallMaxSD);
	   jSpinFalltimeMaxSD.setValue(value);
	   jSpinFalltimeMinSD.setMaximum(value-10);
   }
   //Update Eye Rise Fall Delta
   private void updateEyeRisFallDeltaSD(){
	   // Unpaired value, so no limit on another spin is adjusted.
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeRiseFallMaxSD);
	   jSpinRiseFallDeltaSD.setValue(value);
   }
   //Update Eye Rise Overshoot
   private void updateEyeRiseOvershootSD(){
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeRiseOvrMaxSD);
	   jSpinRiseOverSD.setValue(value);
   }
   //Update Eye Fall Overshoot
   private void updateEyeFallOvershootSD(){
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeFallOvrMaxSD);
	   jSpinFallOverSD.setValue(value);
   }
   
   //Update Jitter Level
   private void updateJitLevelHD(int id) {
	   // HD uses factor 670, so a stored 134 shows as 0.20 UI and 670 shows as 1.00 UI.
	   float jitLevel = aApp.queryDb(webUI_tags.OID_smpte292ThrJitLvl, id);
	   float jitValue = jitLevel / (float)JITTER_LEVEL_FACTOR_HD;  
	   if ( id == 0 )
		   jSpinJit1LevelHD.setValue(WVRUtils.roundFloat(jitValue,2));
	   else if ( id == 2 )
		   jSpinJit2LevelHD.setValue(WVRUtils.roundFloat(jitValue,2));
   }
   //Update Cable Loss
   private void updateCableLossHD(){
	   float cabLoss = aApp.queryDbTileNonSpecific(webUI_tags.OID_cableLossLimitHd);
	   float value = cabLoss / (float)CABLE_LOSS_FACTOR;
	   jSpinCabelLossHD.setValue(value);
   }
   //Update Cable Length
   private void updateCableLengthHD(){
	   int cabLen = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_cableLenLimitHD);
	   jSpinCabelLenHD.setValue(cabLen);
   }
   //Update Eye Aplitude Min
   private void updateEyeAmpMinHD(){
	  // Same floor rule as SD, applied to the HD amplitude pair.
	  int ampMin = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeAmplMinHD);
	  jSpinAmpMinHD.setValue(ampMin);
	  jSpinAmpMaxHD.setMinimum(ampMin+10);  
   }
   //Update Eye Aplitude Max
   private void updateEyeAmpMaxHD(){
	   // Same ceiling rule as SD, applied to the HD amplitude pair.
	   int ampMax = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeAmplMaxHD);
	   jSpinAmpMaxHD.setValue(ampMax);
	   jSpinAmpMinHD.setMaximum(ampMax-10);
   }
   //Update Eye Risetime Min
   private void updateEyeRisetimeMinHD(){
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeRiseMinHD);
	   jSpinRisetimeMinHD.setValue(value);
	   jSpinRisetimeMaxHD.setMinimum(value+10);
   }
   //Update Eye Risetime Max
   private void updateEyeRisetimeMaxHD(){
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeRiseMaxHD);
	   jSpinRisetimeMaxHD.setValue(value);
	   jSpinRisetimeMinHD.setMaximum(value-10);
   }
   //Update Eye Falltime Min
   private void updateEyeFalltimeMinHD(){
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeFallMinHD);
	   jSpinFalltimeMinHD.setValue(value);
	   jSpinFalltimeMaxHD.setMinimum(value+10);
   }
   //Update Eye Falltime Max
   private void updateEyeFalltimeMaxHD(){
	   int value =aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeFallMaxHD);
	   jSpinFalltimeMaxHD.setValue(value);
	   jSpinFalltimeMinHD.setMaximum(value-10);
   }
   //Update Eye Rise Fall Delta
   private void updateEyeRisFallDeltaHD(){
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeRiseFallMaxHD);
	   jSpinRiseFallDeltaHD.setValue(value);
   }
   //Update Eye Rise Overshoot
   private void updateEyeRiseOvershootHD(){
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeRiseOvrMaxHD);
	   jSpinRiseOverHD.setValue(value);
   }
   //Update Eye Fall Overshoot
   private void updateEyeFallOvershootHD(){
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeFallOvrMaxHD);
	   jSpinFallOverHD.setValue(value);
   }
   
   

   //Update Jitter Level
   private void updateJitLevel3G(int id) {
	   // 3G uses factor 340, so 68 shows as 0.20 UI and 102 as 0.30 UI.
	   float jitLevel = aApp.queryDb(webUI_tags.OID_smpte425ThrJitLvl, id);
	   float jitValue = jitLevel / (float)JITTER_LEVEL_FACTOR_3G;  
	   if ( id == 0 )
		   jSpinJit1Level3G.setValue(WVRUtils.roundFloat(jitValue,2));
	   else if ( id == 2 )
		   jSpinJit2Level3G.setValue(WVRUtils.roundFloat(jitValue,2));
   }
   //Update Cable Loss
   private void updateCableLoss3G(){
	   float cabLoss = aApp.queryDbTileNonSpecific(webUI_tags.OID_cableLossLimit3G);
	   float value = cabLoss / (float)CABLE_LOSS_FACTOR;
	   jSpinCabelLoss3G.setValue(value);
   }
   //Update Cable Length
   private void updateCableLength3G(){
	   // The 3G cable length is read from webUI_tags, while SD and HD read theirs from
	   // webUI_tags_Special.
	   int cabLen = aApp.queryDbTileNonSpecific(webUI_tags.OID_cableLenLimit3G);
	   jSpinCabelLen3G.setValue(cabLen);
   }
   //Update Eye Aplitude Min
   private void updateEyeAmpMin3G(){
	  // Same floor rule as SD, applied to the 3G amplitude pair.
	  int ampMin = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeAmplMin3G);
	  jSpinAmpMin3G.setValue(ampMin);
	  jSpinAmpMax3G.setMinimum(ampMin+10);  
   }
   //Update Eye Aplitude Max
   private void updateEyeAmpMax3G(){
	   int ampMax = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeAmplMax3G);
	   jSpinAmpMax3G.setValue(ampMax);
	   jSpinAmpMin3G.setMaximum(ampMax-10);
   }
   //Update Eye Risetime Min
   private void updateEyeRisetimeMin3G(){
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeRiseMin3G);
	   jSpinRisetimeMin3G.setValue(value);
	   jSpinRisetimeMax3G.setMinimum(value+10);
   }
   //Update Eye Risetime Max
   private void updateEyeRisetimeMax3G(){
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeRiseMax3G);
	   jSpinRisetimeMax3G.setValue(value);
	   jSpinRisetimeMin3G.setMaximum(value-10);
   }
   //Update Eye Falltime Min
   private void updateEyeFalltimeMin3G(){
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeFallMin3G);
	   jSpinFalltimeMin3G.setValue(value);
	   jSpinFalltimeMax3G.setMinimum(value+10);
   }
   //Update Eye Falltime Max
   private void updateEyeFalltimeMax3G(){
	   int value =aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeFallMax3G);
	   jSpinFalltimeMax3G.setValue(value);
	   jSpinFalltimeMin3G.setMaximum(value-10);
   }
   //Update Eye Rise Fall Delta
   private void updateEyeRisFallDelta3G(){
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeRiseFallMax3G);
	   jSpinRiseFallDelta3G.setValue(value);
   }
   //Update Eye Rise Overshoot
   private void updateEyeRiseOvershoot3G(){
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeRiseOvrMax3G);
	   jSpinRiseOver3G.setValue(value);
   }
   //Update Eye Fall Overshoot
   private void updateEyeFallOvershoot3G(){
	   int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeFallOvrMax3G);
	   jSpinFallOver3G.setValue(value);
   }
   
   
   //Update Source Level Minimum
   private void updateSrcLevelMin(){
	   int srcLevelMin = aApp.queryDbTileNonSpecific(webUI_tags.OID_srcLevelMinLimit);
	   jSpinSrcLevelMin.setValue(srcLevelMin);
   }
   //Update Source Level Maximum
   private void updateSrcLevelMax(){
	   int srcLevelMax = aApp.queryDbTileNonSpecific(webUI_tags.OID_srcLevelMaxLimit);
	   jSpinSrcLevelMax.setValue(srcLevelMax);
   }
   //Update Eye Display Mode
   private void updateEyeDispMode(){
	   // Values other than 0 and 1 leave the radio selection as it was.
	   int eyeType = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeType);
	   if ( eyeType == 0)
		   jRadioButtonEyeNormal.setSelected(true);
	   else if ( eyeType == 1)
		   jRadioButtonEyeEqual.setSelected(true);
   }
   //Update Equalizer Bypass
   private void updateEqBypass(){
	   // A value of 1 selects the button labelled On. Other values leave the group unchanged.
	   int byPass = aApp.queryDbTileNonSpecific(webUI_tags.OID_eyeEqualizerBypass);
	   if ( byPass == 0)
		   jRadioButtonBypassOff.setSelected(true);
	   else if ( byPass == 1)
		   jRadioButtonBypassAuto.setSelected(true);
   }
   //Update Cable Type 
   private void updateCableType(){
	   // Reverse of the send mapping, so device value 4 shows index 3. A stored -1 reaches
	   // setSelectedIndex as -1, which clears the combo selection.
	   int cableType = aApp.queryDbTileNonSpecific(webUI_tags.OID_cableType);
	   if ( cableType > 2)
		   cableType -= 1;
	   jBoxCableType.setSelectedIndex(cableType);
   }
   //Update Jitter HP Filter
   private void updateJitHPFilter(int id){
	   // The instance is 0 for jitter 1 and 1 for jitter 2; update passes the eighth character of
	   // the changed path here. Codes not in the table leave the combo as it was.
	   int jitFilter = aApp.queryDb(webUI_tags.OID_jitHpf,id);
	   if ( id == 0){
		   if ( jitFilter == -1)
			 jBoxJit1HpFilt.setSelectedItem("Timing");
	       else if ( jitFilter == -2)
			 jBoxJit1HpFilt.setSelectedItem("Align");	
	       else if ( jitFilter == 1)
			 jBoxJit1HpFilt.setSelectedItem("10 Hz");	 
		   else if ( jitFilter == 2)
			 jBoxJit1HpFilt.setSelectedItem("100 Hz");
		   else if ( jitFilter == 3)
			 jBoxJit1HpFilt.setSelectedItem("1 KHz");
		   else if ( jitFilter == 4)
			 jBoxJit1HpFilt.setSelectedItem("10 KHz");
		   else if ( jitFilter == 5)
			 jBoxJit1HpFilt.setSelectedItem("100 KHz");
	   }
	   else if ( id == 1){
	    if ( jitFilter == -1)
		  jBoxJit2HpFilt.setSelectedItem("Timing");
	    else if ( jitFilter == -2)
		  jBoxJit2HpFilt.setSelectedItem("Align");
	    else if ( jitFilter == 1)
		  jBoxJit2HpFilt.setSelectedItem("10 Hz");
	    else if ( jitFilter == 2)
		  jBoxJit2HpFilt.setSelectedItem("100 Hz");
	    else if ( jitFilter == 3)
		  jBoxJit2HpFilt.setSelectedItem("1 KHz");
	    else if ( jitFilter == 4)
		  jBoxJit2HpFilt.setSelectedItem("10 KHz");
	    else if ( jitFilter == 5)
		  jBoxJit2HpFilt.setSelectedItem("100 KHz");
	   }	  
   }   
   /* Update the dialog UI according to the installed options */
   private void updateUI() {
	  // Width and height stay 0 unless a branch below sets them, and setSize is called only inside
	  // those branches.
	  int width = 0,
		  height = 0;
      String optionsInstalled = aApp.queryStringDb( webUI_tags.OID_optionsInstalled );
      boolean isSDAvailable = WVRUtils.isOptionsAvailable( optionsInstalled, "SD" );
      boolean isHDAvailable = WVRUtils.isOptionsAvailable( optionsInstalled, "HD" );
      boolean is3GAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "3G");
      boolean isPhyAvailable = WVRUtils.isOptionsAvailable( optionsInstalled, "PHY" );
      boolean isEyeAvailable = WVRUtils.isOptionsAvailable( optionsInstalled, "EYE" );
      // Only SD and HD are tested here. With neither installed, the threshold area and the
      // reset-all button are hidden and the dialog shrinks to 550 by 300, whether or not 3G is
      // present.
      if ( !isSDAvailable && !isHDAvailable ) {
    	  jPanelCenterBottom.setVisible(false);
    	  resetSmptePanel.setVisible(false);
    	  width = 550;
    	  height = 300;
    	  setSize(width,height);
    	  return;
      }
      //smpte panels
      jPanelCenterBottom.setVisible(true);
      resetSmptePanel.setVisible(true);
      // Each standard column is shown only when its own option is installed.
      smpteLeftPanel.setVisible(isSDAvailable);
      smpteRightPanel.setVisible(isHDAvailable);
      smpte3GPanel.setVisible(is3GAvailable);
      
      // Only the SD grid is emptied. The HD and 3G grids are refilled by adding the same
      // components again, and AWT removes a component from its current parent before adding it, so
      // those components move rather than duplicate.
      jPanelSMPTESD.removeAll();
      // Two columns give one label/control pair per row. The row counts set below must match the
      // number of pairs added.
      gridLayoutSD.setColumns(2);
      gridLayoutHD.setColumns(2);
      gridLayout3G.setColumns(2);
      // EYE or PHY adds four common rows per standard (jitter 1, jitter 2, cable loss, cable
      // length), which is 8 components in 4 rows, and sizes the dialog to 650 by 500. With neither
      // option, no rows are added and the size is left alone.
      if (isEyeAvailable || isPhyAvailable){
    	  width = 650;
    	  height = 500;
          gridLayoutSD.setRows(4);
          gridLayoutSD.setVgap(10);
          gridLayoutHD.setRows(4);
          gridLayoutHD.setVgap(10);
          gridLayout3G.setRows(4);
          gridLayout3G.setVgap(10);
          jPanelSMPTESD.add(jLabelJit1LevelSD, null);
          jPanelSMPTESD.add(jSpinJit1LevelSD, null);
          jPanelSMPTESD.add(jLabelJit2LevelSD, null);
          jPanelSMPTESD.add(jSpinJit2LevelSD, null);
          jPanelSMPTESD.add(jLabelCabelLossSD, null);
          jPanelSMPTESD.add(jSpinCabelLossSD, null);
          jPanelSMPTESD.add(jLabelCabelLenSD, null);
          jPanelSMPTESD.add(jSpinCabelLenSD, null);
          jPanelSMPTEHD.add(jLabelJit1LevelHD, null);
          jPanelSMPTEHD.add(jSpinJit1LevelHD, null);
          jPanelSMPTEHD.add(jLabelJit2LevelHD, null);
          jPanelSMPTEHD.add(jSpinJit2LevelHD, null);
          jPanelSMPTEHD.add(jLabelCabelLossHD, null);
          jPanelSMPTEHD.add(jSpinCabelLossHD, null);
          jPanelSMPTEHD.add(jLabelCabelLenHD, null);
          jPanelSMPTEHD.add(jSpinCabelLenHD, null);
          jPanelSMPTE3G.add(jLabelJit1Level3G, null);
          jPanelSMPTE3G.add(jSpinJit1Level3G, null);
          jPanelSMPTE3G.add(jLabelJit2Level3G, null);
          jPanelSMPTE3G.add(jSpinJit2Level3G, null);
          jPanelSMPTE3G.add(jLabelCabelLoss3G, null);
          jPanelSMPTE3G.add(jSpinCabelLoss3G, null);
          jPanelSMPTE3G.add(jLabelCabelLen3G, null);
          jPanelSMPTE3G.add(jSpinCabelLen3G, null);
          setSize(width,height);
      }   
      // PHY adds the eye rows after the common ones and raises the height to 680. For SD with HD,
      // 4 common rows plus 9 eye rows make 13. Without HD, the rise and fall minimum rows are left
      // out, giving 7 eye rows and 11 in total.
      if (isPhyAvailable){
    	  width = 650;
    	  height = 680;
    	  if(isHDAvailable){
    		  gridLayoutSD.setRows(13);
    	  }
    	  else {
    		  gridLayoutSD.setRows(11);
    	  }
    	  gridLayoutSD.setVgap(5);
    	  gridLayoutHD.setRows(13);
    	  gridLayoutHD.setVgap(5);
    	  gridLayout3G.setRows(13);
    	  gridLayout3G.setVgap(5);
          jPanelSMPTESD.add(jLabelAmpMaxSD, null);
          jPanelSMPTESD.add(jSpinAmpMaxSD, null);
          jPanelSMPTESD.add(jLabelAmpMinSD, null);
          jPanelSMPTESD.add(jSpinAmpMinSD, null);
          jPanelSMPTESD.add(jLabelRisetimeMaxSD, null);
          jPanelSMPTESD.add(jSpinRisetimeMaxSD, null);
          // Without HD, the SD rise and fall minimum spins are not placed, yet they are still read
          // and sent whenever PHY is installed.
          if(isHDAvailable){
        	  jPanelSMPTESD.add(jLabelRisetimeMinSD, null);
        	  jPanelSMPTESD.add(jSpinRisetimeMinSD, null);
          }
          jPanelSMPTESD.add(jLabelFalltimeMaxSD, null);
          jPanelSMPTESD.add(jSpinFalltimeMaxSD, null);
          if(isHDAvailable){
        	  jPanelSMPTESD.add(jLabelFalltimeMinSD, null);
        	  jPanelSMPTESD.add(jSpinFalltimeMinSD, null);
          }  
          jPanelSMPTESD.add(jLabelRiseFallDeltaSD, null);
          jPanelSMPTESD.add(jSpinRiseFallDeltaSD, null);
          jPanelSMPTESD.add(jLabelRiseOverSD, null);
          jPanelSMPTESD.add(jSpinRiseOverSD, null);
          jPanelSMPTESD.add(jLabelFallOverSD, null);
          jPanelSMPTESD.add(jSpinFallOverSD, null);
          jPanelSMPTEHD.add(jLabelAmpMaxHD, null);
          jPanelSMPTEHD.add(jSpinAmpMaxHD, null);
          jPanelSMPTEHD.add(jLabelAmpMinHD, null);
          jPanelSMPTEHD.add(jSpinAmpMinHD, null);
          jPanelSMPTEHD.add(jLabelRisetimeMaxHD, null);
          jPanelSMPTEHD.add(jSpinRisetimeMaxHD, null);
          jPanelSMPTEHD.add(jLabelRisetimeMinHD, null);
          jPanelSMPTEHD.add(jSpinRisetimeMinHD, null);
          jPanelSMPTEHD.add(jLabelFalltimeMaxHD, null);
          jPanelSMPTEHD.add(jSpinFalltimeMaxHD, null);
          jPanelSMPTEHD.add(jLabelFalltimeMinHD, null);
          jPanelSMPTEHD.add(jSpinFalltimeMinHD, null);  
          jPanelSMPTEHD.add(jLabelRiseFallDeltaHD, null);
          jPanelSMPTEHD.add(jSpinRiseFallDeltaHD, null);
          jPanelSMPTEHD.add(jLabelRiseOverHD, null);
          jPanelSMPTEHD.add(jSpinRiseOverHD, null);
          jPanelSMPTEHD.add(jLabelFallOverHD, null);
          jPanelSMPTEHD.add(jSpinFallOverHD, null);
          jPanelSMPTE3G.add(jLabelAmpMax3G, null);
          jPanelSMPTE3G.add(jSpinAmpMax3G, null);
          jPanelSMPTE3G.add(jLabelAmpMin3G, null);
          jPanelSMPTE3G.add(jSpinAmpMin3G, null);
          jPanelSMPTE3G.add(jLabelRisetimeMax3G, null);
          jPanelSMPTE3G.add(jSpinRisetimeMax3G, null);
          jPanelSMPTE3G.add(jLabelRisetimeMin3G, null);
          jPanelSMPTE3G.add(jSpinRisetimeMin3G, null);
          jPanelSMPTE3G.add(jLabelFalltimeMax3G, null);
          jPanelSMPTE3G.add(jSpinFalltimeMax3G, null);
          jPanelSMPTE3G.add(jLabelFalltimeMin3G, null);
          jPanelSMPTE3G.add(jSpinFalltimeMin3G, null);  
          jPanelSMPTE3G.add(jLabelRiseFallDelta3G, null);
          jPanelSMPTE3G.add(jSpinRiseFallDelta3G, null);
          jPanelSMPTE3G.add(jLabelRiseOver3G, null);
          jPanelSMPTE3G.add(jSpinRiseOver3G, null);
          jPanelSMPTE3G.add(jLabelFallOver3G, null);
          jPanelSMPTE3G.add(jSpinFallOver3G, null);
          // Overrides the 650 by 500 size set in the EYE/PHY block above, since PHY also satisfies
          // that condition.
          setSize(width,height);
      }   
  }

  /* Get notified when the database changes */
  public void update( Observable db, Object obj ) {
      // Database changes are ignored before the application finishes initializing and while the
      // dialog is hidden, since setVisible(true) reloads everything anyway.
      if ( !aApp.isAppInitialized() )
         return;
      if ( !isShowing() )
         return;
      // Any exception raised while refreshing is printed and swallowed, so it never propagates out
      // of this callback.
      try {
         //the observable object is the database
         if ( !( db instanceof Database ) )
            return;
         //ignore changes sent by this dialog
         Database database = ( Database )db;
         // Changes marked as sent by this dialog are skipped.
         if ( database.getSender() == this )
            return;

         //get the changed data id
         String path = database.getPath();
         // The changed item's path is turned into a character id. Each tag below is compared with
         // it by App.compareIds, using 8 for the options tag and 7 for every other tag, and a
         // result of 1 selects the refresh. After an options change the dialog is disposed, but
         // the later checks still run in this call.
         char[] dataIdPtr = database.extractCharPath( path );
         //check if ADB changed
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_optionsInstalled, 8 ) == 1 ) {
            //if so, close the dialog
            dispose();
         }
         //check other params...
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_cableType, 7 ) == 1 ) {
        	 // The tests are independent ifs rather than an else chain, so a path matching several
        	 // tags would refresh each of them.
        	 updateCableType();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_jitHpf, 7 ) == 1 ) {
        	 // Index 7 of the id carries the instance, so the same filter tag refreshes jitter 1
        	 // for 0 and jitter 2 for 1. The char widens to the int parameter.
        	 updateJitHPFilter(dataIdPtr[7]);
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeEqualizerBypass, 7 ) == 1 ) {
        	 updateEqBypass();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeType, 7 ) == 1 ) {
        	 updateEyeDispMode();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_srcLevelMaxLimit, 7 ) == 1 ) {
        	 updateSrcLevelMax();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_srcLevelMinLimit, 7 ) == 1 ) {
        	 updateSrcLevelMin();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_smpte259ThrJitLvl, 7 ) == 1 ) {
        	 // Jitter level instances arrive the same way, and only 0 and 2 change a spin.
        	 updateJitLevelSD(dataIdPtr[7]);
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_cableLossLimitSd, 7 ) == 1 ) {
        	 updateCableLossSD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags_Special.OID_cableLenLimitSD, 7 ) == 1 ) {
        	 updateCableLengthSD();
         }
         // Each eye value refresh also moves its partner's limit, as in the initial load.
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeAmplMaxSD, 7 ) == 1 ) {
        	 updateEyeAmpMaxSD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeAmplMinSD, 7 ) == 1 ) {
        	 updateEyeAmpMinSD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeRiseMinSD, 7 ) == 1 ) {
        	 updateEyeRisetimeMinSD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeRiseMaxSD, 7 ) == 1 ) {
        	 updateEyeRisetimeMaxSD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeFallMinSD, 7 ) == 1 ) {
        	 updateEyeFalltimeMinSD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeFallMaxSD, 7 ) == 1 ) {
        	 updateEyeFalltimeMaxSD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeRiseFallMaxSD, 7 ) == 1 ) {
        	 updateEyeRisFallDeltaSD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeRiseOvrMaxSD, 7 ) == 1 ) {
        	 updateEyeRiseOvershootSD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeFallOvrMaxSD, 7 ) == 1 ) {
        	 updateEyeFallOvershootSD();
         }
         
         // HD refreshes mirror the SD block, with the HD tags and controls.
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_smpte292ThrJitLvl, 7 ) == 1 ) {
        	 updateJitLevelHD(dataIdPtr[7]);
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_cableLossLimitHd, 7 ) == 1 ) {
        	 updateCableLossHD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags_Special.OID_cableLenLimitHD, 7 ) == 1 ) {
        	 updateCableLengthHD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeAmplMaxHD, 7 ) == 1 ) {
        	 updateEyeAmpMaxHD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeAmplMinHD, 7 ) == 1 ) {
        	 updateEyeAmpMinHD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeRiseMinHD, 7 ) == 1 ) {
        	 updateEyeRisetimeMinHD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeRiseMaxHD, 7 ) == 1 ) {
        	 updateEyeRisetimeMaxHD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeFallMinHD, 7 ) == 1 ) {
        	 updateEyeFalltimeMinHD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeFallMaxHD, 7 ) == 1 ) {
        	 updateEyeFalltimeMaxHD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeRiseFallMaxHD, 7 ) == 1 ) {
        	 updateEyeRisFallDeltaHD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeRiseOvrMaxHD, 7 ) == 1 ) {
        	 updateEyeRiseOvershootHD();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeFallOvrMaxHD, 7 ) == 1 ) {
        	 updateEyeFallOvershootHD();
         }
         
         // 3G refreshes mirror the SD block. The cable length tag comes from webUI_tags here.
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_smpte425ThrJitLvl, 7 ) == 1 ) {
        	 updateJitLevel3G(dataIdPtr[7]);
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_cableLossLimit3G, 7 ) == 1 ) {
        	 updateCableLoss3G();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_cableLenLimit3G, 7 ) == 1 ) {
        	 updateCableLength3G();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeAmplMax3G, 7 ) == 1 ) {
        	 updateEyeAmpMax3G();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeAmplMin3G, 7 ) == 1 ) {
        	 updateEyeAmpMin3G();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeRiseMin3G, 7 ) == 1 ) {
        	 updateEyeRisetimeMin3G();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeRiseMax3G, 7 ) == 1 ) {
        	 updateEyeRisetimeMax3G();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeFallMin3G, 7 ) == 1 ) {
        	 updateEyeFalltimeMin3G();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeFallMax3G, 7 ) == 1 ) {
        	 updateEyeFalltimeMax3G();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeRiseFallMax3G, 7 ) == 1 ) {
        	 updateEyeRisFallDelta3G();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeRiseOvrMax3G, 7 ) == 1 ) {
        	 updateEyeRiseOvershoot3G();
         }
         if ( App.compareIds( dataIdPtr, webUI_tags.OID_eyeFallOvrMax3G, 7 ) == 1 ) {
        	 updateEyeFallOvershoot3G();
         }
      }
      catch ( Exception e ) {
         e.printStackTrace();
      }      
  }
  
  
  //Enlarge the dialog to at least the minimum size
  public void setToMinimumSize() {        
     // Example: a compact 550 by 300 dialog becomes 600 by 400, while a 650 by 680 one is left as
     // it is. Each dimension is raised independently, and setSize runs only if one of them
     // changed.
     int currWidth = getWidth();
     int currHeight = getHeight();
     boolean resize = false;
     if ( currWidth < MIN_WIDTH ) {
        currWidth = MIN_WIDTH;
        resize = true;
     }
     if ( currHeight < MIN_HEIGHT ) {
        currHeight = MIN_HEIGHT;        
        resize = true;
     }
     //if size has to be adjusted...
     if ( resize )
        setSize( currWidth, currHeight );
  }
  // Set HD to default values
  private void setHdDefaults(){
      // One 8-character id buffer is reused for the indexed tags: the tag is copied in and index 7
      // is set to the instance before each addMsg.
      char [] dataId = new char[8];
      Vector msgsVect;      
      // Device units: jitter levels are UI times 670, so 670 is 1.00 UI for jitter 1 and 134 is
      // 0.20 UI for jitter 2. Cable loss 300 is 3.0 dB. Lengths are in meters, amplitudes in mV,
      // times in ps and overshoots in percent.
      final int
      	JITTLVL1DEFAULT = 670,
      	JITTLVL2DEFAULT = (int)(0.20f * JITTER_LEVEL_FACTOR_HD),      	
      	CABLELOSSDEFAULT = (int)(3.0f * CABLE_LOSS_FACTOR),
      	CABLELENDEFAULT = 80,         	
      	AMPHIGHDEFAULT = 880,
      	AMPLOWDEFAULT = 720,
      	RISEHIGHDEFAULT = 1000,
      	RISELOWDEFAULT = 0,
      	FALLHIGHDEFAULT = 1000,
      	FALLLOWDEFAULT = 0,
      	RISEFALLHIGHDEFAULT = 500,
      	RISEOVERDEFAULT = 10,
      	FALLOVERDEFAULT = 10;
	  
      // All messages are collected in one vector and passed to sendMsgsFromVect at the end, in the
      // order added. The spin controls are not touched.
      msgsVect = new Vector();      
         //build topic string, init msg to send
         //jit HPF - Jit1 - Timing
         System.arraycopy( webUI_tags.OID_jitHpf, 0, dataId, 0, 8 );
         // Jitter 1 filter set to Timing (-1) and, just below, jitter 2 set to Align (-2), the
         // same codes sendCurrentSettings uses.
         dataId[7] = 0;
         aApp.addMsg( msgsVect, dataId, -1 );
         //jit HPF - Jit2 - Align
         System.arraycopy( webUI_tags.OID_jitHpf, 0, dataId, 0, 8 );
         dataId[7] = 1;
         aApp.addMsg( msgsVect, dataId, -2 );
         //Src Level max
         aApp.addMsg( msgsVect, webUI_tags.OID_srcLevelMaxLimit,SRC_LEVEL_HIGH_DEFAULT );
         //Src level min
         aApp.addMsg( msgsVect, webUI_tags.OID_srcLevelMinLimit, SRC_LEVEL_LOW_DEFAULT );
         //Jit1 level
         System.arraycopy( webUI_tags.OID_smpte292ThrJitLvl, 0, dataId, 0, 8); 
         // Jitter level instances are 0 and 2, as in sendCurrentSettings.
         dataId[7] = 0;
         aApp.addMsg( msgsVect, dataId, JITTLVL1DEFAULT );
         //Jit level2
         System.arraycopy( webUI_tags.OID_smpte292ThrJitLvl, 0, dataId, 0, 8); 
         dataId[7] = 2;
         aApp.addMsg( msgsVect, dataId, JITTLVL2DEFAULT );
         //cable len
         aApp.addMsg( msgsVect, webUI_tags_Special.OID_cableLenLimitHD,CABLELENDEFAULT);
         //cable loss
         aApp.addMsg( msgsVect, webUI_tags.OID_cableLossLimitHd,CABLELOSSDEFAULT );
         //eye amp max
         aApp.addMsg( msgsVect, webUI_tags.OID_eyeAmplMaxHD,AMPHIGHDEFAULT );
         //eye amp min
         aApp.addMsg( msgsVect, webUI_tags.OID_eyeAmplMinHD,AMPLOWDEFAULT );
         //eye rise max
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeRiseMaxHD, RISEHIGHDEFAULT);
         //eye rise min
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeRiseMinHD, RISELOWDEFAULT);
          //eye fall max
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeFallMaxHD, FALLHIGHDEFAULT);
         //eye fall min
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeFallMinHD, FALLLOWDEFAULT);
         //eye rise and fall
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeRiseFallMaxHD, RISEFALLHIGHDEFAULT);
         //eye rise overshoot
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeRiseOvrMaxHD, RISEOVERDEFAULT);
         //eye fall overshoot
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeFallOvrMaxHD, FALLOVERDEFAULT);
         //send msgs
         aApp.sendMsgsFromVect( msgsVect );
  }
  // Set SD to default values
  private void setSdDefaults(){
      // Same batch structure as setHdDefaults, using the SD tags.
      char [] dataId = new char[8];
      Vector msgsVect;      
      // Both SD jitter levels are 0.20 UI, and 0.20 times 3700 truncates to 740. Rise and fall
      // limits run from 400 to 1500 ps, and the cable length default is 200 m.
      final int
      	JITTTHRLVL = (int)(0.20f * JITTER_LEVEL_FACTOR_SD),      	
      	CABLELOSSDEFAULT = (int)(3.0f * CABLE_LOSS_FACTOR),
      	CABLELENDEFAULT = 200,         	
      	AMPHIGHDEFAULT = 880,
      	AMPLOWDEFAULT = 720,
      	RISEHIGHDEFAULT = 1500,
      	RISELOWDEFAULT = 400,
      	FALLHIGHDEFAULT = 1500,
      	FALLLOWDEFAULT = 400,
      	RISEFALLHIGHDEFAULT = 500,
      	RISEOVERDEFAULT = 10,
      	FALLOVERDEFAULT = 10;
	  
      msgsVect = new Vector();      
         //build topic string, init msg to send
         //jit HPF - Jit1 - Timing
         System.arraycopy( webUI_tags.OID_jitHpf, 0, dataId, 0, 8 );
         // Instance 0 of the filter tag is jitter 1, set to Timing.
         dataId[7] = 0;
         aApp.addMsg( msgsVect, dataId, -1 );
         //jit HPF - Jit2 - Align
         System.arraycopy( webUI_tags.OID_jitHpf, 0, dataId, 0, 8 );
         dataId[7] = 1;
         aApp.addMsg( msgsVect, dataId, -2 );
         //Src Level max
         aApp.addMsg( msgsVect, webUI_tags.OID_srcLevelMaxLimit,SRC_LEVEL_HIGH_DEFAULT );
         //Src level min
         aApp.addMsg( msgsVect, webUI_tags.OID_srcLevelMinLimit, SRC_LEVEL_LOW_DEFAULT );
         //Jit1 level
         System.arraycopy( webUI_tags.OID_smpte259ThrJitLvl, 0, dataId, 0, 8); 
         // The same JITTTHRLVL value is written to both jitter instances, 0 and 2.
         dataId[7] = 0;
         aApp.addMsg( msgsVect, dataId, JITTTHRLVL );
         //Jit level2
         System.arraycopy( webUI_tags.OID_smpte259ThrJitLvl, 0, dataId, 0, 8); 
         dataId[7] = 2;
         aApp.addMsg( msgsVect, dataId, JITTTHRLVL );
         //cable len
         aApp.addMsg( msgsVect, webUI_tags_Special.OID_cableLenLimitSD,CABLELENDEFAULT);
         //cable loss
         aApp.addMsg( msgsVect, webUI_tags.OID_cableLossLimitSd,CABLELOSSDEFAULT );
         //eye amp max
         aApp.addMsg( msgsVect, webUI_tags.OID_eyeAmplMaxSD,AMPHIGHDEFAULT );
         //eye amp min
         aApp.addMsg( msgsVect, webUI_tags.OID_eyeAmplMinSD,AMPLOWDEFAULT );
         //eye rise max
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeRiseMaxSD, RISEHIGHDEFAULT);
         //eye rise min
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeRiseMinSD, RISELOWDEFAULT);
          //eye fall max
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeFallMaxSD, FALLHIGHDEFAULT);
         //eye fall min
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeFallMinSD, FALLLOWDEFAULT);
         //eye rise and fall
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeRiseFallMaxSD, RISEFALLHIGHDEFAULT);
         //eye rise overshoot
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeRiseOvrMaxSD, RISEOVERDEFAULT);
         //eye fall overshoot
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeFallOvrMaxSD, FALLOVERDEFAULT);
         //send msgs
         aApp.sendMsgsFromVect( msgsVect );
  }
  //Set 3G to default values
  private void set3GDefaults(){
      // Same batch structure as setHdDefaults, using the 3G tags.
      char [] dataId = new char[8];
      Vector msgsVect;      
      // 340 is 1.00 UI for jitter 1, and 0.20 times 340 truncates to 68 for jitter 2. Rise and
      // fall maxima are 270 ps, and the rise-fall delta is 100 ps.
      final int
      	JITTLVL1DEFAULT = 340,
      	JITTLVL2DEFAULT = (int)(0.20f * JITTER_LEVEL_FACTOR_3G),      	
      	CABLELOSSDEFAULT = (int)(3.0f * CABLE_LOSS_FACTOR),
      	CABLELENDEFAULT = 80,         	
      	AMPHIGHDEFAULT = 880,
      	AMPLOWDEFAULT = 720,
      	RISEHIGHDEFAULT = 270,
      	RISELOWDEFAULT = 0,
      	FALLHIGHDEFAULT = 270,
      	FALLLOWDEFAULT = 0,
      	RISEFALLHIGHDEFAULT = 100,
      	RISEOVERDEFAULT = 10,
      	FALLOVERDEFAULT = 10;
	  
      msgsVect = new Vector();      
         //build topic string, init msg to send
         //jit HPF - Jit1 - Timing
         System.arraycopy( webUI_tags.OID_jitHpf, 0, dataId, 0, 8 );
         dataId[7] = 0;
         aApp.addMsg( msgsVect, dataId, -1 );
         //jit HPF - Jit2 - Align
         System.arraycopy( webUI_tags.OID_jitHpf, 0, dataId, 0, 8 );
         dataId[7] = 1;
         aApp.addMsg( msgsVect, dataId, -2 );
         //Src Level max
         aApp.addMsg( msgsVect, webUI_tags.OID_srcLevelMaxLimit,SRC_LEVEL_HIGH_DEFAULT );
         //Src level min
         aApp.addMsg( msgsVect, webUI_tags.OID_srcLevelMinLimit, SRC_LEVEL_LOW_DEFAULT );
         //Jit1 level
         System.arraycopy( webUI_tags.OID_smpte425ThrJitLvl, 0, dataId, 0, 8); 
         // 3G jitter 1 level at instance 0, with jitter 2 at instance 2 below.
         dataId[7] = 0;
         aApp.addMsg( msgsVect, dataId, JITTLVL1DEFAULT );
         //Jit level2
         System.arraycopy( webUI_tags.OID_smpte425ThrJitLvl, 0, dataId, 0, 8); 
         dataId[7] = 2;
         aApp.addMsg( msgsVect, dataId, JITTLVL2DEFAULT );
         //cable len
         aApp.addMsg( msgsVect, webUI_tags.OID_cableLenLimit3G,CABLELENDEFAULT);
         //cable loss
         aApp.addMsg( msgsVect, webUI_tags.OID_cableLossLimit3G,CABLELOSSDEFAULT );
         //eye amp max
         aApp.addMsg( msgsVect, webUI_tags.OID_eyeAmplMax3G,AMPHIGHDEFAULT );
         //eye amp min
         aApp.addMsg( msgsVect, webUI_tags.OID_eyeAmplMin3G,AMPLOWDEFAULT );
         //eye rise max
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeRiseMax3G, RISEHIGHDEFAULT);
         //eye rise min
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeRiseMin3G, RISELOWDEFAULT);
          //eye fall max
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeFallMax3G, FALLHIGHDEFAULT);
         //eye fall min
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeFallMin3G, FALLLOWDEFAULT);
         //eye rise and fall
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeRiseFallMax3G, RISEFALLHIGHDEFAULT);
         //eye rise overshoot
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeRiseOvrMax3G, RISEOVERDEFAULT);
         //eye fall overshoot
         aApp.addMsg(msgsVect, webUI_tags.OID_eyeFallOvrMax3G, FALLOVERDEFAULT);
         //send msgs
         aApp.sendMsgsFromVect( msgsVect );
  }
  //Set SMPTE to default values
  private void setSmpteDefaults(){
	  // Resets each installed standard in turn, each as its own message batch. The shared filter
	  // and source-level messages go out once per installed standard, with identical values.
	  String optionsInstalled = aApp.queryStringDb( webUI_tags.OID_optionsInstalled );
      boolean isSDAvailable = WVRUtils.isOptionsAvailable( optionsInstalled, "SD" );
      boolean isHDAvailable = WVRUtils.isOptionsAvailable( optionsInstalled, "HD" );
      boolean is3GAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "3G");
      
      if (isSDAvailable) setSdDefaults();
      
      if (isHDAvailable) setHdDefaults();
      
      if (is3GAvailable) set3GDefaults();
           
  }
  /**
   * Keeps each min/max pair 10 units apart while editing. When a max spin reports, its min
   * partner's maximum becomes max minus 10; when a min spin reports, its max partner's minimum
   * becomes min plus 10. Setting SD amplitude max to 900, for example, caps the min at 890. Only
   * the 18 names registered in jbInit match.
   */
  public void propertyChange(PropertyChangeEvent evt) {
      //amp vs
	  if (evt.getPropertyName().equals("SPIN_PHY_EYEAMP_HIGH_SD")) {
	         // Amplitude pair for SD. Both directions are handled, so either spin can be moved
	         // first.
	         jSpinAmpMinSD.setMaximum( jSpinAmpMaxSD.getValue() - 10 );
	  }
      if (evt.getPropertyName().equals("SPIN_PHY_EYEAMP_LOW_SD")) {
             jSpinAmpMaxSD.setMinimum( jSpinAmpMinSD.getValue() + 10 );
      }
      //risetime vs
      if (evt.getPropertyName().equals("SPIN_PHY_EYERISETIME_HIGH_SD")) {
  	         jSpinRisetimeMinSD.setMaximum( jSpinRisetimeMaxSD.getValue() - 10 );
      }
      if (evt.getPropertyName().equals("SPIN_PHY_EYERISETIME_LOW_SD")) {
             jSpinRisetimeMaxSD.setMinimum( jSpinRisetimeMinSD.getValue() + 10 );
      }
      //falltime
      if (evt.getPropertyName().equals("SPIN_PHY_EYEFALLTIME_HIGH_SD")) {
 	         jSpinFalltimeMinSD.setMaximum( jSpinFalltimeMaxSD.getValue() - 10 );
      }
      if (evt.getPropertyName().equals("SPIN_PHY_EYEFALLTIME_LOW_SD")) {
            jSpinFalltimeMaxSD.setMinimum( jSpinFalltimeMinSD.getValue() + 10 );
      }
      //amp vs HD
	  if (evt.getPropertyName().equals("SPIN_PHY_EYEAMP_HIGH_HD")) {
	         // HD pairs follow the same rule, with their own property names.
	         jSpinAmpMinHD.setMaximum( jSpinAmpMaxHD.getValue() - 10 );
	  }
     if (evt.getPropertyName().equals("SPIN_PHY_EYEAMP_LOW_HD")) {
            jSpinAmpMaxHD.setMinimum( jSpinAmpMinHD.getValue() + 10 );
     }
     //risetime vs
     if (evt.getPropertyName().equals("SPIN_PHY_EYERISETIME_HIGH_HD")) {
 	         jSpinRisetimeMinHD.setMaximum( jSpinRisetimeMaxHD.getValue() - 10 );
     }
     if (evt.getPropertyName().equals("SPIN_PHY_EYERISETIME_LOW_HD")) {
            jSpinRisetimeMaxHD.setMinimum( jSpinRisetimeMinHD.getValue() + 10 );
     }
     //falltime
     if (evt.getPropertyName().equals("SPIN_PHY_EYEFALLTIME_HIGH_HD")) {
 	         jSpinFalltimeMinHD.setMaximum( jSpinFalltimeMaxHD.getValue() - 10 );
     }
     if (evt.getPropertyName().equals("SPIN_PHY_EYEFALLTIME_LOW_HD")) {
           jSpinFalltimeMaxHD.setMinimum( jSpinFalltimeMinHD.getValue() + 10 );
     }
     
     //amp vs 3G
     if (evt.getPropertyName().equals("SPIN_PHY_EYEAMP_HIGH_3G")) {
 	         // 3G pairs follow the same rule, with their own property names.
 	         jSpinAmpMin3G.setMaximum( jSpinAmpMax3G.getValue() - 10 );
     }
	if (evt.getPropertyName().equals("SPIN_PHY_EYEAMP_LOW_3G")) {
        jSpinAmpMax3G.setMinimum( jSpinAmpMin3G.getValue() + 10 );
	}
     //risetime vs
    if (evt.getPropertyName().equals("SPIN_PHY_EYERISETIME_HIGH_3G")) {
	         jSpinRisetimeMin3G.setMaximum( jSpinRisetimeMax3G.getValue() - 10 );
    }
    if (evt.getPropertyName().equals("SPIN_PHY_EYERISETIME_LOW_3G")) {
           jSpinRisetimeMax3G.setMinimum( jSpinRisetimeMin3G.getValue() + 10 );
    }
    //falltime
    if (evt.getPropertyName().equals("SPIN_PHY_EYEFALLTIME_HIGH_3G")) {
	         jSpinFalltimeMin3G.setMaximum( jSpinFalltimeMax3G.getValue() - 10 );
    }
    if (evt.getPropertyName().equals("SPIN_PHY_EYEFALLTIME_LOW_3G")) {
          jSpinFalltimeMax3G.setMinimum( jSpinFalltimeMin3G.getValue() + 10 );
    }
	    

  }//propertyChange 
}
