/*
 * Shows and edits one group of audio decoder settings held in the application's shared database:
 * radio-button maps tying four analog and four AES output pairs to bar pairs, channel and program
 * mask checkboxes, and several selectors. The constructor builds the widgets through jbInit, then
 * registers the panel as a database observer. queryAndUpdateforDolby3 loads every stored value
 * into the widgets. update refreshes single widgets on change notifications, except those this
 * panel sent. sendSetMsgforDolby3 turns widget state back into integer codes and appends them as
 * set messages. The button and checkbox vectors and channelMaskArray map widget positions to
 * stored integers on both paths.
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
 * The constructor registers the panel as an Observer of the database, so update runs on every
 * database notification once the app reports itself initialized.
 */
public class AudioInputOutputDolby3Panel extends JPanel implements Observer
{
    public static final long serialVersionUID = 100L;
    
    private TitledBorder titledBorder3;
    private TitledBorder titledBorder2;
    private TitledBorder titledBorder1;
    private TitledBorder titledBorder5;
    private TitledBorder titledBorder6;
    
    /**
     * Application handle used for every database read, message build and option lookup; the
     * constructor assigns it before jbInit runs.
     */
    private App         aApp = null;
    
    /**
     * Holds four inner vectors, one per AES output pair, each with that pair's seven buttons.
     * Position 0 is None, positions 1 to 5 are the bar pairs 1-2 through 9-10, and the last
     * position is UndecodedOut; createAesOutputRadioButtonsVector fills it during jbInit.
     */
    private Vector outputAesRbs;
    /**
     * Same four-by-seven layout for the analog output pairs, with the phase pair button in the
     * last position; updateRBUI indexes both vectors the same way.
     */
    private Vector outputRbs;
    
    JPanel jPanelLeftNorth = new JPanel();
    JPanel jPanelLeft = new JPanel();
    GridLayout gridLayout8 = new GridLayout();
    JPanel jPanelRight = new JPanel();
    GridLayout gridLayout9 = new GridLayout();
    GridLayout gridLayout110 = new GridLayout();
    JPanel jPanelAnalogOut0 = new JPanel();
    JLabel jLabeldolby_3_AnalogBar7 = new JLabel();
    JRadioButton jRadioButtondolby_3_OutputBar56_Analog3 = new JRadioButton();
    JPanel rightControlPanel = new JPanel();
    JLabel jLabel23 = new JLabel();
    JRadioButton jRadioButtondolby_3_OutputBar12_Analog2 = new JRadioButton();
    GridLayout gridLayout7 = new GridLayout();
    JRadioButton jRadioButtondolby_3_OutputBar56_Analog2 = new JRadioButton();
    JLabel jLabeldolby_3_AnalogBarPhasepair = new JLabel();
    JRadioButton jRadioButtondolby_3_OutputBar34_Analog0 = new JRadioButton();
    JPanel jPanelAnalogOut2 = new JPanel();
    JLabel jLabeldolby_3_AnalogBar5 = new JLabel();
    JRadioButton jRadioButtondolby_3_OutputBar34_Analog3 = new JRadioButton();
    JLabel jLabel115 = new JLabel();
    JRadioButton jRadioButtondolby_3_OutputBar12_Analog0 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar78_Analog3 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar910_Analog3 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar12_Analog3 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar56_Analog0 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar78_Analog2 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar910_Analog2 = new JRadioButton();
    JLabel jLabeldolby_3_AnalogBar8 = new JLabel();
    JLabel jLabeldolby_3_AnalogBar9 = new JLabel();
    JLabel jLabeldolby_3_AnalogBar10 = new JLabel();
    JPanel jPanelRightPhasepair = new JPanel();
    JLabel jLabeldolby_3_AnalogBar1 = new JLabel();
    JRadioButton jRadioButtondolby_3_OutputBar56_Analog1 = new JRadioButton();
    JLabel jLabeldolby_3_AnalogBar6 = new JLabel();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel jLabel25 = new JLabel();
    GridLayout gridLayout19 = new GridLayout();
    JLabel jLabeldolby_3_AnalogBar4 = new JLabel();
    JLabel jLabel27 = new JLabel();
    GridLayout gridLayout18 = new GridLayout();
    JLabel jLabeldolby_3_AnalogBar3 = new JLabel();
    JLabel jLabeldolby_3_AnalogBar2 = new JLabel();
    JRadioButton jRadioButtondolby_3_OutputBarPhasepairAnalog1 = new JRadioButton();
    JPanel rightLabelPanel = new JPanel();
    JRadioButton jRadioButtondolby_3_OutputBarNoneAnalog2 = new JRadioButton();
    JPanel jPanelAnalogOut3 = new JPanel();
    JRadioButton jRadioButtondolby_3_OutputBarNoneAnalog3 = new JRadioButton();
    JLabel jLabel114 = new JLabel();
    GridLayout gridLayout20 = new GridLayout();
    JRadioButton jRadioButtondolby_3_OutputBarPhasepairAnalog2 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar12_Analog1 = new JRadioButton();
    GridLayout gridLayout16 = new GridLayout();
    JRadioButton jRadioButtondolby_3_OutputBarNoneAnalog1 = new JRadioButton();
    JPanel jPanelRightNone = new JPanel();
    JRadioButton jRadioButtondolby_3_OutputBarPhasepairAnalog3 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBarPhasepairAnalog0 = new JRadioButton();
    GridLayout gridLayout17 = new GridLayout();
    JLabel jLabeldolby_3_AnalogBarNone = new JLabel();
    JPanel jPanelAnalogoutSouth = new JPanel();
    JPanel jPanelAnalogOut1 = new JPanel();
    JRadioButton jRadioButtondolby_3_OutputBarNoneAnalog0 = new JRadioButton();
    GridLayout gridLayout15 = new GridLayout();
    JRadioButton jRadioButtondolby_3_OutputBar78_Analog0 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar910_Analog0 = new JRadioButton();
    JPanel jPanelAnalogOut = new JPanel();
    JRadioButton jRadioButtondolby_3_OutputBar78_Analog1 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar910_Analog1 = new JRadioButton();
    JPanel jPanelAnalogOutPutBar = new JPanel();
    JRadioButton jRadioButtondolby_3_OutputBar34_Analog1 = new JRadioButton();
    GridLayout gridLayout111 = new GridLayout();
    JRadioButton jRadioButtondolby_3_OutputBar34_Analog2 = new JRadioButton();
    GridLayout gridLayout14 = new GridLayout();
    JPanel jPanelNorthContents = new JPanel();
    JPanel jPanelDummyNorth = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    GridLayout gridLayout21 = new GridLayout();
    JLabel jLabeldolby_3_AESOutBar2 = new JLabel();
    GridLayout gridLayout112 = new GridLayout();
    JPanel rightLabelPanelAesOut = new JPanel();
    JPanel jPanelAESOut1_2 = new JPanel();
    JRadioButton jRadioButtondolby_3_OutputBarNoneAES2 = new JRadioButton();
    JLabel jLabeldolby_3_AESOutBar7 = new JLabel();
    JPanel rightControlPanelAesOut = new JPanel();
    JPanel jPanelAESOut7_8 = new JPanel();
    JRadioButton jRadioButtondolby_3_OutputBar56_AES3 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBarNoneAES3 = new JRadioButton();
    JLabel jLabel116 = new JLabel();
    GridLayout gridLayout22 = new GridLayout();
    JLabel jLabel24 = new JLabel();
    GridLayout gridLayout23 = new GridLayout();
    JRadioButton jRadioButtondolby_3_OutputBar12_AES2 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar12_AES1 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar56_AES2 = new JRadioButton();
    GridLayout gridLayout113 = new GridLayout();
    JRadioButton jRadioButtondolby_3_OutputBarNoneAES1 = new JRadioButton();
    JPanel jPanelRightNone2 = new JPanel();
    JRadioButton jRadioButtondolby_3_OutputBar34_AES0 = new JRadioButton();
    JPanel jPanelAESOut5_6 = new JPanel();
    GridLayout gridLayout114 = new GridLayout();
    JLabel jLabeldolby_3_AnalogBarNone3 = new JLabel();
    JPanel jPanelAesOutSouth = new JPanel();
    JLabel jLabeldolby_3_AESOutBar5 = new JLabel();
    JPanel jPanelAESOut3_4 = new JPanel();
    JLabel jLabel117 = new JLabel();
    JRadioButton jRadioButtondolby_3_OutputBar34_AES3 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar12_AES0 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar78_AES3 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar910_AES3 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBarNoneAES0 = new JRadioButton();
    GridLayout gridLayout115 = new GridLayout();
    JRadioButton jRadioButtondolby_3_OutputBar12_AES3 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar56_AES0 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar78_AES0 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar910_AES0 = new JRadioButton();
    JPanel jPanelAesOut = new JPanel();
    JPanel jPanelAESOutputBar = new JPanel();
    JRadioButton jRadioButtondolby_3_OutputBar78_AES1 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar910_AES1 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar34_AES1 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar78_AES2 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBar910_AES2 = new JRadioButton();
    JLabel jLabeldolby_3_AESOutBar8 = new JLabel();
    JLabel jLabeldolby_3_AESOutBar9 = new JLabel();
    JLabel jLabeldolby_3_AESOutBar10 = new JLabel();
    JLabel jLabeldolby_3_AESOutBar1 = new JLabel();
    JLabel jLabeldolby_3_AESOutBar6 = new JLabel();
    BorderLayout borderLayout5 = new BorderLayout();
    JRadioButton jRadioButtondolby_3_OutputBar56_AES1 = new JRadioButton();
    JLabel jLabel26 = new JLabel();
    GridLayout gridLayout116 = new GridLayout();
    GridLayout gridLayout118 = new GridLayout();
    JRadioButton jRadioButtondolby_3_OutputBar34_AES2 = new JRadioButton();
    JLabel jLabeldolby_3_AESOutBar4 = new JLabel();
    JLabel jLabel28 = new JLabel();
    GridLayout gridLayout119 = new GridLayout();
    JLabel jLabeldolby_3_AESOutBar3 = new JLabel();
    TitledBorder titledBorder4;

