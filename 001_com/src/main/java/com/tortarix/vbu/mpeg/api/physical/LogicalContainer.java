/*
 * Groups a fixed set of settings under one read-only node with its own ID and description, so the
 * same object is both a setting and the container of those settings. The constructor copies the
 * children into an array and makes itself each child's parent, and dispose undoes that link and
 * disposes them. Value methods return null or false. The wait methods visit every child in order
 * and split a supplied progress callback's range among them.
 */
package com.tortarix.vbu.mpeg.api.physical;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.RescalingProgressCallback;
import com.tortarix.vbu.mpeg.UiString;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class LogicalContainer implements InterfaceSetting<Object>, InterfaceValueContainer<InterfaceSetting>, SeperatorInterfaceSetting {

	private final String id;
	private final String desc;
	/**
	 * Held weakly so a child does not keep its parent alive; getParent gives null if never set or
	 * already collected.
	 */
	private WeakReference<InterfaceSetting> parent;

	/**
	 * Fixed at construction, in the iteration order of the collection passed in.
	 */
	private final InterfaceSetting[] children;
		
	/**
	 * Construct a wrapper ui interface setting.
	 */
	@SuppressWarnings("unchecked")
	public LogicalContainer(Collection<? extends InterfaceSetting> c, String desc, String id)  {
		this.desc= desc;
		this.id= id;
		children= new InterfaceSetting[c.size()];
		// The array is already the exact size, so toArray fills it in place.
		c.toArray(children);
		
		for (InterfaceSetting child:c) {
			// Each child is linked back so its getParent returns this group.
			child.setParent(this);
		}
	}

	@Override
	public InterfaceValueContainer getContainerInterface() {
		return this;
	}
	
	@Override
	public InterfaceSetting getParent() {
		return (parent!=null) ? parent.get() : null;
	}
	
	@Override
	public void setParent(InterfaceSetting value) {
		parent= new WeakReference<InterfaceSetting>(value);
	}
	
	@Override
	public String getDescription() {
		// desc is a key looked up through UiString on every call.
		return UiString.getString(desc);
	}
	
	@Override
	public String getID() {
		return id;
	}

	@Override
	public boolean isModifiable() {
		return false;
	}
	
	@Override
	public boolean isReadOnly() {
		return true;
	}
	
	 @Override
	public boolean hasCustomDisplay() {
		return false;
	}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public String getUnits() {
		return null;
	}

	@Override
	public Class<Object> getValueType() {
		return null;
	}

	@Override
	public InterfaceSetting getChildAt(int index) {
		// The index is not checked, so an out-of-range index throws
		// ArrayIndexOutOfBoundsException.
		return children[index];
	}
	
	@Override
	public InterfaceSetting getChildById(String id) {
		for (InterfaceSetting c:children) {
			// Linear search: the first matching ID wins, so a duplicate shadows later children,
			// and no match gives null.
			if (c.getID().equals(id)) return c;
		}
		return null;
	}
	
	@Override
	public int getChildCount() {
		return children.length;
	}

	@Override
	public Collection<InterfaceSetting> getChildren() {
		// A fresh list on each call, so changes to it never reach the internal array.
		return new ArrayList<InterfaceSetting>(Arrays.asList(children));
	}

	@Override
	public boolean setValue(Object value) {
		return false;
	}

	@Override
	public boolean isValidValue(Object value, StringBuilder errorMessage) {
		return false;
	}
	
	@Override
	public Object getMin() {
		return null;
	}

	@Override
	public Object getMax() {
		return null;
	}

	@Override
	public Object getNominal() {
		return null;
	}

	/**
	 * No listeners are stored because the value never changes.
	 */
	@Override
	public void addInterfaceSettingChangedListener(InterfaceSettingChangedListener listener) {
	}

	@Override
	public void removeInterfaceSettingChangedListener(InterfaceSettingChangedListener listener) {
	}

	@Override
	public int addNew() throws UnsupportedOperationException {
		throw new UnsupportedOperationException("Cannot modify a LogicalCollection");
	}
	
	@Override
	public void delete(int index) throws UnsupportedOperationException {
		throw new UnsupportedOperationException("Cannot modify a LogicalCollection");
	}
	
	@Override
	public final boolean waitForAcquire(int seconds) {
		// Final, so subclasses can change only the two-argument form.
		return waitForAcquire(seconds, null);
	}
	
	@Override
	public boolean waitForAcquire(int seconds, ProgressCallback callback) {
		boolean fine= true;
		int currentPercent= 0;
		// An empty container has nothing to wait on and returns true. Example: 3
		// children give an increment of 33, so the sub-ranges are 0-33, 33-66 and 66-99.
		int increment= 100 / Math.max(1, children.length);
		for (InterfaceSetting c:children) {
			ProgressCallback subCallback= null;
			if (callback!=null) {
				String desc= c.getDescription();
				// Reports the start of this child's slot with the child's description, then wraps
				// the callback with the slot's start and end percent.
				callback.progressChanged(currentPercent, UiString.getString("WaitForSettings"), desc);
				subCallback= new RescalingProgressCallback(callback, currentPercent, currentPercent+increment, UiString.getString("WaitForSettings"), null);
			}
			// A timed-out child does not stop the loop; later children are still waited on, and
			// the result is false if any child failed.
			if (!c.waitForAcquire(seconds, subCallback)) fine= false;
			currentPercent+= increment;
		}
		return fine;
	}
	
	@Override
	public final boolean waitForSet(int seconds) {
		return waitForSet(seconds, (ProgressCallback)null);
	}
	
	@Override
	public boolean waitForSet(int seconds, ProgressCallback callback) {
		boolean fine= true;
		int currentPercent= 0;
		// Same split as waitForAcquire: 100 / children.length per child, and an empty container
		// returns true.
		int increment= 100 / Math.max(1, children.length);
		for (InterfaceSetting c:children) {
			ProgressCallback subCallback= null;
			if (callback!=null) {
				String desc= c.getDescription();
				callback.progressChanged(currentPercent, UiString.getString("ApplyingSettings"), desc);
				subCallback= new RescalingProgressCallback(callback, currentPercent, currentPercent+increment, UiString.getString("ApplyingSettings"), null);
			}
			// Same rule as waitForAcquire: every child is tried, and one failure makes the result
			// false.
			if (!c.waitForSet(seconds, subCallback)) fine= false;
			currentPercent+= increment;
		}
		return fine;
	}

	@Override
	public void dispose() {
		for (InterfaceSetting c:children) {
			// The parent link is cleared before each child is disposed, the reverse of the
			// constructor's setup.
			c.setParent(null);
			c.dispose();
		}
	}
}
