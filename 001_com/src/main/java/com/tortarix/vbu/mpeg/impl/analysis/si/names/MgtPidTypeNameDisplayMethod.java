/*
 * Turns a PID into a table-type name by searching the tables with table id 0xc7 that the database
 * reports. From construction onward the class listens to the database. It keeps each such subtable
 * in the mgts set when it is added or changed, drops it when removed or cleared, and tells its own
 * listeners after each of these events. display takes the PID from the identifiers, getType scans
 * each tracked table's current MgtParser for that PID, and MgtParserImpl turns the resulting type
 * into text.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabaseListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MgtParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.parsers.MgtParserImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MgtPidTypeNameDisplayMethod implements DisplayMethod, SubtableDatabaseListener,
                                                    Disposable {
    private SimpleListenerSupport<NameChangedListener> nameListeners = new SimpleListenerSupport<NameChangedListener>();
    private SubtableDatabase database;
    /**
     * Wrapped by Collections.synchronizedSet so each add, remove and clear is atomic; iteration
     * still needs the explicit lock taken in getType.
     */
    private Set<MPEGSubtable> mgts;
    
    public MgtPidTypeNameDisplayMethod(SubtableDatabase database) {
        this.database = database;
        this.database.addListener(this);    
        
        mgts = Collections.synchronizedSet(new HashSet<MPEGSubtable>());
    }
    
    /**
     * Unregisters from the database, then empties and drops the tracked set.
     */
    public void dispose() {
        if (database != null) {
            database.removeListener(this);
            database = null;
        }
        mgts.clear();
        mgts = null;
    }
    
    public String display(SubtableIdentifier[] identifiers, String params) {
        int pid = -1;
        int i = 0;
        // The PID is the first identifier with a numeric value, whatever its field name, and the
        // scan stops once one is found.
        while ((pid == -1) && (i < identifiers.length)) {
            Number num = identifiers[i].getNumericValue();
            if (num != null) {
                pid = num.intValue();
            }
            i++;
        }
        
        // -1 here means no identifier had a numeric value.
        if (pid == -1) {
            return "NO PID";
        }
        else {
            int type = getType(pid);
            return MgtParserImpl.getStringForTableType(type);
        }
        
    }
    
    /**
     * Returns the type of the first table-type entry whose PID matches, or -1. With several tables
     * tracked, the HashSet's iteration order decides which one is searched first.
     */
    protected int getType(int pid) {
        MPEGSubtableVersion mgt;
        Integer type = null;
        // Iterating a synchronized set requires holding its lock by hand; otherwise an add or
        // remove from a database event could break the iteration.
        synchronized (mgts) {
            Iterator<MPEGSubtable> iter = mgts.iterator();
            while (iter.hasNext() && (type == null)) {
                MPEGSubtable subtable = iter.next();
                mgt = (subtable != null) ? subtable.getCurrentVersion() : null;
                if (mgt != null) {
                    try {
                        // A table whose current version has no parser is skipped, and an interrupt
                        // while parsing skips that table and moves on to the next.
                        MgtParser parser = (MgtParser) mgt.getParser();
                        if (parser != null) {
                            int count = parser.getTableTypeCount();
                            for (int j = 0; (j < count) && (type == null); j++) {
                                MgtParser.TableType tableType = parser.getTableType(j);
                                if (tableType.getPid() == pid) {
                                    type = tableType.getTableType();
                                }
                            }
                        }
                    } catch (InterruptedException ex) {
                        
                    }                
                }
            }
        }
        
        // When nothing matched, -1 is what reaches getStringForTableType.
        return (type != null) ? type : -1;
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
    
// SubtableDatabaseListener implementation-------------------------------------
    
    public void subtableAdded(SubtableDatabase database, MPEGSubtable subtable) {
        // Only table id 0xc7 is tracked; any other table does not affect the PID lookup, so it
        // fires nothing.
        if (subtable.getTableId() == 0xc7) {
            mgts.add(subtable);
            fireNameChangedEvent();
        }        
    }


    public void subtableChanged(SubtableDatabase database, MPEGSubtable subtable) {
        // A changed table is added too, so one first seen through a change is still tracked; the
        // set ignores a repeated add.
        if (subtable.getTableId() == 0xc7) {
            mgts.add(subtable);
            fireNameChangedEvent();
        }        
    }


    public void subtableRemoved(SubtableDatabase database, MPEGSubtable subtable) {
        if (subtable.getTableId() == 0xc7) {
            mgts.remove(subtable);
            fireNameChangedEvent();
        }        
    }


    /**
     * Every tracked table is gone after this, so later lookups return -1 until new tables arrive.
     */
    public void allSubtablesRemoved(SubtableDatabase database) {
        mgts.clear();
        fireNameChangedEvent();
    }   
}
