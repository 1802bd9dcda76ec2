/*
 * Shows a Swing status bar with, for each input channel, the video format, the selected input, the
 * reference, the audio input and alarm warnings, plus the instrument ID and a message line. Every
 * value comes from the App database, and alarms are read from a packed alarm-status bit string
 * whose indexes getDataIdFromIndex turns into data ids. updateStatusPanel drives each refresh. It
 * first decodes the alarm strings into static warning texts and signal and reference states, then
 * updates the icons, audio, input status and video input labels that read those states. The
 * constructor registers the panel as a database Observer, and update reacts only to the video
 * input mode and the instrument id. The decoded states are static, so every instance shares them,
 * and getSignalState reads them without an instance.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * The database pushes change notifications into update through the Observer interface; all other
 * refreshes are started by callers of initStatus or updateStatusPanel.
 */
public class StatusPanel extends JPanel implements Observer {

	/**
	 * Source of every database query, get-message, glass pane and control panel call in this
	 * class; set once in the constructor.
	 */
	private App aApp = null;

	// GUI components
	private JLabel messageLabel = new JLabel();
	private JLabel jLabelInstrName = new JLabel();
	private JLabel jLabelAudioIn = new JLabel();
	/**
	 * Channel 1 warning texts filled by setAlarmWarningString and copied to the labels by
	 * updateAlarmStatusString: slot 0 holds the Y/C CRC text, 1 EDH, 2 RGB gamut, 3 composite
	 * gamut, 4 luma gamut. As statics they are shared by every StatusPanel instance.
	 */
	private static String labelWarning0 ;
	private static String labelWarning1 ;
	private static String labelWarning2 ;
	private static String labelWarning3 ;
	private static String labelWarning4 ;
	/**
	 * Channel 2 counterparts of the five warning texts, filled by setCH2AlarmWarningString and
	 * shown by updateCH2AlarmStatusString.
	 */
	private static String labelWarning0CH2 ;
	private static String labelWarning1CH2 ;
	private static String labelWarning2CH2 ;
	private static String labelWarning3CH2 ;
	private static String labelWarning4CH2 ;
	/**
	 * Holds "Fault" when the hardware fault alarm bit is set on channel 1, otherwise empty; passed
	 * to the control panel at the end of updateStatusPanel.
	 */
	private static String faultWarning = "";
	/**
	 * 0 means signal present, 1 signal loss, 2 unlocked. Loss always wins: an unlocked bit only
	 * sets 2 when the state is not already 1, and a later loss bit overwrites 2 with 1.
	 */
	private static int signalState;
	private static int signalStateCH2;

	/**
	 * 0 means no reference alarm, 1 reference missing, 2 reference unlocked, with missing taking
	 * precedence. Only the channel 1 alarm string sets it, yet both channels' reference labels use
	 * it.
	 */
	private static int refState;
	private JPanel idPanel = new JPanel();
	private GridLayout gridLayout3 = new GridLayout();
	private JPanel jPanelCh1Format = new JPanel();
	private JLabel jLabelVideoInput = new JLabel();
	private JLabel jLabelWarning4 = new JLabel();
	private JLabel jLabelWarning3 = new JLabel();
	private JLabel jLabelWarning2 = new JLabel();
	private JLabel jLabelWarning1 = new JLabel();
	private JLabel jLabelWarning0 = new JLabel();
	private JLabel jLabelVidFormat = new JLabel();
	private GridLayout gridLayout2 = new GridLayout();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JLabel jLabelIcon = new JLabel();
	private JLabel jLabelCurrentRef  = new JLabel();
	private JPanel jPanelCh1AlarmImage = new JPanel();
	private JPanel jPanelCh1Warn = new JPanel();
    private GridLayout gridLayout6 = new GridLayout();
	private TitledBorder titledBorder1;
	private TitledBorder titledBorder2;
	private TitledBorder titledBorder3;
	private TitledBorder titledBorder4;
	private TitledBorder titledBorder5;
	private TitledBorder titledBorder6;
	/**
	 * Lookup tables from a standard code, written as a decimal string, to display text; built once
	 * in jbInit and read after the code is masked to 12 bits.
	 */
	private Hashtable sdiInputs;
	private Hashtable cmpstInputs;
	private Hashtable refInStds;

	/**
	 * True while a preset restore is in progress, so the glass pane and "Restoring Preset..."
	 * message are raised once rather than on every progress update.
	 */
	private boolean waitForPresetFlag = false;
	/**
	 * Alarm icons are loaded lazily by creatImage on first use and then reused by both channels.
	 */
	private ImageIcon alarmOccuredImage = null;
	private ImageIcon alarmDisabledImage = null;
	private ImageIcon alarmMutedImage = null;
	/**
	 * Alarm index n lives in char n/8 of the alarm string, most significant bit first: index 79
	 * gives char 9 and mask bitMask[7] = 0x01, index 77 gives char 9 and mask 0x04.
	 */
	static final int [] bitMask = { 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01 };
	JPanel jPanelCh2Warn = new JPanel();
	JLabel jLabelAudioInCH2 = new JLabel("Audio In: None");
	GridLayout gridLayout4 = new GridLayout();
	JLabel jLabelWarning0CH2 = new JLabel();
	JLabel jLabelWarning1CH2 = new JLabel();
	JLabel jLabelVidFormatCH2 = new JLabel();
	JLabel jLabelVideoInputCH2 = new JLabel();
	JPanel jPanelCh2AlarmImage = new JPanel();
	GridLayout gridLayout5 = new GridLayout();
	JLabel jLabelWarning2CH2 = new JLabel();
	JLabel jLabelWarning3CH2 = new JLabel();
	JLabel jLabelWarning4CH2 = new JLabel();
	JPanel jPanelCh2Format = new JPanel();
	JLabel jLabelCurrentRefCH2  = new JLabel();
	JLabel jLabelIconCH2 = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();
	/**
	 * Channel arguments for alarm-status queries. Video input queries in this class use other
	 * numbers instead, 0 or 1 for the first channel and 2 for the second.
	 */
	private final int CHANNEL_1 = 0;
	private final int CHANNEL_2 = 1;

	/**
	 * constructor
	 */
	public StatusPanel(App ap)
	{
		// The app is stored before jbInit so that the table builders and later queries have it. A
		// jbInit failure is only printed, and construction continues.
		aApp = ap;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// Registration comes after the components are built, so notifications arriving through
		// update find the labels in place.
		aApp.getDatabase().addObserver(this);
	}


	/**
	 * This method is called by Control Panel in sequence to
	 * start the initialization or reset of the UI Non GUI
	 * control fields. This method will cause a post of messages,
	 * so that responses will be received and then processed.
	 *
	 */
	public void initStatus() {
		// The layout is set first, which also runs a full updateStatusPanel, and then the name.
		// The queries and get-messages that follow ask the device for link type and embedded audio
		// presence; their answers arrive later through the database.
		updateStatusPanelUIForInputMode ();
		updateInstrumentName() ;

		aApp.queryDbTileNonSpecific (webUI_tags_Special.OID_inputLinkType);
		aApp.sendGetMsg(webUI_tags.OID_audEmbChannelsPresent, 0, 1);

		// In dual-input mode the presence of embedded channels is requested for the second input
		// as well.
		if(WVRUtils.isDualInput (aApp)) {
			aApp.sendGetMsg(webUI_tags.OID_audEmbChannelsPresent, 1, 1);
		}
	}

