/*
 * Keeps one node of a tree: child nodes held in ascending key order, plus a sorted set of
 * subtables, with tree listeners told of child and name changes and subtable listeners told of
 * subtable changes. Children live in two parallel lists, so the same index holds a key and its
 * node; every change to them is made while holding the node's own monitor. The subtable set has
 * its own lock and is searched by building an IdentifierList from a query string. Each node's
 * parent is reached only through a weak reference, which is set when the node is added to a parent
 * and cleared when it is removed.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.SISubtableListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SITreeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.impl.analysis.si.names.LazyName;
import com.tortarix.vbu.mpeg.impl.analysis.si.names.NameComponent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Node in the SI tree, holding sorted child nodes and a set of subtables.
 */
public class SiNodeImpl implements SINode {
	/**
	 * Group identifiers for this node; getGroupIdentifier and getGroupIdentifiers read from it,
	 * and the lazily computed name is built from it.
	 */
	private IdentifierList groupIdentifiers;
	/**
	 * Starts as an empty reference, so getParent returns null until setParent is called.
	 */
	private WeakReference<SINode> parent = new WeakReference<SINode>(null);
	private final SimpleListenerSupport<SISubtableListener> subtableListeners = new SimpleListenerSupport<SISubtableListener>();
	private final SimpleListenerSupport<SITreeListener> treeListeners = new SimpleListenerSupport<SITreeListener>();
	/**
	 * Sort keys for childNodes at matching indexes, kept in ascending order so
	 * Collections.binarySearch can find a key's slot; the keys must be mutually Comparable.
	 */
	private List childSortKeys;
	private List<SINode> childNodes;
	/**
	 * Ordered by the subtables' natural ordering, so add, remove and contains decide equality by
	 * compareTo.
	 */
	private SortedSet<MPEGSubtable> subtables;
	private final LazyName name;
	String summary;
	
	private static final MPEGSubtable[] EMPTY_SUBTABLE_ARRAY = new MPEGSubtable[0];
	
	public SiNodeImpl(IdentifierList groupIdentifiers, NameComponent name, String summary) {
		this.groupIdentifiers = groupIdentifiers;
		this.name = new LazyName(name, groupIdentifiers);
		this.summary = summary;
		
		childSortKeys = new ArrayList();
		childNodes = new ArrayList<SINode>();
		// The synchronized wrapper makes single calls atomic, but iteration must lock the set
		// itself, as findSubtable and findSubtables do.
		subtables = Collections.synchronizedSortedSet(new TreeSet<MPEGSubtable>());
	}
	
	/**
	 * Returns the parent of this node.
	 * @return the parent of this node
	 * @see #setParent
	 */
	public SINode getParent() {
		// Null when no parent was set, the node was removed, or the parent has been garbage
		// collected.
		return parent.get();
	}

	protected void setParent(SiNodeImpl parent) {
		this.parent = new WeakReference<SINode>(parent);
	}

	public synchronized List<SINode> getChildren() {
		// Copied under the lock so callers can iterate without holding the node's monitor.
		return new ArrayList<SINode>(childNodes);
	}

	/**
	 * Returns whether this node has children, or not.
	 */
	public synchronized boolean hasChildren() {
		return !childNodes.isEmpty();
	}
	
	/**
	 * An existing key is replaced in place: the old child is removed and reported, then the new
	 * one goes into the same slot. Example: keys [2, 5, 9] and key 7 give binarySearch -3, decoded
	 * to position 2, so the new child lands before 9.
	 */
	public void addChild(Comparable key, SiNodeImpl child) {
		int position;
		
		synchronized (this) {
			position = Collections.binarySearch(childSortKeys, key);
			
			if (position >= 0) {
				childSortKeys.remove(position);
				
				SINode removedChild = childNodes.remove(position);
				// This event fires while the lock is still held and before the replacement is
				// inserted.
				fireNodeRemoved(removedChild, position);
			}
			else {
				position = -(position + 1);
			}

			childSortKeys.add(position, key);
			childNodes.add(position, child);
			child.setParent(this);
		}
		
		// Fired after the lock is released, using the position computed inside it.
		fireNodeAdded(child, position);
	}
	
	/**
	 * Lookup goes by key alone; when the key is absent nothing changes and no event fires.
	 */
	public void removeChild(Comparable key, SiNodeImpl child) {
		SiNodeImpl oldChild = null;
		int position;
		
		synchronized (this) {
			position = Collections.binarySearch(childSortKeys, key);
			
			if (position >= 0) {
				childSortKeys.remove(position);
				oldChild = (SiNodeImpl) childNodes.remove(position);
				oldChild.setParent(null);
			}
		}
		
		// A non-negative position means a child was removed, so oldChild is set here.
		if (position >= 0)
			fireNodeRemoved(oldChild, position);
	}

