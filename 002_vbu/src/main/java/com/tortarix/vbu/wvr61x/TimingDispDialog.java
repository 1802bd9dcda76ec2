/*
 * Builds and runs a Swing dialog that picks one of several per-tile display types (timing measure,
 * eye, jitter, data list, bowtie, ANC data, AV delay) and edits the settings of the chosen one,
 * each on its own card. The dialog observes the application's database: update() compares the
 * changed object id against a fixed set of ids and refreshes only the controls tied to that id,
 * while OK and Apply read the visible card and push its values out through the App send methods.
 * Choosing an entry in the display-type combo at once sends the matching display-mode number, and
 * the resulting database change flows back through update() into queryForDisplayType. Showing the
 * dialog rebuilds the combo from the installed-options string and starts the timing-offset
 * refresher when that refresh mode is on; hiding it always stops the refresher.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Every read goes through the App held in aApp (queryDb and its variants) and every write through
 * its send methods, so the dialog holds no device state of its own beyond what its controls show.
 */
public class TimingDispDialog extends WVRDialog
{
    /**
     * Set once in the constructor and dereferenced by the constructor itself (getDatabase), by
     * update() and by the send and query helpers, so it must be non-null before jbInit finishes.
     */
    private App aApp = null;
    private JRadioButton jRadioButtonSavedOffset = new JRadioButton();
    private JButton jButtonSaveOffset = new JButton();
    private JLabel jLabelVerticalOffset = new JLabel();
    private JLabel jLabelHorizontalOffset = new JLabel();
    /**
     * Both offset fields are read-only and grey; update() fills them from OID_timingV and
     * OID_timingH when those ids change, using the current channel tile map.
     */
    private JTextField jTextFieldVerticalOffset = new JTextField();
    private JTextField jTextFieldHorizontalOffset = new JTextField();
    private JPanel southPanel = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JButton jButtonCancel = new JButton();
    private JButton jButtonOK = new JButton();
    private JPanel buttonPanel = new JPanel();
    private JButton jButtonApply = new JButton();
    private BorderLayout borderLayout2 = new BorderLayout();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JPanel northPanel = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JLabel jLabel1 = new JLabel();
    private JSeparator separator = new JSeparator();
    private JPanel offSetBtnPnl = new JPanel();
    private JPanel fieldsPanel = new JPanel();
    private GridLayout fieldGrid = new GridLayout();
    private JPanel centerPanel = new JPanel();

	private JPanel timeMeasPanel = new JPanel();
	private JPanel eyePanel = new JPanel();
	private JPanel dataListPanel = new JPanel();

	private JRadioButton jRadioButtonVideo = new JRadioButton();
	private JRadioButton jRadioButtonData = new JRadioButton();

	private JCheckBox jCheckBoxTraceY = new JCheckBox();
	private JCheckBox jCheckBoxTraceCb = new JCheckBox();
	private JCheckBox jCheckBoxTraceCr = new JCheckBox();
	private JCheckBox jCheckBoxAlpha = new JCheckBox();

	private JRadioButton jRadioButtonReadoutFrmtDec = new JRadioButton();
	private JRadioButton jRadioButtonReadoutFrmtBin = new JRadioButton();
	private JRadioButton jRadioButtonReadoutFrmtHex = new JRadioButton();

	private JRadioButton jRadioButtonLinkA = new JRadioButton();
	private JRadioButton jRadioButtonLinkB = new JRadioButton();
	private JRadioButton jRadioButtonCombined = new JRadioButton();

	/**
	 * Titled borders for the four data-list groups; they are created in jbInit rather than here
	 * because each one wraps a freshly built etched border.
	 */
	private TitledBorder titledBorderDatalistMode;
	private TitledBorder titledBorderDatalistFormat;
	private TitledBorder titledBorderDatalistTraces;
	private TitledBorder titledBorderDatalistLinkSel;

	private JPanel jPanelDatalistMode = new JPanel();
	private JPanel jPanelDatalistFormat = new JPanel();
	private JPanel jPanelDatalistTraces = new JPanel();
	private JPanel jPanelDatalistLinkSel = new JPanel();

	private ButtonGroup buttonGroupDatalistMode = new ButtonGroup();
	private ButtonGroup buttonGroupDatalistFormat = new ButtonGroup();
	private ButtonGroup buttonGroupDatalistLinkSel = new ButtonGroup();


	/**
	 * Bit flags for the data-list trace mask: sendDatalistSettings ORs the checked boxes together
	 * and queryAndUpdateChannels tests each bit, so Y and Cr checked give 0x1 | 0x4 = 5.
	 */
	private int channel_Y = 0x1;
	private int channel_Cb = 0x2;
	private int channel_Cr = 0x4;
	private int channel_Alpha = 0x8;

	private JPanel bowtiePanel = new JPanel();

	private JPanel jPanelCenterWfmBowtie = new JPanel();
	private JPanel jPanelBowtieMode = new JPanel();

	private JRadioButton jRadioButtonParade = new JRadioButton();
	private JRadioButton jRadioButtonOverlay = new JRadioButton();

	private ButtonGroup buttonGroupBowtie = new ButtonGroup();
	private JButton jButtonCenterWfmBowtie = new JButton();

	private JPanel avDelayPanel = new JPanel();
	private JPanel jPanelAVDelayEnable = new JPanel();

	private JRadioButton jRadioButtonAVDelayEnable_On = new JRadioButton();
	private JRadioButton jRadioButtonAVDelayEnable_Off = new JRadioButton();

	private ButtonGroup buttonGroupAVDelay = new ButtonGroup();
	private JLabel jLabelMsg = new JLabel();

    private JPanel ancPanel = new JPanel();
	private JPanel jPanelAncViewMode = new JPanel();

	private JRadioButton jRadioButtonAncViewMode_watch = new JRadioButton();
	private JRadioButton jRadioButtonAncViewMode_all = new JRadioButton();

	private ButtonGroup buttonGroupAncViewMode = new ButtonGroup();

	private JPanel jPanelAncSessionReset = new JPanel();
	private JButton jButtonAncSessionReset = new JButton();

    /**
     * Lower bounds enforced by setToMinimumSize, which grows only the dimension that falls below
     * its bound.
     */
    public static final int MIN_WIDTH = 230;
    public static final int MIN_HEIGHT = 230;

	/**
	 * The item text is also the key for the numeric filter code in sendCurrentSettings and
	 * queryForJitterHPFilter, which compare against these exact strings, so renaming an entry
	 * means changing both comparison chains.
	 */
	static final String[] jitHpFilterContent = new String[] { "Timing",
			"Align", "10 Hz", "100 Hz", "1 KHz", "10 KHz", "100 KHz" };

	/**
	 * The entries are in code order: "Off" is sent as 0 up to "Meter & Readout" as 3, and
	 * queryForJitterMeter maps the same numbers back to these strings.
	 */
	static final String[] jitMeterContent = new String[] { "Off", "Meter Only",
			"Readout Only", "Meter & Readout" };

	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanelDispBox = new JPanel();
	/**
	 * Uses a CardLayout whose card names equal the display-type strings, because
	 * jComboBoxDispType_itemStateChanged shows the card named by the selected item; a card added
	 * under a different name would never be shown.
	 */
	JPanel jPanelCard = new JPanel();
	GridLayout gridLayout4 = new GridLayout();
	JLabel jLabelDisp = new JLabel();
	/**
	 * Holds only the display types the installed options allow; its model is replaced by
	 * updateDisplayBoxContent, and its ItemListener sends the display mode on every selection.
	 */
	JComboBox jComboBoxDispType = new JComboBox();
	CardLayout cardLayout1 = new CardLayout();
	JPanel jPanelEyeUI = new JPanel();
	JPanel jPanelWfmBtn = new JPanel();
	JButton jButtonCenterWfmEye = new JButton();
	GridLayout gridEyePanel = new GridLayout();
	JLabel jLabelEyeHpFilter = new JLabel();
	JComboBox jBoxEyeJitterMeter;
	JLabel jLabelEyeJitterMeter = new JLabel();
	JComboBox jBoxEyeHPFilter;
	JLabel jLabelJitHpFilter = new JLabel();
	JPanel jPanelWfmBtn1 = new JPanel();
	JButton jButtonCenterWfmJit = new JButton();
	BorderLayout borderLayout6 = new BorderLayout();
	GridLayout gridJitPanel = new GridLayout();
	JComboBox jBoxJitHPFilter;
	JComboBox jBoxJitJitterMeter;
	JLabel jLabelJitJitterMeter = new JLabel();
	JPanel jPanelJitterUI = new JPanel();
	JPanel jitterDispPanel = new JPanel();
	private JLabel jLabelRelativeTo = new JLabel();
	private JComboBox jBoxRelativeTo;
	private JLabel jLabelRefTo = new JLabel();

	private JComboBox jBoxRefTo;
	private BorderLayout borderLayout7 = new BorderLayout();
	private FlowLayout flowLayout2 = new FlowLayout();
	private JLabel jLabelEyeLinkSel = new JLabel();
	private JComboBox jBoxEyeLinkSel;
	private JLabel jLabelJitLinkSel = new JLabel();
	private JComboBox jBoxJitLinkSel;
	BorderLayout borderLayout5 = new BorderLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridLayout gridLayout2 = new GridLayout();
	JLabel jLabel6 = new JLabel();
	JComboBox jComboBoxFormat;
	JLabel jLabel7 = new JLabel();
	JComboBox jComboBoxColorSpace;
	JLabel jLabel8 = new JLabel();
	JComboBox jComboBoxTraceType;
	private GridLayout gridLayoutTraces = new GridLayout();
	private JLabel jLabelAncDid = new JLabel();
	private JLabel jLabelAncSDid = new JLabel();
	private JSpinner jSpinnerAncDid = new JSpinner();
	private JSpinner jSpinnerAncSDid = new JSpinner();
	/**
	 * Spinner list models for ANC DID and SDID; their lists are filled in jbInit with strings
	 * formatted the same way updateDid and updateSDid format the queried values.
	 */
	private SpinnerListModel modelAncDid = new SpinnerListModel();
	private SpinnerListModel modelAncSDid = new SpinnerListModel();

	private JPanel ancDataPanel = new JPanel();
	private GridLayout gridAncData = new GridLayout();
    /**
     * Holds the AV Delay card's Clear Offset and Save Offset buttons, which send 0 and 1 for
     * OID_avDelayOffset.
     */
    private JPanel jPanelOffsetButtons = new JPanel();
    private JButton jButtonAVSaveOffset = new JButton();
    private JButton jButtonAVClearOffset = new JButton();

