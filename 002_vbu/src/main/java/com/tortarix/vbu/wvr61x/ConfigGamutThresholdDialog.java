/*
 * Swing dialog for viewing and editing the diamond, arrowhead and luma gamut thresholds held in
 * the application's database. When it is made visible, each spin control is loaded from the
 * database through a query keyed by a webUI_tags OID. OK and Apply read every control back and
 * send one set message per OID through App. The dialog registers as an observer of the database,
 * so a change made elsewhere refreshes the matching control while the dialog is showing. Luma
 * values are stored as hundredths and shown in half-unit steps, so they are scaled in both
 * directions.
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
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Serves both as the editing window and as the database observer; the only state it keeps beyond
 * its widgets is the App reference used for every query and send.
 */
public class ConfigGamutThresholdDialog extends WVRDialog {

    public static final long serialVersionUID = 100;
    /**
     * Set once by the constructor before any handler can run; every database query, send and the
     * initialization check go through it.
     */
    private App  aApp = null;
    private TitledBorder titledBorder1;
    private TitledBorder titledBorder2;
    private TitledBorder titledBorder3;
    private JPanel southPanel = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel buttonPanel = new JPanel();
    private JButton jButtonOk = new JButton();
    private JButton jButtonGamutApply = new JButton();
    private JButton jButtonCancel = new JButton();
    private JPanel centerPanel = new JPanel();
    private JPanel northPanel = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JLabel jLabel3 = new JLabel();
    private JSeparator separator = new JSeparator();
    private JPanel centerNorthPanel = new JPanel();
    private JPanel centerCenterPanel = new JPanel();
    private GridLayout gridLayout4 = new GridLayout();
    private JLabel jLabelDmdArea = new JLabel();
    private JPanel jPanelLumaBorder = new JPanel();
    private JLabel jLabelDmdArea1 = new JLabel();
    private JPanel jPanelDiamondBorder = new JPanel();
    private JPanel jPanelLuma = new JPanel();
    private SpinControl spinControlLumaArea = new SpinControl();
    private JLabel jLabelLumaLow = new JLabel();
    private JLabel jLabelDimondLow = new JLabel();
    private JLabel jLabelLumaHigh = new JLabel();
    private SpinControl spinControlLumaLow = new SpinControl();
    private SpinControl spinControlDiamondHigh = new SpinControl();
    private JButton jButtonGamutDiamondDefault = new JButton();
    private JLabel jLabelDiomondHigh = new JLabel();
    private JPanel jPanelDiamond = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JButton jButtonGamutLumaDefault = new JButton();
    private SpinControl spinControlDiamondArea = new SpinControl();
    private SpinControl spinControlLumaHigh = new SpinControl();
    private SpinControl spinControlDiamondLow = new SpinControl();
    private SpinControl spinControlArrowheadPalMax = new SpinControl();
    private JLabel jLabelPalMax = new JLabel();
    private JButton jButtonGamutNtscDefault = new JButton();
    private JPanel jPanelArrowDefaultButtons = new JPanel();
    private JButton jButtonGamutPalDefault = new JButton();
    private JPanel jPanelArrowhead = new JPanel();
    private JLabel jLabelNtscMin = new JLabel();
    private JLabel jLabelNtscMax = new JLabel();
    private JLabel jLabelArrowArea = new JLabel();
    private JPanel jPanelArrowSpinControls = new JPanel();
    private SpinControl spinControlArrowheadNtscMin = new SpinControl();
    private SpinControl spinControlArrowheadNtscMax = new SpinControl();
    private GridLayout gridLayout3 = new GridLayout();
    private JLabel jLabel2 = new JLabel();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JLabel jLabel1 = new JLabel();
    private SpinControl spinControlArrowheadPalMin = new SpinControl();
    private JLabel jLabelPalMin = new JLabel();
    private SpinControl spinControlArrowheadArea = new SpinControl();
    private BorderLayout borderLayout7 = new BorderLayout();
    private JPanel jPanelEbuDefBtn = new JPanel();
    private JButton jButtonEbuDefault = new JButton();
    private GridLayout gridLayout5 = new GridLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JPanel dGridDummy = new JPanel();
    private JPanel ldGridDummy = new JPanel();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    /**
     * Lower bounds enforced only by setToMinimumSize; the constructor's initial size of 480 x 425
     * already exceeds both.
     */
    public static final int MIN_WIDTH = 285;
    public static final int MIN_HEIGHT = 360;

