/*
 * Builds a Swing dialog that edits graticule display settings: four check boxes, four two- or
 * three-way radio groups, sixteen percent spinners for two custom safe action and two custom safe
 * title areas, and two disparity grid combo boxes. Each time the dialog is shown, setVisible(true)
 * pulls every value from the application database through the small update helpers before it
 * appears. OK and Apply read every control, turn each into an integer code and send it with its
 * data id through the App object. While the dialog is visible it observes the database and
 * refreshes only the control whose id changed, skipping messages it sent itself. The list of
 * custom safe area ids is built at the end of jbInit, and it must exist before the dialog is first
 * shown.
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

/**
 *  This class handles all the settings for a graticules
 *  dialog: check boxes, radio buttons, custom safe area spin controls
 *  and the disparity grid settings.
*/
public class ConfigGraticulesDialog extends WVRDialog
{
      public static final long serialVersionUID = 100L;

      //Application object needed for logic
      private App          aApp = null;
      /**
       * The panels and layouts below are only wired together in jbInit; several GridLayouts set
       * only a row count and leave the column count at zero, so Swing derives the columns from how
       * many children are added.
       */
      private JPanel       southPanel       = new JPanel();
      private BorderLayout borderLayout1    = new BorderLayout();
      private JButton      jButtonGraticulesApply    = new JButton();
      private JButton      jButtonGraticulesCancel   = new JButton();
      private JPanel       buttonPanel      = new JPanel();
      private JButton      jButtonGraticulesOk       = new JButton();
      private JPanel       centerPanel      = new JPanel();
      private JPanel       westPanel        = new JPanel();
      private JPanel       northPanel       = new JPanel();
      private BorderLayout borderLayout2    = new BorderLayout();
      private JLabel       jLabel1          = new JLabel();
      private JSeparator   separator         = new JSeparator();
      /**
       * These are the lower bounds that setToMinimumSize enforces. The constructor's 620 by 530
       * size is already above both, so they only matter after the user shrinks the dialog.
       */
      public final static int MIN_WIDTH = 350;
      public final static int MIN_HEIGHT = 350;
      private GridLayout gridLayout3 = new GridLayout();
      private JPanel jPanelCenterBottom = new JPanel();
      private JPanel jPanelCenterUnderBottom = new JPanel();
      private JPanel jPanelCenterMiddle = new JPanel();
      private JPanel jPanelCenterTop = new JPanel();
      private GridLayout gridLayout5 = new GridLayout();
      private JPanel jPanelSA1 = new JPanel();
      private JPanel jPanelST1 = new JPanel();
      private GridLayout gridLayout7 = new GridLayout();
      private GridLayout gridLayout1 = new GridLayout();
      private JLabel jLabelSA1Wd = new JLabel();
      private JLabel jLabelSA1HOfst = new JLabel();
      private SpinControl spinSA1HOfst = new SpinControl();
      private SpinControl spinSA1VOfst = new SpinControl();
      private SpinControl spinSA1Height = new SpinControl();
      private JLabel jLabelSA1VOfst = new JLabel();
      private JLabel jLabelSA1Ht = new JLabel();
      private GridLayout gridLayout8 = new GridLayout();
      private JLabel jLabelST1Ht = new JLabel();
      private SpinControl spinST1VOfst = new SpinControl();
      private JLabel jLabelST1VOfst = new JLabel();
      private SpinControl spinST1HOfst = new SpinControl();
      private JLabel jLabelST1HOfst = new JLabel();
      private SpinControl spinST1Width = new SpinControl();
      private JLabel jLabelST1Wd = new JLabel();
      private SpinControl spinST1Height = new SpinControl();
      private JPanel jPanelST2 = new JPanel();
      private JLabel jLabelST2Wt = new JLabel();
      private JLabel jLabelST2HOfst = new JLabel();
      private JPanel jPanelSA2 = new JPanel();
      private JPanel jPanelDispGrid = new JPanel();
      private GridLayout gridLayout9 = new GridLayout();
      private SpinControl spinST2Height = new SpinControl();
      private SpinControl spinST2Width = new SpinControl();
      private SpinControl spinST2HOfst = new SpinControl();
      private SpinControl spinST2VOfst = new SpinControl();
      private JLabel jLabelST2VOfst = new JLabel();
      private GridLayout gridLayout10 = new GridLayout();
      private SpinControl spinSA2HOfst = new SpinControl();
      private JLabel jLabelST2Ht = new JLabel();
      private SpinControl spinSA2Height = new SpinControl();
      private JLabel jLabelSA2Ht = new JLabel();
      private SpinControl spinSA2VOfst = new SpinControl();
      private JLabel jLabelSA2VOfst = new JLabel();
      private JLabel jLabelSA2Wt = new JLabel();
      private JLabel jLabelSA2HOfst = new JLabel();
      private SpinControl spinSA1Width = new SpinControl();
      private SpinControl spinSA2Width = new SpinControl();
      private TitledBorder titledBorder2;
      private TitledBorder titledBorder3;
      private TitledBorder titledBorder4;
      private TitledBorder titledBorder5;
      private TitledBorder titledBorder6;
      private TitledBorder titledBorder7;
      /**
       * Holds SMPTE, ITU and ARIB so that at most one is selected. None is selected until the
       * database supplies a value, and in that case sendCurrentGraticulesSettings sends 0.
       */
      private ButtonGroup areaStdButtonGrp = new ButtonGroup();
      /**
       * Makes mV and Auto exclusive. The codes are Auto = 0 and mV = 1, used both when sending and
       * when reading back.
       */
      private ButtonGroup unitsButtonGrp = new ButtonGroup();
      /**
       * Filled at the end of jbInit with the sixteen custom safe area ids.
       * queryAndUpdateGraticulesSettings walks it on every show, so it must be set before the
       * first setVisible(true).
       */
      private Vector customDataIds;
      private TitledBorder titledBorder1;
      private JPanel       jPanelRadioButtons1  = new JPanel();
      private JPanel       jPanelCheckBoxes  = new JPanel();
      private JCheckBox    jCheckBoxGraticulesSdiVectorAxis  = new JCheckBox();
      private JCheckBox    jCheckBoxPictLineCursor  = new JCheckBox();
      private JCheckBox    jCheckBoxFieldSweepLine  = new JCheckBox();
      private GridLayout   gridLayout11  = new GridLayout();
      private JPanel  jPanelCmpstWfmUnits  = new JPanel();
      private JRadioButton  jRadioButtonMV = new JRadioButton();
      private JRadioButton  jRadioButtonAuto  = new JRadioButton();
      private GridLayout  gridLayout6 = new GridLayout();
      private JPanel  jPanelSafeAreaStd  = new JPanel();
      private JRadioButton  jRadioButtonSMPTE  = new JRadioButton();
      private JRadioButton  jRadioButtonITU  = new JRadioButton();
      private GridLayout  gridLayout2 = new GridLayout();
      private JRadioButton jRadioButtonARIB = new JRadioButton();
      private JCheckBox jCheckBoxCmpRos = new JCheckBox();
      private GridLayout gridLayout15 = new GridLayout();
      private JRadioButton jRBSdiUnitPercent = new JRadioButton();
      private GridLayout gridLayout13 = new GridLayout();
      private JRadioButton jRBSdiUnitNormal = new JRadioButton();
      private JPanel jPanelSdiWfmArea = new JPanel();
      private JRadioButton jRBSdiVertAreaNormal = new JRadioButton();
      private GridLayout gridLayout14 = new GridLayout();
      private GridLayout gridLayout16 = new GridLayout();
      private GridLayout gridLayout17 = new GridLayout();
      private GridLayout gridLayout18 = new GridLayout();
      private GridLayout gridLayout19 = new GridLayout();
      private  JComboBox jComboBoxGridColor = new JComboBox();
      private  JComboBox jComboBoxGridVPercent = new JComboBox();
      private  JLabel jLabelGridColor = new JLabel();
      private  JLabel jLabelGridVPercent = new JLabel();
      private JPanel jPanelSdiWfmUnits = new JPanel();
      private JRadioButton jRBSdiVertAreaMaximum = new JRadioButton();
      private TitledBorder sdiWfmUnitTitle;
      private TitledBorder sdiWfmVertArea;
      private GridLayout gridLayout4 = new GridLayout();
      private JPanel jPanelRadioButtons0 = new JPanel();
      private GridLayout gridLayout12 = new GridLayout();
      /**
       * Makes the Normal and Percent unit buttons exclusive; Normal is code 0 and Percent is code
       * 1.
       */
      private ButtonGroup sdiWfmUnitsGrp = new ButtonGroup();
      /**
       * Makes the Normal and Maximum vertical area buttons exclusive; Normal is code 0 and Maximum
       * is code 1.
       */
      private ButtonGroup sdiWfmVertAreaGrp = new ButtonGroup();
      private JPanel jPanelDispGridColor = new JPanel();
      private JPanel jPanelDispGridVPercent = new JPanel();
      //Disparity grid colors
      private static String[] listDispGridColor   = {"Black",
         "Green",
         "White"
      };

