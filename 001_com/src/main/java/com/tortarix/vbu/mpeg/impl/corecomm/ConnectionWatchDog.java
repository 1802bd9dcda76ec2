package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.ConnectionListener;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import uk.co.westhawk.snmp.stack.PduException;

/**
 * Polls the connection every WatchdogPeriod_ms on a daemon thread and tells listeners only when
 * the connected state flips.
 */
class ConnectionWatchDog {

    public static final int WatchdogPeriod_ms = 3000;     //Interval between connection checks.
    private static final int MaxValidConnectionAge_ms = 3000;    //Results for a connection are considered valid if younger than this (same as the WatchdogPeriod).
    private final ConnectionSettings connection;
    private final HttpAccessor httpAccessor;
    private SnmpAccessor snmpAccessor;
    private final WatchdogThread thread;
    /**
     * Volatile because the watchdog thread writes it and other threads read it in isConnected().
     * It starts INVALID, so the first loop pass always notifies listeners.
     */
    private volatile Validated<Boolean> isConnected = Validated.INVALID;
    private final SimpleListenerSupport<ConnectionListener> connectionListeners = new SimpleListenerSupport<ConnectionListener>();
    private boolean lastConnectionGood = false;  //false so that we will always do an initial check.
    private long lastGoodConnectionTime = 0L;
    private static final int NotifyPoolSize = 2;
    private final NotifyReconnect notifyReconnect;

    interface NotifyReconnect{
        /* One or more of our accessors reconnected. We should notify applicators to restart all outstanding requests */
        public void reconnected();
    }

    /**
     * Builds the SnmpAccessor before starting the thread. If that constructor throws IOException,
     * no watchdog thread is started.
     */
    ConnectionWatchDog(ConnectionSettings connection, HttpAccessor httpAccessor, NotifyReconnect notifyReconnect) throws IOException {
        this.connection = connection;
        this.httpAccessor = httpAccessor;
        this.notifyReconnect = notifyReconnect;
        this.snmpAccessor = new SnmpAccessor(this.connection);
        thread = new WatchdogThread();
        thread.start();
    }

    public void dispose() {
        thread.stopThread();
        connectionListeners.clear();
    }

    /**
     * Runs only on the watchdog thread after its loop ends. From then on getSnmpAccessor() returns
     * null.
     */
    private void clearUp() {
        if (snmpAccessor != null) snmpAccessor.dispose();
        snmpAccessor = null;
    }

    /**
     * Connected if the cached state says so, or either accessor has a result younger than 3000 ms.
     * The accessor is read once into a local because it can become null on another thread.
     */
    boolean isConnected() {
        if((isConnected.isValid() && isConnected.getValue()) || httpAccessor.hasRecentValidResult(MaxValidConnectionAge_ms)){
            return true;
        }
        SnmpAccessor snmp = getSnmpAccessor();
        if (snmp != null && snmp.hasRecentValidResult(MaxValidConnectionAge_ms)) return true;
        
        return false;
    }

    SnmpAccessor getSnmpAccessor() {
        return snmpAccessor;
    }

    /**
     * Attempt to reconnect to the Snmp core.
     * @throws IOException
     */
    void reconnect() throws IOException {
        recreateSnmpAccessor();
    }

    /**
     * Recreate the SnmpAccessor.
     * @throws IOException
     */
    private void recreateSnmpAccessor() throws IOException {
        //create new accessor first then dispose of old.
        SnmpAccessor oldSnmpAccessor = snmpAccessor;
        // The field stays null while the new accessor is built. If the SnmpAccessor constructor
        // throws, it remains null and getSnmpAccessor() returns null.
        snmpAccessor = null;
        if(oldSnmpAccessor != null){
            // The old accessor is disposed on a separate thread, so requests still using it get
            // time to finish or fail.
            SnmpAccessorDisposeThread disposeThread = new SnmpAccessorDisposeThread(oldSnmpAccessor);
            disposeThread.start();
        }        
        snmpAccessor = new SnmpAccessor(connection);
        
        // we should notify ManagedApplications that they need to reconnect their 
        // subscriptions and applications.
        notifyReconnect.reconnected();
    }

    /**
     * Always disposes after a fixed 10 s wait. An interrupt only shortens the wait.
     */
    private static class SnmpAccessorDisposeThread extends Thread {
        private SnmpAccessor oldSnmpAccessor;

        SnmpAccessorDisposeThread(SnmpAccessor oldSnmpAccessor){
            this.oldSnmpAccessor = oldSnmpAccessor;
        }

        @Override
        public void run() {
            // snmp requests may be in progress. The onus is on them to retry if there is an error.
            try {
                Thread.sleep(10000);
            }
            catch (InterruptedException e) {
                //continue.
            }
            oldSnmpAccessor.dispose();
            oldSnmpAccessor = null;
        }
    }

    private class WatchdogThread extends Thread {
        private boolean isRunning = true;

        WatchdogThread() {
            super ("Watchdog");
            setDaemon(true);
        }

