/*
 * Gives a per-stream view of an IP analysis, forwarding queries for PIT, DF/MDI, link-rate and RTP
 * loss data to factories and monitors owned by an MtsAnalysis, keyed by the stream id. The
 * constructor asks the PIT and link-rate monitors, plus the MDI monitor for RTP streams, to
 * acquire values for the stream, and dispose releases them. Client listeners are held in a
 * ListenerSupport, and the stream registers itself with a factory only while it holds at least one
 * listener of that kind. Monitor events reach valueChanged and are fanned out to the matching
 * listeners; only DF values are cached here, under the instance lock.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.analysis.ip.MdiData;
import com.tortarix.vbu.mpeg.api.analysis.ip.RtpLossDistribution;
import com.tortarix.vbu.mpeg.api.analysis.transport.DFsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.LinkRateChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PITsChangedListener;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.graphlib.data.DataBand;
import com.tortarix.vbu.mpeg.impl.analysis.mts.MtsAnalysis;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.List;

public class MtsIpAnalysisStream implements IpAnalysisStream,MonitorListener,Disposable, AnalysisModeChangeListener {
	private MtsAnalysis analysis;
	private int stream;
	private IpInterface type;
	private boolean isRTP;
	/**
	 * Holds the latest DF values, rebuilt on each jitter-changed event; it stays UNSUPPORTED until
	 * the first such event.
	 */
	private Available<MdiData> dfValues = Available.UNSUPPORTED;
	private ListenerSupport listeners = new ListenerSupport();
	/**
	 * Holds a distribution only for RTP streams; dispose swaps it to MISSING_COMPONENT.
	 */
	private Available<RtpLossDistribution> rtpLossDist;

	public MtsIpAnalysisStream(MtsAnalysis analysis,int streamID,IpInterface type,boolean isRTP) {
		this.analysis = analysis;
		if (analysis!=null) {
			// Analysis mode changes come back through analysisModeChanged and refresh the DF
			// values.
			analysis.getAnalysisMode().addAnalysisModeListener(this);
		}
		this.stream = streamID;
		this.type = type;
		this.isRTP = isRTP;
		// The RTP loss distribution is built on the core communication object of the stream
		// monitors.
		this.rtpLossDist = isRTP == true ? new Available<RtpLossDistribution>(new RtpLossDistributionImpl(analysis.getStreamMonitors().getCoreComm())) : Available.UNSUPPORTED;
		MtsPitMonitor m = (analysis !=null ? analysis.getStreamMonitors().getPITMonitor() : null);
        if (m!=null) {
            // Each acquisition made here is undone with the same stream id in dispose; the two
            // must stay paired.
            m.setAcquirePITValues(streamID);
        }
        // MDI values exist only for RTP streams, so the DF monitor is asked only then; dispose
        // uses the same test.
        MtsMdiMonitor d = ((analysis!=null && isRTP==true) ? analysis.getStreamMonitors().getDFMonitor() : null);
        if (d!=null) {
            d.setAcquireMDIValues(streamID);
        }
        MtsLinkRateMonitor l = (analysis !=null ? analysis.getStreamMonitors().getLinkRateValuesMonitor() : null);
        if (l!=null) {
            l.setAcquireLinkRateValues(streamID);
        }
	}

    @Override
    public void dispose() {
        MtsPitMonitor m = (analysis !=null ? analysis.getStreamMonitors().getPITMonitor() : null);
        if (m!=null) {
            m.unsetAcquirePITValues(stream);
        }
        MtsMdiMonitor d = ((analysis!=null && isRTP==true) ? analysis.getStreamMonitors().getDFMonitor() : null);
        if (d!=null) {
            d.unsetAcquireMDIValues(stream);
        }
        MtsLinkRateMonitor l = (analysis !=null ? analysis.getStreamMonitors().getLinkRateValuesMonitor() : null);
        if (l!=null) {
            l.unsetAcquireLinkRateValues(stream);
        }
        if(rtpLossDist.isAvailable()) {
            RtpLossDistributionImpl dist = (RtpLossDistributionImpl)rtpLossDist.getApi();
            // The field is swapped before the old object is disposed, so getRtpLossDistribution
            // stops handing it out.
            this.rtpLossDist = Available.MISSING_COMPONENT;
            dist.dispose();
        }
		if (analysis!=null) {
			// The stream is registered with a factory only while it has a listener of that kind,
			// so it unregisters only in that case.
			if (listeners.hasListeners(PITsChangedListener.class) && analysis.getPitValuesFactory()!=null) {
				analysis.getPitValuesFactory().removePITsChangedListener(this,stream);
			}
			if (listeners.hasListeners(DFsChangedListener.class) && analysis.getMdiValuesFactory()!=null) {
				analysis.getMdiValuesFactory().removeDFsChangedListener(this,stream);
			}
			if (listeners.hasListeners(LinkRateChangedListener.class) && analysis.getLinkRateValuesFactory()!=null) {
				analysis.getLinkRateValuesFactory().removeLinkRateChangedListener(this,stream);
			}
			analysis.getAnalysisMode().removeAnalysisModeListener(this);
		}
        // After dispose, analysis is null, and most methods below dereference it, so the stream
        // must not be used again.
        analysis = null;
        listeners.dispose();
    }
	
	// 1 Listeners
    /////////////////////////////////////////////
    public void addPITsChangedListener(PITsChangedListener l) {
        // first is read before adding, so the stream registers with the factory only on the change
        // from zero to one listener, and only if addListener returned true.
        boolean first = !listeners.hasListeners(PITsChangedListener.class);
        if (listeners.addListener(l,PITsChangedListener.class)==true && first==true) {
            if (analysis.getPitValuesFactory()!=null) {
                analysis.getPitValuesFactory().addPITsChangedListener(this,stream);
            }
        }
    }
    public void removePITsChangedListener(PITsChangedListener l) {
        // The stream unregisters from the factory only when the removal succeeded and no listener
        // of this kind remains.
        if (listeners.removeListener(l,PITsChangedListener.class)==true && listeners.hasListeners(PITsChangedListener.class)==false) {
            if (analysis.getPitValuesFactory()!=null) {
                analysis.getPitValuesFactory().removePITsChangedListener(this,stream);
            }
        }
    }
    
    /**
     * Follows the same first-listener and last-listener pattern as the PIT methods, against the
     * MDI factory.
     */
    public void addDFsChangedListener(DFsChangedListener l) {
        boolean first = !listeners.hasListeners(DFsChangedListener.class);
        if (listeners.addListener(l,DFsChangedListener.class)==true && first==true) {
            if (analysis.getMdiValuesFactory()!=null) {
                analysis.getMdiValuesFactory().addDFsChangedListener(this,stream);
            }
        }
    }
    public void removeDFsChangedListener(DFsChangedListener l) {
        if (listeners.removeListener(l,DFsChangedListener.class)==true && listeners.hasListeners(DFsChangedListener.class)==false) {
            if (analysis.getMdiValuesFactory()!=null) {
                analysis.getMdiValuesFactory().removeDFsChangedListener(this,stream);
            }
        }
    }
	
	/**
	 * Follows the same pattern again, against the link-rate factory.
	 */
	public void addLinkRateChangedListener(LinkRateChangedListener l) {
	    boolean first = !listeners.hasListeners(LinkRateChangedListener.class);
        if (listeners.addListener(l,LinkRateChangedListener.class)==true && first==true) {
            if (analysis.getLinkRateValuesFactory()!=null) {
                analysis.getLinkRateValuesFactory().addLinkRateChangedListener(this,stream);
            }
        }
	}
	public void removeLinkRateChangedListener(LinkRateChangedListener l) {
        if (listeners.removeListener(l,LinkRateChangedListener.class)==true && listeners.hasListeners(LinkRateChangedListener.class)==false) {
            if (analysis.getLinkRateValuesFactory()!=null) {
                analysis.getLinkRateValuesFactory().removeLinkRateChangedListener(this,stream);
            }
        }
	}
	
	
	// 2 Event handling
	// ////////////////////////////////////////
	
    public void valueChanged(MpegEvent e) {       
        // Only these three event ids are handled; any other event is ignored.
        switch(e.getEventId()) {
        case MpegEvent.RTP_PACKET_JITTER_CHANGED: // DF values
            // The rebuild shares the lock with getDFValues; without an MDI factory the result is
            // MISSING_COMPONENT, and listeners are notified after the lock is released.
            synchronized(this) {
                dfValues = (analysis.getMdiValuesFactory()==null ? Available.MISSING_COMPONENT : new Available<MdiData>(analysis.getMdiValuesFactory().getDFValues(stream)));
            }           
            notifyDFValuesChangedListeners();
            break;
        case MpegEvent.PIT_CHANGED: // PIT values
          // PIT and link-rate data are not cached here; the getters read them from the factories
          // on each call.
          notifyPITValuesChangedListeners();
          break;
        case MpegEvent.LINK_RATE_CHANGED: // link rate values
          notifyLinkRateValuesChangedListeners();
          break;
  
        }       
    }
	
	
    private void notifyPITValuesChangedListeners() {
		// Every listener receives this stream as the source.
		Object[] list = listeners.getListeners(PITsChangedListener.class);	
		for(int i =0;i<list.length;i++) {
			((PITsChangedListener) list[i]).pitsChanged(this);
		}
    }
	
    private void notifyDFValuesChangedListeners() {
		Object[] list = listeners.getListeners(DFsChangedListener.class);	
		for(int i =0;i<list.length;i++) {
			((DFsChangedListener) list[i]).dfsChanged(this);
		}
    }
	
	private void notifyLinkRateValuesChangedListeners() {		  
		Object[] list = listeners.getListeners(LinkRateChangedListener.class);	
		for(int i =0;i<list.length;i++) {
			((LinkRateChangedListener) list[i]).linkRateChanged(this);
		}
	}

	
	// 3 Interface
	// ////////////////////////////////////////
	

	public int getStreamId() {
		return stream;
	}

	public IpInterface getIpInterface() {
		return type;
	}

	/**
	 * The PIT getters return null, or Long.MIN_VALUE for the limit, when the analysis has no PIT
	 * factory.
	 */
	public List<Long> getPITUTCTimes() {
        return analysis.getPitValuesFactory() == null ? null : analysis.getPitValuesFactory().getUTCTimes(stream);      
	}

	public List<Long> getPITMaximums() {
		return analysis.getPitValuesFactory() == null ? null : analysis.getPitValuesFactory().getMaximums(stream);      
	}

	public List<Long> getPITMeans() {
        return analysis.getPitValuesFactory() == null ? null : analysis.getPitValuesFactory().getMeans(stream);      
	}

	public List<Long> getPITMinimums() {
        return analysis.getPitValuesFactory() == null ? null :  analysis.getPitValuesFactory().getMinimums(stream);      
	}

	public PairOfArrays<Long> getPITDistribution() {
		return analysis.getPitValuesFactory() == null ? null : analysis.getPitValuesFactory().getPITDistribution(stream);      
	}

	public long getPITLimit() {
        return analysis.getPitValuesFactory() == null ? Long.MIN_VALUE : analysis.getPitValuesFactory().getLimit(stream);      
	}

	public List<DataBand> getInvalidBands() {
		// The stream id is not used, so every stream of the analysis returns the IP monitor's
		// bands.
		return analysis.getStreamMonitors().getIPMonitor().getInvalidBands();     
	}
	
    public PairOfArrays<Long> getFlowRateValues() {
    	// Flow-rate and link-rate values are fetched without the stream id.
    	return analysis.getPitValuesFactory() == null ? null : analysis.getPitValuesFactory().getFlowRateValues();    
    }
	
    public synchronized Available<MdiData> getDFValues()
    {
    	return dfValues;
    }
    
    /**
     * Clears PIT and MDI results for this stream only; link-rate data is left alone.
     */
    public void clearoutResults() {
        if (analysis.getPitValuesFactory()!=null) {
            analysis.getPitValuesFactory().clearoutResults(stream);
        }
    	if (analysis.getMdiValuesFactory()!=null) {
			analysis.getMdiValuesFactory().clearoutResults(stream);
		}
    }

	public PairOfArrays<Long> getLinkRateValues() {
		return analysis.getLinkRateValuesFactory() == null ?  null : analysis.getLinkRateValuesFactory().getLinkRateValues();
	}

    public boolean getUseRTP() {
        return isRTP;
    }

    @Override
    public boolean onlySupportsPITMean() {
        // only live analysis on a NIC interface is limited to the PIT mean
        return ((analysis instanceof OfflineAnalysis)==false && getIpInterface()==IpInterface.NIC);
    }

	@Override
	public void analysisModeChanged(AnalysisMode mode, String property, Object oldValue, Object newValue) {
		// A "Changing" property is treated like a jitter event, so the cached DF values and the DF
		// listeners follow mode changes.
		if (property.equals("Changing")) {
			valueChanged(new MpegEvent(MpegEvent.RTP_PACKET_JITTER_CHANGED));
		}
	}

    @Override
    public Available<RtpLossDistribution> getRtpLossDistribution() {
        return(rtpLossDist);
    }
}
