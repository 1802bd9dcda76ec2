package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserFrame;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A top-level analysis frame used to host and display a single {@link BasePanel} object.
 * The hosted panel is normally obtained from the {@link NavigationManager} using
 * {@link NavigationManager#floatTarget(com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand)}.
 * <p>
 * The frame's title is made up of a prefix followed by the hosted panel's window title, and the
 * frame disposes of itself once it no longer hosts a panel.
 */
public class TearOffFrame extends AnalyserFrame implements PropertyChangeListener {

	/**
	 * Keys are relative to the store passed to load and save; the manager gives each tear-off its
	 * own numbered prefix.
	 */
	private static final String BOUNDS_PROPERTY = "bounds";
	private static final String EXTENDED_STATE_PROPERTY = "extState";
	private static final String ALWAYS_ON_TOP_PROPERTY = "alwaysOnTop";
	
	/**
	 * Content pane of this frame. Its "hostedPanel" changes drive the title updates and the
	 * disposal of this frame.
	 */
	private final TearOffHostPanel host;
	
	private final NavigationManager navManager;
	
	private String titlePrefix;
	
	// Create a frame hosting the given panel
	public TearOffFrame(NavigationManager navManager, ThemeManager themeManager, String titlePrefix, Image frameIcon, 
		BasePanel tearOff, Dimension origSize) {
		super();
		
		this.navManager = navManager;
		this.host = new TearOffHostPanel(navManager, themeManager, this);
		init(titlePrefix, frameIcon, tearOff, origSize);
	}
	
	// Create a tear off from persisted info (used by factory method below)
	private TearOffFrame(NavigationManager navManager, ThemeManager themeManager, String titlePrefix, Image frameIcon, 
		FloatTargetPersist tearOffPersist) {
		super();
		
		this.navManager = navManager;
		this.host = new TearOffHostPanel(navManager, themeManager, this);
		init(titlePrefix, frameIcon, new TearOffLoader(navManager, themeManager, host, tearOffPersist), null);
	}
	
	/**
	 * The "hostedPanel" listener must be added before setHostedPanel. That way the first panel's
	 * event reaches propertyChange, which hooks its window title and sets the frame title.
	 */
	private void init(String titlePrefix, Image icon, BasePanel tearOff, Dimension origSize) {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setIconImage(icon);
		this.titlePrefix = titlePrefix;
		
		setContentPane(host);
		host.addPropertyChangeListener("hostedPanel", this);
		UIConstants.getInstance().addPropertyChangeListener("_STANDARD_FONT", this);
		
		host.setHostedPanel(tearOff);
		pack();
		
		// origSize is the panel's content size, so the frame insets are added. For example,
		// 400x300 with a top inset of 30 and 4 elsewhere gives 408x338.
		if(origSize != null) {
			Insets insets = getInsets();
			setSize(origSize.width + insets.left + insets.right, origSize.height + insets.top + insets.bottom);
		}
		
		setLocationRelativeTo(this.navManager.getTargetFrame());
		
		//Keep the modal exclusion type in step with the always on top property
		addPropertyChangeListener("alwaysOnTop", new PropertyChangeListener(){
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// An always-on-top frame is excluded from application-modal blocking, so it stays
				// usable while a modal dialog is open.
				TearOffFrame.this.setModalExclusionType(Boolean.TRUE.equals(evt.getNewValue()) ? Dialog.ModalExclusionType.APPLICATION_EXCLUDE : Dialog.ModalExclusionType.NO_EXCLUDE);
			}
		});
	}
	
	/**
	 * This factory method creates a new tear off from persisted information, returning null
	 * if there was no persisted tear off recorded in the given store.
	 * <p>
	 * The frame initially hosts a {@link TearOffLoader} for the persisted target, and its bounds,
	 * extended state and always-on-top setting are restored from the store.
	 */
	public static TearOffFrame load(NavigationManager navManager, ThemeManager themeManager, String titlePrefix, Image frameIcon, PropertyStore store) {
		//Check persisted info to indicate tear off target
		FloatTargetPersist persist = FloatTargetPersist.load(store, null);
		TearOffFrame loaded = null;
		if(persist != null) {
			//OK, create the tear off
			loaded = new TearOffFrame(navManager, themeManager, titlePrefix, frameIcon, persist);
			
			//Get the frame's position
			String encodedBounds = store.getProperty(BOUNDS_PROPERTY, null);
			Rectangle bounds = null;
			if(encodedBounds != null) {
				bounds = decodeRectangle(encodedBounds);
			}
			// Bounds that are missing or malformed fall back to centring on the target frame.
			if(bounds != null) {
				loaded.setBounds(bounds);
				// Records the restored bounds as the non-maximised bounds, which is what save
				// writes back.
				loaded.saveNonMaximisedBounds();
			} else {
				loaded.setLocationRelativeTo(navManager.getTargetFrame());
			}
			
			//Try to set it's extended state - ignored if the stored value is invalid
			String undecodedState = store.getProperty(EXTENDED_STATE_PROPERTY, "0");
			try {
				int state = Integer.decode(undecodedState);
				loaded.setExtendedState(state);
			} catch(NumberFormatException e) {}
			
			//Try to set always-on-top if it's supported
			String undecodedAlwaysOnTop = store.getProperty(ALWAYS_ON_TOP_PROPERTY, "false");
			if(loaded.isAlwaysOnTopSupported()) {
				// Boolean.valueOf gives false for anything but "true", ignoring case.
				loaded.setAlwaysOnTop(Boolean.valueOf(undecodedAlwaysOnTop));
			}
		}
		return loaded;
	}
	
	/**
	 * Saves this tear off's properties to the given store, these properties allow it to be re-created to
	 * retain the same position and size of this particular tear off.
	 */
	public boolean save(PropertyStore store) {
		// With no hosted panel nothing is written and false is returned, so the manager reuses the
		// same index.
		BasePanel tearOff = getHostedPanel();
		if(tearOff != null) {
			FloatTargetPersist.save(store, navManager, tearOff);
			
			//Remember the frame's non-maximised position
			Rectangle bounds = getNonMaximisedBounds();
			if(bounds != null) {
				String encodedBounds = encodeRectangle(bounds);
				store.setProperty(BOUNDS_PROPERTY, encodedBounds);
			}
			
			//Remember the frame's state to set-up initially
			store.setProperty(EXTENDED_STATE_PROPERTY, Integer.toString(getExtendedState()));
			
			//Remember the frame's always-on-top stuff to set-up initially
			store.setProperty(ALWAYS_ON_TOP_PROPERTY, Boolean.toString(isAlwaysOnTop()));
			return true;
		}
		return false;
	}
	
	public void setTitlePrefix(String prefix) {
		this.titlePrefix = prefix;
		updateTitle();
	}
	
	@Override
	public void dispose() {
		// Both listeners are removed before the panel is cleared. Otherwise the null "hostedPanel"
		// event would reach propertyChange and call dispose again.
		host.removePropertyChangeListener("hostedPanel", this);
		UIConstants.getInstance().removePropertyChangeListener("_STANDARD_FONT", this);
		host.setHostedPanel(null);
		super.dispose();
	}
	
	public BasePanel getHostedPanel() {
		return host.getHostedPanel();
	}
	
	/** 
	 * Updates the frame title with the given prefix and that of the current 
	 * hosted panel's window title.
	 */
	protected void updateTitle() {
		// Builds "prefix - window title", or just the prefix when there is no panel or the panel
		// has no title.
		StringBuilder newTitle = new StringBuilder(titlePrefix);
		BasePanel tearOff = host.getHostedPanel();
		String additional = tearOff != null ? tearOff.getWindowTitle() : null;
		if(additional != null) {
			newTitle.append(" - ");
			newTitle.append(additional);
		}
		
		setTitle(newTitle.toString());
	}
	
	/**
	 * Begin updating the tear off.
	 * See {@link #stopUpdating()}
	 */
	@Override
	public void startUpdating() {
		// Start order is host then frame, and stopUpdating reverses it.
		host.startUpdating();
		super.startUpdating();
	}
	
	/**
	 * Stop updating the tear off.
	 */
	@Override
	public void stopUpdating() {
		super.stopUpdating();
		host.stopUpdating();
	}

	/**
	 * Handles message from the host panel, to adjust the frame title when the panel's own title changes
	 * for example.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getPropertyName().equals("hostedPanel")) {
			// Detaches the replaced panel so its title changes no longer retitle this frame.
			if(evt.getOldValue() != null) {
				((BasePanel)evt.getOldValue()).removePropertyChangeListener("windowTitle", this);
			}
			
			//If a new hosted panel was set, listen to changes to it's window title...if not, dispose of the
			// window since it is no longer attached to anything....
			if(evt.getNewValue() != null) {
				((BasePanel)evt.getNewValue()).addPropertyChangeListener("windowTitle", this);
				updateTitle();
			} else {
				dispose();
			}
		} else if(evt.getPropertyName().equals("windowTitle")) {
			updateTitle();
		} else if(evt.getPropertyName().equals("_STANDARD_FONT")) {
			// A standard font change re-applies the look and feel to the whole frame so the new
			// font is picked up.
			SwingUtilities.updateComponentTreeUI(this);
		}
	}
	
	// Helper: encode a rectangle to a single string
	private static String encodeRectangle(Rectangle rect) {
		// Format is "x,y,width,height", for example "10,20,800,600".
		StringBuilder result = new StringBuilder();
		result.append(Integer.toString(rect.x));
		result.append(",");
		result.append(Integer.toString(rect.y));
		result.append(",");
		result.append(Integer.toString(rect.width));
		result.append(",");
		result.append(Integer.toString(rect.height));
		return result.toString();
	}
	
	// Helper: decode a rectangle - returns null if wasn't encoded correctly
	private static Rectangle decodeRectangle(String encoded) {
		StringTokenizer tok = new StringTokenizer(encoded, ",");
		// Fewer than four tokens give null. Tokens after the fourth are ignored.
		if(tok.countTokens() < 4) {
			return null;
		}
		
		try {
			Rectangle r = new Rectangle();
			// Integer.decode accepts signs and hex, so negative positions on other screens decode.
			r.x = Integer.decode(tok.nextToken());
			r.y = Integer.decode(tok.nextToken());
			r.width = Integer.decode(tok.nextToken());
			r.height = Integer.decode(tok.nextToken());
			return r;
		} catch(NumberFormatException e) {
			return null;
		}
	}

}
