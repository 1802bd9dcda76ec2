/*
 * Keeps a tree of named entries, addressed by paths whose elements are joined with DbID.SEP, and
 * tells registered observers about each change. Writes are asynchronous: each set call only
 * appends a DbQueueObject to a queue and wakes a dedicated worker thread. That thread creates any
 * missing path elements, stores the value and then notifies observers on its own thread. Reads,
 * removals and listings run directly on the caller's thread under the object's lock. Before each
 * notification the sender, action, path and name of the change are recorded, so observers can read
 * them through the accessors while update runs.
 */
package com.tortarix.vbu.wvr61x;

import java.util.Observable;

public class Database extends Observable implements Runnable {
	private App aApp = null;
	public static final float VERSION = 1.0f;

	// Top level vector of objects in the database
	private java.util.Vector m_rootLevelVector = new java.util.Vector();

	// Queue for changes for database
	private java.util.Vector m_setQueue = new java.util.Vector();

	// Object to hold sender of last change
	private Object m_sender = null;

	/**
	 * Action, path and name of the change being announced; together with m_sender they are set
	 * just before each notifyObservers call.
	 */
	private String m_action = "";
	private String m_currentPath = "";
	private String m_currentName = ""; 

	private Thread m_thread = null;
	/**
	 * True while the worker has no queued writes and waits on this object's monitor; set clears it
	 * before calling notify.
	 */
	private boolean m_threadSuspended = false;
	/**
	 * The worker keeps looping only while this stays true; destroy clears it.
	 */
	private boolean m_threadRunning = false;

	/**
	 * The worker thread starts at once, so writes queued right after construction are picked up;
	 * its priority is raised only after start.
	 */
	public Database(App ap) {
		aApp = ap;
		m_thread = new Thread(this);
		m_threadRunning = true;
		m_thread.start();
		m_thread.setPriority(Thread.MAX_PRIORITY);
	}

	/**
	 * Both flags are cleared before the interrupt, so the worker leaves its wait loop and its
	 * outer loop instead of waiting again; the tree is emptied afterwards.
	 */
	public void destroy() {
		m_threadRunning = false;
		m_threadSuspended = false;

		stopThread();

		m_rootLevelVector.removeAllElements();
	}

	/**
	 * m_thread is cleared before the interrupt, so a second call finds null and does nothing.
	 */
	private void stopThread() {
		if (m_thread != null) {
			Thread discardWaitThread = m_thread;
			m_thread = null;
			discardWaitThread.interrupt();
		}
	}

	// Joins the path elements with DbID.SEP
	public synchronized String createPath(java.util.Vector pathVector) {
		String pathString = "";

		// For elements a, b, c the result is a, SEP, b, SEP, c; an empty vector gives an empty
		// string.
		for (int i = 0; i < pathVector.size(); i++) {
			if (i == 0) {
				pathString = (String) pathVector.elementAt(i);
			} else {
				pathString = new StringBuffer().append(pathString).append(DbID.SEP)
						.append((String) pathVector.elementAt(i)).toString();
			}
		}

		return pathString;
	}

	// Takes every second character of the path string
	public synchronized char[] extractCharPath(String pathString) {
		// The result always has 100 chars; for a five-char path A SEP B SEP C the loop runs 5/2 =
		// 2 times and copies A and B, leaving the other 98 as zero chars.
		char[] charPath = new char[100];
		for (int i = 0; i < (pathString.length() / 2); i++) {
			charPath[i] = pathString.charAt(i * 2);
		}
		return charPath;
	}

