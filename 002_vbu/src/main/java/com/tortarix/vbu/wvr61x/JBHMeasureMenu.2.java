package com.tortarix.vbu.wvr61x;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Menu that also implements java.util.Observer. The constructor registers each instance with the
 * application's database, so the database calls its update method.
 */
public class JBHMeasureMenu extends JMenu implements Observer {

  /**
   * Null until the constructor assigns it. The constructor then calls getDatabase on it, so
   * passing a null App ends in a NullPointerException at registration.
   */
  private App aApp = null;
  /**
   * Every component is created by a field initializer. Field initializers run before the
   * constructor body, so all of these objects already exist when jbInit runs.
   */
  private JRadioButtonMenuItem jRBMenuItemSA216x9 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSA2Custom_1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSA2Custom_2 = new JRadioButtonMenuItem();
  /**
   * A ButtonGroup lets at most one of the buttons added to it be selected. Selecting one clears
   * the others. The shown code declares the groups and the items side by side, but membership
   * depends only on which items are added to each group.
   */
  private ButtonGroup buttonGroupSafeAreaAction2 = new ButtonGroup();
  private JMenu jMenuSafeTitle2 = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemST2Off = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST2Auto = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST24x3 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST214x9 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST216x9 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST2Custom_1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST2Custom_2 = new JRadioButtonMenuItem();
  private ButtonGroup buttonGroupSafeTitle2 = new ButtonGroup();
  private JMenu jMenuSafeTitle1 = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemST1Off = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST1Auto = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST14x3 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST114x9 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST116x9 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST1Custom_1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemST1Custom_2 = new JRadioButtonMenuItem();
  private ButtonGroup buttonGroupSafeTitle1 = new ButtonGroup();
  private JCheckBoxMenuItem jCheckBoxMenuItemPictureGrat = new JCheckBoxMenuItem();
  private JMenu jMenuPictLinkSelection = new JMenu();
  private JRadioButtonMenuItem jRadioButtonMenuItem_PictLinkA = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRadioButtonMenuItem_PictLinkB = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRadioButtonMenuItem_PictLinksCombined = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRadioButtonMenuItem_PictAlpha = new JRadioButtonMenuItem();
  private ButtonGroup buttonGroup_PictLinkSel = new ButtonGroup();
  private JMenu jMenuStatusDolbyEProgram = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm2 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm3 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm4 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm5 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm6 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm7 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm8 = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpStatusDolbyEPgm = new ButtonGroup();
  private JRadioButtonMenuItem jRBMenuItemDolby1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemDolby2 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemDolby3 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemDolby4 = new JRadioButtonMenuItem();
  private JMenu jMenuPhaseChnlA = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA2 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA3 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA4 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA5 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA6 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA7 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA8 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA9 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlA10 = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpPhaseChnlA = new ButtonGroup();
  private JMenu jMenuPhaseChnlB = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB2 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB3 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB4 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB5 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB6 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB7 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB8 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB9 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemPhaseChnlB10 = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpPhaseChnlB = new ButtonGroup();
  private JCheckBoxMenuItem jCBMenuItemSrndDomInd = new JCheckBoxMenuItem();
  private JMenu jMenuSrndFilter = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemSrndFilterFlat = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSrndFilterA_Weigh = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSrndFilterRlb_Weigh = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpSrndFilter = new ButtonGroup();
  private JMenu jMenuAudDolbyEProgram = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm2 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm3 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm4 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm5 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm6 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm7 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm8 = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpAudDolbyEPgm = new ButtonGroup();
  private JRadioButtonMenuItem jRadioButtonMenuItemEye = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRadioButtonMenuItemJitter = new JRadioButtonMenuItem();
  private JMenu jMenuEyeHpFilter = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemEyeTiming = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEyeAlign = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEye10hz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEye100hz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEye1khz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEye10khz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEye100khz = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpEyeHpFilter = new ButtonGroup();
  private JMenu jMenuEyeJitMeter = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemEyeMetOff = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEyeMetOnly = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEyeReadOnly = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemEyeMetnRead = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpEyeJitMet = new ButtonGroup();
  private JMenuItem jMenuItemCenterEye = new JMenuItem();
  private JMenu jMenuAribStatus = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemAribSummary = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAribB39 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAribB37 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAribB35 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAribB23_1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAribB23_2 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAribB15 = new JRadioButtonMenuItem();
  private JMenuItem jMenuItemAribStatusSettings = new JMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAncData = new JRadioButtonMenuItem();
  private JMenuItem jMenuItemAncDataLabel = new JMenuItem();
  private JMenuItem jMenuItemAncDataSettings = new JMenuItem();
  private JRadioButtonMenuItem jRBMenuItemAudioControl = new JRadioButtonMenuItem();
  private JMenuItem jMenuItemAudioCntrLabel = new JMenuItem();
  private JRadioButtonMenuItem jRBMenuItemDiagMonitor = new JRadioButtonMenuItem();
  private JMenuItem jMenuItemDiagMonitorLabel = new JMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatus = new JRadioButtonMenuItem();
  private JMenuItem jMenuItemSdiStatusLabel = new JMenuItem();
  private JRadioButtonMenuItem jRadioButtonMenuItemAVDelay = new JRadioButtonMenuItem();
  private JMenuItem jMenuItemAVDelaySettings = new JMenuItem();
  private JCheckBoxMenuItem jCheckBoxMenuItemAVDelayEnable = new JCheckBoxMenuItem();
  /**
   * These two are declared as plain JMenuItem despite their names. They fire actions but keep no
   * selected state, unlike the JCheckBoxMenuItem above them.
   */
  private JMenuItem jCheckBoxMenuItemAVDelayClearOffset = new JMenuItem();
  private JMenuItem jCheckBoxMenuItemAVDelaySaveOffset = new JMenuItem();
  /**
   * Channel codes are distinct single bits, so they combine with bitwise OR and can be tested with
   * AND without overlap. For example, Y | Cr = 1 | 4 = 5, and all four together give 15. Changing
   * one to a value that shares a bit with another would make the combined masks ambiguous.
   */
  private int channel_Y = 1;
  private int channel_Cb = 2;
  private int channel_Cr = 4;
  private int channel_Alpha = 8;
private JCheckBoxMenuItem jCheckBoxMenuItemFlat = new JCheckBoxMenuItem();
  private JCheckBoxMenuItem jCheckBoxMenuItemLuma = new JCheckBoxMenuItem();
  private JCheckBoxMenuItem jCheckBoxMenuItemChroma = new JCheckBoxMenuItem();
  /**
   * The display components are also distinct single bits, assigned in the reverse order. Flat |
   * Luma | Chroma = 4 | 2 | 1 = 7, and each pair gives a unique value, such as Luma | Chroma = 3.
   */
  private int comp_Flat = 4; // component to use for flat display
  private int comp_Luma = 2; // component to use for luminance display
  private int comp_Chroma = 1; // component to use for chroma display
  private JMenu jMenuSdiStatJit1 = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit1Timing = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit1Align = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit110hz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit1100hz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit11khz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit110khz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit1100khz = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpSdiStatJit1 = new ButtonGroup();
  private JMenu jMenuSdiStatJit2 = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit2Timing = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit2Align = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit210hz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit2100hz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit21khz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit210khz = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSdiStatJit2100khz = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpSdiStatJit2 = new ButtonGroup();
  private JMenuItem jMenuItemHistoryReset = new JMenuItem();
  private JMenuItem jMenuItemAllSessionReset = new JMenuItem();
  private JMenu jMenuLoudnessGraphScale = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_90Sec = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_180Sec = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_7p5Min = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_15Min = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_30Min = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_90Min = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_3Hr = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_7p5Hr = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_15Hr = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphScale_30Hr = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpLoudnessGraphScale = new ButtonGroup();
  private JMenu jMenuLoudnessGraphGain = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemGraphGain_0to60 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphGain_8to40 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemGraphGain_12to36 = new JRadioButtonMenuItem();
  private ButtonGroup btnGrpLoudnessGraphGain = new ButtonGroup();
  private JMenuItem jMenuItemAncDataReset = new JMenuItem();

  /**
   * Order matters here. The App is stored first, jbInit runs next, and registration happens last,
   * so the database only gets this menu once setup has been attempted.
   */
  public JBHMeasureMenu(App app) {
    aApp = app;
    // Any exception from jbInit is printed and swallowed. The constructor still returns normally
    // and still registers the observer, even if setup stopped partway.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // This is the last step so that updates are delivered only after jbInit has run. If it moved
    // above jbInit, a notification could reach this menu before its items are configured.
    aApp.getDatabase().addObserver(this);
  }


}
