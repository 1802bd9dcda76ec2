/*
 * Keeps a list of MonitorDebugInfo sorted by the monitor object's hash code and serves it as table
 * rows, one column per Columns constant. It fills the list from MonitorLogger's active monitors on
 * construction and whenever updating starts. While updating, it applies batches of Added, Removed
 * and Changed events in place, firing per-row insert, delete and update notifications. Every
 * lookup goes through binarySearch, so the list must stay in MonitorComparator order. Column index
 * -1 returns the whole info object, which MonitorDebugPage uses to read the selection.
 */
package com.tortarix.vbu.mpeg.debug.monitors;

import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorDebugInfo;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorPublisher;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModelImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Model that displays monitors, and listens to changes in them
 */
public class MonitorTableModel extends IdentifiableTableModelImpl implements 
        MonitorEventListener, Updateable {
    /**
     * Always in MonitorComparator order: rebuild sorts it, and monitorsChanged inserts at the
     * position binarySearch reports.
     */
    private List<MonitorDebugInfo> monitors = new ArrayList<MonitorDebugInfo>();
    private final MonitorLogger monitorLogger;
    
    /**
     * Create a new monitor table model.
     * @param monitorLogger The monitor logger.
     */
    public MonitorTableModel(MonitorLogger monitorLogger) {
        this.monitorLogger = monitorLogger;
        // Gives the table an initial snapshot before any listener is registered.
        rebuild();
    }

    //
    // Updateable
    //

    /**
     * Start updating
     */
    @Override
    public void startUpdating() {
        // The first listener starts the logger's timer and creates its event queue, so events from
        // now on are batched and delivered every 500 ms.
        monitorLogger.addListener(this);
        // Rebuilding after registering can leave events queued for monitors the snapshot already
        // reflects. monitorsChanged tolerates that by treating an Added for a present row as a
        // change and ignoring a Removed for an absent one.
        rebuild();
    }
    
    /**
     * Stop updating
     */
    @Override
    public void stopUpdating() {
        // Once the last listener is gone, the logger stops its timer and drops queued events, so
        // the list goes stale until the next startUpdating.
        monitorLogger.removeListener(this);
    }
    
    /**
     * Completely rebuild the model
     */
    private void rebuild() {
        monitors.clear();
        
        for (MonitorPublisher mon : monitorLogger.getActiveMonitors()) {
            MonitorDebugInfo info = mon.getDebugInfo();
            // Publishers without debug info are left out, and events for them are skipped the same
            // way in monitorsChanged.
            if (info == null) {
                continue;
            }
            
            monitors.add(info);
        }
        Collections.sort(monitors, MonitorComparator.instance);
        fireTableDataChanged();
    }
    
    //
    // MonitorEventListener
    //

    @Override
    public void monitorsChanged(Collection<MonitorEvent> events) {
        for (MonitorEvent event : events) {
            MonitorDebugInfo info = event.getTarget().getDebugInfo();
            if (info == null) {
                continue;
            }
            
            int row = binarySearch(info);
            switch (event.getType()) {
                case Added:
                    if (row < 0) {
                        // insert at the sorted position
                        row = -(row + 1);
                        monitors.add(row, info);
                        fireTableRowsInserted(row, row);
                    } else {
                        // already present, so treat it as a change
                        monitors.set(row, info);
                        fireTableRowsUpdated(row, row);
                    }
                    break;
                    
                case Removed:
                    // A Removed for a monitor not in the list is ignored.
                    if (row >= 0) {
                        monitors.remove(row);
                        fireTableRowsDeleted(row, row);
                    }
                    break;
                    
                case Changed:                
                    // The entry is replaced with the fresh info object; a Changed for an absent
                    // monitor adds nothing.
                    if (row >= 0) {
                        monitors.set(row, info);
                        fireTableRowsUpdated(row, row);
                    }
                    break;
            }
        }
    }
    
    /**
     * Do a binary search for the info in {@link #monitors}
     */
    public int binarySearch(MonitorDebugInfo info) {
        // Only meaningful while monitors is sorted by the same comparator. MonitorDebugPage also
        // calls it to find a selected monitor again after a refresh.
        return Collections.binarySearch(monitors, info, MonitorComparator.instance); 
    }
    
    //
    // TableModel
    //

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return getColumn(columnIndex).getColumnClass();
    }

    @Override
    public String getColumnName(int columnIndex) {
        return getColumn(columnIndex).getColumnName();
    }

    @Override
    public int getColumnCount() {
        return Columns.values().length;
    }

    @Override
    public int getRowCount() {
        return monitors.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == -1) {
            return monitors.get(rowIndex);
        }
        return getColumn(columnIndex).getValue(monitors.get(rowIndex));
    }

    @Override
    public Object getColumnIdentifier(int column) {
        return getColumn(column);
    }
    
    private Columns getColumn(int column) {
        // The column index is the constant's ordinal, so reordering the enum reorders the table
        // columns.
        return Columns.values()[column];
    }
    
    public static enum Columns {
        Hash(Integer.class) {
            @Override
            public Object getValue(MonitorDebugInfo info) {
                // The same hash code that MonitorComparator sorts by, so the model's row order
                // matches this column.
                return info.getMonitorObject().hashCode();
            }
        },
        
        Name(String.class) {
            @Override
            public Object getValue(MonitorDebugInfo info) {
                return info.getName();
            }
        },

        Type(String.class) {
            @Override
            public Object getValue(MonitorDebugInfo info) {
                Class<?> cls = info.getMonitorObject().getClass();
                // RemoteVar is tested first, so a class assignable to both types is reported as
                // RemoteVar. Anything else falls back to its canonical name.
                if (RemoteVar.class.isAssignableFrom(cls)) {
                    return "RemoteVar";
                } else if (Monitor.class.isAssignableFrom(cls)) {
                    return "Monitor";
                } else {
                    return cls.getCanonicalName();
                }
            }
        },
        
        MonitorClass(Class.class) {
            @Override
            public Object getValue(MonitorDebugInfo info) {
                return info.getMonitorObject().getClass();
            }
        },

        Polling(Boolean.class) {
            @Override
            public Object getValue(MonitorDebugInfo info) {
                return info.isPolling();
            }
        },

        HasListeners(Boolean.class) {
            @Override
            public Object getValue(MonitorDebugInfo info) {
                return info.hasListeners();
            }
        },

        LastRun(Date.class) {
            @Override
            public Object getValue(MonitorDebugInfo info) {
                return info.getLastRunTime();
            }
        },

        Interval(Integer.class) {
            @Override
            public Object getValue(MonitorDebugInfo info) {
                return info.getMonitorInterval();
            }
        },
        ;
        
        private final Class<?> columnClass;

        Columns(Class<?> columnClass) {
            this.columnClass = columnClass;
        }
        
        /**
         * Get the column class
         */
        public Class<?> getColumnClass() {
            return columnClass;
        }
        
        /**
         * Get the column name
         */
        public String getColumnName() {
            // The constant name, for example HasListeners, is the header text.
            return toString();
        }
        
        /**
         * Get the column value
         */
        public abstract Object getValue(MonitorDebugInfo info);
    }
    
    //
    // inner classes
    //

    private static class MonitorComparator implements Comparator<MonitorDebugInfo> {
        public static MonitorComparator instance = new MonitorComparator();
        
        @Override
        public int compare(MonitorDebugInfo o1, MonitorDebugInfo o2) {
            // Ascending by the monitor objects' hash codes, so -4 comes before 7.
            // Integer.compareTo returns the sign without subtracting, so extreme values cannot
            // overflow.
            return Integer.valueOf(o1.getMonitorObject().hashCode()).compareTo(
                    Integer.valueOf(o2.getMonitorObject().hashCode()));
        }        
    }
}
