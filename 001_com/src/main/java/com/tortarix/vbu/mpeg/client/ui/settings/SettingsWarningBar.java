package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.LinkableLabel;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.EventQueue;

/**
 * This Panel is a heading bar for the Settings window.
 *
 * It displays a bar beneath the toolbar and above any content of the Settings window in order to display warning
 * information and allow interaction as the user uses the Settings.
 * 
 * It contains one message label.
 */
class SettingsWarningBar extends InfoPanel
{
   /**
    * Constructor.
    */
    public SettingsWarningBar( final LinkableLabel.LinkListener linkListener, final SettingsState stateHandler )
    {
        // InfoPanel supplies messageLabel and updateBar used below.
        super( stateHandler );

        messageLabel.addLinkListener(linkListener); // Implement a listener to handle the links

        // stateListener is already set here, because field initializers run right after super()
        // and before the rest of the constructor.
        stateHandler.addListener(stateListener);
    }

    /**
     * Let's the warning bar know that the states have changed and that is might need to update the information
     * displayed.
     */
    private final SettingsState.StateListener stateListener = new SettingsState.StateListener()
    {
        @Override
        public void stateChanged(SettingsState stateHandler)
        {
            // The check only runs when assertions are enabled.
            assert( EventQueue.isDispatchThread() );     
            updateBar( stateHandler );
        }
    };
}
