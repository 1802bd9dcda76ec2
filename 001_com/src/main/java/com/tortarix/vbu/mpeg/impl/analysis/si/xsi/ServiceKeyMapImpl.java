/*
 * Keeps a two-way map between service keys and DVB service ids, built from the table_id 74
 * subtables held in the document's subtable database. As a database listener, it merges a newly
 * added subtable's services into the maps. It rebuilds both maps from every current table-74
 * subtable when one changes or is removed, and clears them when all subtables go. Only
 * SkyBatParser results contribute entries. Change listeners are told after the maps are updated
 * and outside the instance lock, and dispose unregisters from the database and empties both maps.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.xsi;

import com.tortarix.vbu.mpeg.ChangeListener;
import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.Pair;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabaseListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.BatParser.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SkyBatParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SkyBatParser.SkyBatTransportStream;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SkyBatParser.SkyServiceInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SkyBatParser.SkySubBouquet;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.ServiceKeyMap;
import com.tortarix.vbu.mpeg.impl.analysis.si.SubtableIdentifierImpl;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.DvbServiceIdImpl;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

public class ServiceKeyMapImpl implements ServiceKeyMap, Disposable, SubtableDatabaseListener 
{
	//
	// Constructor and interface stuff
	//

	/** 
	 * As this class registers itself as a {@link SubtableDatabaseListener}, be careful to ensure that
	 * only one instance of this class is created per document.  Call {@link #dispose()} to remove the 
	 * listener to the subtable database.
	 */
	public ServiceKeyMapImpl(final MPEGSI si)
	{
		this.si = si;
		
		final SubtableDatabase database = si.getSubtableDatabase();
		
		// Registration and the first build both happen under the database's monitor, so code that
		// synchronizes on the database can't act between them.
		synchronized (database)
		{
			database.addListener(this);
			rebuildKeys();
		}
	}
	
	@Override
	public synchronized void dispose() 
	{
		// Setting si to null makes a second dispose skip the unregister step.
		if (si != null)
		{
			si.getSubtableDatabase().removeListener(this);
			si = null;
		}
		
		keyToServiceMap.clear();
		serviceToKeyMap.clear();
	}
	
	public void addChangeListener(final ChangeListener<ServiceKeyMap> changeListener) 
	{
		listeners.addListener(changeListener);
	}
	
	public void removeChangeListener(final ChangeListener<ServiceKeyMap> changeListener) 
	{
		listeners.removeListener(changeListener);
	}

	
	protected void fireChangedEvent()
	{
		// The update paths call this after their synchronized blocks end, so listeners run without
		// this object's lock held.
		for (final ChangeListener<ServiceKeyMap> listener : listeners.getListenerCollection())
		{
			listener.changed(this);
		}
	}

	private MPEGSI si;
	
	/** A map from service key to DVB service Id / SKY service information. */
	private final Map<Integer, Pair<SkyServiceInfo, DvbServiceId>> keyToServiceMap = new TreeMap<Integer, Pair<SkyServiceInfo, DvbServiceId>>();
	/** A map from DVB service ID to service key */
	private final Map<DvbServiceId, Integer> serviceToKeyMap = new HashMap<DvbServiceId, Integer>();
	/** The change listeners */
	private final SimpleListenerSupport<ChangeListener<ServiceKeyMap>> listeners = new SimpleListenerSupport<ChangeListener<ServiceKeyMap>>();
	
	/**
	 * Query that rebuildKeys uses to find every subtable whose table_id is 74.
	 */
	private static final SubtableIdentifier[] BAT_IDENTIFIER = 
	{
		new SubtableIdentifierImpl("table_id", 74L)
	};
	
	public void subtableAdded(final SubtableDatabase subtableDatabase, final MPEGSubtable subtable) 
	{
		// Additions are merged into the existing maps without clearing them; a key already bound
		// to another service is rebound to the new one.
		if (subtable.getTableId() == 74)
		{
			boolean changed = false;
			
			synchronized (this)
			{
				try
				{
					// An interrupted parser fetch leaves changed false, so no event fires.
					changed = updateKeys(subtable.getCurrentVersion().getParser());
				}
				catch (final InterruptedException e)
				{
					// Ignore this 
				}
			}
			
			if (changed)
			{
				fireChangedEvent();
			}
		}
	}

	public void subtableChanged(final SubtableDatabase subtableDatabase, final MPEGSubtable subtable) 
	{
		if (subtable.getTableId() == 74)
		{
			// Changed or removed subtables cause a full rebuild, since the entries of an old
			// version can't be picked out of the merged maps.
			rebuildKeys();
		}
	}

	public void subtableRemoved(final SubtableDatabase subtableDatabase, final MPEGSubtable subtable) 
	{
		if (subtable.getTableId() == 74)
		{
			rebuildKeys();
		}
	}

	public void allSubtablesRemoved(final SubtableDatabase subtableDatabase) 
	{
		synchronized (this)
		{
			keyToServiceMap.clear();
			serviceToKeyMap.clear();
		}
		fireChangedEvent();
	}
	
	//
	// Own protected methods
	//
	
	/** Recalculate all keys. */
	protected void rebuildKeys()
	{
		// Parsers are fetched before taking this object's lock, so a blocking getParser call
		// doesn't hold it.
		final List<MPEGSubtableParser> parsers = new LinkedList<MPEGSubtableParser>();
		
		for (final MPEGSubtable subtable : si.getSubtableDatabase().findSubtables(BAT_IDENTIFIER))
		{
			// If fetching any parser is interrupted, the rebuild returns before clearing, leaving
			// the current maps in place and firing no event.
			try 
			{
				parsers.add(subtable.getCurrentVersion().getParser());
			}
			catch (final InterruptedException e) 
			{
				// Abandon the rebuild
				return;
			}
		}
		
		// Clearing a non-empty map counts as a change even if the bouquets then restore the same
		// entries, so rebuilding a populated map always fires an event.
		boolean changed = !keyToServiceMap.isEmpty();
		
		synchronized (this)
		{
			keyToServiceMap.clear();
			serviceToKeyMap.clear();
			
			// If no SKY bouquets, then will be empty
			for (final MPEGSubtableParser parser : parsers)
			{
				// updateKeys is evaluated before changed so that every parser is still merged once
				// changed is already true.
				if (updateKeys(parser) || changed)
				{
					changed = true;
				}
			}
		}
		
		if (changed)
		{
			fireChangedEvent();
		}
	}
	
	/**
	 * Update one bouquet's keys into the map.
	 * 
	 * @param parser
	 * 		The parser for the bouquet to add.
	 */
	protected synchronized boolean updateKeys(final MPEGSubtableParser parser)
	{
		// Other parser types contribute nothing and report no change.
		if (!(parser instanceof SkyBatParser))
		{
			return false;
		}
		
		boolean changed = false;
		
		final SkyBatParser batParser = (SkyBatParser) parser;
		
		for (int i = 0, num = batParser.getTransportStreamCount(); i < num; i++)
		{
			final TransportStream ts = batParser.getTransportStream(i);
			
			if (ts instanceof SkyBatTransportStream)
			{
				for (final SkySubBouquet subBouquet : ((SkyBatTransportStream) ts).getSubBouquets().values())
				{
					for (final SkyServiceInfo info : subBouquet.getServices())
					{						
						// The DVB id combines the transport stream's original network id and
						// transport stream id with the service's own id.
						final DvbServiceId serviceId = 
							new DvbServiceIdImpl(si, ts.getOriginalNetworkId(), ts.getTransportStreamId(), info.getServiceId());
						
						final Pair<SkyServiceInfo, DvbServiceId> existingInfo = keyToServiceMap.get(info.getServiceKey());
						
						// A key seen before with an equal service id is not a change, but its
						// entry is still replaced with the latest info. A different service id is
						// logged and its reverse entry dropped, so the last bouquet processed
						// wins.
						if (existingInfo != null)
						{
							final DvbServiceId existingServiceId = existingInfo.second;
							
							if (!serviceId.equals(existingServiceId))
							{
								Logger.getLogger("global").warning(
										"Service key " + info.getServiceKey() + ": "
												+"existing mapping " + existingServiceId + ", new mapping " + serviceId);

								changed = true;
								serviceToKeyMap.remove(existingServiceId);
							}
						}
						else
						{						
							changed = true;
						}
						
						keyToServiceMap.put(info.getServiceKey(), new Pair<SkyServiceInfo, DvbServiceId>(info, serviceId));
						// If one service appears under two keys, this reverse map keeps only the
						// last key, while keyToServiceMap keeps both.
						serviceToKeyMap.put(serviceId, info.getServiceKey());
					}
				}
			}
		}
		
		return changed;
	}
	
	//
	// Interface stuff
	//
	
	public synchronized DvbServiceId getService(final int serviceKey) 
	{
		// Unknown keys give null from this lookup and from getServiceInfo.
		final Pair<SkyServiceInfo, DvbServiceId> infos = keyToServiceMap.get(serviceKey);
		return infos != null ? infos.second : null;
	}

	public synchronized SkyServiceInfo getServiceInfo(final int serviceKey) 
	{
		final Pair<SkyServiceInfo, DvbServiceId> infos = keyToServiceMap.get(serviceKey);
		return infos != null ? infos.first : null;
	}
	
	public synchronized Integer getServiceKey(final DvbServiceId service) 
	{
		return serviceToKeyMap.get(service);
	}
}
