package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import com.tortarix.vbu.mpeg.Disposable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

/**
 * Abstract class that will help in manipulating NavigationLink states.
 */
public abstract class NavigationLinkHook implements PropertyChangeListener, Disposable {

	/** Target ref */
	private WeakReference<NavigationLink> targetRef;

	/** Is target updating */
	private boolean updating = false;

	/** If true, this hook disposes itself when the target is disposed */
	public boolean autoDispose = true;


	/**
	 * Disposes this hook by unhooking it from the target.
	 */
	public void dispose() {
		unhook();
	}


	/**
	 * Hooks up this hook to a navigation link button.
	 * @param link to hook up
	 */
	public void hook(NavigationLink link) {
		// Detaches from any previous link first, so a hook listens to at most one link at a time.
		unhook();

		// A null link leaves the hook unhooked. The link is held only weakly, so the hook does not
		// keep it alive.
		if (link != null) {
			// Hold weak ref
			targetRef = new WeakReference<NavigationLink>(link);

			// Add self as listener to property changes
			link.addPropertyChangeListener(this);

			// Update this container's updating state
			changeUpdating(link.isUpdating());
		}
	}


	/**
	 * Unhooks
	 */
	public void unhook() {
		if (targetRef != null) {
			// Resets to not-updating before detaching, so a subclass that was started always gets
			// stopUpdating().
			changeUpdating(false);

			NavigationLink target = targetRef.get();
			if (target != null) {
				target.removePropertyChangeListener(this);
			}
			targetRef = null;
		}
	}


	/**
	 * Implementation of property change listener.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName().equals(NavigationLink.UPDATING_PROPERTY)) {
			// Change updating state
			changeUpdating(Boolean.TRUE.equals(event.getNewValue()));

		} else {
			// Only a TRUE disposed value triggers disposal. Setting the public autoDispose to
			// false keeps the hook attached.
			if (event.getPropertyName().equals(NavigationLink.DISPOSED_PROPERTY) && autoDispose) {
				// Dispose this component.
				if (Boolean.TRUE.equals(event.getNewValue())) {
					dispose();
				}
			}
		}
	}


	/**
	 * Gets the hooked target.
	 * @return nav link, may be null if unhooked
	 */
	protected NavigationLink getTarget() {
		return targetRef != null ? targetRef.get() : null;
	}


	/**
	 * Changes the updating state, notifiying the observers if required
	 * @param b updating
	 */
	private void changeUpdating(boolean b) {
		// Only real transitions call the abstract methods, so repeated events never start or stop
		// twice.
		if (b != updating) {
			updating = (b);
			if (updating) {
				startUpdating();
			}
			else {
				stopUpdating();
			}
		}
	}


	/**
	 * Checks the updating state.
	 * @return updating status
	 */
	protected boolean isUpdating() {
		return updating;
	}


	// == Abstract methods ==========================================================================

	/**
	 * Starts updating.
	 */
	protected abstract void startUpdating();

	/**
	 * Stops updating.
	 */
	protected abstract void stopUpdating();
}
