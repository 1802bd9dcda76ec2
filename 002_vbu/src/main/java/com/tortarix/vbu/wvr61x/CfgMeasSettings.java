/*
 * Presents a dialog for editing black-detect and frozen-frame measurement settings and keeps it in
 * step with the application's database. Each setting is held in a spinner with fixed bounds.
 * Showing the dialog first asks for the installed options and then reads every setting from the
 * database into its spinner, skipping any value outside that spinner's range. While the dialog is
 * shown, database change notifications refresh only the spinner whose tag matches the changed
 * path. OK and Apply send every spinner's value back through the application as one set message
 * per setting, and OK, Cancel and window closing all hide the dialog.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * <p>Title: CfgMeasSettings</p>
 * <p>Description: Configure measurement Panel</p>
 */


public class CfgMeasSettings extends WVRDialog

{
    public static final long serialVersionUID = 100;
    /**
     * Application that supplies database reads, set-message sends and the observed database; it is
     * assigned once in the constructor and dereferenced without checks, so it must be non-null.
     */
    private App aApp = null;
    /**
     * North, east and west stay empty around the centre of the content pane; the south panel
     * carries the button row at its east side.
     */
    private JPanel northPanel = new JPanel();
    private JPanel southPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    private JPanel eastPanel = new JPanel();
    private JPanel westPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JButton jButtonCancel = new JButton();
    private JButton jButtonOk = new JButton();
    private JButton jButtonApply = new JButton();
    /**
     * Titled outer container; the two detector group panels inside it are placed by absolute
     * bounds.
     */
    private JPanel jPanelCfgMeas = new JPanel();
    /**
     * Black-detect group holding the threshold and alarm rows plus a nested area panel for width,
     * height and the two offsets.
     */
    private JPanel jPanelCfgMeasBlackDetect = new JPanel();
    private JLabel jLabelBlackThreshold = new JLabel();
    private SpinControl jSpinnerBlackThreshold =new SpinControl();
    private JLabel jLabelBlackAlarm = new JLabel();
    private SpinControl jSpinnerAlarmOnBlackFrames= new SpinControl();
    private JPanel jPanelBlackArea = new JPanel();
    private JLabel jLabelBlackAreaWidth = new JLabel();
    private SpinControl jSpinnerBlackAreaWidth= new SpinControl();
    private JLabel jLabelBlackAreaHeight = new JLabel();
    private SpinControl jSpinnerBlackAreaHeight= new SpinControl();
    private JLabel jLabelBlackAreaHOffset = new JLabel();
    private SpinControl jSpinnerBlackAreaHOffset= new SpinControl();
    private JLabel jLabelBlackAreaVOffset = new JLabel();
    private SpinControl jSpinnerBlackAreaVOffset= new SpinControl();
    /**
     * Frozen-frame group, laid out like the black group but with an extra percentage threshold
     * row.
     */
    private JPanel jPanelCfgMeasFrozenFrame = new JPanel();
    private JLabel jLabelFrozenNoiseLevelThreshold = new JLabel();
    private SpinControl jSpinnerFrozenNoiseLevelThreshold= new SpinControl();
    private JLabel jLabelFrozenAlarm = new JLabel();
    private SpinControl jSpinnerAlarmOnFrozenFrames= new SpinControl();
    private JLabel jLabelFrozenFrameThreshold = new JLabel();
    private SpinControl jSpinnerFrozenFrameThreshold= new SpinControl();
    private JPanel jPanelFrozenArea = new JPanel();
    private JLabel jLabelFrozenAreaWidth = new JLabel();
    private SpinControl jSpinnerFrozenAreaWidth= new SpinControl();
    private JLabel jLabelFrozenAreaHeight = new JLabel();
    private SpinControl jSpinnerFrozenAreaHeight= new SpinControl();
    private JLabel jLabelFrozenAreaHOffset = new JLabel();
    private SpinControl jSpinnerFrozenAreaHOffset= new SpinControl();
    private JLabel jLabelFrozenAreaVOffset = new JLabel();
    private SpinControl jSpinnerFrozenAreaVOffset= new SpinControl();
    /**
     * Created at the start of jbInit before any panel uses them; the two area borders are separate
     * instances that share one caption.
     */
    private TitledBorder titledBorder_BlackDetect;
    private TitledBorder titledBorder_CfgMeas;
    private TitledBorder titledBorder_BlackArea;
    private TitledBorder titledBorder_FrozenArea;
    private TitledBorder titledBorder_FrozenFrame;

