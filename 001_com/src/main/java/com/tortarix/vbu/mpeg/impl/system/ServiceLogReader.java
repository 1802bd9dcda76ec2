package com.tortarix.vbu.mpeg.impl.system;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.system.ServiceLog;
import com.tortarix.vbu.mpeg.api.system.ServiceLogEntry;
import com.tortarix.vbu.mpeg.api.system.ServiceLogListener;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the ServiceLog over Http
 */
public class ServiceLogReader extends Thread {
    private final CoreComm coreComm;
    /**
     * The same reqid is sent with both the log query and its acknowledgement.
     */
    private final int requestID;
    private final List<Integer> pids;
    private final List<Long> times;
    private final Map<Long, List<ServiceLogEntry>> serviceEntriesMap;

    private final SimpleListenerSupport<ServiceLogListener> listeners;

    // Everything below here is synchronized using 'this' as a lock

    private int monitorInterval;
    private boolean consumeEntries;
    private boolean firstConsume;
    private boolean stopRequested;
    /**
     * Null or "" disables writing entries to a file.
     */
    private String filename;
    private boolean logEntries;

    /**
     *  Package-visible constructor.
     *  @param coreComm the underlying Http accessor to use.
     */
    ServiceLogReader(CoreComm coreComm) {
        pids = new ArrayList<Integer>();
        times = new ArrayList<Long>();
        serviceEntriesMap = new HashMap<Long, List<ServiceLogEntry>>();

        this.coreComm = coreComm;
        listeners = new SimpleListenerSupport<ServiceLogListener>();

        stopRequested = false;

        filename = "";
        logEntries = false;
        consumeEntries = false;
        firstConsume = false;
        requestID = 42;

        // poll every 10s
        monitorInterval = 10000;
    }

    /**
     *  Obtains the name of the file for logging service log entries.
     *  The empty string means logging to a file is off.
     *  @return the file name to use.
     */
    public String getFileName() {
        String result;
        synchronized (this) {
            result = filename;
        }
        return result;
    }

    /**
     *  Set the name of the file for logging service log entries.
     *  Set to the empty string or null if you want it turned off.
     *  @param fileName the name to use.
     */
    public void setFileName( String fileName ) {
        synchronized (this) {
            this.filename = fileName;
        }
    }
    /**
     *  Sets whether the service log entries are acknowledged to the core after reading.
     *  @param consume true to acknowledge the service log entries.
     */
    public void setConsumeEntries( boolean consume ) {
        synchronized (this) {
            if (consume && !consumeEntries) {
                firstConsume = true;
            }
            consumeEntries = consume;
        }
    }

    public void setLogEntries(boolean logEntries) {
        synchronized (this) {
            this.logEntries = logEntries;
        }
    }


