package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.transport.TSBitRateChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.api.system.RecordingSettings;
import com.tortarix.vbu.mpeg.api.system.RecordingSettingsListener;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.impl.util.RtmTimeStamp;
import com.tortarix.vbu.mpeg.impl.util.RtmTimeStampFormat;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeSupport;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Edits and displays the triggered-recording settings. Device updates arrive through
 * RecordingSettingsListener. User edits are tracked by three flags and reported as
 * "setting.dirtyFlag" property changes until apply() commits them or a state change discards them.
 */
public class RecordingSettingsPanel extends JPanel implements RecordingSettingsListener, Disposable
{
	/**
	 * This is a decimal megabyte (10^6). It is also used to scale Mbps to bits per second.
	 */
	private static final int MEGABYTE		= 1000000;
	
	/**
	 * This flag is used to indicate that this control has un-committed changes / data.
	 */
	private static final String DirtyFlag = "Dirty";

    /**
     * Bytes per recorded packet. It is used in every packet-to-size conversion.
     */
    private static final int packetSize = 204;

    // Recording states
    private static final String[] listRecordingStates = new String[]
            {
            	UiString.getString("RecordingSettingsPanel.Idle"),
            	UiString.getString("RecordingSettingsPanel.WaitingForTrigger"),
            	UiString.getString("RecordingSettingsPanel.RecordingInProgress"),
            	UiString.getString("RecordingSettingsPanel.RecordingComplete")
            };

	// Trigger type descriptions
    private static final String[] listTriggerDescriptions = new String[]
            {
    			"TriggerManualDescription",
    			"TriggerAscendingDescription",
    			"TriggerDescendingDescription",
    			"TriggerTestFailureDescription"
            };

    // Time displays
    private static final String listTimeTypes[] =
            {
            	UiString.getString("RecordingSettingsPanel.LocalTime"),
            	UiString.getString("RecordingSettingsPanel.UTCTime"),
            	UiString.getString("RecordingSettingsPanel.RTMTime")
            };
	
	/** User interface session. Used to determine available user interface features. */
	private final MpegSession session;
	
	private final RecordingSettings recordingSettings;

	// Components	
	/** Indication of how much free space there is in the buffer. */
	private JTextField textAvailableMemory;	

	/** Semi redundant - the free space expressed in packets. */
	private JTextField textAvailablePackets;

	/** The desired number of packets to record. */
	private JTextField textBufferSize;

	/** Error indication.  Displayed in red if (say) the buffer requested is larger than the available memory. */
	private JLabel errorLabel;

	/** The percentage of recording if to start before the trigger. */
	private JSlider sliderPreTrigger;
	
	/** The label that tells you what the pre-trigger amount is. */
	private JLabel labelPreTriggerPercent;

	/** Number of packets recorded - information only. */
	private JTextField textNumberPackets;

	/** Tells the user what the trigger will be based on the trigger type. */
	private JLabel labelTriggerDescription;

	/** Information showing stream rate and time for the size of buffer. */
	private JLabel labelBufferSizeEstimation;

	/** Information showing stream rate and time for the size of the pre-trigger. */
	private JLabel labelPreTriggerEstimation;

	/** Groups the trigger type radio buttons: Manual, Rising Edge, Falling Edge, Test Failure. */
	private ButtonGroup buttonGroup;

	/** Describe the state of things: Waiting for trigger, Recording in progress, Recording Complete, or Idle. */
	private JTextField textTriggerState;

	/** Button to perform the start recording operation. */
	private JButton armButton;

	/** Button to clear the recording buffers. */
	private JButton clearBufferButton;

	/** Button to stop an in-progress recording. */
	private JButton stopButton;

	/** Button to download the recording. */
    private JButton downloadRecordingButton;

    /** Shows how much more data is left to be recorded. */
	private JProgressBar progressBar;

	/** Displays the trigger time stamp. */
	private JTextField labelTriggerTimestamp;

	/** The time zone to display the trigger time stamp */
	private JComboBox comboTimeTypes;

	/** Radio buttons for selecting the trigger types: Manual; Rising; Falling; TestFailure. */
	private JRadioButton radioManual, radioRising, radioFalling, radioTest;

	private JPanel bufferPanel;
	private JPanel triggerPanel;
	private JPanel statusPanel;
	private boolean preTriggerChanged = false;
	private boolean triggerTypeChanged = false;
	private boolean bufferSizeChanged	= false;

	private final PropertyChangeSupport propertyChangeTarget;

	private final PretriggerLabelUpdater pretriggerUpdater;

	private boolean adminRights = false;
	private boolean recordingLicensed = false;

	/** Set by dispose, so that an arm thread still waiting for the device stops without arming. */
	private volatile boolean disposed = false;

	private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener()
	{
		@Override
		public void availabilityChanged( Availability availability, Set<? extends AvailableFeature> changedFeatures )
		{
			// Availability changes may be reported off the event thread. The UI refresh is moved
			// onto it.
			EventQueue.invokeLater(new Runnable() {

				@Override
				public void run()
				{
					availabilityEnable();
				}});
		}
	};


	public void setPreTriggerEstimation(String text)
	{
		labelPreTriggerEstimation.setText( text );
	}

	public void setBufferEstimation(String text)
	{
		labelBufferSizeEstimation.setText( text );
	}

