package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.RescalingProgressCallback;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.ConnectionListener;
import com.tortarix.vbu.mpeg.api.physical.AvailableInterfacesChangedListener;
import com.tortarix.vbu.mpeg.api.physical.IPPhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.InterfaceChangedListener;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.SettingsChangedListener;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestApiAccess;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.generated.availableinterfaces.JaxbInterface;
import com.tortarix.vbu.mpeg.impl.generated.availableinterfaces.JaxbInterfaces;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * PhysicalInterface tracking support. Handles retrieving current physical
 * interface, listening for interface changed events and dispatching those
 * events to listeners.
 *
 */
public abstract class PhysicalImpl implements Physical, MonitorListener,
    SettingsChangedListener, ConnectionListener {
    /**
     * Kept so that interfaces created later in addInterfaces get the same access.
     */
    private TestApiAccess apiAccess;

    private final CoreComm coreComm;
    private final StreamMonitors streamMonitors;

    private final RemoteVar<Integer> chosenInterfaceType;
    private final RemoteVar<JaxbInterfaces> availableInterfacesRV;

    private final SimpleListenerSupport<InterfaceChangedListener> interfaceChangedListeners
            = new SimpleListenerSupport<InterfaceChangedListener>();
    private final SimpleListenerSupport<AvailableInterfacesChangedListener>
        interfaceListChangedListeners
            = new SimpleListenerSupport<AvailableInterfacesChangedListener>();

    /**
     * Access is synchronized on this object. The list is replaced as a whole,
     * never modified in place.
     */
    private List<PhysicalInterface> availableInterfaces = Collections.unmodifiableList(Collections.<PhysicalInterface>emptyList());
    /**
     * Serializes rebuilds in addInterfaces. There it is taken before this object's monitor, and
     * listeners are notified only after both are released.
     */
    private Object interfacesLock = new Object();

    /**
     * Set from the interface selection combo. Only isCurrentInterfaceDVBS2 reads it, and it does
     * not follow the chosen interface on the core.
     */
    private int interfaceID;

    private boolean currentInterfaceAcquired = false;
    /**
     * Set by the first rebuild of the interface list and cleared on disconnect. isAllAvailable
     * returns false while it is clear.
     */
    private boolean firstAcquired = false;

    public PhysicalImpl( CoreComm coreComm, StreamMonitors streamMonitors ) {
        this.coreComm = coreComm;

        this.streamMonitors = streamMonitors;
        this.chosenInterfaceType = new RemoteVar<Integer>( coreComm, "ChosenInterfaceType",
            CoreComm.RelativeTime.DEFAULT,
                new IntSnmpGetter( coreComm, SnmpCommand.ChosenInterfaceType ),
                new IntSnmpSetter( coreComm, SnmpCommand.ChosenInterfaceType ),
                MpegEvent.CHOSEN_INTERFACE_TYPE_CHANGED );

        // The available-interfaces query is optional. When the core lacks it or the check is
        // invalid, availableInterfacesRV stays null, no descriptors are read and the interface
        // list stays empty.
        Validated<Boolean> validated = coreComm.httpQueryExists( HttpCommand.GetAvailableInterfaces );

        if ( validated.isValid() && false != validated.getValue() ) {
            availableInterfacesRV =
                new RemoteVar<JaxbInterfaces>( coreComm, "AvailableInterfaces",
                    CoreComm.RelativeTime.SLOW,
                        new HttpGetter<JaxbInterfaces>( coreComm, HttpCommand.GetAvailableInterfaces ),
                        null, MpegEvent.AVAILABLE_INTERFACES_CHANGED );

            availableInterfacesRV.addListener( this );
        } else {
            availableInterfacesRV = null;
        }

        // The event ids given to the RemoteVars here (2029, 3051) are the ones valueChanged
        // switches on.
        chosenInterfaceType.addListener( this );
        coreComm.addConnectionListener( this );
    }

    @Override
    public synchronized void dispose() {
        coreComm.removeConnectionListener( this );

        if ( availableInterfacesRV != null ) {
            availableInterfacesRV.removeListener( this );
            availableInterfacesRV.dispose();
        }

        // After this loop and the reset below, the list is empty, so later lookups by id return
        // invalid.
        for ( PhysicalInterface pi : getAvailableInterfaces() ) {
            pi.removeSettingsChangedListener( this );
            pi.dispose();
        }

        // Using Collections.emptyList() confuses generics.
        availableInterfaces = Collections.EMPTY_LIST;

        chosenInterfaceType.removeListener( this );
        chosenInterfaceType.dispose();

        interfaceChangedListeners.dispose();
        interfaceListChangedListeners.dispose();
    }

    @Override
    public void setApiAccess( TestApiAccess api ) {
        this.apiAccess = api;

        for ( PhysicalInterface pi : getAvailableInterfaces() ) {
            if ( pi instanceof PhysicalInterfaceImpl ) {
                ((PhysicalInterfaceImpl) pi).setApiAccess( api );
            }
        }
    }

    protected CoreComm getCoreComm() {
        return coreComm;
    }

    /**
     * Return all available interfaces
     *
     * @return List of all available interfaces
     */
    @Override
    public synchronized List<PhysicalInterface> getAvailableInterfaces() {
        return availableInterfaces;
    }

    private List<InterfaceDescriptor> getAvailableInterfaceDescriptors() {
        if ( availableInterfacesRV != null ) {
            // Returns null, not an empty list, when the query is unsupported or the cached value
            // is invalid; addInterfaces then keeps the current list.
            Validated<JaxbInterfaces> validated = availableInterfacesRV.getCached( false );

            if ( validated.isValid() ) {
                List<InterfaceDescriptor> results = new ArrayList<InterfaceDescriptor>();

                for ( JaxbInterface ji : validated.getValue().getInterface() ) {
                    // Default to Basic.
                    InterfaceDescriptor.Type type = InterfaceDescriptor.Type.BASIC;

                    // Type names match case-insensitively; any name not listed here stays BASIC.
                    if ( ji.getType().equalsIgnoreCase( "cip" ) ) {
                        type = InterfaceDescriptor.Type.CIP;
                    } else if ( ji.getType().equalsIgnoreCase( "ip" ) ) {
                        type = InterfaceDescriptor.Type.IP;
                    } else if ( ji.getType().equalsIgnoreCase( "serializerqama" ) ) {
                        type = InterfaceDescriptor.Type.SERIALIZERQAMA;
                    } else if ( ji.getType().equalsIgnoreCase( "serializerqamb" ) ) {
                        type = InterfaceDescriptor.Type.SERIALIZERQAMB;
                    } else if ( ji.getType().equalsIgnoreCase( "serializerqamc" ) ) {
                        type = InterfaceDescriptor.Type.SERIALIZERQAMC;
                    } else if ( ji.getType().equalsIgnoreCase( "serializerlband" ) ) {
                        type = InterfaceDescriptor.Type.SERIALIZERLBAND;
                    } else if ( ji.getType().equalsIgnoreCase( "timestamped" ) ) {
                        type = InterfaceDescriptor.Type.TIMESTAMPED;
                    }

                    results.add( new InterfaceDescriptor( type, ji.getDescription(),
                        ji.getID(), ji.getCardId() ) );
                }

                return results;
            }
        }

        return null;
    }

    protected StreamMonitors getStreamMonitors() {
        return streamMonitors;
    }

    @Override
    public Validated<PhysicalInterface> getCurrentInterface() {
        // Invalid both when the chosen type is not cached yet (a fetch is then scheduled) and when
        // its id matches no interface in the list.
        Validated<Integer> validated = chosenInterfaceType.getCached( false );

        if ( validated.isValid() ) {
            return getInterfaceById( validated.getValue() );
        } else {
            chosenInterfaceType.scheduleGet();
        }

        return Validated.INVALID;
    }

    /**
     * Change the current interface.
     *
     * @param i Interface number to change To
     */
    @Override
    public void setCurrentInterfaceById( int i ) {
        chosenInterfaceType.set( i );
    }

    /**
     * Change the current interface
     *
     * @param pi New interface to Change To
     */
    @Override
    public void setCurrentInterface( PhysicalInterface pi ) {
        chosenInterfaceType.set( pi.getId() );
    }

    /**
     * Set current interface to the first interface which is not an IP
     * interface.
     */
    @Override
    public synchronized void setFirstNonEtherInterface() {
        // The list is sorted by ascending id, so this picks the lowest-id interface that is not
        // IP. If there is none, nothing changes.
        for ( PhysicalInterface pi : getAvailableInterfaces() ) {
            if ( ! (pi instanceof IPPhysicalInterface) ) {
                setCurrentInterface( pi );

                break;
            }
        }
    }

    /**
     * Test whether or not the current interface is CIP
     *
     * @return True if current interface is CIP. False otherwise. If we fail to
     * determine the currently selected interface's type, invalid is returned.
     */
    @Override
    public Validated<Boolean> isCurrentInterfaceCIP() {
        Validated<Boolean> result = Validated.INVALID;

        Validated<PhysicalInterface> validated = getCurrentInterface();

        if ( validated.isValid() ) {
            result = new Validated<Boolean>( validated.getValue() instanceof CipInterface );
        }

        return result;
    }

    @Override
    public boolean isCurrentInterfaceDVBS2() {
        Validated<Boolean> result = Validated.INVALID;

        // Checks the combo selection stored in interfaceID, not the interface chosen on the core.
        // The CIP interface with id 16384 gives false.
        Validated<PhysicalInterface> validated = getInterfaceById( interfaceID );

        if ( validated.isValid() &&
            validated.getValue() instanceof CipInterface &&
            validated.getValue().getId() != 16384 ) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setSelectedInterfaceComboId( int id ) {
        interfaceID = id;
    }

    /**
     * Look up interface by id
     *
     * @param id Physical interface id
     *
     * @return Interface corresponding to this id
     */
    private Validated<PhysicalInterface> getInterfaceById( int id ) {
        // Linear scan of the current list. Returns invalid when the id is absent, which includes
        // every id before the first rebuild.
        for ( PhysicalInterface pi : getAvailableInterfaces() ) {
            if ( pi.getId() == id ) {
                return new Validated<PhysicalInterface>( pi );
            }
        }

        return Validated.INVALID;
    }

    @Override
    public void addInterfaceChangedListener( InterfaceChangedListener l ) {
        interfaceChangedListeners.addListener( l );
    }

    @Override
    public void removeInterfaceChangedListener( InterfaceChangedListener l ) {
        interfaceChangedListeners.removeListener( l );
    }

    @Override
    public void addAvailableInterfacesChangedListener( AvailableInterfacesChangedListener l ) {
        interfaceListChangedListeners.addListener( l );
    }

    @Override
    public void removeAvailableInterfacesChangedListener( AvailableInterfacesChangedListener l ) {
        interfaceListChangedListeners.removeListener( l );
    }

    /**
     * Handle notifications of mpegEvents. Notify interface changed listeners
     * when the current interface is changed\availability changed.
     *
     * @param mpegEvent Mpeg Event triggering the interface value change
     */
    @Override
    public void valueChanged( MpegEvent mpegEvent ) {
        // 2029 comes from chosenInterfaceType and 3051 from availableInterfacesRV. The cases fall
        // through on purpose: a change of chosen interface also wakes waitForSet and rebuilds the
        // interface list.
        switch ( mpegEvent.getEventId() ) {
            case MpegEvent.CHOSEN_INTERFACE_TYPE_CHANGED:
                Validated<PhysicalInterface> validated = getCurrentInterface();

                // Here, acquired also requires the interface to be available. In addInterfaces it
                // only needs to be found in the list.
                if ( setCurrentInterfaceAcquired( validated.isValid() &&
                    validated.getValue().isAvailable() ) ) {
                    notifyAvailableInterfacesChangedListeners();
                }

                if ( validated.isValid() ) {
                    notifyInterfaceChangedListeners( validated.getValue() );
                }
                // Falls through.
            case MpegEvent.CARD_AVAILABLE_CHANGED:
            case MpegEvent.IP_DEVICE_NAMES_CHANGED:
                // Wakes threads waiting in waitForSet so they check getCurrentInterface again.
                synchronized ( this ) {
                    notifyAll();
                }
                // Falls through.
            case MpegEvent.AVAILABLE_INTERFACES_CHANGED:
                addInterfaces();
                break;

            default:

                // Do nothing.
                break;
        }
    }

    /**
     * See if every interface is currently available for use.
     *
     * @return True if every interface is currently available for use, false if
     * one or more interfaces are unavailable.
     */
    @Override
    public boolean isAllAvailable() {
        // Stops at the first unavailable interface and hurries only that one; the rest are checked
        // on later calls.
        for ( PhysicalInterface pi : getAvailableInterfaces() ) {
            if ( !pi.isAvailable() ) {
                pi.hurryMakeAvailable();

                return false;
            }
        }

        return isFirstAcquired();
    }

    /**
     * Call when the physical interface has changed and wait for all settings
     * needed for proper testing where applied. The setting of the actual
     * physical interface is just the first step since the main Physical class
     * needs time to configure itself accordingly so it triggers the settings
     * change events that each class listens to accordingly. Test objects such
     * as bitrate, sync test, ref frame calc, etc. should listen to main physical
     * interface changes. Note also that each child physical interface would also
     * need some time since at this point they are all set to the same
     * configuration and that's not what we want. It is up to the interfaces to
     * delegate whatever they need modification to to the test objects.
     *
     * @param timeout Maximum time to wait for all settings to be applied
     * @return True if all selected settings were applied successfully. False
     *         otherwise.
     */
    @Override
    public boolean waitForSet( int timeout ) {
        return waitForSet( timeout, null );
    }

    /**
     * Call when the physical interface has changed and wait for all settings
     * needed for proper testing where applied. The setting of the actual
     * physical interface is just the first step since the main Physical class
     * needs time to configure itself accordingly so it triggers the settings
     * change events that each class listens to accordingly. Test objects such
     * as bitrate, sync test, ref frame calc, etc. should listen to main physical
     * interface changes. Note also that each child physical interface would
     * also need some time since at this point they are all set to the same
     * configuration and that's not what we want. It is up to the interfaces to
     * delegate whatever they need modification to to the test objects.
     *
     * @param timeout Maximum time to wait for all settings to be applied
     * @param progressCallback Object to notify as progress is made if not null.
     *
     * @return True if all selected settings were applied successfully. False
     *         otherwise.
     */
    @Override
    public boolean waitForSet( int timeout, ProgressCallback progressCallback ) {
        boolean interfaceSelected = false;
        int progressEnd = 0;
        // Splits 0-100 into one share per interface plus one for selecting the interface. With 3
        // interfaces each share is 25, and the interfaces report 25-50, 50-75 and 75-100. Integer
        // division can leave a gap: 6 interfaces get 14 each, so progress ends at 98.
        int progressIncrement = 100 / (getAvailableInterfaces().size() + 1);

        if ( progressCallback != null ) {
            progressCallback.progressChanged( -1, UiString.getString( "ApplyingSettings" ),
                UiString.getString( "SelectedInterface" ) );
        }

        // Timeout is in milliseconds, measured against wall-clock time.
        long startTime = new Date().getTime();

        synchronized ( this ) {
            while ( !interfaceSelected ) {
                // The selection is checked before the timeout test, so it is tried at least once
                // even with a zero timeout.
                interfaceSelected = getCurrentInterface().isValid();

                // Time out if we can't change within the given time
                if ( new Date().getTime() - startTime > timeout ) {
                    break;
                }

                if ( !interfaceSelected ) {
                    try {
                        // Woken up by interface related events.
                        wait( timeout );
                    } catch ( InterruptedException e ) {
                        System.out.println( e );
                    }
                }
            }
        }

        if ( interfaceSelected ) {
            // Each interface gets the full timeout of its own, so the whole call can take several
            // times timeout. A failing interface does not stop the others; it only makes the
            // result false.
            for ( PhysicalInterface pi : getAvailableInterfaces() ) {
                progressEnd += progressIncrement;

                if ( progressCallback != null ) {
                    String description = pi.getDescription();

                    progressCallback.progressChanged( progressEnd, UiString.getString( "ApplyingSettings" ),
                        description );
                }

                if ( !pi.waitForSet( timeout,
                    progressCallback != null
                    ? new RescalingProgressCallback( progressCallback, progressEnd,
                        progressEnd + progressIncrement, UiString.getString( "ApplyingSettings" ), null )
                    : null ) ) {
                    Logger.getLogger( "global" ).log( Level.WARNING, "Interface '" + pi.getDescription() +
                        "' (" + pi.toString() + ") failed to apply all settings" );

                    interfaceSelected = false;
                }
            }
        } else {
            Logger.getLogger( "global" ).log( Level.SEVERE,
                "Timed out while waiting for physical interface to be set" );
        }

        return interfaceSelected;
    }

    /**
     * Add interfaces that the server reports but our Physical interface does
     * not yet contain, and dispose of those the server no longer reports.
     * Listeners are notified if the interface list changed or the current
     * interface has just been acquired.
     */
    private void addInterfaces() {
        boolean interfaceListChanged = false;

        synchronized ( interfacesLock ) {
            List<InterfaceDescriptor> descriptors = getAvailableInterfaceDescriptors();

            if ( descriptors == null ) {
                return;
            }

            // Existing interfaces are matched to descriptors by id only, so an interface whose
            // type changes under the same id is kept as it is.
            Map<Integer, PhysicalInterface> interfaces =
                new HashMap<Integer, PhysicalInterface>();

            for ( PhysicalInterface pi : getAvailableInterfaces() ) {
                interfaces.put( pi.getId(), pi );
            }

            // Collect removed ids first so the map isn't modified while
            // iterating over its keys.
            List<Integer> removedInterfaces = new ArrayList<Integer>();

            for ( Integer id : interfaces.keySet() ) {
                boolean found = false;

                for ( InterfaceDescriptor descriptor : descriptors ) {
                    if ( descriptor.id == id ) {
                        found = true;

                        break;
                    }
                }

                if ( !found ) {
                    removedInterfaces.add( id );
                }
            }

            for ( Integer id : removedInterfaces ) {
                PhysicalInterface pi = interfaces.get( id );

                interfaces.remove( id );

                pi.removeSettingsChangedListener( this );
                pi.dispose();

                interfaceListChanged = true;
            }

            // Create interfaces that are missing.
            for ( InterfaceDescriptor descriptor : descriptors ) {
                if ( !interfaces.containsKey( descriptor.id ) ) {
                    Validated<PhysicalInterface> interfaceToCreate =
                        createInterface( descriptor );

                    // An invalid result leaves that id out of the list. The next rebuild tries it
                    // again, since it is still missing.
                    if ( interfaceToCreate.isValid() ) {
                        PhysicalInterface pi = interfaceToCreate.getValue();

                        pi.addSettingsChangedListener( this );

                        interfaces.put( descriptor.id, pi );

                        interfaceListChanged = true;

                        if ( apiAccess != null && pi instanceof PhysicalInterfaceImpl ) {
                            ((PhysicalInterfaceImpl) pi).setApiAccess( apiAccess );
                        }
                    }
                }
            }

            // The list is rebuilt and published while holding this, so readers of
            // getAvailableInterfaces see either the whole old list or the whole new one.
            synchronized ( this ) {
                ArrayList<PhysicalInterface> availableInterfacesList =
                    new ArrayList<PhysicalInterface>();

                // TreeSet orders the published list by ascending id.
                for ( Integer id : new TreeSet<Integer>( interfaces.keySet() ) ) {
                    availableInterfacesList.add( interfaces.get( id ) );
                }

                availableInterfaces = Collections.unmodifiableList( availableInterfacesList );

                // Set on every rebuild, even when nothing changed, once a valid descriptor list
                // has been read.
                firstAcquired = true;
            }
        }

        // Determine if current interface's availability has changed.
        Validated<PhysicalInterface> ret = getCurrentInterface();

        // Acquired here means only that the chosen id is found in the list.
        boolean currentInterfaceChanged = setCurrentInterfaceAcquired( ret.isValid() );

        if ( currentInterfaceChanged ) {
            interfaceListChanged = true;
        }

        if ( interfaceListChanged ) {
            notifyAvailableInterfacesChangedListeners();

            if ( ret.isValid() ) {
                notifyInterfaceChangedListeners( ret.getValue() );
            }
        }
    }

    protected abstract Validated<PhysicalInterface> createInterface( InterfaceDescriptor descriptor );

    protected void notifyInterfaceChangedListeners( PhysicalInterface pi ) {
        for ( InterfaceChangedListener l : interfaceChangedListeners.getListenerCollection() ) {
            l.interfaceChanged( pi );
        }
    }

    protected void notifyAvailableInterfacesChangedListeners() {
        for ( AvailableInterfacesChangedListener l :
            interfaceListChangedListeners.getListenerCollection() ) {
            l.availableInterfacesChanged( this );
        }
    }

    @Override
    public void graphsChanged() {
    }

    @Override
    public void settingsChanged() {
    }

    /**
     * If the current interface's availability has changed, notify interface
     * changed listeners.
     */
    @Override
    public void availabilityChanged() {
        Validated<PhysicalInterface> ret = getCurrentInterface();

        boolean interfaceListChanged = setCurrentInterfaceAcquired(
            ret.isValid() && ret.getValue().isAvailable() );

        if ( interfaceListChanged ) {
            // A true result needs acquired, which needs ret to be valid, so getValue has a value
            // here.
            notifyInterfaceChangedListeners( ret.getValue() );
        }

        // List listeners are told on every call, whether or not anything changed.
        notifyAvailableInterfacesChangedListeners();
    }

    private synchronized boolean setCurrentInterfaceAcquired( boolean acquired ) {
        // Reports only a false-to-true transition. Going back to false returns false, but it is
        // still recorded.
        boolean changed = !currentInterfaceAcquired && acquired;

        currentInterfaceAcquired = acquired;

        return changed;
    }

    private synchronized boolean isFirstAcquired() {
        return firstAcquired;
    }

    @Override
    public void connectionChanged( boolean connected ) {
        // Only a disconnect clears firstAcquired; the next rebuild sets it again.
        if ( !connected ) {
            synchronized ( this ) {
                firstAcquired = false;
            }
        }
    }
}
