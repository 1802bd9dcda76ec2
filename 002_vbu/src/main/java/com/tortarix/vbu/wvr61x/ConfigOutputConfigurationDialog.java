/*
 * Builds a Swing dialog of radio-button groups for the unit's output settings. It fills those
 * buttons from the App's database and writes the user's choices back as integer codes. setVisible
 * first rebuilds which panels are present from the installed-options string (updateOutputs), and
 * when showing it then pulls every current value (queryAndUpdateOutputConfig). OK and Apply call
 * sendCurrentOutputSettings, which turns each group's selected button into a code and sends it
 * through aApp. The dialog also observes the database, and while showing it refreshes the group
 * whose id changed unless this dialog was recorded as the sender.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

/**
 * The dialog that appears when you choose "Configure Outputs..." from the configuration menu
 * The user allows for configuring the output space conversion and if the loopout follows
 * the input or if it shows the test signal.  It also sets the pixmon link we are viewing
 * if its a dual channel option and it sets the pixmon channel we are viewing if its a
 * SIM option.
 */
public class ConfigOutputConfigurationDialog extends WVRDialog
{
  public static final long serialVersionUID = 100L;
   /**
    * Source of every database query and the target of every set message. It is assigned once in
    * the constructor and dereferenced there when the observer is registered, so a null App fails
    * during construction.
    */
   private App aApp = null;

  
  /**
   * HD analog group. The order Off, YPbPr, RGB matches codes 0, 1, 2 in both
   * sendCurrentOutputSettings and updateHDAnalogSettings.
   */
  private JRadioButton jRadioButtonHDOff = new JRadioButton();
  private JRadioButton jRadioButtonHDYPbPr = new JRadioButton();
  private JRadioButton jRadioButtonHDRGB = new JRadioButton();
  
  private JRadioButton jRadioButtonSDOff = new JRadioButton();
  private JRadioButton jRadioButtonSDYPbPr = new JRadioButton();
  private JRadioButton jRadioButtonSDRGB = new JRadioButton();
  
  private JRadioButton jRadioButtonCpstOff = new JRadioButton();
  private JRadioButton jRadioButtonCpstYPbPr = new JRadioButton();
  private JRadioButton jRadioButtonCpstRGB = new JRadioButton();

  /**
   * SDI output group, coded 0, 1 and 4. The Test Signal button stays in its ButtonGroup even when
   * updateOutputs has taken it out of the panel.
   */
  private JRadioButton jRadioButtonSDIPixMon = new JRadioButton();
  private JRadioButton jRadioButtonSDILoopoutA = new JRadioButton();
  private JRadioButton jRadioButtonSDITestSignal = new JRadioButton();
  
  /**
   * Dual-link select, coded 0 = combined, 1 = A, 2 = B. updateOutputs shows its panel only when
   * the DL option token is installed.
   */
  private JRadioButton jRadioButtonLinksCombined = new JRadioButton();
  private JRadioButton jRadioButtonLinkA = new JRadioButton();
  private JRadioButton jRadioButtonLinkB = new JRadioButton();

  /**
   * Channel select, coded 0 and 1. Its panel is shown only when the SIM option token is installed.
   */
  private JRadioButton jRadioButtonChannel1 = new JRadioButton();
  private JRadioButton jRadioButtonChannel2 = new JRadioButton();
  
  /**
   * Each border is built in jbInit from the same etched white-and-grey style and differs only in
   * its title.
   */
  private TitledBorder titledBorderHDAnalog;
  private TitledBorder titledBorderSDAnalog;
  private TitledBorder titledBorderSDIOutput;
  private TitledBorder titledBorderCompst;
  private TitledBorder titledBorderDLPixmonLinkSelect;
  private TitledBorder titledBorderSIMPixMonChannel;
  private TitledBorder titledBorderEyeLoopClockOut;
  private TitledBorder titledBorderSignalPattern;
  private TitledBorder titledBorderSignalLevel;
  private TitledBorder titledBorderSignalFormat;
  
