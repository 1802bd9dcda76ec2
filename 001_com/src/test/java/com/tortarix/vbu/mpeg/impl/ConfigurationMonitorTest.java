/*
 * Runs a ConfigurationMonitor against a core that stops answering after a slot copy is queued. It
 * checks that getSlotCopyTime still returns while the monitor's poll thread is blocked on that
 * command.
 */
package com.tortarix.vbu.mpeg.impl;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;
import com.tortarix.vbu.mpeg.impl.util.RtmTimeStamp;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ConfigurationMonitorTest {

    /** While a slot command waits on a core that has stopped answering, the slot copy time can still be read. */
    @Test
    void slotCopyTimeReadsWhileASlotCommandWaitsOnTheCore() throws Exception {
        StandInCore core = new StandInCore(null);
        CoreComm comm = new CoreComm(core.host(), true);
        try {
            ConfigurationMonitor monitor = new ConfigurationMonitor(comm);
            // Queued while the core still answers; the stop that follows means the command's wait
            // never ends.
            monitor.copyActiveSlot(2);
            core.core.stop();
            Thread poll = new Thread(monitor::threadProc);
            // A daemon thread, so a poll that stays stuck does not keep the JVM running.
            poll.setDaemon(true);
            poll.start();
            // Leaves once the poll thread is blocked, waiting or finished.
            while (poll.getState() == Thread.State.NEW || poll.getState() == Thread.State.RUNNABLE) {
                Thread.sleep(10);
            }

            // Read on another thread with a five-second limit, so a read stuck behind the slot
            // command fails with a TimeoutException instead of hanging the test.
            RtmTimeStamp copyTime = CompletableFuture.supplyAsync(monitor::getSlotCopyTime).get(5, TimeUnit.SECONDS);
            assertNotNull(copyTime);
        } finally {
            comm.dispose();
            core.stop();
        }
    }
}
