package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.physical.AvailableInterfacesChangedListener;
import com.tortarix.vbu.mpeg.api.physical.FirmwareUpdater;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.interfacetree.ComposerFactory.Composer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CallableWithProgress;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.StreamInterpretationController;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.StreamInterpretationTask.StreamInterpretationSummary;
import com.tortarix.vbu.mpeg.ui.images.Images.ImagesEnum;
import com.tortarix.vbu.mpeg.ui.task.OpenTask;
import com.tortarix.vbu.mpeg.ui.task.Task.TaskContainer;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;
import com.tortarix.vbu.mpeg.uicomponents.LoadingPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Select interface task.
 */
public class SelectInterfaceTask implements OpenTask, AvailableInterfacesChangedListener {

    private final MpegSession mpegSession;
    private final boolean                hideApply;
    private final boolean                hideInterfaceSelection;
    private JComboBox        interfaceCombo;
    private JPanel                       mainPanel;
    private JPanel                       selectionGroupPanel;
    private JPanel                       settingsGroupPanel;
    private List<PhysicalInterface>      availableInterfaces;                           // Physical interfaces available in this system
    private Physical                     physical;
    private WeakReference<TaskContainer> parentRef;
    private List<Composer>               interfaceSettingsComposers;
    private int                          currentInterfaceIndex          = -1;
    private StreamInterpretationSummary  interpSummary                  = null;
    private StreamInterpretation         interp;
    private FirmwareVersionPanel         firmwareVersionPanel;
    private JPanel                       innerWarningPanel1, innerWarningPanel2;
    private boolean                      isLoading                      = true;
    private volatile boolean             disposed                       = false;
    private Available.Reason             editAvailability;
    private final boolean                isChangeableInterface;
    /**
     * Availability events may arrive on any thread, so the update is moved onto the event queue.
     * The disposed check stops availabilityEnable from running on a task whose dispose ran between
     * the event and the queued run. disposed is volatile so the event thread sees the write made
     * in dispose.
     */
    private final Availability.AvailabilityListener availListener              = new Availability.AvailabilityListener() {
                                                                        public void availabilityChanged( Availability availability,
                                                                                        Set<? extends AvailableFeature> changedFeatures ) {
                                                                            EventQueue.invokeLater( new Runnable() {
                                                                                public void run() {
                                                                                    if ( !disposed ) {
                                                                                        availabilityEnable();
                                                                                    }
                                                                                }
                                                                            } );
                                                                        }
                                                                    };

    /**
     * Timeout for waiting for card parameters set.
     */
    private static final int             WAIT_FOR_SET_TIMEOUT           = 15000;

    /**
     * Shows both the Apply button and the interface selection.
     */
    public SelectInterfaceTask(MpegSession mpegSession, Physical physical, StreamInterpretation interp) {
        this( mpegSession, physical, interp, false, false );
    }

    /** Create New SelectInterfaceTask. */
    public SelectInterfaceTask(MpegSession mpegSession, Physical physical, StreamInterpretation interp, boolean hideApply,
                    boolean hideInterfaceSelection) {
        // Remember this
        this.mpegSession = mpegSession;
        this.hideApply = hideApply;
        this.hideInterfaceSelection = hideInterfaceSelection;

        // The listener is registered before the initial availability is read, so a change between
        // the two steps still reaches availabilityEnable through the event queue.
        mpegSession.addAvailabilityChangeListener( ApiFeature.EditInterfaceSettings, availListener );
        this.editAvailability = mpegSession.isFeatureAvailable( ApiFeature.EditInterfaceSettings );

        this.physical = physical;
        // interp is kept only when inline stream interpretation is allowed. Otherwise it stays
        // null, and initialise builds no summary panel unless one already exists.
        if ( mpegSession.allowFeature( UiFeature.InlineRTStreamInterpretation ) ) {
            this.interp = interp;
        }
        // When false, the interface combo is created disabled and the user cannot switch
        // interfaces.
        isChangeableInterface = mpegSession.allowFeature( UiFeature.InputCardConfiguration );

        // Create these panels
        mainPanel = new JPanel();

        // Add us as a listener to the physical object
        physical.addAvailableInterfacesChangedListener( this );
        // Clear the loading flag once all interfaces are known
        if ( physical.isAllAvailable() ) {
            // isLoading is read when initialise builds the LoadingPanel, so it must be set before
            // initialise runs.
            isLoading = false;
        }

        // Initialise from here
        this.initialise( this.interp );
    }

