package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.ConnectionListener;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionStateSource;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.MonitoringListener;
import com.tortarix.vbu.mpeg.impl.meas.Measurements;
import com.tortarix.vbu.mpeg.impl.meas.TimingMeasurements;
import com.tortarix.vbu.mpeg.impl.monitor.DefaultMonitorPublisher;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorDebugInfo;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

import java.awt.EventQueue;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents a variable on a remote box. Values are read through a
 * RemoteGetter and written through a RemoteSetter; while the variable has
 * listeners it is polled periodically and listeners are notified when the
 * value changes.
 */
public class RemoteVar<T> extends DefaultMonitorPublisher implements
		MonitoringListener, ConnectionListener {

	/**
	 * Fraction of the poll time used as random jitter between polls, so that
	 * polls of different variables do not cluster.
	 */
	private static final float ANTI_CLUSTER_RANDOM_FRACTION = 0.2f;

	// timeout for awaitSet, in msec
	private static final int AWAIT_SET_TIMEOUT = 10000;
	// timeout for all RemoteVar awaitSet, in msec
	private static final int AWAIT_ALL_SET_TIMEOUT = 15000;

	private static final boolean isDebug = Boolean.getBoolean("com.tortarix.vbu.mpeg.impl.remotevar.debug");

	/**
	 * Describes how long a request should take to time out. These settings
	 * should be chosen based on system load, such that medium should generally
	 * be okay, short is a shorter better worse case, while long should be
	 * longest expected load reply.
	 */
	public static enum GetTimeout {
		SHORT, MED, LONG
	}

	/**
	 * The importance distinguishes between the types of reads done by an app.
	 * If the system is overloaded the times between polls for Importance below
	 * ESSENTIAL may be increased to ease the network load.
	 */
	public static enum Importance {
		ESSENTIAL, IMPORTANT, NICE_TO_HAVE
	}

	// name of this var
	private final String name;
	// connction manager for the stream
	private final ConnectionStateSource connectionManager;
	// last notified connection state
	private boolean lastConnected;

	// function for getting new values
	private final RemoteGetter<T> getter;
	// function for setting new values
	private final RemoteSetter<T> setter;
	// How long last value is valid for, twice the poll time
	private final int valueTimeout_ms;
	// time between polls
	private final int pollTime_ms;
	// random number generator for random jitters
	private final Random random = new Random();
	// MonitorChange to notify listeners with when value updated
	private final int mtmChangedEvent;
	// Executor used to schedule next poll
	private final ScheduledExecutorService monitorService;
	
	// last value read from the getter
	private TimedValidated<T> lastReadValue;
	/**
	 * Pending writes, in the order they will be sent. They are always written before the next
	 * read. set() replaces whatever is pending, while queueSet() appends to it.
	 */
	private final Queue<T> valuesToSet = new ConcurrentLinkedQueue<T>();
	/**
	 * Held while the queue is replaced by set(), drained by a poll or drained by dispose(), so
	 * these steps never interleave.
	 */
	private Object setValuesLock = new Object();

	/**
	 * Set by set() and queueSet(), and cleared only by a non-quiet get. While it is true, get()
	 * and getQuiet() bypass the cache, so a value read before the write is never returned.
	 */
	private boolean isAwaitingGetAfterSet = false;

	// runnable that performs pending sets and gets
	private final MonitorPollingRunnable monitor;
	protected Future nextPollFuture;
	
	private boolean monitoring = true;	// value of monitoring, initially true
	/**
	 * After monitoring is turned off, polling goes on for RequiredFinalValueCount more gets so the
	 * final remote values are still read.
	 */
	private int finalValueCount = 0;	// how many gets since last time monitoring was turned off (compared to RequiredFinalValueCount)
	private static final int RequiredFinalValueCount = 2;
	private volatile Date lastPollTime;	// for debug use, start time of the last get
	/**
	 * Volatile because the poll thread checks it inside the set loop while dispose() runs on
	 * another thread.
	 */
	private volatile boolean isDisposing = false;	// set when dispose starts
	
	private static final Logger logger = Logger.getLogger("com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar");
	
	private final RemoteVarMeasurements measurements;
	
	// all constructed RemoteVars that are not yet disposed
	private static final List<RemoteVar> allRemoteVars = 
		Collections.synchronizedList(new LinkedList<RemoteVar>());
	
	private final Importance importance;
	
	// stack at construction, only recorded in debug mode
	public final Throwable constructorStackTrace;
	
	public RemoteVar(CoreComm coreComm, String name, CoreComm.RelativeTime valueTimeout,
			RemoteGetter<T> getter, RemoteSetter<T> setter, int mtmChangedEvent) {
			this(coreComm, name, valueTimeout, getter, setter, mtmChangedEvent, Importance.ESSENTIAL);	
	}	

	public RemoteVar(ConnectionStateSource connectionManager,
			ScheduledExecutorService executorService, String name,
			CoreComm.RelativeTime valueTimeout, RemoteGetter<T> getter,
			RemoteSetter<T> setter, int mtmChangedEvent) {
			this(connectionManager, executorService, name, valueTimeout, getter, setter, mtmChangedEvent, Importance.ESSENTIAL);	
	}	

	public RemoteVar(CoreComm coreComm, String name, CoreComm.RelativeTime valueTimeout,
			RemoteGetter<T> getter, RemoteSetter<T> setter, int mtmChangedEvent, Importance importance) {
		this(coreComm, coreComm.getMonitorExecService(), name, valueTimeout, getter, setter, mtmChangedEvent, importance);
	}

	/**
	 * @param connectionManager
	 *            connection manager for the stream
	 * @param valueTimeout
	 *            poll time; the value is valid for twice this time, after
	 *            which a get will be initiated
	 * @param getter
	 *            function to be called when a new read request is made
	 * @param setter
	 *            function to be called when a new set request is made
	 * @param mtmChangedEvent 
	 *       MonitorChange to notify listeners with when value updated
	 */
	public RemoteVar(ConnectionStateSource connectionManager,
			ScheduledExecutorService executorService, String name,
			CoreComm.RelativeTime valueTimeout, RemoteGetter<T> getter,
			RemoteSetter<T> setter, int mtmChangedEvent, Importance importance) {
		this.connectionManager = connectionManager;
		// Seeded here so connectionChanged() reacts only to a real change of state.
		this.lastConnected = connectionManager.isConnected();
		this.importance = importance;
		// Stays listed, and shown by showUndisposedRemoteVars(), until dispose() removes it.
		this.allRemoteVars.add(this);
		
		if (isDebug) {
			constructorStackTrace = new Throwable();
			logger.info("construct RemoteVar " + name);
		} else {
			constructorStackTrace = null;
		}
		lastReadValue = TimedValidated.INVALID;
		if (Measurements.isCollectingStats) {
			this.measurements = new RemoteVarMeasurements(name);
			Measurements.add(this.measurements);
			if (getter != null) {
				// there can be more details from inside the getter
				TimingMeasurements getterMeasurements = getter.getMeasurements();
				if (getterMeasurements != null) {
					Measurements.add(getterMeasurements);
				}
			}
		} else {
			this.measurements = null;
		}
		logger.setLevel(isDebug? Level.INFO : Level.WARNING);
		this.name = name + " RemoteVar "
				+ connectionManager.getStreamIdString();
		this.getter = getter;
		this.setter = setter;
		/**
		 * the value timeout is twice the poll time, i.e. if pollTime_ms is
		 * 3000 this valueTimeout_ms is 6000
		 */
		valueTimeout_ms = valueTimeout.getTimeMs(connectionManager.isDistant()) * 2;
		// A poll time of 0 makes isPolling() false, so no periodic poll runs and every get() reads
		// from the remote.
		pollTime_ms = valueTimeout.getTimeMs(connectionManager.isDistant());
		this.mtmChangedEvent = mtmChangedEvent;
		this.monitorService = executorService;
		monitor = new MonitorPollingRunnable();
		// Registered only after every field is assigned, so a callback from another thread never
		// finds monitor or the timeouts unset.
		connectionManager.addConnectionListener(this);
		connectionManager.addMonitorListener(this);
	}

	public void dispose() {
		logger.info("disposing " + getName());
		isDisposing = true;	// prevent gets starting while disposing
		// The flag is set before anything else, so a running set loop stops and no new get starts.
		cancelPoll();
		connectionManager.removeConnectionListener(this);
		connectionManager.removeMonitorListener(this);
		synchronized (this) {
			if (getter != null) {
				// The getter is disposed first. Pending sets below are then written synchronously
				// in this thread so queued values are not lost.
				getter.dispose();
			}
			// write out values still pending
			synchronized(setValuesLock) {
				if (!valuesToSet.isEmpty()) {
					if (setter != null) {
						while (!valuesToSet.isEmpty()) {
							logger.info("setting " + valuesToSet.peek().toString());
							setter.set(valuesToSet.remove());
						}
					}
				}
			}			
			if (setter != null) {
				setter.dispose();
			}
			super.dispose();
		}
		// Removed last, so awaitSetOnAll() can still see this var while it is being torn down.
		allRemoteVars.remove(this);
	}

	public String getName() {
		return name;
	}

	private long getNextPollDelay() {
		assert (pollTime_ms > 0);
		/**
		 * Add a random jitter of up to ANTI_CLUSTER_RANDOM_FRACTION of the
		 * poll time, so that values won't look too synchronous. Poll times
		 * below 5s are lengthened by the jitter, longer ones are shortened.
		 */
		long basePollTime = pollTime_ms;
		// nextFloat() is in [0,1), so for a poll time of 3000 the jitter is 0..599 and the delay
		// 3000..3599. For 10000 the jitter is 0..1999 and the delay 8001..10000.
		long jitterTime = (long) (ANTI_CLUSTER_RANDOM_FRACTION * random.nextFloat() * basePollTime);
		long pollDelay;
		if (pollTime_ms < 5000) {
			pollDelay = pollTime_ms + jitterTime;
		} else {
			pollDelay = pollTime_ms - jitterTime;
		}
		if (importance != RemoteVar.Importance.ESSENTIAL) {
			// Applied after the jitter. ESSENTIAL variables are never slowed down.
			pollDelay *= connectionManager.getNetworkLoadDelayMultiplier(importance);
		}
		return pollDelay;
	}

	private void startMonitor() {
		// random initial delay of up to 2s to avoid clustering of polls
		final long initialPollOffsetMs = (long) (random.nextFloat() * 2000);
		reschedule(initialPollOffsetMs);
	}

	private boolean updateVal(TimedValidated<T> newVal) {
		synchronized (this) {
			// An invalid read never counts as a change, yet it still replaces the cache. For
			// example, the sequence 5, INVALID, 5 notifies listeners twice. A valid value must
			// have a non-null getValue().
			boolean didChange =
				(newVal.isValid() && (!lastReadValue.isValid() || !newVal
						.getValue().equals(lastReadValue.getValue())));
			if (isDebug && didChange) {
				logger.info("value changed to " + newVal);
			}
			lastReadValue = newVal;
			return didChange;
		}
	}

	/**
	 * Returns the value, re-reading it from this.getter in the calling thread
	 * when there are pending sets, the cached value is invalid or too old, a
	 * get after a set is awaited, or the variable is not polling. Listeners
	 * are notified if a re-read value changed.
	 */
	public Validated<T> get(GetTimeout timeoutType) {
		if (isDebug) {
			logger.info(getName() + " get (with " +
					(timeoutType == GetTimeout.SHORT? "short" : timeoutType == GetTimeout.MED? "medium" :
						"long") + " timeout)");
		}
		long beforeGet = System.currentTimeMillis();

		if (getter == null) {
			throw new NullPointerException(
				"must have a getter for RemoteVar.get");
		}
		// Logged with a stack trace but not refused. The read below blocks on the network.
		if (EventQueue.isDispatchThread()) {
			logger.log(Level.INFO,
				"unexpected call to get() on event dispatch thread!",
				new Exception());
		}

		// When disconnected this returns at once without touching the cache.
		if (!connectionManager.isConnected()) {
			return Validated.INVALID;
		}

		TimedValidated<T> cachedCopy;
		synchronized (this) {
			// let's not call theValue.isValid() twice, because in rare cases
			// the value might become invalid in between calls, prompting
			// unnecessary get below
			cachedCopy = lastReadValue;
		}
		// if there is a pending set, we ignore the cache and wait for a new
		// get to take place.
		if (!valuesToSet.isEmpty()
			|| !cachedCopy.isValid()
			|| isAwaitingGetAfterSet || 
			(valueTimeout_ms > 0 &&
					cachedCopy.currentAge_ms() >= valueTimeout_ms)
					 || (!isPolling())) {
			// Runs in the calling thread. Pending sets are written first, then the value is read,
			// cached and, if it changed, sent to listeners.
			monitor.get(timeoutType, false);
		}

		long gotAfter = System.currentTimeMillis() - beforeGet;
		if (Measurements.isCollectingStats) {
			measurements.addMeasurement("RVGet", (int) gotAfter);
		}
		if (isDebug) {
		logger.info(getName() + " get returns " +
				lastReadValue + " after " + gotAfter + "ms");
		}
		// Returns the field rather than the read result, so a poll that finished in between can
		// supply the value. It can be INVALID after a failed read.
		return lastReadValue;
	}

	/**
	 * Does not notify listeners and does not update the cached value; if the
	 * value changes, the change will eventually get picked up by the monitor.
	 * 
	 * @return the cached value if appropriate, otherwise get the value
	 */
	public Validated<T> getQuiet(GetTimeout timeoutType) {
		if (getter == null) {
			throw new NullPointerException(
				"must have a getter for RemoteVar.get");
		}

		if (!connectionManager.isConnected()) {
			return Validated.INVALID;
		}

		if (EventQueue.isDispatchThread()) {
			logger.log(Level.INFO,
				"unexpected call to getQuiet() on event dispatch thread!",
				new Exception());
		}

		TimedValidated<T> cachedCopy;
		synchronized (this) {
			cachedCopy = lastReadValue;
		}
		// The exact inverse of the re-read condition in get().
		if (valuesToSet.isEmpty() &&
				cachedCopy.isValid() && !isAwaitingGetAfterSet &&
				(valueTimeout_ms <= 0 || cachedCopy.currentAge_ms() < valueTimeout_ms) &&
				isPolling()) {
			return cachedCopy;
		}
		// Pending sets are still written, but the result is not cached and isAwaitingGetAfterSet
		// stays set.
		return monitor.get(timeoutType, true);
	}

	/**
	 * Returns the cached value without reading.
	 * 
	 * @param checkAge
	 *            if false, return the cached value; if true, return the cached
	 *            value only if it is valid and its age is within
	 *            valueTimeout_ms
	 * @return current cached value, or Validated.INVALID if there are pending
	 *         sets, or it is invalid or too old according to checkAge flag
	 */
	public Validated<T> getCached(boolean checkAge) {
		if (!connectionManager.isConnected()) {
			return Validated.INVALID;
		}

		if (valuesToSet.isEmpty()) {
			if (checkAge) {
				if (lastReadValue.isValid()) {
					// A timeout of 0 means no age limit. With checkAge false, an invalid cached
					// value is returned as it is.
					if (valueTimeout_ms == 0
						|| lastReadValue.currentAge_ms() <= valueTimeout_ms) {
						return lastReadValue;
					}
				}
				return Validated.INVALID;
			} else {
				return lastReadValue;
			}
		} else {
			return Validated.INVALID;
		}
	}

	public synchronized void flushCache() {
		lastReadValue = TimedValidated.INVALID;
	}

	/**
	 * Schedules a get to run almost immediately on the monitor service. The
	 * scheduled run notifies listeners if the value changed.
	 */
	public void scheduleGet() {
		if (isDebug) {
			logger.info(getName() + " scheduleGet");
		}
		// A 1 ms delay. While polling, this also restarts the repeating schedule with new jitter.
		reschedule(1);
	}

	private synchronized void cancelPoll() {
		if (nextPollFuture != null) {
			// false lets a run already in progress finish.
			nextPollFuture.cancel(false);
			nextPollFuture = null;
			DefaultMonitorPublisher.getDebugger().changed(this);
		}
	}

	private boolean isPolling() {
		return (pollTime_ms > 0 && hasListeners());
	}

	private synchronized void reschedule(long delay) {
		// At most one future is ever pending: the previous one is always cancelled first.
		cancelPoll();
		// repeat only while polling and monitoring, else run once
		if (isPolling() && isMonitoring()) {
			// With a fixed delay, each period is counted from the end of one run. The jitter is
			// drawn once per reschedule and kept until the next one.
			nextPollFuture = scheduleRepeatingPoll(monitor, delay, getNextPollDelay());
		} else {
			// Otherwise the poll runs once only, e.g. a set() with no listeners writes and reads
			// back a single time.
			nextPollFuture = scheduleSingleRun(monitor, delay);
		}
		DefaultMonitorPublisher.getDebugger().changed(this);
	}

	/**
	 * Runs the runnable once after the delay in msec; may be overridden.
	 */
	protected Future scheduleSingleRun(Runnable runnable, long delay) {
		return monitorService.schedule(runnable, delay, TimeUnit.MILLISECONDS);
	}

	/**
	 * Runs the runnable repeatedly with a fixed delay in msec; may be
	 * overridden.
	 */
	protected Future scheduleRepeatingPoll(Runnable runnable,
			long initialDelay, long pollPeriod) {
		return monitorService.scheduleWithFixedDelay(
				runnable, initialDelay, pollPeriod, TimeUnit.MILLISECONDS);
	}

	/**
	 * Waits while there are pending sets, at most AWAIT_SET_TIMEOUT msec.
	 */
	public void awaitSet() {
		long timeoutAtMs = System.currentTimeMillis() + AWAIT_SET_TIMEOUT;
		Future waitForSetComplete;
		// Ends when the queue is empty or after AWAIT_SET_TIMEOUT, i.e. 10 s. Interrupts are
		// swallowed and the loop carries on.
		while (hasPendingSet()) {
			try {
				synchronized (this) {
					waitForSetComplete = nextPollFuture;
				}
				long timeoutMs = timeoutAtMs - System.currentTimeMillis();
				if (waitForSetComplete != null && timeoutMs > 0) {
					waitForSetComplete.get(Math.min(timeoutMs, 1), TimeUnit.MILLISECONDS);
				}
				// Prevents a busy spin when there is no future, or it is already done.
				Thread.sleep(1);
			} catch (InterruptedException e) {
			} catch (TimeoutException e) {
			} catch (CancellationException e) {
			} catch (ExecutionException e) {
				Logger.getLogger("global").log(Level.WARNING, "nextPollFuture threw failure exception", e);
			}
			if (System.currentTimeMillis() > timeoutAtMs) {
				Logger.getLogger("global").warning("timeout awaiting set on RemoteVar " + name);
				break;
			}
		}
		// The last value leaves the queue before it is written; the poll holds setValuesLock
		// until that write is done.
		if (!hasPendingSet()) {
			synchronized (setValuesLock) {
			}
		}
	}
	
	/**
	 * Waits for pending sets on all RemoteVars, at most AWAIT_ALL_SET_TIMEOUT
	 * msec overall.
	 */
	public static void awaitSetOnAll() {
		long timeoutAtMs = System.currentTimeMillis() + AWAIT_ALL_SET_TIMEOUT;
		// Iterating a snapshot means no list lock is held while waiting, and disposals during the
		// wait do not disturb the loop.
		RemoteVar[] remoteVars = allRemoteVars.toArray(new RemoteVar[] {});
		for (RemoteVar remoteVar : remoteVars) {
			if (remoteVar.hasPendingSet()) {
				Logger.getLogger("global").info("awaiting set for " + remoteVar.getName());
				remoteVar.awaitSet();
			}
			// The deadline is checked only between vars, so the total can reach about 25 s if a 10
			// s awaitSet starts just before the 15 s mark.
			if (System.currentTimeMillis() > timeoutAtMs) {
				Logger.getLogger("global").warning("timeout awaiting set on all RemoteVars");
				break;
			}
		}
	}
	
	/**
	 * Create a thread to call awaitSet on an RV before causing a scheduleGet on this. 
	 */
	public void scheduleGetAwaitSet(final RemoteVar awaitSetRV) {
		// Uses its own thread so the caller is not blocked for up to 10 s.
		new Thread() {
			public void run() {
				logger.info("call awaitSet");
				awaitSetRV.awaitSet();
				logger.info("call scheduleGet");
				scheduleGet();
			}					
		}.start();
	}

	/**
	 * Set a new value
	 */
	public void set(T newVal) {
		if (isDebug) {
			logger.info(getName() + " set " + newVal.toString());
		}
		if (setter == null) {
			throw new NullPointerException(
					"must have a setter for RemoteVar.set");
		}	
		synchronized (this) {
			synchronized(setValuesLock) {
				// Only the newest value is written. Earlier pending values are dropped.
				valuesToSet.clear();
				valuesToSet.offer(newVal);
			}
			// force a get after the set so the new value is read back
			isAwaitingGetAfterSet = true;
			reschedule(1);
		}
		DefaultMonitorPublisher.getDebugger().changed(this);
	}

	/**
	 * Queue new values to be set in order
	 */
	public void queueSet(List<T> newValues) {
		if (isDebug) {
			logger.info(getName() + " queueSet " + newValues.toString());
		}
		if (setter == null) {
			throw new NullPointerException(
					"must have a setter for RemoteVar.queueSet");
		}
		// Appended in list order, after any values already pending.
		valuesToSet.addAll(newValues);
		// force a get after the sets so the new value is read back
		synchronized (this) {
			isAwaitingGetAfterSet = true;
			reschedule(1);
		}
		DefaultMonitorPublisher.getDebugger().changed(this);
	}

	public void queueSet(T newVal) {
		queueSet(Collections.singletonList(newVal));
	}
	
	/**
	 * Indicates whether values are still waiting to be written to the remote.
	 * This is not an indicator of whether the current remote state is
	 * up-to-date.
	 */
	public boolean hasPendingSet() {
		return !valuesToSet.isEmpty();
	}

	/**
	 * Overrides DefaultMonitorPublisher to ensure reschedule is called during
	 * addListener for MonitorPolling.
	 */
	public void addListener(MonitorListener l) {
		super.addListener(l);
		// Every added listener restarts the schedule with a new random offset of up to 2 s, even
		// when polling was already running.
		startMonitor();
	}

	/**
	 * Overrides DefaultMonitorPublisher to ensure cancelPoll is called when
	 * last listener removed.
	 */
	public void removeListener(MonitorListener l) {
		super.removeListener(l);
		if (!hasListeners()) {
			// Pending sets stay queued. They are written by the next get, the next scheduled run
			// or dispose().
			cancelPoll();
		}
	}
	
	
	/**
	 * Turning monitoring on starts polling; turning it off stops polling after
	 * RequiredFinalValueCount further gets.
	 */
	@Override
	public synchronized void setMonitoring(boolean isMonitoring) {
		logger.info("RemoteVar " + name +
				" setMonitoringState " + (isMonitoring? "" : "Not") + " Monitoring");
		// Turning monitoring off cancels nothing: the repeating poll runs until finalValueCount
		// reaches 2, and then run() cancels it.
		monitoring = isMonitoring;
		resetFVCounter();
		if (monitoring) {
			startMonitor();
		}
		DefaultMonitorPublisher.getDebugger().changed(this);
	}
	
	/**
	 * Synchronized so we don't reschedule on this at the same time as 
	 * we notify a get.
	 */
	private synchronized void resetFVCounter() {
		finalValueCount = 0;
	}
	
	private synchronized boolean isMonitoring() {
		// For example, after setMonitoring(false) this stays true for two more polls.
		return monitoring || finalValueCount < RequiredFinalValueCount;
	}
	
	/**
	 * Called after get.
	 * Synchronized so we don't reschedule on this at the same time as 
	 * we resetFVCounter.
	 */
	private synchronized void notifyGet() {
		if (!monitoring && finalValueCount < RequiredFinalValueCount) {
			finalValueCount++;
			if (finalValueCount >= RequiredFinalValueCount) {
				logger.info("RemoteVar " + name +
						" monitoring stopped at end of analysis");
			}
			DefaultMonitorPublisher.getDebugger().changed(this);
		}
	}
	
	
	/**
	 * Logs all RemoteVars that are not disposed, and prints their
	 * construction stack where it was recorded.
	 */
	public static void showUndisposedRemoteVars() {
		// Iterating a synchronizedList requires holding its lock.
		synchronized (allRemoteVars) {
			if (allRemoteVars.size() > 0) {
				StringBuilder names = new StringBuilder();
				for (RemoteVar remoteVar : allRemoteVars) {
					names.append(remoteVar.getName()).append(", ");
				}
				Logger.getLogger("global").warning("" + allRemoteVars.size() + 
						" undisposed RemoteVars: " + names.toString());
				for (RemoteVar remoteVar : allRemoteVars) {
					if (remoteVar.constructorStackTrace != null) {
						System.out.println("undisposed RemoteVar " + remoteVar.getName() +
								" constructed at:");
						remoteVar.constructorStackTrace.printStackTrace();
					}
				}
			}
		}
	}
	
	public void connectionChanged(boolean connected) {
		if (connected != lastConnected) {
			lastConnected = connected;
			if (!connected) {
				// The cache is dropped on disconnect. On reconnect, polling restarts only if there
				// are listeners.
				lastReadValue = TimedValidated.INVALID;
				cancelPoll();
			}
			// restart polling on reconnection
			if (hasListeners() && connected) {
				startMonitor();
			}
		}
	}
	
	public MonitorDebugInfo getDebugInfo() {
		StringBuilder str = new StringBuilder("lastRead(");
		str.append( String.valueOf(lastReadValue) ).append(") toSet(");
		synchronized (setValuesLock) {
			for (Object val : valuesToSet) {
				str.append( String.valueOf(val) ).append( ',' );
			}
		}
		str.append(") getter(").append( String.valueOf(getter) );
		str.append( ") setter(").append( String.valueOf(setter) );
		str.append( ") monitoring:").append( Boolean.toString(monitoring) );
		str.append( " gets after finish ");
		MonitorDebugInfo mdi;
		synchronized (this) {
			str.append( Integer.toString(finalValueCount) ).append("/");
			str.append( Integer.toString(RequiredFinalValueCount) );
			mdi = new MonitorDebugInfo(this, getName(), str.toString(),
					(nextPollFuture != null && nextPollFuture.isDone()),
					lastPollTime, pollTime_ms);
		}
		return mdi;
	}
	
	private class MonitorPollingRunnable implements Runnable {

		public TimedValidated<T> get(GetTimeout timeoutType, boolean isQuiet) {
			// The lock is held for the whole drain, so a concurrent set() or dispose() waits until
			// it ends.
			synchronized(setValuesLock) {
				// write all pending values before reading
				setValues:
				if (!valuesToSet.isEmpty() &&
						setter != null) {
					long setStartMillis = System.currentTimeMillis();
					do {
						if (valuesToSet.isEmpty()) {
							if (Measurements.isCollectingStats) {
								long doneAfter = System.currentTimeMillis() - setStartMillis;
								measurements.addMeasurement("RVSetter", (int) doneAfter);
							}
							DefaultMonitorPublisher.getDebugger().changed(RemoteVar.this);
							break setValues;
						} else {
							// A failed write is counted, not retried: the value is already removed
							// from the queue.
							if (!setter.set(valuesToSet.remove()) && Measurements.isCollectingStats) {
								measurements.addSetFail();
							}
						}
					} while (!isDisposing);	// stops early only on disposal
					return TimedValidated.INVALID;	// disposed before all values were set
				}
				
			}
			// With no getter, pending sets are still written, but INVALID is returned.
			if (!isDisposing && getter != null) {
				long getStartMillis = System.currentTimeMillis(); 
				lastPollTime = new Date();
				TimedValidated<T> get = getter.get(timeoutType);
				if (!isQuiet) {
					// Only a non-quiet get counts as the read-back after a set.
					isAwaitingGetAfterSet = false;
				}
				if (Measurements.isCollectingStats) {
					final long doneAfter = System.currentTimeMillis() - getStartMillis;
					measurements.addMeasurement("RVGetter", (int) doneAfter);
					if (!get.isValid()) {
						measurements.addGetFail();
					}
				}
				
				if (!get.isValid() && !isDisposing) {
					logger.warning("Failed to get value for " + getName());
				}
				// Quiet gets never touch the cache. Listeners are notified only on a change, and
				// only while there are any.
				if (!isQuiet && updateVal(get) && hasListeners()) {
					notifyListeners(mtmChangedEvent);
				}
				DefaultMonitorPublisher.getDebugger().changed(RemoteVar.this);
				return get;
			}
			return TimedValidated.INVALID;
		}
		
		/**
		 * While monitoring, or while values remain to be set, performs the
		 * pending sets and a get; otherwise cancels polling.
		 */
		public void run() {
			// Pending sets keep the poll working even after the final monitored gets are done.
			if (isMonitoring() || !valuesToSet.isEmpty()) {
				get(GetTimeout.LONG, false);
				notifyGet();
			} else {
				// Cancels its own repeating future from inside the run.
				cancelPoll();
			}
		}
	}
	
}
