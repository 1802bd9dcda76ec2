package com.tortarix.vbu.mpeg.impl.system;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.system.TimeSettings;
import com.tortarix.vbu.mpeg.api.system.TimeSettingsListener;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IpAddressSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IpAddressSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

/**
 * This class provides access to time settings control.  It provides the means to read and
 * modify time settings. It also provides status notifications and supports listeners to
 * be registered to be told about changes.
 */
public class TimeSettingsImpl implements TimeSettings, MonitorListener {

    /** IPv4 address of the SNTP server to be used for synchronization. */
    private RemoteVar<IpAddress.V4> remoteSNTPServer;
    /** UTC value of the internal time in seconds. */
    private RemoteVar<Integer> remoteUTCTime;
    /** UTC offset in seconds. */
    private RemoteVar<Integer> remoteUTCOffset;
    /** Current time source. */
    private RemoteVar<Integer> remoteTimeSource;
    /** Daylight Saving Time enable control */
    private RemoteVar<Integer> remoteDSTenabled;
    /** Daylight Saving Time availability. */
    private RemoteVar<Integer> remoteDSTavailable;
    /** UTC value of time in seconds when daylight savings time commences. */
    private RemoteVar<Integer> remoteDSTTime;
    /** Offset in seconds that is applied during daylight savings time. */
    private RemoteVar<Integer> remoteDSTOffset;
    /** Support for Time Settings listeners */
    private SimpleListenerSupport<TimeSettingsListener> listeners;

    /**
     * Construct the TimeSettings, creating the RemoteVars and set up the MonitorListener to
     * support Event dispatching.
     * @param command object that implements the basic communication with the remote.
     */
    public TimeSettingsImpl(CoreComm command) {
        // Create simple listener support.
        listeners = new SimpleListenerSupport<TimeSettingsListener>();

        // Create the RemoteVars to manage all of the individual SNMP entries.
        remoteSNTPServer = new RemoteVar<IpAddress.V4>(command,
                "SNTPServer",
                CoreComm.RelativeTime.DEFAULT,
                new IpAddressSnmpGetter(command, SnmpCommand.SntpServer),
                new IpAddressSnmpSetter(command, SnmpCommand.SntpServer),
                MpegEvent.SNTPSERVER_CHANGED);

        // The trailing number is the event id that valueChanged switches on; 3054 reaches
        // utcTimeChanged. This variable and DSTTime use the FAST relative time; the others use
        // DEFAULT.
        remoteUTCTime = new RemoteVar<Integer>(command,
                "UTCTime",
                CoreComm.RelativeTime.FAST,
                new IntSnmpGetter(command, SnmpCommand.UtcTime),
                new IntSnmpSetter(command, SnmpCommand.UtcTime),
                MpegEvent.UTCTIME_CHANGED);

        remoteUTCOffset = new RemoteVar<Integer>(command,
                "UTCOffset",
                CoreComm.RelativeTime.DEFAULT,
                new IntSnmpGetter(command, SnmpCommand.UtcOffset),
                new IntSnmpSetter(command, SnmpCommand.UtcOffset),
                MpegEvent.UTCOFFSET_CHANGED);

        remoteDSTenabled = new RemoteVar<Integer>(command,
                "DSTenabled",
                CoreComm.RelativeTime.DEFAULT,
                new IntSnmpGetter(command, SnmpCommand.DSTenabled),
                new IntSnmpSetter(command, SnmpCommand.DSTenabled),
                MpegEvent.DSTENABLED_CHANGED);

        remoteDSTavailable = new RemoteVar<Integer>(command,
                "DSTavailable",
                CoreComm.RelativeTime.DEFAULT,
                new IntSnmpGetter(command, SnmpCommand.DSTavailable),
                new IntSnmpSetter(command, SnmpCommand.DSTavailable),
                MpegEvent.DSTAVAILABLE_CHANGED);

        // valueChanged handles 3082 together with the other DST ids, so events carrying this id
        // end in dstSettingChanged.
        remoteDSTTime = new RemoteVar<Integer>(command,
                "DSTTime",
                CoreComm.RelativeTime.FAST,
                new IntSnmpGetter(command, SnmpCommand.DstTime),
                new IntSnmpSetter(command, SnmpCommand.DstTime),
                MpegEvent.DSTTIME_CHANGED);

        // This shares id 3081 with DSTavailable, so events from either one end in the same
        // dstSettingChanged call.
        remoteDSTOffset = new RemoteVar<Integer>(command,
                "DSTOffset",
                CoreComm.RelativeTime.DEFAULT,
                new IntSnmpGetter(command, SnmpCommand.DstOffset),
                new IntSnmpSetter(command, SnmpCommand.DstOffset),
                MpegEvent.DSTAVAILABLE_CHANGED);

        remoteTimeSource = new RemoteVar<Integer>(command,
                "TimeSource",
                CoreComm.RelativeTime.DEFAULT,
                new IntSnmpGetter(command, SnmpCommand.TimeSource),
                new IntSnmpSetter(command, SnmpCommand.TimeSource),
                MpegEvent.TIMESOURCE_CHANGED);
    }

