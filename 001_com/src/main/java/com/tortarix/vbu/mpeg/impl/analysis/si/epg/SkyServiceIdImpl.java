/*
 * Identifies a service either by a service key or by a DVB id, and converts between the two
 * through the ServiceKeyMap of the SI's XsiExtensions. FromServiceKey stores the key and looks up
 * the DVB id on demand. FromDvbTriplet stores the DVB id and looks up the key, reporting -1 when
 * no mapping is found. The SI is held weakly, so once it is collected or has no XsiExtensions the
 * map is null and those lookups come back empty. Program, program number and service name are all
 * taken from the DVB id.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.StandardSpecificExtension;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.SkyServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SkyBatParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyServiceDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.ServiceKeyMap;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.XsiExtensions;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegDescriptor;

import java.lang.ref.WeakReference;

/**
 * Service identifiers
 */
public abstract class SkyServiceIdImpl implements SkyServiceId
{
	private final WeakReference<MPEGSI> siRef ;
	
	protected SkyServiceIdImpl( MPEGSI si )
	{ this.siRef = new WeakReference<MPEGSI>( si ) ; }
	
	public static SkyServiceId newSkyServiceId( MPEGSI si , int service_key )
	{ return new FromServiceKey( si , service_key ) ; }
	
	public static SkyServiceId newSkyServiceId( MPEGSI si , DvbServiceId dvb )
	{ return new FromDvbTriplet( si , dvb ) ; }
	
	public static SkyServiceId newSkyServiceId( MPEGSI si , MPEGSubtable subtable )
	throws IllegalArgumentException
	{
		// A "service_key" identifier with a numeric value wins; otherwise the DVB id is built from
		// the subtable, which may throw IllegalArgumentException.
		SubtableIdentifier id = subtable.findIdentifier( "service_key" ) ;
		if( id == null || id.getNumericValue( ) == null ) 
			return newSkyServiceId( si , new DvbServiceIdImpl( si , subtable ) ) ;
		return newSkyServiceId( si , id.getNumericValue( ).intValue( ) ) ;
	}
	
	public static SkyServiceId newSkyServiceId( MPEGSI si , SINode node )
	throws IllegalArgumentException
	{
		SubtableIdentifier id = node.getGroupIdentifier( "service_key" ) ;
		if( id == null || id.getNumericValue( ) == null )
			return newSkyServiceId( si , new DvbServiceIdImpl( si , node ) ) ;
		return newSkyServiceId( si , id.getNumericValue( ).intValue( ) ) ;
	}
	
	public abstract DvbServiceId getDvbServiceId( ) ;
	
	protected ServiceKeyMap getServiceKeyMap( ) 
	{
		MPEGSI si = siRef.get( ) ;
		if( si != null )
		{
			StandardSpecificExtension sse = si.getStandardSpecificExtension( ) ;
			// Any other extension type, or none, gives null, and callers treat that as no mapping.
			if( sse instanceof XsiExtensions ) return ( ( XsiExtensions )sse ).getServiceKeyMap( ) ;
		}
		return null ;
	}
	
	public String getLogicalChannelNumber( )
	throws InterruptedException
	{
		ServiceKeyMap map = getServiceKeyMap( ) ;
		SkyBatParser.SkyServiceInfo info = map != null ? map.getServiceInfo( getServiceKey( ) ) : null ;
		if( info == null ) return null ;
		int lcn = info.getLogicalChannelNumber( ) ;
		// A channel number of 65535 is reported as null rather than as a number.
		return lcn != 65535 ? Integer.toString( lcn ) : null ;
	}
	
	public abstract int getServiceKey( ) ;

	public MPEGProgram getProgram( )
	throws InterruptedException
	{
		DvbServiceId dvb = getDvbServiceId( ) ;
		return dvb != null ? dvb.getProgram( ) : null ;
	}
	
	public int getProgramNumber( )
	{
		DvbServiceId dvb = getDvbServiceId( ) ;
		// 0 is returned when the DVB id cannot be resolved.
		return dvb != null ? dvb.getProgramNumber( ) : 0 ;
	}
	public String getServiceName( )
	{
		DvbServiceId dvb = getDvbServiceId( ) ;
		return dvb != null ? dvb.getServiceName( ) : null ;
	}

