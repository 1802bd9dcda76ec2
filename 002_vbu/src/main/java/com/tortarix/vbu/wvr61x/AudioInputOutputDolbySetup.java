/*
 * A Swing panel that shows the Dolby D, Dolby E and downmix settings and keeps them in step with
 * the application's shared observable Database. The constructor builds the widget tree in jbInit
 * and registers the panel as a database observer. When a setting changes, update picks the
 * matching refresh method, which reads an integer from the database and applies it to a widget
 * only if the widget can represent it. sendSetMsgforDolbySetup goes the other way, turning widget
 * state back into the same integer codes as messages. handleInstrumentOptions rebuilds the centre
 * area from the installed-options string.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Receives a callback for every database change, related or not, so update filters by sender and
 * by data ID before touching any widget.
 */
public class AudioInputOutputDolbySetup extends JPanel implements Observer
{
	public static final long serialVersionUID = 100L;

	/**
	 * Used for every database query and every outgoing message. It is assigned before jbInit,
	 * which does not read it.
	 */
	private App aApp = null;
	TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    TitledBorder titledBorder3;
	TitledBorder titledBorderGuardEnableSD;
    TitledBorder titledBorderGuardEnableHD;
	TitledBorder titledBorderGuardCustomSD;
    TitledBorder titledBorderGuardCustomHD;
	BorderLayout borderLayout1 = new BorderLayout();
    GridLayout gridLayoutCenterPanel = new GridLayout();
	GridLayout gridLayoutDolbyD = new GridLayout();
	GridLayout gridLayoutDolbyDownmix = new GridLayout();
    GridBagLayout gridBagLayoutDolbyE = new GridBagLayout();
	GridBagLayout gridBagLayoutGuardEnableSD = new GridBagLayout();
    GridBagLayout gridBagLayoutGuardCustomSD = new GridBagLayout();
    GridBagLayout gridBagLayoutGuardEnableHD = new GridBagLayout();
    GridBagLayout gridBagLayoutGuardCustomHD = new GridBagLayout();
    JPanel jPanelCenter = new JPanel();
    JPanel jPanelSouth = new JPanel();
    JPanel jPanelWest = new JPanel();
    JPanel jPanelEast = new JPanel();
    JPanel jPanelNorth = new JPanel();
    JPanel jPanelDolbyDSetup = new JPanel();
    JPanel jPanelDolbyESetup = new JPanel();
	JPanel jPanelDolbyDwnmix = new JPanel();
	JPanel jPanelGuardEnableSD = new JPanel();
	JPanel jPanelGuardCustomSD = new JPanel();
    JPanel jPanelGuardEnableHD = new JPanel();
    JPanel jPanelGuardCustomHD = new JPanel();
    JLabel jLabelDwnDynRange = new JLabel();
	JLabel jLabelDynRng = new JLabel();
	JLabel jLabelLstnMode = new JLabel();
	/**
	 * The combo boxes are created in jbInit from the create*Content arrays. In every read and
	 * write of these three settings, the selected index is the integer value.
	 */
	JComboBox jComboBoxLstnMode;
	JComboBox jComboBoxDlnormDynrange;
    JComboBox jComboBoxDwnmixDynrng;

    // For downmix mode
	JRadioButton jRadioButtonDwnmxMono = new JRadioButton();
    JRadioButton jRadioButtonDwnmxLoRo = new JRadioButton();
	JRadioButton jRadioButtonDwnmxLtRt = new JRadioButton();
    JRadioButton jRadioButtonDwnmxNone = new JRadioButton();
	/**
	 * Allows only one downmix choice at a time. The stored codes are None 0, Lt/Rt 1, Lo/Ro 2 and
	 * Mono 3. No button in this group is selected until a database value arrives.
	 */
	ButtonGroup dwnmxGroup = new ButtonGroup();

	/**
	 * Pulldown decoding and dialnorm are stored as 0 or 1. The refresh methods ignore any other
	 * stored value.
	 */
	JCheckBox jCheckBoxDecod = new JCheckBox();
	JCheckBox jCheckBoxDialnorm = new JCheckBox();

    // For Guardband Limits (SD)
	JRadioButton jRadioButtonGuardDisabledSD = new JRadioButton();
	JRadioButton jRadioButtonGuardRDD6SD = new JRadioButton();
    JRadioButton jRadioButtonGuardCustomSD = new JRadioButton();
	/**
	 * The SD guardband mode codes are Disabled 0, RDD.6 1 and Custom 2. The HD group below uses
	 * the same codes.
	 */
	ButtonGroup btnGroupGuardEnableSD = new ButtonGroup();

