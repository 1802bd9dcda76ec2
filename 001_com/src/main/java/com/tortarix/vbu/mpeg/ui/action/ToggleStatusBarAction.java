/*
 * Menu action that shows or hides a status bar component and saves the choice in the general
 * preferences. It keeps its selected state and tooltip in step with the bar's actual visibility.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * Toggles visibility of status bar.
 */
public class ToggleStatusBarAction extends SelectableAction
{

   private Component statusBar;
   private MpegSession mpegSession;

   public ToggleStatusBarAction( MpegSession mpegSession, Component statusBar )
   {
      // The initial selected state mirrors whether the bar is visible when the action is built.
      super( UiString.getString( "ShowStatusBar" ), null, statusBar.isVisible() );

      this.mpegSession = mpegSession;
      this.statusBar = statusBar;
      putValue( MNEMONIC_KEY, KeyEvent.VK_U );
   }

   @Override
   public void setSelected( boolean selected )
   {
      // The tooltip names what a click would do next: hide while selected, show otherwise.
      putValue( SHORT_DESCRIPTION, UiString.getString( selected ? "tt_StatusBarHide" : "tt_StatusBarShow" ) );
      super.setSelected( selected );
   }

   @Override
   public void actionPerformed( ActionEvent e )
   {
      statusBar.setVisible( !statusBar.isVisible() );
      // Selection is read back from the component after the flip, so the checkbox and the saved
      // preference match what is really shown.
      setSelected( statusBar.isVisible() );
      mpegSession.getGeneralPreferences().setStatusBarVisible( statusBar.isVisible() );
   }
}