  /**
   * Used as the initial size set by the constructor and as the lower bound enforced by
   * setToMinimumSize.
   */
  public static final int MIN_WIDTH = 800;
  public static final int MIN_HEIGHT = 700;
  
  
  /**
   * Laid out by gridCenterPanel. updateOutputs switches its row count between 3 and 4, depending
   * on whether the test-signal panel is added.
   */
  private JPanel centerPanel = new JPanel();
  /**
   * Holds the link-select and channel panels, plus the eye-loop panel when the PHY option is
   * installed. gridAnalogPanel is a default GridLayout, so these sit in one row.
   */
  private JPanel jPanelPixMonSelect = new JPanel();
  private JPanel butttonPanel = new JPanel();
  private JPanel southPanel = new JPanel();
  private JPanel jPanelHDAnalog = new JPanel();
  private JPanel jPanelSDAnalog = new JPanel();
  private JPanel jPanelSDIOutput = new JPanel();
  private JPanel jPanelCmpst = new JPanel();
  private JPanel jPanelDLPixMonLink = new JPanel();
  private JPanel jPanelSIMPixMonChan = new JPanel();
  private JButton jButtonOutputConfigCancel = new JButton();
  private JButton jButtonOutputConfigApply = new JButton();
  private JButton jButtonOutputConfigOk = new JButton();
  private JSeparator separator = new JSeparator();
  private JLabel jLabel = new JLabel();
  private ButtonGroup buttonGroupHDAnalog = new ButtonGroup();
  private ButtonGroup buttonGroupSDAnalog = new ButtonGroup();
  private ButtonGroup buttonGroupSDIOutput = new ButtonGroup();
  private ButtonGroup buttonGroupCmpst = new ButtonGroup();
  private ButtonGroup buttonGroupDLPixMonLinkSelect = new ButtonGroup();
  private ButtonGroup buttonGroupSIMPixMonChan = new ButtonGroup();
  private ButtonGroup buttonGroupEyeLoopClockOut = new ButtonGroup();
  private GridLayout gridAnalogPanel = new GridLayout();
  private JPanel jPanelEyeLoopClockOut = new JPanel();
  private GridLayout gridEyeLoopClockOut = new GridLayout();
  /**
   * Eye loop/clock out choice, coded 0 = Loop B, 1 = recovered clock.
   */
  private JRadioButton jRadioButton_eyeLoopClockOut_loopB = new JRadioButton();
  private JRadioButton jRadioButton_eyeLoopClockOut_recovered = new JRadioButton();
  private GridLayout gridSdiOutput = new GridLayout();
  private GridLayout gridCenterPanel = new GridLayout();
  private JPanel jPanelPixMon = new JPanel();
  private GridLayout gridPixMon = new GridLayout();
  /**
   * Container for the pattern, level and format panels. It is only placed in centerPanel by
   * updateOutputs, when both the 3G and GEN option tokens are present.
   */
  private JPanel jPanelTestSignal = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanelSignalPattern = new JPanel();
  private JPanel jPanelSignalLevel = new JPanel();
  private GridLayout gridLayout2 = new GridLayout();
  private GridLayout gridLayout3 = new GridLayout();
  
  /**
   * Pattern codes are 100% = 0, 75% = 1, pathogenic = 2. The panel lists them as 100%, 75%,
   * pathogenic, and the send method tests them in the order 100%, pathogenic, 75%, but the code
   * for each button is the same everywhere.
   */
  private JRadioButton jRadioButton100CB=new JRadioButton();
  private JRadioButton jRadioButtonPathoSignal=new JRadioButton();
  private JRadioButton jRadioButton75CB=new JRadioButton();
  
  /**
   * Test signal level, coded 0 = A, 1 = B.
   */
  private JRadioButton jRadioButtonTSLevelA=new JRadioButton();
  private JRadioButton jRadioButtonTSLevelB=new JRadioButton();

  private ButtonGroup buttonGroupSignalPattern=new ButtonGroup();
  private ButtonGroup buttonGroupSignalLevel=new ButtonGroup();
  private JRadioButton jRadioButtonTFAuto=new JRadioButton();
  private JRadioButton jRadioButtonTF5994=new JRadioButton();
  private JRadioButton jRadioButtonTF60=new JRadioButton();
  private JPanel jPanelSignalFormat = new JPanel();
  private GridLayout gridSignalFormat = new GridLayout();
  
  
  private ButtonGroup buttonGroupSignalFormat = new ButtonGroup();
  /**
   * The eight format buttons are coded 0 through 7 in the order declared here. Both send and
   * updateSignalFormat rely on that order.
   */
  private JRadioButton jRadioButton_3gFormat_525i = new JRadioButton();
  private JRadioButton jRadioButton_3gFormat_625i = new JRadioButton();
  private JRadioButton jRadioButton_3gFormat_1080i50 = new JRadioButton();
  private JRadioButton jRadioButton_3gFormat_1080i5994 = new JRadioButton();
  private JRadioButton jRadioButton_3gFormat_1080i60 = new JRadioButton();
  private JRadioButton jRadioButton_3gFormat_1080p50 = new JRadioButton();
  private JRadioButton jRadioButton_3gFormat_1080p5994 = new JRadioButton();
  private JRadioButton jRadioButton_3gFormat_1080p60 = new JRadioButton();
  
  /**
   * Builds the components and packs them, then overrides the packed size and the passed title with
   * a fixed 800x700 window at 75,75. An exception from jbInit is only printed, and construction
   * still goes on to register the observer.
   */
  public ConfigOutputConfigurationDialog(App ap, Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    aApp  = ap;
    try{jbInit();
        pack();
    }
    catch(Exception ex) { ex.printStackTrace(); }
    // From here on, update is called on every database change. Nothing in this class removes the
    // observer.
    aApp.getDatabase().addObserver(this);
    this.setResizable(true);
    setTitle("Outputs...");
    setSize(new Dimension(MIN_WIDTH,MIN_HEIGHT));
    setLocation(75,75);
  }
  
