/*
 * Shows a small LED for the session's system log and opens a floating log window when the LED is
 * double-clicked. Change callbacks from the log model only queue an EventsChangedUpdateThread on
 * the Swing thread, which calls getWarningState and sets one of five LogLed icons. startUpdating
 * attaches the panel to the session's log and can reopen the window, while stopUpdating detaches
 * it and returns the LED to empty. This object's monitor guards the log, panel and last-displayed
 * event, and the log's own lock object guards reads of its events.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.analysis.event.EventsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.event.IndexRangeElement;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.windows.FloatHandler;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.windows.FloatingWindow;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.windows.FloatingWindowManager;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.windows.LogEventsPanel;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SystemInfoStatusPanel extends JPanel implements EventsChangedListener, Updateable, MouseListener, FloatHandler
{
	/** Constants defining which panel is being displayed within floating windows (must be unique!) */
	public static final int LOG_EVENTS_WINDOW		= 1001;


	public SystemInfoStatusPanel ( MpegSession session )
	{
		mpegSession = session;
		setLayout ( new BoxLayout ( this, BoxLayout.X_AXIS));

		systemLogLabel = new LogLed ();
		
		this.add(Box.createHorizontalStrut(5));		
		this.add( systemLogLabel );
		
		lastDisplayedEvent = null;
		systemLogLabel.addMouseListener(this);

		lastDisplayedEvent = null;
		// The height comes from the grey LED icon, and the width is whatever getWidth returns
		// before layout, normally 0.
		this.setPreferredSize(new Dimension(this.getWidth(), Images.ImagesEnum.GreyLed.getIcon().getIconHeight() ) );

		// No log is attached yet, so the queued update shows the empty LED.
		logIndicesChanged(null, null);
		systemLogLabel.setToolTipText(UiString.getString("tt_SystemLog"));
	}

	/**
	 * If no window is open, clearing the shared flag stops the next startUpdating from reopening
	 * one; an open window is hidden and disposed instead.
	 */
	public void closedown()
	{
		assert SwingUtilities.isEventDispatchThread ();
		if ( logEventsPanel != null )
		{
			logEventsPanel.setVisible ( false );
			logEventsPanel.dispose ();
			logEventsPanel = null;
		}
		else
			floatingWindowVisible = false;
	}
	

	// ********************************************************************************
	// Implementation of EventsChangedListener
	// ********************************************************************************
	/**
	 * Called when a range of events is added to the list.  The LED update is passed to the Swing thread.
	 */
	@Override
	public void logIndicesChanged ( LogEvents logEvents, IndexRangeElement range )
	{
		// The range is ignored: each callback rescans the whole log on the Swing thread, so it may
		// be called from any thread.
		SwingUtilities.invokeLater ( new EventsChangedUpdateThread () );
	}

	/**
	 * Called when a range of events is changed in any way.  The LED update is passed to the Swing thread.
	 */
	@Override
	public void logEventsChanged ( LogEvents logEvents, IndexRangeElement range )
	{
		 SwingUtilities.invokeLater ( new EventsChangedUpdateThread () );
	}

	// ********************************************************************************
	// Implementation of MouseListener
	// ********************************************************************************
	@Override
	public void mouseClicked ( MouseEvent e ) 
	{
		// Only a double (or longer) click opens or raises the window.
		if (e.getClickCount()>1)
			showFloatingWindow ();
	}

	@Override
	public void mouseEntered ( MouseEvent e )
	{}

	@Override
	public void mouseExited ( MouseEvent e )	
	{}

	@Override
	public void mousePressed ( MouseEvent e )	
	{}

	@Override
	public void mouseReleased ( MouseEvent e )
	{}


	// ********************************************************************************
	// Implementation of Updateable
	// ********************************************************************************
	@Override
	public synchronized void startUpdating()
	{
		// If there is no API or no log, this returns early and the LED keeps its previous state.
		assert SwingUtilities.isEventDispatchThread ();

		final MPEGAPI mpegApi = this.mpegSession.getApi();
		if ( mpegApi == null )
			return;
		logEvents = mpegApi.getSystemInfo().getLogEvents();
		if ( logEvents == null )
			return;

		// Registration and panel setup happen under the log's lock object, the same lock that
		// getWarningState and updateLastDisplayedEvent take to read events.
		synchronized ( logEvents.getLockObject() )
		{
			logEvents.addEventsChangedListener ( this );

			// The window reopens here only if it was last closed without
			// aboutToCloseFloatingWindow running first.
			if ( floatingWindowVisible )
				showFloatingWindow ();
			
			if ( logEventsPanel != null )
			{
				logEventsPanel.setLogEvents( logEvents );
				logEventsPanel.startUpdating ();
			}
			
			logIndicesChanged ( null, null );
		}
	}

	@Override
	public synchronized void stopUpdating ()
	{
		assert SwingUtilities.isEventDispatchThread ();
		if ( logEvents != null )
			logEvents.removeEventsChangedListener ( this );
		logEvents = null;
		lastDisplayedEvent = null;
		if ( logEventsPanel != null )
		{
			logEventsPanel.stopUpdating ();
			logEventsPanel.setLogEvents ( null );
		}
		// With logEvents now null, the queued update sets the LED to STATE_EMPTY.
		logIndicesChanged ( null, null );
	}

	public void windowActivated ( WindowEvent e )
	{}


	/**
	 * Copies the fields under this monitor, then releases it before taking the log's lock, so the
	 * two locks are never held together here.
	 */
	private int getWarningState ()
	{
		LogEvents logEvents = null;
		LogEvent mostRecentDisplayedEvent = null;
		synchronized ( this )
		{
			logEvents = this.logEvents;
			mostRecentDisplayedEvent = lastDisplayedEvent;
		}

		if ( logEvents == null ) return STATE_EMPTY;
		
		// Flag indicating whether any entry has the warning state. If set, the LED should use red.
		boolean hasOutstandingWarnings = false; 
		
		// Check for highest displayed message
		synchronized ( logEvents.getLockObject() )
		{
			final IndexRangeElement indexRange = logEvents.getIndexRange ();
			if ( indexRange.isEmpty () )
				return STATE_EMPTY;
			
			// Scans oldest to newest and stops at the first event whose state masked with 0xf000
			// is 0x3000: for example 0x3012 masks to 0x3000 and turns the LED red, while 0x2001
			// masks to 0x2000 and does not.
			for ( long pos = indexRange.oldest() ; pos<=indexRange.newest(); pos++)
			{
				LogEvent event = logEvents.getEvent(pos, true );
				
				if ( ( event.getState() & 0xf000 ) == 0x3000 )
				{
					hasOutstandingWarnings = true;
					break;
				}
			}

			// While the log window is showing, the entries count as seen
			if ( logEventsPanel != null && logEventsPanel.isVisible () )
				return hasOutstandingWarnings ? STATE_NO_NEW_ENTRIES_RED : STATE_NO_NEW_ENTRIES_GREEN;

			// The window has never been opened since updating started, so every entry is unseen.
			if ( mostRecentDisplayedEvent == null )
				return hasOutstandingWarnings ? STATE_NEW_ENTRIES_RED : STATE_NEW_ENTRIES_GREEN;

			// Let's figure out if there are any new entries
			final LogEvent newestLogEvent = logEvents.getEvent(indexRange.newest(), true);
			// Entries count as new only when the newest event's timestamp differs from the one
			// recorded when the window was opened; a null newest event falls through to the seen
			// states.
			if ( newestLogEvent != null && !newestLogEvent.getTimeStamp ().equals ( mostRecentDisplayedEvent.getTimeStamp () ) )
				return hasOutstandingWarnings ? STATE_NEW_ENTRIES_RED : STATE_NEW_ENTRIES_GREEN;
		}

		return hasOutstandingWarnings ? STATE_NO_NEW_ENTRIES_RED : STATE_NO_NEW_ENTRIES_GREEN;
	}

	private void showFloatingWindow ()
	{
		assert SwingUtilities.isEventDispatchThread ();
		synchronized (this)
		{
			if ( this.logEventsPanel == null )
			{
				// The point (-1,-1) means no position is stored yet. The window is then placed
				// beside the LED's right edge and its height plus 4 pixels above the LED: an LED
				// at (100,700) with width 16 and a 120-pixel-high window gives (116,576).
				if ( initialLogPanelPos == null || initialLogPanelPos.x == -1 && initialLogPanelPos.y == -1 )
				{
					initialLogPanelPos = systemLogLabel.getLocationOnScreen();
					initialLogPanelPos.translate( systemLogLabel.getWidth(), -initialLogPanelSize.height-4);
				}
			
				FloatingWindow window = floatingWindowManager.getWindow(LOG_EVENTS_WINDOW);
			
				this.logEventsPanel = new LogEventsPanel ( this.mpegSession, this.logEvents );
				// A window already registered under this id is reused, and the new panel is
				// supplied to it through getFloatComponent.
				if ( window == null )
					floatingWindowManager.createWindow( this.mpegSession.getMainFrame(), this, LOG_EVENTS_WINDOW, initialLogPanelPos, initialLogPanelSize );
				logEventsPanel.startUpdating();
				
				floatingWindowManager.detachFromFrame(LOG_EVENTS_WINDOW);
			}
			else
				floatingWindowManager.toFront(LOG_EVENTS_WINDOW);
		}
		// Opening or raising the window marks the current newest event as displayed, so the LED
		// switches to a seen state.
		updateLastDisplayedEvent ();
		logIndicesChanged ( null, null );
	}

	/**
	 * Records the event at the newest index, or null when no log is attached.
	 */
	private synchronized void updateLastDisplayedEvent ()
	{
		lastDisplayedEvent = null;
		if ( this.logEvents != null )
			synchronized ( this.logEvents.getLockObject() )
			{
				lastDisplayedEvent = logEvents.getEvent(logEvents.getIndexRange().newest(), true);
			}
	}

	/////////////////////////////////////////////////////////////////////////
	//
	// FloatHandler Interface
	//
	/////////////////////////////////////////////////////////////////////////
	@Override
	public synchronized boolean aboutToCloseFloatingWindow ( int windowID )
	{
		// Always returns true after disposing the panel. The flag tells closedFloatingWindow that
		// this close should not make startUpdating reopen the window.
		this.logEventsPanel.dispose ();
		closedByUser = true;
		return true;
	}

	public void changeFloatState(int windowID, int floatState)
	{}
	
	@Override
	public void closedFloatingWindow ( int windowID )
	{
		assert SwingUtilities.isEventDispatchThread ();
		FloatingWindow window = floatingWindowManager.getWindow(windowID);		
		if ( window == null )
			return;

		// The window's position and size are kept in the static fields, so the next window opens
		// there. Clearing the panel makes the next double-click build a new one.
		if (window.getId()==LOG_EVENTS_WINDOW)
		{
			floatingWindowVisible = !closedByUser;
			closedByUser = false;
			this.initialLogPanelPos = window.getLocation();
			this.initialLogPanelSize = window.getSize();
			this.logEventsPanel = null;
		}
	}
	
	@Override
	public synchronized Component getFloatComponent(int windowID)
	{
		 // Returns null until the window has been opened.
		 if (windowID==LOG_EVENTS_WINDOW)
			return ( this.logEventsPanel );
		
		return (null);
	}
	
	/////////////////////////////////////////////////////////////////////////
    @Override
	public String getFloatingWindowCaption(int windowID )
	{
		// Any id other than LOG_EVENTS_WINDOW gets an empty caption.
		String caption = "";
	 
		if(windowID==LOG_EVENTS_WINDOW)
			caption = UiString.getString("SystemLog");
		return(caption);
	}

    // ********************************************************************************
	// Deferred item changed update classes - for use with SwingUtlities
	// ********************************************************************************
	/**
	 * Class to perform an update on an item changed event from a model.
	 */
	public class EventsChangedUpdateThread implements Runnable
	{
		/**
		 * Runs on the Swing thread, so the scan in getWarningState and the icon change happen
		 * outside the model's callback thread.
		 */
		@Override
		public void run ()
		{
			systemLogLabel.setState ( getWarningState() );
		}
	}


	/** Global for storing the initial position of the new window. - static so that it stays */
	private static Point initialLogPanelPos = new Point ( -1, -1 );

	/** Global for storing the initial size of the new window. - static so that it stays  */
	private static Dimension initialLogPanelSize = new Dimension ( 420, 120 );

	/**
	 * Static, so it is shared by every instance. It is true when the last close bypassed
	 * aboutToCloseFloatingWindow, and startUpdating then reopens the window.
	 */
	private static boolean floatingWindowVisible = false ;
	/**
	 * Each status panel has its own manager, so window ids are looked up only within this panel.
	 */
	private final FloatingWindowManager floatingWindowManager = new FloatingWindowManager ();

	/**
	 * Newest event at the moment the window was last opened or raised; only its timestamp is
	 * compared.
	 */
	private LogEvent lastDisplayedEvent;
	
	
	/** Label used to display the highest level of log event currently outstanding */
	private final LogLed systemLogLabel;

	/** Log events being monitored */
	private LogEvents logEvents;

	/** Floating panel containing the log events. */
	private LogEventsPanel logEventsPanel;

	/** Used by aboutToCloseFloatingWindow to flag whether the window closing was due to a user action. */
	private boolean closedByUser = false;

	/** MpegSession attached to this panel */
	private final MpegSession mpegSession;

	/**
	 * States 1 and 2 mean unseen entries and 3 and 4 mean all seen; red marks a log that holds at
	 * least one event matching the 0x3000 test.
	 */
	private static final int STATE_EMPTY				= 0;
	private static final int STATE_NEW_ENTRIES_GREEN	= 1;
	private static final int STATE_NEW_ENTRIES_RED		= 2;
	private static final int STATE_NO_NEW_ENTRIES_GREEN	= 3;
	private static final int STATE_NO_NEW_ENTRIES_RED	= 4;
	
	
	/**
	 * Each LED loads its own five icons. setState maps each state to one icon, and any value it
	 * does not list, including STATE_EMPTY, shows the empty-log icon.
	 */
	private static class LogLed extends JLabel
	{
		Icon emptyLog = Images.ImagesEnum.EmptyLog.getIcon();
		Icon logUnseenGreen = Images.getLogGreenIcon(false);
		Icon logUnseenRed = Images.getLogRedIcon(false);
		Icon logSeenGreen = Images.getLogGreenIcon(true);
		Icon logSeenRed = Images.getLogRedIcon(true);

		public LogLed ()
		{
			// Field initialisers run before this body, so the icons are already loaded when the
			// first state is set.
			setState( STATE_EMPTY );
		}

		public synchronized void setState (int state )
		{
			switch (state)
			{
			case STATE_NEW_ENTRIES_GREEN		:	setIcon(logUnseenGreen); break;
			case STATE_NEW_ENTRIES_RED			:	setIcon(logUnseenRed); break;
			case STATE_NO_NEW_ENTRIES_GREEN	:	setIcon(logSeenGreen); break;
			case STATE_NO_NEW_ENTRIES_RED		:	setIcon(logSeenRed); break;
			default							:	setIcon(emptyLog); 
			}
		}
	}
}