    // Call back when the physical interfaces have become available
    // or changed (signalled by a change of their availability flag)
    @Override
    public void availableInterfacesChanged( Physical physical ) {
        // Clear the loading flag once all interfaces are known
        if ( physical.isAllAvailable() ) {
            // This runs on the caller's thread before the queued rebuild, so the LoadingPanel
            // created by that rebuild sees the updated flag.
            isLoading = false;
        }
        // Reinitialise on the Swing thread
        SwingUtilities.invokeLater( new Runnable() {
            // dispose sets physical to null, so a rebuild queued before dispose does nothing.
            @Override
            public void run() {
                // Test to see whether our Physical object has been disposed
                if ( SelectInterfaceTask.this.physical != null ) {
                    // No, it hasn't - reinitialise ourselves with the (now)
                    // available interfaces
                    initialise( interp );
                    // Reset the owner dialog of any assigned dialog (in case mainPanel was
                    // previously null when they were assigned).
                    if ( parentRef != null ) {
                        // initialise creates new composers, so the owner dialog has to be handed
                        // to them again.
                        setOwnerDialog( parentRef.get() );
                    }
                    // The container is held weakly and may already be collected, so get() can
                    // return null.
                    TaskContainer container = parentRef != null ? parentRef.get() : null;
                    if ( container != null ) {
                        container.updateButtons();
                    }
                }
            }
        } );
    }

    @Override
    public void requestFocus() {
        if ( interfaceCombo != null ) {
            interfaceCombo.requestFocusInWindow();
        } else {
            mainPanel.requestFocusInWindow();
        }
    }

    public String getHeadingText() {
        return UiString.getString( "RealtimeAnalysisHeading" );
    }

    @Override
    public String getName() {
        return getSelectInterfaceName();
    }

    @Override
    public String getDescriptionText() {
        return AppAvailability.isDemo() ? UiString.getString( "DemoRealTimeDescription" ) : null;
    }

    @Override
    public void setOwnerDialog( TaskContainer container ) {
        // Held weakly so this task does not keep the dialog alive, and every read must allow for
        // get() returning null. When no composers exist yet, only the reference is stored.
        this.parentRef = new WeakReference<>( container );
        if ( interfaceSettingsComposers == null )
            return;
        for ( Composer composer : interfaceSettingsComposers ) {
            composer.setOwnerDialog( container );
        }
    }

    public static String getSelectInterfaceName() {
        return UiString.getString( "RealtimeAnalysis" );
    }

    /**
     * Get unselected icon
     *
     * @return Icon
     */
    public static Icon getSelectInterfaceUnselectedIcon() {
        return ImagesEnum.RealTimeAnalysisUnselected.getIcon();
    }

    @Override
    public Icon getUnselectedIcon() {
        return getSelectInterfaceUnselectedIcon();
    }

    @Override
    public Icon getSelectedIcon() {
        return ImagesEnum.RealTimeAnalysisSelected.getIcon();
    }

    @Override
    public JComponent getTaskComponent() {
        return mainPanel;
    }

    @Override
    public synchronized void dispose() {
        // Set first so that queued availability callbacks see it. dispose and initialise are both
        // synchronized on this task, so a rebuild cannot interleave with disposal.
        disposed = true;
        physical.removeAvailableInterfacesChangedListener( this );
        if ( interpSummary != null ) {
            interpSummary.dispose();
        }
        interpSummary = null;
        interfaceCombo = null;
        mainPanel = null;
        physical = null;
        if ( interfaceSettingsComposers == null )
            return;
        for ( Composer composer : interfaceSettingsComposers ) {
            composer.decompose();
        }
        interfaceSettingsComposers.clear();
        interfaceSettingsComposers = null;
        mpegSession.removeAvailabilityChangeListener( availListener );
        firmwareVersionPanel = null;
    }

