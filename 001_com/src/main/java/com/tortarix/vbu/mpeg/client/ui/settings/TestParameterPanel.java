/*
 * Shows the analysis's stream parameters in an editable, filterable table inside the Settings
 * window and reports edit errors and dirty state back to the dialog. The constructor builds the
 * table model over those parameters and registers for parameter, theme, availability,
 * settings-state and pending-edit events; dispose removes each of those registrations again.
 * validateContents, apply and pendingValueChanged each put an HTML error message, or null, into
 * the shared SettingsState under ValidationError. Edits and applies fire "setting.dirtyFlag" from
 * false to true on the supplied PropertyChangeSupport, while an external parameter update fires it
 * from true to false.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParametersChangedListener;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekEditableSettingsTableModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SearchFilterBar;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.parameters.DefaultParametersTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.parameters.DefaultParametersTableModel;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * This class is used to display the stream's configurable parameters in the Settings utility.
 * It may be pre-populated from the model.
 */
public class TestParameterPanel extends JPanel
                                implements StreamParametersChangedListener,
                                           SearchFilterBar.SearchFilterListener,
                                           TekEditableSettingsTableModel.PendingEditListener,
                                           Disposable,
                                           ThemeListener
{
    /**
     * Table showing the rows of the model below; its filter is re-run by filterChanged and
     * ParametersChangedUpdater.
     */
    private DefaultParametersTable parameterTable;
    /**
     * Holds pending edits until applyChanges; isDirty, validation and Set All To Nominal all go
     * through it.
     */
    private DefaultParametersTableModel model;
    /**
     * The only parameters object this panel keeps listening to; callbacks from any other object
     * cause the listener to be removed from that object.
     */
    private final StreamParameters streamParameters;
    /**
     * Standard of the analysis, passed with the parameters each time the table is refreshed.
     */
    private final Standard std;

    /**
     * Wraps the table; its viewport is cleared in dispose.
     */
    private JScrollPane scrollPane;
    /**
     * Its entered text is the filter used on every table refresh.
     */
    private SearchFilterBar searchBar;

    // Buttons
    private JButton setNominalButton;

    /**
     * Shared dialog state: read for enabling the button, written with validation messages.
     */
    private final SettingsState stateHandler;
    private final MpegSession session;

    /**
     * Supplied by the owning node; receives every "setting.dirtyFlag" event fired here.
     */
    private final PropertyChangeSupport propertyChangeTarget;


    /**
     * Constructor.
     *
     * @param propertyChangeTarget The property change support object that indicate the validity and dirty state of the panel.
     * @param analysis The Analyser Model that this widget belongs.
     */
    public TestParameterPanel( final PropertyChangeSupport propertyChangeTarget,
                               final MpegSession session,
                               final Analysis analysis,
                               final SettingsState stateHandler )
    {
        this.propertyChangeTarget = propertyChangeTarget;
        this.session = session;
        this.stateHandler = stateHandler;

        streamParameters = analysis.getStreamParameters();
        std = analysis.getStandard();
        // The empty last argument gives the model no filter text at start; later refreshes pass
        // the search bar text instead.
        model = new DefaultParametersTableModel( session, streamParameters, stateHandler, std, "" );

        // Instantiate the table
        this.parameterTable = new DefaultParametersTable( session, model );

        // Set before the theme listener is registered so the table has a hint even if no theme
        // change ever arrives.
        setLegendTooltip();
        session.getThemeManager().addThemeListener( this );

        // Register for important updates
        streamParameters.addParametersChangedListener( this );

        updateValidity();

        // The GridBagLayout must be in place before addComponents, which adds every child with
        // GridBagConstraints.
        setLayout( new GridBagLayout() );

        addComponents();

        setName( "ParametersPanel" );

        // Must run after addComponents, because it enables setNominalButton, which is only created
        // there.
        availabilityEnable();
        // These three registrations, plus the theme and parameter listeners above, are each undone
        // in dispose.
        session.addAvailabilityChangeListener( UiFeature.TestParameters, availListener );
        stateHandler.addListener( stateListener );
        model.addPendingEditListener( this );
    }

    private void setLegendTooltip()
    {
        final String hint = UiString.getString( "tt_LegendHint" );
        this.parameterTable.setToolTipText( hint );
    }

    @Override
    public void parametersChanged( StreamParameters streamParameters )
    {
        // A callback from another parameters object unregisters from it; a callback from ours
        // schedules the table refresh on the Swing event thread with invokeLater instead of
        // running it in the caller's thread.
        if ( streamParameters != this.streamParameters) // Check if it's the right parameters object
            streamParameters.removeParametersChangedListener( this ); // Clean up, we are done
        else
            SwingUtilities.invokeLater( new ParametersChangedUpdater() );
    }

    /**
     * Adds all the controls to the panel.
     */
    private void addComponents()
    {
        // Four rows: a help label across three columns, the search bar with a filler, the table
        // taking all extra height, and the button right-aligned in the last column.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets( 2, 0, 0, 0 );
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        final JLabel comment = new JLabel( UiString.getString( "SearchQueryHelp" ) );
        comment.setBorder( new EmptyBorder( 0, 5, 0, 0 ) );
        // The EmptyBorder indents the help text by 5 pixels.
        add( comment, gbc );

        gbc.gridy++;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        searchBar = new SearchFilterBar( UiString.getString( "TypeTableFilterQuery" ), UiString.getString( "tt_TypeParameterSearchQuery" ) );
        searchBar.addListener( this );
        add( searchBar, gbc );

        // The filler panel goes on the search bar's row; gridx is put back afterwards so later
        // rows start from column 0.
        gbc.gridwidth = 1;
        gbc.gridx++;
        JPanel filler = new JPanel();
        gbc.fill = GridBagConstraints.BOTH;
        add( filler, gbc );
        gbc.gridx--;

        gbc.gridy++;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        // weighty of 1.0 here, and 0.0 on every other row, gives the table all vertical space when
        // the panel grows.
        gbc.weighty = 1.0;

        scrollPane = new JScrollPane( parameterTable );
        add( scrollPane, gbc );
        // 400 by 300 pixels is the size the scroll pane asks for before any resizing.
        scrollPane.setPreferredSize( new Dimension( 400, 300 ) );

        gbc.gridwidth = 1;
        gbc.gridy++;
        // gridx 2 with EAST anchor and NONE fill keeps the button at its own size against the
        // right edge.
        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets( 3, 0, 0, 0 );

        setNominalButton = new JButton( UiString.getString( "SetAllToNominal" ) );
        setNominalButton.addActionListener( new SetAllToNominalHandler() );
        setNominalButton.setToolTipText( UiString.getString( "tt_SetAllToNominal" ) );
        add( setNominalButton, gbc );
    }

    @Override
    public void dispose()
    {
        // After this the table and model fields are null, so no other method of the panel may be
        // called.
        session.getThemeManager().removeThemeListener( this );
        searchBar.removeListener( this );
        // The viewport is cleared before removeAll so the scroll pane no longer holds the table.
        scrollPane.setViewport( null );
        scrollPane.removeAll();
        model.removePendingEditListener( this );
        model.dispose();
        stateHandler.removeListener( stateListener );
        session.removeAvailabilityChangeListener( availListener );
        streamParameters.removeParametersChangedListener( this );
        removeAll();
        parameterTable = null;
        model = null;
    }

    @Override
    public void filterChanged()
    {
        // Re-runs the table with the current text; if the text matches no parameter, getRowCount
        // returns 0 and the bar shows its warning.
        parameterTable.updateParameterValues( streamParameters, std, searchBar.getEnteredText() );
        searchBar.showWarning( parameterTable.getRowCount() == 0 );
    }

    /**
     * Updates the validity.
     */
    private void updateValidity()
    {
    }

    public boolean validateContents()
    {
        // Editing is ended first so the model, not an open cell editor, holds the values being
        // checked.
        parameterTable.stopEditing();
        StringBuffer sb = new StringBuffer();
        // validateAll writes the failure text into sb and returns the first failing object, which
        // is cast to Parameter.
        Parameter errorParam = (Parameter) model.validateAll( sb, false,false );

        if ( errorParam != null )
        {
            // For a parameter described as "Bitrate" with sb holding "out of range", the message
            // is "<html><b>Bitrate</b>: out of range".
            stateHandler.setStateValue( SettingsState.StateType.ValidationError,
                    "<html><b>" + errorParam.getDescription() + "</b>: " + sb );
        }
        else
            stateHandler.setStateValue( SettingsState.StateType.ValidationError, null );

        // True only when validateAll found no failing parameter.
        return errorParam == null;
    }

    /**
     * Causes the panel to apply all its information to the model.
     *
     */
    public void apply()
    {
        StringBuffer sb = new StringBuffer();
        // applyChanges reports a failure the same way as validateAll: text in sb, failing object
        // returned.
        Parameter errorParam = (Parameter) model.applyChanges( sb, false );

        if ( errorParam != null )
            stateHandler.setStateValue( SettingsState.StateType.ValidationError,
                    "<html><b>" + errorParam.getDescription() + "</b>: " + sb );
        else
            stateHandler.setStateValue( SettingsState.StateType.ValidationError, null );

        // Fired whether or not applying failed; false to true differ, so listeners are always
        // notified.
        propertyChangeTarget.firePropertyChange( "setting.dirtyFlag", false, true );
    }

    /**
     * Does this panel support the apply method being called?
     *
     * @return Does this panel support the apply method being called.
     */
    public boolean supportsApply()
    {
        // Depends only on the TestParameters feature, not on connection or admin state.
        return session.allowFeature( UiFeature.TestParameters );
    }

    private void availabilityEnable()
    {
        // Four conditions: the feature is allowed, ScheduleEnable is false, and both Connection
        // and AdminUser are true; any one failing disables the button.
        final boolean enabled = session.allowFeature( UiFeature.TestParameters )
                   && !stateHandler.getBooleanStateValue( SettingsState.StateType.ScheduleEnable )
                   && stateHandler.getBooleanStateValue( SettingsState.StateType.Connection )
                   && stateHandler.getBooleanStateValue( SettingsState.StateType.AdminUser );

        setNominalButton.setEnabled( enabled );
    }

    /* (non-Javadoc)
     * @see
     * com.tortarix.vbu.mpeg.client.ui.settingstable.TekEditableSettingsTableModel.PendingEditListener#pendingValueChanged
     * (java.lang.Object, java.lang.Object, boolean, java.lang.String)
     */
    @Override
    public void pendingValueChanged( final Object editObject,
                                     final Object newValue,
                                     final boolean isCancelled,
                                     final String errorMessage )
    {
        // The edited object is taken to be a Parameter; its description heads the error message.
        Parameter errorParam = (Parameter) editObject;

        // A null message clears any earlier ValidationError, so a corrected cell removes the
        // warning.
        if ( errorMessage != null )
            stateHandler.setStateValue( SettingsState.StateType.ValidationError, "<html><b>" + errorParam.getDescription() + "</b>: " + errorMessage );
        else
            stateHandler.setStateValue( SettingsState.StateType.ValidationError, null );

        // Each pending edit, accepted or cancelled, tells the dialog the panel may now differ from
        // the model.
        propertyChangeTarget.firePropertyChange( "setting.dirtyFlag", false, true );
    }

    public boolean isDirty()
    {
        // Dirty means the model holds changes not yet applied.
        return model.hasChanges();
    }

    /**
     * Re-reads the tt_LegendHint string and sets it on the table again.
     */
    @Override
    public void themeChanged(Theme theme)
    {
        // Need to update tool tip
        setLegendTooltip();
    }

    /**
     * Runs on the event thread; refreshes the table from the stream parameters, keeping the
     * entered filter text.
     */
    private class ParametersChangedUpdater implements Runnable
    {
        @Override
        public void run()
        {
            parameterTable.updateParameterValues( streamParameters, std, searchBar.getEnteredText() );
            updateValidity();
            // Firing true to false tells listeners the shown values were reloaded from the
            // parameters.
            propertyChangeTarget.firePropertyChange( "setting.dirtyFlag", true, false );
        }
    }


    /**
     * Handles a request to set all the parameters to their nominal values.
     */
    private class SetAllToNominalHandler implements ActionListener
    {
        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed( ActionEvent arg0 )
        {
            // An open cell edit is ended before the model replaces every value with its nominal
            // one.
            parameterTable.stopEditing();
            model.setAllToNominal();
        }
    }

    /**
     * Re-enables the button when feature availability changes, re-posting the work to the event
     * thread first.
     */
    private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener()
    {
        @Override
        public void availabilityChanged( Availability source,
                                         Set<? extends AvailableFeature> features )
        {
            EventQueue.invokeLater( new Runnable()
            {
                @Override
                public void run()
                {
                    availabilityEnable();
                    repaint();
                }
            });
        }
    };

    /**
     * Unlike availListener it does not re-post; the assert expects SettingsState to notify on the
     * event thread.
     */
    private final SettingsState.StateListener stateListener = new SettingsState.StateListener()
    {
        @Override
        public void stateChanged( SettingsState stateHandler )
        {
            assert( EventQueue.isDispatchThread() );
            availabilityEnable();
        }
    };
}
