/*
 * Sends start, keep-alive and stop requests for a backhaul stream as a "Retransmit" HTTP query
 * through CoreComm. Both startBackHaul overloads build their shared parameters through
 * addBaseParameters and then append their own flags. Start and restart record the time in
 * backhaulStartTimestamp. restartBackHaul uses the gap since that stamp to log the keep-alive
 * interval and to note when it ran past the time limit. Interrupts and I/O failures from the core
 * call are logged as warnings and not rethrown, so callers never see a failure.
 */
package com.tortarix.vbu.mpeg.impl.mtm;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.api.play.Retransmit;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor.QueryParameter;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RetransmitImpl implements Retransmit {
    private final CoreComm corecomm;
    /**
     * Milliseconds since the epoch of the last start or restart attempt; it stays 0 until one of
     * them has run.
     */
    private long backhaulStartTimestamp = 0L;
    public RetransmitImpl(CoreComm corecomm) {
        this.corecomm = corecomm;
    }
    
	/**
	 * Appends the common parameters in a fixed order: start, destaddr, destport, the PIDs, time
	 * and svc. PIDs are numbered from 1 in the collection's iteration order, so [256, 257] becomes
	 * pid1=256 and pid2=257. An empty collection adds no pid entries.
	 */
	private void addBaseParameters(List<QueryParameter> params,
			IpAddress destAddress,
			int destPort,
			Collection<Integer> pids,
			int timeLimit,
			int svcID,
			int pmtID,
			int pcrID){
		
        params.add(new QueryParameter("start"   , "true"));
        params.add(new QueryParameter("destaddr", destAddress.toString()));
        params.add(new QueryParameter("destport", Integer.valueOf(destPort).toString()));
        int pidCount = 1;
        for (Integer pid : pids) {
        	params.add(new QueryParameter("pid"+pidCount, pid.intValue()));
        	++pidCount;
        }
        params.add(new QueryParameter("time"    , timeLimit));
        params.add(new QueryParameter("svc"     , svcID ));
        
        // A negative PMT or PCR ID leaves that parameter out entirely, so the query carries no pmt
        // or pcr value.
        if (pmtID >= 0){
            params.add(new QueryParameter("pmt",pmtID));
        }
        
        if(pcrID >= 0){
            params.add(new QueryParameter("pcr",pcrID));
        }
		
	}

    @Override
    public void startBackHaul(IpAddress destAddress, 
    						  int destPort, 
    						  Collection<Integer> pids, 
    						  int timeLimit,
    						  int svcID,
    						  int pmtID,
    						  int pcrID,
    						  boolean highPriority){
        
    	List<QueryParameter> params = new ArrayList<QueryParameter>();
    	addBaseParameters(params, destAddress, destPort, pids, timeLimit, svcID, pmtID, pcrID);
        
        // The boolean is turned into a numeric priority: true sends pri=4 and false sends pri=9.
        params.add(new QueryParameter("pri"     , highPriority ? 4 : 9));
                    
        Logger.getLogger("global").info( "" + params );
        try {
            corecomm.callHttpBinaryQuery(HttpCommand.Retransmit, params);
        } catch (InterruptedException e) {
            Logger.getLogger("global").log( Level.WARNING, "", e );
        } catch (IOException e) {
            Logger.getLogger("global").log( Level.WARNING, "", e );
        } finally {
            // Runs whether the call succeeded or threw, so a later restart measures from this
            // attempt even if it failed.
            backhaulStartTimestamp = System.currentTimeMillis();
        }
    }
    
    /**
     * Unlike the other overload, the caller's priority is passed through unchanged. tts and rtp go
     * as "true" or "false", and ttl, mode and pri go as decimal strings.
     */
    @Override
    public void startBackHaul(IpAddress destAddress, 
    						  int destPort, 
    						  List<Integer> pids, 
    						  int UdpTimeLimit, 
    						  int SvcID,
    						  int PmtID, 
    						  int PcrID, 
    						  boolean TTS_enabled, 
    						  boolean Rtp_enabled, 
    						  int TtlValue,
    						  int Mode,
    						  int priority){
    /**
			SVCID
			destination IP
			destination port
			Limit time for sending backhaul packets in seconds
			Determine whether to send TTS packets
			Determine whether to send RTP flag
			Set TTL value
			Set mode
			Set priority
    	*/
    	List<QueryParameter> params = new ArrayList<QueryParameter>();
    	addBaseParameters(params, destAddress, destPort, pids, UdpTimeLimit, SvcID, PmtID, PcrID);
    	
        params.add(new QueryParameter("tts", Boolean.valueOf(TTS_enabled).toString()));
        params.add(new QueryParameter("rtp", Boolean.valueOf(Rtp_enabled).toString()));
        params.add(new QueryParameter("ttl", Integer.valueOf(TtlValue).toString()));
        params.add(new QueryParameter("mode", Integer.valueOf(Mode).toString()));
        params.add(new QueryParameter("pri", Integer.valueOf(priority).toString()));
                    
        Logger.getLogger("global").info( "" + params );
        try {
            corecomm.callHttpBinaryQuery(HttpCommand.Retransmit, params);
        } catch (InterruptedException e) {
            Logger.getLogger("global").log( Level.WARNING, "", e );
        } catch (IOException e) {
            Logger.getLogger("global").log( Level.WARNING, "", e );
        } finally {
            backhaulStartTimestamp = System.currentTimeMillis();
        }
    }
    
    @Override
    public void restartBackHaul( int timeLimit){
        // Only start and time are sent; the destination, PIDs and service IDs from the earlier
        // start are not repeated.
        List<QueryParameter> params = new ArrayList<QueryParameter>();
        params.add( new QueryParameter( "start", "true" ) );
        params.add( new QueryParameter( "time", timeLimit ) );
        
        DecimalFormat df = new DecimalFormat( "0.00" );
        // Measured before the core call, so it is the gap between the previous start or restart
        // and this request, not counting this call's duration.
        final long elapsed = System.currentTimeMillis() - backhaulStartTimestamp;
        Logger.getLogger("global").info( "Backhaul keep-alive interval: " 
                                                + df.format( elapsed / 1000.0 ) + "s: " + params );
        try {
            corecomm.callHttpBinaryQuery( HttpCommand.Retransmit, params );
        } catch ( InterruptedException e ) {
            Logger.getLogger("global").log( Level.WARNING, "", e );
        } catch ( IOException e ) {
            Logger.getLogger("global").log( Level.WARNING, "", e );
        } finally {
            backhaulStartTimestamp = System.currentTimeMillis();
            // The limit is in seconds and elapsed is in milliseconds. For example, timeLimit 30
            // with elapsed 31500 logs "(30s) exceeded: 31.50s".
            if ( elapsed > timeLimit * 1000 ) {
                Logger.getLogger("global").info( "Backhaul keep-alive interval (" 
                                                            + timeLimit + "s) exceeded: " 
                                                            + df.format( elapsed / 1000.0 ) + "s" );
            }
        }
    }
    
    /**
     * Sends a single stop=true parameter and leaves the timestamp alone; an interrupt is logged
     * only at info level.
     */
    @Override
    public void stopBackHaul(){
        try {
            corecomm.callHttpBinaryQuery(HttpCommand.Retransmit, new QueryParameter("stop", "true"));
        } catch ( InterruptedException e ) {
            Logger.getLogger("global").info( "interrupt in RetransmitImpl.stop" );
        } catch ( IOException e ) {
         	Logger.getLogger("global").log( Level.WARNING, "", e );
        }
    }
}
