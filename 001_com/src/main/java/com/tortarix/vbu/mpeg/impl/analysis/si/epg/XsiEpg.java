/*
 * An EPG that takes subtables with table ids 160-163 and 168-171, names each service with a
 * SkyServiceId and gives each one an XsiServiceEpg. The query strings list these ids in decimal,
 * while interestedInSubtable tests the same eight in hex (0xa0 is 160 and 0xab is 171), so the two
 * lists must change together.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;

/**
 * Implementation of default Sky EPG - built from SKEVT tables
 */
public class XsiEpg extends EpgImpl
{
	private static String[] NON_NVOD_SKEVT_TABLES = new String[] {
		"table_id=160" , "table_id=161" , "table_id=162" , "table_id=163" ,
		"table_id=168" , "table_id=169" , "table_id=170" , "table_id=171"
	} ;

	public XsiEpg( MPEGSI si )
	{ 
		super( "EPG" , si ) ;
		initialise( ) ;
	}
	
	protected ServiceEpgImpl constructServiceEpgImpl( MPEGSI si , ServiceId id )
	{ return new XsiServiceEpg( id ) ; }
	
	protected ServiceId getServiceIdForSubtable( MPEGSubtable subtable )
	{ return SkyServiceIdImpl.newSkyServiceId( si , subtable ) ; }
	
	protected String[] getSubtableQueryStrings( )
	{ return NON_NVOD_SKEVT_TABLES ; }
	
	protected boolean interestedInSubtable( MPEGSubtable subtable )
	{
		switch( subtable.getTableId( ) )
		{
		case 0xa0 :
		case 0xa1 :
		case 0xa2 :
		case 0xa3 :
		case 0xa8 :
		case 0xa9 :
		case 0xaa :
		case 0xab : return true ;
		default : return false ;
		}
	}
}
