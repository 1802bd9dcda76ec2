package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * Navigation button model.
 */
public class NavigationLink implements Updateable, Disposable {

	/** Property indicating this navigation link's licensed status */
	public static final String LICENSED_PROPERTY = "nl.licensed";

	/** Property indicating whether the current standard is supported */
	public static final String CURRENT_STANDARD_SUPPORTED_PROPERTY = "nl.standardsupported";

	/** Property indicating this navigation link's availability */
	public static final String AVAILABLE_PROPERTY = "nl.available";

	/** Property describing this button's state: for instance, whether it is in error */
	public static final String STATE_PROPERTY = "nl.state";

	/** Property indicating if this link is in maintenance mode */
	public static final String MAINTENANCE_MODE_PROPERTY = "nl.maintenanceMode";

	/** Property indicating the tip/display name of this link */
	public static final String TITLE_PROPERTY = "nl.title";

	/** Property indicating an extra line of text to show on this link */
	public static final String NOTE_TEXT_PROPERTY = "nl.notetext";

	/** Property indicating the hidden state of this link */
	public static final String HIDDEN_PROPERTY = "nl.hidden";

	/** Property indicating the hiding behaviour of this link */
	public static final String HIDE_MODE_PROPERTY = "nl.hidemode";

	/** Property containing the Actions triggered by this link */
	public static final String TARGETS_PROPERTY = "nl.targets";

	/** Property indicating if this navigation link should show a dropdown */
	public static final String USE_DROPDOWN_PROPERTY = "nl.dropdown";

	/** Property indicating the button is updating or up-to-date */
	public static final String UPDATING_PROPERTY = "nl.updating";

	/** Property indicating the link has been disposed */
	public static final String DISPOSED_PROPERTY = "nl.disposed";

	/** Info property name */
	public static final String IS_INFO_PROPERTY = "nl.info";


	/** Zero-length action array helper */
	protected static final Action[] EMPTY_ACTION_ARRAY = new Action[0];


	/** Hide mode enumeration */
	public enum HideMode {
		/** Link is always hidden */
		Always,
		/** User has requested the link hidden */
		UserHidden,
		/** Link is only visible when available */
		WhenNotAvailable,
		/** User has requested the link visible */
		UserShown,
		/** Link is always visible */
		Never;

		/**
		 * Checks if users can change this mode.
		 * @return user change allowed
		 */
		public boolean allowUserModeChange() {
			// Always and Never are fixed by code. Only UserHidden, WhenNotAvailable and UserShown
			// may be switched by the user, saved or restored.
			return this != Always && this != Never;
		}
	}


	/** This button's ID */
	private final String id;

	/** Availability reason */
	private Available.Reason availability = Available.Reason.AVAILABLE;

	/** If the stream is of a supported standard we use boolean DVB/ATSC availability */
	private boolean standardSupported = true;

	/** Predefined state value */
	private int state = 0;

	/** Maintenance mode */
	private boolean maintenanceMode = false;

	/** Title */
	private String title = null;

	/** Extra note text */
	private String noteText = null;

	/** Actual hidden state, derived from the hide mode and availability */
	private boolean hidden = false;

	/** Hiding behaviour of this navigation link button */
	private HideMode hideMode = HideMode.WhenNotAvailable;

	/** Array of this button's targets -- may be empty, but not null */
	private Action[] targets = EMPTY_ACTION_ARRAY;


	/** Used to indicate that the target is updating */
	private boolean updating = false;


	/** True if disposed */
	private boolean disposed = false;


	/** Property change support engine */
	private final PropertyChangeSupport propertyChangeSupport =
		new PropertyChangeSupport(this);


	/**
	 * Constructs a navigation link.
	 * @param id An ID for this navigation link
	 */
	public NavigationLink(String id) {
		// The ID must not contain a comma. This is checked only when assertions are enabled;
		// otherwise any string is accepted. TopLevelItem also uses the ID as this link's
		// preference prefix.
		assert id.indexOf(',') < 0;

		this.id = id;
	}


	/**
	 * Get this link's ID.
	 * @return ID String
	 */
	public String getId() {
		return id;
	}


	/**
	 * Disposes this nav link.
	 */
	public void dispose() {
		// The guard makes a second dispose a no-op, so DISPOSED_PROPERTY fires at most once and
		// auto-disposing hooks react only once.
		if (!disposed) {
			disposed = true;

			firePropertyChange(DISPOSED_PROPERTY, false, true);
		}
	}


