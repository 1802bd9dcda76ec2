/*
 * Looks up service EPGs as DvbEpg does, but first turns a SkyServiceId into its DVB id so either
 * id form reaches the same entry.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceEpg;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.SkyServiceId;

/**
 * Implementation of DVB EPG for Sky XSI channels
 */
public class XsiEitEpg extends DvbEpg
{
	public XsiEitEpg( MPEGSI si )
	{ super( "DVB EPG" , si ) ; }
	
	public synchronized ServiceEpg getServiceEpg( ServiceId id )
	{ 
		if( id instanceof SkyServiceId ) id = ( ( SkyServiceId )id ).getDvbServiceId( ) ;
		return super.getServiceEpg( id ) ; 
	}


}