      //Disparity grid vertical percentages
      private static String[] listDispGridVPercent     = {"Fifty",
         "Twenty-Five",
         "Ten"
      };



      /**
       * Constructor
       * @param ap Application object needed for logic
       * @param frame
       * @param title
       * @param modal
       */
      public ConfigGraticulesDialog (App ap, Frame frame, String title, boolean modal)
      {
            // WVRDialog receives the owner frame, title and modality. The title given here is
            // replaced a few lines below.
            super(frame, title, modal);
            this.aApp = ap;
            try
            {
                  // Any exception while building the controls is only printed, and construction
                  // goes on with a partly built dialog. If jbInit stops before its last lines,
                  // customDataIds stays null.
                  jbInit();
                  pack();
            }
            catch (Exception ex)
            {
                  ex.printStackTrace();
            }

            // Registers the dialog as an observer so the database calls update() on changes.
            // Registration happens at construction, but update ignores everything until the app is
            // initialized and the dialog is showing.
            this.aApp.getDatabase().addObserver(this);
            this.setTitle("Graticules...");
            // This fixed size is applied after pack, so the packed preferred size is thrown away.
            // For example, the dialog opens at 620 by 530 pixels with its corner at screen point
            // 75, 75.
            this.setSize(620, 530);
            this.setResizable(true);
            this.setLocation(75, 75);

      }