    /**
     * There is one group per output pair, holding that pair's five bar buttons plus its two
     * special buttons. Selecting one clears the others, so the if-else chains in
     * sendSetMsgforDolby3 see at most one selected button per pair; a group starts with none
     * selected.
     */
    private ButtonGroup buttonGroupDolby3AnalogOut0 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby3AnalogOut1 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby3AnalogOut2 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby3AnalogOut3 = new ButtonGroup();
    /**
     * The four AES groups pair the bar buttons with UndecodedOut and None instead of phase pair
     * and None.
     */
    private ButtonGroup buttonGroupDolby3DolbyOut0 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby3DolbyOut1 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby3DolbyOut2 = new ButtonGroup();
    private ButtonGroup buttonGroupDolby3DolbyOut3 = new ButtonGroup();
    JPanel jPanelLeftSouth = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanelDolbyDInput = new JPanel();
    JPanel jPanelDolbyEInput = new JPanel();
    GridLayout gridLayout24 = new GridLayout();
    JLabel jLabel3 = new JLabel();
    /**
     * The five combo boxes are left unassigned here and are built in jbInit from their content
     * arrays.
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
    JRadioButton jRadioButtondolby_3_OutputBarUndecAES2 = new JRadioButton();
    JLabel jLabeldolby_3_AESBarUndec = new JLabel();
    JRadioButton jRadioButtondolby_3_OutputBarUndecAES0 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBarUndecAES3 = new JRadioButton();
    JRadioButton jRadioButtondolby_3_OutputBarUndecAES1 = new JRadioButton();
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
     * Its checked state alone decides the reference-enable value sent; the stored value read
     * beforehand is always replaced.
     */
    JCheckBox aesRefEnable = new JCheckBox();
    JCheckBox jCheckBoxChnlLe = new JCheckBox();
    JCheckBox jCheckBoxChnlRe = new JCheckBox();
    JLabel jLabelLe = new JLabel();
    JLabel jLabelRe = new JLabel();
   
    /**
     * ItemRenderer reads this to decide whether the AES B entries are drawn in red; only
     * updateDolbySourceContent sets it, and it is false until then.
     */
    private boolean isAesOutput = false;
    