     /**
      * Any exception from jbInit is printed and construction carries on, so the dialog can come up
      * only partly built. The title argument goes to the superclass and is then replaced by the
      * fixed title set below.
      */
     public CfgMeasSettings(App ap, Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        aApp = ap;
        try
        {
            jbInit();
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // From here on the dialog observes the application's database; update discards
        // notifications that arrive while the dialog is hidden.
        aApp.getDatabase().addObserver(this);
        // A fixed size applied after pack, so it overrides the packed size.
        setSize(500,630);
        setResizable(true);
        setTitle("Measurement Settings...");
        setLocation(75,75);
    }

  /**
   * Builds the whole component tree once. The spinner limits set here are matched by the range
   * checks in queryAndUpdateUI and update, so a change to one must be made in all three places.
   */
  private void jbInit() throws Exception
  {
      // All five borders use the same etched style with a white highlight and a grey shadow.
      titledBorder_BlackDetect = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Black Detect");
      titledBorder_FrozenFrame = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Frozen Frame");
      titledBorder_CfgMeas = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Configure Measurement Settings");
      titledBorder_BlackArea = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Measurement Area");
      titledBorder_FrozenArea = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Measurement Area");

      jPanelCfgMeas.setBorder(titledBorder_CfgMeas);
      jPanelCfgMeas.setMinimumSize(new Dimension(470, 520));
      jPanelCfgMeas.setBounds(new Rectangle(5, 10, 470, 520));
      // With a null layout, each child below is positioned only by its setBounds rectangle, so
      // resizing anything means editing those coordinates by hand.
      jPanelCfgMeas.setLayout(null);

      jPanelCfgMeasBlackDetect.setBorder(titledBorder_BlackDetect);
      // The black group spans y 25 to 250 inside the outer panel; the frozen group starts at y
      // 265, leaving a 15-pixel gap.
      jPanelCfgMeasBlackDetect.setBounds(new Rectangle(20, 25, 430, 225));
      jPanelCfgMeasBlackDetect.setLayout(null);

      jPanelBlackArea.setBorder(titledBorder_BlackArea);
      jPanelBlackArea.setLayout(null);

      jLabelBlackThreshold.setText("Black Level Threshold");
      jLabelBlackThreshold.setFont(new Font("Dialog", 0, 13));

      jSpinnerBlackThreshold.setUnit("mV");
      // The first two arguments, 0 and 100, are the same bounds that queryAndUpdateUI and update
      // accept for this setting from the database.
      jSpinnerBlackThreshold.setSettings(0,100,5,1);

      jLabelBlackAlarm.setText("Alarm On Consecutive Frames");
      jLabelBlackAlarm.setFont(new Font("Dialog", 0, 13));

      jSpinnerAlarmOnBlackFrames.setUnit("Frames");
      // Duration ranges start at 1, not 0, matching the 1 to 1200 check applied to both duration
      // settings on every database read.
      jSpinnerAlarmOnBlackFrames.setSettings(1,1200,10,1);

      jLabelBlackAreaHeight.setText("Height");
      jLabelBlackAreaHeight.setFont(new Font("Dialog", 0, 13));

      jSpinnerBlackAreaHeight.setUnit("%");
      jSpinnerBlackAreaHeight.setSettings(0,100,80,1);

      jLabelBlackAreaWidth.setText("Width");
      jLabelBlackAreaWidth.setFont(new Font("Dialog", 0, 13));

      jSpinnerBlackAreaWidth.setUnit("%");
      jSpinnerBlackAreaWidth.setSettings(0,100,60,1);

      jLabelBlackAreaHOffset.setText("H Offset");
      jLabelBlackAreaHOffset.setFont(new Font("Dialog", 0, 13));

      jSpinnerBlackAreaHOffset.setUnit("%");
      // Offsets are the only signed settings, -50 to 50, and both read paths check exactly these
      // bounds.
      jSpinnerBlackAreaHOffset.setSettings(-50,50,0,1);

      jLabelBlackAreaVOffset.setText("V Offset");
      jLabelBlackAreaVOffset.setFont(new Font("Dialog", 0, 13));

      jSpinnerBlackAreaVOffset.setUnit("%");
      jSpinnerBlackAreaVOffset.setSettings(-50,50,0,1);


      jPanelCfgMeasFrozenFrame.setBorder(titledBorder_FrozenFrame);
      // Height 265 makes room for three spinner rows plus the area panel, which starts at y 130
      // and is 120 high.
      jPanelCfgMeasFrozenFrame.setBounds(new Rectangle(20, 265, 430, 265));
      jPanelCfgMeasFrozenFrame.setLayout(null);

      jPanelFrozenArea.setBorder(titledBorder_FrozenArea);
      jPanelFrozenArea.setLayout(null);

      jLabelFrozenNoiseLevelThreshold.setText("Noise Level Threshold");
      jLabelFrozenNoiseLevelThreshold.setFont(new Font("Dialog", 0, 13));

      jSpinnerFrozenNoiseLevelThreshold.setUnit("mV");
      jSpinnerFrozenNoiseLevelThreshold.setSettings(0,100,5,1);

      jLabelFrozenAlarm.setText("Alarm On Consecutive Frames");
      jLabelFrozenAlarm.setFont(new Font("Dialog", 0, 13));

      jSpinnerAlarmOnFrozenFrames.setUnit("Frames");
      jSpinnerAlarmOnFrozenFrames.setSettings(1,1200,10,1);

      jLabelFrozenFrameThreshold.setText("Frozen Frame Threshold");
      jLabelFrozenFrameThreshold.setFont(new Font("Dialog", 0, 13));

      jSpinnerFrozenFrameThreshold.setUnit("%");
      // The frozen-frame percentage spinner; the read paths accept 0 to 100 for it.
      jSpinnerFrozenFrameThreshold.setSettings(0,100,98,1);

      jLabelFrozenAreaHeight.setText("Height");
      jLabelFrozenAreaHeight.setFont(new Font("Dialog", 0, 13));

      jSpinnerFrozenAreaHeight.setUnit("%");
      jSpinnerFrozenAreaHeight.setSettings(0,100,80,1);

      jLabelFrozenAreaWidth.setText("Width");
      jLabelFrozenAreaWidth.setFont(new Font("Dialog", 0, 13));

      jSpinnerFrozenAreaWidth.setUnit("%");
      jSpinnerFrozenAreaWidth.setSettings(0,100,60,1);

      jLabelFrozenAreaHOffset.setText("H Offset");
      jLabelFrozenAreaHOffset.setFont(new Font("Dialog", 0, 13));

      jSpinnerFrozenAreaHOffset.setUnit("%");
      jSpinnerFrozenAreaHOffset.setSettings(-50,50,0,1);

      jLabelFrozenAreaVOffset.setText("V Offset");
      jLabelFrozenAreaVOffset.setFont(new Font("Dialog", 0, 13));

      jSpinnerFrozenAreaVOffset.setUnit("%");
      jSpinnerFrozenAreaVOffset.setSettings(-50,50,0,1);


      // Rows sit 35 pixels apart, with labels at x 20 and spinners at x 270, relative to their
      // parent group panel.
      jLabelBlackThreshold.setBounds(new Rectangle(20, 25, 190, 25));
      jSpinnerBlackThreshold.setBounds(new Rectangle(270, 25, 140, 25));
      jLabelBlackAlarm.setBounds(new Rectangle(20, 60, 190, 25));
      jSpinnerAlarmOnBlackFrames.setBounds(new Rectangle(270, 60, 140, 25));
      // The area sub-panel sits below the two rows at y 90; its own children use coordinates
      // relative to it.
      jPanelBlackArea.setBounds(new Rectangle(20, 90, 390, 120));
      jLabelBlackAreaWidth.setBounds(new Rectangle(20, 35, 50, 25));
      jSpinnerBlackAreaWidth.setBounds(new Rectangle(75, 35, 100, 25));
      jLabelBlackAreaHeight.setBounds(new Rectangle(20, 75, 50, 25));
      jSpinnerBlackAreaHeight.setBounds(new Rectangle(75, 75, 100, 25));
      jLabelBlackAreaHOffset.setBounds(new Rectangle(210, 35, 60, 25));
      jSpinnerBlackAreaHOffset.setBounds(new Rectangle(275, 35, 100, 25));
      jLabelBlackAreaVOffset.setBounds(new Rectangle(210, 75, 60, 25));
      jSpinnerBlackAreaVOffset.setBounds(new Rectangle(275, 75, 100, 25));

      // In the frozen group, the rows run from top to bottom as noise threshold (y 25),
      // frozen-frame threshold (y 60) and then alarm frames (y 95), an order that differs from the
      // declaration order.
      jLabelFrozenNoiseLevelThreshold.setBounds(new Rectangle(20, 25, 190, 25));
      jSpinnerFrozenNoiseLevelThreshold.setBounds(new Rectangle(270, 25, 140, 25));
      jLabelFrozenAlarm.setBounds(new Rectangle(20, 95, 190, 25));
      jSpinnerAlarmOnFrozenFrames.setBounds(new Rectangle(270, 95, 140, 25));
      jLabelFrozenFrameThreshold.setBounds(new Rectangle(20, 60, 190, 25));
      jSpinnerFrozenFrameThreshold.setBounds(new Rectangle(270, 60, 140, 25));
      // Starts at y 130, just below the third row, which ends at 95 + 25 = 120.
      jPanelFrozenArea.setBounds(new Rectangle(20, 130, 390, 120));
      jLabelFrozenAreaWidth.setBounds(new Rectangle(20, 35, 50, 25));
      // Frozen area spinners are 90 wide, with offset spinners at x 280, so they do not line up
      // exactly with the black area spinners.
      jSpinnerFrozenAreaWidth.setBounds(new Rectangle(75, 35, 90, 25));
      jLabelFrozenAreaHeight.setBounds(new Rectangle(20, 75, 50, 25));
      jSpinnerFrozenAreaHeight.setBounds(new Rectangle(75, 75, 90, 25));
      jLabelFrozenAreaHOffset.setBounds(new Rectangle(210, 35, 60, 25));
      jSpinnerFrozenAreaHOffset.setBounds(new Rectangle(280, 35, 90, 25));
      jLabelFrozenAreaVOffset.setBounds(new Rectangle(210, 75, 60, 25));
      jSpinnerFrozenAreaVOffset.setBounds(new Rectangle(280, 75, 90, 25));

      // The content pane is given a BorderLayout below, and that layout sets these panels'
      // positions and sizes itself whenever it lays out.
      centerPanel.setBounds(new Rectangle(10, 0, 477, 550));
      southPanel.setBounds(new Rectangle(0, 550, 487, 30));
      buttonPanel.setBounds(new Rectangle(248, 0, 239, 37));

      // Children are added with null constraints because their parents position them absolutely.
      jPanelCfgMeasBlackDetect.add(jLabelBlackThreshold, null);
      jPanelCfgMeasBlackDetect.add(jSpinnerBlackThreshold, null);
      jPanelCfgMeasBlackDetect.add(jLabelBlackAlarm, null);
      jPanelCfgMeasBlackDetect.add(jSpinnerAlarmOnBlackFrames, null);
      jPanelCfgMeasBlackDetect.add(jPanelBlackArea, null);

      jPanelBlackArea.add(jLabelBlackAreaWidth, null);
      jPanelBlackArea.add(jSpinnerBlackAreaWidth, null);
      jPanelBlackArea.add(jLabelBlackAreaHeight, null);
      jPanelBlackArea.add(jSpinnerBlackAreaHeight, null);
      jPanelBlackArea.add(jLabelBlackAreaHOffset, null);
      jPanelBlackArea.add(jSpinnerBlackAreaHOffset, null);
      jPanelBlackArea.add(jLabelBlackAreaVOffset, null);
      jPanelBlackArea.add(jSpinnerBlackAreaVOffset, null);

      jPanelCfgMeasFrozenFrame.add(jLabelFrozenNoiseLevelThreshold, null);
      jPanelCfgMeasFrozenFrame.add(jSpinnerFrozenNoiseLevelThreshold, null);
      jPanelCfgMeasFrozenFrame.add(jLabelFrozenAlarm, null);
      jPanelCfgMeasFrozenFrame.add(jSpinnerAlarmOnFrozenFrames, null);
      jPanelCfgMeasFrozenFrame.add(jLabelFrozenFrameThreshold, null);
      jPanelCfgMeasFrozenFrame.add(jSpinnerFrozenFrameThreshold, null);
      jPanelCfgMeasFrozenFrame.add(jPanelFrozenArea, null);

      jPanelFrozenArea.add(jLabelFrozenAreaWidth, null);
      jPanelFrozenArea.add(jSpinnerFrozenAreaWidth, null);
      jPanelFrozenArea.add(jLabelFrozenAreaHeight, null);
      jPanelFrozenArea.add(jSpinnerFrozenAreaHeight, null);
      jPanelFrozenArea.add(jLabelFrozenAreaHOffset, null);
      jPanelFrozenArea.add(jSpinnerFrozenAreaHOffset, null);
      jPanelFrozenArea.add(jLabelFrozenAreaVOffset, null);
      jPanelFrozenArea.add(jSpinnerFrozenAreaVOffset, null);
      // Only the two group panels go directly into the outer panel; the area panels are nested
      // inside them.
      jPanelCfgMeas.add(jPanelCfgMeasBlackDetect, null);
      jPanelCfgMeas.add(jPanelCfgMeasFrozenFrame, null);


      // Border layouts here decide the real size of the outer panels, unlike the absolute layouts
      // inside jPanelCfgMeas.
      getContentPane().setLayout(new BorderLayout());
      southPanel.setLayout(new BorderLayout());
      centerPanel.setLayout(new BorderLayout());
      // Closing the window only hides the dialog, as Cancel does, so spinner edits are not sent.
      addWindowListener(new WindowAdapter()
          {
              public void windowClosing(WindowEvent e)
              {
                  clear();
              }
          });

      jButtonCancel.setText("Cancel");
      jButtonCancel.setPreferredSize(new Dimension(75, 25));
      // Cancel hides without sending anything.
      jButtonCancel.addActionListener(new ActionListener()
          {

              public void actionPerformed(ActionEvent e)
              {
                  jButtonCancel_actionPerformed(e);
              }
          });
      jButtonOk.setPreferredSize(new Dimension(75, 25));
       jButtonOk.setText("OK");
       // OK hides the dialog and then sends every setting.
       jButtonOk.addActionListener(new java.awt.event.ActionListener()
           {
               public void actionPerformed(ActionEvent e)
               {
                   jButtonOk_actionPerformed(e);
               }
           });
        jButtonApply.setPreferredSize(new Dimension(75, 25));
        jButtonApply.setText("Apply");
         // Apply sends every setting and leaves the dialog open.
         jButtonApply.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButtonApply_actionPerformed(e);
                }
            });

         // The outer settings panel fills the centre of centerPanel.
         centerPanel.add(jPanelCfgMeas, BorderLayout.CENTER);
         // Buttons appear left to right as OK, Cancel, Apply, in buttonPanel's default flow
         // layout.
         buttonPanel.add(jButtonOk, null);
         buttonPanel.add(jButtonCancel, null);
         buttonPanel.add(jButtonApply, null);
        // Placing the button panel at EAST pins the buttons to the right edge of the south strip.
        southPanel.add(buttonPanel, BorderLayout.EAST);
        getContentPane().add(northPanel, BorderLayout.NORTH);
        getContentPane().add(southPanel, BorderLayout.SOUTH);
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        getContentPane().add(eastPanel, BorderLayout.EAST);
        getContentPane().add(westPanel, BorderLayout.WEST);


  }

    /**
     * Hides first and then sends the same full set of values that Apply sends. super.setVisible
     * skips this class's override, which only adds work when showing.
     */
    void jButtonOk_actionPerformed(ActionEvent e)
    {
       super.setVisible(false);
       sendCurrentSettings();
    }

    void jButtonCancel_actionPerformed(ActionEvent e)
    {
       // Hiding alone discards nothing: the spinners keep their edited values until the next show
       // reloads them from the database.
       super.setVisible(false);
    }

    void jButtonApply_actionPerformed(ActionEvent e)
    {
     // Sends without hiding, so the dialog stays visible and its database notifications are
     // processed afterwards.
     sendCurrentSettings();
    }

    /**
     * Reads each spinner and issues one set message per setting through the application. The black
     * group is sent first (threshold, duration, height, width, H offset, V offset), followed by
     * the frozen group (noise threshold, percentage threshold, duration, height, width, offsets).
     */
    private void sendCurrentSettings()
    {
        // A query for the installed options is issued before any value is sent; a later database
        // notification carrying that tag makes update call handleInstrumentOptions while the
        // dialog is shown.
        aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
            
        // Each setting goes out as its own message in a fixed order, one per spinner; a spinner
        // reading -1 is not sent and the others still are. The offsets, whose range holds -1, are
        // always sent.
        if (jSpinnerBlackThreshold.getValue()!= -1)
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_blackLevelThreshold,jSpinnerBlackThreshold.getValue());

        if (jSpinnerAlarmOnBlackFrames.getValue()!= -1)
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_blackDuration,jSpinnerAlarmOnBlackFrames.getValue());

        if (jSpinnerBlackAreaHeight.getValue()!= -1)
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_blackAreaHeight,jSpinnerBlackAreaHeight.getValue());

        if (jSpinnerBlackAreaWidth.getValue()!= -1)
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_blackAreaWidth,jSpinnerBlackAreaWidth.getValue());

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_blackAreaHOffset,jSpinnerBlackAreaHOffset.getValue());

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_blackAreaVOffset,jSpinnerBlackAreaVOffset.getValue());

        // Spinner names and tags differ here: the noise-level spinner maps to
        // frozenFrameLevelThreshold and the frozen-frame spinner maps to percentFrozenThreshold.
        if (jSpinnerFrozenNoiseLevelThreshold.getValue()!= -1)
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_frozenFrameLevelThreshold,jSpinnerFrozenNoiseLevelThreshold.getValue());

        if (jSpinnerFrozenFrameThreshold.getValue()!= -1)
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_percentFrozenThreshold,jSpinnerFrozenFrameThreshold.getValue());

        // The frozen alarm spinner maps to the frozenFrameDuration tag.
        if (jSpinnerAlarmOnFrozenFrames.getValue()!= -1)
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_frozenFrameDuration,jSpinnerAlarmOnFrozenFrames.getValue());

        if (jSpinnerFrozenAreaHeight.getValue()!= -1)
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_frozenFrameAreaHeight,jSpinnerFrozenAreaHeight.getValue());

        if (jSpinnerFrozenAreaWidth.getValue()!= -1)
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_frozenFrameAreaWidth,jSpinnerFrozenAreaWidth.getValue());

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_frozenFrameAreaHOffset,jSpinnerFrozenAreaHOffset.getValue());

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_frozenFrameAreaVOffset,jSpinnerFrozenAreaVOffset.getValue());

    }

    
     /**
      * Used by the window-closing handler; it hides through super, so no refresh or send happens.
      */
     public void clear()
    {
        super.setVisible(false);
    }

    /**
     * Pulls every setting from the database into its spinner, one query per tag. A value outside
     * the spinner's bounds leaves that spinner at whatever it showed before, so after one call the
     * display can mix fresh and earlier values. setVisible(true) calls this before the dialog
     * appears.
     */
    public void queryAndUpdateUI()
    {
        //
        // Local Variables
        //
        int blackLevelThresholdVal = 0;
        // Each local is overwritten by its query before it is tested, so the initial 0 is never
        // used.
        int blackDurationVal = 0;
        int blackAreaHeightVal = 0;
        int blackAreaWidthVal = 0;
        int blackAreaHOffsetVal = 0;
        int blackAreaVOffsetVal = 0;
        int frozenFrameLevelThresholdVal = 0;
        int percentFrozenThresholdVal = 0;
        int frozenFrameDurationVal = 0;
        int frozenFrameAreaHeightVal = 0;
        int frozenFrameAreaWidthVal = 0;
        int frozenFrameAreaHOffsetVal = 0;
        int frozenFrameAreaVOffsetVal = 0;


      
                    //
                    // Set Black detection Threshold
                    //
                    blackLevelThresholdVal = aApp.queryDbTileNonSpecific(webUI_tags.OID_blackLevelThreshold );
                    // Example: a stored threshold of 120 fails the upper check and the spinner
                    // keeps its earlier value, while 100 is accepted.
                    if ( (blackLevelThresholdVal >= 0 ) && (blackLevelThresholdVal <= 100) )
                    {
                       jSpinnerBlackThreshold.setValue(blackLevelThresholdVal);
                    }

                    // Black Duration
                    //
                    blackDurationVal = aApp.queryDbTileNonSpecific(webUI_tags.OID_blackDuration );
                    // Zero fails here because durations start at 1; a stored 0 leaves the alarm
                    // spinner unchanged.
                    if ( (blackDurationVal >= 1 ) && (blackDurationVal <= 1200) )
                    {
                       jSpinnerAlarmOnBlackFrames.setValue(blackDurationVal);
                    }


                    //
                    // Black Area Height
                    //
                    blackAreaHeightVal = aApp.queryDbTileNonSpecific(webUI_tags.OID_blackAreaHeight );
                    if ( (blackAreaHeightVal >= 0 ) && (blackAreaHeightVal <= 100) )
                    {
                       jSpinnerBlackAreaHeight.setValue(blackAreaHeightVal);
                    }

                    //
                    // Black Area Width
                    //
                    blackAreaWidthVal = aApp.queryDbTileNonSpecific(webUI_tags.OID_blackAreaWidth );
                    if ( (blackAreaWidthVal >= 0 ) && (blackAreaWidthVal <= 100) )
                    {
                       jSpinnerBlackAreaWidth.setValue(blackAreaWidthVal);
                    }

                    //
                    // Black Area H Offset
                    //
                    blackAreaHOffsetVal = aApp.queryDbTileNonSpecific(webUI_tags.OID_blackAreaHOffset);
                    // Example: -50 and 50 are accepted, but -51 or 51 leaves the offset spinner
                    // unchanged.
                    if ( (blackAreaHOffsetVal >= -50 ) && (blackAreaHOffsetVal <= 50) )
                    {
                       jSpinnerBlackAreaHOffset.setValue(blackAreaHOffsetVal);
                    }

                    //
                    // Black Area V Offset
                    //
                    blackAreaVOffsetVal = aApp.queryDbTileNonSpecific(webUI_tags.OID_blackAreaVOffset);
                    if ( (blackAreaVOffsetVal >= -50 ) && (blackAreaVOffsetVal <= 50) )
                    {
                       jSpinnerBlackAreaVOffset.setValue(blackAreaVOffsetVal);
                    }



                    //
                    // Frozen Frame Level Threshold
                    //
                    frozenFrameLevelThresholdVal = aApp.queryDbTileNonSpecific(webUI_tags.OID_frozenFrameLevelThreshold );
                    if ( (frozenFrameLevelThresholdVal >= 0 ) && (frozenFrameLevelThresholdVal <= 100) )
                    {
                       // The frozenFrameLevelThreshold tag feeds the spinner labelled Noise Level
                       // Threshold.
                       jSpinnerFrozenNoiseLevelThreshold.setValue(frozenFrameLevelThresholdVal);
                    }

                    //
                    // Percent Frozen THreshold
                    //
                    percentFrozenThresholdVal = aApp.queryDbTileNonSpecific(webUI_tags.OID_percentFrozenThreshold );
                    if ( (percentFrozenThresholdVal >= 0 ) && (percentFrozenThresholdVal <= 100) )
                    {
                       // The percentFrozenThreshold tag feeds the spinner labelled Frozen Frame
                       // Threshold.
                       jSpinnerFrozenFrameThreshold.setValue(percentFrozenThresholdVal);
                    }

                    //
                    // Frozen Frame  Duration
                    //
                    frozenFrameDurationVal = aApp.queryDbTileNonSpecific(webUI_tags.OID_frozenFrameDuration );
                    // The same 1 to 1200 duration bounds as the black alarm spinner.
                    if ( (frozenFrameDurationVal >= 1 ) && (frozenFrameDurationVal <= 1200) )
                    {
                       jSpinnerAlarmOnFrozenFrames.setValue(frozenFrameDurationVal);
                    }

                    //
                    // Frozen Frame  Area Height
                    //
                    frozenFrameAreaHeightVal = aApp.queryDbTileNonSpecific(webUI_tags.OID_frozenFrameAreaHeight );
                    if ( (frozenFrameAreaHeightVal >= 0 ) && (frozenFrameAreaHeightVal <= 100) )
                    {
                       jSpinnerFrozenAreaHeight.setValue(frozenFrameAreaHeightVal);
                    }

                    //
                    // Frozen Frame  Area Width
                    //
                    frozenFrameAreaWidthVal = aApp.queryDbTileNonSpecific(webUI_tags.OID_frozenFrameAreaWidth );
                    if ( (frozenFrameAreaWidthVal >= 0 ) && (frozenFrameAreaWidthVal <= 100) )
                    {
                       jSpinnerFrozenAreaWidth.setValue(frozenFrameAreaWidthVal);
                    }

                    //
                    // Frozen Frame Area H Offset
                    //
                    frozenFrameAreaHOffsetVal = aApp.queryDbTileNonSpecific(webUI_tags.OID_frozenFrameAreaHOffset );
                    if ( (frozenFrameAreaHOffsetVal >= -50 ) && (frozenFrameAreaHOffsetVal <= 50) )
                    {
                       jSpinnerFrozenAreaHOffset.setValue(frozenFrameAreaHOffsetVal);
                    }

                    //
                    // Frozen Frame Area  V Offset
                    //
                    frozenFrameAreaVOffsetVal = aApp.queryDbTileNonSpecific(webUI_tags.OID_frozenFrameAreaVOffset );
                    if ( (frozenFrameAreaVOffsetVal >= -50 ) && (frozenFrameAreaVOffsetVal <= 50) )
                    {
                       jSpinnerFrozenAreaVOffset.setValue(frozenFrameAreaVOffsetVal);
                    }
    }


    /**
     * Observer callback from the application's database. It ignores notifications before the
     * application is initialised or while the dialog is hidden, since setVisible(true) rereads
     * every value anyway. Otherwise it compares the changed path against each tag in turn and
     * refreshes only the first matching spinner.
     */
    public void update(Observable db, Object obj)
    {
         // References
        //
        Database database;

      
        // Character form of the changed path, which is compared against each tag.
        char dataIdPtr[];
        // Holds the freshly read value for whichever tag matched; the notification's own argument
        // is not used for the value.
        int payLoadValue=0;
        

       

        // Verify application is initialized
        //
        if (! aApp.isAppInitialized())
            return;

        // Verify dialog is visible
        //
        if(!isShowing())
            return;
        // Any exception while matching or reading is printed and the notification is dropped,
        // which leaves the spinners as they were.
        try
        {


            // Verify this is a database event
            //
            if(!(db instanceof Database))
                return;


            // Cast to a database reference
            //
            database = (Database) db;

            // If I sent this message, ignore..
            //
            if(database.getSender() == this)
                return;

            // Extract the path data component
            //
            String path = database.getPath();
            // Each comparison below passes 7 to compareIds and treats a result of 1 as a match.
            dataIdPtr = database.extractCharPath(path);


            //
            // Update Black Level Threshold
            //
            if (App.compareIds(dataIdPtr,webUI_tags.OID_blackLevelThreshold, 7)==1)
            {
               // Obtain value from the database
               //
               payLoadValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_blackLevelThreshold );
               // Reached only on a match; the value comes from a new database read and must pass
               // the same bounds as in queryAndUpdateUI.
               if ( (payLoadValue >= 0 ) && (payLoadValue <= 100) )
               {
                  jSpinnerBlackThreshold.setValue(payLoadValue);
               }
               // Returning stops the scan, so a path that matched several tags would update only
               // the first.
               return;
            }

            //
            // Update Black Duration (Alarm On Consecutive Frames)
            //
            if (App.compareIds(dataIdPtr,webUI_tags.OID_blackDuration, 7)==1)
            {
               // Obtain value from the database
               //
               payLoadValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_blackDuration );
               // Durations use 1 to 1200, so a stored 0 is ignored.
               if ( (payLoadValue >= 1 ) && (payLoadValue <= 1200) )
               {
                  jSpinnerAlarmOnBlackFrames.setValue(payLoadValue);
               }
               return;
            }

            //
            // Update  Black Area Height
            //
            if (App.compareIds(dataIdPtr,webUI_tags.OID_blackAreaHeight, 7)==1)
            {
               // Obtain value from the database
               //
               payLoadValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_blackAreaHeight );
               if ( (payLoadValue >= 0 ) && (payLoadValue <= 100) )
               {
                  jSpinnerBlackAreaHeight.setValue(payLoadValue);
               }
               return;
            }

            //
            // Update Black Area Width
            //
            if (App.compareIds(dataIdPtr,webUI_tags.OID_blackAreaWidth, 7)==1)
            {
               // Obtain value from the database
               //
               payLoadValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_blackAreaWidth );
               if ( (payLoadValue >= 0 ) && (payLoadValue <= 100) )
               {
                  jSpinnerBlackAreaWidth.setValue(payLoadValue);
               }
               return;
            }

            //
            // Update Black Area HOffset
            //
            if (App.compareIds(dataIdPtr,webUI_tags.OID_blackAreaHOffset, 7)==1)
            {
               // Obtain value from the database
               //
               payLoadValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_blackAreaHOffset );
               // Offsets accept -50 to 50; a value of 60 leaves the spinner unchanged.
               if ( (payLoadValue >= -50 ) && (payLoadValue <= 50) )
               {
                  jSpinnerBlackAreaHOffset.setValue(payLoadValue);
               }
               return;
            }

            //
            // Update Black Area VOffset
            //
            if (App.compareIds(dataIdPtr,webUI_tags.OID_blackAreaVOffset, 7)==1)
            {
               // Obtain value from the database
               //
               payLoadValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_blackAreaVOffset );
               if ( (payLoadValue >= -50 ) && (payLoadValue <= 50) )
               {
                  jSpinnerBlackAreaVOffset.setValue(payLoadValue);
               }
               return;
            }

            //
            // Update Frozen Frame Level Threshold
            //
            if (App.compareIds(dataIdPtr,webUI_tags.OID_frozenFrameLevelThreshold, 7)==1)
            {
               // Obtain value from the database
               //
               payLoadValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_frozenFrameLevelThreshold );
               if ( (payLoadValue >= 0 ) && (payLoadValue <= 100) )
               {
                  // The frozenFrameLevelThreshold tag updates the spinner labelled Noise Level
                  // Threshold.
                  jSpinnerFrozenNoiseLevelThreshold.setValue(payLoadValue);
               }
               return;
            }

            //
            // Update  Percent Frozen Threshold
            //
            if (App.compareIds(dataIdPtr,webUI_tags.OID_percentFrozenThreshold, 7)==1)
            {
               // Obtain value from the database
               //
               payLoadValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_percentFrozenThreshold );
               if ( (payLoadValue >= 0 ) && (payLoadValue <= 100) )
               {
                  // The percentFrozenThreshold tag updates the spinner labelled Frozen Frame
                  // Threshold.
                  jSpinnerFrozenFrameThreshold.setValue(payLoadValue);
               }
               return;
            }

            //
            // Update Frozen Frame Duration
            //
            if (App.compareIds(dataIdPtr,webUI_tags.OID_frozenFrameDuration, 7)==1)
            {
               // Obtain value from the database
               //
               payLoadValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_frozenFrameDuration );
               if ( (payLoadValue >= 1 ) && (payLoadValue <= 1200) )
               {
                  // The frozenFrameDuration tag updates the frozen alarm spinner.
                  jSpinnerAlarmOnFrozenFrames.setValue(payLoadValue);
               }
               return;
            }

            //
            // Update Frozen Frame Area Height
            //
            if (App.compareIds(dataIdPtr,webUI_tags.OID_frozenFrameAreaHeight, 7)==1)
            {
               // Obtain value from the database
               //
               payLoadValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_frozenFrameAreaHeight );
               if ( (payLoadValue >= 0 ) && (payLoadValue <= 100) )
               {
                  jSpinnerFrozenAreaHeight.setValue(payLoadValue);
               }
               return;
            }

            //
            // Update Frozen Frame Area Width
            //
            if (App.compareIds(dataIdPtr,webUI_tags.OID_frozenFrameAreaWidth, 7)==1)
            {
               // Obtain value from the database
               //
               payLoadValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_frozenFrameAreaWidth );
               if ( (payLoadValue >= 0 ) && (payLoadValue <= 100) )
               {
                  jSpinnerFrozenAreaWidth.setValue(payLoadValue);
               }
               return;
            }

            //
            // Update Frozen Frame Area HOffset
            //
            if (App.compareIds(dataIdPtr,webUI_tags.OID_frozenFrameAreaHOffset, 7)==1)
            {
               // Obtain value from the database
               //
               payLoadValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_frozenFrameAreaHOffset );
               if ( (payLoadValue >= -50 ) && (payLoadValue <= 50) )
               {
                  jSpinnerFrozenAreaHOffset.setValue(payLoadValue);
               }
               return;
            }

            //
            // Update Frozen Frame Area VOffset
            //
            if (App.compareIds(dataIdPtr,webUI_tags.OID_frozenFrameAreaVOffset, 7)==1)
            {
               // Obtain value from the database
               //
               payLoadValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_frozenFrameAreaVOffset );
               if ( (payLoadValue >= -50 ) && (payLoadValue <= 50) )
               {
                  jSpinnerFrozenAreaVOffset.setValue(payLoadValue);
               }
               return;
            }


            //
            // Handle Instrument Options
            //
            if (App.compareIds(dataIdPtr,webUI_tags.OID_optionsInstalled, 7)==1)
            {
               // An options notification runs the same handler used on show, which queries the
               // options again and revalidates the centre panel.
               handleInstrumentOptions();
               return;
            }



        }
        catch(Exception e)
        {
            // The stack trace is printed and the method returns quietly, so the caller never sees
            // the failure.
            e.printStackTrace();
            return;
        }
    }



     /**
      * Refreshes the options and every spinner before calling super. For a modal dialog,
      * super.setVisible(true) blocks until the dialog is hidden, so the values must be loaded
      * before that call.
      */
     public void setVisible(boolean flag)
    {

        // Hiding does nothing extra here; only showing triggers the refresh.
        if (flag)
        {
            // The options are handled first and the values are read afterwards, so the layout is
            // revalidated before the spinners are filled.
            handleInstrumentOptions();

            queryAndUpdateUI();

        }
        super.setVisible(flag);
    }

    /**
     * Issues a query for the installed options, then lays out and redraws the centre panel.
     */
    public void handleInstrumentOptions()
    {
       aApp.queryStringDb(webUI_tags.OID_optionsInstalled);

       // Validating before repainting lets the repaint draw the updated layout.
       centerPanel.validate();
       centerPanel.repaint();
    }




}