	/**
	 * Constructor
	 */
	public RecordingSettingsPanel( PropertyChangeSupport propertyChangeTarget, MpegSession session, StreamParameters streamParams )
	{
		super();
		
		this.propertyChangeTarget = propertyChangeTarget;
		this.session = session;

		// Grab hold of the setup objects
		adminRights = session.getUser().equals( UserType.Administrator );
		recordingLicensed	= session.getApi().getSystemInfo().getLicensing().isAvailable( Licensing.Keys.TRIGGERED_RECORDING );
		recordingSettings	= session.getApi().getSystemInfo().getRecordingSettings();

		Dimension size	= new Dimension( 60, 20 );		// Min sizes of text boxes.
		
		// Create the textboxes
		textBufferSize = new JTextField( 10 );
		textBufferSize.getDocument().addDocumentListener( new TextBoxDocumentListener(textBufferSize) );
		textBufferSize.setMaximumSize( new Dimension( 120, 20 ) );
		textBufferSize.setMinimumSize( new Dimension( 120, 20 ) );
		textBufferSize.setName( UiString.getString("RecordingSettingsPanel.RecordSize"));

		textAvailablePackets = new JTextField( 10 );
		textAvailablePackets.setEditable( false );

		textAvailableMemory = new JTextField( "0MB", 10 );
		textAvailableMemory.setEditable( false );

		// Give the text boxes the same minimum size.
		textBufferSize.setMinimumSize( size );
		textAvailablePackets.setMinimumSize( size );
		textAvailableMemory.setMinimumSize( size );

		// Create the 3 sub panels
		JPanel panel = new JPanel();
		panel.setLayout( new GridBagLayout() );

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1;
		c.gridy = 1;
		c.gridx = 0;	// column zero.

		bufferPanel = createBufferPanel();
		panel.add( bufferPanel, c );

		c.gridy++;
		triggerPanel = createTriggerPanel();
		panel.add( triggerPanel, c );

		c.gridy++;
		statusPanel = createStatusPanel();
		panel.add( statusPanel, c );

		// Lay 'em out
		setLayout( new BorderLayout() );
		add( panel, BorderLayout.NORTH );
		
		session.addAvailabilityChangeListener( UiFeature.RecordingConfiguration, availListener );
		
		// Register as a listener for recording setting events.
		recordingSettings.addRecordingSettingsListener( this );

		// Call the events once to set the initial state
		triggerTypeChanged();
		recordStateChanged();
		availableRecordPacketsChanged();
		preTriggerChanged();
		
		actualRecordPacketsChanged();
		totalMemorySizeChanged();			// Meant to do nothing - but just in case
		progressChanged();
		desiredRecordPacketsChanged();
		recordTriggerTimestampChanged();

		// Add a listener to all text boxes and slider to update the pre-trigger numbers
		pretriggerUpdater = new PretriggerLabelUpdater( this );
		startUpdating();

		setName( UiString.getString( "RecordingSettingsPanel.RecordingSettingsPanel" ) );
	}

