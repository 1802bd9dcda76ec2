package com.tortarix.vbu.mpeg.impl.analysis.es;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.awt.Image;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Monitor used by PidThumbnailImpl to acquire a thumbnail for interested clients.
 *
 */
public abstract class AbstractThumbnailMonitor extends Monitor {
	
	/**
	 * Keyed by PID. The monitor thread iterates this map, so get-then-put and iteration both lock
	 * the map itself.
	 */
	private Map<Integer, PidThumbnailInfo> pidRefs = 
		Collections.synchronizedMap(new TreeMap<Integer, PidThumbnailInfo>());
	
	private VideoAttributesHandler videoAttributesHandler;
	
	/**
	 * Per-PID state shared by every PidThumbnailImpl for that PID. It starts with one reference
	 * because it is only created on a first request.
	 */
	private static class PidThumbnailInfo {
		
		public final int pid;
		
		public boolean success_last;
		
		private volatile int refCount = 1;
		private volatile Icon thumbnail = null;
		private volatile VideoAttributesImpl videoAttributes;
		
		public PidThumbnailInfo(int pid) {
			this.pid = pid;
			this.success_last = true;
		}
		
		public void setThumbnail(Icon thumbnail) {
			this.thumbnail = thumbnail;
		}
		
		public void addRef() {
			refCount++;
		}
		
		/**
		 * Returns true when the last reference is dropped. The entry stays in the map until
		 * getActivePids prunes it.
		 */
		public boolean release() {
			refCount--;
			return (refCount==0);
		}
		
		public Icon getThumbnail() {
			return this.thumbnail;
		}
		
		public boolean isReferenced() {
			return (refCount>0);
		}

		public VideoAttributesImpl getVideoAttributes() {
			return videoAttributes;
		}
		
		public void setVideoAttributes(VideoAttributesImpl videoAttributes) {
			this.videoAttributes = videoAttributes;
		}
	}
	
	/**
	 * Standard constructor.
	 * 
	 * @param core core communications manager.
	 */
	public AbstractThumbnailMonitor(CoreComm core) {
		super(core, 10);
		this.setMonitorInterval(100); // 100 ms
		this.videoAttributesHandler = new VideoAttributesHandler();
		// Starts enabled. While disabled, threadProc returns at once and acquires nothing.
		this.isEnabled = true;
	}
	
	/**
	 * Indicates to this monitor that a thumbnail for the given PID is needed.
	 */
	public void setAcquirePidThumbnail(int pid) {
		synchronized (pidRefs) {
			PidThumbnailInfo info = pidRefs.get(pid);
			if (info==null) {
				pidRefs.put(pid, new PidThumbnailInfo(pid));
				// Only a newly added PID flags the monitor as pending. Further requests just add a
				// reference.
				setPending(true);
			}
			else {
				info.addRef();
			}
		}
	}
	
	/**
	 * Indicates to this monitor that a thumbnail for the given PID is no longer needed.
	 */
	public void unsetAcquirePidThumbnail(int pid) {
		synchronized (pidRefs) {
			
			PidThumbnailInfo info = pidRefs.get(pid);
			
			// An unknown PID is ignored. If the PID is requested again before pruning, its count
			// goes from 0 back to 1 and the entry is reused.
			if (info!=null)
				info.release();
		}
	}
	
	/**
	 * Returns the video attributes last acquired for the given PID, or null if there are none.
	 * 
	 * @param pid
	 */
	public VideoAttributesImpl getVideoAttributes(int pid) {
		
		// The synchronized map guards this single lookup, so no explicit lock is taken.
		PidThumbnailInfo info = pidRefs.get(pid);
		
		return (info!=null) ? info.getVideoAttributes() : null;
	}
	
	public Icon getThumbnail(int pid) {
		
		PidThumbnailInfo info = pidRefs.get(pid);
		return (info!=null) ? info.getThumbnail() : null;
	}
	
	/**
	 * Acquires the image for the given PID, or returns null if none could be acquired. The flag tells
	 * whether the previous acquisition for this PID succeeded.
	 */
	protected abstract Image getPidThumbnail(int pid, boolean readTimeout_was_set) throws InterruptedException;
	
	/**
	 * Acquires the video attributes for the given PID. 
	 */
	protected VideoAttributesImpl getPidVideoAttributes(int pid) {
		// Any failure, including a null stream, yields null. The caller stores that null, which
		// clears earlier attributes.
		try {
			InputStream in = getCoreComm().callHttpQuery(
				HttpCommand.VideoAttributes,
				new HttpAccessor.QueryParameter[] {new HttpAccessor.QueryParameter("pid", pid)});
			if (in == null) return null; // flag failure by returning null
			return this.videoAttributesHandler.getAttributes(in);
		}
		catch (Exception ex) {
			Logger.getLogger("global").warning(
				"Error while fetching video attributes for pid " + pid +
				" <" + ex + ">");
			return null;
		}
	}
	
	/**
	 * Runs once per pass, before the PID loop. Empty by default.
	 */
	protected void preprocess() {
		
	}
	
	protected void postprocess() {
		
	}
	
	private boolean isEnabled;
	
	public synchronized void setEnabled(boolean enabled) {
		this.isEnabled = enabled;
	}
	
	public synchronized boolean isEnabled() {
		return isEnabled;
	}
	
	protected boolean threadProc() throws MonitorManager.ShuttingDownException, InterruptedException {

		if (!isEnabled())
			return false;
		
		// Cleared before the loop, so a PID added during this pass leaves the flag set afterwards.
		setPending(false);

		preprocess();
		
		// Iterates a snapshot, so requests made during the pass do not disturb the loop.
		for (PidThumbnailInfo info : getActivePids()) {
				
			// Checked for each PID, so a long list does not delay shutdown.
			checkShutdownFlag();
			
			Image image_buffer = getPidThumbnail(info.pid, info.success_last);
			
			if (image_buffer!=null) {
				info.success_last = true;
				info.setThumbnail(new ImageIcon(image_buffer, "pid=" + info.pid));
			}
			else {
				info.success_last = false;
				// A failed acquisition clears the old thumbnail instead of leaving a stale one.
				info.setThumbnail(null);
			}
			info.setVideoAttributes(getPidVideoAttributes(info.pid));
			// The PID travels as the extended id. PidThumbnailImpl filters on both values.
			notifyListeners(3029, info.pid);
			// The pause between PIDs scales with network load. For example, a multiplier of 1.5
			// gives 150 ms.
			Thread.sleep((long)(100.0 * getCoreComm().getNetworkLoadDelayMultiplier(
					RemoteVar.Importance.NICE_TO_HAVE)));
		}
		
		postprocess();
		
		return false;
	}
	
	/**
	 * Also removes entries whose reference count has reached zero. This is the only place entries
	 * leave the map.
	 */
	protected List<PidThumbnailInfo> getActivePids() {
		
		// Reading the size outside the lock only affects the initial capacity.
		List<PidThumbnailInfo> activePids = new ArrayList<PidThumbnailInfo>(pidRefs.size());
		
		synchronized (pidRefs) {
			Iterator<PidThumbnailInfo> iter = pidRefs.values().iterator();
			while (iter.hasNext()) {
				PidThumbnailInfo info = iter.next();
				if (info.isReferenced())
					activePids.add(info);
				else
					iter.remove();
			}
		}
		
		return activePids;
	}
	
	//
	// protected members
	//
	protected float thumbnailScaler = 2.0f; 
	
	// 
	// properties
	//
	public float getThumbnailScaler() {
		return thumbnailScaler;
	}
	
	public void setThumbnailScaler(float scaler) {
		thumbnailScaler = scaler;
	}
	
}
