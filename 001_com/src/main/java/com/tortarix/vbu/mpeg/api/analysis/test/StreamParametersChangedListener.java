/*
 * Callback receiving the StreamParameters object that raised the change notification.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

public interface StreamParametersChangedListener {
	public void parametersChanged(StreamParameters params);
}
