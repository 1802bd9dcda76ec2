/*
 * Splits the service log API between two background readers built on the same CoreComm: a
 * ServiceLogReader that polls log entries and a ServicePIDsReader that handles the PID list. Both
 * threads start in the constructor, so polling begins as soon as the object exists. Listeners are
 * added to and removed from both readers, and dispose asks each to stop before disposing it. Entry
 * queries and logging settings go to the log reader; PID queries and changes go to the PID reader.
 */
package com.tortarix.vbu.mpeg.impl.system;

import com.tortarix.vbu.mpeg.api.system.ServiceLog;
import com.tortarix.vbu.mpeg.api.system.ServiceLogListener;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

import java.util.List;

/**
 *  Implementation of ServiceLog.
 */
public class ServiceLogImpl implements ServiceLog {

    private ServiceLogReader    serviceLogReader;
    private ServicePIDsReader   servicePIDsReader;

    public ServiceLogImpl(CoreComm coreComm) {
        serviceLogReader = new ServiceLogReader(coreComm);
        servicePIDsReader = new ServicePIDsReader(coreComm);

        // Threads start only after both readers are built, so if the second constructor throws, no
        // thread is left running.
        serviceLogReader.start();
        servicePIDsReader.start();
    }

    public void addServiceLogListener(ServiceLogListener listener) {
        serviceLogReader.addServiceLogListener(listener);
        servicePIDsReader.addServiceLogListener(listener);
    }

    public void removeServiceLogListener(ServiceLogListener listener) {
        serviceLogReader.removeServiceLogListener(listener);
        servicePIDsReader.removeServiceLogListener(listener);
    }

    /**
     * For the log reader, stopThread only sets a flag checked at the top of its loop, so a poll or
     * sleep already under way runs on until the next check.
     */
    public void dispose() {
        // stopThread tells the associated thread to stop
        serviceLogReader.stopThread();
        serviceLogReader.dispose();

        servicePIDsReader.stopThread();
        servicePIDsReader.dispose();
    }

    public ServiceLogInfo getServiceInfo() {
        return serviceLogReader.getServiceInfo();
    }

    public List<Integer> getServicePids() {
        return servicePIDsReader.getServicePIDs();
    }

    public void setFileName( String fileName ) {
        serviceLogReader.setFileName( fileName );
    }

    public void setLogEntries( boolean log ) {
        serviceLogReader.setLogEntries( log );
    }

    public void setConsumeEntries( boolean consume ) {
        serviceLogReader.setConsumeEntries( consume );
    }

    public void setMonitorInterval( int millis ) {
        serviceLogReader.setMonitorInterval( millis );
    }

    public void addPID( int pid ) {
        servicePIDsReader.addPID( pid );
    }

    public void deletePID( int pid ) {
        servicePIDsReader.deletePID( pid );
    }

    public void clearEntries() {
        serviceLogReader.clearEntries();
    }
}
