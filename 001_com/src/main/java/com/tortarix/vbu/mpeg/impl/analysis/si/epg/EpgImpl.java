package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabaseListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.Epg;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceEpg;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;

import java.util.SortedMap;
import java.util.TreeMap;

/** Base implementation of {@link Epg} for use with implementation of
 * {@link MPEGSubtable}. */
public abstract class EpgImpl implements Epg, SubtableDatabaseListener, Disposable {

    /** Name of this EPG. */
    private final String name;
    
    /** Map of the ServiceEpgs indexed by ServiceId. */
    private SortedMap<ServiceId, ServiceEpgImpl> serviceEpgs;

    /** The SI instance. */
    protected MPEGSI si;
    
    /** Listeners registered for this Epg. */
    protected SimpleListenerSupport<EpgListener> listeners = new SimpleListenerSupport<>();
    
    /** Construct a new EpgImpl, which will pull data from the subtable
     * database of the provided SI. */
    public EpgImpl(String name, MPEGSI si) {
        this.name = name;
        // TreeMap keeps services in ServiceId order, so getServiceEpgs returns them sorted by
        // ServiceId.
        serviceEpgs = new TreeMap<ServiceId, ServiceEpgImpl>();
        this.si = si;
    }
    
    /** Called once the subclass instance has been constructed.  Register
     * the EPG against the subtable database and load all the current subtables. */
    protected void initialise() {
        SubtableDatabase subtableDatabase = si.getSubtableDatabase();
        // Registering and loading under the database's monitor means that changes made by other
        // holders of that lock cannot fall between addListener and the initial scan.
        synchronized(subtableDatabase) {
            subtableDatabase.addListener(this);
            
            // Load all the current subtables
            loadFromDatabase(subtableDatabase);
        }
    }
    
    /** Iterate through the current database and load all matching subtables. */
    protected synchronized void loadFromDatabase(SubtableDatabase subtableDatabase) {
        String[] queryStrings = getSubtableQueryStrings();
        for (String queryString : queryStrings) {
            MPEGSubtable[] subtables = subtableDatabase.findSubtables(queryString);
            for (int i = 0; i < subtables.length; i++) {
                // This reuses the live add path, so the initial subtables create ServiceEpgs and
                // fire epgServiceAdded just as later arrivals do.
                subtableAdded(subtableDatabase, subtables[i]);
            }
        }
    }
    
    /** Get the set of subtable query strings that should be loaded from the
     * database initially. */
    abstract protected String[] getSubtableQueryStrings();
    
