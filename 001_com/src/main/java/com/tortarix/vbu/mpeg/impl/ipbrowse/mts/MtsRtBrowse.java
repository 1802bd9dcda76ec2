/*
 * Drives real-time IP stream browsing on one of a fixed set of capture devices as a periodic
 * monitor task with a 2000 interval. Public setters only record requested state (device, sniffing,
 * IP parameters, IGMP group) under the object lock and call setPending(true). Each threadProc run
 * snapshots that state, compares it with what it last applied, and sends only the differences. It
 * switches the reader's device, starts or stops the reader, sends SetIpAddress and Multicast HTTP
 * commands, then retrieves streams. Getters report the requested values, falling back to the
 * applied ones. An IPParams value is used to detect parameter changes.
 */
package com.tortarix.vbu.mpeg.impl.ipbrowse.mts;

import com.tortarix.vbu.mpeg.IpAddress.V4;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamListener;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamsList;
import com.tortarix.vbu.mpeg.api.ipbrowse.RealTimeIPBrowse;
import com.tortarix.vbu.mpeg.api.physical.IPDeviceInfo;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsIpStreamReader;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor.QueryParameter;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener.DummyListener;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager.ShuttingDownException;
import com.tortarix.vbu.mpeg.impl.physical.ip.MulticastSubscriptionImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MtsRtBrowse extends Monitor
                      implements RealTimeIPBrowse<IPStream> 
{
    private final IPDeviceInfo[] devices;
    private final MtsIpStreamReader streamReader;
    
    /**
     * The pending fields hold what callers last asked for. The matching current fields hold what
     * threadProc last applied, and it compares the two on every run.
     */
    private boolean pendingSniff = false;
    
    /**
     * A value of -1 means no device; isBrowseDeviceOsManaged treats it as OS managed.
     */
    private int currentDevice = -1;
    private int pendingDevice = -1;
    
    private IPParams currentParams = new IPParams();
    /**
     * Stays null until setIPParameters or setPassiveMode is called, and threadProc sends nothing
     * while it is null.
     */
    private IPParams pendingParams = null;

    private MulticastSubscription<V4> currentIgmpSub;
    private MulticastSubscription<V4> pendingIgmpSub;
    
    private static final String IP_HTTP_IPADDR_PARAM_NAME = "ipaddress";
    private static final String IP_HTTP_GATEWAY_PARAM_NAME = "gateway";
    private static final String IP_HTTP_SUBNET_PARAM_NAME = "subnetmask";
    private static final String IP_PASSIVE_PARAM_NAME = "passive";

    /**
     * The leave and join commands both use the same "action" parameter; only its value, "Leave" or
     * "Join", differs.
     */
    private static final String IGMP_LEAVE_ACTION_PARAM_NAME = "action";
    
    private static final String IGMP_JOIN_ACTION_PARAM_NAME = "action";
    private static final String IGMP_JOIN_GROUPADDRESS_PARAM_NAME = "groupaddress";
    private static final String IGMP_JOIN_SOURCEADDRESS_PARAM_NAME = "sourceaddress";

    public MtsRtBrowse(CoreComm comm, IPDeviceInfo[] devices) {
        super(comm);
        this.devices = devices;
        this.streamReader = new MtsIpStreamReader(comm, 
                                                  HttpCommand.StartPcapRtBrowse, 
                                                  HttpCommand.StopPcapRtBrowse, 
                                                  HttpCommand.GetPcapRtEthernetStreams);
        
        setMonitorName("Real-time IP Browse");
        setMonitorInterval(2000);
    }

    @Override
    public void dispose() {
        shutdown();
        streamReader.dispose();
        super.dispose();
    }

    @Override
    protected boolean runIfNotStarted() {
        return true;
    }

    @Override
    protected boolean threadProc() throws ShuttingDownException, InterruptedException {
        // Locals shadow the fields so the rest of the run works on one consistent snapshot.
        // setPending(false) is in the same locked block, so any change made after the snapshot
        // sets pending again and is picked up on the next run.
        IPParams pendingParams = null;
        int pendingDevice = -1;
        boolean pendingSniff;
        MulticastSubscription<V4> pendingIgmpSub = null;
        
        synchronized(this) {
            pendingParams = this.pendingParams;
            pendingDevice = this.pendingDevice;
            pendingIgmpSub = this.pendingIgmpSub;
            pendingSniff = this.pendingSniff;
            
            setPending(false);
        }
        
        // On a device switch, the reader gets the new device's name, or null for -1. The applied
        // parameters and group are forgotten so they are sent again to the new device. Example:
        // pending 1 and current -1 gives setDeviceName(devices[1].name).
        if (pendingDevice != currentDevice) {
            streamReader.setDeviceName((pendingDevice < 0)?(null):(devices[pendingDevice].name));
            currentDevice = pendingDevice;
            currentParams = new IPParams();
            currentIgmpSub = null;
        }
        
        // Without a device, sniffing requests and parameters just wait in the pending fields.
        if ((currentDevice >= 0)) {
            
            // Stopping also forgets the applied parameters and group, so they are sent again when
            // sniffing restarts.
            if (pendingSniff != streamReader.isSniffing()) {
                if (pendingSniff) {
                    streamReader.startSniffing();
                }
                else {    
                    streamReader.stopSniffing();
                    currentParams = new IPParams();
                    currentIgmpSub = null;                    
                }
            }
            
            // This reads the reader's state, so sniffing that was started just above is included.
            if (isSniffing()) {
                try {
                    // Params are sent only when they differ from what was last applied. A null
                    // pendingParams means none were ever set. Active params wait until all
                    // addresses are set.
                    if (!isBrowseDeviceOsManaged() && pendingParams != null && !pendingParams.equals(currentParams)
                            && (pendingParams.isPassive() || (pendingParams.ipAddress != null
                                && pendingParams.subnetMask != null && pendingParams.gateway != null))) {
                        List<QueryParameter> params = new ArrayList<QueryParameter>();
                        
                        // Passive mode sends only passive=true. It drops the applied group because
                        // IGMP handling below is skipped while passive, so leaving passive mode
                        // joins the requested group again.
                        if (pendingParams.isPassive()) {
                            params.add(new QueryParameter(IP_PASSIVE_PARAM_NAME, Boolean.TRUE.toString()));
                            currentIgmpSub = null;
                        }
                        else {
                            params.add(new QueryParameter(IP_HTTP_IPADDR_PARAM_NAME, pendingParams.ipAddress.toString()));
                            params.add(new QueryParameter(IP_HTTP_GATEWAY_PARAM_NAME, pendingParams.gateway.toString()));
                            params.add(new QueryParameter(IP_HTTP_SUBNET_PARAM_NAME, pendingParams.subnetMask.toString()));                        
                        }
                        
                        Logger.getLogger("global").log(Level.INFO, "Sending browse control command [" + HttpCommand.SetIpAddress + "]");
                        
                        getCoreComm().callHttpQuery(HttpCommand.SetIpAddress, params);
                        // Reached only if callHttpQuery did not throw, so a failed command leaves
                        // currentParams unchanged and is retried on the next run.
                        currentParams = pendingParams;
                    }
                    
                    // Only in active mode: a null request with a group applied sends Leave, and a
                    // differing request sends Join with the group and an optional source; null
                    // with nothing applied sends nothing.
                    if (!currentParams.isPassive()) {
                        if (pendingIgmpSub == null) {
                            if (currentIgmpSub != null) {
                                List<QueryParameter> params = new ArrayList<QueryParameter>();
                                params.add(new QueryParameter(IGMP_LEAVE_ACTION_PARAM_NAME, "Leave"));
                                getCoreComm().callHttpQuery(HttpCommand.Multicast, params);
                                
                                Logger.getLogger("global").log(Level.INFO, "Sending IGMP control command [" + HttpCommand.Multicast + "]");
                            }
                        }
                        else if (currentIgmpSub == null || !currentIgmpSub.equals(pendingIgmpSub)) {
                            List<QueryParameter> params = new ArrayList<QueryParameter>();
                            params.add(new QueryParameter(IGMP_JOIN_ACTION_PARAM_NAME, "Join"));
                            params.add(new QueryParameter(IGMP_JOIN_GROUPADDRESS_PARAM_NAME, pendingIgmpSub.getMulticastAddress().toString()));
                            
                            V4 sourceAddress = pendingIgmpSub.getSourceAddress();
                            if (sourceAddress != null) {
                                params.add(new QueryParameter(IGMP_JOIN_SOURCEADDRESS_PARAM_NAME, sourceAddress.toString()));
                            }
                            
                            getCoreComm().callHttpQuery(HttpCommand.Multicast, params);
                            
                            Logger.getLogger("global").log(Level.INFO, "Sending IGMP control command [" + HttpCommand.Multicast + "?" + params + "]");
                        }
                        
                        // Also skipped when a Join or Leave throws IOException, so that command is
                        // retried on the next run.
                        currentIgmpSub = pendingIgmpSub;
                    }
                }
                catch (IOException e) {
                    Logger.getLogger("global").log(Level.SEVERE, "Error setting parameters", e);
                }
                
                // Streams are still fetched after a failed parameter command, because the
                // IOException is caught above.
                if (streamReader.isSniffing()) {
                    streamReader.retrieveStreams();
                }
            }
        }
        
        return true;
    }

    @Override
    public IPDeviceInfo[] getAvailableDevices() {
        return devices;
    }

    @Override
    public synchronized int getBrowseDevice() {
        // Reports the requested device, which may not yet be applied by threadProc.
        return pendingDevice;
    }

    @Override
    public synchronized V4 getGateway() {
        if (isBrowseDeviceOsManaged()) {
            return null;
        }
        
        // Falls back to the applied parameters when none have been requested; the same pattern is
        // used by the other IP getters.
        IPParams params = pendingParams;
        if (params == null) {
            params = currentParams;
        }
        
        return params.gateway;
    }

    @Override
    public synchronized MulticastSubscription<V4> getIGMPGroup() {
        return pendingIgmpSub;
    }

    @Override
    public synchronized V4 getIPAddress() {
        if (isBrowseDeviceOsManaged()) {
            // No device selected: there is no address to report
            if (getBrowseDevice() < 0) {
                return null;
            }
            return devices[getBrowseDevice()].ip;
        }
        else {
            IPParams params = pendingParams;
            if (params == null) {
                params = currentParams;
            }
            
            return params.ipAddress;
        }
    }

    @Override
    public synchronized boolean getPassiveMode() {
        if (isBrowseDeviceOsManaged()) {
            return false;
        }
        else {
            IPParams params = pendingParams;
            if (params == null) {
                params = currentParams;
            }
            
            return params.isPassive();
        }
    }

    @Override
    public synchronized V4 getSubnetMask() {
        if (isBrowseDeviceOsManaged()) {
            return null;
        }
        
        IPParams params = pendingParams;
        if (params == null) {
            params = currentParams;
        }
        
        return params.subnetMask;
    }

    @Override
    public synchronized boolean isBrowseDeviceOsManaged() {
        // Treating "no device" as OS managed makes the IP getters return null or false and the IP
        // setters refuse.
        if (pendingDevice < 0) {
            return true;
        }
        
        return devices[pendingDevice].osManaged;
    }

    @Override
    public synchronized void setBrowseDevice(int device) {
        // -1 is accepted as "no device"; with three devices the valid range is -1 to 2.
        if (device<-1 || device>=devices.length) {
            throw new IllegalArgumentException("Device index must be between -1 and " + (devices.length-1));
        }
        
        if (pendingDevice != device) {
            pendingDevice = device;
            setPending(true);
        }
    }

    @Override
    public synchronized boolean setIGMPGroup(MulticastSubscription<V4> igmpGroup) {
        // Pending state is flagged only on a real change; null to null does nothing. The method
        // always returns true.
        if ((pendingIgmpSub == null && igmpGroup != null) ||
            (pendingIgmpSub != null && !pendingIgmpSub.equals(igmpGroup)))
        {
            pendingIgmpSub = igmpGroup;
            setPending(true);
        }
        
        return true;
    }
    
    @Override
    public boolean setIGMPGroup(V4 groupAddress, V4 sourceAddress) {
        return setIGMPGroup(new MulticastSubscriptionImpl.V4(groupAddress, sourceAddress));
    }

    @Override
    public synchronized boolean setIPParameters(V4 ipAddress, V4 subnetMask, V4 gateway) {
        if (isBrowseDeviceOsManaged()) {
            return false;
        }
        else {
            // Keeps the current passive flag, read from pendingParams or else currentParams, so
            // setting addresses does not switch the mode.
            IPParams params = new IPParams(getPassiveMode(), ipAddress, subnetMask, gateway);
            if (pendingParams == null || !pendingParams.equals(params)) {
                pendingParams = params;
                setPending(true);
            }
            return true;
        }
    }

    @Override
    public synchronized boolean setPassiveMode(boolean passive) {
        if (isBrowseDeviceOsManaged()) {
            return false;
        }
        else {
            if (pendingParams == null || pendingParams.isPassive() != passive) {
                // Carries the current address, mask and gateway into the new value, so switching
                // to passive and back keeps the addresses set earlier.
                pendingParams = new IPParams(passive, getIPAddress(), getSubnetMask(), getGateway());
                setPending(true);
            }
            return true;
        }
    }

    @Override
    public synchronized void addListener(IPStreamListener listener) {
        // The monitor's DummyListener is registered when the first stream listener arrives and
        // removed when the last one leaves, in removeListener below.
        boolean hadListeners = streamReader.hasListeners();
        streamReader.addListener(listener);
        if (hadListeners == false && streamReader.hasListeners() == true) {
            addListener(DummyListener.instance);
        }
    }

    @Override
    public IPStreamsList<IPStream> getIpStreams() {
        return streamReader.getIpStreams();
    }

    @Override
    public synchronized void removeListener(IPStreamListener listener) {
        boolean hadListeners = streamReader.hasListeners();
        streamReader.removeListener(listener);
        if (hadListeners == true && streamReader.hasListeners() == false) {
            removeListener(DummyListener.instance);
        }
    }

    @Override
    public synchronized void startSniffing() {
        if (pendingSniff == false) {
            pendingSniff = true;
            setPending(true);
        }
    }

    @Override
    public synchronized void stopSniffing() {
        if (pendingSniff == true) {
            pendingSniff = false;
            setPending(true);
        }
    }

    @Override
    public boolean isSniffing() {
        // The reader's state changes only inside threadProc, so this stays false after
        // startSniffing until the next monitor run.
        return streamReader.isSniffing();
    }
    
    /**
     * Immutable snapshot of requested or applied IP settings. equals and hashCode compare all four
     * fields null-safely, so threadProc can detect a change.
     */
    private static class IPParams {
        public final V4 ipAddress;
        public final V4 subnetMask;
        public final V4 gateway;
        public final boolean passiveMode;
        
        public IPParams() {
            this(false, null, null, null);
        }
        
        public IPParams(boolean pasiveMode, V4 ipAddress, V4 subnetMask, V4 gateway) {
            this.passiveMode = pasiveMode;
            this.ipAddress = ipAddress;
            this.subnetMask = subnetMask;
            this.gateway = gateway;
        }
        
        public boolean isPassive() {
            return passiveMode;
        }
        
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((gateway == null) ? 0 : gateway.hashCode());
            result = prime * result + ((ipAddress == null) ? 0 : ipAddress.hashCode());
            // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
            result = prime * result + (passiveMode ? 1231 : 1237);
            result = prime * result + ((subnetMask == null) ? 0 : subnetMask.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            final IPParams other = (IPParams)obj;
            if (gateway == null) {
                if (other.gateway != null)
                    return false;
            }
            else if (!gateway.equals(other.gateway))
                return false;
            if (ipAddress == null) {
                if (other.ipAddress != null)
                    return false;
            }
            else if (!ipAddress.equals(other.ipAddress))
                return false;
            if (passiveMode != other.passiveMode)
                return false;
            if (subnetMask == null) {
                if (other.subnetMask != null)
                    return false;
            }
            else if (!subnetMask.equals(other.subnetMask))
                return false;
            return true;
        }
    }
}