  /**
   * Creates the borders, groups and nested panels. The eye-loop and test-signal panels are built
   * here but not placed. updateOutputs decides whether they appear, so it must run before they can
   * be seen; setVisible does this.
   */
  private void jbInit() throws Exception
  {
    getContentPane().setLayout(new BorderLayout());
    jLabel.setFont(new Font("Dialog", 0, 14));
    jLabel.setText("Configure Outputs");
    jRadioButton_eyeLoopClockOut_loopB.setText("Loop B");
    jRadioButton_eyeLoopClockOut_recovered.setText("Recovered Clock Out");
    jPanelTestSignal.setLayout(gridLayout1);
    jPanelSignalPattern.setDebugGraphicsOptions(0);
    jPanelSignalPattern.setLayout(gridLayout2);
    jPanelSignalLevel.setLayout(gridLayout3);
    jPanelSignalFormat.setLayout(gridSignalFormat);
    // Four rows by two columns holds exactly the eight format buttons.
    gridSignalFormat.setRows(4);
    gridSignalFormat.setColumns(2);
    jRadioButton100CB.setText("100% ColorBar");
    jRadioButtonPathoSignal.setText("Pathogenic Signal");
    jRadioButton75CB.setText("75% ColorBar");
    jRadioButtonTSLevelA.setText("Level A");
    // Three rows for the three pattern buttons and two for the two level buttons, stacked
    // vertically.
    gridLayout2.setRows(3);
    gridLayout3.setRows(2);
    jRadioButtonTSLevelB.setText("Level B");
    getContentPane().add(jLabel, BorderLayout.NORTH);
    titledBorderHDAnalog = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"HD Analog PixMon");
    titledBorderSDAnalog = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"SD Analog PixMon");
    titledBorderSDIOutput = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"SDI Output");
    titledBorderCompst = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Composite Pixmon");
    titledBorderDLPixmonLinkSelect = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"DL Pixmon Link Select");
    titledBorderSIMPixMonChannel = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"SIM Pixmon Channel");
    titledBorderEyeLoopClockOut = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Eye Loop B/Clock Out");
    titledBorderSignalPattern = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Test Signal Pattern");
    titledBorderSignalLevel = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Test Signal Level");
    titledBorderSignalFormat = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Test Signal Format");
    // Closing the window goes through the overridden setVisible(false), so updateOutputs still
    // runs and nothing is sent, just as with Cancel.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        ConfigOutputConfigurationDialog.this.setVisible(false);
      }
    });
    jRadioButton_3gFormat_525i.setText("525i");
    jRadioButton_3gFormat_625i.setText("625i");
    jRadioButton_3gFormat_1080i50.setText("1080i 50");
    jRadioButton_3gFormat_1080i5994.setText("1080i 59.94");
    jRadioButton_3gFormat_1080i60.setText("1080i 60");
    jRadioButton_3gFormat_1080p50.setText("1080p 50");
    jRadioButton_3gFormat_1080p5994.setText("1080p 59.94");
    jRadioButton_3gFormat_1080p60.setText("1080p 60");
    jRadioButtonHDOff.setText("Off");
    jRadioButtonHDYPbPr.setText("YPbPr");
    jRadioButtonHDRGB.setText("RGB");
    jRadioButtonSDOff.setText("Off");
    jRadioButtonSDYPbPr.setText("YPbPr");
    jRadioButtonSDRGB.setText("RGB");
    jRadioButtonCpstOff.setText("Off");
    jRadioButtonCpstYPbPr.setText("YPbPr");
    jRadioButtonCpstRGB.setText("RGB");
    jRadioButtonSDIPixMon.setText("PixMon");
    jRadioButtonSDILoopoutA.setText("Loopout Follows Input");
    jRadioButtonSDITestSignal.setText("Test Signal");
    jRadioButtonLinksCombined.setText("Links Combined");
    jRadioButtonLinkA.setText("Link A");
    jRadioButtonLinkB.setText("Link B");
    jRadioButtonChannel1.setText("Channel 1");
    jRadioButtonChannel2.setText("Channel 2");
    // Each ButtonGroup keeps at most one selection per group. No button is pre-selected here, so a
    // group has no selection until a database value matches one of its codes.
    buttonGroupHDAnalog.add(jRadioButtonHDOff);
    buttonGroupHDAnalog.add(jRadioButtonHDYPbPr);
    buttonGroupHDAnalog.add(jRadioButtonHDRGB);
    buttonGroupSDAnalog.add(jRadioButtonSDOff);
    buttonGroupSDAnalog.add(jRadioButtonSDYPbPr);
    buttonGroupSDAnalog.add(jRadioButtonSDRGB);
    buttonGroupSDIOutput.add(jRadioButtonSDIPixMon);
    buttonGroupSDIOutput.add(jRadioButtonSDILoopoutA);
    buttonGroupSDIOutput.add(jRadioButtonSDITestSignal);
    buttonGroupCmpst.add(jRadioButtonCpstOff);
    buttonGroupCmpst.add(jRadioButtonCpstYPbPr);
    buttonGroupCmpst.add(jRadioButtonCpstRGB);
    buttonGroupDLPixMonLinkSelect.add(jRadioButtonLinksCombined);
    buttonGroupDLPixMonLinkSelect.add(jRadioButtonLinkA);
    buttonGroupDLPixMonLinkSelect.add(jRadioButtonLinkB);
    buttonGroupSIMPixMonChan.add(jRadioButtonChannel1);
    buttonGroupSIMPixMonChan.add(jRadioButtonChannel2);
    buttonGroupSignalPattern.add(jRadioButton100CB);
    buttonGroupSignalPattern.add(jRadioButton75CB);
    buttonGroupSignalPattern.add(jRadioButtonPathoSignal);
    buttonGroupSignalLevel.add(jRadioButtonTSLevelA);
    buttonGroupSignalLevel.add(jRadioButtonTSLevelB);
    buttonGroupSignalFormat.add(jRadioButton_3gFormat_525i);
    buttonGroupSignalFormat.add(jRadioButton_3gFormat_625i);
    buttonGroupSignalFormat.add(jRadioButton_3gFormat_1080i50);
    buttonGroupSignalFormat.add(jRadioButton_3gFormat_1080i5994);
    buttonGroupSignalFormat.add(jRadioButton_3gFormat_1080i60);
    buttonGroupSignalFormat.add(jRadioButton_3gFormat_1080p50);
    buttonGroupSignalFormat.add(jRadioButton_3gFormat_1080p5994);
    buttonGroupSignalFormat.add(jRadioButton_3gFormat_1080p60);
    jPanelHDAnalog.setBorder(titledBorderHDAnalog);
    jPanelHDAnalog.setLayout(new GridLayout(3, 1));
    jPanelHDAnalog.add(jRadioButtonHDOff);
    jPanelHDAnalog.add(jRadioButtonHDYPbPr);
    jPanelHDAnalog.add(jRadioButtonHDRGB);
    jPanelSDAnalog.setBorder(titledBorderSDAnalog);
    jPanelSDAnalog.setLayout(new GridLayout(3, 1));
    jPanelSDAnalog.add(jRadioButtonSDOff);
    jPanelSDAnalog.add(jRadioButtonSDYPbPr);
    jPanelSDAnalog.add(jRadioButtonSDRGB);
    jPanelSDIOutput.setBorder(titledBorderSDIOutput);
    gridSdiOutput.setRows(3);
    jPanelSDIOutput.setLayout(gridSdiOutput);
    jPanelSDIOutput.add(jRadioButtonSDIPixMon);
    jPanelSDIOutput.add(jRadioButtonSDILoopoutA);
    // The Test Signal button is added here, but updateOutputs removes it and adds it back only
    // under the 3G and GEN condition.
    jPanelSDIOutput.add(jRadioButtonSDITestSignal);
    jPanelCmpst.setBorder(titledBorderCompst);
    jPanelCmpst.setLayout(new GridLayout(3, 1));
    jPanelCmpst.add(jRadioButtonCpstOff);
    jPanelCmpst.add(jRadioButtonCpstYPbPr);
    jPanelCmpst.add(jRadioButtonCpstRGB);
    jPanelDLPixMonLink.setBorder(titledBorderDLPixmonLinkSelect);
    jPanelDLPixMonLink.setLayout(new GridLayout(3, 1));
    jPanelDLPixMonLink.add(jRadioButtonLinksCombined);
    jPanelDLPixMonLink.add(jRadioButtonLinkA);
    jPanelDLPixMonLink.add(jRadioButtonLinkB);
    jPanelSIMPixMonChan.setBorder(titledBorderSIMPixMonChannel);
    jPanelSIMPixMonChan.setLayout(new GridLayout(2, 1));
    jPanelSIMPixMonChan.add(jRadioButtonChannel1);
    jPanelSIMPixMonChan.add(jRadioButtonChannel2);
    gridEyeLoopClockOut.setRows(2);
    jPanelEyeLoopClockOut.setLayout(gridEyeLoopClockOut);
    jPanelEyeLoopClockOut.setBorder(titledBorderEyeLoopClockOut);
    buttonGroupEyeLoopClockOut.add(jRadioButton_eyeLoopClockOut_loopB);
    buttonGroupEyeLoopClockOut.add(jRadioButton_eyeLoopClockOut_recovered);
    jPanelEyeLoopClockOut.add(jRadioButton_eyeLoopClockOut_loopB, null);
    jPanelEyeLoopClockOut.add(jRadioButton_eyeLoopClockOut_recovered, null);
    jPanelSignalPattern.setBorder(titledBorderSignalPattern);
    jPanelSignalLevel.setBorder(titledBorderSignalLevel);
    jPanelSignalFormat.setBorder(titledBorderSignalFormat);
    jPanelPixMonSelect.setLayout(gridAnalogPanel);

    centerPanel.setLayout(gridCenterPanel);
    // Three rows: pixmon analog, SDI output, and link/channel select. updateOutputs raises this to
    // 4 when the test-signal panel is appended.
    gridCenterPanel.setRows(3);
    // gridPixMon is a default GridLayout, which puts the HD and SD panels side by side in one row.
    jPanelPixMon.setLayout(gridPixMon);
    jPanelPixMon.add(jPanelHDAnalog, null);
    jPanelPixMon.add(jPanelSDAnalog, null);
    jPanelPixMonSelect.add(jPanelDLPixMonLink, null);
    jPanelPixMonSelect.add(jPanelSIMPixMonChan, null);
    centerPanel.add(jPanelPixMon, null);
    centerPanel.add(jPanelSDIOutput, null);
    centerPanel.add(jPanelPixMonSelect, null);
    getContentPane().add(centerPanel, BorderLayout.CENTER);
    // The buttons appear in the order OK, Cancel, Apply, pushed to the right by the EAST
    // constraint, with a separator above them.
    butttonPanel.add(jButtonOutputConfigOk, null);
    butttonPanel.add(jButtonOutputConfigCancel, null);
    butttonPanel.add(jButtonOutputConfigApply, null);
    southPanel.setLayout(new BorderLayout());
    southPanel.add(butttonPanel, BorderLayout.EAST);
    southPanel.add(separator, BorderLayout.NORTH);
    getContentPane().add(southPanel, BorderLayout.SOUTH);
    jPanelTestSignal.add(jPanelSignalPattern, null);
    jPanelTestSignal.add(jPanelSignalLevel, null);
    jPanelTestSignal.add(jPanelSignalFormat, null);
    jPanelSignalPattern.add(jRadioButton100CB, null);
    jPanelSignalPattern.add(jRadioButton75CB, null);
    jPanelSignalPattern.add(jRadioButtonPathoSignal, null);
    jPanelSignalLevel.add(jRadioButtonTSLevelA, null);
    jPanelSignalLevel.add(jRadioButtonTSLevelB, null);
    jPanelSignalFormat.add(jRadioButton_3gFormat_525i, null);
    jPanelSignalFormat.add(jRadioButton_3gFormat_625i, null);
    jPanelSignalFormat.add(jRadioButton_3gFormat_1080i50, null);
    jPanelSignalFormat.add(jRadioButton_3gFormat_1080i5994, null);
    jPanelSignalFormat.add(jRadioButton_3gFormat_1080i60, null);
    jPanelSignalFormat.add(jRadioButton_3gFormat_1080p50, null);
    jPanelSignalFormat.add(jRadioButton_3gFormat_1080p5994, null);
    jPanelSignalFormat.add(jRadioButton_3gFormat_1080p60, null);
    jButtonOutputConfigCancel.setText("Cancel");
    jButtonOutputConfigCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {   
        jButtonOutputConfigCancel_actionPerformed(e);
      }
    });
    // Apply and OK get a fixed preferred size of 73x27. Cancel keeps its natural size.
    jButtonOutputConfigApply.setPreferredSize(new Dimension(73, 27));
    jButtonOutputConfigApply.setText("Apply");
    jButtonOutputConfigApply.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        jButtonOutputConfigApply_actionPerformed(e);
      }
    });



    jButtonOutputConfigOk.setPreferredSize(new Dimension(73, 27));
    jButtonOutputConfigOk.setText("OK");
    jButtonOutputConfigOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        jButtonOutputConfigOk_actionPerformed(e);
      }
    });
  }     
  
  /**
   * The dialog is hidden before sending. setVisible(false) runs updateOutputs but skips the
   * re-query, so the buttons still hold the user's choices when sendCurrentOutputSettings reads
   * them.
   */
  void jButtonOutputConfigOk_actionPerformed(ActionEvent e)
  {
    super.setVisible(false);
    sendCurrentOutputSettings();   
  }
  
  /**
   * Nothing is sent. The user's unsent choices stay in the buttons only until the next show, which
   * re-queries the database and overwrites them.
   */
  void jButtonOutputConfigCancel_actionPerformed(ActionEvent e)
  {
    super.setVisible(false);           
  }
  
  /**
   * Sends the current choices and leaves the dialog open, with the buttons unchanged.
   */
  void jButtonOutputConfigApply_actionPerformed(ActionEvent e)
  {
    sendCurrentOutputSettings();     
  }
  
  /**
   * The layout is refreshed on every call, but values are re-queried only when showing. Both
   * happen before super.setVisible, so the dialog first appears already filled in.
   */
  public void setVisible(boolean b)
  {
    updateOutputs();
    if(b == true)
    {
      queryAndUpdateOutputConfig();
    }
    super.setVisible(b);
  }
  
  /** Sends back to the server the output settings the user has selected.
   */
  private void sendCurrentOutputSettings()
  {
    // One scratch variable carries each group's code in turn. For example, RGB selected in the HD
    // group sends 2, then the SD group overwrites value with its own code.
    int value = -1;    
    /* HD Analog Pixmon Out, 0=off, 1=ypbpr, 2=rgb */
    if(jRadioButtonHDOff.isSelected())              value = 0;
    else if(jRadioButtonHDYPbPr.isSelected())       value = 1;
    else if(jRadioButtonHDRGB.isSelected())         value = 2;
    // Each group is sent as its own set message: an id from webUI_tags plus the integer code.
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pixMonOpColSpaceHD, value);
    /* SD Analog Pixmon Out, 0=off, 1=ypbpr, 2=rgb*/
    if(jRadioButtonSDOff.isSelected())              value = 0;
    else if(jRadioButtonSDYPbPr.isSelected())       value = 1;
    else if(jRadioButtonSDRGB.isSelected())         value = 2;
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pixMonOpColSpaceSD, value);
    /* Composite Pixmon Cmpst, 0=off, 1=ypbpr, 2=rgb */
    if(jRadioButtonCpstOff.isSelected())            value = 0;
    else if(jRadioButtonCpstYPbPr.isSelected())     value = 1;
    else if(jRadioButtonCpstRGB.isSelected())       value = 2;   
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pixMonOpColSpaceCpst, value);
    /* SDI output, 0=pixmon 1=loopout follows, 4=test signal */
    if(jRadioButtonSDIPixMon.isSelected())          value = 0;
    else if(jRadioButtonSDILoopoutA.isSelected())   value = 1;   
    else if(jRadioButtonSDITestSignal.isSelected()) value = 4;
    // The 0/1/4 codes match the ones decoded by updateSDISettings.
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pixMonSdiOut, value);
    /* DUAL Link Pixmon, 0=Links Combined, 1=LinkA and 2=LinkB */
    if(jRadioButtonLinksCombined.isSelected())      value = 0;
    else if(jRadioButtonLinkA.isSelected())         value = 1;   
    else if(jRadioButtonLinkB.isSelected())         value = 2;
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pixMonLinkSelect, value);
    /* Dual channel Pixmon, 0=Channel 1 and 1=Channel 2 */
    if(jRadioButtonChannel1.isSelected())           value = 0;
    else if(jRadioButtonChannel2.isSelected())      value = 1;        
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pixMonChanSelect, value);
    /* Clock and eye loop option */
    String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    // The options string is read fresh at send time, so the PHY and 3G+GEN gates below follow the
    // same tokens that updateOutputs used to decide which panels to show.
    boolean is3Gbit = WVRUtils.isOptionsAvailable(optionsInstalled, "3G");
    boolean isGen = WVRUtils.isOptionsAvailable(optionsInstalled, "GEN");
    boolean is3GbitGen = is3Gbit && isGen;
    WVRUtils.isOptionsAvailable(optionsInstalled, "JIT");
    boolean isPhy = WVRUtils.isOptionsAvailable(optionsInstalled, "PHY");
    // The eye-loop code is sent only with the PHY option, the same condition under which its panel
    // is added.
    if(isPhy)
    {
      if(jRadioButton_eyeLoopClockOut_loopB.isSelected())               value = 0;
      else if(jRadioButton_eyeLoopClockOut_recovered.isSelected())      value = 1;
      aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_eyeLoopClockOut, value);
      
    }
    
    /* Generator specific option */
    if(is3GbitGen) 
    {
      
      // Pattern, level and format are sent only when both 3G and GEN are installed, the same
      // condition that places the test-signal panel.
      if(jRadioButton100CB.isSelected())         value = 0;
      else if(jRadioButtonPathoSignal.isSelected())  value = 2;
      else if(jRadioButton75CB.isSelected())    value = 1;
      aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_t3gTestSignalPattern, value);
      
      if(jRadioButtonTSLevelA.isSelected())                     value = 0;
      else if(jRadioButtonTSLevelB.isSelected())                value = 1;
      aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_t3gTestSignalLevel, value);
      
      
      // Maps the selected format to 0 through 7 in declaration order. For example, 1080i 59.94
      // gives 3, and updateSignalFormat maps 3 back to that button.
      if (jRadioButton_3gFormat_525i.isSelected())    
        value = 0;
      else if (jRadioButton_3gFormat_625i.isSelected())
        value = 1;
      else if (jRadioButton_3gFormat_1080i50.isSelected())
        value = 2;
      else if (jRadioButton_3gFormat_1080i5994.isSelected())
        value = 3;
      else if (jRadioButton_3gFormat_1080i60.isSelected())
        value = 4;
      else if (jRadioButton_3gFormat_1080p50.isSelected())
        value = 5;
      else if (jRadioButton_3gFormat_1080p5994.isSelected())
        value = 6;
      else if (jRadioButton_3gFormat_1080p60.isSelected())
        value = 7;
      aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_t3gTestSignalFormat, value);

    }
  }

  /** Queries the server on what settings are currently applied and updates the
   * user accordingly
   */
  private void queryAndUpdateOutputConfig()
  {
    // Each helper queries its own id separately. The always-present groups are refreshed first,
    // and the optional ones are then gated by the same option tokens as the send.
    updateSDAnalogSettings();
    updateHDAnalogSettings();
    updateCompositeSettings();
    updateSDISettings();
    updateDLPixMonLinkSettings();
    updateSIMPixMonChanSettings();
    String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    boolean is3Gbit = WVRUtils.isOptionsAvailable(optionsInstalled, "3G");
    boolean isGen = WVRUtils.isOptionsAvailable(optionsInstalled, "GEN");
    boolean is3GbitGen = is3Gbit && isGen;
    WVRUtils.isOptionsAvailable(optionsInstalled, "JIT");
    boolean isPhy = WVRUtils.isOptionsAvailable(optionsInstalled, "PHY");
    // Without PHY the eye-loop buttons are not refreshed, matching the panel being absent.
    if(isPhy)
    {
      updateEyeLoopClockOut();
    }
    
    if(is3GbitGen)
    {
      updateSignalPattern();
      updateSignalLevel();
      updateSignalFormat();
    }
  }
  
  /**
   * Decodes 0/1/2 to 100%, 75% and pathogenic. Any other value leaves the current selection as it
   * was.
   */
  private void updateSignalPattern()
  {
    int value;
    value=aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_t3gTestSignalPattern);
    if(value == 0)
    {
      jRadioButton100CB.setSelected(true);
    }
    else if(value == 1)
    {
      jRadioButton75CB.setSelected(true);
    }
    else if(value == 2)
    {
      jRadioButtonPathoSignal.setSelected(true);
    }
  }

  /**
   * Decodes 0 to Level A and 1 to Level B. Any other value leaves the group unchanged.
   */
  private void updateSignalLevel()
  {
    int value;
    value=aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_t3gTestSignalLevel);
    if(value == 0)
    {
      jRadioButtonTSLevelA.setSelected(true);
    }
    else if(value == 1)
    {
      jRadioButtonTSLevelB.setSelected(true);
    }
    
  }
  
