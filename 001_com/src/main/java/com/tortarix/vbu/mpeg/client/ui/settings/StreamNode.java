/*
 * Builds and drives the Stream page of the settings tree, a Swing panel that shows and edits the
 * stream name, learn-mode flags, template checking, maintenance mode, thumbnails and reset
 * actions. Depending on the session standard's id, it also shows extra controls: a BIT check box
 * and holdoff controls when the id is 3, or a virtual-channel-table combo box when the id is 2.
 * User input goes to the session's analysis, system info, configuration or stream-parameter
 * objects. Listener callbacks from those objects are moved onto the event thread with invokeLater
 * and copied back into the widgets. Text edits are tracked by two dirty flags, which applyChanges
 * pushes and which the per-row Set buttons clear.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.StateChangeListener;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.MpegConfiguration;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.StreamNameListener;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParametersChangedListener;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.system.LearnModeListener;
import com.tortarix.vbu.mpeg.api.system.MaintModeListener;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Settings node that listens to its own widgets and to several session objects. Widgets are
 * created in createContents, so the listeners and methods that touch them assume that method has
 * already run.
 */
class StreamNode extends SettingsNode implements ActionListener, StreamNameListener,
	StreamParametersChangedListener, MpegConfiguration.HoldoffChangeListener, LearnModeListener
{
    /**
     * Id of the stream parameter behind the BIT check box; it is written as "1" or "0".
     */
    private static final int ISDB_PARAMETER_159 = 159; // BIT 
    /**
     * Id of the stream parameter that holds the holdoff length text.
     */
    private static final int HOLDOFF_PARAMETER_ID = 112;
    /**
     * Id of the stream parameter holding the virtual channel table mode as the combo box index in
     * decimal text.
     */
    private static final int virtualChannelParameter = 60;
	private final StreamParameters streamParameters; 
	private final MpegConfiguration configuration;
    private JPanel streamNamePanel;
    private JTextField streamNameField;
    private JCheckBox templateCheck;
    private MaintenanceModeCheck maintenanceModeCheck;
    private LearnModeCheck learnModeCheck;
    private LearnModeCheck learnModeUnrefCheck;
    private LearnModeCheck learnModeEventCheck;
    private JLabel factoryLabel;
    private JButton factory;
    private JLabel restartStreamLabel;
    private JButton restartStream;
    private JLabel siThrottleLabel;
    private JButton siThrottle;
    private JButton set;
    private JCheckBox holdoffCheck;
    private JTextField holdoffField;
    private JButton holdoffSet;
    private JCheckBox bitCheck;
    private JCheckBox enableThumbnailsCheck;
    /**
     * True while the name field holds typed text that has not been sent; cleared by Set,
     * applyChanges and remote name updates.
     */
    private boolean streamNameEdited;
    private JComboBox virtualChannelBox;
    /**
     * Same role as streamNameEdited, for the holdoff length field.
     */
    private boolean holdOffEdited;

    /**
     * Re-derives widget enablement from the shared settings state. Optional widgets are
     * null-checked because they exist only for some standards and regions.
     */
    private final SettingsState.StateListener stateListener = new SettingsState.StateListener() {
        public void stateChanged(final SettingsState state) {
            assert EventQueue.isDispatchThread();
            
            // Editing is allowed only when scheduling is off, a connection exists and the user is
            // an admin; any one failing disables everything below.
            final boolean enabled = !state.getBooleanStateValue(SettingsState.StateType.ScheduleEnable)
                && state.getBooleanStateValue(SettingsState.StateType.Connection)
                && state.getBooleanStateValue(SettingsState.StateType.AdminUser);

            set.setEnabled(enabled);
            streamNameField.setEnabled(enabled);
            templateCheck.setEnabled(enabled);
            maintenanceModeCheck.setEnabled(enabled);
            factory.setEnabled(enabled);
            restartStream.setEnabled(enabled);
            siThrottle.setEnabled(enabled);

            if (holdoffCheck != null) {
                holdoffCheck.setEnabled(enabled);
            }
            if (holdoffField != null) {
                holdoffField.setEnabled(enabled);
            }
            if (holdoffSet != null) {
                holdoffSet.setEnabled(enabled);
            }

            if (bitCheck != null) {
                bitCheck.setEnabled(enabled);
            }
            if (virtualChannelBox != null) {
                virtualChannelBox.setEnabled(enabled);
            }

            learnModeCheck.setEnabled(enabled);
            // The two sub-options stay disabled unless the master learn box is also checked, even
            // when editing is otherwise allowed.
            learnModeUnrefCheck.setEnabled(enabled && learnModeCheck.isSelected());
            learnModeEventCheck.setEnabled(enabled && learnModeCheck.isSelected());
        }
    };
 
    @Override
    public boolean supportsApply() {
    	return true;
    }

    /**
     * Both final fields are set in every branch. Standard id 3 keeps the configuration, for
     * holdoff, and the stream parameters; id 2 keeps only the stream parameters; any other id
     * keeps neither. Code that reads them must therefore be reached only for the matching
     * standard.
     */
    public StreamNode(SettingsState settingsState, MpegSession session) {
        // Call superclass constructor.
        super("stream", UiString.getString("Stream"), UiString.getString("GeneralStreamSettingsText"),
                settingsState, session);
        getMpegSession().getAnalysis().addTemplateEnabledStateListener(templateEnabledListener);

        settingsState.addListener(stateListener);

        if (getMpegSession().getStandard().getId() == 3){
            configuration = getMpegSession().getApi().getConfiguration();
            configuration.addHoldoffChangeListener(this);
            streamParameters = getMpegSession().getAnalysis().getStreamParameters();
            streamParameters.addParametersChangedListener(this);
        }
        else if (getMpegSession().getStandard().getId() == 2) {
        	configuration = null;
        	streamParameters = getMpegSession().getAnalysis().getStreamParameters();
        	streamParameters.addParametersChangedListener(this);
        }        
        else {
            configuration = null;
            streamParameters = null;
        }
    }
    
    /**
     * Builds the child nodes in display order. Test parameters and PCR filter nodes are always
     * added. Recording, configuration slots and scheduling depend on session features. The XSI
     * node is added only for standard id 1 with region id 7.
     */
    @Override
    protected List<SettingsNode> createChildren(SettingsState settingsState, MpegSession session) {
        final List<SettingsNode> children = new ArrayList<SettingsNode>();

        // Create the Triggered Recording node.
        if (session.getHostType().usesMTMRecordSettings() && session.allowFeature(ApiFeature.TriggeredRecording)) {
            children.add(new RecordingSettingsNode(settingsState, session));
        }

        // Create the Test Parameters node.
        children.add(new TestParametersNode(settingsState, session));

        // Create the PCR Filter node.
        children.add(new PcrFilterNode(settingsState, session));

        // Create the Configuration Management (Slots) node.
        if (session.allowFeature(ApiFeature.ConfigurationManagement)) {
            children.add(new ConfigurationSlotNode(settingsState, session));
        }

        // Create the Schedule Node.
        if (session.allowFeature(ApiFeature.Scheduling)) {
            children.add(new ScheduleNode(settingsState, session));
        }
        
        // Create the XSI node.
		if (session.getStandard().getId() == 1
				&& session.getStandard().getRegion().getId() == 7) {

			children.add(new XsiSettingsNode(settingsState, session));
		}
        
        return children;
    }
    
	/**
	 * Release any resources allocated by this object and its components.
	 */

    @Override
	public void dispose() {
    	// The three learn-mode boxes remove their own system-info listeners first, outside the
    	// try, so an exception here would skip the removals below and the super call.
    	learnModeEventCheck.dispose();
    	learnModeCheck.dispose();
    	learnModeUnrefCheck.dispose();
		try { // Try ensures super.dispose always called.
			// Each listener registered by this node is removed. The analysis may be null at this
			// point, and the parameter and configuration references are null for standards that
			// never registered them.
			getMpegSession().removeAvailabilityChangeListener(availListener);
			final Analysis analysis = getMpegSession().getAnalysis();
			if (analysis != null) {
				analysis.removeStreamNameListener(this);
				analysis.removeTemplateEnabledStateListener(templateEnabledListener);
			}
            if (streamParameters != null) {
                streamParameters.removeParametersChangedListener(this);
            }
            if (configuration != null) {
                configuration.removeHoldoffChangeListener(this);
            }
		} finally {
			super.dispose();
		}
	}
    
    /**
     * Builds the words the settings search matches against. It reads check-box visibility, so it
     * relies on createContents and availabilityEnable having run.
     */
    @Override
    protected List<String> searchWords() {

        final List<String> searchWords = new ArrayList<String>();
        searchWords.add(UiString.getString("StreamName"));

        if (templateCheck.isVisible()) {
            searchWords.add(UiString.getString("TemplateChecking"));
        }
        if (learnModeCheck.isVisible()) {
            searchWords.add(UiString.getString("Learning"));

        }
        if (maintenanceModeCheck.isVisible()) {
            searchWords.add(UiString.getString("MaintenanceMode"));
        }

        searchWords.add(UiString.getString("FactoryDefault"));
        searchWords.add(UiString.getString("ResetStream"));
        
        // Adds standard-specific words to match the extra panel that createContents builds for ids
        // 3 and 2.
        if(getMpegSession().getStandard().getId()== 3){
            searchWords.add(UiString.getString("Hold"));
            searchWords.add(UiString.getString("Holdoff"));
            searchWords.add(UiString.getString("ISDB"));
            
        }
        else if (getMpegSession().getStandard().getId()==2){
        	searchWords.add(UiString.getString("ATSCVirtualChannelTableModeLabel"));
        }
        
        return searchWords;
    } 


	/**
	 * Builds the page top to bottom in a vertical box: name row, miscellaneous options, an
	 * optional standard-specific panel, then reset actions. It ends by registering the name
	 * listener and the availability listener and applying the current availability.
	 */
	@Override
	protected JComponent createContents() {
        final JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setName("StreamPanel");
        
        streamNamePanel  = new JPanel();
        streamNamePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        streamNamePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        streamNamePanel.add(new JLabel(UiString.getString("StreamName") + ":"));

        // An invalid stream name shows a localized placeholder instead, which then sits in the
        // field as ordinary text.
        Validated streamName = getMpegSession().getAnalysis().getStreamName();
        String streamNameText = streamName.isValid() ?
                (String)streamName.getValue() : UiString.getString("UndefinedStreamName");
        streamNameField = new JTextField(streamNameText, 25);
        streamNameField.setToolTipText(UiString.getString("tt_StreamName"));

        // Any insert, remove or attribute change marks the name as edited and raises the dirty
        // flag so the dialog can offer apply.
        streamNameField.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) { changed(); }
            public void insertUpdate(DocumentEvent e) { changed(); }
            public void removeUpdate(DocumentEvent e) { changed(); }

            private void changed() {
                streamNameEdited = true;
                firePropertyChange("setting.dirtyFlag", false, true);
            }
        });
        // The field was filled before this listener was attached, so the page starts clean.
        streamNameEdited = false;

        streamNamePanel.add(streamNameField);
        set=new JButton(UiString.getString("Set"));
        set.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				// Sends the field text immediately and clears the dirty state, the same work
				// applyChanges does for this field.
				getMpegSession().getAnalysis().setStreamName(streamNameField.getText());
                streamNameEdited = false;
                firePropertyChange("setting.dirtyFlag", true, false);
			}           	
        });
        set.setToolTipText(UiString.getString("tt_StreamNameSet"));
        streamNamePanel.add(set);


        JPanel miscPanel=new JPanel();
        miscPanel.setLayout(new BoxLayout(miscPanel, BoxLayout.Y_AXIS));
        miscPanel.setBorder(BorderFactory.createTitledBorder("Miscellaneous"));
        miscPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        JPanel learnPanel=new JPanel();
        learnPanel.setLayout(new BoxLayout(learnPanel, BoxLayout.Y_AXIS));
        learnPanel.setBorder(BorderFactory.createEmptyBorder());
        learnPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        JPanel learnOptionsPanel=new JPanel();
        learnOptionsPanel.setLayout(new BoxLayout(learnOptionsPanel, BoxLayout.X_AXIS));
        learnOptionsPanel.setBorder(BorderFactory.createEmptyBorder(0,16,0,0));
        learnOptionsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        // Bit and mask pairs: master is bit 1 with mask 6, unref is bit 2 with mask 5, event is
        // bit 4 with mask 3. Each mask keeps the other two bits when a box rewrites the mode. This
        // node also registers itself, so it can enable the sub-options when the master bit changes
        // remotely.
        learnModeCheck = new LearnModeCheck(getMpegSession().getApi(), 1, 6, "AutoLearning",  "tt_AutoLearning",  true);
        getMpegSession().getApi().getSystemInfo().addLearnModeListener(this);
        learnModeUnrefCheck = new LearnModeCheck(getMpegSession().getApi(), 2, 5, "AutoLearningUnref", "tt_AutoLearningUnref", false);
        learnModeEventCheck = new LearnModeCheck(getMpegSession().getApi(), 4, 3, "AutoLearningEvent", "tt_AutoLearningEvent", false);
        
        // Initial enablement of the sub-options follows the master box's initial selection, read
        // from the current learn mode.
        learnModeUnrefCheck.setEnabled(learnModeCheck.isSelected());
        learnModeEventCheck.setEnabled(learnModeCheck.isSelected());
        
        miscPanel.add(learnPanel);
        learnPanel.add(learnModeCheck);
        learnPanel.add(learnOptionsPanel);
        learnOptionsPanel.add(learnModeUnrefCheck);
        learnOptionsPanel.add(Box.createHorizontalStrut(20));
        learnOptionsPanel.add(learnModeEventCheck);
        
        templateCheck = new JCheckBox(UiString.getString("TemplateChecking"));
        templateCheck.setSelected(getMpegSession().getAnalysis().isTemplateEnabled());
        templateCheck.setToolTipText(UiString.getString("tt_TemplateChecking"));
        templateCheck.addActionListener(this);
        templateCheck.setActionCommand("template");

        maintenanceModeCheck = new MaintenanceModeCheck(getMpegSession().getApi());

        enableThumbnailsCheck = new JCheckBox(UiString.getString("EnableThumbnails"));
        enableThumbnailsCheck.setSelected(getMpegSession().getGeneralPreferences().getEnableThumbnails());
        // Thumbnail state comes from the local preferences, not from the analysis; the tooltip
        // differs depending on whether the application runs as the viewer.
        enableThumbnailsCheck.setToolTipText(AppAvailability.isMtmViewer() ?
                UiString.getString("tt_EnableThumbnails") : UiString.getString("tt_EnableThumbnailsMTS"));
        enableThumbnailsCheck.setName("EnableThumbnailsButton");
        enableThumbnailsCheck.addActionListener(this);
        enableThumbnailsCheck.setActionCommand("thumbnails");

        miscPanel.add(Box.createVerticalStrut(4));
        miscPanel.add(enableThumbnailsCheck);
        miscPanel.add(templateCheck);
        miscPanel.add(maintenanceModeCheck);

        JPanel resetPanel= new JPanel();
        resetPanel.setLayout(new GridBagLayout());
        factory = new JButton(UiString.getString("FactoryDefault"));
        factory.addActionListener(this);
        factory.setActionCommand("factory");
        factory.setToolTipText(UiString.getString("tt_FactoryDefault"));

        restartStream = new JButton(UiString.getString("ResetStream"));
        restartStream.addActionListener(this);
        restartStream.setActionCommand("reset");
        restartStream.setToolTipText(UiString.getString("tt_ResetStream"));
        
        siThrottle = new JButton(UiString.getString("ResetSiThrottle"));
        siThrottle.addActionListener(this);
        siThrottle.setActionCommand("siThrottle");
        siThrottle.setToolTipText(UiString.getString("tt_ResetSiThrottle"));

        factoryLabel = new JLabel(UiString.getString("FactoryDefaultInfo"));
        factoryLabel.setLabelFor(factory);
        restartStreamLabel = new JLabel(UiString.getString("ResetStreamInfo"));
        restartStreamLabel.setLabelFor(restartStream);
        siThrottleLabel = new JLabel(UiString.getString("ResetSiThrottleInfo"));
        siThrottleLabel.setLabelFor(siThrottle);

        // Two-column grid: each label takes all spare width on the left, with its button pinned
        // right, one row per reset action.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 5, 5, 5);
        
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.WEST;
        resetPanel.add(restartStreamLabel, constraints);

        constraints.weightx = 0.0;
        constraints.gridx = 1;
        constraints.anchor = GridBagConstraints.EAST;
        resetPanel.add(restartStream, constraints);
        
        constraints.gridy = 1;
        constraints.gridx = 0;
        constraints.weightx = 1.0;
        resetPanel.add(factoryLabel, constraints);

        constraints.weightx = 0.0;
        constraints.gridx = 1;
        resetPanel.add(factory, constraints);
        
        constraints.gridy = 2;
        constraints.gridx = 0;
        constraints.weightx = 1.0;
        resetPanel.add(siThrottleLabel, constraints);
        constraints.weightx = 0.0;
        constraints.gridx = 1;
        resetPanel.add(siThrottle, constraints);
        resetPanel.setBorder(BorderFactory.createTitledBorder(UiString.getString("ResetActions")));


        JPanel panelHolder= new JPanel();
        panelHolder.setLayout(new BoxLayout(panelHolder, BoxLayout.Y_AXIS));
        streamNamePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        miscPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        resetPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelHolder.add(streamNamePanel);
        panelHolder.add(miscPanel);
        JPanel specificPanel = null;
       
        // The region id also matters: the ATSC panel is skipped for region ids 1 and 2, and within
        // the id-3 panel region id 0 drops the holdoff controls.
        int standard=getMpegSession().getStandard().getId();
        int region=getMpegSession().getStandard().getRegion().getId();
        if(standard==3){
            specificPanel=this.addISDBContents(panelHolder);
        }
        else if (standard==2 && region!=1 && region!=2){
        	specificPanel=this.addATSCContents(panelHolder);
        }
        
        if(specificPanel!=null){
            panelHolder.add(specificPanel);
            resetPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        }
        
        panelHolder.add(resetPanel);

        
        // Registered only here, while dispose removes it unconditionally; name callbacks write
        // into streamNameField, which exists from this point on.
        getMpegSession().getAnalysis().addStreamNameListener(this);
        
        panel.add(panelHolder, "North");

        // Applies current availability before listening for changes, so the initial visible and
        // enabled state is correct without waiting for an event.
        availabilityEnable();
        getMpegSession().addAvailabilityChangeListener(UiFeature.StreamSettings, availListener);

        return panel;
	}

	
    /**
     * Builds the ISDB-T group: the holdoff check box, field and Set button only when the region id
     * is non-zero, then the BIT check box. Holdoff widgets therefore stay null for region 0, and
     * every other method null-checks them.
     */
    private JPanel addISDBContents(JPanel parentPanel){
        JPanel isdbPanel;
        isdbPanel = new JPanel();
        isdbPanel.setBorder(BorderFactory.createTitledBorder(UiString.getString("ISDBTParameters")));

        isdbPanel.setLayout(new BoxLayout(isdbPanel, BoxLayout.PAGE_AXIS));

        if (getMpegSession().getStandard().getRegion().getId()!=0) {
            JPanel holdoffPanel = new JPanel();
            holdoffPanel.setLayout(new BoxLayout(holdoffPanel, BoxLayout.PAGE_AXIS));
            holdoffPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
            holdoffCheck = new JCheckBox(UiString.getString("Holdoff"));
            holdoffCheck.setToolTipText(UiString.getString("tt_Holdoff"));
            holdoffCheck.addActionListener(this);
            holdoffCheck.setActionCommand("holdoff");
            // Queues a sync of the check box from the configuration; because it runs later on the
            // event thread, the box is already built when the update lands.
            holdoffChanged(configuration);

            final JPanel holdoffRowPanel = new JPanel();
            holdoffRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            holdoffRowPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            holdoffField = new JTextField(3);

            // Typing in the holdoff field marks it edited, which also blocks incoming parameter
            // updates from overwriting the user's text.
            holdoffField.getDocument().addDocumentListener(new DocumentListener() {
                public void changedUpdate(DocumentEvent e) { changed(); }
                public void insertUpdate(DocumentEvent e) { changed(); }
                public void removeUpdate(DocumentEvent e) { changed(); }

                private void changed() {
                    holdOffEdited = true;
                    firePropertyChange("setting.dirtyFlag", false, true);
                }
            });
            // Starts clean, since the field was created empty before the listener.
            holdOffEdited = false;

            holdoffSet = new JButton(UiString.getString("Set"));

            // Writes the field text to the holdoff parameter only if that parameter exists; the
            // dirty state is cleared in either case.
            holdoffSet.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    if (streamParameters.getStreamParameter(HOLDOFF_PARAMETER_ID) != null) {
                        streamParameters.getStreamParameter(HOLDOFF_PARAMETER_ID).setValue(holdoffField.getText());
                    }
                    holdOffEdited = false;
                    firePropertyChange("setting.dirtyFlag", true, false);
                }
            });

            holdoffField.setToolTipText(UiString.getString("tt_HoldoffLength"));
            holdoffSet.setToolTipText(UiString.getString("tt_HoldoffSet"));
            holdoffRowPanel.add(new JLabel(UiString.getString("HoldoffLength") + ":"));
            holdoffRowPanel.add(holdoffField);
            holdoffRowPanel.add(holdoffSet);

            holdoffPanel.add(holdoffCheck);
            holdoffPanel.add(holdoffRowPanel);
            isdbPanel.add(holdoffPanel);
        }

        // The BIT box is created for every region under this standard; its initial state comes
        // from the queued parametersChanged call below.
        bitCheck = new JCheckBox(UiString.getString("BITProcessing"));
        bitCheck.setToolTipText(UiString.getString("tt_BITProcessing"));
        bitCheck.addActionListener(this);
        bitCheck.setActionCommand("BIT");
        // Queued sync of bitCheck and holdoffField from the current parameters, run after this
        // method returns.
        parametersChanged(streamParameters);
        isdbPanel.add(Box.createVerticalStrut(5));
        isdbPanel.add(bitCheck);

        return isdbPanel;
    
    }
    
    /**
     * Builds the ATSC group with a single combo box whose index is the parameter value: 0 for
     * terrestrial, 1 for cable.
     */
    private JPanel addATSCContents(JPanel parentPanel){
        JPanel atscPanel;
        
    	String[] options={UiString.getString("ATSCVirtualChannelTableModeTerrestrial"),UiString.getString("ATSCVirtualChannelTableModeCable")};
    	
    	atscPanel = new JPanel();
    	atscPanel.setBorder(BorderFactory.createTitledBorder(UiString.getString("ATSCParameters")));
    	
    	atscPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	atscPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        
    	// The handler writes every selection change back to the parameter, including changes made
    	// by parametersChanged.
    	virtualChannelBox= new JComboBox(options);
    	virtualChannelBox.addItemListener(new VirtualChannelTableModeHandler());
    	atscPanel.add(new JLabel(UiString.getString("ATSCVirtualChannelTableModeLabel")));
    	atscPanel.add(virtualChannelBox);
             
    	// Queued so the combo box is populated first, then set from the current parameter value.
    	parametersChanged(streamParameters);
    	return atscPanel;
    }
    
    
    /** Deal with options settings changed by user.
     * @param actionEvent   The action event.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        // The command strings are the ones set on each widget in createContents and
        // addISDBContents.
        final String actionCommand = actionEvent.getActionCommand();
        
        if (actionCommand.equals("template")) {
            getMpegSession().getAnalysis().enableTemplate(templateCheck.isSelected());
        } else if (actionCommand.equals("factory")) {
            // Factory reset and stream reset run only if the user answers OK in the confirmation
            // dialog; cancel or closing the dialog does nothing.
            if(JOptionPane.showConfirmDialog(getPanel(), UiString.getString("FactoryDefaultText"),"Warning", JOptionPane.OK_CANCEL_OPTION)==JOptionPane.OK_OPTION) {
                getMpegSession().getAnalysis().resetToFactoryDefault();
            }
        } else if (actionCommand.equals("reset")) {
            if (JOptionPane.showConfirmDialog(getPanel(), UiString.getString("ResetStreamText"),
                    UiString.getString("Warning"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                getMpegSession().getAnalysis().resetStream();
            }
        } else if (actionCommand.equals("siThrottle")) {
            getMpegSession().getTransportStream().resetSiThrottle();
        } else if (actionCommand.equals("BIT")) {
            // A missing BIT parameter leaves the click with no effect beyond the box's own toggle.
            final Parameter bit = streamParameters.getStreamParameter(ISDB_PARAMETER_159);
            if (bit != null) {
                bit.setValue(bitCheck.isSelected() ? "1" : "0");
            }
        } else if (actionCommand.equals("holdoff")){
            // The holdoff box exists only for the id-3 branch, where configuration is non-null.
            configuration.setHoldoffEnabled(holdoffCheck.isSelected());
        } else if (actionCommand.equals("thumbnails")) {
            // Thumbnails are applied to the live analysis and also saved in preferences, so the
            // choice persists for the next session.
            getMpegSession().getAnalysis().enableThumbnails(enableThumbnailsCheck.isSelected());
            getMpegSession().getGeneralPreferences().setEnableThumbnails(enableThumbnailsCheck.isSelected());
        }
    }





    /**
     * Remote name changes are moved to the event thread and applied only when the user has no
     * pending edit, so typed text is never overwritten.
     */
    public void streamNameChanged( String streamname) {
        class SetStreamName implements Runnable {
            private String name;

            public SetStreamName( String name) {
                this.name = name;
            }

            public void run() {
                if (!streamNameEdited) {
                    streamNameField.setText(name);
                    // setText fires the document listener, which sets streamNameEdited to true, so
                    // the flag is cleared again and a clean dirty state is announced.
                    streamNameEdited = false;
                    firePropertyChange("setting.dirtyFlag", true, false);
                }
            }
        }

        EventQueue.invokeLater(new SetStreamName( streamname));
    }


    /**
     * Copies current parameter values into the widgets on the event thread. The parameter argument
     * is ignored; the node's own streamParameters field is read instead.
     */
    public void parametersChanged(StreamParameters parameter) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                if (getMpegSession().getStandard().getId()==2 && virtualChannelBox != null){
                	try{
	                	// Only a valid value is applied. For example, a value of "1" selects the
	                	// cable entry, and text that is not numeric is skipped by the catch.
	                	if(streamParameters.getStreamParameter(virtualChannelParameter).getValue().isValid()){
		                	int state=Integer.parseInt(streamParameters.getStreamParameter(virtualChannelParameter).getValue().getValue());
		                	// The index is set only when it differs, so an unchanged value does
		                	// not fire the item listener and write the same value back.
		                	if (state!=virtualChannelBox.getSelectedIndex()){
		                		virtualChannelBox.setSelectedIndex(state);
		                	}
	                	}
                	}catch (NumberFormatException exception){
                		// Non-numeric values are ignored.
                	}
                }
                
                if (getMpegSession().getStandard().getId()==3) {
                    try {
                        final Parameter bit = streamParameters.getStreamParameter(ISDB_PARAMETER_159);
                        if (bitCheck != null && bit != null && bit.getValue().isValid()) {
                            final int state = Integer.parseInt(bit.getValue().getValue());
                            // Any value other than 1 unchecks the box; for example, "0" and "2"
                            // both clear it.
                            bitCheck.setSelected(state == 1);
                        }
                    } catch (NumberFormatException e) {
                        // Non-numeric values are ignored.
                    }   
                    final Parameter holdoff = streamParameters.getStreamParameter(HOLDOFF_PARAMETER_ID);
                    // The remote holdoff value replaces the field text only when the user has no
                    // pending holdoff edit.
                    if (holdoff != null && !holdOffEdited) {
                        if (holdoffField != null && holdoff.getValue().isValid()) {
                            holdoffField.setText(holdoff.getValue().getValue());
                        }
                        if (holdoffField != null && holdoff.getValue().isValid()) {
                            holdoffField.setText(holdoff.getValue().getValue());
                        }
                        // Reset after setText, whose document events would otherwise leave the
                        // field marked as edited.
                        holdOffEdited = false;
                        firePropertyChange("setting.dirtyFlag", true, false);
                    }
                }
            }
        });
    }

    /**
     * The argument is ignored in favour of the node's own configuration. The update is deferred,
     * so it can be queued from addISDBContents before the check box is added to a panel.
     */
    public void holdoffChanged(MpegConfiguration configuration) {
        EventQueue.invokeLater(new Runnable(){
            public void run() {
                if (holdoffCheck != null) {
                    // An invalid holdoff state disables the box and leaves its selection as it
                    // was; a valid state enables it and copies the value.
                    final boolean valid = StreamNode.this.configuration.isHoldoffEnabled().isValid();
                    holdoffCheck.setEnabled(valid);
                    if (valid) {
                        holdoffCheck.setSelected(StreamNode.this.configuration.isHoldoffEnabled().getValue());
                    }
                }
            }
        });
    }

    /**
     * Sends each pending edit, with the same effect as pressing that row's Set button. Rows
     * without edits are left alone, and each applied row clears its own flag.
     */
    public void applyChanges() {
        if (streamNameEdited) {
            getMpegSession().getAnalysis().setStreamName(streamNameField.getText());
            streamNameEdited = false;
            firePropertyChange("setting.dirtyFlag", true, false);
        } 
        // holdOffEdited can only become true once the holdoff field exists, so streamParameters is
        // non-null here.
        if (holdOffEdited){
            if (streamParameters.getStreamParameter(HOLDOFF_PARAMETER_ID) != null) {
                streamParameters.getStreamParameter(HOLDOFF_PARAMETER_ID).setValue(holdoffField.getText());
            }
            holdOffEdited = false;
            firePropertyChange("setting.dirtyFlag", true, false);
        }

        
    }
    

	
    /**
     * @return                  True if there are unapplied edits.
     * @see #isDirty
     */
    public boolean canClose() {
        return isDirty();
    }

    /**
     * Dirty when either text field holds unsent edits.
     */
    public boolean isDirty() {
        return streamNameEdited || holdOffEdited;
    }

    /**
     * Sets visibility from what the host type supports and enablement from the StreamSettings
     * feature. A widget hidden by its capability is also disabled. For example, a host without a
     * stream name hides the name row and disables its field and Set button.
     */
    private void availabilityEnable() {
        final MpegSession mpeg = getMpegSession();
        final MpegHostType api = mpeg.getHostType();
        final boolean allow = mpeg.allowFeature(UiFeature.StreamSettings);

        // Visibility is set before enablement, because the enablement lines read isVisible.
        streamNamePanel.setVisible(api.hasStreamName());
        streamNameField.setEnabled(allow && streamNamePanel.isVisible());
        set.setEnabled(streamNameField.isEnabled());
        templateCheck.setVisible(mpeg.allowFeature(ApiFeature.TemplateTesting));
        templateCheck.setEnabled(allow && templateCheck.isVisible());
        maintenanceModeCheck.setVisible(api.hasMaintenceModeFlag());
        maintenanceModeCheck.setEnabled(allow && maintenanceModeCheck.isVisible());
        learnModeCheck.setVisible(mpeg.allowFeature(ApiFeature.AutoLearn));
        learnModeCheck.setEnabled(allow && learnModeCheck.isVisible());
        // Sub-option visibility follows the feature; their enablement is left to the master box
        // and learnModeChange.
        learnModeUnrefCheck.setVisible(mpeg.allowFeature(ApiFeature.AutoLearn));
        learnModeEventCheck.setVisible(mpeg.allowFeature(ApiFeature.AutoLearn));
        factory.setEnabled(allow);

        // A host that cannot restart the stream hides both the button and its description label.
        final boolean canRestart = api.canRestartStream();
        restartStream.setEnabled(allow && canRestart);
        restartStream.setVisible(canRestart);
        restartStreamLabel.setVisible(canRestart);
        
        siThrottleLabel.setVisible(api.hasSiThrottle());
        siThrottle.setVisible(siThrottleLabel.isVisible());
        siThrottle.setEnabled(allow && siThrottle.isVisible());

        if (holdoffCheck != null) {
            holdoffCheck.setEnabled(allow);
        }
        if (holdoffField != null) {
            holdoffField.setEnabled(allow);
        }
        if (holdoffSet != null) {
            holdoffSet.setEnabled(allow);
        }
        
        if (bitCheck != null) {
            bitCheck.setEnabled(allow);
        }
        if (virtualChannelBox != null) {
            virtualChannelBox.setEnabled(allow);
        }
        
        enableThumbnailsCheck.setEnabled(allow);
    }

    /**
     * Enables the sub-options when stream settings are allowed and bit 1 is set in the new mode.
     * For example, mode 6 disables both and mode 5 enables both.
     */
    public void learnModeChange(int mode) {
    	final boolean allow = getMpegSession().allowFeature(UiFeature.StreamSettings) && LearnModeCheck.isMasterSet(mode);
        learnModeUnrefCheck.setEnabled(allow);
        learnModeEventCheck.setEnabled(allow);
    }

    /**
     * Check box bound to one bit of the system learn-mode word, kept in step with it through its
     * own listener.
     */
    private static class LearnModeCheck extends JCheckBox implements LearnModeListener, Disposable {
    	public static final int MASTER_LEARN_BIT = 0x01;
    	public static final int UNREF_BIT        = 0x02;
    	public static final int EVENT_BIT        = 0x04;
    	/**
    	 * Each mask is every bit except the box's own, used to keep the other flags while
    	 * rewriting one.
    	 */
    	public static final int MASTER_LEARN_MASK = (UNREF_BIT|EVENT_BIT);
    	public static final int UNREF_MASK        = (MASTER_LEARN_BIT|EVENT_BIT);
    	public static final int EVENT_MASK        = (MASTER_LEARN_BIT|UNREF_BIT);

    	private int m_bit;
    	private int m_mask;
        private boolean m_master;
        private final MPEGAPI api;
       
        /**
         * Selection starts from the current mode: checked when the mode is valid and contains this
         * box's bit.
         */
        public LearnModeCheck(final MPEGAPI api, final int bit, final int mask, final String textKey, final String tooltipKey, final boolean master) {
        	super(UiString.getString(textKey));
        	this.api = api;
        	m_bit = bit;
        	m_mask = mask;
        	m_master = master;
        	api.getSystemInfo().addLearnModeListener(this);
        	final Validated learnSetting = api.getSystemInfo().getStreamLearnMode();
        	// An invalid mode leaves the box unchecked.
        	setSelected(learnSetting.isValid() && ((((Integer)learnSetting.getValue()).intValue() & m_bit) == m_bit));
        	setToolTipText(UiString.getString(tooltipKey));
        	setVerticalTextPosition(AbstractButton.TOP);
        	addActionListener(new ActionListener(){
        		public void actionPerformed(ActionEvent e) {
        			// Reads the current mode and clears this box's own bit. For example, mode 7
        			// with mask 5 gives 5 for the unref box.
        			int setting = api.getSystemInfo().getStreamLearnMode().getValue().intValue() & m_mask;
        			if (m_master){
	        			if (isSelected()){
	        				setting |= m_bit;
	        			}
	        			else{
	        				// Unchecking the master writes 0, which also clears the unref and
	        				// event bits; for example, mode 7 becomes 0.
	        				setting = 0;	//turn off the other ones...
	        			}
        			} else {
    					// Sub-options set or clear only their own bit. For example, mode 1 with
    					// unref checked gives 1 & 5 = 1, then 1 | 2 = 3.
    					setting |= isSelected()?m_bit:0;
        			}
        			api.getSystemInfo().setStreamLearnMode(setting);
        		}        
        	});
        }
        
        /**
         * Mirrors a remote mode change; for example, mode 3 checks the master and unref boxes and
         * unchecks the event box.
         */
        public void learnModeChange(final int mode) {
        	setSelected((mode&m_bit)==m_bit);
        }
        
        public int getM_bit() {
			return m_bit;
		}

        /**
         * True when bit 1 is set, regardless of the other bits.
         */
        public static boolean isMasterSet(final int settings) {
        	return ((settings & MASTER_LEARN_BIT) != 0);
        }

		/**
		 * Removes only this box's learn-mode listener.
		 */
		public void dispose() {
			api.getSystemInfo().removeLearnModeListener(this); 
		}
    }
    
    /**
     * Check box mirroring the stream maintenance mode: a click writes the new state, and remote
     * changes update the selection.
     */
    private static class MaintenanceModeCheck extends JCheckBox implements MaintModeListener {

    	public MaintenanceModeCheck(final MPEGAPI api) {
    		super(UiString.getString("MaintenanceMode"));
    		api.getSystemInfo().addMaintenanceModeListener(this);
    		final Validated maintSetting = api.getSystemInfo().getStreamMaintenanceMode();
    		// Shown unchecked when the current mode is invalid.
    		setSelected(maintSetting.isValid() && (Boolean)maintSetting.getValue());
    		setToolTipText(UiString.getString("tt_MaintenanceMode"));
    		addActionListener(new ActionListener(){
    			public void actionPerformed(ActionEvent e) {
    				api.getSystemInfo().setStreamMaintenanceMode(MaintenanceModeCheck.this.isSelected());
    			}        
    		});
    	}
    	
		public void maintenanceModeChange(final boolean on) {
			setSelected(on);
		}

    }
    
    /**
     * Writes the selected combo box index as decimal text into the virtual channel parameter.
     */
    private class VirtualChannelTableModeHandler implements ItemListener	{

	
		public void itemStateChanged(ItemEvent e) {
			// Runs for both the deselect and the select event of one change, so the same index is
			// written twice.
			streamParameters.getStreamParameter(virtualChannelParameter).setValue(Integer.toString(virtualChannelBox.getSelectedIndex()));
			
		}    	
    }
    

    /**
     * Mirrors template-enabled changes into the check box on the event thread.
     */
    private StateChangeListener<Boolean> templateEnabledListener = new StateChangeListener<Boolean>() {
			public void stateChanged( final Boolean state) {
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						templateCheck.setSelected( state);
					}
				});
			}
	   };


    /**
     * Re-runs availabilityEnable on the event thread whenever the stream-settings availability
     * changes.
     */
    private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener() {
    	public void availabilityChanged(final Availability availability, final Set<? extends AvailableFeature> features) {
    		EventQueue.invokeLater(new Runnable(){
				public void run() {
					availabilityEnable();
				}});
    	}
    };

}
