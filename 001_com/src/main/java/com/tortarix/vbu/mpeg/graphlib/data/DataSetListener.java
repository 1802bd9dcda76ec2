/*
 * Receives the getXOffset value when AbstractDataSet.notifyListeners handles an offset-changed
 * event.
 */
package com.tortarix.vbu.mpeg.graphlib.data;

public interface DataSetListener {
	public void offsetChanged (long offset);
}