    @Override
    /** Enable next button when card is selected. */
    public boolean enableOK() {
        // Checks run in order: edit permission, then a selection exists, then no pending firmware
        // update, then the composer's own validity. The index check must come before the list
        // lookup.
        if ( !editAvailability.isAvailable() )
            return false;
        if ( currentInterfaceIndex < 0 )
            return false;
        if (isFirmwareUpdateNecessary())
        	return false;
        Composer composer;
        boolean valid = false;
        composer = interfaceSettingsComposers.get( currentInterfaceIndex );
        if ( composer != null ) {
            valid = composer.isValid();
        }
        return valid;
    }

    /**
     * Check if a firmware update is necessary.
     *
     * @return true if it is necessary, false otherwise.
     */
    private boolean isFirmwareUpdateNecessary() {
    	// The index is -1 when nothing is selected, and it can lie past the end after the list
    	// shrinks. In both cases no update is reported.
    	if (currentInterfaceIndex >= availableInterfaces.size() || currentInterfaceIndex < 0)
    		return false;
    	
    	PhysicalInterface pi = availableInterfaces.get(currentInterfaceIndex);
    	// getApi is called only after the updater feature reports itself available.
    	if (pi != null && pi.getFirmwareUpdater().isAvailable()) {
    		FirmwareUpdater fuc = pi.getFirmwareUpdater().getApi();
    		if (fuc.isFirmwareUpdateAvailable())
    			return true;
    	}
    	
    	return false;
    }

    /**
     * Test if the specified button should be shown or not.
     *
     * @param button The button to test.
     * @return True if the button should be shown.
     */
    @Override
    public boolean shouldShowButton( int button ) {
        // Only button 3 is affected, and only when hideApply is set. Every other button is always
        // shown.
        return !this.hideApply || button != 3;
    }

    @Override
    /**
     * Validate and commit the settings for this task to the target system.
     *
     * @return True if the settings were validated and committed without error.
     */
    public boolean validateContents() {
        return applySettings();
    }

    /**
     * Apply the settings of this card item to the physical card. This is a blocking operation.
     */
    private boolean applySettings() {
        // This blocks on the modal progress dialog until waitForSet returns. It returns false
        // without any message when the index is past the end of the list or validation fails, and
        // false with an error dialog when the switch or the wait fails.
        boolean success = false;

        if ( currentInterfaceIndex < availableInterfaces.size() ) {
            boolean applied = false;

            PhysicalInterface pi = availableInterfaces.get( currentInterfaceIndex );
            if ( currentInterfaceIndex >= 0 && currentInterfaceIndex < interfaceSettingsComposers.size() ) {
                Composer composer = interfaceSettingsComposers.get( currentInterfaceIndex );
                // Settings are applied only after validateSettings succeeds. A failure leaves
                // applied false, so there is no interface switch and no wait.
                if ( composer.validateSettings() ) {
                    // Validated and committed ok
                    applied = true;
                    composer.applySettings();
                }
            }

            if ( applied ) {
                try {
                    // Only change the current interface if it differs
                    if ( pi != null ) {
                        Validated<PhysicalInterface> currentInterface = physical.getCurrentInterface();
                        // Identity comparison: setCurrentInterface is called only when physical
                        // has no valid current interface or holds a different object.
                        boolean changed = !( currentInterface.isValid() && currentInterface.getValue() == pi );
                        if ( changed ) {
                            physical.setCurrentInterface( pi );
                        }
                    }

                    // The wait runs even when the interface did not change, so settings applied by
                    // the composer are still waited for.
                    CallableWithProgress<Boolean> callable = new SettingProgress( physical );
                    if ( !ModalProgressDialog.waitWithDialog( callable, UiString.getString( "ChangingInterface" ), " ",
                                    UiString.getString( "ChangingInterface" ), getTaskComponent() ) ) {
                        // A false result from the wait is wrapped so it takes the same logging and
                        // dialog path as a failed call.
                        throw new ExecutionException( new IllegalStateException( "Failed to set all parameters." ) );
                    }

                    success = true;

                } catch ( ExecutionException e ) {

                    // Display error
                    Throwable cause = e.getCause();
                    // The underlying cause is logged and shown. The exception itself is used when
                    // it has no cause.
                    if ( cause == null ) {
                        cause = e;
                    }

                    Logger.getLogger( "global" ).log( Level.SEVERE, "Error while applying settings", cause );

                    JOptionPane.showMessageDialog( getTaskComponent(),
                                    MessageFormat.format( UiString.getString( "ExceptionWhileApplyingSettings" ), cause.toString() ),
                                    UiString.getString( "ChangingInterface" ), JOptionPane.ERROR_MESSAGE );
                    success = false;
                }
            }
        }
        return success;
    }