	/**
	 * Gets the detailed availability reason.
	 * @return availability, can't be null
	 */
	public Available.Reason getAvailability() {
		return availability;
	}


	/**
	 * Checks if the button is licensed.
	 * @return license status
	 */
	public boolean isLicensed() {
		return availability != Available.Reason.NO_LICENSE;
	}


	/**
	 * Sets the availability of this nav link.
	 * @param avail availability, can't be null
	 */
	protected void setAvailability(Available.Reason avail) {
		// Both derived values are read before the assignment so that each event carries a true
		// before/after pair. PropertyChangeSupport fires nothing when old and new are equal and
		// non-null, so an unchanged licence or availability sends no event.
		boolean wasLicensed = isLicensed();
		boolean wasAvailable = isAvailable();

		// Must not be null, because isAvailable() calls availability.isAvailable().
		availability = (avail);

		firePropertyChange(LICENSED_PROPERTY, wasLicensed, isLicensed());
		// Firing AVAILABLE_PROPERTY through firePropertyChange also recomputes the hidden flag
		// while the hide mode is WhenNotAvailable.
		firePropertyChange(AVAILABLE_PROPERTY, wasAvailable, isAvailable());
	}


	/**
	 * Checks if this button's function supports the current standard.
	 * @return status
	 */
	public boolean isCurrentStandardSupported() {
		return standardSupported;
	}


	/**
	 * Set the availability of the current standard.
	 * @param isSupported
	 */
	protected void setCurrentStandardSupported(boolean isSupported) {
		boolean wasSupported = standardSupported;
		// Availability depends on standard support, so it is sampled before the change and
		// re-fired after it.
		boolean wasAvailable = isAvailable();

		standardSupported = isSupported;

		firePropertyChange(CURRENT_STANDARD_SUPPORTED_PROPERTY, wasSupported, standardSupported);
		firePropertyChange(AVAILABLE_PROPERTY, wasAvailable, isAvailable());
	}


	/**
	 * Changes the current standard.
	 * @param standard new standard value
	 */
	public void setCurrentStandard(Standard standard) {
		// Subclasses decide support by overriding isStandardSupported; this method only forwards
		// the result.
		setCurrentStandardSupported(isStandardSupported(standard));
	}


	/**
	 * Checks the support of the specified standard.  The behaviour of this method
	 * is not defined unless the passed value is a current standard value i.e. DVB, ATSC
	 * or <code>null</code>.
	 * <p>
	 * This default implementation always indicates supported.  Override if the link
	 * requires different behaviour for certain standards.
	 * @param standard
	 * @return support status
	 */
	protected boolean isStandardSupported(Standard standard) {
		return true;
	}


	/**
	 * Checks if this button deems itself available.
	 * @return Available flag
	 */
	public boolean isAvailable() {
		// All four conditions must hold. For example, a licensed link with no targets is
		// unavailable. The licence check comes first so that NO_LICENSE short-circuits the rest.
		boolean avail = isLicensed()
						&& availability.isAvailable()
						&& isCurrentStandardSupported()
						&& (getTargets().length > 0);
		
		return avail;
	}


	/**
	 * Gets this button's currently set state.
	 * @return A valid value from this interface, never null
	 */
	public int getState() {
		// Maintenance mode overrides everything, and an unavailable link reports 0. The stored
		// state is kept, so it shows again once maintenance ends or the link becomes available.
		return maintenanceMode ? TestStatus.MAINTENANCE
				: isAvailable() ? state
				: 0;
	}


	/**
	 * Sets the state of this navigation link button.
	 * @param state state to set
	 */
	protected void setState(int state) {
		// The event carries the raw stored value, not the effective value from getState().
		int oldState = this.state;
		this.state = state;

		firePropertyChange(STATE_PROPERTY, oldState, this.state);
	}


	/**
	 * Gets the maintenance mode.
	 * @return maintenance mode status
	 */
	public boolean isMaintenanceMode() {
		return maintenanceMode;
	}


