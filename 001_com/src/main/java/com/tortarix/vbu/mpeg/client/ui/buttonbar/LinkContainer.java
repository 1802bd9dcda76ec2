package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.PropertyStorePrefixer;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.links.HiddenLinks;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Container component for NavigationLinks, allows the link display order to be updated.
 *
 */
public class LinkContainer implements Disposable, Updateable, PropertyChangeListener {
	/**
	 * Display order listener: Notified when the display order is updated.
	 */
	public static interface DisplayOrderListener {
		/**
		 * Notification that an item has been moved in the display order.
		 * @param source    The changed LinkContainer.
		 * @param oldIndex  The index of the item that was moved.
		 * @param newIndex  The new position of the moved item.
		 */
		public void itemMoved(LinkContainer source, int oldIndex, int newIndex);

		/**
		 * Notification that the display order has changed
		 * @param source    The changed LinkContainer.
		 */
		public void displayOrderChanged(LinkContainer source);
	}

	private final ListenerSupport listeners = new ListenerSupport();

	private NavigationLink[] children;
	/**
	 * -1 means no child state has been seen yet, which happens only with no children;
	 * getWorstChildState reports it as 0.
	 */
	private int childState = -1;
	private int[] displayOrder;
	private NavigationLink hiddenLinks;
	
	private StatusSource.Callback callback = null;

	
	/**
	 * LinkContainer constructor.
	 * @param children Collection of child links.
	 */
	public LinkContainer(NavigationLink[] children) {
		this.children = children;

		displayOrder = new int[children.length];
		for (int i = 0; i < displayOrder.length; i++) {
			displayOrder[i] = i;
		}
		// The first child seeds the worst state, and each later child is folded in with
		// determineWorstStatus.
		for (NavigationLink nl : children) {
			nl.addPropertyChangeListener("nl.state", this);
			if (childState == -1) {
				childState = nl.getState();
			} else {
				childState = TestStatus.determineWorstStatus(childState, nl.getState());
			}
		}
		// The hidden links entry is built over the same children but is not indexed by
		// displayOrder. It always occupies the slot after the last child.
		this.hiddenLinks = new HiddenLinks(this.children);
	}

	/**
	 * LinkContainer constructor.
	 * @param children Collection of child links.
	 */
	public LinkContainer(Collection<? extends NavigationLink> children) {
		this(children.toArray(new NavigationLink[children.size()]));
	}

	
	/**
	 * Get a status source reporting the state of the worst child.
	 * @return A Status Source.
	 */
	public StatusSource getChildStatusSource() {
		return new StatusSource() {
			@Override
			public int getTestStatus() {
				return getWorstChildState();
			}

			@Override
			public void setCallback(Callback callback) {
				// All status sources from this container share one callback field, so a later
				// setCallback replaces the earlier one.
				LinkContainer.this.callback = callback;
			}

			@Override
			public void startUpdating() {}

			@Override
			public void stopUpdating() {}
		};
	}
	
	
	/**
	 * Get the contained links.
	 * @return an array of NavigationLinks.
	 */
	public NavigationLink[] getChildren() {
		NavigationLink[] copy = new NavigationLink[children.length];
		System.arraycopy(children, 0, copy, 0, children.length);
		return copy;
	}

	/**
	 * Get the number of child links.
	 * @return The number of child links be contained.
	 */
	public int getChildCount() {
		return children.length;
	}

	/**
	 * Get the link at the supplied index.
	 * @param index The index to query.
	 * @return A NavigationLink.
	 */
	public NavigationLink getChildAt(int index) {
		return children[index];
	}


	/**
	 * Get the order in which children should be displayed.
	 * @return an array whose entries are the indices of child links.
	 */
	public int[] getDisplayOrder() {
		int[] displayCopy = new int[displayOrder.length];
		System.arraycopy(displayOrder, 0, displayCopy, 0, displayOrder.length);
		return displayCopy;
	}

