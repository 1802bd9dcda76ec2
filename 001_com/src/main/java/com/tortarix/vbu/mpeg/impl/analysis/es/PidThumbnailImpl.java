/*
 * Exposes one PID's thumbnail, video attributes and ATSC caption and rating data by asking a
 * shared thumbnail monitor on every call, so values reflect its latest acquisition. Monitoring
 * follows listener presence: the first listener registers the PID with the monitor and subscribes
 * to its events, while removing the last listener or disposing undoes both. Thumbnail events for
 * this PID are passed on to the current listeners.
 */
package com.tortarix.vbu.mpeg.impl.analysis.es;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.es.AtscAttributes;
import com.tortarix.vbu.mpeg.api.analysis.es.PidThumbnail;
import com.tortarix.vbu.mpeg.api.analysis.es.ThumbnailChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoAttributes;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import javax.swing.Icon;

/**
 * A PidThumbnail implementation backed by a thumbnail monitor.
 * 
 */
public class PidThumbnailImpl implements PidThumbnail, Disposable, MonitorListener {
	
	private AbstractThumbnailMonitor monitor;
	private int pid;
	private boolean monitoring = false;
	private SimpleListenerSupport<ThumbnailChangeListener> listeners = 
		new SimpleListenerSupport<ThumbnailChangeListener>();
	
	public PidThumbnailImpl(AbstractThumbnailMonitor monitor, int pid) {
		this.monitor = monitor;
		this.pid = pid;
	}
	
	public Icon getThumbnail() {		
		return monitor.getThumbnail(pid);
	}
	
	public VideoAttributes getVideoAttributes() {
		return monitor.getVideoAttributes(pid);
	}

	private AtscAttributes getAtscAttributes() {
		
		// Null when the monitor holds no attributes for this PID, for example before the first
		// acquisition or after a failed fetch.
		VideoAttributes videoAttrs = getVideoAttributes();
		return videoAttrs != null ? videoAttrs.getAtscAttributes() : null;
	}

	public boolean getCaption608() {
		AtscAttributes atscAttrs = getAtscAttributes();
		// Returns false both when captions are absent and when no attributes are known yet.
		return atscAttrs != null ? atscAttrs.is608Present() : false;
	}

	public boolean getCaption708() {
		AtscAttributes atscAttrs = getAtscAttributes();
		return atscAttrs != null ? atscAttrs.is708Present() : false;
	}
	
	public String getRating() {
		AtscAttributes atscAttrs = getAtscAttributes();
		return atscAttrs != null ? atscAttrs.getEitRating() : null;
	}
	
	public int getPid() {
		return pid;
	}

	public synchronized void addThumbnailChangeListener(ThumbnailChangeListener listener) {
		listeners.addListener(listener);
		// startMonitoring checks the monitoring flag, so repeated adds raise the monitor's
		// reference count for this PID only once.
		if (listeners.hasListeners())
			startMonitoring();
	}

	public synchronized void removeThumbnailChangeListener(ThumbnailChangeListener listener) {
		listeners.removeListener(listener);
		if (!listeners.hasListeners())
			stopMonitoring();
	}
	
	public synchronized void dispose() {
		listeners.dispose();
		stopMonitoring();
	}
	
	//
	// MonitorListener implementation
	//
	public void valueChanged(MpegEvent event) {
		
		if (event.getEventId()==MpegEvent.THUMBNAIL_CHANGED &&
			event.getExtendedId()==pid) { // check the monitor event is for us
			
			// The listener array is copied under the lock and the callbacks run outside it, so the
			// lock is not held while listener code runs.
			Object[] listeners;
			synchronized(this) {
				
				// stop monitoring when no listeners remain
				listeners = this.listeners.getListeners();
				// An event can still arrive after the last listener left; monitoring is stopped
				// here in that case.
				if (listeners.length==0) {
					stopMonitoring();
				}
			}
			for (int i=0; i<listeners.length; i++) {
				((ThumbnailChangeListener)listeners[i]).thumbnailChanged(this);
			}
		}
	}
	
	//
	// protected methods
	//
	protected synchronized void startMonitoring() {
		if (!monitoring) {
			monitor.setAcquirePidThumbnail(pid);
			monitor.addListener(this);
			monitoring = true;
		} 
	}
	
	protected synchronized void stopMonitoring() {
		if (monitoring) {
			// Steps run in the reverse order of startMonitoring: unsubscribe first, then release
			// the monitor's reference.
			monitor.removeListener(this);
			monitor.unsetAcquirePidThumbnail(pid);
			// Cleared so that a later listener can start monitoring again.
			monitoring = false;
		}
	}
}
