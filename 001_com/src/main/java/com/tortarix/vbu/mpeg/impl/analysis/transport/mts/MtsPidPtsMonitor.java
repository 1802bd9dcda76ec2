/*
 * Polls an MTS over HTTP for the PTS measurements of one pid stream and collects them in batches.
 * Each threadProc cycle checks that the connection is alive, re-reads the limits through
 * MtsPtsLimitsHandler, asks for the index range on the MTS, and then fetches the next block of
 * values, parsed by SAX into PtsResult objects. Those values are appended to private working lists
 * under the monitor lock, and listeners are notified. The public getters never hand out the
 * working lists; they return synchronized copy lists that updateList extends with only the newly
 * added tail. dispose sets isDisposed under the same lock, so a threadProc already running skips
 * appending to the cleared lists.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.impl.analysis.transport.IndexRangeHandler;
import com.tortarix.vbu.mpeg.impl.analysis.transport.PtsMeasurementsParser;
import com.tortarix.vbu.mpeg.impl.analysis.transport.PtsResult;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.util.LongRange;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class MtsPidPtsMonitor extends Monitor {

    /**
     * Handler for XML query to get the total number of PTS measurement values.
     */
    protected final IndexRangeHandler xmlPtsIndicesHandler = new IndexRangeHandler("PtsIndices");

    /**
     * Handler for XML query to get limits of certain PTS characteristics.
     */
    protected MtsPtsLimitsHandler xmlPtsLimitsHandler = null;

    private final CoreComm coreComm;

    /**
     * got is the index range already fetched, and its max is the start index of the next query;
     * pending is the range the MTS last reported as available.
     */
    private LongRange got;
    private LongRange pending;
    private MtsPtsLimitsHandler.LimitSet limits;
    private List arrivalValues;
    private List arrivalValuesCopy;
    private List valueIntervals;
    private List valueIntervalsCopy;
    private List ptspcrVariationValues;
    private List ptspcrVariationValuesCopy;
    private List dtspcrVariationValues;
    private List dtspcrVariationValuesCopy;
    private List  packetIndices;
    private List packetIndicesCopy;
    private List utcTimeValues;
    private List utcTimeValuesCopy;
    private HttpCommand queryCommand;
    private HttpAccessor.QueryParameter pidQuery;
    private HttpCommand indexCommand;
    private HttpCommand limitsCommand;
    private SAXParser parser;
    private PtsMeasurementsParser handler;
    private boolean isDisposed = false;
    
 
    public MtsPidPtsMonitor(CoreComm coreComm, int pid) {
        super(coreComm);

        this.coreComm = coreComm;
        xmlPtsLimitsHandler = new MtsPtsLimitsHandler();
        pidQuery = new HttpAccessor.QueryParameter("pid", pid);
        setMonitorName("Pid Pts Monitor " + pidQuery);
        indexCommand = HttpCommand.PtsMeasurementIndices;
        queryCommand = HttpCommand.PtsMeasurements;
        limitsCommand = HttpCommand.PtsLimits;
        got = new LongRange(0, 0);
        pending = new LongRange(0, 0);
        limits = new MtsPtsLimitsHandler.LimitSet();
        
        // The working lists are plain ArrayLists because every read and write of them happens
        // while holding this object's lock: in threadProc's append block, the getters and dispose.
        packetIndices = new ArrayList();
        arrivalValues = new ArrayList();
        valueIntervals = new ArrayList();
        ptspcrVariationValues = new ArrayList();
        dtspcrVariationValues = new ArrayList();
        utcTimeValues = new ArrayList();
        
        // The copies are synchronized lists because callers keep them and read them without
        // holding this monitor's lock.
        packetIndicesCopy = Collections.synchronizedList(new ArrayList());
        arrivalValuesCopy = Collections.synchronizedList(new ArrayList());
        valueIntervalsCopy = Collections.synchronizedList(new ArrayList());
        ptspcrVariationValuesCopy = Collections.synchronizedList(new ArrayList());
        dtspcrVariationValuesCopy = Collections.synchronizedList(new ArrayList());
        utcTimeValuesCopy = Collections.synchronizedList(new ArrayList());
        
        try
        {
        	SAXParserFactory factory = SAXParserFactory.newInstance();
        	// do not resolve external entities in the received XML
        	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = factory.newSAXParser();
        	handler = new PtsMeasurementsParser();	
        }
        catch (ParserConfigurationException e)
		{
			
		}
        catch (FactoryConfigurationError e)
		{
			
		}
        catch (SAXException e)
		{
			
		}

    }
    
    /**
     * Scales the batch size inversely with the web server delay. A delay of 40 gives 12000/40 =
     * 300 values, and a delay of 0 is treated as 1, which gives 12000 and avoids a division by
     * zero.
     */
    private int getQuerySize(){
    	
    	int querySize = 0;
        
    	int webServerDelay = coreComm.getWebServerDelay();
            
    	if(webServerDelay == 0)
    		webServerDelay = 1;
               
    	querySize = 12000/webServerDelay;
              
        return querySize;
    }
    
    /**
     * Appends to copy only the elements of origin past copy's current size, and returns the same
     * copy object. This relies on origin only growing between calls: with origin at 5 elements and
     * copy at 3, elements 3 and 4 are added. If origin is not longer, copy is left as it is.
     */
    private List updateList(List origin, List copy)
    {
    	if (origin.size() > copy.size())
    		copy.addAll(origin.subList(copy.size(), origin.size()));
    	
    	return copy;
    }
    
    /**
     * Synchronized so that the tail copy cannot interleave with threadProc appending to the
     * working lists. The list returned is the caller's live view and keeps growing on later calls.
     */
    public synchronized List getArrivals() {
        return updateList(arrivalValues, arrivalValuesCopy);
    }
    
    public synchronized List getValueIntervals() {
        return updateList(valueIntervals, valueIntervalsCopy);
    }
    
    public synchronized List getPTSPCRVariations() {
        return updateList(ptspcrVariationValues, ptspcrVariationValuesCopy);
    }

    public synchronized List getDTSPCRVariations() {
        return updateList(dtspcrVariationValues, dtspcrVariationValuesCopy);
    }

    /**
     * Returns the constant Long.MIN_VALUE whatever the limits are; the MaxArrival value read from
     * the MTS is returned by getMaxPTSValueInterval.
     */
    public long getMaxArrival() {
        return Long.MIN_VALUE;
    }

    public long getMaxPTSValueInterval() {
        return limits.arrivalMax;
    }

    public long getMaxPTSPCRVariation() {
        return limits.ptspcrVariationMax;
    }

    public long getMaxDTSPCRVariation() {
        return limits.dtspcrVariationMax;
    }
    
    public synchronized List  getPacketIndices()
    {
        return updateList(packetIndices, packetIndicesCopy);
    }

    public synchronized List getUTCTimes()
    {
        return updateList(utcTimeValues, utcTimeValuesCopy);
    }

    @Override
    public void dispose()
    {
    	synchronized (this){
    		// Setting the flag before clearing tells a concurrent threadProc, which checks it
    		// under the same lock, to drop its batch instead of writing into nulled lists.
    		isDisposed = true;
	        arrivalValues.clear();
	        arrivalValues = null;
	        
	        valueIntervals.clear();
	        valueIntervals = null;
	        
	        ptspcrVariationValues.clear();
	        ptspcrVariationValues = null;
	        
	        dtspcrVariationValues.clear();
	        dtspcrVariationValues = null;
	        
	        utcTimeValues.clear();
	        utcTimeValues = null;
	        
	        packetIndices.clear();
	        packetIndices = null;
	             
	        arrivalValuesCopy.clear();
	        arrivalValuesCopy = null;
	        
	        valueIntervalsCopy.clear();
	        valueIntervalsCopy = null;
	        
	        ptspcrVariationValuesCopy.clear();
	        ptspcrVariationValuesCopy = null;
	        
	        dtspcrVariationValuesCopy.clear();
	        dtspcrVariationValuesCopy = null;
	        
	        utcTimeValuesCopy.clear();
	        utcTimeValuesCopy = null;
	        
	        packetIndicesCopy.clear();
	        packetIndicesCopy = null;
    	}
    	super.dispose();
    }

    /**
     * Unlike getValues, an I/O error is passed on to the caller; threadProc turns it into a null
     * pending range.
     */
    protected LongRange getIndices() throws InterruptedException, IOException
    {
		return xmlPtsIndicesHandler.getRange(coreComm, indexCommand, pidQuery);
    }
    
    protected List<PtsResult> getValues(long start, long end) throws InterruptedException
    {
    	InputStream is = null;
        try {
        	// Sizes the handler's result storage to the inclusive index count: start 100 and end
        	// 399 give 300.
        	handler.setResultsSize((int)(end - start + 1));
        	is = coreComm.callHttpQuery(queryCommand, new HttpAccessor.QueryParameter[]{pidQuery,
    				new HttpAccessor.QueryParameter("start", start), new HttpAccessor.QueryParameter("end", end)});
        	// The shared handler and parser are not guarded by a lock here; threadProc is the only
        	// caller shown.
        	parser.parse(is, handler);
			
        	return handler.getValues();
	        
		}
		catch (SAXException e)
		{
		
			Logger logger = Logger.getLogger("global"); 
		    logger.log(Level.WARNING, "Error while processing " + queryCommand, e);
			if (e.getCause() != null)
				logger.log(Level.WARNING, "Caused by: ", e.getCause());
		
		}
        catch (IOException ioex)
		{
        	Logger logger = Logger.getLogger("global"); 
		    logger.log(Level.WARNING, "Error while processing " + queryCommand, ioex);
			if (ioex.getCause() != null)
				logger.log(Level.WARNING, "Caused by: ", ioex.getCause());
		}
    	
    	// Any parse or I/O failure yields an empty list, which threadProc treats as "no new data"
    	// and so leaves got unchanged.
    	return new ArrayList<PtsResult>(0);
    }

    protected boolean checkLimits() throws InterruptedException
    {
    	InputStream is = null;
        boolean modified = false;
        try
        {
        	is = coreComm.callHttpQuery(limitsCommand, new HttpAccessor.QueryParameter[]{pidQuery});
        	if (is != null)
        	{
        		MtsPtsLimitsHandler.LimitSet new_limits = xmlPtsLimitsHandler.readLimits( is );
	            // limits is replaced only when the new set differs under LimitSet.equals, so the
	            // method returns true only on a real configuration change.
	            if ( !this.limits.equals( new_limits ) ) 
	            {
	                this.limits = new_limits;
	                modified = true;
	            }
        	}
        }
        catch ( IOException ioex ) 
        {
        	java.util.logging.Logger.getLogger( "global" ).log(
	               		java.util.logging.Level.WARNING, "I/O error while reading PTS limits",
	               			ioex );
        }
        return modified;
    }

    
    @Override
    protected boolean threadProc() throws InterruptedException
    {
        boolean changed = false;
        if ( !getCoreComm().isAlive() ) { // thread is doomed, no monitored CoreComm left
            return false;
        }

        // A limits change alone makes the cycle return true, but in that case no listener
        // notification is sent; PTS_CHANGED is sent only when new values arrive.
        if ( checkLimits() ) {  // config changed
            changed = true;
        }

            try {
                pending = getIndices(); // get range of available PTS values
            } catch ( IOException e ) {
            	pending = null;
            	Logger.getLogger("global").log(java.util.logging.Level.WARNING, "Error while reading PTS indices", e);
            }
            // New data exists when the latest available index is outside the range already
            // fetched.
            if (pending != null && !got.contains(pending.getMax())) 
            { // check if something changed for PTSs
                long start = 0;
                // On the first fetch got is (0,0), so the query starts at 0; after that it starts
                // at got's max.
                if (got.getMax() > 0) 
                {
                    start = got.getMax();
                }
                // The HTTP query runs outside the lock, so the getters are not blocked during
                // network I/O. For example, with got at (0,0), pending at (0,5000) and a delay of
                // 4, the query size is 3000 and indices 0..3000 are requested.
                List values = getValues(start, java.lang.Math.min(start + getQuerySize(), pending.getMax()));
                if (values.size() > 0) 
                {
                	synchronized (this) {
                		if (!isDisposed){
                			// All six lists receive exactly one entry for each result, so equal
                			// list positions refer to the same measurement.
                			for (PtsResult val : (List<PtsResult>)values)
		                	{
		 		                packetIndices.add(val.getPacketIndex());
		 		                utcTimeValues.add(val.getUTCTime());
		 		                arrivalValues.add(val.getArrival());
		 		                valueIntervals.add(val.getValueInterval());
		 		                ptspcrVariationValues.add(val.getPTSPCRVariation());
		 		                dtspcrVariationValues.add(val.getDTSPCRVariation());		 		             
				            }
                		}
                	}
                    // got advances by the number of values actually returned, not by the requested
                    // span, so a short reply is continued from where it ended on the next cycle.
                    got = new LongRange(got.getMin(), got.getMax() + values.size());
                    notifyListeners( MpegEvent.PTS_CHANGED );
                    changed = true;
                }
            }

        return changed;
    }
    
}
