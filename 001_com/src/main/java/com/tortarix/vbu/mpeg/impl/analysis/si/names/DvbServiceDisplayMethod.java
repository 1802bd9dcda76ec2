/*
 * Turns the identifiers of a subtable into a service name by finding the service in a service
 * description table held in the SubtableDatabase. display works out service_id,
 * transport_stream_id and original_network_id from the identifiers. It then picks a table through
 * getCurrentSdtActual or getCurrentSdt, asks that table's SdtParser for the service and hands the
 * entry to getStringFromService. When no entry is found, getServiceNotFoundString builds the text
 * instead; both hooks are protected so subclasses can change the output. The instance registers
 * itself as a database listener on construction and tells its own NameChangedListeners whenever a
 * table with id 0x42 or 0x46 is added, removed or changed, or the database is cleared.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabaseListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SdtParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.impl.analysis.si.SubtableIdentifierImpl;

public class DvbServiceDisplayMethod implements DisplayMethod, SubtableDatabaseListener, Disposable {
    private SimpleListenerSupport<NameChangedListener> nameListeners = new SimpleListenerSupport<NameChangedListener>();
    /**
     * Set to null by dispose, which makes a second dispose skip the removal.
     */
    private SubtableDatabase database;
    private Standard standard;
    private MPEGSI si;
    
    /**
     * Registers with the database at once, so the database keeps calling this object until dispose
     * removes it.
     */
    public DvbServiceDisplayMethod(MPEGSI si, SubtableDatabase database, Standard standard) {
        this.si = si;
        this.database = database;
        this.standard = standard;
        database.addListener(this);      
    }
    
    /**
     * Synchronized so the null check and the clearing of database happen as one step for
     * concurrent callers.
     */
    public synchronized void dispose() {
        if (database != null) {
            database.removeListener(this);
            database = null;
        }
    }
    
    /**
     * Returns the name of the service the identifiers point at, or the text from
     * getServiceNotFoundString when it cannot be found; -1 stands for any id that was not
     * supplied.
     */
    public String display(SubtableIdentifier[] identifiers, String params) {
        SdtParser.ServiceEntry service = null;
        int serviceId = -1;
        int transportStreamId = -1;
        int originalNetworkId = -1;
        
        /*
         * A lone program_number is looked up in the SDT of the stream's own
         * original_network_id and transport_stream_id when the standard is
         * id 1 with region id 5; otherwise the actual SDT is used.
         */
        if (identifiers.length == 1 && identifiers[0].getFieldName().equals("program_number")) {
        	// A null numeric value leaves serviceId at -1, which is still passed to
        	// getServiceById.
        	Number serviceIdNum = identifiers[0].getNumericValue();
        	if (serviceIdNum != null) {
        		serviceId = serviceIdNum.intValue();
        	}
        	if (this.standard.getId() == 1 && this.standard.getRegion().getId() == 5) {
	            originalNetworkId = si.getOriginalNetworkId();
	            transportStreamId = si.getTransportStreamId();
        	}
        }
        else {
	        // Each identifier is matched by field name: endsWith accepts both original_network_id
	        // and network_id, and service_id is matched ignoring case. Identifiers without a
	        // numeric value are skipped, and a later identifier of the same kind overwrites an
	        // earlier one.
	        for (int i = 0; i < identifiers.length; i++) {
	            String f = identifiers[i].getFieldName();
	            Number num = identifiers[i].getNumericValue();
	            if (num != null) {
	                if (f.equals("transport_stream_id")) {
	                    transportStreamId = num.intValue();
	                }
	                else if (f.endsWith("network_id")) {
	                    originalNetworkId = num.intValue();
	                }
	                else if (f.equalsIgnoreCase("service_id")) {
	                    serviceId = num.intValue();
	                }              
	            }
	        }
        }


        
        MPEGSubtableVersion version = null;
        // Both ids are needed to select a specific table. With either one missing, the lookup
        // falls back to the first table with id 0x42 whatever its network; for example
        // original_network_id=1 and service_id=5 with no transport_stream_id take this path.
        if (originalNetworkId == -1 || transportStreamId == -1) {
        	version = getCurrentSdtActual();
    	} else {
        	version = getCurrentSdt(originalNetworkId, transportStreamId);
        }

        if (version != null) {
            try {
                // A parser that is absent or not an SdtParser, a service that is not found, or an
                // interrupt while parsing all end in the not-found text below.
                MPEGSubtableParser parser = version.getParser();
                if ((parser != null) && (parser instanceof SdtParser)) {
                    service = ((SdtParser) parser).getServiceById(serviceId);
                    if (service != null) {
                        return getStringFromService(service);
                    }                   
                }
            } catch (InterruptedException er) {
                
            }
        }
        
        return getServiceNotFoundString(identifiers);        
    }
    
    /**
     * Joins the raw identifier values with dots, e.g. values 1 and 16 give "1.16".
     */
    protected String getServiceNotFoundString(SubtableIdentifier[] identifiers) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < identifiers.length; i++) {
            if (i > 0) {
                sb.append(".");
            }
            sb.append(identifiers[i].getValue().toString());
        }
        
        return sb.toString();
    }
    
    /**
     * Hook for the text shown for a found service; this class returns the service name.
     */
    protected String getStringFromService(SdtParser.ServiceEntry service) {
    	return service.getServiceName();
    }
    
    /**
     * Takes the current version of the first subtable with table id 0x42, or null if there is none
     * or it has no current version.
     */
    protected MPEGSubtableVersion getCurrentSdtActual() {
    	MPEGSubtable[] tables = database.findSubtables(
    			new SubtableIdentifierImpl("table_id", 0x42L));
	    MPEGSubtable table = tables.length > 0 ? tables[0] : null;
	    MPEGSubtableVersion version = table != null ? table.getCurrentVersion() : null;
	    return version;
    }
    
    /**
     * Looks for a table with id 0x42 that carries the given network and transport stream ids and,
     * only if none matches, repeats the search with table id 0x46. The first match's current
     * version is returned, or null.
     */
    protected MPEGSubtableVersion getCurrentSdt(int originalNetworkId, int transportStreamId) {
        MPEGSubtable[] tables = database.findSubtables(
        		new SubtableIdentifierImpl("table_id", 0x42L),
            new SubtableIdentifierImpl("original_network_id", originalNetworkId),
            new SubtableIdentifierImpl("transport_stream_id", transportStreamId));
        if (tables.length == 0) {
            tables = database.findSubtables(
            		new SubtableIdentifierImpl("table_id", 0x46L),
                new SubtableIdentifierImpl("original_network_id", originalNetworkId),
                new SubtableIdentifierImpl("transport_stream_id", transportStreamId));
        }
        MPEGSubtable table = tables.length > 0 ? tables[0] : null;
        MPEGSubtableVersion version = table != null ? table.getCurrentVersion() : null;
        return version;    
    }

