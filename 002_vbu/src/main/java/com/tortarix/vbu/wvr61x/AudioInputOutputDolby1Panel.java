/*
 * Shows and edits the Dolby '1' settings as a Swing panel: Dolby source, expected format, AES
 * reference enable, the channel and program alarm masks, the Dolby D and Dolby E input choices,
 * and the map from four analog and four AES 'B' output pairs to Dolby bars. jbInit builds the
 * widgets and the index-ordered vectors of buttons and check boxes that every later method relies
 * on. queryAndUpdateforDolby1 and the database observer callback copy stored values into the
 * widgets. sendSetMsgforDolby1 turns widget state back into id/value messages through the App.
 * Each setting is addressed by an eight-character id whose last character is an index: 0 for
 * single settings, 0 to 3 for the output columns. handleInstrumentOptions rebuilds the left side
 * from the installed option codes.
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
 * Observes the App's database so that changes made elsewhere are reflected here. Most widgets are
 * package-visible fields that jbInit creates at construction and lays out. The button and check
 * box vectors, however, are built inside jbInit, so no update method may run before jbInit has
 * finished.
 */
public class AudioInputOutputDolby1Panel extends JPanel implements Observer {
    public static final long serialVersionUID = 100L;

    /**
     * App used for every database query and for adding outgoing messages. It is set in the
     * constructor before jbInit runs.
     */
    private App aApp = null;
    /**
     * Four vectors, one per AES output column (index 0 to 3), each holding seven radio buttons. A
     * stored output value is used directly as the position in the inner vector, so the order set
     * up in createAesOutputRadioButtonsVector is part of the value encoding.
     */
    private Vector outputAesRbs;
    /**
     * Same structure as outputAesRbs, but for the four analog output columns; the last button of
     * each column is the phase pair choice instead of the undecoded one.
     */
    private Vector outputRbs;

    JPanel jPanelLeftNorth = new JPanel();
    JPanel jPanelLeft = new JPanel();
    GridLayout gridLayout8 = new GridLayout();
    JPanel jPanelRight = new JPanel();
    GridLayout gridLayout9 = new GridLayout();
    GridLayout gridLayout110 = new GridLayout();
    JPanel jPanelAnalogOut0 = new JPanel();
    JLabel jLabelDolby_1_AnalogBar7 = new JLabel();
    JRadioButton jRadioButtonDolby_1_OutputBar56_Analog3 = new JRadioButton();
    JPanel rightControlPanel = new JPanel();
    JLabel jLabel23 = new JLabel();
    JRadioButton jRadioButtonDolby_1_OutputBar12_Analog2 = new JRadioButton();
    GridLayout gridLayout7 = new GridLayout();
    JRadioButton jRadioButtonDolby_1_OutputBar56_Analog2 = new JRadioButton();
    JLabel jLabelDolby_1_AnalogBarPhasepair = new JLabel();
    JRadioButton jRadioButtonDolby_1_OutputBar34_Analog0 = new JRadioButton();
    JPanel jPanelAnalogOut2 = new JPanel();
    JLabel jLabelDolby_1_AnalogBar5 = new JLabel();
    JRadioButton jRadioButtonDolby_1_OutputBar34_Analog3 = new JRadioButton();
    JLabel jLabel115 = new JLabel();
    JRadioButton jRadioButtonDolby_1_OutputBar12_Analog0 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar78_Analog3 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar910_Analog3 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar12_Analog3 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar56_Analog0 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar78_Analog2 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar910_Analog2 = new JRadioButton();
    JLabel jLabelDolby_1_AnalogBar8 = new JLabel();
    JLabel jLabelDolby_1_AnalogBar9 = new JLabel();
    JLabel jLabelDolby_1_AnalogBar10 = new JLabel();
    JPanel jPanelRightPhasepair = new JPanel();
    JLabel jLabelDolby_1_AnalogBar1 = new JLabel();
    JRadioButton jRadioButtonDolby_1_OutputBar56_Analog1 = new JRadioButton();
    JLabel jLabelDolby_1_AnalogBar6 = new JLabel();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel jLabel25 = new JLabel();
    GridLayout gridLayout19 = new GridLayout();
    JLabel jLabelDolby_1_AnalogBar4 = new JLabel();
    JLabel jLabel27 = new JLabel();
    GridLayout gridLayout18 = new GridLayout();
    JLabel jLabelDolby_1_AnalogBar3 = new JLabel();
    JLabel jLabelDolby_1_AnalogBar2 = new JLabel();
    JRadioButton jRadioButtonDolby_1_OutputBarPhasepairAnalog1 = new JRadioButton();
    JPanel rightLabelPanel = new JPanel();
    JRadioButton jRadioButtonDolby_1_OutputBarNoneAnalog2 = new JRadioButton();
    JPanel jPanelAnalogOut3 = new JPanel();
    JRadioButton jRadioButtonDolby_1_OutputBarNoneAnalog3 = new JRadioButton();
    JLabel jLabel114 = new JLabel();
    GridLayout gridLayout20 = new GridLayout();
    JRadioButton jRadioButtonDolby_1_OutputBarPhasepairAnalog2 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar12_Analog1 = new JRadioButton();
    GridLayout gridLayout16 = new GridLayout();
    JRadioButton jRadioButtonDolby_1_OutputBarNoneAnalog1 = new JRadioButton();
    JPanel jPanelRightNone = new JPanel();
    JRadioButton jRadioButtonDolby_1_OutputBarPhasepairAnalog3 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBarPhasepairAnalog0 = new JRadioButton();
    GridLayout gridLayout17 = new GridLayout();
    JLabel jLabelDolby_1_AnalogBarNone = new JLabel();
    JPanel jPanelAnalogoutSouth = new JPanel();
    JPanel jPanelAnalogOut1 = new JPanel();
    JRadioButton jRadioButtonDolby_1_OutputBarNoneAnalog0 = new JRadioButton();
    GridLayout gridLayout15 = new GridLayout();
    JRadioButton jRadioButtonDolby_1_OutputBar78_Analog0 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar910_Analog0 = new JRadioButton();
    JPanel jPanelAnalogOut = new JPanel();
    JRadioButton jRadioButtonDolby_1_OutputBar78_Analog1 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar910_Analog1 = new JRadioButton();
    JPanel jPanelAnalogOutPutBar = new JPanel();
    JRadioButton jRadioButtonDolby_1_OutputBar34_Analog1 = new JRadioButton();
    GridLayout gridLayout111 = new GridLayout();
    JRadioButton jRadioButtonDolby_1_OutputBar34_Analog2 = new JRadioButton();
    GridLayout gridLayout14 = new GridLayout();
    JPanel jPanelNorthContents = new JPanel();
    JPanel jPanelDummyNorth = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    GridLayout gridLayout21 = new GridLayout();
    JLabel jLabelDolby_1_AESOutBar2 = new JLabel();
    GridLayout gridLayout112 = new GridLayout();
    JPanel rightLabelPanelAesOut = new JPanel();
    JPanel jPanelAESOut1_2 = new JPanel();
    JRadioButton jRadioButtonDolby_1_OutputBarNoneAES2 = new JRadioButton();
    JLabel jLabelDolby_1_AESOutBar7 = new JLabel();
    JPanel rightControlPanelAesOut = new JPanel();
    JPanel jPanelAESOut7_8 = new JPanel();
    JRadioButton jRadioButtonDolby_1_OutputBar56_AES3 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBarNoneAES3 = new JRadioButton();
    JLabel jLabel116 = new JLabel();
    GridLayout gridLayout22 = new GridLayout();
    JLabel jLabel24 = new JLabel();
    GridLayout gridLayout23 = new GridLayout();
    JRadioButton jRadioButtonDolby_1_OutputBar12_AES2 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar12_AES1 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar56_AES2 = new JRadioButton();
    GridLayout gridLayout113 = new GridLayout();
    JRadioButton jRadioButtonDolby_1_OutputBarNoneAES1 = new JRadioButton();
    JPanel jPanelRightNone2 = new JPanel();
    JRadioButton jRadioButtonDolby_1_OutputBar34_AES0 = new JRadioButton();
    JPanel jPanelAESOut5_6 = new JPanel();
    GridLayout gridLayout114 = new GridLayout();
    JLabel jLabelDolby_1_AnalogBarNone3 = new JLabel();
    JPanel jPanelAesOutSouth = new JPanel();
    JLabel jLabelDolby_1_AESOutBar5 = new JLabel();
    JPanel jPanelAESOut3_4 = new JPanel();
    JLabel jLabel117 = new JLabel();
    JRadioButton jRadioButtonDolby_1_OutputBar34_AES3 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar12_AES0 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar78_AES3 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar910_AES3 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBarNoneAES0 = new JRadioButton();
    GridLayout gridLayout115 = new GridLayout();
    JRadioButton jRadioButtonDolby_1_OutputBar12_AES3 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar56_AES0 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar78_AES0 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar910_AES0 = new JRadioButton();
    JPanel jPanelAesOut = new JPanel();
    JPanel jPanelAESOutputBar = new JPanel();
    JRadioButton jRadioButtonDolby_1_OutputBar78_AES1 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar910_AES1 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar34_AES1 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar78_AES2 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBar910_AES2 = new JRadioButton();
    JLabel jLabelDolby_1_AESOutBar8 = new JLabel();
    JLabel jLabelDolby_1_AESOutBar9 = new JLabel();
    JLabel jLabelDolby_1_AESOutBar10 = new JLabel();
    JLabel jLabelDolby_1_AESOutBar1 = new JLabel();
    JLabel jLabelDolby_1_AESOutBar6 = new JLabel();
    BorderLayout borderLayout5 = new BorderLayout();
    JRadioButton jRadioButtonDolby_1_OutputBar56_AES1 = new JRadioButton();
    JLabel jLabel26 = new JLabel();
    GridLayout gridLayout116 = new GridLayout();
    GridLayout gridLayout118 = new GridLayout();
    JRadioButton jRadioButtonDolby_1_OutputBar34_AES2 = new JRadioButton();
    JLabel jLabelDolby_1_AESOutBar4 = new JLabel();
    JLabel jLabel28 = new JLabel();
    GridLayout gridLayout119 = new GridLayout();
    JLabel jLabelDolby_1_AESOutBar3 = new JLabel();
    /**
     * The six titled borders are created in jbInit, not at declaration, and each one is attached
     * to exactly one section panel.
     */
    TitledBorder titledBorder4;
    private TitledBorder titledBorder3;
    private TitledBorder titledBorder2;
    private TitledBorder titledBorder1;
    private TitledBorder titledBorder5;
    private TitledBorder titledBorder6;
    /**
     * One group per analog output column, so at most one of its seven buttons (five bar pairs,
     * phase pair, none) can be on at a time; sendSetMsgforDolby1 relies on this when it reads the
     * first selected button.
     */
    private ButtonGroup buttonGroupDolby1AnalogOut0 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby1AnalogOut1 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby1AnalogOut2 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby1AnalogOut3 = new ButtonGroup();
    /**
     * Despite the DolbyOut names, these four groups hold the AES output columns' buttons: five bar
     * pairs, undecoded and none.
     */
    private ButtonGroup buttonGroupDolby1DolbyOut0 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby1DolbyOut1 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby1DolbyOut2 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby1DolbyOut3 = new ButtonGroup();