    /**
     * Builds the widgets, then subscribes to the database. An exception thrown inside jbInit is
     * only printed, so the panel is still registered even with a partly built layout.
     */
    public AudioInputOutputDolby3Panel(App app)
    {
        try
        {
            aApp = app;

            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Registration comes after jbInit, so the database cannot call update before the button
        // and checkbox vectors exist; update also returns early until the app reports itself
        // initialized.
        app.getDatabase().addObserver(this);
    }
    /**
     * Component initialization
     *
     * @throws java.lang.Exception
     */
    private void jbInit() throws Exception
    {
        titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Analog Output to Dolby '3' Bar Map");
        titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "AES 'B' Output to Dolby '3' Bar Map");
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Dolby Channel Mask");
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Dolby E Program Mask");
        titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Dolby D Input");
        titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Dolby E Input");
        // Each selector gets a fixed string list. For the channel, stream and downmix selectors
        // the list positions double as stored values, so reordering those arrays changes what is
        // sent and what is shown.
        jComboBoxDolbyChannel = new JComboBox(createDolbyChannelContent());
        jComboBoxStrSelect = new JComboBox(createStreamSelContent());
        jComboBoxDwnmxPgm = new JComboBox(createDownMixContent());
        // The source list comes from WVRUtils. It is matched by text, not position, both when
        // sending and when showing a stored value.
        jComboBoxDolbySrc = new JComboBox(WVRUtils.createDolbySourceContent());
        jComboBoxDolbyAlarm = new JComboBox(createDolbyFmtAlarmContent());
        
        // A default GridLayout lays out the two children added later in one row, giving
        // equal-width left and right columns.
        this.setLayout(gridLayout8);

        // The lookup vectors are built before any layout work, so update, queryAndUpdateforDolby3
        // and sendSetMsgforDolby3 find them set once construction completes.
        outputAesRbs = createAesOutputRadioButtonsVector();
        outputRbs = createAnalogOutputRadioButtonsVector();
        programMaskBoxes = CreateProgramMaskVector();
        channelMaskBoxes = CreateChannelMaskVector();
        jPanelLeftNorth.setLayout(borderLayout1);
        jPanelLeft.setLayout(borderLayout7);
        // gridLayout9 gets two rows further down, stacking the analog map above the AES map.
        jPanelRight.setLayout(gridLayout9);
        // Each analog output column uses a five-row grid, one row per bar pair button.
        gridLayout110.setRows(5);
        jPanelAnalogOut0.setLayout(gridLayout16);
        jLabeldolby_3_AnalogBar7.setText("7");
        jLabeldolby_3_AnalogBar7.setHorizontalAlignment(SwingConstants.CENTER);
        rightControlPanel.setLayout(gridLayout7);
        jLabel23.setText("<html>Analog<BR>3-4</html>");
        jLabeldolby_3_AnalogBarPhasepair.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_3_AnalogBarPhasepair.setText("Phase Pair");
        jPanelAnalogOut2.setLayout(gridLayout18);
        jLabeldolby_3_AnalogBar5.setText("5");
        jLabeldolby_3_AnalogBar5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel115.setText("<html>Analog<BR>7-8</html>");
        jLabeldolby_3_AnalogBar8.setText("8");
        jLabeldolby_3_AnalogBar9.setText("9");
        jLabeldolby_3_AnalogBar10.setText("10");
        jLabeldolby_3_AnalogBar8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_3_AnalogBar9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_3_AnalogBar10.setHorizontalAlignment(SwingConstants.CENTER);
        jPanelRightPhasepair.setLayout(gridLayout111);
        jLabeldolby_3_AnalogBar1.setText("1");
        jLabeldolby_3_AnalogBar1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_3_AnalogBar6.setText("6");
        jLabeldolby_3_AnalogBar6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel25.setText("<html>Analog<BR>1-2</html>");
        jLabeldolby_3_AnalogBar4.setText("4");
        jLabeldolby_3_AnalogBar4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel27.setText("Bar");
        jLabel27.setHorizontalAlignment(SwingConstants.CENTER);
        gridLayout18.setRows(5);
        jLabeldolby_3_AnalogBar3.setText("3");
        jLabeldolby_3_AnalogBar3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_3_AnalogBar2.setText("2");
        jLabeldolby_3_AnalogBar2.setHorizontalAlignment(SwingConstants.CENTER);
        rightLabelPanel.setLayout(gridLayout14);
        jPanelAnalogOut3.setLayout(gridLayout110);
        jLabel114.setText("<html>Analog<BR>5-6</html>");
        gridLayout20.setVgap(5);
        gridLayout20.setRows(2);
        gridLayout16.setRows(5);
        jPanelRightNone.setLayout(gridLayout19);
        gridLayout17.setRows(5);
        jLabeldolby_3_AnalogBarNone.setText("None");
        jLabeldolby_3_AnalogBarNone.setHorizontalAlignment(SwingConstants.CENTER);
        jPanelAnalogoutSouth.setLayout(gridLayout20);
        jPanelAnalogOut1.setLayout(gridLayout17);
        // The ten bar labels share the height of five buttons, because all columns sit in the
        // one-row rightControlPanel; each button row therefore lines up beside two consecutive bar
        // numbers.
        gridLayout15.setRows(10);
        // The titled border and BorderLayout frame the map: column headers go north, the button
        // columns center, and the phase pair and None rows south.
        jPanelAnalogOut.setBorder(titledBorder3);
        jPanelAnalogOut.setLayout(borderLayout3);
        jPanelAnalogOutPutBar.setLayout(gridLayout15);
        jPanelNorthContents.setLayout(gridLayout21);
        // The north block has up to three rows: source, expected format and the reference-enable
        // box.
        gridLayout21.setRows(3);
        gridLayout21.setVgap(5);
        aesRefEnable.setText("AES Ref Enable ");
        gridLayout9.setRows(2);
        jLabeldolby_3_AESOutBar2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_3_AESOutBar2.setText("2");
        gridLayout112.setRows(5);
        rightLabelPanelAesOut.setLayout(gridLayout118);
        jPanelAESOut1_2.setLayout(gridLayout113);
        jLabeldolby_3_AESOutBar7.setText("7");
        jLabeldolby_3_AESOutBar7.setHorizontalAlignment(SwingConstants.CENTER);
        rightControlPanelAesOut.setLayout(gridLayout23);
        jPanelAESOut7_8.setLayout(gridLayout112);
        jLabel116.setText("<html>AES<BR>5-6</html>");
        gridLayout22.setRows(2);
        jLabel24.setText("<html>AES<BR>3-4</html>");
        gridLayout113.setRows(5);
        jPanelRightNone2.setLayout(gridLayout116);
        jPanelAESOut5_6.setLayout(gridLayout119);
        gridLayout114.setRows(5);
        jLabeldolby_3_AnalogBarNone3.setText("None");
        jLabeldolby_3_AnalogBarNone3.setHorizontalAlignment(SwingConstants.CENTER);
        jPanelAesOutSouth.setLayout(gridLayout22);
        jLabeldolby_3_AESOutBar5.setText("5");
        jLabeldolby_3_AESOutBar5.setHorizontalAlignment(SwingConstants.CENTER);
        jPanelAESOut3_4.setLayout(gridLayout114);
        jLabel117.setText("<html>AES<BR>7-8</html>");
        // The AES map repeats the analog structure with its own ten-row label column and five-row
        // button columns.
        gridLayout115.setRows(10);
        jPanelAesOut.setBorder(titledBorder4);
        jPanelAesOut.setLayout(borderLayout5);
        jPanelAESOutputBar.setLayout(gridLayout115);
        jLabeldolby_3_AESOutBar8.setText("8");
        jLabeldolby_3_AESOutBar9.setText("9");
        jLabeldolby_3_AESOutBar10.setText("10");
        jLabeldolby_3_AESOutBar8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_3_AESOutBar9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_3_AESOutBar10.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_3_AESOutBar1.setText("1");
        jLabeldolby_3_AESOutBar1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_3_AESOutBar6.setText("6");
        jLabeldolby_3_AESOutBar6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel26.setText("<html>AES<BR>1-2</html>");
        jLabeldolby_3_AESOutBar4.setText("4");
        jLabeldolby_3_AESOutBar4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel28.setText("Bar");
        jLabel28.setHorizontalAlignment(SwingConstants.CENTER);
        gridLayout119.setRows(5);
        jLabeldolby_3_AESOutBar3.setText("3");
        jLabeldolby_3_AESOutBar3.setHorizontalAlignment(SwingConstants.CENTER);
        
        jPanelLeftSouth.setLayout(borderLayout4);
        jPanelDolbyDInput.setLayout(gridLayout24);
        jLabel3.setText("   AES Channel");
        jLabel33.setText("   AES Stream");
        gridLayout24.setRows(2);
        gridLayout24.setVgap(20);
        jPanelDolbyEInput.setLayout(gridLayout25);
        jLabel36.setText("   DownMix Program");
        jPanelDolbyDInput.setBorder(titledBorder5);
        jPanelDolbyEInput.setBorder(titledBorder6);
        // BorderLayout gives its north and south regions their preferred heights and the center
        // the rest, so these fixed sizes set how tall the input selectors and the top block of the
        // left column are.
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
        jPanelLeftNorth.setPreferredSize(new Dimension(202, 100));
        jPanelLeftSouth.setPreferredSize(new Dimension(232, 170));
        jLabeldolby_3_AESBarUndec.setHorizontalAlignment(SwingConstants.CENTER);
        jLabeldolby_3_AESBarUndec.setText("UndecodedOut");
        jPanelUndecOut.setLayout(gridLayout117);
        jPanelDolbySource.setLayout(gridLayout27);
        jPanelDolbyFmtAlarm.setLayout(gridLayout28);
        jLabel1.setText("  Dolby Source");
        jLabel2.setText("  Dolby Fmt Expected");
        // Five pixels separate the left column's north, center and south regions.
        borderLayout7.setVgap(5);
        borderLayout4.setVgap(0);
        // An empty panel takes the north slot, so the source and format rows sit in the center
        // region below it.
        jPanelLeftNorth.add(jPanelDummyNorth,  BorderLayout.NORTH);
        jPanelLeftNorth.add(jPanelNorthContents, BorderLayout.CENTER);
        jPanelRight.add(jPanelAnalogOut, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_3_AnalogBar1, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_3_AnalogBar2, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_3_AnalogBar3, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_3_AnalogBar4, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_3_AnalogBar5, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_3_AnalogBar6, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_3_AnalogBar7, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_3_AnalogBar8, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_3_AnalogBar9, null);
        jPanelAnalogOutPutBar.add(jLabeldolby_3_AnalogBar10, null);
        // rightControlPanel puts the bar label column and four button columns side by side, one
        // column per output pair, in the header order 1-2, 3-4, 5-6, 7-8.
        rightControlPanel.add(jPanelAnalogOutPutBar, null);
        rightControlPanel.add(jPanelAnalogOut0, null);
        // Within a column the buttons run top to bottom for bars 1-2 through 9-10, matching
        // positions 1 to 5 in outputRbs.
        jPanelAnalogOut0.add(jRadioButtondolby_3_OutputBar12_Analog0, null);
        jPanelAnalogOut0.add(jRadioButtondolby_3_OutputBar34_Analog0, null);
        jPanelAnalogOut0.add(jRadioButtondolby_3_OutputBar56_Analog0, null);
        jPanelAnalogOut0.add(jRadioButtondolby_3_OutputBar78_Analog0, null);
        jPanelAnalogOut0.add(jRadioButtondolby_3_OutputBar910_Analog0, null);
        rightControlPanel.add(jPanelAnalogOut1, null);
        jPanelAnalogOut1.add(jRadioButtondolby_3_OutputBar12_Analog1, null);
        jPanelAnalogOut1.add(jRadioButtondolby_3_OutputBar34_Analog1, null);
        jPanelAnalogOut1.add(jRadioButtondolby_3_OutputBar56_Analog1, null);
        jPanelAnalogOut1.add(jRadioButtondolby_3_OutputBar78_Analog1, null);
        jPanelAnalogOut1.add(jRadioButtondolby_3_OutputBar910_Analog1, null);
        rightControlPanel.add(jPanelAnalogOut2, null);
        jPanelAnalogOut2.add(jRadioButtondolby_3_OutputBar12_Analog2, null);
        jPanelAnalogOut2.add(jRadioButtondolby_3_OutputBar34_Analog2, null);
        jPanelAnalogOut2.add(jRadioButtondolby_3_OutputBar56_Analog2, null);
        jPanelAnalogOut2.add(jRadioButtondolby_3_OutputBar78_Analog2, null);
        jPanelAnalogOut2.add(jRadioButtondolby_3_OutputBar910_Analog2, null);
        rightControlPanel.add(jPanelAnalogOut3, null);
        jPanelAnalogOut3.add(jRadioButtondolby_3_OutputBar12_Analog3, null);
        jPanelAnalogOut3.add(jRadioButtondolby_3_OutputBar34_Analog3, null);
        jPanelAnalogOut3.add(jRadioButtondolby_3_OutputBar56_Analog3, null);
        jPanelAnalogOut3.add(jRadioButtondolby_3_OutputBar78_Analog3, null);
        jPanelAnalogOut3.add(jRadioButtondolby_3_OutputBar910_Analog3, null);
        jPanelAnalogOut.add(rightLabelPanel, BorderLayout.NORTH);
        jPanelAnalogOut.add(rightControlPanel, BorderLayout.CENTER);
        // Header labels run Bar, then the four pair names, in the same order as the columns below
        // them.
        rightLabelPanel.add(jLabel27, null);
        rightLabelPanel.add(jLabel25, null);
        rightLabelPanel.add(jLabel23, null);
        rightLabelPanel.add(jLabel114, null);
        rightLabelPanel.add(jLabel115, null);
        jPanelAnalogOut.add(jPanelAnalogoutSouth, BorderLayout.SOUTH);
        // The phase pair and None rows each hold a label cell followed by one button per output
        // pair, in pair order 0 to 3.
        jPanelRightPhasepair.add(jLabeldolby_3_AnalogBarPhasepair, null);
        jPanelRightPhasepair.add(jRadioButtondolby_3_OutputBarPhasepairAnalog0, null);
        jPanelRightPhasepair.add(jRadioButtondolby_3_OutputBarPhasepairAnalog1, null);
        jPanelRightPhasepair.add(jRadioButtondolby_3_OutputBarPhasepairAnalog2, null);
        jPanelRightPhasepair.add(jRadioButtondolby_3_OutputBarPhasepairAnalog3, null);
        jPanelAnalogoutSouth.add(jPanelRightPhasepair, null);
        jPanelAnalogoutSouth.add(jPanelRightNone, null);
        jPanelRightNone.add(jLabeldolby_3_AnalogBarNone, null);
        jPanelRightNone.add(jRadioButtondolby_3_OutputBarNoneAnalog0, null);
        jPanelRightNone.add(jRadioButtondolby_3_OutputBarNoneAnalog1, null);
        jPanelRightNone.add(jRadioButtondolby_3_OutputBarNoneAnalog2, null);
        jPanelRightNone.add(jRadioButtondolby_3_OutputBarNoneAnalog3, null);
        jPanelRight.add(jPanelAesOut, null);
        rightLabelPanelAesOut.add(jLabel28, null);
        rightLabelPanelAesOut.add(jLabel26, null);
        rightLabelPanelAesOut.add(jLabel24, null);
        rightLabelPanelAesOut.add(jLabel116, null);
        rightLabelPanelAesOut.add(jLabel117, null);
        jPanelAesOut.add(rightControlPanelAesOut, BorderLayout.CENTER);
        jPanelAesOut.add(rightLabelPanelAesOut, BorderLayout.NORTH);
        jPanelAESOutputBar.add(jLabeldolby_3_AESOutBar1, null);
        jPanelAESOutputBar.add(jLabeldolby_3_AESOutBar2, null);
        jPanelAESOutputBar.add(jLabeldolby_3_AESOutBar3, null);
        jPanelAESOutputBar.add(jLabeldolby_3_AESOutBar4, null);
        jPanelAESOutputBar.add(jLabeldolby_3_AESOutBar5, null);
        jPanelAESOutputBar.add(jLabeldolby_3_AESOutBar6, null);
        jPanelAESOutputBar.add(jLabeldolby_3_AESOutBar7, null);
        jPanelAESOutputBar.add(jLabeldolby_3_AESOutBar8, null);
        jPanelAESOutputBar.add(jLabeldolby_3_AESOutBar9, null);
        jPanelAESOutputBar.add(jLabeldolby_3_AESOutBar10, null);
        rightControlPanelAesOut.add(jPanelAESOutputBar, null);
        rightControlPanelAesOut.add(jPanelAESOut1_2, null);
        jPanelAESOut1_2.add(jRadioButtondolby_3_OutputBar12_AES0, null);
        jPanelAESOut1_2.add(jRadioButtondolby_3_OutputBar34_AES0, null);
        jPanelAESOut1_2.add(jRadioButtondolby_3_OutputBar56_AES0, null);
        jPanelAESOut1_2.add(jRadioButtondolby_3_OutputBar78_AES0, null);
        jPanelAESOut1_2.add(jRadioButtondolby_3_OutputBar910_AES0, null);
        rightControlPanelAesOut.add(jPanelAESOut3_4, null);
        jPanelAESOut3_4.add(jRadioButtondolby_3_OutputBar12_AES1, null);
        jPanelAESOut3_4.add(jRadioButtondolby_3_OutputBar34_AES1, null);
        jPanelAESOut3_4.add(jRadioButtondolby_3_OutputBar56_AES1, null);
        jPanelAESOut3_4.add(jRadioButtondolby_3_OutputBar78_AES1, null);
        jPanelAESOut3_4.add(jRadioButtondolby_3_OutputBar910_AES1, null);
        rightControlPanelAesOut.add(jPanelAESOut5_6, null);
        jPanelAESOut5_6.add(jRadioButtondolby_3_OutputBar12_AES2, null);
        jPanelAESOut5_6.add(jRadioButtondolby_3_OutputBar34_AES2, null);
        jPanelAESOut5_6.add(jRadioButtondolby_3_OutputBar56_AES2, null);
        jPanelAESOut5_6.add(jRadioButtondolby_3_OutputBar78_AES2, null);
        jPanelAESOut5_6.add(jRadioButtondolby_3_OutputBar910_AES2, null);
        rightControlPanelAesOut.add(jPanelAESOut7_8, null);
        jPanelAESOut7_8.add(jRadioButtondolby_3_OutputBar12_AES3, null);
        jPanelAESOut7_8.add(jRadioButtondolby_3_OutputBar34_AES3, null);
        jPanelAESOut7_8.add(jRadioButtondolby_3_OutputBar56_AES3, null);
        jPanelAESOut7_8.add(jRadioButtondolby_3_OutputBar78_AES3, null);
        jPanelAESOut7_8.add(jRadioButtondolby_3_OutputBar910_AES3, null);
        jPanelAesOut.add(jPanelAesOutSouth, BorderLayout.SOUTH);
        // The AES south area holds a None row followed by an UndecodedOut row.
        jPanelAesOutSouth.add(jPanelRightNone2, null);
        jPanelRightNone2.add(jLabeldolby_3_AnalogBarNone3, null);
        jPanelRightNone2.add(jRadioButtondolby_3_OutputBarNoneAES0, null);
        jPanelRightNone2.add(jRadioButtondolby_3_OutputBarNoneAES1, null);
        jPanelRightNone2.add(jRadioButtondolby_3_OutputBarNoneAES2, null);
        jPanelRightNone2.add(jRadioButtondolby_3_OutputBarNoneAES3, null);
        jPanelAesOutSouth.add(jPanelUndecOut, null);
        jPanelUndecOut.add(jLabeldolby_3_AESBarUndec, null);
        jPanelUndecOut.add(jRadioButtondolby_3_OutputBarUndecAES0, null);
        jPanelUndecOut.add(jRadioButtondolby_3_OutputBarUndecAES1, null);
        jPanelUndecOut.add(jRadioButtondolby_3_OutputBarUndecAES2, null);
        jPanelUndecOut.add(jRadioButtondolby_3_OutputBarUndecAES3, null);

        // Each group must hold all seven buttons of its pair, because the setSelected call in
        // updateRBUI relies on the group to clear the previous choice.
        buttonGroupDolby3AnalogOut0.add(jRadioButtondolby_3_OutputBar12_Analog0);
        buttonGroupDolby3AnalogOut0.add(jRadioButtondolby_3_OutputBar34_Analog0);
        buttonGroupDolby3AnalogOut0.add(jRadioButtondolby_3_OutputBar56_Analog0);
        buttonGroupDolby3AnalogOut0.add(jRadioButtondolby_3_OutputBar78_Analog0);
        buttonGroupDolby3AnalogOut0.add(jRadioButtondolby_3_OutputBar910_Analog0);
        buttonGroupDolby3AnalogOut0.add(jRadioButtondolby_3_OutputBarPhasepairAnalog0);
        buttonGroupDolby3AnalogOut0.add(jRadioButtondolby_3_OutputBarNoneAnalog0);

        buttonGroupDolby3AnalogOut1.add(jRadioButtondolby_3_OutputBar12_Analog1);
        buttonGroupDolby3AnalogOut1.add(jRadioButtondolby_3_OutputBar34_Analog1);
        buttonGroupDolby3AnalogOut1.add(jRadioButtondolby_3_OutputBar56_Analog1);
        buttonGroupDolby3AnalogOut1.add(jRadioButtondolby_3_OutputBar78_Analog1);
        buttonGroupDolby3AnalogOut1.add(jRadioButtondolby_3_OutputBar910_Analog1);
        buttonGroupDolby3AnalogOut1.add(jRadioButtondolby_3_OutputBarPhasepairAnalog1);
        buttonGroupDolby3AnalogOut1.add(jRadioButtondolby_3_OutputBarNoneAnalog1);

        buttonGroupDolby3AnalogOut2.add(jRadioButtondolby_3_OutputBar12_Analog2);
        buttonGroupDolby3AnalogOut2.add(jRadioButtondolby_3_OutputBar34_Analog2);
        buttonGroupDolby3AnalogOut2.add(jRadioButtondolby_3_OutputBar56_Analog2);
        buttonGroupDolby3AnalogOut2.add(jRadioButtondolby_3_OutputBar78_Analog2);
        buttonGroupDolby3AnalogOut2.add(jRadioButtondolby_3_OutputBar910_Analog2);
        buttonGroupDolby3AnalogOut2.add(jRadioButtondolby_3_OutputBarPhasepairAnalog2);
        buttonGroupDolby3AnalogOut2.add(jRadioButtondolby_3_OutputBarNoneAnalog2);

        buttonGroupDolby3AnalogOut3.add(jRadioButtondolby_3_OutputBar12_Analog3);
        buttonGroupDolby3AnalogOut3.add(jRadioButtondolby_3_OutputBar34_Analog3);
        buttonGroupDolby3AnalogOut3.add(jRadioButtondolby_3_OutputBar56_Analog3);
        buttonGroupDolby3AnalogOut3.add(jRadioButtondolby_3_OutputBar78_Analog3);
        buttonGroupDolby3AnalogOut3.add(jRadioButtondolby_3_OutputBar910_Analog3);
        buttonGroupDolby3AnalogOut3.add(jRadioButtondolby_3_OutputBarPhasepairAnalog3);
        buttonGroupDolby3AnalogOut3.add(jRadioButtondolby_3_OutputBarNoneAnalog3);

        buttonGroupDolby3DolbyOut0.add(jRadioButtondolby_3_OutputBar12_AES0);
        buttonGroupDolby3DolbyOut0.add(jRadioButtondolby_3_OutputBar34_AES0);
        buttonGroupDolby3DolbyOut0.add(jRadioButtondolby_3_OutputBar56_AES0);
        buttonGroupDolby3DolbyOut0.add(jRadioButtondolby_3_OutputBar78_AES0);
        buttonGroupDolby3DolbyOut0.add(jRadioButtondolby_3_OutputBar910_AES0);
        buttonGroupDolby3DolbyOut0.add(jRadioButtondolby_3_OutputBarUndecAES0);
        buttonGroupDolby3DolbyOut0.add(jRadioButtondolby_3_OutputBarNoneAES0);

        buttonGroupDolby3DolbyOut1.add(jRadioButtondolby_3_OutputBar12_AES1);
        buttonGroupDolby3DolbyOut1.add(jRadioButtondolby_3_OutputBar34_AES1);
        buttonGroupDolby3DolbyOut1.add(jRadioButtondolby_3_OutputBar56_AES1);
        buttonGroupDolby3DolbyOut1.add(jRadioButtondolby_3_OutputBar78_AES1);
        buttonGroupDolby3DolbyOut1.add(jRadioButtondolby_3_OutputBar910_AES1);
        buttonGroupDolby3DolbyOut1.add(jRadioButtondolby_3_OutputBarUndecAES1);
        buttonGroupDolby3DolbyOut1.add(jRadioButtondolby_3_OutputBarNoneAES1);

        buttonGroupDolby3DolbyOut2.add(jRadioButtondolby_3_OutputBar12_AES2);
        buttonGroupDolby3DolbyOut2.add(jRadioButtondolby_3_OutputBar34_AES2);
        buttonGroupDolby3DolbyOut2.add(jRadioButtondolby_3_OutputBar56_AES2);
        buttonGroupDolby3DolbyOut2.add(jRadioButtondolby_3_OutputBar78_AES2);
        buttonGroupDolby3DolbyOut2.add(jRadioButtondolby_3_OutputBar910_AES2);
        buttonGroupDolby3DolbyOut2.add(jRadioButtondolby_3_OutputBarUndecAES2);
        buttonGroupDolby3DolbyOut2.add(jRadioButtondolby_3_OutputBarNoneAES2);

        buttonGroupDolby3DolbyOut3.add(jRadioButtondolby_3_OutputBar12_AES3);
        buttonGroupDolby3DolbyOut3.add(jRadioButtondolby_3_OutputBar34_AES3);
        buttonGroupDolby3DolbyOut3.add(jRadioButtondolby_3_OutputBar56_AES3);
        buttonGroupDolby3DolbyOut3.add(jRadioButtondolby_3_OutputBar78_AES3);
        buttonGroupDolby3DolbyOut3.add(jRadioButtondolby_3_OutputBar910_AES3);
        buttonGroupDolby3DolbyOut3.add(jRadioButtondolby_3_OutputBarUndecAES3);
        buttonGroupDolby3DolbyOut3.add(jRadioButtondolby_3_OutputBarNoneAES3);
        
        jPanelLeft.add(jPanelLeftNorth, BorderLayout.NORTH);
        jPanelDolbyDInput.add(jLabel3, null);
        jPanelDolbyDInput.add(jComboBoxDolbyChannel, null);
        jPanelDolbyDInput.add(jLabel33, null);
        jPanelDolbyDInput.add(jComboBoxStrSelect, null);
        // jPanelDolbyEInput sits south of jPanelDolbyDInput inside jPanelLeftSouth;
        // handleInstrumentOptions re-adds them in the same positions.
        jPanelLeftSouth.add(jPanelDolbyEInput, BorderLayout.SOUTH);
        jPanelLeftSouth.add(jPanelDolbyDInput,BorderLayout.CENTER);
        jPanelDolbyEInput.add(jLabel36, null);
        jPanelDolbyEInput.add(jComboBoxDwnmxPgm, null);

        // Adding the left column before the right fixes their order in the outer one-row grid.
        this.add(jPanelLeft, null);
        this.add(jPanelRight, null);
              
        // The program mask is added before the channel mask, so the two-row center grid shows it
        // on top; handleInstrumentOptions keeps this order.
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
        // Program boxes are added in the same order as CreateProgramMaskVector, so box n sits
        // under label n and drives bit n-1.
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
        jPanelLeft.add(jPanelLeftSouth,  BorderLayout.SOUTH);
        jPanelChannelMask.add(jPanel3, BorderLayout.CENTER);
        jPanelChannelMask.add(jPanel4, BorderLayout.WEST);
        // Channel boxes follow the label order in jPanel5 and the order in
        // CreateChannelMaskVector, so each box lines up with its label and with its bit in
        // channelMaskArray.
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
        // This initial layout shows every block of the left column; handleInstrumentOptions later
        // strips the column and re-adds only what the installed options allow.
        jPanelNorthContents.add(jPanelDolbySource, null);
        jPanelNorthContents.add(jPanelDolbyFmtAlarm, null);
        jPanelNorthContents.add(aesRefEnable, null);
        jPanelDolbySource.add(jLabel1, null);
        jPanelDolbySource.add(jComboBoxDolbySrc, null);
        jPanelDolbyFmtAlarm.add(jLabel2, null);
        jPanelDolbyFmtAlarm.add(jComboBoxDolbyAlarm, null);
    }

