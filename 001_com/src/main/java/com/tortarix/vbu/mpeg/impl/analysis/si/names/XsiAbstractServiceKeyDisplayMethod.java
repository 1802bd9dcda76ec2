/*
 * Base for display methods that turn an XSI service key into text through the service key map of
 * the current standard's extension. On a standard change, the map is taken from the SI's
 * standard-specific extension when that extension is an XsiExtensions; otherwise the map is
 * cleared. This object then listens to the map, and both a newly set map and a change inside the
 * map notify its name-change listeners. Subclasses supply only getString, which is called with the
 * current map, possibly null.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.ChangeListener;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.StandardSpecificExtension;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.ServiceKeyMap;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.XsiExtensions;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;

public abstract class XsiAbstractServiceKeyDisplayMethod implements DisplayMethod, ChangeListener<ServiceKeyMap>, StandardChangeListener
{
	protected MPEGSI si;
	protected ServiceKeyMap serviceKeyMap = null;
	private final SimpleListenerSupport<NameChangedListener> nameListeners = new SimpleListenerSupport<NameChangedListener>();
	
	/**
	 * Constructor
	 * @param si
	 */
	public XsiAbstractServiceKeyDisplayMethod(MPEGSI si)
	{
		this.si = si;
	}
	
	/**
	 * Disposal
	 */
	public synchronized void dispose()
	{
		// Unregisters from the map first. standardChanged reads si, so it must not be called after
		// this.
		setServiceKeyMap(null);
		si = null;
	}

	@Override
	public String display(SubtableIdentifier[] fields, String params) 
	{
		// Only the first field is used, and the array must hold at least one.
		if (!(fields[0].getValue() instanceof Number))
		{
			return fields[0].getValue().toString();
		}
		else
		{
			// Non-numeric values are shown as they are. Numeric ones go to the subclass together
			// with the map that is current at this moment.
			return getString(this.serviceKeyMap, ((Number)fields[0].getValue()).intValue());
		}
	}
	
	protected abstract String getString(ServiceKeyMap serviceKeyMap, int serviceKey);

	@Override
	public void standardChanged(Standard newStandard) 
	{
		StandardSpecificExtension sse = si.getStandardSpecificExtension();
		
		ServiceKeyMap newMap = null;
		
		if (sse instanceof XsiExtensions)
		{
			newMap = ((XsiExtensions)sse).getServiceKeyMap();
		}
		
		setServiceKeyMap(newMap);
	}
	
	protected synchronized void setServiceKeyMap(ServiceKeyMap serviceKeyMap)
	{
		// Unregistering from the old map stops its changes from reaching listeners.
		if (this.serviceKeyMap != null)
		{
			this.serviceKeyMap.removeChangeListener(this);
		}
		
		this.serviceKeyMap = serviceKeyMap;
		
		if (this.serviceKeyMap != null)
		{
			serviceKeyMap.addChangeListener(this);
			// Clearing the map to null sends no notification.
			fireNameChanged();
		}
	}

	@Override
	public void addNameChangedListener(NameChangedListener listener)
	{
		nameListeners.addListener(listener);
	}

	@Override
	public void removeNameChangedListener(NameChangedListener listener)
	{
		nameListeners.removeListener(listener);
	}
	
	protected void fireNameChanged()
	{
		for (NameChangedListener listener : this.nameListeners.getListenerCollection())
		{
			listener.nameChanged();
		}
	}

	@Override
	public void changed(ServiceKeyMap map)
	{
		fireNameChanged();
	}
}