	/**
	 * Makes the second-channel panels appear or disappear to match the input mode, requests the
	 * embedded audio presence of each active input, and then refreshes all labels.
	 */
	private void updateStatusPanelUIForInputMode () {
		if (WVRUtils.isDualInput (aApp)) {
			aApp.sendGetMsg(webUI_tags.OID_audEmbChannelsPresent, 0, 1);
			aApp.sendGetMsg(webUI_tags.OID_audEmbChannelsPresent, 1, 1);
			// isShowing is also false before the panel is on screen. Adding a child that is
			// already in this container does not duplicate it, because Swing first removes it from
			// its parent.
			if (!jPanelCh2Format.isShowing ()) {
				// The second-channel panels are appended after the ID panel, so the single-row
				// grid reads CH1 format, CH1 warnings, CH1 icon, ID, CH2 format, CH2 warnings, CH2
				// icon.
				this.add(jPanelCh2Format, null);
				this.add(jPanelCh2Warn, null);
				this.add(jPanelCh2AlarmImage, null);
				validate();
				repaint();
			}
		}
		else {
			aApp.sendGetMsg(webUI_tags.OID_audEmbChannelsPresent, 0, 1);
			// Removing a component that is not a child of this container does nothing, so this
			// branch can run repeatedly.
			this.remove(jPanelCh2Format);
			this.remove(jPanelCh2Warn);
			this.remove(jPanelCh2AlarmImage);
			validate();
			repaint();
		}
		// Labels are refreshed after every layout change so that newly shown channel 2 panels are
		// filled at once.
		updateStatusPanel ();
	}
	/**
	 * Component Initialization.
	 */
	private void jbInit() throws Exception  {
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");
		titledBorder3 = new TitledBorder("");
		titledBorder4 = new TitledBorder("");
		titledBorder5 = new TitledBorder("");
		titledBorder6 = new TitledBorder("");
		this.setBackground(SystemColor.inactiveCaptionBorder);
		this.setBorder(BorderFactory.createRaisedBevelBorder());
		// A default GridLayout has one row and as many columns as needed, so each top-level panel
		// becomes one column.
		this.setLayout(gridLayout6);
		messageLabel.setFont(new java.awt.Font("Dialog", 1, 12));
		messageLabel.setForeground(Color.blue);
		messageLabel.setToolTipText("");
		jLabelInstrName.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelInstrName.setText("ID:");
		jLabelAudioIn.setFont(new java.awt.Font("Dialog", 1, 12));
		idPanel.setBorder(titledBorder6);
		idPanel.setLayout(gridLayout3);
		// The ID panel stacks the instrument name above the message label.
		gridLayout3.setRows(2);
		jPanelCh1Format.setLayout(gridLayout1);
		jLabelVideoInput.setBackground(Color.black);
		jLabelVideoInput.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelVideoInput.setToolTipText("");
		jLabelVideoInput.setText("Input");
		jLabelWarning4.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelWarning4.setForeground(Color.red);

		jLabelWarning3.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelWarning3.setForeground(Color.red);

		jLabelWarning2.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelWarning2.setForeground(Color.red);

		jLabelWarning1.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelWarning0.setFont(new java.awt.Font("Dialog", 1, 12));

		jLabelWarning1.setForeground(Color.red);

		jLabelWarning0.setForeground(Color.red);

		jLabelVidFormat.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelVidFormat.setText("Format");
		// Five one-column rows match the five warning labels per channel.
		gridLayout2.setColumns(1);
		gridLayout2.setRows(5);
		gridLayout2.setVgap(1);
		// Four rows hold format, input, reference and audio labels.
		gridLayout1.setRows(4);
		jLabelIcon.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelIcon.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelIcon.setVerticalAlignment(SwingConstants.CENTER);
		jLabelIcon.setForeground(Color.red);
		jLabelIcon.setToolTipText("");
		jLabelCurrentRef.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelCurrentRef.setText("Reference");
		jPanelCh1AlarmImage.setLayout(borderLayout1);
		jPanelCh1Warn.setLayout(gridLayout2);
		jPanelCh1Format.setBorder(titledBorder1);
		jPanelCh1Warn.setBorder(titledBorder2);
		jPanelCh1AlarmImage.setBorder(titledBorder3);
		// The warning and icon border objects are shared between the channel 1 and channel 2
		// panels.
		jPanelCh2Warn.setBorder(titledBorder2);
		jPanelCh2Warn.setLayout(gridLayout5);
		jLabelAudioInCH2.setFont(new java.awt.Font("Dialog", 1, 12));
		gridLayout4.setRows(4);
		jLabelWarning0CH2.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelWarning0CH2.setForeground(Color.red);

		jLabelWarning1CH2.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelWarning1CH2.setForeground(Color.red);
		jLabelVidFormatCH2.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelVidFormatCH2.setText("Format");
		jLabelVideoInputCH2.setBackground(Color.black);
		jLabelVideoInputCH2.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelVideoInputCH2.setToolTipText("");
		jLabelVideoInputCH2.setText("Input");
		jPanelCh2AlarmImage.setLayout(borderLayout2);
		jPanelCh2AlarmImage.setBorder(titledBorder3);
		gridLayout5.setColumns(1);
		gridLayout5.setRows(5);
		gridLayout5.setVgap(1);
		jLabelWarning2CH2.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelWarning2CH2.setForeground(Color.red);
		jLabelWarning3CH2.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelWarning3CH2.setForeground(Color.red);
		jLabelWarning4CH2.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelWarning4CH2.setForeground(Color.red);
		jPanelCh2Format.setLayout(gridLayout4);
		jPanelCh2Format.setBorder(titledBorder1);

		jLabelCurrentRefCH2.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelCurrentRefCH2.setText("Reference");
		jLabelIconCH2.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabelIconCH2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelIconCH2.setVerticalAlignment(SwingConstants.CENTER);
		jLabelIconCH2.setForeground(Color.red);
		jLabelIconCH2.setToolTipText("");

		/* Status panel layout.*/
		idPanel.add(jLabelInstrName, null);
		idPanel.add(messageLabel, null);
		jPanelCh1Format.add(jLabelVidFormat, null);
		jPanelCh1Format.add(jLabelVideoInput, null);
		jPanelCh1Format.add(jLabelCurrentRef, null);
		jPanelCh1Format.add(jLabelAudioIn, null);
		// Only the channel 1 panels and the ID panel are added here; the channel 2 panels are
		// built but left for updateStatusPanelUIForInputMode to add.
		this.add(jPanelCh1Format, null);
		this.add(jPanelCh1Warn, null);
		this.add(jPanelCh1AlarmImage, null);
		this.add(idPanel, null);
		jPanelCh1Warn.add(jLabelWarning0, null);
		jPanelCh1Warn.add(jLabelWarning1, null);
		jPanelCh1Warn.add(jLabelWarning2, null);
		jPanelCh1Warn.add(jLabelWarning3, null);
		jPanelCh1Warn.add(jLabelWarning4, null);
		jPanelCh1AlarmImage.add(jLabelIcon, BorderLayout.CENTER);
		jPanelCh2Warn.add(jLabelWarning0CH2, null);
		jPanelCh2Warn.add(jLabelWarning1CH2, null);
		jPanelCh2Warn.add(jLabelWarning2CH2, null);
		jPanelCh2Warn.add(jLabelWarning3CH2, null);
		jPanelCh2Warn.add(jLabelWarning4CH2, null);
		jPanelCh2AlarmImage.add(jLabelIconCH2, BorderLayout.CENTER);

		jPanelCh2Format.add(jLabelVidFormatCH2, null);
		jPanelCh2Format.add(jLabelVideoInputCH2, null);
		jPanelCh2Format.add(jLabelCurrentRefCH2, null);
		jPanelCh2Format.add(jLabelAudioInCH2, null);

		// Both builders also assign their own fields before returning, so these assignments only
		// repeat the same references.
		sdiInputs = createSdiStrings ();
		cmpstInputs = createCmpstStrings ();
		refInStds = createRefInStd ();
	}


	/**
	 * Method used to set the message field of the Status Bar in the
	 * UI.
	 *
	 * @param mes	The message to be displayed.
	 *
	 * @return none.
	 */
	public void setMessage(String mes) {
		messageLabel.setText(mes);
	}

	/**
	 * Method used to display the current VideoIn selection.
	 * Alarm 79 is signal loss, 73 video format mismatch and
	 * 72 video/reference format mismatch.
	 *
	 * @return none.
	 */
	private void updateVideoInput ()
	{
		String tempStr = null;
		// The first channel's video input is read from db channel 1 in dual-input mode and from 0
		// otherwise; channel 2 reads db channel 2.
		int defChannel = WVRUtils.isDualInput (aApp) ? 1 : 0;

		if( (!getAlarmStatus (79,CHANNEL_1))&&
			   ( (getAlarmStatus (73,CHANNEL_1)) ||
			     (getAlarmStatus (72,CHANNEL_1))) )
		{
			jLabelVideoInput.setForeground (Color.RED);
			if( getAlarmStatus (73,CHANNEL_1) ) {
				jLabelVideoInput.setText ("Vid Fmt Mismatch");
				// Only the format label's colour is changed here; its text was set by
				// updateInputStatus, which runs earlier in updateStatusPanel.
				jLabelVidFormat.setForeground (Color.RED);
			}
			if( getAlarmStatus (72,CHANNEL_1) )
				jLabelVideoInput.setText ("Vid/Ref Mismatch");
		}
		else
		{
			jLabelVideoInput.setForeground (Color.BLACK);
			// Without a mismatch the label shows the name of the selected input in black.
			tempStr = WVRUtils.getVideoInputString (aApp, aApp.queryDb( webUI_tags.OID_videoIn, defChannel));
			jLabelVideoInput.setText ( tempStr );
		}

		if(WVRUtils.isDualInput (aApp) )
		{
			if(  (!getAlarmStatus (79,CHANNEL_2)) &&
				  ( (getAlarmStatus (73,CHANNEL_2)) ||
					(getAlarmStatus (72,CHANNEL_2))) )
			{
				jLabelVideoInputCH2.setForeground (Color.RED);
				if( getAlarmStatus (73,CHANNEL_2) ) {
					jLabelVideoInputCH2.setText ("Vid Fmt Mismatch");
					jLabelVidFormatCH2.setForeground (Color.RED);
				} 
				if( getAlarmStatus (72,CHANNEL_2) ) {
					jLabelVideoInputCH2.setText ("Vid/Ref Mismatch");
				}
			}
			else
			{
				jLabelVideoInputCH2.setForeground (Color.BLACK);
				tempStr = WVRUtils.getVideoInputString (aApp, aApp.queryDb( webUI_tags.OID_videoIn, 2));
				jLabelVideoInputCH2.setText ( tempStr );
			}
		}
	}