    JPanel jPanelLeftSouth = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanelDolbyDInput = new JPanel();

    JPanel jPanelDolbyEInput = new JPanel();
    GridLayout gridLayout24 = new GridLayout();
    JLabel jLabel3 = new JLabel();
    /**
     * The combo boxes are created in jbInit from the content methods rather than at declaration,
     * so their item lists are fixed once the panel is built.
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
    JRadioButton jRadioButtonDolby_1_OutputBarUndecAES2 = new JRadioButton();
    JLabel jLabelDolby_1_AESBarUndec = new JLabel();
    JRadioButton jRadioButtonDolby_1_OutputBarUndecAES0 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBarUndecAES3 = new JRadioButton();
    JRadioButton jRadioButtonDolby_1_OutputBarUndecAES1 = new JRadioButton();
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
     * Single check box whose state is sent as 1 or 0 under the AES reference enable id.
     */
    JCheckBox aesRefEnable = new JCheckBox();
    JCheckBox jCheckBoxChnlLe = new JCheckBox();
    JCheckBox jCheckBoxChnlRe = new JCheckBox();
    JLabel jLabelLe = new JLabel();
    JLabel jLabelRe = new JLabel();
    /**
     * Read by ItemRenderer to decide whether the AES B source entries are drawn in red; it is
     * changed only through updateDolbySourceContent.
     */
    private boolean isAesOutput = false;