      /**
       * Builds the dialog components and their layout.
       * @throws java.lang.Exception
       */
      private void jbInit() throws Exception
      {
            // Every section border uses the same etched style. Each titled border built here is
            // attached to its panel further down, and its text is the section caption the user
            // sees.
            this.titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Custom Safe Action1");
            this.titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Custom Safe Title1");
            this.titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Safe Area Standard");
            this.titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Custom Safe Action2");
            this.titledBorder7 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Disparity Grid Settings");
            this.titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Custom Safe Title2");
            this.titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Composite Waveform Units");
            this.sdiWfmUnitTitle = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"SDI Waveform Graticule Units");
            this.sdiWfmVertArea = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"SDI Waveform Vertical Area");
            jCheckBoxCmpRos.setText("SDI Vector Compass Rose");
            jRadioButtonARIB.setText("ARIB TR-B.4");
            // With two rows set and the column count left at zero, the three safe area buttons are
            // laid out in ceil(3 / 2) = 2 columns: SMPTE and ITU in the first column, ARIB alone
            // in the second.
            gridLayout2.setRows(2);
            gridLayout2.setVgap(3);
            // Fill the disparity grid combo boxes from their lists.
            addElementsToBox (listDispGridColor,  jComboBoxGridColor);
            addElementsToBox (listDispGridVPercent, jComboBoxGridVPercent);
            jRadioButtonITU.setText("ITU");
            jRadioButtonSMPTE.setText("SMPTE");
            jPanelSafeAreaStd.setBorder(titledBorder4);
            jPanelSafeAreaStd.setLayout(gridLayout2);
            jPanelDispGridColor.setLayout(gridLayout18);
            jPanelDispGridVPercent.setLayout(gridLayout19);

            // The content pane puts the caption label at north, an empty spacer panel at west, the
            // buttons at south and the four-row settings grid in the centre.
            this.getContentPane().setLayout(new BorderLayout());
            this.southPanel.setLayout(borderLayout1);
            this.centerPanel.setLayout(gridLayout3);

            jLabelGridColor.setText("  Grid Color");
            jLabelGridVPercent.setText("  Grid Vert Percent");
            // Closing through the window frame calls clear(), which only hides the dialog. Nothing
            // is sent, so this acts like Cancel.
            this.addWindowListener(new WindowAdapter()
            {
                  public void windowClosing(WindowEvent e)
                  {
                        ConfigGraticulesDialog.this.clear();
                  }
            });

            // The three buttons share one preferred size so the button row keeps an even look.
            this.jButtonGraticulesApply.setPreferredSize(new Dimension(73, 27));
            this.jButtonGraticulesApply.setText("Apply");
            this.jButtonGraticulesApply.addActionListener(new ActionListener()
            {
                  public void actionPerformed(ActionEvent e)
                  {
                        jButtonGraticulesApply_actionPerformed(e);
                  }
            });

            this.jButtonGraticulesCancel.setText("Cancel");
            this.jButtonGraticulesCancel.setPreferredSize(new Dimension(73, 27));
            this.jButtonGraticulesCancel.addActionListener(new ActionListener()
            {
                  public void actionPerformed(ActionEvent e)
                  {
                        jButtonGraticulesCancel_actionPerformed(e);
                  }
            });
            this.jButtonGraticulesOk.setPreferredSize(new Dimension(73, 27));
            this.jButtonGraticulesOk.setText("OK");
            this.jButtonGraticulesOk.addActionListener(new ActionListener()
            {
                  public void actionPerformed(ActionEvent e)
                  {
                        jButtonGraticulesOk_actionPerformed(e);
                  }
            });

            this.northPanel.setLayout(borderLayout2);
            // Style 0 is Font.PLAIN, so the caption is a plain 14-point Dialog font.
            this.jLabel1.setFont(new Font("Dialog", 0, 14));
            this.jLabel1.setText("Configure Graticules");
            // The four rows are filled in add order: check boxes with the radio groups, custom
            // action and title 1, custom action and title 2, then the disparity grid.
            this.gridLayout3.setRows(4);
            this.jPanelCenterTop.setLayout(this.gridLayout4);
            this.jPanelCenterMiddle.setLayout(gridLayout5);
            this.jPanelCenterBottom.setLayout(gridLayout7);
            this.jPanelCenterUnderBottom.setLayout(gridLayout16);
            this.jPanelSA1.setLayout(gridLayout1);
            jCheckBoxGraticulesSdiVectorAxis.setText("SDI Vector I / Q Axis");
            jCheckBoxPictLineCursor.setText("Picture Line Select Cursor");
            jCheckBoxFieldSweepLine.setText("Field Sweep LineSelect Cursor");
            jPanelCheckBoxes.setLayout(gridLayout11);
            // Four rows, one for each check box added below, so the boxes stack in a single
            // column.
            gridLayout11.setRows(4);
            jPanelCmpstWfmUnits.setLayout(gridLayout6);
            jPanelCmpstWfmUnits.setBorder(titledBorder1);
            jRadioButtonMV.setText("mV");
            jRadioButtonAuto.setText("Auto");
            jPanelRadioButtons1.setLayout(gridLayout15);
            this.jLabelSA1Wd.setText("   Width");
            this.jLabelSA1HOfst.setText("   H Offset");
            // Two columns by four rows gives label and spinner pairs for width, height, H offset
            // and V offset. The cells fill left to right, row by row, in the order the components
            // are added.
            this.gridLayout1.setColumns(2);
            this.gridLayout1.setRows(4);
            this.gridLayout1.setVgap(3);
            this.jLabelSA1VOfst.setText("   V Offset");
            this.jLabelSA1Ht.setText("   Height");
            this.jPanelST1.setLayout(gridLayout8);
            this.gridLayout8.setColumns(2);
            this.gridLayout8.setRows(4);
            this.gridLayout8.setVgap(3);
            this.jLabelST1Ht.setText("   Height");
            this.jLabelST1VOfst.setText("   V Offset");
            this.jLabelST1HOfst.setText("   H Offset");
            this.jLabelST1Wd.setText("   Width");
            this.jPanelST2.setLayout(gridLayout9);
            this.jLabelST2Wt.setText("   Width");
            this.jLabelST2HOfst.setText("   H Offset");
            this.jPanelSA2.setLayout(gridLayout10);
            jPanelDispGrid.setLayout(gridLayout17);
            this.gridLayout9.setColumns(2);
            this.gridLayout9.setRows(4);
            this.gridLayout9.setVgap(3);
            this.jLabelST2VOfst.setText("   V Offset");
            this.gridLayout10.setColumns(2);
            this.gridLayout10.setRows(4);
            this.gridLayout10.setVgap(3);
            this.jLabelST2Ht.setText("   Height");
            this.jLabelSA2Ht.setText("   Height");
            this.jLabelSA2VOfst.setText("   V Offset");
            this.jLabelSA2Wt.setText("   Width");
            this.jLabelSA2HOfst.setText("   H Offset");
            this.gridLayout5.setHgap(5);
            // Every one of the sixteen spinners gets the % unit and one of two argument sets: H
            // and V offsets use the -50, 50 pair and widths and heights use the 0, 100 pair. A new
            // spinner should follow the same pattern.
            this.spinSA1VOfst.setUnit("%");
            this.spinSA1VOfst.setSettings(-50,50,0,1);
            this.spinSA1HOfst.setUnit("%");
            this.spinSA1HOfst.setSettings(-50,50,0,1);
            this.spinSA1Height.setUnit("%");
            this.spinSA1Height.setSettings(0,100,0,1);
            this.spinST1VOfst.setUnit("%");
            this.spinST1VOfst.setSettings(-50,50,0,1);
            this.spinST1HOfst.setUnit("%");
            this.spinST1HOfst.setSettings(-50,50,0,1);
            this.spinST1Width.setUnit("%");
            this.spinST1Width.setSettings(0,100,0,1);
            this.spinST1Height.setUnit("%");
            this.spinST1Height.setSettings(0,100,0,1);
            this.spinST2Height.setUnit("%");
            this.spinST2Height.setSettings(0,100,0,1);
            this.spinST2Width.setUnit("%");
            this.spinST2Width.setSettings(0,100,0,1);
            this.spinST2HOfst.setUnit("%");
            this.spinST2HOfst.setSettings(-50,50,0,1);
            this.spinST2VOfst.setUnit("%");
            this.spinST2VOfst.setSettings(-50,50,0,1);
            this.spinSA2HOfst.setUnit("%");
            this.spinSA2HOfst.setSettings(-50,50,0,1);
            this.spinSA2Height.setUnit("%");
            this.spinSA2Height.setSettings(0,100,0,1);
            this.spinSA2VOfst.setUnit("%");
            this.spinSA2VOfst.setSettings(-50,50,0,1);
            this.spinSA1Width.setUnit("%");
            this.spinSA1Width.setSettings(0,100,0,1);
            this.spinSA2Width.setUnit("%");
            this.spinSA2Width.setSettings(0,100,0,1);
            this.jPanelSA1.setBorder(this.titledBorder2);
            this.jPanelST1.setBorder(this.titledBorder3);
            this.jPanelSA2.setBorder(this.titledBorder5);
            jPanelDispGrid.setBorder(titledBorder7);
            this.jPanelST2.setBorder(this.titledBorder6);
            // Gives a 5-pixel gap between the action 2 and title 2 panels in the bottom row,
            // matching the middle row's hgap.
            this.gridLayout7.setHgap(5);
            this.gridLayout7.setVgap(0);
            gridLayout6.setRows(2);
            jRBSdiUnitPercent.setText("Percent");
            gridLayout13.setRows(2);
            jRBSdiUnitNormal.setText("Normal");
            jPanelSdiWfmArea.setLayout(gridLayout13);
            jRBSdiVertAreaNormal.setText("Normal");
            gridLayout14.setHgap(0);
            gridLayout14.setRows(2);
            jPanelSdiWfmUnits.setLayout(gridLayout14);
            jRBSdiVertAreaMaximum.setText("Maximum");
            gridLayout15.setRows(2);
            jPanelSdiWfmUnits.setBorder(sdiWfmUnitTitle);
            jPanelSdiWfmArea.setBorder(sdiWfmVertArea);
            jPanelRadioButtons0.setLayout(gridLayout12);
            gridLayout12.setRows(2);
            // With three rows and columns left at zero, the two children (label and combo box)
            // take ceil(2 / 3) = 1 column. The label sits above the combo box and the third row
            // stays empty.
            gridLayout18.setColumns(0);
            gridLayout18.setRows(3);
            gridLayout18.setVgap(0);
            gridLayout19.setRows(3);
            // GridLayout stretches each child to fill its cell, so these sizes mostly feed the
            // preferred-size calculation of the enclosing panels.
            jComboBoxGridColor.setMaximumSize(new Dimension(32767, 32767));
            jComboBoxGridColor.setMinimumSize(new Dimension(26, 21));
            jComboBoxGridColor.setPreferredSize(new Dimension(26, 21));
            jComboBoxGridColor.setRequestFocusEnabled(true);
            jComboBoxGridColor.setPopupVisible(false);
            // One row with a computed column count puts the vertical percent and colour panels
            // side by side, with a 50-pixel gap between them.
            gridLayout17.setColumns(0);
            gridLayout17.setHgap(50);
            gridLayout17.setRows(1);
            gridLayout17.setVgap(0);
            // From here on the panels are filled. GridLayout places children strictly in add
            // order, so moving an add call moves the control on screen.
            this.centerPanel.add(jPanelCenterTop, null);
            jPanelCheckBoxes.add(jCheckBoxGraticulesSdiVectorAxis, null);
            jPanelCheckBoxes.add(jCheckBoxCmpRos, null);
            jPanelCheckBoxes.add(jCheckBoxPictLineCursor, null);
            jPanelCheckBoxes.add(jCheckBoxFieldSweepLine, null);
            // The top row holds three cells: the check boxes, the SDI waveform radio panels, and
            // the composite units with safe area radio panels.
            jPanelCenterTop.add(jPanelCheckBoxes, null);
            jPanelCenterTop.add(jPanelRadioButtons0, null);
            jPanelCenterTop.add(jPanelRadioButtons1, null);
            jPanelRadioButtons0.add(jPanelSdiWfmUnits, null);
            jPanelRadioButtons0.add(jPanelSdiWfmArea, null);
            jPanelRadioButtons1.add(jPanelCmpstWfmUnits, null);
            jPanelRadioButtons1.add(jPanelSafeAreaStd, null);
            jPanelCmpstWfmUnits.add(jRadioButtonMV, null);
            jPanelCmpstWfmUnits.add(jRadioButtonAuto, null);
            jPanelSdiWfmArea.add(jRBSdiVertAreaNormal, null);
            jPanelSdiWfmArea.add(jRBSdiVertAreaMaximum, null);
            // Adding a button to a panel only places it. Putting it in a ButtonGroup is what makes
            // the pair mutually exclusive, so both steps are needed for each radio button.
            sdiWfmVertAreaGrp.add(jRBSdiVertAreaNormal);
            sdiWfmVertAreaGrp.add(jRBSdiVertAreaMaximum);
            jPanelSdiWfmUnits.add(jRBSdiUnitNormal, null);
            jPanelSdiWfmUnits.add(jRBSdiUnitPercent, null);
            sdiWfmUnitsGrp.add(jRBSdiUnitNormal);
            sdiWfmUnitsGrp.add(jRBSdiUnitPercent);
            unitsButtonGrp.add(jRadioButtonMV);
            unitsButtonGrp.add(jRadioButtonAuto);
            jPanelSafeAreaStd.add(jRadioButtonSMPTE, null);
            jPanelSafeAreaStd.add(jRadioButtonITU, null);
            jPanelSafeAreaStd.add(jRadioButtonARIB, null);
            areaStdButtonGrp.add(jRadioButtonSMPTE);
            areaStdButtonGrp.add(jRadioButtonITU);
            areaStdButtonGrp.add(jRadioButtonARIB);
            this.centerPanel.add(jPanelCenterMiddle, null);
            jPanelCenterMiddle.add(jPanelSA1, null);
            jPanelCenterMiddle.add(jPanelST1, null);
            this.centerPanel.add(jPanelCenterBottom, null);
            this.centerPanel.add(jPanelCenterUnderBottom, null);
            jPanelCenterUnderBottom.add(jPanelDispGrid, null);
            this.buttonPanel.add(this.jButtonGraticulesOk, null);
            this.buttonPanel.add(this.jButtonGraticulesCancel, null);
            this.buttonPanel.add(this.jButtonGraticulesApply, null);
            // In the south panel the separator spans the top edge and the OK, Cancel and Apply
            // buttons sit at the right.
            this.southPanel.add(this.buttonPanel, BorderLayout.EAST);
            this.southPanel.add(this.separator, BorderLayout.NORTH);
            this.getContentPane().add(this.northPanel, BorderLayout.NORTH);
            this.getContentPane().add(this.westPanel, BorderLayout.WEST);
            this.getContentPane().add(this.southPanel, BorderLayout.SOUTH);
            this.getContentPane().add(this.centerPanel, BorderLayout.CENTER);
            this.northPanel.add(this.jLabel1, BorderLayout.WEST);
            // Only the first five cells of jPanelSA1 are filled here. The H offset spinner and the
            // V offset pair are added further down, in the order that completes each label and
            // spinner row.
            jPanelSA1.add(jLabelSA1Wd, null);
            jPanelSA1.add(spinSA1Width, null);
            jPanelSA1.add(jLabelSA1Ht, null);
            jPanelSA1.add(spinSA1Height, null);
            jPanelSA1.add(jLabelSA1HOfst, null);
            jPanelST1.add(jLabelST1Wd, null);
            jPanelST1.add(spinST1Width, null);
            jPanelST1.add(jLabelST1Ht, null);
            jPanelST1.add(spinST1Height, null);
            jPanelST1.add(jLabelST1HOfst, null);
            jPanelST1.add(spinST1HOfst, null);
            jPanelST1.add(jLabelST1VOfst, null);
            jPanelST1.add(spinST1VOfst, null);
            jPanelST2.add(jLabelST2Wt, null);

            this.jPanelDispGridColor.add(jLabelGridColor,null);
            this.jPanelDispGridColor.add(jComboBoxGridColor, null);
            // The vertical percent panel is added to the disparity grid before the colour panel,
            // which is added later, so it takes the left cell.
            jPanelDispGrid.add(jPanelDispGridVPercent, null);
            this.jPanelDispGridVPercent.add(jLabelGridVPercent,null);
            this.jPanelDispGridVPercent.add(jComboBoxGridVPercent, null);

            // These calls fill the title 2 grid with the same width, height, H offset and V offset
            // label and spinner pattern as the other three areas.
            jPanelST2.add(spinST2Width, null);
            jPanelST2.add(spinST2Width, null);
            jPanelST2.add(jLabelST2Ht, null);
            jPanelST2.add(spinST2Height, null);
            jPanelST2.add(jLabelST2HOfst, null);
            jPanelST2.add(spinST2HOfst, null);
            jPanelST2.add(jLabelST2VOfst, null);
            jPanelST2.add(spinST2VOfst, null);
            // In the bottom row, custom action 2 sits on the left and custom title 2 on the right.
            this.jPanelCenterBottom.add(jPanelSA2, null);
            this.jPanelCenterBottom.add(jPanelST2, null);
            jPanelDispGrid.add(jPanelDispGridColor, null);
            // These three adds finish jPanelSA1 right after its H Offset label. Each of its rows
            // still reads label then spinner.
            jPanelSA1.add(spinSA1HOfst, null);
            jPanelSA1.add(jLabelSA1VOfst, null);
            jPanelSA1.add(spinSA1VOfst, null);
            jPanelSA2.add(jLabelSA2Wt, null);
            jPanelSA2.add(spinSA2Width, null);
            jPanelSA2.add(jLabelSA2Ht, null);
            jPanelSA2.add(spinSA2Height, null);
            jPanelSA2.add(jLabelSA2HOfst, null);
            jPanelSA2.add(spinSA2HOfst, null);
            jPanelSA2.add(jLabelSA2VOfst, null);
            jPanelSA2.add(spinSA2VOfst, null);

            // The id list is built last. Show-time refresh needs it, and any earlier exception in
            // jbInit leaves it unset.
            customDataIds = this.creatDataIdVector();
            // This replaces the vgap of 3 set at the top of jbInit; the layout uses the last
            // value, so the safe area rows end up with no gap.
            this.gridLayout2.setVgap(0);
      }


      /**
       * Adds every entry of <code>data</code> as an item of <code>box</code>.
       * Does nothing if either argument is null.
       * @param data
       * @param box
       */
      private void addElementsToBox(String[] data,JComboBox box)
      {
            // A null array or box is silently ignored, and the box keeps whatever items it already
            // had.
            if ((data == null)||(box == null))
            {
                  return;
            }
            int count=0;
            // Items go in array order, so combo index i is data[i]; this index is the code
            // exchanged with the database. Adding the first item to an empty default model also
            // selects it, so the selected index starts at 0.
            while(count < data.length)
            {
                  box.addItem(data[count]);
                  count +=1;
            }
      }


      /**
       * This method performs when you press the button OK. It queries all values from the GUI,
       * sends them to the instrument and hides the dialog.
       * @param e
       */
      void jButtonGraticulesOk_actionPerformed(ActionEvent e)
      {
            // Every control is read and sent before the dialog hides. Closing without OK or Apply
            // sends nothing.
            this.sendCurrentGraticulesSettings();
            super.setVisible(false);
      }


      /**
       * Sends the current values of the dialog whenever the apply button is pressed
       * @param e
       */
      void jButtonGraticulesApply_actionPerformed(ActionEvent e)
      {

            // Apply sends the same full set of values as OK but leaves the dialog open for further
            // edits.
            this.sendCurrentGraticulesSettings();
      }


      /**
       * This method performs when you press the button Cancel.
       * @param e
       */
      void jButtonGraticulesCancel_actionPerformed(ActionEvent e)
      {
            // Unsent edits are dropped. The next setVisible(true) reloads every control from the
            // database, so they do not reappear.
            super.setVisible(false);
      }


      /**
       * Hides the dialog.
       */
      public void clear()
      {
            // Used by the window-closing handler. It goes straight to the superclass, so no
            // database query is made.
            super.setVisible(false);
      }


      /**
       * Shows or hides this dialog, refreshing all settings from the database before showing.
       * @param vis
       */
      public void setVisible(boolean vis)
      {
            // Reloading happens before the dialog appears, so it never shows stale values. Hiding
            // does no reload.
            if (vis)
            {
                  this.queryAndUpdateGraticulesSettings();
            }
            super.setVisible(vis);
      }


      /**
       * Reads all graticule settings from the database and updates the controls.
       */
      private void queryAndUpdateGraticulesSettings()
      {
             // Refresh order: radio groups, check boxes and the safe area standard first, then the
             // sixteen spinners, then the two grid combo boxes.
             this.updateSdiWfmVertArea();
             this.updateSdiWfmGratUnits();
             this.updateCompWfmGratUnits();
             this.updateSdiVecIqAxis();
             this.updateSdiVecCmpRos();
             this.updatePictCursorLine();
             this.updateFieldSweepCursorLine();
             this.updateSafeAreaStandrad();

             // Both custom safe and title are affected, update them all
             for (int i=0; i<this.customDataIds.size(); i++)
             {
                   // Each stored id is handed to updateCustomSafeAndTitle, which picks the
                   // matching spinner. The cast requires every element of customDataIds to be a
                   // char[].
                   this.updateCustomSafeAndTitle((char[]) customDataIds.elementAt(i));
             }
            // Select the current disparity grid color and vertical percent.
            int valGridColor = aApp.queryDbTileNonSpecific(webUI_tags.OID_dispGridColor);
            // Only codes 0 to 2 are valid indexes into the three colour entries. For example, 1
            // selects Green, while 5 or -1 leaves the current selection alone.
            if (( (valGridColor >=0) && (valGridColor <=2)))
            {
                  jComboBoxGridColor.setSelectedIndex(valGridColor);
            }
            int valueGridVPercent = aApp.queryDbTileNonSpecific(webUI_tags.OID_dispGridVPercent);
            // The codes follow listDispGridVPercent order: 0 is Fifty, 1 is Twenty-Five and 2 is
            // Ten. Anything else keeps the current selection.
            if (( (valueGridVPercent >=0) && (valueGridVPercent <=2)))
            {
                  jComboBoxGridVPercent.setSelectedIndex(valueGridVPercent);
            }
      }


      /**
       * Need to send the OID and the integer value in sequential order.
       */
      private void sendCurrentGraticulesSettings()
      {
            // Each code starts at 0, so a radio group with no selection is sent as its first
            // option: Auto, SMPTE, Normal units or Normal area.
            int compWfmGratUnits = 0;
            int sdiVecIqAxis = 0;
            int cursorLine = 0;
            int fieldSweepLine = 0;
            int safeAreaStandard = 0;
            int compRos = 0;
            int sdiWfmVertArea = 0;
            int sdiWfmGratUnits = 0;

            //Composite waveform units
            if(this.jRadioButtonAuto.isSelected())
            {
                  // Auto maps to 0 and mV to 1, the same codes updateCompWfmGratUnits turns back
                  // into a selection.
                  compWfmGratUnits = 0;
            }
            else if(this.jRadioButtonMV.isSelected())
            {
                  compWfmGratUnits = 1;
            }

            // Every check box maps to 1 when checked and 0 when clear. The matching update methods
            // treat 1 as checked.
            if (jCheckBoxCmpRos.isSelected())
            {
                  compRos = 1;
            }
            else
            {
                  compRos = 0;
            }

            //Check box one
            if(this.jCheckBoxGraticulesSdiVectorAxis.isSelected())
            {
                  sdiVecIqAxis = 1;
            }
            else
            {
                  sdiVecIqAxis = 0;
            }

            //Check box two
            if(this.jCheckBoxPictLineCursor.isSelected())
            {
                  cursorLine = 1;
            }
            else
            {
                  cursorLine = 0;
            }


            if(this.jCheckBoxFieldSweepLine.isSelected())
            {
                  fieldSweepLine = 1;
            }
            else
            {
                  fieldSweepLine = 0;
            }

            //Radio button safe area standard
            if(this.jRadioButtonSMPTE.isSelected())
            {
                  // SMPTE is 0, ITU is 1 and ARIB is 2, mirroring the branches in
                  // updateSafeAreaStandrad.
                  safeAreaStandard = 0;
            }
            else if(this.jRadioButtonITU.isSelected())
            {
                  safeAreaStandard = 1;
            }
            else if(this.jRadioButtonARIB.isSelected())
            {
                  safeAreaStandard = 2;
            }

            //SDI Units
            if(this.jRBSdiUnitNormal.isSelected())
            {
                  // Normal is 0 and Percent is 1, as read back by updateSdiWfmGratUnits.
                  sdiWfmGratUnits = 0;
            }
            else if(this.jRBSdiUnitPercent.isSelected())
            {
                  sdiWfmGratUnits = 1;
            }

            //SDI Vertical Area
            if(this.jRBSdiVertAreaNormal.isSelected())
            {
                  // Normal is 0 and Maximum is 1, as read back by updateSdiWfmVertArea.
                  sdiWfmVertArea = 0;
            }
            else if(this.jRBSdiVertAreaMaximum.isSelected())
            {
                  sdiWfmVertArea = 1;
            }

            //Send all the data
            this.aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_compWfmGratUnits, compWfmGratUnits);
            // Each setting goes out as its own message keyed by its id. The field sweep and
            // compass rose ids come from webUI_tags_Special and the others from webUI_tags.
            this.aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiVecIqAxis, sdiVecIqAxis);
            this.aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_pictCursorLine, cursorLine);
            this.aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_safeAreaStandard, safeAreaStandard);
            this.aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_fieldSweepCursorLine, fieldSweepLine);
            this.aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_vectorCompassRose, compRos);
            this.aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiWfmGratUnits, sdiWfmGratUnits);
            this.aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_wfmVertArea, sdiWfmVertArea);
            //Send GridColor and GridVPercent
            this.aApp.sendSetMsgSpecial(webUI_tags.OID_dispGridColor, this.jComboBoxGridColor.getSelectedIndex(),0);
            // The grid settings go through sendSetMsgSpecial with the combo index, normally 0 to 2
            // because filling the box selects index 0, and a trailing 0 argument.
            this.aApp.sendSetMsgSpecial(webUI_tags.OID_dispGridVPercent, this.jComboBoxGridVPercent.getSelectedIndex(),0);

            //Now to send spin control values
            //All gets written into the database whether or not the user view actually changes
            this.aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cstmSafeAction1Width, this.spinSA1Width.getValue());
            // Spinner values are sent even when unchanged. These are the same sixteen ids listed
            // in creatDataIdVector, so every spinner loaded on show is written back on OK or
            // Apply.
            this.aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cstmSafeAction1Height, this.spinSA1Height.getValue());
            this.aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cstmSafeAction1HOffset, this.spinSA1HOfst.getValue());
            this.aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cstmSafeAction1VOffset,this.spinSA1VOfst.getValue());

            this.aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_cstmSafeAction2Width,this.spinSA2Width.getValue());
            this.aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_cstmSafeAction2Height, this.spinSA2Height.getValue());
            this.aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_cstmSafeAction2HOffset,this.spinSA2HOfst.getValue());
            this.aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_cstmSafeAction2VOffset,this.spinSA2VOfst.getValue());

            this.aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_cstmSafeTitle2Width,this.spinST2Width.getValue());
            this.aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_cstmSafeTitle2Height,this.spinST2Height.getValue());
            this.aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_cstmSafeTitle2HOffset,this.spinST2HOfst.getValue());
            this.aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_cstmSafeTitle2VOffset,this.spinST2VOfst.getValue());

            this.aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_cstmSafeTitle1Width,this.spinST1Width.getValue());
            this.aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_cstmSafeTitle1Height,this.spinST1Height.getValue());
            this.aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_cstmSafeTitle1HOffset,this.spinST1HOfst.getValue());
            this.aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_cstmSafeTitle1VOffset,this.spinST1VOfst.getValue());
      }


      /**
       * Update from Observable
       * @param db
       * @param obj
       */
      public void update(Observable db, Object obj)
      {
            // Notifications that arrive before the application finishes initializing are dropped,
            // because the database may not yet hold the values to query.
            if (! aApp.isAppInitialized())
            {
                  return;
            }

            // Refreshing only while visible is enough, because setVisible(true) reloads every
            // control before the dialog appears again.
            if (! this.isShowing())
            {
                  return;
            }

            char[] dataIdPtr;

            try
            {
                  // Anything other than a Database is ignored, because the sender and path used
                  // below exist only on it.
                  if (!(db instanceof Database))
                  {
                        return;
                  }
                  Database database = (Database) db;
                  // Don't need to process our own messages!!
                  if (database.getSender() == this)
                  {
                        return;
                  }
                  // The changed path is turned into a char id and tested against each known
                  // setting in turn. The first match refreshes only that control, and the branches
                  // are exclusive.
                  String path = database.getPath();
                  dataIdPtr = database.extractCharPath(path);
                  // These tests pass a compare length of 8. The custom safe branch below passes 6
                  // and leaves the exact id to updateCustomSafeAndTitle, which compares with 8.
                  if(App.compareIds(dataIdPtr, webUI_tags.OID_compWfmGratUnits,8)==1)
                  {
                        this.updateCompWfmGratUnits();
                  }
                  else if (App.compareIds(dataIdPtr, webUI_tags.OID_wfmVertArea,8)==1)
                  {
                        this.updateSdiWfmVertArea();
                  }
                  else if (App.compareIds(dataIdPtr, webUI_tags.OID_sdiWfmGratUnits,8)==1)
                  {
                        this.updateSdiWfmGratUnits();
                  }
                  else if (App.compareIds(dataIdPtr, webUI_tags.OID_sdiVecIqAxis,8)==1)
                  {
                        this.updateSdiVecIqAxis();
                  }
                  else if (App.compareIds(dataIdPtr, webUI_tags.OID_pictCursorLine,8)==1)
                  {
                        this.updatePictCursorLine();
                  }
                  else if (App.compareIds(dataIdPtr, webUI_tags_Special.OID_fieldSweepCursorLine,8)==1)
                  {
                        this.updateFieldSweepCursorLine();
                  }
                  else if (App.compareIds(dataIdPtr, webUI_tags.OID_safeAreaStandard,8)==1)
                  {
                        this.updateSafeAreaStandrad();
                  }
                  else if (App.compareIds(dataIdPtr,webUI_tags_Special.OID_vectorCompassRose,8)==1)
                  {
                        this.updateSdiVecCmpRos();
                  }
                  else if (App.compareIds(dataIdPtr, webUI_tags.OID_cstmSafeAction1Width,6)==1)
                  {
                        //One of the custom safe area ids matched by prefix
                        this.updateCustomSafeAndTitle(dataIdPtr);
                  }
                  // The disparity grid settings are refreshed on every change.
                  int valueGridColor = aApp.queryDbTileNonSpecific(webUI_tags.OID_dispGridColor);
                  // This step runs after the chain no matter which id changed. A grid change made
                  // elsewhere therefore shows up even though the chain has no branch for it.
                  if (( (valueGridColor >=0) && (valueGridColor <=2)))
                  {
                        jComboBoxGridColor.setSelectedIndex(valueGridColor);
                  }
                  int valueGridVPercent = aApp.queryDbTileNonSpecific(webUI_tags.OID_dispGridVPercent);
                  jComboBoxGridVPercent.setSelectedIndex(valueGridVPercent);
            }
            catch (Exception e)
            {
                  // Any exception thrown while handling a notification, including one from a combo
                  // box selection, is printed. The rest of that notification is skipped.
                  e.printStackTrace();
            }
      }


      /**
       * Updates the composite waveform graticule units
       */
      private void updateCompWfmGratUnits()
      {
            // Only 0 and 1 change the selection. Any other value keeps the previously selected
            // button, or none on first show.
            int graticules = this.aApp.queryDbTileNonSpecific( webUI_tags.OID_compWfmGratUnits);
            if(graticules == 0)
            {
                  this.jRadioButtonAuto.setSelected(true);
            }
            else if(graticules == 1)
            {
                  this.jRadioButtonMV.setSelected(true);
            }
      }


      /**
       * Updates the SDI waveform graticule units
       */
      private void updateSdiWfmGratUnits()
      {
            // Values other than 0 and 1 leave the SDI unit buttons unchanged.
            int graticules = this.aApp.queryDbTileNonSpecific( webUI_tags.OID_sdiWfmGratUnits);
            if(graticules == 0)
            {
                  this.jRBSdiUnitNormal.setSelected(true);
            }
            else if(graticules == 1)
            {
                  this.jRBSdiUnitPercent.setSelected(true);
            }
      }


      /**
       * Updates the SDI waveform vertical area
       */
      private void updateSdiWfmVertArea()
      {
            // Values other than 0 and 1 leave the vertical area buttons unchanged.
            int graticules = this.aApp.queryDbTileNonSpecific( webUI_tags.OID_wfmVertArea);
            if(graticules == 0)
            {
                  this.jRBSdiVertAreaNormal.setSelected(true);
            }
            else if(graticules == 1)
            {
                  this.jRBSdiVertAreaMaximum.setSelected(true);
            }
      }


      /**
       * Updates the Sdi Vector Graticules IQ Axis for the check box
       */
      private void updateSdiVecIqAxis()
      {
            int graticules = this.aApp.queryDbTileNonSpecific( webUI_tags.OID_sdiVecIqAxis);
            // Any value other than 1 clears the box, unlike the cursor line updates, which leave
            // the box alone on unexpected values.
            this.jCheckBoxGraticulesSdiVectorAxis.setSelected(graticules == 1);
      }


      /**
       * Updates Vector Compass Rose.
       */
      private void updateSdiVecCmpRos()
      {
            int value = this.aApp.queryDbTileNonSpecific( webUI_tags_Special.OID_vectorCompassRose);
            // As with the I/Q axis, only 1 checks the box and every other value clears it.
            this.jCheckBoxCmpRos.setSelected(value == 1);
      }

      /**
       * Updates the picture cursorline for the checkbox
       */
      private void updatePictCursorLine()
      {
            int graticules = this.aApp.queryDbTileNonSpecific(webUI_tags.OID_pictCursorLine);
            // A value of 1 checks the box and 0 clears it. Any other value leaves the box as it
            // was.
            if(graticules == 1)
            {
                  this.jCheckBoxPictLineCursor.setSelected(true);
            }
            else if(graticules == 0)
            {
                  this.jCheckBoxPictLineCursor.setSelected(false);
            }
      }


      /**
       * Updates the Field Sweep Cursorline for the checkbox
       */
      private void updateFieldSweepCursorLine()
      {
            int graticules = this.aApp.queryDbTileNonSpecific( webUI_tags_Special.OID_fieldSweepCursorLine);
            // Same rule as the picture cursor: 1 checks the box, 0 clears it, and other values
            // keep the current state.
            if(graticules == 1)
            {
                  this.jCheckBoxFieldSweepLine.setSelected(true);
            }
            else if(graticules == 0)
            {
                  this.jCheckBoxFieldSweepLine.setSelected(false);
            }
      }


      /**
       * Updates the Safe Area Standard for the radio buttons
       */
      private void updateSafeAreaStandrad()
      {
            int safeAreaStd = this.aApp.queryDbTileNonSpecific( webUI_tags.OID_safeAreaStandard);
            // Codes 0, 1 and 2 select SMPTE, ITU and ARIB. Other values keep the current choice.
            if(safeAreaStd == 0)
            {
                  this.jRadioButtonSMPTE.setSelected(true);
            }
            else if(safeAreaStd == 1)
            {
                  this.jRadioButtonITU.setSelected(true);
            }
            else if(safeAreaStd == 2)
            {
                  this.jRadioButtonARIB.setSelected(true);
            }
      }


      /**
       * Updates the spin control of the custom safe action or title, 1 or 2, matching the data id
       * @param path
       */
      private void updateCustomSafeAndTitle(char[] path)
      {
            // The given id is compared against each of the sixteen custom ids with length 8, and
            // only the matching spinner is reloaded from the database. An id that matches none of
            // them changes nothing.
            if(App.compareIds(path, webUI_tags.OID_cstmSafeAction1Height,8)==1)
            {
                  this.spinSA1Height.setValue(this.aApp.queryDbTileNonSpecific(webUI_tags.OID_cstmSafeAction1Height));
            }
            else if(App.compareIds(path, webUI_tags.OID_cstmSafeAction1Width,8)==1)
            {
                  this.spinSA1Width.setValue(this.aApp.queryDbTileNonSpecific(webUI_tags.OID_cstmSafeAction1Width));
            }
            else if(App.compareIds(path, webUI_tags.OID_cstmSafeAction1HOffset,8)==1)
            {
                  this.spinSA1HOfst.setValue(this.aApp.queryDbTileNonSpecific(webUI_tags.OID_cstmSafeAction1HOffset));
            }
            else if(App.compareIds(path, webUI_tags.OID_cstmSafeAction1VOffset,8)==1)
            {
                  this.spinSA1VOfst.setValue(this.aApp.queryDbTileNonSpecific(webUI_tags.OID_cstmSafeAction1VOffset));
            }
                  //Custom safe title 1
            else if(App.compareIds(path, webUI_tags.OID_cstmSafeTitle1Height,8)==1)
            {
                  this.spinST1Height.setValue(this.aApp.queryDbTileNonSpecific( webUI_tags.OID_cstmSafeTitle1Height));
            }
            else if(App.compareIds(path, webUI_tags.OID_cstmSafeTitle1Width,8)==1)
            {
                  this.spinST1Width.setValue(this.aApp.queryDbTileNonSpecific( webUI_tags.OID_cstmSafeTitle1Width));
            }
            else if(App.compareIds(path, webUI_tags.OID_cstmSafeTitle1HOffset,8)==1)
            {
                  this.spinST1HOfst.setValue(this.aApp.queryDbTileNonSpecific(webUI_tags.OID_cstmSafeTitle1HOffset));
            }
            else if(App.compareIds(path, webUI_tags.OID_cstmSafeTitle1VOffset,8)==1)
            {
                  this.spinST1VOfst.setValue(this.aApp.queryDbTileNonSpecific(webUI_tags.OID_cstmSafeTitle1VOffset));
            }
                  //Custom safe action 2
            else if(App.compareIds(path, webUI_tags.OID_cstmSafeAction2Height,8)==1)
            {
                  this.spinSA2Height.setValue(this.aApp.queryDbTileNonSpecific(webUI_tags.OID_cstmSafeAction2Height));
            }
            else if(App.compareIds(path, webUI_tags.OID_cstmSafeAction2Width,8)==1)
            {
                  this.spinSA2Width.setValue(this.aApp.queryDbTileNonSpecific( webUI_tags.OID_cstmSafeAction2Width));
            }
            else if(App.compareIds(path, webUI_tags.OID_cstmSafeAction2HOffset,8)==1)
            {
                  this.spinSA2HOfst.setValue(this.aApp.queryDbTileNonSpecific( webUI_tags.OID_cstmSafeAction2HOffset));
            }
            else if(App.compareIds(path,webUI_tags.OID_cstmSafeAction2VOffset,8)==1)
            {
                  this.spinSA2VOfst.setValue(this.aApp.queryDbTileNonSpecific( webUI_tags.OID_cstmSafeAction2VOffset));
            }
                  //Custom safe title 2
            else if(App.compareIds(path, webUI_tags.OID_cstmSafeTitle2Height,8)==1)
            {
                  this.spinST2Height.setValue(this.aApp.queryDbTileNonSpecific( webUI_tags.OID_cstmSafeTitle2Height));
            }
            else if(App.compareIds(path, webUI_tags.OID_cstmSafeTitle2Width,8)==1)
            {
                  this.spinST2Width.setValue(this.aApp.queryDbTileNonSpecific( webUI_tags.OID_cstmSafeTitle2Width));
            }
            else if(App.compareIds(path, webUI_tags.OID_cstmSafeTitle2HOffset,8)==1)
            {
                  this.spinST2HOfst.setValue(this.aApp.queryDbTileNonSpecific( webUI_tags.OID_cstmSafeTitle2HOffset));
            }

            else if(App.compareIds(path, webUI_tags.OID_cstmSafeTitle2VOffset,8)==1)
            {
                  this.spinST2VOfst.setValue(this.aApp.queryDbTileNonSpecific( webUI_tags.OID_cstmSafeTitle2VOffset));
            }
      }


      /**
       * Enlarges the dialog to at least MIN_WIDTH by MIN_HEIGHT.
       */
      public void setToMinimumSize()
      {
            // Each dimension is raised on its own. For example, 300 by 400 becomes 350 by 400,
            // while 400 by 500 is left as is and setSize is not called.
            int currWidth = this.getWidth();
            int currHeight = this.getHeight();
            boolean resize = false;

            if (currWidth < MIN_WIDTH)
            {
                  currWidth = MIN_WIDTH;
                  resize = true;
            }
            if (currHeight < MIN_HEIGHT)
            {
                  currHeight = MIN_HEIGHT;
                  resize = true;
            }

            if (resize)
            {
                  this.setSize(currWidth, currHeight);
            }
      }


      /**
       * This method creates a Vector with the custom safe area data ids used to
       * refresh the spin controls
       * @return the data ids
       */
      private Vector creatDataIdVector()
      {
            // The order here sets the refresh order on show: action 1, title 1, action 2, then
            // title 2, four ids each for width, height, H offset and V offset.
            Vector dataId = new Vector();
            dataId.addElement(webUI_tags.OID_cstmSafeAction1Width);
            dataId.addElement(webUI_tags.OID_cstmSafeAction1Height);
            dataId.addElement(webUI_tags.OID_cstmSafeAction1HOffset);
            dataId.addElement(webUI_tags.OID_cstmSafeAction1VOffset);
            dataId.addElement(webUI_tags.OID_cstmSafeTitle1Width);
            dataId.addElement(webUI_tags.OID_cstmSafeTitle1Height);
            dataId.addElement(webUI_tags.OID_cstmSafeTitle1HOffset);
            dataId.addElement(webUI_tags.OID_cstmSafeTitle1VOffset);

            dataId.addElement(webUI_tags.OID_cstmSafeAction2Width);
            dataId.addElement(webUI_tags.OID_cstmSafeAction2Height);
            dataId.addElement(webUI_tags.OID_cstmSafeAction2HOffset);
            dataId.addElement(webUI_tags.OID_cstmSafeAction2VOffset);

            dataId.addElement(webUI_tags.OID_cstmSafeTitle2Width);
            dataId.addElement(webUI_tags.OID_cstmSafeTitle2Height);
            dataId.addElement(webUI_tags.OID_cstmSafeTitle2HOffset);
            dataId.addElement(webUI_tags.OID_cstmSafeTitle2VOffset);

            return dataId;
      }
}