	/**
	 * Method used to display the current Reference selection
	 *
	 * @param  val 	Internal (0) or External (1).
	 * @return none.
	 */
	public void setCurrentReference(int val)
	{
		int extRef;
		// Only 0 and 1 change the labels; any other source value leaves them as they were.
		if(val == 1)
		{
			// 77: reference missing, 76: reference unlocked
			if( !getAlarmStatus (77) &&
			    !getAlarmStatus (76) )
			{
				extRef = aApp.queryDbTileNonSpecific (webUI_tags.OID_refInStd);
				// The low 12 bits hold the standard code: 0x1003 becomes 3, which the table shows
				// as "1080i 59.94". A code missing from the table gives a null lookup, which the
				// concatenation prints as the text null.
				extRef &= 0x0fff;
				jLabelCurrentRef.setForeground (Color.black);
				jLabelCurrentRefCH2.setForeground (Color.black);
				try
				{
					jLabelCurrentRef.setText("" + refInStds.get("" + extRef));
					jLabelCurrentRefCH2.setText("" + refInStds.get("" + extRef));
				}catch(Exception ex)
				{
					App.d_println ("Invalid Ref from status panel");
				}
			}
		}
		else if(val == 0)
		{
			jLabelCurrentRef.setForeground (Color.black);
			jLabelCurrentRef.setText("Ref: Internal");
			jLabelCurrentRefCH2.setForeground (Color.black);
			jLabelCurrentRefCH2.setText("Ref: Internal");
		}
	}


	/**
	 * Method used to build the current Embedded Audio Input text.
	 *
	 * @param inputChannel	The input channel, or -1 for none.
	 * @return String.
	 */

	private String getEmbeddedAudInString (int inputChannel)
	{
		StringBuffer buffer = new StringBuffer("Emb: ");

		// There are 16 channels, or 32 in dual-link mode; counter is the next channel index at
		// which a group separator is written.
		int channel = 16, counter = 4, embeddedChannels = 0;

		if (WVRUtils.isDualLink(aApp)) {
			channel = 32;
		} else {
			channel = 16;
		}
		// An inputChannel of -1 keeps the mask at 0, so every channel shows '-'.
		if (inputChannel != -1)  {
			embeddedChannels = aApp.queryDb(webUI_tags.OID_audEmbChannelsPresent, inputChannel);
			// ANDing with ~0, which has all bits set, keeps the queried value as it is.
			embeddedChannels &= ~0;
		}

		for( int i=0; i < channel; i++)
		{
			if(i==counter)
			{
				buffer.append(' ');
				counter+=4;
			}
			// Bit i stands for channel i+1, starting from the least significant bit; with 32
			// channels, i reaches 31, which is the sign bit of the mask.
			if( ( (1 << i) & embeddedChannels)  == 0 )
				buffer.append('-');
			else
				buffer.append('p');
		}

		return new String(buffer.toString());
	}


	/**
	 * Method used to display the current Audio Input text.
	 *
	 * @param audIn	The currently selected audio input
	 *
	 * @return none.
	 */
	void setAudInText(int audIn)
	{
		String s1 = null;

		if( audIn == 1 )
			s1 = new String( "Audio In: Analog A" );
		else if( audIn == 2 )
			s1 = new String( "Audio In: Analog B" );
		else if( audIn == 3 )
			s1 = new String( "Audio In: AES A" );
		else if( audIn == 4 )
		{	if (aApp.queryDbTileNonSpecific (webUI_tags.OID_audAESportBout) == 1) {
			s1 = new String( "Audio In: None" );
		}
		else
			s1 = new String( "Audio In: AES B" );
		}
		else if( audIn == 5
			|| audIn == 11 || audIn == 12 || audIn == 13)
		{
			s1 = getEmbeddedAudInString(0);
		}
		else if( audIn == 7 )
		{
			// Dolby decoders 1 to 4 take their source from OID_audDolbySource indexes 0 to 3.
			int dolbySrc = aApp.queryDb (webUI_tags.OID_audDolbySource,0 );
			s1 = new StringBuffer ( "Audio In: Dolby 1/")
					.append (getDolbySourceString(dolbySrc)).toString ();
		}
		else if( audIn == 8 )
		{
			int dolbySrc = aApp.queryDb (webUI_tags.OID_audDolbySource,1 );
			s1 = new StringBuffer ( "Audio In: Dolby 2/")
					.append (getDolbySourceString(dolbySrc)).toString ();
		}
		else if( audIn == 9 )
		{
			int dolbySrc = aApp.queryDb (webUI_tags.OID_audDolbySource,2 );
			s1 = new StringBuffer ( "Audio In: Dolby 3/")
					.append (getDolbySourceString(dolbySrc)).toString ();
		}
		else if( audIn == 10 )
		{
			int dolbySrc = aApp.queryDb (webUI_tags.OID_audDolbySource,3 );
			s1 = new StringBuffer ( "Audio In: Dolby 4/")
					.append (getDolbySourceString(dolbySrc)).toString ();
		}
		else
			s1 = new String( "Audio In: None" );

		jLabelAudioIn.setText( s1 );
	}
	/**
	 * Method used to return the Dolby Source string.
	 *
	 * @param dolbySelection	The currently selected Dolby Source.
	 *
	 * @return String.
	 */
	private String getDolbySourceString(int dolbySelection)
	{
		String dolbySource;
		switch(dolbySelection)
		{
		case 11:
        	dolbySource = "AES A1-2";
			break;
		case 12:
        	dolbySource = "AES A3-4";
        	break;
		case 13:
        	dolbySource = "AES A5-6";
        	break;
		case 14:
        	dolbySource = "AES A7-8";
        	break;
		case 21:
        	dolbySource = "AES B1-2";
        	break;
		case 22:
        	dolbySource = "AES B3-4";
        	break;
		case 23:
        	dolbySource = "AES B5-6";
        	break;
		case 24:
        	dolbySource = "AES B7-8";
        	break;
        case 101:
        	dolbySource = "Emb 1&2";
        	break;
        case 102:
        	dolbySource = "Emb 3&4";
        	break;
        case 103:
        	dolbySource = "Emb 5&6";
        	break;
        case 104:
        	dolbySource = "Emb 7&8";
        	break;
        case 105:
        	dolbySource = "Emb 9&10";
        	break;
        case 106:
        	dolbySource = "Emb 11&12";
        	break;
        case 107:
        	dolbySource = "Emb 13&14";
        	break;
        case 108:
        	dolbySource = "Emb 15&16";
        	break;
        default:
        	dolbySource = "";
			break;
		}
		return dolbySource;
	}

	/**
	 * Adjust audIn enum depending on video input
	 * @param videoIn - the video input
	 * @param avMapAudIn - the audio input mapped to that video input
	 * @return int
	 */

	public int adjAudIn(int videoIn, int avMapAudIn) {
		// Rows 2 and 3 hold -1 where rows 0 and 1 hold 5, so for those rows a map value of 5 is
		// not found and is returned unchanged.
		int[][] avMapAudEnums = {{1,2,3,4,5,7,8,9,10,11,12,13}, {1,2,3,4,5,7,8,9,10,11,12,13}, {1,2,3,4,-1,7,8,9,10}, {1,2,3,4,-1,7,8,9,10}};
		int[] audInEnums = {3,4,1,2,5,7,8,9,10,11,12,13};
		int i=0;
		// Only the first nine positions are searched, so 11 to 13 fall through to the final
		// return, which gives back the same value.
		for (i=0;i<9;i++) {
			if (avMapAudIn == avMapAudEnums[videoIn][i]) {
				return audInEnums[i];
			}
		}
		return avMapAudIn;
	}



