/*
 * Shows and edits one instance of Dolby "2" audio settings: the Dolby source, the expected-format
 * alarm, the AES reference enable, the channel and program alarm masks, the Dolby D input channel
 * and stream, the Dolby E downmix program, and a bar assignment for each of four analog and four
 * AES output pairs. queryAndUpdateforDolby2 copies database values into the widgets, and
 * sendSetMsgforDolby2 turns widget state back into set messages through app.addMsg. The Observer
 * update method applies single database changes as they arrive and skips changes this panel sent
 * itself. handleInstrumentOptions rebuilds the left column to suit the installed options. Both
 * directions share the same numeric codes, the same button order and the same mask-bit order, so
 * these must stay in step.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * The panel holds a left column of input, alarm and mask settings and a right column with the two
 * bar-map grids. jbInit builds both once. The contents of the left column can later be removed and
 * re-added by handleInstrumentOptions.
 */
public class AudioInputOutputDolby2Panel extends JPanel implements Observer{
	
    /**
     * Source of every database read (queryDb, queryDbTileNonSpecific, queryStringDb) and of
     * addMsg. It is assigned before jbInit runs, and the constructor registers this panel with
     * app's database.
     */
    private App app = null;
    public static final long serialVersionUID = 100L; 
    private TitledBorder titledBorder3;
    private TitledBorder titledBorder2;
    private TitledBorder titledBorder1;
    private TitledBorder titledBorder5;
    private TitledBorder titledBorder6;
    /**
     * Four inner vectors, one per AES output column, each holding seven buttons in the order None,
     * bar 1-2, 3-4, 5-6, 7-8, 9-10, UndecodedOut. A button's position is the code that updateRBUI
     * turns into a selection, so changing this order changes what each stored value selects.
     */
    private Vector outputAesRbs;
    /**
     * Built like outputAesRbs, but for the four analog output columns, with Phase Pair as the last
     * button of each inner vector.
     */
    private Vector outputRbs;
    /**
     * The left column is jPanelLeft, a BorderLayout holding jPanelLeftNorth (source, format alarm,
     * AES ref), jPanelLeftCenter (program and channel masks) and jPanelLeftSouth (Dolby D and
     * Dolby E inputs).
     */
    JPanel jPanelLeftNorth = new JPanel();
    JPanel jPanelLeft = new JPanel();
    /**
     * A GridLayout left at its defaults puts the panel's two children, jPanelLeft and jPanelRight,
     * side by side in one row of equal-width cells.
     */
    GridLayout gridLayout8 = new GridLayout();
    JPanel jPanelRight = new JPanel();
    GridLayout gridLayout9 = new GridLayout();
    GridLayout gridLayout110 = new GridLayout();
    /**
     * Column of five bar buttons for the first analog output. The trailing digit in the names of
     * this column's buttons is the column index, which sendSetMsgforDolby2 writes into dataId[7].
     */
    JPanel jPanelAnalogOut0 = new JPanel();
    JLabel jLabeldolby_2_AnalogBar7 = new JLabel();
    JRadioButton jRadioButtondolby_2_OutputBar56_Analog3 = new JRadioButton();
    /**
     * Holds one row of five cells: the bar-number column followed by the four output columns. They
     * appear left to right in the same order as the header labels in rightLabelPanel.
     */
    JPanel rightControlPanel = new JPanel();
    JLabel jLabel23 = new JLabel();
    JRadioButton jRadioButtondolby_2_OutputBar12_Analog2 = new JRadioButton();
    GridLayout gridLayout7 = new GridLayout();
    JRadioButton jRadioButtondolby_2_OutputBar56_Analog2 = new JRadioButton();
    JLabel jLabeldolby_2_AnalogBarPhasepair = new JLabel();
    JRadioButton jRadioButtondolby_2_OutputBar34_Analog0 = new JRadioButton();
    JPanel jPanelAnalogOut2 = new JPanel();
    JLabel jLabeldolby_2_AnalogBar5 = new JLabel();
    JRadioButton jRadioButtondolby_2_OutputBar34_Analog3 = new JRadioButton();
    JLabel jLabel115 = new JLabel();
    JRadioButton jRadioButtondolby_2_OutputBar12_Analog0 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar78_Analog3 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar910_Analog3 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar12_Analog3 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar56_Analog0 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar78_Analog2 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar910_Analog2 = new JRadioButton();
    JLabel jLabeldolby_2_AnalogBar8 = new JLabel();
    JLabel jLabeldolby_2_AnalogBar9 = new JLabel();
    JLabel jLabeldolby_2_AnalogBar10 = new JLabel();
    JPanel jPanelRightPhasepair = new JPanel();
    JLabel jLabeldolby_2_AnalogBar1 = new JLabel();
    JRadioButton jRadioButtondolby_2_OutputBar56_Analog1 = new JRadioButton();
    JLabel jLabeldolby_2_AnalogBar6 = new JLabel();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel jLabel25 = new JLabel();
    GridLayout gridLayout19 = new GridLayout();
    JLabel jLabeldolby_2_AnalogBar4 = new JLabel();
    JLabel jLabel27 = new JLabel();
    GridLayout gridLayout18 = new GridLayout();
    JLabel jLabeldolby_2_AnalogBar3 = new JLabel();
    JLabel jLabeldolby_2_AnalogBar2 = new JLabel();
    JRadioButton jRadioButtondolby_2_OutputBarPhasepairAnalog1 = new JRadioButton();
    JPanel rightLabelPanel = new JPanel();
    JRadioButton jRadioButtondolby_2_OutputBarNoneAnalog2 = new JRadioButton();
    JPanel jPanelAnalogOut3 = new JPanel();
    JRadioButton jRadioButtondolby_2_OutputBarNoneAnalog3 = new JRadioButton();
    JLabel jLabel114 = new JLabel();
    GridLayout gridLayout20 = new GridLayout();
    JRadioButton jRadioButtondolby_2_OutputBarPhasepairAnalog2 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar12_Analog1 = new JRadioButton();
    GridLayout gridLayout16 = new GridLayout();
    JRadioButton jRadioButtondolby_2_OutputBarNoneAnalog1 = new JRadioButton();
    JPanel jPanelRightNone = new JPanel();
    JRadioButton jRadioButtondolby_2_OutputBarPhasepairAnalog3 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBarPhasepairAnalog0 = new JRadioButton();
    GridLayout gridLayout17 = new GridLayout();
    JLabel jLabeldolby_2_AnalogBarNone = new JLabel();
    JPanel jPanelAnalogoutSouth = new JPanel();
    JPanel jPanelAnalogOut1 = new JPanel();
    JRadioButton jRadioButtondolby_2_OutputBarNoneAnalog0 = new JRadioButton();
    GridLayout gridLayout15 = new GridLayout();
    JRadioButton jRadioButtondolby_2_OutputBar78_Analog0 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar910_Analog0 = new JRadioButton();
    JPanel jPanelAnalogOut = new JPanel();
    JRadioButton jRadioButtondolby_2_OutputBar78_Analog1 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar910_Analog1 = new JRadioButton();
    /**
     * Column of ten bar-number labels that sits beside the button columns.
     */
    JPanel jPanelAnalogOutPutBar = new JPanel();
    JRadioButton jRadioButtondolby_2_OutputBar34_Analog1 = new JRadioButton();
    GridLayout gridLayout111 = new GridLayout();
    JRadioButton jRadioButtondolby_2_OutputBar34_Analog2 = new JRadioButton();
    GridLayout gridLayout14 = new GridLayout();
    JPanel jPanelNorthContents = new JPanel();
    JPanel jPanelDummyNorth = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    GridLayout gridLayout21 = new GridLayout();
    JLabel jLabeldolby_2_AESOutBar2 = new JLabel();
    GridLayout gridLayout112 = new GridLayout();
    JPanel rightLabelPanelAesOut = new JPanel();
    /**
     * First AES output column (header "AES 1-2"). The buttons inside it carry the column index 0
     * rather than the pair name.
     */
    JPanel jPanelAESOut1_2 = new JPanel();
    JRadioButton jRadioButtondolby_2_OutputBarNoneAES2 = new JRadioButton();
    JLabel jLabeldolby_2_AESOutBar7 = new JLabel();
    JPanel rightControlPanelAesOut = new JPanel();
    JPanel jPanelAESOut7_8 = new JPanel();
    JRadioButton jRadioButtondolby_2_OutputBar56_AES3 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBarNoneAES3 = new JRadioButton();
    JLabel jLabel116 = new JLabel();
    GridLayout gridLayout22 = new GridLayout();
    JLabel jLabel24 = new JLabel();
    GridLayout gridLayout23 = new GridLayout();
    JRadioButton jRadioButtondolby_2_OutputBar12_AES2 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar12_AES1 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar56_AES2 = new JRadioButton();
    GridLayout gridLayout113 = new GridLayout();
    JRadioButton jRadioButtondolby_2_OutputBarNoneAES1 = new JRadioButton();
    JPanel jPanelRightNone2 = new JPanel();
    JRadioButton jRadioButtondolby_2_OutputBar34_AES0 = new JRadioButton();
    JPanel jPanelAESOut5_6 = new JPanel();
    GridLayout gridLayout114 = new GridLayout();
    JLabel jLabeldolby_2_AnalogBarNone3 = new JLabel();
    JPanel jPanelAesOutSouth = new JPanel();
    JLabel jLabeldolby_2_AESOutBar5 = new JLabel();
    JPanel jPanelAESOut3_4 = new JPanel();
    JLabel jLabel117 = new JLabel();
    JRadioButton jRadioButtondolby_2_OutputBar34_AES3 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar12_AES0 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar78_AES3 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar910_AES3 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBarNoneAES0 = new JRadioButton();
    GridLayout gridLayout115 = new GridLayout();
    JRadioButton jRadioButtondolby_2_OutputBar12_AES3 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar56_AES0 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar78_AES0 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar910_AES0 = new JRadioButton();
    JPanel jPanelAesOut = new JPanel();
    JPanel jPanelAESOutputBar = new JPanel();
    JRadioButton jRadioButtondolby_2_OutputBar78_AES1 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar910_AES1 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar34_AES1 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar78_AES2 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBar910_AES2 = new JRadioButton();
    JLabel jLabeldolby_2_AESOutBar8 = new JLabel();
    JLabel jLabeldolby_2_AESOutBar9 = new JLabel();
    JLabel jLabeldolby_2_AESOutBar10 = new JLabel();
    JLabel jLabeldolby_2_AESOutBar1 = new JLabel();
    JLabel jLabeldolby_2_AESOutBar6 = new JLabel();
    BorderLayout borderLayout5 = new BorderLayout();
    JRadioButton jRadioButtondolby_2_OutputBar56_AES1 = new JRadioButton();
    JLabel jLabel26 = new JLabel();
    GridLayout gridLayout116 = new GridLayout();
    GridLayout gridLayout118 = new GridLayout();
    JRadioButton jRadioButtondolby_2_OutputBar34_AES2 = new JRadioButton();
    JLabel jLabeldolby_2_AESOutBar4 = new JLabel();
    JLabel jLabel28 = new JLabel();
    GridLayout gridLayout119 = new GridLayout();
    JLabel jLabeldolby_2_AESOutBar3 = new JLabel();
    TitledBorder titledBorder4;
    /**
     * One ButtonGroup per analog output column, so choosing a bar, Phase Pair or None in a column
     * clears the rest of that column. updateRBUI depends on this, because it only ever selects a
     * button and never clears one.
     */
    private ButtonGroup buttonGroupDolby2AnalogOut0 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby2AnalogOut1 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby2AnalogOut2 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby2AnalogOut3 = new ButtonGroup();
    /**
     * These groups do the same for the four AES output columns, with UndecodedOut in place of
     * Phase Pair.
     */
    private ButtonGroup buttonGroupDolby2DolbyOut0 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby2DolbyOut1 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby2DolbyOut2 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby2DolbyOut3 = new ButtonGroup();
    JPanel jPanelLeftSouth = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanelDolbyDInput = new JPanel();
    JPanel jPanelDolbyEInput = new JPanel();
    GridLayout gridLayout24 = new GridLayout();
    JLabel jLabel3 = new JLabel();
    /**
     * The combo boxes are created in jbInit because their item arrays come from helper methods.
     * The order of their items is what the send and update methods index into.
     */
    JComboBox jComboBoxDolbyChannel;
    JLabel jLabel33 = new JLabel();
    JComboBox jComboBoxStrSelect;
    GridLayout gridLayout25 = new GridLayout();
    JLabel jLabel36 = new JLabel();
    JComboBox jComboBoxDwnmxPgm;
    JPanel jPanelLeftCenter = new JPanel();
    GridLayout gridLayout26 = new GridLayout();
    JLabel jLabel4 = new JLabel();
    GridLayout gridLayout13 = new GridLayout();
    JLabel jLabel21 = new JLabel();
    JCheckBox jCheckBoxPgm1 = new JCheckBox();
    GridLayout gridLayout12 = new GridLayout();
    JLabel jLabel32 = new JLabel();
    JCheckBox jCheckBoxPgm2 = new JCheckBox();
    JLabel jLabel35 = new JLabel();
    JLabel jLabel30 = new JLabel();
    JCheckBox jCheckBoxPgm5 = new JCheckBox();
    JCheckBox jCheckBoxPgm7 = new JCheckBox();
    JCheckBox jCheckBoxPgm3 = new JCheckBox();
    JPanel jPanelLabels = new JPanel();
    JCheckBox jCheckBoxPgm6 = new JCheckBox();
    GridLayout gridLayout10 = new GridLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanelPgmMaskLabel = new JPanel();
    JPanel jPanelEProgramMask = new JPanel();
    JPanel jPanelPgmMaskAlarm = new JPanel();
    GridLayout gridLayout11 = new GridLayout();
    JCheckBox jCheckBoxPgm4 = new JCheckBox();
    JLabel jLabel29 = new JLabel();
    JLabel jLabel22 = new JLabel();
    JLabel jLabel34 = new JLabel();
    JLabel jLabel31 = new JLabel();
    JPanel jPanelBoxes = new JPanel();
    JCheckBox jCheckBoxPgm8 = new JCheckBox();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JCheckBox jCheckBoxChnlM = new JCheckBox();
    JCheckBox jCheckBoxChnlR = new JCheckBox();
    JLabel jLabel12 = new JLabel();
    JPanel jPanel4 = new JPanel();
    JCheckBox jCheckBoxChnlRt = new JCheckBox();
    JLabel jLabel13 = new JLabel();
    GridLayout gridLayout4 = new GridLayout();
    JPanel jPanelChannelMask = new JPanel();
    JPanel jPanel3 = new JPanel();
    JCheckBox jCheckBoxChnlRo = new JCheckBox();
    JLabel jLabel14 = new JLabel();
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel5 = new JPanel();
    JCheckBox jCheckBoxChnlLfe = new JCheckBox();
    JLabel jLabel9 = new JLabel();
    JCheckBox jCheckBoxChnlLo = new JCheckBox();
    JLabel jLabel111 = new JLabel();
    GridLayout gridLayout3 = new GridLayout();
    JLabel jLabel16 = new JLabel();
    JLabel jLabel11 = new JLabel();
    JCheckBox jCheckBoxChnlS = new JCheckBox();
    JLabel jLabel18 = new JLabel();
    JLabel jLabel112 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel17 = new JLabel();
    JCheckBox jCheckBoxChnlLs = new JCheckBox();
    JPanel jPanel6 = new JPanel();
    JCheckBox jCheckBoxChnlLt = new JCheckBox();
    JCheckBox jCheckBoxChnlRs = new JCheckBox();
    JLabel jLabel6 = new JLabel();
    JCheckBox jCheckBoxChnlL = new JCheckBox();
    JCheckBox jCheckBoxChnlC = new JCheckBox();
    JLabel jLabel110 = new JLabel();
    JLabel jLabel15 = new JLabel();
    JCheckBox jCheckBoxChnlLb = new JCheckBox();
    BorderLayout borderLayout6 = new BorderLayout();
    JCheckBox jCheckBoxChnlRb = new JCheckBox();
    JLabel jLabel10 = new JLabel();
    GridLayout gridLayout6 = new GridLayout();
    JRadioButton jRadioButtondolby_2_OutputBarUndecAES2 = new JRadioButton();
    JLabel jLabeldolby_2_AESBarUndec = new JLabel();
    JRadioButton jRadioButtondolby_2_OutputBarUndecAES0 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBarUndecAES3 = new JRadioButton();
    JRadioButton jRadioButtondolby_2_OutputBarUndecAES1 = new JRadioButton();
    GridLayout gridLayout117 = new GridLayout();
    JPanel jPanelUndecOut = new JPanel();
    JPanel jPanelDolbySource = new JPanel();
    JPanel jPanelDolbyFmtAlarm = new JPanel();
    GridLayout gridLayout27 = new GridLayout();
    GridLayout gridLayout28 = new GridLayout();
    JLabel jLabel1 = new JLabel();
    JComboBox jComboBoxDolbySrc;
    JLabel jLabel2 = new JLabel();
    JComboBox jComboBoxDolbyAlarm;
    BorderLayout borderLayout7 = new BorderLayout();
    /**
     * sendSetMsgforDolby2 sends 1 when this box is checked and 0 when it is not.
     * updateAESRefEnable sets the box from the stored value.
     */
    JCheckBox aesRefEnable = new JCheckBox();
    JCheckBox jCheckBoxChnlLe = new JCheckBox();
    JCheckBox jCheckBoxChnlRe = new JCheckBox();
    JLabel jLabelLe = new JLabel();
    JLabel jLabelRe = new JLabel();

