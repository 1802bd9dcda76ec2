/*
 * Holds one lazily built instance of each monitor type for a stream, all constructed over the
 * CoreComm given at construction. Each getter is synchronized on this holder. It creates its
 * monitor on first use and returns the cached one afterwards, so concurrent callers get the same
 * instance. The PID monitor is wired to the stream event monitor from this same holder. The
 * thumbnail monitor comes back wrapped in Available because its component can be absent.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.impl.ConfigurationMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.es.AbstractThumbnailMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.es.mtm.MtmThumbnailMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.AvailableSiGraphMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.RepetitionIntervalMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.TableSerialNumberMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.test.BoxEventMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.test.HttpPidMonitor2;
import com.tortarix.vbu.mpeg.impl.analysis.test.HttpProgramMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.test.ParameterMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.test.PidMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.test.ProgramMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.test.StreamEventMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.transport.PcrMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.transport.PidBitratesMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.transport.PtsMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.transport.TmccIipMonitor;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

/**
 * A central holding space that lazily instantiates and provides access to the
 * monitors a stream may need.
 */
public class StreamMonitors
{
   /**
    * Final and passed to every monitor this holder creates, so every monitor built over the
    * holder's life works through the same CoreComm instance.
    */
   private final CoreComm coreComm;
   
	private AvailableSiGraphMonitor siGraphMonitor = null;
	private PcrMonitor pcrMonitor = null;
	private PidMonitor pidMonitor = null;
	private PtsMonitor ptsMonitor = null;
	private ParameterMonitor parameterMonitor = null;
	private PidBitratesMonitor pidBitratesMonitor = null;
	private ProgramMonitor programMonitor = null;
	private RepetitionIntervalMonitor repetitionIntervalMonitor = null;
	private StreamEventMonitor streamEventMonitor = null;
	private BoxEventMonitor boxEventMonitor = null;
	private TableSerialNumberMonitor serialNumberMonitor = null;
	private TmccIipMonitor tmccIipMonitor = null;
	private AbstractThumbnailMonitor thumbnailMonitor = null;
	private ConfigurationMonitor configMonitor = null;
	
	/**
	 * A compile-time constant that is true, so getPIDMonitor always takes the HttpPidMonitor2
	 * branch.
	 */
	private static final boolean useHttpPIDMonitor = true;
   
	public StreamMonitors(CoreComm coreComm)
	{
      this.coreComm = coreComm;
	}

	public CoreComm getCoreComm()
	{
	   return coreComm;
	}
	
    public synchronized AvailableSiGraphMonitor getAvailableSIGraphMonitor()
    {
        if (siGraphMonitor == null)
            siGraphMonitor = new AvailableSiGraphMonitor(coreComm);

        return siGraphMonitor;
   }

    public synchronized PcrMonitor getPCRMonitor()
    {
        if (pcrMonitor == null)
            pcrMonitor = new PcrMonitor(coreComm);

        return pcrMonitor;
   }

    public synchronized PidMonitor getPIDMonitor()
    {
    	if (pidMonitor == null)
        {
    	    // getStreamEventMonitor is synchronized on this same object. Java monitors are
    	    // reentrant, so the nested call does not block. It makes the PID monitor and later
    	    // callers of getStreamEventMonitor share one StreamEventMonitor, created here if it
    	    // does not yet exist.
    	    if (useHttpPIDMonitor)
    	        pidMonitor = new HttpPidMonitor2(coreComm, coreComm.getHostType(),
    	                                         getStreamEventMonitor());
        }

    	return pidMonitor;
    }
    
    public synchronized PtsMonitor getPTSMonitor()
    {
    	if (ptsMonitor == null)
        {
    			ptsMonitor = new PtsMonitor(coreComm);
        }

    	return ptsMonitor;
    }

    public synchronized ParameterMonitor getParameterMonitor()
    {
        if (parameterMonitor == null)
            parameterMonitor = new ParameterMonitor(coreComm);

        return parameterMonitor;
   }

    public synchronized PidBitratesMonitor getPidBitratesMonitor()
    {
        if (pidBitratesMonitor == null)
            pidBitratesMonitor = new PidBitratesMonitor(coreComm);

        return pidBitratesMonitor;
   }

    public synchronized ProgramMonitor getProgramMonitor()
    {
    	if (programMonitor == null)
    	{
    		// The field is typed ProgramMonitor but the instance built is HttpProgramMonitor, so
    		// callers only see the base type.
    		programMonitor = new HttpProgramMonitor(coreComm);
    	}

        return programMonitor;
    }

    public synchronized RepetitionIntervalMonitor getRepetitionIntervalMonitor()
    {
        if (repetitionIntervalMonitor == null)
            repetitionIntervalMonitor = new RepetitionIntervalMonitor(coreComm);

        return repetitionIntervalMonitor;
    }

    public synchronized StreamEventMonitor getStreamEventMonitor()
    {
        if (streamEventMonitor == null)
        {
            streamEventMonitor = new StreamEventMonitor(coreComm);
        }

        return streamEventMonitor;
    }

    public synchronized BoxEventMonitor getBoxEventMonitor()
    {
        if (boxEventMonitor == null)
            boxEventMonitor = new BoxEventMonitor(coreComm);

        return boxEventMonitor;
    }
    
    public synchronized TableSerialNumberMonitor getSerialNumberMonitor()
    {
        if (serialNumberMonitor == null)
            serialNumberMonitor = new TableSerialNumberMonitor(coreComm);

        return serialNumberMonitor;
    }
    
    public synchronized TmccIipMonitor getTmccIipMonitor()
    {
        if (tmccIipMonitor == null)
        	tmccIipMonitor = new TmccIipMonitor(coreComm);

        return tmccIipMonitor;
    }
    
    public synchronized ConfigurationMonitor getConfigurationMonitor()
    {
        if (configMonitor == null)
        {
        	configMonitor = new ConfigurationMonitor(coreComm);
        }
        
        return configMonitor;
    }

    /**
     * Each call returns a fresh Available wrapper. Once a monitor has been built, every wrapper
     * holds that same cached instance.
     */
    public synchronized Available<AbstractThumbnailMonitor> getThumbnailMonitor()
    {
        if (thumbnailMonitor == null)
        {
         // Nothing is cached on this path, so isAvailable() is asked again on the next call, and a
         // monitor is built on the first call where it reports true.
         if (!MtmThumbnailMonitor.isAvailable())
          return new Available<AbstractThumbnailMonitor>(Available.Reason.MISSING_COMPONENT);

         thumbnailMonitor = new MtmThumbnailMonitor(this.getCoreComm());
        }

        return new Available<AbstractThumbnailMonitor>(thumbnailMonitor);
    }
    
    /**
     * Only drops references and calls nothing on the monitors themselves. Callers that kept a
     * monitor from an earlier getter still hold that old instance, while the next getter call here
     * builds a new one.
     */
    public synchronized void dispose()
    {
    	pidMonitor = null;
    	siGraphMonitor = null;
    	pcrMonitor = null;
    	ptsMonitor = null;
    	parameterMonitor = null;
    	pidBitratesMonitor = null;
    	programMonitor = null;
    	repetitionIntervalMonitor = null;
    	streamEventMonitor = null;
    	boxEventMonitor = null;
    	serialNumberMonitor = null;
    	tmccIipMonitor = null;
    	thumbnailMonitor = null;
    }
}