	/**
	 * Enables/disables maintenance mode.
	 * @param mm maintenance mode
	 */
	public void setMaintenanceMode(boolean mm) {
		// Store old state
		int oldState = getState();

		// Store/update maintenance mode
		boolean oldMmode = maintenanceMode;
		// The effective state was read before the flag flips, because getState() depends on
		// maintenanceMode. Reading it afterwards would make old equal new and suppress the
		// STATE_PROPERTY event.
		maintenanceMode = mm;
		firePropertyChange(MAINTENANCE_MODE_PROPERTY, oldMmode, maintenanceMode);

		// Update state value
		firePropertyChange(STATE_PROPERTY, oldState, getState());
	}


	/**
	 * Gets the display title.
	 * @return title String
	 */
	public String getTitle() {
		return title;
	}


	/**
	 * Sets the display title.
	 * @param t title string
	 */
	protected void setTitle(String t) {
		String oldTitle = title;
		title = t;

		// Equal non-null titles fire nothing, but a null-to-null change still fires.
		firePropertyChange(TITLE_PROPERTY, oldTitle, t);
	}


	/**
	 * Gets the note text.
	 * @return note String
	 */
	public String getNoteText() {
		return noteText;
	}


	/**
	 * Sets the note text.
	 * @param t note String
	 */
	protected void setNoteText(String t) {
		String oldText = noteText;
		noteText = t;

		firePropertyChange(NOTE_TEXT_PROPERTY, oldText, t);
	}


	/**
	 * Gets the actual hidden state.
	 * @return hidden status
	 */
	public boolean isHidden() {
		return hidden;
	}


	/**
	 * Private setter for the hidden state.  Sets
	 * hidden mode locally and fires property change Event.
	 * @param h new hidden state value
	 * @return hidden property new state
	 */
	private boolean setHidden(boolean h) {
		// Setting the same value again fires no event, because the boxed booleans are equal and
		// non-null.
		boolean old = hidden;
		hidden = h;

		firePropertyChange(HIDDEN_PROPERTY, old, hidden);

		return hidden;
	}


	/**
	 * Gets the current hiding behaviour of this navigation link.
	 * @return Hide mode
	 */
	public HideMode getHideMode() {
		return hideMode;
	}


	/**
	 * Sets the hiding behaviour of this navigation link button.  Set this
	 * method to <code>HideMode.Never</code> to enforce a button forever shown
	 * or <code>HideMode.Always</code> to enforce a button forever hidden.  The
	 * button behaviour can also be toggled between <code>HideMode.UserHidden</code>
	 * and <code>HideMode.WhenNotAvailable</code> to implement hiding via a
	 * popup menu as required.
	 * @param mode hide mode
	 */
	public void setHideMode(HideMode mode) {
		HideMode old = hideMode;
		hideMode = mode;

		// Set actual hiding if hiding changed
		if (hideMode != old) {
			// Only a real mode change fires and recomputes hidden. Setting the current mode again
			// leaves hidden as it is.
			firePropertyChange(HIDE_MODE_PROPERTY, old, hideMode);
			switch (hideMode) {
			case Always:
			case UserHidden:
				setHidden(true);
				break;
			case WhenNotAvailable:
				// In this mode, hidden follows availability. Later availability changes keep it in
				// sync through firePropertyChange.
				setHidden(!isAvailable());
				break;
			case UserShown:
			case Never:
				setHidden(false);
				break;
			}
		}
	}


	/**
	 * Checks if this link should show a dropdown when clicked.
	 * @return check
	 */
	public boolean useDropdown() {
		// The threshold is 0 when a single target should use a dropdown, otherwise 1. With the
		// default: one target gives 1 > 1, so no dropdown; two targets give a dropdown; zero
		// targets never do.
		return getTargets().length > (useDropdownForSingleTarget() ? 0 : 1);
	}


	/**
	 * Check if this link should show a dropdown if it has a single target.
	 * @return dropdown behaviour
	 */
	protected boolean useDropdownForSingleTarget() {
		// Default is to not show a dropdown for a single target
		return false;
	}


	/**
	 * Gets the set of this navigation link's targets.  This is an array that may be any length,
	 * including empty, but not null.  It should not be used to check for availability, but instead
	 * the <code>isAvailable</code> method should be used instead.
	 * @return targets
	 */
	public Action[] getTargets() {
		// Returns the stored array itself, not a copy. Changing its elements changes the targets
		// without any event.
		return targets;
	}


