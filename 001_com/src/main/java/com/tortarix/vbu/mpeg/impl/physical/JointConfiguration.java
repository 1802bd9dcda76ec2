/*
 * Configuration that also receives monitor events and holds the position index its manager
 * assigns.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

public abstract class JointConfiguration
	extends InterfaceConfiguration
	implements MonitorListener
{
	abstract int getIndex();
	abstract void setIndex(int index);
}