    /**
     * Field initializers have already created every widget before this body runs, so jbInit only
     * configures and nests them. A failure inside jbInit is printed rather than thrown, and the
     * panel is still registered as an observer afterwards.
     */
    public AudioInputOutputDolby2Panel(App app) {
    	super();
        try {
            this.app = app;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registration comes after jbInit, so any notification that reaches update finds the
        // radio-button and check-box vectors already built.
        app.getDatabase().addObserver(this);
    }

    /**
     * Creates the borders and combos, then the lookup vectors, then sets layouts and label texts,
     * and finally nests every container. The lookup vectors only need the widget fields, which
     * exist already. They must be in place before queryAndUpdateforDolby2, sendSetMsgforDolby2 or
     * update reads them.
     */
    private void jbInit() throws Exception {
        // All six titled borders share one etched style. Borders 3 and 4 frame the analog and AES
        // bar maps, borders 1 and 2 frame the two masks, and borders 5 and 6 frame the Dolby D and
        // Dolby E input panels.
        titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Analog Output to Dolby '2' Bar Map");
        titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"AES 'B' Output to Dolby '2' Bar Map");
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Dolby Channel Mask");
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Dolby E Program Mask");
        titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Dolby D Input");
        titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Dolby E Input");
        // The position of each item matters. The Dolby D channel and stream combos are sent and
        // restored by index, so stream index 0 means "Auto". The downmix combo is sent as index
        // plus one.
        jComboBoxDolbyChannel = new JComboBox(createDolbyChannelContent());
        jComboBoxStrSelect = new JComboBox(createStreamSelContent());
        jComboBoxDwnmxPgm = new JComboBox(createDownMixContent());
        // sendSetMsgforDolby2 matches this list by its strings, ignoring case, and
        // updateDolbySource selects entries by string. Entries must therefore read exactly as the
        // string tests there.
        jComboBoxDolbySrc = new JComboBox(WVRUtils.createDolbySourceContent());
        jComboBoxDolbyAlarm = new JComboBox(createDolbyFmtAlarmContent());
        this.setLayout(gridLayout8);
        // Each vector's position order defines a numeric code or a mask bit. See the create
        // methods for the exact order.
        outputAesRbs = createAesOutputRadioButtonsVector();
        outputRbs = createAnalogOutputRadioButtonsVector();
        this.programMaskBoxes = CreateProgramMaskVector();
        this.channelMaskBoxes = CreateChannelMaskVector();
        jPanelLeftNorth.setLayout(borderLayout1);
        jPanelLeft.setLayout(borderLayout7);
        jPanelRight.setLayout(gridLayout9);
        // Each output-column grid gets five rows, one per bar-pair button. The label column gets
        // ten rows, so each button lines up with two bar numbers.
        gridLayout110.setRows(5);
        jPanelAnalogOut0.setLayout(gridLayout16);
        jLabeldolby_2_AnalogBar7.setText("7");
        jLabeldolby_2_AnalogBar7.setHorizontalAlignment(SwingConstants.CENTER);
        rightControlPanel.setLayout(gridLayout7);
        jLabel23.setText("<html>Analog<BR>3-4</html>");
        jLabeldolby_2_AnalogBarPhasepair.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_2_AnalogBarPhasepair.setText("Phase Pair");
        jPanelAnalogOut2.setLayout(gridLayout18);
        jLabeldolby_2_AnalogBar5.setText("5");
        jLabeldolby_2_AnalogBar5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel115.setText("<html>Analog<BR>7-8</html>");
        jLabeldolby_2_AnalogBar8.setText("8");
        jLabeldolby_2_AnalogBar9.setText("9");
        jLabeldolby_2_AnalogBar10.setText("10");
        jLabeldolby_2_AnalogBar8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_2_AnalogBar9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_2_AnalogBar10.setHorizontalAlignment(SwingConstants.CENTER);
        jPanelRightPhasepair.setLayout(gridLayout111);
        jLabeldolby_2_AnalogBar1.setText("1");
        jLabeldolby_2_AnalogBar1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_2_AnalogBar6.setText("6");
        jLabeldolby_2_AnalogBar6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel25.setText("<html>Analog<BR>1-2</html>");
        jLabeldolby_2_AnalogBar4.setText("4");
        jLabeldolby_2_AnalogBar4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel27.setText("Bar");
        jLabel27.setHorizontalAlignment(SwingConstants.CENTER);
        // The third analog column, jPanelAnalogOut2, uses this five-row grid.
        gridLayout18.setRows(5);
        jLabeldolby_2_AnalogBar3.setText("3");
        jLabeldolby_2_AnalogBar3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_2_AnalogBar2.setText("2");
        jLabeldolby_2_AnalogBar2.setHorizontalAlignment(SwingConstants.CENTER);
        rightLabelPanel.setLayout(gridLayout14);
        jPanelAnalogOut3.setLayout(gridLayout110);
        jLabel114.setText("<html>Analog<BR>5-6</html>");
        // The analog south area stacks the Phase Pair row above the None row. Each row is a label
        // followed by one button per output column, in the same column order as the grid above.
        gridLayout20.setVgap(5);
        gridLayout20.setRows(2);
        gridLayout16.setRows(5);
        // Single-row grid: the "None" label, then one None button for each analog column.
        jPanelRightNone.setLayout(gridLayout19);
        gridLayout17.setRows(5);
        jLabeldolby_2_AnalogBarNone.setText("None");
        jLabeldolby_2_AnalogBarNone.setHorizontalAlignment(SwingConstants.CENTER);
        jPanelAnalogoutSouth.setLayout(gridLayout20);
        jPanelAnalogOut1.setLayout(gridLayout17);
        // Ten rows for bar labels 1 to 10 beside button columns of five rows. The Bar12 button
        // therefore spans the height of labels 1 and 2, Bar34 that of labels 3 and 4, and so on.
        gridLayout15.setRows(10);
        jPanelAnalogOut.setBorder(titledBorder3);
        jPanelAnalogOut.setLayout(borderLayout3);
        jPanelAnalogOutPutBar.setLayout(gridLayout15);
        // Three rows: the Dolby source selector, the expected-format selector and the AES Ref
        // Enable box.
        jPanelNorthContents.setLayout(gridLayout21);
        gridLayout21.setRows(3);
        gridLayout21.setVgap(5);
        // Two rows: the analog bar map on top and the AES bar map below.
        gridLayout9.setRows(2);
        aesRefEnable.setText("AES Ref Enable ");
        jLabeldolby_2_AESOutBar2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_2_AESOutBar2.setText("2");
        gridLayout112.setRows(5);
        rightLabelPanelAesOut.setLayout(gridLayout118);
        jPanelAESOut1_2.setLayout(gridLayout113);
        jLabeldolby_2_AESOutBar7.setText("7");
        jLabeldolby_2_AESOutBar7.setHorizontalAlignment(SwingConstants.CENTER);
        rightControlPanelAesOut.setLayout(gridLayout23);
        jPanelAESOut7_8.setLayout(gridLayout112);
        jLabel116.setText("<html>AES<BR>5-6</html>");
        // The AES south area has two rows: the None row above the UndecodedOut row.
        gridLayout22.setRows(2);
        jLabel24.setText("<html>AES<BR>3-4</html>");
        gridLayout113.setRows(5);
        jPanelRightNone2.setLayout(gridLayout116);
        jPanelAESOut5_6.setLayout(gridLayout119);
        gridLayout114.setRows(5);
        jLabeldolby_2_AnalogBarNone3.setText("None");
        jLabeldolby_2_AnalogBarNone3.setHorizontalAlignment(SwingConstants.CENTER);
        jPanelAesOutSouth.setLayout(gridLayout22);
        jLabeldolby_2_AESOutBar5.setText("5");
        jLabeldolby_2_AESOutBar5.setHorizontalAlignment(SwingConstants.CENTER);
        jPanelAESOut3_4.setLayout(gridLayout114);
        jLabel117.setText("<html>AES<BR>7-8</html>");
        // Ten rows of AES bar labels, laid out against five-row button columns in the same way as
        // the analog map.
        gridLayout115.setRows(10);
        jPanelAesOut.setBorder(titledBorder4);
        jPanelAesOut.setLayout(borderLayout5);
        jPanelAESOutputBar.setLayout(gridLayout115);
        jLabeldolby_2_AESOutBar8.setText("8");
        jLabeldolby_2_AESOutBar9.setText("9");
        jLabeldolby_2_AESOutBar10.setText("10");
        jLabeldolby_2_AESOutBar8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_2_AESOutBar9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_2_AESOutBar10.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_2_AESOutBar1.setText("1");
        jLabeldolby_2_AESOutBar1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_2_AESOutBar6.setText("6");
        jLabeldolby_2_AESOutBar6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel26.setText("<html>AES<BR>1-2</html>");
        jLabeldolby_2_AESOutBar4.setText("4");
        jLabeldolby_2_AESOutBar4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel28.setText("Bar");
        jLabel28.setHorizontalAlignment(SwingConstants.CENTER);
        gridLayout119.setRows(5);
        jLabeldolby_2_AESOutBar3.setText("3");
        jLabeldolby_2_AESOutBar3.setHorizontalAlignment(SwingConstants.CENTER);
        jPanelLeftSouth.setLayout(borderLayout4);
        jPanelDolbyDInput.setLayout(gridLayout24);
        jLabel3.setText("   AES Channel");
        jLabel33.setText("   AES Stream");
        // With two rows and four children, the grid takes two columns. Row one holds "AES Channel"
        // and its combo, and row two holds "AES Stream" and its combo.
        gridLayout24.setRows(2);
        gridLayout24.setVgap(20);
        jPanelDolbyEInput.setLayout(gridLayout25);
        jLabel36.setText("   DownMix Program");
        jPanelDolbyDInput.setBorder(titledBorder5);
        jPanelDolbyEInput.setBorder(titledBorder6);
        // BorderLayout gives its north and south children their preferred heights. These sizes set
        // how tall the Dolby E input panel, and the Dolby D and E block in jPanelLeftSouth,
        // appear.
        jPanelDolbyEInput.setPreferredSize(new Dimension(232, 60));
        jPanelLeftCenter.setLayout(gridLayout26);
        // Program mask above channel mask, with 10 pixels between them.
        gridLayout26.setRows(2);
        gridLayout26.setVgap(10);
        jLabel4.setText("  5");
        // The program-mask box panel has two rows: the number labels "1" to "8" above the check
        // boxes.
        gridLayout13.setRows(2);
        jLabel21.setText("  3");
        // All eight program check boxes sit in a single row, so the n-th box lines up under the
        // n-th label.
        gridLayout12.setRows(1);
        gridLayout12.setVgap(0);
        jLabel32.setText("  1");
        jLabel35.setText("AllowAlarm");
        jLabel30.setText("  2");
        jPanelLabels.setLayout(gridLayout11);
        gridLayout10.setRows(1);
        gridLayout10.setVgap(0);
        jPanelPgmMaskLabel.setLayout(gridLayout10);
        jPanelEProgramMask.setLayout(borderLayout2);
        jPanelEProgramMask.setBorder(titledBorder2);
        jPanelPgmMaskAlarm.setLayout(gridLayout12);
        // The "Program" and "AllowAlarm" captions are stacked in two rows, level with the label
        // row and the check-box row beside them.
        gridLayout11.setRows(2);
        jLabel29.setText("  4");
        jLabel22.setText("  6");
        jLabel34.setText("Program");
        jLabel31.setText("  8");
        jPanelBoxes.setLayout(gridLayout13);
        jLabel5.setText("  7");
        jLabel8.setText("  L");
        jLabel12.setText(" Ls");
        // Stacks the captions "Channel" and "AllowAlarm" in two rows to the left of the
        // channel-mask grid.
        jPanel4.setLayout(gridLayout3);
        jLabel13.setText("  M");
        jPanelChannelMask.setLayout(borderLayout6);
        jPanelChannelMask.setBorder(titledBorder1);
        // Label row above check-box row. jPanel5 and jPanel6 keep GridLayout defaults (one row),
        // so the n-th channel label sits above the n-th check box. The order in which labels are
        // added must follow CreateChannelMaskVector.
        jPanel3.setLayout(gridLayout2);
        jLabel14.setText(" Ro");
        gridLayout2.setRows(2);
        jPanel5.setLayout(gridLayout4);
        jLabel9.setText(" Rb");
        jLabel111.setText(" Rs");
        gridLayout3.setRows(2);
        jLabel16.setText("  C");
        jLabel11.setText(" Lt");
        jLabel18.setText(" Lo");
        jLabel112.setText("Lfe");
        jLabel7.setText("AllowAlarm");
        jLabel17.setText(" Rt");
        jPanel6.setLayout(gridLayout6);
        jLabel6.setText("Channel");
        jLabel110.setText("  R");
        jLabel15.setText(" Lb");
        jLabel10.setText("  S");
        jLabelRe.setText(" Re");
        jLabelLe.setText(" Le");
        // Height hints for the north and south parts of the left column. BorderLayout gives the
        // remaining height to the masks in the center.
        jPanelLeftNorth.setPreferredSize(new Dimension(202, 100));
        jPanelLeftSouth.setPreferredSize(new Dimension(232, 170));
        jLabeldolby_2_AESBarUndec.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_2_AESBarUndec.setText("UndecodedOut");
        jPanelUndecOut.setLayout(gridLayout117);
        jPanelDolbySource.setLayout(gridLayout27);
        jPanelDolbyFmtAlarm.setLayout(gridLayout28);
        jLabel1.setText("  Dolby Source");
        jLabel2.setText("  Dolby Fmt Expected");
        borderLayout7.setVgap(5);
        borderLayout4.setVgap(0);
        // jPanelDummyNorth stays empty and serves as a spacer above the source controls.
        jPanelLeftNorth.add(jPanelDummyNorth, BorderLayout.NORTH);
        jPanelLeftNorth.add(jPanelNorthContents, BorderLayout.CENTER);
        // The analog map is added first, so it takes the upper of jPanelRight's two rows.
        jPanelRight.add(jPanelAnalogOut, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_2_AnalogBar1, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_2_AnalogBar2, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_2_AnalogBar3, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_2_AnalogBar4, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_2_AnalogBar5, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_2_AnalogBar6, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_2_AnalogBar7, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_2_AnalogBar8, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_2_AnalogBar9, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_2_AnalogBar10, null);
        rightControlPanel.add(jPanelAnalogOutPutBar, null);
        rightControlPanel.add(jPanelAnalogOut0, null);
        jPanelAnalogOut0.add(jRadioButtondolby_2_OutputBar12_Analog0, null);
        jPanelAnalogOut0.add(jRadioButtondolby_2_OutputBar34_Analog0, null);
        jPanelAnalogOut0.add(jRadioButtondolby_2_OutputBar56_Analog0, null);
        jPanelAnalogOut0.add(jRadioButtondolby_2_OutputBar78_Analog0, null);
        jPanelAnalogOut0.add(jRadioButtondolby_2_OutputBar910_Analog0, null);
        rightControlPanel.add(jPanelAnalogOut1, null);
        jPanelAnalogOut1.add(jRadioButtondolby_2_OutputBar12_Analog1, null);
        jPanelAnalogOut1.add(jRadioButtondolby_2_OutputBar34_Analog1, null);
        jPanelAnalogOut1.add(jRadioButtondolby_2_OutputBar56_Analog1, null);
        jPanelAnalogOut1.add(jRadioButtondolby_2_OutputBar78_Analog1, null);
        jPanelAnalogOut1.add(jRadioButtondolby_2_OutputBar910_Analog1, null);
        rightControlPanel.add(jPanelAnalogOut2, null);
        jPanelAnalogOut2.add(jRadioButtondolby_2_OutputBar12_Analog2, null);
        jPanelAnalogOut2.add(jRadioButtondolby_2_OutputBar34_Analog2, null);
        jPanelAnalogOut2.add(jRadioButtondolby_2_OutputBar56_Analog2, null);
        jPanelAnalogOut2.add(jRadioButtondolby_2_OutputBar78_Analog2, null);
        jPanelAnalogOut2.add(jRadioButtondolby_2_OutputBar910_Analog2, null);
        rightControlPanel.add(jPanelAnalogOut3, null);
        jPanelAnalogOut3.add(jRadioButtondolby_2_OutputBar12_Analog3, null);
        jPanelAnalogOut3.add(jRadioButtondolby_2_OutputBar34_Analog3, null);
        jPanelAnalogOut3.add(jRadioButtondolby_2_OutputBar56_Analog3, null);
        jPanelAnalogOut3.add(jRadioButtondolby_2_OutputBar78_Analog3, null);
        jPanelAnalogOut3.add(jRadioButtondolby_2_OutputBar910_Analog3, null);
        // Header labels go Bar, 1-2, 3-4, 5-6, 7-8. This matches the order in which the bar-number
        // column and the four button columns were added to rightControlPanel.
        jPanelAnalogOut.add(rightLabelPanel, BorderLayout.NORTH);
        jPanelAnalogOut.add(rightControlPanel, BorderLayout.CENTER);
        rightLabelPanel.add(jLabel27, null);
        rightLabelPanel.add(jLabel25, null);
        rightLabelPanel.add(jLabel23, null);
        rightLabelPanel.add(jLabel114, null);
        rightLabelPanel.add(jLabel115, null);
        jPanelAnalogOut.add(jPanelAnalogoutSouth, BorderLayout.SOUTH);
        jPanelRightPhasepair.add(jLabeldolby_2_AnalogBarPhasepair, null);
        jPanelRightPhasepair.add(jRadioButtondolby_2_OutputBarPhasepairAnalog0, null);
        jPanelRightPhasepair.add(jRadioButtondolby_2_OutputBarPhasepairAnalog1, null);
        jPanelRightPhasepair.add(jRadioButtondolby_2_OutputBarPhasepairAnalog2, null);
        jPanelRightPhasepair.add(jRadioButtondolby_2_OutputBarPhasepairAnalog3, null);
        jPanelAnalogoutSouth.add(jPanelRightPhasepair, null);
        jPanelAnalogoutSouth.add(jPanelRightNone, null);
        jPanelRightNone.add(jLabeldolby_2_AnalogBarNone, null);
        jPanelRightNone.add(jRadioButtondolby_2_OutputBarNoneAnalog0, null);
        jPanelRightNone.add(jRadioButtondolby_2_OutputBarNoneAnalog1, null);
        jPanelRightNone.add(jRadioButtondolby_2_OutputBarNoneAnalog2, null);
        jPanelRightNone.add(jRadioButtondolby_2_OutputBarNoneAnalog3, null);
        jPanelRight.add(jPanelAesOut, null);
        rightLabelPanelAesOut.add(jLabel28, null);
        rightLabelPanelAesOut.add(jLabel26, null);
        rightLabelPanelAesOut.add(jLabel24, null);
        rightLabelPanelAesOut.add(jLabel116, null);
        rightLabelPanelAesOut.add(jLabel117, null);
        jPanelAesOut.add(rightControlPanelAesOut, BorderLayout.CENTER);
        jPanelAesOut.add(rightLabelPanelAesOut, BorderLayout.NORTH);
        jPanelAESOutputBar.add(jLabeldolby_2_AESOutBar1, null);
        jPanelAESOutputBar.add(jLabeldolby_2_AESOutBar2, null);
        jPanelAESOutputBar.add(jLabeldolby_2_AESOutBar3, null);
        jPanelAESOutputBar.add(jLabeldolby_2_AESOutBar4, null);
        jPanelAESOutputBar.add(jLabeldolby_2_AESOutBar5, null);
        jPanelAESOutputBar.add(jLabeldolby_2_AESOutBar6, null);
        jPanelAESOutputBar.add(jLabeldolby_2_AESOutBar7, null);
        jPanelAESOutputBar.add(jLabeldolby_2_AESOutBar8, null);
        jPanelAESOutputBar.add(jLabeldolby_2_AESOutBar9, null);
        jPanelAESOutputBar.add(jLabeldolby_2_AESOutBar10, null);
        rightControlPanelAesOut.add(jPanelAESOutputBar, null);
        rightControlPanelAesOut.add(jPanelAESOut1_2, null);
        jPanelAESOut1_2.add(jRadioButtondolby_2_OutputBar12_AES0, null);
        jPanelAESOut1_2.add(jRadioButtondolby_2_OutputBar34_AES0, null);
        jPanelAESOut1_2.add(jRadioButtondolby_2_OutputBar56_AES0, null);
        jPanelAESOut1_2.add(jRadioButtondolby_2_OutputBar78_AES0, null);
        jPanelAESOut1_2.add(jRadioButtondolby_2_OutputBar910_AES0, null);
        rightControlPanelAesOut.add(jPanelAESOut3_4, null);
        jPanelAESOut3_4.add(jRadioButtondolby_2_OutputBar12_AES1, null);
        jPanelAESOut3_4.add(jRadioButtondolby_2_OutputBar34_AES1, null);
        jPanelAESOut3_4.add(jRadioButtondolby_2_OutputBar56_AES1, null);
        jPanelAESOut3_4.add(jRadioButtondolby_2_OutputBar78_AES1, null);
        jPanelAESOut3_4.add(jRadioButtondolby_2_OutputBar910_AES1, null);
        rightControlPanelAesOut.add(jPanelAESOut5_6, null);
        jPanelAESOut5_6.add(jRadioButtondolby_2_OutputBar12_AES2, null);
        jPanelAESOut5_6.add(jRadioButtondolby_2_OutputBar34_AES2, null);
        jPanelAESOut5_6.add(jRadioButtondolby_2_OutputBar56_AES2, null);
        jPanelAESOut5_6.add(jRadioButtondolby_2_OutputBar78_AES2, null);
        jPanelAESOut5_6.add(jRadioButtondolby_2_OutputBar910_AES2, null);
        rightControlPanelAesOut.add(jPanelAESOut7_8, null);
        jPanelAESOut7_8.add(jRadioButtondolby_2_OutputBar12_AES3, null);
        jPanelAESOut7_8.add(jRadioButtondolby_2_OutputBar34_AES3, null);
        jPanelAESOut7_8.add(jRadioButtondolby_2_OutputBar56_AES3, null);
        jPanelAESOut7_8.add(jRadioButtondolby_2_OutputBar78_AES3, null);
        jPanelAESOut7_8.add(jRadioButtondolby_2_OutputBar910_AES3, null);
        jPanelAesOut.add(jPanelAesOutSouth, BorderLayout.SOUTH);
        jPanelAesOutSouth.add(jPanelRightNone2, null);
        jPanelRightNone2.add(jLabeldolby_2_AnalogBarNone3, null);
        jPanelRightNone2.add(jRadioButtondolby_2_OutputBarNoneAES0, null);
        jPanelRightNone2.add(jRadioButtondolby_2_OutputBarNoneAES1, null);
        jPanelRightNone2.add(jRadioButtondolby_2_OutputBarNoneAES2, null);
        jPanelRightNone2.add(jRadioButtondolby_2_OutputBarNoneAES3, null);
        jPanelAesOutSouth.add(jPanelUndecOut, null);
        jPanelUndecOut.add(jLabeldolby_2_AESBarUndec, null);
        jPanelUndecOut.add(jRadioButtondolby_2_OutputBarUndecAES0, null);
        jPanelUndecOut.add(jRadioButtondolby_2_OutputBarUndecAES1, null);
        jPanelUndecOut.add(jRadioButtondolby_2_OutputBarUndecAES2, null);
        jPanelUndecOut.add(jRadioButtondolby_2_OutputBarUndecAES3, null);
        // Each group combines the five bar buttons of a column with that column's Phase Pair and
        // None buttons from the south rows. A choice is therefore exclusive across the column even
        // though its buttons sit in different containers.
        buttonGroupDolby2AnalogOut0.add(jRadioButtondolby_2_OutputBar12_Analog0);
        buttonGroupDolby2AnalogOut0.add(jRadioButtondolby_2_OutputBar34_Analog0);
        buttonGroupDolby2AnalogOut0.add(jRadioButtondolby_2_OutputBar56_Analog0);
        buttonGroupDolby2AnalogOut0.add(jRadioButtondolby_2_OutputBar78_Analog0);
        buttonGroupDolby2AnalogOut0.add(jRadioButtondolby_2_OutputBar910_Analog0);
        buttonGroupDolby2AnalogOut0.add(jRadioButtondolby_2_OutputBarPhasepairAnalog0);
        buttonGroupDolby2AnalogOut0.add(jRadioButtondolby_2_OutputBarNoneAnalog0);
        buttonGroupDolby2AnalogOut1.add(jRadioButtondolby_2_OutputBar12_Analog1);
        buttonGroupDolby2AnalogOut1.add(jRadioButtondolby_2_OutputBar34_Analog1);
        buttonGroupDolby2AnalogOut1.add(jRadioButtondolby_2_OutputBar56_Analog1);
        buttonGroupDolby2AnalogOut1.add(jRadioButtondolby_2_OutputBar78_Analog1);
        buttonGroupDolby2AnalogOut1.add(jRadioButtondolby_2_OutputBar910_Analog1);
        buttonGroupDolby2AnalogOut1.add(jRadioButtondolby_2_OutputBarPhasepairAnalog1);
        buttonGroupDolby2AnalogOut1.add(jRadioButtondolby_2_OutputBarNoneAnalog1);
        buttonGroupDolby2AnalogOut2.add(jRadioButtondolby_2_OutputBar12_Analog2);
        buttonGroupDolby2AnalogOut2.add(jRadioButtondolby_2_OutputBar34_Analog2);
        buttonGroupDolby2AnalogOut2.add(jRadioButtondolby_2_OutputBar56_Analog2);
        buttonGroupDolby2AnalogOut2.add(jRadioButtondolby_2_OutputBar78_Analog2);
        buttonGroupDolby2AnalogOut2.add(jRadioButtondolby_2_OutputBar910_Analog2);
        buttonGroupDolby2AnalogOut2.add(jRadioButtondolby_2_OutputBarPhasepairAnalog2);
        buttonGroupDolby2AnalogOut2.add(jRadioButtondolby_2_OutputBarNoneAnalog2);
        buttonGroupDolby2AnalogOut3.add(jRadioButtondolby_2_OutputBar12_Analog3);
        buttonGroupDolby2AnalogOut3.add(jRadioButtondolby_2_OutputBar34_Analog3);
        buttonGroupDolby2AnalogOut3.add(jRadioButtondolby_2_OutputBar56_Analog3);
        buttonGroupDolby2AnalogOut3.add(jRadioButtondolby_2_OutputBar78_Analog3);
        buttonGroupDolby2AnalogOut3.add(jRadioButtondolby_2_OutputBar910_Analog3);
        buttonGroupDolby2AnalogOut3.add(jRadioButtondolby_2_OutputBarPhasepairAnalog3);
        buttonGroupDolby2AnalogOut3.add(jRadioButtondolby_2_OutputBarNoneAnalog3);
        // The AES groups pair each column's bar buttons with its UndecodedOut and None buttons in
        // the same way.
        buttonGroupDolby2DolbyOut0.add(jRadioButtondolby_2_OutputBar12_AES0);
        buttonGroupDolby2DolbyOut0.add(jRadioButtondolby_2_OutputBar34_AES0);
        buttonGroupDolby2DolbyOut0.add(jRadioButtondolby_2_OutputBar56_AES0);
        buttonGroupDolby2DolbyOut0.add(jRadioButtondolby_2_OutputBar78_AES0);
        buttonGroupDolby2DolbyOut0.add(jRadioButtondolby_2_OutputBar910_AES0);
        buttonGroupDolby2DolbyOut0.add(jRadioButtondolby_2_OutputBarUndecAES0);
        buttonGroupDolby2DolbyOut0.add(jRadioButtondolby_2_OutputBarNoneAES0);
        buttonGroupDolby2DolbyOut1.add(jRadioButtondolby_2_OutputBar12_AES1);
        buttonGroupDolby2DolbyOut1.add(jRadioButtondolby_2_OutputBar34_AES1);
        buttonGroupDolby2DolbyOut1.add(jRadioButtondolby_2_OutputBar56_AES1);
        buttonGroupDolby2DolbyOut1.add(jRadioButtondolby_2_OutputBar78_AES1);
        buttonGroupDolby2DolbyOut1.add(jRadioButtondolby_2_OutputBar910_AES1);
        buttonGroupDolby2DolbyOut1.add(jRadioButtondolby_2_OutputBarUndecAES1);
        buttonGroupDolby2DolbyOut1.add(jRadioButtondolby_2_OutputBarNoneAES1);
        buttonGroupDolby2DolbyOut2.add(jRadioButtondolby_2_OutputBar12_AES2);
        buttonGroupDolby2DolbyOut2.add(jRadioButtondolby_2_OutputBar34_AES2);
        buttonGroupDolby2DolbyOut2.add(jRadioButtondolby_2_OutputBar56_AES2);
        buttonGroupDolby2DolbyOut2.add(jRadioButtondolby_2_OutputBar78_AES2);
        buttonGroupDolby2DolbyOut2.add(jRadioButtondolby_2_OutputBar910_AES2);
        buttonGroupDolby2DolbyOut2.add(jRadioButtondolby_2_OutputBarUndecAES2);
        buttonGroupDolby2DolbyOut2.add(jRadioButtondolby_2_OutputBarNoneAES2);
        buttonGroupDolby2DolbyOut3.add(jRadioButtondolby_2_OutputBar12_AES3);
        buttonGroupDolby2DolbyOut3.add(jRadioButtondolby_2_OutputBar34_AES3);
        buttonGroupDolby2DolbyOut3.add(jRadioButtondolby_2_OutputBar56_AES3);
        buttonGroupDolby2DolbyOut3.add(jRadioButtondolby_2_OutputBar78_AES3);
        buttonGroupDolby2DolbyOut3.add(jRadioButtondolby_2_OutputBar910_AES3);
        buttonGroupDolby2DolbyOut3.add(jRadioButtondolby_2_OutputBarUndecAES3);
        buttonGroupDolby2DolbyOut3.add(jRadioButtondolby_2_OutputBarNoneAES3);
        // The full left column is assembled here. handleInstrumentOptions later empties
        // jPanelLeftNorth's contents, jPanelLeftCenter and jPanelLeftSouth and re-adds them, so
        // any piece added here must also be handled there.
        jPanelLeft.add(jPanelLeftNorth, BorderLayout.NORTH);
        jPanelDolbyDInput.add(jLabel3, null);
        jPanelDolbyDInput.add(jComboBoxDolbyChannel, null);
        jPanelDolbyDInput.add(jLabel33, null);
        jPanelDolbyDInput.add(jComboBoxStrSelect, null);
        jPanelLeftSouth.add(jPanelDolbyEInput, BorderLayout.SOUTH);
        jPanelLeftSouth.add(jPanelDolbyDInput, BorderLayout.CENTER);
        jPanelDolbyEInput.add(jLabel36, null);
        jPanelDolbyEInput.add(jComboBoxDwnmxPgm, null);
        // Left half first, then right half, giving their order in the one-row grid of gridLayout8.
        this.add(jPanelLeft, null);
        this.add(jPanelRight, null);
        jPanelLeft.add(jPanelLeftCenter, BorderLayout.CENTER);
        jPanelLeftCenter.add(jPanelEProgramMask, null);
        jPanelLabels.add(jLabel34, null);
        jPanelLabels.add(jLabel35, null);
        jPanelEProgramMask.add(jPanelBoxes, BorderLayout.CENTER);
        jPanelEProgramMask.add(jPanelLabels, BorderLayout.WEST);
        jPanelPgmMaskLabel.add(jLabel32, null);
        jPanelPgmMaskLabel.add(jLabel30, null);
        jPanelPgmMaskLabel.add(jLabel21, null);
        jPanelPgmMaskLabel.add(jLabel29, null);
        jPanelPgmMaskLabel.add(jLabel4, null);
        jPanelPgmMaskLabel.add(jLabel22, null);
        jPanelPgmMaskLabel.add(jLabel5, null);
        jPanelPgmMaskLabel.add(jLabel31, null);
        jPanelBoxes.add(jPanelPgmMaskLabel, null);
        jPanelBoxes.add(jPanelPgmMaskAlarm, null);
        jPanelPgmMaskAlarm.add(jCheckBoxPgm1, null);
        jPanelPgmMaskAlarm.add(jCheckBoxPgm2, null);
        jPanelPgmMaskAlarm.add(jCheckBoxPgm3, null);
        jPanelPgmMaskAlarm.add(jCheckBoxPgm4, null);
        jPanelPgmMaskAlarm.add(jCheckBoxPgm5, null);
        jPanelPgmMaskAlarm.add(jCheckBoxPgm6, null);
        jPanelPgmMaskAlarm.add(jCheckBoxPgm7, null);
        jPanelPgmMaskAlarm.add(jCheckBoxPgm8, null);
        jPanel4.add(jLabel6, null);
        jPanel4.add(jLabel7, null);
        jPanelLeft.add(jPanelLeftSouth, BorderLayout.SOUTH);
        jPanelChannelMask.add(jPanel3, BorderLayout.CENTER);
        jPanelChannelMask.add(jPanel4, BorderLayout.WEST);
        // The check boxes are added in the same order as the labels in jPanel5 and the bit order
        // in CreateChannelMaskVector. The order runs L, R, C, Lfe, Ls, Rs, Lb, Rb, Lo, Ro, Lt, Rt,
        // S, M, Le, Re.
        jPanel6.add(jCheckBoxChnlL, null);
        jPanel6.add(jCheckBoxChnlR, null);
        jPanel6.add(jCheckBoxChnlC, null);
        jPanel6.add(jCheckBoxChnlLfe, null);
        jPanel6.add(jCheckBoxChnlLs, null);
        jPanel6.add(jCheckBoxChnlRs, null);
        jPanel6.add(jCheckBoxChnlLb, null);
        jPanel6.add(jCheckBoxChnlRb, null);
        jPanel6.add(jCheckBoxChnlLo, null);
        jPanel6.add(jCheckBoxChnlRo, null);
        jPanel6.add(jCheckBoxChnlLt, null);
        jPanel6.add(jCheckBoxChnlRt, null);
        jPanel6.add(jCheckBoxChnlS, null);
        jPanel6.add(jCheckBoxChnlM, null);
        jPanel6.add(jCheckBoxChnlLe, null);
        jPanel6.add(jCheckBoxChnlRe, null);
        jPanel3.add(jPanel5, null);
        jPanel3.add(jPanel6, null);
        jPanel5.add(jLabel8, null);
        jPanel5.add(jLabel110, null);
        jPanel5.add(jLabel16, null);
        jPanel5.add(jLabel112, null);
        jPanel5.add(jLabel12, null);
        jPanel5.add(jLabel111, null);
        jPanel5.add(jLabel15, null);
        jPanel5.add(jLabel9, null);
        jPanel5.add(jLabel18, null);
        jPanel5.add(jLabel14, null);
        jPanel5.add(jLabel11, null);
        jPanel5.add(jLabel17, null);
        jPanel5.add(jLabel10, null);
        jPanel5.add(jLabel13, null);
        jPanel5.add(jLabelLe, null);
        jPanel5.add(jLabelRe, null);
        jPanelLeftCenter.add(jPanelChannelMask, null);
        // Default contents of the north rows. handleInstrumentOptions replaces them according to
        // the installed options.
        jPanelNorthContents.add(jPanelDolbySource, null);
        jPanelNorthContents.add(jPanelDolbyFmtAlarm, null);
        jPanelNorthContents.add(aesRefEnable, null);
        jPanelDolbySource.add(jLabel1, null);
        jPanelDolbySource.add(jComboBoxDolbySrc, null);
        jPanelDolbyFmtAlarm.add(jLabel2, null);
        jPanelDolbyFmtAlarm.add(jComboBoxDolbyAlarm, null);
    }