	// Splits the path at DbID.SEP into its non-empty elements; null if there are none
	public synchronized java.util.Vector extractPath(String pathString) {
		java.util.Vector localPathVector = new java.util.Vector();
		int startChar = 0, endChar = 0, pathLength = pathString.length();

		// Empty elements from leading, trailing or doubled separators are skipped, so SEP a SEP
		// SEP b yields a, b.
		while (startChar < pathLength) {
			endChar = pathString.indexOf(DbID.SEP, startChar);

			if (endChar < 0) {
				endChar = pathLength;
			}

			try {
				String tmpPathElem = pathString.substring(startChar, endChar);

				if (tmpPathElem.length() > 0) {
					localPathVector.addElement(tmpPathElem);
				}
			} catch (StringIndexOutOfBoundsException sibe) {
				// ignored
			}

			// Steps past the separator; when none was found this moves beyond the end and ends the
			// loop.
			startChar = endChar + 1;
		}

		return ((localPathVector.size() > 0) ? (localPathVector) : (null));
	}

	/**
	 * Reads synchronously: dbGetVectorLevel finds the vector holding the last path element, then
	 * that element is picked by name; a missing element anywhere on the path gives null, as does a
	 * stored null value.
	 */
	public synchronized Object get(String path) {
		Object get_obj = null;
		java.util.Vector levelVector = null;
		java.util.Vector pathVector = null;

		if ((levelVector = dbGetVectorLevel(path)) == null) {
			return null;
		}

		if ((pathVector = extractPath(path)) == null) {
			return null;
		}

		String objectName = (String) pathVector.elementAt(pathVector.size() - 1);
		DBObject localObj = null;

		if ((localObj = dbGetLevelObject(levelVector, objectName)) == null) {
			return null;
		}

		get_obj = localObj.getObject();

		return get_obj;
	}

	public synchronized void set(Object sender, char[] pathArray, int payloadVal) {
		// The int is stored as its decimal text, so 42 becomes the String "42".
		String path = aApp.getPathString(pathArray, pathArray.length);

		Object setValue = Integer.toString(payloadVal);

		set(sender, path, setValue);
	}

	public synchronized void set(Object sender, Object obj) {
		String path = "";
		// Past 2000 pending entries, every queued write not yet applied is dropped before the new
		// one is added.
		if (m_setQueue.size() > 2000) {
			System.out
					.println("WFM WebUI: Database 'SET' queue overflow detected! Current objects count[" + m_setQueue.size() + "]");
			m_setQueue.removeAllElements();
		}
		m_setQueue.addElement(new DbQueueObject(sender, path, obj));

		// The flag is cleared under the lock before notify, so the worker skips or leaves its wait
		// even if it checked the queue just before this entry was added.
		m_threadSuspended = false;
		notify();
	}

	public synchronized void set(Object sender, String path, Object obj) {
		if (m_setQueue.size() > 2000) {
			System.out
					.println("WFM WebUI: Database 'SET' queue overflow detected! Current objects count[" + m_setQueue.size() + "]");
			m_setQueue.removeAllElements();
		}
		m_setQueue.addElement(new DbQueueObject(sender, path, obj));

		m_threadSuspended = false;
		notify();
	}

	/**
	 * Sleeps while the queue is empty, then applies queued writes oldest first. Each write creates
	 * any missing path elements through dbCreateVectorLevel, stores the value and notifies
	 * observers on this thread.
	 */
	public void run() {
		try {
			while (m_threadRunning) {
				synchronized (this) {
					if (m_setQueue.size() <= 0) {
						m_threadSuspended = true;
					}
				}

				if (m_threadSuspended) {
					synchronized (this) {
						while (m_threadRunning && m_threadSuspended) {
							wait();
						}
					}
				}

				while (m_threadRunning && (m_setQueue.size() > 0)) {
					DbQueueObject dbQO = null;

					// A null entry is removed and skipped.
					if ((dbQO = (DbQueueObject) m_setQueue.elementAt(0)) == null) {
						m_setQueue.removeElementAt(0);
						continue;
					}

					m_setQueue.removeElementAt(0);

					String path = dbQO.getPath();
					java.util.Vector levelVector = null;
					java.util.Vector pathVector = extractPath(path);

					Object sender = dbQO.getSender();
					Object newObject = dbQO.getObject();

					if ((levelVector = dbCreateVectorLevel(path)) == null) {
						continue;
					}

					if ((pathVector = extractPath(path)) == null) {
						continue;
					}

					String objectName = (String) pathVector.elementAt(pathVector.size() - 1);
					DBObject localObj = null;

					if ((localObj = dbGetLevelObject(levelVector, objectName)) == null) {
						continue;
					}

					localObj.setObject(newObject);

					// The change fields are filled before notifying so observers can read them
					// through the accessors; without setChanged, notifyObservers would do nothing.
					m_sender = sender;
					m_action = "set";
					m_currentPath = path;
					m_currentName = objectName;
					setChanged();
					notifyObservers(newObject);
					clearChanged();
				}
			}
		} catch (InterruptedException ix) {
			// An interrupt, as sent by destroy, restores the interrupt flag and ends the worker;
			// any other exception is printed and also ends it, because the catch lies outside the
			// loop.
			Thread.currentThread().interrupt();
			m_thread = null;
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
		}
	}

