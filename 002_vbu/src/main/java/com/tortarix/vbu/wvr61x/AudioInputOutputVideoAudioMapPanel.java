/*
 * Builds a Swing grid that maps each video source row (SDI 1A, 1B, 2A, 2B and two composite rows)
 * to one audio source column, and keeps the grid in step with the application database. jbInit
 * lays out the rows, gives each row its own ButtonGroup and builds rbHash, which ties an OID key
 * to a Vector of buttons indexed by stored value. Values arrive through
 * queryAndUpdateforVideoAudioMap or through update as an Observer, and updateRBUI selects the
 * matching button. sendSetMsgforVideoAudioMap turns the current selections back into the same
 * values as set messages. handleInstrumentOptions and its helpers remove rows or disable columns
 * according to the installed-options string.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Video audio map related GUI and handling
 */
public class AudioInputOutputVideoAudioMapPanel extends JPanel implements Observer{
    public static final long serialVersionUID = 100L;
    private BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Application handle used for database queries, option checks and building set messages; it is
     * assigned in the constructor before jbInit runs.
     */
    private App aApp = null;
    private JRadioButton jRadioButtonVideoAudioMapSdi_A_Embed = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_B_Embed = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_A_Emb_16Ch = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_B_Emb_16Ch = new JRadioButton();
    private JPanel jPanelAudioVideoMap = new JPanel();
    private JRadioButton jRadioButtonVideoAudioMapCmpst_B_None = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_B_None = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_A_Aes_B = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_A_Aes_A = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_B_Aes_B = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_B_Aes_A = new JRadioButton();
    private JLabel jLabelCmpstB = new JLabel();
    private JLabel jLabelCmpstA = new JLabel();
    private JRadioButton jRadioButtonVideoAudioMapCmpst_A_Analog_B = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapCmpst_A_Analog_A = new JRadioButton();
    private JLabel jLabelAnalog_B = new JLabel();
    private JLabel jLabelAnalog_A = new JLabel();
    private JRadioButton jRadioButtonVideoAudioMapCmpst_B_Analog_B = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapCmpst_B_Analog_A = new JRadioButton();
    private JLabel jLabelSdi_B = new JLabel();
    private JLabel jLabelSdi_A = new JLabel();
    private JLabel jLabelEmbed = new JLabel();
    private JLabel jLabelEmb_16Ch = new JLabel();
    private JRadioButton jRadioButtonVideoAudioMapCmpst_A_None = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapCmpst_B_Embed = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapCmpst_A_Embed = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapCmpst_B_Emb_16Ch = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapCmpst_A_Emb_16Ch = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_A_None = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_A_Analog_B = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_A_Analog_A = new JRadioButton();
    private JLabel jLabelAes_B = new JLabel();
    private JLabel jLabelAes_A = new JLabel();
    private JRadioButton jRadioButtonVideoAudioMapCmpst_B_Aes_B = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapCmpst_A_Aes_B = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapCmpst_B_Aes_A = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapCmpst_A_Aes_A = new JRadioButton();
    private JPanel jPanelVideoToAudio = new JPanel();
    private JRadioButton jRadioButtonVideoAudioMapSdi_B_Analog_B = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_B_Analog_A = new JRadioButton();
    private JLabel jLabelNone = new JLabel();
    private JPanel jPanelLabels = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanelSDIA = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private JPanel jPanelSDIB = new JPanel();
    private GridLayout gridLayout3 = new GridLayout();
    private JPanel jPanelCmpstA = new JPanel();
    private GridLayout gridLayout4 = new GridLayout();
    private JPanel jPanelCmpstB = new JPanel();
    private GridLayout gridLayout5 = new GridLayout();
    private GridLayout gridLayout6 = new GridLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private ButtonGroup buttonGroupVideoAudioMap1 = new ButtonGroup();
    private ButtonGroup buttonGroupVideoAudioMap2 = new ButtonGroup();
    private ButtonGroup buttonGroupVideoAudioMap3 = new ButtonGroup();
    private ButtonGroup buttonGroupVideoAudioMap4 = new ButtonGroup();
    private JPanel southPanel = new JPanel();
    private JPanel westPanel = new JPanel();
    private JPanel eastPanel = new JPanel();
    private JPanel northPanel = new JPanel();
    /**
     * Filled by createRBHash at the end of jbInit. The key is the decimal text of the char at
     * index 6 of a map OID, and the value is a Vector whose positions match stored map values. If
     * jbInit fails before that last step, the field stays null and updateRBUI's catch handles the
     * failed lookup.
     */
    private Hashtable rbHash;
    /**
     * Column headers for the four Dolby columns. They are package-private like the Dolby buttons
     * below, and handleInstrumentOptionsForDolby enables or disables them together with those
     * buttons.
     */
    JLabel jLabelDolby1 = new JLabel();
    JLabel jLabelDolby2 = new JLabel();
    JLabel jLabelDolby3 = new JLabel();
    JLabel jLabelDolby4 = new JLabel();
    JRadioButton jRadioButtonSdi_A_Dolby1 = new JRadioButton();
    JRadioButton jRadioButtonSdi_A_Dolby2 = new JRadioButton();
    JRadioButton jRadioButtonSdi_A_Dolby3 = new JRadioButton();
    JRadioButton jRadioButtonSdi_A_Dolby4 = new JRadioButton();
    JRadioButton jRadioButtonSdi_B_Dolby1 = new JRadioButton();
    JRadioButton jRadioButtonSdi_B_Dolby2 = new JRadioButton();
    JRadioButton jRadioButtonSdi_B_Dolby3 = new JRadioButton();
    JRadioButton jRadioButtonSdi_B_Dolby4 = new JRadioButton();
    JRadioButton jRadioButtonCmpst_A_Dolby1 = new JRadioButton();
    JRadioButton jRadioButtonCmpst_A_Dolby2 = new JRadioButton();
    JRadioButton jRadioButtonCmpst_A_Dolby3 = new JRadioButton();
    JRadioButton jRadioButtonCmpst_A_Dolby4 = new JRadioButton();
    JRadioButton jRadioButtonCmpst_B_Dolby1 = new JRadioButton();
    JRadioButton jRadioButtonCmpst_B_Dolby2 = new JRadioButton();
    JRadioButton jRadioButtonCmpst_B_Dolby3 = new JRadioButton();
    JRadioButton jRadioButtonCmpst_B_Dolby4 = new JRadioButton();
    /**
     * Buttons for the third SDI row, which jbInit labels "SDI 2A". They share
     * buttonGroupVideoAudioMapSdiC and are stored in rbHash under the key of OID_audVidMap_SDI_C.
     */
    private JRadioButton jRadioButtonVideoAudioMapSdi_C_Emb_16Ch = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_C_Embed = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_C_Aes_A = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_C_Aes_B = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_C_Analog_A = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_C_Analog_B = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_C_None = new JRadioButton();
    private JRadioButton jRadioButtonSdi_C_Dolby1 = new JRadioButton();
    private JRadioButton jRadioButtonSdi_C_Dolby2 = new JRadioButton();
    private JRadioButton jRadioButtonSdi_C_Dolby3 = new JRadioButton();
    private JRadioButton jRadioButtonSdi_C_Dolby4 = new JRadioButton();
    private JLabel jLabelSdi_C = new JLabel();
    private JPanel jPanelSDIC = new JPanel();
    private GridLayout gridLayoutSdi_C = new GridLayout();
    private ButtonGroup buttonGroupVideoAudioMapSdiC = new ButtonGroup();
    /**
     * Buttons for the fourth SDI row, labelled "SDI 2B". They are built like the SDI C fields,
     * grouped by buttonGroupVideoAudioMapSdiD and stored under the key of OID_audVidMap_SDI_D.
     */
    private JRadioButton jRadioButtonVideoAudioMapSdi_D_Emb_16Ch = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_D_Embed = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_D_Aes_A = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_D_Aes_B = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_D_Analog_A = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_D_Analog_B = new JRadioButton();
    private JRadioButton jRadioButtonVideoAudioMapSdi_D_None = new JRadioButton();
    private JRadioButton jRadioButtonSdi_D_Dolby1 = new JRadioButton();
    private JRadioButton jRadioButtonSdi_D_Dolby2 = new JRadioButton();
    private JRadioButton jRadioButtonSdi_D_Dolby3 = new JRadioButton();
    private JRadioButton jRadioButtonSdi_D_Dolby4 = new JRadioButton();
    private JLabel jLabelSdi_D = new JLabel();
    private JPanel jPanelSDID = new JPanel();
    private GridLayout gridLayoutSdi_D = new GridLayout();
    private ButtonGroup buttonGroupVideoAudioMapSdiD = new ButtonGroup();

