package com.tortarix.vbu.mpeg.impl.remotevar;

/**
 * Write side of a remote variable; takes no timeout, unlike RemoteGetter.get.
 */
public interface RemoteSetter<T> {
	/**
	 * @param val the value to set
	 * @return true on success, false on failure.
	 */
	public boolean set(T val);

	/**
	 * Cleans up any resources this setter has allocated.
	 */
	public void dispose();
}