	/**
	 * Sets this navigation link's targets.
	 * @param newTargets targets, must not be null
	 */
	protected void setTargets(Action[] newTargets) {
		// Check for null reference
		if (newTargets == null) {
			// Targets must never be null, because isAvailable() and useDropdown() read
			// getTargets().length without a check.
			throw new NullPointerException("newTargets must not be null");
		}

		// Set new targets
		Action[] oldTargets = targets;
		// Both values depend on targets, so they must be sampled before the array is replaced.
		boolean wasAvailable = isAvailable();
		boolean wasDropdown = useDropdown();

		targets = newTargets;

		// Fire events
		firePropertyChange(TARGETS_PROPERTY, oldTargets, targets);
		firePropertyChange(AVAILABLE_PROPERTY, wasAvailable, isAvailable());
		firePropertyChange(USE_DROPDOWN_PROPERTY, wasDropdown, useDropdown());
	}


	/**
	 * Sets this navigation link's targets to a single target.
	 * @param o target
	 */
	protected void setTarget(Action o) {
		// A null target becomes the empty array, which leaves the link unavailable.
		setTargets(o != null ? new Action[]{ o } : EMPTY_ACTION_ARRAY);
	}


	/**
	 * Is the button refreshing its status.
	 * @return updating in progress flag
	 */
	public boolean isUpdating() {
		return updating;
	}


	/**
	 * Updateable : start updating values.
	 */
	public void startUpdating() {
		// An event is sent only on a real transition; repeated calls fire nothing.
		boolean b = updating;
		updating = true;
		// Notify Observers on change in update status
		firePropertyChange(UPDATING_PROPERTY, b, updating);
	}


	/**
	 * Updateable : stop updating values.
	 */
	public void stopUpdating() {
		boolean b = updating;
		updating = false;
		// Notify Observers on change in update status
		firePropertyChange(UPDATING_PROPERTY, b, updating);
	}


	/**
	 * Gets the navigation menu content for the link.
	 * @param customiseAction customise a link with a dialog e.g. a format action
	 * @return can be null
	 */
	public MenuContent getMenuContent(Action customiseAction) {
		return new NavigationLinkMenu(this, customiseAction);
	}


	/**
	 * Overrideable method to allow custom menu items to be added to the context
	 * menu for this button.  If <code>null</code> is returned, a standard menu
	 * item will be added for the spremo action.  The default implementation here
	 * always returns <code>null</code>.
	 * @param spremoAction action for this button
	 * @return menu item or null
	 */
	public JMenuItem getCustomMenuItemForAction(Action spremoAction) {
		return null;
	}


	// == Property change ==========================================================================


	/**
	 * Calls through to the underlying implementation.
	 */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// If we are self-hiding and the availability is changing, then update the hidden property
		if (propertyName.equals(AVAILABLE_PROPERTY) && hideMode == HideMode.WhenNotAvailable) {
			// Hidden is set only when the new value is exactly FALSE. This runs before listeners
			// receive the AVAILABLE_PROPERTY event, so they see HIDDEN_PROPERTY first. It applies
			// to every availability event, including those fired by subclasses.
			setHidden(Boolean.FALSE.equals(newValue));
		}

		propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Calls through to the underlying implementation.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Calls through to the underlying implementation.
	 */
	public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(name, listener);
	}

	/**
	 * Calls through to the underlying implementation.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Calls through to the underlying implementation.
	 */
	public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(name, listener);
	}


	/**
	 * Copies settings out to a PropertyStore.
	 * @param store destination store
	 */
	public void store(PropertyStore store) {
		// Copy hide mode info
		if (getHideMode().allowUserModeChange()) {
			// Only user-changeable modes are persisted, under the enum name. A fixed mode from
			// code is never written.
			store.setProperty(HIDE_MODE_PROPERTY, getHideMode().toString());
		}
	}

	/**
	 * Copies setting in from a PropertyStore.
	 * @param store source store
	 */
	public void restore(PropertyStore store) {
		// Copy hide mode info
		if (getHideMode().allowUserModeChange()) {
			// The current mode is the default when nothing is stored. A stored name that matches
			// no constant makes valueOf throw IllegalArgumentException.
			HideMode mode = HideMode.valueOf(store.getProperty(HIDE_MODE_PROPERTY, getHideMode().toString()));

			// Enforce mode change support
			if (mode.allowUserModeChange()) {
				// A stored Always or Never is ignored, so preferences cannot pin a link to a fixed
				// mode.
				setHideMode(mode);
			}
		}
	}
}