	public SkyServiceDescriptor getSkyServiceDescriptor( )
	throws InterruptedException
	{
		DvbServiceId dvb = getDvbServiceId( ) ;
		if( dvb == null ) return null ;
		// The first SkyServiceDescriptor among the service's SDT descriptors wins; null if there
		// is none.
		for( MpegDescriptor d : dvb.getSdtServiceEntry( ).getServiceDescriptors( ) )
			if( d instanceof SkyServiceDescriptor ) return ( SkyServiceDescriptor )d ;
		return null ;
	}
	
	public String getServiceDescription( )
	throws InterruptedException
	{
		SkyServiceDescriptor descriptor = getSkyServiceDescriptor( ) ;
		return descriptor != null ? descriptor.getServiceDescription( ) : null ;
	}
	
	/*
	 * Comparable and Object overrides
	 */
	
	public int compareTo( ServiceId o )
	{
		// Ordering, equality and hash use the service key. Unmapped triplet ids all report
		// -1, so they are told apart by their DVB ids.
		SkyServiceId that = ( SkyServiceId )o ;
		int c = this.getServiceKey( ) - that.getServiceKey( ) ;
		if( c != 0 || this.getServiceKey( ) != -1 ) return c ;
		DvbServiceId a = dvbOf( this ) , b = dvbOf( that ) ;
		// A missing DVB id sorts before a present one, and two missing ones compare equal.
		if( a == null || b == null ) return a == b ? 0 : ( a == null ? -1 : 1 ) ;
		return a.compareTo( b ) ;
	}
	
	private static DvbServiceId dvbOf( Object s )
	{
		// Types other than SkyServiceIdImpl have no DVB id available here, so they count as null.
		return s instanceof SkyServiceIdImpl ? ( ( SkyServiceIdImpl )s ).getDvbServiceId( ) : null ;
	}
	
	public boolean equals( Object obj ) 
	{ 
		if( !( obj instanceof SkyServiceId ) ) return false ;
		SkyServiceId that = ( SkyServiceId )obj ;
		if( this.getServiceKey( ) != that.getServiceKey( ) ) return false ;
		// Matching keys other than -1 make two ids equal even if their DVB ids differ.
		if( this.getServiceKey( ) != -1 ) return true ;
		DvbServiceId a = dvbOf( this ) , b = dvbOf( that ) ;
		return a == null ? b == null : a.equals( b ) ;
	}
	
	public int hashCode( ) 
	{ 
		int key = getServiceKey( ) ;
		DvbServiceId dvb = key == -1 ? dvbOf( this ) : null ;
		// Keeps hash in line with equals: a mapped key hashes as itself, and an unmapped one as
		// its DVB id, or as -1 if that too is missing.
		return dvb != null ? dvb.hashCode( ) : key ;
	}

	private static class FromDvbTriplet extends SkyServiceIdImpl
	{
		private final DvbServiceId dvbId ;
		FromDvbTriplet( MPEGSI si , DvbServiceId dvb ) 
		{ 
			super( si ) ;
			this.dvbId = dvb ;
		}
		public int getServiceKey( )
		{
			Integer key = null ;
			ServiceKeyMap map = getServiceKeyMap( ) ;
			// The key is looked up on every call, not cached, so it follows the current contents
			// of the map.
			if( map != null ) key = map.getServiceKey( dvbId ) ;
			return key != null ? key.intValue( ) : -1 ;
		}
		
		public DvbServiceId getDvbServiceId( )
		{ return this.dvbId ; }
	}
	
	private static class FromServiceKey extends SkyServiceIdImpl
	{
		private final int serviceKey ;
		FromServiceKey( MPEGSI si , int service_key )
		{ 
			super( si ) ;
			this.serviceKey = service_key ;
		}
		public int getServiceKey( )
		{ return this.serviceKey ; }
		
		public DvbServiceId getDvbServiceId( )
		{
			ServiceKeyMap map = getServiceKeyMap( ) ;
			// Null when the map is unavailable; otherwise whatever the map holds for this key.
			return map != null ? map.getService( serviceKey ) : null ;
		}
	}
}
