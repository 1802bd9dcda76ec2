/*
 * Builds the Swing "View" menu, which turns user choices into set messages on the App object and
 * reads device state back through queryDb. Construction wires each item to a handler and lays the
 * items out. Afterwards, enableTile, updateViewMenu and updateViewOptionsForLimitedFourTile pull
 * values from the App and push them into this menu's selection and enabled states, and into other
 * menus and the control panel. The four tile radio items share one ButtonGroup. The tile handlers
 * read the Full Screen check box, so changing tile while it is checked also sends a full-screen
 * message for the new tile.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.UIManager;

/**
 * This class is for JBH's menu object View.
 *
 */
public class JBHViewMenu extends JMenu
{
  /**
   * Set once by the constructor; every handler and update method goes through it, so it must be
   * non-null before any item fires.
   */
  private App aApp = null;

  /**
   * Declared as a JMenuItem but created as a JMenu, so it can hold the four tile radio items as a
   * submenu.
   */
  private JMenuItem   jMenuActiveTile = new JMenu();
  private JRadioButtonMenuItem jRadioButtonMenuItem1 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRadioButtonMenuItem2 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRadioButtonMenuItem3 = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRadioButtonMenuItem4 = new JRadioButtonMenuItem();
  private JCheckBoxMenuItem jCheckBoxMenuItemControl = new JCheckBoxMenuItem();
  private JCheckBoxMenuItem jCheckBoxMenuItemFullScreen = new JCheckBoxMenuItem();
  private JCheckBoxMenuItem jCheckBoxMenuItemWfmDisplay = new JCheckBoxMenuItem();
  /**
   * Freeze and Capture take the same menu slot: updateMenuItemsForCapture swaps Capture in for
   * Freeze when the TrigCapture option is installed.
   */
  public  JCheckBoxMenuItem jCheckBoxMenuItemFreeze  = new JCheckBoxMenuItem();
  public  JCheckBoxMenuItem jCheckBoxMenuItemCapture = new JCheckBoxMenuItem();
  /**
   * Its enabled state follows the screen capture display through setVisibleWaveFormDisplay.
   */
  private JMenuItem   refreshMenuItem = new JMenuItem("Refresh Screen Capture");
  /**
   * Keeps the four tile radio items mutually exclusive, so selecting one in enableTile deselects
   * the others.
   */
  private ButtonGroup buttonGroupTile = new ButtonGroup();
  private JMenuItem jMenuItemResetWindow = new JMenuItem();

  /**
   * Constructor
   * @param ap Application object.
   */
  public JBHViewMenu( App ap )
  {
    aApp = ap;
    try 
    {
      // Any exception while building is printed and swallowed, so a failure can leave the menu
      // partly built rather than failing construction.
      jbInit();
    } 
    catch(Exception e) 
    {
      e.printStackTrace();
    }
  }

  /**
   *
   * <b>Description :</b> <br>
   *      Enables Tile to be Selected and sets button to current tile.
   */
  public void enableTile( int tileNum )
  {
    // tileNum is 1-based; a value outside 1..4 leaves the radio selection unchanged, but the state
    // refresh below still runs.
    if( tileNum == 1 )
    {
      jRadioButtonMenuItem1.setSelected(true);
    }
    else if( tileNum == 2 )
    {
      jRadioButtonMenuItem2.setSelected(true);
    }
    else if( tileNum == 3 )
    {
      jRadioButtonMenuItem3.setSelected(true);
    }
    else if( tileNum == 4 )
    {
      jRadioButtonMenuItem4.setSelected(true);
    }
    int   value;
    // The display mode sets the App's current measure and drives the scaling menu's gain settings
    // for that mode.
    value = aApp.queryDb( webUI_tags.OID_displayMode );
    aApp.setCurrentMeasure( value );
    aApp.getController().getJBHScalingMenu().queryAndUpdateCurrentGainSettings( value );
    // The same freeze value keeps this menu's Freeze item and the control panel's freeze button in
    // step.
    value = aApp.queryDb( webUI_tags.OID_freeze );
    updateFreezeMenu( value );
    aApp.getControlPanelObj().updateFreezeButton( value );

    // Enabling cursor control option.
    int displayMode = aApp.queryDb( webUI_tags.OID_displayMode );
    // The display mode is queried again because value now holds the freeze state. Only modes 1,
    // 19, 20 and 22 have a cursor-active flag; each reads its own OID. For example, mode 20 reads
    // OID_jitCursorActive and passes it with 20 to updateCursorMenu. Other modes leave the cursor
    // menu untouched.
    if( displayMode == 1  || 
        displayMode == 19 ||
        displayMode == 20 ||
        displayMode == 22 )
    {
      if( displayMode == 1 )
      {
        value = aApp.queryDb( webUI_tags.OID_wfmCursorActive );
      }
      else if( displayMode == 19 )
      {
        value = aApp.queryDb( webUI_tags.OID_eyeCursorActive );
      }
      else  if( displayMode == 20 ) 
      {
        value = aApp.queryDb( webUI_tags.OID_jitCursorActive );
      }
      else  if( displayMode == 22 ) 
      {
        value = aApp.queryDb( webUI_tags.OID_bowtieCursorActive );
      }
      aApp.getController().getJBHOptionsMenu().updateCursorMenu( value, displayMode );
    }

    // The sweep setting is refreshed last, after the tile, measure, freeze and cursor state.
    aApp.getController().getJBHScalingMenu().setCurrentSweep();
  }