    /**
     * Adds one set message per setting to msgs, always in the same order: downmix program, stream,
     * AES channel, source, AES ref, channel mask, program mask, expected format, then four analog
     * and four AES bar outputs. For combo and radio settings, the stored value is read first and
     * sent unchanged when the widget has no selection or an unrecognised one. Nothing is sent from
     * here; only msgs is extended.
     */
    public void sendSetMsgforDolby2(Vector msgs) {
        // One buffer serves every message. Each block copies an eight-char id into it and then
        // overwrites the last char with the instance or column index.
        char[] dataId = new char[8];
        int val = 0;
        int channelMask = 0;
        int programMask = 0;
        System
                .arraycopy(webUI_tags.OID_dolbyEDownmixPgm, 0, dataId, 0, 8);
        // Index 1 selects the instance these scalar settings belong to. The bar-output messages
        // below use 0 to 3 instead, one per output column.
        dataId[7] = 1;
		int dolbyEDwmMixPgm = app
				.queryDbTileNonSpecific(dataId);
		// getSelectedIndex returns -1 when nothing is selected, which keeps the stored value.
		// Otherwise the 0-based index is raised by one, so choosing "3" (index 2) sends 3.
		if(jComboBoxDwnmxPgm.getSelectedIndex() != -1	)
			dolbyEDwmMixPgm = jComboBoxDwnmxPgm.getSelectedIndex() + 1;
        app.addMsg(msgs, dataId, dolbyEDwmMixPgm);
        
        System.arraycopy(webUI_tags.OID_dolbyDAesStream, 0, dataId, 0, 8);
        dataId[7] = 1;
		int dolbyDInpStream = app
				.queryDbTileNonSpecific(dataId);
		// The stream is sent as the raw index: "Auto" sends 0, and "1" to "7" send 1 to 7.
		if(jComboBoxStrSelect.getSelectedIndex() != -1	)
			dolbyDInpStream = jComboBoxStrSelect.getSelectedIndex();
		 app.addMsg(msgs, dataId, dolbyDInpStream);
		
        System.arraycopy(webUI_tags.OID_dolbyDAesChannel, 0, dataId, 0, 8);
        dataId[7] = 1;
		int dolbyDAesChan = app
				.queryDbTileNonSpecific(dataId);
		// Channel "1" sends 0 and channel "2" sends 1.
		if(jComboBoxDolbyChannel.getSelectedIndex() != -1	)
			dolbyDAesChan = jComboBoxDolbyChannel.getSelectedIndex();
		app.addMsg(msgs, dataId, dolbyDAesChan);
        
		System.arraycopy(webUI_tags.OID_audDolbySource, 0, dataId, 0, 8);
        dataId[7] = 1;
		int dolbySrc = app
				.queryDbTileNonSpecific(dataId);
		
		// AES A sources are 0x0B.., AES B 0x15.., embedded pairs 0x65..
		String dolbySrcString = (String) jComboBoxDolbySrc.getSelectedItem();
		// A null item, or a string that matches none of the sixteen names below, leaves dolbySrc
		// at the stored value read above. For example, "AES B 3-4" sends 0x16 and "Embedded 9&10"
		// sends 0x69.
		if (dolbySrcString != null) {
			if (dolbySrcString.equalsIgnoreCase("AES A 1-2")) {
				dolbySrc = 0x0B;
			} else if (dolbySrcString.equalsIgnoreCase("AES A 3-4")) {
				dolbySrc = 0x0C;
			} else if (dolbySrcString.equalsIgnoreCase("AES A 5-6")) {
				dolbySrc = 0x0D;
			} else if (dolbySrcString.equalsIgnoreCase("AES A 7-8")) {
				dolbySrc = 0x0E;
			} else if (dolbySrcString.equalsIgnoreCase("AES B 1-2")) {
				dolbySrc = 0x15;
			} else if (dolbySrcString.equalsIgnoreCase("AES B 3-4")) {
				dolbySrc = 0x16;
			} else if (dolbySrcString.equalsIgnoreCase("AES B 5-6")) {
				dolbySrc = 0x17;
			} else if (dolbySrcString.equalsIgnoreCase("AES B 7-8")) {
				dolbySrc = 0x18;
			} else if (dolbySrcString.equalsIgnoreCase("Embedded 1&2")) {
				dolbySrc = 0x65;
			} else if (dolbySrcString.equalsIgnoreCase("Embedded 3&4")) {
				dolbySrc = 0x66;
			} else if (dolbySrcString.equalsIgnoreCase("Embedded 5&6")) {
				dolbySrc = 0x67;
			} else if (dolbySrcString.equalsIgnoreCase("Embedded 7&8")) {
				dolbySrc = 0x68;
			} else if (dolbySrcString.equalsIgnoreCase("Embedded 9&10")) {
				dolbySrc = 0x69;
			} else if (dolbySrcString.equalsIgnoreCase("Embedded 11&12")) {
				dolbySrc = 0x6A;
			} else if (dolbySrcString.equalsIgnoreCase("Embedded 13&14")) {
				dolbySrc = 0x6B;
			} else if (dolbySrcString.equalsIgnoreCase("Embedded 15&16")) {
				dolbySrc = 0x6C;
			}
		}
		 app.addMsg(msgs, dataId, dolbySrc);
       
        System
		.arraycopy(webUI_tags.OID_aesRefEnable, 0, dataId, 0, 8);
        dataId[7] = 1;
        int refEnable = app
		.queryDbTileNonSpecific(dataId);
		// The stored value read above is always replaced, so only the check box decides what is
		// sent.
		if (aesRefEnable.isSelected()) {
			refEnable = 1;
		} else {
			refEnable = 0;
		}
		app.addMsg(msgs, dataId, refEnable);
		
        System
		.arraycopy(webUI_tags.OID_dolbyChanMask, 0, dataId, 0, 8);
        dataId[7] = (char)0x01;
		
        // The mask starts at 0 and each checked box ORs in its bit, so unchecked boxes clear bits
        // instead of keeping stored ones. For example, with L, C and Lfe checked (positions 0, 2
        // and 3) the mask is 1 + 4 + 8 = 13. The loop covers all sixteen bits and takes a box from
        // channelMaskBoxes for each.
        for(int i = 0; i < channelMaskArray.length; i++) {
    		JCheckBox box = (JCheckBox) this.channelMaskBoxes.elementAt(i);
    		if(box.isSelected()) {
    			channelMask |= channelMaskArray[i];
    		}
        }
		app.addMsg(msgs, dataId, channelMask);
		
        System
		.arraycopy(webUI_tags.OID_dolbyEPgmMask, 0, dataId, 0, 8);
        dataId[7] = (char)0x01;
        
        // The eight program boxes use the first eight entries of channelMaskArray as bits 0 to 7.
        // For example, programs 1 and 8 checked give 1 + 128 = 129, and no boxes checked give 0.
        for(int i = 0; i < this.programMaskBoxes.size(); i++) {
    		JCheckBox box = (JCheckBox) this.programMaskBoxes.elementAt(i);
    		if(box.isSelected()) {
    			programMask |= channelMaskArray[i];
    		}
        }
		app.addMsg(msgs, dataId, programMask);
		
        System
		.arraycopy(webUI_tags.OID_dolbyExpectedFormat, 0, dataId, 0, 8);
        dataId[7] = (char)0x01;
        
        int fmtExpected = app
		.queryDbTileNonSpecific(dataId);
        
		// Format strings map to codes 0 to 3 in the order of createDolbyFmtAlarmContent, the
		// reverse of what updateDolbyFmtAlarm does. A null or unmatched item keeps the stored
		// code.
		String fmtString = (String) jComboBoxDolbyAlarm.getSelectedItem();
		if (fmtString != null) {
			if (fmtString.equalsIgnoreCase("Any Dolby")) {
				fmtExpected = 0x0;
			} else if (fmtString.equalsIgnoreCase("Dolby D")) {
				fmtExpected = 0x1;
			} else if (fmtString.equalsIgnoreCase("Dolby E")) {
				fmtExpected = 0x2;
			} else if (fmtString.equalsIgnoreCase("Dolby D Plus")) {
				fmtExpected = 0x3;
			}
		}
		app.addMsg(msgs, dataId, fmtExpected);
        
        // Each analog column becomes a code. Bar pairs 1-2 to 9-10 map to 1 to 5, Phase Pair to -1
        // and None to 0, which are the positions updateRBUI selects when reading back. With no
        // button selected, the value queryDb returns for that column is sent as it is.
        val = app.queryDb(webUI_tags.OID_audDolby_2_BarOutput, 0);
        if(this.jRadioButtondolby_2_OutputBar12_Analog0.isSelected()) {
        	val = 1;
        }
        else if(this.jRadioButtondolby_2_OutputBar34_Analog0.isSelected()){
        	val = 2;
        }
        else if(this.jRadioButtondolby_2_OutputBar56_Analog0.isSelected()) {
        	val = 3;
        }
        else if(this.jRadioButtondolby_2_OutputBar78_Analog0.isSelected()) {
        	val = 4;
        }
        else if(this.jRadioButtondolby_2_OutputBar910_Analog0.isSelected()) {
        	val = 5;
        }
        else if(this.jRadioButtondolby_2_OutputBarPhasepairAnalog0.isSelected()) {
        	val = -1;
        }
        else if(this.jRadioButtondolby_2_OutputBarNoneAnalog0.isSelected()) {
        	val = 0;
        }
        // The id is copied again because dataId still holds the previous id. Its index char is set
        // to the column number, 0 here and 1 to 3 in the next three blocks.
        System.arraycopy(webUI_tags.OID_audDolby_2_BarOutput, 0, dataId, 0, 8);
        dataId[7] = 0;
        app.addMsg(msgs, dataId, val);
        
        // The second analog column, index 1, repeats the same code mapping.
        val = app.queryDb(webUI_tags.OID_audDolby_2_BarOutput, 1);
        if(this.jRadioButtondolby_2_OutputBar12_Analog1.isSelected()) {
        	val = 1;
        }
        else if(this.jRadioButtondolby_2_OutputBar34_Analog1.isSelected()){
        	val = 2;
        }
        else if(this.jRadioButtondolby_2_OutputBar56_Analog1.isSelected()) {
        	val = 3;
        }
        else if(this.jRadioButtondolby_2_OutputBar78_Analog1.isSelected()) {
        	val = 4;
        }
        else if(this.jRadioButtondolby_2_OutputBar910_Analog1.isSelected()) {
        	val = 5;
        }
        else if(this.jRadioButtondolby_2_OutputBarPhasepairAnalog1.isSelected()) {
        	val = -1;
        }
        else if(this.jRadioButtondolby_2_OutputBarNoneAnalog1.isSelected()) {
        	val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_2_BarOutput, 0, dataId, 0, 8);
        dataId[7] = 1;
        app.addMsg(msgs, dataId, val);
        
        
        val = app.queryDb(webUI_tags.OID_audDolby_2_BarOutput, 2);
        if(this.jRadioButtondolby_2_OutputBar12_Analog2.isSelected()) {
        	val = 1;
        }
        else if(this.jRadioButtondolby_2_OutputBar34_Analog2.isSelected()){
        	val = 2;
        }
        else if(this.jRadioButtondolby_2_OutputBar56_Analog2.isSelected()) {
        	val = 3;
        }
        else if(this.jRadioButtondolby_2_OutputBar78_Analog2.isSelected()) {
        	val = 4;
        }
        else if(this.jRadioButtondolby_2_OutputBar910_Analog2.isSelected()) {
        	val = 5;
        }
        else if(this.jRadioButtondolby_2_OutputBarPhasepairAnalog2.isSelected()) {
        	val = -1;
        }
        else if(this.jRadioButtondolby_2_OutputBarNoneAnalog2.isSelected()) {
        	val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_2_BarOutput, 0, dataId, 0, 8);
        dataId[7] = 2;
        app.addMsg(msgs, dataId, val);
        
        
        val = app.queryDb(webUI_tags.OID_audDolby_2_BarOutput, 3);
        if(this.jRadioButtondolby_2_OutputBar12_Analog3.isSelected()) {
        	val = 1;
        }
        else if(this.jRadioButtondolby_2_OutputBar34_Analog3.isSelected()){
        	val = 2;
        }
        else if(this.jRadioButtondolby_2_OutputBar56_Analog3.isSelected()) {
        	val = 3;
        }
        else if(this.jRadioButtondolby_2_OutputBar78_Analog3.isSelected()) {
        	val = 4;
        }
        else if(this.jRadioButtondolby_2_OutputBar910_Analog3.isSelected()) {
        	val = 5;
        }
        else if(this.jRadioButtondolby_2_OutputBarPhasepairAnalog3.isSelected()) {
        	val = -1;
        }
        else if(this.jRadioButtondolby_2_OutputBarNoneAnalog3.isSelected()) {
        	val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_2_BarOutput, 0, dataId, 0, 8);
        dataId[7] = 3;
        app.addMsg(msgs, dataId, val);
        
        
        // AES columns use the same codes 0 to 5, but send -10 for UndecodedOut. updateRBUI also
        // maps -10 to the last button of a column.
        val = app.queryDb(webUI_tags.OID_audDolby_2_BarOutputAES, 0);
        if(this.jRadioButtondolby_2_OutputBar12_AES0.isSelected()) {
        	val = 1;
        }
        else if(this.jRadioButtondolby_2_OutputBar34_AES0.isSelected()){
        	val = 2;
        }
        else if(this.jRadioButtondolby_2_OutputBar56_AES0.isSelected()) {
        	val = 3;
        }
        else if(this.jRadioButtondolby_2_OutputBar78_AES0.isSelected()) {
        	val = 4;
        }
        else if(this.jRadioButtondolby_2_OutputBar910_AES0.isSelected()) {
        	val = 5;
        }
        else if(this.jRadioButtondolby_2_OutputBarUndecAES0.isSelected()) {
        	val = -10;
        }
        else if(this.jRadioButtondolby_2_OutputBarNoneAES0.isSelected()) {
        	val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_2_BarOutputAES, 0, dataId, 0, 8);
        dataId[7] = 0;
        app.addMsg(msgs, dataId, val);
        
        val = app.queryDb(webUI_tags.OID_audDolby_2_BarOutputAES, 1);
        if(this.jRadioButtondolby_2_OutputBar12_AES1.isSelected()) {
        	val = 1;
        }
        else if(this.jRadioButtondolby_2_OutputBar34_AES1.isSelected()){
        	val = 2;
        }
        else if(this.jRadioButtondolby_2_OutputBar56_AES1.isSelected()) {
        	val = 3;
        }
        else if(this.jRadioButtondolby_2_OutputBar78_AES1.isSelected()) {
        	val = 4;
        }
        else if(this.jRadioButtondolby_2_OutputBar910_AES1.isSelected()) {
        	val = 5;
        }
        else if(this.jRadioButtondolby_2_OutputBarUndecAES1.isSelected()) {
        	val = -10;
        }
        else if(this.jRadioButtondolby_2_OutputBarNoneAES1.isSelected()) {
        	val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_2_BarOutputAES, 0, dataId, 0, 8);
        dataId[7] = 1;
        app.addMsg(msgs, dataId, val);
        
        
        val = app.queryDb(webUI_tags.OID_audDolby_2_BarOutputAES, 2);
        if(this.jRadioButtondolby_2_OutputBar12_AES2.isSelected()) {
        	val = 1;
        }
        else if(this.jRadioButtondolby_2_OutputBar34_AES2.isSelected()){
        	val = 2;
        }
        else if(this.jRadioButtondolby_2_OutputBar56_AES2.isSelected()) {
        	val = 3;
        }
        else if(this.jRadioButtondolby_2_OutputBar78_AES2.isSelected()) {
        	val = 4;
        }
        else if(this.jRadioButtondolby_2_OutputBar910_AES2.isSelected()) {
        	val = 5;
        }
        else if(this.jRadioButtondolby_2_OutputBarUndecAES2.isSelected()) {
        	val = -10;
        }
        else if(this.jRadioButtondolby_2_OutputBarNoneAES2.isSelected()) {
        	val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_2_BarOutputAES, 0, dataId, 0, 8);
        dataId[7] = 2;
        app.addMsg(msgs, dataId, val);
        
        
        val = app.queryDb(webUI_tags.OID_audDolby_2_BarOutputAES, 3);
        if(this.jRadioButtondolby_2_OutputBar12_AES3.isSelected()) {
        	val = 1;
        }
        else if(this.jRadioButtondolby_2_OutputBar34_AES3.isSelected()){
        	val = 2;
        }
        else if(this.jRadioButtondolby_2_OutputBar56_AES3.isSelected()) {
        	val = 3;
        }
        else if(this.jRadioButtondolby_2_OutputBar78_AES3.isSelected()) {
        	val = 4;
        }
        else if(this.jRadioButtondolby_2_OutputBar910_AES3.isSelected()) {
        	val = 5;
        }
        else if(this.jRadioButtondolby_2_OutputBarUndecAES3.isSelected()) {
        	val = -10;
        }
        else if(this.jRadioButtondolby_2_OutputBarNoneAES3.isSelected()) {
        	val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_2_BarOutputAES, 0, dataId, 0, 8);
        dataId[7] = 3;
        app.addMsg(msgs, dataId, val);
    }

