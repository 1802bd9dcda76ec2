/*
 * Supplies the MTS-specific monitors for one CoreComm, creating each one on its first request and
 * caching it, so later calls return the same monitor. Every getter except the link-rate one is
 * synchronized with dispose, which drops the cached monitors before delegating to the superclass.
 */
package com.tortarix.vbu.mpeg.impl.monitor.mts;

import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.impl.analysis.es.AbstractThumbnailMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.es.mts.MtsThumbnailMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.es.mts.MtsVideoDecodeMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsIpMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsLinkRateMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsMdiMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsPitMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.mpe.mts.MtsMpeMonitor;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;

public class MtsStreamMonitors extends StreamMonitors
{

	/**
	 * Created by getThumbnailMonitor on demand; null until then and again after dispose.
	 */
	private AbstractThumbnailMonitor thumbnailMonitor;

    private MtsMpeMonitor mpeMonitor;
    private MtsVideoDecodeMonitor videoDecodeMonitor;

	private MtsPitMonitor pitMonitor = null;
	private MtsIpMonitor ipMonitor = null;
	private MtsMdiMonitor dfMonitor = null;

	public MtsStreamMonitors(CoreComm coreComm) {
		super(coreComm);
	}
	
    /**
     * Because the fields are cleared, a getter called after dispose builds a new monitor instead
     * of returning the old one.
     */
    public synchronized void dispose() {
		this.thumbnailMonitor = null;

        this.mpeMonitor = null;
        this.videoDecodeMonitor = null;

		this.pitMonitor = null;
		this.ipMonitor = null;
		this.dfMonitor = null;

		super.dispose();
    }
	
	/**
	 * Each call returns a new Available wrapper, but the thumbnail monitor inside it is shared.
	 */
	public synchronized Available<AbstractThumbnailMonitor> getThumbnailMonitor() {
		if (this.thumbnailMonitor == null)
			this.thumbnailMonitor = new MtsThumbnailMonitor(getCoreComm());
		return new Available<AbstractThumbnailMonitor>(this.thumbnailMonitor);
	}
	
    public synchronized MtsMpeMonitor getMPEMonitor() {
        if (this.mpeMonitor == null)
            this.mpeMonitor = new MtsMpeMonitor(getCoreComm());
        return this.mpeMonitor;
    }
    
    public synchronized MtsVideoDecodeMonitor getVideoDecodeMonitor() {
        if (this.videoDecodeMonitor == null) {
            // The host type comes from the same CoreComm that the monitor is built with.
            CoreComm coreComm = getCoreComm();
            this.videoDecodeMonitor = new MtsVideoDecodeMonitor(coreComm, coreComm.getHostType());
        }
        return this.videoDecodeMonitor;
    }

	public synchronized MtsIpMonitor getIPMonitor() {
		if (this.ipMonitor == null)
			this.ipMonitor = new MtsIpMonitor(getCoreComm());
		return this.ipMonitor;
	}

	/**
	 * Always returns null; no link-rate monitor is built here.
	 */
	public MtsLinkRateMonitor getLinkRateValuesMonitor() {
		return null;
	}


	public synchronized MtsMdiMonitor getDFMonitor() {
		if (this.dfMonitor == null)
			this.dfMonitor = new MtsMdiMonitor(getCoreComm(), false);
		return this.dfMonitor;
	}

	public synchronized MtsPitMonitor getPITMonitor() {
		if (this.pitMonitor == null)
			this.pitMonitor = new MtsPitMonitor(getCoreComm(), false);
		return this.pitMonitor;
	}
}
