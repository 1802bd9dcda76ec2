/*
 * Tests that awaitSet on a polling RemoteVar returns only after a slow write has reached the
 * device. The getter and setter stand for the device through the remote field, the setter taking
 * 300 ms. The stub connection is always connected, monitoring and near.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.api.ConnectionListener;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionStateSource;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.MonitoringListener;
import com.tortarix.vbu.mpeg.impl.meas.TimingMeasurements;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.jupiter.api.Test;

class RemoteVarTest {

    /** A connected, monitoring, near stream. */
    private static final ConnectionStateSource CONNECTION = new ConnectionStateSource() {
        public boolean isConnected() { return true; }
        public void addConnectionListener(ConnectionListener listener) {}
        public void removeConnectionListener(ConnectionListener listener) {}
        public boolean isMonitoring() { return true; }
        public void addMonitorListener(MonitoringListener listener) {}
        public void removeMonitorListener(MonitoringListener listener) {}
        public boolean isDistant() { return false; }
        public double getNetworkLoadDelayMultiplier(RemoteVar.Importance importance) { return 1; }
        public String getStreamIdString() { return "1"; }
    };

    /**
     * Written by the setter and read by the getter and the assertion, which may run on different
     * threads; volatile makes the write visible to all of them.
     */
    private volatile Integer remote = 0;

    @Test
    void awaitSetOnAPolledVarReturnsOnceTheWriteIsDone() {
        // One worker thread, shut down in the finally block; shutdownNow interrupts a setter still
        // sleeping, which then returns false without storing the value.
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        RemoteVar<Integer> var = new RemoteVar<Integer>(CONNECTION, executor, "Value", CoreComm.RelativeTime.FAST,
            new RemoteGetter<Integer>() {
                // Each poll reads the field afresh, so the var sees 5 only after the setter has
                // stored it.
                public TimedValidated<Integer> get(RemoteVar.GetTimeout timeout) { return new TimedValidated<Integer>(remote); }
                public void dispose() {}
                public TimingMeasurements getMeasurements() { return null; }
            },
            new RemoteSetter<Integer>() {
                public boolean set(Integer value) {
                    try {
                        // The delay means awaitSet has to block: if it returned at once, remote
                        // would still read 0 and the equality check would fail.
                        Thread.sleep(300);   // the device takes a while to answer
                    } catch (InterruptedException e) {
                        return false;
                    }
                    remote = value;
                    return true;
                }
                public void dispose() {}
            }, 1);
        MonitorListener listener = e -> {};
        try {
            var.addListener(listener);   // so the var polls
            long start = System.currentTimeMillis();
            var.set(5);
            var.awaitSet();
            long took = System.currentTimeMillis() - start;
            assertEquals(5, remote);
            // 5000 ms is far above the 300 ms write, so only a wait that hangs or polls much too
            // late fails here.
            assertTrue(took < 5000, "awaitSet took " + took + " ms");
        } finally {
            // The listener is removed before the var is disposed and the executor stopped, so
            // polling ends before its thread goes away.
            var.removeListener(listener);
            var.dispose();
            executor.shutdownNow();
        }
    }
}