        /**
         * Synchronized so the loop sees the change. The loop exits only after its current sleep,
         * up to 3000 ms later.
         */
        private synchronized void stopThread() {
            isRunning = false;
        }

        private synchronized boolean isRunning() {
            return isRunning;
        }

        @Override
        public void run() {
            while (isRunning()) {
                try {
                    boolean connected = monitorConnection();
                    // Listeners hear about a change, or the first result, but never a repeat of
                    // the same state.
                    if (!isConnected.isValid() || connected != isConnected.getValue()) {
                        isConnected = new Validated<Boolean>(connected);
                        if (connected) {
                            notifyConnectionListeners(true);
                        } else if (!connected) {
                            notifyConnectionListeners(false);
                        }
                    }
                    try {
                        Thread.sleep(WatchdogPeriod_ms);
                    } catch (InterruptedException e) {
                        Logger.getLogger("global").warning("interrupt in watchdog!");
                    }
                }catch (Throwable t) {
                    Logger.getLogger("global").log(Level.WARNING, "unexpected exception in watchdog ", t);
                    try {
                        Thread.sleep(WatchdogPeriod_ms);
                    } catch (InterruptedException e) {
                        Logger.getLogger("global").warning("interrupt in watchdog!");
                    }
                }
            }
            clearUp();
            Logger.getLogger("global").log(Level.INFO, "Watchdog thread exited");
        }
    }

    //  
    //  1. If there has been a valid result younger than MaxValidConnectionAge_ms from either the http or snmp connection then return true. 
    //  2. Otherwise do an snmp connection check if the last check failed or if the last good connection is older than 
    //      MaxValidConnectionAge_ms. Otherwise simply return true.
    private boolean monitorConnection() throws IOException {
        if (snmpAccessor == null) {
            recreateSnmpAccessor();
        }
        // A fresh result from either accessor counts as proof of connection and refreshes
        // lastGoodConnectionTime.
        if (httpAccessor.hasRecentValidResult(MaxValidConnectionAge_ms) || snmpAccessor.hasRecentValidResult(MaxValidConnectionAge_ms)){
            lastGoodConnectionTime = System.currentTimeMillis();
            return true;
        }
        else{
            //If we've not got a good last connection or the last good connection is older than MaxValidConnectionAge_ms then perform a new connection check.
            if (!lastConnectionGood || System.currentTimeMillis() - lastGoodConnectionTime > MaxValidConnectionAge_ms){
                // Probes only when the last probe failed or the last good result is older than
                // 3000 ms.
                return checkConnectionAlive(ConnectionTimeout.LONG);
            }
            else{
                return true;
            }
        }
    }

    /**
     * Check the connection to the core is OK.
     * @param timeout - the snmp timeout.
     * @return - true if the connection is considered to be OK.
     * @throws IOException - if recreating the snmp accessor fails.
     */
    private boolean checkConnectionAlive(ConnectionTimeout timeout) throws IOException {
        TimedValidated<String> result;
        try {
            result = snmpAccessor.getString(SnmpCommand.BoxProductName, timeout);
        }
        catch (PduException e) {    //Server has disconnected our snmp accessor.
            result = TimedValidated.INVALID;
            // The accessor is rebuilt and reconnect is signalled, but this check still counts as
            // failed. An IOException from the rebuild propagates to the caller.
            recreateSnmpAccessor();
        } catch (IOException e){    //Socket closed etc.
            result = TimedValidated.INVALID;
        }
        if (!result.isValid()){
            Logger.getLogger("global").warning("checkConnectionAlive() failed [snmp " + connection.getSnmpPort() + "]");
            lastConnectionGood = false;
        }
        else {
            lastGoodConnectionTime = System.currentTimeMillis();
            lastConnectionGood = true;
        }
        return lastConnectionGood;
    }
    
    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.addListener(listener);
    }
    
    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.removeListener(listener);
    }

    /**
     * Blocks the watchdog thread for up to 10 s while listeners run. Each change uses a new pool
     * of 2 threads, so at most two callbacks run at once.
     */
    private void notifyConnectionListeners(final boolean isConnected) {
        ExecutorService executer = Executors.newFixedThreadPool(NotifyPoolSize);
        Logger.getLogger("global").info("connection change. connected: " + isConnected);
        
        for (final ConnectionListener listener : connectionListeners.getListenerCollection()) {
            executer.execute(new Runnable() {
                public void run() {
                    // Listeners cleared by dispose() are skipped even if already queued.
                    if (!connectionListeners.hasListeners())
                        return;
                    
                    try {   // put a try/catch round the listener callbacks 
                        // so someone can't stop the watchdog thread
                        listener.connectionChanged(isConnected);
                    }
                    catch (Throwable t) {
                        Logger.getLogger("global").log(Level.WARNING, "exception in connectionChanged call from ConnectionWatchdog ", t);
                    }
                }
            });
        }
        executer.shutdown();
        try {
            // After the timeout, callbacks still running carry on without being waited for.
            executer.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {}            
    }
}
