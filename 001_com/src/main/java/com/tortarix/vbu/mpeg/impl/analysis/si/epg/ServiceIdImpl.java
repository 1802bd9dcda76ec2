/*
 * Identifies a service by its program number alone, read from an int, from a subtable's
 * "program_number" identifier or from a node's group identifier. The SI is held only through a
 * WeakReference, so getProgram returns null once the SI has been collected. Ordering, equality and
 * hash all use the program number, so ids taken from different SI instances can be equal.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.impl.analysis.si.names.DecHexMethod;

import java.lang.ref.WeakReference;

/**
 * EPG service identifier
 */
public class ServiceIdImpl implements ServiceId
{	
	private final int programNumber ;
	private final WeakReference<MPEGSI> siRef ;
	
	public ServiceIdImpl( MPEGSI si , int program_number )
	{ 
		this.siRef = new WeakReference<MPEGSI>( si ) ;
		this.programNumber = program_number ;
	}
	
	public ServiceIdImpl( MPEGSI si , MPEGSubtable subtable )
	throws IllegalArgumentException
	{ 
		this.siRef = new WeakReference<MPEGSI>( si ) ;
		SubtableIdentifier id = subtable.findIdentifier( "program_number" ) ;
		Number n = id != null ? id.getNumericValue() : null ;
		// A missing identifier and an identifier with no numeric value both end here.
		if( n == null ) throw new IllegalArgumentException( "Subtable " + subtable + " does not have a program_number id" ) ;
		programNumber = n.intValue( ) ;
	}
	
	public ServiceIdImpl( MPEGSI si , SINode node )
	throws IllegalArgumentException
	{ 
		this.siRef = new WeakReference<MPEGSI>( si ) ;
		SubtableIdentifier id = node.getGroupIdentifier( "program_number" ) ;
		Number n = ( id != null ) ? id.getNumericValue( ) : null ;
		if( n == null ) throw new IllegalArgumentException( "Node " + node + " does not have a program_number id" ) ;
		programNumber = n.intValue( ) ;
	}

	public int getProgramNumber( ) 
	{ return programNumber ; }
	
	public MPEGProgram getProgram( )
	throws InterruptedException
	{ 
		MPEGSI si = siRef.get( ) ;
		// The program is looked up anew on each call rather than cached.
		if( si != null ) return si.getProgramList( ).getProgram( programNumber ) ;
		else return null ;
	}
	
	public String getServiceName( )
	{ return "Program " + DecHexMethod.toDecHexString( programNumber ) ; }
	
	/**
	 * Description and logical channel number are always null for this id type.
	 */
	public String getServiceDescription( )
	throws InterruptedException
	{ return null ; }
	
	public String getLogicalChannelNumber( )
	throws InterruptedException
	{ return null ; }
	
	/* *****************************************************************
	 * Object and Comparable overloads
	 ******************************************************************/
	
	public int compareTo( ServiceId o )
	{
		// o must be a ServiceIdImpl; any other ServiceId type makes this cast throw
		// ClassCastException.
		ServiceIdImpl other = ( ServiceIdImpl )o ;
		return programNumber - other.programNumber ;
	}
	
	public boolean equals( Object o )
	{
		if( o == this ) return true ;
		if( !( o instanceof ServiceIdImpl ) ) return false ;
		ServiceIdImpl other = ( ServiceIdImpl )o ;
		if( programNumber != other.programNumber ) return false ;
		return true ;
	}
	
	public int hashCode( )
	{
		int result = 17 ;
		// For program number 5 this gives 37 * 17 + 5 = 634.
		result = 37 * result + programNumber ;
		return result ;
	}

}
