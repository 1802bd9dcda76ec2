/*
 * Serializable node pairing a name with an arbitrary payload and a child list, written and read
 * with default field serialization.
 */
package com.tortarix.vbu.wvr61x;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

//
// class to hold objects in a database
//

class DBObject implements Serializable {

	/** Constructor */

	public DBObject(String name) {
		m_name = name;
	}

	/**
	 * Returns the live Vector, so callers change children directly; it starts empty and is never
	 * null.
	 */
	public Vector getChildren() {
		return m_children;
	}

	public String getName() {
		return m_name;
	}

	public Object getObject() {
		return m_object;
	}

	private void readObject(ObjectInputStream is) throws IOException,
			ClassNotFoundException {
		is.defaultReadObject();
	}

	public void setObject(Object object) {
		m_object = object;
	}

	private void writeObject(ObjectOutputStream os) throws IOException {
		os.defaultWriteObject();
	}

	private Vector m_children = new Vector();

	private String m_name = "";

	/**
	 * Must be Serializable or null when the node is written, since defaultWriteObject serializes
	 * this field.
	 */
	private Object m_object = null;
}
