package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SkyBatParser;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.ServiceKeyMap;

/**
 * Displays the logical channel number for an XSI service key
 */
public class XsiLcnDisplayMethod extends XsiAbstractServiceKeyDisplayMethod
{
	/**
	 * Construct for the given SI
	 * @param si
	 */
	public XsiLcnDisplayMethod(MPEGSI si)
	{
		super(si);
	}

	@Override
	protected String getString(ServiceKeyMap serviceKeyMap, int serviceKey)
	{
		// Returns null if the map, the service info or a valid channel number is missing.
		// PlaceholderNameComponent turns a null into an empty name.
		if (serviceKeyMap != null)
		{
			SkyBatParser.SkyServiceInfo serviceInfo = serviceKeyMap.getServiceInfo(serviceKey);
			
			if (serviceInfo != null)
			{
				int id = serviceInfo.getLogicalChannelNumber();
				
				// 65535 marks an unassigned channel number
				if (id != 65535)
				{
					return Integer.toString(id);
				}
			}
		}
		
		return null;
	}

}