	public void removeAllChildren() {
		SiNodeImpl oldChildren[];
		
		// The snapshot and clear happen together under the lock, so events are sent from a
		// consistent copy.
		synchronized (this) {
			oldChildren = new SiNodeImpl[childNodes.size()];
			childNodes.toArray(oldChildren);
			childNodes.clear();
			childSortKeys.clear();
		}
		
		// Events go from the last index down to zero, so each reported position stays valid for a
		// listener that removes items from its own copy one at a time: 2, then 1, then 0.
		for (int i = oldChildren.length - 1; i >= 0; --i) {
			oldChildren[i].setParent(null);
			fireNodeRemoved(oldChildren[i], i);
		}
	}

	public Name getName() {
		return name;
	}
	
	/**
	 * Clears the cached name so the next read rebuilds it, then sends nameChanged to tree
	 * listeners.
	 */
	public void invalidateName() {
		name.invalidateCache();
		fireNameChanged();
	}
	
	public List<MPEGSubtable> getSubtables() {
		return new ArrayList<MPEGSubtable>(subtables);
	}
	
	public int subtableCount() {
		return subtables.size();
	}
	
	public boolean containsSubtable(MPEGSubtable subtable) {
		return subtables.contains(subtable);
	}
	
	/**
	 * Returns the first match in the set's sort order, or null.
	 */
	public MPEGSubtable findSubtable(String identifier) {
		IdentifierList testIds = new IdentifierList(identifier);
		
		synchronized (subtables) {
			for (MPEGSubtable subtable : subtables) {
				if (testIds.matches(subtable))
					return subtable;
			}
		}
		return null;
	}
	
	/**
	 * Returns an array of subtables which match the specified identifier.
	 * @param identifier the identifier to match subtables against
	 * @return an array of zero or more subtables which match the specified
	 * identifier
	 */
	public MPEGSubtable[] findSubtables(String identifier) {
		IdentifierList testIds = new IdentifierList(identifier);
		MPEGSubtable[] matches;
		
		synchronized (subtables) {
			List<MPEGSubtable> subtableList = new ArrayList<MPEGSubtable>(subtables.size());
			for (MPEGSubtable subtable : subtables) {
				if (testIds.matches(subtable))
					subtableList.add(subtable);
			}
			
			// With no matches, toArray returns the shared empty array itself.
			matches = subtableList.toArray(EMPTY_SUBTABLE_ARRAY);
		}
		
		return matches;
	}

	public void addSubtable(MPEGSubtable subtable) {
		// A duplicate by compareTo is not added, so listeners hear only of real changes.
		if (subtables.add(subtable))
			fireSubtableAdded(subtable);
	}

	public void removeSubtable(MPEGSubtable subtable) {
		if (subtables.remove(subtable))
			fireSubtableRemoved(subtable);
	}
	
	public String getSummaryViewId() {
		return summary;
	}
	
	public void setSummaryViewId(String summaryId) {
		summary = summaryId;
	}

	public void addSubtableListener(SISubtableListener listener) {
		subtableListeners.addListener(listener);
	}
	
	public void removeSubtableListener(SISubtableListener listener) {
		subtableListeners.removeListener(listener);
	}
	
	public void addTreeListener(SITreeListener listener) {
		treeListeners.addListener(listener);
	}
	
	public void removeTreeListener(SITreeListener listener) {
		treeListeners.removeListener(listener);
	}
	
	private void fireNodeAdded(SINode child, int position) {
		for (SITreeListener listener : treeListeners.getListenerCollection())
			listener.nodeAdded(this, child, position);
	}
	
	private void fireNodeRemoved(SINode child, int position) {
		for (SITreeListener listener : treeListeners.getListenerCollection())
			listener.nodeRemoved(this, child, position);
	}
	
	private void fireNameChanged() {
		for (SITreeListener listener : treeListeners.getListenerCollection())
			listener.nameChanged(this);
	}
	
	private void fireSubtableAdded(MPEGSubtable subtable) {
		for (SISubtableListener listener : subtableListeners.getListenerCollection())
			listener.subtableAdded(this, subtable);
	}
	
	private void fireSubtableRemoved(MPEGSubtable subtable) {
		for (SISubtableListener listener : subtableListeners.getListenerCollection())
			listener.subtableRemoved(this, subtable);
	}

	public SubtableIdentifier getGroupIdentifier(String identifierType) {
		return groupIdentifiers.findIdentifier(identifierType);
	}

	public SubtableIdentifier[] getGroupIdentifiers() {
		return groupIdentifiers.toArray();
	}
}