// SubtableDatabaseListener implementation-------------------------------------

    public void subtableAdded(SubtableDatabase database, MPEGSubtable subtable) {
        // Only table ids 0x42 and 0x46 feed the lookups, so only they cause a refresh.
        if ((subtable.getTableId() == 0x42) || (subtable.getTableId() == 0x46)) {
            fireNameChangedEvent();
        }        
    }


    public void subtableRemoved(SubtableDatabase database, MPEGSubtable subtable) {
        if ((subtable.getTableId() == 0x42) || (subtable.getTableId() == 0x46)) {
            fireNameChangedEvent();
        }        
    }


    public void allSubtablesRemoved(SubtableDatabase database) {
        // Clearing the database may drop any table a name came from, so listeners are always told.
        fireNameChangedEvent();
    }


// DisplayMethod implementation------------------------------------------------

    public void addNameChangedListener(NameChangedListener l) {
        nameListeners.addListener(l);
    }


    public void removeNameChangedListener(NameChangedListener l) {
        nameListeners.removeListener(l);
    }
    
    /**
     * Calls nameChanged on each listener from getListeners, on the thread that delivered the
     * database event.
     */
    protected void fireNameChangedEvent() {
        Object[] l = nameListeners.getListeners();
        for (int i = 0; i < l.length; i++) {
            ((NameChangedListener) l[i]).nameChanged();
        }
        
    }

    public void subtableChanged(SubtableDatabase database, MPEGSubtable subtable) {
        // If we get an update to the service table, fire a name changed event
        int id = subtable.getTableId();
        if ((id == 0x42) || (id == 0x46)) {
            fireNameChangedEvent();
        }
        
    }
}