    /**
     *  Obtain the current servicelog as a list of strings, one per entry.
     *  Reading stops at two consecutive blank lines.
     *  @return the list of entries. Never null.
     */
    private List<String> readRawServiceLog() {
        // Returns an empty list when the query throws or returns no stream. Single blank lines are
        // skipped, and a second consecutive blank ends reading. For example, a, "", b, "", "", c
        // yields [a, b].
        ArrayList result = new ArrayList<String>();

        InputStream input = null;
        try {
            input = coreComm.callHttpQuery(
                HttpCommand.ServiceLog,
                new HttpAccessor.QueryParameter[]{new HttpAccessor.QueryParameter("reqid", requestID)}
            );
        } catch (Exception e) {
            // Complain if the service log could not be obtained
            Logger.getLogger("global").log(
                Level.SEVERE, "Error obtaining service log", e);
        }

        if (input == null) {
            return Collections.EMPTY_LIST;
        }

        try {
            try {
                BufferedReader in = new BufferedReader(
                    new InputStreamReader(input));
                try {
                    String line;
                    int blanks = 0;
                    while ((line = in.readLine()) != null) {
                        if (line.length() == 0) {
                            ++blanks;
                            if (blanks >= 2) {
                                break;
                            }
                        } else {
                            blanks = 0;
                            result.add(line);
                        }
                    }
                } finally {
                    in.close();
                }

                boolean isConsumed;
                synchronized (this) {
                    isConsumed = consumeEntries;
                }

                // The acknowledgement is sent only after the whole log has been read. If it
                // throws, the lines already read are discarded and an empty list is returned.
                if (isConsumed) {
                    coreComm.callHttpCommand(
                        HttpCommand.ServiceLogAck,
                        new HttpAccessor.QueryParameter("reqid", requestID)
                    );
                }
            } finally {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        } catch (InterruptedIOException e) {
            // Expected if the connection is aborted
            return Collections.EMPTY_LIST;
        } catch (Exception e) {
            // Other errors are silently ignored and yield no entries
            return Collections.EMPTY_LIST;
        }
        return result;
    }



    public void run() {
        while (true) {
            synchronized(this) {
                // The stop flag is checked once per cycle, so a stop takes effect only after the
                // current read and sleep finish.
                if (stopRequested) {
                    return;
                }
            }


            List<String> list = readRawServiceLog();
            // Listeners are notified only when the poll returned at least one line. An empty log
            // leaves the cached entries untouched.
            if (list.size() > 0) {
                boolean log;
                boolean consume;

                synchronized (this) {
                    log = logEntries;
                    consume = consumeEntries;
                }

                // Entries go to the file only when both logging and consuming are on.
                if (log && consume) {
                    writeRawServiceLog(list);
                }
                processRawServiceLog(list);

                Object[] ls = listeners.getListeners();
                for (int i = 0; i < ls.length; ++i) {
                    ((ServiceLogListener)ls[i]).serviceLogChanged();
                }
            }

            // Sleep for the required number of milliseconds
            // Go after reading to avoid delays on startup
            try {
                int millis;
                synchronized (this) {
                    millis = monitorInterval;
                }

                // The interval is read fresh each cycle, so a change applies from the next sleep.
                // An interrupt only cuts the sleep short; it does not stop the thread.
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // do nothing
            }
        }
    }

    /**
     * Appends to the file and writes the header line only if the file did not exist before
     * opening. Lines of one character or fewer are skipped. Runtime exceptions propagate, and
     * other exceptions are dropped.
     */
    private void writeRawServiceLog(List<String> list) {
        String name = null;
        synchronized (this) {
            if (filename != null && filename.equals("") == false) {
                name = filename;
            }
        }

        if (name == null) {
            return;
        }

        try {
            File f = new File(name);
            boolean exists = f.exists();
            FileWriter fw = new FileWriter(name, true);
            try {
                BufferedWriter bw = null;
                try {
                    bw = new BufferedWriter(fw);
                    if (exists == false) {
                        bw.write("PID, Time, Duration, Count");
                        bw.newLine();
                    }

                    for (String s : list) {
                        if (s.length() > 1) {
                            bw.write(s);
                            bw.newLine();
                        }
                    }
                    bw.flush();
                } finally {
                    if (bw != null) {
                        bw.close();
                    }
                }
            } finally {
                fw.close();
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
        }
    }

    private void processRawServiceLog(List<String> list) {
        synchronized (this) {
            // This reduces to: clear when not consuming, or when consuming with firstConsume set.
            // Without consuming, each poll replaces the cache. While consuming, entries accumulate
            // across polls.
            if (!consumeEntries || (consumeEntries && firstConsume)) {
                clearEntries();
                firstConsume = false;
            }
        }

        for (String s : list) {
            ServiceLogEntryImpl sle = new ServiceLogEntryImpl();

            if (s.length() > 0) {
                if (sle.parse(s)) {
                    synchronized (this) {
                        List<ServiceLogEntry> seList;
                        Long utcTime = sle.getUtcTime();
                        // Entries are grouped by parsed time, and times keeps the order in which
                        // each time was first seen. Entries stamped with the same second share one
                        // list.
                        if (serviceEntriesMap.containsKey(utcTime)) {
                            seList = serviceEntriesMap.get(utcTime);
                        } else {
                            times.add(utcTime);
                            seList = new ArrayList<ServiceLogEntry>();
                            serviceEntriesMap.put(utcTime, seList);
                        }
                        seList.add(sle);

                        Integer pid = sle.getPid();
                        // PIDs are kept unique in first-seen order. clearEntries does not clear
                        // them, so they accumulate until dispose.
                        if (pids.contains(pid) == false) {
                            pids.add(pid);
                        }
                    }
                } else {
                    System.out.println("Error parsing '" + s + "'");
                }
            }
        }
    }

    /**
     *  Clears currently cached entries.
     */
    public void clearEntries() {
        synchronized (this) {
            serviceEntriesMap.clear();
            times.clear();
        }
    }

    /**
     *  Requests this thread to stop.
     */
    public synchronized void stopThread() {
        // Only sets the flag. run notices it at the top of its next cycle.
        stopRequested = true;
    }

    /**
     *  Adds one listener.
     *  @param l the listener to add.
     */
    public void addServiceLogListener(ServiceLogListener l) {
        listeners.addListener(l);
    }

    /**
     *  Removes one listener.
     *  @param l the listener to remove.
     */
    public void removeServiceLogListener(ServiceLogListener l) {
        listeners.removeListener(l);
    }

    /**
     *  Disposes of this object.
     */
    public void dispose() {
        // Does not stop the thread. Callers call stopThread first.
        listeners.dispose();
        pids.clear();
        times.clear();
        serviceEntriesMap.clear();
    }

    /**
     *  Obtain the service log info.
     *  @return the PIDs and times monitored. Never null.
     */
    public synchronized ServiceLog.ServiceLogInfo getServiceInfo() {
        // Read-only copies taken under the lock, so later polls made by this thread neither change
        // them nor race with their readers.
        Map<Long, List<ServiceLogEntry>> entries = new HashMap<Long, List<ServiceLogEntry>>();
        for (Map.Entry<Long, List<ServiceLogEntry>> entry : serviceEntriesMap.entrySet()) {
            entries.put(entry.getKey(), new ArrayList<ServiceLogEntry>(entry.getValue()));
        }
        return new ServiceLogInfoImpl(
            Collections.unmodifiableList(new ArrayList<Integer>(pids)),
            Collections.unmodifiableList(new ArrayList<Long>(times)),
            Collections.unmodifiableMap(entries)
        );
    }

    /**
     * Sets the monitor time interval.
     * @param interval the polling interval in milliseconds.
     */
    public void setMonitorInterval(int interval) {
        // Must not be negative: Thread.sleep in run throws for negative values, and run catches
        // only InterruptedException.
        synchronized (this) {
           monitorInterval = interval;
        }
    }

    static class ServiceLogInfoImpl
     implements ServiceLog.ServiceLogInfo {
        final List<Integer> pids;
        final List<Long> times;
        final Map<Long, List<ServiceLogEntry>> serviceEntries;

        ServiceLogInfoImpl(
         List<Integer> pids,
         List<Long> times,
         Map<Long, List<ServiceLogEntry>> serviceEntries) {
            this.pids = pids;
            this.times = times;
            this.serviceEntries = serviceEntries;
        }

        public List<Integer> getPids() {
            return pids;
        }

        public List<Long> getTimes() {
            return times;
        }

        public Map<Long, List<ServiceLogEntry>> getServiceEntries() {
            return serviceEntries;
        }
    }
}