    @Override
    /** Cancel the selection of card settings. */
    public void cancelTask() {
        if ( interfaceSettingsComposers != null ) {
            for ( Composer composer : interfaceSettingsComposers ) {
                composer.cancelChanges();
            }
        }
    }

    /**
     * Get the interface ID of the currently selected interface.
     *
     * @return Physical interface id.
     */
    public int getSelectedInterfaceId() {
        // Requires a valid currentInterfaceIndex, since get(-1) throws.
        return availableInterfaces.get( currentInterfaceIndex ).getId();
    }

    public Validated<Boolean> getUseTTSTimestamps() {
        // Only ConfigurationManagerComposer carries timestamping settings. Any other composer
        // yields Validated.INVALID.
        Composer composer = interfaceSettingsComposers.get( currentInterfaceIndex );
        if ( composer instanceof ConfigurationManagerComposer ) {
            ConfigurationManagerComposer cmComposer = (ConfigurationManagerComposer) composer;
            boolean useTTS = cmComposer.getTimestampingSettings().isUseTTS();
            return new Validated<>( useTTS );
        } else {
            return Validated.INVALID;
        }
    }

    /**
     * Get inline settings stream interpretation.
     *
     * @return inline setting interpretation
     */
    @Override
    public StreamInterpretationController getStreamInterpretation() {
        // Null until initialise has built a summary.
        return interpSummary;
    }

    /**
     * Create and compose settings panel.
     *
     * @param pi Physical interface.
     * @param hideInterfaceTree If true then the interface tree in the composite is hidden.
     * @return New composer.
     */
    private Composer createSettingsPanelComposer( PhysicalInterface pi, boolean hideInterfaceTree ) {
        // The firmware check looks at the currently selected interface, not at pi. Edits are
        // enabled only when the feature is available and that check passes.
        Composer composer = ComposerFactory.createComposer( mpegSession, pi, hideInterfaceTree );
        composer.compose();
        composer.setEditsEnabled( editAvailability.isAvailable() && ! isFirmwareUpdateNecessary() );
        return composer;
    }

    /**
     * Refresh display, reinitialising the panel from physical.
     */
    public void refresh() {
        // initialise clears mainPanel again itself.
        mainPanel.removeAll();
        initialise( interp );
        TaskContainer container = parentRef != null ? parentRef.get() : null;
        if ( container != null ) {
            container.updateButtons();
        }
    }