	// Accessors
	public Object getSender() {
		// These report the change currently being announced and are meant to be read inside an
		// observer's update.
		return m_sender;
	}

	public String getAction() {
		return m_action;
	}

	public String getPath() {
		return m_currentPath;
	}

	public String getName() {
		return m_currentName;
	}

	/**
	 * Unlike set, this removes synchronously on the caller's thread and notifies with a null
	 * value; the node goes together with its children. A missing path does nothing and sends no
	 * notification.
	 */
	public synchronized void remove(Object sender, String path) {
		java.util.Vector levelVector = null;
		java.util.Vector pathVector = null;

		if ((levelVector = dbGetVectorLevel(path)) == null) {
			return;
		}

		if ((pathVector = extractPath(path)) == null) {
			return;
		}

		String objectName = (String) pathVector.elementAt(pathVector.size() - 1);
		DBObject localObj = null;

		if ((localObj = dbGetLevelObject(levelVector, objectName)) == null) {
			return;
		}

		levelVector.removeElement(localObj);
		m_sender = sender;
		m_action = "remove";
		m_currentPath = path;
		m_currentName = objectName;
		setChanged();
		notifyObservers(null);
		clearChanged();
	}

	public synchronized void removeAll(Object sender) {
		// Drops the whole tree and announces it with action removeAll and an empty path and name.
		m_rootLevelVector.removeAllElements();
		m_sender = sender;
		m_action = "removeAll";
		m_currentPath = "";
		m_currentName = "";
		setChanged();
		notifyObservers(null);
		clearChanged();
	}

	/**
	 * Returns the names of all entries on the level that holds the last path element, that element
	 * included; an empty path lists the root and an unknown path gives an empty vector.
	 */
	public synchronized java.util.Vector listSiblings(String path) {
		java.util.Vector retValue = new java.util.Vector();
		java.util.Vector levelVector = null;

		if (path.length() <= 0) {
			levelVector = m_rootLevelVector;
		} else if ((levelVector = dbGetVectorLevel(path)) == null) {
			return retValue;
		}

		for (int i = 0; i < levelVector.size(); i++) {
			String nameString = new String(((DBObject) levelVector.elementAt(i)).getName());

			retValue.addElement(nameString);
		}

		return retValue;
	}

	/**
	 * Returns the names of the entries directly under the node at path; an empty path lists the
	 * root and an unknown path gives an empty vector.
	 */
	public synchronized java.util.Vector listChildren(String path) {
		java.util.Vector retValue = new java.util.Vector();

		if (path.length() <= 0) {
			return listSiblings("");
		}

		java.util.Vector levelVector = null, pathVector = null;

		if ((levelVector = dbGetVectorLevel(path)) == null) {
			return retValue;
		}

		if ((pathVector = extractPath(path)) == null) {
			return retValue;
		}

		String objectName = (String) pathVector.elementAt(pathVector.size() - 1);
		DBObject localObj = null;

		if ((localObj = dbGetLevelObject(levelVector, objectName)) == null) {
			return retValue;
		}

		java.util.Vector childVector = localObj.getChildren();

		for (int i = 0; i < childVector.size(); i++) {
			String nameString = new String(((DBObject) childVector.elementAt(i)).getName());

			retValue.addElement(nameString);
		}

		return retValue;
	}

