/*
 * Shows the DVB service name for an XSI service key by looking the key up in the service key map.
 * It also listens to a second display method passed in and relays that method's name changes to
 * its own listeners. Names therefore refresh when either the map or that display method changes.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.ServiceKeyMap;

/**
 * DVB service name, looked up via its service key in XSI
 */
public class XsiServiceNameDisplayMethod extends XsiAbstractServiceKeyDisplayMethod implements NameChangedListener 
{
	DisplayMethod dvbServiceName;
	
	/**
	 * Construct for the given SI and DVB service name display method
	 * @param si
	 * @param dvbServiceName
	 */
	public XsiServiceNameDisplayMethod(MPEGSI si, DisplayMethod dvbServiceName)
	{
		super(si);
		this.dvbServiceName = dvbServiceName;
		
		// Requires a non-null display method, since this object registers with it at once.
		dvbServiceName.addNameChangedListener(this);
	}
	
	@Override
	public synchronized void dispose()
	{
		dvbServiceName.removeNameChangedListener(this);
		// Unregistered before clearing, so the wrapped method stops calling back into this object.
		dvbServiceName = null;
		super.dispose();
	}

	@Override
	protected String getString(ServiceKeyMap serviceKeyMap, int serviceKey)
	{
		DvbServiceId dsId = serviceKeyMap != null ? serviceKeyMap.getService(serviceKey) : null;
		
		// A null map and an unknown key both give the same localized not-found text, whatever the
		// key.
		return dsId != null ? dsId.getServiceName() : getInvalidServiceKeyString(serviceKey);
	}
	
	protected String getInvalidServiceKeyString(int serviceKey)
	{
		return UiString.getString("XsiServiceKeyNotFound");
	}

	@Override
	public void nameChanged() 
	{
		this.fireNameChanged();
	}
}