    /**
     * Appends one set message per setting to msgs, each built from an 8-char id and an integer.
     * For most settings the stored value is read first and then replaced by what the widget shows,
     * so a widget with nothing selected resends the stored value unchanged. The method only fills
     * the vector; sending it is left to the caller.
     */
    public void sendSetMsgforDolby3(Vector msgs)
    {
        char[] dataId = new char[8];
        int val = 0;
        int channelMask = 0;
        int programMask = 0;

        // The id is copied from the tag and its last char set to 2. The same array serves the read
        // and the message, so both address the same entry; dataId is reused for every later
        // setting and fully overwritten each time.
        System.arraycopy(webUI_tags.OID_dolbyEDownmixPgm, 0, dataId, 0, 8);
        dataId[7] = 0x02;
        int dolbyEDwmMixPgm = aApp.queryDbTileNonSpecific(dataId);
        if (jComboBoxDwnmxPgm.getSelectedIndex() != -1)
        {
            // The stored downmix program is one-based, while list positions start at 0. Choosing
            // "3" at index 2 sends 3, which updateDolbyEDwnMixPgm turns back into index 2.
            dolbyEDwmMixPgm = jComboBoxDwnmxPgm.getSelectedIndex() +1;
        }
        aApp.addMsg(msgs,dataId,dolbyEDwmMixPgm);

        System.arraycopy(webUI_tags.OID_dolbyDAesStream, 0, dataId, 0, 8);
        dataId[7] = 0x02;
        int dolbyDInpStream = aApp.queryDbTileNonSpecific(dataId);
        if (jComboBoxStrSelect.getSelectedIndex() != -1)
        {
            // The stream index is sent as it is: "Auto" at index 0 sends 0, and "1" sends 1.
            dolbyDInpStream = jComboBoxStrSelect.getSelectedIndex();
        }
        aApp.addMsg(msgs,dataId,dolbyDInpStream);

        System.arraycopy(webUI_tags.OID_dolbyDAesChannel, 0, dataId, 0, 8);
        dataId[7] = 0x02;
        int dolbyDAesChan = aApp.queryDbTileNonSpecific(dataId);
        if (jComboBoxDolbyChannel.getSelectedIndex() != -1)
        {
            // The channel index is sent as it is, so "1" sends 0 and "2" sends 1.
            dolbyDAesChan = jComboBoxDolbyChannel.getSelectedIndex();
        }
        aApp.addMsg(msgs,dataId,dolbyDAesChan);

        System.arraycopy(webUI_tags.OID_audDolbySource, 0, dataId, 0, 8);
        dataId[7] = 0x02;
        int dolbySrc = aApp.queryDbTileNonSpecific(dataId);

        // The source is matched by its text, case-insensitively, so the codes do not depend on
        // list order. For example "AES B 3-4" yields 22 and "Embedded 5&6" yields 103. Text that
        // matches none of the sixteen strings, or no selection at all, resends the stored value.
        String dolbySrcString = (String) jComboBoxDolbySrc.getSelectedItem();
        if(dolbySrcString != null)
        {
        	if(dolbySrcString.equalsIgnoreCase("AES A 1-2"))
        	{
        		dolbySrc = 11;
           	}
        	else if(dolbySrcString.equalsIgnoreCase("AES A 3-4"))
        	{
        		dolbySrc = 12;
        	}
        	else if(dolbySrcString.equalsIgnoreCase("AES A 5-6"))
        	{
        		dolbySrc = 13;
        	}
        	else if(dolbySrcString.equalsIgnoreCase("AES A 7-8"))
        	{
        		dolbySrc = 14;
        	}
        	else if(dolbySrcString.equalsIgnoreCase("AES B 1-2"))
        	{
        		dolbySrc = 21;
        	}
        	else if(dolbySrcString.equalsIgnoreCase("AES B 3-4"))
        	{
        		dolbySrc = 22;
        	}
        	else if(dolbySrcString.equalsIgnoreCase("AES B 5-6"))
        	{
        		dolbySrc = 23;
        	}
        	else if(dolbySrcString.equalsIgnoreCase("AES B 7-8"))
        	{
        		dolbySrc = 24;
        	}
        	else if(dolbySrcString.equalsIgnoreCase("Embedded 1&2"))
        	{
        		dolbySrc = 101;
        	}
        	else if(dolbySrcString.equalsIgnoreCase("Embedded 3&4"))
        	{
        		dolbySrc = 102;
        	}
        	else if(dolbySrcString.equalsIgnoreCase("Embedded 5&6"))
        	{
        		dolbySrc = 103;
        	}
        	else if(dolbySrcString.equalsIgnoreCase("Embedded 7&8"))
        	{
        		dolbySrc = 104;
        	}
        	else if(dolbySrcString.equalsIgnoreCase("Embedded 9&10"))
        	{
        		dolbySrc = 105;
        	}
        	else if(dolbySrcString.equalsIgnoreCase("Embedded 11&12"))
        	{
        		dolbySrc = 106;
        	}
        	else if(dolbySrcString.equalsIgnoreCase("Embedded 13&14"))
        	{
        		dolbySrc = 107;
        	}
        	else if(dolbySrcString.equalsIgnoreCase("Embedded 15&16"))
        	{
        		dolbySrc = 108;
        	}
        }

        aApp.addMsg(msgs,dataId,dolbySrc);

        System.arraycopy(webUI_tags.OID_aesRefEnable, 0, dataId, 0, 8);
        dataId[7] = 0x02;
        // The stored value read here is discarded either way; only the checkbox state is sent, as
        // 1 or 0.
        int refEnable = aApp.queryDbTileNonSpecific(dataId);

        if (aesRefEnable.isSelected())
        {
            refEnable = 1;
        }
        else
        {
            refEnable = 0;
        }

        aApp.addMsg(msgs,dataId,refEnable);

        System.arraycopy(webUI_tags.OID_dolbyChanMask, 0, dataId, 0, 8);
        dataId[7] = 0x02;

        // The mask starts at zero and is built only from the boxes, so an unchecked box clears its
        // bit. Box i contributes channelMaskArray[i]: with only L (box 0) and C (box 2) checked,
        // the value is 0x1 | 0x4 = 0x5.
        int bLen = 0;
        JCheckBox box;

        // The loop runs over all sixteen table entries and reads the box at the same position, so
        // channelMaskBoxes must hold at least sixteen boxes in bit order.
        for (bLen = 0; bLen < channelMaskArray.length; bLen++)
        {
            box = (JCheckBox)channelMaskBoxes.elementAt(bLen);
            if (box.isSelected())
            {
                channelMask |= channelMaskArray[bLen];
            }
        }

        aApp.addMsg(msgs,dataId, channelMask);

        System.arraycopy(webUI_tags.OID_dolbyEPgmMask, 0, dataId, 0, 8);
        dataId[7] = 0x02;

        // The program mask reuses channelMaskArray, whose first eight entries are 1 << i; checking
        // programs 1 and 8 gives 0x1 | 0x80 = 0x81.
        for (bLen = 0; bLen < programMaskBoxes.size(); bLen++)
        {
            box = (JCheckBox)programMaskBoxes.elementAt(bLen);
            if (box.isSelected())
            {
                programMask |= channelMaskArray[bLen];
            }
        }

        aApp.addMsg(msgs,dataId, programMask);

        System.arraycopy(webUI_tags.OID_dolbyExpectedFormat, 0, dataId, 0, 8);
        dataId[7] = 0x02;

        // Format text maps to 0 through 3 in list order; any other text, or no selection, resends
        // the stored value.
        int fmtExpected = aApp.queryDbTileNonSpecific(dataId);

        String fmtString = (String) jComboBoxDolbyAlarm.getSelectedItem();
        if(fmtString != null)
        {
        	if(fmtString.equalsIgnoreCase("Any Dolby"))
        	{
        		fmtExpected = 0;
           	}
        	else if(fmtString.equalsIgnoreCase("Dolby D"))
        	{
        		fmtExpected = 1;
        	}
        	else if(fmtString.equalsIgnoreCase("Dolby E"))
        	{
        		fmtExpected = 2;
        	}
        	else if(fmtString.equalsIgnoreCase("Dolby D Plus"))
        	{
        		fmtExpected = 3;
        	}
        }
        aApp.addMsg(msgs,dataId,fmtExpected);

        /* Dolby 3 Analog send msg block - Start*/
        val = aApp.queryDb(webUI_tags.OID_audDolby_3_BarOutput, 0x00);
        // Each analog pair runs the same chain: bar pairs 1-2 through 9-10 send 1 through 5, phase
        // pair sends -1 and None sends 0. These are the codes updateRBUI turns back into the same
        // button, with -1 meaning the last element. If the group has no selection, the value read
        // from the database goes out unchanged.
        if(jRadioButtondolby_3_OutputBar12_Analog0.isSelected())
        {
            val = 1;
        }
        else if(jRadioButtondolby_3_OutputBar34_Analog0.isSelected())
        {
            val = 2;
        }
        else if(jRadioButtondolby_3_OutputBar56_Analog0.isSelected())
        {
            val = 3;
        }
        else if(jRadioButtondolby_3_OutputBar78_Analog0.isSelected())
        {
            val = 4;
        }
        else if(jRadioButtondolby_3_OutputBar910_Analog0.isSelected())
        {
            val = 5;
        }
        else if(jRadioButtondolby_3_OutputBarPhasepairAnalog0.isSelected())
        {
            val = -1;
        }
        else if(jRadioButtondolby_3_OutputBarNoneAnalog0.isSelected())
        {
            val = 0;
        }
        // The id is rebuilt from the tag with the pair index in its last char, here 0 for the
        // first analog pair.
        System.arraycopy(webUI_tags.OID_audDolby_3_BarOutput, 0, dataId, 0, 8);
        dataId[7] = 0x00;
        aApp.addMsg(msgs,dataId,val);
        //send message for analog1
        val = aApp.queryDb(webUI_tags.OID_audDolby_3_BarOutput, 0x01);
        if(jRadioButtondolby_3_OutputBar12_Analog1.isSelected())
        {
            val = 1;
        }
        else if(jRadioButtondolby_3_OutputBar34_Analog1.isSelected())
        {
            val = 2;
        }
        else if(jRadioButtondolby_3_OutputBar56_Analog1.isSelected())
        {
            val = 3;
        }
        else if(jRadioButtondolby_3_OutputBar78_Analog1.isSelected())
        {
            val = 4;
        }
        else if(jRadioButtondolby_3_OutputBar910_Analog1.isSelected())
        {
            val = 5;
        }
        else if(jRadioButtondolby_3_OutputBarPhasepairAnalog1.isSelected())
        {
            val = -1;
        }
        else if(jRadioButtondolby_3_OutputBarNoneAnalog1.isSelected())
        {
            val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_3_BarOutput, 0, dataId, 0, 8);
        // Last char 1 addresses the second analog pair; the next two blocks use 2 and 3.
        dataId[7] = 0x01;
        aApp.addMsg(msgs,dataId,val);
        //send message for analog2
        val = aApp.queryDb(webUI_tags.OID_audDolby_3_BarOutput, 0x02);
        if(jRadioButtondolby_3_OutputBar12_Analog2.isSelected())
        {
            val = 1;
        }
        else if(jRadioButtondolby_3_OutputBar34_Analog2.isSelected())
        {
            val = 2;
        }
        else if(jRadioButtondolby_3_OutputBar56_Analog2.isSelected())
        {
            val = 3;
        }
        else if(jRadioButtondolby_3_OutputBar78_Analog2.isSelected())
        {
            val = 4;
        }
        else if(jRadioButtondolby_3_OutputBar910_Analog2.isSelected())
        {
            val = 5;
        }
        else if(jRadioButtondolby_3_OutputBarPhasepairAnalog2.isSelected())
        {
            val = -1;
        }
        else if(jRadioButtondolby_3_OutputBarNoneAnalog2.isSelected())
        {
            val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_3_BarOutput, 0, dataId, 0, 8);
        dataId[7] = 0x02;
        aApp.addMsg(msgs,dataId,val);
        //send message for analog3
        val = aApp.queryDb(webUI_tags.OID_audDolby_3_BarOutput, 0x03);
        if(jRadioButtondolby_3_OutputBar12_Analog3.isSelected())
        {
            val = 1;
        }
        else if(jRadioButtondolby_3_OutputBar34_Analog3.isSelected())
        {
            val = 2;
        }
        else if(jRadioButtondolby_3_OutputBar56_Analog3.isSelected())
        {
            val = 3;
        }
        else if(jRadioButtondolby_3_OutputBar78_Analog3.isSelected())
        {
            val = 4;
        }
        else if(jRadioButtondolby_3_OutputBar910_Analog3.isSelected())
        {
            val = 5;
        }
        else if(jRadioButtondolby_3_OutputBarPhasepairAnalog3.isSelected())
        {
            val = -1;
        }
        else if(jRadioButtondolby_3_OutputBarNoneAnalog3.isSelected())
        {
            val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_3_BarOutput, 0, dataId, 0, 8);
        dataId[7] = 0x03;
        aApp.addMsg(msgs,dataId,val);
        /* Dolby 3 Analog send msg block - End*/

        /* Dolby 3 AESfmt block - Start*/
        //send message for aes0
        val = aApp.queryDb(webUI_tags.OID_audDolby_3_BarOutputAES, 0x00);
        // The AES chain matches the analog one, except that UndecodedOut sends -10, which
        // updateRBUI also maps to the last button.
        if(jRadioButtondolby_3_OutputBar12_AES0.isSelected())
        {
            val = 1;
        }
        else if(jRadioButtondolby_3_OutputBar34_AES0.isSelected())
        {
            val = 2;
        }
        else if(jRadioButtondolby_3_OutputBar56_AES0.isSelected())
        {
            val = 3;
        }
        else if(jRadioButtondolby_3_OutputBar78_AES0.isSelected())
        {
            val = 4;
        }
        else if(jRadioButtondolby_3_OutputBar910_AES0.isSelected())
        {
            val = 5;
        }
        else if(jRadioButtondolby_3_OutputBarUndecAES0.isSelected())
        {
            val = -10;
        }
        else if(jRadioButtondolby_3_OutputBarNoneAES0.isSelected())
        {
            val = 0;
        }
        // Index 0 here addresses the first AES pair; the blocks below use 1, 2 and 3.
        System.arraycopy(webUI_tags.OID_audDolby_3_BarOutputAES, 0, dataId, 0, 8);
        dataId[7] = 0x00;
        aApp.addMsg(msgs,dataId,val);
        //send msg for aes1
        val = aApp.queryDb(webUI_tags.OID_audDolby_3_BarOutputAES, 0x01);
        if(jRadioButtondolby_3_OutputBar12_AES1.isSelected())
        {
            val = 1;
        }
        else if(jRadioButtondolby_3_OutputBar34_AES1.isSelected())
        {
            val = 2;
        }
        else if(jRadioButtondolby_3_OutputBar56_AES1.isSelected())
        {
            val = 3;
        }
        else if(jRadioButtondolby_3_OutputBar78_AES1.isSelected())
        {
            val = 4;
        }
        else if(jRadioButtondolby_3_OutputBar910_AES1.isSelected())
        {
            val = 5;
        }
        else if(jRadioButtondolby_3_OutputBarUndecAES1.isSelected())
        {
            val = -10;
        }
        else if(jRadioButtondolby_3_OutputBarNoneAES1.isSelected())
        {
            val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_3_BarOutputAES, 0, dataId, 0, 8);
        dataId[7] = 0x01;
        aApp.addMsg(msgs,dataId,val);
        //send msg for aes2
        val = aApp.queryDb(webUI_tags.OID_audDolby_3_BarOutputAES, 0x02);
        if(jRadioButtondolby_3_OutputBar12_AES2.isSelected())
        {
            val = 1;
        }
        else if(jRadioButtondolby_3_OutputBar34_AES2.isSelected())
        {
            val = 2;
        }
        else if(jRadioButtondolby_3_OutputBar56_AES2.isSelected())
        {
            val = 3;
        }
        else if(jRadioButtondolby_3_OutputBar78_AES2.isSelected())
        {
            val = 4;
        }
        else if(jRadioButtondolby_3_OutputBar910_AES2.isSelected())
        {
            val = 5;
        }
        else if(jRadioButtondolby_3_OutputBarUndecAES2.isSelected())
        {
            val = -10;
        }
        else if(jRadioButtondolby_3_OutputBarNoneAES2.isSelected())
        {
            val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_3_BarOutputAES, 0, dataId, 0, 8);
        dataId[7] = 0x02;
        aApp.addMsg(msgs,dataId,val);
        //send msg for aes3
        val = aApp.queryDb(webUI_tags.OID_audDolby_3_BarOutputAES, 0x03);
        if(jRadioButtondolby_3_OutputBar12_AES3.isSelected())
        {
            val = 1;
        }
        else if(jRadioButtondolby_3_OutputBar34_AES3.isSelected())
        {
            val = 2;
        }
        else if(jRadioButtondolby_3_OutputBar56_AES3.isSelected())
        {
            val = 3;
        }
        else if(jRadioButtondolby_3_OutputBar78_AES3.isSelected())
        {
            val = 4;
        }
        else if(jRadioButtondolby_3_OutputBar910_AES3.isSelected())
        {
            val = 5;
        }
        else if(jRadioButtondolby_3_OutputBarUndecAES3.isSelected())
        {
            val = -10;
        }
        else if(jRadioButtondolby_3_OutputBarNoneAES3.isSelected())
        {
            val = 0;
        }
        System.arraycopy(webUI_tags.OID_audDolby_3_BarOutputAES, 0, dataId, 0, 8);
        dataId[7] = 0x03;
        aApp.addMsg(msgs,dataId,val);
        /* Dolby 3 AESfmt send msg block - End*/
    }

