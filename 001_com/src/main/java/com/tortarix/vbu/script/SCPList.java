/*
 * List operations StackFrame needs to enumerate parts and fetch them by index; Structure
 * implements it.
 */
package com.tortarix.vbu.script;

import java.util.Enumeration;

public interface SCPList {

	public boolean add(Object o);
	public int indexOf(Object o);
	public boolean isEmpty();
	public int lastIndexOf(Object o);
	public int size();
	public Enumeration elements();
	public Object get(int index);

}
