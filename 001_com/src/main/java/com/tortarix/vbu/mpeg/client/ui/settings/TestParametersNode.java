package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

/**
 * Class for the Settings/Test Parameters node
 */
public class TestParametersNode extends SettingsNode
{
    /**
     * Null until createContents runs and again after dispose.
     */
    private TestParameterPanel testParameterPanel;
    
    ///////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////
    
    /**
     * Determine whether the node is dirty
     * @returns true if the node has been edited and not applied
     */
    @Override
    public boolean isDirty()
    {
    	// Reports false until the panel has been created.
    	return (testParameterPanel != null) && testParameterPanel.isDirty();
    }
    
    /**
     * @return does the model represented by this node support being applied to a remote host.
     */
    @Override
    public boolean supportsApply()
    {
        // If the panel has been initialised, return if it supports apply, otherwise return false
        return (testParameterPanel != null) ? testParameterPanel.supportsApply() : false;
    }
    
    ///////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////

    /** Constructor. */
    public TestParametersNode(final SettingsState stateHandler, final MpegSession mpegSession)
    {
        super( "testparameters", UiString.getString( "TestParameterNodeTitle" ),
        		UiString.getString( "EditParameterText" ), stateHandler, mpegSession );
    }
    
    ///////////////////////////////////////////////////////////////////
    // SettingsNode overriding methods
    ///////////////////////////////////////////////////////////////////
    
    @Override
    protected JComponent createContents()
    {
        // The panel is kept so validation, apply and dirty checks can reach it.
        testParameterPanel = new TestParameterPanel( propertyChangeSupport, getMpegSession(),
                getMpegSession().getAnalysis(), stateHandler );

        return testParameterPanel;
    }
   
    @Override
    protected boolean validateContents()
    {
        // Assumes createContents has already run; the panel is otherwise null.
        final boolean result = testParameterPanel.validateContents();
        return result;
    }

    @Override
    public void applyChanges()
    {
        // Assumes createContents has already run.
        testParameterPanel.apply();
    }
    
    @Override
    public void dispose()
    {
        testParameterPanel = null;
        super.dispose();
    }
    
    ///////////////////////////////////////////////////////////////////
    // AbstractSettingsNode overriding methods
    ///////////////////////////////////////////////////////////////////
    
    @Override
    protected List< String > searchWords()
    {
        // Fixed English words, not looked up through UiString like some other nodes.
        return Arrays.asList( "test", "parameter", "stream" );
    }
}