    /**
     * Copies every setting from the database into the widgets, the reverse of sendSetMsgforDolby2.
     * Each scalar setting has its own update method. The two bar maps are refreshed by reading
     * four ids that differ only in their index char and passing each value to updateRBUI.
     */
    public void queryAndUpdateforDolby2() {
        char data[] = new char[8];
        updateDolbySource();
        updateDolbyFmtAlarm();
        updateChannelMask();
        updateProgramMask();
        updateAESRefEnable();
        updateDolbyDInpAesChannel();
        updateDolbyDInpStream();
        updateDolbyEDwnMixPgm();
        
        // The id is copied once. Only the index char changes inside the loop.
        System.arraycopy(webUI_tags.OID_audDolby_2_BarOutput, 0, data, 0, 8);

        // data[7] takes the values 0 to 3 and selects the column in outputRbs, and the stored code
        // picks the button. For example, a stored 2 at index 1 selects bar 3-4 in the second
        // analog column, and -1 selects Phase Pair.
        for (int i = 0; i < 4; i++) {
            data[7] = (char) i;
            int val = app.queryDbTileNonSpecific(data);
            updateRBUI(this.outputRbs, data[7], val);
        }
        
        System
		.arraycopy(webUI_tags.OID_audDolby_2_BarOutputAES, 0, data, 0, 8);

        // Same loop for the AES columns, where a stored -10 selects UndecodedOut and 0 selects
        // None.
        for (int i = 0; i < 4; i++) {
            data[7] = (char) i;
            int val = app.queryDbTileNonSpecific(data);
            updateRBUI(this.outputAesRbs, data[7], val);
        }

    }