	// Routine to get the Vector holding the last element of this path
	// If any element of the path is missing, null is returned
	private synchronized java.util.Vector dbGetVectorLevel(String path) {
		DBObject localObj = null;
		java.util.Vector pathVector = null;

		if ((pathVector = extractPath(path)) == null) {
			return null;
		}

		java.util.Vector currentLevelVector = m_rootLevelVector;

		for (int i = 0; i < pathVector.size(); i++) {
			String pathString = (String) pathVector.elementAt(i);
			boolean foundIt = false;

			for (int j = 0; j < currentLevelVector.size(); j++) {
				localObj = (DBObject) currentLevelVector.elementAt(j);

				if (localObj.getName().equals(pathString)) {
					foundIt = true;

					break;
				}
			}

			if (!foundIt) {
				return null;
			}

			// Descends only while more elements remain, so for a SEP b SEP c it returns b's
			// children, the vector holding c.
			if ((i + 1) < pathVector.size()) {
				currentLevelVector = localObj.getChildren();
			}
		}

		return currentLevelVector;
	}

	// Routine to get the Vector holding the last element of this path
	// Missing elements of the path are created on the way
	private synchronized java.util.Vector dbCreateVectorLevel(String path) {
		DBObject localObj = null;
		java.util.Vector pathVector = null;

		if ((pathVector = extractPath(path)) == null) {
			return null;
		}

		java.util.Vector currentLevelVector = m_rootLevelVector;

		for (int i = 0; i < pathVector.size(); i++) {
			String pathString = (String) pathVector.elementAt(i);
			boolean foundIt = false;

			for (int j = 0; j < currentLevelVector.size(); j++) {
				localObj = (DBObject) currentLevelVector.elementAt(j);

				if (localObj.getName().equals(pathString)) {
					foundIt = true;

					break;
				}
			}

			// A missing element is appended as a new empty node, so the lookup that follows in run
			// finds the last element.
			if (!foundIt) {
				localObj = new DBObject(pathString);
				currentLevelVector.addElement(localObj);
			}

			if ((i + 1) < pathVector.size()) {
				currentLevelVector = localObj.getChildren();
			}
		}

		return currentLevelVector;
	}

	// Get the DBObject in the level vector with this name
	private synchronized DBObject dbGetLevelObject(java.util.Vector levelVector, String objectName) {
		DBObject localObj = null;

		if (levelVector == null) {
			return null;
		}

		// Returns the first match; dbCreateVectorLevel reuses an existing node of the same name
		// instead of adding another.
		for (int i = 0; i < levelVector.size(); i++) {
			localObj = (DBObject) levelVector.elementAt(i);

			if (localObj.getName().equals(objectName)) {
				return localObj;
			}
		}

		return null;
	}

	/**
	 * Walks the tree depth first from pathString, announcing each node with its current value
	 * before its children; an empty pathString starts at the root.
	 */
	private void dbNotifyAllObjects(String pathString, int level) throws java.io.IOException {
		Object o = null;
		java.util.Vector v = listChildren(pathString);

		for (int i = 0; i < v.size(); i++) {
			String nameStr = (String) v.elementAt(i);
			String newPath = new StringBuffer().append(pathString).append(DbID.SEP).append(nameStr).toString();

			// With an empty start path the joined path begins with SEP, which is cut off here.
			if (newPath.indexOf(DbID.SEP) == 0) {
				newPath = newPath.substring(1);
			}

			o = get(newPath);

			m_currentPath = newPath;
			m_currentName = nameStr;
			setChanged();
			notifyObservers(o);
			clearChanged();

			dbNotifyAllObjects(newPath, level + 1);
		}

		v.removeAllElements();
	}

	/**
	 * Counts writes that are queued but not yet applied by the worker.
	 */
	public int getSetQueueSize() {
		return m_setQueue.size();
	}
}
