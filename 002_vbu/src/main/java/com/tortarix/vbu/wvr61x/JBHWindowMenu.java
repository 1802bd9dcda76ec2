/*
 * Builds the Swing "Window" menu with two items that ask the App to resize the control panel or
 * the screen capture display with true. JBHViewMenu turns their enabled state on and off through
 * the two setEnabled methods, following its own check boxes. The screen capture item starts
 * disabled.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/**
 * This class is for JBH's menu object Window.
 *
 */
public class JBHWindowMenu extends JMenu
{
  private App aApp = null;

  private JMenuItem jMenuItemControlPanel = new JMenuItem();
  private JMenuItem jMenuItemStatusPanel = new JMenuItem();
  private JMenuItem jMenuItemWaveformDisplay = new JMenuItem();

  public JBHWindowMenu( App ap )
  {
    aApp = ap;
    try 
    {
      // Any exception while building is printed and swallowed, so the menu may be left partly
      // built.
      jbInit();
    } 
    catch(Exception e) 
    {
      e.printStackTrace();
    }
  }

  private void jbInit() 
  {
    setText("Window");
    setMnemonic('W');

    jMenuItemControlPanel.setText("Control Panel");
    jMenuItemControlPanel.addActionListener( new java.awt.event.ActionListener() 
    {
     public void actionPerformed(ActionEvent e) 
     {
      controlActionPerformed();
     }
    });

    jMenuItemWaveformDisplay.addActionListener( new java.awt.event.ActionListener() 
    {
     public void actionPerformed(ActionEvent e) 
     {
      waveformDispActionPerformed();
     }
    });

    jMenuItemStatusPanel.setText("Status Panel");
    jMenuItemWaveformDisplay.setText("Screen Capture Display");

    add(jMenuItemControlPanel);
    add(jMenuItemWaveformDisplay);

    // Stays disabled until JBHViewMenu enables it when the screen capture display is shown.
    jMenuItemWaveformDisplay.setEnabled( false );
  }
  
  /**
   * Empty overrides of the MenuElement callbacks, so mouse and key events that the
   * MenuSelectionManager routes to this menu get no handling here.
   */
  public void processMouseEvent( MouseEvent event, MenuElement[] path, MenuSelectionManager manager )
  {
  }

  public void processKeyEvent( KeyEvent event, MenuElement[] path, MenuSelectionManager manager )
  {
  }

  public void controlActionPerformed()
  {
    // Always passes true; hiding the panel happens through the View menu's check box.
    aApp.resizeControlPanel( true );
  }

  public void waveformDispActionPerformed()
  {
    aApp.resizeVGADisplay( true );
  }

  // Enables or disables the Control Panel menu item
  public void setEnabledContolPanelMenu( boolean b )
  {
    jMenuItemControlPanel.setEnabled( b );
  }

  public void setEnabledWaveFormDisplayMenu( boolean b )
  {
    jMenuItemWaveformDisplay.setEnabled( b );
  }
}