    /**
     * Inform all of the listeners that the specified value in the RemoteVar
     * has changed. This is called by remote variable that has been modified.
     * @param event MpegEvent object that has the specifics of the event.
     */
    @Override
    public void valueChanged(MpegEvent event) {
        // The id is read once; the switch inside the loop gives each listener at most one callback
        // per event.
        int eventId = event.getEventId();
        Object [] listeners = this.listeners.getListeners();

        // Set up for listener updates.
        for(int i = 0; i < listeners.length; i++) {

            // Based on the specified value from the MpegEvent, call the
            // corresponding change method for the listener.
            switch(eventId) {
                // Each case value must match the id given to the matching RemoteVar in the
                // constructor, or that variable's changes are silently dropped.
                case MpegEvent.SNTPSERVER_CHANGED:
                    ((TimeSettingsListener)listeners[i]).sntpServerChanged();
                    break;

                case MpegEvent.UTCTIME_CHANGED:
                    ((TimeSettingsListener)listeners[i]).utcTimeChanged();
                    break;

                case MpegEvent.UTCOFFSET_CHANGED:
                    ((TimeSettingsListener)listeners[i]).utcOffsetChanged();
                    break;

                case MpegEvent.TIMESOURCE_CHANGED:
                    ((TimeSettingsListener)listeners[i]).timeSourceChanged();
                    break;

                case MpegEvent.DSTENABLED_CHANGED:
                // The DST ids fall through to one callback, so listeners cannot tell enabled,
                // available, time and offset changes apart.
                case MpegEvent.DSTAVAILABLE_CHANGED:
                case MpegEvent.DSTTIME_CHANGED:
                    ((TimeSettingsListener)listeners[i]).dstSettingChanged();
                    break;

                default:
                    // This event is not supported.  Let's do nothing.
                    break;
            }
        }
    }

    /** Adds a TimeSettingsListener to the dispatching list for this object. */
    @Override
    public void addTimeSettingsListener(TimeSettingsListener listener) {
        // The listener is stored before registration starts, so any event delivered while this
        // object is being registered with the RemoteVars already reaches it.
        listeners.addListener(listener);

        // Register with all of the RemoteVars.
        remoteSNTPServer.addListener(this);
        // Every add registers this object again with all eight RemoteVars, whether or not it is
        // already registered.
        remoteUTCTime.addListener(this);
        remoteUTCOffset.addListener(this);
        remoteTimeSource.addListener(this);
        remoteDSTenabled.addListener(this);
        remoteDSTavailable.addListener(this);
        remoteDSTTime.addListener(this);
        remoteDSTOffset.addListener(this);
    }

    /** Removes a TimeSettingsListener from the dispatching list for this object. */
    @Override
    public void removeTimeSettingsListener(TimeSettingsListener listener) {
        // Every remove unregisters this object from all RemoteVars, even if other
        // TimeSettingsListeners remain registered here.
        listeners.removeListener(listener);

        // Unregister with all of the RemoteVars.
        remoteSNTPServer.removeListener(this);
        remoteUTCTime.removeListener(this);
        remoteUTCOffset.removeListener(this);
        remoteTimeSource.removeListener(this);
        remoteDSTenabled.removeListener(this);
        remoteDSTavailable.removeListener(this);
        remoteDSTTime.removeListener(this);
        remoteDSTOffset.removeListener(this);
    }

    /** Dispose of the RemoteVars and the listener support. */
    public void dispose() {
        // The RemoteVars are disposed before the listener support.
        remoteSNTPServer.dispose();
        remoteUTCTime.dispose();
        remoteUTCOffset.dispose();
        remoteTimeSource.dispose();
        remoteDSTenabled.dispose();
        remoteDSTavailable.dispose();
        remoteDSTTime.dispose();
        remoteDSTOffset.dispose();
        listeners.dispose();
    }

    /** Return the IPv4 address of the SNTP Server. */
    @Override
    public Validated<IpAddress.V4> getSNTPServer() {
        // Returns the value cached by the RemoteVar, wrapped in Validated, rather than a plain
        // address.
        return remoteSNTPServer.getCached(false);
    }

    /** Set the IPv4 SNTP Server address. */
    @Override
    public void setSNTPServer(IpAddress.V4 server) {
        remoteSNTPServer.set(server);
    }

    /** Return the current UTC time in seconds. */
    @Override
    public Validated<Integer> getUTCTime() {
        return remoteUTCTime.getCached(false);
    }

    /** Set the current UTC Time. */
    @Override
    public void setUTCTime(Integer time) {
        // The value is UTC time in seconds, written through the RemoteVar's IntSnmpSetter.
        remoteUTCTime.set(time);
    }

    /** Return the UTC offset. */
    @Override
    public Validated<Integer> getUTCOffset() {
        return remoteUTCOffset.getCached(false);
    }

    /** Set the UTC offset. */
    @Override
    public void setUTCOffset(Integer offset) {
        // The offset is in seconds; for example, an offset of +5:30 is 5*3600 + 30*60 = 19800.
        remoteUTCOffset.set(offset);
    }

    /** Get the current time source. */
    @Override
    public Validated<Integer> getTimeSource() {
        return remoteTimeSource.getCached(false);
    }

    /** Set the time source. */
    @Override
    public void setTimeSource(Integer source) {
        remoteTimeSource.set(source);
    }

    /** Return the value that indicates if DST is available. */
    @Override
    public Validated<Integer> getDSTavailable() {
        // This RemoteVar has a setter, but this class offers no method that writes it.
        return remoteDSTavailable.getCached(false);
    }

    /** Return the value that indicates if DST is enabled. */
    @Override
    public Validated<Integer> getDSTenabled() {
        return remoteDSTenabled.getCached(false);
    }

    /** Enable DST (1=Enable, 0=Disable). */
    @Override
    public void setDSTenabled(Integer enabled) {
        // Any value other than 1 is treated as disable.
        remoteDSTenabled.set(enabled == 1 ? 1 : 0);
    }

    /** Get the time in UTC when daylight savings time will commence. */
    @Override
    public Validated<Integer> getDSTTime() {
        return remoteDSTTime.getCached(false);
    }

    /** Get the DST offset in seconds that will be applied during daylight savings time. */
    @Override
    public Validated<Integer> getDSTOffset() {
        // The offset is in seconds; for example, a one-hour shift reads as 3600.
        return remoteDSTOffset.getCached(false);
    }
}