    /** {@inheritDoc} */
    @Override
    public String getName() {
        return name;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized ServiceEpg[] getServiceEpgs() {
        ServiceEpg[] result = new ServiceEpg[serviceEpgs.size()];
        serviceEpgs.values().toArray(result);
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized ServiceEpg getServiceEpg(ServiceId serviceId) {
        // A null id returns null here. TreeMap.get(null) would throw under natural ordering.
        if (serviceId == null) {
            return null;
        }
        return serviceEpgs.get(serviceId);
    }

    /** {@inheritDoc} */
    @Override
    public synchronized boolean hasServices() {
        return !serviceEpgs.isEmpty();
    }

    @Override
    public void subtableAdded(SubtableDatabase subtableDatabase, MPEGSubtable subtable) {
        // Must fire the listeners once we're out of the critical section else we can end up with
        // deadlocks when the listeners call back trying to get hold of our lock.
        boolean fireService = false;
        // The ServiceEpg is captured inside the lock so it can be passed to listeners after the
        // lock is released.
        ServiceEpgImpl serviceEpg = null;
        synchronized(this) {
            if (interestedInSubtable(subtable)) {
                // Only use the subtable if it has a service ID (table_id_extension).
                ServiceId serviceId = getServiceIdForSubtable(subtable);
                if (serviceId != null) {
                    serviceEpg = serviceEpgs.get(serviceId);
                    if (serviceEpg == null) {
                        // A ServiceEpg is created only for the first subtable of a service, so
                        // listeners hear epgServiceAdded once per service.
                        serviceEpg = constructServiceEpgImpl(si, serviceId);
                        serviceEpgs.put(serviceId, serviceEpg);
                        fireService = true;
                    }
                    try {
                        serviceEpg.addSubtable(subtable);
                    }
                    catch (InterruptedException e) {
                    }
                }
            }
        }
        
        if (fireService) {
            fireServiceAdded(serviceEpg);
        }
    }
    
    /** Should we be interested in the provided subtable? */
    abstract protected boolean interestedInSubtable(MPEGSubtable subtable);
    
    /** Construct the ServiceEpg for the provided service id. */
    abstract protected ServiceEpgImpl constructServiceEpgImpl(MPEGSI si, ServiceId serviceId);

    @Override
    public void subtableRemoved(SubtableDatabase subtableDatabase, MPEGSubtable subtable) {
        // Must fire the listeners once we're out of the critical section else we can end up with
        // deadlocks when the listeners call back trying to get hold of our lock.
        boolean fireRemoved = false;
        ServiceEpgImpl serviceEpg = null;
        synchronized(this) {
            if (interestedInSubtable(subtable)) {
                // Only want subtables with service id's (table_id_extension)
                ServiceId serviceId = getServiceIdForSubtable(subtable);
                if (serviceId != null) {
                    serviceEpg = serviceEpgs.get(serviceId);
                    if (serviceEpg != null) {
                        serviceEpg.removeSubtable(subtable);
                        // The service is dropped and announced as removed only when its last
                        // subtable has gone.
                        if (!serviceEpg.hasSubtables()) {
                            // All subtables removed for this service.
                            serviceEpgs.remove(serviceId);
                            fireRemoved = true;
                        }
                    }
                }
            }
        }
        
        // Fire after exiting critical section.
        if (fireRemoved) {
            // Listeners are notified before dispose, so epgServiceRemoved still receives a usable
            // ServiceEpg.
            fireServiceRemoved(serviceEpg);
            serviceEpg.dispose();
        }
    }

    @Override
    public void allSubtablesRemoved(SubtableDatabase subtableDatabase) {
        ServiceEpgImpl[] epgs = null;
        synchronized(this) {
            // The services are copied out and the map cleared under the lock. The notifications
            // and disposal then work on the copy without holding the lock.
            epgs = serviceEpgs.values().toArray(new ServiceEpgImpl[serviceEpgs.size()]);

            // Clear all the subtable/service mappings.
            serviceEpgs.clear();
        }
        for (ServiceEpgImpl epg : epgs) {
            fireServiceRemoved(epg);
            epg.dispose();
        }
    }

    @Override
    public void subtableChanged(SubtableDatabase subtableDatabase, MPEGSubtable subtable) {
        // No need to track individual subtables, just the sections of the individual subtables.
    }

    /** Get the service id that the provided subtable can be associated with. */
    abstract protected ServiceId getServiceIdForSubtable(MPEGSubtable subtable);

    @Override
    public synchronized void dispose() {
        // Dispose of all the service EPGs.
        for (ServiceEpgImpl epg: serviceEpgs.values()) {
            epg.dispose();
        }
        serviceEpgs.clear();
        // This must run before si is nulled. After dispose, si is null, so nothing that reads it
        // may be called again.
        si.getSubtableDatabase().removeListener(this);
        listeners.dispose();
        si = null;
    }
    
    /** {@inheritDoc} */
    @Override
    public void addEpgListener(EpgListener listener) {
        listeners.addListener(listener);
    }

    /** {@inheritDoc} */
    @Override
    public void removeEpgListener(EpgListener listener) {
        listeners.removeListener(listener);
    }

    /** Notify that the provided service has been added to this Epg. */
    protected void fireServiceAdded(ServiceEpg serviceEpg) {
        Object[] listeners = this.listeners.getListeners();
        for (int i = 0; i < listeners.length; i++) {
            ((EpgListener)listeners[i]).epgServiceAdded(this, serviceEpg);
        }
    }

    /** Notify that the provided service has been removed from this Epg. */
    protected void fireServiceRemoved(ServiceEpg serviceEpg) {
        Object[] listeners = this.listeners.getListeners();
        for (int i = 0; i < listeners.length; i++) {
            ((EpgListener)listeners[i]).epgServiceRemoved(this, serviceEpg);
        }
    }
    
}