    /**
     * Refreshes every widget from the database: the scalar settings first through the update
     * helpers, then the eight bar-map selections. update handles single changes, while this method
     * resyncs the whole panel at once.
     */
    public void queryAndUpdateforDolby3()
    {

        char[] dataId = new char[8];
        int val;

        // Each helper re-reads only its own entry and sets only its own widget, so the order of
        // these calls does not matter.
        updateDolbySource();
        updateDolbyFmtAlarm();
        updateChannelMask();
        updateProgramMask();
        updateAESRefEnable();
        updateDolbyDInpAesChannel();
        updateDolbyDInpStream();
        updateDolbyEDwnMixPgm();

        System.arraycopy(webUI_tags.OID_audDolby_3_BarOutput, 0, dataId, 0, 8);
        // For each pair index 0 to 3, the last id char is set, the stored value is read and passed
        // straight to updateRBUI. Pair 2 holding 3 selects outputRbs[2][3], the 5-6 button of that
        // pair.
        for (int dLen = 0; dLen < 4; dLen++)
        {
            dataId[7] = (char)(dLen);
            val = aApp.queryDbTileNonSpecific(dataId);
            updateRBUI(outputRbs, dataId[7], val);
        }

        // The AES map is refreshed the same way; a stored -10 selects UndecodedOut.
        System.arraycopy(webUI_tags.OID_audDolby_3_BarOutputAES, 0, dataId, 0, 8);
        for (int dLen = 0; dLen < 4; dLen++)
        {
            dataId[7] = (char)(dLen);
            val = aApp.queryDbTileNonSpecific(dataId);
            updateRBUI(outputAesRbs, dataId[7], val);
        }
    }

