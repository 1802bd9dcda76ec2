package com.tortarix.vbu.mpeg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class SerialExecutorTest {

    /**
     * Two threads start executeAll together; the tasks run once, not twice at the same time. The
     * executor here pauses after each look at its flag, as a thread on a busy machine may.
     */
    @Test
    void executeAllFromTwoThreadsRunsTheTasksOnce() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        SerialExecutor executor = new SerialExecutor() {
            @Override
            public boolean isExecuting() {
                boolean executing = super.isExecuting();
                try {
                    Thread.sleep(100);
                }
                catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return executing;
            }
        };
        executor.addTask(() -> {
            Thread.sleep(200);
            return runs.incrementAndGet();
        }, false);
        CyclicBarrier start = new CyclicBarrier(2);
        Runnable run = () -> {
            try {
                start.await();
                executor.executeAll();
            }
            catch (UnsupportedOperationException busy) {
                // the other thread is running the tasks
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        Thread first = new Thread(run);
        Thread second = new Thread(run);
        first.start();
        second.start();
        first.join();
        second.join();
        assertEquals(1, runs.get());
    }
}
