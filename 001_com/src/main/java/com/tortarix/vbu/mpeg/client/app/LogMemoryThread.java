/*
 * Starts a daemon thread that logs the JVM's total memory at INFO level every ten seconds. When
 * the change from the previous sample exceeds 10%, the percentage is added to the message.
 * startLogging builds the helper and starts its thread, and an interrupt ends the loop.
 */
package com.tortarix.vbu.mpeg.client.app;

import java.text.NumberFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

class LogMemoryThread {        
    private final NumberFormat nf;
    private final Logger logger;
    private final Thread thread;

    private long lastValue;

    public static void startLogging(Logger logger) {
        new LogMemoryThread(logger).start();
    }

    private LogMemoryThread(Logger logger) {
        nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(1);
        this.logger = logger;

        this.thread = new Thread() {
            public void run() {
                for (;;) {
                    try {
                        Thread.sleep(10000L);
                    } catch (InterruptedException e) {
                        return;
                    }
                    logMemory();
                }
            }
        };
        // As a daemon, this thread does not keep the JVM running at exit.
        thread.setDaemon(true);
    }

    private void start() {
        thread.start();
    }
    
    private void logMemory() {
        long this_value = Runtime.getRuntime().totalMemory();
        // The first sample gets no percentage because lastValue is still 0. For example,
        // 200,000,000 then 230,000,000 bytes gives 15, logged as "230MByte (increased 15%)".
        double pc_diff = lastValue > 1000 ? 100.0*((double)(this_value-lastValue)/lastValue) : 0.0;
        boolean significant = Math.abs(pc_diff) > 10;
        StringBuffer buf = new StringBuffer();
        buf.append("used memory: ").append(nf.format(this_value/1000000.0)).append("MByte");
        if (significant) {
            if (pc_diff > 0.0) {
                buf.append(" (increased ").append(nf.format(pc_diff)).append("%)");
            }
            else {
                buf.append(" (decreased ").append(nf.format(-pc_diff)).append("%)");
            }
        }
        logger.log(Level.INFO, buf.toString());
        lastValue = this_value;
    }
}
