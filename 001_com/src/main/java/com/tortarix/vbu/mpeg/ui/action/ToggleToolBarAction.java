/*
 * Menu action that shows or hides a tool bar component and saves the choice in the general
 * preferences. It keeps its selected state and tooltip in step with the bar's actual visibility.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

/**
 * Toggles visibility of toolBar.
 */
public class ToggleToolBarAction extends SelectableAction
{

   private Component toolBar;
   private MpegSession mpegSession;

   public ToggleToolBarAction( MpegSession mpegSession, JComponent toolBar )
   {
      // The initial selected state mirrors whether the tool bar is visible when the action is
      // built.
      super( UiString.getString( "ShowToolBar" ), null, toolBar.isVisible() );

      this.mpegSession = mpegSession;
      this.toolBar = toolBar;
      putValue( MNEMONIC_KEY, KeyEvent.VK_B );
   }

   @Override
   public void setSelected( boolean selected )
   {
      // The tooltip names what a click would do next: hide while selected, show otherwise.
      putValue( SHORT_DESCRIPTION, UiString.getString( selected ? "tt_ToolBarHide" : "tt_ToolBarShow" ) );
      super.setSelected( selected );
   }

   @Override
   public void actionPerformed( ActionEvent e )
   {
      toolBar.setVisible( !toolBar.isVisible() );
      // Selection is read back from the component after the flip, so the checkbox and the saved
      // preference match what is really shown.
      setSelected( toolBar.isVisible() );
      mpegSession.getGeneralPreferences().setToolBarVisible( toolBar.isVisible() );
   }
}