    /**
     * Selects the format entry whose list position equals the stored value; values outside 0 to 3
     * leave the current choice in place.
     */
    private void updateDolbyFmtAlarm()
    {
        char[] dataId = new char[8];
        System.arraycopy(webUI_tags.OID_dolbyExpectedFormat, 0, dataId, 0,
                         8);
        dataId[7] = 0x02;

        int dolbyFmtAlarm = aApp.queryDbTileNonSpecific(dataId);

        if(dolbyFmtAlarm == 0)
        {
            jComboBoxDolbyAlarm.setSelectedItem("Any Dolby");
        }
        else if(dolbyFmtAlarm == 1)
        {
            jComboBoxDolbyAlarm.setSelectedItem("Dolby D");
        }
        else if(dolbyFmtAlarm == 2)
        {
            jComboBoxDolbyAlarm.setSelectedItem("Dolby E");
        }
        else if(dolbyFmtAlarm == 3)
        {
            jComboBoxDolbyAlarm.setSelectedItem("Dolby D Plus");
        }
    }
    
    /**
     * Rebuilds the left column for the options the instrument reports: the three containers are
     * emptied, then refilled by up to two option checks. If none of the checked option codes is
     * present, the left column stays empty; the right-hand bar maps are never touched.
     */
    public void handleInstrumentOptions()
    {
        jPanelNorthContents.removeAll();
        jPanelLeftCenter.removeAll();
        jPanelLeftSouth.removeAll();
        jPanelLeft.validate();
        jPanelLeft.repaint();
        
        // Each code is looked up separately in the installed-options string through WVRUtils, so
        // several flags can be true together.
        String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD");
        boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
        boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");
        boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE-");
        boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD-");

        if(isDigAnalogDolbyDAvailable || isDigDolbyDAvailable)
        {
            // This branch shows the source selector, reference enable and channel mask only; it
            // leaves out the format selector, program mask and input selectors.
            jPanelNorthContents.add(jPanelDolbySource, null);
            jPanelNorthContents.add(aesRefEnable, null);
            jPanelLeftCenter.add(jPanelChannelMask, null);
        }

        if(isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable)
        {
            // When both branches apply, Container.add moves a child that is already present
            // instead of adding it twice, so each widget still appears once, in the order of this
            // second pass.
            jPanelNorthContents.add(jPanelDolbySource, null);
            jPanelNorthContents.add(jPanelDolbyFmtAlarm, null);
            jPanelNorthContents.add(aesRefEnable, null);
            jPanelLeftCenter.add(jPanelEProgramMask, null);
            jPanelLeftCenter.add(jPanelChannelMask, null);
            jPanelLeftSouth.add(jPanelDolbyDInput, BorderLayout.CENTER);
            jPanelLeftSouth.add(jPanelDolbyEInput, BorderLayout.SOUTH);

        }
        
        // validate recomputes the layout after the child changes, and repaint clears what the
        // removed widgets had drawn.
        jPanelLeft.validate();
        jPanelLeft.repaint();

    }
    