    /**
     * Builds the widgets, then registers with the database, so no update callback can arrive
     * before the controls exist. The title, size and location set here replace whatever pack() and
     * the title argument produced.
     */
    public ConfigGamutThresholdDialog(App app, Frame frame, String title, boolean modal) {
        super(frame, title, modal);

        aApp = app;
        try {
            // An exception thrown while building the layout is printed and not rethrown, so the
            // dialog is still constructed and registered, possibly only partly laid out.
            jbInit();
            pack(); }
        catch (Exception ex) { ex.printStackTrace(); }

//        Serves as an Observer for the Database
        aApp.getDatabase().addObserver(this);

//        Set dialog specific settings for this dialog
        setTitle("Gamut Thresholds...");
        // Called after pack(), so this fixed size wins over the packed preferred size.
        setSize(480, 425);
        setResizable(true);
        setLocation(75, 75);
    }
    
    //Component initialization
    private void jbInit() throws Exception {
        // Etched titled borders that group the three threshold families; they are attached to
        // jPanelDiamondBorder, jPanelArrowhead and jPanelLumaBorder further down.
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Diamond");
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Arrowhead");
        titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Luma");

        spinControlDiamondLow.setUnit("mV");
        spinControlLumaHigh.setUnit("%");
        spinControlDiamondArea.setUnit("%");
        jButtonGamutLumaDefault.setText("Default");
        jButtonGamutLumaDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonGamutLumaDefault_actionPerformed(e);
            }
        });
        // Both threshold grids are 2 rows by 4 columns: captions on the first row, and the three
        // spin controls plus the Default button on the second.
        gridLayout1.setRows(2);
        gridLayout1.setColumns(4);
        gridLayout2.setRows(2);
        gridLayout2.setColumns(4);
        jPanelDiamond.setLayout(gridLayout1);

        jLabelDiomondHigh.setText("High");
        jButtonGamutDiamondDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonGamutDiamondDefault_actionPerformed(e);
            }
        });
        jButtonGamutDiamondDefault.setText("Default");
        spinControlDiamondHigh.setUnit("mV");
        spinControlLumaLow.setUnit("%");
        jLabelLumaHigh.setText("High");
        jLabelDimondLow.setText("Low");
        jLabelLumaLow.setText("Low");
        spinControlLumaArea.setUnit("%");
        jPanelLuma.setLayout(gridLayout2);
        jPanelDiamondBorder.setLayout(borderLayout3);
        jPanelDiamondBorder.setBorder(titledBorder1);
        jLabelDmdArea1.setText("Area");
        jPanelLumaBorder.setLayout(borderLayout4);
        jPanelLumaBorder.setBorder(titledBorder3);
        jLabelDmdArea.setText("Area");
        this.getContentPane().setLayout(new BorderLayout());
        southPanel.setLayout(borderLayout1);
        centerPanel.setLayout(gridLayout5);
        // Closing from the title bar hides the dialog through clear() and sends nothing, so edits
        // not yet applied are dropped the same way Cancel drops them.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                clear();
            }
        });
        jButtonOk.setPreferredSize(new Dimension(73, 27));
        jButtonOk.setText("OK");
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        jButtonGamutApply.setPreferredSize(new Dimension(73, 27));
        jButtonGamutApply.setText("Apply");
        jButtonGamutApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonGamutApply_actionPerformed(e);
            }
        });
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        northPanel.setLayout(borderLayout2);
        jLabel3.setFont(new Font("Dialog", 0, 14));
        jLabel3.setText("Configure Gamut Thresholds");
        centerNorthPanel.setLayout(gridLayout4);
        // Two rows stack the diamond panel above the luma panel inside the upper half of the
        // centre.
        gridLayout4.setRows(2);
        centerNorthPanel.setMinimumSize(new Dimension(10, 10));
        centerNorthPanel.setPreferredSize(new Dimension(282, 150));
        spinControlArrowheadPalMax.setUnit("mV");
        jLabelPalMax.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelPalMax.setText("PAL Max");
        jButtonGamutNtscDefault.setText("NTSC Default");
        jButtonGamutNtscDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonGamutNtscDefault_actionPerformed(e);
            }
        });
        jButtonGamutPalDefault.setText("PAL Default");
        jButtonGamutPalDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonGamutPalDefault_actionPerformed(e);
            }

        });
        jPanelArrowhead.setLayout(borderLayout5);
        jPanelArrowhead.setBorder(titledBorder2);
        jLabelNtscMin.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelNtscMin.setText("NTSC Min");
        jLabelNtscMax.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelNtscMax.setText("NTSC Max");
        jLabelArrowArea.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelArrowArea.setText(" Area");
        jPanelArrowSpinControls.setLayout(gridLayout3);
        spinControlArrowheadNtscMin.setUnit("IRE");
        spinControlArrowheadNtscMax.setUnit("IRE");
        // Twelve cells in 2 rows of 6 hold label and control pairs: NTSC Min, NTSC Max and Area on
        // the first row, then PAL Min, PAL Max and two blank labels on the second.
        gridLayout3.setColumns(6);
        gridLayout3.setHgap(5);
        gridLayout3.setRows(2);
        gridLayout3.setVgap(10);
        spinControlArrowheadPalMin.setUnit("mV");
        jLabelPalMin.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelPalMin.setText("PAL Min");
        spinControlArrowheadArea.setUnit("%");
        centerCenterPanel.setLayout(borderLayout7);
        borderLayout5.setVgap(10);
        jButtonEbuDefault.setText("EBU-R103 Defaults");
        jButtonEbuDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonEbuDefault_actionPerformed(e);
            }
        });
        centerPanel.setAlignmentX((float) 2.0);
        // The centre is split into two equal rows: diamond and luma on top, arrowhead and the EBU
        // button below.
        gridLayout5.setRows(2);
        jPanelLuma.setPreferredSize(new Dimension(270, 70));
        this.getContentPane().add(northPanel, BorderLayout.NORTH);
        buttonPanel.add(jButtonOk, null);
        buttonPanel.add(jButtonCancel, null);
        buttonPanel.add(jButtonGamutApply, null);
        southPanel.add(buttonPanel, BorderLayout.EAST);
        southPanel.add(separator, BorderLayout.NORTH);
        this.getContentPane().add(southPanel, BorderLayout.SOUTH);
        this.getContentPane().add(centerPanel, BorderLayout.CENTER);
        northPanel.add(jLabel3, BorderLayout.WEST);
        centerPanel.add(centerNorthPanel, null);
        centerPanel.add(centerCenterPanel, null);
        centerCenterPanel.add(jPanelArrowhead, BorderLayout.CENTER);
        spinControlLumaArea.setSettings(0, 10, 2);
        // The float form takes a fourth argument of 0.5, which matches the half-unit rounding that
        // updateLumaLow and updateLumaHigh apply to luma values read from the database.
        spinControlLumaLow.setSettings(-6.0F, 5.0F, 2.0F, 0.5F);
        spinControlDiamondHigh.setSettings(630, 756, 735);
        spinControlDiamondArea.setSettings(0, 10, 1);

        centerNorthPanel.add(jPanelDiamondBorder, null);
        centerNorthPanel.add(jPanelLumaBorder, null);

    // diamond area
        jPanelDiamond.add(jLabelDiomondHigh, null);
        jPanelDiamond.add(jLabelDimondLow, null);
        jPanelDiamond.add(jLabelDmdArea, null);
        // Empty panel that fills the fourth caption cell so the Default button lands in the last
        // column of the control row.
        jPanelDiamond.add(dGridDummy, null);
        jPanelDiamond.add(spinControlDiamondHigh, null);
        jPanelDiamond.add(spinControlDiamondLow, null);
        jPanelDiamond.add(spinControlDiamondArea, null);
        jPanelDiamond.add(jButtonGamutDiamondDefault, null);

        jPanelDiamondBorder.add(jPanel1, BorderLayout.SOUTH);

    // arrowhead area
        jPanelArrowSpinControls.add(jLabelNtscMin, null);
        jPanelArrowSpinControls.add(spinControlArrowheadNtscMin, null);
        jPanelArrowSpinControls.add(jLabelNtscMax, null);
        jPanelArrowSpinControls.add(spinControlArrowheadNtscMax, null);
        jPanelArrowSpinControls.add(jLabelArrowArea, null);
        jPanelArrowSpinControls.add(spinControlArrowheadArea, null);
        jPanelArrowSpinControls.add(jLabelPalMin, null);
        jPanelArrowSpinControls.add(spinControlArrowheadPalMin, null);
        jPanelArrowSpinControls.add(jLabelPalMax, null);
        jPanelArrowSpinControls.add(spinControlArrowheadPalMax, null);
        // jLabel2 and jLabel1 never get text; they only pad the second row so the PAL pair lines
        // up under the NTSC pair.
        jPanelArrowSpinControls.add(jLabel2, null);
        jPanelArrowSpinControls.add(jLabel1, null);
        centerCenterPanel.add(jPanelEbuDefBtn, BorderLayout.SOUTH);
        jPanelEbuDefBtn.add(jButtonEbuDefault, null);
        jPanelArrowhead.add(jPanelArrowDefaultButtons, BorderLayout.SOUTH);
        jPanelArrowhead.add(jPanelArrowSpinControls, BorderLayout.CENTER);
        jPanelArrowDefaultButtons.add(jButtonGamutNtscDefault, null);
        jPanelArrowDefaultButtons.add(jButtonGamutPalDefault, null);

    // diamond spin controls
        jPanelDiamondBorder.add(jPanelDiamond, BorderLayout.CENTER);    // add the thresholds area to dialog
    
    // luma thresholds

        jPanelLumaBorder.add(jPanelLuma, BorderLayout.CENTER);  // add the thresholds area to dialog

        jPanelLuma.add(jLabelLumaHigh, null);
        jPanelLuma.add(jLabelLumaLow, null);
        jPanelLuma.add(jLabelDmdArea1, null);
        // Same filler role as dGridDummy, keeping the luma Default button in the last column.
        jPanelLuma.add(ldGridDummy, null);
        jPanelLuma.add(spinControlLumaHigh, null);
        jPanelLuma.add(spinControlLumaLow, null);
        jPanelLuma.add(spinControlLumaArea, null);
        jPanelLuma.add(jButtonGamutLumaDefault, null);

        jPanelLumaBorder.add(jPanel2, BorderLayout.SOUTH);