    /**
     * Initialise the panels.
     *
     * @param interpretation Stream interpretation.
     */
    private synchronized void initialise( StreamInterpretation interpretation) {
        // A new settings panel is built on every call, and the previous one is discarded.
        settingsGroupPanel = new JPanel();
        settingsGroupPanel.setLayout( new BorderLayout() );
        settingsGroupPanel.setBorder( BorderFactory.createTitledBorder( UiString.getString( "InterfaceSettings" ) ) );
        // Remember the currently selected interface so that we can restore it subsequently if it is available
        PhysicalInterface pi = null;
        // After the list is refetched, the previous selection is restored by identity through
        // indexOf. If it is gone, the index becomes -1, and the selection panel later falls back
        // to physical's current interface or to the first entry.
        if ( availableInterfaces != null && currentInterfaceIndex >= 0 ) {
            pi = availableInterfaces.get( currentInterfaceIndex );
        }
        // Recreate the list of available interfaces
        List<PhysicalInterface> newAvailableInterfaces;
        newAvailableInterfaces = physical.getAvailableInterfaces();
        availableInterfaces = newAvailableInterfaces;
        currentInterfaceIndex = -1;
        if ( pi != null && availableInterfaces.contains( pi ) ) {
            currentInterfaceIndex = availableInterfaces.indexOf( pi );
        }
        // pi is the previously selected interface and may be null. The selection panel must be
        // built before updateInterfacesPanel, because it creates the composers and settles
        // currentInterfaceIndex, both of which updateInterfacesPanel reads.
        firmwareVersionPanel = new FirmwareVersionPanel(mpegSession, this, pi );
        // Create the card list
        initialiseSettingSelectionPanel();

        // Create/Update the interface panels
        updateInterfacesPanel();

        // Create and layout the panels
        mainPanel.removeAll();
        // Lay them out using GridBagLayout
        mainPanel.setLayout( new GridBagLayout() );
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = 0;

        // If stream interpretation available place this at the top of the panel.
        if ( ( interpretation != null || interpSummary != null ) && !hideInterfaceSelection ) {
            // The summary is built once and reused on every rebuild, so once it exists it is shown
            // even if interpretation is now null.
            constraints.gridx = 0;
            constraints.anchor = GridBagConstraints.CENTER;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 0.0;
            if ( interpSummary == null ) {
                interpSummary = new StreamInterpretationSummary( mpegSession, interpretation );
            }
            mainPanel.add( interpSummary, constraints );
            constraints.gridy++;
        }
        // With no interfaces, the selection panel gets weighty 1 and absorbs spare height.
        // Otherwise it gets 0, and the settings panel added below with weighty 1 takes the space.
        constraints.insets = new Insets( 5, 0, 0, 0 );
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        // Make the weight depending on the number of interfaces
        constraints.weighty = availableInterfaces.size() > 0 ? 0 : 1;

        // The group panel contains the interface list and the interface settings panels
        // Lay it out
        constraints.gridx = 0;

        // Add or remove interface selection panel
        if ( !hideInterfaceSelection ) {
            mainPanel.add( selectionGroupPanel, constraints );
            constraints.weighty = 0.0;
            constraints.gridy++;
            mainPanel.add( firmwareVersionPanel, constraints );
        }

        // Add/remove settings group panel
        if ( availableInterfaces.size() > 0 ) {
            constraints.weighty = 1.0;
            constraints.gridy++;
            mainPanel.add( settingsGroupPanel, constraints );
        }

        // Ensure the owner panel is big enough to show all components
        TaskContainer container = parentRef != null ? parentRef.get() : null;
        // Packing lets the dialog grow to fit the rebuilt contents.
        if ( container != null ) {
            container.getDialog().pack();
        }
    }

    /**
     * Initialise the card panel with a list of hardware cards.
     */
    private void initialiseSettingSelectionPanel() {
        // Called on every rebuild. It replaces selectionGroupPanel, and when interfaces exist it
        // also replaces interfaceCombo and interfaceSettingsComposers.
        selectionGroupPanel = new JPanel();

        // Create an inner panel to contain the interface selection components
        JPanel panel = new JPanel();
        selectionGroupPanel.add( panel );

        selectionGroupPanel.setLayout( new BoxLayout( selectionGroupPanel, BoxLayout.Y_AXIS ) );
        selectionGroupPanel.setBorder( BorderFactory.createTitledBorder( UiString.getString( "Interfaces" ) ) );
        panel.setLayout( new BoxLayout( panel, BoxLayout.X_AXIS ) );
        panel.setAlignmentX( Component.LEFT_ALIGNMENT );
        if ( availableInterfaces.size() > 0 ) {
            // Add the combo to select between different interfaces
            interfaceCombo = new JComboBox<String>();
            interfaceCombo.setName( "AvailableInterfacesComboBox" );
            interfaceCombo.setEnabled( isChangeableInterface );
            // Limit the width of the combo so that it stays roughly constant and the interface
            // selection panel does not grow to excessive dimensions in the x axis.
            interfaceCombo.setMaximumSize( new Dimension( 120, interfaceCombo.getPreferredSize().height ) );
            // Add the combo and the "Interface" label.
            panel.add( Box.createHorizontalStrut( 10 ) );
            panel.add( new JLabel( UiString.getString( "SelectInterface" ) ) );
            panel.add( Box.createHorizontalStrut( 10 ) );
            panel.add( interfaceCombo );
            panel.add( Box.createHorizontalStrut( 10 ) );
            // Add the 'loading' panel
            panel.add( new LoadingPanel( "", isLoading ) );
            // Allocate the new interface settings composers array
            interfaceSettingsComposers = new ArrayList<Composer>( availableInterfaces.size() );
            // Loop through the card list
            for ( PhysicalInterface pi : availableInterfaces ) {
                // Composer i, combo item i and availableInterfaces entry i always refer to the
                // same interface. Every lookup by currentInterfaceIndex relies on this.
                // ComboHandler is attached only after the items are added, so filling the combo
                // does not run it.
                interfaceSettingsComposers.add( createSettingsPanelComposer( pi, hideInterfaceSelection ) );
                interfaceCombo.addItem( pi.getDescription() );
            }
            // Add the handler
            interfaceCombo.addActionListener( new ComboHandler( this ) );

            // Add a rigid area in y to make the selection panel have a reasonable size.
            Dimension dimension = new Dimension( 2, 4 );
            selectionGroupPanel.add( Box.createRigidArea( dimension ) );
            // Try to look up the selected card
            if ( currentInterfaceIndex == -1 ) {
                // indexOf gives -1 if physical's current interface is not in the list.
                Validated<PhysicalInterface> currentInterface = physical.getCurrentInterface();

                if ( currentInterface.isValid() ) {
                    currentInterfaceIndex = availableInterfaces.indexOf( currentInterface.getValue() );
                }
            }
            if ( currentInterfaceIndex >= 0 ) {
                interfaceCombo.setSelectedIndex( currentInterfaceIndex );
            } else {
                // Default to the first card, if any
                interfaceCombo.setSelectedIndex( interfaceCombo.getItemCount() > 0 ? 0 : -1 );
            }
            // Composers now exist, so their edit state and the container buttons are refreshed.
            availabilityEnable();
            // warning panels
            {
                // Both warning panels start hidden. updateComponents shows at most one of them,
                // chosen by the selected interface's id.
                innerWarningPanel1 = new JPanel();
                selectionGroupPanel.add( innerWarningPanel1 );
                innerWarningPanel1.add( new JLabel( UiString.getString( "InnerWarningPort1" ) ) );
                innerWarningPanel1.setVisible( false );
            }
            {
                innerWarningPanel2 = new JPanel();
                selectionGroupPanel.add( innerWarningPanel2 );
                innerWarningPanel2.add( new JLabel( UiString.getString( "InnerWarningPort2" ) ) );
                innerWarningPanel2.setVisible( false );
            }
        } else {
            panel.add( new JLabel( UiString.getString( "WarningNoInterfaces" ) ) ); // No cards found so no interfaces available
        }
    }

