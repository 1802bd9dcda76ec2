/*
 * Sets SingleEpgRow's epgChanged against its dispose. The changer thread reads the subtable's
 * start time, and inside getStartTime a latch releases a disposer thread that calls dispose.
 * getStartTime then waits, for up to about 2 s, until the disposer is BLOCKED on a monitor, and
 * only then returns. Each thread is joined for at most 5 s, so two threads waiting on each other's
 * locks fail the asserts instead of hanging the run.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtableListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

class SingleEpgRowTest {

    /** A row disposed while a change of its subtable is being read must not hang either thread. */
    @Test
    void disposeDuringASubtableChangeFinishes() throws Exception {
        // The update strategy does nothing, so only the change and dispose paths act on the row.
        SingleEpgRow row = new SingleEpgRow("BBC One", new UpdateStrategy() {
            public void setUpdateMethod(Runnable updateMethod) { }
            public void updateRequired() { }
            public void cancelUpdates() { }
        }, null);
        AtomicBoolean hold = new AtomicBoolean();
        CountDownLatch reading = new CountDownLatch(1);
        Thread disposer = new Thread(() -> {
            try {
                reading.await();
            } catch (InterruptedException e) {
                return;
            }
            row.dispose();
        });
        // Daemon, so a hung thread cannot keep the JVM alive after the assertions fail.
        disposer.setDaemon(true);
        EpgSubtable subtable = new EpgSubtable() {
            public Date getStartTime() throws InterruptedException {
                // getAndSet(false) limits the wait to one read, even if epgChanged reads the start
                // time more than once.
                if (hold.getAndSet(false)) {
                    reading.countDown();
                    // give dispose time to take what it can and wait for the rest
                    for (int i = 0; i < 200 && disposer.getState() != Thread.State.BLOCKED; i++) {
                        Thread.sleep(10);
                    }
                }
                return new Date(0);
            }
            public Date getEndTime() { return new Date(3600000L); }
            public EpgEvent[] getEvents() { return new EpgEvent[0]; }
            public String getName() { return "EIT"; }
            public long getDurationSeconds() { return 3600; }
            public ServiceId getServiceId() { return null; }
            public MPEGSubtable getSubtableSource() { return null; }
            public EpgEvent[] getEventsAt(Date time) { return new EpgEvent[0]; }
            public EpgEvent[] getEventsBetween(Date earliestInclusive, Date latestExclusive) { return new EpgEvent[0]; }
            public void addEpgSubtableListener(EpgSubtableListener listener) { }
            public void removeEpgSubtableListener(EpgSubtableListener listener) { }
        };
        // hold is still false here, so this read returns at once and the row already knows the
        // subtable when the change arrives.
        row.addEvents(subtable);

        hold.set(true); // the change notification below waits in getStartTime until dispose blocks
        Thread changer = new Thread(() -> row.epgChanged(subtable));
        changer.setDaemon(true);
        disposer.start();
        changer.start();

        // Timed joins, so a deadlock leaves a live thread for the asserts to report rather than
        // blocking the test.
        changer.join(TimeUnit.SECONDS.toMillis(5));
        disposer.join(TimeUnit.SECONDS.toMillis(5));
        assertFalse(changer.isAlive(), "change notification hangs");
        assertFalse(disposer.isAlive(), "dispose hangs");
    }
}