    /**
     * Handles one database change notification. The changed entry's path becomes an 8-char id: the
     * first seven chars pick the setting and the last char picks the index. Bar-map changes use
     * the payload directly, while every other branch re-reads the database through its update
     * helper.
     */
    public void update(Observable db, Object obj)
    {
        // Notifications that arrive before the app reports itself initialized are dropped without
        // touching any widget.
        if(!aApp.isAppInitialized())
        {
            return;
        }
        
        try
        {
            /* Ensure the sender is the instance of the class Database */
            if( !(db instanceof Database) )
            {
                return;
            }
            Database database = (Database) db;
            
            // Notifications whose recorded sender is this panel are ignored, so the panel does not
            // react to its own writes.
            if (database.getSender() == this)
            {
                return;
            }
            
            String path         = database.getPath();
            char[] dataId       = database.extractCharPath(path);
            // The payload must be a char array; anything else throws ClassCastException, which the
            // catch below prints.
            char[] payLoadArray = (char[])obj;
            // char2int folds the whole payload array into one int; only the bar-map branches use
            // it.
            int payLoadValue    = App.char2int(payLoadArray, payLoadArray.length);

            // compareIds checks only the first seven chars, so every index of a setting reaches
            // the same branch; a result of 1 counts as a match.
            if(App.compareIds(dataId, webUI_tags.OID_optionsInstalled,
                    7) == 1)
            {
                handleInstrumentOptions();
            }
            else if(App.compareIds(dataId,
                        webUI_tags.OID_audDolby_3_BarOutput,
                        7) == 1)
            {
                  // The last char is the output pair and the payload the button position: pair 1
                  // with payload -1 selects that pair's phase pair button.
                  updateRBUI(outputRbs, dataId[7], payLoadValue);
            }
            else if(App.compareIds(dataId,
                                   webUI_tags.OID_audDolby_3_BarOutputAES,
                                   7) == 1)
            {
                // AES pair changes are routed the same way; a payload of -10 selects UndecodedOut.
                updateRBUI(outputAesRbs, dataId[7],
                           payLoadValue);
            }
            else if(App.compareIds(dataId,
                        webUI_tags.
                        OID_dolbyExpectedFormat,
                        7) == 1)
            {
                    // The format, mask, reference and input branches ignore the payload and
                    // re-query the database with index 2 fixed, whatever the notification's last
                    // char.
                    updateDolbyFmtAlarm();
            }
            else if(App.compareIds(dataId,
                                   webUI_tags.
                                   OID_dolbyChanMask,
                                   7) == 1)
            {
                updateChannelMask();
            }
            else if(App.compareIds(dataId,
                                   webUI_tags.
                                   OID_aesRefEnable,
                                   7) == 1)
            {
                updateAESRefEnable();
            }
            else if(App.compareIds(dataId,
                                   webUI_tags.
                                   OID_dolbyDAesChannel,
                                   7) == 1)
            {
                updateDolbyDInpAesChannel();
            }
            else if(App.compareIds(dataId,
                                   webUI_tags.
                                   OID_dolbyDAesStream,
                                   7) == 1)
            {
                updateDolbyDInpStream();
            }

            else if(App.compareIds(dataId,
                                   webUI_tags.
                                   OID_dolbyEDownmixPgm,
                                   7) == 1)
            {
                updateDolbyEDwnMixPgm();
            }

            else if(App.compareIds(dataId,
                                   webUI_tags.
                                   OID_audDolbySource,
                                   7) == 1)
            {
                // The source widget is refreshed only for index 2, the same index
                // updateDolbySource reads.
                if(dataId[7] == 2)
                {
                    updateDolbySource();
                }
            }
            else if(App.compareIds(dataId,
                                   webUI_tags.
                                   OID_dolbyEPgmMask,
                                   7) == 1)
            {
                // The program mask is likewise refreshed only for index 2.
                if(dataId[7] == 2)
                {
                    updateProgramMask();
                }
            }

        }
        catch (Exception e)
        {
            // Any exception ends handling of this one notification, and the widgets keep their
            // previous state.
            e.printStackTrace();
        }
    }