    private void updateComponents() {
        // With no selection, the firmware panel and warning panels keep their current state.
        if ( currentInterfaceIndex < 0 )
            return;
        PhysicalInterface pi = availableInterfaces.get( currentInterfaceIndex );
        // Update firmware update panel
        if ( firmwareVersionPanel != null ) {
            firmwareVersionPanel.setVisible( pi != null && pi.getFirmwareUpdater().isAvailable(), pi );
        }
        // Update warning panels
        if ( pi.getId() == 57349 || pi.getId() == 57351 || pi.getId() == 57353 ) {
            // The warning panels are null until the first build that finds interfaces.
            if ( innerWarningPanel1 != null && innerWarningPanel2 != null ) {
                innerWarningPanel1.setVisible( true );
                innerWarningPanel2.setVisible( false );
            }
        } else if ( pi.getId() == 57350 || pi.getId() == 57352 || pi.getId() == 57354 ) {
            if ( innerWarningPanel1 != null && innerWarningPanel2 != null ) {
                innerWarningPanel2.setVisible( true );
                innerWarningPanel1.setVisible( false );
            }
        } else {
            if ( innerWarningPanel1 != null && innerWarningPanel2 != null ) {
                innerWarningPanel1.setVisible( false );
                innerWarningPanel2.setVisible( false );
            }
        }
        // Call the composers update components method
        Composer composer = interfaceSettingsComposers.get( currentInterfaceIndex );
        if ( composer != null ) {
            composer.updateComponents();
        }
    }

    /**
     * Update the interface settings panel to show the settings of the selected interface.
     */
    private void updateInterfacesPanel() {
        // Lay out the card panels

        settingsGroupPanel.removeAll();

        // Add the panel for the selected item into the interfaceSettings panel
        if ( currentInterfaceIndex > -1 ) {
            // With an index of -1, the settings panel stays empty.
            settingsGroupPanel.add( interfaceSettingsComposers.get( currentInterfaceIndex ).getComponent(), BorderLayout.CENTER );
        }

        updateComponents();

        // The contents change while the panel may already be on screen, so layout and paint are
        // redone.
        settingsGroupPanel.invalidate();
        settingsGroupPanel.validate();
        settingsGroupPanel.repaint();
    }

