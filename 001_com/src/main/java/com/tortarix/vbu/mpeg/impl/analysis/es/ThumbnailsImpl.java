package com.tortarix.vbu.mpeg.impl.analysis.es;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.es.PidThumbnail;
import com.tortarix.vbu.mpeg.api.analysis.es.Thumbnails;

public class ThumbnailsImpl implements Thumbnails, Disposable {
	
	public ThumbnailsImpl(AbstractThumbnailMonitor thumbMonitor) {
		this.thumbMonitor = thumbMonitor;
	}	
	
	/**
	 * Lazily creates one shared instance per PID, so every caller gets the same object. A PID
	 * outside 0..8191 throws ArrayIndexOutOfBoundsException.
	 */
	public synchronized PidThumbnail getThumbnail(int pid) {	
		if (pidThumbnails[pid]==null) {
			pidThumbnails[pid] = constructThumbnail(pid); 
		}
		return pidThumbnails[pid];
	}
	
	/**
	 * Returns a new PidThumbnail instance for the given PID. This method is called only for
	 * pids which have not been previously requested.
	 */
	protected PidThumbnail constructThumbnail(int pid) {
		if (pid>=0 && pid<=8191)
			return new PidThumbnailImpl(thumbMonitor, pid);
		else 
			throw new ArrayIndexOutOfBoundsException(pid);
	}

	public synchronized void dispose() {
		for (int i=0; i<pidThumbnails.length; i++) {
			if (pidThumbnails[i] instanceof Disposable)
				((Disposable)pidThumbnails[i]).dispose();
			// Slots are cleared after disposal, so a later getThumbnail builds a fresh instance.
			pidThumbnails[i] = null;
		}
	}
	
	// 
	// private members
	//
	private AbstractThumbnailMonitor thumbMonitor;
	/**
	 * One slot for each 13-bit PID value, 0 through 8191.
	 */
	private PidThumbnail[] pidThumbnails = new PidThumbnail[8192];
	
}
