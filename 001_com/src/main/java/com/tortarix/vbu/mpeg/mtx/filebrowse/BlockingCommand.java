/*
 * Turns an asynchronous session command into a blocking call: the constructor queues the command
 * with itself as listener and waits, and reply and success then hold the outcome.
 */
package com.tortarix.vbu.mpeg.mtx.filebrowse;

import com.tortarix.vbu.mpeg.mtx.MTXSCPISession;

public class BlockingCommand  implements MTXSCPISession.CommandListener
{

    public BlockingCommand(String command, MTXSCPISession mtx)
    {
        mtx.beginCommand(command, this);
        synchronized (this) {
            // Because finished is checked under the lock, a callback that runs before the wait is
            // not missed.
            while (!finished) {
                try {
                    wait();
                }
                catch (InterruptedException e) {
                }
            }
        }
    }

    public synchronized void complete(String command, String reply)
    {
        this.reply = reply;
        finished = true;
        notify();
    }

    public synchronized void fail(String command, String reply)
    {
        this.reply = reply;
        success = false;
        finished = true;
        notify();
    }


    public String reply;

    public boolean success = true;

    private boolean finished = false;
    
}