    /**
     * Combo box renderer that draws the four AES B source entries in red while isAesOutput is
     * true, and every other entry in black.
     */
    class ItemRenderer extends BasicComboBoxRenderer
    {
        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus)
        {
            // The base renderer sets the text and selection colors first; the foreground is then
            // overridden, and a null value keeps the base color.
            super.getListCellRendererComponent(list, value, index,
                                               isSelected, cellHasFocus);
            if(value != null)
            {
            	String selString =(String)value;
            	if(isAesOutput && (selString.equalsIgnoreCase("AES B 1-2") || selString.equalsIgnoreCase("AES B 3-4") || selString.equalsIgnoreCase("AES B 5-6") || selString.equalsIgnoreCase("AES B 7-8")))
            	{
            		setForeground(Color.RED);
            	}
            	else
            	{
               	  setForeground(Color.BLACK);
            	}
            }
            // Returns the renderer itself, configured for this one cell.
            return this;
        }
    }

    /**
     * Builds the per-pair lists for the AES map. Position order is the stored-value order: None at
     * 0, bar pairs 1-2 through 9-10 at 1 to 5, and UndecodedOut last. Moving an element changes
     * which button a stored value selects.
     */
    public Vector createAesOutputRadioButtonsVector()
    {
        Vector outButtons = new Vector();
        Vector rb0= new Vector();
        rb0.add(jRadioButtondolby_3_OutputBarNoneAES0);
        rb0.add(jRadioButtondolby_3_OutputBar12_AES0);
        rb0.add(jRadioButtondolby_3_OutputBar34_AES0);
        rb0.add(jRadioButtondolby_3_OutputBar56_AES0);
        rb0.add(jRadioButtondolby_3_OutputBar78_AES0);
        rb0.add(jRadioButtondolby_3_OutputBar910_AES0);
        rb0.add(jRadioButtondolby_3_OutputBarUndecAES0);
        outButtons.addElement(rb0);

        Vector rb1= new Vector();
        rb1.add(jRadioButtondolby_3_OutputBarNoneAES1);
        rb1.add(jRadioButtondolby_3_OutputBar12_AES1);
        rb1.add(jRadioButtondolby_3_OutputBar34_AES1);
        rb1.add(jRadioButtondolby_3_OutputBar56_AES1);
        rb1.add(jRadioButtondolby_3_OutputBar78_AES1);
        rb1.add(jRadioButtondolby_3_OutputBar910_AES1);
        rb1.add(jRadioButtondolby_3_OutputBarUndecAES1);
        outButtons.addElement(rb1);

        Vector rb2= new Vector();
        rb2.add(jRadioButtondolby_3_OutputBarNoneAES2);
        rb2.add(jRadioButtondolby_3_OutputBar12_AES2);
        rb2.add(jRadioButtondolby_3_OutputBar34_AES2);
        rb2.add(jRadioButtondolby_3_OutputBar56_AES2);
        rb2.add(jRadioButtondolby_3_OutputBar78_AES2);
        rb2.add(jRadioButtondolby_3_OutputBar910_AES2);
        rb2.add(jRadioButtondolby_3_OutputBarUndecAES2);
        outButtons.addElement(rb2);

        Vector rb3= new Vector();
        rb3.add(jRadioButtondolby_3_OutputBarNoneAES3);
        rb3.add(jRadioButtondolby_3_OutputBar12_AES3);
        rb3.add(jRadioButtondolby_3_OutputBar34_AES3);
        rb3.add(jRadioButtondolby_3_OutputBar56_AES3);
        rb3.add(jRadioButtondolby_3_OutputBar78_AES3);
        rb3.add(jRadioButtondolby_3_OutputBar910_AES3);
        rb3.add(jRadioButtondolby_3_OutputBarUndecAES3);
        outButtons.addElement(rb3);

        return outButtons;
    }

    /**
     * Analog counterpart of createAesOutputRadioButtonsVector, with the phase pair button last so
     * a stored -1 reaches it.
     */
    public Vector createAnalogOutputRadioButtonsVector()
    {
        Vector outRadioButtons = new Vector();
        Vector rb0 = new Vector();
        rb0.addElement(jRadioButtondolby_3_OutputBarNoneAnalog0);
        rb0.addElement(jRadioButtondolby_3_OutputBar12_Analog0);
        rb0.addElement(jRadioButtondolby_3_OutputBar34_Analog0);
        rb0.addElement(jRadioButtondolby_3_OutputBar56_Analog0);
        rb0.addElement(jRadioButtondolby_3_OutputBar78_Analog0);
        rb0.addElement(jRadioButtondolby_3_OutputBar910_Analog0);
        rb0.addElement(jRadioButtondolby_3_OutputBarPhasepairAnalog0);
        outRadioButtons.addElement(rb0);

        Vector rb1 = new Vector();
        rb1.addElement(jRadioButtondolby_3_OutputBarNoneAnalog1);
        rb1.addElement(jRadioButtondolby_3_OutputBar12_Analog1);
        rb1.addElement(jRadioButtondolby_3_OutputBar34_Analog1);
        rb1.addElement(jRadioButtondolby_3_OutputBar56_Analog1);
        rb1.addElement(jRadioButtondolby_3_OutputBar78_Analog1);
        rb1.addElement(jRadioButtondolby_3_OutputBar910_Analog1);
        rb1.addElement(jRadioButtondolby_3_OutputBarPhasepairAnalog1);
        outRadioButtons.addElement(rb1);

        Vector rb2 = new Vector();
        rb2.addElement(jRadioButtondolby_3_OutputBarNoneAnalog2);
        rb2.addElement(jRadioButtondolby_3_OutputBar12_Analog2);
        rb2.addElement(jRadioButtondolby_3_OutputBar34_Analog2);
        rb2.addElement(jRadioButtondolby_3_OutputBar56_Analog2);
        rb2.addElement(jRadioButtondolby_3_OutputBar78_Analog2);
        rb2.addElement(jRadioButtondolby_3_OutputBar910_Analog2);
        rb2.addElement(jRadioButtondolby_3_OutputBarPhasepairAnalog2);
        outRadioButtons.addElement(rb2);

        Vector rb3 = new Vector();
        rb3.addElement(jRadioButtondolby_3_OutputBarNoneAnalog3);
        rb3.addElement(jRadioButtondolby_3_OutputBar12_Analog3);
        rb3.addElement(jRadioButtondolby_3_OutputBar34_Analog3);
        rb3.addElement(jRadioButtondolby_3_OutputBar56_Analog3);
        rb3.addElement(jRadioButtondolby_3_OutputBar78_Analog3);
        rb3.addElement(jRadioButtondolby_3_OutputBar910_Analog3);
        rb3.addElement(jRadioButtondolby_3_OutputBarPhasepairAnalog3);
        outRadioButtons.addElement(rb3);

        return outRadioButtons;
    }
    /**
     * Selects the button for one stored value. barIndex picks the pair's list, and rbIndex is
     * either a position or one of the two special codes -1 and -10, both of which take the last
     * element. Because the buttons share a ButtonGroup, selecting one clears the rest of the pair.
     */
    public void updateRBUI(Vector radioButtons, int barIndex, int rbIndex)
    {
        try
        {
            Vector rButtons = (Vector)radioButtons.elementAt(barIndex);
            Object rbObject = null;
            if((rbIndex == -1) || (rbIndex == -10))
            {
                rbObject = rButtons.lastElement();
            }
            else
            {
                rbObject = rButtons.elementAt(rbIndex);
            }
            if(rbObject instanceof JRadioButton)
            {
               JRadioButton rButton = (JRadioButton)rbObject;
               rButton.setSelected(true);
            }

        }
        catch(Exception e)
        {
            // Out-of-range indexes, such as pair 4 or value 7 or -2, throw inside elementAt and
            // end up here; the message is printed and the selection stays as it was.
            System.out.println("Invalid index from dolby3");
        }
    }

    /**
     * Returns the source list for the AES B port value read from the database. 0 gives sixteen
     * entries including AES B 1-2 through 7-8, 1 gives the first twelve without them, and any
     * other value gives null.
     */
    private String[] createDolbySourceContent()
    {
        // Add the channels for D inputs which are selected
        // from HW input port config
    	int aesBInputPort = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAESportBout);
        if(aesBInputPort == 0)
        {
        	String  [] dolbySource = {"Embedded 1&2","Embedded 3&4","Embedded 5&6","Embedded 7&8","Embedded 9&10","Embedded 11&12",
    			"Embedded 13&14","Embedded 15&16","AES A 1-2","AES A 3-4","AES A 5-6","AES A 7-8","AES B 1-2","AES B 3-4","AES B 5-6","AES B 7-8"};
        	return dolbySource;
        }
        else if(aesBInputPort == 1)
        {
        	String  [] dolbySource = {"Embedded 1&2","Embedded 3&4","Embedded 5&6","Embedded 7&8","Embedded 9&10","Embedded 11&12",
    			"Embedded 13&14","Embedded 15&16","AES A 1-2","AES A 3-4","AES A 5-6","AES A 7-8"};
        	return dolbySource;
        }
        return null;
    }

    private String[] createDolbyFmtAlarmContent()
    {
    	// Positions 0 to 3 equal the codes that updateDolbyFmtAlarm and sendSetMsgforDolby3 use
    	// for these strings.
    	String  [] dolbyFmt = {"Any Dolby","Dolby D","Dolby E","Dolby D Plus"};;
    	return dolbyFmt;
    }

    private String[] createDolbyChannelContent()
    {
    	// Two AES channels whose list positions, 0 and 1, are the stored values.
    	String  [] aesChannel = {"1","2"};
    	return aesChannel;
    }
    private String[] createStreamSelContent()
    {
    	// The position is the stored stream value, with "Auto" at 0.
    	String  [] aesChannel = {"Auto","1","2","3","4","5","6","7"};
    	return aesChannel;
    }
    private String[] createDownMixContent()
    {
    	// The stored downmix program is the position plus one, so "1" through "8" store 1 through
    	// 8.
    	String  [] aesChannel = {"1","2","3","4","5","6","7","8"};
    	return aesChannel;
    }

    /**
     * Bit table where entry i is 1 << i; its sixteen entries cover the sixteen channel boxes, and
     * the first eight also serve the program boxes.
     */
    static final int channelMaskArray[] =
    { 0x1,  0x2,  0x4,  0x8,  0x10, 0x20, 0x40, 0x80,
        0x100, 0x200, 0x400, 0x800, 0x1000, 0x2000, 0x4000, 0x8000};

    /**
     * Channel-mask boxes in bit order, built in jbInit and null before it.
     */
    Vector channelMaskBoxes;
    /**
     * Program-mask boxes with program 1 first; built at the same point as channelMaskBoxes.
     */
    Vector programMaskBoxes;

    /**
     * Sets each channel box from its bit in the stored mask and clears boxes whose bit is off: 0x3
     * checks L and R and clears the other fourteen. Bits above 0x8000 have no box and are ignored.
     */
    private void updateChannelMask()
    {
        char[] dataId = new char[8];

        System.arraycopy(webUI_tags.OID_dolbyChanMask, 0, dataId, 0, 8);
        dataId[7] = 0x02;
        int cMask = 0;

        cMask = aApp.queryDbTileNonSpecific(dataId);

        for (int mLen = 0; mLen < channelMaskArray.length; mLen++)
        {

            JCheckBox box = (JCheckBox)channelMaskBoxes.elementAt(mLen);

            if((cMask & channelMaskArray[mLen]) == channelMaskArray[mLen])
            {
                box.setSelected(true);
            }
            else
            {
                box.setSelected(false);
            }
        }
    }

    /**
     * Box order is bit order and matches the label order in jbInit; moving an entry here changes
     * which bit a visible box controls.
     */
    private Vector CreateChannelMaskVector()
    {
        Vector cBoxes = new Vector();
        cBoxes.addElement(jCheckBoxChnlL);
        cBoxes.addElement(jCheckBoxChnlR);
        cBoxes.addElement(jCheckBoxChnlC);
        cBoxes.addElement(jCheckBoxChnlLfe);
        cBoxes.addElement(jCheckBoxChnlLs);
        cBoxes.addElement(jCheckBoxChnlRs);
        cBoxes.addElement(jCheckBoxChnlLb);
        cBoxes.addElement(jCheckBoxChnlRb);
        cBoxes.addElement(jCheckBoxChnlLo);
        cBoxes.addElement(jCheckBoxChnlRo);
        cBoxes.addElement(jCheckBoxChnlLt);
        cBoxes.addElement(jCheckBoxChnlRt);
        cBoxes.addElement(jCheckBoxChnlS);
        cBoxes.addElement(jCheckBoxChnlM);
        cBoxes.addElement(jCheckBoxChnlLe);
        cBoxes.addElement(jCheckBoxChnlRe);
        return cBoxes;
    }

    private Vector CreateProgramMaskVector()
    {
        Vector cBoxes = new Vector();
        cBoxes.addElement(jCheckBoxPgm1);
        cBoxes.addElement(jCheckBoxPgm2);
        cBoxes.addElement(jCheckBoxPgm3);
        cBoxes.addElement(jCheckBoxPgm4);
        cBoxes.addElement(jCheckBoxPgm5);
        cBoxes.addElement(jCheckBoxPgm6);
        cBoxes.addElement(jCheckBoxPgm7);
        cBoxes.addElement(jCheckBoxPgm8);
        return cBoxes;
    }

    /**
     * Applies the same bit test as updateChannelMask to the eight program boxes: 0x81 checks
     * programs 1 and 8, and higher bits are ignored.
     */
    private void updateProgramMask()
    {
        int cMask = 0;

        char[] dataId = new char[8];

        System.arraycopy(webUI_tags.OID_dolbyEPgmMask, 0, dataId, 0, 8);
        dataId[7] = 0x02;

        cMask = aApp.queryDbTileNonSpecific(dataId);

        for (int mLen = 0; mLen < programMaskBoxes.size(); mLen++)
        {

            JCheckBox box = (JCheckBox)programMaskBoxes.elementAt(mLen);

            if((cMask & channelMaskArray[mLen]) == channelMaskArray[mLen])
            {
                box.setSelected(true);
            }
            else
            {
                box.setSelected(false);
            }
        }
    }

    /**
     * Only 0 and 1 change the box, and any other stored value leaves it as it was;
     * sendSetMsgforDolby3 still writes 0 or 1 from the box afterwards.
     */
    private void updateAESRefEnable()
    {
        char[] dataId = new char[8];

        System.arraycopy(webUI_tags.OID_aesRefEnable, 0, dataId, 0, 8);
        dataId[7] = 0x02;

        int refEnable = aApp.queryDbTileNonSpecific(dataId);

         if (refEnable == 0)
        {
            aesRefEnable.setSelected(false);
        }
        else if (refEnable == 1)
        {
            aesRefEnable.setSelected(true);
        }
    }

    private void updateDolbySource()
    {
     // Reads index 2 through queryDb and shows the matching text from WVRUtils; a string absent
     // from the list leaves the non-editable combo box selection unchanged.
     int dolbySrc = aApp.queryDb(
                          webUI_tags.OID_audDolbySource,2);
     jComboBoxDolbySrc.setSelectedItem(WVRUtils.getDolbySourceString(dolbySrc));
      jPanelDolbySource.validate();
      jPanelDolbySource.repaint();

    }
    private void updateDolbyDInpAesChannel()
    {
        char[] dataId = new char[8];
        System.arraycopy(webUI_tags.OID_dolbyDAesChannel, 0, dataId, 0,
                         8);
        dataId[7] = 0x02;
        int dolbyDAesChan = aApp.queryDbTileNonSpecific(dataId);

        // Only the stored values 0 and 1, the valid positions, change the selection; anything else
        // leaves it as it was.
        if ((dolbyDAesChan > -1) &&
            (dolbyDAesChan < jComboBoxDolbyChannel.getItemCount()))
        {
            jComboBoxDolbyChannel.setSelectedIndex(dolbyDAesChan);
        }
    }
    private void updateDolbyDInpStream()
    {

        char[] dataId = new char[8];
        System.arraycopy(webUI_tags.OID_dolbyDAesStream, 0, dataId, 0,
                         8);
        dataId[7] = 0x02;
        int dolbyDInpStream = aApp.queryDbTileNonSpecific(dataId);


        // Stored values 0 through 7 select a position directly, and other values are ignored.
        if ((dolbyDInpStream > -1) &&
            (dolbyDInpStream < jComboBoxStrSelect.getItemCount()))
        {
            jComboBoxStrSelect.setSelectedIndex(dolbyDInpStream);
        }
    }


    private void updateDolbyEDwnMixPgm()
    {
        char[] dataId = new char[8];
        System.arraycopy(webUI_tags.OID_dolbyEDownmixPgm, 0, dataId, 0,
                         8);
        dataId[7] = 0x02;
        int dolbyEDwnMix = aApp.queryDbTileNonSpecific(dataId);


        // The stored one-based program is shifted down by one, so 1 through 8 select indexes 0
        // through 7, while 0 or 9 are ignored.
        if (((dolbyEDwnMix-1) > -1) &&
            ((dolbyEDwnMix-1) < jComboBoxDwnmxPgm.getItemCount()))
        {
            jComboBoxDwnmxPgm.setSelectedIndex(dolbyEDwnMix-1);
        }
    }
    /**
     * Sets the flag ItemRenderer reads, inverted: passing true turns the red marking off and false
     * turns it on. The list contents are not rebuilt here.
     */
    public void updateDolbySourceContent(boolean flag)
    {
        isAesOutput = !flag;
    }
}
