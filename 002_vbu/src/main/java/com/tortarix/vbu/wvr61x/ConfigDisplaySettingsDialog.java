/*
 * Builds a Swing dialog for display settings: radio-button groups for colours, VGA output, freeze,
 * refresh mode and aspect ratios, check boxes for gamut brightup, button backlight, thumbnail and
 * LCD dim mode, and spin controls for intensities. Showing the dialog pulls each setting from the
 * App database through queryDbTileNonSpecific and maps the stored integer onto its control. OK and
 * Apply go the other way: they turn every control into an integer code and send it with
 * sendSetMsgTileNonSpecific. While the dialog is showing, database notifications arriving through
 * update() refresh single controls, skipping changes whose sender is this dialog. The identifiers
 * in dataIds, the branches of updateUI and the sends in sendCurrentDisplaySettings must stay in
 * step, and LCD dim mode is handled outside that list.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * One instance serves repeated show and hide cycles: closing or cancelling only hides it, and the
 * controls keep their state until setVisible(true) reloads them from the database.
 */
public class ConfigDisplaySettingsDialog extends WVRDialog {
    public static final long serialVersionUID = 100L;

    /**
     * Application handle used for every database query and every set message; assigned in the
     * constructor before jbInit runs, so updateLCDSettings can already pass it on.
     */
    private App                 aApp = null;
    private TitledBorder        titledBorder1;
    private TitledBorder        titledBorder4;
    private TitledBorder        titledBorder2;
    private TitledBorder        titledBorder3;
    /**
     * Each ButtonGroup lets at most one of its radio buttons be selected; if a group has nothing
     * selected, most of the codes built in sendCurrentDisplaySettings stay at their initial 0.
     */
    private ButtonGroup         buttonGroupWfmColor 
                                    = new ButtonGroup();
    private ButtonGroup         buttonGroupVgaOutput 
                                    = new ButtonGroup();
    private ButtonGroup         buttonGroupGratColor 
                                    = new ButtonGroup();
    private ButtonGroup         buttonGroupPictRefresh 
                                    = new ButtonGroup();
    private ButtonGroup         buttonGroupFreezeAffect 
                                    = new ButtonGroup();
    private ButtonGroup         buttonGroupReadoutColor 
                                    = new ButtonGroup();
    private ButtonGroup         buttonGroupPictAspectRatio 
                                    = new ButtonGroup();

    private TitledBorder        titledBorder5;
    private TitledBorder        titledBorder6;
    private JPanel              southPanel = new JPanel();
    private JPanel              butttonPanel = new JPanel();
    private JButton             jButtonDispSettingsCancel = new JButton();
    private JButton             jButtonDispSettingsApply = new JButton();
    private JButton             jButtonDispSettingsOk = new JButton();
    private BorderLayout        borderLayout1 = new BorderLayout();
    private JPanel              centerPanel = new JPanel();
    private JRadioButton        jRadioButtonPictRefreshCrt = new JRadioButton();
    private JPanel              jPanelFreezeAffect = new JPanel();
    private JRadioButton        jRadioButtonDispSettingsDim = new JRadioButton();
    private JRadioButton        jRadioButtonDispSettingsGold = new JRadioButton();
    private JPanel              jPanelWfmColor = new JPanel();
    private JRadioButton        jRadioButtonPictRefreshLcd = new JRadioButton();
    private JRadioButton        jRadioButtonDispSettingsWhite = new JRadioButton();
    private JRadioButton        jRadioButtonDispSettingsPseudo = new JRadioButton();
    private JPanel              jPanelReadoutColor = new JPanel();
    private JRadioButton        jRadioButtonPictRefreshInterlace = new JRadioButton();
    private JRadioButton        jRadioButtonDispSettingsGreen = new JRadioButton();
    private JPanel              centerNorthPanel = new JPanel();
    private JRadioButton        jRadioButtonFreezeActiveTile = new JRadioButton();
    private JRadioButton        jRadioButtonReadoutBlue = new JRadioButton();
    private JPanel              jPanelGraticuleColor = new JPanel();
    private JRadioButton        jRadioButtonDispSettingsRed = new JRadioButton();
    private GridLayout          gridLayout7 = new GridLayout();
    private GridLayout          gridLayout5 = new GridLayout();
    private JRadioButton        jRadioButtonFreezeAllTiles = new JRadioButton();
    private GridLayout          gridLayout4 = new GridLayout();
    private GridLayout          gridLayout3 = new GridLayout();
    private GridLayout          gridLayout2 = new GridLayout();
    private GridLayout          gridLayout1 = new GridLayout();
    private JRadioButton        jRadioButtonDispSettingsBlue = new JRadioButton();
    private JRadioButton        jRadioButtonReadoutGold = new JRadioButton();
    private JRadioButton        jRadioButtonReadoutRed = new JRadioButton();
    private JPanel              jPanelPictRefreshRate = new JPanel();
    private JRadioButton        jRadioButtonDispSettingsNormal = new JRadioButton();
    private JPanel              jPanelVgaOutput = new JPanel();
    private JPanel              centerCenterPanel = new JPanel();
    private BorderLayout        borderLayout3 = new BorderLayout();
    private GridLayout          gridLayout8 = new GridLayout();
    private JPanel              northPanel = new JPanel();
    private BorderLayout        borderLayout4 = new BorderLayout();
    private JLabel              jLabel1 = new JLabel();
    private JSeparator          separator = new JSeparator();
    /**
     * Row count of labelPanel; it shares the row count and vgap of 15 with gridLayout11, so each
     * label sits level with the spin control in the same row. updateLCDSettings switches it
     * between 6 and 7.
     */
    private GridLayout          gridLayout10 = new GridLayout();
    private JPanel              controlPanel = new JPanel();
    private JPanel              CLeftPanel = new JPanel();
    private JPanel              CRightPanel = new JPanel();
    /**
     * Row count of CRightPanel, the check-box column; updateLCDSettings switches it between 6 and
     * 7 together with the two left-hand column grids.
     */
    private GridLayout          gridLayout9 = new GridLayout();
    private BorderLayout        borderLayout6 = new BorderLayout();
    private JPanel              labelPanel = new JPanel();
    private JLabel              jLabelPictureBrightness     
                                    = new JLabel();
    private JLabel              jLabelGraticuleIntensity    
                                    = new JLabel();
    private JLabel              jLabelReadoutIntensity      
                                    = new JLabel();
    private JLabel              jLabelButtonBacklightIntensity 
                                    = new JLabel();
    private JLabel              jLabelLCDBacklightIntensity 
                                    = new JLabel();
    /**
     * Created and given settings in every case, but added to controlPanel only when
     * updateLCDSettings finds isWFM true; sendCurrentDisplaySettings reads its value either way.
     */
    private SpinControl         spinControlLCDBacklightIntensity 
                                    = new SpinControl();
    /**
     * Result of WVRUtils.getSoftwareVersion, stored by updateLCDSettings; it decides whether the
     * LCD backlight row is part of the layout.
     */
    private boolean             isWFM=false;
    private JLabel              jLabelWaveformIntensity     
                                    = new JLabel();
    private JCheckBox           jCheckBoxDispSettingsBrightCmpstGamut 
                                    = new JCheckBox();
    private JCheckBox           jCheckBoxDispSettingsBrightRgbGamut 
                                    = new JCheckBox();
    private JCheckBox           jCheckBoxDispSettingsButtonBacklight 
                                    = new JCheckBox();
    private JCheckBox           jCheckBoxDispSettingsBrightLumaGamut 
                                    = new JCheckBox();
    private JCheckBox           jCheckBoxThumbnail 
                                    = new JCheckBox();
    private JCheckBox           jCheckBoxlcdDimMode 
                                    = new JCheckBox();
    /**
     * Row count of controlPanel, the spin-control column; it must keep the same row count and vgap
     * as gridLayout10, or labels and spin controls drift out of line.
     */
    private GridLayout          gridLayout11 = new GridLayout();
    private SpinControl         spinControlWaveformIntensity 
                                    = new SpinControl();
    private SpinControl         spinControlButtonBacklightIntensity 
                                    = new SpinControl();
    private SpinControl         spinControlPictureBrighness 
                                    = new SpinControl();
    private SpinControl         spinControlReadoutIntensity 
                                    = new SpinControl();
    private SpinControl         spinControlGraticulesIntensity 
                                    = new SpinControl();
    private GridLayout          gridLayout12 = new GridLayout();

