/*
 * Runs one transport-rate measurement on the core and reports its progress. The constructor sends
 * the TransportRate command, and only if the core accepts it does it create a remote variable for
 * TransportRateProgress and listen to it. Each change reaches valueChanged, which hands the cached
 * progress to update. update compares it with the previous snapshot and fires percent and finished
 * events to the registered ProgressListeners. The getters read the same cached progress and fall
 * back to 0 or false when no valid value exists.
 */
package com.tortarix.vbu.mpeg.impl.analysis.mts;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.TransportRateMeasurer;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.transportrateprogress.JaxbTransportRateProgress;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

class MtsTransportRateMeasurer
    implements TransportRateMeasurer, MonitorListener, Disposable
{
    /**
     * IOException from the command call propagates to the caller. When the core answers false, no
     * progress variable is created, so every getter returns its fallback and no listener is ever
     * notified.
     */
    public MtsTransportRateMeasurer( CoreComm cc , File analysisFile , int maximumPCRs , boolean useTimestamps ) throws IOException 
    {
        _coreComm       = cc;
        _usingTimestamps = useTimestamps;
        _listeners 		= new SimpleListenerSupport<TransportRateMeasurer.ProgressListener>();
        
        try
        {
			if( cc.callHttpCommand( 
			HttpCommand.TransportRate , 							
			new HttpAccessor.QueryParameter( "path" , analysisFile.getAbsolutePath() ) ,
			new HttpAccessor.QueryParameter( "pcrcount" , Integer.toString( maximumPCRs ) ) ,
			new HttpAccessor.QueryParameter("usetimestamps" , Boolean.toString(useTimestamps) ) ) ) 
			{
				
				
				// Read-only remote value: the getter fetches through the TransportRateProgress
				// command, and the null setter means nothing is written back.
				_trProgress = new RemoteVar<JaxbTransportRateProgress>( 		
					cc , 										// CoreComm
					"TransportRateProgress" , 					// name
					CoreComm.RelativeTime.FAST , 
					new HttpGetter( 							// getter
						_coreComm , 
						HttpCommand.TransportRateProgress ) , 
					null , 										// setter 
					0 );										// expiry time
	
					_trProgress.addListener( this );	
			}
			
        }
        catch( InterruptedException e )
        {
        	
        }
        
    }
    
	
	@Override
	protected void finalize( ) 
	{ 
		// if _listeners is null, then the object has already been disposed:
		if( _listeners != null ) { dispose(); }
	}
	
	/**
	 * Both fields are nulled after being released, which makes finalize skip a second dispose and
	 * makes the getters return their fallbacks.
	 */
	public void dispose( ) 
	{
		if( _trProgress != null ) 
		{ 
			_trProgress.dispose( );
			_trProgress = null;
		}
		
		_listeners.dispose( );
		_listeners = null;
	}
	
	
	/**
	 * Maps the core's status text to the codes used by getStatus and update: InProgress gives 1,
	 * Success 2, Failure 3, and any other text 0; the match is case-sensitive.
	 */
	private int getStatusCode( String statusString ) 
	{
		if (statusString.equals("InProgress") ) { 
			return 1; 
		}
		else if (statusString.equals("Success")) 
		{ 
			return 2; 
		}
		else if (statusString.equals("Failure")) 
		{ 
			return 3; 
		}
		else 
		{
			return 0; 
		}
	}

	@Override
    public int getStatus( )
	{
		// With no progress variable, the measurement is reported with code 3, the same code as
		// Failure.
		if( _trProgress == null )
		{
			// is this the most sensible thing to return here?
			return 3;
		}
		
		Validated<JaxbTransportRateProgress> trProg = _trProgress.getCached( true );
		return trProg.isValid() ? getStatusCode( trProg.getValue().getTransportRateStatus().getStatus() ) : 0 ;
	}
    
	@Override
    public int getPercentComplete( )
    {
		if( _trProgress != null )
		{
			Validated<JaxbTransportRateProgress> trProg = _trProgress.getCached( true );
			return trProg.isValid() ? trProg.getValue().getProgressPercent() : 0; 
		}
		return 0;
    }

	@Override
    public int getErrorCode( )
    {
		if( _trProgress != null )
		{
			Validated<JaxbTransportRateProgress> trProg = _trProgress.getCached( true );
			if( trProg.isValid() )
			{
				JaxbTransportRateProgress progress = trProg.getValue();
				// The status's text id serves as the error code; 0 means there is no valid value
				// yet or no text id is present.
				if( progress.isSetTransportRateStatus() && progress.getTransportRateStatus().isSetTextId() )
				{
					return progress.getTransportRateStatus().getTextId();
				}
			}
		}
		
		return 0;
    }
    
	@Override
    public double getPcrBitrate( )
    {
		if( _trProgress != null )
		{
			Validated<JaxbTransportRateProgress> trProg = _trProgress.getCached( true );
			if( trProg.isValid() )
			{
				JaxbTransportRateProgress progress = trProg.getValue();
				if( progress.isSetPCR() )
				{ 
					return progress.getPCR().getBPS();
				}
			}
		}
		
		return 0;
    }
    
	@Override
    public boolean isTimestamped( )
	{
		if( _trProgress != null )
		{
			Validated<JaxbTransportRateProgress> trProg = _trProgress.getCached( true );
			if( trProg.isValid() )
			{
				JaxbTransportRateProgress progress = trProg.getValue();
				// Reflects whether the core's progress carries a timestamp section, which is
				// separate from the request flag returned by usingTimestamps.
				return progress.isSetTimestamp();
			}
		}
		return false;
	}
	
    public boolean usingTimestamps()
    {
        return _usingTimestamps;        
    }
    
	@Override
    public double getTimestampBitrate( )
	{
		if( _trProgress != null )
		{
			Validated<JaxbTransportRateProgress> trProg = _trProgress.getCached( true );
			if( trProg.isValid() )
			{
				JaxbTransportRateProgress progress = trProg.getValue();
				if( progress.isSetTimestamp() )
				{ 
					return progress.getTimestamp().getBPS();
				}
			}
		}
		
		return 0;
	}
	
	@Override
    public int getPacketSize( )
	{
		if( _trProgress != null )
		{
			Validated<JaxbTransportRateProgress> trProg = _trProgress.getCached( true );
			if( trProg.isValid() )
			{
				JaxbTransportRateProgress progress = trProg.getValue();
				// Packet size comes from the optional sync section and reads 0 until that section
				// is present.
				if( progress.isSetSync() )
				{ 
					return progress.getSync().getPacketsize();
				}
			}
		}
		return 0;		
	}
    
	@Override
    public void cancel( )
    {
		// Only asks the core to stop; listeners hear of the end through update, if the core then
		// reports Success or Failure. An interrupt is re-asserted on the thread, and an I/O
		// failure is only logged.
		try 
		{ 
		    _coreComm.callHttpCommand( HttpCommand.CancelTransportRate ); 
		}
		catch ( InterruptedException e ) 
		{ 
		    Thread.currentThread().interrupt();
		}
	    catch ( IOException e )
	    {
	    	Logger.getLogger("global").log( Level.WARNING , "Failed to cancel transport rate measurement" , e );
	    }
    }
    
	@Override
    public void addProgressListener( TransportRateMeasurer.ProgressListener listener )
    {
    	_listeners.addListener( listener );
    }
	@Override
    public void removeProgressListener( TransportRateMeasurer.ProgressListener listener )
    {
    	_listeners.removeListener( listener );
    }
    
	
	/**
	 * Listeners run on the thread that delivered valueChanged, in the order getListenerCollection
	 * returns them.
	 */
	private void fireProgressChanged( int newPercent )
	{
		 for ( TransportRateMeasurer.ProgressListener l : _listeners.getListenerCollection() ) 
		 {
			 l.percentChanged( this, newPercent );
		 }
	}
    
	private void fireFinished( int errorCode )
	{
		 for ( TransportRateMeasurer.ProgressListener l : _listeners.getListenerCollection() ) 
		 {
			 l.measurementFinished( this, errorCode );
		 }
	}

	
	/**
	 * Percent fires on the first snapshot and then only on change, so 40 then 55 fires
	 * percentChanged(55) but a repeated 55 fires nothing. Finished fires when the status code
	 * changes into 2 or 3 and passes that code, not getErrorCode: 1 then 2 fires
	 * measurementFinished(this, 2).
	 */
	private void update( JaxbTransportRateProgress p )
	{
	   assert p != null;
	   assert p.getTransportRateStatus() != null;
	   
	   // validate tp here:
	   if(p == null) 
	   { 
	   	Logger.getLogger("global").warning("invalid null argument");
	   }
		 
	   if(p.getTransportRateStatus() == null) 
	   {
	    Logger.getLogger("global").warning("invalid null field of trProgress");
	   }

	   // check and fire percent complete if necessary:
	   if ( (_oldTRProgress==null) || 
	   		_oldTRProgress.getProgressPercent() != p.getProgressPercent())
	   {
	    fireProgressChanged( p.getProgressPercent() );
	   }

	   
	   // check and fire finished if necessary:
	   int newCode = getStatusCode( p.getTransportRateStatus().getStatus() );
	   // With no previous snapshot the old code is 0, so a first snapshot that already says
	   // Success or Failure still fires finished.
	   int oldCode = _oldTRProgress != null ? 
			   getStatusCode( _oldTRProgress.getTransportRateStatus().getStatus()) : 0;
	   
	   if(newCode != oldCode && (newCode == 2 || newCode == 3) ) 
	   {
	    // After firing, this object unregisters from the progress variable, so later changes no
	    // longer drive events.
	    fireFinished( newCode );
	    
	    // finished!
	    _trProgress.removeListener(this);
	   }
	
	}

    /**
     * The event itself is ignored and the cached progress is re-read. The snapshot is stored only
     * after update, so update still sees the previous one. Invalid values are skipped and leave
     * the snapshot unchanged.
     */
    @Override
    public void valueChanged( MpegEvent event )
    {
    	Validated<JaxbTransportRateProgress> valueVar = _trProgress.getCached( true );
    	if ( valueVar.isValid() ) 
    	{
    		assert ( valueVar.getValue() != null );
    		update( valueVar.getValue() );

    		// record this for use in update method:
    		_oldTRProgress = valueVar.getValue(); 
    	}
    }
    
    //
    // private members
	private CoreComm _coreComm;
	private RemoteVar<JaxbTransportRateProgress> _trProgress;
	private SimpleListenerSupport<TransportRateMeasurer.ProgressListener> _listeners;
    /**
     * Last valid progress passed to update; null until the first one arrives.
     */
    private JaxbTransportRateProgress _oldTRProgress;
    private boolean _usingTimestamps = false;
	

}
