/*
 * A thread that can hold one Disposable for an in-flight request plus a 4096-byte copy buffer;
 * another thread calls closeStream to dispose that resource and abort the transfer, with lock
 * guarding the handoff. Only the three-argument constructor forces daemon status.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.Disposable;

public class MonitorRequestThread extends Thread {
    private Disposable disposeOnExit = null;
    public final Object lock = new Object();
    public final byte[] copyBuf = new byte[4096];

    public MonitorRequestThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
        if (!isDaemon())
            setDaemon(true);
    }
    public MonitorRequestThread(Runnable target) {
        super(target);
    }
    public MonitorRequestThread(String name) {
        super(name);
    }
    public Disposable setDisposeOnClose(Disposable d) {
        Disposable oldDispose = null;
        synchronized (lock) {
            oldDispose = disposeOnExit;
            disposeOnExit = d;
        }
        return oldDispose;
    }
    /**
     * Taking and clearing under the lock means each registered Disposable is disposed at most once
     * here.
     */
    public void closeStream() {
        Disposable dispose = setDisposeOnClose(null);
        if (dispose != null)
            dispose.dispose();
    }
}
