/*
 * Disposable named configuration holding data of type T; its name is exposed as an
 * InterfaceSetting and registered listeners are told when it changes.
 */
package com.tortarix.vbu.mpeg.api;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;

public interface Configuration<T> extends Disposable
{
	public InterfaceSetting<String> getNameSetting();
	
	/** @return data stored by this configuration */
	public T getData();
	
	public void addListener(ConfigurationChangeListener listener);
	public void removeListener(ConfigurationChangeListener listener);
}
