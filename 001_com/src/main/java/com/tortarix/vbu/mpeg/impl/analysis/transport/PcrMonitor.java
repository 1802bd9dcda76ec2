/*
 * Polls the server for PCR measurements on each registered PID and keeps a bounded per-PID history
 * for the getters to return. Callers register interest with reference-counted acquire and unset
 * calls, which create and drop the PcrValues entries. threadProc, run by the Monitor base class,
 * periodically re-reads the timestamping state; updatePCRValues then fetches each PID's data into
 * the shared newPCRValues buffer and merges it into that PID's entry. Listeners receive
 * PCR_CHANGED only when some PID gained values. Map changes and merges happen under the object
 * lock, while the HTTP queries run outside it.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PcrMonitor extends Monitor
{
	/**
	 * Upper bound passed to trimResults after each merge, so a PID's history cannot grow without
	 * limit.
	 */
	public static final int MAX_RESULTS = 2048;
	
	private AvailablePcrTimingsReader timingsReader = new AvailablePcrTimingsReader();
    /**
     * Last answer of the timestamping query; false until the first check and only rewritten while
     * timestamping is acquired.
     */
    private boolean isTimestamped = false;
    /**
     * Number of outstanding setAcquireTimestamping calls; checks run only while it is above zero.
     */
    private int acquireTimestamping = 0;
    /**
     * Pass counter cycling from 0 to 19; the timestamping query runs on passes where it is 0, i.e.
     * every 20th pass.
     */
    private int acquireTimestampLoop = 0; 
    
    /**
     * Scratch buffer shared by all PIDs: readPCRValues fills it for one PID and updatePCRValues
     * merges it into that PID's entry before the next read overwrites it.
     */
    private PcrValues newPCRValues;
    /**
     * A PID has an entry here exactly while it has a count in pcrAcquireMap, as both are added and
     * removed together.
     */
    private Map<Integer, PcrValues> pcrValuesMap;
    private Map<Integer, Integer> pcrAcquireMap;
    
    public PcrMonitor(CoreComm coreComm)
	{
		super(coreComm);
		setMonitorName("PcrMonitor " + getCoreComm().getStreamIdString());
		setMonitorInterval(500); // 2 per second

		newPCRValues = new PcrValues();
		pcrValuesMap = new HashMap<Integer, PcrValues>();
		pcrAcquireMap = new HashMap<Integer, Integer>();
	}
    

    /**
     * @return the isTimestamped
     */
    public boolean isTimestamped()
    {
        return isTimestamped;
    }

    /**
     * The first acquire of a PID creates its empty PcrValues; later ones only raise the count,
     * e.g. two acquires of the same PID give count 2 and share one history.
     */
    public synchronized void setAcquirePCRValues(Integer pcrPID)
	{
        if (pcrAcquireMap.containsKey(pcrPID))
        {
          int pidCount = pcrAcquireMap.get(pcrPID).intValue();
          pcrAcquireMap.put(pcrPID, pidCount + 1);
        }
        else
        {
          pcrAcquireMap.put(pcrPID, 1);
          pcrValuesMap.put(pcrPID, new PcrValues());
        }
	}
    
    public synchronized void setAcquireTimestamping()
    {
        acquireTimestamping++;
        
        // Only the first acquirer forces a check: resetting the counter and setting pending makes
        // the next pass query timestamping instead of waiting up to 20 passes.
        if (acquireTimestamping == 1)
        {
            // force timestamping check at first opportunity
            acquireTimestampLoop = 0;
            setPending(true);
        }
    }
    
    public synchronized void unsetAcquireTimestamping()
    {
        if (acquireTimestamping > 0)
        {
            acquireTimestamping--;
        }
    }

    public List getArrivals(Integer pcrPID)
	{
        // Unregistered PIDs give null here and in the other list getters, so callers must test the
        // result before use.
        if (pcrValuesMap.containsKey(pcrPID))
          return (pcrValuesMap.get(pcrPID)).getArrivalValues();
        else
          return null;
	}
    
    public List getDrifts(Integer pcrPID)
	{
        if (pcrValuesMap.containsKey(pcrPID))
          return (pcrValuesMap.get(pcrPID)).getDriftValues();
        else
          return null;
	}
    
    public List getFrequencyOffsets(Integer pcrPID)
	{
        if (pcrValuesMap.containsKey(pcrPID))
          return (pcrValuesMap.get(pcrPID)).getFrequencyOffsetValues();
        else
          return null;
	}
    
    public List getInaccuracies(Integer pcrPID)
	{
	    if (pcrValuesMap.containsKey(pcrPID))
          return (pcrValuesMap.get(pcrPID)).getAccuracyValues();
        else
          return null;
	}

	public List getInvalidAccuracyValueBands(Integer pcrPID)
	{
	    if (pcrValuesMap.containsKey(pcrPID))
	      return (pcrValuesMap.get(pcrPID)).getInvalidAccuracyValueBands();
	    else
	      return null;
	}

	public List getInvalidDriftValueBands(Integer pcrPID)
	{
	    if (pcrValuesMap.containsKey(pcrPID))
	      return (pcrValuesMap.get(pcrPID)).getInvalidDriftValueBands();
	    else
	      return null;
	}

	public List getInvalidJitterValueBands(Integer pcrPID)
	{
	    if (pcrValuesMap.containsKey(pcrPID))
	      return (pcrValuesMap.get(pcrPID)).getInvalidJitterValueBands();
	    else
	      return null;
	}

	public List getInvalidOffsetValueBands(Integer pcrPID)
	{
	    if (pcrValuesMap.containsKey(pcrPID))
	      return (pcrValuesMap.get(pcrPID)).getInvalidOffsetValueBands();
	    else
	      return null;
	}

	public List getJitters(Integer pcrPID)
	{
	    if (pcrValuesMap.containsKey(pcrPID))
          return (pcrValuesMap.get(pcrPID)).getJitterValues();
        else
          return null;
	}

	public long getMaxArrival(Integer pcrPID)
	{
	    // Long.MIN_VALUE marks an unregistered PID here and for frequency offset, inaccuracy and
	    // jitter, whereas getMaxDrift falls back to 0.
	    long a = Long.MIN_VALUE;
	    
	    if (pcrValuesMap.containsKey(pcrPID))
	        a = (pcrValuesMap.get(pcrPID)).getMaxArrival();
	    
	    return a;
	}

	public String getMaxArrivalTag(Integer pcrPID)
	{
	    return "PP2";
	}

	public long getMaxDrift(Integer pcrPID)
	{
	    long a = 0;
        
	    if (pcrValuesMap.containsKey(pcrPID))
            a = (pcrValuesMap.get(pcrPID)).getMaxDrift();
        
        return a;
	}

	public String getMaxDriftTag(Integer pcrPID)
	{
	    return "PP13";
	}

	public long getMaxFrequencyOffset(Integer pcrPID)
	{
	    long a = Long.MIN_VALUE;
        
	    if (pcrValuesMap.containsKey(pcrPID))
            a = (pcrValuesMap.get(pcrPID)).getMaxFrequencyOffset();
        
        return a;
	}
    
    public String getMaxFrequencyOffsetTag(Integer pcrPID)
	{
        return "PP12";
	}

	public long getMaxInaccuracy(Integer pcrPID)
	{
	    long a = Long.MIN_VALUE;
	    
	    if (pcrValuesMap.containsKey(pcrPID))
            a = (pcrValuesMap.get(pcrPID)).getMaxAccuracy();
        
        return a;
	}

	public String getMaxInaccuracyTag(Integer pcrPID)
	{
	    return "PP4";
	}

	public long getMaxJitter(Integer pcrPID)
	{
	    long a = Long.MIN_VALUE;
        
	    if (pcrValuesMap.containsKey(pcrPID))
            a = (pcrValuesMap.get(pcrPID)).getMaxJitter();
        
        return a;
    }

	public String getMaxJitterTag(Integer pcrPID)
	{
	    return "PP11";
	}
	
	public List getPacketIndices(Integer pcrPID)
	{
		return null;
	}

    /**
     * Return the total available number of PCR points acquired
     */
    public synchronized int getTotalAvailablePcrPoints(Integer pcrPID)
    {
      PcrValues values = pcrValuesMap.get(pcrPID);
      return values != null ? values.size() : 0;
    }
	
    public synchronized List getUTCTimes(Integer pcrPID)
    {
        if (pcrValuesMap.containsKey(pcrPID))
          return (pcrValuesMap.get(pcrPID)).getUTCTimes(); 
        else
          return null;
    }

    public synchronized boolean isInterpolated(Integer pcrPID)
	{
        if (pcrValuesMap.containsKey(pcrPID))
          return (pcrValuesMap.get(pcrPID)).isInterpolated();
        else
          return false;
	}
	
    public synchronized void unsetAcquirePCRValues(Integer pcrPID)
	{
	    if (pcrAcquireMap.containsKey(pcrPID))
        {
          int pidCount = pcrAcquireMap.get(pcrPID).intValue();
          
          // Data is dropped only when the last holder releases, so other subscribers keep their
          // history; after that the getters return null for the PID.
          if (pidCount > 1)
          {
            pcrAcquireMap.put(pcrPID, pidCount - 1);
          }
          else
          {
            pcrAcquireMap.remove(pcrPID);
            pcrValuesMap.remove(pcrPID);
          }
        }
	}
    
	@Override
    protected boolean threadProc() throws InterruptedException
    {
        boolean checkTimestamp = false;
        
        // don't continue if communication has failed
        if(!getCoreComm().isAlive()) 
        {
            return false;
        }
        
        synchronized (this)
        {
            setPending(false);
            
            if (acquireTimestamping > 0)
            {
                // Example: with the counter at 0 this pass checks and the counter becomes 1;
                // nineteen passes later it wraps to 0 and the next check runs. While nobody
                // acquires timestamping the counter stays where it is.
                checkTimestamp = (acquireTimestampLoop == 0);
                
                acquireTimestampLoop = (acquireTimestampLoop + 1) % 20;
            }
        }
        
        if (checkTimestamp)
        {
            // The query runs outside the lock so acquire and release calls are not blocked by
            // network I/O.
            isTimestamped = timingsReader.readTimestampingPresent(this.getCoreComm());
        }
        
		if (updatePCRValues())
        {
            notifyListeners(MpegEvent.PCR_CHANGED);
            return true;
        }
        else
        {
            tidyBands();
        }
        return false;
	}

    /**
     *  Send a command to the server requesting PCR values for a given pid.
     *  If the data was acquired ok this method will populate the data of newPCRValues.
     * 
     *  @param programNumber The PCR pid to request
     *  @return A boolean indicating if the acquire was successful.
     */
    private boolean readPCRValues(int programNumber) throws InterruptedException
    {
        boolean result = false;
        
        try 
        {
            // The stream number from the connection settings and the PID select the data; a null
            // stream or an IOException leaves the result false.
            InputStream in = getCoreComm().callHttpQuery(HttpCommand.PcrValues,
                    new HttpAccessor.QueryParameter("stream", getCoreComm().getConnectionSettings().getStreamNo()),
                    new HttpAccessor.QueryParameter("pid", programNumber));

            if (in != null) 
            {            
                InputStreamReader inputXml = new InputStreamReader(in); 
                result = newPCRValues.readValues(inputXml);
                in.close(); 
            }
        }
        catch (IOException e)
        {
            Logger logger = Logger.getLogger("global");
            logger.log(Level.WARNING, "Error while processing " + HttpCommand.PcrValues, e);
            if(e.getCause() != null)
            {
                logger.log(Level.WARNING, "Caused by: ", e.getCause());
            }
        }
        
        return result;   
    }
    
	/**
	 *  Prepare the invalid bands for display.
	 */
	private synchronized void tidyBands()
	{
	}

	/**
	 *  Read the PCR values for every acquired pid and add the new data
	 *  to the values we're currently working with.
	 *  @return boolean True if there are new values, false otherwise
	 */
	private boolean updatePCRValues() throws InterruptedException
	{
		boolean updated = false;
        
		Map<Integer, PcrValues> pcrValuesCopy;
		synchronized (this)
		{
		    // No registered PIDs means nothing to fetch, so no HTTP request is made.
		    if(pcrValuesMap.isEmpty())
		    {
		        return false;
		    }
		    // Iterating a snapshot lets the reads run without holding the lock; a PID released
		    // meanwhile is still read, but its PcrValues is no longer in the map, so the getters
		    // do not see the update.
		    pcrValuesCopy = new HashMap<Integer, PcrValues>(pcrValuesMap);
		}
		for (Map.Entry<Integer, PcrValues> me : pcrValuesCopy.entrySet())
		{
          boolean read = readPCRValues(me.getKey());
          synchronized(this) 
          {
              if (read)
              {
                  PcrValues values = me.getValue();
                  if (values != null)
                  {
                    // Any PID gaining values makes the whole pass report an update; trimming after
                    // each merge holds that PID's history to MAX_RESULTS.
                    updated |= values.addValues(newPCRValues);
                    values.trimResults(MAX_RESULTS);
                  }
              } 
              else
              {
                  // clear the data if the read failed
                  me.getValue().clear();
              }
          }
		}
        
		return updated;
	}
}