	/**
	 * Method used to update the Audio Input status when the dual audio input option is installed.
	 *
	 * @return none.
	 */
	private void updateAudioInputForSIM () {
		int value, leftAudiovalue, rightAudiovalue;

		String optionsInstalled = aApp.queryStringDb (webUI_tags.OID_optionsInstalled);

		if (!WVRUtils.isOptionsAvailable (optionsInstalled, "SIM")) {
			return;
		}
		value = aApp.queryDbTileNonSpecific (webUI_tags.OID_dualAudioInput);

		// One word packs both selections: 0x0302 gives left 2 (embedded) and right 3 (Analog A).
		leftAudiovalue = 0xff & value;
		rightAudiovalue = (0xff00 & value) >> 8;
		// Each side's embedded text uses the input channel found from that side's video input (db
		// channel 1 or 2).
		jLabelAudioIn.setText ( getAudioInputForSIM(leftAudiovalue, getEmbeddedAudioIndex(1)) );
		jLabelAudioInCH2.setText ( getAudioInputForSIM (rightAudiovalue, getEmbeddedAudioIndex(2)) );
	}
	/**
	 * Method used to return the audio Input string for the dual audio input option.
	 *
	 * @return String.
	 */
	private String getAudioInputForSIM (int audioSelection, int channel) {
		switch (audioSelection) {
			case 0:
				return "Audio In: AES A";
			case 1:
				return "Audio In: AES B";
			case 2:
				return getEmbeddedAudInString(channel);
			case 3:
				return "Audio In: Analog A";
			case 4:
				return "Audio In: Analog B";
			case 5:
				return new StringBuffer (
				"Audio In: Dolby 1/").append (getDolbySourceString
								( aApp.queryDb (webUI_tags.OID_audDolbySource,0 ))).toString ();
			case 6:
				return new StringBuffer (
					"Audio In: Dolby 2/").append (getDolbySourceString
								( aApp.queryDb (webUI_tags.OID_audDolbySource,1 ))).toString ();
			case 7:
				return new StringBuffer (
					"Audio In: Dolby 3/").append (getDolbySourceString
								( aApp.queryDb (webUI_tags.OID_audDolbySource,2 ))).toString ();
			case 8:
				return new StringBuffer (
					"Audio In: Dolby 4/").append (getDolbySourceString
								( aApp.queryDb (webUI_tags.OID_audDolbySource,3 ))).toString ();
			default:
				return "Audio In: Not Selected";
		}
	}

	/**
	 * Method used to update the Audio Input status As per the option is installed.
	 *
	 * @return none.
	 */
	private void updateAudioInput()  {
		boolean isDigitalvailable;
		boolean isDigitalAnalogAvailable;
		boolean isDigAnalogDolbyDAvailable;
		boolean isDigAnalogDolbyDDolbyEAvailable;
		boolean isDigAnalogDolbyDDolbyEDolbyPAvailable;
		boolean isDigDolbyDDolbyEAvailable;
		boolean isDigDolbyDAvailable;
		boolean isEmbAud;

		String optionsInstalled = aApp.queryStringDb (webUI_tags.OID_optionsInstalled);

		/*
		 * Find which option are available
		 */

		isDigitalvailable = WVRUtils.isOptionsAvailable (optionsInstalled, "DS") ||
				WVRUtils.isOptionsAvailable (optionsInstalled, "DG");
		isDigitalAnalogAvailable = WVRUtils.isOptionsAvailable (optionsInstalled, "AD") ||
				WVRUtils.isOptionsAvailable (optionsInstalled, "DA");
		isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable (optionsInstalled, "DD");
		isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable (optionsInstalled, "DDE");
		isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable (optionsInstalled, "DPE");
		isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable (optionsInstalled, "DDE-");
		isDigDolbyDAvailable = WVRUtils.isOptionsAvailable (optionsInstalled, "DD-");
		isEmbAud = WVRUtils.isOptionsAvailable (optionsInstalled, "AUD");

		if( !isDigitalvailable && !isDigitalAnalogAvailable && !isDigAnalogDolbyDAvailable && !isEmbAud && !isDigAnalogDolbyDDolbyEAvailable
				&& !isDigDolbyDDolbyEAvailable && !isDigDolbyDAvailable && !isDigAnalogDolbyDDolbyEDolbyPAvailable) {
			jLabelAudioIn.setText ("Audio In: Not Selected");
		}
		else{
		    // audIn 6 means the audio follows the audio/video map of the video input currently
		    // selected on the channel that getChannelTileMap returns.
		    int audIn = aApp.queryDbTileNonSpecific( webUI_tags.OID_audInput );
		    int avMapAudIn = 0;
		    int chTileMap = WVRUtils.getChannelTileMap(aApp);
		    int videoIn = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
		    // Each video input has its own map value. SDI C and D (5, 6) use row 1 of adjAudIn,
		    // composite B (4) uses row 3, and the rest use their own number as the row. A videoIn
		    // outside 1 to 6 leaves 6, which shows as "None".
		    if( audIn == 6 )
	    	{
		    	if (videoIn == 1) {	    		
		    		avMapAudIn = aApp.queryDbTileNonSpecific( webUI_tags.OID_audVidMap_SDI_A );
		    	    audIn = adjAudIn(videoIn, avMapAudIn);
		    	}
		    	else if (videoIn == 2) {
		    		avMapAudIn = aApp.queryDbTileNonSpecific( webUI_tags.OID_audVidMap_SDI_B );
		    		audIn = adjAudIn(videoIn, avMapAudIn);
		    	}
		    	else if (videoIn == 5) {
		    		avMapAudIn = aApp.queryDbTileNonSpecific( webUI_tags.OID_audVidMap_SDI_C );
		    		audIn = adjAudIn(1, avMapAudIn);
		    	}
		    	else if (videoIn == 6) {
		    		avMapAudIn = aApp.queryDbTileNonSpecific( webUI_tags.OID_audVidMap_SDI_D );
		    		audIn = adjAudIn(1, avMapAudIn);
		    	}
		    	else if (videoIn == 3) {
		    		avMapAudIn = aApp.queryDbTileNonSpecific( webUI_tags.OID_audVidMap_Cmpst_A );
		    		audIn = adjAudIn(videoIn, avMapAudIn);
		    	}
		    	else if (videoIn == 4) {
		    		avMapAudIn = aApp.queryDbTileNonSpecific( webUI_tags.OID_audVidMap_Cmpst_B );
		    		audIn = adjAudIn(3, avMapAudIn);
		    	}
	    	}
		    else if ((audIn == 5) || (audIn == 11) || (audIn == 12) || (audIn == 13)) {
			    // Composite inputs (3, 4) carry no embedded audio, so any embedded choice becomes
			    // -1 and shows "Audio In: None".
			    if ((videoIn == 3)||(videoIn == 4)) {
			    	audIn = -1;
			    }
		    }
		    setAudInText (audIn );
		}

	}


	/**
	 * Method to return the video signal state (0 ok, 1 no signal, 2 unlocked).
	 *
	 * @return Video signal state
	 */
	public static int getSignalState(int channel) {
		if(channel == 2) {
			return signalStateCH2;
		}
		else {
			return signalState;
		}
	}


