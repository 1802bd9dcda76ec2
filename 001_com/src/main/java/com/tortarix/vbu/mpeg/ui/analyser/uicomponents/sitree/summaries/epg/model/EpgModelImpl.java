package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceEpg;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceEpgListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;

import java.util.Collection;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Represents an EpgModel implementation that can be
 * populated with EPG data from any source.
 */
public class EpgModelImpl<T extends Comparable<T>> extends MultiRowEpgModel<T> implements ServiceEpgListener {

    /**
     * updateLock guards services. It is taken before the inherited writeLock: addService holds it
     * while addEvents takes writeLock, so taking them in the other order could deadlock.
     */
    protected final Object       updateLock  = new Object();
    protected final NavigableMap<ServiceId, ServiceEpg> services = new TreeMap<ServiceId, ServiceEpg>();
    private final RowIdSource<T> rowIdSource;

    /**
     * Factory method constructing an EPG model which places each service instance
     * in its own row and sorts rows by service instance ID.
     */
    public static EpgModelImpl<ServiceId> rowPerServiceInstance() {
        return new EpgModelImpl<ServiceId>(new RowIdSource<ServiceId>() {
            public ServiceId getEpgRowIdentifier(ServiceId serviceId, EpgSubtable eventSubtable) {
                return serviceId;
            }
        });
    }

    /**
     * Factory method to create an EpgModelImpl where all rows are for the same service.
     * The row IDs will be of class T.
     * 
     * @param rowIdSource The source of row identifiers.
     */
    public static <T extends Comparable<T>> EpgModelImpl<T> singleServiceInstance(RowIdSource<T> rowIdSource) {
        return new SingleServiceEpgModel<T>(rowIdSource);
    }

    public EpgModelImpl(RowIdSource<T> rowIdSource) {
        this.rowIdSource = rowIdSource;
    }

    /**
     * Listeners are removed before the rows are disposed, so no late subtable callback can reach a
     * disposed model.
     */
    public synchronized void dispose() {
        // Remove all subtable listeners
        synchronized (updateLock) {
            for (ServiceEpg epg : this.services.values()) {
                epg.removeServiceEpgListener(this);
            }
            this.services.clear();
        }
        super.dispose();
    }

    /**
     * All services are added under updateLock. An InterruptedException stops the loop and leaves
     * the services already added in place. A service that was present before still counts as
     * inserted.
     */
    public boolean addServices(Collection<ServiceEpg> serviceEpgs) throws InterruptedException {
        synchronized(updateLock) {
            for (ServiceEpg service : serviceEpgs) {
                addService(service);
            }

            boolean insertedAll = true;
            // Succeeds only if every service ID in the collection is in the map once the loop
            // ends.
            for (ServiceEpg services : serviceEpgs) {
                if (!this.services.containsKey(services.getServiceId())) {
                    // It may have been removed whilst we were inserting rows.
                    insertedAll = false;
                    break;
                }
            }

            return insertedAll;
        }
    }

    /**
     * Returns false, and keeps the ServiceEpg already stored, if this service ID is present.
     */
    public boolean addService(ServiceEpg serviceEpg) throws InterruptedException {
        synchronized(updateLock) {
            ServiceId serviceId = serviceEpg.getServiceId();
            if (this.services.containsKey(serviceId))
                return false;

            // The service must be in the map before any subtable is replayed or reported.
            // Otherwise epgSubtableAdded would find no entry and drop it.
            this.services.put(serviceId, serviceEpg);

            // Add all of the Subtables
            EpgSubtable[] subtables;
            synchronized (serviceEpg) {
                // Register and read the existing subtables atomically so none is missed or added twice.
                serviceEpg.addServiceEpgListener(this);
                subtables = serviceEpg.getEpgSubtables();
            }
            for (EpgSubtable subtable : subtables) {
                this.epgSubtableAdded(serviceEpg, subtable);
                // interrupted() clears the flag. The exception leaves the service registered with
                // only part of its subtables added.
                if (Thread.currentThread().interrupted())
                    throw new InterruptedException();
            }
            return true;
        }
    }

    public void removeService(ServiceId serviceId) {
        synchronized(updateLock) {
            ServiceEpg serviceEpg = this.services.remove(serviceId);
            if (serviceEpg != null) {
                serviceEpg.removeServiceEpgListener(this);
                // Remove rows from the parent model
                this.removeRows(serviceId);
            }
        }
    }

    /**
     * The subtable argument is null here, so the RowIdSource must cope with a null subtable. This
     * removes a single row: the one whose identifier the RowIdSource gives for the service with no
     * subtable.
     */
    protected void removeRows(ServiceId serviceId) {
        this.removeChannel(this.rowIdSource.getEpgRowIdentifier(serviceId, null));
    }

    public void epgNowNextChanged(ServiceEpg serviceEpg) {
    }

    /**
     * This runs both from addService, under updateLock, and from ServiceEpg callbacks. The
     * containsKey check drops callbacks for services that have been removed; the events are added
     * under the same lock, so a removal cannot come between the check and the add.
     */
    public void epgSubtableAdded(ServiceEpg serviceEpg, EpgSubtable epgTable) {
        ServiceId serviceId = serviceEpg.getServiceId();
        // Check that we're still supposed to be working with this service ID
        synchronized(this.updateLock) {
            if (!this.services.containsKey(serviceId))
                return;

            try {
                // Add the events for the corresponding row to this model.
                this.addEvents(this.rowIdSource.getEpgRowIdentifier(serviceId, epgTable), epgTable);
            }
            catch (InterruptedException iEx) {
                // This listener method cannot throw InterruptedException, so the interrupt flag is
                // set again for the caller to see.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Events are removed only from a row still in the pending data. An unknown row is ignored.
     */
    public void epgSubtableRemoved(ServiceEpg serviceEpg, EpgSubtable epgTable) {
        ServiceId serviceId = serviceEpg.getServiceId();
        // Check that we're still supposed to be working with this service ID
        synchronized(this.updateLock) {
            if (!this.services.containsKey(serviceId))
                return;
        }
        // Remove the events for the corresponding row from this model.
        this.removeEvents(this.rowIdSource.getEpgRowIdentifier(serviceId, epgTable), epgTable);
    }

    public void epgTimesChanged(ServiceEpg serviceEpg) {
        // Ignored.
    }
}