    /**
     * Identifiers reloaded on every show, in this order; createDataIdVector, called from jbInit,
     * replaces this initial empty vector.
     */
    private Vector<char[]>              dataIds =new Vector<char[]>();
    private GridLayout gridLayout13 = new GridLayout();
    private JPanel jPanelVGAAspectRatio = new JPanel();
    private GridLayout gridLayout14 = new GridLayout();
    private JRadioButton jRadioButton4X3 = new JRadioButton();
    private JRadioButton jRadioButton16X9 = new JRadioButton();
    private ButtonGroup buttonGroupAspectRatio = new ButtonGroup();
    private TitledBorder titledBorder7;
    private TitledBorder titledBorder8;
    /**
     * Lower bounds enforced by setToMinimumSize; the constructor's default size of 550 by 575 is
     * already above both.
     */
    public static final int MIN_WIDTH = 350;
    public static final int MIN_HEIGHT = 390;
    private JPanel jPanelPictAspectRatio = new JPanel();
    private GridLayout gridLayout15 = new GridLayout();
    private JRadioButton jRadioButtonPictAspect16X9 = new JRadioButton();
    private JRadioButton jRadioButtonPictAspectAuto = new JRadioButton();

    /**
     * Builds the controls, then registers with the database. ap must not be null because
     * getDatabase() is called on it. An exception from jbInit or pack is only printed, so a partly
     * built dialog is still registered as an observer.
     */
    public ConfigDisplaySettingsDialog(App ap, Frame frame, String title, 
                                                        boolean modal) {
        super(frame, title, modal);
        aApp = ap;
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Registration comes after jbInit, so notifications only start once the controls exist;
        // update() still returns early until the dialog is showing.
        aApp.getDatabase().addObserver(this);
        setResizable(true);
        setTitle("Display Settings...");
        // Set the default size and position
        setSize(new Dimension(550,575));
        setLocation(75,75);
    }


    /**
     * Creates borders, sets layouts and texts, groups the radio buttons, assembles the panel tree,
     * configures the spin controls, and finally builds dataIds and adjusts the LCD row. The last
     * two calls must stay at the end: updateLCDSettings appends to labelPanel and controlPanel,
     * and the LCD row lands last only if their first five entries are already in place.
     */
    private void jbInit() throws Exception {
        titledBorder7 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"VGA Aspect Ratio");
        titledBorder8 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Picture Aspect Ratio");
        getContentPane().setLayout(borderLayout3);
        centerNorthPanel.setLayout(gridLayout7);
        southPanel.setLayout(borderLayout1);
        jPanelFreezeAffect.setLayout(gridLayout2);
        centerPanel.setLayout(gridLayout13);
        jPanelWfmColor.setLayout(gridLayout1);
        jPanelGraticuleColor.setLayout(gridLayout4);
        jPanelPictRefreshRate.setLayout(gridLayout5);
        jPanelVgaOutput.setLayout(gridLayout3);
        centerCenterPanel.setLayout(gridLayout12);
        titledBorder1 = new TitledBorder("Waveform Color");
        titledBorder2 = new TitledBorder("Graticule Color");
        titledBorder3 = new TitledBorder("Picture Output");
        titledBorder4 = new TitledBorder("Picture Refresh Mode");
        titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Freeze Effects");
        titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Readout Color");

