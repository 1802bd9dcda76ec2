package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.PropertyStorePrefixer;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.GlassPane;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * Manager class which keeps track of the open tear-off frames, persists and restores them,
 * and acts as the controller for the {@link TearOffsMenu}.
 */
public class TearOffManager implements TearOffSupport, Disposable {
    
    public static final String PREFS_NAME = "TearOffs";
    /**
     * Number of saved tear-offs. Entries are stored under prefixes "0" up to Count-1.
     */
    private static final String COUNT_PROPERTY = "Count";
    
    private final MpegSession session;
    private final PropertyStore prefs;
    
    private Image tearOffIcon;
    
    private final WindowListener tearOffCloseHandler;
    
    private final List<TearOffFrame> tearOffs = new ArrayList<TearOffFrame>();
    private final TearOffsMenu tearOffsMenu;
    private final SimpleListenerSupport<TearOffListener> listeners = new SimpleListenerSupport<TearOffListener>();
    
	private GlassPane mainFrameGlassPane;
	private HierarchyListener glassPaneListener;
	private boolean hideAllTearOffs = false;
	
	//Tear offs are hidden while the main frame's glass pane is showing
    public TearOffManager(MpegSession s, Image icon, GlassPane mainFrameGlassPane) {
    	session = s;
    	this.mainFrameGlassPane = mainFrameGlassPane;
    	if(this.mainFrameGlassPane != null) {
    		// The list is still empty here, so this only sets hideAllTearOffs for frames displayed
    		// later.
    		setAllVisible(!this.mainFrameGlassPane.isVisible());
    		glassPaneListener = new HierarchyListener() {

				@Override
				public void hierarchyChanged(HierarchyEvent e) {
					// Only showing changes matter, so other hierarchy events do not toggle
					// visibility.
					if((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == HierarchyEvent.SHOWING_CHANGED) {
						setAllVisible(!TearOffManager.this.mainFrameGlassPane.isVisible());
					}
				}
    			
    		};
    		this.mainFrameGlassPane.addHierarchyListener(glassPaneListener);
    	}
    	prefs = s.getGlobalPreferences().getPreferences(PREFS_NAME).getPropertyStore();
    	tearOffIcon = icon;
    	tearOffsMenu = new TearOffsMenu(this, session.getMainFrame());
    	tearOffCloseHandler = new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				Window frame = e.getWindow();
				// Only frames still listed are removed and reported, with the index they had. The
				// handler detaches from every closed window either way.
				int index = tearOffs.indexOf(frame);
				if(index > -1) {
					TearOffFrame removed = (TearOffFrame)frame;
					tearOffs.remove(removed);
					notifyTearOffRemoved(removed, index);
				}
				frame.removeWindowListener(this);
			}
    	};
    }
    
    @Override
	public void dispose() {
    	// Only the glass pane listener is detached. Open tear-offs are left as they are.
    	if(mainFrameGlassPane != null) {
    		mainFrameGlassPane.removeHierarchyListener(glassPaneListener);
    		mainFrameGlassPane = null;
    	}
	}

	/** Opens any tear-off's persisted in the preferences */
    public void initialise() {
    	if(prefs != null) {
    		//Open any tear offs that were previously open
    		int count = 0;
			try {
				// An invalid count is logged and leaves count at 0, so nothing is restored.
				count = Integer.decode(prefs.getProperty(COUNT_PROPERTY, "0"));
			} catch(NumberFormatException e) {
				Logger.getLogger("global").log(Level.WARNING, "Invalid tear off count - not restoring tear-offs");
			}
			for(int i = 0; i < count; ++i) {
				PropertyStorePrefixer p = new PropertyStorePrefixer(Integer.toString(i), prefs);
				TearOffFrame loaded = TearOffFrame.load(session.getNavigationManager(), session.getThemeManager(), getFrameTitlePrefix(), tearOffIcon, p);
				// Entries with no persisted target give null and are skipped, so list indexes can
				// differ from stored ones.
				if(loaded != null) {
					displayTearOff(loaded);
				}
			}
    	}
    }
    
    /** Saves the open tear offs to the preferences, then closes them all */
    public void release() {
    	//Remember the tear offs we have open
    	if(prefs != null) {
    		int count = 0;
        	for(TearOffFrame frame : tearOffs) {
        		// The prefix is the saved count, not the list position, so unsaved frames leave no
        		// gap. For example, three frames with the middle one empty are stored as "0" and
        		// "1" with Count 2.
        		PropertyStorePrefixer p = new PropertyStorePrefixer(Integer.toString(count), prefs);
        		if(frame.save(p)) {
        			//We only increment the count if we actually successfully save the tear off
        			count++;
        		}
        	}
        	prefs.setProperty(COUNT_PROPERTY, Integer.toString(count));
    	}
        
        //Close all tear offs
    	closeAll();
    }
    
    /**
     * @see TearOffSupport#tearOff(BasePanel)
     */
    @Override
    public TearOffFrame tearOff(BasePanel panel) {
    	NavigationCommand cmd = panel.getLocalCommand();
    	if(cmd == null) {
    		Logger.getLogger("global").log(Level.WARNING, "Could not tear off panel " + panel + " - invalid local command");
    		return null;
    	}
    	
    	// Send the current size of the panel so the window tears off the right size
    	return tearOff(cmd, panel.getDisplayComponent().getSize());
    }
    
	/**
     * Tears off a panel with the given command + default window size
     */
	@Override
    public TearOffFrame tearOff(NavigationCommand cmd) {
    	return tearOff(cmd, null);
    }
	
	/**
	 * Tears off a panel with the given command and size
	 */
	protected TearOffFrame tearOff(NavigationCommand cmd, Dimension origSize) {
		NavigationManager nav = session.getNavigationManager();
		BasePanel floated = nav.floatTarget(cmd);
		TearOffFrame result = null;
		// floatTarget returning null means the target cannot float. This is logged and null is
		// returned.
		if(floated != null) {
			//Create the tear off and display it
			result = new TearOffFrame(nav, session.getThemeManager(), getFrameTitlePrefix(), tearOffIcon, floated, origSize);
			displayTearOff(result);
		} else {
			Logger.getLogger("global").log(Level.WARNING, "Target not floatable: " + cmd);
		}
		return result;
	}
    
    private void displayTearOff(TearOffFrame toDisplay) {
    	// The close handler is added before listing, so closing the frame always removes it from
    	// the list.
    	toDisplay.addWindowListener(tearOffCloseHandler);
    	
		tearOffs.add(toDisplay);
		notifyTearOffAdded(toDisplay, tearOffs.size() - 1);
		if((toDisplay.getExtendedState() & JFrame.ICONIFIED) == 0) {
			//Don't update if iconified
			toDisplay.startUpdating();
		}
		// Frames added while everything is hidden start hidden.
		toDisplay.setVisible(!hideAllTearOffs);
    }
    
    private String getFrameTitlePrefix() {
    	return session.getAnalysis().getStreamSourceName();
    }
    
	/**
	 * @see TearOffSupport#getTearOffs()
	 */
    @Override
	public List<TearOffFrame> getTearOffs() {
		return Collections.unmodifiableList(tearOffs);
	}
    
    /**
     * @see TearOffSupport#hasTearOffs()
     */
    @Override
	public boolean hasTearOffs() {
    	return !tearOffs.isEmpty();
    }
    
	/**
	 * @see TearOffSupport#addTearOffListener(TearOffListener)
	 */
    @Override
	public void addTearOffListener(TearOffListener listener) {
		listeners.addListener(listener);
	}

	/**
	 * @see TearOffSupport#removeTearOffListener(TearOffListener)
	 */
    @Override
	public void removeTearOffListener(TearOffListener listener) {
		listeners.removeListener(listener);
	}
    
    protected void notifyTearOffRemoved(TearOffFrame frame, int index) {
		for(TearOffListener o : listeners.getListenerCollection()) {
			o.tearOffClosed(frame, index);
		}
	}
    
	protected void notifyTearOffAdded(TearOffFrame frame, int index) {
		for(TearOffListener o : listeners.getListenerCollection()) {
			o.tearOffAdded(frame, index);
		}
	}
	
	/**
	 * @see TearOffSupport#bringToFront(TearOffFrame)
	 */
	@Override
	public void bringToFront(TearOffFrame frame) {
		frame.toFront();
		frame.requestFocus();
	}
	
	/**
	 * @see TearOffSupport#close(TearOffFrame)
	 */
	@Override
	public void close(TearOffFrame frame) {
		frame.dispose();
	}

	/**
	 * @see TearOffSupport#closeAll()
	 */
    @Override
	public void closeAll() {
		// Closing fires windowClosed, which removes from tearOffs, so a copy is iterated. Going
		// from the end means each reported index is the current last one.
		TearOffFrame[] toClose = tearOffs.toArray(new TearOffFrame[tearOffs.size()]);
		for(int i = toClose.length - 1; i >= 0; --i) {
			close(toClose[i]);
		}
    }
    
	/**
	 * @see TearOffSupport#getMenu()
	 */
	@Override
	public JMenuItem getMenu() {
		return tearOffsMenu.getMenuItem();
	}
	
	/**
	 * @see TearOffSupport#setAllVisible(boolean)
	 */
	@Override
	public void setAllVisible(boolean visible) {
		//From here on the variable holds whether the frames should be HIDDEN
		visible = !visible;
		
		// Acts only on a change. Later frames pick up the flag in displayTearOff.
		if(visible != hideAllTearOffs) {
			Logger.getLogger("global").log(Level.INFO, "Setting visibility of all tear-offs to " + !visible);
			hideAllTearOffs = visible;
			for(TearOffFrame frame : tearOffs) {
				frame.setVisible(!visible);
			}
		}
	}

	/**
	 * @see TearOffSupport#updateTearOffTitles()
	 */
	@Override
	public void updateTearOffTitles() {
		//Make sure the window title of all windows has the correct prefix
		String newPrefix = null;
		for(TearOffFrame frame : tearOffs) {
			if(newPrefix == null) {
				// The prefix is fetched only once and only when there is at least one frame.
				newPrefix = getFrameTitlePrefix();
			}
			frame.setTitlePrefix(newPrefix);
		}
	}

}
