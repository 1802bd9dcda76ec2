/*
 * Registers with a given Database as an observer; its update and run do nothing.
 */
package com.tortarix.vbu.wvr61x;

public class DbObserver implements Runnable, java.util.Observer {
	public DbObserver() {
	}

	public DbObserver(Database dd) {
		dd.addObserver(this);
	}

	public void run() {
	}

	public void update(java.util.Observable obs, Object obj) {
	}
}