	/**
	 * Sets the display order of this container.
	 * @param displayOrder An array whose entries are the indices of child links.
	 * 
	 * @throws IllegalArgumentException If the array of indices does not contain exactly
	 *                                  one entry for every child link. 
	 */
	public void setDisplayOrder(int[] displayOrder) {
		// The length is checked first so that the check array below is sized to the number of
		// children.
		if (displayOrder.length != this.displayOrder.length) {
			throw new IllegalArgumentException("New display order array length mismatch: Should be " + this.displayOrder.length + " but was " + displayOrder.length);
		}
		// An order equal to the current one returns here without notifying listeners.
		if (Arrays.equals(displayOrder, this.displayOrder)) {
			return;
		}
		// Equal length plus no repeats makes the array a permutation. Every entry must lie in
		// 0..length-1 because the check array is indexed by it directly.
		boolean[] check = new boolean[displayOrder.length];
		for (int index : displayOrder) {
			if (check[index]) {
				throw new IllegalArgumentException("Index " + index + " already used in display order");
			}
			check[index] = true;
		}

		// The caller's array is kept without copying, so the caller must not change it afterwards.
		this.displayOrder = displayOrder;
		notifyDisplayOrderChanged();
	}

	
	/**
	 * Get the child links in display order, followed by the hidden links entry
	 * as the last item in the array.
	 * 
	 * @return An array of navigation links.
	 */
	public NavigationLink[] getChildrenInDisplayOrder() {
		// One extra slot holds the hidden links entry after the displayed children.
		NavigationLink[] links = new NavigationLink[this.children.length+1];
		for (int i = 0; i < this.displayOrder.length; i++) {
			links[i] = children[this.displayOrder[i]];
		}
		links[children.length] = this.hiddenLinks;
		return links;
	}
	
	/**
	 * Get the link displayed at a particular index.
	 * @param index The screen position to query.
	 * @return A navigation link.
	 */
	public NavigationLink getChildDisplayedAt(int index) {
		// Index length is valid and means the hidden links entry; anything outside 0..length
		// returns null instead of throwing.
		if (index < 0 || index > this.displayOrder.length) {
			return null;
		}
		if (index == this.displayOrder.length) {
			return this.hiddenLinks;
		}
		
		return children[displayOrder[index]];
	}
	