// Set spin control ranges and initial values
        spinControlLumaHigh.setSettings(90.0F, 108.0F, 100.0F, (float) 0.5);
        spinControlDiamondLow.setSettings(-70, 35, -35);
        spinControlArrowheadPalMax.setSettings(630, 950, 930);
        spinControlArrowheadNtscMin.setSettings(-50, -10, 120);
        spinControlArrowheadNtscMax.setSettings(90, 135, 120);
        spinControlArrowheadPalMin.setSettings(-400, -100, 930);
        spinControlArrowheadArea.setSettings(0, 10, 1);
    }   // end of jbInit()
    
    
    /**
     * Hides the dialog without sending, so the controls keep their edited values until the next
     * setVisible(true) reloads them from the database.
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {
        // Calls super directly, so the refresh in the overridden setVisible is not triggered for a
        // hide.
        super.setVisible(false);
    }

    /**
     * Only changes the on-screen values; nothing reaches the device until OK or Apply calls
     * sendCurrentGamutSettings.
     */
    void jButtonGamutDiamondDefault_actionPerformed(ActionEvent e) {
        spinControlDiamondHigh.setValue(721);
        spinControlDiamondLow.setValue(-21);
        spinControlDiamondArea.setValue(0);
    }

    void jButtonGamutNtscDefault_actionPerformed(ActionEvent e) {
        spinControlArrowheadNtscMax.setValue(120);
        // Resets the Area control shared by the NTSC and PAL rows, so pressing either default
        // button also clears the other standard's area.
        spinControlArrowheadNtscMin.setValue(-33);
        spinControlArrowheadArea.setValue(0);
    }

    void jButtonGamutPalDefault_actionPerformed(ActionEvent e) {
        spinControlArrowheadPalMax.setValue(930);
        spinControlArrowheadPalMin.setValue(-230);
        spinControlArrowheadArea.setValue(0);
    }

    /**
     * Hides first, then sends all eleven thresholds, so values typed since the last Apply are
     * committed on close.
     */
    void jButtonOk_actionPerformed(ActionEvent e) {
        super.setVisible(false);
        sendCurrentGamutSettings();
    }

    void jButtonGamutApply_actionPerformed(ActionEvent e) {
        sendCurrentGamutSettings();
    }

    /**
     * Reads all eleven controls, then sends each as a separate set message. Every value is sent,
     * whether or not it was changed. Only the two luma levels are converted: the shown value is
     * multiplied by 100 and truncated to int, so 103.0 becomes 10300 and -1.0 becomes -100.
     */
    private void sendCurrentGamutSettings() {
        int dmdThrHigh      =   spinControlDiamondHigh.getValue();
        int dmdThrLow       =   spinControlDiamondLow.getValue();
        int dmdThrArea      =   spinControlDiamondArea.getValue();

        float lumaThrHigh   =   spinControlLumaHigh.getFloatValue();
        // The product is a double, and the cast truncates toward zero; with half steps such as
        // -0.5 the product is exactly -50, so nothing is lost for values on the 0.5 grid.
        int lumaHigh        =   (int)(lumaThrHigh * 100.0);
        float lumaThrLow    =   spinControlLumaLow.getFloatValue();
        int lumaLow         =   (int)(lumaThrLow * 100.0);
        int lumaThrArea     =   spinControlLumaArea.getValue();

        int arrNtscThrHigh  =   spinControlArrowheadNtscMax.getValue();
        int arrNtscThrLow   =   spinControlArrowheadNtscMin.getValue();
        int arrPalThrHigh   =   spinControlArrowheadPalMax.getValue();
        int arrPalThrLow    =   spinControlArrowheadPalMin.getValue();
        int arrThrArea      =   spinControlArrowheadArea.getValue();

        // Messages go in a fixed order: diamond, then luma, then arrowhead.
        aApp.sendSetMsgTileNonSpecific
            (webUI_tags.OID_dmdThrHigh, dmdThrHigh);
        aApp.sendSetMsgTileNonSpecific
            (webUI_tags.OID_dmdThrLow, dmdThrLow);
        aApp.sendSetMsgTileNonSpecific
            (webUI_tags.OID_dmdThrArea, dmdThrArea);
        
        aApp.sendSetMsgTileNonSpecific
            (webUI_tags.OID_lumaThrHigh, lumaHigh);
        aApp.sendSetMsgTileNonSpecific
            (webUI_tags.OID_lumaThrLow, lumaLow);
        aApp.sendSetMsgTileNonSpecific
            (webUI_tags.OID_lumaThrArea, lumaThrArea);
        
        aApp.sendSetMsgTileNonSpecific
            (webUI_tags.OID_arrNtscThrHigh, arrNtscThrHigh);
        aApp.sendSetMsgTileNonSpecific
            (webUI_tags.OID_arrNtscThrLow, arrNtscThrLow);
        aApp.sendSetMsgTileNonSpecific
            (webUI_tags.OID_arrPalThrHigh, arrPalThrHigh);
        aApp.sendSetMsgTileNonSpecific
            (webUI_tags.OID_arrPalThrLow, arrPalThrLow);
        aApp.sendSetMsgTileNonSpecific
            (webUI_tags.OID_arrThrArea, arrThrArea);
    }

    /**
     * Hides without refreshing and without sending; used by the window-closing handler.
     */
    public void clear() {
        super.setVisible(false);
    }
    
    /**
     * Reloads every control from the database before the window appears, so showing the dialog
     * discards unsent edits left from a previous Cancel. Hiding skips the reload.
     */
    public void setVisible(boolean flag) {
        if(flag == true)
            updateGamutThresholdsDialog();
        super.setVisible(flag);
    }

    /**
     * Queries each of the eleven OIDs and pushes the result into its control, one database read
     * per call.
     */
    public void updateGamutThresholdsDialog() {
        updateDmdHigh();
        updateDmdLow();
        updateDmdArea();
        updateArrNtscHigh();
        updateArrNtscLow();
        updateArrPalHigh();
        updateArrPalLow();
        updateArrThrArea();
        updateLumaLow();
        updateLumaHigh();
        updateLumaThrArea();
    }
    
    /**
     * Luma high and low match the EBU button, but the area is set to 0 here and to 1 there.
     */
    void jButtonGamutLumaDefault_actionPerformed(ActionEvent e) { 
        spinControlLumaHigh.setValue((float)103.0);
        spinControlLumaLow.setValue((float)-1.0);
        spinControlLumaArea.setValue(0);
    }

    /**
     * Sets only the diamond and luma controls; the arrowhead thresholds keep their current values.
     */
    void jButtonEbuDefault_actionPerformed(ActionEvent e) {
        spinControlDiamondHigh.setValue(735);
        spinControlDiamondLow.setValue(-35);
        spinControlDiamondArea.setValue(1);
        
        spinControlLumaHigh.setValue((float)103.0);
        spinControlLumaLow.setValue((float)-1.0);
        spinControlLumaArea.setValue(1);
    }
    