	/**
	 * Reads the expected format for instance 1 and selects the matching string. A stored value
	 * other than 0 to 3 leaves the combo showing its previous choice.
	 */
	private void updateDolbyFmtAlarm() {
		char[] dataId = new char[8];
		System
				.arraycopy(webUI_tags.OID_dolbyExpectedFormat, 0, dataId, 0, 8);
		dataId[7] = 1;
		int dolbyFmtAlarm = app.queryDbTileNonSpecific(dataId);

		if (dolbyFmtAlarm == 0) {
			jComboBoxDolbyAlarm.setSelectedItem("Any Dolby");
		} else if (dolbyFmtAlarm == 1) {
			jComboBoxDolbyAlarm.setSelectedItem("Dolby D");
		} else if (dolbyFmtAlarm == 2) {
			jComboBoxDolbyAlarm.setSelectedItem("Dolby E");
		} else if (dolbyFmtAlarm == 3) {
			jComboBoxDolbyAlarm.setSelectedItem("Dolby D Plus");
		}

	}

    /**
     * Rebuilds the left column from the installed-options string. The three left containers are
     * emptied, and then sections are added back for each option group that
     * WVRUtils.isOptionsAvailable reports. The first group brings the source selector, AES ref and
     * channel mask. The second brings those plus the format alarm, program mask and both input
     * panels. When neither group matches, the left column stays empty.
     */
    public void handleInstrumentOptions() {
    	this.jPanelNorthContents.removeAll();
        this.jPanelLeftCenter.removeAll();
        this.jPanelLeftSouth.removeAll();
        // The first validate and repaint show the emptied containers. The pair at the end lays out
        // whatever was added back.
        jPanelLeft.validate();
        jPanelLeft.repaint();
        String optionsInstalled  =  app.queryStringDb(webUI_tags.OID_optionsInstalled);
        boolean isDigAnalogDolbyDAvailable  =  WVRUtils.isOptionsAvailable(optionsInstalled,"DD"); 
        boolean isDigAnalogDolbyDDolbyEAvailable  =  WVRUtils.isOptionsAvailable(optionsInstalled,"DDE");
        boolean isDigAnalogDolbyDDolbyEDolbyPAvailable  =  WVRUtils.isOptionsAvailable(optionsInstalled,"DPE");
        boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE-");
        boolean isDigDolbyDAvailable = WVRUtils
        .isOptionsAvailable(optionsInstalled,
                "DD-");
        
		if(isDigAnalogDolbyDAvailable||isDigDolbyDAvailable) {
			this.jPanelNorthContents.add(jPanelDolbySource, null);
			this.jPanelNorthContents.add(aesRefEnable, null);
	        this.jPanelLeftCenter.add(jPanelChannelMask, null);
		}
		// When both branches match, this one re-adds components the first branch already placed.
		// Swing's add removes a component from its current parent before inserting it, so each
		// appears once, in the order used by this branch.
		if(isDigAnalogDolbyDDolbyEAvailable|| 
			isDigDolbyDDolbyEAvailable ||
			isDigAnalogDolbyDDolbyEDolbyPAvailable) {
			this.jPanelNorthContents.add(jPanelDolbySource, null);
			this.jPanelNorthContents.add(jPanelDolbyFmtAlarm, null);
			this.jPanelNorthContents.add(aesRefEnable, null);
	        this.jPanelLeftCenter.add(jPanelEProgramMask, null);
	        this.jPanelLeftCenter.add(jPanelChannelMask, null);
	        // jPanelLeftSouth is a BorderLayout, so the Dolby D panel must go back into CENTER and
	        // the Dolby E panel into SOUTH to restore the layout jbInit built.
	        this.jPanelLeftSouth.add(jPanelDolbyDInput, BorderLayout.CENTER);
	        this.jPanelLeftSouth.add(jPanelDolbyEInput, BorderLayout.SOUTH);
		}
    	jPanelLeft.validate();
        jPanelLeft.repaint();
	}

