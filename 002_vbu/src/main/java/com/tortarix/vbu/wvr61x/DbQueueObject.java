/*
 * Holds one pending write for Database's worker thread: the sender, the target path and the new
 * value, all fixed at construction.
 */
package com.tortarix.vbu.wvr61x;

class DbQueueObject {
	private Object m_sender = null;

	private String m_path = "";

	private Object m_object = null;

	public DbQueueObject(Object sender, String path, Object object) {
		m_sender = sender;

		m_path = path;

		m_object = object;
	}

	public Object getSender() {
		return m_sender;
	}

	public String getPath() {
		return m_path;
	}

	public Object getObject() {
		return m_object;
	}
}