    /**
     * Builds the components, then registers with the database and fixes the initial title, size
     * and position; the dialog stays hidden until setVisible(true), which is where its controls
     * are first filled from the database.
     */
    public TimingDispDialog(App ap, Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        aApp = ap;

        try
        {
            // Any exception thrown while building is printed and swallowed, so the constructor
            // still finishes with a partly built dialog.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Registration comes after jbInit so that a database notification can only reach update()
        // once every component it touches exists.
        aApp.getDatabase().addObserver(this);
        setResizable(true);
		this.setTitle("Timing...");
        setSize(new Dimension(320, 370));
		this.setLocation(75, 75);
    }

    /**
     * Wires every card and the shared north, centre and south panels; it reads nothing from the
     * database, so all selections start empty until setVisible or update() fill them.
     */
    private void jbInit() throws Exception
    {
        this.getContentPane().setLayout(borderLayout2);
        timeMeasPanel.setLayout(borderLayout7);
		// The eye and jitter cards each get their own combo instances built from the shared
		// content arrays, because one Swing component cannot sit on two cards at once.
		jBoxEyeJitterMeter = new JComboBox(jitMeterContent);
        jBoxJitJitterMeter = new JComboBox(jitMeterContent);
		jBoxJitHPFilter = new JComboBox(jitHpFilterContent);
		jBoxEyeHPFilter = new JComboBox(jitHpFilterContent);
		// The relative-to, reference-to and link-selection combos take their items from helper
		// methods whose array positions are the values sent to the device.
		jBoxRelativeTo = new JComboBox(getRelativeToContent());
		jBoxRefTo = new JComboBox(getRefToContent());
		jBoxEyeLinkSel = new JComboBox(getLinkSelContent());
		jBoxJitLinkSel = new JComboBox(getLinkSelContent());

        jButtonOK.setPreferredSize(new Dimension(73, 27));

		jButtonApply.setPreferredSize(new Dimension(73, 27));
		northPanel.setLayout(borderLayout3);
        fieldsPanel.setLayout(fieldGrid);
        ancDataPanel.setLayout(gridAncData);
        fieldGrid.setHgap(10);
        // Three rows fit relative-to plus the two offsets; updateRefenceToUI switches to four rows
        // with a smaller gap when the reference-to pair is added for dual input.
        fieldGrid.setRows(3);
        fieldGrid.setVgap(20);
        jLabel1.setFont(new Font("Dialog", 0, 14));
        jLabel1.setText("Timing Display");
        jLabelHorizontalOffset.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVerticalOffset.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelRelativeTo.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelRefTo.setHorizontalAlignment(SwingConstants.RIGHT);
		offSetBtnPnl.setLayout(flowLayout2);
		centerPanel.setLayout(borderLayout4);
		jPanelDispBox.setLayout(gridLayout4);
        jLabelDisp.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelDisp.setText("  Display Type");
		jPanelCard.setLayout(cardLayout1);
        // Forwards combo selection changes; the handler ignores deselection events and acts only
        // on the newly selected item.
        jComboBoxDispType.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jComboBoxDispType_itemStateChanged(e);
            }
        });
        eyePanel.setLayout(borderLayout5);
		jButtonCenterWfmEye.setText("Center Waveform");
        jButtonCenterWfmEye.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonCenterWfmEye_actionPerformed(e);
            }
        });
        jPanelEyeUI.setLayout(gridEyePanel);
        jLabelEyeHpFilter.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelEyeHpFilter.setText("  Jitter1 HP Filter");
        jLabelEyeJitterMeter.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelEyeJitterMeter.setText("  Jitter Meter");
		gridEyePanel.setHgap(10);
		gridEyePanel.setRows(2);
        gridEyePanel.setVgap(25);
        jLabelJitHpFilter.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelJitHpFilter.setText("  Jitter1 HP Filter");
		jButtonCenterWfmJit.setText("Center Waveform");
        jButtonCenterWfmJit.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonCenterWfmJit_actionPerformed(e);
            }
        });
        borderLayout6.setVgap(10);
        gridJitPanel.setHgap(10);
        gridJitPanel.setRows(2);
        gridJitPanel.setVgap(25);
        jLabelJitJitterMeter.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelJitJitterMeter.setText("  Jitter Meter");
        jPanelJitterUI.setLayout(gridJitPanel);
        jitterDispPanel.setLayout(borderLayout6);
        gridLayout4.setHgap(10);
        gridLayout4.setRows(1);
        jLabelEyeLinkSel.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelJitLinkSel.setHorizontalAlignment(SwingConstants.RIGHT);
        borderLayout7.setVgap(10);
        jPanelWfmBtn.setLayout(gridBagLayout1);
        jPanelWfmBtn.setPreferredSize(new Dimension(145, 75));
        borderLayout5.setVgap(10);
        jPanelWfmBtn1.setPreferredSize(new Dimension(155, 75));
        jPanelWfmBtn1.setLayout(gridBagLayout2);
        jPanelDispBox.setPreferredSize(new Dimension(188, 40));
		dataListPanel.setLayout(gridLayout2);
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Trace Type");
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Format");
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Color Space");
        gridLayout2.setRows(2);
        gridLayout2.setVgap(5);
        gridLayout2.setHgap(5);
        borderLayout4.setVgap(10);
        jButtonAVSaveOffset.setText("Save Offset ");
        jButtonAVSaveOffset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAVSaveOffset_actionPerformed(e);
            }
        });
        jButtonAVClearOffset.setText("Clear Offset");
        jButtonAVClearOffset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAVClearOffset_actionPerformed(e);
            }
        });
        // The timing card puts the offset button row at the bottom and the label/field grid in the
        // centre.
        timeMeasPanel.add(offSetBtnPnl,  BorderLayout.SOUTH);

        jLabelMsg.setForeground(Color.blue);
        timeMeasPanel.add(fieldsPanel, BorderLayout.CENTER);
        offSetBtnPnl.add(jButtonSaveOffset, null);
        fieldsPanel.add(jLabelRelativeTo, null);
        fieldsPanel.add(jBoxRelativeTo, null);
		fieldsPanel.add(jLabelVerticalOffset, null);
        fieldsPanel.add(jTextFieldVerticalOffset, null);
        fieldsPanel.add(jLabelHorizontalOffset, null);
        fieldsPanel.add(jTextFieldHorizontalOffset, null);
        this.getContentPane().add(northPanel, BorderLayout.NORTH);
		jLabelEyeLinkSel.setText("Link Selection");
		jLabelJitLinkSel.setText("Link Selection");
		jLabelRelativeTo.setText("Relative To");
		jLabelRefTo.setText("Reference To");
		jRadioButtonSavedOffset.setText("Saved Offset");
        jButtonSaveOffset.setText("Save Offset");
        jButtonSaveOffset.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonSaveOffset_actionPerformed(e);
            }
        });
        jLabelVerticalOffset.setText("Vertical Offset");
		jLabelHorizontalOffset.setText("Horizontal Offset");
        // The offsets are shown, never edited here; the only way to change them from this card is
        // the Save Offset button.
        jTextFieldVerticalOffset.setBackground(Color.lightGray);
        jTextFieldVerticalOffset.setEditable(false);
        jTextFieldHorizontalOffset.setBackground(Color.lightGray);
        jTextFieldHorizontalOffset.setEditable(false);
        southPanel.setLayout(borderLayout1);
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonCancel_actionPerformed(e);
            }
        });
        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonOK_actionPerformed(e);
            }
        });
        buttonPanel.setLayout(flowLayout1);
        jButtonApply.setText("Apply");
        jButtonApply.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonApply_actionPerformed(e);
            }
        });
        jLabelAncDid.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAncSDid.setHorizontalAlignment(SwingConstants.RIGHT);
		gridAncData.setRows(3);
        gridAncData.setVgap(40);
        gridAncData.setHgap(10);
        jLabelAncDid.setText("  ANC DID");
        jLabelAncSDid.setText("  ANC SDID");
        ancDataPanel.add(jLabelAncDid);
        ancDataPanel.add(jSpinnerAncDid);
        ancDataPanel.add(jLabelAncSDid);
        ancDataPanel.add(jSpinnerAncSDid);
        // DID choices run from 0x1 to 0xff (255 entries) and SDID from 0x0 to 0xff (256 entries);
        // Integer.toHexString gives lowercase digits with no padding, so 10 becomes "0xa", and the
        // update methods must build their values the same way to match an entry.
        Vector listDid = new Vector();
        for (int i = 1; i < 256; i++) {
            listDid.addElement("0x" + Integer.toHexString(i));
        }
        modelAncDid.setList(listDid);
        Vector listSDid = new Vector();
        for (int i = 0; i < 256; i++) {
            listSDid.addElement("0x" + Integer.toHexString(i));
        }
        modelAncSDid.setList(listSDid);
        // Models are attached after their lists are set so each spinner starts on the first
        // element of its list.
        jSpinnerAncDid.setModel(modelAncDid);
        jSpinnerAncSDid.setModel(modelAncSDid);
		buttonPanel.add(jButtonOK, null);
        buttonPanel.add(jButtonCancel, null);
        buttonPanel.add(jButtonApply, null);
        southPanel.add(buttonPanel, BorderLayout.EAST);
        southPanel.add(separator, BorderLayout.NORTH);
        centerPanel.add(jPanelDispBox, BorderLayout.NORTH);
        centerPanel.add(jPanelCard, BorderLayout.CENTER);
        this.getContentPane().add(centerPanel, BorderLayout.CENTER);
        this.getContentPane().add(southPanel, BorderLayout.SOUTH);
		northPanel.add(jLabel1, BorderLayout.WEST);
		jPanelDispBox.add(jLabelDisp, null);
		jPanelDispBox.add(jComboBoxDispType, null);
        // Each card name must match the string used in the display-type combo and in the
        // equalsIgnoreCase checks elsewhere, because CardLayout.show looks cards up by this exact
        // name.
        jPanelCard.add(timeMeasPanel, "Timing Measure");
		jPanelCard.add(eyePanel, "Eye Display");
        jPanelCard.add(jitterDispPanel, "Jitter Display");
        jPanelCard.add(dataListPanel, "Data List Display");
        jPanelCard.add(bowtiePanel, "Bowtie");
        jPanelCard.add(ancPanel, "ANC Data Display");
        jPanelCard.add(avDelayPanel, "AV Delay");
        // data list GUI
        titledBorderDatalistMode = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Trace Type");
        // The four data-list groups share the same etched look; only the title text differs.
        titledBorderDatalistMode.setTitleJustification(TitledBorder.DEFAULT_JUSTIFICATION);
        titledBorderDatalistFormat  = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Format");
	    titledBorderDatalistFormat.setTitleJustification(TitledBorder.DEFAULT_JUSTIFICATION);
        titledBorderDatalistTraces  = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Traces");
        titledBorderDatalistTraces.setTitleJustification(TitledBorder.DEFAULT_JUSTIFICATION);
        titledBorderDatalistLinkSel  = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Link Selection");
        titledBorderDatalistLinkSel.setTitleJustification(TitledBorder.DEFAULT_JUSTIFICATION);
		// Trace type (Video/Data) is one button group; choosing one enables or disables the other
		// groups through the listeners added below.
		jPanelDatalistMode.setBorder(titledBorderDatalistMode);
		jPanelDatalistMode.add(jRadioButtonVideo);
		jPanelDatalistMode.add(jRadioButtonData);
        jPanelDatalistMode.setLayout(new GridLayout(2,1));
		jRadioButtonVideo.setText("Video");
		jRadioButtonData.setText("Data");
		buttonGroupDatalistMode.add(jRadioButtonVideo);
		buttonGroupDatalistMode.add(jRadioButtonData);
		jPanelDatalistFormat.setBorder(titledBorderDatalistFormat);
		jPanelDatalistFormat.add(jRadioButtonReadoutFrmtHex);
		jPanelDatalistFormat.add(jRadioButtonReadoutFrmtDec);
		jPanelDatalistFormat.add(jRadioButtonReadoutFrmtBin);
	    jPanelDatalistFormat.setLayout(new GridLayout(3,1));
		jRadioButtonReadoutFrmtBin.setText("Binary");
		jRadioButtonReadoutFrmtDec.setText("Decimal");
		jRadioButtonReadoutFrmtHex.setText("Hexadecimal");
		buttonGroupDatalistFormat.add(jRadioButtonReadoutFrmtBin);
		buttonGroupDatalistFormat.add(jRadioButtonReadoutFrmtDec);
		buttonGroupDatalistFormat.add(jRadioButtonReadoutFrmtHex);
		jPanelDatalistTraces.setBorder(titledBorderDatalistTraces);
		jPanelDatalistTraces.add(jCheckBoxTraceY);
		jPanelDatalistTraces.add(jCheckBoxTraceCb);
		jPanelDatalistTraces.add(jCheckBoxTraceCr);
		// gridLayoutTraces starts at three rows; updateDataListTraces adds the Alpha box and
		// raises it to four when an alpha channel is present.
		jPanelDatalistTraces.setLayout(gridLayoutTraces);
		gridLayoutTraces.setRows(3);
		jCheckBoxTraceY.setText("Y");
		jCheckBoxTraceCb.setText("Cb");
		jCheckBoxTraceCr.setText("Cr");
		jCheckBoxAlpha.setText("Alpha");
		jPanelDatalistLinkSel.setBorder(titledBorderDatalistLinkSel);
		jPanelDatalistLinkSel.add(jRadioButtonLinkA);
		jPanelDatalistLinkSel.add(jRadioButtonLinkB);
		jPanelDatalistLinkSel.add(jRadioButtonCombined);
		jPanelDatalistLinkSel.setLayout(new GridLayout(3,1));
		jRadioButtonLinkA.setText("Link A");
		jRadioButtonLinkB.setText("Link B");
		jRadioButtonCombined.setText("Dual Link");
		buttonGroupDatalistLinkSel.add(jRadioButtonLinkA);
		buttonGroupDatalistLinkSel.add(jRadioButtonLinkB);
		buttonGroupDatalistLinkSel.add(jRadioButtonCombined);
		// Data-list card order is mode, traces, link selection, format, laid out as a two-row
		// grid.
		dataListPanel.add(jPanelDatalistMode, null);
		dataListPanel.add(jPanelDatalistTraces, null);
		dataListPanel.add(jPanelDatalistLinkSel, null);
		dataListPanel.add(jPanelDatalistFormat, null);

		// Selecting Data disables the trace checkboxes, which only apply to video, and lets
		// updateLinkSelectionForDataList decide whether link selection is enabled for dual link
		// input.
		jRadioButtonData.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (jRadioButtonData.isSelected()) {
                    WVRUtils.setEnableAllComponents(jPanelDatalistTraces, false);
                    updateLinkSelectionForDataList();
                }
            }
        });

        // Selecting Video turns the trace checkboxes back on and always disables link selection,
        // which matches the rule in updateLinkSelectionForDataList for the video case.
        jRadioButtonVideo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (jRadioButtonVideo.isSelected()) {
                    WVRUtils.setEnableAllComponents(jPanelDatalistTraces, true);
                    WVRUtils.setEnableAllComponents(jPanelDatalistLinkSel, false);
                }
            }
        });

        // bowtie

        TitledBorder titledBorderBowtie  = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Display Style");

		// Bowtie style is a two-button group, Parade and Overlay, read by sendBowtieSettings as 0
		// and 1.
		jPanelBowtieMode.setBorder(titledBorderBowtie);
        bowtiePanel.setLayout(new BorderLayout());
        jRadioButtonParade.setText("Parade");
		jRadioButtonOverlay.setText("Overlay");
        jPanelBowtieMode.setLayout(new GridLayout(1,2));
		jPanelBowtieMode.add(jRadioButtonParade);
		jPanelBowtieMode.add(jRadioButtonOverlay);
		buttonGroupBowtie.add(jRadioButtonParade);
        buttonGroupBowtie.add(jRadioButtonOverlay);
        jButtonCenterWfmBowtie.setText("Center Waveform");
        jButtonCenterWfmBowtie.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCenterWfmBowtie_actionPerformed(e);
            }
        });
        jPanelCenterWfmBowtie.setLayout(new FlowLayout());
		jPanelCenterWfmBowtie.add(jButtonCenterWfmBowtie, null);
        bowtiePanel.add(jPanelBowtieMode, BorderLayout.CENTER);
        bowtiePanel.add(jPanelCenterWfmBowtie, BorderLayout.SOUTH);

        // AV Delay
        TitledBorder titledBorderAVDelay  = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "AV Delay Enable");

        jPanelAVDelayEnable.setBorder(titledBorderAVDelay);
        avDelayPanel.setLayout(new BorderLayout());
        jRadioButtonAVDelayEnable_On.setText("On");
        jRadioButtonAVDelayEnable_Off.setText("Off");
        jPanelAVDelayEnable.setLayout(new GridLayout(1,2));
        jPanelAVDelayEnable.add(jRadioButtonAVDelayEnable_On);
        jPanelAVDelayEnable.add(jRadioButtonAVDelayEnable_Off);
        // The AV Delay card puts the offset buttons below the enable group; the buttons send
        // immediately and do not wait for OK or Apply.
        avDelayPanel.add(jPanelOffsetButtons, BorderLayout.SOUTH);

        jPanelOffsetButtons.add(jButtonAVClearOffset, null);
        jPanelOffsetButtons.add(jButtonAVSaveOffset, null);

        avDelayPanel.add(jPanelAVDelayEnable, BorderLayout.CENTER);

        buttonGroupAVDelay.add(jRadioButtonAVDelayEnable_On);
        buttonGroupAVDelay.add(jRadioButtonAVDelayEnable_Off);

        // ANC viewMode

        TitledBorder titledBorderAncViewMode  = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "View Mode");

		jPanelAncViewMode.setBorder(titledBorderAncViewMode);
        ancPanel.setLayout(new BorderLayout());
        jRadioButtonAncViewMode_watch.setText("Watch List");
		jRadioButtonAncViewMode_all.setText("All");
        jPanelAncViewMode.setLayout(new GridLayout(1,2));
		jPanelAncViewMode.add(jRadioButtonAncViewMode_watch);
		jPanelAncViewMode.add(jRadioButtonAncViewMode_all);

		// The ANC card has a view-mode group and a reset button; the spinners built earlier are
		// placed on ancDataPanel, which is never added to this card.
		ancPanel.add(jPanelAncSessionReset, BorderLayout.SOUTH);
		jPanelAncSessionReset.add(jButtonAncSessionReset, null);
        ancPanel.add(jPanelAncViewMode, BorderLayout.CENTER);

		buttonGroupAncViewMode.add(jRadioButtonAncViewMode_watch);
		buttonGroupAncViewMode.add(jRadioButtonAncViewMode_all);
		jButtonAncSessionReset.setText("All Sessions Reset ");
        jButtonAncSessionReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				jButtonAncSessionReset_actionPerformed(e);
            }
        });

        // eye display
        eyePanel.add(jPanelEyeUI, java.awt.BorderLayout.CENTER);
		eyePanel.add(jPanelWfmBtn, java.awt.BorderLayout.SOUTH);
        // Same GridBag constraints are used for the eye and jitter centre buttons; the large left
        // and right insets centre the single button in a panel whose preferred width is fixed.
        jPanelWfmBtn.add(jButtonCenterWfmEye,
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(11, 124, 25, 106), 19,
                                                11));
		jPanelJitterUI.add(jLabelJitHpFilter, null);
        jPanelJitterUI.add(jBoxJitHPFilter, null);
		jPanelJitterUI.add(jLabelJitJitterMeter, null);
        jPanelJitterUI.add(jBoxJitJitterMeter, null);
        jitterDispPanel.add(jPanelWfmBtn1, java.awt.BorderLayout.SOUTH);
        jPanelWfmBtn1.add(jButtonCenterWfmJit,
                          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(11, 124, 25, 106), 19,
                                                 11));
        jitterDispPanel.add(jPanelJitterUI, java.awt.BorderLayout.CENTER);
        jPanelEyeUI.add(jLabelEyeHpFilter, null);
        jPanelEyeUI.add(jBoxEyeHPFilter, null);
		jPanelEyeUI.add(jLabelEyeJitterMeter, null);
        jPanelEyeUI.add(jBoxEyeJitterMeter, null);
    }

    /**
     * Sends the visible card's settings and then hides, which through setVisible also stops the
     * timing-offset refresher.
     */
    void jButtonOK_actionPerformed(ActionEvent e)
    {
        sendCurrentSettings();
        setVisible(false);
    }

    /**
     * Closes without sending; controls keep whatever the user changed until the next
     * setVisible(true) refreshes them from the database.
     */
    void jButtonCancel_actionPerformed(ActionEvent e)
    {
        setVisible(false);
    }

    /**
     * Sends the visible card's settings but leaves the dialog open.
     */
    void jButtonApply_actionPerformed(ActionEvent e)
    {
        sendCurrentSettings();
    }

    /**
     * Tile 0 stands for full-screen mode, so the save is addressed to the tile the database
     * reports as full screen; for any other tile the current tile is used directly.
     */
    void jButtonSaveOffset_actionPerformed(ActionEvent e)
    {
        int currtile = aApp.getCurrTile();

        if (0 != currtile)
            aApp.sendSetMsgWithNoCheck(webUI_tags.OID_saveOffset, 1, currtile);
        else
        {
            // queryDbTileNonSpecific returns the full-screen tile number, used here as the target
            // of the save.
            int fullscreentile = aApp.queryDbTileNonSpecific(webUI_tags.OID_fullScreen);
            aApp.sendSetMsgWithNoCheck(webUI_tags.OID_saveOffset, 1, fullscreentile);
        }
        // Re-requests both offsets so the read-only fields show the values after the save once the
        // replies reach update().
        queryForOffset();
    }

    /**
     * Only sends requests; the text fields change later when update() sees OID_timingH or
     * OID_timingV. The extra argument 2 is passed through unchanged to sendGetMsg.
     */
    public void queryForOffset()
    {
        aApp.sendGetMsg(webUI_tags.OID_timingH, WVRUtils.getChannelTileMap(aApp), 2);
        aApp.sendGetMsg(webUI_tags.OID_timingV, WVRUtils.getChannelTileMap(aApp), 2);
    }

    /**
     * Disables the eye, jitter, data-list and bowtie cards when the queried video input is 3 or 4,
     * and shows the message label under the cards unless Timing Measure or AV Delay is selected;
     * for any other input it re-enables them and restores the data-list enable rules.
     */
    private void updatMeasureForCmpst()  {
	int chTileMap = WVRUtils.getChannelTileMap(aApp);
	int currentVideoSource = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
		String selectedItem = (String) jComboBoxDispType.getSelectedItem();

		// Does nothing when the combo has no selection, for example when the installed options
		// leave its model empty.
		if (selectedItem!= null && selectedItem.length() >= 1 )
		{
		// The message text is rebuilt from the selected item each time, so it always names the
		// current display type.
		jLabelMsg.setText("<html><font size=4>" + selectedItem + " is not available " +
			"<BR>when using the Composite video source</font></html>");
		// For these two inputs the four cards are disabled even when another card is visible, so
		// switching to them later shows them disabled.
		if ((currentVideoSource == 3) || (currentVideoSource == 4) ) {
			WVRUtils.setEnableAllComponents(eyePanel, false);
			WVRUtils.setEnableAllComponents(jitterDispPanel, false);
			WVRUtils.setEnableAllComponents(dataListPanel, false);
			WVRUtils.setEnableAllComponents(bowtiePanel, false);

			// Timing Measure and AV Delay stay usable, so the message is only shown for the other
			// types and otherwise removed.
			if (!(selectedItem.equalsIgnoreCase("Timing Measure")) && !(selectedItem.equalsIgnoreCase("AV Delay")))
			centerPanel.add(jLabelMsg, BorderLayout.SOUTH);
			else if (jLabelMsg.isVisible())
			centerPanel.remove(jLabelMsg);
		} else {
			// Re-enabling the whole data-list panel would also enable the traces and link groups,
			// so the next lines reapply the Video/Data rules to them.
			WVRUtils.setEnableAllComponents(eyePanel, true);
			WVRUtils.setEnableAllComponents(jitterDispPanel, true);
			WVRUtils.setEnableAllComponents(dataListPanel, true);
			 if (jRadioButtonVideo.isSelected()) {
                WVRUtils.setEnableAllComponents(jPanelDatalistTraces, true);
             }
             else if (jRadioButtonData.isSelected()) {
                 WVRUtils.setEnableAllComponents(jPanelDatalistTraces, false);
             }
             // Link selection depends on both dual link and Video/Data, so it is recomputed rather
             // than left enabled by the panel-wide call above.
             updateLinkSelectionForDataList();
             WVRUtils.setEnableAllComponents(bowtiePanel, true);
			centerPanel.remove(jLabelMsg);
		}
		// validate and repaint are needed because the message label may have been added or removed
		// from centerPanel.
		centerPanel.validate();
		centerPanel.repaint();
		}
	}

    /**
     * Sends only the settings of the card named by the combo's selection; a null selection sends
     * nothing. Timing, eye and jitter are handled inline, the other cards by their own send
     * methods.
     */
    private void sendCurrentSettings()
    {

        String displaystr = (String) jComboBoxDispType.getSelectedItem();
        if (displaystr == null)
        {
            return;
        }
        if (displaystr.equalsIgnoreCase("Timing Measure"))
        {
            // The combo index is sent as the relative-to value, so "Analog(DAC)" is 0, "Saved
            // Offset" 1 and "Serial(OH)" 2; index -1 (no selection) sends nothing.
            int relativeTo = jBoxRelativeTo.getSelectedIndex();

            if (-1 != relativeTo)
            {
                aApp.sendSetMsgTileSpecific(webUI_tags.OID_relativeTo,
                                            relativeTo,
                                            WVRUtils.getChannelTileMap(aApp));
            }
            int refTo = jBoxRefTo.getSelectedIndex();
            // Reference-to is sent only for dual input, the same condition under which
            // updateRefenceToUI shows the combo.
            if (-1 != refTo && WVRUtils.isDualInput(aApp))
            {
                aApp.sendSetMsgTileSpecific(webUI_tags.OID_timingReference,
                                            refTo,
                                            WVRUtils.getChannelTileMap(aApp));
            }

        }

        // Eye and jitter share one path; the only differences are which combos are read and which
        // jitter-meter id the meter value goes to.
        if (displaystr.equalsIgnoreCase("Eye Display") ||
            (displaystr.equalsIgnoreCase("Jitter Display")))
        {
            String filterStr = "";
            String jittMeterStr = "";
            // This empty array is always replaced, because the block is only entered for the two
            // display strings that each assign an id below.
            char[] oId = new char[8]; //for jitt meter to send;
            int index = 0;

            // Maps the tile to a filter slot: tiles 1 and 2 give 0, tiles 3 and 4 give 1, any
            // other tile (such as 0) keeps 0. queryForJitterHPFilter uses the same mapping when
            // reading back.
            int tileNo = aApp.getCurrTile();
            if (tileNo == 1 || tileNo == 2)
            {
                index = 0;
            }
            if (tileNo == 3 || tileNo == 4)
            {
                index = 1;
            }

            // filterStr and jittMeterStr come straight from the combo items, so they hold one of
            // the strings in jitHpFilterContent or jitMeterContent.
            if (displaystr.equalsIgnoreCase("Eye Display"))
            {
                filterStr = (String) jBoxEyeHPFilter.getSelectedItem(); //gives value like Timing .etc

                jittMeterStr = (String) jBoxEyeJitterMeter.getSelectedItem();
                oId = webUI_tags_Special.OID_eyeJitMeter;
            }

            else if (displaystr.equalsIgnoreCase("Jitter Display"))
            {
                filterStr = (String) jBoxJitHPFilter.getSelectedItem(); //gives value like Timing

                jittMeterStr = (String) jBoxJitJitterMeter.getSelectedItem();
                oId = webUI_tags_Special.OID_jitterJitMeter;
            }

            // Starts from the stored filter value so that, if no string matches, the current value
            // is sent back unchanged.
            int hpFilter = aApp.queryDb(webUI_tags.OID_jitHpf);
            // "Timing" and "Align" map to -1 and -2 and the filter frequencies to 1 through 5, so
            // "1 KHz" is sent as 3; queryForJitterHPFilter decodes these same numbers.
            if (filterStr.equalsIgnoreCase("Timing"))
            {
                hpFilter = -1;
            }
            else if (filterStr.equalsIgnoreCase("Align"))
            {
                hpFilter = -2;
            }
            else if (filterStr.equalsIgnoreCase("10 Hz"))
            {
                hpFilter = 1;
            }
            else if (filterStr.equalsIgnoreCase("100 Hz"))
            {
                hpFilter = 2;
            }
            else if (filterStr.equalsIgnoreCase("1 KHz"))
            {
                hpFilter = 3;
            }
            else if (filterStr.equalsIgnoreCase("10 KHz"))
            {
                hpFilter = 4;
            }
            else if (filterStr.equalsIgnoreCase("100 KHz"))
            {
                hpFilter = 5;
            }

            // The filter is sent for slot index, which is 0 or 1 from the tile mapping above.
            aApp.sendSetMsgTileSpecific(webUI_tags.OID_jitHpf, hpFilter, index);

            // Defaults to 0 ("Off") if the meter string is not one of the four known items.
            int jitMeter = 0;
            if (jittMeterStr.equalsIgnoreCase("Off"))
            {
                jitMeter = 0;
            }
            else if (jittMeterStr.equalsIgnoreCase("Meter Only"))
            {
                jitMeter = 1;
            }
            else if (jittMeterStr.equalsIgnoreCase("Readout Only"))
            {
                jitMeter = 2;
            }
            else if (jittMeterStr.equalsIgnoreCase("Meter & Readout"))
            {
                jitMeter = 3;
            }
            // Sent to whichever meter id the display-type branch chose, so the eye and jitter
            // meters are stored separately.
            aApp.sendSetMsg(oId, jitMeter);
        //if dual link, add logic for link selection
            if (WVRUtils.isDualLink(aApp))
        {
            // The stored value is only a starting point; it is overwritten and sent only when the
            // visible card's link combo has a selection.
            int linkSel = aApp.queryDbTileNonSpecific(webUI_tags.OID_linkSelect);
            if (displaystr.equalsIgnoreCase("Eye Display") &&
                jBoxEyeLinkSel.getSelectedIndex() != -1)
            {
                linkSel = jBoxEyeLinkSel.getSelectedIndex();
                aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_linkSelect,
                                               linkSel);
            }
            if (displaystr.equalsIgnoreCase("Jitter Display") &&
                jBoxJitLinkSel.getSelectedIndex() != -1)
            {
                linkSel = jBoxJitLinkSel.getSelectedIndex();
                aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_linkSelect,
                                               linkSel);
            }
        }
        }

        // Each remaining card delegates to its send method; at most one of these matches because
        // the display string is a single combo item.
        if (displaystr.equalsIgnoreCase("Bowtie")) {
            sendBowtieSettings();
        }

        if (displaystr.equalsIgnoreCase("Data List Display")) {
            sendDatalistSettings();
        }

        if (displaystr.equalsIgnoreCase("AV Delay")) {
            sendAVDelaySettings();
        }

        if (displaystr.equalsIgnoreCase("ANC Data Display")) {
            sendAncSettings();
        }
    }


    /**
     * Observer callback for the database. It returns early unless the app is initialised, the
     * source is the Database, the change came from another sender and the dialog is showing;
     * otherwise it compares the changed id with each id this dialog cares about and runs every
     * matching refresh.
     */
    public void update(Observable db_,
                       Object obj)
    {
        // Notifications that arrive before the app has finished initialising are dropped entirely.
        if(!aApp.isAppInitialized())
        	return ;
        try
        {
            if (!(db_ instanceof Database))
            {
                return;
            }
            Database db = (Database) db_;
            // Changes this dialog sent itself are skipped, so sending a value does not re-enter
            // the refresh code for it.
            if (db.getSender() == this)
            {
                return; // ignore changes this dialog sent itself
            }
            // While hidden the controls are not refreshed; setVisible(true) brings them up to date
            // instead.
            if (!isShowing())
            {
                return;
            }

            // The path is turned into the id array that every compareIds call below matches
            // against, mostly on the first seven characters.
            String path = db.getPath();

            char[] obj_oid = db.extractCharPath(path);

            // The notification argument is the new value as characters; a null value stops all
            // handling for this notification.
            char[] $objArray = (char[]) obj;
            if ($objArray == null)
            {
                return;
            }
            // The character value is turned into an int, used only by the display-mode check that
            // follows.
            int $objValue = App.char2int($objArray, $objArray.length);

            // if the current selected display type is not be available,close the dialog
            if (App.compareIds(webUI_tags.OID_displayMode, obj_oid,
             7) == 1 && 10!=$objValue&& 19!=$objValue &&
             20!=$objValue && 21!=$objValue &&
             22!=$objValue && 24!=$objValue && 36!=$objValue)
            {
               // Reaching here means the display mode changed to a number other than the seven
               // codes this dialog maps (10, 19, 20, 21, 22, 24, 36), so the dialog hides, which
               // stops the refresher, and then releases its window.
               setVisible(false);
               this.dispose();
               return;
            }
            // A change of current tile hides and disposes the dialog, since its cards and its
            // title are tied to the tile it was opened for.
            if (App.compareIds(obj_oid, webUI_tags.OID_currTile,
                               7) == 1)
            {
                setVisible(false);
                this.dispose();
                return;
            }
            // A colour-space change relabels the trace checkboxes; this comparison uses eight
            // characters instead of seven.
            if (App.compareIds(obj_oid,
                               webUI_tags_Special.OID_videoColorSpace,
                               8) ==
                1)
            {
                updateDataListTraces();
            }
            // New installed options rebuild the display-type list, which also reselects the
            // current display type.
            if(App.compareIds(obj_oid,
                              webUI_tags.OID_optionsInstalled,
                              7) == 1)
            {
                updateDisplayBoxContent();
            }
            // Display-mode changes reselect the matching combo item and refresh that card's
            // controls.
            if (App.compareIds(obj_oid, webUI_tags.OID_displayMode,
                               7) == 1)
            {
                queryForDisplayType();
            }
            // Both a video input change and a display-mode change can change which cards must be
            // disabled.
            if(App.compareIds(obj_oid, webUI_tags.OID_videoIn,
                               7) == 1 || 
                               App.compareIds(obj_oid, webUI_tags.OID_displayMode,
                               7) == 1)
            {
               updatMeasureForCmpst();

            }
            // Filter and meter changes only touch the eye and jitter combos; the query helpers
            // read the combo's own selection to decide which one to update.
            if (App.compareIds(obj_oid, webUI_tags.OID_jitHpf,
                               7) == 1)
            {
                queryForJitterHPFilter();
            }
            if (App.compareIds(obj_oid,
                               webUI_tags_Special.OID_eyeJitMeter,
                               7) == 1 ||
                App.compareIds(obj_oid,
                               webUI_tags_Special.OID_jitterJitMeter,
                               7) == 1)
            {
               queryForJitterMeter();

            }
            // Relative-to is refreshed only when compareIds returns 2 here, unlike the other
            // checks, which require 1.
            if (App.compareIds(obj_oid, webUI_tags.OID_relativeTo,
                               7) == 2)
            {
                updateRelativeTo();
            }
            if (App.compareIds(obj_oid, webUI_tags.OID_timingReference,
                               7) == 1)
            {
                updateRefTo();
            }
            // Horizontal offset text comes from the database string for the current channel tile
            // map rather than from the notification value.
            if (App.compareIds(obj_oid, webUI_tags.OID_timingH,
                               7) == 1)
            {
                // queryStringDbWithTile reads the stored string for the channel tile map, so the
                // field shows text exactly as stored.
                String Hoffset = aApp.queryStringDbWithTile(webUI_tags.
                        OID_timingH, WVRUtils.getChannelTileMap(aApp));
                jTextFieldHorizontalOffset.setText(Hoffset); //here the update relates to display tile;
            }
            if (App.compareIds(obj_oid, webUI_tags.OID_timingV,
                               7) == 1)
            {
                String Voffset = aApp.queryStringDbWithTile(webUI_tags.
                        OID_timingV, WVRUtils.getChannelTileMap(aApp));
                jTextFieldVerticalOffset.setText(Voffset); //here the update relates to the tile
            }
			// A reference-source change re-requests both offsets; the new values arrive later
			// through the timingH and timingV branches.
			if (App.compareIds(obj_oid, webUI_tags.OID_refSrc,7) == 1) {
                aApp.sendGetMsg(webUI_tags.OID_timingH, WVRUtils.getChannelTileMap(aApp));
                aApp.sendGetMsg(webUI_tags.OID_timingV, WVRUtils.getChannelTileMap(aApp));
			}
            // Bowtie mode changes also update the control panel through updateBowtieSettings.
            if (App.compareIds(obj_oid, webUI_tags.OID_bowtieMode, 7) == 1) {
            updateBowtieSettings();
            }
            // Any data-list id, or the display mode, refreshes the whole data-list card and then
            // reapplies the enable rules that depend on the video input.
            if ((App.compareIds(obj_oid, webUI_tags.OID_displayMode,
             7) == 1 || App.compareIds(obj_oid, webUI_tags.OID_datalistMode, 7) == 1)
             || App.compareIds(obj_oid, webUI_tags.OID_datalistFormat,7) == 1
             || App.compareIds(obj_oid, webUI_tags.OID_datalistTraces, 7) == 1
             || App.compareIds(obj_oid, webUI_tags.OID_datalistLink, 7) == 1) {

            updateDatalistSettings();
            updatMeasureForCmpst();
            }

            // Link type changes affect both the eye/jitter link rows and the data-list link group.
            if (App.compareIds(obj_oid, webUI_tags_Special.OID_inputLinkType, 7) == 1) {
            updateLinkSelectionUI();
            updateLinkSelectionForDataList();
            }

            // Link selection is copied into both link combos, but only for dual link input.
            if (App.compareIds(obj_oid, webUI_tags.OID_linkSelect, 7) == 1) {
            queryForLinkSelection();
            }
            // AV delay enable and ANC view mode are refreshed from their own ids.
            if (App.compareIds(obj_oid, webUI_tags.OID_avDelayEnable, 7) == 1) {
            updateAVDelayEnable();
            }
            if (App.compareIds(obj_oid, webUI_tags.OID_ancViewMode, 7) == 1) {
            updateAncViewMode();
            }
            // Video input mode decides single versus dual input, which adds or removes the
            // reference-to row on the timing card.
            if (App.compareIds(obj_oid, webUI_tags_Special.OID_videoInputMode, 7) == 1) {
            updateRefenceToUI();
            }


        }
        catch (Exception e)
        {
            // Any exception while refreshing is printed and swallowed, so one bad notification
            // does not stop later ones.
            e.printStackTrace();
        }
    }

    /**
     * Relabels the three trace boxes by colour space (1 gives Y/Cb/Cr, 2 gives R/G/B, 3 gives
     * X/Y/Z; other values keep the old labels) and adds or removes the Alpha box, changing the
     * grid between four and three rows.
     */
    private void updateDataListTraces() {
        int colorsSpace = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_videoColorSpace);
        // Only the labels change; the checkboxes keep their bit positions, so the second box is
        // always bit 0x2 whatever its text.
        if(colorsSpace == 1)
        {
            jCheckBoxTraceY.setText("Y");
            jCheckBoxTraceCb.setText("Cb");
            jCheckBoxTraceCr.setText("Cr");
        }
        if(colorsSpace == 2)
        {
             jCheckBoxTraceY.setText("R");
            jCheckBoxTraceCb.setText("G");
            jCheckBoxTraceCr.setText("B");
        }
        if(colorsSpace == 3)
        {
            jCheckBoxTraceY.setText("X");
            jCheckBoxTraceCb.setText("Y");
            jCheckBoxTraceCr.setText("Z");
        }
	// Container.add moves a component that is already present rather than adding it twice, so
	// calling this repeatedly with alpha present still leaves one Alpha box.
	if (WVRUtils.isAlphaChannelPresent(aApp)) {
                jPanelDatalistTraces.add(jCheckBoxAlpha);
                gridLayoutTraces.setRows(4);
        } else {
                jPanelDatalistTraces.remove(jCheckBoxAlpha);
                gridLayoutTraces.setRows(3);
        }
	// validate and repaint are needed because the Alpha box may have been added or removed.
	jPanelDatalistTraces.validate();
	jPanelDatalistTraces.repaint();
    }

    /**
     * Copies the stored relative-to value into its combo, only while Timing Measure is selected; a
     * value outside 0 to item count minus one leaves the selection unchanged.
     */
    private void updateRelativeTo()
    {
        String displaystr = (String) jComboBoxDispType.getSelectedItem();

        if (!displaystr.equalsIgnoreCase("Timing Measure"))
        {
            return;
        }
        int relativeTo = aApp.queryDb(webUI_tags.OID_relativeTo,
                                   WVRUtils.getChannelTileMap(aApp));

        // With three items, stored values 0, 1 and 2 select "Analog(DAC)", "Saved Offset" and
        // "Serial(OH)"; anything else is ignored.
        if (relativeTo >= 0 && relativeTo < jBoxRelativeTo.getItemCount())
        {
            jBoxRelativeTo.setSelectedIndex(relativeTo);
        }
    }

    /**
     * Copies the stored timing reference into its combo, only for Timing Measure and only for dual
     * input, where the combo is on screen.
     */
    private void updateRefTo()
    {
        String displaystr = (String) jComboBoxDispType.getSelectedItem();

        if (!displaystr.equalsIgnoreCase("Timing Measure"))
        {
            return;
        }
        if (WVRUtils.isDualInput(aApp))
        {
            int refTo = aApp.queryDb(webUI_tags.OID_timingReference,
                                     WVRUtils.getChannelTileMap(aApp));

            // With two items, 0 selects "Ext Reference" and 1 "Other Input"; other values leave
            // the combo as it was.
            if (refTo >= 0 && refTo < jBoxRefTo.getItemCount())
            {
                jBoxRefTo.setSelectedIndex(refTo);
            }
        }
    }

    /**
     * Showing refreshes every card first so the dialog appears with current values, then
     * optionally starts the offset refresher; hiding calls the superclass first and then always
     * stops the refresher.
     */
    public void setVisible(boolean visible)
    {
        if (visible)
        {
            // Must run before super.setVisible(true): update() ignores notifications while the
            // dialog is not showing, so this is the only refresh the controls get before they
            // appear.
            updateMesureMenuUI();
			queryForLinkSelection();
        	// The refresher thread is started only when the app's time-offset refresh mode is on,
        	// but it is stopped on every hide.
        	if (aApp.getTimeOffsetRefreshMode())
        		aApp.getController().getTimingOffsetRefresher().startThread();
        }

        super.setVisible(visible);
        // Stopping happens after the window is hidden, so OK, Cancel and the dispose paths in
        // update() all stop the refresher.
        if (!visible) {
            aApp.getController().getTimingOffsetRefresher().stopThread();
        }
    }

    /**
     * Grows the dialog to at least 230 by 230, changing only the short side; a 200 by 300 dialog
     * becomes 230 by 300, and one that is already large enough is not resized.
     */
    public void setToMinimumSize()
    {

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
     * Fills the display-type combo for a limited four-tile layout from the current tile alone:
     * tiles 0 and 1 offer data list and bowtie, tiles 2 and 3 offer timing measure and ANC data,
     * and any other tile leaves the combo empty.
     */
    public void updateDisplayBoxContentForLimitedFourtile()
    {
	// The current tile is read from the database with tile argument 0, not from aApp.getCurrTile.
	int tileSelected = aApp.queryDb(webUI_tags.OID_currTile, 0);
        DefaultComboBoxModel dispBoxModel = new DefaultComboBoxModel();
        String optionsInstalled = aApp.queryStringDb(
        webUI_tags.OID_optionsInstalled);
        switch (tileSelected)
        {
            // Full screen (0) falls through to tile 1, so both get the same list.
            case 0: //full screen;
            case 1:
            {
                if (WVRUtils.isOptionsAvailable(optionsInstalled, "DAT"))
                {
                    dispBoxModel.addElement("Data List Display");
                }
                if (WVRUtils.isOptionsAvailable(optionsInstalled, "BOWTIE"))
                {
                    dispBoxModel.addElement("Bowtie");
                }
                break;
            }

            // Timing Measure is always offered for tiles 2 and 3; ANC data only when its option is
            // installed.
            case 2:
            case 3: //Timing measure,ANC display;

            {
                dispBoxModel.addElement("Timing Measure");
                if (WVRUtils.isOptionsAvailable(optionsInstalled, "AncDisplay"))
                {
                    dispBoxModel.addElement("ANC Data Display");
                }
                break;
            }
        }
        // Replacing the model drops the old selection, so queryForDisplayType reselects the entry
        // for the stored display mode.
        jComboBoxDispType.setModel(dispBoxModel);
        //update the jcombobox value and actual present tile disp type
        queryForDisplayType();
    }

    /**
     * Lists every display type whose option is installed, then, when the LIMITED_FOUR_TILE feature
     * is defined and no tile is full screen, removes the types the current tile cannot show;
     * finally reselects the stored display type.
     */
    private void updateDisplayBoxContent()
    {

        DefaultComboBoxModel dispBoxModel = new DefaultComboBoxModel();
        String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        // Timing Measure is always listed; the other six entries depend on option names in the
        // installed-options string.
        dispBoxModel.addElement("Timing Measure");
        if (WVRUtils.isOptionsAvailable(optionsInstalled, "EYE") ||
            WVRUtils.isOptionsAvailable(optionsInstalled, "PHY"))
        {
            dispBoxModel.addElement("Eye Display");
        }
        if (WVRUtils.isOptionsAvailable(optionsInstalled, "PHY") ||
            WVRUtils.isOptionsAvailable(optionsInstalled, "JIT"))
        {
            dispBoxModel.addElement("Jitter Display");
        }
        if (WVRUtils.isOptionsAvailable(optionsInstalled, "DAT"))
        {
            dispBoxModel.addElement("Data List Display");
        }
        if (WVRUtils.isOptionsAvailable(optionsInstalled, "BOWTIE"))
        {
            dispBoxModel.addElement("Bowtie");
        }
        if (WVRUtils.isOptionsAvailable(optionsInstalled, "AncDisplay"))
        {
            dispBoxModel.addElement("ANC Data Display");
        }
        if (WVRUtils.isOptionsAvailable(optionsInstalled, "AVD"))
        {
            dispBoxModel.addElement("AV Delay");
        }
        jComboBoxDispType.setModel(dispBoxModel);

        // In the limited four-tile case, tiles below 3 keep only eye, jitter, data list and
        // bowtie, and the others keep only timing, eye, jitter and ANC data; AV Delay is removed
        // in both cases.
        if (aApp.isFeatureDefined("LIMITED_FOUR_TILE"))
        {
		   int fullScreenTile = aApp.queryDb(webUI_tags.OID_fullScreen,0);
                   // When a tile is full screen (non-zero), no entries are removed.
                   if(fullScreenTile == 0)
                   {
                	int tileSelected = aApp.queryDb(webUI_tags.OID_currTile, 0);
			// removeItem on an entry that was never added leaves the model unchanged, so these
			// calls are safe whichever options were installed.
			if( tileSelected < 3)
                	{
	            		jComboBoxDispType.removeItem("Timing Measure");
                    		jComboBoxDispType.removeItem("ANC Data Display");
				jComboBoxDispType.removeItem("AV Delay");
                	}
                    	else
                    	{
			    	jComboBoxDispType.removeItem("Data List Display");
            		    	jComboBoxDispType.removeItem("Bowtie");
				jComboBoxDispType.removeItem("AV Delay");
                	}
                   }
        }
        // The combo's selection after setModel need not match the device, so the stored display
        // mode is read back and selected.
        queryForDisplayType();

    }

    /**
     * Refreshes everything a freshly shown dialog needs; the display list comes first because the
     * later steps read the combo's selection to decide what applies.
     */
    private void updateMesureMenuUI()
    {
        updateDisplayBoxContent();
		updateLinkSelectionUI();
		updateRefenceToUI();
		updateDataListTraces();
        updatMeasureForCmpst();
    }

    /**
     * Adds the reference-to row for dual input (four rows, 5-pixel gap) and removes it otherwise
     * (three rows, 20-pixel gap), then loads its value when shown.
     */
    private void updateRefenceToUI() {
	// Removing both first keeps the pair at the end of the grid and means the single-input branch
	// needs no removal of its own.
	fieldsPanel.remove(jLabelRefTo);
	fieldsPanel.remove(jBoxRefTo);
	// isDualInput is the same test sendCurrentSettings and updateRefTo use, so the row is on
	// screen exactly when its value is sent and refreshed.
	if (WVRUtils.isDualInput(aApp)) {
                fieldGrid.setRows(4);
                fieldGrid.setVgap(5);
                fieldsPanel.add(jLabelRefTo);
                fieldsPanel.add(jBoxRefTo);
				updateRefTo();
        } else {
                fieldGrid.setRows(3);
                fieldGrid.setVgap(20);
        }
    }
	/**
	 * Switches the visible card, heading and title to the newly selected type and sends its
	 * display-mode code. Programmatic setSelectedItem calls from queryForDisplayType also land
	 * here when the item actually changes, so those re-send the stored mode.
	 */
	void jComboBoxDispType_itemStateChanged(ItemEvent e)
    {
        // A selection change fires a DESELECTED event for the old item and a SELECTED event for
        // the new one; acting on both would send the mode twice.
        if (e.getStateChange() != java.awt.event.ItemEvent.SELECTED)
        {
            return;
        }

        // The event item is the card name, so it is shown directly through the CardLayout.
        String titleLabel = (String) e.getItem();
        CardLayout cLayout = (CardLayout) jPanelCard.getLayout();
        cLayout.show(jPanelCard, titleLabel);
        jLabel1.setText(titleLabel);
		// The title combines the type and tile number, for example "Bowtie Menu : Tile #2".
		this.setTitle(titleLabel + " " + "Menu : Tile #" + aApp.getCurrTile());

        // Starts from the stored display mode, so a string that matches none of the seven branches
        // re-sends the current mode.
        int displayType = aApp.queryDb(webUI_tags.OID_displayMode);
        String displaystr = (String)jComboBoxDispType.getSelectedItem();

        // Codes: Timing Measure 10, Eye Display 19, Jitter Display 20, Data List Display 21,
        // Bowtie 22, ANC Data Display 24, AV Delay 36; these are the same numbers update() accepts
        // without closing the dialog.
        if(displaystr.equalsIgnoreCase("Timing Measure"))
            displayType = 10;
        else
        if(displaystr.equalsIgnoreCase("Eye Display"))
            displayType = 19;
        else
        if(displaystr.equalsIgnoreCase("Jitter Display"))
            displayType = 20;
        else
        if(displaystr.equalsIgnoreCase("Data List Display"))
            displayType = 21;
        else
        if(displaystr.equalsIgnoreCase("Bowtie"))
            displayType = 22;
        else
        if(displaystr.equalsIgnoreCase("ANC Data Display"))
            displayType = 24;
        else
        if(displaystr.equalsIgnoreCase("AV Delay"))
            displayType = 36;
        // sendSetMsg is called without a tile argument here.
        aApp.sendSetMsg(webUI_tags.OID_displayMode,displayType);

    }

    /**
     * Reads the stored display mode, selects the matching combo item and refreshes that card's
     * controls; an unknown value leaves the combo and cards unchanged.
     */
    private void queryForDisplayType()
    {

        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        // 10 is Timing Measure, matching the code sent by jComboBoxDispType_itemStateChanged.
        if (value == 10) //TimingMeasureDisplay;
        {
            // Offsets are requested first so their replies can reach the text fields while the
            // card is being set up.
            queryForOffset();
            jComboBoxDispType.setSelectedItem("Timing Measure");
            // The card is also shown directly here, so the timing card is visible even when the
            // combo already held this item and fires no event.
            CardLayout cLayout = (CardLayout) jPanelCard.getLayout();
            cLayout.show(jPanelCard, "Timing Measure");
			updateRelativeTo();
			updateRefTo();
        }
        else if (value == 19) //Eye display;
        {
            jComboBoxDispType.setSelectedItem("Eye Display");
            updateEyeFilterLabel();
            queryForJitterHPFilter();
            queryForJitterMeter();
        }
        else if (value == 20) //JitterDisplay;
        {
            jComboBoxDispType.setSelectedItem("Jitter Display");
            updateJitFilterLabel();
            queryForJitterHPFilter();
            queryForJitterMeter();
        }
        else if (value == 21) //DatalistDisplay;
        {
            jComboBoxDispType.setSelectedItem("Data List Display");
            updateDatalistSettings();
        }
        else if (value == 22) //Bowtie;
        {
            jComboBoxDispType.setSelectedItem("Bowtie");
            updateBowtieSettings();
        }
        else if (value == 24) //AncDisplay;
        {
            jComboBoxDispType.setSelectedItem("ANC Data Display");
			updateAncViewMode();
        }
        // AV Delay
        else if (value == 36) // AVDelayDisplay
        {
            jComboBoxDispType.setSelectedItem("AV Delay");
            updateAVDelayEnable();
        }

    }

    /**
     * Sets the jitter card's filter label by tile: tiles 1 and 2 give "Jitter 1 HP Filter", every
     * other tile, including 0, gives "Jitter 2".
     */
    private void updateJitFilterLabel()
    {
        int tile = aApp.getCurrTile();
        String labelNo = "2";
        switch (tile)
        {
            case 1:
            case 2:
                labelNo = "1";
                break;
            case 3:
            case 4:
                labelNo = "2";
                break;
            default:
                labelNo = "2";
                break;
        }
        jLabelJitHpFilter.setText("  Jitter " + labelNo + " HP Filter");

    }

    /**
     * Same tile-to-number rule as updateJitFilterLabel, applied to the eye card's label.
     */
    private void updateEyeFilterLabel()
    {
        {
            int tile = aApp.getCurrTile();
            String labelNo = "2";
            switch (tile)
            {
                case 1:
                case 2:
                    labelNo = "1";
                    break;
                case 3:
                case 4:
                    labelNo = "2";
                    break;
                default:
                    labelNo = "2";
                    break;
            }
            jLabelEyeHpFilter.setText("  Jitter " + labelNo + " HP Filter");
        }
    }

    /**
     * Reads the stored filter code for the current tile's slot and selects the matching string in
     * whichever of the eye or jitter combos is on the visible card; an unknown code leaves the
     * combo unchanged.
     */
    private void queryForJitterHPFilter()
    {
        String displaystr = (String) jComboBoxDispType.getSelectedItem();

        // Slot mapping matches sendCurrentSettings: tiles 1 and 2 give 0, tiles 3 and 4 give 1,
        // other tiles stay 0.
        int index = 0;
        int tileNo = aApp.getCurrTile();
        if (tileNo == 1 || tileNo == 2)
        {
            index = 0;
        }
        if (tileNo == 3 || tileNo == 4)
        {
            index = 1;
        }
        // Decoding is the inverse of the send path: 1 to 5 are the frequencies from "10 Hz"
        // upward, -1 is "Timing" and -2 is "Align".
        int value;
        if (displaystr.equalsIgnoreCase("Eye Display"))
        {
           value = aApp.queryDb(webUI_tags.OID_jitHpf, index);
           // For example a stored 3 selects "1 KHz" and -2 selects "Align".
           if (value == 1)
               jBoxEyeHPFilter.setSelectedItem("10 Hz");
           else if (value == 2)
               jBoxEyeHPFilter.setSelectedItem("100 Hz");
           else if (value == 3)
               jBoxEyeHPFilter.setSelectedItem("1 KHz");
           else if (value == 4)
               jBoxEyeHPFilter.setSelectedItem("10 KHz");
           else if (value == 5)
               jBoxEyeHPFilter.setSelectedItem("100 KHz");
           else if (value == -1)
               jBoxEyeHPFilter.setSelectedItem("Timing");
           else if (value == -2)
               jBoxEyeHPFilter.setSelectedItem("Align");
        }

        // The jitter branch reads the same slot as the eye branch; only the combo being updated
        // differs.
        if (displaystr.equalsIgnoreCase("Jitter Display"))
        {
           value = aApp.queryDb(webUI_tags.OID_jitHpf, index); //ComboBox changes are based on the database update;
           if (value == 1)
               jBoxJitHPFilter.setSelectedItem("10 Hz");
           else if (value == 2)
               jBoxJitHPFilter.setSelectedItem("100 Hz");
           else if (value == 3)
               jBoxJitHPFilter.setSelectedItem("1 KHz");
           else if (value == 4)
               jBoxJitHPFilter.setSelectedItem("10 KHz");
           else if (value == 5)
               jBoxJitHPFilter.setSelectedItem("100 KHz");
           else if (value == -1)
               jBoxJitHPFilter.setSelectedItem("Timing");
           else if (value == -2)
               jBoxJitHPFilter.setSelectedItem("Align");
        }
    }

    /**
     * Each Center Waveform button sends 1 to its own centre id with tile argument 1, straight away
     * rather than on OK or Apply.
     */
    void jButtonCenterWfmJit_actionPerformed(ActionEvent e)
    {
        aApp.sendSetMsg(webUI_tags.OID_jitCenter, 1, 1);
    }

    /**
     * Eye card centre request; same form as the jitter and bowtie ones.
     */
    void jButtonCenterWfmEye_actionPerformed(ActionEvent e)
    {
        aApp.sendSetMsg(webUI_tags.OID_eyeCenter, 1, 1);
    }

    /**
     * Bowtie card centre request.
     */
    void jButtonCenterWfmBowtie_actionPerformed(ActionEvent e) {
        aApp.sendSetMsg(webUI_tags.OID_bowtieCenter, 1, 1);
    }

    /**
     * Reads the stored meter value for the visible eye or jitter card and selects its string, 0
     * "Off" through 3 "Meter & Readout"; other values leave the combo unchanged.
     */
    private void queryForJitterMeter()
    {
        String displaystr = (String) jComboBoxDispType.getSelectedItem();
        int value;
        if (displaystr.equalsIgnoreCase("Eye Display"))
        {
           value = aApp.queryDb(webUI_tags_Special.OID_eyeJitMeter);
           if (value == 0)
               jBoxEyeJitterMeter.setSelectedItem("Off");
           else if (value == 1)
               jBoxEyeJitterMeter.setSelectedItem("Meter Only");
           else if (value == 2)
               jBoxEyeJitterMeter.setSelectedItem("Readout Only");
           else if (value == 3)
               jBoxEyeJitterMeter.setSelectedItem("Meter & Readout");
        }

        if (displaystr.equalsIgnoreCase("Jitter Display"))
        {
           value = aApp.queryDb(webUI_tags_Special.OID_jitterJitMeter);
           if (value == 0)
               jBoxJitJitterMeter.setSelectedItem("Off");
           else if (value == 1)
               jBoxJitJitterMeter.setSelectedItem("Meter Only");
           else if (value == 2)
               jBoxJitJitterMeter.setSelectedItem("Readout Only");
           else if (value == 3)
               jBoxJitJitterMeter.setSelectedItem("Meter & Readout");
        }

    }

    /**
     * Array positions are the relative-to values sent and read back, so "Saved Offset" at position
     * 1 is sent as 1.
     */
    private String[] getRelativeToContent()
    {
        String[] relativeTo = new String[]
                          {"Analog(DAC)", "Saved Offset", "Serial(OH)"};
        return relativeTo;
    }

    /**
     * Position 0 is "Ext Reference" and 1 "Other Input"; these indexes are the timing-reference
     * values sent for dual input.
     */
    private String[] getRefToContent()
    {
	String[] relativeTo = new String[] { "Ext Reference", "Other Input" };
	    return relativeTo;
    }

    /**
     * Position 0 is Link A and 1 is Link B, used as OID_linkSelect values for the eye and jitter
     * cards.
     */
    private String[] getLinkSelContent()
    {
        String[] linkSel = new String[] {"Link A", "Link B"};
        return linkSel;
    }

    /**
     * For dual link input only, copies the stored link selection into both eye and jitter combos,
     * each checked against its own item count.
     */
    private void queryForLinkSelection()
    {
        if (!WVRUtils.isDualLink(aApp))
        {
            return;
        }
        int linkSel = aApp.queryDbTileNonSpecific(webUI_tags.OID_linkSelect);

        // With two items, 0 and 1 are accepted and any other value leaves the combo as it was.
        if (linkSel > -1 && linkSel < jBoxEyeLinkSel.getModel().getSize())
        {
            jBoxEyeLinkSel.setSelectedIndex(linkSel);
        }
        if (linkSel > -1 && linkSel < jBoxJitLinkSel.getModel().getSize())
        {
            jBoxJitLinkSel.setSelectedIndex(linkSel);
        }

    }

    /**
     * Adds the link-selection row to the eye and jitter grids for dual link input (three rows,
     * 10-pixel gap) and removes it otherwise (two rows, 25-pixel gap).
     */
    private void updateLinkSelectionUI()
    {
        if (WVRUtils.isDualLink(aApp))
        {
            // isShowing is false whenever the dialog or card is hidden, so the row may be re-added
            // while already present; Container.add then moves it rather than duplicating it.
            if (!jBoxEyeLinkSel.isShowing())
            {
                gridEyePanel.setRows(3);
                gridEyePanel.setVgap(10);
                jPanelEyeUI.add(jLabelEyeLinkSel, null);
                jPanelEyeUI.add(jBoxEyeLinkSel, null);
            }
            if (!jBoxJitLinkSel.isShowing())
            {
                gridJitPanel.setRows(3);
                gridJitPanel.setVgap(10);
                jPanelJitterUI.add(jLabelJitLinkSel, null);
                jPanelJitterUI.add(jBoxJitLinkSel, null);
            }
        }
        else
        {
            // Removing a component that is not in the panel has no effect, so this branch can run
            // repeatedly.
            jPanelEyeUI.remove(jLabelEyeLinkSel);
            jPanelEyeUI.remove(jBoxEyeLinkSel);
            gridEyePanel.setRows(2);
            gridEyePanel.setVgap(25);

            jPanelJitterUI.remove(jLabelJitLinkSel);
            jPanelJitterUI.remove(jBoxJitLinkSel);
            gridJitPanel.setRows(2);
            gridJitPanel.setVgap(25);
        }
    }

    /**
     * Sets each trace checkbox from its bit in the stored trace mask; a stored 6 (0x2 | 0x4)
     * checks Cb and Cr and clears Y and Alpha.
     */
    private void queryAndUpdateChannels() {
        int currentChannels = 0;
        currentChannels = aApp.queryDb(webUI_tags.OID_datalistTraces);

        // Each bit is tested on its own, so any combination of the four boxes can be restored.
        if((currentChannels & channel_Y) == channel_Y) {
            jCheckBoxTraceY.setSelected(true);
        } else {
            jCheckBoxTraceY.setSelected(false);
        }
        if((currentChannels & channel_Cb) == channel_Cb) {
            jCheckBoxTraceCb.setSelected(true);
        } else {
            jCheckBoxTraceCb.setSelected(false);
        }
        if((currentChannels & channel_Cr) == channel_Cr) {
            jCheckBoxTraceCr.setSelected(true);
        } else {
            jCheckBoxTraceCr.setSelected(false);
        }
        if((currentChannels & channel_Alpha) == channel_Alpha) {
                jCheckBoxAlpha.setSelected(true);
        } else {
                jCheckBoxAlpha.setSelected(false);
        }
    }

    // bowtie

    public void sendBowtieSettings() {
        // Parade is sent as 0 and Overlay as 1; with neither selected, -1 is sent.
        int dispStyle = -1;

        if (jRadioButtonParade.isSelected()) {
            dispStyle = 0;
        } else if (jRadioButtonOverlay.isSelected()) {
            dispStyle = 1;
        }
        // Sent with no tile argument, like the data-list values.
        aApp.sendSetMsg(webUI_tags.OID_bowtieMode, dispStyle);
    }

    /**
     * Sends AV delay enable for the current channel tile map: On is 1, Off 0, and -1 when neither
     * is selected.
     */
    public void sendAVDelaySettings() {
        int chTileMap = WVRUtils.getChannelTileMap(aApp);
        int av_Value = -1;

        if (jRadioButtonAVDelayEnable_On.isSelected()) {
           av_Value = 1;
        } else if (jRadioButtonAVDelayEnable_Off.isSelected()) {
           av_Value = 0;
        }
        // Tile-specific send; updateAVDelayEnable reads back with the same channel tile map.
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_avDelayEnable , av_Value , chTileMap);
    }

    /**
     * Watch List is sent as 0 and All as 1; when neither button is selected nothing is sent.
     */
    public void sendAncSettings() {

	if (jRadioButtonAncViewMode_watch.isSelected()) {
          aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancViewMode, 0);
        } else if (jRadioButtonAncViewMode_all.isSelected()) {
          aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancViewMode, 1);
        }
     }

     /**
      * Sends four data-list values in turn: mode (Video 0, Data 1), the trace bit mask, format
      * (Binary 0, Decimal 1, Hexadecimal 2) and link (Link A 0, Link B 1, Dual Link 2). dispStyle
      * is reused for the mode, format and link codes.
      */
     public void sendDatalistSettings() {
        int dispStyle = -1;
        int currentChannels = 0;

        // With neither mode button selected, -1 is sent as the mode.
        if (jRadioButtonVideo.isSelected()) {
            dispStyle = 0;
        } else if (jRadioButtonData.isSelected()) {
            dispStyle = 1;
        }

        aApp.sendSetMsg(webUI_tags.OID_datalistMode, dispStyle);

        // send traces

        if (jCheckBoxTraceY.isSelected()) {
            // The mask starts at 0 and collects one bit per checked box, so an unchecked set sends
            // 0.
            currentChannels = currentChannels | channel_Y;
        }
        if (jCheckBoxTraceCb.isSelected()) {
            currentChannels = currentChannels | channel_Cb;
        }
        if (jCheckBoxTraceCr.isSelected()) {
            currentChannels = currentChannels | channel_Cr;
        }
		if (jCheckBoxAlpha.isSelected()) {
                currentChannels = currentChannels | channel_Alpha;
        }
        aApp.sendSetMsg(webUI_tags.OID_datalistTraces, currentChannels);

        // send format

        if (jRadioButtonReadoutFrmtBin.isSelected()) {
            // Binary is 0, Decimal 1, Hexadecimal 2, the same order updateDatalistSettings
            // decodes.
            dispStyle = 0;
        } else if (jRadioButtonReadoutFrmtDec.isSelected()) {
            dispStyle = 1;
        } else if (jRadioButtonReadoutFrmtHex.isSelected()) {
            dispStyle = 2;
        }

        aApp.sendSetMsg(webUI_tags.OID_datalistFormat, dispStyle);

        // datalist link selection

        if (jRadioButtonLinkA.isSelected()) {
           // Link codes 0, 1 and 2 match the values updateDatalistSettings maps back to the three
           // link buttons.
           dispStyle = 0;
        } else if (jRadioButtonLinkB.isSelected()) {
           dispStyle = 1;
        } else if (jRadioButtonCombined.isSelected()) {
           dispStyle = 2;
        }

        // All four data-list values are sent even if only one control changed.
        aApp.sendSetMsg(webUI_tags.OID_datalistLink, dispStyle);
    }

    /**
     * Data-list link selection is enabled only for dual link input with Video not selected; in
     * every other case it is disabled.
     */
    private void updateLinkSelectionForDataList() {
        if (WVRUtils.isDualLink(aApp))
        {
           if (jRadioButtonVideo.isSelected()) {
               WVRUtils.setEnableAllComponents(jPanelDatalistLinkSel, false);
           } else {
               WVRUtils.setEnableAllComponents(jPanelDatalistLinkSel, true);
           }
        } else {
           WVRUtils.setEnableAllComponents(jPanelDatalistLinkSel, false);
        }
    }

    /**
     * Loads the whole data-list card from the database: mode with its trace enable rule, then
     * link-selection enable, trace bits, link and format; unknown stored codes leave the matching
     * buttons unchanged.
     */
    public void updateDatalistSettings() {
        int value = aApp.queryDb(webUI_tags.OID_datalistMode);

        if (value == 0) // video
        {
           jRadioButtonVideo.setSelected(true);
           WVRUtils.setEnableAllComponents(jPanelDatalistTraces, true);
        } else if (value == 1) { //data
               jRadioButtonData.setSelected(true);
               WVRUtils.setEnableAllComponents(jPanelDatalistTraces, false);
        }
        // Runs after the mode buttons are set because the enable rule reads jRadioButtonVideo.
        updateLinkSelectionForDataList();
        queryAndUpdateChannels();
        // value is reused for each stored setting in turn.
        value = aApp.queryDb(webUI_tags.OID_datalistLink);

        if (value == 0) // link a
        {
          jRadioButtonLinkA.setSelected(true);
        } else if (value == 1) { //link b
               jRadioButtonLinkB.setSelected(true);
        } else if (value == 2) { // combined
               jRadioButtonCombined.setSelected(true);
        }

        value = aApp.queryDb(webUI_tags.OID_datalistFormat);

        if (value == 0) // binary
        {
          jRadioButtonReadoutFrmtBin.setSelected(true);
        } else if (value == 1) { // decimal
               jRadioButtonReadoutFrmtDec.setSelected(true);
        } else if (value == 2) { // hexadecimal
               jRadioButtonReadoutFrmtHex.setSelected(true);
        }
    }

    /**
     * Selects Parade for stored 0 or Overlay for stored 1 and passes the same number to the
     * control panel's parade/overlay dependency; other values change nothing.
     */
    public void updateBowtieSettings() {
        int value = -1;
        value = aApp.queryDb(webUI_tags.OID_bowtieMode);
        if( value == 0) {
           // The control panel is told the same mode so its controls stay consistent with the
           // bowtie style.
           jRadioButtonParade.setSelected(true);
           (aApp.getControlPanelObj()).setParadeOverlayDependency(0);
       }
        if( value == 1) {
            jRadioButtonOverlay.setSelected(true);
            (aApp.getControlPanelObj()).setParadeOverlayDependency(1);

       }
     }
     /**
      * Reads AV delay enable for the current channel tile map: 1 selects On, 0 selects Off,
      * anything else leaves both buttons as they were.
      */
     public void updateAVDelayEnable() {
        int chTileMap = WVRUtils.getChannelTileMap(aApp);
        int value = aApp.queryDb(webUI_tags.OID_avDelayEnable , chTileMap);

        if (value == 1) {
            jRadioButtonAVDelayEnable_On.setSelected(true);
        } else if (value == 0) {
            jRadioButtonAVDelayEnable_Off.setSelected(true);
        }
    }

    /**
     * Reads the ANC view mode with tile argument 0: 0 selects Watch List, 1 selects All, other
     * values change nothing.
     */
    public void updateAncViewMode() {

        int value = aApp.queryDb(webUI_tags.OID_ancViewMode, 0);
        if (value == 0) {
            jRadioButtonAncViewMode_watch.setSelected(true);
        } else if ( value == 1) {
            jRadioButtonAncViewMode_all.setSelected(true);
        }
    }
    /**
     * Refreshes both ANC spinners from the database, DID first and then SDID.
     */
    private void updateAncData() {
        updateDid();
        updateSDid();
    }
    /**
     * Formats the stored DID the same way as the spinner list, so 69 becomes "0x45"; a value not
     * in the list (0, or above 255) makes SpinnerListModel.setValue throw, which is caught and
     * leaves the spinner where it was.
     */
    private void updateDid() {
        try {
            int value = aApp.queryDb(webUI_tags.OID_ancDID);
            // Integer.toHexString gives no leading zeros, matching the strings built in jbInit.
            modelAncDid.setValue("0x" + Integer.toHexString(value));
            jSpinnerAncDid.setModel(modelAncDid);
        } catch(Exception ex) {
            }
    }
     /**
      * Same as updateDid for SDID, whose list also contains "0x0", so only values above 255 or
      * negative ones fail and are ignored.
      */
     private void updateSDid() {
        try {
            int value = aApp.queryDb(webUI_tags.OID_ancSDID);
            modelAncSDid.setValue("0x" + Integer.toHexString(value));
            jSpinnerAncSDid.setModel(modelAncSDid);
        }catch(Exception ex) {
            }

        }

    /**
     * Sends 1 to the ANC session-reset id with no check, immediately on click.
     */
    void jButtonAncSessionReset_actionPerformed(ActionEvent e) {
         aApp.sendSetMsgWithNoCheck(webUI_tags.OID_ancResetSession, 1, 0,1);
    }

    /**
     * Save Offset sends 1 and Clear Offset sends 0 to the AV delay offset id for the current
     * channel tile map, immediately rather than on OK or Apply.
     */
    void jButtonAVSaveOffset_actionPerformed(ActionEvent e) {
        int chTileMap = WVRUtils.getChannelTileMap(aApp);
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_avDelayOffset, 1, chTileMap,1);
    }

    /**
     * Clear Offset uses the same id and tile map as Save Offset; only the value differs.
     */
    void jButtonAVClearOffset_actionPerformed(ActionEvent e) {
        int chTileMap = WVRUtils.getChannelTileMap(aApp);
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_avDelayOffset, 0, chTileMap,1);
    }

}
