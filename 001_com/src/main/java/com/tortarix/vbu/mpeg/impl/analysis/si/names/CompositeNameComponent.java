/*
 * Builds one name by joining each child's name in insertion order and trimming the result. It
 * listens to every child and passes each child's name change on to its own listeners. Children
 * must therefore be added and removed through addNameComponent and removeNameComponent, which keep
 * these subscriptions paired.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This is NameComponent that is composed of multiple sub-NameComponents, and
 * slurps their names together to make a single name.
 */
class CompositeNameComponent implements NameComponent, NameChangedListener {
	private List components;
	private SimpleListenerSupport<NameChangedListener> nameListeners
		= new SimpleListenerSupport<NameChangedListener>();

	public CompositeNameComponent() {
		components = new LinkedList();
	}
	
	public void addNameComponent(NameComponent component) {
		components.add(component);
		component.addNameChangedListener(this);
	}
	
	public void removeNameComponent(NameComponent component) {
		component.removeNameChangedListener(this);
		components.remove(component);
	}
	
	@Override
	public String getNameFor(IdentifierList si) {
		StringBuilder out = new StringBuilder();
		
		for (NameComponent nc : (List<NameComponent>) components) {
			out.append(nc.getNameFor(si));
		}
		// Only outer whitespace is trimmed; for example, " A" and "B " give "AB".
		return out.toString().trim();
	}
	
	@Override
	public boolean nameContainsHTML() {
		boolean vl = false;
		// Stops at the first child that reports HTML; with no children the result is false.
		for (Iterator ii = components.iterator(); ii.hasNext() && (! vl); ) {
			vl = ((NameComponent) ii.next()).nameContainsHTML();
		}
		return vl;
	}
	
	@Override
	public String toString() {
		String out = "CompositeNameComponent {";
		for (Iterator ii = components.iterator(); ii.hasNext(); ) {
			out += ii.next().toString() + " ";
		}
		out += "}";
		
		return out;
	}
	
	@Override
	public void nameChanged() {
		// The listener array is fetched once, so each event goes to the listeners registered at
		// that moment.
		Object[] listeners = nameListeners.getListeners();
		for (int index = 0; index < listeners.length; ++index) {
			((NameChangedListener) listeners[index]).nameChanged();
		}
	}
	
	@Override
	public void addNameChangedListener(NameChangedListener nl) {
		nameListeners.addListener(nl);
	}
	
	@Override
	public void removeNameChangedListener(NameChangedListener nl) {
		nameListeners.removeListener(nl);
	}
}