	/**
	 * Get the index at which a particular link is displayed.
	 * @param link link to query.
	 * @return An integer screen position.
	 */
	public int getDisplayIndex(NavigationLink link) {
		// The link must be non-null. The hidden links entry is at position length, and an unknown
		// link gives -1.
		if (link.equals(this.hiddenLinks)) {
			return this.displayOrder.length;
		}
		for (int i = 0; i < this.displayOrder.length; i++) {
			if (link.equals(this.children[this.displayOrder[i]])) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Determine whether it is possible to move the item at the specified index to the
	 * new index.
	 *
	 * @param oldIndex The index to move from.
	 * @param newIndex The index to move to.
	 *
	 * @return True if the move is allowed, false otherwise.
	 */
	public boolean canMove(int oldIndex, int newIndex) {
		return canMove(oldIndex, newIndex, displayOrder);
	}

	/**
	 * Determine whether it is possible to move the item at the specified index to the
	 * new index.
	 *
	 * @param oldIndex The index to move from.
	 * @param newIndex The index to move to.
	 *
	 * @return True if the move is allowed, false otherwise.
	 */
	public static boolean canMove(int oldIndex, int newIndex, int[] displayOrder) {
		// newIndex must be below length, so the hidden links slot can never be moved or moved
		// onto.
		if (oldIndex < 0 || oldIndex >= displayOrder.length || newIndex < 0 || newIndex >= displayOrder.length || newIndex == oldIndex) {
			return false;
		}

		return true;
	}

	/**
	 * Move the item at the specified index to the new index.
	 *
	 * @param oldIndex The index to move from.
	 * @param newIndex The index to move to.
	 *
	 * @return True if the move was successful, false otherwise.
	 */
	public boolean move(int oldIndex, int newIndex) {
		// Listeners hear only about moves that succeeded, and they receive the indices as passed
		// in.
		if (move(oldIndex, newIndex, displayOrder)) {
			notifyItemMoved(oldIndex, newIndex);
			return true;
		}

		return false;
	}

	/**
	 * Move the item at the specified index to the new index.
	 *
	 * @param oldIndex The index to move from.
	 * @param newIndex The index to move to.
	 *
	 * @return True if the move was successful, false otherwise.
	 */
	public static boolean move(int oldIndex, int newIndex, int[] displayOrder) {
		if (!canMove(oldIndex, newIndex, displayOrder)) {
			return false;
		}
		
		// The items between the two positions shift one step toward oldIndex, then the saved item
		// fills newIndex. For example, [0,1,2,3] with move(0,2) gives [1,2,0,3], and with
		// move(3,1) gives [0,3,1,2].
		int copy = displayOrder[oldIndex];
		int direction = newIndex < oldIndex ? -1 : 1;
		for (int i = oldIndex; i != newIndex; i = i + direction) {
			displayOrder[i] = displayOrder[i + direction];
		}
		displayOrder[newIndex] = copy;
		return true;
	}

	/**
	 * Dispose of the link container.
	 */
	public void dispose() {
		// Each child's listener is removed before that child is disposed.
		this.hiddenLinks.dispose();
		for (NavigationLink nl : children) {
			nl.removePropertyChangeListener("nl.state", this);
			nl.dispose();
		}
	}

	/**
	 * @see com.tortarix.vbu.mpeg.client.ui.framework.Updateable#startUpdating()
	 */
	public void startUpdating() {
		// Only the children are started and stopped here; the hidden links entry is not.
		for (NavigationLink l : children) {
			l.startUpdating();
		}
	}

	/**
	 * @see com.tortarix.vbu.mpeg.client.ui.framework.Updateable#stopUpdating()
	 */
	public void stopUpdating() {
		for (NavigationLink l : children) {
			l.stopUpdating();
		}
	}

	/**
	 * Set the current standard.
	 * @param standard
	 */
	public void setCurrentStandard(Standard standard) {
		for (NavigationLink link : children) {
			link.setCurrentStandard(standard);
		}
	}

	/**
	 * Tells all embedded links to switch to/from maintenance mode.
	 * @param maintenanceMode
	 */
	public void setMaintenanceMode(boolean maintenanceMode) {
		for (NavigationLink link : children) {
			link.setMaintenanceMode(maintenanceMode);
		}
	}


	
	/**
	 * Add a display order listener.
	 * @param l listener to add.
	 */
	public void addDisplayOrderListener(DisplayOrderListener l) {
		this.listeners.addListener(l, DisplayOrderListener.class);
	}

	/**
	 * Remove a display order listener.
	 * @param l listener to remove.
	 */
	public void removeDisplayOrderListener(DisplayOrderListener l) {
		this.listeners.removeListener(l, DisplayOrderListener.class);
	}

	/**
	 * Notification that an item has been moved in the display order.
	 * @param oldIndex The index of the item that was moved.
	 * @param newIndex The new position of the moved item.
	 */
	protected void notifyItemMoved(int oldIndex, int newIndex) {
		Object[] listeners = this.listeners.getListeners(DisplayOrderListener.class);
		for (Object l : listeners) {
			((DisplayOrderListener)l).itemMoved(this, oldIndex, newIndex);
		}
	}

	/**
	 * Notification that the display order has changed.
	 */
	protected void notifyDisplayOrderChanged() {
		Object[] listeners = this.listeners.getListeners(DisplayOrderListener.class);
		for (Object l : listeners) {
			((DisplayOrderListener)l).displayOrderChanged(this);
		}
	}
	
	/**
	 * Get the status of the worst child.
	 * @return A test status.
	 */
	public int getWorstChildState() {
		// A value of -1 (no children) is reported as 0.
		return childState == -1 ? 0 : childState;
	}
	
	/**
	 * Set the state of the worst child.
	 * @param state
	 */
	protected void setWorstChildState(int state) {
		// The callback fires only on a real change.
		if (state != childState) {
			childState = state;
			if (callback != null) {
				callback.statusChanged(getWorstChildState());
			}
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("nl.state")) {
			// The new value must be a non-null Integer, since it is unboxed.
			int curState = (Integer)evt.getNewValue();
			if (curState == childState) {
				return;
			}
			// If the current worst is still worse than the new value, the changed child may have
			// been the one that was worst. In that case the worst is recomputed over all children.
			// Otherwise the new value is the worst, including on the first state seen.
			if (childState != -1 && TestStatus.determineWorstStatus(childState, curState) != curState) {
				int worstState = -1;
				for (NavigationLink link : children) {
					if (worstState == -1) {
						worstState = link.getState();
					} else {
						worstState = TestStatus.determineWorstStatus(worstState, link.getState());
					}
					// Once the worst possible status is reached, no later child can raise it.
					if (TestStatus.isWorstStatus(worstState)) {
						break;
					}
				}
				if (worstState != childState) {
					setWorstChildState(worstState);
				}
			} else {
				setWorstChildState(curState);
			}
		}
	}

	/**
	 * Store the display order and the settings of each link.
	 * @param props Store into which data should be written.
	 */
	public void store(PropertyStore props) {
		// The last entry is the hidden links entry, so it is left out of both the order and the
		// per-link settings.
		NavigationLink[] links = this.getChildrenInDisplayOrder();
		StringBuilder order = new StringBuilder();
		for (int i = 0; i < links.length-1; i++) {
			if (i > 0) {
				order.append(",");
			}
			order.append(links[i].getId());
			// Each link's settings are stored under the prefix "button." followed by its id.
			links[i].store(new PropertyStorePrefixer(BUTTON_PREFIX + links[i].getId(), props));
		}
		
		// The value is the ids in display order, e.g. "c,a,b".
		props.setProperty(DISPLAY_ORDER_PROPERTY, order.toString());
	}

	/**
	 * Restore the display order and the settings of each link.
	 * @param props Store from which data should be read.
	 */
	public void restore(PropertyStore props) {
		// A missing property gives no tokens, which keeps the current order. Unknown ids and
		// repeated ids are skipped. Children not listed follow in their current display order. For
		// example, with ids a,b,c,d and order [0,1,2,3], "c,x,a,c" restores as [2,0,1,3].
		StringTokenizer links = new StringTokenizer(props.getProperty(DISPLAY_ORDER_PROPERTY, ""), ",");
		List<Integer> myLinks = new ArrayList<Integer>(links.countTokens());
		List<Integer> remaining = new ArrayList<Integer>(this.displayOrder.length);
		
		for (int i = 0; i < this.displayOrder.length; i++) {
			remaining.add(this.displayOrder[i]);
		}
		
		while (links.hasMoreTokens()) {
			String id = links.nextToken().trim();
			int index = getChildIndex(id);
			if (index > -1 && remaining.contains(index)) {
				myLinks.add(index);
				// Passing an Integer removes by value; remove(int) would remove by position
				// instead.
				remaining.remove(new Integer(index));
			}
		}
		
		int[] newDisplayOrder = new int[children.length];
		int index = 0;
		for (Integer item : myLinks) {
			newDisplayOrder[index++] = item.intValue();
		}
		for (Integer item : remaining) {
			newDisplayOrder[index++] = item.intValue();
		}
		// If the restored order matches the current one, no listener is notified.
		setDisplayOrder(newDisplayOrder);

		// Settings are restored for every child, whether or not it appeared in the stored order.
		for (NavigationLink link : children) {
			PropertyStorePrefixer prefixer = new PropertyStorePrefixer(BUTTON_PREFIX + link.getId(), props);
			link.restore(prefixer);
		}
	}
	
	/**
	 * Returns the first child whose id matches, or -1 if none does.
	 */
	private int getChildIndex(String id) {
		for (int i = 0; i < children.length; i++) {
			if (children[i].getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	private static final String DISPLAY_ORDER_PROPERTY = "displayorder";
	private static final String BUTTON_PREFIX = "button.";
}