    /**
     * The UI is built before the panel registers with the database, so rbHash already exists when
     * the first notification reaches update. A failure inside jbInit is only printed, and the
     * panel is registered as an observer either way, even if partly built.
     */
    public AudioInputOutputVideoAudioMapPanel(App app)
    {
        try{
            this.aApp = app;
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        app.getDatabase().addObserver(this);
    }

    /**
     * Lays out a header row and one row panel per source, each with the same twelve cells in the
     * same column order, so every button sits under its header. The header panel sits in the
     * centre of a BorderLayout with spacer panels around it. Each row's buttons are then put in a
     * ButtonGroup, and rbHash is built last.
     */
    private void jbInit() throws Exception {
        jPanelAudioVideoMap.setLayout(borderLayout2);
        this.setLayout(borderLayout1);
        jLabelCmpstB.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCmpstB.setText("Cmpst 2B");
        jLabelCmpstA.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCmpstA.setText("Cmpst 2A");
        jLabelAnalog_B.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelAnalog_B.setText("Analog B");
        jLabelAnalog_A.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelAnalog_A.setText("Analog A");
        jLabelSdi_B.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSdi_B.setText("SDI 1B");
        jLabelSdi_A.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSdi_A.setText("SDI 1A");
        jLabelSdi_C.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSdi_C.setText("SDI 2A");
        jLabelSdi_D.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSdi_D.setText("SDI 2B");
        jLabelEmbed.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelEmbed.setText("Embed");
        jLabelEmb_16Ch.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelEmb_16Ch.setText("Emb16Ch");
        // Composite rows start with their Embed and Emb16Ch buttons disabled. No method in this
        // class enables them again, so on composite rows the user can pick only AES, analog, Dolby
        // or None.
        jRadioButtonVideoAudioMapCmpst_B_Embed.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_B_Embed.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapCmpst_A_Embed.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_Embed.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapCmpst_B_Emb_16Ch.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_B_Emb_16Ch.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapCmpst_A_Emb_16Ch.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_Emb_16Ch.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelAes_B.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelAes_B.setText("AES B");
        jLabelAes_A.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelAes_A.setText("AES A");
        jPanelVideoToAudio.setLayout(gridLayout6);
        jLabelNone.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelNone.setText("None");
        // The header row and each source row use default GridLayouts (one row, columns as needed),
        // so each row places its twelve children side by side.
        jPanelLabels.setLayout(gridLayout1);
        jPanelSDIA.setLayout(gridLayout2);
        jPanelSDIB.setLayout(gridLayout3);
        jPanelSDIC.setLayout(gridLayoutSdi_C);
        jPanelSDID.setLayout(gridLayoutSdi_D);
        jPanelCmpstA.setLayout(gridLayout4);
        jPanelCmpstB.setLayout(gridLayout5);
        // Setting six rows leaves the column count at zero, so GridLayout works out the columns
        // from the number of children. The header row plus six source rows makes seven children,
        // which gives two columns. After handleInstrumentOptions removes two rows, five children
        // fit in one column.
        gridLayout6.setRows(6);
        jRadioButtonVideoAudioMapSdi_A_Aes_A.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_B_Aes_A.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_C_Aes_A.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_D_Aes_A.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapCmpst_A_Aes_A.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapCmpst_B_Aes_A.setHorizontalAlignment(SwingConstants.CENTER);

        jRadioButtonVideoAudioMapSdi_A_Aes_B.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_B_Aes_B.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_C_Aes_B.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_D_Aes_B.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapCmpst_A_Aes_B.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapCmpst_B_Aes_B.setHorizontalAlignment(SwingConstants.CENTER);

        jRadioButtonVideoAudioMapSdi_A_Analog_A.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_B_Analog_A.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_C_Analog_A.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_D_Analog_A.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapCmpst_A_Analog_A.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapCmpst_B_Analog_A.setHorizontalAlignment(SwingConstants.CENTER);

        jRadioButtonVideoAudioMapSdi_A_Analog_B.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_B_Analog_B.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_C_Analog_B.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_D_Analog_B.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapCmpst_A_Analog_B.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapCmpst_B_Analog_B.setHorizontalAlignment(SwingConstants.CENTER);

        jRadioButtonVideoAudioMapSdi_A_Embed.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_B_Embed.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_C_Embed.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_D_Embed.setHorizontalAlignment(SwingConstants.CENTER);

        jRadioButtonVideoAudioMapSdi_A_Emb_16Ch.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_B_Emb_16Ch.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_C_Emb_16Ch.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_D_Emb_16Ch.setHorizontalAlignment(SwingConstants.CENTER);

        jRadioButtonVideoAudioMapSdi_A_None.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_B_None.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_C_None.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapSdi_D_None.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapCmpst_A_None.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonVideoAudioMapCmpst_B_None.setHorizontalAlignment(SwingConstants.CENTER);

        // Empty spacer panels for the four BorderLayout edges. Only one dimension of each counts,
        // height for north and south and width for west and east, because BorderLayout stretches
        // the other.
        southPanel.setPreferredSize(new Dimension(10, 50));
        northPanel.setPreferredSize(new Dimension(10, 50));
        westPanel.setPreferredSize(new Dimension(30, 10));
        eastPanel.setPreferredSize(new Dimension(70, 10));

        jLabelDolby1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDolby1.setText("Dolby 1");
        jLabelDolby2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDolby2.setText("Dolby 2");
        jLabelDolby3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDolby3.setText("Dolby 3");
        jLabelDolby4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDolby4.setText("Dolby 4");
        jRadioButtonSdi_A_Dolby1.setHorizontalAlignment(SwingConstants.CENTER);
        // Dolby buttons show no text; the "Dolby n" header in the label row names each column.
        jRadioButtonSdi_A_Dolby1.setText("");
        jRadioButtonSdi_A_Dolby2.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonSdi_A_Dolby2.setText("");
        jRadioButtonSdi_A_Dolby3.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonSdi_A_Dolby3.setText("");
        jRadioButtonSdi_B_Dolby1.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonSdi_B_Dolby1.setText("");
        jRadioButtonSdi_B_Dolby2.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonSdi_B_Dolby2.setText("");
        jRadioButtonSdi_B_Dolby3.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonSdi_B_Dolby3.setText("");
        jRadioButtonSdi_B_Dolby4.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonSdi_B_Dolby4.setText("");
        jRadioButtonSdi_C_Dolby1.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonSdi_C_Dolby1.setText("");
        jRadioButtonSdi_C_Dolby2.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonSdi_C_Dolby2.setText("");
        jRadioButtonSdi_C_Dolby3.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonSdi_C_Dolby3.setText("");
        jRadioButtonSdi_C_Dolby4.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonSdi_C_Dolby4.setText("");
        jRadioButtonSdi_D_Dolby1.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonSdi_D_Dolby1.setText("");
        jRadioButtonSdi_D_Dolby2.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonSdi_D_Dolby2.setText("");
        jRadioButtonSdi_D_Dolby3.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonSdi_D_Dolby3.setText("");
        jRadioButtonSdi_D_Dolby4.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonSdi_D_Dolby4.setText("");
        jRadioButtonCmpst_A_Dolby1.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonCmpst_A_Dolby1.setText("");
        jRadioButtonCmpst_A_Dolby2.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonCmpst_A_Dolby2.setText("");
        jRadioButtonCmpst_A_Dolby3.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonCmpst_A_Dolby3.setText("");
        jRadioButtonCmpst_A_Dolby4.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonCmpst_A_Dolby4.setText("");
        jRadioButtonCmpst_B_Dolby1.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonCmpst_B_Dolby1.setText("");
        jRadioButtonCmpst_B_Dolby2.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonCmpst_B_Dolby2.setText("");
        jRadioButtonCmpst_B_Dolby3.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonCmpst_B_Dolby3.setText("");
        jRadioButtonCmpst_B_Dolby4.setHorizontalAlignment(SwingConstants.CENTER);
        jRadioButtonCmpst_B_Dolby4.setText("");
        jRadioButtonSdi_A_Dolby4.setHorizontalAlignment(SwingConstants.CENTER);

        // The header row is added to jPanelVideoToAudio first, so it becomes the top cell. Its
        // order (blank cell, AES A, AES B, Analog A, Analog B, Embed, Emb16Ch, Dolby 1-4, None) is
        // the order each row panel below follows.
        jPanelVideoToAudio.add(jPanelLabels, null);
        jPanelLabels.add(jLabel1, null);
        jPanelLabels.add(jLabelAes_A, null);
        jPanelLabels.add(jLabelAes_B, null);
        jPanelLabels.add(jLabelAnalog_A, null);
        jPanelLabels.add(jLabelAnalog_B, null);
        jPanelLabels.add(jLabelEmbed, null);
        jPanelLabels.add(jLabelEmb_16Ch, null);
        jPanelLabels.add(jLabelDolby1, null);
        jPanelLabels.add(jLabelDolby2, null);
        jPanelLabels.add(jLabelDolby3, null);
        jPanelLabels.add(jLabelDolby4, null);
        jPanelLabels.add(jLabelNone, null);
        this.add(jPanelAudioVideoMap, BorderLayout.CENTER);
        jPanelAudioVideoMap.add(jPanelVideoToAudio, BorderLayout.CENTER);
        // Rows are added in display order: SDI 1A, 1B, 2A, 2B, Cmpst 2A, Cmpst 2B.
        // handleInstrumentOptions later removes some of these panels from jPanelVideoToAudio by
        // reference.
        jPanelVideoToAudio.add(jPanelSDIA, null);
        jPanelSDIA.add(jLabelSdi_A, null);
        jPanelSDIA.add(jRadioButtonVideoAudioMapSdi_A_Aes_A, null);
        jPanelSDIA.add(jRadioButtonVideoAudioMapSdi_A_Aes_B, null);
        jPanelSDIA.add(jRadioButtonVideoAudioMapSdi_A_Analog_A, null);
        jPanelSDIA.add(jRadioButtonVideoAudioMapSdi_A_Analog_B, null);
        jPanelSDIA.add(jRadioButtonVideoAudioMapSdi_A_Embed, null);
        jPanelSDIA.add(jRadioButtonVideoAudioMapSdi_A_Emb_16Ch, null);
        jPanelSDIA.add(jRadioButtonSdi_A_Dolby1, null);
        jPanelSDIA.add(jRadioButtonSdi_A_Dolby2, null);
        jPanelSDIA.add(jRadioButtonSdi_A_Dolby3, null);
        jPanelSDIA.add(jRadioButtonSdi_A_Dolby4, null);
        jPanelSDIA.add(jRadioButtonVideoAudioMapSdi_A_None, null);
        jPanelVideoToAudio.add(jPanelSDIB, null);
        jPanelSDIB.add(jLabelSdi_B, null);
        jPanelSDIB.add(jRadioButtonVideoAudioMapSdi_B_Aes_A, null);
        jPanelSDIB.add(jRadioButtonVideoAudioMapSdi_B_Aes_B, null);
        jPanelSDIB.add(jRadioButtonVideoAudioMapSdi_B_Analog_A, null);
        jPanelSDIB.add(jRadioButtonVideoAudioMapSdi_B_Analog_B, null);
        jPanelSDIB.add(jRadioButtonVideoAudioMapSdi_B_Embed, null);
        jPanelSDIB.add(jRadioButtonVideoAudioMapSdi_B_Emb_16Ch, null);
        jPanelSDIB.add(jRadioButtonSdi_B_Dolby1, null);
        jPanelSDIB.add(jRadioButtonSdi_B_Dolby2, null);
        jPanelSDIB.add(jRadioButtonSdi_B_Dolby3, null);
        jPanelSDIB.add(jRadioButtonSdi_B_Dolby4, null);
        jPanelSDIB.add(jRadioButtonVideoAudioMapSdi_B_None, null);

        jPanelVideoToAudio.add(jPanelSDIC, null);
        jPanelSDIC.add(jLabelSdi_C, null);
        jPanelSDIC.add(jRadioButtonVideoAudioMapSdi_C_Aes_A, null);
        jPanelSDIC.add(jRadioButtonVideoAudioMapSdi_C_Aes_B, null);
        jPanelSDIC.add(jRadioButtonVideoAudioMapSdi_C_Analog_A, null);
        jPanelSDIC.add(jRadioButtonVideoAudioMapSdi_C_Analog_B, null);
        jPanelSDIC.add(jRadioButtonVideoAudioMapSdi_C_Embed, null);
        jPanelSDIC.add(jRadioButtonVideoAudioMapSdi_C_Emb_16Ch, null);
        jPanelSDIC.add(jRadioButtonSdi_C_Dolby1, null);
        jPanelSDIC.add(jRadioButtonSdi_C_Dolby2, null);
        jPanelSDIC.add(jRadioButtonSdi_C_Dolby3, null);
        jPanelSDIC.add(jRadioButtonSdi_C_Dolby4, null);
        jPanelSDIC.add(jRadioButtonVideoAudioMapSdi_C_None, null);

        jPanelVideoToAudio.add(jPanelSDID, null);
        jPanelSDID.add(jLabelSdi_D, null);
        jPanelSDID.add(jRadioButtonVideoAudioMapSdi_D_Aes_A, null);
        jPanelSDID.add(jRadioButtonVideoAudioMapSdi_D_Aes_B, null);
        jPanelSDID.add(jRadioButtonVideoAudioMapSdi_D_Analog_A, null);
        jPanelSDID.add(jRadioButtonVideoAudioMapSdi_D_Analog_B, null);
        jPanelSDID.add(jRadioButtonVideoAudioMapSdi_D_Embed, null);
        jPanelSDID.add(jRadioButtonVideoAudioMapSdi_D_Emb_16Ch, null);
        jPanelSDID.add(jRadioButtonSdi_D_Dolby1, null);
        jPanelSDID.add(jRadioButtonSdi_D_Dolby2, null);
        jPanelSDID.add(jRadioButtonSdi_D_Dolby3, null);
        jPanelSDID.add(jRadioButtonSdi_D_Dolby4, null);
        jPanelSDID.add(jRadioButtonVideoAudioMapSdi_D_None, null);

        jPanelVideoToAudio.add(jPanelCmpstA, null);
        jPanelCmpstA.add(jLabelCmpstA, null);
        jPanelCmpstA.add(jRadioButtonVideoAudioMapCmpst_A_Aes_A, null);
        jPanelCmpstA.add(jRadioButtonVideoAudioMapCmpst_A_Aes_B, null);
        jPanelCmpstA.add(jRadioButtonVideoAudioMapCmpst_A_Analog_A, null);
        jPanelCmpstA.add(jRadioButtonVideoAudioMapCmpst_A_Analog_B, null);
        jPanelCmpstA.add(jRadioButtonVideoAudioMapCmpst_A_Embed, null);
        jPanelCmpstA.add(jRadioButtonVideoAudioMapCmpst_A_Emb_16Ch, null);
        jPanelCmpstA.add(jRadioButtonCmpst_A_Dolby1, null);
        jPanelCmpstA.add(jRadioButtonCmpst_A_Dolby2, null);
        jPanelCmpstA.add(jRadioButtonCmpst_A_Dolby3, null);
        jPanelCmpstA.add(jRadioButtonCmpst_A_Dolby4, null);
        jPanelCmpstA.add(jRadioButtonVideoAudioMapCmpst_A_None, null);
        jPanelVideoToAudio.add(jPanelCmpstB, null);
        jPanelCmpstB.add(jLabelCmpstB, null);
        jPanelCmpstB.add(jRadioButtonVideoAudioMapCmpst_B_Aes_A, null);
        jPanelCmpstB.add(jRadioButtonVideoAudioMapCmpst_B_Aes_B, null);
        jPanelCmpstB.add(jRadioButtonVideoAudioMapCmpst_B_Analog_A, null);
        jPanelCmpstB.add(jRadioButtonVideoAudioMapCmpst_B_Analog_B, null);
        jPanelCmpstB.add(jRadioButtonVideoAudioMapCmpst_B_Embed, null);
        jPanelCmpstB.add(jRadioButtonVideoAudioMapCmpst_B_Emb_16Ch, null);

        jPanelCmpstB.add(jRadioButtonCmpst_B_Dolby1, null);
        jPanelCmpstB.add(jRadioButtonCmpst_B_Dolby2, null);
        jPanelCmpstB.add(jRadioButtonCmpst_B_Dolby3, null);
        jPanelCmpstB.add(jRadioButtonCmpst_B_Dolby4, null);
        jPanelCmpstB.add(jRadioButtonVideoAudioMapCmpst_B_None, null);

        this.add(southPanel, BorderLayout.SOUTH);
        this.add(westPanel, BorderLayout.WEST);
        this.add(eastPanel, BorderLayout.EAST);
        this.add(northPanel, BorderLayout.NORTH);

        // Each source row has its own ButtonGroup. Selecting a button, whether by the user or by
        // updateRBUI, clears the rest of that row and leaves other rows alone.
        buttonGroupVideoAudioMap1.add(jRadioButtonVideoAudioMapSdi_A_Aes_A);
        buttonGroupVideoAudioMap1.add(jRadioButtonVideoAudioMapSdi_A_Aes_B);
        buttonGroupVideoAudioMap1.add(jRadioButtonVideoAudioMapSdi_A_Analog_A);
        buttonGroupVideoAudioMap1.add(jRadioButtonVideoAudioMapSdi_A_Analog_B);
        buttonGroupVideoAudioMap1.add(jRadioButtonVideoAudioMapSdi_A_Embed);
        buttonGroupVideoAudioMap1.add(jRadioButtonVideoAudioMapSdi_A_Emb_16Ch);

        buttonGroupVideoAudioMap1.add(jRadioButtonSdi_A_Dolby1);
        buttonGroupVideoAudioMap1.add(jRadioButtonSdi_A_Dolby2);
        buttonGroupVideoAudioMap1.add(jRadioButtonSdi_A_Dolby3);
        buttonGroupVideoAudioMap1.add(jRadioButtonSdi_A_Dolby4);
        buttonGroupVideoAudioMap1.add(jRadioButtonVideoAudioMapSdi_A_None);

        buttonGroupVideoAudioMap2.add(jRadioButtonVideoAudioMapSdi_B_None);
        buttonGroupVideoAudioMap2.add(jRadioButtonVideoAudioMapSdi_B_Embed);
        buttonGroupVideoAudioMap2.add(jRadioButtonVideoAudioMapSdi_B_Emb_16Ch);
        buttonGroupVideoAudioMap2.add(jRadioButtonVideoAudioMapSdi_B_Analog_B);
        buttonGroupVideoAudioMap2.add(jRadioButtonVideoAudioMapSdi_B_Analog_A);
        buttonGroupVideoAudioMap2.add(jRadioButtonVideoAudioMapSdi_B_Aes_B);
        buttonGroupVideoAudioMap2.add(jRadioButtonVideoAudioMapSdi_B_Aes_A);

        buttonGroupVideoAudioMap2.add(jRadioButtonSdi_B_Dolby1);
        buttonGroupVideoAudioMap2.add(jRadioButtonSdi_B_Dolby2);
        buttonGroupVideoAudioMap2.add(jRadioButtonSdi_B_Dolby3);
        buttonGroupVideoAudioMap2.add(jRadioButtonSdi_B_Dolby4);

        buttonGroupVideoAudioMapSdiC.add(jRadioButtonVideoAudioMapSdi_C_None);
        buttonGroupVideoAudioMapSdiC.add(jRadioButtonVideoAudioMapSdi_C_Embed);
        buttonGroupVideoAudioMapSdiC.add(jRadioButtonVideoAudioMapSdi_C_Emb_16Ch);
        buttonGroupVideoAudioMapSdiC.add(jRadioButtonVideoAudioMapSdi_C_Analog_B);
        buttonGroupVideoAudioMapSdiC.add(jRadioButtonVideoAudioMapSdi_C_Analog_A);
        buttonGroupVideoAudioMapSdiC.add(jRadioButtonVideoAudioMapSdi_C_Aes_B);
        buttonGroupVideoAudioMapSdiC.add(jRadioButtonVideoAudioMapSdi_C_Aes_A);

        buttonGroupVideoAudioMapSdiC.add(jRadioButtonSdi_C_Dolby1);
        buttonGroupVideoAudioMapSdiC.add(jRadioButtonSdi_C_Dolby2);
        buttonGroupVideoAudioMapSdiC.add(jRadioButtonSdi_C_Dolby3);
        buttonGroupVideoAudioMapSdiC.add(jRadioButtonSdi_C_Dolby4);

        buttonGroupVideoAudioMapSdiD.add(jRadioButtonVideoAudioMapSdi_D_None);
        buttonGroupVideoAudioMapSdiD.add(jRadioButtonVideoAudioMapSdi_D_Embed);
        buttonGroupVideoAudioMapSdiD.add(jRadioButtonVideoAudioMapSdi_D_Emb_16Ch);
        buttonGroupVideoAudioMapSdiD.add(jRadioButtonVideoAudioMapSdi_D_Analog_B);
        buttonGroupVideoAudioMapSdiD.add(jRadioButtonVideoAudioMapSdi_D_Analog_A);
        buttonGroupVideoAudioMapSdiD.add(jRadioButtonVideoAudioMapSdi_D_Aes_B);
        buttonGroupVideoAudioMapSdiD.add(jRadioButtonVideoAudioMapSdi_D_Aes_A);

        buttonGroupVideoAudioMapSdiD.add(jRadioButtonSdi_D_Dolby1);
        buttonGroupVideoAudioMapSdiD.add(jRadioButtonSdi_D_Dolby2);
        buttonGroupVideoAudioMapSdiD.add(jRadioButtonSdi_D_Dolby3);
        buttonGroupVideoAudioMapSdiD.add(jRadioButtonSdi_D_Dolby4);

        // The composite groups do not include the Embed and Emb16Ch buttons, which were disabled
        // earlier in jbInit.
        buttonGroupVideoAudioMap3.add(jRadioButtonVideoAudioMapCmpst_A_Aes_A);
        buttonGroupVideoAudioMap3.add(jRadioButtonVideoAudioMapCmpst_A_Aes_B);
        buttonGroupVideoAudioMap3.add(jRadioButtonVideoAudioMapCmpst_A_Analog_A);
        buttonGroupVideoAudioMap3.add(jRadioButtonVideoAudioMapCmpst_A_Analog_B);
        buttonGroupVideoAudioMap3.add(jRadioButtonVideoAudioMapCmpst_A_None);

        buttonGroupVideoAudioMap3.add(jRadioButtonCmpst_A_Dolby1);
        buttonGroupVideoAudioMap3.add(jRadioButtonCmpst_A_Dolby2);
        buttonGroupVideoAudioMap3.add(jRadioButtonCmpst_A_Dolby3);
        buttonGroupVideoAudioMap3.add(jRadioButtonCmpst_A_Dolby4);

        //audio video map cmpst B
        buttonGroupVideoAudioMap4.add(jRadioButtonVideoAudioMapCmpst_B_None);
        buttonGroupVideoAudioMap4.add(jRadioButtonVideoAudioMapCmpst_B_Analog_B);
        buttonGroupVideoAudioMap4.add(jRadioButtonVideoAudioMapCmpst_B_Analog_A);
        buttonGroupVideoAudioMap4.add(jRadioButtonVideoAudioMapCmpst_B_Aes_B);
        buttonGroupVideoAudioMap4.add(jRadioButtonVideoAudioMapCmpst_B_Aes_A);

        buttonGroupVideoAudioMap4.add(jRadioButtonCmpst_B_Dolby1);
        buttonGroupVideoAudioMap4.add(jRadioButtonCmpst_B_Dolby2);
        buttonGroupVideoAudioMap4.add(jRadioButtonCmpst_B_Dolby3);
        buttonGroupVideoAudioMap4.add(jRadioButtonCmpst_B_Dolby4);

        // This table is the one updateRBUI reads. Calling createRBHash again returns a separate
        // table holding the same buttons and does not change this field.
        this.rbHash = this.createRBHash();
    }

    /**
     * Enable or disable audio video components
     * @param enable - true to enable and false to disable
     */
    public void enableAudioVideoMapComponents(boolean enable)
    {
        // Toggles only the AES B column: the six row buttons and their header. Other columns keep
        // their state, so calling this with true after handleInstrumentOptionsForAnalog or
        // handleInstrumentOptionsForEmbeddedOnly turns AES B back on and nothing else.
        jRadioButtonVideoAudioMapSdi_A_Aes_B.setEnabled(enable);
        jRadioButtonVideoAudioMapSdi_B_Aes_B.setEnabled(enable);
        jRadioButtonVideoAudioMapSdi_C_Aes_B.setEnabled(enable);
        jRadioButtonVideoAudioMapSdi_D_Aes_B.setEnabled(enable);
        jRadioButtonVideoAudioMapCmpst_A_Aes_B.setEnabled(enable);
        jRadioButtonVideoAudioMapCmpst_B_Aes_B.setEnabled(enable);
        jLabelAes_B.setEnabled(enable);
    }

    /**
     * Query from DB and display panel controls
     */
    public void queryAndUpdateforVideoAudioMap()
    {
        // Reads the current map value of each source row and shows it. Each OID char array is the
        // query key, and its char at index 6 is the rbHash key that updateRBUI uses to find the
        // row. SDI A and SDI B are read on every call; the other rows depend on the options
        // string.
        char[] dataId = webUI_tags.OID_audVidMap_SDI_A;
        int audVidMapSdiA = this.aApp.queryDbTileNonSpecific(dataId);
        // dataId[6] is a char widened to updateRBUI's int parameter, so updateRBUI builds the same
        // decimal key string that createRBHash stored. For example, a char with code 12 gives "12"
        // on both sides.
        this.updateRBUI(dataId[6],audVidMapSdiA);
        dataId = webUI_tags.OID_audVidMap_SDI_B;
        int audVidMapSdiB = this.aApp.queryDbTileNonSpecific(dataId);
        this.updateRBUI(dataId[6],audVidMapSdiB);

        //Query 3G
        String optionsInstalled = this.aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        // SDI C and D are read back when "SDI=2,2", "SDI=4" or "SDI=0,2" is reported, the same
        // cases in which handleInstrumentOptions keeps those rows shown.
        boolean isSecondSDICardAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=2,2") || WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=4") || WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=0,2");

        //Query component card
        boolean isCmpstAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "CPS");
        // If none of the three SDI options is reported, SDI C and D are neither queried nor
        // updated, and their buttons keep whatever selection they had before.
        if(isSecondSDICardAvailable)
        {
            dataId = webUI_tags.OID_audVidMap_SDI_C;
            int value = this.aApp.queryDbTileNonSpecific(dataId);
            this.updateRBUI(dataId[6],value);
            dataId = webUI_tags.OID_audVidMap_SDI_D;
            value = this.aApp.queryDbTileNonSpecific(dataId);
            this.updateRBUI(dataId[6],value);
        }
        // Composite rows are refreshed here only when "CPS" is reported in the options string.
        if(isCmpstAvailable)
        {
            dataId = webUI_tags.OID_audVidMap_Cmpst_A;
            int audVidMapCmpstA = this.aApp.queryDbTileNonSpecific(dataId);
            this.updateRBUI(dataId[6],audVidMapCmpstA);
            dataId = webUI_tags.OID_audVidMap_Cmpst_B;
            int audVidMapCmpstB = this.aApp.queryDbTileNonSpecific(dataId);
            this.updateRBUI(dataId[6],audVidMapCmpstB);
        }
    }

    /**
     * Add set messages for the selected video audio map
     * @param msgs
     */
    public void sendSetMsgforVideoAudioMap(Vector msgs)
    {
        // Each row value starts at 0, the same value the None buttons give, so a row with nothing
        // selected is sent as 0. The values match rbHash positions: AES A 1, AES B 2, Analog A 3,
        // Analog B 4, Embed 5, Dolby 1-4 as 7-10, Emb16Ch 11. No branch produces 6.
        int audVidMapSdiA = 0;
        int audVidMapSdiB = 0;
        int audVidMapCmpstA = 0;
        int audVidMapCmpstB = 0;

        // A row's ButtonGroup lets only one button be selected, so at most one branch matches and
        // the chain order only decides which test runs first. Example: with SDI 1A's Emb16Ch
        // selected, the first five tests fail and audVidMapSdiA becomes 11, the index of that
        // button in rbSdiA.
        if(jRadioButtonVideoAudioMapSdi_A_Aes_A.isSelected())
        {
            audVidMapSdiA = 1;
        }
        else if(jRadioButtonVideoAudioMapSdi_A_Aes_B.isSelected())
        {
            audVidMapSdiA = 2;
        }
        else if(jRadioButtonVideoAudioMapSdi_A_Analog_A.isSelected())
        {
            audVidMapSdiA = 3;
        }
        else if(jRadioButtonVideoAudioMapSdi_A_Analog_B.isSelected())
        {
            audVidMapSdiA = 4;
        }
        else if(jRadioButtonVideoAudioMapSdi_A_Embed.isSelected())
        {
            audVidMapSdiA = 5;
        }
        else if(jRadioButtonVideoAudioMapSdi_A_Emb_16Ch.isSelected())
        {
            audVidMapSdiA = 11;
        }
        else if (jRadioButtonSdi_A_Dolby1.isSelected())
        {
            audVidMapSdiA = 7;
        }
        else if (jRadioButtonSdi_A_Dolby2.isSelected())
        {
            audVidMapSdiA = 8;
        }
        else if (jRadioButtonSdi_A_Dolby3.isSelected())
        {
            audVidMapSdiA = 9;
        }
        else if (jRadioButtonSdi_A_Dolby4.isSelected())
        {
            audVidMapSdiA = 10;
        }
        else if(jRadioButtonVideoAudioMapSdi_A_None.isSelected())
        {
            audVidMapSdiA = 0;
        }
        // A message is added for SDI A here and for each of the other five rows below on every
        // call, including rows whose panels handleInstrumentOptions removed.
        aApp.addMsg(msgs, webUI_tags.OID_audVidMap_SDI_A, audVidMapSdiA);

        if(jRadioButtonVideoAudioMapSdi_B_Aes_A.isSelected())
        {
            audVidMapSdiB = 1;
        }
        else if(jRadioButtonVideoAudioMapSdi_B_Aes_B.isSelected())
        {
            audVidMapSdiB = 2;
        }
        else if(jRadioButtonVideoAudioMapSdi_B_Analog_A.isSelected())
        {
            audVidMapSdiB = 3;
        }
        else if(jRadioButtonVideoAudioMapSdi_B_Analog_B.isSelected())
        {
            audVidMapSdiB = 4;
        }
        else if(jRadioButtonVideoAudioMapSdi_B_Embed.isSelected())
        {
            audVidMapSdiB = 5;
        }
        else if(jRadioButtonVideoAudioMapSdi_B_Emb_16Ch.isSelected())
        {
            audVidMapSdiB = 11;
        }
        else if (jRadioButtonSdi_B_Dolby1.isSelected())
        {
            audVidMapSdiB = 7;
        }
        else if (jRadioButtonSdi_B_Dolby2.isSelected())
        {
            audVidMapSdiB = 8;
        }
        else if (jRadioButtonSdi_B_Dolby3.isSelected())
        {
            audVidMapSdiB = 9;
        }
        else if (jRadioButtonSdi_B_Dolby4.isSelected())
        {
            audVidMapSdiB = 10;
        }
        else if(jRadioButtonVideoAudioMapSdi_B_None.isSelected())
        {
            audVidMapSdiB = 0;
        }
        aApp.addMsg(msgs, webUI_tags.OID_audVidMap_SDI_B, audVidMapSdiB);

        // audVidMapSdiB is reused for SDI C and D, so it is reset to 0 first. Without the reset,
        // an SDI C row with no selection would be sent with SDI B's value.
        audVidMapSdiB = 0;
        if(jRadioButtonVideoAudioMapSdi_C_Aes_A.isSelected())
        {
            audVidMapSdiB = 1;
        }
        else if(jRadioButtonVideoAudioMapSdi_C_Aes_B.isSelected())
        {
            audVidMapSdiB = 2;
        }
        else if(jRadioButtonVideoAudioMapSdi_C_Analog_A.isSelected())
        {
            audVidMapSdiB = 3;
        }
        else if(jRadioButtonVideoAudioMapSdi_C_Analog_B.isSelected())
        {
            audVidMapSdiB = 4;
        }
        else if(jRadioButtonVideoAudioMapSdi_C_Embed.isSelected())
        {
            audVidMapSdiB = 5;
        }
        else if(jRadioButtonVideoAudioMapSdi_C_Emb_16Ch.isSelected())
        {
            audVidMapSdiB = 11;
        }
        else if (jRadioButtonSdi_C_Dolby1.isSelected())
        {
            audVidMapSdiB = 7;
        }
        else if (jRadioButtonSdi_C_Dolby2.isSelected())
        {
            audVidMapSdiB = 8;
        }
        else if (jRadioButtonSdi_C_Dolby3.isSelected())
        {
            audVidMapSdiB = 9;
        }
        else if (jRadioButtonSdi_C_Dolby4.isSelected())
        {
            audVidMapSdiB = 10;
        }
        else if(jRadioButtonVideoAudioMapSdi_C_None.isSelected())
        {
            audVidMapSdiB = 0;
        }
        aApp.addMsg(msgs, webUI_tags.OID_audVidMap_SDI_C, audVidMapSdiB);
        // Reset again before SDI D for the same reason, so SDI C's value cannot carry over into
        // SDI D's message.
        audVidMapSdiB = 0;

        if(jRadioButtonVideoAudioMapSdi_D_Aes_A.isSelected())
        {
            audVidMapSdiB = 1;
        }
        else if(jRadioButtonVideoAudioMapSdi_D_Aes_B.isSelected())
        {
            audVidMapSdiB = 2;
        }
        else if(jRadioButtonVideoAudioMapSdi_D_Analog_A.isSelected())
        {
            audVidMapSdiB = 3;
        }
        else if(jRadioButtonVideoAudioMapSdi_D_Analog_B.isSelected())
        {
            audVidMapSdiB = 4;
        }
        else if(jRadioButtonVideoAudioMapSdi_D_Embed.isSelected())
        {
            audVidMapSdiB = 5;
        }
        else if(jRadioButtonVideoAudioMapSdi_D_Emb_16Ch.isSelected())
        {
            audVidMapSdiB = 11;
        }
        else if (jRadioButtonSdi_D_Dolby1.isSelected())
        {
            audVidMapSdiB = 7;
        }
        else if (jRadioButtonSdi_D_Dolby2.isSelected())
        {
            audVidMapSdiB = 8;
        }
        else if (jRadioButtonSdi_D_Dolby3.isSelected())
        {
            audVidMapSdiB = 9;
        }
        else if (jRadioButtonSdi_D_Dolby4.isSelected())
        {
            audVidMapSdiB = 10;
        }
        else if(jRadioButtonVideoAudioMapSdi_D_None.isSelected())
        {
            audVidMapSdiB = 0;
        }
        aApp.addMsg(msgs, webUI_tags.OID_audVidMap_SDI_D, audVidMapSdiB);

        // Composite rows test None before the Dolby buttons and have no Embed or Emb16Ch branch,
        // so their values come only from 0-4 and 7-10.
        if(jRadioButtonVideoAudioMapCmpst_A_Aes_A.isSelected())
        {
            audVidMapCmpstA = 1;
        }
        else if(jRadioButtonVideoAudioMapCmpst_A_Aes_B.isSelected())
        {
            audVidMapCmpstA = 2;
        }
        else if(jRadioButtonVideoAudioMapCmpst_A_Analog_A.isSelected())
        {
            audVidMapCmpstA = 3;
        }
        else if(jRadioButtonVideoAudioMapCmpst_A_Analog_B.isSelected())
        {
            audVidMapCmpstA = 4;
        }
        else if(jRadioButtonVideoAudioMapCmpst_A_None.isSelected())
        {
            audVidMapCmpstA = 0;
        }
        else if (jRadioButtonCmpst_A_Dolby1.isSelected())
        {
            audVidMapCmpstA = 7;
        }
        else if (jRadioButtonCmpst_A_Dolby2.isSelected())
        {
            audVidMapCmpstA = 8;
        }
        else if (jRadioButtonCmpst_A_Dolby3.isSelected())
        {
            audVidMapCmpstA = 9;
        }
        else if (jRadioButtonCmpst_A_Dolby4.isSelected())
        {
            audVidMapCmpstA = 10;
        }

        // Cmpst A and Cmpst B each use their own variable, which starts at 0, so no reset is
        // needed between them.
        aApp.addMsg(msgs, webUI_tags.OID_audVidMap_Cmpst_A, audVidMapCmpstA);

        if(jRadioButtonVideoAudioMapCmpst_B_Aes_A.isSelected())
        {
            audVidMapCmpstB = 1;
        }
        else if(jRadioButtonVideoAudioMapCmpst_B_Aes_B.isSelected())
        {
            audVidMapCmpstB = 2;
        }
        else if(jRadioButtonVideoAudioMapCmpst_B_Analog_A.isSelected())
        {
            audVidMapCmpstB = 3;
        }
        else if(jRadioButtonVideoAudioMapCmpst_B_Analog_B.isSelected())
        {
            audVidMapCmpstB = 4;
        }
        else if(jRadioButtonVideoAudioMapCmpst_B_None.isSelected())
        {
            audVidMapCmpstB = 0;
        }
        else if (jRadioButtonCmpst_B_Dolby1.isSelected())
        {
            audVidMapCmpstB = 7;
        }
        else if (jRadioButtonCmpst_B_Dolby2.isSelected())
        {
            audVidMapCmpstB = 8;
        }
        else if (jRadioButtonCmpst_B_Dolby3.isSelected())
        {
            audVidMapCmpstB = 9;
        }
        else if (jRadioButtonCmpst_B_Dolby4.isSelected())
        {
            audVidMapCmpstB = 10;
        }

        aApp.addMsg(msgs, webUI_tags.OID_audVidMap_Cmpst_B, audVidMapCmpstB);
    }

    /**
     * Handle instrument options and HW configuration for 3G and component card
     *
     */
    public void handleInstrumentOptions()
    {
        // Reshapes the grid from the installed-options string and the EMBD_AUDIO_ONLY feature.
        // Removed rows are never added back by this class, so a later call can remove more rows
        // but cannot restore any. Container.remove on a panel that is no longer a child does
        // nothing, so repeating a removal is harmless.
        String optionsInstalled = this.aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        // If either "SDI=2,2" or "SDI=4" is reported, all four SDI rows stay in the grid.
        boolean is2SDIcards = WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=2,2") || WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=4");
        boolean isSDI1Only = WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=2,0");
        boolean isSDI2Only = WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=0,2");

        //remove 3G cards
        if(!is2SDIcards)
        {
            // Without both cards, "SDI=0,2" drops the first card's rows (SDI 1A and 1B), and any
            // other case drops SDI C and D. For example, an options string where only the
            // "SDI=2,0" check passes removes SDI C and D.
            if(isSDI2Only)
            {
                jPanelVideoToAudio.remove(jPanelSDIA);
                jPanelVideoToAudio.remove(jPanelSDIB);
            }
            else
            {
            jPanelVideoToAudio.remove(jPanelSDIC);
            jPanelVideoToAudio.remove(jPanelSDID);
        }
        }

        // In embedded-only mode both composite rows are removed and
        // handleInstrumentOptionsForEmbeddedOnly restricts the remaining rows. The analog and
        // Dolby option checks in the else branch are skipped.
        if(this.aApp.isFeatureDefined("EMBD_AUDIO_ONLY"))
        {
            jPanelVideoToAudio.remove(jPanelCmpstB);
            jPanelVideoToAudio.remove(jPanelCmpstA);
            handleInstrumentOptionsForEmbeddedOnly();
        }
        else
        {
            //Query Analog/Digital
            boolean isDigitalvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DS") || WVRUtils.isOptionsAvailable(optionsInstalled, "DG");
            boolean isDigitalAnalogAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "AD") || WVRUtils.isOptionsAvailable(optionsInstalled, "DA");

            boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD");
            boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
            boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");
            boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE-");
            boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD-");

            // Analog columns are enabled only when none of DS, DG, DDE- or DD- is reported. For
            // example, an options string reporting DG disables every analog button and header,
            // while one reporting none of the four enables them.
            handleInstrumentOptionsForDigitalOnly((isDigitalvailable == false) && (isDigDolbyDDolbyEAvailable == false) && (isDigDolbyDAvailable == false));
            // Dolby columns are enabled when any of DD, DDE, DPE, DDE- or DD- is reported, and
            // disabled otherwise. Both calls pass an explicit state, so a later options update
            // through update can switch these columns back on.
            if((isDigAnalogDolbyDAvailable == false) && (isDigAnalogDolbyDDolbyEAvailable == false) && (isDigDolbyDDolbyEAvailable == false)
                && (isDigDolbyDAvailable == false) && (isDigAnalogDolbyDDolbyEDolbyPAvailable == false))
                handleInstrumentOptionsForDolby(false);
            else
                handleInstrumentOptionsForDolby(true);

        }
    }

    /**
     * Enable or disable Dolby components
     * @param enable - true to enable, false to disable
     */
    public void handleInstrumentOptionsForDolby(boolean enable)
    {
        // Sets the four Dolby headers and all 24 Dolby buttons of the six rows to the same state,
        // including buttons in rows that have been removed from the grid.
        jLabelDolby1.setEnabled(enable);
        jLabelDolby2.setEnabled(enable);
        jLabelDolby3.setEnabled(enable);
        jLabelDolby4.setEnabled(enable);
        jRadioButtonSdi_A_Dolby1.setEnabled(enable);
        jRadioButtonSdi_A_Dolby2.setEnabled(enable);
        jRadioButtonSdi_A_Dolby3.setEnabled(enable);
        jRadioButtonSdi_A_Dolby4.setEnabled(enable);
        jRadioButtonSdi_B_Dolby1.setEnabled(enable);
        jRadioButtonSdi_B_Dolby2.setEnabled(enable);
        jRadioButtonSdi_B_Dolby3.setEnabled(enable);
        jRadioButtonSdi_B_Dolby4.setEnabled(enable);
        jRadioButtonSdi_C_Dolby1.setEnabled(enable);
        jRadioButtonSdi_C_Dolby2.setEnabled(enable);
        jRadioButtonSdi_C_Dolby3.setEnabled(enable);
        jRadioButtonSdi_C_Dolby4.setEnabled(enable);
        jRadioButtonSdi_D_Dolby1.setEnabled(enable);
        jRadioButtonSdi_D_Dolby2.setEnabled(enable);
        jRadioButtonSdi_D_Dolby3.setEnabled(enable);
        jRadioButtonSdi_D_Dolby4.setEnabled(enable);

        jRadioButtonCmpst_A_Dolby1.setEnabled(enable);
        jRadioButtonCmpst_A_Dolby2.setEnabled(enable);
        jRadioButtonCmpst_A_Dolby3.setEnabled(enable);
        jRadioButtonCmpst_A_Dolby4.setEnabled(enable);

        jRadioButtonCmpst_B_Dolby1.setEnabled(enable);
        jRadioButtonCmpst_B_Dolby2.setEnabled(enable);
        jRadioButtonCmpst_B_Dolby3.setEnabled(enable);
        jRadioButtonCmpst_B_Dolby4.setEnabled(enable);
    }

    /**
     * Disable AES and embedded components for analog configuration
     */
    public void handleInstrumentOptionsForAnalog()
    {
        // Only disables. No method in this class sets the AES A, Embed or Emb16Ch buttons back to
        // enabled, while enableAudioVideoMapComponents(true) can turn the AES B column on again.
        jLabelAes_A.setEnabled(false);
        jLabelAes_B.setEnabled(false);
        jLabelEmbed.setEnabled(false);
        jLabelEmb_16Ch.setEnabled(false);

        jRadioButtonVideoAudioMapSdi_A_Aes_A.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_B_Aes_A.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_C_Aes_A.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_D_Aes_A.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_Aes_A.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_B_Aes_A.setEnabled(false);

        jRadioButtonVideoAudioMapSdi_A_Aes_B.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_B_Aes_B.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_C_Aes_B.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_D_Aes_B.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_Aes_B.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_B_Aes_B.setEnabled(false);

        jRadioButtonVideoAudioMapSdi_A_Embed.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_B_Embed.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_C_Embed.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_D_Embed.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_Embed.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_B_Embed.setEnabled(false);

        jRadioButtonVideoAudioMapSdi_A_Emb_16Ch.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_B_Emb_16Ch.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_Emb_16Ch.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_B_Emb_16Ch.setEnabled(false);
    }

    /**
     * Disable composite components
     */
    public void handleInstrumentOptionsForAnalogNone()
    {
        // Disables the composite rows in place rather than removing them. This covers both row
        // labels and their AES, analog, Embed, Emb16Ch and None buttons; the composite Dolby
        // buttons are left to handleInstrumentOptionsForDolby.
        jLabelCmpstA.setEnabled(false);
        jLabelCmpstB.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_Aes_A.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_Aes_B.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_Analog_A.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_Analog_B.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_Embed.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_None.setEnabled(false);

        jRadioButtonVideoAudioMapCmpst_B_Aes_A.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_B_Aes_B.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_B_Analog_A.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_B_Analog_B.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_B_Embed.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_B_None.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_Emb_16Ch.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_B_Emb_16Ch.setEnabled(false);
    }

    /**
     * Enable/disable analog components
     * @param enable -true to enable, false to disable
     */
    public void handleInstrumentOptionsForDigitalOnly(boolean enable)
    {
        // Sets the analog columns to the given state: the two analog headers and the Analog A and
        // Analog B buttons of all six rows. handleInstrumentOptions passes true only when no
        // digital-only option is reported.
        jLabelAnalog_A.setEnabled(enable);
        jLabelAnalog_B.setEnabled(enable);

        jRadioButtonVideoAudioMapSdi_A_Analog_A.setEnabled(enable);
        jRadioButtonVideoAudioMapSdi_A_Analog_B.setEnabled(enable);

        jRadioButtonVideoAudioMapSdi_B_Analog_A.setEnabled(enable);
        jRadioButtonVideoAudioMapSdi_B_Analog_B.setEnabled(enable);

        jRadioButtonVideoAudioMapSdi_C_Analog_A.setEnabled(enable);
        jRadioButtonVideoAudioMapSdi_C_Analog_B.setEnabled(enable);

        jRadioButtonVideoAudioMapSdi_D_Analog_A.setEnabled(enable);
        jRadioButtonVideoAudioMapSdi_D_Analog_B.setEnabled(enable);

        jRadioButtonVideoAudioMapCmpst_A_Analog_A.setEnabled(enable);
        jRadioButtonVideoAudioMapCmpst_A_Analog_B.setEnabled(enable);

        jRadioButtonVideoAudioMapCmpst_B_Analog_A.setEnabled(enable);
        jRadioButtonVideoAudioMapCmpst_B_Analog_B.setEnabled(enable);
    }

    /**
     * Disable audio buttons when embedded only layout
     */
    public void handleInstrumentOptionsForEmbeddedOnly()
    {
        // Leaves Embed and Emb16Ch as the remaining choices: AES, analog, Dolby and None are
        // disabled, and this method does not touch Embed or Emb16Ch. With None disabled the user
        // cannot clear a row from the UI, though updateRBUI can still select any button.
        jLabelAes_A.setEnabled(false);
        jLabelAes_B.setEnabled(false);

        // Reuses the column helpers with false rather than listing their buttons again; this also
        // disables the analog and Dolby headers.
        handleInstrumentOptionsForDigitalOnly(false);
        handleInstrumentOptionsForDolby(false);

        jRadioButtonVideoAudioMapSdi_A_Aes_A.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_B_Aes_A.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_C_Aes_A.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_D_Aes_A.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_Aes_A.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_B_Aes_A.setEnabled(false);


        jRadioButtonVideoAudioMapSdi_A_Aes_B.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_B_Aes_B.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_C_Aes_B.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_D_Aes_B.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_Aes_B.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_B_Aes_B.setEnabled(false);

        // Disables the None column buttons of all six rows; the None header label is not changed.
        jRadioButtonVideoAudioMapSdi_A_None.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_B_None.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_C_None.setEnabled(false);
        jRadioButtonVideoAudioMapSdi_D_None.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_A_None.setEnabled(false);
        jRadioButtonVideoAudioMapCmpst_B_None.setEnabled(false);
    }

    /**
     * Update the UI
     */
    public void update(Observable db, Object obj) {
        // Notifications that arrive before the application is initialized are dropped; their
        // values appear only if queryAndUpdateforVideoAudioMap reads them later.
        if (!this.aApp.isAppInitialized()){
            return;
        }
        try {
            // Only Database notifications are handled; the constructor registered this panel on
            // app.getDatabase().
            if (!(db instanceof Database)){
                return;
            }

            Database database = (Database) db;
            // Notifications whose getSender() is this panel are ignored. All others are decoded
            // from the database's current path and from the payload object.
            if (database.getSender() != this){
                String path = database.getPath();

                char[] dataIdPtr = database.extractCharPath(path);
                // obj must be a char array. Any other type throws ClassCastException, and a null
                // fails at payLoadArray.length; the catch below prints either one and the buttons
                // stay unchanged.
                char[] payLoadArray = (char[]) obj;
                // The full payload length is passed to App.char2int, and the resulting int is used
                // later as the Vector index in updateRBUI.
                int payLoadValue = App.char2int(payLoadArray, payLoadArray.length);
                // The six map OIDs are each compared with a length of 7. For a match, the path's
                // char at index 6 then serves as the rbHash key.
                if (App.compareIds(dataIdPtr, webUI_tags.OID_audVidMap_SDI_A, 7) == 1 ||
                    App.compareIds(dataIdPtr, webUI_tags.OID_audVidMap_SDI_B, 7) == 1 ||
                    App.compareIds(dataIdPtr, webUI_tags.OID_audVidMap_SDI_C, 7) == 1 ||
                    App.compareIds(dataIdPtr, webUI_tags.OID_audVidMap_SDI_D, 7) == 1 ||
                    App.compareIds(dataIdPtr, webUI_tags.OID_audVidMap_Cmpst_A, 7) == 1||
                    App.compareIds(dataIdPtr, webUI_tags.OID_audVidMap_Cmpst_B, 7) == 1)
                {
                    // Kept as an int so updateRBUI builds the decimal key string, the same form
                    // createRBHash uses.
                    int dataIdPointer = dataIdPtr[6];
                    updateRBUI(dataIdPointer, payLoadValue );
                }
                // A change to the installed options runs handleInstrumentOptions again, which can
                // remove more rows and set the analog and Dolby column states anew.
                if(App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7) == 1)
                {
                    handleInstrumentOptions();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set UI buttons based on pointerId and payloadValue
     * @param dPointer - ID pointer
     * @param payloadValue - payload value
     */
    private void updateRBUI(int dPointer, int payloadValue)
    {
        // Selects the button at index payloadValue in the Vector stored under dPointer. An unknown
        // key returns quietly, and index 6 holds a non-button, so a payload of 6 changes nothing.
        // An index outside 0-11, including a negative one, throws from elementAt and prints the
        // message below. Example: SDI A's key with payload 3 selects SDI 1A's Analog A, and the
        // row's ButtonGroup clears the previous choice.
        try{
            Object rbObject = this.rbHash.get(""+dPointer);
            if(rbObject == null || !(rbObject instanceof Vector))
            {
                return;
            }

            Vector rbuttonVector = (Vector)rbObject;
            Object rbObj = rbuttonVector.elementAt(payloadValue);
            if(rbObj instanceof JRadioButton)
            {
                JRadioButton rbutton = (JRadioButton)rbObj;
                // setSelected also works on disabled buttons, so database values show up even in
                // columns that handleInstrumentOptions has disabled.
                rbutton.setSelected(true);
            }
        }
        catch(Exception ex)
        {
            System.out.println("Invalid index from, Video Audio Map");
            return;
        }
    }

    /**
     * Builds one 12-entry Vector per source row. Each button's index is the value
     * sendSetMsgforVideoAudioMap sends for it and the value updateRBUI receives for it. Each
     * Vector is stored under the decimal text of the char at index 6 of its row's OID, so two OIDs
     * sharing that char would overwrite each other's entry. A new table is built on each call.
     */
    public Hashtable createRBHash()
    {
        Hashtable<String, Vector> buttonHash = new Hashtable<String, Vector>();

        //SDI A
        Vector rbSdiA = new Vector();
        // Index 0 is None, which matches the default 0 sent when a row has no other selection.
        rbSdiA.addElement(this.jRadioButtonVideoAudioMapSdi_A_None);
        rbSdiA.addElement(this.jRadioButtonVideoAudioMapSdi_A_Aes_A);
        rbSdiA.addElement(this.jRadioButtonVideoAudioMapSdi_A_Aes_B);
        rbSdiA.addElement(this.jRadioButtonVideoAudioMapSdi_A_Analog_A);
        rbSdiA.addElement(this.jRadioButtonVideoAudioMapSdi_A_Analog_B);
        rbSdiA.addElement(this.jRadioButtonVideoAudioMapSdi_A_Embed);
        // This placeholder at index 6 keeps the Dolby buttons at 7-10 and Emb16Ch at 11. It is a
        // String rather than a JRadioButton, so updateRBUI ignores a payload of 6.
        rbSdiA.addElement("");
        rbSdiA.addElement(this.jRadioButtonSdi_A_Dolby1);
        rbSdiA.addElement(this.jRadioButtonSdi_A_Dolby2);
        rbSdiA.addElement(this.jRadioButtonSdi_A_Dolby3);
        rbSdiA.addElement(this.jRadioButtonSdi_A_Dolby4);
        // Emb16Ch comes last at index 11, after the Dolby entries, matching the value 11 sent for
        // it.
        rbSdiA.addElement(this.jRadioButtonVideoAudioMapSdi_A_Emb_16Ch);
        // The (int) cast turns the key into the char's code in decimal, the same text updateRBUI
        // gets from ""+dPointer. Concatenating the char without the cast would give a
        // one-character string that never matches.
        buttonHash.put(""+(int)webUI_tags.OID_audVidMap_SDI_A[6], rbSdiA);

        //SDI B
        Vector rbSdiB = new Vector();
        rbSdiB.addElement(this.jRadioButtonVideoAudioMapSdi_B_None);
        rbSdiB.addElement(this.jRadioButtonVideoAudioMapSdi_B_Aes_A);
        rbSdiB.addElement(this.jRadioButtonVideoAudioMapSdi_B_Aes_B);
        rbSdiB.addElement(this.jRadioButtonVideoAudioMapSdi_B_Analog_A);
        rbSdiB.addElement(this.jRadioButtonVideoAudioMapSdi_B_Analog_B);
        rbSdiB.addElement(this.jRadioButtonVideoAudioMapSdi_B_Embed);
        rbSdiB.addElement("");
        rbSdiB.addElement(this.jRadioButtonSdi_B_Dolby1);
        rbSdiB.addElement(this.jRadioButtonSdi_B_Dolby2);
        rbSdiB.addElement(this.jRadioButtonSdi_B_Dolby3);
        rbSdiB.addElement(this.jRadioButtonSdi_B_Dolby4);
        rbSdiB.addElement(this.jRadioButtonVideoAudioMapSdi_B_Emb_16Ch);
        buttonHash.put(""+(int)webUI_tags.OID_audVidMap_SDI_B[6], rbSdiB);

        //Component A
        Vector cmpstA = new Vector();
        // Composite Vectors keep the same twelve-slot layout as the SDI ones, with Embed and
        // Emb16Ch at 5 and 11, so composite values index the same way as SDI values.
        cmpstA.addElement(this.jRadioButtonVideoAudioMapCmpst_A_None);
        cmpstA.addElement(this.jRadioButtonVideoAudioMapCmpst_A_Aes_A);
        cmpstA.addElement(this.jRadioButtonVideoAudioMapCmpst_A_Aes_B);
        cmpstA.addElement(this.jRadioButtonVideoAudioMapCmpst_A_Analog_A);
        cmpstA.addElement(this.jRadioButtonVideoAudioMapCmpst_A_Analog_B);
        cmpstA.addElement(this.jRadioButtonVideoAudioMapCmpst_A_Embed);
        cmpstA.addElement("");
        cmpstA.addElement(this.jRadioButtonCmpst_A_Dolby1);
        cmpstA.addElement(this.jRadioButtonCmpst_A_Dolby2);
        cmpstA.addElement(this.jRadioButtonCmpst_A_Dolby3);
        cmpstA.addElement(this.jRadioButtonCmpst_A_Dolby4);
        cmpstA.addElement(this.jRadioButtonVideoAudioMapCmpst_A_Emb_16Ch);
        buttonHash.put(""+(int)webUI_tags.OID_audVidMap_Cmpst_A[6], cmpstA);

        //Component B
        Vector cmpstB = new Vector();
        cmpstB.addElement(this.jRadioButtonVideoAudioMapCmpst_B_None);
        cmpstB.addElement(this.jRadioButtonVideoAudioMapCmpst_B_Aes_A);
        cmpstB.addElement(this.jRadioButtonVideoAudioMapCmpst_B_Aes_B);
        cmpstB.addElement(this.jRadioButtonVideoAudioMapCmpst_B_Analog_A);
        cmpstB.addElement(this.jRadioButtonVideoAudioMapCmpst_B_Analog_B);
        cmpstB.addElement(this.jRadioButtonVideoAudioMapCmpst_B_Embed);
        cmpstB.addElement("");
        cmpstB.addElement(this.jRadioButtonCmpst_B_Dolby1);
        cmpstB.addElement(this.jRadioButtonCmpst_B_Dolby2);
        cmpstB.addElement(this.jRadioButtonCmpst_B_Dolby3);
        cmpstB.addElement(this.jRadioButtonCmpst_B_Dolby4);
        cmpstB.addElement(this.jRadioButtonVideoAudioMapCmpst_B_Emb_16Ch);
        buttonHash.put(""+(int)webUI_tags.OID_audVidMap_Cmpst_B[6], cmpstB);

        //SDI C
        Vector rbSdiC = new Vector();
        // SDI C and SDI D are stored even when handleInstrumentOptions removes their rows from the
        // grid, so update still selects their buttons when their values change.
        rbSdiC.addElement(this.jRadioButtonVideoAudioMapSdi_C_None);
        rbSdiC.addElement(this.jRadioButtonVideoAudioMapSdi_C_Aes_A);
        rbSdiC.addElement(this.jRadioButtonVideoAudioMapSdi_C_Aes_B);
        rbSdiC.addElement(this.jRadioButtonVideoAudioMapSdi_C_Analog_A);
        rbSdiC.addElement(this.jRadioButtonVideoAudioMapSdi_C_Analog_B);
        rbSdiC.addElement(this.jRadioButtonVideoAudioMapSdi_C_Embed);
        rbSdiC.addElement("");
        rbSdiC.addElement(this.jRadioButtonSdi_C_Dolby1);
        rbSdiC.addElement(this.jRadioButtonSdi_C_Dolby2);
        rbSdiC.addElement(this.jRadioButtonSdi_C_Dolby3);
        rbSdiC.addElement(this.jRadioButtonSdi_C_Dolby4);
        rbSdiC.addElement(this.jRadioButtonVideoAudioMapSdi_C_Emb_16Ch);
        buttonHash.put(""+(int)webUI_tags.OID_audVidMap_SDI_C[6], rbSdiC);

        //SDI D
        Vector rbSdiD = new Vector();
        rbSdiD.addElement(this.jRadioButtonVideoAudioMapSdi_D_None);
        rbSdiD.addElement(this.jRadioButtonVideoAudioMapSdi_D_Aes_A);
        rbSdiD.addElement(this.jRadioButtonVideoAudioMapSdi_D_Aes_B);
        rbSdiD.addElement(this.jRadioButtonVideoAudioMapSdi_D_Analog_A);
        rbSdiD.addElement(this.jRadioButtonVideoAudioMapSdi_D_Analog_B);
        rbSdiD.addElement(this.jRadioButtonVideoAudioMapSdi_D_Embed);
        rbSdiD.addElement("");
        rbSdiD.addElement(this.jRadioButtonSdi_D_Dolby1);
        rbSdiD.addElement(this.jRadioButtonSdi_D_Dolby2);
        rbSdiD.addElement(this.jRadioButtonSdi_D_Dolby3);
        rbSdiD.addElement(this.jRadioButtonSdi_D_Dolby4);
        rbSdiD.addElement(this.jRadioButtonVideoAudioMapSdi_D_Emb_16Ch);
        buttonHash.put(""+(int)webUI_tags.OID_audVidMap_SDI_D[6], rbSdiD);

        // jbInit stores this table in rbHash, and no method in this class adds to or changes it
        // afterwards.
        return buttonHash;
    }
}