/**
 * Inverse of the format mapping in sendCurrentOutputSettings. Values outside 0 to 7 select nothing
 * new.
 */
private void updateSignalFormat()
  {
    int value;
    value=aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_t3gTestSignalFormat);
    if(value == 0)
    {
      jRadioButton_3gFormat_525i.setSelected(true);
    }
    else if(value == 1)
    {
      jRadioButton_3gFormat_625i.setSelected(true);
    }
    else if(value == 2)
    {
      jRadioButton_3gFormat_1080i50.setSelected(true);
    }
    else if(value == 3)
    {
      jRadioButton_3gFormat_1080i5994.setSelected(true);
    }
    else if(value == 4)
    {
      jRadioButton_3gFormat_1080i60.setSelected(true);
    }
    else if(value == 5)
    {
      jRadioButton_3gFormat_1080p50.setSelected(true);
    }
    else if(value == 6)
    {
      jRadioButton_3gFormat_1080p5994.setSelected(true);
    }
    else if(value == 7)
    {
      jRadioButton_3gFormat_1080p60.setSelected(true);
    }
    
    
    
  }
  
  /**
   * Rebuilds the optional parts of the layout from the installed-options string. The optional
   * pieces are removed first and then added back only when their option is present, so repeated
   * calls do not duplicate them.
   */
  public void updateOutputs()
  {
    String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    boolean is3Gbit = WVRUtils.isOptionsAvailable(optionsInstalled, "3G");
    boolean isGen = WVRUtils.isOptionsAvailable(optionsInstalled, "GEN");
    boolean is3GbitGen = is3Gbit && isGen;
    WVRUtils.isOptionsAvailable(optionsInstalled, "JIT");
    boolean isSIM = WVRUtils.isOptionsAvailable(optionsInstalled, "SIM");
    boolean isDL = WVRUtils.isOptionsAvailable(optionsInstalled, "DL");
    boolean isPhy = WVRUtils.isOptionsAvailable(optionsInstalled, "PHY");
    
    // SIM and DL control only visibility, while PHY and 3G+GEN add or remove whole components.
    jPanelSIMPixMonChan.setVisible(isSIM);
    jPanelDLPixMonLink.setVisible(isDL);
    // Removing a component that is not a child has no effect, so this sequence is safe on the
    // first call and on later ones.
    centerPanel.remove(jPanelTestSignal);
    jPanelSDIOutput.remove(jRadioButtonSDITestSignal);
    jPanelPixMonSelect.remove(jPanelEyeLoopClockOut);
    // Reset to 3 rows each time. For example, a unit without 3G+GEN ends with three rows, and one
    // with both ends with four after the test-signal panel is appended.
    gridCenterPanel.setRows(3);
    if(isPhy)
      jPanelPixMonSelect.add(jPanelEyeLoopClockOut, null);
      
    // Re-adding the loopout button moves it to the end of the SDI panel. If the test button is
    // then appended, the order stays PixMon, Loopout, Test Signal.
    jRadioButtonSDILoopoutA.setText("Loopout Follows Input");
    
    jPanelSDIOutput.add(jRadioButtonSDILoopoutA, null);
    
    if(is3GbitGen)
    {
      jPanelSDIOutput.add(jRadioButtonSDITestSignal, null);
      gridCenterPanel.setRows(4);
      centerPanel.add(jPanelTestSignal, null);
    }

      /* hide the pixmon controls when the PIXMON_OUTPUT feature is not defined */
      if (!aApp.isFeatureDefined("PIXMON_OUTPUT"))
      {
        // This runs after the DL visibility above, so without PIXMON_OUTPUT the link panel is
        // hidden even when DL is installed.
        jRadioButtonSDIPixMon.setVisible(false);
        jPanelHDAnalog.setVisible(false);
        jPanelSDAnalog.setVisible(false);
        jPanelDLPixMonLink.setVisible(false);
      }
      
    // validate recomputes the layout after the adds and removes, and repaint redraws the changed
    // area.
    centerPanel.validate();
    centerPanel.repaint();
  }
  
  
  /** Called when the database changes. While the dialog is showing and the change
   *  was not sent by this dialog, refreshes the controls of the changed ids.
   */
  public void update(Observable db, Object obj)
  {
    // Changes are ignored until the App reports it is initialised and while the dialog is not on
    // screen. A hidden dialog catches up through queryAndUpdateOutputConfig on its next show.
    if(aApp.isAppInitialized() == false)
    {
      return;
    }
    if(this.isShowing() == false)
    {
      return;
    }
    
    try
    {
	   
    // Only Database observables carry the sender and path used below. Any other observable is
    // ignored.
    if((db instanceof Database) == false)
    {
      return;
    }
    
    Database database = (Database)db;
    // Changes recorded with this dialog as sender are skipped. Only values set elsewhere are
    // pulled back into the buttons.
    if(database.getSender() != this)
    {
      String path = database.getPath();
      // The changed path is turned into a char id and matched against each known id. compareIds
      // returning 1 counts as a match.
      char dataIdPtr[] = database.extractCharPath(path);
      // A change to input mode, input link type or installed options rebuilds the layout. The
      // options id is compared with a count of 7 rather than 8.
      if(App.compareIds(dataIdPtr, webUI_tags_Special.OID_videoInputMode,
                        8) == 1
         || App.compareIds(dataIdPtr, webUI_tags_Special.OID_inputLinkType,
                           8) == 1
         || App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled,
                           7) == 1)
      {
        updateOutputs();
      }
      
      // Each id is tested independently, so the matching group's refresh helper re-reads its value
      // from the database instead of using the notification argument.
      if(App.compareIds(dataIdPtr, webUI_tags.OID_pixMonOpColSpaceSD, 
                        8) == 1)
      {
        updateSDAnalogSettings();
      }
      
      if(App.compareIds(dataIdPtr, webUI_tags.OID_pixMonOpColSpaceHD, 
        8) == 1)
      {
        updateHDAnalogSettings();
      }  
      
      if(App.compareIds(dataIdPtr, webUI_tags.OID_pixMonOpColSpaceCpst, 
        8) == 1)
      {
        updateCompositeSettings();
      }
      
      if(App.compareIds(dataIdPtr, webUI_tags.OID_pixMonSdiOut, 
        8) == 1)
      {
        updateSDISettings();
      }
      
      if(App.compareIds(dataIdPtr, webUI_tags.OID_pixMonLinkSelect, 
        8) == 1)
      {
        updateDLPixMonLinkSettings();
      }     
      if(App.compareIds(dataIdPtr, webUI_tags.OID_pixMonChanSelect, 
        8) == 1)
      {
        updateSIMPixMonChanSettings();
      }  
      if(App.compareIds(dataIdPtr, webUI_tags_Special.OID_eyeLoopClockOut, 
        8) == 1)
      {
        updateEyeLoopClockOut();
      }

      if(App.compareIds(dataIdPtr, webUI_tags_Special.OID_t3gTestSignalPattern, 
                        8) == 1)
      {
        updateSignalPattern();
      }
      if(App.compareIds(dataIdPtr, webUI_tags_Special.OID_t3gTestSignalLevel, 
                        8) == 1)
      {
        updateSignalLevel();
      }
      if(App.compareIds(dataIdPtr, webUI_tags_Special.OID_t3gTestSignalFormat, 
                        8) == 1)
      {
        updateSignalFormat();
      }
    } // end if the sender wasn't us
    }  
    
    catch(Exception e)
    {
      // Any exception during a refresh is printed and swallowed, leaving the controls as they
      // were.
      e.printStackTrace();
    }
  }

  
  /**
   * Decodes 0/1/2 to Off, YPbPr, RGB. Any other value, including a failed query, leaves the
   * group's selection untouched.
   */
  public void updateSDAnalogSettings()
  {
    int value = -1;
    /* SD Analog Pixmon Out, 0=off, 1=ypbpr, 2=rgb */
    value = aApp.queryDbTileNonSpecific(webUI_tags.OID_pixMonOpColSpaceSD);
    if(value == 0)       jRadioButtonSDOff.setSelected(true);
    else if(value == 1)  jRadioButtonSDYPbPr.setSelected(true);
    else if(value == 2)  jRadioButtonSDRGB.setSelected(true);
  }

  public void updateHDAnalogSettings()
  {
    int value = -1;
    /* HD Analog Pixmon Out, 0=off, 1=ypbpr, 2=rgb */
    value = aApp.queryDbTileNonSpecific(webUI_tags.OID_pixMonOpColSpaceHD);
    if(value == 0)       jRadioButtonHDOff.setSelected(true);
    else if(value == 1)  jRadioButtonHDYPbPr.setSelected(true);
    else if(value == 2)  jRadioButtonHDRGB.setSelected(true);
  }
  
  public void updateCompositeSettings()
  {
    int value = -1;
    /* Composite Pixmon Cmpst, 0=off, 1=ypbpr, 2=rgb */
    value = aApp.queryDbTileNonSpecific(webUI_tags.OID_pixMonOpColSpaceCpst);
    if(value == 0)       jRadioButtonCpstOff.setSelected(true);
    else if(value == 1)  jRadioButtonCpstYPbPr.setSelected(true);
    else if(value == 2)  jRadioButtonCpstRGB.setSelected(true);
  }
  
  /**
   * A value of 4 selects the Test Signal button even when it is not in the panel, because it
   * remains a member of the group.
   */
  public void updateSDISettings()
  {
    int value = -1;
    /* SDI output, 0=pixmon 1=loopout follows input 4=test signal */
    value = aApp.queryDbTileNonSpecific(webUI_tags.OID_pixMonSdiOut);
    if(value == 0)      jRadioButtonSDIPixMon.setSelected(true);
    else if(value == 1) jRadioButtonSDILoopoutA.setSelected(true);
    else if(value == 4) jRadioButtonSDITestSignal.setSelected(true);
  }

  
  /**
   * Decodes 0/1/2 to combined, Link A and Link B. Other values change nothing.
   */
  public void updateDLPixMonLinkSettings()
  {
    /* DUAL Link Pixmon, value = {0, 1, 2} = {both, A, B} */
    int value  = aApp.queryDbTileNonSpecific(webUI_tags.OID_pixMonLinkSelect);
        if (value==0)   jRadioButtonLinksCombined.setSelected(true);
    else    if (value==1) jRadioButtonLinkA.setSelected(true);
    else    if (value==2) jRadioButtonLinkB.setSelected(true);
  }
 
  /**
   * Decodes 0 and 1 to Channel 1 and Channel 2. Other values change nothing.
   */
  public void updateSIMPixMonChanSettings()
  {
   /* Dual channel Pixmon, value 0=Channel 1 value 1=Channel 2 */
    int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_pixMonChanSelect);  
        if (value==0)   jRadioButtonChannel1.setSelected(true);
    else    if (value==1) jRadioButtonChannel2.setSelected(true);
  }
  
  /**
   * Decodes 0 to Loop B and 1 to recovered clock. Other values change nothing.
   */
  public void updateEyeLoopClockOut()
  {
    int value = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_eyeLoopClockOut);
    /* Eye Loop, value 0 = Loop B, value 1 = Recovered Clock Out */
    if(value == 0)
    {
      jRadioButton_eyeLoopClockOut_loopB.setSelected(true);
    } 
    else if(value == 1)
    {   
      jRadioButton_eyeLoopClockOut_recovered.setSelected(true);
    } 
  }
  
   /** Sets the dialog to its minimum allowed size */
  public void setToMinimumSize()
  {
    // Enlarges the dialog only on the sides below the minimum. For example, 600x750 becomes
    // 800x750, while 900x800 is left alone and setSize is not called.
    int currWidth = this.getWidth();
    int currHeight = this.getHeight();
    boolean resize = false;
    if(currWidth < MIN_WIDTH) {currWidth = MIN_WIDTH; resize = true;}
    if(currHeight < MIN_HEIGHT) {currHeight = MIN_HEIGHT; resize = true;}
    if(resize == true)
    {
      this.setSize(currWidth, currHeight);
    }
  }
}