  /**
   * Sets labels, attaches listeners that forward to the handler methods, then assembles the menu.
   * The order of the add calls fixes item positions that updateMenuItemsForCapture relies on.
   */
  private void jbInit()
  {
    jMenuActiveTile.setText("Active Tile");
    jRadioButtonMenuItem1.setText("1");
    jRadioButtonMenuItem1.addActionListener( new java.awt.event.ActionListener() 
    {
     public void actionPerformed(ActionEvent e) 
     {
      tile1ActionPerformed();
     }
    });

    jRadioButtonMenuItem2.setText("2");
    jRadioButtonMenuItem2.addActionListener( new java.awt.event.ActionListener() 
    {
     public void actionPerformed(ActionEvent e) 
     {
      tile2ActionPerformed();
     }
    });

    jRadioButtonMenuItem3.setText("3");
    jRadioButtonMenuItem3.addActionListener( new java.awt.event.ActionListener() 
    {
     public void actionPerformed(ActionEvent e) 
     {
      tile3ActionPerformed();
     }
    });

    jRadioButtonMenuItem4.setText("4");
    jRadioButtonMenuItem4.addActionListener( new java.awt.event.ActionListener() 
    {
     public void actionPerformed(ActionEvent e) 
     {
      tile4ActionPerformed();
     }
    });

    // Tile 1 is selected by default until enableTile reports the real tile.
    jRadioButtonMenuItem1.setSelected(true);

    jCheckBoxMenuItemControl.setText("Control Panel");
    // Starts checked; Swing toggles the check before controlPanelActionPerformed reads it, so the
    // handler sees the new state.
    jCheckBoxMenuItemControl.setSelected(true);
    jCheckBoxMenuItemControl.addActionListener( new java.awt.event.ActionListener() 
    {
     public void actionPerformed(ActionEvent e) 
     {
      controlPanelActionPerformed();
     }
    });

    jCheckBoxMenuItemWfmDisplay.setText("Screen Capture Display");
    jCheckBoxMenuItemWfmDisplay.addActionListener( new java.awt.event.ActionListener() 
    {
     public void actionPerformed(ActionEvent e) 
     {
      waveformDisplayActionPerformed();
     }
    });

    jCheckBoxMenuItemFullScreen.setText("Full Screen");
    jCheckBoxMenuItemFullScreen.addActionListener( new java.awt.event.ActionListener() 
    {
     public void actionPerformed(ActionEvent e) 
     {
      fullScreenActionPerformed();
     }
    });

    jCheckBoxMenuItemFreeze.setText("Freeze...");
    jCheckBoxMenuItemFreeze.addActionListener( new java.awt.event.ActionListener() 
    {
     public void actionPerformed(ActionEvent e) 
     {
      freezeDiagActionPerformed();
     }
    });

    jCheckBoxMenuItemCapture.setText("Capture...");
    jCheckBoxMenuItemCapture.addActionListener( new java.awt.event.ActionListener() 
    {
     public void actionPerformed(ActionEvent e) 
     {
      captureDiagActionPerformed();
     }
    });

    jMenuItemResetWindow.setText( "Reset Window Settings" );
    jMenuItemResetWindow.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItemResetWindow_actionPerformed(e);
      }
    } );

    //::::::: Creating Look and Feel submenu :::::::::
    JMenuItem jMenuItemLooknFeel = createLookAndFeelMenu();
    jMenuItemLooknFeel.setMnemonic( WVRUtils.getMnemonic( "Look & Feel" ) );

    jMenuActiveTile.add(jRadioButtonMenuItem1);
    jMenuActiveTile.add(jRadioButtonMenuItem2);
    jMenuActiveTile.add(jRadioButtonMenuItem3);
    jMenuActiveTile.add(jRadioButtonMenuItem4);

    buttonGroupTile.add(jRadioButtonMenuItem1);
    buttonGroupTile.add(jRadioButtonMenuItem2);
    buttonGroupTile.add(jRadioButtonMenuItem3);
    buttonGroupTile.add(jRadioButtonMenuItem4);

    // Resulting positions are 0 Active Tile, 1 Full Screen, 2 separator, 3 Freeze; the Capture
    // swap inserts at index 3.
    add(jMenuActiveTile);
    add(jCheckBoxMenuItemFullScreen);
    addSeparator();
    add(jCheckBoxMenuItemFreeze);
    addSeparator();
    add(jCheckBoxMenuItemControl);
    add(jCheckBoxMenuItemWfmDisplay);
    addSeparator();
    setText("View");
    setMnemonic('V');

    refreshMenuItem.addActionListener( new java.awt.event.ActionListener() 
    {
     public void actionPerformed(ActionEvent e) 
     {
      refreshMenuItemActionPerformed();
     }
    });
    add(refreshMenuItem);
    addSeparator();
    add( jMenuItemResetWindow );
    addSeparator();
    add( jMenuItemLooknFeel );
  }
  

  /**
   * Creates the Look & Feel menu.
   */
  protected JMenu createLookAndFeelMenu()
  {
    // Adds one radio item per installed look and feel, all in one ButtonGroup so only one can be
    // selected.
    JMenu menu = new JMenu( "Look & Feel" );
    ButtonGroup looknFeelGrp = new ButtonGroup();

    // Matched against installed names ignoring case; if none matches, no item starts selected.
    String currentLooknFeel = UIManager.getLookAndFeel().getName();

    // Populate with Look&Feel menu by reading lookandfeels availables
    UIManager.LookAndFeelInfo[] lafs = UIManager.getInstalledLookAndFeels();
    JRadioButtonMenuItem mi = null;
    for( int i = 0 ; i < lafs.length ; i++ )
    {
      mi = new JRadioButtonMenuItem( lafs[i].getName() );

      //Check the menu item corresponding to the currentLooknFeel
      if( currentLooknFeel.equalsIgnoreCase( lafs[i].getName() ) )
      {
        mi.setSelected( true );
      } 

      //Creating the actionListener for the look and feel.
      final  String lnfClassName = lafs[i].getClassName();
      mi.addActionListener( new ActionListener() 
      {
        public void actionPerformed(ActionEvent event)
        {
          JBHViewMenu.this.aApp.newLookAndFeel( lnfClassName );
        }
      });

      looknFeelGrp.add( mi );
      menu.add( mi );
    }
    return menu;
  }

  /**
   *
   * <b>Description :</b> <br>
   *      sets full button status.
   */
  public void selectFullButton( boolean flag )
  {
    jCheckBoxMenuItemFullScreen.setSelected( flag );
  }

  /**
   * ActionListener Event for Tile 1 Button.
   */
  public void tile1ActionPerformed()
  {
    // OID_currTile takes a 0-based index while OID_fullScreen takes the 1-based tile, with 0
    // meaning off (see fullScreenActionPerformed). For example, tile 2 sends currTile 1 and, if
    // Full Screen is checked, fullScreen 2.
    aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_currTile, 0 );
    if( jCheckBoxMenuItemFullScreen.isSelected() )
    {
      aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_fullScreen, 1 );
    }
  }

  /**
   * ActionListener Event for Tile 2 Button.
   */
  public void tile2ActionPerformed()
  {
    aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_currTile, 1 );
    if( jCheckBoxMenuItemFullScreen.isSelected() )
    {
      aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_fullScreen, 2 );
    }
  }

  /**
   * ActionListener Event for Tile 3 Button.
   */
  public void tile3ActionPerformed()
  {
    aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_currTile, 2 );
    if( jCheckBoxMenuItemFullScreen.isSelected() )
    {
      aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_fullScreen, 3 );
    }
  }

  /**
   * ActionListener Event for Tile 4 Button.
   */
  public void tile4ActionPerformed()
  {
    aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_currTile, 3 );
    if( jCheckBoxMenuItemFullScreen.isSelected() )
    {
      aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_fullScreen, 4 );
    }
  }

  /**
   * method updates the view of controlPanel base on selection of checkbox option
   * in the menu.
   */
  public void controlPanelActionPerformed()
  {
    if( jCheckBoxMenuItemControl.isSelected() )
    {
      aApp.resizeControlPanel( true );
      aApp.getController().getJBHWindowMenu().setEnabledContolPanelMenu( true );
    }
    else
    {
      aApp.resizeControlPanel( false );
      aApp.getController().getJBHWindowMenu().setEnabledContolPanelMenu( false );
    }
  }

  /**
   * ActionListener Event for FullScreen  Button.
   */
  public void fullScreenActionPerformed()
  {
    // Runs after Swing has toggled the check box, so isSelected gives the state the user just
    // chose.
    if( jCheckBoxMenuItemFullScreen.isSelected() )
    {
      // getCurrTile is compared against 1..4; any other value sends nothing while the box stays
      // checked.
      int nTile = aApp.getCurrTile();
      switch(nTile)
      {
        case 1:
          aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_fullScreen, 1 );
          break;
        case 2:
          aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_fullScreen, 2 );
          break;
        case 3:
          aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_fullScreen, 3 );
          break;
        case 4:
          aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_fullScreen, 4 );
          break;
      }
    }
    else
    {
      // Zero switches full screen off; only this path also tells the App via
      // setFullScreenValue(false).
      aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_fullScreen, 0 );
      aApp.setFullScreenValue( false );
    }
  }

  /**
   * ActionListener Event for Freeze Diag
   */
  private void freezeDiagActionPerformed()
  {
    // A freeze of 1 just checks the item; 0 first sends freeze 1, then checks it. Any other value
    // leaves the check as Swing toggled it. The freeze dialog opens in every case.
    int freeze = aApp.queryDb( webUI_tags.OID_freeze );
    if( freeze == 1 )
    {
      jCheckBoxMenuItemFreeze.setSelected( true );
    }
    else if( freeze == 0 )
    {
      // set to freeze if not already
      aApp.sendSetMsg( webUI_tags.OID_freeze, 1 );
      jCheckBoxMenuItemFreeze.setSelected( true );
    }
    aApp.getControlPanelObj().popupFreezeDialog() ;
  }

  /**
   * Updates the selection state of the Freeze menu item from the freeze value.
   */
  private void updateFreezeMenu( int freeze )
  {
    // Only 1 and 0 change the check; any other value leaves it as it is.
    if( freeze == 1 )
    {
      jCheckBoxMenuItemFreeze.setSelected( true );
    }
    else if( freeze == 0 )
    {
      jCheckBoxMenuItemFreeze.setSelected( false );
    }
  }

  /**
   * ActionListener Event for Capture Diag
   */
  private void captureDiagActionPerformed()
  {
    // Reads OID_freeze, not a separate capture OID. On 0 it sends 0 and unchecks the item; on 1 it
    // checks it. The capture dialog opens in every case.
    int capture = aApp.queryDb( webUI_tags.OID_freeze );
    if( capture == 1 )
    {
      jCheckBoxMenuItemCapture.setSelected( true );
    }
    else if( capture == 0 )
    {
      aApp.sendSetMsg( webUI_tags.OID_freeze, 0 );
      jCheckBoxMenuItemCapture.setSelected( false );
    }
    aApp.getControlPanelObj().popupCaptureDialog() ;
  }

  /**
   * Updates the selection state of the Capture menu item from the capture value.
   */
  private void updateCaptureMenu( int capture )
  {
    // Only 1 and 0 change the check; any other value leaves it as it is.
    if( capture == 1 )
    {
      jCheckBoxMenuItemCapture.setSelected( true );
    }
    else if( capture == 0 )
    {
      jCheckBoxMenuItemCapture.setSelected( false );
    }
  }

  
  /**
   * method updates the view of wavefrom display base on selection of checkbox option
   * in the menu.
   */
  public void waveformDisplayActionPerformed()
  {
    // Showing resizes the VGA display, opens the window and enables the Window menu item. It then
    // calls setVisibleWaveFormDisplay(true), which repeats those steps and also enables Refresh.
    // Hiding undoes the first three, in a different order.
    if( jCheckBoxMenuItemWfmDisplay.isSelected() )
    {
      aApp.resizeVGADisplay( true );
      aApp.openWfmWindow( true );
      aApp.getController().getJBHWindowMenu().setEnabledWaveFormDisplayMenu( true );
      setVisibleWaveFormDisplay( true );
    }
    else
    {
      aApp.resizeVGADisplay( false );
      aApp.getController().getJBHWindowMenu().setEnabledWaveFormDisplayMenu( false );
      aApp.openWfmWindow( false );
    }
  }
  
  /**
   * <b>Description :</b> <br>
   *      Returns true if Wfm is open.
   */
  public boolean isWfmWindowSelected()
  {
    // Reports the check box state, which setVisibleWaveFormDisplay keeps in step, rather than
    // querying the window itself.
    if( jCheckBoxMenuItemWfmDisplay.isSelected() )
    {
      return true;
    }
    return false;
  }

  /**
  * Sets the refresh button according to the mode of the wfm window or status.
  */
  public void setVisibleWaveFormDisplay( boolean bool)
  {
    // Sets the Refresh item, the check box, the VGA display size and the Window menu's item from
    // one flag, so they cannot disagree.
    App.d_println(">JBHViewMenu: waveForm Visble = " + bool );
    refreshMenuItem.setEnabled( bool );
    jCheckBoxMenuItemWfmDisplay.setSelected( bool );
    aApp.resizeVGADisplay( bool );
    aApp.getController().getJBHWindowMenu().setEnabledWaveFormDisplayMenu( bool );
  }
  
  /**
  * Selects or Changes the state of Control Panel MenuItem
  */
  public void setSelectControlMenuItem(boolean b)
  {
    jCheckBoxMenuItemControl.setSelected( b );
  }

  /**
  * ActionListener Event for Refresh Button
  */
  private void refreshMenuItemActionPerformed()
  {
    // Refresh asks the App to run its image client control with both flags set to true.
    aApp.controlImageclientThread( true, true );
  }
  
  /**
  * ActionPerformed for Reset Window Settings Menu
  */
  void jMenuItemResetWindow_actionPerformed(ActionEvent e)
  {
    aApp.resetWindowSettings();
  }

  // The function updates the view menu.
  public void updateViewMenu()
  {
    // The installed-options string is searched for TrigCapture; without it the menu keeps the
    // Freeze item.
    String optionsInstalled = aApp.queryStringDb( webUI_tags.OID_optionsInstalled );
    if( WVRUtils.isOptionsAvailable( optionsInstalled, "TrigCapture" ) == true )
    {
      updateMenuItemsForCapture();
    }
  }

  public void updateMenuItemsForCapture()
  {
    // The capture item's check and the control panel's capture button both come from the freeze
    // value.
    int value = aApp.queryDb( webUI_tags.OID_freeze );
    updateCaptureMenu( value );
    aApp.getControlPanelObj().updateCaptureButton( value );    
    // After Freeze is removed, index 3 holds the separator, so inserting at 3 puts Capture exactly
    // where Freeze was.
    remove( jCheckBoxMenuItemFreeze );
    add( jCheckBoxMenuItemCapture, 3 );
  }

  public void updateViewOptionsForLimitedFourTile()
  {
    // A non-zero full-screen tile disables tiles 2 to 4, leaving only tile 1 selectable; zero
    // re-enables all four.
    int fullScreenTile = aApp.queryDb( webUI_tags.OID_fullScreen, 0 );
    if( fullScreenTile != 0 )
    {
      jRadioButtonMenuItem2.setEnabled( false );
      jRadioButtonMenuItem3.setEnabled( false );
      jRadioButtonMenuItem4.setEnabled( false );
    }
    else
    {
      jRadioButtonMenuItem2.setEnabled( true );
      jRadioButtonMenuItem3.setEnabled( true );
      jRadioButtonMenuItem4.setEnabled( true );
    }
  }
}