        // Closing the window goes through the overridden setVisible(false), which hides instead of
        // disposing. The instance can be shown again, and nothing here removes it as a database
        // observer.
        addWindowListener(new WindowAdapter(){ 
            public void windowClosing(WindowEvent e) {
                setVisible(false);
        }});
        // titledBorder3 was created above with the title Picture Output; this renames it, and it
        // is the border placed on jPanelVgaOutput.
        titledBorder3.setTitle("VGA Output");
        jButtonDispSettingsCancel.setText("Cancel");
        jButtonDispSettingsCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ConfigDisplaySettingsDialog.this.jButtonDispSettingsCancel_actionPerformed(e);
            }
        });
        jButtonDispSettingsApply.setPreferredSize(new Dimension(73, 27));
        jButtonDispSettingsApply.setText("Apply");
        jButtonDispSettingsApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ConfigDisplaySettingsDialog.this.jButtonDispSettingsApply_actionPerformed(e);
            }
        });
        jButtonDispSettingsOk.setPreferredSize(new Dimension(73, 27));
        jButtonDispSettingsOk.setText("OK");
        jButtonDispSettingsOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ConfigDisplaySettingsDialog.this.jButtonDispSettingsOk_actionPerformed(e);
            }
        });
        jRadioButtonPictRefreshCrt.setText("CRT");
        jPanelFreezeAffect.setOpaque(false);
        jRadioButtonDispSettingsDim.setText("Dim");
        jRadioButtonDispSettingsGold.setText("Gold");
        jRadioButtonPictRefreshLcd.setText("LCD");
        jRadioButtonDispSettingsWhite.setText("White");
        jRadioButtonDispSettingsPseudo.setText("Pseudo");
        jRadioButtonPictRefreshInterlace.setText("Interlace");
        jRadioButtonDispSettingsGreen.setText("Green");
        jRadioButtonFreezeActiveTile.setText("Active Tile");
        jRadioButtonReadoutBlue.setText("Blue");
        jPanelGraticuleColor.setBorder(titledBorder2);
        jPanelReadoutColor.setBorder(titledBorder6);
        jPanelReadoutColor.setLayout(gridLayout8);
        jPanelWfmColor.setBorder(titledBorder1);
        jPanelFreezeAffect.setBorder(titledBorder5);
        jRadioButtonDispSettingsRed.setText("Red");
        // GridLayout ignores the column count when rows is non-zero: centerNorthPanel receives 8
        // group panels, so 2 rows give (8 + 2 - 1) / 2 = 4 columns, not 3.
        gridLayout7.setColumns(3);
        gridLayout7.setRows(2);
        jRadioButtonFreezeAllTiles.setText("All Tiles");
        jRadioButtonDispSettingsBlue.setText("Blue");
        jRadioButtonReadoutGold.setText("Gold");
        jRadioButtonReadoutRed.setText("Red");
        jPanelPictRefreshRate.setBorder(titledBorder4);
        jPanelPictRefreshRate.setBorder(titledBorder4);
        jRadioButtonDispSettingsNormal.setText("Normal");
        jPanelVgaOutput.setBorder(titledBorder3);
        gridLayout8.setColumns(1);
        gridLayout8.setRows(3);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(3);
        gridLayout4.setColumns(1);
        gridLayout4.setRows(3);
        gridLayout3.setColumns(1);
        gridLayout3.setRows(2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(2);
        gridLayout5.setColumns(1);
        gridLayout5.setRows(3);
        northPanel.setLayout(borderLayout4);
        jLabel1.setFont(new Font("Dialog", Font.PLAIN, 14));
        jLabel1.setText("Configure Display Settings");
        gridLayout10.setColumns(1);
        // Six rows for five labels until updateLCDSettings adds a sixth; with rows fixed, the
        // column count works out to (5 + 6 - 1) / 6 = 1.
        gridLayout10.setRows(6);
        gridLayout10.setVgap(15);
        controlPanel.setLayout(gridLayout11);
        CLeftPanel.setLayout(borderLayout6);
        CRightPanel.setLayout(gridLayout9);
        gridLayout9.setColumns(1);
        gridLayout9.setRows(6);
        labelPanel.setLayout(gridLayout10);
        jLabelPictureBrightness.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelPictureBrightness.setText("Picture Brightness:");
        jLabelGraticuleIntensity.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelGraticuleIntensity.setText("Graticules Intensity:");
        jLabelReadoutIntensity.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelReadoutIntensity.setText("Readout Intensity:");
        jLabelButtonBacklightIntensity.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelButtonBacklightIntensity.setText("Button Backlight Intensity:");
        jLabelLCDBacklightIntensity.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelLCDBacklightIntensity.setText("LCD Backlight Intensity:");
        jLabelWaveformIntensity.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelWaveformIntensity.setText(" Waveform Intensity:");
        jCheckBoxDispSettingsBrightCmpstGamut.setText("Picture Brightup on Cmpst Gamut Error");
        jCheckBoxDispSettingsBrightRgbGamut.setText("Picture Brightup on RGB Gamut Error");
        jCheckBoxDispSettingsButtonBacklight.setText("Button Backlight");
        jCheckBoxThumbnail.setText("Thumbnail");
        jCheckBoxlcdDimMode.setText("LCD Dim Mode");
        jCheckBoxDispSettingsBrightLumaGamut.setText("Picture Brightup on Luma Gamut Error");
        gridLayout11.setColumns(1);
        // Same row count as gridLayout10 and, on the next line, the same vgap. The spin control at
        // position n sits beside the label at position n, so the add order into controlPanel must
        // match labelPanel.
        gridLayout11.setRows(6);
        gridLayout11.setVgap(15);
        spinControlWaveformIntensity.setUnit(" %");
        spinControlButtonBacklightIntensity.setUnit("Level");
        spinControlLCDBacklightIntensity.setUnit("Level");
        spinControlPictureBrighness.setUnit(" %");
        spinControlReadoutIntensity.setUnit(" %");
        spinControlGraticulesIntensity.setUnit(" %");
        // Gap between the label column, placed WEST, and the spin-control column, placed CENTER,
        // inside CLeftPanel.
        borderLayout6.setHgap(15);
        // centerPanel stacks the group panels above the intensity and check-box area. gridLayout12
        // keeps the default single-row GridLayout, so CLeftPanel and CRightPanel sit side by side.
        gridLayout13.setRows(2);
        gridLayout13.setVgap(20);
        jPanelVGAAspectRatio.setLayout(gridLayout14);
        jRadioButton4X3.setText("4X3");
        jRadioButton16X9.setText("16X9");
        gridLayout14.setRows(2);
        jPanelVGAAspectRatio.setBorder(titledBorder7);
        jPanelPictAspectRatio.setLayout(gridLayout15);
        jPanelPictAspectRatio.setBorder(titledBorder8);
        jRadioButtonPictAspect16X9.setText("16X9");
        jRadioButtonPictAspectAuto.setText("Auto");
        gridLayout15.setRows(2);
        // butttonPanel keeps the default JPanel layout, so the buttons appear left to right in add
        // order: OK, Cancel, Apply.
        butttonPanel.add(jButtonDispSettingsOk, null);
        butttonPanel.add(jButtonDispSettingsCancel, null);
        butttonPanel.add(jButtonDispSettingsApply, null);
        // Group membership decides which buttons exclude each other, while the panel add calls
        // below decide the visual order. For example, waveform colour is shown as Green, White,
        // Pseudo but grouped as White, Pseudo, Green.
        buttonGroupWfmColor.add(jRadioButtonDispSettingsWhite);
        buttonGroupWfmColor.add(jRadioButtonDispSettingsPseudo);
        buttonGroupWfmColor.add(jRadioButtonDispSettingsGreen);
        buttonGroupVgaOutput.add(jRadioButtonDispSettingsNormal);
        buttonGroupVgaOutput.add(jRadioButtonDispSettingsDim);
        buttonGroupGratColor.add(jRadioButtonDispSettingsGold);
        buttonGroupGratColor.add(jRadioButtonDispSettingsBlue);
        buttonGroupGratColor.add(jRadioButtonDispSettingsRed);
        buttonGroupPictRefresh.add(jRadioButtonPictRefreshCrt);
        buttonGroupPictRefresh.add(jRadioButtonPictRefreshInterlace);
        buttonGroupPictRefresh.add(jRadioButtonPictRefreshLcd);
        buttonGroupFreezeAffect.add(jRadioButtonFreezeAllTiles);
        buttonGroupFreezeAffect.add(jRadioButtonFreezeActiveTile);
        buttonGroupReadoutColor.add(jRadioButtonReadoutGold);
        buttonGroupReadoutColor.add(jRadioButtonReadoutBlue);
        buttonGroupReadoutColor.add(jRadioButtonReadoutRed);
        buttonGroupAspectRatio.add(jRadioButton4X3);
        buttonGroupAspectRatio.add(jRadioButton16X9);
        southPanel.add(butttonPanel, BorderLayout.EAST);
        southPanel.add(separator, BorderLayout.NORTH);
        jPanelWfmColor.add(jRadioButtonDispSettingsGreen, null);
        jPanelWfmColor.add(jRadioButtonDispSettingsWhite, null);
        jPanelWfmColor.add(jRadioButtonDispSettingsPseudo, null);
        jPanelReadoutColor.add(jRadioButtonReadoutGold, null);
        jPanelReadoutColor.add(jRadioButtonReadoutBlue, null);
        jPanelReadoutColor.add(jRadioButtonReadoutRed, null);
        buttonGroupPictAspectRatio.add(jRadioButtonPictAspectAuto);
        buttonGroupPictAspectRatio.add(jRadioButtonPictAspect16X9);
        jPanelPictAspectRatio.add(jRadioButtonPictAspectAuto, null);
        jPanelPictAspectRatio.add(jRadioButtonPictAspect16X9, null);
        jPanelVgaOutput.add(jRadioButtonDispSettingsNormal, null);
        jPanelVgaOutput.add(jRadioButtonDispSettingsDim, null);
        jPanelGraticuleColor.add(jRadioButtonDispSettingsGold, null);
        jPanelGraticuleColor.add(jRadioButtonDispSettingsBlue, null);
        jPanelGraticuleColor.add(jRadioButtonDispSettingsRed, null);
        jPanelFreezeAffect.add(jRadioButtonFreezeAllTiles, null);
        jPanelFreezeAffect.add(jRadioButtonFreezeActiveTile, null);
        // Panels fill the 2-row grid row by row. The first row holds readout colour, waveform
        // colour, graticule colour and VGA output; the second holds freeze, refresh mode, picture
        // aspect and VGA aspect.
        centerNorthPanel.add(jPanelReadoutColor, null);
        centerNorthPanel.add(jPanelWfmColor, null);
        centerNorthPanel.add(jPanelGraticuleColor, null);
        centerNorthPanel.add(jPanelVgaOutput, null);
        centerNorthPanel.add(jPanelFreezeAffect, null);
        centerNorthPanel.add(jPanelPictRefreshRate, null);
        centerNorthPanel.add(jPanelPictAspectRatio, null);
        centerNorthPanel.add(jPanelVGAAspectRatio, null);
        jPanelPictRefreshRate.add(jRadioButtonPictRefreshCrt, null);
        jPanelPictRefreshRate.add(jRadioButtonPictRefreshLcd, null);
        jPanelPictRefreshRate.add(jRadioButtonPictRefreshInterlace, null);
        this.getContentPane().add(northPanel, BorderLayout.NORTH);
        northPanel.add(jLabel1, BorderLayout.WEST);
        centerPanel.add(centerNorthPanel, null);
        centerPanel.add(centerCenterPanel, null);
        this.getContentPane().add( southPanel, BorderLayout.SOUTH );
        this.getContentPane().add(centerPanel, BorderLayout.CENTER);
        // Label order must match the spin-control order added to controlPanel below: readout,
        // waveform, graticule, picture brightness, button backlight.
        labelPanel.add(jLabelReadoutIntensity, null);
        labelPanel.add(jLabelWaveformIntensity, null);
        labelPanel.add(jLabelGraticuleIntensity, null);
        labelPanel.add(jLabelPictureBrightness, null);
        labelPanel.add(jLabelButtonBacklightIntensity, null);
        CLeftPanel.add(controlPanel, BorderLayout.CENTER);
        CLeftPanel.add(labelPanel, BorderLayout.WEST);
        controlPanel.add(spinControlReadoutIntensity, null);
        controlPanel.add(spinControlWaveformIntensity, null);
        controlPanel.add(spinControlGraticulesIntensity, null);
        controlPanel.add(spinControlPictureBrighness, null);
        controlPanel.add(spinControlButtonBacklightIntensity, null);
        centerCenterPanel.add(CLeftPanel, null);
        centerCenterPanel.add(CRightPanel, null);
        CRightPanel.add(jCheckBoxDispSettingsBrightRgbGamut, null);
        CRightPanel.add(jCheckBoxDispSettingsBrightCmpstGamut, null);
        CRightPanel.add(jCheckBoxDispSettingsBrightLumaGamut, null);
        CRightPanel.add(jCheckBoxDispSettingsButtonBacklight, null);
        CRightPanel.add(jCheckBoxThumbnail, null);
        CRightPanel.add(jCheckBoxlcdDimMode, null);
        jPanelVGAAspectRatio.add(jRadioButton4X3, null);
        jPanelVGAAspectRatio.add(jRadioButton16X9, null);//       Setting the spinner controls
        // Each spin control gets its own triple of settings. sendCurrentDisplaySettings forwards
        // getValue() results without conversion, so nothing else in this class rescales or checks
        // them.
        spinControlWaveformIntensity.setSettings(-50, 50,0);
        spinControlButtonBacklightIntensity.setSettings(1, 10,3);
        spinControlPictureBrighness.setSettings(-50, 50,0);
        spinControlReadoutIntensity.setSettings(0, 100,50);
        spinControlGraticulesIntensity.setSettings(0, 100,50);
        spinControlLCDBacklightIntensity.setSettings(9, 100,100);
        // dataIds must exist before the first setVisible(true), which walks it. updateLCDSettings
        // runs last so its row changes and the add apply to the finished panels.
        createDataIdVector();
        updateLCDSettings();
    }

    /**
     * Hides through super.setVisible, bypassing the override, which with false would only hide
     * anyway, and then sends the value of every control.
     */
    void jButtonDispSettingsOk_actionPerformed(ActionEvent e) {
        super.setVisible(false);
        sendCurrentDisplaySettings();
    }

    /**
     * Only hides. Edited values stay in the controls but are overwritten from the database the
     * next time setVisible(true) runs.
     */
    void jButtonDispSettingsCancel_actionPerformed(ActionEvent e) {
        super.setVisible(false);
    }

    /**
     * Sends all settings and leaves the dialog open; update() skips database notifications whose
     * sender is this dialog.
     */
    void jButtonDispSettingsApply_actionPerformed(ActionEvent e) {
        sendCurrentDisplaySettings();
    }

    /**
     * Reads every control into the integer code the database uses and sends all of them in one
     * pass, changed or not. The code tables mirror the update methods, so a value sent and read
     * back selects the same control: Interlace is sent as 2, and updatePictRefreshMode maps 2 back
     * to Interlace. Each local starts at 0, and that 0 is what gets sent when a group has no
     * selection, except for vgaAspectRatio.
     */
    private void sendCurrentDisplaySettings() {
        int wfmColor=0;
        int gratColor=0;
        int readoutColor=0;
        int vgaOut=0;
        int freezeAffect=0;
        int brtRgbErr=0;
        int brtCmpstErr=0;
        int brtLumaErr=0;
        int bkltEnable=0;
        int bkltVal=0;
        int lcdltVal=0;
        int rdOutIntensity=0;
        int wfmIntensity=0;
        int gratIntensity=0;
        int pictBrightness=0;
        int pictRefMode=0;
        
        int vgaAspectRatio = 0;
        int pictAspectRatio = 0;

        // Auto is 0 and 16X9 is 1; with neither selected the initial 0 is sent.
        if(jRadioButtonPictAspectAuto.isSelected()) pictAspectRatio = 0;
        else if(jRadioButtonPictAspect16X9.isSelected()) pictAspectRatio = 1;

        // Green is 0, White is 1 and Pseudo is 2. The tests run in a different order from the
        // codes, but a ButtonGroup allows at most one true.
        if(jRadioButtonDispSettingsWhite.isSelected()) wfmColor = 1;
        else if(jRadioButtonDispSettingsGreen.isSelected()) wfmColor = 0;
        else if(jRadioButtonDispSettingsPseudo.isSelected()) wfmColor = 2;

        if(jRadioButtonDispSettingsGold.isSelected()) gratColor = 0;
        else if(jRadioButtonDispSettingsBlue.isSelected()) gratColor = 1;
        else if(jRadioButtonDispSettingsRed.isSelected()) gratColor = 2;

        if(jRadioButtonReadoutGold.isSelected()) readoutColor = 0;
        else if(jRadioButtonReadoutBlue.isSelected()) readoutColor = 1;
        else if(jRadioButtonReadoutRed.isSelected()) readoutColor = 2;

        if(jRadioButtonDispSettingsNormal.isSelected()) vgaOut = 0;
        else if(jRadioButtonDispSettingsDim.isSelected()) vgaOut = 1;

        // Codes are CRT 0, LCD 1 and Interlace 2, so Interlace is tested before LCD yet gets the
        // higher code; updatePictRefreshMode uses the same table.
        if(jRadioButtonPictRefreshCrt.isSelected()) pictRefMode = 0;
        else if(jRadioButtonPictRefreshInterlace.isSelected()) pictRefMode = 2;
        else if(jRadioButtonPictRefreshLcd.isSelected()) pictRefMode = 1;

        if(jRadioButtonFreezeAllTiles.isSelected()) freezeAffect = 0;
        else if(jRadioButtonFreezeActiveTile.isSelected()) freezeAffect = 1;

        // Each check box becomes 1 when ticked and 0 otherwise, which matches the update methods
        // that tick the box only for exactly 1.
        if(jCheckBoxDispSettingsBrightRgbGamut.isSelected()) brtRgbErr = 1;
        else brtRgbErr = 0;

        if(jCheckBoxDispSettingsBrightCmpstGamut.isSelected()) brtCmpstErr = 1;
        else brtCmpstErr = 0;

        if(jCheckBoxDispSettingsButtonBacklight.isSelected()) bkltEnable = 1;
        else bkltEnable = 0;

        if(jCheckBoxDispSettingsBrightLumaGamut.isSelected()) brtLumaErr = 1;
        else brtLumaErr = 0;
        
        // Unlike the other groups this uses a plain else, so 16X9 and a group with nothing
        // selected both send 1.
        if(jRadioButton4X3.isSelected()) vgaAspectRatio = 0;
        else vgaAspectRatio = 1;
        
        // Spin values are read as they are; lcdltVal comes from spinControlLCDBacklightIntensity
        // even when updateLCDSettings left that control out of the layout.
        bkltVal = spinControlButtonBacklightIntensity.getValue();
        lcdltVal = spinControlLCDBacklightIntensity.getValue();
        rdOutIntensity = spinControlReadoutIntensity.getValue();
        wfmIntensity = spinControlWaveformIntensity.getValue();
        gratIntensity = spinControlGraticulesIntensity.getValue();
        pictBrightness = spinControlPictureBrighness.getValue();

        // Sends run in a different order from dataIds. Each call carries one identifier and its
        // integer; the button backlight on/off flag and its intensity go out as separate messages.
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_wfmColor, wfmColor);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_gratColor, gratColor);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_rdOutColor, readoutColor);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vgaOutput, vgaOut);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vgaAspectRatio, vgaAspectRatio);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_freezeMode, freezeAffect);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pictRefreshMode, pictRefMode);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pictBrtupRgbGamut, brtRgbErr);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pictBrtupCmpstGamut, brtCmpstErr);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pictBrtupLumaGamut, brtLumaErr);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_panelBacklight, bkltEnable);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_panelBklitIntensity, bkltVal);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_lcdBklitIntensity, lcdltVal);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_rdOutIntensity, rdOutIntensity);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_wfmIntensity, wfmIntensity);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_gratIntensity, gratIntensity);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pictBrightness, pictBrightness);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pictAspectRatio, pictAspectRatio);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_displayThumbnail,jCheckBoxThumbnail.isSelected()? 1 : 0);
        // LCD dim mode comes from webUI_tags_Special and is not in dataIds. Its check box is
        // refreshed by updatelcdDimMode, called from update() and queryAndUpdateDisplaySettings().
        aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_lcdDimMode,jCheckBoxlcdDimMode.isSelected()? 1 : 0);

    }

    /**
     *  When shown, make sure current display settings are set on dialog.
     */
    public void setVisible(boolean flag) {
        // The reload runs before super.setVisible(true), so the controls already hold database
        // values when the window appears. This also picks up changes that update() skipped while
        // the dialog was hidden.
        if (flag == true) {
            queryAndUpdateDisplaySettings();
        }
        super.setVisible(flag);
    }

    /**
     *  Queries current settings and updates the display settings dialog with
     *  these settings.
     */
    public void queryAndUpdateDisplaySettings() {
        // Query Display settings and update the dialogs acoordingly
        for (int oidLen = 0; oidLen < dataIds.size(); oidLen++) {
            // Each identifier goes through updateUI, which queries the database for that one
            // setting; an identifier with no branch there is ignored.
            char dataId[] = dataIds.elementAt(oidLen);
            updateUI(dataId);
        }
        // LCD dim mode is not in dataIds, so it is refreshed on its own after the loop.
        updatelcdDimMode();
    }

    /**
     *  Add the data identifiers
     */
    public void createDataIdVector() {
        // Starts a new vector, so calling this again replaces the entries rather than duplicating
        // them. A setting added to the dialog needs an entry here, a branch in updateUI, an update
        // method and a send in sendCurrentDisplaySettings.
        dataIds = new Vector<char[]>();
        dataIds.addElement(webUI_tags.OID_wfmColor);
        dataIds.addElement(webUI_tags.OID_gratColor);
        dataIds.addElement(webUI_tags.OID_rdOutColor);
        dataIds.addElement(webUI_tags.OID_vgaOutput);
        dataIds.addElement(webUI_tags.OID_vgaAspectRatio);
        dataIds.addElement(webUI_tags.OID_freezeMode);
        dataIds.addElement(webUI_tags.OID_pictRefreshMode);
        dataIds.addElement(webUI_tags.OID_pictBrtupRgbGamut);
        dataIds.addElement(webUI_tags.OID_pictBrtupCmpstGamut);
        dataIds.addElement(webUI_tags.OID_panelBacklight);
        dataIds.addElement(webUI_tags.OID_lcdBklitIntensity);
        dataIds.addElement(webUI_tags.OID_pictBrtupLumaGamut);
        dataIds.addElement(webUI_tags.OID_rdOutIntensity);
        dataIds.addElement(webUI_tags.OID_wfmIntensity);
        dataIds.addElement(webUI_tags.OID_gratIntensity);
        dataIds.addElement(webUI_tags.OID_pictBrightness);
        dataIds.addElement(webUI_tags.OID_panelBklitIntensity);
        dataIds.addElement(webUI_tags.OID_pictAspectRatio);
        dataIds.addElement(webUI_tags.OID_displayThumbnail);
   }
    
    /**
     * Adds or removes the LCD backlight label and spin control and changes the row count of all
     * three column grids together: 7 rows when isWFM is true, 6 otherwise. Removing a component
     * that is not in the panel leaves the panel unchanged, so the false branch is harmless on the
     * first call from jbInit.
     */
    public void updateLCDSettings() {
            isWFM = WVRUtils.getSoftwareVersion(aApp);
            if (isWFM) {
                gridLayout10.setRows(7);
                labelPanel.add(jLabelLCDBacklightIntensity, null);
                gridLayout11.setRows(7);
                controlPanel.add(spinControlLCDBacklightIntensity, null);
                gridLayout9.setRows(7);
            } else {
                gridLayout10.setRows(6);
                labelPanel.remove(jLabelLCDBacklightIntensity);
                gridLayout11.setRows(6);
                controlPanel.remove(spinControlLCDBacklightIntensity);
                gridLayout9.setRows(6);
            }
    }



    /**
     *  Observer pattern handler - see Observer class for more details.
     *  This method handles changes to the display settings
     */
     public void update(Observable    db,
                        Object        obj)  {
        // Returns early before the app is initialized and while the dialog is not showing; changes
        // skipped here are picked up because setVisible(true) reloads everything.
        if (!aApp.isAppInitialized()) return;
        if (!isShowing()) return;
        try{
            if (!(db instanceof Database)) return;
            Database d      = (Database) db;
            // Ignores database changes whose sender is this dialog.
            if (d.getSender() == this) return;
            // Generate the path
            String path = null;
            path = d.getPath();
            // Turns the database path string into the char identifier form that the webUI_tags
            // constants use.
            char[] dataId = d.extractCharPath(path);
            // This gate compares against OID_wfmColor with 6, while updateUI compares with 8.
            // updateUI then picks the exact setting, so an identifier that passes here but matches
            // none of its branches changes nothing.
            if (App.compareIds(dataId ,webUI_tags.OID_wfmColor,6) == 1) {
                updateUI(dataId);
            }
            // Tested separately rather than as an else, because updateUI has no branch for LCD dim
            // mode.
            if (App.compareIds(dataId, webUI_tags_Special.OID_lcdDimMode,8) == 1) {
                updatelcdDimMode();
            }

        }catch(Exception e){e.printStackTrace();}
    }


    /**
     * Sends one identifier to the method that reloads its control. The first matching branch wins,
     * and an identifier that matches none does nothing. Each branch compares with 8, and each
     * target method queries the database itself instead of taking a value from the caller.
     */
    public void updateUI(char[] dataId) {
           // See which data identifier came through
           if (App.compareIds(dataId,webUI_tags.OID_wfmColor,8) == 1) {
               //Update the waveform color dialog
               updateWaveformColor();
           } else if (App.compareIds(dataId,webUI_tags.OID_gratColor,8) == 1) {
               //Update the graticule color dialog
               updateGratColor();
           } else if (App.compareIds(dataId,webUI_tags.OID_rdOutColor,8) == 1) {
               //Update the Readout color dialog
               updateRdOutColor();
           } else if (App.compareIds(dataId,webUI_tags.OID_vgaOutput,8)== 1) {
               //Update the VGA Output dialog
               updateVgaOutput();
           } else if (App.compareIds(dataId,webUI_tags.OID_freezeMode,8) == 1) {
               //Update the freeze mode dialog
               updateFreezeMode();
           } else if (App.compareIds(dataId,webUI_tags.OID_pictRefreshMode,8) == 1) {
               //Update the picture refresh mode dialog
               updatePictRefreshMode();
           } else if (App.compareIds(dataId,webUI_tags.OID_pictBrtupRgbGamut,8) == 1) {
               //Update the picture brightup on RGB gamut dialog
               updatePictBrtupRgbGamut();
           } else if (App.compareIds(dataId,webUI_tags.OID_pictBrtupCmpstGamut,8) == 1) {
               //Update the picture brightup on composite gamut dialog
               updatePictBrtupCmpstGamut();
           } else if (App.compareIds(dataId,webUI_tags.OID_panelBacklight,8) == 1) {
               //Update the panel backlight dialog
               updatePanelBacklight();
           } else if (App.compareIds(dataId,webUI_tags.OID_pictBrtupLumaGamut,8) == 1) {
               //Update the Luma gamut dialog
               updatePictBrtupLumaGamut();
           } else if (App.compareIds(dataId,webUI_tags.OID_rdOutIntensity,8) == 1) {
               //Update the readout intensity dialog
               updateRdOutIntensity();
           } else if (App.compareIds(dataId,webUI_tags.OID_wfmIntensity,8) == 1) {
               //Update the waveform intensity dialog
               updateWfmIntensity();
           } else if (App.compareIds(dataId,webUI_tags.OID_gratIntensity,8) == 1) {
               //Update the graticule intensity dialog
               updateGratIntensity();
           } else if (App.compareIds(dataId,webUI_tags.OID_pictBrightness,8) == 1) {
               //Update the picture brightness dialog
               updatePictBrightness();
           } else if (App.compareIds(dataId,webUI_tags.OID_panelBklitIntensity,8) == 1) {
               //Update the panel backlight intensity dialog
               updateButtonBklitIntensity();
           } else if (App.compareIds(dataId,webUI_tags.OID_lcdBklitIntensity,8) == 1) {
               //Update the LCD backlight intensity dialog
               updateLCDBklitIntensity();
           } else if (App.compareIds(dataId,webUI_tags.OID_vgaAspectRatio,8) == 1) {
               //Update the VGA aspect ratio dialog
               updateVgaAspectRatio();
           } else if (App.compareIds(dataId,webUI_tags.OID_pictAspectRatio,8) == 1) {
               //Update the picture aspect ratio dialog
               updatePictureAspectRatio();
           } else if (App.compareIds(dataId,webUI_tags.OID_displayThumbnail,8) == 1) {
               //Update the thumbnail dialog
               updateThumbnail();
           }
    }

         /**
          * Ticks the box only for exactly 1; any other stored value clears it.
          */
         private void updateThumbnail() {
             int thumbnail =
                 aApp.queryDbTileNonSpecific(webUI_tags.OID_displayThumbnail);
             jCheckBoxThumbnail.setSelected(thumbnail == 1);
         }

         /**
          * Same rule as the thumbnail, exactly 1 ticks and anything else clears, but it reads the
          * webUI_tags_Special identifier that dataIds does not contain.
          */
         private void updatelcdDimMode() {
             int dimMode = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_lcdDimMode);
             jCheckBoxlcdDimMode.setSelected(dimMode == 1);
         }

         /**
          * Values other than 0 and 1 leave the current selection as it is, unlike the check-box
          * methods, which clear on anything but 1.
          */
         private void updateVgaAspectRatio(){
             int displaySettings =
                     aApp.queryDbTileNonSpecific(webUI_tags.OID_vgaAspectRatio);
             if (displaySettings == 0) {
                 jRadioButton4X3.setSelected(true);
             } else if (displaySettings == 1) {
                 jRadioButton16X9.setSelected(true);
             }
         }
         
         /**
          * 0 selects Auto and 1 selects 16X9, the same codes sendCurrentDisplaySettings uses; any
          * other value keeps the present selection.
          */
         private void updatePictureAspectRatio(){
             int displaySettings =
                     aApp.queryDbTileNonSpecific(webUI_tags.OID_pictAspectRatio);
             if (displaySettings == 0) {
                 jRadioButtonPictAspectAuto.setSelected(true);
             } else if (displaySettings == 1) {
                 jRadioButtonPictAspect16X9.setSelected(true);
             }
         }
         
          /**
           * Inverse of the waveform colour table in sendCurrentDisplaySettings: 0 Green, 1 White,
           * 2 Pseudo. For example, a stored 2 selects Pseudo and the ButtonGroup deselects the
           * others.
           */
          private void updateWaveformColor() {
              int displaySettings =
                  aApp.queryDbTileNonSpecific(webUI_tags.OID_wfmColor);
              if (displaySettings == 1) {
                  jRadioButtonDispSettingsWhite.setSelected(true);
              } else if (displaySettings == 0) {
                  jRadioButtonDispSettingsGreen.setSelected(true);
              } else if (displaySettings == 2) {
                  jRadioButtonDispSettingsPseudo.setSelected(true);
              }
          }

          /**
           * 0 Gold, 1 Blue, 2 Red, matching the send side; an unknown code leaves the group as it
           * was.
           */
          private void updateGratColor() {
             int  displaySettings =
                  aApp.queryDbTileNonSpecific(webUI_tags.OID_gratColor);
              if (displaySettings == 0) {
                  jRadioButtonDispSettingsGold.setSelected(true);
              } else if (displaySettings == 1) {
                  jRadioButtonDispSettingsBlue.setSelected(true);
              } else if (displaySettings == 2) {
                  jRadioButtonDispSettingsRed.setSelected(true);
              }
          }

          /**
           * Same 0 Gold, 1 Blue, 2 Red table as graticule colour, applied to the readout group.
           */
          private void updateRdOutColor() {
              int  displaySettings =
                  aApp.queryDbTileNonSpecific(webUI_tags.OID_rdOutColor);
              if (displaySettings == 0) {
                  jRadioButtonReadoutGold.setSelected(true);
              } else if (displaySettings == 1) {
                  jRadioButtonReadoutBlue.setSelected(true);
              } else if (displaySettings == 2) {
                  jRadioButtonReadoutRed.setSelected(true);
              }
          }

          /**
           * 0 Normal and 1 Dim; any other code leaves the selection unchanged.
           */
          private void updateVgaOutput() {
              int displaySettings =
                  aApp.queryDbTileNonSpecific(webUI_tags.OID_vgaOutput);
              if (displaySettings == 0) {
                  jRadioButtonDispSettingsNormal.setSelected(true);
              } else if (displaySettings == 1) {
                  jRadioButtonDispSettingsDim.setSelected(true);
              }
          }

          /**
           * 0 All Tiles and 1 Active Tile, matching freezeAffect in sendCurrentDisplaySettings.
           */
          private void updateFreezeMode() {
              int displaySettings =
                  aApp.queryDbTileNonSpecific(webUI_tags.OID_freezeMode);
              if (displaySettings == 0) {
                  jRadioButtonFreezeAllTiles.setSelected(true);;
              } else if (displaySettings == 1) {
                  jRadioButtonFreezeActiveTile.setSelected(true);
              }
          }

          /**
           * Table is 0 CRT, 1 LCD, 2 Interlace. The branch order differs from the codes, but each
           * branch tests a distinct value.
           */
          private void updatePictRefreshMode() {
              int displaySettings =
                  aApp.queryDbTileNonSpecific(webUI_tags.OID_pictRefreshMode);
              if (displaySettings == 0) {
                  jRadioButtonPictRefreshCrt.setSelected(true);
              } else if (displaySettings == 2) {
                  jRadioButtonPictRefreshInterlace.setSelected(true);
              } else if (displaySettings == 1) {
                  jRadioButtonPictRefreshLcd.setSelected(true);
              }
          }

          /**
           * Exactly 1 ticks the box; anything else, including unexpected codes, clears it.
           */
          private void updatePictBrtupRgbGamut() {
              int displaySettings =
                  aApp.queryDbTileNonSpecific(webUI_tags.OID_pictBrtupRgbGamut);
              if (displaySettings == 1) {
                  jCheckBoxDispSettingsBrightRgbGamut.setSelected(true);
              } else {
                  jCheckBoxDispSettingsBrightRgbGamut.setSelected(false);
              }
          }

          /**
           * Same exactly-1 rule, applied to the composite gamut brightup box.
           */
          private void updatePictBrtupCmpstGamut() {
              int displaySettings =
                  aApp.queryDbTileNonSpecific(webUI_tags.OID_pictBrtupCmpstGamut);
              if (displaySettings == 1) {
                  jCheckBoxDispSettingsBrightCmpstGamut.setSelected(true);
              } else {
                  jCheckBoxDispSettingsBrightCmpstGamut.setSelected(false);
              }
          }

          /**
           * Same exactly-1 rule, applied to the button backlight enable box.
           */
          private void updatePanelBacklight() {
              int displaySettings =
                  aApp.queryDbTileNonSpecific(webUI_tags.OID_panelBacklight);
              if (displaySettings == 1) {
                  jCheckBoxDispSettingsButtonBacklight.setSelected(true);
              } else {
                  jCheckBoxDispSettingsButtonBacklight.setSelected(false);
              }
          }

          /**
           * Same exactly-1 rule, applied to the luma gamut brightup box.
           */
          private void updatePictBrtupLumaGamut() {
              int displaySettings =
                  aApp.queryDbTileNonSpecific(webUI_tags.OID_pictBrtupLumaGamut);
              if (displaySettings == 1) {
                  jCheckBoxDispSettingsBrightLumaGamut.setSelected(true);
              } else {
                  jCheckBoxDispSettingsBrightLumaGamut.setSelected(false);
              }
          }

          /**
           * The stored value goes straight into the spin control; no clamping or conversion
           * happens in this class.
           */
          private void updateRdOutIntensity() {
                int spinControlValue =
                     aApp.queryDbTileNonSpecific( webUI_tags.OID_rdOutIntensity);
              spinControlReadoutIntensity.setValue(spinControlValue);
          }

          /**
           * Passes the stored waveform intensity to its spin control unchanged.
           */
          private void updateWfmIntensity() {
                int spinControlValue =
                     aApp.queryDbTileNonSpecific( webUI_tags.OID_wfmIntensity);
              spinControlWaveformIntensity.setValue(spinControlValue);
          }

          /**
           * Passes the stored graticule intensity to its spin control unchanged.
           */
          private void updateGratIntensity() {
                int spinControlValue =
                     aApp.queryDbTileNonSpecific( webUI_tags.OID_gratIntensity);
              spinControlGraticulesIntensity.setValue(spinControlValue);
          }

          /**
           * Passes the stored picture brightness to its spin control unchanged.
           */
          private void updatePictBrightness() {
                int spinControlValue =
                     aApp.queryDbTileNonSpecific( webUI_tags.OID_pictBrightness);
              spinControlPictureBrighness.setValue(spinControlValue);
          }

          /**
           * The OID_panelBklitIntensity value belongs to the button backlight spin control, the
           * same control sendCurrentDisplaySettings reads for that identifier.
           */
          private void updateButtonBklitIntensity() {
                int spinControlValue =
                     aApp.queryDbTileNonSpecific( webUI_tags.OID_panelBklitIntensity);
              spinControlButtonBacklightIntensity.setValue(spinControlValue);
          }

          /**
           * Updates the LCD backlight spin control even when it is not in the layout, so its value
           * stays current if it is sent.
           */
          private void updateLCDBklitIntensity() {
                int spinControlValue =
                     aApp.queryDbTileNonSpecific( webUI_tags.OID_lcdBklitIntensity);
              spinControlLCDBacklightIntensity.setValue(spinControlValue);
          }

    /**
     * Grows the dialog to at least MIN_WIDTH by MIN_HEIGHT without shrinking either side. For
     * example, 300 by 500 becomes 350 by 500, while 400 by 400 makes no setSize call.
     */
    public void setToMinimumSize(){
        int currWidth = this.getWidth();
        int currHeight = this.getHeight();
        boolean resize = false;
        if (currWidth < MIN_WIDTH){
            currWidth = MIN_WIDTH;
            resize = true;
        }
        if (currHeight < MIN_HEIGHT){
            currHeight = MIN_HEIGHT;
            resize = true;
        }
        if (resize == true){
            setSize(currWidth, currHeight);
        }
    }
}