//    Handles events in the observable database.
    public void update(Observable db, Object obj) {
        if(aApp.isAppInitialized() == false)
            return;

        if(isShowing() == false)
            return;

        try{
            // Anything other than the Database is ignored, so the cast below cannot fail on the
            // observable argument.
            if(!(db instanceof Database))
                return;
            Database database = (Database)db;
        
//          If sender is me, then it is one of my sent messages, reply no 
//              need to be processed.
            if(database.getSender() == this)
                return;

            // The changed path is turned into a char array so it can be compared with each OID
            // through App.compareIds.
            String path = database.getPath();
            
            char []dataIdPtr = database.extractCharPath(path);

//          Refresh the control whose id matches the changed path.
            if(App.compareIds(dataIdPtr, webUI_tags.OID_dmdThrHigh, 
                8) == 1) {  updateDmdHigh(); }
                
            if(App.compareIds(dataIdPtr, webUI_tags.OID_dmdThrLow, 
                8) == 1) {  updateDmdLow(); }
                
            if(App.compareIds(dataIdPtr, webUI_tags.OID_dmdThrArea, 
                8) == 1) {  updateDmdArea(); }
                
            if(App.compareIds(dataIdPtr, webUI_tags.OID_arrNtscThrHigh, 
                8) == 1) {  updateArrNtscHigh(); }
                
            if(App.compareIds(dataIdPtr, webUI_tags.OID_arrNtscThrLow, 
                8) == 1) {  updateArrNtscLow(); }
                
            if(App.compareIds(dataIdPtr, webUI_tags.OID_arrPalThrHigh, 
                8) == 1) {  updateArrPalHigh(); }
                
            if(App.compareIds(dataIdPtr, webUI_tags.OID_arrPalThrLow, 
                8) == 1) {  updateArrPalLow(); }
                
            if(App.compareIds(dataIdPtr, webUI_tags.OID_arrThrArea, 
                8) == 1) {  updateArrThrArea(); }
                
            if(App.compareIds(dataIdPtr, webUI_tags.OID_lumaThrLow, 
                8) == 1) {  updateLumaLow(); }
                
            if(App.compareIds(dataIdPtr, webUI_tags.OID_lumaThrHigh, 
                8) == 1) {  updateLumaHigh(); }
                
            if(App.compareIds(dataIdPtr, webUI_tags.OID_lumaThrArea, 
                8) == 1) {  updateLumaThrArea(); }
                
            // Any exception thrown by the comparisons or the refreshes is printed here and not
            // passed back to the notifying database.
            return;
          } catch (Exception e) {
              e.printStackTrace();
          }
    }   // end of update(Observable, Object)
    
    /**
     * Each of the integer refresh methods copies the queried value into its control unchanged;
     * only the luma ones scale.
     */
    private void updateDmdHigh(){
        int recvValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_dmdThrHigh);
        spinControlDiamondHigh.setValue(recvValue);        
    }
    
    private void updateDmdLow(){
        int recvValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_dmdThrLow);
        spinControlDiamondLow.setValue(recvValue);
    }
    
    private void updateDmdArea(){
        int recvValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_dmdThrArea);
        spinControlDiamondArea.setValue(recvValue);        
    }
    
    private void updateArrNtscHigh(){
        int recvValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_arrNtscThrHigh);
        spinControlArrowheadNtscMax.setValue(recvValue);        
    }
    
    private void updateArrNtscLow(){
        int recvValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_arrNtscThrLow);
        spinControlArrowheadNtscMin.setValue(recvValue);
    }
    
    private void updateArrPalHigh(){
        int recvValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_arrPalThrHigh);
        spinControlArrowheadPalMax.setValue(recvValue);
    }
    
    private void updateArrPalLow(){
        int recvValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_arrPalThrLow);
        spinControlArrowheadPalMin.setValue(recvValue);
    }
    
    private void updateArrThrArea(){
        int recvValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_arrThrArea);
        spinControlArrowheadArea.setValue(recvValue);        
    }
    
    private void updateLumaLow(){
        // The int result is widened to float, divided by 100, then snapped to the nearest half.
        // For example, -125 gives -1.25, times 2 is -2.5, Math.round rounds half up to -2, and
        // halving shows -1.0.
        float floatValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_lumaThrLow);
        float value = (float)(floatValue/100.0);
        value = Math.round(value*2.0f);
        spinControlLumaLow.setValue(value/2.0f);
    }
    
    private void updateLumaHigh(){        
        // Same snapping as updateLumaLow: 10325 becomes 103.25, doubled is 206.5, rounds to 207,
        // and halves to 103.5.
        float floatValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_lumaThrHigh);
        float value = (float)(floatValue/100.0);
        value = Math.round(value*2.0f);
        spinControlLumaHigh.setValue(value/2.0f);
    }
    
    private void updateLumaThrArea(){            
        int recvValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_lumaThrArea);
        spinControlLumaArea.setValue(recvValue);
    }

//  Enlarges the dialog to at least MIN_WIDTH x MIN_HEIGHT.
    public void setToMinimumSize() {
        // Grows only the dimensions that are too small and keeps the others. For example, 250 x
        // 400 becomes 285 x 400, while 300 x 400 is left untouched with no setSize call.
        int currWidth, currHeight;
        boolean resize = false;
        
//      Get the current dialog size
        currWidth     = getWidth();
        currHeight    = getHeight();

//      If the dialog is too small, make it the size of the minimum.
        if(currWidth < MIN_WIDTH) {
            currWidth = MIN_WIDTH;
            resize = true;
        }
        
        if(currHeight < MIN_HEIGHT) {
            currHeight = MIN_HEIGHT;
            resize = true;
        }
        
//      If it did not match either dimension, then leave it alone.
        if(resize == false)
            return;

//      Else set the dialog to the given size.
        setSize(currWidth, currHeight);
    }
}