	JLabel jLabelCustomLimitsMinSD = new JLabel();
	JLabel jLabelCustomLimitsMaxSD = new JLabel();
	/**
	 * The SD custom line limits. updateDolbyGuardMinSD and updateDolbyGuardMaxSD only push values
	 * from 8 to 30 into these controls.
	 */
	SpinControl spinControlCustomLimitsMinSD = new SpinControl();
	SpinControl spinControlCustomLimitsMaxSD = new SpinControl();

	// For Guardband Limits (HD/DL/3G)
	JRadioButton jRadioButtonGuardDisabledHD = new JRadioButton();
	JRadioButton jRadioButtonGuardRDD6HD = new JRadioButton();
    JRadioButton jRadioButtonGuardCustomHD = new JRadioButton();
    ButtonGroup btnGroupGuardEnableHD = new ButtonGroup();

	JLabel jLabelCustomLimitsMinHD = new JLabel();
	JLabel jLabelCustomLimitsMaxHD = new JLabel();
	/**
	 * The HD custom line limits. The HD refresh methods only push values from 9 to 70 into these
	 * controls.
	 */
	SpinControl spinControlCustomLimitsMinHD = new SpinControl();
	SpinControl spinControlCustomLimitsMaxHD = new SpinControl();
	
	
	/**
	 * If jbInit throws, the exception is printed and the panel may be only partly built, but it is
	 * still registered as an observer. The registration sits outside the try, so a null l_aApp
	 * throws a NullPointerException to the caller.
	 */
	public AudioInputOutputDolbySetup( App l_aApp )
	{
		try
		{
			aApp = l_aApp;
			jbInit();		
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		l_aApp.getDatabase().addObserver(this);
	}

	/**
	 * Refreshes at most one widget group per notification. It does nothing until the application
	 * reports it is initialized, and it skips notifications that are not from a Database.
	 */
	@Override
    public void update( Observable db, Object obj )
	{	
		if (aApp.isAppInitialized() == false) return;
		try
        {
			if (db instanceof Database == false) 
				return;
			Database database = (Database)db;
			// Skips changes this panel sent itself, so its own set messages do not echo back into
			// the widgets.
			if (database.getSender() == this) // We sent this!
				return;
			String path = database.getPath();
			// The changed path is turned into a character ID and compared with each tag. The
			// length argument is 7 for the options tag and 8 for each setting tag, and a result of
			// 1 counts as a match.
			char [] dataId = database.extractCharPath( path );
			if (App.compareIds( dataId, webUI_tags.OID_optionsInstalled, 7 ) == 1)
			{
				// A change to the installed options rebuilds the centre layout instead of
				// refreshing a single widget.
				handleInstrumentOptions();
				return;
			}
			
			// The else-if chain plus the returns mean only the first matching tag is handled.
			if ( App.compareIds( dataId,
				webUI_tags.OID_dolbyDListeningMode, 8 ) == 1)
			{
				updateListeningMode();
				return;
			}
			else if ( App.compareIds( dataId,
				webUI_tags.OID_dolbyDDialnormDrc, 8 ) == 1)
			{
				updateDialNormDynRange();
				return;
			}
			else if ( App.compareIds( dataId,
				webUI_tags.OID_dolbyDDownmixDynRng, 8 ) == 1)
			{
				updateDwnMixDynRange();
				return;
			}
			else if ( App.compareIds( dataId,
				webUI_tags.OID_dolbyEDialnorm, 8 ) == 1)
			{
				updateDolbyEDialNorm();
				return;
			}
			else if ( App.compareIds( dataId,
				webUI_tags.OID_dolbyEPulldownDecoding, 8 ) == 1)
			{
				updateDolbyEPullDwnDec();
				return;
			}
			else if ( App.compareIds( dataId,
				webUI_tags.OID_dolbyDownmixMode, 8 ) == 1)
			{
				updateDolbyDwnMixMode();
				return;
			}
			else if ( App.compareIds( dataId,
				webUI_tags.OID_dolbyEGuardLimitModeSD, 8 ) == 1)
			{
				updateDolbyGuardModeSD();
				return;
			}
			else if ( App.compareIds( dataId,
				webUI_tags.OID_dolbyEGuardLimitModeHD, 8 ) == 1)
			{
				updateDolbyGuardModeHD();
				return;
			}
			else if ( App.compareIds( dataId,
				webUI_tags.OID_dolbyEGuardLimitsSDFrom, 8 ) == 1)
			{
				updateDolbyGuardMinSD();
				return;
			}
			else if ( App.compareIds( dataId,
				webUI_tags.OID_dolbyEGuardLimitsSDTo, 8 ) == 1)
			{
				updateDolbyGuardMaxSD();
				return;
			}
			else if ( App.compareIds( dataId,
				webUI_tags.OID_dolbyEGuardLimitsHDFrom, 8 ) == 1)
			{
				updateDolbyGuardMinHD();
				return;
			}
			else if ( App.compareIds( dataId,
				webUI_tags.OID_dolbyEGuardLimitsHDTo, 8 ) == 1)
			{
				// This is the last branch, so it needs no return. A path matching none of the tags
				// leaves the panel untouched.
				updateDolbyGuardMaxHD();
			}	
        }
        catch ( Exception e )
        {
            // Any exception during a refresh is printed and swallowed, and the affected widgets
            // keep their previous state.
            e.printStackTrace(); 
            return;
        } 
	}
	
	/**
	 * Builds the component tree once. The panel uses a BorderLayout with four empty 10 by 10
	 * padding panels around a centre panel. The centre panel holds the Dolby D, Dolby E and
	 * downmix sections, which handleInstrumentOptions may later replace.
	 */
	private void jbInit() throws Exception
	{
		jComboBoxLstnMode = new JComboBox( createListnModeContent() );
		jComboBoxDlnormDynrange = new JComboBox( createDlnormDynrngContent() );
		jComboBoxDwnmixDynrng = new JComboBox( createDwnmixDynrngContent() );
		
		// These empty panels exist only to give a fixed margin around the centre content.
		jPanelEast.setPreferredSize(new Dimension(10, 10));
		jPanelWest.setPreferredSize(new Dimension(10, 10));
		jPanelNorth.setPreferredSize(new Dimension(10, 10));
		jPanelSouth.setPreferredSize(new Dimension(10, 10));
		titledBorder1 = new TitledBorder(
        	BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Dolby D(AC-3) Setup");
		titledBorder2 = new TitledBorder(
        	BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Dolby E Setup");
		titledBorder3 = new TitledBorder(
			BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Dolby Downmix Mode");
        titledBorderGuardEnableSD = new TitledBorder(
        	BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Guardband Limits (SD/Cpst)");
        titledBorderGuardEnableHD = new TitledBorder(
        	BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Guardband Limits (HD/DL/3G)");
		titledBorderGuardCustomSD = new TitledBorder(
			BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"");
        titledBorderGuardCustomHD = new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"");
		// Three rows with the default zero columns, so the centre grid stacks the section panels
		// one per row.
		gridLayoutCenterPanel.setRows(3);
		gridLayoutDolbyDownmix.setRows(4);
        gridLayoutDolbyDownmix.setVgap(10);
		// With three rows, the six components added to the Dolby D panel below fill two columns,
		// so each row holds a label and its combo box.
		gridLayoutDolbyD.setRows(3);
        gridLayoutDolbyD.setVgap(10);
        jPanelDolbyDSetup.setBorder(titledBorder1);
        jPanelDolbyESetup.setBorder(titledBorder2);
        jPanelDolbyDwnmix.setBorder(titledBorder3);
        jPanelGuardEnableSD.setBorder(titledBorderGuardEnableSD);
		jPanelGuardCustomSD.setBorder(titledBorderGuardCustomSD);
        jPanelGuardEnableHD.setBorder(titledBorderGuardEnableHD);
        jPanelGuardCustomHD.setBorder(titledBorderGuardCustomHD);
		this.setLayout(borderLayout1);
        jPanelCenter.setLayout(gridLayoutCenterPanel);
        jPanelDolbyDSetup.setLayout(gridLayoutDolbyD);
        jPanelDolbyESetup.setLayout(gridBagLayoutDolbyE);
		jPanelDolbyDwnmix.setLayout(gridLayoutDolbyDownmix);
		jPanelGuardEnableSD.setLayout(gridBagLayoutGuardEnableSD);
		jPanelGuardCustomSD.setLayout(gridBagLayoutGuardCustomSD);
        jPanelGuardEnableHD.setLayout(gridBagLayoutGuardEnableHD);
        jPanelGuardCustomHD.setLayout(gridBagLayoutGuardCustomHD);
		jRadioButtonDwnmxMono.setText("Mono");
		jRadioButtonDwnmxLoRo.setText("Lo / Ro");
		jRadioButtonDwnmxLtRt.setText("Lt / Rt");
		jRadioButtonDwnmxNone.setText("None"); 
		jLabelDwnDynRange.setText("  Downmix Dynamic Range");
		jLabelDynRng.setText("  Dialnorm & Dynamic Range");
		jLabelLstnMode.setText("  Listening Mode");
        jCheckBoxDecod.setText("Pulldown Decoding");
		jCheckBoxDialnorm.setText("Dialnorm");
		jRadioButtonGuardDisabledSD.setText("Disabled");
		jRadioButtonGuardRDD6SD.setText("RDD.6");
		jRadioButtonGuardCustomSD.setText("Custom");
		jLabelCustomLimitsMinSD.setText("Custom Min");
		jLabelCustomLimitsMaxSD.setText("Custom Max");
        jRadioButtonGuardDisabledHD.setText("Disabled");
        jRadioButtonGuardRDD6HD.setText("RDD.6");
        jRadioButtonGuardCustomHD.setText("Custom");
        jLabelCustomLimitsMinHD.setText("Custom Min");
        jLabelCustomLimitsMaxHD.setText("Custom Max");
		// The guard mode groups start on Disabled, so one mode is selected before any database
		// value arrives.
		jRadioButtonGuardDisabledSD.setSelected(true);
        jRadioButtonGuardDisabledHD.setSelected(true);
		spinControlCustomLimitsMinSD.setUnit("Line");
		spinControlCustomLimitsMaxSD.setUnit("Line");
        spinControlCustomLimitsMinHD.setUnit("Line");
        spinControlCustomLimitsMaxHD.setUnit("Line");
		// The first two numbers here match the ranges the refresh methods accept: 8 to 30 for SD
		// and 9 to 70 for HD.
		spinControlCustomLimitsMinSD.setSettings(8, 30, 9, 1);
		spinControlCustomLimitsMaxSD.setSettings(8, 30, 21, 1);
        spinControlCustomLimitsMinHD.setSettings(9, 70, 9, 1);
        spinControlCustomLimitsMaxHD.setSettings(9, 70, 21, 1);
		jLabelCustomLimitsMinSD.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelCustomLimitsMinSD.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabelCustomLimitsMaxSD.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelCustomLimitsMaxSD.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabelCustomLimitsMinHD.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelCustomLimitsMinHD.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabelCustomLimitsMaxHD.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelCustomLimitsMaxHD.setHorizontalTextPosition(SwingConstants.CENTER);
		dwnmxGroup.add(jRadioButtonDwnmxMono);
		dwnmxGroup.add(jRadioButtonDwnmxLoRo);
		dwnmxGroup.add(jRadioButtonDwnmxLtRt);
		dwnmxGroup.add(jRadioButtonDwnmxNone);
		btnGroupGuardEnableSD.add(jRadioButtonGuardDisabledSD);
		btnGroupGuardEnableSD.add(jRadioButtonGuardRDD6SD);
		btnGroupGuardEnableSD.add(jRadioButtonGuardCustomSD);
        btnGroupGuardEnableHD.add(jRadioButtonGuardDisabledHD);
        btnGroupGuardEnableHD.add(jRadioButtonGuardRDD6HD);
        btnGroupGuardEnableHD.add(jRadioButtonGuardCustomHD);
		// The custom-limit subpanel puts fixed-size labels in column 0 and stretching spinners in
		// column 1, with one row each for min and max.
		jPanelGuardCustomSD.add(jLabelCustomLimitsMinSD, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 2, 2));
		jPanelGuardCustomSD.add(spinControlCustomLimitsMinSD, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 2, 2));
		jPanelGuardCustomSD.add(jLabelCustomLimitsMaxSD, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 2, 2));
		jPanelGuardCustomSD.add(spinControlCustomLimitsMaxSD, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 2, 2));
		jPanelGuardEnableSD.add(jRadioButtonGuardDisabledSD, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 2, 2));
		jPanelGuardEnableSD.add(jRadioButtonGuardRDD6SD, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 2, 2));
		jPanelGuardEnableSD.add(jRadioButtonGuardCustomSD, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 2, 2));
		// The custom-limit subpanel sits in column 1, spanning the three radio-button rows, with a
		// 20-pixel left gap.
		jPanelGuardEnableSD.add(jPanelGuardCustomSD, new GridBagConstraints(1, 0, 1, 3, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 20, 5, 5), 2, 2));
        jPanelGuardCustomHD.add(jLabelCustomLimitsMinHD, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 2, 2));
        jPanelGuardCustomHD.add(spinControlCustomLimitsMinHD, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 2, 2));
        jPanelGuardCustomHD.add(jLabelCustomLimitsMaxHD, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 2, 2));
        jPanelGuardCustomHD.add(spinControlCustomLimitsMaxHD, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 2, 2));
        jPanelGuardEnableHD.add(jRadioButtonGuardDisabledHD, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 2, 2));
        jPanelGuardEnableHD.add(jRadioButtonGuardRDD6HD, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 2, 2));
        jPanelGuardEnableHD.add(jRadioButtonGuardCustomHD, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 2, 2));
        jPanelGuardEnableHD.add(jPanelGuardCustomHD, new GridBagConstraints(1, 0, 1, 3, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 20, 5, 5), 2, 2));
        // In the Dolby E section, the two check boxes sit on row 0. On row 1, the SD guard panel
        // spans columns 0 and 1 and the HD guard panel takes column 2.
        jPanelDolbyESetup.add(jPanelGuardEnableHD, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 30, 5, 5), 2, 2));
        jPanelDolbyESetup.add(jCheckBoxDecod, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 20, 2, 2), 2, 2));
        jPanelDolbyESetup.add(jCheckBoxDialnorm, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 20, 2, 2), 2, 2));
		jPanelDolbyESetup.add(jPanelGuardEnableSD, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 2, 2));
        jPanelDolbyDSetup.add(jLabelLstnMode, null);
        jPanelDolbyDSetup.add(jComboBoxLstnMode, null);
        jPanelDolbyDSetup.add(jLabelDynRng, null);
        jPanelDolbyDSetup.add(jComboBoxDlnormDynrange, null);
        jPanelDolbyDSetup.add(jLabelDwnDynRange, null);
        jPanelDolbyDSetup.add(jComboBoxDwnmixDynrng, null);
		// The buttons are shown in the order None, Lo/Ro, Mono, Lt/Rt, which is not the order of
		// their stored codes.
		jPanelDolbyDwnmix.add(jRadioButtonDwnmxNone, null);
        jPanelDolbyDwnmix.add(jRadioButtonDwnmxLoRo, null);
		jPanelDolbyDwnmix.add(jRadioButtonDwnmxMono, null);
        jPanelDolbyDwnmix.add(jRadioButtonDwnmxLtRt, null);
        // This initial order matches the three grid rows. A later handleInstrumentOptions call
        // clears these and re-adds only what the options allow.
        jPanelCenter.add(jPanelDolbyDSetup, null);
        jPanelCenter.add(jPanelDolbyESetup, null);
		jPanelCenter.add(jPanelDolbyDwnmix, null);
		this.add(jPanelSouth, BorderLayout.SOUTH);
		this.add(jPanelWest, BorderLayout.WEST);
		this.add(jPanelEast, BorderLayout.EAST);
		this.add(jPanelNorth, BorderLayout.NORTH);
		this.add(jPanelCenter, BorderLayout.CENTER);
	}	
	
	/**
	 * Reads the installed-options string and tests it for five option codes. It then empties the
	 * centre panel and re-adds sections. If only a Dolby D option is present, just the downmix
	 * section appears, with Lo/Ro and Mono disabled. If a Dolby E option is present, all three
	 * sections appear and those buttons are enabled. If no option matches, the centre is left
	 * empty.
	 */
	public void handleInstrumentOptions()
	{		
		String optionsInstalled = aApp.queryStringDb( webUI_tags.OID_optionsInstalled );
	
		boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable( optionsInstalled, "DD" );
        boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable( optionsInstalled, "DDE" );
        boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable( optionsInstalled, "DPE" );
		boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable( optionsInstalled, "DDE-" );
		boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable( optionsInstalled, "DD-" );
	
		// Removing everything first lets the section set shrink as well as grow.
		jPanelCenter.removeAll();
		
		if ( isDigAnalogDolbyDAvailable || isDigDolbyDAvailable )
		{
			jPanelCenter.add(jPanelDolbyDwnmix);
			updateDwnmixUI( false );
		}
		
        // If both blocks run, the downmix panel is added twice. Swing removes a component from its
        // current parent before adding it again, so it ends up last, and the later
        // updateDwnmixUI(true) decides the button state.
        if ( isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable )
        {
            jPanelCenter.add(jPanelDolbyDSetup);
            jPanelCenter.add(jPanelDolbyESetup);
			jPanelCenter.add(jPanelDolbyDwnmix);
			updateDwnmixUI( true );
        }
		// validate and repaint are needed after changing children, or the old layout stays on
		// screen.
		jPanelCenter.validate();
		jPanelCenter.repaint();
	}
	
	/**
	 * Only Lo/Ro and Mono are switched. None and Lt/Rt stay enabled in every option combination.
	 */
	private void updateDwnmixUI( boolean isEOptionsAvailable )
	{
		jRadioButtonDwnmxLoRo.setEnabled( isEOptionsAvailable );
		jRadioButtonDwnmxMono.setEnabled( isEOptionsAvailable );
	}

	/**
	 * Each entry's array position is the listening-mode code. For example, "Stereo" at index 4 is
	 * stored and sent as 4, so reordering entries changes the codes.
	 */
	private String [] createListnModeContent()
	{
		String [] content = {
			"Full", "Ex", "3 Stereo", "Phantom", "Stereo", "Mono", "ProLogic Full", "ProLogic 3 Stereo", "ProLogic Phantom" };
		return content;
	}
	
	/**
	 * Positions 0 to 3 are the dialnorm and dynamic-range codes used by both the refresh and send
	 * paths.
	 */
	private String [] createDlnormDynrngContent()
	{
		String [] content = {
			"Off", "Dialnorm Only", "Dialnorm + Line", "Dialnorm + RF" };
		return content;
	}
	
	/**
	 * Line is code 0 and RF is code 1.
	 */
	private String [] createDwnmixDynrngContent()
	{
		String [] content = {
			"Line", "RF" };
		return content;
	}
	
	/**
	 * Refreshes every setting widget from the database in one pass, using the same methods update
	 * uses for single IDs. Unlike update, it does not check whether the app is initialized and
	 * does not rebuild the layout for the installed options.
	 */
	public void queryAndUpdateDolbySetup()
	{
		updateListeningMode();
		updateDialNormDynRange();
		updateDwnMixDynRange();
		updateDolbyEDialNorm();
		updateDolbyEPullDwnDec();
		updateDolbyDwnMixMode();
		updateDolbyGuardModeSD();
		updateDolbyGuardModeHD();
		updateDolbyGuardMinSD();
		updateDolbyGuardMaxSD();
		updateDolbyGuardMinHD();
		updateDolbyGuardMaxHD();
	}
	
	/**
	 * Appends one message per setting to msgs. Each value starts as the current database value,
	 * used as a fallback, and is replaced by the widget's state where the widget gives one. This
	 * means a combo box with no selection or an unset downmix group re-sends the stored value
	 * instead of inventing one.
	 */
	public void sendSetMsgforDolbySetup( Vector msgs )
	{
		int dolbyLstnMode = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyDListeningMode );
		
		// An index of -1 means nothing is selected, so the queried database value is kept.
		if( jComboBoxLstnMode.getSelectedIndex() != -1 )
			dolbyLstnMode = jComboBoxLstnMode.getSelectedIndex();
		
		aApp.addMsg( msgs, webUI_tags.OID_dolbyDListeningMode, dolbyLstnMode );
		
		int dialNormDynRange = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyDDialnormDrc );
		
		if( jComboBoxDlnormDynrange.getSelectedIndex() != -1 )
			dialNormDynRange = jComboBoxDlnormDynrange.getSelectedIndex();
		
		aApp.addMsg( msgs, webUI_tags.OID_dolbyDDialnormDrc, dialNormDynRange );
	
	    int dwnMixDynRange = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyDDownmixDynRng );
	
	    if( jComboBoxDwnmixDynrng.getSelectedIndex() != -1 )
            dwnMixDynRange = jComboBoxDwnmixDynrng.getSelectedIndex();
	
        aApp.addMsg( msgs, webUI_tags.OID_dolbyDDownmixDynRng, dwnMixDynRange );
		
		int dolbyEdialNorm = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyEDialnorm );
		
		// A check box is always either selected or not, so the queried value is always replaced
		// with 1 or 0.
		if( jCheckBoxDialnorm.isSelected() )
			dolbyEdialNorm = 1;
		else
			dolbyEdialNorm = 0;
	
        aApp.addMsg( msgs, webUI_tags.OID_dolbyEDialnorm, dolbyEdialNorm );
		
		int dolbyEPullDwnDec = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyEPulldownDecoding );
		
		if( jCheckBoxDecod.isSelected() )
			dolbyEPullDwnDec = 1;
		else
			dolbyEPullDwnDec = 0;
	
		aApp.addMsg( msgs, webUI_tags.OID_dolbyEPulldownDecoding, dolbyEPullDwnDec );

		int dolbyDwnMixMode = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyDownmixMode );
		
		// Encodes the downmix choice with the codes updateDolbyDwnMixMode reads back. If no button
		// is selected yet, the queried database value is sent unchanged.
		if( jRadioButtonDwnmxNone.isSelected() )
		    dolbyDwnMixMode = 0;
	    else if( jRadioButtonDwnmxLtRt.isSelected() )
	        dolbyDwnMixMode = 1;
        else if( jRadioButtonDwnmxLoRo.isSelected() )
            dolbyDwnMixMode = 2;
		else if( jRadioButtonDwnmxMono.isSelected() )
		    dolbyDwnMixMode = 3;

		aApp.addMsg( msgs, webUI_tags.OID_dolbyDownmixMode, dolbyDwnMixMode );
		
		// Unlike the settings above, guard modes have no database fallback. A message is added
		// only if one of the three buttons is selected.
		if( jRadioButtonGuardDisabledSD.isSelected() )
			aApp.addMsg( msgs, webUI_tags.OID_dolbyEGuardLimitModeSD, 0 );
		else if( jRadioButtonGuardRDD6SD.isSelected() )
			aApp.addMsg( msgs, webUI_tags.OID_dolbyEGuardLimitModeSD, 1 );
		else if( jRadioButtonGuardCustomSD.isSelected() )
			aApp.addMsg( msgs, webUI_tags.OID_dolbyEGuardLimitModeSD, 2 );
		
		if( jRadioButtonGuardDisabledHD.isSelected() )
            aApp.addMsg( msgs, webUI_tags.OID_dolbyEGuardLimitModeHD, 0 );
        else if( jRadioButtonGuardRDD6HD.isSelected() )
            aApp.addMsg( msgs, webUI_tags.OID_dolbyEGuardLimitModeHD, 1 );
        else if( jRadioButtonGuardCustomHD.isSelected() )
            aApp.addMsg( msgs, webUI_tags.OID_dolbyEGuardLimitModeHD, 2 );
		
		// A spinner value of -1 is treated as no value, and no limit message is added for it.
		if( spinControlCustomLimitsMinSD.getValue() != -1 )
			aApp.addMsg( msgs, webUI_tags.OID_dolbyEGuardLimitsSDFrom, spinControlCustomLimitsMinSD.getValue() );
		
		if( spinControlCustomLimitsMaxSD.getValue() != -1 )
			aApp.addMsg( msgs, webUI_tags.OID_dolbyEGuardLimitsSDTo, spinControlCustomLimitsMaxSD.getValue() );
		
		if( spinControlCustomLimitsMinHD.getValue() != -1 )
            aApp.addMsg( msgs, webUI_tags.OID_dolbyEGuardLimitsHDFrom, spinControlCustomLimitsMinHD.getValue() );
	
	    if( spinControlCustomLimitsMaxHD.getValue() != -1 )
            aApp.addMsg( msgs, webUI_tags.OID_dolbyEGuardLimitsHDTo, spinControlCustomLimitsMaxHD.getValue() );
	}
	
	/**
	 * Applies the stored index only if it is inside the combo list. With nine entries, 0 to 8 are
	 * accepted, while -1 or 9 leave the current selection alone.
	 */
	private void updateListeningMode()
	{
		int dolbyLstnMode =
			aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyDListeningMode );
		
		if( dolbyLstnMode > -1 &&
			dolbyLstnMode < jComboBoxLstnMode.getItemCount() )
		{
			jComboBoxLstnMode.setSelectedIndex( dolbyLstnMode );
		}
	}
	
	/**
	 * With four entries, only stored values from 0 to 3 change the selection.
	 */
	private void updateDialNormDynRange()
	{
		int dialNormDynRange =
			aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyDDialnormDrc );
		
		if( dialNormDynRange > -1 &&
			dialNormDynRange < jComboBoxDlnormDynrange.getItemCount() )
		{
			jComboBoxDlnormDynrange.setSelectedIndex( dialNormDynRange );
		}
	}

	/**
	 * With two entries, only stored values 0 and 1 change the selection.
	 */
	private void updateDwnMixDynRange()
    {
        int dwnMixDynRange =
            aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyDDownmixDynRng );
        
        if( dwnMixDynRange > -1 &&
            dwnMixDynRange < jComboBoxDwnmixDynrng.getItemCount() )
        {
            jComboBoxDwnmixDynrng.setSelectedIndex( dwnMixDynRange );
        }
    }
	
	/**
	 * Only 0 and 1 change the check box. Any other stored value leaves it as it was.
	 */
	private void updateDolbyEDialNorm()
	{
		int dolbyEDialNorm =
			aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyEDialnorm );
		
		if( dolbyEDialNorm == 0 )
			jCheckBoxDialnorm.setSelected( false );
		else if( dolbyEDialNorm == 1 )
			jCheckBoxDialnorm.setSelected( true );
	}
	
	/**
	 * Uses the same 0/1 rule as the dialnorm check box.
	 */
	private void updateDolbyEPullDwnDec()
	{
		int dolbyEPullDwn =
			aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyEPulldownDecoding );
		
		if ( dolbyEPullDwn == 0 )
			jCheckBoxDecod.setSelected( false );
		else if ( dolbyEPullDwn == 1 )
			jCheckBoxDecod.setSelected( true );
	}
	
	/**
	 * The inverse of the downmix encoding in sendSetMsgforDolbySetup. Codes outside 0 to 3 leave
	 * the group unchanged.
	 */
	private void updateDolbyDwnMixMode()
	{
		int dwnMixMode =
			aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyDownmixMode );
		
		if ( dwnMixMode == 0 )
			jRadioButtonDwnmxNone.setSelected( true );
		else if ( dwnMixMode == 1 )
			jRadioButtonDwnmxLtRt.setSelected( true );
		else if ( dwnMixMode == 2 )
			jRadioButtonDwnmxLoRo.setSelected( true );
		else if ( dwnMixMode == 3 )
			jRadioButtonDwnmxMono.setSelected( true );
	}

	/**
	 * Maps 0, 1 and 2 to Disabled, RDD.6 and Custom. Any other value keeps the current choice.
	 */
	private void updateDolbyGuardModeSD()
	{
		int modeSD =
			aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyEGuardLimitModeSD );
		
		if( modeSD == 0 )
			jRadioButtonGuardDisabledSD.setSelected( true );
		else if( modeSD == 1 )
			jRadioButtonGuardRDD6SD.setSelected( true );
		else if( modeSD == 2 )
			jRadioButtonGuardCustomSD.setSelected( true );
	}

    /**
     * The HD counterpart, with the same 0, 1 and 2 mapping.
     */
    private void updateDolbyGuardModeHD()
    {
        int modeHD =
            aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyEGuardLimitModeHD );
            
        if( modeHD == 0 )
            jRadioButtonGuardDisabledHD.setSelected( true );
        else if( modeHD == 1 )
            jRadioButtonGuardRDD6HD.setSelected( true );
        else if( modeHD == 2 )
            jRadioButtonGuardCustomHD.setSelected( true );
    }

	private void updateDolbyGuardMinSD()
	{
		int val =
			aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyEGuardLimitsSDFrom );
		
		if ( val >= 8 && val <= 30 )
			spinControlCustomLimitsMinSD.setValue( val );
	}
	
	/**
	 * Uses the same 8 to 30 window as the SD minimum.
	 */
	private void updateDolbyGuardMaxSD()
	{
		int val =
			aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyEGuardLimitsSDTo );
		
		if ( val >= 8 && val <= 30 )
			spinControlCustomLimitsMaxSD.setValue( val );
	}

    private void updateDolbyGuardMinHD()
    {
        int val =
            aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyEGuardLimitsHDFrom );
            
        if ( val >= 9 && val <= 70 )
			spinControlCustomLimitsMinHD.setValue( val );
    }

    /**
     * Uses the same 9 to 70 window as the HD minimum.
     */
    private void updateDolbyGuardMaxHD()
    {
        int val =
            aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyEGuardLimitsHDTo );
            
        if ( val >= 9 && val <= 70 )
			spinControlCustomLimitsMaxHD.setValue( val );
    }

} // end of class AudioInputOutputDolbySetup