    @Override
    public void updateInfoPanel( InfoPanel panel ) {
        // Any reason not listed here is shown as an error.
        switch ( editAvailability ) {
            case AVAILABLE:
                panel.updateBar( InfoPanel.Severity.NONE, null );
                break;
            case USER_NOT_PERMITTED:
                panel.updateBar( InfoPanel.Severity.WARNING, UiString.getString( "Unavailable_UserPermissions" ) );
                break;
            case EXCLUDED_BY_POLLING:
                panel.updateBar( InfoPanel.Severity.WARNING, UiString.getString( "Unavailable_Polling" ) );
                break;
            case EXCLUDED_BY_SCHEDULER:
                panel.updateBar( InfoPanel.Severity.WARNING, UiString.getString( "Unavailable_Scheduling" ) );
                break;
            default:
                panel.updateBar( InfoPanel.Severity.ERROR, UiString.getString( "Unavailable_UnknownReason" ) );
                break;
        }
    }

    public void availabilityEnable() {
        // The reason is re-read from the session on each call. enableOK and updateInfoPanel use
        // the cached value.
        editAvailability = mpegSession.isFeatureAvailable( ApiFeature.EditInterfaceSettings );
        if ( interfaceSettingsComposers != null ) {
            for ( Composer composer : interfaceSettingsComposers ) {
                composer.setEditsEnabled( editAvailability.isAvailable() && ! isFirmwareUpdateNecessary() );
            }
        }

        final TaskContainer container = parentRef != null ? parentRef.get() : null;
        if ( container != null ) {
            container.updateButtons();
        }
    }

    public void cancelAndClose() {
        // Requires a container set through setOwnerDialog and still reachable.
        parentRef.get().triggerCancel();
    }

    /**
     * Holds the task weakly so the combo's listener list does not keep it alive. Events that
     * arrive after the task is collected are ignored.
     */
    private static class ComboHandler implements ActionListener {
        private WeakReference<SelectInterfaceTask> weakMe;

        public ComboHandler(SelectInterfaceTask task) {
            weakMe = new WeakReference<SelectInterfaceTask>( task );
        }

        /** Handle combo box selection changes. */
        @Override
        public void actionPerformed( ActionEvent event ) {
            SelectInterfaceTask task = weakMe.get();
            if ( task == null )
                return;
            if ( event.getSource() instanceof JComboBox ) {
                // retrieve selected index from comboBox.
                int selectedIndex = ( (JComboBox) event.getSource() ).getSelectedIndex();
                // The outgoing composer can veto the change through allowComposerChange. In that
                // case the combo is set back to the kept index.
                if ( selectedIndex != task.currentInterfaceIndex ) {
                    // Can we deselect the current card ?
                    if ( task.currentInterfaceIndex < 0 || task.interfaceSettingsComposers.get( task.currentInterfaceIndex ).allowComposerChange() ) {
                        // Set the selected card index
                        task.currentInterfaceIndex = selectedIndex;
                        task.updateInterfacesPanel();
                        final TaskContainer container = task.parentRef != null ? task.parentRef.get() : null;
                        if ( container != null ) {
                            container.updateButtons();
                            container.getDialog().pack();
                        }
                    } else {
                        // Reselect the current card
                        ( (JComboBox) event.getSource() ).setSelectedIndex( task.currentInterfaceIndex );
                    }
                }
            }
            // Runs for every event, including a vetoed one, and passes the id at
            // currentInterfaceIndex.
            task.physical.setSelectedInterfaceComboId( task.getSelectedInterfaceId() );
        }
    };

    /**
     * Blocking wait run under ModalProgressDialog, with the progress callback supplied before
     * call. A false result from waitForSet makes applySettings fail.
     */
    private static class SettingProgress implements CallableWithProgress<Boolean> {
        private final Physical         waitFor;
        private ProgressCallback       callback;

        public SettingProgress(Physical waitFor) {
            this.waitFor = waitFor;
        }

        @Override
        public void setProgressCallback( ProgressCallback callback ) {
            this.callback = callback;
        }

        @Override
        public Boolean call() throws Exception {
            return waitFor.waitForSet( WAIT_FOR_SET_TIMEOUT, callback );
        }
    }
}