	/**
	 * Method to set the warning string label depending on alarm status.
	 *
	 * @return none.
	 */
	public void setAlarmWarningString()
	{
		char[] dataIdPtr;
		char[] alarmStr;
		int int_index = 0 ;
		int char_index = 0;
		try
		{
			if( (alarmStr = (char[])aApp.queryObjectDb( webUI_tags.OID_alarmStatusStr, 0))== null)
				return;

			// Everything is cleared before the scan so that an alarm that has gone away drops out
			// of the display.
			labelWarning0 = "";
			labelWarning1 = "";
			labelWarning2 = "";
			labelWarning3 = "";
			labelWarning4 = "";
			faultWarning = "";
			signalState = 0;
			refState = 0;
			// Indexes 0 to 104 need chars 0 to 13. A shorter string throws inside the loop, and
			// the catch then leaves whatever the scan had set so far.
			for(int alarmIndex=0; alarmIndex<=104; alarmIndex++)
			{
				char_index =	alarmIndex/8;
				int_index = alarmIndex%8;
				if ((bitMask[int_index]&alarmStr[char_index]) > 0)
				{
					if((dataIdPtr = getDataIdFromIndex (alarmIndex)) != null)
					{
						// Warning texts appear only when bit 0 of the alarm's data id value is
						// set. The fault, signal and reference checks below do not depend on that
						// bit.
						if( (aApp.queryDbTileNonSpecific (dataIdPtr) & 0x01) > 0 )
						{
							// compareIds over 7 chars returns 1 on a match. Indexes 52 and 53
							// share one warning slot, which shows the CRC text when either is set.
							if( (App.compareIds (dataIdPtr, webUI_tags.OID_sdiBadEdh, 7)) == 1 ) {
								labelWarning1 = "EDH Error";
							}
							if( (App.compareIds (dataIdPtr, webUI_tags.OID_gamutRgb, 7)) == 1 ) {
								labelWarning2 = "RGB Gamut Error";
							}
							if( (App.compareIds (dataIdPtr, webUI_tags.OID_gamutComposite, 7)) == 1 ) {
								labelWarning3 = "Cmpst Gamut Error";
							}
							if( (App.compareIds (dataIdPtr, webUI_tags.OID_gamutLuma, 7)) == 1 ) {
								labelWarning4 = "Luma Gamut Error";
							}
							if( ((App.compareIds (dataIdPtr, webUI_tags.OID_sdiBadCrcY, 7)) == 1)
									|| ((App.compareIds (dataIdPtr, webUI_tags.OID_sdiBadCrcC, 7)) == 1) ) {
								labelWarning0 = "Y & C Chan Crc Error";
							}
						}
						if( (App.compareIds (dataIdPtr, webUI_tags.OID_hwFault, 7)) == 1 ) {
							faultWarning = "Fault";
						}
						if( ((App.compareIds (dataIdPtr, webUI_tags.OID_sdiSigLoss, 7)) == 1)
								|| ((App.compareIds (dataIdPtr, webUI_tags.OID_compSigLoss, 7)) == 1 )) {
							signalState = 1;
						}
						if( ((App.compareIds (dataIdPtr, webUI_tags.OID_sdiUnlocked, 7)) == 1)
								|| ((App.compareIds (dataIdPtr, webUI_tags.OID_compUnlocked, 7)) == 1) ) {
							if (signalState != 1) {
								signalState = 2;
							}
							else {
								signalState = 1;
							}
						}
						if( ((App.compareIds (dataIdPtr, webUI_tags.OID_refMissing, 7)) == 1) ) {
							refState = 1;
						}
						if( ( (App.compareIds (dataIdPtr, webUI_tags.OID_refUnlocked, 7)) == 1) ) {
							if(refState != 1) {
								refState = 2;
							}
							else {
								refState = 1;
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			App.d_println ("Invalid Alarm Index ");
		}
	}

	/**
	 * Same decoding for alarm-status string 1, filling only the channel 2 warnings and
	 * signalStateCH2; fault and reference state come from channel 1 alone.
	 */
	public void setCH2AlarmWarningString()  {
		char[] dataIdPtr;
		char[] alarmStr;
		int int_index = 0 ;
		int char_index = 0;
		try
		{
			if( (alarmStr = (char[])aApp.queryObjectDb( webUI_tags.OID_alarmStatusStr, 1))== null)
				return;
			labelWarning0CH2 = "";
			labelWarning1CH2 = "";
			labelWarning2CH2 = "";
			labelWarning3CH2 = "";
			labelWarning4CH2 = "";
			signalStateCH2 = 0;
			for(int alarmIndex=0; alarmIndex<=104; alarmIndex++)
			{
				char_index =	alarmIndex/8;
				int_index = alarmIndex%8;
				if(  (bitMask[int_index]&alarmStr[char_index]) > 0)
				{
					if((dataIdPtr = getDataIdFromIndex (alarmIndex))!=null )
					{
						if( (aApp.queryDbTileNonSpecific (dataIdPtr) & 0x01) > 0 )
						{
							if( (App.compareIds (dataIdPtr, webUI_tags.OID_sdiBadEdh, 7)) == 1 ) {
								labelWarning1CH2 = "EDH Error";
							}
							if( (App.compareIds (dataIdPtr, webUI_tags.OID_gamutRgb, 7)) == 1 ) {
								labelWarning2CH2 = "RGB Gamut Error";
							}
							if( (App.compareIds (dataIdPtr, webUI_tags.OID_gamutComposite, 7)) == 1 ) {
								labelWarning3CH2 = "Cmpst Gamut Error";
							}
							if( (App.compareIds (dataIdPtr, webUI_tags.OID_gamutLuma, 7)) == 1 ) {
								labelWarning4CH2 = "Luma Gamut Error";
							}
							if(((App.compareIds (dataIdPtr, webUI_tags.OID_sdiBadCrcY, 7)) == 1) ||
									 ((App.compareIds (dataIdPtr, webUI_tags.OID_sdiBadCrcC, 7)) == 1)) {
								labelWarning0CH2 = "Y & C Chan Crc Error";
							}
						}
						if( ((App.compareIds (dataIdPtr, webUI_tags.OID_sdiSigLoss, 7)) == 1) || ((App.compareIds (dataIdPtr, webUI_tags.OID_compSigLoss, 7)) == 1 )) {
							signalStateCH2 =  1;
						}
						if( ((App.compareIds (dataIdPtr, webUI_tags.OID_sdiUnlocked, 7)) == 1) || ((App.compareIds (dataIdPtr, webUI_tags.OID_compUnlocked, 7)) == 1) ) {
							if (signalStateCH2 != 1){
								signalStateCH2 = 2;
							}
							else {
								signalStateCH2 = 1;
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			App.d_println ("Invalid Alarm Index ");
		}
	}

	/**
	 * Method to display the alarm status string depending on alarm status.
	 *
	 * @return none.
	 */
	private void updateAlarmStatusString()
	{
		jLabelWarning0.setText( labelWarning0 );
		jLabelWarning1.setText( labelWarning1 );
		jLabelWarning2.setText( labelWarning2 );
		jLabelWarning3.setText( labelWarning3 );
		jLabelWarning4.setText( labelWarning4 );
	}

	private void updateCH2AlarmStatusString () {
		jLabelWarning0CH2.setText( labelWarning0CH2 );
		jLabelWarning1CH2.setText( labelWarning1CH2 );
		jLabelWarning2CH2.setText( labelWarning2CH2 );
		jLabelWarning3CH2.setText( labelWarning3CH2 );
		jLabelWarning4CH2.setText( labelWarning4CH2 );
	}

	/**
	 * Method to display the instrument Name in the status bar
	 *
	 * @return none.
	 */
	private void updateInstrumentName()
	{
		String s;

		s = aApp.queryStringDb(webUI_tags.OID_instId);
		jLabelInstrName.setText("ID: " + s);
	}

	/**
	 * Method to update the status panel.
	 *
	 * @return none.
	 */
	public void updateStatusPanel()
	{
		setAlarmWarningString();
		if (WVRUtils.isDualInput (aApp)) {
			setCH2AlarmWarningString ();
		}
		updateAlarmIcon();
		if (WVRUtils.isDualInput (aApp)) {
			updateCH2AlarmIcon();
		}
		if (WVRUtils.isDualInput (aApp)) {
			updateAudioInputForSIM ();
		}
		else {
			updateAudioInput();
		}
		updateInputStatus ();
		if (WVRUtils.isDualInput (aApp)) {
			updateCH2InputStatus ();
		}
		updateVideoInput ();

		// With alarms disabled, the warning labels and the hardware fault indicator are left
		// untouched; updateAlarmIcon blanks the labels in that case when an alarm is active.
		if( aApp.queryDbTileNonSpecific (webUI_tags.OID_alarmEnable) == 0)
			return;

		updateAlarmStatusString();
		if (WVRUtils.isDualInput (aApp)) {
			updateCH2AlarmStatusString();
		}

		// An empty faultWarning is passed too, so the control panel is told when the fault has
		// cleared.
		aApp.getControlPanelObj().indicateHardwareFault(faultWarning);
	}


	/**
	 * Method to update the video format and reference labels of channel 1.
	 * Alarm 79 is signal loss and 78 is unlocked.
	 *
	 * @return none.
	 */
	private void updateInputStatus()
	{
		int val;
		int defChannel = WVRUtils.isDualInput (aApp) ? 1 : 0;
		val = aApp.queryDb( webUI_tags.OID_videoIn, defChannel);
		int std;
		if( (3 == val) || (4 == val) )
		{
			if( getAlarmStatus (79,CHANNEL_1) ||
				getAlarmStatus (78,CHANNEL_1))
			{
				if( signalState == 1)
				{
					jLabelVidFormat.setForeground (Color.red);
					jLabelVidFormat.setText("No Signal");
				}
				else if( signalState == 2 )
				{
					jLabelVidFormat.setForeground (Color.red);
					jLabelVidFormat.setText("Unlocked");
				}
			}
			else
			{
				jLabelVidFormat.setForeground (Color.black);
				std = aApp.queryDbTileNonSpecific (webUI_tags.OID_compInStd);
				std &= 0x0fff;
				try
				{
					jLabelVidFormat.setText("" + cmpstInputs.get("" + std));
				}catch(Exception ex)
				{
					App.d_println ("Invalid Cmpst Input standard from status panel");
				}
			}
			// Reference alarms turn both channels' reference labels red. setCurrentReference below
			// then skips external sources while alarm 76 or 77 is set, so the red text survives:
			// missing reference gives refState 1 and "Ref: Ext. Missing".
			if(refState ==1) {
				jLabelCurrentRef.setForeground (Color.red);
				jLabelCurrentRef.setText("Ref: Ext. Missing");
				jLabelCurrentRefCH2.setForeground (Color.red);
				jLabelCurrentRefCH2.setText("Ref: Ext. Missing");
			}
			else if(refState == 2) {
				jLabelCurrentRef.setForeground (Color.red);
				jLabelCurrentRef.setText("Ref: Ext. Unlocked");
				jLabelCurrentRefCH2.setForeground (Color.red);
				jLabelCurrentRefCH2.setText("Ref: Ext. Unlocked");
			}
		}
		else
		{
			if( getAlarmStatus (79,CHANNEL_1) ||
				getAlarmStatus (78,CHANNEL_1))
			{
				if( signalState == 1){
					jLabelVidFormat.setForeground (Color.red);
					jLabelVidFormat.setText("No Signal");
				}
				else if( signalState == 2 ) {
					jLabelVidFormat.setForeground (Color.red);
					jLabelVidFormat.setText("Unlocked");
				}
			}
			else
			{
				jLabelVidFormat.setForeground (Color.black);
				// The SDI standard is read from db channel 1 only when SDI B (2) is selected in
				// dual-input mode, and from 0 otherwise.
				int stdDef = (2 == val) && WVRUtils.isDualInput (aApp) ? 1 : 0;
				std = aApp.queryDb (webUI_tags.OID_sdiInStd, stdDef);
				std &= 0x0fff;
				try{
					jLabelVidFormat.setText("" + sdiInputs.get("" + std));
				}catch(Exception ex){
					App.d_println ("Invalid Sdi Input standard from status panel");
				}
			}
			if( refState == 1) {
				jLabelCurrentRef.setForeground (Color.red);
				jLabelCurrentRef.setText("Ref: Ext. Missing");
				jLabelCurrentRefCH2.setForeground (Color.red);
				jLabelCurrentRefCH2.setText("Ref: Ext. Missing");
			}
			else if(refState == 2 ) {
				jLabelCurrentRef.setForeground (Color.red);
				jLabelCurrentRef.setText("Ref: Ext. Unlocked");
				jLabelCurrentRefCH2.setForeground (Color.red);
				jLabelCurrentRefCH2.setText("Ref: Ext. Unlocked");
			}
		}
		// Runs on both paths; an internal reference (0) always overwrites the labels with "Ref:
		// Internal".
		val = aApp.queryDbTileNonSpecific( webUI_tags.OID_refSrc);
		setCurrentReference(val);
	}


	/**
	 * Channel 2 version, reading its video input from db channel 2 and using signalStateCH2. Only
	 * the composite branch writes the channel 2 reference label; for SDI that label is left to
	 * updateInputStatus.
	 */
	private void updateCH2InputStatus () {
		int val;
		val = aApp.queryDb( webUI_tags.OID_videoIn, 2);
		int std;
		if( (3 == val) || (4 == val) ) {
			if( getAlarmStatus (79,CHANNEL_2) ||
				getAlarmStatus (78,CHANNEL_2)) {
				if( signalStateCH2 == 1) {
					jLabelVidFormatCH2.setForeground (Color.red);
					jLabelVidFormatCH2.setText("No Signal");
				}
				else if( signalStateCH2 == 2 ) {
					jLabelVidFormatCH2.setForeground (Color.red);
					jLabelVidFormatCH2.setText("Unlocked");
				}
			}
			else {
				jLabelVidFormatCH2.setForeground (Color.black);
				std = aApp.queryDbTileNonSpecific (webUI_tags.OID_compInStd);
				std &= 0x0fff;
				try {
					jLabelVidFormatCH2.setText("" + cmpstInputs.get("" + std));
				}
				catch(Exception ex) {
					App.d_println ("Invalid Cmpst Input standard from status panel");
				}
			}
			if(refState ==1) {
				jLabelCurrentRefCH2.setForeground (Color.red);
				jLabelCurrentRefCH2.setText("Ref: Ext. Missing");
			}
			else if(refState == 2) {
				jLabelCurrentRefCH2.setForeground (Color.red);
				jLabelCurrentRefCH2.setText("Ref: Ext. Unlocked");
			}
		}
		else {
			if( getAlarmStatus (79,CHANNEL_2) ||
				getAlarmStatus (78,CHANNEL_2)) {
				if( signalStateCH2 == 1) {
					jLabelVidFormatCH2.setForeground (Color.red);
					jLabelVidFormatCH2.setText("No Signal");
				}
				else if( signalStateCH2 == 2 ) {
					jLabelVidFormatCH2.setForeground (Color.red);
					jLabelVidFormatCH2.setText("Unlocked");
				}
			}
			else {
				jLabelVidFormatCH2.setForeground (Color.black);
				int stdDef = (2 == val) && WVRUtils.isDualInput (aApp) ? 1 : 0;
				std = aApp.queryDb (webUI_tags.OID_sdiInStd, stdDef);
				std &= 0x0fff;
				try {
					jLabelVidFormatCH2.setText("" + sdiInputs.get("" + std));
				}
				catch(Exception ex) {
					App.d_println ("Invalid Sdi Input standard from status panel");
				}
			}
		}
	}

	/**
	 * Returns true at the first set bit in 0 to 118 whose data id value has bit 0 set.
	 * getDataIdFromIndex returns null above 104, so indexes 105 to 118 never count.
	 */
	private boolean isShowAlarmIcon (int channel)  {
		char[] dataIdPtr;
		char[] alarmStr;
		int int_index = 0 ;
		int char_index = 0;

		try {
			if( (alarmStr = (char[])aApp.queryObjectDb( webUI_tags.OID_alarmStatusStr, channel))== null)
				return false;

			// Reading index 118 needs 15 chars. With a shorter string and no earlier match, the
			// out-of-range read lands in the catch and the result is false.
			for(int alarmIndex=0; alarmIndex<=118; alarmIndex++)
			{
				char_index =	alarmIndex/8;
				int_index = alarmIndex%8;
				if( (bitMask[int_index]&alarmStr[char_index]) > 0)
					{
						if((dataIdPtr = getDataIdFromIndex (alarmIndex)) != null)
						{
							if((aApp.queryDbTileNonSpecific (dataIdPtr) & 0x01) > 0)
							{
								return true;
						}
				}
			}
		}
		}catch (Exception e) {
			App.d_println ("Invalid Alarm Index ");
		}
		return false;
	}
	/**
	 * Method to update the alarm Icon.
	 *
	 * @return none.
	 */
	private void updateAlarmIcon()
	{
		int alarmMute;

		if (isShowAlarmIcon (CHANNEL_1)) {
			// When alarms are disabled the warning labels are blanked here as well, because
			// updateStatusPanel returns before copying warnings.
			if( aApp.queryDbTileNonSpecific (webUI_tags.OID_alarmEnable) == 0)
			{
				if(alarmDisabledImage == null)
					alarmDisabledImage = creatImage("images/Warning_Disabled.gif");
				jLabelIcon.setIcon( alarmDisabledImage);
				jLabelIcon.setToolTipText( "Alarms Disabled");
				jLabelWarning0.setText("");
				jLabelWarning1.setText("");
				jLabelWarning2.setText("");
				jLabelWarning3.setText("");
				jLabelWarning4.setText("");
				return;
			}
			alarmMute = aApp.queryDbTileNonSpecific (webUI_tags.OID_alarmMute);
			if( alarmMute == 1)
			{
				if(alarmMutedImage == null)
					alarmMutedImage = creatImage("images/Warning_Muted.gif");
				jLabelIcon.setIcon( alarmMutedImage );
				jLabelIcon.setToolTipText( "Alarms Muted");
				return;
			}
			if(alarmOccuredImage == null)
				alarmOccuredImage = creatImage("images/warning.gif");
			jLabelIcon.setIcon( alarmOccuredImage );
		jLabelIcon.setToolTipText( "Alarms Occured");
	}
		else {
			jLabelIcon.setIcon(null);
			jLabelIcon.setText("");
			jLabelIcon.setToolTipText( "");
		}
	}


	/**
	 * Channel 2 version of updateAlarmIcon; enable and mute are read from the same non-channel
	 * values, so both channels always agree on them.
	 */
	private void updateCH2AlarmIcon () {
		int alarmMute;
		if (isShowAlarmIcon (CHANNEL_2)) {
			if( aApp.queryDbTileNonSpecific (webUI_tags.OID_alarmEnable) == 0)
			{
				if(alarmDisabledImage == null)
					alarmDisabledImage = creatImage("images/Warning_Disabled.gif");
				jLabelIconCH2.setIcon( alarmDisabledImage);
				jLabelIconCH2.setToolTipText( "Alarms Disabled");
				jLabelWarning0CH2.setText("");
				jLabelWarning1CH2.setText("");
				jLabelWarning2CH2.setText("");
				jLabelWarning3CH2.setText("");
				jLabelWarning4CH2.setText("");
				return;
			}
			alarmMute = aApp.queryDbTileNonSpecific (webUI_tags.OID_alarmMute);
			if( alarmMute == 1)
			{
				if(alarmMutedImage == null)
					alarmMutedImage = creatImage("images/Warning_Muted.gif");
				jLabelIconCH2.setIcon( alarmMutedImage );
				jLabelIconCH2.setToolTipText( "Alarms Muted");
				return;
			}
			if(alarmOccuredImage == null)
				alarmOccuredImage = creatImage("images/warning.gif");
			jLabelIconCH2.setIcon( alarmOccuredImage );
			jLabelIconCH2.setToolTipText( "Alarms Occured");
		}
		else {
			jLabelIconCH2.setIcon(null);
			jLabelIconCH2.setText("");
			jLabelIconCH2.setToolTipText( "");
		}
	}

	/**
	 * Method to update the preset Status.
	 *
	 * @param dataIdPtr	The data id that changed.
	 * @param payLoad	The new value of that data id.
	 *
	 * @return none.
	 */

	private void updatePresetStatus(char[] dataIdPtr, Object payLoad)
	{
		int payLoadValue;
		char[] payLoadArray = (char[])payLoad;
		// The payload must be a char array, because the cast throws on any other type.
		payLoadValue = WVRUtils.char2int( payLoadArray, payLoadArray.length);


		if( (WVRUtils.compareIds(webUI_tags.OID_presetLoadProgress,dataIdPtr, 7)) == 1)
		{
			if( (100==payLoadValue)||(200==payLoadValue))
			{
				aApp.setGlassPaneVisible(false,"");
				waitForPresetFlag = false;
				setMessage("");
			}
			else if (waitForPresetFlag == false)
			{
				aApp.setGlassPaneVisible(true,"");
				waitForPresetFlag = true;
				setMessage("Restoring Preset...");
			}
		}
	}

	/**
	 * Creates the sdi input list.
	 *
	 * @return Hashtable.
	 */

	private Hashtable createSdiStrings ()
	{
		sdiInputs = new Hashtable();

		sdiInputs.put( "0" , "AutoDetect");
		sdiInputs.put( "1", "525i 59.94");
		sdiInputs.put( "2", "625i 50");
		sdiInputs.put( "3", "720p 23.98");
		sdiInputs.put( "4", "720p 24");
		sdiInputs.put( "5", "720p 25");
		sdiInputs.put( "6", "720p 29.97");
		sdiInputs.put( "7", "720p 30");
		sdiInputs.put( "8", "720p 50");
		sdiInputs.put( "9", "720p 59.94");
		sdiInputs.put( "10", "720p 60");
		sdiInputs.put( "11", "1080sF 23.98");
		sdiInputs.put( "12", "1080sF 24");
		sdiInputs.put( "13", "1080sF 25");
		sdiInputs.put( "14", "1080sF 29.97");
		sdiInputs.put( "15", "1080sF 30");
		sdiInputs.put( "16", "1080p 23.98");
		sdiInputs.put( "17", "1080p 24");
		sdiInputs.put( "18", "1080p 25");
		sdiInputs.put( "19", "1080p 29.97");
		sdiInputs.put( "20", "1080p 30");
		sdiInputs.put( "21", "1080p 50");
		sdiInputs.put( "22", "1080p 59.94");
		sdiInputs.put( "23", "1080p 60");
		sdiInputs.put( "24", "1035i 59.94");
		sdiInputs.put( "25", "1035i 60");
		sdiInputs.put( "26", "1080i 50");
		sdiInputs.put( "27", "1080i 59.94");
		sdiInputs.put( "28", "1080i 60");
		sdiInputs.put( "29", "2048x1080p 23.98");
		sdiInputs.put( "30", "2048x1080sF 23.98");
		sdiInputs.put( "31", "2048x1080p 24");
		sdiInputs.put( "32", "2048x1080sF 24");
		sdiInputs.put( "33", "2048x1080p 25");
		sdiInputs.put( "34", "2048x1080sF 25");
		sdiInputs.put( "35", "2048x1080p 29.97");
		sdiInputs.put( "36", "2048x1080sF 29.97");
		sdiInputs.put( "37", "2048x1080p 30");
		sdiInputs.put( "38", "2048x1080sF 30");

		return sdiInputs;
	}

	/**
	 * Creates the composite input list.
	 *
	 * @return Hashtable.
	 */

	private  Hashtable createCmpstStrings ()
	{
		cmpstInputs = new Hashtable();

		cmpstInputs.put( "0" , "AutoDetect");
		cmpstInputs.put( "1", "NTSC");
		cmpstInputs.put( "2", "NTSCNS");
		cmpstInputs.put( "3", "PAL");

		return cmpstInputs;
	}

	/**
	 * Creates the Reference input list.
	 *
	 * @return Hashtable.
	 */

	private  Hashtable createRefInStd ()
	{
		Hashtable refInStd = new Hashtable();

		refInStd.put( "0" , "AutoDetect");
		refInStd.put( "1", "NTSC");
		refInStd.put( "2", "PAL");
		refInStd.put( "3", "1080i 59.94");
		refInStd.put( "4", "1080i 60");
		refInStd.put( "5", "720p 59.94");
		refInStd.put( "6", "1080p 23.98");
		refInStd.put( "7", "1080p 24");
		refInStd.put( "8", "1080p 25");
		refInStd.put( "9", "1080i 50");
		refInStd.put( "10", "720p 50");
		refInStd.put( "11", "720p 60");
		refInStd.put( "12", "1080p 30");
		refInStd.put( "13", "1080p 29.97");
		refInStd.put( "14", "720p 30");
		refInStd.put( "15", "720p 29.97");
		refInStd.put( "16", "720p 25");
		refInStd.put( "17", "720p 24");
		refInStd.put( "18", "720p 23.98");

		return refInStd;
	}

	/**
	 * Creates a new ImageIcon from the image file specified
	 *
	 * @param imageName Path name of the image file, including directory.
	 * This path name is relative to the class path, to allow for
	 * configuration in a Jar file.
	 *
	 * @return The new ImageIcon
	 */
	protected ImageIcon creatImage(String imageName)
	{
		final int MAX_IMAGE_SIZE = 2000;
		int count = 0;

		BufferedInputStream imageStream =
				new BufferedInputStream(
						this.getClass().getResourceAsStream(imageName));

			if (imageStream != null)
			{
				byte buf[] = new byte[MAX_IMAGE_SIZE];
				try
				{
				   // A single read fills at most MAX_IMAGE_SIZE bytes; count only decides success
				   // or failure.
				   count = imageStream.read(buf);
				   imageStream.close();
				}
				catch (Exception e)
				{
					App.d_println( " Couldn't find image "+imageName);
					return null;
				}
				if( count <= 0)
				{
					App.d_println( " Couldn't load image "+imageName);
					return null;
				}
				// The whole 2000-byte buffer, unused tail included, is handed to createImage.
				return    new ImageIcon( Toolkit.getDefaultToolkit().createImage(buf));
			} else {
				App.d_println( " Couldn't find image file  "+ imageName);
			    return null;
			}
	}

	/**
	 * Method used to return data id from alarm index.
	 *
	 * @param index	The alarm Index
	 *
	 * @return the data id mapped to the alarm, or null if there is none.
	 */

	public char[] getDataIdFromIndex(int index) {
		int value=0;
		int chTileMap = WVRUtils.getChannelTileMap(aApp);

		switch(index) {
			case 1:
				return(webUI_tags.OID_ancB39Pres);
			case 2:
				return null;
			case 3:
				return(webUI_tags.OID_vchipPresence);
			case 4:
				return(webUI_tags.OID_ccProtocol);
			case 5:
				return(webUI_tags.OID_ccParityCksm);
			case 6:
				return(webUI_tags.OID_ccSvcMissing);
			case 7:
				return(webUI_tags.OID_ccChanged);
			case 8:
				return(webUI_tags.OID_eAudBufferEmpty);
			case 9:
				return(webUI_tags.OID_eAudBufferFull);
			case 10:
				return(webUI_tags.OID_ancTCMissing);
			case 11:
				return(webUI_tags.OID_ancTCInvalid);
			case 12:
				return(webUI_tags.OID_srcLevelAlarmConfig);
			case 13:
				return(webUI_tags.OID_cableLength);
			case 14:
				return null;
			case 15:
				return(webUI_tags.OID_ccTransMissing);
			case 16:
				return(webUI_tags.OID_jitLevel);
			case 17:
				return(webUI_tags.OID_eyeUnlckAlrmCfg);
			case 18:
				return(webUI_tags.OID_eyeFallOversht);
			case 19:
				return(webUI_tags.OID_eyeRiseOversht);
			case 20:
				return(webUI_tags.OID_eyeRiseFallDeltaAlarm);
			case 21:
				return(webUI_tags.OID_eyeFall);
			case 22:
				return(webUI_tags.OID_eyeRise);
			case 23:
				return(webUI_tags.OID_eyeAmp);
			case 24:
				return(webUI_tags.OID_audioCrc);
			case 25:
				return(webUI_tags.OID_audValidBit);
			case 26:
				return(webUI_tags.OID_aesAudioLowConf);
			case 27:
				return(webUI_tags.OID_aesAudioFormat);
			case 28:
				return null;
			case 29:
				return(webUI_tags.OID_audParity);
			case 30:
				return(webUI_tags.OID_audSigLock);
			case 31:
				return null;
			case 32:
				return null;
			case 33:
				return(webUI_tags.OID_eAudStreamParity);
			case 34:
				return(webUI_tags.OID_eAudStreamChksum);
			case 35:
				return(webUI_tags.OID_eAudStreamMissing);
			case 36:
				return(webUI_tags.OID_audioClip);
			case 37:
				return(webUI_tags.OID_audioMute);
			case 38:
				return(webUI_tags.OID_audioOver);
			case 39:
				return(webUI_tags.OID_audioSilence);
			case 40:
				return(webUI_tags.OID_ancChecksum);
			case 41:
				return(webUI_tags.OID_ancParity);
			case 42:
				return(webUI_tags.OID_ancPlacement);
			case 43:
				return(webUI_tags.OID_ancPresence);
			case 44:
				return(webUI_tags.OID_sdiBadCksmCAnc);
			case 45:
				return(webUI_tags.OID_gamutLuma);
			case 46:
				return(webUI_tags.OID_gamutRgb);
			case 47:
				return(webUI_tags.OID_gamutComposite);
			case 48:
				return(webUI_tags.OID_sdiBadCksmYAnc);
			case 49:
				return(webUI_tags.OID_sdiHdLine);
			case 50:
				return null;
			case 51:
				return null;
			case 52:
				return(webUI_tags.OID_sdiBadCrcC);
			case 53:
				return(webUI_tags.OID_sdiBadCrcY);
			case 54:
				return(webUI_tags.OID_sdiBadCrcFF);
			case 55:
				return(webUI_tags.OID_sdiBadCrcAP);
			case 56:
				// Index 56 returns the same data id as index 34.
				return(webUI_tags.OID_eAudStreamChksum);
			case 57:
				return(webUI_tags.OID_sdiNoSav);
			case 58:
				return(webUI_tags.OID_sdiNoEav);
			case 59:
				return(webUI_tags.OID_sdiField);
			case 60:
				return(webUI_tags.OID_sdiLine);
			case 61:
				return(webUI_tags.OID_sdiData);
			case 62:
				return(webUI_tags.OID_sdiCode);
			case 63:
				return(webUI_tags.OID_sdiBadEdh);
			case 64:
				return(webUI_tags.OID_extRefFmtMismatch);
			case 65:
				return null;
			case 66:
				return(webUI_tags.OID_hwFault);
			case 67:
				return null;
			case 68:
				return(webUI_tags.OID_vitcInvalid);
			case 69:
				return(webUI_tags.OID_vitcMissing);
			case 70:
				return(webUI_tags.OID_ltcInvalid);
			case 71:
				return(webUI_tags.OID_ltcMissing);
			case 72:
				return(webUI_tags.OID_videoRefFmtMismatch);
			case 73:
				return(webUI_tags.OID_videoFmtMismatch);
			case 74:
				return(webUI_tags.OID_inputSigNotHD);
			case 75:
				return(webUI_tags.OID_videoFmtChange);
			case 76:
				return(webUI_tags.OID_refUnlocked);
			case 77:
				return(webUI_tags.OID_refMissing);

			/* Unlocked and signal loss depend on whether a composite (3 or 4) or SDI input is selected */
			case 78:
				// Indexes 78 and 79 change meaning with the selected video input: composite inputs
				// (3, 4) map to the composite ids and every other input to the SDI ids.
				value = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
				if ((value != 3) && (value != 4)) {
					return (webUI_tags.OID_sdiUnlocked);
				}
				return(webUI_tags.OID_compUnlocked);

			case 79:
				value = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
				if ((value != 3) && (value != 4)) {
					return (webUI_tags.OID_sdiSigLoss);
				}
				return(webUI_tags.OID_compSigLoss);

			case 80:
				return(webUI_tags.OID_ccEIA608Line21Missing);
			case 81:
				return(webUI_tags.OID_ccEIA608AncMissing);
			case 82:
				return(webUI_tags.OID_eia608CaptionError);
			case 83:
				return(webUI_tags.OID_vChipFormatError);
			case 84:
				return(webUI_tags.OID_xdsError);
			case 85:
				return(webUI_tags.OID_cdpError);
			case 86:
				return(webUI_tags.OID_tsidMissing);
			case 87:
				return(webUI_tags.OID_tsidFormatError);
			case 88:
				return(webUI_tags.OID_audioFrameSync);
			case 89:
				return(webUI_tags.OID_audio_VideoSync);
			case 90:
				return(webUI_tags.OID_dolbyFormatMismatch);
			case 91:
				return(webUI_tags.OID_dolbyVideoSync);
			case 92:
				return(webUI_tags.OID_audEmbedGroupSamplePhase);
			case 93:
				return(webUI_tags.OID_jit2Level);
			case 94:
				return(webUI_tags.OID_cableLossAlrmCfg);
			case 95:
				return (webUI_tags.OID_audLoudnessChan);
			case 96:
				return (webUI_tags.OID_audLoudnessPgm);
			case 97:
				return(webUI_tags.OID_smpte352Missing);
			case 98:
				return (webUI_tags.OID_ancB37Missing);
			case 99:
				return (webUI_tags.OID_ancB35Missing);
			case 100:
				return (webUI_tags.OID_ancB23_1Missing);
			case 101:
				return (webUI_tags.OID_ancB23_2Missing);
			case 102:
				return (webUI_tags.OID_ancB22Missing);
			case 103:
				return (webUI_tags.OID_ancITU1685Missing);
			case 104:
				return (webUI_tags.OID_audCtrlPktMissing);
		}
		return null;
	}

	/**
	 * Method used to return whether an alarm is set.
	 *
	 * @param index	 The alarm Index
	 *
	 * @return boolean
	 */
	public boolean getAlarmStatus(int index) {
		try {
			char[] alarmStr = null;
			if ((alarmStr  = (char[])aApp.queryObjectDb(webUI_tags.OID_alarmStatusStr))==null) {
				return false;
			}
			int arrIndex = index/8;
			int mask = bitMask[index%8];
			if( (alarmStr[arrIndex] & mask) != 0) {
				return true;
			}
		}
		catch (Exception e) {
			App.d_println ("Invalid Alarm index ");
		}
		return false;
	}
	/**
	 * Method used to return whether an alarm is set on a particular channel.
	 *
	 * @param index	 The alarm Index
	 * @param channel	 The channel
	 * @return boolean
	 */
	public boolean getAlarmStatus(int index,int channel) {
		try {
			char[] alarmStr = null;
			if( (alarmStr  = (char[])aApp.queryObjectDb( webUI_tags.OID_alarmStatusStr, channel)) == null)
				return false;
			int arrIndex = index/8;
			int mask = bitMask[index%8];
			if( (alarmStr[arrIndex] &mask) != 0) {
				return true;
			}
		}
		catch (Exception e) {
			App.d_println ("Invalid Alarm index ");
		}
		return false;
	}
	/**
	 * Method used to return whether an alarm is set in the given alarm status.
	 *
	 * @param alarmObj	 The alarm status bits
	 * @param index	 The alarm Index
	 * @param channel	 The channel
	 *
	 * @return boolean
	 */
	public static boolean getAlarmState(Object alarmObj ,int index,int channel) {
		try {
			char[] alarmStr = null;
			if(alarmObj == null) {
				return false;
			}
			alarmStr = (char[])alarmObj;
			int arrIndex = index/8;
			int mask = bitMask[index%8];
			if( (alarmStr[arrIndex] &mask) != 0) {
				return true;
			}
		}
		catch (Exception e) {
			App.d_println ("Invalid Alarm index ");
		}
		return false;
	}

	/**
	 * This method is called by the global database when a value changes.
	 * It updates the panel layout when the video input mode changes and
	 * the instrument name when the instrument id changes.
	 *
	 * @param db
	 * 	An instance of Database class.
	 * @param obj
	 *	Unused.
	 *
	 * @return none.
	 */

	public void update (Observable db, Object obj) {
		char[] dataIdPtr;

		if (aApp.isAppInitialized () == false) return;
		if ((!(db instanceof Database))) return;

		try{
			Database database = (Database)db;

			if (database.getSender() == (this) ) return;
			String path = database.getPath ();
			dataIdPtr =  database.extractCharPath (path);

			// A change of input mode relayouts the panel and triggers a full refresh through
			// updateStatusPanelUIForInputMode.
			if( (App.compareIds (dataIdPtr, webUI_tags_Special.OID_videoInputMode, 7)) == 1 ) {
				updateStatusPanelUIForInputMode ();
			}

			if((App.compareIds (dataIdPtr, webUI_tags.OID_instId, 7)) == 1)
				updateInstrumentName();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/*
	 * Method used to return Embedded Audio Channel Index
	 */

	public int getEmbeddedAudioIndex(int channel) {
		int emdIndex = 0;
		int videoIn = aApp.queryDb (webUI_tags.OID_videoIn, channel);
		if (( 1 == videoIn) || (2 == videoIn)) {
			if ( (2 == videoIn)&&(WVRUtils.isDualInput (aApp))) {
				emdIndex = 1;
			}
			else {
				emdIndex = 0;
			}
		}
		else {
			emdIndex = -1;
		}
		return emdIndex;
	}
}
