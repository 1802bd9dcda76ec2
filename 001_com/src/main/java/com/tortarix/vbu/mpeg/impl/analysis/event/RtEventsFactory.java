/*
 * Hands out LogEvents views for each log kind, creating a LogEventsImpl on demand and reusing it
 * through a per-kind cache keyed by the ids. The five int constants index both CACHE_SIZES and
 * logCaches, giving one cache per id-carrying kind; the all-events and device-events views are
 * held in plain fields instead. On a remote host every cache is a NullCache, so each lookup misses
 * and every call builds a new view. refreshEvents walks the caches, and dispose empties them and
 * drops the two held views, after which the getters build fresh ones.
 */
package com.tortarix.vbu.mpeg.impl.analysis.event;

import com.tortarix.vbu.mpeg.MruCacheMap;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

public class RtEventsFactory implements EventsFactory
{
	private static final int TEST_EVENTS = 0;
	private static final int PID_EVENTS = 1;
	private static final int PID_TEST_EVENTS = 2;
	private static final int PROGRAM_EVENTS = 3;
	private static final int PROGRAM_TEST_EVENTS = 4;
	/**
	 * Capacities per kind, in the order of the indices above; the length of this array sets how
	 * many caches exist.
	 */
	private static final int[] CACHE_SIZES = new int[] { 4, 4, 8, 2, 4 };

	private final CoreComm coreComm;
	private final BaseCache[] logCaches = new BaseCache[CACHE_SIZES.length];
	private LogEvents streamEvents = null;
	private LogEvents boxEvents = null;

	/**
	 * Lets the factory handle caching and no caching through the same calls.
	 */
	interface BaseCache {
		LogEvents get(Object key);
		void put(Object key, LogEvents log);
		void refresh();
		void clear();
	}

	/**
	 * Stores nothing: get always returns null, so callers create a new LogEvents each time.
	 */
	static class NullCache implements BaseCache {
		public NullCache() {
		}

		public LogEvents get(Object key) {
			return null;
		}

		public void put(Object key, LogEvents log) {

		}

		public void refresh() {

		}

		public void clear() {

		}
	}

	static class RealCache implements BaseCache {
		private final MruCacheMap<Object, LogEvents> logCache;

		RealCache(int size) {
			logCache = new MruCacheMap<Object, LogEvents>(size);
		}

		public LogEvents get(Object key) {
		    return logCache.get(key);
		}

		public void put(Object key, LogEvents log) {
		    logCache.put(key, log);
		}

		public void refresh() {
			// Null values are skipped rather than refreshed.
			for (LogEvents log : logCache.values()) {
				if (log != null) {
					log.refresh();
				}
			}
		}

		public void clear() {
			logCache.clear();
		}
	}

	public RtEventsFactory(CoreComm coreComm) {
		this.coreComm = coreComm;
		MpegHostType.Distance distance = coreComm.getHostType().getDistance();
		for (int i = 0; i < logCaches.length; ++i) {
			// Remote hosts get no caching at all; any other distance gets a RealCache sized for
			// that kind.
			if (distance == MpegHostType.Distance.Remote) {
				logCaches[i] = new NullCache();
			} else {
				logCaches[i] = new RealCache(CACHE_SIZES[i]);
			}
		}
	}

	public LogEvents getPidEvents(Integer pid) {
		// Single-id caches use the Integer itself as the key, while the two-id caches use a packed
		// Long from getKey. Each kind has its own cache, so the two key types never meet.
		LogEvents log = logCaches[PID_EVENTS].get(pid);
		if (log == null) {
			log = createLogEvents(new RealTimeLogType(RealTimeLogType.Type.PID, pid.intValue()));
			logCaches[PID_EVENTS].put(pid, log);
		}
		return log;
	}

	public LogEvents getPidTestEvents(Integer pid, Integer event) {
		Object pidEvent = getKey(pid, event);
		LogEvents log = logCaches[PID_TEST_EVENTS].get(pidEvent);
		if (log == null) {
			log = createLogEvents(new RealTimeLogType(RealTimeLogType.Type.PIDEVENT, pid.intValue(), event.intValue()));
			logCaches[PID_TEST_EVENTS].put(pidEvent, log);
		}
		return log;
	}

	public LogEvents getProgramEvents(Integer program) {
		LogEvents log = logCaches[PROGRAM_EVENTS].get(program);
		if (log == null) {
			log = createLogEvents(new RealTimeLogType(RealTimeLogType.Type.PROGRAM, program.intValue()));
			logCaches[PROGRAM_EVENTS].put(program, log);
		}
		return log;
	}

	public LogEvents getProgramTestEvents(Integer program, Integer event) {
		Object progEvent = getKey(program, event);
		LogEvents log = logCaches[PROGRAM_TEST_EVENTS].get(progEvent);
		if (log == null) {
			log = createLogEvents(new RealTimeLogType(RealTimeLogType.Type.PROGRAMEVENT, program.intValue(), event.intValue()));
			logCaches[PROGRAM_TEST_EVENTS].put(progEvent, log);
		}
		return log;
	}

	public LogEvents getStreamEvents() {
		if (streamEvents == null) {
			streamEvents = createLogEvents(new RealTimeLogType(RealTimeLogType.Type.ALL_EVENTS));
		}
		return streamEvents;
	}

	public LogEvents getBoxEvents() {
		if (boxEvents == null) {
			boxEvents = createLogEvents(new RealTimeLogType(RealTimeLogType.Type.ALL_DEVICE_EVENTS));
		}
		return boxEvents;
	}

	public void refreshEvents() {
		// Only cached views are refreshed; streamEvents and boxEvents live outside logCaches, so
		// this loop does not reach them.
		for (int i = 0; i < logCaches.length; ++i) {
			logCaches[i].refresh();
		}
	}

	public LogEvents getTestEvents(Integer eventId) {
        LogEvents log = logCaches[TEST_EVENTS].get(eventId);
        if (log == null) {
            log = createLogEvents(new RealTimeLogType(RealTimeLogType.Type.EVENT, eventId.intValue()));
            logCaches[TEST_EVENTS].put(eventId, log);
        }
        return log;
	}

	private LogEvents createLogEvents(RealTimeLogType logType) {
		return new LogEventsImpl(coreComm, logType);
	}

	public synchronized void dispose() {
		for (BaseCache logCache : logCaches) {
			logCache.clear();
		}
		boxEvents = null;
		streamEvents = null;
	}

	// Packs both ids into one long: first id in the upper 32 bits
	private Object getKey(Integer pid, Integer eventId) {
		// For example, pid 5 and event 3 give 5 * 2^32 + 3 = 21474836483, boxed as a Long.
		long ulong = pid;
		ulong <<= 32;
		ulong |= eventId;
		return ulong;
	}

}