	/**
	 * Create the recording buffer group box.
	 */
	public JPanel createBufferPanel()
	{
		JPanel panel = new JPanel();
		panel.setBorder( new TitledBorder(UiString.getString("RecordingSettingsPanel.RecordingBuffer")));
		panel.setLayout( new GridBagLayout() );

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		c.fill   = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets( 1, 2, 1, 2 ); // top, left, bottom, right
		panel.add( new JLabel( UiString.getString("RecordingSettingsPanel.AvailableMemory") ), c );

		c.gridx = 1;
		c.anchor = GridBagConstraints.WEST;
		panel.add( textAvailableMemory, c );
		
		c.gridx = 0;
		c.gridy++;
		c.anchor = GridBagConstraints.EAST;
		panel.add( new JLabel( UiString.getString("RecordingSettingsPanel.AvailablePackets") ), c );
		
		c.gridx = 1;
		c.anchor = GridBagConstraints.WEST;
		panel.add(  textAvailablePackets, c );

		c.weightx	= 0.0;
		c.gridx		= 0;
		c.gridy++;
		c.anchor	= GridBagConstraints.EAST;
		panel.add( new JLabel( UiString.getString("RecordingSettingsPanel.BufferSize") ), c );
		
		c.gridx++;
		c.anchor = GridBagConstraints.WEST;
		panel.add( textBufferSize, c );
		
		c.gridx++;
		c.ipadx = 15;
		panel.add( new JLabel( UiString.getString("RecordingSettingsPanel.Packets")), c );

		c.ipadx  = 0;
		c.gridx++;
		c.fill   = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.EAST;
		labelBufferSizeEstimation = new JLabel( "  0MB (0s @ 0 Mbps)" );
		labelBufferSizeEstimation.setToolTipText( UiString.getString("tt_BufferSizeAsTime"));
		panel.add( labelBufferSizeEstimation, c );

		c.fill	= GridBagConstraints.HORIZONTAL;	// Reset for next line.
		c.gridy++;
		c.anchor = GridBagConstraints.EAST;
		c.gridx	= 0;
		errorLabel	= new JLabel();
		panel.add( errorLabel, c );
		c.gridy++;

		panel.add( new JLabel(UiString.getString("RecordingSettingsPanel.PreTrigger")), c );
		
		c.gridx				= 1;
		c.weightx			= 1.0;
		c.gridwidth			= 1;
		c.anchor			= GridBagConstraints.WEST;
		c.fill				= GridBagConstraints.HORIZONTAL;
		// The range is 0 to 100, read as a percentage of the buffer recorded before the trigger.
		sliderPreTrigger	= new JSlider( 0, 100, 0 );
		sliderPreTrigger.addChangeListener( new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent e) {
				// Any slider movement, including one caused by setValue, marks the pre-trigger as
				// edited.
				setPreTriggerChanged( true );
			}} );
		panel.add( sliderPreTrigger, c );
		
		c.weightx			= 0.0;
		c.gridx++;
		c.gridwidth			= 1;
		c.fill				= GridBagConstraints.NONE;
		labelPreTriggerPercent	= new JLabel( "0%" );
		labelPreTriggerPercent.setAlignmentY( Component.TOP_ALIGNMENT );
		labelPreTriggerPercent.setAlignmentX( Component.RIGHT_ALIGNMENT );
		panel.add( labelPreTriggerPercent, c );
		
		c.gridx++;
		c.fill   = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.EAST;
		labelPreTriggerEstimation = new JLabel( "  0MB (0s @ 0 Mbps)" );
		labelPreTriggerEstimation.setToolTipText( UiString.getString("tt_PretriggerFileSizeAsTime"));
		panel.add( labelPreTriggerEstimation, c );
		
		return panel;
	} 

	/**
	 * Update the availability depending on license and rights.
	 */
	private void availabilityEnable()
	{
		// Use the buttons state call to update all of the UI, as it all
		// depends on the same few booleans.
		recordStateChanged();
	}

	/**
	 * The numbering 0 Manual, 1 Rising, 2 Falling, 3 Test failure must match
	 * listTriggerDescriptions and the switch in ValidateAndDisplay(…, ButtonGroup). If no button
	 * is selected, the result is 0.
	 */
	private int getTriggerType()
	{
		int type = 0;

		if( radioManual.isSelected() ) {
			type = 0;
		}
		else if( radioRising.isSelected() ) {
			type = 1;
		}
		else if( radioFalling.isSelected() ) {
			type = 2;
		}
		else if( radioTest.isSelected() ) {
			type = 3;
		}

		return type;
	}

	private void startUpdating()
	{
        TransportStream transportStream	= session.getTransportStream();

		textBufferSize.getDocument().addDocumentListener( pretriggerUpdater );
		sliderPreTrigger.addChangeListener( pretriggerUpdater );
		
		if( transportStream != null ) {
		    // There may not be a transport attached to the session, particularly when it is
		    // disconnected.
		    transportStream.addTSBitRateChangedListener( pretriggerUpdater );
		}
	}
	
	/**
	 * Returns the time that it will take to fill the requested size at the 
	 * current bit rate.
	 * 
	 * @param size The size which you want to find how many minutes it will take to 
	 * fill at the current bit rate.
	 * @return The estimated time it will take to reach that size.
	 */
	private String getTimeForSize( long size )
	{
		TransportStream transportStream	= session.getTransportStream();
		// getBitRate is scaled by MEGABYTE, so it is treated as Mbps and converted to bits per
		// second.
		double bitRate					= transportStream != null ? transportStream.getBitRate() * MEGABYTE : 0;
		String time						= "";
		
		if( bitRate > 0 ) {
			long seconds	= ( long )(( size * 8 ) / bitRate );
			
			time = Long.toString(( seconds / 60 )) + "m";
			time += ( seconds % 60 < 10 ) ? "0" : "";
		    time += Long.toString( seconds % 60 ) + "s";
		}
		else 
		{
			time = UiString.getString("NA");
		}
		
		return new MessageFormat( UiString.getString("TimeAtBitrateFormat") )
			.format( new Object[] { time, new Double(bitRate / MEGABYTE) } );
	}
	
	/**
	 * Returns the description associated with the trigger type selected.
	 */
	private String getTriggerDescription()
	{
		// With no button selected, this key is passed to UiString.
		String description = "NoTriggerTypeSelected";

		if( radioManual.isSelected() ) {
			description = listTriggerDescriptions[0];
		}
		else if( radioRising.isSelected() ) {
			description = listTriggerDescriptions[1];
		}
		else if( radioFalling.isSelected() ) {
			description = listTriggerDescriptions[2];
		}
		else if( radioTest.isSelected() ) {
			description = listTriggerDescriptions[3];
		}

		return description;
	}

	/**
	 * Initialize the "Trigger Types" panel.
	 */
	public JPanel createTriggerPanel()
	{
		JPanel panel = new JPanel();
		panel.setBorder( new TitledBorder(UiString.getString("RecordingSettingsPanel.Trigger")));

		// Radio buttons.
		radioManual		= new JRadioButton( UiString.getString("RecordingSettingsPanel.Manual") );
		radioRising		= new JRadioButton( UiString.getString("RecordingSettingsPanel.ExternalRisingEdge"));
		radioFalling	= new JRadioButton( UiString.getString("RecordingSettingsPanel.ExternalFallingEdge" ));
		radioTest		= new JRadioButton( UiString.getString("RecordingSettingsPanel.TestFailure"));

		RadioButtonsListener radioHandler = new RadioButtonsListener();
		
		radioManual.addActionListener( radioHandler );
		radioRising.addActionListener( radioHandler );
		radioFalling.addActionListener( radioHandler );
		radioTest.addActionListener( radioHandler );

		// sub panel for radio buttons.
		JPanel radioPanel	= new JPanel();

		radioPanel.setLayout( new BoxLayout( radioPanel, BoxLayout.Y_AXIS) );
		radioPanel.add( radioManual );
		radioPanel.add( radioRising );
		radioPanel.add( radioFalling );
		radioPanel.add( radioTest );
		radioPanel.setAlignmentY( Component.TOP_ALIGNMENT );

		// Label to the right of the radio buttons.
		labelTriggerDescription		= new JLabel( UiString.getString( "TriggerManualDescription" ));
		labelTriggerDescription.setAlignmentY( Component.TOP_ALIGNMENT );
		Dimension size				= new Dimension( 100, 80 );
		labelTriggerDescription.setPreferredSize( size );
		labelTriggerDescription.setMinimumSize( size );
		
		// Add the 2 panels to the group box.
		panel.setLayout( new BoxLayout( panel, BoxLayout.X_AXIS) );
		panel.add( radioPanel );
		panel.add( Box.createHorizontalStrut( 20 ) );
		panel.add( labelTriggerDescription );
		
		buttonGroup = new ButtonGroup();
		buttonGroup.add( radioManual );
		buttonGroup.add( radioRising );
		buttonGroup.add( radioFalling );
		buttonGroup.add( radioTest );

		radioManual.setName( "Manual" );
		radioTest.setName( "Test" );

		return panel;
	}

	/**
	 * Initialize the edit controls for the dialog. These were separated into
	 * distinct groups for readability and convenience.
	 */
	public JPanel createStatusPanel()
	{
		JPanel panel = new JPanel();
		panel.setBorder( new TitledBorder(UiString.getString("RecordingSettingsPanel.RecordingStatus")));
		panel.setLayout( new GridBagLayout() );
		
        textTriggerState	= new JTextField( UiString.getString("RecordingSettingsPanel.RecordingCompleteLabel") );
        textTriggerState.setEditable( false );
        textTriggerState.setName( "StateLabel" );
        
        // Buttons
        armButton  = new JButton( UiString.getString("RecordingSettingsPanel.Arm"));
        armButton.setIcon( Images.ImagesEnum.TriggeredArm.getIcon() );
        
        armButton.addActionListener( new ArmListener() );
        armButton.setToolTipText( UiString.getString("tt_ArmRecording"));

        stopButton = new JButton( UiString.getString("RecordingSettingsPanel.Stop"));
        stopButton.addActionListener( new StopListener() );
        stopButton.setIcon( Images.ImagesEnum.Stop.getIcon() );
        stopButton.setToolTipText( UiString.getString("tt_StopRecording"));

        progressBar = new JProgressBar();
        progressBar.setName( "ProgressBar");
        progressBar.setToolTipText(UiString.getString("tt_RecordingProgress"));
		progressBar.setStringPainted( true );

		downloadRecordingButton	= new JButton(UiString.getString("RecordingSettingsPanel.Download"));
		downloadRecordingButton.addActionListener( new DownloadListener( this ));
		downloadRecordingButton.setToolTipText(UiString.getString("tt_DownloadRecording"));
		downloadRecordingButton.setIcon( Images.ImagesEnum.SaveFile.getIcon() );

		clearBufferButton	= new JButton(UiString.getString("RecordingSettingsPanel.Clear"));
		clearBufferButton.addActionListener( new ClearListener() );
		clearBufferButton.setToolTipText( UiString.getString("tt_ClearRecording"));
		clearBufferButton.setIcon( Images.ImagesEnum.ClearRecording.getIcon() );

		JPanel timePanel        = new JPanel();
		timePanel.setLayout(new BoxLayout(timePanel, BoxLayout.X_AXIS));
		labelTriggerTimestamp	= new JTextField();
        labelTriggerTimestamp.setEditable( false );
		timePanel.add(labelTriggerTimestamp);
		comboTimeTypes = new JComboBox<String>(listTimeTypes);
        comboTimeTypes.addItemListener(new TimeZoneHandler() );
		timePanel.add(Box.createHorizontalStrut(5));
		timePanel.add(comboTimeTypes);
        
       	textNumberPackets		= new JTextField();
		textNumberPackets.setEditable( false );

		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth  = 1;
		c.gridheight = 1;
		c.fill   = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets( 1, 2, 1, 2 ); // top, left, bottom, right

		c.gridx    = 0;
		c.gridy    = 0;
        panel.add(new JLabel(UiString.getString("RecordingSettingsPanel.TriggerState")), c);

		c.gridx    = 0;
		c.gridy    = 1;
        c.anchor   = GridBagConstraints.EAST;
        panel.add(new JLabel(UiString.getString("RecordingSettingsPanel.Progress")), c);

		c.gridx    = 0;
		c.gridy    = 2;
        c.anchor   = GridBagConstraints.EAST;
        panel.add( new JLabel( UiString.getString("RecordingSettingsPanel.TriggerTime")), c);

		c.gridx    = 0;
		c.gridy    = 3;
        c.anchor   = GridBagConstraints.EAST;
        panel.add( new JLabel( UiString.getString("RecordingSettingsPanel.PacketsRecorded")), c);

		c.gridx  = 1;
		c.gridy  = 0;
		c.anchor = GridBagConstraints.WEST;
		panel.add(textTriggerState, c);

        c.gridx  = 1;
		c.gridy  = 1;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0;
		panel.add(progressBar, c);
		
		c.weightx = 0.0;
		
        c.gridx  = 1;
		c.gridy  = 2;
		c.anchor = GridBagConstraints.WEST;
		panel.add(timePanel, c);
		
		c.gridx  = 1;
		c.gridy  = 3;
		c.anchor = GridBagConstraints.WEST;
		panel.add( textNumberPackets, c );
		
		c.fill   = GridBagConstraints.BOTH;
		c.weightx = 0.3;
		c.gridx  = 2;
		c.gridy  = 0;
		c.anchor = GridBagConstraints.WEST;
        panel.add( armButton, c );

        c.gridx  = 2;
		c.gridy  = 1;
        panel.add( stopButton, c );

        c.gridx  = 2;
		c.gridy  = 2;
		c.anchor = GridBagConstraints.WEST;
        panel.add( downloadRecordingButton, c );

        c.gridx  = 2;
		c.gridy  = 3;
		c.anchor = GridBagConstraints.WEST;
        panel.add( clearBufferButton, c );
		
        ArrayList<Component> buttons = new ArrayList<Component>();
        
        buttons.add( clearBufferButton );
        buttons.add( armButton );
        buttons.add( downloadRecordingButton );
        buttons.add( stopButton );
        
        makeAllComponentsSameWidth( buttons );

		return panel;
	}

	/**
	 * Ensure that all the components are the same width.
	 * 
	 * The aim of this is to ensure that all the buttons are the same width.
	 * The width of the button with the longest text.
	 *  
	 * @param list
	 */
	private void makeAllComponentsSameWidth( ArrayList<Component> list ) 
	{
		int maxWidth	= 0;
		
		for ( Component component : list ) {
			maxWidth = Math.max( component.getPreferredSize().width, maxWidth );
		}
		
		Dimension size = new Dimension( maxWidth, list.get( 0 ).getPreferredSize().height );
		
		for ( Component component : list ) {
			component.setPreferredSize( size );
			component.setMinimumSize( size );
		}
	}

	/** Commits any edited settings to the recording settings. */
	public void apply()
	{
		// Applies on the event thread. The arm thread calls this method and then waits for the
		// settings to reflect it.
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				Integer bufferSize = getBufferSize();

				// The buffer size is committed according to the text box's DirtyFlag, not
				// bufferSizeChanged.
				if( textBufferSize.getClientProperty(DirtyFlag).equals( true ))
				{
					recordingSettings.setDesiredRecordPackets( bufferSize );
					setBufferSizeChanged( false );
				}

				if( preTriggerChanged )
				{
					recordingSettings.setPreTrigger( sliderPreTrigger.getValue() );
					setPreTriggerChanged( false );
				}

				if( triggerTypeChanged )
				{
					int type = getTriggerType();
					recordingSettings.setTriggerType( type );
					setTriggerTypeChanged( false );
				}
			}
		});
	}

	/**
	 * Looks at all the values in the text boxes and ensures they are valid.
	 */
	public boolean validateContents()
	{
		clearError();

		// Only an unparsable size makes this return false. A size above the available packets
		// shows the error but still returns true.
		if( textBufferSize.getClientProperty( DirtyFlag ).equals( true )) {
			try {
				int bufferSize = getBufferSize();
				Validated validate	= recordingSettings.getAvailableRecordPackets();
				
				if( validate.isValid() && bufferSize > ( Integer )validate.getValue() ) {
					// Errors are shown through invokeLater because this method is also called from
					// the arm thread.
					EventQueue.invokeLater( new Runnable() {
						@Override
						public void run() {
					       	ShowError( UiString.getString("RecordingSettingsPanel.ErrorBufferSizeExceeded"), UiString.getString("RecordingSettingsPanel.Error"));
						}} );
				}
			} catch( NumberFormatException e ) {
				EventQueue.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						ShowError(UiString.getString("RecordingSettingsPanel.ErrorInvalidValue"), "Error");
						textBufferSize.requestFocus();
					}
				});

				return false;
			}
		}

		return true;
	}
	
	/**
	 * Displays an error message on the error label.
	 * @param error
	 * @param title
	 */
	private void ShowError(String error, String title )
	{
		errorLabel.setForeground(Color.red);
		errorLabel.setText(error);
	}

	/** clear the errors indication */
	private void clearError()
	{
		errorLabel.setText("");
	}
	
	/**
	 * Clean-up when disposing. 
	 */
	public void dispose()
	{
		// Unregisters the listeners added in the constructor and startUpdating, and stops a
		// waiting arm thread.
		disposed = true;
		session.removeAvailabilityChangeListener( availListener );
		recordingSettings.removeRecordingSettingsListener( this );
		TransportStream transportStream	= session.getTransportStream();
		if( transportStream != null ) {
			transportStream.removeTSBitRateChangedListener( pretriggerUpdater );
		}
	}

	/**
	 * Returns the desired buffer size in packets, or 0 if the text box is empty.
	 */
	public Integer getBufferSize()
	throws NumberFormatException
	{
		// Empty text returns 0. Any other text that is not an int throws NumberFormatException to
		// the caller.
		String str = textBufferSize.getText();

		if( str.length() == 0 ) {
			return 0;
		}

		return Integer.parseInt( str );
	}

	/**
	 * Depending on whether we have general enablement, and the current recording state, 
	 * then enable or disable buttons.
	 */
	private void updateButtonsState( Integer state )
	{
		// Admin rights and the licence are fixed at construction.
		final boolean enabled	= adminRights && recordingLicensed;
		
		armButton.setEnabled( enabled && ( state == 0 ));
		stopButton.setEnabled( enabled &&
				( ( state == 1 )
				  || ( state == 2 )) );
		
		clearBufferButton.setEnabled( enabled && ( state == 3 ));
		downloadRecordingButton.setEnabled( enabled && ( state == 3 ));
		
		textBufferSize.setEnabled( enabled && ( state == 0 ));
		sliderPreTrigger.setEnabled( enabled && ( state == 0 ));

		radioManual.setEnabled( enabled && ( state == 0 ));
		radioRising.setEnabled( enabled && ( state == 0 ));
		radioFalling.setEnabled( enabled && ( state == 0 ));
		radioTest.setEnabled( enabled && ( state == 0 ));
		labelTriggerDescription.setEnabled( enabled );

		if(( state == 2 ) || ( state == 3 )) {
			labelTriggerDescription.setText( UiString.getString("tt_DisabledTriggerTypes") );
		}
		else {
			labelTriggerDescription.setText( UiString.getString(getTriggerDescription()));
		}

		textNumberPackets.setEnabled( enabled );
		textAvailablePackets.setEnabled( enabled );
		// The time-zone choice depends only on the licence, not on admin rights.
		comboTimeTypes.setEnabled( recordingLicensed );
	}

	/**
	 * If the parameter is valid, then assign the value to the text box.
	 * @param validate
	 * @param textBox
	 */
	private boolean ValidateAndDisplay( Validated validate, JTextField textBox )
	{
		// Only enabled when valid, licensed and the user is an administrator.
		textBox.setEnabled( validate.isValid() && recordingLicensed && adminRights );

		if( validate.isValid() ) {
			textBox.setText( validate.getValue().toString() );
			textBox.setForeground( Color.BLACK );
		} else {
			textBox.setText( "" );
			textBox.setForeground( Color.RED );
		}

		return( validate.isValid() );
	}


	/**
	 * If the parameter is valid, then assign the value to the slider.
	 * @param validate
	 * @param slider
	 */
	private boolean ValidateAndDisplay( Validated validate, JSlider slider )
	{
		// Only enabled when valid, licensed and the user is an administrator.
		slider.setEnabled( validate.isValid() && recordingLicensed && adminRights );
		if( validate.isValid() ) {
			slider.setValue(( Integer )validate.getValue());
		}
		return( validate.isValid() );
	}

	/**
	 * If the parameter is valid, then select the matching radio button.
	 *
	 * @param validate
	 * @param group
	 */
	private boolean ValidateAndDisplay( Validated validate, ButtonGroup group )
	{
		if( validate.isValid() )
		{
			// Values outside 0..3 leave the current selection unchanged.
			switch(( Integer )validate.getValue())
			{
				case 0:
					radioManual.setSelected( true );
					break;
				case 1:
					radioRising.setSelected( true );
					break;
				case 2:
					radioFalling.setSelected( true );
					break;
				case 3:
					radioTest.setSelected( true );
					break;
			}

			// setSelected fires no action event, so RadioButtonsListener does not run. The arm
			// button's text and icon are refreshed here instead.
			setArmButtonDecorations();
		}

		return( validate.isValid() );
	}

	/**
	 * If the parameter is valid, then assign the value to the progress bar.
	 * @param validate
	 * @param textBox
	 */
	private void ValidateAndDisplay( Validated validate, JProgressBar textBox )
	{
		// Only enabled when licensed and the user is an administrator.
		textBox.setEnabled( recordingLicensed && adminRights );

		if( validate.isValid() )
		{
			textBox.setValue(( Integer )validate.getValue());
		}
	}

	/**
	 * @return the mpeg user interface session.
	 */
	public MpegSession getSession() {
		return session;
	}

	/**
	 * The Recording State has changed. It may be Recording complete,
	 * Waiting for trigger, idle etc.
	 */
	@Override
	public void recordStateChanged()
	{
		// If the state has changed, how valid is it. If it is valid, set the text in the state text box.
		Validated validate = recordingSettings.getRecordState();
		// Any valid state change discards pending edits and redisplays the stored values.
		// Availability changes also come through here.
		if( validate.isValid() )
		{
			removeEdits();
			// The state value indexes listRecordingStates: 0 Idle, 1 Waiting for trigger, 2
			// Recording in progress, 3 Recording complete. updateButtonsState uses the same
			// numbering.
			textTriggerState.setText( listRecordingStates[( int )validate.getValue()] );
			updateButtonsState(( Integer )validate.getValue() );
		}
	}

	/**
	 * Called when the recording state changes; discards all pending edits.
	 */
	public void removeEdits()
	{
		// Each flag is cleared before its reload method is called. Those methods return early
		// while their flag is set, so the order is what makes the stored value reappear.
		if( triggerTypeChanged ) {
			triggerTypeChanged = false;
			triggerTypeChanged();
		}

		if( preTriggerChanged ) {
			preTriggerChanged = false;
			preTriggerChanged();
		}

		if( bufferSizeChanged ) {
			bufferSizeChanged = false;
			desiredRecordPacketsChanged();
		}

		// Tells the owner that the panel no longer has pending edits.
		propertyChangeTarget.firePropertyChange( "setting.dirtyFlag", true, false );
	}

	/**
	 * The trigger type has changed. Display the last known value.
	 */
	@Override
	public void triggerTypeChanged()
	{
		// Do nothing if recording type is in edit.
		if( triggerTypeChanged ) {
			return;
		}

		Validated validate = recordingSettings.getTriggerType(true);

		if( validate.isValid() ) {
			if( ValidateAndDisplay(validate, buttonGroup )) {
				setTriggerTypeChanged( false );
			}
		}
		
	}

	private void setTriggerTypeChanged(boolean triggerTypeChanged) {
		propertyChangeTarget.firePropertyChange( "setting.dirtyFlag", preTriggerChanged, triggerTypeChanged );
		this.triggerTypeChanged = triggerTypeChanged;
	}

	/**
	 * The amount of space available for recording has changed.
	 */
	@Override
	public void availableRecordPacketsChanged() {
		Validated validate		= recordingSettings.getAvailableRecordPackets();
		
		if( validate.isValid() ) {
			// Converts packets to decimal megabytes, rounded. For example, 500,000 packets × 204
			// bytes = 102,000,000 bytes, shown as "102 MB".
			long displayBytes	= Math.round(( Integer )validate.getValue() * packetSize / 1000000D );
			String bufferString	= String.valueOf( displayBytes ) + " MB";

			textAvailablePackets.setText(((Integer) validate.getValue() ).toString());
			textAvailableMemory.setText( bufferString );
	    }
	} 
	
	@Override
	public void totalMemorySizeChanged() {
		// There is no UI element for total memory.
	}

	/**
	 * Changed the Pre Trigger (percentage) changed.
	 */
	@Override
	public void preTriggerChanged()
	{
		// Do nothing if we're editing it.
		if( preTriggerChanged ) {
			return;
		}

		Validated validate = recordingSettings.getPreTrigger(true);

		if( validate.isValid() ) {
			if( ValidateAndDisplay( validate, sliderPreTrigger )) {
				setPreTriggerChanged( false );
			}
		}
	}

	/**
	 * PropertyChangeSupport fires nothing when the old and new values are equal. The field is
	 * assigned after firing so that the old value is still the previous one.
	 */
	private void setPreTriggerChanged(boolean preTriggerChanged) {
		propertyChangeTarget.firePropertyChange( "setting.dirtyFlag", this.preTriggerChanged, preTriggerChanged );
		this.preTriggerChanged = preTriggerChanged;
	}

	/**
	 * The event is fired later on the event thread. It reads the field at that time and passes its
	 * negation as the old value, so the two values always differ and the event is always
	 * delivered.
	 */
	private void setBufferSizeChanged(boolean bufferSizeChanged)
	{
		this.bufferSizeChanged = bufferSizeChanged;
		// Because firing is deferred, listeners see the flag's value when the event runs, not
		// necessarily the value passed in here.
		SwingUtilities.invokeLater( new Runnable() {
			@Override
			public void run() {
				propertyChangeTarget.firePropertyChange(
						"setting.dirtyFlag",
						!RecordingSettingsPanel.this.bufferSizeChanged,
						RecordingSettingsPanel.this.bufferSizeChanged );
			}} );
	}

	/**
	 * The actual number of packets has changed.
	 */
	@Override
	public void actualRecordPacketsChanged()
	{
		Validated validate = recordingSettings.getActualRecordPackets();

		if( validate.isValid() ){
			DecimalFormat df = new DecimalFormat("#0.00MB");
			// For example, 1234 packets × 204 = 251,736 bytes, shown as "1234   (0.25MB)".
			double bytes = (( Integer )validate.getValue() * packetSize / 1000000D );
			String numberString = (( Integer )validate.getValue()).toString() + "   (" + df.format(bytes)+ ")";
			
			textNumberPackets.setText( numberString );
		}
	}

	/**
	 * The progress bar has been updated.
	 */
	@Override
	public void progressChanged()
	{
		Validated validate = recordingSettings.getProgress();

		// Invalid progress leaves the bar at its last value.
		ValidateAndDisplay( validate, progressBar );
	}

	/**
	 * The actual size of the desired number of packets has changed. The desired number of packets can only be
	 * changed when the buffer is in the "IDLE" state.
	 */
	@Override
	public void desiredRecordPacketsChanged()
	{
		// Do nothing if we're updating it.
		if( bufferSizeChanged ) {
			return;
		}

		Validated validate = recordingSettings.getDesiredRecordPackets(true);

		if( validate.isValid() )
		{
			if( ValidateAndDisplay( validate, textBufferSize ))
			{
				textBufferSize.putClientProperty( DirtyFlag, false );
				setBufferSizeChanged( false );
				
				updateEstimatedSizes();
			}
		}
	}

	/**
	 * The Time stamp of the trigger event has changed.
	 */
	@Override
	public void recordTriggerTimestampChanged()
	{
		Validated validate = recordingSettings.getRecordTriggerTimeStamp();

		if( validate.isValid() ) 
		{
			
			RtmTimeStamp rtmTimeStamp = new RtmTimeStamp(( byte[] )validate.getValue() );
			
			String timeString = "";
			// A UTC time of 0 or less leaves the field empty.
			if( rtmTimeStamp.getUTCTime() > 0 )
			{
				final RtmTimeStampFormat dateFormat = new RtmTimeStampFormat( DateFormat.MEDIUM, DateFormat.MEDIUM );
				// The combo's selected index is passed as the mode, so the order of listTimeTypes
				// (Local, UTC, RTM) decides which mode each entry selects.
				dateFormat.setTimeZoneMode( comboTimeTypes.getSelectedIndex() );
				timeString = dateFormat.formatDateTime( rtmTimeStamp );
			}

			labelTriggerTimestamp.setText( timeString );
		}
	}

	private void setArmButtonDecorations()
	{
		String textKey		= "RecordingSettingsPanel.Arm";
		String tooltipKey	= "tt_ArmRecording";
		Icon icon			= Images.ImagesEnum.TriggeredArm.getIcon();
		
		// Manual triggering turns the arm button into a "Record" button, with its own icon and
		// tooltip.
		if( radioManual.isSelected() ) {
			icon			= Images.ImagesEnum.ManualRecord.getIcon();
			textKey			= "Record";
			tooltipKey		= "tt_Record";
		}
		
		armButton.setText( UiString.getString( textKey ));
		armButton.setToolTipText( UiString.getString( tooltipKey ));
		armButton.setIcon( icon );
	}
	
	/**
	 * Make the labels next to the text box give the size a time
	 * estimation as well.
	 */
	public void updateEstimatedSizes()
	{
		try {
			// Packets are converted to whole decimal megabytes, rounded. For example, 5000 packets
			// × 204 = 1,020,000 bytes, which is 1 MB.
			long bytes        = Math.round(( getBufferSize() * packetSize ) / 1000000D );
			long bufferSize   = bytes;
			this.setBufferEstimation(  String.valueOf( bufferSize ) + "MB"
					+ " (" + getTimeForSize( bufferSize * MEGABYTE ) + ")" );
			
			int value = sliderPreTrigger.getValue();
			
			// Now for the pre-trigger
			this.labelPreTriggerPercent.setText( Integer.toString( value ) + "%" );
			// Uses integer division, so the result rounds down. For example, a 10 MB buffer at 25%
			// gives 2 MB, and a 3 MB buffer at 50% gives 1 MB.
			long preTriggerSize = bufferSize * value / 100;
			this.setPreTriggerEstimation( Long.toString( preTriggerSize ) + "MB (" + getTimeForSize( preTriggerSize * MEGABYTE ) + ")" );
			
			// A non-zero pre-trigger with a buffer that rounds to 0 MB is shown in red.
			if( value > 0 && bufferSize == 0 ) {
				labelBufferSizeEstimation.setForeground( Color.RED );
				labelPreTriggerEstimation.setForeground( Color.RED );
			} else {
				labelBufferSizeEstimation.setForeground( UIConstants.getColor( UIConstants.Colours.DarkBlue ) );
				labelPreTriggerEstimation.setForeground( UIConstants.getColor( UIConstants.Colours.DarkBlue ) );
			}
		} catch( NumberFormatException e ) {
			this.labelPreTriggerPercent.setText( UiString.getString( "NA" ));
		}
	}

    /**
     * @return true if the recording configuration feature is allowed.
     */
	public boolean supportsApply()
    {
    	return session.allowFeature( UiFeature.RecordingConfiguration );
    }

    public boolean isDirty()
    {
    	// Any pending edit makes the panel dirty.
    	return triggerTypeChanged || preTriggerChanged || bufferSizeChanged;
    }

    private class ArmListener implements ActionListener
    {
		@Override
		public void actionPerformed( ActionEvent e )
		{
			// Arming runs on its own thread because it sleeps and polls until the device reports
			// the applied values. Running that on the event thread would freeze the UI, and the
			// queued apply() could never run.
			Runnable arm = new Runnable()
			{
				@Override
				public void run()
				{
					if( validateContents())
					{
						// The trigger type, pre-trigger and size are read before apply() queues
						// the writes. The wait loop compares the settings against these exact
						// values.
						int type = getTriggerType();
						int pre = sliderPreTrigger.getValue();
						int size = 0;
						try
						{
							// A size that does not parse leaves size at 0. validateContents has
							// already shown the invalid-value error by this point.
							size = getBufferSize();
						}
						catch( NumberFormatException nfe )
						{
							// Can be ignored, and already warned on.
						}

						apply();

						// Wait until the settings report the applied values, then arm.
						boolean waiting = false;
						// Polls every 50 ms. It leaves the loop only when all three settings are
						// valid and equal the captured type, size and pre-trigger, and stops
						// without arming once the panel is disposed.
						while( !waiting )
						{
							if( disposed ) {
								return;
							}
							try
							{
								Thread.sleep( 50 );
							}
							catch( InterruptedException ex )
							{
								// Can be safely ignored
							}

							Validated waitType	= recordingSettings.getTriggerType(false);
							Validated waitValue	= recordingSettings.getDesiredRecordPackets(false);
							Validated waitPre	= recordingSettings.getPreTrigger(false);

							if(	waitType.isValid()
								&& waitValue.isValid()
								&& waitPre.isValid()
								&& (( Integer )waitType.getValue()).equals( type )
								&& (( Integer )waitValue.getValue()).equals( size )
								&& (( Integer )waitPre.getValue()).equals( pre )) {

								waiting = true;
							}
						}

						// Arming happens only after the settings are confirmed, so the recording
						// starts with what the user entered rather than the previous values.
						recordingSettings.setTriggerActive( 1 );
					}
				}
			};

			new Thread( arm ).start();
		}
	}

	private class StopListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			recordingSettings.setTriggerActive( 0 );
		}
	}

	private class ClearListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			recordingSettings.setClearRecording( 1 );
		}
	}

	private class DownloadListener implements ActionListener
	{
		private WeakReference<RecordingSettingsPanel> panelRef;

		DownloadListener( RecordingSettingsPanel panel )
		{
			this.panelRef = new WeakReference<RecordingSettingsPanel>( panel );
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			Validated validate = recordingSettings.getActualRecordPackets();

			if( validate.isValid() )
			{
				// get() returns null once the panel has been garbage-collected.
				RecordingDownloadDialog.startRecordingDownload( session, panelRef.get() );
			}
		}
	}

	private class RadioButtonsListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					String description = getTriggerDescription();

					labelTriggerDescription.setText( UiString.getString( description ));
					// A user's radio click is an edit. apply() sends the type while this flag is
					// set.
					setTriggerTypeChanged( true );
					setArmButtonDecorations();
				}});
		}
	}

	protected class TextBoxDocumentListener implements DocumentListener
	{
		private JComponent component;
		private String previousText;

		/**
		 * Sets the client property DirtyFlag straight away. apply() and validateContents call
		 * getClientProperty(DirtyFlag).equals(...) and rely on it never being null.
		 */
		public TextBoxDocumentListener( JComponent component )
		{
			this.component = component;
			component.putClientProperty( DirtyFlag, false );
			setBufferSizeChanged( false );
			
			previousText = "0";
		}

		@Override
		public void insertUpdate(DocumentEvent e)
		{
	        // The clamp and the revert both change the text through invokeLater. A Swing document
	        // cannot be changed from inside its own listener notification.
	        try {
	        	
	        	Validated validate = recordingSettings.getAvailableRecordPackets();
	        	if( validate.isValid() ) {
	    			
	    			final Integer availablePackets = ( Integer )validate.getValue();
	    			Integer intValue = Integer.parseInt( textBufferSize.getText() );
	    			
	    			// This is not executed on first call to the field created, as the available packets field is not yet filled.
	    			if( !textAvailablePackets.getText().isEmpty() && ( intValue > availablePackets ) ) {
	    				
	    				EventQueue.invokeLater( new Runnable() {

	    					@Override
	    					public void run() {
	    						textBufferSize.setText( availablePackets.toString() );
	    					}} );
	    			}
	    			
	    			// Remembers the last text that parsed, so that a later non-numeric insert can
	    			// be reverted to it.
	    			previousText = textBufferSize.getText();
	        	}
	        } catch(NumberFormatException ex) {
	        	// Revert to previous valid value.
	        	EventQueue.invokeLater( new Runnable() {
					
					// Typing non-numeric text restores previousText. Before any valid edit this is
					// "0".
					@Override
					public void run() {
						textBufferSize.setText( previousText );
					}} );
	        }

			changed( e );
		}

		@Override
		public void removeUpdate(DocumentEvent e)
		{
			// After a removal the text may be empty. getBufferSize treats empty as 0.
			previousText	= textBufferSize.getText();
			
			changed(e);
		}

		@Override
		public void changedUpdate(DocumentEvent e)
		{
			// Not applicable
		}

		/**
		 * Marks both the panel's buffer-size edit flag and the text box's DirtyFlag. apply()
		 * commits the size only while DirtyFlag is true.
		 */
		private void changed(DocumentEvent e)
		{
			setBufferSizeChanged( true );
            component.putClientProperty( DirtyFlag, true );
		}
	}

	private static class PretriggerLabelUpdater implements ChangeListener, DocumentListener, TSBitRateChangedListener, Runnable
	{
		private RecordingSettingsPanel panel;
		
		public PretriggerLabelUpdater( RecordingSettingsPanel panel )
		{
			this.panel = panel;
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			run();
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			run();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			run();
		}

		@Override
		public void run()
		{
			panel.updateEstimatedSizes();
		}

		@Override
		public void stateChanged(ChangeEvent e)
		{
			run();
		}

		@Override
		public void tsBitRateChanged(double bitRate)
		{
			// May be called off the event thread.
			SwingUtilities.invokeLater( this );
		}
	}

	private class TimeZoneHandler implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			// Redisplays the existing trigger time stamp in the newly chosen time mode.
			recordTriggerTimestampChanged();
		}
	}
}
