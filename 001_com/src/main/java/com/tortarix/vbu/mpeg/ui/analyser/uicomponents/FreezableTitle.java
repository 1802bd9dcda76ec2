/*
 * Builds a header panel with a title, a pair of mutually exclusive run and freeze toggle buttons,
 * and a coloured label showing when updates were frozen. The run button's selection alone defines
 * the running state. freezeDate records the moment of freezing and is null while running. Clicking
 * either button updates the label and notifies the registered listeners, whereas setRunning
 * changes state from code without notifying them. The constructor always selects one of the
 * grouped buttons, so exactly one stays selected afterwards.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FreezableTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TitleLabel;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * A header component with toggle buttons for run and freeze and a title
 */
public class FreezableTitle extends JPanel
{
   public interface FreezeStateChangedListener
   {
      public void freezeStateChanged();
   }

   private final TitleLabel title;
   private final JToggleButton runButton;
   private final JToggleButton freezeButton;
   private final JLabel freezeTimeLabel;
   private final ButtonGroup btnGroup;
   private final SimpleListenerSupport<FreezeStateChangedListener> listeners =
         new SimpleListenerSupport<FreezeStateChangedListener>();
   /**
    * Uses a medium date style and a long time style in the default locale for the freeze time
    * text.
    */
   private final DateFormat freezeTimeFormat = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.LONG );

   /**
    * Null while running; set whenever the frozen state is entered, so the frozen label always has
    * a time to show.
    */
   private Date freezeDate = null;

   public FreezableTitle( ThemeManager themeProvider, String text, boolean startRunning )
   {
      super( new BorderLayout( 5, 5 ) );

      // Run/freeze
      Box runFreezeBox = Box.createHorizontalBox();
      runButton = new JToggleButton( new RunAction() );
      runButton.setSelectedIcon( ( Icon )runButton.getAction().getValue( "selectedIcon" ) );
      runButton.setName("PacketNavRun");
      freezeButton = new JToggleButton( new FreezeAction() );
      freezeButton.setSelectedIcon( ( Icon )freezeButton.getAction().getValue( "selectedIcon" ) );
      freezeButton.setName( "PacketNavPause" );
      btnGroup = new ButtonGroup();
      // Grouping makes the two toggles exclusive, so selecting one deselects the other.
      btnGroup.add( runButton );
      btnGroup.add( freezeButton );
      if ( startRunning )
      {
         runButton.setSelected( true );
      }
      else
      {
         // Starting frozen needs a date before updateFreezeTimeLabel runs at the end of the
         // constructor, because the frozen label formats it.
         freezeDate = new Date();
         freezeButton.setSelected( true );
      }
      runFreezeBox.add( runButton );
      runFreezeBox.add( Box.createRigidArea( new Dimension( 2, 5 ) ) );
      runFreezeBox.add( freezeButton );
      add( runFreezeBox, BorderLayout.WEST );

      JPanel titlePanel = new JPanel( new BorderLayout() );
      title = new TitleLabel( themeProvider );
      title.setText( text );
      titlePanel.add( title, BorderLayout.CENTER );

      // A single space, rather than empty text, gives the label a text line of height even while
      // running.
      freezeTimeLabel = new JLabel( " " );
      freezeTimeLabel.setBackground( FreezableTable.FREEZE_COLOUR );
      titlePanel.add( freezeTimeLabel, BorderLayout.SOUTH );
      updateFreezeTimeLabel();
      add( titlePanel, BorderLayout.CENTER );
   }

   public FreezableTitle( ThemeManager themeProvider, String text )
   {
      // Defaults to starting in the running state.
      this( themeProvider, text, true );
   }

   public FreezableTitle( ThemeManager themeProvider )
   {
      this( themeProvider, UiString.getString( "Loading" ) );
   }

   public void setText( String text )
   {
      title.setText( text );
   }

   public String getText()
   {
      return title.getText();
   }

   public void setUseStreamContentFont( boolean val )
   {
      title.setUseStreamContentFont( val );
   }

   protected void updateFreezeTimeLabel()
   {
      // While running, the label is transparent and blank. When frozen, it becomes opaque so
      // FREEZE_COLOUR shows behind the formatted time, which requires freezeDate to be set.
      boolean running = isRunning();
      freezeTimeLabel.setOpaque( !running );
      freezeTimeLabel.setText( running ? " " : MessageFormat.format( UiString.getString( "FreezeTimeFormat" ),
            freezeTimeFormat.format( freezeDate ) ) );
   }

   public boolean isRunning()
   {
      return runButton.isSelected();
   }

   public void setRunning( boolean running )
   {
      if ( isRunning() != running )
      {
         // A button group cannot be cleared, so select the matching button instead
         ( running ? runButton : freezeButton ).setSelected( true );
         // Unlike FreezeAction, this path always takes a fresh date when freezing, and it does not
         // notify listeners.
         freezeDate = running ? null : new Date();

         updateFreezeTimeLabel();
      }
   }

   public boolean addFreezeStateChangedListener( FreezeStateChangedListener listener )
   {
      return listeners.addListener( listener );
   }

   public boolean removeFreezeStateChangedListener( FreezeStateChangedListener listener )
   {
      return listeners.removeListener( listener );
   }

   private void notifyListeners()
   {
      for ( FreezeStateChangedListener l : listeners.getListenerCollection() )
      {
         l.freezeStateChanged();
      }
   }

   private class RunAction extends AbstractAction
   {
      public RunAction()
      {
         super( "", Images.ImagesEnum.NextArrowUnselected.getIcon() );
         putValue( SHORT_DESCRIPTION, UiString.getString( "tt_RunUpdates" ) );
         putValue( "selectedIcon", Images.ImagesEnum.NextArrowSelected.getIcon() );
      }


      /**
       * Swing selects the toggle before firing its action, so isRunning is already true when the
       * label is refreshed. A repeat click while running still notifies the listeners.
       */
      public void actionPerformed( ActionEvent e )
      {
         freezeDate = null;
         updateFreezeTimeLabel();
         notifyListeners();
      }
   }

   private class FreezeAction extends AbstractAction
   {
      public FreezeAction()
      {
         super( "", Images.ImagesEnum.PauseUnselected.getIcon() );
         putValue( SHORT_DESCRIPTION, UiString.getString( "tt_FreezeUpdates" ) );
         putValue( "selectedIcon", Images.ImagesEnum.PauseSelected.getIcon() );
      }


      public void actionPerformed( ActionEvent e )
      {
         // Clicking freeze while already frozen keeps the button selected and fires again. Keeping
         // the existing date preserves the original time: freezing at 10:00 and clicking again at
         // 10:05 still shows 10:00.
         if ( freezeDate == null )
         {
            freezeDate = new Date();
         }

         updateFreezeTimeLabel();
         notifyListeners();
      }
   }
}
