/*
 * Computes a refresh-delay multiplier from network congestion, polled by a background thread
 * started in the constructor. Every three seconds the thread asks coreComm for the
 * NetworkLoadPercentage SNMP value, times that call, and sets the multiplier to 1.0 plus a load
 * term and a smoothed call-duration term, each capped at 1.5, so at most 4.0. getDelayMultiplier
 * hands the value out by importance. dispose stops the loop, after which the thread resets the
 * multiplier to 1.0.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.logging.Logger;

final class MTMNetworkLoadMonitor implements NetworkLoadMonitor {

    private final MonitorThread thread;
    private final CoreComm coreComm;

    /**
     * For example, 90% load gives (90-80)*0.075 = 0.75; 80 or below gives 0; 100 or more, or an
     * invalid reading, gives the maximum 1.5.
     */
    private double getZeroBasedMultiplierForNetworkLoad(TimedValidated<Integer> networkLoadPercentage) {
        if (!networkLoadPercentage.isValid()) {
            return 1.5;
        }
        int load = networkLoadPercentage.getValue();
        if(load <= 80)
            return 0;
        if(load < 100)
            return ((double)load-80)*.075;
        return 1.5;
    }

    /**
     * Between 300 and 1000 ms the term is millis*0.0015, e.g. 600 ms gives 0.9 and 1000 ms gives
     * 1.5; just above 300 ms it jumps from 0 to about 0.45.
     */
    private double getZeroBasedMultiplierForCallDuration(long sticky_millis) {
        if(sticky_millis <= 300)
            return 0;
        if(sticky_millis <= 1000)
            return ((double)sticky_millis)*.0015;
        return 1.5;
    }

    public MTMNetworkLoadMonitor(CoreComm coreComm) {
        this.coreComm = coreComm;
        thread = new MonitorThread();
        thread.start();
    }
    /**
     * ESSENTIAL is never slowed. NICE_TO_HAVE is doubled once congestion lifts the value above
     * 1.1, e.g. 1.75 becomes 3.5; other importances get the thread's value unchanged.
     */
    public double getDelayMultiplier(RemoteVar.Importance importance) {
        double mult = 1.0;
        if (importance == RemoteVar.Importance.ESSENTIAL) {
            return mult;
        } else {
            mult = thread.getDelayMultiplier();
            if(importance == RemoteVar.Importance.NICE_TO_HAVE && mult > 1.1)
                mult = thread.getDelayMultiplier() * 2.0; //a bit more to nice to have during a congestion event
            return mult;
        }
    }

    private class MonitorThread extends Thread {
        private static final long STARTUP_DELAY_MS = 3000; //do not check immediately at startup
        private static final long LOAD_POLL_TIME_MS = 3000;
        /**
         * Weight of the falling average below: a shorter call moves the sticky value one third of
         * the way toward it.
         */
        private static final long STICKY_FACTOR = 3; //managing transient high delays
        private volatile boolean isRunning = true;
        private volatile double delayMultiplier = 1.0;
        /**
         * Only touched by the monitor thread, so it needs no lock.
         */
        private long snmpCallDurationStickyValue = 0;
        private final Object threadLock = new Object();
        private final Object multiplierLock = new Object();

        //presently this thread has no need to support a pause operation
        private void stopThread() {
            synchronized(threadLock) {
                isRunning = false;
            }
        }
        private boolean isRunning() {
                synchronized(threadLock) {
                    return isRunning;
                }
        }

        private synchronized double getDelayMultiplier() {
            synchronized(multiplierLock) {
                return delayMultiplier;
            }
        }

        private synchronized void setDelayMultiplier(double val) {
            synchronized(multiplierLock) {
                this.delayMultiplier = val;
            }
        }

        @Override
        public void run() {
            try {
                Thread.sleep(STARTUP_DELAY_MS);  //let startup finish...
            } catch(InterruptedException e) {
                Logger.getLogger("global").warning("Thread.sleep exited with exception!");
            }
            while(isRunning()) {
                long before = System.currentTimeMillis();
                // The duration of this call is itself used as a congestion signal.
                TimedValidated<Integer> networkLoadPercentage = coreComm.getSnmpInteger(SnmpCommand.NetworkLoadPercentage, ConnectionTimeout.LONG);
                long callDuration = System.currentTimeMillis() - before;
                // Rises at once to a longer call but falls gradually: a sticky value of 900 ms and
                // a 300 ms call give (900*2+300)/3 = 700 ms, with integer division truncating.
                if(callDuration >= snmpCallDurationStickyValue)
                    snmpCallDurationStickyValue = callDuration;
                else
                    snmpCallDurationStickyValue = (snmpCallDurationStickyValue*(STICKY_FACTOR-1)+callDuration)/STICKY_FACTOR;
                //add one to reflect that we will be refreshing at the minimum delay * this multiplier
                setDelayMultiplier(1.0 + getZeroBasedMultiplierForNetworkLoad(networkLoadPercentage) +
                        getZeroBasedMultiplierForCallDuration(snmpCallDurationStickyValue));
                // An interrupt only ends the sleep early; polling continues until stopThread
                // clears isRunning.
                try {
                    Thread.sleep(LOAD_POLL_TIME_MS);
                } catch(InterruptedException e) {
                    Logger.getLogger("global").warning("Thread.sleep exited with exception!");
                }
            }
            Logger.getLogger("global").info("MTMNetworkLoadMonitor.MonitorThread exited!");
            //if shutting down, apply no multiplication...
            setDelayMultiplier(1.0);
        }
    }

    /**
     * Returns at once; the thread exits only after its current poll and sleep.
     */
    public void dispose() {
        thread.stopThread();
    }
}