	/**
	 * Observer callback for database changes. It returns at once while the app is not initialized,
	 * for sources that are not a Database, and for changes whose sender is this panel. Otherwise
	 * the path becomes a char id and the payload an int, and the id picks which widgets to
	 * refresh. Any exception, for example a payload that is not a char[], is caught and printed,
	 * and the notification is dropped.
	 */
	public void update(Observable db, Object obj) {
        if(!app.isAppInitialized()) {
            return;
        }
        try {
            if (!(db instanceof Database))
                return;
            Database database = (Database) db;
            if((database.getSender() == this))
                return;

            String path = database.getPath();
            char[] dataIdPtr = database.extractCharPath(path);
            
            char[] payLoadArray = (char[])obj;
            // Only the bar-map branches use this converted value. The other branches read the
            // database again through their update methods.
            int payLoadValue = App.char2int(payLoadArray,payLoadArray.length);
            // Every test passes a length of 7 to compareIds. Branches that depend on the instance
            // read it separately from dataIdPtr[7].
            if(App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7) == 1) {
            	// An options change only rebuilds the left column. No widget values are refreshed
            	// for this notification.
            	this.handleInstrumentOptions();
            	return;
            }
            // For the bar maps, dataIdPtr[7] picks the column and the pushed value picks the
            // button, with no new database read.
            if (App.compareIds(dataIdPtr, webUI_tags.OID_audDolby_2_BarOutput, 7) == 1) {
                this.updateRBUI(this.outputRbs, dataIdPtr[7], payLoadValue);
            } else if (App.compareIds(dataIdPtr, webUI_tags.OID_audDolby_2_BarOutputAES, 7) == 1) {
                this.updateRBUI(this.outputAesRbs, dataIdPtr[7], payLoadValue);
            } else if(App.compareIds(dataIdPtr, webUI_tags.OID_dolbyExpectedFormat, 7) == 1) {
            	updateDolbyFmtAlarm();
            } else if (App.compareIds(dataIdPtr, webUI_tags.OID_dolbyChanMask,
                    7) == 1) { 
                updateChannelMask();
            } else if (App.compareIds(dataIdPtr, webUI_tags.OID_aesRefEnable,
                    7) == 1) { 
                updateAESRefEnable();
            }else if (App.compareIds(dataIdPtr, webUI_tags.OID_dolbyDAesChannel,
                    7) == 1) { 
                updateDolbyDInpAesChannel();
            }else if (App.compareIds(dataIdPtr, webUI_tags.OID_dolbyDAesStream,
                    7) == 1) { 
                updateDolbyDInpStream();
            }else if (App.compareIds(dataIdPtr, webUI_tags.OID_dolbyEDownmixPgm,
                    7) == 1) { 
                updateDolbyEDwnMixPgm();
            }
            else if (App.compareIds(dataIdPtr, webUI_tags.OID_audDolbySource,
                    7) == 1) { 
                // Source and program-mask changes are applied only when the index char is 1, the
                // instance this panel edits. Changes for other indexes are ignored.
                if(dataIdPtr[7] == 1)
                	updateDolbySource();
            }
            else if (App.compareIds(dataIdPtr, webUI_tags.OID_dolbyEPgmMask,
                    7) == 1) { 
                if(dataIdPtr[7] == 1)
                	updateProgramMask();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the lookup that updateRBUI uses for the AES map. The outer index 0 to 3 is the column
     * number, the same as the index char of the bar-output id. Within a column, position 0 is
     * None, 1 to 5 are bars 1-2 to 9-10 and 6 is UndecodedOut.
     */
    public Vector createAesOutputRadioButtonsVector() {
        Vector outButtons = new Vector();
        Vector rb0 = new Vector();
        rb0.add(this.jRadioButtondolby_2_OutputBarNoneAES0);
        rb0.add(this.jRadioButtondolby_2_OutputBar12_AES0);
        rb0.add(this.jRadioButtondolby_2_OutputBar34_AES0);
        rb0.add(this.jRadioButtondolby_2_OutputBar56_AES0);
        rb0.add(this.jRadioButtondolby_2_OutputBar78_AES0);
        rb0.add(this.jRadioButtondolby_2_OutputBar910_AES0);
        rb0.add(this.jRadioButtondolby_2_OutputBarUndecAES0);
        outButtons.addElement(rb0);
        
        Vector rb1 = new Vector();
        rb1.add(this.jRadioButtondolby_2_OutputBarNoneAES1);
        rb1.add(this.jRadioButtondolby_2_OutputBar12_AES1);
        rb1.add(this.jRadioButtondolby_2_OutputBar34_AES1);
        rb1.add(this.jRadioButtondolby_2_OutputBar56_AES1);
        rb1.add(this.jRadioButtondolby_2_OutputBar78_AES1);
        rb1.add(this.jRadioButtondolby_2_OutputBar910_AES1);
        rb1.add(this.jRadioButtondolby_2_OutputBarUndecAES1);
        outButtons.addElement(rb1);
        
        Vector rb2 = new Vector();
        rb2.add(this.jRadioButtondolby_2_OutputBarNoneAES2);
        rb2.add(this.jRadioButtondolby_2_OutputBar12_AES2);
        rb2.add(this.jRadioButtondolby_2_OutputBar34_AES2);
        rb2.add(this.jRadioButtondolby_2_OutputBar56_AES2);
        rb2.add(this.jRadioButtondolby_2_OutputBar78_AES2);
        rb2.add(this.jRadioButtondolby_2_OutputBar910_AES2);
        rb2.add(this.jRadioButtondolby_2_OutputBarUndecAES2);
        outButtons.addElement(rb2);
        
        Vector rb3 = new Vector();
        rb3.add(this.jRadioButtondolby_2_OutputBarNoneAES3);
        rb3.add(this.jRadioButtondolby_2_OutputBar12_AES3);
        rb3.add(this.jRadioButtondolby_2_OutputBar34_AES3);
        rb3.add(this.jRadioButtondolby_2_OutputBar56_AES3);
        rb3.add(this.jRadioButtondolby_2_OutputBar78_AES3);
        rb3.add(this.jRadioButtondolby_2_OutputBar910_AES3);
        rb3.add(this.jRadioButtondolby_2_OutputBarUndecAES3);
        outButtons.addElement(rb3);
        
        return outButtons;
    }

    /**
     * Same lookup for the analog map, with Phase Pair at position 6 of each column.
     */
    public Vector createAnalogOutputRadioButtonsVector() {
        Vector outRadioButtons = new Vector();
        Vector rb0 = new Vector();
        rb0.addElement(this.jRadioButtondolby_2_OutputBarNoneAnalog0);
        rb0.addElement(this.jRadioButtondolby_2_OutputBar12_Analog0);
        rb0.addElement(this.jRadioButtondolby_2_OutputBar34_Analog0);
        rb0.addElement(this.jRadioButtondolby_2_OutputBar56_Analog0);
        rb0.addElement(this.jRadioButtondolby_2_OutputBar78_Analog0);
        rb0.addElement(this.jRadioButtondolby_2_OutputBar910_Analog0);
        rb0.addElement(this.jRadioButtondolby_2_OutputBarPhasepairAnalog0);
        outRadioButtons.addElement(rb0);

        Vector rb1 = new Vector();
        rb1.addElement(this.jRadioButtondolby_2_OutputBarNoneAnalog1);
        rb1.addElement(this.jRadioButtondolby_2_OutputBar12_Analog1);
        rb1.addElement(this.jRadioButtondolby_2_OutputBar34_Analog1);
        rb1.addElement(this.jRadioButtondolby_2_OutputBar56_Analog1);
        rb1.addElement(this.jRadioButtondolby_2_OutputBar78_Analog1);
        rb1.addElement(this.jRadioButtondolby_2_OutputBar910_Analog1);
        rb1.addElement(this.jRadioButtondolby_2_OutputBarPhasepairAnalog1);
        outRadioButtons.addElement(rb1);

        Vector rb2 = new Vector();
        rb2.addElement(this.jRadioButtondolby_2_OutputBarNoneAnalog2);
        rb2.addElement(this.jRadioButtondolby_2_OutputBar12_Analog2);
        rb2.addElement(this.jRadioButtondolby_2_OutputBar34_Analog2);
        rb2.addElement(this.jRadioButtondolby_2_OutputBar56_Analog2);
        rb2.addElement(this.jRadioButtondolby_2_OutputBar78_Analog2);
        rb2.addElement(this.jRadioButtondolby_2_OutputBar910_Analog2);
        rb2.addElement(this.jRadioButtondolby_2_OutputBarPhasepairAnalog2);
        outRadioButtons.addElement(rb2);

        Vector rb3 = new Vector();
        rb3.addElement(this.jRadioButtondolby_2_OutputBarNoneAnalog3);
        rb3.addElement(this.jRadioButtondolby_2_OutputBar12_Analog3);
        rb3.addElement(this.jRadioButtondolby_2_OutputBar34_Analog3);
        rb3.addElement(this.jRadioButtondolby_2_OutputBar56_Analog3);
        rb3.addElement(this.jRadioButtondolby_2_OutputBar78_Analog3);
        rb3.addElement(this.jRadioButtondolby_2_OutputBar910_Analog3);
        rb3.addElement(this.jRadioButtondolby_2_OutputBarPhasepairAnalog3);
        outRadioButtons.addElement(rb3);

        return outRadioButtons;
    }

    /**
     * Selects one button from a column index and a code. radioButtons.elementAt(barIndex) picks
     * the column, a code from 0 to 6 is used as a position, and -1 or -10 picks the last button.
     * The column's ButtonGroup clears the previous selection. A column outside 0 to 3, or another
     * code such as 7 or -2, throws inside the try, prints a message and leaves the selection
     * unchanged. For example, (outputAesRbs, 3, 5) selects bar 9-10 in the fourth AES column.
     */
    public void updateRBUI(Vector radioButtons, int barIndex, int rbIndex) {
        try {
            Vector rButtons = (Vector) radioButtons.elementAt(barIndex);
            Object rbObject = null;
            // phase pair (-1) and undecoded (-10) are the last button of each group
            if (rbIndex == -1||rbIndex == -10)
                rbObject = rButtons.lastElement();
            else
                rbObject = rButtons.elementAt(rbIndex);
            // Every element is a JRadioButton. The type check only keeps an unexpected element
            // from being cast.
            if (rbObject instanceof JRadioButton) {
                JRadioButton rButton = (JRadioButton) rbObject;
                rButton.setSelected(true);
            }
        } catch (Exception e) {
            System.out.println("Invalid index from dolby2");
        }
    }
    
    /**
     * Combo cell renderer that paints the four "AES B" source names red while isAesOutput is true
     * and every other string black. When the value is null, the colours set by the superclass are
     * kept. It casts each value to String, so it suits only combos of strings.
     */
    class ItemRenderer extends BasicComboBoxRenderer {
		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// The superclass sets the text and the selected or unselected colours. The foreground
			// chosen below then replaces the foreground for selected rows as well.
			super.getListCellRendererComponent(list, value, index,
					isSelected, cellHasFocus);
			
			if(value != null) {
				String selString = (String) value;
			
				if(isAesOutput && (
						selString.equalsIgnoreCase("AES B 1-2")||
						selString.equalsIgnoreCase("AES B 3-4")||
						selString.equalsIgnoreCase("AES B 5-6")||
						selString.equalsIgnoreCase("AES B 7-8")
					)	) {
					setForeground(Color.RED);
				}
				else {
					setForeground(Color.BLACK);
				}
			}
			return this;
		}
	}

/**
 * Builds the source list from the stored AES B port value. A value of 0 gives all sixteen names,
 * embedded pairs first, then AES A, then AES B. A value of 1 gives the twelve names without AES B.
 * Any other value returns null.
 */
private String[] createDolbySourceContent() {
int aesBInputPort	=    app.queryDbTileNonSpecific(webUI_tags.OID_audAESportBout);
if(aesBInputPort == 0) {
String[] dolbySource = {
"Embedded 1&2",
"Embedded 3&4",
"Embedded 5&6",
"Embedded 7&8",
"Embedded 9&10",
"Embedded 11&12",
"Embedded 13&14",
"Embedded 15&16",
"AES A 1-2",
"AES A 3-4",
"AES A 5-6",
"AES A 7-8",
"AES B 1-2",
"AES B 3-4",
"AES B 5-6",
"AES B 7-8"
};
return dolbySource;
}else if(aesBInputPort == 1) {
String[] dolbySource = {
"Embedded 1&2",
"Embedded 3&4",
"Embedded 5&6",
"Embedded 7&8",
"Embedded 9&10",
"Embedded 11&12",
"Embedded 13&14",
"Embedded 15&16",
"AES A 1-2",
"AES A 3-4",
"AES A 5-6",
"AES A 7-8"
};
return dolbySource;
}
return null;
}
	/**
	 * Positions 0 to 3 are the expected-format codes used by sendSetMsgforDolby2 and
	 * updateDolbyFmtAlarm.
	 */
	private String[] createDolbyFmtAlarmContent() {
		String[] dolbyFmt = { "Any Dolby", "Dolby D", "Dolby E", "Dolby D Plus" };
		return dolbyFmt;
	}
	
	/**
	 * The index of the selected entry is the stored AES channel, so "1" is 0 and "2" is 1.
	 */
	private String[] createDolbyChannelContent() {
		String[] aesChannel = { "1", "2" };
		return aesChannel;
	}
	
	/**
	 * Index 0, "Auto", is stored as 0, and "1" to "7" are stored as their own numbers.
	 */
	private String[] createStreamSelContent() {
		String[] aesChannel = { "Auto", "1", "2", "3", "4", "5", "6", "7" };
		return aesChannel;
	}
	
	/**
	 * Shown as 1 to 8 at indices 0 to 7. The stored program number is the index plus one.
	 */
	private String[] createDownMixContent() {
		String[] aesChannel = { "1", "2", "3", "4", "5", "6", "7", "8" };
		return aesChannel;
	}
	/**
	 * Single-bit masks 1 << i for i from 0 to 15. Entry i pairs with the i-th box of
	 * channelMaskBoxes, so index 3 (Lfe) is 8, and the first eight entries also serve
	 * programMaskBoxes.
	 */
	static final int[] channelMaskArray = { (1 << 0), (1 << 1),
		(1 << 2), (1 << 3), (1 << 4), (1 << 5), (1 << 6),
		(1 << 7), (1 << 8), (1 << 9), (1 << 10), (1 << 11),
		(1 << 12), (1 << 13), (1 << 14), (1 << 15) };
    /**
     * Channel check boxes in bit order, built in jbInit by CreateChannelMaskVector.
     */
    Vector channelMaskBoxes;
    /**
     * Program check boxes 1 to 8, mapped to bits 0 to 7.
     */
    Vector programMaskBoxes;
	/**
	 * Overwrites every channel box from the stored mask for instance 1. A box ends up checked
	 * exactly when its bit is set, so a stored 0x0005 checks L and C and clears the other
	 * fourteen.
	 */
	private void updateChannelMask() {
		char dataId[] = new char[8];
		System
		.arraycopy(webUI_tags.OID_dolbyChanMask, 0, dataId, 0, 8);
		dataId[7] = (char) 01;
		int cMask = 0;
        cMask = app.queryDbTileNonSpecific(dataId);
        for(int mLen = 0; mLen < AudioInputOutputDolby2Panel.channelMaskArray.length; mLen++) {
        	JCheckBox box = (JCheckBox) this.channelMaskBoxes.elementAt(mLen);
        	if((cMask & channelMaskArray[mLen])  == channelMaskArray[mLen]) {
        		box.setSelected(true);
        	}
        	else
        		box.setSelected(false);
        }
	}
	  /**
	   * The position of each box in this vector is its bit number. It must follow the order of the
	   * labels in jPanel5 so that each label names the bit under it.
	   */
	  private Vector CreateChannelMaskVector() {
		  	Vector cBoxes = new Vector();
		  	cBoxes.addElement(this.jCheckBoxChnlL);
			cBoxes.addElement(this.jCheckBoxChnlR);
			cBoxes.addElement(this.jCheckBoxChnlC);
			cBoxes.addElement(this.jCheckBoxChnlLfe);
			cBoxes.addElement(this.jCheckBoxChnlLs);
			cBoxes.addElement(this.jCheckBoxChnlRs);
			cBoxes.addElement(this.jCheckBoxChnlLb);
			cBoxes.addElement(this.jCheckBoxChnlRb);
			cBoxes.addElement(this.jCheckBoxChnlLo);
			cBoxes.addElement(this.jCheckBoxChnlRo);
			cBoxes.addElement(this.jCheckBoxChnlLt);
			cBoxes.addElement(this.jCheckBoxChnlRt);
			cBoxes.addElement(this.jCheckBoxChnlS);
			cBoxes.addElement(this.jCheckBoxChnlM);
			cBoxes.addElement(this.jCheckBoxChnlLe);
			cBoxes.addElement(this.jCheckBoxChnlRe);
			return cBoxes;
	  }
	  /**
	   * Program boxes in the order 1 to 8, matching the number labels and bits 0 to 7.
	   */
	  private Vector CreateProgramMaskVector() {
		  	Vector cBoxes = new Vector();
		  	cBoxes.addElement(this.jCheckBoxPgm1);
			cBoxes.addElement(this.jCheckBoxPgm2);
			cBoxes.addElement(this.jCheckBoxPgm3);
			cBoxes.addElement(this.jCheckBoxPgm4);
			cBoxes.addElement(this.jCheckBoxPgm5);
			cBoxes.addElement(this.jCheckBoxPgm6);
			cBoxes.addElement(this.jCheckBoxPgm7);
			cBoxes.addElement(this.jCheckBoxPgm8);
			return cBoxes;
	  }
	/**
	 * Sets the eight program boxes from bits 0 to 7 of the stored mask and ignores higher bits.
	 * For example, a stored 0x81 checks programs 1 and 8 and clears the rest.
	 */
	private void updateProgramMask() {
		int cMask = 0;
        char data[] = new char[8];
		System
		.arraycopy(webUI_tags.OID_dolbyEPgmMask, 0, data, 0, 8);
		data[7] = (char) 01;
        cMask = app.queryDbTileNonSpecific(data);
        for(int mLen = 0; mLen < this.programMaskBoxes.size(); mLen++) {
        	JCheckBox box = (JCheckBox) this.programMaskBoxes.elementAt(mLen);
        	if((cMask & channelMaskArray[mLen])  == channelMaskArray[mLen]) {
        		box.setSelected(true);
        	}
        	else
        		box.setSelected(false);
        }
	}
	/**
	 * A stored 0 unchecks the box and 1 checks it. Any other value leaves the box as it was.
	 */
	private void updateAESRefEnable() {
		char[] dataId = new char[8];
		System
				.arraycopy(webUI_tags.OID_aesRefEnable, 0, dataId, 0, 8);
		dataId[7] = 1;
		int refEnable = app.queryDbTileNonSpecific(dataId);

		if (refEnable == 0) {
			aesRefEnable.setSelected(false);
		} else if (refEnable == 1) {
			aesRefEnable.setSelected(true);
		}

	}
    /**
     * Unlike the other refresh methods, this one reads with queryDb at index 1 and converts the
     * code to a display string through WVRUtils.getDolbySourceString. A JComboBox is not editable
     * unless made so, and for such a combo setSelectedItem ignores a string that is not in its
     * list.
     */
    private void updateDolbySource() {
        int dolbySrc = app.queryDb(webUI_tags.OID_audDolbySource, 1);
		jComboBoxDolbySrc.setSelectedItem(WVRUtils.getDolbySourceString(dolbySrc));
		jPanelDolbySource.validate();
		jPanelDolbySource.repaint();
    }
	
    /**
     * The stored value is used directly as the combo index. Values outside 0 to itemCount-1 are
     * skipped: with two items a stored 2 is ignored, and the previous choice stays.
     */
    private void updateDolbyDInpAesChannel() {
		char[] dataId = new char[8];
		System
				.arraycopy(webUI_tags.OID_dolbyDAesChannel, 0, dataId, 0, 8);
		dataId[7] = 1;
		int dolbyDAesChan = app.queryDbTileNonSpecific(dataId);
		
		if(dolbyDAesChan <= -1 || dolbyDAesChan >= this.jComboBoxDolbyChannel.getItemCount()) {
			return;
		}
		jComboBoxDolbyChannel.setSelectedIndex(dolbyDAesChan);
	} 
	
    /**
     * A stored 0 selects "Auto" and 7 selects "7". A stored 8 or a negative value is skipped.
     */
    private void updateDolbyDInpStream() {
		char[] dataId = new char[8];
		System
				.arraycopy(webUI_tags.OID_dolbyDAesStream, 0, dataId, 0, 8);
		dataId[7] = 1;
		int dolbyDInpStream = app.queryDbTileNonSpecific(dataId);
		
		if(dolbyDInpStream <= -1 || dolbyDInpStream >= this.jComboBoxStrSelect.getItemCount()) {
			return;
		}
		jComboBoxStrSelect.setSelectedIndex(dolbyDInpStream);
	} 
	
    /**
     * A stored 4 selects "4" at index 3. A stored 0 or 9 falls outside the eight items and is
     * skipped.
     */
    private void updateDolbyEDwnMixPgm() {
		char[] dataId = new char[8];
		System
				.arraycopy(webUI_tags.OID_dolbyEDownmixPgm, 0, dataId, 0, 8);
		dataId[7] = 1;
		int dolbyEDwnMix = app.queryDbTileNonSpecific(dataId);
		// stored program numbers are 1-based, combo indices 0-based
		if(dolbyEDwnMix -1 <= -1 || dolbyEDwnMix - 1 >= this.jComboBoxDwnmxPgm.getItemCount()) {
			return;
		}
		jComboBoxDwnmxPgm.setSelectedIndex(dolbyEDwnMix -1);
	}
	/**
	 * Read by ItemRenderer to decide whether AES B entries are drawn red. It is false until
	 * updateDolbySourceContent is called.
	 */
	private boolean isAesOutput = false;

	/**
	 * Stores the inverse of flag. Passing true clears isAesOutput so every entry is drawn black,
	 * and passing false turns on red AES B entries. Only the field changes here; nothing is
	 * repainted.
	 */
	public void updateDolbySourceContent(boolean flag) {
		isAesOutput = !flag;
	}

}
