/*
 * An EPG subtable whose times come from its table id rather than from its events. Ids 160 to 171
 * get a fixed duration and a start time worked out by SkyEvtParserImpl from the table id and the
 * "table_id_extension_2" identifier. Tables 168 to 171 are handled apart: this object follows
 * their current version and its sections, and fires an EPG change whenever either one moves. Other
 * tables go to the EpgSubtableImpl handling.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.impl.analysis.si.parsers.xsi.SkyEvtParserImpl;

import java.util.Date;

/**
 * EPG subtable for SKEVT
 */
public class XsiEpgSubtable extends EpgSubtableImpl
{
	private MPEGSubtableVersion activeSkevtA ;
	
	public XsiEpgSubtable( ServiceId id , MPEGSubtable subtable )
	{ super( id , subtable ) ; }
	

	/* *****************************************************************
	 * Timing information
	 ******************************************************************/
	
	public synchronized long getDurationSeconds( )
	throws InterruptedException
	{
		MPEGSubtable st = getSubtableSource( ) ;
		int tableId = st != null ? st.getTableId( ) : 0 ;
		// The range is inclusive, 0xa0 to 0xab (160 to 171), and every table in it reports 6 * 60
		// * 60 = 21600 seconds; a missing source counts as table id 0 and reports 0.
		if( tableId >= 0xa0 && tableId <= 0xab ) return 6 * 60 * 60 ;
		else return 0 ;
	}
	
	public synchronized Date getStartTime( )
	throws InterruptedException
	{
		MPEGSubtable st = getSubtableSource( ) ;
		int tableId = st != null ? st.getTableId( ) : 0 ;
		if( tableId >= 0xa0 && tableId <= 0xab )
		{
			SubtableIdentifier id = st.findIdentifier( "table_id_extension_2" ) ;
			if( id != null )
			{
				Number n = id.getNumericValue( ) ;
				if( n != null ) return SkyEvtParserImpl.getStartTime( tableId , n.intValue( ) ) ;
			}
		}
		// Null when the table id is out of range, or when the identifier is missing or not
		// numeric.
		return null ;
	}
	
	/* *****************************************************************
	 * Events and State
	 ******************************************************************/
	
	protected static boolean isSkevtA( MPEGSubtable subtable )
	{ return subtable.getTableId( ) >= 168 && subtable.getTableId( ) <= 171 ; }
	
	public void skevtAAdded( MPEGSubtable sub )
	{
		sub.addVersionListener( this ) ;
		// Calling the version handler right away attaches to whatever version is already current.
		subtableVersionChanged( sub ) ;
	}
	
	public void skevtARemoved( MPEGSubtable sub )
	{
		synchronized( this )
		{
			if( activeSkevtA != null )
			{
				activeSkevtA.removeSectionListener( this ) ;
				activeSkevtA = null ;
			}
			sub.removeVersionListener( this ) ;
		}
		// Fired after leaving the lock so listeners do not run while it is held.
		fireEpgChanged( ) ;
	}
	
	public void sectionsChanged( MPEGSubtableVersion subtableVersion )
	{
		if( isSkevtA( subtableVersion.getSubtable( ) ) ) fireEpgChanged( ) ;
		else super.sectionsChanged( subtableVersion ) ;
	}
	
	public void subtableVersionChanged( MPEGSubtable subtable )
	{
		if( isSkevtA( subtable ) )
		{
			synchronized( this )
			{
				// The old version loses this listener before the new one gains it, so at most one
				// version feeds section events here; a null current version leaves none attached.
				if( activeSkevtA != null ) 
					activeSkevtA.removeSectionListener( this ) ;
				activeSkevtA = subtable.getCurrentVersion( ) ;
				if( activeSkevtA != null ) 
					activeSkevtA.addSectionListener( this ) ;
			}
			fireEpgChanged( ) ;
		}
		else super.subtableVersionChanged( subtable ) ;
	}


}