    /**
     * Constructor
     */
    public AudioInputOutputDolby1Panel(App app) {
        // An exception from jbInit is printed and construction still goes on, leaving the panel
        // partly built.
        try {
            this.aApp = app;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registration comes after jbInit, so update is not called before the widgets and their
        // index vectors exist.
        app.getDatabase().addObserver(this);
    }

    private void jbInit() throws Exception {
        // All six sections share the same etched border colours and differ only in title.
        titledBorder3 = new TitledBorder(BorderFactory
                .createEtchedBorder(Color.white, new Color(148, 145, 140)),
                "Analog Output to Dolby '1' Bar Map");
        titledBorder4 = new TitledBorder(BorderFactory
                .createEtchedBorder(Color.white, new Color(148, 145, 140)),
                "AES 'B' Output to Dolby '1' Bar Map");
        titledBorder1 = new TitledBorder(BorderFactory
                .createEtchedBorder(Color.white, new Color(148, 145, 140)),
                "Dolby Channel Mask");
        titledBorder2 = new TitledBorder(BorderFactory
                .createEtchedBorder(Color.white, new Color(148, 145, 140)),
                "Dolby E Program Mask");
        titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)), "Dolby D Input");
        titledBorder6 = new TitledBorder(BorderFactory
                .createEtchedBorder(Color.white, new Color(148, 145, 140)),
                "Dolby E Input");
        // Each combo box gets its item list here. Sending uses an item's position (channel,
        // stream, downmix) or its exact text (source, format), so these lists define the values
        // written to the database.
        jComboBoxDolbyChannel = new JComboBox(createDolbyChannelContent());
        jComboBoxStrSelect = new JComboBox(createStreamSelContent());
        jComboBoxDwnmxPgm = new JComboBox(createDownMixContent());
        // The source list comes from WVRUtils, not from this class's createDolbySourceContent. Its
        // strings must match those tested in sendSetMsgforDolby1 and returned by
        // WVRUtils.getDolbySourceString.
        jComboBoxDolbySrc = new JComboBox(WVRUtils.createDolbySourceContent());
        jComboBoxDolbyAlarm = new JComboBox(createDolbyFmtAlarmContent());
        // gridLayout8 keeps GridLayout's default of one row, so jPanelLeft and jPanelRight sit
        // side by side at equal width.
        this.setLayout(gridLayout8);

        // The button vectors are built before any layout or update work, because updateRBUI
        // indexes into them.
        this.outputAesRbs = createAesOutputRadioButtonsVector();
        this.outputRbs = createAnalogOutputRadioButtonsVector();

        // Both mask vectors have to exist before updateChannelMask, updateProgramMask or
        // sendSetMsgforDolby1 run, since those methods index them in step with channelMaskArray.
        channelMaskBoxes = CreateChannelMaskVector();
        programMaskBoxes = CreateProgramMaskVector();

        jPanelLeftNorth.setLayout(borderLayout1);
        jPanelLeft.setLayout(borderLayout7);
        jPanelRight.setLayout(gridLayout9);
        // Each output column panel has five rows, one button per bar pair 1-2 to 9-10.
        gridLayout110.setRows(5);
        jPanelAnalogOut0.setLayout(gridLayout16);
        jLabelDolby_1_AnalogBar7.setText("7");
        jLabelDolby_1_AnalogBar7.setHorizontalAlignment(SwingConstants.CENTER);
        // rightControlPanel has the default one-row grid, so the bar label column and the four
        // output columns sit next to each other under the matching headers in rightLabelPanel.
        rightControlPanel.setLayout(gridLayout7);
        // The HTML break splits each column header onto two lines, for example "Analog" over
        // "3-4".
        jLabel23.setText("<html>Analog<BR>3-4</html>");
        jLabelDolby_1_AnalogBarPhasepair
                .setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDolby_1_AnalogBarPhasepair.setText("Phase Pair");
        jPanelAnalogOut2.setLayout(gridLayout18);
        jLabelDolby_1_AnalogBar5.setText("5");
        jLabelDolby_1_AnalogBar5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel115.setText("<html>Analog<BR>7-8</html>");
        jLabelDolby_1_AnalogBar8.setText("8");
        jLabelDolby_1_AnalogBar9.setText("9");
        jLabelDolby_1_AnalogBar10.setText("10");
        jLabelDolby_1_AnalogBar8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDolby_1_AnalogBar9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDolby_1_AnalogBar10.setHorizontalAlignment(SwingConstants.CENTER);
        jPanelRightPhasepair.setLayout(gridLayout111);
        jLabelDolby_1_AnalogBar1.setText("1");
        jLabelDolby_1_AnalogBar1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDolby_1_AnalogBar6.setText("6");
        jLabelDolby_1_AnalogBar6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel25.setText("<html>Analog<BR>1-2</html>");
        jLabelDolby_1_AnalogBar4.setText("4");
        jLabelDolby_1_AnalogBar4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel27.setText("Bar");
        jLabel27.setHorizontalAlignment(SwingConstants.CENTER);
        gridLayout18.setRows(5);
        jLabelDolby_1_AnalogBar3.setText("3");
        jLabelDolby_1_AnalogBar3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDolby_1_AnalogBar2.setText("2");
        jLabelDolby_1_AnalogBar2.setHorizontalAlignment(SwingConstants.CENTER);
        rightLabelPanel.setLayout(gridLayout14);
        jPanelAnalogOut3.setLayout(gridLayout110);
        jLabel114.setText("<html>Analog<BR>5-6</html>");
        gridLayout20.setVgap(5);
        gridLayout20.setRows(2);
        gridLayout16.setRows(5);
        jPanelRightNone.setLayout(gridLayout19);
        gridLayout17.setRows(5);
        jLabelDolby_1_AnalogBarNone.setText("None");
        jLabelDolby_1_AnalogBarNone
                .setHorizontalAlignment(SwingConstants.CENTER);
        jPanelAnalogoutSouth.setLayout(gridLayout20);
        jPanelAnalogOut1.setLayout(gridLayout17);
        // Ten rows for the bar labels 1 to 10 against five rows of buttons in the neighbouring
        // columns of equal height, so each button lines up with two labels, such as the first
        // button spanning bars 1 and 2.
        gridLayout15.setRows(10);
        jPanelAnalogOut.setBorder(titledBorder3);
        jPanelAnalogOut.setLayout(borderLayout3);
        jPanelAnalogOutPutBar.setLayout(gridLayout15);
        jPanelNorthContents.setLayout(gridLayout21);
        gridLayout21.setRows(3);
        gridLayout21.setVgap(5);
        // Two rows on the right: the analog map above the AES map.
        gridLayout9.setRows(2);
        jLabelDolby_1_AESOutBar2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDolby_1_AESOutBar2.setText("2");
        gridLayout112.setRows(5);
        rightLabelPanelAesOut.setLayout(gridLayout118);
        jPanelAESOut1_2.setLayout(gridLayout113);
        jLabelDolby_1_AESOutBar7.setText("7");
        jLabelDolby_1_AESOutBar7.setHorizontalAlignment(SwingConstants.CENTER);
        rightControlPanelAesOut.setLayout(gridLayout23);
        jPanelAESOut7_8.setLayout(gridLayout112);
        jLabel116.setText("<html>AES<BR>5-6</html>");
        gridLayout22.setRows(2);
        jLabel24.setText("<html>AES<BR>3-4</html>");
        gridLayout113.setRows(5);
        jPanelRightNone2.setLayout(gridLayout116);
        jPanelAESOut5_6.setLayout(gridLayout119);
        gridLayout114.setRows(5);
        jLabelDolby_1_AnalogBarNone3.setText("None");
        jLabelDolby_1_AnalogBarNone3
                .setHorizontalAlignment(SwingConstants.CENTER);
        jPanelAesOutSouth.setLayout(gridLayout22);
        jLabelDolby_1_AESOutBar5.setText("5");
        jLabelDolby_1_AESOutBar5.setHorizontalAlignment(SwingConstants.CENTER);
        jPanelAESOut3_4.setLayout(gridLayout114);
        jLabel117.setText("<html>AES<BR>7-8</html>");
        // The AES bar label column also has ten rows, so it pairs with the five-row AES button
        // columns in the same way as the analog map.
        gridLayout115.setRows(10);
        jPanelAesOut.setBorder(titledBorder4);
        jPanelAesOut.setLayout(borderLayout5);
        jPanelAESOutputBar.setLayout(gridLayout115);
        jLabelDolby_1_AESOutBar8.setText("8");
        jLabelDolby_1_AESOutBar9.setText("9");
        jLabelDolby_1_AESOutBar10.setText("10");
        jLabelDolby_1_AESOutBar8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDolby_1_AESOutBar9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDolby_1_AESOutBar10.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDolby_1_AESOutBar1.setText("1");
        jLabelDolby_1_AESOutBar1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDolby_1_AESOutBar6.setText("6");
        jLabelDolby_1_AESOutBar6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel26.setText("<html>AES<BR>1-2</html>");
        jLabelDolby_1_AESOutBar4.setText("4");
        jLabelDolby_1_AESOutBar4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel28.setText("Bar");
        jLabel28.setHorizontalAlignment(SwingConstants.CENTER);
        gridLayout119.setRows(5);
        jLabelDolby_1_AESOutBar3.setText("3");
        jLabelDolby_1_AESOutBar3.setHorizontalAlignment(SwingConstants.CENTER);
        aesRefEnable.setText("AES Ref Enable ");
        jPanelLeftSouth.setLayout(borderLayout4);
        jPanelDolbyDInput.setLayout(gridLayout24);
        jLabel3.setText("   AES Channel");
        jLabel33.setText("   AES Stream");
        // The Dolby D input section stacks its label and combo pairs in two rows with a 20-pixel
        // gap between them.
        gridLayout24.setRows(2);
        gridLayout24.setVgap(20);
        jPanelDolbyEInput.setLayout(gridLayout25);
        jLabel36.setText("   DownMix Program");
        jPanelDolbyDInput.setBorder(titledBorder5);
        jPanelDolbyEInput.setBorder(titledBorder6);
        // The Dolby E input section is given a fixed preferred height of 60, and it holds a single
        // label and combo box.
        jPanelDolbyEInput.setPreferredSize(new Dimension(232, 60));
        jPanelLeftCenter.setLayout(gridLayout26);
        gridLayout26.setRows(2);
        gridLayout26.setVgap(10);
        jLabel4.setText("  5");
        gridLayout13.setRows(2);
        jLabel21.setText("  3");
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
        gridLayout11.setRows(2);
        jLabel29.setText("  4");
        jLabel22.setText("  6");
        jLabel34.setText("Program");
        jLabel31.setText("  8");
        jPanelBoxes.setLayout(gridLayout13);
        jLabel5.setText("  7");
        jLabel8.setText("  L");
        jLabel12.setText(" Ls");
        jPanel4.setLayout(gridLayout3);
        jLabel13.setText("  M");
        jPanelChannelMask.setLayout(borderLayout6);
        jPanelChannelMask.setBorder(titledBorder1);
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

        // Preferred heights for the left north block (source, format, reference enable) and the
        // left south block (Dolby D and Dolby E inputs); the centre block with the masks takes the
        // remaining height.
        jPanelLeftNorth.setPreferredSize(new Dimension(202, 100));
        jPanelLeftSouth.setPreferredSize(new Dimension(232, 170));
        jLabelDolby_1_AESBarUndec.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDolby_1_AESBarUndec.setText("UndecodedOut");
        jPanelUndecOut.setLayout(gridLayout117);
        jPanelDolbySource.setLayout(gridLayout27);
        jPanelDolbyFmtAlarm.setLayout(gridLayout28);
        jLabel1.setText("  Dolby Source");
        jLabel2.setText("  Dolby Fmt Expected");
        borderLayout4.setVgap(0);
        borderLayout7.setVgap(5);
        // An empty panel placed north of the contents pads the top of the left column.
        jPanelLeftNorth.add(jPanelDummyNorth, BorderLayout.NORTH);
        jPanelLeftNorth.add(jPanelNorthContents, BorderLayout.CENTER);
        // Analog map first, which puts it in the top row of jPanelRight's two-row grid.
        jPanelRight.add(jPanelAnalogOut, null);
        jPanelAnalogOutPutBar.add(jLabelDolby_1_AnalogBar1, null);
        jPanelAnalogOutPutBar.add(jLabelDolby_1_AnalogBar2, null);
        jPanelAnalogOutPutBar.add(jLabelDolby_1_AnalogBar3, null);
        jPanelAnalogOutPutBar.add(jLabelDolby_1_AnalogBar4, null);
        jPanelAnalogOutPutBar.add(jLabelDolby_1_AnalogBar5, null);
        jPanelAnalogOutPutBar.add(jLabelDolby_1_AnalogBar6, null);
        jPanelAnalogOutPutBar.add(jLabelDolby_1_AnalogBar7, null);
        jPanelAnalogOutPutBar.add(jLabelDolby_1_AnalogBar8, null);
        jPanelAnalogOutPutBar.add(jLabelDolby_1_AnalogBar9, null);
        jPanelAnalogOutPutBar.add(jLabelDolby_1_AnalogBar10, null);
        // Column order here is the bar labels, then analog pairs 1-2, 3-4, 5-6 and 7-8, which
        // matches the header labels added to rightLabelPanel below.
        rightControlPanel.add(jPanelAnalogOutPutBar, null);
        rightControlPanel.add(jPanelAnalogOut0, null);
        jPanelAnalogOut0.add(jRadioButtonDolby_1_OutputBar12_Analog0, null);
        jPanelAnalogOut0.add(jRadioButtonDolby_1_OutputBar34_Analog0, null);
        jPanelAnalogOut0.add(jRadioButtonDolby_1_OutputBar56_Analog0, null);
        jPanelAnalogOut0.add(jRadioButtonDolby_1_OutputBar78_Analog0, null);
        jPanelAnalogOut0.add(jRadioButtonDolby_1_OutputBar910_Analog0, null);
        rightControlPanel.add(jPanelAnalogOut1, null);
        jPanelAnalogOut1.add(jRadioButtonDolby_1_OutputBar12_Analog1, null);
        jPanelAnalogOut1.add(jRadioButtonDolby_1_OutputBar34_Analog1, null);
        jPanelAnalogOut1.add(jRadioButtonDolby_1_OutputBar56_Analog1, null);
        jPanelAnalogOut1.add(jRadioButtonDolby_1_OutputBar78_Analog1, null);
        jPanelAnalogOut1.add(jRadioButtonDolby_1_OutputBar910_Analog1, null);
        rightControlPanel.add(jPanelAnalogOut2, null);
        jPanelAnalogOut2.add(jRadioButtonDolby_1_OutputBar12_Analog2, null);
        jPanelAnalogOut2.add(jRadioButtonDolby_1_OutputBar34_Analog2, null);
        jPanelAnalogOut2.add(jRadioButtonDolby_1_OutputBar56_Analog2, null);
        jPanelAnalogOut2.add(jRadioButtonDolby_1_OutputBar78_Analog2, null);
        jPanelAnalogOut2.add(jRadioButtonDolby_1_OutputBar910_Analog2, null);
        rightControlPanel.add(jPanelAnalogOut3, null);
        jPanelAnalogOut3.add(jRadioButtonDolby_1_OutputBar12_Analog3, null);
        jPanelAnalogOut3.add(jRadioButtonDolby_1_OutputBar34_Analog3, null);
        jPanelAnalogOut3.add(jRadioButtonDolby_1_OutputBar56_Analog3, null);
        jPanelAnalogOut3.add(jRadioButtonDolby_1_OutputBar78_Analog3, null);
        jPanelAnalogOut3.add(jRadioButtonDolby_1_OutputBar910_Analog3, null);
        // Header row north, button grid centre, and the phase pair and none rows south, each south
        // row lined up under the four columns.
        jPanelAnalogOut.add(rightLabelPanel, BorderLayout.NORTH);
        jPanelAnalogOut.add(rightControlPanel, BorderLayout.CENTER);
        rightLabelPanel.add(jLabel27, null);
        rightLabelPanel.add(jLabel25, null);
        rightLabelPanel.add(jLabel23, null);
        rightLabelPanel.add(jLabel114, null);
        rightLabelPanel.add(jLabel115, null);
        // jPanelAnalogoutSouth has two rows with a 5-pixel gap: phase pair, then none. Each row
        // starts with a label followed by one button per column.
        jPanelAnalogOut.add(jPanelAnalogoutSouth, BorderLayout.SOUTH);
        jPanelRightPhasepair.add(jLabelDolby_1_AnalogBarPhasepair, null);
        jPanelRightPhasepair.add(jRadioButtonDolby_1_OutputBarPhasepairAnalog0,
                null);
        jPanelRightPhasepair.add(jRadioButtonDolby_1_OutputBarPhasepairAnalog1,
                null);
        jPanelRightPhasepair.add(jRadioButtonDolby_1_OutputBarPhasepairAnalog2,
                null);
        jPanelRightPhasepair.add(jRadioButtonDolby_1_OutputBarPhasepairAnalog3,
                null);
        jPanelAnalogoutSouth.add(jPanelRightPhasepair, null);
        jPanelAnalogoutSouth.add(jPanelRightNone, null);
        jPanelRightNone.add(jLabelDolby_1_AnalogBarNone, null);
        jPanelRightNone.add(jRadioButtonDolby_1_OutputBarNoneAnalog0, null);
        jPanelRightNone.add(jRadioButtonDolby_1_OutputBarNoneAnalog1, null);
        jPanelRightNone.add(jRadioButtonDolby_1_OutputBarNoneAnalog2, null);
        jPanelRightNone.add(jRadioButtonDolby_1_OutputBarNoneAnalog3, null);
        // The AES map fills the second row of jPanelRight and mirrors the analog layout, with an
        // undecoded row in place of the phase pair row.
        jPanelRight.add(jPanelAesOut, null);
        rightLabelPanelAesOut.add(jLabel28, null);
        rightLabelPanelAesOut.add(jLabel26, null);
        rightLabelPanelAesOut.add(jLabel24, null);
        rightLabelPanelAesOut.add(jLabel116, null);
        rightLabelPanelAesOut.add(jLabel117, null);
        jPanelAesOut.add(rightControlPanelAesOut, BorderLayout.CENTER);
        jPanelAesOut.add(rightLabelPanelAesOut, BorderLayout.NORTH);
        jPanelAESOutputBar.add(jLabelDolby_1_AESOutBar1, null);
        jPanelAESOutputBar.add(jLabelDolby_1_AESOutBar2, null);
        jPanelAESOutputBar.add(jLabelDolby_1_AESOutBar3, null);
        jPanelAESOutputBar.add(jLabelDolby_1_AESOutBar4, null);
        jPanelAESOutputBar.add(jLabelDolby_1_AESOutBar5, null);
        jPanelAESOutputBar.add(jLabelDolby_1_AESOutBar6, null);
        jPanelAESOutputBar.add(jLabelDolby_1_AESOutBar7, null);
        jPanelAESOutputBar.add(jLabelDolby_1_AESOutBar8, null);
        jPanelAESOutputBar.add(jLabelDolby_1_AESOutBar9, null);
        jPanelAESOutputBar.add(jLabelDolby_1_AESOutBar10, null);
        rightControlPanelAesOut.add(jPanelAESOutputBar, null);
        rightControlPanelAesOut.add(jPanelAESOut1_2, null);
        jPanelAESOut1_2.add(jRadioButtonDolby_1_OutputBar12_AES0, null);
        jPanelAESOut1_2.add(jRadioButtonDolby_1_OutputBar34_AES0, null);
        jPanelAESOut1_2.add(jRadioButtonDolby_1_OutputBar56_AES0, null);
        jPanelAESOut1_2.add(jRadioButtonDolby_1_OutputBar78_AES0, null);
        jPanelAESOut1_2.add(jRadioButtonDolby_1_OutputBar910_AES0, null);
        rightControlPanelAesOut.add(jPanelAESOut3_4, null);
        jPanelAESOut3_4.add(jRadioButtonDolby_1_OutputBar12_AES1, null);
        jPanelAESOut3_4.add(jRadioButtonDolby_1_OutputBar34_AES1, null);
        jPanelAESOut3_4.add(jRadioButtonDolby_1_OutputBar56_AES1, null);
        jPanelAESOut3_4.add(jRadioButtonDolby_1_OutputBar78_AES1, null);
        jPanelAESOut3_4.add(jRadioButtonDolby_1_OutputBar910_AES1, null);
        rightControlPanelAesOut.add(jPanelAESOut5_6, null);
        jPanelAESOut5_6.add(jRadioButtonDolby_1_OutputBar12_AES2, null);
        jPanelAESOut5_6.add(jRadioButtonDolby_1_OutputBar34_AES2, null);
        jPanelAESOut5_6.add(jRadioButtonDolby_1_OutputBar56_AES2, null);
        jPanelAESOut5_6.add(jRadioButtonDolby_1_OutputBar78_AES2, null);
        jPanelAESOut5_6.add(jRadioButtonDolby_1_OutputBar910_AES2, null);
        rightControlPanelAesOut.add(jPanelAESOut7_8, null);
        jPanelAESOut7_8.add(jRadioButtonDolby_1_OutputBar12_AES3, null);
        jPanelAESOut7_8.add(jRadioButtonDolby_1_OutputBar34_AES3, null);
        jPanelAESOut7_8.add(jRadioButtonDolby_1_OutputBar56_AES3, null);
        jPanelAESOut7_8.add(jRadioButtonDolby_1_OutputBar78_AES3, null);
        jPanelAESOut7_8.add(jRadioButtonDolby_1_OutputBar910_AES3, null);
        // In the AES south block the none row comes before the undecoded row, the reverse of the
        // analog order, which shows only in the layout and has no effect on the values sent.
        jPanelAesOut.add(jPanelAesOutSouth, BorderLayout.SOUTH);
        jPanelAesOutSouth.add(jPanelRightNone2, null);
        jPanelRightNone2.add(jLabelDolby_1_AnalogBarNone3, null);
        jPanelRightNone2.add(jRadioButtonDolby_1_OutputBarNoneAES0, null);
        jPanelRightNone2.add(jRadioButtonDolby_1_OutputBarNoneAES1, null);
        jPanelRightNone2.add(jRadioButtonDolby_1_OutputBarNoneAES2, null);
        jPanelRightNone2.add(jRadioButtonDolby_1_OutputBarNoneAES3, null);
        jPanelAesOutSouth.add(jPanelUndecOut, null);
        jPanelUndecOut.add(jLabelDolby_1_AESBarUndec, null);
        jPanelUndecOut.add(jRadioButtonDolby_1_OutputBarUndecAES0, null);
        jPanelUndecOut.add(jRadioButtonDolby_1_OutputBarUndecAES1, null);
        jPanelUndecOut.add(jRadioButtonDolby_1_OutputBarUndecAES2, null);
        jPanelUndecOut.add(jRadioButtonDolby_1_OutputBarUndecAES3, null);
        // Each group spans one column, including its south-row buttons, so picking phase pair or
        // none clears that column's bar pair choice.
        buttonGroupDolby1AnalogOut0.add(jRadioButtonDolby_1_OutputBar12_Analog0);
        buttonGroupDolby1AnalogOut0.add(jRadioButtonDolby_1_OutputBar34_Analog0);
        buttonGroupDolby1AnalogOut0.add(jRadioButtonDolby_1_OutputBar56_Analog0);
        buttonGroupDolby1AnalogOut0.add(jRadioButtonDolby_1_OutputBar78_Analog0);
        buttonGroupDolby1AnalogOut0.add(jRadioButtonDolby_1_OutputBar910_Analog0);
        buttonGroupDolby1AnalogOut0.add(jRadioButtonDolby_1_OutputBarPhasepairAnalog0);
        buttonGroupDolby1AnalogOut0.add(jRadioButtonDolby_1_OutputBarNoneAnalog0);

        buttonGroupDolby1AnalogOut1.add(jRadioButtonDolby_1_OutputBar12_Analog1);
        buttonGroupDolby1AnalogOut1.add(jRadioButtonDolby_1_OutputBar34_Analog1);
        buttonGroupDolby1AnalogOut1.add(jRadioButtonDolby_1_OutputBar56_Analog1);
        buttonGroupDolby1AnalogOut1.add(jRadioButtonDolby_1_OutputBar78_Analog1);
        buttonGroupDolby1AnalogOut1.add(jRadioButtonDolby_1_OutputBar910_Analog1);
        buttonGroupDolby1AnalogOut1.add(jRadioButtonDolby_1_OutputBarPhasepairAnalog1);
        buttonGroupDolby1AnalogOut1.add(jRadioButtonDolby_1_OutputBarNoneAnalog1);

        buttonGroupDolby1AnalogOut2.add(jRadioButtonDolby_1_OutputBar12_Analog2);
        buttonGroupDolby1AnalogOut2.add(jRadioButtonDolby_1_OutputBar34_Analog2);
        buttonGroupDolby1AnalogOut2.add(jRadioButtonDolby_1_OutputBar56_Analog2);
        buttonGroupDolby1AnalogOut2.add(jRadioButtonDolby_1_OutputBar78_Analog2);
        buttonGroupDolby1AnalogOut2.add(jRadioButtonDolby_1_OutputBar910_Analog2);
        buttonGroupDolby1AnalogOut2.add(jRadioButtonDolby_1_OutputBarPhasepairAnalog2);
        buttonGroupDolby1AnalogOut2.add(jRadioButtonDolby_1_OutputBarNoneAnalog2);

        buttonGroupDolby1AnalogOut3.add(jRadioButtonDolby_1_OutputBar12_Analog3);
        buttonGroupDolby1AnalogOut3.add(jRadioButtonDolby_1_OutputBar34_Analog3);
        buttonGroupDolby1AnalogOut3.add(jRadioButtonDolby_1_OutputBar56_Analog3);
        buttonGroupDolby1AnalogOut3.add(jRadioButtonDolby_1_OutputBar78_Analog3);
        buttonGroupDolby1AnalogOut3.add(jRadioButtonDolby_1_OutputBar910_Analog3);
        buttonGroupDolby1AnalogOut3.add(jRadioButtonDolby_1_OutputBarPhasepairAnalog3);
        buttonGroupDolby1AnalogOut3.add(jRadioButtonDolby_1_OutputBarNoneAnalog3);

        // Same grouping for the AES columns, with undecoded in place of phase pair.
        buttonGroupDolby1DolbyOut0.add(jRadioButtonDolby_1_OutputBar12_AES0);
        buttonGroupDolby1DolbyOut0.add(jRadioButtonDolby_1_OutputBar34_AES0);
        buttonGroupDolby1DolbyOut0.add(jRadioButtonDolby_1_OutputBar56_AES0);
        buttonGroupDolby1DolbyOut0.add(jRadioButtonDolby_1_OutputBar78_AES0);
        buttonGroupDolby1DolbyOut0.add(jRadioButtonDolby_1_OutputBar910_AES0);
        buttonGroupDolby1DolbyOut0.add(jRadioButtonDolby_1_OutputBarUndecAES0);
        buttonGroupDolby1DolbyOut0.add(jRadioButtonDolby_1_OutputBarNoneAES0);

        buttonGroupDolby1DolbyOut1.add(jRadioButtonDolby_1_OutputBar12_AES1);
        buttonGroupDolby1DolbyOut1.add(jRadioButtonDolby_1_OutputBar34_AES1);
        buttonGroupDolby1DolbyOut1.add(jRadioButtonDolby_1_OutputBar56_AES1);
        buttonGroupDolby1DolbyOut1.add(jRadioButtonDolby_1_OutputBar78_AES1);
        buttonGroupDolby1DolbyOut1.add(jRadioButtonDolby_1_OutputBar910_AES1);
        buttonGroupDolby1DolbyOut1.add(jRadioButtonDolby_1_OutputBarUndecAES1);
        buttonGroupDolby1DolbyOut1.add(jRadioButtonDolby_1_OutputBarNoneAES1);

        buttonGroupDolby1DolbyOut2.add(jRadioButtonDolby_1_OutputBar12_AES2);
        buttonGroupDolby1DolbyOut2.add(jRadioButtonDolby_1_OutputBar34_AES2);
        buttonGroupDolby1DolbyOut2.add(jRadioButtonDolby_1_OutputBar56_AES2);
        buttonGroupDolby1DolbyOut2.add(jRadioButtonDolby_1_OutputBar78_AES2);
        buttonGroupDolby1DolbyOut2.add(jRadioButtonDolby_1_OutputBar910_AES2);
        buttonGroupDolby1DolbyOut2.add(jRadioButtonDolby_1_OutputBarUndecAES2);
        buttonGroupDolby1DolbyOut2.add(jRadioButtonDolby_1_OutputBarNoneAES2);

        buttonGroupDolby1DolbyOut3.add(jRadioButtonDolby_1_OutputBar12_AES3);
        buttonGroupDolby1DolbyOut3.add(jRadioButtonDolby_1_OutputBar34_AES3);
        buttonGroupDolby1DolbyOut3.add(jRadioButtonDolby_1_OutputBar56_AES3);
        buttonGroupDolby1DolbyOut3.add(jRadioButtonDolby_1_OutputBar78_AES3);
        buttonGroupDolby1DolbyOut3.add(jRadioButtonDolby_1_OutputBar910_AES3);
        buttonGroupDolby1DolbyOut3.add(jRadioButtonDolby_1_OutputBarUndecAES3);
        buttonGroupDolby1DolbyOut3.add(jRadioButtonDolby_1_OutputBarNoneAES3);

        // The left column is a BorderLayout: source and format controls north, masks centre, Dolby
        // D and E inputs south.
        jPanelLeft.add(jPanelLeftNorth, BorderLayout.NORTH);
        jPanelDolbyDInput.add(jLabel3, null);
        jPanelDolbyDInput.add(jComboBoxDolbyChannel, null);
        jPanelDolbyDInput.add(jLabel33, null);
        jPanelDolbyDInput.add(jComboBoxStrSelect, null);
        // Dolby E input south and Dolby D input centre inside the left south block;
        // handleInstrumentOptions later re-adds them in these same positions.
        jPanelLeftSouth.add(jPanelDolbyEInput, BorderLayout.SOUTH);
        jPanelLeftSouth.add(jPanelDolbyDInput, BorderLayout.CENTER);
        jPanelDolbyEInput.add(jLabel36, null);
        jPanelDolbyEInput.add(jComboBoxDwnmxPgm, null);
        // Left then right fill the one-row grid from left to right.
        this.add(jPanelLeft, null);
        this.add(jPanelRight, null);
        // The centre block is a two-row grid: program mask above channel mask.
        jPanelLeft.add(jPanelLeftCenter, BorderLayout.CENTER);
        jPanelLeftCenter.add(jPanelEProgramMask, null);
        jPanelLabels.add(jLabel34, null);
        jPanelLabels.add(jLabel35, null);
        // Labels "Program" and "AllowAlarm" on the west, and the number row above the check box
        // row in the centre.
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
        // jPanelBoxes has two rows, so each program number label sits above the check box at the
        // same position.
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
        // Like the program mask: "Channel" and "AllowAlarm" labels west, channel names over check
        // boxes in the centre.
        jPanelChannelMask.add(jPanel3, BorderLayout.CENTER);
        jPanelChannelMask.add(jPanel4, BorderLayout.WEST);
        // This order, L through Re, is the same as CreateChannelMaskVector and channelMaskArray,
        // so the box shown under each label controls that label's bit.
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

        // jPanel3 has two rows: the channel name labels (jPanel5), then the check boxes (jPanel6).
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


        // Initial contents of the centre and north blocks; handleInstrumentOptions clears and
        // refills them when the installed options are known.
        jPanelLeftCenter.add(jPanelChannelMask, null);
        jPanelNorthContents.add(jPanelDolbySource, null);
        jPanelNorthContents.add(jPanelDolbyFmtAlarm, null);
        jPanelNorthContents.add(aesRefEnable, null);

        jPanelDolbySource.add(jLabel1, null);
        jPanelDolbySource.add(jComboBoxDolbySrc, null);
        jPanelDolbyFmtAlarm.add(jLabel2, null);
        jPanelDolbyFmtAlarm.add(jComboBoxDolbyAlarm, null);
    }

    /**
     * Adds one message per setting to msgs, in a fixed order: downmix, stream, AES channel,
     * source, reference enable, channel mask, program mask, format, four analog columns, four AES
     * columns. For most settings the database value is read first and kept when the widget has no
     * usable choice, so an unset widget resends the stored value.
     */
    public void sendSetMsgforDolby1(Vector msgs) {
        // One id buffer is reused for every message; each block copies a fresh eight-character id
        // into it and then sets the index character.
        char[] dataId = new char[8];
        int val = 0;

        // Dolby E Downmix program
        System.arraycopy(webUI_tags.OID_dolbyEDownmixPgm, 0, dataId, 0, 8);
        // Index 0 addresses the single instance of this setting.
        dataId[7] = 0;
        int dolbyEDwmMixPgm = aApp.queryDbTileNonSpecific(dataId);
        // The downmix program is stored counted from 1: combo index 2 (item "3") is sent as 3. An
        // index of -1 means nothing is selected, and then the database value is kept.
        if (jComboBoxDwnmxPgm.getSelectedIndex() != -1) {
            dolbyEDwmMixPgm = jComboBoxDwnmxPgm.getSelectedIndex() + 1;
        }

        aApp.addMsg(msgs, dataId, dolbyEDwmMixPgm);

        // Dolby D AES Stream
        System.arraycopy(webUI_tags.OID_dolbyDAesStream, 0, dataId, 0, 8);
        dataId[7] = 0;
        int dolbyDInpStream = aApp.queryDbTileNonSpecific(dataId);
        // Stream and channel are sent as the raw combo index, so "Auto" at index 0 is sent as 0
        // and item "1" as 1.
        if (jComboBoxStrSelect.getSelectedIndex() != -1) {
            dolbyDInpStream = jComboBoxStrSelect.getSelectedIndex();
        }

        aApp.addMsg(msgs, dataId, dolbyDInpStream);

        // Dolby D AES Channel
        System.arraycopy(webUI_tags.OID_dolbyDAesChannel, 0, dataId, 0, 8);
        dataId[7] = 0;
        int dolbyDAesChan = aApp.queryDbTileNonSpecific(dataId);
        if (jComboBoxDolbyChannel.getSelectedIndex() != -1) {
            dolbyDAesChan = jComboBoxDolbyChannel.getSelectedIndex();
        }

        aApp.addMsg(msgs, dataId, dolbyDAesChan);


        // Dolby Source
        System.arraycopy(webUI_tags.OID_audDolbySource, 0, dataId, 0, 8);
        dataId[7] = 0;
        int dolbySrc = aApp.queryDbTileNonSpecific(dataId);
        // The source code is derived from the selected text: AES A pairs give 11 to 14, AES B
        // pairs give 21 to 24, and Embedded 1&2 through 15&16 give 101 to 108. For example "AES B
        // 3-4" is sent as 22. Text that matches none of these, or no selection, leaves the
        // database value in place.
        String dolbySrcString = (String) jComboBoxDolbySrc.getSelectedItem();
        if (dolbySrcString != null) {
            if (dolbySrcString.equalsIgnoreCase("AES A 1-2")) {
                dolbySrc = 11;
            } else if (dolbySrcString.equalsIgnoreCase("AES A 3-4")) {
                dolbySrc = 12;
            } else if (dolbySrcString.equalsIgnoreCase("AES A 5-6")) {
                dolbySrc = 13;
            } else if (dolbySrcString.equalsIgnoreCase("AES A 7-8")) {
                dolbySrc = 14;
            } else if (dolbySrcString.equalsIgnoreCase("AES B 1-2")) {
                dolbySrc = 21;
            } else if (dolbySrcString.equalsIgnoreCase("AES B 3-4")) {
                dolbySrc = 22;
            } else if (dolbySrcString.equalsIgnoreCase("AES B 5-6")) {
                dolbySrc = 23;
            } else if (dolbySrcString.equalsIgnoreCase("AES B 7-8")) {
                dolbySrc = 24;
            } else if (dolbySrcString.equalsIgnoreCase("Embedded 1&2")) {
                dolbySrc = 101;
            } else if (dolbySrcString.equalsIgnoreCase("Embedded 3&4")) {
                dolbySrc = 102;
            } else if (dolbySrcString.equalsIgnoreCase("Embedded 5&6")) {
                dolbySrc = 103;
            } else if (dolbySrcString.equalsIgnoreCase("Embedded 7&8")) {
                dolbySrc = 104;
            } else if (dolbySrcString.equalsIgnoreCase("Embedded 9&10")) {
                dolbySrc = 105;
            } else if (dolbySrcString.equalsIgnoreCase("Embedded 11&12")) {
                dolbySrc = 106;
            } else if (dolbySrcString.equalsIgnoreCase("Embedded 13&14")) {
                dolbySrc = 107;
            } else if (dolbySrcString.equalsIgnoreCase("Embedded 15&16")) {
                dolbySrc = 108;
            }
        }
        aApp.addMsg(msgs, dataId, dolbySrc);

        // Aes Ref Enable
        System.arraycopy(webUI_tags.OID_aesRefEnable, 0, dataId, 0, 8);
        dataId[7] = 0;
        // The value read here is always replaced, because the check box is either selected (1) or
        // not (0).
        int refEnable = aApp.queryDbTileNonSpecific(dataId);
        if (this.aesRefEnable.isSelected()) {
            refEnable = 1;
        } else {
            refEnable = 0;
        }

        aApp.addMsg(msgs, dataId, refEnable);

        // Channel Mask
        int channelMask = 0;
        System.arraycopy(webUI_tags.OID_dolbyChanMask, 0, dataId, 0, 8);
        dataId[7] = 0;

        // Builds the mask by OR-ing the bit of each checked box: with only L and C checked the
        // result is 0x01 | 0x04 = 0x05. Nothing checked sends 0.
        for (int boxIndex = 0; boxIndex < channelMaskArray.length; boxIndex++) {
            JCheckBox box = (JCheckBox) channelMaskBoxes.elementAt(boxIndex);
            if (box.isSelected()) {
                channelMask |= channelMaskArray[boxIndex];
            }

        }
        aApp.addMsg(msgs, dataId, channelMask);

        // Program Mask
        int programMask = 0;
        // The program mask starts at 0 instead of the stored value, so the eight check boxes alone
        // decide what is sent.
        System.arraycopy(webUI_tags.OID_dolbyEPgmMask, 0, dataId, 0, 8);
        dataId[7] = 0;

        // Program boxes take their bits from the first eight entries of channelMaskArray: program
        // 1 is 0x01 and program 8 is 0x80, so programs 1 and 3 give 0x05.
        for (int boxIndex = 0; boxIndex < programMaskBoxes.size(); boxIndex++) {
            JCheckBox box = (JCheckBox) programMaskBoxes.elementAt(boxIndex);
            if (box.isSelected()) {
                programMask |= channelMaskArray[boxIndex];
            }
        }
        aApp.addMsg(msgs, dataId, programMask);

        // Dolby format expected
        System.arraycopy(webUI_tags.OID_dolbyExpectedFormat, 0, dataId, 0, 8);
        dataId[7] = 0;
        // Format text maps to 0 for "Any Dolby", 1 for Dolby D, 2 for Dolby E and 3 for Dolby D
        // Plus, the same order as createDolbyFmtAlarmContent. No selection keeps the database
        // value.
        int fmtExpected = aApp.queryDbTileNonSpecific(dataId);
        String fmtString = (String) jComboBoxDolbyAlarm.getSelectedItem();
        if (fmtString != null) {
            if (fmtString.equalsIgnoreCase("Any Dolby")) {
                fmtExpected = 0;
            } else if (fmtString.equalsIgnoreCase("Dolby D")) {
                fmtExpected = 1;
            } else if (fmtString.equalsIgnoreCase("Dolby E")) {
                fmtExpected = 2;
            } else if (fmtString.equalsIgnoreCase("Dolby D Plus")) {
                fmtExpected = 3;
            }

        }
        aApp.addMsg(msgs, dataId, fmtExpected);

        // Dolby Audio outputs
        val = aApp.queryDb(webUI_tags.OID_audDolby_1_BarOutput, 0);
        if (jRadioButtonDolby_1_OutputBar12_Analog0.isSelected()) {
            val = 1;
        } else if (jRadioButtonDolby_1_OutputBar34_Analog0.isSelected()) {
            val = 2;
        } else if (jRadioButtonDolby_1_OutputBar56_Analog0.isSelected()) {
            val = 3;
        } else if (jRadioButtonDolby_1_OutputBar78_Analog0.isSelected()) {
            val = 4;
        } else if (jRadioButtonDolby_1_OutputBar910_Analog0.isSelected()) {
            val = 5;
        } else if (jRadioButtonDolby_1_OutputBarPhasepairAnalog0.isSelected()) {
            val = -1;
        } else if (jRadioButtonDolby_1_OutputBarNoneAnalog0.isSelected()) {
            val = 0;
        }
        // The id is copied after the chain because dataId still holds the previous setting's id up
        // to this point; the index character then picks the column.
        System.arraycopy(webUI_tags.OID_audDolby_1_BarOutput, 0, dataId, 0, 8);
        dataId[7] = 0;
        aApp.addMsg(msgs, dataId, val);

        // Same encoding for analog column 1, sent with index 1.
        val = aApp.queryDb(webUI_tags.OID_audDolby_1_BarOutput, 1);
        if (jRadioButtonDolby_1_OutputBar12_Analog1.isSelected()) {
            val = 1;
        } else if (jRadioButtonDolby_1_OutputBar34_Analog1.isSelected()) {
            val = 2;
        } else if (jRadioButtonDolby_1_OutputBar56_Analog1.isSelected()) {
            val = 3;
        } else if (jRadioButtonDolby_1_OutputBar78_Analog1.isSelected()) {
            val = 4;
        } else if (jRadioButtonDolby_1_OutputBar910_Analog1.isSelected()) {
            val = 5;
        } else if (jRadioButtonDolby_1_OutputBarPhasepairAnalog1.isSelected()) {
            val = -1;
        } else if (jRadioButtonDolby_1_OutputBarNoneAnalog1.isSelected()) {
            val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_1_BarOutput, 0, dataId, 0, 8);
        dataId[7] = 1;
        aApp.addMsg(msgs, dataId, val);

        // Analog column 2, sent with index 2.
        val = aApp.queryDb(webUI_tags.OID_audDolby_1_BarOutput, 2);
        if (jRadioButtonDolby_1_OutputBar12_Analog2.isSelected()) {
            val = 1;
        } else if (jRadioButtonDolby_1_OutputBar34_Analog2.isSelected()) {
            val = 2;
        } else if (jRadioButtonDolby_1_OutputBar56_Analog2.isSelected()) {
            val = 3;
        } else if (jRadioButtonDolby_1_OutputBar78_Analog2.isSelected()) {
            val = 4;
        } else if (jRadioButtonDolby_1_OutputBar910_Analog2.isSelected()) {
            val = 5;
        } else if (jRadioButtonDolby_1_OutputBarPhasepairAnalog2.isSelected()) {
            val = -1;
        } else if (jRadioButtonDolby_1_OutputBarNoneAnalog2.isSelected()) {
            val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_1_BarOutput, 0, dataId, 0, 8);
        dataId[7] = 2;
        aApp.addMsg(msgs, dataId, val);

        // Analog column 3, sent with index 3.
        val = aApp.queryDb(webUI_tags.OID_audDolby_1_BarOutput, 3);
        if (jRadioButtonDolby_1_OutputBar12_Analog3.isSelected()) {
            val = 1;
        } else if (jRadioButtonDolby_1_OutputBar34_Analog3.isSelected()) {
            val = 2;
        } else if (jRadioButtonDolby_1_OutputBar56_Analog3.isSelected()) {
            val = 3;
        } else if (jRadioButtonDolby_1_OutputBar78_Analog3.isSelected()) {
            val = 4;
        } else if (jRadioButtonDolby_1_OutputBar910_Analog3.isSelected()) {
            val = 5;
        } else if (jRadioButtonDolby_1_OutputBarPhasepairAnalog3.isSelected()) {
            val = -1;
        } else if (jRadioButtonDolby_1_OutputBarNoneAnalog3.isSelected()) {
            val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_1_BarOutput, 0, dataId, 0, 8);
        dataId[7] = 3;
        aApp.addMsg(msgs, dataId, val);

        // DolbyOut aes
        val = aApp.queryDb(webUI_tags.OID_audDolby_1_BarOutputAES, 0);
        // AES column 0 uses the same 1 to 5 and 0 codes. Its extra choice, undecoded, is sent as
        // -10, which updateRBUI also maps to the last button of the column.
        if (jRadioButtonDolby_1_OutputBar12_AES0.isSelected()) {
            val = 1;
        } else if (jRadioButtonDolby_1_OutputBar34_AES0.isSelected()) {
            val = 2;
        } else if (jRadioButtonDolby_1_OutputBar56_AES0.isSelected()) {
            val = 3;
        } else if (jRadioButtonDolby_1_OutputBar78_AES0.isSelected()) {
            val = 4;
        } else if (jRadioButtonDolby_1_OutputBar910_AES0.isSelected()) {
            val = 5;
        } else if (jRadioButtonDolby_1_OutputBarUndecAES0.isSelected()) {
            val = -10;
        } else if (jRadioButtonDolby_1_OutputBarNoneAES0.isSelected()) {
            val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_1_BarOutputAES, 0, dataId, 0, 8);
        dataId[7] = 0;
        aApp.addMsg(msgs, dataId, val);

        // AES column 1, sent with index 1.
        val = aApp.queryDb(webUI_tags.OID_audDolby_1_BarOutputAES, 1);
        if (jRadioButtonDolby_1_OutputBar12_AES1.isSelected()) {
            val = 1;
        } else if (jRadioButtonDolby_1_OutputBar34_AES1.isSelected()) {
            val = 2;
        } else if (jRadioButtonDolby_1_OutputBar56_AES1.isSelected()) {
            val = 3;
        } else if (jRadioButtonDolby_1_OutputBar78_AES1.isSelected()) {
            val = 4;
        } else if (jRadioButtonDolby_1_OutputBar910_AES1.isSelected()) {
            val = 5;
        } else if (jRadioButtonDolby_1_OutputBarUndecAES1.isSelected()) {
            val = -10;
        } else if (jRadioButtonDolby_1_OutputBarNoneAES1.isSelected()) {
            val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_1_BarOutputAES, 0, dataId, 0, 8);
        dataId[7] = 1;
        aApp.addMsg(msgs, dataId, val);

        // AES column 2, sent with index 2.
        val = aApp.queryDb(webUI_tags.OID_audDolby_1_BarOutputAES, 2);
        if (jRadioButtonDolby_1_OutputBar12_AES2.isSelected()) {
            val = 1;
        } else if (jRadioButtonDolby_1_OutputBar34_AES2.isSelected()) {
            val = 2;
        } else if (jRadioButtonDolby_1_OutputBar56_AES2.isSelected()) {
            val = 3;
        } else if (jRadioButtonDolby_1_OutputBar78_AES2.isSelected()) {
            val = 4;
        } else if (jRadioButtonDolby_1_OutputBar910_AES2.isSelected()) {
            val = 5;
        } else if (jRadioButtonDolby_1_OutputBarUndecAES2.isSelected()) {
            val = -10;
        } else if (jRadioButtonDolby_1_OutputBarNoneAES2.isSelected()) {
            val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_1_BarOutputAES, 0, dataId, 0, 8);
        dataId[7] = 2;
        aApp.addMsg(msgs, dataId, val);

        // AES column 3, sent with index 3.
        val = aApp.queryDb(webUI_tags.OID_audDolby_1_BarOutputAES, 3);
        if (jRadioButtonDolby_1_OutputBar12_AES3.isSelected()) {
            val = 1;
        } else if (jRadioButtonDolby_1_OutputBar34_AES3.isSelected()) {
            val = 2;
        } else if (jRadioButtonDolby_1_OutputBar56_AES3.isSelected()) {
            val = 3;
        } else if (jRadioButtonDolby_1_OutputBar78_AES3.isSelected()) {
            val = 4;
        } else if (jRadioButtonDolby_1_OutputBar910_AES3.isSelected()) {
            val = 5;
        } else if (jRadioButtonDolby_1_OutputBarUndecAES3.isSelected()) {
            val = -10;
        } else if (jRadioButtonDolby_1_OutputBarNoneAES3.isSelected()) {
            val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_1_BarOutputAES, 0, dataId, 0, 8);
        dataId[7] = 3;
        aApp.addMsg(msgs, dataId, val);

    }

    /**
     * Refreshes every widget from the database, the reverse of sendSetMsgforDolby1. Each single
     * setting goes through its own update method, which also serves the observer callback. The
     * output columns are read here in a loop over index characters 0 to 3.
     */
    public void queryAndUpdateforDolby1() {
        char[] dataId = new char[8];

        // Dolby Source
        updateDolbySource();

        // Dolby format
        updateDolbyFmtAlarm();

        // Channel Mask
        updateChannelMask();

        // Program Mask
        updateProgramMask();

        // AES Ref Enable
        updateAESRefEnable();
        // Dolby D Aes Channel
        updateDolbyDInpAesChannel();

        // Dolby D Inp Stream
        updateDolbyDInpStream();

        // Dolby E pgm Mix
        updateDolbyEDwnMixPgm();

        //Dolby Audio outputs
        System.arraycopy(webUI_tags.OID_audDolby_1_BarOutput, 0, dataId, 0, 8);
        // The loop variable is the output column, not a bar number. dataId[7] widens back to that
        // same int when passed to updateRBUI as the outer vector index.
        for (int bar = 0; bar < 4; bar++) {
            dataId[7] = (char) bar;
            int val = aApp.queryDbTileNonSpecific(dataId);
            // The stored value selects the button position directly; a value outside the column's
            // range is caught and logged inside updateRBUI, and the column then keeps its current
            // selection.
            updateRBUI(outputRbs, dataId[7], val);
        }


        // Same pass for the four AES columns.
        System.arraycopy(webUI_tags.OID_audDolby_1_BarOutputAES, 0, dataId, 0, 8);
        for (int bar = 0; bar < 4; bar++) {
            dataId[7] = (char) bar;
            int val = aApp.queryDbTileNonSpecific(dataId);
            updateRBUI(outputAesRbs, dataId[7], val);
        }

    }



    /**
     * Selects the format entry by its text. A stored value outside 0 to 3 changes nothing. Because
     * the combo box is not editable, setSelectedItem with text missing from the list also leaves
     * the current selection.
     */
    private void updateDolbyFmtAlarm() {
        char[] dataId = new char[8];
        System.arraycopy(webUI_tags.OID_dolbyExpectedFormat, 0, dataId, 0, 8);
        dataId[7] = 0;
        int dolbyFmtAlarm = aApp.queryDbTileNonSpecific(dataId);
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
     * Empties the three left-side blocks and re-adds only the sections allowed by the installed
     * option codes. If none of the codes is reported, the blocks stay empty. The validate and
     * repaint calls after each stage let Swing lay out and redraw the changed containers.
     */
    public void handleInstrumentOptions() {
        jPanelNorthContents.removeAll();
        jPanelLeftCenter.removeAll();
        jPanelLeftSouth.removeAll();
        jPanelLeft.validate();
        jPanelLeft.repaint();

        // Option presence is decided by WVRUtils.isOptionsAvailable on this string; the codes
        // below are passed to it as literals.
        String optionsInstalled = aApp
                .queryStringDb(webUI_tags.OID_optionsInstalled);
        boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(
                optionsInstalled, "DD");
        boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils
                .isOptionsAvailable(optionsInstalled, "DDE");
        boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils
                .isOptionsAvailable(optionsInstalled, "DPE");
        boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(
                optionsInstalled, "DDE-");
        boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(
                optionsInstalled, "DD-");

        // Dolby D options show the source, reference enable and channel mask, without the format
        // selector, program mask or input selectors.
        if (isDigAnalogDolbyDAvailable || isDigDolbyDAvailable) {
            jPanelNorthContents.add(jPanelDolbySource, null);
            jPanelNorthContents.add(aesRefEnable, null);
            jPanelLeftCenter.add(jPanelChannelMask, null);

        }

        // Dolby E options add the format selector, program mask and Dolby D/E input sections. When
        // both conditions hold, Container.add moves a component that is already in the container
        // instead of duplicating it, so each section still appears once, in this second block's
        // order.
        if (isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable
                || isDigAnalogDolbyDDolbyEDolbyPAvailable) {
            jPanelNorthContents.add(jPanelDolbySource, null);
            jPanelNorthContents.add(jPanelDolbyFmtAlarm, null);
            jPanelNorthContents.add(aesRefEnable, null);
            jPanelLeftCenter.add(jPanelEProgramMask, null);
            jPanelLeftCenter.add(jPanelChannelMask, null);
            jPanelLeftSouth.add(jPanelDolbyDInput, BorderLayout.CENTER);
            jPanelLeftSouth.add(jPanelDolbyEInput, BorderLayout.SOUTH);
        }
        jPanelLeft.validate();
        jPanelLeft.repaint();

    }

    /**
     * update
     *
     * @param db Observable
     * @param obj Object
     */
    public void update(Observable db, Object obj) {

        // Notifications that arrive before the App reports itself initialized are ignored, so
        // widgets are not filled from a partly loaded database.
        if (!aApp.isAppInitialized()) {
            return;
        }
        try {

            // Only Database notifications are handled; any other Observable returns before the
            // payload cast.
            if (!(db instanceof Database)) {
                return;
            }
            Database database = (Database) db;
            // Notifications for which the database reports this panel as sender are skipped, so
            // values the panel itself wrote do not come back into its own widgets.
            if (database.getSender() != this) {

                String path = database.getPath();
                // The changed path is turned into an id in the same eight-character form this
                // panel builds, with the index in dataId[7].
                char[] dataId = database.extractCharPath(path);
                char[] payLoadArray = (char[]) obj;
                // The payload is a char array converted to an int. Only the two output map
                // branches use it directly; the others re-query the database.
                int payLoadValue = App.char2int(payLoadArray, payLoadArray.length);

                // Each check passes a length of 7, which stops short of the index slot dataId[7],
                // so one branch serves every index of a setting. A change to the installed options
                // rebuilds the layout instead of refreshing a value.
                if (App.compareIds(dataId, webUI_tags.OID_optionsInstalled, 7) == 1) {
                    handleInstrumentOptions();
                } else if (App.compareIds(dataId, webUI_tags.OID_audDolby_1_BarOutput, 7) == 1) {
                    // For the output maps, dataId[7] is the column and the payload is the button
                    // position, for example column 2 with value 3 selects the 5-6 button in the
                    // third analog column.
                    updateRBUI(outputRbs, dataId[7], payLoadValue);
                } else if (App.compareIds(dataId, webUI_tags.OID_audDolby_1_BarOutputAES, 7) == 1) {
                    updateRBUI(outputAesRbs, dataId[7], payLoadValue);
                } else if (App.compareIds(dataId, webUI_tags.OID_dolbyExpectedFormat, 7) == 1) {
                   // These single-value settings are refreshed by re-reading index 0 through the
                   // matching update method.
                   updateDolbyFmtAlarm();
                } else if (App.compareIds(dataId, webUI_tags.OID_dolbyChanMask, 7) == 1) {
                   updateChannelMask();
                } else if (App.compareIds(dataId, webUI_tags.OID_aesRefEnable, 7) == 1) {
                    updateAESRefEnable();
                } else if (App.compareIds(dataId, webUI_tags.OID_audDolbySource, 7) == 1) {
                    updateDolbySource();
                } else if (App.compareIds(dataId, webUI_tags.OID_dolbyDAesChannel, 7) == 1) {
                    updateDolbyDInpAesChannel();
                } else if (App.compareIds(dataId, webUI_tags.OID_dolbyDAesStream, 7) == 1) {
                    updateDolbyDInpStream();
                } else if (App.compareIds(dataId, webUI_tags.OID_dolbyEDownmixPgm, 7) == 1) {
                    updateDolbyEDwnMixPgm();
                } else if (App.compareIds(dataId, webUI_tags.OID_audDolbySource, 7) == 1) {
                    if (dataId[7] == 0) {
                        updateDolbySource();
                    }
                } else if (App.compareIds(dataId, webUI_tags.OID_dolbyEPgmMask, 7) == 1) {
                    // Only a change to index 0 refreshes the program mask, since updateProgramMask
                    // reads index 0.
                    if (dataId[7] == 0) {
                        updateProgramMask();
                    }

                }

            }
        } catch (Exception e) {
            // Any failure while handling one notification is printed and does not stop other
            // observers.
            e.printStackTrace();
        }
    }

    /**
     * Returns four vectors, one per AES column. Position 0 is none, positions 1 to 5 are bar pairs
     * 1-2 to 9-10, and position 6 is undecoded. This order matches the codes sent by
     * sendSetMsgforDolby1.
     */
    public Vector createAesOutputRadioButtonsVector() {
        Vector outButtons = new Vector();
        // Bar 0
        Vector rb0 = new Vector();
        // None at position 0, so a stored 0 selects it.
        rb0.add(jRadioButtonDolby_1_OutputBarNoneAES0);
        rb0.add(jRadioButtonDolby_1_OutputBar12_AES0);
        rb0.add(jRadioButtonDolby_1_OutputBar34_AES0);
        rb0.add(jRadioButtonDolby_1_OutputBar56_AES0);
        rb0.add(jRadioButtonDolby_1_OutputBar78_AES0);
        rb0.add(jRadioButtonDolby_1_OutputBar910_AES0);
        // Undecoded must stay last, since updateRBUI maps -10 to the last element instead of a
        // position.
        rb0.add(jRadioButtonDolby_1_OutputBarUndecAES0);

        outButtons.addElement(rb0);

        // Bar 1
        Vector rb1 = new Vector();
        rb1.add(jRadioButtonDolby_1_OutputBarNoneAES1);
        rb1.add(jRadioButtonDolby_1_OutputBar12_AES1);
        rb1.add(jRadioButtonDolby_1_OutputBar34_AES1);
        rb1.add(jRadioButtonDolby_1_OutputBar56_AES1);
        rb1.add(jRadioButtonDolby_1_OutputBar78_AES1);
        rb1.add(jRadioButtonDolby_1_OutputBar910_AES1);
        rb1.add(jRadioButtonDolby_1_OutputBarUndecAES1);
        outButtons.addElement(rb1);

        // Bar 2
        Vector rb2 = new Vector();
        rb2.add(jRadioButtonDolby_1_OutputBarNoneAES2);
        rb2.add(jRadioButtonDolby_1_OutputBar12_AES2);
        rb2.add(jRadioButtonDolby_1_OutputBar34_AES2);
        rb2.add(jRadioButtonDolby_1_OutputBar56_AES2);
        rb2.add(jRadioButtonDolby_1_OutputBar78_AES2);
        rb2.add(jRadioButtonDolby_1_OutputBar910_AES2);
        rb2.add(jRadioButtonDolby_1_OutputBarUndecAES2);
        outButtons.addElement(rb2);

        // Bar 3
        Vector rb3 = new Vector();
        rb3.add(jRadioButtonDolby_1_OutputBarNoneAES3);
        rb3.add(jRadioButtonDolby_1_OutputBar12_AES3);
        rb3.add(jRadioButtonDolby_1_OutputBar34_AES3);
        rb3.add(jRadioButtonDolby_1_OutputBar56_AES3);
        rb3.add(jRadioButtonDolby_1_OutputBar78_AES3);
        rb3.add(jRadioButtonDolby_1_OutputBar910_AES3);
        rb3.add(jRadioButtonDolby_1_OutputBarUndecAES3);
        outButtons.addElement(rb3);
        return outButtons;
    }

    /**
     * Analog counterpart of createAesOutputRadioButtonsVector: none at 0, bar pairs at 1 to 5,
     * phase pair last so that -1 reaches it through lastElement.
     */
    public Vector createAnalogOutputRadioButtonsVector() {
        Vector outRadioButtons = new Vector();
        Vector rb0 = new Vector();
        rb0.addElement(this.jRadioButtonDolby_1_OutputBarNoneAnalog0);
        rb0.addElement(this.jRadioButtonDolby_1_OutputBar12_Analog0);
        rb0.addElement(this.jRadioButtonDolby_1_OutputBar34_Analog0);
        rb0.addElement(this.jRadioButtonDolby_1_OutputBar56_Analog0);
        rb0.addElement(this.jRadioButtonDolby_1_OutputBar78_Analog0);
        rb0.addElement(this.jRadioButtonDolby_1_OutputBar910_Analog0);
        rb0.addElement(this.jRadioButtonDolby_1_OutputBarPhasepairAnalog0);
        outRadioButtons.addElement(rb0);

        Vector rb1 = new Vector();
        rb1.addElement(this.jRadioButtonDolby_1_OutputBarNoneAnalog1);
        rb1.addElement(this.jRadioButtonDolby_1_OutputBar12_Analog1);
        rb1.addElement(this.jRadioButtonDolby_1_OutputBar34_Analog1);
        rb1.addElement(this.jRadioButtonDolby_1_OutputBar56_Analog1);
        rb1.addElement(this.jRadioButtonDolby_1_OutputBar78_Analog1);
        rb1.addElement(this.jRadioButtonDolby_1_OutputBar910_Analog1);
        rb1.addElement(this.jRadioButtonDolby_1_OutputBarPhasepairAnalog1);
        outRadioButtons.addElement(rb1);

        Vector rb2 = new Vector();
        rb2.addElement(this.jRadioButtonDolby_1_OutputBarNoneAnalog2);
        rb2.addElement(this.jRadioButtonDolby_1_OutputBar12_Analog2);
        rb2.addElement(this.jRadioButtonDolby_1_OutputBar34_Analog2);
        rb2.addElement(this.jRadioButtonDolby_1_OutputBar56_Analog2);
        rb2.addElement(this.jRadioButtonDolby_1_OutputBar78_Analog2);
        rb2.addElement(this.jRadioButtonDolby_1_OutputBar910_Analog2);
        rb2.addElement(this.jRadioButtonDolby_1_OutputBarPhasepairAnalog2);
        outRadioButtons.addElement(rb2);

        Vector rb3 = new Vector();
        rb3.addElement(this.jRadioButtonDolby_1_OutputBarNoneAnalog3);
        rb3.addElement(this.jRadioButtonDolby_1_OutputBar12_Analog3);
        rb3.addElement(this.jRadioButtonDolby_1_OutputBar34_Analog3);
        rb3.addElement(this.jRadioButtonDolby_1_OutputBar56_Analog3);
        rb3.addElement(this.jRadioButtonDolby_1_OutputBar78_Analog3);
        rb3.addElement(this.jRadioButtonDolby_1_OutputBar910_Analog3);
        rb3.addElement(this.jRadioButtonDolby_1_OutputBarPhasepairAnalog3);
        outRadioButtons.addElement(rb3);
        return outRadioButtons;
    }

    /**
     * Selects one button in one column from a stored value. barIndex picks the column vector and
     * rbIndex the position in it, while -1 and -10 select the last button. Example: barIndex 1 and
     * rbIndex 0 select none in the second column. Because each column shares a ButtonGroup,
     * selecting one button clears the others.
     */
    public void updateRBUI(Vector radioButtons, int barIndex, int rbIndex) {
        try {
            // A barIndex outside 0 to 3 throws here and ends in the catch below.
            Vector rButtons = (Vector) radioButtons.elementAt(barIndex);
            Object rbObject = null;
            // -1 (phase pair) and -10 (undecoded) select the last button of the bar
            if ((rbIndex != -1) && (rbIndex != -10)) {
                // Any other value outside 0 to 6, for example 7 or -2, makes elementAt throw, so
                // the selection stays as it was.
                rbObject = rButtons.elementAt(rbIndex);
            } else {
                rbObject = rButtons.lastElement();
            }

            // The inner vectors hold only radio buttons, but the check keeps the cast from
            // throwing if something else were placed in them.
            if (rbObject instanceof JRadioButton) {
                JRadioButton rButton = (JRadioButton) rbObject;
                rButton.setSelected(true);
            }
        } catch (Exception e) {
            // Only a message is printed; the caller is not told that the value could not be shown.
            System.out.println("Invalid index from Dolby1");
        }

    }
    /**
     * Builds a source list that depends on the AES B port setting. With 0 it lists the eight
     * embedded pairs followed by the AES A and AES B pairs, 16 entries in all. With 1 it leaves
     * out the four AES B pairs, giving 12 entries. Any other value returns null.
     */
    private String[] createDolbySourceContent() {
        int aesBInputPort = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAESportBout);

        if (aesBInputPort == 0) {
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
                    "AES B 7-8",};

            return dolbySource;
        } else if (aesBInputPort == 1) {
            // The same first twelve entries as above, without the AES B pairs.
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
            };

            return dolbySource;
        }

        return null;
    }

    /**
     * Entry order matches format codes 0 to 3, but the send and update code match on the text, not
     * the position.
     */
    private String[] createDolbyFmtAlarmContent() {
        String[] dolbyFmt = {
                "Any Dolby",
                "Dolby D",
                "Dolby E",
                "Dolby D Plus",
        };
        return dolbyFmt;
    }
    /**
     * Two channels, sent as index 0 or 1.
     */
    private String[] createDolbyChannelContent() {
        String[] aesChannel = {
                "1",
                "2",
        };
        return aesChannel;
    }

    /**
     * Index 0 is "Auto" and streams 1 to 7 follow, so a stored value equals the combo index.
     */
    private String[] createStreamSelContent() {
        String[] aesChannel = {
                "Auto",
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
        };
        return aesChannel;
    }

    /**
     * Programs 1 to 8 sit at indices 0 to 7. This off-by-one is why sending adds 1 and
     * updateDolbyEDwnMixPgm subtracts 1.
     */
    private String[] createDownMixContent() {
        String[] aesChannel = {
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
        };
        return aesChannel;
    }

    /**
     * One bit per channel, in the same order as CreateChannelMaskVector and the on-screen labels;
     * the low 16 bits from 0x0001 to 0x8000 are used. The program mask reuses the first eight
     * entries as bits 0x01 to 0x80.
     */
    static final int[] channelMaskArray = { 0x01,// L
            0x02, // R
            0x04, // C
            0x08, // LFE
            0x10, // Ls
            0x20, // Rs
            0x40, // Lb
            0x80, // Rb
            0x100, // Lo
            0x200,// Ro
            0x400, // Lt
            0x800,// Rt
            0x1000,// S
            0x2000,// M
            0x4000,//Le
            0x8000//Re
    };

    /**
     * Check boxes in channelMaskArray order: position n controls bit channelMaskArray[n].
     */
    Vector channelMaskBoxes;
    /**
     * Eight program check boxes; position n controls bit channelMaskArray[n], so program 1 is
     * 0x01.
     */
    Vector programMaskBoxes;

    /**
     * Sets each of the 16 channel boxes from the stored mask, checking a box only when its bit is
     * set. Example: a stored 0x0B checks L, R and LFE (0x01 + 0x02 + 0x08) and clears all the
     * rest.
     */
    private void updateChannelMask() {
        char[] dataId = new char[8];

        System.arraycopy(webUI_tags.OID_dolbyChanMask, 0, dataId, 0, 8);
        dataId[7] = 0;
        int cMask = 0;
        cMask = aApp.queryDbTileNonSpecific(dataId);
        for (int maskIndex = 0; maskIndex < channelMaskArray.length; maskIndex++) {
            JCheckBox box = (JCheckBox) channelMaskBoxes.elementAt(maskIndex);
            // Each entry holds a single bit, so this equality is the same as testing that the bit
            // is non-zero.
            if ((cMask & channelMaskArray[maskIndex]) == channelMaskArray[maskIndex]) {
                box.setSelected(true);
            } else {
                box.setSelected(false);
            }
        }
    }

    /**
     * The order here must follow channelMaskArray, since both send and update pair position n in
     * this vector with bit n of that array.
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
     * Program boxes in number order 1 to 8; reordering them would swap which program each bit
     * controls.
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
     * Sets the eight program boxes from the stored mask using the first eight channelMaskArray
     * bits. Example: a stored 0x81 checks programs 1 and 8. Bits above 0x80 have no box and are
     * ignored.
     */
    private void updateProgramMask() {
        int cMask = 0;
        char[] dataId = new char[8];
        // Program Mask
        System.arraycopy(webUI_tags.OID_dolbyEPgmMask, 0, dataId, 0, 8);
        dataId[7] = 0;
        cMask = aApp.queryDbTileNonSpecific(dataId);
        for (int maskIndex = 0; maskIndex < programMaskBoxes.size(); maskIndex++) {
            JCheckBox box = (JCheckBox) programMaskBoxes.elementAt(maskIndex);
            if ((cMask & channelMaskArray[maskIndex]) == channelMaskArray[maskIndex]) {
                box.setSelected(true);
            } else {
                box.setSelected(false);
            }
        }

    }

    /**
     * Sets the check box from the stored flag: 0 clears it and 1 checks it. Any other value leaves
     * it as it was.
     */
    private void updateAESRefEnable() {
        char[] dataId = new char[8];

        System.arraycopy(webUI_tags.OID_aesRefEnable, 0, dataId, 0, 8);
        dataId[7] = 0;
        int refEnable = aApp.queryDbTileNonSpecific(dataId);

        if (refEnable == 0) {
            aesRefEnable.setSelected(false);
        } else if (refEnable == 1) {
            aesRefEnable.setSelected(true);
        }
    }


    /**
     * Reads index 0 of the source setting and selects the text that WVRUtils.getDolbySourceString
     * gives for the code. If that text is not in the non-editable combo list, the selection stays
     * unchanged.
     */
    private void updateDolbySource() {
        int dolbySrc = aApp.queryDb(webUI_tags.OID_audDolbySource, 0);
        jComboBoxDolbySrc.setSelectedItem(WVRUtils.getDolbySourceString(dolbySrc));
        jPanelDolbySource.validate();
        jPanelDolbySource.repaint();
    }

    /**
     * Only a stored value that is a valid index for the two-item list, 0 or 1, is applied;
     * anything else keeps the current choice.
     */
    private void updateDolbyDInpAesChannel() {
        char[] dataId = new char[8];

        System.arraycopy(webUI_tags.OID_dolbyDAesChannel, 0, dataId, 0, 8);
        dataId[7] = 0;
        int dolbyDAesChan = aApp.queryDbTileNonSpecific(dataId);
        if ((dolbyDAesChan > -1) && (dolbyDAesChan < jComboBoxDolbyChannel.getItemCount())) {
            jComboBoxDolbyChannel.setSelectedIndex(dolbyDAesChan);
        }
    }
    /**
     * Stored stream values 0 to 7 map straight onto the combo index, with 0 being "Auto";
     * out-of-range values are ignored.
     */
    private void updateDolbyDInpStream() {
        char[] dataId = new char[8];
        System.arraycopy(webUI_tags.OID_dolbyDAesStream, 0, dataId, 0, 8);
        dataId[7] = 0;
        int dolbyDInpStream = aApp.queryDbTileNonSpecific(dataId);
        if ((dolbyDInpStream > -1) && (dolbyDInpStream < jComboBoxStrSelect.getItemCount())) {
            jComboBoxStrSelect.setSelectedIndex(dolbyDInpStream);
        }
    }
    /**
     * The stored program is counted from 1, so 1 is subtracted before the range check. Example: a
     * stored 3 selects index 2, item "3". A stored 0 or 9 gives -1 or 8 and is ignored.
     */
    private void updateDolbyEDwnMixPgm() {
        char[] dataId = new char[8];

        System.arraycopy(webUI_tags.OID_dolbyEDownmixPgm, 0, dataId, 0, 8);
        dataId[7] = 0;
        int dolbyEDwnMix = aApp.queryDbTileNonSpecific(dataId);
        if (((dolbyEDwnMix - 1) > -1) && ((dolbyEDwnMix - 1) < jComboBoxDwnmxPgm.getItemCount())) {
            jComboBoxDwnmxPgm.setSelectedIndex(dolbyEDwnMix - 1);
        }
    }

    /**
     * Stores the inverse of the flag, so passing false turns on the red marking of AES B entries
     * in ItemRenderer and passing true turns it off.
     */
    public void updateDolbySourceContent(boolean flag) {
        this.isAesOutput = !flag;

    }

    /**
     * Combo box cell renderer that draws the four AES B source entries in red while isAesOutput is
     * true and every other non-null entry in black.
     */
    class ItemRenderer extends BasicComboBoxRenderer {
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {

            // The base renderer sets the text and selection colours first; the foreground set
            // below then overrides the text colour.
            super.getListCellRendererComponent(list, value, index, isSelected,
                    cellHasFocus);

            // A null value, such as an empty selection, keeps whatever foreground the base
            // renderer chose.
            if (value != null) {
                String selString = (String) value;
                // The match ignores case and uses the same four AES B texts as
                // sendSetMsgforDolby1.
                if (isAesOutput && (selString.equalsIgnoreCase("AES B 1-2")
                                    || selString.equalsIgnoreCase("AES B 3-4")
                                    || selString.equalsIgnoreCase("AES B 5-6")
                                    || selString.equalsIgnoreCase("AES B 7-8"))) {
                    setForeground(Color.RED);
                } else {
                    setForeground(Color.BLACK);
                }
            }
            // The renderer returns itself, as BasicComboBoxRenderer does, so one instance is
            // reused for every cell.
            return this;
        }
    }
}
